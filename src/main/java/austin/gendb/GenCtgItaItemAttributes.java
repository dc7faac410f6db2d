package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

/**
 * Model class for 'GenCtgItaItemAttributes'
 */
public class GenCtgItaItemAttributes implements Cloneable
{

    /**
     * Empty array.
     */
    public static final GenCtgItaItemAttributes[] EMPTY_ARRAY = new GenCtgItaItemAttributes[0];


    /**
     * Getter method for m_companyId.
     */
    public int getCompanyId()
    {
        return m_companyId;
    }


    /**
     * Setter method for m_companyId.
     */
    public void setCompanyId(int companyId)
    {
        this.m_companyId = companyId;
    }


    /**
     * Getter method for m_catalogId.
     */
    public int getCatalogId()
    {
        return m_catalogId;
    }


    /**
     * Setter method for m_catalogId.
     */
    public void setCatalogId(int catalogId)
    {
        this.m_catalogId = catalogId;
    }


    /**
     * Getter method for m_itemId.
     */
    public int getItemId()
    {
        return m_itemId;
    }


    /**
     * Setter method for m_itemId.
     */
    public void setItemId(int itemId)
    {
        this.m_itemId = itemId;
    }


    /**
     * Getter method for m_nodeId.
     */
    public int getNodeId()
    {
        return m_nodeId;
    }


    /**
     * Setter method for m_nodeId.
     */
    public void setNodeId(int nodeId)
    {
        this.m_nodeId = nodeId;
    }


    /**
     * Getter method for m_valueNumeric.
     */
    public double getValueNumeric()
    {
        return m_valueNumeric;
    }


    /**
     * Setter method for m_valueNumeric.
     */
    public void setValueNumeric(double valueNumeric)
    {
        this.m_valueNumeric = valueNumeric;
    }


    /**
     * Getter method for m_valueString.
     */
    public String getValueString()
    {
        return m_valueString;
    }


    /**
     * Setter method for m_valueString.
     */
    public void setValueString(String valueString)
    {
        this.m_valueString = valueString;
    }


    /**
     * Getter method for m_valueDate.
     */
    public Date getValueDate()
    {
        return m_valueDate;
    }


    /**
     * Setter method for m_valueDate.
     */
    public void setValueDate(Date valueDate)
    {
        this.m_valueDate = valueDate;
    }


    /**
     * Getter method for m_versionId.
     */
    public int getVersionId()
    {
        return m_versionId;
    }


    /**
     * Setter method for m_versionId.
     */
    public void setVersionId(int versionId)
    {
        this.m_versionId = versionId;
    }


    /**
     * Getter method for m_nextVersionId.
     */
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }


    /**
     * Setter method for m_nextVersionId.
     */
    public void setNextVersionId(int nextVersionId)
    {
        this.m_nextVersionId = nextVersionId;
    }


    /**
     * Getter method for m_order.
     */
    public int getOrder()
    {
        return m_order;
    }


    /**
     * Setter method for m_order.
     */
    public void setOrder(int order)
    {
        this.m_order = order;
    }


    /**
     * Getter method for m_parentOrder.
     */
    public int getParentOrder()
    {
        return m_parentOrder;
    }


    /**
     * Setter method for m_parentOrder.
     */
    public void setParentOrder(int parentOrder)
    {
        this.m_parentOrder = parentOrder;
    }


    /**
     * Getter method for m_rowOrder.
     */
    public int getRowOrder()
    {
        return m_rowOrder;
    }


    /**
     * Setter method for m_rowOrder.
     */
    public void setRowOrder(int rowOrder)
    {
        this.m_rowOrder = rowOrder;
    }


    /**
     * Print data.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer( "<== object 'GenCtgItaItemAttributes'\n" );
        sb.append("    m_companyId = '").append(m_companyId).append("'\n");
        sb.append("    m_catalogId = '").append(m_catalogId).append("'\n");
        sb.append("    m_itemId = '").append(m_itemId).append("'\n");
        sb.append("    m_nodeId = '").append(m_nodeId).append("'\n");
        sb.append("    m_valueNumeric = '").append(m_valueNumeric).append("'\n");
        sb.append("    m_valueString = '").append(m_valueString).append("'\n");
        sb.append("    m_valueDate = '").append(m_valueDate).append("'\n");
        sb.append("    m_versionId = '").append(m_versionId).append("'\n");
        sb.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
        sb.append("    m_order = '").append(m_order).append("'\n");
        sb.append("    m_parentOrder = '").append(m_parentOrder).append("'\n");
        sb.append("    m_rowOrder = '").append(m_rowOrder).append("'\n");
        sb.append( "==>\n" );
        return sb.toString();
    }


    /**
     * Shallow clone; m_valueDate is shared with the copy.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


    private final void init()
    {
        m_companyId = -1;
        m_catalogId = -1;
        m_itemId = -1;
        m_nodeId = -1;
        // Double.MIN_VALUE is the smallest positive double, not a negative value. An unset numeric
        // value is therefore a tiny positive number, not -1 like the int fields.
        m_valueNumeric = Double.MIN_VALUE;
        // An unset string is empty rather than null, so toString and callers see "" unless a
        // setter stores null.
        m_valueString = "";
        m_versionId = -1;
        m_nextVersionId = -1;
        m_order = -1;
        m_parentOrder = -1;
        m_rowOrder = -1;
    }


    /**
     * Constructor.
     */
    public GenCtgItaItemAttributes()
    {
        // m_valueDate is not set by init and stays null until assigned.
        init();
    }


    /**
     * Value only constructor (aka forward only constructor). This
     * constructor can be used to populate the object.
     */
    public GenCtgItaItemAttributes(
            int       companyId,
            int       catalogId,
            int       itemId,
            int       nodeId,
            double    valueNumeric,
            String    valueString,
            Date      valueDate,
            int       versionId,
            int       nextVersionId,
            int       order,
            int       parentOrder)
    {
        // init runs first so that m_rowOrder, which has no constructor parameter, keeps -1.
        init();
        this.m_companyId = companyId;
        this.m_catalogId = catalogId;
        this.m_itemId = itemId;
        this.m_nodeId = nodeId;
        this.m_valueNumeric = valueNumeric;
        // The string argument goes through StringUtils.checkString with "" as the second argument,
        // in line with the empty default set by init.
        this.m_valueString = StringUtils.checkString(valueString, "");
        this.m_valueDate = valueDate;
        this.m_versionId = versionId;
        this.m_nextVersionId = nextVersionId;
        this.m_order = order;
        this.m_parentOrder = parentOrder;
    }


    protected int           m_companyId;
    protected int           m_catalogId;
    protected int           m_itemId;
    protected int           m_nodeId;
    protected double        m_valueNumeric;
    protected String        m_valueString;
    protected Date          m_valueDate;
    protected int           m_versionId;
    protected int           m_nextVersionId;
    protected int           m_order;
    protected int           m_parentOrder;
    protected int           m_rowOrder;

}
