/*
 * Builds the My Pages box from the user's home pages. The constructor keeps the context, and set
 * applies the expand or collapse action and reloads the pages on every call. display adds an add
 * button linking to the customize page while the user has fewer than ten pages.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.enum_.gen.LookEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import bravivel.common.MyHome;

/**
 * 
 * This is a class for storing of information required for displaying of drop down navigation box for "My Pages" box.
 * 
 */

public class MyPagesNavBean extends LinksNavBean
{
  /**
   * assign CVS ID
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/jspTools/MyPagesNavBean.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  // link's type for this class
  protected static final String TYPE_MY_PAGES = "my_pages";        /* type of links here */

  private int m_iNumOfUserPages;
  /**
   * Separate copy of the context used by fetchPages and display; the base m_ctx is filled only
   * when set runs.
   */
  private austin.context.AustinContext ctx;


  /**
   *  Initiates a new MyPagesNavBean
   */
  public MyPagesNavBean( austin.context.AustinContext pCtx )
  {
    initFields();
    ctx = pCtx;
  }

  /**
   *  Sets the content for the MyPagesNavBean
   */
  public void set( HttpServletRequest request,
                   int nSubMenu)
      throws AustinException
  {
    int user_id = ctx.getSecurityContext().getUserId();
    // A missing parameter becomes an empty string, which leaves the expanded state as it was.
    String        doit    = StringUtils.checkString(request.getParameter("my_pages_doit"),"");

    String        look = ctx.getGUIContext().getLook().getName();
    int           open_img = ResourceList.NEWLOOK_IMAGE_MY_PAGES_OPEN;
    int           close_img = ResourceList.NEWLOOK_IMAGE_MY_PAGES_CLOSED;

    if (look.equals( LookEnum.PROF_LOOK_ENUM.toString( ctx)))
    {
      open_img = ResourceList.NEWLOOK_IMAGE_MY_PAGES_OPEN_PROF;
    }

    //call super
    super.set( ctx, nSubMenu, open_img, close_img, doit);

    //refresh links
    fetchPages( user_id);
  }

  protected void fetchPages( int user_id)
      throws AustinException
  {
    // Each row supplies a page id, appended after page_id= in the home-page URL, and a name that
    // is shown escaped for HTML.
    String rows[][] = MyHome.getUserPages( ctx, user_id);

    // Kept so display can decide whether to offer another page; an empty result gives an empty
    // array and no link rows.
    m_iNumOfUserPages = rows.length;
    m_asLinks = new String[m_iNumOfUserPages];

    //fill in array with home pages
    for( int i=0; i<m_iNumOfUserPages; i++)
    {
      m_asLinks[i] = ((new StringBuffer()).append( "<A href='")
                                          .append( Tools.getURL(  ctx, ResourceList.PAGE_OBJ_MY_HOME))
                                          .append( "?page_id=")
                                          .append(rows[ i][0])
                                          .append( "'><font color='#000000'><b>")
                                          .append( StringUtils.escapeForHTML( rows[ i][1]))
                                          .append( "</b></font></a>")).toString();
    }
  }

  /**
   * @return HTML almost ready invocation
   */
  public String display()
  {
    String las[] = null;
    // Ten or more pages leave las null, so the base renders no button row; for example, 9 pages
    // show the add button and 10 do not.
    if ( m_iNumOfUserPages < 10 ){

      las = new String[1];
      las[0] = ((new StringBuffer("")).append( "<a href='")
                                         .append( Tools.getURL( ctx, ResourceList.PAGE_OBJ_CUSTOMIZE))
                                         .append( "'>")
                                         .append( ctx.getImageString( ResourceList.COMMON_IMAGE_ADD_BUTTON))
                                         .append( "</a>")).toString();
    }

    return super.display(las);
  }

  // --= Initialization ==================--

  private final void initFields()
  {
    // Reset before the context is stored; every set call replaces it with the fetched row count.
    m_iNumOfUserPages = 0;
  }
}
