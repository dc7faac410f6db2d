package bravivel.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenPerParParams;
import austin.gendb.GenPerParParamsTable;

/**
 * This class updates module instance parameters for a user. It is NOT meant to
 * be instantiated - it's used only to execute static commands.
 * <p>
 * The method in this class can be called by any modules in this package.
 * Modules in other packages must implement method for updating parameters for
 * modules, on their own.
 */
public class SaveParams {
    // Header Name:
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/bravivel/common/SaveParams.java#9 $";
    // Tag Name:
    private static final String cvsTagName = "$Name:  $";

    /**
     * This is a method common to all modules that can be used once all
     * parameters are about to be replaced with new values.
     *
     * @param context
     *            context
     * @param instanceId
     *            instance of a module that needs to update parameters
     * @exception AustinException
     *                general austin exception
     */
    public static void deleteOldParams(AustinContext context, int instanceId) throws AustinException {

        // Removes every parameter row of the instance in the context's company. The count is not
        // checked, so an instance with no parameters passes.
        GenPerParParamsTable.delByInstance(context, context.getCompanyId(), instanceId);

    }

    /**
     * This method adds new parameter for the user specified in the context and
     * module instance id as passed by the method's parameters.
     *
     * @param context
     *            context
     * @param instanceId
     *            instance of a module that needs to update parameters
     * @param paramName
     *            new parameter name
     * @param paramValue
     *            new parameter value
     * @exception AustinException
     *                general austin exception
     */
    public static void addNewParam(AustinContext context, int instanceId, String paramName, String paramValue) throws AustinException {

        // The company comes from the context, not from a caller argument.
        GenPerParParams parTableData = new GenPerParParams(context.getCompanyId(), instanceId, paramName, paramValue);
        // A zero insert count is raised as an error.
        if (GenPerParParamsTable.insert(context, parTableData) == 0)
            throw new AustinException("Error in adding/changing parameters for module instance.");
    }
}
