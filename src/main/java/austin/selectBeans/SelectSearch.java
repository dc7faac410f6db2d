/*
 * Drop-down step that chooses between basic and aggregate search on a SearchBean. getCurrent
 * offers the two search types, with labels localized through the context and fixed option values.
 * doSelect reads the posted value as an int and passes it to the SearchBean's setBean. The
 * constructor clears viewOnly, so the list is not rendered read-only by default.
 */
package austin.selectBeans;

import austin.austinBeans.SearchBean;
import austin.context.AustinContext;
import austin.enum_.gen.SearchTypeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectSearch
		extends DropDownSelectBean {

	private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectSearch.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public StringBuffer getCurrent(HttpServletRequest request) throws
			AustinException {
		String[] columns = {
				"",
				"sel_aggregate_search_id",
		};

		// Only the select mapping is set; the first column name is empty and the selected value
		// posts as sel_aggregate_search_id.
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
								   columns);
		fmEdit = null;
		fmView = null;
		fmNew = null;

		selectTxts = new String[] {
				SearchTypeEnum.BASIC_SEARCH_ENUM.toString(ctx),
				SearchTypeEnum.AGGREGATE_SEARCH_ENUM.toString(ctx),
		};

		// Index-aligned with the texts: basic posts 0 and aggregate posts 2.
		selectValues = new String[] {
				"0",
				"2",
		};

		return super.getCurrent(request);

	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);

		// -1 is the fallback passed to checkInt, and in that case it is the value setBean
		// receives.
		int searchId = StringUtils.checkInt(request.getParameter(
				"sel_aggregate_search_id"),
									  -1);

		( (SearchBean) bean).setBean(searchId);
	}

	public SelectSearch(AustinContext ctx, SearchBean searchObj) throws
			AustinException {
		super(ctx, searchObj);
		viewOnly = false;
		super.prefix = "search";
	}

}
