package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration class that represents a non localized enumeration
 * object.
 *
 */
public final class WorkEntryStateEnum extends NonLocalizedEnum
{

	/**
	 * The database representation of each enum in this set.
	 */
	final public static String[]dbNames = new String[] { "DIRTY" 
,"VALIDATION_FAILED" 
,"ENTRY_LOCKED" 
,"SAVE_FAILED" 
,"DB_SYNC" 
,"PROCESSING" 
,"NEW" 
,"CHECKOUT_SUCCESSFUL" 
,"CHECKOUT_FAILED" 
,"ALREADY_CHECKEDOUT" 
,"ATTRIBUTE_LOCKED" 
,"ENTRY_EXISTS" 
};
	/**
	 * Same order as dbNames; entry i of each parallel array describes the same enum, so a new
	 * value must be added at the same position in every array.
	 */
	final public static String[] nonLocalizedStrValues = new String[] {
"DIRTY" ,"VALIDATION_FAILED" ,"ENTRY_LOCKED" ,"SAVE_FAILED" ,"DB_SYNC" ,"PROCESSING" ,"NEW" ,"CHECKOUT_SUCCESSFUL" ,"CHECKOUT_FAILED" ,"ALREADY_CHECKEDOUT" ,"ATTRIBUTE_LOCKED" ,"ENTRY_EXISTS" };

	/**
	 * The integer value of each enum in this set.
	 */
	final public static int[] intValues = new int[]{ 
		0 
,1 
,2 
,3 
,4 
,5 
,6 
,7 
,8 
,9 
,10 
,11 };

    // Declare all the enums and define their values
    final public static int DIRTY = 0;
    /**
     * Each constant is both the int value and the index into dbNames, intValues and enums, so it
     * must equal its own position, e.g. SAVE_FAILED = 3 selects "SAVE_FAILED".
     */
    final public static int VALIDATION_FAILED = 1;
    final public static int ENTRY_LOCKED = 2;
    final public static int SAVE_FAILED = 3;
    final public static int DB_SYNC = 4;
    final public static int PROCESSING = 5;
    final public static int NEW = 6;
    final public static int CHECKOUT_SUCCESSFUL = 7;
    final public static int CHECKOUT_FAILED = 8;
    final public static int ALREADY_CHECKEDOUT = 9;
    final public static int ATTRIBUTE_LOCKED = 10;
    final public static int ENTRY_EXISTS = 11;



    /**
     * The all the defined enums
     */
	private static final WorkEntryStateEnum [] enums;

    // Define variables that point to each element of enums[]
    final public static WorkEntryStateEnum DIRTY_ENUM;
    final public static WorkEntryStateEnum VALIDATION_FAILED_ENUM;
    final public static WorkEntryStateEnum ENTRY_LOCKED_ENUM;
    final public static WorkEntryStateEnum SAVE_FAILED_ENUM;
    final public static WorkEntryStateEnum DB_SYNC_ENUM;
    final public static WorkEntryStateEnum PROCESSING_ENUM;
    final public static WorkEntryStateEnum NEW_ENUM;
    final public static WorkEntryStateEnum CHECKOUT_SUCCESSFUL_ENUM;
    final public static WorkEntryStateEnum CHECKOUT_FAILED_ENUM;
    final public static WorkEntryStateEnum ALREADY_CHECKEDOUT_ENUM;
    final public static WorkEntryStateEnum ATTRIBUTE_LOCKED_ENUM;
    final public static WorkEntryStateEnum ENTRY_EXISTS_ENUM;


    /**
     * Map to contain all the enums in the from of enumHash.get(databaseName)
     */
    private static Map dbNameToEnum;

    /**
     * Map to contain all the enums in the from of intValueEnum.get(intValue.toStr())
     * No un-boxing is mandatory using this approach
     */
    private static Map intValueToEnum;

    /**
     * Map to contain all the enums in the from of strValueToEnum.get(nonLocalizedStrValue)
     */
    private static Map strValueToEnum;

    static{

        // Create array containing all the enums
		enums = new WorkEntryStateEnum[]{ 
 new WorkEntryStateEnum(dbNames[DIRTY], nonLocalizedStrValues[DIRTY], intValues[DIRTY]) 

,new WorkEntryStateEnum(dbNames[VALIDATION_FAILED], nonLocalizedStrValues[VALIDATION_FAILED], intValues[VALIDATION_FAILED]) 

,new WorkEntryStateEnum(dbNames[ENTRY_LOCKED], nonLocalizedStrValues[ENTRY_LOCKED], intValues[ENTRY_LOCKED]) 

,new WorkEntryStateEnum(dbNames[SAVE_FAILED], nonLocalizedStrValues[SAVE_FAILED], intValues[SAVE_FAILED]) 

,new WorkEntryStateEnum(dbNames[DB_SYNC], nonLocalizedStrValues[DB_SYNC], intValues[DB_SYNC]) 

,new WorkEntryStateEnum(dbNames[PROCESSING], nonLocalizedStrValues[PROCESSING], intValues[PROCESSING]) 

,new WorkEntryStateEnum(dbNames[NEW], nonLocalizedStrValues[NEW], intValues[NEW]) 

,new WorkEntryStateEnum(dbNames[CHECKOUT_SUCCESSFUL], nonLocalizedStrValues[CHECKOUT_SUCCESSFUL], intValues[CHECKOUT_SUCCESSFUL]) 

,new WorkEntryStateEnum(dbNames[CHECKOUT_FAILED], nonLocalizedStrValues[CHECKOUT_FAILED], intValues[CHECKOUT_FAILED]) 

,new WorkEntryStateEnum(dbNames[ALREADY_CHECKEDOUT], nonLocalizedStrValues[ALREADY_CHECKEDOUT], intValues[ALREADY_CHECKEDOUT]) 

,new WorkEntryStateEnum(dbNames[ATTRIBUTE_LOCKED], nonLocalizedStrValues[ATTRIBUTE_LOCKED], intValues[ATTRIBUTE_LOCKED]) 

,new WorkEntryStateEnum(dbNames[ENTRY_EXISTS], nonLocalizedStrValues[ENTRY_EXISTS], intValues[ENTRY_EXISTS]) 
};

        // Point to each enum
        DIRTY_ENUM = enums[DIRTY];
        // These fields read enums[] by index, so they can only be set after the array above has
        // been built in this static block.
        VALIDATION_FAILED_ENUM = enums[VALIDATION_FAILED];
        ENTRY_LOCKED_ENUM = enums[ENTRY_LOCKED];
        SAVE_FAILED_ENUM = enums[SAVE_FAILED];
        DB_SYNC_ENUM = enums[DB_SYNC];
        PROCESSING_ENUM = enums[PROCESSING];
        NEW_ENUM = enums[NEW];
        CHECKOUT_SUCCESSFUL_ENUM = enums[CHECKOUT_SUCCESSFUL];
        CHECKOUT_FAILED_ENUM = enums[CHECKOUT_FAILED];
        ALREADY_CHECKEDOUT_ENUM = enums[ALREADY_CHECKEDOUT];
        ATTRIBUTE_LOCKED_ENUM = enums[ATTRIBUTE_LOCKED];
        ENTRY_EXISTS_ENUM = enums[ENTRY_EXISTS];


        // Initialize maps
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();

        // Add enums to maps
        for ( int i = 0; i < dbNames.length; i++ )
        {
            // Keys are the exact stored strings, so lookup is case sensitive and an unknown or
            // null name gives back null.
            dbNameToEnum.put(dbNames[i], enums[i]);
            // No un-boxing is mandatory using this method
            intValueToEnum.put(""+intValues[i], enums[i]);
        }

        // Built by its own loop over dbNames.length, which relies on nonLocalizedStrValues being
        // at least as long as dbNames.
        strValueToEnum = new HashMap();

        // Add enums to maps
        for ( int i = 0; i < dbNames.length; i++ )
        {
            // If two display strings were equal, the later put would replace the earlier one and
            // that string would map to only one enum.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
        }

    }

    /**
     * Create new enumeration dropdown box that is auto-populated
     */
    public final static SelectInputCtrl newDropDown(
            AustinContext austinContext, String name)
    {
        // A null default leaves the control's own initial selection unchanged.
        return newDropDown(austinContext, name, null);
    }

    public final static SelectInputCtrl newDropDown(
        AustinContext austinContext, String name, String defaultValue)
    {
        // Labels and submitted values come from the same order, so label i always pairs with db
        // name i.
        SelectInputCtrl ctrl = new SelectInputCtrl(austinContext, name,
            getStrValues(),
            getDbNames());
        if ( defaultValue != null )
        {
            ctrl.setValue(defaultValue);
        }
        return ctrl;
    }

    /**
     * This class is final so we can access the array that was
     * used to build it and return it directly.
     */
    public final static WorkEntryStateEnum[] getEnums()
    {
        // Returns the shared static array itself, so a caller writing into it changes what every
        // later caller sees.
        return enums;
    }

    public final static String[] getDbNames()
    {
        return dbNames;
    }

    public final static int[] getIntValues()
    {
        return intValues;
    }

    public final static WorkEntryStateEnum getEnumFromDbName(String tempDbName)
    {
        // Returns null for a name not in dbNames or for null, so callers must check the result.
        return (WorkEntryStateEnum)dbNameToEnum.get(tempDbName);
    }

    /**
     * Keys are decimal strings such as "7", so 7 finds CHECKOUT_SUCCESSFUL and any value outside 0
     * to 11 gives null.
     */
    public final static WorkEntryStateEnum getEnumFromIntValue(int intValue)
    {
        // No un-boxing is mandatory using this method
        return (WorkEntryStateEnum) intValueToEnum.get(""+intValue);
    }

    public final static String[] getStrValues()
    {
        // Returns the shared array, not a copy; the strings are fixed and do not depend on a
        // locale.
        return nonLocalizedStrValues;
    }

    public final static WorkEntryStateEnum getEnumFromStrValue(
        String str)
    {
        // Exact match on the fixed string; unknown or null input gives null instead of an
        // exception.
        return (WorkEntryStateEnum) strValueToEnum.get(str);
    }

    /**
     * Private, so only the twelve instances built in the static block can ever exist.
     */
    private WorkEntryStateEnum(String tempDbName, String strVal, int intVal)
    {
        super(tempDbName, strVal, intVal);
    }
}
