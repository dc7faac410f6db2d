/*
 * Collects the validators for one control and renders each in insertion order, appending + ""
 * after every one. It does not implement the validator interface, so it cannot be nested inside
 * the wrapper validators.
 */
package austin.web.webobjects.validators;

import austin.web.webobjects.controls.InputCtrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CtrlValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/CtrlValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private List _validators;
    private InputCtrl _ctrl;

    public void addValidator(IInputValidator iv) {
        _validators.add(iv);
    }

    public void render(StringBuffer sb) {
        // The suffix follows each validator, including the last; with no validators added, render
        // appends nothing.
        for(Iterator i=_validators.iterator(); i.hasNext();) {
            IInputValidator iv = (IInputValidator)i.next();
            iv.render(sb);
            sb.append(" + \"\"");
        }
    }

    private final void initFields() {
        _validators = (List) new ArrayList();

    }

    public CtrlValidator(InputCtrl ctrl) {
        super();

        initFields();
        _ctrl = ctrl;
    }
}
