/*
 * Holds one data-source record (id, name, company id, protocol id) as a value object, and passes
 * string fields through the same length checks in both the setters and the four-argument
 * constructor.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgDsoDataSource implements Cloneable
{
	public static final GenCtgDsoDataSource[] EMPTY_ARRAY = new GenCtgDsoDataSource[0];
	
	protected int	m_id;
	protected String m_name;
	protected int	m_companyId;
	protected String m_protocolId;

	public int getId() {return m_id;}
	public void setId(int id) {m_id = id;}

	public String getName() {return m_name;}
	/**
	 * The 200 limit here must match the one in the four-argument constructor.
	 */
	public void setName(String name) {m_name = StringUtils.checkStringLength(name, 200);}
	
	public int getCompanyId() {return m_companyId;}
	public void setCompanyId(int companyId) {m_companyId = companyId;}

	public String getProtocolId() {return m_protocolId;}
	public void setProtocolId(String protocolId) {m_protocolId = StringUtils.checkStringLength(protocolId, 30);}

	public String toString () 
	{
		return new StringBuffer ("<== object 'GenCtgDsoDataSource'")
								.append ("\n    m_id = '").append(m_id).append("'")
								.append ("\n    m_name = '").append(m_name).append("'")
								.append ("\n    m_companyId = '").append(m_companyId).append("'")
								.append ("\n    m_protocolId = '").append(m_protocolId).append("'")
								.append ("\n==>\n")
								.toString();
	}

	/**
	 * The shallow copy from super.clone() is independent here because every field is an int or an
	 * immutable String.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	// Basic argument constructor init method
	private void initFields() 
	{
		// Unset ids start at -1 and strings at "".
		m_id = -1;
		m_name = "";
		m_companyId = -1;
		m_protocolId = "";
	}
	
	// Constructors
	public GenCtgDsoDataSource() 
	{
		initFields();
	}
   
	public GenCtgDsoDataSource(int id, String name, int companyId, String protocolId) 
	{
		initFields();
		m_id = id;
		// Name is checked with an empty-string fallback first, then limited to 200 like setName.
		m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 200);
		m_companyId = companyId;
		m_protocolId = StringUtils.checkStringLength(StringUtils.checkString(protocolId, ""), 30);
	}

}
