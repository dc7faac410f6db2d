/*
 * Renders a category name as an editable HTML text box or text area, or as read-only text. `_init`
 * seeds the default properties, with mode 0 (automatic) and the maximum length set to
 * `CATEGORY_NAME_MAXLENGTH`. `_setProperty` reacts to size, value and mode changes by adjusting
 * the maximum length and the `m_bTextArea` flag, then invalidates the widget. `_render` uses that
 * flag to pick the markup, and appends a script that sets the value when the renderer is not in
 * main and registers any access key.
 */
package alsanor.widgets;

import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.util.StringUtils;

import java.io.Writer;

import quaneza.interfaces.IWidget;
import quaneza.widgets.TextBoxWidget;

public class CategoryNameWidget extends TextBoxWidget
{
	private static Logger logger = Logger.getLogger(CategoryNameWidget.class.getName());

	/** maximum length of a category name */
	public static final int CATEGORY_NAME_MAXLENGTH = 900;

	/**
	 * The id comes from the identity hash code, and the same id is written to the element's id
	 * attribute and to the shortcut registration.
	 */
	private void initId()	{ m_sId = "categorynamewidget_"+hashCode(); }
	private String m_sId;
	
	public CategoryNameWidget()	{ initId(); }
	protected void _init() throws Exception
	{
		setProperty( PROPERTY_ENABLED, true );
		setProperty( PROPERTY_SIZE, getTextAreaThreshold() );
		setProperty( PROPERTY_MAXLENGTH, CATEGORY_NAME_MAXLENGTH + "" );
		setProperty( PROPERTY_VALUE, "" );
		setProperty( PROPERTY_EXTRA, "" );
		setProperty( PROPERTY_ONFOCUS, "" );
		setProperty( PROPERTY_ONCHANGE, "" );
		setProperty( PROPERTY_ONKEYDOWN, "" );
		setProperty( PROPERTY_ONKEYPRESS, "" );
		setProperty( PROPERTY_ONENTER_SUBMIT, false );
		setProperty( PROPERTY_HTML_FIELD_ID, m_sId );	
		setProperty( PROPERTY_TEXTBOX_OR_TEXTAREA, 0 );
	}

	protected void _setProperty( IWidget.IPropertyName propName, Object value, IWidget.ISetPropertyFlag flag ) throws Exception
	{
		// A size larger than the current maximum length (900 when unset) raises the maximum length
		// to match, so a size of 1000 gives a maxlength of 1000.
		if( propName.equals( PROPERTY_SIZE ) && extractInt( value ) > getPropertyAsInt( PROPERTY_MAXLENGTH, CATEGORY_NAME_MAXLENGTH ) )
			setProperty( PROPERTY_MAXLENGTH, value ); // if increasing size, increase maxlength
		
		// A positive mode forces a text area and a negative mode forces a text box. Mode 0
		// compares the value length with the text area threshold, so a value longer than the
		// threshold switches to a text area. Switching back to a text box leaves `m_nCols` and
		// `m_nRows` unchanged, since only the text area branch reads them.
		if( propName.equals( PROPERTY_VALUE ) || propName.equals( PROPERTY_TEXTBOX_OR_TEXTAREA ) )
		{
			String sValue = getPropertyAsString( PROPERTY_VALUE );
			int nTextBoxOrTextArea = getPropertyAsInt(PROPERTY_TEXTBOX_OR_TEXTAREA, 0);
			
			if( (nTextBoxOrTextArea >= 1) // user wants textarea
				|| (nTextBoxOrTextArea == 0 && sValue.length() > this.getTextAreaThreshold()) ) // based on text size
			{
				m_bTextArea = true;
				m_nCols =( getTextAreaCols() );
				m_nRows = getTextAreaRows();
			}
			else if( (nTextBoxOrTextArea <= -1) // user wants textbox
				|| (nTextBoxOrTextArea == 0 && sValue.length() <= this.getTextAreaThreshold())  )  // based on text size
				
				m_bTextArea = false;
		}

		// Every property change invalidates the widget, including properties that affect neither
		// the size nor the layout.
		invalidate();
	}

	protected void _render( Writer out ) throws Exception
	{

		final boolean isInMain = m_rend.isInMain();
		// Without permission to modify category names, only the HTML-escaped value is written,
		// with no form field, but the script below is still emitted.
		if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.CategoryTree__modify_category_names))
		{		
			if( m_bTextArea ) // if text area
			{
				out.write("<textarea class=\"form\" id=\""+ m_sId + "\" ");
				out.write( ( getPropertyAsBoolean( PROPERTY_ENABLED ) ? "" : " readonly " ) + ' ' );
				out.write( getPropertyAsString( PROPERTY_EXTRA ) + ' ' );
				out.write( " onfocus='" + getPropertyAsJSSafeString( PROPERTY_ONFOCUS ) +"' " );
				out.write( " onchange='" + getPropertyAsJSSafeString( PROPERTY_ONCHANGE ) +"' " );
				// The text area gets no maxlength attribute, so the paste and key-press handlers
				// cancel the event once the length exceeds `PROPERTY_MAXLENGTH`.
				out.write( " onpaste='" + getPropertyAsJSSafeString( PROPERTY_ONPASTE ) + "; if (this.value.length > "  + getPropertyAsInt( PROPERTY_MAXLENGTH ) + ") { event.returnValue = false; }' " );
				out.write( " onkeypress='" + getPropertyAsJSSafeString( PROPERTY_ONKEYPRESS ) + "; if (this.value.length > "  + getPropertyAsInt( PROPERTY_MAXLENGTH ) + ") { event.returnValue = false; }' " );
				out.write( " onkeydown='" + getPropertyAsJSSafeString( PROPERTY_ONKEYDOWN ) + ( getPropertyAsBoolean( PROPERTY_ONENTER_SUBMIT ) ? " if (getEvent().keyCode==13) { submitForm(); } " : "" ) + "' " );
				out.write( " rows=" + m_nRows );
				out.write( " cols=" + m_nCols );
				out.write( " name='" + computeAbsolutePath( PROPERTY_VALUE ) + "' " );
			
				// The value is written into the markup only when in main; otherwise the
				// `setEltValue` script below supplies it, escaped for JavaScript.
				if( isInMain )
					out.write( " value='" + StringUtils.escapeForHTML( getPropertyAsString( PROPERTY_VALUE ) ) + "' " );
		
				out.write( ">" );
				
				if( isInMain )
				{
					out.write( StringUtils.escapeForHTML( getPropertyAsString( PROPERTY_VALUE ) ) );
				}

				out.write("</textarea>\n");
			}
			else	
			{
				out.write("<input class=\"form\" type=text id=\"" + m_sId+'"');
				out.write( ( getPropertyAsBoolean( PROPERTY_ENABLED ) ? "" : "readonly" ) + ' ' );
				out.write( getPropertyAsString( PROPERTY_EXTRA ) + ' ' );

				// Empty handlers are omitted from the text box, while onkeydown is always written
				// because it may carry the submit-on-Enter check.
				String str = getPropertyAsJSSafeString( PROPERTY_ONFOCUS );
				if( !"".equals(str) )
					out.write( " onfocus='" + str + "' " );
				str = getPropertyAsJSSafeString( PROPERTY_ONCHANGE );
				if( !"".equals(str) )		
					out.write( " onchange='" +  str  + "' " );
				str = getPropertyAsJSSafeString( PROPERTY_ONKEYPRESS );
				if( !"".equals(str) )
					out.write( " onkeypress='" + str + "' " );
				str = getPropertyAsJSSafeString( PROPERTY_ONPASTE );
				if( !"".equals(str) )
					out.write( " onpaste='" + str + "' " );
				
				out.write( " onkeydown='" + getPropertyAsJSSafeString( PROPERTY_ONKEYDOWN ) + ( getPropertyAsBoolean( PROPERTY_ONENTER_SUBMIT ) ? " if (getEvent().keyCode==13) { submitForm(); } " : "" ) + "' " );
				
				out.write( " size=" + getProperty( PROPERTY_SIZE ) + ' ' );
				out.write( " maxlength=" + getProperty( PROPERTY_MAXLENGTH ) + ' ' );
				out.write( " name='" + computeAbsolutePath( PROPERTY_VALUE ) + "' " );
	
				if( isInMain )
					out.write( " value='" + StringUtils.escapeForHTML( getPropertyAsString( PROPERTY_VALUE ) ) + "' " );
		
				out.write(">\n");
			}
		}
		else
		{
			out.write( StringUtils.escapeForHTML( getPropertyAsString( PROPERTY_VALUE ) ) );		
		}
		
		String script = "";
		
		if( !isInMain )
		{
			script += 
				"setEltValue(" 
				+ "'" + computeAbsolutePath( PROPERTY_VALUE ) + "'" + ", "
				+ "'value', "
				+ "'" + StringUtils.escapeForJS( getPropertyAsString( PROPERTY_VALUE ) ) + "');\n";
		}
		
		// The shortcut targets the element by `m_sId` and gives it focus.
		if( getProperty( PROPERTY_ACCESSKEY) != null )	//add the accesskey wrapper
			script += "registerShortcut(\"" + getProperty( PROPERTY_ACCESSKEY ) + "\", \"" + m_sId + "\", \"focus\");";
		// The script wrapper is written only when at least one of the two script parts was added.
		if( !"".equals(script ) )
		{
			out.write( "<span refresh='true'><script>" );
			
			out.write( script );
			
			out.write( "</script></span>\n" );
		}
	}
}
