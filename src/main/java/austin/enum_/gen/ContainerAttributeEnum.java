/*
 * Defines eleven container-attribute instances whose display strings are resource indices resolved
 * per request through the AustinContext, rather than fixed text. Each instance pairs a database
 * name, a resource index and an int code taken from the same position of three parallel arrays,
 * and the static block indexes them by database name and by code at class load. Display-string
 * conversion in either direction needs a context: getStrValues resolves every label, newDropDown
 * hands those labels and the database names to a selection control, and getEnumFromStrValue
 * searches the resolved labels, throwing when none match.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ContainerAttributeEnum extends austin.enum_.Enum
{

	public static final int SPEC_ID = 0;
	public static final int SEQUENCE_START = 1;
	public static final int SCRIPT_NAME = 2;
	public static final int PRE_SCRIPT_NAME = 3;
	public static final int POST_SAVE_SCRIPT_NAME = 4;
	public static final int ENTRY_BUILD_SCRIPT = 5;
	public static final int DISPLAY_ATTRIBUTE = 6;
	public static final int CORE_ATTRIBUTE_GROUP = 7;
	public static final int USER_DEFINED_CORE_ATTRIBUTE_GROUP = 8;
	public static final int SCRIPT_RESTRICT_LOCALES = 9;
	public static final int PERSISTENCE_UDL = 10;

	public static final String[] dbNames = new String[] {"SPEC_ID", "SEQUENCE_START", "SCRIPT_NAME", "PRE_SCRIPT_NAME", "POST_SAVE_SCRIPT_NAME", "ENTRY_BUILD_SCRIPT", "DISPLAY_ATTRIBUTE", "CORE_ATTRIBUTE_GROUP", "USER_DEFINED_CORE_ATTRIBUTE_GROUP", "SCRIPT_RESTRICT_LOCALES", "PERSISTENCE_UDL"};
	/**
	 * Holds ResourceList message keys, not text; position i must describe the same entry as
	 * dbNames[i] and intValues[i].
	 */
	public static final int[] strIndices = new int[] 		{ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SPEC_ID, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SEQUENCE_START, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SCRIPT_NAME, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_PRE_SCRIPT_NAME, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_POST_SAVE_SCRIPT_NAME, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_ENTRY_BUILD_SCRIPT, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_DISPLAY_ATTRIBUTE, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_CORE_ATTRIBUTE_GROUP, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_USER_DEFINED_CORE_ATTRIBUTE_GROUP, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_SCRIPT_RESTRICT_LOCALES, ResourceList.CONTAINERATTRIBUTEENUM_ENUM_STR_PERSISTENCE_UDL};
	public static final int[] intValues = new int[] {SPEC_ID, SEQUENCE_START, SCRIPT_NAME, PRE_SCRIPT_NAME, POST_SAVE_SCRIPT_NAME, ENTRY_BUILD_SCRIPT, DISPLAY_ATTRIBUTE, CORE_ATTRIBUTE_GROUP, USER_DEFINED_CORE_ATTRIBUTE_GROUP, SCRIPT_RESTRICT_LOCALES, PERSISTENCE_UDL};
	/**
	 * Built in constant order, so each int constant doubles as the index into enums and the
	 * parallel arrays; the arrays are declared above, so they are already set when this
	 * initialiser runs.
	 */
	private static final ContainerAttributeEnum[] enums = new ContainerAttributeEnum[] 					{
	new ContainerAttributeEnum(dbNames[SPEC_ID], strIndices[SPEC_ID], intValues[SPEC_ID]),
	new ContainerAttributeEnum(dbNames[SEQUENCE_START], strIndices[SEQUENCE_START], intValues[SEQUENCE_START]),
	new ContainerAttributeEnum(dbNames[SCRIPT_NAME], strIndices[SCRIPT_NAME], intValues[SCRIPT_NAME]),
	new ContainerAttributeEnum(dbNames[PRE_SCRIPT_NAME], strIndices[PRE_SCRIPT_NAME], intValues[PRE_SCRIPT_NAME]),
	new ContainerAttributeEnum(dbNames[POST_SAVE_SCRIPT_NAME], strIndices[POST_SAVE_SCRIPT_NAME], intValues[POST_SAVE_SCRIPT_NAME]),
	new ContainerAttributeEnum(dbNames[ENTRY_BUILD_SCRIPT], strIndices[ENTRY_BUILD_SCRIPT], intValues[ENTRY_BUILD_SCRIPT]),
	new ContainerAttributeEnum(dbNames[DISPLAY_ATTRIBUTE], strIndices[DISPLAY_ATTRIBUTE], intValues[DISPLAY_ATTRIBUTE]),
	new ContainerAttributeEnum(dbNames[CORE_ATTRIBUTE_GROUP], strIndices[CORE_ATTRIBUTE_GROUP], intValues[CORE_ATTRIBUTE_GROUP]),
	new ContainerAttributeEnum(dbNames[USER_DEFINED_CORE_ATTRIBUTE_GROUP], strIndices[USER_DEFINED_CORE_ATTRIBUTE_GROUP], intValues[USER_DEFINED_CORE_ATTRIBUTE_GROUP]),
	new ContainerAttributeEnum(dbNames[SCRIPT_RESTRICT_LOCALES], strIndices[SCRIPT_RESTRICT_LOCALES], intValues[SCRIPT_RESTRICT_LOCALES]),
	new ContainerAttributeEnum(dbNames[PERSISTENCE_UDL], strIndices[PERSISTENCE_UDL], intValues[PERSISTENCE_UDL])
	};
	
	/**
	 * These shortcuts read enums after it is filled, which depends on this declaration order.
	 */
	public static final ContainerAttributeEnum SPEC_ID_ENUM =  enums[SPEC_ID];
	public static final ContainerAttributeEnum SEQUENCE_START_ENUM =  enums[SEQUENCE_START];
	public static final ContainerAttributeEnum SCRIPT_NAME_ENUM =  enums[SCRIPT_NAME];
	public static final ContainerAttributeEnum PRE_SCRIPT_NAME_ENUM =  enums[PRE_SCRIPT_NAME];
	public static final ContainerAttributeEnum POST_SAVE_SCRIPT_NAME_ENUM =  enums[POST_SAVE_SCRIPT_NAME];
	public static final ContainerAttributeEnum ENTRY_BUILD_SCRIPT_ENUM =  enums[ENTRY_BUILD_SCRIPT];
	public static final ContainerAttributeEnum DISPLAY_ATTRIBUTE_ENUM =  enums[DISPLAY_ATTRIBUTE];
	public static final ContainerAttributeEnum CORE_ATTRIBUTE_GROUP_ENUM =  enums[CORE_ATTRIBUTE_GROUP];
	public static final ContainerAttributeEnum USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM =  enums[USER_DEFINED_CORE_ATTRIBUTE_GROUP];
	public static final ContainerAttributeEnum SCRIPT_RESTRICT_LOCALES_ENUM =  enums[SCRIPT_RESTRICT_LOCALES];
	public static final ContainerAttributeEnum PERSISTENCE_UDL_ENUM =  enums[PERSISTENCE_UDL];

	private static Map dbNameToEnum = null;
	private static Map intValueToEnum = null;

	/**
	 * Runs after every field initialiser above it, so enums is complete when the maps are filled.
	 */
	static
	{
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for(int i = 0; i < dbNames.length; i++)
		{	
			dbNameToEnum.put(dbNames[i], enums[i]);
			// The code is stored under its decimal text, for example PERSISTENCE_UDL becomes "10".
			intValueToEnum.put(intValues[i]+"", enums[i]);
		}
	}
	
  
	public static final SelectInputCtrl newDropDown(AustinContext context, final String name)
	{
		return newDropDown(context, name, null);
	}
	
	public static final SelectInputCtrl newDropDown(AustinContext context, final String name, final String value)
	{
		// Labels are resolved through the context at each call, so the control shows whatever
		// messages that context returns, in the same order as getDbNames.
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
		// A null value skips setValue.
		if(value != null)
		{
			ctrl.setValue(value);
		}
		return ctrl;
	}
	
  public static final ContainerAttributeEnum[] getEnums()
  {
  	return enums;
  }
  
  public static final String[] getDbNames()
  {
  	return dbNames;
  }
  
  public static final int[] getIntValues()
  {
  	return intValues;
  }
  
  public static final ContainerAttributeEnum getEnumFromDbName(final String dbName)
  {
  	// A name not in dbNames, including null, yields null.
  	return (ContainerAttributeEnum)dbNameToEnum.get(dbName);
  }
  
  public static final ContainerAttributeEnum getEnumFromIntValue(final int intValue)
  {
  	// Uses the same int-to-text conversion as the static block; a code outside 0 to 10 yields
  	// null.
  	return (ContainerAttributeEnum)intValueToEnum.get(intValue+"");
  }
  
  public static final String[] getStrValues(AustinContext context)
  {
  	// A fresh array is built on each call, unlike getDbNames, which returns the shared array.
  	String[] values = new String[strIndices.length];
  	for(int i = 0; i < strIndices.length; i++)
  		values[i] = context.getMessage(strIndices[i], null);
  	return values;
  }
  
  public static final ContainerAttributeEnum getEnumFromStrValue(AustinContext context, final String strValue) throws AustinException
  {
  	// Linear search that resolves every label again for each candidate; the first match wins, so
  	// duplicate labels would resolve to the lower code.
  	for(int i = 0; i < strIndices.length; i++)
  		if(context.getMessage(strIndices[i], null).equals(strValue))
  			return enums[i];
  	// Reached when no label equals strValue, including when strValue is null; the error text is
  	// the ENUM_ERROR_NO_STRING_FOUND message with strValue as its argument.
  	throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] { strValue }));
  }
  
  private ContainerAttributeEnum(String dbName, int strIndex, int intValue)
  {
	  super(dbName, strIndex, intValue);
  }
}
