/*
 * Value holder for one row with fourteen fields: eleven int ids and positions, one String accum
 * and two version ids. The no-arg constructor leaves every int at -1 and accum at "". The full
 * constructor assigns each field from its argument after running the same defaults. Getters and
 * setters read and write the protected fields directly; accum is the only field whose value goes
 * through StringUtils checks.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgFltInhFlatTargets
  implements Cloneable
{

  // Static array of 0
  public static final GenCtgFltInhFlatTargets[] EMPTY_ARRAY = new GenCtgFltInhFlatTargets[0];

  /**
   * Leaves every int field at -1 and accum at "", so -1 can stand for a value that was never set.
   */
  public GenCtgFltInhFlatTargets()
  {
    initFields();
  }

  /**
   * Runs first in both constructors, so the full constructor starts from these defaults before it
   * overwrites them.
   */
  private final void initFields()
  {

    // Property companyId
    m_companyId = -1;

    // Property ruleId
    m_ruleId = -1;

    // Property srcCtgId
    m_srcCtgId = -1;

    // Property srcCtrId
    m_srcCtrId = -1;

    // Property nodeId
    m_nodeId = -1;

    // Property dstCtgId
    m_dstCtgId = -1;

    // Property dstCtrId
    m_dstCtrId = -1;

    // Property dstCtrCtgId
    m_dstCtrCtgId = -1;

    // Property order
    m_order = -1;

    // Property depth
    m_depth = -1;

    // Property parentOrder
    m_parentOrder = -1;

    // Property accum
    m_accum = "";

    // Property versionId
    m_versionId = -1;

    // Property nextVersionId
    m_nextVersionId = -1;

  }

  /**
   * Arguments follow the field order in the class, so callers must pass them positionally in that
   * order.
   */
  public GenCtgFltInhFlatTargets(int ctg_iflt_company_id,
                                 int ctg_iflt_rule_id,
                                 int ctg_iflt_src_ctg_id,
                                 int ctg_iflt_src_ctr_id,
                                 int ctg_iflt_node_id,
                                 int ctg_iflt_dst_ctg_id,
                                 int ctg_iflt_dst_ctr_id,
                                 int ctg_iflt_dst_ctr_ctg_id,
                                 int ctg_iflt_order,
                                 int ctg_iflt_depth,
                                 int ctg_iflt_parent_order,
                                 String ctg_iflt_accum,
                                 int ctg_iflt_version_id,
                                 int ctg_iflt_next_version_id)
  {
    initFields();

    // companyId
    m_companyId = ctg_iflt_company_id;

    // ruleId
    m_ruleId = ctg_iflt_rule_id;

    // srcCtgId
    m_srcCtgId = ctg_iflt_src_ctg_id;

    // srcCtrId
    m_srcCtrId = ctg_iflt_src_ctr_id;

    // nodeId
    m_nodeId = ctg_iflt_node_id;

    // dstCtgId
    m_dstCtgId = ctg_iflt_dst_ctg_id;

    // dstCtrId
    m_dstCtrId = ctg_iflt_dst_ctr_id;

    // dstCtrCtgId
    m_dstCtrCtgId = ctg_iflt_dst_ctr_ctg_id;

    // order
    m_order = ctg_iflt_order;

    // depth
    m_depth = ctg_iflt_depth;

    // parentOrder
    m_parentOrder = ctg_iflt_parent_order;

    // accum
    m_accum = StringUtils.checkStringLength(StringUtils.checkString(ctg_iflt_accum, ""), 1);

    // versionId
    m_versionId = ctg_iflt_version_id;

    // nextVersionId
    m_nextVersionId = ctg_iflt_next_version_id;

  }

  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId(int aCompanyId)
  {
    m_companyId = (aCompanyId);
  }

  public int getRuleId()
  {
    return m_ruleId;
  }

  public void setRuleId(int aRuleId)
  {
    m_ruleId = (aRuleId);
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

  public int getNodeId()
  {
    return m_nodeId;
  }

  public void setNodeId(int aNodeId)
  {
    m_nodeId = (aNodeId);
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

  public int getDepth()
  {
    return m_depth;
  }

  public void setDepth(int aDepth)
  {
    m_depth = (aDepth);
  }

  public int getParentOrder()
  {
    return m_parentOrder;
  }

  public void setParentOrder(int aParentOrder)
  {
    m_parentOrder = (aParentOrder);
  }

  public String getAccum()
  {
    return m_accum;
  }

  /**
   * Applies only checkStringLength with a limit of 1, skipping the checkString step the
   * constructor uses.
   */
  public void setAccum(String aAccum)
  {
    String finalValue = StringUtils.checkStringLength((aAccum), 1);
    m_accum = (finalValue);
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
   * Object.clone copies each field, and since the fields are ints and an immutable String, the
   * copy shares no mutable state with the source.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * Lists each field as name = 'value' on its own line between the <== and ==> markers, in
   * declaration order.
   */
  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("<== object 'GenCtgFltInhFlatTargets'\n");
    buff.append("    m_companyId = '").append(m_companyId).append("'\n");
    buff.append("    m_ruleId = '").append(m_ruleId).append("'\n");
    buff.append("    m_srcCtgId = '").append(m_srcCtgId).append("'\n");
    buff.append("    m_srcCtrId = '").append(m_srcCtrId).append("'\n");
    buff.append("    m_nodeId = '").append(m_nodeId).append("'\n");
    buff.append("    m_dstCtgId = '").append(m_dstCtgId).append("'\n");
    buff.append("    m_dstCtrId = '").append(m_dstCtrId).append("'\n");
    buff.append("    m_dstCtrCtgId = '").append(m_dstCtrCtgId).append("'\n");
    buff.append("    m_order = '").append(m_order).append("'\n");
    buff.append("    m_depth = '").append(m_depth).append("'\n");
    buff.append("    m_parentOrder = '").append(m_parentOrder).append("'\n");
    buff.append("    m_accum = '").append(m_accum).append("'\n");
    buff.append("    m_versionId = '").append(m_versionId).append("'\n");
    buff.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
    buff.append("==>\n");
    return buff.toString();
  }

  /**
   * Protected fields can be written directly by subclasses, bypassing the checks in setAccum.
   */
  protected int m_companyId;
  protected int m_ruleId;
  protected int m_srcCtgId;
  protected int m_srcCtrId;
  protected int m_nodeId;
  protected int m_dstCtgId;
  protected int m_dstCtrId;
  protected int m_dstCtrCtgId;
  protected int m_order;
  protected int m_depth;
  protected int m_parentOrder;
  protected String m_accum;
  protected int m_versionId;
  protected int m_nextVersionId;

}
