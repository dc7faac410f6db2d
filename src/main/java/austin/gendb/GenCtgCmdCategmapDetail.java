/*
 * Holds one record of company, categmap and detail ids plus three strings, with getters, setters
 * and a multi-line toString. initFields gives the ids -1 and the strings empty values. The string
 * setters and the full constructor pass values through StringUtils.checkStringLength with limits
 * of 300, 5 and 300.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgCmdCategmapDetail
implements Cloneable {


    /**
     * A shared zero-length array that can serve as the type template for List.toArray.
     */
    public static final GenCtgCmdCategmapDetail[] EMPTY_ARRAY = new GenCtgCmdCategmapDetail[0];



    protected int m_companyId;

    protected int m_categmapId;

    protected int m_detailId;

    protected String m_fileAttr;

    protected String m_isregexp;

    protected String m_expression;


    /**
     *  
        <code>m_companyId</code>
     *
     */
    public int getCompanyId() {
        return m_companyId;
    }

    /**
     * Sets the value for companyId.
     *
     */
    public void setCompanyId(int arg) {

        m_companyId = arg;

    }
    /**
     *  
        <code>m_categmapId</code>
     *
     */
    public int getCategmapId() {
        return m_categmapId;
    }

    /**
     * Sets the value for categmapId.
     *
     */
    public void setCategmapId(int arg) {

        m_categmapId = arg;

    }
    /**
     *  
        <code>m_detailId</code>
     *
     */
    public int getDetailId() {
        return m_detailId;
    }

    /**
     * Sets the value for detailId.
     *
     */
    public void setDetailId(int arg) {

        m_detailId = arg;

    }
    /**
     *  
        <code>m_fileAttr</code>
     *
     */
    public String getFileAttr() {
        return m_fileAttr;
    }

    /**
     * Sets the value for fileAttr.
     *
     */
    public void setFileAttr(String arg) {

                // The limit is 300 here and for expression and 5 for isregexp; unlike the full
                // constructor, the setters skip the checkString step.
                m_fileAttr = StringUtils.checkStringLength(arg, 300);

    }
    /**
     *  
        <code>m_isregexp</code>
     *
     */
    public String getIsregexp() {
        return m_isregexp;
    }

    /**
     * Sets the value for isregexp.
     *
     */
    public void setIsregexp(String arg) {

                m_isregexp = StringUtils.checkStringLength(arg, 5);

    }
    /**
     *  
        <code>m_expression</code>
     *
     */
    public String getExpression() {
        return m_expression;
    }

    /**
     * Sets the value for expression.
     *
     */
    public void setExpression(String arg) {

                m_expression = StringUtils.checkStringLength(arg, 300);

    }
    /**
     * toString.
     */
    public String toString() {

        // Prints each field on its own line between the header and ==>, for example m_companyId =
        // '-1' for a default-built object.
        return new StringBuffer("<== object 'GenCtgCmdCategmapDetail'")
            .append("\n")
        .append("    m_companyId = '")
        .append(m_companyId)
        .append("'")        .append("\n")
        .append("    m_categmapId = '")
        .append(m_categmapId)
        .append("'")        .append("\n")
        .append("    m_detailId = '")
        .append(m_detailId)
        .append("'")        .append("\n")
        .append("    m_fileAttr = '")
        .append(m_fileAttr)
        .append("'")        .append("\n")
        .append("    m_isregexp = '")
        .append(m_isregexp)
        .append("'")        .append("\n")
        .append("    m_expression = '")
        .append(m_expression)
        .append("'")        .append("\n")
            .append("==>")
            .append("\n")
            .toString();

    }

    /**
     * Clone
     */
    public Object clone()
    throws CloneNotSupportedException {
        // Object.clone copies field by field, so the copy shares references to the same immutable
        // strings.
        return super.clone();
    }

    /**
     * Gives the ids -1 and the text fields empty strings, so a default-built object holds no null
     * strings.
     */
    private final void initFields() {

        m_companyId = -1;

        m_categmapId = -1;

        m_detailId = -1;

        m_fileAttr = "";

        m_isregexp = "";

        m_expression = "";


    }

    public GenCtgCmdCategmapDetail() {

        initFields();

    }


    public GenCtgCmdCategmapDetail (

        int companyId,
        int categmapId,
        int detailId,
        String fileAttr,
        String isregexp,
        String expression    ) {

        // Defaults are set first and every field is then overwritten; each string goes through
        // checkString with an empty default before its length check.
        initFields();

        m_companyId = companyId;
        m_categmapId = categmapId;
        m_detailId = detailId;
        m_fileAttr = StringUtils.checkStringLength(StringUtils.checkString(fileAttr, ""), 300);
        m_isregexp = StringUtils.checkStringLength(StringUtils.checkString(isregexp, ""), 5);
        m_expression = StringUtils.checkStringLength(StringUtils.checkString(expression, ""), 300);

    }

}
