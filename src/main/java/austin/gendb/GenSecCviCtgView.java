/*
 * Holds one record with company id, object id, object type, view name and view id, with getters
 * and setters. The two String fields pass through StringUtils.checkStringLength whenever they are
 * set, with a limit of 1000 for objectType and 100 for viewName, both in the setters and in the
 * full constructor. The constructor also applies StringUtils.checkString with an empty-string
 * argument first.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecCviCtgView implements Cloneable
{
    public static final GenSecCviCtgView[] EMPTY_ARRAY = new GenSecCviCtgView[0];

    protected int             m_companyId;
    protected int             m_objectId;
    protected String          m_objectType;
    protected String          m_viewName;
    protected int             m_viewId;

    public int getCompanyId() {
        return this.m_companyId;
    }

    public void setCompanyId( int companyId ) {
        this.m_companyId = companyId;
    }

    public int getObjectId() {
        return this.m_objectId;
    }

    public void setObjectId( int objectId ) {
        this.m_objectId = objectId;
    }

    public String getObjectType() {
        return this.m_objectType;
    }

    public void setObjectType( String objectType ) {
	// The limit 1000 also appears in the constructor; the two have to stay equal, as do the two
	// 100 limits for viewName.
	objectType = StringUtils.checkStringLength( objectType, 1000 );
        this.m_objectType = objectType;
    }

    public String getViewName() {
        return this.m_viewName;
    }

    public void setViewName( String viewName ) {
	viewName = StringUtils.checkStringLength( viewName, 100 );
        this.m_viewName = viewName;
    }

    public int getViewId() {
        return this.m_viewId;
    }

    public void setViewId( int viewId ) {
        this.m_viewId = viewId;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append( "<== object 'GenSecCviCtgView'\n" );
        buf.append( "    m_companyId = '" ).append( this.m_companyId ).append( "'\n" );
        buf.append( "    m_objectId = '" ).append( this.m_objectId ).append( "'\n" );
        buf.append( "    m_objectType = '" ).append( this.m_objectType ).append( "'\n" );
        buf.append( "    m_viewName = '" ).append( this.m_viewName ).append( "'\n" );
        buf.append( "    m_viewId = '" ).append( this.m_viewId ).append( "'\n" );
        buf.append( "==>\n" );
        return buf.toString();
    }

    /**
     * Copies fields one by one; the Strings are immutable, so sharing them leaves each copy
     * independent for later setter calls.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sets each int to -1 and each String to "", so a no-arg instance starts with empty rather
     * than null strings.
     */
    private final void this_() {
        this.m_companyId = -1;
        this.m_objectId = -1;
        this.m_objectType = "";
        this.m_viewName = "";
        this.m_viewId = -1;
    }

    public GenSecCviCtgView() {
        this_();
    }

    public GenSecCviCtgView(int companyId, int objectId, String objectType, String viewName, int viewId) {
        this_();
        this.m_companyId = companyId;
        this.m_objectId = objectId;
	// Unlike the setters, the constructor runs checkString with "" before the length check on each
	// String argument.
	objectType = StringUtils.checkString( objectType, "" );
	objectType = StringUtils.checkStringLength( objectType, 1000 );
        this.m_objectType = objectType;
	viewName = StringUtils.checkString( viewName, "" );
	viewName = StringUtils.checkStringLength( viewName, 100 );
        this.m_viewName = viewName;
        this.m_viewId = viewId;
    }
}
