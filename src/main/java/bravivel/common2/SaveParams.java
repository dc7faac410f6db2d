/*
 * Keeps a module instance's stored parameters for the current company: deleteOldParams drops every
 * parameter row held for an instance, and addNewParam inserts one name/value row. Both scope the
 * rows by context.getCompanyId(), so an instance's parameters are only touched within the caller's
 * company.
 */
package bravivel.common2;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenPgcPmrParams;
import austin.gendb.GenPgcPmrParamsTable;
import austin.locale.ResourceList;

public class SaveParams {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/sampleproject/src/java/bravivel/common2/SaveParams.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public static void deleteOldParams (AustinContext context, int instanceId)
        throws AustinException {
        // The deleted-row count is ignored, so an instance with no stored parameters passes
        // without error.
        GenPgcPmrParamsTable.delByInstance(context, context.getCompanyId(), instanceId);
    }

    public static void addNewParam (AustinContext context, int instanceId, String paramName,
        String paramValue)
        throws AustinException {
        // A zero insert count is treated as failure and raised as an AustinException with a
        // localized message.
        if (GenPgcPmrParamsTable.insert(context,
            new GenPgcPmrParams(context.getCompanyId(), instanceId,
            paramName, paramValue))==0)
            throw new AustinException(context.getMessage(
                ResourceList.CUSTOMIZATION_ERROR_UPDATING_PARAMETERS_FOR_MODULE, null));
    }

}
