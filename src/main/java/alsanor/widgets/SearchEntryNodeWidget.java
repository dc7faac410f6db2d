/*
 * Renders an entry form as a search form: each leaf node gets an include checkbox, a NOT checkbox
 * and a predicate dropdown beside its value control, and every input updates a NodeSearchCriteria
 * kept per node path. getCriteria creates each criteria lazily and registers it once with the
 * SearchEntryHolder held in m_wWorkEntryHolder. Control and predicate values arrive by property
 * name through _setProperty, while checkbox and relationship changes arrive through sync listeners
 * in _onchange. Checkboxes and predicate controls are cached per path across renders and dropped
 * when PROPERTY_ENTRY_NODE is set, but the criteria map is kept.
 */
package alsanor.widgets;

import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SearchPredicateEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;
import austin.view.HTMLWidget;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.Ctrl;

import java.io.Writer;
import java.util.HashMap;

import alsanor.common.NodeSearchCriteria;
import alsanor.controls.AttrCtrl;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.interfaces.INode;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.IWidget;
import quaneza.widgets.CheckBoxWidget;

public class SearchEntryNodeWidget extends EntryNodeWidget {

  // constants
  //
  private static Logger logger = Logger.getLogger( SearchEntryNodeWidget.class.getName() );

  /**
   * Background of group headers in renderGroupMultiValue.
   */
  private static final String HEADERCOLOR_DARK = "#c1ccde";
  /**
   * Text colour of the attribute name cell in renderLabel.
   */
  private static final String FONTCOLOR_SPEC = "#ffffff";
  private static final String INTERNAL_CELL_BORDERS = "#b4b4b4";

  //data
  //
  public static final IPropertyName PROPERTY_CRITERIA_CLEARED = new PropertyName( "criteriaCleared" );
  /**
   * Stored on each include and negate checkbox so _onchange can reach the node's criteria straight
   * from the widget.
   */
  private static final IPropertyName PROPERTY_CRITERIA = new PropertyName( "criteria" );

  //widgets
  //
  public static final IWidgetName WIDGET_INCLUDE = new WidgetName( "wInclude", "INC", "rendering/CheckBoxWidget" );
  /**
   * Templates only; renderSearchInclude and renderSearchNegate combine each with buildUID(node),
   * so every node gets its own checkbox name.
   */
  public static final IWidgetName WIDGET_NEGATE = new WidgetName( "wNegate", "NEG", "rendering/CheckBoxWidget" );


  //fields
  //
  private HashMap m_hmPredCtrlPropNodes;		//  String -> Node
  /**
   * Entries are only added, in getCriteria, so entered values survive re-renders and entry node
   * changes.
   */
  private HashMap m_hmNodeCriteria;			//  path -> NodeSearchCriteria
  private HashMap m_hmNodeIncludeCheckBoxes;	//  path -> CheckBoxWidget
  private HashMap m_hmNodeNegateCheckBoxes;	//  path -> CheckBoxWidget
  private HashMap m_hmNodePredCtrls;			//  path -> Ctrl


  /**
   * The pull links PROPERTY_CRITERIA_CLEARED to the holder's own property, so a clear in the
   * holder arrives here through _setProperty.
   */
  protected void _init() throws Exception {
    super._init();

    //setup data chain with EntryHolder
    pullPropertyFromWidget( PROPERTY_CRITERIA_CLEARED, PROPERTY_WORKENTRY_HOLDER, SearchEntryHolder.PROPERTY_CRITERIA_CLEARED );
  }

  /**
   * The branches are exclusive and are tried in order; the two map branches match on the
   * property's name string, not on the name object.
   */
  protected void _setProperty( IPropertyName propName, Object value, ISetPropertyFlag flag ) throws Exception {
    //
    // The highlighted entry node is not passed on to the superclass.
    //
    if (!propName.equals( PROPERTY_HIGHLIGHTED_ENTRYNODE)) {
      // Every other property reaches the superclass first, so base state is updated before the
      // search-specific handling below.
      super._setProperty( propName, value, flag );
    }

    // Free the cached checkboxes before clearing the maps, because after clear() nothing refers to
    // them any more.
    if (propName.equals( PROPERTY_ENTRY_NODE )) {
      //clear everything
      //
      WidgetsManager.freeWidgetsInCollection( m_hmNodeIncludeCheckBoxes.values() );
      WidgetsManager.freeWidgetsInCollection( m_hmNodeNegateCheckBoxes.values() );

      m_hmNodeIncludeCheckBoxes.clear();
      m_hmNodeNegateCheckBoxes.clear();
      m_hmNodePredCtrls.clear();
      m_hmPredCtrlPropNodes.clear();

    //handle a ctrl prop
    //
    } else if (m_hmCtrlPropEntryNodes.keySet().contains( propName.getName() )) {
      // The inherited map links a value control's property name to its entry node; the raw value
      // becomes that node's search data.
      EntryNode entryNode = (EntryNode)m_hmCtrlPropEntryNodes.get( propName.getName() );
      NodeSearchCriteria criteria = getCriteria( entryNode.getNode() );
      criteria.setSearchData( value );

    //handle a predicate prop (the predicate ctrl's "selectedValue")
    //
    } else if (m_hmPredCtrlPropNodes.keySet().contains( propName.getName() )) {
      // The key has the form "ctrl_<uid>/selectedValue", registered by renderSearchPredCtrl during
      // the last render.
      INode node = (INode)m_hmPredCtrlPropNodes.get( propName.getName() );
      Ctrl ctrl = (Ctrl)m_hmNodePredCtrls.get( node.getPath() );
      String predicateItem = extractString( value );
      // The selected item is converted to a SearchPredicateEnum for the criteria and written back
      // to the ctrl so the next render shows the same choice.
      SearchPredicateEnum predEnum = SearchPredicateEnum.getEnumFromStrValue( m_ctx, predicateItem );
      getCriteria( node ).setPredicate( predEnum );
      ctrl.setProperty( "selectedValue", extractString(value) );

    //handle the clearing of the criteria
    //
    } else if (propName.equals( PROPERTY_CRITERIA_CLEARED )) {
      //drop the cached entry node and re-render
      //
      m_entryNodeInvalidated = null;
      // Criteria objects are not replaced here; the widget is just marked for a fresh render.
      invalidate();
    }
  }

  /**
   * The superclass runs first; the widget owning the changed path is then matched against each
   * cache in turn, so a widget found in several caches takes the first branch.
   */
  protected void _onchange( String path ) throws Exception {
    super._onchange( path );

    IWidget widget = m_rend.getWidgetsManager().getWidgetOwningPath( path );
    if (m_hmNodeIncludeCheckBoxes.containsValue( widget )) {
      CheckBoxWidget wInclude = (CheckBoxWidget)widget;
      // The criteria comes from the checkbox itself (set when it was built) and the checked state
      // becomes the include flag.
      NodeSearchCriteria criteria = (NodeSearchCriteria)wInclude.getProperty( PROPERTY_CRITERIA );
      criteria.setIncluded( wInclude.getPropertyAsBoolean( CheckBoxWidget.PROPERTY_CHECKED ) );

    } else if (m_hmNodeNegateCheckBoxes.containsValue( widget )) {
      CheckBoxWidget wNegate = (CheckBoxWidget)widget;
      NodeSearchCriteria criteria = (NodeSearchCriteria)wNegate.getProperty( PROPERTY_CRITERIA );
      criteria.setNegated( wNegate.getPropertyAsBoolean( CheckBoxWidget.PROPERTY_CHECKED ) );

    } else if (m_hmCtrlWidgets.containsValue( widget )) {
      // Among the remaining control widgets only RelationshipWidget changes the criteria here,
      // copying its related item id into the search data.
      EntryNode entryNode = (EntryNode)widget.getProperty( PROPERTY_ENTRY_NODE );
      NodeSearchCriteria criteria = getCriteria( entryNode.getNode() );

      if (widget instanceof RelationshipWidget) {
        criteria.setSearchData( widget.getProperty( RelationshipWidget.PROPERTY_RELATED_ITEM_ID ) );
      }
    }
  }

  /**
   * Cleared each render; renderSearchPredCtrl adds the entry of every predicate ctrl it renders,
   * built or cached.
   */
  protected void _render( Writer writer ) throws Exception {
    // Without this, entries from a previous render, such as predicate ctrls of groups collapsed
    // since, would still route values to their nodes.
    m_hmPredCtrlPropNodes.clear();

    //Pass to super render all contents.
    //
    super._render( writer );
  }

  /**
   * Before rendering, any search data already entered for the node is written into the entry at
   * its exact path, so the ctrl shows the earlier value. The span id W/singleValueP (W the widget
   * path, P the exact path) is also the return value.
   */
  protected String renderSingleValue( Writer writer, EntryNode entryNode ) throws Exception {
    INode node = entryNode.getNode();
    boolean isMulti = (node.getMaxOccurrence() > 1);
    String css = "";

    NodeSearchCriteria criteria = (NodeSearchCriteria)m_hmNodeCriteria.get( node.getPath() );
    if (criteria != null) {
      entryNode.getEntry().setAttributeValueUsingPath( entryNode.getExactPath(), new AttrValue( criteria.getSearchData(), node.getAttrType(), false ) );
    }

    //render span wrapper
    //
    String sWidgetPath = m_sWidgetPath + "/singleValue" + entryNode.getExactPath();
    writer.write( "<span id='" + sWidgetPath + "'>" );

    // The label cell appears only for single-occurrence nodes; for multi-occurrence nodes
    // renderLeafMultiValue draws the label.
    writer.write( "<table cellspacing=0 cellpadding=0 " + (isMulti ? "" : "class='tplft'") + ">" );
    writer.write( "<tr>\n" );

    //render the label cell
    //render the custom default node, which includes a label
    //
    if (!isMulti) {
      writer.write( "<td width=" + computeLabelWidth( node ) + ">" );
      renderLabel( writer, entryNode );
      writer.write( "</td>" );
    }

    //render value to right of label in a table cell;
    //changing the value checks the node's include checkbox.
    //
    CheckBoxWidget wInclude = (CheckBoxWidget)m_hmNodeIncludeCheckBoxes.get( node.getPath() );
    // Client-side script ticks the include checkbox and fires its onchange, so editing a value
    // also marks the node as included on the server through _onchange.
    String onchangeFunc = "var wInclude = getElement('" + wInclude.computeAbsolutePath( CheckBoxWidget.PROPERTY_CHECKED ) + "'); if (wInclude) { wInclude.value = true; wInclude.onchange(); }";
    writer.write( "<td>" );
    renderSingleValueCtrl( writer, entryNode, onchangeFunc );
    writer.write( "</td>" );

    writer.write( "</tr>\n" );
    writer.write( "</table>\n" );

    writer.write( "</span>" );

    return sWidgetPath;
  }

  /**
   * Draws the multi-occurrence node's label and then one child value, the entry chosen by
   * getChildForMultiValue, through renderSingleValue.
   */
  protected String renderLeafMultiValue( Writer writer, EntryNode entryNode ) throws Exception {
    //render multiple, but also display-only values in same style.
    //
    INode node = entryNode.getNode();
    EntryNode parentEntryNode = entryNode.getParent();
    String css = "#c0c0c0";

    EntryNode childEntryNode = getChildForMultiValue( parentEntryNode, node );

    //render span wrapper
    //
    String sWidgetPath = m_sWidgetPath + "/multiValue" + entryNode.getExactPath();
    writer.write( "<span id='" + sWidgetPath + "'>" );


    writer.write( "<table cellspacing=0 cellpadding=0 class='tpleft'>" );
    writer.write( "<tr>" );

    //render the label cell
    //
    writer.write( "<td width=" + computeLabelWidth( node ) + ">" );
    renderLabel( writer, entryNode );
    writer.write( "</td>" );

    //render value to right of label in a table cell.
    //
    writer.write( "<td>" );
    renderSingleValue( writer, childEntryNode );
    writer.write( "</td>" );

    writer.write( "</tr>" );
    writer.write( "</table>" );

    writer.write( "</span>" );
    return sWidgetPath;
  }

  /**
   * Renders a group header with an expand button and label; the child group is rendered, indented
   * by a 12px spacer, only while isExpanded is true.
   */
  protected String renderGroupMultiValue( Writer writer, EntryNode entryNode ) throws Exception {
    INode node = entryNode.getNode();
    EntryNode parentEntryNode = entryNode.getParent();
    String color = HEADERCOLOR_DARK;

    EntryNode childEntryNode = getChildForMultiValue( parentEntryNode, node );

    //render span wrapper
    //
    String sWidgetPath = m_sWidgetPath + "/multiValue" + entryNode.getExactPath();
    writer.write( "<span id='" + m_sWidgetPath + "/multiValue" + entryNode.getExactPath() + "'>" );

    writer.write( "<table cellpadding=0 cellspacing=0 class=\"tplft\">" );

    writer.write( "<tr bgColor='" + color + "'>" );

    //render the header of the group
    //
    writer.write( "<td bgcolor=" + color + " nowrap valign=center>" );
    {
      writer.write( "<table cellpadding=0 cellspacing=0>" );
      writer.write( "<tr>" );
      {
        //render expand/collapse button
        //
        writer.write( "<td width='12'>" );
        renderExpandButton( writer, entryNode );
        writer.write( "</td>" );

        //render label
        //
        writer.write( "<td align=left>" );
        renderLabel( writer, entryNode );
        writer.write( "</td>" );
      }
      writer.write( "</tr>" );
      writer.write( "</table>" );
    }
    writer.write( "</td>" );

    //render padding
    writer.write( "<td>&nbsp;</td>" );

    //render gap at right of page
    writer.write( "<td bgcolor=" + color + " align=right>" );
    writer.write( "</td>" );

    writer.write( "</tr>" );

    {
      // Collapsed groups render no children, so their predicate ctrls get no entry in
      // m_hmPredCtrlPropNodes for this render.
      if (isExpanded( entryNode )) {
        writer.write( "<tr>" );
        writer.write( "<td colspan=3>" );
        {
          writer.write( "<table cellspacing=0 cellpadding=0 border=0 width='100%'>" );
          writer.write( "<tr>" );

          //render indent spacer
          //
          writer.write( "<td bgcolor='" + color + "' width='12'>" );
          {
            writer.write( "<img src='/locales/en_US/images/rendering/spacer.gif' width=12 border=0>" );
          }
          writer.write( "</td>" );

          //render groups as children
          //
          writer.write( "<td>" );
          {
            renderGroup( writer, childEntryNode );
          }
          writer.write( "</td>" );

          writer.write( "</tr>" );
          writer.write( "</table>" );
        }
        writer.write( "</td>" );

        writer.write( "</tr>" );
      }
    }

    writer.write( "</table>" );

    writer.write( "</span>" );
    return sWidgetPath;
  }

  /**
   * Only leaf nodes get an include checkbox; grouping nodes get no cell at all.
   */
  protected void renderIncludeTD( Writer writer, INode node ) throws Exception {
    if (isNodeLeaf( node )) {
      writer.write( "<td>" );
      {
        renderSearchInclude( writer, node );
      }
      writer.write( "</td>" );
    }
  }

  /**
   * As with the include cell, the NOT checkbox and the predicate dropdown exist only for leaf
   * nodes.
   */
  protected void renderNegatePredTDs( Writer writer, INode node ) throws Exception {
    //render word 'not' prior to negate checkbox
    //render predicate control
    //
    if (isNodeLeaf( node )) {
      writer.write( "<td nowrap width=100% align=right>" );
      {
        writer.write( "<table border=0>" );
        writer.write( "<tr>" );

        //'not' & negate checkbox
        //
        writer.write( "<td>" );
        writer.write( "NOT&nbsp;" );
        writer.write( "</td>" );
        writer.write( "<td>" );
        renderSearchNegate( writer, node );
        writer.write( "</td>" );

        //predicate control
        //
        writer.write( "<td>" );
        {
          renderSearchPredCtrl( writer, node );
        }
        writer.write( "</td>" );

        writer.write( "</tr>" );
        writer.write( "</table>" );
      }
      writer.write( "</td>" );
    }
  }

  /**
   * Row order is include checkbox, attribute name, then NOT and predicate; a fixed width is set
   * only for single-occurrence leaves, taken from computeLabelWidth.
   */
  protected void renderLabel( Writer writer, EntryNode entryNode ) throws Exception {
    INode node = entryNode.getNode();
    boolean isMulti = (node.getMaxOccurrence() > 1);
    boolean isLeaf = isNodeLeaf( node );
    boolean hasWidth = (isLeaf && !isMulti);

    //render padding
    //
    writer.write( "<table border=0 cellpadding=0 cellspacing=0 " + (hasWidth ? "width=" + computeLabelWidth( node ) : "" ) + ">\n" );

    //render the attribute name
    //
    writer.write( "<tr>" );
    {
      renderIncludeTD( writer, node );

      writer.write( "<td style='color:" + FONTCOLOR_SPEC + "'>" );
      renderAttributeName( writer, node, false );
      writer.write( "</td>" );

      renderNegatePredTDs( writer, node );
    }
    writer.write( "</tr>" );
    writer.write( "</table>" );
  }

  /**
   * Built once per path, with its initial state taken from the criteria and a sync listener that
   * sends changes to _onchange; later renders reuse the cached widget.
   */
  protected void renderSearchInclude( Writer writer, INode node ) throws Exception {
    CheckBoxWidget wInclude = (CheckBoxWidget)m_hmNodeIncludeCheckBoxes.get( node.getPath() );
    if (wInclude == null) {
      wInclude = (CheckBoxWidget)buildWidget( new WidgetName( WIDGET_INCLUDE, buildUID( node ) ) );

      NodeSearchCriteria criteria = getCriteria( node );
      wInclude.setProperty( PROPERTY_CRITERIA, criteria );
      wInclude.setProperty( CheckBoxWidget.PROPERTY_CHECKED, criteria.isIncluded() );

      //add listener for any onchange message
      //
      wInclude.addSyncListenerForProperty( this, CheckBoxWidget.PROPERTY_CHECKED );
      m_hmNodeIncludeCheckBoxes.put( node.getPath(), wInclude );
    }

    wInclude.render( writer, this );
  }

  /**
   * Same pattern as renderSearchInclude, mapping the checked state to the negate flag.
   */
  protected void renderSearchNegate( Writer writer, INode node ) throws Exception {
    CheckBoxWidget wNegate = (CheckBoxWidget)m_hmNodeNegateCheckBoxes.get( node.getPath() );
    if (wNegate == null) {
      NodeSearchCriteria criteria = getCriteria( node );
      wNegate = (CheckBoxWidget)buildWidget( new WidgetName( WIDGET_NEGATE, buildUID( node ) ) );
      wNegate.setProperty( PROPERTY_CRITERIA, criteria );
      wNegate.setProperty( CheckBoxWidget.PROPERTY_CHECKED, criteria.isNegated() );

      //add listener for any onchange message
      //
      wNegate.addSyncListenerForProperty( this, CheckBoxWidget.PROPERTY_CHECKED );
      m_hmNodeNegateCheckBoxes.put( node.getPath(), wNegate );
    }

    wNegate.render( writer, this );
  }

  /**
   * The ctrl is built once per path with a fixed 8pt, 120-wide style and the criteria's current
   * predicate as its selection.
   */
  protected void renderSearchPredCtrl( Writer writer, INode node ) throws Exception {
    Ctrl ctrl = (Ctrl)m_hmNodePredCtrls.get( node.getPath() );
    String uid = "ctrl_" + buildUID( node );
    if (ctrl == null) {
      // style of the predicate control
      //
      HashMap cssFromForm = new HashMap();

      NodeSearchCriteria criteria = getCriteria( node );
      cssFromForm.put( "font-size", "8pt" );
      cssFromForm.put( "width", "120" );

      // get a version of the widget (Ctrl) that specializes on this datatype
      //
      ctrl = HTMLWidget.getPredicateWidgetForType( m_ctx, node.getAttrType(), "", "", true );
      ctrl.setStyle( cssFromForm );
      ctrl.setProperty( "uniqueId", StringUtils.concatPath( getWidgetPath(), uid ) );

      //set initial selection to the search criteria's predicate
      //
      String predicate = criteria.getPredicate().toString( m_ctx );
      ctrl.setProperty( "selectedValue", predicate );
      // Publishes the initial predicate under the ctrl's property name; the entry at 445 is added
      // afterwards, so this call reaches only the superclass inside _setProperty.
      setProperty( new PropertyName( StringUtils.concatPath( uid, "selectedValue" ) ), predicate, CANCEL );
      m_hmNodePredCtrls.put( node.getPath(), ctrl );
    }
    // Re-registered on every render, cached or not, because _render clears this map first.
    m_hmPredCtrlPropNodes.put( StringUtils.concatPath( uid, "selectedValue" ), node );

    writer.write( ctrl.toString() );
  }

  /**
   * Lazy per-path creation means the holder receives each criteria exactly once, however often a
   * node is rendered or edited.
   */
  protected NodeSearchCriteria getCriteria( INode node ) throws AustinException {
    NodeSearchCriteria criteria = (NodeSearchCriteria)m_hmNodeCriteria.get( node.getPath() );
    if (criteria == null) {
      criteria = new NodeSearchCriteria( m_container, node );
      m_hmNodeCriteria.put( node.getPath(), criteria );
      ((SearchEntryHolder)m_wWorkEntryHolder).addCriteria( criteria );
    }
    return criteria;
  }

  /**
   * Value controls are always built in edit view, whatever the entry's state.
   */
  protected AttrCtrl buildAttrCtrl( EntryNode entryNode ) throws AustinException {
    INode node = entryNode.getNode();

    //build simple widget based on the data's type
    //
    AttrCtrl ctrl = new AttrCtrl( m_ctx, new Form( m_ctx, "dummy" ), "", node, false, HTMLWidget.EDIT_VIEW, node.getAttrType(), m_container, true );

    // date attributes are searched by date only
    //
    if (node.getAttrType() == BasicTypeEnum.DATE_ENUM) {
        // Date attributes are searched by date only.
        ctrl.setProperty( "mode", "dateOnly" );
    }
    return ctrl;
  }

  protected RelationshipWidget getRelationshipWidget( EntryNode entryNode, String sUniqueId ) throws Exception {
    RelationshipWidget wRelationship = super.getRelationshipWidget( entryNode, sUniqueId );
    // The listener makes related-item changes reach _onchange, which copies the id into the
    // criteria.
    wRelationship.addSyncListenerForProperty( this, RelationshipWidget.PROPERTY_RELATED_ITEM_ID );

    return wRelationship;
  }

  /**
   * Starts at 350 and subtracts 13 for the node and for each ancestor that is a grouping or has a
   * PERIOD or null attribute type. A plain leaf under two groups gives 350 - 26 = 324; a PERIOD
   * leaf under one group also gives 324.
   */
  protected int computeLabelWidth( INode targetNode ) throws Exception {
    int width = 350;
    INode node = targetNode;
    while (node != null) {
      if (node.isGrouping()) {
        width = width - 13;
      } else {
        if (node.getAttrType() == BasicTypeEnum.PERIOD_ENUM || node.getAttrType() == null) {
          width = width - 13;
        }
      }
      node = node.getParent();
    }
    return width;
  }

  /**
   * Search values are always editable.
   */
  protected boolean isReadOnly( EntryNode entryNode ) throws Exception {
    return false;
  }

  /**
   * Tabular layout is never used in the search form.
   */
  protected boolean isTabular( INode node ) throws AustinException {
    return false;
  }

	  /**
	   * Called from the constructor, so every map exists before _init, _setProperty or _render
	   * first run.
	   */
	  private final void initFields() {
	    m_hmPredCtrlPropNodes = 		new HashMap();			// String -Map-> Node
	    m_hmNodeCriteria = 				new HashMap();			// path -Map-> NodeSearchCriteria
	    m_hmNodeIncludeCheckBoxes = 	new HashMap();			// path -Map-> CheckBoxWidget
	    m_hmNodeNegateCheckBoxes = 		new HashMap();			// path -Map-> CheckBoxWidget
	    m_hmNodePredCtrls = 			new HashMap();			// path -Map-> Ctrl
	  }
	
	  //ctors
	
	  public SearchEntryNodeWidget() {
	    initFields();
	  }
}
