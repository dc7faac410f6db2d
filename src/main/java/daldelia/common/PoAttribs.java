package daldelia.common;

import austin.context.AustinContext;
import austin.enum_.gen.PoEnum;
import austin.enum_.gen.PoStatusEnum;
import austin.error.AustinException;
import austin.gendb.GenPorPoaPoAttr;
import austin.gendb.GenPorPoaPoAttrTable;
import austin.gendb.GenPorPohPoHistory;
import austin.gendb.GenPorPohPoHistoryTable;
import austin.gendb.GenPorPorPurchaseOrder;
import austin.gendb.GenPorPorPurchaseOrderTable;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import welrefen.common.Organization;
import welrefen.interfaces.IOrganization;

/**
 * Class for maintaining purchase order level attributes.
 * This class is used for CRUD operations on the purchase_order_attributes table.
 * Recognized purchase order attributes are defined in the PoEnum class.
 * Attributes not recognized by the PoEnum class may also be added to (as name-value pairs)
 * and maintained by this class.
 */

public class PoAttribs {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/PoAttribs.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    // member variables

    // for maintaining updates to the PO atomic
    protected static Map m_hmLocks = Collections.synchronizedMap(new HashMap());

    public int effCompId;
    public int poId;
    public HashMap      hm_attribs;
    public String[]     namesInPoTable;

    /**
     * Loads purchase order attributes from the purchase_order_attributes
     * table into this object's hashmap.
     * @return HashMap containing all the retrieved attribute values.
     * @param ctx AustinContext
     * @throws AustinException
     */
    public HashMap getAttribs(AustinContext ctx) throws AustinException {

        // Merges into the existing map; names already present are overwritten, and names not in
        // the database are kept.
        GenPorPoaPoAttr[] list = GenPorPoaPoAttrTable.getByPo(ctx, poId);
        for (int i = 0; i < list.length; i++) {
            hm_attribs.put(list[i].getName(),list[i].getValue());
        }
        return hm_attribs;
    }


    /**
     * Create a PoAttribs object corresponding to the purchase order in the DB for the current effective
     * company that has the specified marketplace's PO number.
     * @param ctx AustinContext
     * @param marketplacePoId String, the PO id used by the marketplace
     * @param effCompId int, PO's effective company ID
     * @param marketplaceComanyId int, the marketplace's company ID
     * @throws AustinException warning if the PO does not exist
     * @return the PoAttribs object
     */
    public static PoAttribs getByOrderNumber(AustinContext ctx, String marketplacePoId, int effCompId, int marketplaceComanyId)
                          throws AustinException {

        // find the PO in the purchase_order table.

        GenPorPorPurchaseOrder dbPo = GenPorPorPurchaseOrderTable.getByPoMktCompany(ctx, marketplacePoId, effCompId, marketplaceComanyId);

        if (dbPo == null) {
            throw new AustinException(ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PO_NOT_FOUND,
                                    new Object[]{marketplacePoId}));
        }

        // The marketplace lookup only resolves the internal id; all attributes are loaded again
        // through getById.
        return getById(ctx, dbPo.getPoId(), effCompId);
    }


    /**
     * Create a PoAttribs object corresponding to the purchase order id passed in.
     * @param ctx AustinContext
     * @param poId int, DB's purchase order id
     * @param effCompId int, PO's effective company ID
     * @return the PoAttribs object
     */
    public static PoAttribs getById(AustinContext ctx, int poId, int effCompId)
        throws AustinException {

        int i;
        GenPorPoaPoAttr tempAttr;

        PoAttribs newPo = new PoAttribs(effCompId, poId);
        // A missing order row is not checked here, so an unknown poId fails later on dbPo, not
        // with a not-found message.
        GenPorPorPurchaseOrder dbPo = GenPorPorPurchaseOrderTable.getByIdCompany (ctx, poId, effCompId);

        // find all PO attributes in the purchase_order_attribute table and fill them into
        // the hash map of the new PoAttribs object.

        GenPorPoaPoAttr[] tempAttrList = GenPorPoaPoAttrTable.getByPo(ctx, poId);

        for (i = 0; i < tempAttrList.length; i++) {
            tempAttr = tempAttrList[i];
            // Attribute rows load first so that the order table values set afterwards win over
            // attribute rows with the same names.
            newPo.set(tempAttr.getName(), tempAttr.getValue());
        }

        // retrieve the values from the purchase_order table
        
        newPo.set( PoEnum.MARKETPLACE_ID_ENUM.db, (new StringBuffer().append(dbPo.getMktCompanyId()).toString()));
        newPo.set( PoEnum.MARKETPLACE_PO_ID_ENUM.db, dbPo.getPoNumber());
        newPo.set( PoEnum.PO_STATUS_ENUM.db, dbPo.getStatus());
        // set drops null and empty values, so an order without a status or number leaves that key
        // absent and get returns "".
        newPo.set( PoEnum.PO_DATE_ENUM.db, ctx.getDateContext().formatJava4DBDateTime(dbPo.getOrderDate()));
        // The customer is stored as the organization's reference id, with "-1" when the org is not
        // found; update maps it back to an internal id.
        IOrganization org = Organization.getById(ctx, dbPo.getCustomerOrgId());
        String customerReferenceId = "-1";
        if (org != null) {
          customerReferenceId = org.getReferenceId();
        }
        newPo.set( PoEnum.CUSTOMER_ORG_ID_ENUM.db, customerReferenceId);
        
        return newPo;
    }


    // insert new object into the correct tables

    /**
     * Inserts record for this purchase order into this objects
     * corresponding tables
     * @param ctx AustinContext
     * @throws AustinException
     */
    public void insert(AustinContext ctx) throws AustinException {

        String sMktId = get(PoEnum.MARKETPLACE_PO_ID_ENUM.db);
        
        // The marketplace id attribute must be set and numeric, or parseInt throws before the
        // duplicate check.
        int mktCompanyId = (Integer.parseInt(get(PoEnum.MARKETPLACE_ID_ENUM.db)));

        // see if we can do a lookup by marketplace PO id. If so, we have a duplicate PO record

        GenPorPorPurchaseOrder er = GenPorPorPurchaseOrderTable.getByPoMktCompany(ctx, sMktId, effCompId, mktCompanyId);
        if (er != null) {
            throw new AustinException(ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_DUPLICATE_PO,
                                    new Object[]{sMktId}));
        }

        // assign purchase order sequence id and write the info to the DB

        poId = GenPorPorPurchaseOrderTable.getSequence(ctx);
        // Because poId was just assigned, update finds no existing row and takes its first-time
        // insert path.
        update(ctx);
    }


    /**
     * Returns the single lock object for a PO id, creating it on first use; callers synchronize on
     * the returned object.
     */
    public static Object getLock(String sPOId) {
        int[] lock;
        // Lookup and insert happen under one monitor so two threads cannot create different locks
        // for the same id.
        synchronized (m_hmLocks) {
            lock = (int[]) m_hmLocks.get(sPOId);
            if (lock == null) {
                // put an entry in the hashtable
                lock = new int[1];
                m_hmLocks.put(sPOId, lock);
            }
            lock[0]++;
        }
        return lock;
    }


    /**
     *  Removes the lock entry of sPOId once its last holder drops it
     **/
    public static void dropLock(String sPOId) {
        // If update throws, this is never reached and the entry stays in the map.
        synchronized (m_hmLocks) {
            int[] lock = (int[]) m_hmLocks.get(sPOId);
            if (lock != null && --lock[0] == 0) {
                m_hmLocks.remove(sPOId);
            }
        }
    }


    /**
     * Updates the records in the Trigo DB that's related to the purchase order.
     * @param ctx AustinContext
     * @throws AustinException
     */
    public void update(AustinContext ctx) throws AustinException {
        GenPorPorPurchaseOrder dbPo;

        // We allow one update of a po at a time.
        String sPOId = poId + "";
        Object lock = getLock(sPOId);
        synchronized(lock) {
          // Reads with the context's company but deletes and writes with effCompId; the two must
          // agree for the existing row to be found and replaced.
          dbPo = GenPorPorPurchaseOrderTable.getByIdCompany (ctx, poId, ctx.getCompanyId());
          if (dbPo == null) {
              // first-time update, we need to get it into the DB
              dbPo = new GenPorPorPurchaseOrder();
              // Only a new order gets the current date; an existing row keeps its order date
              // through the rewrite.
              dbPo.setOrderDate(new Date());
          }
          else {
              // update the change to the DB
              GenPorPorPurchaseOrderTable.delByIdCompany(ctx, poId, effCompId);
          }
          dbPo.setPoId(poId);
          dbPo.setSupCompanyId(effCompId);
          dbPo.setMktCompanyId(Integer.parseInt(get(PoEnum.MARKETPLACE_ID_ENUM.db)));
          dbPo.setPoNumber(get(PoEnum.MARKETPLACE_PO_ID_ENUM.db));
          dbPo.setStatus(get(PoEnum.PO_STATUS_ENUM.db));
  
          // Converts the stored reference id to an internal org id; an unknown reference becomes
          // -1.
          IOrganization customerOrg = Organization.getByReferenceId( ctx, get(PoEnum.CUSTOMER_ORG_ID_ENUM.db) );
          int customerOrgId = -1;
          if (customerOrg != null) {
            customerOrgId = customerOrg.getId();
          }
          dbPo.setCustomerOrgId(customerOrgId);
  
          //Insert PO into DB
          GenPorPorPurchaseOrderTable.insertAll(ctx, dbPo);
  
          // Delete existing PO Attributes from the DB and then insert everything in the po attribute hash
          // map of this po.
  
          GenPorPoaPoAttrTable.delByPo(ctx, poId);
  
          // Every map entry is written, including the order table fields, so they appear in both
          // tables.
          for (String field : (Set<String>) hm_attribs.keySet()) {
              String value = (String)hm_attribs.get(field);
              // use new customerId
              if( field.equals(PoEnum.CUSTOMER_ORG_ID_ENUM.db)) {
                  // The customer attribute row gets the internal id, while the map keeps the
                  // reference id.
                  value = new StringBuffer().append(customerOrgId).toString();
              }
              GenPorPoaPoAttrTable.insert(ctx, new GenPorPoaPoAttr(effCompId, poId, field, value));
          }
        }
        dropLock(sPOId);
    }


    // get and set methods

    /**
     * Set attribute name and value in this objects hashmap
     * @param h_attr HashMap containing attribute names and values
     */
    public void setAttribs(HashMap h_attr) {

        // Non-string values are stored as their text form; a null value becomes "null", which set
        // does not filter out.
        for (String iteratorKey : (Set<String>) h_attr.keySet())
            set(iteratorKey, new StringBuffer().append(h_attr.get(iteratorKey)).toString());

    } // end setAttribs(HashMap h_attr)


    /**
     * Copy value var to this po's hashmap
     * @param var Name of attribute
     * @param value Value of attribute
     */
    public void set(String var, String value) {

        // Null or empty values are ignored rather than clearing an attribute, so an attribute
        // cannot be removed through set.
        if (value != null && var != null && !value.equals(""))
            hm_attribs.put(var, value);

    } // end set(String var, String value)


    /**
     * Get the value of a purchase order attribute with the name specified.
     * Returns empty string if the attribute is not found in the object's
     * attribute hash map.
     * @param var Name of attribute
     * @return Value of attribute
     */
    public String get(String var) {
        return StringUtils.checkString( (String) hm_attribs.get(var), "");
    } // end get(String var)


    /**
     * Build a current snapshot of the object's properties including its attributes
     * @return A String containing the object's current property values
     */
    public String toString() {

        // iterate through the attributes to build string representation of the object

        String toString = new StringBuffer().append("<== object 'PoAttribs'\n  poId = '").append(poId).append("'\n  effCompId = '").append(effCompId).append("'\n").toString();
        for (String key : (Set<String>) hm_attribs.keySet())
        {
            String value = (String) hm_attribs.get(key);
            toString = new StringBuffer().append(toString).append("  ").append(key).append(" = '").append(value).append("'\n").toString();
        }


        return toString;

    } // end toString()


    /**
     * Update the po status
     *
     * @param ctx AustinContext
     * @param userId user Id
     * @throws AustinException
     */
    public void updateStatus(AustinContext ctx, int userId) throws AustinException {

        // Falls back to the new-order status when none is set.
        String reqStatus = StringUtils.checkString(get(PoEnum.PO_STATUS_ENUM.db), PoStatusEnum.NEW_ORDER_ENUM.db);

        GenPorPorPurchaseOrder dbPo = new GenPorPorPurchaseOrder();
        dbPo.setPoId(poId);
        dbPo.setSupCompanyId(effCompId);
        dbPo.setStatus(reqStatus);

        //Update status of this PO

        GenPorPorPurchaseOrderTable.updateStatus(ctx, dbPo);

        // Add to the HISTORY table

        addToHistory(ctx, userId, ctx.getMessage(ResourceList.DISTRIBUTION_INFO_STATUS_CHANGED, new Object[]{PoStatusEnum.getEnumFromDbName(get(PoEnum.PO_STATUS_ENUM.db)).toString(ctx)}),"Y");
    }


    /*
     * Check if given attribute is in blessed po attributes table
     */
    boolean isInPoTable(String attribName) {

        for (int i = 0; i < namesInPoTable.length; i ++) {
            if (namesInPoTable[i].equals(attribName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Add given info to the PO history table for the current po
     *
     * @param ctx AustinContext
     * @param userId user to whom this status is related
     * @param comment Comment related to the change
     * @param statusFlag For example, "Y" for po status "NEW"; "N" for po status "NOT NEW")
     * @throws AustinException
     */
    public void addToHistory(AustinContext ctx, int userId, String comment, String statusFlag)
                                throws AustinException {
         GenPorPohPoHistoryTable.insert(ctx,new GenPorPohPoHistory(effCompId, poId, new Date(), userId, comment, statusFlag));
    }


    /**
     * Return the next valid po status depending on current po status
     * returns "?" if no status change is applicable
     */
    public String getNextPoStatus() {

        String currentPoStatus = get(PoEnum.PO_STATUS_ENUM.db);
        String nextPoStatus = "?";

        if (currentPoStatus.equals("N")) {
            nextPoStatus = "A";
        } else if (currentPoStatus.equals("A")) {
            nextPoStatus = "F";
        } else if (currentPoStatus.equals("F")) {
            nextPoStatus = "S";
        } else if (currentPoStatus.equals("S")) {
            nextPoStatus = "P";
        } else if (currentPoStatus.equals("P")) {
            nextPoStatus = "C";
        } else if (currentPoStatus.equals("C")) {
            nextPoStatus = "?";
        }

        return nextPoStatus;
    }


    // method to get DROP DOWN box containing next valid status of a purchase order
    public String getNextPoStatusDropDown(AustinContext ctx, String name, String additionalInfo, String selectedValues) 
                throws AustinException {

        String temp = this.getNextPoStatus();

        // The first option is a blank entry; with "?" both labels are blank.
        String[] values = {" ", temp};
        String[] labels;

        if (temp.equals("?")) {
            labels =  new String[]{"", ""};
        } else {
            labels = new String[]{"", PoStatusEnum.getEnumFromDbName(temp).toString(ctx)};
        }

        return UtilBean.dropDown(ctx, name, values, labels, additionalInfo, selectedValues);

    }


    /*
     * start constructors/destructor/initializer
     */

    private final void initFields() {

        // Lists the attribute names that are also columns of the purchase order table.
        hm_attribs = new HashMap();
        // names in the purchase order table
        namesInPoTable = new String[] {
                PoEnum.MARKETPLACE_ID_ENUM.db,
                PoEnum.MARKETPLACE_PO_ID_ENUM.db,
                PoEnum.PO_DATE_ENUM.db,
                PoEnum.PO_STATUS_ENUM.db,
                PoEnum.CUSTOMER_ORG_ID_ENUM.db};

    } // end initFields()


    /**
     * New PoAttribs object constructor
     */
    public PoAttribs(int effCompId) {
      // Builds an instance with the poId that Checks.checkPoId returns for null.
      this(effCompId, Checks.checkPoId(null));
    }


    /**
     * PoAttribs object constructor retrieving a particular po
     */
    public PoAttribs(int effCompId, int poId) {

        initFields();

        this.effCompId = effCompId;
        this.poId = poId;

    } // end PoAttribs(int effCompId, int poId)

    /**
     * New PoAttribs object constructor, with attribute in a HashMap
     */
    public PoAttribs(int effCompId, int poId, HashMap h_attr) {

        initFields();

        this.effCompId = effCompId;
        this.poId = poId;
        setAttribs(h_attr);

    } // end PoAttribs(int effCompId, int poId, HashMap h_attr)

    

} // end PoAttribs class
