package austin.gendb;

import austin.util.StringUtils;

/**
 * Value object for the 'tpfm_ppi_profile_info' table.
 */
public class GenPfmPpiProfileInfo implements Cloneable
{
    public static final GenPfmPpiProfileInfo[] EMPTY_ARRAY =
            new GenPfmPpiProfileInfo[0];

    protected int m_companyId;
    protected int m_userId;
    protected int m_profileId;
    protected String m_profileName;
    protected long m_startTime;

    /**
     * Returns the CompanyId.
     *
     * @return int
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Sets the CompanyId.
     *
     * @param companyId CompanyId value.
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * Returns the UserId.
     *
     * @return int
     */
    public int getUserId()
    {
        return m_userId;
    }

    /**
     * Sets the UserId.
     *
     * @param userId UserId value.
     */
    public void setUserId(int userId)
    {
        m_userId = userId;
    }

    /**
     * Returns the ProfileId.
     *
     * @return int
     */
    public int getProfileId()
    {
        return m_profileId;
    }

    /**
     * Sets the ProfileId.
     *
     * @param profileId ProfileId value.
     */
    public void setProfileId(int profileId)
    {
        m_profileId = profileId;
    }

    /**
     * Returns the ProfileName.
     *
     * @return String
     */
    public String getProfileName()
    {
        return m_profileName;
    }

    /**
     * Sets the ProfileName, checked against the column length of 128.
     *
     * @param profileName ProfileName value.
     */
    public void setProfileName(String profileName)
    {
        m_profileName = StringUtils.checkStringLength(profileName, 128);
    }

    /**
     * Returns the StartTime.
     *
     * @return long
     */
    public long getStartTime()
    {
        return m_startTime;
    }

    /**
     * Sets the StartTime.
     *
     * @param startTime StartTime value.
     */
    public void setStartTime(long startTime)
    {
        m_startTime = startTime;
    }

    /**
     * Display the String form of this record.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer("<== object 'GenPfmPpiProfileInfo'\n");
        sb.append("    m_companyId = '")
                .append(m_companyId)
                .append("'\n");
        sb.append("    m_userId = '")
                .append(m_userId)
                .append("'\n");
        sb.append("    m_profileId = '")
                .append(m_profileId)
                .append("'\n");
        sb.append("    m_profileName = '")
                .append(m_profileName)
                .append("'\n");
        sb.append("    m_startTime = '")
                .append(m_startTime)
                .append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }

    /**
     * This method clones this object.
     */
    public Object clone()
            throws CloneNotSupportedException
    {
        // A shallow copy is enough because m_profileName is an immutable String.
        return (GenPfmPpiProfileInfo) super.clone();
    }

    /**
     * -1 and "" mirror the table class's NULL defaults, so a freshly built object looks like a row
     * read with all columns NULL.
     */
    private void init()
    {
        m_companyId = -1;
        m_userId = -1;
        m_profileId = -1;
        m_profileName = "";
        m_startTime = -1;

    }

    public GenPfmPpiProfileInfo()
    {
        init();
    }

    public GenPfmPpiProfileInfo(
            int p_CompanyId,
            int p_UserId,
            int p_ProfileId,
            String p_ProfileName,
            long p_StartTime)
    {

        init();
        m_companyId = p_CompanyId;
        m_userId = p_UserId;
        m_profileId = p_ProfileId;
        // A null name is first replaced with "" and then length-checked against 128, so this
        // constructor never stores null.
        m_profileName = StringUtils.checkStringLength(StringUtils.checkString(p_ProfileName, ""), 128);
        m_startTime = p_StartTime;

    }

}
