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

import alsanor.interfaces.ICategoryTree;

import cyvalor.common.ValidationError;

/**
    Perhaps we should have an extra parameter here to decide if we want to recompute only that root node
    that has been modified or all the tree, of maybe only the direct part that has been moved
 */
public class SaveCategoryTreeOperation extends COperation
{
    private static Logger logger = Logger.getLogger(alsanor.common.Item.class.getName());

    Writer lineWriter;
    Writer errWriter;
    ScriptStats    stats;
    String         errLine;

    IOperation m_iopCategoryTreeObj;

    protected void _init ( ArrayList alParams) throws AustinException
    {
        m_iopCategoryTreeObj = (IOperation) alParams.get( 0 );
    }

    /**
     * The writers and stats are kept in fields that each call overwrites, so logValidationError
     * uses the ones from the current call.
     */
    protected Object _invoke (HashMap hsmContext) throws AustinException
    {
        // Items we're writing error logs to..
        lineWriter = (Writer) hsmContext.get( ScriptContextEnum.ERR_LINES_ENUM.db );
        errWriter = (Writer) hsmContext.get( ScriptContextEnum.ERR_ENUM.db );
        stats     = (ScriptStats) hsmContext.get( ScriptContextEnum.SCRIPT_STATS_ENUM.db );
        errLine = (String) hsmContext.get(ScriptContextEnum.LINE_ENUM.db);

        AustinContext context = (AustinContext) getVariable( hsmContext, ScriptContextEnum.CTX_ENUM.db );
        context.getPerfLog().beginIteration("Script::run::SaveCategoryTreeOperation");

        Integer action =  (Integer) getVariable( hsmContext, ScriptContextEnum.ACTION_ENUM.db );
        int mode = 2;

        ICategoryTree catTree = (ICategoryTree)m_iopCategoryTreeObj.invoke (hsmContext);

        ArrayList valErrors = new ArrayList();

        // Saves with mode 2. Validation problems are gathered into valErrors rather than thrown.
        catTree.toDB(mode,valErrors);

        if (valErrors.size() != 0) {
           logValidationError( context, catTree, valErrors, errLine);
        }

        context.getPerfLog().endIteration("Script::run::SaveCategoryTreeOperation");
        // Returns null on a clean save, otherwise a map built from the validation errors.
        return (valErrors.size() > 0) ? ScriptUtils.buildHashMapFromArray(valErrors) : null;
    }

    /**
     * Builds the message as "(Validation Errors: " followed by each error with no separator, then
     * ")". The tree is named by its HTML-escaped name.
     */
    private final void logValidationError( AustinContext context, ICategoryTree categoryTree, List valErrors, String errLine) {
            //since we are already logging the items with untrapped errors as errors + errLines, we skip logging item stats
            //but we will still increment error count so we know which items to keep around..

            //write out the error..
            try {
                StringBuffer msgBuf = new StringBuffer(100);
                msgBuf.append( "(Validation Errors: " );
               // filter to user locale
                for (Iterator i=valErrors.iterator(); i.hasNext(); ) {
                    ValidationError ve = (ValidationError)i.next();
                    // Each error is rendered with the given context, or with the error's own
                    // context when none is passed.
                    msgBuf.append( ve.toString( (context != null) ? context:ve.getContext()) );
                }
                msgBuf.append( ")" );

                // Do in this order typically
                ScriptLog.writeError( stats, errWriter, StringUtils.escapeForHTML( categoryTree.getName()),
                                      "Validation of this category tree failed. Category tree" +
                                      " has been left unmodified. " + msgBuf.toString() );

                ScriptLog.writeErrorLine( stats, lineWriter, errLine );

            } // TODO: flexibilize handling
            catch (Exception e) {
                logger.error( "Error writing log for saveCategoryTree script save" );
            }
  }
}
