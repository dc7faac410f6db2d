package austin.gendb;

import austin.util.StringUtils;

/**   
 * JglTO class for GenPfmPsiProfileScheduleInfo.
 *
 */

public class GenPfmPsiProfileScheduleInfo implements Cloneable
{

    /** constant array of this TO */
    public static final GenPfmPsiProfileScheduleInfo[] EMPTY_ARRAY = new GenPfmPsiProfileScheduleInfo[0];

    /* Member variables for columns */
    protected int m_companyId;
    protected int m_profileId;
    protected int m_scheduleIndex;
    protected String m_debugLogPath;

    /**
     * Create an instance of GenPfmPsiProfileScheduleInfo.
     */
    public GenPfmPsiProfileScheduleInfo() {
        // The no-argument instance starts with the sentinel values from initFields: -1 for each id
        // and "" for the path.
        initFields();
    }

    /**
     * Create an instance of GenPfmPsiProfileScheduleInfo.
     */
    public GenPfmPsiProfileScheduleInfo(
        int _companyId,
        int _profileId,
        int _scheduleIndex,
        String _debugLogPath ) {

        initFields();
        this.m_companyId = _companyId;
        this.m_profileId = _profileId;
        this.m_scheduleIndex = _scheduleIndex;
        // A null path becomes "" before the length check against 256, the same limit as the
        // psi_debug_log_path varchar2(256) column.
        this.m_debugLogPath = StringUtils.checkStringLength( StringUtils.checkString(_debugLogPath,""), 256 );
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
     * Get the PROFILE_ID column.
     *
     * @return the PROFILE_ID column.
     */
    public int getProfileId() {
        return m_profileId;
    }

    /**
     * Set the PROFILE_ID column.
     *
     * @param val the new PROFILE_ID column.
     */
    public void setProfileId( int val ) {
        m_profileId = val;
    }

    /**
     * Get the SCHEDULE_INDEX column.
     *
     * @return the SCHEDULE_INDEX column.
     */
    public int getScheduleIndex() {
        return m_scheduleIndex;
    }

    /**
     * Set the SCHEDULE_INDEX column.
     *
     * @param val the new SCHEDULE_INDEX column.
     */
    public void setScheduleIndex( int val ) {
        m_scheduleIndex = val;
    }

    /**
     * Get the DEBUG_LOG_PATH column.
     *
     * @return the DEBUG_LOG_PATH column.
     */
    public String getDebugLogPath() {
        return m_debugLogPath;
    }

    /**
     * Set the DEBUG_LOG_PATH column.
     *
     * @param val the new DEBUG_LOG_PATH column.
     */
    public void setDebugLogPath( String val ) {
        // Unlike the constructor, the setter does not replace null with "", so a null passes
        // through to checkStringLength as it is.
        m_debugLogPath = StringUtils.checkStringLength( val, 256 );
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
            .append( "object 'GenPfmPsiProfileScheduleInfo'\n" )
            .append( "    m_companyId = '" )
            .append( m_companyId )
            .append( "'\n    m_profileId = '" )
            .append( m_profileId )
            .append( "'\n    m_scheduleIndex = '" )
            .append( m_scheduleIndex )
            .append( "'\n    m_debugLogPath = '" )
            .append( m_debugLogPath )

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
        // A shallow clone shares the String reference, and because Strings are immutable the copy
        // stays independent.
        return super.clone();
    }

    private void initFields() {
        // A value of -1 matches the NULL defaults in the Table class, so a new object and a row
        // read from all-NULL ints look the same.
        this.m_companyId = -1;
        this.m_profileId = -1;
        this.m_scheduleIndex = -1;
        this.m_debugLogPath = "";
    }
}
