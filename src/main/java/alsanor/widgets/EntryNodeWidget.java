/*
 * Renders the EntryNode tree of a work entry as nested HTML tables, with edit or read-only
 * controls per leaf, and reacts to the child widgets it builds while rendering: expand/collapse
 * buttons, pagers, add, delete, link and inherit/override buttons, and relationship widgets.
 * _setProperty receives the node to draw, the node to skip, the view and tab, and the
 * WorkEntryHolder that owns the data; a new entry node frees every cached child widget and empties
 * every cache map. _onchange finds which cache map holds the widget that fired, updates the
 * holder, and records the subtree to redraw in m_entryNodeInvalidated. _render then redraws either
 * everything from m_entryNode or only that subtree, and keeps the span id the content went into.
 * renderEntryNode sends each node to one of four renderers by leaf/multi-occurrence, and group
 * renderers recurse back into it through renderGroupChildren.
 */
package alsanor.widgets;

import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgItmItemTable;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.Const;
import austin.util.StringUtils;
import austin.view.HTMLWidget;
import austin.web.webobjects.Form;

import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import alsanor.common.Category;
import alsanor.common.CategoryTree;
import alsanor.common.CtgTab;
import alsanor.controls.AttrCtrl;
import alsanor.controls.RelationshipCtrl;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.EntryNodeValidationErrors;
import cyvalor.common.InheritanceValue;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;
import cyvalor.view.NodeView;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ClickableImageWidget;
import quaneza.widgets.ExpandCollapseButton;
import quaneza.widgets.MultiPagerWidget;
import quaneza.widgets.PostbackWidget;

/**
 * Child widgets and controls are cached per EntryNode in the HashMaps below so they keep their
 * state between renders. The underscore-prefixed methods are not called anywhere in this class and
 * serve as its entry points.
 */
public class EntryNodeWidget extends AbstractWidget {
    private static Logger logger = Logger.getLogger(EntryNodeWidget.class.getName());
 
    /**
     * Returns the span of the last rendered content, which after a partial redraw is the inner
     * span of the redrawn subtree (for example ".../singleValue/..."). It falls back to the base
     * span id until _render has run once with both an entry node and a holder.
     */
    public String getSpanId() { return ((m_sSpanId != null) ? m_sSpanId : super.getSpanId()); }

    /**
     * A non-root grouping starts expanded only when its path has at most this many '/' characters
     * and the user setting allows it; a path such as "/a/b/c" counts 3.
     */
    private static final int MAX_DEPTH_INITIALLY_SHOWN = 10;

    /**
     * Returned by readMultiValueUserSetting and switched on in renderMultiValuePager to pick the
     * first pager window of a multi-occurrence grouping.
     */
    private static final int    SHOW_FIRST = -1;
    private static final int    SHOW_ALL  = 0;
    private static final int    SHOW_LAST = 1;
    
    /**constant for variable labels to handle search result hightlighting*/
    private static final String SEARCH_FOCUS_CSS_CLASS = "HL";
    /**
     * getCSSClassForEntryNode returns VALIDATIONERROR_CSS instead of the search-highlight class
     * for the highlighted node when that node also has a validation error.
     */
    private static final String VALIDATIONERROR_FOCUS_CSS_CLASS = "VE";
    private static final String VALIDATIONERROR_CSS = "class='" + VALIDATIONERROR_FOCUS_CSS_CLASS + "'";

    /**
     * Border colours placed inline in style attributes by the tabular renderers.
     */
    private final static String INTERNAL_BORDERS      = "#888888";
    private final static String TEST_BORDERS          = "#cc0000";
    private final static String INTERNAL_CELL_BORDERS = "#c4c4c4";
    /**
     * Alternating row backgrounds: ROWCOLOR_0 goes to odd row indexes and ROWCOLOR_1 to even ones,
     * both in renderGroupChildrenNonTabular and in the tabular multi-value rows.
     */
    private final static String ROWCOLOR_0 = "#fbfbfb";
    private final static String ROWCOLOR_1 = "#f0f0f0";
    private final static String HEADERCOLOR_LIGHT = "#c1ccde";
    private final static String HEADERCOLOR_DARK  = "#c1ccde";
    /**
     * SPECCOLOR_DARK is the header background of a node with no attribute type (spec-level node)
     * in renderGroupChildrenWithLabel; FONTCOLOR_SPEC is the label colour given to the root's
     * expand button.
     */
    private final static String SPECCOLOR_DARK   = "#555666";
    private final static String FONTCOLOR_SPEC = "#ffffff";

    // Constants for html element ids
    private static final String SEARCH_FOCUS_ELE_ID = "search_focus_ele_id";
  
    /**
     * Session attribute holding a HashMap from buildMapKey keys ("specId:::nodeId") to Boolean
     * expand states, shared by every instance of this class in the same session context.
     */
    private static final String SESSION_CACHE_KEY = "ENTRY_NODE_EXPAND_COLLAPSE";
    
    public static final IWidget.IPropertyName PROPERTY_TABS_WIDGET = new IWidget.PropertyName("tabsWidget");///<the EntryNodeTabsWidget providing the selected tab index

    public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName("workEntryHolder");///<the workEntryHolders that holds the EntryNode (optional)

    public static final IWidget.IPropertyName PROPERTY_ENTRY_NODE = new IWidget.PropertyName("entryNode");///<the EntryNode to display
    public static final IWidget.IPropertyName PROPERTY_ENTRY_NODE_TO_SKIP = new IWidget.PropertyName("entryNodeToSkip");///<the EntryNode to skip when listing children
    public static final IWidget.IPropertyName PROPERTY_ENTRY_NODE_NO_MENU = new IWidget.PropertyName("pkEntryNodeNoMenu");///<the EntryNode to NOT render the attribute menu for
    public static final IWidget.IPropertyName PROPERTY_ENABLED  = new IWidget.PropertyName("enabled");///<whether anything is enabled
    public static final IWidget.IPropertyName PROPERTY_EXPANDED = new IWidget.PropertyName("expanded");///<whether the grouping is expanded

    /**maps to EntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX using pullPropertyFromWidget*/
    protected static final IWidget.IPropertyName PROPERTY_ACTIVE_VIEW_TAB     = new IWidget.PropertyName("activeViewTab");
    /**maps to WorkEntryHolder.PROPERTY_SINGLE_VIEW using pullPropertyFromWidget*/
    private static final IWidget.IPropertyName PROPERTY_SINGLE_VIEW         = new IWidget.PropertyName("singleView");
    /**
     * Pulled from the holder in _init; _setProperty has no branch of its own for it.
     */
    private static final IWidget.IPropertyName PROPERTY_WORKENTRY_STATE = new IWidget.PropertyName("workEntryState");

    public static final IWidget.IPropertyName    PROPERTY_HIGHLIGHTED_ENTRYNODE = new IWidget.PropertyName("highlight_entrynode"); ///<the EntryNode to be highlighted.

    /**
     * Each of these names is combined with buildUID of an EntryNode when the widget is built, so
     * every EntryNode gets its own instance.
     */
    public static final IWidget.IWidgetName    WIDGET_EXPANDBUTTON = new IWidget.WidgetName("wExpandButton","EBT","rendering/ExpandCollapseButton");///<an ExpandCollapseButton used to expand/collapse groupings. One by groupign entry node.
    public static final IWidget.IWidgetName    WIDGET_INHERITOVERRIDEBUTTON = new IWidget.WidgetName("wIOButton","IOB", "content/InheritOverrideButton");///<an InheritOverrideButton used to toggle Inherit/Override behavior for every leaf entry node that has an inherited value.
    public static final IWidget.IWidgetName    WIDGET_PAGER = new IWidget.WidgetName("wPager","PGR","rendering/MultiPagerWidget");///<a MultiPager used to "page" within a multioccurence attribute. One per multioccurence entry node.
    public static final IWidget.IWidgetName    WIDGET_ADDBUTTON = new IWidget.WidgetName("wAddButton","ABT","rendering/ClickableImageWidget");///<a "plus" button used to ADD a new occurence to a multioccurence attribute. One for every multioccurence entry node.
    public static final IWidget.IWidgetName    WIDGET_DELETEBUTTON = new IWidget.WidgetName("wDelButton","DBT","rendering/ClickableImageWidget");///<a "minus" button used to DELETE an occurence of a multioccurence attribute.
    /** LINKED CATALOG */
    public static final IWidget.IWidgetName    WIDGET_LINKBUTTON = new IWidget.WidgetName("wLinkButton","LBT","rendering/ClickableImageWidget");///<a "link" button used to navigate to a linked item
    
    public static final IWidget.IWidgetName    WIDGET_RELATION = new IWidget.WidgetName("wRelation","RLN","content/RelationshipWidget");///<a widget used to pickup :relationship: fields.
    public static final IWidget.IWidgetName    WIDGET_TABS = new IWidget.WidgetName("wTabs","TBS","content/EntryNodeTabsWidget");///<the tabs widget.

    /**
     * A control path is CTRL followed by buildUID of the EntryNode; the CTRL_TEXT, CTRL_DATE,
     * CTRL_VALUE, CTRL_SELECTED_VALUE and CTRL_CHECKED names are joined to it with
     * StringUtils.concatPath to form keys of m_hmCtrlPropEntryNodes.
     */
    protected static final String CTRL = "ctrl_";
    protected static final String CTRL_UNIQUEID       = "uniqueId";
    protected static final String CTRL_IN_MAIN       = "inMain";
    protected static final String CTRL_HELPTEXT       = "helptext";
    protected static final String CTRL_SELECTED_VALUE = "selectedValue";
    protected static final String CTRL_CHECKED        = "checked";
    protected static final String CTRL_VALUE          = "value";
    protected static final String CTRL_TEXT           = "text";
    protected static final String CTRL_DATE           = "_date";
    
    /**
     * Filled by getAttrCtrl; _setProperty looks up every incoming property name here and forwards
     * a match to the holder as a new value for that EntryNode.
     */
    protected HashMap            m_hmCtrlPropEntryNodes;///<control property path=>EntryNode
    protected HashMap            m_hmExpandButtons;///<EntryNode=>ExpandCollapseButton
    protected HashMap            m_hmInheritOverrideButtons;///<EntryNode=>InheritOverrideButton
    protected HashMap            m_hmCtrls; ///<EntryNode=>AttrCtrl
    protected HashMap            m_hmCtrlWidgets;///<EntryNode=>IWidget used instead of an AttrCtrl. Used for the RelationshipWidget
    protected HashMap            m_hmLinkWidgets;///<EntryNode=>IWidget for the LinkButton.
    protected HashMap            m_hmPagers;///<EntryNode=>MultiPagerWidget for multioccurence fields.
    protected HashMap            m_hmAddButtons;///<EntryNode=>add ClickableImageWidget for multioccurence fields.
    protected HashMap            m_hmDelButtons;///<EntryNode=>delete ClickableImageWidget for multioccurence fields.
    /**
     * Filled lazily by isReadOnly; like the other maps it is emptied only when PROPERTY_ENTRY_NODE
     * is set.
     */
    protected HashMap            m_hmReadOnlyCache;///<EntryNode=>Boolean

    protected EntryNode           m_entryNodeInvalidated;///<the descendant of the master EntryNode that was destroyed by some action of the user. Optimizes away rendering of the entire structure.
                                                         // Either the parent entryNode, for an entrynode that changed, or the group itself, if it appeared.
    protected boolean            m_bEnabled;///<whether the widget is enabled
    /**
     * Set from PROPERTY_SINGLE_VIEW; when null, getChildrenForList keeps the node's own child
     * order and isAddDisabled skips the view check.
     */
    protected ICtgView            m_ctgView;///<the view used to order and filter the attributes
    /**
     * -1 means no active tab: populatePersisted fills every non-persisted node, getChildrenForList
     * orders without a tab and isTabular returns false.
     */
    protected int                m_iActiveViewTab;///< the active view tab
    protected EntryNode           m_entryNode;///<the EntryNode THAT IS RENDERED.
    protected EntryNode           m_entryNodeToSkip;///<the EntryNode to NOT RENDER.
    protected EntryNode           m_pkEntryNodeNoMenu;///<the EntryNode to NOT display the attribute menu for.
    protected WorkEntryHolder    m_wWorkEntryHolder;///<the holder of the work entry being edited
    protected IContainer                    m_container;///<top level container updated on _setProperty PROPERTY_ENTRY_NODE
    protected EntryNode            m_highlightEntryNode; ///<EntryNode to highlight and focus on the next render.
    protected String              m_sSpanId;///<span id of the last rendered content
    
    /**
     * Fields are set up here so the cache maps exist before the first _setProperty call reaches
     * them.
     */
    public EntryNodeWidget() { initializeFields(); } 

    /**
     * Ties the active tab to the tabs widget and the highlight, single view and work-entry state
     * to the WorkEntryHolder, then sets defaults for the remaining properties.
     */
    protected void _init() throws Exception {
        pullPropertyFromWidget(PROPERTY_ACTIVE_VIEW_TAB,
                               PROPERTY_TABS_WIDGET,
                               EntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX);

        pullPropertyFromWidget(PROPERTY_HIGHLIGHTED_ENTRYNODE,
                               PROPERTY_WORKENTRY_HOLDER,
                               WorkEntryHolder.PROPERTY_HIGHLIGHTED_ENTRYNODE);

        setProperty(PROPERTY_EXPANDED, true);
        setProperty(PROPERTY_ENABLED,  true);
        setProperty(PROPERTY_ENTRY_NODE,         null);
        setProperty(PROPERTY_ENTRY_NODE_TO_SKIP, null);
        setProperty(PROPERTY_ENTRY_NODE_NO_MENU, null);
        setProperty(PROPERTY_WORKENTRY_HOLDER,   null);
        setProperty(PROPERTY_SINGLE_VIEW,        null);
        
        pullPropertyFromWidget(PROPERTY_SINGLE_VIEW, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_SINGLE_VIEW);
        pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);

        // The widget writes its own span elements with ids in _render and in the renderers.
        wrapInSpan(false);
    }
    
    /**
     * Dispatches on the property name. Changes that affect layout reset the partial-redraw target
     * and call invalidate so the next render is a full one.
     */
    protected void _setProperty(IWidget.IPropertyName pname, Object value, IWidget.ISetPropertyFlag flag) throws Exception {
        if (pname.equals(PROPERTY_ENTRY_NODE)) {
            m_entryNode = (EntryNode)value;
            if (m_entryNode != null) {
                // Kept for RelationshipCtrl's version id in renderSingleValueViewCtrl and for the
                // AttrCtrl built in buildAttrCtrl.
                m_container = m_entryNode.getEntry().getContainer();
            }
            // clear all cached state if we are dealing with a new entry node
            WidgetsManager.freeWidgetsInCollection(m_hmExpandButtons.values());
            WidgetsManager.freeWidgetsInCollection(m_hmInheritOverrideButtons.values());
            WidgetsManager.freeWidgetsInCollection(m_hmPagers.values());            
            WidgetsManager.freeWidgetsInCollection(m_hmAddButtons.values());
            WidgetsManager.freeWidgetsInCollection(m_hmDelButtons.values());
            WidgetsManager.freeWidgetsInCollection(m_hmCtrlWidgets.values());
            WidgetsManager.freeWidgetsInCollection(m_hmLinkWidgets.values());
            m_hmCtrlPropEntryNodes.clear();
            m_hmExpandButtons.clear();
            m_hmInheritOverrideButtons.clear();
            m_hmCtrls.clear();
            m_hmPagers.clear();            
            m_hmAddButtons.clear();
            m_hmDelButtons.clear();
            m_hmCtrlWidgets.clear();
            m_hmLinkWidgets.clear();
            m_hmReadOnlyCache.clear();
            // A null invalidated node makes _render redraw from m_entryNode.
            setInvalidatedEntryNode(null);
            invalidate();
        } else if (pname.equals(PROPERTY_ENTRY_NODE_TO_SKIP)) {
            m_entryNodeToSkip = (EntryNode)value;
            setInvalidatedEntryNode(null);
            invalidate();
        } else if (pname.equals(PROPERTY_ENTRY_NODE_NO_MENU)) {
            m_pkEntryNodeNoMenu = (EntryNode)value;
            setInvalidatedEntryNode(null);
            invalidate();
        } else if (pname.equals(PROPERTY_SINGLE_VIEW)) {
            m_ctgView = (ICtgView)value;
            // clear cached info
            setInvalidatedEntryNode(null);
            invalidate();
        } else if (pname.equals(PROPERTY_ACTIVE_VIEW_TAB)) {
            // A value that cannot be read as an int becomes -1, the no-tab state.
            m_iActiveViewTab = extractInt(value, -1);
            // clear cached info
            setInvalidatedEntryNode(null);
            invalidate();
        } else if (pname.equals(PROPERTY_HIGHLIGHTED_ENTRYNODE)) {
            // A null value is ignored, so clearing the highlight happens only in _render after one
            // render.
            if (value != null) {
                m_highlightEntryNode = (EntryNode) value;
                // Forces this node and its chain of parents open so the highlighted node is
                // visible once rendered.
                setExpandedToEntryNode(m_highlightEntryNode);
                // clear cached info
                setInvalidatedEntryNode(null);
                invalidate();
            }
        } else if (pname.equals(PROPERTY_WORKENTRY_HOLDER)) {
            m_wWorkEntryHolder = (WorkEntryHolder)value;
        } else if (pname.equals(PROPERTY_ENABLED)) {
            m_bEnabled  = extractBoolean(value);
        } else if (m_hmCtrlPropEntryNodes.keySet().contains(pname.getName())) {
            EntryNode actEntryNode = (EntryNode)m_hmCtrlPropEntryNodes.get(pname.getName());
            if (actEntryNode != null && m_wWorkEntryHolder != null) {
                // Nothing is written when the holder is not yet set.
                String s = StringUtils.checkString(value.toString(), "", true);
                m_wWorkEntryHolder.setEntryNodeValue(actEntryNode, s);
            }
        }
    }
    
    /**
     * Builds a debug string such as "uid=U,path=/a/b,id=5,node=12,spec=3", dropping the path part
     * when getExactPath throws and stopping early when the node or spec is null.
     */
    private final String showEntryNode(EntryNode _en) {
        if (_en == null) {
            return("null");
        }

        String sComponent = "";

        String s;

        // uid=<uid>,path=<path>,id=<id>,node=<id>,spec=<id>        
        try {
            s = new StringBuffer().append("uid=").append(buildUID(_en)).append(",path=").append(_en.getExactPath()).append(",id=").append(_en.getId()).toString();
        } catch (AustinException e) {
            s = new StringBuffer().append("uid=").append(buildUID(_en)).append(",id=").append(_en.getId()).toString();
        }
        
        // Without an INode there is no node or spec id to append, so the string ends after the id.
        if (_en.getNode() == null) {
            return(s);
        }
        
        INode nd = _en.getNode();
        
        s = new StringBuffer().append(s).append(",node=").append(nd.getId()).toString();
        if (nd.getSpec() == null) {
            return(s);
        }
        
        s = new StringBuffer().append(s).append(",spec=").append(_en.getNode().getSpec().getId()).toString();
        
        return(s);
    }
    
    /**
     * Finds which cache map holds the widget that fired and acts on it; every branch except the
     * link branch ends with invalidate so _render runs again.
     */
    protected void _onchange(String pathToActionWidget) throws Exception {
        IWidget acw = m_rend.getWidgetsManager().getWidgetOwningPath(pathToActionWidget);
        // Expand/collapse and pager changes only need the node the widget was built for to be
        // redrawn.
        if (m_hmExpandButtons.containsValue(acw)) {
            // expand/collapse
            setInvalidatedEntryNode( (EntryNode)acw.getProperty(PROPERTY_ENTRY_NODE) );
            invalidate();
        } else if (m_hmPagers.containsValue(acw)) {
            // pager window changed
            setInvalidatedEntryNode( (EntryNode)acw.getProperty(PROPERTY_ENTRY_NODE) );
            invalidate();
        } else if (m_hmAddButtons.containsValue(acw)) {
            // add
            EntryNode enpls = (EntryNode) acw.getProperty(PROPERTY_ENTRY_NODE);
            // Adds a new occurrence of the same INode under the parent of the occurrence that owns
            // the button.
            m_wWorkEntryHolder.addEntryNode(enpls.getParent(), enpls.getNode());
            // The pager is keyed by the first occurrence, so the size is raised by one and the
            // window moved to the end so the new occurrence shows without waiting for the next
            // renderMultiValuePager.
            MultiPagerWidget p = (MultiPagerWidget)m_hmPagers.get(enpls);

            if (p != null) {
                p.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, p.getPropertyAsInt(MultiPagerWidget.PROPERTY_LISTSIZE) + 1);
                p.moveToEnd();
            }
            
            // after add... we always expand so that the new thing is seen
            ExpandCollapseButton ecb = (ExpandCollapseButton)m_hmExpandButtons.get(enpls);
            // The session state is also set, because getExpandCollapseButton reads it whenever the
            // button is rebuilt.
            if (ecb != null) {
                ecb.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, true);

                // set up session to persist new state so that it is available across screen redraws
                saveExpandSettingIntoSession(enpls, true);
            }
            
            // Redraws from the first occurrence of this INode; renderEntryNode on it goes to a
            // multi-value renderer that redraws every occurrence.
            setInvalidatedEntryNode( getChildForMultiValue(enpls.getParent(), enpls.getNode()));            
            invalidate();
        } else if (m_hmDelButtons.containsValue(acw)) {
            // delete
            EntryNode entnd = (EntryNode) acw.getProperty(PROPERTY_ENTRY_NODE);
            // After the holder deletes the occurrence, its delete button is removed from the map
            // and freed, since its EntryNode no longer exists.
            m_wWorkEntryHolder.delEntryNode(entnd);
            // remove del button...
            ClickableImageWidget cdel = (ClickableImageWidget)m_hmDelButtons.remove(entnd);
            // When the last occurrence was deleted, getChildForMultiValue below returns null and
            // setInvalidatedEntryNode turns that into a full redraw.
            if (cdel != null) cdel.freeWidget();
            
            // redraw starting at the first remaining occurrence
            setInvalidatedEntryNode( getChildForMultiValue(entnd.getParent(), entnd.getNode()));            
            invalidate();
        } else if (m_hmInheritOverrideButtons.containsValue(acw)) {
            // inheritoverride...
            EntryNode entnd = (EntryNode) acw.getProperty(PROPERTY_ENTRY_NODE);
            // The button's overridden flag becomes the node's use-overridden state in the holder.
            m_wWorkEntryHolder.setUseOverriden(entnd, acw.getPropertyAsBoolean(InheritOverrideButton.PROPERTY_OVERRIDDEN));

            // full redraw unless the parent is the root node
            if (!entnd.getParent().getNode().isRoot()) {
                // Below a non-root parent the whole tree is redrawn; only children of the root
                // node are redrawn from their first occurrence.
                setInvalidatedEntryNode(null);
            } else {
                setInvalidatedEntryNode( getChildForMultiValue(entnd.getParent(), entnd.getNode()));
            }
            invalidate();
        } else if (m_hmLinkWidgets.containsValue(acw)) {
            // link button
            EntryNode entnd = (EntryNode) acw.getProperty(PROPERTY_ENTRY_NODE);
            // The node's value is used as a primary key in the catalog linked to this node id;
            // without a linked catalog the default catalog and item ids from Checks are used.
            INode linkedNode = entnd.getNode();
            
            ICatalog secCtg = ((IItem)entnd.getEntry()).getCatalog().getLinkedCatalogForNode(linkedNode.getId());
            int catalogId = (secCtg != null) ? secCtg.getId() : Checks.CATALOG_ID_DEFAULT_VALUE;
            int itemId = (secCtg != null) ? secCtg.getItemIdByPrimaryKey(new StringBuffer().append(entnd.getValue()).toString()) : Checks.ITEM_ID_DEFAULT_VALUE;

            ClickableImageWidget cdel = (ClickableImageWidget)acw;
            // The item counts as existing only when a linked catalog was found and the item table
            // returns a row for that catalog and item id.
            boolean bItemExists = (secCtg != null && GenCtgItmItemTable.getByIdCtgVersion(m_ctx, m_ctx.getCompanyId(), catalogId, itemId, 999999999, 999999999) != null);

            // Either branch gives the button one-time JavaScript: a popup opening the item's
            // data-entry page, or an alert explaining why it cannot open.
            if (bItemExists) {
                String js = new StringBuffer()
                                .append("openTrigoPopupWin(\"")
                                .append(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY))
                                .append("?name=popup_")
                                .append(getTopWidget().getWidgetPath().substring(1))
                                .append("&bStandAlone=true&doit=modify_item_in_data_entry&item_id=")
                                .append(itemId)
                                .append("&version_id=999999999")
                                .append("&catalog_id=")
                                .append(catalogId)
                                .append("&bCloseOnExit=true\", 768, 1024, 0, 0);")
                                .toString();                
                cdel.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS, js);
            } else {
                String msg = (secCtg == null) ? "No linked attribute defined in catalog attributes page." : "Item does not exit or has been deleted.";
                String js = new StringBuffer()
                                .append("alert(\"")
                                .append(msg)
                                .append("\");")
                                .toString();                
                cdel.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS, js);
            }                       
        }
    }
    
    protected void _renderForType(Writer writer) throws Exception {
        // Written once per widget type: the script file that defines the client functions used in
        // the generated markup.
        writer.write("<script src=\"/alsanor/entrynodewidget.js\"></script>");
    }
    
    protected void _render(Writer writer) throws Exception {
        // Without both an entry node and a holder only an empty span with the base id is written,
        // so the client still has a target to replace.
        if ((m_entryNode != null) && (m_wWorkEntryHolder != null)) {
            // A null invalidated node means a full redraw, for example after a tab change or a new
            // entry node.
            if (m_entryNodeInvalidated == null) {
                // full redraw (ie: tab change or root node invalidated)    
                boolean isRootINode = m_entryNode.isRoot();
                // Only the root is wrapped in the base span; when help text is always shown,
                // activating the span pops up help text, and the script declares the global window
                // variable that popup uses.
                if (isRootINode) {
                    writer.write(new StringBuffer()
                                    .append("<span id='").append(super.getSpanId()).append("' ")
                                    .append((alwaysShowHelpText() ? " onactivate='getFunctionByName(\"popup_help_text_event\")(event);'" : ""))
                                    .append('>').toString());        writer.write("<script>");
                    writer.write("var g_helpTextWindow;");
                    writer.write("</script>");
                }

                // Recurses through the whole tree from m_entryNode.
                renderEntryNode(writer, m_entryNode);
                
                if (isRootINode) {
                    writer.write("</span>");
                }
                // After a full redraw the client replaces the base span.
                m_sSpanId = super.getSpanId();
            } else {
                // partial redraw (ie: node invalidated or group appeared)
                // keep a local copy since we will null the "invalidated" before
                // the call (otherwise the method will loop indefinitely).
                EntryNode __nodeDude = m_entryNodeInvalidated;
                // Clearing the field first matters because rendering can call
                // setInvalidatedEntryNode again; the returned inner span id, for example widget
                // path + "/list" + exact path, becomes the span the client replaces.
                m_entryNodeInvalidated = null;

                // and render just this one and return the actual span in which the content was rendered
                m_sSpanId = renderEntryNode(writer, __nodeDude);
            }
        } else {
            writer.write(new StringBuffer().append("<span id='").append(super.getSpanId()).append("'>").toString());

            writer.write("</span>");
        }
        // renderers give the highlighted node the SEARCH_FOCUS_ELE_ID id, and this script focuses
        // it; the highlight is then cleared so it lasts for one render.
        if (m_highlightEntryNode != null) {
            writer.write("<script>setFocusOnElement('" + SEARCH_FOCUS_ELE_ID + "');</script>");
        }
        // reset search result highlighted layer ele;
        m_highlightEntryNode = null;
    }
    
    // --------------------------------------------------------------------------------------------
    // Guts
    
    protected void setInvalidatedEntryNode(EntryNode entryNodeInvalidated) {
	    // While a highlight is pending, any partial redraw is turned into a full one, so the
	    // highlighted node, which may lie outside the invalidated subtree, gets rendered and
	    // focused.
	    if (entryNodeInvalidated != null && m_highlightEntryNode == null) {
            m_entryNodeInvalidated = entryNodeInvalidated;
	    } else {
            m_entryNodeInvalidated = null;
	    }
    }
    
    protected void populatePersisted(EntryNode fake) throws AustinException {
         // Only the root fills in non-persisted nodes; a tab index past the view's tab list fills
         // nothing.
         if ((fake != null) && fake.isRoot()) {
            if (m_iActiveViewTab == -1) {
                fake.populateAllNonPersisted();
            } else {
                ArrayList tabs = m_ctgView.getTabs();
                
                if ((tabs.size() > 0) && m_iActiveViewTab < tabs.size()) {
                    fake.populateTabNonPersisted((CtgTab)tabs.get(m_iActiveViewTab));
                }
            }
        }
    }
    
	/**
	 * Returns the highlight or validation class of the highlighted node, otherwise the given
	 * fallback; for example a non-highlighted node with fallback VALIDATIONERROR_CSS gets the VE
	 * class.
	 */
	protected String getCSSClassForEntryNode(EntryNode _en, String csstocombine) throws Exception {
		String sCssClass = getCSSClassForEntryNode(_en);
		
		if ("".equals(sCssClass)) {
            return(csstocombine);
        } else {
            return(sCssClass);
        }
	}
	
	/**
	 * Only the highlighted node receives a class; it is VE when that node has a validation error
	 * and HL otherwise, and every other node gets "".
	 */
	protected String getCSSClassForEntryNode(EntryNode _en) throws Exception {
	     EntryNode __entryNode = m_highlightEntryNode ;
	     
	     if (__entryNode != null) {
	         if (_en == __entryNode) {
	            if (getEntryNodeValidationError(_en) == null) {
	                return("class='" + SEARCH_FOCUS_CSS_CLASS + "'");
	            } else {
	                // VE CSS overrides HL CSS since showing validation error takes precedence...
	                return(VALIDATIONERROR_CSS);
	            }
	         }
	     }
	     
	     return("");
	}
	
	/**
	 * Gives the highlighted node the element id the focus script in _render looks for, so at most
	 * one element per render carries it.
	 */
	protected String getFocusIdStringForEntryNode(EntryNode entryNode) {
        EntryNode entryNodeLocal = m_highlightEntryNode;
        String idString = "";
        if ((entryNodeLocal != null) && (entryNode == entryNodeLocal)) {
            idString = "id=\'" + SEARCH_FOCUS_ELE_ID + "\'";
        }
        return idString;
	}
	
    /**
     * Dispatches one EntryNode by its INode: single leaf, grouping, multi grouping or multi leaf.
     * Each renderer returns the span id it wrote, which _render uses after a partial redraw.
     */
    protected String renderEntryNode(Writer writer, EntryNode fake) throws Exception {
        INode nd;
        boolean bleaf;
        boolean bmulti;
        
        String sRetSpanId = "";
        
        nd = fake.getNode();

        bleaf = isNodeLeaf(nd);
        // A node with max occurrence above 1 is multi; a null node counts as neither multi nor
        // leaf and is rendered as a grouping.
        bmulti = (nd != null && nd.getMaxOccurrence() > 1);
        
        // Runs before any children are read so non-persisted nodes exist when the renderers list
        // them.
        populatePersisted(fake);

        // The four cases cover every combination of the two flags, so each call writes exactly one
        // span.
        if (!bmulti && bleaf) {
            // single leaf
            sRetSpanId = renderSingleValue(writer, fake);
        } else if (!bmulti && !bleaf) {
            // grouping
            sRetSpanId = renderGroup(writer, fake);
        } else if (bmulti && !bleaf) {
            // multi grouping
            sRetSpanId = renderGroupMultiValue(writer, fake);
        } else if (bmulti && bleaf) {
            // multi leaf
            sRetSpanId = renderLeafMultiValue(writer, fake);
        }
        
        return(sRetSpanId);
    }

    /**
      Renders a single value row: label cell, control cell, link cell and an empty trailing cell.
    */
    protected String renderSingleValue(Writer writer, EntryNode fake) throws Exception {
        INode nd = fake.getNode();
        // The span id is the same string getAttrCtrl puts in the control's onfocus handler, so the
        // active element name matches this span.
        String sRetSpanId = new StringBuffer().append(m_sWidgetPath).append("/singleValue").append(fake.getExactPath()).toString();

        writer.write(new StringBuffer().append("<span id='").append(sRetSpanId).append("' ").append(getCSSClassForEntryNode(fake)).append('>').toString());
        
        writer.write(new StringBuffer().append("<table cellpadding=0 ").append(getFocusIdStringForEntryNode(fake)).append(" cellspacing=0 class=\"tplft\">").toString());
        writer.write("<tr>");
        
        {
            // label
            writer.write(new StringBuffer().append("<td width=").append(computeLabelWidth(nd, "LABEL_WIDTH")).append('>').toString());
            renderLabel(writer, fake);
            writer.write("</td>");
            
            // cell
            writer.write("<td>");
            // getJSOnchange adds the dirty-image marking to the control's change handlers when the
            // holder is inside a worklist.
            renderSingleValueCtrl(writer, fake, getJSOnchange());
            writer.write("</td>");
            
            writer.write("<td>&nbsp;");//link
            renderLinkButton(writer, fake);
            writer.write("</td>");
            
            writer.write("<td>&nbsp;");
            
            writer.write("</td>");
        }
        
        writer.write("</tr>");
        writer.write("</table>");
        writer.write("</span>");
        
        return(sRetSpanId);
    }

    protected void renderSingleValueCtrl(Writer writer, EntryNode fake, String sOnchange) throws Exception {
        // Read-only nodes and nodes that use their inherited value are shown as text; an
        // overriding node whose value has isReallyNullHackSet is also shown as text, and only the
        // remaining ones get an edit control.
        if (isReadOnly(fake) || !fake.getUseOverriden()) {
            renderSingleValueViewCtrl(writer, fake);
        } else {
            if (fake.getValue() != null && fake.getValue().isReallyNullHackSet()) {
                renderSingleValueViewCtrl(writer, fake);
            } else {
                renderSingleValueEditCtrl(writer, fake, sOnchange);
            }
        }
    }
    
    protected void renderSingleValueEditCtrl(Writer writer, EntryNode fake, String sOnchange) throws Exception {
        // Relationship attributes, matched by the type's db code, get a RelationshipWidget; every
        // other type uses the cached AttrCtrl written as its string form.
        if (fake.getNode().getAttrType().db == BasicTypeEnum.RELATIONSHIP_ENUM.db) {
            // its's relationship field, show a widget
            getRelationshipWidget(fake, sOnchange).render(writer, this);
        } else {
            // fall back
            AttrCtrl ctrl = getAttrCtrl(fake, sOnchange);
            writer.write(ctrl.toString());
        }
    }
    
    /**
    Renders the read-only view of the value: the local value, or the inherited one when the node does not
    override it or its local value is really null.
    */
    protected void renderSingleValueViewCtrl(Writer writer, EntryNode fake) throws Exception {
        INode        nd = fake.getNode();

        AttrValue    av = null;
        
        // An overriding node with isReallyNullHackSet shows the inherited value, or an empty
        // AttrValue of its type when nothing is inherited; other overriding nodes show their
        // localized value.
        if (fake.getUseOverriden()) {
            if ((fake.getValue() != null && fake.getValue().isReallyNullHackSet())) {
                InheritanceValue iv = fake.getInheritedValue();
                if (iv != null) {
                    av = iv.getAttrValue();
                } else {
                    av = AttrValue.getAttrValue(fake.getNode().getAttrType());
                }
            } else {
                av = fake.getLocalizedValue();
            }
        } else {
            InheritanceValue iv = fake.getInheritedValue();
            if (iv != null) {
                av = iv.getAttrValue();
            } else {
                av = AttrValue.getAttrValue(fake.getNode().getAttrType());
            }
        }

        // Nothing is written when no value could be obtained.
        if (av != null) {
            String sVal = av.toString();
            // Doubles are formatted with the no-scientific number format so that large or small
            // values are not shown in exponent form.
            if ((Object)av instanceof Double) {
                // render doubles without scientific notation
                sVal = Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format(((Double)(Object)av).doubleValue());
            }
            // relationship attributes
            if(nd.getAttrType().num==14) {
                // Attribute type number 14 is shown through a RelationshipCtrl built from the node
                // id and the container's version; every other type goes through HTMLWidget's view
                // widget.
                RelationshipCtrl view = new RelationshipCtrl(m_ctx, nd.getId() + "", m_container.getVersionId());
                view.init(new String[]{sVal});
                writer.write(view.getDisplayString(false));
            } else {
                String s = HTMLWidget.getViewWidget(m_ctx, nd.getAttrType(), sVal, "", DirectoriesEnum.CATALOG_DIR_ENUM);
                // A null view string writes nothing.
                if (s != null) {
                    writer.write(s);
                }
            }
        }
    }
    
    /**
     * Only link nodes get the button. It is built once per EntryNode and its click is handled by
     * the link branch of _onchange.
     */
    protected void renderLinkButton(Writer writer, EntryNode fake) throws Exception {
        INode nd = fake.getNode();
        if (nd == null || !nd.isLink()) {
            return;
        }

        ClickableImageWidget clickable = (ClickableImageWidget)m_hmLinkWidgets.get(fake);
        
        // add button only if it does not exist
        if (clickable == null) {
            MessageBundle.Image img = m_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON);
            
            clickable = (ClickableImageWidget)buildWidget(new IWidget.WidgetName(WIDGET_LINKBUTTON, buildUID(fake)));
            clickable.setProperty(ClickableImageWidget.PROPERTY_SRC, img.getSrc());
            clickable.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, "View Linked Item");
            clickable.setProperty(PROPERTY_ENTRY_NODE, fake);
            clickable.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
            m_hmLinkWidgets.put(fake, clickable);
        }

        // Rendered with this widget as owner on every pass, including when it came from the cache.
        clickable.render(writer, this);
    }
    
    protected String renderLeafMultiValue(Writer writer, EntryNode fake) throws Exception {
        // standard widgets
        List lst = getChildrenForMultiValue(fake.getParent(), fake.getNode());
        // Every occurrence of the node's id under its parent gets its own single-value row inside
        // one span.
        int iLstSize = lst.size();
        
        // The span id uses this node's exact path, so the span covers all occurrences when _render
        // replaces it after a partial redraw.
        String sRetSpanId = new StringBuffer().append(m_sWidgetPath).append("/multiValue").append( fake.getExactPath()).toString();
        writer.write(new StringBuffer().append("<span id='").append(sRetSpanId).append("'>").toString());
        
        for (int i = 0; i < iLstSize; i++) {
            renderSingleValue(writer, (EntryNode)lst.get(i));
        }
        
        writer.write("</span>");
        return(sRetSpanId);
    }
    
    protected String renderGroupMultiValue(Writer writer, EntryNode fake) throws Exception {
        EntryNode fakeParent = fake.getParent();
        INode     nd = fake.getNode();
        
        // The first occurrence carries the header (expand button, label, validation marker) and
        // keys the expand button and pager for the whole set.
        EntryNode entryNodeToShowLabel    = getChildForMultiValue(fakeParent, nd);
        List      lst                     = getChildrenForMultiValue(fakeParent, nd);
        
        // Assumes at least one occurrence exists, since the first one supplies the span path.
        String sRetSpanId = new StringBuffer().append(m_sWidgetPath).append("/multiValue").append(entryNodeToShowLabel.getExactPath()).toString();
        
        writer.write(new StringBuffer().append("<span id='").append(sRetSpanId).append("'>").toString());
        writer.write("<table cellpadding=0 cellspacing=0 class=\"tplft\">");
        writer.write("<tr bgColor='" + HEADERCOLOR_LIGHT + "'>");
        writer.write("<td bgcolor='" + HEADERCOLOR_LIGHT + "' nowrap valign=center>"); // grouping label
        writer.write("<table border=0 cellpadding=0 cellspacing=0>");
        writer.write("<tr>");
        {
            writer.write("<td width='12'>"); // width=12 is the size of the small button minim
            renderExpandButton(writer, entryNodeToShowLabel);
            writer.write("</td>");
            writer.write("<td>");
            // renderLabel reaches renderMultiValuePager for non-tabular nodes, which builds the
            // pager keyed by this first occurrence; that must happen before
            // renderGroupMultiValueChildren reads it from m_hmPagers.
            renderLabel(writer, entryNodeToShowLabel);
            writer.write("</td>");
        }
        writer.write("</tr>");
        writer.write("</table>");
        writer.write("</td>");

        writer.write("<td>&nbsp;</td>");
        // validation
        writer.write("<td bgcolor='" + HEADERCOLOR_LIGHT + "' align=right>");
        renderValidationLabel(writer, entryNodeToShowLabel);
        writer.write("</td>");
        
        writer.write("</tr>");
        writer.write("</table>");
        
        // Occurrences are written only while the first occurrence's expand button is open.
        if (isExpanded(entryNodeToShowLabel)) {
            // With an active tab that marks the node tabular, all occurrences become rows of one
            // table; otherwise only the pager's window is shown.
            if (isTabular(nd)) {
                renderGroupMultiValueChildrenTabular(writer, lst);
            } else {
                renderGroupMultiValueChildren(writer, entryNodeToShowLabel, lst);
            }
        }

        writer.write("</span>");        
        return(sRetSpanId);
    }
    
    /**
    takes care of rendering the <td>....<td> for one "tabular" entry node. Used by Multi-value AND grouped
    tabular rendering.
    */
    protected void renderTabularChildEntryNodeTD(Writer writer, EntryNode enchild) throws Exception {
        // A node with a validation error gets the VE class unless it is the highlighted node,
        // whose own class already reflects the error.
        if (getEntryNodeValidationError(enchild) != null) {
            writer.write(new StringBuffer().append("<td ").append(getCSSClassForEntryNode(enchild, VALIDATIONERROR_CSS)).append('>').toString());
        } else {
            writer.write(new StringBuffer().append("<td ").append(getCSSClassForEntryNode(enchild)).append('>').toString()); 
        }
        {
            writer.write("<table cellpadding=0 cellspacing=0>");
            writer.write("<tr>");
            {
                // The inherit/override cell is written without right alignment here, and no label
                // is written since the header row carries the names.
                renderInheritOverrideTD(writer, enchild, false);
                renderAttributeMenuTD(writer, enchild);
                // no label when in tabular
                writer.write("<td>");
                // The second cell of the pair holds the link button with a right border that
                // separates columns.
                renderSingleValueCtrl(writer, enchild, getJSOnchange());
                writer.write("</td>");
            }
            writer.write("</tr>");
            writer.write("</table>");
        }
        writer.write("</td>");
            // link
        writer.write(new StringBuffer().append("<td ").append(getCSSClassForEntryNode(enchild)).append(" style='border-right:1px solid " + INTERNAL_BORDERS + "'>&nbsp;").toString());
        renderLinkButton(writer, enchild);
        writer.write("</td>");
    }
    
    /**
     * Builds a table whose row -1 is a header of attribute names taken from the first occurrence,
     * followed by one row per occurrence with add and delete buttons and one cell pair per leaf
     * child.
     */
    protected void renderGroupMultiValueChildrenTabular(Writer writer, List childrenList) throws Exception {
        writer.write("<table cellpadding=0 cellspacing=0 class=\"lft\">");
        writer.write("<tr>");

        // A fixed-width spacer column lines up with the expand button column above.
        writer.write("<td bgcolor='" + HEADERCOLOR_LIGHT + "' width='12'>"); // width=12 is the size of the small button minim
        {
            writer.write("<img src='/locales/en_US/images/rendering/spacer.gif' width=12 border=0>"); // buttons widths
        }
        writer.write("</td>");
        
        writer.write("<td style='border-top:1px solid " + INTERNAL_BORDERS + "'>");
        {
            writer.write("<table cellpadding=0 cellspacing=0 class=\"lftfix1\">");
            
            int iLstSize = childrenList.size();
            
            // row -1 is the header row, built from the first occurrence
            for (int i = -1; i < iLstSize; i++) {
                // Row (rather ugly color logic)
                int iActual = (i == -1) ? 0 : i;
                // The header row reads the first occurrence, so the header and every data row come
                // from the same child layout.
                EntryNode entnd = (EntryNode)childrenList.get(iActual);
                String sRowColor;
                // -1 % 2 is -1, so the header would get ROWCOLOR_0, but the header row uses its
                // own grey instead.
                if ((i % 2) != 0) {
                    sRowColor = ROWCOLOR_0;
                } else {
                    sRowColor = ROWCOLOR_1;
                }
                writer.write(new StringBuffer().append("<tr bgcolor='").append((i != -1 ? sRowColor : "#dfdfdf")).append("'>").toString());
                {
                    writer.write(new StringBuffer().append("<td ").append((i != -1 ? "class='brd_r'" : "class='brd_br'")).append('>').toString());
                    {
                        {
                            // Only data rows get add and delete buttons; the header's first cell
                            // stays blank.
                            if (i >= 0) {
                                writer.write("<table cellpadding=0 cellspacing=0>");
                                {
                                    writer.write("<tr>");
                                    {
                                        writer.write("<td>");
                                        // Each occurrence gets its own add button, shown only
                                        // while the list is below the max occurrence.
                                        renderMultiValueAdd(writer, entnd, iLstSize);
                                        writer.write("</td>");
                                        writer.write("<td>");
                                        renderMultiValueDel(writer, entnd, iLstSize);
                                        writer.write("</td>");
                                    }
                                    writer.write("</tr>");
                                }
                                writer.write("</table>");
                            } else {
                                writer.write("&nbsp;");
                            }
                        }
                    }
                    writer.write("</td>");
                    
                    // Columns come from each occurrence's own children, filtered by
                    // getChildrenForList; only leaf children produce cells, so nested groupings do
                    // not appear in tabular rows.
                    List plbLst = getChildrenForList(entnd, m_ctgView);
                    int pleaseLstSize = plbLst.size();
                    for (int j = 0; j < pleaseLstSize; j++) {
                        EntryNode enchild = (EntryNode)plbLst.get(j);
                        if (isNodeLeaf(enchild.getNode())) {
                            if (i >= 0) {
                                renderTabularChildEntryNodeTD(writer, enchild);
                            } else {
                                // header. add the label.
                                writer.write(new StringBuffer().append("<td colspan=2  ").append(getFocusIdStringForEntryNode(enchild)).append(' ').append(getCSSClassForEntryNode(enchild, "bgcolor='#dfdfdf'")).append(" style='border-bottom:1px solid " + INTERNAL_BORDERS + "; border-right:1px solid " + INTERNAL_BORDERS + ";'>").toString());
                                renderAttributeName(writer, enchild.getNode(), false);
                                writer.write("</td>");
                            }
                        }
                    }
                }
                writer.write("</tr>");
            }
            
            writer.write("</table>");
        }
        writer.write("</td>");
        writer.write("</tr>");

        writer.write("</table>");
    }
    
    protected void renderGroupMultiValueChildren(Writer writer, EntryNode fakeParent, List childrenList) throws Exception {
        // The pager was built by renderMultiValuePager while rendering the label, keyed by the
        // same first occurrence passed in here.
        MultiPagerWidget pager = (MultiPagerWidget)m_hmPagers.get(fakeParent);
        int iWinStart = pager.getWindowStart();
        int iWinEnd = pager.getWindowEnd();
        
        writer.write("<table cellpadding=0 cellspacing=0 class=\"lft\">");
        
        int iLstSize = childrenList.size();
        
        // only the occurrences inside the pager window
        for (int i = iWinStart; i < iWinEnd && i < iLstSize; i++) {
            // Rows run from the window start up to, but not including, the window end, capped by
            // the list size; with window 2..5 and 4 occurrences, occurrences 2 and 3 are drawn.
            EntryNode enchild = (EntryNode)childrenList.get(i);

            writer.write("<tr>");
            {
                // The first visible row has no top border, so the separator appears only between
                // occurrences.
                writer.write(new StringBuffer().append("<td bgcolor='" + HEADERCOLOR_LIGHT + "' align='center' width=18 ").append((i == iWinStart ? "" : "style='border-top:1px solid " + INTERNAL_BORDERS + "'")).append('>').toString());
                {
                    renderMultiValueDel(writer, enchild, iLstSize);
                }
                writer.write("</td>");

                writer.write(new StringBuffer().append("<td ").append((i > iWinStart ? "style='border-top:0px solid " + INTERNAL_BORDERS + "'" : "")).append('>').toString());
                {
                    // Each occurrence is drawn as a grouping; renderGroup sees max occurrence
                    // above 1 and writes the children without repeating the label.
                    renderGroup(writer, enchild);
                }
                writer.write("</td>");
            }
            writer.write("</tr>");
        }        
        
        writer.write("</table>");
    }
        
    protected String renderGroup(Writer writer, EntryNode fake) throws Exception {
        INode nd = fake.getNode();
        
        // The "/list" span id lets a partial redraw of a grouping replace just this block.
        String sRetSpanId = new StringBuffer().append(m_sWidgetPath).append("/list").append(fake.getExactPath()).toString();
        
        writer.write(new StringBuffer().append("<span id='").append(sRetSpanId).append("'>").toString());
        
        // Single groupings get a header with label and expand button; occurrences of a multi
        // grouping, or nodes without an INode, get only their children.
        if (nd != null && nd.getMaxOccurrence() <= 1) {
            // NOT MULTI
            renderGroupChildrenWithLabel(writer, fake);
        } else {
            renderGroupChildren(writer, fake);
        }
        
        writer.write("</span>");
        
        return(sRetSpanId);
    }
    
    /**
     * Chooses the window shown by the pager of a multi-occurrence grouping. On first build it
     * comes from the user setting; afterwards the pager's own window is reused so paging survives
     * redraws.
     */
    protected void renderMultiValuePager(Writer writer, EntryNode enpls, int iLstSize) throws Exception {
        int iWinStart;
        int iWinEnd;
                
        MultiPagerWidget pager = (MultiPagerWidget)m_hmPagers.get(enpls);
        
        // The window is chosen only when the pager is first built for this occurrence.
        if (pager == null) {
            pager = (MultiPagerWidget)buildWidget(new IWidget.WidgetName(WIDGET_PAGER, buildUID(enpls)));
            pager.setProperty(PROPERTY_ENTRY_NODE, enpls);
            pager.addAsyncListenerForProperty(this, MultiPagerWidget.PROPERTY_WINDOW);
            m_hmPagers.put(enpls, pager);
            
            switch (readMultiValueUserSetting()) {
                case SHOW_FIRST:
                    iWinStart = 0;
                    iWinEnd = 1;
                    break;
                case SHOW_ALL:
                    iWinStart = 0;
                    iWinEnd = iLstSize;
                    {
                        // in this case, we maybe have to show only the last x elements....
                        INode __indode = enpls.getNode();
                        // With SHOW_ALL, a node's occurrences-to-display count trims the window to
                        // the last items; for 7 occurrences and a count of 3 the window becomes
                        // 4..7. The values -1 and -2 leave all items shown.
                        if (__indode != null) {
                            int iLastElementDisplayed = __indode.getOccurrencesToDisplay();
                            if (iLastElementDisplayed != -1 && iLastElementDisplayed != -2) {
                                if (iLstSize - iLastElementDisplayed > 0) {
                                    iWinStart = iLstSize - iLastElementDisplayed;
                                }
                            }
                        }
                    }
                    break;
                case SHOW_LAST:
                    // On an empty list SHOW_LAST gives a start of -1, which the clamping below
                    // raises to 0.
                    iWinStart = iLstSize - 1;
                    iWinEnd   = iLstSize;
                    break;
                default: // default to SHOW_ALL
                    iWinStart = 0;
                    iWinEnd = iLstSize;
                    break;
            }
        } else {
            iWinStart = pager.getWindowStart();
            iWinEnd   = pager.getWindowEnd();
        }
        
        // Adjust out of "window" automagically. NOTE: MultiPagerWidget keeps the window size between [1..first...last..size]
        // so the IWS/IWE/IL should always be adjusted to make sense:
        //    "IWS:IWE:IL => 0:1:4" or   "IWS:IWE:IL => 1:4:4"
        int iWinEndBound = Math.min(iLstSize, iWinEnd);
        // Clamps the window into the list while keeping it at least one wide: start 5, end 9, size
        // 4 gives 3..4, and size 0 gives 0..1.
        int iWinStartBound = Math.max(0, Math.min(iWinEndBound - 1, iWinStart));
        int iWinEndBound2 = Math.max(iWinStartBound + 1, iWinEndBound);
        
        // The pager's max window size is the node's max occurrence, or 0 without an INode.
        pager.setProperty(MultiPagerWidget.PROPERTY_MAXWINDOWSIZE, (enpls.getNode() != null) ? enpls.getNode().getMaxOccurrence() : 0);
        
        pager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, iLstSize);
        pager.setWindow(iWinStartBound, iWinEndBound2);
        // The pager is visible only when there are at least two occurrences; the flag is passed as
        // the string "true" or "false".
        pager.setProperty(MultiPagerWidget.PROPERTY_VISIBLE, new StringBuffer().append(iLstSize > 1).toString());
        
        pager.render(writer, this);
    }
    
    protected void renderInheritOverride(Writer writer, EntryNode pkEntryNode) throws Exception {
        InheritOverrideButton iob = (InheritOverrideButton)m_hmInheritOverrideButtons.get(pkEntryNode);
        INode         pkINode = pkEntryNode.getNode();
        boolean       bMulti = (pkINode.getMaxOccurrence() > 1);
        boolean       bGrouping = pkINode.isGrouping();
        boolean       bOverriden = pkEntryNode.getUseOverriden();
        
        // The button is built once per EntryNode, so its initial state and enabled flag reflect
        // the node as it was at first render.
        if (iob == null) {
            iob = (InheritOverrideButton)buildWidget(new IWidget.WidgetName(WIDGET_INHERITOVERRIDEBUTTON, buildUID(pkEntryNode)));
            
            // A value with isReallyNullHackSet starts the button in inherited mode even if the
            // node claims to override.
            if (pkEntryNode.getValue().isReallyNullHackSet())
                bOverriden = false;
                
            iob.setProperty(InheritOverrideButton.PROPERTY_OVERRIDDEN, bOverriden);
            iob.setProperty(PROPERTY_ENTRY_NODE, pkEntryNode);
            
            // Read-only nodes and multi-occurrence non-grouping nodes get a disabled button.
            if (isReadOnly(pkEntryNode) || (!bGrouping && bMulti)) {
                iob.setProperty(InheritOverrideButton.PROPERTY_ENABLED, false);
            }
        
            iob.addAsyncListenerForProperty(this, InheritOverrideButton.PROPERTY_OVERRIDDEN);
            m_hmInheritOverrideButtons.put(pkEntryNode, iob);
        }

        iob.render(writer, this);
    }
    
    protected void renderMultiValueAdd(Writer writer, EntryNode entryNode, int iLstSize) throws Exception {
        // Built once per EntryNode; visibility is recomputed on every render because the list size
        // changes.
        ClickableImageWidget clickable = (ClickableImageWidget)m_hmAddButtons.get(entryNode);
        
        // add button only if it does not exist
        if (clickable == null) {
            MessageBundle.Image img = m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_ADD);
            
            clickable = (ClickableImageWidget)buildWidget(new IWidget.WidgetName(WIDGET_ADDBUTTON, buildUID(entryNode)));
            clickable.setProperty(ClickableImageWidget.PROPERTY_SRC, img.getSrc());
            clickable.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, "add");
            clickable.setProperty(PROPERTY_ENTRY_NODE, entryNode);
            clickable.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
            m_hmAddButtons.put(entryNode, clickable);
        }

        // set visibility...
        INode nd = entryNode.getNode();
        boolean bVisible = false;
        
        // Visible only for an editable multi-occurrence node below its limit; with max occurrence
        // 5 and 5 occurrences the button is hidden.
        if (nd.getMaxOccurrence() > 1 && !isAddDisabled(entryNode) && (iLstSize < nd.getMaxOccurrence())) {
           bVisible = true;
        }

        clickable.setProperty(IActionWidget.PROPERTY_VISIBLE, new StringBuffer().append(bVisible).toString());
        
        clickable.render(writer, this);
    }

    protected void renderMultiValueDel(Writer writer, EntryNode entryNode, int iLstSize) throws Exception {
        ClickableImageWidget clickable = (ClickableImageWidget)m_hmDelButtons.get(entryNode);
        
        if (clickable == null) {
            MessageBundle.Image img = m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_DELETE);
            
            clickable = (ClickableImageWidget)buildWidget(new IWidget.WidgetName(WIDGET_DELETEBUTTON, buildUID(entryNode)));
            clickable.setProperty(ClickableImageWidget.PROPERTY_SRC, img.getSrc());
            clickable.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, "del");
            clickable.setProperty(PROPERTY_ENTRY_NODE, entryNode);
            clickable.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
            m_hmDelButtons.put(entryNode, clickable);
        }

        // set visibility...
        boolean bVisible = false;
        
        // isDeleteDisabled returns true for an editable multi-occurrence node with no inherited
        // data; the button shows only then and only when more than one occurrence remains, so the
        // last one cannot be removed.
        if (isDeleteDisabled(entryNode) && iLstSize > 1) {
           bVisible = true;
        }

        clickable.setProperty(IActionWidget.PROPERTY_VISIBLE, new StringBuffer().append(bVisible).toString());

        clickable.render(writer, this);
    }
        
    protected void renderGroupChildren(Writer writer, EntryNode fake) throws Exception {
        INode nd     = fake.getNode();
        // Tabular layout needs an active tab whose view marks the node tabular.
        if (isTabular(nd))
            renderGroupChildrenTabular(writer, fake);
        else
            renderGroupChildrenNonTabular(writer, fake);
    }
    
    protected void renderGroupChildrenNonTabular(Writer writer, EntryNode fake) throws Exception {
        // each child renders its own label and controls
        writer.write("<table cellpadding=0 border=0 cellspacing=0 width=\"100%\">");
        
        // Children come ordered and filtered by the view and active tab, and without repeated node
        // ids.
        List plbLst = getChildrenForList(fake, m_ctgView);
        
        for (int i = 0; i < plbLst.size(); i++) {
            String sRowColor;
            // Odd indexes get ROWCOLOR_0 and even ones ROWCOLOR_1.
            if ((i % 2) != 0) {
                sRowColor = ROWCOLOR_0;
            } else {
                sRowColor = ROWCOLOR_1;
            }

            EntryNode enchild = (EntryNode)plbLst.get(i);

            writer.write(new StringBuffer().append("<tr bgcolor=").append(sRowColor).append('>').toString());
            {
                writer.write("<td colspan=4>");
                // Each child is a full-width row that recurses into renderEntryNode, so nested
                // groups and multi-values render inside it.
                renderEntryNode(writer, enchild);
                writer.write("</td>");
            }
            writer.write("</tr>");
        }
        
        writer.write("</table>");
    }
    
    protected void renderGroupChildrenTabular(Writer writer, EntryNode fake) throws Exception {
        writer.write("<table cellpadding=0 cellspacing=0 class=\"tplftfix1\">");        
        
        // Unlike the tabular multi-value table, every child returned here gets a header and a
        // cell, leaf or not.
        List plbLst = getChildrenForList(fake, m_ctgView);

        // header row
        writer.write("<tr>");
        // First row: one header cell per child spanning the two cells written for it in the second
        // row.
        for (int i = 0; i < plbLst.size(); i++) {
            EntryNode enchild = (EntryNode)plbLst.get(i);
            INode nd = enchild.getNode();
            
            // label
            writer.write(new StringBuffer().append("<td ").append(getCSSClassForEntryNode(enchild, "bgcolor='#dfdfdf'")).append(" style='border-bottom:1px solid " + INTERNAL_BORDERS + "; border-right:1px solid " + INTERNAL_BORDERS + "' ").append(getFocusIdStringForEntryNode(enchild)).append(" colspan=2>").toString());
            {
                renderAttributeName(writer, enchild.getNode(), false);
            }
            writer.write("</td>");
        }
        writer.write("</tr>");
        
        writer.write("<tr>");
        // Second row: the control cell and link cell of each child, in the same order as the
        // headers.
        for (int i = 0; i < plbLst.size(); i++) {
            EntryNode enchild = (EntryNode)plbLst.get(i);
            
            // cell
            renderTabularChildEntryNodeTD(writer, enchild);
        }
        writer.write("</tr>");
        
        writer.write("</table>");        
    }
    
    /**
  	Renders a grouping header (expand button and label) and, when expanded, its children.
*/
    protected void renderGroupChildrenWithLabel(Writer writer, EntryNode entryNode) throws Exception {
        // A node without an attribute type is spec-level and gets the dark spec header.
        String headerColor = (entryNode.getNode().getAttrType() == null)? SPECCOLOR_DARK :HEADERCOLOR_LIGHT;
        writer.write("<table cellpadding=0 cellspacing=0 class=\"tplft\">");

        writer.write(new StringBuffer().append("<tr bgColor='").append(headerColor).append("'>").toString());
        {
           writer.write("<td width='12'>");
           renderExpandButton(writer, entryNode);
           writer.write("</td>");

           writer.write("<td>");
           renderLabel(writer, entryNode);
           writer.write("</td>");
        }
        writer.write("</tr>");
       
        // Children are written only while expanded; the spacer column indents them under the
        // expand button.
        if (isExpanded(entryNode)) {
           // each child renders its own label and controls
           writer.write("<tr>");
           {
              writer.write("<td bgcolor='" + HEADERCOLOR_LIGHT + "' width='12'>");
              writer.write("<img src='/locales/en_US/images/rendering/spacer.gif' width=12 border=0>");
              writer.write("</td>");
              
              writer.write("<td bgcolor='#f0f0f0'>");
              renderGroupChildren(writer, entryNode);
              writer.write("</td>");
           }
           writer.write("</tr>");
        }
    
        writer.write("</table>\n");
    }
    
    /**
      Returns the first validation error of the EntryNode when the work entry failed validation, null otherwise.
    */
    protected ValidationError getEntryNodeValidationError(EntryNode entryNode) throws AustinException {
        // Errors are shown only while the holder's work-entry state is VALIDATION_FAILED;
        // otherwise every node reports none.
        if (m_wWorkEntryHolder.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE).equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db)) {
            EntryNodeValidationErrors enves = m_wWorkEntryHolder.getWorkEntry().getValidationErrors();
            // A work entry without an error set, or a node without errors, yields null; otherwise
            // the first listed error is returned.
            List errLst = (enves != null) ? enves.getErrorsFor(entryNode) : null;
            if (errLst != null && errLst.size() > 0) {
                return((ValidationError)errLst.get(0));
            }
        }
        return(null);
    }
    
    /**
      Renders the validation error marker for one EntryNode, with the error message as its title.
    */
    protected void renderValidationLabel(Writer writer, EntryNode entryNode) throws Exception {
        // Nothing is written for a node without a validation error.
        ValidationError ve = getEntryNodeValidationError(entryNode);
        
        if (ve != null) {
            writer.write("<font style=\"font-size:12pt;font-family:wingdings;color:red;\" valign=center>");
            {
             // The escaped error message goes in the title attribute, so it appears when hovering
             // over the mark.
             writer.write(new StringBuffer().append("<map title=\"").append(StringUtils.escapeForHTML(ve.toString(m_ctx))).append("\">").toString());
             {
                  writer.write("&#xD5;"); // the error mark using the 'wingding' font...
             }
             writer.write("</map>");
            }
            writer.write("</font>");
        }
    }
    
    /**
     * Builds the session key "specId:::nodeId", for example "3:::12". It depends only on the
     * INode, so every occurrence of a multi-value node shares one saved expand state.
     */
    protected String buildMapKey(EntryNode __enUID) throws AustinException {
        int iNodeId = -1;
        int iSpecId = -1;

        if (__enUID == null) {
            throw new AustinException("Unexpected null entryNode argument");
        }
            
        // Every failure inside, including the explicit ones, is rethrown as one AustinException
        // carrying the original message.
        try {
            INode    __nd = __enUID.getNode();
            ISpec    __sp = null;

            if (__nd == null) {
                throw new AustinException("Unexpected null entryNode Node");
            }
            
            iNodeId = __nd.getId();
            if (!Checks.isNodeIdValid(iNodeId)) {
                throw new AustinException("Invalid entryNode Node id");
            }
            
            __sp = __nd.getSpec();
            if (__sp == null) {
                throw new AustinException("Unexpected null entryNode Spec");
            }
            
            iSpecId = __sp.getId();
            if (!Checks.isSpecIdValid(iNodeId)) {
                throw new AustinException("Invalid entryNode Spec id");
            }
        } catch (Throwable e) {
            throw new AustinException(new StringBuffer().append("Exception getting entryNode's Node or Spec = ").append(e).toString());
        }
        
        // The spec id comes first, then the node id, joined with ":::".
        return(new StringBuffer().append(iSpecId).append(":::").append(iNodeId).toString());
    }
    
    protected HashMap getSessionMap()  {
       String sKey = SESSION_CACHE_KEY;
       HashMap hm = (HashMap)m_ctx.getSessionContext().getFromSession(sKey);
       // The map is created and stored on first use; later calls get it back from the session, so
       // puts on it change the saved state.
       if (hm == null) {
          hm = new HashMap();
          m_ctx.getSessionContext().saveIntoSession(sKey, hm);
       }

       return(hm);
    }

    protected void saveExpandSettingIntoSession(EntryNode en, boolean bVal) throws Exception {
       String sMapKey = buildMapKey(en);
       // Stored as a Boolean under the node's map key so a rebuilt button can start in this state.
       getSessionMap().put(sMapKey, new Boolean(bVal));
    }
    
    protected ExpandCollapseButton getExpandCollapseButton(EntryNode entryNode) throws Exception {
       ExpandCollapseButton ecb;
       HashMap hmSession = getSessionMap();
       
       String sMapKey = buildMapKey(entryNode);
       Object oPrevValue = hmSession.get(sMapKey);
        
        // Cached per EntryNode; the initial state is computed only when the button is first built.
        ecb = (ExpandCollapseButton)m_hmExpandButtons.get(entryNode);
        if (ecb == null) {
        	ecb = (ExpandCollapseButton)buildWidget(new IWidget.WidgetName(WIDGET_EXPANDBUTTON, buildUID(entryNode)));
            
            // get initial value
            boolean bIsRoot = entryNode.getNode().isRoot();
            // Depth is the number of '/' in the node path, so "/a/b" has depth 2 and is within
            // MAX_DEPTH_INITIALLY_SHOWN.
            int iNumChilds = StringUtils.countOccurences(entryNode.getPath(), "/");
            
            boolean bBelowMaxLevel = (iNumChilds <= MAX_DEPTH_INITIALLY_SHOWN);
            
            // Any value of the grouped-attribute setting other than "Collapsed"
            // (case-insensitive), including none, lets shallow groupings open.
            String uus = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.GROUPED_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE");
            boolean bPreDef = !"Collapsed".equalsIgnoreCase(StringUtils.checkString(uus));

        	// ---
            boolean bPrevState = false;
            
            // A saved session value is read as a boolean, with false when it cannot be parsed.
            if (oPrevValue != null) {
            	bPrevState = StringUtils.checkBoolean(new StringBuffer().append(oPrevValue).toString(), false);
            }
            
        	// expand the root, and groupings up to the max depth unless the user prefers them collapsed
        	boolean bVal;
        	// A saved state wins; otherwise the root opens and other groupings open only within
        	// the depth limit and when the setting allows it.
        	if (oPrevValue != null) {
        	    // show session prev value so that the state does not flip-flop after add/edits every so often...
        		bVal = bPrevState;
        	} else {
        	    // by default
        		bVal = false;

        		if (bIsRoot) {
        		    bVal = true;
        		} else {
            		if (bBelowMaxLevel) {
                		if (bPreDef) {
                    		bVal = true;                			
                		}
            		}
        		}
        	}

        	// ---
            ecb.setProperty(PROPERTY_ENTRY_NODE, entryNode);
        	ecb.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, bVal);
        	ecb.addAsyncListenerForProperty(this, ExpandCollapseButton.PROPERTY_EXPANDED);

            // The root's label gets the spec font colour so it stays readable on the dark spec
            // header.
            if (bIsRoot) {
                ecb.setProperty(PostbackWidget.PROPERTY_LABELCOLOR_OUT, FONTCOLOR_SPEC);
            }
        	
        	// The button's state is read back next and written to the session, keeping the two in
        	// step, so a later rebuild after the caches are cleared starts in the same state.
        	m_hmExpandButtons.put(entryNode, ecb);
        }

        // Reads the current state, which may differ from the initial value after the user toggled
        // it.
        boolean bVal = ecb.getPropertyAsBoolean(PROPERTY_EXPANDED);

        // synchro between arrays, or else things can get messed up on the next trip
        hmSession.put(sMapKey, new Boolean(bVal));
        
        return(ecb);
    }
    
    /**
     * Creating the button here also records its state in the session.
     */
    protected void renderExpandButton(Writer writer, EntryNode entryNode) throws Exception {
        ExpandCollapseButton ecb = getExpandCollapseButton(entryNode);
        
        ecb.render(writer, this);
    }

    /**
     * Passes no EntryNode; tabular headers use this form, so no focus id or validation mark is
     * attached through it.
     */
    protected void renderAttributeName(Writer writer, INode nd, boolean bWidth) throws Exception {
        renderAttributeName(writer, nd, null, bWidth);
    }
    
    protected void renderAttributeName(Writer writer, INode nd, EntryNode entryNode, boolean bWidth) throws Exception {
        // A node without an attribute type is spec-level: bold name plus a clickable icon of its
        // spec instead of the attribute table.
        if (nd.getAttrType() == null) {
            // spec level node: bold name and spec icon
            writer.write("&nbsp;");
            writer.write(new StringBuffer().append("<b>").append(StringUtils.escapeForHTML(nd.getEntryNodeDisplayName(m_ctx))).append("</b>").toString());
            writer.write("&nbsp;");
            writer.write(getIconForSpec(nd));
            writer.write("&nbsp;");
        } else {
            // When bWidth is set the table gets a width from computeLabelWidth with the
            // ATTRIB_WIDTH base.
            writer.write(new StringBuffer().append("<table cellpadding=0 ").append(bWidth ? new StringBuffer().append("width=").append(computeLabelWidth(nd, "ATTRIB_WIDTH")).toString() : "").append(" class='attrlbl'>").toString());
            {
            	// A highlighted grouping gets a grey header-style cell carrying the focus id;
            	// other nodes get a plain cell.
            	if (getFocusIdStringForEntryNode(entryNode) != "" && nd.isGrouping()) {
            		writer.write(new StringBuffer().append("<tr><td ").append(getCSSClassForEntryNode(entryNode, "bgcolor='#dfdfdf'")).append(" style='border-bottom:1px solid " + INTERNAL_BORDERS + "; border-right:1px solid " + INTERNAL_BORDERS + "' ").append(getFocusIdStringForEntryNode(entryNode)).append(" colspan=2>&nbsp;").toString());
            	} else {
            		writer.write("<tr><td>&nbsp;");
            	}
                writer.write(StringUtils.escapeForHTML(nd.getEntryNodeDisplayName(m_ctx)));
                writer.write("&nbsp;&nbsp;");
                renderValidationLabel(writer, entryNode);
                writer.write("&nbsp;");
                writer.write(nd.getHTMLForAttributes(m_ctx));
                writer.write("&nbsp;</td>");
                
                // attribute type icon, when the user setting asks for it
                if (nd.getAttrType() != BasicTypeEnum.GROUPING_ENUM) {
                    String sVal = StringUtils.checkString(
                        m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ATTRIB_DISPLAY_TYPE_ENUM.db, "DEFAULT_INSTANCE")
                        , "");
                
                    // The attribute type icon appears only for non-grouping types and only when
                    // the display-type user setting is exactly "true".
                    if (sVal.equals("true")) {
                        writer.write("<td width='26'>");
                        writer.write(NodeView.getAttrTypeImg(m_ctx, nd));
                        writer.write("&nbsp;</td>");
                    }
                } else {
                    writer.write("");
                }
            }
            writer.write("</tr></table>");
        }
    }
    
    /**
     * Writes a help link cell only when help text is not always shown and the node has a help URL.
     */
    protected void renderHelpLinkTD(Writer writer, EntryNode entryNode) throws Exception {
        INode nd = entryNode.getNode();
        
        if (!alwaysShowHelpText()) {
            if (nd.getHelpURL() != null) {
                writer.write("<td align=right>");
                writer.write(getHelpLink(entryNode));
                writer.write("&nbsp;");
                writer.write("</td>");
            }
        }
    }
    
    /**
    Renders the inheritance cells for a leaf node:
    
       1. not overridden -> inheritance path cell and inheritance source cell
       2. overridden -> reverse inheritance cell when the node is shared, has inheritance defined and a local value
    */
    protected void renderInheritInfoTDs(Writer writer, EntryNode entryNode) throws Exception {
        // Groupings carry no value of their own, so they get no inheritance cells.
        if (entryNode.getNode().isGrouping()) {
            // no inherit override for grouping nodes
            return;
        }
        
        // A node using its inherited value gets the path and source cells; an overriding node gets
        // at most the reverse-inheritance cell.
        if (!entryNode.getUseOverriden()) {
             // 1. path button
            writer.write("<td align=right>");
            writer.write(getButtonForInheritancePath(entryNode));
            writer.write("");
            writer.write("</td>");
            
            // 2. source button
            writer.write("<td align=right>");
            writer.write(getButtonForInheritanceSource(entryNode));
            writer.write("");
            writer.write("</td>");
            
        } else {
            // The reverse-inheritance button needs all four: inheritance defined on the container,
            // a shared node, inheritance defined for this node id, and a local value.
            if (!entryNode.getEntry().getContainer().hasInheritanceDefined()
                || !entryNode.getNode().isSharedNode()
                || !entryNode.getEntry().getContainer().isInheritanceDefinedForNodeId(entryNode.getId())
                || !entryNode.hasLocalizedValue()
                )
            {
                writer.write("");
            } else {
                // shows the reverse inheritance button
                writer.write("<td align=right>");
                writer.write(getButtonForReverseInheritance(entryNode));
                writer.write("");
                writer.write("</td>");
            }
        }
    }

    protected void renderInheritOverrideTD(Writer writer, EntryNode entryNode) throws Exception {
        renderInheritOverrideTD(writer, entryNode, true);
    }
    
    /**
     * The cell is written only for non-grouping nodes that have an inherited value; bRight chooses
     * right alignment, and the tabular renderer passes false.
     */
    protected void renderInheritOverrideTD(Writer writer, EntryNode entryNode, boolean bRight) throws Exception {
        if (entryNode.getNode().isGrouping()) {
            // no inherit override for grouping nodes
            return;
        }
        
        // Nodes with no inherited value get no cell at all, so table cell counts vary between
        // nodes.
        if (entryNode.hasInheritedValue()) {
            if (bRight) {
                writer.write("<td align=right>");
            } else {
                writer.write("<td>");
            }
            renderInheritOverride(writer, entryNode);
            writer.write("&nbsp;");
            writer.write("</td>");
        }
    }
    
    /**
     * Builds the argument list for the client AttrOptions.showMenu call: ids of the entry, its
     * container and version, inheritance source details, menu flags and a tab index in the
     * source's default view.
     */
    protected void renderAttributeMenuTD(Writer writer, EntryNode entryNode) throws Exception {
        INode nd = entryNode.getNode();
        
        ICatalog      parentCatalog = null;
        ICategoryTree parentCategoryTree = null;
        
        boolean    bGrouping = nd.isGrouping();
        // Category entries do not get the inherits flag set further below.
        boolean    bCategory = (entryNode.getEntry() instanceof ICategory);
        
        int        iParameter      = -1;
        int        iParameter2     = -1;
        
        boolean    bParameter2 = false;
        
        String     sParameter4 = "";
        String     sParameter2 = "";
        int     iParameter5 = -1;
        
        // The inheritance arguments keep their -1 or empty defaults when the node has no inherited
        // value.
        if (entryNode != null) {
            InheritanceValue iv = entryNode.getInheritedValue();
            if (iv != null) {
                ISpec spNodeDef = null;
                INode ndByName = null;
                
                // The encoded "nodeId|containerId|kind" string from getButtonForInheritancePath,
                // empty for categories.
                sParameter2 = new StringBuffer().append(getButtonForInheritancePath(entryNode)).toString();
                iParameter  = iv.getEntryId();
                iParameter2 = iv.getContainerId();
                bParameter2 = iv.isContainerCatalog();                  
                
                // A catalog source reads the catalog and its spec; a category-tree source reads
                // the tree, its spec and the source category.
                if (bParameter2) {
                    parentCatalog = m_ctx.getCatalogMgr().getCatalogByIdVersion(iParameter2, 999999999);
                    spNodeDef = m_ctx.getCatalogMgr().getSpecById(parentCatalog.getSpecId());
                    if (spNodeDef != null) {
                        // The node is looked up as "specName/relativePath" in the source's primary
                        // spec; for example spec "Shoes" and relative path "size" give
                        // "Shoes/size".
                        ndByName = spNodeDef.getINode(new StringBuffer().append(spNodeDef.getName()).append('/').append(nd.getRelativePath()).toString());
                    }
                    
                    // If the primary spec lacks the path, the catalog's category specs are tried
                    // in order and the loop stops at the first one containing it.
                    if (ndByName == null) {
                        String[][] secondarySpecs = parentCatalog.getCategorySpecs();
                        for (int i = 0; i < secondarySpecs.length ; i++) {
                            spNodeDef = m_ctx.getCatalogMgr().getSpecById(Integer.parseInt(secondarySpecs[i][0]));
                            if (spNodeDef != null && spNodeDef.getINode(new StringBuffer().append(spNodeDef.getName()).append('/').append(nd.getRelativePath()).toString()) != null) {
                                break;
                            }
                        }
                    }
                    
                } else {
                    // The category tree and its spec are read the same way, and the source
                    // category is loaded by its entry id.
                    parentCategoryTree = m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(iParameter2, 999999999);
                    spNodeDef = m_ctx.getCatalogMgr().getSpecById(parentCategoryTree.getSpecId());
                    Category ctrentity = null;
                    ctrentity = Category.getById(m_ctx, (CategoryTree)parentCategoryTree, iParameter, false, false);
                    
                    if (spNodeDef != null) {
                        ndByName = spNodeDef.getINode(new StringBuffer().append(spNodeDef.getName()).append('/').append(nd.getRelativePath()).toString());
                    }
                    // For categories a secondary spec matches only when it contains the path and
                    // the source category has a value at that path.
                    if (ndByName == null) {
                        String[][] secondarySpecs = ((CategoryTree)parentCategoryTree).getSecondarySpecs();
			            for (int i = 0; i < secondarySpecs.length ; i++) {
                            spNodeDef = m_ctx.getCatalogMgr().getSpecById(Integer.parseInt(secondarySpecs[i][0]));
			                if (spNodeDef != null && spNodeDef.getINode(new StringBuffer().append(spNodeDef.getName()).append('/').append(nd.getRelativePath()).toString()) != null
			                && ctrentity.getAttributeValueUsingPath(new StringBuffer().append(spNodeDef.getName()).append('/').append(nd.getRelativePath()).toString()) != null) {
			                    break;
			                }
			            }
			        }
                }
                ICtgView v = null;
                CatalogViewEnum cve = null;
                
                // The default view kind follows the container type of the holder's single view:
                // item edit for catalogs, category edit otherwise.
                if (m_wWorkEntryHolder.getSingleView().getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM) {
                    cve = CatalogViewEnum.ITEM_EDIT_ENUM;
                } else {
                    cve = CatalogViewEnum.CATEGORY_EDIT_ENUM;
                }
                // The key includes the source container id, so each catalog or category tree has
                // its own cached default view, e.g. "EntryNodeWidget::viewforctg:42".
                String idCacheKey = null;
                if (bParameter2) {
                    idCacheKey = new StringBuffer().append("EntryNodeWidget::viewforctg:").append(parentCatalog.getId()).toString();
                } else {
                    idCacheKey = new StringBuffer().append("EntryNodeWidget::viewforctr:").append(parentCategoryTree.getId()).toString();
                }
                
                // use the session cache
                v = (ICtgView)m_ctx.getSessionContext().getFromShortTermCache(idCacheKey);
                // The default view is loaded once and kept in the short-term cache for later
                // menus.
                if (v == null) {
                    if (bParameter2) {
                        v = m_ctx.getCtgViewMgr().getDefault(parentCatalog, cve);
                    } else {
                        v = m_ctx.getCtgViewMgr().getDefault(parentCategoryTree, cve);
                    }
                    m_ctx.getSessionContext().putInShortTermCache(idCacheKey, v);
                }
                
                // The tab index is that of the first tab containing the node, 0 when no tab
                // contains it, and stays -1 when the view has no tabs.
                ArrayList tabs = v.getTabs();
                if ((tabs != null) && (tabs.size() > 0)) {
                    iParameter5 = 0;
                    for (int i = 0; i< tabs.size(); i++) {
                        if (((CtgTab)tabs.get(i)).doesTabContainNodeId(nd.getId())) {
                            iParameter5 = i;
                            break;
                        }
                    }
                }
                // The path in the source spec drops the first segment of the exact path and
                // prefixes the spec name: "/root/a/b" becomes "Spec/a/b".
                if (spNodeDef != null) {
                    sParameter4 = entryNode.getExactPath().substring(1);
                    sParameter4 = new StringBuffer().append(spNodeDef.getName()).append('/').append(sParameter4.substring(sParameter4.indexOf('/') + 1)).toString();
                }
            }
        }
        // The top widget path without its leading character names the popup windows opened from
        // the menu.
        String sTopWidget = getTopWidget().getWidgetPath().substring(1);
        String sTracker   = "bCloseOnExit";
        // The path of the control's text property, built the same way getAttrCtrl registers it, so
        // the menu can address the control.
        String sAttrVal   = StringUtils.concatPath(
            StringUtils.concatPath(
                getWidgetPath(), new StringBuffer().append(CTRL).append(buildUID(entryNode)).toString()
                )
            , CTRL_TEXT);
        // A null help URL is appended as the text "null".
        String sHelpUrl = new StringBuffer().append(nd.getHelpURL()).toString();

        boolean bInherits = false;
        boolean bOverride = false;
        boolean bRevInherit = false;
        boolean bHelpLink = false;
        boolean bNonEmptyAttr = false;
        
        // Groupings leave every flag false.
        if (bGrouping) {
            
        } else {
            // A non-overriding node offers override, and inherit too when it is not a category
            // entry.
            if (!entryNode.getUseOverriden()) {
                if (!bCategory) {
                    bInherits = true;
                }
                bOverride= true;
            } else {
                // Overriding nodes get reverse inheritance under the same four conditions
                // renderInheritInfoTDs uses.
                if (!entryNode.getEntry().getContainer().hasInheritanceDefined()
                    || !entryNode.getNode().isSharedNode()
                    || !entryNode.getEntry().getContainer().isInheritanceDefinedForNodeId(entryNode.getId())
                    || !entryNode.hasLocalizedValue()
                ) {
                    bRevInherit = false;
                } else {
                    bRevInherit = true;
                }
            }
        }
        
        if (!alwaysShowHelpText()) {
            if (nd.getHelpURL() != null) {
                bHelpLink = true;
            }
        }
        
        // Only editable string attributes may get the non-empty flag.
        if (nd.getAttrType() == BasicTypeEnum.STRING_ENUM) {
            if (!isReadOnly(entryNode)) {
                // && binds tighter than ||, so the flag is set when neither the node nor the
                // container has inheritance defined, or when the node overrides.
                if (!entryNode.getEntry().getContainer().isInheritanceDefinedForNodeId(entryNode.getId())
                    && !entryNode.getEntry().getContainer().hasInheritanceDefined() || entryNode.getUseOverriden()) {
                    bNonEmptyAttr = true;
                } else {
                    bNonEmptyAttr = false;
                }
            }
        }

        // URL attributes get their own flag so the client menu can offer URL actions.
        boolean bIsUrl = false;        
        if (nd.getAttrType() == BasicTypeEnum.URL_ENUM) {
            bIsUrl = true;
        } 
        
        // groupings get no attribute menu
        if (! bGrouping && (entryNode != m_pkEntryNodeNoMenu)) {
            // Groupings and the node set through PROPERTY_ENTRY_NODE_NO_MENU get no menu; the
            // argument order below must match the client function's parameters.
            writer.write("<td><img src=\"/locales/en_US/images/rendering/attr_level_menus.gif\" class=\"attropts\"");
            writer.write(new StringBuffer()
                .append(" onclick=\"AttrOptions.showMenu(")
                .append(entryNode.getId()).append(", ")
                .append(entryNode.getEntry().getContainerId()).append(", ")
                .append(entryNode.getEntry().getId()).append(", ")
                .append(entryNode.getEntry().getVersionId()).append(", ")
                .append(iParameter).append(", ")
                .append(iParameter2).append(", ")
                .append(bCategory).append(", ")
                .append(bParameter2).append(", '")
                .append(StringUtils.escapeForJS(sTopWidget)).append("', '")
                .append(StringUtils.escapeForJS(sTracker)).append("', '")
                .append(StringUtils.escapeForJS(sParameter2)).append("', '")
                .append(StringUtils.escapeForJS(sAttrVal)).append("', '")
                .append(StringUtils.escapeForJS(sHelpUrl)).append("', ")
                .append(bInherits).append(", ")
                .append(bOverride).append(", ")
                .append(bRevInherit).append(", ")
                .append(bHelpLink).append(", ")
                .append(bNonEmptyAttr).append(", ")
                .append(bIsUrl).append(", '")
                .append(StringUtils.escapeForJS(sParameter4)).append("','")
                .append(iParameter5).append("');\"")
                .toString()
            );
            writer.write(">&nbsp;&nbsp;</td>");
        }
    }
    
    /**
     * A spell-check cell is written only for editable string attributes.
     */
    protected void renderSpellCheckTD(Writer writer, EntryNode entryNode) throws Exception {
        INode nd = entryNode.getNode();
        
        // getSpellCheckBtn returns JavaScript that runs the client spell checker on the control's
        // text element.
        if (nd.getAttrType() == BasicTypeEnum.STRING_ENUM) {
            if (!isReadOnly(entryNode)) {
                writer.write("<td align=right>");
                writer.write(getSpellCheckBtn(entryNode));
                writer.write("&nbsp;");
                writer.write("</td>");
            }
        }
    }
    
    /**
     * Writes the add, delete or pager cells that sit next to a multi-occurrence node's label,
     * chosen by leaf and tabular state.
     */
    protected void renderMultiOccurencesControlsInLabelTDs(Writer writer, EntryNode entryNode) throws Exception {
        INode  nd = entryNode.getNode();
        
        boolean bMulti = (nd.getMaxOccurrence() > 1);
        boolean bTabular = isTabular(nd);
        boolean bLeaf = isNodeLeaf(nd);
        
        // Single-occurrence nodes get none of these cells.
        if (bMulti) {                
            EntryNode entryNodeParent = entryNode.getParent();
            
            // multi leaf => add/delete buttons
            // multi NOT leaf NOT tabular => add/pager buttons in two cells next to the "label".
            // multi NOT leaf AND tabular => nothing here
            List lst                   = getChildrenForMultiValue(entryNodeParent, nd);
            // The list size drives the visibility of add and delete and the pager window.
            int  iLstSize              = lst.size();
    
            // Multi leaves get add and delete for this occurrence; non-tabular multi groupings get
            // add and pager on the first occurrence; tabular ones get nothing here, since their
            // rows carry the buttons.
            if (bLeaf) {
                // multi leaf
                writer.write("<td align=right>");
                renderMultiValueAdd(writer, entryNode, iLstSize);
                writer.write("&nbsp;");
                writer.write("</td>");
                
                writer.write("<td align=right>");
                renderMultiValueDel(writer, entryNode, iLstSize);
                writer.write("&nbsp;");
                writer.write("</td>");
            } else {
                // multi NOT leaf
                if (!bTabular) {
                    // multi NOT leaf, NON-tabular
                    EntryNode entryNodeToShowLabel = getChildForMultiValue(entryNodeParent, nd);
                    // next to the label (when there is one)
                    writer.write("<td>");
                    renderMultiValueAdd(writer, entryNodeToShowLabel, iLstSize);
                    writer.write("&nbsp;");
                    writer.write("</td>");
                
                    writer.write("<td>");
                    renderMultiValuePager(writer, entryNodeToShowLabel, iLstSize);
                    writer.write("</td>");
                }
            }
        }
    }
    
    /**
      Table structure is: <table><tr><td>label</td><td>inherit/override</td><td>multi-occurrence controls</td><td>attribute menu</td></tr></table>
   */
    protected void renderLabel(Writer writer, EntryNode entryNode) throws Exception {
        INode         nd = entryNode.getNode();
        
        boolean     bleaf = isNodeLeaf(nd);
        boolean     bgrou = nd.isGrouping();
        boolean     bCategory = entryNode.getEntry() instanceof ICategory;
        
        // Leaf labels get a fixed width from computeLabelWidth so label columns line up across
        // nested groups.
        writer.write(new StringBuffer().append("<table cellpadding=0 cellspacing=0 class=\"attrlbl\" ").append(bleaf ? new StringBuffer().append("width=").append(computeLabelWidth(nd, "LABEL_WIDTH")).toString() : "").append(">\n").toString());
        writer.write("<tr>");
        {
            // label
            writer.write("<td class='attrnme'>");
            renderAttributeName(writer, nd, entryNode, bleaf);
            writer.write("</td>");
            
            // Cells follow a fixed order: name, inherit/override, multi-occurrence controls,
            // attribute menu; each may be omitted for a node.
            renderInheritOverrideTD(writer, entryNode);
            
            // multi-occurence
            renderMultiOccurencesControlsInLabelTDs(writer, entryNode);
            
            // Also builds the menu that the user opens on the label.
            renderAttributeMenuTD(writer, entryNode);
        }
        writer.write("</tr>");
        writer.write("</table>");
    }
    
    /**
     * The RelationshipWidget is built once per EntryNode; its holder, node and change script are
     * set only at that point.
     */
    protected RelationshipWidget getRelationshipWidget(EntryNode entryNode, String sOnchangeJs) throws Exception {
    	RelationshipWidget entry = (RelationshipWidget)m_hmCtrlWidgets.get(entryNode);
        // Later calls return the cached widget with whatever change script it was given first.
        if (entry == null) {
            entry = (RelationshipWidget)buildWidget(new IWidget.WidgetName(WIDGET_RELATION, buildUID(entryNode)));
            entry.setProperty(RelationshipWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
            entry.setProperty(RelationshipWidget.PROPERTY_ENTRY_NODE, entryNode);
            entry.setProperty(RelationshipWidget.PROPERTY_ONCHANGE, sOnchangeJs);
            m_hmCtrlWidgets.put(entryNode, entry);
        }
        
        return(entry);
    }

    /**
     * Returns the cached AttrCtrl for the node, building it on first use with its id, event
     * handlers and help text, and rebinding it to the node on every call.
     */
    protected AttrCtrl getAttrCtrl(EntryNode entryNode, String sOnchangeJs) throws AustinException {
        String        sControlPath;
        INode         nd;
        
        AttrCtrl    ctrl = (AttrCtrl)m_hmCtrls.get(entryNode);
        // Handlers, unique id and property-path registration happen only when the control is first
        // built.
        if (ctrl == null) {
            nd = entryNode.getNode();
            // The same path is used as the control's unique id and as the prefix of the property
            // keys routed back through _setProperty.
            sControlPath = CTRL + buildUID(entryNode);
            
            ctrl = buildAttrCtrl(entryNode);
            // In-main is set here and again after the block, so a cached control reflects the
            // renderer's current state.
            boolean __bMain = m_rend.isInMain();
            ctrl.setProperty(CTRL_IN_MAIN, new Boolean(__bMain));
            ctrl.setProperty(CTRL_UNIQUEID, StringUtils.concatPath(getWidgetPath(), sControlPath));
            
            // Change, key-press and paste all run the same script, so typing or pasting marks the
            // entry dirty as soon as it happens.
            ctrl.setProperty("onchange", sOnchangeJs);
            ctrl.setProperty("onkeypress", sOnchangeJs);
            ctrl.setProperty("onpaste", sOnchangeJs);
            
            // Focusing the control records the single-value span id as the client's active element
            // name.
            String sFocusSetExp = new StringBuffer().append(m_sWidgetPath).append("/singleValue").append(entryNode.getExactPath()).toString();
            ctrl.setProperty("onfocus", new StringBuffer().append("g_rend.m_sActiveElementName='").append(sFocusSetExp).append("';").toString());
            ctrl.setProperty(CTRL_HELPTEXT, nd.getHelpURL());
            
            // control path
            m_hmCtrlPropEntryNodes.put(StringUtils.concatPath(sControlPath, CTRL_TEXT), entryNode);
            // Together with the puts beside it, registers the five property paths a control can
            // post, so _setProperty maps any of them back to this EntryNode.
            m_hmCtrlPropEntryNodes.put(StringUtils.concatPath(sControlPath, CTRL_DATE), entryNode);
            m_hmCtrlPropEntryNodes.put(StringUtils.concatPath(sControlPath, CTRL_VALUE), entryNode);
            m_hmCtrlPropEntryNodes.put(StringUtils.concatPath(sControlPath, CTRL_SELECTED_VALUE), entryNode);
            m_hmCtrlPropEntryNodes.put(StringUtils.concatPath(sControlPath, CTRL_CHECKED), entryNode);
            
            m_hmCtrls.put(entryNode, ctrl);
        }
        // Refreshed on every call, since the renderer's in-main state can change between renders.
        boolean __bMain = m_rend.isInMain();
        ctrl.setProperty(CTRL_IN_MAIN, new Boolean(__bMain));
        // Bound on every call so a cached control shows the node's current value.
        ctrl.bind(entryNode);
        
        return(ctrl);
    }

    /**
    A dummy Form is provided since the control requires one; it is never submitted.
    */
    protected AttrCtrl buildAttrCtrl(EntryNode entryNode) throws AustinException {
    	INode        nd;

        // The control is built in edit view for the node's attribute type against the current
        // container.
        nd = entryNode.getNode();
        
        return(
            new AttrCtrl(m_ctx
            , new Form(m_ctx, "dummy")
            , "", nd,
            false, HTMLWidget.EDIT_VIEW, nd.getAttrType(), m_container, false));
    }
    
    /**
     * Starts at 200 for ATTRIB_WIDTH and 300 otherwise, then subtracts 19 for each
     * multi-occurrence and 13 for each single grouping, period or spec-level node from this node
     * up through its parents.
     */
    protected int computeLabelWidth(INode nd, String kind) throws Exception {
        int startWidth;
        
        // The kind is compared by reference, and callers pass the string literals directly.
        if (kind == "ATTRIB_WIDTH") {
            startWidth = 200;
        } else {
            startWidth = 300;
        }
        
        int ret = startWidth;
        
        // indent for every enclosing grouping
        while (nd != null) {
        	// For a leaf under a single grouping whose parent is a single spec-level node, a
        	// LABEL_WIDTH gives 300 - 13 - 13 = 274.
        	if (nd.isGrouping()
        		|| (nd.getAttrType() == BasicTypeEnum.PERIOD_ENUM)
        		|| (nd.getAttrType() == null)) {
	            if (nd.getMaxOccurrence() > 1) {
	                ret -= 19;
	            } else {
	                ret -= 13;
	            }
	           }
	        // The walk ends after the top node, whose parent is null.
	        nd = nd.getParent();
        }

        return(ret);
    }
    
    /**
     * Returns the first child of the parent whose node id matches, in the parent's child order, or
     * null when none matches.
     */
    protected EntryNode getChildForMultiValue(EntryNode entryParent, INode nd)
        throws AustinException
    {
        // Occurrences of a multi-value node share one INode id, so the first match is the first
        // occurrence.
        ArrayList alst = entryParent.getChildren();
    
        int iId = nd.getId();
        for (Iterator it = alst.iterator(); it.hasNext();) {
            EntryNode entnd = (EntryNode)it.next();
        
            INode nodenode = entnd.getNode();
            
            // Matching by id, not by object, collects every occurrence of the same INode.
            if (nodenode.getId() == iId) {
                return(entnd);
            }
        }

        return(null);
    }
    
    /**
     * Returns every child of the parent with the node's id, in child order; the list is empty when
     * none match.
     */
    protected List getChildrenForMultiValue(EntryNode entryParent, INode nd)
        throws AustinException
    {
        ArrayList alst = null;
    
        List mempLst = new ArrayList();
    
        alst = entryParent.getChildren();
    
        int iId = nd.getId();
        for (Iterator it = alst.iterator(); it.hasNext();) {
            EntryNode entnd = (EntryNode)it.next();
        
            INode nodenode = entnd.getNode();
            
            // Occurrences are kept in the parent's order, which is also their pager order.
            if (nodenode.getId() == iId) {
                mempLst.add(entnd);
            }
        }

        return(mempLst);
    }
    
    /**
      Returns the children of the EntryNode to render, ordered by the view when there is one, without the
      node to skip, hidden nodes and repeated node ids.
    */
    protected List getChildrenForList(EntryNode entryNode, ICtgView ctgView) throws AustinException {
        List mempLst = null;
        ArrayList alst = null;
    
        if (entryNode == null)
            return(new ArrayList());
        
        mempLst = new ArrayList();
    
        // Entries without an INode list their raw children; others use the spec-driven display
        // list.
        if (entryNode.getNode() == null) {
            alst = entryNode.getChildren();
        } else {
    		alst = entryNode.getChildrenForSpecDrivenDisplay();
        }

        // With a view, children are reordered for the active tab, or with the fixed argument 7
        // when no tab is active.
        if (ctgView != null) {      
			if (m_iActiveViewTab == -1) {
				alst = ctgView.orderAttribsAsEntryNodes(alst, 7);
			} else {
				alst = ctgView.orderAttribsAsEntryNodesForTab(alst, m_iActiveViewTab);
			}
        }
    
        // Node ids already added are tracked as strings so each INode appears once; multi-value
        // renderers then fetch all its occurrences through getChildrenForMultiValue.
        HashSet allset = new HashSet();
        for (int i = 0; i < alst.size(); i++) {
            EntryNode entnd = (EntryNode)alst.get(i);
            
            INode     nodenode = entnd.getNode();
            
            // The node to skip, repeated node ids and hidden nodes are dropped; the first
            // occurrence of each id is the one kept.
            if ((entnd == m_entryNodeToSkip) || allset.contains(""+nodenode.getId()) || nodenode.isHidden()) {
                // skipped
            } else {
                mempLst.add(entnd);

                // remember the node ids already added
                allset.add(""+nodenode.getId());
            }
        }

        return mempLst;
    }

    /**
     * The element id is the control's text property path, the same string getAttrCtrl registers.
     */
    protected String getSpellCheckBtn(EntryNode entnd) throws AustinException {
        String s = StringUtils.concatPath(StringUtils.concatPath(getWidgetPath(), CTRL+buildUID(entnd)), CTRL_TEXT);
        String __s2 = "";
        // The trailing "return false" keeps the click from triggering the element's default
        // action.
        return new StringBuffer().append("getFunctionByName(\"spellCheckFormInput\")(getElement(\"").append(s).append("\")); return false;").toString();
    }

    /**
     * Builds a click handler that opens the node's help URL in a popup tied to the control's text
     * element.
     */
    protected String getHelpLink(EntryNode entnd) throws AustinException {
        String s = StringUtils.concatPath(StringUtils.concatPath(getWidgetPath(), CTRL+buildUID(entnd)), CTRL_TEXT);
        INode nd = entnd.getNode();
        String helpURL = nd.getHelpURL();
		// A null help URL is passed as the text "null" after JavaScript escaping.
		return new StringBuffer().append("getFunctionByName(\"popup_help_text_url\")(\"").append(StringUtils.escapeForJS(String.valueOf(helpURL))).append("\", \"").append(s).append("\"); return false;").toString();
    }

    /**
     * Maps the multi-valued display setting to a pager mode: "First" and "Last" (any case) pick
     * those modes, and anything else, including no value, shows all.
     */
    protected int readMultiValueUserSetting() throws AustinException {
        String sVal = m_ctx.getSecurityContext().getUserSettingValue(
            UserSettingEnum.MULTIVALUED_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE");
        
        // checkString is applied before comparing, so a missing setting falls through to SHOW_ALL.
        if ("First".equalsIgnoreCase(StringUtils.checkString(sVal))) {
            return(SHOW_FIRST);
        } else if ("Last".equalsIgnoreCase(StringUtils.checkString(sVal))) {
            return(SHOW_LAST);
        } else {
            return(SHOW_ALL);
        }
    }
    
    /**
     * Help text is always shown only when the setting is exactly "Yes"; the comparison is
     * case-sensitive.
     */
    protected boolean alwaysShowHelpText() throws AustinException {
        String sVal = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ALWAYS_DISPLAY_HELP_TEXT_ENUM.db, "DEFAULT_INSTANCE");

        // Other values keep the help link cells and menu flag.
        return("Yes".equals(sVal));
    }
    
    /**
     * The holder's UID names the per-node widgets and control paths, so these stay unique per
     * EntryNode.
     */
    protected String buildUID(EntryNode entnd) {
        return(m_wWorkEntryHolder.getUID(entnd));
    }
    
    /**
     * For INodes the path itself serves as the UID.
     */
    protected String buildUID(INode inode) {
        return(inode.getPath());
    }
 
    /**
     * A leaf has an attribute type that is neither grouping nor period; a null node or a null type
     * is not a leaf.
     */
    protected boolean isNodeLeaf(INode inode) throws AustinException {
        boolean bleaf = false;
        
        if (inode != null) {
            // Period attributes are grouped like groupings even though they have an attribute
            // type.
            if ((inode.getAttrType() != null) 
                && (inode.getAttrType() != BasicTypeEnum.GROUPING_ENUM)
                && (inode.getAttrType() != BasicTypeEnum.PERIOD_ENUM)
			) {
                bleaf = true;
            }
        }
        
        return (bleaf);       
    }

    /**
     * Tabular layout applies only with an active tab and when the view marks the node tabular for
     * that tab.
     */
    protected boolean isTabular(INode inode) throws AustinException {
        boolean bTabularActual = false;

        // The tab check comes first, so the view is consulted only when a tab is active.
        if (inode != null && m_iActiveViewTab != -1 && m_ctgView.isTabular(inode, m_iActiveViewTab)) {
            bTabularActual = true;            
        }

        return(bTabularActual);
    }
    
    /**
     * Adding is disabled for a null node, a node that is not editable, or a node the view marks
     * not editable for this entry.
     */
    protected boolean isAddDisabled(EntryNode __entnd) throws Exception {
        INode             pkINode      = __entnd.getNode();
        IEntry pkIEntry     = __entnd.getEntry();
        boolean           result = false;

        // A null view disables nothing by itself.
        if ((pkINode == null)
            || (! pkINode.isEditable())
            || ((m_ctgView != null) && (!m_ctgView.isEditable(pkINode, pkIEntry)))
        ) {
            result = true;
        }
        
        return(result);
    }
    
    // whether the node or any of its descendants has an inherited value
    private static final boolean hasInheritedData(EntryNode en) throws AustinException
    {
        // Searches depth-first and returns true at the first node with an inherited value; a node
        // with no children and no inherited value returns false.
        boolean bVal3 = en.hasInheritedValue();
        
        if (!bVal3) {
            ArrayList childrenlst = en.getChildren();

            // Children are checked only when the node itself has no inherited value.
            if (childrenlst != null && childrenlst.size() > 0) {
                for (int iC = 0; iC < childrenlst.size(); iC++) {
                    EntryNode __en2 = (EntryNode)childrenlst.get(iC);
                    bVal3 = hasInheritedData(__en2);
                    if (bVal3) {
                        return(bVal3);
                    }
                }
            } else {
                return(bVal3);
            }
        }
    
        return(bVal3);
    }
    
    // true when the occurrence may be deleted: multi-occurrence, editable and without inherited data
    protected boolean isDeleteDisabled(EntryNode __entnd) throws Exception {
        INode             pkINode      = __entnd.getNode();
        boolean           result = false;

        // True only for multi-occurrence nodes that can be added to; the inherited-data check can
        // then turn it back to false.
        if ((pkINode.getMaxOccurrence() > 1) && !isAddDisabled(__entnd)) {
            result = true;
        }
        
        // nodes with inherited data cannot be deleted
        {
            // The recursive search runs only when the first test passed, so single nodes skip the
            // tree walk.
            if (result) {
                result = !(hasInheritedData(__entnd));
            }
        }
        
        return(result);
    }

    protected boolean isReadOnly(EntryNode fake) throws Exception {
        // The result is cached per EntryNode until the entry node changes.
        Boolean bValue = (Boolean)m_hmReadOnlyCache.get(fake);
        if (bValue == null) {
            // default
            boolean result = false;

            // With no holder every node is treated as read-only; otherwise the holder decides by
            // exact path.
            if ((m_wWorkEntryHolder == null) || m_wWorkEntryHolder.isReadOnly(fake.getExactPath())) {
                result = true;
            }

            bValue = new Boolean(result);
            m_hmReadOnlyCache.put(fake, bValue);
        }
        
        return(bValue.booleanValue());
    }
    
    /**
     * Getting the button creates it if needed, which also stores its state in the session map.
     */
    protected boolean isExpanded(EntryNode entryNode) throws Exception {
        ExpandCollapseButton ecb = getExpandCollapseButton(entryNode);
        boolean bRet = true; // default
        // The default of true only applies if no button is returned.
        if (ecb != null) {
            bRet = ecb.getPropertyAsBoolean(PROPERTY_EXPANDED);
        }
        return(bRet);
    }    
    
    protected void setExpandedToEntryNode(EntryNode entryNode) throws Exception {
        ExpandCollapseButton ecb = getExpandCollapseButton(entryNode);
        if (ecb != null) {
            // FORCE is passed so the expanded state is applied even when the button already holds
            // that value.
            ecb.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, true, IWidget.FORCE);
        }
        // recursively expand  
        EntryNode parent = entryNode.getParent();
        // Recursion stops at a parent with no INode or at the top, where the parent is null.
        if ( parent != null && parent.getNode() != null) {
            String path = parent.getNode().getPath();
            // The parent is also looked up in the master node by its INode path, and both that
            // node and the parent itself are expanded.
            EntryNode parentEN = m_wWorkEntryHolder.getEntry().getMasterNode().getEntryNode(path);
            // Both calls climb one level, so each ancestor up to the top gets expanded.
            setExpandedToEntryNode(parentEN);
            setExpandedToEntryNode(entryNode.getParent());
        }
    }
    
    // ---
    
    protected String getButtonForReverseInheritance(EntryNode entnd) throws AustinException {
        // A null node yields an empty string so callers can write the result directly.
        if (entnd == null) {
            return("");
        }
        
        MessageBundle.Image img1 = m_ctx.getImage(ResourceList.SPECS_IMAGE_INHERITANCE_DETAILS);
    
        String sURL = Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_SHOW_INHERITANCE_ENTRIES);
        
        // The popup is told whether the entry is a category or an item through entry_type.
        boolean bCategory = (entnd.getEntry() instanceof ICategory);
        
        return(
            new StringBuffer()
                    .append("<a style=\"cursor:hand\" onclick=\'openTrigoPopupWin(\"")
                            .append(sURL)
                            .append("?container_id=").append(entnd.getEntry().getContainerId())
                            .append("&node_id=").append(entnd.getId())
                            .append("&entry_type=").append(bCategory ? "cat" : "itm")
                            .append("&entry_id=").append(entnd.getEntry().getId())
                            .append("\", 430, 300, 50, 50)\'>")
                    .append(img1.toString("Display the entries inheriting this data.", -1, -1, "absmiddle"))
                    .append("</a>")
                .toString()
        );
    }
    
    /**
     * Returns the URL-encoded "nodeId|containerId|CATALOGX" or "|CATEGORYX" string used by the
     * attribute menu and the path cell; for example "12|7|CATALOGX" encodes to
     * "12%7C7%7CCATALOGX".
     */
    protected String getButtonForInheritancePath(EntryNode entnd) throws AustinException {
        if (entnd == null) {
            return("");
        }
        
        // Category entries and null nodes get an empty string.
        if (entnd.getEntry() instanceof ICategory) {
            return("");
        }
        
        InheritanceValue iv = entnd.getInheritedValue();
        
        m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_POPUP);
    
        // Needs an inherited value on the node; the kind suffix comes from whether that value's
        // container is a catalog.
        String sLink = new StringBuffer()
                            .append(entnd.getNode().getId())
                            .append('|').append(iv.getContainerId())
                            .append(iv.isContainerCatalog() ? "|CATALOGX" : "|CATEGORYX")
                            .toString()
                            ;

        // Encoded with URLEncoder so the '|' separators survive as URL text.
        return(new StringBuffer().append(URLEncoder.encode(sLink)).toString());
    }
    
    /** Returns a link opening the item or category the value is inherited from.
    <script></script> writes the inheritance image.
    */
    protected String getButtonForInheritanceSource(EntryNode entnd) throws AustinException {
        // A null node yields an empty string.
        if (entnd == null) {
            return("");
        }
        
        InheritanceValue iv = entnd.getInheritedValue();
    
        String sInner = "";
        
        // A catalog source opens the item data-entry page for the source item; otherwise the
        // category data-entry page opens for the source category, both at the current entry's
        // version.
        if (iv.isContainerCatalog()) {
            m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_CATALOG);

             // The anchor content is a script writing the client variable srcInh, so the image
             // comes from the page's scripts.
             String sURL = Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY);
             
             sInner = new StringBuffer().append("<a style=\"cursor:hand\" onclick=\'openTrigoPopupWin(\"")
                            .append(sURL)
                            .append("?name=popup_item_").append(getTopWidget().getWidgetPath().substring(1)).append("&bStandAlone=true")
                            .append("&doit=modify_item_in_data_entry&item_id=").append(iv.getEntryId())
                            .append("&version_id=").append(entnd.getEntry().getVersionId())
                            .append("&catalog_id=").append(iv.getContainerId())
                            .append("&bCloseOnExit=true")
                            .append("\", 768, 1024, 0, 0)\'>")
                            .append("<script>document.writeln(srcInh)</script>")
                            .append("</a>")
                      .toString();

        } else {
            m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_CATEGORY);

            // Category sources pass the tree id as ctr_id instead of catalog_id.
            String sURL = Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY);
            
            sInner = new StringBuffer().append("<a style=\"cursor:hand\" onclick=\'openTrigoPopupWin(\"")
                            .append(sURL)
                            .append("?name=popup_category_").append(getTopWidget().getWidgetPath().substring(1))
                            .append("&bStandAlone=true")
                            .append("&doit=view_category&category_id=").append(iv.getEntryId())
                            .append("&version_id=").append(entnd.getEntry().getVersionId())
                            .append("&ctr_id=").append(iv.getContainerId())
                            .append("&bCloseOnExit=true")
                            .append("\", 768, 1024, 0, 0)\'>")
                            .append("<script>document.writeln(srcInh)</script>")
                            .append("</a>")
                      .toString();
        }
        
        return(sInner);
    }

    /** returns the html for a icon representing the spec type of a node, opening the spec tree when clicked.
    */
    protected String getIconForSpec(INode __nd) {
        // The icon depends on the spec type of the node's spec, and clicking it opens that spec's
        // tree in a popup.
        ISpec pkISpec = __nd.getSpec();
    
        SpecTypeEnum specType = pkISpec.getSpecType();
        
        MessageBundle.Image imgInn = null;
        
        // Catalog specs (CTG_SPEC_ENUM) get the secondary-spec icon; all other spec types get the
        // catalog-spec icon.
        if (specType == SpecTypeEnum.CTG_SPEC_ENUM) {
            imgInn = m_ctx.getImage(ResourceList.CATALOG_IMAGE_SECONDARY_SPEC_WIDGET_ICON);
        } else {
            imgInn = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATALOG_SPEC_WIDGET_ICON);
        }
        
        // The image's tooltip is the localized spec type name.
        String sRet = new StringBuffer()
            .append("<a style='cursor:hand;' onclick=\'openTrigoPopupWin(\"")
                    .append(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_SPEC_TREE))
                        .append("?doit=view&specid=").append(pkISpec.getId())
                        .append("&spec_type=").append(specType.db)
                    .append("\", 800, 600, 0, 0)\' >")
                    .append(imgInn.toString(specType.toString(m_ctx), -1, -1, "absmiddle"))
                 .append("</a>")
            .toString();
        
        return(sRet);
    }
    
    // ---
    
    protected String getJSOnchange() {
        // Without a holder there is nothing to mark, so the script is empty.
        if (m_wWorkEntryHolder != null) {
            // Only holders inside a worklist get a script, since the dirty image element belongs
            // to the worklist holder.
            if (m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER) != null){
                WorkListHolder wlh = (WorkListHolder)m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
                String sIDToDirtyImage = wlh.getPropertyAsString(WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE);
                // Produces e.g. "dirtyImg('elt1'); " using the worklist's single-edit state
                // element id, so editing a control marks the entry dirty.
                return new StringBuffer().append("dirtyImg('").append(sIDToDirtyImage).append("'); ").toString();
            } else {
                return "";
            }
        }
        return "";
    }

    // ---
    
    private final void initializeFields() {
        // Every cache starts empty; _setProperty and the renderers assume these maps are non-null.
        m_hmCtrlPropEntryNodes = new HashMap();
        m_hmExpandButtons      = new HashMap();
        m_hmInheritOverrideButtons = new HashMap();
        m_hmCtrls              = new HashMap();
        m_hmCtrlWidgets        = new HashMap();    
        m_hmLinkWidgets      = new HashMap();
        m_hmPagers             = new HashMap();
        m_hmAddButtons         = new HashMap();
        m_hmDelButtons         = new HashMap();
        m_hmReadOnlyCache      = new HashMap();
        m_entryNodeInvalidated  = null;
        m_bEnabled             = false;
        m_ctgView = null;
        // -1 starts the widget in the no-tab state until the tabs widget supplies an index.
        m_iActiveViewTab       = -1;
        m_entryNode             = null;
        m_entryNodeToSkip      = null;
        m_pkEntryNodeNoMenu = null;
        m_wWorkEntryHolder     = null;
        m_container               = null;
        m_highlightEntryNode   = null;
        m_sSpanId              = null;
    }  
    
}
