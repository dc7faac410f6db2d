package austin.locale;

/**
 * A page (screen) of a MessageBundle, read from a &lt;page&gt; element of layout.xml. The index is
 * its ResourceList page id; the flags are the "yes"/"no" attributes add, expandable and
 * austin_only.
 */
public class AustinPage
{
    private int index;
    private String id;
    private String url;
    private String name;
    private String title;
    private String description;
    private boolean addFlag;
    private boolean expandableFlag;
    private boolean austinOnlyFlag;
    /**
     * autoGen is "" until setAutoGen is called, and helpRef is -1 (no help page) until setHelpRef
     * is called.
     */
    private String autoGen = "";
    private int helpRef = -1;

    public AustinPage( int index, String id, String url, String name, String title, String desc,
                       String add, String expandable, String austinOnly )
    {
        this.index = index;
        this.id = id;
        this.url = url;
        this.name = name;
        this.title = title;
        this.description = desc;
        // Only "yes", in any case, sets a flag. "true", null or any other value gives false.
        this.addFlag = "yes".equalsIgnoreCase( add );
        this.expandableFlag = "yes".equalsIgnoreCase( expandable );
        this.austinOnlyFlag = "yes".equalsIgnoreCase( austinOnly );
    }

    /** the ResourceList page id of this page */
    public int getIntRef()
    {
        return index;
    }

    public String getId()
    {
        return id;
    }

    public String getURL()
    {
        return url;
    }

    public String getName()
    {
        return name;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean getAddFlag()
    {
        return addFlag;
    }

    public boolean getExpandableFlag()
    {
        return expandableFlag;
    }

    public boolean getAustinOnlyFlag()
    {
        return austinOnlyFlag;
    }

    /** the autogen attribute of the layout_page that shows this page in a menu */
    public String getAutoGen()
    {
        return autoGen;
    }

    public void setAutoGen( String autoGen )
    {
        this.autoGen = autoGen;
    }

    /** the page id of the help page for this page, -1 when there is none */
    public int getHelpRef()
    {
        return helpRef;
    }

    public void setHelpRef( int helpRef )
    {
        this.helpRef = helpRef;
    }
}
