package quaneza.widgets;

import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class DetachableWidget extends AbstractWidget
{
	private static Logger logger = Logger . getLogger ( CheckBoxWidget . class . getName () );

	/**
	 * Width of popup window - in pixels, not percentage
	 */
	public final static IPropertyName PROPERTY_WIDTH = new PropertyName ( "width" );
	
	/**
	 * Height of popup window - in pixels, not percentage
	 */
	public final static IPropertyName PROPERTY_HEIGHT = new PropertyName( "height" );
	
	/**
	 * Extra properties to be used on the popup window
	 */
	public final static IPropertyName PROPERTY_EXTRA = new PropertyName ( "extra" );

	/**
	 * Boolean value. If true, widget is displayed in a popup window (otherwise it is displayed in place).
	 */
	public final static IPropertyName PROPERTY_DETACHED = new PropertyName ( "detached" );
	
	/**
	 * Top position of popup window (in pixels)
	 */
	public final static IPropertyName PROPERTY_TOP = new PropertyName ( "top" );
	
	/**
	 * Left position of popup window (in pixels)
	 */
	public final static IPropertyName PROPERTY_LEFT = new PropertyName ( "left" );
	
	/**
	 * The widget that will trigger the popup window.
	 */
	public final static IPropertyName PROPERTY_DETACH_BUTTON = new PropertyName ( "triggerWidget" );
	
	/**
	 * The widget that will be shown in the detachable popup window.
	 */
	public final static IPropertyName PROPERTY_CONTENT = new PropertyName ( "contentWidget" );
	
	@Override
	protected void _init () throws Exception
	{
		// Popup size defaults, in pixels.
		setProperty ( PROPERTY_WIDTH, "1000" );
		setProperty ( PROPERTY_HEIGHT, "740" );
		setProperty ( PROPERTY_EXTRA, "resizable=yes, scrollbars=yes" );
		setProperty ( PROPERTY_DETACHED, false );
	}
	
	@Override
	protected void _setProperty ( IPropertyName name,
			Object value,
			ISetPropertyFlag flag) throws Exception
			{
		if ( name . equals ( PROPERTY_DETACH_BUTTON ) )
		{
			// The trigger must be an IActionWidget; this widget listens for changes to its clicked
			// property, which arrive in _onchange.
			wDetachButton = ( IActionWidget ) value;
			wDetachButton . addAsyncListenerForProperty ( this, IActionWidget . PROPERTY_CLICKED );
		}
		else if ( name . equals ( PROPERTY_CONTENT ) )
		{
			wContent = ( IWidget ) value;
		}
		invalidate ();
			}
	
	@Override
	protected void _onchange(String thePropertyPath) throws Exception
	{
		// wDetachButton must be set before any change arrives; only its clicked path triggers a
		// detach.
		if ( thePropertyPath . equals ( wDetachButton . computeAbsolutePath ( "clicked" ) ) )
		{
			detach ();
		}
	}
	
	/**
	 * Bring the popup in the client window,
	 * and update the state of the element (DETACHED)
	 */
	protected void detach()
	{
		// The next render shows the placeholder in place and opens the popup once.
		setProperty ( PROPERTY_DETACHED, true );
		m_bBringPopup = true;
		invalidate ();
	}
	
	protected boolean m_bBringPopup;
	
protected IActionWidget wDetachButton;
protected IWidget wContent;


private final void initFields() {
m_bBringPopup = false;
}

public DetachableWidget() {
initFields();
}

	
	
	@Override
	protected void _render(Writer w) throws Exception
	{
		// When not detached, both the trigger and the content must be set before rendering, or
		// this throws a NullPointerException.
		if ( getPropertyAsBoolean ( PROPERTY_DETACHED ) )
		{
			w . write ( "[Detached]" );
		}
		else
		{
			w . write ( "<table border=0 width=100% cellspacing=0 cellpadding=0><tr><td align=right>" );
			wDetachButton . render ( w, this );
			w . write ( "</td></tr>" );
			w . write ( "<tr><td>" );
			wContent . render ( w, this );
			w . write ( "</td></tr>" );
			w . write ( "</table>" );
		}
		
		if ( m_bBringPopup )
		{
			String sWidgetType = m_rend . getTopWidget () . getWidgetType ();
			String sWidgetName = m_rend . getTopWidget () . getWidgetPath ();
			String sSubWidgetName = wContent . getWidgetPath ();
			w . write ( "<script>\n" );
			// This centers the popup, e.g. a height of 740 on a 1080-pixel screen gives t = 540 -
			// 370 = 170.
			w . write ( "var t = (((screen.height)/2)-((" + getProperty ( PROPERTY_HEIGHT ) + ")/2));\n" );
			w . write ( "var l = (((screen.width)/2)-((" + getProperty ( PROPERTY_WIDTH ) + ")/2));\n" );
			
			// The URL names the top widget and the content path, so the popup page can render just
			// the content.
			w . write ( "var w = openTrigoPopupWin(\"" + Tools . getURL ( m_ctx, ResourceList . PAGE_OBJ_RENDERER ) + "?type=" + sWidgetType + "&name=" + sWidgetName + "&subwidgetpath=" + sSubWidgetName + "&detachable=true\", \"" + getProperty ( PROPERTY_HEIGHT )+ "\", \"" + getProperty ( PROPERTY_WIDTH ) + "\", t, l);\n" );
			w . write ( "</script>\n" );
		
			// Cleared so the popup opens only on the render right after detach().
			m_bBringPopup = false;
		}
	}
	
}
