package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Enum for deadline types</p>
 */
public final class WorkflowDeadlineTypeEnum extends austin.enum_.Enum
{

	/**
	 * The database representation of each enum in this set.
	 */
	final public static String[]dbNames = new String[] { "DATE" 
,"DURATION" 
};
	/**
	 * The index in the ResourceList of each String representation of this enum set.
	 */
	final public static int[]strIndices = new int[]{ ResourceList.WORKFLOWDEADLINETYPEENUM_ENUM_STR_DATE
,ResourceList.WORKFLOWDEADLINETYPEENUM_ENUM_STR_DURATION
};

	/**
	 * The integer value of each enum in this set.
	 */
	final public static int[] intValues = new int[]{ 
		0 
,1 
};


    // Declare all the enums and define their values
    final public static int DATE = 0;
    /**
     * Used as an index into dbNames, strIndices, intValues and enums, so it must match its
     * position in each array.
     */
    final public static int DURATION = 1;


    /**
     * The all the defined enums
     */
	private static final WorkflowDeadlineTypeEnum [] enums;

    // Define variables that point to each element of enums[]
    final public static WorkflowDeadlineTypeEnum DATE_ENUM;
    final public static WorkflowDeadlineTypeEnum DURATION_ENUM;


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
		enums = new WorkflowDeadlineTypeEnum[]{ 
 new WorkflowDeadlineTypeEnum(dbNames[DATE], strIndices[DATE], intValues[DATE]) 

,new WorkflowDeadlineTypeEnum(dbNames[DURATION], strIndices[DURATION], intValues[DURATION]) 
};

        // Point to each enum
        DATE_ENUM = enums[DATE];
        // Must run after enums is filled, because it reads the array by index.
        DURATION_ENUM = enums[DURATION];


        // Initialize maps
        dbNameToEnum = new HashMap();
        intValueToEnum = new HashMap();

        // Add enums to maps
        for ( int i = 0; i < dbNames.length; i++ )
        {
            // Both maps hold one entry per element of dbNames; the loop bound assumes intValues
            // and enums are the same length.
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
        // Passing null skips setValue, so no option is selected in advance.
        return newDropDown(austinContext, name, null);
    }

    public final static SelectInputCtrl newDropDown(
        AustinContext austinContext, String name, String defaultValue)
    {
        // Labels are localized through the context at call time, while values stay the db names,
        // so a submitted value does not depend on locale.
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
    public final static WorkflowDeadlineTypeEnum[] getEnums()
    {
        // Hands out the shared array rather than a copy.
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

    public final static WorkflowDeadlineTypeEnum getEnumFromDbName(String tempDbName)
    {
        // Gives back null for an unknown or null name.
        return (WorkflowDeadlineTypeEnum)dbNameToEnum.get(tempDbName);
    }

    /**
     * Lookup uses the decimal string, e.g. 1 becomes "1" and finds DURATION; other values give
     * null.
     */
    public final static WorkflowDeadlineTypeEnum getEnumFromIntValue(int intValue)
    {
        // No un-boxing is mandatory using this method
        return (WorkflowDeadlineTypeEnum) intValueToEnum.get(""+intValue);
    }

    public final static String[] getStrValues(AustinContext austinContext)
    {
        // A new array on each call, filled in strIndices order so entry i belongs to enums[i].
        String []strValues = new String[strIndices.length];
        for ( int i = 0; i < strIndices.length; i++ )
        {
            strValues[i] = austinContext.
                getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public final static WorkflowDeadlineTypeEnum getEnumFromStrValue(
        AustinContext austinContext, String str) throws AustinException
    {
        for ( int i = 0; i < strIndices.length; i++ )
        {
            // Compares against the current locale's text, so a string taken from another locale
            // will not match.
            if ( austinContext.getMessage(strIndices[i], null).equals(str) )
            {
                return enums[i];
            }
        }
        // Unlike the db name and int lookups, a failed match here throws instead of returning
        // null.
        throw new AustinException(austinContext.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
        new Object[]{str}));
    }

    private WorkflowDeadlineTypeEnum(String tempDbName, int strIndex, int intVal)
    {
        super(tempDbName, strIndex, intVal);
    }
}
