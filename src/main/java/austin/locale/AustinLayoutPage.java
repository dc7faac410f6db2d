package austin.locale;

/**
 * A menu entry of a MessageBundle: a top_layout_page or a nested layout_page of layout.xml.
 * It carries the color scheme of its menu, the page id (a ResourceList page name) of the page it
 * opens, and whether it is shown.
 */
public class AustinLayoutPage extends AustinPage
{
    private String colorScheme;
    private String mainPage;
    private boolean show;

    public AustinLayoutPage( int index, String id, String name, String colorScheme, String mainPage )
    {
        // A layout page built without a show flag is shown.
        this( index, id, name, colorScheme, mainPage, true );
    }

    public AustinLayoutPage( int index, String id, String name, String colorScheme, String mainPage,
                             boolean show )
    {
        // The name serves as both name and title, and the URL and description are empty. The flags
        // are fixed: add no, expandable yes, austin_only no.
        super( index, id, "", name, name, "", "no", "yes", "no" );
        this.colorScheme = colorScheme;
        this.mainPage = mainPage;
        this.show = show;
    }

    public String getColorScheme()
    {
        return colorScheme;
    }

    /** the ResourceList page name of the page this menu entry opens */
    public String getMainPage()
    {
        return mainPage;
    }

    public boolean getShowFlag()
    {
        return show;
    }
}
