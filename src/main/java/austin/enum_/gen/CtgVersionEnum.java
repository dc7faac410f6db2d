/*
 * Defines a closed set of nine values, each kept as a db name, a resource-bundle index for its
 * display label and an int value, all held at the same position in three parallel arrays. During
 * class loading, one instance is built per position and exposed as a constant. A static block then
 * fills two maps, so a stored db name or int value leads back to that shared instance. Labels are
 * fetched through an AustinContext on every call, and both the drop-down factory and the
 * label-to-instance search rely on them.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is final and its constructor is private, so the only instances are the nine built in
 * enums, and they can be compared by identity.
 */
public final class CtgVersionEnum extends austin.enum_.Enum {

    /**
     * These are the string representations of the enumerator (used in the
     * database)
     */
    public static final String[] dbNames = { "FIRST_VERSION", // 0
            "LATEST_VERSION", // 1
            "NON_TAGGED_VERSION", // 2
            "CATALOG_UPLOAD", // 3
            "MANUAL_MODIFICATIONS", // 4
            "AGGREGATE_UPDATE", // 5
            "SYNDICATION", // 6
            "CHECKOUT", // 7
            "CHECKIN" // 8
    };

    /**
     * These are indices into a resource bundle holding the human-readable
     * representations of this enum
     */
    public static final int[] strIndices = {
            ResourceList.CTGVERSIONENUM_ENUM_STR_FIRST_VERSION, // 0
            ResourceList.CTGVERSIONENUM_ENUM_STR_LATEST_VERSION, // 1
            ResourceList.CTGVERSIONENUM_ENUM_STR_NON_TAGGED_VERSION, // 2
            ResourceList.CTGVERSIONENUM_ENUM_STR_CATALOG_UPLOAD, // 3
            ResourceList.CTGVERSIONENUM_ENUM_STR_MANUAL_MODIFICATIONS, // 4
            ResourceList.CTGVERSIONENUM_ENUM_STR_AGGREGATE_UPDATE, // 5
            ResourceList.CTGVERSIONENUM_ENUM_STR_SYNDICATION, // 6
            ResourceList.CTGVERSIONENUM_ENUM_STR_CHECKOUT, // 7
            ResourceList.CTGVERSIONENUM_ENUM_STR_CHECKIN // 8
    };

    /**
     * Int values
     */
    public static final int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

    /**
     * The enums
     */
    private static final CtgVersionEnum[] enums =
            { new CtgVersionEnum(CtgVersionEnum.dbNames[0],
                    CtgVersionEnum.strIndices[0],
                    CtgVersionEnum.intValues[0]),
                    new CtgVersionEnum(CtgVersionEnum.dbNames[1],
                            CtgVersionEnum.strIndices[1],
                            CtgVersionEnum.intValues[1]),
                    new CtgVersionEnum(CtgVersionEnum.dbNames[2],
                            CtgVersionEnum.strIndices[2],
                            CtgVersionEnum.intValues[2]),
                    new CtgVersionEnum(CtgVersionEnum.dbNames[3],
                            CtgVersionEnum.strIndices[3],
                            CtgVersionEnum.intValues[3]),
                    new CtgVersionEnum(CtgVersionEnum.dbNames[4],
                            CtgVersionEnum.strIndices[4],
                            CtgVersionEnum.intValues[4]),
                    new CtgVersionEnum(CtgVersionEnum.dbNames[5],
                            CtgVersionEnum.strIndices[5],
                            CtgVersionEnum.intValues[5]),
                    new CtgVersionEnum(CtgVersionEnum.dbNames[6],
                            CtgVersionEnum.strIndices[6],
                            CtgVersionEnum.intValues[6]),
                    new CtgVersionEnum(CtgVersionEnum.dbNames[7],
                            CtgVersionEnum.strIndices[7],
                            CtgVersionEnum.intValues[7]),
                    new CtgVersionEnum(CtgVersionEnum.dbNames[8],
                            CtgVersionEnum.strIndices[8],
                            CtgVersionEnum.intValues[8])
                    };

    /**
     * The integer indices of the enums
     */
    public static final int FIRST_VERSION = 0;
    /**
     * Each index constant equals the position of its value in every parallel array. For example,
     * CHECKOUT = 7 selects dbNames[7] "CHECKOUT", strIndices[7] and intValues[7], so all the
     * arrays must stay aligned when a value is added or reordered.
     */
    public static final int LATEST_VERSION = 1;
    public static final int NON_TAGGED_VERSION = 2;
    public static final int CATALOG_UPLOAD = 3;
    public static final int MANUAL_MODIFICATIONS = 4;
    public static final int AGGREGATE_UPDATE = 5;
    public static final int SYNDICATION = 6;
    public static final int CHECKOUT = 7;
    public static final int CHECKIN = 8;

    /**
     * The enums themselves
     */
    public static final CtgVersionEnum FIRST_VERSION_ENUM = enums[FIRST_VERSION];
    /**
     * These fields read enums by position, so they depend on enums being built first; static
     * fields initialize in text order.
     */
    public static final CtgVersionEnum LATEST_VERSION_ENUM = enums[LATEST_VERSION];
    public static final CtgVersionEnum NON_TAGGED_VERSION_ENUM = enums[NON_TAGGED_VERSION];
    public static final CtgVersionEnum CATALOG_UPLOAD_ENUM = enums[CATALOG_UPLOAD];
    public static final CtgVersionEnum MANUAL_MODIFICATIONS_ENUM = enums[MANUAL_MODIFICATIONS];
    public static final CtgVersionEnum AGGREGATE_UPDATE_ENUM = enums[AGGREGATE_UPDATE];
    public static final CtgVersionEnum SYNDICATION_ENUM = enums[SYNDICATION];
    public static final CtgVersionEnum CHECKOUT_ENUM = enums[CHECKOUT];
    public static final CtgVersionEnum CHECKIN_ENUM = enums[CHECKIN];

    /**
     * Mappings
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keys are the int value turned into a String; for example, 4 is stored under "4", so every
     * lookup must build its key the same way.
     */
    private static Map intValueToEnum = new HashMap();

    /**
     * Constructor
     */
    private CtgVersionEnum(final String dbName, final int strIndex, final int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Static constructor - get the mappings set up
     */
    static {
        // This block runs after the map fields above are created, because static initializers run
        // top to bottom; placed above them, the puts would fail on null maps.
        for (int i = 0; i < CtgVersionEnum.dbNames.length; i++) {
            // A duplicate db name would overwrite the earlier entry and leave that instance
            // unreachable by name.
            CtgVersionEnum.dbNameToEnum.put(CtgVersionEnum.dbNames[i], CtgVersionEnum.enums[i]);
            CtgVersionEnum.intValueToEnum.put(CtgVersionEnum.intValues[i] + "", CtgVersionEnum.enums[i]);
        }
    }

    /**
     * Creates a new drop down control for this enumerator. Set the value
     * to null to not select a default
     */
    public static final SelectInputCtrl newDropDown(final AustinContext context,
            final String name) {
        // Passing null takes the branch in the three-argument form that never calls setValue.
        return CtgVersionEnum.newDropDown(context, name, null);
    }

    /**
     * Creates a new drop down control for this enumerator. Set the given
     * default value.
     */
    public static final SelectInputCtrl newDropDown(final AustinContext context,
            final String name,
            final String value) {
        // Labels and option values are paired by index: the label at i comes from strIndices[i]
        // and the value from dbNames[i], such as "CHECKIN", which is the form getEnumFromDbName
        // accepts.
        final SelectInputCtrl ctrl = new SelectInputCtrl(context,
                name,
                CtgVersionEnum.getStrValues(context),
                CtgVersionEnum.getDbNames());
        // The default goes to setValue unchanged, so it is given in the db-name form used for
        // option values, not as a display label.
        if (value != null) ctrl.setValue(value);
        return ctrl;
    }

    /**
     * Getters
     */
    public static final CtgVersionEnum[] getEnums() { return CtgVersionEnum.enums; }
    public static final String[] getDbNames() { return CtgVersionEnum.dbNames; }
    public static final int[] getIntValues() { return CtgVersionEnum.intValues; }
    /**
     * An unknown name yields null rather than an exception, unlike getEnumFromStrValue.
     */
    public static final CtgVersionEnum getEnumFromDbName(final String dbName) { return (CtgVersionEnum) CtgVersionEnum.dbNameToEnum.get(dbName); }
    /**
     * This builds the same string key as the static block; for example, 8 becomes "8" and finds
     * CHECKIN_ENUM, while values outside 0 to 8 give null.
     */
    public static final CtgVersionEnum getEnumFromIntValue(final int intValue) { return (CtgVersionEnum) CtgVersionEnum.intValueToEnum.get(intValue + ""); }
    /**
     * A new array is built on each call, holding the message for each strIndices entry in the same
     * index order as dbNames.
     */
    public static final String[] getStrValues(final AustinContext context) {
        final String[] strValues = new String[CtgVersionEnum.strIndices.length];
        for (int i = 0; i < CtgVersionEnum.strIndices.length; i++) {
            strValues[i] = context.getMessage(CtgVersionEnum.strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Get enum given human-readable (possibly localized value)
     */
    public static final CtgVersionEnum getEnumFromStrValue(final AustinContext context, final String strValue)
            throws AustinException {
        // The scan fetches every label again through the context and returns the first one that
        // matches exactly.
        for (int i = 0; i < CtgVersionEnum.strIndices.length; i++) {
            if (context.getMessage(CtgVersionEnum.strIndices[i], null).equals(strValue)) {
                return CtgVersionEnum.enums[i];
            }
        }
        // This is reached only when no label matched; the error text is the
        // ENUM_ERROR_NO_STRING_FOUND message filled with the rejected strValue.
        throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                new Object[] { strValue }));
    }

}
