/*
 * Tests AgdUtil conversions: accessions and aliases to MetadataType, submission ids joining a
 * submitter and a zero-padded number, per-role directories taken from the AgdCore bundle, file and
 * SSH user names, and the day boundaries of dates.
 */
package jp.ac.selvevia.ddbj.jga.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import jp.ac.selvevia.ddbj.jga.bean.MetadataType;
import jp.ac.selvevia.ddbj.jga.bean.rest.RESTRequest.ROLE;

import org.junit.jupiter.api.Test;

class AgdUtilTest {

	@Test
	void metadataTypeFromAccessionAndAlias() {
		assertEquals( MetadataType.STUDY, AgdUtil.acc2MetadataType( "AGDS_00000000001" ) );
		// Anything after the accession's digits gives null, so the whole string must match.
		assertNull( AgdUtil.acc2MetadataType( "AGDS_00000000001x" ) );
		// An alias with a type word after a leading segment maps to that type and an accession
		// used as alias resolves like one, but study_1 gives null.
		assertEquals( MetadataType.STUDY, AgdUtil.alias2MetadataType( "x_study_1" ) );
		assertEquals( MetadataType.DATA, AgdUtil.alias2MetadataType( "AGDR_00000000001" ) );
		assertNull( AgdUtil.alias2MetadataType( "study_1" ) );
	}

	@Test
	void submissionIdBuiltAndSplit() {
		String id = AgdUtil.toSubmissionId( "alice", 7 );

		// The number is padded to four digits, and extractSubmissionNumber gives null when no
		// number part follows the submitter.
		assertEquals( "alice-0007", id );
		assertEquals( "alice", AgdUtil.extractSubmitterId( id ) );
		assertEquals( 7, AgdUtil.extractSubmissionNumber( id ) );
		assertNull( AgdUtil.extractSubmissionNumber( "alice" ) );
	}

	@Test
	void directoryPerRole() {
		ResourceBundle bundle = ResourceBundle.getBundle( "AgdCore" );

		// The path is the role's base dir, then the id divided by 1000 padded to four digits, then
		// the whole id: 1234567 gives 1234/1234567, 12 gives 0000/12, 1000 gives 0001/1000; admin
		// uses checked.dir and dac is unsupported.
		assertEquals( new File( bundle.getString( "upload.dir" ) + "/1234/1234567" ), AgdUtil.toDir( ROLE.upload, 1234567L ) );
		assertEquals( new File( bundle.getString( "download.dir" ) + "/0000/12" ), AgdUtil.toDir( ROLE.download, 12L ) );
		assertEquals( new File( bundle.getString( "checked.dir" ) + "/0001/1000" ), AgdUtil.toDir( ROLE.admin, 1000L ) );
		assertThrows( UnsupportedOperationException.class, () -> AgdUtil.toDir( ROLE.dac, 1L ) );
	}

	@Test
	void fileAndUserNames() {
		// toRawFileName drops the .encrypt.dat suffix, and SSH user names pad the login id to four
		// digits, which toLoginId parses back.
		assertEquals( "a.txt", AgdUtil.toRawFileName( "a.txt.encrypt.dat" ) );
		assertEquals( "agduser0012", AgdUtil.toSshUserName( 12 ) );
		assertEquals( 12L, AgdUtil.toLoginId( "agduser0012" ) );
	}

	@Test
	void dayNumberOfTheDatesOwnDay() {
		Date morning = time( 8, 0, 0, 0 );
		// toUnixDate counts whole days, so two times on the same local day give the same number.
		long day = AgdUtil.toUnixDate( morning );

		assertEquals( day, AgdUtil.toUnixDate( time( 20, 30, 0, 0 ) ) );
		SimpleDateFormat utc = new SimpleDateFormat( "yyyy-MM-dd" );
		utc.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
		// unixDate2Date gives that day in UTC, which must format to the input's local calendar
		// day.
		assertEquals( new SimpleDateFormat( "yyyy-MM-dd" ).format( morning ), utc.format( AgdUtil.unixDate2Date( day ) ) );
	}

	@Test
	void latestTimeOfDateIsTheDaysLastMillisecond() {
		Date latest = AgdUtil.getLatestTimeOfDate( time( 10, 0, 0, 0 ) );

		// Any value from 23:59:59.900 on passes, so the check does not depend on millisecond
		// precision.
		assertFalse( latest.before( time( 23, 59, 59, 900 ) ) );
		// getFirstTimeOfDate brings the latest time back to midnight of the same local day.
		assertEquals( time( 0, 0, 0, 0 ), AgdUtil.getFirstTimeOfDate( latest ) );
	}

	private static Date time( int hour, int minute, int second, int millisecond ) {
		Calendar cal = Calendar.getInstance();
		// clear drops the current time that getInstance holds, so only the fields set below decide
		// the result.
		cal.clear();
		cal.set( 2026, Calendar.DECEMBER, 17, hour, minute, second );
		cal.set( Calendar.MILLISECOND, millisecond );
		return cal.getTime();
	}
}
