package jp.ac.selvevia.ddbj.jga.bean.rest;

import java.util.Objects;

import org.apache.commons.lang.ObjectUtils;

/**
 * a key-value pair, the element "contents/content" of RESTEntry.
 * Equal pairs are equal, and pairs sort by key, then by value.
 */
public class KeyValue implements Comparable<KeyValue> {

  private String key;
  private String value;

  /**
   * default constructor.
   */
  public KeyValue() { }

  /**
   * constructor of a pair.
   */
  public KeyValue(String key, String value) {
    this.key=key;
    this.value=value;
  }

  /**
   * returns the key.
   */
  public String getKey() { return this.key; }

  /**
   * sets the key.
   */
  public void setKey(String key) { this.key=key; }

  /**
   * returns the value.
   */
  public String getValue() { return this.value; }

  /**
   * sets the value.
   */
  public void setValue(String value) { this.value=value; }

  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof KeyValue)) { return false; }
    KeyValue other=(KeyValue)obj;
    return Objects.equals(this.key, other.key) && Objects.equals(this.value, other.value);
  }

  @Override
  public int hashCode() { return Objects.hash(this.key, this.value); }

  /**
   * compares by key, then by value; null sorts first.
   */
  @Override
  public int compareTo(KeyValue other) {
    int result=ObjectUtils.compare(this.key, other.key);
    return result!=0? result:ObjectUtils.compare(this.value, other.value);
  }
}
