/*
 * Holds one row's values (company, role, object id, object type, cap id) as a mutable bean. Ints
 * default to -1 and the object type to "", both in the no-argument constructor and before the full
 * constructor overwrites them. The object type is passed through StringUtils.checkStringLength
 * with a limit of 1000 both when set and when constructed.
 */
package austin.gendb;

import austin.util.StringUtils;

/**
 * This class is a container for persistent data.
 */
public class GenSecCmaCapRoleObjectMap implements Cloneable {
    /**
     * A shared zero-length array, usable as a toArray template so that results come back typed as
     * GenSecCmaCapRoleObjectMap[].
     */
    public static final GenSecCmaCapRoleObjectMap EMPTY_ARRAY[] = 
        new GenSecCmaCapRoleObjectMap[0];
    
    //////////////////////////////////////////////////////////////
    // DOMAIN FIELDS.
    //////////////////////////////////////////////////////////////
    protected int m_companyId;
    protected int m_roleId;
    protected int m_objectId;
    protected String m_objectType;
    protected int m_capId;
    
    
    //////////////////////////////////////////////////////////////
    // DOMAIN SETTER/GETTER FIELDS.
    //////////////////////////////////////////////////////////////
    public int getCompanyId() {
        return m_companyId;
    }
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }
    public int getRoleId() {
        return m_roleId;
    }
    public void setRoleId(int roleId) {
        m_roleId = roleId;
    }
    public int getObjectId() {
        return m_objectId;
    }
    public void setObjectId(int objectId) {
        m_objectId = objectId;
    }
    public String getObjectType() {
        return m_objectType;
    }
    public void setObjectType(String objectType) {
        // Unlike the five-argument constructor, this setter does not apply StringUtils.checkString
        // before the length check.
        m_objectType = StringUtils.checkStringLength(objectType, 1000);
    }
    public int getCapId() {
        return m_capId;
    }
    public void setCapId(int capId) {
        m_capId = capId;
    }
    
    //////////////////////////////////////////////////////////////
    // OBJECT OVERRIDE METHODS.
    //////////////////////////////////////////////////////////////
    /**
     * Returns a String representing the object.
     * Useful for debugging and messaging.
     * @return String
     */
    public String toString() {
        // Prints each field on its own quoted line between "<==" and "==>" markers; a null object
        // type prints as null.
        return (new StringBuffer("<== object 'GenSecCmaCapRoleObjectMap'\n")
                .append("    m_companyId = '").append(m_companyId).append("'\n")
                .append("    m_roleId = '").append(m_roleId).append("'\n")
                .append("    m_objectId = '").append(m_objectId).append("'\n")
                .append("    m_objectType = '").append(m_objectType).append("'\n")
                .append("    m_capId = '").append(m_capId).append("'\n")
                .append("==>\n")).toString();
    }
    
    /**
     * Returns a shallow copy of the object.
     * @return Object.
     * @exception CloneNotSupportedException.
     */
    public Object clone() throws java.lang.CloneNotSupportedException {
        // This is a shallow copy; the only reference field is an immutable String, so copies share
        // nothing that can change.
        return super.clone();
    }
    
    //////////////////////////////////////////////////////////////
    // MEMBER CONSTRUCTOR DEFINITIONS
    //////////////////////////////////////////////////////////////
    private final void initFields() {
        // These are the same defaults the table class substitutes for SQL NULL: -1 for the ints
        // and "" for the type.
        m_companyId = -1;
        m_roleId = -1;
        m_objectId = -1;
        m_objectType = "";
        m_capId = -1;
    }
    
    public GenSecCmaCapRoleObjectMap() {
        initFields();
    }
    
    public GenSecCmaCapRoleObjectMap(int companyId, int roleId, int objectId, String objectType, int capId) {
        initFields();
        m_companyId = companyId;
        m_roleId = roleId;
        m_objectId = objectId;
        // The object type first goes through StringUtils.checkString with "" and then
        // checkStringLength with 1000.
        m_objectType = StringUtils.checkStringLength(StringUtils.checkString(objectType, ""), 1000);
        m_capId = capId;
    }
    
}
