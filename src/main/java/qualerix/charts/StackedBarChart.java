/*
 * Draws one column per data item onto the group chart's image, each column a stack of one bar
 * segment per data set, built upward from the chart's y origin. Each column is one x-scale width
 * to the right of the last. Each segment's height is its value times the y scale width divided by
 * the y scale increment. Segments are filled in their data set's colour, with brighter top and
 * left edges and darker right and bottom edges. The column count comes from the first data set, so
 * the list must not be empty and every data set needs at least that many items.
 */
package qualerix.charts;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class StackedBarChart
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/StackedBarChart.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	public static void draw(GroupChart objGroupChart, ArrayList objArrChartDataSets)
	{
		Graphics2D g2d = (Graphics2D)objGroupChart.getImage().getGraphics();
		// The first column starts one pixel right of the chart's x origin.
		double groupXorigin = objGroupChart.getXorigin()+1;
		int numChartItems = ((GroupChartDataSet)objArrChartDataSets.get(0)).getNumberOfChartDataItems();
		g2d.setStroke(new BasicStroke(1));
		for(int outer = 0; outer<numChartItems; outer++)
		{
			// Each column restarts its stack at the chart's baseline.
			int groupYorigin = objGroupChart.getYorigin();	
			for(int index = 0; index<objArrChartDataSets.size(); index++)
			{
				GroupChartDataSet objChart = (GroupChartDataSet)objArrChartDataSets.get(index);
				g2d.setColor(objChart.getColor());
				
				double value = objChart.getChartDataItemAt(outer).getValue();
				// Example: value 50, scale y width 20 and scale y increment 10 give 50 * 20 / 10 =
				// 100 pixels.
				double height = (value * objGroupChart.getScaleYwidth()) / objGroupChart.getScaleYincrement();
				double yOrigin = groupYorigin - height;
				
				// A zero or negative height draws nothing.
				if (height > 0)
				{				
					g2d.fill(new Rectangle2D.Double(groupXorigin, yOrigin,objGroupChart.getScaleXwidth(),height));
					
					//brighter top and left edges
					g2d.setColor(objChart.getColor().brighter());
					// The edges are drawn one pixel inside the far side so they land on the
					// rectangle's last row and column, not past it.
					g2d.draw(new Line2D.Double(groupXorigin, yOrigin,groupXorigin+objGroupChart.getScaleXwidth()-1,yOrigin));
					g2d.draw(new Line2D.Double(groupXorigin, yOrigin,groupXorigin,yOrigin+height-1));
					//darker right and bottom edges
					g2d.setColor(objChart.getColor().darker());
					g2d.draw(new Line2D.Double(groupXorigin+objGroupChart.getScaleXwidth()-1, yOrigin ,groupXorigin+objGroupChart.getScaleXwidth()-1, yOrigin+height-1));
					g2d.draw(new Line2D.Double(groupXorigin, yOrigin+height-1,groupXorigin+objGroupChart.getScaleXwidth()-1, yOrigin+height-1));
				}
				// groupYorigin is an int, so the compound subtraction truncates: an origin of 300
				// and a height of 12.7 give 287.3, stored as 287, and the rounding carries into
				// every segment above.
				groupYorigin -= height;
			}
			groupXorigin += objGroupChart.getScaleXwidth();
		}
	}
}
