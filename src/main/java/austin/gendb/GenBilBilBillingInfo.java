/*
 * Holds one billing row of company id, usage text and rate, which default to -1, the empty string
 * and -1.0 until set.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenBilBilBillingInfo
implements Cloneable {
    public static final GenBilBilBillingInfo[] EMPTY_ARRAY = new GenBilBilBillingInfo[0];
    protected int m_cmpId;
    protected String m_usage;
    protected double m_rate;

    public int getCmpId() {
        return this.m_cmpId;
    }

    public void setCmpId(int new_cmpId) {
        this.m_cmpId = new_cmpId;
    }

    public String getUsage() {
        return this.m_usage;
    }

    public void setUsage(String s) {
        // Passes the text through StringUtils.checkStringLength with 256, the width of the
        // bil_usage column.
        this.m_usage = StringUtils.checkStringLength(s, 256);
    }

    public double getRate() {
        return this.m_rate;
    }

    public void setRate(double new_rate) {
        this.m_rate = new_rate;
    }

    @Override
    public String toString() {
        return "<== object 'GenBilBilBillingInfo'\n    m_cmpId = '" + this.m_cmpId + "'" + "\n    m_usage = '" + this.m_usage + "'" + "\n    m_rate = '" + this.m_rate + "'" + "\n" + "==>" + "\n";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields shallowly; each field is a primitive or an immutable
        // String.
        return super.clone();
    }

    private final void init() {
        this.m_cmpId = -1;
        this.m_usage = "";
        this.m_rate = -1.0;
    }

    public GenBilBilBillingInfo() {
        this.init();
    }

    public GenBilBilBillingInfo(int cmpIdP, String usageP, double rateP) {
        this.init();
        this.m_cmpId = cmpIdP;
        // Unlike setUsage, this applies StringUtils.checkString with an empty-string fallback
        // before the 256 length check.
        this.m_usage = StringUtils.checkStringLength(StringUtils.checkString(usageP, ""), 256);
        this.m_rate = rateP;
    }
}
