/*
 * Renders a delete button for the checked work-list items and categories. _init builds and styles
 * the button, subscribes to its clicks and registers it with the base class before super._init.
 * buildConfirmMsg asks the user to confirm, using the marked count to choose singular or plural.
 * applyAction then hands deletion to the work-list holder.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWidget;

///////////////////////////////////////////////////////////////////////////
/**
 * onClick button command - delete marked Items
 *
 */
public class DeleteWidget extends WorkListActionWidget {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/widgets/DeleteWidget.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(DeleteWidget.class.getName());

  // exports
  public static final IWidget.IWidgetName WIDGET_WDELETE = new IWidget.WidgetName("wDelete", "DEL", "rendering/ImageButtonWidget");

  protected ImageButtonWidget wDelete;

  protected void _init() throws Exception {
    wDelete = (ImageButtonWidget)buildWidget(WIDGET_WDELETE);
    wDelete.setProperty(ImageButtonWidget.PROPERTY_LABEL, "<u>D</u>elete");
    wDelete.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "D");
    wDelete.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "[D]elete Checked Items/Categories");
    wDelete.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wDelete.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
    wDelete.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
    wDelete.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
    wDelete.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
    // Listens on the clicked property so button presses reach this widget.
    wDelete.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

    setWorkListActionWidget(wDelete);

    super._init();
  }


  protected String buildConfirmMsg() throws Exception {
    // The plural applies only when more than one item is marked: a count of 3 gives "items?",
    // while 1 or 0 gives "item?".
    int count = getWorkListHolder().countMarked();
    return "Are you sure you want to delete the selected item" + (count > 1 ? "s" : "") + '?';
  }

  protected void applyAction() throws Exception {
    WorkListHolder wl;
    // Skips deletion when no work-list holder is attached.
    if ((wl = getWorkListHolder()) != null) {
      wl.deleteMarked();
    }
  }
}
