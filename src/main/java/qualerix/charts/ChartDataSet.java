/*
 * An ordered, growable list of chart data items; duplicates are kept, and the order of insertion
 * sets the order of the bars.
 */
package qualerix.charts;

import java.util.ArrayList;

public class ChartDataSet
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/ChartDataSet.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private ArrayList chartDataItems = new ArrayList();

	public void addChartDataItem(ChartDataItem chartDataItem)
	{
		chartDataItems.add(chartDataItem);
	}

	/**
	 * Returns the internal list itself, so callers can change the set through it.
	 */
	public ArrayList getChartDataItems()
	{
		return(chartDataItems);
	}

	public int getNumberOfChartDataItems()
	{
		return (chartDataItems.size());
	}
}
