/*
 * Saves one catalog item from a script. _invoke evaluates the item operand, picks the save mode
 * from the script's action variable, and either hands the item to the active item merge set when
 * it belongs to that set's catalog or writes it directly with toDB. Validation errors from a
 * direct save are written to the script's error and error-line writers and returned as a map built
 * by ScriptUtils; with no errors the result is null.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import alsanor.common.Item;
import alsanor.common.ItemMergeSet;
import alsanor.interfaces.IItem;

import cyvalor.common.ValidationError;

public class SaveCtgItemOperation extends COperation
{
    private static final String cvsHeader =  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/SaveCtgItemOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(Item.class.getName());

    /**
     * Taken from the script context on each _invoke and held in fields so logValidationError can
     * write to them.
     */
    Writer        lineWriter;
    Writer        errWriter;
    ScriptStats    stats;
    String         errLine;

    IOperation m_iopItemObj;

    protected void _init ( ArrayList alParams) throws AustinException
    {
        // Only the first operand is used; it must yield an Item.
        m_iopItemObj = (IOperation) alParams.get( 0 );
    }

    protected Object _invoke (HashMap hsmContext) throws AustinException
    {
        // Items we're writing error logs to..
        lineWriter = (Writer) hsmContext.get( ScriptContextEnum.ERR_LINES_ENUM.db );
        errWriter = (Writer) hsmContext.get( ScriptContextEnum.ERR_ENUM.db );
        stats     = (ScriptStats) hsmContext.get( ScriptContextEnum.SCRIPT_STATS_ENUM.db );
        errLine = (String) hsmContext.get(ScriptContextEnum.LINE_ENUM.db);

        AustinContext context = (AustinContext) getVariable( hsmContext, ScriptContextEnum.CTX_ENUM.db );
        context.getPerfLog().beginIteration("Script::run::SaveCtgItemOperation");


        Integer action =  (Integer) getVariable( hsmContext, ScriptContextEnum.ACTION_ENUM.db );
        int mode = 2;
        // Mode defaults to 2 and a non-negative action replaces it: action 0 gives mode 0, while a
        // null action or -1 keeps 2.
        if (action != null && action.intValue() >= 0) mode = action.intValue();

        Item itemObj = (Item)m_iopItemObj.invoke (hsmContext);
        ItemMergeSet itemMergeSetObj = (ItemMergeSet) getVariable( hsmContext, ScriptContextEnum.ITEM_MERGE_SET_ENUM.db );
        boolean savedFlag = false;

        ArrayList valErrors = new ArrayList();

        // Items of the merge set's catalog are added to the merge set instead of being saved directly.
        if ( itemMergeSetObj != null &&
             itemMergeSetObj.getCatalog()    != null &&
             itemMergeSetObj.getCatalog().getId() == itemObj.getCatalogId()) {
            // Items routed to the merge set are not validated here, so valErrors stays empty and
            // the result is null.
            itemMergeSetObj.addItem( itemObj, (String) hsmContext.get(ScriptContextEnum.LINE_ENUM.db ) );
        } else {
           // Get the saved state
           int savedId = itemObj.toDB(mode,valErrors,
                 (itemMergeSetObj != null) ?
                       itemMergeSetObj.getNewItemReservationLockProcessId() : -4 );

         // Only save results 0, 2 and 3 set savedFlag.
         switch (savedId) {
            case 0:
            case 2:
            case 3:
               savedFlag = true;
            break;
         }

            // Validation errors are logged only for direct saves.
            if (valErrors.size() != 0) {
               logValidationError( context, itemObj, valErrors, errLine);
            }
        }

        context.getPerfLog().endIteration("Script::run::SaveCtgItemOperation");
        return (valErrors.size() > 0) ? ScriptUtils.buildHashMapFromArray(valErrors) : null;
    }

    // @todo - create utility method
    private final void logValidationError( AustinContext context,IItem item, List valErrors, String errLine) {
            //since we are already logging the items with untrapped errors as errors + errLines, we skip logging item stats
            //but we will still increment error count so we know which items to keep around..

            //write out the error..
            try {
                // Each error is rendered with the script's context when present, else with its
                // own, and all are joined inside one parenthesised message.
                StringBuffer msgBuf = new StringBuffer(100);
                msgBuf.append( "(Attributes failing validation: " );
                // filter to user locale
                for (Iterator i=valErrors.iterator(); i.hasNext(); ) {
                    ValidationError ve = (ValidationError)i.next();
                    msgBuf.append( ve.toString( (context != null) ? context:ve.getContext()) );
                }
                msgBuf.append( ")" );

                // Do in this order typically
                ScriptLog.writeError( stats, errWriter, StringUtils.escapeForHTML( item.getPrimaryKey()),
                                      "Validation of this item's attributes' values failed. Item" +
                                      " has been left unmodified. " + msgBuf.toString() );

                // The error line is written after the error message, both counted through the same
                // stats object.
                ScriptLog.writeErrorLine( stats, lineWriter, errLine );

            } // TODO: flexibilize handling
            catch (Exception e) {
                // A failure while writing the log is only logged, so the validation errors are
                // still returned to the script.
                logger.error( "Error writing log for saveCtgItem script save" );
            }
    }
}
