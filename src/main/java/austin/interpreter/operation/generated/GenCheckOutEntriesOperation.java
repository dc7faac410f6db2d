/*
 * Checks entries out into a collaboration area by raising a checkout event at the area's workflow
 * initial step. _init takes the area and entry set operands. _invoke evaluates them, and only for
 * an unlocked area does it build the step path and the event. It then runs the static event
 * handler and returns whatever that handler returns.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntrySet;

import calrenor.common.events.CheckoutEvent;
import calrenor.common.steps.InitialStep;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;

;
public class GenCheckOutEntriesOperation
extends COperation
{
    
    
    
    protected IOperation m_iopColArea;
    //1::ICollaborationArea
    
    
    protected IOperation m_iopEntrySet;
    //2::IEntrySet
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopColArea = (IOperation)p_al.get(0);
        
        
        
        m_iopEntrySet = (IOperation)p_al.get(1);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        AustinContext context = (AustinContext)getVariable(p_hmContext , ScriptContextEnum.CTX_ENUM.db);
        
        
        
        
        
        
        ICollaborationArea colArea = null;
        
        
        colArea = (m_iopColArea == null) ? null : (ICollaborationArea)m_iopColArea.invoke(p_hmContext);
        
        
        IEntrySet entrySet = null;
        
        
        entrySet = (m_iopEntrySet == null) ? null : (IEntrySet)m_iopEntrySet.invoke(p_hmContext);
        
        
        // A locked area returns null without building any event, and a caller cannot tell that
        // case from a handler that itself returned null.
        if (colArea.isUnlocked()) {
            InitialStep step = colArea.getWorkflow().getInitialStep();
            // StepAtPath.getChildPath computes the initial step's path below the root "/", and the
            // new StepAtPath pairs that path with the same step.
            StepAtPath stepPath = new StepAtPath(context, StepAtPath.getChildPath(context, "/", step), step);
            CheckoutEvent ce = new CheckoutEvent(context, colArea, entrySet, stepPath);
            Object ret = null;
            try {
                ret = CheckoutEvent.staticEventHandler(ce);
                return(ret);
                
            } catch (Throwable t) {
                throw new AustinException(StringUtils.getThrowableStackTrace(t));
                
            }
        } else {
            return(null);
            
        }
    }
    
    private final void resetFields()
    {
        
        
        m_iopColArea = null;
        
        
        m_iopEntrySet = null;
        
        
    }
    
    public GenCheckOutEntriesOperation()
    {
        resetFields();
        
    }
    
    
    
}
