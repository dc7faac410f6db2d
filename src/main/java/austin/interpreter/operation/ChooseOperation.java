/*
 * Conditional expression that evaluates the condition and then only the matching branch, returning
 * that branch's value. It is built through its constructor rather than init. The constructor fills
 * m_alChildren directly, so getChildren reports all three operands.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ChooseOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

    IOperation m_iopCond;
    IOperation m_iopIfTrueExpr;
    IOperation m_iopIfFalseExpr;

    protected Object _invoke(HashMap hmStackFrameMap) throws AustinException
    {
        // The condition must evaluate to a Boolean; a null or any other type fails here and is
        // wrapped in a ScriptException by COperation.invoke.
        if (((Boolean) m_iopCond.invoke(hmStackFrameMap)).booleanValue())
        {
            return m_iopIfTrueExpr.invoke(hmStackFrameMap);
        }
        else
        {
            return m_iopIfFalseExpr.invoke(hmStackFrameMap);
        }
    }

    public ChooseOperation(IOperation iopCond, IOperation iopIfTrueExpr, IOperation iopIfFalseExpr) throws AustinException
    {
        m_alChildren = new ArrayList();
        m_alChildren.add(iopCond);
        m_alChildren.add(iopIfTrueExpr);
        m_alChildren.add(iopIfFalseExpr);
        
        m_iopCond = iopCond;
        m_iopIfTrueExpr = iopIfTrueExpr;
        m_iopIfFalseExpr = iopIfFalseExpr;
    }
}
