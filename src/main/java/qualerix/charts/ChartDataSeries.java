/*
 * An ordered group of chart data sets built around at least one initial set. Lookups cast the sets
 * to GroupChartDataSet, so every set added must be of that type.
 */
package qualerix.charts;

import java.util.ArrayList;

public class ChartDataSeries
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/ChartDataSeries.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private ArrayList dataSets = new ArrayList();
	
	public void addChartDataSet(ChartDataSet chartDataSet)
	{
		dataSets.add(chartDataSet);
	}

	/**
	 * Returns the live internal list, so changes to it alter this series.
	 */
	public ArrayList getChartDataSets()
	{
		return(dataSets);
	}
	public GroupChartDataSet getFirstDataSet()
	{
		return((GroupChartDataSet)dataSets.get(0));
	}
	
	public int getNumberOfDataSets()
	{
		return(dataSets.size());	
	}
	
	/**
	 * The match ignores case and returns a new list, which is empty when no set matches.
	 */
	public ArrayList getAllDataSetsOfChartType(String chartType)
	{
		ArrayList groupChartDataSets = new ArrayList();

		for (int s=0; s<getNumberOfDataSets(); s++)
		{
			GroupChartDataSet groupChart =  (GroupChartDataSet)dataSets.get(s);
			if	(groupChart.getChartType().equalsIgnoreCase(chartType))
			{
				groupChartDataSets.add(groupChart);	
			}
		}
		
		return(groupChartDataSets);		
						
	}
	
	public ChartDataSeries(ChartDataSet chartDataSet)
	{
		addChartDataSet(chartDataSet);
	}
}
