/*
 * Holds one company attribute row: a long company id plus an attribute name and value. The setters
 * and the value constructor pass each string through StringUtils.checkStringLength with limits of
 * 100 and 3000, the widths of the cot_attrib_name and cot_attrib_value columns.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecCotCompanyAttrib implements Cloneable
{

	public static final GenSecCotCompanyAttrib[] EMPTY_ARRAY = new GenSecCotCompanyAttrib[0];

	protected long m_companyId;
	protected String m_attribName;
	protected String m_attribValue;

	public long getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(long companyId)
	{
		m_companyId = companyId;
	}

	public String getAttribName()
	{
		return m_attribName;
	}

	public void setAttribName(String attribName)
	{
		m_attribName = StringUtils.checkStringLength(attribName, 100);
	}

	public String getAttribValue()
	{
		return m_attribValue;
	}

	public void setAttribValue(String attribValue)
	{
		m_attribValue = StringUtils.checkStringLength(attribValue, 3000);
	}

    public String toString()
    {
        StringBuffer strBuff = new StringBuffer();

        strBuff.append("<== object 'GenSecCotCompanyAttrib'\n");
        strBuff.append("    m_companyId = '");
        strBuff.append(m_companyId);
        strBuff.append("'\n");
        strBuff.append("    m_attribName = '");
        strBuff.append(m_attribName);
        strBuff.append("'\n");
        strBuff.append("    m_attribValue = '");
        strBuff.append(m_attribValue);
        strBuff.append("'\n");
        strBuff.append("==>\n");

        return strBuff.toString();
    }

	/**
	 * Returns a "field-by-field" copy of this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Both fields that hold a String are shared with the copy; since String is immutable,
		// neither copy can change the other through them.
		return super.clone();
	}
 
	private final void initDefaults()
	{
		// The id -1 matches the default the table class uses when it reads a NULL company id.
		m_companyId = -1;
		m_attribName = "";
		m_attribValue = "";
	} 

	public GenSecCotCompanyAttrib()
	{
		initDefaults();
	}

	public GenSecCotCompanyAttrib(long companyId, String attribName, String attribValue)
	{
		initDefaults();

		m_companyId = companyId;
		// Before the length limit, the constructor gives checkString an empty-string fallback; the
		// setters apply only the limit.
		m_attribName = StringUtils.checkStringLength(StringUtils.checkString(attribName, ""), 100);
		m_attribValue = StringUtils.checkStringLength(StringUtils.checkString(attribValue, ""), 3000);
	}

}
