/*
 * Offers the eight spec types as a drop-down and records the chosen database name on a
 * SpecTypeBean. getCurrent preselects the bean's current type and applies the modify-spec-map
 * permission as view-only mode. It then fills value and label arrays in the same order before
 * DropDownSelectBean renders them. doSelect stores the posted sel_spec_type value, and getAfter
 * maps it back to its localized label.
 */
package austin.selectBeans;

import austin.austinBeans.SpecTypeBean;
import austin.context.AustinContext;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.security.ObjectActionInfo;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectSpecType extends DropDownSelectBean {

	////////////////////////////////////////////////////////////////
	// constants
	////////////////////////////////////////////////////////////////

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/austin/selectBeans/SelectSpecType.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * This one name is used both for the select form's mapping and for the parameter read in
	 * doSelect, so the two cannot drift apart.
	 */
	private static final String SEL_SPEC_TYPE = "sel_spec_type";

	////////////////////////////////////////////////////////////////
	// fields
	////////////////////////////////////////////////////////////////

	private SpecTypeBean specTypeBean;

	////////////////////////////////////////////////////////////////
	// methods
	////////////////////////////////////////////////////////////////

	public StringBuffer getCurrent(HttpServletRequest req)
			throws AustinException {
		// The bean's current specType, or "" as the checkString fallback, becomes the preselected
		// entry.
		this.initialValue = StringUtils.checkString(((SpecTypeBean) bean).specType, "");
		// The same modify-spec-map right that guards spec maps decides whether this list is
		// view-only.
		viewOnly = !ctx.getSecurityContext().hasAccess(
				ObjectActionInfo.Spec__modify_spec_map);
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] { "", SEL_SPEC_TYPE });

		// selectValues[k] and selectTxts[k] must describe the same SpecTypeEnum constant, so both
		// arrays keep the same eight-entry order.
		this.selectValues = new String[8];
		this.selectValues[0] = SpecTypeEnum.FILE_SPEC_ENUM.db;
		this.selectValues[1] = SpecTypeEnum.CTG_SPEC_ENUM.db;
		this.selectValues[2] = SpecTypeEnum.CAT_SPEC_ENUM.db;
		this.selectValues[3] = SpecTypeEnum.MKT_SPEC_ENUM.db;
		this.selectValues[4] = SpecTypeEnum.ORG_SPEC_ENUM.db;
		this.selectValues[5] = SpecTypeEnum.LKP_SPEC_ENUM.db;
		this.selectValues[6] = SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db;
		this.selectValues[7] = SpecTypeEnum.CAT_TREE_SPEC_ENUM.db;

		this.selectTxts = new String[8];
		this.selectTxts[0] = SpecTypeEnum.FILE_SPEC_ENUM.toString(ctx);
		this.selectTxts[1] = SpecTypeEnum.CTG_SPEC_ENUM.toString(ctx);
		this.selectTxts[2] = SpecTypeEnum.CAT_SPEC_ENUM.toString(ctx);
		this.selectTxts[3] = SpecTypeEnum.MKT_SPEC_ENUM.toString(ctx);
		this.selectTxts[4] = SpecTypeEnum.ORG_SPEC_ENUM.toString(ctx);
		this.selectTxts[5] = SpecTypeEnum.LKP_SPEC_ENUM.toString(ctx);
		this.selectTxts[6] = SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.toString(ctx);
		this.selectTxts[7] = SpecTypeEnum.CAT_TREE_SPEC_ENUM.toString(ctx);

		return super.getCurrent(req);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		// With no posted value, the catalog spec database name is passed to checkString as the
		// default type.
		String sel = StringUtils.checkString(request.getParameter(SEL_SPEC_TYPE),
				SpecTypeEnum.CAT_SPEC_ENUM.db);
		((SpecTypeBean) bean).setType(sel);
		return;
	}

	public StringBuffer getAfter() {
		StringBuffer res = new StringBuffer("<table> <tr>\n");
		// The stored database name is turned back into a SpecTypeEnum so the summary shows the
		// localized label.
		res.append(new StringBuffer("<td>Selected Spec Type: <b>").append(
				SpecTypeEnum.getEnumFromDbName(((SpecTypeBean) bean).specType)
						.toString(ctx)).append("</b> </td>\n").toString());
		res.append("</tr></table>\n");
		return res;
	}

	////////////////////////////////////////////////////////////////
	// constructor
	////////////////////////////////////////////////////////////////

	public SelectSpecType(AustinContext ctx) throws AustinException {
		// The one-argument constructor passes a null bean.
		this(ctx, null);
	}

	public SelectSpecType(AustinContext ctx, SpecTypeBean specTypeBean)
			throws AustinException {
		super(ctx, specTypeBean);
		// The context and the typed bean are also kept on this instance; prefix names the form
		// fields spec_type.
		this.ctx = ctx;
		this.specTypeBean = specTypeBean;
		prefix = "spec_type";
	}

}
