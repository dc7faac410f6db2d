/*
 * Builds a test page, a subclass of BasicTest, around a tabbed pane with three tabs: a clickable
 * image, an introspector of that image, and a script evaluator. The pane is shown through a second
 * introspector, which is preceded by a back button. _init configures each widget and turns three
 * parallel arrays into the pane's contents, titles and access keys with
 * ScriptUtils.buildHashMapFromArray. It then loads example script text into the pane introspector.
 * _render writes the back button, a horizontal rule, the pane introspector and a title script, but
 * never the tabbed pane itself.
 */
package quaneza.widgets.test;

import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.ClickableImageWidget;
import quaneza.widgets.ScriptEvaluatorWidget;
import quaneza.widgets.TabbedPaneWidget;
import quaneza.widgets.WidgetIntrospector;

public class TabbedPaneTest extends BasicTest {

  private static Logger logger = Logger.getLogger(TabbedPaneTest.class.getName());

  public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget"); //$NON-NLS-1$ //$NON-NLS-2$
  public static final IWidget.IWidgetName WIDGET_WTABBEDPANE = new IWidget.WidgetName("wTabbedPane", "TPN", "rendering/TabbedPaneWidget"); //$NON-NLS-1$ //$NON-NLS-2$
  public static final IWidget.IWidgetName WIDGET_WTABBEDPANEINTROSPECTOR = new IWidget.WidgetName("wTabbedPaneIntrospector", "TPI", "rendering/WidgetIntrospector"); //$NON-NLS-1$ //$NON-NLS-2$
  public static final IWidget.IWidgetName WIDGET_WCLKIMG = new IWidget.WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget"); //$NON-NLS-1$ //$NON-NLS-2$
  public static final IWidget.IWidgetName WIDGET_WCLKIMGINTROSPECTOR = new IWidget.WidgetName("wClkImgIntrospector", "CII", "rendering/WidgetIntrospector"); //$NON-NLS-1$ //$NON-NLS-2$
  public static final IWidget.IWidgetName WIDGET_WSCRIPTEVAL = new IWidget.WidgetName("wScriptEval", "SRV", "rendering/ScriptEvaluatorWidget"); //$NON-NLS-1$ //$NON-NLS-2$
  private BackButtonWidget wBackButton;
  private TabbedPaneWidget wTabbedPane;
  private ClickableImageWidget wClkImg;
  private WidgetIntrospector wClkImgIntrospector;
  private WidgetIntrospector wTabbedPaneIntrospector;
  private ScriptEvaluatorWidget wScriptEval;
  
  protected void _init() throws Exception {
    this.wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);
    this.wClkImg = (ClickableImageWidget) buildWidget(WIDGET_WCLKIMG);
    this.wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC, "/locales/en_US/images/rendering/refresh.gif");
    // Access key "C" is also the key of the first tab, so the image and its tab share it.
    this.wClkImg.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
    this.wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "200");
    this.wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "200");
    this.wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, "ClickableImageWidget - Tooltip");
    this.wClkImgIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WCLKIMGINTROSPECTOR);
    
    // This introspector starts expanded and has rendering of its target switched off. The pane
    // introspector further down sets neither flag.
    this.wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);
    this.wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_EXPANDED, true);
    // The same wClkImg instance is the content of the first tab and the target of this
    // introspector on the second tab.
    this.wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, this.wClkImg);
    
    this.wScriptEval = (ScriptEvaluatorWidget) buildWidget(WIDGET_WSCRIPTEVAL);
    // Registers this test as a sync listener on the evaluator's PROPERTY_DONE.
    this.wScriptEval.addSyncListenerForProperty(this, ScriptEvaluatorWidget.PROPERTY_DONE);
    
    this.wTabbedPane = (TabbedPaneWidget) buildWidget(WIDGET_WTABBEDPANE);
    this.wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_HEIGHT, "400");
    this.wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_WIDTH, "600");
    // The three arrays are parallel, so index 0 is the image, 1 its introspector and 2 the
    // evaluator. Reordering one array without the others would mismatch contents, titles and keys.
    IWidget[] contents1 = { this.wClkImg, this.wClkImgIntrospector, this.wScriptEval };
    // Each title is an HTML anchor whose title attribute shows the tab's key in brackets; for
    // example, "[C]" goes with key "C".
    String[] paneTitles1 = { "<a title=\"[C]\">Clickable Image</a>", "<a title=\"[I]\">Clickable Image Introspector</a>", "<a title=\"[E]\">Script Evaluator</a>" };
    String[] paneAccessKeys = { "C", "I", "E" };
    // The suggestion text further down reads such a map as hm[0], hm[1] and hm[2], one entry per
    // tab.
    this.wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_CONTENTS, ScriptUtils.buildHashMapFromArray(contents1));
    this.wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_TITLES, ScriptUtils.buildHashMapFromArray(paneTitles1));
    this.wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_ACCESSKEYS, ScriptUtils.buildHashMapFromArray(paneAccessKeys));
    // The pane introspector is built only after the pane has all its properties, and then gets the
    // pane as its target.
    this.wTabbedPaneIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTABBEDPANEINTROSPECTOR);
    this.wTabbedPaneIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, this.wTabbedPane);
    // This must come after wTabbedPaneIntrospector is assigned, because setSuggestions calls a
    // method on it.
    setSuggestions();
  }

  protected void _render(Writer out) throws Exception {
    this.wBackButton.render(out, this);
    out.write("<hr>");
    this.wTabbedPaneIntrospector.render(out, this);
    // Writes the same title script as the detachable test, built here with a StringBuffer.
    out.write(new StringBuffer("<script>top.document.title='").append(this.getClass().getName()).append("';</script>\n").toString());
  }
  
  /**
   * The suggestion is script text with <br> tags between the statements. It reads a property map
   * into hm, copies entries 0 to 2 into hmNew with " - modified " appended to entry 0, and returns
   * hmNew. Applied to the titles map, for instance, only the first tab's title would change.
   */
  private final void setSuggestions() {
    this.wTabbedPaneIntrospector.setSuggestions(
        "hm = widget.getWidgetProperty(property);\n" + 
        "<br>" + 
        "hmNew = [];\n" + 
        "<br>" + 
        "hmNew[0] = hm[0] + \" - modified \";\n" + 
        "<br>" + 
        "hmNew[1] = hm[1];\n" + 
        "<br>" + 
        "hmNew[2] = hm[2];\n" + 
        "<br>" + 
        "return hmNew;\n" + 
        "\n" + 
        "<br><br>");
  }
  
}
