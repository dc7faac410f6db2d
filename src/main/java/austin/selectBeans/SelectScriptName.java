/*
 * Text-field step that sets the script's name. The parent builds the field for the script_name
 * element with a fixed character string passed to it. doSelect copies the posted value onto the
 * ScriptBean and back into the field.
 */
package austin.selectBeans;

import austin.austinBeans.ScriptBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptName extends SelectTextFieldBean {
    private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectScriptName.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public StringBuffer getCurrent(HttpServletRequest request) throws
            AustinException {
        // The field starts empty rather than showing the script's current name.
        initialValue = "";
        return super.getCurrent(request);
    }

    protected String getLabelSuffix() {
        return " Name";
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        // The parent's handling runs first; the value is then read again from elementName and
        // stored, with an empty string used when none is posted.
        super.doSelect(request);

        setRequest(request);

        String val = StringUtils.checkString(request.getParameter(elementName),
                                             "");
        ((ScriptBean) bean).setName(val);
        setElementValue(val);
    }

    public SelectScriptName(AustinContext ctx, ScriptBean b) {
        super(ctx, b, "script_name", "'\"<>/");

    }

}
