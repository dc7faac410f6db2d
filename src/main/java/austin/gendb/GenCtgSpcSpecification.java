package austin.gendb;

import austin.util.StringUtils;

/** 
 The GenCtgSpcSpecification holds a POJO Specification object.
*/
public class GenCtgSpcSpecification
  implements Cloneable
{
  public static final GenCtgSpcSpecification[] EMPTY_ARRAY = new GenCtgSpcSpecification[0];

  protected int    m_companyId;
  protected int    m_id;
  protected String m_name;
  protected String m_xml;
  /**
   * Returns getCompanyId value
   * @return m_companyId of type int
   */
  public int getCompanyId()
  {
    return m_companyId;
  }
  /**
   * sets companyId
   * @param companyId value of companyId
   */
  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }

  /**
   * Returns getId value
   * @return m_id of type int
   */
  public int getId()
  {
    return m_id;
  }
  /**
   * sets id
   * @param id value of id
   */
  public void setId(int id)
  {
    m_id = id;
  }

  /**
   * Returns getName value
   * @return m_name of type String
   */
  public String getName()
  {
    return m_name;
  }
  /**
   * sets name
   * @param name value of name
   */
  public void setName(String name)
  {
    // Keeps name within the varchar2(100) column; what happens to longer text depends on
    // checkStringLength.
    m_name = StringUtils.checkStringLength(name, 100);
  }

  /**
   * Returns getXml value
   * @return m_xml of type String
   */
  public String getXml()
  {
    return m_xml;
  }
  /**
   * sets xml
   * @param xml value of xml
   */
  public void setXml(String xml)
  {
    // The 3000 limit matches the column width used for values.
    m_xml = StringUtils.checkStringLength(xml, 3000);
  }

  public String toString()
  {
    return new StringBuffer()
      .append("<== object 'GenCtgSpcSpecification'")
      .append("\n    m_companyId = '").append(m_companyId).append("'")
      .append("\n    m_id = '").append(m_id).append("'")
      .append("\n    m_name = '").append(m_name).append("'")
      .append("\n    m_xml = '").append(m_xml).append("'")
      .append("\n==>\n").toString();
  }

  /**
   * A shallow copy; the fields are ints and immutable Strings, so the clone shares nothing that
   * can change.
   */
  public Object clone()
     throws CloneNotSupportedException
  {
    return super.clone();
  }
  
  /**
   * Gives -1 for ids and empty strings for text, matching the NULL defaults used when rows are
   * read.
   */
  private final void initFields()
  {
    m_companyId = -1;
    m_id = -1;
    m_name = "";
    m_xml = "";
  }

  public GenCtgSpcSpecification()
  {
    initFields();
  }
  
  /**
   * Constructs a GenCtgSpcSpecification with user-defined values.
   * @param companyId value of companyId
   * @param id value of id
   * @param name value of name; null is stored as an empty string
   * @param xml value of xml; null is stored as an empty string
   */
  public GenCtgSpcSpecification(int companyId, int id, String name, String xml)
  {
    // Runs first so fields never hold null, even before the arguments are assigned.
    initFields();
    
    m_companyId = companyId;
    m_id = id;
    // Null becomes "" before the length check, so m_name is never null after this constructor,
    // unlike setName.
    m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
    m_xml = StringUtils.checkStringLength(StringUtils.checkString(xml, ""), 3000);
  }

} // -- done with GenCtgSpcSpecification
