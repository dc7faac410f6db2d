package qualerix.charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.ArrayList;

/*******************************************************************************************
 * This class draws a line instead of bars for each GroupChartDataSet contained in
 * a GroupChart.
 *******************************************************************************************/
public class LineChart {
  /** return the CVS header information */
  static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/LineChart.java#9 $";
  /** return the CVS tag name */
  static private final String cvsTagName = "$Name:  $";

  /*******************************************************
   * Draws the lines for this GroupChart
   *@return  void
   ******************************************************/
  public static void draw(GroupChart chart, ArrayList list, boolean useAntiAliasing, Stroke stroke) {

    // use default font
    Font font = new Font("Serif", Font.PLAIN, 12);

    int startingHorizontalOffset = 1;

    Graphics graphics = chart.getImage().getGraphics();
    Graphics2D g2d = (Graphics2D)graphics;

    if (useAntiAliasing) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    } else {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    g2d.setStroke(stroke);
    g2d.setFont(font);

    // one line is drawn for each GroupChartDataSet in the list
    for (int i = 0; i < list.size(); i++) {
      GroupChartDataSet set = (GroupChartDataSet)list.get(i);

      // the first vertex sits half a scale step to the right of the origin;
      // each following vertex is one scale step further to the right
      double current_bar_x = chart.getXorigin() + (chart.getScaleXwidth() / 2) + startingHorizontalOffset;
      double nextVertex_x = current_bar_x + chart.getScaleXwidth();

      // derive color to use for drawing the line from this GroupChartDataSet
      graphics.setColor(set.getColor());

      // Every data set must have at least one item; the first item is read without a size check.
      ChartDataItem item = set.getChartDataItemAt(0);

      // Screen y grows downward, so a value is subtracted from the origin. For example, a value of
      // 150 with a step of 50 per 20 pixels is 150 * 20 / 50 = 60 pixels above the axis.
      double current_bar_y = chart.getYorigin() - (item.getValue() * chart.getScaleYwidth() / chart.getScaleYincrement());

      g2d.fill3DRect((int)current_bar_x - 3, (int)current_bar_y, 6, 6, true);

      for (int j = 1; j < set.getNumberOfChartDataItems(); j++) {
        item = set.getChartDataItemAt(j);

        double nextVertex_y = chart.getYorigin() - (item.getValue() * chart.getScaleYwidth() / chart.getScaleYincrement());

        // The first segment starts 3 pixels left of the vertex x, which lines up with the first
        // marker drawn at x - 3; later markers are not shifted.
        g2d.draw(new Line2D.Double(current_bar_x - 3, current_bar_y, nextVertex_x, nextVertex_y));

        current_bar_x = nextVertex_x;
        current_bar_y = nextVertex_y;
        nextVertex_x  = current_bar_x + chart.getScaleXwidth();

        g2d.fill3DRect((int)current_bar_x, (int)current_bar_y, 6, 6, true);

      }

      // if true show values on endpoints of each line
      if (chart.showEndPointLabels()) {
        // turn anti-aliasing off in order to render text accurately
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setColor(Color.black);

        // After the loop, item and current_bar_x/y refer to the last vertex, so the last value is
        // labeled here, before the variables are reset to the first point.
        graphics.drawString(chart.makeYaxisLabel((int)item.getValue()), (int)current_bar_x - 35, (int)current_bar_y - 05);

        item = set.getChartDataItemAt(0);

        // This recomputes the first vertex with the same +1 offset used at the start, because the
        // loop variables now hold the last vertex.
        current_bar_x = chart.getXorigin() + (chart.getScaleXwidth() / 2) + 1.0;

        current_bar_y = chart.getYorigin() - (item.getValue() * chart.getScaleYwidth() / chart.getScaleYincrement());

        graphics.drawString(chart.makeYaxisLabel((int)item.getValue()), ((int)current_bar_x + 3), ((int)current_bar_y - 05));
      }
    }
  }
}
