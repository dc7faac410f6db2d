/*
 * Validator that picks its script function from the basic type's numeric code: codes 8, 10 and 2
 * map to the integer, number and currency functions. Any other code yields null, which makes the
 * inherited render emit an empty string literal. It turns off the control-specific suffix, so
 * calls take the form type_validator_integer(handle, 'msg').
 */
package austin.web.webobjects.validators;

import austin.enum_.gen.BasicTypeEnum;
import austin.web.webobjects.controls.InputCtrl;

public class TypeValidator extends AbstractInputValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/TypeValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private BasicTypeEnum _type;

    public boolean isCtrlSpecific() {
        return false;
    }

    public String getValidatorJSFunctionName() {
        switch(_type.num) {
        case 8: return "type_validator_integer";
        case 10: return "type_validator_number";
        case 2: return "type_validator_currency";
        default: return null;
        }
    }

    public TypeValidator(InputCtrl ctrl, BasicTypeEnum type, String errMsg) {
        super(ctrl, errMsg);

        _type = type;
    }

    public TypeValidator(InputCtrl ctrl, BasicTypeEnum type) {
        super(ctrl);

        _type = type;
    }
}
