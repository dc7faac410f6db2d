/*
 * Holds five values for one row: a company id, a po id, a line number, and a name and value pair
 * of strings, with getters, setters, a field dump and a field-by-field clone. The no-argument
 * constructor sets the ints to -1 and the strings to "". The full constructor starts from those
 * values and passes each string through checkString with a fallback of "", then through
 * checkStringLength with a limit of 2000. The setters apply only the length check and skip the
 * checkString step.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenPorP2iPoItem implements Cloneable
{

    // +==============================+
    // |          Constants           |
    // +==============================+

    public static final austin.gendb.GenPorP2iPoItem[] EMPTY_ARRAY =
        new austin.gendb.GenPorP2iPoItem[0];

    //
    // end class GenPorP2iPoItem constants
    //

    // +==============================+
    // |       Setters/Getters        |
    // +==============================+

    protected int m_companyId;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int arg)
    {
        m_companyId = arg;
    }

    protected int m_poId;

    public int getPoId()
    {
        return m_poId;
    }

    public void setPoId(int arg)
    {
        m_poId = arg;
    }

    protected int m_lineNumber;

    public int getLineNumber()
    {
        return m_lineNumber;
    }

    public void setLineNumber(int arg)
    {
        m_lineNumber = arg;
    }

    protected String m_name;

    public String getName()
    {
        return m_name;
    }

    public void setName(String arg)
    {
        // Uses the same 2000 limit as the constructor, but without checkString before it.
        m_name = StringUtils.checkStringLength(arg, 2000);
    }

    protected String m_value;

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String arg)
    {
        m_value = StringUtils.checkStringLength(arg, 2000);
    }

    //
    // end Setters/Getters
    //

    // +===================================================+
    // |          ToString, Clone, and Constructors        |
    // +===================================================+

    public String toString()
    {
        return new StringBuffer("<== object 'GenPorP2iPoItem'\n    ").
            append("m_companyId = '").append(m_companyId).append("'\n    ").
            append("m_poId = '").append(m_poId).append("'\n    ").
            append("m_lineNumber = '").append(m_lineNumber).append("'\n    ").
            append("m_name = '").append(m_name).append("'\n    ").
            append("m_value = '").append(m_value).append("'\n").
            append("==>\n").toString();
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone copies the fields one by one, so the copy shares the same String objects,
        // which cannot change.
        return super.clone();
    }

    private final void initFields()
    {
        // Both constructors call this first so every field has a defined start value; the full
        // constructor then overwrites each one.
        m_companyId = -1;
        m_poId = -1;
        m_lineNumber = -1;
        m_name = "";
        m_value = "";
    }

    public GenPorP2iPoItem()
    {
        initFields();
    }

    public GenPorP2iPoItem(int argCompanyId, int argPoId, int argLineNumber, String argName, String argValue)
    {
        initFields();
        m_companyId = argCompanyId;
        m_poId = argPoId;
        m_lineNumber = argLineNumber;
        // checkString runs before the length check, so the value given to checkStringLength has
        // already had the "" fallback applied.
        argName = StringUtils.checkString(argName, "");
        m_name = StringUtils.checkStringLength(argName, 2000);
        argValue = StringUtils.checkString(argValue, "");
        m_value = StringUtils.checkStringLength(argValue, 2000);
    }

    //
    // end ToString, Clone, and Constructors
    //
}
