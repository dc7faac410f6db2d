package austin.selectBeans;

import austin.austinBeans.DiffCatItemsBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

/**
 * Select diff catalog items.
 *
 */
public class SelectDiffCatItems extends ISelectBeanAdapter {
        private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDiffCatItems.java#9 $";
        private static final String cvsTagName = "$Name:  $";

	private int companyId;
	private ICatalog ctg;
	private DiffCatItemsBean diff;
	boolean close;

	/**
	 * Get select bean title(Select display option.)
	 * @return select bean title (Select display option.)
	 */
	public StringBuffer getBefore() {
		StringBuffer res = new StringBuffer("\n<table border=0><tr>\n");
		res.append("<td>Select display option.</td>\n");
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
		StringBuffer res = new StringBuffer("\n<table border=0><tr>\n");
		// The script has to come before the form in the returned markup, so it is kept in a
		// separate buffer and the form is appended after it.
		StringBuffer buff = new StringBuffer("");		//this contains html code which has to be before the html tag <form>
		buff.append(
		new StringBuffer("<script language=\"JavaScript\">\n")
			.append("var win_diff = null;\n\n")
			.append("function openDiffWin() {\n")
				.append("\t\twin_diff = openTrigoPopupWin('")
				.append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_DIFF_CAT_ITEMS))
				.append("');\n}\n\n")
			.append("function closeWin() {\n")
			.append("\tif (win_diff != null && !win_diff.closed)\n")
			.append("\t\twin_diff.close();\n}\n\n")
			.append("function postRes(ids, names) {\n")
			.append("\tvar f = document.select_diff_catitems_form;\n")
			.append("\tf.diff_option_names.value = names;\n")
			.append("\tf.diff_option_ids.value = ids;\n")
			.append("\tf.diff_option_names.focus();\n")
			.append(close?"closeWin();\n":"").append("}\n\n")
			.append("function check_diff_catitems_form() {\n")
			.append("\tvar f = document.select_diff_catitems_form;\n")
			.append("\tvar s = ''\n")
			.append("\t\t+ checkText(f.diff_option_names, 'Differences Options');\n")
			.append("\tif (s == '')\n")
			.append("\t\treturn true;\n")
			.append("\tshowFormError(s);\n")
			.append("\treturn false;\n")
			.append("}\n</script>\n")
			.toString());

		// The hidden ids field and the read-only names field are filled by postRes from the popup.
		// The names field blurs on focus, so it cannot be typed into, and doSelect reads both
		// fields.
		res.append(new StringBuffer("<form method=post name=select_diff_catitems_form onsubmit='return check_diff_catitems_form()'>\n")
			.append("<input type=hidden name=doit value=sel_diff_catitems>\n")
			.append("<input type=hidden name=sequence value=").append(nextSequence).append(">\n")
			.append("<input type=hidden name=diff_option_ids value=\"").append(escapeHtml(diff.diff_option_ids)).append("\">\n")
			.append("<td nowrap>Select a display option")
			.append(" <input type=textfield size=50 name=diff_option_names onfocus='blur()' value=\"").append(escapeHtml(diff.diff_option_names)).append("\">")
			.append("</td>\n")
			.append("<td>").append(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON), "onclick='openDiffWin(); return false'", true)).append("</td>")
			.append("<td>").append(UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "select_diff_catitems_form", true)).append("</td>")
			.append("</form>\n").toString());
		res.append("</tr></table>\n");
		buff.append(res);
		return buff;
	}

	/**
	 * Get select bean title(Selected display option:)
	 * @return select bean title(Selected display option:)
	 */
	public StringBuffer getAfter() {
		StringBuffer res = new StringBuffer("\n<table border=0><tr>\n");
		// The names are escaped here as well, because they come straight from the request in
		// doSelect.
		res.append(new StringBuffer("<td>Selected display option: <b>").append(escapeHtml(diff.diff_option_names)).append("</b>.</td>\n").toString());
		res.append("</tr></table>\n");
		return res;
	}

	/**
	 * Do select.
	 * Set resources(request and bean), get selected diff catalog items names and ids.
	 * @param request servlet request
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		// Missing parameters become empty strings, so getAfter and getCurrent never see null from
		// this path.
		diff.diff_option_names = StringUtils.checkString(request.getParameter("diff_option_names"), "");
		diff.diff_option_ids = StringUtils.checkString(request.getParameter("diff_option_ids"), "");
	}

	/**
	 * Escape text for use inside HTML content and attribute values.
	 */
	private static String escapeHtml(String text) {
		// Null is passed through unchanged, so a null field is appended as the text "null".
		if (text == null)
			return null;
		// Each special character expands, for example "a<b" becomes "a&lt;b", which is 6
		// characters from 3. The initial capacity is only a starting size.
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
		this.ctg = null;
		this.diff = null;
		this.close = false;
	}

	/**
	 * Constructs instance of select diff catalog items bean.
	 * initialize data members and set prefix variable.
	 * @param ctx austin context
	 * @param diff diff catalog items bean
	 */
	public SelectDiffCatItems(AustinContext ctx, ICatalog ctg, DiffCatItemsBean diff, boolean close) {
		// The defaults are set first, then replaced by the constructor arguments.
		this_();
		setAustinContext(ctx);
		this.ctg = ctg;
		this.diff = diff;
		this.close = close;
		this.prefix = "diff_catitems";
	}
}
