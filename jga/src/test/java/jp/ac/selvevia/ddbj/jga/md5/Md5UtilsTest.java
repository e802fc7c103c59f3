/*
 * Tests the MD5 helpers: the hex digest of a file, comparing a file with a given digest, and
 * storing digests under chosen names in one checksum file that keeps earlier entries.
 */
package jp.ac.selvevia.ddbj.jga.md5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Md5UtilsTest {

  private static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";

  @TempDir
  File dir;

  @Test
  void md5OfFile() throws Exception {
    File abc = file("abc", "abc");

    assertEquals(MD5_ABC, Md5Utils.getMd5FromFile(abc));
    // A missing file gives null instead of an exception.
    assertNull(Md5Utils.getMd5FromFile(new File(dir, "missing")));
  }

  @Test
  void compareMd5AndFile() throws Exception {
    File abc = file("abc", "abc");

    assertTrue(Md5Utils.compareMd5AndFile(abc, MD5_ABC));
    assertFalse(Md5Utils.compareMd5AndFile(abc, "d41d8cd98f00b204e9800998ecf8427e"));
    // A whitespace-only digest does not match, like a wrong one.
    assertFalse(Md5Utils.compareMd5AndFile(abc, " "));
  }

  @Test
  void storeChecksumKeepsEarlierEntries() throws Exception {
    File md5File = new File(dir, Md5Utils.MD5_FILE_NAME);
    File empty = file("empty", "");

    Md5Utils.storeChecksum(md5File, file("abc", "abc"), "abc.txt");
    Md5Utils.storeChecksum(md5File, empty, "empty.txt");
    // Storing a missing file records nothing under its name, so getChecksum gives null, while the
    // two earlier entries stay in the file.
    Md5Utils.storeChecksum(md5File, new File(dir, "missing"), "missing.txt");

    assertEquals(MD5_ABC, Md5Utils.getChecksum(md5File, "abc.txt"));
    // An empty file still gets a digest of its own.
    assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.getChecksum(md5File, "empty.txt"));
    assertNull(Md5Utils.getChecksum(md5File, "missing.txt"));
  }

  private File file(String name, String content) throws Exception {
    File result = new File(dir, name);
    FileUtils.writeStringToFile(result, content, "UTF-8");
    return result;
  }
}
