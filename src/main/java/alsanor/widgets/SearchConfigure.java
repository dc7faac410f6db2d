/*
 * Builds and renders a "Search Options" panel of four child controls (search scope, sort
 * attribute, sort direction and result pane) and copies their values into a SearchEntryHolder
 * widget. _init creates the children and registers this widget as a sync listener on each child's
 * value property. It then links four of its own properties to properties of the holder widget.
 * When the holder itself is set, the current values of all four controls are pushed into it at
 * once; after that, _onchange forwards each single control change as it arrives. The
 * sort-attribute and scope drop-downs are rebuilt from the pulled entry, view and selections
 * stack, and _renderBody lays the controls out in an HTML table.
 */
package alsanor.widgets;

import austin.enum_.gen.BasicTypeEnum;
import austin.error.AustinException;
import austin.logger.Logger;

import java.io.Writer;
import java.util.HashMap;
import java.util.Stack;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICtgView;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.INode;

import quaneza.interfaces.IWidget;
import quaneza.widgets.CheckBoxWidget;
import quaneza.widgets.DropDownWidget;

/**
 * Control values reach a holder only while m_wSearchEntryHolder is non-null; before a holder is
 * attached, changes are dropped rather than queued.
 */
public class SearchConfigure extends ExpandableInfoWidget {
    private static Logger logger;
    public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER;
    public static final IWidget.IPropertyName PROPERTY_DUMMY_SEARCH_ENTRY;
    public static final IWidget.IPropertyName PROPERTY_SINGLE_VIEW;
    public static final IWidget.IPropertyName PROPERTY_SELECTIONS_STACK;
    public static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED;
    public static final IWidget.IWidgetName WIDGET_WSORTATTRIB;
    public static final IWidget.IWidgetName WIDGET_WSORTDIRECTION;
    public static final IWidget.IWidgetName WIDGET_WSHOWRESULTS;
    public static final IWidget.IWidgetName WIDGET_WSELECTIONS;
    /**
     * Assigned only in _setProperty. _init resets it to null, and _onchange tests it before
     * forwarding anything.
     */
    private SearchEntryHolder m_wSearchEntryHolder;

    private CheckBoxWidget wSortDirection;
    private DropDownWidget wSortAttrib;
    private DropDownWidget wShowResults;
    private DropDownWidget wSelections;
    private String m_sSearchResult;

    static Class cachedClass;

    static {
        // loadClass is given an array descriptor with keepArray false, so it returns the component
        // type, which is SearchConfigure itself. The result is cached in cachedClass, and the
        // logger is named after that class.
        Class clazz = cachedClass;
        if (clazz == null) {
            clazz = loadClass("[Lalsanor.widgets.SearchConfigure;",
                    false);
            cachedClass = clazz;
        }
        logger = Logger.getLogger(clazz.getName());

        // Incoming names are compared with these constants through equals in _setProperty to pick
        // which rebuild or sync step runs.
        PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName(
                "searchEntryHolder");
        PROPERTY_DUMMY_SEARCH_ENTRY = new IWidget.PropertyName(
                "dummySearchEntry");
        PROPERTY_SINGLE_VIEW = new IWidget.PropertyName("singleView");
        PROPERTY_SELECTIONS_STACK = new IWidget.PropertyName(
                "selectionsStack");
        PROPERTY_CRITERIA_CLEARED = new IWidget.PropertyName(
                "criteriaCleared");

        // Each name is passed to buildWidget in _init to create the matching child control.
        WIDGET_WSORTATTRIB = new IWidget.WidgetName("wSortAttrib", "SAT",
                "rendering/DropDownWidget");
        WIDGET_WSORTDIRECTION = new IWidget.WidgetName("wSortDirection",
                "SDR", "rendering/CheckBoxWidget");
        WIDGET_WSHOWRESULTS = new IWidget.WidgetName("wShowResults", "SRS",
                "rendering/DropDownWidget");
        WIDGET_WSELECTIONS = new IWidget.WidgetName("wSelections", "SLC",
                "rendering/DropDownWidget");


    }

    /**
     * The children are built first because the holder branch of _setProperty reads all four
     * controls. Any property set that reaches it before they exist would dereference null fields.
     */
    protected void _init()
            throws Exception {
        this.wSortDirection = ((CheckBoxWidget) buildWidget(
                WIDGET_WSORTDIRECTION));
        this.wSortDirection.setProperty(CheckBoxWidget.PROPERTY_ACCESSKEY,
                "D");
        this.wSortDirection.setProperty(CheckBoxWidget.PROPERTY_TOOLTIP,
                "Check to get results in [d]escending order");
        // Changes to the checked state come back to _onchange as a property path and are matched
        // against this checkbox there.
        this.wSortDirection.addSyncListenerForProperty(
                this,
                CheckBoxWidget.PROPERTY_CHECKED);
        this.wSortAttrib = ((DropDownWidget) buildWidget(
                WIDGET_WSORTATTRIB));
        this.wSortAttrib.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "O");
        this.wSortAttrib.addSyncListenerForProperty(
                this,
                DropDownWidget.PROPERTY_SELECTED_VALUE);

        this.wShowResults = ((DropDownWidget) buildWidget(
                WIDGET_WSHOWRESULTS));

        // Option keys are the strings "1" and "2". The holder receives the selection read back as
        // an int through getPropertyAsInt.
        HashMap singleExpanded = new HashMap();
        singleExpanded.put("1", "Single Edit");
        singleExpanded.put("2", "Multi Edit");
        this.wShowResults.setProperty(DropDownWidget.PROPERTY_OPTIONS,
                singleExpanded);
        this.wShowResults.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "W");
        // Multi Edit is selected by default.
        this.wShowResults.setProperty(
                DropDownWidget.PROPERTY_SELECTED_VALUE, Integer.valueOf(2));
        this.wShowResults.addSyncListenerForProperty(
                this,
                DropDownWidget.PROPERTY_SELECTED_VALUE);

        this.wSelections = ((DropDownWidget) buildWidget(
                WIDGET_WSELECTIONS));
        this.wSelections.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "N");
        this.wSelections.addSyncListenerForProperty(
                this,
                DropDownWidget.PROPERTY_SELECTED_VALUE);

        super._init();

        // Clearing the holder first means that the three resets below find no holder and push
        // nothing to it.
        setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);

        setProperty(PROPERTY_SELECTIONS_STACK, null);

        setProperty(PROPERTY_SINGLE_VIEW, null);

        // The holder's entry is pulled into PROPERTY_DUMMY_SEARCH_ENTRY, and setting that property
        // triggers buildSortAttribOptions.
        pullPropertyFromWidget(
                PROPERTY_DUMMY_SEARCH_ENTRY,
                PROPERTY_SEARCHENTRY_HOLDER,
                SearchEntryHolder.PROPERTY_ENTRY);

        pullPropertyFromWidget(
                PROPERTY_SINGLE_VIEW,
                PROPERTY_SEARCHENTRY_HOLDER,
                SearchEntryHolder.PROPERTY_SINGLE_VIEW);

        // The holder's selections stack is pulled in here, and setting it rebuilds the scope
        // drop-down through buildSelectionsOptions.
        pullPropertyFromWidget(
                PROPERTY_SELECTIONS_STACK,
                PROPERTY_SEARCHENTRY_HOLDER,
                SearchEntryHolder.PROPERTY_SELECTIONS_STACK);

        // Setting the criteria-cleared value does nothing beyond the superclass handling.
        pullPropertyFromWidget(
                PROPERTY_CRITERIA_CLEARED,
                PROPERTY_SEARCHENTRY_HOLDER,
                SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
    }

    protected void _setProperty(IWidget.IPropertyName a_propertyname,
            Object a_propertyvalue,
            IWidget.ISetPropertyFlag a_flag)
            throws Exception {
        // The superclass handles the value first, and the rebuild methods below then read their
        // inputs back through getProperty.
        super._setProperty(a_propertyname, a_propertyvalue, a_flag);
        if (a_propertyname.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
            this.m_wSearchEntryHolder = ((SearchEntryHolder) a_propertyvalue);

            if (this.m_wSearchEntryHolder != null) {
                // Attaching a holder copies the current control state into it. An empty sort
                // selection becomes -1, and a selected "-100" (Category Name) becomes sort node id
                // -100.
                this.m_wSearchEntryHolder.setSortNodeId(this.wSortAttrib.getPropertyAsInt(
                        DropDownWidget.PROPERTY_SELECTED_VALUE,
                        -1));
                this.m_wSearchEntryHolder.setDirection(this.wSortDirection.getPropertyAsBoolean(
                        CheckBoxWidget.PROPERTY_CHECKED));
                this.m_wSearchEntryHolder.setResultPane(this.wShowResults.getPropertyAsInt(
                        DropDownWidget.PROPERTY_SELECTED_VALUE));
                this.m_wSearchEntryHolder.setIntersect(this.wSelections.getPropertyAsInt(
                        DropDownWidget.PROPERTY_SELECTED_VALUE));
            }
        } else if (a_propertyname.equals(PROPERTY_DUMMY_SEARCH_ENTRY)) {
            buildSortAttribOptions();
        } else if (a_propertyname.equals(PROPERTY_SINGLE_VIEW)) {
            buildSortAttribOptions();
        } else if (a_propertyname.equals(PROPERTY_SELECTIONS_STACK)) {
            buildSelectionsOptions();
        } else if (a_propertyname.equals(PROPERTY_CRITERIA_CLEARED)) {
        }
    }

    /**
     * Each child is tried in turn: scope-relevant paths are computed relative to the sort
     * attribute, then the direction, then the result pane, then the selections control. Only the
     * first child whose selected or checked property matches is forwarded. Paths that match no
     * child are ignored.
     */
    protected void _onchange(String a_propertypath)
            throws Exception {
        if (this.m_wSearchEntryHolder != null) {



            IWidget.IPropertyName rpn = this.wSortAttrib.computeRelativePath(a_propertypath);

            if (rpn.equals(DropDownWidget.PROPERTY_SELECTED_VALUE)) {
                this.m_wSearchEntryHolder.setSortNodeId(this.wSortAttrib.getPropertyAsInt(
                        DropDownWidget.PROPERTY_SELECTED_VALUE,
                        -1));
            } else {
                rpn = this.wSortDirection.computeRelativePath(a_propertypath);

                if (rpn.equals(CheckBoxWidget.PROPERTY_CHECKED)) {
                    this.m_wSearchEntryHolder.setDirection(this.wSortDirection.getPropertyAsBoolean(
                            CheckBoxWidget.PROPERTY_CHECKED));
                } else {
                    rpn = this.wShowResults.computeRelativePath(a_propertypath);

                    if (rpn.equals(DropDownWidget.PROPERTY_SELECTED_VALUE)) {
                        this.m_wSearchEntryHolder.setResultPane(this.wShowResults.getPropertyAsInt(
                                DropDownWidget.PROPERTY_SELECTED_VALUE));
                    } else {
                        rpn = this.wSelections.computeRelativePath(a_propertypath);

                        if (rpn.equals(DropDownWidget.PROPERTY_SELECTED_VALUE)) {
                            this.m_wSearchEntryHolder.setIntersect(this.wSelections.getPropertyAsInt(
                                    DropDownWidget.PROPERTY_SELECTED_VALUE));
                        }
                    }
                }
            }
        }
    }

    /**
     * Title text for the expandable panel.
     */
    protected String getTitle() {
        return "Search Options";
    }

    /**
     * Writes three rows: scope, then sort (attribute drop-down, "Desc." label and checkbox), then
     * result pane. The underlined letters n, o, D and w match the access keys N, O, D and W set in
     * _init.
     */
    protected void _renderBody(Writer a_out)
            throws Exception {
        a_out.write("<table border=0 cellspacing=0 cellpadding=1 width='100%' style='border-top=1 solid #a4a4a4; border-left=1 solid #a4a4a4'>");

        a_out.write("<tr bgcolor='#e4e4e4'>");
        a_out.write("<td width=100 nowrap>");
        a_out.write("Search Withi<u>n</u>:&nbsp;");
        a_out.write("</td>");
        a_out.write("<td colspan=3>");
        this.wSelections.render(a_out, this);
        a_out.write("</td>");
        a_out.write("</tr>");

        a_out.write("<tr bgcolor='#f4f4f4'>");
        a_out.write("<td width=100 nowrap>");
        a_out.write("S<u>o</u>rt by:&nbsp;");
        a_out.write("</td>");
        a_out.write("<td >");
        this.wSortAttrib.render(a_out, this);
        a_out.write("</td>");

        a_out.write("<td>");
        a_out.write("&nbsp;&nbsp;<u>D</u>esc.");
        a_out.write("</td>");
        a_out.write("<td align=left width='100%'>");
        this.wSortDirection.render(a_out, this);
        a_out.write("</td>");
        a_out.write("</tr>");

        a_out.write("<tr bgcolor='#e4e4e4'>");
        a_out.write("<td width=100 nowrap>");
        a_out.write("Sho<u>w</u> Results in:&nbsp;");
        a_out.write("</td>");
        a_out.write("<td colspan=3>");
        this.wShowResults.render(a_out, this);
        a_out.write("</td>");
        a_out.write("</tr>");

        a_out.write("</table>");
    }

    /**
     * Needs both the entry and the view; if either is null the drop-down keeps its old options.
     * options maps an id string to a label, and ordOptions maps a position "0", "1" and so on to
     * an id, which fixes the display order.
     */
    private final void buildSortAttribOptions()
            throws AustinException {
        IEntry node = (IEntry) getProperty(PROPERTY_DUMMY_SEARCH_ENTRY);

        // The view is looked up under the holder's property name constant, not under this class's
        // PROPERTY_SINGLE_VIEW.
        ICtgView wsv = (ICtgView) getProperty(SearchEntryHolder.PROPERTY_SINGLE_VIEW);

        if ((node == null) || (wsv == null)) {
            return;
        }

        HashMap options = new HashMap();
        HashMap ordOptions = new HashMap();

        // Counts the positions used so far. For a category whose tree uses codes, positions 0 to 4
        // hold -104, -100, -101, -102 and -103, so the first real attribute lands at position 5.
        int prevOptsAdded = 0;
        // Negative ids stand for the category's own pseudo-attributes
        if ((node instanceof ICategory)) {
            options.put("-104", "Category Level");
            ordOptions.put(new StringBuffer().append(prevOptsAdded).append("").toString(), "-104");
            prevOptsAdded++;
            options.put("-100", "Category Name");
            ordOptions.put(new StringBuffer().append(prevOptsAdded).append("").toString(), "-100");
            prevOptsAdded++;
            options.put("-101", "Category Name Path");
            ordOptions.put(new StringBuffer().append(prevOptsAdded).append("").toString(), "-101");
            prevOptsAdded++;

            if (((ICategory) node).getCategoryTree().useCodeForAggSyn()) {
                options.put("-102", "Category Code");
                ordOptions.put(new StringBuffer().append(prevOptsAdded).append("").toString(), "-102");
                prevOptsAdded++;
                options.put("-103", "Category Code Path");
                ordOptions.put(new StringBuffer().append(prevOptsAdded).append("").toString(), "-103");
                prevOptsAdded++;
            }
        }

        // An attribute is kept only if the entry resolves its path, the view grants permission on
        // its id, it is neither grouping nor period typed, and its max occurrence is exactly 1.
        String[] attribPaths = wsv.getAttribPaths();

        for (int i = 0; i < attribPaths.length; i++) {
            INode snode = node.getNode(attribPaths[i]);

            if (snode != null) {


                if ((wsv.isPermissionAvailable(snode.getId())) && (snode.getAttrType() != BasicTypeEnum.GROUPING_ENUM) && (snode.getAttrType() != BasicTypeEnum.PERIOD_ENUM) && (snode.getMaxOccurrence() == 1)) {
                    String attPath = snode.getPath();

                    // Two paths resolving to the same id overwrite one label in options, but each
                    // still takes its own position in ordOptions.
                    options.put(new StringBuffer().append(snode.getId()).append("").toString(),
                            attPath);

                    ordOptions.put(new StringBuffer().append(prevOptsAdded).append("").toString(),
                            new StringBuffer().append(snode.getId()).append("").toString());
                    prevOptsAdded++;
                }
            }
        }

        // The new options replace the old ones; the current selected value is not reset here.
        this.wSortAttrib.setProperty(DropDownWidget.PROPERTY_OPTIONS, options);
        this.wSortAttrib.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS,
                ordOptions);
    }

    /**
     * Returns without change when no stack has been set. Stack keeps Vector order, so array index
     * 0 is the bottom of the stack and index i becomes both the key and the position.
     */
    private final void buildSelectionsOptions()
            throws AustinException {
        Stack selStack = (Stack) getProperty(PROPERTY_SELECTIONS_STACK);

        if (selStack == null) {
            return;
        }

        HashMap options = new HashMap();
        HashMap ordOptions = new HashMap();

        // An empty stack yields empty maps, but "0" is still selected below.
        IEntrySelection[] selections = (IEntrySelection[]) selStack.toArray(new IEntrySelection[0]);

        for (int i = 0; i < selections.length; i++) {
            String selName = selections[i].getName();

            options.put(new StringBuffer().append(i).append("").toString(),
                    selName);
            ordOptions.put(new StringBuffer().append(i).append("").toString(),
                    new StringBuffer().append(i).append("").toString());
        }

        this.wSelections.setProperty(DropDownWidget.PROPERTY_OPTIONS,
                options);
        this.wSelections.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS,
                ordOptions);

        // The selection is reset to the bottom selection every time the stack changes, and that
        // selection reaches the holder through the sync listener path.
        this.wSelections.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE,
                "0");
    }

    // Loads a class by name; unless keepArray is set, returns the component type of the array class
    static Class loadClass(String className, boolean keepArray) {
        try {
            Class clazz = Class.forName(className);
            if (!keepArray) {
                clazz = clazz.getComponentType();
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * Resets the stored search result text to null.
     */
    private final void clearSearchResult() {
        this.m_sSearchResult = null;
    }

    /**
     * Only clears the search result; child widgets are created later, in _init.
     */
    public SearchConfigure() {
        clearSearchResult();
    }
}
