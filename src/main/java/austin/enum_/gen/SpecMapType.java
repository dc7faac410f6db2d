/*
 * Defines five fixed map-type values. Each value ties a database code, a localized label key and
 * an integer that sit at the same index of the parallel arrays dbNames, strIndices and intValues.
 * At class load the enums array is built from those arrays first, then the public constants, then
 * the two lookup maps. That is why the declaration order must not change. Lookups by code or by
 * integer go through the maps, lookups by label scan the context's messages, and newDropDown
 * passes labels and codes to a select control.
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
public final class SpecMapType extends austin.enum_.Enum {

    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
	return newDropDown(context,name,null);
    }
    /**
     * Labels are fetched from the caller's context on each call, so the control uses that
     * context's language. The two-argument form passes null, which leaves the control's value
     * unset.
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue) {
	SelectInputCtrl si = new SelectInputCtrl(context,name,getStrValues(context),getDbNames());
	if (defaultValue != null)
	    si.setValue(defaultValue);
	return si;
    }

    public static final String[] dbNames = { "FILE_CAT_MAP", "CAT_MKT_MAP", "FILE_CATALOG_MAP", "CATALOG_MKT_MAP", "CATALOG_CATALOG_MAP" };
    public static final int[] strIndices = { 	ResourceList.SPECMAPTYPE_ENUM_STR_FILE_SPEC_CATALOG_SPEC_MAP, 	ResourceList.SPECMAPTYPE_ENUM_STR_CATALOG_SPEC_MARKET_SPEC_MAP, 	ResourceList.SPECMAPTYPE_ENUM_STR_FILE_SPEC_CATALOG_MAP, 	ResourceList.SPECMAPTYPE_ENUM_STR_CATALOG_MARKET_SPEC_MAP, 	ResourceList.SPECMAPTYPE_ENUM_STR_CATALOG_CATALOG_MAP  	};
    public static final int[] intValues = new int[] { 0, 1, 2, 3, 4 };
    /**
     * Entry i is built from element i of each array, so all three arrays must keep the same length
     * and order. A new value must be appended to every one of them.
     */
    private static final SpecMapType[] enums = { 	new SpecMapType(dbNames[0],strIndices[0],intValues[0]), 	new SpecMapType(dbNames[1],strIndices[1],intValues[1]), 	new SpecMapType(dbNames[2],strIndices[2],intValues[2]), 	new SpecMapType(dbNames[3],strIndices[3],intValues[3]), 	new SpecMapType(dbNames[4],strIndices[4],intValues[4])  	};

    public static final SpecMapType getEnumFromDbName(String dbName) { return (SpecMapType)dbNameToEnum.get(dbName); }
    /**
     * Keys in intValueToEnum are decimal strings, so 3 becomes "3" and finds
     * CATALOG_MARKET_SPEC_MAP_ENUM. Any number outside 0 to 4 returns null rather than throwing.
     */
    public static final SpecMapType getEnumFromIntValue(int intValue) { return (SpecMapType)intValueToEnum.get(intValue+""); }
    public static final SpecMapType getEnumFromStrValue(AustinContext context, String strValue) throws AustinException  {
	for (int i=0; i < strIndices.length; ++i) {
	    // The match is exact and case-sensitive against the label in the context's language. An
	    // unknown label, or null, falls through to the exception below.
	    if (context.getMessage(strIndices[i],null).equals(strValue)) return enums[i];
	}
	throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
    }

    public static final SpecMapType FILE_SPEC_CATALOG_SPEC_MAP_ENUM = enums[0];
    public static final int FILE_SPEC_CATALOG_SPEC_MAP = 0;
    public static final SpecMapType CATALOG_SPEC_MARKET_SPEC_MAP_ENUM = enums[1];
    public static final int CATALOG_SPEC_MARKET_SPEC_MAP = 1;
    public static final SpecMapType FILE_SPEC_CATALOG_MAP_ENUM = enums[2];
    public static final int FILE_SPEC_CATALOG_MAP = 2;
    public static final SpecMapType CATALOG_MARKET_SPEC_MAP_ENUM = enums[3];
    public static final int CATALOG_MARKET_SPEC_MAP = 3;
    public static final SpecMapType CATALOG_CATALOG_MAP_ENUM = enums[4];
    public static final int CATALOG_CATALOG_MAP = 4;

    public static final SpecMapType[] getEnums() { return enums; }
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
  
    private SpecMapType(String dbName, int strIndex, int intValue) {
	super(dbName,strIndex,intValue);
    }
}
