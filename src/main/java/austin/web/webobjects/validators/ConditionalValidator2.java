/*
 * Wraps another validator behind a test that the caller supplies. The test is appended to the
 * control's script handle after a dot. When the test is false, the emitted function returns an
 * empty string.
 */
package austin.web.webobjects.validators;

import austin.web.webobjects.controls.InputCtrl;

public class ConditionalValidator2 implements IInputValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/ConditionalValidator2.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private InputCtrl _ctrl;
    private IInputValidator _validator;
    private String _ifString;

    public void render(StringBuffer sb) {
        // ifString is inserted verbatim, so a value of disabled == false produces
        // if(handle.disabled == false).
        sb.append("(function () { if("+
                  _ctrl.getJSHandle()+"."+_ifString+") { return ");
        _validator.render(sb);
        sb.append("; } else { return \"\";}})()");
    }

    public ConditionalValidator2(InputCtrl ctrl, IInputValidator iv, String ifString) {
        super();

        _ctrl = ctrl;
        _validator = iv;
        _ifString = ifString;
    }
}
