/*
 * Holds one tper_pag_pages row as four fields, with getters and setters, a debug string form and a
 * field-by-field clone.
 */
package austin.gendb;

public class GenPerPagPages implements Cloneable {

    public static final GenPerPagPages[] EMPTY_ARRAY = new GenPerPagPages[0];

    protected int m_companyId;
    protected int m_userId;
    protected int m_pageId;
    protected String m_pageName;

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int v) {
        m_companyId = v;
    }

    public int getUserId() {
        return m_userId;
    }

    public void setUserId(int v) {
        m_userId = v;
    }

    public int getPageId() {
        return m_pageId;
    }

    public void setPageId(int v) {
        m_pageId = v;
    }

    public String getPageName() {
        return m_pageName;
    }

    public void setPageName(String v) {
        // The limit of 100 matches the varchar2(100) width of pag_page_name; the value goes
        // through StringUtils.checkStringLength rather than being stored directly.
        m_pageName = austin.util.StringUtils.checkStringLength(v, 100);
    }

    public String toString() {

        StringBuffer sbuf = new StringBuffer() ;
        // Produces one line per field in the form name = 'value', between <== and ==> markers; for
        // example, a new default object shows m_pageId = '-1'.
        sbuf.append("<== object 'GenPerPagPages'\n    ");
        sbuf.append("m_companyId");
        sbuf.append(" = ");
        sbuf.append("'");
        sbuf.append(m_companyId);
        sbuf.append("'");
        sbuf.append("\n    ");
        sbuf.append("m_userId");
        sbuf.append(" = ");
        sbuf.append("'");
        sbuf.append(m_userId);
        sbuf.append("'");
        sbuf.append("\n    ");
        sbuf.append("m_pageId");
        sbuf.append(" = ");
        sbuf.append("'");
        sbuf.append(m_pageId);
        sbuf.append("'");
        sbuf.append("\n    ");
        sbuf.append("m_pageName");
        sbuf.append(" = ");
        sbuf.append("'");
        sbuf.append(m_pageName);
        sbuf.append("'");
        sbuf.append("\n==>\n");

        return sbuf.toString();
    }

    // ================== Clone ====================
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the four fields; ints and an immutable String need no deeper copy.
        return super.clone();
    }

    // -------------------------------

    private final void initDefaults () {
        // -1 marks an id not yet set and "" an unset name. Only the no-argument constructor keeps
        // these values, since the full constructor overwrites every field.
        m_companyId = -1;
        m_userId = -1;
        m_pageId = -1;
        m_pageName = "";
    }

    public GenPerPagPages () {
        initDefaults();
    }

    public GenPerPagPages (int companyId, int userId, int pageId, String pageName) {
        initDefaults();
        m_companyId = companyId;
        m_userId = userId;
        m_pageId = pageId;
        // The name passes through checkString with a "" fallback before the same 100 length check
        // that setPageName applies.
        m_pageName = austin.util.StringUtils.checkStringLength(austin.util.StringUtils.checkString(pageName, ""), 100);
    }

}
