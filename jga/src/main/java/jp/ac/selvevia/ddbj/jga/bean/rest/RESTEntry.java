/*
 * Stores an entry as an id plus an unordered set of key-value contents, where one key may carry
 * several values, and exposes them to JAXB, to typed subclass getters and to JNDI. Subclass
 * setters pair remove(key) with put(key, value) because value() answers only when a key has
 * exactly one value. Reads sort their results, so output order does not follow hash order.
 */
package jp.ac.selvevia.ddbj.jga.bean.rest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;

/**
 * general bean-class of a tuple.
 * 
 */
@XmlRootElement(name="entry")
@XmlAccessorType(XmlAccessType.PROPERTY)

public class RESTEntry {
  
  private String id;
  /**
   * This field is always a HashSet owned by this entry, because setContents copies any given
   * collection into a new set.
   */
  private Collection<KeyValue> contents;

  /**
   * default constructor.
   */
  public RESTEntry(){ this.contents=new HashSet<KeyValue>(); }
  
  /**
   * a copy constructor.
   */
  public RESTEntry(RESTEntry entry){
    this.setEntryId(entry.getEntryId());
    // Goes through setContents, so the copy gets its own set rather than sharing the source's set.
    this.setContents(entry.getContents());
  }

  /**
   * sets id-attribute.
   * 
   * @param id
   */
  @XmlAttribute(name="id")
  public void setEntryId(String id) { this.id=id; }
  
  /**
   * returns id-attribute.
   */
  public String getEntryId(){ return this.id; }
  
  /**
   * returns name-field of DN. 
   */
  public String getName() {
    String[] arrays=StringUtils.split(this.getEntryId(), ",");
    // An id of "uid=u01, ou=user, dc=jp" gives "uid=u01"; a null or empty id gives null.
    return arrays!=null && arrays.length > 0 && StringUtils.isNotBlank(arrays[0])? StringUtils.trim(arrays[0]):null;
  }
  
  /**
   * sets the element, "contents/content".
   * 
   * @param contents
   */
  @XmlElementWrapper(name="contents") @XmlElement(name="content")
  public void setContents(Collection<KeyValue> contents) { this.contents=new HashSet<KeyValue>(contents); }
  
  /**
   * returns the element, "contents/content", sorted.
   */
  public Collection<KeyValue> getContents() {
    List<KeyValue> result=new ArrayList<KeyValue>(this.contents);
    // Sorting relies on KeyValue's natural ordering and keeps the XML output order stable.
    Collections.sort(result);
    return result;
  }
  
  /**
   * adds a key-value content to this entry.
   * 
   * @param content
   * @return true if the content was not yet present
   */
  public boolean add(KeyValue content){
    return contents.add(content);
  }
  
  public boolean put(String key, String value){
    KeyValue content=new KeyValue(key, value);
    return this.add(content);
  }
  
  public boolean remove(String key){
    boolean result=false;
    Collection<KeyValue> transit=new HashSet<KeyValue>();
    for(KeyValue obj:this.contents){
      if( !StringUtils.equals(key, obj.getKey()) ) transit.add(obj);
    }
    // Contents are replaced only when a matching key was found, and the result tells the caller
    // whether anything was removed.
    if(transit.size()!=contents.size()){
      this.setContents(transit);
      result=true;
    }
    return result;
  }
  
  public Set<String> keySet(){
    Set<String> result=new HashSet<String>();
    for(KeyValue obj:contents) result.add(obj.getKey());
    return result;
  }
  
  public List<String> values(String key){
    List<String> result=new ArrayList<String>();
    for(KeyValue row:this.contents) {
      if(StringUtils.equals(key, row.getKey()) ) { 
        result.add(row.getValue());
      }
    }
    Collections.sort(result);
    return result;
  }
  
  public String value(String key){
    List<String> array=this.values(key);
    // Returns null both when the key is absent and when it has two or more values; for example,
    // member values [a, b] give null.
    return array.size()==1? array.get(0):null;
  }
  
  public Attributes toAttributes(){
    Attributes results=new BasicAttributes();
    for(KeyValue content:this.contents) {
      // Values under the same key are gathered into one multi-valued attribute instead of separate
      // attributes.
      if( results.get(content.getKey())==null ) { results.put(new BasicAttribute(content.getKey())); }
      Attribute attribute=results.get(content.getKey());
      attribute.add(content.getValue());
    }
    return results;
  }
  
}
