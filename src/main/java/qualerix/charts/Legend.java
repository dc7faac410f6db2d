package qualerix.charts;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/***********************************************************
 * A Legend object creates a simple chart legend. A legend
 * is just a bordered rectangle which contains a simple name
 * and color for each of the chart's data items.  The
 * associated color of a chart's data item is displayed next
 * to the data items name.  Beyond that, legends have no real
 * features.  It simply describes the different components of
 * a chart. Generally, Legends are associated with another
 * chart and should not be used as a stand alone chart or
 * graph component.
 ***********************************************************/
public class Legend extends Renderable {
  /** return the CVS header information */
  static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/Legend.java#9 $";
  /** return the CVS tag name */
  static private final String cvsTagName = "$Name:  $";

  /** this is the default minimum legend width in pixels */
  public static final int PIE_LEGEND_MIN_WIDTH = 160;

  // private data members
  private Font legendFont;
  private FontMetrics fontMetrics;
  private int legendWidth;
  private int legendHeight;
  private ChartDataSet dataSet;
  private ChartDataSeries dataSeries;
  private int widestCol1, widestCol2;

  /*******************************************************
   * Computes the width of this Legend.  The width of the
   * legend is based on the longest name of all data items.
   *
   *@return  int
   ******************************************************/
  private final int computeLegendWidth(ChartDataSet dataSet) {
    int width = 0;
    ArrayList chartDataItems = dataSet.getChartDataItems();
    int length;
    for (int i = 0; i < chartDataItems.size(); i++) {
      // The "100%" suffix reserves room for the widest percentage label that render appends to
      // each name.
      length = fontMetrics.stringWidth(((PieChartDataItem)chartDataItems.get(i)).getName() + "100%");

      if (length > width)
        width = length;
    }

    // Ten pixels on each side: the color box sits 10 pixels left of the text, which starts at x =
    // 15.
    width = width + 10 + 10;
    return width;
  }


  /*******************************************************
   * Computes the width of this Legend.  The data sets are
   * laid out in two columns; the width is based on the
   * widest name in each column.
   *
   *@return  int
   ******************************************************/
  private final int computeLegendWidth(ChartDataSeries set) {
    GroupChartDataSet ds = null;
    int tempWidth, width = 0;
    widestCol1 = 0;
    widestCol2 = 0;

    ArrayList list = set.getChartDataSets();

    for (int i = 0; i < list.size(); i++) {
      // The index moves forward twice per pass, so each pass takes one pair: the even entry for
      // the left column and the odd entry for the right. With five sets, the fifth has no partner
      // and the right column stays unchanged.
      ds = (GroupChartDataSet)list.get(i++);
      tempWidth = fontMetrics.stringWidth(ds.getName());
      if (tempWidth > widestCol1)
        widestCol1 = tempWidth;

      if (i < list.size()) {
        ds = (GroupChartDataSet)list.get(i);
        tempWidth += fontMetrics.stringWidth(ds.getName());
        if (widestCol2 < fontMetrics.stringWidth(ds.getName()))
          widestCol2 = fontMetrics.stringWidth(ds.getName());
      }

      if (tempWidth > width)
        width = tempWidth;
    }

    // The width is widest left name plus widest right name plus 40 pixels of padding and box
    // space; the running maximum in width is overwritten here. For example, 60 and 50 give 150.
    width = widestCol1 + widestCol2 + 40;
    return width;
  }


  /*******************************************************
   * Computes the height of this Legend.  The height of
   * this Legend is based on the number of data items
   * contained in the chart.
   *
   *@return  int
   ******************************************************/
  private final int computeLegendHeight() {
    int height = 0;

    if (dataSet != null)
      height = ((dataSet.getNumberOfChartDataItems() * fontMetrics.getHeight()) + 3);
    else {      // two data sets per row
      // Rows are the number of sets divided by two, rounded up: five sets give 2 + 1 = 3 rows.
      int noOfDataSeries = dataSeries.getNumberOfDataSets() / 2 + dataSeries.getNumberOfDataSets() % 2;
      height = noOfDataSeries * fontMetrics.getHeight() + 3;
    }

    return height;
  }


  /*******************************************************
   * Draws a rectangular border around this legend and
   * an entry with a color box for each data item or
   * data set.
   *
   *@return  void
   ******************************************************/
  protected void render() {

    Graphics2D g2d = (Graphics2D)getImage().getGraphics();
    g2d.setFont(legendFont);
    g2d.setColor(super.getForegroundColor());
    // The border is inset by one pixel because a stroke at the image width or height would fall
    // outside the image.
    Rectangle2D borderRect = new Rectangle2D.Float(0, 0, (super.getImageWidth() -1), (getImageHeight() - 1));

    g2d.draw(borderRect);

    int xOffset1 = 15;
    int yOffset = 13;

    if (dataSet != null) {

      ArrayList chartDataItems = dataSet.getChartDataItems();
      PieChartDataItem item;
      Rectangle2D rect;

      for (int i = 0; i < chartDataItems.size(); i++) {
        item = (PieChartDataItem)chartDataItems.get(i);

        // fill the box with the slice color, then outline it
        g2d.setColor(item.getSliceColor());
        // The 6x8 box is placed 10 pixels left of the text and raised by half the line height so
        // it lines up with the text baseline.
        rect = new Rectangle2D.Float((xOffset1 - 10), (yOffset - fontMetrics.getHeight() / 2), 6f, 8f);
        g2d.fill(rect);
        g2d.setColor(super.getForegroundColor());
        g2d.draw(rect);

        g2d.drawString(item.getName() + ' ' + item.getPercentageOfTotal() + '%', xOffset1, yOffset + 1);
        yOffset += fontMetrics.getHeight();
      }

    } else {

      int xOffset2;
      yOffset = 13;
      GroupChartDataSet ds = null;
      Rectangle2D rect = null;

      for (int i = 0; i < dataSeries.getNumberOfDataSets(); i++) {
        xOffset1 = 15;

        // The index moves forward twice per pass so that each row draws one pair, the same as the
        // width computation; the right-hand entry uses the same increment.
        ds = (GroupChartDataSet)dataSeries.getChartDataSets().get(i++);

        // fill the box with the data set color, then outline it
        g2d.setColor(ds.getColor());
        rect = new Rectangle2D.Float((xOffset1 - 10), (yOffset - fontMetrics.getHeight() / 2), 6f, 8f);
        g2d.fill(rect);
        g2d.setColor(super.getForegroundColor());
        g2d.draw(rect);

        g2d.drawString(ds.getName(), xOffset1, yOffset + 1);

        if (i < dataSeries.getNumberOfDataSets()) {
          // The right column starts one widest left name plus 20 pixels after the left text, so it
          // never overlaps the longest left name.
          xOffset2 = xOffset1 + (widestCol1 + 20);
          ds = (GroupChartDataSet)dataSeries.getChartDataSets().get(i);

          // fill the box with the data set color, then outline it
          g2d.setColor(ds.getColor());
          rect = new Rectangle2D.Float((xOffset2 - 10), ((yOffset) - fontMetrics.getHeight() / 2), 6f, 8f);
          g2d.fill(rect);
          g2d.setColor(super.getForegroundColor());
          g2d.draw(rect);

          g2d.drawString(ds.getName(), xOffset2, yOffset + 1);
        }

        yOffset += fontMetrics.getHeight();
      }
    }
  }


  /*******************************************************
   * Inialiazes defaults.
   *
   *@return  void
   ******************************************************/
  private final void initDefaults() {
    legendFont = new Font("Serif", Font.PLAIN, 12);
    legendWidth = PIE_LEGEND_MIN_WIDTH;
  }


  /*******************************************************
   * Creates a new Legend object.
   *
   *@param dataSet  a data set of PieChartDataItems
   ******************************************************/
  public Legend(ChartDataSet dataSet) {
    initDefaults();
    // Renderable's constructor has already built a 1x1 image, so its Graphics can measure the
    // legend font before the real size is known; the metrics must exist before either width method
    // runs.
    fontMetrics = super.getImage().getGraphics().getFontMetrics(legendFont);
    this.dataSet = dataSet;
    this.dataSeries = null;
    // Width must be set before constructNewImage, because the image is allocated at the current
    // width and height and later size changes do not resize it.
    super.setImageWidth(computeLegendWidth(dataSet));
    super.setImageHeight(computeLegendHeight());
    // The image is built and drawn in the constructor, so later changes to the data set do not
    // show until a new Legend is made.
    constructNewImage();
    render();
  }


  /*******************************************************
   * Creates a new Legend object.
   *
   *@param list  a series of GroupChartDataSets
   ******************************************************/
  public Legend(ChartDataSeries list) {
    initDefaults();
    fontMetrics = super.getImage().getGraphics().getFontMetrics(legendFont);
    this.dataSeries = list;
    this.dataSet = null;
    super.setImageWidth(computeLegendWidth(list));
    super.setImageHeight(computeLegendHeight());
    constructNewImage();
    render();
  }
}
