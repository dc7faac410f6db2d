/*
 * Builds the delivery-settings step for one Distribution and applies what the user posts back.
 * getCurrent maps the distribution type through LocModeEnum to a number and renders the matching
 * HTML form with an inline validation script. Every form posts to the sub-menu URL with
 * doit=commit and sequence 4, and carries the back link. doSelect then copies the posted fields
 * onto the same Distribution given to the constructor, and getAfter renders a read-only summary
 * from it. The forms reuse one set of parameter names across modes, so hostname, path, userid and
 * the rest hold different settings depending on the type.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.enum_.gen.LocModeEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import welvelix.common.Distribution;

public class SelectDistributionDetails extends ISelectBeanAdapter {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDistributionDetails.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Shared with the caller and edited in place: every form reads its current values from it and
     * doSelect writes into it.
     */
    private Distribution dist;
    /**
     * Menu id handed to Tools.getURL, so each form posts back to that page.
     */
    private int subMenu;
    /**
     * Its getIntoForm output is embedded in every form so the navigation state travels with the
     * post.
     */
    private BackLink back_link;

    public StringBuffer getBefore() {
        StringBuffer page = new StringBuffer();
        page.append("\n<table> <tr>\n");
        page.append("<td>Distribution Mode.</td>\n");
        page.append("</tr></table>\n");
        return page;
    }

    public StringBuffer getCurrent(HttpServletRequest req) {
        int num = LocModeEnum.getEnumFromDbName(dist.getDistributionType()).num;
        StringBuffer page = new StringBuffer();
        page.append("\n");
        // num is the LocModeEnum ordinal of the distribution type
        switch(num)
        {
            case 1 : {
                page.append(getEmailForm());
                return page;
            }
            // Both 0 and 4 render the FTP form; getFTPForm then chooses the path label from the
            // exact type string.
            case 0 : {
                page.append(getFTPForm());
                return page;
            }
            case 4 : {
                page.append(getFTPForm());
                return page;
            }
            case 3 : {
                page.append(getAribaCtgUploadForm());
                return page;
            }
            case 2 : {
                page.append(getPostForm());
                return page;
            }
            // Returns plain text with no inputs or commit button for this mode.
            case 6 : {
                page.append(getStagingAreaForm());
                return page;
            }
            // Any other number gets a fresh buffer without the leading newline and without a form.
            default : {
                return new StringBuffer("Coming shortly. Please choose another method of distribution");
            }
        }
    }

    private final String getFTPForm() {

        StringBuffer page = new StringBuffer();
        // The script is emitted before the form it checks. hostname and userid must be non-empty.
        // Whether a password is already stored is decided on the server and written into the
        // script as a literal, so an empty password field only raises an error when dist has no
        // password yet. Stored values go through escapeHtml because they sit inside single-quoted
        // value attributes, and the password input is always rendered blank.
        page.append(
        "<script language=\"javascript\" \n"
      + ">function validateFTP(done_form) { \n"
      + "var error =\"\"; \n"
      + "var f = done_form; \n"
      + "if (f.hostname.value==\"\") \n"
      + "{ \n"
      + "    error += \"hostname is empty.\\n\"; \n "
      + "} \n"
      + "if (f.userid.value==\"\") \n"
      + "{ \n"
      + "    error += \"userid is empty.\\n\"; \n "
      + "} \n"
      + "if (f.password.value==\"\" && " + StringUtils.isEmpty(dist.getPassword()) + ") \n"
      + "{ \n"
      + "    error += \"password is empty.\\n\"; \n "
      + "} \n "
      + "if (error != \"\") \n "
      + "{ \n"
      + "    error += \"Please enter the empty fields before pressing OK.\\n\"; \n "
      + "    alert(error); \n "
      + "    return false; \n "
      + "} else \n "
      + "{ "
      + " return true; \n "
      + "} \n"
      + "} \n"
      + "</script> \n"
      + "<form method=post name=done_form "
      + "action=\"" + Tools.getURL(ctx, subMenu) + "\" onSubmit=\"return validateFTP(this)\">"
      + "<input type=hidden name=doit value='commit'>"
      + "<input type=hidden name=sequence value='4'>"
      + back_link.getIntoForm()
      + "<table>"
      + "<tr>\n"
      + "<td>Transfer mode is " + LocModeEnum.getEnumFromDbName(dist.getDistributionType()).toString(ctx) + "</td></tr>"
      + "<tr>\n"
      + "<td> Server Name:"
      + "</td><td>"
      + "<input type=text name=hostname value='"
      + escapeHtml(dist.getHostname())
      + "' size=25>\n"
      + "</td></tr>"
      + " <tr>\n"
      + "<td> User ID:"
      + "</td><td>"
      + "<input type=text name=userid value='"
      + escapeHtml(dist.getUserid())
      + "' size=25>\n"
      + "</td></tr>"
      + " <tr>\n"
      + "<td> Password:"
      + "</td><td>"
      + "<input type=password name=password value='' size=25>\n"
      + "</td></tr>"
      + " <tr>\n"
      );
      // The path field is labelled Destination Path only for FTP_ENUM; the other type routed to
      // this form sees it as File Name, and getAfter applies the same rule.
      page.append(dist.getDistributionType().equals(LocModeEnum.FTP_ENUM.db)?"<td> Destination Path:":"<td> File Name:");
      page.append("</td>"
      + "<td>"
      + "<input type=text name=path value='"
      + escapeHtml(dist.getPath())
      + "' size=25>\n"
      + "</td></tr>"
      + " <tr>"
      + "<td>"
      + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true)
      + "</td>"
      + "</tr></form></table>\n");
      return page.toString();
    }

    private final String getStagingAreaForm() {
      return "Staging Area distributions are <b>view only</b>.";
    }

    /**
     * Single email field, checked client-side to be non-empty; the mode label is the fixed text
     * EMAIL rather than the localized enum name used by the FTP and Post forms.
     */
    private final String getEmailForm() {
        StringBuffer page = new StringBuffer();
        page.append(
        "<script language=\"javascript\" \n"
      + ">function validateEMAIL(done_form) { \n"
      + "var error =\"\"; \n"
      + "var f = done_form; \n"
      + "if (f.email.value==\"\") \n"
      + "{ \n"
      + "    error += \" Please enter the email address.\"; \n "
      + "} \n "
      + "if (error != \"\") \n "
      + "{ \n "
      + "    alert(error); \n "
      + "    return false; \n "
      + "} else \n "
      + "{ "
      + " return true; \n "
      + "} \n"
      + "} \n"
      + "</script> \n"
      + "<form method=post name=done_form "
      + "action=\"" + Tools.getURL(ctx, subMenu) + "\" onSubmit=\"return validateEMAIL(this)\">"
      + "<input type=hidden name=doit value='commit'>"
      + back_link.getIntoForm()
      + "<input type=hidden name=sequence value='4'>"
      + "<table> <tr><td>Transfer mode is EMAIL </td></tr>"
      + "<tr>\n"
      + "<td> EMAIL Address: "
      + "</td><td>"
      + "<input type=text name=email value='"
      + escapeHtml(dist.getEmail())
      + "' size=25> "
      + "</td>\n"
      + "<tr>"
      + "<td>"
      + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true)
      + "<td>"
      + "</tr></form></table>\n");
      return page.toString();
    }

    private final String getXMLConnectForm() {
        StringBuffer page = new StringBuffer();
        page.append(
        "<script language=\"javascript\" \n"
      + ">function validateXMLConnect(done_form) { \n"
      + "var error =\"\"; \n"
      + "var f = done_form; \n"
      + "if (f.partner.value==\"\") \n"
      + "{ \n"
      + "    error += \" Please enter the partner.\"; \n "
      + "} \n "
      + "if (error != \"\") \n "
      + "{ \n "
      + "    alert(error); \n "
      + "    return false; \n "
      + "} else \n "
      + "{ "
      + " return true; \n "
      + "} \n"
      + "} \n"
      + "</script> \n"
      + "<form method=post name=done_form "
      + "action=\"" + Tools.getURL(ctx, subMenu) + "\" onSubmit=\"return validateXMLConnect(this)\">"
      + "<input type=hidden name=doit value='commit'>"
      + back_link.getIntoForm()
      + "<input type=hidden name=sequence value='4'>"
      + "<table> <tr><td>Transfer mode is XMLConnect </td></tr>"
      + "<tr>\n"
      + "<td> Partner: "
      + "</td><td>"
      + "<input type=text name=partner value='"
      + escapeHtml(dist.getTo())
      + "' size=25> "
      + "</td>\n"
      + "<tr>"
      + "<td>"
      + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true)
      + "<td>"
      + "</tr></form></table>\n");
      return page.toString();
    }

    /**
     * Maps the catalog settings onto the generic Distribution fields: catalog name in hostname,
     * description in path, domain type in partner (stored via setTo), identity in from, shared
     * secret in password, upload type in userid, auto publish in sub and file type in email. The
     * four dropdowns preselect the stored value. The script requires name, description and
     * identity, and requires the shared secret only when none is stored, using the same
     * server-evaluated test as the FTP form.
     */
    private final String getAribaCtgUploadForm() {

        StringBuffer page = new StringBuffer();
        page.append(
        "<script language=\"javascript\" \n"
      + ">function validateAribaCtgUp(done_form) { \n"
      + "var error =\"\"; \n"
      + "var f = done_form; \n"
      + "if (f.hostname.value==\"\") \n"
      + "{ \n"
      + "    error += \"Catalog Name is empty.\\n\"; \n "
      + "} \n"
      + "if (f.path.value==\"\") \n"
      + "{ \n"
      + "    error += \"Catalog Description is empty.\\n\"; \n "
      + "} \n"
      + "if (f.from.value==\"\") \n"
      + "{ \n"
      + "    error += \"Identity is empty.\\n\"; \n "
      + "} \n"
      + "if (f.password.value==\"\" && " + StringUtils.isEmpty(dist.getPassword()) + ") \n"
      + "{ \n"
      + "    error += \"SharedSecret is empty.\\n\"; \n "
      + "} \n "
      + "if (error != \"\") \n "
      + "{ \n"
      + "    error += \"Please enter the empty fields before pressing OK.\\n\"; \n "
      + "    alert(error); \n "
      + "    return false; \n "
      + "} else \n "
      + "{ "
      + " return true; \n "
      + "} \n"
      + "} \n"
      + "</script> \n"
      + "<form method=post name=done_form "
      + "action=\"" + Tools.getURL(ctx, subMenu) + "\" onSubmit=\"return validateAribaCtgUp(this)\">"
      + "<input type=hidden name=doit value='commit'>"
      + "<input type=hidden name=sequence value='4'>"
      + back_link.getIntoForm()
      + "<table>"
      + "<tr>\n"
      + "<td>Transfer mode is " + LocModeEnum.getEnumFromDbName(dist.getDistributionType()).toString(ctx) + "</td>"
      + "</tr>"
      + "<tr>\n"
      + "<td> Catalog Name:"
      + "</td><td>"
      + "<input type=text name=hostname value='"
      + escapeHtml(dist.getHostname())
      + "' size=25>\n"
      + "</td></tr>"
      + " <tr>\n"
      + "<td> Catalog Description:"
      + "</td><td>"
      + "<input type=text name=path value='"
      + escapeHtml(dist.getPath())
      + "' size=50>\n"
      + "</td></tr>"
      + " <td> Domain Type:"
      + "</td><td>"
      + UtilBean.dropDown(ctx, "partner", new String[] {"NetworkID", "DUNS"}, new String[] {"NetworkID", "DUNS"}, dist.getTo(), null)
      + "</td>"
      + "</tr>"
      + " <td> Identity:"
      + "</td><td>"
      + "<input type=text name=from value='"
      + escapeHtml(dist.getFrom())
      + "' size=50>\n"
      + "</td></tr>"
      + " <td> Shared Secret:"
      + "</td><td>"
      + "<input type=password name=password value='' size=50>\n"
      + "</td></tr>"
      + " <td> Upload Type:"
      + "</td><td>"
      + UtilBean.dropDown(ctx, "userid", new String[] {"new", "update"}, new String[] {"new", "update"}, dist.getUserid(), null)
      + "</td></tr>"
      + " <td> Auto Publish:"
      + "</td><td>"
      + UtilBean.dropDown(ctx, "sub", new String[] {"true", "false"}, new String[] {"true", "false"}, dist.getSub(), null)
      + "</td></tr>"
      + " <td> File Type:"
      + "</td><td>"
      + UtilBean.dropDown(ctx, "email", new String[] {"CXML", "CIF"}, new String[] {"CXML", "CIF"}, dist.getEmail(), null)
      + "</td></tr>"
      + " <tr>"
      + "<td>"
      + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true)
      + "</td>"
      + "</tr></form></table>\n");
      return page.toString();
    }

    /**
     * The URL is held in hostname and the content type in userid; the dropdown submits MIME types
     * such as text/xml while showing labels such as XML. Only the URL is checked client-side.
     */
    private final String getPostForm() {

        StringBuffer page = new StringBuffer();
        page.append(
        "<script language=\"javascript\" \n"
      + ">function validatePost(done_form) { \n"
      + "var error =\"\"; \n"
      + "var f = done_form; \n"
      + "if (f.hostname.value==\"\") \n"
      + "{ \n"
      + "    error += \"URL is empty.\\n\"; \n "
      + "} \n "
      + "if (error != \"\") \n "
      + "{ \n"
      + "    error += \"Please enter the empty fields before pressing OK.\\n\"; \n "
      + "    alert(error); \n "
      + "    return false; \n "
      + "} else \n "
      + "{ "
      + " return true; \n "
      + "} \n"
      + "} \n"
      + "</script> \n"
      + "<form method=post name=done_form "
      + "action=\"" + Tools.getURL(ctx, subMenu) + "\" onSubmit=\"return validatePost(this)\">"
      + "<input type=hidden name=doit value='commit'>"
      + "<input type=hidden name=sequence value='4'>"
      + back_link.getIntoForm()
      + "<table>"
      + "<tr>\n"
      + "<td>Transfer mode is " + LocModeEnum.getEnumFromDbName(dist.getDistributionType()).toString(ctx) + "</td></tr>"
      + "<tr>\n"
      + "<td> URL:"
      + "</td><td>"
      + "<input type=text name=hostname value='"
      + escapeHtml(dist.getHostname())
      + "' size=25>\n"
      + "</td></tr>"
      + " <tr>\n"
      + "<td> Content Type:"
      + "</td><td>"
      + UtilBean.dropDown(ctx, "userid", new String[] {"text/plain", "text/xml", "application/x-tar"}, new String[] {"Plain Text", "XML", "Tar Archive"}, dist.getUserid(), null, false)
      + "</td></tr>"
      + " <tr>"
      + "<td>"
      + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true)
      + "</td>"
      + "</tr></form></table>\n");
      return page.toString();
    }

    /**
     * Reads every field any form can send and writes all of them whatever the mode. Fields absent
     * from the submitted form are overwritten with checkString's result for a missing parameter;
     * for example, posting the email form also resets hostname, path and userid. Every value
     * except userid is given an explicit empty-string default.
     */
    public void doSelect(HttpServletRequest req) throws AustinException {
        setRequest(req);
        String partner = StringUtils.checkString(req.getParameter("partner"), "");
        String email = StringUtils.checkString(req.getParameter("email"), "");
        String hostname = StringUtils.checkString(req.getParameter("hostname"), "");
        String userid = StringUtils.checkString(req.getParameter("userid"));
        // The stored password changes only under the test below, which looks at the raw parameter:
        // an absent parameter still passes that test and stores this normalized value.
        String password = StringUtils.checkString(req.getParameter("password"), "");
        String path = StringUtils.checkString(req.getParameter("path"), "");
        String from = StringUtils.checkString(req.getParameter("from"), "");
        String sub = StringUtils.checkString(req.getParameter("sub"), "");

        dist.setTo(partner);
        dist.setFrom(from);
        dist.setEmail(email);
        dist.setHostname(hostname);
        dist.setUserid(userid);
        // The form no longer shows the stored password, so an empty password field keeps it.
        if (!"".equals(req.getParameter("password")))
            dist.setPassword(password);
        dist.setPath(path);
        dist.setSub(sub);
    }

    /**
     * Picks the summary by comparing the stored type string with each LocModeEnum db value.
     * Staging-area and any other type fall through to null, so the caller must cope with a null
     * buffer. No password is echoed, and the catalog summary lists only name, description and
     * upload type.
     */
    public StringBuffer getAfter() {
        StringBuffer page = new StringBuffer();
        String distributionType = dist.getDistributionType();
        if (distributionType.equals(LocModeEnum.EMAIL_ENUM.db)) {
            page.append("<table><td>Transfer mode is EMAIL</td><tr>\n"
                + "<td> EMAIL Address:"
                + "<td>"
                + escapeHtml(dist.getEmail())
                + "</tr></table> \n "
                );
            return page;
        } else if (distributionType.equals(LocModeEnum.FTP_ENUM.db) || distributionType.equals(LocModeEnum.INCOMING_FTP_ENUM.db)) {
            page.append("<table><td>Transfer mode is " + LocModeEnum.getEnumFromDbName(distributionType).toString(ctx) + "</td><tr>\n"
                + "<td> Server Name:"
                + "<td>"
                + escapeHtml(dist.getHostname())
                + "</tr> <tr>\n"
                + "<td> User ID:"
                + "<td>"
                + escapeHtml(dist.getUserid())
                + "</tr> <tr>\n"
                );
            // Same label rule as the FTP form: Destination Path for FTP_ENUM, File Name for the
            // incoming FTP type.
            page.append(dist.getDistributionType().equals(LocModeEnum.FTP_ENUM.db)?
                      "<td> Destination Path:<td>" + escapeHtml(dist.getPath()):
                      "<td> File Name:<td>" + escapeHtml(dist.getPath()));
            page.append("</tr> </table>\n");
            return page;
        } else if (distributionType.equals(LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM.db)) {
            page.append("<table><td>Automatic Catalog Upload to Ariba</td><tr>\n"
                + "<td> Catalog Name:"
                + "<td>"
                + escapeHtml(dist.getHostname())
                + "</tr>\n"
                + "<tr>\n"
                + "<td> Catalog Description:"
                + "<td>"
                + escapeHtml(dist.getPath())
                + "</tr>\n"
                + "<tr>\n"
                + "<td> Upload Type:"
                + "<td>"
                + escapeHtml(dist.getUserid())
                + "</tr></table> \n "
                );
            return page;
        } else if (distributionType.equals(LocModeEnum.POST_ENUM.db)) {
            page.append("<table><td>Transfer Mode is POST</td><tr>\n"
                + "<td> URL:"
                + "<td>"
                + escapeHtml(dist.getHostname())
                + "</tr>\n"
                + "<tr>\n"
                + "<td> Content Type:"
                + "<td>"
                + escapeHtml(dist.getUserid())
                + "</tr></table> \n "
                );
            return page;
        }
        return null;
    }

    /**
     * Replaces the five HTML-special characters with entities so stored text cannot break out of
     * the surrounding markup or quoted attributes; for example a<b & 'c' becomes a&lt;b &amp;
     * &#39;c&#39;. String.valueOf turns a null field into the text null instead of throwing.
     */
    private static String escapeHtml(String s) {
        String text = String.valueOf(s);
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Keeps references only, so edits made through doSelect land on the caller's Distribution.
     */
    public SelectDistributionDetails(AustinContext context, Distribution dist, int sub, BackLink bl) {
        setAustinContext(context);
        this.dist = dist;
        subMenu = sub ;
        back_link = bl;
    }

}
