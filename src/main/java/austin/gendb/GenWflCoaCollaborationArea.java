/*
 * Holds one collaboration-area row as a mutable value object with a getter and setter for each of
 * fifteen fields. Constructors first apply initFields defaults, so a default-built object has -1
 * ids, empty strings, a null deadline date and zero flag characters. Setters and the full
 * constructor pass String fields through StringUtils.checkStringLength with limits of 200 or 3000,
 * and only the constructor first turns null into an empty string with checkString. clone uses
 * Object.clone, so copies share the Date and String references with the original.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenWflCoaCollaborationArea
    implements Cloneable
{
    /**
     * Shared zero-length array, suitable as a toArray type argument.
     */
    public final static GenWflCoaCollaborationArea[] EMPTY_ARRAY = new GenWflCoaCollaborationArea[0];
  
    public int getCmpId()
    {
        return m_cmpId;
    }
  
    public void setCmpId(int val)
    {
        m_cmpId = val;
    }
  
    public int getId()
    {
        return m_id;
    }
  
    public void setId(int val)
    {
        m_id = val;
    }
  
    public String getName()
    {
        return m_name;
    }
  
    /**
     * Limit is 200; unlike the constructor, the setter does not replace null with an empty string
     * first.
     */
    public void setName(String val)
    {
        m_name = StringUtils.checkStringLength(val, 200);
    }
  
    public String getDesc()
    {
        return m_desc;
    }
  
    public void setDesc(String val)
    {
        // Limit is 3000, the same as admin users and roles.
        m_desc = StringUtils.checkStringLength(val, 3000);
    }
  
    public String getContainerType()
    {
        return m_containerType;
    }
  
    public void setContainerType(String val)
    {
        // Limit is 200, the same as name.
        m_containerType = StringUtils.checkStringLength(val, 200);
    }
  
    public int getWflId()
    {
        return m_wflId;
    }
  
    public void setWflId(int val)
    {
        m_wflId = val;
    }
  
    public int getSrcContainerId()
    {
        return m_srcContainerId;
    }
  
    public void setSrcContainerId(int val)
    {
        m_srcContainerId = val;
    }
  
    public int getDstContainerId()
    {
        return m_dstContainerId;
    }
  
    public void setDstContainerId(int val)
    {
        m_dstContainerId = val;
    }
  
    public String getAdminUsers()
    {
        return m_adminUsers;
    }
  
    public void setAdminUsers(String val)
    {
        m_adminUsers = StringUtils.checkStringLength(val, 3000);
    }
  
    public String getAdminRoles()
    {
        return m_adminRoles;
    }
  
    public void setAdminRoles(String val)
    {
        m_adminRoles = StringUtils.checkStringLength(val, 3000);
    }
  
    public Date getDeadlineDate()
    {
        return m_deadlineDate;
    }
  
    /**
     * Stores the caller's Date reference, so changing that Date later also changes this object's
     * deadline.
     */
    public void setDeadlineDate(Date val)
    {
        m_deadlineDate = val;
    }
  
    public long getDeadlineDuration()
    {
        return m_deadlineDuration;
    }
  
    /**
     * initFields sets this to -1 through the all-ones literal.
     */
    public void setDeadlineDuration(long val)
    {
        m_deadlineDuration = val;
    }
  
    public char getIsLocked()
    {
        return m_isLocked;
    }
  
    /**
     * Defaults to the character with code 0, not the digit '0'.
     */
    public void setIsLocked(char val)
    {
        m_isLocked = val;
    }
  
    public char getDeleteOnEmpty()
    {
        return m_deleteOnEmpty;
    }
  
    public void setDeleteOnEmpty(char val)
    {
        m_deleteOnEmpty = val;
    }
  
    public int getObjectGroupId()
    {
        return m_objectGroupId;
    }
  
    public void setObjectGroupId(int val)
    {
        m_objectGroupId = val;
    }
  
    /**
     * Builds a multi-line dump with each field quoted; a null String or the unset deadline date
     * prints as null, and a zero flag prints as a NUL character.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenWflCoaCollaborationArea'\n");
        sb.append("    m_cmpId = '"); sb.append(m_cmpId); sb.append("'\n");
        sb.append("    m_id = '"); sb.append(m_id); sb.append("'\n");
        sb.append("    m_name = '"); sb.append(m_name); sb.append("'\n");
        sb.append("    m_desc = '"); sb.append(m_desc); sb.append("'\n");
        sb.append("    m_containerType = '"); sb.append(m_containerType); sb.append("'\n");
        sb.append("    m_wflId = '"); sb.append(m_wflId); sb.append("'\n");
        sb.append("    m_srcContainerId = '"); sb.append(m_srcContainerId); sb.append("'\n");
        sb.append("    m_dstContainerId = '"); sb.append(m_dstContainerId); sb.append("'\n");
        sb.append("    m_adminUsers = '"); sb.append(m_adminUsers); sb.append("'\n");
        sb.append("    m_adminRoles = '"); sb.append(m_adminRoles); sb.append("'\n");
        sb.append("    m_deadlineDate = '"); sb.append(m_deadlineDate); sb.append("'\n");
        sb.append("    m_deadlineDuration = '"); sb.append(m_deadlineDuration); sb.append("'\n");
        sb.append("    m_isLocked = '"); sb.append(m_isLocked); sb.append("'\n");
        sb.append("    m_deleteOnEmpty = '"); sb.append(m_deleteOnEmpty); sb.append("'\n");
        sb.append("    m_objectGroupId = '"); sb.append(m_objectGroupId); sb.append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }

    /**
     * Shallow copy: the clone shares the same Date instance, so mutating it through one object
     * affects both.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    protected int m_cmpId;
    protected int m_id;
    protected String m_name;
    protected String m_desc;
    protected String m_containerType;
    protected int m_wflId;
    protected int m_srcContainerId;
    protected int m_dstContainerId;
    protected String m_adminUsers;
    protected String m_adminRoles;
    protected Date m_deadlineDate;
    protected long m_deadlineDuration;
    protected char m_isLocked;
    protected char m_deleteOnEmpty;
    protected int m_objectGroupId;

    /**
     * 0xffffffffffffffffL has all 64 bits set and equals -1L, matching the -1 used for the int
     * ids; m_deadlineDate is left null.
     */
    private final void initFields()
    {
        m_cmpId = -1;
        m_id = -1;
        m_name = "";
        m_desc = "";
        m_containerType = "";
        m_wflId = -1;
        m_srcContainerId = -1;
        m_dstContainerId = -1;
        m_adminUsers = "";
        m_adminRoles = "";
        m_deadlineDuration = 0xffffffffffffffffL;
        m_isLocked = 0;
        m_deleteOnEmpty = 0;
        m_objectGroupId = -1;
    }

    public GenWflCoaCollaborationArea()
    {
        initFields();
    }

    /**
     * Each String is first turned from null into "" by checkString and then limited by
     * checkStringLength, for example a null name becomes ""; ints, the Date and the chars are
     * stored as given.
     */
    public GenWflCoaCollaborationArea(
            int cmpId
            , int id
            , String name
            , String desc
            , String containerType
            , int wflId
            , int srcContainerId
            , int dstContainerId
            , String adminUsers
            , String adminRoles
            , java.util.Date deadlineDate
            , long deadlineDuration
            , char isLocked
            , char deleteOnEmpty
            , int objectGroupId)
    {
        initFields();
        m_cmpId = cmpId;
        m_id = id;
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 200);
        m_desc = StringUtils.checkStringLength(StringUtils.checkString(desc, ""), 3000);
        m_containerType = StringUtils.checkStringLength(StringUtils.checkString(containerType, ""), 200);
        m_wflId = wflId;
        m_srcContainerId = srcContainerId;
        m_dstContainerId = dstContainerId;
        m_adminUsers = StringUtils.checkStringLength(StringUtils.checkString(adminUsers, ""), 3000);
        m_adminRoles = StringUtils.checkStringLength(StringUtils.checkString(adminRoles, ""), 3000);
        m_deadlineDate = deadlineDate;
        m_deadlineDuration = deadlineDuration;
        m_isLocked = isLocked;
        m_deleteOnEmpty = deleteOnEmpty;
        m_objectGroupId = objectGroupId;
    }
}
