/*
 * Defines three category-access instances with single-letter database names, fixed display words
 * and int codes, and converts among these forms. The static block builds one map per form at class
 * load from the parallel arrays, which must share the order of the int constants, and the
 * newDropDown methods pass the display words and database names to a selection control.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class CtgAccessPrvEnum extends NonLocalizedEnum
{

  public static final int VIEW = 0;
  public static final int EDIT = 1;
  public static final int NONE = 2;

  /**
   * Database names are single letters while the display strings are whole words, for example "E"
   * is stored for EDIT and shown as "EDIT".
   */
  public static final String[] dbNames = new String[] {"V", "E", "N"};
  public static final String[] nonLocalizedStrValues =new String[] {"VIEW", "EDIT", "NONE"};
  public static final int[] intValues = new int[] {VIEW, EDIT, NONE};
  private static final CtgAccessPrvEnum[] enums = new CtgAccessPrvEnum[] { new CtgAccessPrvEnum(dbNames[VIEW],nonLocalizedStrValues[VIEW],intValues[VIEW]),
  																							  new CtgAccessPrvEnum(dbNames[EDIT],nonLocalizedStrValues[EDIT],intValues[EDIT]),
  																							  new CtgAccessPrvEnum(dbNames[NONE],nonLocalizedStrValues[NONE],intValues[NONE])};
  
  public static final CtgAccessPrvEnum VIEW_ENUM =  enums[VIEW];
  public static final CtgAccessPrvEnum EDIT_ENUM =  enums[EDIT];
  public static final CtgAccessPrvEnum NONE_ENUM =  enums[NONE];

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
			intValueToEnum.put(intValues[i]+"", enums[i]);
		}
		
		strValueToEnum = new HashMap();
		for(int i = 0; i < dbNames.length; i++)
		{
			// String lookups use the exact display word, so "edit" in lower case yields null.
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}
	
  
	public static final SelectInputCtrl newDropDown(AustinContext context, final String name)
	{
		return newDropDown(context, name, null);
	}
	
	public static final SelectInputCtrl newDropDown(AustinContext context, final String name, final String value)
	{
		// No context is needed for the labels, as they are fixed.
		SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
		if(value != null)
		{
			ctrl.setValue(value);
		}
		return ctrl;
	}
  
  public static final CtgAccessPrvEnum[] getEnums()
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
  
  public static final CtgAccessPrvEnum getEnumFromDbName(final String dbName)
  {
  	// Expects the letter form, so getEnumFromDbName("EDIT") returns null.
  	return (CtgAccessPrvEnum)dbNameToEnum.get(dbName);
  }
  
  public static final CtgAccessPrvEnum getEnumFromIntValue(final int intValue)
  {
  	// For example getEnumFromIntValue(2) looks up "2" and returns NONE_ENUM; a code outside 0 to 2
  	// yields null.
  	return (CtgAccessPrvEnum)intValueToEnum.get(intValue+"");
  }
  
  public static final String[] getStrValues()
  {
  	return nonLocalizedStrValues;
  }
  
  public static final CtgAccessPrvEnum getEnumFromStrValue(final String strValue)
  {
  	// A null or unknown word returns null.
  	return (CtgAccessPrvEnum)strValueToEnum.get(strValue);
  }
  
  private CtgAccessPrvEnum(String dbName, String strValue, int intValue)
  {
	  super(dbName, strValue,intValue);
  }  
}
