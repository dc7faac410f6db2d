/*
 * Builds the My Links box. set reads the my_links_* request parameters, stores or removes the
 * current page for the user, reloads the saved links when needed and records whether the current
 * page is already saved. fetchLinks splits each stored key into page id, query string and title,
 * builds escaped anchors sorted by title and puts the fixed console link ahead of them. display
 * turns the add and delete images into script links, and endDisplay emits the hidden form and the
 * submitMyLinks script those links post back through, so each click re-enters set with
 * my_links_doit filled.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.db.QueryXML;
import austin.enum_.gen.LookEnum;
import austin.error.AustinException;
import austin.gendb.GenSecLnkMylinks;
import austin.gendb.GenSecLnkMylinksTable;
import austin.locale.AustinPage;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * This is a class for storing of information required for displaying of drop down navigation box for "My Links" box.
 * 
 */
public class MyLinksNavBean extends LinksNavBean
{
  /**
   * assign CVS ID
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/jspTools/MyLinksNavBean.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  // link's type for this class
  protected static final String TYPE_MY_LINKS = "my_links"; /* type of links here */

  // types of operation with links
  public static final String ACTION_ADD_LINK              = "add_lnk";
  public static final String ACTION_DEL_LINK              = "del_lnk";

  /**
   * Filled only by fetchLinks with the page-id part of each stored key, so a saved link that
   * carries extra query text still marks its bare page as present.
   */
  protected HashSet m_hsLinkMenus;  // all menus of the links of the current user
  protected boolean m_bThere;       // is the current page among 'my links'?
  /**
   * Links shown ahead of the user's own; rebuilt on every fetchLinks call.
   */
  protected String m_staticLinks[];


  /**
   *  Fills in the content of the current LinksNavBean
   */
  public void set(AustinContext ctx,
                  HttpServletRequest request,
                  int submenu)
      throws AustinException
  {
    String        look = ctx.getGUIContext().getLook().getName();
    int           open_img = ResourceList.NEWLOOK_IMAGE_MY_LINKS_OPEN;
    int           close_img = ResourceList.NEWLOOK_IMAGE_MY_LINKS_CLOSED;

    if (look.equals( LookEnum.PROF_LOOK_ENUM.toString( ctx)))
    {
      open_img = ResourceList.NEWLOOK_IMAGE_MY_LINKS_OPEN_PROF;
    }

    //set interface
    int     user_id = ctx.getSecurityContext().getUserId();
    // Missing parameters become empty strings, so doit is never null; the script from endDisplay
    // fills only my_links_doit, so a click from this box sends empty extra and title.
    String  doit    = StringUtils.checkString(request.getParameter("my_links_doit"),"");
    String  extra   = StringUtils.unpackQueryString(StringUtils.checkString(request.getParameter("my_links_extra"),""));
    String  title   = StringUtils.checkString(request.getParameter("my_links_title"),"");

    //build page key
    String  key     = ctx.getPageId(submenu) + ((extra.equals(""))?"":"|"+extra+"|"+title);

    //build link markup (not used further)
    String  href = ((new StringBuffer(""))
                   .append("<a href='")
                   .append(ctx.getPageURL(submenu))
                   .append((extra.equals(""))?"":"?"+extra)
                   .append("'><font color='#000000'><b>")
                   .append(title)
                   .append("</b></font></a>")).toString();

    //call super
    super.set( ctx, submenu, open_img, close_img, doit);

    //take an action first, if any
    if ((doit.equals(ACTION_ADD_LINK)) || (doit.equals(ACTION_DEL_LINK)))
    {
      // The stored key is the page id alone when extra is empty; otherwise it is page id, extra
      // and title joined by '|'. For example, page P with extra a=1 and title T gives P|a=1|T,
      // which fetchLinks later splits back into three fields.
      if (doit.equals(ACTION_ADD_LINK))
      {
        //insert a record into DB
        GenSecLnkMylinksTable.insert( ctx, new GenSecLnkMylinks( ctx.getCompanyId(),
                                                                 user_id,
                                                                 key,
                                                                 new Date()));
      }
      else
      {
        //delete a record from DB
        GenSecLnkMylinksTable.delByUserLink( ctx, ctx.getCompanyId(), user_id, key);
      }

      // Clearing m_asLinks forces the fetch below, so the box shows the change within this same
      // request.
      refreshLinks();
    }

    // fetch links if not loaded yet
    if (m_asLinks == null)
    {
      // Runs on the first set of a new bean, since initFields leaves m_asLinks null, and after any
      // add or delete.
      fetchLinks(  ctx,
                   user_id,
                   QueryXML.GET_LINKS);
    }

    // check for existence of the current menu among links (for 'add' button to act)
    m_bThere = m_hsLinkMenus.contains(ctx.getPageId(submenu));
  }

  /**
   * Marks the links as not loaded; the next set call reloads them from the database.
   */
  public void refreshLinks()
  {
    m_asLinks = null;
  }

  /**
   * @return HTML almost ready invocation
   */
  public String display()
  {
    String las[] = new String[2];
    // The add image is a live link only when the page allows adding; otherwise the bare image is
    // shown.
    if ( m_ctx.getPageAddFlag( m_nSubMenu)){
      las[0] =  ((new StringBuffer("")).append("<a href=\"\" onclick='submitMyLinks(\"")
                                          .append(ACTION_ADD_LINK)
                                          .append("\"); return false;'>")
                                          .append(m_ctx.getImageString( ResourceList.COMMON_IMAGE_ADD_BUTTON))
                                          .append("</a>")).toString();
    }else{
      las[0] =  m_ctx.getImageString( ResourceList.COMMON_IMAGE_ADD_BUTTON);
    }
    // Delete is live only if adding is allowed and m_bThere, set in set, says the current page id
    // is already among the saved links.
    if ( m_ctx.getPageAddFlag( m_nSubMenu) && m_bThere){
      las[1] =   ((new StringBuffer("")).append( "<a href=\"\" onclick='submitMyLinks(\"" )
                                           .append( ACTION_DEL_LINK)
                                           .append("\"); return false;'>")
                                           .append( m_ctx.getImageString( ResourceList.COMMON_IMAGE_DELETE_BUTTON))
                                           .append( "</a>")).toString();
    }else{
      las[1] =  m_ctx.getImageString( ResourceList.COMMON_IMAGE_DELETE_BUTTON);
    }

    // Passes two cells to the base, which renders add on the left and delete on the right.
    return super.display(las) ;
  }


  protected String endDisplay()
  {
    StringBuffer html = new StringBuffer("");

    // The form has no method attribute, so the browser submits it with GET to this submenu's URL,
    // which runs set again with the hidden values.
    html.append((new StringBuffer("")).append("\n<form name=\"my_links_form\" action=\"")
                                      .append( Tools.getURL( m_ctx, m_nSubMenu))
                                      .append( "\">")
                                      .toString());
    html.append("<input type=hidden name=my_links_doit>");
    html.append("<input type=hidden name=my_links_extra>");
    html.append("<input type=hidden name=my_links_title>");
    html.append((new StringBuffer("")).append("<input type=hidden name=my_links_page_id value='")
                                      .append(m_ctx.getPageId(m_nSubMenu))
                                      .append("'>")
                                      .toString());
    html.append("</form>");
    html.append("\n<script>\n");
    html.append("function submitMyLinks(action)\n");
    html.append("{\n");
    html.append("    var f = document.my_links_form;\n");
    html.append("    f.my_links_doit.value = action;\n");
    // This literal must stay equal to ACTION_DEL_LINK; only deletes ask for confirmation, and
    // cancelling skips the submit.
    html.append("    if (action == \"del_lnk\" && !confirm(\"Are you sure you want to delete this link?\"))\n");
    html.append("    {\n");
    html.append("        return false;\n");
    html.append("    }\n");
    html.append("    f.submit();\n");
    html.append("    return false;\n");
    html.append("}\n");
    html.append("</script>\n");
    // The form and script come before the base footer markup.
    html.append((new StringBuffer("\n")).append(super.endDisplay()).append('\n').toString());

    return html.toString();
  }

  protected void fetchLinks(
                            AustinContext ctx,
                            int user_id,
                            int query_id)
      throws AustinException
  {
    //build the static links
    ArrayList ls = new ArrayList();
    // The consoles link always comes first, ahead of the sorted user links.
    ls.add( Tools.displayLink( ctx, ResourceList.PAGE_OBJ_CONSOLES));

    m_staticLinks = (String[])ls.toArray(new String[0]);

    //continue with usual stuff
    m_hsLinkMenus = new HashSet();

    String[][]          rows;
    TreeMap             treemap;
    AustinPage            page;

    // Same query as the base method, but here the first column is a composite key rather than a
    // plain page id.
    rows = ctx.getDBContext().executeQuery( query_id, new int[]{user_id}, null);

    // sort according links names
    treemap = new TreeMap();

    for (int i = 0; i < rows.length; i++)
    {
      //tokenize: 0 - page_id, 1 - extra, 2 - title
      String slist[] = StringUtils.getFields(rows[i][0],"|");

      // The page lookup uses only the page-id part of the key.
      page = ctx.getLocaleContext().getPage( slist[0]);

      // Extra and title come from the stored key and are escaped before going into the attribute
      // and the link text; without those fields, the page's own URL and title are used.
      String href = ((new StringBuffer(""))
                     .append("<a href='")
                     .append(page.getURL())
                     .append((slist.length > 1)?"?"+escapeHtml(slist[1]):"")
                     .append("'><font color='#000000'><b>")
                     .append((slist.length > 2)?escapeHtml(slist[2]):page.getTitle())
                     .append("</b></font></a>")).toString();

      // Sorted by the stored title or else the page title; duplicate titles keep only the later
      // row's anchor, but every page id still goes into m_hsLinkMenus.
      treemap.put( (slist.length > 2)?slist[2]:page.getTitle(), href);

      m_hsLinkMenus.add(slist[0]);
    }

    // copy all links to internal array
    m_asLinks = (String[])treemap.values().toArray(new String[0]);

    //add static links to the head of the array of links
    String[] las = new String[m_staticLinks.length + m_asLinks.length];

    for(int m=0;m<m_staticLinks.length;m++){
      las[m] = m_staticLinks[m];
    }

    for(int k=0;k<m_asLinks.length;k++){
      las[k+m_staticLinks.length] = m_asLinks[k];
    }

    // For example, one static link and three user links give a four-entry array with the static
    // link at index 0.
    m_asLinks = las;
  }

  private static String escapeHtml(String s)
  {
    // Each of & < > " and ' becomes its entity and every other character is copied, so a<b becomes
    // a&lt;b; a null s throws NullPointerException.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  // --====================================--
  // --= Initialization ==================--
  // --====================================--

  private final void initFields()
  {
    // Only the subclass field is reset here, because the base constructor has already run its own
    // initFields.
    m_staticLinks   = null;
  }

  public MyLinksNavBean()
  {
    initFields();
  }
}
