package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

/**
 * Plain record of one usage report row; the numbers default to -1 and the data type to "".
 */
public class GenUsrUsrUsageReport implements java.lang.Cloneable
{
	/**
	* An empty array of class GenUsrUsrUsageReport.
	*/
	public static final GenUsrUsrUsageReport[] EMPTY_ARRAY = new GenUsrUsrUsageReport[0];

	// object attributes

	/**
	* Field 'USR_COMPANY_ID'.
	*/
	protected int m_companyId;

	/**
	* Gets the Field 'USR_COMPANY_ID'.
	* @return The Field 'USR_COMPANY_ID'.
	*/
	public int getCompanyId() { return m_companyId; }

	/**
	* Sets the Field 'USR_COMPANY_ID'.
	* @param companyId    The Field 'USR_COMPANY_ID'.
	*/
	public void setCompanyId(int companyId) { m_companyId = companyId; }

	/**
	* Field 'USR_DATE'.
	*/
	protected Date m_date;

	/**
	* Gets the Field 'USR_DATE'.
	* @return The Field 'USR_DATE'.
	*/
	public Date getDate() { return m_date; }

	/**
	* Sets the Field 'USR_DATE'.
	* @param date    The Field 'USR_DATE'.
	*/
	public void setDate(Date date) { m_date = date; }

	/**
	* Field 'USR_DATA_TYPE'.
	*/
	protected String m_dataType;

	/**
	* Gets the Field 'USR_DATA_TYPE'.
	* @return The Field 'USR_DATA_TYPE'.
	*/
	public String getDataType() { return m_dataType; }

	/**
	* Sets the Field 'USR_DATA_TYPE'.
	* @param dataType    The Field 'USR_DATA_TYPE'.
	*/
	public void setDataType(String dataType) { m_dataType = StringUtils.checkStringLength(dataType, 100); }

	/**
	* Field 'USR_VALUE'.
	*/
	protected int m_value;

	/**
	* Gets the Field 'USR_VALUE'.
	* @return The Field 'USR_VALUE'.
	*/
	public int getValue() { return m_value; }

	/**
	* Sets the Field 'USR_VALUE'.
	* @param value    The Field 'USR_VALUE'.
	*/
	public void setValue(int value) { m_value = value; }

	// object helper methods

	/**
	* Get a human readable string representation of this object.
	* @return The object as string.
	*/
    public String toString()
    {
		return new StringBuffer().append("<== object 'GenUsrUsrUsageReport'\n")
. append("    m_companyId = '").append(m_companyId).append("'\n")
. append("    m_date = '").append(m_date).append("'\n")
. append("    m_dataType = '").append(m_dataType).append("'\n")
. append("    m_value = '").append(m_value).append("'\n")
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
		// m_date is not set here and stays null.
		m_companyId = -1;
		m_dataType = "";
		m_value = -1;
	}

	/**
	* Constructor which creates the object and initializes the attribute fields to their default values.
	*/
	public GenUsrUsrUsageReport() { initFields(); }

	/**
	* Constructor.
	* @param companyId   Field 'USR_COMPANY_ID'.
	* @param date   Field 'USR_DATE'.
	* @param dataType   Field 'USR_DATA_TYPE'.
	* @param value   Field 'USR_VALUE'.
	*/
	public GenUsrUsrUsageReport(int companyId, Date date, String dataType, int value)
	{
		initFields();
		m_companyId = companyId;
		m_date = date;
		// A null data type becomes "" before the 100-character cap, so m_dataType is never null
		// after this constructor.
		m_dataType = StringUtils.checkStringLength(StringUtils.checkString(dataType, ""), 100);
		m_value = value;
	}

} // GenUsrUsrUsageReport class.
