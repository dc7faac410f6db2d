/*
 * Value holder for one row of nine int fields: source and destination ids, an order and parent
 * order, and a version id with the next version id. The no-arg constructor sets every field to -1.
 * The full constructor runs those defaults and then assigns each field from its argument in
 * declaration order. There is no string field and no value checking, so the setters store whatever
 * they are given.
 */
package austin.gendb;

public class GenCtgFrtFlatRuleTargets
  implements Cloneable
{

  // Static array of 0
  public static final GenCtgFrtFlatRuleTargets[] EMPTY_ARRAY = new GenCtgFrtFlatRuleTargets[0];

  /**
   * Leaves all nine fields at -1.
   */
  public GenCtgFrtFlatRuleTargets()
  {
    initFields();
  }

  /**
   * Both constructors call this first, so a freshly built object never holds Java's zero default.
   */
  private final void initFields()
  {

    // Property srcCtgId
    m_srcCtgId = -1;

    // Property srcCtrId
    m_srcCtrId = -1;

    // Property dstCtgId
    m_dstCtgId = -1;

    // Property dstCtrId
    m_dstCtrId = -1;

    // Property dstCtrCtgId
    m_dstCtrCtgId = -1;

    // Property order
    m_order = -1;

    // Property parentOrder
    m_parentOrder = -1;

    // Property versionId
    m_versionId = -1;

    // Property nextVersionId
    m_nextVersionId = -1;

  }

  /**
   * Arguments map one to one onto the fields in declaration order; all are ints, so a wrong order
   * compiles without error.
   */
  public GenCtgFrtFlatRuleTargets(int ctg_frt_src_ctg_id,
                                  int ctg_frt_src_ctr_id,
                                  int ctg_frt_dst_ctg_id,
                                  int ctg_frt_dst_ctr_id,
                                  int ctg_frt_dst_ctr_ctg_id,
                                  int ctg_frt_order,
                                  int ctg_frt_parent_order,
                                  int ctg_frt_version_id,
                                  int ctg_frt_next_version_id)
  {
    initFields();

    // srcCtgId
    m_srcCtgId = ctg_frt_src_ctg_id;

    // srcCtrId
    m_srcCtrId = ctg_frt_src_ctr_id;

    // dstCtgId
    m_dstCtgId = ctg_frt_dst_ctg_id;

    // dstCtrId
    m_dstCtrId = ctg_frt_dst_ctr_id;

    // dstCtrCtgId
    m_dstCtrCtgId = ctg_frt_dst_ctr_ctg_id;

    // order
    m_order = ctg_frt_order;

    // parentOrder
    m_parentOrder = ctg_frt_parent_order;

    // versionId
    m_versionId = ctg_frt_version_id;

    // nextVersionId
    m_nextVersionId = ctg_frt_next_version_id;

  }

  public int getSrcCtgId()
  {
    return m_srcCtgId;
  }

  public void setSrcCtgId(int aSrcCtgId)
  {
    m_srcCtgId = (aSrcCtgId);
  }

  public int getSrcCtrId()
  {
    return m_srcCtrId;
  }

  public void setSrcCtrId(int aSrcCtrId)
  {
    m_srcCtrId = (aSrcCtrId);
  }

  public int getDstCtgId()
  {
    return m_dstCtgId;
  }

  public void setDstCtgId(int aDstCtgId)
  {
    m_dstCtgId = (aDstCtgId);
  }

  public int getDstCtrId()
  {
    return m_dstCtrId;
  }

  public void setDstCtrId(int aDstCtrId)
  {
    m_dstCtrId = (aDstCtrId);
  }

  public int getDstCtrCtgId()
  {
    return m_dstCtrCtgId;
  }

  public void setDstCtrCtgId(int aDstCtrCtgId)
  {
    m_dstCtrCtgId = (aDstCtrCtgId);
  }

  public int getOrder()
  {
    return m_order;
  }

  public void setOrder(int aOrder)
  {
    m_order = (aOrder);
  }

  public int getParentOrder()
  {
    return m_parentOrder;
  }

  public void setParentOrder(int aParentOrder)
  {
    m_parentOrder = (aParentOrder);
  }

  public int getVersionId()
  {
    return m_versionId;
  }

  public void setVersionId(int aVersionId)
  {
    m_versionId = (aVersionId);
  }

  public int getNextVersionId()
  {
    return m_nextVersionId;
  }

  public void setNextVersionId(int aNextVersionId)
  {
    m_nextVersionId = (aNextVersionId);
  }

  /**
   * Object.clone copies each int field, so the clone is fully independent of the source.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * Prints each field as name = 'value' on its own line in declaration order, between the <== and
   * ==> markers.
   */
  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("<== object 'GenCtgFrtFlatRuleTargets'\n");
    buff.append("    m_srcCtgId = '").append(m_srcCtgId).append("'\n");
    buff.append("    m_srcCtrId = '").append(m_srcCtrId).append("'\n");
    buff.append("    m_dstCtgId = '").append(m_dstCtgId).append("'\n");
    buff.append("    m_dstCtrId = '").append(m_dstCtrId).append("'\n");
    buff.append("    m_dstCtrCtgId = '").append(m_dstCtrCtgId).append("'\n");
    buff.append("    m_order = '").append(m_order).append("'\n");
    buff.append("    m_parentOrder = '").append(m_parentOrder).append("'\n");
    buff.append("    m_versionId = '").append(m_versionId).append("'\n");
    buff.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
    buff.append("==>\n");
    return buff.toString();
  }

  /**
   * Protected, so subclasses in other packages can also read and write these fields directly.
   */
  protected int m_srcCtgId;
  protected int m_srcCtrId;
  protected int m_dstCtgId;
  protected int m_dstCtrId;
  protected int m_dstCtrCtgId;
  protected int m_order;
  protected int m_parentOrder;
  protected int m_versionId;
  protected int m_nextVersionId;

}
