/*
 * Combines an edit icon, a script evaluator and a popup so that clicking the icon opens the
 * evaluator in a separate window, and copies the evaluator's result onto this widget's value once
 * the evaluator reports done. _init builds and wires the three children, and _setProperty and
 * _render rely on them existing, so _init must run first. Enabled and initial-context settings are
 * passed on to the icon and the evaluator. _onchange watches the evaluator's done flag, and
 * rendering is handed to the popup, which draws the icon itself.
 */
package quaneza.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class PopupScriptEvaluatorWidget extends AbstractWidget
{

  private static Logger logger;
  public static final IWidget.IPropertyName PROPERTY_INITIAL_CONTEXT;
  public static final IWidget.IPropertyName PROPERTY_VALUE;
  public static final IWidget.IPropertyName PROPERTY_ENABLED;
  public static final IWidget.IWidgetName WIDGET_WPOPUP;
  public static final IWidget.IWidgetName WIDGET_WSCRIPTEVAL;
  public static final IWidget.IWidgetName WIDGET_WCLKIMG;
  private PopupWidget wPopup;
  private ClickableImageWidget wClkImg;
  private ScriptEvaluatorWidget wScriptEval;
  static Class ownClass;

  public PopupScriptEvaluatorWidget()
  {
  }

  protected void _init() throws Exception
  {
    wClkImg = (ClickableImageWidget)buildWidget(WIDGET_WCLKIMG);
    wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC, "/locales/en_US/images/newlook/action_edit_icon.gif");
    wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "20");
    wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "20");
    wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, "Populate Using Scriptlet");
    wScriptEval = (ScriptEvaluatorWidget)buildWidget(WIDGET_WSCRIPTEVAL);
    // Registers this widget for the evaluator's done property; a change there arrives in _onchange
    // below.
    wScriptEval.addSyncListenerForProperty(this, ScriptEvaluatorWidget.PROPERTY_DONE);
    // Passing false here means the popup shows the full evaluator rather than only its result
    // view.
    wScriptEval.setProperty(ScriptEvaluatorWidget.PROPERTY_ONLY_SHOW_EVAL, false);
    wPopup = (PopupWidget)buildWidget(WIDGET_WPOPUP);
    // The icon becomes the popup's open button, and the evaluator's own apply button is passed as
    // the popup's commit button.
    wPopup.setContent("Script Evaluator", wScriptEval, wClkImg, (IActionWidget)wScriptEval.getSubWidget(ScriptEvaluatorWidget.WIDGET_WAPPLYBTN));
    wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
    wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
  }

  protected void _setProperty(IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag)
    throws Exception
  {
    // Enabled goes only to the icon, not to the evaluator. Property names other than these two
    // cause no action here.
    if(name.equals(PROPERTY_ENABLED))
      wClkImg.setProperty(IActionWidget.PROPERTY_ENABLED, value);
    else
    if(name.equals(PROPERTY_INITIAL_CONTEXT))
      wScriptEval.setProperty(ScriptEvaluatorWidget.PROPERTY_INITIAL_CONTEXT, value);
  }

  protected void _onchange(String path)
  {
    // The path is resolved relative to the evaluator, so only that child's done property triggers
    // copying its value; other changed properties are ignored.
    IWidget.IPropertyName name = wScriptEval.computeRelativePath(path);
    if(name.equals(ScriptEvaluatorWidget.PROPERTY_DONE))
      setProperty(PROPERTY_VALUE, wScriptEval.getProperty(ScriptEvaluatorWidget.PROPERTY_VALUE));
  }

  protected void _render(Writer writer)
    throws Exception
  {
    // Only the popup is rendered, with this widget as parent; the popup writes the icon and, after
    // a click, the script that opens the window.
    wPopup.render(writer, this);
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
    // Resolving the array descriptor and taking its component type yields this class itself, and
    // its name is used as the logger name.
    logger = Logger.getLogger((ownClass == null ? (ownClass = loadClass("[Lquaneza.widgets.PopupScriptEvaluatorWidget;", false)) : ownClass).getName());
    PROPERTY_INITIAL_CONTEXT = new IWidget.PropertyName("hmContext");
    PROPERTY_VALUE = new IWidget.PropertyName("value");
    PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
    WIDGET_WPOPUP = new IWidget.WidgetName("wPopup", "POP", "rendering/PopupWidget");
    WIDGET_WSCRIPTEVAL = new IWidget.WidgetName("wScriptEval", "SRV", "rendering/ScriptEvaluatorWidget");
    WIDGET_WCLKIMG = new IWidget.WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget");
  }
}
