/*
 * Defines nine fixed spec-type values, each built from the entries at one index of the parallel
 * arrays of database codes, label keys and integers. Static fields initialize in textual order:
 * the arrays, then enums, then the named constants, and last the code and integer maps filled by
 * the static block. After that, callers convert between stored code, integer, localized label and
 * instance, or build a select control listing every label with its code.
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
public final class SpecTypeEnum extends austin.enum_.Enum {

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
     * The position of a code fixes its integer and label. For example, "LKP_SPEC" is at index 5,
     * so it pairs with strIndices[5], intValues[5] (which is 5) and enums[5].
     */
    public static final String[] dbNames = { "FILE_SPEC", "CTG_SPEC", "CAT_SPEC", "MKT_SPEC", "ORG_SPEC", "LKP_SPEC", "SCRIPT_INPUT_SPEC", "CAT_TREE_SPEC", "SUB_SPEC" };
    public static final int[] strIndices = { 	ResourceList.SPECTYPEENUM_ENUM_STR_FILE_SPEC, 	ResourceList.SPECTYPEENUM_ENUM_STR_CTG_SPEC, 	ResourceList.SPECTYPEENUM_ENUM_STR_CAT_SPEC, 	ResourceList.SPECTYPEENUM_ENUM_STR_MKT_SPEC, 	ResourceList.SPECTYPEENUM_ENUM_STR_ORG_SPEC, 	ResourceList.SPECTYPEENUM_ENUM_STR_LKP_SPEC, 	ResourceList.SPECTYPEENUM_ENUM_STR_SCRIPT_INPUT_SPEC, 	ResourceList.SPECTYPEENUM_ENUM_STR_CAT_TREE_SPEC, 	ResourceList.SPECTYPEENUM_ENUM_STR_SUB_SPEC  	};
    public static final int[] intValues = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
    private static final SpecTypeEnum[] enums = { 	new SpecTypeEnum(dbNames[0],strIndices[0],intValues[0]), 	new SpecTypeEnum(dbNames[1],strIndices[1],intValues[1]), 	new SpecTypeEnum(dbNames[2],strIndices[2],intValues[2]), 	new SpecTypeEnum(dbNames[3],strIndices[3],intValues[3]), 	new SpecTypeEnum(dbNames[4],strIndices[4],intValues[4]), 	new SpecTypeEnum(dbNames[5],strIndices[5],intValues[5]), 	new SpecTypeEnum(dbNames[6],strIndices[6],intValues[6]), 	new SpecTypeEnum(dbNames[7],strIndices[7],intValues[7]), 	new SpecTypeEnum(dbNames[8],strIndices[8],intValues[8])  	};

    /**
     * This is a HashMap lookup on the exact code. An unknown code, a code in a different case, or
     * null returns null, so callers must check the result.
     */
    public static final SpecTypeEnum getEnumFromDbName(String dbName) { return (SpecTypeEnum)dbNameToEnum.get(dbName); }
    public static final SpecTypeEnum getEnumFromIntValue(int intValue) { return (SpecTypeEnum)intValueToEnum.get(intValue+""); }
    /**
     * Each call fetches the labels again, making up to nine getMessage calls before a match. The
     * exception text is also localized, with strValue passed as its message argument.
     */
    public static final SpecTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException  {
	for (int i=0; i < strIndices.length; ++i) {
	    if (context.getMessage(strIndices[i],null).equals(strValue)) return enums[i];
	}
	throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[]{strValue}));
    }

    /**
     * Each int constant equals the index of its _ENUM partner. For example, SCRIPT_INPUT_SPEC is 6
     * and SCRIPT_INPUT_SPEC_ENUM is enums[6], so the two must be changed together.
     */
    public static final SpecTypeEnum FILE_SPEC_ENUM = enums[0];
    public static final int FILE_SPEC = 0;
    public static final SpecTypeEnum CTG_SPEC_ENUM = enums[1];
    public static final int CTG_SPEC = 1;
    public static final SpecTypeEnum CAT_SPEC_ENUM = enums[2];
    public static final int CAT_SPEC = 2;
    public static final SpecTypeEnum MKT_SPEC_ENUM = enums[3];
    public static final int MKT_SPEC = 3;
    public static final SpecTypeEnum ORG_SPEC_ENUM = enums[4];
    public static final int ORG_SPEC = 4;
    public static final SpecTypeEnum LKP_SPEC_ENUM = enums[5];
    public static final int LKP_SPEC = 5;
    public static final SpecTypeEnum SCRIPT_INPUT_SPEC_ENUM = enums[6];
    public static final int SCRIPT_INPUT_SPEC = 6;
    public static final SpecTypeEnum CAT_TREE_SPEC_ENUM = enums[7];
    public static final int CAT_TREE_SPEC = 7;
    public static final SpecTypeEnum SUB_SPEC_ENUM = enums[8];
    public static final int SUB_SPEC = 8;

    /**
     * These getters hand back the class's own arrays, not copies. Writing into a returned array
     * changes what every later lookup and drop-down sees.
     */
    public static final SpecTypeEnum[] getEnums() { return enums; }
    public static final String[] getDbNames() { return dbNames; }
    public static final int[] getIntValues() { return intValues; }
    public static final String[] getStrValues(AustinContext context) { 
	String[]strValues = new String[strIndices.length];
	for (int i =0; i<strIndices.length; ++i) { strValues[i]=context.getMessage(strIndices[i],null); }
	return strValues;
    }

    /**
     * These map fields must stay above the static block that fills them. If they came later, their
     * initializers would replace the filled maps with empty ones.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    static {
	for (int i=0; i < dbNames.length; ++i) {
	    dbNameToEnum.put(dbNames[i],enums[i]);
	    intValueToEnum.put(intValues[i]+"",enums[i]);
	}
    }
  
    private SpecTypeEnum(String dbName, int strIndex, int intValue) {
	super(dbName,strIndex,intValue);
    }
}
