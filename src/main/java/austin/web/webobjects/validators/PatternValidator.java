/*
 * Validator that emits a call to pattern_validator with the control's script handle, the pattern
 * and the error message. It overrides the base render: the call name never gets a control-specific
 * suffix, the pattern goes through the JS escaping utility, and both strings are wrapped in double
 * quotes.
 */
package austin.web.webobjects.validators;

import austin.util.StringUtils;
import austin.web.webobjects.controls.InputCtrl;

public class PatternValidator extends AbstractInputValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/PatternValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private String _pattern;

    public String getValidatorJSFunctionName() {
        return "pattern_validator";
    }

    public void render(StringBuffer sb) {
        if(getValidatorJSFunctionName() != null) {
            sb.append(getValidatorJSFunctionName()+ '(' +
                      _ctrl.getJSHandle() + ", \"" +
                      StringUtils.escapeForJS(_pattern) +
                      "\",\"" +
                      getErrMsg() + "\")");
        } else {
            sb.append("\"\"");
        }
    }

    public PatternValidator(InputCtrl ctrl, String pattern, String errMsg) {
        super(ctrl, errMsg);

        _pattern = pattern;
    }

    public PatternValidator(InputCtrl ctrl, String pattern) {
        // The message defaults to an empty string through the base constructor.
        super(ctrl);

        _pattern = pattern;
    }
}
