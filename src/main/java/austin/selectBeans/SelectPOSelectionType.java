/*
 * Renders a two-option drop-down for the PO selection type and stores the choice back into the
 * POSelectionBean. Option values are the enums' database names, while the labels are their
 * localized strings. getAfter maps the stored database name back to its enum for display.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.POSelectionBean;
import austin.context.AustinContext;
import austin.enum_.gen.POSelectionEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select PO selection type.
 *
 * <p><b>$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectPOSelectionType.java#9 $</b><br>
 * <b>$Revision: #9 $</b><br>
 **/

public class SelectPOSelectionType extends DropDownSelectBean {

	protected POSelectionBean getPOSelectionBean() {
		return (POSelectionBean) ((NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest req)
	throws AustinException {
		// A null stored type becomes "", which matches neither option value, so nothing is
		// preselected.
		initialValue = StringUtils.checkString(getPOSelectionBean()
			.getSelectionType(),
		"");

		fmSelect = new FormMapping(url,
		getSelectBeanString(),
		nextSequence,
		new String[] {
			"sel_po_selection_type_name",
			"sel_po_selection_type"} );

		fmEdit = null;
		fmView = null;
		fmNew = null;

		// Values and labels are kept in the same order, so index 0 pairs ALL_POS_ENUM's database
		// name with its label and index 1 does the same for ALL_POS_NOT_EXPORTED_ENUM.
		String[] arr = new String[] {
			POSelectionEnum.ALL_POS_ENUM.db,
			POSelectionEnum.ALL_POS_NOT_EXPORTED_ENUM.db
		};

		selectTxts = new String[] {
			POSelectionEnum.ALL_POS_ENUM.toString(ctx),
			POSelectionEnum.ALL_POS_NOT_EXPORTED_ENUM.toString(ctx)
		};

		selectValues = arr;

		return super.getCurrent(req);
	}

	public StringBuffer getAfter() {
		StringBuffer r = new StringBuffer();
		r.append("<table>");
		r.append("<tr><td>");
		r.append("Selected type: <b>");
		// The stored value is a database name, so it is turned back into its enum to get the
		// localized label.
		r.append(POSelectionEnum
			.getEnumFromDbName(
			getPOSelectionBean().getSelectionType())
		.toString(ctx));
		r.append("</b>.");
		r.append("</td></tr>");
		r.append("</table>\n");
		return r;
	}

	public void doSelect(HttpServletRequest req) throws AustinException {
		setRequest(req);

		// An absent parameter is stored as "".
		String sel_type = StringUtils.checkString(req
			.getParameter("sel_po_selection_type"),
		"");
		getPOSelectionBean().setSelectionType(sel_type);

		return;
	}

	public SelectPOSelectionType(AustinContext a_ctx, POSelectionBean a_bean) {

		super(a_ctx, new NamedBean(a_bean, "type", ""));
		prefix = "po_selection_type";
	}
}
