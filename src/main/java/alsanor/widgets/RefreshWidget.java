/*
 * Supplies a clickable refresh icon as the action control of a work-list action widget; clicking
 * it asks the work list holder to refresh its window, and both message builders return null.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ClickableImageWidget;

public class RefreshWidget extends WorkListActionWidget {
  private static Logger logger = Logger.getLogger(RefreshWidget.class.getName());
  public static final IWidget.IWidgetName WIDGET_WREFRESH = new IWidget.WidgetName("wRefresh", "RFR", "rendering/ClickableImageWidget");

  private ClickableImageWidget wRefresh;

  protected void _init() throws Exception {
    austin.locale.MessageBundle.Image imageRefresh = m_ctx.getImage(austin.locale.ResourceList.DATA_ENTRY_IMAGE_REFRESH);

    // The icon uses the data-entry refresh image, with its alt text as the tooltip, F5 as access
    // key and a fixed 20 by 20 size.
    wRefresh = (ClickableImageWidget)buildWidget(WIDGET_WREFRESH);
    wRefresh.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    wRefresh.setProperty(ClickableImageWidget.PROPERTY_SRC, imageRefresh.getSrc());
    wRefresh.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imageRefresh.getAlt());
    wRefresh.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "F5");
    wRefresh.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "20");
    wRefresh.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "20");

    // The button and its asynchronous click listener are fully set up before delegating to the
    // superclass init.
    setWorkListActionWidget(wRefresh);

    super._init();
  }

  protected String buildAlertMsgForInvalidWorkList() throws Exception {
    return null;
  }

  protected String buildConfirmMsg() throws Exception {
    return null;
  }

  protected void applyAction() throws Exception {
    WorkListHolder wh = getWorkListHolder();
    // Without a holder the click does nothing.
    if (wh != null) wh.refreshWindow();
  }
}//class
