/*
 * Renders a user-picking step as HTML and records the picked users in a UserIdsBean. getCurrent
 * emits a script and a form: a read-only names box, a popup button and a select button, with the
 * hidden user_ids field and the usernames box filled in the browser by setupNames. doSelect reads
 * both parameters from the posted request into the bean through getById, and getAfter shows the
 * bean's names. The constructor must run first, since getCurrent, getAfter and doSelect depend on
 * the context or bean it stores.
 */
package austin.selectBeans;

import austin.austinBeans.UserIdsBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

/**
 *  Implements those methods needed to get a Company of users
 */

public class SelectUserIds extends ISelectBeanAdapter {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectUserIds.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * Text shown in the names box when the form first renders; initFields sets it to the
     * placeholder.
     */
    private String selectedNames;

    /**
     * Holds the picked users; doSelect fills it through getById and getAfter reads its userNames.
     */
    UserIdsBean usb;

    public StringBuffer getBefore() {
        StringBuffer res = new StringBuffer("\n<table border=0><tr>\n");
        res.append("<td>Select Users.</td>\n");
        res.append("</tr></table>\n");
        return res;
    }

    public StringBuffer getCurrent (HttpServletRequest req)
        throws AustinException  {
        StringBuffer res = new StringBuffer("\n<table border=0><tr>\n");

        StringBuffer sb = new StringBuffer("");
        // The script comes first: the returned buffer is this script followed by the form table
        // appended at the end. openUserIdsWin reuses the popup while it is still open instead of
        // opening a second one.
        sb.append(new StringBuffer("<script language=\"JavaScript\">\n" +
"var win_dist = null;\n" +
"\n" +
"function openUserIdsWin() {\n" +
"    if (win_dist == null || win_dist.closed) {\n" +
"        win_dist = openTrigoPopupWin('")
.append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_USER_IDS))
.append("');\n" +
"    }\n" +
"}\n" +
"\n" +
"function closeWin() {\n" +
"    if (win_dist != null && !win_dist.closed)\n" +
"        win_dist.close();\n" +
"}\n" +
"\n" +
"function setupNames(ids, names) {\n" +
"    var f = document.select_user_ids_form;\n" +
"    f.usernames.value = names;\n" +
"    f.user_ids.value = ids;\n" +
"    f.usernames.focus();\n" +
"}\n" +
"\n" +
"</script>\n")
.toString());
        // sequence and doit identify this select bean on submit; onfocus='blur()' stops typing
        // into the names box, so it changes only through setupNames.
        res.append(
"<form method=post name=select_user_ids_form onsubmit='return true'>\n" +
"<input type=hidden name=sequence value= '" + nextSequence + "'>\n" +
"<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n" +
"<input type=hidden name=user_ids>\n" +
"<td>Select Users <input type=textfield size=50 name=usernames onfocus='blur()' value=\"" + selectedNames + "\"></td>\n" +
"<td>" + UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON), "onclick='openUserIdsWin(); return false'", true) +"</td>"+
"<td>" + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "select_user_ids_form", true) +"</td>"+
"</form>\n"
);
        res.append("</tr></table>\n");
        sb.append(res);
        return sb;
    }

    public StringBuffer getAfter() {
        StringBuffer res = new StringBuffer("\n<table border=0><tr>\n");
        // An empty name string shows the placeholder; anything else is HTML-escaped, e.g. a<b
        // becomes a&lt;b.
        res.append("<td>Selected Users: <b>" + (usb.userNames.equals("") ? "No users selected" : escapeHtml(usb.userNames) ) + "</b>.</td>\n");
        res.append("</tr></table>\n");
        return res;
    }

    public void doSelect(HttpServletRequest req) throws AustinException {
        setRequest(req);
        usb.getById(StringUtils.checkString(req.getParameter("user_ids")),
                    StringUtils.checkString(req.getParameter("usernames"), ""));
    }

    /**
     * The ampersand is replaced first so the entities added by later replacements are not escaped
     * a second time.
     */
    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void initFields() {
        selectedNames = "No users selected";
        usb = null;
    }

    public SelectUserIds(AustinContext ctx, INamed usb) {
        initFields();
        this.setAustinContext(ctx);
        // The INamed argument is cast, so passing anything but a UserIdsBean fails here with
        // ClassCastException.
        this.usb = (UserIdsBean)usb;
        prefix = "select_user_id";
    }
}
