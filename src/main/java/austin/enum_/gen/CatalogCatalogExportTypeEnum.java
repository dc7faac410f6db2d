package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a database enumeration which is composed of 
 *  the distinct values <i>{CONTENT_ALL}</i>
 */
public final class CatalogCatalogExportTypeEnum 
    extends austin.enum_.Enum
{
    /**
    * List of database values
    */
    public final static String[] dbNames = {"CONTENT_ALL"};
    /**
    * List of indices to string resource list values
    */
    public final static int[] strIndices = {ResourceList.CATALOGCATALOGEXPORTTYPEENUM_ENUM_STR_CONTENT_ALL};
    /**
    * List of corresponding integer values
    */
    public final static int[] intValues = {0};
 
    /**
    * List of global enumerations
    */
     private final static CatalogCatalogExportTypeEnum[] enums = { new CatalogCatalogExportTypeEnum(dbNames[0], strIndices[0], intValues[0])};
     
    /**
    * Global integer value - use this when referencing the enum by number
    */
    public final static int CONTENT_ALL               = 0;
    /**
    * Global enum object - use this if you want to compare references of the enum object
    */
    public final static CatalogCatalogExportTypeEnum CONTENT_ALL_ENUM = enums[0];
        
    /**
    * Map of database name to enum object
    */
    private static Map dbNameToEnum = new HashMap();
    /**
    * Map of integer value to enum object
    */
    private static Map intValueToEnum = new HashMap();
    
    /*
    * Statically initialize the above two maps
    */
    static
    {
        // With a single entry these loops add exactly one mapping to each map.
        for(int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the string "0", matching how getEnumFromIntValue converts its argument.
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }
    
    /**
    * Private enum object constructor
    *@param _dbName the database string value
    *@param _strIndex the resource list numeric index
    *@param _intValue this enumeration's integer value
    */
    private CatalogCatalogExportTypeEnum(String _dbName, int _strIndex, int _intValue)
    {
        super(_dbName, _strIndex, _intValue);

    }
    
    /**
     * create a new select box with no selected value
     * @param _context The current Austin context
     * @param _name The name of the select box
     * @return The new select box
     */
    public final static SelectInputCtrl newDropDown(  AustinContext _context, 
                                                String _name)
    {
        return newDropDown(_context, _name, null);
    }
    
    /**
     * create a new select box, optionally with a selected value
     * @param _context The current Austin context
     * @param _name The name of the select box
     * @param _value The value of the currently selected value, or null for none
     * @return The new select box
     */
    public final static SelectInputCtrl newDropDown
    (  
        AustinContext _context, 
        String _name, 
        String _value
    )
    {
        // Option labels are localized through the context, while option values are db names;
        // _value must be "CONTENT_ALL" to preselect the only entry.
        SelectInputCtrl ctrl = 
            new SelectInputCtrl(_context, _name, getStrValues(_context),
                                getDbNames());
        if(_value!=null)
            ctrl.setValue(_value);
        return ctrl;        
    }
    
    /**
     * return a list of all enum objects
     *@return list of enum objects
     */
    public final static CatalogCatalogExportTypeEnum [] getEnums()
    {
        // Returns the shared internal array, not a copy; writing into it affects all callers.
        return enums;
    }
    
    /**
     * return a list of all database values
     *@return list of database values
     */
    public final static String [] getDbNames()
    {
        // Shared internal array also used to build drop-downs; callers must not modify it.
        return dbNames;
    }
    
    /**
     * return a list of all integer values
     *@return list of integer values
     */
    public final static int [] getIntValues()
    {
        return intValues;
    }
    
    /**
    * Retrieve an enumeration using the desired database value
    *@param _dbName The enumeration's string-database value
    *@return The desired enumeration.  If no enumeration found, null is returned
    */
    public final static CatalogCatalogExportTypeEnum getEnumFromDbName(String _dbName)
    {
         // Null for anything other than "CONTENT_ALL", including null input.
         return (CatalogCatalogExportTypeEnum) dbNameToEnum.get(_dbName);
    }
    
    /**
    * Retrieve an enumeration using the desired integer value
    *@param _intValue The enumeration's integer value.
    *@return The desired enumeration.  If no enumeration found, null is returned
    */
    public final static CatalogCatalogExportTypeEnum getEnumFromIntValue(int _intValue)
    {
        // Only 0 maps to an entry; every other integer yields null.
        return (CatalogCatalogExportTypeEnum) 
            intValueToEnum.get(""+_intValue);
    }
    
    /**
    * Returns a list of all string values directly from the context
     *@param _context The austin context
     *@return list of all string values.  These values are resource dependent and 
     *         will vary the language and context path
    */
     public final static String [] getStrValues(AustinContext _context)
     {
          // Labels are resolved on each call, so they follow the context's current language.
          String [] strValues = new String[strIndices.length];
          for(int i = 0; i < strIndices.length; i++)
            strValues[i] = 
                _context.getMessage(strIndices[i], null); 
          return strValues;
     }

     /**
     * retrieve an enumeration object using the enum's respective string value
     *@param _context The Austin context
     *@param _strValue The desired enum's string value
     *@return The desired enum object.  If no object found, an exception is thrown
     *@throws AustinException If a string value is supplied, and no enum object is matched,
     *        an exception will be thrown.
     */
     public final static CatalogCatalogExportTypeEnum getEnumFromStrValue
     (
          AustinContext _context, 
          String _strValue
     )
    throws AustinException
    {
        for(int i = 0; i < strIndices.length; i++)
        {
            // The label is the receiver of equals, so null _strValue just fails to match and
            // reaches the exception below.
            if(_context.getMessage(strIndices[i], null).equals(_strValue))
                return enums[i];
        }
        // Unmatched labels throw instead of returning null, unlike the db-name and int lookups.
        throw new AustinException( 
            _context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                new Object[]{_strValue}) );
            
     }
        
}
