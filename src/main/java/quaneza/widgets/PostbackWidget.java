/*
 * Renders a clickable HTML link that, when enabled, calls the page script's submitForm after
 * writing an incremented click counter into a hidden field. _init seeds the counter, the empty
 * postback and extra strings, the enabled flag and two label colours, and every later property
 * change goes through _setProperty, which only marks the widget for re-rendering. _render reads
 * the counter and enabled flag, writes an optional title wrapper, the anchor with its inline style
 * and event handlers, and, when enabled, hidden inputs for the counter and postback data plus an
 * optional shortcut script. The id assigned in the constructor ties the anchor, its onclick code
 * and the shortcut registration together.
 */
package quaneza.widgets;

import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class PostbackWidget extends AbstractWidget implements IActionWidget
{
    private static Logger logger = Logger
            .getLogger(PostbackWidget.class.getName());

    public PostbackWidget()
    {
        // Sets m_sId at construction, so the id exists before the first render writes it into the
        // anchor and scripts.
        this_();
    }

    public static final IPropertyName PROPERTY_LABEL = new PropertyName(
            "label");

    public static final IPropertyName PROPERTY_ACCESSKEY = new PropertyName(
            "accesskey");

    public static final IPropertyName PROPERTY_TOOLTIP = new PropertyName(
            "toolTip");

    public static final IPropertyName PROPERTY_POSTBACK = new PropertyName(
            "postback");

    public static final IPropertyName PROPERTY_EXTRA = new PropertyName(
            "extra");

    public static final IPropertyName PROPERTY_LINK = new PropertyName("link");

    public static final IPropertyName PROPERTY_LABELCOLOR_OUT = new PropertyName(
            "labelColorOut");

    public static final IPropertyName PROPERTY_LABELCOLOR_OVER = new PropertyName(
            "labelColorOver");

    protected void _init() throws Exception
    {
        // The counter starts at "0" and is parsed as an int by _render; the client writes the next
        // number on each click, so the posted value differs from the rendered one after a click.
        setProperty( IActionWidget.PROPERTY_CLICKED, "0", IWidget.CANCEL );
        setProperty( PROPERTY_EXTRA, "" );
        setProperty( PROPERTY_POSTBACK, "" );
        setProperty( IActionWidget.PROPERTY_ENABLED, true );
        setProperty( PROPERTY_LABELCOLOR_OUT, "#000000" );
        setProperty( PROPERTY_LABELCOLOR_OVER, "#cc0000" );
    }

    protected void _setProperty( IPropertyName name, Object value,
            ISetPropertyFlag flag ) throws Exception
    {
        // Any property change, whatever its name, just marks the widget for re-rendering; no
        // property gets special handling here.
        invalidate();
    }

    protected void _render( Writer writer ) throws Exception
    {
        int nClicked = getPropertyAsInt( IActionWidget.PROPERTY_CLICKED );
        boolean bEnabled = getPropertyAsBoolean( IActionWidget.PROPERTY_ENABLED );

        // A disabled link gets a fixed grey and no hand cursor; an enabled one takes
        // labelColorOut, which the mouseout handler below also restores.
        String sStyle = bEnabled ?
                "cursor:hand; color:"
                        + getPropertyAsString( PROPERTY_LABELCOLOR_OUT )
                : "color:#a4a4a4";
        String sToolTip = getPropertyAsString( PROPERTY_TOOLTIP );
        // An empty tooltip writes no map wrapper at all.
        if (!sToolTip.equals( "" ))
        {
            writer.write( "<map title=\"" + StringUtils.escapeForHTML( sToolTip ) + "\">" );
        }
        StringBuffer sb = new StringBuffer();
        // The enabled onclick records the active element name, greys the label, detaches all three
        // handlers so a second click does nothing, and writes nClicked + 1 into the hidden clicked
        // input before submitting; for example, a link rendered with counter 3 posts 4. The extra
        // property is appended into the tag as is.
        sb.append( "<a   name=\"" )
                .append( computeAbsolutePath( PROPERTY_LINK ) )
                .append( "\"  id=\"" ).append( m_sId ).append( "\"  style=\"" )
                .append( sStyle ).append( "\" " )
                .append( getProperty( PROPERTY_EXTRA ) )
                .append(
                        bEnabled ? " onclick='if (!isFormBlocked()) {g_rend.m_sActiveElementName = \"" + m_sId + "\" ; this.style.color=\"eeeeee\";this.onmouseover=null; this.onmouseout=null; this.onclick=null; setEltValue(\""
                                + computeAbsolutePath( IActionWidget.PROPERTY_CLICKED )
                                + "\", \"value\", \"" + ( nClicked + 1 ) + "\"); submit"
                                + "Form() } '" : "onclick=\"\"" )
                .append(
                        bEnabled ? " onmouseover='this.style.color=\""
                                + getPropertyAsString( PROPERTY_LABELCOLOR_OVER )
                                + "\"' " + "onmouseout='this.style.color=\""
                                + getPropertyAsString( PROPERTY_LABELCOLOR_OUT )
                                + "\"'" : "" ).append( " > " )
                .append( getProperty( PROPERTY_LABEL ) ).append( " </a> " );
        writer.write( sb.toString() );

        // Closes the wrapper under the same condition that opened it, so the tags stay balanced.
        if (!sToolTip.equals( "" ))
        {
            writer.write( "</map>" );
        }

        // advertise ourselves in postform
        if (bEnabled)
        {
            // advertise clickedness
            writer.write( "<input type=hidden " );
            // This input's name is the path that the onclick code targets with setEltValue, and it
            // carries the counter as rendered.
            writer.write( " name='"
                    + computeAbsolutePath( IActionWidget.PROPERTY_CLICKED )
                    + '\'' );
            writer.write( " value='" + nClicked + "'>\n" );

            // advertise postback data
            writer.write( "<input type=hidden " );
            writer.write( " name='" + computeAbsolutePath( PROPERTY_POSTBACK )
                    + '\'' );
            // String.valueOf turns a null postback into the text "null" before HTML escaping.
            writer.write( " value='"
                    + StringUtils.escapeForHTML( String.valueOf( getProperty( PROPERTY_POSTBACK ) ) )
                    + "'>\n" );

            // The shortcut script is written only when an access key is set, and it binds that key
            // to this anchor's onclick through m_sId.
            if (getProperty( PROPERTY_ACCESSKEY ) != null)
            {
                writer.write( "<span refresh='true'><script>\n" );
                writer.write( "registerShortcut(\""
                        + getProperty( PROPERTY_ACCESSKEY ) + "\", \"" + m_sId
                        + "\", \"onclick\");" );
                writer.write( "</script></span>\n" );
            }
        }
    }

    private final void this_()
    {
        // Builds the id from the prefix and hashCode, for example postbackwidget_12345.
        m_sId = "postbackwidget_" + hashCode();
    }

    private String m_sId;
}
