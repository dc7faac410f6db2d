/*
 * Holds one export record made of integer ids and bounded text fields, with plain getters and
 * setters, a multi-line `toString` for debugging and a field-by-field `clone`. Both constructors
 * run `initDefaults` first, so a record built with no arguments starts with every int at -1 and
 * every String at "". Each text setter passes its value through `StringUtils.checkStringLength`
 * with a per-field limit (100, 256 or 3000). The full constructor also wraps each string in
 * `StringUtils.checkString` with an "" argument before that length check, which the setters do not
 * do.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgCceCtlgCtlgExport implements Cloneable
{
	/**
	 * A shared zero-length array; having no elements, it holds nothing that callers could change.
	 */
	public static final GenCtgCceCtlgCtlgExport[] EMPTY_ARRAY = new GenCtgCceCtlgCtlgExport[0];

	protected int m_companyId;
	protected int m_id;
	protected String m_name;
	protected String m_type;
	protected int m_srcCatalogId;
	protected int m_srcSelectionId;
	protected int m_srcVersionId;
	protected int m_srcVersionId2;
	protected int m_destCatalogId;
	protected int m_specMapId;
	protected String m_diffTypes;
	protected int m_jobId;
	protected int m_requestId;
	protected String m_scriptPath;
	protected String m_paramsDocPath;

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public int getId()
	{
		return m_id;
	}

	public void setId(int id)
	{
		m_id = id;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		// Limit 100 here, the same as for `m_type` and `m_diffTypes`; the constructor uses the
		// same limits, so both paths apply the same bounds.
		m_name = StringUtils.checkStringLength(name, 100);
	}

	public String getType()
	{
		return m_type;
	}

	public void setType(String type)
	{
		m_type = StringUtils.checkStringLength(type, 100);
	}

	public int getSrcCatalogId()
	{
		return m_srcCatalogId;
	}

	public void setSrcCatalogId(int srcCatalogId)
	{
		m_srcCatalogId = srcCatalogId;
	}

	public int getSrcSelectionId()
	{
		return m_srcSelectionId;
	}

	public void setSrcSelectionId(int srcSelectionId)
	{
		m_srcSelectionId = srcSelectionId;
	}

	public int getSrcVersionId()
	{
		return m_srcVersionId;
	}

	public void setSrcVersionId(int srcVersionId)
	{
		m_srcVersionId = srcVersionId;
	}

	public int getSrcVersionId2()
	{
		return m_srcVersionId2;
	}

	public void setSrcVersionId2(int srcVersionId2)
	{
		m_srcVersionId2 = srcVersionId2;
	}

	public int getDestCatalogId()
	{
		return m_destCatalogId;
	}

	public void setDestCatalogId(int destCatalogId)
	{
		m_destCatalogId = destCatalogId;
	}

	public int getSpecMapId()
	{
		return m_specMapId;
	}

	public void setSpecMapId(int specMapId)
	{
		m_specMapId = specMapId;
	}

	public String getDiffTypes()
	{
		return m_diffTypes;
	}

	public void setDiffTypes(String diffTypes)
	{
		m_diffTypes = StringUtils.checkStringLength(diffTypes, 100);
	}

	public int getJobId()
	{
		return m_jobId;
	}

	public void setJobId(int jobId)
	{
		m_jobId = jobId;
	}

	public int getRequestId()
	{
		return m_requestId;
	}

	public void setRequestId(int requestId)
	{
		m_requestId = requestId;
	}

	public String getScriptPath()
	{
		return m_scriptPath;
	}

	public void setScriptPath(String scriptPath)
	{
		// Limit 256, larger than the name-like fields.
		m_scriptPath = StringUtils.checkStringLength(scriptPath, 256);
	}

	public String getParamsDocPath()
	{
		return m_paramsDocPath;
	}

	public void setParamsDocPath(String paramsDocPath)
	{
		// Limit 3000, the largest bound in the record.
		m_paramsDocPath = StringUtils.checkStringLength(paramsDocPath, 3000);
	}

	public String toString()
	{
		// Emits one quoted line per field in declaration order between the header and "==>". A
		// null String field is written as the text null, because `StringBuffer.append` does that
		// for a null String.
		return new StringBuffer("<== object 'GenCtgCceCtlgCtlgExport'\n")
						.append("    m_companyId = '").append(m_companyId).append("'\n")
						.append("    m_id = '").append(m_id).append("'\n")
						.append("    m_name = '").append(m_name).append("'\n")
						.append("    m_type = '").append(m_type).append("'\n")
						.append("    m_srcCatalogId = '").append(m_srcCatalogId).append("'\n")
						.append("    m_srcSelectionId = '").append(m_srcSelectionId).append("'\n")
						.append("    m_srcVersionId = '").append(m_srcVersionId).append("'\n")
						.append("    m_srcVersionId2 = '").append(m_srcVersionId2).append("'\n")
						.append("    m_destCatalogId = '").append(m_destCatalogId).append("'\n")
						.append("    m_specMapId = '").append(m_specMapId).append("'\n")
						.append("    m_diffTypes = '").append(m_diffTypes).append("'\n")
						.append("    m_jobId = '").append(m_jobId).append("'\n")
						.append("    m_requestId = '").append(m_requestId).append("'\n")
						.append("    m_scriptPath = '").append(m_scriptPath).append("'\n")
						.append("    m_paramsDocPath = '").append(m_paramsDocPath).append("'\n")
						.append("==>\n")
						.toString();
	}

	/**
	 * `Object.clone` copies each field; because the class implements `Cloneable`, the declared
	 * exception is not raised for this type. String fields of the copy refer to the same String
	 * objects.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * Sets all fifteen fields: -1 for each int and "" for each String, so a no-argument instance
	 * has no null text fields.
	 */
	private final void initDefaults()
	{
		m_companyId = -1;
		m_id = -1;
		m_name = "";
		m_type = "";
		m_srcCatalogId = -1;
		m_srcSelectionId = -1;
		m_srcVersionId = -1;
		m_srcVersionId2 = -1;
		m_destCatalogId = -1;
		m_specMapId = -1;
		m_diffTypes = "";
		m_jobId = -1;
		m_requestId = -1;
		m_scriptPath = "";
		m_paramsDocPath = "";
	}

	public GenCtgCceCtlgCtlgExport()
	{
		initDefaults();
	}

	/**
	 * Parameters follow the field declaration order, so the ten int arguments are easy to swap by
	 * mistake.
	 */
	public GenCtgCceCtlgCtlgExport(
					int companyId
					, int id
					, String name
					, String type
					, int srcCatalogId
					, int srcSelectionId
					, int srcVersionId
					, int srcVersionId2
					, int destCatalogId
					, int specMapId
					, String diffTypes
					, int jobId
					, int requestId
					, String scriptPath
					, String paramsDocPath
	)
	{
		initDefaults();
		m_companyId = companyId;
		m_id = id;
		// `checkString` is given "" as its second argument and its result is then length-checked
		// at 100, matching `setName`.
		m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
		m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
		m_srcCatalogId = srcCatalogId;
		m_srcSelectionId = srcSelectionId;
		m_srcVersionId = srcVersionId;
		m_srcVersionId2 = srcVersionId2;
		m_destCatalogId = destCatalogId;
		m_specMapId = specMapId;
		m_diffTypes = StringUtils.checkStringLength(StringUtils.checkString(diffTypes, ""), 100);
		m_jobId = jobId;
		m_requestId = requestId;
		m_scriptPath = StringUtils.checkStringLength(StringUtils.checkString(scriptPath, ""), 256);
		m_paramsDocPath = StringUtils.checkStringLength(StringUtils.checkString(paramsDocPath, ""), 3000);
	}
}
