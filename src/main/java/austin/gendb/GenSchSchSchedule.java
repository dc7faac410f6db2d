/*
 * Holds one schedule record in memory as a mutable bean with getters, setters, a text dump and a
 * shallow clone. The no-argument constructor fills sentinel defaults: -1 for the schedule, job,
 * company and user ids, "" for the description and schedule type, and a zero char for enabled. The
 * full constructor runs those defaults first and then overwrites every field, passing the two
 * strings through checkString and a length check. The limits are 1000 characters for the
 * description and 1 character for the schedule type. The next running time and time info stay null
 * unless set.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSchSchSchedule implements Cloneable {

    /**
     * Shared zero-length array of this type, usable as a typed empty result or as the element-type
     * argument to toArray.
     */
    public static final GenSchSchSchedule[] EMPTY_ARRAY = new GenSchSchSchedule[0];

    protected int m_scheduleId;

    public int getScheduleId() {
        return m_scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        m_scheduleId = scheduleId;
    }

    protected java.util.Date m_nextRunningTime;

    public java.util.Date getNextRunningTime() {
        return m_nextRunningTime;
    }

    public void setNextRunningTime(java.util.Date nextRunningTime) {
        m_nextRunningTime = nextRunningTime;
    }

    protected String m_description;

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        // Applies only the 1000 length check; unlike the full constructor, it does not first pass
        // the value through checkString.
        m_description = StringUtils.checkStringLength(description, 1000);
    }

    protected String m_schType;

    public String getSchType() {
        return m_schType;
    }

    public void setSchType(String schType) {
        // The schedule type is held to a one-character limit; as with the description, the setter
        // skips the checkString step that the constructor applies.
        m_schType = StringUtils.checkStringLength(schType, 1);
    }

    protected int m_jobId;

    public int getJobId() {
        return m_jobId;
    }

    public void setJobId(int jobId) {
        m_jobId = jobId;
    }

    protected java.util.Date m_timeInfo;

    public java.util.Date getTimeInfo() {
        return m_timeInfo;
    }

    public void setTimeInfo(java.util.Date timeInfo) {
        m_timeInfo = timeInfo;
    }

    protected int m_companyId;

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    protected int m_userId;

    public int getUserId() {
        return m_userId;
    }

    public void setUserId(int userId) {
        m_userId = userId;
    }

    protected char m_enabled;

    public char getEnabled() {
        return m_enabled;
    }

    public void setEnabled(char enabled) {
        m_enabled = enabled;
    }

    /**
     * Null Dates and strings print as null, and the default zero-char enabled flag is appended as
     * that control character.
     */
    @Override
    public String toString() {
        return (new StringBuffer())
                    .append("<== object 'GenSchSchSchedule'\n")
                    .append("    m_scheduleId = '").append(m_scheduleId).append("'\n")
                    .append("    m_nextRunningTime = '").append(m_nextRunningTime).append("'\n")
                    .append("    m_description = '").append(m_description).append("'\n")
                    .append("    m_schType = '").append(m_schType).append("'\n")
                    .append("    m_jobId = '").append(m_jobId).append("'\n")
                    .append("    m_timeInfo = '").append(m_timeInfo).append("'\n")
                    .append("    m_companyId = '").append(m_companyId).append("'\n")
                    .append("    m_userId = '").append(m_userId).append("'\n")
                    .append("    m_enabled = '").append(m_enabled).append("'\n")
                    .append("==>\n")
        .toString();
    }

    /**
     * Object.clone copies field by field, so the copy shares the nextRunningTime and timeInfo Date
     * instances with the original; mutating either Date affects both objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

                
    /**
     * nextRunningTime and timeInfo are not assigned here and stay null; enabled uses the zero char
     * rather than a letter flag.
     */
    private final void this_() {
        m_scheduleId = -1;
        m_description = "";
        m_schType = "";
        m_jobId = -1;
        m_companyId = -1;
        m_userId = -1;
        m_enabled = 0;
    }

    public GenSchSchSchedule(
               int scheduleId, 
               java.util.Date nextRunningTime, 
               String description, 
               String schType, 
               int jobId, 
               java.util.Date timeInfo, 
               int companyId, 
               int userId, 
               char enabled) {

        // Runs this_() through the no-argument constructor; every field is then reassigned below.
        this();
        m_scheduleId = scheduleId;
        m_nextRunningTime = nextRunningTime;
        // Applies checkString with "" and then the same 1000 length check the setter uses.
        m_description = StringUtils.checkStringLength(StringUtils.checkString(description,""),1000);
        // Same two-step treatment as the description, with a limit of one character.
        m_schType = StringUtils.checkStringLength(StringUtils.checkString(schType,""),1);
        m_jobId = jobId;
        m_timeInfo = timeInfo;
        m_companyId = companyId;
        m_userId = userId;
        m_enabled = enabled;
    }

    public GenSchSchSchedule() {
        this_();
    }

}
