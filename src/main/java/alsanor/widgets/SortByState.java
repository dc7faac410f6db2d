/*
 * Shows one image button that brings the work list entries of a chosen state to the front. The
 * button offers six state codes with labels and starts with DB_SYNC selected. A click is reported
 * asynchronously to _onchange, which passes the selected code to the work list holder's
 * moveToFront. The work list size is pulled from the holder and sets visibility, so the button
 * shows only when there is more than one entry.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.LinkedHashMap;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ImageButtonWidget;

public class SortByState extends AbstractWidget {

	private static Logger logger = Logger.getLogger( SortByState.class.getName() );

	public static final IPropertyName PROPERTY_VISIBLE = new PropertyName( "visible" );
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName( "enabled" );
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName( "workListHolder" );
	public static final IPropertyName PROPERTY_WORKLIST_SIZE = new PropertyName( "workListSize" );

	public static final IWidgetName WIDGET_WSORTBYSTATEBUTTON = new WidgetName( "wSortByStateButton", "SSB", "rendering/ImageButtonWidget" );

	/**
	 * Null until the owner assigns it, and clicks are ignored while it is null.
	 */
	private WorkListHolder m_wWorkListHolder;

	private ImageButtonWidget wSortByStateButton;

	protected void _init() throws AustinException {

		// init
		wSortByStateButton = (ImageButtonWidget)buildWidget( WIDGET_WSORTBYSTATEBUTTON );
		// The underlined "o" in the label matches the access key "O" set below.
		wSortByStateButton.setProperty( ImageButtonWidget.PROPERTY_LABEL, "<b>Bring to T<u>o</u>p</b>" );
		wSortByStateButton.setProperty( ImageButtonWidget.PROPERTY_TOOLTIP, "Bring To T[o]p" );
		wSortByStateButton.setProperty( ImageButtonWidget.PROPERTY_FONTSIZE, "8pt" );
		wSortByStateButton.setProperty( ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc" );
		wSortByStateButton.setProperty( ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc" );
		wSortByStateButton.setProperty( ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc" );
		wSortByStateButton.setProperty( ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc" );
		wSortByStateButton.setProperty( IActionWidget.PROPERTY_ACCESSKEY, "O" );
		// Click notifications for the button come back through _onchange.
		wSortByStateButton.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );

		// An ordered map keeps the options in this order; its keys are the state codes later
		// passed to moveToFront.
		LinkedHashMap options = new LinkedHashMap();
		options.put( "FAILED", "Failed" );
		options.put( "DIRTY", "Modified" );
		options.put( "NEW", "New" );
		options.put( "DB_SYNC", "Non-modified" );
		options.put( "PROCESSING", "Processing" );
		options.put( "SELECTED", "Selected" );
		wSortByStateButton.setProperty( IActionWidget.PROPERTY_OPTIONS, options );
		wSortByStateButton.setProperty( IActionWidget.PROPERTY_SELECTED_VALUE, "DB_SYNC" );

		pullPropertyFromWidget( PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE );

		setProperty( PROPERTY_VISIBLE, true );
		setProperty( PROPERTY_ENABLED, true );
		// Sets the holder explicitly to null, so no move happens until the owner supplies one.
		setProperty( PROPERTY_WORKLIST_HOLDER, null );

	}

	protected void _setProperty( IPropertyName propName, Object propValue, ISetPropertyFlag flag ) throws Exception {

		if ( propName.equals( PROPERTY_WORKLIST_HOLDER ) )
			m_wWorkListHolder = (WorkListHolder)propValue;

		else if ( propName.equals( PROPERTY_ENABLED ) ) {

			// Forwards the enabled flag to the button.
			wSortByStateButton.setProperty( PROPERTY_ENABLED, propValue );
			wSortByStateButton.setProperty( PROPERTY_ENABLED, propValue );

		}else if ( propName.equals( PROPERTY_WORKLIST_SIZE ) ) {

			// A size of 1 gives "false" and a size of 2 gives "true"; the visible property then
			// calls invalidate for a redraw.
			final int workListSize = extractInt( propValue );

			// only visible when there is more than one entry to sort
			setProperty( PROPERTY_VISIBLE, ( new StringBuffer() ).append( ( workListSize > 1 ) ).toString() );

		}else if ( propName.equals( PROPERTY_VISIBLE ) ) {

			invalidate();

		}

	}

	protected void _onchange( String propName ) throws AustinException {

		// Converts the full path of the changed property to a name relative to the button, so it
		// can be compared with CLICKED.
		IPropertyName relativeName = wSortByStateButton.computeRelativePath( propName );

		if ( relativeName.equals( IActionWidget.PROPERTY_CLICKED ) && ( m_wWorkListHolder != null ) ) {

			// move to top by state
			m_wWorkListHolder.moveToFront( wSortByStateButton.getPropertyAsString( IActionWidget.PROPERTY_SELECTED_VALUE ) );

		}

	}

	protected void _render( Writer out ) throws Exception {

		// Nothing is written while hidden.
		if ( !getPropertyAsBoolean( PROPERTY_VISIBLE ) )
			return;

		wSortByStateButton.render( out, this );

	}

}
