/*
 * Holds one security role: company id, role id, name and description, with defaults of -1 and the
 * empty string set by init. The setters and the full constructor pass names through
 * StringUtils.checkStringLength with a limit of 100 and descriptions with a limit of 200. The
 * constructor first runs each string through checkString with an empty-string fallback.
 */
package austin.gendb;

import austin.util.StringUtils;

public
    class GenSecRolRole implements
	    Cloneable
{
    protected int m_companyId;
    
	protected int m_roleId;
    
	protected String m_roleName;
    
	protected String m_roleDesc;
    


    public int getCompanyId()
    {
	return m_companyId;
    }

    public void setCompanyId(int m_companyId)
    {
	this.m_companyId = m_companyId;
    }

    public int getRoleId()
    {
	return m_roleId;
    }

    public void setRoleId(int m_roleId)
    {
	this.m_roleId = m_roleId;
    }

    public String getRoleName()
    {
	return m_roleName;
    }

    public void setRoleName(String roleName)
    {
        this.m_roleName = StringUtils.checkStringLength(roleName, 100);
    }

    public String getRoleDesc()
    {
	return m_roleDesc;
    }

    public void setRoleDesc(String roleDesc)
    {
        this.m_roleDesc = StringUtils.checkStringLength(roleDesc, 200);
    }

    public String toString()
    {
	return (
        "<== object 'GenSecRolRole'\n"
        + "    m_companyId = '" + this.m_companyId + "'\n"
        + "    m_roleId = '" + this.m_roleId + "'\n"
        + "    m_roleName = '" + this.m_roleName + "'\n"
        + "    m_roleDesc = '" + this.m_roleDesc + "'" + "\n==>\n"
	);
    }

    /**
     * Object.clone copies the fields shallowly, so the clone shares the same string objects.
     */
    public Object clone()
	throws CloneNotSupportedException
    {
	return super.clone();
    }

    /**
     * A shared zero-length array, usable as the typed argument to toArray.
     */
    public static final GenSecRolRole[] EMPTY_ARRAY  = 
	    new GenSecRolRole[0];

    private final void init()
    {
        this.m_companyId = -1;
        this.m_roleId = -1;
        this.m_roleName = "";
        this.m_roleDesc = "";
    }

    public GenSecRolRole()
    {
	init();
    }

    public GenSecRolRole(
        int companyId, int roleId,
        String roleName, String roleDesc
    )
    {
	// init runs first, so the assignments below override its defaults.
	init();
        this.m_companyId = companyId;
        this.m_roleId = roleId;
        this.m_roleName =
            StringUtils.checkStringLength(
                StringUtils.checkString(roleName, ""), 100
            );
        this.m_roleDesc =
            StringUtils.checkStringLength(
                StringUtils.checkString(roleDesc, ""), 200
            );
    }

}
