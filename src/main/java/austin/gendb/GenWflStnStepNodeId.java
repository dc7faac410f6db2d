/*
 * Holds one row of the step-to-node link as four ints, company id, step id, node id and spec id,
 * each defaulting to -1 when no value is given; GenWflStnStepNodeIdTable builds these from query
 * rows and reads them back through the getters when inserting.
 */
package austin.gendb;

public class GenWflStnStepNodeId implements Cloneable 
{
	public static final GenWflStnStepNodeId[] EMPTY_ARRAY = new GenWflStnStepNodeId[0];
    protected int m_cmpId;
    protected int m_stepId;
    protected int m_nodeId;
    protected int m_specId;
        public int getCmpId() {
	    return m_cmpId;
	}
	public void setCmpId(int p_cmpId) {
	    m_cmpId = p_cmpId;
	}
	public int getStepId() {
	    return m_stepId;
	}
	public void setStepId(int p_stepId) {
	    m_stepId = p_stepId;
	}
	public int getNodeId() {
	    return m_nodeId;
	}
	public void setNodeId(int p_nodeId) {
	    m_nodeId = p_nodeId;
	}
	public int getSpecId() {
	    return m_specId;
	}
	public void setSpecId(int p_specId) {
	    m_specId = p_specId;
	}
public String toString() {
    
    StringBuffer buff = new StringBuffer("<== object 'GenWflStnStepNodeId'\n");
    buff.append("    m_cmpId = '").append(m_cmpId).append("'\n");
    buff.append("    m_stepId = '").append(m_stepId).append("'\n");
    buff.append("    m_nodeId = '").append(m_nodeId).append("'\n");
    buff.append("    m_specId = '").append(m_specId).append("'\n");
    buff.append("==>\n");
    
    return buff.toString();
}

/**
 * All fields are primitive ints, so the shallow copy from super.clone is fully independent of the
 * original.
 */
public Object clone() throws CloneNotSupportedException
{
	return super.clone();
}

 	private void initDefaults() {
		
		m_cmpId = -1;
		m_stepId = -1;
		m_nodeId = -1;
		m_specId = -1;
		}

    public GenWflStnStepNodeId()
    {
      	initDefaults();
    }

     /**
      * initDefaults runs first, then every field is overwritten, so the -1 defaults only matter
      * for the no-argument constructor.
      */
     public GenWflStnStepNodeId(int p_cmpId, int p_stepId, int p_nodeId, int p_specId	)
    {
	 	initDefaults();
		m_cmpId = p_cmpId;
		m_stepId = p_stepId;
		m_nodeId = p_nodeId;
		m_specId = p_specId;
	}
	}
