package austin.gendb;

import austin.util.StringUtils;

public class GenPorOicOrderImpConsole implements Cloneable
{

    // +==============================+
    // |          Constants           |
    // +==============================+

    public static final austin.gendb.GenPorOicOrderImpConsole[] EMPTY_ARRAY =
        new austin.gendb.GenPorOicOrderImpConsole[0];

    //
    // end class GenPorOicOrderImpConsole constants
    //

    // +==============================+
    // |       Setters/Getters        |
    // +==============================+

    /**
     * DB VALUE: <code>oic_company_id</code>  TYPE: number        SIZE: 9       DEFAULT: NO DEFAULT
     */

    protected int m_companyId;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int arg)
    {
        m_companyId = arg;
    }

    /**
     * DB VALUE: <code>oic_id</code>  TYPE: number     SIZE: 9       NULL: NOT NULL      DEFAULT: NO DEFAULT
     */

    protected int m_id;

    public int getId()
    {
        return m_id;
    }

    public void setId(int arg)
    {
        m_id = arg;
    }

    /**
     * DB VALUE: <code>oic_name</code>  TYPE: varchar2 SIZE: 100     NULL: NULL ALLOWED     DEFAULT: NO DEFAULT
     */

    protected String m_name;

    public String getName()
    {
        return m_name;
    }

    public void setName(String arg)
    {
        // The limit of 100 follows the oic_name column size.
        m_name = StringUtils.checkStringLength(arg, 100);
    }

    /**
     * DB VALUE: <code>oic_type</code>  TYPE: char_str    SIZE: none       NULL: NULL ALLOWED     DEFAULT: NO DEFAULT
     */

    protected String m_type;

    public String getType()
    {
        return m_type;
    }

    public void setType(String arg)
    {
        // The type is limited to one character, in line with the char column oic_type.
        m_type = StringUtils.checkStringLength(arg, 1);
    }

    /**
     * DB VALUE: <code>oic_location_id</code>  TYPE: number    SIZE: 9       DEFAULT: NO DEFAULT
     */

    protected int m_locationId;

    public int getLocationId()
    {
        return m_locationId;
    }

    public void setLocationId(int arg)
    {
        m_locationId = arg;
    }

    /**
     * DB VALUE: <code>oic_script_path</code>  TYPE: varchar2 SIZE: 3000     NULL: NULL ALLOWED     DEFAULT: NO DEFAULT
     */

    protected String m_scriptPath;

    public String getScriptPath()
    {
        return m_scriptPath;
    }

    public void setScriptPath(String arg)
    {
        // The limit of 3000 follows the oic_script_path column size.
        m_scriptPath = StringUtils.checkStringLength(arg, 3000);
    }

    /**
     * DB VALUE: <code>oic_job_id</code>  TYPE: number    SIZE: 9       DEFAULT: NO DEFAULT
     */

    protected int m_jobId;

    public int getJobId()
    {
        return m_jobId;
    }

    public void setJobId(int arg)
    {
        m_jobId = arg;
    }

    /**
     * DB VALUE: <code>oic_object_group_id</code>  TYPE: number SIZE: 9, 0      DEFAULT: NO DEFAULT
     */

    protected int m_objectGroupId;

    public int getObjectGroupId()
    {
        return m_objectGroupId;
    }

    public void setObjectGroupId(int arg)
    {
        m_objectGroupId = arg;
    }

    //
    // end Setters/Getters
    //

    // +===================================================+
    // |          ToString, Clone, and Constructors        |
    // +===================================================+

    public String toString()
    {
        return new StringBuffer("<== object 'GenPorOicOrderImpConsole'\n    ").
            append("m_companyId = '").append(m_companyId).append("'\n    ").
            append("m_id = '").append(m_id).append("'\n    ").
            append("m_name = '").append(m_name).append("'\n    ").
            append("m_type = '").append(m_type).append("'\n    ").
            append("m_locationId = '").append(m_locationId).append("'\n    ").
            append("m_scriptPath = '").append(m_scriptPath).append("'\n    ").
            append("m_jobId = '").append(m_jobId).append("'\n    ").
            append("m_objectGroupId = '").append(m_objectGroupId).append("'\n").
            append("==>\n").toString();
    }

    /**
     * The copy is shallow, but every field is an int or an immutable String, so nothing mutable is
     * shared.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * -1 and "" mark unset values; the table class maps SQL NULL to these same values when it
     * reads rows.
     */
    private final void initFields()
    {
        m_companyId = -1;
        m_id = -1;
        m_name = "";
        m_type = "";
        m_locationId = -1;
        m_scriptPath = "";
        m_jobId = -1;
        m_objectGroupId = -1;
    }

    public GenPorOicOrderImpConsole()
    {
        initFields();
    }

    public GenPorOicOrderImpConsole(int argCompanyId, int argId, String argName, String argType, int argLocationId, String argScriptPath, int argJobId, int argObjectGroupId)
    {
        initFields();
        m_companyId = argCompanyId;
        m_id = argId;
        // A null argument becomes "" before the length check, so a constructed object never holds
        // null in name, type or script path; the setters take no such step.
        argName = StringUtils.checkString(argName, "");
        m_name = StringUtils.checkStringLength(argName, 100);
        argType = StringUtils.checkString(argType, "");
        m_type = StringUtils.checkStringLength(argType, 1);
        m_locationId = argLocationId;
        argScriptPath = StringUtils.checkString(argScriptPath, "");
        m_scriptPath = StringUtils.checkStringLength(argScriptPath, 3000);
        m_jobId = argJobId;
        m_objectGroupId = argObjectGroupId;
    }

    //
    // end ToString, Clone, and Constructors
    //
}
