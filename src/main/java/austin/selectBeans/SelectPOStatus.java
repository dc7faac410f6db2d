/*
 * Lets the user pick PO statuses through a popup window instead of a list. getCurrent emits a
 * script block followed by a form whose hidden ids field and read-only names field are filled by
 * the script's postRes function. doSelect copies both posted fields into the shared POStatusBean,
 * and getBefore and getAfter wrap the prompt and the summary. The close flag decides whether
 * postRes also closes the popup.
 */
package austin.selectBeans;

import austin.austinBeans.POStatusBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * <p><b>$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectPOStatus.java#9 $</b><br>
 * <b>$Revision: #9 $</b><br>
 **/

public class SelectPOStatus extends ISelectBeanAdapter {
	/**
	 * Shared with the caller: doSelect writes po_ids and po_names, and getCurrent and getAfter
	 * read them back.
	 */
	private POStatusBean postatus;
	/**
	 * When true, the generated postRes ends by calling closeWin.
	 */
	private boolean close;

	public StringBuffer getBefore() {
		StringBuffer br = new StringBuffer();
		br.append("\n<table border=0><tr>\n");
		br.append("<td>");
		br.append("Select PO status.");
		br.append("</td>\n");
		br.append("</tr></table>\n");
		return br;
	}

	public StringBuffer getCurrent(HttpServletRequest req)
	throws AustinException {
		StringBuffer br = new StringBuffer();

		br.append("\n<table border=0><tr>\n");
		// The script goes into r and the form table br is appended after it, so the functions
		// exist before the form that uses them.
		StringBuffer r = new StringBuffer("");
		r.append("<script language=\"JavaScript\">\n");
		r.append("var win_po = null;\n");
		r.append("\n");
		r.append("function openPOWin() {\n");
		r.append("\t\twin_po = openTrigoPopupWin('"
			+ Tools.getURL(ctx,
			ResourceList.PAGE_OBJ_SELECT_POSTATUS)
			+ "');\n");
		r.append("}\n");
		r.append("\n");
		r.append("function closeWin() {\n");
		r.append("\tif (win_po != null && !win_po.closed)\n");
		r.append("\t\twin_po.close();\n");
		r.append("}\n");
		r.append("\n");
		r.append("function postRes(ids, names) {\n");
		r.append("\tvar f = document.select_postatus_form;\n");
		r.append("\tf.po_names.value = names;\n");
		r.append("\tf.po_ids.value = ids;\n");
		r.append("\tf.po_names.focus();\n");
		r.append((close) ? "closeWin();\n" : "");
		r.append("}\n");
		r.append("\n");
		// Submission is blocked and the message shown whenever checkText reports a problem with
		// the names field, such as when nothing has been picked yet.
		r.append("function check_postatus_form() {\n");
		r.append("\tvar f = document.select_postatus_form;\n");
		r.append("\tvar s = ''\n");
		r.append("\t\t+ checkText(f.po_names, 'PO Status');\n");
		r.append("\tif (s == '')\n");
		r.append("\t\treturn true;\n");
		r.append("\tshowFormError(s);\n");
		r.append("\treturn false;\n");
		r.append("}\n");
		r.append("</script>\n");

		// The names field blurs on focus, so it can't be typed into; both it and the hidden ids
		// field receive their values only through postRes.
		br.append("<form method=post name=select_postatus_form onsubmit='return check_postatus_form()'>\n"
			+ "<input type=hidden name=doit value=sel_postatus>\n"
			+ "<input type=hidden name=po_ids value=\""
			+ escapeHtml(postatus.po_ids)
			+ "\">\n"
			+ "<td>Select PO status <input type=textfield size=50 name=po_names onfocus='blur()' value=\""
			+ escapeHtml(postatus.po_names)
			+ "\"></td>\n"
			+ "<td>"
			+ UtilBean.getSubmitButtonJS(ctx,
			ctx
				.getImage(
				ResourceList.COMMON_IMAGE_POPUP_BUTTON),
			"onclick='openPOWin(); return false'",
			true)
			+ "</td>"
			+ "<td>"
			+ UtilBean.getSubmitButton(ctx,
			(ctx
				.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON)),
			"select_postatus_form",
			true)
			+ "</td>"
			+ "</form>\n");

		br.append("</tr></table>\n");

		r.append(br);

		return r;
	}

	public StringBuffer getAfter() {
		StringBuffer br = new StringBuffer();

		br.append("\n<table border=0><tr>\n");
		br.append("<td>"
			+ "Selected PO status: <b>"
			+ escapeHtml(postatus.po_names)
			+ "</b>."
			+ "</td>\n");
		br.append("</tr></table>\n");

		return br;
	}

	public void doSelect(HttpServletRequest req) throws AustinException {
		setRequest(req);

		// Absent parameters become "", so both fields are always non-null after a select.
		postatus.po_names = StringUtils.checkString(req
			.getParameter("po_names"),
		"");
		postatus.po_ids = StringUtils.checkString(req
			.getParameter("po_ids"),
		"");

		return;
	}

	/**
	 * Resets the fields before the constructor assigns them.
	 */
	private final void this_() {
		postatus = null;
		close = false;
	}

	/**
	 * Null gives ""; otherwise five HTML-significant characters are replaced and all others
	 * copied, so a<"b becomes a&lt;&quot;b.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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
	}

	public SelectPOStatus(AustinContext a_ctx,
	POStatusBean a_postatus,
	boolean a_close) {

		this_();

		setAustinContext(a_ctx);
		postatus = a_postatus;
		close = a_close;
		prefix = "postatus";
	}
	
}
