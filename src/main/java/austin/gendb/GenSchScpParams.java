/*
 * Holds one tsch_scp_params row as job id, company id, parameter name and value, with defaults of
 * -1 and "" set before any argument is applied.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSchScpParams implements java.lang.Cloneable
{
	/**
	 * A zero-length typed array that GenSchScpParamsTable passes to toArray to get a
	 * GenSchScpParams[] result.
	 */
	public final static 
	GenSchScpParams EMPTY_ARRAY[] = {};

	public int getJobId()
	{
		return m_jobId;
	}

	public void setJobId( int val )
	{
		m_jobId = val;
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId( int val )
	{
		m_companyId = val;
	}

	public String getParamName()
	{
		return m_paramName;
	}

	public void setParamName( String val )
	{
        // 100 and 1000 are the varchar2 widths of scp_param_name and scp_param_value declared in
        // GenSchScpParamsTable.
        val = StringUtils.checkStringLength(val, 100); 
		m_paramName = val;
	}

	public String getParamValue()
	{
		return m_paramValue;
	}

	public void setParamValue( String val )
	{
        val = StringUtils.checkStringLength(val, 1000); 
		m_paramValue = val;
	}

	public String toString()
	{
		StringBuffer result = new StringBuffer();
		
		
		result.append("<== object 'GenSchScpParams'");
		result.append("\n    m_jobId = '").append(m_jobId).append("'");
		result.append("\n    m_companyId = '").append(m_companyId).append("'");
		result.append("\n    m_paramName = '").append(m_paramName).append("'");
		result.append("\n    m_paramValue = '").append(m_paramValue).append("'");
		result.append("\n==>\n");

		return result.toString();
	}
 
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone copies the four fields, so the clone and the original refer to the same
		// String objects.
		return super.clone();
	}
 
 
	protected int m_jobId;
	protected int m_companyId;
	protected String m_paramName;
	protected String m_paramValue;


	private final void initialize() 
	{
		// These defaults equal the DEFAULT_VALUE fields of GenSchScpParamsTable.
		m_jobId = -1;
		m_companyId = -1;
		m_paramName = "";
		m_paramValue = "";
	}

	public GenSchScpParams ()
	{
		this.initialize();
	}

	public GenSchScpParams ( 
		int _jobId,
		int _companyId,
		String _paramName,
		String _paramValue)
	{
		this.initialize();
		m_jobId = _jobId;
		m_companyId = _companyId;
		// Unlike the setters, the constructor first passes each string through checkString with ""
		// as the second argument, then through the same length check.
		_paramName = StringUtils.checkString(_paramName,"");
        _paramName = StringUtils.checkStringLength(_paramName, 100); 
		m_paramName = _paramName;
		_paramValue = StringUtils.checkString(_paramValue,"");
        _paramValue = StringUtils.checkStringLength(_paramValue, 1000); 
		m_paramValue = _paramValue;
	}
}
