/*
 * Builds a test page around an item data entry widget, with viewers and introspectors showing the
 * holders it depends on. _init creates each child from its widget name and wires them as a chain.
 * The work list holder feeds its viewer and the search entry holder, and the search entry holder
 * feeds its viewer and the data entry widget. _render writes the children as HTML in a fixed order
 * and uses fields that only _init assigns, so _init must run first.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.ItemDataEntryWidget;
import alsanor.widgets.SearchEntryHolder;
import alsanor.widgets.WorkListHolder;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.WidgetIntrospector;

public class ItemDataEntryWidgetTest
extends AbstractWidget
{
    // ------------------- static fields ------------------
    private static Logger logger = Logger.getLogger(ItemDataEntryWidgetTest.class.getName());

    /**
     * The first argument of each widget name matches the field that _init fills from it through
     * buildWidget; all three introspector names share the same third argument.
     */
    public final static IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton","BKB","rendering/BackButtonWidget");
    
    public final static IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName("wWorkListHolder","WLH","content/WorkListHolder");
    public final static IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName("wWorkListHolderIntrospector","WHI","rendering/WidgetIntrospector");
    /**
     * WorkListHolderViewer and WorkEntryHolderViewer are not imported, so they resolve to classes
     * in this same package.
     */
    public final static IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new IWidget.WidgetName("wWorkListHolderViewer","WHV","content/test/WorkListHolderViewer");
    
    public final static IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDER = new IWidget.WidgetName("wSearchEntryHolder","SHE","content/SearchItemHolder");
    public final static IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDERINTROSPECTOR = new IWidget.WidgetName("wSearchEntryHolderIntrospector","SEI","rendering/WidgetIntrospector");
    public final static IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDERVIEWER = new IWidget.WidgetName("wSearchEntryHolderViewer","SEV","content/test/WorkEntryHolderViewer");

    public final static IWidget.IWidgetName WIDGET_WDATAENTRYWIDGET = new IWidget.WidgetName("wDataEntryWidget", "DEW", "content/ItemDataEntryWidget");
    public final static IWidget.IWidgetName WIDGET_WDATAENTRYWIDGETINTROSPECTOR = new IWidget.WidgetName("wDataEntryWidgetIntrospector", "DEI", "rendering/WidgetIntrospector");
    

    // ------------------- members ------------------
    private BackButtonWidget wBackButton;

    private WorkListHolder wWorkListHolder;
    
    private WidgetIntrospector wWorkListHolderIntrospector;
    
    private WorkListHolderViewer wWorkListHolderViewer;

    private SearchEntryHolder wSearchEntryHolder;
    
    private WidgetIntrospector wSearchEntryHolderIntrospector;
    
    private WorkEntryHolderViewer wSearchEntryHolderViewer;

    /**
     * Bound in _init to the search entry holder rather than to the work list holder directly.
     */
    private ItemDataEntryWidget wDataEntryWidget;
    
    private WidgetIntrospector wDataEntryWidgetIntrospector;
    
    // ---------------- overridden methods of AbstractWidget ----------------
    protected void _init()
    throws
        Exception
    {
        // Each holder is assigned before any widget that receives it through setProperty, since
        // the call passes the field's current value, which would still be null if the holder were
        // built later.
        wBackButton =  (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);
        
        wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);

        wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);

        wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);

        wWorkListHolderViewer = (WorkListHolderViewer) buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);

        wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        wSearchEntryHolder = (SearchEntryHolder) buildWidget(WIDGET_WSEARCHENTRYHOLDER);
        
        wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        wSearchEntryHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSEARCHENTRYHOLDERINTROSPECTOR);

        wSearchEntryHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSearchEntryHolder);

        wSearchEntryHolderViewer = (WorkEntryHolderViewer) buildWidget(WIDGET_WSEARCHENTRYHOLDERVIEWER);

        wSearchEntryHolderViewer.setProperty(WorkEntryHolderViewer.PROPERTY_WORKENTRY_HOLDER, wSearchEntryHolder);
        
        wDataEntryWidget = (ItemDataEntryWidget) buildWidget(WIDGET_WDATAENTRYWIDGET);
        
        wDataEntryWidget.setProperty(ItemDataEntryWidget.PROPERTY_SEARCHENTRY_HOLDER, wSearchEntryHolder);
        
        wDataEntryWidgetIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WDATAENTRYWIDGETINTROSPECTOR);

        wDataEntryWidgetIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wDataEntryWidget);

        // Only this introspector gets PROPERTY_RENDER_INTROSPECTED set to false; the data entry
        // widget is instead rendered directly inside the bordered table at the end of _render.
        wDataEntryWidgetIntrospector.setProperty(WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);
        
        // Must come after the work list holder introspector is assigned, because setSuggestions
        // calls it directly and would throw NullPointerException otherwise.
        setSuggestions();
    }
    
    
    protected void _render(Writer out)    
    throws
        Exception
    {
        // Sections go out in this order: back button, work list viewer, search entry viewer, the
        // three introspectors, then the data entry widget, with hr rules between them.
        wBackButton.render(out, this);
        out.write("<hr>");

        wWorkListHolderViewer.render(out, this);
        out.write("<hr>");
        
        wSearchEntryHolderViewer.render(out, this);      
        out.write("<hr>");
        
        wWorkListHolderIntrospector.render(out, this);
        wSearchEntryHolderIntrospector.render(out, this);
        wDataEntryWidgetIntrospector.render(out, this);
        out.write("<hr>");
        
        // A single-cell, full-width table with an inline border boxes the data entry widget's
        // output off from the sections above.
        out.write("<table style='border:1 solid red; width:100%'><tr><td>");
        wDataEntryWidget.render(out, this);
        out.write("</td></tr></table>");

        // Emits an inline script that sets the top window's title to this class's fully qualified
        // name.
        out.write("<script>top.document.title='"+getClass().getName()+"';</script>\n");
    }

    private final void setSuggestions()
    {
        // Each line carries both "\n" and "<br>", so it breaks as raw text and as HTML; the script
        // builds a work list from a catalog looked up by name and returns it without adding
        // entries.
        wWorkListHolderIntrospector.setSuggestions(
            "ctg = getCtgByName(\"testCatalog001\");\n" +
            "<br>list = new WorkEntryList(ctg);\n" +
            "<br>return list;\n"+
            "\n<br><br>"
        );
    }

    
}
