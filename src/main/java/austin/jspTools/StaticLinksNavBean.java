/*
 * Builds the Useful Links box from a fixed list of pages. The constructor renders the links once
 * for the given context and adds five more when the security context reports an administrator. set
 * only picks the look-dependent images and applies an expand or collapse action. display passes no
 * buttons, so the box shows the links alone.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.enum_.gen.LookEnum;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * StaticLinksNavBean extends LinksNavBean
 * 
 */
public class StaticLinksNavBean extends LinksNavBean
{
  /**
   * assign CVS ID
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/jspTools/StaticLinksNavBean.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  // link's type for this class
  protected static final String TYPE_USEFUL_LINKS = "useful_links";   /* type of links here */

  /**
   * construct HTML content to be displayed.
   * Useful links are static, so they cannot be changed by the user.
   */
  public StaticLinksNavBean( AustinContext ctx)
  {
    // The order of the adds is the display order, since no sorting is applied here, unlike
    // fetchLinks.
    ArrayList ls = new ArrayList();

    ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_CONSOLES));
    ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_SITE_MAP));
    ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_SCH_SCHEDULE_STATUS));
    ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE));
    ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_CHANGE_LOOK));
    ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_ADM_USR_PROFILE));
    ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_USER_SETTINGS));
    ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_ADM_SCRIPT_SANDBOX));

    //administrator-only links
    if (ctx.getSecurityContext().isTrigoAdmin()) {

        // These come after the eight common links, so administrators see thirteen in total.
        ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_ADM_PERF_PROFILE));
        ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_ADM_DB_ADMIN));
        ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_TAIL_LOG));
        ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_ADM_SYSTEM_STATUS));
        ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_ADM_CFG_PROPERTIES));

    }

    // Built before set runs; m_ctx stays null until set, so display must be called after set.
    m_asLinks = (String[])ls.toArray(new String[0]);
  }


  /**
   *  Initiates a new StaticLinksNavBean with particular parameters
   */
  public void set( AustinContext ctx, HttpServletRequest request,
                   int nSubMenu)
  {
    ctx.getSecurityContext().getUserId();
    String        doit    = StringUtils.checkString(request.getParameter("useful_links_doit"),"");

    String        look = ctx.getGUIContext().getLook().getName();
    int           open_img = ResourceList.NEWLOOK_IMAGE_USEFUL_LINKS_OPEN;
    int           close_img = ResourceList.NEWLOOK_IMAGE_USEFUL_LINKS_CLOSED;

    // The professional look swaps only the open image; the closed image is the same for every
    // look.
    if (look.equals( LookEnum.PROF_LOOK_ENUM.toString( ctx)))
    {
      open_img = ResourceList.NEWLOOK_IMAGE_USEFUL_LINKS_OPEN_PROF;
    }

    //call super
    super.set( ctx, nSubMenu, open_img, close_img, doit);
  }


  /**
   * @return HTML almost ready invocation
   */
  public String display()
  {
    // Null means no button row is added below the links.
    return super.display( null);
  }
}
