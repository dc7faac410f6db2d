/*
 * Base class for widgets that keep a string-keyed property map, render themselves as HTML into a
 * Writer and keep properties in step with other widgets. The final methods init, onchange,
 * renderForType, render and setProperty wrap the protected underscore hooks. When a hook throws,
 * the throwable is logged and recorded; after that, onchange, setProperty and renderForType do
 * nothing, and render writes an error table. Pull links copy a remote value into a local property
 * when an onchange path matches. Push links copy a local value out when setProperty sees a change.
 * Widgets and listeners are looked up through the renderer's widgets manager by absolute path.
 */
package quaneza.widgets;

import austin.context.AustinContext;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import cyvalor.common.EntryNode;

import quaneza.interfaces.IRenderer;
import quaneza.interfaces.IWidget;

public
abstract class AbstractWidget
implements IWidget
{

  private static
  final boolean B_DEBUG = false;

  /**
   * True when the configured depth parses to 0 or more; -1 is the fallback passed to checkInt, so
   * a missing or unparseable setting turns render profiling off.
   */
  private static
  final boolean COLLECT_PROFILING_INFO = StringUtils.checkInt( Configuration.getValue( "profiling_info_collection_depth" ), -1 ) >= 0;


  /**
   * Assigned once in the static block at the end of the class.
   */
  private static  Logger logger;

  protected  boolean   m_bFailed;
  protected  Throwable  m_tFailure;
  protected  AustinContext      m_ctx;
  protected  IRenderer         m_rend;
  protected  String   m_sWidgetPath;
  protected  String   m_sWidgetType;
  protected  String   m_sWidgetDesc;
  /**
   * Property values keyed by the plain property name string, not by IPropertyName.
   */
  protected  HashMap m_hmProperties;
  protected  boolean  m_bInvalidated;
  protected  boolean  m_bWrapInSpan;
  /**
   * Rebuilt on each render: it is cleared before _render, and each child appends itself after it
   * renders successfully with this widget as its parent.
   */
  protected  ArrayList   m_alChildrenWidgets;

  /**
   * Key is either an IWidget or the String name of a local property that holds a widget; value
   * maps a remote property name to the local IPropertyName that receives it.
   */
  protected  HashMap m_hmWidgetsPulledFrom;
  /**
   * Key is a destination widget or the name of a local property holding one; value maps a local
   * property name to the remote IPropertyName.
   */
  protected  HashMap m_hmWidgetsPushedTo;
  /**
   * Reverse index of push links: a local property name maps to a map of destination key to remote
   * IPropertyName, so setPropertyPush can find every target of one property.
   */
  protected  HashMap m_hmPropertiesPushed;

  /**
   * Each instance takes the next value of the static counter, starting at 0.
   */
  private int sequence;
  private static int sequenceCounter;


  public
  void finalize()
  {
  }


  /**
   * Context, renderer and path are stored before _init so the hook can use them. A throwable from
   * _init marks the widget failed instead of propagating.
   */
  public final
  void init( AustinContext ctx,
        IRenderer   rend,
        String   sPath )
  {
    m_sWidgetPath = sPath;
    m_ctx = ctx;
    m_rend = rend;

    try {
      _init();
    }
    catch( Throwable t ) {
      error( "      [init] " + m_sWidgetPath, t );
      recordFailure( t );
      System.out.println("t is ["+t+']');
    }
  }


  /**
   * onchangePull runs before the subclass hook, so pulled local properties already hold the remote
   * values when _onchange sees the change.
   */
  public final
  void onchange( String sPath )
  {
    if( hasFailed() ) {
      // do nothing ?!
    }
    else
    {
      // isRightWidget returns false, so the perf-log iteration here and its matching end are
      // skipped.
      if( isRightWidget() )
      {
        m_ctx.getPerfLog().beginIteration( "AbstractWidget::onchange::type=" + m_sWidgetType );
      }

      try
      {
        onchangePull( sPath );
        _onchange( sPath );
      }
      catch( Throwable t )
      {
        error( "      [onchange] " + m_sWidgetPath, t );
        recordFailure( t );
      }
      finally
      {
        if( isRightWidget() )
        {
          m_ctx.getPerfLog().endIteration( "AbstractWidget::onchange::type=" + m_sWidgetType );
        }
      }
    }
  }



  public final
  void renderForType( Writer out )
  {
    if( hasFailed() ) {
      // do nothing ?!
    }
    else
    {
      try {

        // 1. We are going to hold the rendering for Type in a local buffer.
        StringWriter buffWriter = new StringWriter();
        _renderForType( buffWriter );
        String sRenderedBuffer = buffWriter.toString();

        // 2. We write to the actual output ONLY if it's useful.
        if( sRenderedBuffer.length() > 0 ) {
          // For example, a type of back gives id '/__renderForType/back'; the type is escaped
          // because it goes inside a quoted attribute.
          out.write( "<span id='/__renderForType/" + escapeHtml( m_sWidgetType ) + "'>" );
          out.write( sRenderedBuffer );
          out.write( "</span>" );
        }
      }
      catch( Throwable t )
      {
        error( "      [renderForType] " + m_sWidgetPath, t );
        recordFailure( t );
      }
    }
  }


  /**
   * A failed widget writes a table with its path and escaped stack trace. Otherwise it renders
   * through _render inside an optional span whose id is getSpanId, then registers with parent. A
   * throw during _render records the failure and calls render again, which takes the failure
   * branch.
   */
  public final
  void render( Writer out,
        IWidget parent )
  {
    if( hasFailed() )
    {
      // Sometimes we have no exception, just failure
      String sMsg = ( m_tFailure == null )
                    ? "No Stack Trace Available"
                    : StringUtils.replaceString( escapeHtml( Logger.getStackTrace( m_tFailure ) ), "\n", "<br>" );

      try {
        out.write( "<span id='" + escapeHtml( getSpanId() ) + "'>" );
        out.write( "<table border=1 height='100%' width='100%'>" );
        out.write( "<tr><td>" ); out.write( "WIDGET [" + escapeHtml( m_sWidgetPath ) + "] THREW AN EXCEPTION" ); out.write( "</td></tr>" );
        out.write( "<tr><td>" ); out.write( sMsg ); out.write( "</td></tr>" );
        out.write( "</table>" );
        out.write( "</span>" );
      }
      catch( IOException e ) {
        error( "      [render-reporting failure] " + m_sWidgetPath, e );
      }
    }
    else {
      if( COLLECT_PROFILING_INFO )
      {
        m_ctx.getPerfLog().beginIteration( "AbstractWidget::render::type=" + m_sWidgetType );
      }

      try {
        // Reset before _render so that a subclass can invalidate again while rendering, and so
        // that children rendered in this pass rebuild the list from empty.
        m_bInvalidated = false;
        clearChildrenWidgets();

        if( m_bWrapInSpan ) {
          out.write( "<span id='" + escapeHtml( getSpanId() ) + "'>" );
        }

        _render( out );

        if( m_bWrapInSpan ) {
          out.write( "</span>" );
        }

        // Only reached when _render did not throw; a failed child goes through the recursive call,
        // whose failure branch never registers it.
        if( parent != null ) {
          parent.addChildWidget( this );
        }
      }
      catch( Throwable t )
      {
        // Once the failure is recorded, rendering again writes the failure report.
        error( "      [render] " + m_sWidgetPath, t );
        recordFailure( t );
        render( out, parent );
      }
      finally
      {
        if( COLLECT_PROFILING_INFO )
        {
          m_ctx.getPerfLog().endIteration( "AbstractWidget::render::type=" + m_sWidgetType );
        }
      }
    }
  }


  /**
   * Registers this widget as a sync listener on the remote property's absolute path, then records
   * the mapping keyed by the widget object itself.
   */
  public
  void pullPropertyFromWidget( IPropertyName pnNameLocal,
                    IWidget widget,
                    IPropertyName pnNameRemote )
  {
    widget.addSyncListenerForProperty( this, pnNameRemote );
    _pullPropertyFromWidget( pnNameLocal, widget, pnNameRemote );
  }

  /**
   * The source is the name of a local property expected to hold a widget. No listener is added
   * here; setPropertyPull attaches listeners when that property is later set to a widget.
   */
  public
  void pullPropertyFromWidget( IPropertyName pnNameLocal,
                    IPropertyName pnNameWidget,
                    IPropertyName pnNameRemote )
  {
    _pullPropertyFromWidget( pnNameLocal, pnNameWidget.getName(), pnNameRemote );
  }



  /**
   * Recorded in both push maps but nothing is copied now; copying happens when the local property
   * later changes.
   */
  public
  void pushPropertyToWidget( IPropertyName pnNameLocal,
                  IWidget widget,
                  IPropertyName pnNameRemote )
  {
    _pushPropertyToWidget( pnNameLocal, widget, pnNameRemote );
  }

  public
  void pushPropertyToWidget( IPropertyName pnNameLocal,
                  IPropertyName pnNameWidget,
                  IPropertyName pnNameRemote )
  {
    _pushPropertyToWidget( pnNameLocal, pnNameWidget.getName(), pnNameRemote );
  }


  public
  boolean hasFailed()
  {
    return m_bFailed;
  }


  public
  String computeAbsolutePath( String sPropertyNameLocal )
  {
    return StringUtils.concatPath( getWidgetPath(), sPropertyNameLocal );
  }

  public
  String computeAbsolutePath( IPropertyName pnNameLocal )
  {
    return StringUtils.concatPath( getWidgetPath(), pnNameLocal.getName() );
  }

  public
  String computeAbsolutePath( IWidgetName wnWidgetName )
  {
    return StringUtils.concatPath( getWidgetPath(), wnWidgetName.getName() );
  }


  /**
   * For example, with widget path /a/b, the input /a/b/x gives x and /c/x gives a PropertyName
   * holding null.
   */
  public
  IPropertyName computeRelativePath( String sAbsolutePropertyPath )
  {
    // If this is relative to me, return only the 'last' part of the path
    if( sAbsolutePropertyPath.indexOf( getWidgetPath() ) == 0 ) {
      String sRelative = sAbsolutePropertyPath.substring( getWidgetPath().length() );
      if( sRelative.startsWith( "/" ) ) {
        sRelative = sRelative.substring( 1 );
      }
      return new PropertyName( sRelative );
    }
    // If this is not relative to me, return a property name holding null
    else {
      return new PropertyName( null );
    }
  }


  public
  void setWidgetType( String sWidgetType )
  {
    m_sWidgetType = sWidgetType;
  }


  public
  String toString()
  {
    return m_sWidgetPath + " (" + m_sWidgetType + ')';
  }

  
  /**
   * The child's type comes from the name and its path is the name appended under this widget's
   * path. The manager creates a new widget rather than looking up an existing one.
   */
  public
  IWidget buildWidget( IWidget.IWidgetName wnName )
  {
    String sType = wnName.getType();
    String sWidgetPath = computeAbsolutePath( wnName.getName() );
    return m_rend.getWidgetsManager().getNewWidget( sType, sWidgetPath );
  }


  /**
   * A different instance registered at the same path is left in place.
   */
  public
  void freeWidget()
  {
    // Only remove "myself"
    if( this == m_rend.getWidgetsManager().getExistingWidget( getWidgetPath() ) ) {
      m_rend.getWidgetsManager().deleteWidgets( getWidgetPath() );
    }
  }


  /**
   * Returns the live list, which the next render empties.
   */
  public
  ArrayList getChildrenWidgets()
  {
    return m_alChildrenWidgets;
  }


  public
  void clearChildrenWidgets()
  {
    m_alChildrenWidgets.clear();
  }


  public
  void addChildWidget( IWidget child )
  {
    m_alChildrenWidgets.add( child );
  }


  public
  boolean isInvalidated()
  {
    return m_bInvalidated;
  }

  public
  void invalidate()
  {
    m_bInvalidated = true;
  }


  public
  IRenderer getRenderer()
  {
    return m_rend;
  }


  public
  IWidget getTopWidget()
  {
    return m_rend.getTopWidget();
  }

  public
  String getWidgetType()
  {
    return m_sWidgetType;
  }

  public
  String getWidgetPath()
  {
    return m_sWidgetPath;
  }


  public
  String getSpanId()
  {
    return m_sWidgetPath;
  }


  /**
   * Concatenating with "" turns null into the string "null" before parsing.
   */
  public static
  boolean extractBoolean( Object o ) {
    return StringUtils.checkBoolean( "" + o, false );
  }


  public static
  int extractInt( Object o ) {
    return StringUtils.checkInt( "" + o, 0 );
  }


  public static
  int extractInt( Object o, int default_value ) {
    return StringUtils.checkInt( "" + o, default_value );
  }


  public static
  String extractString( Object o ) {
    return StringUtils.checkString( o, "" );
  }


  /**
   * Lookup only; unlike buildWidget, nothing is created when the path is unknown.
   */
  public
  IWidget getSubWidget( IWidgetName wnName )
  {
    return m_rend.getWidgetsManager().getExistingWidget( StringUtils.concatPath( getWidgetPath(), wnName.getName() ) );
  }

  public
  String statusMessage()
  {
    return null;
  }


  /**
   * The key set is a view of the live property map, so later setProperty calls show through it.
   */
  public
  final Set getPropertyNames() {
    return m_hmProperties.keySet();
  }


  public
  final int getPropertyAsInt( IPropertyName pnName ) {
    return extractInt( getProperty( pnName ) );
  }


  public
  final int getPropertyAsInt( IPropertyName pnName, int nDefaultVal ) {
    return StringUtils.checkInt( "" + getProperty( pnName ), nDefaultVal );
  }


  public
  final boolean getPropertyAsBoolean( IPropertyName pnName ) {
    return extractBoolean( getProperty( pnName ) );
  }


  public
  final String getPropertyAsString( IPropertyName pnName ) {
    return extractString( getProperty( pnName ) );
  }


  /**
   * Single quotes become double quotes; for example it's becomes it"s.
   */
  public
  final String getPropertyAsJSSafeString( IPropertyName pnName ) {
    // TODO maybe we can simply extract as string and escape single quotes ?
    return StringUtils.replaceString( getPropertyAsString( pnName ), "'", "\"" );
  }


  public
  final Object getProperty( IPropertyName pnName ) {
    return m_hmProperties.get( pnName.getName() );
  }


  public
  final void setProperty( IPropertyName pnName,
                Object value )
  {
    // AUTO refreshes only when the new value differs from the stored one.
    setProperty( pnName, value, AUTO );
  }


  /**
   * Stores the value, then decides whether to refresh. On refresh it calls _setProperty, notifies
   * sync listeners of the property's absolute path and, if the value really changed, updates pull
   * and push links. Failed widgets ignore the call.
   */
  public final
  void setProperty( IPropertyName pnName,
                Object value,
                ISetPropertyFlag cFlag )
  {
    if( hasFailed() )
    {
      // do nothing ?!
    }
    else
    {
      if( isRightWidget() )
      {
        m_ctx.getPerfLog().beginIteration( "AbstractWidget::setProperty::type="+m_sWidgetType + "::pn="+pnName );
      }

      try
      {
        Object oOldValue = getProperty( pnName );
        // Set property into persistent storage
        m_hmProperties.put( pnName.getName(), value );

        // Is there a change in the property value ?
        boolean bHasChanges = !_areValuesEqual( value, oOldValue );

        // Only refresh if FORCE, or done automatically with a discrepancy
        if( cFlag == FORCE || ( cFlag == AUTO && bHasChanges ) )
        {
          _setProperty( pnName, value, cFlag );
          m_rend.getWidgetsManager().notifySyncListeners( computeAbsolutePath( pnName ) );
          // A FORCE with an unchanged value refreshes and notifies but leaves links and pushed
          // copies alone.
          if( bHasChanges )
          {
            setPropertyPull( pnName, oOldValue, value );
            setPropertyPush( pnName, value );
          }
        }
      }
      catch( Throwable t )
      {
        error( "      [setProperty] " + m_sWidgetPath, t );
        recordFailure( t );
      }
      finally
      {
        if( isRightWidget() )
        {
          m_ctx.getPerfLog().endIteration( "AbstractWidget::setProperty::type="+m_sWidgetType + "::pn="+pnName );
        }
      }
    }
  }


  public
  final void setProperty( IPropertyName pnName, int value ) {
    // Ints and booleans are stored as strings, for example 5 as "5", which getPropertyAsInt and
    // getPropertyAsBoolean parse back.
    setProperty( pnName, "" + value );
  }

  public
  final void setProperty( IPropertyName pnName, int value, ISetPropertyFlag cFlag ) {
    setProperty( pnName, "" + value, cFlag );
  }

  public
  final void setProperty( IPropertyName pnName, boolean value ) {
    setProperty( pnName, "" + value );
  }

  public
  final void setProperty( IPropertyName pnName, boolean value, ISetPropertyFlag cFlag ) {
    setProperty( pnName, "" + value, cFlag );
  }


  public
  void addSyncListener( IWidget listener )
  {
    // Whole-widget listeners are keyed by the widget path; the ForProperty variants key by the
    // property's absolute path instead.
    m_rend.getWidgetsManager().addSyncListener( getWidgetPath(), listener );
  }

  public
  void addSyncListenerForProperty( IWidget listener, IPropertyName pnName )
  {
    m_rend.getWidgetsManager().addSyncListener( computeAbsolutePath( pnName ), listener );
  }


  public
  void addAsyncListener( IWidget listener )
  {
    m_rend.getWidgetsManager().addAsyncListener( getWidgetPath(), listener );
  }

  public
  void addAsyncListenerForProperty( IWidget listener, IPropertyName pnName )
  {
    m_rend.getWidgetsManager().addAsyncListener( computeAbsolutePath( pnName ), listener );
  }


  public
  void removeListener( IWidget listener )
  {
    m_rend.getWidgetsManager().removeListener( getWidgetPath(), listener );
  }

  public
  void removeListenerForProperty( IWidget listener, IPropertyName pnName )
  {
    m_rend.getWidgetsManager().removeListener( computeAbsolutePath( pnName ), listener );
  }


  /**
   * Builds an id from this widget's path up to and including the first RNW, a singleValue or
   * multiValue marker, and the entry's exact path. sUnknown is returned for a null entry or when
   * getExactPath throws.
   */
  public
  String buildEntryNodeId( EntryNode en,
                String sUnknown )
  {
    if( null == en ) {
      return sUnknown;
    }
    else {
      String sMine = m_sWidgetPath;
      String sPath = null;

      try
      {
        sPath = en.getExactPath();
      }
      catch (Exception exception)
      {
        return sUnknown;
      }

    	// a '/' after the last '#' denotes a single value
      int lastSlash = sPath.lastIndexOf('/');
      int lastHash  = sPath.lastIndexOf('#');
      // For example, /a#1/b has its last slash at 4 and last hash at 2, so it is a single value;
      // with no hash, lastHash is -1 and any slash means single.
      boolean bSingleValue = ( lastSlash > lastHash );

    	//find the RNW
      int idx = sMine.indexOf( "RNW" ) + 3;

      // For example, /wgt/x/RNW/wgt/y gives /wgt/x/RNW; when RNW is absent indexOf gives -1, so
      // only the first two characters are kept.
      sMine = sMine.substring( 0, idx );

      return sMine + '/' + ( bSingleValue ? "singleValue" : "multiValue" ) + sPath;
    }
  }


  /**
  * Identifiers are of the type:
  * /wgt/newLayout/tabs/zone_3/RNW/wgt/newLayout/tabs/zone_3/SED
  *
  * Keeps the path up to the last 'SED' and appends '/RNW' to it.
  */
  public
  String buildTopWidgetId()
  {
    // When SED is absent lastIndexOf gives -1, so the first two characters are kept before /RNW.
    int idx = m_sWidgetPath.lastIndexOf( "SED" ) + 3;
    return m_sWidgetPath.substring( 0, idx ) + "/RNW";
  }


protected
  void wrapInSpan( boolean bWrap )
  {
    // Read by render on each call; the default set in initFields is true.
    m_bWrapInSpan = bWrap;
  }


  /**
   * @note This implementation can be used by sub-classes in a few cases.
   */
  protected
  boolean _areValuesEqual( Object oNewValue,
                Object oOldValue )
  {
    // Despite the local name, the result is true when the values match: the same reference (so two
    // nulls match) or equals(). When only one side is null they never match, so setProperty counts
    // it as a change.
    boolean bHasChanges = false;
    if( oNewValue == oOldValue ) { // null == identical
      bHasChanges = true;
    }
    else if( ( oNewValue!=null ) &&
        ( oOldValue!=null ) &&
        ( oNewValue.equals( oOldValue ) ) ) {
      bHasChanges = true;
    }
    else {
      bHasChanges = false;
    }
    return bHasChanges;
  }


  protected
  void debug( String sMessage )
  {
    // The prefix grows with depth: /a/b has two slashes, giving nLen 3 and the prefix "- - - ".
    int nLen = 1;
    if( !"/".equals( m_sWidgetPath ) ) {
      nLen += StringUtils.countOccurences( m_sWidgetPath, "/" );
    }
    String sLen = "";
    for( int i=0; i<nLen; i++ ) {
      sLen += "- ";
    }

    logger.debug( sLen + sMessage + '[' + m_sWidgetPath + " (" + m_sWidgetType + ")]" );
  }

  protected
  void error( String sMessage, Throwable t )
  {
    int nLen = 1;
    if( !"/".equals( m_sWidgetPath ) ) {
      nLen += StringUtils.countOccurences( m_sWidgetPath, "/" );
    }
    String sLen = "";
    for( int i=0; i<nLen; i++ ) {
      sLen += "- ";
    }

    // Uses the same depth prefix as debug and passes the throwable to the logger.
    logger.error( sLen + sMessage + '[' + m_sWidgetPath + " (" + m_sWidgetType + ")]", t );
  }


  protected
  void recordFailure( Throwable t )
  {
    m_bFailed = true;
    m_tFailure = t;
    // Invalidated so the next render is known to be needed to show the error table.
    invalidate();
  }


  //////////////////////////////////////////////////////////////////////
  // VIRTUALS
  //////////////////////////////////////////////////////////////////////

  protected
  void _init()
  throws Exception {}

  /**
   * Called only when setProperty decides to refresh, before listeners are notified; a throw fails
   * the widget through setProperty's catch.
   */
  protected
  void _setProperty( IPropertyName pnName,
              Object value,
              ISetPropertyFlag cFlag )
  throws Exception {}

  protected
  void _onchange( String sPath )
  throws Exception {}

  /**
   * Output goes inside the span wrapper when wrapping is on; children rendered here should pass
   * this widget as parent.
   */
  protected
  void _render( Writer w )
  throws Exception {}

  /**
   * Output is buffered by renderForType and dropped when empty.
   */
  protected
  void _renderForType( Writer w )
  throws Exception {}


  //////////////////////////////////////////////////////////////////////
  // PRIVATE
  //////////////////////////////////////////////////////////////////////

  private final
  void setPropertyPull( IPropertyName pnName,
             Object oldWidget,
             Object newWidget )
  {
    // Pull new Value and Listen to it in case of a change
    if( m_hmWidgetsPulledFrom.containsKey( pnName.getName() ) )
    {
      // Remove ourselves from listening on unused widget
      if( oldWidget != null )
      {
        // A property named as a pull source holds a widget reference, so old and new values are
        // cast to IWidget; the listeners move from the old widget to the new one.
        IWidget oldW = (IWidget) oldWidget;

        HashMap hm = (HashMap) m_hmWidgetsPulledFrom.get( pnName.getName() );

        if( hm != null ) {
          Iterator it = hm.keySet().iterator();
          while( it.hasNext() ) {
            String pn = (String) it.next();
            oldW.removeListenerForProperty( this, new PropertyName( pn ) );
          }
        }
      }

      // Add ourselves as a listener to this new widget
      if( newWidget != null )
      {
        IWidget newW = (IWidget) newWidget;
        HashMap hm = (HashMap) m_hmWidgetsPulledFrom.get( pnName.getName() );
        if( hm != null ) {
          // First make sure that we listen for any later update
          Set keySet = hm.keySet();
          Iterator iter = keySet.iterator();
          while( iter.hasNext() ) {
            String sRemotePropName = (String) iter.next();
            newW.addSyncListenerForProperty( this, new PropertyName( sRemotePropName ) );
          }
          // Now we can request a copy of all properties
          copyProperties( newW, this, hm );
        }
      }
    }
  }
  
  
  private final
  void setPropertyPush( IPropertyName pnName,
             Object newWidget )
  {
    // If we push this widget as a list of property values to another widget
    if( m_hmWidgetsPushedTo.containsKey( pnName.getName() ) )
    {
      // This branch handles a property that holds a destination widget: when it changes, all
      // mapped local properties are copied onto the new widget.
      if( newWidget != null ) {
        IWidget newW = (IWidget) newWidget;
        HashMap hm = (HashMap) m_hmWidgetsPushedTo.get( pnName.getName() );
        if( hm != null ) {
          copyProperties( this, newW, hm );
        }
      }
    }
    // If we have a property that was copied from ourselves to some other widget
    if( m_hmPropertiesPushed.containsKey( pnName.getName() ) )
    {
      HashMap hm = (HashMap) m_hmPropertiesPushed.get( pnName.getName() );
      Iterator iRemoteWidgets = hm.keySet().iterator();
      while( iRemoteWidgets.hasNext() )
      {
        Object oRemoteWidget = iRemoteWidgets.next();
        // A String key resolves through the local property that holds the widget; a null result
        // means no widget is set yet, and that entry is skipped.
        IWidget remoteWidget = getWidgetGivenWidgetOrProperty( oRemoteWidget );
        if( remoteWidget == null ) {
          continue;
        }
        IPropertyName remotePN = (IPropertyName) hm.get( oRemoteWidget );
        Object remoteValue = remoteWidget.getProperty( remotePN );

        // FORCE is used when the remote already holds this exact reference, so the remote still
        // refreshes even though its own AUTO check would see no change.
        boolean bIdentical = ( newWidget == remoteValue );
        remoteWidget.setProperty( remotePN, newWidget, bIdentical ? FORCE : AUTO );
      }
    }
  }
  
  
  private final
  void onchangePull( String sPath )
  {
    // 1. List through all the widgets we pulled data from
    Iterator it = m_hmWidgetsPulledFrom.keySet().iterator();
    while( it.hasNext() )
    {
      Object oRemoteWidget = it.next();
      IWidget widget = getWidgetGivenWidgetOrProperty( oRemoteWidget );
      HashMap hm = (HashMap) m_hmWidgetsPulledFrom.get( oRemoteWidget );
      // For example, source path /top and changed path /top/x give x; a path outside /top gives a
      // name holding null, which no dictionary key matches.
      IPropertyName pnName = ( widget == null ) ? null : widget.computeRelativePath( sPath );
      if( pnName != null && hm.containsKey( pnName.getName() ) ) { // only update if it's one of the property we listen to
        IPropertyName localPN = (IPropertyName) hm.get( pnName.getName() );
        // 2. Get the value from the remote widget
        Object value = widget.getProperty( pnName );
        // 3. If identical to the local value, force the update
        boolean bIdentical = ( value == getProperty( localPN ) );
        setProperty( localPN, value, bIdentical ? FORCE : AUTO );
      }
    }
  }
  
  
  private final
  void _pullPropertyFromWidget( IPropertyName pnNameLocal,
                 Object widgetSource,
                 IPropertyName pnNameRemote )
  {
    // Inner map is remote name to local IPropertyName; pulling the same remote name again replaces
    // its local target.
    HashMap hm = (HashMap) m_hmWidgetsPulledFrom.get( widgetSource );
    if( hm == null ) {
      hm = new HashMap();
      m_hmWidgetsPulledFrom.put( widgetSource, hm );
    }
    hm.put( pnNameRemote.getName(), pnNameLocal );
  }


  private final
  void _pushPropertyToWidget( IPropertyName pnNameLocal,
                Object widgetDestination,
                IPropertyName pnNameRemote )
  {
    // Writes the forward entry by destination and the reverse entry by local name, which
    // setPropertyPush reads in that order.
    HashMap hm = (HashMap) m_hmWidgetsPushedTo.get( widgetDestination );
    if( hm == null ) {
      hm = new HashMap();
      m_hmWidgetsPushedTo.put( widgetDestination, hm );
    }
    hm.put( pnNameLocal.getName(), pnNameRemote );
    
    HashMap hmProps = (HashMap) m_hmPropertiesPushed.get( pnNameLocal.getName() );
    if( hmProps == null )
    {
      hmProps = new HashMap();
      m_hmPropertiesPushed.put( pnNameLocal.getName(), hmProps );
    }
    hmProps.put( widgetDestination, pnNameRemote );
  }


  private final
  void copyProperties( IWidget wStart,
            IWidget wEnd,
            HashMap hmDictionary )
  {
    // Keys are source property names and values the destination IPropertyName; the two-argument
    // setProperty uses AUTO, so unchanged values do not refresh.
    Iterator it = hmDictionary.keySet().iterator();
    while( it.hasNext() ) {
      String name = (String) it.next();
      PropertyName pnNameSrc = new PropertyName( name );
      IPropertyName pnNameDst = (IPropertyName) hmDictionary.get( name );
      wEnd.setProperty( pnNameDst, wStart.getProperty( pnNameSrc ) );
    }
  }
  
  
  private final
  IWidget getWidgetGivenWidgetOrProperty( Object widgetProperty )
  {
    IWidget widget = null;
    
    // If the key is a property, we consider it to be a property Name
    if( widgetProperty instanceof String ) {
      widget = (IWidget) getProperty( new PropertyName( (String) widgetProperty ) );
    }
    // If the key is a widget, bind it directly :-)
    else if( widgetProperty instanceof IWidget ) {
      widget = (IWidget) widgetProperty;
    }
    
    return widget;
  }

  /**
   * Always false, so every perf-log block guarded by this method is skipped.
   */
  private final boolean isRightWidget() { return false; }

  private static
  String escapeHtml( String s )
  {
    // String.valueOf turns null into "null"; for example a<b becomes a&lt;b.
    String sText = String.valueOf( s );
    StringBuffer sb = new StringBuffer( sText.length() );
    for( int i = 0; i < sText.length(); i++ ) {
      char c = sText.charAt( i );
      switch( c ) {
        case '<':  sb.append( "&lt;" );   break;
        case '>':  sb.append( "&gt;" );   break;
        case '&':  sb.append( "&amp;" );  break;
        case '"':  sb.append( "&quot;" ); break;
        case '\'': sb.append( "&#39;" );  break;
        default:   sb.append( c );
      }
    }
    return sb.toString();
  }

  static
  Class classForName( String name, boolean isClass )
  {
    Class c;
    String message;

    // With an array descriptor and isClass false, the component type is returned; a missing class
    // is rethrown as NoClassDefFoundError.
    try {
      c = Class.forName( name );
      if( !isClass ) {
        c = c.getComponentType();
      }
    }
    catch( ClassNotFoundException e ) {
      message = e.getMessage();
      throw new NoClassDefFoundError( message );
    }

    return c;
  }

  private
  void initFields()
  {
    m_bFailed                      = false;
    m_tFailure                     = null;
    m_ctx                          = null;
    m_rend                         = null;
    m_sWidgetPath                  = null;
    m_sWidgetType                  = null;
    m_sWidgetDesc                  = null;
    m_hmProperties                 = new HashMap();
    // A new widget starts invalidated and wrapped in a span.
    m_bInvalidated                 = true;
    m_bWrapInSpan                  = true;
    m_alChildrenWidgets            = new ArrayList();
    m_hmWidgetsPulledFrom          = new HashMap();
    m_hmWidgetsPushedTo            = new HashMap();
    m_hmPropertiesPushed           = new HashMap();
    sequence                       = sequenceCounter++;
  }

  public
  AbstractWidget()
  {
    initFields();
  }

  private static
  final Class cachedAbstractWidgetClass = null;

  static
  {
    Class cachedAbstractWidgetClassOuter = cachedAbstractWidgetClass;
    if( null == cachedAbstractWidgetClassOuter )
    {
      cachedAbstractWidgetClassOuter = classForName("[Lquaneza.widgets.AbstractWidget;", false);
    }
    // Named after AbstractWidget, the component type of the array descriptor.
    logger = Logger.getLogger( cachedAbstractWidgetClassOuter.getName() );
    sequenceCounter = 0;
  }

}
