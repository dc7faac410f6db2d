/*
 * Adds a "Logs" image button to a work list action bar and, when it is applied, opens a popup for
 * the user-defined logs of the active entry. _init configures the button and hands it to the base
 * class as its action widget. A click leads to applyAction, which raises m_bBringPopup and
 * invalidates the widget so it is rendered again. The next _render writes the base output and
 * then, once, a refreshable script that opens the logs page for the active entry holder's entry
 * and container.
 */
package alsanor.widgets;

import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;

import java.io.Writer;

import cyvalor.interfaces.IEntry;

import quaneza.widgets.ImageButtonWidget;

public class UserLogsWidget extends WorkListActionWidget {
  private static Logger logger = Logger.getLogger(UserLogsWidget.class.getName());
  public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");
  public static final IWidgetName WIDGET_WUSERLOGS = new WidgetName("wUserLogs", "ULG", "rendering/ImageButtonWidget");
  private ImageButtonWidget wUserLogs;
  /**
   * Set by applyAction and cleared by the next _render, so the popup script is written for one
   * render per action.
   */
  private boolean m_bBringPopup;

  public UserLogsWidget() {
    super();
  }

  protected void _init() throws Exception {
    wUserLogs = (ImageButtonWidget) buildWidget(WIDGET_WUSERLOGS);
    wUserLogs.setProperty(wUserLogs.PROPERTY_LABEL, "<u>L</u>ogs");
    wUserLogs.setProperty(wUserLogs.PROPERTY_TOOLTIP, "User Defined Logs");
    wUserLogs.setProperty(wUserLogs.PROPERTY_ACCESSKEY, "L");
    wUserLogs.setProperty(wUserLogs.PROPERTY_FONTSIZE, "8pt");
    wUserLogs.setProperty(wUserLogs.PROPERTY_BGCOLOR, "cccccc");
    wUserLogs.setProperty(wUserLogs.PROPERTY_BGCOLOR_OVER, "d4d4d4");
    wUserLogs.setProperty(wUserLogs.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
    wUserLogs.setProperty(wUserLogs.PROPERTY_SHADOWCOLOR, "cccccc");
    // Clicks reach this widget through the async listener; the button is registered as the action
    // widget before the base class initialization runs.
    wUserLogs.addAsyncListenerForProperty(this, wUserLogs.PROPERTY_CLICKED);
    setWorkListActionWidget(wUserLogs);
    super._init();
  }

  protected void _render(Writer writer) throws Exception {
    super._render(writer);
    if (m_bBringPopup) {
      WorkEntryHolder wEntryHolder =
          (WorkEntryHolder) getWorkListHolder()
          .getProperty(WorkListHolder.PROPERTY_ACTIVE_HOLDER);
      if (wEntryHolder != null) {
        IEntry entry = (IEntry) wEntryHolder.getProperty(WorkEntryHolder.PROPERTY_ENTRY);
        writer.write("<span refresh=true>");
        writer.write("<script>");
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("openTrigoPopupWin(\"");
        sbuf.append(
            Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY));
        // The page receives doit=edit, the container id and container type code, and the entry
        // type code and entry id.
        sbuf.append("?doit=edit&udl_container_id=");
        sbuf.append(getWorkListHolder().getContainer().getId());
        sbuf.append("&udl_container_type=");
        sbuf.append(getWorkListHolder().getContainer().getContainerType().db);
        sbuf.append("&entry_type=");
        sbuf.append(entry.getEntryType().db);
        sbuf.append("&entry_id=");
        sbuf.append(entry.getId());
        sbuf.append("\");");
        writer.write(sbuf.toString());
        writer.write("</script>");
        writer.write("</span>");
      }
      // Cleared even when no entry holder is active, so a click with no active entry does not
      // carry over to a later render.
      m_bBringPopup = false;
    }
  }

  protected void applyAction() throws Exception {
    m_bBringPopup = true;
    invalidate();
  }

  protected String buildConfirmMsg() throws Exception {
    return null;
  }
}
