/*
 * Writes one script error for an item and adds the current input line to the error-lines output.
 * Two child operations give the item id and the message. The invocation context supplies the
 * writers, the input line, the stats, the row number and the context. _init must run before
 * _invoke, because _invoke evaluates the children it stores.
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

public class LogErrorOperation extends COperation {

    /**
     * CVS Header containing the revision of the last checkin
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/austin/interpreter/operation/LogErrorOperation.java#9 $";

    /**
     * CVS TAG that is only set when the tag command is run, empty otherwise.
     */
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopItemId;
    IOperation m_iopMsg;

    /**
     * Needs at least two children: index 0 gives the item id and index 1 the message. A shorter
     * list makes ArrayList.get throw.
     */
    protected void _init(ArrayList alChildren) throws AustinException {
        m_iopItemId = (IOperation)alChildren.get(0);
        m_iopMsg = (IOperation)alChildren.get(1);
    }

    protected Object _invoke(HashMap hmIvtCtx) throws AustinException {
        // Both children must evaluate to a String or null; any other type fails the cast with a
        // ClassCastException.
        String itemId = ((String)m_iopItemId.invoke(hmIvtCtx));
        String msg = ((String)m_iopMsg.invoke(hmIvtCtx));

        Writer err =
            (Writer)getVariable(hmIvtCtx, ScriptContextEnum.ERR_ENUM.db);
        Writer errLines =
            (Writer)getVariable(hmIvtCtx, ScriptContextEnum.ERR_LINES_ENUM.db);
        String originalLine =
            (String)getVariable(hmIvtCtx, ScriptContextEnum.LINE_ENUM.db);
        ScriptStats scriptStats =
            (ScriptStats)
            getVariable(hmIvtCtx, ScriptContextEnum.SCRIPT_STATS_ENUM.db);

        HashMap hmSummary =
            (HashMap)getVariable(hmIvtCtx, ScriptContextEnum.SUMMARY_ENUM.db);

        // get row number
        Integer fileRowNumber =
            (Integer)
            getVariable(hmIvtCtx, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db);

        // A missing row number becomes 0, so null and 0 both end up as the string "0". For
        // example, row 12 gives "12".
        String rowNumber =
            new StringBuffer().append((fileRowNumber!=null) ?
                                      fileRowNumber.intValue() :
                                      0).toString();

        AustinContext ctx = (AustinContext)
        getVariable(hmIvtCtx, ScriptContextEnum.CTX_ENUM.db);

        // With "12", the label is the localised row-number message built from the item id and
        // "12". With "0", the label is the item id alone, so a row of 0 is reported as if no row
        // were known.
        ScriptLog.writeError(scriptStats, err,
                          !rowNumber.equals("0") ?
                          ctx.getMessage(ResourceList.INTERPRETER_INFO_ROW_NUMBER,
                                         new Object[] {
                                            StringUtils.checkString(itemId),
                                            new StringBuffer().append(rowNumber).toString()}) :
                          StringUtils.checkString(itemId),
                          msg);

        // Runs after the error entry, so the offending input line is recorded next to the error
        // that describes it.
        ScriptLog.writeErrorLine(scriptStats, errLines, originalLine);
        return(null);
    }

    private final void initFields(){
        m_iopItemId = null;
        m_iopMsg = null;
    }

    public LogErrorOperation() {
        initFields();
    }
}
