/*
 * Holds one row of the object map table in eight fields: company id, id, name, type, source and
 * destination object ids, and a version range. Both constructors run initDefaults first, so ints
 * start at -1 and strings empty. The full constructor then copies its arguments and passes name
 * and type through StringUtils with length limits of 256 and 100. The setters apply the same
 * limits, and clone makes a field-by-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

/** 
*   Represents an object defined in table: TCTG_OBM_OBJECT_MAP.
*/
public class GenCtgObmObjectMap implements Cloneable
{
	/** Shared empty array instance. */
	public static final GenCtgObmObjectMap[] EMPTY_ARRAY = new GenCtgObmObjectMap[0];
	protected int m_companyId;
	protected int m_id;
	protected String m_name;
	protected String m_type;
	protected int m_srcObjectId;
	protected int m_dstObjectId;
	protected int m_versionId;
	protected int m_nextVersionId;
	public GenCtgObmObjectMap()
	{
		super();
		initDefaults();
	}
	/**
	 * Name and type first go through checkString with an empty-string argument and then through
	 * checkStringLength. setName and setType call only checkStringLength.
	 */
	public GenCtgObmObjectMap(int companyId,int id,String name,String type,int srcObjectId,int dstObjectId,int versionId,int nextVersionId)
	{
		super();
		// The defaults are set first and then overwritten one field at a time by the arguments.
		initDefaults();
		m_companyId = companyId;
		m_id = id;
		m_name = StringUtils.checkStringLength (StringUtils.checkString (name, ""), 256);
		m_type = StringUtils.checkStringLength (StringUtils.checkString (type, ""), 100);
		m_srcObjectId = srcObjectId;
		m_dstObjectId = dstObjectId;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
	}
	/** accessor for attribute: CompanyId */
	public int getCompanyId()
	{
		return(m_companyId);
	}
	public void setCompanyId(int val)
	{
		m_companyId = val;
	}
	/** accessor for attribute: Id */
	public int getId()
	{
		return(m_id);
	}
	public void setId(int val)
	{
		m_id = val;
	}
	/** accessor for attribute: Name */
	public String getName()
	{
		return(m_name);
	}
	public void setName(String val)
	{
		m_name = StringUtils.checkStringLength (val, 256);;
	}
	/** accessor for attribute: Type */
	public String getType()
	{
		return(m_type);
	}
	public void setType(String val)
	{
		m_type = StringUtils.checkStringLength (val, 100);;
	}
	/** accessor for attribute: SrcObjectId */
	public int getSrcObjectId()
	{
		return(m_srcObjectId);
	}
	public void setSrcObjectId(int val)
	{
		m_srcObjectId = val;
	}
	/** accessor for attribute: DstObjectId */
	public int getDstObjectId()
	{
		return(m_dstObjectId);
	}
	public void setDstObjectId(int val)
	{
		m_dstObjectId = val;
	}
	/** accessor for attribute: VersionId */
	public int getVersionId()
	{
		return(m_versionId);
	}
	public void setVersionId(int val)
	{
		m_versionId = val;
	}
	/** accessor for attribute: NextVersionId */
	public int getNextVersionId()
	{
		return(m_nextVersionId);
	}
	public void setNextVersionId(int val)
	{
		m_nextVersionId = val;
	}
	/**
	 * Produces a multi-line dump between '<==' and '==>' markers, one field per line, with each
	 * value in single quotes.
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer ();
		result.append ("<== object 'GenCtgObmObjectMap'\n");
		result.append ("    m_companyId = '").append (m_companyId).append ("'\n");
		result.append ("    m_id = '").append (m_id).append ("'\n");
		result.append ("    m_name = '").append (m_name).append ("'\n");
		result.append ("    m_type = '").append (m_type).append ("'\n");
		result.append ("    m_srcObjectId = '").append (m_srcObjectId).append ("'\n");
		result.append ("    m_dstObjectId = '").append (m_dstObjectId).append ("'\n");
		result.append ("    m_versionId = '").append (m_versionId).append ("'\n");
		result.append ("    m_nextVersionId = '").append (m_nextVersionId).append ("'\n");
		result.append ("==>\n");
		return(result.toString ());
	}
	public Object clone()
		throws CloneNotSupportedException
	{
		// Object.clone copies each field, so the copy refers to the same String objects for name
		// and type.
		Object result = super.clone ();
		return(result);
	}
	/**
	 * -1 marks an id that has not been set and an empty string marks unset text; the no-argument
	 * constructor leaves every field in this state.
	 */
	private final void initDefaults()
	{
		m_companyId = -1;
		m_id = -1;
		m_name = "";
		m_type = "";
		m_srcObjectId = -1;
		m_dstObjectId = -1;
		m_versionId = -1;
		m_nextVersionId = -1;
	}
}
