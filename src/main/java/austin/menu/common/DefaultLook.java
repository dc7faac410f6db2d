package austin.menu.common;

import austin.context.AustinContext;
import austin.enum_.gen.IconTypeEnum;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.SubMenu2;
import austin.menu.TopMenu2;
import austin.menu.interfaces.ILook;
import austin.security.ObjectActionInfo;
import austin.util.AustinNode;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Base look used to display the menus.
 */
public abstract class DefaultLook implements ILook {

    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Class Data                                             **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/menu/common/DefaultLook.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(DefaultLook.class.getName());
    
    /**
     * Define the height space points.
     */
    protected static final String SPACE_HRULE = "20%";
    
    protected static final int SPACE_TOP_MENU = 15;
    protected static final int SPACE_SUB_MENU = 5;
    
    /*
     * And the imgs heights
     */
    protected static final int IMGWIDTH = 4;
    protected static final int IMGHEIGTH = 4;

    
    /**
     * HashMap of mapping img keys to their src's
     */
    protected static HashMap m_hmIcons = new HashMap();

    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Instance Data                                          **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************
    protected static final int IMG = 0;
    protected static final int IMG_ALT = 1;
    protected static final int IMG_NAME = 2;
    
    /**
     * User id
     */
    protected int user_id;

    /** current width for top menus */
    protected int topWidth;

    /**
     * current width for sub menus
     */
    protected int subWidth;

    /**
     * Austin Context
     */
    protected AustinContext m_ctx;

    /**
     * Represents the layout xml look to use.
     */
    protected String sLookXML;

    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Public Functions                                       **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************

    /**
     * A method to display the contents in a rounded component.
     * 
     * @param width
     *            The width in pixels of the component.
     * @param height
     *            The header of the component.
     * @param text
     *            The contents to be displayed in the rounded component.
     * @return The HTML which displays the content.
     */
    public String displayRounded(final int width, final String height, final String text) {
        // Delegates with icon -1 and no request, so the box is drawn without an icon and with the
        // new look off.
        return displayCategory(width, height, -1, null, text, false);
    }

    /**
     * Builds the HTML of a category box.
     */
    protected abstract String displayCategory(final int width, final String sHeader, final int iIcon,
            final HttpServletRequest req, final String text, final boolean bNewLook);

    /**
     * Return a string covered with &lt;TABLE/DIV&gt; tags to display the text in paragraph form
     * 
     * @param width
     *            paragraph width
     * @param sHeader
     *            header to display
     * @param text
     *            paragraph text
     * @return formatted string
     */
    public String displayParagraph(final int width, final String sHeader, final int iIcon, final String text) {
        final StringBuffer buf = new StringBuffer();

        // The content is inserted between the opening markup and endParagraph's closing tags,
        // which must match the nesting startParagraph opens.
        buf.append(startParagraph(width, sHeader, iIcon)).append(text).append(endParagraph());

        return buf.toString();
    }

    /**
     * @see #displayParagraph(int,String,int,String)
     */
    public String displayParagraph(final int width, final String sHeader, final String text) {
        return displayParagraph(width, sHeader, -1, text);
    }

    /**
     * @see #displayParagraph(int,String,int,String)
     */
    public String startNamedParagraph(final int width, final String sHeader, final int iIcon, final String sLabel) {
        // Passes the label through with no request and the new look off; the six-argument
        // startParagraph it calls is declared outside this file.
        return startParagraph(width, sHeader, iIcon, null, sLabel, false);
    }

    /**
     * @see #displayParagraph(int,String,int,String)
     */
    public String startParagraph(final int width, final String sHeader, final int iIcon) {
        return startParagraph(width, sHeader, iIcon, null);
    }

    /**
     * @see #displayParagraph(int,String,int,String)
     */
    public String startParagraph(final int width, final String sHeader, final int iIcon, final HttpServletRequest req) {
        return startParagraph(width, sHeader, iIcon, req, false);
    }

    public String startParagraph(final int width, final String sHeader, final int iIcon, final HttpServletRequest req,
            final boolean bNewLook) {
        return startParagraph(width, sHeader, iIcon, req, null, bNewLook);
    }

    /**
     * @see #displayParagraph(int,String,int,String)
     */
    public String endParagraph() {
        final StringBuffer buf = new StringBuffer();

        // Close off the paragraph.
        buf.append("</font></div></td></tr></table>\n");

        // Close off the border, then return.
        buf.append("</td></tr></table>\n");

        // Now add a line break and return the display.
        buf.append("<br>\n");

        return buf.toString();
    }

    /**
     * Returns the sub menu selected by the user on given top menu
     * 
     * @param iMenuId
     *            top menu id
     */
    public SubMenu2 getSelectedSubMenu(int iMenuId) {
        SubMenu2 submenu = null;
        SubMenu2 menu = m_ctx.getMenu(iMenuId);
        
        // A missing menu is reported on standard output and null is returned, so callers must
        // handle null.
        if (menu == null) {
            System.out
                    .println("Please make sure that you have the page that was trying to be accessed in $TOP/etc/runtime/layout_default.xml ");
            return null;
        }
        submenu = menu.getTopSubMenu();

        return submenu;
    }

    /**
     * A method to build a table with the top menus the user may view, with an indicator for the selected
     * top menu, followed by the sign out link.
     * 
     * @param selected
     *            The top menu that should display as selected.
     * @param page
     *            The currently selected page.
     * @param level
     *            An integer that indicates a hierarchy level.
     * @return The HTML for the top menu cells.
     */
    protected String buildTopMenuTable(final TopMenu2 selected, final int page, final int level, final boolean bNewLook) {
        StringBuffer buffer = new StringBuffer();
        ArrayList arr = m_ctx.getTopMenus();
        int count = arr.size();
        boolean hit = false;
        TopMenu2 tmp;
        boolean last = true;
        int last_idx = 0;
        int real_count = 0;
        String tmp_id;

        // First pass only counts the menus the user may view and records the index of the last
        // one, so the second pass can stop there.
        for (int i = 0; i < count; i++) {
            tmp = (TopMenu2) arr.get(i);

            tmp_id = new StringBuffer("PAGE_OBJ_").append(tmp.getId()).toString();

            try {
                if (m_ctx.getSecurityContext().hasAccess(
                        ObjectActionInfo.getObjectActionId(new StringBuffer(tmp_id).append("__view").toString()))) {
                    real_count++;

                    last_idx = i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clamped to at least 1 so the width lookup is never asked for zero menus.
        if (real_count == 0) {
            real_count = 1;
        }

        topWidth = m_ctx.getGUIContext().getLook().getTopMenuWidth(real_count);

        // Width is capped at SPACE_TOP_MENU; after capping, an odd total is made even by shrinking
        // by one, e.g. 15 times 3 is 45, so width becomes 14 for a total of 42.
        if (topWidth > SPACE_TOP_MENU) {
            topWidth = SPACE_TOP_MENU;

            if ((topWidth * real_count) % 2 != 0) {
                topWidth--;
            }
        }

        // Stops at last_idx so nothing after the last visible menu is checked; when none is
        // visible, last_idx stays 0 and only the first menu is checked.
        for (int i = 0; i <= last_idx; i++) {
            tmp = (TopMenu2) arr.get(i);
            tmp_id = new StringBuffer("PAGE_OBJ_").append(tmp.getId()).toString();

            try {
                if (m_ctx.getSecurityContext().hasAccess(
                        ObjectActionInfo.getObjectActionId(new StringBuffer(tmp_id).append("__view").toString()))) {
                    // Build the cell apart so a failure leaves nothing half-written in the table.
                    StringBuffer cell = new StringBuffer();
                    cell.append(m_ctx.getGUIContext().getLook().getTopMenuCell());

                    boolean sel = false;

                    if (tmp == selected) {
                        sel = true;
                    }

                    // last is true only for the first visible cell, and hit tells buildTopMenu
                    // whether the previous visible menu was the selected one.
                    cell.append(buildTopMenu(tmp, sel, last, hit));
                    cell.append("</td>");
                    buffer.append(cell);

                    last = false;

                    // hit is reset on every visible menu, so after the loop it is true only when
                    // the last visible menu was selected, which buildSignout uses.
                    if (tmp == selected) {
                        hit = true;
                    } else {
                        hit = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        buffer.append(buildSignout(hit, level, bNewLook));

        return buffer.toString();
    }

    /**
     * Returns the top level sign out link
     * 
     * @param hit
     *            flag, indicating - the top menu the sign out is appended to is currently selected or
     *            not
     * @param level
     *            hierarchy level of the currently selected menu
     */
    protected abstract String buildSignout(final boolean hit, final int level, final boolean bNewLook);

    /**
     * Returns top menu with given menu selected and attributes changed
     * 
     * @param selected
     *            menu to display
     * @param _page
     *            tells if the menu is the selected one
     * @param _left
     *            tells if we need to draw left border
     * @param _hit
     *            tells if top menu left to our is currently selected
     */
    protected abstract String buildTopMenu(final TopMenu2 selected, final boolean _page, final boolean _left,
            final boolean _hit);

    /**
     * A method to return the HTML necessary to display a search box in the context of the current user.
     * 
     * @return The HTML necessary to display a search box in the context of the current user.
     */
    public String displaySearchBox() {
        final StringBuffer s = new StringBuffer();

        s.append("<table width=155 border='1' cellspacing='0' cellpadding='0' align='center'>");
        s.append("<tr><td><table width='100%' bgcolor='#959494' height='100%' border='0' cellspacing='0' cellpadding='0'>");
        s.append("<td height=20 ><img src='/locales/en_US/images/newlook/find_in_page.jpg'></td></tr>");
        s.append(UtilBean.getFindInPageLeftNav(m_ctx, null, "_._._._", false));

        s.append("<tr><td bgcolor=#757474 width='155' height='1'>");
        s.append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 155, 1, ""));
        s.append("</td></tr>");
        s.append("</table>");
        s.append("</tr></td></table>");

        return s.toString();
    }

    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Internal Functions                                     **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************

    protected static void loadLook(AustinContext ctx, String sLookXML, HashMap hmIcons) {
        // The path is TOP plus locale_xml_top plus the locale string plus "/looks/" plus the file
        // name, joined with no separators added, so those configuration values must carry their
        // own slashes.
        StringBuffer sbLookFilePath = new StringBuffer().append(Configuration.getValue("TOP"))
                .append(Configuration.getValue("locale_xml_top")).append(
                        ctx.getLocaleContext().getLocale().toString()).append("/looks/").append(sLookXML);

        logger.debug(new StringBuffer("Loading look from: ").append(sbLookFilePath.toString()).toString());

        try {
            BufferedReader br = new BufferedReader(new FileReader(sbLookFilePath.toString()));

            AustinNode node = new AustinNode(XMLUtils.read(br, false).getDocumentElement());

            // Absent icons/layout_page nodes yield null instead of an exception, so a look file
            // with no icons loads nothing.
            AustinNode[] nodes = node.getNodes("icons/layout_page", false/* exceptionIfNull */);

            if (nodes != null) {
                for (int i = 0; i < nodes.length; i++) {
                    String sID = nodes[i].getValue("@id");

                    AustinNode[] nloIcons = nodes[i].getNodes("icon");

                    for (int j = 0; j < nloIcons.length; j++) {
                        String sType = nloIcons[j].getValue("@type");
                        String sImgURL = nloIcons[j].getValue("@img");
                        // Alt and name are optional and become empty strings when absent; id, type
                        // and img are read with the default lookup.
                        String sImgAlt = StringUtils.checkString(nloIcons[j].getValue("@alt", false), "");
                        String sImgName = StringUtils.checkString(nloIcons[j].getValue("@name", false), "");

                        IconTypeEnum ite = IconTypeEnum.getEnumFromStrValue(sType);

                        // Three entries are stored per icon, one for each key suffix, and a later
                        // icon with the same type and page id overwrites an earlier one.
                        hmIcons.put(buildHmIconKey(ite, sID, IMG), sImgURL);
                        hmIcons.put(buildHmIconKey(ite, sID, IMG_ALT), sImgAlt);
                        hmIcons.put(buildHmIconKey(ite, sID, IMG_NAME), sImgName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(new StringBuffer("Failed to read/parse ").append(sLookXML).toString(), e);
        }
    }

    protected static String buildHmIconKey(IconTypeEnum ite, String sID, int iType) {
        // The key is the type string, an underscore and the page id, then "_alt" or "_name" for
        // those kinds and nothing for the image, e.g. a type string "X" with id "p1" gives
        // "X_p1_alt".
        return new StringBuffer().append(ite.getNonLocalizedString()).append('_').append(sID).append(
                (iType == IMG_ALT ? ("_alt") : ((iType == IMG_NAME) ? ("_name") : (""))))
                .toString();
    }

    protected String getIconImgTag(HashMap hmIcons, IconTypeEnum ite, String sID) {
        // Missing map entries become empty strings, so an unknown icon results in no tag at all.
        String sImgSrc = StringUtils.checkString((String) (hmIcons.get(buildHmIconKey(ite, sID, IMG))), "");
        String sImgAlt = StringUtils.checkString((String) (hmIcons.get(buildHmIconKey(ite, sID, IMG_ALT))), "");
        String sImgName = StringUtils.checkString((String) (hmIcons.get(buildHmIconKey(ite, sID, IMG_NAME))), "");

        // The alt attribute is written only when non-empty; the name entry is read but is not
        // written into the tag.
        return "".equals(sImgSrc) ? ("")
                : (new StringBuffer("<img border=0 src='")
                        .append(sImgSrc)
                        .append("' ")
                        .append(
                                (sImgAlt.equals("") ? ("") : (new StringBuffer("alt='").append(sImgAlt)
                                        .append("' ").toString()))).append("></img>").toString());
    }

    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Construction                                           **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************

    /**
     * Init user id and composition width to defaults.
     */
    private final void initDefaults() {
        // The user id is taken from checkUserId with null; the context and look file name are set
        // to defaults until a subclass assigns them.
        user_id = Checks.checkUserId(null);

        topWidth = 0;
        subWidth = 0;

        m_ctx = null;

        sLookXML = "defaultLook.xml";
    }

    /**
     * Constructs look object, sets ours composition default width
     */
    public DefaultLook() {
        initDefaults();
    }
}
