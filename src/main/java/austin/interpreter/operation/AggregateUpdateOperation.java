package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.AggregateUpdateItems;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ISelection;

/**
 * Do aggregate update on a catalog
 */
public class AggregateUpdateOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/AggregateUpdateOperation.java#9 $"; //NOI18N

    private static final String cvsTagName = "$Name:  $"; //NOI18N

    /**
     * Catalog object to update
     */
    IOperation m_iopCtgObj;

    /**
     * Selection object where to do the update
     */
    IOperation m_iopSelObj;

    /**
     * Script path used by the aggregate update
     */
    IOperation m_iopScriptPath;

    /**
     * Parameter path used by the aggregate update
     */
    IOperation m_iopParamsPath;

    /**
     */
    protected void _init(ArrayList p_alOps)
        throws AustinException
    {
        // Exactly four operands are read: catalog, selection, script path, parameter path.
        m_iopCtgObj = (IOperation) p_alOps.get(0);
        m_iopSelObj = (IOperation) p_alOps.get(1);
        m_iopScriptPath = (IOperation) p_alOps.get(2);
        m_iopParamsPath = (IOperation) p_alOps.get(3);
    }

    /**
     */
    protected Object _invoke(HashMap p_hmContextVars)
        throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable( p_hmContextVars, ScriptContextEnum.CTX_ENUM.db );
        // begin and end are not in a finally block, so an exception leaves the perf entry open.
        ctx.getPerfLog().begin("Script::run::AggregateUpdateOperation"); //NOI18N
        ICatalog ctgObj = (ICatalog) m_iopCtgObj.invoke(p_hmContextVars);
        ISelection selObj = (ISelection) m_iopSelObj.invoke(p_hmContextVars);
        String szScriptPath = (String)m_iopScriptPath.invoke(p_hmContextVars);
        String szParamsPath = (String)m_iopParamsPath.invoke(p_hmContextVars);

        HashMap hmExecuteParams = new HashMap(6);
        hmExecuteParams.put("eff_comp_id", String.valueOf(ctx.getSecurityContext().getEffCmpId()) ); //NOI18N
        hmExecuteParams.put("catalog_id", String.valueOf(ctgObj.getId()) ); //NOI18N
        hmExecuteParams.put("sel_id", String.valueOf(selObj.getId()) ); //NOI18N
        hmExecuteParams.put("scriptPath", szScriptPath ); //NOI18N
        hmExecuteParams.put("params_path", szParamsPath ); //NOI18N
        hmExecuteParams.put("user_id", String.valueOf(ctx.getSecurityContext().getUserId()) ); //NOI18N
        // Disables its own transaction so the update runs inside the caller's transaction.
        hmExecuteParams.put("bUseTransaction", Boolean.FALSE); //NOI18N
        AggregateUpdateItems aggrUpdate = new AggregateUpdateItems();
        // Returns whether the selection was updated, wrapped as a Boolean.
        boolean bSelectionUpdated = aggrUpdate.execute(ctx,hmExecuteParams);
        ctx.getPerfLog().end("Script::run::AggregateUpdateOperation"); //NOI18N
        return(new Boolean(bSelectionUpdated));
    }

    /**
     * Initialize all member to nulls
     */
    private final void this_()
    {
        m_iopCtgObj = null;
        m_iopSelObj = null;
        m_iopScriptPath = null;
        m_iopParamsPath = null;
    }

    /**
     */
    public AggregateUpdateOperation()
    {
        this_();
    }

}
