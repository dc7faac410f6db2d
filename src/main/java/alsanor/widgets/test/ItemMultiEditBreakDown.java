/*
 * Builds a test page that breaks the multi-edit view into its parts and shows each one through a
 * WidgetIntrospector. _init creates one work list holder, switches it to the multi-edit pane, then
 * builds the grid column header, select-all control, multi-edit grid, edit top bar and bottom bar.
 * Each of these parts is bound to that same holder instance and gets its own introspector. _render
 * writes the back button and the work list viewer, then the five part introspectors; the parts
 * themselves are not rendered directly. It uses fields that only _init assigns, so _init must run
 * first.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.EditTopBar;
import alsanor.widgets.GridColHeader;
import alsanor.widgets.ItemDataEntryBottomBar;
import alsanor.widgets.ItemMultiEditGrid;
import alsanor.widgets.SelectAll;
import alsanor.widgets.WorkListHolder;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.WidgetIntrospector;

public class ItemMultiEditBreakDown
extends AbstractWidget
{
    // ------------------- static fields ------------------
    private static Logger logger = Logger.getLogger(ItemMultiEditBreakDown.class.getName());

    /**
     * The first argument of each widget name matches the field that _init fills from it through
     * buildWidget; every introspector name uses the same third argument.
     */
    public final static IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton","BKB","rendering/BackButtonWidget");
    
    public final static IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName("wWorkListHolder","WLH","content/WorkListHolder");
    public final static IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName("wWorkListHolderIntrospector","WHI","rendering/WidgetIntrospector");
    /**
     * WorkListHolderViewer is not imported, so it resolves to a class in this same package.
     */
    public final static IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new IWidget.WidgetName("wWorkListHolderViewer","WHV","content/test/WorkListHolderViewer");
    
    public final static IWidget.IWidgetName WIDGET_WEDITTOPBAR = new IWidget.WidgetName("wEditTopBar", "ETB", "content/EditTopBar");
    public final static IWidget.IWidgetName WIDGET_WEDITTOPBARINTROSPECTOR = new IWidget.WidgetName("wEditTopBarIntrospector", "ETI", "rendering/WidgetIntrospector");
    
    public final static IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR = new IWidget.WidgetName("wDataEntryBottomBar", "DBB", "content/ItemDataEntryBottomBar");
    public final static IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBARINTROSPECTOR = new IWidget.WidgetName("wDataEntryBottomBarIntrospector", "DBI", "rendering/WidgetIntrospector");
    
    public final static IWidget.IWidgetName WIDGET_WGRIDCOLHEADER = new IWidget.WidgetName("wGridColHeader", "GCH", "content/GridColHeader");
    public final static IWidget.IWidgetName WIDGET_WGRIDCOLHEADERINTROSPECTOR = new IWidget.WidgetName("wGridColHeaderIntrospector", "GCI", "rendering/WidgetIntrospector");
    
    public final static IWidget.IWidgetName WIDGET_WSELECTALL = new IWidget.WidgetName("wSelectAll", "SAL", "content/SelectAll");
    public final static IWidget.IWidgetName WIDGET_WSELECTALLINTROSPECTOR = new IWidget.WidgetName("wSelectAllIntrospector", "SAI", "rendering/WidgetIntrospector");
    
    public final static IWidget.IWidgetName WIDGET_WMULTIEDITGRID = new IWidget.WidgetName("wMultiEditGrid", "MEG", "content/ItemMultiEditGrid");
    public final static IWidget.IWidgetName WIDGET_WMULTIEDITGRIDINTROSPECTOR = new IWidget.WidgetName("wMultiEditGridIntrospector", "MEI", "rendering/WidgetIntrospector");
    
    // ------------------- members ------------------
    private BackButtonWidget wBackButton;

    /**
     * Protected rather than private, so subclasses can reach the one holder that every part on
     * this page is bound to.
     */
    protected WorkListHolder wWorkListHolder;
    
    private WidgetIntrospector wWorkListHolderIntrospector;
    
    private WorkListHolderViewer wWorkListHolderViewer;
    
    private GridColHeader wGridColHeader;

    private WidgetIntrospector wGridColHeaderIntrospector;

    private SelectAll wSelectAll;
    
    private WidgetIntrospector wSelectAllIntrospector;
    
    private ItemMultiEditGrid wMultiEditGrid;
    
    private WidgetIntrospector wMultiEditGridIntrospector;
    
    private EditTopBar wEditTopBar;
    
    private WidgetIntrospector wEditTopBarIntrospector;
    
    private ItemDataEntryBottomBar wDataEntryBottomBar;
    
    private WidgetIntrospector wDataEntryBottomBarIntrospector;

    // ---------------- overridden methods of AbstractWidget ----------------
    protected void _init()
    throws
        Exception
    {
        // Build order matters: the work list holder must be assigned before the parts that receive
        // it as PROPERTY_WORKLIST_HOLDER, because setProperty passes the field's current value,
        // which would otherwise still be null.
        wBackButton =  (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);
        
        wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);
        
        // Set right after building, so the holder already carries the multi-edit pane selection
        // before the viewer or any part is bound to it.
        wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.MULTI_EDIT_PANE);
        
        wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);

        wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);

        wWorkListHolderViewer = (WorkListHolderViewer) buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);

        wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

        wGridColHeader = (GridColHeader) buildWidget(WIDGET_WGRIDCOLHEADER);
        
        // Each of the five parts receives this same holder instance, so all of them, and the
        // viewer, refer to one shared object rather than separate copies.
        wGridColHeader.setProperty(GridColHeader.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        wGridColHeaderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WGRIDCOLHEADERINTROSPECTOR);

        wGridColHeaderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wGridColHeader);

        wSelectAll = (SelectAll) buildWidget(WIDGET_WSELECTALL);
        
        wSelectAll.setProperty(SelectAll.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        wSelectAllIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSELECTALLINTROSPECTOR);

        wSelectAllIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSelectAll);
        
        wMultiEditGrid = (ItemMultiEditGrid) buildWidget(WIDGET_WMULTIEDITGRID);
        
        wMultiEditGrid.setProperty(ItemMultiEditGrid.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
                
        wMultiEditGridIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WMULTIEDITGRIDINTROSPECTOR);
        
        wMultiEditGridIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wMultiEditGrid);

        wEditTopBar = (EditTopBar) buildWidget(WIDGET_WEDITTOPBAR);
        
        wEditTopBar.setProperty(EditTopBar.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        wEditTopBarIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WEDITTOPBARINTROSPECTOR);
        
        wEditTopBarIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wEditTopBar);
        
        wDataEntryBottomBar = (ItemDataEntryBottomBar) buildWidget(WIDGET_WDATAENTRYBOTTOMBAR);

        wDataEntryBottomBar.setProperty(ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        wDataEntryBottomBarIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WDATAENTRYBOTTOMBARINTROSPECTOR);
        
        wDataEntryBottomBarIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wDataEntryBottomBar);
        
        
        // Runs last because setSuggestions calls two introspectors directly; they must already be
        // assigned or it throws NullPointerException.
        setSuggestions();
    }
    protected void _render(Writer out)    
    throws
        Exception
    {
        wBackButton.render(out, this);
        out.write("<hr>");
        
        wWorkListHolderViewer.render(out, this);
        out.write("<hr>");
        
        // Only the introspectors are written for the five parts, in this fixed order, each into
        // the same writer with this page as the second argument.
        wEditTopBarIntrospector.render(out, this);
        wSelectAllIntrospector.render(out, this);
        wGridColHeaderIntrospector.render(out, this);
        wMultiEditGridIntrospector.render(out, this);
        wDataEntryBottomBarIntrospector.render(out, this);

        // Emits an inline script that sets the top window's title to this class's fully qualified
        // name.
        out.write("<script>top.document.title='"+getClass().getName()+"';</script>\n");
    }

    private final void setSuggestions()
    {
        // The suggested script builds a list from a catalog looked up by name and adds three
        // entries at indices 0, 1 and 2, taken from items whose primary keys are item_0, item_1
        // and item_2, so the returned list has size 3.
        wWorkListHolderIntrospector.setSuggestions(
            "ctg = getCtgByName(\"testCatalog001\");\n" +
            "<br>list = new WorkEntryList(ctg);\n" +
            "<br>list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));\n" +
            "<br>list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));\n" +
            "<br>list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));\n" +
            "<br>return list;\n"+
            "\n<br><br>"
        );

        // The first line gives colId a value; the script then reads colId and the holder's
        // workList and loops i from 0 while i is below the list size, printing the index and that
        // entry's attribute for colId. With the three-entry list suggested above, it prints three
        // lines prefixed 0->, 1-> and 2->. "&lt;" is the HTML escape for "<", so the loop
        // condition displays correctly once the text is shown as HTML.
        wGridColHeaderIntrospector.setSuggestions(
            "colId <- testCatalog001Spec/PK\n\n" +
            "<br><br>" +
            "sColId = widget.getWidgetProperty(\"colId\");  \n" +
            "<br>workList = widget.getWidgetProperty(\"workListHolder\").getWidgetProperty(\"workList\");\n" +
            "<br>for (i=0; i&lt;workList.getWorkEntryListSize(); i++) \n" +
            "<br>{ \n" +
            "<br>    out.println(i + \"->\" + workList.getWorkEntryAt(i).getEntryFromWorkEntry().getCtgItemAttrib(sColId)); \n" +
            "<br>}\n" +
            "<br>"
        );
    }
}
