/*
 * Builds fixed sample data in memory and renders each sample as a chart image written to a JPEG
 * file. main runs five independent routines in a fixed order. Each routine fills ChartDataSet or
 * GroupChartDataSet objects with labelled values, wraps grouped sets in a ChartDataSeries,
 * configures a PieChart, PieChart3D or GroupChart, and streams the image to a file with a fixed
 * name. No state passes between routines except the constant output path prefix, so their order
 * only decides which file is written first. Each routine catches IOException itself, so a file
 * that cannot be opened or written does not stop the charts that follow.
 */
package qualerix.charts;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders a set of sample charts to JPEG files in the working directory.
 */
public class ChartDriver {

    /**
     * A pointer to the most recent version number of this class stored in
     * the version control system.
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/ChartDriver.java#9 $";

    /**
     * A pointer to the most recent CVS label, applied against this file.
     */
    private static final String cvsTagName = "$Name:  $";

    /**the directory path of the files created, can be empty*/
    private static final String IMAGE_OUTPUT_PATH = "";

    /**
     * Runs the five chart routines one after another and does not read args. Every output name is
     * fixed and opening a FileOutputStream truncates an existing file, so each run overwrites the
     * JPEG files left by an earlier run in the same directory.
     */
    public static void main(String[] args) {
        testSmallGroupChart();
        testGroupChart();
        testPieChart();
        testFullScreenGroupChart();
        test3dPieChart();
    }

    /**
     * Builds a four-slice data set and renders it as a flat pie chart into pieChart.jpg.
     */
    private static final void testPieChart() {
        // The four values 65, 5, 16 and 14 total 100. The second is written as an int literal and
        // the other three as double literals.
        ChartDataSet pieData = new ChartDataSet();
        pieData.addChartDataItem(new PieChartDataItem("BMW", 65D, Color.blue));
        pieData.addChartDataItem(new PieChartDataItem("Dodge", 5, Color.green));
        pieData.addChartDataItem(new PieChartDataItem("Mercedes", 16D, Color.red));
        pieData.addChartDataItem(new PieChartDataItem("Lexus", 14D, Color.white));
        // PieChart takes one int, here 180, ahead of the data set. PieChart3D in the next routine
        // takes two ints, 180 and 120, with the same four items.
        PieChart pieChart = new PieChart(180, pieData);
    try {
      // The name is built by plain concatenation, so a non-empty IMAGE_OUTPUT_PATH must end with a
      // path separator. With the empty prefix the file lands in the working directory. A directory
      // that does not exist makes the constructor throw FileNotFoundException, an IOException,
      // which the catch below takes.
      FileOutputStream fos = new FileOutputStream(IMAGE_OUTPUT_PATH + "pieChart.jpg");
      // The stream is opened here and handed over already open, and this routine closes it after
      // the call returns.
      pieChart.generateJPEG(fos);
      // flush does nothing for a bare FileOutputStream because it holds no buffer. close releases
      // the file handle.
      fos.flush();
      fos.close();
    }
    catch (IOException e) {
    }
    }

    /**
     * Uses the same four labels, values and colours as testPieChart but renders them through
     * PieChart3D into pieChart3D.jpg. Only the chart class and its int arguments differ between
     * the two routines.
     */
    private static final void test3dPieChart() {
        ChartDataSet pieData = new ChartDataSet();
        pieData.addChartDataItem(new PieChartDataItem("BMW", 65D, Color.blue));
        pieData.addChartDataItem(new PieChartDataItem("Dodge", 5, Color.green));
        pieData.addChartDataItem(new PieChartDataItem("Mercedes", 16D, Color.red));
        pieData.addChartDataItem(new PieChartDataItem("Lexus", 14D, Color.white));
        PieChart3D pieChart = new PieChart3D(180, 120, pieData);
    try {
      FileOutputStream fos = new FileOutputStream(IMAGE_OUTPUT_PATH + "pieChart3D.jpg");
      pieChart.generateJPEG(fos);
      fos.flush();
      fos.close();
    }
    catch (IOException e) {
    }
    }

    /**
     * Draws two line sets over the labels 2000 to 2020 in a compact chart written to
     * smallGroupChart.jpg, with the legend and axis titles switched off.
     */
    private static final void testSmallGroupChart() {
        int selAge = 42;
        int rettAge = 58;
        double retAssets = 400000D;

        // Each GroupChartDataSet takes a title, a string and a colour. The string is "line" for
        // both sets here, while most sets in testGroupChart use "stacked".
        GroupChartDataSet ssBase = new GroupChartDataSet("Social Security", "line", Color.red);
        // Labels are strings, not numbers. Both sets in this chart use the same 21 labels in the
        // same order, 2000 through 2020.
        ssBase.addChartDataItem(new ChartDataItem("2000", 15000));
        ssBase.addChartDataItem(new ChartDataItem("2001", 16000));
        ssBase.addChartDataItem(new ChartDataItem("2002", 20500));
        ssBase.addChartDataItem(new ChartDataItem("2003", 22000));
        ssBase.addChartDataItem(new ChartDataItem("2004", 25000));
        ssBase.addChartDataItem(new ChartDataItem("2005", 27000));
        ssBase.addChartDataItem(new ChartDataItem("2006", 29000));
        ssBase.addChartDataItem(new ChartDataItem("2007", 32000));
        ssBase.addChartDataItem(new ChartDataItem("2008", 37934));
        ssBase.addChartDataItem(new ChartDataItem("2009", 41237));
        ssBase.addChartDataItem(new ChartDataItem("2010", 43549));
        ssBase.addChartDataItem(new ChartDataItem("2011", 45000));
        ssBase.addChartDataItem(new ChartDataItem("2012", 47000));
        ssBase.addChartDataItem(new ChartDataItem("2013", 50500));
        ssBase.addChartDataItem(new ChartDataItem("2014", 54000));
        ssBase.addChartDataItem(new ChartDataItem("2015", 58000));
        ssBase.addChartDataItem(new ChartDataItem("2016", 62000));
        ssBase.addChartDataItem(new ChartDataItem("2017", 69000));
        ssBase.addChartDataItem(new ChartDataItem("2018", 76000));
        ssBase.addChartDataItem(new ChartDataItem("2019", 86934));
        ssBase.addChartDataItem(new ChartDataItem("2020", 99237));

        // The series receives its first set through the constructor. Any further set must be
        // appended with addChartDataSet.
        ChartDataSeries cf = new ChartDataSeries(ssBase);
        // Values in this set rise from 10000 at 2000 to 96237 at 2020, each just below the Social
        // Security value for the same label.
        GroupChartDataSet oif = new GroupChartDataSet("Other Income", "line", Color.blue);
        oif.addChartDataItem(new ChartDataItem("2000", 10000));
        oif.addChartDataItem(new ChartDataItem("2001", 11000));
        oif.addChartDataItem(new ChartDataItem("2002", 15500));
        oif.addChartDataItem(new ChartDataItem("2003", 17000));
        oif.addChartDataItem(new ChartDataItem("2004", 20000));
        oif.addChartDataItem(new ChartDataItem("2005", 22000));
        oif.addChartDataItem(new ChartDataItem("2006", 24000));
        oif.addChartDataItem(new ChartDataItem("2007", 27000));
        oif.addChartDataItem(new ChartDataItem("2008", 32934));
        oif.addChartDataItem(new ChartDataItem("2009", 36237));
        oif.addChartDataItem(new ChartDataItem("2010", 38549));
        oif.addChartDataItem(new ChartDataItem("2011", 45000));
        oif.addChartDataItem(new ChartDataItem("2012", 47000));
        oif.addChartDataItem(new ChartDataItem("2013", 55500));
        oif.addChartDataItem(new ChartDataItem("2014", 59000));
        oif.addChartDataItem(new ChartDataItem("2015", 62000));
        oif.addChartDataItem(new ChartDataItem("2016", 68000));
        oif.addChartDataItem(new ChartDataItem("2017", 69000));
        oif.addChartDataItem(new ChartDataItem("2018", 74000));
        oif.addChartDataItem(new ChartDataItem("2019", 83934));
        oif.addChartDataItem(new ChartDataItem("2020", 96237));
        // oif reaches the chart only through this call. Building the set without adding it would
        // leave cf holding the Social Security set alone.
        cf.addChartDataSet(oif);

        // The int after the series is 200 here, 600 in testGroupChart and 880 in
        // testFullScreenGroupChart.
        GroupChart groupChart = new GroupChart(cf, 200);
        // All the settings from here down are made before generateJPEG is called.
        groupChart.setYaxisHeight(190);
        groupChart.useAntiAliasing(true);
        // This routine turns off both axis titles and the legend. The two other group charts never
        // call these methods.
        groupChart.useAxisTitles(false);
        groupChart.useLegend(false);
        // Only this chart sets an axis background colour.
        groupChart.setAxisBackgroundColor(Color.yellow);
        groupChart.setAxisLabelSize(12);
        groupChart.setScaleLabelSize(10);
    try {
      // Same open, write, flush and close sequence as the pie routines, writing to
      // smallGroupChart.jpg.
      FileOutputStream fos = new FileOutputStream(IMAGE_OUTPUT_PATH + "smallGroupChart.jpg");
      groupChart.generateJPEG(fos);
      fos.flush();
      fos.close();
    }
    catch (IOException e) {
    }
    }

    /**
     * Draws a single line set of 39 points, labelled 1959 through 1997, written to
     * fullScreenGroupChart.jpg.
     */
    private static final void testFullScreenGroupChart() {
        GroupChartDataSet fiveYr = new GroupChartDataSet("5% of 3-year average assets", "line", Color.red);
    // Values are whole numbers in the tens of thousands, from a low of 16488 at 1981 to a high of
    // 50515 at 1997.
    fiveYr.addChartDataItem(new ChartDataItem("1959", 34490));
    fiveYr.addChartDataItem(new ChartDataItem("1960", 33795));
    fiveYr.addChartDataItem(new ChartDataItem("1961", 38152));
    fiveYr.addChartDataItem(new ChartDataItem("1962", 34197));
    fiveYr.addChartDataItem(new ChartDataItem("1963", 37151));
    fiveYr.addChartDataItem(new ChartDataItem("1964", 39233));
    fiveYr.addChartDataItem(new ChartDataItem("1965", 39935));
    fiveYr.addChartDataItem(new ChartDataItem("1966", 34500));
    fiveYr.addChartDataItem(new ChartDataItem("1967", 37348));
    fiveYr.addChartDataItem(new ChartDataItem("1968", 37909));
    fiveYr.addChartDataItem(new ChartDataItem("1969", 32203));
    fiveYr.addChartDataItem(new ChartDataItem("1970", 30556));
    fiveYr.addChartDataItem(new ChartDataItem("1971", 32210));
    fiveYr.addChartDataItem(new ChartDataItem("1972", 34903));
    fiveYr.addChartDataItem(new ChartDataItem("1973", 27336));
    fiveYr.addChartDataItem(new ChartDataItem("1974", 18355));
    fiveYr.addChartDataItem(new ChartDataItem("1975", 21168));
    fiveYr.addChartDataItem(new ChartDataItem("1976", 23035));
    fiveYr.addChartDataItem(new ChartDataItem("1977", 20202));
    fiveYr.addChartDataItem(new ChartDataItem("1978", 19016));
    fiveYr.addChartDataItem(new ChartDataItem("1979", 18094));
    fiveYr.addChartDataItem(new ChartDataItem("1980", 19106));
    fiveYr.addChartDataItem(new ChartDataItem("1981", 16488));
    fiveYr.addChartDataItem(new ChartDataItem("1982", 18412));
    fiveYr.addChartDataItem(new ChartDataItem("1983", 20192));
    fiveYr.addChartDataItem(new ChartDataItem("1984", 20152));
    fiveYr.addChartDataItem(new ChartDataItem("1985", 24518));
    fiveYr.addChartDataItem(new ChartDataItem("1986", 28582));
    fiveYr.addChartDataItem(new ChartDataItem("1987", 27902));
    fiveYr.addChartDataItem(new ChartDataItem("1988", 29512));
    fiveYr.addChartDataItem(new ChartDataItem("1989", 33780));
    fiveYr.addChartDataItem(new ChartDataItem("1990", 29660));
    fiveYr.addChartDataItem(new ChartDataItem("1991", 34365));
    fiveYr.addChartDataItem(new ChartDataItem("1992", 33633));
    fiveYr.addChartDataItem(new ChartDataItem("1993", 35186));
    fiveYr.addChartDataItem(new ChartDataItem("1994", 32833));
    fiveYr.addChartDataItem(new ChartDataItem("1995", 39843));
    fiveYr.addChartDataItem(new ChartDataItem("1996", 42959));
    fiveYr.addChartDataItem(new ChartDataItem("1997", 50515));

        // A series may hold a single set, and no addChartDataSet call follows here.
        ChartDataSeries cf = new ChartDataSeries(fiveYr);
        // 880 is the largest int passed to a GroupChart constructor in this class.
        GroupChart groupChart = new GroupChart(cf, 880);
        // Axis titles get text here, but useAxisTitles and useLegend are not called, so both keep
        // whatever GroupChart defaults to.
        groupChart.setLabelXaxis("Simulation Year");
        groupChart.setLabelYaxis("Asset Value ($ '000)");
        groupChart.setYaxisHeight(375);
        groupChart.useAntiAliasing(true);
        // Dollar signs and end-point labels are switched on and grid lines off. The small chart
        // sets none of these three.
        groupChart.useDollarSigns(true);
        groupChart.useGridLines(false);
        groupChart.useEndPointLabels(true);
        // Label sizes 14 and 12 are two points above the 12 and 10 used by the other two group
        // charts.
        groupChart.setAxisLabelSize(14);
        groupChart.setScaleLabelSize(12);
    try {
      // Same open, write, flush and close sequence as the other routines, writing to
      // fullScreenGroupChart.jpg.
      FileOutputStream fos = new FileOutputStream(IMAGE_OUTPUT_PATH + "fullScreenGroupChart.jpg");
      groupChart.generateJPEG(fos);
      fos.flush();
      fos.close();
    }
    catch (IOException e) {
    }
    }

    /**
     * Builds seven sets over the 33 labels 58 through 90, six with the string "stacked" and one
     * with "line", and writes them to groupChart.jpg.
     */
    private static final void testGroupChart() {
        int selAge = 42;
        int rettAge = 58;
        double retAssets = 400000D;

        // Sets are added to the series in a fixed order: six "stacked" sets, then the "line" set
        // last.
        GroupChartDataSet ssBase = new GroupChartDataSet("Social Security", "stacked", Color.yellow);
        // The first eight points, 58 to 65, are zero, and values start at 12934 from label 66.
        ssBase.addChartDataItem(new ChartDataItem("58", 0));
        ssBase.addChartDataItem(new ChartDataItem("59", 0));
        ssBase.addChartDataItem(new ChartDataItem("60", 0));
        ssBase.addChartDataItem(new ChartDataItem("61", 0));
        ssBase.addChartDataItem(new ChartDataItem("62", 0));
        ssBase.addChartDataItem(new ChartDataItem("63", 0));
        ssBase.addChartDataItem(new ChartDataItem("64", 0));
        ssBase.addChartDataItem(new ChartDataItem("65", 0));
        ssBase.addChartDataItem(new ChartDataItem("66", 12934));
        ssBase.addChartDataItem(new ChartDataItem("67", 13237));
        ssBase.addChartDataItem(new ChartDataItem("68", 13549));
        ssBase.addChartDataItem(new ChartDataItem("69", 13867));
        ssBase.addChartDataItem(new ChartDataItem("70", 14814));
        ssBase.addChartDataItem(new ChartDataItem("71", 15162));
        ssBase.addChartDataItem(new ChartDataItem("72", 15518));
        ssBase.addChartDataItem(new ChartDataItem("73", 15883));
        ssBase.addChartDataItem(new ChartDataItem("74", 16256));
        ssBase.addChartDataItem(new ChartDataItem("75", 16639));
        ssBase.addChartDataItem(new ChartDataItem("76", 17029));
        ssBase.addChartDataItem(new ChartDataItem("77", 17430));
        ssBase.addChartDataItem(new ChartDataItem("78", 17839));
        ssBase.addChartDataItem(new ChartDataItem("79", 18258));
        ssBase.addChartDataItem(new ChartDataItem("80", 18687));
        ssBase.addChartDataItem(new ChartDataItem("81", 19127));
        ssBase.addChartDataItem(new ChartDataItem("82", 19576));
        ssBase.addChartDataItem(new ChartDataItem("83", 20036));
        ssBase.addChartDataItem(new ChartDataItem("84", 20507));
        ssBase.addChartDataItem(new ChartDataItem("85", 20989));
        ssBase.addChartDataItem(new ChartDataItem("86", 21482));
        ssBase.addChartDataItem(new ChartDataItem("87", 21987));
        ssBase.addChartDataItem(new ChartDataItem("88", 22503));
        ssBase.addChartDataItem(new ChartDataItem("89", 23032));
        ssBase.addChartDataItem(new ChartDataItem("90", 23574));

        // Seeded with the first stacked set. The other six sets are appended below in the order
        // they are built.
        ChartDataSeries cf = new ChartDataSeries(ssBase);
        // Colours in this routine mix Color constants with explicit RGB triples, where each
        // component runs from 0 to 255.
        GroupChartDataSet pensionIncome = new GroupChartDataSet("Pension Income", "stacked", new Color(165, 118, 22));
        // Holds 8844 for labels 58 to 69 and 9342 from 70 to 90.
        pensionIncome.addChartDataItem(new ChartDataItem("58", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("59", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("60", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("61", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("62", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("63", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("64", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("65", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("66", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("67", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("68", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("69", 8844));
        pensionIncome.addChartDataItem(new ChartDataItem("70", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("71", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("72", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("73", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("74", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("75", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("76", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("77", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("78", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("79", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("80", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("81", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("82", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("83", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("84", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("85", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("86", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("87", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("88", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("89", 9342));
        pensionIncome.addChartDataItem(new ChartDataItem("90", 9342));
        cf.addChartDataSet(pensionIncome);

        GroupChartDataSet otherIncome = new GroupChartDataSet("Other Income", "stacked", new Color(0, 255, 255));
        // Only label 58 carries a non-zero value, 36083. The remaining 32 points are zero.
        otherIncome.addChartDataItem(new ChartDataItem("58", 36083));
        otherIncome.addChartDataItem(new ChartDataItem("59", 0));
        otherIncome.addChartDataItem(new ChartDataItem("60", 0));
        otherIncome.addChartDataItem(new ChartDataItem("61", 0));
        otherIncome.addChartDataItem(new ChartDataItem("62", 0));
        otherIncome.addChartDataItem(new ChartDataItem("63", 0));
        otherIncome.addChartDataItem(new ChartDataItem("64", 0));
        otherIncome.addChartDataItem(new ChartDataItem("65", 0));
        otherIncome.addChartDataItem(new ChartDataItem("66", 0));
        otherIncome.addChartDataItem(new ChartDataItem("67", 0));
        otherIncome.addChartDataItem(new ChartDataItem("68", 0));
        otherIncome.addChartDataItem(new ChartDataItem("69", 0));
        otherIncome.addChartDataItem(new ChartDataItem("70", 0));
        otherIncome.addChartDataItem(new ChartDataItem("71", 0));
        otherIncome.addChartDataItem(new ChartDataItem("72", 0));
        otherIncome.addChartDataItem(new ChartDataItem("73", 0));
        otherIncome.addChartDataItem(new ChartDataItem("74", 0));
        otherIncome.addChartDataItem(new ChartDataItem("75", 0));
        otherIncome.addChartDataItem(new ChartDataItem("76", 0));
        otherIncome.addChartDataItem(new ChartDataItem("77", 0));
        otherIncome.addChartDataItem(new ChartDataItem("78", 0));
        otherIncome.addChartDataItem(new ChartDataItem("79", 0));
        otherIncome.addChartDataItem(new ChartDataItem("80", 0));
        otherIncome.addChartDataItem(new ChartDataItem("81", 0));
        otherIncome.addChartDataItem(new ChartDataItem("82", 0));
        otherIncome.addChartDataItem(new ChartDataItem("83", 0));
        otherIncome.addChartDataItem(new ChartDataItem("84", 0));
        otherIncome.addChartDataItem(new ChartDataItem("85", 0));
        otherIncome.addChartDataItem(new ChartDataItem("86", 0));
        otherIncome.addChartDataItem(new ChartDataItem("87", 0));
        otherIncome.addChartDataItem(new ChartDataItem("88", 0));
        otherIncome.addChartDataItem(new ChartDataItem("89", 0));
        otherIncome.addChartDataItem(new ChartDataItem("90", 0));
        cf.addChartDataSet(otherIncome);

        // Non-zero only from 70 to 85, rising from 57902 to 252140, and zero again from 86 to 90.
        GroupChartDataSet accessPlanAssets = new GroupChartDataSet("Plan Distributions", "stacked", new Color(0, 128, 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("58", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("59", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("60", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("61", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("62", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("63", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("64", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("65", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("66", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("67", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("68", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("69", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("70", 57902));
        accessPlanAssets.addChartDataItem(new ChartDataItem("71", 62837));
        accessPlanAssets.addChartDataItem(new ChartDataItem("72", 68216));
        accessPlanAssets.addChartDataItem(new ChartDataItem("73", 74086));
        accessPlanAssets.addChartDataItem(new ChartDataItem("74", 80498));
        accessPlanAssets.addChartDataItem(new ChartDataItem("75", 87515));
        accessPlanAssets.addChartDataItem(new ChartDataItem("76", 95207));
        accessPlanAssets.addChartDataItem(new ChartDataItem("77", 103659));
        accessPlanAssets.addChartDataItem(new ChartDataItem("78", 112976));
        accessPlanAssets.addChartDataItem(new ChartDataItem("79", 123293));
        accessPlanAssets.addChartDataItem(new ChartDataItem("80", 134786));
        accessPlanAssets.addChartDataItem(new ChartDataItem("81", 147709));
        accessPlanAssets.addChartDataItem(new ChartDataItem("82", 162462));
        accessPlanAssets.addChartDataItem(new ChartDataItem("83", 179769));
        accessPlanAssets.addChartDataItem(new ChartDataItem("84", 201314));
        accessPlanAssets.addChartDataItem(new ChartDataItem("85", 252140));
        accessPlanAssets.addChartDataItem(new ChartDataItem("86", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("87", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("88", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("89", 0));
        accessPlanAssets.addChartDataItem(new ChartDataItem("90", 0));
        cf.addChartDataSet(accessPlanAssets);

        // Non-zero from 58 to 69 and from 86 to 90, and zero exactly over 70 to 85, where Plan
        // Distributions is non-zero.
        GroupChartDataSet savingsDrawn = new GroupChartDataSet("Savings Withdrawn", "stacked", Color.blue);
        savingsDrawn.addChartDataItem(new ChartDataItem("58", 51772));
        savingsDrawn.addChartDataItem(new ChartDataItem("59", 44573));
        savingsDrawn.addChartDataItem(new ChartDataItem("60", 45481));
        savingsDrawn.addChartDataItem(new ChartDataItem("61", 47583));
        savingsDrawn.addChartDataItem(new ChartDataItem("62", 49784));
        savingsDrawn.addChartDataItem(new ChartDataItem("63", 52088));
        savingsDrawn.addChartDataItem(new ChartDataItem("64", 54501));
        savingsDrawn.addChartDataItem(new ChartDataItem("65", 57027));
        savingsDrawn.addChartDataItem(new ChartDataItem("66", 46738));
        savingsDrawn.addChartDataItem(new ChartDataItem("67", 49203));
        savingsDrawn.addChartDataItem(new ChartDataItem("68", 51791));
        savingsDrawn.addChartDataItem(new ChartDataItem("69", 54508));
        savingsDrawn.addChartDataItem(new ChartDataItem("70", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("71", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("72", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("73", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("74", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("75", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("76", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("77", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("78", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("79", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("80", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("81", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("82", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("83", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("84", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("85", 0));
        savingsDrawn.addChartDataItem(new ChartDataItem("86", 116803));
        savingsDrawn.addChartDataItem(new ChartDataItem("87", 123237));
        savingsDrawn.addChartDataItem(new ChartDataItem("88", 129985));
        savingsDrawn.addChartDataItem(new ChartDataItem("89", 137062));
        savingsDrawn.addChartDataItem(new ChartDataItem("90", 144484));
        cf.addChartDataSet(savingsDrawn);

        // All 33 values are zero, yet the set is still added, so the series ends with seven sets.
        GroupChartDataSet incomeNeed = new GroupChartDataSet("Deficit", "stacked", new Color(255, 0, 0));
        incomeNeed.addChartDataItem(new ChartDataItem("58", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("59", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("60", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("61", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("62", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("63", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("64", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("65", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("66", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("67", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("68", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("69", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("70", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("71", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("72", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("73", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("74", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("75", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("76", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("77", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("78", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("79", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("80", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("81", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("82", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("83", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("84", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("85", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("86", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("87", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("88", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("89", 0));
        incomeNeed.addChartDataItem(new ChartDataItem("90", 0));
        cf.addChartDataSet(incomeNeed);

        // At label 66 the six stacked sets hold 12934, 8844, 0, 0, 46738 and 0, which total 68516,
        // the same as this set's value. At 86 they hold 21482, 9342, 0, 0, 116803 and 0, totalling
        // 147627, again equal. At 58 they total 96699 against 96700 here.
        GroupChartDataSet need = new GroupChartDataSet("Expenses", "line", new Color(0, 0, 0));
        need.addChartDataItem(new ChartDataItem("58", 96700));
        need.addChartDataItem(new ChartDataItem("59", 53418));
        need.addChartDataItem(new ChartDataItem("60", 54325));
        need.addChartDataItem(new ChartDataItem("61", 56427));
        need.addChartDataItem(new ChartDataItem("62", 58628));
        need.addChartDataItem(new ChartDataItem("63", 60933));
        need.addChartDataItem(new ChartDataItem("64", 63345));
        need.addChartDataItem(new ChartDataItem("65", 65871));
        need.addChartDataItem(new ChartDataItem("66", 68516));
        need.addChartDataItem(new ChartDataItem("67", 71285));
        need.addChartDataItem(new ChartDataItem("68", 74184));
        need.addChartDataItem(new ChartDataItem("69", 77220));
        need.addChartDataItem(new ChartDataItem("70", 80398));
        need.addChartDataItem(new ChartDataItem("71", 74125));
        need.addChartDataItem(new ChartDataItem("72", 77609));
        need.addChartDataItem(new ChartDataItem("73", 81257));
        need.addChartDataItem(new ChartDataItem("74", 85076));
        need.addChartDataItem(new ChartDataItem("75", 89075));
        need.addChartDataItem(new ChartDataItem("76", 93261));
        need.addChartDataItem(new ChartDataItem("77", 97644));
        need.addChartDataItem(new ChartDataItem("78", 102234));
        need.addChartDataItem(new ChartDataItem("79", 107039));
        need.addChartDataItem(new ChartDataItem("80", 112069));
        need.addChartDataItem(new ChartDataItem("81", 117337));
        need.addChartDataItem(new ChartDataItem("82", 122852));
        need.addChartDataItem(new ChartDataItem("83", 128626));
        need.addChartDataItem(new ChartDataItem("84", 134671));
        need.addChartDataItem(new ChartDataItem("85", 141000));
        need.addChartDataItem(new ChartDataItem("86", 147627));
        need.addChartDataItem(new ChartDataItem("87", 154566));
        need.addChartDataItem(new ChartDataItem("88", 161831));
        need.addChartDataItem(new ChartDataItem("89", 169437));
        need.addChartDataItem(new ChartDataItem("90", 177400));
        // Added last, after all six stacked sets.
        cf.addChartDataSet(need);

        // Only axis titles and the two label sizes are set. Anti-aliasing, legend, grid lines and
        // the other switches keep GroupChart's defaults.
        GroupChart groupChart = new GroupChart(cf, 600);
        groupChart.setLabelXaxis("Mary's Age");
        groupChart.setLabelYaxis("Survivor Income Sufficiency Cash Flow");
        groupChart.setAxisLabelSize(12);
        groupChart.setScaleLabelSize(10);
        // Same open, write, flush and close sequence as the other routines, and the same caught
        // IOException lets main continue to the remaining charts.
        try {
            FileOutputStream fos = new FileOutputStream(IMAGE_OUTPUT_PATH + "groupChart.jpg");
            groupChart.generateJPEG(fos);
            fos.flush();
            fos.close();
        }
        catch (IOException e) {
        }
    }
}
