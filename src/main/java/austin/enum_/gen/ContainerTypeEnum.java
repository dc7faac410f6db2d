/*
 * Defines two container-type instances, each with a database name, a resource index for its
 * display text and an int code. The parallel arrays, indexed by the int constants, feed the
 * instance array; the static block then indexes the instances by database name and by code, while
 * display-text conversion goes through an AustinContext on each call.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ContainerTypeEnum extends austin.enum_.Enum
{

	public static final int CATALOG = 0;
	public static final int CATEGORY_TREE = 1;

	public static final String[] dbNames = new String[] {"CATALOG", "CATEGORY_TREE"};
	public static final int[] strIndices = new int[] 		{ResourceList.CONTAINERTYPEENUM_ENUM_STR_CATALOG, ResourceList.CONTAINERTYPEENUM_ENUM_STR_CATEGORY_TREE};
	public static final int[] intValues = new int[] {CATALOG, CATEGORY_TREE};
	/**
	 * Position i of dbNames, strIndices and intValues forms entry i, so all three arrays must be
	 * kept in the same order.
	 */
	private static final ContainerTypeEnum[] enums = new ContainerTypeEnum[] 					{
	new ContainerTypeEnum(dbNames[CATALOG], strIndices[CATALOG], intValues[CATALOG]),
	new ContainerTypeEnum(dbNames[CATEGORY_TREE], strIndices[CATEGORY_TREE], intValues[CATEGORY_TREE])
	};
	
	public static final ContainerTypeEnum CATALOG_ENUM =  enums[CATALOG];
	public static final ContainerTypeEnum CATEGORY_TREE_ENUM =  enums[CATEGORY_TREE];

	private static Map dbNameToEnum = null;
	private static Map intValueToEnum = null;

	static
	{
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for(int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Codes are keyed as text, for example CATEGORY_TREE becomes "1", matching the
			// conversion in getEnumFromIntValue.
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
	
  public static final ContainerTypeEnum[] getEnums()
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
  
  public static final ContainerTypeEnum getEnumFromDbName(final String dbName)
  {
  	return (ContainerTypeEnum)dbNameToEnum.get(dbName);
  }
  
  public static final ContainerTypeEnum getEnumFromIntValue(final int intValue)
  {
  	// Returns null for any code other than 0 or 1.
  	return (ContainerTypeEnum)intValueToEnum.get(intValue+"");
  }
  
  public static final String[] getStrValues(AustinContext context)
  {
  	String[] values = new String[strIndices.length];
  	for(int i = 0; i < strIndices.length; i++)
  		values[i] = context.getMessage(strIndices[i], null);
  	return values;
  }
  
  public static final ContainerTypeEnum getEnumFromStrValue(AustinContext context, final String strValue) throws AustinException
  {
  	// Compares against each label resolved through the context, so a match depends on that
  	// context's messages; for example a strValue equal to the CATALOG label returns CATALOG_ENUM.
  	for(int i = 0; i < strIndices.length; i++)
  		if(context.getMessage(strIndices[i], null).equals(strValue))
  			return enums[i];
  	// No match, including a null strValue, throws rather than returning null, unlike the other
  	// lookups.
  	throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] { strValue }));
  }
  
  private ContainerTypeEnum(String dbName, int strIndex, int intValue)
  {
	  super(dbName, strIndex, intValue);
  }
}
