/*
 * Shows and edits which attributes of a collaboration area are checked out, as a form driven by
 * JavaScript. getCurrent and getAfter each work out the same four id arrays from
 * AttrViewCollaborationArea. getCurrent then draws an editable table with a save button, and
 * getAfter draws a read-only table of the checked-out attributes. When the button is pressed, an
 * inline script copies the option values of two lists into hidden comma-separated fields and
 * submits the form. doSelect then splits the checked ids and parses them as integers. Both
 * renderers need colAreaBean to be set whenever ctgBean is non-null.
 */
package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.CollaborationAreaBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.AttrViewCollaborationArea;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.AustinTokenizer;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

public class SelectCollaborationAreaAttribs
  extends ISelectBeanAdapter
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectCollaborationAreaAttribs.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  private CollaborationAreaBean colAreaBean;
  private CatalogBean ctgBean;
  /**
   * Passed unchanged to the AttrViewCollaborationArea table builders; this_ starts it at -1 until
   * the constructor sets it.
   */
  private int subMenu;
  /**
   * Kept from construction because getAfter takes no request argument; getCurrent uses its own
   * parameter.
   */
  private HttpServletRequest request;
  
  public StringBuffer getBefore()
  {
    StringBuffer sb = new StringBuffer("\n<table border=0>\n");
    sb.append("<tr><td>").append("Select Collaboration Area Attributes.")
      .append("</td></tr>\n");
    sb.append("</table>\n");
    return sb;
  }
  
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
  {
    // A null request leaves doit2 empty; otherwise the submitted value is echoed back into a
    // hidden field.
    String doit2 = "";
    if (request != null) {
      doit2 = request.getParameter("doit2");
    }
    StringBuffer sb = new StringBuffer(
      "<script src=\"/js/perSelectListPlay.js\">\n</script>\n");
    sb.append("<script language=\"JavaScript\">\n");
    // Both loops start at index 1, so the first option of each list is never sent, and every id
    // gets a leading comma. For example, userList options with values header, 5 and 9 give ",5,9"
    // in checkedIds.
    sb
      .append("function save_checked_out_attribs() {\n   var f = document.sel_col_area_attribs_form;\n   var listA = f.availableList;\n   var listB = f.userList;\n   var availableIds = '';\n   var checkedOutIds = '';\n   for (x = 1; x < listA.length; x++)\n   {\n     availableIds = availableIds + ',' + listA.options[x].value;\n   }\n   for (x = 1; x < listB.length; x++)\n   {\n     checkedOutIds = checkedOutIds + ',' + listB.options[x].value;\n   }\n   f.availableIds.value = availableIds;\n   f.checkedIds.value = checkedOutIds;\n   f.submit();\n}\n");
    sb.append("</script>\n");
    sb.append(
      new StringBuffer("<form method=post name=sel_col_area_attribs_form action=\"").append(
      url).append("\"><input type=hidden name=\"doit\" value=\"").append(
      getSelectBeanString()).append("\">\n<input type=hidden name=\"doit2\" value=\"").append(
      escapeAttributeValue(doit2)).append("\">\n").append(this.currentBackLinks.getIntoForm())
      .append('\n').toString());
    sb.append("<input type=hidden name=availableIds value=''>\n");
    sb.append("<input type=hidden name=checkedIds value=''>\n");
    // Without a catalog bean, only the scripts, the form opening and the hidden fields are
    // written.
    if (this.ctgBean != null)
    {
      ICatalog cat = this.ctgBean.getBean();
      ICatalog colAreaCat = (ICatalog)this.colAreaBean.getBean().getContainer();
      // Stays -1 when the collaboration area has no container catalog.
      int containerId = -1;
      if (colAreaCat != null) {
        containerId = colAreaCat.getId();
      }
      HashMap union = AttrViewCollaborationArea.unionOfAttributesForRole(this.ctx, 
        cat);
      String[] allIds = (String[])null;
      String[] ids = (String[])null;
      String[] excludedIds = (String[])null;
      String[] excEmptyIds = (String[])null;
      ArrayList al;
      // An empty role union selects noPreSel; otherwise adminSel filters by the union. The four
      // arrays go in as null and are read back by position from the returned list.
      if (union.isEmpty()) {
        al = AttrViewCollaborationArea.noPreSel(this.ctx, cat, allIds, ids, 
          excludedIds, excEmptyIds, containerId);
      } else {
        al = AttrViewCollaborationArea.adminSel(this.ctx, cat, union, allIds, 
          ids, excludedIds, excEmptyIds, containerId);
      }
      System.out.println("al = " + al);
      // Positions 0 to 3 of the returned list hold all ids, ids, excluded ids and excluded-empty
      // ids, in that order.
      allIds = (String[])al.get(0);
      ids = (String[])al.get(1);
      excludedIds = (String[])al.get(2);
      excEmptyIds = (String[])al.get(3);
      
      // The form name must match the one the inline script reads from,
      // "sel_col_area_attribs_form".
      TableBean coAttrCheckedOutView = AttrViewCollaborationArea.displayTable(
        this.ctx, ids, allIds, excEmptyIds, excludedIds, this.subMenu, 
        request, "sel_col_area_attribs_form", 
        "Edit Attributes for Collaboration Area", true);
      sb.append(coAttrCheckedOutView.displayTable());
      sb.append("<br>\n");
      // The onclick handler runs the save script and returns false, so the hidden fields are
      // filled before the script itself submits the form.
      sb.append(UtilBean.getSubmitButtonJS(this.ctx, 
        this.ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), 
        "Save checked out attributes", 
        "onclick='save_checked_out_attribs(); return false'", true));
      sb.append("</form>\n");
    }
    return sb;
  }
  
  /**
   * Repeats the id computation from getCurrent, but only the excluded-empty and excluded arrays
   * reach the read-only table, and it uses the request stored at construction.
   */
  public StringBuffer getAfter()
  {
    StringBuffer sb = new StringBuffer("");
    sb.append(
      "<script src=\"/js/perSelectListPlay.js\">\n</script>\n");
    if (this.ctgBean != null)
    {
      ICatalog cat = this.ctgBean.getBean();
      ICatalog colAreaCat = (ICatalog)this.colAreaBean.getBean().getContainer();
      int containerId = -1;
      if (colAreaCat != null) {
        containerId = colAreaCat.getId();
      }
      HashMap union = AttrViewCollaborationArea.unionOfAttributesForRole(this.ctx, 
        cat);
      String[] allIds = (String[])null;
      String[] ids = (String[])null;
      String[] excludedIds = (String[])null;
      String[] excEmptyIds = (String[])null;
      ArrayList al;
      if (union.isEmpty()) {
        al = AttrViewCollaborationArea.noPreSel(this.ctx, cat, allIds, ids, 
          excludedIds, excEmptyIds, containerId);
      } else {
        al = AttrViewCollaborationArea.adminSel(this.ctx, cat, union, allIds, 
          ids, excludedIds, excEmptyIds, containerId);
      }
      System.out.println("al = " + al);
      allIds = (String[])al.get(0);
      ids = (String[])al.get(1);
      excludedIds = (String[])al.get(2);
      excEmptyIds = (String[])al.get(3);
      
      TableBean coAttrCheckedOutView = AttrViewCollaborationArea.displayCheckedOutAttrListTable(
        this.ctx, excEmptyIds, excludedIds, this.subMenu, this.request, "", 
        "Checked Out Attributes for Collaboration Area");
      sb.append(coAttrCheckedOutView.displayTable());
    }
    return sb;
  }
  
  public void doSelect(HttpServletRequest request)
    throws AustinException
  {
    setRequest(request);
    request.getParameter("availableIds");
    String checkedIds = request.getParameter("checkedIds");
    // Splits the comma list built by the inline script, for example ",5,9" into its id tokens.
    AustinTokenizer tok = new AustinTokenizer(checkedIds, ',');
    MultiTypeList auv = new MultiTypeList(tok.countTokens());
    while (tok.hasMoreTokens())
    {
      String token = tok.nextToken();
      System.out.println("tok = " + token);
      // A token that Integer.parseInt rejects, such as an empty string, is skipped by the empty
      // catch.
      try
      {
        int id = Integer.parseInt(token);
        auv.addInt(id);
      }
      catch (Exception ex) {}
    }
    auv.toArrayInt();
  }
  
  /**
   * Replaces the five characters that are special in HTML attributes; for example a"b<c becomes
   * a&quot;b&lt;c. A null input returns null.
   */
  private static String escapeAttributeValue(String value)
  {
    if (value == null) {
      return null;
    }
    StringBuffer out = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
      case '&': 
        out.append("&amp;");
        break;
      case '<': 
        out.append("&lt;");
        break;
      case '>': 
        out.append("&gt;");
        break;
      case '"': 
        out.append("&quot;");
        break;
      case '\'': 
        out.append("&#39;");
        break;
      default: 
        out.append(c);
      }
    }
    return out.toString();
  }
  
  /**
   * Resets every instance field to its default; the constructor calls it before assigning its
   * arguments.
   */
  private final void this_()
  {
    this.colAreaBean = null;
    this.ctgBean = null;
    this.subMenu = -1;
    this.request = null;
  }
  
  /**
   * Has no bean for a superclass constructor, so the context is attached through setAustinContext
   * instead.
   */
  public SelectCollaborationAreaAttribs(AustinContext ctx, CollaborationAreaBean bean, CatalogBean ctgBean, HttpServletRequest request, int subMenu)
  {
    this_();
    setAustinContext(ctx);
    this.colAreaBean = bean;
    this.ctgBean = ctgBean;
    prefix = "col_area_attribs";
    this.subMenu = subMenu;
    this.request = request;
  }
}
