package austin.gendb;

import java.util.Date;

/**
* Business object: GenPorPohPoHistory
* 
*/
public class GenPorPohPoHistory implements Cloneable {
    // setter / getter fields
    
    

    
    protected int m_supCompanyId;

    
    protected int m_poId;

    

    
    /**
     * This is the one field initFields leaves unset. It stays null unless it is set or passed in.
     */
    protected Date m_date;

    
    protected int m_userId;

    
    protected String m_comment;

    
    protected String m_internal;

    
    // setter / getter methods

	/** * @return Returns the m_supCompanyId. */
	public int getSupCompanyId() { return m_supCompanyId; }
	/** * @param m_supCompanyId The m_supCompanyId to set. */
	public void setSupCompanyId(int m_supCompanyId) { this.m_supCompanyId = m_supCompanyId; }
	/** * @return Returns the m_poId. */
	public int getPoId() { return m_poId; }
	/** * @param m_poId The m_poId to set. */
	public void setPoId(int m_poId) { this.m_poId = m_poId; }
	/** * @return Returns the m_date. */
	public Date getDate() { return m_date; }
	/** * @param m_date The m_date to set. */
	public void setDate(Date m_date) { this.m_date = m_date; }
	/** * @return Returns the m_userId. */
	public int getUserId() { return m_userId; }
	/** * @param m_userId The m_userId to set. */
	public void setUserId(int m_userId) { this.m_userId = m_userId; }
	/** * @return Returns the m_comment. */
	public String getComment() { return m_comment; }
	/** * @param m_comment The m_comment to set. */
	public void setComment(String m_comment) { this.m_comment = austin.util.StringUtils.checkStringLength(m_comment, 2000); }
	/** * @return Returns the m_internal. */
	public String getInternal() { return m_internal; }
	/** * @param m_internal The m_internal to set. */
	public void setInternal(String m_internal) { this.m_internal = austin.util.StringUtils.checkStringLength(m_internal, 1); }

	// main methods
	
    
    
    
    
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenPorPohPoHistory'\n");
        sb.append("    m_supCompanyId = '").append(this.m_supCompanyId).append("'\n");
        sb.append("    m_poId = '").append(this.m_poId).append("'\n");
        sb.append("    m_date = '").append(this.m_date).append("'\n");
        sb.append("    m_userId = '").append(this.m_userId).append("'\n");
        sb.append("    m_comment = '").append(this.m_comment).append("'\n");
        sb.append("    m_internal = '").append(this.m_internal).append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }
    
	/**
	 * Shallow copy: the clone and the original share the same Date object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
    // ========================================================================
	// constructors
	
	/**
	* default constructor
	*/
	public GenPorPohPoHistory() {
		// init custom fields
    	this.initFields();
		
	}

 	/**
 	* constructor
 	*/
 	public GenPorPohPoHistory(int supCompanyId, int poId, Date date, int userId, String comment, String internal) {
		// init custom fields
    	this.initFields();
    	
    	// set all fields
		this.m_supCompanyId = supCompanyId;
		this.m_poId = poId;
		this.m_date = date;
		this.m_userId = userId;
		// Null becomes "" first and then the length limit is applied. The limits are 2000 for the
		// comment and 1 for internal.
		this.m_comment = austin.util.StringUtils.checkStringLength(austin.util.StringUtils.checkString(comment, ""), 2000);
		this.m_internal = austin.util.StringUtils.checkStringLength(austin.util.StringUtils.checkString(internal, ""), 1);
    }

	/**
	 * The ids default to -1, the same default the table mapper gives to NULL ids. The strings
	 * default to "".
	 */
	private void initFields() {
		m_supCompanyId = -1;
		m_poId = -1;
		m_userId = -1;
		m_comment = "";
		m_internal = "";

	}
    
  	// ========================================================================
	// static members
	
	public static final GenPorPohPoHistory[] EMPTY_ARRAY = new GenPorPohPoHistory[] {};

}
