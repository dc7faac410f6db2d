package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>This class represents the different performers of workflow elements.</p>
 *
 */
public final class WorkflowPerformerTypeEnum extends austin.enum_.Enum
{

	/**
	 * The database representation of each enum in this set.
	 */
	final public static String[]dbNames = new String[] { "USER" 
,"ROLE" 
};
	/**
	 * The index in the ResourceList of each String representation of this enum set.
	 */
	final public static int[]strIndices = new int[]{ ResourceList.WORKFLOWPERFORMERTYPEENUM_ENUM_STR_USER
,ResourceList.WORKFLOWPERFORMERTYPEENUM_ENUM_STR_ROLE
};

	/**
	 * The integer value of each enum in this set.
	 */
	final public static int[] intValues = new int[]{ 
		0 
,1 
};


    // Declare all the enums and define their values
    final public static int USER = 0;
    /**
     * Doubles as the array index into dbNames, strIndices, intValues and enums.
     */
    final public static int ROLE = 1;


    /**
     * The all the defined enums
     */
	private static final WorkflowPerformerTypeEnum [] enums;

    // Define variables that point to each element of enums[]
    final public static WorkflowPerformerTypeEnum USER_ENUM;
    final public static WorkflowPerformerTypeEnum ROLE_ENUM;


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
		enums = new WorkflowPerformerTypeEnum[]{ 
 new WorkflowPerformerTypeEnum(dbNames[USER], strIndices[USER], intValues[USER]) 

,new WorkflowPerformerTypeEnum(dbNames[ROLE], strIndices[ROLE], intValues[ROLE]) 
};

        // Point to each enum
        USER_ENUM = enums[USER];
        // Set only after the enums array exists, because it reads it by index.
        ROLE_ENUM = enums[ROLE];


        // Initialize maps
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();

        // Add enums to maps
        for ( int i = 0; i < dbNames.length; i++ )
        {
            // Keys are the stored names "USER" and "ROLE"; any other key returns null from the
            // lookups below.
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
        // A null default means setValue is never called.
        return newDropDown(austinContext, name, null);
    }

    public final static SelectInputCtrl newDropDown(
        AustinContext austinContext, String name, String defaultValue)
    {
        // Localized labels are shown, but the db names are what get submitted.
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
    public final static WorkflowPerformerTypeEnum[] getEnums()
    {
        // The same static array is returned on every call, not a copy.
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

    public final static WorkflowPerformerTypeEnum getEnumFromDbName(String tempDbName)
    {
        // Returns null when the name is absent or null.
        return (WorkflowPerformerTypeEnum)dbNameToEnum.get(tempDbName);
    }

    /**
     * 0 maps to USER and 1 to ROLE through their string keys; anything else gives null.
     */
    public final static WorkflowPerformerTypeEnum getEnumFromIntValue(int intValue)
    {
        // No un-boxing is mandatory using this method
        return (WorkflowPerformerTypeEnum) intValueToEnum.get(""+intValue);
    }

    public final static String[] getStrValues(AustinContext austinContext)
    {
        String []strValues = new String[strIndices.length];
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // Messages are fetched anew on every call, so the result follows the context's current
            // locale.
            strValues[i] = austinContext.
                getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public final static WorkflowPerformerTypeEnum getEnumFromStrValue(
        AustinContext austinContext, String str) throws AustinException
    {
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // Comparison is exact and against the localized text, not against the db name.
            if ( austinContext.getMessage(strIndices[i], null).equals(str) )
            {
                return enums[i];
            }
        }
        // Reached only when no localized label equals str; the message receives str as its
        // argument.
        throw new AustinException(austinContext.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
        new Object[]{str}));
    }

    private WorkflowPerformerTypeEnum(String tempDbName, int strIndex, int intVal)
    {
        super(tempDbName, strIndex, intVal);
    }
}
