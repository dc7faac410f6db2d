/*
 * Holds one audit record made of company, user and organisation ids, a document path, a type
 * string and a date, with getters and setters. Both constructors start from the initFields
 * defaults. The string setters and the full constructor pass values through StringUtils length
 * checks, with a limit of 3000 for the path and 128 for the type.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenDocDadDocstoreAudit implements Cloneable
{
    /**
     * One zero-length array shared by all users, since an empty array holds no elements that could
     * change.
     */
    public static final GenDocDadDocstoreAudit[] EMPTY_ARRAY;
    /**
     * The ids start at -1 and the strings as empty text from initFields; m_date gets no default
     * and stays null until set.
     */
    protected int m_cmpId;
    protected int m_userId;
    protected int m_orgId;
    protected String m_docPath;
    protected String m_type;
    protected Date m_date;
    
    public int getCmpId() {
        return this.m_cmpId;
    }
    
    public void setCmpId(final int cmpId) {
        this.m_cmpId = cmpId;
    }
    
    public int getUserId() {
        return this.m_userId;
    }
    
    public void setUserId(final int userId) {
        this.m_userId = userId;
    }
    
    public int getOrgId() {
        return this.m_orgId;
    }
    
    public void setOrgId(final int orgId) {
        this.m_orgId = orgId;
    }
    
    public String getDocPath() {
        return this.m_docPath;
    }
    
    public void setDocPath(final String docPath) {
        // Goes through checkStringLength with a 3000 limit but not through checkString, unlike the
        // full constructor.
        this.m_docPath = StringUtils.checkStringLength(docPath, 3000);
    }
    
    public String getType() {
        return this.m_type;
    }
    
    public void setType(final String type) {
        this.m_type = StringUtils.checkStringLength(type, 128);
    }
    
    public Date getDate() {
        return this.m_date;
    }
    
    public void setDate(final Date date) {
        this.m_date = date;
    }
    
    @Override
    public String toString() {
        final StringBuffer objStr = new StringBuffer("<== object 'GenDocDadDocstoreAudit'\n");
        objStr.append("    m_cmpId = '").append(this.m_cmpId);
        objStr.append("'\n    m_userId = '").append(this.m_userId);
        objStr.append("'\n    m_orgId = '").append(this.m_orgId);
        objStr.append("'\n    m_docPath = '").append(this.m_docPath);
        objStr.append("'\n    m_type = '").append(this.m_type);
        objStr.append("'\n    m_date = '").append(this.m_date);
        objStr.append("'\n==>\n");
        return objStr.toString();
    }
    
    /**
     * Object.clone gives a shallow copy: the copy shares the same Date instance, so changing that
     * Date through one object's getDate is seen by the other.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    private final void initFields() {
        this.m_cmpId = -1;
        this.m_userId = -1;
        this.m_orgId = -1;
        this.m_docPath = "";
        this.m_type = "";
    }
    
    public GenDocDadDocstoreAudit() {
        this.initFields();
    }
    
    /**
     * Applies checkString with "" to docPath and type before the length check, and stores date as
     * given, including null.
     */
    public GenDocDadDocstoreAudit(final int cmpId, final int userId, final int orgId, final String docPath, final String type, final Date date) {
        this.initFields();
        this.m_cmpId = cmpId;
        this.m_userId = userId;
        this.m_orgId = orgId;
        this.m_docPath = StringUtils.checkStringLength(StringUtils.checkString(docPath, ""), 3000);
        this.m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 128);
        this.m_date = date;
    }
    
    static {
        EMPTY_ARRAY = new GenDocDadDocstoreAudit[0];
    }
}
