/*
 * Maps an LDAP user entry onto XML-bound properties, each stored as a RESTEntry content under an
 * LDAP attribute name such as cn, sn, o or homePhone. The uid comes from the entry id when that id
 * has a name part, and otherwise from a stored uid content. The optional setters remove the
 * attribute and store nothing on blank input, so a blank value leaves no content for that
 * attribute.
 */
package jp.ac.selvevia.ddbj.jga.bean.ldap;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import jp.ac.selvevia.ddbj.jga.bean.rest.RESTEntry;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * The bean-class of LDAP's user-entry.
 * 
 */

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="user")

public class LDAPUser extends RESTEntry {

  public LDAPUser(){ super(); }

  public LDAPUser(RESTEntry entry){ super(entry); }


  /**
   *  returns uid.
   */
  @XmlElement(name="uid") 
  public String getUid() {
    String result=null;
    // An id of "uid=u01, ou=user, ..." gives getName "uid=u01", and the split at the first '='
    // then yields "u01". A name without '=' yields null rather than falling back to the stored
    // uid.
    if(StringUtils.isNotBlank(super.getName())) {
      String[] buffer=StringUtils.split(super.getName(), "=", 2);
      result=(buffer!=null && buffer.length==2)? buffer[1]:null;
    } else {
      result=this.value("uid");
    }
    return result;
  }
  
  /**
   * Does not remove an earlier uid first, and the stored value is read only when the entry id has
   * no name part.
   */
  public void setUid(String uid) { super.put("uid", uid); }
  

  /**
   * returns his/her first name. 
   */
  @XmlElement(name="first_name") 
  public String getFirstName() { return this.value("cn"); }
  
  public void setFirstName(String value) { super.remove("cn"); super.put("cn", value);}

  
  /**
   * returns his/her last name. 
   */
  @XmlElement(name="last_name") 
  public String getLastName() { return this.value("sn"); }

  public void setLastName(String value) { super.remove("sn"); super.put("sn", value); }

  
  /**
   * returns the name of his/her organisation.
   */
  @XmlElement(name="organization") 
  public String getOrganization() { return this.value("o"); }

  public void setOrganization(String value) { 
    // Removing before the blank check means a blank value clears the organization instead of
    // keeping the old one.
    super.remove("o");
    if(StringUtils.isNotBlank(value))  { super.put("o", value); } 
  }

  
  /**
   * returns his/her phone-number(home). 
   */
  @XmlElement(name="phone") 
  public String getPhone() { return this.value("homePhone"); }

  public void setPhone(String value) { 
    super.remove("homePhone"); 
    if(StringUtils.isNotBlank(value)) { super.put("homePhone", value); } 
  }
  
  
  /**
   * returns his/her mail-address. 
   */
  @XmlElement(name="mail") 
  public String getMail() { return this.value("mail"); }
  
  public void setMail(String value) { 
    super.remove("mail");
    if(StringUtils.isNotBlank(value)) { super.put("mail", value); } 
  }
  
  
 /**
  * returns the description of his/her. 
  */
  @XmlElement(name="comment") 
  public String getComment() { return this.value("description"); }
  
  public void setComment(String value) { 
    super.remove("description"); 
    if(StringUtils.isNotBlank(value)) { super.put("description", value); } 
  }
  
  /**
   * returns of his/her dacProp-group(DPG).
   */
  public List<String> getGroups() { return super.values("businessCategory"); }

}
