/*
 * Turns entry nodes into clickable postback widgets and passes a click back to a WorkEntryHolder
 * as the highlighted entry node, for subclasses that do the actual rendering in _render.
 * getEntryNodeDisplayString builds one postback widget per entry node and tab, keeps it in a list
 * and returns its HTML. _onchange only reacts to widgets held in that list: it forwards the
 * clicked node to the holder, records the tab and bumps the done property. clearWidgetMap frees
 * and empties that list, and a change to the entry property triggers the clearCaches hook.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import cyvalor.common.EntryNode;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IClosableWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.PostbackWidget;

public abstract class AbstractHighlightEntryNodeWidget extends AbstractWidget implements IClosableWidget {

    private static Logger logger = Logger.getLogger(AbstractHighlightEntryNodeWidget.class.getName());

    /** Property (in) holding the WorkEntryHolder widget on which this widget takes its data, if any. */
    public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName("workEntryHolder");

    /**
     * Property holding the EntryNode associated to a postback widget.
     */
    public static final IWidget.IPropertyName PROPERTY_ENTRY_NODE   = new IWidget.PropertyName("entryNode");

    /** Property (out) holding the tabname associated to a click on a node. */
    public static final IWidget.IPropertyName PROPERTY_TABNAME   = new IWidget.PropertyName("tabName");

    /**
     * Property (in) holding the Entry the nodes of which will get highlighted.
     */
    public static final IWidget.IPropertyName PROPERTY_ENTRY            = new IWidget.PropertyName("entry");

    /**
     * Property holding the tab name of the currently highlighted tab.
     */
    public static final IWidget.IPropertyName PROPERTY_SELECTED_TAB_NAME    = new IWidget.PropertyName("selectedTabName");

    /**
     * Property holding the javascript code to be executed after the postback.
     */
    public static final IWidget.IPropertyName PROPERTY_JS_AFTER_POST = new IWidget.PropertyName("js_after_post");

    /**
     * The name of the postback from an entry node.
     */
    public static final IWidget.IWidgetName WIDGET_POSTBACK = new IWidget.WidgetName("wPostBack", "PBK", "rendering/PostbackWidget");

    protected WorkEntryHolder m_wWorkEntryHolder;
    /**
     * Post-incremented on each handled click, so PROPERTY_DONE gets 0, then 1, 2 and so on, a new
     * value every time.
     */
    private int _doneCount;
    /**
     * Holds the postback widgets built by getEntryNodeDisplayString; _onchange ignores changes
     * from widgets that are not in it.
     */
    private List m_PostBackWidgetsList;
    private String m_selectedTabName;

    protected void _init() throws AustinException {

        m_PostBackWidgetsList = new ArrayList();
        // get the entry from the work entry holder
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_SELECTED_TAB_NAME, null);

    }

    protected void _onchange(String propertyPath) throws Exception {
        // Only clicks on widgets this instance built are handled; any other property path is
        // ignored.
        IWidget widget = m_rend.getWidgetsManager().getWidgetOwningPath(propertyPath);
        if ((m_PostBackWidgetsList != null) && m_PostBackWidgetsList.contains(widget)) {
            EntryNode highlightedEntryNode = (EntryNode) widget.getProperty(PROPERTY_ENTRY_NODE);
            String tabName = (String) widget.getProperty(PROPERTY_TABNAME);
            m_wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_HIGHLIGHTED_ENTRYNODE, highlightedEntryNode, IWidget.FORCE);
            // A null tab name leaves the previously selected tab unchanged.
            if (tabName != null) {
                setProperty(PROPERTY_SELECTED_TAB_NAME, tabName, IWidget.FORCE);
            }
            setProperty(IClosableWidget.PROPERTY_DONE, _doneCount++);
        }
    }

    protected void _setProperty(IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag)
                                                            throws Exception {
        if (name.equals(PROPERTY_ENTRY)) {
            clearCaches();
        }
        if (name.equals(PROPERTY_SELECTED_TAB_NAME)) {
            m_selectedTabName = (String) value;
        }
        if (name.equals(PROPERTY_WORKENTRY_HOLDER)) {
            m_wWorkEntryHolder = (WorkEntryHolder) value;
        }
        // Every property change invalidates the widget, whichever branch matched.
        invalidate();
    }

    protected abstract void _render(Writer out) throws Exception;

    protected String buildUID(EntryNode entryNode, String tabName) {
        // Combines the holder's UID for the node with the tab name, so one node shown under two
        // tabs gets two distinct widget names; m_wWorkEntryHolder must be set first.
        return m_wWorkEntryHolder.getUID(entryNode) + tabName;
    }

    /**
     * Empty hook run whenever PROPERTY_ENTRY changes; subclasses override it to drop data derived
     * from the old entry.
     */
    protected void clearCaches() {
    }

    protected void clearWidgetMap() {
        if (m_PostBackWidgetsList != null) {
            WidgetsManager.freeWidgetsInCollection(m_PostBackWidgetsList);
            m_PostBackWidgetsList.clear();
        }

    }

    protected String getEntryNodeDisplayString(EntryNode entryNode, String tabName) {
        String uidTabName = tabName;
        // The empty string is used only for the widget name; the postback widget still receives
        // the original tabName, possibly null, which _onchange checks.
        if (uidTabName == null) {
            uidTabName = "";
        }
        IWidget.WidgetName wName = new IWidget.WidgetName(WIDGET_POSTBACK, buildUID(entryNode, uidTabName));
        PostbackWidget pbWidget = (PostbackWidget) buildWidget(wName);
        // Recorded so that _onchange accepts its clicks and clearWidgetMap can free it later.
        m_PostBackWidgetsList.add(pbWidget);
        pbWidget.setProperty(PostbackWidget.PROPERTY_LABEL, entryNode.getNode().getPath());
        pbWidget.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        pbWidget.setProperty(PROPERTY_ENTRY_NODE, entryNode);
        pbWidget.setProperty(PROPERTY_TABNAME, tabName, IWidget.FORCE);
        StringWriter s = new StringWriter();
        pbWidget.render(s, this);
        return s.toString();
    }

    private final void initialize() {
        m_wWorkEntryHolder = null;
        _doneCount = 0;
    }

    public AbstractHighlightEntryNodeWidget() {
        initialize();
    }
}
