/*
 * Holds one row of multi-row data as a mutable value object: company, catalog, item and node ids,
 * a type tag, a value as number, string and date, version ids and three order numbers. Both
 * constructors run initFields first, so ints and the numeric value start at -1 and strings at
 * empty text. The full constructor then overwrites every field except m_rowOrder, which changes
 * only through setRowOrder.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenCtgTmtTestMultiRow implements Cloneable
{
    public GenCtgTmtTestMultiRow()
    {
        initFields();
    }

    /**
     * Unlike the setters, this constructor routes p_type through checkString with an empty default
     * and then checkStringLength with 100, and p_valueString through checkString with an empty
     * default.
     */
    public GenCtgTmtTestMultiRow( int                p_companyId,
                     int                p_catalogId,
                     int                p_itemId,
                     int                p_nodeId,
                     String             p_type,
                     double             p_valueNumeric,
                     String             p_valueString,
                     Date               p_valueDate,
                     int                p_versionId,
                     int                p_nextVersionId,
                     int                p_order,
                     int                p_parentOrder )
    {
        initFields();
        m_companyId               = p_companyId;
        m_catalogId               = p_catalogId;
        m_itemId               = p_itemId;
        m_nodeId               = p_nodeId;
        m_type                    = StringUtils.checkStringLength(StringUtils.
                                                    checkString(p_type, ""), 100);
        m_valueNumeric            = p_valueNumeric;
        m_valueString             = StringUtils.checkString(p_valueString, "");
        m_valueDate               = p_valueDate;
        m_versionId               = p_versionId;
        m_nextVersionId           = p_nextVersionId;
        m_order = p_order;
        m_parentOrder = p_parentOrder;
    }


    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId( int p_companyId )
    {
        m_companyId = p_companyId;
    }
    public int getCatalogId()
    {
        return m_catalogId;
    }

    public void setCatalogId( int p_catalogId )
    {
        m_catalogId = p_catalogId;
    }

    public int getItemId()
    {
        return m_itemId;
    }

    public void setItemId( int p_itemId )
    {
        m_itemId = p_itemId;
    }

    public int getNodeId()
    {
        return m_nodeId;
    }

    public void setNodeId( int p_nodeId )
    {
        m_nodeId = p_nodeId;
    }

    public String getType()
    {
        return m_type;
    }

    /**
     * Applies only the 100 length check, not the empty-string default the constructor uses for
     * p_type.
     */
    public void setType( String p_type )
    {
        m_type = StringUtils.checkStringLength(p_type, 100);
    }

    public double getValueNumeric()
    {
        return m_valueNumeric;
    }

    public void setValueNumeric( double p_valueNumeric )
    {
        m_valueNumeric = p_valueNumeric;
    }

    public String getValueString()
    {
        return m_valueString;
    }

    /**
     * Stores the value as given, without the checkString step the constructor applies.
     */
    public void setValueString( String p_valueString )
    {
        m_valueString = p_valueString;
    }

    public Date getValueDate()
    {
        return m_valueDate;
    }

    public void setValueDate( Date p_valueDate )
    {
        m_valueDate = p_valueDate;
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId( int p_versionId )
    {
        m_versionId = p_versionId;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId( int p_nextVersionId )
    {
        m_nextVersionId = p_nextVersionId;
    }


    public int getOrder()
    {
        return m_order;
    }

    public void setOrder( int p_order )
    {
        m_order = p_order;
    }

    public int getParentOrder()
    {
        return m_parentOrder;
    }

    public void setParentOrder( int p_parentorder )
    {
        m_parentOrder = p_parentorder;
    }

    public int getRowOrder()
    {
        return m_rowOrder;
    }

    public void setRowOrder( int p_rowOrder )
    {
        m_rowOrder = p_rowOrder;
    }

    /**
     * Lists every field, including m_rowOrder, which the full constructor leaves at -1.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<== object 'GenCtgTmtTestMultiRow'\n");
        buffer.append("    m_companyId = '").append(m_companyId).append("'\n");
        buffer.append("    m_catalogId = '").append(m_catalogId).append("'\n");
        buffer.append("    m_itemId = '").append(m_itemId).append("'\n");
        buffer.append("    m_nodeId = '").append(m_nodeId).append("'\n");
        buffer.append("    m_type = '").append(m_type).append("'\n");
        buffer.append("    m_valueNumeric = '").append(m_valueNumeric).append("'\n");
        buffer.append("    m_valueString = '").append(m_valueString).append("'\n");
        buffer.append("    m_valueDate = '").append(m_valueDate).append("'\n");
        buffer.append("    m_versionId = '").append(m_versionId).append("'\n");
        buffer.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
        buffer.append("    m_order = '").append(m_order).append("'\n");
        buffer.append("    m_parentOrder = '").append(m_parentOrder).append("'\n");
        buffer.append("    m_rowOrder = '").append(m_rowOrder).append("'\n");
        buffer.append("==>\n");
        return buffer.toString();
    }

    /**
     * Object.clone copies fields shallowly, so the clone and the original share the same mutable
     * Date in m_valueDate.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * m_valueDate is not set here, so after the no-argument constructor it stays null.
     */
    private final void initFields()
    {
        m_companyId = -1;

        m_catalogId = -1;
        m_itemId = -1;
        m_nodeId = -1;

        m_type = "";
        m_valueNumeric = -1.0;
        m_valueString = "";
        m_versionId = -1;
        m_nextVersionId = -1;
        m_order = -1;
        m_parentOrder = -1;
        m_rowOrder = -1;
    }

    /**
     * Shared zero-length array; being empty, it cannot be modified through any caller.
     */
    public static final GenCtgTmtTestMultiRow[] EMPTY_ARRAY =
            new GenCtgTmtTestMultiRow[0];


    protected int         m_companyId;

    protected int         m_catalogId;
    protected int         m_itemId;
    protected int         m_nodeId;

    protected String      m_type;
    protected double      m_valueNumeric;
    protected String      m_valueString;
    protected Date        m_valueDate;
    protected int         m_versionId;
    protected int         m_nextVersionId;
    /**
     * Like the other order fields, -1 means unset.
     */
    protected int         m_order; // Order of a particular row of input data
    protected int         m_parentOrder;  //order of parent node
    protected int         m_rowOrder;     //order of the row of each field in input


}
