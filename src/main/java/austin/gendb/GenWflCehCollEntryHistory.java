/*
 * Holds one entry-history row as a mutable bean, passing most string fields through
 * StringUtils.checkStringLength with per-field limits. The full constructor first resets all
 * fields through initFields, then applies StringUtils.checkString with an empty-string fallback
 * before each length check. The setters apply only the length check, and data is never
 * length-checked on either path.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenWflCehCollEntryHistory implements Cloneable {

    protected int m_cmpId;

    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(int val) {
        m_cmpId = val;
    }

    protected int m_id;

    public int getId() {
        return m_id;
    }

    public void setId(int val) {
        m_id = val;
    }

    protected Date m_date;

    public Date getDate() {
        return m_date;
    }

    public void setDate(Date val) {
        m_date = val;
    }

    protected String m_entryKey;

    public String getEntryKey() {
        return m_entryKey;
    }

    public void setEntryKey(String val) {
        // Limits used across setters and constructor: entryKey 300, caName 100, wflName 100,
        // userName 20, stepPath 3000, event 100.
        m_entryKey = StringUtils.checkStringLength(val, 300);
    }

    protected String m_caName;

    public String getCaName() {
        return m_caName;
    }

    public void setCaName(String val) {
        m_caName = StringUtils.checkStringLength(val, 100);
    }

    protected String m_wflName;

    public String getWflName() {
        return m_wflName;
    }

    public void setWflName(String val) {
        m_wflName = StringUtils.checkStringLength(val, 100);
    }

    protected String m_userName;

    public String getUserName() {
        return m_userName;
    }

    public void setUserName(String val) {
        m_userName = StringUtils.checkStringLength(val, 20);
    }

    protected String m_stepPath;

    public String getStepPath() {
        return m_stepPath;
    }

    public void setStepPath(String val) {
        m_stepPath = StringUtils.checkStringLength(val, 3000);
    }

    protected String m_event;

    public String getEvent() {
        return m_event;
    }

    public void setEvent(String val) {
        m_event = StringUtils.checkStringLength(val, 100);
    }

    protected String m_data;

    public String getData() {
        return m_data;
    }

    public void setData(String val) {
        // data is stored as given, with no length limit.
        m_data = val;
    }

    public static final GenWflCehCollEntryHistory[] EMPTY_ARRAY = new GenWflCehCollEntryHistory[0];

    public String toString() {
        // StringBuffer.append writes a null field, such as a date that was never set, as the text
        // null.
        return (new StringBuffer("<== object 'GenWflCehCollEntryHistory'"))
        .append("\n").append("    m_cmpId = '").append(m_cmpId).append("'")
        .append("\n").append("    m_id = '").append(m_id).append("'")
        .append("\n").append("    m_date = '").append(m_date).append("'")
        .append("\n").append("    m_entryKey = '").append(m_entryKey).append("'")
        .append("\n").append("    m_caName = '").append(m_caName).append("'")
        .append("\n").append("    m_wflName = '").append(m_wflName).append("'")
        .append("\n").append("    m_userName = '").append(m_userName).append("'")
        .append("\n").append("    m_stepPath = '").append(m_stepPath).append("'")
        .append("\n").append("    m_event = '").append(m_event).append("'")
        .append("\n").append("    m_data = '").append(m_data).append("'")
        .append("\n==>\n")
        .toString();
    }

    /**
     * Object.clone copies fields one by one, so a clone shares the same Date object, and changing
     * that Date through one copy shows in the other.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * m_date is not reset here, so the no-argument constructor leaves it null, while cmpId and id
     * start at -1 and the strings at empty.
     */
    private final void initFields() {
        m_cmpId = -1;
        m_id = -1;
        m_entryKey = "";
        m_caName = "";
        m_wflName = "";
        m_userName = "";
        m_stepPath = "";
        m_event = "";
        m_data = "";
    }

    public GenWflCehCollEntryHistory() {
        initFields();
    }

    public GenWflCehCollEntryHistory(int cmpId, int id, Date date, String entryKey, String caName, String wflName, String userName, String stepPath, String event, String data) {
        initFields();
        m_cmpId = cmpId;
        m_id = id;
        m_date = date;
        // checkString with an empty fallback runs before the length check, so the checked value is
        // the fallback-adjusted one.
        m_entryKey = StringUtils.checkStringLength(StringUtils.checkString(entryKey, ""), 300);
        m_caName = StringUtils.checkStringLength(StringUtils.checkString(caName, ""), 100);
        m_wflName = StringUtils.checkStringLength(StringUtils.checkString(wflName, ""), 100);
        m_userName = StringUtils.checkStringLength(StringUtils.checkString(userName, ""), 20);
        m_stepPath = StringUtils.checkStringLength(StringUtils.checkString(stepPath, ""), 3000);
        m_event = StringUtils.checkStringLength(StringUtils.checkString(event, ""), 100);
        m_data = StringUtils.checkString(data, "");
    }

}
