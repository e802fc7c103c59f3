/*
 * Tests FileCryptor and StringCryptor round trips. A FileCryptor takes an algorithm and two keys:
 * the same AES key twice, an RSA private and public key, or two AES keys for recrypt, which reads
 * with the first key and writes with the second. Decrypting what was encrypted with matching keys
 * must give back the exact bytes, non-ASCII text included.
 */
package jp.ac.selvevia.ddbj.jga.security.cipher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import jp.ac.selvevia.ddbj.jga.cipher.AgdCipherUtils;
import jp.ac.selvevia.ddbj.jga.cipher.key.KeyAlgorithm;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptorTest {

	/**
	 * Multi-byte UTF-8 characters make the round trips check bytes beyond ASCII.
	 */
	private static final byte[] DATA = "plain data, 平文".getBytes( StandardCharsets.UTF_8 );

	@TempDir
	File dir;

	@Test
	void fileRoundTripWithAesKey() throws Exception {
		Key key = AgdCipherUtils.getAesKey();
		FileCryptor cryptor = new FileCryptor( KeyAlgorithm.AES, key, key );
		File plain = file( "a.txt", DATA );
		File encrypted = new File( dir, "a.txt.encrypt" );
		File decrypted = new File( dir, "a.txt.plain" );

		cryptor.encrypt( plain, encrypted );
		cryptor.decrypt( encrypted, decrypted );

		// The ciphertext must differ from the plain bytes, so an encrypt that only copied would
		// fail here.
		assertFalse( Arrays.equals( DATA, FileUtils.readFileToByteArray( encrypted ) ) );
		assertArrayEquals( DATA, FileUtils.readFileToByteArray( decrypted ) );
	}

	@Test
	void streamRoundTripWithRsaKeyPair() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance( KeyAlgorithm.RSA.name() ).generateKeyPair();
		// With RSA the private key goes first and the public key second.
		FileCryptor cryptor = new FileCryptor( KeyAlgorithm.RSA, pair.getPrivate(), pair.getPublic() );
		ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
		ByteArrayOutputStream decrypted = new ByteArrayOutputStream();

		cryptor.encrypt( new ByteArrayInputStream( DATA ), encrypted );
		// The stream overloads are driven with in-memory streams, so no file is involved.
		cryptor.decrypt( new ByteArrayInputStream( encrypted.toByteArray() ), decrypted );

		assertArrayEquals( DATA, decrypted.toByteArray() );
	}

	@Test
	void recryptToAnotherAesKey() throws Exception {
		Key first = AgdCipherUtils.getAesKey();
		Key second = AgdCipherUtils.getAesKey();
		File encrypted = new File( dir, "first" );
		File recrypted = new File( dir, "second" );
		File decrypted = new File( dir, "plain" );

		new FileCryptor( KeyAlgorithm.AES, first, first ).encrypt( file( "a.txt", DATA ), encrypted );
		// The middle cryptor pairs the old key with the new one, turning a file sealed under first
		// into one that second opens.
		new FileCryptor( KeyAlgorithm.AES, first, second ).recrypt( encrypted, recrypted );
		new FileCryptor( KeyAlgorithm.AES, second, second ).decrypt( recrypted, decrypted );

		assertArrayEquals( DATA, FileUtils.readFileToByteArray( decrypted ) );
	}

	@Test
	void decryptWithWrongKeyDoesNotGiveThePlainText() throws Exception {
		Key key = AgdCipherUtils.getAesKey();
		Key wrong = AgdCipherUtils.getAesKey();
		File encrypted = new File( dir, "a.txt.encrypt" );
		new FileCryptor( KeyAlgorithm.AES, key, key ).encrypt( file( "a.txt", DATA ), encrypted );

		// CipherOutputStream drops the padding error on close, so the failure shows in the output.
		File decrypted = new File( dir, "out" );
		new FileCryptor( KeyAlgorithm.AES, wrong, wrong ).decrypt( encrypted, decrypted );
		assertFalse( Arrays.equals( DATA, FileUtils.readFileToByteArray( decrypted ) ) );
	}

	@Test
	void stringRoundTripWithGeneratedCryptor() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance( KeyAlgorithm.RSA.name() ).generateKeyPair();
		// The factory builds a StringCryptor straight from a key pair, but for FileCryptor it
		// throws UnsupportedOperationException.
		StringCryptor cryptor = CryptorFactory.getInstance().generate( StringCryptor.class, pair );

		// Japanese text checks that the string encoding survives encrypt and decrypt.
		for( String value : new String[]{ "hello", "こんにちは" } ){
			assertEquals( value, cryptor.decrypt( cryptor.encrypt( value ) ) );
		}
		assertThrows( UnsupportedOperationException.class,
				() -> CryptorFactory.getInstance().generate( FileCryptor.class, pair ) );
	}

	private File file( String name, byte[] content ) throws Exception {
		File result = new File( dir, name );
		FileUtils.writeByteArrayToFile( result, content );
		return result;
	}
}
