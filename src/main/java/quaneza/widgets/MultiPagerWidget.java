/*
 * Renders and drives a pager over a list. It keeps a window of item indexes, 0-based, with the
 * start inclusive and the end exclusive, and shows it in one of two ways: editable start and end
 * boxes with first, previous, next, last and go controls, or a compact previous, summary and next
 * strip. _init builds the child widgets, registers this widget as listener on both box values and
 * the four navigation clicks, and then sets defaults through setProperty. _setProperty copies
 * values into the m_ fields and pushes them to the children, and every move goes through
 * setWindow, whose WINDOW case re-derives start, end and window size. _onchange routes child
 * events to the handlers, and _render writes the HTML table.
 */
package quaneza.widgets;

import austin.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class MultiPagerWidget
  extends AbstractWidget
  {
  //=========================================================================
  // Logging
  static Class cachedClass ;
  /**
   * The logger is named after this class. loadClass turns the array descriptor into its component
   * type, and cachedClass keeps that result so the lookup runs once.
   */
  private static Logger logger = Logger.getLogger(((cachedClass != null) ? cachedClass : (cachedClass = loadClass ("[Lquaneza.widgets.MultiPagerWidget;", false))).getName());
  //=========================================================================
  // Properties
  public static final IPropertyName PROPERTY_ENABLED = new PropertyName ("enabled");
  public static final IPropertyName PROPERTY_SHOWONE = new PropertyName ("showOne");
  public static final IPropertyName PROPERTY_VISIBLE = new PropertyName ("visible");
  public static final IPropertyName PROPERTY_WINDOWSIZE = new PropertyName ("windowSize");
  /**
   * Upper bound on end minus start for a window typed into the boxes. The navigation buttons never
   * consult it.
   */
  public static final IPropertyName PROPERTY_MAXWINDOWSIZE = new PropertyName ("maxWindowSize");
  public static final IPropertyName PROPERTY_LISTSIZE = new PropertyName ("listSize");
  /**
   * Holds a HashMap with the 0-based start as a string under key "0" and the exclusive end under
   * key "1". setWindow builds it, and getWindowStart and getWindowEnd read it back.
   */
  public static final IPropertyName PROPERTY_WINDOW = new PropertyName ("window");
  public static final IPropertyName PROPERTY_SHOW_TEXT_BOXES = new PropertyName ("bShowTextBoxes");
  /**
   * When switched off, the window collapses to the single item at the current start, and only the
   * start box is rendered.
   */
  public static final IPropertyName PROPERTY_MULTI_MODE = new PropertyName ("bMultiMode");
  public static final IPropertyName PROPERTY_ONFOCUS = new PropertyName ( "onfocus" ) ;
  public static final IPropertyName PROPERTY_ACCESSKEY_NEXT = new PropertyName ( "accessKeyNext" ) ;
  public static final IPropertyName PROPERTY_ACCESSKEY_PREVIOUS = new PropertyName ( "accessKeyPrevious" ) ;
  public static final IPropertyName PROPERTY_ACCESSKEY_GO = new PropertyName ( "accessKeyGo" ) ;

  //=========================================================================
  // Property methods
  public void setWindow(int nStartIndex, int nEndIndex)
    {
    // Both indexes are stored as strings. The WINDOW case in _setProperty then updates the fields,
    // window size, text boxes and summary from this map.
    HashMap values = new HashMap ( ) ;
    values.put ( "0" , "" + nStartIndex ) ;
    values.put ( "1" , "" + nEndIndex ) ;
    setProperty ( PROPERTY_WINDOW , values ) ;
    }
  public int getWindowStart()
    {
    HashMap values = ( HashMap ) getProperty ( PROPERTY_WINDOW ) ;
    // Falls back to 0 when no window map exists yet.
    int rtn = 0 ;
    if ( values != null )
      rtn = extractInt ( values.get ( "0" ) ) ;
    return ( rtn ) ;
    }
  public int getWindowEnd()
    {
    HashMap values = ( HashMap ) getProperty ( PROPERTY_WINDOW ) ;
    // Before any setWindow the end defaults to -1, so end minus start stays -1 until _init calls
    // setWindow(0, 1).
    int rtn = -1 ;
    if ( values != null )
      rtn = extractInt ( values.get ( "1" ) ) ;
    return ( rtn ) ;
    }
  public void moveToEnd()
    {
    // Jumps to the last page exactly as the Last button does, and keeps the current page size.
    onclick_last ( );
    }

  //=========================================================================
  // Children
  public static final IWidgetName WIDGET_WINDOWSTART = new WidgetName ( "wWindowStart" , "WST" , "rendering/TextBoxWidget" ) ;
  /**
   * Each child descriptor pairs a field name with a three-letter code and a rendering type path,
   * which buildWidget takes in _init.
   */
  public static final IWidgetName WIDGET_WINDOWEND = new WidgetName ( "wWindowEnd" , "WEN" , "rendering/TextBoxWidget" ) ;
  public static final IWidgetName WIDGET_LISTSIZE = new WidgetName ( "wListSize" , "LSZ" , "rendering/LabelWidget" ) ;
  public static final IWidgetName WIDGET_WINDOWGO = new WidgetName ( "wWindowGo" , "WGO" , "rendering/ImageButtonWidget" ) ;
  public static final IWidgetName WIDGET_FIRST = new WidgetName ( "wFirst" , "FRS" , "rendering/PostbackWidget" ) ;
  public static final IWidgetName WIDGET_PREVN = new WidgetName ( "wPrevN" , "PRN" , "rendering/PostbackWidget" ) ;
  public static final IWidgetName WIDGET_NEXTN = new WidgetName ( "wNextN" , "NXN" , "rendering/PostbackWidget" ) ;
  public static final IWidgetName WIDGET_LAST = new WidgetName ( "wLast" , "LST" , "rendering/PostbackWidget" ) ;
  public static final IWidgetName WIDGET_SUMMARY = new WidgetName ( "wSummary" , "SUM" , "rendering/LabelWidget" ) ;
  /**
   * These are created in _init, and the _setProperty cases that write to children depend on _init
   * having run first.
   */
  private TextBoxWidget wWindowStart  ;
  private TextBoxWidget wWindowEnd  ;
  private LabelWidget wListSize  ;
  private LabelWidget wSummary  ;
  private ImageButtonWidget wWindowGo  ;
  private PostbackWidget wFirst  ;
  private PostbackWidget wPrevN  ;
  private PostbackWidget wNextN  ;
  private PostbackWidget wLast  ;

  //=========================================================================
  // State
  private int m_listSize ;
  /**
   * Mostly equals end minus start of the window. After next or last it is restored to the page
   * size in use before the move, even when the last page is shorter.
   */
  private int m_windowSize ;
  private int m_maxWindowSize ;
  /**
   * 0-based index of the first shown item.
   */
  private int m_windowStart ;
  /**
   * Exclusive end index. Read 1-based, it is also the position of the last shown item.
   */
  private int m_windowEnd ;

  //=========================================================================
  // Init
  protected void _init ( ) throws Exception
    {
    // Window start
    wWindowStart = ( TextBoxWidget ) buildWidget ( WIDGET_WINDOWSTART ) ;
    // Value changes on this box come back through _onchange to onchange_window_client, which reads
    // both boxes.
    wWindowStart.addAsyncListenerForProperty ( this , TextBoxWidget.PROPERTY_VALUE ) ;
    wWindowStart.setProperty ( TextBoxWidget.PROPERTY_ONENTER_SUBMIT , true ) ;
    wWindowStart.setProperty ( TextBoxWidget.PROPERTY_SIZE , "4" ) ;
    wWindowStart.setProperty ( TextBoxWidget.PROPERTY_ONENTER_SUBMIT , true ) ;

    // Window end
    wWindowEnd = ( TextBoxWidget ) buildWidget ( WIDGET_WINDOWEND ) ;
    wWindowEnd.addAsyncListenerForProperty ( this , TextBoxWidget.PROPERTY_VALUE ) ;
    wWindowEnd.setProperty ( TextBoxWidget.PROPERTY_ONENTER_SUBMIT , true ) ;
    wWindowEnd.setProperty ( TextBoxWidget.PROPERTY_SIZE , "4" ) ;
    wWindowEnd.setProperty ( TextBoxWidget.PROPERTY_ONENTER_SUBMIT , true ) ;

    // List size
    wListSize = ( LabelWidget ) buildWidget ( WIDGET_LISTSIZE ) ;

    // Go
    wWindowGo = ( ImageButtonWidget ) buildWidget ( WIDGET_WINDOWGO ) ;
    wWindowGo.setProperty ( ImageButtonWidget.PROPERTY_LABEL , "<b>Go</b>" ) ;
    wWindowGo.setProperty ( ImageButtonWidget.PROPERTY_FONTSIZE , "8pt" ) ;
    wWindowGo.setProperty ( ImageButtonWidget.PROPERTY_BGCOLOR_DOWN , "b4b4b4" ) ;
    wWindowGo.setProperty ( ImageButtonWidget.PROPERTY_TOOLTIP , "Go" ) ;

    // First
    wFirst = ( PostbackWidget ) buildWidget ( WIDGET_FIRST ) ;
    wFirst.setProperty ( PostbackWidget.PROPERTY_LABEL , "<span style=\"font-family:webdings\">&#057;</span>" ) ;
    wFirst.setProperty ( PostbackWidget.PROPERTY_TOOLTIP , "First" ) ;
    // The two boxes and the four navigation buttons are the only children with listeners, and
    // their paths are the ones _onchange compares against.
    wFirst.addAsyncListenerForProperty ( this , IActionWidget.PROPERTY_CLICKED ) ;

    // Prev N
    wPrevN = ( PostbackWidget ) buildWidget ( WIDGET_PREVN ) ;
    wPrevN.setProperty ( PostbackWidget.PROPERTY_LABEL , "<span style=\"font-family:webdings\">&#055;</span>" ) ;
    wPrevN.setProperty ( PostbackWidget.PROPERTY_TOOLTIP , "Previous" ) ;
    wPrevN.addAsyncListenerForProperty ( this , IActionWidget.PROPERTY_CLICKED ) ;

    // Next
    wNextN = ( PostbackWidget ) buildWidget ( WIDGET_NEXTN ) ;
    wNextN.setProperty ( PostbackWidget.PROPERTY_LABEL , "<span style=\"font-family:webdings\">&#056;</span>" ) ;
    wNextN.setProperty ( PostbackWidget.PROPERTY_TOOLTIP , "Next" ) ;
    wNextN.addAsyncListenerForProperty ( this , IActionWidget.PROPERTY_CLICKED ) ;

    // Last
    wLast = ( PostbackWidget ) buildWidget ( WIDGET_LAST ) ;
    wLast.setProperty ( PostbackWidget.PROPERTY_LABEL , "<span style=\"font-family:webdings\">&#058;</span>" ) ;
    wLast.setProperty ( PostbackWidget.PROPERTY_TOOLTIP , "Last" ) ;
    wLast.addAsyncListenerForProperty ( this , IActionWidget.PROPERTY_CLICKED ) ;

    // Summary
    wSummary = ( LabelWidget ) buildWidget ( WIDGET_SUMMARY ) ;

    // Property defaults
    setProperty ( PROPERTY_MULTI_MODE , true ) ;
    setProperty ( PROPERTY_LISTSIZE , 1 ) ;
    setProperty ( PROPERTY_WINDOWSIZE , 1 ) ;
    setProperty ( PROPERTY_MAXWINDOWSIZE , 50 ) ;
    // The boxes then show 1 and 1, the window size becomes 1, and the summary reads "1 of 1".
    setWindow ( 0 , 1 ) ;
    setProperty ( PROPERTY_VISIBLE , true ) ;
    setProperty ( PROPERTY_SHOW_TEXT_BOXES , true ) ;
    setProperty ( PROPERTY_ENABLED , true ) ;
    }
  protected void _setProperty ( IPropertyName propertyName , Object value , ISetPropertyFlag flag ) throws Exception
    {
    if      ( PROPERTY_MULTI_MODE.equals ( propertyName ) )
      {
      // Collapses to one item at the current start. For example, (10, 20) becomes (10, 11), which
      // also drops the window size to 1.
      if ( ! ( extractBoolean ( value ) ) )
        setWindow ( m_windowStart , m_windowStart + 1 ) ;
      invalidate ( ) ;
      }
    else if ( PROPERTY_SHOW_TEXT_BOXES.equals ( propertyName ) )
      invalidate ( ) ;
    else if ( PROPERTY_VISIBLE.equals ( propertyName ) )
      invalidate ( ) ;
    else if ( PROPERTY_ONFOCUS.equals ( propertyName ) )
      {
      wWindowStart.setProperty ( TextBoxWidget.PROPERTY_ONFOCUS , value ) ;
      wWindowEnd.setProperty ( TextBoxWidget.PROPERTY_ONFOCUS , value ) ;
      }
    else if ( PROPERTY_ENABLED.equals ( propertyName ) )
      {
      wWindowStart.setProperty  ( TextBoxWidget.PROPERTY_ENABLED , value ) ;
      wWindowEnd.setProperty  ( TextBoxWidget.PROPERTY_ENABLED , value ) ;
      wWindowGo.setProperty ( IActionWidget.PROPERTY_ENABLED , value ) ;
      wFirst.setProperty ( IActionWidget.PROPERTY_ENABLED , value ) ;
      wPrevN.setProperty ( IActionWidget.PROPERTY_ENABLED , value ) ;
      wNextN.setProperty ( IActionWidget.PROPERTY_ENABLED , value ) ;
      wLast.setProperty ( IActionWidget.PROPERTY_ENABLED , value ) ;
      }
    else if ( PROPERTY_LISTSIZE.equals ( propertyName ) )
      {
      m_listSize = extractInt ( value ) ;
      // The label mirrors the count, and the summary's "of" part is refreshed.
      wListSize.setProperty ( LabelWidget.PROPERTY_LABEL , m_listSize ) ;
      setSummary ( ) ;
      }
    else if ( PROPERTY_WINDOWSIZE.equals ( propertyName ) )
      {
      m_windowSize = extractInt ( value ) ;
      // The previous and next tooltips include the window size, so they are rebuilt.
      resetTooltips ( ) ;
      setSummary ( ) ;
      }
    else if ( PROPERTY_MAXWINDOWSIZE.equals ( propertyName ) )
      {
      m_maxWindowSize = extractInt ( value ) ;
      }
    else if ( PROPERTY_WINDOW.equals ( propertyName ) )
      {
      // Re-reads the stored map instead of using value, then sets the window size to end minus
      // start. The start box shows start + 1 and the end box shows end unchanged, so both read as
      // 1-based positions. For example, (10, 20) gives a size of 10 and boxes showing 11 and 20.
      m_windowStart = getWindowStart() ;
      m_windowEnd = getWindowEnd() ;
      setProperty ( PROPERTY_WINDOWSIZE , m_windowEnd - m_windowStart ) ;
      wWindowStart.setProperty ( TextBoxWidget.PROPERTY_VALUE , 1 + m_windowStart ) ;
      wWindowEnd.setProperty ( TextBoxWidget.PROPERTY_VALUE , m_windowEnd ) ;
      setSummary ( ) ;
      }

    else if ( PROPERTY_ACCESSKEY_PREVIOUS.equals ( propertyName ) )
      {
      // The access key appears in brackets in the tooltip, so the tooltips are rebuilt.
      wPrevN.setProperty ( PostbackWidget.PROPERTY_ACCESSKEY , value ) ;
      resetTooltips ( ) ;
      }
    else if ( PROPERTY_ACCESSKEY_NEXT.equals ( propertyName ) )
      {
      wNextN.setProperty ( PostbackWidget.PROPERTY_ACCESSKEY , value ) ;
      resetTooltips ( ) ;
      }
    else if ( PROPERTY_ACCESSKEY_GO.equals ( propertyName ) )
      {
      wWindowGo.setProperty ( IActionWidget.PROPERTY_ACCESSKEY , value ) ;
      resetTooltips ( ) ;
      }
    }
  protected void _onchange ( String path ) throws Exception
    {
    // Compares the changed path with each child's absolute path for the property this widget
    // listens to. Both boxes share one handler because it reads both of them.
    if      ( wWindowStart.computeAbsolutePath ( TextBoxWidget.PROPERTY_VALUE ).equals ( path ) )
      onchange_window_client() ;
    else if ( wWindowEnd.computeAbsolutePath ( TextBoxWidget.PROPERTY_VALUE ).equals ( path ) )
      onchange_window_client() ;
    else if ( wFirst.computeAbsolutePath ( IActionWidget.PROPERTY_CLICKED ).equals ( path ) )
      onclick_first() ;
    else if ( wPrevN.computeAbsolutePath ( IActionWidget.PROPERTY_CLICKED ).equals ( path ) )
      onclick_prevn() ;
    else if ( wNextN.computeAbsolutePath ( IActionWidget.PROPERTY_CLICKED ).equals ( path ) )
      onclick_nextn() ;
    else if ( wLast.computeAbsolutePath ( IActionWidget.PROPERTY_CLICKED ).equals ( path ) )
      onclick_last() ;
    }
  protected void onchange_window_client ( )
    {
    int nStartIndex = 0 ;
    int nEndIndex   = 0 ;

    // The start box holds a 1-based position, so 1 is subtracted. The fallback of current start +
    // 1 maps back to the current start. In single mode the end box is ignored and the window is
    // exactly one item.
    nStartIndex = wWindowStart.getPropertyAsInt ( TextBoxWidget.PROPERTY_VALUE , m_windowStart + 1 ) - 1 ;
    if ( getPropertyAsBoolean ( PROPERTY_MULTI_MODE ) )
      nEndIndex = wWindowEnd.getPropertyAsInt ( TextBoxWidget.PROPERTY_VALUE , m_windowEnd  ) ;
    else
      nEndIndex = nStartIndex + 1 ;
    // Accepts only a non-empty window that lies inside the list and is no larger than
    // maxWindowSize. With 100 items and a maximum of 50, entering 5 and 30 gives (4, 30), which is
    // accepted. Entering 5 and 60 gives a size of 56, which is rejected.
    if  (   nStartIndex >= 0
        &&  nStartIndex < nEndIndex
        &&  nEndIndex <= m_listSize
        &&  nEndIndex - nStartIndex <= m_maxWindowSize )
      {
      setWindow ( nStartIndex , nEndIndex ) ;
      }
    else
      {
      // On rejection the boxes are reset to the current window, so the typed values disappear and
      // the window is unchanged.
      wWindowStart.setProperty ( TextBoxWidget.PROPERTY_VALUE , m_windowStart + 1 ) ;
      wWindowEnd.setProperty ( TextBoxWidget.PROPERTY_VALUE , m_windowEnd ) ;
      }
    }
  protected void onclick_first ( )
    {
    int nStartIndex = 0 ;
    // Starts at 0 with the current page size, capped at the list size. A size of 20 over 7 items
    // gives (0, 7).
    int nEndIndex =  ( ( m_windowSize < m_listSize ) ? m_windowSize : m_listSize )  ;

    setWindow ( nStartIndex , nEndIndex ) ;
    }
  protected void onclick_prevn ( )
    {
    int nStartIndex = 0 ;
    // Steps back one page, clamped at 0, with the end capped at the list size. From (30, 50) with
    // size 20 this gives (10, 30), and from (5, 25) it gives (0, 20).
    nStartIndex = ( ( m_windowStart - m_windowSize >= 0 ) ? m_windowStart - m_windowSize : 0 ) ;
    int nEndIndex = 0 ;
    nEndIndex = ( nStartIndex + m_windowSize < m_listSize ) ? nStartIndex + m_windowSize : m_listSize ;
    setWindow ( nStartIndex , nEndIndex ) ;
    }
  protected void onclick_nextn ( )
    {
    int nOldWindowSize = m_windowSize ;
    int nStartIndex = 0 ;
    // Advances only while at least one item lies at or past start + size; otherwise the start
    // stays put. With 95 items and window (80, 90) the start becomes 90 and the end min(100, 95) =
    // 95. Pressing again keeps (90, 95).
    nStartIndex = ( ( m_windowStart + m_windowSize <= m_listSize - 1 ) ? m_windowStart + m_windowSize : m_windowStart ) ;
    int nEndIndex = 0 ;
    nEndIndex = ( nStartIndex + m_windowSize <= m_listSize ) ? nStartIndex + m_windowSize : m_listSize ;
    setWindow ( nStartIndex , nEndIndex ) ;
    // setWindow shrank the size to 5 for the short last page. Restoring 10 keeps later previous
    // and next steps a full page, while the summary still reads from the window map.
    setProperty ( PROPERTY_WINDOWSIZE , nOldWindowSize ) ;
    }
  protected void onclick_last ( )
    {
    int nOldWindowSize = m_windowSize ;
    int nStartIndex = 0 ;
    // Rounds the list size down to a page boundary. With 95 items and size 10, the start is 90 and
    // the window is (90, 95).
    nStartIndex = ( m_listSize / m_windowSize ) * m_windowSize ;
    // When the list size is an exact multiple, the boundary equals the list size, so the start
    // steps back one page. 100 items give (90, 100), and 5 items with size 10 give (0, 5).
    if ( nStartIndex == m_listSize )
      nStartIndex = ( ( nStartIndex - m_windowSize >= 0 ) ? nStartIndex - m_windowSize : 0 ) ;
    int nEndIndex = 0 ;
    nEndIndex = m_listSize ;
    setWindow ( nStartIndex , nEndIndex ) ;
    // Same reason as in onclick_nextn: the short last page would otherwise shrink the page size
    // used by later steps.
    setProperty ( PROPERTY_WINDOWSIZE , nOldWindowSize ) ;
    }
  protected void resetTooltips ( )
    {
    String prevAK = getPropertyAsString ( PROPERTY_ACCESSKEY_PREVIOUS ) ;
    String nextAK = getPropertyAsString ( PROPERTY_ACCESSKEY_NEXT ) ;
    String goAK   = getPropertyAsString ( PROPERTY_ACCESSKEY_GO ) ;
    // With window size 20 and access key p, the tooltip becomes "Previous  20 [p]". With size 1
    // and an empty key it is just "Previous ".
    wPrevN.setProperty ( PostbackWidget.PROPERTY_TOOLTIP ,
        "Previous "
      + ( ( m_windowSize > 1 ) ? " " + m_windowSize + ' ' : "" )
      + ( ( prevAK.equals("") ) ? "" : '[' + prevAK + ']' ) ) ;
    wNextN.setProperty ( PostbackWidget.PROPERTY_TOOLTIP ,
        "Next "
      + ( ( m_windowSize > 1 ) ? " " + m_windowSize + ' ' : "" )
      + ( ( nextAK.equals("") ) ? "" : '[' + nextAK + ']' ) ) ;
    // The Go tooltip carries only the access key, not the size.
    wWindowGo.setProperty ( ImageButtonWidget.PROPERTY_TOOLTIP ,
        "Go "
      + ( ( goAK.equals("") ) ? "" : '[' + goAK + ']' ) ) ;
    }
  protected void setSummary ( )
    {
      // Uses the stored window, not m_windowSize. For 95 items, (10, 11) gives "11 of 95" and (10,
      // 20) gives "11 to 20 of 95".
      wSummary.setProperty ( LabelWidget.PROPERTY_LABEL
        , ( ( getWindowEnd() - getWindowStart() == 1 )
          ? "" + ( 1 + getWindowStart() )
          : ( "" + ( 1 + getWindowStart() ) ) + " to " + getWindowEnd() )
        + " of " + m_listSize ) ;
      }
  protected void _render ( Writer ew ) throws Exception
    {
    // Nothing is written while the widget is hidden or the list is empty.
    if  (   getPropertyAsBoolean ( PROPERTY_VISIBLE )
        &&  m_listSize > 0 )
      {
      ew.write ( "<table border=0 cellspacing=0 cellpadding=0>" ) ;
      ew.write ( "<tr>" ) ;
      // Full layout: the navigation buttons surround the editable range and the list size label,
      // and the Go button sits in its own cell.
      if ( getPropertyAsBoolean ( PROPERTY_SHOW_TEXT_BOXES ) )
        {
        ew.write ( "<td nowrap style=\"font-size=8pt\">" ) ;
        wFirst.render ( ew , this ) ;
        wPrevN.render ( ew , this ) ;
        wWindowStart.render ( ew , this ) ;
        // The end box and its "to" appear only in multi mode, matching onchange_window_client
        // ignoring that box otherwise.
        if ( getPropertyAsBoolean ( PROPERTY_MULTI_MODE ) )
          {
          ew.write ( "&nbsp;<b>to</b>&nbsp;&nbsp;" ) ;
          wWindowEnd.render ( ew , this ) ;
          }
        ew.write ( "&nbsp;<b>of</b>&nbsp;&nbsp;" ) ;
        wListSize.render ( ew , this ) ;
        ew.write ( "&nbsp;</b>" ) ;
        wNextN.render ( ew , this ) ;
        wLast.render ( ew , this ) ;
        ew.write ( "&nbsp;&nbsp;</td>" ) ;
        ew.write ( "<td>" ) ;
        wWindowGo.render ( ew , this ) ;
        ew.write ( "</td>" ) ;
        }
      else
        {
        // Compact layout: only previous, the summary label and next. First, last, the boxes and Go
        // are left out.
        ew.write ( "<td nowrap style=\"font-size=8pt\">" ) ;
        wPrevN.render ( ew , this ) ;
        wSummary.render ( ew , this ) ;
        wNextN.render ( ew , this ) ;
        ew.write ( "</td>" ) ;
        }
      ew.write ( "</tr>" ) ;
      ew.write ( "</table>" ) ;
      }
    }
  // Loads a class by name; with keepArray false an array descriptor yields its component type
  static Class loadClass ( String className , boolean keepArray )
    {
    try
      {
      Class loaded = Class.forName ( className ) ;
      // For an array descriptor with keepArray false this returns the element class, which the
      // logger line relies on.
      return keepArray ? loaded : loaded.getComponentType ( ) ;
      }
    catch ( ClassNotFoundException exception )
      {
      String message = exception.getMessage ( ) ;
      // A missing class is rethrown as NoClassDefFoundError carrying the same message.
      throw new NoClassDefFoundError ( message ) ;
      }
    }
  }
