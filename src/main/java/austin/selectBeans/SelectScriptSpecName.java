/*
 * Drop-down step for choosing the spec a script is bound to. Because the spec type offered depends
 * on the script type, getCurrent maps the type to a spec type and loads matching specs for the
 * company. It preselects the current spec id and makes the list read-only for users lacking the
 * script permission. doSelect validates the posted id and sets it on the ScriptBean wrapped in the
 * NamedBean.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.ScriptBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptTypeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.security.ObjectActionInfo;
import austin.util.Checks;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptSpecName
		extends DropDownSelectBean {

	private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectScriptSpecName.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected ScriptBean getScriptBean() {
		return (ScriptBean) ( (NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws
			AustinException {
		initialValue = getScriptBean().getSpecId();

		viewOnly = !ctx.getSecurityContext().hasAccess(ObjectActionInfo.
				Script__create_modify_scripts);

		String[] columns = {
				"sel_script_spec_name",
				"sel_script_spec_id",
		};
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
								   columns);

		// spec type offered depends on the script type
		String specType = "";
		int scriptType = getScriptBean().getScriptType();
		ScriptTypeEnum tt = ScriptTypeEnum.getEnumFromIntValue(scriptType);
		// Example: type 0 lists file specs, types 1, 2, 12 and 13 list marketplace specs, and
		// every other type leaves specType empty for the query.
		switch (tt.num) {
			case 0:
				specType = SpecTypeEnum.FILE_SPEC_ENUM.db;
				break;
			case 1:
			case 2:
			case 12:
			case 13:
				specType = SpecTypeEnum.MKT_SPEC_ENUM.db;
				break;
			default:
				break;
		}
		String[][] specs = QueryExec.getSpecsByCompanyAndType(ctx,
				ctx.getCompanyId(), -2, "TYPE", specType);

		// With no rows, selectTxts and selectValues are not assigned here and keep whatever they
		// held before.
		if (specs.length != 0) {
			selectTxts = new String[specs.length];
			selectValues = new String[specs.length];
			for (int i = 0; i < specs.length; ++i) {
				selectTxts[i] = specs[i][1];
				selectValues[i] = specs[i][0];
			}
		}

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"<table><tr><td>Selected spec: <b>").append(getScriptBean().
				getSpecName()).append(
				"</b>.</td>");
		sb.append("</tr></table>\n");

		return sb;
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);

		// Same validation as the input spec step: Checks.checkSpecId converts the posted id before
		// setSpecId receives it with the context.
		int cid = Checks.checkSpecId(request.getParameter("sel_script_spec_id"));
		getScriptBean().setSpecId(ctx, cid);
	}

	public SelectScriptSpecName(AustinContext ctx, ScriptBean script) {
		super(ctx, new NamedBean(script, "spec name", ""));
		super.prefix = "script_specname";
	}

}
