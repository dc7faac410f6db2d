/*
 * Builds a test page around one shared work-list holder. _init creates each child through
 * buildWidget, hands the holder to the list viewer, pager, sort-by-state and select-view widgets,
 * and points one WidgetIntrospector at the holder and at each of those three widgets. _render
 * writes the back button, the list viewer and then the four introspectors, separated by horizontal
 * rules. The holder's introspector is pre-filled with sample script text so a tester can create a
 * list from it.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.SelectView;
import alsanor.widgets.SortByState;
import alsanor.widgets.WorkListHolder;
import alsanor.widgets.WorkListPager;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.WidgetIntrospector;

public class TopBarBreakDown extends AbstractWidget {

    /**
     * Holds this class's Class object, filled by the static block below through classForName so
     * the logger can be named after it.
     */
    static Class _mthis = null;
    static {
        // classForName gets this class's array descriptor with flag false, so it returns the
        // component type, which is TopBarBreakDown itself.
        if (_mthis == null)
            _mthis = classForName("[Lalsanor.widgets.test.TopBarBreakDown;",
                  false);
    } // static
    /**
     * Static blocks and field initializers run in textual order, so this line relies on the block
     * above having already set _mthis; placed earlier it would dereference null.
     */
    private static Logger logger = Logger.getLogger(_mthis.getName());

    /**
     * Each widget name pairs an instance name, a three-letter code and a path that buildWidget
     * uses in _init; the four introspector names share the WidgetIntrospector path and differ only
     * in name and code.
     */
    public static final IWidget.IWidgetName  WIDGET_WBACKBUTTON                = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");
    public static final IWidget.IWidgetName  WIDGET_WWORKLISTHOLDER            = new IWidget.WidgetName("wWorkListHolder", "WLH", "content/WorkListHolder");
    public static final IWidget.IWidgetName  WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName("wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName  WIDGET_WWORKLISTHOLDERVIEWER       = new IWidget.WidgetName("wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer");
    public static final IWidget.IWidgetName  WIDGET_WWORKLISTPAGER              = new IWidget.WidgetName("wWorkListPager", "WLP", "content/WorkListPager");
    public static final IWidget.IWidgetName  WIDGET_WWORKLISTPAGERINTROSPECTOR  = new IWidget.WidgetName("wWorkListPagerIntrospector", "WPI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName  WIDGET_WSORTBYSTATE                = new IWidget.WidgetName("wSortByState", "SST", "content/SortByState");
    public static final IWidget.IWidgetName  WIDGET_WSORTBYSTATEINTROSPECTOR    = new IWidget.WidgetName("wSortByStateIntrospector", "BSI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName  WIDGET_WSELECTVIEW                 = new IWidget.WidgetName("wSelectView", "SVW", "content/SelectView");
    public static final IWidget.IWidgetName  WIDGET_WSELECTVIEWINTROSPECTOR     = new IWidget.WidgetName("wSelectViewIntrospector", "LVI", "rendering/WidgetIntrospector");

    private BackButtonWidget     wBackButton;
    /**
     * Protected so subclasses can reach the holder that every bound child widget shares.
     */
    protected WorkListHolder wWorkListHolder;
    private WidgetIntrospector   wWorkListHolderIntrospector;
    private WorkListHolderViewer wWorkListHolderViewer;
    protected WorkListPager      wWorkListPager;
    private WidgetIntrospector   wWorkListPagerIntrospector;
    private SortByState          wSortByState;
    private WidgetIntrospector   wSortByStateIntrospector;
    private SelectView           wSelectView;
    private WidgetIntrospector   wSelectViewIntrospector;

	protected void _init() throws Exception {
		
		wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);

		// The holder must exist before the widgets below, since each of them receives it, or a
		// widget bound to it, as a property.
		wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);

		wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTHOLDERINTROSPECTOR);
		wWorkListHolderIntrospector
		.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);

		// On receiving the holder, the viewer registers itself as a sync listener on it, so holder
		// changes invalidate the viewer.
		wWorkListHolderViewer = (WorkListHolderViewer) buildWidget(WIDGET_WWORKLISTHOLDERVIEWER);
		wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		wWorkListPager = (WorkListPager) buildWidget(WIDGET_WWORKLISTPAGER);
		wWorkListPager.setProperty(WorkListPager.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		wWorkListPagerIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WWORKLISTPAGERINTROSPECTOR);
		wWorkListPagerIntrospector
		.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListPager);

		wSortByState = (SortByState) buildWidget(WIDGET_WSORTBYSTATE);
		wSortByState.setProperty(SortByState.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		wSortByStateIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSORTBYSTATEINTROSPECTOR);
		wSortByStateIntrospector
				.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,
						wSortByState);

		wSelectView = (SelectView) buildWidget(WIDGET_WSELECTVIEW);
		wSelectView.setProperty(SelectView.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

		wSelectViewIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WSELECTVIEWINTROSPECTOR);
		wSelectViewIntrospector
				.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,
						wSelectView);

		// Runs last because it writes into wWorkListHolderIntrospector, which must already be
		// built.
		setSuggestions();
	}
    
    /**
     * The pager, sort-by-state and select-view widgets are not rendered directly here; only their
     * introspectors appear, after the holder's own introspector.
     */
    protected void _render (Writer writer) throws Exception {
    	wBackButton.render(writer, this);
    	
    	writer.write("<hr>");
        wWorkListHolderViewer.render(writer, this);
        
    	writer.write("<hr>");
        wWorkListHolderIntrospector.render(writer, this);
        
        wWorkListPagerIntrospector.render(writer, this);
        
        wSortByStateIntrospector.render(writer, this);
                
        wSelectViewIntrospector.render(writer, this);
    }
    
	/**
	 * Seeds the holder introspector with script text that looks up a catalog, builds a
	 * WorkEntryList and adds three entries at indices 0 to 2; the "<br>" tags make the text break
	 * into lines when shown as HTML.
	 */
	private final void setSuggestions() {

		wWorkListHolderIntrospector.setSuggestions(
		"ctg = getCtgByName(\"testCatalog001\");\n"+
		"<br>list = new WorkEntryList(ctg);\n"+
		"<br>list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));\n"+
		"<br>list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));\n"+
		"<br>list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));\n"+
		"<br>return list;\n\n"+
		"<br><br>"
		);
    }

	/**
	 * Loads a class by name; when flag is false it returns the component type, so an array
	 * descriptor of the form "[Lpkg.Name;" yields pkg.Name, while a plain class name would yield
	 * null.
	 */
	static Class classForName(String s, boolean flag) {
	    try {
	        Class c = Class.forName (s);
	        if (!flag) c = c.getComponentType ();
	        return c;
		}
	    catch (ClassNotFoundException e) {
	        // Rethrown as an Error so a missing class fails the static initializer of the calling
	        // class instead of being caught as a checked exception.
	        throw new NoClassDefFoundError (e.getMessage ());
	    }
	}
    
}
