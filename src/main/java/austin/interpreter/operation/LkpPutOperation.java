package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ILkpMgr;
import alsanor.interfaces.IMutableLookupTable;

/**
 * Script operation that writes values into a lookup table row, fetching the mutable table by name
 * for each column.
 */
public class LkpPutOperation extends COperation {

    /**
     * CVS Header containing the revision of the last checkin
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/austin/interpreter/operation/LkpPutOperation.java#9 $";

    /**
     * CVS TAG that is only set when the tag command is run, empty otherwise.
     */
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopLkpTable;
    IOperation m_iopStartKey;
    IOperation m_iopEndKey;
    IOperation m_iopValues;

    /**
     * Children are table, start key, then values as the last child; middle children are ignored.
     */
    protected void _init(ArrayList alChildren) throws AustinException {
        m_iopLkpTable = (IOperation)alChildren.get(0);
        m_iopStartKey = (IOperation)alChildren.get(1);

        m_iopValues = (IOperation)alChildren.get(m_alChildren.size()-1);
    }

    protected Object _invoke(HashMap hmIvtCtx) throws AustinException {
        String lkpTableName = "";
        ILkpMgr lkpMgr =
            ((AustinContext)getVariable(hmIvtCtx,
            ScriptContextEnum.CTX_ENUM.db)).getLkpMgr();

        String key = ((String)m_iopStartKey.invoke(hmIvtCtx));

        // get lkpTable name or have operation GetOperation AND get objName
        if ( m_iopLkpTable instanceof GetOperation ) {
            lkpTableName = ((GetOperation)m_iopLkpTable).getObjName();
        } else {
            lkpTableName = m_iopLkpTable.invoke(hmIvtCtx) + "";
        }

        // get values, either a HashMap of column number to value or a single value
        Object values = m_iopValues.invoke(hmIvtCtx);

        // add values
        if ( values instanceof HashMap ) {
            HashMap hmValues = (HashMap)values;
            Object[] colNos = hmValues.keySet().toArray();

            // Map keys must be Strings; a key that is not numeric maps to column 0 via checkInt's
            // default. For example, keys "0" and "x" both write to column 0, each writing
            // the value stored under its own key.
            for ( int i=0; i<colNos.length; i++ ) {
                // add value one at a time as Strings
                int colNo =
                    StringUtils.checkInt((String)colNos[i], 0);
                String oValue =
                    (String)hmValues.get(colNos[i]);
                put(lkpMgr, lkpTableName, key, colNo, oValue, true);
            }
        } else {
            // stuff value into first col, force to String
            put(lkpMgr, lkpTableName, key, 0, values+"", true);
        }
        return(null);
    }

    /**
     * A null value is skipped without looking up the table. Rows are always marked dirty by the
     * caller.
     */
    protected void put(ILkpMgr lkpMgr, String lkpTableName, String key,
                       int colPos, String value, boolean isDirty)
        throws AustinException {

        if ( value != null ) {
            IMutableLookupTable lkpTable =
                lkpMgr.getMutableByName(lkpTableName);

            // add value to table...order unimportant
            lkpTable.addRowByOrder( key, value, colPos, isDirty );
        }
    }

    private final void initFields(){
        m_iopEndKey = null;
    }

    public LkpPutOperation() {
        initFields();
    }
}
