package austin.locale;

/**
 * One localized text of a MessageBundle, read from a &lt;message&gt; element of lang.xml.
 * The text may hold the placeholders {0}, {1}, ... that toString(Object[]) fills in.
 */
public class AustinMessage
{
    private int index;
    private String id;
    private String message;

    public AustinMessage( int index, String id, String message )
    {
        this.index = index;
        this.id = id;
        this.message = message;
    }

    /**
     * the ResourceList id of this message
     */
    public String getId()
    {
        return id;
    }

    /**
     * the text with every {n} replaced by params[n]; placeholders without a
     * matching parameter are left as written
     */
    public String toString( Object[] params )
    {
        return format( toString(), params );
    }

    public String toString()
    {
        return message;
    }

    protected static String format( String text, Object[] params )
    {
        // Without parameters the text is returned as is, placeholders included. Null text gives
        // null.
        if( text == null || params == null || params.length == 0 )
            return text;

        StringBuffer sb = new StringBuffer( text.length() + 32 );
        int i = 0;
        while( i < text.length() )
        {
            char c = text.charAt( i );
            // close > i + 1 needs at least one character between the braces, so "{}" is copied
            // literally.
            int close = ( c == '{' ) ? text.indexOf( '}', i ) : -1;
            if( close > i + 1 )
            {
                String num = text.substring( i + 1, close );
                int n = -1;
                // Text that is not an int, such as "{a}" or "{ 0}", leaves n at -1 and is copied
                // unchanged.
                try { n = Integer.parseInt( num ); }
                catch( NumberFormatException e ) { n = -1; }

                // An index past the end is left as written. "Item {0} of {2}" with params {"a",
                // "b"} gives "Item a of {2}".
                if( n >= 0 && n < params.length )
                {
                    // String.valueOf turns a null parameter into "null".
                    sb.append( String.valueOf( params[n] ) );
                    i = close + 1;
                    continue;
                }
            }
            // An unused brace is copied and scanning resumes at the next character. "{{0}" with
            // params {"a"} therefore gives "{a".
            sb.append( c );
            i++;
        }
        return sb.toString();
    }
}
