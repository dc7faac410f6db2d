/*
 * Renders a marketplace drop-down for a PO selection and writes the chosen marketplace back into
 * it. getCurrent takes rows of id and name from QueryExec.mktList, puts an "all marketplaces"
 * entry first, and lets the parent drop-down render the parallel arrays. doSelect parses the
 * posted id and stores it on the POSelectionBean, and getAfter reports the resulting marketplace
 * name.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.POSelectionBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.POSelectionEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select PO selection marketplace.
 *
 * <p><b>$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectPOSelectionMarketplace.java#9 $</b><br>
 * <b>$Revision: #9 $</b><br>
 **/

public class SelectPOSelectionMarketplace extends DropDownSelectBean {

	protected POSelectionBean getPOSelectionBean() {
		return (POSelectionBean) ((NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest req)
	throws AustinException {
		// A null marketplace id falls back to "-1", so the "all marketplaces" entry is
		// preselected.
		initialValue = StringUtils.checkString(getPOSelectionBean()
			.getMarketplaceId(),
		"-1");

		fmSelect = new FormMapping(url,
		getSelectBeanString(),
		nextSequence,
		new String[] {
			"sel_po_selection_mkt_name",
			"sel_po_selection_mkt_id"} );

		fmEdit = null;
		fmView = null;
		fmNew = null;

		int idx = 0;
		int n = 0;

		String[][] markets = null;
		try {
			// Any failure is swallowed and leaves markets null, so only the "all" entry is
			// offered.
			markets = QueryExec.mktList(ctx);
		} catch (Exception e) {}

		n = (markets != null) ? markets.length : 0;

		String[] arr_id = new String[n + 1];
		String[] arr_name = new String[n + 1];

		arr_id[0] = "-1";
		arr_name[0] = POSelectionEnum.ALL_MARKETPLACES_ENUM
			.toString(ctx);

		for (idx = 0; idx < n; idx++) {
			// Each row is read as the id at index 0 and the display name at index 1.
			arr_id[idx + 1] = markets[idx][0];
			arr_name[idx + 1] = markets[idx][1];
		}

		selectTxts = arr_name;
		selectValues = arr_id;

		return super.getCurrent(req);
	}

	public StringBuffer getAfter() {
		StringBuffer r = new StringBuffer();
		r.append("<table>");
		r.append("<tr><td>");
		r.append("Selected marketplace: <b>");
		r.append(getPOSelectionBean().getMarketplaceName());
		r.append("</b>.");
		r.append("</td></tr>");
		r.append("</table>\n");
		return r;
	}

	public void doSelect(HttpServletRequest req) throws AustinException {
		setRequest(req);

		// A missing parameter becomes the empty string, which Integer.parseInt rejects with
		// NumberFormatException; the "all" entry posts "-1", which parses to -1.
		int mkt_id = Integer
		.parseInt(StringUtils.checkString(req
			.getParameter("sel_po_selection_mkt_id"),
		""));

		getPOSelectionBean().setMarketplaceId(ctx, mkt_id);

		return;
	}

	public SelectPOSelectionMarketplace(AustinContext a_ctx,
	POSelectionBean a_bean) {

		super(a_ctx, new NamedBean(a_bean, "marketplace", ""));
		prefix = "po_selection_marketplace";
	}
}
