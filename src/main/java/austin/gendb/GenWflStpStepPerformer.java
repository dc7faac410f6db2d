/*
 * Holds one step performer row as four ints, company id, step id, role id and user id, with -1 as
 * the default for each when built by the no-argument constructor; accessors read and replace
 * single fields and toString lists all four for logging.
 */
package austin.gendb;

public class GenWflStpStepPerformer implements Cloneable 
{
	public static final GenWflStpStepPerformer[] EMPTY_ARRAY = new GenWflStpStepPerformer[0];
    protected int m_cmpId;
    protected int m_stepId;
    protected int m_roleId;
    protected int m_userId;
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
	public int getRoleId() {
	    return m_roleId;
	}
	public void setRoleId(int p_roleId) {
	    m_roleId = p_roleId;
	}
	public int getUserId() {
	    return m_userId;
	}
	public void setUserId(int p_userId) {
	    m_userId = p_userId;
	}
public String toString() {
    
    StringBuffer buff = new StringBuffer("<== object 'GenWflStpStepPerformer'\n");
    buff.append("    m_cmpId = '").append(m_cmpId).append("'\n");
    buff.append("    m_stepId = '").append(m_stepId).append("'\n");
    buff.append("    m_roleId = '").append(m_roleId).append("'\n");
    buff.append("    m_userId = '").append(m_userId).append("'\n");
    buff.append("==>\n");
    
    return buff.toString();
}

/**
 * Every field is a primitive int, so the shallow copy made by super.clone shares nothing with the
 * original.
 */
public Object clone() throws CloneNotSupportedException
{
	return super.clone();
}

 	private void initDefaults() {
		
		m_cmpId = -1;
		m_stepId = -1;
		m_roleId = -1;
		m_userId = -1;
		}

    public GenWflStpStepPerformer()
    {
      	initDefaults();
    }

     /**
      * initDefaults runs first and every field is then overwritten, so the -1 defaults only
      * survive in the no-argument constructor.
      */
     public GenWflStpStepPerformer(int p_cmpId, int p_stepId, int p_roleId, int p_userId	)
    {
	 	initDefaults();
		m_cmpId = p_cmpId;
		m_stepId = p_stepId;
		m_roleId = p_roleId;
		m_userId = p_userId;
	}
	}
