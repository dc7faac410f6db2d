/*
 * Form-level check that emits one call to required_checkbox_validator. The call takes a script
 * array of the handles of every checkbox added, in insertion order, followed by the error message
 * in single quotes. Checkboxes are registered through add after construction. With none added the
 * array is empty, as in required_checkbox_validator( new Array(), 'msg').
 */
package austin.web.webobjects.validators;

import austin.web.webobjects.IFormValidator;
import austin.web.webobjects.controls.CheckboxInputCtrl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RequiredCheckboxValidator implements IFormValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/RequiredCheckboxValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static final String JS_REQUIRED_CHECKBOX_FUNCTION = "required_checkbox_validator";

    private List _checkboxes;
    private String _errMsg;

    public void add(CheckboxInputCtrl ctrl) {
        _checkboxes.add(ctrl);
    }

    public void render(StringBuffer sb) {
        sb.append(JS_REQUIRED_CHECKBOX_FUNCTION +"( new Array(");

        boolean isFirst = true;
        for(Iterator i=_checkboxes.iterator(); i.hasNext();) {
            CheckboxInputCtrl ctrl = (CheckboxInputCtrl)i.next();

            // A comma goes before each handle except the first, so handles a and b render as new
            // Array(a, b).
            if(!isFirst) {
            sb.append(", ");
            } else {
                isFirst = false;
            }
            sb.append(ctrl.getJSHandle());
        }

        sb.append("), '"+_errMsg+"')");
    }

    private final void initFields() {
        // The linked list keeps the checkboxes in the order they were added, and that order
        // becomes the array order.
        _checkboxes = (List) new LinkedList();

    }

    public RequiredCheckboxValidator(String errMsg) {
        super();

        initFields();
        _errMsg = errMsg;
    }
}
