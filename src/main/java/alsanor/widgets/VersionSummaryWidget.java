/*
 * Adds a "Versions" image button to a work list action bar that opens the item rollback page for
 * the active entry in a popup. _init configures the button, registers it as the action widget and
 * pulls the active pane value from the work list holder widget into PROPERTY_ACTIVE_PANE. Each
 * time that property is set, _setProperty enables the button only for pane 1. A click reaches
 * applyAction, which raises m_bBringPopup and invalidates. The next _render then writes the popup
 * script once and clears the flag.
 */
package alsanor.widgets;

import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;

import java.io.Writer;

import cyvalor.interfaces.IEntry;

import quaneza.widgets.ImageButtonWidget;

public class VersionSummaryWidget extends WorkListActionWidget {
  private static Logger logger = Logger.getLogger(VersionSummaryWidget.class.getName());
  public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");
  public static final IWidgetName WIDGET_WUSERLOGS = new WidgetName("wVersionSummary", "VSM", "rendering/ImageButtonWidget");
  private ImageButtonWidget wVersionSummary;
  private boolean m_bBringPopup;

  public VersionSummaryWidget() {
    super();
  }

  protected void _init() throws Exception {
    wVersionSummary = (ImageButtonWidget) buildWidget(WIDGET_WUSERLOGS);
    wVersionSummary.setProperty(wVersionSummary.PROPERTY_LABEL, "V<u>e</u>rsions");
    wVersionSummary.setProperty(wVersionSummary.PROPERTY_TOOLTIP,
                                "Display Previous V[E]rsions");
    wVersionSummary.setProperty(wVersionSummary.PROPERTY_ACCESSKEY, "E");
    wVersionSummary.setProperty(wVersionSummary.PROPERTY_FONTSIZE, "8pt");
    wVersionSummary.setProperty(wVersionSummary.PROPERTY_BGCOLOR, "cccccc");
    wVersionSummary.setProperty(wVersionSummary.PROPERTY_BGCOLOR_OVER, "d4d4d4");
    wVersionSummary.setProperty(wVersionSummary.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
    wVersionSummary.setProperty(wVersionSummary.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
    wVersionSummary.setProperty(wVersionSummary.PROPERTY_SHADOWCOLOR, "cccccc");
    wVersionSummary.addAsyncListenerForProperty(this, wVersionSummary.PROPERTY_CLICKED);
    setWorkListActionWidget(wVersionSummary);
    // Pulls the work list holder's active pane into PROPERTY_ACTIVE_PANE, which feeds the enabling
    // rule in _setProperty.
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER,
                           WorkListHolder.PROPERTY_ACTIVE_PANE);
    super._init();
  }

  protected void _setProperty(IPropertyName property, Object value, ISetPropertyFlag flag) throws
      Exception {
    super._setProperty(property, value, flag);
    if (property.equals(PROPERTY_ACTIVE_PANE)) {
      // A pane value of 1 sets ENABLED to "true"; a value of 0 or 2 sets it to "false".
      setProperty(this.PROPERTY_ENABLED, "" + ((extractInt(value) == 1) ? true : false));
    }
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
        sbuf.append(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_ROLLBACK));
        // The rollback page gets doit=NOOP, the container id as catalog_id and the entry id as
        // item_id.
        sbuf.append("?doit=NOOP&catalog_id=");
        sbuf.append(getWorkListHolder().getContainer().getId());
        sbuf.append("&item_id=");
        sbuf.append(entry.getId());
        sbuf.append("\");");
        writer.write(sbuf.toString());
        writer.write("</script>");
        writer.write("</span>");
      }
      // Cleared whether or not a holder was active, so each action yields at most one popup
      // script.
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
