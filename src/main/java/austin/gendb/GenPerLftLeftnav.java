/*
 * Holds one row of the tper_lft_leftnav table as a mutable bean: three int ids, three strings and
 * two int links named prev and next. GenPerLftLeftnavTable builds instances through the
 * eight-argument constructor when it reads rows. It reads them back through the getters when
 * binding insert and update parameters. Every instance starts from the sentinels set in
 * initFields, so a -1 or an empty string marks a value that was never set or that was NULL in the
 * database.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenPerLftLeftnav implements Cloneable {
    /**
     * Shared zero-length array used as the type token for List.toArray, so result lists come back
     * typed as GenPerLftLeftnav[] rather than Object[].
     */
    public static final GenPerLftLeftnav[] EMPTY_ARRAY = new GenPerLftLeftnav[ 0 ];

    /** Attribute WindowId */

    protected int m_windowId;

    /** Get the WindowId attrib. */
    public int getWindowId( ) {
        return m_windowId;
    }

    /** Set the WindowId attrib. */
    public void setWindowId( int newVar ) {
        m_windowId = newVar;
    }

    /** Attribute CompanyId */

    protected int m_companyId;

    /** Get the CompanyId attrib. */
    public int getCompanyId( ) {
        return m_companyId;
    }

    /** Set the CompanyId attrib. */
    public void setCompanyId( int newVar ) {
        m_companyId = newVar;
    }

    /** Attribute UserId */

    protected int m_userId;

    /** Get the UserId attrib. */
    public int getUserId( ) {
        return m_userId;
    }

    /** Set the UserId attrib. */
    public void setUserId( int newVar ) {
        m_userId = newVar;
    }

    /** Attribute ModuleMoniker */

    protected String m_moduleMoniker;

    /** Get the ModuleMoniker attrib. */
    public String getModuleMoniker( ) {
        return m_moduleMoniker;
    }

    /** Set the ModuleMoniker attrib. */
    public void setModuleMoniker( String newVar ) {
        // The limit of 256 matches the varchar2(256) size declared for lft_module_moniker in
        // GenPerLftLeftnavTable; unlike the constructor, the setters do not pass the value through
        // StringUtils.checkString first.
        m_moduleMoniker = StringUtils.checkStringLength( newVar, 256 );
    }

    /** Attribute ModuleState */

    protected String m_moduleState;

    /** Get the ModuleState attrib. */
    public String getModuleState( ) {
        return m_moduleState;
    }

    /** Set the ModuleState attrib. */
    public void setModuleState( String newVar ) {
        // The limit of 1000 matches the varchar2(1000) size declared for lft_module_state.
        m_moduleState = StringUtils.checkStringLength( newVar, 1000 );
    }

    /** Attribute WindowMaximized */

    protected String m_windowMaximized;

    /** Get the WindowMaximized attrib. */
    public String getWindowMaximized( ) {
        return m_windowMaximized;
    }

    /** Set the WindowMaximized attrib. */
    public void setWindowMaximized( String newVar ) {
        // The limit of 1 matches the single-character lft_window_maximized column.
        m_windowMaximized = StringUtils.checkStringLength( newVar, 1 );
    }

    /** Attribute WindowPrev */

    protected int m_windowPrev;

    /** Get the WindowPrev attrib. */
    public int getWindowPrev( ) {
        return m_windowPrev;
    }

    /** Set the WindowPrev attrib. */
    public void setWindowPrev( int newVar ) {
        m_windowPrev = newVar;
    }

    /** Attribute WindowNext */

    protected int m_windowNext;

    /** Get the WindowNext attrib. */
    public int getWindowNext( ) {
        return m_windowNext;
    }

    /** Set the WindowNext attrib. */
    public void setWindowNext( int newVar ) {
        m_windowNext = newVar;
    }

    /**
     * Debug dump of every field in declaration order with each value in single quotes; a null
     * string field prints as null because StringBuffer.append renders null that way.
     */
    public String toString( ) {
        return new StringBuffer( "<== object 'GenPerLftLeftnav'\n" )
            .append( "    m_windowId = '" ).append( m_windowId ).append( "'\n" )
            .append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" )
            .append( "    m_userId = '" ).append( m_userId ).append( "'\n" )
            .append( "    m_moduleMoniker = '" ).append( m_moduleMoniker ).append( "'\n" )
            .append( "    m_moduleState = '" ).append( m_moduleState ).append( "'\n" )
            .append( "    m_windowMaximized = '" ).append( m_windowMaximized ).append( "'\n" )
            .append( "    m_windowPrev = '" ).append( m_windowPrev ).append( "'\n" )
            .append( "    m_windowNext = '" ).append( m_windowNext ).append( "'\n" )
            .append( "==>\n" )
            .toString();
    }

    /**
     * Object.clone gives a field-by-field copy, and since every field is an int or an immutable
     * String, the copy and the original share nothing that can change.
     */
    public Object clone( ) throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sentinel defaults of -1 for each int and an empty string for each string, the same values as
     * the DEFAULT_VALUE constants in GenPerLftLeftnavTable.
     */
    private void initFields( ) {
        m_windowId = -1;
        m_companyId = -1;
        m_userId = -1;
        m_moduleMoniker = "";
        m_moduleState = "";
        m_windowMaximized = "";
        m_windowPrev = -1;
        m_windowNext = -1;
    }

    public GenPerLftLeftnav( ) {
        initFields( );
    }

    /**
     * Argument order matches the column order that GenPerLftLeftnavTable.processRecord reads. Each
     * string first goes through StringUtils.checkString with an empty-string fallback and then
     * through the same length check as its setter; the ints are stored as given, with no range
     * check.
     */
    public GenPerLftLeftnav( int windowId, int companyId, int userId, String moduleMoniker, String moduleState, String windowMaximized, int windowPrev, int windowNext ) {
        initFields( );
        m_windowId = windowId;
        m_companyId = companyId;
        m_userId = userId;
        moduleMoniker = StringUtils.checkString( moduleMoniker, "" );
        m_moduleMoniker = StringUtils.checkStringLength( moduleMoniker, 256 );
        moduleState = StringUtils.checkString( moduleState, "" );
        m_moduleState = StringUtils.checkStringLength( moduleState, 1000 );
        windowMaximized = StringUtils.checkString( windowMaximized, "" );
        m_windowMaximized = StringUtils.checkStringLength( windowMaximized, 1 );
        m_windowPrev = windowPrev;
        m_windowNext = windowNext;
    }
}
