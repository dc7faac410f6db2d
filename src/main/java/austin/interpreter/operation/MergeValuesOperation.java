package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Create HashMap with
 * key = index of value
 * value = value
 */
public class MergeValuesOperation extends COperation {

    /**
     * CVS Header containing the revision of the last checkin
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/austin/interpreter/operation/MergeValuesOperation.java#9 $";

    /**
     * CVS TAG that is only set when the tag command is run, empty otherwise.
     */
    private static final String cvsTagName = "$Name:  $";

    protected Object _invoke(HashMap hmIvtCtx) throws AustinException {

        HashMap hmValues = new HashMap();
        HashSet hsDedupe = new HashSet();

        for ( int i=0; i<m_alChildren.size(); i++ ) {
            // Every child must yield a HashMap; keys are ignored and only values kept.
            HashMap hm =
                (HashMap)((IOperation)m_alChildren.get(i)).invoke(hmIvtCtx);
            Iterator it = hm.keySet().iterator();
            while ( it.hasNext() ) {
                hsDedupe.add( hm.get(it.next()) );
            }
        }

        int iPos = 0;

        // Example: children {"0":"a","1":"b"} and {"0":"b"} give two entries, "a" and "b", under
        // keys "0" and "1" in either order.
        for ( Iterator it=hsDedupe.iterator(); it.hasNext(); iPos++ ) {
            hmValues.put(String.valueOf(iPos), it.next());
        }

        return(hmValues);
    }
}
