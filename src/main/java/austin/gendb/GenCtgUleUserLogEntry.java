/*
 * A mutable value holder for one user log entry, with typed getters and setters and a multi-line
 * toString for debugging. initFields sets every int to -1 and every string to "", while m_date
 * stays null. The full constructor runs initFields, then replaces null strings with "" and passes
 * the container type and entry type through StringUtils.checkStringLength with 128. The matching
 * setters apply only the length check.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenCtgUleUserLogEntry implements Cloneable {

    /**
     * A shared zero-length array, usable as a typed template for toArray.
     */
    public static final GenCtgUleUserLogEntry[] EMPTY_ARRAY = 
        new GenCtgUleUserLogEntry[0];

    protected int     m_logEntryId;
    protected Date    m_date;
    protected String  m_containerType;
    protected int     m_containerId;
    protected String  m_entryType;
    protected int     m_entryId;
    protected String  m_log;
    protected int     m_multiRowOrder;

    public int getLogEntryId()
    {
        return m_logEntryId;
    }

    public void setLogEntryId(int logEntryId)
    {
        m_logEntryId = logEntryId;
    }

    public Date getDate()
    {
        return m_date;
    }

    public void setDate(Date date)
    {
        m_date = date;
    }

    public String getContainerType()
    {
        return m_containerType;
    }

    public void setContainerType(String containerType)
    {
        // Goes through checkStringLength with 128 but not through checkString, so unlike the
        // constructor it does no null substitution.
        m_containerType = StringUtils.checkStringLength(containerType, 128);
    }

    public int getContainerId()
    {
        return m_containerId;
    }

    public void setContainerId(int containerId)
    {
        m_containerId = containerId;
    }

    public String getEntryType()
    {
        return m_entryType;
    }

    public void setEntryType(String entryType)
    {
        m_entryType = StringUtils.checkStringLength(entryType, 128);
    }

    public int getEntryId()
    {
        return m_entryId;
    }

    public void setEntryId(int entryId)
    {
        m_entryId = entryId;
    }

    public String getLog()
    {
        return m_log;
    }

    public void setLog(String log)
    {
        // No length check is applied to the log text.
        m_log = log;
    }

    public int getMultiRowOrder()
    {
        return m_multiRowOrder;
    }

    public void setMultiRowOrder(int multiRowOrder)
    {
        m_multiRowOrder = multiRowOrder;
    }

    public String toString()
    {
        java.lang.StringBuffer s = new java.lang.StringBuffer(
            "<== object 'GenCtgUleUserLogEntry'"
            + "\n    m_logEntryId = '" + m_logEntryId
            + "'\n    m_date = '" + m_date
            + "'\n    m_containerType = '" + m_containerType
            + "'\n    m_containerId = '" + m_containerId
            + "'\n    m_entryType = '" + m_entryType
            + "'\n    m_entryId = '" + m_entryId
            + "'\n    m_log = '" + m_log
            + "'\n    m_multiRowOrder = '" + m_multiRowOrder
            + "'\n==>\n"
        );
        return (s.toString());
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies the fields as they are, so the copy and the original share the same
        // Date object.
        return super.clone();
    }

    private final void initFields()
    {
        // Supplies -1 and "" defaults. m_multiRowOrder is not set by the full constructor, so it
        // stays at -1 until setMultiRowOrder is called.
        m_logEntryId = -1;
        m_containerType = "";
        m_containerId = -1;
        m_entryType = "";
        m_entryId = -1;
        m_log = "";
        m_multiRowOrder = -1;
    }

    public GenCtgUleUserLogEntry() {
        initFields();
    }

    public GenCtgUleUserLogEntry(
        int logEntryId,
        Date date,
        String containerType,
        int containerId,
        String entryType,
        int entryId,
        String log)
    {
        initFields();
        m_logEntryId = logEntryId;
        m_date = date;
        // A null container type first becomes "" and is then passed through checkStringLength with
        // 128. The entry type below gets the same treatment.
        m_containerType = StringUtils.checkStringLength(StringUtils.checkString(containerType, ""), 128);
        m_containerId = containerId;
        m_entryType = StringUtils.checkStringLength(StringUtils.checkString(entryType, ""), 128);
        m_entryId = entryId;
        // Only null substitution applies to the log, matching setLog, which has no length limit.
        m_log = StringUtils.checkString(log, "");
    }
}
