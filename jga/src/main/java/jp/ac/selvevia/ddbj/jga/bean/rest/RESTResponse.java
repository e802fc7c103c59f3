/*
 * Wraps a reply as a status code plus a list of entries. It is bound to XML with the code as an
 * attribute and the entries inside an entries wrapper.
 */
package jp.ac.selvevia.ddbj.jga.bean.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="responce")
@XmlAccessorType(XmlAccessType.PROPERTY)

/**
 * 
 *
 * httpStatus:
 *   200:OK,
 *   500:Internal-Server Error.
 *  
 */
public class RESTResponse {

  public enum CODE {

    OK(200),
    ERROR(500)
    ;
  
    private int code;
    
    private CODE(int code) {
      this.code=code;
    }
    
    public int returnCode(){ return this.code; }
    
    /**
     * Package-private reverse lookup from an HTTP status to a constant; any other status, such as
     * 404, gives null.
     */
    static CODE toEnum(int num){
      CODE result=null;
      for(CODE obj:CODE.values()){
        if( num==obj.code ) {
          result=obj;
        }
      }
      return result;
    }

  };
  
  private CODE code;
  private List<? extends RESTEntry> list;

  public RESTResponse(){ }

  @XmlAttribute(name="code")
  public CODE getCode() { return this.code; }

  public void setCode(CODE code) { this.code=code; }

  @XmlElementWrapper(name="entries")
  @XmlElement(name="entry")
  public List<? extends RESTEntry> getResult() { return this.list; }

  public void setResult(List<? extends RESTEntry> arg) { this.list=arg; }

  /**
   * Wraps a single entry in a new one-element list, so a reply with one entry still produces the
   * entries wrapper.
   */
  public <E extends RESTEntry> void setResult(E obj){ 
    List<E> list=new ArrayList<E>();
    list.add(obj);
    this.setResult(list);
  }
  
}
