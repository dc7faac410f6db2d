/*
 * Assembles a test page for pickers and script runners around one shared work list holder. _init
 * builds the holder and a viewer for it, a preview script runner and a macro script runner that
 * both receive the holder, and a spec picker and a category picker that do not, then wraps the
 * holder, both runners and both pickers in introspectors. _render writes the back button, the
 * viewer and the five introspectors as HTML. setSuggestions then preloads example scripts into
 * four of the introspectors, so it depends on _init having assigned them first.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.CategoryPickerWidget;
import alsanor.widgets.MacroScriptRunner;
import alsanor.widgets.PreviewScriptRunner;
import alsanor.widgets.SpecPickerWidget;
import alsanor.widgets.WorkListHolder;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.WidgetIntrospector;

public class PopupsTest extends AbstractWidget {

  private static Logger logger = Logger.getLogger( PopupsTest.class.getName() );

  /**
   * Each descriptor pairs the field it fills with a three-letter code and a widget path for
   * buildWidget; the five introspector descriptors all use rendering/WidgetIntrospector and differ
   * only in name and code.
   */
  public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new WidgetName(
      "wBackButton", "BKB", "rendering/BackButtonWidget" );

  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new WidgetName(
      "wWorkListHolder", "WLH", "content/WorkListHolder" );

  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new WidgetName(
      "wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector" );

  public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new WidgetName(
      "wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer" );

  public static final IWidget.IWidgetName WIDGET_WPREVIEWSCRIPTRUNNER = new WidgetName(
      "wPreviewScriptRunner", "PSR", "content/PreviewScriptRunner" );

  public static final IWidget.IWidgetName WIDGET_WPREVIEWSCRIPTRUNNERINTROSPECTOR = new WidgetName(
      "wPreviewScriptRunnerIntrospector", "PSI", "rendering/WidgetIntrospector" );

  public static final IWidget.IWidgetName WIDGET_WMACROSCRIPTRUNNER = new WidgetName(
      "wMacroScriptRunner", "MSR", "content/MacroScriptRunner" );

  public static final IWidget.IWidgetName WIDGET_WMACROSCRIPTRUNNERINTROSPECTOR = new WidgetName(
      "wMacroScriptRunnerIntrospector", "MSI", "rendering/WidgetIntrospector" );

  public static final IWidget.IWidgetName WIDGET_WSPECPICKER = new WidgetName(
      "wSpecPicker", "SPK", "content/SpecPickerWidget" );

  public static final IWidget.IWidgetName WIDGET_WSPECPICKERINTROSPECTOR = new WidgetName(
      "wSpecPickerIntrospector", "SPI", "rendering/WidgetIntrospector" );

  public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKER = new WidgetName(
      "wCategoryPicker", "CPK", "content/CategoryPickerWidget" );

  public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKERINTROSPECTOR = new WidgetName(
      "wCategoryPickerIntrospector", "CPI", "rendering/WidgetIntrospector" );

  private BackButtonWidget wBackButton;

  /**
   * Protected so subclasses can reach the holder that the viewer and both script runners share.
   */
  protected WorkListHolder wWorkListHolder;

  private WidgetIntrospector wWorkListHolderIntrospector;

  private WorkListHolderViewer wWorkListHolderViewer;

  private PreviewScriptRunner wPreviewScriptRunner;

  private WidgetIntrospector wPreviewScriptRunnerIntrospector;

  private MacroScriptRunner wMacroScriptRunner;

  private WidgetIntrospector wMacroScriptRunnerIntrospector;

  private SpecPickerWidget wSpecPicker;

  private WidgetIntrospector wSpecPickerIntrospector;

  private CategoryPickerWidget wCategoryPicker;

  private WidgetIntrospector wCategoryPickerIntrospector;

  @Override
  protected void _init() throws Exception {
    // Every buildWidget result is cast to its field's type, so a path that builds another type
    // fails here with a ClassCastException.
    this.wBackButton = (BackButtonWidget) buildWidget( WIDGET_WBACKBUTTON );

    // Built first among the content widgets because the introspector, viewer and both runners
    // below take this reference; built later, they would receive null.
    this.wWorkListHolder = (WorkListHolder) buildWidget( WIDGET_WWORKLISTHOLDER );

    this.wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WWORKLISTHOLDERINTROSPECTOR );
    wWorkListHolderIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder );

    this.wWorkListHolderViewer = (WorkListHolderViewer) buildWidget( WIDGET_WWORKLISTHOLDERVIEWER );
    wWorkListHolderViewer.setProperty(
        WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder );

    this.wPreviewScriptRunner = (PreviewScriptRunner) buildWidget( WIDGET_WPREVIEWSCRIPTRUNNER );
    // Both runners get the same holder instance, so they and the viewer all refer to one work
    // list.
    wPreviewScriptRunner.setProperty(
        PreviewScriptRunner.PROPERTY_WORKLIST_HOLDER, wWorkListHolder );

    this.wPreviewScriptRunnerIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WPREVIEWSCRIPTRUNNERINTROSPECTOR );
    wPreviewScriptRunnerIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wPreviewScriptRunner );

    this.wMacroScriptRunner = (MacroScriptRunner) buildWidget( WIDGET_WMACROSCRIPTRUNNER );
    this.wMacroScriptRunner.setProperty( MacroScriptRunner.PROPERTY_WORKLIST_HOLDER,
        wWorkListHolder );

    this.wMacroScriptRunnerIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WMACROSCRIPTRUNNERINTROSPECTOR );
    this.wMacroScriptRunnerIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wMacroScriptRunner );

    // Neither picker is given the holder; each is wired only to its own introspector.
    this.wSpecPicker = (SpecPickerWidget) buildWidget( WIDGET_WSPECPICKER );
    this.wSpecPickerIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WSPECPICKERINTROSPECTOR );
    this.wSpecPickerIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSpecPicker );

    this.wCategoryPicker = (CategoryPickerWidget) buildWidget( WIDGET_WCATEGORYPICKER );
    this.wCategoryPickerIntrospector = (WidgetIntrospector) buildWidget( WIDGET_WCATEGORYPICKERINTROSPECTOR );
    this.wCategoryPickerIntrospector.setProperty(
        WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wCategoryPicker );

    // Called after all four introspectors it configures have been assigned, which avoids a null
    // dereference.
    setSuggestions();

  }

  @Override
  protected void _render( Writer out ) throws Exception {
    // Output order is the back button, a rule, the holder viewer, another rule, then the
    // introspectors for the holder, preview runner, macro runner, spec picker and category picker.
    wBackButton.render( out, this );
    out.write( "<hr>" );
    wWorkListHolderViewer.render( out, this );

    out.write( "<hr>" );
    this.wWorkListHolderIntrospector.render( out, this );
    this.wPreviewScriptRunnerIntrospector.render( out, this );
    this.wMacroScriptRunnerIntrospector.render( out, this );
    // The spec picker introspector gets no suggestion in setSuggestions, unlike the other four
    // rendered here.
    this.wSpecPickerIntrospector.render( out, this );
    this.wCategoryPickerIntrospector.render( out, this );

  }

  /**
   * Example scripts offered in the introspectors.
   */
  private final void setSuggestions() {
    // The holder script looks up testCatalog001, adds item_0, item_1 and item_2 at positions 0, 1
    // and 2 of a new WorkEntryList, and returns it; newlines shape the text and <br> tags its HTML
    // display.
    this.wWorkListHolderIntrospector
        .setSuggestions( "ctg = getCtgByName(\"testCatalog001\");\n"
            + "<br>list = new WorkEntryList(ctg);\n"
            + "<br>list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));\n"
            + "<br>list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));\n"
            + "<br>list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));\n"
            + "<br>return list;\n\n<br><br>" );

    // Each runner suggestion is a one-line script returning a path string under /scripts, with
    // entry_preview for the preview runner and entry_macro for the macro runner.
    wPreviewScriptRunnerIntrospector
        .setSuggestions( "return \"/scripts/entry_preview/Sample HTML Item Preview\";\n<br>" );
    wMacroScriptRunnerIntrospector
        .setSuggestions( "return \"/scripts/entry_macro/Category Replace String\";\n\n<br><br>" );

    // This script returns the category tree named testCategoryTree001.
    wCategoryPickerIntrospector
        .setSuggestions( "ctr = getCategoryTreeByName(\"testCategoryTree001\");\n"
            + "<br>return ctr;\n\n<br><br>" );
  }

}
