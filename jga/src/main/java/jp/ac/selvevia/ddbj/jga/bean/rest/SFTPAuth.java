package jp.ac.selvevia.ddbj.jga.bean.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * the bean-class of the uppercases-table, which stores a/sftp status.
 * 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="sftp")

public class SFTPAuth extends RESTEntry {

  /**
   * default constructor.
   */
  public SFTPAuth(){ super(); }

  /**
   * copy constructor
   */
  public SFTPAuth(RESTEntry obj){ super(obj); }

  
  /**
   * sets RSA-key of client app.
   */
  @XmlElement(name="key")
  public void setKey(String rsaKey) { super.remove("key"); super.put("key", rsaKey); }
  
  /**
   * gets RSA-key.
   */
  public String getKey() { return super.value("key"); }
  
  /**
   * sets nominal URI for a/sFTP application.
   */
  @XmlElement(name="uri")
  public void setUri(String value){ super.remove("uri"); super.put("uri", value); }
  
  /**
   * gets nominal URI for a/sFTP application.
   */
  public String getUri(){ return super.value("uri"); }
  
  /**
   * sets nominal path for SFTP application
   * e.g.
   *   method (a)   /
   *   method (b)   /REPEAT_YYYYMMDD/
   */
  @XmlElement(name="path")
  public void setPath(String nominalPath){ super.remove("path"); super.put("path", nominalPath); }
  
  /**
   * The annotations sit on the setters. Under PROPERTY access, JAXB binds the getter and setter
   * pair either way.
   */
  public String getPath(){ return super.value("path"); }
  
  /**
   * set the role of user for authenticating during accessing from jga-app.
   */
  @XmlElement(name="role")
  public void setRole(String value) { super.remove("role"); super.put("role", value); }
  
  /**
   * The role is kept as plain text, not as a RESTRequest.ROLE.
   */
  public String getRole() { return super.value("role"); }

  /**
   * Lists all five fields on one line. A field that is missing or holds several values prints as
   * "null", and the key value is printed in full.
   */
  @Override
  public String toString(){
    StringBuilder builder=new StringBuilder();
    builder.append("user=" ).append(this.getEntryId()).append(",");
    builder.append("role=" ).append(this.getRole()   ).append(",");
    builder.append("uri="  ).append(this.getUri()    ).append(",");
    builder.append("path=" ).append(this.getPath()   ).append(",");
    builder.append("key="  ).append(this.getKey()    );
    return builder.toString();
  }
  
}
