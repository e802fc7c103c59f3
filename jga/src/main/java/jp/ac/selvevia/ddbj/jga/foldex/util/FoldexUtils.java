/*
 * Holds shared constants and helpers for Foldex: file-name suffixes, a lazily loaded "foldex"
 * resource bundle, and an RSA public key chosen by a bundle setting. getPublicKey reads the bundle
 * through base64PublicKey to pick one of two embedded Base64 X.509 keys, then decodes it and
 * builds the key with a KeyFactory.
 */
package jp.ac.selvevia.ddbj.jga.foldex.util;

import com.sun.jersey.core.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ResourceBundle;

import jp.ac.selvevia.ddbj.jga.cipher.key.KeyAlgorithm;

import org.apache.commons.lang.StringUtils;

/**
 * FoldexUtils<br>
 */
public class FoldexUtils {

  public static final String SUFFIX_XML = ".xml";
  public static final String SUFFIX_MD5 = ".md5";
  public static final String REST_EVENT_ERROR_KEY = "error";
  private static final String RESOURCE_PATH = "foldex";
  /**
   * Cached by the first getBundle call and null until then.
   */
  private static ResourceBundle bundle;
  private static final String PROD_BASE64_PUBLIC_KEY
          = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6dSikpoppLav/RYIM"
          + "Jh6M/rUgUuepyPbeZUcKNni3047JdmHbYZZQvLOH1N5hdEtdJ/pXMCavXYAV3Z/W"
          + "9cU3ssHSWtcWAdNscfWSMOUlWm1ueVGgS8N5WzoivT7WkNl3hkEG9xtI/0ZYUSEe"
          + "ejL9yc6dzfKEHjmeelM4y0ocfQIDAQAB";
  private static final String TEST_BASE64_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGTgbdS7pIngyiWuGR"
          + "XWpr422GkTl4kEuL1vQqNkugs+WQDSBx0DZYsMU+2JhPbPYdMc+2PvOf5cyDRSHx"
          + "NcZpw26qg1un/uVpS0H2m6bvwkYFEHPzlSIDRSBBTkPS5g3a1pOxlmTytVVLXwVr"
          + "apw9ehw3PS39aLmas7R6GvpewwIDAQAB";

  /**
   * Only the exact value "yes" for foldex.pubkey.istest selects the test key, and any other value
   * selects the production key. If the bundle has no such entry, getString throws
   * MissingResourceException.
   */
  private static String base64PublicKey() {
    String isTest = getBundle().getString("foldex.pubkey.istest");
    if (StringUtils.equals("yes", isTest)) {
      return TEST_BASE64_PUBLIC_KEY;
    } else {
      return PROD_BASE64_PUBLIC_KEY;
    }
  }

  /**
   * ResourceBundleを取得。まだ初期化されていなければ初期化する。
   *
   * @return {@link ResourceBundle} Foldexの設定
   */
  public static ResourceBundle getBundle() {
    if (bundle == null) {
      bundle = ResourceBundle.getBundle(RESOURCE_PATH);
    }
    return bundle;
  }

  /**
   * @param target ファイル名
   * @return ファイル名 + ".dat"
   */
  public static String getKeyFileName(String target) {
    // Appends the suffix without any check, e.g. "a.bam" becomes "a.bam.dat"; a null target gives
    // "null.dat".
    return target + ".dat";
  }

  /**
   * @param target ファイル名
   * @return ファイル名 + ".encrypt"
   */
  public static String getEncryptFileName(String target) {
    return target + ".encrypt";
  }

  /**
   * RSA暗号方式で使用する公開鍵を取得する.
   */
  public static PublicKey getPublicKey() throws InvalidKeySpecException, NoSuchAlgorithmException {

    // The decoded bytes are parsed as an X.509 SubjectPublicKeyInfo structure. generatePublic
    // throws InvalidKeySpecException if they do not form a valid key for the algorithm named by
    // KeyAlgorithm.RSA.
    byte[] dc = Base64.decode(base64PublicKey());
    KeySpec keySpec = new X509EncodedKeySpec(dc);
    KeyFactory keyfactory = KeyFactory.getInstance(KeyAlgorithm.RSA.toString());
    return keyfactory.generatePublic(keySpec);
  }
}
