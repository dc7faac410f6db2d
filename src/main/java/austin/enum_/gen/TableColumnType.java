/*
 * Defines two fixed column-type values. The code "Enabled" pairs with the ENABLED label key and
 * integer 0, and the code "INTEGER" pairs with the DISABLE label key and integer 1, each taken
 * from one index of the parallel arrays. Class loading builds the enums array, the constants and
 * the two lookup maps, in that order. Callers convert between code, integer, localized label and
 * instance, or build a two-option select control.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

// ================================
// Auto-generated code; do not modify
// ================================
public final class TableColumnType extends austin.enum_.Enum {

    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
	return newDropDown(context,name,null);
    }
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue) {
	SelectInputCtrl si = new SelectInputCtrl(context,name,getStrValues(context),getDbNames());
	if (defaultValue != null)
	    si.setValue(defaultValue);
	return si;
    }

    /**
     * Codes are matched exactly, so "Enabled" must keep its mixed case and "INTEGER" its upper
     * case for getEnumFromDbName to find them.
     */
    public static final String[] dbNames = { "Enabled", "INTEGER" };
    public static final int[] strIndices = { 	ResourceList.TABLECOLUMNTYPE_ENUM_STR_ENABLED, 	ResourceList.TABLECOLUMNTYPE_ENUM_STR_DISABLE  	};
    public static final int[] intValues = new int[] { 0, 1 };
    private static final TableColumnType[] enums = { 	new TableColumnType(dbNames[0],strIndices[0],intValues[0]), 	new TableColumnType(dbNames[1],strIndices[1],intValues[1])  	};

    /**
     * For example, "ENABLED" or "enabled" returns null, because only "Enabled" is a key.
     */
    public static final TableColumnType getEnumFromDbName(String dbName) { return (TableColumnType)dbNameToEnum.get(dbName); }
    public static final TableColumnType getEnumFromIntValue(int intValue) { return (TableColumnType)intValueToEnum.get(intValue+""); }
    /**
     * At most two labels are compared. An unmatched string, including null, ends in the localized
     * exception.
     */
    public static final TableColumnType getEnumFromStrValue(AustinContext context, String strValue) throws AustinException  {
	for (int i=0; i < strIndices.length; ++i) {
	    if (context.getMessage(strIndices[i],null).equals(strValue)) return enums[i];
	}
	throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
    }

    /**
     * ENABLED is 0 and DISABLE is 1, equal to the enums index of their partners, so
     * getEnumFromIntValue(ENABLED) returns ENABLED_ENUM.
     */
    public static final TableColumnType ENABLED_ENUM = enums[0];
    public static final int ENABLED = 0;
    public static final TableColumnType DISABLE_ENUM = enums[1];
    public static final int DISABLE = 1;

    public static final TableColumnType[] getEnums() { return enums; }
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }
    public static final String[] getStrValues(AustinContext context) { 
	String[]strValues = new String[strIndices.length];
	for (int i =0; i<strIndices.length; ++i) { strValues[i]=context.getMessage(strIndices[i],null); }
	return strValues;
    }

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
	for (int i=0; i < dbNames.length; ++i) {
	    dbNameToEnum.put(dbNames[i],enums[i]);
	    intValueToEnum.put(intValues[i]+"",enums[i]);
	}
    }
  
    private TableColumnType(String dbName, int strIndex, int intValue) {
	super(dbName,strIndex,intValue);
    }
}
