package qualerix.charts;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.util.ArrayList;

/***************************************************************************************
 * A PieChart3D object represents a 3D pie chart created from a ChartDataSet object
 * which ultimately contains zero or more PieChartDataItem objects.
 *
 * This pie chart is very simple.  There are no slice shadows and there is no
 * folding glow on the outside of the entire rim of the pie.  It only provides
 * a simple 3D view of your set of data.
 *
 * This chart creates a Legend object which gets displayed at the bottom
 * of this chart.  There is no place to display a chart title on
 * this chart.
 *
 * This pie chart can only be rendered correctly when it is created
 * using a width value greater then the height value supplied.
 ****************************************************************************************/
public class PieChart3D extends Chart {
  /** return the CVS header information */
  static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/PieChart3D.java#9 $";
  /** return the CVS tag name */
  static private final String cvsTagName = "$Name:  $";

  private ChartDataSet dataSet;
  private double sumOfValues;
  private int xOffset;
  private int yOffset;
  private int width;
  private int height;
  private Legend legend;


  /*******************************************************
   * Process all PieChartDataItem values to create their
   * relative percentages and pie degree slices.
   *
   *
   *@return  void
   ******************************************************/
  private final void processPieChartData() {
    sumDataItemValues();
    computePercentages();
  }


  /*******************************************************
   * Renders the pie chart.
   *
   *@return  void
   ******************************************************/
  protected void render() {
    Graphics2D g2d = (Graphics2D)getImage().getGraphics();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    double sum = 0.00;
    int legendLeftCorner = (super.getImageWidth() / 2) - (legend.getImageWidth() / 2);
    // The 20-pixel gap leaves room for the 15-pixel depth of the pie.
    int legendBottomCorner = height + yOffset + 20;

    g2d.drawImage(legend.getImage(), legendLeftCorner, legendBottomCorner, this);

    ArrayList chartDataItems = dataSet.getChartDataItems();
    PieChartDataItem item;

    // Sixteen planes are stacked from 15 pixels down up to yOffset; darker lower planes form the
    // rim, and the top plane is drawn last in the true colors.
    for (int y = (yOffset + 15); y >= yOffset; y--) {
      // reset sum every time as we rotate to the next upper y plane
      sum = 20.00;

      // the top plane uses the slice colors, the planes below use darker shades
      for (int i = 0; i < chartDataItems.size(); i++) {
        item = (PieChartDataItem)chartDataItems.get(i);
        if (y == yOffset) {
          g2d.setColor(item.getSliceColor());
        } else {
          g2d.setColor(item.getSliceColor().darker());
        }

        // begin at 20 degrees going counter clockwise and finish at 380 degree, which is the same point 20 degrees
        g2d.fill(new Arc2D.Double(xOffset, y, width, height, sum, item.getPercentageOfPie(), Arc2D.PIE));
        sum += item.getPercentageOfPie();
      }
    }
  }


  /*******************************************************
   * Calculates the sum of all ChartDataItems value and
   * store it in local sumOfValues.
   *
   *@return  void
   ******************************************************/
  private final void sumDataItemValues() {
    ArrayList chartDataItems = dataSet.getChartDataItems();
    PieChartDataItem item;

    for (int i = 0; i < chartDataItems.size(); i++) {
      item = (PieChartDataItem)chartDataItems.get(i);
      sumOfValues += item.getValue();
    }
  }


  /*******************************************************
   * Computes the percentage of each ChartDataItems value
   * with respect to the entire dataSet(sumOfValues) and
   * the number of degrees on the Pie which each slice
   * represents.
   *
   *@return  void
   ******************************************************/
  private final void computePercentages() {
    ArrayList chartDataItems = dataSet.getChartDataItems();
    PieChartDataItem item;

    int percentage = 0;
    double pieDegree = 0;
    int tempPercent = 0;
    double tempDegree = 0;

    // all pie slice percentages must add up to 100% and ALL degrees of the pie must add up to 360
    for (int i = 0; i < chartDataItems.size(); i++) {
      item = (PieChartDataItem)chartDataItems.get(i);

      // A zero total gives zero degrees instead of NaN or infinity.
      pieDegree = (sumOfValues == 0) ? 0 : 360 * (item.getValue() / sumOfValues);

      tempDegree += pieDegree;

      // multiply the answer by 100 to get the percentage directly since we are rounding off the result
      percentage = (sumOfValues == 0) ? 0 : (int)(100 * (item.getValue() / sumOfValues));

      tempPercent += percentage;

      // make adjustments to force each pie slice percentage to add up to 100% but dont adjust the last slice;
      // leaving over the adjustment to the last slice represented by the last ChartDataItem object
      if (i < chartDataItems.size() - 1 || sumOfValues == 0) {
        item.setPercentageOfTotal(percentage);
        item.setPercentageOfPie(pieDegree);
      } else {
        // tempPercent already includes the last item, so the later check adds it a second time.
        if (tempPercent < 100) {
          // adjust the current percentage
          int correctPercentage = 100 - tempPercent;
          percentage += correctPercentage;
        } else if (tempPercent + percentage > 100) {
          int correctPercentage = tempPercent - 100;
          percentage -= correctPercentage;
        }

        item.setPercentageOfTotal(percentage);

        // dont do this if sum is equal to 360
        if (tempDegree < 360) {
          // adjust the current percentage of pie
          double correctPieDegree = 360 - tempDegree;
          pieDegree += correctPieDegree;
        } else if (tempDegree > 360.000) {
          double correctPieDegree = tempDegree - 360.000;
          pieDegree -= correctPieDegree;
        }

        item.setPercentageOfPie(pieDegree);
      }
    }
  }


  /*******************************************************
   * Converts degrees to radians.
   *
   *@param degree
   *@return  double
   ******************************************************/
  private final double degree2Rad(double degree) {
    return ((Math.PI / 180) * degree);
  }


  /*******************************************************
   * Inialiazes defaults.
   *
   *@return  void
   ******************************************************/
  private final void initDefaults() {
    sumOfValues = 0;
    xOffset = 5;
    yOffset = 5;
  }


  /*******************************************************
   * Creates a new PieChart3D object.
   *
   *@param width  width of pie chart
   *@param height  height of pie chart
   *@param dataSet  dataSet contained in pie chart
   ******************************************************/
  public PieChart3D(int width, int height, ChartDataSet dataSet) {
    initDefaults();
    this.width = width;
    this.height = height;
    this.dataSet = dataSet;
    processPieChartData();
    legend = new Legend(dataSet);
    // The 160-pixel minimum matches the minimum width of the legend.
    int actualPieChartWidth = (width + (xOffset * 2) < 160 ? 160 : (width + (xOffset * 2)));
    // The height must be computed after the legend exists; the 20 pixels match the legend offset
    // used in render.
    int actualPieChartHeight = height + legend.getImageHeight() + yOffset + 20;
    super.setImageWidth(actualPieChartWidth);
    super.setImageHeight(actualPieChartHeight);
    super.constructNewImage();
  }
}
