/*
 * Holds one file record as a mutable bean: a file id, a company id, a creation date and a type
 * code. The full constructor and setType both run the type through StringUtils.checkStringLength
 * with a limit of 1, and clone returns a field-by-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenCtgFi2File implements Cloneable
{
    // Members holding object's data
    protected int m_fileId = -1;
    /**
     * Both ids start at -1, the same value GenCtgFi2FileTable substitutes when the database
     * returns NULL for them.
     */
    protected int m_companyId = -1;
    /**
     * Has no initializer and init does not assign it, so it stays null until a constructor
     * argument or the setter supplies a Date.
     */
    protected Date m_dateCreated;
    protected String m_type = "";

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

    public Date getDateCreated()
    {
        return m_dateCreated;
    }

    public void setDateCreated( Date dateCreated )
    {
        m_dateCreated = dateCreated;
    }

    public String getType()
    {
        return m_type;
    }

    /**
     * Sets the type, limited to a length of 1.
     */
    public void setType( String type )
    {
        m_type = StringUtils.checkStringLength(type,1);
    }

    public String toString()
    {
        return new StringBuffer("<== object '").append("GenCtgFi2File")
        .append("'\n").append("    m_fileId = '").append(m_fileId).append("'\n").append("    m_companyId = '")
        .append(m_companyId).append("'\n").append("    m_dateCreated = '").append(m_dateCreated).append("'\n")
        .append("    m_type = '").append(m_type).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone copies fields shallowly, so the copy and the original share one Date instance,
     * and changing that Date through either object shows in both.
     */
    public Object clone() throws CloneNotSupportedException
    {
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
        m_type = "";
    }

    /**
     * Constructs a new, empty <CODE>GenCtgFi2File</CODE> object.
     */
    public GenCtgFi2File()
    {
        init();
    }

    public GenCtgFi2File( int fileId, int companyId, Date dateCreated,
                          String type )
    {
        init();

        m_fileId = fileId;
        m_companyId = companyId;
        m_dateCreated = dateCreated;

        // The constructor runs checkString with an empty-string argument before the length check,
        // a step that setType skips.
        m_type = StringUtils.checkString( type, "" );
        m_type = StringUtils.checkStringLength( m_type, 1 );

    }

    /**
     * <CODE>GenCtgFi2File</CODE> object array definition
     */
    public static final GenCtgFi2File[] EMPTY_ARRAY = new GenCtgFi2File[ 0 ];

}
