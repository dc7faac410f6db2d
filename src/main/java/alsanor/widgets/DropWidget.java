/*
 * Renders a drop button for the checked work-list items and categories. _init builds and styles
 * the button, listens for its clicks and registers it with the base class before calling
 * super._init. The confirmation text combines the base class's count summary with a question, and
 * applyAction asks the work-list holder to drop the marked entries.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWidget;

///////////////////////////////////////////////////////////////////////////
/**
 * onClick button command - drop marked Items
 *
 */
public class DropWidget extends WorkListActionWidget {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/widgets/DropWidget.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(DropWidget.class.getName());

  // exports
  public static final IWidget.IWidgetName WIDGET_WDROP = new IWidget.WidgetName("wDrop", "DRP", "rendering/ImageButtonWidget");

  private ImageButtonWidget wDrop;

  protected void _init() throws Exception {
    wDrop = (ImageButtonWidget)buildWidget(WIDGET_WDROP);
    wDrop.setProperty(ImageButtonWidget.PROPERTY_LABEL, "D<u>r</u>op");
    wDrop.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "R");
    wDrop.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "D[r]op Checked Items/Categories");
    wDrop.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wDrop.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
    wDrop.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
    wDrop.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
    wDrop.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
    // Subscribes to the clicked property so presses are delivered to this widget.
    wDrop.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

    setWorkListActionWidget(wDrop);

    super._init();
  }

  protected String buildConfirmMsg() throws Exception {
    // A null summary gives a null message; otherwise the question is appended directly to the
    // summary text, with no separator added here.
    String msg = summarizeCounts();
    return (msg != null ? (msg + "Are you sure you want to drop them ?") : null);
  }

  protected void applyAction() throws Exception {
    WorkListHolder wl;
    // When no work-list holder is attached, nothing is dropped.
    if ((wl = getWorkListHolder()) != null) {
      wl.dropMarked();
    }
  }
}
