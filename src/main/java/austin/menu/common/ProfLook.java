/*
 * Builds the HTML fragments for one page look: category header bars, framed paragraphs, a
 * breadcrumb path, a top icon menu bar with image-swap scripts, a submenu strip with hover
 * dropdowns, help and sign-out buttons, and the fixed colors and table attributes of this look.
 * Icon data is loaded by init into one static map shared by every instance. Icon lookups read that
 * map by icon type, menu id and a slot number (0 source, 1 alt text, 2 name), and fall back to the
 * parent's icon tag when no source is stored. buildMenuBar emits the Austin_* swap functions
 * before the top menu and sign-out markup that call them. Several methods emit only opening or
 * only closing tags, so they must be used in pairs: startParagraph with endParagraph,
 * beginLeftNavCell with endLeftNavCell.
 */
package austin.menu.common;

import austin.context.AustinContext;
import austin.enum_.gen.IconTypeEnum;
import austin.enum_.gen.LookEnum;
import austin.help.HelpTools;
import austin.locale.ResourceList;
import austin.menu.SubMenu2;
import austin.menu.TopMenu2;
import austin.menu.interfaces.IColorScheme;
import austin.security.ObjectActionInfo;
import austin.util.ButtonList;
import austin.util.StringUtils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Fields such as m_ctx, sLookXML, subWidth and user_id, and helpers such as loadLook,
 * buildHmIconKey, getIconImgTag, getSelectedSubMenu and buildTopMenuTable, are not declared in
 * this class and come from DefaultLook.
 */
public class ProfLook extends DefaultLook
{

  // Revision Control System Tags
  private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/clientbranch/src/java/austin/menu/common/ProfLook.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Static, so one map serves all ProfLook instances. Its keys come from buildHmIconKey(type,
   * menuId, slot), and the lookup methods below read slot 0 as the image source, slot 1 as the alt
   * text and slot 2 as the image name.
   */
  protected static HashMap m_hmProfIcons = new HashMap();

  /**
   * Must run before any rendering method, because every one of them dereferences m_ctx.
   */
  public void init(AustinContext ctx)
  {
    m_ctx = ctx;
    sLookXML = "profLook.xml";
    
    // The target map is static, so a later init on any instance loads into the same map every
    // instance reads from.
    loadLook(m_ctx,sLookXML,m_hmProfIcons);
  }

  // Escapes text placed into HTML attribute values
  private static String escapeHtml(String text)
  {
    // Null input returns null. Any other input returns a new string in which each of the five
    // special characters becomes its entity, for example a"b<c becomes a&quot;b&lt;c.
    if (text == null)
      return text;
    // The initial capacity is only the input length. The buffer grows whenever an entity expands
    // one character into several.
    StringBuffer out = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&':  out.append("&amp;"); break;
        case '<':  out.append("&lt;"); break;
        case '>':  out.append("&gt;"); break;
        case '"':  out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default:   out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * Returns one black header table for a category. When pageId is not -1 and a request is given,
   * the header is wrapped in a POST form to that page, and the form carries the request parameters
   * addressed to that page as hidden fields. The title then becomes a link that submits this form.
   */
  protected String displayCategory(  int index
                                    ,String pageName
                                    ,int pageId
                                    ,HttpServletRequest request
                                    ,String extra
                                    ,boolean bTopTab)
  {
    String      sFormFields     = "" ;
    SubMenu2    submenu         = m_ctx.getMenu(index);
    TopMenu2    menu            = submenu.getTopSubMenu();
    // bTopTab picks the lookup key: the id of the top menu's parent for a top tab, otherwise the
    // submenu page's main page. An empty result means no icon is stored for that key.
    String      imgName = (bTopTab)? getProfIconImgTag(m_hmProfIcons,IconTypeEnum.DEFAULT_ENUM,menu.getParentMenu().getId()) :
				  getProfIconImgTag(m_hmProfIcons,IconTypeEnum.DEFAULT_ENUM,submenu.getPage().getMainPage());

    TopMenu2    current         = submenu;
    // Walks up from the submenu through parent menus until an icon is found or the top submenu is
    // reached. The comparison is by object identity, so if the submenu is itself the top submenu
    // the loop never runs.
    while ( "".equals(imgName) && current != menu ) {
      current = current.getParentMenu();
      imgName = getProfIconImgTag(m_hmProfIcons,IconTypeEnum.DEFAULT_ENUM,current.getPage().getMainPage());
    }
    

    // With no request there is nothing to copy, and sFormFields stays empty.
    Enumeration listOfParms = (request == null) ? null : request.getParameterNames();
        
    if (listOfParms != null)
    {
      while (listOfParms.hasMoreElements())
      {
        String fieldName = (String)listOfParms.nextElement();
        // Only parameters prefixed with pageId followed by an underscore belong to this page. For
        // pageId 12, "12_name" matches, but "123_x" does not, because the prefix is "12_".
        if (fieldName.startsWith(new StringBuffer().append(pageId).append('_').toString()))
        {
          // Strips the prefix by length. For "12_name", the length of "12" plus 1 is 3, so the
          // field name becomes "name".
          String name = fieldName.substring(Integer.toString(pageId).length() + 1);
          // Name and value are escaped before going into the attribute values. For a parameter
          // with several values, getParameter supplies only the first.
          sFormFields = new StringBuffer().append(sFormFields)
                                          .append("<input type=hidden name=\"") 
                                          .append(escapeHtml(name)) 
                                          .append("\" value=\"")
                                          .append(escapeHtml(request.getParameter(fieldName)))
                                          .append("\">").toString();
        }
      }
    }
      
    StringBuffer sb = new StringBuffer();
  
    sb.append("<table width='100%' border='0' cellSpacing='0' cellpadding='0' bgcolor='#000000' background='/locales/en_US/images/newlook/leftnav_header_background.gif'>");

    // The form opens under the same condition as the close, pageId not -1 and request not null, so
    // the tags stay balanced.
    sb.append( (pageId!=-1 && request!=null) ? new StringBuffer().append("<form name=form_").append(pageId).append(" method=post action='").append(m_ctx.getPageURL(pageId)).append("'>").toString() : "");

    sb.append("<tr>");
    sb.append("<td width='20' valign='left'>");
    sb.append( new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_HEADER_DOTS_PROF,16,16,"")).append("</td>").toString());

    sb.append("<td width=100% align='left'>") ;

    // Three cases. pageId -1 gives no link. A null request gives a plain link to the page URL.
    // Otherwise an empty-href anchor submits form_<pageId> and returns false, which cancels the
    // anchor's own navigation.
    sb.append((pageId!=-1)?
              (
                (request==null) ?
                 new StringBuffer().append("<a href='").append(m_ctx.getPageURL(pageId)).append("'>").toString()
                 : new StringBuffer().append("<a href='' onclick='form_").append(pageId).append(".submit(); return false;'>").toString()
              )
              : ""
             );
    sb.append("<font color='#ffffff'>");
    sb.append("&nbsp;&nbsp;");
    sb.append("<b>");
    sb.append(pageName);
    sb.append("</b>");
    sb.append("&nbsp;</font>");
    // Closes the anchor only when one was opened, under the same pageId test.
    sb.append((pageId!=-1)?"</a>":"");
    sb.append("</td>");
    // extra is inserted as raw markup inside the row, and null adds nothing.
    sb.append((extra == null) ? "" : extra);
    sb.append("</tr>");
    sb.append("<tr><td colspan=3 bgcolor='#ffffff'>");
    sb.append("</td></tr>");
    // The copied hidden fields and a fixed dummy field are emitted just before the form closes,
    // under the same condition that opened it.
    sb.append((pageId!=-1 && request!=null) ? new StringBuffer().append(sFormFields).append("<input type=hidden name=dummy value=\"dummy\"></form>").toString() : "");
    
    sb.append("</table>");

    return sb.toString();
  }

  /**
   * Opens a grey-bordered frame: a header row from displayCategory, then an inner table with a
   * left bar cell, ending inside an open td, div and font. endParagraph closes exactly these open
   * tags, so the two calls must be paired. caption and formId become displayCategory's pageName
   * and pageId.
   */
  public String startParagraph(  int index
                                ,String caption
                                ,int formId
                                ,HttpServletRequest request
                                ,String extra
                                ,boolean bTopTab)
  {
    StringBuffer text = new StringBuffer();
    text.append("<table width='100%' border='0' cellspacing='0' cellpadding='1' bgcolor=#757474>\n");
    text.append("<tr><td>\n");
    text.append(displayCategory(index, caption, formId, request, extra, bTopTab));
    text.append("</td></tr>\n");
    text.append("<tr><td>\n");
    text.append("<table width='100%' bgcolor='#C4C4C4' border='0' cellPadding='0' cellSpacing='0'>");
    // Width and color of the left bar are read through the context's current look, not through
    // this instance's own getters.
    text.append(new StringBuffer().append("<tr><td width='").append(m_ctx.getGUIContext().getLook().getLeftBarCellSpacing()).append("' bgcolor='").append(m_ctx.getGUIContext().getLook().getLeftBarCellColor()).append("'>").toString());
    text.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,10,20,"")).append("</td>").toString());
    text.append("<td><div align='left'><font color='#000000'>\n");
    return text.toString();
  }


  /**
   * Builds the breadcrumb row. The current menu's name cell comes first, and each ancestor's link
   * and separator are then prepended. For menu C under B under A (root), the first pass gives
   * [B][sep][C], and the second gives [A][sep][B][sep][C]. The result also closes enclosing tables
   * and ends inside an open content cell.
   */
  public String displayPath(int index)
  {
    StringBuffer drawPath = new StringBuffer();
    TopMenu2     menu     = m_ctx.getMenu(index);
    // The scheme is taken from the starting menu and used for the separator image at every level.
    IColorScheme scheme   = m_ctx.getGUIContext().getColorScheme(menu.getColorSchemeName());
	
    drawPath.append("<td valign='middle' nowrap width='100%' style=\"font-size:11pt\"><b><font color='");
    // Text colors come from the color scheme of the page at index: C2 for the name and C3 for the
    // trailing dots.
    drawPath.append(new StringBuffer().append(m_ctx.getGUIContext().getColorScheme(m_ctx.getPageColorScheme(index)).getC2()).append("' >").toString());
    drawPath.append(menu.getMainPageName(m_ctx));
    drawPath.append("</a></font></b>");
    drawPath.append(new StringBuffer().append("<font size='1' color='").append(m_ctx.getGUIContext().getColorScheme(m_ctx.getPageColorScheme(index)).getC3()).append("'>_._.</font>").toString());
    drawPath.append("</td>");

    while (menu.getParentMenu() != null)
    {
      menu = menu.getParentMenu();
      // The root shows its menu name. Every other ancestor shows its main page's name, linked to
      // its main page URL.
      String name = (menu.getParentMenu() == null)?menu.getName():menu.getMainPageName(m_ctx);
      // Prepending works by swapping in a fresh buffer, writing the ancestor cells, then appending
      // the earlier path after them.
      StringBuffer oldPath = drawPath;
      drawPath = new StringBuffer();
      drawPath.append("<td valign='middle' nowrap><a href='");
      drawPath.append(m_ctx.getPageURL(menu.getMainPageId()));
      drawPath.append("'><b><font color='#111111' size=1>\n");
      drawPath.append(name);
      drawPath.append("</font></b></a></td>\n");
      drawPath.append(new StringBuffer().append("<td valign='middle'>&nbsp;").append(scheme.getSeparatorImgTag(m_ctx)).append("&nbsp;</td>\n").toString());
      drawPath.append(oldPath);
    } //end while


    // After the loop, menu is the root, so the suite image below uses the root's color scheme,
    // while the separators used the starting menu's scheme.
    StringBuffer oldPath = drawPath;
    StringBuffer text = new StringBuffer();
    text.append("<table width='100%' height='30' border='0' cellspacing='0' cellpadding='0'><tr>\n");
    text.append("<td width='1'>");
    text.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,30,"")).append("</td>").toString());
    text.append(oldPath);
    text.append("<td width='241' align='right'><img border='0' width='241' height='30' src='");
    text.append(m_ctx.getGUIContext().getColorScheme(menu.getColorSchemeName()).getSuiteImgSrc(m_ctx));
    text.append("'></td>\n");
    text.append("</tr>\n");
    text.append("</table>\n");
    // These closing tags end tables and rows opened by markup emitted before this method. Two
    // black 1-pixel rows follow.
    text.append("</td></tr></table>");

    text.append("</td>");
    text.append("</tr><tr height='1'>");

    text.append("<td bgcolor='#000000' width='15' height='1'>");
    text.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,15,1,"")).append("</td>").toString());

    text.append("<td bgcolor='#000000' colspan=2 width='100%' height='1'>");
    text.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,1,"")).append("</td>").toString());
    text.append("</tr>");
    text.append("</table></td></tr><tr>");

    // The script sets winwidth to the body scroll width minus 28. When IE with is_minor of at
    // least 5.5 is detected, it also opens a relatively positioned, scrollable div named divbody
    // inside the new cell. In the other branches it opens only the cell. IE and is_minor are page
    // globals that this script does not define.
    text.append("<script language='JavaScript'>\n");
      text.append("winwidth = (document.body.scrollWidth-28);\n");
      text.append("function resizeDiv()\n");
      text.append("{\n");
      text.append("    document.all.divbody.style.width = (document.body.scrollWidth-28);");
      text.append("}\n");
      text.append("if (IE && (is_minor>=5.5))");
      text.append("{\n");
      text.append("    document.writeln(\"<td valign='top'>\");\n");
      text.append("    document.writeln(\"<div id='divbody' style='position:relative; width:\" + winwidth + \"; height:100%; z-index:1; overflow-y:auto; overflow-x:auto; top:0; left:0'>\");\n");
      text.append("}\n");
      text.append("else if (IE && (is_minor<5.5))\n");
      text.append("{\n");
      text.append("    document.writeln(\"<td valign='top'>\");\n");
      text.append("}\n");
      text.append("else\n");
      text.append("{\n");
      text.append("    document.writeln(\"<td valign='top'>\");\n");
      text.append("}\n");
      text.append("</script>\n");

    text.append("<table width='100%' border='0' cellspacing='0' cellpadding='0'><tr>");
    text.append( new StringBuffer().append("<td bgcolor='").append(m_ctx.getGUIContext().getLook().getMainCellBackGround()).append("' width='15'>").toString());
    text.append( new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,15,1,"")).append("</td>").toString());

    // Returns inside an open td with the main cell background, where page content is written next.
    text.append( new StringBuffer().append("<td bgcolor='").append(m_ctx.getGUIContext().getLook().getMainCellBackGround()).append("' valign='top'>").toString() );
    return text.toString();
  }


  /**
   * Builds the submenu strip in two passes over the top menu's submenus. The first pass counts the
   * visible items to set subWidth. The second pass emits a cell for each visible item. An item is
   * visible when it is not flagged austin-only, or when austin is 1, and when the security context
   * grants its "<id>__view" action.
   */
  protected String buildSubMenuTable( TopMenu2 topMenu
                                     ,SubMenu2 subMenu
                                     ,int austin)
  {
    String table = "";

    boolean bSubMenuHilighted = false;
    Vector   itemlist = topMenu.getSubMenus();
    int      size     = itemlist.size();

    boolean           first           = true;
    StringBuffer      tmpBuff;
    boolean           hasAccess       = false;
    // When the item at list index 9 is visible, the strip closes its row and starts a new table
    // row. The index counts all items, including hidden ones, and only index 9 triggers a wrap.
    int               fixRow          = 9;
    int               countAccess     = 0;
    int               adjustSize;

   
    for(int i=0; i < size; ++i)
    {
      SubMenu2 item = (SubMenu2)itemlist.elementAt(i);
      hasAccess = false;

      tmpBuff = new StringBuffer();
      tmpBuff.append("PRIV_");
      tmpBuff.append(item.getId());

      if(m_ctx.getPageAustinOnlyFlag(item.getId()) == false || austin == 1)
      {
        try
        {
          hasAccess = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.getObjectActionId(new StringBuffer().append(item.getId()).append("__view").toString()));
        }
        catch(Exception se)
        {
          // An access check that throws is printed and counts as no access, so the item is not
          // counted.
          se.printStackTrace();
        }

        if(hasAccess == true)
        {
          ++countAccess;
          adjustSize = i;
        }
      }
    }

    // With no visible items the divisor is forced to 1, giving subWidth 90 instead of a division
    // by zero.
    if(countAccess == 0)
      countAccess = 1;

   // Integer share of 90 per visible item, lowered by one when the total comes out odd. For 17
   // items, 90/17 is 5 and 5*17 is 85, which is odd, so subWidth becomes 4. For 7 items, 90/7 is
   // 12 and 12*7 is 84, which is even, so subWidth stays 12.
   subWidth = 90/countAccess;

   if((subWidth*countAccess) % 2 != 0)
     --subWidth;

    for(int i=0; i < size; ++i)
    {
      SubMenu2 item = (SubMenu2)itemlist.elementAt(i);
      hasAccess = false;

      tmpBuff = new StringBuffer();
      tmpBuff.append("PRIV_");
      tmpBuff.append(item.getId());

      if(m_ctx.getPageAustinOnlyFlag(item.getId()) == false || austin == 1)
      {
        try
        {
          hasAccess = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.getObjectActionId(new StringBuffer().append(item.getId()).append("__view").toString()));

          if(hasAccess == true)
          {
            // Restarting first means the item after the wrap gets no leading separator.
            if(i == fixRow)
            {
              table = new StringBuffer().append(table).append("</tr></table></td></tr><tr><td height='20'><table border='0' cellspacing='0' cellpadding='0'><tr>").toString();
              first = true;
            }

            // Each item cell opens with the current look's submenu cell tag. buildSubMenu is told
            // whether this is the first item in its row and whether it is the selected submenu,
            // compared by identity.
            table = new StringBuffer().append(table).append(m_ctx.getGUIContext().getLook().getSubMenuCell()).append(buildSubMenu(item, first, item==subMenu, bSubMenuHilighted)).append("</td>").toString();
            first = false;
            // Holds only whether the item just emitted was the selected one, because it is
            // reassigned on every visible item.
            bSubMenuHilighted = (item==subMenu)?true:false;
          }
        }
        catch(Exception se)
        {
          // When the access check throws, the failure is printed and the item produces no cell.
          se.printStackTrace();
        }
      }
    }

    return table;
  }

  /**
   * Records the user id, then passes the company id as the access flag. That flag reaches
   * buildSubMenuTable as its austin parameter, so a company id of 1 also shows austin-only
   * submenus.
   */
  protected String buildMenuBar(int index)
  {
     user_id = m_ctx.getSecurityContext().getUserId();
     return buildMenuBar(index,m_ctx.getSecurityContext().getCompanyId());
  }
  
  protected String buildMenuBar(int index, int accessFlag)
  {
    // The selected submenu's parent is the top menu whose submenus make up the strip.
    SubMenu2     subMenu     = getSelectedSubMenu(index);
    TopMenu2     topMenu     = subMenu.getParentMenu();

    m_ctx.getSecurityContext().getSecurityAccessInfo();

    StringBuffer builder = new StringBuffer();

    builder.append("<table border='0' cellspacing='0' cellpadding='0' height=44>");
    builder.append("<tr>\n");

    builder.append("\n");
    // Austin_swapImage takes its arguments in triples (name, ignored, new source). It finds each
    // image with Austin_findObj and saves the original in oSrc, and Austin_RestoreImage puts the
    // saved sources back. Austin_findObj accepts a "name?frame" form to search a parent frame,
    // then forms, layers and getElementById. buildTopMenu and buildSignout emit handlers that call
    // these functions.
    builder.append("<script language='JavaScript'>\n");
    
    // Build the swap Image and restore algorithim.
    builder.append("\n");
    builder.append("function Austin_RestoreImage()");
    builder.append("{");
    builder.append("  var i,x,a=document.Austin_sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;");
    builder.append("}");
    builder.append("\n");
    builder.append("function Austin_findObj(n, d)");
    builder.append("{");
    builder.append("  var p,i,x;  if(!d) d=document; if((p=n.indexOf('?'))>0&&parent.frames.length) {");
    builder.append("    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}");
    builder.append("  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];");
    builder.append("  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=Austin_findObj(n,d.layers[i].document);");
    builder.append("  if(!x && document.getElementById) x=document.getElementById(n); return x;");
    builder.append("}");
    builder.append("\n");
    builder.append("function Austin_swapImage()");
    builder.append("{");
    builder.append("  var i,j=0,x,a=Austin_swapImage.arguments; document.Austin_sr=new Array; for(i=0;i<(a.length-2);i+=3)");
    builder.append("   if ((x=Austin_findObj(a[i]))!=null){document.Austin_sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}");
    builder.append("}");
    builder.append("\n");
    builder.append("</script>");
    builder.append("\n");
    
    // The top menu table receives the same access flag and the context's isAustin value.
    builder.append(buildTopMenuTable(topMenu,accessFlag,index,m_ctx.isAustin()));

    builder.append("</tr>\n");
    builder.append("</table>\n");
    // Closes the cell opened by displayMenus before the top menu table, then draws a dark line and
    // a light line of 1 pixel each.
    builder.append("</td></tr>\n");

    builder.append(new StringBuffer().append("<tr height=1><td colspan=5 height=1 bgcolor='#444444'>").append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,1,"")).append("</td></tr>\n").toString());
    builder.append(new StringBuffer().append("<tr height=1><td colspan=5 height=1 bgcolor='#eeeeee'>").append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,1,"")).append("</td></tr>\n").toString());

    builder.append("");

    // The submenu
    builder.append("<tr height='20' bgcolor='#000000'>\n");
    builder.append(new StringBuffer().append("<td width='1' height='20'>").append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,20,"")).append("</td>\n").toString());
    builder.append("<td width='1' height='20'>");
    builder.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,20,"")).append("</td>\n").toString());
    builder.append("<td height='20' colspan='3'>\n");
    builder.append("<table height='20' width='100%' border='0' cellspacing='0' cellpadding='0'><tr><td align='left'>\n");
    builder.append("<table height='20' border='0' cellspacing='0' cellpadding='0'>\n");
    // The submenu cells open inside this row, which is closed immediately after them.
    builder.append(new StringBuffer().append("<tr>\n").append(buildSubMenuTable(topMenu,subMenu,accessFlag)).toString());
    builder.append("</tr>\n");
    builder.append("</table>\n");
    builder.append("</td></tr></table>\n");

    builder.append("</td></tr></table></td></tr>\n");

    return builder.toString();
  }

  /**
   * Emits grooved separators, a help button and a sign-out button as right-aligned cells. The
   * image names "help" and "signout" match the first argument of their swap handlers, which is how
   * Austin_findObj locates them.
   */
  protected String buildSignout(boolean bNoViewNo, int pageId, boolean isStandAloneHelp )
  {
    StringBuffer builder = new StringBuffer();

    builder.append("<td align='right' width='5'>");
    builder.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,5,44,"")).append("</td>\n").toString());
    builder.append("<td align='right' width='1' bgcolor='#a4a4a4'>");
    builder.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,44,"")).append("</td>\n").toString());
    builder.append("<td align='right' width='1' bgcolor='#e4e4e4'>");
    builder.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,44,"")).append("</td>\n").toString());
    builder.append("<td align='right' width='5'>");
    builder.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,5,44,"")).append("</td>\n").toString());

    builder.append("<td align='right'>\n");
    builder.append("<table width='100%' border='0' cellspacing='0' cellpadding='0' height='44'>\n");
    builder.append("<tr>\n");
    // The help link opens the page's help reference in a window named help_window. It shows the UP
    // icon at first, swaps to the OVER icon on hover and to the plain icon on mouse down, and
    // restores on mouse out or up.
    String keyhelp = new StringBuffer()
      .append("<td width='44'><a href='")
      .append(HelpTools.getHelpReference(m_ctx, pageId))
      .append("' style='cursor:help' target='help_window' onMouseOut=Austin_RestoreImage() onMouseUp=Austin_RestoreImage() onMouseOver=Austin_swapImage('help','','")
      .append(m_ctx.getImageSrc(ResourceList.NEWLOOK_IMAGE_PROF_HELP_ICON_OVER))
      .append("',1) onMouseDown=Austin_swapImage('help','','")
      .append(m_ctx.getImageSrc(ResourceList.NEWLOOK_IMAGE_PROF_HELP_ICON))
      .append("',1)>")
      .append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_PROF_HELP_ICON_UP,"Help Engine",44,44,"right","help"))
      .append("</a></td>\n")
      .toString();

    // Sign-out replaces the top window's location with /utils/signout.jsp and returns false, so
    // the empty href is not followed.
    String signout = new StringBuffer()
      .append("<td align='right'>\n")
      .append("<table border='0' cellspacing='0' cellpadding='0'>\n")
      .append("<tr>\n")
      .append(keyhelp)
      .append("<td width='56'>")
      .append("<a href='' onclick=\"top.location='/utils/signout.jsp'; return false;\"")
      .append("onMouseOut=Austin_RestoreImage() onMouseUp=Austin_RestoreImage() ")
      .append("onMouseOver=Austin_swapImage('signout','','")
      .append(new StringBuffer().append(m_ctx.getImageSrc(ResourceList.NEWLOOK_IMAGE_PROF_SIGNOUT_ICON_OVER)).append("',1) ").toString())
      .append("onMouseDown=Austin_swapImage('signout','','")
      .append(new StringBuffer().append(m_ctx.getImageSrc(ResourceList.NEWLOOK_IMAGE_PROF_SIGNOUT_ICON)).append("',1)>").toString())
      .append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_PROF_SIGNOUT_ICON_UP,"Sign Out",44,44,"","signout"))
      .append("</a></td>\n")
      .append("</tr>\n")
      .append("</table>\n")
      .append("</td>\n")
      .append("<td align='right' width='1' bgcolor='#a4a4a4'>")
      .append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,44,"")).append("</td>\n").toString())
      .append("<td align='right' width='1' bgcolor='#e4e4e4'>")
      .append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,44,"")).append("</td>\n").toString())
      .append("<td align='right' width='3'>")
      .append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,3,44,"")).append("</td>\n").toString())
      .append("</tr>\n")
      .append("</table>\n")
      .append("</td>\n")
      .toString();

    builder.append(signout);
    
    return builder.toString();
  }

  /**
   * Builds one top menu button: a 56-pixel icon cell linking to the menu's main page, then an
   * 8-pixel spacer, for 64 pixels in all, matching getTopMenuWidth and getTopMenuCell. The
   * selected menu shows its DOWN icon and swaps the image named by the DOWN entry. Other menus use
   * the DEFAULT entry. Both swap to the OVER source on hover and the DOWN source on press.
   */
  protected String buildTopMenu(TopMenu2 menu, boolean selected, boolean finalElement, boolean lastSelected)
  {
    StringBuffer builder = new StringBuffer();

    builder.append("<table width='64' border='0' cellspacing='0' cellpadding='0' height='44' ");
    builder.append(new StringBuffer().append(" onload=Austin_preloadImages('").append(getProfIconSrc(IconTypeEnum.OVER_ENUM,menu)).append("','").append(getProfIconSrc(IconTypeEnum.DOWN_ENUM,menu)).append("')>").toString());
    builder.append("<tr>\n");
    if(selected == true)
    {
      builder.append("<td width=56>\n");
      builder.append(new StringBuffer().append("<a href='").append(m_ctx.getPageURL(menu.getMainPageId())).append('\'').toString());
      builder.append("onMouseOut=Austin_RestoreImage() onMouseUp=Austin_RestoreImage() ");
      builder.append(new StringBuffer().append("onMouseOver=Austin_swapImage('").append(getProfIconName(IconTypeEnum.DOWN_ENUM,menu)).append("','','").append(getProfIconSrc(IconTypeEnum.OVER_ENUM,menu)).append("',1) ").toString());
      builder.append(new StringBuffer().append("onMouseDown=Austin_swapImage('").append(getProfIconName(IconTypeEnum.DOWN_ENUM,menu)).append("','','").append(getProfIconSrc(IconTypeEnum.DOWN_ENUM,menu)).append("',1)").toString());
      builder.append(new StringBuffer().append(">").append(getProfIconImgTag(m_hmProfIcons,IconTypeEnum.DOWN_ENUM,menu.getId())).toString());
      builder.append("</a></td>\n");
    }
    else
    {
      builder.append("<td width=56>\n");
      builder.append(new StringBuffer().append("<a href='").append(m_ctx.getPageURL(menu.getMainPageId())).append('\'').toString());
      builder.append("onMouseOut=Austin_RestoreImage() onMouseUp=Austin_RestoreImage() ");
      builder.append(new StringBuffer().append("onMouseOver=Austin_swapImage('").append(getProfIconName(IconTypeEnum.DEFAULT_ENUM,menu)).append("','','").append(getProfIconSrc(IconTypeEnum.OVER_ENUM,menu)).append("',1) ").toString());
      builder.append(new StringBuffer().append("onMouseDown=Austin_swapImage('").append(getProfIconName(IconTypeEnum.DEFAULT_ENUM,menu)).append("','','").append(getProfIconSrc(IconTypeEnum.DOWN_ENUM,menu)).append("',1)").toString());
      builder.append(new StringBuffer().append(">").append(getProfIconImgTag(m_hmProfIcons,IconTypeEnum.DEFAULT_ENUM,menu.getId())).toString());
      builder.append("</a></td>\n");
    }

    builder.append("<td width=8>");
    builder.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,8,44,"")).append("</td>\n").toString());
    builder.append("</tr></table>\n");

    return builder.toString();
  }
  
  /**
   * Returns a one-row table with the submenu's label. When the submenu has children and its page
   * is shown, it also returns a hidden, absolutely positioned dropdown div with id <pageId>_SUB,
   * which the label's hover handlers show and hide through showMenu, hideMenu and hideOthers. The
   * div id is also registered in the page's hideAllDivs array.
   */
  public String buildSubMenu( SubMenu2     subMenu
                             ,boolean      first
                             ,boolean      selected
                             ,boolean      already_selected)
  {
  
    StringBuffer  builder         = new StringBuffer()
                  ,builder2       = new StringBuffer()
                  ,builder3       = new StringBuffer();
    Vector        itemlist        = subMenu.getSubMenus();
    int           maxsubwidth     = 50
                  ,w              = 0;
    String        local           = new StringBuffer().append(m_ctx.getLocaleContext().getLocale().toString()).toString();
    boolean       noAccess        = false;
    // Without children, or with a hidden page, the label gets a plain div with no script and no
    // hover handlers, and no dropdown is built.
    if ((itemlist.size() == 0) || subMenu.getPage().getShowFlag() == false)
    {
      noAccess=true;
    }


    String        body    = 
     new StringBuffer().append("<table width='100%' border='0' cellspacing='0' cellpadding='0' ")
                       .append("<tr>\n")
                       .append(
                         first
                         ?""
                         :"<td><font color='#ffffff'>&nbsp;&nbsp;|&nbsp;&nbsp;</font></td>")
                       .append("<td nowrap>\n")
                       .append(
                         !noAccess
                         ?new StringBuffer().append("<script>\n")
                           .append(new StringBuffer().append("hideAllDivs[hideAllDivs.length] = \"").append(m_ctx.getPageId(subMenu.getMainPageId())).append("_SUB\";\n").toString())
                           .append("</script>\n")
                           .append(new StringBuffer().append("<div id=\"").append(m_ctx.getPageId(subMenu.getMainPageId())).append("\" style=\"height:15\" align=center ").toString())
                           .append(" onMouseOver=\"")
                           .append( new StringBuffer().append("showMenu(document.all.").append(m_ctx.getPageId(subMenu.getMainPageId())).append(",document.all.").append(m_ctx.getPageId(subMenu.getMainPageId())).append("_SUB);").toString())
                           .append((itemlist.size()>4)?" hideDropDowns();":"")
                           .append((new StringBuffer().append(" hideOthers(").append(m_ctx.getPageId(subMenu.getMainPageId())).append("_SUB);").toString()))
                           .append(";\"")
                           .append(new StringBuffer().append(" onMouseOut=\"hideMenu(document.all.").append(m_ctx.getPageId(subMenu.getMainPageId())).append("_SUB);").toString())
                           .append((new StringBuffer().append(" hideOthers(").append(m_ctx.getPageId(subMenu.getMainPageId())).append("_SUB);").toString()))
                           .append(";\"")
                           .append(">\n")
                           .toString()
                         :new StringBuffer().append(new StringBuffer().append("<div id=\"").append(m_ctx.getPageId(subMenu.getMainPageId())).append("\" style=\"height:15\" align=center>").toString()).toString()
                       )
                       .append(new StringBuffer().append("<a href=").append(m_ctx.getPageURL(subMenu.getMainPageId())).append(">\n").toString())
                       .append("<font color='")
                       .append(  (selected)
                                 ?new StringBuffer().append(m_ctx.getGUIContext().getColorScheme(m_ctx.getPageColorScheme(subMenu.getPageId())).getC5()).toString()
                                 :"#ffffff"
                              )
                       .append("'>\n")
                       .append("<b>\n")
                       .append(subMenu.getMainPageName(m_ctx))
                       .append("</b>\n")
                       .append("</font>\n")
                       .append((selected)?"":"</a>\n")
                       .append("</div>\n")
                       .append("</td>\n")
                       .append("</tr>\n")
                       .append("</table>\n")
                       .toString();
    builder2.append(body);
    // Estimates the dropdown width from name lengths: 7 pixels per character for en_US, 14 for any
    // other locale, minus 15, never below the starting 50. A 12-character name in en_US gives
    // 84-15=69. A 3-character name gives 6, so 50 is kept. Children with a hidden page still count
    // toward the width.
    for (int i = 0; i < itemlist.size(); i++)
    {
      SubMenu2 menuitem = (SubMenu2) itemlist.get(i);
      if (!"en_US".equals(local))
      {
        w = menuitem.getMainPageName(m_ctx).length()*14-15;
      }
      else
      {
        w = menuitem.getMainPageName(m_ctx).length()*7-15;
      }
      if (w>maxsubwidth)
      {
        maxsubwidth=w;
      }
      // Only children whose page is shown get a row. Each row is a link with a hover highlight,
      // followed by a 1-pixel grey divider row.
      builder3.append(menuitem.getPage().getShowFlag()
                     ?new StringBuffer().append("<tr><td nowrap onMouseOver=this.style.backgroundColor=\"#545454\"; onMouseOut=this.style.backgroundColor=\"#000000\";>&nbsp;<a href=")
                       .append(m_ctx.getPageURL(menuitem.getMainPageId()))
                       .append(" >")
                       .append("<font color='#ffffff' face='Arial, Helvetica, sans-serif' size='1'>")
                       .append(menuitem.getMainPageName(m_ctx))
                       .append("</font>")
                       .append((selected)?"":"</a>\n")
                       .append("</td></tr>")
                       .append("<tr><td height=1 bgcolor='#646464'>")
                       .append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,1,""))
                       .append("</td></tr>")
                       .toString()
                     :"");
    }

    if (!noAccess)
    {
      builder.append(new StringBuffer().append("<div id=\"").append(m_ctx.getPageId(subMenu.getMainPageId())).append("_SUB\" onMouseOut=hideMenu(document.all.").append(m_ctx.getPageId(subMenu.getMainPageId())).append("_SUB) hideOthers(").append(m_ctx.getPageId(subMenu.getMainPageId())).append("_SUB);").toString());
      // The div width is the widest estimate plus 12, so 69 gives 81. The height is 21 pixels per
      // entry in the child list.
      builder.append(new StringBuffer().append(" style=\"position:absolute; width: ").append(maxsubwidth+12).append("; height: ").append(itemlist.size()*21)
        .append("; z-index:20; left: 0px; top: 0px; overflow: hidden; visibility: hidden\">").toString());      
      builder.append("<table border=0 cellspacing=0 cellpadding='4'><tr><td>");
      builder.append("<table border=0 bgcolor='#000000' cellspacing=0 cellpadding='1'><tr><td>");
      // The nested tables form a 4-pixel padding, a 1-pixel black border, then a 1-pixel border in
      // the page scheme's C3 color around the black list table.
      builder.append( 
        new StringBuffer().append("<table border=0 bgcolor='")
          .append(m_ctx.getGUIContext().getColorScheme(m_ctx.getPageColorScheme(subMenu.getPageId())).getC3())
          .append("' cellspacing=0 cellpadding='1'><tr><td>")
          .toString());
      builder.append(new StringBuffer().append("<table width='").append(maxsubwidth).append("' border=0 bgcolor='#000000' cellspacing=0 cellpadding=0>").toString());
      builder.append(builder3.toString());
      builder.append("</table>");
      builder.append("</td></tr></table>");
      builder.append("</td></tr></table>");
      builder.append("</td></tr></table>");
      builder.append("</div>");

      // The dropdown follows the label table, so it is only appended when the label got its hover
      // handlers.
      builder2.append(builder.toString());

    }
    return builder2.toString();

  }

  /**
   * Resolves scheme names through ProfColorScheme rather than the inherited lookup.
   */
  public IColorScheme getColorScheme(String scheme)
  {
    return ProfColorScheme.getByName(scheme);
  }

  /**
   * Opens a cell that buildMenuBar's closing tags end.
   */
  public String displayMenus(int index)
  {
    StringBuffer builder = new StringBuffer();

    builder.append("<td height=44 align='left'>");
    builder.append(buildMenuBar(index));
    return builder.toString();
  }


  public String getStyleSheet()
  {
    StringBuffer builder = new StringBuffer(1000);

    builder.append("<link rel=stylesheet href='/css/pa_prof.css' type='text/css'>");

    return builder.toString();
  }

  public String getBodyBackGround()
  {
    return "#c4c4c4";
  }
 
  public String getPerfFontColor()
  {
    return "#000000";
  }

  public String getMainCellBackGround()
  {
    return "#ffffff";
  }


  /**
   * Emits a closing div and a call to the page function fixSize. The idx argument does not affect
   * the output.
   */
  public String displayBottomRow(int idx)
  {
    StringBuffer drawPath = new StringBuffer();
    
    drawPath.append("\n\n <!------------      Display Bottom Row     -->\n");
    drawPath.append("</div>");
    drawPath.append("<script language=\"Javascript\">fixSize();</script>");
    
    return drawPath.toString();
  }


  /**
   * With buttons, this closes the current div and opens a toolbar div, table and hidden handle
   * div, which later markup must close. With an empty list, it returns nothing.
   */
  public String getScroller(int pageIndex, ButtonList bList)
  {
    if (bList.size() > 0)
      return "</div><div id='toolbar' onselectstart='return false'><table border=0 cellspacing=0 cellpadding=0 width=100%><tr><td style=\"padding-top:1; padding-bottom:2;\" valign=\"middle\"><div id='handle' title='Click to move toolbar up or down' align=\"absmiddle\" style='display=\"none\"'></div>";
    return "";
  }


  /**
   * Fixed for every page, equal to the 56-pixel icon plus the 8-pixel spacer in buildTopMenu.
   */
  public int getTopMenuWidth(int page)
  {
    return 64;
  }

  public String getTopMenuCell()
  {
    return "<td width=64>";
  }

  public String getSubMenuCell()
  {
    return "<td>";
  }


  public String getFontColor()
  {
    return "#111111";
  }


  public String getTableBackGroundColor()
  {
    return "#777777";
  }


  public String getTableTitleBackGroundColor()
  {
    return "#757474";
  }

  /**
   * The display name is resolved through the context, while getDbName returns the enum's db value
   * unchanged.
   */
  public String getName()
  {
    return LookEnum.PROF_LOOK_ENUM.toString(m_ctx);
  }

  public String getDbName()
  {
    return LookEnum.PROF_LOOK_ENUM.db;
  }

  public String getImageSuffix()
  {
    return "_prof";
  }

  public String getLeftBarCellColor()
  {
    return "#C4C4C4";
  }

  public String getLeftBarCellSpacing()
  {
    return "5";
  }

  public String getLeftBarSpacer()
  {
    return new StringBuffer().append("<tr><td height=1 bgcolor='#999999'>").append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,1,"")).append("</td></tr>").toString();
  }

  public String getInnerTableEvenColor()
  {
    return "#b4b4b4";
  }

  public String getInnerTableOddColor()
  {
    return "#d1d1d1";
  }

  public String getTableHeaderLinkColor()
  {
    return "#ffcc66";
  }

  public boolean useVerticalAlternation()
  {
    return false;
  }

  public String getTableAttributes()
  {
    // Returns only attributes, for use inside a table tag built elsewhere.
    return new StringBuffer().append("valign='top' bgColor='").append(getTableBackGroundColor()).append("' border='0' cellPadding='0' cellSpacing='0' ").toString();
  }


  public String getSubTableAttributes()
  {
    // Returns an unterminated opening table tag, so the caller can append more attributes and the
    // closing bracket.
    return new StringBuffer().append("<table width='100%' border='0' bgcolor='").append(getTableBackGroundColor()).append("' cellpadding='1' cellSpacing='1'").toString();
  }


  public String getTableClosingRow()
  {
    return new StringBuffer().append("<tr><td bgcolor='#757474' height=2>").append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,2,"")).append("</td></tr>").toString();
  }

  /**
   * Closes the font, div, cells and inner table left open by startParagraph, adds a 2-pixel grey
   * bottom bar, then closes the outer frame table.
   */
  public String endParagraph()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("</font></div></td></tr></table></td></tr>\n");
    sb.append("<tr><td><table width='100%' height='2' border='0' cellspacing='0' cellpadding='0' bgcolor='#757474'><tr><td height='2'>");
    sb.append(new StringBuffer().append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,2,"")).append("</td></tr></table></td></tr>").toString());

    sb.append("</table>\n");
    sb.append("<br>\n");
    return sb.toString();
  }

  public String beginLeftNavCell(String displayPath)
  {
    // Opens two nested tables 145 pixels wide and a first row holding displayPath as raw markup.
    // endLeftNavCell closes both tables.
    return new StringBuffer().append("<table width='145' border='0' cellspacing='0' cellpadding='0' align='center'><tr><td><table width='100%' bgcolor='#c4c4c4' height='100%' border='0' cellspacing='0' cellpadding='0'><tr><td height=15 >").append(displayPath).append("</td></tr>").toString();
  }

  public String endLeftNavCell()
  {
    return new StringBuffer().append("<tr><td bgcolor=#757474 width='145' height='1'>").append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,145,1,"")).append("</td></tr></table></td></tr></table>").toString();
  }
  
  protected String getProfIconImgTag(HashMap hm, IconTypeEnum iconType, String menuId)
  { 
    // Each slot is read through StringUtils.checkString with an empty default. The source, alt
    // text and name come from slots 0, 1 and 2 under the same icon type and menu id.
    String imgSrc = StringUtils.checkString((String)hm.get(buildHmIconKey(iconType,menuId,0)),"");
    String imgAlt = StringUtils.checkString((String)hm.get(buildHmIconKey(iconType,menuId,1)),"");
    String imgName = StringUtils.checkString((String)hm.get(buildHmIconKey(iconType,menuId,2)),"");
    // No source means no tag. With a source, the tag is fixed at 56 by 44 and omits alt when the
    // alt text is empty.
    String result =  ("".equals(imgSrc))?
                              "" :
                              new StringBuffer()
                                .append("<img border=0 width=56 height=44 src='")
                                .append(imgSrc)
                                .append("' ")
                                .append(("".equals(imgAlt))? "" : new StringBuffer().append("alt='").append(imgAlt).append("' ").toString())
                                .append("name='")
                                .append(imgName)
                                .append("'></img>")
                                .toString();
    if ("".equals(result))
    {
      // When this map has no source for the key, the inherited icon tag builder is asked with the
      // same map and key.
      result = super.getIconImgTag(hm,iconType,menuId);
    }
    return result;
  }
  
  protected String _getProfIconScriptSrc(HashMap hm, IconTypeEnum iconType, String menuId)
  {
    String result = "";
    String imgSrc = StringUtils.checkString((String)hm.get(buildHmIconKey(iconType,menuId,0)),"");
    String imgAlt = StringUtils.checkString((String)hm.get(buildHmIconKey(iconType,menuId,1)),"");
    String imgName = StringUtils.checkString((String)hm.get(buildHmIconKey(iconType,menuId,2)),"");
    // Only the source from slot 0 is returned. It becomes the replacement image URL in the swap
    // handlers.
    result = new StringBuffer()
                          .append(imgSrc)
                          .toString();
    return result;
  }


  
  protected String getProfIconSrc(IconTypeEnum iconType, TopMenu2 menu)
  {
    // Always reads the static icon map, keyed by the menu's id.
    return _getProfIconScriptSrc(m_hmProfIcons,iconType,menu.getId());
  }
  
    protected String _getProfIconScriptName(HashMap hm, IconTypeEnum iconType, String menuId)
  {
    String result = "";
    String imgSrc = StringUtils.checkString((String)hm.get(buildHmIconKey(iconType,menuId,0)),"");
    String imgAlt = StringUtils.checkString((String)hm.get(buildHmIconKey(iconType,menuId,1)),"");
    String imgName = StringUtils.checkString((String)hm.get(buildHmIconKey(iconType,menuId,2)),"");
    // Only the name from slot 2 is returned. The swap handlers use it to find the image element to
    // change.
    result = new StringBuffer()
                          .append(imgName)
                          .toString();
    return result;
  }

  protected String getProfIconName(IconTypeEnum iconType, TopMenu2 menu)
  {
    return _getProfIconScriptName(m_hmProfIcons,iconType,menu.getId());
  }


}
