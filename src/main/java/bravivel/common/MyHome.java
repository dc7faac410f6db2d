package bravivel.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenPerPagPages;
import austin.gendb.GenPerPagPagesTable;
import austin.gendb.GenPerPrfPreferences;
import austin.gendb.GenPerPrfPreferencesTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Purpose: Display My Home screen made of the modules of a page.
 */
public class MyHome {
  /* CVS details */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/bravivel/common/MyHome.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Get list of different pages of a user from GenPerPagPages
   *
   * @param ctx   AustinContext
   * @param userId  login id of user
   * @return  String[][] where String[pageNum][0] = pageId,
   * String[pageNum][1] = pageName where pageNum is 0 based page 
   * number of various pages as returned from database table
   */
  public static String[][] getUserPages(AustinContext ctx, int userId) throws AustinException {
    GenPerPagPages[] pageArr = GenPerPagPagesTable.getByUser(ctx, ctx.getCompanyId(), userId);
    // Callers get null, not an empty array, when the lookup returns nothing.
    if(pageArr==null) return null;
    String[][] userPage = new String[pageArr.length][];
    for(int i=0;i<pageArr.length;i++) 
      userPage[i] = new String[]{Integer.toString(pageArr[i].getPageId()), pageArr[i].getPageName()};
    return userPage;
    
  }
  
  /**
   * Function to get top level page details. If this is a custom page
   * then fetch details for the company of the context, otherwise fetch
   * the details stored under company id -2
   * @param ctx Context
   * @param pageId id of the page
   * @return a 2-d array like other methods
   * @throws AustinException
   */
  private static final String[][] getPageDetails(AustinContext ctx, int pageId) 
    throws AustinException {
    /*
     * Check for pageId being valid first
     */
    
    if(Checks.isPageIdValid(pageId))
      return QueryExec.getPageDetails(ctx, ctx.getCompanyId(), pageId);
    else
      return QueryExec.getPageDetails(ctx, -2, pageId);
  }

  /**
   * Function to update the minimized value in GenPerPrfPreferences
   * @param ctx AustinContext
   * @param minimized new minimized state of the module instance
   * @param instanceId instance id of the module
   * @throws AustinException
   */
  public static void updateMinimizeValue(AustinContext ctx, String minimized, int instanceId) 
  throws AustinException {
    
    /*
     * Update value of minimized by instance id
     * And if no record is updated then report an error
     */
    if(GenPerPrfPreferencesTable.updateMinimizedMaximized(ctx, 
      new GenPerPrfPreferences(ctx.getCompanyId(), instanceId, 
      Checks.checkPageId(null), Checks.checkModuleId(null), 
      Checks.checkOrder(null), StringUtils.checkInt(minimized,0)))==0)
          throw new AustinException("Error in updating collapsed state of module instance.");
  }

  /**
   * Get HTML code for the modules of the given page, laid out in rows
   * of two columns.
   *
   * @param request HttpServletRequest
   * @param ctx AustinContext
   * @param pageId id of the page
   * @param subMenuId menu_id of the submenu that is accessed
   * @param effCmpId Effective company id
   * @param userId Id of the user trying to access this page
   * @return String HTML code for given page
   * @throws AustinException
   */
  public static String getModulesHTML(HttpServletRequest request,
    AustinContext ctx, int pageId, int subMenuId, int effCmpId, int userId) throws AustinException {
    StringBuffer htmlBuffer = new StringBuffer();
    int pageWidth = 0;
    TableBean tabBean = null;
    /*
     * Get all details of the page. The details are module details as well as user preference
     */
    String[][] pageDet = getPageDetails(ctx, pageId);
    /*
     * Loop for all the modules
     */
    for(int pageNum=0,pageParamNum=0,i=0;pageNum<pageDet.length;pageNum++) {
      /*
       * Create module config which is a hashmap containing the param name as key and a 
       * ArrayList containing values. Also add user_id to this hashmap
       */
      HashMap moduleConfig = new HashMap();
      // Groups rows by instance id and then by parameter name, assuming the query returns them
      // adjacent; each parameter name maps to all its values.
      for(pageParamNum=pageNum;pageParamNum<pageDet.length && pageDet[pageParamNum][0].equals(pageDet[pageNum][0]);pageParamNum++) {
        /*
         * Add all parameter values in array list to be put in hash map
         */
        ArrayList vals = new ArrayList();
        for(i=pageParamNum;i<pageDet.length && pageDet[i][0].equals(pageDet[pageNum][0]) 
          && StringUtils.checkString(pageDet[i][5],"").equals(pageDet[pageParamNum][5]);i++)
          vals.add(StringUtils.checkString(pageDet[i][6]));
        /*
         * This value is causing ++ in 'pageNum' so assign it again
         */
        pageParamNum = i>pageParamNum ? i-1 : pageParamNum;
        moduleConfig.put(pageDet[pageParamNum][5], vals);
      }
      /*
         * This value is causing ++ in 'pageNum' so assign it again
         */
      pageNum = pageParamNum>pageNum ? pageParamNum-1 : pageNum;
      /*
       * Add instance id so that it is not assigned anywhere else
       */
      ArrayList list = new ArrayList();
      list.add(pageDet[pageNum][0]);
      moduleConfig.put("__instance_id__", list);

      list = new ArrayList(); list.add(subMenuId+""); moduleConfig.put("__subMenu__", list);
      list = new ArrayList(); list.add(effCmpId+""); moduleConfig.put("__effCmpId__", list);
      list = new ArrayList(); list.add(userId+""); moduleConfig.put("__user_id__", list);
      /*
       * Start a new row if no column of the current row is used yet
       */
      if(pageWidth==0) htmlBuffer.append("<tr valign=top>");
      /*
       * A wide module, or a narrow one that can not be paired with the
       * next module, takes the whole row; otherwise it takes half of it
       */
      if(pageDet[pageNum][2].equals("W") || 
        ((pageDet[pageNum][2].equals("N")) && pageWidth==0 && (pageNum==pageDet.length-1 || 
        pageDet[pageNum+1][2].equals("W")))) {
        htmlBuffer.append("<td colspan='2' width='100%'>");
        pageWidth += 2;
      }
      else {
        htmlBuffer.append("<td width='50%'>");
        pageWidth++;
      }
      
    /*
     * Add buttons only for custom pages
     */
      String btnMinMax = "";
      String btnEdit = "";
      // Minimize and edit buttons only appear when the page id passes the check.
      if(Checks.isPageIdValid(pageId)) {
        btnMinMax = 
          UtilBean.getSubmitButtonJS(ctx, 
          "0".equals(pageDet[pageNum][7]) ? ctx.getImage(ResourceList.COMMON_IMAGE_MINIMIZE_BUTTON) :
          ctx.getImage(ResourceList.COMMON_IMAGE_MAXIMIZE_BUTTON), 
          "onClick='"+
          "f=document.my_home_form;f.instance_id.value="+pageDet[pageNum][0]+
          ";f.minimized.value="+pageDet[pageNum][7]+";f.submit(); return false'", true);    
        /*
         * If edit logic is yes for this module, show 'edit' button
         */
        if(pageDet[pageNum][3].equals("Y"))
          btnEdit = 
          UtilBean.getSubmitButtonJS(ctx, 
          ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON), 
          "onClick='"+
          "f=document.edit_form;f.instance_id.value="+pageDet[pageNum][0]+
          ";f.submit(); return false'", true);    
      }

      String[] buf = null;
      try {
        /*
         * Call getModuleName and getModuleHTML functions of this module
         */
        UserModule mdl = (UserModule)Class.forName(pageDet[pageNum][4]).newInstance();
        String mdlName = mdl.getModuleName(ctx, moduleConfig);
        String mdlHTML = mdl.getModuleHTML(request, ctx, moduleConfig);
        buf = new String[]{"<font color='ffffff'><b>"+
            StringUtils.getRidOfLessThan(mdlName)+"</b></font>", mdlHTML};
      } catch(Exception e) {
        /*
         * Even if exception occured while getting module html
         * then add default title and display the exception
         */
        buf = new String[]{"<font color='ffffff'><b>"+pageDet[pageNum][1]+"</b></font>",
          "<center>"+UtilBean.showResult(ctx, e+"")+"</center>"};
      }
      String title = "<td><table border=0 cellspacing=0 cellpadding=0>"+
          "<td background='"+ctx.getGUIContext()
              .getColorScheme(ctx.getPageColorScheme(subMenuId)).getHeaderImgSrc(ctx)+"' align=right>"+
          btnEdit+"</td>"+
          "<td background='"+ctx.getGUIContext()
              .getColorScheme(ctx.getPageColorScheme(subMenuId)).getHeaderImgSrc(ctx)+"' width='3'>"+
          "<img src='/locales/en_US/images/newlook/spacer.gif' width='3'>"+
          "<td background='"+ctx.getGUIContext()
              .getColorScheme(ctx.getPageColorScheme(subMenuId)).getHeaderImgSrc(ctx)+"' align=left>"+
          btnMinMax+
          "</td></tr></table></td>";           
      	  
      tabBean = new TableBean(request, ctx, subMenuId, buf[0], 1, null, null);
      tabBean.setRightCell(title);
      /*
       * Don't add row if this is minimized one
       */
      if(!"1".equals(pageDet[pageNum][7]))
      /*
       * buf[1] is the module data which is to be displayed inside the
       * table discussed above, so add a row with this data
       */
          tabBean.addRow(new String[]{buf[1]}, 
          new String[]{"align=left"});

      htmlBuffer.append(tabBean.displayTable());
      htmlBuffer.append("<p></td>");
      // Also closes a row left with one half used when the next module is wide, since that module
      // adds 2.
      if(pageWidth>=2) {
        htmlBuffer.append("</tr>");
        pageWidth = 0;
      }
    }
    return htmlBuffer.toString();
  }
  
}
