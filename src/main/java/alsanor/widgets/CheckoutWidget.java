/*
 * Renders a checkout button with a drop-down of collaboration areas and checks out the marked
 * work-list items into the area the user picks. The drop-down is rebuilt whenever the work-list
 * holder's container or refresh flag reaches this widget through PROPERTY_CONTAINER or
 * PROPERTY_REFRESH_CALLED. When the user clicks, applyAction reads the chosen value: the new-area
 * entry opens a setup popup, and a real area name is resolved and handed to the work-list holder
 * before checkout runs. The resolved area is kept in m_collaborationArea.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import cyvalor.interfaces.IContainer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWithPopupWidget;

import calrenor.common.CollaborationArea;
import calrenor.interfaces.ICollaborationArea;

///////////////////////////////////////////////////////////////////////////
/**
 * onClick button command - checkouts marked Items
 *
 */
public class CheckoutWidget extends WorkListActionWidget {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/widgets/CheckoutWidget.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(CheckoutWidget.class.getName());

  // exports
  public static final IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName("container");
  public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
  public static final IWidget.IPropertyName PROPERTY_COLLABORATION_AREA = new IWidget.PropertyName("sourceCatalog");
  public static final IWidget.IPropertyName PROPERTY_REFRESH_CALLED = new IWidget.PropertyName("refreshCalled");

  public static final IWidget.IWidgetName WIDGET_WBUTTON = new IWidget.WidgetName("wButton", "BUT", "rendering/ImageButtonWithPopupWidget");

  private static final String NO_SELECTION = "NO SELECTION";
  public static final String NEW_SELECTION = "... New ...";

  /**
   * Set only when PROPERTY_COLLABORATION_AREA receives a non-null name; a null value leaves the
   * previous area in place.
   */
  private ICollaborationArea m_collaborationArea;

  private ImageButtonWithPopupWidget wButton;

  protected void _init() throws Exception {
    wButton = (ImageButtonWithPopupWidget)buildWidget(WIDGET_WBUTTON);

    wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_LABEL, "<u>C</u>heckout");
    wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_TOOLTIP, "[C]heckout Items");
    wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
    wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_FONTSIZE, "8pt");
    wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_BGCOLOR, "cccccc");
    wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
    wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
    wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
    wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_SHADOWCOLOR, "cccccc");
    // Registers this widget for the button's clicked property, which is how a click reaches this
    // class.
    wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    // The popup script opens the collaboration area setup page with doit=new_col_area; applyAction
    // shows it only when the new-area entry is selected.
    wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_POPUP, "openTrigoPopupWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_COLLABORATION_AREA_SETUP) + "?doit=new_col_area\", 423, 574);");

    // The button must be registered with the base class before super._init runs at the end of this
    // method.
    setWorkListActionWidget(wButton);

    // This goes through _setProperty, which writes to wButton, so the button has to be built
    // first.
    setProperty(PROPERTY_ENABLED, true);

    setProperty(PROPERTY_COLLABORATION_AREA, null);

    // Mirrors the holder's container and refresh flag into this widget; setting either one
    // rebuilds the drop-down in _setProperty.
    pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);

    pullPropertyFromWidget(PROPERTY_REFRESH_CALLED, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_REFRESH_CALLED);

    super._init();
  }


  ///////////////////////////////////////////////////////////////////////////
  protected void _setProperty(IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag) throws Exception {
    if (name.equals(PROPERTY_ENABLED)) {
      wButton.setProperty(IActionWidget.PROPERTY_ENABLED, value);
    } else if (name.equals(PROPERTY_COLLABORATION_AREA)) {
      if (value != null) {
        // Looks the area up by name through the workflow manager and caches it.
        m_collaborationArea = m_ctx.getWorkflowMgr().getCollaborationAreaByName((String)value);

        // The area is forwarded only when a work-list holder is attached.
        if (getWorkListHolder() != null) {
          getWorkListHolder().setProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA, m_collaborationArea);
        }
      }
      // else no preference
    } else if (name.equals(PROPERTY_CONTAINER) || name.equals(PROPERTY_REFRESH_CALLED)) {
      buildDropDown();
    } else {
      super._setProperty(name, value, flag);
    }

  } // _setProperty

  protected void _render(Writer sos) throws Exception {
    wButton.render(sos, this);
  }

  protected String buildConfirmMsg() throws Exception {
    return null;
  }

  protected String buildAlertMsgForInvalidWorkList() throws Exception {
    return null;
  }

  protected void applyAction() throws Exception {
    // The popup flag read here is not used afterwards.
    String sValue = wButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE);
    boolean bShowPopup = wButton.getPropertyAsBoolean(ImageButtonWithPopupWidget.PROPERTY_SHOWPOPUP);

    if (NEW_SELECTION.equals(sValue)) {
      // pop the window
      wButton.setProperty(ImageButtonWithPopupWidget.PROPERTY_SHOWPOPUP, "true");
    } else if (!NO_SELECTION.equals(sValue)) {
      // user changed the selection
      setProperty(PROPERTY_COLLABORATION_AREA, sValue);

      WorkListHolder wl;
      if ((wl = getWorkListHolder()) != null) {
        wl.checkout();
      }
    } else {
      // no change do nothing
    }
  }

  public void buildDropDown() throws AustinException {
    // Without a container the previous options stay in place.
    if (getProperty(PROPERTY_CONTAINER) == null) {
      return; // nothing to build without a container
    }

    ICollaborationArea colAreas[] = CollaborationArea.getBySrcContainer(m_ctx, (IContainer)getProperty(PROPERTY_CONTAINER), false);
    Map<String,String> opts = new HashMap<String,String>();

    for (int i = 0; i < colAreas.length; i++) {
      ICollaborationArea area = colAreas[i];
      // Keeps only areas that are unlocked and accept checkouts; for example, with area A unlocked
      // and checkout-enabled and area B locked, the options become A plus the new-area entry.
      if (area.isUnlocked() && area.canCheckoutEntries()) {
        opts.put(area.getName(), area.getName());
      }
    }

    // Each option uses the area name as both key and label; because this is a HashMap, option
    // order is not fixed.
    opts.put(NEW_SELECTION, NEW_SELECTION);


    wButton.setProperty(IActionWidget.PROPERTY_OPTIONS, opts);

    // preselect the new-area option
    wButton.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, NEW_SELECTION);
  }
}
