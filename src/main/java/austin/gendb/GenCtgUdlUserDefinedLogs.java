/*
 * Holds one user-defined log record as plain mutable fields: a company id, an id, a container id
 * and type, a name, a description, a running-log value and a table name. The string setters and
 * the full constructor pass values through StringUtils.checkStringLength with per-field limits of
 * 3000, 128 or 1. The constructor first applies StringUtils.checkString with an empty-string
 * fallback. Fields start at -1 or the empty string through initFields, and clone gives a
 * field-by-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgUdlUserDefinedLogs implements Cloneable
{
    /**
     * A shared zero-length array, usable as a typed argument such as to toArray.
     */
    public static final GenCtgUdlUserDefinedLogs[] EMPTY_ARRAY = new GenCtgUdlUserDefinedLogs[0];

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }

    public int getId()
    {
        return m_id;
    }

    public void setId( int id )
    {
        m_id = id;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName( String name )
    {
        // Unlike the constructor, the setters do not call checkString, so a null here goes
        // straight to checkStringLength.
        m_name = StringUtils.checkStringLength( name, 3000 );
    }

    public int getContainerId()
    {
        return m_containerId;
    }

    public void setContainerId( int containerId )
    {
        m_containerId = containerId;
    }

    public String getContainerType()
    {
        return m_containerType;
    }

    public void setContainerType( String containerType )
    {
        m_containerType = StringUtils.checkStringLength( containerType, 128 );
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription( String description )
    {
        m_description = StringUtils.checkStringLength( description, 3000 );
    }

    public String getRunningLog()
    {
        return m_runningLog;
    }

    public void setRunningLog( String runningLog )
    {
        // A limit of 1, the tightest of all the fields.
        m_runningLog = StringUtils.checkStringLength( runningLog, 1 );
    }

    public String getTableName()
    {
        return m_tableName;
    }

    public void setTableName( String tableName )
    {
        m_tableName = StringUtils.checkStringLength( tableName, 128 );
    }

    /**
     * Builds a multi-line dump of every field, each value in single quotes, between <== and ==>
     * markers.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append( "<== object 'GenCtgUdlUserDefinedLogs'\n    m_companyId = '" ).append(
                m_companyId ).append( "'\n    m_id = '" ).append( m_id ).append(
                "'\n    m_name = '" ).append( m_name ).append( "'\n    m_containerId = '" ).append(
                m_containerId ).append( "'\n    m_containerType = '" ).append( m_containerType )
                .append( "'\n    m_description = '" ).append( m_description ).append(
                        "'\n    m_runningLog = '" ).append( m_runningLog ).append(
                        "'\n    m_tableName = '" ).append( m_tableName ).append( "'\n==>\n" );
        return buf.toString();
    }

    /**
     * Object.clone copies each field, so the copy shares the same String instances, which are
     * immutable.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    protected int    m_companyId;
    protected int    m_id;
    protected String m_name;
    protected int    m_containerId;
    protected String m_containerType;
    protected String m_description;
    protected String m_runningLog;
    protected String m_tableName;

    /**
     * Defaults of -1 for ints and "" for strings mean the no-argument constructor never leaves a
     * String field null.
     */
    private final void initFields()
    {
        m_companyId = -1;
        m_id = -1;
        m_name = "";
        m_containerId = -1;
        m_containerType = "";
        m_description = "";
        m_runningLog = "";
        m_tableName = "";
    }

    public GenCtgUdlUserDefinedLogs()
    {
        initFields();
    }

    /**
     * initFields runs first, but every field is then overwritten, so the defaults matter only for
     * the no-argument constructor.
     */
    public GenCtgUdlUserDefinedLogs( int companyId, int id, String name, int containerId,
            String containerType, String description, String runningLog, String tableName )
    {
        initFields();
        m_companyId = companyId;
        m_id = id;
        m_name = StringUtils.checkStringLength( StringUtils.checkString( name, "" ), 3000 );
        m_containerId = containerId;
        m_containerType = StringUtils.checkStringLength( StringUtils.checkString( containerType, "" ),
                128 );
        m_description = StringUtils.checkStringLength( StringUtils.checkString( description, "" ),
                3000 );
        m_runningLog = StringUtils
                .checkStringLength( StringUtils.checkString( runningLog, "" ), 1 );
        m_tableName = StringUtils.checkStringLength( StringUtils.checkString( tableName, "" ), 128 );
    }
}
