/*
 * Creates a collaboration area and returns the workflow manager's result unchanged. It evaluates
 * three argument operations (a name, a workflow and a source container) and passes the results to
 * the workflow manager taken from the script context.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;

import calrenor.interfaces.IWorkflow;

public class GenNewCollaborationAreaOperation extends COperation {

    
    /**
     * Yields the area name as a String.
     */
    protected IOperation m_iopColAreaName;

    
    protected IOperation m_iopWfl;

    
    protected IOperation m_iopSrcContainer;


    /**
     * All three arguments are required: ArrayList.get throws IndexOutOfBoundsException when fewer
     * than three are supplied.
     */
    protected void _init(  ArrayList arraylist )
            throws AustinException
    {
        m_iopColAreaName   = (IOperation)arraylist.get(0);
        m_iopWfl  = (IOperation)arraylist.get(1);
        m_iopSrcContainer  = (IOperation)arraylist.get(2);
}

    protected Object _invoke(HashMap hashmap)
            throws AustinException
    {
	AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
        String          zColAreaNamet  = (m_iopColAreaName  != null) ? (String)m_iopColAreaName.invoke(hashmap)  : null;
        IWorkflow       zWfl   = (m_iopWfl != null) ? (IWorkflow)m_iopWfl.invoke(hashmap) : null;
        IContainer    zSrcContainer   = (m_iopSrcContainer != null) ? (IContainer)m_iopSrcContainer.invoke(hashmap) : null;
        // Null results from the argument operations are passed through as they are; any checks on
        // them happen in newCollaborationArea.
        return ctx.getWorkflowMgr().newCollaborationArea(zColAreaNamet, zWfl, zSrcContainer);
    }

    private final void initFields()
    {
        m_iopColAreaName = null;
        m_iopWfl = null;
        m_iopSrcContainer = null;
    }

    public GenNewCollaborationAreaOperation()
    {
        initFields();
    }
}
