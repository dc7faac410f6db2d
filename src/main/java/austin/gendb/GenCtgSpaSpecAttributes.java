/*
 * Holds one attribute row: company and spec ids, a name and value pair, an order, and version and
 * next-version ids. The name and value go through StringUtils.checkStringLength with limits of 100
 * and 3000, both in the setters and in the full constructor. The no-argument constructor fills in
 * -1 and "" defaults.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgSpaSpecAttributes
     implements java.lang.Cloneable
{


 /**
  * Shared zero-length array, usable as a typed empty result or as a toArray prototype.
  */
 public static final GenCtgSpaSpecAttributes[] EMPTY_ARRAY = new GenCtgSpaSpecAttributes[0];

    protected int m_companyId; 
    protected int m_specId; 
    protected java.lang.String m_name; 
    protected java.lang.String m_value; 
    protected int m_order; 
    protected int m_versionId; 
    protected int m_nextVersionId; 

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int newValue)
    {
        m_companyId = newValue;
    }

    public int getSpecId()
    {
        return m_specId;
    }

    public void setSpecId(int newValue)
    {
        m_specId = newValue;
    }

    public java.lang.String getName()
    {
        return m_name;
    }

    public void setName(java.lang.String newValue)
    {
        m_name = StringUtils.checkStringLength(newValue, 100);
    }

    public java.lang.String getValue()
    {
        return m_value;
    }

    public void setValue(java.lang.String newValue)
    {
        m_value = StringUtils.checkStringLength(newValue, 3000);
    }

    public int getOrder()
    {
        return m_order;
    }

    public void setOrder(int newValue)
    {
        m_order = newValue;
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int newValue)
    {
        m_versionId = newValue;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int newValue)
    {
        m_nextVersionId = newValue;
    }

    public java.lang.String toString()
    {
        // Lists each field on its own line between "<== object" and "==>" markers.
        return (new StringBuffer("<== object 'GenCtgSpaSpecAttributes'\n    m_companyId = '")).append(m_companyId).append("'\n").append("    m_specId = '").append(m_specId).append("'\n").append("    m_name = '").append(m_name).append("'\n").append("    m_value = '").append(m_value).append("'\n").append("    m_order = '").append(m_order).append("'\n").append("    m_versionId = '").append(m_versionId).append("'\n").append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone copies each field; since all fields are ints or Strings, the copy shares no
     * mutable state with the original. Implementing Cloneable keeps super.clone from throwing.
     */
    public java.lang.Object clone()
        throws java.lang.CloneNotSupportedException
    {
        return super.clone();
    }

/**
 * -1 and "" are the unset defaults for the int and String fields.
 */
public GenCtgSpaSpecAttributes()
{
m_companyId = -1;
m_specId = -1;
m_name ="";
m_value ="";
m_order = -1;
m_versionId = -1;
m_nextVersionId = -1;
}

 /**
  * Strings go through checkString with "" as the fallback before the length check, a step the
  * setters do not apply.
  */
 public GenCtgSpaSpecAttributes(int companyId_, int specId_, java.lang.String name_, java.lang.String value_, int order_, int versionId_, int nextVersionId_)
 {
    m_companyId = companyId_;
    m_specId = specId_;
    m_name = StringUtils.checkStringLength(StringUtils.checkString(name_, ""), 100);
    m_value = StringUtils.checkStringLength(StringUtils.checkString(value_, ""), 3000);
    m_order = order_;
    m_versionId = versionId_;
    m_nextVersionId = nextVersionId_;
}
}
