/*
 * Holds one object action record made of two int ids and four strings. Both constructors start
 * from defaults of -1 and empty strings. Strings go through StringUtils.checkStringLength with
 * per-field limits of 60, 200, 1 and 1, and instances can be copied with clone.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecOacObjectAction
    implements Cloneable {

  /**
   * Shared default setup run by both constructors before any argument is applied, so ids start at
   * -1 and strings start empty.
   */
  private final void this_() {
    m_id = -1;
    m_name = "";
    m_desc = "";
    m_objectTypeId = -1;
    m_companyType = "";
    m_defaultObg = "";
  }


  public GenSecOacObjectAction() {
    this_();
  }

  public GenSecOacObjectAction(int pId,
                               String pName,
                               String pDesc,
                               int pObjectTypeId,
                               String pCompanyType,
                               String pDefaultObg) {
    this_();
    m_id = pId;
    // The full constructor first applies checkString with an empty-string fallback and then the
    // length check, while the setters apply only the length check to the raw argument.
    m_name = StringUtils.checkStringLength(StringUtils.checkString(pName, ""), 60);
    m_desc = StringUtils.checkStringLength(StringUtils.checkString(pDesc, ""), 200);
    m_objectTypeId = pObjectTypeId;
    m_companyType = StringUtils.checkStringLength(StringUtils.checkString(pCompanyType, ""), 1);
    m_defaultObg = StringUtils.checkStringLength(StringUtils.checkString(pDefaultObg, ""), 1);
  }


  /**
   * Shared zero-length array of this type.
   */
  public static final GenSecOacObjectAction EMPTY_ARRAY[] = new GenSecOacObjectAction[0];

  protected int m_id;
  protected String m_name;
  protected String m_desc;
  protected int m_objectTypeId;
  protected String m_companyType;
  protected String m_defaultObg;

  public int getId() {
    return m_id;
  }

  public void setId(int pId) {
    m_id = pId;
  }

  public String getName() {
    return m_name;
  }

  public void setName(String pName) {
    m_name = StringUtils.checkStringLength(pName, 60);
  }

  public String getDesc() {
    return m_desc;
  }

  public void setDesc(String pDesc) {
    m_desc = StringUtils.checkStringLength(pDesc, 200);
  }

  public int getObjectTypeId() {
    return m_objectTypeId;
  }

  public void setObjectTypeId(int pObjectTypeId) {
    m_objectTypeId = pObjectTypeId;
  }

  public String getCompanyType() {
    return m_companyType;
  }

  public void setCompanyType(String pCompanyType) {
    m_companyType = StringUtils.checkStringLength(pCompanyType, 1);
  }

  public String getDefaultObg() {
    return m_defaultObg;
  }

  public void setDefaultObg(String pDefaultObg) {
    m_defaultObg = StringUtils.checkStringLength(pDefaultObg, 1);
  }

  public String toString() {
    StringBuffer aBfr = new StringBuffer();
    aBfr.append("<== object 'GenSecOacObjectAction'\n");
    aBfr.append("    m_id = '").append(m_id).append("'\n");
    aBfr.append("    m_name = '").append(m_name).append("'\n");
    aBfr.append("    m_desc = '").append(m_desc).append("'\n");
    aBfr.append("    m_objectTypeId = '").append(m_objectTypeId).append("'\n");
    aBfr.append("    m_companyType = '").append(m_companyType).append("'\n");
    aBfr.append("    m_defaultObg = '").append(m_defaultObg).append("'\n==>\n");
    return aBfr.toString();
  }

  public Object clone()
      throws CloneNotSupportedException {
    // Shallow copy from Object.clone; since the fields are ints and strings, the copy shares only
    // immutable string values with the original.
    return (GenSecOacObjectAction) super.clone();
  }

}
