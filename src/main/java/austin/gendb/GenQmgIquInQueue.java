/*
 * Holds one inbound queue entry as seven mutable fields with getters and setters; status is capped
 * with StringUtils.checkStringLength(…, 1000) both in its setter and in the full constructor. Both
 * constructors call init first, so the ints start at -1 and status at "" before the full
 * constructor overwrites them. clone relies on Object.clone, a shallow copy, so the two Date
 * fields are shared with the copy.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenQmgIquInQueue implements Cloneable {

    /**
     * A shared zero-length array, suitable as a typed toArray argument.
     */
    public static final GenQmgIquInQueue[] EMPTY_ARRAY = new GenQmgIquInQueue[0];

    public int getInId() { 
        return m_inId;
    }

    public void setInId(int val) { 
        m_inId = val;
    }

    public int getCmpId() { 
        return m_cmpId;
    }

    public void setCmpId(int val) { 
        m_cmpId = val;
    }

    public int getDefnId() { 
        return m_defnId;
    }

    public void setDefnId(int val) { 
        m_defnId = val;
    }

    public Date getInTime() { 
        return m_inTime;
    }

    public void setInTime(Date val) { 
        m_inTime = val;
    }

    public Date getOutTime() { 
        return m_outTime;
    }

    public void setOutTime(Date val) { 
        m_outTime = val;
    }

    public int getDestnId() { 
        return m_destnId;
    }

    public void setDestnId(int val) { 
        m_destnId = val;
    }

    public String getStatus() { 
        return m_status;
    }

    public void setStatus(String val) { 
        // Unlike the full constructor, this setter does not pass the value through checkString
        // before the 1000 limit.
        val = StringUtils.checkStringLength(val, 1000);
        m_status = val;
    }


    public String toString() {
        return new StringBuffer("<== object 'GenQmgIquInQueue'\n    m_inId = '") .append(m_inId).append("'\n    m_cmpId = '") .append(m_cmpId).append("'\n    m_defnId = '") .append(m_defnId).append("'\n    m_inTime = '") .append(m_inTime).append("'\n    m_outTime = '") .append(m_outTime).append("'\n    m_destnId = '") .append(m_destnId).append("'\n    m_status = '") .append(m_status).append("'\n==>\n").toString();
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // -- Member Block

    protected int m_inId;
    protected int m_cmpId;
    protected int m_defnId;
    /**
     * init does not set the Date fields, so they stay null after the no-argument constructor.
     */
    protected Date m_inTime;
    protected Date m_outTime;
    protected int m_destnId;
    protected String m_status;

    // -- Member Initializer Block

    private final void init() {
        m_inId = -1;
        m_cmpId = -1;
        m_defnId = -1;
        m_destnId = -1;
        m_status = "";
    }

    public GenQmgIquInQueue() {
        init();
    }

    public GenQmgIquInQueue(int inId, int cmpId, int defnId, Date inTime, Date outTime, int destnId, String status) {
        init();
        m_inId = inId;
        m_cmpId = cmpId;
        m_defnId = defnId;
        m_inTime = inTime;
        m_outTime = outTime;
        m_destnId = destnId;
        m_status = status;
        // Status first goes through checkString with "" as the fallback, then gets the same 1000
        // limit the setter applies.
        m_status = StringUtils.checkString(m_status, "");
        m_status = StringUtils.checkStringLength(m_status, 1000);
    }

}
