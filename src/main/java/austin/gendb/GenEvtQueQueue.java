/*
 * Holds one queue entry: ids for the entry, user and company, an event name, a timestamp, a
 * message and parameters. Setters and the full constructor pass the strings through
 * StringUtils.checkStringLength with limits of 200 for the event name and 4000 for message and
 * params. clone is a shallow field copy, so a clone shares the same Date object as the original.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenEvtQueQueue implements Cloneable
{
    public static final GenEvtQueQueue[] EMPTY_ARRAY = new GenEvtQueQueue[0];

    public int getId() { return m_id; }
    public void setId(int par_id) { m_id = par_id; }
	
    public int getUserId() { return m_userId; }
    public void setUserId(int par_userId) { m_userId = par_userId; }
	
    public int getCmpId() { return m_cmpId; }
    public void setCmpId(int par_cmpId) { m_cmpId = par_cmpId; }
	
    public String getEventName() { return m_eventName; }
    public void setEventName(String par_eventName) { m_eventName = StringUtils.checkStringLength(par_eventName, 200); }
	
    public java.util.Date getTimeStamp() { return m_timeStamp; }
    /**
     * Stores the caller's Date reference as given, so later changes to that Date show through this
     * object.
     */
    public void setTimeStamp(java.util.Date par_timeStamp) { m_timeStamp = par_timeStamp; }
	
    public String getMessage() { return m_message; }
    public void setMessage(String par_message) { m_message = StringUtils.checkStringLength(par_message, 4000); }
	
    public String getParams() { return m_params; }
    public void setParams(String par_params) { m_params = StringUtils.checkStringLength(par_params, 4000); }

    
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenEvtQueQueue'\n");
        sb.append("    m_id = '"); sb.append(m_id); sb.append("'\n");
        sb.append("    m_userId = '"); sb.append(m_userId); sb.append("'\n");
        sb.append("    m_cmpId = '"); sb.append(m_cmpId); sb.append("'\n");
        sb.append("    m_eventName = '"); sb.append(m_eventName); sb.append("'\n");
        sb.append("    m_timeStamp = '"); sb.append(m_timeStamp); sb.append("'\n");
        sb.append("    m_message = '"); sb.append(m_message); sb.append("'\n");
        sb.append("    m_params = '"); sb.append(m_params); sb.append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
	
protected int m_id;
    protected int m_userId;
    protected int m_cmpId;
    protected String m_eventName;
    protected java.util.Date m_timeStamp;
    protected String m_message;
    protected String m_params;
    private final void initFields()
    {
        // Ints start at -1 and strings at ""; the timestamp is left null.
        m_id = -1;
        m_userId = -1;
        m_cmpId = -1;
        m_eventName = "";
	m_message="";
	m_params="";
	

    }
    public GenEvtQueQueue()
    {
        initFields();
    }
    
    public GenEvtQueQueue(int par_id,int par_userId,int par_cmpId,String par_eventName,java.util.Date par_timeStamp,String par_message,String par_params)
    {
        initFields();
        m_id = par_id;
        m_userId = par_userId;
        m_cmpId = par_cmpId;
        // A null name is first replaced with "" through checkString, then passed to the length
        // check, so a null argument ends up as the empty-string form rather than null.
        m_eventName = StringUtils.checkStringLength(StringUtils.checkString(par_eventName, ""), 200);
        m_timeStamp = par_timeStamp;
        m_message = StringUtils.checkStringLength(StringUtils.checkString(par_message, ""), 4000);
        m_params = StringUtils.checkStringLength(StringUtils.checkString(par_params, ""), 4000);

    }
}
