package austin.menu;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import java.net.URLEncoder;

/**
 *
 * Special functions for Austin menu pages.
 */

public class Tools {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/menu/Tools.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Gets a page URL by ID.
     * @param context The context to get the URL from.
     * @param nPageId The page ID to get the URL for.
     * @return The URL for the specified page ID.
     */
    public static String getURL(AustinContext context, int nPageId) {
        return context.getPageURL(nPageId);
    }

    /**
     * Gets a URL for viewing/downloading a document.
     * @param context The context to get the URL from.
     * @param strFullPath The full document path.
     * @return The URL for viewing/downloading the specified document.
     */
    public static String getDocURL(AustinContext context, String strFullPath) {
        // The path is entity-escaped first and then URL-encoded, so it arrives as a single query
        // parameter value.
        return context.getPageURL(ResourceList.PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT)+"?docstore_selected_path="+URLEncoder.encode(StringUtils.escapeWithEntities(strFullPath));
    }

    /**
     * Gets a HREF link to the page whith the specified page ID.
     * @param context The context to get the URL from.
     * @param nPageId The page ID to the link string returned for.
     * @return An HREF link to the specified page.
     */
    public static String displayLink(AustinContext context, int nPageId) {
        // The URL and title are inserted into the HTML without escaping.
        return "<a href='"+context.getPageURL(nPageId)+"'><font color='#000000'><b>"+context.getPageTitle(nPageId)+"</b></font></a>";
    }

    /**
     * Gets a HTML line tag.
     * @param nPageId The page ID to the line string returned for.
     * @return A HTML line tag.
     */    
    public static String displayHrule(int nPageId) {
        // The page ID is not used; every call returns the same markup.
        return "<p><img src='/locales/en_US/images/new_hrule.gif' width='473' height='6'></p>";
    }
    
    /**
     * Gets a page title for a page specified by ID.
     * @param context The context to get the title from.
     * @param nPageId The page ID to get the page title for.
     * @return The page title for the specified page.
     */
    public static String displayTitle(AustinContext context, int nPageId) {
        // Every title gets the same fixed prefix before the page title.
        return "Zentrova - " + context.getPageTitle(nPageId);
    }
}
