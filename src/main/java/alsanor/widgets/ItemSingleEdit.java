/*
 * Shows one work entry for editing: a top bar, a fixed span with the primary-key node widget and
 * the tabs, and below it a sized div with the root node widget, category mappings and linked
 * items. _init builds the child widgets and chains properties: the work list holder's active
 * holder becomes this widget's work entry holder, whose state and entry are pulled in turn.
 * _setProperty hands holders and entry nodes to the node widgets only while the active pane equals
 * getPaneWhereShown, and otherwise stores them until that pane is activated. _render writes
 * nothing until a work list holder is set, and shows an empty-workset message while there is no
 * work entry holder.
 */
package alsanor.widgets;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.logger.Logger;

import java.io.Writer;

import alsanor.interfaces.IItem;

import cyvalor.common.EntryNode;
import cyvalor.interfaces.IEntry;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

public class ItemSingleEdit extends AbstractWidget
{  
  //==========================================================================
  //= CONSTS
  //==========================================================================
  protected static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
  /**
   * Never set directly in _init; its value comes only from the pull out of the work entry holder.
   */
  protected static final IPropertyName PROPERTY_WORKENTRY_STATE  = new PropertyName("workEntryState");
  protected static final IPropertyName PROPERTY_ENTRY            = new PropertyName("entry");
  public static final IPropertyName PROPERTY_WORKLIST_HOLDER           = new PropertyName("workListHolder");
  /**
   * _init sets this to "600"; it becomes the first term of the div's CSS height expression.
   */
  public static final IPropertyName PROPERTY_EDIT_HEIGHT_EXPRESSION    = new PropertyName("heightExpression");
  protected static final IPropertyName PROPERTY_ACTIVE_PANE            = new PropertyName("activePane");
  protected static final IPropertyName PROPERTY_ACTIVE_TAB = new PropertyName("activeTab");

  public static final IWidgetName WIDGET_WEDITTOPBAR     = new WidgetName("wEditTopBar",     "ETB", "content/EditTopBar");
  /**
   * Same content path as wRootNodeWidget, so both are EntryNodeWidget instances that differ only
   * in the node they receive.
   */
  public static final IWidgetName WIDGET_WPKNODEWIDGET   = new WidgetName("wPkNodeWidget",   "PNW", "content/EntryNodeWidget");
  public static final IWidgetName WIDGET_TABS            = new WidgetName("wTabs",           "TBS", "content/EntryNodeTabsWidget");
  public static final IWidgetName WIDGET_WENTRYNODEWIDGET=new WidgetName("wRootNodeWidget", "RNW", "content/EntryNodeWidget");
  public static final IWidgetName WIDGET_WCATEGORYMAPPINGSLIST=new WidgetName("wCategoryMappingsList", "CML", "content/CategoryMappingsList");
  public static final IWidgetName WIDGET_WLINKEDITEMSLIST    =new WidgetName("wLinkedItemsList", "LIL", "content/LinkedItemsList");

  //==========================================================================
  //= MEMBERS
  //==========================================================================
  protected WorkEntryHolder m_wWorkEntryHolder; 
  /**
   * While this is null, _render returns before writing anything.
   */
  protected WorkListHolder m_wWorkListHolder;

  protected EditTopBar                wEditTopBar;
  protected EntryNodeWidget           wPkNodeWidget;
  protected EntryNodeTabsWidget       wTabs;
  protected EntryNodeWidget           wRootNodeWidget;
  private CategoryMappingsList      wCategoryMappingsList;
  protected LinkedItemsList           wLinkedItemsList;


  protected IEntry m_entry;
  /**
   * Compared with getPaneWhereShown (1); it starts at 0, so the node widgets are not fed until
   * pane 1 is made active.
   */
  protected int    m_iActivePane;

  
  //==========================================================================
  //= METHODS
  //==========================================================================
  protected void _init() throws Exception
  {
    //init EditTopBar
    wEditTopBar = (EditTopBar)buildWidget(WIDGET_WEDITTOPBAR);
    // Single-entry editing, so the top bar is put out of multi mode.
    wEditTopBar.setProperty(EditTopBar.PROPERTY_MULTI_MODE, Boolean.FALSE);

    //create the tabs widget
    wTabs = (EntryNodeTabsWidget)buildWidget(WIDGET_TABS);

    //init EntryNodeWidget
    wPkNodeWidget   = (EntryNodeWidget)buildWidget(WIDGET_WPKNODEWIDGET);
    wRootNodeWidget = (EntryNodeWidget)buildWidget(WIDGET_WENTRYNODEWIDGET);
    // wTabs is built first so it can be handed to the root node widget, although _render writes
    // the tabs in the fixed span above the div.
    wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_TABS_WIDGET, wTabs);

    wCategoryMappingsList = (CategoryMappingsList)buildWidget(WIDGET_WCATEGORYMAPPINGSLIST);
    wLinkedItemsList      = (LinkedItemsList)buildWidget(WIDGET_WLINKEDITEMSLIST);

    setProperty     (PROPERTY_WORKLIST_HOLDER,           null                      );
    setProperty     (PROPERTY_EDIT_HEIGHT_EXPRESSION,    "600"                     );

    setProperty     (PROPERTY_WORKENTRY_HOLDER,           null                     );
    setProperty     (PROPERTY_ENTRY,                      null                     );
    // resetFields left m_iActivePane at 0, so this stores 0 and the pane check in _setProperty
    // does not pass yet.
    setProperty     (PROPERTY_ACTIVE_PANE,                new Integer(m_iActivePane));

    // These pulls form a chain: the work list holder supplies the work entry holder, which then
    // supplies the state and the entry, so the later two depend on the first.
    pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER,     PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER       );
    pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE,      PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE   );
    pullPropertyFromWidget(PROPERTY_ENTRY,                PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY             );
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE,          PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE         );

    // The top bar gets both holders, and the two lists below get the work list holder.
    pushPropertyToWidget (PROPERTY_WORKENTRY_HOLDER, wEditTopBar, EditTopBar.PROPERTY_WORKENTRY_HOLDER);
    pushPropertyToWidget (PROPERTY_WORKLIST_HOLDER, wEditTopBar, EditTopBar.PROPERTY_WORKLIST_HOLDER);

    pushPropertyToWidget (PROPERTY_WORKLIST_HOLDER, wCategoryMappingsList, CategoryMappingsList.PROPERTY_WORKLIST_HOLDER);
    pushPropertyToWidget (PROPERTY_WORKLIST_HOLDER, wLinkedItemsList, CategoryMappingsList.PROPERTY_WORKLIST_HOLDER);
  }

  protected void _setProperty(IPropertyName property, Object oValue, ISetPropertyFlag flag ) throws Exception
  {
    // Each known property has its own branch; a property matching none of them is ignored here.
    if (property.equals(PROPERTY_WORKLIST_HOLDER))
    {
      m_wWorkListHolder = (WorkListHolder)oValue;
      invalidate();
    }
    else
    if (property.equals(PROPERTY_WORKENTRY_HOLDER))
    {
      // Going from no holder to a holder, or back, switches _render between the edit layout and
      // the empty message.
      if (m_wWorkEntryHolder == null || oValue == null)
      {
        invalidate();
      }

      m_wWorkEntryHolder = (WorkEntryHolder)oValue;
      
      // When another pane is active the holder is only stored; the PROPERTY_ACTIVE_PANE branch
      // forwards it with FORCE once this pane becomes active.
      if (m_iActivePane == getPaneWhereShown())
      {
        wPkNodeWidget.setProperty  (EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,    m_wWorkEntryHolder, flag);
        wTabs.setProperty          (EntryNodeTabsWidget.PROPERTY_WORKENTRY_HOLDER,m_wWorkEntryHolder, flag);
        wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,    m_wWorkEntryHolder, flag);
      }

      invalidate();
    }
    else
    if (property.equals(PROPERTY_ENTRY))
    {
      //save the entry
      m_entry = (IEntry)oValue;

      //it's like if we had a WorkEntry change...
      if (m_iActivePane == getPaneWhereShown() && m_entry != null)
      {
        // initEntryNodeWidgets calls m_entry.getMasterNode(), so a null entry must not reach it.
        initEntryNodeWidgets(flag);
      }
    }
    else
    if (property.equals(PROPERTY_WORKENTRY_STATE))
    {
      // A state whose string equals the PROCESSING db value gives false and disables both node
      // widgets; any other state string enables them.
      boolean bEnabled = !(extractString(oValue).equals(WorkEntryStateEnum.PROCESSING_ENUM.db));

      //pass the enabled flag derived from the work entry state on to the node widgets
      wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED, bEnabled ? Boolean.TRUE : Boolean.FALSE);
      wPkNodeWidget.setProperty  (EntryNodeWidget.PROPERTY_ENABLED, bEnabled ? Boolean.TRUE : Boolean.FALSE);
    }
    else
    if (property.equals(PROPERTY_ACTIVE_PANE))
    {
      //save the active pane
      m_iActivePane = extractInt(oValue);

      if (m_iActivePane == getPaneWhereShown())
      {
        // The two node widgets get the holder with IWidget.FORCE, while the tabs use the
        // two-argument form with no flag.
        wPkNodeWidget.setProperty  (EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,     m_wWorkEntryHolder, IWidget.FORCE);
        wTabs.setProperty          (EntryNodeTabsWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
        wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,     m_wWorkEntryHolder, IWidget.FORCE);

        //if there is already an entry do init othewise it will be reset afterwards
        if (m_entry != null)
        {
          // With no entry yet this is skipped; a later PROPERTY_ENTRY value on this pane triggers
          // the init.
          initEntryNodeWidgets(IWidget.FORCE);
        }
      }
    }
    else
    if (property.equals(PROPERTY_ACTIVE_TAB))
    {
      //set the active tab
      if (wTabs != null)
      {
        // The tab index value is passed to the tabs widget unchanged.
        wTabs.setProperty(EntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX, oValue);
      }
    }
    else
    if (property.equals(PROPERTY_EDIT_HEIGHT_EXPRESSION))
    {
      invalidate();
    }
  }

  protected void _render(Writer wr) throws Exception
  {
    // No output at all until a work list holder has been set.
    if (m_wWorkListHolder == null) return;
    
    //write the toolbar//entry info
    String sFixedAttrSpan = getSpanId() + "/fixedAttributesSpan"; 
    
    renderTopBar(wr);
    
    if (m_wWorkEntryHolder != null)
    {
      wr.write("<span id='"+sFixedAttrSpan+"'>");
      renderFixedAttributes(wr);
      wTabs.render(wr, this);
      wr.write("</span>");

      // The div's id is a fixed string.
      wr.write("<div id=\"single_edit_div_id\" class=\"single_edit_div\" style=\"" + getDivStyle(sFixedAttrSpan)+"\" onafterupdate='document.recalc(true);'>");
      
      wRootNodeWidget.render(wr, this);
      if (wCategoryMappingsList != null)
      {
        wCategoryMappingsList.render(wr, this);
      }
      // Extension point for subclasses; by default it renders the linked items list.
      renderWidgetsAfterRootNodeWidget(wr);

      wr.write("</div>");
    }
    else
    {
      // Passing null leaves out the subtraction, since no fixed span is written here.
      wr.write("<div style=\"" + getDivStyle(null)+"\">");
      wr.write("Empty workset.");
      wr.write("</div>");
    }
  }
  
  protected void renderWidgetsAfterRootNodeWidget(Writer wr) throws Exception
  {
    wLinkedItemsList.render(wr, this);
  }
  
  /**
   * Two rows: a header holding a spacer cell and the "Primary Key" label, then a row whose second
   * cell holds the primary-key node widget.
   */
  protected void renderFixedAttributes(Writer wr) throws Exception
  {
    wr.write("<table class=\"fixed_attribs\" cellspacing='0' cellpadding='0'>");
    wr.write("<tr class='blu_bk'>");

    wr.write("<td class='sp12'>");
      wr.write("<img src='/locales/en_US/images/rendering/spacer.gif' class='sp12'>"); 
    wr.write("</td>");
    wr.write("<td align=left>");
      wr.write("<b>Primary Key</b>");
    wr.write("</td>");
    wr.write("</tr>");  

    wr.write("<tr>");
      wr.write("<td class='blu_bk'>");
        wr.write("<img src='/locales/en_US/images/rendering/spacer.gif' class='sp12'>"); 
      wr.write("</td>");
      wr.write ("<td class='gry_bk'>"); 
        wPkNodeWidget.render(wr, this);
      wr.write ("</td>");
    wr.write("</tr>");

    wr.write("</table>\n");
  }

  protected void renderTopBar(Writer wr)
  {
    wEditTopBar.render(wr, this);
  }
  
  protected String getDivStyle(String sFixedAttrSpan)
  {
    //this height expression will account for any space/height above the div
    //if such a span (sFixedAttrSpan) is provided
    return "height:expression("+getDivHeightExpression()+(sFixedAttrSpan != null ? "-getElementById('"+sFixedAttrSpan+"').offsetHeight" : "")+"); width:expression(document.body.clientWidth-9); border:0px solid #444444;";    
  }

  protected String getDivHeightExpression()
  {
    return getPropertyAsString(PROPERTY_EDIT_HEIGHT_EXPRESSION);
  }

  /**
   * The pane in which the ItemSingleEdit is shown
   */
  protected int getPaneWhereShown()
  {
    // Subclasses may override to move the widget; m_iActivePane must equal this value before node
    // widgets get holders or entry nodes.
    return 1;
  }
  
  /**
   * Inits the EntryNodeWidgets' entries
   */
  protected void initEntryNodeWidgets(ISetPropertyFlag flag) throws AustinException
  {
    // Precondition: m_entry is non-null; both callers check it first.
    EntryNode masterNode = m_entry.getMasterNode();
    
    // The root widget always gets the whole master node; only IItem entries also get the
    // primary-key split below.
    wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE,masterNode,flag);

    //init wPkNodeWidget
    if (m_entry instanceof IItem)
    {
      // The key node is looked up under the master node by the path the item's catalog spec gives
      // for its primary key attribute.
      EntryNode pkNode = masterNode.getEntryNode (((IItem)m_entry).getCatalog().getSpec().getPrimaryKeyAttributePath());

      wPkNodeWidget.setProperty        (EntryNodeWidget.PROPERTY_ENTRY_NODE,        pkNode, flag);
      wPkNodeWidget.setProperty        (EntryNodeWidget.PROPERTY_ENTRY_NODE_NO_MENU,pkNode, flag);


      // The same key node is passed to the root widget as the node to skip, so it is marked for
      // exclusion there while the fixed span shows it.
      wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE_TO_SKIP, pkNode, flag); 
    }


  }
  
  /**
   * Private and final, so the constructor can call it without a subclass override.
   */
  private final void resetFields()
  {
    //these are initialized from _init
    m_entry         = null;
    m_iActivePane = 0;
  }

  public ItemSingleEdit()
  {
    super();
    resetFields();
  }
  
  
  //========================================================================
  // LOGGER
  //========================================================================
  static Class cachedClass;
  /**
   * The array descriptor with isLookup false resolves to the component type, ItemSingleEdit, so
   * the logger is named "alsanor.widgets.ItemSingleEdit"; cachedClass keeps the resolved class.
   */
  private static Logger logger = 
    Logger.getLogger((cachedClass != null
                      ? cachedClass
                      : (cachedClass = classForName("[Lalsanor.widgets.ItemSingleEdit;", false))
                      )
                    .getName());

  static Class classForName(String className, boolean isLookup)
  {
    try{
      Class c = Class.forName(className);
      // With isLookup true the loaded class is returned as is; with false its component type is
      // returned, which is null for a non-array class.
      return isLookup ? c : c.getComponentType();
    } catch (ClassNotFoundException cnfe)
    {
      // The checked exception becomes an Error, so static field initializers can call this without
      // a try block.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
