/*
 * Draws a combined chart in which line, bar and stacked bar data sets share one y scale and one
 * row of x-axis categories taken from the first data set. Callers set fonts, flags and grid
 * options through the setters. render then computes the y maximum and a rounded increment, places
 * the origin and resizes the image to fit an optional legend. It then lays out the x columns and
 * paints the background, axes, grid, labels and titles. Last, it hands the series to
 * StackedBarChart, BarChart and LineChart, passing this chart with its origin and scale fields
 * already computed.
 */
package qualerix.charts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class GroupChart extends Chart {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/projectsvc/src/java/qualerix/charts/GroupChart.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	public final static String TYPE_LINE = "line";
	public final static String TYPE_BAR = "bar";
	public final static String TYPE_STACKED = "stacked";

	private int numGridLines;
	private int scaleYmin;
	private int scaleYmax;
	private int scaleYincrement;
	private int scaleYwidth;
	private double scaleXwidth;
	/**
	 * Holds one of the three X_SCALE_SHOW_TICKS constants below; NONE or any other value draws no
	 * x-axis ticks.
	 */
	private byte showXticks = X_SCALE_SHOW_TICKS_ALL;
	/**
	 * Pixel column of the plot's left edge, derived from the widest y label in
	 * computeXoriginPosition.
	 */
	private int Xorigin;
	/**
	 * Pixel row of the x axis; computeYoriginPosition copies YaxisHeight into it.
	 */
	private int Yorigin;
	private int YaxisHeight; // Height of y-axis in pixels.
	private double XaxisWidth;
	/**
	 * Label stride on the x axis: every XaxisFilter-th category name is drawn, and 1 draws them
	 * all.
	 */
	private int XaxisFilter;
	/**
	 * Gap in pixels kept at the plot's right end and above the top grid line.
	 */
	private final int axisPadding = 5;
	private ChartDataSeries dataSeries;
	private Legend legend;
	private String labelXaxis;
	private String labelYaxis;
	private boolean haveLegend;
	private boolean haveAxisTitles;
	private boolean haveAntiAliasing;
	private boolean haveDollarSigns;
	private boolean haveGridLines;
	private boolean haveEndPointLabels;
	private Font axisLabelFont;
	private Font scaleFont;
	private Color axisBackgroundColor;
	private Stroke stroke;
	/**
	 * Width requested at construction; layout is based on it rather than on the image width, which
	 * grows when a legend is added. Zero falls back to the image width.
	 */
	private int originalWidth;
	
	public static final byte X_SCALE_SHOW_TICKS_NONE = (byte) 0;  // Show no x-axis ticks.
	public static final byte X_SCALE_SHOW_TICKS_ALL = (byte) 1;  // Show all the x-axis ticks.
	public static final byte X_SCALE_SHOW_TICKS_ONLY_WITH_LABELS = (byte) 2;  // Show only ticks with labels.
	
	public void useLegend (boolean flag) {
		haveLegend = flag;
	}

	private final boolean  showLegend () {
		return haveLegend;
	}

	public void useDollarSigns (boolean flag) {
		haveDollarSigns = flag;
	}

	protected boolean showDollarSigns () {
		return haveDollarSigns;
	}
	
	public void useGridLines (boolean flag) {
		haveGridLines = flag;
	}

	protected boolean showGridLines () {
		return haveGridLines;
	}
	
	public void setLineChartStroke (Stroke s) {
		stroke = s;
	}
	
	public void useEndPointLabels (boolean flag) {
		haveEndPointLabels = flag;
	}

	protected boolean showEndPointLabels () {
		return haveEndPointLabels;
	}
	
	public void setScaleLabelSize (int size) {
		scaleFont = new Font ("TimesRoman", Font.PLAIN, size);
	}

	public void setAxisLabelSize (int size) {
		axisLabelFont = new Font ("Serif", Font.BOLD, size);
	}
	
	public void useAntiAliasing (boolean flag) {
		haveAntiAliasing = flag;
	}

	private final boolean  drawAntiAliased () {
		return haveAntiAliasing;
	}
	
	public void setAxisBackgroundColor (Color c) {
		axisBackgroundColor = c;
	}
	
	public void useAxisTitles (boolean flag) {
		haveAxisTitles = flag;
	}
	
	private final boolean showAxisTitles () {
		return haveAxisTitles;
	}
	
	public void setLabelXaxis (String s) {
		labelXaxis = s;
	}
	
	public void setLabelYaxis (String s) {
		labelYaxis = s;
	}
	
	public void setNumGridLines (int num) {
		numGridLines = num;
	}
	
	protected Font getScaleLabelFont() {
		return scaleFont;
	}
	
	protected Font getAxisLabelFont() {
		return axisLabelFont;
	}
	
	protected int getScaleYwidth () {
		return scaleYwidth;
	}
	
	protected int getScaleYincrement () {
		return scaleYincrement;
	}
	
	protected int getXorigin () {
		return Xorigin;
	}
	
	protected int getYorigin () {
		return Yorigin;
	}
	
	private final int getXaxisFilter () {
		return XaxisFilter;
	}

	private final int getScaleYmax () {
		return scaleYmax;
	}
	
	public double getScaleXwidth () {
		return scaleXwidth;
	}
	
	private final ChartDataSeries getChartDataSeries () {
		return dataSeries;
	}

	/**
	 * Returns the smallest value in the sequence 1, 2, 5, 10, 20, 50, ... that is at least range
	 * divided by numGridLines. For example, range 1000 with 6 grid lines gives 166.67, and k
	 * climbs through 1, 2, 5, 10, 20, 50, 100 to 200, so the step is 200 and the top label is
	 * 1,200.
	 */
	private final int computeScaleYincrement (double range) {
		int value = -1;

		double pointIncrement;
		// Successive multipliers: 1 times 2 is 2, times 2.5 is 5, times 2 is 10, and then the
		// cycle repeats.
		double[] ks = new double[] {2,2.5,2};

		// Without grid lines the whole range is a single increment.
		if (numGridLines <= 0) {
			value = (int) range;
		} else {
			pointIncrement = range / numGridLines;
			
			// Adjust to a "nice" increment (1, 2, 5, 10, 20, 50, ...).
			if (pointIncrement < 1-1) {
				value = 1;
			} else if (pointIncrement <= 1) {
				value = 1;
			} else {
				double k = 1;
				// j indexes ks, and the update multiplies k before each test; once j reaches 2 the
				// body resets it to -1, so the next update wraps back to ks[0].
				for (double j = -1; k < pointIncrement; j++, k *= ks[(int)j] )  {				
					if (j < 2) 
						continue;
					j = -1;
				}
				value = (int) k;
			}
		}


		return value;
	}
	
	/**
	 * Centres the x-axis title under the plot, measuring the text with the metrics passed in (the
	 * axis font's, from render). It sits 20 pixels below one text line under the axis. For
	 * example, Xorigin 60, plot width 400 and text width 100 give l = 180 and an x of 210.
	 */
	private final void createXaxisLabel(FontMetrics scaleFontMetrics, int numItems) {
		Graphics gr = super.getImage().getGraphics ();
		
		gr.setColor (super.getForegroundColor());
		gr.setFont (getAxisLabelFont());
		
		double l = (getXorigin()+getScaleXwidth()*numItems-scaleFontMetrics.stringWidth (labelXaxis))/2;
		
		gr.drawString (labelXaxis, ((int)l)+getXorigin()/2, getYorigin()+scaleFontMetrics.getHeight()+20); 
	}
	
	/**
	 * Draws the y-axis title reading bottom to top at the left edge, offset by y so it is roughly
	 * centred along the Yorigin pixels of axis height. When the text is longer than that, it
	 * starts at the top.
	 */
	private final void createYaxisLabel(FontMetrics scaleFontMetrics) {
		int y;

		if (scaleFontMetrics.stringWidth(labelYaxis) > getYorigin()) {
			y=0;
		} else {
			y=(getYorigin()-scaleFontMetrics.stringWidth(labelYaxis))/2;
		}
		
		// First draw vertical text onto an off-screen buffer since the axis label
		// is printed vertical.  Then paste it on to the image where we want it.
		BufferedImage buffered = new BufferedImage(scaleFontMetrics.getHeight(), scaleFontMetrics.stringWidth(labelYaxis+ "&&"), BufferedImage.TYPE_INT_RGB);
		Graphics g = buffered.getGraphics();
		
		// Draw a background to the image first
		g.setColor (super.getBackgroundColor());
		g.fillRect (0,0,scaleFontMetrics.getHeight()+1,scaleFontMetrics.stringWidth(labelYaxis +"&1"));
		
		// Rotate for vertical text and fill the whole area with a light grey background.
		g.setFont (getAxisLabelFont());
		((Graphics2D)g).rotate(-Math.PI/2);

		g.setColor (new Color(228,228,228));
		g.fillRect (-500,-500,1000,1000);
		
		g.setColor (super.getForegroundColor());
		
		g.drawString (labelYaxis, -(scaleFontMetrics.stringWidth(labelYaxis+"&&")), scaleFontMetrics.getHeight()-scaleFontMetrics.getLeading()-scaleFontMetrics.getDescent());

		// Pastes the buffer at the image's left edge, at the offset y worked out above.
		super.getImage().getGraphics().drawImage (buffered, 0, y, this);
	}
	
	public void setShowXaxisTickMarks (byte value) {
		showXticks = value;
	}
	
	private final byte getShowXaxisTickMarks () {
		return showXticks;
	}
	
	private final void setScaleYmax(int value) {
		scaleYmax = value;
	}
	
	public void setScaleYmin(int value) {
		scaleYmin = value;
	}
	
	public void setScaleYIncrement(int value) {
		scaleYincrement = value;
	}
	
	public void setYaxisHeight (int value) {
		YaxisHeight = value;
	}
	
	/**
	 * Sets Xorigin to the pixel width of the wider of the bottom and top y labels, plus a 10 pixel
	 * gap. The labels are compared on their plain digits and measured with separators and any
	 * dollar sign. With axis titles on, one axis-font line is added to leave room for the vertical
	 * y title. It reads scaleYincrement, so the increment must already be set.
	 */
	private final void computeXoriginPosition(FontMetrics scaleFontMetrics, FontMetrics axisFontMetrics) {
		// Set the left margin of the chart (origin)
		int topLabel = scaleYmin + numGridLines * getScaleYincrement();
		if (scaleFontMetrics.stringWidth(String.valueOf(topLabel)) > scaleFontMetrics.stringWidth(String.valueOf(scaleYmin))) {
			Xorigin = scaleFontMetrics.stringWidth(makeYaxisLabel(topLabel)); 
		} else {
			Xorigin = scaleFontMetrics.stringWidth(makeYaxisLabel(scaleYmin)); 
		}
		Xorigin += 10;
		if (showAxisTitles()) {
			Xorigin += axisFontMetrics.getHeight();
		}
	}
	
	private final void computeYoriginPosition() {
		Yorigin = YaxisHeight; 
	}
	
	/**
	 * Returns the largest value any series reaches, truncated to int. For stacked sets this is the
	 * per-category sum across all stacked sets, each item truncated before summing. For line and
	 * bar sets it is each set's maximum. The category count comes from the first data set, and
	 * every stacked set must have at least that many items. The -1 start means nothing seen yet,
	 * and a negative result is clamped to 0.
	 */
	private final int findMaxValue () {
		int maxValue = -1;
		int temp;
		
		ChartDataSet dataSet;
		
		ArrayList l;
		dataSet = dataSeries.getFirstDataSet ();
		int numItems = dataSet.getNumberOfChartDataItems();
		int k;
		
		// If we have stacked bar graphs, we find their sum first since that is actually what the total value
		// will be.  The other chart types (line, bar) are as they are.
		l = dataSeries.getAllDataSetsOfChartType (TYPE_STACKED);
		if (l != null) {
			for (int i=0; i<numItems; i++) {
				temp = 0;
				for (int j=0; j<l.size(); j++) {
					k = (int) ((GroupChartDataSet)(l.get(j))).getChartDataItemAt(i).getValue();
					temp += k;
				}
				if (maxValue < 0 ) {
					maxValue = temp;
				} else {
					if (temp > maxValue){
						maxValue = temp;
					}
				}
			}
		}
		
		l = dataSeries.getAllDataSetsOfChartType (TYPE_LINE);
		if (l != null) {
			for (int j=0; j<l.size(); j++) {
				k = (int) ((GroupChartDataSet)(l.get(j))).getMaximumValue();
				if (maxValue < 0 ) {
					maxValue = k;
				} else {
					if (k > maxValue){
						maxValue = k;
					}
				}			
			}
		}

		l = dataSeries.getAllDataSetsOfChartType (TYPE_BAR);
		if (l != null) {
			for (int j=0; j<l.size(); j++) {
				k = (int) ((GroupChartDataSet)(l.get(j))).getMaximumValue();
				if (maxValue < 0 ) {
					maxValue = k;
				} else {
					if (k > maxValue){
						maxValue = k;
					}
				}
			}
		}
		if (maxValue < 0) {
			maxValue = 0;
		}
		return maxValue;
	}
	
	/**
	 * Works out column width and label stride for l, the first set's items, within the requested
	 * width minus Xorigin and axisPadding. If every name plus 6 pixels of padding fits in that
	 * width less one widest name, all labels are shown. Otherwise XaxisFilter becomes the ceiling
	 * of items divided by how many padded names fit. Example: usable width 400, widest 50 and 10
	 * items give 560, which is not below 350; 400/56 is 7.14, so every second label is drawn and
	 * columns are (400-56)/10 = 34.4 pixels.
	 */
	private final void performScaleXcalcs(ArrayList l, int numItems, FontMetrics scaleFontMetrics) {
		double tempValue;
		int widest;
		int temp;
		XaxisFilter = 1;
		
		XaxisWidth = (originalWidth == 0) ? super.getImageWidth() : originalWidth;
		XaxisWidth -= Xorigin + axisPadding;
		
		tempValue = 0;
		widest = 0;
		// The column is the width of the data only.  A constant padding can be added to each column item.
		
		// Find the widest ChartDataItem name so you can use that info in the next step.
		for (int i=0;i<l.size();i++) {
			temp = scaleFontMetrics.stringWidth(((ChartDataItem)l.get(i)).getName());
			
			if (temp > widest) {
				System.out.println ("widest name:"+((ChartDataItem)l.get(i)).getName());
				widest = temp; 
			}
		}
		int padding = 6;
		// Longest string + a pads * the number of dataItems should be less than the width of the chart.
		// If so, you can include all the ticks.
		if ((widest+padding)*l.size()/XaxisFilter < XaxisWidth-widest){
			scaleXwidth = (XaxisWidth-widest)/numItems;
		} else {
			double temp2 = XaxisWidth/(widest+padding);
			XaxisFilter = (int) ((l.size()/temp2)+.9999999);
			scaleXwidth = (XaxisWidth-(widest+padding))/numItems;
		}
		
		// XaxisWidth becomes the span of one column more than there are items; the x-axis loop in
		// render compares positions against it.
		XaxisWidth = scaleXwidth*(l.size()+1);
	}
	
	/**
	 * Inserts a comma every three digits, counted from the right by working on the reversed
	 * string, and prefixes a dollar sign when enabled. For example, 1234567 reverses to 7654321,
	 * gets commas at indexes 3 and 7 to read 765,432,1, and reverses back to 1,234,567.
	 */
	protected String makeYaxisLabel (int num) {
		StringBuffer sb;
		
		sb = new StringBuffer (String.valueOf(num));
		sb = sb.reverse();
		
		for (int i=3; i<sb.length(); i+=4) {
			sb.insert(i,",");
		}
		
		sb = sb.reverse();
		
		if (showDollarSigns()) {
			sb.insert(0,"$");
		}
		
		return sb.toString();
	}
	
	/**
	 * Each stage reads fields set by the stages before it, so the order of calls here must be
	 * kept.
	 */
	protected void render () {
		int scaleY;
		
		setScaleYmax (findMaxValue());
		// The y minimum is fixed at 0, so the increment covers the range from 0 to the largest
		// value.
		setScaleYmin (0);
		setScaleYIncrement (computeScaleYincrement(getScaleYmax()-scaleYmin));

		// These metrics are taken from the image as it was before resizing; only measurements are
		// needed from it.
		Graphics g = super.getImage().getGraphics();
		
		FontMetrics scaleFontMetrics = ((Graphics2D)g).getFontMetrics (getScaleLabelFont());
		FontMetrics axisFontMetrics = ((Graphics2D)g).getFontMetrics (getAxisLabelFont());
		
		computeXoriginPosition(scaleFontMetrics, axisFontMetrics);
		computeYoriginPosition();
		
		// Resize the chart to accomodate the legend
		int width;
		int height;
		
		width = (originalWidth == 0) ? super.getImageWidth() : originalWidth;
		height = getYorigin()+scaleFontMetrics.getHeight()+axisFontMetrics.getHeight();
		// A legend adds 30 pixels plus its own height below the plot, and its own width plus 10
		// pixels to the right.
		if (showLegend()) {
			legend = new Legend (getChartDataSeries());
			height += 30 + legend.getImageHeight();
			width += 10 + legend.getImageWidth();
		}
		
		super.setImageHeight (height);
		super.setImageWidth (width);
		
		// Have to construct a new image since we resized the image (changed
		// the image size).
		super.constructNewImage ();
		
		// Drawing must use the rebuilt image; the g taken above belongs to the image before
		// resizing.
		Graphics2D g2d = (Graphics2D) super.getImage().getGraphics();
		g2d.setColor (super.getForegroundColor());
		
		ChartDataSet dataSet;
		
		ArrayList l;
		dataSet = getChartDataSeries().getFirstDataSet ();
		l = dataSet.getChartDataItems();
		int numItems = dataSet.getNumberOfChartDataItems();
		
		// Sets scaleXwidth, XaxisFilter and XaxisWidth, which the titles, grid and x-axis loop all
		// use.
		performScaleXcalcs (l, numItems, scaleFontMetrics);
	
		// (MUST do after performScaleXcalcs as that computes the x scale width.)
		if (showAxisTitles()) {
			// Calculate the position of the axis labels
			// (MUST do after computeYoriginPosition)
			createYaxisLabel(axisFontMetrics);
			createXaxisLabel(axisFontMetrics, numItems);
		}
		
		// Whole pixels between grid lines, so numGridLines must be positive here. With Yorigin 245
		// and 6 lines this is (245-5)/6 = 40, putting the top grid line at row 5.
		scaleYwidth = (Yorigin-axisPadding)/numGridLines;
		// Based on the overall height of the y-axis (in pixels),
		// calculate how many pixels lie between two grid lines.
				
		g2d.setColor (new Color (255,255,255));
		// White fill of the plot area, from just right of the y axis up to the top grid line.
		g2d.fill(new Rectangle2D.Double (Xorigin+1,Yorigin-(scaleYwidth*numGridLines),getScaleXwidth()*numItems,(scaleYwidth*numGridLines)));
		g2d.setColor (new Color (101,101,101));
		g2d.setStroke (new BasicStroke(.5F));
		g2d.draw (new Line2D.Double (Xorigin,Yorigin,Xorigin,Yorigin-(scaleYwidth*numGridLines)));
		// Right border of the plot, one pixel past the last column.
		g2d.draw (new Line2D.Double (Xorigin+(numItems*scaleXwidth)+1,Yorigin,Xorigin+(numItems*scaleXwidth)+1,Yorigin-(scaleYwidth*numGridLines)));
		scaleY = 0;
		// Value printed beside each grid line; it steps by the increment while scaleY steps by
		// scaleYwidth.
		int y = scaleYmin;
		
		g2d.setFont (getScaleLabelFont());

		if (showGridLines()) {
			for (int i=0; i<=numGridLines; i++, scaleY += scaleYwidth, y += getScaleYincrement()) {
				boolean firstLine = (i==0);
				boolean lastLine = (i==numGridLines);
				
				if (firstLine | lastLine) {
					g2d.setColor (Color.black);
				} else {
					g2d.setColor (new Color (196,196,196));
				}
				
				// Draw each horizontal line.
				g2d.draw (new Line2D.Double (Xorigin-3, Yorigin-scaleY, 
						Xorigin+getScaleXwidth()*numItems, Yorigin-scaleY));

				g2d.setColor (Color.black);
		
				// Draw the label just left of each ^tick^ (horizontal line).
				String s = makeYaxisLabel(y);
				
				int labelWidth = scaleFontMetrics.stringWidth(s);
				// Approximates the cap height as line height minus leading and descent; adding
				// half of it centres the label on the line.
				int labelHeight = scaleFontMetrics.getHeight()-scaleFontMetrics.getLeading()-scaleFontMetrics.getDescent(); 
				g2d.drawString (s, Xorigin - labelWidth - 4, Yorigin - scaleY + (labelHeight)/2);
			}
		} else {
			for (int i=0; i<=numGridLines; i++, scaleY += scaleYwidth, y += getScaleYincrement()) {
				// Draw each horizontal line.
				if (i==0 || i==numGridLines) {
					// Without grid lines, only the bottom and top levels span the plot; inner
					// levels get a short tick 3 pixels either side of the axis.
					g2d.draw (new Line2D.Double (Xorigin-3, Yorigin-scaleY, 
						Xorigin+getScaleXwidth()*numItems, Yorigin-scaleY));
				} else {
					g2d.draw (new Line2D.Double (Xorigin-3, Yorigin-scaleY, 
						Xorigin+3, Yorigin-scaleY));
				}
		
				// Draw the label just left of each ^tick^ (horizontal line).
				String s = makeYaxisLabel(y);
				
				int labelWidth = scaleFontMetrics.stringWidth(s);
				int labelHeight = scaleFontMetrics.getHeight()-scaleFontMetrics.getLeading()-scaleFontMetrics.getDescent(); 
				g2d.drawString (s, Xorigin - labelWidth - 4, Yorigin - scaleY + (labelHeight)/2);
			}
		}
		
		// Centre of the current column; the extra pixel matches the plot's one-pixel offset from
		// the axis.
		double x = Xorigin+scaleXwidth/2+1;
		// Starting the counter at the stride means the first category's label is always drawn. The
		// counter resets to 1 after each label, so with a stride of 2 labels appear at items 0, 2,
		// 4 and so on.
		int numItemsString = getXaxisFilter();
		
		g2d.setFont (getScaleLabelFont());

		ChartDataItem cdi;
		// Do the x-axis
		for (int i=0; i<numItems; x+=scaleXwidth, i++) {
			// ALL draws a tick for every column, and ONLY_WITH_LABELS draws one only where a name
			// is drawn in this pass.
			if ((getShowXaxisTickMarks() == X_SCALE_SHOW_TICKS_ALL)
				||
				((getShowXaxisTickMarks() == X_SCALE_SHOW_TICKS_ONLY_WITH_LABELS)
					&&
					(numItemsString == getXaxisFilter())
				)
				) {
				// Draw the tick.
				g2d.draw (new Line2D.Double(x,Yorigin,x,Yorigin+3));
			}

			// Skip strings if all the strings won't fit.  But always draw the first string.
			if (numItemsString == getXaxisFilter()) {
				cdi = ((ChartDataItem)l.get(i));
				String s = cdi.getName();
				int x1, y1;
				int labelWidth = scaleFontMetrics.stringWidth(s);
				int labelHeight = scaleFontMetrics.getHeight()-scaleFontMetrics.getLeading()-scaleFontMetrics.getDescent(); 

				// The name is centred on its column and hung 3 pixels below the axis.
				x1 = (int) (x-(labelWidth/2));
				y1 = getYorigin() + labelHeight + 3;
				
				g2d.drawString (s, x1, y1);	
				numItemsString = 1;
			} else {
				numItemsString ++;
			}
			if (x >= Xorigin+XaxisWidth) {
				System.out.println("DRAW PASSED END OF X-AXIS!!!!!!!!!!!");
			}
		}
		
		// Stacked bars are drawn first, then plain bars, then lines, so lines end up on top.
		ChartDataSeries dataSeries = getChartDataSeries();
		l = dataSeries.getAllDataSetsOfChartType (TYPE_STACKED);
		if (l.size() > 0) {
			StackedBarChart.draw (this, l);
		}
		
		l = dataSeries.getAllDataSetsOfChartType (TYPE_BAR);
		if (l.size() > 0) {
			BarChart.draw (this, l);
		}
		
		l = dataSeries.getAllDataSetsOfChartType (TYPE_LINE);
		if (l.size() > 0) {
			// A 3 pixel stroke is used when none was set, and it stays in the field for later
			// renders.
			if (stroke == null) {
				stroke = new BasicStroke(3);
			}
			LineChart.draw (this, l, drawAntiAliased(), stroke);
		}
		
		if (showLegend()) {
			// The legend goes 10 pixels right of the last column; ter/2 centres it vertically
			// against the plot height plus the two label lines.
			int lg = Xorigin + (int) (getScaleXwidth()*numItems);
			int ter = getYorigin()+scaleFontMetrics.getHeight()+axisFontMetrics.getHeight()-legend.getImageHeight();
		
			g2d.drawImage (legend.getImage(), lg+10, ter/2, this);
		}	
	}

	/**
	 * Sets defaults: 6 grid lines and a 245 pixel y axis. Legend, axis titles, anti-aliasing and
	 * grid lines start on, while dollar signs and end-point labels start off. The requested width
	 * is stored for layout and applied to the image; render later widens the image for a legend
	 * without changing the stored width.
	 */
	public GroupChart (ChartDataSeries dataSeries, int width) {
		this.dataSeries = dataSeries;
		
		axisLabelFont = new Font ("Helvetica", Font.BOLD, 11);
		scaleFont = new Font ("Serif", Font.PLAIN, 11);
		setNumGridLines (6);
		setScaleYIncrement (0);
		setYaxisHeight (245);
		useLegend(true); 
		useAxisTitles(true);
		useAntiAliasing(true); 
		useDollarSigns(false); 
		useGridLines(true);
		useEndPointLabels(false);
		originalWidth = width;
		super.setImageWidth (originalWidth);
		axisBackgroundColor = Color.white;
	}
	
	/**
	 * render recomputes the image height from the axis height and legend, replacing the height set
	 * here.
	 */
	public GroupChart (ChartDataSeries dataSeries, int width, int topBottomHeight) {
		this (dataSeries, width);
		
		super.setImageHeight (topBottomHeight);
	}
}
