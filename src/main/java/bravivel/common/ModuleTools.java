package bravivel.common;

import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Purpose: Add a number of methods commonly used by modules like getting value of a parameter or anything else
 */
public class ModuleTools {
  /* CVS details */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/bravivel/common/ModuleTools.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Function to return an array list of param values. If the param 
   * name does not exist, this function will return with empty array 
   * list and not null
   * @param moduleParams hashmap containing param values
   * @param paramName name of the parameter whose value(s) are to be
   * retrieved
   * @return ArrayList containing all values of param specified
   */
  public static ArrayList getParamValues(HashMap moduleParams, String paramName) {
    // Returns a fresh empty list when the key is absent, but whatever is stored, including null,
    // when present.
    ArrayList paramList = new ArrayList();
    if(moduleParams.containsKey(paramName))
      paramList = (ArrayList)moduleParams.get(paramName);
    return paramList;
  }

  /**
   * Function to get value of a parameter stored in the hashmap passed
   * @param moduleParams hashmap containing param values
   * @param paramName name of the parameter whose value is to be
   * retrieved. Here only first value is retrieved - not with comma 
   * separated values.
   * @param paramDefaultValue default value for this parameter if it pre-exists
   * but has no value
   * @param paramDefaultValueIfExists default value for this parameter if it is not found
   * @return String retrieved for this parameter
   */
  public static String getParamVal(HashMap moduleParams, String paramName, String paramDefaultValue, String paramDefaultValueIfExists) {
    // The fourth argument is used when the key is absent and the third when the key exists with a
    // null or empty list, despite the parameter names suggesting the reverse.
    ArrayList paramList = new ArrayList(); String paramVal = new String("");
    if(moduleParams.containsKey(paramName)) {
      paramList = (ArrayList)moduleParams.get(paramName);
      if(paramList!=null && paramList.size()>0)
        paramVal = StringUtils.checkString(((String)paramList.get(0)));
      else
        paramVal = paramDefaultValue;
    }
    else paramVal = paramDefaultValueIfExists;
    return paramVal;
  }

  /**
   * Function to get value of a parameter stored in the hashmap passed
   * @param moduleParams hashmap containing param values
   * @param paramName name of the parameter whose value is to be
   * retrieved. Here only first value is retrieved - not with comma 
   * separated values.
   * @param paramDefaultValue default value for this parameter if it is not
   * found or has no value
   * @return String retrieved for this parameter
   */
  public static String getParamVal(HashMap moduleParams, String paramName, String paramDefaultValue) {
    return getParamVal(moduleParams, paramName, paramDefaultValue, paramDefaultValue);
  }

  /**
   * Function to get value of a parameter stored in the hashmap passed. Default param 
   * value of -1 is passed here as there is nothing to give if param not found. It will
   * return -1 in worst case
   * @param moduleParams hashmap containing param values
   * @param paramName name of the parameter whose value is to be
   * retrieved. Here only first value is retrieved - not with comma 
   * separated values.
   * @return String retrieved for this parameter
   */
  public static String getParamVal(HashMap moduleParams, String paramName) {
    // "-1" is returned both when the key is absent and when it has no values.
    return getParamVal(moduleParams, paramName, "-1");
  }
}
