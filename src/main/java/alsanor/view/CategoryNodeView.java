/*
 * Renders the create and edit page for one category node of a category tree, and applies
 * spec-related form actions back to that category. The rendering methods write HTML rows into a
 * TableBean or into the inherited m_sbMainStuff buffer. Along the way, getEditWidget turns each
 * field into a labelled control and registers it on the form. appendJS emits the browser functions
 * that set the doit value and the hidden spec-id inputs before submitting. On the following
 * request, setAttributeValues reads those same parameter names, adds or removes item and secondary
 * specs on the category, and then hands the remaining attributes to
 * EntryNodeView.setAttributeValues. Add and delete controls for specs appear only when the user
 * holds the spec-mapping permission on the tree's object group and the tree is modifiable.
 */
package alsanor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.selectBeans.BackLink;
import austin.util.ButtonList;
import austin.util.Checks;
import austin.util.DelimitedStringTools;
import austin.util.LocaleUtils;
import austin.util.MultiTypeList;
import austin.util.StringUtils;
import austin.view.HTMLWidget;
import austin.web.webactions.gen.EditSpecWA;
import austin.web.webactions.gen.NewSpecWA;
import austin.web.webactions.gen.ViewSpecWA;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectIdCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.validators.RequiredValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import alsanor.controls.CatalogCtrls;
import alsanor.controls.SpecsCtrl;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;

import cyvalor.common.EntryPopulator;
import cyvalor.interfaces.INode;

/**
 * Category-specific view over an entry node: it adds identifier rows, spec lists and spec
 * add/remove controls around the inherited entry rendering.
 */
public class CategoryNodeView extends EntryNodeView
{
    private static final String     cvsHeader       = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/alsanor/view/CategoryNodeView.java#9 $";
    private static final String     cvsTagName      = "$Name:  $";
    private static Logger logger;
    private static Class cachedClass;
    /**
     * Resolves the array descriptor for this class and, because false is passed, takes its
     * component type, so cls ends up as CategoryNodeView itself. cachedClass starts out null, so
     * the first pass always takes the loading branch.
     */
    static 
        {
            Class cls;
            if(cachedClass != null)
                cls = cachedClass;
            else
			{
                cls = cachedClass = loadClassForLiteral("[Lalsanor.view.CategoryNodeView;",
													   false);
			}
			// The logger is named after the resolved class.
			logger = Logger.getLogger(cls.getName());
        }
    /**
     * Values of the doit request parameter; the generated JavaScript writes them and setDoit and
     * setAttributeValues compare against them.
     */
    public static String DOIT_NEW_CATEGORY       = "new_category";
    public static String DOIT_CLONE_CATEGORY     = "clone_category";
    public static String DOIT_MODIFY             = "modify_category";
    public static String DOIT_ADD_ITEM_SPEC   	  = "add_item_spec";
	public static String DOIT_DEL_ITEM_SPEC   	  = "del_item_spec";
    public static String DOIT_ADD_CATEGORY_SPEC   = "add_category_spec";
    public static String DOIT_DEL_CATEGORY_SPEC   = "del_category_spec";
	public static String DOIT_SUBMIT_ADD_CATEGORY   = "submit_add_category";
	public static String DOIT_SUBMIT_CLONE_CATEGORY = "submit_clone_category";
    public static String DOIT_SUBMIT_UPDATE       = "submit_update";
    /**
     * Control and request parameter names. The same string names the input when rendering and is
     * read back from the request, so both sides must stay in step.
     */
    public static String CAT_NEW_NAME             = "cat_new_$$$_name";
    public static String CAT_NEW_CODE             = "cat_new_$$$_code";
    /**
     * Followed by Locale.toString(), giving names such as cat_new_$$$_locale_display_name_en_US;
     * getDisplayName strips this prefix to recover the locale.
     */
    public static String CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX = "cat_new_$$$_locale_display_name_";
    public static String CAT_OLD_LOCALE_DISPLAY_NAME_PREFIX = "cat_old_$$$_locale_display_name_";
    /**
     * Tree that owns the category; it supplies the object group for permission checks,
     * modifiability, the localized spec, name length limits and the code-for-aggregation switch.
     */
    ICategoryTree         m_ctr;
    /**
     * Current request, kept so redisplayed fields can prefer submitted values over stored ones.
     */
    HttpServletRequest    m_request;
    StringBuffer          m_sbEntryPaneCtrInfoExtra;
    StringBuffer          m_sbEntryPaneViewInfoExtra;
	/**
	 * Always throws UnsupportedOperationException, so callers must use the three-argument
	 * overload.
	 */
	public String displayViewTable(String title, boolean editable, boolean determineEditibility,
		ButtonList buttons, int styleId, HttpServletRequest request, BackLink backLink) 
		throws AustinException
	{
		throw new UnsupportedOperationException();
	}
	public String displayViewTable(String title, boolean editable, boolean determineEditibility)
		throws AustinException 
	{
        // Echoes the pipe-delimited spec-id lists that the browser's add_item_spec and
        // del_item_spec build, so they survive each round trip. A missing parameter becomes an
        // empty value, and the value is HTML-escaped because it sits inside a quoted attribute.
        m_sbFormHidden.append("\n  <input type=hidden name=add_across_mapping_list value='" + 
			StringUtils.escapeForHTML(StringUtils.checkString(m_request.getParameter("add_across_mapping_list"), "")) + "'>");
        m_sbFormHidden.append("\n  <input type=hidden name=add_to_children_list value='" + 
			StringUtils.escapeForHTML(StringUtils.checkString(m_request.getParameter("add_to_children_list"), "")) + "'>");
		// Hidden fields are appended before delegating, so they are already in the buffer when the
		// superclass renders.
		return super.displayViewTable(title, editable, determineEditibility);
	}
    protected void displayCategoryNodeAttribute(TableBean m_tb, boolean editable)
        throws AustinException
    {
    }
    protected void displayRootEntryNode(TableBean m_tb, boolean editable, boolean determineEditibility)
        throws AustinException
    {
        String cells[] = new String[2];
		// modFlag becomes 1 only when the user has the spec-mapping access on the tree's object
		// group and the tree is modifiable. It gates every delete button and add row below.
		int modFlag = 0;
		int objectGroupId = m_ctr.getObjectGroupId();
		if(m_ctx.getSecurityContext().hasAccess(
			ObjectActionInfo.CategoryTree__specmap_categories, objectGroupId) )
		{
			if(m_ctr.isModifiable())
			{
				modFlag = 1;
			}
		}
        // The header spans all m_maxDepth columns; each data row below gives the label cell
        // m_maxDepth - 1 columns and the value one.
        m_tb.addHeader(new String[] {
				"<font size=2 color=eeeeee><b>Category Identifiers</b></font>"
                                 }, new String[] {
				"bgcolor=607696 colspan=" + m_maxDepth
                                 });
        // A submitted name wins over the stored one, so a redisplay after a failed submit keeps
        // what the user typed. For example, a request value of Shoes is shown even if the stored
        // name is Boots. getEditWidget writes into cells and returns that same array, so editCells
        // and cells are one array that every row refills.
        String editCells[] = getEditWidget(CAT_NEW_NAME, m_form.getName(), BasicTypeEnum.STRING_ENUM, true, 80, editable, m_request.getParameter(CAT_NEW_NAME) != null ? m_request.getParameter(CAT_NEW_NAME) : ((ICategory)m_entry).getName(), cells, m_ctr.getCategoryNameMaxLength());
        m_tb.addRow(editCells, new String[] {
				"colspan=" + (m_maxDepth - 1), ""
                              });
		Locale locale = null;
        // Display-name rows exist only when the tree's spec is localized. Null locales and locales
        // outside the user's valid set are skipped.
        if(m_ctr.getSpec() != null && m_ctr.getSpec().isLocalized())
        { 
	        Set locales = m_ctr.getSpec().getLocales(m_ctx);
            if (locales != null)
            { 
                for (Iterator iterator = locales.iterator(); iterator.hasNext();)
                {
	                if ((locale = (Locale)iterator.next()) == null) continue;
                    if(m_ctx.getSecurityContext().getValidLocalesForUser().contains(locale))
                    {
                        // Whether the form was submitted is decided by the presence of the name
                        // parameter, not the locale parameter. Once submitted, the locale
                        // parameter is shown even if it is null, instead of falling back to the
                        // stored display name.
                        editCells = getEditWidget(CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX + locale.toString(), m_form.getName(), BasicTypeEnum.STRING_ENUM, false, 80, editable, m_request.getParameter(CAT_NEW_NAME) == null ? ((ICategory)m_entry).getLocaleDisplayName(locale) : m_request.getParameter(CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX + locale.toString()), editCells, m_ctr.getCategoryNameMaxLength());
                        m_tb.addRow(editCells, new String[] { "colspan=" + (m_maxDepth - 1), "" });
                    }
		        }
	        }
        }
		// The code field appears only when the tree uses codes for aggregation and syndication;
		// this overload passes no length limit.
		if (m_ctr.useCodeForAggSyn())
		{
			editCells = getEditWidget(CAT_NEW_CODE, m_form.getName(), BasicTypeEnum.STRING_ENUM, true, 80, editable, m_request.getParameter(CAT_NEW_CODE) != null ? m_request.getParameter(CAT_NEW_CODE) : ((ICategory)m_entry).getCode(), editCells);
			m_tb.addRow(editCells, new String[] {"colspan=" + (m_maxDepth - 1), ""});
		}
        // full paths use \uf8ff as delimiter, replaced by the delimiter image
        ArrayList arraylist = ((ICategory)m_entry).getFullPaths("\uf8ff", false, true);
        for(int j = 0; j < arraylist.size(); j++)
        {
	        String path = (String)arraylist.get(j);
            // Empty paths produce no row.
            if(!path.equals(""))
            {
		        MessageBundle.Image image = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER);
		        // The widget is built read-only, so the path goes through the view widget, and the
		        // delimiter is swapped for image markup in the finished cell afterwards.
		        editCells = getEditWidget("Category Name Full Path", m_form.getName(), BasicTypeEnum.STRING_ENUM, false, 80, false, path, editCells);
		        editCells[1] = StringUtils.replaceString(editCells[1], "\uf8ff", image.toString(-1,-1,"absmiddle"));
		        m_tb.addRow(editCells, new String[] {"colspan=" + (m_maxDepth - 1), ""});
            }
        }
		if (m_ctr.useCodeForAggSyn())
		{
			// Second pass with the two flags swapped, producing code paths that get a separate row
			// label.
			ArrayList arraylistCode = ((ICategory)m_entry).getFullPaths("\uf8ff", true, false);
			for(int m = 0; m < arraylistCode.size(); m++)
			{
				String codePath = (String)arraylistCode.get(m);
				if(!codePath.equals(""))
				{
					// The code path string is escaped and put into the cell without a widget.
					String codePathHtml = StringUtils.replaceString(StringUtils.escapeForHTML(codePath), "\uf8ff", m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER).toString(-1,-1,"absmiddle"));
					// Filled directly rather than through getEditWidget, so no control is created
					// or registered on the form.
					cells[0] = "Category Code Full Path";
					cells[1] = codePathHtml;
					m_tb.addRow(cells, new String[]{"colspan=" + (m_maxDepth - 1), ""});
				}
			}
		}
		String specsHeader = "<table border=0 cellspacing=0 cellpading=0><tr><td><font size=2 color=eeeeee><b>Category Specs</b></font></td>";
		// When editable, a create-spec button (id -1) is placed inside the section header.
		if(editable)
		{
			NewSpecWA wa = new NewSpecWA(m_ctx, -1,
				SpecTypeEnum.CTG_SPEC_ENUM.db);
			specsHeader += "<td width=\"1%\"><font size=2 color=eeeeee>"
				+ wa.getSubmit(true) + "</font></td>";
		}
		specsHeader += "</tr></table>";
		m_tb.addHeader(new String[]{specsHeader}, new String[]{"bgcolor=607696 colspan=" + 
			m_maxDepth});
		MultiTypeList mtlItemSpecs = ((ICategory)m_entry).getItemSpecIds();
		// Ids rejected by Checks.isSpecIdValid are skipped and produce no row.
		for(int idx = 0; idx < mtlItemSpecs.size(); idx++)
		{
			int specId = mtlItemSpecs.getInt(idx);
            if(Checks.isSpecIdValid(specId))
            {
				String forDisplay = m_ctx.getCatalogMgr().getSpecNameById(specId);
				ArrayList alCatalogIds = ((ICategory) m_entry).getCtgIdsForItemSpecId(specId);
				StringBuffer sbCatalogs = new StringBuffer(100);
				// The catalog column shows All Catalogs when the spec applies everywhere.
				// Otherwise it lists each mapped catalog name, escaped and followed by a line
				// break, and it stays blank when there are none. The ids are stored as strings, so
				// a non-numeric entry makes Integer.parseInt throw NumberFormatException.
				if(((ICategory) m_entry).isItemSpecValidForAllCtgs(specId))
				{
					sbCatalogs.append("All Catalogs");
				}
				else if(alCatalogIds != null && alCatalogIds.size() > 0)
				{
					String catName2 = "";
					for(int i4 = 0; i4 < alCatalogIds.size(); i4++)
					{
						catName2 = m_ctx.getCatalogMgr().getCatalogNameById(
							Integer.parseInt((String) alCatalogIds.get(i4)));
						sbCatalogs.append(StringUtils.escapeForHTML(catName2) + "<br>");
					}
				}
				cells[0] = StringUtils.escapeForHTML(forDisplay);
				String withWA = "<table border=0 cellspacing=0 cellpading=0><tr><td align=left>" + 
					sbCatalogs.toString() + "</td>";
				if(editable)
				{
					String temp2 = withWA;
					temp2 += "<td width=\"1%\"><table border=0 cellspacing=0 cellpading=0><tr><td>";
           			ViewSpecWA wa = new ViewSpecWA(m_ctx, specId, 
						SpecTypeEnum.CTG_SPEC_ENUM.db);
					temp2 += wa.getSubmit(true) + "</td>";
					if(modFlag == 1)
					{
						temp2 += "<td>" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), 
							"onclick='del_item_spec(\"" + specId + "\",\"" + escapeForJsString(forDisplay) +"\"); return false'", true) + "</td>";
					}
					withWA = temp2;
					withWA += "</tr></table>";
				}
         		cells[1] = withWA + "</td></tr></table>";
				m_tb.addRow(cells, new String[]{"colspan=" + (m_maxDepth - 1), "align=left"});
			}
		}
		// The selector is named sel_new_item_spec because the add_item_spec script reads that
		// field.
		SpecsCtrl spc = new SpecsCtrl(m_ctx,"sel_new_item_spec",SpecTypeEnum.CTG_SPEC_ENUM);
		if(editable && modFlag == 1)
		{
			if(!spc.isEmpty())
			{
				// The two checkboxes are read by add_item_spec, which appends the chosen spec id
				// to add_across_mapping_list or add_to_children_list.
				cells[0] = "<table border=0 cellspacing=0 cellpading=0>"
					  + "<tr valign='top'>"
					  + "<td>" + spc
					  + "</td></tr>"
					  + "<tr><td nowrap><input type=checkbox name=add_across_mapping value='TRUE'>"
					  + "Add Spec Across Mapping</td></tr></tr>"
					  + "<tr><td nowrap><input type=checkbox name=add_to_children value='TRUE'>"
					  + "Add Spec to Children</td></tr>"
					  + "</table>";
				cells[1] = "<table border=0 cellspacing=0 cellpading=0><tr><td>";
				SelectIdCtrl slm = null;
				// Multi-select of catalogs whose first option is All. The script treats that first
				// option as "all catalogs" and only collects options from index 1. Four rows are
				// shown here.
				slm = CatalogCtrls.newDropDownCatalogs(m_ctx, "availableCtgs"); 
				slm.setSelectStr("All");
				slm.setSize(4);
				slm.setStyle(2);
				String spcbWA = cells[1];
				spcbWA += slm.toString() + "</td><td width=\"1%\">";
				spcbWA += UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), 
					"; onclick='; add_item_spec() ; return false'", true);
				cells[1] = spcbWA + "</td></tr></table>";
				m_tb.addRow(cells, new String[]{"colspan=" + (m_maxDepth - 1), "align=right"});
			}
			else if(spc.isEmpty())
			{
				// Shown instead of the add row when there are no specs to choose from.
				cells[0] = "No specs available";
				cells[1] = "";
				m_tb.addRow(cells, new String[]{"colspan=" + (m_maxDepth - 1), ""});
			}
		}
		String standaloneHeader = "<table border=0 cellspacing=0 cellpading=0><tr><td><font size=2 color=eeeeee><b>Standalone Specs</b></font></td>";
		if(editable)
		{
			NewSpecWA nswa = new NewSpecWA(m_ctx, -1, SpecTypeEnum.CTG_SPEC_ENUM.db);
			standaloneHeader += "<td width=\"1%\"><font size=2 color=eeeeee>" + nswa.getSubmit(true);
		}
		standaloneHeader += "</font></td></tr></table>";
		m_tb.addHeader(new String[]{standaloneHeader}, 
			new String[]{"bgcolor=607696 colspan=" + m_maxDepth});            
		// Secondary specs define the category's own attributes; their delete buttons call
		// del_category_spec rather than del_item_spec.
		MultiTypeList mtlSpecs = ((ICategory)m_entry).getSecondarySpecIdsDefiningMyAttrs();
        for(int i1 = 0; i1 < mtlSpecs.size(); i1++)
        {
			int specId = mtlSpecs.getInt(i1);
            if(Checks.isSpecIdValid(specId))
            {
				String forDisplay = m_ctx.getCatalogMgr().getSpecNameById(specId);
				cells[0] = StringUtils.escapeForHTML(forDisplay);
				// This row has no catalog column, so the left inner cell is empty.
				String withWA = "<table border=0 cellspacing=0 cellpading=0><tr><td>"
					+ "</td>";
				if(editable)
				{
					String temp2 = withWA;
					temp2 += "<td width=\"1%\"><table border=0 cellspacing=0 cellpading=0><tr><td>";
           			ViewSpecWA wa = new ViewSpecWA(m_ctx, specId, 
						SpecTypeEnum.CTG_SPEC_ENUM.db);
					temp2 += wa.getSubmit(true) + "</td>";
					if(modFlag == 1)
					{
						temp2 += "<td>" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), 
							"onclick='del_category_spec(\"" + specId + "\",\"" + escapeForJsString(forDisplay) +"\"); return false'", true) + "</td>";
					}
					withWA = temp2;
					withWA += "</tr></table>";
				}
         		cells[1] = withWA + "</td></tr></table>";
				m_tb.addRow(cells, new String[]{"colspan=" + (m_maxDepth - 1), "align=right"});
			}
		}
		// The selector is named sel_new_category_spec, which add_category_spec reads.
		SpecsCtrl spc2 = new SpecsCtrl(m_ctx,
			"sel_new_category_spec", SpecTypeEnum.CTG_SPEC_ENUM);
		if(editable && modFlag == 1)
		{
			if(!spc2.isEmpty())
			{
				cells[0] = spc2.toString();
				cells[1] = "<table border=0 cellspacing=0 cellpading=0>"
					+ "<tr><td>&nbsp;</td>"
					+ "<td width=\"1%\">" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), 
						"; onclick='; add_category_spec() ; return false'", true) + "</td></tr>"
					+ "</table>";
				m_tb.addRow(cells, new String[]{"colspan=" + (m_maxDepth - 1), "align=right"});
			}
			else if(spc2.isEmpty())
			{
				cells[0] = "No specs available";
				cells[1] = "";
				m_tb.addRow(cells, new String[]{"colspan=" + (m_maxDepth - 1), ""});
			}
		}               
        // Called last, so the category rows precede whatever the superclass adds.
        super.displayRootEntryNode(m_tb, editable, determineEditibility);
    }
    /**
     * Maps a control name to the label shown beside it and used in the required-field message.
     */
    private final String getDisplayName(String fieldName)
        throws AustinException
    {
        CategoryAttributeEnum categoryattributeenum = null;
        // The first two branches only rename and then fall through to the final return. The locale
        // and enum branches return directly.
        if(fieldName.equals(CAT_NEW_NAME))
            fieldName = "Category Name";
		else if(fieldName.equals(CAT_NEW_CODE))
			fieldName = "Code to use for Aggregation/Syndication";
        else
			if(fieldName.startsWith(CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX))
			{
				// The text after the prefix, such as fr_FR, is parsed. If it yields a locale, the
				// label uses Locale.getDisplayName in the JVM default locale, for example Display
				// Name for French (France). Otherwise the raw control name is returned.
				Locale locale = LocaleUtils.getLocaleFromLocaleString(fieldName.substring(CAT_NEW_LOCALE_DISPLAY_NAME_PREFIX.length()));
				if(locale != null)
					return "Display Name for " + locale.getDisplayName();
				return fieldName;
			}
        else if((categoryattributeenum = CategoryAttributeEnum.getEnumFromDbName(fieldName)) != null)
            return categoryattributeenum.toString(m_ctx);
        return fieldName;
    }
    /**
     * Builds an image button that opens the edit page for the spec behind node. Its text is the
     * node's attribute type name, or empty when node or its type is null.
     */
    public String getSpecLink(INode node)
        throws AustinException
    {
        String attrTypeName="";
        MessageBundle.Image image;
        if(node == null || node.getAttrType() == null)
            attrTypeName = "";
        else
            attrTypeName = node.getAttrType().toString(m_ctx);
        String nodeDisplayName="";
        if(!m_sPrefix.equals(""))
            nodeDisplayName = "Item " + m_sPrefix + ", " + node.getName() + ""; 
        else
            nodeDisplayName = node.getEntryNodeDisplayName(m_ctx);
		SpecTypeEnum specType = node.getSpec().getSpecType();
		EditSpecWA wa = new EditSpecWA(m_ctx, 
			node.getSpec().getId(), specType.db);
		// Category tree specs get the main catalog icon; every other spec type gets the category
		// spec icon.
		if(specType == SpecTypeEnum.CAT_TREE_SPEC_ENUM)
		{
        	image = m_ctx.getImage(ResourceList.CATALOG_IMAGE_MAIN_CATALOG_ICON);
		}
		else 
		{
			image = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_SPEC_ICON);
		}

        // tabindex=-1 keeps the button out of keyboard tab order, and the click runs the
        // EditSpecWA submit script.
        String onClick = "tabindex=-1 onclick=\"" + wa.getJsSubmit() + '"';
        return UtilBean.getSubmitButtonJS(m_ctx, image, attrTypeName, -1,-1, "absmiddle", onClick, false);
    }
    /**
     * Convenience overload that passes 0 as the maximum-character argument.
     */
    private final String[] getEditWidget(String fieldName, String formName, BasicTypeEnum type, boolean required, int size, boolean editable, String value, String cells[])
        throws AustinException
    {
        return getEditWidget(fieldName, formName, type, required, size, editable, value, cells, 0);
    }
	/**
	 * Fills cells[0] with the label and cells[1] with the control HTML, then returns the same
	 * array. The label is computed first because the required-field message quotes it, for example
	 * Field 'Category Name' is required.
	 */
	private final String[] getEditWidget(String fieldName, String formName, BasicTypeEnum type, 
		boolean required, int size, boolean editable, String value, String cells[], int inputMaxChar)
        throws AustinException
    {
		String ctrlName = fieldName;
        String[] attrs = null;
        cells[0] = getDisplayName(fieldName);
        Object object = null;
        if(editable)
        {
            // Editable fields get an edit-mode input widget. The widget must be an InputCtrl,
            // because the validator and form registration cast to it.
            object = HTMLWidget.getInputWidget(m_ctx, type, formName, ctrlName, value, size, attrs, HTMLWidget.EDIT_VIEW, DirectoriesEnum.CATALOG_DIR_ENUM, null, inputMaxChar);
			if(object instanceof SelectInputCtrl)
				((SelectInputCtrl)object).setNoneOptionIncluded(true);
            if(required)
                ((InputCtrl) (object)).addValidator(new RequiredValidator(((InputCtrl) (object)), "Field '" + cells[0] + "' is required."));
            // Registering the control puts it under the form's validation, including the
            // RequiredValidator. Read-only fields are never registered.
            if(m_form != null)
                m_form.addCtrl(((InputCtrl) (object)));
            cells[1] = object.toString();
        } else
        {
            // Read-only fields get view-widget markup only.
            cells[1] = HTMLWidget.getViewWidget(m_ctx, type, value, "", DirectoriesEnum.CATALOG_DIR_ENUM);
        }
        return cells;
    }
    /**
     * Applies the spec actions requested by the browser scripts, then the regular attribute
     * values. When doit is absent it defaults to -1, which matches no action. The doit values are
     * distinct, so at most one of the two blocks runs.
     */
    public static void setAttributeValues(ICategory category, AustinContext context, HttpServletRequest request, int i, StringBuffer sbFirst, StringBuffer sbSecond, boolean editable)
        throws AustinException
    {
		String doit = StringUtils.checkString(request.getParameter("doit"), "-1");
		if(doit.equals(DOIT_ADD_ITEM_SPEC) || doit.equals(DOIT_DEL_ITEM_SPEC))
		{
			// Invalid or missing spec ids are ignored silently.
			int specId = Checks.checkSpecId(request.getParameter("add_del_item_spec_id"));
			if(Checks.isSpecIdValid(specId))
			{
				if(doit.equals(DOIT_ADD_ITEM_SPEC))
				{
					// Catalog ids come from the pipe-delimited list built by add_item_spec, for
					// example 12|15|. The script leaves the list empty when All is chosen or every
					// catalog is selected.
					category.addItemSpecById(specId, 
						DelimitedStringTools.delimStringToStringArrayList(
						request.getParameter("add_item_spec_catalog_ids"),"|"));
				}
				else 
				{
					category.removeItemSpecById(specId);
				}
			}
		} 
        if(doit.equals(DOIT_ADD_CATEGORY_SPEC) || 
			doit.equals(DOIT_DEL_CATEGORY_SPEC))
        {
			int specId = Checks.checkSpecId(request.getParameter("add_del_category_spec_id"));
			if(Checks.isSpecIdValid(specId))
			{
				if(doit.equals(DOIT_ADD_CATEGORY_SPEC))
				{
					// The spec is attached before its root entry node is requested, so that the
					// node exists for the populator to fill with entries for the new attributes.
					category.addSecondarySpecDefiningMyAttrById(specId);
					int specRootId = context.getCatalogMgr().getSpecById(specId).getRootNode().getId();
					EntryPopulator populator = new EntryPopulator(context, false, false, false, false, true);
					populator.populateEntryNode(category.getEntryNode(specRootId, 0));
				}
				else 
				{	
					category.removeSecondarySpecDefiningMyAttrsById(specId);
				}
			}
		}
        // Runs for every request, with or without a spec action.
        EntryNodeView.setAttributeValues(category, request, context, i, sbFirst, sbSecond, editable, null);
    }
	/**
	 * The four spec actions are stored directly and bypass the superclass handling; every other
	 * value is passed on.
	 */
	protected void setDoit(String tempDoit, String doit)
	{
		if(tempDoit.equals(DOIT_ADD_ITEM_SPEC) ||
		   tempDoit.equals(DOIT_DEL_ITEM_SPEC) || 
    	   tempDoit.equals(DOIT_ADD_CATEGORY_SPEC) ||
		   tempDoit.equals(DOIT_DEL_CATEGORY_SPEC))
		{
			m_currentTempDoit = tempDoit;
			m_doit = doit;
		} else
			super.setDoit(tempDoit, doit);
	}
	protected void appendJS()
	{
		// These hidden inputs are filled by the scripts below and read back by setAttributeValues.
		m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_spec_id>");
		m_sbFormHidden.append("\n  <input type=hidden name=add_del_category_spec_id>");
		m_sbFormHidden.append("\n  <input type=hidden name=add_item_spec_catalog_ids>");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  function add_item_spec()");
		m_sbFormHidden.append("\n  {");
		// The spec scripts address the form by the fixed name add_mod_category_form, so the form
		// must carry that name.
		m_sbFormHidden.append("\n      var f = document.add_mod_category_form;");
		// doit is set before the spec check, but nothing is submitted when no spec is chosen,
		// because the selector value -1 shows an error and returns.
		m_sbFormHidden.append("\n      f.doit.value = '" + DOIT_ADD_ITEM_SPEC + "';");
		m_sbFormHidden.append("\n      var newspec = getSelectedValue(f.sel_new_item_spec).value;");
		m_sbFormHidden.append("\n      if (newspec == \"-1\")");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          showError(\"You must choose a spec first.\");");
		m_sbFormHidden.append("\n          return;");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n      f.add_del_item_spec_id.value = newspec;");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n      var catalogs=\"\" ;");
		m_sbFormHidden.append("\n      var selected_counter=0;");
		m_sbFormHidden.append("\n  ");
		// Collection is skipped when the catalog list is absent or its first (All) option is
		// selected. Otherwise each selected non-empty option from index 1 is appended with a
		// trailing pipe, for example 12|15|.
		m_sbFormHidden.append("\n      if (null != f.availableCtgs && f.availableCtgs.options[0].selected != true)");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          for(i=1;i<f.availableCtgs.length;i++)");
		m_sbFormHidden.append("\n          {");
		m_sbFormHidden.append("\n              if (f.availableCtgs.options[i].selected == true && f.availableCtgs.options[i].value != \"\")");
		m_sbFormHidden.append("\n              {");
		m_sbFormHidden.append("\n                  catalogs=catalogs+f.availableCtgs.options[i].value+\"|\";");
		m_sbFormHidden.append("\n                  selected_counter += 1;");
		m_sbFormHidden.append("\n              }");
		m_sbFormHidden.append("\n          }");
		m_sbFormHidden.append("\n  ");
		// When every catalog option is selected, the list is cleared, which the server reads as
		// all catalogs.
		m_sbFormHidden.append("\n          if (selected_counter > (f.availableCtgs.length - 1))");
		m_sbFormHidden.append("\n          {");
		m_sbFormHidden.append("\n              catalogs=\"\";");
		m_sbFormHidden.append("\n          }");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n      f.add_item_spec_catalog_ids.value=catalogs.toString();");
		m_sbFormHidden.append("\n  ");
		// The checkboxes add the spec id to the pipe-delimited lists that displayViewTable echoes
		// back on the next page.
		m_sbFormHidden.append("\n      if (f.add_across_mapping.checked)");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          f.add_across_mapping_list.value = addToDelimited(f.add_across_mapping_list.value, newspec, \"|\");");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n      if (f.add_to_children.checked)");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          f.add_to_children_list.value = addToDelimited(f.add_to_children_list.value, newspec, \"|\");");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n      f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  function del_item_spec(specId, name)");
		m_sbFormHidden.append("\n  {");
		m_sbFormHidden.append("\n      var f = document.add_mod_category_form;");
		m_sbFormHidden.append("\n      f.doit.value = '" + DOIT_DEL_ITEM_SPEC + "';");
		// After confirmation, the id is also removed from both pending lists, so a deleted spec is
		// not re-applied across mappings or to children.
		m_sbFormHidden.append("\n      if (!confirm(\"Are you sure you want to delete the category spec [\" + name + \"] ? WARNING: The category's specific attributes for items in this category are no longer viewable.\"))");
		m_sbFormHidden.append("\n          return;");
		m_sbFormHidden.append("\n      f.add_del_item_spec_id.value=specId;");
		m_sbFormHidden.append("\n      f.add_across_mapping_list.value = deleteFromDelimited(f.add_across_mapping_list.value, specId, \"|\");");
		m_sbFormHidden.append("\n      f.add_to_children_list.value = deleteFromDelimited(f.add_to_children_list.value, specId, \"|\");");
		m_sbFormHidden.append("\n      f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  function add_category_spec()");
		m_sbFormHidden.append("\n  {");
		m_sbFormHidden.append("\n      var f = document.add_mod_category_form;");
		m_sbFormHidden.append("\n      f.doit.value = '" + DOIT_ADD_CATEGORY_SPEC + "';");
		m_sbFormHidden.append("\n      var newspec = getSelectedValue(f.sel_new_category_spec).value;");
		m_sbFormHidden.append("\n      if (newspec == \"-1\")");
		m_sbFormHidden.append("\n      {");
		m_sbFormHidden.append("\n          showError(\"You must choose a spec first.\");");
		m_sbFormHidden.append("\n          return;");
		m_sbFormHidden.append("\n      }");
		m_sbFormHidden.append("\n      f.add_del_category_spec_id.value = newspec;");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n      f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  function del_category_spec(specId, name)");
		m_sbFormHidden.append("\n  {");
		m_sbFormHidden.append("\n      var f = document.add_mod_category_form;");
		m_sbFormHidden.append("\n      f.doit.value = '" + DOIT_DEL_CATEGORY_SPEC + "';");
		m_sbFormHidden.append("\n      if (!confirm(\"Are you sure you want to delete the category secondary spec [\" + name + \"] ?\"))");
		m_sbFormHidden.append("\n          return;");
		m_sbFormHidden.append("\n      f.add_del_category_spec_id.value=specId;");
		m_sbFormHidden.append("\n      f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  function submit_preview_entry_form(preview_script_path)");
		m_sbFormHidden.append("\n  {");
		// Unlike the spec scripts, this function uses the actual form name.
		m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
		m_sbFormHidden.append("\n      f.preview_script_path.value = preview_script_path;");
		m_sbFormHidden.append("\n      f.doit.value='preview_entry';");
		// Submission happens only if check_add_mod_category_form returns true.
		m_sbFormHidden.append("\n      if (check_add_mod_category_form())");
		m_sbFormHidden.append("\n        f.submit();");
		m_sbFormHidden.append("\n  }");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  ");
		m_sbFormHidden.append("\n  </script>");
		m_sbFormHidden.append("\n  ");
		// The superclass script is appended after these functions.
		super.appendJS();
	}
	/**
	 * Writes a compact header table (name field plus one row per full path) straight into
	 * m_sbMainStuff.
	 */
	public void displayEntryPaneHeaderTopRow(boolean editable)
        throws AustinException
    {
        String cells[] = new String[2];
		String pathHtml="";

		m_sbMainStuff.append("            <table width='100%' height='20' border='0' cellspacing='0' cellpadding='1'>"); 
		// As in displayRootEntryNode, a submitted name is preferred over the stored one.
		cells = getEditWidget(CAT_NEW_NAME, m_form.getName(), BasicTypeEnum.STRING_ENUM, true, 80, editable, m_request.getParameter(CAT_NEW_NAME) != null ? m_request.getParameter(CAT_NEW_NAME) : ((ICategory)m_entry).getName(), cells);
		m_sbMainStuff.append("              <tr> ");
		m_sbMainStuff.append("                <td nowrap><font size='1' face='Arial, Helvetica, sans-serif'>" + cells[0] + "</font></td>");
		m_sbMainStuff.append("                <td width='100%'><font size='1' face='Arial, Helvetica, sans-serif'>"); 
		m_sbMainStuff.append(cells[1]);
		m_sbMainStuff.append("                  </font></td>"); 
		m_sbMainStuff.append("              </tr>"); 

        ArrayList arraylist = ((ICategory)m_entry).getFullPaths("\uf8ff", false, false);
        for(int j = 0; j < arraylist.size(); j++)
        {
	        String path = (String)arraylist.get(j);
			// Escaping happens before the delimiter is swapped for image markup, so the image tag
			// itself is not escaped. Empty paths are skipped.
			path = StringUtils.escapeForHTML(path);
            if(!path.equals(""))
            {
		        MessageBundle.Image image = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER);
		        cells = getEditWidget("Category Name Full Path", m_form.getName(), BasicTypeEnum.STRING_ENUM, false, 80, false, path, cells);
		        pathHtml = StringUtils.replaceString(path, "\uf8ff", image.toString(-1,-1,"absmiddle"));
				m_sbMainStuff.append("              <tr> ");
				m_sbMainStuff.append("                <td nowrap>" + "Category Name Full Path" + "</td>");
				m_sbMainStuff.append("                <td width='100%'>");
				m_sbMainStuff.append(pathHtml);
				m_sbMainStuff.append("                  </td>");
				m_sbMainStuff.append("              </tr>");
			}
        }
		m_sbMainStuff.append("            </table>");
    }
	/**
	 * Replaces the buffer created by initBuffers with one supplied by the caller.
	 */
	public void setEntryPaneCtrInfoExtra(StringBuffer sb)
	{
		m_sbEntryPaneCtrInfoExtra=sb;
	}
    public void setEntryPaneFullpathInfo(StringBuffer sb)
    {
        m_sbEntryPaneFullpathInfo=sb;
    }
	/**
	 * Builds a separate two-column table of item and standalone secondary specs and appends it to
	 * m_sbMainStuff as a single row. Unlike displayRootEntryNode, view buttons appear even when
	 * not editable, and delete buttons depend only on modFlag.
	 */
	protected void displayExtraTabStuff(boolean editable) throws AustinException
	{
		String cells[] = new String[2];
		// Same permission rule as displayRootEntryNode: 1 only with spec-mapping access on the
		// tree's group and a modifiable tree.
		int modFlag = 0;
		int objectGroupId = m_ctr.getObjectGroupId();
		if(m_ctx.getSecurityContext().hasAccess(
			ObjectActionInfo.CategoryTree__specmap_categories, objectGroupId) )
		{
			if(m_ctr.isModifiable())
			{
				modFlag = 1;
			}
		}
		TableBean tb = new TableBean(null, m_ctx, m_ctx.getLocalContext().getPage(), null, 2, null, null, null, "width='100%'");
		// verticalAltOverride is applied before any row is added.
		tb.verticalAltOverride();
		tb.addHeader(new String[] {"<font size=2 color=eeeeee><b>Category Identifiers</b></font>"},
			new String[] {"bgcolor=607696 colspan=2"});
		String addSpecRoot = "<table border=0 cellspacing=0 cellpading=0><tr><td><font size=2 color=eeeeee><b>Item Secondary Specs</b></font></td>";
		if(editable)
		{
			NewSpecWA wa = new NewSpecWA(m_ctx, -1,
				SpecTypeEnum.CTG_SPEC_ENUM.db);
			addSpecRoot += "<td width=\"1%\"><font size=2 color=eeeeee>"
				+ wa.getSubmit(true) + "</font></td>";
		}
		addSpecRoot += "</tr></table>";
		tb.addHeader(new String[]{addSpecRoot}, new String[]{"bgcolor=607696 colspan=2"});
		MultiTypeList mtlItemSpecs = ((ICategory)m_entry).getItemSpecIds();
		for(int idx = 0; idx < mtlItemSpecs.size(); idx++)
		{
			int specId = mtlItemSpecs.getInt(idx);
            if(Checks.isSpecIdValid(specId))
			{
				String forDisplay = m_ctx.getCatalogMgr().getSpecNameById(specId);
				ArrayList alCatalogIds = ((ICategory) m_entry).getCtgIdsForItemSpecId(specId);
				StringBuffer sbCatalogs = new StringBuffer(100);
				if(((ICategory) m_entry).isItemSpecValidForAllCtgs(specId))
				{
					sbCatalogs.append("All Catalogs");
				}
				else if(alCatalogIds != null && alCatalogIds.size() > 0)
				{
					String catName = "";
					for(int i4 = 0; i4 < alCatalogIds.size(); i4++)
					{
						catName = m_ctx.getCatalogMgr().getCatalogNameById(
							Integer.parseInt((String) alCatalogIds.get(i4)));
						sbCatalogs.append(StringUtils.escapeForHTML(catName) + "<br>");
					}
				}
				cells[0] = StringUtils.escapeForHTML(forDisplay);
				String withWA = "<table border=0 cellspacing=0 cellpading=0><tr><td>"
					+ sbCatalogs.toString() + "</td>";
				withWA += "<td width=\"1%\"><table border=0 cellspacing=0 cellpading=0><tr><td>";
				ViewSpecWA wa = new ViewSpecWA(m_ctx, specId
					, SpecTypeEnum.CTG_SPEC_ENUM.db);
				withWA += wa.getSubmit(true) + "</td>";
				if(modFlag == 1)
				{
					withWA += "<td>" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), 
						"onclick='del_item_spec(\"" + specId + "\",\"" + escapeForJsString(forDisplay) +"\"); return false'", true) + "</td>";
				}
				withWA += "</tr></table>";
				cells[1] = withWA + "</td></tr></table>";
				tb.addRow(cells, new String[]{"", "align=right"});
			}
		}
		// cells is fresh and is written only for valid specs, so a null label means no item spec
		// produced a row and the placeholder row is shown.
		if(cells[0]==null)
		{
			cells[0] = "No Item Secondary Specs Defined";
			cells[1]="";
			tb.addRow(cells, new String[]{"", ""});
		}
		SpecsCtrl spc = new SpecsCtrl(m_ctx,
			"sel_new_item_spec", SpecTypeEnum.CTG_SPEC_ENUM);

		if(editable && modFlag == 1)
		{
			if(!spc.isEmpty())
			{
				cells[0] = "<table border=0 cellspacing=0 cellpading=0>"
					  + "<tr valign='top'>"
					  + "<td>" + spc
					  + "</td></tr>"
					  + "<tr><td nowrap><input type=checkbox name=add_across_mapping value='TRUE'>"
					  + "Add Spec Across Mapping</td></tr></tr>"
					  + "<tr><td nowrap><input type=checkbox name=add_to_children value='TRUE'>"
					  + "Add Spec to Children</td></tr>"
					  + "</table>";
				cells[1] = "<table border=0 cellspacing=0 cellpading=0><tr><td>";
				SelectIdCtrl slm = null;
				slm = CatalogCtrls.newDropDownCatalogs(m_ctx, "availableCtgs"); 
				slm.setSelectStr("All");
				// Three visible rows here, compared with four in displayRootEntryNode.
				slm.setSize(3);
				slm.setStyle(2);
				String spcbWA = cells[1];
				spcbWA += slm.toString() + "</td><td width=\"1%\">";
				spcbWA += UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), 
					"; onclick='; add_item_spec() ; return false'", true);
				cells[1] = spcbWA + "</td></tr></table>";

				tb.addRow(cells, new String[]{"", "align=right"});
			}
			else
			{
				if(spc.isEmpty())
				{
					cells[0] = "No specs available";
					cells[1] = "";
					tb.addRow(cells, new String[]{"", ""});
				}
			}
		}
		String addSpecNode = "<table border=0 cellspacing=0 cellpading=0><tr><td><font size=2 color=eeeeee><b>Secondary Specs</b></font></td>";
		if(editable)
		{
			NewSpecWA wa = new NewSpecWA(m_ctx, -1,
				SpecTypeEnum.CTG_SPEC_ENUM.db);
			addSpecNode += "<td width=\"1%\"><font size=2 color=eeeeee>"
				+ wa.getSubmit(true) + "</font></td>";
		}
		addSpecNode= addSpecNode + "</tr></table>";
		tb.addHeader(new String[]{addSpecNode}, new String[]{"bgcolor=607696 colspan=2"});
		// Kept separate from cells, so the empty-section check below is not affected by rows
		// written in the item spec section.
		String secondaryCells[] = new String[2];
		MultiTypeList mtlSpecs = ((ICategory)m_entry).getSecondarySpecIdsDefiningMyAttrs();
		for(int i1 = 0; i1 < mtlSpecs.size(); i1++)
		{
			int specId = mtlSpecs.getInt(i1);
            if(Checks.isSpecIdValid(specId))
            {
				String forDisplay = m_ctx.getCatalogMgr().getSpecNameById(specId);
				secondaryCells[0] = StringUtils.escapeForHTML(forDisplay);
				String withWA = "<table border=0 cellspacing=0 cellpading=0><tr><td>"
					+ "</td>";
				withWA += "<td width=\"1%\"><table border=0 cellspacing=0 cellpading=0><tr><td>";
				ViewSpecWA wa = new ViewSpecWA(m_ctx, specId, 
					SpecTypeEnum.CTG_SPEC_ENUM.db);
				withWA += wa.getSubmit(true) + "</td>";
				if(modFlag == 1)
				{
					withWA += "<td>" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), 
						"onclick='del_category_spec(\"" + specId + "\",\"" + escapeForJsString(forDisplay) +"\"); return false'", true) + "</td>";
				}
				withWA += "</tr></table>";
				secondaryCells[1] = withWA + "</td></tr></table>";
				tb.addRow(secondaryCells, new String[]{"", "align=right"});
			}
		}
		if(secondaryCells[0]==null)
		{
			secondaryCells[0] = "No Standalone Specs Defined";
			secondaryCells[1]="";
			tb.addRow(secondaryCells, new String[]{"", ""});
		}
		SpecsCtrl spc2 = new SpecsCtrl(m_ctx,
			"sel_new_category_spec", SpecTypeEnum.CTG_SPEC_ENUM);
		if(editable && modFlag == 1)
		{
			if(!spc2.isEmpty())
			{
				secondaryCells[0] = spc2.toString();
				secondaryCells[1] = "<table border=0 cellspacing=0 cellpading=0>"
					+ "<tr><td>&nbsp;</td>"
					+ "<td width=\"1%\">" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), 
						"; onclick='; add_category_spec() ; return false'", true) + "</td></tr>"
					+ "</table>";
				tb.addRow(secondaryCells, new String[]{"", "align=right"});
			}
			else
			{
				if(spc2.isEmpty())
				{
					secondaryCells[0] = "No specs available";
					secondaryCells[1] = "";
					tb.addRow(secondaryCells, new String[]{"", ""});
				}
			}
		}               
		// The whole table is wrapped in a single centred row of the enclosing layout.
		m_sbMainStuff.append("<tr><td align='center'>" + tb.displayTable() + "<br></td></tr>");
	}
    // resolves a class literal; for an array descriptor the component type is returned unless componentWhenArray is set
    static Class loadClassForLiteral(String cls, boolean componentWhenArray)
    {
        Class retVal;
        try {
            // A ClassNotFoundException is rethrown as NoClassDefFoundError. Because it is an
            // Error, the static initializer can call this without a checked-exception handler.
            retVal = Class.forName(cls);
            if (!componentWhenArray)
            retVal = retVal.getComponentType();
        } catch (ClassNotFoundException classNotFoundException) {
            String text = classNotFoundException.getMessage();
            throw new NoClassDefFoundError(text);
        }
        return retVal;
    }

	private static String escapeForJsString(String s)
	{
		String str = String.valueOf(s);
		StringBuffer sb = new StringBuffer(str.length() + 16);
		for(int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ')
				sb.append(c);
			else
			{
				String hex = Integer.toHexString(c);
				sb.append('\\').append('u');
				// Pads the hex digits to four, so 26 becomes 0026.
				for(int p = hex.length(); p < 4; p++)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	/**
	 * Gives both extra-info buffers an initial capacity of 5000 characters.
	 */
	private final void initBuffers()
	{
		m_sbEntryPaneCtrInfoExtra= new StringBuffer(5000);
		m_sbEntryPaneViewInfoExtra= new StringBuffer(5000);
	}
	/**
	 * Passes an empty string as the superclass's prefix argument and creates the buffers before
	 * storing the tree and request. The request is needed by every display method that prefers
	 * submitted values.
	 */
	public CategoryNodeView(AustinContext context, HttpServletRequest request, ICategoryTree ctr, ICategory category, ICtgView view, Form form)
        throws AustinException
    {
        super(context, request, category, "", form, view);
		initBuffers();
        m_ctr = ctr;
        m_request = request;
    }
}
