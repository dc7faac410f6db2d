/*
 * Holds one shopping-cart attribute row: company id, cart id, a name and a value. Both
 * constructors first set the -1 and "" defaults and then apply the given values. Setters and the
 * full constructor pass name through StringUtils.checkStringLength with limit 50 and value with
 * limit 300; only the constructor first maps them through StringUtils.checkString with "" as
 * fallback.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenPorShaShoppingCartAttr implements java.lang.Cloneable {

  public static final GenPorShaShoppingCartAttr[] EMPTY_ARRAY = new GenPorShaShoppingCartAttr[0];

  
  protected int m_companyId;
  protected int m_cartId;
  protected String m_name;
  protected String m_value;

  
  public int getCompanyId() {
    return m_companyId;
  }
  public void setCompanyId(int companyId) {
    m_companyId = companyId;
  }

  public int getCartId() {
    return m_cartId;
  }
  public void setCartId(int cartId) {
    m_cartId = cartId;
  }

  public String getName() {
    return m_name;
  }
  public void setName(String name) {
    // Unlike the constructor, the setter applies only the length check, not checkString with an ""
    // fallback.
    m_name = StringUtils.checkStringLength(name, 50);
  }

  public String getValue() {
    return m_value;
  }
  public void setValue(String value) {
    m_value = StringUtils.checkStringLength(value, 300);
  }

  public java.lang.String toString() {
    return new StringBuffer
        ("<== object 'GenPorShaShoppingCartAttr'\n")        .append("    m_companyId = '").append(m_companyId).append("'\n")        .append("    m_cartId = '").append(m_cartId).append("'\n")        .append("    m_name = '").append(m_name).append("'\n")        .append("    m_value = '").append(m_value).append("'\n")        .append("==>\n")
      .toString();
  }

  /**
   * Object.clone copies the fields one by one; the strings are immutable, so the copy shares no
   * changeable state with the original.
   */
  public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
    return (GenPorShaShoppingCartAttr)super.clone();
  }
  private final void initDefaults() {
    m_companyId = -1;
    m_cartId = -1;
    m_name = "";
    m_value = "";
  }

  public GenPorShaShoppingCartAttr() {
      initDefaults();

  }

  public GenPorShaShoppingCartAttr(
    int companyId, 
    int cartId, 
    String name, 
    String value) {
    initDefaults();
    m_companyId = companyId;
    m_cartId = cartId;
    // checkString with "" as fallback runs before the length check, so the length check sees the
    // substituted value.
    m_name = StringUtils.checkString(name, "");
    m_name = StringUtils.checkStringLength(m_name, 50);
    m_value = StringUtils.checkString(value, "");
    m_value = StringUtils.checkStringLength(m_value, 300);
  }

}
