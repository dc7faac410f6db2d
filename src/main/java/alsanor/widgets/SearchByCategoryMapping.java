/*
 * A search panel that filters by category attributes: level, name path, display name, code path
 * and code. It builds five SearchCriteriaWidget children in _init, then creates one
 * CategorizationSearchCriteria per child and registers each with the search entry holder. That
 * only happens once both a category tree and a search entry holder are known, so the two
 * properties can arrive in either order. The active pane comes from the work list holder, and a
 * criteria-cleared signal comes from the search entry holder. The body renders the children as
 * table rows, adding the two code rows only when the tree reports useCodeForAggSyn.
 */
package alsanor.widgets;

import austin.enum_.gen.CategoryAttributeEnum;
import austin.logger.Logger;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import alsanor.common.CategorizationSearchCriteria;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

import quaneza.interfaces.IWidget;

public class SearchByCategoryMapping extends ExpandableInfoWidget {
    private static Logger logger = Logger.getLogger(SearchByCategoryMapping.class.getName());

    /////////////////////////////////////////////////////////////
    // Public constants defined for the SearchByCategoryMapping widget

    public static final IWidget.IPropertyName PROPERTY_LABEL =
            new IWidget.PropertyName("label");
    public static final IWidget.IPropertyName PROPERTY_CATEGORYTREE =
            new IWidget.PropertyName("categoryTree");
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER =
            new IWidget.PropertyName("workListHolder");
    public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER =
            new IWidget.PropertyName("searchEntryHolder");
    public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE =
            new IWidget.PropertyName("activePane");    
    /**
     * Kept private because it is only fed by the pull from the search entry holder set up in
     * _init; any set of it rebinds all five children to their current criteria objects.
     */
    private static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED =
            new IWidget.PropertyName("criteriaCleared");

    public static final IWidget.IWidgetName WIDGET_WCATEGORYNAMEPATH_CRITERIA =
            new IWidget.WidgetName("wCategoryNamePath", "CNP", "content/SearchCriteriaWidget");
    public static final IWidget.IWidgetName WIDGET_WCATEGORYNAME_CRITERIA =
            new IWidget.WidgetName("wCategoryName", "CNM", "content/SearchCriteriaWidget");
    public static final IWidget.IWidgetName WIDGET_WCATEGORYLEVEL_CRITERIA =
            new IWidget.WidgetName("wCategoryLevel", "CLV", "content/SearchCriteriaWidget");
    public static final IWidget.IWidgetName WIDGET_WCATEGORYCODEPATH_CRITERIA =
            new IWidget.WidgetName("wCategoryCodePath", "CCP", "content/SearchCriteriaWidget");
    public static final IWidget.IWidgetName WIDGET_WCATEGORYCODE_CRITERIA =
            new IWidget.WidgetName("wCategoryCode", "CCD", "content/SearchCriteriaWidget");

    private SearchEntryHolder m_wSearchEntryHolder;
    private ICategoryTree m_ctr;
    private SearchCriteriaWidget wCategoryNamePathCriteria;
    private SearchCriteriaWidget wCategoryCodePathCriteria;
    private SearchCriteriaWidget wCategoryLevelCriteria;
    private SearchCriteriaWidget wCategoryNameCriteria;
    private SearchCriteriaWidget wCategoryCodeCriteria;
    /**
     * Each criteria object stays null until initCriteria runs with both a tree and a holder
     * present; after that it is reused and never replaced, so each one is added to the holder
     * exactly once.
     */
    private CategorizationSearchCriteria m_namePathCriteria;
    private CategorizationSearchCriteria m_codePathCriteria;
    private CategorizationSearchCriteria m_levelCriteria;
    private CategorizationSearchCriteria m_nameCriteria;
    private CategorizationSearchCriteria m_codeCriteria;
    /**
     * Decides whether the code path and code rows are rendered; it is refreshed only when a
     * non-null category tree is set.
     */
    private boolean m_bUseCode;
    /**
     * Pane 0 is the only pane whose selection triggers initCriteria from the holder and
     * active-pane setters.
     */
    private int m_iActivePane;

    /////////////////////////////////////////////////////////////
    // SearchByCategoryMapping specific methods

    /**
     * Widget initialization.
     */
    protected void _init() throws java.lang.Exception {
        // The parent is initialized first so buildWidget and setProperty can run on this widget
        // below.
        super._init();

        //widgets
        wCategoryLevelCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WCATEGORYLEVEL_CRITERIA);
        wCategoryLevelCriteria.setProperty(wCategoryLevelCriteria.PROPERTY_LABEL, "Category Level");
        // Choices for the level dropdown are "-1" for "Any" plus "1" to "7" mapped to "Level 1" to
        // "Level 7". For example, iLvl = 3 adds "3" -> "Level 3", and the loop stops before 8.
        Map values = new HashMap();
        values.put("-1", "Any");
        for (int iLvl = 1; iLvl < 8; iLvl++) {
            String strLvl = Integer.toString(iLvl);
            values.put(strLvl, "Level " + strLvl);
        }
        wCategoryLevelCriteria.setProperty(wCategoryLevelCriteria.PROPERTY_CRITERIA_POSSIBLE_VALUES, values);

        wCategoryNamePathCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WCATEGORYNAMEPATH_CRITERIA);
        wCategoryNamePathCriteria.setProperty(wCategoryNamePathCriteria.PROPERTY_LABEL, "Category Name Path");
        // The NOT option starts hidden on the four text criteria; initCriteria turns it on only
        // when the search scope is the category tree itself. The level widget never has it set
        // here.
        wCategoryNamePathCriteria.setProperty(wCategoryNamePathCriteria.PROPERTY_SHOW_NOT, false);
        wCategoryCodePathCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WCATEGORYCODEPATH_CRITERIA);
        wCategoryCodePathCriteria.setProperty(wCategoryCodePathCriteria.PROPERTY_LABEL, "Category Code Path");
        wCategoryCodePathCriteria.setProperty(wCategoryCodePathCriteria.PROPERTY_SHOW_NOT, false);
        wCategoryNameCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WCATEGORYNAME_CRITERIA);
        wCategoryNameCriteria.setProperty(wCategoryNameCriteria.PROPERTY_LABEL, "Category Name");
        wCategoryNameCriteria.setProperty(wCategoryNameCriteria.PROPERTY_SHOW_NOT, false);
        wCategoryCodeCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WCATEGORYCODE_CRITERIA);
        wCategoryCodeCriteria.setProperty(wCategoryCodeCriteria.PROPERTY_LABEL, "Category Code");
        wCategoryCodeCriteria.setProperty(wCategoryCodeCriteria.PROPERTY_SHOW_NOT, false);

        // This passes through _setProperty, so the holder field is null and the initCriteria call
        // it may trigger returns without doing anything.
        setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
        // This re-applies the constructor's pane value of 0 through the setter.
        setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);

        // This links this widget's active pane to the WorkListHolder active-pane property of the
        // widget held in PROPERTY_WORKLIST_HOLDER.
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
        pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
    }

    /**
     * Property setter.
     */
    protected void _setProperty(IWidget.IPropertyName propertyName, Object propertyValue,
            IWidget.ISetPropertyFlag flags)
            throws java.lang.Exception {
        // When the active pane is not 0, creating the criteria waits until the pane switches to 0
        // or a category tree is set.
        if (propertyName.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
            m_wSearchEntryHolder = (SearchEntryHolder) propertyValue;
            if (m_iActivePane == 0) {
                initCriteria();
            }
        } else if (propertyName.equals(PROPERTY_ACTIVE_PANE)) {
            // extractInt converts the incoming property value to the int pane index.
            m_iActivePane = extractInt(propertyValue);
            if (m_iActivePane == 0) {
                initCriteria();
            }
        } else if (propertyName.equals(PROPERTY_LABEL)) {
            invalidate();
        } else if (propertyName.equals(PROPERTY_CATEGORYTREE)) {
            // A null tree leaves m_bUseCode at its previous value, and initCriteria then does
            // nothing.
            m_ctr = (ICategoryTree) propertyValue;
            if (m_ctr != null) {
                m_bUseCode = m_ctr.useCodeForAggSyn();
            }

            // Unlike the holder and pane branches, this runs whatever the active pane is.
            initCriteria();
            invalidate();
        } else if (propertyName.equals(PROPERTY_CRITERIA_CLEARED)) {
            // IWidget.FORCE is passed so each child is set again to the same criteria object it
            // already holds, after the holder signals the criteria were cleared.
            wCategoryNamePathCriteria.setProperty(wCategoryNamePathCriteria.PROPERTY_CRITERIA, m_namePathCriteria, IWidget.FORCE);
            wCategoryCodePathCriteria.setProperty(wCategoryCodePathCriteria.PROPERTY_CRITERIA, m_codePathCriteria, IWidget.FORCE);
            wCategoryLevelCriteria.setProperty(wCategoryNameCriteria.PROPERTY_CRITERIA, m_levelCriteria, IWidget.FORCE);
            wCategoryNameCriteria.setProperty(wCategoryNameCriteria.PROPERTY_CRITERIA, m_nameCriteria, IWidget.FORCE);
            wCategoryCodeCriteria.setProperty(wCategoryNameCriteria.PROPERTY_CRITERIA, m_codeCriteria, IWidget.FORCE);
        } else {
            // Any other property, including the ones held for the pulls such as the work list
            // holder, is left to the parent.
            super._setProperty(propertyName, propertyValue, flags);
        }
    }

    /**
     * The title is the label property, and a label change invalidates the widget so it is redrawn.
     */
    protected String getTitle() {
        return getPropertyAsString(PROPERTY_LABEL);
    }

    /**
     * This does nothing until both the category tree and the search entry holder are set. Calling
     * it again creates no new criteria; it only re-applies the NOT visibility and rebinds the
     * children.
     */
    protected void initCriteria() throws java.lang.Exception {
        if (m_ctr != null && m_wSearchEntryHolder != null) {
            // All five criteria share the holder's container as their search scope.
            IContainer searchScope = m_wSearchEntryHolder.getContainer();
            if (m_namePathCriteria == null) {
                m_namePathCriteria = new CategorizationSearchCriteria(searchScope, m_ctr,
                        CategoryAttributeEnum.NAME_FULL_PATH_ENUM);
                m_wSearchEntryHolder.addCriteria(m_namePathCriteria);
            }
            if (m_codePathCriteria == null) {
                m_codePathCriteria = new CategorizationSearchCriteria(searchScope, m_ctr,
                        CategoryAttributeEnum.CODE_FULL_PATH_ENUM);
                m_wSearchEntryHolder.addCriteria(m_codePathCriteria);
            }
            if (m_levelCriteria == null) {
                m_levelCriteria = new CategorizationSearchCriteria(searchScope, m_ctr,
                        CategoryAttributeEnum.LEVEL_ENUM);
                m_wSearchEntryHolder.addCriteria(m_levelCriteria);
            }
            if (m_nameCriteria == null) {
                m_nameCriteria = new CategorizationSearchCriteria(searchScope, m_ctr,
                        CategoryAttributeEnum.CAT_DISPLAY_NAME_ENUM);
                m_wSearchEntryHolder.addCriteria(m_nameCriteria);
            }
            if (m_codeCriteria == null) {
                m_codeCriteria = new CategorizationSearchCriteria(searchScope, m_ctr,
                        CategoryAttributeEnum.CAT_CODE_ENUM);
                m_wSearchEntryHolder.addCriteria(m_codeCriteria);
            }

            // This only switches the NOT option on; nothing here switches it back off if a later
            // scope differs from the tree.
            if (searchScope.getId() == m_ctr.getId()) { // show not criteria here.
                wCategoryNamePathCriteria.setProperty(wCategoryNamePathCriteria.PROPERTY_SHOW_NOT, true);
                wCategoryCodePathCriteria.setProperty(wCategoryCodePathCriteria.PROPERTY_SHOW_NOT, true);
                wCategoryNameCriteria.setProperty(wCategoryNameCriteria.PROPERTY_SHOW_NOT, true);
                wCategoryCodeCriteria.setProperty(wCategoryCodeCriteria.PROPERTY_SHOW_NOT, true);
            }

            // These calls pass no flag, unlike the FORCE calls in the criteria-cleared branch.
            wCategoryNamePathCriteria.setProperty(wCategoryNamePathCriteria.PROPERTY_CRITERIA, m_namePathCriteria);
            wCategoryCodePathCriteria.setProperty(wCategoryCodePathCriteria.PROPERTY_CRITERIA, m_codePathCriteria);
            wCategoryLevelCriteria.setProperty(wCategoryLevelCriteria.PROPERTY_CRITERIA, m_levelCriteria);
            wCategoryNameCriteria.setProperty(wCategoryNameCriteria.PROPERTY_CRITERIA, m_nameCriteria);
            wCategoryCodeCriteria.setProperty(wCategoryCodeCriteria.PROPERTY_CRITERIA, m_codeCriteria);
        }
    }

    /**
     * Renders the body of the widget.
     */
    protected void _renderBody(Writer out) throws java.lang.Exception {
        // The rows alternate between the two grey backgrounds, and each row holds one child
        // rendered with this widget as its parent.
        out.write("<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">");
        // level
        out.write("<tr>");
        out.write("<td bgcolor=\"#e4e4e4\">");
        wCategoryLevelCriteria.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        // name path
        out.write("<tr>");
        out.write("<td bgcolor=\"#f4f4f4\">");
        wCategoryNamePathCriteria.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        // name
        out.write("<tr>");
        out.write("<td bgcolor=\"#e4e4e4\">");
        wCategoryNameCriteria.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        // The code rows appear only when the category tree reported useCodeForAggSyn; otherwise
        // the code criteria are still created and registered but not shown.
        if (m_bUseCode) {
            // code path
            out.write("<tr>");
            out.write("<td bgcolor=\"#f4f4f4\">");
            wCategoryCodePathCriteria.render(out, this);
            out.write("</td>");
            out.write("</tr>");
            // code
            out.write("<tr>");
            out.write("<td bgcolor=\"#e4e4e4\">");
            wCategoryCodeCriteria.render(out, this);
            out.write("</td>");
            out.write("</tr>");
        }
        out.write("</table>");

    }

    /**
     * This sets the fields to their starting state: no holder, no tree, code rows hidden and pane
     * 0.
     */
    private final void initFields() {
        m_wSearchEntryHolder = null;
        m_ctr = null;
        m_bUseCode = false;
        m_iActivePane = 0;
    }

    // constructor
    public SearchByCategoryMapping() {
        super();

        // This runs after super(), so these defaults hold before _init reads m_iActivePane.
        initFields();
    }
}
