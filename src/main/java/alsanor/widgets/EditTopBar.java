/*
 * Builds and renders the edit view's top bar as one HTML table row. The row holds a work list
 * pager, a view selector and a sort-by-state control, and in single mode with a non-empty list it
 * also holds an entry state display and the container name. _init creates the three children that
 * are always present and keeps them in m_alButtons, so a new work list holder can be pushed to all
 * of them at once. _setProperty stores the holders, creates or frees the state display as multi
 * mode toggles, and records whether the list has entries; _render reads that state and writes
 * nothing until a work list holder is set.
 */
package alsanor.widgets;

import austin.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;

import cyvalor.interfaces.IContainer;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

/** Top bar of the edit view: pager, view selection, sort by state and, in single mode, the entry state display.
 */
public class EditTopBar extends AbstractWidget
{
	private static Logger logger = Logger.getLogger( EditTopBar.class.getName() );

    public static final IWidget.IPropertyName PROPERTY_MULTI_MODE         = new IWidget.PropertyName("bMultiMode");
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER    = new IWidget.PropertyName("workListHolder");
    public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER   = new IWidget.PropertyName("workEntryHolder");
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE      = new IWidget.PropertyName("workListSize");

    public static final IWidget.IWidgetName WIDGET_WWORKLISTPAGER         = new IWidget.WidgetName("wWorkListPager", "WLP", "content/WorkListPager");
    public static final IWidget.IWidgetName WIDGET_WSORTBYSTATE           = new IWidget.WidgetName("wSortByState", "SST", "content/SortByState");
    public static final IWidget.IWidgetName WIDGET_WSELECTVIEW            = new IWidget.WidgetName("wSelectView", "SVW", "content/SelectView");
    public static final IWidget.IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAY = new IWidget.WidgetName("wSingleEntryStateDisplay", "SSD", "content/SingleEntryStateDisplay");

    private WorkListHolder  m_wWorkListHolder;
    private WorkEntryHolder m_wWorkEntryHolder;
    private WorkListPager   wWorkListPager;
    private SortByState     wSortByState;
    private SelectView      wSelectView;
    private SingleEntryStateDisplay wSingleEntryStateDisplay;

    /**
     * Holds the pager, the sort widget and the view selector in build order; the state display is
     * never added, so it gets its entry holder separately.
     */
    private ArrayList m_alButtons;  // button widgets that get the WorkListHolder
    /**
     * Starts false, so the single-entry cells stay hidden until a work list size above zero is
     * set.
     */
    private boolean m_bNonEmptyWorkList;

    protected void _init() throws Exception {

        // The pager must be built before multi mode is set below, because that branch of
        // _setProperty calls wWorkListPager without a null check.
        wWorkListPager = (WorkListPager)buildWidget(WIDGET_WWORKLISTPAGER);
        m_alButtons.add(wWorkListPager);

        wSortByState = (SortByState)buildWidget(WIDGET_WSORTBYSTATE);
        m_alButtons.add(wSortByState);

        wSelectView = (SelectView)buildWidget(WIDGET_WSELECTVIEW);
        m_alButtons.add(wSelectView);
        
        // Start without holders and in multi mode:
        setProperty(PROPERTY_WORKLIST_HOLDER,null);
        setProperty(PROPERTY_WORKENTRY_HOLDER,null);
        // Passing true here leaves wSingleEntryStateDisplay null, since the true branch only frees
        // a display that already exists.
        setProperty(PROPERTY_MULTI_MODE,true);
        
        // Links this bar's size to the work list holder's size property, and its work list holder
        // to the one held by the work entry holder; the arguments give this widget's property,
        // then the property holding the source widget, then the source widget's property.
        pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
        pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
	}

    /**
     * Handles the four properties by name and ignores any other name; only the two holder branches
     * call invalidate.
     */
    protected void _setProperty(IWidget.IPropertyName propertyName, Object value, IWidget.ISetPropertyFlag flags) throws Exception {

        if (propertyName.equals(PROPERTY_WORKENTRY_HOLDER)) {
            // In multi mode the display is absent; it then receives this holder later, when the
            // false branch of PROPERTY_MULTI_MODE builds it.
            m_wWorkEntryHolder = (WorkEntryHolder)value;
            // Update the SingleEntryStateDisplay widget to get correct entry status icon and text:
            if(m_wWorkEntryHolder!=null && wSingleEntryStateDisplay!=null)
                wSingleEntryStateDisplay.setProperty( SingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder );
            invalidate();
        } else if (propertyName.equals(PROPERTY_WORKLIST_HOLDER)) {
            // A null holder is stored as is and pushes nothing, so the children keep their
            // previous holder while _render writes nothing.
            m_wWorkListHolder = (WorkListHolder)value;
            // Update all button widgets with new WorkListHolder instance:
            if(m_wWorkListHolder!=null) { // Can be null on startup.
                WidgetsManager.setPropertyOfWidgetsInCollection(m_alButtons, PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
                // The holder gets the display's icon element id only while a display exists; in
                // multi mode this branch does not set that id.
                if(wSingleEntryStateDisplay!=null)
                 // HTML id for the DIV containing the single entry edit state. The image displaying the state is put into this DIV:
                    m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE, wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId());
            }
            invalidate();
        }
        else if (propertyName.equals(PROPERTY_MULTI_MODE)) {
            // The mode is forwarded to the pager first, whichever way it changes.
            wWorkListPager.setProperty( WorkListPager.PROPERTY_MULTI_MODE, value );
            // True keeps or returns to multi mode. The display is freed and the field cleared,
            // so a later switch to single mode builds a new one.
            if(extractBoolean(value)) {
             // Release the single entry state display widget, if present.
                if(wSingleEntryStateDisplay!=null) {
                    wSingleEntryStateDisplay.freeWidget();
                    wSingleEntryStateDisplay = null;
                }
            }
            else {
                // A display that already exists is kept, so setting false again neither rebuilds
                // it nor sends the holders again.
                if(wSingleEntryStateDisplay==null)
                {
                    wSingleEntryStateDisplay = (SingleEntryStateDisplay)buildWidget(WIDGET_WSINGLEENTRYSTATEDISPLAY);
                    // m_wWorkEntryHolder may still be null here; the display then gets null until
                    // the entry holder branch above sends a real one.
                    wSingleEntryStateDisplay.setProperty( SingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder );
                    if(m_wWorkListHolder!=null)
                        // HTML id for the DIV containing the single entry edit state. The image displaying the state is put into this DIV:
                        m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE, wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId());
                }

            }
        }
        else if(propertyName.equals(PROPERTY_WORKLIST_SIZE)) {
            // Reads the stored size with getPropertyAsInt rather than from value; for example, 3
            // gives true and 0 gives false, and false hides the single-entry cells in _render.
            boolean bTemp = false;
            if(getPropertyAsInt(PROPERTY_WORKLIST_SIZE)>0)
                bTemp = true;
            m_bNonEmptyWorkList = bTemp;
        }
	}

    protected void _render(Writer out) throws Exception {

        // With no work list holder nothing is written, not even the table; this is the state right
        // after _init.
        if(m_wWorkListHolder==null)
        {
             return;
        }

        out.write("<table height=25 cellspacing=0 border=0 cellpadding=2 bgcolor=\"#b1bbcc\" width=\"100%\" style=\"border:1 solid #646464\">");
        out.write("<tr>");
        
        // The state display and the container cells appear only in single mode with at least one
        // entry.
        if(wSingleEntryStateDisplay!=null && m_bNonEmptyWorkList) {
            out.write("<td style=\"font-size:8pt\" nowrap>");
            wSingleEntryStateDisplay.render(out, this);
            renderSeparator(out);
            out.write("</td>");

            out.write("<td width='104'>");
            IContainer container = m_wWorkListHolder.getContainer();
        	// Without a container the 104-pixel cell stays empty and the dots cell after it is
        	// left out.
        	if(container!=null)
        	{
                // The 100-pixel div with hidden overflow cuts off long names, while the map title
                // repeats the full name.
                out.write("<div id='top_row_container_div' style='position: relative; top:0px; " +
                		"left:0px; border:0px; height:21px; width:100px; overflow:hidden'>");
        	    // Both uses of the container name are escaped, and the title one sits inside a
        	    // single-quoted attribute.
        	    out.write(" <map title='Full name: "+escapeHtml(container.getName())+" '>");
        	    out.write("  <table id='top_row_container_table' border='0' cellspacing='0' cellpadding='1' height='21'>");
        	    out.write("   <tr>");
        	    out.write("    <td style=\"font-size:8pt\" nowrap>");
        	    out.write("     <b> &nbsp; "+escapeHtml(container.getName())+" </b>");
        	    out.write("    </td>");
        	    out.write("   </tr>");
                out.write("  </table>");
                out.write(" </map>");
        	    out.write("</div>");
        	}
        	
           out.write("</td>");
            
           if(container!=null)
           {
               out.write("<td>");
               // A fixed 20-pixel cell showing dots follows the clipped name.
               out.write(" <div id='top_row_container_dots' style='position: relative; top:0px; " +
               		"left:0px; border:0px; height:21px; width:20px; overflow:hidden;'>");
        	    out.write("  <table border='0' cellspacing='0' cellpadding='1' height='21'>");
        	    out.write("   <tr>");
        	    out.write("    <td width='20' nowrap style='font-size:8pt; padding-left:0'><b>...</b>");
        	    out.write("    </td>");
        	    out.write("   </tr>");
        	    out.write("  </table>");
        	    out.write(" </div>");
                out.write("</td>");
           }

        }

        // The pager cell takes 99% of the width, which pushes the later cells to the right edge.
        out.write("<td style=\"font-size:8pt\" width=\"99%\" align=\"left\" nowrap>");
        wWorkListPager.render(out, this);
        out.write("</td>");

        out.write("<td nowrap align=\"right\"></td>");

        renderSeparator(out);
        
        out.write("<td>");
        wSelectView.render(out, this);
        out.write("</td>");

        renderSeparator(out);

        out.write("<td>");
        wSortByState.render(out, this);
        out.write("</td>");

        out.write("<td style=\"font-size:8pt\" align=\"right\" nowrap>&nbsp;</td>");

        out.write("</tr>");
        out.write("</table>");

	}

	/**
	 * Writes two adjacent one-pixel cells, dark then white, that together form a divider line.
	 */
	private final void renderSeparator(Writer out) throws Exception {

        out.write("<td width=1 bgcolor=#949494 style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
        out.write("<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
        out.write("</td>");
        out.write("<td width=1 bgcolor=#ffffff style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
        out.write("<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
        out.write("</td>");
	}

    // Escapes text for use in HTML content and quoted attributes.
    private static String escapeHtml(String s) {
        // Null passes through unchanged; each of the five listed characters becomes its entity, so
        // "A & 'B'" becomes "A &amp; &#39;B&#39;".
        if(s==null)
            return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * m_alButtons must exist before _init adds the child widgets to it.
     */
    private final void initFields() {
        m_alButtons = new ArrayList();
        m_bNonEmptyWorkList = false;
    }

    public EditTopBar() {
        initFields();
    }
}
