/*
 * Defines a fixed, closed set of 28 catalog attribute values, each held as a shared instance that
 * links a database name, a resource string index and an integer. Four parallel arrays hold these
 * facts by position, and the static initializer builds two lookup maps from them. Lookups go from
 * database name or integer through those maps, and from a localized label by asking the context
 * for each label in turn. The drop-down factory pairs the localized labels with the database names
 * so that a chosen label submits its database name.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a database enumeration which is composed of 
 *  the distinct values <i>{PRIMARY_CATEGORY_TREE_ID,CATEGORY_TREE_ID,SPEC_ID,CHILD_CATALOG_IDS,MASTER_CATALOG_ID,SCRIPT_NAME,PRE_SCRIPT_NAME,POST_SAVE_SCRIPT_NAME,ENTRY_BUILD_SCRIPT,PREVIEW_SCRIPT_NAME,LOOKUP_KEY_TYPE,LOOKUP_SINGLE_STRING,LOOKUP_STRING_RANGE,LOOKUP_NUMBER_RANGE,CATALOG_TYPE,COLLABORATION_AREA_SOURCE_CTG_ID,COLLABORATION_AREA_WFL_ID,COLLABORATION_AREA_DESC,COLLABORATION_AREA_CAN_ADD_ENTRIES,COLLABORATION_AREA_DELETE_ON_EXIT,COLLABORATION_AREA_DEADLINE_DATE,COLLABORATION_AREA_DEADLINE_DURATION,COLLABORATION_AREA_ADMIN_USERS,COLLABORATION_AREA_ADMIN_ROLES,SEQUENCE_START,INHERITANCE_KEY_NODE_ID,ORDERED,LAST_MODIFIED}</i>
 */
public final class CatalogAttributeEnum 
    extends austin.enum_.Enum
{
    /**
     * Position i in this array, strIndices, intValues and enums all describe the same value, so
     * any new value must be added at the same index in every array and get a matching int constant
     * and _ENUM field.
     */
    public final static String[] dbNames = {"PRIMARY_CATEGORY_TREE_ID","CATEGORY_TREE_ID","SPEC_ID","CHILD_CATALOG_IDS","MASTER_CATALOG_ID","SCRIPT_NAME","PRE_SCRIPT_NAME","POST_SAVE_SCRIPT_NAME","ENTRY_BUILD_SCRIPT","PREVIEW_SCRIPT_NAME","LOOKUP_KEY_TYPE","LOOKUP_SINGLE_STRING","LOOKUP_STRING_RANGE","LOOKUP_NUMBER_RANGE","CATALOG_TYPE","COLLABORATION_AREA_SOURCE_CTG_ID","COLLABORATION_AREA_WFL_ID","COLLABORATION_AREA_DESC","COLLABORATION_AREA_CAN_ADD_ENTRIES","COLLABORATION_AREA_DELETE_ON_EXIT","COLLABORATION_AREA_DEADLINE_DATE","COLLABORATION_AREA_DEADLINE_DURATION","COLLABORATION_AREA_ADMIN_USERS","COLLABORATION_AREA_ADMIN_ROLES","SEQUENCE_START","INHERITANCE_KEY_NODE_ID","ORDERED","LAST_MODIFIED"};
    /**
     * Resource indices, not text, are stored so that labels are resolved per context at call time
     * by getStrValues and getEnumFromStrValue.
     */
    public final static int[] strIndices = {ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_PRIMARY_CATEGORY_TREE_ID,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_CATEGORY_TREE_ID,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_SPEC_ID,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_CHILD_CATALOG_IDS,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_MASTER_CATALOG_ID,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_SCRIPT_NAME,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_PRE_SCRIPT_NAME,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_POST_SAVE_SCRIPT_NAME,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_ENTRY_BUILD_SCRIPT,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_PREVIEW_SCRIPT_NAME,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LOOKUP_KEY_TYPE,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LOOKUP_SINGLE_STRING,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LOOKUP_STRING_RANGE,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LOOKUP_NUMBER_RANGE,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_CATALOG_TYPE,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_SOURCE_CTG_ID,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_WFL_ID,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_DESC,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_CAN_ADD_ENTRIES,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_DELETE_ON_EXIT,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_DEADLINE_DATE,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_DEADLINE_DURATION,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_ADMIN_USERS,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_COLLABORATION_AREA_ADMIN_ROLES,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_SEQUENCE_START,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_INHERITANCE_KEY_NODE_ID,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_ORDERED,ResourceList.CATALOGATTRIBUTEENUM_ENUM_STR_LAST_MODIFIED};
    /**
     * Each integer equals its own array index, which is why enums[intValue] and the int constants
     * below line up, e.g. LAST_MODIFIED is 27 and LAST_MODIFIED_ENUM is enums[27].
     */
    public final static int[] intValues = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27};
    
     /**
      * Built from the three arrays above, so it must stay textually after them; static fields
      * initialize in source order and would otherwise read null arrays.
      */
     private final static CatalogAttributeEnum[] enums = { new CatalogAttributeEnum(dbNames[0], strIndices[0], intValues[0]),new CatalogAttributeEnum(dbNames[1], strIndices[1], intValues[1]),new CatalogAttributeEnum(dbNames[2], strIndices[2], intValues[2]),new CatalogAttributeEnum(dbNames[3], strIndices[3], intValues[3]),new CatalogAttributeEnum(dbNames[4], strIndices[4], intValues[4]),new CatalogAttributeEnum(dbNames[5], strIndices[5], intValues[5]),new CatalogAttributeEnum(dbNames[6], strIndices[6], intValues[6]),new CatalogAttributeEnum(dbNames[7], strIndices[7], intValues[7]),new CatalogAttributeEnum(dbNames[8], strIndices[8], intValues[8]),new CatalogAttributeEnum(dbNames[9], strIndices[9], intValues[9]),new CatalogAttributeEnum(dbNames[10], strIndices[10], intValues[10]),new CatalogAttributeEnum(dbNames[11], strIndices[11], intValues[11]),new CatalogAttributeEnum(dbNames[12], strIndices[12], intValues[12]),new CatalogAttributeEnum(dbNames[13], strIndices[13], intValues[13]),new CatalogAttributeEnum(dbNames[14], strIndices[14], intValues[14]),new CatalogAttributeEnum(dbNames[15], strIndices[15], intValues[15]),new CatalogAttributeEnum(dbNames[16], strIndices[16], intValues[16]),new CatalogAttributeEnum(dbNames[17], strIndices[17], intValues[17]),new CatalogAttributeEnum(dbNames[18], strIndices[18], intValues[18]),new CatalogAttributeEnum(dbNames[19], strIndices[19], intValues[19]),new CatalogAttributeEnum(dbNames[20], strIndices[20], intValues[20]),new CatalogAttributeEnum(dbNames[21], strIndices[21], intValues[21]),new CatalogAttributeEnum(dbNames[22], strIndices[22], intValues[22]),new CatalogAttributeEnum(dbNames[23], strIndices[23], intValues[23]),new CatalogAttributeEnum(dbNames[24], strIndices[24], intValues[24]),new CatalogAttributeEnum(dbNames[25], strIndices[25], intValues[25]),new CatalogAttributeEnum(dbNames[26], strIndices[26], intValues[26]),new CatalogAttributeEnum(dbNames[27], strIndices[27], intValues[27]) };
    
    /**
     * Plain int constants mirror intValues; they are compile-time constants, so switch statements
     * can use them.
     */
    public final static int PRIMARY_CATEGORY_TREE_ID               = 0;
    public final static int CATEGORY_TREE_ID               = 1;
    public final static int SPEC_ID               = 2;
    public final static int CHILD_CATALOG_IDS               = 3;
    public final static int MASTER_CATALOG_ID               = 4;
    public final static int SCRIPT_NAME               = 5;
    public final static int PRE_SCRIPT_NAME               = 6;
    public final static int POST_SAVE_SCRIPT_NAME               = 7;
    public final static int ENTRY_BUILD_SCRIPT               = 8;
    public final static int PREVIEW_SCRIPT_NAME               = 9;
    public final static int LOOKUP_KEY_TYPE               = 10;
    public final static int LOOKUP_SINGLE_STRING               = 11;
    public final static int LOOKUP_STRING_RANGE               = 12;
    public final static int LOOKUP_NUMBER_RANGE               = 13;
    public final static int CATALOG_TYPE               = 14;
    public final static int COLLABORATION_AREA_SOURCE_CTG_ID               = 15;
    public final static int COLLABORATION_AREA_WFL_ID               = 16;
    public final static int COLLABORATION_AREA_DESC               = 17;
    public final static int COLLABORATION_AREA_CAN_ADD_ENTRIES               = 18;
    public final static int COLLABORATION_AREA_DELETE_ON_EXIT               = 19;
    public final static int COLLABORATION_AREA_DEADLINE_DATE               = 20;
    public final static int COLLABORATION_AREA_DEADLINE_DURATION               = 21;
    public final static int COLLABORATION_AREA_ADMIN_USERS               = 22;
    public final static int COLLABORATION_AREA_ADMIN_ROLES               = 23;
    public final static int SEQUENCE_START               = 24;
    public final static int INHERITANCE_KEY_NODE_ID               = 25;
    public final static int ORDERED               = 26;
    public final static int LAST_MODIFIED               = 27;
    
    /**
     * These references point at the single shared instances in enums, so callers may compare them
     * with == against results of the lookup methods.
     */
    public final static CatalogAttributeEnum PRIMARY_CATEGORY_TREE_ID_ENUM = enums[0];
    public final static CatalogAttributeEnum CATEGORY_TREE_ID_ENUM = enums[1];
    public final static CatalogAttributeEnum SPEC_ID_ENUM = enums[2];
    public final static CatalogAttributeEnum CHILD_CATALOG_IDS_ENUM = enums[3];
    public final static CatalogAttributeEnum MASTER_CATALOG_ID_ENUM = enums[4];
    public final static CatalogAttributeEnum SCRIPT_NAME_ENUM = enums[5];
    public final static CatalogAttributeEnum PRE_SCRIPT_NAME_ENUM = enums[6];
    public final static CatalogAttributeEnum POST_SAVE_SCRIPT_NAME_ENUM = enums[7];
    public final static CatalogAttributeEnum ENTRY_BUILD_SCRIPT_ENUM = enums[8];
    public final static CatalogAttributeEnum PREVIEW_SCRIPT_NAME_ENUM = enums[9];
    public final static CatalogAttributeEnum LOOKUP_KEY_TYPE_ENUM = enums[10];
    public final static CatalogAttributeEnum LOOKUP_SINGLE_STRING_ENUM = enums[11];
    public final static CatalogAttributeEnum LOOKUP_STRING_RANGE_ENUM = enums[12];
    public final static CatalogAttributeEnum LOOKUP_NUMBER_RANGE_ENUM = enums[13];
    public final static CatalogAttributeEnum CATALOG_TYPE_ENUM = enums[14];
    public final static CatalogAttributeEnum COLLABORATION_AREA_SOURCE_CTG_ID_ENUM = enums[15];
    public final static CatalogAttributeEnum COLLABORATION_AREA_WFL_ID_ENUM = enums[16];
    public final static CatalogAttributeEnum COLLABORATION_AREA_DESC_ENUM = enums[17];
    public final static CatalogAttributeEnum COLLABORATION_AREA_CAN_ADD_ENTRIES_ENUM = enums[18];
    public final static CatalogAttributeEnum COLLABORATION_AREA_DELETE_ON_EXIT_ENUM = enums[19];
    public final static CatalogAttributeEnum COLLABORATION_AREA_DEADLINE_DATE_ENUM = enums[20];
    public final static CatalogAttributeEnum COLLABORATION_AREA_DEADLINE_DURATION_ENUM = enums[21];
    public final static CatalogAttributeEnum COLLABORATION_AREA_ADMIN_USERS_ENUM = enums[22];
    public final static CatalogAttributeEnum COLLABORATION_AREA_ADMIN_ROLES_ENUM = enums[23];
    public final static CatalogAttributeEnum SEQUENCE_START_ENUM = enums[24];
    public final static CatalogAttributeEnum INHERITANCE_KEY_NODE_ID_ENUM = enums[25];
    public final static CatalogAttributeEnum ORDERED_ENUM = enums[26];
    public final static CatalogAttributeEnum LAST_MODIFIED_ENUM = enums[27];
    
    /**
     * Keyed by the exact database string; lookups are case-sensitive.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the integer turned into a String, e.g. 5 becomes "5", so getEnumFromIntValue must
     * convert the same way.
     */
    private static Map intValueToEnum = new HashMap();
    
    /**
     * Runs after the arrays and both maps above exist, since static initialization follows source
     * order; placed earlier, put would hit null maps.
     */
    static
    {
        // Bounded by dbNames.length yet indexes enums and intValues too, so it relies on all
        // arrays having equal length.
        for(int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);
            intValueToEnum.put(""+intValues[i], enums[i]);
        }
    }
    
    private CatalogAttributeEnum(String _dbName, int _strIndex, int _intValue)
    {
        super(_dbName, _strIndex, _intValue);
    }
    
    
    /**
     * Shortcut for the three-argument form with no preselected value.
     */
    public static final SelectInputCtrl newDropDown(  AustinContext _context, 
                                                String _name)
    {
        return newDropDown(_context, _name, null);
    }
    public static final SelectInputCtrl newDropDown
    (  
        AustinContext _context, 
        String _name, 
        String _value
    )
    {
        // Labels from getStrValues and values from getDbNames are matched by position, so a label
        // shown at index i submits dbNames[i].
        SelectInputCtrl ctrl = 
            new SelectInputCtrl(_context, _name, getStrValues(_context), 
                                getDbNames());
        // Null leaves the control with whatever default selection it has; otherwise the string
        // goes to setValue unchanged.
        if(_value!=null)
            ctrl.setValue(_value);
        return ctrl;
    }
    /**
     * Returns the shared static array itself, not a copy, so elements come back in intValue order.
     */
    public static final CatalogAttributeEnum [] getEnums()
    {
        return enums;
    }
    
    /**
     * Returns the same array the lookup maps were built from.
     */
    public static final String [] getDbNames()
    {
        return dbNames;
    }
    
    public static final int [] getIntValues()
    {
        return intValues;
    }
    
    /**
     * Unknown names, and null, find no key and return null rather than throwing.
     */
    public static final CatalogAttributeEnum getEnumFromDbName(String _dbName)
    {
        return (CatalogAttributeEnum) dbNameToEnum.get(_dbName);
    }
    
    /**
     * Converts the int to a String key as the initializer did; values outside 0 to 27, e.g. 28 or
     * -1, return null.
     */
    public static final CatalogAttributeEnum getEnumFromIntValue(int _intValue)
    {
        return (CatalogAttributeEnum) 
            intValueToEnum.get(""+_intValue);
    }
    
    /**
     * Builds a new array on each call, so labels follow the context's current resources and the
     * result may be changed by the caller.
     */
    public static final String [] getStrValues(AustinContext _context)
    {
        String [] strValues = new String[strIndices.length];
        // Passing null as the argument array fetches each label without substitution parameters.
        for(int i = 0; i < strIndices.length; i++)
            strValues[i] = 
                _context.getMessage(strIndices[i], null); 
        return strValues;
    }
    
    /**
     * Unlike the other lookups, a miss here throws instead of returning null.
     */
    public static final CatalogAttributeEnum getEnumFromStrValue
    (
        AustinContext _context, 
        String _strValue
    )
    throws AustinException
    {
        // Each label is fetched again per call, so the match uses the context's current language;
        // the scan is linear over all 28 indices.
        for(int i = 0; i < strIndices.length; i++)
        {
            // The first index whose label equals _strValue wins, so if two labels render the same
            // text the lower index is returned; a null _strValue never matches and ends in the
            // exception.
            if(_context.getMessage(strIndices[i], null).equals(_strValue))
                return enums[i];
        }
        // The unmatched text is passed as the single message argument so the error names the label
        // that was not found.
        throw new AustinException( 
            _context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, 
                                new Object[]{_strValue}) );
    }
        
}
