/*
 * Holds one node hierarchy row: company, spec, parent and child node ids, an order value, and a
 * version id pair. Every field starts at -1 through init, whether the object is built empty or
 * with values, and each can be read and written through plain getters and setters. clone gives a
 * field-by-field copy, and toString gives a multi-line dump of every field.
 */
package austin.gendb;

/**
 * DB table object for a node hierarchy row.
 */
public class GenCtgNohNodeHierarchy implements Cloneable
{
  /**
   * One zero-length array shared by all callers; having no elements it cannot be altered, so it
   * serves anywhere a typed empty array is needed.
   */
  public static final GenCtgNohNodeHierarchy[] EMPTY_ARRAY = new GenCtgNohNodeHierarchy[0];

  protected int m_companyId;
  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }

  protected int m_specId;
  public int getSpecId()
  {
    return m_specId;
  }

  public void setSpecId(int specId)
  {
    m_specId = specId;
  }

  protected int m_parentNodeId;
  public int getParentNodeId()
  {
    return m_parentNodeId;
  }

  public void setParentNodeId(int parentNodeId)
  {
    m_parentNodeId = parentNodeId;
  }

  protected int m_childNodeId;
  public int getChildNodeId()
  {
    return m_childNodeId;
  }

  public void setChildNodeId(int childNodeId)
  {
    m_childNodeId = childNodeId;
  }

  protected int m_order;
  public int getOrder()
  {
    return m_order;
  }

  public void setOrder(int order)
  {
    m_order = order;
  }

  protected int m_versionId;
  public int getVersionId()
  {
    return m_versionId;
  }

  public void setVersionId(int versionId)
  {
    m_versionId = versionId;
  }

  protected int m_nextVersionId;
  public int getNextVersionId()
  {
    return m_nextVersionId;
  }

  public void setNextVersionId(int nextVersionId)
  {
    m_nextVersionId = nextVersionId;
  }

    public String toString()
    {
        // Prints each field on its own line between "<==" and "==>" markers, with each value in
        // single quotes.
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenCtgNohNodeHierarchy'");
        sb.append('\n');
        sb.append("    m_companyId = '").append(m_companyId).append("'");
        sb.append('\n');
        sb.append("    m_specId = '").append(m_specId).append("'");
        sb.append('\n');
        sb.append("    m_parentNodeId = '").append(m_parentNodeId).append("'");
        sb.append('\n');
        sb.append("    m_childNodeId = '").append(m_childNodeId).append("'");
        sb.append('\n');
        sb.append("    m_order = '").append(m_order).append("'");
        sb.append('\n');
        sb.append("    m_versionId = '").append(m_versionId).append("'");
        sb.append('\n');
        sb.append("    m_nextVersionId = '").append(m_nextVersionId).append("'");
        sb.append('\n').append("==>").append('\n');
        return sb.toString();
    }

    public Object clone() throws CloneNotSupportedException
    {
        // This works because the class implements Cloneable; Object.clone copies each field, and
        // since all of them are ints, the copy shares nothing with the original.
        return super.clone();
    }

    private final void init() {
	// -1 marks a field not yet set, the same value GenCtgNodNodeTable substitutes for NULL numeric
	// columns.
	m_companyId = -1;
	m_specId = -1;
	m_parentNodeId = -1;
	m_childNodeId = -1;
	m_order = -1;
	m_versionId = -1;
	m_nextVersionId = -1;
    }
  /**
   * No argument constructor.
   */
    public GenCtgNohNodeHierarchy() {
	super();
	init();
    }

    public GenCtgNohNodeHierarchy(
        int companyId
, int specId
, int parentNodeId
, int childNodeId
, int order
, int versionId
, int nextVersionId
) {
	super();
	// init runs first and then every field is overwritten, so the -1 defaults have no lasting
	// effect on this path.
	init();
    this.m_companyId = companyId;
    this.m_specId = specId;
    this.m_parentNodeId = parentNodeId;
    this.m_childNodeId = childNodeId;
    this.m_order = order;
    this.m_versionId = versionId;
    this.m_nextVersionId = nextVersionId;
    }

}
