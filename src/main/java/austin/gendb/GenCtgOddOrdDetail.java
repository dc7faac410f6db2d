/*
 * Holds one order detail row as plain fields with getters and setters, starting every field at -1
 * or the empty string. The ten-argument constructor applies those defaults and then fills all
 * fields at once. toString prints each field in declaration order.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgOddOrdDetail
  implements Cloneable
{
  /**
   * Shared zero-length array; being empty it cannot be changed, so one instance serves all
   * callers.
   */
  public static final GenCtgOddOrdDetail[] EMPTY_ARRAY = new GenCtgOddOrdDetail[0];
  protected int m_companyId;
  protected int m_ordId;
  protected int m_catalogId;
  protected int m_catTreeId;
  protected int m_parentId;
  protected int m_childId;
  protected String m_type;
  protected int m_order;
  protected int m_versionId;
  protected int m_nextVersionId;

  public int getCompanyId()
  {
    return this.m_companyId; } 
  public void setCompanyId(int val) { this.m_companyId = val; } 
  public int getOrdId() {
    return this.m_ordId; } 
  public void setOrdId(int val) { this.m_ordId = val; } 
  public int getCatalogId() {
    return this.m_catalogId; } 
  public void setCatalogId(int val) { this.m_catalogId = val; } 
  public int getCatTreeId() {
    return this.m_catTreeId; } 
  public void setCatTreeId(int val) { this.m_catTreeId = val; } 
  public int getParentId() {
    return this.m_parentId; } 
  public void setParentId(int val) { this.m_parentId = val; } 
  public int getChildId() {
    return this.m_childId; } 
  public void setChildId(int val) { this.m_childId = val; } 
  public String getType() {
    return this.m_type; } 
  /**
   * Only the type setter applies StringUtils.checkStringLength, with limit 100; the other setters
   * store values unchanged.
   */
  public void setType(String val) { this.m_type = StringUtils.checkStringLength(val, 100); } 
  public int getOrder() {
    return this.m_order; } 
  public void setOrder(int val) { this.m_order = val; } 
  public int getVersionId() {
    return this.m_versionId; } 
  public void setVersionId(int val) { this.m_versionId = val; } 
  public int getNextVersionId() {
    return this.m_nextVersionId; } 
  public void setNextVersionId(int val) { this.m_nextVersionId = val; }

  /**
   * Each field is printed as its name and quoted value on its own line, between start and end
   * markers.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("<== object 'GenCtgOddOrdDetail'\n");

    sb.append("    m_companyId = '");
    sb.append(this.m_companyId);
    sb.append("'\n");

    sb.append("    m_ordId = '");
    sb.append(this.m_ordId);
    sb.append("'\n");

    sb.append("    m_catalogId = '");
    sb.append(this.m_catalogId);
    sb.append("'\n");

    sb.append("    m_catTreeId = '");
    sb.append(this.m_catTreeId);
    sb.append("'\n");

    sb.append("    m_parentId = '");
    sb.append(this.m_parentId);
    sb.append("'\n");

    sb.append("    m_childId = '");
    sb.append(this.m_childId);
    sb.append("'\n");

    sb.append("    m_type = '");
    sb.append(this.m_type);
    sb.append("'\n");

    sb.append("    m_order = '");
    sb.append(this.m_order);
    sb.append("'\n");

    sb.append("    m_versionId = '");
    sb.append(this.m_versionId);
    sb.append("'\n");

    sb.append("    m_nextVersionId = '");
    sb.append(this.m_nextVersionId);
    sb.append("'\n");

    sb.append("==>\n");

    return sb.toString();
  }

  /**
   * Object.clone copies fields one by one. Every field is a primitive or a String, so the copy
   * shares no mutable state with the original.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * -1 and the empty string are the values of any field the caller does not set.
   */
  private final void initFields()
  {
    this.m_companyId = -1;
    this.m_ordId = -1;
    this.m_catalogId = -1;
    this.m_catTreeId = -1;
    this.m_parentId = -1;
    this.m_childId = -1;
    this.m_type = "";
    this.m_order = -1;
    this.m_versionId = -1;
    this.m_nextVersionId = -1;
  }

  public GenCtgOddOrdDetail()
  {
    initFields();
  }

  public GenCtgOddOrdDetail
  (
    int companyId,
    int ordId,
    int catalogId,
    int catTreeId,
    int parentId,
    int childId,
    String type,
    int order,
    int versionId,
    int nextVersionId
  )
  {
    initFields();
    this.m_companyId = companyId;
    this.m_ordId = ordId;
    this.m_catalogId = catalogId;
    this.m_catTreeId = catTreeId;
    this.m_parentId = parentId;
    this.m_childId = childId;
    // The constructor passes type through checkString with fallback "" before the length check, a
    // step setType does not take.
    this.m_type = StringUtils.checkStringLength(
      StringUtils.checkString(type, ""),
      100);
    this.m_order = order;
    this.m_versionId = versionId;
    this.m_nextVersionId = nextVersionId;
  }
}
