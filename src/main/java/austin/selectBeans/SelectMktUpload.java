/*
 * Shows one submit button for each export script the doc store holds in the catalog export scripts
 * directory tagged with the market spec's id. A click writes that script's path into a hidden
 * field and posts the form sel_upload_form. doSelect records "Upload " plus the posted file_type,
 * and getAfter shows it escaped. mktspec, set by the constructor, and fileTypeString, set by
 * doSelect, are the state these share.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.ISpec;

public class SelectMktUpload extends ISelectBeanAdapter {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectMktUpload.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private ISpec mktspec;
    private String fileTypeString;

    public StringBuffer getBefore()
    {
	StringBuffer html = new StringBuffer("\n<table> <tr>\n");
	html.append("<td>Schedule for upload.</td>\n");
	html.append("</tr></table>\n");
	return html;
    }

    public StringBuffer getCurrent(HttpServletRequest req) throws AustinException
    {
	StringBuffer html = new StringBuffer("\n<table> <tr>\n");
	StringBuffer sb = new StringBuffer();
	// The hidden doit and sequence fields send the bean string and next sequence number along with
	// the post.
	html.append(new StringBuffer("<form method=post name=sel_upload_form action=").append(url).append(">\n").toString());
	html.append(currentBackLinks.getIntoForm());
	html.append(new StringBuffer("<input type=hidden name=doit value=").append(getSelectBeanString()).append(">\n").toString());
	html.append(new StringBuffer("<input type=hidden name=sequence value=").append(nextSequence).append(">\n").toString());
	// Both hidden fields start empty; the button scripts below fill script_path.
	html.append("<input type=hidden name=file_type>\n");
	html.append("<input type=hidden name=script_path>\n");
	html.append("</form>\n");
	
	// The spec id is converted to a string to match against the spec id attribute stored on each
	// document.
	String script[] = ctx.getDocStoreMgr().getDocsWithAttributes(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str,
								     new String[]{DocAttrsEnum.ATTR_SPEC_ID_ENUM.db},
								     new String[]{new StringBuffer().append(mktspec.getId()).toString()});
	for (int i = 0; i < script.length; ++i)
	{
	    String path = script[i];

	    // The button label is "Upload " plus the file name taken from the script path.
	    MessageBundle.Map map = MessageBundle.newDynMap(new StringBuffer("Upload ").append(StringUtils.getNameFromPath(path)).toString(),
			 MessageBundle.Map.DEFAULT_ALT);
	                         		   html.append(new StringBuffer("<td nowrap>").append(UtilBean.getSubmitButtonJS(ctx, map, new StringBuffer("onClick='document.sel_upload_form.script_path.value=\"").append(path).append("\"; document.sel_upload_form.submit(); return false'").toString(), true)).append("</td>\n").toString());
	}
	html.append("</tr>\n");
	html.append("</table>\n");
	// When no scripts are found, the HTML built above is discarded and a plain message is
	// returned.
	if (script.length == 0)
	    return new StringBuffer("No Catalog Export Scripts Available");
	return html;
    }
 
    public StringBuffer getAfter()
    {
	StringBuffer html = new StringBuffer("\n<table> <tr>\n");

	// Before doSelect runs, fileTypeString is null; escapeHtml passes null through and
	// StringBuffer.append prints it as "null".
	html.append(new StringBuffer("<td>Scheduled for upload:<b>").append(escapeHtml(fileTypeString)).append("</b></td>\n").toString());
	html.append("</tr></table>\n");
	return html;
    }

    // escapes HTML special characters; null stays null
    private static String escapeHtml (String s)
    {
	if (s == null)
	    return null;
	StringBuffer out = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++)
	{
	    char c = s.charAt(i);
	    switch (c)
	    {
	    case '<': out.append("&lt;"); break;
	    case '>': out.append("&gt;"); break;
	    case '&': out.append("&amp;"); break;
	    case '"': out.append("&quot;"); break;
	    case '\'': out.append("&#39;"); break;
	    default: out.append(c);
	    }
	}
	return out.toString();
    }
    
    public void doSelect(HttpServletRequest req) throws AustinException
    {
	setRequest(req);
	// A missing file_type parameter yields "Upload null", since StringBuffer.append writes a null
	// string as "null".
	fileTypeString = new StringBuffer("Upload ").append(req.getParameter("file_type")).toString();
    }
    private final void initialize ()
    {
	mktspec = null;
	fileTypeString = null;
    }
    public SelectMktUpload(AustinContext ctx, ISpec mktSpecId)
    {
	// Fields are reset before the context and spec are assigned.
	initialize ();
	setAustinContext(ctx);
	mktspec = mktSpecId;
	prefix = "upload";

    }
}
