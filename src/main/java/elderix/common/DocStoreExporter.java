/*
 * Exports document-store content for an environment export. exportEnv reads the path list that the
 * EnvObjectContainer holds for its current type and expands it into concrete document paths. It
 * hands those paths to a DocDownloader together with DOCSTORE/DOCSTORE.xml and the DOCSTORE/FILES
 * directory under the export path. A single "*" entry exports everything under the root. Progress
 * and errors go to the ExportImportLogger passed in, while the logger field is set by the
 * constructor through initLogger.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import selnovel.interfaces.IDoc;
import selnovel.util.DocDownloader;

import elderix.interfaces.IEnvExporter;
import elderix.utils.ExportImportLogger;

public class DocStoreExporter implements IEnvExporter {

    /**
     * Set by the constructor and used for document lookup errors and for the final failure.
     */
    private Logger logger;
    private ExportImportLogger expimpLogger;

    /**
     * Returns a list whose only entry is the XML path, however many documents are written.
     * expObj's current type selects which list is read, so the caller must set that type first.
     * Any exception inside, including one from the downloader, is logged and turned into a null
     * return instead of being rethrown.
     */
    public List exportEnv(AustinContext ctx, EnvObjectContainer expObj, String expPath, ExportImportLogger expimpLogger) throws AustinException {
       this.expimpLogger = expimpLogger;
        
        ArrayList expFileList = new ArrayList();
        String[] docStorePath = null;
        try {
            String xmlPath = StringUtils.concatPath(expPath,"DOCSTORE/DOCSTORE.xml");
            expFileList.add(xmlPath);
            // Both the XML file and this FILES directory sit under DOCSTORE in the export path.
            // The importer derives FILES from the XML file's parent directory, so the two names
            // must stay in step.
            String docstoreBase = StringUtils.concatPath(expPath,"/DOCSTORE/FILES");
            expimpLogger.logStartAction(ctx,"Export of DocStore");
            List objList = (List) expObj.getObjList(expObj.getCurrentType());
            // The wildcard is honoured only when it is the sole entry. A list such as ["*", "/a"]
            // falls through, and "*" is then looked up as an ordinary path.
            if(objList.size()==1 && objList.contains("*")){
                DocDownloader subTreeDocDownloader = new DocDownloader(ctx);
                subTreeDocDownloader.toggleExportImport(expimpLogger);
                // Lists every document below the root "/".
                String[] treeopts=subTreeDocDownloader.getFileListUnderSubTree("/");
                docStorePath = treeopts;
                subTreeDocDownloader.writeXML(docstoreBase, xmlPath, docStorePath);
                expimpLogger.logSuccessEndAction(ctx,"Export of DocStore");
                return expFileList;
            }
            ArrayList docPathList = new ArrayList();
            for(Iterator iter = objList.iterator(); iter.hasNext();){
                String filedocPath = (String)iter.next();
                IDoc file = null;
                String[] docSubtree = null;
                // A trailing slash is trimmed for the lookups, so "/scripts/" is looked up as
                // "/scripts". The untrimmed form is what gets added when the path names a single
                // document.
                String docstorePath = filedocPath;
                if(docstorePath.endsWith("/")){
                    docstorePath = docstorePath.substring(0,docstorePath.length()-1);
                }
                try {
                    // The path is first tried as a single document. A lookup error is only logged
                    // and leaves file null, so the directory lookup runs next.
                    file = ctx.getDocStoreMgr().get(docstorePath);
                }catch (AustinException aex) {
                    logger.error("ERROR: File [" + docstorePath + "] not found in Doc Store",aex );
                }
                if(file==null){
                    try {
                        // Not a document, so the path is treated as a directory and expanded to
                        // the paths of its subtree. For example, a "/scripts" subtree with two
                        // entries adds both of them.
                        docSubtree = ctx.getDocStoreMgr().getSubTree(docstorePath);
                    }catch (AustinException aex) {
                        logger.error("ERROR: Directory [" + docstorePath + "] not found in Doc Store",aex );
                    }
                    // docSubtree is still null if getSubTree threw, and is then treated like an
                    // empty subtree.
                    if(docSubtree==null || docSubtree.length==0){
                        // A missing or empty subtree is logged as invalid input and skipped, so the
                        // other paths still export.
                        expimpLogger.logInfo(ctx,(docstorePath + " is not a valid Directory or a File"));
                        continue;
                    }
                    for(int i=0;i<docSubtree.length;i++){
                        docPathList.add(docSubtree[i]);
                    }
               } else{
                    docPathList.add(filedocPath);
               }
            }
            // A fresh downloader is used for the selected paths and put into export/import mode
            // with the same logger as in the wildcard branch.
            DocDownloader docDownloader = new DocDownloader(ctx);
            docDownloader.toggleExportImport(expimpLogger);
            for(int i=0; i<docPathList.size(); i++){
                docStorePath = new String[docPathList.size()];
            }
            // Copies the collected paths into the array handed to the downloader. Paths reached
            // through overlapping selections are kept as many times as they were added.
            System.arraycopy(docPathList.toArray(),0,docStorePath,0,docPathList.size());
            docDownloader.writeXML(docstoreBase, xmlPath, docStorePath);
            int exportDocCount = docStorePath.length;
            expimpLogger.logSuccessEndAction(ctx,"DocStore Export");
            ArrayList expZipList = new ArrayList();
            for (int i = 0; i < docStorePath.length; i++) {
                expZipList.add(docStorePath[i]);
            }
            return expFileList;
        } catch (Exception ee) {
            // The failure is recorded in both loggers and reported to the caller as a null result.
            expimpLogger.logError(ctx, "exporting the files from the DocStore");
            logger.error("ERROR exporting the files from the DocStore", ee);
            return null;
        }
    }

    /**
     * Command-line entry that reads companycode, subtree and rootlocalpath. It opens a context as
     * the effective company inside a transaction and builds a parameter map holding the one path
     * "/scripts". With no arguments it prints a hint and exits.
     */
    public static void main(String args[]) {
        if (args.length < 1) {
            System.out.println(" --companycode=somethings & path is set in the code ");
            System.exit(0);
        }
        String companyCode = null;
        String subTree = "/";
        String outputPath =null;

        HashMap paramMap = TestUtils.parseInputParameters(args);
        companyCode = (String) paramMap.get("companycode");
        subTree = StringUtils.checkString((String) paramMap.get("subtree"), "/");
        outputPath = (String) paramMap.get("rootlocalpath");
        AustinContext ctx = null;
        try {
            ctx = AustinContext.getInitializedContext("trigo", "Admin");
            ctx.getDBContext().useTransaction();
            if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
                System.out.println("--- Unknown company code <" + companyCode + '>');
                throw new AustinException("ctx.getSecurityContext.setEffCmpUsingCode failed");
            }
            ArrayList pathsList = new ArrayList();
			
            pathsList.add("/scripts");
			
            HashMap hmParams = new HashMap();
            hmParams.put("DocStore", pathsList);
        
            DocStoreExporter exp = new DocStoreExporter();

            
        } catch (Exception ex) {
            ctx.getDBContext().rollback();
            ex.printStackTrace(System.err);
        } finally {
            ctx.getDBContext().cleanUp();
            System.exit(0);
        }
    }

	
    /**
     * Cached Class object for this type, filled on first use by initLogger.
     */
    static Class class$elderix$common$DocStoreExporter;
	
    /**
     * Loads a class by name. When flag is false it returns the component type, so an array type
     * descriptor yields its element class. A missing class is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(String s, boolean flag)
    {
        
        try
        {
            Class class1 = Class.forName(s);
            
            if(!flag) class1 = class1.getComponentType();
            
	            return  class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            
	            throw new NoClassDefFoundError(s1);
        }
    }
    /**
     * Names the logger after this class, resolving and caching the Class object on the first call.
     */
    private final void initLogger(){
		
        Class cls = class$elderix$common$DocStoreExporter;
		
        if(cls == null){
		        cls = (class$elderix$common$DocStoreExporter = loadClass("[Lelderix.common.DocStoreExporter;", false));
        }
		
        this.logger = Logger.getLogger(cls.getName());
    }
    public DocStoreExporter()
    {
        initLogger();
    }
}
