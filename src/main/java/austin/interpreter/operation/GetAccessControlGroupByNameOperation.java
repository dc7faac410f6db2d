package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns the access control group (object group) of the script's company that has the given
 * name, or null when there is none. The exported catalog and hierarchy scripts pass it to the
 * constructors as optionalArgs["accessControlGroup"].
 */
public class GetAccessControlGroupByNameOperation extends COperation
{
    protected IOperation m_iopSName;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSName = (IOperation) alParams.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sName = (String) m_iopSName.invoke(hmContext);
        // Only groups of the company in the context are searched, so a same-named group of another
        // company is never returned. Null lets NewCatalogOperation leave the catalog's group
        // unset.
        return GenSecObgObjectGroupTable.getByName(ctx, sName, ctx.getCompanyId());
    }
}
