package austin.web.webobjects.controls;

import austin.context.AustinContext;

import java.util.ArrayList;
import java.util.List;

/**
 *  Abstracts groups of InputCtrls so that the can be (re)set as a unit, or
 *  accessed as a single JS object by the field name.
 *
 *
 */
public class CtrlGroup extends InputCtrl {

    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/web/webobjects/controls/CtrlGroup.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private List _ctrls;

    /**
     * Every member gets the same values. Each checkbox then checks itself if its own value is
     * among them.
     */
    public void init(String[] newValue) {
        for (InputCtrl icn : (List<InputCtrl>) _ctrls) {
            icn.init(newValue);
        }
    }

    public void addCtrl(InputCtrl ic) {
        _ctrls.add(ic);
    }

    /**
     * Finds the index for the specified ctrl
     * @param ctrl
     * @return index of control if found, else -1
     */
    public int indexOf(InputCtrl ctrl) {
        // The lookup uses equals.
        return _ctrls.indexOf(ctrl);
    }

    /**
     * The group renders nothing; its members render themselves.
     */
    public String toString() {
        return "";
    }

    public String getJSName() {
        return "ctrl_group";
    }

    private final void initFields() {
        _ctrls = new ArrayList();
    }

    /**
     * The group takes the name of its first control.
     */
    public CtrlGroup(AustinContext ctx, InputCtrl c) {
        initFields();
        _ctrls.add(c);
        setName(c.getName());
    }
}
