/*
 * Provides the item-search variant of SearchEntryTest. It supplies a search item holder as the
 * shared holder, plus a catalog-based suggestion script. All wiring and rendering come from the
 * base class.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import alsanor.widgets.SearchEntryHolder;

import quaneza.interfaces.IWidget;
import quaneza.widgets.WidgetIntrospector;

public class SearchItemTest extends SearchEntryTest
{
  private static Logger logger = Logger.getLogger(SearchItemTest.class.getName());

  public static final IWidget.IWidgetName WIDGET_WSEARCHITEMHOLDER
    = new IWidget.WidgetName("wSearchItemHolder", "SIH", "content/SearchItemHolder"); //"WidgetName and iD", "iDname", "Widget class path"

  protected SearchEntryHolder buildSearchEntryHolder() {
    return (SearchEntryHolder) buildWidget(WIDGET_WSEARCHITEMHOLDER);
  }

  protected void setSuggestions(WidgetIntrospector wi) {
    // The base _init passes the work-list holder's introspector here. The <br> tags lay the script
    // out as HTML lines.
    wi.setSuggestions("ctg = getCtgByName(\"testCatalog001\");\n<br>"+
                      "list = new WorkEntryList(ctg);\n<br>" +
                      "return list;\n\n<br><br>");
  }
}
