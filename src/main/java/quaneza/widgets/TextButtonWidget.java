package quaneza.widgets;

import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

/**
 * Displays an HTML button. This is also known as a text button
 */
public class TextButtonWidget extends AbstractButtonWidget {

	private static Logger logger = Logger.getLogger(TextButtonWidget.class.getName()); 

	//The tooltip property
	public static final IWidget.IPropertyName PROPERTY_TOOLTIP = new IWidget.PropertyName("tooltip");

	//The label property
	public static final IWidget.IPropertyName PROPERTY_LABEL = new IWidget.PropertyName("label");

	public static final IWidget.IPropertyName PROPERTY_ONCLICK_JS_BEFORE_POST = new IWidget.PropertyName("onclick_js_before_post");

	protected void _init() throws Exception {
		super._init();
		setProperty(PROPERTY_LABEL, "");
		setProperty(PROPERTY_TOOLTIP, "");
	}

	/**
	 * Here we create a button HTML tag, with the label on the button
	 */
	protected void _render(Writer writer) throws Exception {
		// The parent renders first, so its output comes before the button, even when the button is
		// invisible.
		super._render(writer);
		
		//If not actually visible, then exit
		if (!getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE)) {
			return;
		}
		
		//Number of times pressed
		int nClickCount = getPropertyAsInt(IActionWidget.PROPERTY_CLICKED);
		boolean bEnabled = getPropertyAsBoolean(IActionWidget.PROPERTY_ENABLED);
		
		//The tooltip (HTML mouse over text)
		String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP);
		// A non-empty tooltip wraps the button in a titled map element. The same check below
		// closes it.
		if (!sTooltip.equals("")) {
			//Put in title tag
			writer.write("<map title=\"" + StringUtils.escapeForHTML(sTooltip) + "\">");
		}
		
		//Normal button
		writer.write("<input type=button id=\"" + getButtonId() + '"');
		
		//If disabled
		writer.write(bEnabled ? "" : " disabled ");
		writer.write(" value='" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_LABEL)) + "' ");

		//Run the javascript onclick of this button. Submitting the form is handled by the widget
		String sEl =
			"if (!isFormBlocked()) { " + getOnclick(getPropertyAsJSSafeString(PROPERTY_ONCLICK_JS_BEFORE_POST) + "; this.disabled = true; ") + "}";
		// Single-quoted attribute, so the pieces inside use JS-safe strings.
		writer.write(" onclick='" + sEl + "' ");
		writer.write(">");
	
		//End of mouse over title tooltip
		if (!sTooltip.equals("")) {
			writer.write("</map>");
		}
	}
}
