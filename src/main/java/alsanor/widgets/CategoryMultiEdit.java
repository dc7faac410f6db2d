/*
 * Category version of the multi-edit widget: it supplies its own grid widget name, built from a
 * name, short code and content path, through getMultiEditGridWN.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.interfaces.IWidget;

public class CategoryMultiEdit extends ItemMultiEdit
{
  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/widgets/CategoryMultiEdit.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger( CategoryMultiEdit.class.getName() );


  public static final IWidget.IWidgetName WIDGET_WMULTIEDITGRID    = new IWidget.WidgetName( "wMultiEditGrid", "MEG", "content/CategoryMultiEditGrid"  );

  protected IWidget.IWidgetName getMultiEditGridWN() { return WIDGET_WMULTIEDITGRID; }

}
