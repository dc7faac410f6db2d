/*
 * Holds the values of one feed record in a mutable bean: integer ids, names, type text, paths,
 * charset and extra attributes. initFields gives every field a default of -1 or "". The full
 * constructor runs initFields and then sets each field from its argument, passing every string
 * through StringUtils.checkString with "" and then StringUtils.checkStringLength with that field's
 * limit; the setters use checkStringLength only. toString writes a multi-line dump of every field,
 * and clone returns a field-by-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgFeeFeed implements Cloneable
{
    /**
     * One shared zero-length array, for example to pass to a list's toArray so the result is typed
     * GenCtgFeeFeed[].
     */
    public static final GenCtgFeeFeed[] EMPTY_ARRAY = new GenCtgFeeFeed[0];

    /**
     * Sets every field to its default, -1 for ints and "" for strings; both constructors call it
     * first.
     */
    private final void initFields() {
        m_companyId = -1;
        m_feedId = -1;
        m_name = "";
        m_feedType = "";
        m_feedSemantics = "";
        m_dataSourceId = -1;
        m_fileSpecId = -1;
        m_scriptPath = "";
        m_ctgId = -1;
        m_specMapId = -1;
        m_ctrId = -1;
        m_docStorePath = "";
        m_fetchJobId = -1;
        m_loadJobId = -1;
        m_requestId = -1;
        m_charsetName = "";
        m_extraAttribs = "";
        m_objectGroupId = -1;
    }

    /**
     * The fields are protected, so a subclass can assign them directly and skip the length checks
     * in the setters.
     */
    protected int m_companyId;
    protected int m_feedId;
    protected String m_name;
    protected String m_feedType;
    protected String m_feedSemantics;
    protected int m_dataSourceId;
    protected int m_fileSpecId;
    protected String m_scriptPath;
    protected int m_ctgId;
    protected int m_specMapId;
    protected int m_ctrId;
    protected String m_docStorePath;
    protected int m_fetchJobId;
    protected int m_loadJobId;
    protected int m_requestId;
    protected String m_charsetName;
    protected String m_extraAttribs;
    protected int m_objectGroupId;

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int arg) { m_companyId = arg; }
    public int getFeedId() { return m_feedId; }
    public void setFeedId(int arg) { m_feedId = arg; }
    public String getName() { return m_name; }
    /**
     * Each string setter passes its value to checkStringLength with that field's limit, here 100,
     * and stores what comes back; unlike the full constructor, it does not go through checkString
     * first.
     */
    public void setName(String arg) { m_name = StringUtils.checkStringLength(arg, 100); }
    public String getFeedType() { return m_feedType; }
    public void setFeedType(String arg) { m_feedType = StringUtils.checkStringLength(arg, 30); }
    public String getFeedSemantics() { return m_feedSemantics; }
    public void setFeedSemantics(String arg) { m_feedSemantics = StringUtils.checkStringLength(arg, 30); }
    public int getDataSourceId() { return m_dataSourceId; }
    public void setDataSourceId(int arg) { m_dataSourceId = arg; }
    public int getFileSpecId() { return m_fileSpecId; }
    public void setFileSpecId(int arg) { m_fileSpecId = arg; }
    public String getScriptPath() { return m_scriptPath; }
    public void setScriptPath(String arg) { m_scriptPath = StringUtils.checkStringLength(arg, 256); }
    public int getCtgId() { return m_ctgId; }
    public void setCtgId(int arg) { m_ctgId = arg; }
    public int getSpecMapId() { return m_specMapId; }
    public void setSpecMapId(int arg) { m_specMapId = arg; }
    public int getCtrId() { return m_ctrId; }
    public void setCtrId(int arg) { m_ctrId = arg; }
    public String getDocStorePath() { return m_docStorePath; }
    public void setDocStorePath(String arg) { m_docStorePath = StringUtils.checkStringLength(arg, 200); }
    public int getFetchJobId() { return m_fetchJobId; }
    public void setFetchJobId(int arg) { m_fetchJobId = arg; }
    public int getLoadJobId() { return m_loadJobId; }
    public void setLoadJobId(int arg) { m_loadJobId = arg; }
    public int getRequestId() { return m_requestId; }
    public void setRequestId(int arg) { m_requestId = arg; }
    public String getCharsetName() { return m_charsetName; }
    public void setCharsetName(String arg) { m_charsetName = StringUtils.checkStringLength(arg, 200); }
    public String getExtraAttribs() { return m_extraAttribs; }
    /**
     * extraAttribs has the largest limit, 4000, against 30 to 256 for the other strings.
     */
    public void setExtraAttribs(String arg) { m_extraAttribs = StringUtils.checkStringLength(arg, 4000); }
    public int getObjectGroupId() { return m_objectGroupId; }
    public void setObjectGroupId(int arg) { m_objectGroupId = arg; }

    
    /**
     * Writes one line per field, with each value in single quotes, between a header line and a
     * closing "==>" line; a null string shows as null.
     */
    public String toString() {
        StringBuffer sbuf = new StringBuffer( "<== object 'GenCtgFeeFeed'\n" )
            .append( "    m_companyId = '" )
            .append( m_companyId )
            .append( "'\n" )
            .append( "    m_feedId = '" )
            .append( m_feedId )
            .append( "'\n" )
            .append( "    m_name = '" )
            .append( m_name )
            .append( "'\n" )
            .append( "    m_feedType = '" )
            .append( m_feedType )
            .append( "'\n" )
            .append( "    m_feedSemantics = '" )
            .append( m_feedSemantics )
            .append( "'\n" )
            .append( "    m_dataSourceId = '" )
            .append( m_dataSourceId )
            .append( "'\n" )
            .append( "    m_fileSpecId = '" )
            .append( m_fileSpecId )
            .append( "'\n" )
            .append( "    m_scriptPath = '" )
            .append( m_scriptPath )
            .append( "'\n" )
            .append( "    m_ctgId = '" )
            .append( m_ctgId )
            .append( "'\n" )
            .append( "    m_specMapId = '" )
            .append( m_specMapId )
            .append( "'\n" )
            .append( "    m_ctrId = '" )
            .append( m_ctrId )
            .append( "'\n" )
            .append( "    m_docStorePath = '" )
            .append( m_docStorePath )
            .append( "'\n" )
            .append( "    m_fetchJobId = '" )
            .append( m_fetchJobId )
            .append( "'\n" )
            .append( "    m_loadJobId = '" )
            .append( m_loadJobId )
            .append( "'\n" )
            .append( "    m_requestId = '" )
            .append( m_requestId )
            .append( "'\n" )
            .append( "    m_charsetName = '" )
            .append( m_charsetName )
            .append( "'\n" )
            .append( "    m_extraAttribs = '" )
            .append( m_extraAttribs )
            .append( "'\n" )
            .append( "    m_objectGroupId = '" )
            .append( m_objectGroupId )
            .append( "'\n" )
            .append( "==>\n" );
        return sbuf.toString();
    }

    
    /**
     * super.clone copies each field, so the copy shares the same String objects.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
        
    
    /**
     * Leaves every field at the default set by initFields.
     */
    public GenCtgFeeFeed() {
    	initFields();
    }

    
    /**
     * The arguments follow the field order, and the ints and Strings are interleaved, so a caller
     * that swaps two int arguments will still compile.
     */
    public GenCtgFeeFeed(
        int     p_companyId,
        int     p_feedId,
        String  p_name,
        String  p_feedType,
        String  p_feedSemantics,
        int     p_dataSourceId,
        int     p_fileSpecId,
        String  p_scriptPath,
        int     p_ctgId,
        int     p_specMapId,
        int     p_ctrId,
        String  p_docStorePath,
        int     p_fetchJobId,
        int     p_loadJobId,
        int     p_requestId,
        String  p_charsetName,
        String  p_extraAttribs,
        int     p_objectGroupId
    ) {
        // Every one of the 18 fields is assigned below, so the defaults set here are all
        // overwritten.
        initFields();
        
        this.m_companyId = p_companyId;
        this.m_feedId = p_feedId;
        // The string first goes through checkString with "" and then through checkStringLength
        // with the field's limit, here 100.
        this.m_name = StringUtils.checkStringLength(StringUtils.checkString(p_name, ""), 100);
        this.m_feedType = StringUtils.checkStringLength(StringUtils.checkString(p_feedType, ""), 30);
        this.m_feedSemantics = StringUtils.checkStringLength(StringUtils.checkString(p_feedSemantics, ""), 30);
        this.m_dataSourceId = p_dataSourceId;
        this.m_fileSpecId = p_fileSpecId;
        this.m_scriptPath = StringUtils.checkStringLength(StringUtils.checkString(p_scriptPath, ""), 256);
        this.m_ctgId = p_ctgId;
        this.m_specMapId = p_specMapId;
        this.m_ctrId = p_ctrId;
        this.m_docStorePath = StringUtils.checkStringLength(StringUtils.checkString(p_docStorePath, ""), 200);
        this.m_fetchJobId = p_fetchJobId;
        this.m_loadJobId = p_loadJobId;
        this.m_requestId = p_requestId;
        this.m_charsetName = StringUtils.checkStringLength(StringUtils.checkString(p_charsetName, ""), 200);
        this.m_extraAttribs = StringUtils.checkStringLength(StringUtils.checkString(p_extraAttribs, ""), 4000);
        this.m_objectGroupId = p_objectGroupId;
    }
    
}
