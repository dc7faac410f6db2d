/*
 * Renders an HTML checkbox paired with a hidden input named by the absolute path of the checked
 * property. _init sets the defaults, and any property change invalidates the widget so it is drawn
 * again. In the page, clicking the checkbox copies its state into the hidden input, and a change
 * to the hidden input copies its value back into the checkbox. A refreshable script sets both
 * elements from the current properties each time the widget renders.
 */
package quaneza.widgets;

import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import cyvalor.common.EntryNode;

import quaneza.interfaces.IWidget;

public class CheckBoxWidget extends AbstractWidget
{
	private static Logger logger = Logger . getLogger ( CheckBoxWidget . class . getName () );
	
	/**
	 * Boolean value
	 */
	public final static IPropertyName PROPERTY_VISIBLE = new PropertyName ( "visible" );
	
	/**
	 * Extra properties to be used on the <... entry
	 */
	public final static IPropertyName PROPERTY_EXTRA = new PropertyName ( "extra" );

	/**
	 * JS code to be executed on click
	 */
	public final static IPropertyName PROPERTY_ONCLICK = new PropertyName ( "onclick" );

	/**
	 * Is checkbox checked or not
	 */
	public final static IPropertyName PROPERTY_CHECKED = new PropertyName ( "checked" );

	/**
	 * Is checkbox enabled (or read ony)
	 */
	public final static IPropertyName PROPERTY_ENABLED = new PropertyName ( "enabled" );

	/**
	 * Tooltip
	 */
	public final static IPropertyName PROPERTY_TOOLTIP = new PropertyName ( "toolTip" );

	/**
	 * Access key
	 */
	public final static IPropertyName PROPERTY_ACCESSKEY = new PropertyName ( "accesskey" );

	/**
	 * Entry node used to build the active element name
	 */
	public final static IPropertyName PROPERTY_ENTRY_NODE = new PropertyName ( "entryNode" );


	
	/**
	 * Defaults are unchecked, enabled and visible, with empty access key, extra, onclick and
	 * tooltip strings.
	 */
	@Override
	protected void _init () throws Exception
	{
		setProperty ( PROPERTY_ACCESSKEY, "" );
		setProperty ( PROPERTY_CHECKED, false);
		setProperty ( PROPERTY_EXTRA, "" );
		setProperty ( PROPERTY_ONCLICK, "" );
		setProperty ( PROPERTY_ENABLED, true );
		setProperty ( PROPERTY_TOOLTIP, "" );
		setProperty ( PROPERTY_VISIBLE, true );
	}
	
	/**
	 * Any change, whatever its name, value or flag, marks the widget for re-rendering.
	 */
	@Override
	protected void _setProperty ( IPropertyName name,
			Object value,
			ISetPropertyFlag flag) throws Exception
			{
		invalidate ();
			}
	
	private String m_sId;
	
	private final void initFields()
	{
		// For example, a hash code of 12345 gives "checkbox_12345". The scripts below use this id
		// to find the checkbox.
		m_sId = "checkbox_" + hashCode ();
	}
	
	public CheckBoxWidget()
	{
		initFields();
	}
	
	/**
	 * Renders the input element
	 */
	@Override
	protected void _render(Writer w) throws Exception 
	{
		// An invisible widget writes nothing at all, including no tooltip wrapper and no shortcut.
		if(!getPropertyAsBoolean(PROPERTY_VISIBLE))
			return;
		
		// Will we add tooltip
		String sTooltip = getPropertyAsString ( PROPERTY_TOOLTIP );
		String sAccessKey = getPropertyAsString ( PROPERTY_ACCESSKEY );
		
		// The escaped tooltip wraps the whole control in a map element, which the same test closes
		// after the table.
		if ( ! sTooltip . equals ( "" ) )
			w . write("<map title=\"" + StringUtils.escapeForHTML(sTooltip) + "\">");
		
		boolean bChecked = getPropertyAsBoolean(PROPERTY_CHECKED);

		EntryNode entryNode = (EntryNode)getProperty(PROPERTY_ENTRY_NODE);
		// The onclick handler stores this name on g_rend.
		String sActiveElementName = buildEntryNodeId(entryNode, m_sId);
	  
		// hidden input carrying the checked state
		w.write("<table border=0 cellspacing=0 cellpadding=0><tr><td>");
		    
		w.write("<input type='hidden' ");
		w.write(" name='" + computeAbsolutePath(PROPERTY_CHECKED) + "' ");
		// The value is compared as a string, so only "true" checks the box and any other value
		// unchecks it.
		w.write(" onchange='getElement(\"" + m_sId + "\")" + ".checked = (\"true\" == \"\" + this.value)' ");
		w.write(">");
		    
		w.write("<input type=checkbox ");
		w.write(" id='" + m_sId + "' ");
		w.write(getPropertyAsString(PROPERTY_EXTRA) + ' ');

		// Order in the handler: record the active element, copy the checkbox state into the hidden
		// input, then run the caller's JS-safe onclick code.
		w.write(" onclick='g_rend.m_sActiveElementName = \"" + sActiveElementName + "\"; getElement(\"" + computeAbsolutePath(PROPERTY_CHECKED) + "\").value = this.checked; " + getPropertyAsJSSafeString(PROPERTY_ONCLICK) + "' ");
		w.write(">");

		w.write("<span refresh='true'><script>");
		// Both the hidden value and the visible checked state come from the same property, so they
		// start in agreement.
		w.write("setEltValue('" + computeAbsolutePath(PROPERTY_CHECKED) + "', 'value', " + getPropertyAsString(PROPERTY_CHECKED) + ");");
		w.write("setEltValue('" + m_sId + "', 'checked', " + getPropertyAsString(PROPERTY_CHECKED) + ");");
		// The disabled attribute is the inverse of the enabled property.
		w.write("setEltValue('" + m_sId + "', 'disabled', " + (!getPropertyAsBoolean(PROPERTY_ENABLED)) + ");");
		w.write("</script></span>");
		    
		w.write("</td></tr></table>");

		
		if ( ! sTooltip . equals ( "" ) )
			w . write("</map>");
		
		// If button is both visible and enabled, then register its shortcut (but only if access key is present)
		if ( getPropertyAsBoolean ( PROPERTY_ENABLED ) && ! sAccessKey . equals ( "" ) )
		{
			// The shortcut toggles the checkbox and then calls its onclick, so the hidden input is
			// updated just as on a real click.
			w . write ("<span refresh='true'><script>" );
			w.write("registerShortcut(\"" + sAccessKey + "\", null, \"getElement('" + m_sId + "').checked = !getElement('" + m_sId + "').checked; getElement('" + m_sId + "').onclick();\");");
        w . write ( "</script></span>" );
		}
	}
}
