package austin.selectBeans;

import austin.austinBeans.ZipPathBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Bean for selecting zip archive path options.<br>
 * These options include: whether to keep the path or not and
 * what part/subpath of that path to keep if necessary.<br>
 */
public class SelectZipPath extends ISelectBeanAdapter
{
    private static final String cvsHeader
            = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectZipPath.java#9 $";
    private static final String cvsTagName
            = "$Name:  $";

    /**
     * The <code>ZipPathBean</code> to set.
     */
    private ZipPathBean m_zipPath;

    /**
     * Returns a <code>StringBuffer</code> containing a representation of this bean before the actual selecting has
     * occurred.<br>
     * The result reflects the users possibilities with regard to the selectables.
     * @return <code>StringBuffer</code> containing the user's possibilities.
     */
    public StringBuffer getBefore()
    {
        // prep result
        StringBuffer out = new StringBuffer(500);
        out.append("<table border=0>\n");
        out.append("<tr><td>Enter zip path information.</td></tr>");
        out.append("</table>\n");
        return out;
    } // getBefore()

    /**
     * Returns a <code>StringBuffer</code> containing selection possibilities.<br>
     * @return <code>StringBuffer</code> every now and then containing a new selection level.
     */
    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException
    {
        // prep result
        StringBuffer out = new StringBuffer("\n<table border=0>\n");
        // The form posts to url with doit "sel_zippath" and the bean's next sequence number.
        out.append(
                "<form method=post name=\"sel_zippath_form\" action=\"" +
                url + "\" onsubmit='return true'>\n");
        out.append("<input type=hidden name=\"doit\" value=\"" + "sel_zippath");
        out.append("\">\n");
        out.append("<input type=hidden name=\"sequence\" value=" + nextSequence);
        out.append(">\n");
        out.append("<table border=0>\n");
        out.append("<tr>\n");
        out.append("<td>Keep path from zip archive</td>\n");
        // The radio values "true"/"false" are the strings doSelect parses. Exactly one button is
        // checked, following getKeepPath().
        out.append("<td colspan=2><input type=radio name=sel_zip_keeppath" +
                   " value=true" + (m_zipPath.getKeepPath() ? " checked" : "") +
                   ">Yes\n");
        out.append("<input type=radio name=sel_zip_keeppath" +
                   " value=false" + (m_zipPath.getKeepPath() ? "" : " checked") +
                   ">No\n</td></tr>\n");
        // second possibly enterable option
        out.append("<tr>\n<td>Enter docstore path</td>\n");
        // The stored path is escaped because it sits inside a quoted attribute value.
        out.append(
                "<td><input type=text name=\"sel_zip_docpath\" " +
                "value=\"" + escapeHtml(m_zipPath.getDocStorePath()) + "\"> </td>\n");
        out.append("<td>" + UtilBean.getSubmitButton(ctx,
                                                     ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),
                                                     "sel_zippath_form",
                                                     true) + "</td>\n");
        out.append("</tr>\n</table>\n");

        out.append(currentBackLinks.getIntoForm());
        out.append("</form>\n");

        // return selection result
        return out;
    } // getCurrent()

    /**
     * Returns a <code>StringBuffer</code> containing a representation of this bean after the
     * actual selecting has occurred.<br>
     * The result reflects the selected information.
     * @return <code>StringBuffer</code> containing the user's selection.
     */
    public StringBuffer getAfter()
    {
        // prep result
        StringBuffer out = new StringBuffer(500);
        // getDocStorePath() must be non-null here. An empty path is shown as "<root>".
        out.append(
                "<table border=0>\n<tr><td>Selected zip path:</td><td>" +
                "Keep path: <b>" + (m_zipPath.getKeepPath() ? "Yes" : "No")
                + "</b></td></tr><tr><td></td><td>DocStorePath: <b>" +
                (m_zipPath.getDocStorePath().equals("") ? "&lt;root&gt;" :
                 escapeHtml(m_zipPath.getDocStorePath())) +
                "</b></td></tr>\n</table>\n");
        // return selection result
        return out;
    } // getAfter()

    /**
     * Performs a specific selection.<br>
     * Sets the docStore path and keep path when the current
     * HTML form has been posted.<br>
     */
    public void doSelect(HttpServletRequest request)
            throws AustinException
    {
        // The request is stored before the posted fields are read.
        setRequest(request);

        // fetch selected path
        String path =
                StringUtils.checkString(
                request.getParameter("sel_zip_docpath"), "");
        // store selected path
        m_zipPath.setDocStorePath(path);
        // update keep path
        m_zipPath.setKeepPath(
                new Boolean(
                StringUtils.checkString(
                request.getParameter("sel_zip_keeppath"), "false")));
    } // doSelect()

    /**
     * Encodes text for use in HTML content and attribute values.
     */
    private static String escapeHtml(String _s)
    {
        // Null input returns null rather than an escaped string.
        if (  _s == null  ) {
            return null;
        }
        // Each special character becomes an entity; for example "a<b\"" becomes "a&lt;b&quot;".
        StringBuffer sb = new StringBuffer(_s.length());
        for (int i = 0; i < _s.length(); i++) {
            char c = _s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    } // escapeHtml()

    /**
     * Inits the defaults.
     */
    private final void initDefaults()
    {
        // The bean stays null until the constructor assigns it. Rendering methods dereference it.
        m_zipPath = null;
    } // initDefaults()

    /**
     * Constructor taking a <code>ZipPathBean</code> bean to store the selection in.<br>
     * @see ISelectBeanAdapter
     */
    public SelectZipPath(AustinContext _ctx, ZipPathBean _zipPath)
    {
        initDefaults();
        setAustinContext(_ctx);
        m_zipPath = _zipPath;
        // set superclass prefix
        this.prefix = "zippath";
    } // SelectZipPath()

} // SelectZipPath
