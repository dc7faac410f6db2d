/*
 * Holds one data-source detail record: a datasource id, a company id and a name/value String pair.
 * The String setters and the full constructor pass values through StringUtils.checkStringLength
 * with limits of 50 for name and 2000 for value. initFields sets defaults of -1 and "" before any
 * constructor-supplied values are applied.
 */
package austin.gendb;

public class GenCtgDsdDataSourceDetails implements Cloneable {
    public static final GenCtgDsdDataSourceDetails[] EMPTY_ARRAY = new GenCtgDsdDataSourceDetails[0];

    protected int m_datasourceId;
    protected int m_companyId;
    protected String m_name;
    protected String m_value;

    public int getDatasourceId() {
        return this.m_datasourceId;
    }

    public void setDatasourceId(int val)  {
        m_datasourceId = val;
    }



    public int getCompanyId() {
        return this.m_companyId;
    }

    public void setCompanyId(int val)  {
        m_companyId = val;
    }



    public String getName() {
        return this.m_name;
    }

    public void setName(String inp) {
        // Applies the same 50 limit that the full constructor uses for name.
        inp = austin.util.StringUtils.checkStringLength(inp, 50);
        m_name =  inp;

    }


    public String getValue() {
        return this.m_value;
    }

    public void setValue(String inp) {
        // Applies the same 2000 limit that the full constructor uses for value.
        inp = austin.util.StringUtils.checkStringLength(inp, 2000);
        m_value =  inp;

    }



    public String toString() {
        StringBuffer sbuf = new StringBuffer("<== object 'GenCtgDsdDataSourceDetails'\n");

        sbuf.append("    m_datasourceId = '").append(m_datasourceId).append("'\n");
        sbuf.append("    m_companyId = '").append(m_companyId).append("'\n");
        sbuf.append("    m_name = '").append(m_name).append("'\n");
        sbuf.append("    m_value = '").append(m_value).append("'\n");
        sbuf.append("==>\n");
        return sbuf.toString();
    }

    /**
     * super.clone copies the four fields one by one. Sharing the String references is harmless
     * because Strings are immutable.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public GenCtgDsdDataSourceDetails() {
        initFields();
    }

    /**
     * Each String goes through checkString with "" as the fallback and then through the length
     * check, in that order, so the length check sees the fallback value.
     */
    public GenCtgDsdDataSourceDetails(int datasourceId, int companyId, String name, String value) {
        initFields();
        m_datasourceId = datasourceId;
        m_companyId = companyId;
        m_name  = austin.util.StringUtils.checkString( name, "");
        m_name = austin.util.StringUtils.checkStringLength(m_name, 50);
        m_value  = austin.util.StringUtils.checkString( value, "");
        m_value = austin.util.StringUtils.checkStringLength(m_value, 2000);
    }

    private void initFields() {

        m_datasourceId = -1;
        m_companyId = -1;
        m_name = "";
        m_value = "";
    }
}
