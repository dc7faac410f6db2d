/*
 * Holds one category-hierarchy record as six int fields with plain getters and setters, each field
 * defaulting to -1 until set. toString renders every field for logging, and clone gives an
 * independent copy because all the state is primitive.
 */
package austin.gendb;

public class GenCtgChiCategoryHierarchy
    implements Cloneable
{
    public GenCtgChiCategoryHierarchy()
    {
        m_companyId = -1;
        m_catTreeId = -1;
        m_parentId = -1;
        m_childId = -1;
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    /**
     * Every field is first set to -1 and then overwritten by the matching argument, so the
     * arguments alone decide the object's state.
     */
    public GenCtgChiCategoryHierarchy(int companyId, int catTreeId, int parentId, int childId, int versionId, int nextVersionId)
    {
        m_companyId = -1;
        m_catTreeId = -1;
        m_parentId = -1;
        m_childId = -1;
        m_versionId = -1;
        m_nextVersionId = -1;
        m_companyId = companyId;
        m_catTreeId = catTreeId;
        m_parentId = parentId;
        m_childId = childId;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    public void setCatTreeId(int catTreeId)
    {
        m_catTreeId = catTreeId;
    }

    public int getParentId()
    {
        return m_parentId;
    }

    public void setParentId(int parentId)
    {
        m_parentId = parentId;
    }

    public int getChildId()
    {
        return m_childId;
    }

    public void setChildId(int childId)
    {
        m_childId = childId;
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }

    /**
     * Builds a multi-line dump with each field as name = 'value' between <== object and ==>
     * markers; a default object shows m_companyId = '-1'.
     */
    public String toString()
    {
        return (new StringBuffer("<== object 'GenCtgChiCategoryHierarchy'\n    m_companyId = '")).append(m_companyId).append("'\n").append("    m_catTreeId = '").append(m_catTreeId).append("'\n").append("    m_parentId = '").append(m_parentId).append("'\n").append("    m_childId = '").append(m_childId).append("'\n").append("    m_versionId = '").append(m_versionId).append("'\n").append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone copies the six int fields, so the copy shares no state with the original;
     * implementing Cloneable lets the call succeed.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    protected int m_companyId;
    protected int m_catTreeId;
    protected int m_parentId;
    protected int m_childId;
    protected int m_versionId;
    protected int m_nextVersionId;
    /**
     * Shared zero-length array of this type, for use where an empty typed array is needed, such as
     * a toArray template.
     */
    public static final GenCtgChiCategoryHierarchy EMPTY_ARRAY[] = new GenCtgChiCategoryHierarchy[0];
}
