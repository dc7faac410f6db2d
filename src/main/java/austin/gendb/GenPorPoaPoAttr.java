/*
 * Holds one name/value attribute tied to a company id and a poId, with the name capped at 200 and
 * the value at 2000 through StringUtils.checkStringLength in both the setters and the constructor.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenPorPoaPoAttr
  implements Cloneable
{

  /**
   * A zero-length array can be shared by all callers because it has no elements that could change.
   */
  public final static GenPorPoaPoAttr[] EMPTY_ARRAY = new GenPorPoaPoAttr[0];

  protected int m_companyId;
  protected int m_poId;
  protected String m_name;
  protected String m_value;

  public int getCompanyId() { return m_companyId; }
  public void setCompanyId(int p_intNewValue) { m_companyId = p_intNewValue; }
  public int getPoId() { return m_poId; }
  public void setPoId(int p_intNewValue) { m_poId = p_intNewValue; }
  public String getName() { return m_name; }
  public void setName(String p_strNewValue) { m_name = StringUtils.checkStringLength(p_strNewValue, 200); }
  public String getValue() { return m_value; }
  public void setValue(String p_strNewValue) { m_value = StringUtils.checkStringLength(p_strNewValue, 2000); }


  public String toString()
  {
    StringBuffer sbBuf = new StringBuffer();
    sbBuf.append("<== object 'GenPorPoaPoAttr'").append("\n");
    sbBuf.append("    m_companyId = '").append(m_companyId).append("'\n");
    sbBuf.append("    m_poId = '").append(m_poId).append("'\n");
    sbBuf.append("    m_name = '").append(m_name).append("'\n");
    sbBuf.append("    m_value = '").append(m_value).append("'\n");
    sbBuf.append("==>").append("\n");

    return sbBuf.toString();
  }


  /**
   * A shallow copy from Object.clone; both String fields are shared with the original, and strings
   * are immutable.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  private void initFields()
  {
     // The ids start at -1 and the strings at "", so an object built with the no-argument
     // constructor has no null fields.
     m_companyId = -1;
     m_poId = -1;
     m_name = "";
     m_value = "";
  }
  public GenPorPoaPoAttr() { initFields(); }
  public GenPorPoaPoAttr(
      int p_companyId, int p_poId, String p_name, String p_value)
  {
    initFields();
    m_companyId = p_companyId;
    m_poId = p_poId;
    // Applies StringUtils.checkString with "" before the length cap, while setName and setValue
    // apply only the cap.
    p_name = StringUtils.checkString(p_name, "");
    m_name  = StringUtils.checkStringLength(p_name, 200);
    p_value = StringUtils.checkString(p_value, "");
    m_value  = StringUtils.checkStringLength(p_value, 2000);
  }
}
