package austin.gendb;

/**
 * Value object for an object map detail row. Every field is a primitive int, so the shallow copy
 * from clone shares no state with the original.
 */
public class GenCtgOmdObjectMapDetail implements Cloneable {
    /**
     * Shared zero-length array. Passing it to toArray yields correctly typed arrays without
     * allocating a new empty array each time.
     */
    public static final GenCtgOmdObjectMapDetail[] EMPTY_ARRAY = new GenCtgOmdObjectMapDetail[ 0 ];
    protected int m_companyId;
    protected int m_objectMapId;
    protected int m_srcObjectId;
    protected int m_srcNodeId;
    protected int m_dstObjectId;
    protected int m_dstNodeId;
    protected int m_versionId;
    protected int m_nextVersionId;

    /**
     * Simple get method for "companyId".
     * @return the value of attribute "companyId"
     */
     public int getCompanyId() { return m_companyId; }
    
    /**
     * Simple set method for "companyId".
     * @param new_companyId new value for attribute "companyId"
     */
    public void setCompanyId(int new_companyId) { this.m_companyId = new_companyId; }
    
    /**
     * Simple get method for "objectMapId".
     * @return the value of attribute "objectMapId"
     */
     public int getObjectMapId() { return m_objectMapId; }
    
    /**
     * Simple set method for "objectMapId".
     * @param new_objectMapId new value for attribute "objectMapId"
     */
    public void setObjectMapId(int new_objectMapId) { this.m_objectMapId = new_objectMapId; }
    
    /**
     * Simple get method for "srcObjectId".
     * @return the value of attribute "srcObjectId"
     */
     public int getSrcObjectId() { return m_srcObjectId; }
    
    /**
     * Simple set method for "srcObjectId".
     * @param new_srcObjectId new value for attribute "srcObjectId"
     */
    public void setSrcObjectId(int new_srcObjectId) { this.m_srcObjectId = new_srcObjectId; }
    
    /**
     * Simple get method for "srcNodeId".
     * @return the value of attribute "srcNodeId"
     */
     public int getSrcNodeId() { return m_srcNodeId; }
    
    /**
     * Simple set method for "srcNodeId".
     * @param new_srcNodeId new value for attribute "srcNodeId"
     */
    public void setSrcNodeId(int new_srcNodeId) { this.m_srcNodeId = new_srcNodeId; }
    
    /**
     * Simple get method for "dstObjectId".
     * @return the value of attribute "dstObjectId"
     */
     public int getDstObjectId() { return m_dstObjectId; }
    
    /**
     * Simple set method for "dstObjectId".
     * @param new_dstObjectId new value for attribute "dstObjectId"
     */
    public void setDstObjectId(int new_dstObjectId) { this.m_dstObjectId = new_dstObjectId; }
    
    /**
     * Simple get method for "dstNodeId".
     * @return the value of attribute "dstNodeId"
     */
     public int getDstNodeId() { return m_dstNodeId; }
    
    /**
     * Simple set method for "dstNodeId".
     * @param new_dstNodeId new value for attribute "dstNodeId"
     */
    public void setDstNodeId(int new_dstNodeId) { this.m_dstNodeId = new_dstNodeId; }
    
    /**
     * Simple get method for "versionId".
     * @return the value of attribute "versionId"
     */
     public int getVersionId() { return m_versionId; }
    
    /**
     * Simple set method for "versionId".
     * @param new_versionId new value for attribute "versionId"
     */
    public void setVersionId(int new_versionId) { this.m_versionId = new_versionId; }
    
    /**
     * Simple get method for "nextVersionId".
     * @return the value of attribute "nextVersionId"
     */
     public int getNextVersionId() { return m_nextVersionId; }
    
    /**
     * Simple set method for "nextVersionId".
     * @param new_nextVersionId new value for attribute "nextVersionId"
     */
    public void setNextVersionId(int new_nextVersionId) { this.m_nextVersionId = new_nextVersionId; }
    
    /**
     * Multi-line dump for logging. Each field value is wrapped in single quotes.
     */
    public String toString() {
        StringBuffer strBuf = new StringBuffer( "<== object 'GenCtgOmdObjectMapDetail'\n" );
        strBuf.append( "    m_companyId = '" + m_companyId + "'\n" );
        strBuf.append( "    m_objectMapId = '" + m_objectMapId + "'\n" );
        strBuf.append( "    m_srcObjectId = '" + m_srcObjectId + "'\n" );
        strBuf.append( "    m_srcNodeId = '" + m_srcNodeId + "'\n" );
        strBuf.append( "    m_dstObjectId = '" + m_dstObjectId + "'\n" );
        strBuf.append( "    m_dstNodeId = '" + m_dstNodeId + "'\n" );
        strBuf.append( "    m_versionId = '" + m_versionId + "'\n" );
        strBuf.append( "    m_nextVersionId = '" + m_nextVersionId + "'\n" );
        strBuf.append( "==>\n" );
        return strBuf.toString();
    }
    
    /**
     * The shallow copy from super.clone is enough because there are no reference fields.
     */
    public Object clone() throws CloneNotSupportedException { return super.clone(); }

    /**
     * -1 marks a field that was never set. It matches the -1 that the table mappers use for SQL
     * NULL ids.
     */
    private final void initFields() {
        m_companyId = -1;
        m_objectMapId = -1;
        m_srcObjectId = -1;
        m_srcNodeId = -1;
        m_dstObjectId = -1;
        m_dstNodeId = -1;
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    public GenCtgOmdObjectMapDetail() {
        initFields();
    }

    /**
     * initFields runs first, but every field is then overwritten, so the -1 defaults only matter
     * to the no-argument constructor.
     */
    public GenCtgOmdObjectMapDetail(
         int new_companyId, int new_objectMapId,int new_srcObjectId,int new_srcNodeId,int new_dstObjectId,int new_dstNodeId,int new_versionId,int new_nextVersionId) {
        initFields();
        m_companyId = new_companyId;
        m_objectMapId = new_objectMapId;
        m_srcObjectId = new_srcObjectId;
        m_srcNodeId = new_srcNodeId;
        m_dstObjectId = new_dstObjectId;
        m_dstNodeId = new_dstNodeId;
        m_versionId = new_versionId;
        m_nextVersionId = new_nextVersionId;
    }

}
