package austin.locale;

/**
 * A help page of a MessageBundle, read from a &lt;help_page&gt; element of layout.xml. The parent
 * comes from the help_layout_list hierarchy.
 */
public class AustinHelpPage extends AustinPage
{
    private AustinHelpPage parent;

    public AustinHelpPage( int index, String id, String url, String name, String title, String desc,
                           String root )
    {
        // A help page is never addable or austin_only and is always expandable. Its parent stays
        // null until setParent.
        super( index, id, url, name, title, desc, "no", "yes", "no" );
    }

    public AustinHelpPage getParent()
    {
        return parent;
    }

    public void setParent( AustinHelpPage parent )
    {
        this.parent = parent;
    }
}
