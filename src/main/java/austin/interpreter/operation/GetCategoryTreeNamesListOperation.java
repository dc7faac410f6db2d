/*
 * Returns, as a script map, the names of the category trees the current user can reach under a
 * chosen privilege. The optional single argument names the privilege and defaults to LIST. That
 * name is mapped to a privilege id, and the security context supplies the object groups that hold
 * this action. The catalog manager then returns rows describing the accessible trees; a tree
 * object is built from each row and its name is kept.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.security.ObjectActionInfo;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CatalogMgr;

public class GetCategoryTreeNamesListOperation extends COperation {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/operation/GetCategoryTreeNamesListOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopFilterByPrivilege;

    protected void _init(ArrayList arsParams) throws AustinException {
        // The filter argument is read only when exactly one argument is given. With two or more
        // arguments it is ignored and LIST applies.
        if (arsParams.size() == 1) {
            m_iopFilterByPrivilege = (IOperation) arsParams.get(0);
        }
    }

    protected Object _invoke(HashMap hmVariables) throws AustinException {
        AustinContext context = (AustinContext) getVariable(hmVariables,
                ScriptContextEnum.CTX_ENUM.db);
        String filterByPrivilege;
        int privId;

        filterByPrivilege = "LIST";

        if (m_iopFilterByPrivilege != null) {
            filterByPrivilege = (String) m_iopFilterByPrivilege.invoke(hmVariables);
        }

        // Only the four names below are accepted, compared case-sensitively. Any other value, such
        // as "view_categories", raises an AustinException.
        if (filterByPrivilege.equals("VIEW_CATEGORIES"))
            privId = ObjectActionInfo.CategoryTree__view_categories;
        else if (filterByPrivilege.equals("MODIFY_CATEGORY_NAMES"))
            privId = ObjectActionInfo.CategoryTree__modify_category_names;
        else if (filterByPrivilege.equals("MODIFY_CATEGORY_ATTRIBUTES"))
            privId = ObjectActionInfo.CategoryTree__modify_category_attributes;
        else if (filterByPrivilege.equals("LIST"))
            privId = ObjectActionInfo.CategoryTree__list;
        else
            throw new AustinException(
                    "Invalid filter privilege for getting category trees:"
                            + filterByPrivilege);
        // The group ids holding the chosen action are joined into one comma-delimited string for
        // the catalog query.
        String strGroups = DelimitedStringTools.arrayListToDelim(context
                .getSecurityContext().getObjectGroupsWithObjectAction(privId),
                ",");

        // "-1" is the fallback value checkString is given for the group list before it reaches the
        // catalog query.
        strGroups = StringUtils.checkString(strGroups, "-1");
        // The admin flag is passed along with the groups, so the catalog manager decides how admin
        // users are filtered.
        String[][] categoryTrees = CatalogMgr.getCategoryTreesAccessible(context, context.getCompanyId(),
                strGroups,
                context.getSecurityContext().isAdmin());

        ArrayList objectList = new ArrayList(categoryTrees.length);

        for (int i = 0; i < categoryTrees.length; i++) {
            // Each row holds five columns. Columns 0, 1 and 4 are parsed as integers with -1 as
            // the fallback, and columns 2 and 3 are passed as strings; only the built object's
            // name is kept.
            GenCtgCtrCategoryTree categoryTreeObj = new GenCtgCtrCategoryTree(
                    StringUtils.checkInt(categoryTrees[i][0], -1),
                    StringUtils.checkInt(categoryTrees[i][1], -1),
                    categoryTrees[i][2], categoryTrees[i][3],
                    StringUtils.checkInt(categoryTrees[i][4], -1));
            objectList.add(categoryTreeObj.getName());
        }

        // Converting through the shared empty String array yields a String[] in row order for
        // buildHashMapFromArray.
        return ScriptUtils.buildHashMapFromArray(objectList.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
    }

    private final void this_() {
        m_iopFilterByPrivilege = null;
    }

    public GetCategoryTreeNamesListOperation() {
        super();
        this_();
    }

}
