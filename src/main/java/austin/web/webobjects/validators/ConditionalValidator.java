/*
 * Wraps another validator so its check runs only when a checkbox or radio control is checked.
 * Render emits an immediately invoked script function that returns the wrapped validator's result
 * when the control's checked property is true, and an empty string otherwise. The two constructors
 * accept only those two control types.
 */
package austin.web.webobjects.validators;

import austin.web.webobjects.controls.CheckboxInputCtrl;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.RadioInputCtrl;

public class ConditionalValidator implements IInputValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/ConditionalValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private InputCtrl _ctrl;
    private IInputValidator _validator;

    public void render(StringBuffer sb) {
        // The wrapped validator's output is spliced in as the return expression, so it must render
        // as a single expression.
        sb.append("(function () { if("+
                  _ctrl.getJSHandle()+".checked == true) { return ");
        _validator.render(sb);
        sb.append("; } else { return \"\";}})()");
    }

    public ConditionalValidator(CheckboxInputCtrl ctrl, IInputValidator iv) {
        super();

        _ctrl = ctrl;
        _validator = iv;
    }

    public ConditionalValidator(RadioInputCtrl ctrl, IInputValidator iv) {
        super();

        _ctrl = ctrl;
        _validator = iv;
    }
}
