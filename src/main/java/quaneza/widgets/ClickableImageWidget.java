/*
 * Renders an image inside an anchor that acts as a button. The base class renders first; if the
 * widget is visible, the anchor's onclick increments the clicked counter and submits the form. The
 * source path decides which handler is written. The image takes optional width and height, and an
 * escaped tooltip can wrap the whole widget in a map element.
 */
package quaneza.widgets;

import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import cyvalor.common.EntryNode;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class ClickableImageWidget extends AbstractButtonWidget
{
	private static Logger logger = Logger . getLogger ( ClickableImageWidget . class . getName () );

	/** 
	 * String 
	 * Tooltip for this widget
	 */
	public final static IPropertyName PROPERTY_TOOLTIP = new PropertyName ( "tooltip" );
	
	/** 
	 * String 
	 * Contains extra parameters for this widget
	 */
	public final static IPropertyName PROPERTY_EXTRA = new PropertyName ( "extra" );
	

	/**
	 * String - image border
	 */
	public final static IPropertyName PROPERTY_BORDER = new PropertyName ( "border" );

	/**
	 * String - image source
	 */
	public final static IPropertyName PROPERTY_SRC = new PropertyName ( "src" );

	/**
	 * String - image width
	 */
	public final static IPropertyName PROPERTY_WIDTH = new PropertyName ( "width" );

	/**
	 * String - image height
	 */
	public final static IPropertyName PROPERTY_HEIGHT = new PropertyName ( "height" );

	/**
	 * String - image align
	 */
	public final static IPropertyName PROPERTY_ALIGN = new PropertyName ( "align" );
	
	/**
	 * Entry node used to build the active element name
	 */
	public final static IPropertyName PROPERTY_ENTRY_NODE = new PropertyName ( "entryNode" );
	
	@Override
	protected void _init () throws Exception
	{
		// Base defaults are set first, then the image defaults; the tooltip gets no default here.
		super . _init ();

		setProperty ( PROPERTY_BORDER, "0" );
		setProperty ( PROPERTY_SRC, "" );
		setProperty ( PROPERTY_WIDTH, "" );
		setProperty ( PROPERTY_HEIGHT, "" );
		setProperty ( PROPERTY_ALIGN, "absmiddle" );
		setProperty ( PROPERTY_EXTRA, "" );
	}

	
@Override
protected void _render(Writer w) throws Exception {
	// The base render runs even when the widget is invisible, because it comes before the
	// visibility check.
	super . _render ( w );
	
	if(!getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE))
		return;
	
	// The handler writes the next count, so a current value of 3 is set to "4" and each click
	// changes the property.
	int iClicked = getPropertyAsInt(IActionWidget.PROPERTY_CLICKED);
	boolean bContainsSubmitAlternate = ! getPropertyAsString ( IActionWidget.PROPERTY_SUBMIT_ALTERNATE ) . equals ( "" );

	boolean bEnabled = getPropertyAsBoolean ( IActionWidget.PROPERTY_ENABLED );
	
	// A disabled widget gets neither the hand cursor nor any onclick, so clicking it does nothing.
	String sCursorStyle = bEnabled ? "cursor:hand" : "";

	String strTooltip = getPropertyAsString(PROPERTY_TOOLTIP);
	String strWidth = getPropertyAsString(PROPERTY_WIDTH);
	String strHeight = getPropertyAsString(PROPERTY_HEIGHT);
	String strSrc = getPropertyAsString(PROPERTY_SRC);

	if ( ! strTooltip . equals ( "" ) )
		w . write("<map title=\"" + StringUtils.escapeForHTML(strTooltip) + "\">");
	
	String strButtonId = getButtonId();
    w . write("<a  id='" + strButtonId + "' ");
    w . write(getProperty(PROPERTY_EXTRA) + "");
    if ( bEnabled )
    {
    	// For the magnify icon, the handler clears the active element name before bumping the
    	// counter and submitting.
    	if ( strSrc . endsWith ( "search_magnify_icon.gif" ) )
    	{
    		w . write(" onclick=' g_rend.m_sActiveElementName = \"\" ;setEltValue(\""
    				+ computeAbsolutePath(IActionWidget.PROPERTY_CLICKED)
    				+ "\",\"value\",\""
    				+ (iClicked + 1)
    				+ "\");submitForm();;'") ;
    		
    	}
    	// Refresh and undo images use the base class onclick code; any other source records the
    	// active element and submits.
    	if ( strSrc . endsWith ( "refresh.gif") || strSrc . endsWith ("undo.gif") )
    	{
    		w.write(" onclick='" + getOnclick() + "' ");
    	}
    	else
    	{
    		// The name comes from the entry node property, with the button id passed in as well.
    		String strActiveElementName = buildEntryNodeId((EntryNode)getProperty(PROPERTY_ENTRY_NODE), strButtonId);
    	
    		w . write(" onclick='g_rend.m_sBackupElementName = \"\" ; g_rend.m_sActiveElementName = \"" + strActiveElementName + "\"; setEltValue(\""
    				+ computeAbsolutePath(IActionWidget.PROPERTY_CLICKED)
    				+ "\",\"value\",\""
    				+ (iClicked + 1)
    				+ "\");submitForm();;'") ;
    	}
	}
    // This span's id is the path of "_img", and it carries the cursor style.
    w . write(" >\n"
        + "<span id='" + computeAbsolutePath("_img") + "' style=\"" + sCursorStyle + "\">");
    
    w . write("<img id=img_" + hashCode () + " src=\"");
    w.write(getPropertyAsString(PROPERTY_SRC)+"");
    w.write("\" name=\""
              + computeAbsolutePath("img") + '"' );
    // Width and height are written unquoted, and only when they are not empty.
    if ( ! strWidth . equals ( "" ) )
    	w . write ( " width=" + strWidth );
    if ( ! strHeight . equals ( "" ) )
    	w . write ( " height=" + strHeight );

    w.write(" border=");
    w.write(getProperty(PROPERTY_BORDER)+"");
    w.write(" align=");
    w.write(getProperty(PROPERTY_ALIGN)+"");
    w.write("></span></a>");

    if ( ! strTooltip.equals ( "" ) )
		w.write("</map>");
    	
}
	
}
