/*
 * Tests the data beans: the key-value contents of RESTEntry, the uid and cn the LDAP beans derive
 * from entry ids, the table name DBEntry derives from a bean name, and how MetadataType and ROLE
 * convert numbers and names, giving null for unknown input.
 */
package jp.ac.selvevia.ddbj.jga.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import jp.ac.selvevia.ddbj.jga.bean.data.DBEntry;
import jp.ac.selvevia.ddbj.jga.bean.ldap.LDAPGroup;
import jp.ac.selvevia.ddbj.jga.bean.ldap.LDAPUser;
import jp.ac.selvevia.ddbj.jga.bean.rest.KeyValue;
import jp.ac.selvevia.ddbj.jga.bean.rest.RESTEntry;
import jp.ac.selvevia.ddbj.jga.bean.rest.RESTRequest.ROLE;

import org.junit.jupiter.api.Test;

class BeanTest {

  @Test
  void entryKeysAndValues() throws Exception {
    RESTEntry entry = new RESTEntry();
    // put reports whether the pair was new, so a second identical put returns false and the pair
    // is listed only once.
    assertTrue(entry.put("b", "1"));
    assertFalse(entry.put("b", "1"));
    entry.put("member", "y");
    entry.put("member", "x");

    assertEquals("1", entry.value("b"));
    // value gives null for a key holding more than one value, and getContents lists pairs in
    // KeyValue order, so member x comes before member y although it was added later.
    assertNull(entry.value("member"));
    assertEquals(Arrays.asList(new KeyValue("b", "1"), new KeyValue("member", "x"), new KeyValue("member", "y")),
        entry.getContents());
    assertEquals(2, entry.toAttributes().get("member").size());
    // remove drops every pair under the key, leaving only b, and returns false when nothing is
    // left to remove.
    assertTrue(entry.remove("member"));
    assertFalse(entry.remove("member"));
    assertEquals(Collections.singleton("b"), entry.keySet());
  }

  @Test
  void ldapUser() {
    LDAPUser user = new LDAPUser();
    user.setEntryId("uid=alice, ou=user, dc=account");
    user.setOrganization("lab");
    // A whitespace-only organization clears the earlier value instead of storing it, so the o
    // attribute leaves the key set.
    user.setOrganization(" ");

    assertEquals("alice", user.getUid());
    assertNull(user.getOrganization());
    assertFalse(user.keySet().contains("o"));
  }

  @Test
  void ldapGroup() {
    LDAPGroup group = new LDAPGroup();
    group.setEntryId("cn=grp1, ou=dac, dc=admin");
    group.addMember("uid=bob, ou=user, dc=account");
    // The repeated member is kept once, and getMemberUids takes the uid out of each member's
    // distinguished name.
    group.addMember("uid=bob, ou=user, dc=account");
    group.addMember("uid=carol, ou=user, dc=account");

    assertEquals("grp1", group.getCn());
    assertEquals(2, group.getMembers().size());
    assertEquals(Arrays.asList("bob", "carol"), group.getMemberUids());
  }

  @Test
  void tableNameOfBean() {
    DBEntry entry = new DBEntry();
    entry.setBeanName("x.Other");
    // Only the last bean name counts, and the table name is its simple class name in lower case.
    entry.setBeanName("a.b.FileEntry");

    assertEquals("fileentry", entry.getTableName());
  }

  @Test
  void enumConversions() {
    assertEquals(MetadataType.STUDY, MetadataType.valueOf(1));
    // Unknown codes and names give null instead of throwing, and valueOfName matches case by case,
    // so Admin is not admin.
    assertNull(MetadataType.valueOf(9));
    assertTrue(MetadataType.hasFileElement(MetadataType.DATA));
    assertFalse(MetadataType.hasFileElement(MetadataType.STUDY));
    assertEquals("Dataset", MetadataType.DATASET.getName4Web());

    assertEquals(ROLE.dac, ROLE.toEnum(4));
    assertNull(ROLE.toEnum(3));
    assertEquals(ROLE.admin, ROLE.valueOfName("admin"));
    assertNull(ROLE.valueOfName("Admin"));
  }
}
