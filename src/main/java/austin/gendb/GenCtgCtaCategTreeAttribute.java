/*
 * Holds one category-tree attribute: company and tree ids, a name, a value and a version pair.
 * Both constructors call init first, so the ints start at -1 and the strings at "". The name and
 * value go through StringUtils.checkStringLength with limits of 100 and 3000, both in the setters
 * and in the full constructor.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgCtaCategTreeAttribute
    implements Cloneable
{

    /**
     * A shared zero-length array; being empty, it holds no elements that anyone could change.
     */
    public static final GenCtgCtaCategTreeAttribute EMPTY_ARRAY[] = new GenCtgCtaCategTreeAttribute[0];
    protected int m_companyId;
    protected int m_catTreeId;
    protected String m_name;
    protected String m_value;
    protected int m_versionId;
    protected int m_nextVersionId;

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

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        // Uses the same 100 limit as the constructor, but skips the checkString step that the
        // constructor applies first.
        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        // Uses the same 3000 limit as the constructor, again without the checkString step.
        m_value = StringUtils.checkStringLength(value, 3000);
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

    public String toString()
    {
        // Builds a multi-line dump with each of the six fields quoted.
        return (new StringBuffer()).append("<== object 'GenCtgCtaCategTreeAttribute'\n    m_companyId = '").append(m_companyId).append("'\n    m_catTreeId = '").append(m_catTreeId).append("'\n    m_name = '").append(m_name).append("'\n    m_value = '").append(m_value).append("'\n    m_versionId = '").append(m_versionId).append("'\n    m_nextVersionId = '").append(m_nextVersionId).append("'\n==>\n").toString();
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // Object.clone copies the fields shallowly, so the copy shares the same String objects as
        // the original.
        return super.clone();
    }

    private final void init()
    {
        m_companyId = -1;
        m_catTreeId = -1;
        m_name = "";
        m_value = "";
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    public GenCtgCtaCategTreeAttribute()
    {
        init();
    }

    public GenCtgCtaCategTreeAttribute(int companyId, int catTreeId, String name, String value, int versionId, int nextVersionId)
    {
        // init runs first to set the defaults, and then every field is overwritten by an argument.
        init();
        m_companyId = companyId;
        m_catTreeId = catTreeId;
        // checkString with an empty default is applied before the length check.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 3000);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }
}
