/*
 * Contract for encrypting, decrypting or re-encrypting an input of type E into an output.
 */
package jp.ac.selvevia.ddbj.jga.security.cipher;

public interface Cryptor<E> {

	public void recrypt( E input, E output ) throws Exception;

	public void encrypt( E input, E output ) throws Exception;

	public void decrypt( E input, E output ) throws Exception;
}
