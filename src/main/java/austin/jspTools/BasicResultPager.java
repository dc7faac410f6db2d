/*
 * Renders the HTML navigation strip for paged results from the page positions that
 * AbstractResultPager supplies. formatPager places first and previous buttons and next, middle and
 * last image buttons around a cell of page numbers. formatPageIndex formats each page number and
 * links every page except the current one through wrapPageIndexWithJS.
 */
package austin.jspTools;

public class BasicResultPager extends AbstractResultPager
{
  private final static String cvsHeader  = "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/jspTools/BasicResultPager.java#9 $";
  private final static String cvsTagName = "$Name:  $";
  
  /**
   * Page numbers are zero-based internally and shown one-based: with current page 2, pageNum 2
   * prints as a bold white "3" with no link, and pageNum 4 becomes a script link labelled "5".
   */
  protected String formatPageIndex(int pageNum)
  {
    if(pageNum == getCurrentPage())
    {
      return "<font color=#FFffFF><b>"+(pageNum+1)+"</b></font>"+"&nbsp;";
    }
    else
    {
      return wrapPageIndexWithJS(pageNum,""+(pageNum+1))+"&nbsp;";
    }
  }
  
  protected String formatPager(StringBuffer result)
  {   
    int maxPage = getMaxPage();
    // maxPage is the highest page index, so 0 means there is a single page and no pager is drawn.
    if(maxPage == 0)
    {
      return "";
    }
    
    int previousPage = getPreviousPage();
    int previousPageSet = getPreviousPageSet();
    int nextPage = getNextPage();
    int nextPageSet = getNextPageSet();
    int middlePage = getMiddlePage();
    
    String first ="<img src='/locales/en_US/images/newlook/pager_first.gif' height=20 border=0>";
    String previous ="<img src='/locales/en_US/images/newlook/pager_previous.gif' height=20 border=0>";
    String next ="<img src='/locales/en_US/images/newlook/pager_next.gif' height=20 border=0>";
    String middle ="<img src='/locales/en_US/images/newlook/pager_middle.gif' height=20 border=0>";
    String last ="<img src='/locales/en_US/images/newlook/pager_last.gif' height=20 border=0>";
    // First and previous are drawn only when previousPage is non-negative, and next, middle and
    // last only when nextPage doesn't exceed maxPage; otherwise an empty cell keeps the layout.
    // The links jump to page 0, previousPageSet, nextPageSet, middlePage and maxPage respectively.
    String td_first_button = previousPage<0? "<td rowspan=5></td>": "<td height=20 width=31 rowspan=5>"+wrapPageIndexWithJS(0, first)+"</td>";  
    
    String td_previous_button = previousPage<0? "<td rowspan=5></td>": "<td height=20 width=20 rowspan=5>"+wrapPageIndexWithJS(previousPageSet,previous)+"</td>";
    String td_next_button = nextPage > maxPage? "<td rowspan=5></td>": "<td height=20 width=20 rowspan=5>"+wrapPageIndexWithJS(nextPageSet,next)+"</td>";
    String td_middle_button = nextPage > maxPage? "<td rowspan=5></td>": "<td height=20 width=45 rowspan=5>"+wrapPageIndexWithJS(middlePage,middle)+"</td>";
    String td_last_button = nextPage > maxPage? "<td rowspan=5></td>": "<td height=20 width=29 rowspan=5>"+wrapPageIndexWithJS(maxPage, last)+"</td>";
    
    // The fragment starts with cells for a row the caller already has open; the button cells span
    // five rows, that row plus the four opened below, with the page numbers in the third.
    result.append(td_first_button+td_previous_button);
    result.append("<td height=1 bgcolor=#a4a4a4><img src='/locales/en_US/images/newlook/spacer.gif' width=1 height=1 border=0></td>");
    result.append(td_next_button+td_middle_button+td_last_button);
    result.append("<td height=1 width=100% bgcolor=#a4a4a4><img src='/locales/en_US/images/newlook/spacer.gif' width=1 height=1 border=0></td>");
    result.append("<td rowspan=5><img src='/locales/en_US/images/newlook/pager_right_cap.gif' height=20 width=20 border=0></td></tr>");
    result.append("<tr><td height='1' bgcolor='d4d4d4'><img src='/locales/en_US/images/newlook/spacer.gif' width='1' height='1'></td>");
    result.append("<td width=100% height='1' bgcolor='d4d4d4'><img src='/locales/en_US/images/newlook/spacer.gif' width='1' height='1'></td>");
    result.append("</tr>");
    result.append("<tr><td height=16 bgcolor=#a4a4a4 nowrap valign='middle'>&nbsp;");
    genPageNumbers(result);
    result.append("</td>");
    result.append("<td width=100% height='16' bgcolor='a4a4a4'>&nbsp;</td>");
    result.append("</tr>");
    result.append("<tr>");
    result.append("<td height=1 bgcolor=#646464><img src='/locales/en_US/images/newlook/spacer.gif' height=1 width=1 border=0></td>");
    result.append("<td width=100% height='1' bgcolor='646464'><img src='/locales/en_US/images/newlook/spacer.gif' width='1' height='1'></td>");
    result.append("</tr>");
    result.append("<tr>");
    result.append("<td height=1 bgcolor=#000000><img src='/locales/en_US/images/newlook/spacer.gif' height=1 width=1 border=0></td>");
    result.append("<td width=100% height='1' bgcolor='000000'><img src='/locales/en_US/images/newlook/spacer.gif' width='1' height='1'></td>");
    result.append("");
    
    // Returns the whole buffer, including anything the caller appended before this call.
    return result.toString();
  }
  
  /**
   * Constructor.
   * @param currentPage the currently selected page
   * @param maxPage  a maximum page number index
   * @param url  URL of the page
   * @param pagesInSet  number of pages in the set
   * @param rPerPage  number of rows per page
   */
  public BasicResultPager(int currentPage,int maxPage,String url, int pagesInSet, int rPerPage,String[] params)
  {
    super(currentPage, maxPage, url, pagesInSet, rPerPage, params);
    
  }  
}
