/*
 * Drop-down step that marks a script as ASP/JSP-like or regular. The flag lives on the ScriptBean
 * as the string true or false. getCurrent preselects it with false as the fallback, doSelect
 * stores the posted string, and getAfter shows ASP/JSP like only when the stored value equals true
 * exactly.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.ScriptBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptJspLike extends DropDownSelectBean {

	private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectScriptJspLike.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected ScriptBean getScriptBean() {
		return (ScriptBean) ( (NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws
			AustinException {
		initialValue = StringUtils.checkString(getScriptBean().getJspLike(),
											   "false");

		String[] columns = {
				"sel_script_jsp_like_display",
				"sel_script_jsp_like",
		};
		// No edit, view or new actions; only the select mapping is set.
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
								   columns);
		fmEdit = null;
		fmView = null;
		fmNew = null;

		selectTxts = new String[] {
				"ASP/JSP like",
				"Regular",
		};
		// Index-aligned with the texts: ASP/JSP like posts true, Regular posts false.
		selectValues = new String[] {
				"true",
				"false",
		};

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"<table><tr><td>Selected type: <b>").
				append("true".equals(getScriptBean().getJspLike()) ?
					   "ASP/JSP like" : "Regular").
				append("</b>.</td>");
		sb.append("</tr></table>\n");

		return sb;
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		String val = request.getParameter("sel_script_jsp_like");
		// Stored as a string, not parsed; false is the fallback when nothing is posted.
		String jspLikeStr = StringUtils.checkString(val, "false");

		getScriptBean().setJspLike(jspLikeStr);
	}

	public SelectScriptJspLike(AustinContext ctx, ScriptBean script) {
		super(ctx, new NamedBean(script, "type", ""));
		super.prefix = "script_jsp_like";
	}

}
