/*
 * Reads a BufferedReader line by line and runs a script body for each line. _init takes the reader
 * expression, the line variable (a GetOperation whose name is used) and the body. For each line,
 * _invoke binds the text both to the named variable and to the shared line variable, and adds to a
 * running character count in the IN_READ variable. It also bumps the file row number and, when
 * script statistics exist, the processed-lines counter. Break stops reading, continue goes to the
 * next line, and return is rethrown.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptStats;
import austin.util.StringUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class ForEachLnOperation extends COperation {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForEachLnOperation.java#9 $";
    private static final String cvsTagName =
            "$Name:  $";

  protected IOperation  m_iopIn;
  protected IOperation  m_iopLineObj;
  protected IOperation  m_iop;


  protected void
  _init(ArrayList al) throws AustinException {
    m_iopIn = (IOperation) al.get(0);
    m_iopLineObj = (IOperation) al.get(1);
    m_iop = (IOperation) al.get(2);
  }

    protected Object
    _invoke(HashMap hmVars) throws AustinException {
        BufferedReader in = (BufferedReader) m_iopIn.invoke(hmVars);
        String sLineVar = ((GetOperation) m_iopLineObj).getObjName();

        {
            Long lRead = (Long) getVariable(hmVars, ScriptContextEnum.IN_READ_ENUM.db);
            // The running count starts from whatever value earlier code stored, or from 0 when the
            // variable is unset.
            long lRead_ = (lRead != null) ? lRead.longValue() : 0;

            AustinContext ctx = (AustinContext) getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);

            ScriptStats scriptStats = (ScriptStats) hmVars.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);

            try {
                pushStackFrame(hmVars);

                for (String sLine = in.readLine(); sLine != null; sLine = in.readLine()) {
                    if (scriptStats != null) {
                        scriptStats.incrLinesProcessedCnt();
                    }

                    try {
                        setVariable(hmVars, sLineVar, sLine);
                        setVariable(hmVars, ScriptContextEnum.LINE_ENUM.db, sLine);

                        // readLine drops the line terminator, so only the line's own characters
                        // are counted. For example, with 100 already read and the line "abc", the
                        // stored value becomes 103.
                        lRead_ += sLine.length();
                        Long l = new Long(lRead_);
                        setVariable(hmVars, ScriptContextEnum.IN_READ_ENUM.db, l);

                        // The row number goes up by 1 before the body runs, so the body sees the
                        // row of the current line.
                        StringUtils.forceIncrementInHm(hmVars, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);

                        m_iop.invoke(hmVars);
                    } catch (ReturnBreakContinueException e) {
                        if (e.isReturn()) {
                            throw e;
                        }
                        if (e.isBreak()) {
                            break;
                        }
                        if (e.isContinue()) {
                            ;
                        }
                    }
                }
            } catch (AustinException ae) {
                throw ae;
            } catch (Exception e) {
                e.printStackTrace();
                throw new AustinException(e);
            }

            return null;
        }

    }

  private final void
  this_() {
    m_iopIn = null;
    m_iopLineObj = null;
    m_iop = null;
  }

  public
  ForEachLnOperation() {
    this_();
  }


}
