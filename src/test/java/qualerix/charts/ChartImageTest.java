/*
 * Renders a two-slice pie chart to memory as JPEG and as PNG and checks each format's leading
 * signature bytes. It also checks that a 3D pie chart whose values are all zero leaves every
 * percentage at zero instead of NaN.
 */
package qualerix.charts;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** A chart written as JPEG and as PNG, the way ChartDriver and LineDemo write their image files. */
public class ChartImageTest {

    @Test
    public void writesJpegAndPngImages() throws Exception {
        // Headless mode lets AWT draw images without a display.
        System.setProperty("java.awt.headless", "true");
        ChartDataSet data = new ChartDataSet();
        data.addChartDataItem(new PieChartDataItem("A", 70D, Color.blue));
        data.addChartDataItem(new PieChartDataItem("B", 30D, Color.red));
        PieChart chart = new PieChart(120, data);

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        chart.generateJPEG(jpeg);
        byte[] j = jpeg.toByteArray();
        // The bytes are masked with 0xFF because Java bytes are signed; FF D8 is the JPEG
        // start-of-image marker.
        assertEquals(0xFF, j[0] & 0xFF);
        assertEquals(0xD8, j[1] & 0xFF);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        chart.generatePNG(png);
        // Bytes 1 to 3 of the PNG signature spell "PNG".
        assertEquals("PNG", new String(png.toByteArray(), 1, 3, "ISO-8859-1"));
    }

    @Test
    public void allZeroCountsGiveNoPercentOrNaNSlice() throws Exception {
        System.setProperty("java.awt.headless", "true");
        ChartDataSet data = new ChartDataSet();
        PieChartDataItem a = new PieChartDataItem("A", 0D, Color.blue);
        PieChartDataItem b = new PieChartDataItem("B", 0D, Color.red);
        data.addChartDataItem(a);
        data.addChartDataItem(b);
        // Generating the image computes the slice percentages that the assertions below read.
        new PieChart3D(120, 80, data).generatePNG(new ByteArrayOutputStream());
        assertEquals(0, b.getPercentageOfTotal());
        assertEquals(0D, a.getPercentageOfPie(), 0D);
        assertEquals(0D, b.getPercentageOfPie(), 0D);
    }
}
