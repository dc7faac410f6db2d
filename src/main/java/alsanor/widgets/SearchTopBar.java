/*
 * Displays a top bar that pairs a search widget with a view selector. The caller sets a search
 * entry holder as a property. That holder is passed on to the search widget, and the holder's
 * work-list holder is passed on to the view selector. The bar is then invalidated so it redraws.
 * Until a holder is set, rendering writes nothing. After that, it writes a single HTML table row:
 * the search cell, a bevelled separator, then the selector cell.
 */
package alsanor.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

/**
 * alsanor::SearchTopBar
 * 
 */
public class SearchTopBar extends AbstractWidget {
  
  /**
   * Both children are built here, before any holder arrives, because _setProperty pushes each
   * non-null holder straight into them.
   */
  protected void _init() throws java.lang.Exception
  {
      // init all the child widgets
      wSearch = (SearchWidget)buildWidget(WIDGET_WSEARCH);
      wSelectView = (SelectView)buildWidget(WIDGET_WSELECTVIEW);
  
      // initial state
      setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);

      return;
  }
  
  
  protected void _setProperty(IWidget.IPropertyName propertyName, Object propertyValue, IWidget.ISetPropertyFlag flag) throws java.lang.Exception
  {
      if( propertyName.equals(PROPERTY_SEARCHENTRY_HOLDER) )
      {
          // The holder is stored even when null, so setting null afterwards makes _render emit
          // nothing again.
          m_wSearchEntryHolder = (SearchEntryHolder)propertyValue;
          
          // A null holder pushes nothing down, and the children keep whatever they were last
          // given.
          if( m_wSearchEntryHolder != null )
          {
              // push SearchEntryHolder instance
              wSearch.setProperty(SearchWidget.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
              
              // push WorkListHolder instance
              wSelectView.setProperty(SelectView.PROPERTY_WORKLIST_HOLDER, m_wSearchEntryHolder.getWorkListHolder());
          }
           
          // must refresh now that we got some data
          invalidate();
      }
      
      return;
  }
  
  
  protected void _render(java.io.Writer out) throws java.lang.Exception
  {
      // There is no output at all while no holder is set, for example right after _init.
      if( m_wSearchEntryHolder == null )
          return;
      
      // The search cell takes 99% of the width, which keeps the buttons at the left and squeezes
      // the remaining cells to their content.
      out.write("<table height=20 cellspacing=0 border=0 cellpadding=2 bgcolor=\"#b1bbcc\" width=\"100%\" style=\"border:1 solid #646464\">");
      out.write("<td style=\"font-size:8pt\" width=\"99%\" align=\"left\" nowrap>");
      wSearch.render(out, this);
      out.write("</td>");
      
      out.write("<td nowrap align=\"right\"></td>");
      // The separator cells sit between the empty right-aligned cell and the view selector cell.
      renderBlueSeparator(out);
      
      out.write("<td>");
      wSelectView.render(out, this);
      out.write("</td>");

      out.write("<td style=\"font-size:8pt\" align=\"right\" nowrap>&nbsp;</td>");
      
      // close table now
      out.write("</tr>");
      out.write("</table>");
    
      return;
  }
  
  
  /**
   * Draws a vertical bevel as two 1-pixel-wide cells, one dark and one light, with zero padding.
   * Each side has a cell of two non-breaking spaces for spacing.
   */
  private final void renderBlueSeparator(Writer out) throws Exception
  {
      out.write("<td align=\"right\" nowrap>");
      out.write("&nbsp;&nbsp;");
      out.write("</td>");

      out.write("<td width=1 bgcolor=#7C899F style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      // The spacer image gives the 1-pixel cell content, so the cell and its background colour are
      // drawn.
      out.write("<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
      out.write("</td>");

      out.write("<td width=1 bgcolor=#DBE2EE style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      out.write("<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
      out.write("</td>");

      out.write("<td align=\"right\" nowrap>");
      out.write("&nbsp;&nbsp;");
      out.write("</td>");
  }
  
  
  // *****************************************************************************************************************************
  // *******************************************************     INSTANCE DATA     ***********************************************
  // *****************************************************************************************************************************

  private static Logger logger = Logger.getLogger(alsanor.widgets.SearchTopBar.class.getName());
  
  /**
   * This is the holder last given through PROPERTY_SEARCHENTRY_HOLDER. While it is null, the bar
   * renders nothing.
   */
  private SearchEntryHolder m_wSearchEntryHolder;
  private SearchWidget wSearch = null;
  private SelectView wSelectView = null;
  
  
  /**
   * This property key uses the same name string as SearchWidget.PROPERTY_SEARCHENTRY_HOLDER.
   */
  public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName("searchEntryHolder");
  public static final IWidget.IWidgetName WIDGET_WSEARCH = new IWidget.WidgetName("wSearch", "SRC", "content/SearchWidget");
  public static final IWidget.IWidgetName WIDGET_WSELECTVIEW = new IWidget.WidgetName("wSelectView", "SVW", "content/SelectView");
}
