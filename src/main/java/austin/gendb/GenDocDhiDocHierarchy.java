/*
 * Holds one row of the document hierarchy table as a mutable value object: a company id, a
 * document id, two path strings, an object group id and a system-doc string.
 * GenDocDhiDocHierarchyTable builds instances from result set rows in processRecord. Its insert,
 * update and lockPath helpers read the fields back through the getters. Integer fields start at -1
 * and strings at "" until they are set.
 */
package austin.gendb;

import austin.util.StringUtils;

/**
 * Implements Cloneable so that the super.clone call in clone() copies the object instead of
 * throwing CloneNotSupportedException.
 */
public class GenDocDhiDocHierarchy implements java.lang.Cloneable
{
    
    /**
     * Shared zero-length array that the table class passes to ArrayList.toArray, so query results
     * come back typed as GenDocDhiDocHierarchy[].
     */
    public static final GenDocDhiDocHierarchy[] EMPTY_ARRAY = new GenDocDhiDocHierarchy[0];
    
    protected int      m_cmpId;
    protected int      m_docId;
    protected String   m_docPath;
    protected String   m_docRealPath;
    protected int      m_objectGroupId;
    protected String   m_systemDoc;
    
    public GenDocDhiDocHierarchy()
    {
        this_();
    }
    
    public GenDocDhiDocHierarchy(int cmpId, int docId, String docPath,
            String docRealPath, int objectGroupId, String systemDoc)
    {
        this_();
        this.m_cmpId = cmpId;
        this.m_docId = docId;
        // Each string argument goes through StringUtils.checkString with a fallback of "" and then
        // checkStringLength. The limits 3000, 3000 and 30 equal the varchar2 lengths of
        // dhi_doc_path, dhi_doc_real_path and dhi_system_doc in the table metadata.
        m_docPath =
            StringUtils.checkStringLength(StringUtils.checkString(docPath, ""),
                3000);
        m_docRealPath =
            StringUtils.checkStringLength(StringUtils.checkString(docRealPath,
                ""), 3000);
        this.m_objectGroupId = objectGroupId;
        m_systemDoc =
            StringUtils.checkStringLength(StringUtils.checkString(systemDoc,
                ""), 30);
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
    
    public String getDocPath()
    {
        return m_docPath;
    }
    
    public void setDocPath(String docPath)
    {
        // Unlike the constructor, the string setters call only checkStringLength, without the
        // checkString step and its "" fallback.
        m_docPath = StringUtils.checkStringLength(docPath, 3000);
    }
    
    public String getDocRealPath()
    {
        return m_docRealPath;
    }
    
    public void setDocRealPath(String docRealPath)
    {
        m_docRealPath = StringUtils.checkStringLength(docRealPath, 3000);
    }
    
    public int getObjectGroupId()
    {
        return m_objectGroupId;
    }
    
    public void setObjectGroupId(int groupId)
    {
        this.m_objectGroupId = groupId;
    }
    
    public String getSystemDoc()
    {
        return m_systemDoc;
    }
    
    public void setSystemDoc(String systemDoc)
    {
        m_systemDoc = StringUtils.checkStringLength(systemDoc, 30);
    }
    
    public java.lang.String toString()
    {
        return new StringBuffer()
            .append("<== object 'GenDocDhiDocHierarchy'\n")
            .append("    m_cmpId = '")
            .append(m_cmpId)
            .append("'\n")
            .append("    m_docId = '")
            .append(m_docId)
            .append("'\n")
            .append("    m_docPath = '")
            .append(m_docPath)
            .append("'\n")
            .append("    m_docRealPath = '")
            .append(m_docRealPath)
            .append("'\n")
            .append("    m_objectGroupId = '")
            .append(m_objectGroupId)
            .append("'\n")
            .append("    m_systemDoc = '")
            .append(m_systemDoc)
            .append("'\n")
            .append("==>\n").toString();
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies the fields shallowly, so the copy and the original share the same
        // String instances, which cannot change.
        return super.clone();
    }
    
    private final void this_()
    {
        // -1 and "" equal the *_DEFAULT_VALUE constants that the table class substitutes for SQL
        // NULL, so a blank object and a row of NULLs read the same.
        m_cmpId = -1;
        m_docId = -1;
        m_docPath = "";
        m_docRealPath = "";
        m_objectGroupId = -1;
        m_systemDoc = "";
    }
    
}
