/*
 * Holds one tabbed-pane attribute record: company, tab, spec and node ids, a node order and a
 * display flag string, with getters, setters, toString and clone. Both constructors first set the
 * defaults of -1 and an empty string, and the display value is passed through
 * StringUtils.checkStringLength with length argument 1 whenever it is set.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgTpaTabbedPaneAttr
    implements Cloneable
{
    /**
     * Shared zero-length array; passing it to toArray gives arrays of this type.
     */
    public static final GenCtgTpaTabbedPaneAttr EMPTY_ARRAY[] = new GenCtgTpaTabbedPaneAttr[0];
    protected int m_companyId;
    protected int m_tabId;
    protected int m_specId;
    protected int m_nodeId;
    protected int m_nodeOrder;
    protected String m_displayTabular;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int val)
    {
        m_companyId = val;
    }

    public int getTabId()
    {
        return m_tabId;
    }

    public void setTabId(int val)
    {
        m_tabId = val;
    }

    public int getSpecId()
    {
        return m_specId;
    }

    public void setSpecId(int val)
    {
        m_specId = val;
    }

    public int getNodeId()
    {
        return m_nodeId;
    }

    public void setNodeId(int val)
    {
        m_nodeId = val;
    }

    public int getNodeOrder()
    {
        return m_nodeOrder;
    }

    public void setNodeOrder(int val)
    {
        m_nodeOrder = val;
    }

    public String getDisplayTabular()
    {
        return m_displayTabular;
    }

    /**
     * The setter runs only the length check, while the full constructor runs
     * StringUtils.checkString with "" first.
     */
    public void setDisplayTabular(String val)
    {
        m_displayTabular = StringUtils.checkStringLength(val, 1);
    }

    public String toString()
    {
        return (new StringBuffer()).append("<== object 'GenCtgTpaTabbedPaneAttr'\n    m_companyId = '").append(m_companyId).append("'\n    ").append("m_tabId = '").append(m_tabId).append("'\n    ").append("m_specId = '").append(m_specId).append("'\n    ").append("m_nodeId = '").append(m_nodeId).append("'\n    ").append("m_nodeOrder = '").append(m_nodeOrder).append("'\n    ").append("m_displayTabular = '").append(m_displayTabular).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone copies the fields shallowly; the only reference field is a String, which is
     * immutable.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Gives -1 to every int field and "" to the display string, so a no-argument object still has
     * a non-null display value.
     */
    private final void initialize()
    {
        m_companyId = -1;
        m_tabId = -1;
        m_specId = -1;
        m_nodeId = -1;
        m_nodeOrder = -1;
        m_displayTabular = "";
    }

    public GenCtgTpaTabbedPaneAttr()
    {
        initialize();
    }

    /**
     * Calls initialize first and then overwrites every field with the arguments.
     */
    public GenCtgTpaTabbedPaneAttr(int companyId, int tabId, int specId, int nodeId, int nodeOrder, 
            String displayTabular)
    {
        initialize();
        m_companyId = companyId;
        m_tabId = tabId;
        m_specId = specId;
        m_nodeId = nodeId;
        m_nodeOrder = nodeOrder;
        m_displayTabular = StringUtils.checkStringLength(StringUtils.checkString(displayTabular, ""), 1);
    }
}
