/*
 * Holds one inheritance rule row as eight fields, each with a getter and a setter. Both
 * constructors first call init, which sets every int to -1 and accum to the empty string, and the
 * full constructor then overwrites all eight fields. accum goes through
 * StringUtils.checkStringLength with a limit of 1 in both the setter and the constructor; the
 * constructor first passes it through checkString with an empty-string fallback. clone gives a
 * field-for-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgRulInheritanceRule implements Cloneable {
    /**
     * Shared zero-length array for typed toArray calls; because it has no elements, sharing it
     * exposes nothing to change.
     */
    public static final GenCtgRulInheritanceRule[] EMPTY_ARRAY = new GenCtgRulInheritanceRule[0];

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { this.m_companyId = companyId; }
    public int getId() { return m_id; }
    public void setId(int id) { this.m_id = id; }
    public int getSrcCtgId() { return m_srcCtgId; }
    public void setSrcCtgId(int srcCtgId) { this.m_srcCtgId = srcCtgId; }
    public int getSrcCtrId() { return m_srcCtrId; }
    public void setSrcCtrId(int srcCtrId) { this.m_srcCtrId = srcCtrId; }
    public int getNodeId() { return m_nodeId; }
    public void setNodeId(int nodeId) { this.m_nodeId = nodeId; }
    public String getAccum() { return m_accum; }
    public void setAccum(String accum) {
        // Unlike the constructor, this skips checkString, so a null accum reaches
        // checkStringLength unchanged.
        this.m_accum = StringUtils.checkStringLength(accum, 1);
    }
    public int getVersionId() { return m_versionId; }
    public void setVersionId(int versionId) { this.m_versionId = versionId; }
    public int getNextVersionId() { return m_nextVersionId; }
    public void setNextVersionId(int nextVersionId) { this.m_nextVersionId = nextVersionId; }

    /**
     * Lists each field as name = 'value' on its own line, between a header line and a footer line.
     */
    public String toString() { return new StringBuffer("<== object 'GenCtgRulInheritanceRule'\n")
            .append("    ").append("m_companyId").append(" = '").append(m_companyId).append("'\n")
            .append("    ").append("m_id").append(" = '").append(m_id).append("'\n")
            .append("    ").append("m_srcCtgId").append(" = '").append(m_srcCtgId).append("'\n")
            .append("    ").append("m_srcCtrId").append(" = '").append(m_srcCtrId).append("'\n")
            .append("    ").append("m_nodeId").append(" = '").append(m_nodeId).append("'\n")
            .append("    ").append("m_accum").append(" = '").append(m_accum).append("'\n")
            .append("    ").append("m_versionId").append(" = '").append(m_versionId).append("'\n")
            .append("    ").append("m_nextVersionId").append(" = '").append(m_nextVersionId).append("'\n")
            .append("==>\n").toString();
    }
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies all fields; they are ints and a String, so the copy shares no
        // changeable state with the original.
        return super.clone();
    }

	private final void init() {
		m_companyId = -1;
		m_id = -1;
		m_srcCtgId = -1;
		m_srcCtrId = -1;
		m_nodeId = -1;
		m_accum = "";
		m_versionId = -1;
		m_nextVersionId = -1;
	}

	public GenCtgRulInheritanceRule() {
		super();
		init();

	}

	public GenCtgRulInheritanceRule(int companyId, int id, int srcCtgId, int srcCtrId, int nodeId, String accum, int versionId, int nextVersionId) {
		super();
		init();

		this.m_companyId = companyId;
    	this.m_id = id;
    	this.m_srcCtgId = srcCtgId;
    	this.m_srcCtrId = srcCtrId;
    	this.m_nodeId = nodeId;
        this.m_accum = StringUtils.checkStringLength(StringUtils.checkString(accum, ""), 1);
		this.m_versionId = versionId;
    	this.m_nextVersionId = nextVersionId;
	}

    protected int m_companyId;
    protected int m_id;
    protected int m_srcCtgId;
    protected int m_srcCtrId;
    protected int m_nodeId;
    protected String m_accum;
    protected int m_versionId;
    protected int m_nextVersionId;
}
