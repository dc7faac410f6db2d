/*
 * Loads spec XML files into the database with one transaction per file, loading files whose names
 * start with the sub-spec export code before all others. importObjects passes each file to
 * DatabaseUploader, commits when no error message comes back and rolls back otherwise, queueing
 * the file as a PendingImportObjInfo in the container. A call with no file list runs
 * importPendingObjects instead. That method sets m_alPendingObj, and while it is non-null,
 * importObjects stops queueing failures and instead removes each entry it attempts without an
 * exception. Nothing clears the field again, so the instance stays in this retry mode.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import alsanor.impexp.DatabaseUploader;

import elderix.interfaces.IEnvImporter;
import elderix.utils.ExportImportLogger;

/**
 * Imports specs from XML files.
 */
public class SpecsImporter implements IEnvImporter {
    private static final Logger logger = Logger.getLogger(SpecsImporter.class.getName());

    private static final String type = "SPEC";

    /** an object used to log information to log file*/
    private ExportImportLogger expimpLogger;

    /** items that failed to import on previous attempt */
    private ArrayList m_alPendingObj;

    public void importEnv(	AustinContext context,
        ArrayList filesPath,
        EnvObjectContainer objToImport,
        ExportImportLogger logger) throws AustinException {

        expimpLogger = logger;

        // A null or empty file list is the retry pass: no new file is read, and the files queued
        // as pending are attempted again.
        if (filesPath == null || filesPath.size() == 0) {
            importPendingObjects(context, objToImport);
            return;
        }

        // A progress index that goes up only after a successful import; its denominator is the
        // size of the whole file list.
        int nIndex = 1;

        //imported spec files
        expimpLogger.logStartAction(context, "import of " + type);

        //
        // import the sub spec files first
        //
        for (Iterator it = filesPath.iterator(); it.hasNext(); ) {
            String path = (String)it.next();
            // indexOf returning 0 means the file name begins with the sub-spec code. The two
            // passes over the same list load those files before every other file.
            if (StringUtils.getNameFromPath(path).indexOf(ExportTypeEnum.SUBSPEC_ENUM.db) == 0) {
                if (importObjects(context , path, objToImport, nIndex, filesPath.size()))
                    ++nIndex;
            }
        }//for

        // now import the rest spec files
        for (Iterator it = filesPath.iterator(); it.hasNext(); ) {
            String path = (String)it.next();
            if (StringUtils.getNameFromPath(path).indexOf(ExportTypeEnum.SUBSPEC_ENUM.db) == 0)
                continue;

            if (importObjects(context, path, objToImport, nIndex, filesPath.size()))
                ++nIndex;
        }

        // The action is logged as successful even if some files failed; each failure has already
        // been logged and queued by importObjects.
        expimpLogger.logSuccessEndAction(context, "import of " + type);
    }

    private final boolean importObjects(	
        AustinContext context,
        String path,
        EnvObjectContainer objToImport,
        int currentIndex,
        int toMax) throws AustinException {

        String sObjName = null;
        boolean bImportSuccess = false;

        try {
            sObjName = StringUtils.getNameFromPath(path);
            // The display name ends before the last underscore, and the remaining underscores are
            // turned into spaces; it is used only in log lines and pending entries.
            sObjName = sObjName.substring(sObjName.indexOf(sObjName, sObjName.indexOf("_") + 1) + 1, sObjName.lastIndexOf("_"));

            sObjName = StringUtils.replaceString(sObjName, "_", " ");

            context.getPerfLog().beginIteration(new StringBuffer().append(objToImport.getCurrentType()).append(" Import: [").append(sObjName).append(']').toString());

            bImportSuccess = false;

            // The transaction starts before the upload, so the commit or rollback below covers all
            // the writes for this one file.
            context.getDBContext().useTransaction();

            // tell the database uploader not to log errors
            DatabaseUploader.logErrors(false);

            DatabaseUploader.toDB(context, path, bImportSuccess, null, true, true );

            String sErrorMessage = DatabaseUploader.getErrorMessage();

            // A non-blank error message counts as a failure even if the upload returned normally.
            if ((sErrorMessage != null) && ((!sErrorMessage.trim().equals("")))) {
                expimpLogger.logError(context, new StringBuffer("importing ").append(type).append(" [").append(sObjName).append("]. ").append(sErrorMessage).toString());
                context.getDBContext().rollback();
                // A null m_alPendingObj means this is a first pass, so the failed file is queued
                // for a later retry; during a retry it is not queued again.
                if (m_alPendingObj == null) // not in retry mode
                    objToImport.addObject(objToImport.getCurrentType(), new PendingImportObjInfo(path, sObjName));
            }
            else {
                expimpLogger.logMessage(context, new StringBuffer("imported [").append(sObjName).append(']').toString(), currentIndex, toMax);
                context.getDBContext().commit();
                bImportSuccess = true;
            }

            // remove from pending list
            if (m_alPendingObj != null)
                objToImport.removeObjectFromList(objToImport.getCurrentType(), new PendingImportObjInfo(path, sObjName) );

            context.getPerfLog().endIteration(new StringBuffer().append(objToImport.getCurrentType()).append(" Import: [").append(sObjName).append(']').toString());
        }
        catch (AustinException ex) {
            // An AustinException rolls back the transaction like an error message does. In retry
            // mode the entry stays in the container, because the removal step above is skipped.
            bImportSuccess = false;

            expimpLogger.logError(context, new StringBuffer("import of spec  [").append(sObjName).append("] failed : ").append(ex.getMessage()).toString());
            logger.error(new StringBuffer("Import of spec file [").append(path).append("] failed").toString(), ex);

            context.getDBContext().rollback();

            if (m_alPendingObj == null) { // not in retry mode
                 objToImport.addObject(objToImport.getCurrentType(), new PendingImportObjInfo(path, sObjName));
            }
        }

        return bImportSuccess;
    }


     //
    // import the spec files left pending by a previous attempt
    //
    public void importPendingObjects(AustinContext context, EnvObjectContainer objToImport) throws AustinException {
        // expimpLogger must already be set by an earlier importEnv call. A container without a
        // list for the current type ends the call before anything is logged.
        ArrayList alPendingObj = (ArrayList) objToImport.getObjList(objToImport.getCurrentType());
        if (alPendingObj == null) return;

        // A non-null list switches importObjects to retry mode.
        m_alPendingObj = new ArrayList();

        expimpLogger.logStartAction(context, new StringBuffer("Import of pending ").append(objToImport.getCurrentType()).toString());

        int nCntIndx = 1; 
        for (int i = 0 ; i < alPendingObj.size() ; i++) {
             PendingImportObjInfo objInfo = (PendingImportObjInfo) alPendingObj.get(i);
             boolean bImportSuccess = importObjects(context, objInfo.sFilePath, objToImport, nCntIndx, alPendingObj.size());
             m_alPendingObj.add( objInfo.sObjName );

             if( bImportSuccess )
                 ++nCntIndx;
        }

        expimpLogger.logSuccessEndAction(context, new StringBuffer("Import of pending ").append(objToImport.getCurrentType()).toString());
    }

    private final void initFields(){
        m_alPendingObj = null;
    }

    public SpecsImporter(){
        initFields();
    }
}
