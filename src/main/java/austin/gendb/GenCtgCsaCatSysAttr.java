/*
 * Holds one category system attribute: company, tree, category, version and next-version ids as
 * ints, plus a name and value string. Both constructors start from defaults of -1 and "", and the
 * full constructor, like setName and setValue, passes name and value through
 * StringUtils.checkStringLength with limits 100 and 3000.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgCsaCatSysAttr implements java.lang.Cloneable {

	public final static GenCtgCsaCatSysAttr[] EMPTY_ARRAY = new GenCtgCsaCatSysAttr[0];



	protected int m_companyId;
	protected int m_catTreeId;
	protected int m_categoryId;
	protected String m_name;
	protected String m_value;
	protected int m_versionId;
	protected int m_nextVersionId;



    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getCatTreeId() {
        return m_catTreeId;
    }

    public void setCatTreeId(int catTreeId) {
        m_catTreeId = catTreeId;
    }

    public int getCategoryId() {
        return m_categoryId;
    }

    public void setCategoryId(int categoryId) {
        m_categoryId = categoryId;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        // Applies only the length check; the constructor also passes the name through
        // checkString(name, "") first.
        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = StringUtils.checkStringLength(value, 3000);
    }

    public int getVersionId() {
        return m_versionId;
    }

    public void setVersionId(int versionId) {
        m_versionId = versionId;
    }

    public int getNextVersionId() {
        return m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId) {
        m_nextVersionId = nextVersionId;
    }



    public String toString() {
        return new StringBuffer("<== object 'GenCtgCsaCatSysAttr'\n")
           .append("    m_companyId = '").append(m_companyId)
           .append("'\n    m_catTreeId = '").append(m_catTreeId)
           .append("'\n    m_categoryId = '").append(m_categoryId)
           .append("'\n    m_name = '").append(m_name)
           .append("'\n    m_value = '").append(m_value)
           .append("'\n    m_versionId = '").append(m_versionId)
           .append("'\n    m_nextVersionId = '").append(m_nextVersionId)
           .append("'\n==>\n").toString();

    }


    /**
     * Object.clone copies the fields directly, so the copy shares the same String references.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private final void initDefaults() {


        // Default ids are -1 and default strings are "".
        m_companyId = -1;
        m_catTreeId = -1;
        m_categoryId = -1;
        m_name = "";
        m_value = "";
        m_versionId = -1;
        m_nextVersionId = -1;

    }

    public GenCtgCsaCatSysAttr() {
        initDefaults();
    }
    public GenCtgCsaCatSysAttr(int companyId, int catTreeId, int categoryId, String name, String value, int versionId, int nextVersionId) {
        initDefaults();
        m_companyId = companyId;
        m_catTreeId = catTreeId;
        m_categoryId = categoryId;
        // A null name is first replaced by "" through checkString, then passed to
        // checkStringLength with limit 100; value gets the same handling with limit 3000.
        m_name = StringUtils.checkStringLength( StringUtils.checkString(name, ""), 100);
        m_value = StringUtils.checkStringLength( StringUtils.checkString(value, ""), 3000);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }



}
