/*
 * Holds one organization attribute record with company, organization and node ids, a type, and a
 * string, date or numeric value. Its fields start at sentinel defaults: -1 ids, empty strings, a
 * null date and Double.MIN_VALUE. Both string fields pass through StringUtils length checks on
 * every write path.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenOrgOgaOrgAttributes implements Cloneable {
	/**
	 * Shared zero-length array, usable as a toArray argument to get a typed
	 * GenOrgOgaOrgAttributes[].
	 */
	public static final GenOrgOgaOrgAttributes EMPTY_ARRAY[] = new GenOrgOgaOrgAttributes[0];
	protected int m_companyId;
	protected int m_organizationId;
	protected int m_nodeId;
	protected String m_type;
	protected String m_stringValue;
	protected Date m_dateValue;
	protected double m_numericValue;

	public int getCompanyId() {
		return m_companyId;
	}

	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	public int getOrganizationId() {
		return m_organizationId;
	}

	public void setOrganizationId(int organizationId) {
		m_organizationId = organizationId;
	}

	public int getNodeId() {
		return m_nodeId;
	}

	public void setNodeId(int nodeId) {
		m_nodeId = nodeId;
	}

	public String getType() {
		return m_type;
	}

	public void setType(String type) {
		// The setter applies only the 100-character length check; the full constructor also runs
		// checkString with an empty-string fallback first.
		m_type = StringUtils.checkStringLength(type, 100);
	}

	public String getStringValue() {
		return m_stringValue;
	}

	public void setStringValue(String stringValue) {
		m_stringValue = StringUtils.checkStringLength(stringValue, 3000);
	}

	public Date getDateValue() {
		return m_dateValue;
	}

	public void setDateValue(Date dateValue) {
		m_dateValue = dateValue;
	}

	public double getNumericValue() {
		return m_numericValue;
	}

	public void setNumericValue(double numericValue) {
		m_numericValue = numericValue;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<== object 'GenOrgOgaOrgAttributes'\n");
		sb.append("    m_companyId = '");
		sb.append(m_companyId);
		sb.append("'\n");
		sb.append("    m_organizationId = '");
		sb.append(m_organizationId);
		sb.append("'\n");
		sb.append("    m_nodeId = '");
		sb.append(m_nodeId);
		sb.append("'\n");
		sb.append("    m_type = '");
		sb.append(m_type);
		sb.append("'\n");
		sb.append("    m_stringValue = '");
		sb.append(m_stringValue);
		sb.append("'\n");
		sb.append("    m_dateValue = '");
		sb.append(m_dateValue);
		sb.append("'\n");
		sb.append("    m_numericValue = '");
		sb.append(m_numericValue);
		sb.append("'\n");
		sb.append("==>\n");
		return sb.toString();
	}

	/**
	 * Object.clone copies fields shallowly, so a clone shares the same Date instance as the
	 * original.
	 */
	public Object clone()
			throws CloneNotSupportedException {
		return super.clone();
	}

	private final void initFields() {
		m_companyId = -1;
		m_organizationId = -1;
		m_nodeId = -1;
		m_type = "";
		m_stringValue = "";
		// Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not a negative
		// number, so code testing for "unset" must compare against this exact value. m_dateValue
		// is not set here and stays null.
		m_numericValue = Double.MIN_VALUE;
	}

	public GenOrgOgaOrgAttributes() {
		initFields();
	}

	public GenOrgOgaOrgAttributes(int companyId, int organizationId, int nodeId, String type,
			String stringValue, Date dateValue, double numericValue) {
		initFields();
		m_companyId = companyId;
		m_organizationId = organizationId;
		m_nodeId = nodeId;
		// The type is limited to 100 characters and the string value to 3000, matching the
		// setters.
		m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
		m_stringValue = StringUtils.checkStringLength(StringUtils.checkString(stringValue, ""), 3000);
		m_dateValue = dateValue;
		m_numericValue = numericValue;
	}
}
