/*
 * Checks that the REST beans survive a JAXB marshal and unmarshal cycle: a request whose query
 * entry holds two values under one key, and a response whose result list mixes a FileEntry and an
 * LDAPGroup, each read back as its own subclass with its fields intact.
 */
package jp.ac.selvevia.ddbj.jga.bean.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;

import jp.ac.selvevia.ddbj.jga.bean.data.FileEntry;
import jp.ac.selvevia.ddbj.jga.bean.ldap.LDAPGroup;

import org.junit.jupiter.api.Test;

class RESTXmlTest {

  @Test
  void requestWithQueryRoundTrip() throws Exception {
    RESTEntry query = new RESTEntry();
    query.setEntryId("q1");
    query.put("k", "v1");
    // Two values under one key check that both pairs, not just the last, come back from the XML.
    query.put("k", "v2");
    RESTRequest request = new RESTRequest();
    request.setId("alice");
    request.setRole(RESTRequest.ROLE.upload);
    request.setEntry(query);

    RESTRequest back = roundTrip(request, RESTRequest.class);

    assertEquals("alice", back.getId());
    assertEquals(RESTRequest.ROLE.upload, back.getRole());
    assertEquals("q1", back.getEntry().getEntryId());
    // Contents compare as lists, so the pairs must also come back in the same order.
    assertEquals(query.getContents(), back.getEntry().getContents());
  }

  @Test
  void responseWithFileAndGroupRoundTrip() throws Exception {
    FileEntry file = new FileEntry();
    file.setSubmissionId(12L);
    file.setIdentifier("AGDR_00000000001");
    file.setPath("/data/a.txt");
    file.setCheckSumRaw("900150983cd24fb0d6963f7d28e17f72");
    LDAPGroup group = new LDAPGroup();
    group.setEntryId("cn=grp1, ou=dac, dc=admin");
    group.setGroupName("Group 1");
    group.addMember("uid=bob, ou=user, dc=account");
    RESTResponse response = new RESTResponse();
    response.setCode(RESTResponse.CODE.OK);
    response.setResult(Arrays.asList(file, group));

    // The subclasses are listed because the result holds RESTEntry elements; without them the
    // context cannot bind FileEntry and LDAPGroup, and the casts below fail.
    RESTResponse back = roundTrip(response, RESTResponse.class, FileEntry.class, LDAPGroup.class);

    assertEquals(RESTResponse.CODE.OK, back.getCode());
    List<? extends RESTEntry> result = back.getResult();
    FileEntry fileBack = (FileEntry) result.get(0);
    assertEquals(12L, fileBack.getSubmissionId());
    assertEquals("AGDR_00000000001", fileBack.getIdentifier());
    assertEquals("/data/a.txt", fileBack.getPath());
    assertEquals("900150983cd24fb0d6963f7d28e17f72", fileBack.getCheckSumRaw());
    LDAPGroup groupBack = (LDAPGroup) result.get(1);
    // The cn and member uids are read after the trip, so the entry id and member strings they come
    // from must survive the XML.
    assertEquals("grp1", groupBack.getCn());
    assertEquals("Group 1", groupBack.getGroupName());
    assertEquals(Arrays.asList("bob"), groupBack.getMemberUids());
  }

  @SuppressWarnings("unchecked")
  private static <T> T roundTrip(T bean, Class<?>... classes) throws Exception {
    JAXBContext context = JAXBContext.newInstance(classes);
    StringWriter xml = new StringWriter();
    context.createMarshaller().marshal(bean, xml);
    return (T) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
  }
}
