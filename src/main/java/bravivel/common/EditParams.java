package bravivel.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenPerParParams;
import austin.gendb.GenPerParParamsTable;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Purpose: Display the screen to edit parameters of the module (editing
 * here means configuring again). Calls getParamFormHTML of the module
 * to display on screen
 */
public class EditParams {
  /* CVS details */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/bravivel/common/EditParams.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Function to get module parameters and values based on the instance id of
   * the module
   * @param ctx Austin Context
   * @param instanceId instance id of the module under consideration
   * @return a 2-d array with 1st column names of params and second
   * column their values
   * @throws AustinException
   */
  private static final String[][] getInstanceParams(AustinContext ctx, int instanceId) 
  throws AustinException {
    
    /*
     * Get all parameters of the instance from GenPerParParams
     */
    GenPerParParams[] paramArr = GenPerParParamsTable.getByInstance(ctx, ctx.getCompanyId(), instanceId);
    // A null result yields an empty array, so getScreenHTML can read modulePre.length.
    if(paramArr==null) return new String[0][];
    
    /*
     * Now convert it to string array and return it
     */
    String[][] instanceParams = new String[paramArr.length][];
    for(int i=0;i<paramArr.length;i++)
      instanceParams[i] = new String[]{paramArr[i].getDisplayName(), paramArr[i].getParamValue()};
    
    return instanceParams;
  }
  
  /**
   * Function to get the implementation class name of the instance of the module
   * @param ctx Austin Context
   * @param instanceId instance id of the module
   * @return String[0][0]: implclassname of the instance
   * @throws AustinException
   */
  private static final String[][] getInstanceClassName(AustinContext ctx, int instanceId) 
  throws AustinException {
    return QueryExec.getInstanceClassName(ctx, ctx.getCompanyId(), instanceId);
  }
  
  /**
   * Get HTML for the screen used to edit parameters of a module
   * @param ctx AustinContext
   * @param instanceId instance_id of the module which is to be configured
   * @param subMenuId menu_id of the submenu that is accessed
   * @param effCmpId Effective company id
   * @param userId Id of the logged-in user
   * @return String containing HTML for the page
   * @throws AustinException
   */
  public static String getScreenHTML(AustinContext ctx, int instanceId, int subMenuId, int effCmpId, int userId) 
  throws AustinException {
    /*
     * Collect the values of each parameter of the instance in a list
     * keyed by the parameter name
     */
    HashMap moduleParams = new HashMap();
    String[][] modulePre = getInstanceParams(ctx, instanceId);
    // Rows with the same display name are assumed adjacent; each run becomes one list of values,
    // e.g. three "city" rows give one key with three values.
    for(int i=0,j=0;i<modulePre.length;i++) {
      ArrayList alVal = new ArrayList();
      for(j=i;j<modulePre.length && StringUtils.checkString(modulePre[j][0]).equals(StringUtils.checkString(modulePre[i][0]));j++)
        alVal.add(StringUtils.checkString(modulePre[j][1]));
      // Moves i to the last row of the run so the loop's i++ starts on the next name.
      i = j>i ? j-1 : i;
      // Key is the raw name even though the comparison treated null as equal to an empty string.
      moduleParams.put(modulePre[i][0], alVal);
    }
    
    /*
     * Add instance id of the module
     */
    ArrayList list = new ArrayList();
    list.add(instanceId+"");
    // Reserved keys are put after the parameters, so they replace any parameter of the same name.
    moduleParams.put("__instance_id__", list);

    /*
     * Add submenu id of the page containing this module
     */
    list = new ArrayList(); list.add(subMenuId+""); moduleParams.put("__subMenu__", list);
    
    /*
     * Add Effective company id because this may be different than company id 
     * of the system
     */
    list = new ArrayList(); list.add(effCmpId+""); moduleParams.put("__effCmpId__", list);

    /*
     * Add user id also to the Map
     */
    list = new ArrayList(); list.add(userId+""); moduleParams.put("__user_id__", list);

    // Any failure, including an empty class name result or a class that is not a UserModule, is
    // reported as a single AustinException carrying the cause text.
    try {
    /*
     * Get class name of the module. This is used to instantiate it so that we can
     * call its getParamFormHTML
     */
    String[][] classArr = getInstanceClassName(ctx, instanceId);
    /*
     * Instantiate the module
     */
    UserModule mdl = (UserModule)Class.forName(classArr[0][0]).newInstance();
    /*
     * Get html for form containing "SAVE" button and return that html
     */
    return mdl.getParamFormHTML(ctx, "per_form", moduleParams);
    } catch(Exception e) {
      throw new AustinException("Error in displaying screen<br>"+e);
    }
  }
}
