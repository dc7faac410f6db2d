package austin.selectBeans;

/**
 * A list of possible edit types (i.e., form elements) (for a field).<br>
 * <ul> Values <li> TEXT_FIELD: makes an edit possible, data stored is the field length;
 * <li> DROP_DOWN: create a picklist, data stored is a SelectPickListBean
 * <li> BUTTON: toggle with enter, no data stored (is a boolean)
 * <li> UP: make button moving item up
 * <li> STATIC: no field made, just a text label, stored as String
 * <li> MULTIPLE_STATIC: multiple of the same type, stored as
 *                       SpecEditMultipleBean
 * <li> ID: javascript unique ID creating field, no data is stored
 * <li> HIDDEN: pass data onto next page.
 * <li> ROW_NUMBER: row number
 * <li> RADIO_BUTTON: adds radio button (group of two on a line)
 * <li> TEXT_FIELD_RO: same as TEXT_FIELD, except for read only types
 * <li> CHECK_BOX: adds check box
 * <li> GENERIC_BUTTON: adds behavior generator for generic buttons
 * </ul>
 */
public class SpecEditType
{
    private static final String cvsHeader
            = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SpecEditType.java#9 $";
    private static final String cvsTagName
            = "$Name:  $";

    /**
     * These codes are stored in type. GROTE_FIELD (13) is not among the kinds listed in the class
     * comment.
     */
    public static final int TEXT_FIELD = 0;
    public static final int DROP_DOWN = 1;
    public static final int BUTTON = 2;
    public static final int UP = 3;
    public static final int STATIC = 4;
    public static final int MULTIPLE_STATIC = 5;
    public static final int ID = 6;
    public static final int HIDDEN = 7;
    public static final int ROW_NUMBER = 8;
    public static final int RADIO_BUTTON = 9;
    public static final int TEXT_FIELD_RO = 10;
    public static final int CHECK_BOX = 11;
    public static final int GENERIC_BUTTON = 12;
    public static final int GROTE_FIELD = 13;

    /**
     * Edit type.
     */
    public int type;

    /**
     * Data, can be field length, for instance.
     */
    public Object data;

    /**
     * Boolean indicating wether or not should be shown
     * when the string becomes read only.
     */
    public boolean showWhenReadOnly;

    /**
     * Returns a new showWhenReadOnly value based
     * on the provided edit type.
     */
    public static boolean showWhenReadOnly(int _data)
    {
        boolean result = false;

        // Only these six types default to being shown when read only. For example, BUTTON, HIDDEN
        // and ID default to false.
        if ((_data == TEXT_FIELD) || (_data == TEXT_FIELD_RO) ||
            (_data == DROP_DOWN) || (_data == STATIC) ||
            (_data == ROW_NUMBER) || (_data == MULTIPLE_STATIC)) {
            result = true;
        }
        return result;
    } // showWhenReadOnly()

    /**
     * Inits the defaults.
     */
    private final void initDefaults()
    {
        // This value is always overwritten by the three-argument constructor.
        showWhenReadOnly = true;
    } // initDefaults()

    /**
     * Constructs the bean with type, but no data. Sets
     * the showWhenReadOnly flag based on the type;
     * @param _t     the type.
     */
    public SpecEditType(int _t)
    {
        this(_t, null);
    } // SpecEditType()

    /**
     * Constructs the bean with type and data. Sets
     * the showWhenReadOnly flag based on the type;
     * @param _t     the type.
     * @param _d     the data, could be a length.
     */
    public SpecEditType(int _t, Object _d)
    {
        // The read-only flag is derived from the type, so new SpecEditType(BUTTON) gets false.
        this(_t, _d, showWhenReadOnly(_t));
    } // SpecEditType()

    /**
     * Constructor setting data.
     * @param _t     the type.
     * @param _d     the data, could be a length.
     * @param _bSRO  true to show when ReadOnly.
     */
    public SpecEditType(int _t, Object _d, boolean _bSRO)
    {
        initDefaults();
        type = _t;
        data = _d;
        // An explicit flag here overrides the type-based default.
        showWhenReadOnly = _bSRO;
    } // SpecEditType()

} // SpecEditType
