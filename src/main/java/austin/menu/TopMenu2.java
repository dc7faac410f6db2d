package austin.menu;

import austin.context.AustinContext;
import austin.locale.AustinLayoutPage;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A menu that can contain other menu items or sub-menus.
 */

public class TopMenu2 {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/menu/TopMenu2.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * A collection for storing menu objects by ID. The ID's in this case are
     * Austin page identifiers.
     */
    protected Hashtable m_htMenuMaps;

    /**
     * A vector for storing the child menus for this menu.
     */
    protected Vector m_vChildren;

    /**
     * The ID for this hierarchy.
     */
    protected int m_pageId;

    /**
     * The page for this level in the hierarchy.
     */
    protected AustinLayoutPage m_page;

    /**
     * Returns if this object is equal to the specified object.
     * @param o The object to compare against this object.
     * @return The boolean value of objects.
     */
    public boolean equals(Object o) {
        // Equality depends only on the page ID. Passing an object that is not a TopMenu2 throws a
        // ClassCastException, and null throws a NullPointerException. hashCode is not overridden,
        // so equal menus may hash differently.
        TopMenu2 mTopMenu2ToCompare = (TopMenu2)o;
        
        boolean fOk = false;
        
        if(this.m_pageId==mTopMenu2ToCompare.m_pageId) fOk = true;
        
        return fOk;
    }
    
    /**
     * Gets the submenus of this object.
     * @return A vector of submenus.
     */
    public Vector getSubMenus() {
        // Returns the live vector of children.
        return m_vChildren;
    }

    /**
     * A top-level menu has no parent, so this method will always return null
     * since there is no menu which contains this one.
     * @return Null.
     */
    public TopMenu2 getParentMenu() {
        // SubMenu2 overrides this; getTopSubMenu relies on a null here to end its walk.
        return null;
    }

    /**
     * Adds a sub-menu.
     * @param m The sub-menu to add.
     */
    public void addSubMenu(SubMenu2 m) {
        m_vChildren.add(m);
    }

    /**
     * Gets the menu stored under this object's page ID.
     * @return The menu with this object's page ID.
     */
    public SubMenu2 getMenu() {
        // Keys are decimal strings of page IDs, matching the ones SubMenu2 stores; returns null
        // when nothing is stored under this ID.
        return (SubMenu2)m_htMenuMaps.get(""+m_pageId);
    }
    
    /**
     * Gets the color scheme name for this menu.
     * @return The color scheme name.
     */
    public String getColorSchemeName() {
        // Throws a NullPointerException when no page is set, as with the protected constructor.
        return m_page.getColorScheme();
    }

    /**
     * Gets the Austin page for this object.
     * @return The Austin page populating this object.
     */
    public AustinLayoutPage getPage() {
        return m_page;
    }
    
    /**
     * Gets the page ID for this object.
     * @return The page ID.
     */
    public int getPageId() {
        return m_pageId;
    }

    /**
     * Gets page name.
     * @return The page name.
     */
    public String getName() {
        return m_page.getName();
    }

    /**
     * Gets the main page ID.
     * @return The page ID of the main page.
     */
    public String getMainPageId() {
        return m_page.getMainPage();
    }

    /**
     * Gets the main page name.
     * @param context The context to get the page name from.
     * @return The page name.
     */
    public String getMainPageName(AustinContext context) {
        return context.getPageName(m_page.getMainPage());
    }

    /**
     * Gets the ID attribute of this object.
     * @return The ID attribute of this object.
     */
    public String getId() {
        return m_page.getId();
    }

    /**
     * Convenience method for ctor.
     */
    private final void initialize() {
        m_htMenuMaps = new Hashtable();
        m_vChildren = new Vector();
    }

    /**
     * Constructs an empty menu.
     */
    protected TopMenu2() {
        // Leaves the page unset; subclasses are expected to assign it.
        initialize();
    }

    /**
     * Constructs a top-level menu with the specified page that will be used
     * to populate the contents of the menu. The page ID is also recorded as
     * a class attribute. An instance of this class will always have a null
     * parent.
     * @param page The page for this menu in the menu hierarchy.
     * @param pageId The page ID for the menu.
     */
    public TopMenu2(AustinLayoutPage page, int pageId) {
        initialize();
        m_page = page;
        m_pageId = pageId;
    }
}
