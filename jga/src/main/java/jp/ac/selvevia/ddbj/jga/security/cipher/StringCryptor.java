package jp.ac.selvevia.ddbj.jga.security.cipher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jp.ac.selvevia.ddbj.jga.cipher.key.KeyAlgorithm;

/**
 * Converts the plain text to bytes with the platform default charset, so both ends must run with
 * the same default. The cipher text maps byte for byte to chars (ISO-8859-1), so no byte is lost.
 */
public class StringCryptor extends CryptoCore {

	// Constructor
	protected StringCryptor( KeyAlgorithm algorithm, Key decryptKey, Key encryptKey) {
		super( algorithm, decryptKey, encryptKey );
	}
	
	// Method
	public String encrypt( String value ){
		try {
			byte[] data = super.crypto4Byte( value.getBytes(), Cipher.ENCRYPT_MODE );
			return new String( data, StandardCharsets.ISO_8859_1 );

		} catch (IOException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
			// Any checked crypto failure is printed and turned into null. A null value is not
			// caught.
			e.printStackTrace();
			return null;
		}
	}

	public String decrypt( String value ){
		try {
			byte[] data = super.crypto4Byte( value.getBytes( StandardCharsets.ISO_8859_1 ), Cipher.DECRYPT_MODE );
			return new String( data );
			
		} catch (IOException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
