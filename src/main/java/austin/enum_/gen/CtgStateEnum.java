/*
 * Defines three category-state instances, each with a one-letter database name, a resource index
 * for its display text and an int code. The static block indexes the instances by database name
 * and by code once at class load, while the display text is resolved through an AustinContext
 * whenever labels are listed, shown in a drop-down or matched back to an instance.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CtgStateEnum extends austin.enum_.Enum
{

	public static final int CURRENT = 0;
	public static final int DELETED = 1;
	public static final int OLD_AND_NOT_CURRENT = 2;

	/**
	 * One-letter database names: "C", "D" and "O" map to CURRENT, DELETED and OLD_AND_NOT_CURRENT
	 * by shared position.
	 */
	public static final String[] dbNames = new String[] {"C", "D", "O"};
	public static final int[] strIndices = new int[] 		{ResourceList.CTGSTATEENUM_ENUM_STR_CURRENT, ResourceList.CTGSTATEENUM_ENUM_STR_DELETED, ResourceList.CTGSTATEENUM_ENUM_STR_OLD_AND_NOT_CURRENT};
	public static final int[] intValues = new int[] {CURRENT, DELETED, OLD_AND_NOT_CURRENT};
	/**
	 * Entries follow the int constants, which must equal their positions for the _ENUM shortcuts
	 * and index lookups to pick the right instance.
	 */
	private static final CtgStateEnum[] enums = new CtgStateEnum[] 					{
	new CtgStateEnum(dbNames[CURRENT], strIndices[CURRENT], intValues[CURRENT]),
	new CtgStateEnum(dbNames[DELETED], strIndices[DELETED], intValues[DELETED]),
	new CtgStateEnum(dbNames[OLD_AND_NOT_CURRENT], strIndices[OLD_AND_NOT_CURRENT], intValues[OLD_AND_NOT_CURRENT])
	};
	
	public static final CtgStateEnum CURRENT_ENUM =  enums[CURRENT];
	public static final CtgStateEnum DELETED_ENUM =  enums[DELETED];
	public static final CtgStateEnum OLD_AND_NOT_CURRENT_ENUM =  enums[OLD_AND_NOT_CURRENT];

	private static Map dbNameToEnum = null;
	private static Map intValueToEnum = null;

	static
	{
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for(int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Codes are keyed as decimal text, for example DELETED is stored under "1".
			intValueToEnum.put(intValues[i]+"", enums[i]);
		}
	}
	
  
	public static final SelectInputCtrl newDropDown(AustinContext context, final String name)
	{
		return newDropDown(context, name, null);
	}
	
	public static final SelectInputCtrl newDropDown(AustinContext context, final String name, final String value)
	{
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames());
		if(value != null)
		{
			ctrl.setValue(value);
		}
		return ctrl;
	}
	
  public static final CtgStateEnum[] getEnums()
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
  
  public static final CtgStateEnum getEnumFromDbName(final String dbName)
  {
  	// For example "O" returns OLD_AND_NOT_CURRENT_ENUM; a lower-case or unknown letter returns
  	// null.
  	return (CtgStateEnum)dbNameToEnum.get(dbName);
  }
  
  public static final CtgStateEnum getEnumFromIntValue(final int intValue)
  {
  	return (CtgStateEnum)intValueToEnum.get(intValue+"");
  }
  
  public static final String[] getStrValues(AustinContext context)
  {
  	String[] values = new String[strIndices.length];
  	for(int i = 0; i < strIndices.length; i++)
  		values[i] = context.getMessage(strIndices[i], null);
  	return values;
  }
  
  public static final CtgStateEnum getEnumFromStrValue(AustinContext context, final String strValue) throws AustinException
  {
  	// Each label is resolved afresh per candidate, so up to three lookups happen before a match or
  	// the exception.
  	for(int i = 0; i < strIndices.length; i++)
  		if(context.getMessage(strIndices[i], null).equals(strValue))
  			return enums[i];
  	// A failed lookup throws an AustinException carrying the ENUM_ERROR_NO_STRING_FOUND message
  	// with strValue as its argument.
  	throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] { strValue }));
  }
  
  private CtgStateEnum(String dbName, int strIndex, int intValue)
  {
	  super(dbName, strIndex, intValue);
  }
}
