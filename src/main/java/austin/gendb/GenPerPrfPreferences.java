/*
 * Holds one preferences row as a mutable value object of six int fields: company, instance, page
 * and module ids, an order value and a minimized value. Every field starts at -1 through
 * initDefaults, and the setters store values as given without range checks. toString builds a
 * multi-line dump of all six fields, and clone returns a field copy through Object.clone.
 */
package austin.gendb;

public class GenPerPrfPreferences implements Cloneable {

    /**
     * Zero-length array of this type, usable as the type argument to a toArray call.
     */
    public static final GenPerPrfPreferences[] EMPTY_ARRAY = new GenPerPrfPreferences[0];
    protected int m_companyId;
    protected int m_instanceId;
    protected int m_pageId;
    protected int m_moduleId;
    protected int m_order;
    protected int m_minimized;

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

    public int getPageId() {
        return this.m_pageId;
    }

    public void setPageId(int v) {
        this.m_pageId = v;
    }

    public int getModuleId() {
        return this.m_moduleId;
    }

    public void setModuleId(int v) {
        this.m_moduleId = v;
    }

    public int getOrder() {
        return this.m_order;
    }

    public void setOrder(int v) {
        this.m_order = v;
    }

    public int getMinimized() {
        return this.m_minimized;
    }

    public void setMinimized(int v) {
        this.m_minimized = v;
    }

    /**
     * Each field appears on its own line wrapped in single quotes, between the "<== object" and
     * "==>" marker lines.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("<== object 'GenPerPrfPreferences'\n");
        buf.append("    m_companyId = '").append(this.m_companyId);
        buf.append("'\n");
        buf.append("    m_instanceId = '").append(this.m_instanceId);
        buf.append("'\n");
        buf.append("    m_pageId = '").append(this.m_pageId);
        buf.append("'\n");
        buf.append("    m_moduleId = '").append(this.m_moduleId);
        buf.append("'\n");
        buf.append("    m_order = '").append(this.m_order);
        buf.append("'\n");
        buf.append("    m_minimized = '").append(this.m_minimized);
        buf.append("'\n");
        buf.append("==>\n");
        return buf.toString();
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private final void initDefaults() {
        this.m_companyId = -1;
        this.m_instanceId = -1;
        this.m_pageId = -1;
        this.m_moduleId = -1;
        this.m_order = -1;
        this.m_minimized = -1;
    }

    public GenPerPrfPreferences() {
        // default constructor
        initDefaults();
    }

    /**
     * initDefaults runs first, but every field is then assigned from its parameter, so a -1
     * default survives only when -1 is passed in.
     */
    public GenPerPrfPreferences(
            int p_companyId,
            int p_instanceId,
            int p_pageId,
            int p_moduleId,
            int p_order,
            int p_minimized) {
        initDefaults();
        this.m_companyId = p_companyId;
        this.m_instanceId = p_instanceId;
        this.m_pageId = p_pageId;
        this.m_moduleId = p_moduleId;
        this.m_order = p_order;
        this.m_minimized = p_minimized;
    }
}
