package austin.gendb;

import austin.util.StringUtils;

/**   
 * JglTO class for GenPgcModModule.
 *
 */

public class GenPgcModModule implements Cloneable
{

    /** constant array of this TO */
    public static final GenPgcModModule[] EMPTY_ARRAY = new GenPgcModModule[0];

    /* Member variables for columns */
    protected int m_companyId;
    protected int m_moduleId;
    protected String m_moduleName;
    protected String m_width;
    protected String m_customizable;
    protected String m_className;

    /**
     * Create an instance of GenPgcModModule.
     */
    public GenPgcModModule() {
        // The no-argument instance holds -1 ids and "" for every String from initFields.
        initFields();
    }

    /**
     * Create an instance of GenPgcModModule.
     */
    public GenPgcModModule(
        int _companyId,
        int _moduleId,
        String _moduleName,
        String _width,
        String _customizable,
        String _className ) {

        initFields();
        this.m_companyId = _companyId;
        this.m_moduleId = _moduleId;
        // In the constructor, null Strings become "" before the length limits are applied: 100 for
        // the module name and class name, and 1 for width and customizable.
        this.m_moduleName = StringUtils.checkStringLength( StringUtils.checkString(_moduleName,""), 100 );
        // A limit of 1 means width holds a single character.
        this.m_width = StringUtils.checkStringLength( StringUtils.checkString(_width,""), 1 );
        this.m_customizable = StringUtils.checkStringLength( StringUtils.checkString(_customizable,""), 1 );
        this.m_className = StringUtils.checkStringLength( StringUtils.checkString(_className,""), 100 );
    }

    /**
     * Get the COMPANY_ID column.
     *
     * @return the COMPANY_ID column.
     */
    public int getCompanyId() {
        return m_companyId;
    }

    /**
     * Set the COMPANY_ID column.
     *
     * @param val the new COMPANY_ID column.
     */
    public void setCompanyId( int val ) {
        m_companyId = val;
    }

    /**
     * Get the MODULE_ID column.
     *
     * @return the MODULE_ID column.
     */
    public int getModuleId() {
        return m_moduleId;
    }

    /**
     * Set the MODULE_ID column.
     *
     * @param val the new MODULE_ID column.
     */
    public void setModuleId( int val ) {
        m_moduleId = val;
    }

    /**
     * Get the MODULE_NAME column.
     *
     * @return the MODULE_NAME column.
     */
    public String getModuleName() {
        return m_moduleName;
    }

    /**
     * Set the MODULE_NAME column.
     *
     * @param val the new MODULE_NAME column.
     */
    public void setModuleName( String val ) {
        // Setters skip the null-to-"" step that the constructor applies, so a null goes straight
        // to checkStringLength.
        m_moduleName = StringUtils.checkStringLength( val, 100 );
    }

    /**
     * Get the WIDTH column.
     *
     * @return the WIDTH column.
     */
    public String getWidth() {
        return m_width;
    }

    /**
     * Set the WIDTH column.
     *
     * @param val the new WIDTH column.
     */
    public void setWidth( String val ) {
        // The single-character limit on width is the same in the constructor and here.
        m_width = StringUtils.checkStringLength( val, 1 );
    }

    /**
     * Get the CUSTOMIZABLE column.
     *
     * @return the CUSTOMIZABLE column.
     */
    public String getCustomizable() {
        return m_customizable;
    }

    /**
     * Set the CUSTOMIZABLE column.
     *
     * @param val the new CUSTOMIZABLE column.
     */
    public void setCustomizable( String val ) {
        // The single-character limit on customizable is also the same in the constructor and the
        // setter.
        m_customizable = StringUtils.checkStringLength( val, 1 );
    }

    /**
     * Get the CLASS_NAME column.
     *
     * @return the CLASS_NAME column.
     */
    public String getClassName() {
        return m_className;
    }

    /**
     * Set the CLASS_NAME column.
     *
     * @param val the new CLASS_NAME column.
     */
    public void setClassName( String val ) {
        m_className = StringUtils.checkStringLength( val, 100 );
    }

    /**
     * Get the string representation of this object.
     *
     * @return the string representation of this object.
     */
    public String toString()
    {
        return (new StringBuffer())
            .append( "<== " )
            .append( "object 'GenPgcModModule'\n" )
            .append( "    m_companyId = '" )
            .append( m_companyId )
            .append( "'\n    m_moduleId = '" )
            .append( m_moduleId )
            .append( "'\n    m_moduleName = '" )
            .append( m_moduleName )
            .append( "'\n    m_width = '" )
            .append( m_width )
            .append( "'\n    m_customizable = '" )
            .append( m_customizable )
            .append( "'\n    m_className = '" )
            .append( m_className )

            .append( "'\n" )
            .append( "==>\n" )
            .toString();
    }

    /**
     * Create a shallow clone of this object.
     *
     * @return a shallow clone of this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The clone is shallow, but all the fields are primitives or immutable Strings, so it
        // behaves as a full copy.
        return super.clone();
    }

    private void initFields() {
        // The -1 ids and "" strings are the values a new instance holds until they are assigned.
        this.m_companyId = -1;
        this.m_moduleId = -1;
        this.m_moduleName = "";
        this.m_width = "";
        this.m_customizable = "";
        this.m_className = "";
    }
}
