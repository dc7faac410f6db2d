/*
 * Renders one work entry's status as a three-cell HTML table holding a state icon, a lock icon and
 * a details widget. A work entry holder arrives through a property. The entry state, the work list
 * holder and that list's refresh flag are pulled in a chain from it, so a state change or a
 * refresh leads to an update or a redraw. Each state change, and each non-null holder assignment,
 * re-checks locks for the entry. A failed-validation state also copies the entry's validation
 * errors into the status icon's alternate text. Nothing is written while the visible property is
 * false.
 */
package alsanor.widgets;

import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.WorkEntryStateEnum;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.List;

import norvano.common.LockInfo;

import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IWorkEntry;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

public class SingleEntryStateDisplay extends AbstractWidget {

	/**
	 * Shared by all instances; records exceptions thrown while checking locks.
	 */
	private static Logger logger = Logger.getLogger( SingleEntryStateDisplay.class.getName() );

	/**
	 * Public so the owner can assign the holder; the state and work list holder properties are
	 * pulled through it.
	 */
	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName( "workEntryHolder" );
	private static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName( "workListHolder" );
	private static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName( "workEntryState" );
	private static final IPropertyName PROPERTY_VISIBLE = new PropertyName( "visible" );
	private static final IPropertyName PROPERTY_REFRESH_CALLED = new PropertyName( "refreshCalled" );

	public static final IWidgetName WIDGET_WENTRYSTATUSICON = new WidgetName( "wEntryStatusIcon", "ESI", "content/EntryStatusIcon" );
	public static final IWidgetName WIDGET_WLOCKSTATUSICON = new WidgetName( "wLockStatusIcon", "LSI", "content/LockStatusIcon" );
	public static final IWidgetName WIDGET_WENTRYDETAILSWIDGET = new WidgetName( "wEntryDetailsWidget", "EDW", "content/EntryDetailsWidget" );

	/**
	 * Holder from the last assignment of the holder property; null until then, and while it is
	 * null a state change only updates the status icon.
	 */
	private WorkEntryHolder m_wWorkEntryHolder;

	private EntryStatusIcon wEntryStatusIcon;
	private LockStatusIcon wLockStatusIcon;
	private EntryDetailsWidget wEntryDetailsWidget;

	public EntryStatusIcon getEntryStatusIcon() {
		return wEntryStatusIcon;
	}

	/**
	 * The child widgets are built first because _setProperty forwards values to them, and the
	 * setProperty calls below already run through it.
	 */
	protected void _init() throws Exception {

		// add widgets
		wEntryStatusIcon = (EntryStatusIcon)buildWidget( WIDGET_WENTRYSTATUSICON );
		wLockStatusIcon = (LockStatusIcon)buildWidget( WIDGET_WLOCKSTATUSICON );
		wEntryDetailsWidget = (EntryDetailsWidget)buildWidget( WIDGET_WENTRYDETAILSWIDGET );

		// properties of this widget
		setProperty( PROPERTY_WORKENTRY_STATE, WorkEntryStateEnum.DB_SYNC_ENUM.db );
		setProperty( PROPERTY_VISIBLE, true );

		// pull properties
		pullPropertyFromWidget( PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE );
		pullPropertyFromWidget( PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER );
		pullPropertyFromWidget( PROPERTY_REFRESH_CALLED, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_REFRESH_CALLED );

	}

	protected void _setProperty( IPropertyName propName, Object propValue, ISetPropertyFlag flag ) throws Exception {

		if ( propName.equals( PROPERTY_WORKENTRY_STATE ) ) {

			// pass workentrystate to entrystatusicon
			wEntryStatusIcon.setProperty( EntryStatusIcon.PROPERTY_STATE, propValue );

			if ( m_wWorkEntryHolder != null ) {

				// add validation errors
				if ( WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db.equals( propValue ) )
					handleValidationError();

				// check for locks
				handleLockingError();

			}

		}else if ( propName.equals( PROPERTY_WORKENTRY_HOLDER ) ) {

			m_wWorkEntryHolder = (WorkEntryHolder)propValue;

			if ( m_wWorkEntryHolder != null ) {

				// check for locks
				handleLockingError();

				// control the visibility of this widget
				setProperty( PROPERTY_VISIBLE, ( new StringBuffer() ).append( ( m_wWorkEntryHolder != null ) ).toString() );

				wEntryDetailsWidget.setProperty( EntryDetailsWidget.PROPERTY_WORKENTRY_HOLDER, propValue );

			}

		}else if ( propName.equals( PROPERTY_VISIBLE ) ) {

			// Visibility and refresh changes only mark the widget for redraw; the output itself is
			// built in _render.
			invalidate();

		}else if ( propName.equals( PROPERTY_REFRESH_CALLED ) ) {

			invalidate();

		}

	}

	protected void _render( Writer out ) throws Exception {

		// Hidden widgets write nothing, not even the empty table.
		if ( !getPropertyAsBoolean( PROPERTY_VISIBLE ) )
			return;

		out.write( "<table border=0 cellspacing=0 cellpadding=0><tr><td>" );

		wEntryStatusIcon.render( out, this );

		out.write( "</td><td>&nbsp;</td><td>" );

		wLockStatusIcon.render( out, this );

		out.write( "</td><td>&nbsp;</td><td>" );

		wEntryDetailsWidget.render( out, this );

		out.write( "</td></tr></table>" );

	}

	/**
	 * Joins the entry's validation errors with ", ", so errors "A" and "B" give "A, B". The text
	 * is escaped for JavaScript and then for HTML, and it is forced onto the status icon only when
	 * non-empty.
	 */
	private final void handleValidationError() throws Exception {

		List validationErrs = m_wWorkEntryHolder.getWorkEntry().getValidationErrs();
		if ( validationErrs == null )
			return;

		StringBuffer text = new StringBuffer();
		boolean first = true;

		for ( ValidationError validationErr : (List<ValidationError>)validationErrs ) {
			if ( !first ) text.append( ", " );
			text.append( validationErr.toString( m_ctx ) );
			first = false;
		}

		final String errMsg = StringUtils.escapeForJS( text.toString() );

		if ( !errMsg.equals( "" ) )
			wEntryStatusIcon.setProperty( EntryStatusIcon.PROPERTY_ERROR_ALT, StringUtils.escapeForHTML( errMsg ), IWidget.FORCE );

	}

	/**
	 * Checks locks for an insert when the entry is marked new, and for an update otherwise.
	 * Returns early when the work entry has no entry.
	 */
	private final void handleLockingError() throws Exception {

		IWorkEntry workEntry = m_wWorkEntryHolder.getWorkEntry();
		IEntry entry = workEntry.getEntry();
		if ( entry == null )
			return;

		DatabaseActionEnum dae;
		if ( workEntry.isMarkedNew() ) {
			// insert lock
			dae = DatabaseActionEnum.INSERT_ENUM;
		}else{
			// update locks
			dae = DatabaseActionEnum.UPDATE_ENUM;
		}

		// An exception is logged and leaves locks null, which the next branch reports as an error.
		List locks = null;
		try {
			locks = entry.checkLocksFor( dae );
		}catch ( Exception e ) {
			logger.error( "Error in obtaining locks", e );
		}
		// A null result shows LOCKED with a fixed error text, the same state as a real conflict.
		if ( locks == null ) {

			// set status
			wLockStatusIcon.setProperty( LockStatusIcon.PROPERTY_STATE, "LOCKED" );
			wLockStatusIcon.setProperty( LockStatusIcon.PROPERTY_ERROR_ALT, "Error in obtaining Lock", IWidget.FORCE );

		}else if ( locks.size() > 0 ) {

			// attempt to obtain the lock failed

			// set status
			wLockStatusIcon.setProperty( LockStatusIcon.PROPERTY_STATE, "LOCKED" );

			// add all locks as error
			StringBuffer lockErrMsg = new StringBuffer();

			// Each lock's text is followed by ", ", so locks L1 and L2 give "L1, L2, ".
			for ( LockInfo lock : (List<LockInfo>)locks ) {
				lockErrMsg.append( lock.toString( m_ctx ) );
				lockErrMsg.append( ", " );
			}

			// set error
			wLockStatusIcon.setProperty( LockStatusIcon.PROPERTY_ERROR_ALT, lockErrMsg.toString(), IWidget.FORCE );

		}else {

			// attempt to obtain the lock was successful
			wLockStatusIcon.setProperty( LockStatusIcon.PROPERTY_STATE, "UNLOCKED" );

		}

	}

}
