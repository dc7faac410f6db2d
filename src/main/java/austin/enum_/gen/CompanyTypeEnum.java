/*
 * Defines a fixed set of three company-type instances, each carrying a database name, a fixed
 * display string and an int code, and lets callers map between any of these three forms. The
 * parallel arrays are indexed by the int constants, the static block builds three lookup maps from
 * them once at class load, and the newDropDown methods feed the display strings and database names
 * into a selection control.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CompanyTypeEnum extends NonLocalizedEnum
{

  public static final int TRIGO = 0;
  public static final int MARKETPLACE = 1;
  public static final int SUPPLIER = 2;

  public static final String[] dbNames = new String[] {"TRIGO", "MARKETPLACE", "SUPPLIER"};
  public static final String[] nonLocalizedStrValues =new String[] {"T", "M", "S"};
  public static final int[] intValues = new int[] {TRIGO, MARKETPLACE, SUPPLIER};
  /**
   * Entry i is built from element i of each parallel array, so the three arrays must stay in the
   * same order and the int constants must equal their array positions; these arrays are declared
   * above, so they are already initialised when this line runs.
   */
  private static final CompanyTypeEnum[] enums = new CompanyTypeEnum[] { new CompanyTypeEnum(dbNames[TRIGO],nonLocalizedStrValues[TRIGO],intValues[TRIGO]),
  																							  new CompanyTypeEnum(dbNames[MARKETPLACE],nonLocalizedStrValues[MARKETPLACE],intValues[MARKETPLACE]),
  																							  new CompanyTypeEnum(dbNames[SUPPLIER],nonLocalizedStrValues[SUPPLIER],intValues[SUPPLIER])};
  
  public static final CompanyTypeEnum TRIGO_ENUM =  enums[TRIGO];
  public static final CompanyTypeEnum MARKETPLACE_ENUM =  enums[MARKETPLACE];
  public static final CompanyTypeEnum SUPPLIER_ENUM =  enums[SUPPLIER];

	private static Map dbNameToEnum = null;
	private static Map intValueToEnum = null;
	private static Map strValueToEnum = null;

	static
	{
		dbNameToEnum = new HashMap();
		intValueToEnum = new HashMap();
		for(int i = 0; i < dbNames.length; i++)
		{
			dbNameToEnum.put(dbNames[i], enums[i]);
			// Keys are the decimal text of the code, for example 2 becomes "2", so
			// getEnumFromIntValue must convert its argument the same way.
			intValueToEnum.put(intValues[i]+"", enums[i]);
		}
		
		strValueToEnum = new HashMap();
		for(int i = 0; i < dbNames.length; i++)
		{
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}
	
  
	public static final SelectInputCtrl newDropDown(AustinContext context, final String name)
	{
		return newDropDown(context, name, null);
	}
	
	public static final SelectInputCtrl newDropDown(AustinContext context, final String name, final String value)
	{
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
		if(value != null)
		{
			ctrl.setValue(value);
		}
		return ctrl;
	}
  
  public static final CompanyTypeEnum[] getEnums()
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
  
  public static final CompanyTypeEnum getEnumFromDbName(final String dbName)
  {
  	// An unknown or null name returns null rather than failing.
  	return (CompanyTypeEnum)dbNameToEnum.get(dbName);
  }
  
  public static final CompanyTypeEnum getEnumFromIntValue(final int intValue)
  {
  	return (CompanyTypeEnum)intValueToEnum.get(intValue+"");
  }
  
  public static final String[] getStrValues()
  {
  	return nonLocalizedStrValues;
  }
  
  public static final CompanyTypeEnum getEnumFromStrValue(final String strValue)
  {
  	return (CompanyTypeEnum)strValueToEnum.get(strValue);
  }
  
  private CompanyTypeEnum(String dbName, String strValue, int intValue)
  {
	  super(dbName, strValue,intValue);
  }  
}
