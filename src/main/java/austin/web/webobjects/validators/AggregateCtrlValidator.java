/*
 * Combines several validators into one script expression. It renders each validator in insertion
 * order and joins them with + "" +, so the emitted expression concatenates their string results.
 * Validators are added through addValidator after construction, and an empty aggregate renders
 * nothing.
 */
package austin.web.webobjects.validators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AggregateCtrlValidator implements IInputValidator {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/validators/AggregateCtrlValidator.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private List _validators;

    public void addValidator(IInputValidator iv) {
        _validators.add(iv);
    }

    public void render(StringBuffer sb) {
        // The separator goes before every validator except the first, so validators a and b render
        // as a + "" + b.
        boolean isFirst = true;

        for(Iterator i=_validators.iterator(); i.hasNext();) {
            if(isFirst) {
                isFirst = false;
            } else {
                sb.append(" + \"\" + ");
            }
            IInputValidator iv = (IInputValidator)i.next();
            iv.render(sb);
        }
    }

    private final void initFields() {
        _validators = (List) new ArrayList();

    }

    public AggregateCtrlValidator() {
        super();

        initFields();
    }
}
