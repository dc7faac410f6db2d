/*
 * Holds a record that ties a root workflow id to a leaf workflow, its leaf step and that step's
 * parent step, plus two path strings for the leaf step. Both constructors first call this_, which
 * sets every id to -1 and both paths to "". The full constructor then assigns all eight fields
 * from its arguments. The path strings pass through StringUtils.checkStringLength, with a limit of
 * 400 for the step path and 3000 for the text path, in both the setters and the full constructor.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenWflSptStepPath implements Cloneable {
	/**
	 * Shared zero-length array that callers can reuse, since an array with no elements has nothing
	 * to change.
	 */
	public static final GenWflSptStepPath[] EMPTY_ARRAY =
		new GenWflSptStepPath[0];
    protected int m_cmpId;
    
    protected int m_id;
    
    protected int m_rootWflId;
    
    protected int m_leafParentStepId;
    
    protected int m_leafWflId;
    
    protected int m_leafStepId;
    
    protected String m_leafStepPath;
    
    protected String m_leafStepTextPath;
    
    
	public int getCmpId() {
		return m_cmpId;
	}
	
	public void setCmpId(int cmpId) {
		m_cmpId = cmpId;
	}
	
	public int getId() {
		return m_id;
	}
	
	public void setId(int id) {
		m_id = id;
	}
	
	public int getRootWflId() {
		return m_rootWflId;
	}
	
	public void setRootWflId(int rootWflId) {
		m_rootWflId = rootWflId;
	}
	
	public int getLeafParentStepId() {
		return m_leafParentStepId;
	}
	
	public void setLeafParentStepId(int leafParentStepId) {
		m_leafParentStepId = leafParentStepId;
	}
	
	public int getLeafWflId() {
		return m_leafWflId;
	}
	
	public void setLeafWflId(int leafWflId) {
		m_leafWflId = leafWflId;
	}
	
	public int getLeafStepId() {
		return m_leafStepId;
	}
	
	public void setLeafStepId(int leafStepId) {
		m_leafStepId = leafStepId;
	}
	
	public String getLeafStepPath() {
		return m_leafStepPath;
	}
	
	public void setLeafStepPath(String leafStepPath) {
		m_leafStepPath =
			StringUtils.checkStringLength(leafStepPath, 400);
	}
	
	public String getLeafStepTextPath() {
		return m_leafStepTextPath;
	}
	
	public void setLeafStepTextPath(String leafStepTextPath) {
		m_leafStepTextPath =
			StringUtils.checkStringLength(leafStepTextPath, 3000);
	}
	

	/**
	 * Writes each field on its own line as name = 'value', between a "<== object" header and a
	 * "==>" footer.
	 */
	public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenWflSptStepPath'\n");
        sb.append("    m_cmpId").append(" = ").append("'").append(m_cmpId).append("'\n");
        sb.append("    m_id").append(" = ").append("'").append(m_id).append("'\n");
        sb.append("    m_rootWflId").append(" = ").append("'").append(m_rootWflId).append("'\n");
        sb.append("    m_leafParentStepId").append(" = ").append("'").append(m_leafParentStepId).append("'\n");
        sb.append("    m_leafWflId").append(" = ").append("'").append(m_leafWflId).append("'\n");
        sb.append("    m_leafStepId").append(" = ").append("'").append(m_leafStepId).append("'\n");
        sb.append("    m_leafStepPath").append(" = ").append("'").append(m_leafStepPath).append("'\n");
        sb.append("    m_leafStepTextPath").append(" = ").append("'").append(m_leafStepTextPath).append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }

    /**
     * Object.clone copies each field value into a new instance, and because this class implements
     * Cloneable it does not throw here.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    

	/**
	 * Gives every id -1 and both paths "" so a default-built object has set values before any
	 * setter runs.
	 */
	private final void this_() {
		m_cmpId = -1;
		m_id = -1;
		m_rootWflId = -1;
		m_leafParentStepId = -1;
		m_leafWflId = -1;
		m_leafStepId = -1;
		m_leafStepPath = "";
		m_leafStepTextPath = "";
	}

    public GenWflSptStepPath() {
        this_();
    }

    public GenWflSptStepPath(int cmpId,
                             int id,
                             int rootWflId,
                             int leafParentStepId,
                             int leafWflId,
                             int leafStepId,
                             String leafStepPath,
                             String leafStepTextPath) {
        this_();
        m_cmpId = cmpId;
        m_id = id;
        m_rootWflId = rootWflId;
        m_leafParentStepId = leafParentStepId;
        m_leafWflId = leafWflId;
        m_leafStepId = leafStepId;
        // Here the argument goes through StringUtils.checkString with "" before the length check,
        // while setLeafStepPath passes its argument straight to checkStringLength.
        m_leafStepPath = StringUtils.checkStringLength(StringUtils.checkString(leafStepPath, ""), 400);
        m_leafStepTextPath = StringUtils.checkStringLength(StringUtils.checkString(leafStepTextPath, ""), 3000);
    }

}
