/*
 * Validator whose only customisation is the script function name required_validator. Rendering
 * comes from the base class, so it emits required_validator_ plus the control's script name,
 * called with the control handle and the escaped message.
 */
package austin.web.webobjects.validators;

import austin.web.webobjects.controls.InputCtrl;

public class RequiredValidator extends AbstractInputValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/RequiredValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public String getValidatorJSFunctionName() {
        return "required_validator";
    }

    public RequiredValidator(InputCtrl ctrl, String errMsg) {
        super(ctrl, errMsg);
    }

    public RequiredValidator(InputCtrl ctrl) {
        super(ctrl);
    }
}
