/*
 * Encrypts one target file into an output directory using hybrid encryption, and records
 * checksums. checkParameters requires the target and output options. execLogic reads them through
 * getCmd, prepares and validates the paths, then calls encryptFilebyAesKey. That method takes an
 * AES key, writes it RSA-encrypted to a key file, and AES-encrypts the target. It also fills the
 * shared Properties with MD5 values for the plaintext and the ciphertext. execLogic writes those
 * values to disk only after encryption reports success.
 */
package jp.ac.selvevia.ddbj.jga.foldex.logic;

import com.sun.jersey.core.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

import javax.crypto.NoSuchPaddingException;

import jp.ac.selvevia.ddbj.jga.cipher.AgdCipherUtils;
import jp.ac.selvevia.ddbj.jga.cipher.key.KeyAlgorithm;
import jp.ac.selvevia.ddbj.jga.foldex.bean.FoldexOptions;
import jp.ac.selvevia.ddbj.jga.foldex.util.FoldexUtils;
import jp.ac.selvevia.ddbj.jga.md5.Md5Utils;
import jp.ac.selvevia.ddbj.jga.security.cipher.FileCryptor;

import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 暗号化ロジック<br>
 * 指定されたファイルを取得、暗号化、保存する<br>
 * <br>
 * 鍵ファイルも作成する<br>
 */
public class EncryptionLogic extends BaseLogic {

  private static final Logger logger = LoggerFactory.getLogger(EncryptionLogic.class);

  /**
   * Each message is followed by " : " and the absolute path of the offending file or directory.
   */
  private final String ERR_11 = "[code 11] encryption error";
  private final String ERR_12 = "[code 12] make md5 file error";
  private final String ERR_13 = "[code 13] output dir is not a directory";
  private final String ERR_14 = "[code 14] target is not a file";

  @Override
  public void execLogic() throws ParseException, IOException {

    // targetファイルと出力ディレクトリの取得
    String targetPath = getCmd().getOptionValue(FoldexOptions.target.name());
    String outputDirPath = getCmd().getOptionValue(FoldexOptions.output.name());
    File targetFileObj = new File(targetPath);
    File outputDirObj = new File(outputDirPath);

    // md5ハッシュ格納用propertiesの作成
    Properties md5Prop = new Properties();

    // 出力ディレクトリが存在しない場合は作成
    if (!outputDirObj.exists()) {
      // mkdirs creates missing parents too. If creation fails, the isDirectory check below reports
      // the path.
      outputDirObj.mkdirs();
    }

    // 出力ディレクトリがディレクトリでない場合はエラー
    if (!outputDirObj.isDirectory()) {
      throw new ParseException(ERR_13 + " : " + outputDirObj.getAbsolutePath());
    }

    // targetがファイルでない場合はエラー
    if (!targetFileObj.isFile()) {
      throw new ParseException(ERR_14 + " : " + targetFileObj.getAbsolutePath());
    }

    // 暗号化
    boolean result = encryptFilebyAesKey(targetFileObj, outputDirObj, md5Prop);

    // 暗号化成功チェック
    if (!result) {
      // The underlying exception was already logged and swallowed inside encryptFilebyAesKey, so
      // only this generic message reaches the caller.
      throw new ParseException(ERR_11 + " : " + targetFileObj.getAbsolutePath());
    }

    // md5ハッシュファイルの出力
    File md5FileObj = new File(outputDirObj, targetFileObj.getName() + FoldexUtils.SUFFIX_MD5);
    try (OutputStream md5Os = new FileOutputStream(md5FileObj)) {
      // The file gets two entries, one keyed by the original file name and one by the encrypted
      // file name. Each value is a lowercase MD5 hex string. A null comment means only the
      // timestamp header line is written.
      md5Prop.store(md5Os, null);
    } catch (IOException e) {
      throw new IOException(ERR_12 + " : " + md5FileObj.getAbsolutePath(), e);
    }
  }

  /**
   * 引数チェック
   *
   * @throws ParseException
   */
  @Override
  public void checkParameters() throws ParseException {

    // パラメータ必須チェック
    FoldexOptions[] requiredOpts = {FoldexOptions.target, FoldexOptions.output};
    // Target is checked before output, so a missing target is reported first.
    for (FoldexOptions opt : requiredOpts) {
      checkRequiredValue(opt);
    }
  }

  /**
   * AES鍵で暗号化
   *
   * @param targetFile 暗号化対象
   * @param outputDir 出力先
   * @return 暗号化結果
   */
  private boolean encryptFilebyAesKey(File targetFile, File outputDir, Properties md5Properties) {
    // Only the listed checked exceptions become a false result. Runtime exceptions propagate to
    // execLogic unchanged.
    try {
      // AES鍵取得
      Key aesKey = AgdCipherUtils.getAesKey();

      // 公開鍵取得
      PublicKey pubKey = FoldexUtils.getPublicKey();

      // AES鍵暗号化（RSA）
      // 公開鍵のみ指定（RSAは秘密鍵を指定しない）
      FileCryptor keyCryptor = new FileCryptor(KeyAlgorithm.RSA, null, pubKey);
      // The key file is named after the encrypted file, so "a.txt" gives "a.txt.encrypt.dat". The
      // AES key is Base64-encoded before RSA encryption, so decrypting this file yields Base64
      // text.
      OutputStream keyOs = new FileOutputStream(new File(outputDir, FoldexUtils.getKeyFileName(FoldexUtils.getEncryptFileName(targetFile.getName()))));
      InputStream keyIs = new ByteArrayInputStream(Base64.encode(aesKey.getEncoded()));
      // The key file is written before the target is encrypted. If a later step fails, the key
      // file stays in outputDir while the method returns false.
      keyCryptor.encrypt(keyIs, keyOs);

      // targetファイル暗号化（AES）
      FileCryptor fileCryptor = new FileCryptor(KeyAlgorithm.AES, aesKey, aesKey);
      File encryptedFile = new File(outputDir, FoldexUtils.getEncryptFileName(targetFile.getName()));

      // ハッシュ値計算
      String preMd5 = Md5Utils.getMd5FromFile(targetFile);
      logger.info("start encryption : " + targetFile);
      System.out.println("start encryption : " + targetFile);
      fileCryptor.encrypt(targetFile, encryptedFile);
      logger.info("encryption complete : " + encryptedFile);
      System.out.println("encryption complete : " + encryptedFile);
      // The checksum is taken after encrypt returns, so it covers the finished ciphertext as
      // written to disk.
      String afterMd5 = Md5Utils.getMd5FromFile(encryptedFile);

      // md5登録
      md5Properties.put(targetFile.getName(), preMd5);
      md5Properties.put(encryptedFile.getName(), afterMd5);
    } catch (InvalidKeySpecException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | IOException e) {
      logger.error(e.getMessage());
      return false;
    }

    // Reached only after both checksums were put into md5Properties.
    return true;
  }
}
