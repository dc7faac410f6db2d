/*
 * Builds a test page for category search: it reuses the search-entry page from SearchEntryTest and
 * adds two more widgets, SearchBySpec and SearchByCategoryMapping. Both are wired to the same
 * search entry holder as the base page's search widget and top bar, and each is shown through its
 * own introspector. The base _init must run first, because it creates that holder through
 * buildSearchEntryHolder.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.SearchByCategoryMapping;
import alsanor.widgets.SearchBySpec;
import alsanor.widgets.SearchEntryHolder;

import quaneza.interfaces.IWidget;
import quaneza.widgets.WidgetIntrospector;

public class SearchCategoryTest extends SearchEntryTest
{
  private static Logger logger = Logger.getLogger(SearchCategoryTest.class.getName());

  /**
   * buildSearchEntryHolder builds this name, so this holder becomes the page's shared holder.
   */
  public static final IWidget.IWidgetName WIDGET_WSEARCHCATEGORYHOLDER
    = new IWidget.WidgetName("wSearchCategoryHolder", "SCH", "content/SearchCategoryHolder"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCHBYSPEC
    = new IWidget.WidgetName("wSearchBySpec", "SBS", "content/SearchBySpec"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCHBYSPECINTROSPECTOR
    = new IWidget.WidgetName("wSearchBySpecIntrospector", "SBI", "rendering/WidgetIntrospector"); //"WidgetName and iD", "iDname", "Widget class path"

  public static final IWidget.IWidgetName WIDGET_WSEARCHBYCATEGORYMAPPING
    = new IWidget.WidgetName("wSearchByCategoryMapping", "SCM", "content/SearchByCategoryMapping"); //"WidgetName and iD", "iDname", "Widget class path"

  /**
   * Shares its class path with the other introspector names, but has its own name and id, so each
   * widget gets a separate introspector instance.
   */
  public static final IWidget.IWidgetName WIDGET_WSEARCHBYCATEGORYMAPPINGINTROSPECTOR
    = new IWidget.WidgetName("wSearchByCategoryMappingIntrospector", "SCI", "rendering/WidgetIntrospector"); //"WidgetName and iD", "iDname", "Widget class path"

  private SearchBySpec wSearchBySpec;
  private WidgetIntrospector wSearchBySpecIntrospector;
  private SearchByCategoryMapping wSearchByCategoryMapping;
  private WidgetIntrospector wSearchByCategoryMappingIntrospector;

  protected void _init() throws Exception
  {
    // Must come first: it fills the holder that getSearchEntryHolder returns. Before this call
    // that field is still null.
    super._init();//SearchEntryTest

    wSearchBySpec = (SearchBySpec) buildWidget(WIDGET_WSEARCHBYSPEC);
    wSearchBySpec.setProperty(SearchBySpec.PROPERTY_SEARCHENTRY_HOLDER, getSearchEntryHolder());

    wSearchBySpecIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHBYSPECINTROSPECTOR);
    wSearchBySpecIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchBySpec);

    wSearchByCategoryMapping = (SearchByCategoryMapping) buildWidget(WIDGET_WSEARCHBYCATEGORYMAPPING);
    wSearchByCategoryMapping.setProperty(SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER, getSearchEntryHolder());
    wSearchByCategoryMapping.setProperty(SearchByCategoryMapping.PROPERTY_LABEL, "Mapped Category");

    wSearchByCategoryMappingIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHBYCATEGORYMAPPINGINTROSPECTOR);
    wSearchByCategoryMappingIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchByCategoryMapping);
  }

  protected void _render(Writer w) throws Exception
  {
    // The base output, including its title script, comes before these two introspectors.
    super._render(w);//SearchEntryTest

    wSearchBySpecIntrospector.render(w, this); //"Writer", "Widget"
    wSearchByCategoryMappingIntrospector.render(w, this); //"Writer", "Widget"
  }

  protected SearchEntryHolder buildSearchEntryHolder() {
    // The base _init calls this while it is still running, before this class's own fields are
    // built, so it must not touch them.
    return (SearchEntryHolder) buildWidget(WIDGET_WSEARCHCATEGORYHOLDER);
  }

  protected void setSuggestions(WidgetIntrospector wi) {
    // The base _init applies this to the work-list holder's introspector. This script starts from
    // a category tree, not from a catalog.
    wi.setSuggestions("ctr = getCategoryTreeByName(\"testCategoryTree001\");\n<br>"+
                      "list = new WorkEntryList(ctr);\n<br>" +
                      "return list;\n\n<br><br>");
  }
}
