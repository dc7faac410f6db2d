/*
 * Holds one row of the tsec_cvd_ctg_view_detail table as plain fields: seven ints and one char
 * flag, each with a getter and a setter that store the value unchanged.
 * GenSecCvdCtgViewDetailTable builds instances from query rows through the full constructor and
 * reads them back through the getters when inserting.
 */
package austin.gendb;

public class GenSecCvdCtgViewDetail implements Cloneable
{
    /**
     * Shared zero-length array that the table class passes to toArray as a type token, so query
     * results come back as GenSecCvdCtgViewDetail[] rather than Object[].
     */
    public static final GenSecCvdCtgViewDetail[] EMPTY_ARRAY = new GenSecCvdCtgViewDetail[0];

    protected int             m_companyId;
    protected int             m_viewId;
    protected int             m_nodeId;
    protected int             m_specId;
    protected int             m_subView;
    /**
     * Filled from the char column cvd_viewable; '\0' is what it holds when unset or when that
     * column was SQL NULL.
     */
    protected char            m_viewable;
    protected int             m_order;
    protected int             m_type;

    public int getCompanyId() {
        return this.m_companyId;
    }

    public void setCompanyId( int companyId ) {
        this.m_companyId = companyId;
    }

    public int getViewId() {
        return this.m_viewId;
    }

    public void setViewId( int viewId ) {
        this.m_viewId = viewId;
    }

    public int getNodeId() {
        return this.m_nodeId;
    }

    public void setNodeId( int nodeId ) {
        this.m_nodeId = nodeId;
    }

    public int getSpecId() {
        return this.m_specId;
    }

    public void setSpecId( int specId ) {
        this.m_specId = specId;
    }

    public int getSubView() {
        return this.m_subView;
    }

    public void setSubView( int subView ) {
        this.m_subView = subView;
    }

    public char getViewable() {
        return this.m_viewable;
    }

    public void setViewable( char viewable ) {
        this.m_viewable = viewable;
    }

    public int getOrder() {
        return this.m_order;
    }

    public void setOrder( int order ) {
        this.m_order = order;
    }

    public int getType() {
        return this.m_type;
    }

    public void setType( int type ) {
        this.m_type = type;
    }

    /**
     * Builds a multi-line dump of every field, each value quoted, between a "<== object" line and
     * a "==>" line, e.g. "    m_viewId = '7'".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append( "<== object 'GenSecCvdCtgViewDetail'\n" );
        buf.append( "    m_companyId = '" ).append( this.m_companyId ).append( "'\n" );
        buf.append( "    m_viewId = '" ).append( this.m_viewId ).append( "'\n" );
        buf.append( "    m_nodeId = '" ).append( this.m_nodeId ).append( "'\n" );
        buf.append( "    m_specId = '" ).append( this.m_specId ).append( "'\n" );
        buf.append( "    m_subView = '" ).append( this.m_subView ).append( "'\n" );
        buf.append( "    m_viewable = '" ).append( this.m_viewable ).append( "'\n" );
        buf.append( "    m_order = '" ).append( this.m_order ).append( "'\n" );
        buf.append( "    m_type = '" ).append( this.m_type ).append( "'\n" );
        buf.append( "==>\n" );
        return buf.toString();
    }

    /**
     * Object.clone makes a field-by-field copy; every field is a primitive, so the copy shares
     * nothing with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sets each int to -1 and viewable to '\0', the same values as the *_DEFAULT_VALUE constants
     * in the table class.
     */
    private final void this_() {
        this.m_companyId = -1;
        this.m_viewId = -1;
        this.m_nodeId = -1;
        this.m_specId = -1;
        this.m_subView = -1;
        this.m_viewable = '\0';
        this.m_order = -1;
        this.m_type = -1;
    }

    public GenSecCvdCtgViewDetail() {
        this_();
    }

    /**
     * Calls this_() first and then overwrites all eight fields, so every argument is kept exactly
     * as given, with no checks.
     */
    public GenSecCvdCtgViewDetail(int companyId, int viewId, int nodeId, int specId, int subView, char viewable, int order, int type) {
        this_();
        this.m_companyId = companyId;
        this.m_viewId = viewId;
        this.m_nodeId = nodeId;
        this.m_specId = specId;
        this.m_subView = subView;
        this.m_viewable = viewable;
        this.m_order = order;
        this.m_type = type;
    }
}
