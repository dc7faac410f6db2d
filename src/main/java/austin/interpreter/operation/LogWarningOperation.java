/*
 * Writes one script warning for an item, following the same labelling as the error path but
 * writing only to the warning writer. Two child operations give the item id and the message. The
 * context supplies the writer, the stats, the row number and the message lookup. No error-lines
 * writer or original input line is involved.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class LogWarningOperation extends COperation {

    /**
     * CVS Header containing the revision of the last checkin
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/austin/interpreter/operation/LogWarningOperation.java#9 $";

    /**
     * CVS TAG that is only set when the tag command is run, empty otherwise.
     */
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopItemId;
    IOperation m_iopMsg;

    /**
     * Expects children at index 0 (item id) and index 1 (message). With fewer children,
     * ArrayList.get throws.
     */
    protected void _init(ArrayList alChildren) throws AustinException {
        m_iopItemId = (IOperation)alChildren.get(0);
        m_iopMsg = (IOperation)alChildren.get(1);
    }

    protected Object _invoke(HashMap hmIvtCtx) throws AustinException {
        String itemId = ((String)m_iopItemId.invoke(hmIvtCtx));
        String msg = ((String)m_iopMsg.invoke(hmIvtCtx));

        Writer wrn = (Writer)getVariable(hmIvtCtx, ScriptContextEnum.WRN_ENUM.db);
        ScriptStats scriptStats = (ScriptStats)getVariable(hmIvtCtx, ScriptContextEnum.SCRIPT_STATS_ENUM.db);

        // get row number
        Integer fileRowNumber = (Integer)getVariable(hmIvtCtx, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db);
        // A null row number maps to "0". For example, row 7 becomes "7", which selects the
        // row-number message below.
        String rowNumber = new StringBuffer().append(( fileRowNumber != null) ? fileRowNumber.intValue() : 0).toString();

        AustinContext ctx = (AustinContext)
        getVariable(hmIvtCtx, ScriptContextEnum.CTX_ENUM.db);

        // A row of "0" leaves the label as the item id alone, so row 0 cannot be told apart from
        // having no row.
        ScriptLog.writeWarning(scriptStats, wrn,
                          !rowNumber.equals("0") ? ctx.getMessage(ResourceList.INTERPRETER_INFO_ROW_NUMBER,
                                                                  new Object[] {
                                                        StringUtils.checkString(itemId),
                                                        new StringBuffer().append(rowNumber).toString() }) :
                                     StringUtils.checkString(itemId),
                                     msg);

        // The only return is null, so the written warning is the whole effect.
        return(null);
    }

    private final void initFields(){
        m_iopItemId = null;
        m_iopMsg = null;
    }

    public LogWarningOperation() {
        initFields();
    }
}
