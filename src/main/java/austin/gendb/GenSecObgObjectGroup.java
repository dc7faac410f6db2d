/*
 * Holds one object group record (company id, id, name, description) as a mutable bean; string
 * values go through StringUtils.checkStringLength with limits of 100 and 200, and unset fields
 * default to -1 or the empty string.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecObgObjectGroup  implements Cloneable {

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { m_companyId = companyId; }
    public int getId() { return m_id; }
    public void setId(int id) { m_id = id; }
    public String getName() { return m_name; }
    /**
     * The setters pass the value straight to checkStringLength; they skip the checkString(..., "")
     * step that the constructor applies first.
     */
    public void setName(String name) { m_name = StringUtils.checkStringLength(name, 100); }
    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = StringUtils.checkStringLength(description, 200); }

    public String toString() {
        return "<== object 'GenSecObgObjectGroup'\n" +
               "    m_companyId = '" + m_companyId + "'\n" +
               "    m_id = '" + m_id + "'\n" +
               "    m_name = '" + m_name + "'\n" +
               "    m_description = '" + m_description + "'\n" +
               "==>\n";
    }

    /**
     * super.clone copies the four fields; they are ints and immutable Strings, so the copy shares
     * no changeable state with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return (GenSecObgObjectGroup) super.clone();
    }

    protected int m_companyId;
    protected int m_id;
    protected String m_name;
    protected String m_description;

    public GenSecObgObjectGroup() {
        initFields();
    }

    public GenSecObgObjectGroup(
        int companyId,
        int id,
        String name,
        String description
    )
    {
        initFields();
        m_companyId = companyId;
        m_id = id;
        // Each string first goes through checkString with an empty-string fallback and is then
        // length-checked at the same limits as the setters.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_description = StringUtils.checkStringLength(StringUtils.checkString(description, ""), 200);
    }

    /**
     * Shared zero-length array; it has no elements, so any caller can reuse it.
     */
    public static final GenSecObgObjectGroup[] EMPTY_ARRAY = new GenSecObgObjectGroup[] {
    };

    private final void initFields() {
        // Defaults for the no-argument constructor; the field constructor calls this first and
        // then overwrites every field.
        m_companyId = -1;
        m_id = -1;
        m_name = "";
        m_description = "";
    }

}
