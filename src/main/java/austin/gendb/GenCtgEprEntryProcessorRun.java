/*
 * Holds a run record as eleven mutable fields with getters and setters, plus a debug toString and
 * a shallow clone. initFields gives every field a default first: -1 for the ints, "" for the
 * strings and 0 for status, with both dates left null. The full constructor then overwrites the
 * fields, passing each string argument through StringUtils.checkString with "" and then through
 * checkStringLength with its limit: 128 for type and container type, 3000 for digest. The three
 * string setters apply only the length check.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenCtgEprEntryProcessorRun implements Cloneable
{
    /**
     * Shared zero-length array of this type, usable as a typed empty result.
     */
    public static final GenCtgEprEntryProcessorRun[] EMPTY_ARRAY = new
        GenCtgEprEntryProcessorRun[0];
    
    public GenCtgEprEntryProcessorRun()
    {
        initFields();
    }
    
    /**
     * initFields runs first, so the defaults are in place before any argument is stored; both
     * dates are stored as given, including null, and the caller's Date objects are kept, not
     * copied.
     */
    public GenCtgEprEntryProcessorRun (int runId, int companyId, int userId,
        String type, int entryCnt, Date startTime, Date completionTime, String digest,
        char status, String containerType, int containerId)
    {
        initFields();
        m_runId = runId;
        m_companyId = companyId;
        m_userId = userId;
        // The parameter itself is reassigned and then length-checked; digest and containerType
        // follow the same two steps.
        type = StringUtils.checkString (type, "");
        m_type = StringUtils.checkStringLength (type, 128);
        m_entryCnt = entryCnt;
        m_startTime = startTime;
        m_completionTime = completionTime;
        digest = StringUtils.checkString (digest, "");
        m_digest = StringUtils.checkStringLength (digest, 3000);
        m_status = status;
        containerType = StringUtils.checkString (containerType, "");
        m_containerType = StringUtils.checkStringLength (containerType, 128);
        m_containerId = containerId;
    }
    
    public int getRunId()
    {
        return m_runId;
    }
    
    public void setRunId (int runId)
    {
        m_runId = runId;
    }
    
    public int getCompanyId()
    {
        return m_companyId;
    }
    
    public void setCompanyId (int companyId)
    {
        m_companyId = companyId;
    }
    
    public int getUserId()
    {
        return m_userId;
    }
    
    public void setUserId (int userId)
    {
        m_userId = userId;
    }
    
    public String getType()
    {
        return m_type;
    }
    
    /**
     * Unlike the constructor, no checkString call comes before the length check, so a null
     * argument goes straight to checkStringLength.
     */
    public void setType (String type)
    {
        m_type = StringUtils.checkStringLength (type, 128);
    }
    
    public int getEntryCnt()
    {
        return m_entryCnt;
    }
    
    public void setEntryCnt (int entryCnt)
    {
        m_entryCnt = entryCnt;
    }
    
    public Date getStartTime()
    {
        return m_startTime;
    }
    
    /**
     * Stores the caller's Date reference itself, so later changes to that Date show through
     * getStartTime.
     */
    public void setStartTime (Date startTime)
    {
        m_startTime = startTime;
    }
    
    public Date getCompletionTime()
    {
        return m_completionTime;
    }
    
    public void setCompletionTime (Date completionTime)
    {
        m_completionTime = completionTime;
    }
    
    public String getDigest()
    {
        return m_digest;
    }
    
    public void setDigest (String digest)
    {
        m_digest = StringUtils.checkStringLength (digest, 3000);
    }
    
    public char getStatus()
    {
        return m_status;
    }
    
    public void setStatus (char status)
    {
        m_status = status;
    }
    
    public String getContainerType()
    {
        return m_containerType;
    }
    
    public void setContainerType (String containerType)
    {
        m_containerType = StringUtils.checkStringLength (containerType, 128);
    }
    
    public int getContainerId()
    {
        return m_containerId;
    }
    
    public void setContainerId (int containerId)
    {
        m_containerId = containerId;
    }
    
    /**
     * Builds a multi-line dump with every field in quotes; a null date prints as null, and the
     * default status 0 appends the character with code 0.
     */
    public String toString()
    {
        return new StringBuffer (
            "<== object 'GenCtgEprEntryProcessorRun'\n    m_runId = '").append (m_runId)
                                                                        .append (
            "'\n    m_companyId = '")
                                                                        .append (m_companyId)
                                                                        .append (
            "'\n    m_userId = '")
                                                                        .append (m_userId)
                                                                        .append (
            "'\n    m_type = '").append (m_type)
                                                                        .append (
            "'\n    m_entryCnt = '")
                                                                        .append (m_entryCnt)
                                                                        .append (
            "'\n    m_startTime = '")
                                                                        .append (m_startTime)
                                                                        .append (
            "'\n    m_completionTime = '")
                                                                        .append (
            m_completionTime)
                                                                        .append (
            "'\n    m_digest = '")
                                                                        .append (m_digest)
                                                                        .append (
            "'\n    m_status = '")
                                                                        .append (m_status)
                                                                        .append (
            "'\n    m_containerType = '")
                                                                        .append (
            m_containerType)
                                                                        .append (
            "'\n    m_containerId = '")
                                                                        .append (
            m_containerId)
                                                                        .append (
            "'\n==>\n").toString();
    }
    
    /**
     * Object.clone copies field by field, so the clone shares both Date objects with the original.
     */
    public Object clone() throws java.lang.CloneNotSupportedException
    {
        return super.clone();
    }
    
    /**
     * Field defaults come from initFields, not from these declarations.
     */
    protected int m_runId;
    protected int m_companyId;
    protected int m_userId;
    protected String m_type;
    protected int m_entryCnt;
    protected Date m_startTime;
    protected Date m_completionTime;
    protected String m_digest;
    protected char m_status;
    protected String m_containerType;
    protected int m_containerId;
    
    private final void initFields()
    {
        m_runId = -1;
        m_companyId = -1;
        m_userId = -1;
        m_type = "";
        m_entryCnt = -1;
        m_digest = "";
        // Status starts as the character with code 0; the two dates are not set here and stay
        // null.
        m_status = 0x00;
        m_containerType = "";
        m_containerId = -1;
    }
    
}
