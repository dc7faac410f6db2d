/*
 * Holds one row of data for an entry: five integer ids, a deadline, a data string of up to 3000
 * characters and a one-character availability flag. Both constructors run initDefaults first,
 * which sets the ids to -1, the data to empty and the flag to the zero character, and leaves the
 * deadline null. The all-argument constructor then overwrites every field and applies the same
 * data length check as setData.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenWflCaeCollAreaEntry
implements Cloneable
{
    /**
     * Zero-length array of this type, usable as the toArray argument when building typed result
     * arrays.
     */
    public static final GenWflCaeCollAreaEntry[] EMPTY_ARRAY = { };
    
    ////////////////////////////////
    // DATA MEMBERS
    protected int m_cmpId;
    public int getCmpId() { return m_cmpId; }
    public void setCmpId(int value) { m_cmpId = value; }
    
    protected int m_caId;
    public int getCaId() { return m_caId; }
    public void setCaId(int value) { m_caId = value; }
    
    protected int m_entryId;
    public int getEntryId() { return m_entryId; }
    public void setEntryId(int value) { m_entryId = value; }
    
    protected int m_stepPathId;
    public int getStepPathId() { return m_stepPathId; }
    public void setStepPathId(int value) { m_stepPathId = value; }
    
    protected int m_deadlineStepPathId;
    public int getDeadlineStepPathId() { return m_deadlineStepPathId; }
    public void setDeadlineStepPathId(int value) { m_deadlineStepPathId = value; }
    
    protected Date m_deadline;
    public Date getDeadline() { return m_deadline; }
    public void setDeadline(Date value) { m_deadline = value; }
    
    protected String m_data;
    public String getData() { return m_data; }
    /**
     * The limit 3000 applies only to the data string; the ids, deadline and flag are stored
     * unchecked.
     */
    public void setData(String value) { m_data = StringUtils.checkStringLength(value, 3000); }
    
    protected char m_available;
    public char getAvailable() { return m_available; }
    public void setAvailable(char value) { m_available = value; }
    
    ////////////////////////////////
    // TO STRING METHOD
    public String toString() { StringBuffer sb = new StringBuffer();
         sb.append("<== object 'GenWflCaeCollAreaEntry'\n");
         sb.append("    m_cmpId = '").append(m_cmpId).append("'\n");
         sb.append("    m_caId = '").append(m_caId).append("'\n");
         sb.append("    m_entryId = '").append(m_entryId).append("'\n");
         sb.append("    m_stepPathId = '").append(m_stepPathId).append("'\n");
         sb.append("    m_deadlineStepPathId = '").append(m_deadlineStepPathId).append("'\n");
         sb.append("    m_deadline = '").append(m_deadline).append("'\n");
         sb.append("    m_data = '").append(m_data).append("'\n");
         sb.append("    m_available = '").append(m_available).append("'\n");
         sb.append("==>\n");
         return sb.toString(); }
         
    ////////////////////////////////
    // CLONNABLE METHOD
    public Object clone() throws CloneNotSupportedException
    {
        // The copy is shallow, so the clone and the original share the same Date instance in
        // m_deadline.
        return super.clone();
    }
    
    ////////////////////////////////
    // DEFAULT CONSTRUCTOR
    private final void initDefaults()
    {
        m_cmpId = -1;
        m_caId = -1;
        m_entryId = -1;
        m_stepPathId = -1;
        // Every id, including the deadline step path id, starts at -1 so that an unset value
        // differs from a real id of 0.
        m_deadlineStepPathId = -1;
        m_data = "";
        m_available = 0;
    }
    
    public GenWflCaeCollAreaEntry()
    {
        initDefaults();
    }
    
    ////////////////////////////////
    // ALL ARGUMENT CONSTRUCTOR
    public GenWflCaeCollAreaEntry(int cmpId,
                                    int caId,
                                    int entryId,
                                    int stepPathId,
                                    int deadlineStepPathId,
                                    Date deadline,
                                    String data,
                                    char available)
    {
        initDefaults();
        
        m_cmpId = cmpId;
        m_caId = caId;
        m_entryId = entryId;
        m_stepPathId = stepPathId;
        m_deadlineStepPathId = deadlineStepPathId;
        m_deadline = deadline;
        // data first gets an empty-string fallback through StringUtils.checkString, which setData
        // does not apply, and is then limited to 3000 characters.
        m_data = StringUtils.checkStringLength(StringUtils.checkString(data, ""), 3000);
        m_available = available;
    }
    
}
