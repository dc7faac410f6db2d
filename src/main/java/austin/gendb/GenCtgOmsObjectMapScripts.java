/*
 * Holds one object-map script row as six int fields, which default to -1, and a script path, which
 * defaults to "". Both constructors run initFields first, and the full constructor then overwrites
 * every field. The constructor passes the path through StringUtils.checkString with a "" fallback
 * and then through checkStringLength with a 4000 limit, while setScriptPath applies only the
 * length check. clone uses Object.clone, and since every field is an int or a String, the copy
 * shares no mutable state.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgOmsObjectMapScripts implements Cloneable
{
    /**
     * Shared zero-length array; because it is empty it can be handed out repeatedly without any
     * copying.
     */
    public static final GenCtgOmsObjectMapScripts[] EMPTY_ARRAY = new GenCtgOmsObjectMapScripts[0];

    // 0 
    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    // 1 
    public int getObjectMapId()
    {
        return m_objectMapId;
    }

    public void setObjectMapId(int objectMapId)
    {
        m_objectMapId = objectMapId;
    }

    // 2 
    public int getDstObjectId()
    {
        return m_dstObjectId;
    }

    public void setDstObjectId(int dstObjectId)
    {
        m_dstObjectId = dstObjectId;
    }

    // 3 
    public int getDstNodeId()
    {
        return m_dstNodeId;
    }

    public void setDstNodeId(int dstNodeId)
    {
        m_dstNodeId = dstNodeId;
    }

    // 4 
    public String getScriptPath()
    {
        return m_scriptPath;
    }

    /**
     * Only the 4000 length limit applies here; unlike the constructor there is no checkString
     * fallback to "".
     */
    public void setScriptPath(String scriptPath)
    {
        m_scriptPath = StringUtils.checkStringLength(scriptPath, 4000);
    }

    // 5 
    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    // 6 
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }

    /**
     * Prints each field on its own line in single quotes, framed by header and footer lines.
     */
    public String toString()
    {
        return new StringBuffer("<== object 'GenCtgOmsObjectMapScripts'\n")
        
            .append("    m_companyId = '").append(m_companyId).append("'\n")// 0 
        
            .append("    m_objectMapId = '").append(m_objectMapId).append("'\n")// 1 
        
            .append("    m_dstObjectId = '").append(m_dstObjectId).append("'\n")// 2 
        
            .append("    m_dstNodeId = '").append(m_dstNodeId).append("'\n")// 3 
        
            .append("    m_scriptPath = '").append(m_scriptPath).append("'\n")// 4 
        
            .append("    m_versionId = '").append(m_versionId).append("'\n")// 5 
        
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")// 6 
            .append("==>\n")
        .toString();
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * -1 marks an unset id and "" an unset path.
     */
    private final void initFields()
    {

        // m_companyId
        m_companyId = -1;

        // m_objectMapId
        m_objectMapId = -1;

        // m_dstObjectId
        m_dstObjectId = -1;

        // m_dstNodeId
        m_dstNodeId = -1;

        // m_scriptPath
        m_scriptPath = "";

        // m_versionId
        m_versionId = -1;

        // m_nextVersionId
        m_nextVersionId = -1;
    }

    public GenCtgOmsObjectMapScripts()
    {
        initFields();
    }

    /**
     * The argument order matches the field positions numbered 0 to 6.
     */
    public GenCtgOmsObjectMapScripts(
        int companyId,  // 0 
        int objectMapId,  // 1 
        int dstObjectId,  // 2 
        int dstNodeId,  // 3 
        String scriptPath,  // 4 
        int versionId,  // 5 
        int nextVersionId )  // 6 
    {
        initFields();

        m_companyId = companyId;//0 
        m_objectMapId = objectMapId;//1 
        m_dstObjectId = dstObjectId;//2 
        m_dstNodeId = dstNodeId;//3 
        // checkString runs first so that the length check sees its result.
        m_scriptPath = StringUtils.checkStringLength(StringUtils.checkString(scriptPath, ""), 4000);//4 
        m_versionId = versionId;//5 
        m_nextVersionId = nextVersionId;//6 
    }

    /**
     * These fields are protected, so subclasses can write m_scriptPath directly and bypass the
     * length check.
     */
    protected int m_companyId;
    protected int m_objectMapId;
    protected int m_dstObjectId;
    protected int m_dstNodeId;
    protected String m_scriptPath;
    protected int m_versionId;
    protected int m_nextVersionId;
}
