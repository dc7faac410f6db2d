package austin.locale;

/**
 * An error text of a MessageBundle, read from an &lt;error&gt; element of lang.xml: the short
 * description is the message text (with {n} placeholders), the long description explains it.
 */
public class AustinErrorMessage extends AustinMessage
{
    private String longDescription;

    /**
     * shortDesc becomes the text that toString(Object[]) fills in. longDesc is kept for
     * getLongDescription.
     */
    public AustinErrorMessage( int index, String id, String shortDesc, String longDesc,
                               String idNum, boolean userViewable )
    {
        super( index, id, shortDesc );
        this.longDescription = longDesc;
    }

    public String getLongDescription()
    {
        return longDescription;
    }
}
