/*
 * Defines a fixed set of 45 schema facet values, each joining a database name, a resource message
 * index for its localized label and an integer code, kept in three parallel arrays where one index
 * always means one value. When the class loads, the arrays are filled first, then each instance is
 * built from the entries at its index, then the named constants are taken from that instance
 * array, and finally a static block fills two hash maps for lookup by database name and by integer
 * code. Lookup by localized label instead scans the message indices and resolves each one through
 * the caller's AustinContext. The drop-down builder uses the same resolution for its labels.
 * Adding or reordering a value means changing all three arrays, the instance array and the int
 * constants together, in the same order.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the private constructor creates instances, so the 45 objects in the instance array are the
 * only ones, and code can compare them by reference.
 */
public final class SchemaFacetEnum
    extends austin.enum_.Enum
{

    // Utility methods:

    public final static SelectInputCtrl newDropDown(
        final AustinContext appContext,
        final String name)
    {
        // Delegates with a null selection, so the control comes back exactly as the three-argument
        // overload builds it, with no call to setValue.
        return newDropDown(appContext, name, null);
    }


    /**
     * Builds a select control whose option labels are localized for the given context and whose
     * parallel entries are the database names, so position i in both arrays is the same facet.
     */
    public final static SelectInputCtrl newDropDown(
        final AustinContext appContext,
        final String name,
        final String selected)
    {
        // Labels are resolved fresh on each call, so the control follows the locale of the context
        // passed in rather than any earlier one.
        final String[] strValues = getStrValues(appContext);
        final String[] dbNames = getDbNames();
        // Both arrays have 45 entries in the same order, which keeps each label next to its own
        // database name inside the control.
        final SelectInputCtrl selectInputCtrl =
            new SelectInputCtrl(appContext, name, strValues, dbNames);
        // The setValue call happens only for a non-null selection. Null leaves the control
        // unchanged, so callers with no current value can pass null without building a special
        // case.
        if (selected != null)
        {
            selectInputCtrl.setValue(selected);
        }
        return selectInputCtrl;
    }


    /**
     * Returns the class's own array, not a copy, ordered so that element i has integer code i.
     */
    public final static SchemaFacetEnum[] getEnums()
    {
        return enums;
    }


    /**
     * Returns the same public array that the static block used as the map keys. Writing to it
     * afterwards does not change the entries already stored in the name map.
     */
    public final static String[] getDbNames()
    {
        return dbNames;
    }


    /**
     * Returns the shared array of integer codes, where each entry equals its own index, 0 through
     * 44.
     */
    public final static int[] getIntValues()
    {
        return intValues;
    }


    /**
     * Looks up a hash map filled once at class load. A name that is not one of the 45, including
     * null, is not a key, so the result is null rather than an exception. For example, "PATTERN"
     * gives the instance at index 15.
     */
    public final static SchemaFacetEnum getEnumFromDbName(
        final String dbName)
    {
        // The map is a raw type, so the stored Object has to be cast back. Every value put into it
        // is a SchemaFacetEnum, so the cast cannot fail.
        return (SchemaFacetEnum) dbNameToEnum.get(dbName);
    }


    /**
     * Finds the instance for an integer code by way of its decimal string, because the static
     * block keys this map with Integer.toString.
     */
    public final static
        SchemaFacetEnum getEnumFromIntValue(
            final int intValue)
    {
        // For example, 5 becomes the key "5" and gives the MAXLENGTH instance. A code outside 0 to
        // 44, such as 45 or -1, has no key, so the method returns null.
        return (SchemaFacetEnum)
            intValueToEnum.get(Integer.toString(intValue));
    }


    /**
     * Builds a new array on each call, with one label per message index in array order, so entry i
     * is the label for integer code i.
     */
    public final static String[] getStrValues(
        final AustinContext appContext)
    {
        final String[] strValues =
            new String[SchemaFacetEnum.strIndices.length];
        for (int i = 0; i < SchemaFacetEnum.strIndices.length; i++)
        {
            // A null argument array means the message is resolved with no placeholder values to
            // fill in.
            strValues[i] = appContext.getMessage(
                SchemaFacetEnum.strIndices[i],
                (Object[]) null);
        }
        return strValues;
    }


    /**
     * Does the reverse of getStrValues. It compares the given text with each localized label in
     * index order, so the match depends on the locale of the context passed in.
     */
    public final static
        SchemaFacetEnum getEnumFromStrValue(
            final AustinContext appContext,
            final String strValue)
        throws AustinException
    {
        for (int i = 0; i < SchemaFacetEnum.strIndices.length; i++)
        {
            // Each label is resolved again on every pass, so one lookup can make up to 45 message
            // calls. The comparison is exact and case-sensitive: a label with different case or
            // extra spaces does not match.
            if (appContext.getMessage(
                SchemaFacetEnum.strIndices[i],
                    (Object[]) null).equals(strValue))
            {
                // Depends on strIndices and the instance array sharing positions. If two labels
                // resolved to the same text, the one with the lower index would always be
                // returned.
                return enums[i];
            }
        }
        // Reached when no label matches, including when strValue is null, because equals(null) is
        // false. The error text is itself localized, with the unmatched string as its only
        // argument.
        throw new AustinException(
            appContext.getMessage(
                ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                    new Object[] { strValue }));
    }


    // Fields:

    public final static String[] dbNames =
    {
        "CATEGORY_DELIMITER",                   // 0
        "DEFAULT_VALUE",                        // 1
        "DURATION",                             // 2
        "ENCODING",                             // 3
        "LINK_TO_CATALOG",                      // 4
        "MAXLENGTH",                            // 5
        "MAX_EXCLUSIVE",                        // 6
        "MAX_INCLUSIVE",                        // 7
        "MAX_OCCURRENCE",                       // 8
        "MINLENGTH",                            // 9
        "MIN_EXCLUSIVE",                        // 10
        "MIN_INCLUSIVE",                        // 11
        "MIN_OCCURRENCE",                       // 12
        "NAME",                                 // 13
        "NUMBER_ENUMERATION",                   // 14
        "PATTERN",                              // 15
        "PERIOD",                               // 16
        "PRECISION",                            // 17
        "SCALE",                                // 18
        "STRING_ENUMERATION",                   // 19
        "TYPE",                                 // 20
        "WHITESPACE",                           // 21
        "VALIDATION_RULE",                      // 22
        "VALUE_RULE",                           // 23
        "NON_PERSISTED_ATTRIBUTE_RULE",         // 24
        "STRING_ENUMERATION_RULE",              // 25
        "EDITABLE",                             // 26
        "UNIQUE",                               // 27
        "LOOKUP_TABLE",                         // 28
        "SEQUENCE_NAME",                        // 29
        "SEQUENCE_INCREMENT",                   // 30
        "SEQUENCE_START",                       // 31
        "GROUP",                                // 32
        "DATE_FORMAT",                          // 33
        "LANGUAGE_CODE",                        // 34
        "COUNTRY_CODE",                         // 35
        "LOCALIZED",                            // 36
        "LOCALE_IDENTIFIER",                    // 37
        "LOCALE_NODE",                          // 38
        "DISPLAY_NAME",                         // 39
        "HELP_URL",                             // 40
        "HIDDEN",                               // 41
        "NON_PERSISTED",                        // 42
        "OCCURRENCES_TO_DISPLAY",               // 43
        "OCCURRENCE_ORDERING_NODE",             // 44
    };

    /**
     * Message indices in the same order as dbNames, one per facet. Each is resolved through
     * AustinContext.getMessage into the label shown to users.
     */
    public final static int[] strIndices =
    {
        ResourceList.SCHEMAFACETENUM_ENUM_STR_CATEGORY_DELIMITER,            // 0
        ResourceList.SCHEMAFACETENUM_ENUM_STR_DEFAULT_VALUE,                 // 1
        ResourceList.SCHEMAFACETENUM_ENUM_STR_DURATION,                      // 2
        ResourceList.SCHEMAFACETENUM_ENUM_STR_ENCODING,                      // 3
        ResourceList.SCHEMAFACETENUM_ENUM_STR_LINK_TO_CATALOG,               // 4
        ResourceList.SCHEMAFACETENUM_ENUM_STR_MAXLENGTH,                     // 5
        ResourceList.SCHEMAFACETENUM_ENUM_STR_MAX_EXCLUSIVE,                 // 6
        ResourceList.SCHEMAFACETENUM_ENUM_STR_MAX_INCLUSIVE,                 // 7
        ResourceList.SCHEMAFACETENUM_ENUM_STR_MAX_OCCURRENCE,                // 8
        ResourceList.SCHEMAFACETENUM_ENUM_STR_MINLENGTH,                     // 9
        ResourceList.SCHEMAFACETENUM_ENUM_STR_MIN_EXCLUSIVE,                 // 10
        ResourceList.SCHEMAFACETENUM_ENUM_STR_MIN_INCLUSIVE,                 // 11
        ResourceList.SCHEMAFACETENUM_ENUM_STR_MIN_OCCURRENCE,                // 12
        ResourceList.SCHEMAFACETENUM_ENUM_STR_NAME,                          // 13
        ResourceList.SCHEMAFACETENUM_ENUM_STR_NUMBER_ENUMERATION,            // 14
        ResourceList.SCHEMAFACETENUM_ENUM_STR_PATTERN,                       // 15
        ResourceList.SCHEMAFACETENUM_ENUM_STR_PERIOD,                        // 16
        ResourceList.SCHEMAFACETENUM_ENUM_STR_PRECISION,                     // 17
        ResourceList.SCHEMAFACETENUM_ENUM_STR_SCALE,                         // 18
        ResourceList.SCHEMAFACETENUM_ENUM_STR_STRING_ENUMERATION,            // 19
        ResourceList.SCHEMAFACETENUM_ENUM_STR_TYPE,                          // 20
        ResourceList.SCHEMAFACETENUM_ENUM_STR_WHITESPACE,                    // 21
        ResourceList.SCHEMAFACETENUM_ENUM_STR_VALIDATION_RULE,               // 22
        ResourceList.SCHEMAFACETENUM_ENUM_STR_VALUE_RULE,                    // 23
        ResourceList.SCHEMAFACETENUM_ENUM_STR_NON_PERSISTED_ATTRIBUTE_RULE,  // 24
        ResourceList.SCHEMAFACETENUM_ENUM_STR_STRING_ENUMERATION_RULE,       // 25
        ResourceList.SCHEMAFACETENUM_ENUM_STR_EDITABLE,                      // 26
        ResourceList.SCHEMAFACETENUM_ENUM_STR_UNIQUE,                        // 27
        ResourceList.SCHEMAFACETENUM_ENUM_STR_LOOKUP_TABLE,                  // 28
        ResourceList.SCHEMAFACETENUM_ENUM_STR_SEQUENCE_NAME,                 // 29
        ResourceList.SCHEMAFACETENUM_ENUM_STR_SEQUENCE_INCREMENT,            // 30
        ResourceList.SCHEMAFACETENUM_ENUM_STR_SEQUENCE_START,                // 31
        ResourceList.SCHEMAFACETENUM_ENUM_STR_GROUP,                         // 32
        ResourceList.SCHEMAFACETENUM_ENUM_STR_DATE_FORMAT,                   // 33
        ResourceList.SCHEMAFACETENUM_ENUM_STR_LANGUAGE_CODE,                 // 34
        ResourceList.SCHEMAFACETENUM_ENUM_STR_COUNTRY_CODE,                  // 35
        ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALIZED,                     // 36
        ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALE_IDENTIFIER,             // 37
        ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALE_NODE,                   // 38
        ResourceList.SCHEMAFACETENUM_ENUM_STR_DISPLAY_NAME,                  // 39
        ResourceList.SCHEMAFACETENUM_ENUM_STR_HELP_URL,                      // 40
        ResourceList.SCHEMAFACETENUM_ENUM_STR_HIDDEN,                        // 41
        ResourceList.SCHEMAFACETENUM_ENUM_STR_NON_PERSISTED,                 // 42
        ResourceList.SCHEMAFACETENUM_ENUM_STR_OCCURRENCES_TO_DISPLAY,        // 43
        ResourceList.SCHEMAFACETENUM_ENUM_STR_OCCURRENCE_ORDERING_NODE,      // 44
    };

    /**
     * Integer codes that equal their positions. The int constants below repeat these numbers, so
     * enums[TYPE] and the code lookup for 20 give the same instance.
     */
    public final static int[] intValues =
    {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
        10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
        20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
        30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
        40, 41, 42, 43, 44,
    };

    /**
     * Must be declared after the three arrays it reads. Static fields are set in the order they
     * appear in the source, so placing this earlier would index into arrays that are still null
     * and fail when the class loads.
     */
    private static final
        SchemaFacetEnum enums[] =
        {
        new SchemaFacetEnum(
            dbNames[0],
            strIndices[0],
            intValues[0]),
        new SchemaFacetEnum(
            dbNames[1],
            strIndices[1],
            intValues[1]),
        new SchemaFacetEnum(
            dbNames[2],
            strIndices[2],
            intValues[2]),
        new SchemaFacetEnum(
            dbNames[3],
            strIndices[3],
            intValues[3]),
        new SchemaFacetEnum(
            dbNames[4],
            strIndices[4],
            intValues[4]),
        new SchemaFacetEnum(
            dbNames[5],
            strIndices[5],
            intValues[5]),
        new SchemaFacetEnum(
            dbNames[6],
            strIndices[6],
            intValues[6]),
        new SchemaFacetEnum(
            dbNames[7],
            strIndices[7],
            intValues[7]),
        new SchemaFacetEnum(
            dbNames[8],
            strIndices[8],
            intValues[8]),
        new SchemaFacetEnum(
            dbNames[9],
            strIndices[9],
            intValues[9]),
        new SchemaFacetEnum(
            dbNames[10],
            strIndices[10],
            intValues[10]),
        new SchemaFacetEnum(
            dbNames[11],
            strIndices[11],
            intValues[11]),
        new SchemaFacetEnum(
            dbNames[12],
            strIndices[12],
            intValues[12]),
        new SchemaFacetEnum(
            dbNames[13],
            strIndices[13],
            intValues[13]),
        new SchemaFacetEnum(
            dbNames[14],
            strIndices[14],
            intValues[14]),
        new SchemaFacetEnum(
            dbNames[15],
            strIndices[15],
            intValues[15]),
        new SchemaFacetEnum(
            dbNames[16],
            strIndices[16],
            intValues[16]),
        new SchemaFacetEnum(
            dbNames[17],
            strIndices[17],
            intValues[17]),
        new SchemaFacetEnum(
            dbNames[18],
            strIndices[18],
            intValues[18]),
        new SchemaFacetEnum(
            dbNames[19],
            strIndices[19],
            intValues[19]),
        new SchemaFacetEnum(
            dbNames[20],
            strIndices[20],
            intValues[20]),
        new SchemaFacetEnum(
            dbNames[21],
            strIndices[21],
            intValues[21]),
        new SchemaFacetEnum(
            dbNames[22],
            strIndices[22],
            intValues[22]),
        new SchemaFacetEnum(
            dbNames[23],
            strIndices[23],
            intValues[23]),
        new SchemaFacetEnum(
            dbNames[24],
            strIndices[24],
            intValues[24]),
        new SchemaFacetEnum(
            dbNames[25],
            strIndices[25],
            intValues[25]),
        new SchemaFacetEnum(
            dbNames[26],
            strIndices[26],
            intValues[26]),
        new SchemaFacetEnum(
            dbNames[27],
            strIndices[27],
            intValues[27]),
        new SchemaFacetEnum(
            dbNames[28],
            strIndices[28],
            intValues[28]),
        new SchemaFacetEnum(
            dbNames[29],
            strIndices[29],
            intValues[29]),
        new SchemaFacetEnum(
            dbNames[30],
            strIndices[30],
            intValues[30]),
        new SchemaFacetEnum(
            dbNames[31],
            strIndices[31],
            intValues[31]),
        new SchemaFacetEnum(
            dbNames[32],
            strIndices[32],
            intValues[32]),
        new SchemaFacetEnum(
            dbNames[33],
            strIndices[33],
            intValues[33]),
        new SchemaFacetEnum(
            dbNames[34],
            strIndices[34],
            intValues[34]),
        new SchemaFacetEnum(
            dbNames[35],
            strIndices[35],
            intValues[35]),
        new SchemaFacetEnum(
            dbNames[36],
            strIndices[36],
            intValues[36]),
        new SchemaFacetEnum(
            dbNames[37],
            strIndices[37],
            intValues[37]),
        new SchemaFacetEnum(
            dbNames[38],
            strIndices[38],
            intValues[38]),
        new SchemaFacetEnum(
            dbNames[39],
            strIndices[39],
            intValues[39]),
        new SchemaFacetEnum(
            dbNames[40],
            strIndices[40],
            intValues[40]),
        new SchemaFacetEnum(
            dbNames[41],
            strIndices[41],
            intValues[41]),
        new SchemaFacetEnum(
            dbNames[42],
            strIndices[42],
            intValues[42]),
        new SchemaFacetEnum(
            dbNames[43],
            strIndices[43],
            intValues[43]),
        new SchemaFacetEnum(
            dbNames[44],
            strIndices[44],
            intValues[44])
        };

    /**
     * Each constant is both an index into the instance array and the integer code of that facet,
     * because every entry of intValues equals its position.
     */
    public final static int CATEGORY_DELIMITER                          = 0;
    public final static int DEFAULT_VALUE                               = 1;
    public final static int DURATION                                    = 2;
    public final static int ENCODING                                    = 3;
    public final static int LINK_TO_CATALOG                             = 4;
    public final static int MAXLENGTH                                   = 5;
    public final static int MAX_EXCLUSIVE                               = 6;
    public final static int MAX_INCLUSIVE                               = 7;
    public final static int MAX_OCCURRENCE                              = 8;
    public final static int MINLENGTH                                   = 9;
    public final static int MIN_EXCLUSIVE                               = 10;
    public final static int MIN_INCLUSIVE                               = 11;
    public final static int MIN_OCCURRENCE                              = 12;
    public final static int NAME                                        = 13;
    public final static int NUMBER_ENUMERATION                          = 14;
    public final static int PATTERN                                     = 15;
    public final static int PERIOD                                      = 16;
    public final static int PRECISION                                   = 17;
    public final static int SCALE                                       = 18;
    public final static int STRING_ENUMERATION                          = 19;
    public final static int TYPE                                        = 20;
    public final static int WHITESPACE                                  = 21;
    public final static int VALIDATION_RULE                             = 22;
    public final static int VALUE_RULE                                  = 23;
    public final static int NON_PERSISTED_ATTRIBUTE_RULE                = 24;
    public final static int STRING_ENUMERATION_RULE                     = 25;
    public final static int EDITABLE                                    = 26;
    public final static int UNIQUE                                      = 27;
    public final static int LOOKUP_TABLE                                = 28;
    public final static int SEQUENCE_NAME                               = 29;
    public final static int SEQUENCE_INCREMENT                          = 30;
    public final static int SEQUENCE_START                              = 31;
    public final static int GROUP                                       = 32;
    public final static int DATE_FORMAT                                 = 33;
    public final static int LANGUAGE_CODE                               = 34;
    public final static int COUNTRY_CODE                                = 35;
    public final static int LOCALIZED                                   = 36;
    public final static int LOCALE_IDENTIFIER                           = 37;
    public final static int LOCALE_NODE                                 = 38;
    public final static int DISPLAY_NAME                                = 39;
    public final static int HELP_URL                                    = 40;
    public final static int HIDDEN                                      = 41;
    public final static int NON_PERSISTED                               = 42;
    public final static int OCCURRENCES_TO_DISPLAY                      = 43;
    public final static int OCCURRENCE_ORDERING_NODE                    = 44;

    /**
     * These named instances are read straight from the instance array, so they are the same
     * objects that the lookup methods return. They depend on that array being filled above them.
     */
    public final static SchemaFacetEnum CATEGORY_DELIMITER_ENUM =
        enums[CATEGORY_DELIMITER];
    public final static SchemaFacetEnum DEFAULT_VALUE_ENUM =
        enums[DEFAULT_VALUE];
    public final static SchemaFacetEnum DURATION_ENUM =
        enums[DURATION];
    public final static SchemaFacetEnum ENCODING_ENUM =
        enums[ENCODING];
    public final static SchemaFacetEnum LINK_TO_CATALOG_ENUM =
        enums[LINK_TO_CATALOG];
    public final static SchemaFacetEnum MAXLENGTH_ENUM =
        enums[MAXLENGTH];
    public final static SchemaFacetEnum MAX_EXCLUSIVE_ENUM =
        enums[MAX_EXCLUSIVE];
    public final static SchemaFacetEnum MAX_INCLUSIVE_ENUM =
        enums[MAX_INCLUSIVE];
    public final static SchemaFacetEnum MAX_OCCURRENCE_ENUM =
        enums[MAX_OCCURRENCE];
    public final static SchemaFacetEnum MINLENGTH_ENUM =
        enums[MINLENGTH];
    public final static SchemaFacetEnum MIN_EXCLUSIVE_ENUM =
        enums[MIN_EXCLUSIVE];
    public final static SchemaFacetEnum MIN_INCLUSIVE_ENUM =
        enums[MIN_INCLUSIVE];
    public final static SchemaFacetEnum MIN_OCCURRENCE_ENUM =
        enums[MIN_OCCURRENCE];
    public final static SchemaFacetEnum NAME_ENUM =
        enums[NAME];
    public final static SchemaFacetEnum NUMBER_ENUMERATION_ENUM =
        enums[NUMBER_ENUMERATION];
    public final static SchemaFacetEnum PATTERN_ENUM =
        enums[PATTERN];
    public final static SchemaFacetEnum PERIOD_ENUM =
        enums[PERIOD];
    public final static SchemaFacetEnum PRECISION_ENUM =
        enums[PRECISION];
    public final static SchemaFacetEnum SCALE_ENUM =
        enums[SCALE];
    public final static SchemaFacetEnum STRING_ENUMERATION_ENUM =
        enums[STRING_ENUMERATION];
    public final static SchemaFacetEnum TYPE_ENUM =
        enums[TYPE];
    public final static SchemaFacetEnum WHITESPACE_ENUM =
        enums[WHITESPACE];
    public final static SchemaFacetEnum VALIDATION_RULE_ENUM =
        enums[VALIDATION_RULE];
    public final static SchemaFacetEnum VALUE_RULE_ENUM =
        enums[VALUE_RULE];
    public final static SchemaFacetEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM =
        enums[NON_PERSISTED_ATTRIBUTE_RULE];
    public final static SchemaFacetEnum STRING_ENUMERATION_RULE_ENUM =
        enums[STRING_ENUMERATION_RULE];
    public final static SchemaFacetEnum EDITABLE_ENUM =
        enums[EDITABLE];
    public final static SchemaFacetEnum UNIQUE_ENUM =
        enums[UNIQUE];
    public final static SchemaFacetEnum LOOKUP_TABLE_ENUM =
        enums[LOOKUP_TABLE];
    public final static SchemaFacetEnum SEQUENCE_NAME_ENUM =
        enums[SEQUENCE_NAME];
    public final static SchemaFacetEnum SEQUENCE_INCREMENT_ENUM =
        enums[SEQUENCE_INCREMENT];
    public final static SchemaFacetEnum SEQUENCE_START_ENUM =
        enums[SEQUENCE_START];
    public final static SchemaFacetEnum GROUP_ENUM =
        enums[GROUP];
    public final static SchemaFacetEnum DATE_FORMAT_ENUM =
        enums[DATE_FORMAT];
    public final static SchemaFacetEnum LANGUAGE_CODE_ENUM =
        enums[LANGUAGE_CODE];
    public final static SchemaFacetEnum COUNTRY_CODE_ENUM =
        enums[COUNTRY_CODE];
    public final static SchemaFacetEnum LOCALIZED_ENUM =
        enums[LOCALIZED];
    public final static SchemaFacetEnum LOCALE_IDENTIFIER_ENUM =
        enums[LOCALE_IDENTIFIER];
    public final static SchemaFacetEnum LOCALE_NODE_ENUM =
        enums[LOCALE_NODE];
    public final static SchemaFacetEnum DISPLAY_NAME_ENUM =
        enums[DISPLAY_NAME];
    public final static SchemaFacetEnum HELP_URL_ENUM =
        enums[HELP_URL];
    public final static SchemaFacetEnum HIDDEN_ENUM =
        enums[HIDDEN];
    public final static SchemaFacetEnum NON_PERSISTED_ENUM =
        enums[NON_PERSISTED];
    public final static SchemaFacetEnum OCCURRENCES_TO_DISPLAY_ENUM =
        enums[OCCURRENCES_TO_DISPLAY];
    public final static SchemaFacetEnum OCCURRENCE_ORDERING_NODE_ENUM =
        enums[OCCURRENCE_ORDERING_NODE];

    // Maps for finding enums:
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are decimal strings, not Integer objects, so any lookup has to turn the code into a
     * string the same way Integer.toString does.
     */
    private static Map intValueToEnum = new HashMap();
    /**
     * Runs after all the field initializers above, since static blocks and field initializers run
     * in source order. The arrays and instances are therefore already built when the maps are
     * filled.
     */
    static
    {
        for (
            int i = 0;
            i < SchemaFacetEnum.dbNames.length;
            i++)
        {
            // Database names are all distinct, so each put adds a new key. A repeated name would
            // replace the earlier entry and make that instance unreachable by name.
            dbNameToEnum.put(
                SchemaFacetEnum.dbNames[i],
                SchemaFacetEnum.enums[i]);
            // Stores the code as a string key, for example 44 becomes "44", to match the
            // conversion in getEnumFromIntValue.
            intValueToEnum.put(
                Integer.toString(SchemaFacetEnum.intValues[i]),
                SchemaFacetEnum.enums[i]);
        }
    }

    // Constructor:
    private SchemaFacetEnum(
        final String dbName,
        final int strIndex,
        final int intValue)
    {
        // Passes the name, message index and code to the superclass constructor, which takes them
        // in that order.
        super(dbName, strIndex, intValue);
    }

}
