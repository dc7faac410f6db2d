/*
 * Holds one version record made of company, object, name, type and date values. The string setters
 * and the full constructor pass each text value through StringUtils.checkStringLength with a limit
 * of 100, and the constructor first replaces a null string with "" through checkString. Both
 * constructors start from initFields, which sets the ints to -1 and the strings to "" and leaves
 * the date null.
 */
package austin.gendb;

public
class GenCtgVerVersion implements Cloneable {
    /**
     * Static constant used to return an array of type GenCtgVerVersion.
     */
    public static final austin.gendb.GenCtgVerVersion[] EMPTY_ARRAY = new austin.gendb.GenCtgVerVersion[0];
    /**
     * COMPANY_ID.
     */
    protected int m_companyId;
    /**
     * OBJECT_ID.
     */
    protected int m_objectId;
    /**
     * OBJECT_TYPE.
     */
    protected java.lang.String m_objectType;
    /**
     * ID.
     */
    protected int m_id;
    /**
     * NAME.
     */
    protected java.lang.String m_name;
    /**
     * TYPE.
     */
    protected java.lang.String m_type;
    /**
     * DATE.
     */
    protected java.util.Date m_date;

    // getters and setters methods
    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getObjectId() {
        return m_objectId;
    }

    public void setObjectId(int objectId) {
        m_objectId = objectId;
    }

    public java.lang.String getObjectType() {
        return m_objectType;
    }

    public void setObjectType(java.lang.String objectType) {
        // The same length check with a limit of 100 is used in setName, setType and the full
        // constructor, but unlike the constructor the setters do not replace null with "".
        objectType = austin.util.StringUtils.checkStringLength(objectType, 100);
        m_objectType = objectType;
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        m_id = id;
    }

    public java.lang.String getName() {
        return m_name;
    }

    public void setName(java.lang.String name) {
        name = austin.util.StringUtils.checkStringLength(name, 100);
        m_name = name;
    }

    public java.lang.String getType() {
        return m_type;
    }

    public void setType(java.lang.String type) {
        type = austin.util.StringUtils.checkStringLength(type, 100);
        m_type = type;
    }

    public java.util.Date getDate() {
        return m_date;
    }

    public void setDate(java.util.Date date) {
        m_date = date;
    }

    /**
     * Lists every field on its own line between the markers; a null value prints as "null".
     */
    public String toString() {
        return new StringBuffer().append("<== object 'GenCtgVerVersion'").append(
                "\n    m_companyId = '"
        ).append(m_companyId)
                .append("'")
                .append("\n    m_objectId = '").append(m_objectId)
                .append("'").append("\n    m_objectType = '")
                .append(m_objectType).append("'")
                .append("\n    m_id = '").append(m_id).append("'")
                .append("\n    m_name = '").append(m_name).append("'")
                .append("\n    m_type = '").append(m_type).append("'")
                .append("\n    m_date = '").append(m_date).append("'")
                .append("\n==>\n").toString();
    }

    /* At this moment we don't support deep cloning methods. */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields one by one, so the copy and the original share the same
        // Date instance.
        return super.clone();
    }

    /**
     * Sets the -1 and "" defaults; m_date is not set here and stays null unless a constructor or
     * setDate sets it.
     */
    private void initFields() {
        m_companyId = -1;
        m_objectId = -1;
        m_objectType = "";
        m_id = -1;
        m_name = "";
        m_type = "";
    }

    public GenCtgVerVersion() {
        initFields();
    }

    public GenCtgVerVersion(int companyId, int objectId, java.lang.String objectType, int id, java.lang.String name, java.lang.String type, java.util.Date date) {
        initFields();
        m_companyId = companyId;
        m_objectId = objectId;
        // A null objectType becomes "" before the length check; name and type below are handled
        // the same way, while date is stored as given, null included.
        objectType = austin.util.StringUtils.checkStringLength(austin.util.StringUtils.checkString(objectType, ""), 100);
        m_objectType = objectType;
        m_id = id;
        name = austin.util.StringUtils.checkStringLength(austin.util.StringUtils.checkString(name, ""), 100);
        m_name = name;
        type = austin.util.StringUtils.checkStringLength(austin.util.StringUtils.checkString(type, ""), 100);
        m_type = type;
        m_date = date;
    }
}
