/*
 * Holds one record of seven int fields with getters and setters, a labelled dump in toString and a
 * field-by-field clone. Both constructors start from init, which sets every field to -1. The
 * all-args constructor then overwrites each field, so the -1 values remain only after the no-arg
 * constructor.
 */
package austin.gendb;

public class GenCtgCgmCatalogCatalogMap implements Cloneable
{
    public static final GenCtgCgmCatalogCatalogMap[] EMPTY_ARRAY = new GenCtgCgmCatalogCatalogMap[0];

    protected int m_companyId;
    protected int m_srcCtgId;
    protected int m_srcNodeId;
    protected int m_dstCtgId;
    protected int m_dstNodeId;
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
    public int getSrcCtgId()
    {
        return m_srcCtgId;
    }
    public void setSrcCtgId(int srcCtgId)
    {
        m_srcCtgId = srcCtgId;
    }
    public int getSrcNodeId()
    {
        return m_srcNodeId;
    }
    public void setSrcNodeId(int srcNodeId)
    {
        m_srcNodeId = srcNodeId;
    }
    public int getDstCtgId()
    {
        return m_dstCtgId;
    }
    public void setDstCtgId(int dstCtgId)
    {
        m_dstCtgId = dstCtgId;
    }
    public int getDstNodeId()
    {
        return m_dstNodeId;
    }
    public void setDstNodeId(int dstNodeId)
    {
        m_dstNodeId = dstNodeId;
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
     * Dumps state of this object.
     */
    public String toString()
    {
        // The output opens with "<== object ..." and closes with "==>". Each field appears on its
        // own line with its value in single quotes.
        StringBuffer buff = new StringBuffer("<== object 'GenCtgCgmCatalogCatalogMap'\n");
         
         buff.append("    m_companyId = '")
             .append(m_companyId)
             .append("'\n");
         buff.append("    m_srcCtgId = '")
             .append(m_srcCtgId)
             .append("'\n");
         buff.append("    m_srcNodeId = '")
             .append(m_srcNodeId)
             .append("'\n");
         buff.append("    m_dstCtgId = '")
             .append(m_dstCtgId)
             .append("'\n");
         buff.append("    m_dstNodeId = '")
             .append(m_dstNodeId)
             .append("'\n");
         buff.append("    m_versionId = '")
             .append(m_versionId)
             .append("'\n");
         buff.append("    m_nextVersionId = '")
             .append(m_nextVersionId)
             .append("'\n==>\n");
            return buff.toString();
    }

    public Object clone()  throws CloneNotSupportedException
    {
        // Every field is a primitive int, so the copy that super.clone returns shares no state
        // with the original.
        return super.clone();
    }

    private final void init()
    {
        // Setting -1 here matches the -1 the table classes substitute for SQL NULL numbers, so an
        // unset field reads like a NULL column.
        m_companyId = -1;
        m_srcCtgId = -1;
        m_srcNodeId = -1;
        m_dstCtgId = -1;
        m_dstNodeId = -1;
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    public GenCtgCgmCatalogCatalogMap()
    {
	    init();
    }

    public GenCtgCgmCatalogCatalogMap(int companyId, int srcCtgId, int srcNodeId, int dstCtgId, int dstNodeId, int versionId, int nextVersionId)
    {
	    // init runs first even though each field is overwritten right after, so a field added
	    // later still gets -1 unless it is assigned here.
	    init();
        m_companyId = companyId;
        m_srcCtgId = srcCtgId;
        m_srcNodeId = srcNodeId;
        m_dstCtgId = dstCtgId;
        m_dstNodeId = dstNodeId;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }
}
