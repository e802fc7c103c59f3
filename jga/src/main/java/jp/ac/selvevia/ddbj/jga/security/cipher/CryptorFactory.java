/*
 * Hands out one lazily created shared factory that builds cryptors from a key pair; only
 * StringCryptor is built, with RSA.
 */
package jp.ac.selvevia.ddbj.jga.security.cipher;

import java.security.KeyPair;

import jp.ac.selvevia.ddbj.jga.cipher.key.KeyAlgorithm;

public class CryptorFactory {

	// instance
	private static CryptorFactory factory;
	
	// constructor
	private CryptorFactory(){}
	public static CryptorFactory getInstance(){
		if( factory == null )	factory = new CryptorFactory();
		
		return factory;
	}
	
	// method
	public <E extends CryptoCore> E generate( Class<E> clazz, KeyPair keyPair ) {
		// The cast to E holds because clazz was just compared to StringCryptor; any other class
		// throws.
		if( clazz.equals( StringCryptor.class ) ){
			return (E) new StringCryptor( KeyAlgorithm.RSA, keyPair.getPrivate(), keyPair.getPublic());
		} else {
			throw new UnsupportedOperationException("Unsupported crypto class: " + clazz.getSimpleName() );
		}
	}
}
