/*
 * Exercises the foldex command line: main encrypts a file into an output directory it has to
 * create, and EncryptionLogic rejects a blank target, a directory as target and an existing file
 * as output, each with a ParseException whose message tells the case apart.
 */
package jp.ac.selvevia.ddbj.jga.foldex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import jp.ac.selvevia.ddbj.jga.foldex.logic.EncryptionLogic;

import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.ParseException;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FoldexTest {

  @TempDir
  File dir;

  @Test
  void mainEncryptsIntoNewNestedDirectory() throws Exception {
    File target = new File(dir, "a.txt");
    FileUtils.writeStringToFile(target, "submission data", "UTF-8");
    // Neither level exists yet, so main must create the whole output path.
    File out = new File(dir, "out/sub");

    Foldex.main(new String[] {"-t", target.getPath(), "-o", out.getPath()});

    // Three outputs are named after the target: the encrypted file, a properties file mapping each
    // file name to its MD5 hex, and a .dat file of exactly 128 bytes.
    File encrypted = new File(out, "a.txt.encrypt");
    Properties md5 = new Properties();
    try (InputStream is = new FileInputStream(new File(out, "a.txt.md5"))) {
      md5.load(is);
    }
    assertEquals(DigestUtils.md5Hex(FileUtils.readFileToByteArray(target)), md5.getProperty("a.txt"));
    assertEquals(DigestUtils.md5Hex(FileUtils.readFileToByteArray(encrypted)), md5.getProperty("a.txt.encrypt"));
    assertEquals(128, new File(out, "a.txt.encrypt.dat").length());
  }

  @Test
  void parameterErrors() throws Exception {
    File file = new File(dir, "a.txt");
    FileUtils.writeStringToFile(file, "x", "UTF-8");

    ParseException blank = assertThrows(ParseException.class,
        () -> logic("-t", " ", "-o", dir.getPath()).checkParameters());
    assertEquals("-t,--target option is required", blank.getMessage());

    EncryptionLogic notFile = logic("-t", dir.getPath(), "-o", new File(dir, "out").getPath());
    // These cases pass parsing and fail only in execLogic, told apart by the code prefix: 14 for a
    // directory as target, 13 for an output that is an existing file.
    assertTrue(assertThrows(ParseException.class, notFile::execLogic).getMessage().startsWith("[code 14]"));

    EncryptionLogic outIsFile = logic("-t", file.getPath(), "-o", file.getPath());
    assertTrue(assertThrows(ParseException.class, outIsFile::execLogic).getMessage().startsWith("[code 13]"));
  }

  /**
   * Parses with the same options main uses but skips checkParameters, so each test calls only the
   * stage it checks.
   */
  private static EncryptionLogic logic(String... args) throws ParseException {
    EncryptionLogic logic = new EncryptionLogic();
    logic.setCmd(new DefaultParser().parse(Foldex.options(), args));
    return logic;
  }
}
