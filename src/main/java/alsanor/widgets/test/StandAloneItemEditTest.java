/*
 * Assembles a test page around one WorkListHolder that a viewer and a StandAloneItemEdit widget
 * both share. _init builds every child through buildWidget, gives the holder to the viewer and the
 * editor, attaches introspectors to the holder and the editor, and loads example script text into
 * the holder's introspector. _render writes the back button, the viewer, both introspectors and
 * then the editor inside a bordered full-width table, and sets the top-level document title to the
 * class name. _init must run before _render, which reads every field it sets.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.StandAloneItemEdit;
import alsanor.widgets.WorkListHolder;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.WidgetIntrospector;

public class StandAloneItemEditTest extends AbstractWidget
{
    private static Logger logger = Logger.getLogger(StandAloneItemEditTest.class.getName());

    // Widgets
    public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName("wWorkListHolder", "WLH", "content/WorkListHolder");
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName("wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new IWidget.WidgetName("wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer");
    public static final IWidget.IWidgetName WIDGET_WSTANDALONEENTRYEDIT = new IWidget.WidgetName("wStandAloneItemEdit", "SIE", "content/StandAloneItemEdit");
    public static final IWidget.IWidgetName WIDGET_WSTANDALONEENTRYEDITINTROSPECTOR = new IWidget.WidgetName("wStandAloneEntryEditIntrospector", "IEI", "rendering/WidgetIntrospector");

    // Back Button Widget
    private BackButtonWidget wBackButton;

    // WorkListHolder
    protected WorkListHolder wWorkListHolder;
    private WidgetIntrospector wWorkListHolderIntrospector;

    // WorkList Holder Viewer
    private WorkListHolderViewer wWorkListHolderViewer;

    
    // StandAloneEntryEdit
    private StandAloneItemEdit wStandAloneEntryEdit;
    private WidgetIntrospector wStandAloneEntryEditIntrospector;

    protected void _init() throws Exception
    {
        // Back Button
        wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);

        //// WorkListHolder
        wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);
        // The holder is built first because the viewer and the editor below are both handed this
        // same instance; building it later would give them null.
        wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);
        wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);
        
        //// WorkList Holder Viewer
        wWorkListHolderViewer = (WorkListHolderViewer) buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);
        wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        //// StandAloneEntryEdit
        wStandAloneEntryEdit = (StandAloneItemEdit) buildWidget(WIDGET_WSTANDALONEENTRYEDIT);
        // The editor reads the same holder the viewer shows, under its own
        // PROPERTY_WORKLIST_HOLDER key.
        wStandAloneEntryEdit.setProperty(StandAloneItemEdit.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        wStandAloneEntryEditIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSTANDALONEENTRYEDITINTROSPECTOR);
        wStandAloneEntryEditIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wStandAloneEntryEdit);
        // Rendering of the introspected widget is switched off here because _render draws the
        // editor itself inside its own table; the holder's introspector gets no such setting.
        wStandAloneEntryEditIntrospector.setProperty(WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);

        //// Suggestions
        setSuggestions();
    }

    protected void _render(Writer out) throws Exception
    {
        // Back Button Widget
        wBackButton.render(out, this);
        out.write("<hr>");

        // WorkList Holder Viewer
        wWorkListHolderViewer.render(out, this);
        out.write("<hr>");

        // WorkListHolder Introspector
        wWorkListHolderIntrospector.render(out, this);

        // StandAlone Entry Introspector
        wStandAloneEntryEditIntrospector.render(out, this);
        // This rule separates the introspectors from the editor area that follows.
        out.write("<hr>");

        // StandAloneEntry area
        out.write("<table style='border:1 solid red; width:100%'><tr><td>");
        // The editor is written between the table's opening and closing tags, so it appears in a
        // full-width box with a red border below the introspectors.
        wStandAloneEntryEdit.render(out, this);
        out.write("</td></tr></table>");
        
        // Title
        out.write("<script>top.document.title='" + this.getClass().getName() + "';</script>\n");
    } //render
    
    /**
     * Only the holder's introspector gets suggestions: one snippet builds a WorkEntryList with
     * three items at positions 0, 1 and 2 and returns it, the other returns a small nested list
     * literal.
     */
    private final void setSuggestions()
    {
        // WorkList Holder
        {
            StringBuffer sb = new StringBuffer();
            sb.append("ctg = getCtgByName(\"testCatalog\");\n<br>");
            sb.append("list = new WorkEntryList(ctg);\n<br>");
            sb.append("list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));\n<br>");
            sb.append("list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));\n<br>");
            sb.append("list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));\n<br>");
            sb.append("return list;\n\n<br><br>");
            sb.append("hm = [[\"0\", \"1\"], [\"1\", \"3\"]];\n<br>");
            sb.append("return hm;\n\n<br><br>");
            wWorkListHolderIntrospector.setSuggestions(sb.toString());
        }
    } //setSuggestions

} //class StandAloneItemEditTest
