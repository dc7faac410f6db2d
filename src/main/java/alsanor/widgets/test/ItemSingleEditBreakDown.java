/*
 * Assembles a test page for editing a single item around one shared work list holder. _init builds
 * the holder and switches it to its single-edit pane, then builds a viewer, a category mappings
 * list, an edit top bar and a data entry bottom bar that each receive that same holder, and wraps
 * the holder and four other widgets in introspectors. _render writes the back button, the viewer
 * and four introspectors as HTML in a fixed order. _init has to run before _render, since every
 * field that _render uses is assigned only in _init.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.CategoryMappingsList;
import alsanor.widgets.EditTopBar;
import alsanor.widgets.ItemDataEntryBottomBar;
import alsanor.widgets.SingleEntryStateDisplay;
import alsanor.widgets.WorkListHolder;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.WidgetIntrospector;

public class ItemSingleEditBreakDown extends AbstractWidget {

  private static Logger logger = Logger.getLogger( ItemSingleEditBreakDown.class.getName() );

  /**
   * Each descriptor pairs the field it fills with a three-letter code and a widget path, and is
   * handed to buildWidget in _init; all introspector descriptors share the
   * rendering/WidgetIntrospector path and differ only in name and code.
   */
  public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new WidgetName(
      "wBackButton", "BKB", "rendering/BackButtonWidget" );

  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new WidgetName(
      "wWorkListHolder", "WLH", "content/WorkListHolder" );

  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new WidgetName(
      "wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector" );

  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new WidgetName(
      "wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer" );

  public static final IWidget.IWidgetName WIDGET_WEDITTOPBAR = new WidgetName(
      "wEditTopBar", "ETB", "content/EditTopBar" );

  public static final IWidget.IWidgetName WIDGET_WEDITTOPBARINTROSPECTOR = new WidgetName(
      "wEditTopBarIntrospector", "ETI", "rendering/WidgetIntrospector" );

  public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR = new WidgetName(
      "wDataEntryBottomBar", "DBB", "content/ItemDataEntryBottomBar" );

  public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBARINTROSPECTOR = new WidgetName(
      "wDataEntryBottomBarIntrospector", "DBI", "rendering/WidgetIntrospector" );

  public static final IWidget.IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAY = new WidgetName(
      "wSingleEntryStateDisplay", "SSD", "content/SingleEntryStateDisplay" );

  public static final IWidget.IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAYINTROSPECTOR = new WidgetName(
      "wSingleEntryStateDisplayIntrospector", "SSI", "rendering/WidgetIntrospector" );

  public static final IWidget.IWidgetName WIDGET_WCATEGORYMAPPINGSLIST = new WidgetName(
      "wCategoryMappingsList", "CML", "content/CategoryMappingsList" );

  public static final IWidget.IWidgetName WIDGET_WCATEGORYMAPPINGSLISTINTROSPECTOR = new WidgetName(
      "wCategoryMappingsListIntrospector", "CMI", "rendering/WidgetIntrospector" );

  private BackButtonWidget wBackButton;

  /**
   * Protected rather than private, so subclasses can reach the holder that the viewer, the
   * mappings list and both bars are wired to.
   */
  protected WorkListHolder wWorkListHolder;

  private WidgetIntrospector wWorkListHolderIntrospector;

  private WorkListHolderViewer wWorkListHolderViewer;

  private SingleEntryStateDisplay wSingleEntryStateDisplay;

  private WidgetIntrospector wSingleEntryStateDisplayIntrospector;

  private CategoryMappingsList wCategoryMappingsList;

  private WidgetIntrospector wCategoryMappingsListIntrospector;

  private EditTopBar wEditTopBar;

  private WidgetIntrospector wEditTopBarIntrospector;

  private ItemDataEntryBottomBar wDataEntryBottomBar;

  private WidgetIntrospector wDataEntryBottomBarIntrospector;

  @Override
  protected void _init() throws Exception {

    // Each buildWidget result is cast to its concrete type, so a descriptor whose path builds some
    // other type fails here with a ClassCastException.
    this.wBackButton = (BackButtonWidget) buildWidget( WIDGET_WBACKBUTTON );

    // The holder is built before any widget that takes it as a property; built later, those
    // setProperty calls would pass a null reference.
    wWorkListHolder = (WorkListHolder) buildWidget( WIDGET_WWORKLISTHOLDER );
    // Chooses the single-edit pane; the constant is boxed into an Integer because the property
    // value is passed as an object.
    wWorkListHolder
        .setProperty( WorkListHolder.PROPERTY_ACTIVE_PANE, new Integer( WorkListHolder.SINGLE_EDIT_PANE ) );

    // This introspector wraps the holder itself, and setSuggestions attaches its example script to
    // it at the end of _init.
    wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WWORKLISTHOLDERINTROSPECTOR );
    wWorkListHolderIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder );

    wWorkListHolderViewer = (WorkListHolderViewer) buildWidget( WIDGET_WWORKLISTHOLDERVIEWER );
    wWorkListHolderViewer.setProperty(
        WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder );

    // The state display takes no holder property; its only link in this class is the introspector
    // built next.
    this.wSingleEntryStateDisplay = (SingleEntryStateDisplay) buildWidget( WIDGET_WSINGLEENTRYSTATEDISPLAY );
    this.wSingleEntryStateDisplayIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WSINGLEENTRYSTATEDISPLAYINTROSPECTOR );
    this.wSingleEntryStateDisplayIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSingleEntryStateDisplay );

    wCategoryMappingsList = (CategoryMappingsList) buildWidget( WIDGET_WCATEGORYMAPPINGSLIST );
    wCategoryMappingsList.setProperty(
        CategoryMappingsList.PROPERTY_WORKLIST_HOLDER, wWorkListHolder );

    wCategoryMappingsListIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WCATEGORYMAPPINGSLISTINTROSPECTOR );
    wCategoryMappingsListIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wCategoryMappingsList );

    this.wEditTopBar = (EditTopBar) buildWidget( WIDGET_WEDITTOPBAR );
    this.wEditTopBar.setProperty( EditTopBar.PROPERTY_WORKLIST_HOLDER,
        wWorkListHolder );

    this.wEditTopBarIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WEDITTOPBARINTROSPECTOR );
    this.wEditTopBarIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wEditTopBar );

    this.wDataEntryBottomBar = (ItemDataEntryBottomBar) buildWidget( WIDGET_WDATAENTRYBOTTOMBAR );
    this.wDataEntryBottomBar.setProperty( ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER,
        wWorkListHolder );

    this.wDataEntryBottomBarIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WDATAENTRYBOTTOMBARINTROSPECTOR );
    this.wDataEntryBottomBarIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wDataEntryBottomBar );

    // Runs last, after wWorkListHolderIntrospector is assigned; called earlier, it would
    // dereference a null field.
    setSuggestions();
  }

  @Override
  protected void _render( Writer out ) throws Exception {
    // Output order is the back button, a rule, the holder viewer, another rule, then the
    // introspectors.
    wBackButton.render( out, this );
    out.write( "<hr>" );
    wWorkListHolderViewer.render( out, this );

    out.write( "<hr>" );
    // The bars, state display and mappings list appear through their introspectors rather than
    // being rendered directly.
    this.wEditTopBarIntrospector.render( out, this );

    this.wSingleEntryStateDisplayIntrospector.render( out, this );
    
    wCategoryMappingsListIntrospector.render( out, this );

    this.wDataEntryBottomBarIntrospector.render( out, this );
    // getClass() returns the runtime class, so the top window's title becomes the full class name,
    // e.g. alsanor.widgets.test.ItemSingleEditBreakDown here, or a subclass's own name.
    out.write( "<script>top.document.title='" + getClass().getName()
        + "';</script>\n" );

  }

  /**
   * Example script offered in the work list holder introspector.
   */
  private final void setSuggestions() {
    // The script looks up testCatalog001, builds a WorkEntryList, adds item_0, item_1 and item_2
    // at positions 0, 1 and 2, and returns the list; each line ends in a newline for the text and
    // starts with <br> for its HTML display.
    wWorkListHolderIntrospector
        .setSuggestions( "ctg = getCtgByName(\"testCatalog001\");\n"
            + "<br>list = new WorkEntryList(ctg);\n"
            + "<br>list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));\n"
            + "<br>list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));\n"
            + "<br>list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));\n"
            + "<br>return list;\n\n<br><br>" );
  }

}
