/*
 * Builds JCA Cipher objects from one algorithm and two keys, and uses them to transform either a
 * stream or a byte array. An int mode picks the work: Cipher.ENCRYPT_MODE (1) encrypts with
 * encryptKey, Cipher.DECRYPT_MODE (2) decrypts with decryptKey, and their sum (3) recrypts,
 * decrypting with decryptKey and then encrypting with encryptKey. Each call makes a fresh Cipher,
 * so instances keep only the algorithm and the keys.
 */
package jp.ac.selvevia.ddbj.jga.security.cipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jp.ac.selvevia.ddbj.jga.cipher.key.KeyAlgorithm;

class CryptoCore {

	// Variable
	private KeyAlgorithm cipherType;
	/**
	 * Used only by getDecrypter; CryptorFactory passes the private key of an RSA pair here and the
	 * public key as encryptKey.
	 */
	private Key decryptKey;
	private Key encryptKey;
	
	// Constructor
	protected CryptoCore( KeyAlgorithm algorithm, Key decryptKey, Key encryptKey ){
		this.cipherType 	= algorithm;
		this.decryptKey		= decryptKey;
		this.encryptKey		= encryptKey;
	}
	
	// Method
	private Cipher getDecrypter() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
		// The enum constant's name is the whole transformation string, so the provider's default
		// mode and padding apply.
		Cipher result = Cipher.getInstance( cipherType.name() );
		result.init(Cipher.DECRYPT_MODE, this.decryptKey );
		return result;
	}

	private Cipher getEncrypter() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
		Cipher result = Cipher.getInstance( cipherType.name() );
		result.init(Cipher.ENCRYPT_MODE, this.encryptKey );
		return result;
	}

	protected void crypto4File( InputStream input, OutputStream output, int mode )
		throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

		InputStream  cis = null;
		OutputStream cos = null;

		Cipher isCipher = null;
		Cipher osCipher = null;

		try {
			// Any other mode value matches no case and leaves both streams null.
			switch( mode ){
			case Cipher.ENCRYPT_MODE:
				// Plain encrypt and decrypt read the input untouched and transform only on the
				// write side.
				cis 	 = input;
				osCipher = getEncrypter();
				cos 	 = new CipherOutputStream( output, osCipher );
				break;
			case Cipher.DECRYPT_MODE:
				cis 	 = input;
				osCipher = getDecrypter();
				cos		 = new CipherOutputStream( output, osCipher );
				break;
			// Recrypt: decrypt while reading, encrypt while writing
			case Cipher.ENCRYPT_MODE + Cipher.DECRYPT_MODE:
				// Recrypt: the read side decrypts and the write side re-encrypts, so plaintext
				// exists only inside the 32-byte copy buffer.
				isCipher = getDecrypter();
				cis		 = new CipherInputStream( input, isCipher );
				osCipher = getEncrypter();
				cos		 = new CipherOutputStream( output, osCipher );
				break;
			}
			
			// > Streaming
			byte[] buffer = new byte[32];
			int count;
			// Copies only count bytes per read, because the last chunk may be shorter than the
			// buffer.
			while( (count = cis.read( buffer ) ) != -1 ){
				cos.write(buffer, 0, count );
				
				// On interrupt the copy stops early, but the finally block still closes the
				// output, so it holds a finished cipher text of the part copied so far.
				if (Thread.interrupted()) {
					break;
				}
			}
			cos.flush();
			

		} finally {
			// The input is closed here only in recrypt mode; in plain encrypt or decrypt the
			// caller must close it.
			if( isCipher != null && cis != null )	cis.close();
			
			if( osCipher != null && cos != null ){
				// Closing the CipherOutputStream runs the cipher's final step and closes the
				// wrapped output, so the output is closed after every mode.
				cos.close();
			}
		}
	}
	
	protected byte[] crypto4Byte( byte[] input, int mode )
		throws IOException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		
		Cipher isCipher = null;
		Cipher osCipher = null;

		switch( mode ){
		case Cipher.ENCRYPT_MODE:
			osCipher = getEncrypter();
			break;
		case Cipher.DECRYPT_MODE:
			osCipher = getDecrypter();
			break;
		case Cipher.ENCRYPT_MODE + Cipher.DECRYPT_MODE:
			isCipher = getDecrypter();
			osCipher = getEncrypter();
			// In recrypt, the whole array is decrypted in one doFinal, and that plaintext then
			// goes through the encrypt cipher below.
			input = isCipher.doFinal( input );
			break;
		}
		
		return osCipher.doFinal( input );
	}
}
