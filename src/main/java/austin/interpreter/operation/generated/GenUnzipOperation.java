/*
 * Extracts an archive from a source path to a destination path through ArchiveUtils.unzip, using
 * the script context. It reports the outcome as a Boolean instead of propagating the archive
 * error.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.util.ArchiveUtils;

public class GenUnzipOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopSrcPath;
    protected IOperation m_iopDstPath;

    /**
     * Index 0 is the source path and index 1 the destination path.
     */
    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopSrcPath = (IOperation)alValues.get(++i);
        m_iopDstPath = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        AustinContext xctx = (AustinContext)getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);
        String sSrcPath = (m_iopSrcPath != null ? (String)m_iopSrcPath.invoke(hmVars) : null);
        String sDstPath = (m_iopDstPath != null ? (String)m_iopDstPath.invoke(hmVars) : null);

        // Only an AustinException from unzip becomes FALSE. Errors from fetching the context or
        // evaluating the arguments happen before this line and still propagate.
        try { ArchiveUtils.unzip(xctx, sSrcPath, sDstPath); } catch (AustinException e) { return Boolean.FALSE; }

        return Boolean.TRUE;

    }

    private final void this_() {
        m_iopSrcPath = null;
        m_iopDstPath = null;
    }

    public GenUnzipOperation() {
        this_();
    }
}
