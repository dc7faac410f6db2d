/*
 * Holds one lock history record (object id and type, operation, service, comment, time and thread
 * name) as plain fields with getters and setters. String setters and the all-argument constructor
 * pass values through StringUtils.checkStringLength with limits of 50, 100, 100, 250 and 250.
 * These are the widths of the varchar2 columns that GenUtlLkhLockHistoryTable declares for
 * tutl_lkh_lock_history. Both constructors call initDefaults first, so the id starts at -1,
 * strings start empty and the time starts null.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenUtlLkhLockHistory
implements Cloneable
{
    /**
     * Shared zero-length array that GenUtlLkhLockHistoryTable passes to List.toArray, so query
     * results come back typed as GenUtlLkhLockHistory[] instead of Object[].
     */
    public static final GenUtlLkhLockHistory[] EMPTY_ARRAY = { };
    
    ////////////////////////////////
    // DATA MEMBERS
    protected int m_objectId;
    public int getObjectId() { return m_objectId; }
    public void setObjectId(int value) { m_objectId = value; }
    
    protected String m_objectType;
    public String getObjectType() { return m_objectType; }
    /**
     * The limit 50 matches the varchar2(50) width of lkh_object_type. Unlike the constructor, the
     * setters do not pass the value through StringUtils.checkString first.
     */
    public void setObjectType(String value) { m_objectType = StringUtils.checkStringLength(value, 50); }
    
    protected String m_operation;
    public String getOperation() { return m_operation; }
    public void setOperation(String value) { m_operation = StringUtils.checkStringLength(value, 100); }
    
    protected String m_service;
    public String getService() { return m_service; }
    public void setService(String value) { m_service = StringUtils.checkStringLength(value, 100); }
    
    protected String m_comment;
    public String getComment() { return m_comment; }
    public void setComment(String value) { m_comment = StringUtils.checkStringLength(value, 250); }
    
    protected Date m_time;
    public Date getTime() { return m_time; }
    /**
     * Stored as given, so the caller's Date instance is shared and null is accepted; insert in the
     * table class formats it through the date context before binding.
     */
    public void setTime(Date value) { m_time = value; }
    
    protected String m_threadName;
    public String getThreadName() { return m_threadName; }
    public void setThreadName(String value) { m_threadName = StringUtils.checkStringLength(value, 250); }
    
    ////////////////////////////////
    // TO STRING METHOD
    public String toString() { StringBuffer sb = new StringBuffer();
         sb.append("<== object 'GenUtlLkhLockHistory'\n");
         sb.append("    m_objectId = '").append(m_objectId).append("'\n");
         sb.append("    m_objectType = '").append(m_objectType).append("'\n");
         sb.append("    m_operation = '").append(m_operation).append("'\n");
         sb.append("    m_service = '").append(m_service).append("'\n");
         sb.append("    m_comment = '").append(m_comment).append("'\n");
         sb.append("    m_time = '").append(m_time).append("'\n");
         sb.append("    m_threadName = '").append(m_threadName).append("'\n");
         sb.append("==>\n");
         return sb.toString(); }
         
    ////////////////////////////////
    // CLONNABLE METHOD
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies field references, so the original and the clone share one Date in
        // m_time; the String fields are immutable.
        return super.clone();
    }
    
    ////////////////////////////////
    // DEFAULT CONSTRUCTOR
    private final void initDefaults()
    {
        // -1 marks an unset id and equals OBJECT_ID_DEFAULT_VALUE, which processRecord uses for a
        // NULL column. m_time is not touched here and stays null.
        m_objectId = -1;
        m_objectType = "";
        m_operation = "";
        m_service = "";
        m_comment = "";
        m_threadName = "";
    }
    
    public GenUtlLkhLockHistory()
    {
        initDefaults();
    }
    
    ////////////////////////////////
    // ALL ARGUMENT CONSTRUCTOR
    public GenUtlLkhLockHistory(int objectId,
                                    String objectType,
                                    String operation,
                                    String service,
                                    String comment,
                                    Date time,
                                    String threadName)
    {
        initDefaults();
        
        m_objectId = objectId;
        // Each string first gets an empty-string fallback through StringUtils.checkString, then
        // the same length limit as its setter.
        m_objectType = StringUtils.checkStringLength(StringUtils.checkString(objectType, ""), 50);
        m_operation = StringUtils.checkStringLength(StringUtils.checkString(operation, ""), 100);
        m_service = StringUtils.checkStringLength(StringUtils.checkString(service, ""), 100);
        m_comment = StringUtils.checkStringLength(StringUtils.checkString(comment, ""), 250);
        m_time = time;
        m_threadName = StringUtils.checkStringLength(StringUtils.checkString(threadName, ""), 250);
    }
    
}
