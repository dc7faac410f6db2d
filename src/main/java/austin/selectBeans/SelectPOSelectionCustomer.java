/*
 * Renders a customer drop-down for a PO selection and writes the chosen customer back into that
 * selection. getCurrent builds parallel id and name arrays from the company's organizations, with
 * an "all customers" entry in front, and hands them to the parent drop-down to render. doSelect
 * reads the posted id and sets it on the POSelectionBean. getAfter then shows the customer name
 * the bean reports. The bean is always reached through the NamedBean wrapper created in the
 * constructor.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.POSelectionBean;
import austin.context.AustinContext;
import austin.enum_.gen.POSelectionEnum;
import austin.error.AustinException;
import austin.util.Checks;

import javax.servlet.http.HttpServletRequest;

import welrefen.interfaces.IOrganization;

/**
 *
 * <p><b>$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectPOSelectionCustomer.java#9 $</b><br>
 * <b>$Revision: #9 $</b><br>
 **/

public class SelectPOSelectionCustomer extends DropDownSelectBean {

	protected POSelectionBean getPOSelectionBean() {
		return (POSelectionBean) ((NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest req)
	throws AustinException {
		// The stored customer id becomes the preselected option, so it must equal one of the id
		// strings built below, or "-1", to appear chosen.
		initialValue = Integer.toString(getPOSelectionBean().getCustomerOrgId());

		fmSelect = new FormMapping(url,
		getSelectBeanString(),
		nextSequence,
		new String[] {
			"sel_po_selection_cust_name",
			"sel_po_selection_cust_id"} );

		fmEdit = null;
		fmView = null;
		fmNew = null;

		int idx = 0;
		int n = 0;

		IOrganization[] customers = null;
		try {
			// Any failure is swallowed and leaves customers null, so the list shrinks to the "all
			// customers" entry alone.
			customers = ctx.getOrgMgr().getOrgByCompany();
		} catch (Exception e) {}

		n = (customers != null) ? customers.length : 0;

		// One extra slot holds the "all" entry: with 3 organizations both arrays get length 4, and
		// the organizations fill indexes 1 to 3.
		String[] arr_id = new String[n + 1];
		String[] arr_name = new String[n + 1];

		arr_id[0] = "-1";
		arr_name[0] = POSelectionEnum.ALL_CUSTOMERS_ENUM
			.toString(ctx);

		for (idx = 0; idx < n; idx++) {
			arr_id[idx + 1] = Integer.toString(customers[idx].getId());
			arr_name[idx + 1] = customers[idx].getName();
		}

		selectTxts = arr_name;
		selectValues = arr_id;

		return super.getCurrent(req);
	}

	public StringBuffer getAfter() {
		StringBuffer r = new StringBuffer();
		r.append("<table>");
		r.append("<tr><td>");
		r.append("Selected customer: <b>");
		r.append(getPOSelectionBean().getCustomerName());
		r.append("</b>.");
		r.append("</td></tr>");
		r.append("</table>\n");
		return r;
	}

	public void doSelect(HttpServletRequest req) throws AustinException {
		setRequest(req);

		int org_id = Checks.checkOrganizationId(req
			.getParameter("sel_po_selection_cust_id"));

		// The context is passed along with the id, so the bean itself resolves whatever it derives
		// from the id, such as the name getAfter shows.
		getPOSelectionBean().setCustomerOrgId(ctx, org_id);

		return;
	}

	public SelectPOSelectionCustomer(AustinContext a_ctx,
	POSelectionBean a_bean) {

		super(a_ctx, new NamedBean(a_bean, "customer", ""));
		prefix = "po_selection_customer";
	}
}
