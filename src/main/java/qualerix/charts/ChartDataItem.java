/*
 * An immutable pairing of a label with the numeric value that sets its bar height.
 */
package qualerix.charts;

public class ChartDataItem
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/ChartDataItem.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private String name;
	private double value;
	
	public String getName()
	{
		return(name);
	}

	public double getValue()
	{
		return(value);
	}


	public ChartDataItem(String name, double value)
	{
		this.name = name;
		this.value = value;
	}


}
