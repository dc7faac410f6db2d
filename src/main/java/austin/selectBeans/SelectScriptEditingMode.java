/*
 * Drop-down step that lets the user choose between rich and plain editing for a script. The
 * ScriptBean is wrapped in a NamedBean at construction, and getScriptBean unwraps it. getCurrent
 * preselects the current mode and fills the two options before the parent renders them, doSelect
 * stores the posted choice, and getAfter reports it.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.ScriptBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptEditingMode
		extends DropDownSelectBean {

	private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectScriptEditingMode.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Unwraps the NamedBean built in the constructor.
	 */
	protected ScriptBean getScriptBean() {
		return (ScriptBean) ( (NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws
			AustinException {
		// Starts at the script's current editing mode.
		initialValue = String.valueOf(getScriptBean().getEditingMode());

		String[] columns = {
				"sel_script_editing_mode_display",
				"sel_script_editing_mode",
		};

		// Only a select mapping is set; the edit, view and new mappings are cleared so no such
		// actions are offered.
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
								   columns);
		fmEdit = null;
		fmView = null;
		fmNew = null;

		selectTxts = new String[] {
				"Rich Editing",
				"Plain Editing",
		};
		// Values line up by index with the texts: Rich Editing posts true, Plain Editing posts
		// false.
		selectValues = new String[] {
				"true",
				"false",
		};

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"<table><tr><td>Selected editing mode: <b>").
				append(getScriptBean().getEditingMode() ? "Rich Editing" :
					   "Plain Editing").
				append("</b>.</td>");
		sb.append("</tr></table>\n");

		return sb;
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		String val = request.getParameter("sel_script_editing_mode");
		// A missing value falls back to false. Boolean.valueOf then gives true only for true,
		// ignoring case, so any other string selects plain editing.
		String editingModeStr = StringUtils.checkString(val, "false");
		boolean isRichEditing = Boolean.valueOf(editingModeStr).booleanValue();

		getScriptBean().setEditingMode(isRichEditing);
	}

	public SelectScriptEditingMode(AustinContext ctx, ScriptBean script) {
		super(ctx, new NamedBean(script, "editing mode", ""));
		super.prefix = "script_editing_mode";
	}

}
