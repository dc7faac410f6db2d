/*
 * Holds one row of the tctg_caa_catalog_attributes table as a plain mutable object: company id,
 * catalog id, a name/value pair and a version id with a next-version id. Both constructors start
 * from initDefaults, so any field not set afterwards reads as -1 or the empty string. The two
 * string setters and the full constructor pass text through StringUtils.checkStringLength, using
 * the column widths 100 and 3000.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgCaaCatalogAttributes implements Cloneable
{
    /**
     * Zero-length typed array that the table class hands to ArrayList.toArray, so query results
     * come back as GenCtgCaaCatalogAttributes[] rather than Object[].
     */
    public static final GenCtgCaaCatalogAttributes[] EMPTY_ARRAY = new GenCtgCaaCatalogAttributes[0];

    protected int m_companyId;
    protected int m_catalogId;
    protected String m_name;
    protected String m_value;
    protected int m_versionId;
    protected int m_nextVersionId;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int aCompanyId)
    {
        m_companyId = aCompanyId;
    }

    public int getCatalogId()
    {
        return m_catalogId;
    }

    public void setCatalogId(int aCatalogId)
    {
        m_catalogId = aCatalogId;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String newValue)
    {
        // The limit 100 matches the caa_name varchar2(100) column declared in the table metadata.
        m_name = StringUtils.checkStringLength(newValue, 100);
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String newValue)
    {
        // The limit 3000 matches the caa_value varchar2(3000) column declared in the table
        // metadata.
        m_value = StringUtils.checkStringLength(newValue, 3000);
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int aVersionId)
    {
        m_versionId = aVersionId;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int aNextVersionId)
    {
        m_nextVersionId = aNextVersionId;
    }

    public String toString()
    {
        return new StringBuffer("<== object ").append("'GenCtgCaaCatalogAttributes'\n")
              .append("    m_companyId = '").append(m_companyId).append("'\n")
              .append("    m_catalogId = '").append(m_catalogId).append("'\n")
              .append("    m_name = '").append(m_name).append("'\n")
              .append("    m_value = '").append(m_value).append("'\n")
              .append("    m_versionId = '").append(m_versionId).append("'\n")
              .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
              .append("==>\n")
              .toString();
    }

    /**
     * Object.clone copies the fields shallowly; with only ints and immutable Strings, the copy
     * shares nothing mutable with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Sentinel defaults are -1 for every id and "" for both strings, the same values the table
     * class substitutes for SQL NULL columns.
     */
    private final void initDefaults()
    {
        m_companyId = -1;
        m_catalogId = -1;
        m_name = "";
        m_value = "";
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    public GenCtgCaaCatalogAttributes()
    {
        initDefaults();
    }

    public GenCtgCaaCatalogAttributes(int companyId,
                                      int catalogId,
                                      String name,
                                      String value,
                                      int versionId,
                                      int nextVersionId)
    {
        // Runs before the assignments below, which then overwrite each of the six fields with the
        // arguments.
        initDefaults();

        m_companyId = companyId;
        m_catalogId = catalogId;
        // checkString runs first with "" as its second argument, then checkStringLength applies
        // the same 100 limit as setName; the next line repeats setValue's 3000 limit.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 3000);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

}
