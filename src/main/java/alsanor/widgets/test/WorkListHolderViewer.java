/*
 * Lists every entry of the work list in a WorkListHolder as table rows of index, marked flag and
 * state. Rows inside the holder's window are tinted differently, and a Refresh button sits in the
 * last row. The holder arrives through the workListHolder property, and _setProperty stores it and
 * subscribes this widget as a sync listener. _onchange invalidates the widget on a button click or
 * a change at the holder's path, so the next render rereads the list.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

import alsanor.widgets.WorkListHolder;

import cyvalor.interfaces.IWorkEntry;
import cyvalor.interfaces.IWorkEntryList;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.TextButtonWidget;

public class WorkListHolderViewer extends AbstractWidget {

    /** Used to get logging object for the current class. */
    static Class _mthis = null;
    static {
        if (_mthis == null)
            _mthis = classForName("[Lalsanor.widgets.test.WorkListHolderViewer;",
                  false);
    } // static
    /**
     * Relies on the static block above having set _mthis first.
     */
    private static Logger logger = Logger.getLogger(_mthis.getName());

    /* Property Names */
    public static final IWidget.IPropertyName  PROPERTY_WORKLIST_HOLDER    = new IWidget.PropertyName("workListHolder");

    /* Widget Names */
    public static final IWidget.IWidgetName  WIDGET_REFRESHBUTTON  = new IWidget.WidgetName("wRefreshButton", "RFB", "rendering/TextButtonWidget");

    /* Fields */
    TextButtonWidget wRefreshButton;

    /* Local memory */
    WorkListHolder m_wWorkListHolder;

	protected void _init() throws Exception {
    	
		wRefreshButton = (TextButtonWidget) buildWidget(WIDGET_REFRESHBUTTON);
		wRefreshButton.setProperty(TextButtonWidget.PROPERTY_LABEL, "Refresh");
		// Listens for the button's clicked property so a click reaches _onchange.
		wRefreshButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    	
    	// Starts with no holder bound, so rendering is empty until one is supplied.
    	setProperty(PROPERTY_WORKLIST_HOLDER, null);
    }
    
	protected void _setProperty(IWidget.IPropertyName pProperty, Object value, IWidget.ISetPropertyFlag flag) throws Exception
	{
		// Only this property is handled. A new holder gains this widget as a listener, but any
		// previous holder keeps it.
		if(pProperty.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder) value;
			
			// Set new listener for the new holder
			if(m_wWorkListHolder != null) {
				m_wWorkListHolder.addSyncListener(this);
			}
		}
	}    
    
    /**
     * The change counts when it maps to the button's clicked property, or when path equals the
     * holder's widget path; the second test dereferences the holder, so the holder must be set for
     * non-click changes.
     */
    protected void _onchange(String path) {
		IWidget.IPropertyName relativePath = wRefreshButton.computeRelativePath(path);
		TextButtonWidget invalidSource = wRefreshButton;
		if(relativePath.equals(IActionWidget.PROPERTY_CLICKED)) {
			invalidate();
		}
		else if(m_wWorkListHolder.getWidgetPath().equals(path)) {	
			invalidate();
		}
    }
    
    protected void _render(Writer writer) throws Exception {
    	
		// Without a holder, nothing at all is written, including the button.
		if (m_wWorkListHolder == null) {
			return;
		}
		
		IWorkEntryList workList = m_wWorkListHolder.getWorkList();
		
		writer.write("<table cellpadding=1 cellspacing=1 bgcolor=\"#000000\">");
		writer.write("<tr bgcolor=\"#bbbbbb\">");
		writer.write("<td width=60><b>Index</b></td>");
		writer.write("<td width=60><b>Marked</b></td>");
		writer.write("<td width=60><b>State</b></td>");
		writer.write("</tr>");
		
		if(workList != null) {
			// A null or empty list writes only the header and button rows, and the window property
			// is read only when entries exist.
			if(workList.size() > 0) {
				// The window is a HashMap whose key "0" holds the start index and key "1" the end;
				// both are converted by extractInt.
				HashMap window = (HashMap)m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_WINDOW);
				Object swindowFrom = window.get("0");
				Object swindowTo = window.get("1");
				
				int windowFrom = extractInt(swindowFrom);
				int windowTo = extractInt(swindowTo);
				
				// Every entry is written, not just those inside the window; the window only
				// chooses the row colour.
				for(int kindex = 0; kindex < workList.size(); kindex++) {
					IWorkEntry workEntry = workList.get(kindex);
					
					boolean isVisible = false;
					
					// The end index is exclusive: with a window from 2 to 5, rows 2, 3 and 4 are
					// tinted and row 5 is not.
					if((kindex >= windowFrom) && (kindex < windowTo)) {
						isVisible = true;
					}
					
					String s = isVisible?"#ddddf2":"#dddddd";
					writer.write("<tr bgColor=\""+s+"\">");
					writer.write("<td width=60>");
					// Appending the int to a StringBuffer gives its decimal text.
					writer.write((new StringBuffer()).append(kindex).toString());
					writer.write("</td>");
					writer.write("<td width=60>");
					writer.write((new StringBuffer()).append(workEntry.isMarked()).toString());
					writer.write("</td>");
					writer.write("<td width=60>");
					// The state's db value fills the State column.
					writer.write(workEntry.getState().db);
					writer.write("</td>");
					writer.write("</tr>");
				}
			}
		}
		writer.write("</td>");
		writer.write("</tr>");

		writer.write("<tr bgcolor=\"#bbbbbb\">");
		writer.write("<td colspan=3 align=center>");
		wRefreshButton.render(writer, this);
		writer.write("</td>");
		writer.write("</tr>");
		
		writer.write("</table>");
    }

    /**
     * Returns the component type when array is false, so this class's array descriptor yields the
     * class itself; a missing class becomes NoClassDefFoundError.
     */
    static Class classForName (String s, boolean array) {
	try {
	    Class t = Class.forName (s);
	    if (array == false) return (t.getComponentType ()); else return (t);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ()); }
    } // classForName

    /**
     * Called from the constructor, so both fields start null before _init builds the button.
     */
    private final void resetFields() {
    	wRefreshButton = null;
    	
    	m_wWorkListHolder = null;
    }
    
    public WorkListHolderViewer () {
    	resetFields();
    }
}
