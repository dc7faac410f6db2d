package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ILkpMgr;
import alsanor.interfaces.ILookupTable;

/**
 * Script operation that looks up a row by key and returns one column's value, or null when the key
 * has no row.
 */
public class LkpLookupOperation extends COperation {

    /**
     * CVS Header containing the revision of the last checkin
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/austin/interpreter/operation/LkpLookupOperation.java#9 $";

    /**
     * CVS TAG that is only set when the tag command is run, empty otherwise.
     */
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopLkpTable;
    IOperation m_iopKey;
    IOperation m_iopSecKey;

    /**
     * The third child is optional; without it the value comes from column 0.
     */
    protected void _init(ArrayList alChildren) throws AustinException {
        m_iopLkpTable = (IOperation)alChildren.get(0);
        m_iopKey = (IOperation)alChildren.get(1);
        if ( alChildren.size() == 3 )
            m_iopSecKey = (IOperation)alChildren.get(2);
    }

    protected Object _invoke(HashMap hmIvtCtx) throws AustinException {
        ILkpMgr lkpMgr =
            ((AustinContext)getVariable(hmIvtCtx,
            ScriptContextEnum.CTX_ENUM.db)).getLkpMgr();

        String key = ((String)m_iopKey.invoke(hmIvtCtx));

        // we can get lkp table from a GetOperation instance or
        // evaluate this m_iopLkpTable guy since it may be just a String itself.

        Object oLkpTable = null;
        // A GetOperation that yields null falls back to its object name, so a bare table name can
        // be written in the script.
        if ( m_iopLkpTable instanceof GetOperation ) {
            GetOperation gopLkpTable = (GetOperation)m_iopLkpTable;
            oLkpTable = gopLkpTable.invoke(hmIvtCtx);

            // if its null use the GetOperation's object name
            if ( oLkpTable == null ) {
                oLkpTable = gopLkpTable.getObjName();
            }

        } else {
            oLkpTable = m_iopLkpTable.invoke(hmIvtCtx);
        }
        ILookupTable lkpTable = null;
        // Anything that is not already a table is turned into a String and resolved by name; a
        // null becomes the name "null".
        if (oLkpTable instanceof ILookupTable) {
            lkpTable = (ILookupTable) oLkpTable;
        }
        else {
            lkpTable = lkpMgr.getByName(oLkpTable+"");
        }

        // columns
        int iCol = 0;

        // The column selector may be an index or a column name. An unmatched name or any other
        // type leaves column 0.
        if(m_iopSecKey != null) {

            // get second key can be eval to an int or be eval to a
            // String which is a column name
            Object oSecKey = m_iopSecKey.invoke(hmIvtCtx);

            // see if its int or String
            if ( oSecKey instanceof Integer ) {
                iCol = ((Integer)oSecKey).intValue();
            } else if ( oSecKey instanceof String ) {

                // We got a String, so search for that col name
                String[] sColNames = lkpTable.getColumnNames();
                if ( sColNames != null ) {
                    for ( int i=0; i<sColNames.length; i++ ) {
                        if (  sColNames[i] != null &&
                              sColNames[i].equals( oSecKey ) ) {
                            iCol = i;
                            break;
                        }
                    }
                }
            } else {
                // huh.... not sure what its type is? Assume 0.
                iCol = 0;
            }
        }

        // finally get the value from the row
        String values[] = lkpTable.lookup(key);
        // An unknown key gives an empty row, and null.
        return( (values == null || values.length == 0) ? null : values[iCol] );
    }
}
