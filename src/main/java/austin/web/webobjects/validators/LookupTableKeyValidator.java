/*
 * Form-level validator that holds a start control, an end control and a lookup-table type. Its
 * render appends nothing, so it contributes no script text, and the constructor only stores its
 * three arguments.
 */
package austin.web.webobjects.validators;

import austin.enum_.gen.LookupTableEnum;
import austin.web.webobjects.IFormValidator;
import austin.web.webobjects.controls.InputCtrl;

public class LookupTableKeyValidator implements IFormValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/LookupTableKeyValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private LookupTableEnum _type;
    private InputCtrl _start;
    private InputCtrl _end;

    public void render(StringBuffer sb) {
    }

    public LookupTableKeyValidator(InputCtrl start, InputCtrl end, LookupTableEnum type) {
        super();

        _start = start;
        _end = end;
        _type = type;
    }
}
