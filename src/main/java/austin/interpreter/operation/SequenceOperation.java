/*
 * Holds a script block's operations in order and runs them one after another, discarding their
 * results and returning null. add folds a comment that directly follows another comment into the
 * earlier one instead of adding a new child.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class SequenceOperation extends COperation
{
    private static final String cvsHeader =  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/SequenceOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
       Joins consecutive comments..
     */
    public void add( IOperation iopOperation) {
        IOperation iopPrevComm = null;

        // Compress multiple comments
        if (iopOperation instanceof CommentOperation &&
            m_alChildren.size() > 0                  &&
            (iopPrevComm = (IOperation) m_alChildren.get( m_alChildren.size() - 1 ))
               instanceof CommentOperation )
        {
            CommentOperation comm = (CommentOperation)iopOperation;
            CommentOperation commPrev = (CommentOperation)iopPrevComm;
            commPrev.appendComment (comm.getComment());
            // The merged comment takes the newer comment's line, keeps the earlier begin offset
            // and extends to the newer end offset.
            iopPrevComm.setOffset( iopOperation.getLine(),
                                   iopPrevComm.getBeginOffset(),
                                   iopOperation.getEndOffset() );
        }
        else
        {
            m_alChildren.add( iopOperation);
        }
    }

    protected Object _invoke (HashMap hsmContext) throws AustinException
    {
        // A ReturnOperation child throws ReturnBreakContinueException, which leaves this loop and
        // skips the remaining children.
        for (int i = 0; i < m_alChildren.size (); i++)
           ((IOperation) m_alChildren.get( i )).invoke( hsmContext );

        return null;
    }

    public SequenceOperation() {
        m_alChildren = new ArrayList();
    }

}
