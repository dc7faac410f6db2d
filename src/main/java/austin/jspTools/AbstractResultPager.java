/*
 * Turns an item count, a page size and the current result index into zero-based page numbers,
 * picks a window of page tabs around the current page, and renders each tab as a JavaScript link.
 * The protected fields are set once by the constructor and read by every calculation, so all
 * results depend on that one snapshot. Subclasses supply formatPageIndex for a single tab and
 * formatPager for the row contents. render wraps formatPager output in a single-row table, and
 * formatPager can use genPageNumbers and the previous and next helpers to fill it.
 */
package austin.jspTools;

/**
 * Base class for building HTML-based pagination tabs that give access to
 * data presented in chunks of pages. Subclasses supply the formatting of
 * the individual page index tabs and of the pager row itself; the number
 * of pages shown and the number of items per page are set per instance.
 */
public abstract class AbstractResultPager 
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/AbstractResultPager.java#9 $";
    private static final String  cvsTagName = "$Name:  $";
    public static final int NUM_OF_PAGES_TO_DISPLAY = 20;
    public static final int NUM_ITEMS_PER_PAGE      = 20;
    protected int           _numOfPagesToDisplay;
    protected int           _numOfItemsPerPage;
    protected int           _currentResultIndex;
    protected int			_itemCnt;
    protected String        _jsFunctionName;	
    protected String[]		_extraValues;
    
    
    //
    // The following block of methods are used to calculate and display 
    // the page number tabs
    //
    protected final int getMaxPage() {
        // Zero-based index of the last page, found by integer division of the last item's index.
        // For example, 45 items at 20 per page gives 44/20 = 2, so pages 0..2; 0 items gives -1/20
        // = 0 because Java division truncates toward zero. _numOfItemsPerPage must be nonzero or
        // this throws ArithmeticException.
        return (_itemCnt - 1) / _numOfItemsPerPage;
    }//getMaxPage()
    
    
    protected final int getCurrentPage() {
        // Zero-based page holding the current result. Index 45 at 20 per page gives page 2.
        return  ((_currentResultIndex) / _numOfItemsPerPage);
    }//getCurrentPage()


    protected final int getMiddlePage() {
        return getMaxPage() / 2;
    }
    
    /**
     * Example with 20 tabs and maxPage 50: current page 30 starts at 20, while current page 45
     * starts at 35, which is then pulled back by the next check.
     */
    protected final int getFirstPageDisplayNumber(int nResultIndex) {
        int     currentPage;
        int     maxPage;
        int     startPage;
        
        startPage = 0;
        currentPage = getCurrentPage();
        maxPage = getMaxPage();
        
        // center the current page within the displayed range
        startPage = currentPage - (_numOfPagesToDisplay/2);

        // if startPage is negative bump it back to zero
        if (startPage < 0)
            startPage = 0;            
            
        // When the window would run past the last page it is shifted left to end on maxPage. Start
        // 35 with 20 tabs and maxPage 50 becomes 51-20 = 31, showing pages 31..50.
        if ((_numOfPagesToDisplay + startPage) > maxPage) {
            startPage = (maxPage+1) - _numOfPagesToDisplay;                
        } 
        
            
        // Clamped again because the shift above goes negative when there are fewer pages than
        // tabs. With maxPage 5, 6-20 becomes 0.
        if (startPage < 0)
            startPage = 0;        
            
        return startPage;   
    }
    
    /**
     * The JS call receives the page's first item offset, not the page number, followed by each
     * extra value as raw text. For example, index 3 with 20 per page and extras {"'a'","5"} gives
     * fn(60, 'a', 5). Extras must therefore already be valid JavaScript literals. "return false"
     * stops the '#' href from navigating.
     */
    protected final String wrapPageIndexWithJS(int index, String value) {
    		String strExtraValues = "";
    		    		
    		
    		if(_extraValues != null) {
	    		for(int i=0; i<_extraValues.length; i++) {
			    		strExtraValues = strExtraValues + ", " + _extraValues[i]; 		
		    		}
			}
			
        	return new StringBuffer("<a href='#' onclick='")
                .append(_jsFunctionName).append('(')
                .append(index * _numOfItemsPerPage).append(strExtraValues)
                .append("); return false;'>")
                .append("<b>").append(value).append("</b></a>")
                .toString();
    }	
    
    protected abstract String formatPageIndex(int index);
    /**
     * render ignores the returned String, so implementations must write their output into sb.
     */
    protected abstract String formatPager(StringBuffer sb);
    
    /**
     * No bounds check is made: this returns -1 on page 0, and getNextPage can exceed getMaxPage,
     * so callers must test before linking.
     */
    protected final int getPreviousPage() {
        return getCurrentPage() - 1;
    }
    
    /**
     * Jumps back a fixed 20 pages, not _numOfPagesToDisplay, and is clamped at page 0.
     */
    protected final int getPreviousPageSet() {
        if ((getCurrentPage()-20) >= 0) {
            return (getCurrentPage() - 20);
        }
        return 0;
    }
    
    protected final int getNextPage() {
        return (getCurrentPage() + 1);
    }
    
    
    
    
    
    
    /**
     * Jumps forward a fixed 20 pages, clamped at the last page.
     */
    protected final int getNextPageSet() {
        int maxPage = getMaxPage();
        if ((getCurrentPage()+20) <= maxPage) {
            return (getCurrentPage() + 20);
        }
        return maxPage;
    }
    
    protected final void genPageNumbers(StringBuffer sb) 
    {
        int firstPageDisplayNumber = getFirstPageDisplayNumber(_currentResultIndex);
        int maxPage = getMaxPage();
        int i;
        // Emits at most _numOfPagesToDisplay tabs and stops early at the last page, each tab
        // followed by a space.
        for (i = firstPageDisplayNumber; i <=maxPage && i < (firstPageDisplayNumber + _numOfPagesToDisplay); i++) 
        {
            sb.append(formatPageIndex(i)).append(' ');
        }
    }
    
    //
    // End of Page Tab Calculator, builder methods
    //
    
    public final String render() 
    {
        // Opens the row with a left-cap image cell before the subclass appends its cells, then
        // closes the row and the table.
        StringBuffer buff = new StringBuffer();
        buff.append("<table width='100%' border='0' cellspacing='0' cellpadding='0' height='20'>");
        buff.append("<tr>");
        buff.append("<td rowspan='5'><img src='/locales/en_US/images/newlook/pager_left_cap.gif' height=20 width=20 border=0></td>");
        buff.append("");
        formatPager(buff);
        buff.append("");
        buff.append("</tr>");
        buff.append("</table>");
        return buff.toString();
    }
    
    private final void initDefaults() 
    {
        _numOfPagesToDisplay = NUM_OF_PAGES_TO_DISPLAY;
        _numOfItemsPerPage   = NUM_ITEMS_PER_PAGE;
        _currentResultIndex    = 0;
        _itemCnt = 0;
    }
    
    
    public AbstractResultPager(int numOfPagesToDisplay, int numOfItemsPerPage, String jsFunctionName, int currentResultIndex, int itemCnt, String [] extraValues) 
    {
        // All four fields that initDefaults sets are overwritten just below. The extraValues array
        // is stored by reference.
        initDefaults();
        _numOfPagesToDisplay = numOfPagesToDisplay;
        _numOfItemsPerPage    = numOfItemsPerPage;
        _jsFunctionName       = jsFunctionName;
        _currentResultIndex    = currentResultIndex;
        _itemCnt    = itemCnt;
        _extraValues = extraValues;
    }    
}
