/*
 * Holds one row of category full-path data: company, tree and category ids, a path type and path
 * text, and a version/next-version pair. initFields starts the ints at -1 and both strings at "".
 * The seven-argument constructor passes each string through StringUtils.checkString with "" and
 * then through StringUtils.checkStringLength, with a limit of 100 for the type and 3000 for the
 * path; the string setters apply only the length check. toString and clone give a printable view
 * and a field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

/**
 * Generated bean class.
 */
public class GenCtgCfpCatFullPaths
    implements Cloneable
{
    /** Empty array constant. */
    public static final GenCtgCfpCatFullPaths [] EMPTY_ARRAY = new GenCtgCfpCatFullPaths [ 0 ];

    /** Attribute. */
    protected int m_companyId;

    /** Attribute. */
    protected int m_catTreeId;

    /** Attribute. */
    protected int m_categoryId;

    /** Attribute. */
    protected String m_fullPathType;

    /** Attribute. */
    protected String m_fullPath;

    /** Attribute. */
    protected int m_versionId;

    /** Attribute. */
    protected int m_nextVersionId;

    /** Constructor. */
    public GenCtgCfpCatFullPaths()
    {
        // Leaves the ints at -1 and both strings at "", so getFullPathType and getFullPath return
        // "" on a fresh bean rather than null.
        initFields();
    }

    /** Constructor. */
    public GenCtgCfpCatFullPaths( int companyId,
                                  int catTreeId,
                                  int categoryId,
                                  String fullPathType,
                                  String fullPath,
                                  int versionId,
                                  int nextVersionId )
    {
        initFields();
        m_companyId = companyId;
        m_catTreeId = catTreeId;
        m_categoryId = categoryId;
        // checkString, given "" as its second argument, runs on the raw value before
        // checkStringLength applies the limit of 100. The path below goes through the same two
        // steps with a limit of 3000.
        m_fullPathType = StringUtils.checkStringLength( StringUtils.checkString( fullPathType, 
                                                             "" ), 100 );
        m_fullPath = StringUtils.checkStringLength( StringUtils.checkString( fullPath, 
                                                        "" ), 3000 );
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    /** Atribute accessor. */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /** Atribute setter. */
    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }

    /** Atribute accessor. */
    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    /** Atribute setter. */
    public void setCatTreeId( int catTreeId )
    {
        m_catTreeId = catTreeId;
    }

    /** Atribute accessor. */
    public int getCategoryId()
    {
        return m_categoryId;
    }

    /** Atribute setter. */
    public void setCategoryId( int categoryId )
    {
        m_categoryId = categoryId;
    }

    /** Atribute accessor. */
    public String getFullPathType()
    {
        return m_fullPathType;
    }

    /** Atribute setter. */
    public void setFullPathType( String fullPathType )
    {
        // Unlike the constructor, this setter runs only checkStringLength with 100 and skips the
        // checkString step, so the stored value is whatever that single call returns.
        m_fullPathType = StringUtils.checkStringLength( fullPathType, 100 );
    }

    /** Atribute accessor. */
    public String getFullPath()
    {
        return m_fullPath;
    }

    /** Atribute setter. */
    public void setFullPath( String fullPath )
    {
        // Works like setFullPathType but with the 3000 limit. This limit and the one in the
        // constructor must be changed together to stay consistent.
        m_fullPath = StringUtils.checkStringLength( fullPath, 3000 );
    }

    /** Atribute accessor. */
    public int getVersionId()
    {
        return m_versionId;
    }

    /** Atribute setter. */
    public void setVersionId( int versionId )
    {
        m_versionId = versionId;
    }

    /** Atribute accessor. */
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    /** Atribute setter. */
    public void setNextVersionId( int nextVersionId )
    {
        m_nextVersionId = nextVersionId;
    }

    /** Notifies the object it's the time to init it's state. */
    private final void initFields()
    {
        // -1 marks an unset id and "" an unset string; these are the values a bean built with the
        // no-argument constructor reports.
        m_companyId = -1;
        m_catTreeId = -1;
        m_categoryId = -1;
        m_fullPathType = "";
        m_fullPath = "";
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    /** Returns the string representation of the object. */
    public String toString()
    {
        // Each value is printed between single quotes, so an empty path shows as ''.
        return new StringBuffer()
            .append( "<== object 'GenCtgCfpCatFullPaths'\n" )
            .append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" )
            .append( "    m_catTreeId = '" ).append( m_catTreeId ).append( "'\n" )
            .append( "    m_categoryId = '" ).append( m_categoryId ).append( "'\n" )
            .append( "    m_fullPathType = '" ).append( m_fullPathType ).append( "'\n" )
            .append( "    m_fullPath = '" ).append( m_fullPath ).append( "'\n" )
            .append( "    m_versionId = '" ).append( m_versionId ).append( "'\n" )
            .append( "    m_nextVersionId = '" ).append( m_nextVersionId ).append( "'\n" )
            .append( "==>\n" )
            .toString();
    }

    /** Returns the object's clone. */
    public Object clone() throws CloneNotSupportedException
    {
        // A field-by-field copy: the ints are copied, and the two strings are shared with the
        // source, which is harmless because String is immutable.
        return super.clone();
    }
}
