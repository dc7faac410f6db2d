package qualerix.charts;

import java.awt.Color;

/************************************************************
 * The PieChartDataItem class represents the data item used
 * by the PieChart and PieChart3D objects.  This class
 * extends the ChartDataItem class and adds slice
 * attributes.
 ***********************************************************/
public class PieChartDataItem extends ChartDataItem {
  /** return the CVS header information */
  static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/PieChartDataItem.java#9 $";
  /** return the CVS tag name */
  static private final String cvsTagName = "$Name:  $";

  private Color sliceColor;
  /**
   * Always 1 in the constructor; nothing shown changes it.
   */
  private int sliceOrderPosition;   // the order in which this pie slice will be drawn on the pie
  /**
   * Whole percent shown in the legend; the pie charts adjust the last item so the items add up to
   * 100.
   */
  private int percentageOfTotal;
  /**
   * Despite the name, this holds degrees (0 to 360), not a percent; the pie charts use it as an
   * arc extent.
   */
  private double percentageOfPie;


  /*******************************************************
   * Gets the colorOfSlice attribute of the PieChartDataItem
   * object
   *
   *@return   Class.color
   ******************************************************/
  public Color getSliceColor() {
    return sliceColor;
  }



  /*******************************************************
   * The order this pie slice appears on the pie.
   *
   *@return  int
   ******************************************************/
  public int getSliceOrderPosition() {
    return sliceOrderPosition;
  }


  /*******************************************************
   * Sets the percentageOfTotal attribute for this
   * PieChartDataItem.
   *
   *@param percentage  the percent value of this
   *      PieChartDataItem when compared to the chart which
   *      contains it.
   ******************************************************/
  public void setPercentageOfTotal(int percentage) {
    this.percentageOfTotal = percentage;
  }


  /*******************************************************
   * Returns the percentageOfTotal attribute when in use.
   *
   *
   *@return  int
   ******************************************************/
  public int getPercentageOfTotal() {
    return percentageOfTotal;
  }


  /*******************************************************
   * Set the percentageOfPie attribute i.e. the number of degrees
   * this PieChartDataItem represents
   *
   *@param percentage  degrees this data item represents.
   *      Should equal a value between 0 and 360
   ******************************************************/
  public void setPercentageOfPie(double percentage) {
    this.percentageOfPie = percentage;
  }


  /*******************************************************
   * Gets the number of degrees this PieChartDataItem
   * represents on the pie.
   *
   *
   *@return   double
   ******************************************************/
  public double getPercentageOfPie() {
    return percentageOfPie;
  }


  /*******************************************************
   * Creates a new PieChartDataItem object.
   *
   *@param name  name of this PieChartDataItem
   *@param value  value of this PieChartDataItem
   *@param color  color of pie slice represented by this
   *      PieChartDataItem
   ******************************************************/
  public PieChartDataItem(String name, double value, Color color) {
    super(name, value);
    this.sliceColor = color;
    this.percentageOfTotal = 0;
    this.percentageOfPie = 0;
    // The percentages stay 0 until a pie chart computes them from the total.
    this.sliceOrderPosition = 1;
  }
}
