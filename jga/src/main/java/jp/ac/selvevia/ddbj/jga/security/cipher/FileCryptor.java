/*
 * Encrypts, decrypts or recrypts whole files or caller-supplied streams with the key pair and
 * algorithm kept in CryptoCore. The File methods open a FileInputStream and a FileOutputStream in
 * cryptoFile, pass them to crypto4File with the mode, and close both afterwards. The stream
 * overloads call crypto4File directly and also close both streams the caller passed in, so those
 * streams cannot be reused after the call.
 */
package jp.ac.selvevia.ddbj.jga.security.cipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import jp.ac.selvevia.ddbj.jga.cipher.key.KeyAlgorithm;

/**
 * Encrypt or Decrypt << File >> by Public key / Private key
 */
public class FileCryptor extends CryptoCore implements Cryptor<File> {

	// Constructor
	public FileCryptor( KeyAlgorithm algorithm, Key decryptKey, Key encryptKey) {
		super( algorithm, decryptKey, encryptKey );
	}

	// Method
	/* recrypt method */
	@Override
	public void recrypt( File input, File output ) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		// Reads cipher text, decrypts it with the decrypt key and writes it encrypted again with
		// the encrypt key.
		cryptoFile( input, output, Cipher.ENCRYPT_MODE + Cipher.DECRYPT_MODE );
	}
	/* (Overload) encrypt method */
	@Override
	public void encrypt( File input, File output ) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		cryptoFile( input, output, Cipher.ENCRYPT_MODE );
	}
	/* (Overload) encrypt method */
	public void encrypt( InputStream input, OutputStream output ) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		try {
			super.crypto4File( input, output, Cipher.ENCRYPT_MODE );

		} finally {
			// Needed because crypto4File leaves the input open in plain encrypt mode; the caller's
			// streams end up closed even if encryption fails.
			if( input != null )	input.close();
			if( output != null ){
				output.close();
			}
		}
		
	}

	/* (Overload) decrypt method */
	@Override
	public void decrypt( File input, File output ) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		cryptoFile( input, output, Cipher.DECRYPT_MODE );
	}

	/* (Overload) decrypt method */
	public void decrypt( InputStream input, OutputStream output )  throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

		try {
			super.crypto4File( input, output, Cipher.DECRYPT_MODE );
			// crypto4File has already closed the output by this point; this flush only reaches the
			// closed stream.
			output.flush();

		} finally {
			if( input != null )	input.close();
			if( output != null ) output.close();
		}
		
	}
	
	// Method
	/* File Cryptor */
	private void cryptoFile( File input, File output, int mode ) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
	
		// > Variable
		InputStream  is = null;
		OutputStream os	= null;
		
		try {
			is	= new FileInputStream( input );
			// FileOutputStream truncates its file on opening, so input and output must be
			// different files or the data to transform is lost.
			os	= new FileOutputStream( output );
			
			// In recrypt mode crypto4File closes is and os itself; the closes below then repeat on
			// already closed streams.
			super.crypto4File( is, os, mode );
			os.flush();
			
		} finally {
			
			// Runs even when opening the output file fails, so an opened input is never left open.
			if( is != null )	is.close();
			if( os != null )	os.close();
		}
	}
}
