/*
 * Holds one row of category attribute data as a mutable object: company, category tree, category
 * and node ids, a value kept as a number, string or date, a version id pair and three ordering
 * integers. Both constructors start from initDefaults, which sets the ids and order fields to -1,
 * the string to "" and the number to Double.MIN_VALUE, leaving the date null. The eleven-argument
 * constructor then overwrites every field except m_rowOrder.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenCtgCabCategoryAttributes implements Cloneable
{
    /**
     * Zero-length typed array, usable as the toArray template when building result arrays of this
     * type.
     */
    public static final GenCtgCabCategoryAttributes[] EMPTY_ARRAY = new GenCtgCabCategoryAttributes[0];

    protected int m_companyId;
    protected int m_catTreeId;
    protected int m_categoryId;
    protected int m_nodeId;
    protected double m_valueNumeric;
    protected String m_valueString;
    protected Date m_valueDate;
    protected int m_versionId;
    protected int m_nextVersionId;
    protected int m_order;
    protected int m_parentOrder;
    protected int m_rowOrder;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int aCompanyId)
    {
        m_companyId = aCompanyId;
    }

    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    public void setCatTreeId(int aCatTreeId)
    {
        m_catTreeId = aCatTreeId;
    }

    public int getCategoryId()
    {
        return m_categoryId;
    }

    public void setCategoryId(int aCategoryId)
    {
        m_categoryId = aCategoryId;
    }

    public int getNodeId()
    {
        return m_nodeId;
    }

    public void setNodeId(int aNodeId)
    {
        m_nodeId = aNodeId;
    }

    public double getValueNumeric()
    {
        return m_valueNumeric;
    }

    public void setValueNumeric(double aValueNumeric)
    {
        m_valueNumeric = aValueNumeric;
    }

    public String getValueString()
    {
        return m_valueString;
    }

    /**
     * Unlike the constructor, this stores newValue as given, without passing it through
     * StringUtils.checkString.
     */
    public void setValueString(String newValue)
    {
        m_valueString = newValue;
    }

    public Date getValueDate()
    {
        return m_valueDate;
    }

    /**
     * The Date reference itself is stored, so later changes to the caller's Date object also show
     * through getValueDate.
     */
    public void setValueDate(Date aValueDate)
    {
        m_valueDate = aValueDate;
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int aVersionId)
    {
        m_versionId = aVersionId;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int aNextVersionId)
    {
        m_nextVersionId = aNextVersionId;
    }

    public int getOrder()
    {
        return m_order;
    }

    public void setOrder(int aOrder)
    {
        m_order = aOrder;
    }

    public int getParentOrder()
    {
        return m_parentOrder;
    }

    public void setParentOrder(int aParentOrder)
    {
        m_parentOrder = aParentOrder;
    }

    public int getRowOrder()
    {
        return m_rowOrder;
    }

    public void setRowOrder(int aRowOrder)
    {
        m_rowOrder = aRowOrder;
    }

    public String toString()
    {
        return new StringBuffer("<== object ").append("'GenCtgCabCategoryAttributes'\n")
              .append("    m_companyId = '").append(m_companyId).append("'\n")
              .append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
              .append("    m_categoryId = '").append(m_categoryId).append("'\n")
              .append("    m_nodeId = '").append(m_nodeId).append("'\n")
              .append("    m_valueNumeric = '").append(m_valueNumeric).append("'\n")
              .append("    m_valueString = '").append(m_valueString).append("'\n")
              .append("    m_valueDate = '").append(m_valueDate).append("'\n")
              .append("    m_versionId = '").append(m_versionId).append("'\n")
              .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
              .append("    m_order = '").append(m_order).append("'\n")
              .append("    m_parentOrder = '").append(m_parentOrder).append("'\n")
              .append("    m_rowOrder = '").append(m_rowOrder).append("'\n")
              .append("==>\n")
              .toString();
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the same m_valueDate object with
     * the original; mutating that Date through either one affects both.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Double.MIN_VALUE is the smallest positive double (about 4.9E-324), not the most negative
     * one, so the default numeric value lies just above zero; m_valueDate is not assigned here and
     * stays null.
     */
    private final void initDefaults()
    {
        m_companyId = -1;
        m_catTreeId = -1;
        m_categoryId = -1;
        m_nodeId = -1;
        m_valueNumeric = Double.MIN_VALUE;
        m_valueString = "";
        m_versionId = -1;
        m_nextVersionId = -1;
        m_order = -1;
        m_parentOrder = -1;
        m_rowOrder = -1;
    }

    public GenCtgCabCategoryAttributes()
    {
        initDefaults();
    }

    /**
     * Takes eleven values; m_rowOrder has no parameter and keeps -1 from initDefaults unless
     * setRowOrder is called.
     */
    public GenCtgCabCategoryAttributes(int companyId,
                                       int catTreeId,
                                       int categoryId,
                                       int nodeId,
                                       double valueNumeric,
                                       String valueString,
                                       Date valueDate,
                                       int versionId,
                                       int nextVersionId,
                                       int order,
                                       int parentOrder)
    {
        initDefaults();

        m_companyId = companyId;
        m_catTreeId = catTreeId;
        m_categoryId = categoryId;
        m_nodeId = nodeId;
        m_valueNumeric = valueNumeric;
        // Only the string goes through StringUtils.checkString with "" as its second argument;
        // there is no length check, unlike the catalog attribute class.
        m_valueString = StringUtils.checkString(valueString, "");
        m_valueDate = valueDate;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
        m_order = order;
        m_parentOrder = parentOrder;
    }

}
