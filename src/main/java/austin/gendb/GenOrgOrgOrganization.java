/*
 * Value holder for one organization record with eight fields, each read and written through plain
 * getters and setters. Each constructor calls init first, which sets every int to -1 and every
 * string to "". The full constructor then overwrites them with the given values. String values
 * pass through StringUtils.checkStringLength with limits of 100 or 500, and the constructor also
 * maps them through checkString with "" first.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenOrgOrgOrganization implements Cloneable {

  /**
   * Shared zero-length array for typed toArray calls and empty results.
   */
  public static final GenOrgOrgOrganization[] EMPTY_ARRAY = new GenOrgOrgOrganization[0];

  /*
   * When adding new member variables to this class, initialize them in the init() method.
   */
  protected int m_companyId;
  protected int m_organizationId;
  protected String m_name;
  protected String m_referenceId;
  protected int m_orgTypeId;
  protected int m_parentOrganizationId;
  protected String m_orgIcon;
  protected int m_objectGroupId;

  public int getCompanyId() { return m_companyId; }
  public void setCompanyId(int aCompanyId) { m_companyId = aCompanyId; }

  public int getOrganizationId() { return m_organizationId; }
  public void setOrganizationId(int aOrganizationId) { m_organizationId = aOrganizationId; }

  public String getName() { return m_name; }
  /**
   * Unlike the constructor, the setter skips checkString, so what a null name becomes depends only
   * on checkStringLength.
   */
  public void setName(String aName) {
    m_name = StringUtils.checkStringLength(aName, 100);
  }

  public String getReferenceId() { return m_referenceId; }
  public void setReferenceId(String aReferenceId) {
    m_referenceId = StringUtils.checkStringLength(aReferenceId, 100);
  }

  public int getOrgTypeId() { return m_orgTypeId; }
  public void setOrgTypeId(int aOrgTypeId) { m_orgTypeId = aOrgTypeId; }

  public int getParentOrganizationId() { return m_parentOrganizationId; }
  public void setParentOrganizationId(int aParentOrganizationId) { m_parentOrganizationId = aParentOrganizationId; }

  public String getOrgIcon() { return m_orgIcon; }
  public void setOrgIcon(String aOrgIcon) {
    m_orgIcon = StringUtils.checkStringLength(aOrgIcon, 500);
  }

  public int getObjectGroupId() { return m_objectGroupId; }
  public void setObjectGroupId(int aObjectGroupId) { m_objectGroupId = aObjectGroupId; }


  public String toString() {
    StringBuffer buf = new StringBuffer("<== object 'GenOrgOrgOrganization'\n");
    buf.append("    m_companyId = '").append(m_companyId).append("'\n");
    buf.append("    m_organizationId = '").append(m_organizationId).append("'\n");
    buf.append("    m_name = '").append(m_name).append("'\n");
    buf.append("    m_referenceId = '").append(m_referenceId).append("'\n");
    buf.append("    m_orgTypeId = '").append(m_orgTypeId).append("'\n");
    buf.append("    m_parentOrganizationId = '").append(m_parentOrganizationId).append("'\n");
    buf.append("    m_orgIcon = '").append(m_orgIcon).append("'\n");
    buf.append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n");
    buf.append("==>\n");
    return buf.toString();
  }

  /**
   * Object.clone copies all eight fields; the String fields stay shared references, and Strings
   * are immutable.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
  private final void init() {
    m_companyId = -1;
    m_organizationId = -1;
    m_name = "";
    m_referenceId = "";
    m_orgTypeId = -1;
    m_parentOrganizationId = -1;
    m_orgIcon = "";
    m_objectGroupId = -1;
  }

  public GenOrgOrgOrganization() {
    init();
  }

  public GenOrgOrgOrganization(
     int aCompanyId,
     int aOrganizationId,
     String aName,
     String aReferenceId,
     int aOrgTypeId,
     int aParentOrganizationId,
     String aOrgIcon,
     int aObjectGroupId
  ) {
    init();
    m_companyId = aCompanyId;
    m_organizationId = aOrganizationId;
    // checkString with "" runs before the length check, which then applies the same 100 limit as
    // setName.
    m_name = StringUtils.checkStringLength(StringUtils.checkString(aName, ""), 100);
    m_referenceId = StringUtils.checkStringLength(StringUtils.checkString(aReferenceId, ""), 100);
    m_orgTypeId = aOrgTypeId;
    m_parentOrganizationId = aParentOrganizationId;
    m_orgIcon = StringUtils.checkStringLength(StringUtils.checkString(aOrgIcon, ""), 500);
    m_objectGroupId = aObjectGroupId;
  }
}
