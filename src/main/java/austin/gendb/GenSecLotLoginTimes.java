/*
 * Holds one login-session row: session, user and company ids, login and logout times, and the
 * logout method text. It provides accessors, a debug string and shallow cloning, and the logout
 * method passes through StringUtils checks on the way in.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecLotLoginTimes implements Cloneable
{

	public static final GenSecLotLoginTimes[] EMPTY_ARRAY = new GenSecLotLoginTimes[0];

	protected int      m_sessionId;
	protected int      m_userId;
	protected int      m_companyId;
	protected java.util.Date     m_loginTime;
	protected java.util.Date     m_logoutTime;
	protected String   m_logoutMethod;

	public int getSessionId()
	{
		return m_sessionId;
	}

	public void setSessionId(int sessionId)
	{
		m_sessionId = sessionId;
	}

	public int getUserId()
	{
		return m_userId;
	}

	public void setUserId(int userId)
	{
		m_userId = userId;
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public java.util.Date getLoginTime()
	{
		return m_loginTime;
	}

	public void setLoginTime(java.util.Date loginTime)
	{
		m_loginTime = loginTime;
	}

	public java.util.Date getLogoutTime()
	{
		return m_logoutTime;
	}

	public void setLogoutTime(java.util.Date logoutTime)
	{
		m_logoutTime = logoutTime;
	}

	public String getLogoutMethod()
	{
		return m_logoutMethod;
	}

	/**
	 * Stores the value returned by StringUtils.checkStringLength with a limit of 1; unlike the
	 * constructor, the setter does not also call checkString.
	 */
	public void setLogoutMethod(String logoutMethod)
	{
		m_logoutMethod = StringUtils.checkStringLength(logoutMethod,1);
	}

	public String toString()
	{
		StringBuffer ret = new StringBuffer();

		ret.append("<== object 'GenSecLotLoginTimes'\n");
		ret.append("    m_sessionId = '"     ).append(m_sessionId     ).append("'\n");
		ret.append("    m_userId = '"     ).append(m_userId     ).append("'\n");
		ret.append("    m_companyId = '"     ).append(m_companyId     ).append("'\n");
		ret.append("    m_loginTime = '"     ).append(m_loginTime     ).append("'\n");
		ret.append("    m_logoutTime = '"     ).append(m_logoutTime     ).append("'\n");
		ret.append("    m_logoutMethod = '"     ).append(m_logoutMethod     ).append("'\n");
		ret.append("==>\n");

		return ret.toString();
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares both Date objects with the original.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * The ids start at -1, the logout method at an empty string, and both times stay null.
	 */
	private void init()
	{
		m_sessionId     = -1;
		m_userId     = -1;
		m_companyId     = -1;
		m_logoutMethod     = "";
	}

	public GenSecLotLoginTimes()
	{
		init();
	}

	/**
	 * The parameters have the same names as the fields, so this. is needed. The logout method goes
	 * through StringUtils.checkString with an empty-string argument and then the same length check
	 * as the setter.
	 */
	public GenSecLotLoginTimes(
		int m_sessionId,
		int m_userId,
		int m_companyId,
		java.util.Date m_loginTime,
		java.util.Date m_logoutTime,
		String m_logoutMethod
	)
	{
		init();

		this.m_sessionId = m_sessionId;
		this.m_userId = m_userId;
		this.m_companyId = m_companyId;
		this.m_loginTime = m_loginTime;
		this.m_logoutTime = m_logoutTime;
		this.m_logoutMethod = StringUtils.checkStringLength(StringUtils.checkString(m_logoutMethod, ""),1);
	}
}
