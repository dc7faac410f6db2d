/*
 * Lets the user pick several distributions and distribution groups through a popup and stores the
 * choice in a DistributionGroupBean. The popup is expected to call postRes(ids, names), which
 * fills the hidden dist_ids field and the read-only dist_names box. Submitting the form sends both
 * to doSelect, which splits the ids and hands them to the bean. getAfter shows the names held by
 * the bean, and a second form beside the picker posts to the distribution table page to create a
 * new one.
 */
package austin.selectBeans;

import austin.austinBeans.DistributionGroupBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import welvelix.common.Distribution;

import cyvalor.interfaces.INamed;

public class SelectDistributionGroup extends ISelectBeanAdapter {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDistributionGroup.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * When true, postRes closes the popup as soon as it has delivered a selection.
	 */
	private boolean close;
	/**
	 * Re-read from the bean after each doSelect so the next render shows what was saved.
	 */
	private String selectedNames; //the selected distribution names
	DistributionGroupBean dgb;


	public StringBuffer getBefore() {
		StringBuffer page = new StringBuffer();
		page.append("\n<table border=0><tr>\n");
		page.append("<td>Select Distribution.</td>\n");
		page.append("</tr></table>\n");
		return page;
	}

	public StringBuffer getCurrent(HttpServletRequest req) throws AustinException {
		StringBuffer page = new StringBuffer();
		page.append("\n<table border=0><tr>\n");

		StringBuffer sb = new StringBuffer("");
		// The script goes into its own buffer and the form table is appended after it, so the
		// returned page starts with the script; openDistWin reuses an open popup rather than
		// opening a second one.
		sb.append(
				"<script language=\"JavaScript\">\n"
				+ "var win_dist = null;\n"
				+ "\n"
				+ "function openDistWin() {\n"
				+ "    if (win_dist == null || win_dist.closed) {\n"
				+ "        win_dist = openTrigoPopupWin('"
				+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_DISTRIBUTION)
				+ "');\n"
				+ "    }\n"
				+ "}\n"
				+ "\n"
				+ "function closeWin() {\n"
				+ "    if (win_dist != null && !win_dist.closed)\n"
				+ "        win_dist.close();\n"
				+ "}\n"
				+ "\n"
				+ "function postRes(ids, names) {\n"
				+ "    var f = document.select_distribution_form;\n"
				+ "    f.dist_names.value = names;\n"
				+ "    f.dist_ids.value = ids;\n"
				+ "    f.dist_names.focus();\n"
				+ (close ? "closeWin();\n" : "")
				+ "}\n"
				+ "\n"
				+ "function check_dist_form() {\n"
				+ "    var f = document.select_distribution_form ;\n"
				+ "    var s = ''\n"
				+ "        + checkText(f.dist_names, 'Distributions');\n"
				+ "        return true;\n"
				+ "}\n"
				+ "</script>\n"
		);
		// dist_names blurs on focus, so only postRes fills it; its value is escaped because it
		// sits in a double-quoted attribute.
		page.append(
				"<form method=post name=select_distribution_form onsubmit='return check_dist_form()'>\n"
				+ "<input type=hidden name=sequence value= '" + nextSequence + "'>\n"
				+ "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n"
				+ "<input type=hidden name=dist_ids>\n"
				+ currentBackLinks.getIntoForm()
				+ "\n"
				+ "<td nowrap>Select Distribution </td>"
				+ "<td> <input type=textfield size=50 name=dist_names onfocus='blur()' value=\"" + escapeHtml(selectedNames) + "\"></td>\n"
				+ "<td>"
				+ UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON), "onclick='openDistWin(); return false'",true)
				+ "</td><td>"
				+ UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "select_distribution_form", true)
				+ "</td></form>\n"
				+ "<form method=post name=sel_report_dist_new action='"
				+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_DISTRIBUTION_TABLE)
				+ "' onsubmit='return true'>" + newBackLinks.getIntoForm() + "\n"
				+ "<td width=100% ></td> <td>"
				+ UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON), "sel_report_dist_new ", true)
				+ "</form>\n"
				+ "</td>\n"
				+ "</tr></table>\n"
		);
		sb.append(page);
		return sb;
	}

	public StringBuffer getAfter() {
		StringBuffer page = new StringBuffer();
		page.append("\n<table border=0><tr>\n");
		page.append("<td>Selected Distribution: <b>" + escapeHtml(dgb.getNames()) + "</b>.</td>\n");
		page.append("</tr></table>\n");
		return page;
	}

	public void doSelect(HttpServletRequest req) throws AustinException {
		setRequest(req);
		StringBuffer grp = new StringBuffer();
		StringBuffer dist = new StringBuffer();

		String s = StringUtils.checkString(req.getParameter("dist_ids"), "");
		StringTokenizer st = new StringTokenizer(s, ",");
		selectedNames = StringUtils.checkString(req.getParameter("dist_names"), "");
		// An empty id list replaces the shown names with a fixed message instead of the posted
		// text.
		if (st.countTokens() == 0)
			dgb.setNames("No Distributions selected");
		else
			dgb.setNames(selectedNames);
		selectedNames = dgb.getNames();		
		// ids prefixed with "G" are distribution groups, the rest are distributions
		while (st.hasMoreTokens()) {
			s = st.nextToken();
			if (s.startsWith("G")) {
				grp.append(s.substring(1, s.length()) + "|");
			} else dist.append(s + "|");
		}
		// Both lists end with a pipe after each id; for example dist_ids G12,7,G3 gives groups
		// 12|3| and distributions 7|.
		dgb.updateData(dist.toString(), grp.toString());
	}

	public String getDistGrps(){
		return dgb.getDistGrpsString();
	}

	public String getDists(){
		return dgb.getDistsString();
	}

	private final boolean distributionExist(){
		try{
			Distribution[] distrs = Distribution.getByCompany(ctx, ctx.getSecurityContext().getEffCmpId());
			if(distrs == null || distrs.length == 0){
				return false;
			} else return true;
		} catch(AustinException e){
			return false;
		}
	}

	private final void initState() {
		selectedNames = "No distributions selected";
		dgb = null;
	}

	/**
	 * Same escaping as the details page; a null value renders as the text null.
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
	 * initState runs first to set defaults, then the bean replaces the null dgb; the cast throws
	 * ClassCastException if the bean is not a DistributionGroupBean.
	 */
	public SelectDistributionGroup(AustinContext ctx, boolean close, INamed bean) {
		initState();
		setAustinContext(ctx);
		this.close = close;
		dgb = (DistributionGroupBean)bean;
		prefix = "distribution_group";
	}

}
