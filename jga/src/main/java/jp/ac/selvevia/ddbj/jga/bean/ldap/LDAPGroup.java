package jp.ac.selvevia.ddbj.jga.bean.ldap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import jp.ac.selvevia.ddbj.jga.bean.rest.RESTEntry;

import org.apache.commons.lang.StringUtils;

/**
 * 
 *  The bean-class of LDAP's group-entry.
 *  
 */
@XmlRootElement(name="group")

public class LDAPGroup extends RESTEntry {


  /**
   * default constructor.
   */
  public LDAPGroup(){ super(); }

  /**
   * copy-constructor of RESTEntry.
   */
  public LDAPGroup(RESTEntry obj){ super(obj); }

  
  /**
   *   returns cn of group-entry.
   */
  @XmlElement(name="cn")
  public String getCn() {
    // Returns the text after the first "=" of the leading DN component, e.g. "cn=grp1, ou=dac,
    // ..." gives "grp1". A name without "=" gives null.
    String[] buffer=StringUtils.split(super.getName(), "=", 2);
    return (buffer!=null && buffer.length==2)? buffer[1]:null;
  }
  
  /**
   * This setter does not remove an earlier cn first, and getCn reads the DN rather than this key.
   */
  public void setCn(String value) {super.put("cn", value);}


  /**
   *   returns the description-field of group-entry.
   */
  @XmlElement(name="name")
  public String getGroupName() { return this.value("description"); }
  
  public void setGroupName(String value) { super.remove("description"); super.put("description", value); }

  /**
   *  returns the ou-field of group-entry.
   */
  @XmlElement(name="type")
  public String getGroupType() { return this.value("ou"); }

  public void setGroupType(String value) { super.remove("ou"); super.put("ou", value); }


  /**
   *  returns the owner-field of group-entry. 
   */
  @XmlElement(name="owner")
  public String getOwner() { return this.value("owner"); }

  public void setOwner(String value){ super.remove("owner"); super.put("owner", value); }


  /**
   *  returns distinguished-names of members.
   */
  @XmlElement(name="member")
  public List<String> getMembers() { return super.values("member");}

  /**
   * Skips a DN that is already listed, so each member value is stored once. Matching is exact
   * string equality.
   */
  public void addMember(String value) { if(!this.getMembers().contains(value)) super.put("member", value); }


  /**
   *  returns uids of members.
   */
  public List<String> getMemberUids(){
    List<String> result=new ArrayList<String>();
    for(String rdn :this.getMembers()) {
      // below splitting, such as "uid=XXXX", not works.
      String[] buffer=StringUtils.split(StringUtils.replace(rdn, "=", ","), ",");
      if(buffer!=null && buffer.length>=2 && StringUtils.equals("uid", buffer[0])) {
        result.add(StringUtils.trim(buffer[1]));
      }
    }
    return result;
  }
}
