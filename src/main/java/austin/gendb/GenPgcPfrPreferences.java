/*
 * Holds one row of the tpgc_pfr_preferences table as five int fields: company, instance, page,
 * module and order. Both constructors call initDefaults first, so any field not given a value
 * reads -1. GenPgcPfrPreferencesTable builds these objects row by row through the five-argument
 * constructor and passes their getters to its insert and update statements. Since every field is a
 * primitive int, a clone shares no state with the original.
 */
package austin.gendb;

public class GenPgcPfrPreferences  implements Cloneable
{

	//-------------------------------------------------------------
	// Public Constants
	//-------------------------------------------------------------

	public static final GenPgcPfrPreferences[] EMPTY_ARRAY = 
			new GenPgcPfrPreferences[0];

	//-------------------------------------------------------------
	// Protected Attributes
	//-------------------------------------------------------------

	protected int m_companyId;
	protected int m_instanceId;
	protected int m_pageId;
	protected int m_moduleId;
	protected int m_order;

	//-------------------------------------------------------------
	// Accessors
	//-------------------------------------------------------------

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId( int companyId )
	{
		m_companyId = companyId;
	}

	public int getInstanceId()
	{
		return m_instanceId;
	}

	public void setInstanceId( int instanceId )
	{
		m_instanceId = instanceId;
	}

	public int getPageId()
	{
		return m_pageId;
	}

	public void setPageId( int pageId )
	{
		m_pageId = pageId;
	}

	public int getModuleId()
	{
		return m_moduleId;
	}

	public void setModuleId( int moduleId )
	{
		m_moduleId = moduleId;
	}

	public int getOrder()
	{
		return m_order;
	}

	public void setOrder( int order )
	{
		m_order = order;
	}

	//-------------------------------------------------------------
	// Miscellaneous
	//-------------------------------------------------------------

	public String toString()
	{

		// Builds a multi-line dump between the <== and ==> markers, one name = 'value' line per
		// field in declaration order; a default object gives five lines such as m_order = '-1'.
		StringBuffer buff = new StringBuffer();

		buff.append( "<== object 'GenPgcPfrPreferences'\n" );
		buff.append( "    m_companyId = '" + m_companyId + "'\n" );
		buff.append( "    m_instanceId = '" + m_instanceId + "'\n" );
		buff.append( "    m_pageId = '" + m_pageId + "'\n" );
		buff.append( "    m_moduleId = '" + m_moduleId + "'\n" );
		buff.append( "    m_order = '" + m_order + "'\n" );

		buff.append( "==>\n" );

		return buff.toString();

	}

	public Object clone()
			throws CloneNotSupportedException
	{

		// Object.clone copies the five ints field by field; because the class implements
		// Cloneable, the declared CloneNotSupportedException is not raised here.
		return super.clone();

	}

	//-------------------------------------------------------------
	// Private Helper Methods
	//-------------------------------------------------------------

	private final void initDefaults()
	{
		// -1 marks each id and the order as unset; the table class uses the same -1 when a column
		// is SQL NULL.
		m_companyId = -1;
		m_instanceId = -1;
		m_pageId = -1;
		m_moduleId = -1;
		m_order = -1;
	}

	//-------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------

	public GenPgcPfrPreferences()
	{
		initDefaults();
	}

	public GenPgcPfrPreferences( int companyId, int instanceId, int pageId, 
			int moduleId, int order )
	{
		// Defaults are set first and then all five are overwritten, so both constructors start
		// from the same state.
		initDefaults();
		m_companyId = companyId;
		m_instanceId = instanceId;
		m_pageId = pageId;
		m_moduleId = moduleId;
		m_order = order;

	}

}
