/*
 * Plain value holder for one history record with five fields: name, action type, user name, date
 * and data. The setters and the full constructor pass each string through
 * StringUtils.checkStringLength, with a limit of 1 for the action type and 3000 for the others,
 * and clone makes a shallow copy.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenWflCahCollAreaHistory
    implements Cloneable
{

    /**
     * Shared zero-length array; having no slots, it can be reused freely as a typed empty result.
     */
    public static final GenWflCahCollAreaHistory EMPTY_ARRAY[] = new GenWflCahCollAreaHistory[0];
    protected String m_caName;
    protected String m_actionType;
    protected String m_userName;
    protected Date m_date;
    protected String m_data;

    public String getCaName()
    {
        return m_caName;
    }

    public void setCaName(String s)
    {
        m_caName = StringUtils.checkStringLength(s, 3000);
    }

    public String getActionType()
    {
        return m_actionType;
    }

    public void setActionType(String s)
    {
        m_actionType = StringUtils.checkStringLength(s, 1);
    }

    public String getUserName()
    {
        return m_userName;
    }

    public void setUserName(String s)
    {
        m_userName = StringUtils.checkStringLength(s, 3000);
    }

    public Date getDate()
    {
        return m_date;
    }

    public void setDate(Date date)
    {
        // Stores the caller's Date reference as given, so later changes to that object show here.
        m_date = date;
    }

    public String getData()
    {
        return m_data;
    }

    public void setData(String s)
    {
        m_data = StringUtils.checkStringLength(s, 3000);
    }

    public String toString()
    {
        return (new StringBuffer()).append("<== object 'GenWflCahCollAreaHistory'\n    m_caName = '").append(m_caName).append("'\n    m_actionType = '").append(m_actionType).append("'").append("\n    m_userName = '").append(m_userName).append("'\n    m_date = '").append(m_date).append("'\n    m_data = '").append(m_data).append("'\n==>\n").toString();
    }

    /**
     * Object.clone copies field references, so a clone shares the same Date object.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Strings start out empty rather than null; m_date stays null.
     */
    private final void initFields()
    {
        m_caName = "";
        m_actionType = "";
        m_userName = "";
        m_data = "";
    }

    public GenWflCahCollAreaHistory()
    {
        initFields();
    }

    public GenWflCahCollAreaHistory(String s, String s1, String s2, Date date, String s3)
    {
        initFields();
        // Each string goes through checkString with "" as the fallback before the length check, a
        // step the setters do not take.
        m_caName = StringUtils.checkStringLength(StringUtils.checkString(s, ""), 3000);
        m_actionType = StringUtils.checkStringLength(StringUtils.checkString(s1, ""), 1);
        m_userName = StringUtils.checkStringLength(StringUtils.checkString(s2, ""), 3000);
        m_date = date;
        m_data = StringUtils.checkStringLength(StringUtils.checkString(s3, ""), 3000);
    }
}
