package bravivel.common2;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenPgcPmrParams;
import austin.gendb.GenPgcPmrParamsTable;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class creates html for formatting a single instance of a user's module.
 * <p>
 * The method in this class can be called by any modules in this package.
 * Modules in other packages must implement method for formatting their own
 * parameter forms, on their own.
 */
public class EditParams {
    // Header Name:
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/bravivel/common2/EditParams.java#9 $";
    // Tag Name:
    private static final String cvsTagName = "$Name:  $";

    /**
     * Get parameters from the database for a passed instance id.
     *
     * @return array of arrays, with each array element containing two elements
     *         of information: display name and parameter value; null if no
     *         parameter data was returned.
     * @param context
     *            austin context
     * @param instanceId
     *            instance of a module that needs to get parameters
     * @exception AustinException
     *                general austin exception
     */
    private static final String[][] getInstanceParams(AustinContext context, int instanceId) throws AustinException {

        GenPgcPmrParams[] pageModulesTableData = GenPgcPmrParamsTable.getByInstance(context, context.getCompanyId(), instanceId);

        // Null means no parameter data; getScreenHTML checks for it and skips the grouping loop.
        if (pageModulesTableData == null)
            return null;
        // Each row is [display name, parameter value].
        String[][] result = new String[pageModulesTableData.length][];

        for (int i = 0; i < pageModulesTableData.length; i++) {
            result[i] = new String[] { pageModulesTableData[i].getDisplayName(), pageModulesTableData[i].getParamValue() };
        }
        return result;
    }

    /**
     * Get module class name from the database for a passed instance id.
     *
     * @return query result with the module class name in the first cell
     * @param context
     *            austin context
     * @param instanceId
     *            module instance id
     * @exception AustinException
     *                general austin exception
     */
    private static final String[][] getInstanceClassName(AustinContext context, int instanceId) throws AustinException {
        return QueryExec.getInstanceClassName(context, context.getCompanyId(), instanceId);
    }

    /**
     * Main method for creating html screen for formatting a single instance of
     * a user's module.
     *
     * @return html string containing information for creating the screen
     * @param context
     *            austin context
     * @param instanceId
     *            instance of a module that needs to format parameters
     * @exception AustinException
     *                general austin exception
     */
    public static String getScreenHTML(AustinContext context, int instanceId, int menuId, int effCompId, int userId)
    throws AustinException {

        HashMap params = new HashMap();
        ArrayList values;

        // get parameters for the module:
        String[][] modulesParams = getInstanceParams(context, instanceId);

        // set all parameters as values under module name
        for (int i = 0; modulesParams != null && i < modulesParams.length; i++) {
            values = new ArrayList();
            int j = i;
            while ((j < modulesParams.length) && (StringUtils.checkString(modulesParams[j][0]).equals(
            StringUtils.checkString(modulesParams[i][0])))) {
                values.add(StringUtils.checkString(modulesParams[j][1]));
                j++;
            }
            i = (j > i) ? j - 1 : i;

            // Rows with the same display name must be adjacent to be merged. For example,
            // (color,red), (color,blue), (size,2) give {color:[red,blue], size:[2]}. A repeat that
            // is not adjacent replaces the earlier list.
            params.put(modulesParams[i][0], values);
        }

        // send other data to the called method:
        values = new ArrayList();
        // The reserved keys are put after the stored parameters, so they replace any parameter of
        // the same name.
        values.add(Integer.toString(instanceId));
        params.put("__instance_id__", values);
        values = new ArrayList();
        values.add(new StringBuffer().append(menuId).toString());
        params.put("__subMenu__", values);
        values = new ArrayList();
        values.add(Integer.toString(effCompId));
        params.put("__effCmpId__", values);
        values = new ArrayList();
        values.add(Integer.toString(userId));
        params.put("__user_id__", values);

        // get formatted screen (parameter form):
        try {
            // Takes the first cell of the first row; an empty result throws inside the try.
            // "pgc_form" is the form name the customize page scripts address as document.pgc_form.
            return ((UserModule) (Class.forName(getInstanceClassName(context, instanceId)[0][0]).newInstance())).getParamFormHTML(
            context, "pgc_form", params);
        } catch (Exception e) {
            // Every failure, including a class that cannot be found or instantiated, is wrapped in
            // AustinException.
            throw new AustinException(e);
        }
    }

}
