/*
 * Holds one record of six int fields with a getter and setter each, a multi-line toString for
 * logging, and clone. Every field starts at -1 through the instance initializer, and the
 * six-argument constructor then overwrites all of them.
 */
package austin.gendb;

public class GenCtgCtcCattocatInhrule implements Cloneable {

  protected int     m_companyId;
  protected int     m_srcCtrId;
  protected int     m_dstCtrId;
  protected int     m_order;
  protected int     m_versionId;
  protected int     m_nextVersionId;

  public int getCompanyId() { return m_companyId; }
  public void setCompanyId(int a_companyId) { m_companyId = a_companyId; }

  public int getSrcCtrId() { return m_srcCtrId; }
  public void setSrcCtrId(int a_srcCtrId) { m_srcCtrId = a_srcCtrId; }

  public int getDstCtrId() { return m_dstCtrId; }
  public void setDstCtrId(int a_dstCtrId) { m_dstCtrId = a_dstCtrId; }

  public int getOrder() { return m_order; }
  public void setOrder(int a_order) { m_order = a_order; }

  public int getVersionId() { return m_versionId; }
  public void setVersionId(int a_versionId) { m_versionId = a_versionId; }

  public int getNextVersionId() { return m_nextVersionId; }
  public void setNextVersionId(int a_nextVersionId) { m_nextVersionId = a_nextVersionId; }

  /**
   * Prints each field as name = 'value' on its own line, between a header line naming the class
   * and a closing ==> line.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("<== object 'GenCtgCtcCattocatInhrule'").append("\n");
    buf.append("    m_companyId = '").append(m_companyId).append("'").append("\n");
    buf.append("    m_srcCtrId = '").append(m_srcCtrId).append("'").append("\n");
    buf.append("    m_dstCtrId = '").append(m_dstCtrId).append("'").append("\n");
    buf.append("    m_order = '").append(m_order).append("'").append("\n");
    buf.append("    m_versionId = '").append(m_versionId).append("'").append("\n");
    buf.append("    m_nextVersionId = '").append(m_nextVersionId).append("'").append("\n");

    buf.append("==>").append("\n");

    return buf.toString();
  }

  /**
   * Object.clone copies the six int fields, and since all are primitives the copy shares no state
   * with the original.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * A single shared zero-length array, usable where a typed empty result or a toArray template is
   * needed.
   */
  public static final GenCtgCtcCattocatInhrule [] EMPTY_ARRAY = new GenCtgCtcCattocatInhrule[0];

  {
    // Runs before either constructor's body, so the no-argument constructor yields a record with
    // all six fields at -1.
    initFields();
  }

  private final void  initFields() {

    m_companyId = -1;
    m_srcCtrId = -1;
    m_dstCtrId = -1;
    m_order = -1;
    m_versionId = -1;
    m_nextVersionId = -1;
  }

  public GenCtgCtcCattocatInhrule()  {
  }

  public GenCtgCtcCattocatInhrule(
    int     companyId,
    int     srcCtrId,
    int     dstCtrId,
    int     order,
    int     versionId,
    int     nextVersionId
  ) {
    this.m_companyId = companyId;
    this.m_srcCtrId = srcCtrId;
    this.m_dstCtrId = dstCtrId;
    this.m_order = order;
    this.m_versionId = versionId;
    this.m_nextVersionId = nextVersionId;
  }

}
