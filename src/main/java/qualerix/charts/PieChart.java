package qualerix.charts;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;

/***********************************************************************************************
 * A PieChart object represents a pie chart created from a ChartDataSet object which ultimately
 * contains zero or more PieChartDataItem objects.  Each pie slice is rendered in the color
 * of its PieChartDataItem.
 *
 * This chart is created using a Legend object which gets displayed at the bottom
 * of this chart.
 ************************************************************************************************/
public class PieChart extends Chart {
  /** return the CVS header information */
  static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/PieChart.java#9 $";
  /** return the CVS tag name */
  static private final String cvsTagName = "$Name:  $";

  private ChartDataSet dataSet;
  private double sumOfValues;
  private int xOffset;
  private int yOffset;
  private int diameter;
  private Legend legend;


  /*******************************************************
   * Process all PieChartDataItem values to create their
   * relative percentages and pie degree slices.
   *
   *
   *@return  void
   ******************************************************/
  private final void processPieChartData() {
    // Summing must finish before percentages are computed, because each share divides by the
    // total.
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
    // Slices start at 20 degrees and go counterclockwise, following the Arc2D angle convention.
    double sum = 20.000;

    // The legend is centered horizontally and placed 5 pixels below the pie.
    int legendLeftCorner = (super.getImageWidth() / 2) - (legend.getImageWidth() / 2);
    int legendBottomCorner = diameter + yOffset + 5;

    g2d.drawImage(legend.getImage(), legendLeftCorner, legendBottomCorner, this);

    ArrayList chartDataItems = dataSet.getChartDataItems();
    PieChartDataItem item;

    // draw colored pie slices
    for (int i = 0; i < chartDataItems.size(); i++) {
      item = (PieChartDataItem)chartDataItems.get(i);
      g2d.setColor(item.getSliceColor());
      // Each fill runs from the start angle to the end of the full turn (20 + 360 degrees), and
      // each later slice paints over the remainder; this leaves every slice visible with its own
      // color.
      g2d.fill(new Arc2D.Double(xOffset, yOffset, diameter, diameter, sum, (380.00 - sum), Arc2D.PIE));
      sum += item.getPercentageOfPie();
    }

    // outline pie chart in black
    sum = 20.000;
    g2d.setColor(getForegroundColor());
    g2d.setStroke(new BasicStroke(1.5f));

    // start at 20 degrees going counter clockwise
    for (int i = 0; i < chartDataItems.size(); i++) {
      item = (PieChartDataItem)chartDataItems.get(i);

      // The divider for each slice is drawn at its ending angle.
      double x_Pos = (sum + item.getPercentageOfPie());
      double cosResult = Math.cos(degree2Rad(x_Pos));
      double sinResult = Math.sin(degree2Rad(x_Pos));

      double x_CenterAxis = (cosResult * ((double)diameter / 2));
      // The y value is negated because screen y grows downward while the angle runs
      // counterclockwise.
      double y_CenterAxis = (-(sinResult * ((double)diameter / 2)));

      // center of the pie
      double xx = (((double)diameter / 2) + xOffset);
      double yy = (((double)diameter / 2) + yOffset);

      // mark the end of the pie slice with a black line from the center
      g2d.draw(new Line2D.Double(xx, yy, (xx + x_CenterAxis), (yy + y_CenterAxis)));

      sum += item.getPercentageOfPie();
    }


    // outline entire pie chart circumference in black
    g2d.draw(new Ellipse2D.Double((xOffset - 1), (yOffset - 1), ((double)diameter + 1), ((double)diameter + 1)));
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
      // sumOfValues is never reset after initDefaults, so calling this twice would double the
      // total.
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
        // tempPercent already includes the last item at this point, so the later test counts that
        // item twice; it is only reached when the total is 100 or more.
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
   *
   *@return  void
   ******************************************************/
  private final void initDefaults() {
    sumOfValues = 0;
    xOffset = 5;
    yOffset = 5;
  }


  /*******************************************************
   * Creates a new PieChart object.
   *
   *@param diameter  the diameter of this Pie Chart
   *@param dataSet   the dataSet contained in this Pie Chart
   ******************************************************/
  public PieChart(int diameter, ChartDataSet dataSet) {
    initDefaults();
    this.diameter = diameter;
    this.dataSet = dataSet;
    processPieChartData();
    legend = new Legend(dataSet);
    // The width is at least 160 pixels, matching the minimum width of the legend so the centered
    // legend fits.
    int actualPieChartWidth = (diameter + (xOffset * 2) < 160 ? 160 : (diameter + (xOffset * 2)));
    // The height must be computed after the legend, because it includes the legend height and the
    // 5 pixel gap used in render.
    int actualPieChartHeight = diameter + legend.getImageHeight() + yOffset + 5;
    super.setImageWidth(actualPieChartWidth);
    super.setImageHeight(actualPieChartHeight);
    super.constructNewImage();
  }
}
