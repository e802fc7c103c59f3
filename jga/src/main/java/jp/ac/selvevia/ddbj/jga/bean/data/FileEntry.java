package jp.ac.selvevia.ddbj.jga.bean.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import jp.ac.selvevia.ddbj.jga.bean.IdType;
import jp.ac.selvevia.ddbj.jga.bean.MetadataType;
import jp.ac.selvevia.ddbj.jga.bean.rest.RESTEntry;

/**
 * the bean class of "FILE" table. 
 * 
 */
@XmlRootElement(name="file")
@XmlAccessorType(XmlAccessType.PROPERTY)

public class FileEntry extends RESTEntry {

  /**
   * Constructor. 
   */
  public FileEntry() { super(); }
  
  /**
   * A copy constructor.
   * 
   * @param obj instance of RESTEntry
   */
  public FileEntry(RESTEntry obj) { super(obj); }
  
  /**
   * get the ID of submission; JGA submission-id to which the file blongs. 
   */
  @XmlAttribute(name="submission_id")
  public Long getSubmissionId() { return Long.parseLong(super.getEntryId()); }
  
  /**
   * set the ID of submission; JGA submission-id to which the file blongs. 
   */
  public void setSubmissionId(Long id) { super.setEntryId(id.toString()); }
  
  /**
   * get the MD ID of this file.
   * This id must NOT have ".xml" of rear part. 
   */
  @XmlAttribute(name="md_id")
  public String getIdentifier() { return super.value("id"); }
  
  /**
   * Each setter removes its key before putting. This keeps the field single-valued, so its getter,
   * which yields null for zero or several values, reads it back.
   */
  public void setIdentifier(String value) { super.remove("id"); super.put("id", value); }
  
  /**
   * returns the identifier-type in the MD File's attribute, "Type".
   */
  @XmlAttribute(name="type_id")
  public String getTypeId() { return super.value("typeId"); }
  
  /**
   * Free text. enumTypeId stores an IdType constant name such as "accession".
   */
  public void setTypeId(String value) { super.remove("typeId"); super.put("typeId", value); }
  
  /**
   * enum-wrapper of setter-method of Type ID. 
   */
  public void enumTypeId(IdType value) { this.setTypeId(value.name()); }
  
  /**
   * returns the object-type in the MD File's attribute, "Type".
   */
  @XmlAttribute(name="type_obj")
  public String getTypeObject() { return super.value("typeObj"); }
  
  /**
   * enumTypeObject stores the uppercase MetadataType constant name, e.g. "DATA", not the
   * capitalised web form.
   */
  public void setTypeObject(String value) { super.remove("typeObj"); super.put("typeObj", value); }
  
  /**
   * enum-wrapper of setter-method of Type Object. 
   */
  public void enumTypeObject(MetadataType value) { this.setTypeObject(value.name()); }
  
  /**
   * Type and id are written as XML attributes. Path, key and both checksums are written as child
   * elements.
   */
  @XmlElement(name="path")
  public String getPath() { return super.value("path"); }
  
  public void setPath(String value) { super.remove("path"); super.put("path", value); }

  @XmlElement(name="key")
  public String getKey() { return super.value("key"); }
  
  public void setKey(String value) { super.remove("key"); super.put("key", value); }
  
  @XmlElement(name="checksum_raw")
  public String getCheckSumRaw() { return super.value("checksum_raw"); }
  
  /**
   * Raw and encrypted checksums are kept under separate keys, so setting one leaves the other
   * unchanged.
   */
  public void setCheckSumRaw(String value) { super.remove("checksum_raw"); super.put("checksum_raw", value); }
  
  @XmlElement(name="checksum_enc")
  public String getCheckSumEnc() { return super.value("checksum_enc"); }
  
  public void setCheckSumEnc(String value) { super.remove("checksum_enc"); super.put("checksum_enc", value); }
  
}
