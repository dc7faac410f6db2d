/*
 * Holds one shopping cart row in memory: owner ids, cart number and description, order date,
 * charges, total price, taxable flag and status. Both constructors call init() first, so every
 * numeric field starts at -1 and every string at "". The order date starts as null. The string
 * setters pass values through StringUtils.checkStringLength with a limit of 200 or 1. The full
 * constructor first passes each string through StringUtils.checkString with an empty default.
 * clone() is a field-by-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenPorShcShoppingCart implements Cloneable
{
  /**
   * A shared zero-length array that can serve as the type argument of toArray to get a typed
   * array.
   */
  public static final GenPorShcShoppingCart[] EMPTY_ARRAY = new GenPorShcShoppingCart[0];

  /**
   * Data member
   */
  protected int m_supCompanyId;
  /**
   * Data member
   */
  protected int m_mktCompanyId;
  /**
   * Data member
   */
  protected int m_customerOrgId;
  /**
   * Data member
   */
  protected int m_cartId;
  /**
   * Data member
   */
  protected String m_cartNumber;
  /**
   * Data member
   */
  protected String m_description;
  /**
   * Data member
   */
  protected Date m_orderDate;
  /**
   * Data member
   */
  protected int m_taxCharge;
  /**
   * Data member
   */
  protected int m_shippingCharge;
  /**
   * Data member
   */
  protected double m_totalPrice;
  /**
   * Data member
   */
  protected String m_taxableFlag;
  /**
   * Data member
   */
  protected String m_status;

  public int getSupCompanyId()
  {
    return this.m_supCompanyId;
  }

  public void setSupCompanyId(int data)
  {
    this.m_supCompanyId = data;
  }

  public int getMktCompanyId()
  {
    return this.m_mktCompanyId;
  }

  public void setMktCompanyId(int data)
  {
    this.m_mktCompanyId = data;
  }

  public int getCustomerOrgId()
  {
    return this.m_customerOrgId;
  }

  public void setCustomerOrgId(int data)
  {
    this.m_customerOrgId = data;
  }

  public int getCartId()
  {
    return this.m_cartId;
  }

  public void setCartId(int data)
  {
    this.m_cartId = data;
  }

  public String getCartNumber()
  {
    return this.m_cartNumber;
  }

  public void setCartNumber(String data)
  {
    // The setters apply only the length check; unlike the constructor, they do not call
    // checkString first.
    this.m_cartNumber = StringUtils.checkStringLength(data, 200);
  }

  public String getDescription()
  {
    return this.m_description;
  }

  public void setDescription(String data)
  {
    this.m_description = StringUtils.checkStringLength(data, 200);
  }

  public Date getOrderDate()
  {
    return this.m_orderDate;
  }

  public void setOrderDate(Date data)
  {
    // The Date is stored as given, not copied, so later changes by the caller to that Date show
    // through this object.
    this.m_orderDate = data;
  }

  public int getTaxCharge()
  {
    return this.m_taxCharge;
  }

  public void setTaxCharge(int data)
  {
    this.m_taxCharge = data;
  }

  public int getShippingCharge()
  {
    return this.m_shippingCharge;
  }

  public void setShippingCharge(int data)
  {
    this.m_shippingCharge = data;
  }

  public double getTotalPrice()
  {
    return this.m_totalPrice;
  }

  public void setTotalPrice(double data)
  {
    this.m_totalPrice = data;
  }

  public String getTaxableFlag()
  {
    return this.m_taxableFlag;
  }

  public void setTaxableFlag(String data)
  {
    // The taxable flag and the status are limited to length 1.
    this.m_taxableFlag = StringUtils.checkStringLength(data, 1);
  }

  public String getStatus()
  {
    return this.m_status;
  }

  public void setStatus(String data)
  {
    this.m_status = StringUtils.checkStringLength(data, 1);
  }

  public String toString()
  {
    StringBuffer strRet = new StringBuffer();

    strRet.append("<== object '" + "GenPorShcShoppingCart" + "'"
        + "\n");
    strRet.append("    m_supCompanyId = '" + m_supCompanyId + "'\n");
    strRet.append("    m_mktCompanyId = '" + m_mktCompanyId + "'\n");
    strRet.append("    m_customerOrgId = '" + m_customerOrgId + "'\n");
    strRet.append("    m_cartId = '" + m_cartId + "'\n");
    strRet.append("    m_cartNumber = '" + m_cartNumber + "'\n");
    strRet.append("    m_description = '" + m_description + "'\n");
    strRet.append("    m_orderDate = '" + m_orderDate + "'\n");
    strRet.append("    m_taxCharge = '" + m_taxCharge + "'\n");
    strRet.append("    m_shippingCharge = '" + m_shippingCharge + "'\n");
    strRet.append("    m_totalPrice = '" + m_totalPrice + "'\n");
    strRet.append("    m_taxableFlag = '" + m_taxableFlag + "'\n");
    strRet.append("    m_status = '" + m_status + "'\n");
    strRet.append("==>" + "\n");
    return strRet.toString();
  }

  public Object clone() throws CloneNotSupportedException
  {
    // Object.clone copies the fields one by one, so a clone shares the same Date object for
    // m_orderDate.
    return super.clone();
  }

  public GenPorShcShoppingCart()
  {
    this.init();
  }

  public GenPorShcShoppingCart(int supCompanyId, int mktCompanyId,
      int customerOrgId, int cartId, String cartNumber, String description,
      Date orderDate, int taxCharge, int shippingCharge, double totalPrice,
      String taxableFlag, String status)
  {
    this.init();
    m_supCompanyId = supCompanyId;
    m_mktCompanyId = mktCompanyId;
    m_customerOrgId = customerOrgId;
    m_cartId = cartId;

    String tmpStr = null;

    // Each string goes through checkString with an "" default, then through checkStringLength with
    // the same limit the matching setter uses.
    tmpStr = StringUtils.checkString(cartNumber, "");
    m_cartNumber = StringUtils.checkStringLength(tmpStr, 200);
    tmpStr = StringUtils.checkString(description, "");
    m_description = StringUtils.checkStringLength(tmpStr, 200);
    // The order date gets no check, so it may be null.
    m_orderDate = orderDate;
    m_taxCharge = taxCharge;
    m_shippingCharge = shippingCharge;
    m_totalPrice = totalPrice;
    tmpStr = StringUtils.checkString(taxableFlag, "");
    m_taxableFlag = StringUtils.checkStringLength(tmpStr, 1);
    tmpStr = StringUtils.checkString(status, "");
    m_status = StringUtils.checkStringLength(tmpStr, 1);
  }

  /**
   * m_orderDate is not set here, so it keeps the default null.
   */
  private void init()
  {
    this.m_supCompanyId = -1;
    this.m_mktCompanyId = -1;
    this.m_customerOrgId = -1;
    this.m_cartId = -1;
    this.m_cartNumber = "";
    this.m_description = "";
    this.m_taxCharge = -1;
    this.m_shippingCharge = -1;
    this.m_totalPrice = -1.0;
    this.m_taxableFlag = "";
    this.m_status = "";
  }
}
