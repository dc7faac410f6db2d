/*
 * Holds one company record of six fields, an int id and five strings, as a plain cloneable value
 * object. Every string setter and the six-argument constructor pass the value through
 * StringUtils.checkStringLength with that field's limit: 60 for name, 20 for code, 1 for type,
 * 1000 for directory and 200 for URL. Before that check, the constructor applies
 * StringUtils.checkString with the same defaults initFields uses.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecCmpCompany
        implements Cloneable
{
    /**
     * Shared zero-length array, usable as a typed template for toArray or as an empty result
     * without a new allocation.
     */
    public static final GenSecCmpCompany[] EMPTY_ARRAY =
        new GenSecCmpCompany[0];

    protected int m_companyId;
    protected String m_companyName;
    protected String m_companyCode;
    protected String m_companyType;
    protected String m_directory;
    protected String m_companyUrl;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public String getCompanyName()
    {
        return m_companyName;
    }

    public void setCompanyName(String companyName)
    {
        m_companyName = StringUtils.checkStringLength(companyName, 60);
    }

    public String getCompanyCode()
    {
        return m_companyCode;
    }

    public void setCompanyCode(String companyCode)
    {
        m_companyCode = StringUtils.checkStringLength(companyCode, 20);
    }

    public String getCompanyType()
    {
        return m_companyType;
    }

    public void setCompanyType(String companyType)
    {
        m_companyType = StringUtils.checkStringLength(companyType, 1);
    }

    public String getDirectory()
    {
        return m_directory;
    }

    public void setDirectory(String directory)
    {
        m_directory = StringUtils.checkStringLength(directory, 1000);
    }

    public String getCompanyUrl()
    {
        return m_companyUrl;
    }

    public void setCompanyUrl(String companyUrl)
    {
        m_companyUrl = StringUtils.checkStringLength(companyUrl, 200);
    }

    /**
     * Lists each field on its own line as name = 'value', framed by <== and ==> lines; a null
     * string prints as null.
     */
    public String toString()
    {
        java.lang.StringBuffer buff = new java.lang.StringBuffer();
        buff.append("<== object 'GenSecCmpCompany'\n");

        buff.append("    m_companyId = '");
        buff.append(m_companyId);
        buff.append("'\n");
        buff.append("    m_companyName = '");
        buff.append(m_companyName);
        buff.append("'\n");
        buff.append("    m_companyCode = '");
        buff.append(m_companyCode);
        buff.append("'\n");
        buff.append("    m_companyType = '");
        buff.append(m_companyType);
        buff.append("'\n");
        buff.append("    m_directory = '");
        buff.append(m_directory);
        buff.append("'\n");
        buff.append("    m_companyUrl = '");
        buff.append(m_companyUrl);
        buff.append("'\n");
        buff.append("==>\n");

        return buff.toString();
    }

    /**
     * super.clone copies each field, and since all fields are int or immutable String, the copy
     * shares nothing mutable with the original.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Defaults are id -3, name "hi" and empty strings for the rest; the no-argument constructor
     * leaves these in place.
     */
    private final void initFields()
    {
        m_companyId = -3;
        m_companyName = "hi";
        m_companyCode = "";
        m_companyType = "";
        m_directory = "";
        m_companyUrl = "";
    }

    public GenSecCmpCompany()
    {
        initFields();
    }

    public GenSecCmpCompany(
        int companyId,
            String companyName,
        String companyCode,
        String companyType,
        String directory,
        String companyUrl)
    {
        // Each string below goes through checkString with the same default initFields set, then
        // through checkStringLength with the limit its setter uses.
        initFields();

        m_companyId = companyId;
        m_companyName = StringUtils.checkStringLength(StringUtils.
            checkString(companyName, "hi"), 60);
        m_companyCode = StringUtils.checkStringLength(StringUtils.
            checkString(companyCode, ""), 20);
        m_companyType = StringUtils.checkStringLength(StringUtils.
            checkString(companyType, ""), 1);
        m_directory = StringUtils.checkStringLength(StringUtils.
            checkString(directory, ""), 1000);
        m_companyUrl = StringUtils.checkStringLength(StringUtils.
            checkString(companyUrl, ""), 200);
    }
}
