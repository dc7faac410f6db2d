/*
 * Static helpers that write HTML fragments for controls: event-handler attributes appended to a
 * caller's StringBuffer, double-quote escaping for attribute values, and integer formatting of
 * numeric strings. Controls call renderJSEventHandlers while building an input tag, and it calls
 * renderHandler once for each key it recognises.
 */
package austin.web.webobjects;

import austin.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  This class is used to render web widgets.
 *
 *
 */
public class WebWidgetRenderer {

    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/web/webobjects/WebWidgetRenderer.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /* width in characters */
    public static final int TEXTAREA_ITEM_LENGTH = 50;

    public WebWidgetRenderer() {
        // do nothing;
    }

    // PUBLIC ---------------------------

    public static void renderJSEventHandlers(StringBuffer buf, Map html) {
        // A null map renders nothing. Each key must be a decimal string, because Integer.parseInt
        // throws NumberFormatException otherwise, and a key whose number has no case below is
        // skipped. For example, key "3" with a list of two handlers yields one onclick attribute.
        if (html != null) {
            List v;
            Iterator keys = html.keySet().iterator();
            String key;

            while (keys.hasNext()) {
                key = (String) keys.next();
                v = (List) html.get(key);

                switch (Integer.parseInt(key)) {
                    case 0:
                        renderHandler("onchange", v, buf);
                        break;
                    case 3:
                        renderHandler("onclick", v, buf);
                        break;
                    case 1:
                        renderHandler("ondblclick", v, buf);
                        break;
                    case 4:
                        renderHandler("onfocus", v, buf);
                        break;
                    case 5:
                        renderHandler("onkeypress", v, buf);
                        break;
                    case 6:
                        renderHandler("onpaste", v, buf);
                        break;
                }
            }
        }
    }

    /**
     * Writes ` name="h1;h2;" `: each handler renders itself and is followed by a semicolon. The
     * closing quote and trailing space leave room for the next attribute. An empty list gives an
     * attribute with an empty value.
     */
    public static void renderHandler(String handler, List value, StringBuffer buf) {
        JSEventHandler eh;

        buf.append(new StringBuffer(" ").append(handler).append("=\"").toString());

        for (JSEventHandler jsEventHandler : (List<JSEventHandler>) value) {
            eh = jsEventHandler;
            eh.render(buf);
            buf.append(";");
        }

        buf.append("\" ");
    }

    public static String toHTMLAttributeValue(String dirty) {
        // Only the double-quote character is passed for replacement, so the result is meant for a
        // double-quoted attribute such as value="...".
        return StringUtils.replaceCharWithStr(dirty, '\"', "&quot;");
    }

    /**
     * Tries to parse a double or a long, then format as "0"
     */
    public static String formatAsInteger(String value) {
        // Null or unparsable input returns the empty string. Parsing goes through Double first, so
        // "3.7" becomes "4"; DecimalFormat rounds half-even by default, so "2.5" becomes "2".
        String out = "";
        DecimalFormat fmt = new DecimalFormat("0");

        try {
            if (value != null) {
                out = fmt.format(Double.parseDouble(value));
            }
        } catch (NumberFormatException e) {
            try {
                if (value != null) {
                    out = fmt.format(Long.parseLong(value));
                }
            } catch (NumberFormatException f) {
                /* do nothing */
            }
        }

        return out;
    }
}
