/*
 * Holds one categorization map row as seven mutable fields; initDefaults runs first in both
 * constructors and sets the ints to -1 and the strings to "". The two String fields pass through
 * StringUtils.checkStringLength with a limit of 300, in the setters and in the full constructor.
 * Only the constructor applies StringUtils.checkString with "" beforehand. toString prints every
 * field, and clone returns a field-by-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgCtmCategorizationMap
    implements Cloneable
{
    /**
     * A shared zero-length array, usable as a toArray type token or as an empty result.
     */
    public static final GenCtgCtmCategorizationMap EMPTY_ARRAY[] = new GenCtgCtmCategorizationMap[0];
    protected int m_companyId;
    protected int m_categmapId;
    protected String m_categmapName;
    protected int m_filespecId;
    protected int m_cattreeId;
    protected String m_deffileAttr;
    protected int m_objectGroupId;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getCategmapId()
    {
        return m_categmapId;
    }

    public void setCategmapId(int categmapId)
    {
        m_categmapId = categmapId;
    }

    public String getCategmapName()
    {
        return m_categmapName;
    }

    public void setCategmapName(String categmapName)
    {
        // The 300 limit is applied here. The argument goes straight to checkStringLength, without
        // the checkString step the full constructor uses.
        m_categmapName = StringUtils.checkStringLength(categmapName, 300);
    }

    public int getFilespecId()
    {
        return m_filespecId;
    }

    public void setFilespecId(int filespecId)
    {
        m_filespecId = filespecId;
    }

    public int getCattreeId()
    {
        return m_cattreeId;
    }

    public void setCattreeId(int cattreeId)
    {
        m_cattreeId = cattreeId;
    }

    public String getDeffileAttr()
    {
        return m_deffileAttr;
    }

    public void setDeffileAttr(String deffileAttr)
    {
        m_deffileAttr = StringUtils.checkStringLength(deffileAttr, 300);
    }

    public int getObjectGroupId()
    {
        return m_objectGroupId;
    }

    public void setObjectGroupId(int objectGroupId)
    {
        m_objectGroupId = objectGroupId;
    }

    /**
     * Each field is printed between single quotes on its own line, framed by a <== header line and
     * a ==> closing line.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenCtgCtmCategorizationMap'\n");
        sb.append("    m_companyId = '");
        sb.append(m_companyId);
        sb.append("'\n");
        sb.append("    m_categmapId = '");
        sb.append(m_categmapId);
        sb.append("'\n");
        sb.append("    m_categmapName = '");
        sb.append(m_categmapName);
        sb.append("'\n");
        sb.append("    m_filespecId = '");
        sb.append(m_filespecId);
        sb.append("'\n");
        sb.append("    m_cattreeId = '");
        sb.append(m_cattreeId);
        sb.append("'\n");
        sb.append("    m_deffileAttr = '");
        sb.append(m_deffileAttr);
        sb.append("'\n");
        sb.append("    m_objectGroupId = '");
        sb.append(m_objectGroupId);
        sb.append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // Object.clone copies all seven fields. The ints are values and the Strings are immutable,
        // so the copy shares nothing that can change.
        GenCtgCtmCategorizationMap clone = (GenCtgCtmCategorizationMap)super.clone();
        return clone;
    }

    private final void initDefaults()
    {
        m_companyId = -1;
        m_categmapId = -1;
        m_categmapName = "";
        m_filespecId = -1;
        m_cattreeId = -1;
        m_deffileAttr = "";
        m_objectGroupId = -1;
    }

    public GenCtgCtmCategorizationMap()
    {
        initDefaults();
    }

    public GenCtgCtmCategorizationMap(int companyId, int categmapId, String categmapName, int filespecId, int cattreeId, String deffileAttr, int objectGroupId)
    {
        initDefaults();
        m_companyId = companyId;
        m_categmapId = categmapId;
        m_categmapName = StringUtils.checkStringLength(StringUtils.checkString(categmapName, ""), 300);
        m_filespecId = filespecId;
        m_cattreeId = cattreeId;
        m_deffileAttr = StringUtils.checkStringLength(StringUtils.checkString(deffileAttr, ""), 300);
        m_objectGroupId = objectGroupId;
    }
}
