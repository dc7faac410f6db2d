package quaneza.widgets;

import austin.enum_.gen.TableRowsPerPageEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import cyvalor.common.EntryNode;

import quaneza.interfaces.IWidget;

/**
 * A text box has size, value and maxsize properties
 */
public class TextBoxWidget extends AbstractWidget {

	private static Logger logger = Logger.getLogger(TextBoxWidget.class.getName()); 

	public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
	public static final IWidget.IPropertyName PROPERTY_ACCESSKEY = new IWidget.PropertyName("accesskey");
	public static final IWidget.IPropertyName PROPERTY_SIZE = new IWidget.PropertyName("size");
	public static final IWidget.IPropertyName PROPERTY_MAXLENGTH = new IWidget.PropertyName("maxlength");
	public static final IWidget.IPropertyName PROPERTY_EXTRA = new IWidget.PropertyName("extra");
	
	/** Allows you to set the onfocus="xxx" of a text field */
	public static final IWidget.IPropertyName PROPERTY_ONFOCUS = new IWidget.PropertyName("onfocus");
	public static final IWidget.IPropertyName PROPERTY_ONCHANGE = new IWidget.PropertyName("onchange");
	public static final IWidget.IPropertyName PROPERTY_ONKEYDOWN = new IWidget.PropertyName("onkeydown");
    public static final IWidget.IPropertyName PROPERTY_ONKEYPRESS = new IWidget.PropertyName("onkeypress");
    public static final IWidget.IPropertyName PROPERTY_ONPASTE = new IWidget.PropertyName("onpaste");
		
	/** The value property */
	public static final IWidget.IPropertyName PROPERTY_VALUE = new IWidget.PropertyName("value");
	
	/** Set this property if you want the text box to call submit when enter is pressed */
	public static final IWidget.IPropertyName PROPERTY_ONENTER_SUBMIT = new IWidget.PropertyName("onenter_submit"); //Boolean
	
	/** String id that the client has given the textfield by default */
	public static final IWidget.IPropertyName PROPERTY_HTML_FIELD_ID = new IWidget.PropertyName("htmlFieldId");
	
	/** int, see ALWAYS_** constants. This property defines the default. IF the int
	 * is 0, then the choice is based on the maximum length and the settings for the current user */
	public static final IWidget.IPropertyName PROPERTY_TEXTBOX_OR_TEXTAREA = new IWidget.PropertyName("textBoxOrTextArea");
	
	public static final IWidget.IPropertyName PROPERTY_ALWAYS_TEXTAREA = new IWidget.PropertyName("bAlwaysTextArea");
	
	/**
	 * If you set this property, then the onclick sets
	 *  g_rend.m_sActiveElementName to the id built from this entry node
	 */
	public static final IWidget.IPropertyName PROPERTY_ENTRY_NODE = new IWidget.PropertyName("entryNode");

	public static final int ALWAYS_TEXTBOX = -1;

	public static final int ALWAYS_TEXTAREA = 1;

	/** If true, textbox displays as textarea */
	protected boolean m_bTextArea; 
	
	/** For when we use a text area */
	protected int m_nCols;

	/** For when we use a text area */
	protected int m_nRows;
	
	/** Element id: textboxwidget_ followed by the hash code */
	private String m_sId;
	
	protected void _init() throws Exception {
		setProperty(PROPERTY_ENABLED, true);
		setProperty(PROPERTY_SIZE, "32");
		setProperty(PROPERTY_MAXLENGTH, "32");
		setProperty(PROPERTY_VALUE, "");
		
		setProperty(PROPERTY_EXTRA, "");
		setProperty(PROPERTY_ONFOCUS, "");
		setProperty(PROPERTY_ONCHANGE, "");
		setProperty(PROPERTY_ONKEYDOWN, "");
		setProperty(PROPERTY_ONKEYPRESS, "");
		setProperty(PROPERTY_ONENTER_SUBMIT, false);
		// m_sId is already assigned by the constructor, so the default field id is the
		// textboxwidget_ hash id.
		setProperty(PROPERTY_HTML_FIELD_ID, m_sId);
		// 0 means the textbox or text area choice follows the max length and the user setting.
		setProperty(PROPERTY_TEXTBOX_OR_TEXTAREA, 0);
	}
	
	protected void _setProperty(IWidget.IPropertyName key, Object value, IWidget.ISetPropertyFlag bFlag) throws Exception {
		//Automatically make sure that max size is at least size
		if (key.equals(PROPERTY_SIZE)) {
			// A new size larger than the current max length also raises the max length, so the
			// field never shows more columns than it accepts. 16 is the max length assumed when
			// none is set yet.
			if (extractInt(value) > getPropertyAsInt(PROPERTY_MAXLENGTH, 16)) {
				setProperty(PROPERTY_MAXLENGTH, value);
			}
		}
		if (key.equals(PROPERTY_MAXLENGTH) || key.equals(PROPERTY_TEXTBOX_OR_TEXTAREA)) {
			int nMaxLength = getPropertyAsInt(PROPERTY_MAXLENGTH);
			//If null or 0 then use system settings
			int nSetting = getPropertyAsInt(PROPERTY_TEXTBOX_OR_TEXTAREA, 0);
			boolean bToTextArea = false;
			// Values of 1 or more force a text area and values of -1 or less force a text box.
			// With 0, a max length above the user's threshold switches to a text area. With the
			// default threshold of 80, a max length of 81 gives a text area and 80 keeps a text
			// box.
			if (nSetting >= ALWAYS_TEXTAREA || (nSetting == 0 && nMaxLength > getTextAreaThreshold())) {
				bToTextArea = true;
				//Get sizes
				m_nCols = getTextAreaCols();
				m_nRows = getTextAreaRows();
			} else if (nSetting <= ALWAYS_TEXTBOX || (nSetting == 0 && nMaxLength <= getTextAreaThreshold())) {
				bToTextArea = false;
			}
			m_bTextArea = bToTextArea;
		}
		// Every property change marks the widget for re-rendering, including the max length change
		// made recursively for the size.
		invalidate();
	}
	
	protected void _render(Writer writer) throws Exception {
		boolean bInMain = m_rend.isInMain();
		
		if (m_bTextArea) {
			//** TEXTAREA **

			writer.write("<textarea class=\"form\" id=\"" + m_sId + "\" ");

			writer.write((getPropertyAsBoolean(PROPERTY_ENABLED) ? "" : " readonly ") + ' ');
			writer.write(getPropertyAsString(PROPERTY_EXTRA) + ' ');
		
			//Focus
			writer.write(" onfocus='" + getPropertyAsJSSafeString(PROPERTY_ONFOCUS) + "' ");
			
			//On change
			writer.write(" onchange='" + getPropertyAsJSSafeString(PROPERTY_ONCHANGE) + "' ");
	        
	        //On paste - limit to max length
	        writer.write(" onpaste='" + getPropertyAsJSSafeString(PROPERTY_ONPASTE) + "; if (this.value.length > " + getPropertyAsInt(PROPERTY_MAXLENGTH) + ") { event.returnValue = false; }' ");

	        //On keypress - limit to max length
	        writer.write(" onkeypress='" + getPropertyAsJSSafeString(PROPERTY_ONKEYPRESS) + "; if (this.value.length > " + getPropertyAsInt(PROPERTY_MAXLENGTH) + ") { event.returnValue = false; }' ");
			
	        // Key code 13 is Enter. The submit check is appended after the caller's onkeydown
	        // code.
	        writer.write(" onkeydown='" + getPropertyAsJSSafeString(PROPERTY_ONKEYDOWN) +
	        	(getPropertyAsBoolean(PROPERTY_ONENTER_SUBMIT) ? " if (getEvent().keyCode==13) { submitForm(); } " : "") + "' ");

			writer.write(" rows=" + m_nRows + " cols=" + m_nCols);
			
			writer.write(" name='" + computeAbsolutePath(PROPERTY_VALUE) + "' ");

			// Both branches record this id as the active element when the element is clicked.
			String sEntryNodeId = buildEntryNodeId((EntryNode) getProperty(PROPERTY_ENTRY_NODE), m_sId);
			writer.write(" onclick='g_rend.m_sActiveElementName = \"" + sEntryNodeId + "\";'");
			
			writer.write(">");
			//Setting value applies just to main html
			if (bInMain) {
				// The content is written only for the main page. On a refresh the value is
				// set through script further down instead.
				writer.write(StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_VALUE)));
			}
			writer.write("</textarea>\n");
		} else {
			//** TEXTBOX **

			writer.write("<input class=\"form\" type=text id=\"" + m_sId + '"');

			//Text field is disabled/enabled
			if (getPropertyAsBoolean(PROPERTY_ENABLED)) {
				writer.write("");
			} else {
				writer.write("readonly");
			}
			writer.write(' ');
			
			//Extra attributes, followed by a blank space
			writer.write(getPropertyAsString(PROPERTY_EXTRA) + ' ');
			
			//Focus
			String sOnfocus = getPropertyAsJSSafeString(PROPERTY_ONFOCUS);
			// In text box mode, handlers are written only when they are set. This keeps empty
			// attributes out of the tag, unlike the text area branch.
			if (!"".equals(sOnfocus)) {
				writer.write(" onfocus='" + sOnfocus + "' ");
			}
			
			//On change
			String sOnchange = getPropertyAsJSSafeString(PROPERTY_ONCHANGE);
			if (!"".equals(sOnchange)) {
				writer.write(" onchange='" + sOnchange + "' ");
			}

			//On keypress
			String sOnkeypress = getPropertyAsJSSafeString(PROPERTY_ONKEYPRESS);
			if (!"".equals(sOnkeypress)) {
				writer.write(" onkeypress='" + sOnkeypress + "' ");
			}

			//On paste
			String sOnpaste = getPropertyAsJSSafeString(PROPERTY_ONPASTE);
			if (!"".equals(sOnpaste)) {
				writer.write(" onpaste='" + sOnpaste + "' ");
			}
			
			//On keydown
	        writer.write(" onkeydown='" + getPropertyAsJSSafeString(PROPERTY_ONKEYDOWN) + 
	        	(getPropertyAsBoolean(PROPERTY_ONENTER_SUBMIT) ? " if (getEvent().keyCode==13) { submitForm(); } " : "") + "' ");

			//Size field
			writer.write(" size=" + getProperty(PROPERTY_SIZE) + ' ');
			
			//Max length of text field
			writer.write(" maxlength=" + getProperty(PROPERTY_MAXLENGTH) + ' ');
			writer.write(" name='" + computeAbsolutePath(PROPERTY_VALUE) + "' ");

			//Setting value applies just to main html
			if (bInMain) {
				writer.write(" value='" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_VALUE)) + "' ");
			}
			String sEntryNodeId = buildEntryNodeId((EntryNode) getProperty(PROPERTY_ENTRY_NODE), m_sId);
			writer.write(" onclick='g_rend.m_sActiveElementName = \"" + sEntryNodeId + "\";'");
			
			writer.write(">\n");
		}

		//Javascript code run after the HTML has been rendered: during a refresh it
		//sets the element value, and it registers the access key
		String sJS = "";
		
		//Set value during refresh
		if (!bInMain) {
			//Set value of input/textarea element
			sJS += "setEltValue('" + computeAbsolutePath(PROPERTY_VALUE) + "', 'value', "
				+ "'" + StringUtils.escapeForJS(getPropertyAsString(PROPERTY_VALUE)) + "');\n";
		}
		
		//Register the access key shortcut
		if (getProperty(PROPERTY_ACCESSKEY) != null) {
			// The access key goes into the script without escaping and is written only when the
			// property is not null.
			sJS += "registerShortcut(\"" + getProperty(PROPERTY_ACCESSKEY) + "\", \"" + m_sId + "\", \"focus\");";
		}
		
		//Only render if we have something to render!
		if (!"".equals(sJS)) {
			writer.write("<span refresh='true'><script>");
			writer.write(sJS);
			writer.write("</script></span>\n");
		}
	}

	/**
	 * If the size of this textbox is larger than this threshold, don't use
	 * a text field, and display a text area instead.
	 * Defaults to 80 characters
	 */
	protected int getTextAreaThreshold() throws AustinException {
		// A missing or non-numeric user setting falls back to 80 characters.
		return StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TEXT_FIELD_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE"), 80);
	}
	
	/**
	 * Number of rows/lines shown in TEXTAREA tags.
	 * Retrieved from TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM, defaults to 5
	 */
	protected int getTextAreaRows() throws AustinException {
		return StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, 
			TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db), 5);
	}
	
	protected int getTextAreaCols() throws AustinException {
		// The column count is read from the same setting group as the rows and falls back to 70
		// when the value is not numeric.
		return StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, 
			TableRowsPerPageEnum.TEXTAREA_COLS_ENUM.db), 70);
	}

private final void initFields() {
m_bTextArea = false;

// The id is derived from the identity hash, so two instances normally get distinct ids within one
// page.
m_sId = new StringBuffer("textboxwidget_").append(hashCode()).toString();
}
public TextBoxWidget() {initFields();}
}
