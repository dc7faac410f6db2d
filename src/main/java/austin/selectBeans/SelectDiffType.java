package austin.selectBeans;

import austin.austinBeans.DiffTypeBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select diff type.
 *
 */
public class SelectDiffType extends ISelectBeanAdapter {
        private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDiffType.java#9 $";
        private static final String cvsTagName = "$Name:  $";

	private int companyId;
	private DiffTypeBean diff;
	private boolean close;

	/**
	 * Get select bean title(Select difference types.)
	 * @return select bean title (Select difference types.)
	 */
	public StringBuffer getBefore() {
		StringBuffer res = new StringBuffer("\n<table border=0><tr>\n");
		res.append("<td>Select difference types.</td>\n");
		res.append("</tr></table>\n");
		return res;
	}

	/**
	 * Get select bean title and select widget.
	 * @param request servlet request
	 * @return select bean title and select widget
	 */
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		companyId = ctx.getCompanyId();
		StringBuffer res  = new StringBuffer("\n<table border=0><tr>\n");
		// The script has to come before the form in the returned markup, so it is kept in a
		// separate buffer and the form is appended after it.
		StringBuffer buff = new StringBuffer("");		//this contains html code which has to be before the html tag <form>
		buff.append(
				new StringBuffer("<script language=\"JavaScript\">\n")
				.append("var win_diff = null;\n\n")
				.append("function openDiffTypeWin() {\n")
				.append("\t\twin_diff = openTrigoPopupWin('")
				.append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_DIFF_TYPE))
				.append("');\n}\n\n")
				.append("function closeWin() {\n")
				.append("\tif (win_diff != null && !win_diff.closed)\n")
				.append("\t\twin_diff.close();\n}\n\n")
				.append("function postRes(ids, names) {\n")
				.append("\tvar f = document.select_diff_type_form;\n")
				.append("\tf.diff_type_names.value = names;\n")
				.append("\tf.diff_type_ids.value = ids;\n")
				.append("\tf.diff_type_names.focus();\n")
				.append(close?"closeWin();\n":"").append("}\n\n")
				.append("function check_diff_type_form() {\n")
				.append("\tvar f = document.select_diff_type_form;\n")
				.append("\tvar s = ''\n")
				.append("\t\t+ checkText(f.diff_type_names, 'Differences Types');\n")
				.append("\tif (s == '')\n")
				.append("\t\treturn true;\n")
				.append("\tshowFormError(s);\n")
				.append("\treturn false;\n")
				.append("}\n</script>\n")
				.toString());

		// The hidden ids field and the read-only names field are filled by postRes from the popup.
		// Unlike the catalog-items form, this form also carries the current back links.
		res.append(new StringBuffer("<form method=post name=select_diff_type_form onsubmit='return check_diff_type_form()'>\n")
				.append("<input type=hidden name=doit value=sel_diff_type>\n")
				.append("<input type=hidden name=sequence value=").append(nextSequence).append(">\n")
				.append("<input type=hidden name=diff_type_ids value=\"").append(escapeHtml(diff.diff_type_ids)).append("\">\n")
				.append("<td nowrap>Select difference types")
				.append(" <input type=textfield size=50 name=diff_type_names onfocus='blur()' value=\"").append(escapeHtml(diff.diff_type_names)).append("\">")
				.append("</td>\n")
				.append("<td>").append(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON), "onclick='openDiffTypeWin(); return false'", true)).append("</td>")
				.append("<td>").append(UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "select_diff_type_form", true)).append("</td>")
				.append(currentBackLinks.getIntoForm())
				.append("</form>\n").toString());
		res.append("</tr></table>\n");
		buff.append(res);
		return buff;
	}

	/**
	 * Get select bean title(Selected difference types:)
	 * @return select bean title(Selected difference types:)
	 */
	public StringBuffer getAfter() {
		StringBuffer res = new StringBuffer("\n<table border=0><tr>\n");
		// The names are escaped here as well, because they come straight from the request in
		// doSelect.
		res.append(new StringBuffer("<td>Selected difference types: <b>").append(escapeHtml(diff.diff_type_names)).append("</b>.</td>\n").toString());
		res.append("</tr></table>\n");
		return res;
	}

	/**
	 * Do post selection.
	 * Set resources(request and bean), get selected difference type names and ids.
	 * @param request servlet request
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {

		setRequest(request);
		// Missing parameters become empty strings rather than null.
		diff.diff_type_names = StringUtils.checkString(request.getParameter("diff_type_names"), "");
		diff.diff_type_ids = StringUtils.checkString(request.getParameter("diff_type_ids"), "");
	}

	/**
	 * Escape text for use inside HTML content and attribute values.
	 */
	private static String escapeHtml(String text) {
		// Null is passed through unchanged, so a null field is appended as the text "null".
		if (text == null)
			return null;
		// Each special character expands, for example "x&y" becomes "x&amp;y". The initial
		// capacity is only a starting size.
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
	 * Initialize the data members
	 */
	private final void this_() {
		// companyId is set to -1 until getCurrent reads it from the context.
		this.companyId = -1;
		this.diff = null;
		this.close = false;
	}

	/**
	 * Constructs instance of select diff type bean.
	 * initialize data members and set prefix variable.
	 * @param ctx austin context
	 * @param diff diff type bean
	 */
	public SelectDiffType(AustinContext ctx, DiffTypeBean diff, boolean close) {
		this_();
		setAustinContext(ctx);
		this.diff = diff;
		this.close = close;
		this.prefix = "diff_type";
	}
}
