/*
 * Holds one category tree record with company id, id, name, type and object group id. Int fields
 * default to -1 and strings default to "". Both constructors run init first, and the full
 * constructor maps null strings to "" and caps them at 100 characters through StringUtils.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgCtrCategoryTree implements Cloneable
{
    /**
     * A shared zero-length array, usable as a typed empty result or as a toArray argument.
     */
    public final static GenCtgCtrCategoryTree[] EMPTY_ARRAY = {};
    protected int m_companyId;
    protected int m_id;
    protected String m_name;
    protected String m_type;
    protected int m_objectGroupId;

    public int getCompanyId()
    {
        return m_companyId;
    }
    public void setCompanyId(int p_companyId)
    {
        this.m_companyId = p_companyId;
    }
    public int getId()
    {
        return m_id;
    }
    public void setId(int p_id)
    {
        this.m_id = p_id;
    }
    public String getName()
    {
        return m_name;
    }
    /**
     * Unlike the full constructor, this setter does not first turn null into "" through
     * checkString. It only applies the 100-character check.
     */
    public void setName(String p_name)
    {
        this.m_name = StringUtils.checkStringLength(p_name, 100);
    }
    public String getType()
    {
        return m_type;
    }
    public void setType(String p_type)
    {
        this.m_type = StringUtils.checkStringLength(p_type, 100);
    }
    public int getObjectGroupId()
    {
        return m_objectGroupId;
    }
    public void setObjectGroupId(int p_objectGroupId)
    {
        this.m_objectGroupId = p_objectGroupId;
    }

    public String toString()
    {
        return new StringBuffer("<== object 'GenCtgCtrCategoryTree'\n").
            append("    m_companyId = '").
            append(this.m_companyId).
            append("'\n").
            append("    m_id = '").
            append(this.m_id).
            append("'\n").
            append("    m_name = '").
            append(this.m_name).
            append("'\n").
            append("    m_type = '").
            append(this.m_type).
            append("'\n").
            append("    m_objectGroupId = '").
            append(this.m_objectGroupId).
            append("'\n==>\n").toString();
    }
    /**
     * Object.clone makes a field-by-field copy. Because the fields are ints and Strings, the copy
     * shares no mutable state with the original.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Sets the defaults that mark unset values: -1 for ids and "" for strings.
     */
    private final void init()
    {
       this.m_companyId = -1;
       this.m_id = -1;
       this.m_name = "";
       this.m_type = "";
       this.m_objectGroupId = -1;
    }

    public GenCtgCtrCategoryTree()
    {
        init();
    }
    /**
     * init runs first, although every field is then overwritten. Strings go through checkString
     * with "" and then checkStringLength with 100, so a null name is stored as "".
     */
    public GenCtgCtrCategoryTree(int p_companyId, int p_id, String p_name, String p_type, int p_objectGroupId)
    {
        init();
        this.m_companyId = p_companyId;
        this.m_id = p_id;
        this.m_name = StringUtils.checkStringLength(
          StringUtils.checkString(p_name, ""), 100);
        this.m_type = StringUtils.checkStringLength(
          StringUtils.checkString(p_type, ""), 100);
        this.m_objectGroupId = p_objectGroupId;
    }
}
