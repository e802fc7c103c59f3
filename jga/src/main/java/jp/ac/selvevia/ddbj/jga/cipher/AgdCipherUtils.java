package jp.ac.selvevia.ddbj.jga.cipher;

import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;

import jp.ac.selvevia.ddbj.jga.cipher.key.KeyAlgorithm;

/**
 * Key utilities for the ciphers.
 */
public class AgdCipherUtils {

	/**
	 * Generates a new random AES key on each call.
	 */
	public static Key getAesKey() throws NoSuchAlgorithmException {
		return KeyGenerator.getInstance( KeyAlgorithm.AES.name() ).generateKey();
	}
}
