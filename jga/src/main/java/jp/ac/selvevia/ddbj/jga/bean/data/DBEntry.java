/*
 * Holds a table row as RESTEntry contents. The bean name is kept under a reserved key among those
 * contents, and the table name is derived from it. The map view reads each key through value(), so
 * a key with zero or several values reads as null.
 */
package jp.ac.selvevia.ddbj.jga.bean.data;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import jp.ac.selvevia.ddbj.jga.bean.rest.RESTEntry;

import org.apache.commons.lang.StringUtils;

/**
 *  the bean-class of LDAP-table entry
 *  
 */
@XmlRootElement(name="table") @XmlAccessorType(XmlAccessType.PROPERTY)

public class DBEntry extends RESTEntry {
  
  private static final String RESERVE_BEAN_NAME="beanName";
  
  /**
   * default constructor.
   */
  public DBEntry() { super(); }

  /**
   * copy constructor.
   */
  public DBEntry(RESTEntry obj) { super(obj); }
  
  /**
   * sets the name of bean-name
   */
  @XmlAttribute(name="beanName")
  public void setBeanName(String value) { 
    // Removing first keeps one value under the key; with two values, getBeanName would return
    // null.
    super.remove(RESERVE_BEAN_NAME);
    super.put(RESERVE_BEAN_NAME, value);    
  }
  
  public String getBeanName(){
    return super.value(RESERVE_BEAN_NAME);
  }

  
  /**
   * returns the table-name.
   */
  public String getTableName() {
    String[] result=null;
    if(StringUtils.isNotBlank(this.getBeanName())) { result=StringUtils.split(this.getBeanName(), "."); }
    // Takes the last dot-separated segment and lowercases it: "a.b.FileEntry" gives "fileentry",
    // and a blank bean name gives null.
    return result!=null? StringUtils.lowerCase(result[result.length-1]):null;
  }
  

  public Map<String, String> getMap(){
    Map<String, String> result=new HashMap<String, String>();
    for(String key:super.keySet()) {
      result.put(key, super.value(key));
    }
    return result;
  }

  public void setMap(Map<String, String> map){
    // Adds each pair without removing earlier values of the same key.
    for(String key:map.keySet()) {
      super.put(key, map.get(key));
    }
  }
  
}
