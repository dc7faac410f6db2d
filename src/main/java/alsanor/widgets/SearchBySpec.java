/*
 * Shows three search-criteria sub-widgets (any spec, spec name, spec attribute name) inside an
 * expandable panel and ties each one to a criteria object that is registered with the current
 * search entry holder. Setting the holder or the active pane calls initCriteria, but only while
 * the pane index is 0. initCriteria creates each criteria object once from the holder's container
 * and hands it to its sub-widget. When the holder reports that criteria were cleared, the same
 * objects are pushed to the sub-widgets again. Rendering writes the three sub-widgets as rows of
 * an HTML table with alternating background shades.
 */
package alsanor.widgets;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.common.AnySpecSearchCriteria;
import alsanor.common.SpecAttrNameSearchCriteria;
import alsanor.common.SpecNameSearchCriteria;

import cyvalor.interfaces.IContainer;

import quaneza.interfaces.IWidget;

public class SearchBySpec extends ExpandableInfoWidget {
    private static Logger logger = Logger.getLogger(SearchBySpec.class.getName());

    //==================================================================
    //   PROPERTY NAMES
    //==================================================================
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName("searchEntryHolder");
    /**
     * Index of the pane currently active in the work list holder; criteria are only set up while
     * it is 0.
     */
    public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane");

    // local
    private static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED =
            new IWidget.PropertyName("criteriaCleared");


    //==================================================================
    //   WIDGETS
    //==================================================================
    public static final IWidget.IWidgetName WIDGET_WANYSPEC_CRITERIA =
            new IWidget.WidgetName("wAnySpecCriteria", "SPC", "content/SearchCriteriaWidget");
    /**
     * Each widget name carries a short code and the sub-widget path that buildWidget uses for that
     * criteria widget.
     */
    public static final IWidget.IWidgetName WIDGET_WSPECNAME_CRITERIA =
            new IWidget.WidgetName("wSpecNameCriteria", "SNC", "content/SearchCriteriaWidget");
    public static final IWidget.IWidgetName WIDGET_WSPECATTRNAME_CRITERIA =
            new IWidget.WidgetName("wSpecAttrNameCriteria", "SAC", "content/SearchCriteriaWidget");

    private SearchCriteriaWidget wAnySpecCriteria;
    private SearchCriteriaWidget wSpecAttrNameCriteria;
    private SearchCriteriaWidget wSpecNameCriteria;

    //==================================================================
    //  FIELDS
    //==================================================================
    private SearchEntryHolder m_wSearchEntryHolder;

    /**
     * These stay null until initCriteria runs with a holder present; after that they are kept, so
     * later calls reuse them and never register a second copy with the holder.
     */
    private AnySpecSearchCriteria m_anySpecCriteria;
    private SpecNameSearchCriteria m_specNameCriteria;
    private SpecAttrNameSearchCriteria m_specAttrNameCriteria;

    /**
     * Starts at 0 from initFields, so a freshly built widget counts as being on the spec pane.
     */
    private int m_iActivePane;

    //==================================================================
    //  INITIALIZATION
    //==================================================================
    protected void _init() throws Exception {
        // The base class is set up first, before any sub-widgets are built here.
        super._init();

        // The any-spec row hides its input control and the two name rows hide the "not" option;
        // the label strings appear as row captions.
        wAnySpecCriteria = (SearchCriteriaWidget)buildWidget(WIDGET_WANYSPEC_CRITERIA);
        wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, "Any Spec");
        wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_INPUT_CTRL, false);

        wSpecNameCriteria = (SearchCriteriaWidget)buildWidget(WIDGET_WSPECNAME_CRITERIA);
        wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, "Spec Name");
        wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, false);

        wSpecAttrNameCriteria = (SearchCriteriaWidget)buildWidget(WIDGET_WSPECATTRNAME_CRITERIA);
        wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, "Spec Attribute Name");
        wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, false);

        // Goes through _setProperty, which stores null, so the initCriteria call it makes returns
        // at once until a real holder is supplied.
        setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
        // Pushes the current pane index through the same path so the stored value and any
        // dependent setup stay in one place.
        setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);

        // Links the active-pane value to the work list holder's active pane, and the cleared
        // signal to the search entry holder's criteria-cleared property.
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
        pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
    }


    //==================================================================
    // PROPERTIES
    //==================================================================

    protected void _setProperty(IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag) throws Exception {
        if (name.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
            m_wSearchEntryHolder = (SearchEntryHolder)value;
            // With any other pane active, setup waits until the active pane becomes 0.
            if (m_iActivePane == 0) {
                initCriteria();
            }

        } else if (name.equals(PROPERTY_ACTIVE_PANE)) {
            // extractInt converts the incoming value, so a boxed or otherwise wrapped number is
            // accepted.
            m_iActivePane = extractInt(value);

            if (m_iActivePane == 0) {
                initCriteria();
            }
        } else if (name.equals(PROPERTY_CRITERIA_CLEARED)) {
            // The criteria references are unchanged, so FORCE is passed to make each sub-widget
            // accept them again after a clear; if setup has not yet run, null is passed.
            wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_anySpecCriteria, IWidget.FORCE);
            wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specNameCriteria, IWidget.FORCE);
            wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specAttrNameCriteria, IWidget.FORCE);
        } else {
            // Any property not handled here goes to the base widget.
            super._setProperty(name, value, flag);
        }
    }


    //==================================================================
    // METHODS
    //==================================================================

    protected String getTitle() {
        return "Item Category Specs";
    }

    /**
     * Needs the search entry holder; with none set it does nothing, so callers may call it freely
     * before the holder arrives.
     */
    protected void initCriteria() throws Exception {
        if (m_wSearchEntryHolder == null) {
            return;
        }
        // All three criteria are built on the holder's container, so they search the same data the
        // holder works on.
        IContainer container = m_wSearchEntryHolder.getContainer();
        // Each criterion is created and registered with the holder only once
        if (m_anySpecCriteria == null) {
            m_anySpecCriteria = new AnySpecSearchCriteria(container);
            m_wSearchEntryHolder.addCriteria(m_anySpecCriteria);
        }
        if (m_specNameCriteria == null) {
            m_specNameCriteria = new SpecNameSearchCriteria(container);
            m_wSearchEntryHolder.addCriteria(m_specNameCriteria);
        }
        if (m_specAttrNameCriteria == null) {
            m_specAttrNameCriteria = new SpecAttrNameSearchCriteria(container);
            m_wSearchEntryHolder.addCriteria(m_specAttrNameCriteria);
        }

        // Plain sets without FORCE; the sub-widgets receive the same objects each time this runs.
        wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_anySpecCriteria);
        wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specNameCriteria);
        wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specAttrNameCriteria);
    }

    //============================================================
    // RENDERING
    //============================================================

    protected void _renderBody(Writer sb) throws Exception {
        // The table spans the full width, and the two shades alternate between rows to separate
        // the criteria visually.
        sb.write("<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">");

        sb.write("<tr>");
        sb.write("<td bgcolor=\"#e4e4e4\">");
        wAnySpecCriteria.render(sb, this);
        sb.write("</td>");
        sb.write("</tr>");

        sb.write("<tr>");
        sb.write("<td bgcolor=\"#f4f4f4\">");
        wSpecNameCriteria.render(sb, this);
        sb.write("</td>");
        sb.write("</tr>");

        sb.write("<tr>");

        sb.write("<tr>");
        sb.write("<td bgcolor=\"#e4e4e4\">");
        wSpecAttrNameCriteria.render(sb, this);
        sb.write("</td>");
        sb.write("</tr>");

        sb.write("</table>");
    }


    //==================================================================
    // CONSTRUCTION
    //==================================================================

    private void initFields() {
        // Clears the holder reference and selects pane 0, the only pane on which criteria setup
        // runs.
        m_wSearchEntryHolder = null;
        m_iActivePane = 0;
    }

    /**
     * Fields are reset after the base constructor; sub-widgets are built later in _init.
     */
    public SearchBySpec() {
        super();
        initFields();
    }
}
