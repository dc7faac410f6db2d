/*
 * Holds one row of the completed-schedules table in memory as a mutable bean, with getters,
 * setters, a text dump and a shallow clone. Every construction path first runs the no-argument
 * constructor. That constructor fills sentinel defaults: -1 for the ids, "" for the return value
 * and a zero char for the status. The full constructor then overwrites every field.
 * GenSchSccCompletedschedulesTable builds instances from result sets with the full constructor and
 * reads them back through the getters when inserting.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSchSccCompletedschedules implements Cloneable {

    /**
     * Shared zero-length array of this type; the table class hands it to toArray so that result
     * arrays have this element type and can be cast to GenSchSccCompletedschedules[].
     */
    public static final GenSchSccCompletedschedules[] EMPTY_ARRAY = new GenSchSccCompletedschedules[0];

    protected int m_scheduleId;

    public int getScheduleId() {
        return m_scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        m_scheduleId = scheduleId;
    }

    protected int m_scheduleIndex;

    public int getScheduleIndex() {
        return m_scheduleIndex;
    }

    public void setScheduleIndex(int scheduleIndex) {
        m_scheduleIndex = scheduleIndex;
    }

    protected String m_returnValue;

    public String getReturnValue() {
        return m_returnValue;
    }

    public void setReturnValue(String returnValue) {
        // Applies only the 4000 length check that matches the varchar2(4000) column; unlike the
        // full constructor, it does not first pass the value through checkString.
        m_returnValue = StringUtils.checkStringLength(returnValue, 4000);
    }

    protected char m_status;

    public char getStatus() {
        return m_status;
    }

    public void setStatus(char status) {
        m_status = status;
    }

    protected java.util.Date m_startTime;

    public java.util.Date getStartTime() {
        return m_startTime;
    }

    public void setStartTime(java.util.Date startTime) {
        m_startTime = startTime;
    }

    protected java.util.Date m_completionTime;

    public java.util.Date getCompletionTime() {
        return m_completionTime;
    }

    public void setCompletionTime(java.util.Date completionTime) {
        m_completionTime = completionTime;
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

    /**
     * Null Date or String fields print as null, and the default zero-char status is appended as
     * that control character, not as a digit.
     */
    @Override
    public String toString() {
        return (new StringBuffer())
                    .append("<== object 'GenSchSccCompletedschedules'\n")
                    .append("    m_scheduleId = '").append(m_scheduleId).append("'\n")
                    .append("    m_scheduleIndex = '").append(m_scheduleIndex).append("'\n")
                    .append("    m_returnValue = '").append(m_returnValue).append("'\n")
                    .append("    m_status = '").append(m_status).append("'\n")
                    .append("    m_startTime = '").append(m_startTime).append("'\n")
                    .append("    m_completionTime = '").append(m_completionTime).append("'\n")
                    .append("    m_companyId = '").append(m_companyId).append("'\n")
                    .append("    m_userId = '").append(m_userId).append("'\n")
                    .append("==>\n")
        .toString();
    }

    /**
     * Object.clone copies field by field, so the copy shares the same Date instances for start and
     * completion time with the original; mutating one Date object is seen through both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

                
    /**
     * Start and completion time are not set here and stay null; the other defaults match the
     * *_DEFAULT_VALUE constants that the table class substitutes when a column is SQL NULL.
     */
    private final void this_() {
        m_scheduleId = -1;
        m_scheduleIndex = -1;
        m_returnValue = "";
        m_status = 0;
        m_companyId = -1;
        m_userId = -1;
    }

    public GenSchSccCompletedschedules(
               int scheduleId, 
               int scheduleIndex, 
               String returnValue, 
               char status, 
               java.util.Date startTime, 
               java.util.Date completionTime, 
               int companyId, 
               int userId) {

        // Runs this_() through the no-argument constructor; every field is then reassigned below.
        this();
        m_scheduleId = scheduleId;
        m_scheduleIndex = scheduleIndex;
        // Passes the value through checkString with "" and then the same 4000 length check the
        // setter uses.
        m_returnValue = StringUtils.checkStringLength(StringUtils.checkString(returnValue,""),4000);
        m_status = status;
        m_startTime = startTime;
        m_completionTime = completionTime;
        m_companyId = companyId;
        m_userId = userId;
    }

    public GenSchSccCompletedschedules() {
        this_();
    }

}
