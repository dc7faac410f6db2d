package austin.gendb;

import austin.util.StringUtils;

public class GenCtgEtpEntryTabbedPane implements Cloneable
{
//---------------------------------------------------------------------
//  M E M B E R S
//---------------------------------------------------------------------
    protected int m_companyId;
    protected int m_ctgViewId;
    protected int m_tabId;
    protected String m_tabName;
    protected int m_tabOrder;
    protected String m_containerType;
    protected int m_containerId;

//---------------------------------------------------------------------
//  A C C E S S O R S  /  M O D I F I E R S
//---------------------------------------------------------------------

    /* m_companyId getter */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /* m_companyId setter */
    public void setCompanyId(int m_companyId)
    {
        this.m_companyId = m_companyId;
    }

    /* m_ctgViewId getter */
    public int getCtgViewId()
    {
        return m_ctgViewId;
    }

    /* m_ctgViewId setter */
    public void setCtgViewId(int m_ctgViewId)
    {
        this.m_ctgViewId = m_ctgViewId;
    }

    /* m_tabId getter */
    public int getTabId()
    {
        return m_tabId;
    }

    /* m_tabId setter */
    public void setTabId(int m_tabId)
    {
        this.m_tabId = m_tabId;
    }

    /* m_tabName getter */
    public String getTabName()
    {
        return m_tabName;
    }

    /* m_tabName setter */
    public void setTabName(String tabName)
    {
        // Values are passed through checkStringLength with limit 80; the setter does not replace
        // null with "" as the constructor does.
        m_tabName = StringUtils.checkStringLength(tabName, 80);
    }

    /* m_tabOrder getter */
    public int getTabOrder()
    {
        return m_tabOrder;
    }

    /* m_tabOrder setter */
    public void setTabOrder(int m_tabOrder)
    {
        this.m_tabOrder = m_tabOrder;
    }

    /* m_containerType getter */
    public String getContainerType()
    {
        return m_containerType;
    }

    /* m_containerType setter */
    public void setContainerType(String containerType)
    {
        // The limit of 128 here is the same as the one the full constructor uses.
        m_containerType = StringUtils.checkStringLength(containerType, 128);
    }

    /* m_containerId getter */
    public int getContainerId()
    {
        return m_containerId;
    }

    /* m_containerId setter */
    public void setContainerId(int m_containerId)
    {
        this.m_containerId = m_containerId;
    }

//---------------------------------------------------------------------
//  I N T E R F A C E   M E T H O D S
//---------------------------------------------------------------------
    public String toString()
    {
    return (
        "<== object 'GenCtgEtpEntryTabbedPane'\n    m_companyId = '" + m_companyId + "'" +
        "\n    m_ctgViewId = '" + m_ctgViewId + "'" +
        "\n    m_tabId = '" + m_tabId + "'" +
        "\n    m_tabName = '" + m_tabName + "'" +
        "\n    m_tabOrder = '" + m_tabOrder + "'" +
        "\n    m_containerType = '" + m_containerType + "'" +
        "\n    m_containerId = '" + m_containerId + "'\n==>\n" );
    }

    /**
     * A shallow copy; the fields are primitives and Strings, so the copy shares nothing that can
     * be changed.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

//---------------------------------------------------------------------
//  S T A T I C  M E M B E R S
//---------------------------------------------------------------------
    public final static GenCtgEtpEntryTabbedPane[] EMPTY_ARRAY = {};

//---------------------------------------------------------------------
//  P R I V A T E    M E T H O D S
//---------------------------------------------------------------------
    private final void init()
    {
        // -- Apply default value of COMPANY_ID --
        m_companyId = -1;

        // -- Apply default value of CTG_VIEW_ID --
        m_ctgViewId = -1;

        // -- Apply default value of TAB_ID --
        m_tabId = -1;

        // -- Apply default value of TAB_NAME --
        m_tabName = "";

        // -- Apply default value of TAB_ORDER --
        m_tabOrder = -1;

        // -- Apply default value of CONTAINER_TYPE --
        m_containerType = "";

        // -- Apply default value of CONTAINER_ID --
        m_containerId = -1;

    }

//---------------------------------------------------------------------
//  C O N S T R U C T O R E S
//---------------------------------------------------------------------
    public GenCtgEtpEntryTabbedPane()
    {
        init();
    }

    public GenCtgEtpEntryTabbedPane(
        int companyId,
        int ctgViewId,
        int tabId,
        String tabName,
        int tabOrder,
        String containerType,
        int containerId)
    {
        // init sets every field to its default first, then each is overwritten, so the defaults
        // matter only for the no-argument constructor.
        init();

        m_companyId = companyId;
        m_ctgViewId = ctgViewId;
        m_tabId = tabId;
        // A null name becomes "" before the length check, so a pane built this way never holds a
        // null name.
        m_tabName = StringUtils.checkStringLength(StringUtils.checkString(tabName, ""), 80);
        m_tabOrder = tabOrder;
        // A null container type also becomes "", then the 128 limit is applied.
        m_containerType = StringUtils.checkStringLength(StringUtils.checkString(containerType, ""), 128);
        m_containerId = containerId;
        
    }

}
