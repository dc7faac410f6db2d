package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Class representing the status of a running workflow</p>
 *
 */
public final class WorkflowStatusEnum extends austin.enum_.Enum
{

	/**
	 * The database representation of each enum in this set.
	 */
	final public static String[]dbNames = new String[] { "RUNNING" 
,"COMPLETED" 
};
	/**
	 * The index in the ResourceList of each String representation of this enum set.
	 */
	final public static int[]strIndices = new int[]{ ResourceList.WORKFLOWSTATUSENUM_ENUM_STR_RUNNING
,ResourceList.WORKFLOWSTATUSENUM_ENUM_STR_COMPLETED
};

	/**
	 * The integer value of each enum in this set.
	 */
	final public static int[] intValues = new int[]{ 
		0 
,1 
};


    // Declare all the enums and define their values
    final public static int RUNNING = 0;
    /**
     * Also the index into each parallel array, so it must equal its position.
     */
    final public static int COMPLETED = 1;


    /**
     * The all the defined enums
     */
	private static final WorkflowStatusEnum [] enums;

    // Define variables that point to each element of enums[]
    final public static WorkflowStatusEnum RUNNING_ENUM;
    final public static WorkflowStatusEnum COMPLETED_ENUM;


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
		enums = new WorkflowStatusEnum[]{ 
 new WorkflowStatusEnum(dbNames[RUNNING], strIndices[RUNNING], intValues[RUNNING]) 

,new WorkflowStatusEnum(dbNames[COMPLETED], strIndices[COMPLETED], intValues[COMPLETED]) 
};

        // Point to each enum
        RUNNING_ENUM = enums[RUNNING];
        // Depends on enums having been filled above in this static block.
        COMPLETED_ENUM = enums[COMPLETED];


        // Initialize maps
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();

        // Add enums to maps
        for ( int i = 0; i < dbNames.length; i++ )
        {
            // Maps "RUNNING" and "COMPLETED", and "0" and "1", to the same two instances.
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
        // A null default leaves the selection unset.
        return newDropDown(austinContext, name, null);
    }

    public final static SelectInputCtrl newDropDown(
        AustinContext austinContext, String name, String defaultValue)
    {
        // Shows localized labels while submitting the db names.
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
    public final static WorkflowStatusEnum[] getEnums()
    {
        // Returns the shared array, not a copy.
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

    public final static WorkflowStatusEnum getEnumFromDbName(String tempDbName)
    {
        // Null for any name other than the two stored ones.
        return (WorkflowStatusEnum)dbNameToEnum.get(tempDbName);
    }

    /**
     * 0 gives RUNNING, 1 gives COMPLETED, and other values give null.
     */
    public final static WorkflowStatusEnum getEnumFromIntValue(int intValue)
    {
        // No un-boxing is mandatory using this method
        return (WorkflowStatusEnum) intValueToEnum.get(""+intValue);
    }

    public final static String[] getStrValues(AustinContext austinContext)
    {
        String []strValues = new String[strIndices.length];
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // Looks up each message through the context, so the labels follow its locale.
            strValues[i] = austinContext.
                getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public final static WorkflowStatusEnum getEnumFromStrValue(
        AustinContext austinContext, String str) throws AustinException
    {
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // Matches the localized text only; passing the db name does not work unless it happens
            // to equal the label.
            if ( austinContext.getMessage(strIndices[i], null).equals(str) )
            {
                return enums[i];
            }
        }
        // Thrown when str matches no label, including when str is null.
        throw new AustinException(austinContext.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
        new Object[]{str}));
    }

    private WorkflowStatusEnum(String tempDbName, int strIndex, int intVal)
    {
        super(tempDbName, strIndex, intVal);
    }
}
