/*
 * Drop-down step for choosing the script's marketplace. getCurrent loads the marketplace list,
 * splits each row into the id used as option value and the name shown, and preselects the script's
 * current marketplace id. doSelect parses the posted id and hands it with the context to the
 * ScriptBean. getAfter shows the bean's marketplace name.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.ScriptBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptMarketplace
		extends DropDownSelectBean {

	private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectScriptMarketplace.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected ScriptBean getScriptBean() {
		return (ScriptBean) ( (NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws
			AustinException {
		initialValue = StringUtils.checkString(getScriptBean().getMarketplaceId(),
											   "");

		String[] columns = {
				"sel_script_mkt_name",
				"sel_script_mkt_id",
		};
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
								   columns);
		fmEdit = null;
		fmView = null;
		fmNew = null;

		// If the query fails, its error is passed on to the caller.
		String[][] mkts = QueryExec.mktList(ctx);
		// Column 0 of each row is the id and column 1 the name, and both arrays keep the query's
		// row order. Example: rows {5, East} and {9, West} give values 5, 9 and texts East, West.
		int size = mkts.length;
		String[] tmpIDs = new String[ size ];
		String[] tmpNames = new String[ size ];

		for ( int j = 0; j < size; j++ ) {
			tmpIDs[j] = mkts[j][0];
			tmpNames[j] = mkts[j][1];
		}

		selectTxts = tmpNames;
		selectValues = tmpIDs;

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"<table><tr><td>Selected marketplace: <b>").
				append(getScriptBean().getMarketplaceName()).
				append("</b>.</td>");
		sb.append("</tr></table>\n");

		return sb;
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		String val = request.getParameter("sel_script_mkt_id");
		String idStr = StringUtils.checkString(val, "");
		// The id must parse as an int; Integer.parseInt throws NumberFormatException otherwise,
		// before the bean is touched.
		int mktId = Integer.parseInt(idStr);

		getScriptBean().setMarketplaceId(ctx, mktId);
	}

	public SelectScriptMarketplace(AustinContext ctx, ScriptBean script) {
		super(ctx, new NamedBean(script, "marketplace", ""));
		super.prefix = "script_marketplace";
	}

}
