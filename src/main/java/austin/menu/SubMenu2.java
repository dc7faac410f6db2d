package austin.menu;

import austin.locale.AustinLayoutPage;

/**
 * A sub-menu that can contain top-level menu items OR other sub-menus.
 */

public class SubMenu2 extends TopMenu2 {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/menu/SubMenu2.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * The parent menu.
     */
    protected TopMenu2 m_mParentMenu;

    /**
     * Gets the parent top-level menu.
     * @return Returns parent menu.
     */
    public TopMenu2 getParentMenu() {
        return m_mParentMenu;
    }

    /**
     * Gets the top level submenu for this menu.
     * @return Returns top level submenu parent, or this menu if its parent
     * is a top-level menu.
     */
    public SubMenu2 getTopSubMenu() {
        // Walks up until the parent has no parent, returning the menu just below the top-level
        // menu. For a chain top, A, B called on B this gives A.
        TopMenu2 mParent = getParentMenu();
        TopMenu2 mCurrent = this;

        while(mParent.getParentMenu()!=null) {
            mCurrent = mParent;
            mParent = mParent.getParentMenu();
        }

        // The cast holds because every menu with a parent is a SubMenu2.
        return (SubMenu2)mCurrent;
    }

    /**
     * Gets the page ID for this object;
     * @return The page ID for this object;
     */
    public int getPageId() {
        return m_pageId;
    }

    /**
     * Constructs a submenu with the specified menu parent.
     * @param mParent The parent menu for this menu.
     * @param page The page for which a submenu is to be generated
     * @param pageId The  page ID for this sub-menu.
     */
    public SubMenu2(TopMenu2 mParent, AustinLayoutPage page, int pageId) {
        m_page = page;
        m_mParentMenu = mParent;
        m_pageId = pageId;

        // The submenu registers itself with its parent and in its own map under the decimal string
        // of the page ID; that map is this instance's own, not the parent's.
        mParent.addSubMenu(this);
        m_htMenuMaps.put(""+pageId,this);
    }
}
