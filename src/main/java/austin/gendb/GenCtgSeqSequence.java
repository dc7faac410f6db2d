/*
 * Holds one sequence record (company and object ids, an object type, a name, and a long increment
 * and value) as a plain bean with getters and setters. The full constructor passes both strings
 * through StringUtils.checkString with an empty default and then checkStringLength, while the
 * setters apply only the length check. The no-arg constructor leaves every field at the -1 or
 * empty-string values set by initFields.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgSeqSequence implements Cloneable {

    public GenCtgSeqSequence() {
      initFields();
    }

    /**
     * initFields runs first, so each field is overwritten by a constructor argument; objectType is
     * limited to 100 and name to 1000 through checkStringLength.
     */
    public GenCtgSeqSequence(
                int companyId,
                int objectId,
                String objectType,
                String name,
                long increment,
                long value
                ) {
        initFields();
        this.m_companyId = companyId;
        this.m_objectId = objectId;
        this.m_objectType = StringUtils.checkStringLength(StringUtils.checkString(objectType, ""), 100);
        this.m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 1000);
        this.m_increment = increment;
        this.m_value = value;
    }

    
           

    public int getCompanyId() {
                    return m_companyId;
    }

    
    public void setCompanyId(int companyId) {
            this.m_companyId = companyId;
    }

    
                   

    public int getObjectId() {
                    return m_objectId;
    }

    
    public void setObjectId(int objectId) {
            this.m_objectId = objectId;
    }

    
                   

    public String getObjectType() {
                    return m_objectType;
    }

    
    /**
     * Unlike the constructor, this setter skips checkString and applies only the 100 limit.
     */
    public void setObjectType(String objectType) {
            this.m_objectType = StringUtils.checkStringLength(objectType, 100);
    }

    
                   

    public String getName() {
                    return m_name;
    }

    
    public void setName(String name) {
            this.m_name = StringUtils.checkStringLength(name, 1000);
    }

    
                   

    public long getIncrement() {
                    return m_increment;
    }

    
    public void setIncrement(long increment) {
            this.m_increment = increment;
    }

    
                   

    public long getValue() {
                    return m_value;
    }

    
    public void setValue(long value) {
            this.m_value = value;
    }

    public String toString() {
        StringBuffer buff = new StringBuffer("<== object 'GenCtgSeqSequence'\n");
        buff.append("    m_companyId = '").append(m_companyId).append("'\n");
        buff.append("    m_objectId = '").append(m_objectId).append("'\n");
        buff.append("    m_objectType = '").append(m_objectType).append("'\n");
        buff.append("    m_name = '").append(m_name).append("'\n");
        buff.append("    m_increment = '").append(m_increment).append("'\n");
        buff.append("    m_value = '").append(m_value).append("'\n");
        buff.append("==>\n");

        return buff.toString();
    }


    /**
     * Uses Object.clone, a shallow field copy; the two strings are shared with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Uses -1 and "" as the unset values for every field, including both longs.
     */
    private final void initFields() {
      m_companyId = -1;
      m_objectId = -1;
      m_objectType = "";
      m_name = "";
      m_increment = -1;
      m_value = -1;

    }

    protected int m_companyId;
    protected int m_objectId;
    protected String m_objectType;
    protected String m_name;
    protected long m_increment;
    protected long m_value;

    /**
     * A shared zero-length array, handy as a typed argument to toArray.
     */
    public static final GenCtgSeqSequence EMPTY_ARRAY[] = new GenCtgSeqSequence[0];
}
