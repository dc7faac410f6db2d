/*
 * Holds seventeen kinds of node validation failure as shared instances, each pairing a stored
 * name, a label resource index and a code. Three position-aligned arrays build the instances in
 * enums, and the static block indexes them by stored name and by code. The static methods resolve
 * names, codes or localized labels back to instances and build a select control over all
 * seventeen.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class NodeValidationErrEnum extends austin.enum_.Enum
{
	 /**
	  * Codes run from 0 to 16 without gaps and match array positions, so code 8 sits at position 8
	  * and maps to LOOKUP_KEY_RANGE_OVERLAP_ENUM.
	  */
	 public static final int LENGTH = 0;
	 public static final int TYPE = 1;
	 public static final int INVALID_SEQUENCE = 2;
	 public static final int MIN_OCCURENCE = 3;
	 public static final int ATTRIBUTE_CHECKEDOUT = 4;
	 public static final int PATTERN = 5;
	 public static final int VALIDATION_RULE = 6;
	 public static final int INVALID_VALUE_FOR_TYPE = 7;
	 public static final int LOOKUP_KEY_RANGE_OVERLAP = 8;
	 public static final int UNIQUENESS = 9;
	 public static final int VALUE_RULE = 10;
	 public static final int DEFAULT_VALUE = 11;
	 public static final int NON_PERSISTED_ATTRIBUTE_RULE = 12;
	 public static final int CATEGORY_NAME = 13;
	 public static final int CATEGORY_CODE = 14;
	 public static final int RELATIONSHIP = 15;
	 public static final int INVALID_PERIOD = 16;	 
	

    /**
     * Position i here, in strIndices and in intValues must describe the same failure; adding one
     * means appending to all three arrays, to enums and to the constants below at the same
     * position.
     */
    public static final String[] dbNames = new String[]
    {
        "LENGTH", "TYPE", "INVALID_SEQUENCE", "MIN_OCCURENCE", "ATTRIBUTE_CHECKEDOUT", "PATTERN",
		"VALIDATION_RULE", "INVALID_VALUE_FOR_TYPE", "LOOKUP_KEY_RANGE_OVERLAP", "UNIQUENESS",
		"VALUE_RULE", "DEFAULT_VALUE", "NON_PERSISTED_ATTRIBUTE_RULE", "CATEGORY_NAME",
		"CATEGORY_CODE", "RELATIONSHIP", "INVALID_PERIOD"
    };

    /**
     * Label keys resolved per call through AustinContext.getMessage in the caller's context, in
     * the same order as dbNames.
     */
    public static final int[] strIndices = new int[]
    {
        ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_LENGTH,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_TYPE,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_INVALID_SEQUENCE,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_MIN_OCCURENCE,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_ATTRIBUTE_CHECKEDOUT,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_PATTERN,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_VALIDATION_RULE,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_INVALID_VALUE_FOR_TYPE,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_LOOKUP_KEY_RANGE_OVERLAP,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_UNIQUENESS,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_VALUE_RULE,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_DEFAULT_VALUE,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_NON_PERSISTED_ATTRIBUTE_RULE,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_CATEGORY_NAME,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_CATEGORY_CODE,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_RELATIONSHIP,
		ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_INVALID_PERIOD
    };
    
    public static final int[] intValues = new int[]
    {
        LENGTH, TYPE, INVALID_SEQUENCE, MIN_OCCURENCE, ATTRIBUTE_CHECKEDOUT, PATTERN, VALIDATION_RULE, INVALID_VALUE_FOR_TYPE,
        LOOKUP_KEY_RANGE_OVERLAP, UNIQUENESS, VALUE_RULE, DEFAULT_VALUE, NON_PERSISTED_ATTRIBUTE_RULE, CATEGORY_NAME,
        CATEGORY_CODE, RELATIONSHIP, INVALID_PERIOD
    };    
    
    /**
     * Each entry reads position i from all three arrays, so a misaligned array would silently pair
     * a name with the wrong label or code.
     */
    private static final NodeValidationErrEnum[] enums = new NodeValidationErrEnum[]
    {
		new NodeValidationErrEnum(dbNames[0], strIndices[0], intValues[0]),
		new NodeValidationErrEnum(dbNames[1], strIndices[1], intValues[1]),
		new NodeValidationErrEnum(dbNames[2], strIndices[2], intValues[2]),
		new NodeValidationErrEnum(dbNames[3], strIndices[3], intValues[3]),
		new NodeValidationErrEnum(dbNames[4], strIndices[4], intValues[4]),
		new NodeValidationErrEnum(dbNames[5], strIndices[5], intValues[5]),
		new NodeValidationErrEnum(dbNames[6], strIndices[6], intValues[6]),
		new NodeValidationErrEnum(dbNames[7], strIndices[7], intValues[7]),
		new NodeValidationErrEnum(dbNames[8], strIndices[8], intValues[8]),
		new NodeValidationErrEnum(dbNames[9], strIndices[9], intValues[9]),
		new NodeValidationErrEnum(dbNames[10], strIndices[10], intValues[10]),		
		new NodeValidationErrEnum(dbNames[11], strIndices[11], intValues[11]),
		new NodeValidationErrEnum(dbNames[12], strIndices[12], intValues[12]),
		new NodeValidationErrEnum(dbNames[13], strIndices[13], intValues[13]),
		new NodeValidationErrEnum(dbNames[14], strIndices[14], intValues[14]),
		new NodeValidationErrEnum(dbNames[15], strIndices[15], intValues[15]),
		new NodeValidationErrEnum(dbNames[16], strIndices[16], intValues[16])
    };

    /**
     * Aliases into enums by position, so these return the same objects as the lookup methods.
     */
    public static final NodeValidationErrEnum LENGTH_ENUM = enums[0];
	public static final NodeValidationErrEnum TYPE_ENUM = enums[1];
	public static final NodeValidationErrEnum INVALID_SEQUENCE_ENUM = enums[2];
	public static final NodeValidationErrEnum MIN_OCCURENCE_ENUM = enums[3];
	public static final NodeValidationErrEnum ATTRIBUTE_CHECKEDOUT_ENUM = enums[4];
	public static final NodeValidationErrEnum PATTERN_ENUM = enums[5];
	public static final NodeValidationErrEnum VALIDATION_RULE_ENUM = enums[6];
	public static final NodeValidationErrEnum INVALID_VALUE_FOR_TYPE_ENUM = enums[7];
	public static final NodeValidationErrEnum LOOKUP_KEY_RANGE_OVERLAP_ENUM = enums[8];
	public static final NodeValidationErrEnum UNIQUENESS_ENUM = enums[9];
	public static final NodeValidationErrEnum VALUE_RULE_ENUM = enums[10];
	public static final NodeValidationErrEnum DEFAULT_VALUE_ENUM = enums[11];
	public static final NodeValidationErrEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM = enums[12];
	public static final NodeValidationErrEnum CATEGORY_NAME_ENUM = enums[13];
	public static final NodeValidationErrEnum CATEGORY_CODE_ENUM = enums[14];
	public static final NodeValidationErrEnum RELATIONSHIP_ENUM = enums[15];
	public static final NodeValidationErrEnum INVALID_PERIOD_ENUM = enums[16];	

    /**
     * Raw maps filled once; the code map uses string keys, so code 12 is stored under "12".
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    /**
     * Must stay below the arrays and enums, since static initializers run in textual order and
     * would otherwise read null.
     */
    static
    {
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);

            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    {
        return newDropDown(ctx, name, null);
    }

    /**
     * Labels and stored names are passed in matching order, so the control's i-th option shows the
     * i-th label for the i-th name; setValue runs only for a non-null value.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
    {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,
            getStrValues(ctx), getDbNames());

        if (value != null)
        {
            ctrl.setValue(value);
        }

        return ctrl;
    }

    /**
     * Returns the shared array, not a copy; writes by a caller would be seen by every later
     * caller.
     */
    public static final NodeValidationErrEnum[] getEnums()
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

    /**
     * Plain map lookup: an unknown or null name returns null rather than throwing.
     */
    public static final NodeValidationErrEnum getEnumFromDbName(String dbName)
    {
        return (NodeValidationErrEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Builds the key the same way as at load, so 16 becomes "16" and finds INVALID_PERIOD_ENUM; a
     * negative or larger code returns null.
     */
    public static final NodeValidationErrEnum getEnumFromIntValue(int intValue)
    {
        return (NodeValidationErrEnum) intValueToEnum.get(intValue + "");
    }

    /**
     * Allocates a new array each call and resolves all seventeen labels in dbNames order.
     */
    public static final String[] getStrValues(AustinContext ctx)
    {
        String[] strValues = new String[strIndices.length];

        for (int i = 0; i < strIndices.length; i++)
        {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }

        return strValues;
    }

    /**
     * Resolves each label again and tests exact, case-sensitive equality; if two labels resolve
     * alike, the lower position wins. With no match, it throws an AustinException whose localized
     * message includes the value.
     */
    public static final NodeValidationErrEnum getEnumFromStrValue(AustinContext ctx, String value)
        throws AustinException
    {
        for (int i = 0; i < strIndices.length; i++)
        {
            String strValue = ctx.getMessage(strIndices[i], null);

            if (strValue.equals(value))
            {
                return enums[i];
            }
        }

        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
            new Object[] { value }));
    }    

    private NodeValidationErrEnum(String dbName, int strIndex, int intValue)
    {
        super(dbName, strIndex, intValue);
    }
}
