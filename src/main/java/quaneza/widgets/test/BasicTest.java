/*
 * Builds a demonstration page for the basic widget set and renders it. _init creates each widget
 * through buildWidget using one of the static IWidgetName constants, sets its demo properties, and
 * pairs every widget except the back button with its own WidgetIntrospector, which holds that
 * widget in PROPERTY_INTROSPECTED_WIDGET. _render writes the back button, a horizontal rule, then
 * the ten introspectors in a fixed order, and ends with a script that sets the top document's
 * title. All widget fields stay null until _init assigns them, so _render must not run before
 * _init.
 */
package quaneza.widgets.test;

import austin.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.CheckBoxWidget;
import quaneza.widgets.ClickableImageWidget;
import quaneza.widgets.DropDownWidget;
import quaneza.widgets.ImageButtonWidget;
import quaneza.widgets.LabelWidget;
import quaneza.widgets.MultiPagerWidget;
import quaneza.widgets.PureImageWidget;
import quaneza.widgets.TabsWidget;
import quaneza.widgets.TextBoxWidget;
import quaneza.widgets.TextButtonWidget;
import quaneza.widgets.WidgetIntrospector;

/**
 * Wrapper for testing the basic widgets: BackButton, TextButton, ImageButton, ClickableImage, PureImage,
 * Checkbox, TextBox, DropDown, Label, Pager, Tabs
 * 
 */
public class BasicTest extends AbstractWidget {
	
	private static Logger logger = Logger.getLogger(BasicTest.class.getName());

	/**
	 * Each widget name takes three arguments: the first matches the field it fills, the second is
	 * a three-letter code, and the third names a rendering path. The codes used in this class are
	 * all different.
	 */
	public static final IWidget.IWidgetName WIDGET_WBACKBUTTON =
		new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");
	
	public static final IWidget.IWidgetName WIDGET_WTEXTBTN =
					new IWidget.WidgetName("wTextBtn", "TBO", "rendering/TextButtonWidget");
	/**
	 * All introspector names share the same rendering path but have their own first argument and
	 * code, so each introspector is built as a separate widget.
	 */
	public static final IWidget.IWidgetName WIDGET_WTEXTBTNINTROSPECTOR =
		new IWidget.WidgetName("wTextBtnIntrospector", "TXI", "rendering/WidgetIntrospector");
	
	public static final IWidget.IWidgetName WIDGET_WIMGBTN =
		new IWidget.WidgetName("wImgBtn", "IMB", "rendering/ImageButtonWidget");
	public static final IWidget.IWidgetName WIDGET_WIMGBTNINTROSPECTOR =
		new IWidget.WidgetName("wImgBtnIntrospector", "IMI", "rendering/WidgetIntrospector");
	
	public static final IWidget.IWidgetName WIDGET_WCLKIMG =
		new IWidget.WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget");
	public static final IWidget.IWidgetName WIDGET_WCLKIMGINTROSPECTOR =
		new IWidget.WidgetName("wClkImgIntrospector", "CII", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WPUREIMG =
		new IWidget.WidgetName("wPureImg", "PIM", "rendering/PureImageWidget");
	public static final IWidget.IWidgetName WIDGET_WPUREIMGINTROSPECTOR =
		new IWidget.WidgetName("wPureImgIntrospector", "PII", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WCHKBOX =
		new IWidget.WidgetName("wChkBox", "CHB", "rendering/CheckBoxWidget");
	public static final IWidget.IWidgetName WIDGET_WCHKBOXINTROSPECTOR =
		new IWidget.WidgetName("wChkBoxIntrospector", "CHI", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WTEXTBOX =
		new IWidget.WidgetName("wTextBox", "TXB", "rendering/TextBoxWidget");
	public static final IWidget.IWidgetName WIDGET_WTEXTBOXINTROSPECTOR =
		new IWidget.WidgetName("wTextBoxIntrospector", "TOI", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WLABEL =
		new IWidget.WidgetName("wLabel", "LBL", "rendering/LabelWidget");
	public static final IWidget.IWidgetName WIDGET_WLABELINTROSPECTOR =
		new IWidget.WidgetName("wLabelIntrospector", "LBI", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WDROPDOWN =
		new IWidget.WidgetName("wDropDown", "DRD", "rendering/DropDownWidget");
	public static final IWidget.IWidgetName WIDGET_WDROPDOWNINTROSPECTOR =
		new IWidget.WidgetName("wDropDownIntrospector", "DDI", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WPAGER =
		new IWidget.WidgetName("wPager", "PGR", "rendering/MultiPagerWidget");
	public static final IWidget.IWidgetName WIDGET_WPAGERINTROSPECTOR =
		new IWidget.WidgetName("wPagerIntrospector", "PGI", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WTABS =
		new IWidget.WidgetName("wTabs", "TBS", "rendering/TabsWidget");
	public static final IWidget.IWidgetName WIDGET_WTABSINTROSPECTOR =
		new IWidget.WidgetName("wTabsIntrospector", "TBI", "rendering/WidgetIntrospector");

	// Widgets
	private BackButtonWidget wBackButton;
	
	/**
	 * Fields come in pairs: a concrete widget and the introspector that is given it in _init.
	 */
	private TextButtonWidget wTextBtn;
	private WidgetIntrospector wTextBtnIntrospector;
	
	private ImageButtonWidget wImgBtn;
	private WidgetIntrospector wImgBtnIntrospector;
	
	private ClickableImageWidget wClkImg;
	private WidgetIntrospector wClkImgIntrospector;
	
	private PureImageWidget wPureImg;
	private WidgetIntrospector wPureImgIntrospector;
	
	private CheckBoxWidget wChkBox;
	private WidgetIntrospector wChkBoxIntrospector;
	
	private TextBoxWidget wTextBox;
	private WidgetIntrospector wTextBoxIntrospector;
		
	private LabelWidget wLabel;
	private WidgetIntrospector wLabelIntrospector;

	private DropDownWidget wDropDown;
	private WidgetIntrospector wDropDownIntrospector;

	private MultiPagerWidget wPager;
	private WidgetIntrospector wPagerIntrospector;
	
	private TabsWidget wTabs;
	private WidgetIntrospector wTabsIntrospector;	

	/**
	 * Nothing happens at construction; all building and configuration is left to _init.
	 */
	public BasicTest() {
		//noop
	}
	
	/* ----------------------------------------------------------------------- */
	/* Overriden Methods                                                       */
	/* ----------------------------------------------------------------------- */
	protected void _init() throws Exception {

		//
		// BackButton
		//
		wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);
		
		//
		// TextButton
		//
		wTextBtn = (TextButtonWidget) buildWidget(WIDGET_WTEXTBTN);
		// Each cast after buildWidget assumes the built object has the class named in the matching
		// constant; if it does not, the cast throws ClassCastException and _init fails.
		wTextBtn.setProperty(TextButtonWidget.PROPERTY_LABEL, "TextButtonWidget");
		wTextBtn.setProperty(TextButtonWidget.PROPERTY_TOOLTIP, "TextButtonWidget - Tooltip");
		// Access keys on this page are T, I, C, D, N, P and G. Each widget that has one gets a
		// different letter.
		wTextBtn.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "T");
		
		wTextBtnIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTEXTBTNINTROSPECTOR);
		// The introspector receives the same wTextBtn object that was configured above.
		wTextBtnIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTextBtn);
		
		//
		// ImageButton
		//
		wImgBtn = (ImageButtonWidget) buildWidget(WIDGET_WIMGBTN);
		wImgBtn.setProperty(ImageButtonWidget.PROPERTY_LABEL, "ImageButtonWidget");
		wImgBtn.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "ImageButtonWidget - Tooltip");
		wImgBtn.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "I");
		// The font size is passed as a CSS-style string with a unit ("8pt"), not as a number.
		wImgBtn.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
		// The four colour properties below all get the same six-digit hex value, written without a
		// leading '#'.
		wImgBtn.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
		wImgBtn.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
		wImgBtn.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
		wImgBtn.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
		
		wImgBtnIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WIMGBTNINTROSPECTOR);
		wImgBtnIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wImgBtn);
		
		//
		// ClickableImage
		//
	
		wClkImg = (ClickableImageWidget) buildWidget(WIDGET_WCLKIMG);
		// The image path begins with '/' and so starts from the site root. Width and height are
		// passed as strings, not ints.
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC, "/locales/en_US/images/rendering/refresh.gif");
		wClkImg.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "200");
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "200");
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, "ClickableImageWidget - Tooltip");
		
		wClkImgIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WCLKIMGINTROSPECTOR);
		wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wClkImg);
		
		//
		// PureImage
		//
		wPureImg = (PureImageWidget) buildWidget(WIDGET_WPUREIMG);
		// Unlike the clickable image, this image uses height 180 against width 200 and adds a
		// border of "2".
		wPureImg.setProperty(PureImageWidget.PROPERTY_WIDTH, "200");
		wPureImg.setProperty(PureImageWidget.PROPERTY_HEIGHT, "180");
		wPureImg.setProperty(PureImageWidget.PROPERTY_BORDER, "2");
		wPureImg.setProperty(PureImageWidget.PROPERTY_SRC, "/locales/en_US/images/rendering/state_dirty.gif");
		wPureImg.setProperty(PureImageWidget.PROPERTY_ALT, "PureImageWidget - Tooltip");
	
		wPureImgIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WPUREIMGINTROSPECTOR);
		wPureImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wPureImg);
		
		//
		// CheckBox
		//
		wChkBox = (CheckBoxWidget) buildWidget(WIDGET_WCHKBOX);
		// PROPERTY_EXTRA carries raw attribute text. Here it wires onchange to a submitForm()
		// script function, which is not defined in this class.
		wChkBox.setProperty(CheckBoxWidget.PROPERTY_EXTRA, "onchange='submitForm()'");
		
		wChkBoxIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WCHKBOXINTROSPECTOR);
		wChkBoxIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wChkBox);
		
		//
		// TextBox
		//
		wTextBox = (TextBoxWidget) buildWidget(WIDGET_WTEXTBOX);
		wTextBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "TextBoxWidget");
		// This property takes a boolean (autoboxed true), while the value above is a plain string.
		wTextBox.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);
		
		wTextBoxIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTEXTBOXINTROSPECTOR);
		wTextBoxIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTextBox);
		
		//
		// Label
		//
		wLabel = (LabelWidget) buildWidget(WIDGET_WLABEL);
		wLabel.setProperty(LabelWidget.PROPERTY_LABEL, "LabelWidget");
		
		wLabelIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WLABELINTROSPECTOR);
		wLabelIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wLabel);
		
		//
		// DropDown
		//
		wDropDown = (DropDownWidget) buildWidget(WIDGET_WDROPDOWN);
		
		// options maps a short code to its display text, for example "us" to "United States".
		// Codes are unique because they are map keys.
		HashMap options = new HashMap();
		options.put("fr", "France");
		options.put("us", "United States");
		options.put("jp", "Japan");
		// A HashMap keeps no iteration order, so the sequence is given separately: string indices
		// map to codes. "0" leads to "us" and then "United States", "1" to "fr", and "2" to "jp".
		HashMap orderedOptions = new HashMap();
		orderedOptions.put("0","us");
		orderedOptions.put("1","fr");
		orderedOptions.put("2","jp");		
		
		wDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, options);
		wDropDown.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS, orderedOptions);
		// The selected value is a code (a key of options), not the display text "United States".
		wDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, "us");
		wDropDown.setProperty(DropDownWidget.PROPERTY_EXTRA, "onchange='submitForm()'");
		wDropDown.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "D");
		
		wDropDownIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WDROPDOWNINTROSPECTOR);
		wDropDownIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wDropDown);
		
		// The suggestion text mixes newline characters with <br> tags, so the snippet breaks into
		// lines both as plain text and as HTML. It refers to the drop-down's properties by the
		// names "options" and "orderedOptions" and adds a "uk" entry.
		wDropDownIntrospector.setSuggestions("" 
			+"// options \n"
			+"<br>hm = widget.getWidgetProperty(\"options\");\n"
			+"<br>hm[\"uk\"] = \"United Kingdom\"; \n"
			+"<br>return hm; \n\n"
			+"<br>// orderedOptions \n"
			+"<br>hm = widget.getWidgetProperty(\"orderedOptions\");\n"
			+"<br>hm.add(\"uk\"); \n"
			+"<br>return hm; \n\n"
			+"<br>"
			);
		//
		// Pager
		//
		
		wPager = (MultiPagerWidget) buildWidget(WIDGET_WPAGER);
		// The multi mode flag is passed as Boolean.FALSE, while the two sizes below are autoboxed
		// ints. Both sizes are 100, so the list size equals the maximum window size.
		wPager.setProperty(MultiPagerWidget.PROPERTY_MULTI_MODE,Boolean.FALSE);
		wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE,100);
		wPager.setProperty(MultiPagerWidget.PROPERTY_MAXWINDOWSIZE,100);
		// The pager gets three access keys (next, previous and go), none of which clashes with the
		// other widgets' keys.
		wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT,"N");
		wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS,"P");
		wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_GO,"G");

		
		wPagerIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WPAGERINTROSPECTOR);
		wPagerIntrospector .setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wPager);

		//
		// Tabs
		//
		
		wTabs = (TabsWidget) buildWidget(WIDGET_WTABS);		
		// The tabs widget gets no properties of its own; only its introspector is configured.
		wTabsIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTABSINTROSPECTOR);
		wTabsIntrospector .setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTabs);
		
		// This snippet starts with an empty list and adds one label per loop pass. With i running
		// from 0 to 9, it yields ten labels, "Tab #0" through "Tab #9".
		wTabsIntrospector.setSuggestions("" 
			+"hm = [];\n"
			+"<br>for (i=0; i<10; i++) { hm.add(\"Tab #\" + i); }\n"
			+"<br>return hm;\n\n"
			+"<br><br>"
			);
	}

	/**
	 * Output order follows the call order: back button, rule, then the introspectors in the same
	 * order as the sections of _init. Each receives this widget as its parent argument.
	 */
	protected void _render(Writer writer) throws Exception {
		wBackButton.render(writer, this);
		// The rule separates the back button from the introspected widgets.
		writer.write("<hr>");
		wTextBtnIntrospector.render(writer, this);
		wImgBtnIntrospector.render(writer, this);
		wClkImgIntrospector.render(writer, this);
		wPureImgIntrospector.render(writer, this);
		wChkBoxIntrospector.render(writer, this);
		wTextBoxIntrospector.render(writer, this);
		wLabelIntrospector.render(writer, this);
		wDropDownIntrospector.render(writer, this);
		wPagerIntrospector.render(writer, this);		
		// The tabs introspector renders last, just before the title script. That script assigns
		// top.document.title, so it sets the topmost window's title even when this page sits
		// inside a frame. getClass().getName() gives the runtime class name, for example
		// quaneza.widgets.test.BasicTest, which contains no quote that could break the
		// single-quoted script string.
		wTabsIntrospector.render(writer, this);	
		
		// Generate document title
		writer.write("<script>top.document.title='" + this.getClass().getName() + "';</script>\n" );
	}
}
