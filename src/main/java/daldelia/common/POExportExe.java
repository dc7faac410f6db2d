package daldelia.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.util.Checks;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.SynchProgress;
import austin.util.TestUtils;

import java.util.HashMap;

import welvelix.queuemgr.QueueMgr;

import selnovel.interfaces.IDoc;

/**
 * The PO Export executable
 *
 */
public class POExportExe implements IExecutable
{
    /* The CVS header for this class */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplefix/src/java/daldelia/common/POExportExe.java#9 $";

    /*  The CVS tag for this class */
    private static final String cvsTagName = "$Name:  $";

    protected String m_sReturnValue;
    protected IProgress m_progress;
    protected int m_sPOExportId;

    /**
     * Get current progress
     * @return current progress
     */
    public int getProgress()
    {
         // Before execute runs there is no progress object, so zero percent is reported.
         if (m_progress == null)
         {
           return 0;
         }

        // synchronize in case it is being changed elsewhere in code
        synchronized (m_progress)
        {
          return m_progress.getPercentCompleted();
        }
    }

    // killing a running export is not supported
    public boolean _kill()
    {
        return false;
    }
    /**
     * Get required parameters
     * @return required parameters
     */
    public String [] getRequiredParams()
    {
        return new String [] {"po_export_id"};

    }

    /**
     * Get added parameters
     * @return get added parameters
     */
    public String [] getAddedParams()
    {
        return new String [] {};
    }

    /**
     * Get a description of what this executable does
     * @return description of what this executable does
     */
    public String getDescription()
    {
        return "Purchase Order and Order Status Exports";
    }

    /**
     * Execute the PO export
     * @param ctx AustinContext for DB access
     * @param params Input parameters.  One param only: po_export_id
     * @return True if the export succeeded
     * @throws AustinException if an exception occurred during export
     */
    public boolean execute(AustinContext ctx, HashMap params) throws AustinException
    {
         if (params.size() != 1)
         {
             // Exactly one parameter is accepted; extra parameters are rejected as well as missing
             // ones.
             throw new AustinException("Not enough parameters");
         }

         m_progress = new SynchProgress(ctx);
         // The id text is converted through Checks.checkPoId before any database work.
         m_sPOExportId = Checks.checkPoId((String) params.get("po_export_id"));

        ctx.getDBContext().useTransaction();
        try
        {
            POExport poExport = POExport.getById(ctx, m_sPOExportId);
            if (poExport == null)
            {
                throw new AustinException("Invalid PO Export ID:" + m_sPOExportId);
            }

            int destId = poExport.getDestinationId();
            String selectionPath = poExport.getSelectionPath();
            String scriptPath = poExport.getScriptPath();
            String paramsDocPath = poExport.getParamsDocPath();

            // The selection path is resolved now, so the set of orders exported is the selection's
            // content at run time, not when the export was defined.
            POSelection poSelection = new POSelection(ctx, selectionPath);
            String[] poIds = poSelection.getPOIds();

            // A null result means the exporter caught an error itself; that case is not treated as
            // failure here and nothing is queued.
            IDoc docs[] = ctx.getPOMgr().exportPOs(poIds, scriptPath, paramsDocPath);


            // The export work is committed before queueing, so a later queueing failure's rollback
            // does not undo it.
            ctx.getDBContext().commit();

            boolean qOK = true;
            if (docs != null)
            {
                // The distribution id is passed as text to the outbound queue.
                qOK = QueueMgr.handleOutBound(ctx, docs, Integer.toString(destId), null,
                                              "Exported Purchase Orders");
            }
            if (!qOK)
            {
                throw new AustinException("Failed to queue the generated document");
            }

            // Generate the return value
            m_sReturnValue = "The PO's were successfully exported";
            
            // Queue the export event
            Enqueue.enQueuePoExport(ctx, m_sReturnValue, 
            		StringUtils.getNameFromPath(poExport.getSelectionPath()), 
            		StringUtils.getNameFromPath(poExport.getScriptPath()));
        }
        catch (AustinException ae)
        {
            ctx.getDBContext().rollback();
            throw ae;
        }
        finally
        {
            ctx.getDBContext().cleanUp();
        }
        // Failures always surface as an exception, so the returned value is always true.
        return true;
    }

    /**
     * Get the return value of this executable. It is only valid if
     * execute() has been called.
     * @return return value
     */
    public String getReturnValue()
    {
        // Until execute finishes successfully the placeholder text is returned.
        return (m_sReturnValue == null) ?  "processing..." : m_sReturnValue;
    }

    /**
     * Not used
     */
    public static void main(String args[])
    {
        // Only parses its arguments and commits an empty transaction; it performs no export.
        if (args.length < 1 || "--help".equals(args[0]))
        {
            printUsage(0);
        }

        TestUtils.parseInputParameters(args);
        AustinContext ctx = new AustinContext();
        ctx.getDBContext().useTransaction();
        try
        {
            ctx.getDBContext().commit();
        }
        catch(Exception e)
        {
            ctx.getDBContext().rollback();
            e.printStackTrace();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
            System.exit(0);
        }
    }

    public static void printUsage(int code)
    {
        System.out.println("Usage:\n--help");
        System.exit(code);
    }

    /**
     * Instantiate and zero out this instance.
     */
    private final void this_()
    {
        m_sReturnValue = null;
        m_progress = null;
    }

    /**
     * Construct PO Export executable
     */
    public POExportExe()
    {
        this_();
    }
}
