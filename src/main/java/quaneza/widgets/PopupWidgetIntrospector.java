/*
 * Shows a view icon that, when clicked, opens a read-only widget introspector in a popup window.
 * The icon, the introspector and the popup are built and wired in _init, and they must exist
 * before _setProperty runs. The widget to inspect and the enabled flag are forwarded to the
 * introspector and the icon. Rendering is handed to the popup.
 */
package quaneza.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class PopupWidgetIntrospector extends AbstractWidget
{

  private static Logger logger;
  public static final IWidget.IPropertyName PROPERTY_INTROSPECTED_WIDGET;
  public static final IWidget.IPropertyName PROPERTY_ENABLED;
  public static final IWidget.IWidgetName WIDGET_WPOPUP;
  public static final IWidget.IWidgetName WIDGET_WINTROSPECTOR;
  public static final IWidget.IWidgetName WIDGET_WCLKIMG;
  private PopupWidget wPopup;
  private ClickableImageWidget wClkImg;
  private WidgetIntrospector wIntrospector;
  static Class ownClass;

  public PopupWidgetIntrospector()
  {
  }

  protected void _init()
    throws Exception
  {
    wClkImg = (ClickableImageWidget)buildWidget(WIDGET_WCLKIMG);
    wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC, "/locales/en_US/images/newlook/action_view_icon.gif");
    wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "20");
    wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "20");
    wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, "Introspect Widget");
    wIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WINTROSPECTOR);
    // The introspector is set not to render the inspected widget and to be read-only.
    wIntrospector.setProperty(WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);
    wIntrospector.setProperty(WidgetIntrospector.PROPERTY_READONLY, true);
    wPopup = (PopupWidget)buildWidget(WIDGET_WPOPUP);
    // A null commit button leaves the popup content without a commit action. No listener is
    // registered, so nothing flows back from the introspector to this widget.
    wPopup.setContent("Introspector", wIntrospector, wClkImg, null);
    wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
    wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
  }

  protected void _setProperty(IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag)
    throws Exception
  {
    // The value is cast to IWidget, so a non-widget value raises ClassCastException. Property
    // names other than these two cause no action.
    if(name.equals(PROPERTY_INTROSPECTED_WIDGET))
      wIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, (IWidget)value);
    else
    if(name.equals(PROPERTY_ENABLED))
      wClkImg.setProperty(IActionWidget.PROPERTY_ENABLED, value);
  }

  protected void _render(Writer p_oWriter)
    throws Exception
  {
    // The popup writes the icon and, after a click, the script that opens the introspector window.
    wPopup.render(p_oWriter, this);
  }

  // Loads a class by name; for an array descriptor, yields the component type unless keepArray is set.
  static Class loadClass(String className, boolean keepArray)
  {
    try
    {
      Class type = Class.forName(className);
      if(keepArray)
        return type;
      return type.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static
  {
    ownClass = null;
    logger = Logger.getLogger((ownClass == null ? (ownClass = loadClass("[Lquaneza.widgets.PopupWidgetIntrospector;", false)) : ownClass).getName());
    PROPERTY_INTROSPECTED_WIDGET = new IWidget.PropertyName("introspectedWidget");
    PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
    WIDGET_WPOPUP = new IWidget.WidgetName("wPopup", "POP", "rendering/PopupWidget");
    WIDGET_WINTROSPECTOR = new IWidget.WidgetName("wIntrospector", "ITR", "rendering/WidgetIntrospector");
    // Each child name pairs a field name with a short code and its rendering path.
    WIDGET_WCLKIMG = new IWidget.WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget");
  }
}
