/*
 * Starts an aggregation load process chosen by name. The name selects a feed table row for the
 * current company, and that row's load job id goes with a document path to
 * Aggregation.loadProcess. Whatever that call returns becomes the operation's result.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgFeeFeedTable;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.common.Aggregation;

public class GenStartAggregationByNameOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopSName;
    protected IOperation m_iopSDocPath;

    /**
     * Arguments are read by position: index 0 is the name and index 1 the document path; with
     * fewer than two values ArrayList.get throws.
     */
    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopSName = (IOperation)alValues.get(++i);
        m_iopSDocPath = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        // The script context is passed to both the lookup and loadProcess, and it supplies the
        // company id.
        AustinContext xctx = (AustinContext)getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);
        String sName = (m_iopSName != null ? (String)m_iopSName.invoke(hmVars) : null);
        String sDocPath = (m_iopSDocPath != null ? (String)m_iopSDocPath.invoke(hmVars) : null);

        // getByName must return a row, because getLoadJobId is called on it with no null check.
        return Aggregation.loadProcess(xctx, GenCtgFeeFeedTable.getByName(xctx, xctx.getCompanyId(), sName).getLoadJobId(), sDocPath, null);

    }

    private final void this_() {
        m_iopSName = null;
        m_iopSDocPath = null;
    }

    public GenStartAggregationByNameOperation() {
        this_();
    }
}
