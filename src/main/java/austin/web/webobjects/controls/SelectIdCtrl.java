package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

/**
 * A select list whose values are integer IDs in string form. An empty or non-numeric value means
 * no ID is selected.
 */
public class SelectIdCtrl extends SelectInputCtrl {

    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/web/webobjects/controls/SelectIdCtrl.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /* the default numeric ID for the selection */
    public static final int DEFAULT_VALUE = Integer.MIN_VALUE;

    /* the ID returned by getId when no valid ID is selected */
    private int _idDefaultValue;

    /**
     * Will return false if the user has not selected a valid ID
     * @return true if selection is a valid ID
     */
    public boolean isValidIdSelected() {
        // An ID equal to Integer.MIN_VALUE is rejected, because checkInt's fallback is also
        // Integer.MIN_VALUE and the two cannot be told apart.
        boolean isValid = false;
        String dmdId = getValue();
        if(!"".equals(dmdId) && (StringUtils.checkInt(dmdId,Integer.MIN_VALUE) != Integer.MIN_VALUE)) {
            isValid = true;
        }
        return isValid;
    }

    public void setIdDefaultValue(int def) {this._idDefaultValue = def;}

    /**
     * gets the numeric ID for the selected item in the select list
     * @return the ID of the select item
     */
    public int getId() {
         // parseInt is reached only after isValidIdSelected has accepted the text, so it is not
         // expected to throw here.
         return isValidIdSelected() ? Integer.parseInt(getValue()) : _idDefaultValue;
    }

    /**
     * sets the select to the passed numeric ID
     * @param id ID for the select's selected item
     */
    public void setId(int id) {
        setValue("" + id);
    }

    private final void initIdDefaultValue() {this._idDefaultValue = DEFAULT_VALUE;}

    public SelectIdCtrl(AustinContext context, String name, int defaultValue) throws AustinException {
        // DEFAULT_VALUE maps to an empty selection, which isValidIdSelected treats as no ID. Any
        // other number, for example 42, becomes "42".
        this(context, name, defaultValue == DEFAULT_VALUE ? "" : ("" + defaultValue));
    }

    public SelectIdCtrl(AustinContext context, String name) throws AustinException {
        this(context, name, DEFAULT_VALUE);
    }

    private SelectIdCtrl(AustinContext context, String name, String defaultValue) throws AustinException {
        // _idDefaultValue always starts as DEFAULT_VALUE, whatever default selection is passed in;
        // only setIdDefaultValue changes it.
        super(context, name);
        initIdDefaultValue();
        setValue(defaultValue);
    }

}
