package jp.ac.selvevia.ddbj.jga.bean;

import org.apache.commons.lang.WordUtils;

/**
 *  The available object-types in the MD file's Type attribute of File Element.
 *  
 */
public enum MetadataType {

  SUBMISSION("AGD_"),
  STUDY("AGDS_"),
  SAMPLE("AGDN_"),
  EXPERIMENT("AGDX_"),
  // below must have file-elements.
  DATA("AGDR_"),
  ANALYSIS("AGDZ_"),
  // above must have file-elements.
  DAC("AGDC_"),
  DATASET("AGDD_"),
  POLICY("AGDP_")
;

  /**
   * ID prefix for this type, e.g. "AGDS_" for STUDY.
   */
  private String prefix;
  
  private MetadataType(String prefix) {
    this.prefix=prefix;
  }
  
  /**
   *  return the prefix of MD IDs.
   *  
   */
  public String getPrefix() { return this.prefix; }
  
  /**
   *  tells if the given type has file-elements.
   */
  public static boolean hasFileElement(MetadataType type) {
    boolean result=false;
    // Only DATA and ANALYSIS return true. A null type throws NullPointerException from the switch.
    switch(type) {
      case DATA:
      case ANALYSIS:
        result=true;
    }
    return result;
  }

  /**
   *  the conversion value (int) -> enum.
   *  
   */
  public static MetadataType valueOf(int number) {
    // Matches on declaration position, so reordering the constants changes the mapping. A number
    // outside 0..8 returns null.
    MetadataType result=null;
    for(MetadataType obj:MetadataType.values()) { 
      if(obj.ordinal()==number) result=obj; 
    }
    return result;
  }
  
  /**
   *  set the first letter of name as uppercase. 
   */
  public String capitalise() {
    // capitalizeFully also lowercases the remaining letters, e.g. DATASET becomes "Dataset".
    return WordUtils.capitalizeFully(this.name());
  }
  
  /**
   *  simple wrapper method of capitalise().
   */
  public String getName4Web() { return this.capitalise(); }
  
}
