/*
 * Every string value passes through StringUtils.checkStringLength with that field's limit, whether
 * it comes through a setter or the full constructor. The constructor first also passes each string
 * through StringUtils.checkString with "" as its second argument, a step the setters skip. Integer
 * fields are stored as given. clone gives a field-by-field copy, and toString prints every field.
 */
package austin.gendb;

import austin.util.StringUtils;

/**
 * Row holder for table tctg_syn_syndication, one syndication (export) definition; numeric fields
 * use -1 and strings "" to mean unset.
 */
public class GenCtgSynSyndication implements Cloneable {
    /**
     * A shared zero-length array, which can serve as the type prototype for List.toArray.
     */
    public static final GenCtgSynSyndication[] EMPTY_ARRAY = new GenCtgSynSyndication[0];

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { this.m_companyId = companyId; }
    public int getSyndicationId() { return m_syndicationId; }
    public void setSyndicationId(int syndicationId) { this.m_syndicationId = syndicationId; }
    public String getType() { return m_type; }
    /**
     * The limits differ by field: 100 for type, fileType, diffTypes and name, 256 for scriptPath,
     * 200 for charsetName and 3000 for distributions, distributionGroups and paramsDocPath. A
     * change to a column size has to be matched here and in the full constructor.
     */
    public void setType(String type) { this.m_type = StringUtils.checkStringLength(type, 100); }
    public int getMktplaceSpecId() { return m_mktplaceSpecId; }
    public void setMktplaceSpecId(int mktplaceSpecId) { this.m_mktplaceSpecId = mktplaceSpecId; }
    public String getScriptPath() { return m_scriptPath; }
    public void setScriptPath(String scriptPath) { this.m_scriptPath = StringUtils.checkStringLength(scriptPath, 256); }
    public String getFileType() { return m_fileType; }
    public void setFileType(String fileType) { this.m_fileType = StringUtils.checkStringLength(fileType, 100); }
    public int getCatalogId() { return m_catalogId; }
    public void setCatalogId(int catalogId) { this.m_catalogId = catalogId; }
    public int getSpecMapId() { return m_specMapId; }
    public void setSpecMapId(int specMapId) { this.m_specMapId = specMapId; }
    public int getVersionId() { return m_versionId; }
    public void setVersionId(int versionId) { this.m_versionId = versionId; }
    public int getCatTreeId() { return m_catTreeId; }
    public void setCatTreeId(int catTreeId) { this.m_catTreeId = catTreeId; }
    public int getVersionId2() { return m_versionId2; }
    public void setVersionId2(int versionId2) { this.m_versionId2 = versionId2; }
    public String getDiffTypes() { return m_diffTypes; }
    public void setDiffTypes(String diffTypes) { this.m_diffTypes = StringUtils.checkStringLength(diffTypes, 100); }
    public int getSelectionId() { return m_selectionId; }
    public void setSelectionId(int selectionId) { this.m_selectionId = selectionId; }
    public int getJobId() { return m_jobId; }
    public void setJobId(int jobId) { this.m_jobId = jobId; }
    public String getDistributions() { return m_distributions; }
    public void setDistributions(String distributions) { this.m_distributions = StringUtils.checkStringLength(distributions, 3000); }
    public String getDistributionGroups() { return m_distributionGroups; }
    public void setDistributionGroups(String distributionGroups) { this.m_distributionGroups = StringUtils.checkStringLength(distributionGroups, 3000); }
    public int getRequestId() { return m_requestId; }
    public void setRequestId(int requestId) { this.m_requestId = requestId; }
    public String getCharsetName() { return m_charsetName; }
    public void setCharsetName(String charsetName) { this.m_charsetName = StringUtils.checkStringLength(charsetName, 200); }
    public String getParamsDocPath() { return m_paramsDocPath; }
    public void setParamsDocPath(String paramsDocPath) { this.m_paramsDocPath = StringUtils.checkStringLength(paramsDocPath, 3000); }
    public String getName() { return m_name; }
    public void setName(String name) { this.m_name = StringUtils.checkStringLength(name, 100); }

    /**
     * One line per field, in declaration order, in the form "    m_companyId = '-1'" for a fresh
     * object; the output opens with "<== object" and ends with "==>".
     */
    public String toString() { return new StringBuffer("<== object 'GenCtgSynSyndication'\n")
            .append("    ").append("m_companyId").append(" = '").append(m_companyId).append("'\n")
            .append("    ").append("m_syndicationId").append(" = '").append(m_syndicationId).append("'\n")
            .append("    ").append("m_type").append(" = '").append(m_type).append("'\n")
            .append("    ").append("m_mktplaceSpecId").append(" = '").append(m_mktplaceSpecId).append("'\n")
            .append("    ").append("m_scriptPath").append(" = '").append(m_scriptPath).append("'\n")
            .append("    ").append("m_fileType").append(" = '").append(m_fileType).append("'\n")
            .append("    ").append("m_catalogId").append(" = '").append(m_catalogId).append("'\n")
            .append("    ").append("m_specMapId").append(" = '").append(m_specMapId).append("'\n")
            .append("    ").append("m_versionId").append(" = '").append(m_versionId).append("'\n")
            .append("    ").append("m_catTreeId").append(" = '").append(m_catTreeId).append("'\n")
            .append("    ").append("m_versionId2").append(" = '").append(m_versionId2).append("'\n")
            .append("    ").append("m_diffTypes").append(" = '").append(m_diffTypes).append("'\n")
            .append("    ").append("m_selectionId").append(" = '").append(m_selectionId).append("'\n")
            .append("    ").append("m_jobId").append(" = '").append(m_jobId).append("'\n")
            .append("    ").append("m_distributions").append(" = '").append(m_distributions).append("'\n")
            .append("    ").append("m_distributionGroups").append(" = '").append(m_distributionGroups).append("'\n")
            .append("    ").append("m_requestId").append(" = '").append(m_requestId).append("'\n")
            .append("    ").append("m_charsetName").append(" = '").append(m_charsetName).append("'\n")
            .append("    ").append("m_paramsDocPath").append(" = '").append(m_paramsDocPath).append("'\n")
            .append("    ").append("m_name").append(" = '").append(m_name).append("'\n")
            .append("==>\n").toString();
    }
    /**
     * Object.clone copies each field. The fields are ints and Strings, so a change made through a
     * setter on the copy does not touch the original. Since the class implements Cloneable, the
     * declared exception is not thrown for this class itself.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sets the -1 and "" defaults used for SQL NULL when rows are read.
     */
    private final void init() {
        // Fields left untouched by a caller keep these values, so -1 and "" mean not set, not a
        // real id 0 or a real empty value.
        m_companyId = -1;
        m_syndicationId = -1;
        m_type = "";
        m_mktplaceSpecId = -1;
        m_scriptPath = "";
        m_fileType = "";
        m_catalogId = -1;
        m_specMapId = -1;
        m_versionId = -1;
        m_catTreeId = -1;
        m_versionId2 = -1;
        m_diffTypes = "";
        m_selectionId = -1;
        m_jobId = -1;
        m_distributions = "";
        m_distributionGroups = "";
        m_requestId = -1;
        m_charsetName = "";
        m_paramsDocPath = "";
        m_name = "";
    }

    /**
     * Every field starts at the -1 or "" default until a setter is called.
     */
    public GenCtgSynSyndication() {
        super();
        init();
    }

    public GenCtgSynSyndication(int companyId, int syndicationId, String type, int mktplaceSpecId, String scriptPath, String fileType, int catalogId, int specMapId, int versionId, int catTreeId, int versionId2, String diffTypes, int selectionId, int jobId, String distributions, String distributionGroups, int requestId, String charsetName, String paramsDocPath, String name) {
        super();
        // The twenty arguments follow the field declaration order, and ten of the first fourteen
        // are ints in runs, such as catalogId, specMapId, versionId, catTreeId and versionId2 at
        // positions 7 to 11. Swapping two of them still compiles and silently stores each id in
        // the wrong field.
        init();
        this.m_companyId = companyId;
        this.m_syndicationId = syndicationId;
        // This applies the same limit as setType, so a value stores alike through the constructor
        // or the setter, apart from the checkString step.
        this.m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
        this.m_mktplaceSpecId = mktplaceSpecId;
        this.m_scriptPath = StringUtils.checkStringLength(StringUtils.checkString(scriptPath, ""), 256);
        this.m_fileType = StringUtils.checkStringLength(StringUtils.checkString(fileType, ""), 100);
        this.m_catalogId = catalogId;
        this.m_specMapId = specMapId;
        this.m_versionId = versionId;
        this.m_catTreeId = catTreeId;
        this.m_versionId2 = versionId2;
        this.m_diffTypes = StringUtils.checkStringLength(StringUtils.checkString(diffTypes, ""), 100);
        this.m_selectionId = selectionId;
        this.m_jobId = jobId;
        this.m_distributions = StringUtils.checkStringLength(StringUtils.checkString(distributions, ""), 3000);
        this.m_distributionGroups = StringUtils.checkStringLength(StringUtils.checkString(distributionGroups, ""), 3000);
        this.m_requestId = requestId;
        this.m_charsetName = StringUtils.checkStringLength(StringUtils.checkString(charsetName, ""), 200);
        this.m_paramsDocPath = StringUtils.checkStringLength(StringUtils.checkString(paramsDocPath, ""), 3000);
        this.m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
    }

    /**
     * The fields are protected, so code in a subclass or in the austin.gendb package can assign
     * them directly without the length checks the setters apply.
     */
    protected int m_companyId;
    protected int m_syndicationId;
    protected String m_type;
    protected int m_mktplaceSpecId;
    protected String m_scriptPath;
    protected String m_fileType;
    protected int m_catalogId;
    protected int m_specMapId;
    protected int m_versionId;
    protected int m_catTreeId;
    protected int m_versionId2;
    protected String m_diffTypes;
    protected int m_selectionId;
    protected int m_jobId;
    protected String m_distributions;
    protected String m_distributionGroups;
    protected int m_requestId;
    protected String m_charsetName;
    protected String m_paramsDocPath;
    protected String m_name;
}
