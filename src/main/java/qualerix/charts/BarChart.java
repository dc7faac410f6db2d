/*
 * Draws a bar chart onto a GroupChart's image from the first data set in the list, one bar per
 * data item. Bars step left to right by one x-scale slot, and each is filled in the set's colour,
 * then given lighter top and left edges and darker right and bottom edges.
 */
package qualerix.charts;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class BarChart
{
	
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/BarChart.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * The list must hold at least one element, and that first element must be a GroupChartDataSet;
	 * any later sets are ignored.
	 */
	public static void draw(GroupChart chart, ArrayList chartDataSets)
	{
		GroupChartDataSet groupDS = (GroupChartDataSet)chartDataSets.get(0);
		Graphics2D g2d = (Graphics2D)chart.getImage().getGraphics();
  		g2d.setStroke(new BasicStroke(1.0f)); 
		
		  // x1 = Xorigin + scaleXwidth/2 - barwidth/2 (bar width is 10)
		double x1 = chart.getXorigin() + (chart.getScaleXwidth() / 2) - 5;
		for (int d=0; d<groupDS.getNumberOfChartDataItems(); d++)  
		{
			ChartDataItem cdi = groupDS.getChartDataItemAt(d); 
			int yOrigin = chart.getYorigin();
			// Converts the value to pixels: with value 30, scaleYwidth 20 and scaleYincrement 10,
			// the height is 60, so y1 = yOrigin - 60.
			double barHeight = cdi.getValue()*chart.getScaleYwidth()/chart.getScaleYincrement();
			double y1 = yOrigin - barHeight; // draw relative to Yorigin
			// Zero and negative values draw nothing but still use up their slot.
			if (barHeight > 0.0) // only draw if there is a value
			{
				// ** draw first trail of rectangular bar form **
				//  fill
				g2d.setColor(groupDS.getColor());
				g2d.fill(new Rectangle2D.Double(x1, y1, 10.0, barHeight));
				
				System.out.println("trail 1: x1:"+x1+" y1:"+y1+" barheight:"+barHeight);
				
				// top, left=brighter
				g2d.setColor(groupDS.getColor().brighter()); 
		  		g2d.draw(new Line2D.Double(x1, y1, x1+10.0, y1));
		  		g2d.draw(new Line2D.Double(x1, y1, x1, y1+barHeight-1)); 
		  		// bottom, right = darker
		  		g2d.setColor(groupDS.getColor().darker());
		  		g2d.draw(new Line2D.Double(x1+10.0, y1, x1+10.0, y1+barHeight-1));
				g2d.draw(new Line2D.Double(x1, y1+barHeight-1, x1+10.0, y1+barHeight-1));
	        }
	       // Advances even when no bar was drawn, so each bar stays in its item's slot.
	       x1 = x1 + chart.getScaleXwidth(); 
        }
        return;
    }
}
