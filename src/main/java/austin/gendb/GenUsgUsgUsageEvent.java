package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

/**
 * Plain record of one usage event row; numbers default to -1 and strings to "" so NULL columns
 * read as these values.
 */
public class GenUsgUsgUsageEvent implements java.lang.Cloneable
{
	/**
	* An empty array of class GenUsgUsgUsageEvent.
	*/
	public static final GenUsgUsgUsageEvent[] EMPTY_ARRAY = new GenUsgUsgUsageEvent[0];

	// object attributes

	/**
	* Field 'USG_COMPANY_ID'.
	*/
	protected int m_companyId;

	/**
	* Gets the Field 'USG_COMPANY_ID'.
	* @return The Field 'USG_COMPANY_ID'.
	*/
	public int getCompanyId() { return m_companyId; }

	/**
	* Sets the Field 'USG_COMPANY_ID'.
	* @param companyId    The Field 'USG_COMPANY_ID'.
	*/
	public void setCompanyId(int companyId) { m_companyId = companyId; }

	/**
	* Field 'USG_EVENT_NAME'.
	*/
	protected String m_eventName;

	/**
	* Gets the Field 'USG_EVENT_NAME'.
	* @return The Field 'USG_EVENT_NAME'.
	*/
	public String getEventName() { return m_eventName; }

	/**
	* Sets the Field 'USG_EVENT_NAME'.
	* @param eventName    The Field 'USG_EVENT_NAME'.
	*/
	public void setEventName(String eventName) { m_eventName = StringUtils.checkStringLength(eventName, 100); }

	/**
	* Field 'USG_TIMESTAMP'.
	*/
	protected Date m_timestamp;

	/**
	* Gets the Field 'USG_TIMESTAMP'.
	* @return The Field 'USG_TIMESTAMP'.
	*/
	public Date getTimestamp() { return m_timestamp; }

	/**
	* Sets the Field 'USG_TIMESTAMP'.
	* @param timestamp    The Field 'USG_TIMESTAMP'.
	*/
	public void setTimestamp(Date timestamp) { m_timestamp = timestamp; }

	/**
	* Field 'USG_USER_ID'.
	*/
	protected int m_userId;

	/**
	* Gets the Field 'USG_USER_ID'.
	* @return The Field 'USG_USER_ID'.
	*/
	public int getUserId() { return m_userId; }

	/**
	* Sets the Field 'USG_USER_ID'.
	* @param userId    The Field 'USG_USER_ID'.
	*/
	public void setUserId(int userId) { m_userId = userId; }

	/**
	* Field 'USG_DESCRIPTION'.
	*/
	protected String m_description;

	/**
	* Gets the Field 'USG_DESCRIPTION'.
	* @return The Field 'USG_DESCRIPTION'.
	*/
	public String getDescription() { return m_description; }

	/**
	* Sets the Field 'USG_DESCRIPTION'.
	* @param description    The Field 'USG_DESCRIPTION'.
	*/
	public void setDescription(String description) { m_description = StringUtils.checkStringLength(description, 2000); }

	// object helper methods

	/**
	* Get a human readable string representation of this object.
	* @return The object as string.
	*/
    public String toString()
    {
		return new StringBuffer().append("<== object 'GenUsgUsgUsageEvent'\n")
. append("    m_companyId = '").append(m_companyId).append("'\n")
. append("    m_eventName = '").append(m_eventName).append("'\n")
. append("    m_timestamp = '").append(m_timestamp).append("'\n")
. append("    m_userId = '").append(m_userId).append("'\n")
. append("    m_description = '").append(m_description).append("'\n")
. append("==>\n").toString();
    }

	public Object clone() throws java.lang.CloneNotSupportedException
	{
		// Shallow copy: the clone shares the same Date object as the original.
		return super.clone();
	}

	/**
	* Initializes the attribute fields to their default values (-1 for numbers, empty for strings).
	*/
	private final void initFields()
	{
		// The timestamp is not set here and stays null, the same default the table class uses for
		// a NULL date.
		m_companyId = -1;
		m_eventName = "";
		m_userId = -1;
		m_description = "";
	}

	/**
	* Constructor which creates the object and initializes the attribute fields to their default values.
	*/
	public GenUsgUsgUsageEvent() { initFields(); }

	/**
	* Constructor.
	* @param companyId   Field 'USG_COMPANY_ID'.
	* @param eventName   Field 'USG_EVENT_NAME'.
	* @param timestamp   Field 'USG_TIMESTAMP'.
	* @param userId   Field 'USG_USER_ID'.
	* @param description   Field 'USG_DESCRIPTION'.
	*/
	public GenUsgUsgUsageEvent(int companyId, String eventName, Date timestamp, int userId, String description)
	{
		initFields();
		m_companyId = companyId;
		// A null name is replaced by "" before the length cap, so m_eventName is never null after
		// this constructor.
		m_eventName = StringUtils.checkStringLength(StringUtils.checkString(eventName, ""), 100);
		m_timestamp = timestamp;
		m_userId = userId;
		// Same null-to-"" and cap rule as the name, with the 2000-character limit.
		m_description = StringUtils.checkStringLength(StringUtils.checkString(description, ""), 2000);
	}

} // GenUsgUsgUsageEvent class.
