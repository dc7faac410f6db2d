/*
 * Holds one row of the tsec_cap_ctg_access_prv table as six plain fields: four int ids, a
 * one-character flag and an int type. GenSecCapCtgAccessPrvTable builds these through the
 * six-argument constructor when reading result sets, and reads them back through the getters when
 * inserting. Fields start at -1, or '\0' for the char, until set. Every field is primitive, so
 * clone through Object.clone gives a fully independent copy.
 */
package austin.gendb;

public class GenSecCapCtgAccessPrv implements Cloneable
{
    /**
     * Shared zero-length array; the table class hands it to toArray so that result arrays get this
     * element type.
     */
    public static final GenSecCapCtgAccessPrv[] EMPTY_ARRAY = new GenSecCapCtgAccessPrv[0];
    protected int m_companyId;
    protected int m_capId;
    protected int m_nodeId;
    protected int m_specId;
    protected char m_viewable;
    protected int m_type;
    
    public int getCompanyId() {
        return m_companyId;
    }
    
    public void setCompanyId(final int companyId) {
        m_companyId = companyId;
    }
    
    public int getCapId() {
        return m_capId;
    }
    
    public void setCapId(final int capId) {
        m_capId = capId;
    }
    
    public int getNodeId() {
        return m_nodeId;
    }
    
    public void setNodeId(final int nodeId) {
        m_nodeId = nodeId;
    }
    
    public int getSpecId() {
        return m_specId;
    }
    
    public void setSpecId(final int specId) {
        m_specId = specId;
    }
    
    public char getViewable() {
        return m_viewable;
    }
    
    public void setViewable(final char viewable) {
        m_viewable = viewable;
    }
    
    public int getType() {
        return m_type;
    }
    
    public void setType(final int type) {
        m_type = type;
    }
    
    /**
     * Multi-line dump with each field value quoted, framed by the <== and ==> markers.
     */
    public String toString() {
        return new StringBuffer("<== object 'GenSecCapCtgAccessPrv'\n    m_companyId = '").append(m_companyId).append("'\n    m_capId = '").append(m_capId).append("'\n    m_nodeId = '").append(m_nodeId).append("'\n    m_specId = '").append(m_specId).append("'\n    m_viewable = '").append(m_viewable).append("'\n    m_type = '").append(m_type).append("'\n").append("==>\n").toString();
    }
    
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    /**
     * Unset values: -1 for every int and '\0' for viewable, the same values the table class stores
     * for columns that come back as SQL NULL.
     */
    private void this_() {
        m_companyId = -1;
        m_capId = -1;
        m_nodeId = -1;
        m_specId = -1;
        m_viewable = '\0';
        m_type = -1;
    }
    
    public GenSecCapCtgAccessPrv() {
        this_();
    }
    
    public GenSecCapCtgAccessPrv(final int companyId, final int capId, final int nodeId, final int specId, final char viewable, final int type) {
        this_();
        m_companyId = companyId;
        m_capId = capId;
        m_nodeId = nodeId;
        m_specId = specId;
        m_viewable = viewable;
        m_type = type;
    }
}
