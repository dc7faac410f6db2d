/*
 * Imports map definitions into the database from a list file that names one map XML file per line,
 * with each map in its own transaction. importEnv reads the list twice: first to count the entries
 * for progress output, then to hand each file to importObjects. A map whose upload returns false
 * is rolled back and stored in the shared EnvObjectContainer as a pending object. A later call
 * with a null or empty file list retries those entries through importPendingObjects, and each
 * retry that succeeds removes its entry.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

import alsanor.impexp.DatabaseUploader;

import elderix.interfaces.IEnvImporter;
import elderix.utils.ExportImportLogger;

public class MapsImporter implements IEnvImporter {

    private static final Logger logger = Logger.getLogger(MapsImporter.class.getName());

    private ExportImportLogger expimpLogger;

    public void importEnv(AustinContext ctx, ArrayList alFileList, EnvObjectContainer envObjs,
                          ExportImportLogger expimpLogger) throws AustinException {

        // The field is set before the early return because importPendingObjects logs through it.
        this.expimpLogger = expimpLogger;
        int nLoopCount = 1;
        int nFileCount = 0;
        if (alFileList == null || alFileList.size() == 0) {
            //alFileList == null signifies up-loading of pending objects
            //alFileList.size() == 0 says that there are no pending objects to be uploaded
            importPendingObjects(ctx, envObjs);
            return;
        }
        expimpLogger.logStartAction(ctx, "import of Maps");

        // Only the first entry is used, and every map file it lists is resolved against that
        // file's own directory.
        String strXMLFile = (String) alFileList.get(0);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(strXMLFile);
            String filepath = StringUtils.getParentPath(strXMLFile);
            DataInputStream dis1 = new DataInputStream(fis);
            // This first pass only counts lines, giving the total for progress messages; the file
            // is then reopened so the second pass starts from the beginning.
            while (dis1.available() != 0) {
                dis1.readLine();
                nFileCount++;
            }
            fis.close();
            dis1.close();
            fis = new FileInputStream(strXMLFile);
            DataInputStream dis = new DataInputStream(fis);
            while (dis.available() != 0) {
                String filename;
                filename = dis.readLine();
                // Any directory part of a listed line is dropped, so a line "old/dir/roads.xml" is
                // read as roads.xml beside the list file and reported as map "roads".
                filename = StringUtils.getNameFromPath(filename);
                String mapname = filename;
                mapname = StringUtils.replaceString(mapname, ".xml", "").trim();
                boolean bResult;
                // nLoopCount advances only on success: with three lines where the second fails,
                // the messages read 1 of 3 and then 2 of 3.
                bResult = importObjects(ctx, filepath + "/" + filename, envObjs);
                if (bResult) {
                    expimpLogger.logMessage(ctx, "imported [" + mapname + ']', nLoopCount++, nFileCount);
                }
            }
            dis.close();
            expimpLogger.logSuccessEndAction(ctx, "import of Maps");
        } catch (Exception exp) {
            exp.printStackTrace(System.err);
            logger.error("the error was logged " + exp);
            expimpLogger.logFailedEndAction(ctx, ExportTypeEnum.MAPS_ENUM.db);
        }
    }//end of function importEnv

    /**
     * Imports a single map XML file into the database; a failed import is kept as a pending object
     */
    private final boolean importObjects(AustinContext ctx, String strXMLFile,
                                        EnvObjectContainer envObjs) {

        boolean bValidated = false, isSuccess = false;
        String strFile = StringUtils.getNameFromPath(strXMLFile);
        String strMapName = strFile;
        strMapName = StringUtils.replaceString(strMapName, ".xml", "").trim();
        ctx.getDBContext().useTransaction();
        try {
            DatabaseUploader.logErrors(false);
            if (DatabaseUploader.toDB(ctx, strXMLFile, bValidated, null, true, true)) {
                ctx.getDBContext().commit();
                //if ther are any pending imports, remove it
                if (envObjs.containsObjectsOfType(ExportTypeEnum.MAPS_ENUM.db))
                    envObjs.removeObjectFromList(ExportTypeEnum.MAPS_ENUM.db, new PendingImportObjInfo(strXMLFile, strMapName));
                isSuccess = true;
            } else {
                ctx.getDBContext().rollback();
                isSuccess = false;
                String strUploadError = DatabaseUploader.getErrorMessage();
                if (strUploadError.indexOf("exp_imp") != -1) {
                    //  The upload reported an exp_imp error; log it without its prefix.
                    strUploadError = strUploadError.substring(7, strUploadError.length());
                    expimpLogger.logError(ctx, "importing [" + strMapName + "]. " + strUploadError);
                }
                //   Keep the failed object in the pending list for a later retry.
                if (strMapName != null && strXMLFile != null) {
                    PendingImportObjInfo objImp = new PendingImportObjInfo(strXMLFile, strMapName);
                    envObjs.addObject(ExportTypeEnum.MAPS_ENUM.db, objImp);
                }
            }
        } catch (Exception e) {
            // Unlike a false result from toDB, an exception only rolls back and logs, and the map
            // is not added to the pending list.
            ctx.getDBContext().rollback();
            isSuccess = false;
            logger.error("Import of Map [" + strMapName + "] failed", e);
        } finally {
            ctx.getDBContext().cleanUp();
        }
        return isSuccess;
    }//end of function import objects

    /**
     * This function imports all the pending objects
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer envObjs) throws
            AustinException {

        // Each pending map is retried from its stored file path, and start and end are logged even
        // when there is no pending list.
        ArrayList alMaps = (ArrayList) envObjs.getObjList(ExportTypeEnum.MAPS_ENUM.db);
        expimpLogger.logStartAction(ctx, "Import of pending Maps");
        for (int iCount = 0; alMaps != null && iCount < alMaps.size(); iCount++) {
            PendingImportObjInfo objInfo = (PendingImportObjInfo) alMaps.get(iCount);
            importObjects(ctx, objInfo.sFilePath, envObjs);
        }
        expimpLogger.logSuccessEndAction(ctx, "Import of pending Maps");
        return;
    }//end of importPendingObjects

}//end of class MapsImporter
