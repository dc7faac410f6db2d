package austin.selectBeans;

import austin.austinBeans.DocBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;

import javax.servlet.http.HttpServletRequest;

/**
 * Select bean that renders a multipart file-upload form posting to the upload servlet URL. It
 * shows the uploaded document's name afterwards.
 */
public class SelectDocUpload
        extends ISelectBeanAdapter {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDocUpload.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected DocBean bean;
    /**
     *  Upload servlet URL
     *
     */
    protected String sUploadURL;

    //  flags for lookup table upload target
    public boolean lkp_import;
    public boolean lkp_add;

    /**
     *  Gets the html string before the current bean
     *
     *@return                     The current html
     */
    public StringBuffer getBefore() {

        StringBuffer sb = new StringBuffer("\n<table> <tr>\n");

        sb.append("<td>Select file to upload.</td>\n");

        sb.append("</tr></table>\n");

        return (sb);
    }

    /**
     *  Gets the current html text to display the current bean
     *
     *@param  request             The servlet request
     *@return                     The current html
     *@exception  AustinException
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

        StringBuffer sbHtml = new StringBuffer();
        StringBuffer sb = new StringBuffer("");

        sb.append("<script language=\"JavaScript\">\n");
        sb.append("function check_doc_upload()\n");
        sb.append("{\n");
        sb.append("     var s = \"\";\n");
        sb.append("     var f = document.doc_upload;\n\n");
        sb.append("     s += checkText(f.file, \"File\");\n");
        sb.append("\n\n");

        //  check for lookup table upload
        if (lkp_add) {
            // lkp_add is tested before lkp_import, so when both are set the add warning wins. In
            // either lookup case the user must confirm before submitting.
            sb.append("var msg='Warning: if the spec associated with the lookup table has fewer columns than the input file, the import will fail.  Furthermore, if the import script and import file are of different types than the lookup table key type, the import may fail.  Are you sure you want to continue?';\n");
            sb.append("if (s== \"\" && confirm(msg))\n");
        } else if (lkp_import) {
            sb.append("var msg='Warning: this operation may change existing entries in the lookup table.  If the spec associated with the lookup table has fewer columns than the input file, the import will fail.  Furthermore, if the import script and import file are of different types than the existing lookup table, the import may fail and data in the lookup table will be lost.  Are you sure you want to continue?';\n");
            sb.append("if (s== \"\" && confirm(msg))\n");
        } else {
            // A plain upload only requires a file to be chosen.
            sb.append("if (s == \"\")\n");
        }

        // The generated script returns true only when the preceding condition holds; otherwise it
        // shows the collected errors and blocks submission.
        sb.append("return true;\n");
        sb.append("showFormError(s);\n");
        sb.append("return false;\n");
        sb.append("}\n");
        sb.append("</script>\n");

        // The form name doc_upload must match document.doc_upload in the script above, and the
        // enctype is required for the file to be sent.
        sbHtml.append("<form method=post name=doc_upload action=" + sUploadURL + " enctype='multipart/form-data' onsubmit='return check_doc_upload()'>\n");

        sbHtml.append("\t<table border=0>\n");
        sbHtml.append("\t\t<tr>\n");
        sbHtml.append("\t\t<td colspan=2>Select the file to upload then press 'Upload'</td>\n");
        sbHtml.append("\t\t</tr>\n");
        sbHtml.append("\t\t<tr>\n");
        sbHtml.append("\t\t<td>File: </td>\n");
        sbHtml.append("\t\t<td><input type=file name=file>  </td>\n");
        sbHtml.append("\t\t</tr>\n");

        sbHtml.append("\t</table>\n");

        sbHtml.append("\t<input type=hidden name=doit value=doc_upload>\n");

        sbHtml.append("  <input type=hidden name=fromfile value=1>\n");

        sbHtml.append(newBackLinks.getIntoForm() + "\n");

        sbHtml.append(UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_UPLOAD), "doc_upload", true) + "\n");

        sbHtml.append("</form>\n");

        // The script is emitted ahead of the form so check_doc_upload is defined before onsubmit
        // can call it.
        sb.append(sbHtml);
        return (sb);
    }

    /**
     *  Gets the html text after the current bean
     *
     *@return                     The current html
     */
    public StringBuffer getAfter() {
        StringBuffer sb = new StringBuffer("\n<table> <tr>\n");

        // The document name is escaped because it comes from the bean, not from fixed markup.
        sb.append("<td>Uploaded file:" + "<b>" + escapeHtml(bean.getName()) + "</b></td>\n");

        sb.append("</tr></table>\n");

        return (sb);
    }

    /**
     *  Encodes text for display inside html element content.
     *
     *@param  s  the text to encode
     *@return    the encoded text
     */
    private static String escapeHtml(String s) {
        // Null is passed through, not turned into "", so the caller gets back exactly what it
        // passed.
        if (s == null) {
            return null;
        }
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                // Quotes are escaped as well, which also makes the result usable inside attribute
                // values. For example, a'b becomes a&#39;b.
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     *  Initialize all of the member variables in the object.
     *
     */
    private final void initFields() {

        lkp_import = false;
        lkp_add = false;
    }

    /**
     *  Constructor
     *
     *@param  ctx         context
     *@param  db          the uploaded document bean
     *@param  sURL        upload servlet URL
     */
    public SelectDocUpload(AustinContext ctx, DocBean db, String sURL) {
        // Both lookup flags start false, so without a caller setting them the form behaves as a
        // plain upload.
        initFields();

        setAustinContext(ctx);
        bean = db;
        prefix = "doc_upload";
        sUploadURL = sURL;
    }
}
