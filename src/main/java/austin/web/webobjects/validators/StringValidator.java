/*
 * Validator that emits a control-specific call to string_validator with three arguments: the
 * control handle, the error message and a set of characters to exclude. Both strings are
 * single-quote-escaped. The constructor first loads a default exclusion set and then overwrites it
 * with the caller's argument.
 */
package austin.web.webobjects.validators;

import austin.util.StringUtils;
import austin.web.webobjects.controls.InputCtrl;

public class StringValidator extends AbstractInputValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/StringValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private String m_sExcludeChars;

    public String getValidatorJSFunctionName() {
        return "string_validator";
    }

    public void render(StringBuffer sb) {
        if(getValidatorJSFunctionName() != null) {
                // errMsg holds the escaped exclusion characters and is passed as the third
                // argument; l_err holds the escaped message and is passed second.
                String errMsg = StringUtils.replaceString(m_sExcludeChars,"'","\\'");
                String l_err = StringUtils.replaceString(getErrMsg(),"'","\\'");
                sb.append(getValidatorJSFunctionName()+
                          (isCtrlSpecific()?("_"+_ctrl.getJSName()):"")+
                          '('+_ctrl.getJSHandle()+", '" + l_err + "', '" + errMsg + "')");
        } else {
                sb.append("\"\"");
        }
    }

    private final void initFields() {
        m_sExcludeChars = "[]{}:\\/\"'#@<>,*|";
    }

    public StringValidator(InputCtrl ctrl, String errMsg, String excludeChars) {
        super(ctrl, errMsg);

        initFields();
        // This assignment replaces the default set loaded just above with the caller's value.
        m_sExcludeChars = excludeChars;
    }
}
