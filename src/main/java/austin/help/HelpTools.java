/*
 * Builds HTML for help pages: anchors to a page by id, a "Related Links" line drawn from the help
 * relation groups in the locale context, and a case-insensitive substring search over help pages.
 * Each method is static and reads page ids, titles and URLs through the AustinContext it is given,
 * so the class holds no state of its own.
 */
package austin.help;

import austin.context.AustinContext;
import austin.locale.AustinHelpPage;
import austin.locale.AustinPage;
import austin.locale.ResourceList;

import java.util.ArrayList;
import java.util.Set;

public class HelpTools {

	public static String getURL(AustinContext austinCtx, int iPageId) {
		return austinCtx.getPageURL(iPageId);
	}

	/**
	 * The link text defaults to the page title the context reports for the same id.
	 */
	public static String getLink(AustinContext austinCtx, int iPageId) {
		return getLink(austinCtx, iPageId, austinCtx.getPageTitle(iPageId));
	} 

	/**
	 * The URL goes inside single quotes and sLinkText is appended as given, so any markup in it
	 * reaches the output unchanged.
	 */
	public static String getLink(AustinContext austinCtx, int iPageId, String sLinkText) {
		return new StringBuffer("<a href='").append(getURL(austinCtx, iPageId)).append("'>").append(sLinkText).append("</a>").toString();
	} 

	/**
	 * Every relation group whose page list holds the current page adds an italic link, followed by
	 * "|", for each other page in that group. A page that shares two groups with the current page
	 * is listed twice, and the result is "" when no group yields a link.
	 */
	public static String getRelated(AustinContext austinCtx, int nPageReference) {
		boolean bFoundLinks = false;
		AustinHelpPage currentPage = ((AustinHelpPage)austinCtx.getPage(nPageReference));
		StringBuffer links = new StringBuffer(200);		
		for(String key : (Set<String>)austinCtx.getLocaleContext().getHelpRelations().keySet()) {
			ArrayList pages = (ArrayList)austinCtx.getLocaleContext().getHelpRelations().get(key);
			if(pages != null && pages.contains(currentPage)) {
				for(int i=0; i<pages.size(); i++) {
					AustinHelpPage helpPage = (AustinHelpPage)pages.get(i);
					// The current page is skipped by reference comparison, not by equals.
					if(helpPage != currentPage) {
						bFoundLinks = true;
						links.append(new StringBuffer("&nbsp;&nbsp;<a href='").append(helpPage.getURL()).append("'><i>").append(helpPage.getTitle()).append("</i></a>&nbsp;&nbsp;|").toString());
					}
				}
			}
		}
		if(bFoundLinks) {
			return new StringBuffer("<b> Related Links</b>: ").append(links.toString()).toString();
		}
		return "";
	}

	/**
	 * Scans page ids from 0 up to but not including ResourceList.LAST_PAGE and keeps the help
	 * pages whose upper-cased title or description contains the upper-cased sSearch; "intro"
	 * matches a title "Help Intro". bQuick is not read here.
	 */
	public static ArrayList search(AustinContext austinCtx, String sSearch, boolean bQuick) {
		ArrayList result = new ArrayList();
		for (int i =0; i<ResourceList.LAST_PAGE; i++) {
			AustinPage page = austinCtx.getPage(i);
			if(page instanceof AustinHelpPage) {
				String title = page.getTitle();
				String description = page.getDescription();
				boolean bKeysExist = false;
				// A null title, description or sSearch throws inside this try, and that page is
				// then left out of the result. An empty sSearch matches every page whose title and
				// description are non-null, since indexOf("") is 0.
				try {
					title = title.toUpperCase();
					description = description.toUpperCase();
					sSearch = sSearch.toUpperCase();
					int tIndex = title.indexOf(sSearch);
					int dIndex = description.indexOf(sSearch);
					if(tIndex >=0 || dIndex >= 0) {
						bKeysExist = true;					
					}
				} catch(Exception e) {}

				if(bKeysExist) {
					result.add(page);
				}
			}
		}
		return result;
	} 

	/**
	 * Both branches return the intro page path, so the result is the same for every nCurrentPage.
	 */
	public static String getHelpReference(AustinContext austinCtx, int nCurrentPage) {
		if(austinCtx.getLocaleContext().getHelpPageReference(nCurrentPage) > 0) {
			return "/help/help_intro.jsp";
		} else {
			return "/help/help_intro.jsp";
		}
	}
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/help/HelpTools.java#9 $";
	private static final String cvsTagName = "$Name:  $";
}
