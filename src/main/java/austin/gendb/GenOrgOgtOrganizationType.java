/*
 * Holds one organization type record as a mutable value object with company id, type id, name,
 * description, spec id, page id and icon text. Both constructors run init first, so ids start at
 * -1 and text at the empty string. The full constructor then overwrites every field, passing each
 * string through StringUtils.checkString with an empty-string fallback and then
 * StringUtils.checkStringLength. Setters apply the same length call but not the fallback.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenOrgOgtOrganizationType implements Cloneable {

    /**
     * A shared zero-length array, suitable as the typed argument to a collection's toArray.
     */
    public static final GenOrgOgtOrganizationType[] EMPTY_ARRAY = new GenOrgOgtOrganizationType[0];

    protected int m_companyId;
    protected int m_orgTypeId;
    protected String m_name;
    protected String m_description;
    protected int m_orgSpecId;
    protected int m_pageId;
    protected String m_typeIcon;

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int param) {
        m_companyId = param;
    }

    public int getOrgTypeId() {
        return m_orgTypeId;
    }

    public void setOrgTypeId(int param) {
        m_orgTypeId = param;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String param) {
        // Limits are 100 for name and 500 for description and icon, the same values the full
        // constructor uses.
        m_name = StringUtils.checkStringLength(param, 100);
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String param) {
        m_description = StringUtils.checkStringLength(param, 500);
    }

    public int getOrgSpecId() {
        return m_orgSpecId;
    }

    public void setOrgSpecId(int param) {
        m_orgSpecId = param;
    }

    public int getPageId() {
        return m_pageId;
    }

    public void setPageId(int param) {
        m_pageId = param;
    }

    public String getTypeIcon() {
        return m_typeIcon;
    }

    public void setTypeIcon(String param) {
        m_typeIcon = StringUtils.checkStringLength(param, 500);
    }

    /**
     * Builds a multi-line dump with one field per line and each value in single quotes; a null
     * string field prints as null.
     */
    public String toString() {
        StringBuffer retVal = new StringBuffer();
        retVal.append("<== object 'GenOrgOgtOrganizationType'\n");
        retVal.append("    m_companyId = '").append(m_companyId).append("'\n");
        retVal.append("    m_orgTypeId = '").append(m_orgTypeId).append("'\n");
        retVal.append("    m_name = '").append(m_name).append("'\n");
        retVal.append("    m_description = '").append(m_description).append("'\n");
        retVal.append("    m_orgSpecId = '").append(m_orgSpecId).append("'\n");
        retVal.append("    m_pageId = '").append(m_pageId).append("'\n");
        retVal.append("    m_typeIcon = '").append(m_typeIcon).append("'\n");
        retVal.append("==>\n");
        return retVal.toString();
    }

    /**
     * Object.clone copies every field, and all fields are ints or immutable Strings, so the copy
     * shares no changeable state with the original.
     */
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }

    /**
     * Defaults are -1 for each id and the empty string for each text field.
     */
    private final void init() {
        m_companyId = -1;
        m_orgTypeId = -1;
        m_name = "";
        m_description = "";
        m_orgSpecId = -1;
        m_pageId = -1;
        m_typeIcon = "";
    }

    public GenOrgOgtOrganizationType() {
        init();
    }

    public GenOrgOgtOrganizationType(
        int param_companyId,
        int param_orgTypeId,
        String param_name,
        String param_description,
        int param_orgSpecId,
        int param_pageId,
        String param_typeIcon
        ) {
        init();
        m_companyId = param_companyId;
        m_orgTypeId = param_orgTypeId;
        // Each string gets the empty-string fallback first and the length limit second.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(param_name,""), 100);
        m_description = StringUtils.checkStringLength(StringUtils.checkString(param_description,""), 500);
        m_orgSpecId = param_orgSpecId;
        m_pageId = param_pageId;
        m_typeIcon = StringUtils.checkStringLength(StringUtils.checkString(param_typeIcon,""), 500);
    }
}
