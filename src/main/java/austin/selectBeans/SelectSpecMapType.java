/*
 * Offers the five spec map types as a fixed drop-down and stores the chosen type on a
 * SpecMapTypeBean. getCurrent fills parallel arrays of localized labels and database names before
 * handing off to DropDownSelectBean. The posted database name comes back through doSelect into the
 * bean. getAfter turns the bean's stored type name back into its localized label for the summary
 * line.
 */
package austin.selectBeans;

import austin.austinBeans.SpecMapTypeBean;
import austin.context.AustinContext;
import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectSpecMapType extends DropDownSelectBean {

	////////////////////////////////////////////////////////////////
	// constants
	////////////////////////////////////////////////////////////////

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/austin/selectBeans/SelectSpecMapType.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	////////////////////////////////////////////////////////////////
	// methods
	////////////////////////////////////////////////////////////////

	public StringBuffer getAfter() {
		// The summary starts with the bean's type, then resolves specMapTypeName through
		// SpecMapType.getEnumFromDbName so the user sees the localized label, not the database
		// name.
		return new StringBuffer("<table><tr><td>Selected ").append(
				bean.getType()).append(": <b>").append(
				SpecMapType.getEnumFromDbName(((SpecMapTypeBean) bean).specMapTypeName)
						.toString(ctx)).append("</b>.</td></tr></table>\n");
	}

	public StringBuffer getCurrent(HttpServletRequest req)
			throws AustinException {
		// The bean's current name preselects the matching entry, with "" passed to checkString as
		// the fallback.
		this.initialValue = StringUtils.checkString(((SpecMapTypeBean) bean).getName(), "");
		// The select form maps the name and id fields to sel_spec_map_type_name and
		// sel_spec_map_type_id, and doSelect reads back the latter.
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] { "sel_spec_map_type_name", "sel_spec_map_type_id" });
		// This list has no edit, view or new links.
		fmEdit = null;
		fmView = null;
		fmNew = null;
		// Entry k of selectTxts is the localized label of the type whose database name is entry k
		// of selectValues. Keep the two arrays the same length and order when adding a type.
		selectTxts = new String[5];
		selectValues = new String[5];
		selectTxts[0] = SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.toString(ctx);
		selectValues[0] = SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db;
		selectTxts[1] = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.toString(ctx);
		selectValues[1] = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db;
		selectTxts[2] = SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.toString(ctx);
		selectValues[2] = SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db;
		selectTxts[3] = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.toString(ctx);
		selectValues[3] = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db;
		selectTxts[4] = SpecMapType.CATALOG_CATALOG_MAP_ENUM.toString(ctx);
		selectValues[4] = SpecMapType.CATALOG_CATALOG_MAP_ENUM.db;
		return super.getCurrent(req);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		((SpecMapTypeBean) bean).setName(ctx, StringUtils.checkString(request
				.getParameter("sel_spec_map_type_id"), ""));
	}

	////////////////////////////////////////////////////////////////
	// constructor
	////////////////////////////////////////////////////////////////

	public SelectSpecMapType(AustinContext ctx, SpecMapTypeBean spwfb)
			throws AustinException {
		super(ctx, spwfb);
		// All form fields of this bean are named under the spec_map_type prefix.
		prefix = "spec_map_type";
	}

}
