/*
 * Holds one role attribute: a company and role id, an attribute name and value, and a row order.
 * Both constructors call init first, so numeric fields start at -1 and strings at "". Only the
 * name passes through a length check, with the limit 100, in both the setter and the constructor.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecRatRoleAttributes
    implements Cloneable
{
    public static final GenSecRatRoleAttributes[] EMPTY_ARRAY =
        new GenSecRatRoleAttributes[0];

    protected int    m_companyId;
    protected int    m_roleId;
    protected String m_name;
    protected String m_attrValue;
    protected int    m_rowOrder;

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { this.m_companyId = companyId; }

    public int getRoleId() { return m_roleId; }
    public void setRoleId(int roleId) { this.m_roleId = roleId; }

    public String getName() { return m_name; }
    /**
     * The name is limited to 100 through checkStringLength; the attribute value gets no such limit
     * here.
     */
    public void setName(String name) { this.m_name = StringUtils.checkStringLength(name, 100); }

    public String getAttrValue() { return m_attrValue; }
    public void setAttrValue(String attrValue) { this.m_attrValue = attrValue; }

    public int getRowOrder() { return m_rowOrder; }
    public void setRowOrder(int rowOrder) { this.m_rowOrder = rowOrder; }

    public String toString()
    {
        return
            new StringBuffer("<== object 'GenSecRatRoleAttributes'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_roleId = '").append(m_roleId).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_attrValue = '").append(m_attrValue).append("'\n")
            .append("    m_rowOrder = '").append(m_rowOrder).append("'\n")
            .append("==>\n")
            .toString();
    }

    /**
     * Object.clone makes a shallow copy, allowed because the class implements Cloneable. The
     * String fields are shared by reference.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * These defaults mark unset values: -1 for the numbers and "" for the name and attribute
     * value.
     */
    private final void init()
    {
        this.m_companyId = -1;
        this.m_roleId = -1;
        this.m_name = "";
        this.m_attrValue = "";
        this.m_rowOrder = -1;
    }

    public GenSecRatRoleAttributes()
    {
        init();
    }

    /**
     * rowOrder is not a parameter, so an object built here keeps the -1 from init until
     * setRowOrder is called.
     */
    public GenSecRatRoleAttributes(int companyId,
                                   int roleId,
                                   String name,
                                   String attrValue)
    {
        init();

        this.m_companyId = companyId;
        this.m_roleId = roleId;
        this.m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        // attrValue gets the same checkString call with "" as name does, but no length check.
        this.m_attrValue = StringUtils.checkString(attrValue, "");
    }

}
