/*
 * Holds one row's values as seven int fields, all set to -1 by init() before any constructor
 * assigns them. Access is through plain getters and setters, toString prints a multi-line block
 * for logging, and clone makes a shallow copy through Object.clone. The full constructor runs
 * init() first and then overwrites every field, so a field is -1 there only when the caller passes
 * -1.
 */
package austin.gendb;

/**
 * Row holder for table tctg_tar_inheritance_targets, one target (catalog or category tree) of an
 * inheritance rule; numeric fields use -1 to mean unset.
 */
public class GenCtgTarInheritanceTargets implements Cloneable {
    /**
     * A zero-length array has no elements to change, so this one instance can be returned wherever
     * an empty result is needed.
     */
    public static final GenCtgTarInheritanceTargets[] EMPTY_ARRAY = new GenCtgTarInheritanceTargets[0];

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { this.m_companyId = companyId; }
    public int getRuleId() { return m_ruleId; }
    public void setRuleId(int ruleId) { this.m_ruleId = ruleId; }
    public int getDstCtgId() { return m_dstCtgId; }
    public void setDstCtgId(int dstCtgId) { this.m_dstCtgId = dstCtgId; }
    public int getDstCtrId() { return m_dstCtrId; }
    public void setDstCtrId(int dstCtrId) { this.m_dstCtrId = dstCtrId; }
    public int getOrder() { return m_order; }
    public void setOrder(int order) { this.m_order = order; }
    public int getVersionId() { return m_versionId; }
    public void setVersionId(int versionId) { this.m_versionId = versionId; }
    public int getNextVersionId() { return m_nextVersionId; }
    public void setNextVersionId(int nextVersionId) { this.m_nextVersionId = nextVersionId; }

    /**
     * Builds a block that opens with "<== object" and closes with "==>", with one indented line
     * per field and the value in single quotes, e.g. "    m_order = '-1'" for an unset order.
     */
    public String toString() { return new StringBuffer("<== object 'GenCtgTarInheritanceTargets'\n")
            .append("    ").append("m_companyId").append(" = '").append(m_companyId).append("'\n")
            .append("    ").append("m_ruleId").append(" = '").append(m_ruleId).append("'\n")
            .append("    ").append("m_dstCtgId").append(" = '").append(m_dstCtgId).append("'\n")
            .append("    ").append("m_dstCtrId").append(" = '").append(m_dstCtrId).append("'\n")
            .append("    ").append("m_order").append(" = '").append(m_order).append("'\n")
            .append("    ").append("m_versionId").append(" = '").append(m_versionId).append("'\n")
            .append("    ").append("m_nextVersionId").append(" = '").append(m_nextVersionId).append("'\n")
            .append("==>\n").toString();
    }
    /**
     * Object.clone copies the seven int fields, so the copy shares no mutable state with the
     * original; implementing Cloneable keeps super.clone from throwing.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sets the -1 and "" defaults used for SQL NULL when rows are read.
     */
    private final void init() {
        m_companyId = -1;
        m_ruleId = -1;
        m_dstCtgId = -1;
        m_dstCtrId = -1;
        m_order = -1;
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    /**
     * Every field stays at the unset value -1 until a setter changes it.
     */
    public GenCtgTarInheritanceTargets() {
        super();
        init();
    }

    /**
     * init() runs first, but every value it sets is overwritten by the assignments that follow.
     */
    public GenCtgTarInheritanceTargets(int companyId, int ruleId, int dstCtgId, int dstCtrId, int order, int versionId, int nextVersionId) {
        super();
        init();
        this.m_companyId = companyId;
        this.m_ruleId = ruleId;
        this.m_dstCtgId = dstCtgId;
        this.m_dstCtrId = dstCtrId;
        this.m_order = order;
        this.m_versionId = versionId;
        this.m_nextVersionId = nextVersionId;
    }

    protected int m_companyId;
    protected int m_ruleId;
    protected int m_dstCtgId;
    protected int m_dstCtrId;
    protected int m_order;
    protected int m_versionId;
    protected int m_nextVersionId;
}
