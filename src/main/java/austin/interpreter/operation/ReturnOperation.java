/*
 * Implements a script return statement: evaluating it computes the return value operand and throws
 * that value inside a ReturnBreakContinueException, which unwinds through enclosing operations
 * such as SequenceOperation's loop until something catches it.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ReturnOperation extends COperation {
	 private static final String cvsHeader =  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ReturnOperation.java#9 $";
	 private static final String cvsTagName = "$Name$";
    IOperation	m_iopReturnValue;

    protected Object _invoke (HashMap hsmContext) throws AustinException {
         throw new ReturnBreakContinueException (m_iopReturnValue.invoke (hsmContext));
    }

    public ReturnOperation (IOperation iopReturnValue) throws AustinException {
        // The return value operand is also registered as this operation's only child.
        m_alChildren = new ArrayList ();
        m_alChildren.add (iopReturnValue);
        m_iopReturnValue = iopReturnValue;
    }

}
