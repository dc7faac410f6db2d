package alsanor.controls;

import austin.context.AustinContext;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenCtgVerVersion;
import austin.gendb.GenCtgVerVersionTable;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;
import austin.web.webobjects.controls.SelectIdCtrl;

import java.util.ArrayList;
import java.util.Date;

import alsanor.common.CatalogMgr;

/**
 * Static methods to provide common controls associated with trigo instances.
 */
public class CatalogCtrls
{
	private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/alsanor/controls/CatalogCtrls.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Creates a drop down list of category trees.  This control renders a
	 * selection of category trees of the context company which the context
	 * person can access.
	 *
	 * @param context Requesting SM context.
	 * @param name Name of the control.
	 * @returns Select control pointing to trees which the current person can
	 * access.
	 */
	public static SelectIdCtrl newDropDownCategoryTrees( AustinContext ctx, String name, int value )
			throws AustinException
	{
		SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name);
		ctrl.setId(value);
		GenCtgCtrCategoryTree[] catTrees = GenCtgCtrCategoryTreeTable.getByCompany(ctx, ctx.getCompanyId());
		int iAccess = ObjectActionInfo.CategoryTree__list;

		ArrayList vTrees = new ArrayList();
		ArrayList vTreeIds = new ArrayList();
		int ogid = -1;

		for (int i = 0; i < catTrees.length; i++)
		{
			ogid = catTrees[i].getObjectGroupId();
			// Trees in object groups where the person lacks list access are left out of the
			// dropdown.
			if (ctx.getSecurityContext().hasAccess(iAccess, ogid))
			{
				vTreeIds.add(Integer.toString(catTrees[i].getId()));
				vTrees.add(catTrees[i].getName());
			}
		}
		String[] values = (String[]) vTreeIds.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

		ctrl.setOptions((String[]) vTrees.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY), values);
		// The default id value is set after the options, together with the preselected id set
		// earlier.
		ctrl.setIdDefaultValue(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE);

		return ctrl;

	}

	/**
	 * Creates a drop down list of Versions given the object id type.
	 * In addition to listing it also contains a "Latest version" option.
	 *
	 * @param context Requesting SM context.
	 * @param name Name of the control.
	 * @param objectIdType object Id type
	 * @returns Select control pointing to versions.
	 */
	public static SelectIdCtrl newDropDownVersions( AustinContext ctx, String name, int objectIdType )
			throws AustinException
	{
		SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name);
		GenCtgVerVersion[] versions = GenCtgVerVersionTable.getByObjectIdType(ctx, ctx.getCompanyId(),
				objectIdType, SessionBeanEnum.CTG_ENUM.db);

		// The synthetic latest entry uses id 999999999 so it cannot clash with stored version ids,
		// and it is never saved.
		GenCtgVerVersion latestVersion = new GenCtgVerVersion(ctx.getCompanyId(), objectIdType,
				SessionBeanEnum.CTG_ENUM.db, 999999999, CtgVersionEnum.LATEST_VERSION_ENUM
						.toString(ctx), CtgVersionEnum.LATEST_VERSION_ENUM.db, new Date());

		String[] names = new String[versions.length + 1];
		String[] values = new String[versions.length + 1];

		names[0] = latestVersion.getName();
		values[0] = Integer.toString(latestVersion.getId());
		// Index 0 holds the "Latest version" entry, so the stored versions shift by one; i is
		// never 0 in this loop, so every name gets the date suffix.
		for (int i = 1; i <= versions.length; i++)
		{
			names[i] = versions[i - 1].getName()
					+ (i == 0 ? "" : " on " + ctx.getDateContext().formatJava4HtmlDateTime(versions[i - 1].getDate()));
			values[i] = Integer.toString(versions[i - 1].getId());
		}

		ctrl.setOptions(names, values);
		// Sorting is turned off so the latest entry stays first and the stored order is kept.
		ctrl.setSorted(false);

		return ctrl;

	}

	/**
	 * Provides a drop down of catalogs available to the logged in person at the
	 * context site.
	 *
	 * @param context Requesting SM context.
	 * @param name Name of the control.
	 */
	public static SelectIdCtrl newDropDownCatalogs( AustinContext ctx, String name )
			throws AustinException
	{
		return newDropDownCatalogs(ctx, name, Checks.CATALOG_ID_DEFAULT_VALUE);
	}

	/**
	 * Provides a drop down of catalogs available to the logged in person at the
	 * context site.
	 *
	 * @param context Requesting SM context.
	 * @param name Name of the control.
	 * @param value Default value to be selected in the dropdown.
	 */
	public static SelectIdCtrl newDropDownCatalogs( AustinContext ctx, String name, int value )
			throws AustinException
	{
		SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name);
		ctrl.setId(value);
		// "-1" stands for no object groups, so the catalog query gets a group list that is never
		// empty even when the person has no list access.
		String objectGroups = "-1";
		String isAdmin = "";
		int CatalogAccess = ObjectActionInfo.Catalog__list;
		int CompanyId = ctx.getCompanyId();
		boolean blnAdmin = ctx.getSecurityContext().isAdmin();

		if (blnAdmin)
		{
			isAdmin = "isAdmin";
		}
		objectGroups = StringUtils
				.checkString(DelimitedStringTools.arrayListToDelim(ctx.getSecurityContext()
						.getObjectGroupsWithObjectAction(CatalogAccess), ","), "-1");

		// Each row holds the catalog id at index 1 and the catalog name at index 2
		// (CatalogMgr.getCtgAccessibleByCompany).
		String[][] ctgInfo = CatalogMgr.getCtgAccessibleByCompany(ctx, CompanyId, objectGroups, blnAdmin);

		String[] ctgname = new String[ctgInfo.length];
		String[] ctgids = new String[ctgInfo.length];

		for (int j = 0; j < ctgInfo.length; j++)
		{

			ctgname[j] = ctgInfo[j][1];
			ctgids[j] = ctgInfo[j][2];
		}
		// The arrays are named the other way round: ctgids holds the names and ctgname the ids,
		// so the names are the labels and the ids the values, as in the other controls here.
		ctrl.setOptions(ctgids, ctgname);
		ctrl.setIdDefaultValue(Checks.CATALOG_ID_DEFAULT_VALUE);

		return ctrl;

	}
}
