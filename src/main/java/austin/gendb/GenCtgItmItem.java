/*
 * Holds one row of the tctg_itm_item table as a mutable value object with five int ids and two
 * strings. Both constructors first run initDefaults, which sets every int to -1 and every string
 * to empty, and the full constructor then overwrites those values with its arguments. The primary
 * key goes through StringUtils.checkStringLength with a limit of 300 in both the setter and the
 * constructor, the same length as the varchar2(300) column declared by the table class.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgItmItem implements Cloneable {

    /**
     * A shared zero-length array that the table class passes to List.toArray, so query results
     * come back with the runtime type GenCtgItmItem[] instead of Object[].
     */
    public static final GenCtgItmItem [] EMPTY_ARRAY = new GenCtgItmItem[0];

    protected int m_companyId;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int value)
    {
        m_companyId = value;
    }

    protected int m_id;

    public int getId()
    {
        return m_id;
    }

    public void setId(int value)
    {
        m_id = value;
    }

    protected int m_catalogId;

    public int getCatalogId()
    {
        return m_catalogId;
    }

    public void setCatalogId(int value)
    {
        m_catalogId = value;
    }

    protected String m_primaryKey;

    public String getPrimaryKey()
    {
        return m_primaryKey;
    }

    public void setPrimaryKey(final String value)
    {
        // The limit of 300 matches the varchar2(300) itm_primary_key column in GenCtgItmItemTable.
        m_primaryKey = StringUtils.checkStringLength(value, 300);
    }

    protected int m_versionId;

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int value)
    {
        m_versionId = value;
    }

    protected int m_nextVersionId;

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int value)
    {
        m_nextVersionId = value;
    }

    protected String m_collabInfo;

    public String getCollabInfo()
    {
        return m_collabInfo;
    }

    public void setCollabInfo(final String value)
    {
        m_collabInfo = value;
    }


    public String toString() {
        StringBuffer stringRepresentation;

        stringRepresentation = new StringBuffer();

        stringRepresentation.append("<== object 'GenCtgItmItem'\n");

        stringRepresentation.append("    m_companyId = '").append(m_companyId).append("'\n");
        stringRepresentation.append("    m_id = '").append(m_id).append("'\n");
        stringRepresentation.append("    m_catalogId = '").append(m_catalogId).append("'\n");
        stringRepresentation.append("    m_primaryKey = '").append(m_primaryKey).append("'\n");
        stringRepresentation.append("    m_versionId = '").append(m_versionId).append("'\n");
        stringRepresentation.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
        stringRepresentation.append("    m_collabInfo = '").append(m_collabInfo).append("'\n");
        stringRepresentation.append("==>\n");

        return stringRepresentation.toString();
    }

    /**
     * Object.clone makes a shallow field copy; every field is an int or an immutable String, so
     * the copy shares no mutable state with the source.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    private final void initDefaults() {
            // A value of -1 marks an id or version that has not been set. Strings start empty, so
            // an object built with the no-arg constructor holds no null Strings.
            m_companyId = -1;
        m_id = -1;
        m_catalogId = -1;
        m_primaryKey = "";
        m_versionId = -1;
        m_nextVersionId = -1;
        m_collabInfo = "";
    }

    public GenCtgItmItem() {
        initDefaults();
    }

    public GenCtgItmItem(
            final int companyId,
            final int id,
            final int catalogId,
            final String primaryKey,
            final int versionId,
            final int nextVersionId,
            final String collabInfo
    ) {
        initDefaults();
        m_companyId = companyId;
        m_id = id;
        m_catalogId = catalogId;
        // The empty-string fallback is given to checkString before the 300-character check, which
        // is the same limit the setter applies.
        m_primaryKey = StringUtils.checkStringLength(StringUtils.checkString(primaryKey, ""), 300);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
        // Collab info gets only the empty-string fallback, with no length check.
        m_collabInfo = StringUtils.checkString(collabInfo, "");
    }
}
