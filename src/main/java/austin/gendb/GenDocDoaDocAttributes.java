/*
 * Holds one document attribute as a mutable value object: a company id, a document id, a name and
 * a value. Integer fields start at -1 and strings at "" until they are set.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenDocDoaDocAttributes implements java.lang.Cloneable {

    public static final GenDocDoaDocAttributes[] EMPTY_ARRAY = new GenDocDoaDocAttributes[0];
    
    protected int m_cmpId;
    protected int m_docId;
    protected String m_name;
    protected String m_value;
    
    public GenDocDoaDocAttributes()
    {
        this_();
    }
    
    public GenDocDoaDocAttributes(int cmpId, int docId, String name, String val)
    {
        this_();
        this.m_cmpId = cmpId;
        this.m_docId = docId;
        // The name is limited to 128 and the value to 3000, each after StringUtils.checkString
        // with a "" fallback. The setters below call only checkStringLength.
        this.m_name = StringUtils.checkStringLength(StringUtils.checkString(
                name, ""), 128);
        this.m_value = StringUtils.checkStringLength(StringUtils
                .checkString(val, ""), 3000);
    }
    
    public int getCmpId()
    {
        return m_cmpId;
    }
    
    public void setCmpId(int cmpId)
    {
        this.m_cmpId = cmpId;
    }
    
    public int getDocId()
    {
        return m_docId;
    }
    
    public void setDocId(int docId)
    {
        this.m_docId = docId;
    }
    
    public String getName()
    {
        return m_name;
    }
    
    public void setName(String name)
    {
        this.m_name = StringUtils.checkStringLength(name, 128);
    }
    
    public String getValue()
    {
        return m_value;
    }
    
    public void setValue(String val)
    {
        this.m_value = StringUtils.checkStringLength(val, 3000);
    }
    
    public java.lang.String toString()
    {
        return new StringBuffer().append("<== object 'GenDocDoaDocAttributes'\n")
            .append("    m_cmpId = '").append(m_cmpId).append("'\n")
            .append("    m_docId = '").append(m_docId).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_value = '").append(m_value).append("'\n")
            .append("==>\n").toString();
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        // A shallow Object.clone that works because the class implements Cloneable. The copy
        // shares its String instances with the original.
        return super.clone();
    }
    
    private final void this_()
    {
        // -1 and "" mark unset fields, the same defaults GenDocDhiDocHierarchy uses.
        m_cmpId = -1;
        m_docId = -1;
        m_name = "";
        m_value = "";
    }

}
