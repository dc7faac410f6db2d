package austin.jspTools;

/**
 *  General HTML Graphical tools.
 */
public final class HTMLBarChart {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/HTMLBarChart.java#9 $";
    private static final String cvsTagName = "$Name:  $";


    /**
     *  Graphical Bar Charts.
     *
     * @param dataToDraw - each bar height, e.g. [1, 4, 5, 2]
     * @param barWidth - width of the bar
     * @param maxHeight - highest bar height (graph height)
     * @param alt - tooltips, e.g. [ "Mon", "Tue", "Wed"]
     */

    public final static String drawVerticalBars( int[] dataToDraw, int barWidth, int maxHeight, String[] alt ) {
        // Scale is based on the largest value plus one, so the tallest bar is just below
        // maxHeight. For example, data [1,4,5,2] with maxHeight 60 gives a scale of 6, and 5 maps
        // to 50. All-zero data gives a scale of 1 and empty bars. The alt array must be at least
        // as long as the data, and its values are inserted unescaped.
        int max = 0;
        for( int i=0; i< dataToDraw.length; i++ ) {
            max = dataToDraw[i]>max ? dataToDraw[i] : max;
        }
        // need scaling, round up just in case
        max++;

        StringBuffer sbGraph = new StringBuffer();
        sbGraph.append( "<table border=1 style='border-style:solid;border-collapse:collapse' cellspacing=0 cellpadding=0><tr>");
        for( int i=0; i< dataToDraw.length; i++ ) {
            int height = dataToDraw[i] * maxHeight / max;
            sbGraph.append( "<td><table border=0 cellspacing=0 cellpadding=0>");
            sbGraph.append( "<tr><td valign=bottom>" );
            // The transparent spacer above the bar fills the rest of the column, so every column
            // is maxHeight tall.
            sbGraph.append( "<img src='/locales/en_US/images/newlook/spacer.gif' height="+(maxHeight-height)+" width="+barWidth+">" );
            sbGraph.append( "</td></tr>" );
            sbGraph.append( "<tr><td bgcolor=red valign=bottom>" );
            sbGraph.append( "<img src='/locales/en_US/images/newlook/spacer.gif' height="+(height)+"" );
            sbGraph.append( " width="+barWidth+" alt=\""+alt[i]+"\">" );
            sbGraph.append( "</td></tr>" );
            sbGraph.append( "</table></td>" );
        }
        sbGraph.append( "</tr></table>" );
        return sbGraph.toString();
    }

    /**
     *  Graphical Bar Charts.
     *
     * @param dataToDraw - each bar length, e.g. [1, 4, 5, 2]
     * @param height - height of the bar
     * @param maxWidth - widest bar width (graph width)
     * @param alt - tooltips, e.g. [ "Mon", "Tue", "Wed"]
     */

    public final static String drawHorizontalBars( int[] dataToDraw, int height, int maxWidth, String[] alt ) {
        // Same scaling as the vertical chart, using maxWidth. Each row is a red part plus a filler
        // part so every row has the same total width.
        int max = 0;
        for( int i=0; i< dataToDraw.length; i++ ) {
            max = dataToDraw[i]>max ? dataToDraw[i] : max;
        }

        StringBuffer sbGraph = new StringBuffer();
        sbGraph.append( "<table border=1 style='border-style:solid;border-collapse:collapse' cellspacing=0 cellpadding=0>");
        // need scaling, round up just in case
        max++;
        for( int i=0; i< dataToDraw.length; i++ ) {
            int width = dataToDraw[i] * maxWidth / max;
            sbGraph.append( "<tr><td>" );
            sbGraph.append( "<table border=0 cellspacing=0 cellpadding=0><tr>" );
            sbGraph.append( "<td bgcolor=red valign=bottom>" );
            sbGraph.append( "<img src='/locales/en_US/images/newlook/spacer.gif' height="+height+" width="+(width)+">" );
            sbGraph.append( "</td>" );
            sbGraph.append( "<td valign=bottom>" );
            sbGraph.append( "<img src='/locales/en_US/images/newlook/spacer.gif' height="+(height)+"" );
            sbGraph.append( " width="+(maxWidth-width)+" alt=\""+alt[i]+"\">" );
            sbGraph.append( "</td>" );
            sbGraph.append( "</tr></table>" );
            sbGraph.append( "</td></tr>" );
        }
        sbGraph.append( "</table>" );
        return sbGraph.toString();
    }
}
