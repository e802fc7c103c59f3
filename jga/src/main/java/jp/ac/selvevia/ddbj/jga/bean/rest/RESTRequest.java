/*
 * Carries a client request made of a user id and password, the client's role and an optional query
 * entry. The nested ROLE enum gives each role a number for integer lookup and a coarse group name,
 * account or admin. It also gives the LDAP base DNs for that role's groups and users.
 */
package jp.ac.selvevia.ddbj.jga.bean.rest;

import java.util.EnumSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;

/**
 * a bean class for query from client app. 
 * 
 *
 */
@XmlRootElement(name="request")
@XmlAccessorType(XmlAccessType.PROPERTY)

public class RESTRequest {

  /**
   * it is used by referring results of query.
   */
  public enum ROLE {

    /**
     * The numbers are distinct powers of two, but toEnum matches only one exact number, so a
     * combined value such as 3 yields null.
     */
    download("account",   1),
    upload(  "account",   2), 
    dac(     "admin",     4), 
    admin(   "admin",     8)
    ;

    private String role;
    private int number;

    private ROLE(String role, int number) {
      this.setRole(role);
      this.setNumber(number);
    }
    
    public String getRole() { return this.role; }

    private void setRole(String role) { this.role=role; }

    public int getNumber() { return this.number; }

    private void setNumber(int num) { this.number=num; }
    
    public String baseDNOfGroup(){
      String result=null;
      switch(this){
        case  download  :
        // The two general roles share the account subtree and the two administrative roles share
        // the admin subtree, matching roleGeneral and roleAdmin.
        case  upload    : result="ou=consortium, dc=account, dc=agd, dc=ddbj, dc=nig, dc=ac, dc=jp"; break;
        case  dac       :
        case  admin     : result="ou=dac, dc=admin, dc=agd, dc=ddbj, dc=nig, dc=ac, dc=jp";  break;
      }
      return result;
    }
    
    public String baseDNOfUser(){
      String result=null;
      switch(this){
        case  download  :
        case  upload    : result="ou=user, dc=account, dc=agd, dc=ddbj, dc=nig, dc=ac, dc=jp"; break;
        case  dac       :
        case  admin     : result="ou=user, dc=admin, dc=agd, dc=ddbj, dc=nig, dc=ac, dc=jp";  break;
      }
      return result;
    }

    public static ROLE toEnum(int number) {
      ROLE result=null;
      // Scans every constant without breaking; the numbers are unique, so at most one matches, and
      // an unknown number gives null.
      for(ROLE obj:ROLE.values()) { if(obj.getNumber()==number ) result=obj; }
      return result;
    }
    
    public static Set<ROLE> roleAdmin(){
      return EnumSet.of(ROLE.dac, ROLE.admin);
    }

    public static Set<ROLE> roleGeneral(){
      return EnumSet.of(ROLE.download, ROLE.upload);
    }
    
    public static Set<ROLE> roleAll(){
      return EnumSet.allOf(ROLE.class);
    }
    
    /**
     * Unlike Enum.valueOf, which throws on an unknown name, this returns null for an unknown or
     * null name. Matching is case-sensitive.
     */
    public static ROLE valueOfName(String value){
      ROLE result=null;
      for(ROLE obj:ROLE.values()){
        if(StringUtils.equals(value, obj.name())) {
          result=obj;
          break;
        }
      }
      return result;
    }

  }


  private String id,pass;
  private ROLE role;
  private RESTEntry entry;
  
  /**
   * constructor.
   */
  public RESTRequest(){}

  /**
   * getter of username.
   */
  @XmlElement(name="id")
  public String getId() { return this.id; }

  /**
   * setter of username.
   * 
   * @param id
   */
  public void setId(String id) { this.id=id; }

  /**
   * getter of role of client app.
   */
  public ROLE getRole() { return this.role; }

  /**
   * setter of role of client app.
   * 
   * @param role
   */
  public void setRole(ROLE role) { this.role=role; }
  
  /**
   * getter of password of username.
   */
  @XmlElement(name="pass")
  public String getPass() { return this.pass; }
  
  /**
   * setter of password of username.
   * 
   */
  public void setPass(String pass) { this.pass=pass; }
  
  /**
   * The query is bound as a plain RESTEntry, so subclass getters apply only after wrapping it with
   * a copy constructor such as LDAPUser(RESTEntry).
   */
  @XmlElement(name="query")
  public RESTEntry getEntry() { return entry; }
  
  public void setEntry(RESTEntry entry) { this.entry=entry; }

}
