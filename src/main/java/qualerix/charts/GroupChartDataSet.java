/*
 * Holds one series for GroupChart: its name, its colour and a chart type string that GroupChart
 * uses to group sets as line, bar or stacked. It also gives indexed access to items and scans for
 * the largest and smallest value.
 */
package qualerix.charts;

import java.awt.Color;
import java.util.ArrayList;

public class GroupChartDataSet extends ChartDataSet {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/projectsvc/src/java/qualerix/charts/GroupChartDataSet.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	private String name;
	private String chartType;
	private Color color;
	private int Zorder;
	
	public String getName() {
		return name;
	}

	public String getChartType () {
		return chartType;
	}
	
	public Color getColor () {
		return color;
	}
	
	public ChartDataItem getChartDataItemAt (int pos) throws IndexOutOfBoundsException {
		return (ChartDataItem) getChartDataItems().get(pos);
	}
	
	/**
	 * Linear scan seeded with the first item. The list must hold at least one item, because get(0)
	 * on an empty ArrayList throws IndexOutOfBoundsException.
	 */
	public double getMaximumValue() {
		double temp=0, value=0;
		ChartDataItem item;
		
		ArrayList l = super.getChartDataItems();
		
		// Set maxValue equal to first item
		temp = value = ((ChartDataItem)l.get(0)).getValue();
		
		for (int i=1; i<l.size(); i++) {
			item = (ChartDataItem) l.get(i);
			temp = item.getValue();
			
			if (value < temp) {
				value = temp;
			}
		}
		return value;
	}
	
	/**
	 * Same scan as getMaximumValue with the comparison reversed, and with the same non-empty
	 * requirement.
	 */
	public double getMinimumValue() {
		double temp=0, value=0;
		ChartDataItem item;
		
		ArrayList l = super.getChartDataItems();
		
		// Set minValue equal to first item
		temp = value = ((ChartDataItem)l.get(0)).getValue();
		
		for (int i=1; i<l.size(); i++) {
			item = (ChartDataItem) l.get(i);
			temp = item.getValue();
			
			if (value > temp) {
				value = temp;
			}
		}
		return value;
	}
	
	public GroupChartDataSet (String name, String chartType, Color color) {
		super ();
		this.name = name;
		this.chartType = chartType;
		this.color = color;
	}
}
