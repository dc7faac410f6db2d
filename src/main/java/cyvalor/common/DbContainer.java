/*
 * Holds the five values of one catalog or category tree record: company id, id, name, type and
 * object group id. It converts both ways between these values and the generated GenCtgCtgCatalog
 * and GenCtgCtrCategoryTree records, which take the same five values in the same order. Plain
 * getters and setters expose each value.
 */
package cyvalor.common;

import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtrCategoryTree;

public class DbContainer {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/DbContainer.java#1 $";
	private static final String cvsTagName = "$Name$";
	/**
	 * A single zero-length array that is shared, so an empty result needs no new allocation.
	 */
	public static final DbContainer[] EMPTY_ARRAY = new DbContainer[0];
	private int m_companyId;
	private int m_id;
	private String m_name;
	private String m_type;
	private int m_objectGroupId;

	public int getCompanyId() {
		return m_companyId;
	}

	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	public int getId() {
		return m_id;
	}

	public void setId(int id) {
		m_id = id;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getType() {
		return m_type;
	}

	public void setType(String type) {
		m_type = type;
	}

	public int getObjectGroupId() {
		return m_objectGroupId;
	}

	public void setObjectGroupId(int m_objectGroupId) {
		this.m_objectGroupId = m_objectGroupId;
	}

	/**
	 * Produces a multi-line dump with each value in single quotes between "<==" and "==>" markers,
	 * so an empty name still shows as ''.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();

		ret.append("<== object 'DbContainer'\n");
		ret.append("    m_companyId = '").append(m_companyId).append("'\n");
		ret.append("    m_id = '").append(m_id).append("'\n");
		ret.append("    m_name = '").append(m_name).append("'\n");
		ret.append("    m_type = '").append(m_type).append("'\n");
		ret.append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n==>\n");

		return ret.toString();
	}

	/**
	 * Each call builds a new record from the current values, so later setter calls do not change a
	 * record already returned.
	 */
	public GenCtgCtgCatalog getGenCtgCtgCatalog() {
		return new GenCtgCtgCatalog(m_companyId, m_id, m_name, m_type, m_objectGroupId);
	}

	public GenCtgCtrCategoryTree getGenCtgCtrCategoryTree() {
		return new GenCtgCtrCategoryTree(m_companyId, m_id, m_name, m_type, m_objectGroupId);
	}

	/**
	 * Uses -1 for the numbers and "" for the strings; each constructor then overwrites all five
	 * fields.
	 */
	private final void initDefaults() {
		m_companyId = -1;
		m_id = -1;
		m_name = "";
		m_type = "";
		m_objectGroupId = -1;
	}

	public DbContainer(int companyId, int id, String name, String type, int objectGroupId) {
		initDefaults();
		m_companyId = companyId;
		m_id = id;
		m_name = name;
		m_type = type;
		m_objectGroupId = objectGroupId;
	}

	/**
	 * A null dataIn throws NullPointerException at the first getter call.
	 */
	public DbContainer(GenCtgCtgCatalog dataIn) {
		initDefaults();
		m_companyId = dataIn.getCompanyId();
		m_id = dataIn.getId();
		m_name = dataIn.getName();
		m_type = dataIn.getType();
		m_objectGroupId = dataIn.getObjectGroupId();
	}

	public DbContainer(GenCtgCtrCategoryTree dataIn) {
		initDefaults();
		m_companyId = dataIn.getCompanyId();
		m_id = dataIn.getId();
		m_name = dataIn.getName();
		m_type = dataIn.getType();
		m_objectGroupId = dataIn.getObjectGroupId();
	}
}
