/*
 * Holds one attribute row of company id, distribution id, node id and a string value, with get and
 * set pairs, a readable toString and a shallow clone. Ids default to -1 and the value to an empty
 * string, and every path that sets the value passes it through a 3000-length check.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenDisDsaDstAttributes implements Cloneable
{
    /**
     * Shared zero-length array, usable as the type argument for typed toArray calls.
     */
    public static final GenDisDsaDstAttributes[] EMPTY_ARRAY = new GenDisDsaDstAttributes[0];

    protected int m_companyId;
    protected int m_distributionId;
    protected int m_nodeId;
    protected String m_value;


    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getDistributionId()
    {
        return m_distributionId;
    }

    public void setDistributionId(int distributionId)
    {
        m_distributionId = distributionId;
    }

    public int getNodeId()
    {
        return m_nodeId;
    }

    public void setNodeId(int nodeId)
    {
        m_nodeId = nodeId;
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        // Unlike the constructor, this setter runs no checkString step before the length check.
        m_value = StringUtils.checkStringLength(value, 3000);
    }

    public String toString() 
    {
        return new StringBuffer().append(
                "<== object \'GenDisDsaDstAttributes\'").append("\n").append(
                        "    m_companyId = \'").append(m_companyId).append("\'").append("\n").append(
                                "    m_distributionId = \'").append(m_distributionId).append("\'").append("\n").append(
                                        "    m_nodeId = \'").append(m_nodeId).append("\'").append("\n").append(
                                                "    m_value = \'").append(m_value).append("\'").append("\n").append("==>").append("\n").toString();
    }


    // Shallow copy: all fields are primitives or immutable strings.
    public Object clone() throws CloneNotSupportedException
    {
        // The cast checks the result type as GenDisDsaDstAttributes while the method still returns
        // Object.
        return GenDisDsaDstAttributes.class.cast (super.clone());
    }

    private final void initialize()
    {
        m_companyId = -1;
        m_distributionId = -1;
        m_nodeId = -1;
        m_value = "";
    }

    public GenDisDsaDstAttributes()
    {
        initialize();
    }

    public GenDisDsaDstAttributes(
            int companyId
            ,int distributionId
            ,int nodeId
            ,String value
    )
    {
        // initialize runs first, but every field is then overwritten from the arguments.
        initialize();
        m_companyId = companyId;
        m_distributionId = distributionId;
        m_nodeId = nodeId;
        // value goes through checkString with an empty default and then through the 3000-length
        // check.
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 3000);
    }
}
