/*
 * Base for validators that emit a JavaScript call expression checking one input control.
 * Subclasses supply the script function name, and render builds the call from that name, an
 * optional suffix of the control's JS name, the control's JS handle and the quoted error message.
 * toString returns the same text. When the subclass returns a null function name, render emits an
 * empty string literal instead of a call.
 */
package austin.web.webobjects.validators;

import austin.util.StringUtils;
import austin.web.webobjects.controls.InputCtrl;

public abstract class AbstractInputValidator implements IInputValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/AbstractInputValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    protected InputCtrl _ctrl;
    protected String _errMsg;

    public abstract String getValidatorJSFunctionName();

    public String getErrMsg() {
        return (_errMsg);
    }

    public void setErrMsg(String s) {
        _errMsg = s;
    }

    public boolean isCtrlSpecific() {
        return true;
    }

    public void render(StringBuffer sb) {
        if(getValidatorJSFunctionName() != null) {
            // Single quotes are backslash-escaped because the message sits inside single quotes in
            // the emitted script, so it's becomes it\'s.
            String errMsg = StringUtils.replaceString(getErrMsg(),"'","\\'");
            // With the suffix on and a control JS name of qty, required_validator yields
            // required_validator_qty(handle, 'msg').
            sb.append(getValidatorJSFunctionName() +
                      (isCtrlSpecific()?("_"+_ctrl.getJSName()):"")+
                      '('+_ctrl.getJSHandle() +", '" + errMsg + "')");
        } else {
            sb.append("\"\"");
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        render(sb);
        return (sb.toString());
    }

    public AbstractInputValidator(InputCtrl ctrl, String errMsg) {
        super();

        _ctrl = ctrl;
        _errMsg = errMsg;
    }

    /**
     * The message defaults to an empty string, so render emits '' as the message argument.
     */
    public AbstractInputValidator(InputCtrl ctrl) {
        this(ctrl, "");
    }
}
