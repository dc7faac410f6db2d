/*
 * Shows the single work entry of a WorkEntryHolder as an HTML table row of marked flag, state and
 * entry text, with a Refresh button beneath it. The holder arrives through the workEntryHolder
 * property, and _setProperty stores it and subscribes this widget as a sync listener. _onchange
 * invalidates the widget when the button is clicked or the holder's own path reports a change, so
 * the next render reads fresh data. Until a holder is set, render writes nothing.
 */
package alsanor.widgets.test;

import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import alsanor.widgets.WorkEntryHolder;

import cyvalor.interfaces.IWorkEntry;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.TextButtonWidget;

public class WorkEntryHolderViewer extends AbstractWidget {

    /** Used to get logging object for the current class. */
    static Class _mthis = null;
    static {
        if (_mthis == null)
            _mthis = classForName("[Lalsanor.widgets.test.WorkEntryHolderViewer;",
                  false);
    } // static
    /**
     * Relies on the static block above having set _mthis first.
     */
    private static Logger logger = Logger.getLogger(_mthis.getName());

    /* Property Names */
    public static final IWidget.IPropertyName  PROPERTY_WORKENTRY_HOLDER    = new IWidget.PropertyName("workEntryHolder");

    /* Widget Names */
    public static final IWidget.IWidgetName  WIDGET_REFRESHBUTTON  = new IWidget.WidgetName("wRefreshButton", "RFB", "rendering/TextButtonWidget");

    /* Fields */
    TextButtonWidget wRefreshButton;

    /* Local memory */
    WorkEntryHolder m_wWorkEntryHolder;

	protected void _init() throws Exception {
    	
		wRefreshButton = (TextButtonWidget) buildWidget(WIDGET_REFRESHBUTTON);
		wRefreshButton.setProperty(TextButtonWidget.PROPERTY_LABEL, "Refresh");
		// Listens for the button's clicked property so a click reaches _onchange.
		wRefreshButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    	
    	// Starts with no holder bound, so rendering is empty until one is supplied.
    	setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    }
    
	protected void _setProperty(IWidget.IPropertyName pProperty, Object value, IWidget.ISetPropertyFlag flag) throws Exception
	{
		// Only this property is handled. Binding a new holder adds this widget as its listener but
		// does not remove it from a previously bound holder.
		if(pProperty.equals(PROPERTY_WORKENTRY_HOLDER)) {
			m_wWorkEntryHolder = (WorkEntryHolder) value;
			
			// Set new listener for the new holder
			if(m_wWorkEntryHolder != null) {
				m_wWorkEntryHolder.addSyncListener(this);
			}
		}
	}    
    
    /**
     * A change counts when the button's computeRelativePath for it equals the clicked property, or
     * when path equals the holder's own widget path. The holder is dereferenced in the second
     * test, so it must be set whenever a change that is not a click arrives.
     */
    protected void _onchange(String path) {
		IWidget.IPropertyName relativePath = wRefreshButton.computeRelativePath(path);
		TextButtonWidget invalidSource = wRefreshButton;
		if(relativePath.equals(IActionWidget.PROPERTY_CLICKED)) {
			invalidate();
		}
		else if(m_wWorkEntryHolder.getWidgetPath().equals(path)) {	
			invalidate();
		}
    }
    
    protected void _render(Writer writer) throws Exception {
    	
		// Without a holder, not even the table frame or the Refresh button is written.
		if (m_wWorkEntryHolder == null) {
			return;
		}
		
		
		writer.write("<table cellpadding=1 cellspacing=1 bgcolor=\"#000000\">");
		writer.write("<tr bgcolor=\"#bbbbbb\">");
		writer.write("<td width=60><b>Marked</b></td>");
		writer.write("<td width=60><b>State</b></td>");
		writer.write("<td width=400><b>Entry</b></td>");
		writer.write("</tr>");
		
		// The entry row appears only when the holder has an entry and that entry's getEntry() is
		// non-null; otherwise only the header and button rows are written.
		IWorkEntry workEntry = (IWorkEntry)m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKENTRY);
		if(workEntry != null) {
			if(workEntry.getEntry() != null) {
				String entryTxt = workEntry.getEntry().toString();
				// Newlines become <br> so multi-line entry text keeps its line breaks in HTML.
				entryTxt = StringUtils.replaceString(entryTxt, "\n", "<br>");
				
				String s = "#dddddd";
				writer.write("<tr bgcolor=\""+s+"\">");
				writer.write("<td width=60>");
				// Appending the boolean to a StringBuffer yields "true" or "false".
				writer.write((new StringBuffer()).append(workEntry.isMarked()).toString());
				writer.write("</td>");
				writer.write("<td width=60>");
				writer.write(workEntry.getState().db);
				writer.write("</td>");
				writer.write("<td width=800>");
				// The scrolling div keeps long entry text inside the cell.
				writer.write("<div style='height=100; overflow:auto'>");
				writer.write(entryTxt);
				writer.write("</div>");
				writer.write("</td>");
				writer.write("</tr>");
			}
		}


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
    	
    	m_wWorkEntryHolder = null;
    }
    
    public WorkEntryHolderViewer () {
    	resetFields();
    }
}
