/*
 * Holds one user-activity row (user id, company id, page id and a date) with getters, setters, a
 * debug string and shallow cloning.
 */
package austin.gendb;

public class GenSecLogUseractivity implements Cloneable
{

	public static final GenSecLogUseractivity[] EMPTY_ARRAY = new GenSecLogUseractivity[0];

	protected int      m_userId;
	protected int      m_companyId;
	protected int      m_pageId;
	protected java.util.Date     m_date;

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

	public int getPageId()
	{
		return m_pageId;
	}

	public void setPageId(int pageId)
	{
		m_pageId = pageId;
	}

	public java.util.Date getDate()
	{
		return m_date;
	}

	public void setDate(java.util.Date date)
	{
		m_date = date;
	}

	public String toString()
	{
		StringBuffer ret = new StringBuffer();

		ret.append("<== object 'GenSecLogUseractivity'\n");
		ret.append("    m_userId = '"     ).append(m_userId     ).append("'\n");
		ret.append("    m_companyId = '"     ).append(m_companyId     ).append("'\n");
		ret.append("    m_pageId = '"     ).append(m_pageId     ).append("'\n");
		ret.append("    m_date = '"     ).append(m_date     ).append("'\n");
		ret.append("==>\n");

		return ret.toString();
	}

	/**
	 * Object.clone copies the fields shallowly, so the copy shares the same Date instance.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * Both constructors call this first, so the ids read -1 until they are set and the date stays
	 * null.
	 */
	private void init()
	{
		m_userId     = -1;
		m_companyId     = -1;
		m_pageId     = -1;
	}

	public GenSecLogUseractivity()
	{
		init();
	}

	/**
	 * The parameters have the same names as the fields, so this. is needed to assign the fields.
	 */
	public GenSecLogUseractivity(
		int m_userId,
		int m_companyId,
		int m_pageId,
		java.util.Date m_date
	)
	{
		init();

		this.m_userId = m_userId;
		this.m_companyId = m_companyId;
		this.m_pageId = m_pageId;
		this.m_date = m_date;
	}
}
