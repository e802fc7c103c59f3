/*
 * Static helpers that turn accessions, aliases and ids into metadata types, submission ids, SSH
 * user names, storage directories, file names and day numbers. Storage paths combine a numeric id
 * with directory names read lazily from the "AgdCore" resource bundle. Day numbers count days of
 * 86,400,000 ms since the epoch, and the date helpers set times to the start or end of a day in
 * the default time zone.
 */
package jp.ac.selvevia.ddbj.jga.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.ac.selvevia.ddbj.jga.bean.MetadataType;
import jp.ac.selvevia.ddbj.jga.bean.rest.RESTRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.LoggerFactory;

public class AgdUtil {

	/**
	 * Group 1 captures "AGD", at most one word character and an underscore; matches() requires
	 * exactly 11 digits after it and nothing more.
	 */
	private static Pattern AGD_ACC_PREFIX = Pattern.compile("(AGD\\w?_)[0-9]{11}");

	public static MetadataType acc2MetadataType( String accession ) {
		Matcher matcher = AGD_ACC_PREFIX.matcher( accession );
		if( matcher.matches() ){
			String prefix = matcher.group( 1 );
			for( MetadataType type : MetadataType.values() ){
				// Returns the first type whose prefix equals the captured group; null when the
				// accession does not match or no type has that prefix.
				if( type.getPrefix().equals( prefix ) ) return type;
			}			
		}
		return null;
	}
	/**
	 * 
	 * @param alias
	 * @return
	 */
	public static MetadataType alias2MetadataType( String alias ) {
	    
	    MetadataType accIssued = acc2MetadataType(alias);
	    
	    // An accession-shaped value wins; otherwise the alias's own tokens decide the type.
	    return accIssued != null ? accIssued : getAliasMetadataType(alias);
	    
	}
	
	// Get metadata type from the second-to-last "_" token of the alias
	private static MetadataType getAliasMetadataType( String alias ) {
		
        String[] buffer = StringUtils.split( alias, "_" );
        // StringUtils.split merges adjacent underscores and returns null for null input; fewer
        // than three tokens gives null.
        if (buffer != null && buffer.length >= 3) {
            
            // For "a_b_c" this takes "B", which must equal an enum constant's name exactly.
            String type = buffer[buffer.length - 2].toUpperCase();

            for (MetadataType metadataType : MetadataType.values()) {
                if (StringUtils.equals(metadataType.name(), type)) {
                    return metadataType;
                }
            }
        }
        
        return null;
	}
	
	public static String toSubmissionId(String ldapId, Integer serial) {
		// The serial is zero-padded to at least four digits: ("u", 7) gives "u-0007".
		return ldapId + "-" + String.format("%04d", serial );
	}
	
	public static String extractSubmitterId(String submissionId) {
		if (StringUtils.isNotBlank(submissionId) && StringUtils.contains(submissionId, "-")) {
			return submissionId.split("-")[0];
		}
		return null;
	}

	public static Integer extractSubmissionNumber(String submissionId) {
		if (StringUtils.isNotBlank(submissionId) && StringUtils.contains(submissionId, "-")) {
			// "u-0007" gives 7; a non-numeric second token throws NumberFormatException.
			return Integer.parseInt(submissionId.split("-")[1]);
		}
		return null;
	}

	// Variables
	private static final Long SEPARATE = new Long(1000);
	/**
	 * toDir adds one bucket directory level per DEPTH step.
	 */
	private static final int DEPTH = 1;
	
	private static ResourceBundle bundle		= null;	
	private static final String RESOURCE_PATH	= "AgdCore";
	
	public static final String SUFFIX_ENCRYPT	 = ".encrypt";
	public static final String SUFFIX_KEY 		 = ".dat";
	public static final String SUFFIX_ENCRYPTKEY = SUFFIX_ENCRYPT + SUFFIX_KEY;
	public static final String SUFFIX_METADATA_EXCEL = "_metadata.xlsx";
	public static final String SUFFIX_METADATA_XML   = ".xml";
	public static final String SUFFIX_MD5_PROPERTY   = ".md5";
	
	private static final String SSH_USER_PREFIX = "agduser";
	/**
	 * Milliseconds in one day, 86,400,000, used both ways by toUnixDate and unixDate2Date.
	 */
	private static final int TO_DAY = 1000 * 60 * 60 * 24;

	private static String getBundle( String key ) {
		if( bundle == null ){
			bundle = ResourceBundle.getBundle( RESOURCE_PATH );	
		}
		// A missing key throws MissingResourceException from the bundle.
		return bundle.getString( key );
	}

	public static File toDir( RESTRequest.ROLE role, Long submissionId ){

		List<String> pathes = new ArrayList<>();
		pathes.add( submissionId.toString() );
		
		for(int i = 0; i < DEPTH; i++ ){
			
			// For id 1,234,567 this gives 1234.567, formatted as "1234"; id 5,000 gives "0005".
			Double value = submissionId / Math.pow(SEPARATE, (i + 1));
			pathes.add(String.format("%04d", value.intValue() ) );
		}

		switch (role) {
			case upload:   pathes.add(AgdUtil.getBundle("upload.dir" )); break;
			case download: pathes.add(AgdUtil.getBundle("download.dir" )); break;
			case admin:    pathes.add(AgdUtil.getBundle("checked.dir" )); break;
			default:
				throw new UnsupportedOperationException("Unsupport Role type : " + role.name() );
		}
		
			
		// The id was added first and the role directory last, so reversing yields e.g.
		// "<upload.dir>/1234/1234567".
		Collections.reverse(pathes);
		return new File( StringUtils.join( pathes, "/" ) );
	}

	public static String toRawFileName( String encryptName ){
		// Cuts at the first ".encrypt": "a.txt.encrypt.dat" becomes "a.txt"; a name without it
		// throws StringIndexOutOfBoundsException.
		return encryptName.substring(0, encryptName.indexOf( SUFFIX_ENCRYPT ) );
	}
	
	public static String toSshUserName( Number number ) {
		// The number must be an integral type for %04d: 7 gives "agduser0007".
		return SSH_USER_PREFIX + String.format( "%04d", number );
	}
	
	public static Long toLoginId( String sshUserName ) {
		// Strips the prefix and parses the rest: "agduser0007" gives 7.
		return Long.parseLong(sshUserName.replace( SSH_USER_PREFIX, ""));
	}
	
	public static long toUnixDate( Date date ) {

			// Truncating to the day and adding 12 hours gives noon of the date's own day, so any
			// time of that day counts as the same day number.
			date = DateUtils.addHours( getFirstTimeOfDate( date ), 12 );
		
		// Integer division turns the epoch milliseconds into a whole day count; for zones within
		// 12 hours of UTC, local noon stays on the same UTC date.
		return date.getTime() / TO_DAY;
	}
	
	public static Date unixDate2Date( long time ) {
		// Yields midnight UTC of that day, not the noon used when the number was made.
		return new Date(time * TO_DAY);
	}
	
	public static Date getLatestTimeOfDate( Date date ){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Moves the time to the day's last millisecond, 23:59:59.999, in the default time zone.
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999 );
		return cal.getTime();
	}
	
	public static Date getFirstTimeOfDate( Date date ){
		// Zeroes every field below the day, giving the day's midnight.
		return DateUtils.truncate( date, Calendar.DAY_OF_MONTH  );
	}
	
	public static void toErrorLog( Class<?> clazz, Exception ex ) {
		// Logs only the exception's class name and message, without the stack trace.
		LoggerFactory.getLogger(clazz).error( ex.getClass().getSimpleName() + ": " + ex.getMessage() );
	}
}
