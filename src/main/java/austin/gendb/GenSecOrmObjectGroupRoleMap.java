/*
 * Holds one mapping of a company, object group and role to an access string and an access order.
 * GenSecOrmObjectGroupRoleMapTable builds these from result rows and reads their getters for
 * insert and update. Both constructors call init first, so any field not given a value starts at
 * -1, or at "" for access.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecOrmObjectGroupRoleMap
    implements Cloneable
{
    public static final GenSecOrmObjectGroupRoleMap[] EMPTY_ARRAY =
        new GenSecOrmObjectGroupRoleMap[0];

    protected int    m_companyId;
    protected int    m_objectGroupId;
    protected int    m_roleId;
    protected String m_access;
    protected int    m_accessOrder;

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { this.m_companyId = companyId; }

    public int getObjectGroupId() { return m_objectGroupId; }
    public void setObjectGroupId(int objectGroupId) { this.m_objectGroupId = objectGroupId; }

    public int getRoleId() { return m_roleId; }
    public void setRoleId(int roleId) { this.m_roleId = roleId; }

    public String getAccess() { return m_access; }
    /**
     * The 4000 passed to checkStringLength matches the varchar2(4000) size of the orm_access
     * column in the table definition.
     */
    public void setAccess(String access) { this.m_access = StringUtils.checkStringLength(access, 4000); }

    public int getAccessOrder() { return m_accessOrder; }
    public void setAccessOrder(int accessOrder) { this.m_accessOrder = accessOrder; }

    public String toString()
    {
        return
            new StringBuffer("<== object 'GenSecOrmObjectGroupRoleMap'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n")
            .append("    m_roleId = '").append(m_roleId).append("'\n")
            .append("    m_access = '").append(m_access).append("'\n")
            .append("    m_accessOrder = '").append(m_accessOrder).append("'\n")
            .append("==>\n")
            .toString();
    }

    /**
     * Object.clone makes a shallow copy. This works because the class implements Cloneable. The
     * fields are ints and Strings, so the copy shares only String references.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * -1 and "" mark an unset value. They equal the *_DEFAULT_VALUE constants that the table class
     * puts in place of SQL NULLs.
     */
    private final void init()
    {
        this.m_companyId = -1;
        this.m_objectGroupId = -1;
        this.m_roleId = -1;
        this.m_access = "";
        this.m_accessOrder = -1;
    }

    public GenSecOrmObjectGroupRoleMap()
    {
        init();
    }

    public GenSecOrmObjectGroupRoleMap(int companyId,
                                       int objectGroupId,
                                       int roleId,
                                       String access,
                                       int accessOrder)
    {
        init();

        this.m_companyId = companyId;
        this.m_objectGroupId = objectGroupId;
        this.m_roleId = roleId;
        // Access goes through checkString with "" as its second argument, then through the same
        // 4000-character check the setter applies.
        this.m_access = StringUtils.checkStringLength(StringUtils.checkString(access, ""), 4000);
        this.m_accessOrder = accessOrder;
    }

}
