/*
 * Holds one alert-description row as a mutable value object: an id, an enabled flag, user and
 * company ids, an event name, a condition and description text. Both constructors run initDefaults
 * first, so the ints start at -1 and the strings at "". The seven-argument constructor then
 * overwrites every field.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenEvtAldAlertDescription implements Cloneable
{
	public static final GenEvtAldAlertDescription[] EMPTY_ARRAY = new GenEvtAldAlertDescription[0];
	
	protected int m_arlDescId;
	/**
	 * The enabled flag is kept as a string. Both the setter and the constructor pass it through
	 * checkStringLength with a limit of 1.
	 */
	protected String m_enabled;
	protected int m_userId;
	protected int m_cmpId;
	protected String m_eventName;
	protected String m_condition;
	protected String m_alertDescription;
	
	public int getArlDescId() {
		return m_arlDescId;
	}
	
	public void setArlDescId(int arlDescId)
	{
			this.m_arlDescId = arlDescId;
			
	}
	
	public String getEnabled() {
		return m_enabled;
	}
	
	public void setEnabled(String enabled)
	{
			this.m_enabled = austin.util.StringUtils.checkStringLength(enabled, 1);
			
	}
	
	public int getUserId() {
		return m_userId;
	}
	
	public void setUserId(int userId)
	{
			this.m_userId = userId;
			
	}
	
	public int getCmpId() {
		return m_cmpId;
	}
	
	public void setCmpId(int cmpId)
	{
			this.m_cmpId = cmpId;
			
	}
	
	public String getEventName() {
		return m_eventName;
	}
	
	public void setEventName(String eventName)
	{
			this.m_eventName = austin.util.StringUtils.checkStringLength(eventName, 100);
			
	}
	
	public String getCondition() {
		return m_condition;
	}
	
	public void setCondition(String condition)
	{
			// The limit is 1000 for condition and description and 100 for event name. The setters
			// leave out the checkString step that the constructor applies.
			this.m_condition = austin.util.StringUtils.checkStringLength(condition, 1000);
			
	}
	
	public String getAlertDescription() {
		return m_alertDescription;
	}
	
	public void setAlertDescription(String alertDescription)
	{
			this.m_alertDescription = austin.util.StringUtils.checkStringLength(alertDescription, 1000);
			
	}
	
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer
			.append("<== object 'GenEvtAldAlertDescription'")
			.append("\n    m_arlDescId = '").append(m_arlDescId)
			.append("'\n    m_enabled = '").append(m_enabled)
			.append("'\n    m_userId = '").append(m_userId)
			.append("'\n    m_cmpId = '").append(m_cmpId)
			.append("'\n    m_eventName = '").append(m_eventName)
			.append("'\n    m_condition = '").append(m_condition)
			.append("'\n    m_alertDescription = '").append(m_alertDescription)
			.append("'\n")
			.append("==>\n");
		
		return buffer.toString();
	}
	
	/**
	 * Object.clone makes a shallow copy; since the fields are only ints and immutable Strings, the
	 * copy shares no mutable state.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	private final void initDefaults()
	{
		m_arlDescId = -1;
		m_enabled = "";
		m_userId = -1;
		m_cmpId = -1;
		m_eventName = "";
		m_condition = "";
		m_alertDescription = "";
	}
	
	public GenEvtAldAlertDescription()
	{
		initDefaults();
	}
	
	/**
	 * Each string is stored after checkString with "" and then checkStringLength with its limit,
	 * nested in that order. The ints are stored as given, with no range check.
	 */
	public GenEvtAldAlertDescription(int arlDescId, String enabled, int userId, int cmpId, String eventName, String condition, String alertDescription)
	{
		initDefaults();
		
		m_arlDescId = arlDescId;
		m_enabled = StringUtils.checkStringLength(StringUtils.checkString(enabled, ""), 1);
		m_userId = userId;
		m_cmpId = cmpId;
		m_eventName = StringUtils.checkStringLength(StringUtils.checkString(eventName, ""), 100);
		m_condition = StringUtils.checkStringLength(StringUtils.checkString(condition, ""), 1000);
		m_alertDescription = StringUtils.checkStringLength(StringUtils.checkString(alertDescription, ""), 1000);
	}
}
