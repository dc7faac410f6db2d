/*
 * Holds one row of the tper_par_params table as a mutable value object: two int keys, a display
 * name and a parameter value. The string setters and the full constructor pass values through
 * StringUtils.checkStringLength with limits of 100 and 1000, the same widths as the varchar2
 * columns declared in GenPerParParamsTable. Unset fields start at -1 or an empty string.
 * GenPerParParamsTable.processRecord builds instances with the four-argument constructor, and its
 * toArray call uses EMPTY_ARRAY so that results come back typed as GenPerParParams[].
 */
package austin.gendb;

import austin.util.StringUtils;

/**
 * This class represents an object in the tper_par_params table.
 */
public class GenPerParParams implements Cloneable {
    
    public static final GenPerParParams[] EMPTY_ARRAY = new GenPerParParams[0]; 

    protected int m_companyId;
    protected int m_instanceId;
    protected String m_displayName;
    protected String m_paramValue;

    public int getCompanyId() {
        return this.m_companyId;
    }

    public void setCompanyId(int v) {
        this.m_companyId = v;
    }

    public int getInstanceId() {
        return this.m_instanceId;
    }

    public void setInstanceId(int v) {
        this.m_instanceId = v;
    }

    public String getDisplayName() {
        return this.m_displayName;
    }

    public void setDisplayName(String v) {
        // Unlike the four-argument constructor, this hands v straight to checkStringLength,
        // without the checkString step that supplies an empty-string fallback.
        this.m_displayName = StringUtils.checkStringLength(v,100);
    }

    public String getParamValue() {
        return this.m_paramValue;
    }

    public void setParamValue(String v) {
        this.m_paramValue = StringUtils.checkStringLength(v,1000);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("<== object 'GenPerParParams'\n");
        buf.append("    m_companyId = '").append(this.m_companyId);
        buf.append("'\n");
        buf.append("    m_instanceId = '").append(this.m_instanceId);
        buf.append("'\n");
        buf.append("    m_displayName = '").append(this.m_displayName);
        buf.append("'\n");
        buf.append("    m_paramValue = '").append(this.m_paramValue);
        buf.append("'\n");
        buf.append("==>\n");
        return buf.toString();
    }

    /**
     * Object.clone gives a field-by-field copy, so both strings are shared with the copy rather
     * than duplicated.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private final void initDefaults() {
        this.m_companyId = -1;
        this.m_instanceId = -1;
        this.m_displayName = "";
        this.m_paramValue = "";
    }

    public GenPerParParams() {
        // default constructor
        initDefaults();
    }

    public GenPerParParams(
            int p_companyId,
            int p_instanceId,
            String p_displayName,
            String p_paramValue) {
        initDefaults();
        this.m_companyId = p_companyId;
        this.m_instanceId = p_instanceId;
        this.m_displayName = StringUtils.checkStringLength(StringUtils.checkString(p_displayName,""),100);
        this.m_paramValue = StringUtils.checkStringLength(StringUtils.checkString(p_paramValue,""),1000);
    }

}
