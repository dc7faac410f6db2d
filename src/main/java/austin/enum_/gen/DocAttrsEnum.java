/*
 * Defines a fixed set of 54 document attribute values and lets callers convert between a value's
 * database name, its string value, its integer code and its shared instance. Three public parallel
 * arrays are joined by index into the private enums array, and both the named int constants and
 * the named instance fields point at those same indexes. When the class is initialized, a static
 * block builds three hash maps from the arrays, and the getEnumFrom lookups then read those maps.
 * The newDropDown methods pass the string values and database names to a SelectInputCtrl and can
 * preselect one entry. Declaration order matters, because static fields are initialized from top
 * to bottom.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 *  A class representing the austin enumeration "austin.enum.gen.DocAttrsEnum".
 *  DO NOT MANUALLY EDIT THIS CLASS!!!!
 */
public final class DocAttrsEnum extends NonLocalizedEnum
    {
    /**
     * Database names, one per value. Entry i belongs to the instance at enums[i] and to the int
     * constant whose value is i, so this array, nonLocalizedStrValues, intValues and enums must
     * keep the same length and order. Each string here also becomes a key in dbNameToEnum, and a
     * repeated name would let the later index win, since HashMap.put replaces an earlier entry.
     * Because the array is public and final, only the reference is fixed, and any class can still
     * reassign its elements.
     */
    public static final String [] dbNames = {
        "ATTR_AUTO_GEN_SPEC",
        "ATTR_COL_COUNT",
        "ATTR_INPUT_TYPE",
        "ATTR_JSPLIKE",
        "ATTR_CURRENT_OR_NEW_WINDOW",
        "ATTR_LOOKUP_ID",
        "ATTR_LOOKUP_NAME",
        "ATTR_MARKETPLACE_ID",
        "ATTR_MARKETPLACE_NAME",
        "ATTR_PO_STATUS",
        "ATTR_PO_STATUS_POST_URL",
        "ATTR_SCRIPT",
        "ATTR_SCRIPT_INPUT_SPEC_ID",
        "ATTR_SCRIPT_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS",
        "ATTR_SEARCHPARAMETERS_SEARCH_TYPE",
        "ATTR_SPEC_ID",
        "ATTR_SPEC_NAME",
        "ATTR_TYPE",
        "CATALOG_ID",
        "CATALOG_NAME",
        "CATEGORY_TREE_ID",
        "CATEGORY_TREE_NAME",
        "CHARSET",
        "COMPRESSED",
        "CONTENT_TYPE",
        "DATA_SOURCE_ID",
        "DATA_SOURCE_NAME",
        "DATE_UPLOADED",
        "DELETE_AFTER_DISTRIBUTION",
        "DELIMITER",
        "DOCUMENT_PERMISSION",
        "FEED_ID",
        "FEED_NAME",
        "FIELD_SEPARATOR",
        "FILESYSTEM_TIMESTAMP",
        "FILE_NAME",
        "FILE_PATH",
        "FILE_SEMANTICS",
        "GENERATED",
        "IGNORE_HEADER",
        "LAST_MODIFIED_TIMESTAMP",
        "SOURCE_TIMESTAMP_FOR_FEED",
        "SPEC_ID",
        "SPEC_NAME",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME",
        "CONTAINER_ID",
        "CONTAINER_NAME",
        "CONTAINER_TYPE",
                    };

    /**
     * String values used as keys in strValueToEnum and handed to the dropdown as its first list.
     * Each of the 54 entries matches the dbNames entry at the same index character for character.
     * So getEnumFromStrValue and getEnumFromDbName return the same instance for the same string;
     * for example, "FEED_ID" gives enums[34] from both.
     */
    public static final String [] nonLocalizedStrValues = {
        "ATTR_AUTO_GEN_SPEC",
        "ATTR_COL_COUNT",
        "ATTR_INPUT_TYPE",
        "ATTR_JSPLIKE",
        "ATTR_CURRENT_OR_NEW_WINDOW",
        "ATTR_LOOKUP_ID",
        "ATTR_LOOKUP_NAME",
        "ATTR_MARKETPLACE_ID",
        "ATTR_MARKETPLACE_NAME",
        "ATTR_PO_STATUS",
        "ATTR_PO_STATUS_POST_URL",
        "ATTR_SCRIPT",
        "ATTR_SCRIPT_INPUT_SPEC_ID",
        "ATTR_SCRIPT_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID",
        "ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME",
        "ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS",
        "ATTR_SEARCHPARAMETERS_SEARCH_TYPE",
        "ATTR_SPEC_ID",
        "ATTR_SPEC_NAME",
        "ATTR_TYPE",
        "CATALOG_ID",
        "CATALOG_NAME",
        "CATEGORY_TREE_ID",
        "CATEGORY_TREE_NAME",
        "CHARSET",
        "COMPRESSED",
        "CONTENT_TYPE",
        "DATA_SOURCE_ID",
        "DATA_SOURCE_NAME",
        "DATE_UPLOADED",
        "DELETE_AFTER_DISTRIBUTION",
        "DELIMITER",
        "DOCUMENT_PERMISSION",
        "FEED_ID",
        "FEED_NAME",
        "FIELD_SEPARATOR",
        "FILESYSTEM_TIMESTAMP",
        "FILE_NAME",
        "FILE_PATH",
        "FILE_SEMANTICS",
        "GENERATED",
        "IGNORE_HEADER",
        "LAST_MODIFIED_TIMESTAMP",
        "SOURCE_TIMESTAMP_FOR_FEED",
        "SPEC_ID",
        "SPEC_NAME",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID",
        "CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME",
        "CONTAINER_ID",
        "CONTAINER_NAME",
        "CONTAINER_TYPE",
                                 };

    /**
     * Integer code for each index, and here every code equals its own index, 0 through 53. That is
     * why the int constants below work both as codes for getEnumFromIntValue and as indexes into
     * getEnums(). If a code ever differed from its index, those two uses would split apart,
     * because intValueToEnum is keyed by the code while the _ENUM fields pick by array index.
     */
    public static final int [] intValues = {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        20,
        21,
        22,
        23,
        24,
        25,
        26,
        27,
        28,
        29,
        30,
        31,
        32,
        33,
        34,
        35,
        36,
        37,
        38,
        39,
        40,
        41,
        42,
        43,
        44,
        45,
        46,
        47,
        48,
        49,
        50,
        51,
        52,
        53,
                   };

    /**
     * The instances this code creates, one per index. The class is final and the constructor
     * private, so every lookup method hands back one of these objects, and comparing results with
     * == against the _ENUM fields works. This initializer reads the three arrays above by simple
     * name, so it must stay below them, since Java rejects such a forward read at compile time.
     */
    private static final DocAttrsEnum [] enums = {
        new DocAttrsEnum(dbNames[0],                                                         nonLocalizedStrValues[0],                                                         intValues[0]),
        new DocAttrsEnum(dbNames[1],                                                         nonLocalizedStrValues[1],                                                         intValues[1]),
        new DocAttrsEnum(dbNames[2],                                                         nonLocalizedStrValues[2],                                                         intValues[2]),
        new DocAttrsEnum(dbNames[3],                                                         nonLocalizedStrValues[3],                                                         intValues[3]),
        new DocAttrsEnum(dbNames[4],                                                         nonLocalizedStrValues[4],                                                         intValues[4]),
        new DocAttrsEnum(dbNames[5],                                                         nonLocalizedStrValues[5],                                                         intValues[5]),
        new DocAttrsEnum(dbNames[6],                                                         nonLocalizedStrValues[6],                                                         intValues[6]),
        new DocAttrsEnum(dbNames[7],                                                         nonLocalizedStrValues[7],                                                         intValues[7]),
        new DocAttrsEnum(dbNames[8],                                                         nonLocalizedStrValues[8],                                                         intValues[8]),
        new DocAttrsEnum(dbNames[9],                                                         nonLocalizedStrValues[9],                                                         intValues[9]),
        new DocAttrsEnum(dbNames[10],                                                         nonLocalizedStrValues[10],                                                         intValues[10]),
        new DocAttrsEnum(dbNames[11],                                                         nonLocalizedStrValues[11],                                                         intValues[11]),
        new DocAttrsEnum(dbNames[12],                                                         nonLocalizedStrValues[12],                                                         intValues[12]),
        new DocAttrsEnum(dbNames[13],                                                         nonLocalizedStrValues[13],                                                         intValues[13]),
        new DocAttrsEnum(dbNames[14],                                                         nonLocalizedStrValues[14],                                                         intValues[14]),
        new DocAttrsEnum(dbNames[15],                                                         nonLocalizedStrValues[15],                                                         intValues[15]),
        new DocAttrsEnum(dbNames[16],                                                         nonLocalizedStrValues[16],                                                         intValues[16]),
        new DocAttrsEnum(dbNames[17],                                                         nonLocalizedStrValues[17],                                                         intValues[17]),
        new DocAttrsEnum(dbNames[18],                                                         nonLocalizedStrValues[18],                                                         intValues[18]),
        new DocAttrsEnum(dbNames[19],                                                         nonLocalizedStrValues[19],                                                         intValues[19]),
        new DocAttrsEnum(dbNames[20],                                                         nonLocalizedStrValues[20],                                                         intValues[20]),
        new DocAttrsEnum(dbNames[21],                                                         nonLocalizedStrValues[21],                                                         intValues[21]),
        new DocAttrsEnum(dbNames[22],                                                         nonLocalizedStrValues[22],                                                         intValues[22]),
        new DocAttrsEnum(dbNames[23],                                                         nonLocalizedStrValues[23],                                                         intValues[23]),
        new DocAttrsEnum(dbNames[24],                                                         nonLocalizedStrValues[24],                                                         intValues[24]),
        new DocAttrsEnum(dbNames[25],                                                         nonLocalizedStrValues[25],                                                         intValues[25]),
        new DocAttrsEnum(dbNames[26],                                                         nonLocalizedStrValues[26],                                                         intValues[26]),
        new DocAttrsEnum(dbNames[27],                                                         nonLocalizedStrValues[27],                                                         intValues[27]),
        new DocAttrsEnum(dbNames[28],                                                         nonLocalizedStrValues[28],                                                         intValues[28]),
        new DocAttrsEnum(dbNames[29],                                                         nonLocalizedStrValues[29],                                                         intValues[29]),
        new DocAttrsEnum(dbNames[30],                                                         nonLocalizedStrValues[30],                                                         intValues[30]),
        new DocAttrsEnum(dbNames[31],                                                         nonLocalizedStrValues[31],                                                         intValues[31]),
        new DocAttrsEnum(dbNames[32],                                                         nonLocalizedStrValues[32],                                                         intValues[32]),
        new DocAttrsEnum(dbNames[33],                                                         nonLocalizedStrValues[33],                                                         intValues[33]),
        new DocAttrsEnum(dbNames[34],                                                         nonLocalizedStrValues[34],                                                         intValues[34]),
        new DocAttrsEnum(dbNames[35],                                                         nonLocalizedStrValues[35],                                                         intValues[35]),
        new DocAttrsEnum(dbNames[36],                                                         nonLocalizedStrValues[36],                                                         intValues[36]),
        new DocAttrsEnum(dbNames[37],                                                         nonLocalizedStrValues[37],                                                         intValues[37]),
        new DocAttrsEnum(dbNames[38],                                                         nonLocalizedStrValues[38],                                                         intValues[38]),
        new DocAttrsEnum(dbNames[39],                                                         nonLocalizedStrValues[39],                                                         intValues[39]),
        new DocAttrsEnum(dbNames[40],                                                         nonLocalizedStrValues[40],                                                         intValues[40]),
        new DocAttrsEnum(dbNames[41],                                                         nonLocalizedStrValues[41],                                                         intValues[41]),
        new DocAttrsEnum(dbNames[42],                                                         nonLocalizedStrValues[42],                                                         intValues[42]),
        new DocAttrsEnum(dbNames[43],                                                         nonLocalizedStrValues[43],                                                         intValues[43]),
        new DocAttrsEnum(dbNames[44],                                                         nonLocalizedStrValues[44],                                                         intValues[44]),
        new DocAttrsEnum(dbNames[45],                                                         nonLocalizedStrValues[45],                                                         intValues[45]),
        new DocAttrsEnum(dbNames[46],                                                         nonLocalizedStrValues[46],                                                         intValues[46]),
        new DocAttrsEnum(dbNames[47],                                                         nonLocalizedStrValues[47],                                                         intValues[47]),
        new DocAttrsEnum(dbNames[48],                                                         nonLocalizedStrValues[48],                                                         intValues[48]),
        new DocAttrsEnum(dbNames[49],                                                         nonLocalizedStrValues[49],                                                         intValues[49]),
        new DocAttrsEnum(dbNames[50],                                                         nonLocalizedStrValues[50],                                                         intValues[50]),
        new DocAttrsEnum(dbNames[51],                                                         nonLocalizedStrValues[51],                                                         intValues[51]),
        new DocAttrsEnum(dbNames[52],                                                         nonLocalizedStrValues[52],                                                         intValues[52]),
        new DocAttrsEnum(dbNames[53],                                                         nonLocalizedStrValues[53],                                                         intValues[53]),
                              };

    /**
     * Integer constants naming each code. They are compile-time constants, so the compiler copies
     * their values into the classes that use them, and renumbering one means recompiling those
     * callers or they keep the old number. Each equals the matching intValues entry; for example,
     * DELIMITER is 32, and getEnumFromIntValue(DELIMITER) looks up the key "32" and returns
     * enums[32], the same object as DELIMITER_ENUM.
     */
    public static final int ATTR_AUTO_GEN_SPEC     = 0;
    public static final int ATTR_COL_COUNT     = 1;
    public static final int ATTR_INPUT_TYPE     = 2;
    public static final int ATTR_JSPLIKE     = 3;
    public static final int ATTR_CURRENT_OR_NEW_WINDOW     = 4;
    public static final int ATTR_LOOKUP_ID     = 5;
    public static final int ATTR_LOOKUP_NAME     = 6;
    public static final int ATTR_MARKETPLACE_ID     = 7;
    public static final int ATTR_MARKETPLACE_NAME     = 8;
    public static final int ATTR_PO_STATUS     = 9;
    public static final int ATTR_PO_STATUS_POST_URL     = 10;
    public static final int ATTR_SCRIPT     = 11;
    public static final int ATTR_SCRIPT_INPUT_SPEC_ID     = 12;
    public static final int ATTR_SCRIPT_INPUT_SPEC_NAME     = 13;
    public static final int ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID     = 14;
    public static final int ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME     = 15;
    public static final int ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS     = 16;
    public static final int ATTR_SEARCHPARAMETERS_SEARCH_TYPE     = 17;
    public static final int ATTR_SPEC_ID     = 18;
    public static final int ATTR_SPEC_NAME     = 19;
    public static final int ATTR_TYPE     = 20;
    public static final int CATALOG_ID     = 21;
    public static final int CATALOG_NAME     = 22;
    public static final int CATEGORY_TREE_ID     = 23;
    public static final int CATEGORY_TREE_NAME     = 24;
    public static final int CHARSET     = 25;
    public static final int COMPRESSED     = 26;
    public static final int CONTENT_TYPE     = 27;
    public static final int DATA_SOURCE_ID     = 28;
    public static final int DATA_SOURCE_NAME     = 29;
    public static final int DATE_UPLOADED     = 30;
    public static final int DELETE_AFTER_DISTRIBUTION     = 31;
    public static final int DELIMITER     = 32;
    public static final int DOCUMENT_PERMISSION     = 33;
    public static final int FEED_ID     = 34;
    public static final int FEED_NAME     = 35;
    public static final int FIELD_SEPARATOR     = 36;
    public static final int FILESYSTEM_TIMESTAMP     = 37;
    public static final int FILE_NAME     = 38;
    public static final int FILE_PATH     = 39;
    public static final int FILE_SEMANTICS     = 40;
    public static final int GENERATED     = 41;
    public static final int IGNORE_HEADER     = 42;
    public static final int LAST_MODIFIED_TIMESTAMP     = 43;
    public static final int SOURCE_TIMESTAMP_FOR_FEED     = 44;
    public static final int SPEC_ID     = 45;
    public static final int SPEC_NAME     = 46;
    public static final int CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID     = 47;
    public static final int CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME     = 48;
    public static final int CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID     = 49;
    public static final int CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME     = 50;
    public static final int CONTAINER_ID     = 51;
    public static final int CONTAINER_NAME     = 52;
    public static final int CONTAINER_TYPE     = 53;

    /**
     * Named references to the shared instances, picked by array index. They are assigned during
     * class initialization after enums, so each one refers to an object that is already built. A
     * new value needs a line here using the same index as its entries in the arrays above.
     */
    public static final DocAttrsEnum ATTR_AUTO_GEN_SPEC_ENUM     = enums[0];
    public static final DocAttrsEnum ATTR_COL_COUNT_ENUM     = enums[1];
    public static final DocAttrsEnum ATTR_INPUT_TYPE_ENUM     = enums[2];
    public static final DocAttrsEnum ATTR_JSPLIKE_ENUM     = enums[3];
    public static final DocAttrsEnum ATTR_CURRENT_OR_NEW_WINDOW_ENUM     = enums[4];
    public static final DocAttrsEnum ATTR_LOOKUP_ID_ENUM     = enums[5];
    public static final DocAttrsEnum ATTR_LOOKUP_NAME_ENUM     = enums[6];
    public static final DocAttrsEnum ATTR_MARKETPLACE_ID_ENUM     = enums[7];
    public static final DocAttrsEnum ATTR_MARKETPLACE_NAME_ENUM     = enums[8];
    public static final DocAttrsEnum ATTR_PO_STATUS_ENUM     = enums[9];
    public static final DocAttrsEnum ATTR_PO_STATUS_POST_URL_ENUM     = enums[10];
    public static final DocAttrsEnum ATTR_SCRIPT_ENUM     = enums[11];
    public static final DocAttrsEnum ATTR_SCRIPT_INPUT_SPEC_ID_ENUM     = enums[12];
    public static final DocAttrsEnum ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM     = enums[13];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM     = enums[14];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM     = enums[15];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM     = enums[16];
    public static final DocAttrsEnum ATTR_SEARCHPARAMETERS_SEARCH_TYPE_ENUM     = enums[17];
    public static final DocAttrsEnum ATTR_SPEC_ID_ENUM     = enums[18];
    public static final DocAttrsEnum ATTR_SPEC_NAME_ENUM     = enums[19];
    public static final DocAttrsEnum ATTR_TYPE_ENUM     = enums[20];
    public static final DocAttrsEnum CATALOG_ID_ENUM     = enums[21];
    public static final DocAttrsEnum CATALOG_NAME_ENUM     = enums[22];
    public static final DocAttrsEnum CATEGORY_TREE_ID_ENUM     = enums[23];
    public static final DocAttrsEnum CATEGORY_TREE_NAME_ENUM     = enums[24];
    public static final DocAttrsEnum CHARSET_ENUM     = enums[25];
    public static final DocAttrsEnum COMPRESSED_ENUM     = enums[26];
    public static final DocAttrsEnum CONTENT_TYPE_ENUM     = enums[27];
    public static final DocAttrsEnum DATA_SOURCE_ID_ENUM     = enums[28];
    public static final DocAttrsEnum DATA_SOURCE_NAME_ENUM     = enums[29];
    public static final DocAttrsEnum DATE_UPLOADED_ENUM     = enums[30];
    public static final DocAttrsEnum DELETE_AFTER_DISTRIBUTION_ENUM     = enums[31];
    public static final DocAttrsEnum DELIMITER_ENUM     = enums[32];
    public static final DocAttrsEnum DOCUMENT_PERMISSION_ENUM     = enums[33];
    public static final DocAttrsEnum FEED_ID_ENUM     = enums[34];
    public static final DocAttrsEnum FEED_NAME_ENUM     = enums[35];
    public static final DocAttrsEnum FIELD_SEPARATOR_ENUM     = enums[36];
    public static final DocAttrsEnum FILESYSTEM_TIMESTAMP_ENUM     = enums[37];
    public static final DocAttrsEnum FILE_NAME_ENUM     = enums[38];
    public static final DocAttrsEnum FILE_PATH_ENUM     = enums[39];
    public static final DocAttrsEnum FILE_SEMANTICS_ENUM     = enums[40];
    public static final DocAttrsEnum GENERATED_ENUM     = enums[41];
    public static final DocAttrsEnum IGNORE_HEADER_ENUM     = enums[42];
    public static final DocAttrsEnum LAST_MODIFIED_TIMESTAMP_ENUM     = enums[43];
    public static final DocAttrsEnum SOURCE_TIMESTAMP_FOR_FEED_ENUM     = enums[44];
    public static final DocAttrsEnum SPEC_ID_ENUM     = enums[45];
    public static final DocAttrsEnum SPEC_NAME_ENUM     = enums[46];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM     = enums[47];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME_ENUM     = enums[48];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM     = enums[49];
    public static final DocAttrsEnum CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME_ENUM     = enums[50];
    public static final DocAttrsEnum CONTAINER_ID_ENUM     = enums[51];
    public static final DocAttrsEnum CONTAINER_NAME_ENUM     = enums[52];
    public static final DocAttrsEnum CONTAINER_TYPE_ENUM     = enums[53];

    /**
     * Builds a dropdown with nothing preselected by delegating with a null current value, so
     * setValue is skipped.
     */
    public static final
    SelectInputCtrl newDropDown(AustinContext ctx, String rqName)
        {
        return newDropDown(ctx, rqName, null);
        }



    /**
     * Creates a new control on every call and caches nothing, so two calls with the same request
     * name produce two separate controls.
     */
    public static final
    SelectInputCtrl newDropDown(AustinContext ctx, String rqName, String currValue)
        {
        // Passes getStrValues() and then getDbNames(), which are the shared static arrays
        // themselves and not copies made here. Because both arrays hold identical strings in the
        // same order, swapping these two arguments would not change the entries the control
        // receives.
        SelectInputCtrl dropDown = new SelectInputCtrl(ctx, rqName, getStrValues(), getDbNames());
        // Only a non-null currValue is applied. It is passed through without a check here, so a
        // string that matches none of the 54 entries still reaches setValue as given.
        if( null != currValue ) dropDown.setValue(currValue);
        return dropDown;
        }



    /**
     * These array accessors return the static arrays themselves, so every caller shares one array.
     * An element write through a returned array changes what later callers, new dropdowns and the
     * public fields see. The lookup maps, however, were filled at class initialization and are not
     * rebuilt after such a write.
     */
    public static final DocAttrsEnum [] getEnums() { return enums; }
    public static final String [] getDbNames() { return dbNames; }
    public static final int [] getIntValues() { return intValues; }
    /**
     * Looks the name up in dbNameToEnum. An unknown string or null yields null, because
     * HashMap.get returns null for a missing key and no null key is ever stored. Matching is exact
     * and case-sensitive, so "feed_id" finds nothing, while "FEED_ID" returns enums[34].
     */
    public static final DocAttrsEnum getEnumFromDbName(String s) { return (DocAttrsEnum) dbNameToEnum.get(s); }
    /**
     * Converts the code to its decimal string first, because intValueToEnum is keyed by
     * String.valueOf of each code. For example, 7 becomes "7" and returns enums[7], while -1 or 54
     * matches no key and returns null.
     */
    public static final DocAttrsEnum getEnumFromIntValue(int i) { return (DocAttrsEnum) intValueToEnum.get(String.valueOf(i)); }
    /**
     * Returns nonLocalizedStrValues, the array newDropDown passes to the control before the
     * database names.
     */
    public static final String [] getStrValues() { return nonLocalizedStrValues; }
    /**
     * Uses the same exact, case-sensitive lookup against strValueToEnum, and an absent or null
     * string gives null instead of throwing.
     */
    public static final DocAttrsEnum getEnumFromStrValue(String s) { return (DocAttrsEnum) strValueToEnum.get(s); }

    /**
     * Raw maps from a key to its instance, filled once by the static block below and only read
     * after that. The casts in the getEnumFrom methods are needed because these maps carry no
     * generic types. The maps must stay declared above the static block, since the block calls put
     * on them and Java forbids that use in an initializer placed above a field's declaration.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the decimal string of each int code, not by an Integer, so a lookup must convert
     * the code the same way.
     */
    private static Map intValueToEnum = new HashMap();
    private static Map strValueToEnum = new HashMap();
    /**
     * Runs once when the class is initialized, after every field above has its value, and fills
     * the three lookup maps by walking the parallel arrays by index.
     */
    static
        {
        // The first loop is bounded by dbNames.length and reads intValues and enums with the same
        // i. Those two arrays therefore need at least as many entries as dbNames, or an
        // ArrayIndexOutOfBoundsException here makes class initialization fail with an
        // ExceptionInInitializerError.
        int szLimit = dbNames.length;
        for(int i=0; i < szLimit; ++i)
            {
            // Each database name maps to enums[i], the same object held by the matching _ENUM
            // field. With 54 distinct names, the map ends with 54 entries.
            dbNameToEnum.put(dbNames[i], enums[i]);
            // Stores the code in string form, matching the conversion in getEnumFromIntValue. With
            // the current values, key "0" maps to enums[0], and so on up to key "53" mapping to
            // enums[53].
            intValueToEnum.put(String.valueOf(intValues[i]), enums[i]);
            }

        // The second loop takes its own bound from nonLocalizedStrValues, which also has 54
        // entries here, and still reads enums with the same i. A longer string array would overrun
        // enums in the same way as described above.
        szLimit = nonLocalizedStrValues.length;
        for(int i=0; i < szLimit; ++i)
            {
            // Each of the 54 distinct string values becomes a key, so this map also ends with 54
            // entries. A duplicate string would leave only the later index reachable through
            // getEnumFromStrValue.
            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
            }
        }

    /**
     * Private, so no code outside this class can add values.
     */
    private
    DocAttrsEnum(String db, String lib, int val)
        {
        // Forwards the database name, the string value and the int code unchanged, in that order,
        // to the NonLocalizedEnum constructor.
        super(db, lib, val);
        }
    }
