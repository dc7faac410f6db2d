/*
 * Renders an image tag followed by a hidden input that carries a value, and, when the renderer
 * reports it is not in main, also writes a script that pushes src, alt and value onto the
 * elements. _init sets defaults, and _setProperty marks the widget for re-rendering on any change.
 * _render writes nothing when the widget is invisible; otherwise it writes the attributes in a
 * fixed order and skips width and height when they are empty. The id set at construction is
 * returned by getImgEltId and used both as the img id and as the script's target.
 */
package quaneza.widgets;

import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import quaneza.interfaces.IWidget;

public class PureImageWidget extends AbstractWidget
{
    private static Logger logger = Logger
            .getLogger(PureImageWidget.class.getName());

    public PureImageWidget()
    {
        this_();
    }
    public static final IPropertyName PROPERTY_VISIBLE = new PropertyName(
            "visible");

    public static final IPropertyName PROPERTY_ACCESSKEY = new PropertyName(
            "accesskey");

    public static final IPropertyName PROPERTY_BORDER = new PropertyName(
            "border");

    public static final IPropertyName PROPERTY_SRC = new PropertyName("src");

    public static final IPropertyName PROPERTY_ALT = new PropertyName("alt");

    public static final IPropertyName PROPERTY_WIDTH = new PropertyName("width");

    public static final IPropertyName PROPERTY_HEIGHT = new PropertyName("height");

    public static final IPropertyName PROPERTY_ALIGN = new PropertyName("align");

    public static final IPropertyName PROPERTY_VALUE = new PropertyName("value");

    /**
     * Relative name that _render resolves with computeAbsolutePath for the img name attribute.
     */
    public static final String IMG = "img";

    /**
     * Returns the same id written into the img tag and used by the setEltValue calls.
     */
    public String getImgEltId()
    {
        return m_sId;
    }

    protected void _init() throws Exception
    {
        // Empty src, width and height act as defaults; empty width and height suppress their
        // attributes in _render.
        setProperty( PROPERTY_BORDER, "0" );
        setProperty( PROPERTY_SRC, "" );
        setProperty( PROPERTY_WIDTH, "" );
        setProperty( PROPERTY_HEIGHT, "" );
        setProperty( PROPERTY_ALIGN, "absmiddle" );
        setProperty( PROPERTY_VISIBLE, true );
    }

    protected void _setProperty( IPropertyName name, Object value,
            ISetPropertyFlag flag ) throws Exception
    {
        // Any property change marks the widget for re-rendering, regardless of name.
        invalidate();
    }

    protected void _render( Writer writer ) throws Exception
    {
        // Read before the visibility check, though only the script block at the end uses it.
        boolean bInMain = m_rend.isInMain();

        // An invisible widget writes neither the image nor the hidden input, so no value field
        // appears on the page.
        if (!getPropertyAsBoolean( PROPERTY_VISIBLE ))
        {
            return;
        }

        String sWidth = getPropertyAsString( PROPERTY_WIDTH );
        String sHeight = getPropertyAsString( PROPERTY_HEIGHT );

        {
            StringBuffer sb = new StringBuffer();
            sb.append( "<img id=" + m_sId + " alt=\""
                    + getPropertyAsString( PROPERTY_ALT ) + "\" src=\"" );
            writer.write( sb.toString() );
            {
                StringBuffer sb1 = new StringBuffer();
                sb1.append( getPropertyAsString( PROPERTY_SRC ) );
                writer.write( sb1.toString() );
            }

            sb = new StringBuffer();
            sb.append( "\" name=\"" )
                    .append( computeAbsolutePath( IMG ) ).append( '"' );
            writer.write( sb.toString() );

            // For example, width "" and height "40" write only " height=40".
            if (!sWidth.equals( "" ))
                writer.write( " width=" + sWidth );

            if (!sHeight.equals( "" ))
                writer.write( " height=" + sHeight );

            writer.write( " border=" );

            {
                StringBuffer sb1 = new StringBuffer();
                // Border and align come from getProperty, so a non-string value is appended
                // through its string form.
                sb1.append( getProperty( PROPERTY_BORDER ) );
                writer.write( sb1.toString() );
            }

            writer.write( " align=" );

            {
                StringBuffer sb1 = new StringBuffer();
                sb1.append( getProperty( PROPERTY_ALIGN ) );
                writer.write( sb1.toString() );
            }

            writer.write( ">" );

            writer.write( "<input type=hidden" );
            sb = new StringBuffer();
            // The hidden input is named by the value property's absolute path, and its value is
            // HTML-escaped.
            sb.append( " name='" ).append( computeAbsolutePath( PROPERTY_VALUE ) )
                    .append( "' value='" )
                    .append(
                            StringUtils.escapeForHTML( getPropertyAsString( PROPERTY_VALUE ) ) )
                    .append( '\'' );
            writer.write( sb.toString() );
            writer.write( ">\n" );

            // Outside main, the script sets src and alt on the img with id m_sId and sets the
            // hidden input's value, JS-escaping only that value.
            if ( !bInMain )
            {
                writer.write( "<span refresh='true'><script>\n" );
                writer.write( "setEltValue('" + m_sId + "', 'src', '"
                        + getPropertyAsString( PROPERTY_SRC ) + "');\n" );
                writer.write( "setEltValue('" + m_sId + "', 'alt', '"
                        + getPropertyAsString( PROPERTY_ALT ) + "');\n" );
                writer.write( "setEltValue('"
                        + computeAbsolutePath( PROPERTY_VALUE ) + "', 'value', '"
                        + StringUtils.escapeForJS( getPropertyAsString( PROPERTY_VALUE ) ) + "');\n" );
                writer.write( "</script></span>\n" );
            }
        }
    }

    private final void this_()
    {
        // Builds the id from the prefix and hashCode, for example pureimagewidget_12345.
        m_sId = "pureimagewidget_" + hashCode();
    }

    private String m_sId;
}
