package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.SearchEntryHolder;
import alsanor.widgets.SearchTopBar;
import alsanor.widgets.SearchWidget;
import alsanor.widgets.WorkListHolder;
import alsanor.widgets.WorkListPager;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.WidgetIntrospector;

/**
 * Base test page for one kind of search entry holder. A subclass picks the holder and the example
 * script. This class wires the holder to a shared work list holder, search widget and top bar.
 */
public abstract class SearchEntryTest extends AbstractWidget
{
  private static Logger logger = Logger.getLogger(SearchEntryTest.class.getName());

  public static final IWidget.IWidgetName WIDGET_WBACKBUTTON
    = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER
    = new IWidget.WidgetName("wWorkListHolder", "WLH", "content/WorkListHolder"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR
    = new IWidget.WidgetName("wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER
    = new IWidget.WidgetName("wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDER
    = new IWidget.WidgetName("wSearchEntryHolder", "SHE", "content/SearchItemHolder"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDERINTROSPECTOR
    = new IWidget.WidgetName("wSearchEntryHolderIntrospector", "SEI", "rendering/WidgetIntrospector"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDERVIEWER
    = new IWidget.WidgetName("wSearchEntryHolderViewer", "SEV", "content/test/WorkEntryHolderViewer"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCH
    = new IWidget.WidgetName("wSearch", "SRC", "content/SearchWidget"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCHINTROSPECTOR
    = new IWidget.WidgetName("wSearchIntrospector", "SRI", "rendering/WidgetIntrospector"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCHTOPBAR
    = new IWidget.WidgetName("wSearchTopBar", "STB", "content/SearchTopBar"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCHTOPBARINTROSPECTOR
    = new IWidget.WidgetName("wSearchTopBarIntrospector", "STI", "rendering/WidgetIntrospector"); //"WidgetName and iD", "iDname", "Widget class path"

  private BackButtonWidget wBackButton;
  private WorkListHolder wWorkListHolder;
  private WidgetIntrospector wWorkListHolderIntrospector;
  private WorkListHolderViewer wWorkListHolderViewer;
  private SearchEntryHolder wSearchEntryHolder;
  private WidgetIntrospector wSearchEntryHolderIntrospector;
  private WorkEntryHolderViewer wSearchEntryHolderViewer;
  private WorkListPager wWorkListPager;
  private WidgetIntrospector wWorkListPagerIntrospector;
  private SearchWidget wSearch;
  private WidgetIntrospector wSearchIntrospector;
  private SearchTopBar wSearchTopBar;
  private WidgetIntrospector wSearchTopBarIntrospector;

  /**
   * Build order matters: the work list holder must exist before the entry holder, the search
   * widget and the viewer are linked to it. The entry holder must exist before anything that
   * refers to it.
   */
  protected void _init() throws Exception
  {
    wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);

    wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);

    wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);
    wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);

    wWorkListHolderViewer = (WorkListHolderViewer) buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);
    wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

    // the concrete holder is chosen by the subclass
    wSearchEntryHolder = buildSearchEntryHolder();
    wSearchEntryHolder.setProperty(SearchWidget.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

    wSearchEntryHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHENTRYHOLDERINTROSPECTOR);
    wSearchEntryHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchEntryHolder);

    wSearchEntryHolderViewer = (WorkEntryHolderViewer) buildWidget(WIDGET_WSEARCHENTRYHOLDERVIEWER);
    wSearchEntryHolderViewer.setProperty(WorkEntryHolderViewer.PROPERTY_WORKENTRY_HOLDER, wSearchEntryHolder);
    
    // The search widget gets both holders, so it can read the entry and fill the shared list.
    wSearch = (SearchWidget) buildWidget(WIDGET_WSEARCH);
    wSearch.setProperty(SearchWidget.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
    wSearch.setProperty(SearchWidget.PROPERTY_SEARCHENTRY_HOLDER, wSearchEntryHolder);

    wSearchIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHINTROSPECTOR);
    wSearchIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearch);

    wSearchTopBar = (SearchTopBar) buildWidget(WIDGET_WSEARCHTOPBAR);
    wSearchTopBar.setProperty(SearchTopBar.PROPERTY_SEARCHENTRY_HOLDER, wSearchEntryHolder);

    wSearchTopBarIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHTOPBARINTROSPECTOR);
    wSearchTopBarIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchTopBar);

    // Runs last, after wWorkListHolderIntrospector has been built, because the subclass writes
    // into it.
    setSuggestions(wWorkListHolderIntrospector);
  }

  /**
   * Rendering order sets the page layout: back button, then the two viewers split by rules, then
   * the introspectors, then the title script.
   */
  protected void _render(Writer w) throws Exception
  {
    wBackButton.render(w, this); //"Writer", "Widget"
    w.write("<hr>"); //"HTML or string"
    wWorkListHolderViewer.render(w, this); //"Writer", "Widget"
    w.write("<hr>"); //"HTML or string"
    wSearchEntryHolderViewer.render(w, this); //"Writer", "Widget"
    w.write("<hr>"); //"HTML or string"
    wWorkListHolderIntrospector.render(w, this); //"Writer", "Widget"
    wSearchEntryHolderIntrospector.render(w, this); //"Writer", "Widget"
    wSearchIntrospector.render(w, this); //"Writer", "Widget"
    wSearchTopBarIntrospector.render(w, this); //"Writer", "Widget"
    // getClass() gives the runtime subclass, so the browser tab shows, for example,
    // "alsanor.widgets.test.SearchItemTest" instead of this abstract class's name.
    w.write( //"HTML or string"
      new StringBuffer("<script>top.document.title='").append(getClass().getName()).
        append("';</script>\n").toString());
  }

  /**
   * Returns null until _init has built the holder. Subclasses must read it only after
   * super._init().
   */
  protected SearchEntryHolder getSearchEntryHolder() {
    return wSearchEntryHolder;
  }

  /**
   * Called once, partway through _init(). The result must be non-null, because setProperty is
   * called on it right away.
   */
  abstract protected SearchEntryHolder buildSearchEntryHolder();
  /**
   * Receives the work list holder's introspector and supplies the example script shown with it.
   */
  abstract protected void setSuggestions(WidgetIntrospector wi);
}
