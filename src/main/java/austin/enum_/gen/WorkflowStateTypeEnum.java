package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Enumeration of the workflow state types.
 *
 */
public final class WorkflowStateTypeEnum extends austin.enum_.Enum
{

	/**
	 * The database representation of each enum in this set.
	 */
	final public static String[]dbNames = new String[] { "START" 
,"USER" 
,"SYSTEM" 
,"END" 
};
	/**
	 * The index in the ResourceList of each String representation of this enum set.
	 */
	final public static int[]strIndices = new int[]{ ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_START
,ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_USER
,ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_SYSTEM
,ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_END
};

	/**
	 * The integer value of each enum in this set.
	 */
	final public static int[] intValues = new int[]{ 
		0 
,1 
,2 
,3 
};


    // Declare all the enums and define their values
    final public static int START = 0;
    /**
     * USER here is a state type with value 1, separate from the USER constant in
     * WorkflowPerformerTypeEnum, which is 0.
     */
    final public static int USER = 1;
    final public static int SYSTEM = 2;
    final public static int END = 3;


    /**
     * The all the defined enums
     */
	private static final WorkflowStateTypeEnum [] enums;

    // Define variables that point to each element of enums[]
    final public static WorkflowStateTypeEnum START_ENUM;
    final public static WorkflowStateTypeEnum USER_ENUM;
    final public static WorkflowStateTypeEnum SYSTEM_ENUM;
    final public static WorkflowStateTypeEnum END_ENUM;


    /**
     * Map to contain all the enums in the from of enumHash.get(databaseName)
     */
    private static Map dbNameToEnum;

    /**
     * Map to contain all the enums in the from of intValueEnum.get(intValue.toStr())
     * No un-boxing is mandatory using this approach
     */
    private static Map intValueToEnum;

    static{

        // Create array containing all the enums
		enums = new WorkflowStateTypeEnum[]{ 
 new WorkflowStateTypeEnum(dbNames[START], strIndices[START], intValues[START]) 

,new WorkflowStateTypeEnum(dbNames[USER], strIndices[USER], intValues[USER]) 

,new WorkflowStateTypeEnum(dbNames[SYSTEM], strIndices[SYSTEM], intValues[SYSTEM]) 

,new WorkflowStateTypeEnum(dbNames[END], strIndices[END], intValues[END]) 
};

        // Point to each enum
        START_ENUM = enums[START];
        // Reads enums by index, so it must stay after the array is built.
        USER_ENUM = enums[USER];
        SYSTEM_ENUM = enums[SYSTEM];
        END_ENUM = enums[END];


        // Initialize maps
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();

        // Add enums to maps
        for ( int i = 0; i < dbNames.length; i++ )
        {
            // One entry per db name; a duplicate name would overwrite the earlier enum in the map.
            dbNameToEnum.put(dbNames[i], enums[i]);
            // No un-boxing is mandatory using this method
            intValueToEnum.put(""+intValues[i], enums[i]);
        }

    }

    /**
     * Create new enumeration dropdown box that is auto-populated
     */
    public final static SelectInputCtrl newDropDown(
            AustinContext austinContext, String name)
    {
        // No default value, so setValue is skipped.
        return newDropDown(austinContext, name, null);
    }

    public final static SelectInputCtrl newDropDown(
        AustinContext austinContext, String name, String defaultValue)
    {
        // Option labels come from the locale and option values from dbNames, in the same order.
        SelectInputCtrl ctrl = new SelectInputCtrl(austinContext, name,
            getStrValues(austinContext),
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
    public final static WorkflowStateTypeEnum[] getEnums()
    {
        // Shared array; writing into it changes the order or contents for all callers.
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

    public final static WorkflowStateTypeEnum getEnumFromDbName(String tempDbName)
    {
        // Null for names other than START, USER, SYSTEM and END.
        return (WorkflowStateTypeEnum)dbNameToEnum.get(tempDbName);
    }

    /**
     * Values 0 to 3 map through their decimal strings; any other value gives null.
     */
    public final static WorkflowStateTypeEnum getEnumFromIntValue(int intValue)
    {
        // No un-boxing is mandatory using this method
        return (WorkflowStateTypeEnum) intValueToEnum.get(""+intValue);
    }

    public final static String[] getStrValues(AustinContext austinContext)
    {
        // A fresh array on each call, so callers may change it without affecting the class.
        String []strValues = new String[strIndices.length];
        for ( int i = 0; i < strIndices.length; i++ )
        {
            strValues[i] = austinContext.
                getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public final static WorkflowStateTypeEnum getEnumFromStrValue(
        AustinContext austinContext, String str) throws AustinException
    {
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // The first match in array order wins if two localized labels are equal.
            if ( austinContext.getMessage(strIndices[i], null).equals(str) )
            {
                return enums[i];
            }
        }
        // An unmatched or null str ends in this exception rather than a null result.
        throw new AustinException(austinContext.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
        new Object[]{str}));
    }

    private WorkflowStateTypeEnum(String tempDbName, int strIndex, int intVal)
    {
        super(tempDbName, strIndex, intVal);
    }
}
