/*
 * Builds a test page that wraps a BasicTest widget inside a DetachableWidget, using an image
 * button as the detach control. _init creates the three child widgets and styles the button. It
 * then passes both the button and the content to the detachable widget as properties. _render
 * outputs only the detachable wrapper, followed by a script that sets the top window title.
 */
package quaneza.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.DetachableWidget;
import quaneza.widgets.ImageButtonWidget;

public class DetachableBasicTest extends AbstractWidget {

  private static Logger logger = Logger.getLogger(DetachableBasicTest.class.getName());

  /**
   * Each WidgetName pairs a field name with a three-letter code and a rendering path, and _init
   * passes the same constant to buildWidget.
   */
  public static final IWidget.IWidgetName WIDGET_WDETACHABLE = new IWidget.WidgetName("wDetachable", "DTH", "rendering/DetachableWidget"); //$NON-NLS-1$ //$NON-NLS-2$
  public static final IWidget.IWidgetName WIDGET_WDETACHBUTTON = new IWidget.WidgetName("wDetachButton", "DTB", "rendering/ImageButtonWidget"); //$NON-NLS-1$ //$NON-NLS-2$
  public static final IWidget.IWidgetName WIDGET_WBASICTEST = new IWidget.WidgetName("wBasicTest", "BST", "rendering/test/BasicTest"); //$NON-NLS-1$ //$NON-NLS-2$

  private BasicTest wBasicTest;
  private ImageButtonWidget wDetachButton;
  private DetachableWidget wDetachable;

  protected void _init() throws Exception {
    // The content and the button are built before the detachable widget because they are set on it
    // as property values.
    this.wBasicTest = (BasicTest) buildWidget(WIDGET_WBASICTEST);
    this.wDetachButton = (ImageButtonWidget) buildWidget(WIDGET_WDETACHBUTTON);
    this.wDetachButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, "Detach");
    this.wDetachButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "Detach");
    // Colours are six hex digits with no leading '#'. There is one background colour and one
    // highlight colour for each button state: normal, over, down and clicked.
    this.wDetachButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
    this.wDetachButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "c6cedd");
    this.wDetachButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "a1a9b6");
    this.wDetachButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_CLICKED, "b1bbcc");
    this.wDetachButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR_OVER, "444444");
    this.wDetachButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR_DOWN, "242424");
    this.wDetachButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR_CLICKED, "b1bbcc");
    this.wDetachable = (DetachableWidget) buildWidget(WIDGET_WDETACHABLE);
    this.wDetachable.setProperty(DetachableWidget.PROPERTY_DETACH_BUTTON, this.wDetachButton);
    this.wDetachable.setProperty(DetachableWidget.PROPERTY_CONTENT, this.wBasicTest);
  }

  public void _render(Writer out) throws Exception {
    // The button and the BasicTest are not rendered directly here; they are only set as properties
    // on the wrapper.
    this.wDetachable.render(out, this);
    // The title is the fully qualified class name of the runtime object.
    out.write("<script>top.document.title='" + this.getClass().getName() + "';</script>\n");
  }

}
