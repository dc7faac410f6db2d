package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.AustinWriter;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;

import alsanor.impexp.DatabaseUploader;
import alsanor.impexp.InheritanceRuleBridge;

import cyvalor.common.InheritanceRule;
import cyvalor.interfaces.IContainer;

import elderix.interfaces.IEnvExporter;
import elderix.interfaces.IEnvImporter;
import elderix.utils.ExportImportLogger;

// This class implements the IEnvExporter and IEnvImporter interfaces. It is
// responsible for the XML export/import of inheritance rule objects.
public class InheritanceRuleExporterImporter 
        extends AbstractExporterImporter 
        implements IEnvImporter, IEnvExporter {

    ////////////////////////////////////////////////////////////////////////////
    /// i.   Constants                                                       ///
    ////////////////////////////////////////////////////////////////////////////

    // Initialized in the static block
    private static Logger logger;

    private static final String XML_TYPES = "InheritanceRules " ;
    private static final String XML_TYPE;


    ////////////////////////////////////////////////////////////////////////////
    /// ii.  Members                                                          //
    ////////////////////////////////////////////////////////////////////////////

    private ExportImportLogger expimpLogger;  // The logger to use
    boolean bflag;
    boolean bIsNewRule;
    String sContainer;
    String sContType;
    
    ArrayList alErrors;
    AustinWriter controlfile = null;

    static Class selfClass;

    ////////////////////////////////////////////////////////////////////////////
    /// iii. Methods                                                         ///
    ////////////////////////////////////////////////////////////////////////////

    // Returns the export/import type
    protected String getExportImportType() {
        return XML_TYPES;
    }

    // Returns the entity type
    protected String getEntityType() {
        return XML_TYPE;
    }


    /**
     * Reads the control file (the first entry of the list), which names the xml files
     * to import. The content of these files is put to the DB. Without files, the
     * pending objects are imported.
     * @see IEnvImporter#importEnv(AustinContext, ArrayList, EnvObjectContainer,ExportImportLogger)
     */
    public void importEnv(AustinContext cContext, ArrayList alFiles, EnvObjectContainer eobjContainer, ExportImportLogger envexpimpLogger) throws AustinException {
        expimpLogger = envexpimpLogger;
        int iCurrentObject = 1;
        int iObjects = 0;

        // Check if any XML files have been defined
        if (alFiles == null || alFiles.size() == 0) {
            importPendingObjects(cContext, eobjContainer);
            return;
        }

        expimpLogger.logStartAction(cContext, ("import of Inheritance Rules"));
        String sControlFileName = (String) alFiles.get(0);
        FileInputStream fisInputConfig = null;

        try {
            fisInputConfig = new FileInputStream(sControlFileName);

            String sDefPath = StringUtils.getParentPath(sControlFileName);
            String sLine;

            // Determine the number of elements that should be imported
            DataInputStream disInputConfig = new DataInputStream(fisInputConfig);

            // First pass only counts the lines of the control file, so the logged progress can
            // show "n of iObjects"; the stream is then reopened for a second pass.
            while (disInputConfig.available() != 0) {
                sLine = disInputConfig.readLine();
                iObjects++;
            }

            fisInputConfig.close();
            disInputConfig.close();

            fisInputConfig = new FileInputStream(sControlFileName);
            disInputConfig = new DataInputStream(fisInputConfig);

            // Each line names one exported file; only its file name is kept and resolved against
            // the control file's directory, so the exported tree can be moved as a whole.
            while (disInputConfig.available() != 0) {
                sLine = disInputConfig.readLine();
                String sFileName = StringUtils.getNameFromPath(sLine);
                String sInheritanceRuleName = StringUtils.replaceString(sFileName, ".xml", "").trim();

                // import the file
                if (importObjects(cContext, sDefPath.concat( "/" + sFileName), eobjContainer)) {
                    expimpLogger.logMessage(cContext, "imported [" + sInheritanceRuleName + ']', iCurrentObject++, iObjects);
                }
            }

            expimpLogger.logSuccessEndAction(cContext, "import of Inheritance Rules");
            return;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            logger.error("the error was logged " + e);
            expimpLogger.logFailedEndAction(cContext, ExportTypeEnum.INHERITRULES_ENUM.db  );
        }
    }


    /**
     * Imports objects of given information.
     *
     * @param cContext       The austin context.
     * @param sFileName      String with the file names.
     * @param eobjContainer  contains the objects that are pending to be imported
     *
     * @return true if the import was successful, false otherwise
     */
    private final boolean importObjects(AustinContext cContext, String sFileName, EnvObjectContainer eobjContainer) {
        boolean bSuccess = false;
        // This local hides the field of the same name and is always false when passed to the
        // uploader.
        boolean bIsNewRule = false;

        String sInheritanceRuleName = StringUtils.replaceString(StringUtils.getNameFromPath(sFileName), ".xml", "").trim();
        // One transaction per file: a failing file is rolled back without undoing files imported
        // before it; cleanUp in finally runs on every path.
        cContext.getDBContext().useTransaction();

        try {

            DatabaseUploader.logErrors(false);            
            if (DatabaseUploader.toDB(cContext, sFileName, bIsNewRule, null, true, true)) {
                // import was successful, commit the operation
                cContext.getDBContext().commit();
                bSuccess = true;

                // remove the object from the pending objects list
                if (eobjContainer.containsObjectsOfType( ExportTypeEnum.INHERITRULES_ENUM.db )) {
                    eobjContainer.removeObjectFromList( ExportTypeEnum.INHERITRULES_ENUM.db ,
                                                       new PendingImportObjInfo(sFileName, sInheritanceRuleName));
                }
            } else {
                // import is not successful, rollback the operation
                cContext.getDBContext().rollback();

                // get more context info and log error
                String sError = DatabaseUploader.getErrorMessage();                                                                    

                //keyword exp_imp is added to indicate a special error message
                 if(sError.indexOf("exp_imp") != -1 )
                    expimpLogger.logError(cContext, "importing [" + sInheritanceRuleName + "]. " + sError.substring(7 , sError.length()) )  ;
            
                // add the object to the pending objects list
                if (sInheritanceRuleName != null && sFileName != null) {
                    PendingImportObjInfo pendingObj = new PendingImportObjInfo( sFileName, sInheritanceRuleName);
                    eobjContainer.addObject( ExportTypeEnum.INHERITRULES_ENUM.db  , pendingObj);
                }

                bSuccess = false;
            }
        } catch (Exception e) {
            cContext.getDBContext().rollback();
            bSuccess = false;
            logger.error("Import of Inheritance Rule [" + sInheritanceRuleName + "] failed" , e );
        } finally {
            cContext.getDBContext().cleanUp();
        }

        return bSuccess;
    }

    /**
     * Imports all pending inheritance rule objects. For a description of pending objects,
     * see the importEnv() and importObjects() method. If an object has been imported correct,
     * it is removed from the environment object container.
     *
     * @param cContext       The austin context.
     * @param eobjContainer  contains the objects that are pending to be imported
     * @throws AustinException
     */
    public void importPendingObjects(AustinContext cContext, EnvObjectContainer eobjContainer) throws AustinException {
        // get the pending objects from the environment object container; then
        // we can import these objects
        ArrayList alObjList = (ArrayList) eobjContainer.getObjList(ExportTypeEnum.INHERITRULES_ENUM.db);

        expimpLogger.logStartAction(cContext, "Import of pending Inheritance Rules");

        // The list is read by index while importObjects may remove succeeded entries from the
        // container; if that list is the same object, the following entry is skipped in this pass.
        for (int ic=0;alObjList != null && ic<alObjList.size();ic++) {
            PendingImportObjInfo poi = (PendingImportObjInfo) alObjList.get(ic);
            importObjects(cContext, poi.sFilePath , eobjContainer);
        }

        // log success
        expimpLogger.logSuccessEndAction(cContext, "Import of pending Inheritance Rules");
    }


    /**
     * Not used; the import is done by importEnv().
     */
    protected void _import(AustinContext cContext, AustinNode node, ExportImportLogger expimpLogger) throws AustinException {
    }


    /**
     * Exports all the inheritance rules of the containers listed in the
     * export container. A value of "*" exports the rules of all containers.
     *
     * @param cContext         The austin context.
     * @param eobjContainer    The export container that contains the object to export.
     * @param sExportPath      The path where the xml tree should be placed
     * @param expimpLogger     The logger to use
     * @return the list holding the control file path, or null if the export failed
     *
     * @throws AustinException
     */

    public List exportEnv(AustinContext cContext, EnvObjectContainer  eobjContainer,String sExportPath, ExportImportLogger expimpLogger) throws AustinException{

        Writer xwWriter = null ; // initialize to null

        //get the type of the current export.
        m_sCurrentExportType = eobjContainer.getCurrentType();
        String actionName = "export of " + getExportImportType();
        expimpLogger.logStartAction(cContext, actionName);
        HashMap objList = null;
        try {
            // get the object list from the EnvObjectContainer container
            String key = getEntityType();


            // Export goes into a subdirectory named after the entity type; the control file
            // listing every written rule file is created there before any rule is written.
            sExportPath = StringUtils.concatPath(sExportPath,key);
            if (!StringUtils.isEmpty(sExportPath)){
                File dir = new File( sExportPath );
                dir.mkdirs();
            }
            controlfile = new AustinWriter(StringUtils.concatPath(sExportPath,"INHERITANCE_RULES.xml"));
            objList = (HashMap)(eobjContainer.getObjList(key));

            exportRules(cContext, sExportPath, objList, expimpLogger);

            // abortXML is only reset to false when at least one container was written, so with no
            // rules exported the action is reported as failed and the directory is removed.
            if ( abortXML )
            {
                expimpLogger.logFailedEndAction(cContext, actionName);
                return null; // indicate that export was aborted
            }
            else
            {
                ArrayList<String> list = new ArrayList();
                list.add(StringUtils.concatPath(sExportPath, "INHERITANCE_RULES.xml" ));
                // The control file is closed only on success; on abort or exception it is left
                // open.
                controlfile.close();
                expimpLogger.logSuccessEndAction(cContext, actionName);
                return list;
            }

        } catch (Exception e) {
            logger.error("Error during export", e);
            e.printStackTrace();
            expimpLogger.logFailedEndAction(cContext, actionName );
        } finally {
            // close the opened writer on exceptions
            try {
                if ( xwWriter != null   && !abortXML) {
                    xwWriter.flush();
                    xwWriter.close();
                }

                // finally delete the export path if the export was aborted
                if ( abortXML )
                {
                    File f = new File( sExportPath );
                    if( f.exists() )
                    {
                        // File.delete only removes an empty directory, so rule files already
                        // written keep the directory in place.
                        f.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("Temp file could not be deleted", e);
            }
        }
        return null;
    }

    protected void exportRules(
            AustinContext cContext,
            String sExportPath,
            HashMap objList,
            ExportImportLogger expimpLogger
            ) throws Exception
    {
        int iCurrentObject = 1;
        int iObjects = 0;
        ArrayList alCatalogs = null;
        ArrayList alCtrees = null;
        IContainer cContainer = null;

        // "*" exports the rules of all catalogs and category trees of the company
        if ( objList.containsValue( "*" ) )
        {
          ArrayList ctgnames = new ArrayList();
          ArrayList ctrnames = new ArrayList();
            // An empty result ends the export here; abortXML keeps whatever value it had, which
            // decides success in exportEnv.
            GenCtgRulInheritanceRule[] inhrules = GenCtgRulInheritanceRuleTable.getByCompanyId(cContext, cContext.getCompanyId(),999999999 ,999999999 );
            if ( inhrules == null || inhrules.length == 0 )
          {
            expimpLogger.logInfo(cContext, "No Inheritance Rules defined");
            return;
          }

          for(int i = 0 ; i < inhrules.length ; i++)
          {
             InheritanceRule inhrule = cContext.getInheritanceRulesMgr().getInheritanceRuleById(inhrules[i].getId(),999999999  );
             int type = inhrule.getSourceType();
             if ( type == 0 )
              ctgnames.add(inhrule.getSourceName());
             else
              ctrnames.add(inhrule.getSourceName());
         }

         objList.put("CTG",ctgnames)  ;
         objList.put("CTR",ctrnames) ;

        }

        alCatalogs = (ArrayList) objList.get("CTG");
        if (alCatalogs != null && !alCatalogs.isEmpty()) {
            for (int iCur = 0; iCur < alCatalogs.size(); iCur++) {
                cContainer = cContext.getCatalogMgr().getCatalogByName((String) alCatalogs.get(iCur));

                //parent rules of catalogs which are in collabration area should not be exported
                if( cContainer != null && !cContainer.isCollaborationArea() )
                {
                // One XML file per container, named after the container; two containers with the
                // same name in CTG and CTR would overwrite each other's file but be listed twice
                // in the control file.
                if( writeRulesToXML(cContext, cContainer, cContext.getInheritanceRulesMgr().getInheritanceRulesForCatalog(cContainer.getId(),999999999 ), sExportPath)  )
                {
                    // iObjects stays 0 during export, so progress is logged as "n of 0".
                    expimpLogger.logMessage(cContext, "exported rules of [" + cContainer.getName() + ']', iCurrentObject++, iObjects);
                    abortXML = false;
                }

               }           
            }
        }

        alCtrees = (ArrayList) objList.get("CTR");
        if (alCtrees != null && !alCtrees.isEmpty()) {
            for (int iCur = 0; iCur < alCtrees.size(); iCur++) {
                cContainer = cContext.getCatalogMgr().getCategoryTreeByName((String) alCtrees.get(iCur));

                if( cContainer != null && writeRulesToXML(cContext, cContainer, cContext.getInheritanceRulesMgr().getInheritanceRulesForCategory(cContainer.getId(),999999999), sExportPath) )
                {
                  expimpLogger.logMessage(cContext, "exported rules of [" + cContainer.getName() + ']', iCurrentObject++, iObjects);
                  abortXML = false;
                }
            }
        }
     }

    /**
     * Returns false instead of throwing on any write error, so one bad container does not stop the
     * others; its path is then not added to the control file.
     */
    private final boolean writeRulesToXML(AustinContext cContext, IContainer cContainer,
            InheritanceRule[] inheritancerules, String xmlPath) throws Exception {
        try {
            InheritanceRuleBridge xmlbridge = new InheritanceRuleBridge(cContext, inheritancerules);
            Document document = xmlbridge.toXML();

            String filePath  = StringUtils.concatPath( xmlPath,cContainer.getName() + ".xml" );

            AustinWriter writer = new AustinWriter(filePath);
            // write the XML document to a file
            XMLUtils.write(document, writer);
            writer.close();
            // list the written file in the control file
            controlfile.write(filePath + '\n');
            // Return true if successful
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    protected void _export(AustinContext cContext, 
                           Writer xwWriter, Collection objList, ExportImportLogger expimpLogger) throws AustinException {
        // implementation currently not required
    }

    public static void main( String args[] )  {

        AustinContext context = null;

        HashMap inputParams = TestUtils.parseInputParameters( args );

        String sCompanyCode = StringUtils.checkString( (String)inputParams.get( "company_code" ) );
        String sFunction = StringUtils.checkString( (String)inputParams.get( "function" ) );

        try
        {
            context = AustinContext.getInitializedContext( sCompanyCode, "Admin" );
            InheritanceRuleExporterImporter inheritereporter = new InheritanceRuleExporterImporter();

            if ( sFunction.equals( "export" ) )
            {
                // The test driver calls _export and _import, which are empty here, so neither
                // function writes or reads rules; the process always exits with status 1.
                BufferedWriter bw = new BufferedWriter( new FileWriter( "./rule.xml" ) );

                ArrayList exportcat = new ArrayList();
                exportcat.add("*");

                System.out.println( " ...........Export Started" );
                inheritereporter._export( context, bw, exportcat, new ExportImportLogger() );

            }
            if ( sFunction.equals( "import" ) )
            {
                AustinReader readerx = new AustinReader("./rule.xml");
                AustinNode node = new AustinNode(XMLUtils.read(readerx, false).getDocumentElement());
                System.out.println( " ...........Import Started" );
                inheritereporter._import( context, node ,new ExportImportLogger() ) ;
            }
         }
        catch( Exception e )
        {
            System.out.println( "the error was generated and caught: " + e );
            e.printStackTrace();
        } // end try-catch

        System.exit(1);

    }





    static Class loadClass(String className, boolean isArray)
    {
        try
        {
            Class loaded = Class.forName(className);
            if(!isArray) {
                loaded = loaded.getComponentType();
            }

            return loaded;
        }
        catch(ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    static
    {
        Class ownClass;
        if((ownClass = selfClass) == null)
        {
            // Loads the array class named by the descriptor and, with isArray false, takes its
            // component type, so selfClass ends up as this class itself; the static logger is then
            // named after it.
            ownClass = selfClass = loadClass("[Lelderix.common.InheritanceRuleExporterImporter;", false);
        }

        logger = Logger.getLogger(ownClass.getName());
        // XML_TYPE is set here rather than inline because it reads an enum field; it is also the
        // key for the container's object list and the export subdirectory name.
        XML_TYPE = ExportTypeEnum.INHERITRULES_ENUM.db;
    }

    /**
     * Sets instance fields to their start values; controlfile is reassigned on every export, so
     * one instance can run several exports in sequence.
     */
    private final void initFields()
    {
        bflag = true;
        bIsNewRule = false;
        sContainer = null;
        sContType = null;
        alErrors = null;
        controlfile = null;
    }

    public InheritanceRuleExporterImporter() {
        initFields();
    }
}
