package austin.web.webobjects.controls;

import austin.context.AustinContext;

/**
 * Instantialites controls based on Class name
 *
 */
public class CtrlFactory {

    /**
     * Returns an instance of an ICTrl for type t, or null if not exists
     */
    public static Ctrl newCtrl(AustinContext ctx, String t) {
        // Type names must match exactly, case included. A null or unknown name gives null.
        Ctrl ret = null;
        if (t != null) {
            if (t.equals("TextBox")) {
                ret = new TextInputCtrl(ctx, "", "");
            } else if (t.equals("CheckBox")) {
                ret = new CheckboxInputCtrl(ctx, "", "false", false);
            } else if (t.equals("DropDownList")) {
                ret = new SelectInputCtrl(ctx, "");
            } else if (t.equals("PatternValidator")) {
                ret = new ServerPatternValidator(ctx);
            } else if (t.equals("TabbedPane")) {
                ret = new TabbedPane();
            } else if (t.equals("PagerCtrl")) {
                // PagerCtrl receives the type name itself as its second argument.
                ret = new PagerCtrl(ctx, t, null);
            }
        }

        return ret;
    }
}
