/*
 * Offers every syndication type as an unsorted drop-down and stores the chosen one, with its
 * localized name, on a SyndicationTypeBean. getCurrent takes labels and values from
 * SyndicationTypeEnum and preselects the bean's current type, then hands off to
 * DropDownSelectBean. doSelect turns the posted database name back into the enum.
 */
package austin.selectBeans;

import austin.austinBeans.SyndicationTypeBean;
import austin.context.AustinContext;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectSyndicationType extends DropDownSelectBean {

	////////////////////////////////////////////////////////////////
	// constants
	////////////////////////////////////////////////////////////////

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/austin/selectBeans/SelectSyndicationType.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	////////////////////////////////////////////////////////////////
	// methods
	////////////////////////////////////////////////////////////////

	public SyndicationTypeBean getBean() {
		// Typed accessor so the methods below need not cast bean themselves.
		return (SyndicationTypeBean) bean;
	}

	public StringBuffer getCurrent(HttpServletRequest req)
			throws AustinException {
		// The preselected value is the localized label of the bean's current type, with "" as the
		// fallback passed to checkString.
		this.initialValue = StringUtils.checkString(
        getBean().getSyndicationType().toString(ctx),
        "");
		// Sorting is turned off so the entries keep the order in which SyndicationTypeEnum returns
		// them.
		this.sort = false;
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] { "", "sel_syndication_type" });
		fmEdit = null;
		fmView = null;
		fmNew = null;
		// This list is never view-only and has no edit, view or new links, whatever the user's
		// rights.
		viewOnly = false;
		// Labels and database names come from the enum in matching order, so entry k of each array
		// describes the same type.
		selectTxts = SyndicationTypeEnum.getStrValues(ctx);
		selectValues = SyndicationTypeEnum.getDbNames();
		return super.getCurrent(req);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		// The parameter read is named by getSelectBeanString(), with "" as the fallback passed to
		// checkString before the enum lookup.
		SyndicationTypeEnum sel = SyndicationTypeEnum.getEnumFromDbName(
        StringUtils.checkString(request.getParameter(getSelectBeanString()), ""));
		// Both the enum and its localized name are written, so the bean's type and display name
		// describe the same selection.
		getBean().setSyndicationType(sel);
		getBean().setSyndicationName(sel.toString(ctx));
		return;
	}

	////////////////////////////////////////////////////////////////
	// constructor
	////////////////////////////////////////////////////////////////

	public SelectSyndicationType(AustinContext ctx, SyndicationTypeBean stb)
			throws AustinException {
		super(ctx, stb);
		// Form fields of this bean are named under the syndication_type prefix.
		prefix = "syndication_type";
	}

}
