package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ILookupTable;
import alsanor.interfaces.IMutableLookupTable;

/**
 * Script operation that adds one row to a lookup table and returns Boolean.TRUE unless the table
 * reports a unique-key conflict.
 */
public class LkpAddRowOperation extends COperation {

    /**
     * CVS Header containing the revision of the last checkin
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/austin/interpreter/operation/LkpAddRowOperation.java#9 $";

    /**
     * CVS TAG that is only set when the tag command is run, empty otherwise.
     */
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopLkpTable;
    IOperation m_iopKey;
    IOperation m_iopEndKey;
    IOperation m_iopValues;

    /**
     * Children are the table, the key, then the values as the last child; any children between key
     * and values are not read.
     */
    protected void _init(ArrayList alChildren) throws AustinException {
        m_iopLkpTable = (IOperation)alChildren.get(0);
        m_iopKey = (IOperation)alChildren.get(1);
        m_iopValues = (IOperation)alChildren.get(m_alChildren.size()-1);
    }

    protected Object _invoke(HashMap hmIvtCtx) throws AustinException {
        AustinContext ctx =
            (AustinContext)getVariable(hmIvtCtx, ScriptContextEnum.CTX_ENUM.db);
        boolean success = true;

        // get lkp table
        IMutableLookupTable lkpTable = null;
        Object oLkpTable = m_iopLkpTable.invoke(hmIvtCtx);
        // Only a mutable table can take rows; a read-only ILookupTable gets its own error, while
        // any other type rethrows the cast failure.
        try {
            lkpTable = (IMutableLookupTable)oLkpTable;
        } catch(ClassCastException ce) {
            // if we did not cast to an IMuLT and its an ILookupTable, toss an ex stating can't mod the LT.
            if ( oLkpTable instanceof ILookupTable ) {
                throw new AustinException("Attempted to modify a readonly lookup table");
            } else {
                // we are just wrong, whatever we cast to
                throw(ce);
            }
        }

        // get row key
        String key = ((String)m_iopKey.invoke(hmIvtCtx));

        // get values
        Object oValues = m_iopValues.invoke(hmIvtCtx);

        // add values
        if ( oValues instanceof HashMap ) {
            HashMap hmValues = (HashMap)oValues;
            // Columns are read from the map by their index as a String ("0", "1", ...), so a map
            // keyed by Integer adds nothing. The loop stops at the first conflict, leaving earlier
            // columns already added.
            for ( int i=0; i<lkpTable.getColumnCount() && success; i++ ) {
                String value = (String)hmValues.get(String.valueOf(i));

                if ( value != null ) {

                    // add value to table...order unimportant
                    if ( lkpTable.addRowByOrder( key, value, i, true ).size() > 0 ) {

                        // we have unique key exception..don't keep going
                        success = false;
                    }
                }
            }
        } else {
            // String.valueOf never returns null, so a null value is stored as the text "null" in
            // column 0.
            String sValue = String.valueOf(oValues);
            if ( sValue != null ) {
                if ( lkpTable.addRowByOrder( key, sValue, 0, true ).size() > 0 ) {

                    // we have unique key exception..don't keep going
                    success = false;
                }
            }
        }
        return (new Boolean(success));
    }

    private final void initFields(){
        m_iopEndKey = null;
    }

    public LkpAddRowOperation() {
        initFields();
    }
}
