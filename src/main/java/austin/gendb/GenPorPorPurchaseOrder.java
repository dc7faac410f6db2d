/*
 * Holds one purchase-order record as a mutable value object with eight fields, getters and
 * setters, a full-value constructor, a text dump and a shallow clone. Both constructors call
 * initFields first, so the four integer ids start at -1 and the three strings at "" before any
 * argument replaces them. The order date gets no default and stays null unless it is given. String
 * values pass through StringUtils.checkStringLength with the limits 2000, 2000 and 1.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

//-------------------------------------------------------------------------------
// 
//  GenPorPorPurchaseOrder class
//
//  This class corresponds to the 'TPOR_POR_PURCHASE_ORDER' database object and views.
//
//-------------------------------------------------------------------------------
public class GenPorPorPurchaseOrder implements Cloneable
{


    //---- protected instance variable(s) -------------------------------------
	protected int m_supCompanyId;
	protected int m_mktCompanyId;
	protected int m_customerOrgId;
	protected int m_poId;
	protected String m_poNumber;
	protected String m_description;
	protected Date m_orderDate;
	/**
	 * Both the setter and the full constructor pass this value through checkStringLength with the
	 * limit 1.
	 */
	protected String m_status;


    //---- public   static   variable(s) ------------------------------------------

	public static final GenPorPorPurchaseOrder[] EMPTY_ARRAY = new GenPorPorPurchaseOrder[0];

//---- public   instance method(s) --------------------------------------------
    /**
     * set/get  supCompanyId  default value : -1
    */
    public int getSupCompanyId() { return m_supCompanyId; }
    public void setSupCompanyId(int pValue) {this.m_supCompanyId = pValue;}
    /**
     * set/get  mktCompanyId  default value : -1
    */
    public int getMktCompanyId() { return m_mktCompanyId; }
    public void setMktCompanyId(int pValue) {this.m_mktCompanyId = pValue;}
    /**
     * set/get  customerOrgId  default value : -1
    */
    public int getCustomerOrgId() { return m_customerOrgId; }
    public void setCustomerOrgId(int pValue) {this.m_customerOrgId = pValue;}
    /**
     * set/get  poId  default value : -1
    */
    public int getPoId() { return m_poId; }
    public void setPoId(int pValue) {this.m_poId = pValue;}
    /**
     * set/get  poNumber  default value : ""
    */
    public String getPoNumber() { return m_poNumber; }
    /**
     * The setter calls checkStringLength only, while the constructor first passes the value
     * through checkString with the fallback "".
     */
    public void setPoNumber(String pValue) {this.m_poNumber = StringUtils.checkStringLength(pValue, 2000);}
    /**
     * set/get  description  default value : ""
    */
    public String getDescription() { return m_description; }
    public void setDescription(String pValue) {this.m_description = StringUtils.checkStringLength(pValue, 2000);}
    /**
     * set/get  orderDate  default value : null
    */
    public Date getOrderDate() { return m_orderDate; }
    public void setOrderDate(Date pValue) {this.m_orderDate = pValue;}
    /**
     * set/get  status  default value : ""
    */
    public String getStatus() { return m_status; }
    public void setStatus(String pValue) {this.m_status = StringUtils.checkStringLength(pValue, 1);}

    public String toString()
    {
        // String concatenation prints a null date or string field as the text null.
        return "<== object 'GenPorPorPurchaseOrder'\n"
           + "    m_supCompanyId = '" + m_supCompanyId + "'\n"
           + "    m_mktCompanyId = '" + m_mktCompanyId + "'\n"
           + "    m_customerOrgId = '" + m_customerOrgId + "'\n"
           + "    m_poId = '" + m_poId + "'\n"
           + "    m_poNumber = '" + m_poNumber + "'\n"
           + "    m_description = '" + m_description + "'\n"
           + "    m_orderDate = '" + m_orderDate + "'\n"
           + "    m_status = '" + m_status + "'\n"
           + "==>\n";
    }
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies fields shallowly, so the clone and the original share one Date
        // instance, and mutating that Date through either one is seen by both.
        return super.clone();
    }

//---- private   instance   method(s) --------------------------------------------
    private final void initFields()
    {
		// The order date is left out here, so it keeps Java's field default of null.
		m_supCompanyId = -1;
		m_mktCompanyId = -1;
		m_customerOrgId = -1;
		m_poId = -1;
		m_poNumber = "";
		m_description = "";
		m_status = "";

    }

	public GenPorPorPurchaseOrder()
    {
		initFields();
	}


    public GenPorPorPurchaseOrder(
		int pSupCompanyId,
		int pMktCompanyId,
		int pCustomerOrgId,
		int pPoId,
		String pPoNumber,
		String pDescription,
		Date pOrderDate,
		String pStatus
    )
    {
		// Every field is assigned below, so the arguments passed in, including 0 or null, replace
		// the defaults set by initFields.
		initFields();
		m_supCompanyId = pSupCompanyId;
		m_mktCompanyId = pMktCompanyId;
		m_customerOrgId = pCustomerOrgId;
		m_poId = pPoId;
		// Each string goes through checkString with the fallback "" and then checkStringLength
		// with the same limit its setter uses.
		m_poNumber = StringUtils.checkStringLength(StringUtils.checkString(pPoNumber, ""), 2000);
		m_description = StringUtils.checkStringLength(StringUtils.checkString(pDescription, ""), 2000);
		// Only the reference is stored, so later changes the caller makes to this Date object show
		// up here.
		m_orderDate = pOrderDate;
		m_status = StringUtils.checkStringLength(StringUtils.checkString(pStatus, ""), 1);

    }
}
