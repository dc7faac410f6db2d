/*
 * Shared base for the left-bar link boxes. A subclass first calls set, which stores the context,
 * the submenu, the open and closed images and the expanded flag. It then fills m_asLinks with
 * finished anchor HTML, either through fetchLinks or on its own, and its display() calls
 * display(String[]) here. That method wraps each link in a row between beginDisplay and
 * endDisplay, and adds one button row when extra cells are given. m_ctx is null until set runs, so
 * display must follow set.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.AustinPage;
import austin.locale.ResourceList;
import austin.menu.Tools;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * 
 * This is an abstract class for storing of information required for displaying of drop down navigation box for "My Links" and "Useful Links" boxes.
 * 
 */
public abstract class LinksNavBean
{
  /**
   * assign CVS ID
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/jspTools/LinksNavBean.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  public static final boolean B_GIF = true;

  // types of operation with links
  protected static final String ACTION_EXPAND_LINK        = "expand_lnk";
  protected static final String ACTION_COLLAPSE_LINK      = "collapse_lnk";

  protected AustinContext  m_ctx;                   // context in all cases
  protected boolean        m_bExpanded;             // should we expand all links and show them?
  protected String         m_sOpenImg;
  protected String         m_sClosedImg;
  /**
   * Submenu index that subclasses hand back to the context to look up the page id, URL and add
   * flag.
   */
  protected int            m_nSubMenu;
  /**
   * Each entry is finished anchor HTML; display stops at the first empty entry, and null means the
   * links are not loaded yet.
   */
  protected String[]       m_asLinks;               // links of this type

  /**
   *  Initiates a new LinksNavBean
   */
  protected void set(
                    AustinContext ctx,
                    int     nSubMenu,
                    int     open_img,
                    int     closed_img,
                    String  doit)
  {
    m_ctx      = ctx;
    m_nSubMenu = nSubMenu;

    // Image ids are turned into markup once here, and only the open image is later passed to
    // beginDisplay.
    m_sOpenImg = m_ctx.getImageString(open_img);
    m_sClosedImg = m_ctx.getImageString(closed_img);

    // A doit matching neither action leaves m_bExpanded unchanged, so it keeps true from
    // initFields or whatever an earlier set chose on the same instance; add and delete actions
    // fall through here too.
    if (ACTION_COLLAPSE_LINK.equals( doit))
    {
      m_bExpanded = false;
    }
    else
    if (ACTION_EXPAND_LINK.equals( doit))
    {
      m_bExpanded = true;
    }
  }

  public abstract String display();

  /**
   * Assume normal behavior from extender of this class (or set links in advance itself)
   */
  protected void fetchLinks(
                            AustinContext ctx,
                            int user_id,
                            int query_id)
      throws AustinException
  {
    String[][]          rows;
    TreeMap             treemap;
    String              page_id;
    AustinPage            page;
    Collection          values;

    // The user id is the only query parameter, and only the first column of each row is read, as a
    // page id.
    rows = ctx.getDBContext().executeQuery( query_id, new int[]{user_id}, null);

    // sort according links names
    treemap = new TreeMap();

    // Rows are keyed by page title, so the TreeMap orders links alphabetically by title; two pages
    // with the same title keep only the later row.
    for (int i = 0; i < rows.length; i++)
    {
      page_id = rows[i][0];

      page = ctx.getLocaleContext().getPage( page_id);
      treemap.put( page.getTitle(), page);
    }

    // copy all links to internal array
    values = treemap.values();
    // Sized to the number of distinct titles, which can be fewer than rows.length.
    m_asLinks = new String[values.size()];

    int i = 0;
    for(Iterator it = values.iterator(); it.hasNext();)
    {
      page = (AustinPage)it.next();
      // The anchor is rebuilt from the page's int reference, not from the page id string in the
      // row.
      m_asLinks[i++] = Tools.displayLink( ctx, page.getIntRef());
    }
  }

  /**
   * @return HTML almost ready invocation
   */
  protected String beginDisplay()
  {
    return m_ctx.getGUIContext().getLook().beginLeftNavCell(m_sOpenImg);
  }

  protected String addRow(String content)
  {
    // Single-link row: a spacer cell as wide as the look's left-bar spacing, then the content in
    // small font, then the look's spacer markup. getLeftBarCellSpacing must parse as an int for
    // the spacer image, or parseInt throws NumberFormatException.
    return ((new StringBuffer("")).append( "<tr><td height='15'>")
                                             .append( "<table width='100%' cellspacing='0' border='0' cellpadding='0'><tr>")
                                             .append( "<td width='")
                                             .append( m_ctx.getGUIContext().getLook().getLeftBarCellSpacing())
                                             .append( "' bgcolor='")
                                             .append( m_ctx.getGUIContext().getLook().getLeftBarCellColor())
                                             .append( "'>")
                                             .append( m_ctx.getImageString( ResourceList.NEWLOOK_IMAGE_SPACER, Integer.parseInt(m_ctx.getGUIContext().getLook().getLeftBarCellSpacing()), 15, ""))
                                             .append( "</td><td height =15 bgcolor ='")
                                             .append( m_ctx.getGUIContext().getLook().getLeftBarCellColor())
                                             .append( "'><div align ='left'><font size='1'>")
                                             .append( content)
                                             .append( "</font></div></td>")
                                             .append( "</tr></table></td></tr>")
                                             .append( m_ctx.getGUIContext().getLook().getLeftBarSpacer())
                                             .toString());
  }

  protected String addRow(String[] els)
  {
    String tmp = "";
    tmp += "<tr><td bgcolor ='"+m_ctx.getGUIContext().getLook().getLeftBarCellColor()+"'>";
    tmp += "<table border ='0' cellpadding='2' width ='100%'><tr>";
    for(int i = 0; i < els.length;i++){
      // The first cell aligns left, the last right and any between center; one element is
      // left-aligned, and two give left and right.
      tmp += "<td  align ="+( i == 0 ? "left" : ( els.length == (i+1) ? "right" : "center" ))+">"+els[i]+"</td>";
    }
    tmp += "</tr></table></td></tr>";
    return tmp;
   }


  /**
   * @return HTML almost ready invocation
   */
  protected String endDisplay()
  {
    return m_ctx.getGUIContext().getLook().endLeftNavCell();
  }


  /**
   * Display the resources in HTML. Assume normal behavior from extender of this class
   * @return HTML almost ready invocation
   */
  protected String display(String add_img[] )
  {
    String html = "";

    html += beginDisplay();

    // When collapsed, only the header and footer are emitted, with no link rows and no button row.
    if (m_bExpanded)
    {
      // An empty first entry yields no link rows at all; m_asLinks must be non-null here or this
      // throws NullPointerException.
      if (m_asLinks.length > 0 && !"".equals( m_asLinks[0]))
      {
        // stop at the first empty link
        for (int i = 0; i < m_asLinks.length && !"".equals( m_asLinks[i]); i++)
        {
          html += addRow( m_asLinks[i]);
        }
      }

      // Subclasses pass null to leave out the button row.
      if(add_img != null){
        html += addRow( add_img);
      }
    }
    html +=endDisplay();

    return html;
  }

  // --====================================--
  // --= Initialization ==================--
  // --====================================--

  private final void initFields()
  {
    m_ctx         = null;
    // Defaults to expanded, so a request with no doit shows the links.
    m_bExpanded   = true;
    m_sOpenImg    = null;
    m_sClosedImg  = null;
    m_asLinks     = null;
  }

  public LinksNavBean()
  {
    initFields();
  }
}
