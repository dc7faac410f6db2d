package daldelia.common;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenPorP2iPoItem;
import austin.gendb.GenPorP2iPoItemTable;
import austin.util.StringUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * Class for maintaining purchase order line items.
 * This class is used for CRUD operations on the po_line_item_attribute table.
 * Line item attributes are maintained as name-value pairs.
 */

public class PoLineItem {

    private static final String cvsHeader = 
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/PoLineItem.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    // member variables

    // fields defining primary key

    public int companyId;
    public int poId;
    public int lineNumber;

    public HashMap      hm_attribs;


    // load purchase order line item attributes from DB into hash map

    /**
     * Loads purchase order line item attributes from the po_line_item_attribute
     * table into this object's hashmap.
     * @return HashMap containing all the retrieved attribute values.
     * @param ctx AustinContext
     * @throws AustinException
     */
    public HashMap getItemAttribs(AustinContext ctx) throws AustinException {
        
        GenPorP2iPoItem[] itemAttribList = GenPorP2iPoItemTable.getByPoLineNumber(ctx, poId, lineNumber);
        
        for (int i = 0; i < itemAttribList.length; i++) {
           
            GenPorP2iPoItem tempAttr = itemAttribList[i];
            hm_attribs.put(tempAttr.getName(), tempAttr.getValue());
        }

        return hm_attribs;
    }


    // insert new object into the correct tables

    /**
     * Inserts record for this purchase order line item into this object's table
     * @param ctx AustinContext
     * @throws AustinException
     */
    public void insert(AustinContext ctx) throws AustinException {

        // Insert and update share the same delete-then-rewrite path, so insert also replaces an
        // existing line.
        update(ctx);
    }


    /**
     * Updates the records in the Trigo DB that's related to the purchase order.
     * @param ctx AustinContext
     * @throws AustinException
     */
    public void update(AustinContext ctx) throws AustinException {

        // delete existing records from the DB

        GenPorP2iPoItemTable.delByPoLineNumber(ctx, poId, lineNumber);

        for (String field : (Set<String>) hm_attribs.keySet())
        {
            String value = (String)hm_attribs.get(field);
            GenPorP2iPoItemTable.insert(ctx, new GenPorP2iPoItem(companyId, poId, lineNumber, field, value));
        }
    }


    // get and set methods

    /**
     * Set attributes in a HashMap into this po line item's atributes hashmap
     * @param h_attr HashMap containg attributes name/value pairs
     */
    public void setAttribs(HashMap h_attr) {

        for (String iteratorKey : (Set<String>) h_attr.keySet())
          set(iteratorKey,(String)h_attr.get(iteratorKey));
 

    } // end setAttribs(HashMap h_attr)


    /**
     * Set attribute
     * @param var Name of attribute
     * @param value Value of attribute
     */
    public void set(String var, String value) {

        if (value != null && var != null && !value.equals(""))
            hm_attribs.put(var, value);

    } // end set(String var, String value)


    /**
     * Get the value of the attribute name passed in
     * @param var Name of attribute
     * @return Value of attribute name passed in
     */
    public String get(String var) {
        return StringUtils.checkString( (String) hm_attribs.get(var), "");
    } // end get(String var)


    /**
     * Returns this objects attribute in a string
     * @return String containing name/value pairs of this object's attributes
     */
    public String toString() {

        // iterate through the attributes to build string representation of the object

        String toString = new StringBuffer().append("<== object 'PoLineItem'\n  poId = '").append(poId).append("'\n  companyId = '").append(companyId).append("'\n  lineNumber = '").append(lineNumber).append("'\n").toString();

        for (String key : (Set<String>) hm_attribs.keySet())
        {
            String value = (String)hm_attribs.get(key);
            toString = new StringBuffer().append(toString).append("  ").append(key).append(" = '").append(value).append("'\n").toString();
        }

        return toString;

    } // end toString()


    /*
     * static methods to load existing information from DB
     */

    /**
     * return an array of PoLineItem's that are associated with the purchase order for
     * the po_id and effective_company_id passed in.
     * @param ctx AustinContext
     * @param companyId The po companyId value
     * @param poId The po Id value
     * @throws AustinException
     */
    public static PoLineItem[] getItemsByPoId(AustinContext ctx, int companyId, int poId) 
            throws AustinException{

        int[] lineNumbers = (int[]) QueryExec.getLineNumberByPoCompanyQ(ctx, companyId, poId).
                                    execute( Int1DProcessor.inst() );
        PoLineItem[] items = new PoLineItem[lineNumbers.length];

        for (int i = 0; i < lineNumbers.length; i++) {
            // Note: this is to make sure all the attributes are loaded as well
            items[i] = new PoLineItem(companyId, poId, lineNumbers[i]);
            items[i].getItemAttribs(ctx);
        }

        return items;
    }


   /**
    * returns a PoLineItem record given  poId, companyId and lineNumber
    * @param ctx AustinContext
    * @param companyId The po companyId value
    * @param poId The po Id value
    * @param lineNumber The po lineNumber value
    * @throws AustinException
    */
    public static PoLineItem getItem(AustinContext ctx, int companyId, int poId, int lineNumber) 
            throws AustinException {

        // A line that does not exist returns an item with an empty attribute map instead of null.
        PoLineItem item = new PoLineItem(companyId, poId, lineNumber);
        item.getItemAttribs(ctx);

        return item;

    } // end getItem(AustinContext ctx, int companyId, int poId, int lineNumber)


    /*
     * start constructors/destructor/initializer
     */

    private final void initFields() {
    
        hm_attribs = new HashMap();

    } // end initFields()


    /**
     * New PoLineItem object constructor
     */
    public PoLineItem(int companyId, int poId, int lineNumber) {

        initFields();

        this.companyId = companyId;
        this.poId = poId;
        this.lineNumber = lineNumber;

    } // end PoLineItem(int companyId, int poId, int lineNumber)

    
   
    
    /**
     * New PoLineItem object constructor with attributes in HashMap
     */
    public PoLineItem(int companyId, int poId, int lineNumber, HashMap h_attr) {

        initFields();

        this.companyId = companyId;
        this.poId = poId;
        this.lineNumber = lineNumber;
        setAttribs(h_attr);

    } // end PoLineItem(int companyId, int poId, int lineNumber, HashMap h_attr)

    /*
     * end constructors/destructors/initializers
     */

} // end PoLineItem class
