package quaneza.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

/*
 * Button in the form of a little arrow to expand or collapse other things.
 * 
 * There are two arrows : expanded and collapsed.  Updates it's "expanded" property each
 * time it is clicked.
 * 
 * You should insert this button "somewhere", and then go listen elsewhere for changes
 * in it's expanded property.  You can use the expanded property to enable/disable/hide
 * a dropdown if you want :)
 * 
 *
 */
public class ExpandCollapseButton extends AbstractWidget
{	
	/**
	 * "expanded" -> Boolean, see {@link ExpandCollapseButton}
	 */
	public static final IWidget.IPropertyName PROPERTY_EXPANDED = new IWidget.PropertyName( "expanded" );
	
	/**
	 * "labelColorOut" -> String
	 */
	public static final IWidget.IPropertyName PROPERTY_LABELCOLOR_OUT = new IWidget.PropertyName( "labelColorOut" );
	
	/**
	 * "labelColorOver" -> String
	 */
	public static final IWidget.IPropertyName PROPERTY_LABELCOLOR_OVER = new IWidget.PropertyName( "labelColorOver" );
	
	/**
	 * Button
	 */
	public static final IWidget.IWidgetName WIDGET_EXPANDBUTTON = new IWidget.WidgetName( "wExpandButton", "EBT", "rendering/PostbackWidget" );

	/**
	 * Expand label
	 */
	private static final String m_sExpand = "<span style=\"font-family:webdings;\">&#x36;</span>";
	
	/**
	 * Collapse label
	 */
	private static final String m_sCollapse = "<span style=\"font-family:webdings;\">&#x35;</span>";
	
	/**
	 * Arrow button
	 */
	private PostbackWidget wExpandButton;
	
	/**
	 * Whether we're expanded (or collapsed)		
	 */
	private boolean m_bExpanded;
	
	protected void _init() throws Exception
	{
		// create arrow button
		wExpandButton = (PostbackWidget)buildWidget( WIDGET_EXPANDBUTTON );
		// Clicks on the child button come back through _onchange.
		wExpandButton.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );
		
		// default at start : collapsed
		setProperty( PROPERTY_EXPANDED, false );
	}
	
	protected void _setProperty
	( 	IWidget.IPropertyName propertyName, 
		Object value,
		IWidget.ISetPropertyFlag setPropertyFlag
	)
	throws Exception
	{
		if ( propertyName.equals( PROPERTY_EXPANDED ) )
		{
			// The value may arrive as a Boolean or as the string "true"/"false", which _onchange
			// passes.
			m_bExpanded = extractBoolean( value );
			// The label shows the action a click will take: collapse when expanded, expand when
			// collapsed.
			wExpandButton.setProperty
			(	PostbackWidget.PROPERTY_LABEL, m_bExpanded ? m_sCollapse : m_sExpand
			);
			invalidate();
		}
		else if ( propertyName.equals( PROPERTY_LABELCOLOR_OUT ) )
		{
			// Colour properties are passed straight through to the child button without checks.
			wExpandButton.setProperty
			(	PostbackWidget.PROPERTY_LABELCOLOR_OUT, value
			);
			invalidate();
		}
		else if ( propertyName.equals( PROPERTY_LABELCOLOR_OVER ) )
		{
			wExpandButton.setProperty
			(	PostbackWidget.PROPERTY_LABELCOLOR_OVER, value
			);
			invalidate();
		}
	}
	
	protected void _onchange( String propertyName ) throws Exception
	{
		// expandbutton property changed
		if ( wExpandButton.computeRelativePath( propertyName ).equals( IActionWidget.PROPERTY_CLICKED ) )
			setProperty( PROPERTY_EXPANDED, "" + !m_bExpanded );
	}
	
	protected void _render( Writer writer )		
	throws Exception
	{
		// All output comes from the child button, rendered with this widget as its parent.
		wExpandButton.render( writer, this );
	}
	
	private final void initFields()
	{
		wExpandButton = null;
		m_bExpanded = false;
		
	}
	
	public ExpandCollapseButton( )
	{
		this.initFields();
	}
	
	private static Logger logger = Logger.getLogger( ExpandCollapseButton.class.getName() );
}
