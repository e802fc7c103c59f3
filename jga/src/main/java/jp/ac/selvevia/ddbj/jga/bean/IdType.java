package jp.ac.selvevia.ddbj.jga.bean;

/**
 *  The available identifier-types in the MD file's Type attribute of File Element.
 *  
 */
public enum IdType {

  /**
   * Constant names are stored as text by FileEntry.enumTypeId, so renaming one changes the stored
   * value.
   */
  accession,
  alias
;
  
}
