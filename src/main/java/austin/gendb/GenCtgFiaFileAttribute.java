/*
 * Holds one attribute of a file as a mutable bean: the file and company ids it belongs to plus a
 * name and value pair, each string checked against a length of 4000 by
 * StringUtils.checkStringLength. Objects start with ids of -1 and empty strings, set by the field
 * initializers and again by init, and clone returns a field-by-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgFiaFileAttribute implements Cloneable
{
    // Members holding object's data
    protected int m_fileId = -1;
    /**
     * Both ids default to -1, the same starting value GenCtgFi2File uses for its ids.
     */
    protected int m_companyId = -1;
    protected String m_attributeName = "";
    protected String m_attributeValue = "";

    public int getFileId()
    {
        return m_fileId;
    }

    public void setFileId( int fileId )
    {
        m_fileId = fileId;
    }

    /**
     * Company Id
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Company Id
     */
    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }

    public String getAttributeName()
    {
        return m_attributeName;
    }

    /**
     * Sets the attribute name, limited to a length of 4000.
     */
    public void setAttributeName( String attributeName )
    {
        m_attributeName = StringUtils.checkStringLength(attributeName,4000);
    }

    public String getAttributeValue()
    {
        return m_attributeValue;
    }

    /**
     * Sets the attribute value, limited to a length of 4000.
     */
    public void setAttributeValue( String attributeValue )
    {
        m_attributeValue = StringUtils.checkStringLength(attributeValue,4000);
    }

    public String toString()
    {
        // Prints each field on its own line between the '<== object' and '==>' markers, with every
        // value in single quotes.
        return new StringBuffer("<== object '").append("GenCtgFiaFileAttribute")
        .append("'\n").append("    m_fileId = '").append(m_fileId).append("'\n").append("    m_companyId = '")
        .append(m_companyId).append("'\n").append("    m_attributeName = '").append(m_attributeName).append("'\n")
        .append("    m_attributeValue = '").append(m_attributeValue).append("'\n").append("==>\n").toString();
    }

    public Object clone() throws CloneNotSupportedException
    {
        // All four fields are ints or Strings, and Strings are immutable, so the shallow copy from
        // Object.clone shares no mutable state with the original.
        return super.clone();
    }

    /**
     * Resets all fields to their default values.
     */
    private final void init()
    {
        // init all the fields
        m_fileId = -1;
        m_companyId = -1;
        m_attributeName = "";
        m_attributeValue = "";
    }

    /**
     * Constructs a new, empty <CODE>GenCtgFiaFileAttribute</CODE> object.
     */
    public GenCtgFiaFileAttribute()
    {
        init();
    }

    public GenCtgFiaFileAttribute( int fileId, int companyId,
                                   String attributeName,
                                   String attributeValue )
    {
        init();

        m_fileId = fileId;
        m_companyId = companyId;

        // The constructor runs checkString with an empty-string argument before each length check,
        // a step that setAttributeName and setAttributeValue skip.
        m_attributeName = StringUtils.checkString( attributeName, "" );
        m_attributeName = StringUtils.checkStringLength( m_attributeName,
                                                         4000 );

        m_attributeValue = StringUtils.checkString( attributeValue, "" );
        m_attributeValue = StringUtils.checkStringLength( m_attributeValue,
                                                          4000 );

    }

    /**
     * <CODE>GenCtgFiaFileAttribute</CODE> object array definition
     */
    public static final GenCtgFiaFileAttribute[] EMPTY_ARRAY = new GenCtgFiaFileAttribute[ 0 ];

}
