/*
 * Renders an open button and, on the render after that button is clicked, writes a script that
 * opens a browser window sized and centred on screen. The window loads the object renderer page
 * with the top widget's type and path plus the content widget's sub-path, so the content is drawn
 * there. setContent wraps the given content in a content widget, sets title, open button and
 * content, and turns modeless on with empty features. m_bBringPopup is set by a click and cleared
 * by each render; m_bCancelPopup suppresses opening for one render. _onchange and _render
 * dereference the open button, so setContent or the open-button property must be set before either
 * runs.
 */
package quaneza.widgets;

import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class PopupWidget extends AbstractWidget
{

  private static Logger logger;
  public static final IWidget.IPropertyName PROPERTY_MODELESS;
  public static final IWidget.IPropertyName PROPERTY_FEATURES;
  public static final IWidget.IPropertyName PROPERTY_CANCEL_POPUP;
  public static final IWidget.IPropertyName PROPERTY_HEIGHT;
  public static final IWidget.IPropertyName PROPERTY_WIDTH;
  public static final IWidget.IPropertyName PROPERTY_ENABLED;
  public static final IWidget.IPropertyName PROPERTY_OPEN_BUTTON;
  public static final IWidget.IPropertyName PROPERTY_CONTENT;
  public static final IWidget.IPropertyName PROPERTY_TITLE;
  public static final IWidget.IWidgetName WIDGET_WPOPUPCONTENT;
  /**
   * True between an open-button click and the next render, which consumes it.
   */
  private boolean m_bBringPopup;
  /**
   * When true, the next render draws only the button even if a click is pending; each render
   * resets it.
   */
  private boolean m_bCancelPopup;
  private IActionWidget wOpenButton;
  private PopupContentWidget wPopupContent;
  static Class ownClass;

  public PopupWidget()
  {
    initState();
  }

  public void setContent(String title, IWidget content, IActionWidget openButton)
  {
    setContent(title, content, openButton, null);
  }

  public void setContent(String title, IWidget content, IActionWidget openButton, IActionWidget commitButton)
  {
    // Each call builds a fresh content widget; the commit button may be null, as the
    // three-argument overload passes.
    wPopupContent = (PopupContentWidget)buildWidget(WIDGET_WPOPUPCONTENT);
    wPopupContent.setProperty(PopupContentWidget.PROPERTY_CONTENT, content);
    wPopupContent.setProperty(PopupContentWidget.PROPERTY_COMMIT_BUTTON, commitButton);
    setProperty(PROPERTY_TITLE, title);
    setProperty(PROPERTY_CONTENT, wPopupContent);
    setProperty(PROPERTY_OPEN_BUTTON, openButton);
    // Modeless is set to true, so the openTrigoPopupWin branch is used unless a caller later sets
    // it to false.
    setProperty(PROPERTY_MODELESS, true);
    setProperty(PROPERTY_FEATURES, "");
  }

  protected void _setProperty(IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag)
    throws Exception
  {
    if(name.equals(PROPERTY_ENABLED))
    {
      // The open button may still be unset when enabled arrives, so the value is forwarded only if
      // it exists.
      if(wOpenButton != null)
        wOpenButton.setProperty(IActionWidget.PROPERTY_ENABLED, value);
    } else
    if(name.equals(PROPERTY_OPEN_BUTTON))
    {
      wOpenButton = (IActionWidget)value;
      // Registers for the button's clicked property so that a click reaches _onchange
      // asynchronously.
      wOpenButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    } else
    if(name.equals(PROPERTY_CONTENT))
      wPopupContent = (PopupContentWidget)value;
    else
    if(name.equals(PROPERTY_CANCEL_POPUP))
      m_bCancelPopup = extractBoolean(value);
    else
    if(name.equals(PROPERTY_ENABLED) && wOpenButton != null)
      wOpenButton.setProperty(IActionWidget.PROPERTY_ENABLED, value);
    // Invalidation runs for every name, including ones with no branch such as height, width and
    // title, which are read back in _render.
    invalidate();
  }

  protected void _onchange(String path)
    throws Exception
  {
    // The path is taken relative to the open button; only a clicked change sets the flag that
    // opens the popup.
    IWidget.IPropertyName name = wOpenButton.computeRelativePath(path);
    if(name.equals(IActionWidget.PROPERTY_CLICKED))
    {
      m_bBringPopup = true;
      invalidate();
    }
  }

  protected void _render(Writer p_oWriter)
    throws Exception
  {
    wOpenButton.render(p_oWriter, this);
    if(m_bBringPopup && !m_bCancelPopup)
    {
      p_oWriter.write("<span refresh=true>");
      p_oWriter.write("<script>");
      p_oWriter.write("cancelRestoreFocus();");
      // Top and left centre the window: with a screen height of 800 and a height property of 400,
      // t = 800/2 - 400/2 = 200.
      p_oWriter.write("var t = (((screen.height)/2)-((" + getProperty(PROPERTY_HEIGHT) + ")/2));");
      p_oWriter.write("var l = (((screen.width)/2)-((" + getProperty(PROPERTY_WIDTH) + ")/2));");
      p_oWriter.write("");
      // Both branches build the same renderer URL; the modeless one calls openTrigoPopupWin with
      // two extra null arguments before the title.
      if(getPropertyAsBoolean(PROPERTY_MODELESS))
        p_oWriter.write("var w = openTrigoPopupWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_RENDERER) + "?type=" + m_rend.getTopWidget().getWidgetType() + "&name=" + m_rend.getTopWidget().getWidgetPath() + "&subwidgetpath=" + wPopupContent.getWidgetPath() + "\", \"" + getProperty(PROPERTY_HEIGHT) + "\", \"" + getProperty(PROPERTY_WIDTH) + "\",  t,  l, \"" + getPropertyAsString(PROPERTY_FEATURES) + "\",  null,  null, \"" + getPropertyAsString(PROPERTY_TITLE) + "\");");
      else
        p_oWriter.write("var w = openTrigoWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_RENDERER) + "?type=" + m_rend.getTopWidget().getWidgetType() + "&name=" + m_rend.getTopWidget().getWidgetPath() + "&subwidgetpath=" + wPopupContent.getWidgetPath() + "\", \"" + getProperty(PROPERTY_HEIGHT) + "\", \"" + getProperty(PROPERTY_WIDTH) + "\",  t,  l, \"" + getPropertyAsString(PROPERTY_FEATURES) + "\", \"" + getPropertyAsString(PROPERTY_TITLE) + "\");");
      p_oWriter.write("</script>");
      p_oWriter.write("</span>");
    }
    // Both flags are reset after every render, so one click opens the window once, and a cancel
    // affects only this render.
    m_bBringPopup = false;
    setProperty(PROPERTY_CANCEL_POPUP, false);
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

  private final void initState()
  {
    // Neither a click nor a cancel is pending on a new instance.
    m_bBringPopup = false;
    m_bCancelPopup = false;
  }

  static
  {
    ownClass = null;
    // The array descriptor's component type is this class, whose name identifies the logger.
    logger = Logger.getLogger((ownClass == null ? (ownClass = loadClass("[Lquaneza.widgets.PopupWidget;", false)) : ownClass).getName());
    PROPERTY_MODELESS = new IWidget.PropertyName("bModeless");
    PROPERTY_FEATURES = new IWidget.PropertyName("features");
    PROPERTY_CANCEL_POPUP = new IWidget.PropertyName("cancel_popup");
    PROPERTY_HEIGHT = new IWidget.PropertyName("height");
    PROPERTY_WIDTH = new IWidget.PropertyName("width");
    PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
    PROPERTY_OPEN_BUTTON = new IWidget.PropertyName("openButton");
    PROPERTY_CONTENT = new IWidget.PropertyName("contentWidget");
    PROPERTY_TITLE = new IWidget.PropertyName("title");
    WIDGET_WPOPUPCONTENT = new IWidget.WidgetName("wPopupContent", "PCN", "rendering/PopupContentWidget");
  }
}
