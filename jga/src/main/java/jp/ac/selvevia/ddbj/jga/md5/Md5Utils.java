/*
 * Computes MD5 checksums of files as hex strings and keeps them in a Java properties file that
 * maps file names to checksums. storeChecksum hashes a file and merges the result into that
 * properties file. getChecksum reads one entry back, and compareMd5AndFile rehashes a file and
 * checks it against an expected value.
 */
package jp.ac.selvevia.ddbj.jga.md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * MD5ハッシュ関連クラス
 */
public class Md5Utils {

  //登録ファイル名
  public static String MD5_FILE_NAME = "md5.properties";

  /**
   * md5ハッシュを計算
   *
   * @param file 対象ファイル
   * @return MD5
   * @throws NoSuchAlgorithmException
   * @throws IOException
   */
  public static String getMd5FromFile(File file) throws NoSuchAlgorithmException, IOException {

    // A missing file yields null rather than an exception, and the methods below treat null as
    // having no checksum.
    if (!file.exists()) {
      return null;
    }

    FileInputStream fis = null;
    String md5str = null;
    try {
      fis = new FileInputStream(file);
      // md5Hex reads the whole stream and returns 32 lowercase hex characters.
      md5str = DigestUtils.md5Hex(fis);
    } finally {
      if (fis != null) {
        fis.close();
      }
    }

    return md5str;
  }

  /**
   * md5ハッシュが正しいかどうかを判定
   *
   * @param file 対象ファイル
   * @param expectedMd5 期待されるmd5
   * @return md5が一致すればtrue
   * @throws NoSuchAlgorithmException
   * @throws IOException
   */
  public static boolean compareMd5AndFile(File file, String expectedMd5) throws NoSuchAlgorithmException, IOException {

    if (StringUtils.isBlank(expectedMd5)) {
      return false;
    }
    String actualMd5 = getMd5FromFile(file);
    // The comparison is exact and case-sensitive, so an uppercase expected value never matches. A
    // missing file gives null here, so the result is false.
    if (StringUtils.isNotBlank(actualMd5) && actualMd5.equals(expectedMd5)) {
      return true;
    }

    return false;
  }

  /**
   * md5ハッシュファイルからhashを取得
   *
   * @param md5File 参照するmd5ハッシュファイル
   * @param fileName 登録されている対象ファイル名
   * @return MD5
   * @throws IOException
   */
  public static String getChecksum(File md5File, String fileName) throws IOException {
    String checksum = null;
    InputStream is = null;
    Properties property = new Properties();

    try {
      is = FileUtils.openInputStream(md5File);
      property.load(is);
      // Returns null when fileName has no entry. A missing md5File makes openInputStream throw
      // instead of returning null.
      checksum = property.getProperty(fileName);
    } finally {
      if (is != null) {
        is.close();
      }
    }

    return checksum;
  }

  /**
   * MD5ハッシュファイルにハッシュ情報を格納.
   *
   * @param md5File 登録ファイル
   * @param file 登録対象ファイル
   * @throws IOException
   * @throws NoSuchAlgorithmException
   */
  public static synchronized void storeChecksum(File md5File, File file, String fileName) throws IOException, NoSuchAlgorithmException {
    // The method is synchronized on the class, so concurrent calls in one JVM do not interleave
    // this read-modify-write of md5File.
    InputStream is = null;
    OutputStream os = null;
    Properties property = new Properties();

    try {
      String checksum = getMd5FromFile(file);
      // md5.propertiesが存在しない場合、最初のrawデータのみの登録なのでこの処理が呼ばれる
      // md5.propertiesが存在する場合、すでにlistファイルの登録が行われているので、既存情報を読み込んでおく
      if (md5File.exists()) {
        is = FileUtils.openInputStream(md5File);
        property.load(is);
      }
      // If the target file is missing, no entry is added, but the properties file is still
      // rewritten with its existing entries, or created empty.
      if (StringUtils.isNotBlank(checksum)) {
        property.put(fileName, checksum);
      }
      // The whole file is rewritten after the load, so entries for other names are kept and an
      // entry with the same fileName is replaced.
      os = FileUtils.openOutputStream(md5File);
      property.store(os, "Checksum of raw data");
    } finally {
      if (is != null) {
        is.close();
      }
      if (os != null) {
        os.close();
      }
    }
  }
}
