/*
 * Defines six fixed syndication values, indexes 0 to 2 for content and 3 to 5 for images. Each
 * value comes from the same index of the parallel code, label-key and integer arrays. At class
 * load the arrays build the enums array, the constants point into it, and a static block indexes
 * it by code and by integer string. Callers then map stored codes or integers to instances, map a
 * displayed label back through the context, or build a select control of all six.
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
public final class SyndicationTypeEnum extends austin.enum_.Enum {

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
     * The integer of each code is its position. For example, "IMAGES_DIFF_VERS" is at index 4 and
     * gets intValues[4], which is 4, and IMAGES_DIFF_VERS_ENUM.
     */
    public static final String[] dbNames = { "CONTENT_ALL", "CONTENT_DIFF_VERS", "CONTENT_DIFF_SYND", "IMAGES_ALL", "IMAGES_DIFF_VERS", "IMAGES_DIFF_SYND" };
    public static final int[] strIndices = { 	ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_CONTENT_ALL, 	ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_CONTENT_DIFF_VERS, 	ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_CONTENT_DIFF_SYND, 	ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_IMAGES_ALL, 	ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_IMAGES_DIFF_VERS, 	ResourceList.SYNDICATIONTYPEENUM_ENUM_STR_IMAGES_DIFF_SYND  	};
    public static final int[] intValues = new int[] { 0, 1, 2, 3, 4, 5 };
    private static final SyndicationTypeEnum[] enums = { 	new SyndicationTypeEnum(dbNames[0],strIndices[0],intValues[0]), 	new SyndicationTypeEnum(dbNames[1],strIndices[1],intValues[1]), 	new SyndicationTypeEnum(dbNames[2],strIndices[2],intValues[2]), 	new SyndicationTypeEnum(dbNames[3],strIndices[3],intValues[3]), 	new SyndicationTypeEnum(dbNames[4],strIndices[4],intValues[4]), 	new SyndicationTypeEnum(dbNames[5],strIndices[5],intValues[5])  	};

    public static final SyndicationTypeEnum getEnumFromDbName(String dbName) { return (SyndicationTypeEnum)dbNameToEnum.get(dbName); }
    /**
     * The int is turned into its string form to match the map keys. For example, 5 becomes "5" and
     * gives IMAGES_DIFF_SYND_ENUM, while 6 or -1 gives null.
     */
    public static final SyndicationTypeEnum getEnumFromIntValue(int intValue) { return (SyndicationTypeEnum)intValueToEnum.get(intValue+""); }
    /**
     * The scan stops at the first label equal to strValue, so a label repeated across values would
     * always resolve to the lower index.
     */
    public static final SyndicationTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException  {
	for (int i=0; i < strIndices.length; ++i) {
	    if (context.getMessage(strIndices[i],null).equals(strValue)) return enums[i];
	}
	throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
    }

    public static final SyndicationTypeEnum CONTENT_ALL_ENUM = enums[0];
    public static final int CONTENT_ALL = 0;
    public static final SyndicationTypeEnum CONTENT_DIFF_VERS_ENUM = enums[1];
    public static final int CONTENT_DIFF_VERS = 1;
    public static final SyndicationTypeEnum CONTENT_DIFF_SYND_ENUM = enums[2];
    public static final int CONTENT_DIFF_SYND = 2;
    public static final SyndicationTypeEnum IMAGES_ALL_ENUM = enums[3];
    public static final int IMAGES_ALL = 3;
    public static final SyndicationTypeEnum IMAGES_DIFF_VERS_ENUM = enums[4];
    public static final int IMAGES_DIFF_VERS = 4;
    public static final SyndicationTypeEnum IMAGES_DIFF_SYND_ENUM = enums[5];
    public static final int IMAGES_DIFF_SYND = 5;

    public static final SyndicationTypeEnum[] getEnums() { return enums; }
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }
    /**
     * Labels are filled in strIndices order, so label i lines up with dbNames[i]. newDropDown
     * depends on this pairing.
     */
    public static final String[] getStrValues(AustinContext context) { 
	String[]strValues = new String[strIndices.length];
	for (int i =0; i<strIndices.length; ++i) { strValues[i]=context.getMessage(strIndices[i],null); }
	return strValues;
    }

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
	// The loop is bounded by dbNames.length and reads enums[i] and intValues[i], so those arrays
	// must be at least that long.
	for (int i=0; i < dbNames.length; ++i) {
	    dbNameToEnum.put(dbNames[i],enums[i]);
	    intValueToEnum.put(intValues[i]+"",enums[i]);
	}
    }
  
    private SyndicationTypeEnum(String dbName, int strIndex, int intValue) {
	super(dbName,strIndex,intValue);
    }
}
