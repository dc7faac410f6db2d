/*
 * Holds one row of the category-to-category map as seven int fields: a company id, a source tree
 * and category, a destination tree and category, and a version/next-version pair. Both
 * constructors first set every field to -1 through initFields, so -1 is the value of anything not
 * yet set. GenCtgCcmCategoryCategoryMapTable.processRecord builds it through the seven-argument
 * constructor from result columns 1 to 7, in the same order as the parameters. insert reads it
 * back through the getters. toString and clone let callers log or copy a row.
 */
package austin.gendb;

/**
 * Generated bean class.
 */
public class GenCtgCcmCategoryCategoryMap
    implements Cloneable
{
    /** Empty array constant. */
    public static final GenCtgCcmCategoryCategoryMap [] EMPTY_ARRAY = new GenCtgCcmCategoryCategoryMap [ 0 ];

    /** Attribute. */
    protected int m_companyId;

    /** Attribute. */
    protected int m_srcCatTreeId;

    /** Attribute. */
    protected int m_srcCategoryId;

    /** Attribute. */
    protected int m_dstCatTreeId;

    /** Attribute. */
    protected int m_dstCategoryId;

    /** Attribute. */
    protected int m_versionId;

    /** Attribute. */
    protected int m_nextVersionId;

    /** Constructor. */
    public GenCtgCcmCategoryCategoryMap()
    {
        // Leaves every field at -1. processRecord substitutes the same value for a SQL NULL, so a
        // fresh bean and a row of NULLs look the same.
        initFields();
    }

    /** Constructor. */
    public GenCtgCcmCategoryCategoryMap( int companyId,
                                         int srcCatTreeId,
                                         int srcCategoryId,
                                         int dstCatTreeId,
                                         int dstCategoryId,
                                         int versionId,
                                         int nextVersionId )
    {
        // initFields runs first and then all seven fields are overwritten, so none of its -1
        // values survive here; the call only keeps both constructors on one path. The parameter
        // order must stay in step with the column positions processRecord reads.
        initFields();
        m_companyId = companyId;
        m_srcCatTreeId = srcCatTreeId;
        m_srcCategoryId = srcCategoryId;
        m_dstCatTreeId = dstCatTreeId;
        m_dstCategoryId = dstCategoryId;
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
    public int getSrcCatTreeId()
    {
        return m_srcCatTreeId;
    }

    /** Atribute setter. */
    public void setSrcCatTreeId( int srcCatTreeId )
    {
        m_srcCatTreeId = srcCatTreeId;
    }

    /** Atribute accessor. */
    public int getSrcCategoryId()
    {
        return m_srcCategoryId;
    }

    /** Atribute setter. */
    public void setSrcCategoryId( int srcCategoryId )
    {
        m_srcCategoryId = srcCategoryId;
    }

    /** Atribute accessor. */
    public int getDstCatTreeId()
    {
        return m_dstCatTreeId;
    }

    /** Atribute setter. */
    public void setDstCatTreeId( int dstCatTreeId )
    {
        m_dstCatTreeId = dstCatTreeId;
    }

    /** Atribute accessor. */
    public int getDstCategoryId()
    {
        return m_dstCategoryId;
    }

    /** Atribute setter. */
    public void setDstCategoryId( int dstCategoryId )
    {
        m_dstCategoryId = dstCategoryId;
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
        // -1 is the unset marker for every field. An int cannot hold SQL NULL, so a bean still at
        // -1 that is passed to insert writes -1 into the row, not NULL.
        m_companyId = -1;
        m_srcCatTreeId = -1;
        m_srcCategoryId = -1;
        m_dstCatTreeId = -1;
        m_dstCategoryId = -1;
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    /** Returns the string representation of the object. */
    public String toString()
    {
        // Prints one field per line, each value in single quotes, between the '<==' and '==>'
        // markers; a default bean shows m_companyId = '-1'.
        return new StringBuffer()
            .append( "<== object 'GenCtgCcmCategoryCategoryMap'\n" )
            .append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" )
            .append( "    m_srcCatTreeId = '" ).append( m_srcCatTreeId ).append( "'\n" )
            .append( "    m_srcCategoryId = '" ).append( m_srcCategoryId ).append( "'\n" )
            .append( "    m_dstCatTreeId = '" ).append( m_dstCatTreeId ).append( "'\n" )
            .append( "    m_dstCategoryId = '" ).append( m_dstCategoryId ).append( "'\n" )
            .append( "    m_versionId = '" ).append( m_versionId ).append( "'\n" )
            .append( "    m_nextVersionId = '" ).append( m_nextVersionId ).append( "'\n" )
            .append( "==>\n" )
            .toString();
    }

    /** Returns the object's clone. */
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies field by field; since all seven fields are ints, the copy shares no
        // state with the source.
        return super.clone();
    }
}
