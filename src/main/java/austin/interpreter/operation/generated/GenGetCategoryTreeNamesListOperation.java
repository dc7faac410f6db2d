/*
 * Resolves the names of the category trees the current user can reach, for use by the script
 * interpreter. _init may keep one argument operation. Each _invoke evaluates that argument to a
 * privilege string and turns it into an object action. The action picks the user's object groups,
 * which go to CatalogMgr with the company id and admin flag. Each returned row is built into a
 * GenCtgCtrCategoryTree only to read its name, and the names are returned as the map that
 * ScriptUtils.buildHashMapFromArray builds.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.security.ObjectActionInfo;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alsanor.common.CatalogMgr;

/**
 * Returns the names of the category trees accessible to the current user,
 * optionally filtered by privilege.
 */
public class GenGetCategoryTreeNamesListOperation extends COperation {

  // IOperation
  protected IOperation m_iopFilterByPrivilege;

  // implements austin.interpreter.operation.COperation
  protected void _init(ArrayList alArgs) throws AustinException {
    // The privilege argument is optional; with an empty argument list the field keeps the null set
    // by initFields, and the list action is used.
    if (alArgs.size() > 0) {
      m_iopFilterByPrivilege = (IOperation)alArgs.get(0);
    }
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    AustinContext context = (AustinContext)getVariable(om, ScriptContextEnum.CTX_ENUM.db); // the db context
    // optional privilege filter: one of LIST|VIEW_CATEGORIES|MODIFY_CATEGORY_NAMES|MODIFY_CATEGORY_ATTRIBUTES
    String strPrivilege = null;
    if (m_iopFilterByPrivilege != null) {
      // The filter is evaluated on every invocation against the current variables map, so the same
      // operation can filter differently from call to call.
      strPrivilege = (String)m_iopFilterByPrivilege.invoke(om);
    }
    
    // determine the object action corresponding to the privilege arg
    int attCtx = ObjectActionInfo.CategoryTree__list; // defaults to list
    // The four tests are exact, case-sensitive string matches; any other value, such as
    // "view_categories" in lower case, leaves the list default in place.
    if (strPrivilege != null) {
      if (strPrivilege.equals("LIST")) attCtx = ObjectActionInfo.CategoryTree__list;
      if (strPrivilege.equals("VIEW_CATEGORIES")) attCtx = ObjectActionInfo.CategoryTree__view_categories;
      if (strPrivilege.equals("MODIFY_CATEGORY_NAMES")) attCtx = ObjectActionInfo.CategoryTree__modify_category_names;
      if (strPrivilege.equals("MODIFY_CATEGORY_ATTRIBUTES")) attCtx = ObjectActionInfo.CategoryTree__modify_category_attributes;
    }
  
    // determine the user's groups
    String strPrivilegedGroups = DelimitedStringTools.arrayListToDelim(
        context.getSecurityContext().getObjectGroupsWithObjectAction(attCtx), ",");
    // "-1" is the fallback handed to checkString for the comma-delimited group string before it is
    // passed to CatalogMgr.
    strPrivilegedGroups = StringUtils.checkString(strPrivilegedGroups, "-1");
    
    // The admin flag is passed along with the groups, so the set of rows returned for an admin may
    // differ from the group-based set.
    String[][] trees = CatalogMgr.getCategoryTreesAccessible(context,
                                                             context.getCompanyId(),
                                                             strPrivilegedGroups,
                                                             context.getSecurityContext().isAdmin());
    // The list is sized to the row count because exactly one name is added per row.
    List<String> treeNames = new ArrayList<String>(trees.length);
    
    for (int i = 0; i < trees.length; i++) {
    	// Columns 0, 1 and 4 of each row are parsed with -1 as checkInt's fallback, while columns
    	// 2 and 3 are passed as strings; each row must have at least five columns.
    	GenCtgCtrCategoryTree categoryTree = 
    		new GenCtgCtrCategoryTree(
    				StringUtils.checkInt(trees[i][0], -1),
    				StringUtils.checkInt(trees[i][1], -1),
    				trees[i][2], trees[i][3],
    				StringUtils.checkInt(trees[i][4], -1));
    	// Only the name is kept, so the names follow the row order returned by CatalogMgr.
    	treeNames.add(categoryTree.getName());
    }
    
    // The shared empty String array lets toArray allocate a correctly typed array of the right
    // size for the map builder.
    return ScriptUtils.buildHashMapFromArray(treeNames.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
  }

  /**
   * Clears the optional privilege argument so an instance starts with no filter until _init sets
   * one.
   */
  private final void initFields() {
    m_iopFilterByPrivilege = null;
  }

  /**
   * Every new instance starts with cleared fields before the interpreter calls _init.
   */
  public GenGetCategoryTreeNamesListOperation() {
    initFields();
  }
}
