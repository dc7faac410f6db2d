/*
 * Holds one row of the tctg_cat_category table as a mutable value with a getter and setter for
 * each of its eight fields. The no-arg constructor fills sentinel defaults: -1 for integers and an
 * empty string for strings, the same values GenCtgCatCategoryTable substitutes for SQL NULL
 * columns. The full constructor is what the table class uses to build objects from result-set
 * rows. String setters and the full constructor route values through StringUtils.checkStringLength
 * with a limit of 3000, the length the table metadata gives the varchar2 columns.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgCatCategory
  implements Cloneable
{

  /**
   * Shared zero-length array that GenCtgCatCategoryTable passes to toArray, so query results come
   * back typed as GenCtgCatCategory[].
   */
  public static final GenCtgCatCategory [] EMPTY_ARRAY = new GenCtgCatCategory[0];

  protected int m_companyId;
  
  protected int m_catTreeId;
  
  protected int m_id;
  
  protected String m_code;
  
  protected String m_displayName;
  
  protected int m_versionId;
  
  protected int m_nextVersionId;
  
  protected String m_collabInfo;
  

  public int getCompanyId() {
    return m_companyId;
  }
  public void setCompanyId(int val) 
  {
    m_companyId = val;
  }
  

  public int getCatTreeId() {
    return m_catTreeId;
  }
  public void setCatTreeId(int val) 
  {
    m_catTreeId = val;
  }
  

  public int getId() {
    return m_id;
  }
  public void setId(int val) 
  {
    m_id = val;
  }
  

  public String getCode() {
    return m_code;
  }
  public void setCode(String val) 
  {
    m_code = StringUtils.checkStringLength(val, 3000);
  }
  

  public String getDisplayName() {
    return m_displayName;
  }
  public void setDisplayName(String val) 
  {
    m_displayName = StringUtils.checkStringLength(val, 3000);
  }
  

  public int getVersionId() {
    return m_versionId;
  }
  public void setVersionId(int val) 
  {
    m_versionId = val;
  }
  

  public int getNextVersionId() {
    return m_nextVersionId;
  }
  public void setNextVersionId(int val) 
  {
    m_nextVersionId = val;
  }
  

  public String getCollabInfo() {
    return m_collabInfo;
  }
  public void setCollabInfo(String val) 
  {
    m_collabInfo = StringUtils.checkStringLength(val, 3000);
  }
  

  public String toString() {
    return new StringBuffer()
      .append("<== object 'GenCtgCatCategory'\n    m_companyId = '").append(m_companyId)
      .append("'\n    m_catTreeId = '").append(m_catTreeId)
      .append("'\n    m_id = '").append(m_id)
      .append("'\n    m_code = '").append(m_code)
      .append("'\n    m_displayName = '").append(m_displayName)
      .append("'\n    m_versionId = '").append(m_versionId)
      .append("'\n    m_nextVersionId = '").append(m_nextVersionId)
      .append("'\n    m_collabInfo = '").append(m_collabInfo)
      .append("'\n==>\n")
      .toString();
  }
  
  /**
   * Object.clone makes a field-by-field copy; every field is an int or an immutable String, so the
   * copy shares no mutable state with the source.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();  
  }
  
  /**
   * Called first by both constructors; the full constructor then overwrites every field, so these
   * values survive only through the no-arg constructor.
   */
  private final void initDefaults() {
    m_companyId = -1;
    m_catTreeId = -1;
    m_id = -1;
    m_code = "";
    m_displayName = "";
    m_versionId = -1;
    m_nextVersionId = -1;
    m_collabInfo = "";
  }

  
  public GenCtgCatCategory() {
    initDefaults();
  }

  
  // Use this ctor to create a valid transient object
  public GenCtgCatCategory(
    int companyId
    , int catTreeId
    , int id
    , String code
    , String displayName
    , int versionId
    , int nextVersionId
    , String collabInfo
  ) {
    initDefaults();
    m_companyId = companyId;
    m_catTreeId = catTreeId;
    m_id = id;
    // Unlike the setters, the constructor first passes each string through StringUtils.checkString
    // with an empty-string second argument, and only then applies the 3000 length check.
    m_code = StringUtils.checkStringLength(StringUtils.checkString(code, ""), 3000);
    m_displayName = StringUtils.checkStringLength(StringUtils.checkString(displayName, ""), 3000);
    m_versionId = versionId;
    m_nextVersionId = nextVersionId;
    m_collabInfo = StringUtils.checkStringLength(StringUtils.checkString(collabInfo, ""), 3000);
  }
}
