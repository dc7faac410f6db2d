/*
 * Holds one row of company, user and object ids, an object type string and a view id as a plain
 * bean with getters and setters. The object type is the only field that is checked on the way in,
 * and only by the setter and the full constructor. Unset ints are -1, and the type starts as the
 * empty string.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecCduDefaultViewUser implements Cloneable
{
    public static final GenSecCduDefaultViewUser[] EMPTY_ARRAY = new GenSecCduDefaultViewUser[0];
    protected int m_companyId;
    protected int m_userId;
    protected int m_objectId;
    protected String m_objectType;
    protected int m_viewId;
    
    public int getCompanyId() {
        return m_companyId;
    }
    
    public void setCompanyId(final int companyId) {
        m_companyId = companyId;
    }
    
    public int getUserId() {
        return m_userId;
    }
    
    public void setUserId(final int userId) {
        m_userId = userId;
    }
    
    public int getObjectId() {
        return m_objectId;
    }
    
    public void setObjectId(final int objectId) {
        m_objectId = objectId;
    }
    
    public String getObjectType() {
        return m_objectType;
    }
    
    public void setObjectType(final String objectType) {
        // Only the length check runs here; the constructor also passes the value through
        // checkString first.
        this.m_objectType = StringUtils.checkStringLength(objectType, 1000);
    }
    
    public int getViewId() {
        return m_viewId;
    }
    
    public void setViewId(final int viewId) {
        m_viewId = viewId;
    }
    
    public String toString() {
        return new StringBuffer("<== object 'GenSecCduDefaultViewUser'\n    m_companyId = '").append(m_companyId).append("'\n    m_userId = '").append(m_userId).append("'\n    m_objectId = '").append(m_objectId).append("'\n    m_objectType = '").append(m_objectType).append("'\n    m_viewId = '").append(m_viewId).append("'\n").append("==>\n").toString();
    }
    
    /**
     * Object.clone copies fields shallowly, so a clone shares the same objectType String; Strings
     * are immutable, so neither copy can change it for the other.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    /**
     * Defaults used by both constructors: -1 for every id and the empty string for objectType.
     */
    private void this_() {
        m_companyId = -1;
        m_userId = -1;
        m_objectId = -1;
        m_objectType = "";
        m_viewId = -1;
    }
    
    public GenSecCduDefaultViewUser() {
        this_();
    }
    
    public GenSecCduDefaultViewUser(final int companyId, final int userId, final int objectId, final String objectType, final int viewId) {
        this_();
        m_companyId = companyId;
        m_userId = userId;
        m_objectId = objectId;
        // checkString with "" runs before the length check with 1000, so the setter and this
        // constructor can treat the same input differently.
        this.m_objectType = StringUtils.checkStringLength(StringUtils.checkString(objectType, ""), 1000);
        m_viewId = viewId;
    }
}
