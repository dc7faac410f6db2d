package austin.gendb;

import austin.util.StringUtils;

/**
     This class is the data container for a distribution group.
    @fields 
	m_companyId 
	m_distributionGroupId 
	m_distributionGroupName 
*/
public class GenDisDgpDistributionGroup implements Cloneable
{
	/**
	 * Shared zero-length array; being empty it has no elements to change, so one instance can be
	 * reused everywhere.
	 */
	public static final GenDisDgpDistributionGroup EMPTY_ARRAY[] = (new GenDisDgpDistributionGroup[0]);

	/*
	 * Fields
	*/
	protected int m_companyId;

	protected int m_distributionGroupId;

	protected String m_distributionGroupName;

	/*
	 * Getters/Setters
	 *		getCompanyId()/setCompanyId()
	 *		getDistributionGroupId()/setDistributionGroupId()
	 *		getDistributionGroupName()/setDistributionGroupName()
	*/
	public int getCompanyId()
	{
		return m_companyId;
	}
	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public int getDistributionGroupId()
	{
		return m_distributionGroupId;
	}
	public void setDistributionGroupId(int distributionGroupId)
	{
		m_distributionGroupId = distributionGroupId;
	}

	public String getDistributionGroupName()
	{
		return m_distributionGroupName;
	}
	public void setDistributionGroupName(String distributionGroupName)
	{
		// Names are passed through checkStringLength with a limit of 100 characters, matching the
		// check in the constructor.
		distributionGroupName = StringUtils.checkStringLength(distributionGroupName, 100); 
		m_distributionGroupName = distributionGroupName;
	}

	/**
	 @return the string representation of the entire object.
	*/	
	public String toString()
	{
		return (
			(new StringBuffer("<== object 'GenDisDgpDistributionGroup'\n"))
				.append("    m_companyId = '").append(m_companyId).append('\'').append('\n')
				.append("    m_distributionGroupId = '").append(m_distributionGroupId).append('\'').append('\n')
				.append("    m_distributionGroupName = '").append(m_distributionGroupName).append('\'').append('\n').append("==>\n").toString()
		);
	}

	/**
	 @return a clone of this object
	*/
	public Object clone()
		throws CloneNotSupportedException
	{
		// Shallow copy: the name String is shared, which is fine because Strings cannot change.
		GenDisDgpDistributionGroup genDisDgpDistributionGroupObj = null;
		genDisDgpDistributionGroupObj = (GenDisDgpDistributionGroup) super.clone();
		
		return genDisDgpDistributionGroupObj;
	}

	/**
	 * Initialize All the member fields
	*/
	private final void initFields()
	{
		// -1 stands for an unset id, the same marker the table class uses for NULL columns; the
		// name starts empty rather than null.
		m_companyId = -1;
		m_distributionGroupId = -1;
		m_distributionGroupName = "";
	}

	/**
     * Creates a new instance of GenDisDgpDistributionGroup.
	*/
	public GenDisDgpDistributionGroup()
	{
		// Initialize members
		initFields();
	}

	// Creates a new instance of GenDisDgpDistributionGroup with the given values.
	public GenDisDgpDistributionGroup(
		int companyId,
		int distributionGroupId,
		String distributionGroupName
	) {
		// Initialize members
		initFields();
		m_companyId = companyId;
		m_distributionGroupId = distributionGroupId;
		// A null name is first replaced by "" and then limited to 100 characters, so the field is
		// not null after construction unless checkStringLength itself returns null.
		m_distributionGroupName = StringUtils.checkStringLength(StringUtils.checkString(distributionGroupName, ""), 100);

	}
}
