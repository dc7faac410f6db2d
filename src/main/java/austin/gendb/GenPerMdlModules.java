/*
 * Holds one module record as a mutable bean: an int id plus strings for name, width, customizable
 * flag and class name. Instances start from -1 and empty strings. The setters and the constructor
 * both pass each string through StringUtils.checkStringLength with a fixed limit: 100 for the name
 * and class name, and 1 for width and customizable.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenPerMdlModules implements Cloneable {
    /**
     * Zero-length array that can serve as the type token for List.toArray when a
     * GenPerMdlModules[] result is wanted.
     */
    public static final GenPerMdlModules[] EMPTY_ARRAY = new GenPerMdlModules[ 0 ];

    /** Attribute ModuleId */

    protected int m_moduleId;

    /** Get the ModuleId attrib. */
    public int getModuleId( ) {
        return m_moduleId;
    }

    /** Set the ModuleId attrib. */
    public void setModuleId( int newVar ) {
        m_moduleId = newVar;
    }

    /** Attribute ModuleName */

    protected String m_moduleName;

    /** Get the ModuleName attrib. */
    public String getModuleName( ) {
        return m_moduleName;
    }

    /** Set the ModuleName attrib. */
    public void setModuleName( String newVar ) {
        m_moduleName = StringUtils.checkStringLength( newVar, 100 );
    }

    /** Attribute Width */

    protected String m_width;

    /** Get the Width attrib. */
    public String getWidth( ) {
        return m_width;
    }

    /** Set the Width attrib. */
    public void setWidth( String newVar ) {
        // Width, like customizable, is limited to a single character.
        m_width = StringUtils.checkStringLength( newVar, 1 );
    }

    /** Attribute Customizable */

    protected String m_customizable;

    /** Get the Customizable attrib. */
    public String getCustomizable( ) {
        return m_customizable;
    }

    /** Set the Customizable attrib. */
    public void setCustomizable( String newVar ) {
        m_customizable = StringUtils.checkStringLength( newVar, 1 );
    }

    /** Attribute ClassName */

    protected String m_className;

    /** Get the ClassName attrib. */
    public String getClassName( ) {
        return m_className;
    }

    /** Set the ClassName attrib. */
    public void setClassName( String newVar ) {
        m_className = StringUtils.checkStringLength( newVar, 100 );
    }

    /**
     * Debug dump of every field in declaration order, each value in single quotes.
     */
    public String toString( ) {
        return new StringBuffer( "<== object 'GenPerMdlModules'\n" )
            .append( "    m_moduleId = '" ).append( m_moduleId ).append( "'\n" )
            .append( "    m_moduleName = '" ).append( m_moduleName ).append( "'\n" )
            .append( "    m_width = '" ).append( m_width ).append( "'\n" )
            .append( "    m_customizable = '" ).append( m_customizable ).append( "'\n" )
            .append( "    m_className = '" ).append( m_className ).append( "'\n" )
            .append( "==>\n" )
            .toString();
    }

    /**
     * Field-by-field copy; every field is an int or an immutable String, so nothing mutable is
     * shared with the original.
     */
    public Object clone( ) throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sentinels: -1 for the id and an empty string for each of the four text fields.
     */
    private void initFields( ) {
        m_moduleId = -1;
        m_moduleName = "";
        m_width = "";
        m_customizable = "";
        m_className = "";
    }

    public GenPerMdlModules( ) {
        initFields( );
    }

    /**
     * Each string goes through StringUtils.checkString with an empty-string fallback before the
     * same length check as its setter, a step the setters skip; the id is stored unchecked.
     */
    public GenPerMdlModules( int moduleId, String moduleName, String width, String customizable, String className ) {
        initFields( );
        m_moduleId = moduleId;
        moduleName = StringUtils.checkString( moduleName, "" );
        m_moduleName = StringUtils.checkStringLength( moduleName, 100 );
        width = StringUtils.checkString( width, "" );
        m_width = StringUtils.checkStringLength( width, 1 );
        customizable = StringUtils.checkString( customizable, "" );
        m_customizable = StringUtils.checkStringLength( customizable, 1 );
        className = StringUtils.checkString( className, "" );
        m_className = StringUtils.checkStringLength( className, 100 );
    }
}
