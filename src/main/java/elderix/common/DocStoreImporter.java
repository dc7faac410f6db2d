/*
 * Imports a document-store export into the document store. importEnv takes the XML path from the
 * first element of the given list and locates the FILES directory beside it. A DocLoader then
 * reads both inside one database transaction. main runs the same import from command-line
 * parameters for a given company.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.util.DocLoader;

import elderix.interfaces.IEnvImporter;
import elderix.utils.ExportImportLogger;

public class DocStoreImporter implements IEnvImporter {
	
    private ExportImportLogger expimpLogger;

    /**
     * The list's first entry must be the DOCSTORE.xml path. Failures are not rethrown: the
     * transaction is rolled back, the trace is printed and a failed end action is logged. The
     * database context is cleaned up in every case.
     */
    public void importEnv(AustinContext ctx, ArrayList expZipList, EnvObjectContainer obj, ExportImportLogger expimpLogger) throws AustinException {
                        this.expimpLogger = expimpLogger;

        String xmlPath = (String) expZipList.get(0);
        // For ".../DOCSTORE/DOCSTORE.xml" this gives ".../DOCSTORE/FILES", the layout the exporter
        // writes.
        String docstoreBase = StringUtils.getParentPath(xmlPath) + "/FILES";
        try {
            expimpLogger.logStartAction(ctx, "import of " + ExportTypeEnum.DOCSTORE_ENUM.db);
            ctx.getDBContext().useTransaction();
            DocLoader docLdr = new DocLoader(ctx);
            docLdr.toggleExportImport(expimpLogger);
            // Content is read with the platform charset constant.
            docLdr.readXML(docstoreBase, xmlPath, Const.CHARSET_VALUE);
            // Committed only after the whole XML has been read, so a failure part way through goes
            // to the rollback below instead.
            ctx.getDBContext().commit();
            expimpLogger.logSuccessEndAction(ctx, ("import of" + ExportTypeEnum.DOCSTORE_ENUM.db));
        } catch (Exception ee) {
            ctx.getDBContext().rollback();
            ee.printStackTrace(System.err);
            expimpLogger.logFailedEndAction(ctx, ExportTypeEnum.DOCSTORE_ENUM.db);
        } finally {
            ctx.getDBContext().cleanUp();
        }
    }
    /**
     * Reads companycode and path, the latter being the XML file to import. The usage hint does not
     * stop the run.
     */
    public static void main(String args[]) {
        if (args.length < 1 || "--help".equals(args[0])) {
            System.out.println("hey check the Usage in the code ");
        }
        String companyCode = null;
        String userId = "Admin";
        String outputPath =null;
        String encoding = Const.CHARSET_VALUE;

        HashMap paramMap = TestUtils.parseInputParameters(args);
        companyCode = (String) paramMap.get("companycode");
        userId = StringUtils.checkString((String) paramMap.get("username"), "Admin");
        outputPath = (String) paramMap.get("path");
        encoding = StringUtils.checkString((String) paramMap.get("encoding"), Const.CHARSET_VALUE);
        
        ExportImportLogger expimpLogger = new ExportImportLogger();
        DocStoreImporter docstoreImporter = null; 
       
        try {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
            if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
                System.err.println("--- Unknown company code <" + companyCode + '>');
                throw new AustinException("ctx.getSecurityContext.setEffCmpUsingCode failed");
            }            
			ArrayList expFiles = new ArrayList();
           	expFiles.add(outputPath);
			
			docstoreImporter = new DocStoreImporter();
			docstoreImporter.importEnv(ctx, expFiles, new EnvObjectContainer(), expimpLogger);
	
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }
}
