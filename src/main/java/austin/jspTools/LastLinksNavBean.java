/*
 * Keeps a five-entry list of visited page links, newest first, on top of LinksNavBean. set() picks
 * the open and closed images for the current look and lets the parent handle the toggle request.
 * It then moves the current page to the front of the list. display() renders the list through the
 * parent with a null argument.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.enum_.gen.LookEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class LastLinksNavBean extends LinksNavBean {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/LastLinksNavBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    protected static final int HISTORY_MAX_LENGTH = 5;
    protected static final String TYPE_LAST_LINKS = "last_visited"; 

    /**
     *  Puts the current page at the front of the last visited links,
     *  dropping earlier occurrences of it.
     */
    public void set(AustinContext ctx, HttpServletRequest request, int subMenyID ) throws AustinException {
        ctx.getSecurityContext().getUserId();
        String doit = StringUtils.checkString(request.getParameter("last_visited_doit"),"");
        String sOpenedImage = ctx.getGUIContext().getLook().getName() ;
        int openedImage = ResourceList.NEWLOOK_IMAGE_LAST_VISITED_OPEN;
        int closedImage =ResourceList.NEWLOOK_IMAGE_LAST_VISITED_CLOSED;
        if ( sOpenedImage.equals(LookEnum.PROF_LOOK_ENUM.toString(ctx))) 
        {
        	openedImage = ResourceList.NEWLOOK_IMAGE_LAST_VISITED_OPEN_PROF;
        }
        
        super.set(ctx, subMenyID, openedImage, closedImage, doit );
        
        // Nothing changes when the page already heads the list or the context says this page
        // should not be added.
        if ( m_asLinks[0].equals(Tools.displayLink(ctx, subMenyID)) || !ctx.getPageAddFlag(subMenyID) )
        {
            return;
        }
        // Shifts entries right by one, skipping copies of the current link. For example,
        // [A,B,C,D,E] with current C becomes [C,A,B,D,E], and with current X it becomes
        // [X,A,B,C,D], dropping the last entry.
        int iSkip = 0;
    	String[] aTmp = new String [5];
        for (int i=0; i < m_asLinks.length-1; i++) {
        	while ((i+iSkip) < m_asLinks.length && m_asLinks[i+iSkip].equals(Tools.displayLink(ctx, subMenyID)))
            {
        		iSkip++;
            }
        	aTmp[i+1] = i+iSkip<m_asLinks.length ? m_asLinks[i+iSkip]      : "";
        }
        m_asLinks = aTmp;
        
        m_asLinks[0] = Tools.displayLink(ctx, subMenyID);
    }
        

    public String display( ) {
        return super.display( null );
    }
    
    public LastLinksNavBean()
    {
    	// Starts with five empty strings so the equals calls in set never meet null.
    	m_asLinks = new String[5];
    	for (int i = 0; i < m_asLinks.length; i ++)
    	{
    		m_asLinks[i] = "";
    	}
    }
    
}
