/*
 * Defines a single fixed value, IMAGES_URL. Its database code, label key and integer 0 sit alone
 * in one-element parallel arrays. The class builds its one instance, then the named constants,
 * then the code and integer maps. It offers the same conversions and drop-down builder as its
 * sibling classes, each limited to this one entry.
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
public final class SupAttribEnum extends austin.enum_.Enum {

    public static final SelectInputCtrl newDropDown(AustinContext context, String name) {
	return newDropDown(context,name,null);
    }
    /**
     * The resulting control has exactly one option: the localized IMAGES_URL label paired with the
     * code "IMAGES_URL".
     */
    public static final SelectInputCtrl newDropDown(AustinContext context, String name, String defaultValue) {
	SelectInputCtrl si = new SelectInputCtrl(context,name,getStrValues(context),getDbNames());
	if (defaultValue != null)
	    si.setValue(defaultValue);
	return si;
    }

    public static final String[] dbNames = { "IMAGES_URL" };
    public static final int[] strIndices = { 	ResourceList.SUPATTRIBENUM_ENUM_STR_IMAGES_URL  	};
    public static final int[] intValues = new int[] { 0 };
    private static final SupAttribEnum[] enums = { 	new SupAttribEnum(dbNames[0],strIndices[0],intValues[0])  	};

    /**
     * getEnumFromDbName("IMAGES_URL") and getEnumFromIntValue(0) both return IMAGES_URL_ENUM. Any
     * other code or integer returns null.
     */
    public static final SupAttribEnum getEnumFromDbName(String dbName) { return (SupAttribEnum)dbNameToEnum.get(dbName); }
    public static final SupAttribEnum getEnumFromIntValue(int intValue) { return (SupAttribEnum)intValueToEnum.get(intValue+""); }
    /**
     * Only one label is compared. Any other string, including null, throws.
     */
    public static final SupAttribEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException  {
	for (int i=0; i < strIndices.length; ++i) {
	    if (context.getMessage(strIndices[i],null).equals(strValue)) return enums[i];
	}
	throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
    }

    public static final SupAttribEnum IMAGES_URL_ENUM = enums[0];
    public static final int IMAGES_URL = 0;

    public static final SupAttribEnum[] getEnums() { return enums; }
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }
    /**
     * This is a fresh one-element array on each call, holding the label in the context's language.
     */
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
  
    private SupAttribEnum(String dbName, int strIndex, int intValue) {
	super(dbName,strIndex,intValue);
    }
}
