package jp.ac.selvevia.ddbj.jga.cipher.key;

/**
 * Key algorithms. The constant's name is the algorithm name given to the JCA providers.
 */
public enum KeyAlgorithm {
	RSA,
	AES
}
