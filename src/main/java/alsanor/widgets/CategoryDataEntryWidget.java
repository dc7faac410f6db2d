/*
 * Supplies the category variants of the data-entry widget's four child widgets. Each constant
 * names a widget with a short code and a content path, and one protected getter per constant
 * returns it.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.interfaces.IWidget;

public class CategoryDataEntryWidget extends ItemDataEntryWidget
{
  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/widgets/CategoryDataEntryWidget.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger( CategoryDataEntryWidget.class.getName() );


  public static final IWidget.IWidgetName WIDGET_WRICHSEARCH    = new IWidget.WidgetName( "wRichSearch", "RSR", "content/CategoryRichSearch"  );
  public static final IWidget.IWidgetName WIDGET_WSINGLEEDIT    = new IWidget.WidgetName( "wSingleEdit", "SED", "content/CategorySingleEdit"  );
  public static final IWidget.IWidgetName WIDGET_WMULTIEDIT    = new IWidget.WidgetName( "wMultiEdit", "MED", "content/CategoryMultiEdit"  );
  /**
   * The bottom bar name follows the same name, code and content path pattern as the three above.
   */
  public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR =
      new IWidget.WidgetName( "wDataEntryBottomBar", "DBB",
                      "content/CategoryDataEntryBottomBar" );

  /**
   * Each getter returns a fixed static constant, so every instance hands out the same widget
   * names.
   */
  protected IWidget.IWidgetName getSingleEditWN() { return WIDGET_WSINGLEEDIT; }
  protected IWidget.IWidgetName getMultiEditWN() { return WIDGET_WMULTIEDIT; }
  protected IWidget.IWidgetName getRichSearchWN() { return WIDGET_WRICHSEARCH; }
  protected IWidget.IWidgetName getDataEntryBottomBarWN() { return WIDGET_WDATAENTRYBOTTOMBAR; }

}
