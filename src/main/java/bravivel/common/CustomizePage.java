package bravivel.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenPerMdlModules;
import austin.gendb.GenPerMdlModulesTable;
import austin.gendb.GenPerPagPages;
import austin.gendb.GenPerPagPagesTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.Const;
import austin.util.StringUtils;
import austin.web.webobjects.JSEventHandler;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Purpose: Display the screen to customize pages. Users can add, remove
 * or reorder modules. Also, they can edit name of the page from here.
 */
public class CustomizePage {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/bravivel/common/CustomizePage.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Get the name of the page by its id
   *
   * @param ctx   AustinContext
   * @param pageId  id of the page
   * @return   name of the page
   */
  private static final String getPageName(AustinContext ctx, int pageId)
    throws AustinException {

    // Falls back to a fixed name when the page row does not exist, so the textbox is never empty
    // for an unknown id.
    String[] tmpRes = new String[1];
    GenPerPagPages page = null;
    page = GenPerPagPagesTable.getById(ctx, ctx.getCompanyId(), pageId);
    return page!=null ? page.getPageName() : "My Page";
  }
  
  /**
   * Function to get all available modules in a string array
   * @param ctx Context
   * @return String[i][0]: moduleId, String[i][1]: moduleName, String[i][2]: width of module i
   * @throws AustinException
   */
  private static final String[][] getAllModules(AustinContext ctx) throws AustinException {
    /*
     * Get all modules from GenPerMdlModules
     */
    GenPerMdlModules[] mdlArr = GenPerMdlModulesTable.getAll(ctx);
    // A null result propagates; getScreenHTML reads modules.length without a check.
    if(mdlArr==null) return null;
    /*
     * Now convert it to string array and return it
     */
    String[][] allModule = new String[mdlArr.length][];
    // Column order (id, name, width) is what getScreenHTML reads by index.
    for(int i=0;i<mdlArr.length;i++)
      allModule[i] = new String[]{Integer.toString(mdlArr[i].getModuleId()), 
          mdlArr[i].getModuleName(), mdlArr[i].getWidth()};
    return allModule;
  }

  /**
   * Function to get all modules for the page <b>including</b> parameters.
   * 
   * @param ctx Context
   * @param pageId Id of the page
   * @return String[i][0]: instance_id, String[i][1]: module_name
   *  , String[i][2]: width, String[i][3]: edit flag, String[i][4]: implclassname
   *  , String[i][5]: display name of the parameter, String[i][6]: param value
   * @throws AustinException
   */
  private static final String[][] getPageModules(AustinContext ctx, int pageId) throws AustinException {
    return QueryExec.getPageDetails(ctx, ctx.getCompanyId(), pageId);
  }
  
  /**
   * Function to get values and texts for modules selected by the user of a page. Module name is also
   * included in value. This function returns values and texts arrays in the form of a 2-d array.
   * @param ctx Context
   * @param pageId id of the page whose modules are to be displayed
   * @param subMenuId Id of the submenu that is accessed
   * @param effCmpId Effective Company Id
   * @param userId Id of the logged-in user
   * @return String[0][i] => values and String[1][i] => corresponding texts
   * @throws AustinException
   */
  private static final String[][] getUserListValuesTexts(AustinContext ctx, int pageId, int subMenuId, int effCmpId, int userId) 
  throws AustinException {
    ArrayList arrValues = new ArrayList();
    ArrayList arrTexts = new ArrayList();
    String[] strArrValues = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    String[] strArrTexts = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    /*
     * Header entry shown at the top of the list
     */
    
    arrValues.add(""); arrTexts.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Your Selected Modules&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    
    /*
     * Get the modules of the page along with their parameters
     */
    String[][] pageModuleDetails = getPageModules(ctx, pageId);
    
    /*
     * Loop through each module and check for parameters
     */
    for(int i=0,j=0,k=0;i<pageModuleDetails.length;i++) {
      HashMap hMap = new HashMap();
      /*
       * Get all parameters of that particular module
       */
      for(j=i;j<pageModuleDetails.length && pageModuleDetails[j][0].equals(pageModuleDetails[i][0]);j++) {
        /*
         * Add all parameter values in array list to be put in hash map
         */
        ArrayList vals = new ArrayList();
        // Rows of one instance are assumed adjacent, and rows of one parameter adjacent within
        // them; this inner scan collects every value of the parameter starting at row j, e.g. rows
        // 3..5 sharing name "city" give a three-value list.
        for(k=j;k<pageModuleDetails.length && pageModuleDetails[k][0].equals(pageModuleDetails[i][0]) 
            && StringUtils.checkString(pageModuleDetails[k][5],"").equals(pageModuleDetails[j][5]);k++)
          vals.add(StringUtils.checkString(pageModuleDetails[k][6]));
        /*
         * This value is causing ++ in 'j' so assign it again
         */
        j = k>j ? k-1 : j;
        // A null parameter name from the query compares equal to "" above, yet is stored here
        // under its raw key, so a module with no parameters gets one entry with a null key and a
        // list holding its single value.
        hMap.put(pageModuleDetails[j][5], vals);
      }
      /*
         * This value is causing ++ in 'i' so assign it again
         */
      i = j>i ? j-1 : i;
      
      /*
       * Add instance id, submenu, effective company id and user id of the module
       */
      ArrayList list = new ArrayList();
      // These reserved keys are added after the parameters, so a parameter with one of these names
      // is overwritten by them.
      list.add(pageModuleDetails[i][0]);
      hMap.put("__instance_id__", list);
      list = new ArrayList(); list.add(subMenuId+""); hMap.put("__subMenu__", list);
      list = new ArrayList(); list.add(effCmpId+""); hMap.put("__effCmpId__", list);
      list = new ArrayList(); list.add(userId+""); hMap.put("__user_id__", list);
      /*
       * Now get name of module to be displayed.
       * Do not return any value if this module can not be instantiated now
       */
      String mdlName = "";
      // An implementation class that cannot be loaded, cast or asked for its name leaves the text
      // empty; the instance is still listed so it stays in the saved order.
      try {
        UserModule mdl = (UserModule)Class.forName(pageModuleDetails[i][4]).newInstance();
        mdlName = mdl.getModuleName(ctx, hMap);
      } catch(Exception e) {
        // do nothing
      }
      /*
       * Add instance id as value and module name with parameter values as text
       */
      arrValues.add(pageModuleDetails[i][0]); arrTexts.add(mdlName);
    }
    // Passing an empty typed array makes toArray return String[] sized to the list; the first
    // entry is always the header with value "".
    strArrValues = (String[])arrValues.toArray(strArrValues);
    strArrTexts = (String[])arrTexts.toArray(strArrTexts);
    return new String[][] {strArrValues, strArrTexts};
  }

  /**
   * Get HTML code for the screen to customize pages
   * @param request HttpServletRequest
   * @param ctx AustinContext
   * @param pageId id of the page to be customized
   * @param subMenuId menu_id of the submenu that is accessed
   * @param effCmpId Effective company id
   * @param userId Id of the logged-in user
   * @return String containing HTML for the page
   * @throws AustinException
   */
  public static String getScreenHTML(HttpServletRequest request,
    AustinContext ctx, int pageId, int subMenuId, int effCmpId, int userId) throws AustinException {
    TableBean tBean = new TableBean(request, ctx, subMenuId, "Customize Page Preferences", 4, null, null, "");
    
    /*
     * Add a row for name of the page
     */
    String row[] = new String[2]; int rowType[] = new int[2];
    
    /*
     * Show name of the page in a textbox with default value as name of the page
     */
    String pageName = getPageName(ctx, pageId);
    // Single quotes are turned into entities because the value sits inside a single-quoted
    // attribute; maxlength 30 limits what the form can submit.
    row[0] = "<center>"+"Page Name".concat(": ")
      .concat("<input type='text' name='").concat("page_name").concat("' ")
      .concat("size=30 maxlength=30 ")
      .concat("value='")
      .concat(StringUtils.getRidOfLessThan(StringUtils.replaceString(pageName, "'", "&#39;")))
      .concat("'>").concat("</center>");
    /*
     * Add button to delete the page
     */
    row[1] = UtilBean.getSubmitButtonJS(ctx, 
      ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON_LONG), "Delete this page", "onclick='deletePage(); return false'", true);

    /*
     * Width of the cell containing page name is 3 and for button row is 1
     */
    rowType[0] = 3; rowType[1] = 1;
    // Column spans 3 + 1 fill the four columns the table was created with.
    tBean.addRow(row, rowType);
    
    /*
     * Add a row for lists - select box for "ALL" modules followed by two
     * buttons for add/remove and then another select box for modules
     * selected by the user
     */
    row = new String[4];
    /*
     * Show "ALL" lists of the modules - this is to be fetched from GenPerMdlModules
     * First column in the list is module id and second column is module name
     */
    String[][] modules = getAllModules(ctx);
    // One extra slot for the header entry at index 0, so module i lands at i+1; e.g. 5 modules
    // give arrays of length 6.
    String[] valueList = new String[modules.length+1]; String[] textList = new String[modules.length+1];
    valueList[0] = ""; textList[0] = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Available Modules&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    for(int i=0;i<modules.length;i++) {
      /*
       * Module id will be displayed as value and module name
       * followed by user width will be displayed as text
       */
      valueList[i+1] = modules[i][0];
      // Text shows name then width in parentheses, e.g. "News (W)".
      textList[i+1] = modules[i][1]+" ("+modules[i][2]+')';
    }
    SelectInputCtrl sCtrl = new SelectInputCtrl(ctx, "availableList", textList, valueList);
    sCtrl.setSize(10);
    sCtrl.setStyle(2);
    // The event handler copies the clicked option into userList; both names must match the control
    // names and the form named per_form.
    sCtrl.addJSEventHandler(1, new JSEventHandler("copyOptionHoriz("+
    "document.per_form"+"."+"availableList"+", "+"document.per_form"+"."+"userList"+"); return false;"));
    row[0] = sCtrl.toString();
    
    /*
     * Show two buttons - one for adding the module, and other for removing it
     */
    row[1] = "<center>"+
        UtilBean.getSubmitButtonJS(ctx, 
        ctx.getMap(ResourceList.PER_MAP_ADD),
        "onclick='copyOptionHoriz(document.per_form.availableList, document.per_form.userList); return false'", true)+"</center>"+
        "<br>"+"<center>"+
        UtilBean.getSubmitButtonJS(ctx, 
        ctx.getMap(ResourceList.PER_MAP_REMOVE),
        "onclick='removeSelectedOption(document.per_form.userList); return false'", true)+"</center>";
    /*
     * Show "SELECTED" lists of the modules of the page
     * First column in the list is instance id and second column is module name
     */
    String[][] valuesText = getUserListValuesTexts(ctx, pageId, subMenuId, effCmpId, userId);
    sCtrl = new SelectInputCtrl(ctx, "userList", valuesText[1], valuesText[0]);
    sCtrl.setSize(10);
    sCtrl.setStyle(2);
    row[2] = sCtrl.toString();

    /*
     * Show two buttons - move up and move down
     */
    row[3] = 
      "<center>"+
      UtilBean.getSubmitButtonJS(ctx, 
      ctx.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON),
      "onclick='moveOptionVert(document.per_form.userList, \"up\"); return false'", true)+"<br>"+
      UtilBean.getSubmitButtonJS(ctx, 
      ctx.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),
      "onclick='moveOptionVert(document.per_form.userList, \"down\"); return false'", true)+
      "</center>";

    /*
     * Add a row for the lists created above
     */
    tBean.addRow(row);
    
    /*
     * Add a row for commit button
     */
    row = new String[1]; rowType = new int[1];
    /*
     * Show commit button
     */
    row[0] = "<center>"+
        UtilBean.getSubmitButton(ctx, 
        ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
        "save changes to page", "per_form", true)+
        "</center>";
    // Spans all four columns of the table.
    rowType[0] = 4;
    tBean.addRow(row, rowType);
    return tBean.displayTable();
  }
}
