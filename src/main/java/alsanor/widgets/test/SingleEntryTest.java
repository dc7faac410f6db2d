/*
 * Assembles a test page around one shared WorkEntryHolder, with an entry status icon, input-params
 * widget, inherit/override button, grid row header and entry node widget, each paired with a
 * WidgetIntrospector. _init creates every child through buildWidget, hands the holder to the
 * viewer, grid row header and entry node widget, points each introspector at its widget, then
 * loads example script text into three introspectors. _render writes the back button, the three
 * header introspectors, the holder viewer and the remaining introspectors as HTML, with horizontal
 * rules between groups. It finally sets the browser's top-level title to the class name, and
 * relies on _init having filled every field first.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.EntryNodeWidget;
import alsanor.widgets.EntryStatusIcon;
import alsanor.widgets.GridRowHeader;
import alsanor.widgets.InheritOverrideButton;
import alsanor.widgets.InputParamsWidget;
import alsanor.widgets.WorkEntryHolder;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.WidgetIntrospector;

public class SingleEntryTest extends AbstractWidget
{
    private static Logger logger = Logger.getLogger(SingleEntryTest.class.getName());

    // Widgets
    public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");
    /**
     * Each name's first argument matches the field that _init assigns from buildWidget with it;
     * every introspector constant shares the same third argument and differs only in its first
     * two.
     */
    public static final IWidget.IWidgetName WIDGET_WWORKENTRYHOLDER = new IWidget.WidgetName("wWorkEntryHolder", "WEH", "content/WorkEntryHolder");
    public static final IWidget.IWidgetName WIDGET_WWORKENTRYHOLDERINTROSPECTOR = new IWidget.WidgetName("wWorkEntryHolderIntrospector", "WEI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WWORKENTRYHOLDERVIEWER = new IWidget.WidgetName("wWorkEntryHolderViewer", "WEV", "content/test/WorkEntryHolderViewer");
    public static final IWidget.IWidgetName WIDGET_WENTRYSTATUSICON = new IWidget.WidgetName("wEntryStatusIcon", "ESI", "content/EntryStatusIcon");
    public static final IWidget.IWidgetName WIDGET_WENTRYSTATUSICONINTROSPECTOR = new IWidget.WidgetName("wEntryStatusIconIntrospector", "SII", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WENTRYNODEWIDGET = new IWidget.WidgetName("wEntryNodeWidget", "ENW", "content/EntryNodeWidget");
    public static final IWidget.IWidgetName WIDGET_WENTRYNODEWIDGETINTROSPECTOR = new IWidget.WidgetName("wEntryNodeWidgetIntrospector", "ENI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WINPUTPARAMS = new IWidget.WidgetName("wInputParams", "IPR", "content/InputParamsWidget");
    public static final IWidget.IWidgetName WIDGET_WINPUTPARAMSINTROSPECTOR = new IWidget.WidgetName("wInputParamsIntrospector", "IPI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WINHERITOVERRIDEBUTTON = new IWidget.WidgetName("wInheritOverrideButton", "IVB", "content/InheritOverrideButton");
    public static final IWidget.IWidgetName WIDGET_WINHERITOVERRIDEBUTTONINTROSPECTOR = new IWidget.WidgetName("wInheritOverrideButtonIntrospector", "IVI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WGRIDROWHEADER = new IWidget.WidgetName("wGridRowHeader", "GRH", "content/GridRowHeader");
    public static final IWidget.IWidgetName WIDGET_WGRIDROWHEADERINTROSPECTOR = new IWidget.WidgetName("wGridRowHeaderIntrospector", "GRI", "rendering/WidgetIntrospector");

    // Back Button Widget
    private BackButtonWidget wBackButton;

    // WorkEntry Holder
    private WorkEntryHolder wWorkEntryHolder;
    /**
     * Built in _init and later given the holder's example scripts by setSuggestions.
     */
    private WidgetIntrospector wWorkEntryHolderIntrospector;

    // WorkEntry Holder Viewer
    private WorkEntryHolderViewer wWorkEntryHolderViewer;

    // Entry Status Icon 
    private EntryStatusIcon wEntryStatusIcon;
    private WidgetIntrospector wEntryStatusIconIntrospector;

    // Input Params
    private InputParamsWidget wInputParams;
    private WidgetIntrospector wInputParamsIntrospector;

    // Inherit Override Button
    private InheritOverrideButton wInheritOverrideButton;
    private WidgetIntrospector wInheritOverrideButtonIntrospector;
    
    // Entry Node Widget
    private EntryNodeWidget wEntryNodeWidget;
    private WidgetIntrospector wEntryNodeWidgetIntrospector;

    // Grid Row Header
    private GridRowHeader wGridRowHeader;
    private WidgetIntrospector wGridRowHeaderIntrospector;
    
    protected void _init() throws Exception
    {
        //// Build WorkEntryHolderHeader Contents
        // Back Button
        wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);

        // Entry Status Icon
        wEntryStatusIcon = (EntryStatusIcon) buildWidget(WIDGET_WENTRYSTATUSICON);
        // Each introspector is built right after its widget and then handed that widget through
        // PROPERTY_INTROSPECTED_WIDGET; the widget field must already be assigned here or the
        // introspector would be given null.
        wEntryStatusIconIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WENTRYSTATUSICONINTROSPECTOR);
        wEntryStatusIconIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wEntryStatusIcon);
        
        // Input Params
        wInputParams = (InputParamsWidget) buildWidget(WIDGET_WINPUTPARAMS);
        wInputParamsIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WINPUTPARAMSINTROSPECTOR);
        wInputParamsIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wInputParams);
        
        // Inherit/Override Button
        wInheritOverrideButton = (InheritOverrideButton) buildWidget(WIDGET_WINHERITOVERRIDEBUTTON);
        wInheritOverrideButtonIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WINHERITOVERRIDEBUTTONINTROSPECTOR);
        wInheritOverrideButtonIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wInheritOverrideButton);
        
        //// WorkEntry Holder
        wWorkEntryHolder = (WorkEntryHolder) buildWidget(WIDGET_WWORKENTRYHOLDER);
        // The holder is built before the viewer, grid row header and entry node widget because
        // each of those receives this same instance below; moving this block later would hand them
        // null.
        wWorkEntryHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKENTRYHOLDERINTROSPECTOR);
        wWorkEntryHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkEntryHolder);
        
        // WorkEntry Holder Viewer
        wWorkEntryHolderViewer = (WorkEntryHolderViewer) buildWidget(WIDGET_WWORKENTRYHOLDERVIEWER);
        // The viewer does not get a holder of its own; it, the grid row header and the entry node
        // widget all read the one instance built above.
        wWorkEntryHolderViewer.setProperty(WorkEntryHolderViewer.PROPERTY_WORKENTRY_HOLDER, wWorkEntryHolder);
        
        // Grid Row Header
        wGridRowHeader = (GridRowHeader) buildWidget(WIDGET_WGRIDROWHEADER);
        // The holder is set before the header's introspector is created, so the introspector is
        // pointed at an already configured widget.
        wGridRowHeader.setProperty(GridRowHeader.PROPERTY_WORKENTRY_HOLDER, wWorkEntryHolder);
        wGridRowHeaderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WGRIDROWHEADERINTROSPECTOR);
        wGridRowHeaderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wGridRowHeader);
        
        // Entry Node Widget
        wEntryNodeWidget = (EntryNodeWidget) buildWidget(WIDGET_WENTRYNODEWIDGET);
        // Same shared holder as the viewer and grid row header, under the entry node widget's own
        // property key.
        wEntryNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, wWorkEntryHolder);
        wEntryNodeWidgetIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WENTRYNODEWIDGETINTROSPECTOR);
        // This is the last introspector created; setSuggestions, called next, writes into three
        // introspectors and needs them non-null, so it has to stay after this line.
        wEntryNodeWidgetIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wEntryNodeWidget);
        
        //// Suggestions
        setSuggestions();
    }

    protected void _render(Writer out) throws Exception
    {
        // Back Button Widget
        wBackButton.render(out, this);
        // Output order follows the call sequence: back button, then the header group, then the
        // viewer, each group closed by an <hr>.
        out.write("<hr>");

        // Header Widgets
        wEntryStatusIconIntrospector.render(out, this);
        // Like the status icon just above, the input params and the inherit/override button appear
        // here only through their introspectors; _render never calls render on those widget fields
        // directly.
        wInputParamsIntrospector.render(out, this);
        wInheritOverrideButtonIntrospector.render(out, this);
        out.write("<hr>");
        
        // WorkEntry Holder Viewer
        wWorkEntryHolderViewer.render(out, this);
        out.write("<hr>");

        //// Introspectors
        // WorkEntryHolder Introspector
        wWorkEntryHolderIntrospector.render(out, this);
        
        // EntryNodeWidget Introspector
        wEntryNodeWidgetIntrospector.render(out, this);
        
        // GridRowHeader Introspector
        wGridRowHeaderIntrospector.render(out, this);

        // Title
        out.write("<script>top.document.title='" + this.getClass().getName() + "';</script>\n");
    } //render

    /**
     * Builds three blocks of example script text, each in its own braces so the local StringBuffer
     * name can be reused, and passes each finished string to one introspector's setSuggestions.
     * Every line carries both a newline character and a <br> tag.
     */
    private final void setSuggestions()
    {
        // Input Params
        {
            // The input-params suggestion names a script path and then shows a loop that prints
            // every key/value pair of a widget property map, using "null" for missing values.
            StringBuffer sb = new StringBuffer();
            sb.append("sScriptPath <- /scripts/export/ctg/xCBL 3.0\n\n");
            sb.append("<br><br>hm = widget.getWidgetProperty(property);\n");
            sb.append("<br>forEachHmElement(hm, key, value)\n");
            sb.append("<br>{\n");
            sb.append("<br>    out.println(\"[\" + key + \"]->[\" + checkString(value,\"null\") + \"]\");\n");
            sb.append("<br>}\n");
            sb.append("<br>");
            wInputParamsIntrospector.setSuggestions(sb.toString());
        }
        
        // WorkEntry Holder
        {
            // Three alternatives, each ending in its own return and separated by <br><br>: a
            // catalog view, an item entry wrapped in WorkEntry, and a category entry wrapped in
            // WorkEntry.
            StringBuffer sb = new StringBuffer();
            sb.append("// View\n<br>");
            sb.append("ctg = getCtgByName(\"testCatalog001\");\n<br>");
            sb.append("return ctg.getCtgViewByName(ctg.getDefaultCtgViewName(), \"ITEM_EDIT\");\n\n<br><br>");
            sb.append("// Item Entry\n<br>entry = getCtgByName(\"testCatalog001\").getCtgItemByPrimaryKey(\"item_0\");\n<br>");
            sb.append("return new WorkEntry(entry);\n\n<br><br>");
            sb.append("// Category Entry\n<br>entry = getCategoryTreeByName(\"testCategoryTree001\").getCategoryByPath(\"0/0\", \"/\");\n<br>");
            sb.append("return new WorkEntry(entry);\n\n<br><br>");
            wWorkEntryHolderIntrospector.setSuggestions(sb.toString());
        }
        
        // Entry Node Widget
        {
            // Five snippets, each first reaching the entry through the workEntryHolder and
            // workEntry widget properties; the first returns the root node, the rest pick a node
            // by spec path, differing in catalog versus category tree and in the last two path
            // segments.
            StringBuffer sb = new StringBuffer();
            sb.append("// List\n<br>entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();\n<br>" +
                      "return entry.getRootEntryNode();\n\n<br><br>"
                     );
            sb.append("// Multi Values - item\n<br>");
            sb.append("entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();\n<br>" +
                      "return entry.getRootEntryNode().getEntryNode(\"testCatalog001Spec/GROUP/M-SUB-GROUP/SUB-SUB-GROUP/M-ALL-TYPES/M-STRING\");\n\n<br><br>");
            sb.append("// Multi Values - category\n<br>");
            sb.append("entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();\n<br>" +
                      "return entry.getRootEntryNode().getEntryNode(\"testCategoryTree001Spec/GROUP/M-SUB-GROUP/SUB-SUB-GROUP/M-ALL-TYPES/M-STRING\");\n\n<br><br>");
            sb.append("// Single Value - item\n<br>");
            sb.append("entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();\n<br>" +
                      "return entry.getRootEntryNode().getEntryNode(\"testCatalog001Spec/GROUP/M-SUB-GROUP/SUB-SUB-GROUP/ALL-TYPES/STRING\");\n\n<br><br>");
            sb.append("// Single Value - category\n<br>");
            sb.append("entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();\n<br>" +
                      "return entry.getRootEntryNode().getEntryNode(\"testCategoryTree001Spec/GROUP/M-SUB-GROUP/SUB-SUB-GROUP/ALL-TYPES/STRING\");\n\n<br><br>");
            // The status icon, inherit/override button and grid row header introspectors receive
            // no suggestions.
            wEntryNodeWidgetIntrospector.setSuggestions(sb.toString());
        }
    } //setSuggestions

} //class SingleEntryTest
