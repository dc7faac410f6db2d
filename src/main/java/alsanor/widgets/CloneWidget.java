/*
 * Renders a clone button whose click makes the work-list holder clone the checked items and
 * categories. The button is built and styled in _init and registered with the base class before
 * super._init. applyAction passes the request to the holder.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWidget;

///////////////////////////////////////////////////////////////////////////
/**
 * onClick button command - clone categories/entries
 */
public class CloneWidget extends WorkListActionWidget {
  private static Logger logger = Logger.getLogger(CloneWidget.class.getName());

  // exports
  public static final IWidget.IWidgetName WIDGET_WCLONE = new IWidget.WidgetName("wClone", "CLO", "rendering/ImageButtonWidget");

  protected ImageButtonWidget wClone;

  protected void _init() throws Exception {
    wClone = (ImageButtonWidget)buildWidget(WIDGET_WCLONE);
    wClone.setProperty(ImageButtonWidget.PROPERTY_LABEL, "Clo<u>n</u>e");
    wClone.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "N");
    wClone.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wClone.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "Clo[n]e Checked Items/Categories");
    wClone.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
    wClone.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
    wClone.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
    wClone.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
    // Subscribes this widget to the button's clicked property so clicks are delivered here.
    wClone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

    // Registered before super._init, which runs last.
    setWorkListActionWidget(wClone);

    super._init();
  }


  /**
   * No confirmation text is built for a clone.
   */
  protected String buildConfirmMsg() throws Exception {
    return null;
  }

  protected void applyAction() throws Exception {
    WorkListHolder wl;
    // Does nothing when no work-list holder is attached.
    if ((wl = getWorkListHolder()) != null) {
      wl.cloneMarked(false);
    }
  }
}
