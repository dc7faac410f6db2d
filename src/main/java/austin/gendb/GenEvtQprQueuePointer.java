/*
 * Holds one row of the queue pointer table, a dequeue id and a pointer value, with a debug
 * toString and a field-for-field clone, which gives an independent copy because both fields are
 * ints.
 */
package austin.gendb;

public class GenEvtQprQueuePointer implements Cloneable
{
    public static final GenEvtQprQueuePointer[] EMPTY_ARRAY = new GenEvtQprQueuePointer[0];
	
    public int getDequeueId() { return m_dequeueId; }
    public void setDequeueId(int par_dequeueId) { m_dequeueId = par_dequeueId; }
	
    public int getPointer() { return m_pointer; }
    public void setPointer(int par_pointer) { m_pointer = par_pointer; }

    
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenEvtQprQueuePointer'\n");
        sb.append("    m_dequeueId = '"); sb.append(m_dequeueId); sb.append("'\n");
        sb.append("    m_pointer = '"); sb.append(m_pointer); sb.append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
	
    protected int m_dequeueId;
    protected int m_pointer;
    private final void initFields()
    {
        // -1 marks a value that was never set; the two-argument constructor then overwrites both
        // fields.
        m_dequeueId = -1;
        m_pointer = -1;

    }
    public GenEvtQprQueuePointer()
    {
        initFields();
    }
    
    public GenEvtQprQueuePointer(int par_dequeueId,int par_pointer)
    {
        initFields();
        m_dequeueId = par_dequeueId;
        m_pointer = par_pointer;
    }
}
