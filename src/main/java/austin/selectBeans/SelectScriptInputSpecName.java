/*
 * Drop-down step for choosing the script's input parameters spec. getCurrent preselects the
 * script's current input spec id and makes the list read-only for users without the
 * create/modify-scripts permission. It then loads the company's script-input specs and links edit
 * and new actions to the spec tree page. doSelect validates the posted id through Checks and sets
 * it on the ScriptBean unwrapped from the NamedBean.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.ScriptBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptTypeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.util.Checks;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptInputSpecName
		extends DropDownSelectBean {

	private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectScriptInputSpecName.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected ScriptBean getScriptBean() {
		return (ScriptBean) ( (NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws
			AustinException {
		initialValue = getScriptBean().getInputSpecId();

		viewOnly = !ctx.getSecurityContext().hasAccess(ObjectActionInfo.
				Script__create_modify_scripts);

		String[] columns = {
				"sel_script_input_spec_name",
				"sel_script_input_spec_id",
		};
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
								   columns);
		// Edit sends the selected id as specid; new passes the script-input spec type as a hidden
		// spec_type field.
		fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.
											  PAGE_OBJ_SPEC_TREE), "edit",
								 1, new String[] {"", "specid"});
		fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.
											 PAGE_OBJ_SPEC_TREE),
								"new_with_type",
								1, null,
								"<input type=hidden name=spec_type value='"
								+ SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db +
								"'>");

		ScriptTypeEnum.getEnumFromIntValue(getScriptBean().getScriptType());
		// Each returned row holds the spec id at index 0 and its name at index 1.
		String[][] specs = QueryExec.getSpecsByCompanyAndType(ctx,
				ctx.getCompanyId(), -2, "TYPE", SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db);

		// A None entry with value -1 is offered only when the script type does not require
		// parameters. Example: three specs and no requirement give four entries, None at index 0
		// and spec i at index i+1; if parameters are required, the arrays hold just the three
		// specs.
		int addNone = !getScriptBean().scriptTypeRequiresParams() ? 1 : 0;
		selectTxts = new String[specs.length + addNone];
		selectValues = new String[specs.length + addNone];

		if (addNone != 0) {
			selectTxts[0] = "None";
			selectValues[0] = "-1";
		}
		for (int i = 0; i < specs.length; ++i) {
			selectTxts[i + addNone] = specs[i][1];
			selectValues[i + addNone] = specs[i][0];
		}

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"<table><tr><td>Selected input parameters spec: <b>").append(
				getScriptBean().getInputSpecName()).append(
				"</b>.</td>");
		sb.append("</tr></table>\n");

		return sb;
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		// The posted id goes through Checks.checkSpecId before the bean receives it together with
		// the context.
		int cid = Checks.checkSpecId(request.getParameter(
				"sel_script_input_spec_id"));
		getScriptBean().setInputSpecId(ctx, cid);
	}

	public SelectScriptInputSpecName(AustinContext ctx, ScriptBean script) {
		super(ctx, new NamedBean(script, "input parameters spec", ""));
		super.prefix = "script_params_specname";
	}

}
