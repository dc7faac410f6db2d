/*
 * Renders a single clickable image that toggles between an overridden and an inherited state.
 * _init builds the contained image button, subscribes to its clicked property and forwards this
 * widget's entryNode property to it. Each click lands in _onchange, which feeds the negated flag
 * back through setProperty. _setProperty then swaps the image source and tooltip to match the new
 * state. The enabled property is passed straight through to the image button, and the boolean
 * state lives in m_bOverridden, which only _setProperty updates.
 */
package alsanor.widgets;

import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ClickableImageWidget;

public class InheritOverrideButton extends AbstractWidget
{
  private static Logger logger = Logger.getLogger(InheritOverrideButton.class.getName());
  
  // >----------------------------------------------------------------------->
  // Properties 
  // <-----------------------------------------------------------------------<

  // >--Properties.Published--------------------------->
  public static final IWidget.IPropertyName PROPERTY_OVERRIDDEN = 
    new IWidget.PropertyName("overridden"); // boolean

  // >--Properties.Other------------------------------->
  public static final IWidget.IPropertyName PROPERTY_ENABLED = 
    new IWidget.PropertyName("enabled");

  /**
   * Pushed down to the toggle button in _init, so later entryNode values set on this widget reach
   * the contained image widget's own entryNode property.
   */
  public static final IWidget.IPropertyName PROPERTY_ENTRY_NODE = 
    new IWidget.PropertyName("entryNode");

  // >----------------------------------------------------------------------->
  // Contained widgets
  // <-----------------------------------------------------------------------<
  public static final IWidget.IWidgetName WIDGET_TOGGLEBUTTON = new IWidget.WidgetName(
    "wToggleButton", "TBT", "rendering/ClickableImageWidget"
  );
  
  // >----------------------------------------------------------------------->
  // Constructor
  // <-----------------------------------------------------------------------<
  public InheritOverrideButton()
  {
    super();
    
    initFields();
  }
  
  // >----------------------------------------------------------------------->
  // Protected methods
  // <-----------------------------------------------------------------------<
  
  // ---
  // Builds the toggle button and sets default property values.
  // ---
  protected void _init() throws Exception
  {
    // The button must exist before the default overridden value is set at the end of _init,
    // because _setProperty writes the image and tooltip onto it.
    wToggleButton = (ClickableImageWidget) buildWidget(WIDGET_TOGGLEBUTTON);
    wToggleButton.addAsyncListenerForProperty(this, 
      IActionWidget.PROPERTY_CLICKED
    );    
    pushPropertyToWidget(
      InheritOverrideButton.PROPERTY_ENTRY_NODE, 
      wToggleButton,
      ClickableImageWidget.PROPERTY_ENTRY_NODE 
    );

    // Set default property values    
    setProperty(
      InheritOverrideButton.PROPERTY_OVERRIDDEN, 
      false
    );    
  }
  
  // ---
  // Override for manipulating properties.
  // ---
  protected void _setProperty(
    IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag
  ) throws Exception
  {
    if (name.equals(InheritOverrideButton.PROPERTY_OVERRIDDEN))
    {
      // Both the boolean false default from _init and the string form built in _onchange pass
      // through extractBoolean before being stored.
      m_bOverridden = extractBoolean(value);

      // True shows the override image with its alt text as tooltip; false shows the inherited
      // image, so the icon follows the stored flag.
      if (m_bOverridden)
      {
        MessageBundle.Image img = 
          m_ctx.getImage(ResourceList.SPECS_IMAGE_OVERRIDE);
        wToggleButton.setProperty(
          ClickableImageWidget.PROPERTY_SRC, img.getSrc()
        );
        wToggleButton.setProperty(
          ClickableImageWidget.PROPERTY_TOOLTIP, img.getAlt()
        );
      }
      else
      {
        MessageBundle.Image img = 
          m_ctx.getImage(ResourceList.SPECS_IMAGE_INHERITTED);
        wToggleButton.setProperty(
          ClickableImageWidget.PROPERTY_SRC, img.getSrc()
        );
        wToggleButton.setProperty(
          ClickableImageWidget.PROPERTY_TOOLTIP, img.getAlt()
        );
      }
    }
    
    
    // The value set for the enabled property is passed on to the toggle button.
    if (name.equals(InheritOverrideButton.PROPERTY_ENABLED))
    {
      wToggleButton.setProperty(IActionWidget.PROPERTY_ENABLED, extractBoolean(value));
    }
    
  }

  // ---
  // Override for customizing push logic.
  // ---
  protected void _onchange(String path) throws Exception
  {
    // >----------------------------------------------------------------------
    // Handle button click
    // <----------------------------------------------------------------------<
    if (wToggleButton.computeRelativePath(path).
      equals(IActionWidget.PROPERTY_CLICKED))
    {
      // Toggles the state: with m_bOverridden false, the string true is set, switching the icon to
      // the override image; a second click sets it back.
      setProperty(
        InheritOverrideButton.PROPERTY_OVERRIDDEN, 
        String.valueOf(!m_bOverridden)
      );
    }
  }

  // ---
  // Must override.
  // ---
  protected void _render(Writer out) throws Exception
  {
    // Only the toggle button is written; this widget adds no markup of its own around it.
    wToggleButton.render(out, this);
  }

  /**
   * Called from the constructor, before _init builds the button, so the field starts null.
   */
  private void initFields()
  {
    wToggleButton = null;
    m_bOverridden = false;
  }

  // >----------------------------------------------------------------------->
  // Private data
  // <-----------------------------------------------------------------------<
  private ClickableImageWidget wToggleButton;
  private boolean m_bOverridden;
}
