/*
 * Moves collaboration areas between the database and an XML format, in both directions. On export,
 * each area is written into a private buffer and copied to the caller's writer only once that area
 * is complete. Default company roles are written under short "Admin" and "Basic" names. On import,
 * each area element has its workflow, container, administrator users and roles, and deadline
 * resolved before the area is created or updated in its own transaction. Names that fail are
 * recorded as pending objects. importPendingObjects later fills alPendingObjList and calls _import
 * again, which then retries only those names.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenWflCoaCollaborationArea;
import austin.gendb.GenWflCoaCollaborationAreaTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import cyvalor.interfaces.IContainer;

import elderix.utils.ExportImportLogger;

import calrenor.common.WorkflowDeadline;
import calrenor.common.WorkflowPerformer;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IWorkflow;

/**
 * Exports/Imports <code>CollaborationArea</code> to/from the DB <br>
 */
public class CollabAreaExporterImporter extends AbstractExporterImporter {
    private static Logger logger = Logger.getLogger(CollabAreaExporterImporter.class.getName());

    // XML tags names
    private final static String XML_TYPES = "CollaborationAreas";
    /**
     * Entity element name, also used as the key for this type in the pending-object container and
     * in log messages.
     */
    private final static String XML_TYPE = ExportTypeEnum.COLLABAREA_ENUM.db;
    private final static String XML_NAME = "Name";
    private final static String XML_DESC = "Description";
    private final static String XML_WORKFLOW = "Workflow";
    private final static String XML_CONTAINER = "Container";
    private final static String XML_CONTYPE = "ContainerType";
    private final static String XML_ACG = "AccessControlGroup";
    private final static String XML_USER = "User";
    private final static String XML_DEFAULTROLE = "DefaultRoles";
    private final static String XML_ADMINISTRATORS = "Administrators";
    private final static String XML_ROLE = "Role";
    private final static String XML_MONTH = "Month";
    /**
     * Read both under the root, as a default for every area, and on each area element, where it
     * overrides that default.
     */
    private final static String XML_DELETE_WHEN_EMPTY = "Deletewhenempty";
    private final static String XML_TIMEOUT = "Timeout";
    private final static String XML_DATE = "Date";
    private final static String XML_DURATION = "Duration";
    private final static String XML_UNIT = "Unit";
    private final static String XML_MILLISECONDS = "Milliseconds";


    // local vars
    private ExportImportLogger expimpLogger;

    // Export/Import status variables
    int	            nTotalCount;

    /**
     * Null means a normal import; a non-null list switches _import into pending mode, in which
     * only the listed names are processed.
     */
    private ArrayList alPendingObjList;
     

    /**
     * Name of the group element that wraps all exported collaboration areas.
     */
    protected String getExportImportType() {
        return XML_TYPES;
    };

    protected String getEntityType(){
        return XML_TYPE;
    };    


    /**
     * Imports <code>Collaboration Area</code> from the node passed
     * 
     * @param context the context
     * @param xmlNode the node to import
     * @param expimpLogger to log messages
     * @throws AustinException
     */
    protected void _import(
		    AustinContext context, 
		    AustinNode xmlNode, 
		    ExportImportLogger expimpLogger
		    ) throws AustinException {

        // Kept in a field because buildCollaborationFromXML logs through it rather than taking it
        // as a parameter.
        this.expimpLogger   = expimpLogger; 

        // get the default attributes
        String sDefDeleteWhenEmpty = xmlNode.getValue( XML_TYPE + "@" + XML_DELETE_WHEN_EMPTY  
                                                    , false 
                                                    , true 
                                                    );
 

        // Get collaboration node list
        AustinNode[] collAreaNodeList = xmlNode.getNodes(XML_TYPE);

        String      thisColAreaName = null;
        int         nCurrentInx   = 1;
        int         nNumOK = 0;

        // Some (or all) Collaboration Areas failed to be imported last time
        int         nIterations = 0;
        // Only the exact string "true" turns the default on; any other value, such as "TRUE" or
        // "yes", gives false.
        boolean     bDeleteWhenEmpty =  sDefDeleteWhenEmpty.equals("true") ? true : false ;

        // Sets the total shown in progress messages. In pending mode it is the number of names to
        // retry, not the number of elements in the file: for example, a file with 5 areas and 2
        // pending names gives a total of 2.
        if (alPendingObjList != null) {
            nIterations = alPendingObjList.size();
        } else {
            nIterations = collAreaNodeList.length;
        }


        // Walks the file in document order, so areas are imported in the order they appear.
        for(int nInx = 0 ; nInx < collAreaNodeList.length ; ++nInx) {  
            thisColAreaName = collAreaNodeList[nInx].getValue(XML_NAME);

            // In pending mode, areas that imported earlier are skipped, so they are not written to
            // the database a second time.
            if (( alPendingObjList != null) && (!alPendingObjList.contains(thisColAreaName)) ) 
                continue;
            
            context.getPerfLog().beginIteration("Collaboration Area Import: [" + thisColAreaName  + ']');
            // A false result means the area was not stored; the cause has already been logged by
            // buildCollaborationFromXML.
            if (  buildCollaborationFromXML(  collAreaNodeList[nInx]
					  , context
					   , bDeleteWhenEmpty
					  ) ) {

            
                // After a successful retry the name is dropped from the pending container. The
                // placeholder file name passed here is not looked at by any code shown in this
                // file.
                if (alPendingObjList !=null ) {
                     //Remove the entry from the Pending objects List in the container
                     m_envPendingObjects.removeObjectFromList( XML_TYPE
                                                               , new PendingImportObjInfo("filename is not important" 
                                                                                          , thisColAreaName
                                                                                          )  
                                                               );
                } 
                    // The counter only moves on success, so in "imported [X]" progress messages
                    // the numbers count stored areas, not attempts.
                    expimpLogger.logMessage(  context
					      ,"imported ["  + thisColAreaName + ']'
					      , nCurrentInx++
					      , nIterations);

                } else {
                    // Insert the obj name into the Pending object list in the container
                    // This operation has no effect while handling Pending objects.
                    if ( alPendingObjList == null ) {

                         // The file currently being imported is recorded with the name, so
                         // importPendingObjects can reopen that file later.
                         PendingImportObjInfo pendObj = new  PendingImportObjInfo(  
                                                                 m_sFileName
                                                                   , thisColAreaName
                                                                      );

                         // Not done in pending mode, so a name that fails again is neither added
                         // twice nor removed.
                         m_envPendingObjects.addObject( XML_TYPE
                                                       , pendObj
                                                       );
                    }     
                }

           // Closes the perf-log iteration opened above with the same label, for both the success
           // and the failure paths.
           context.getPerfLog().endIteration("Collaboration Area Import: [" + thisColAreaName  + ']');
        } // End of for loop for getting collAreaNodeList[nInx]
    }
     

    /**
     * 
     * @param collAreaNode  the collaboration area node
     * @return true if succeeds, false otherwise
     */
    private final boolean buildCollaborationFromXML( 
						     AustinNode collAreaNode
						     ,AustinContext context
						     ,boolean bDeleteWhenEmpty
						    ) throws AustinException{
            
        // get the initial attributes 
        String colAreaName = collAreaNode.getValue(XML_NAME ); 
        
        // Create the Business Object..
        try {

            // Reused for each administrator and default-role performer built below.
            WorkflowPerformer wp;
            WorkflowDeadline deadline            = null;
 
            // get the default attributes
            String sDefDeleteWhenEmpty = collAreaNode.getValue( "@" + XML_DELETE_WHEN_EMPTY  
                                                                , false  
                                                                , true);
            // A per-area attribute wins over the root default; when the area has no such
            // attribute, the default passed in is kept.
            if ( sDefDeleteWhenEmpty != null ) {
                bDeleteWhenEmpty = sDefDeleteWhenEmpty.equals("true");
            }
            // Filled separately because users and roles are handed to setAdminPerformers with
            // different performer types.
            ArrayList alAdminUsers      = new ArrayList();
            ArrayList alAdminRoles      = new ArrayList();
            boolean bCreateColArea      = false;
            
 
            // The workflow is required to create the collaboration area
            String name = collAreaNode.getValue(XML_WORKFLOW);
            IWorkflow wfw = null;

            // The return in the finally block runs whenever wfw is still null. An exception thrown
            // by the lookup is therefore discarded, and the method reports a missing workflow and
            // returns false.
            try {

               wfw = context.getWorkflowMgr().getWorkflowByName(name);                           
            } finally {
                     if (wfw == null ) {
                         expimpLogger.logError( context
                                               ,"importing [" +  colAreaName + "]."
                                                + "workflow [" + name + "] does not exist" );
                         return false;
                     }
            }

            IContainer container = null; 

            // ContainerType picks the lookup. Only the catalog code selects a catalog; any other
            // value, including a missing one, is looked up as a category tree.
            name = collAreaNode.getValue(XML_CONTAINER);

            String name1 = collAreaNode.getValue(XML_CONTYPE);
            // Used only to name the container kind in the error message.
            String sContainerType = "Catalog";

            // The container is either a catalog or a category tree
            if ( ContainerTypeEnum.CATALOG_ENUM.db.equals(name1) ) {
                container = context.getCatalogMgr().getCatalogByName(name);
            } else {
                container = context.getCatalogMgr().getCategoryTreeByName(name);
                sContainerType = "Category Tree";
            }

            if (container == null ) {
                expimpLogger.logError( context
                                       ,"importing [" +  colAreaName + "]. "
                                        + sContainerType + " [" + name + "] does not exist" );
                return false; 
            }
            
            name = collAreaNode.getValue(XML_ACG);

            // Get the users/roles who have to be made the administrator for the collaboration area
            AustinNode[] adminUsers =  collAreaNode.getNodes( XML_ADMINISTRATORS + '/' +
                                                            XML_USER 
                                                            , false);

            AustinNode[] adminRoles = collAreaNode.getNodes( XML_ADMINISTRATORS + '/' +
                                                           XML_ROLE 
                                                           , false);

            AustinNode[] defaultRoles = collAreaNode.getNodes( XML_DEFAULTROLE + '/' + 
                                                               XML_ROLE
                                                               , false );
            String roleName = null;

 
            // Create the performers for the Collaboration Area
            // user
            for(int nInx = 0; adminUsers != null && nInx < adminUsers.length; ++nInx) {
               name = adminUsers[nInx].getValue();
               if ( name != null ) {
                    int nUserId   = getUserIdByName(context, name); 

                    // -999 is the "not found" value returned by getUserIdByName.
                    if ( nUserId == -999 ) {
                        expimpLogger.logError( context
                                               ,"importing [" +  colAreaName + "]. "
                                                + "User [" + name + "] does not exist" );

                       return false;
                    } else { 

                    wp = new WorkflowPerformer( context
                                                 , nUserId
                                                 , name
                                                 , WorkflowPerformerTypeEnum.USER_ENUM 
                                                 );
                    // Add the user as administrator
                    alAdminUsers.add(wp);

                    } // User id

                             
                }
            }

            // roles
            for( int nInx = 0; adminRoles != null && nInx < adminRoles.length; ++nInx) {
               // Roles follow the same rule as users: one unknown role name makes the area fail
               // and go on the pending list.
               name = adminRoles[nInx].getValue();
               if ( name != null ) {
                   int nRoleId   = getRoleIdByName(context, name); 
                   if ( nRoleId == -999 ) {
                       expimpLogger.logError( context
                                              ,"importing [" +  colAreaName + "]. "
                                               + "Role [" + name + "] does not exist" );
                        return false;
                    }
                    wp = new WorkflowPerformer( context
                                              , nRoleId
                                              , name
                                              , WorkflowPerformerTypeEnum.ROLE_ENUM 
                                              );
                    
                    // Add the role as administrator

                    alAdminRoles.add(wp);  

                }
            }

            // Admin/Basic default roles
            for( int nInx = 0; defaultRoles != null && nInx < defaultRoles.length ; ++nInx) {
                // Default roles are stored under company-specific names. With effective company
                // code ABC, "Admin" is looked up as ABC_admin and "Basic" as ABC_basic, mirroring
                // what writeToXML collapses on export.
                name = defaultRoles[nInx].getValue();
                roleName = null;
                if ( name != null ) {
                    int nRoleId = -99;
                    String sCmpCode = context.getSecurityContext().getEffCmpCode();
                    if ( name.equals("Admin") ) {
                        roleName = sCmpCode + "_" + "admin";
                        nRoleId  = getRoleIdByName(context, roleName );
                   }

                   if ( name.equals("Basic") ) {
                       roleName = sCmpCode + "_" + "basic";
                       nRoleId  = getRoleIdByName(context, roleName );
                   }
                   wp = new WorkflowPerformer( context
                                              , nRoleId
                                              , roleName
                                              , WorkflowPerformerTypeEnum.ROLE_ENUM 
                                              );

                   // Default roles are merged into the same list as the explicit administrator
                   // roles, so they are set together by one setAdminPerformers call.
                   alAdminRoles.add(wp);  
                }
            }

            // Get Deadline
            // The duration is used if given, otherwise the date
            // Parse the deadline date string given in XML file
            // into a Date
            String dateAsStr = collAreaNode.getValue(XML_TIMEOUT+'/'+XML_DATE, false);

            // Read here, but the value is never used below; the duration is always taken as
            // milliseconds.
            String unit = collAreaNode.getValue(XML_TIMEOUT+'/'+XML_DURATION+'@'+XML_UNIT, false, true);
            name = collAreaNode.getValue(XML_TIMEOUT+'/'+XML_DURATION, false);

            // When both are given, the duration wins. When neither is present, deadline stays null
            // and the area is stored without one.
            if (name != null) {
                // A non-numeric value throws NumberFormatException; the outer catch turns that
                // into a false result.
                long duration = Long.parseLong(name.trim());

               // the duration is taken as milliseconds
               deadline = new WorkflowDeadline(duration);
            } else  if (dateAsStr != null) {
                       // This pattern matches Date.toString(), which writeToXML uses for the date.
                       // Day and month names are parsed in English, as Date.toString() writes them.
                       SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
                       ParsePosition pos = new ParsePosition(0);
                       // This form of parse does not throw on bad text; it returns null and leaves
                       // pos unmoved.
                       Date tempDate = formatter.parse( dateAsStr
                                                             , pos
                                                             );
                       deadline = new WorkflowDeadline(tempDate);
            }   


            bCreateColArea = false;
            // Check whether the collaboration area already exists
            ICollaborationArea colArea = null; 

            // Looked up by name, so importing the same file twice updates the existing area
            // instead of making a duplicate.
            colArea = context.getWorkflowMgr().getCollaborationAreaByName( colAreaName );
 

            if ( colArea == null) {
                 // First time creation..
                 bCreateColArea = true;
                 // The workflow and container from the XML are used only here, when the area is
                 // new. An existing area keeps its own workflow and container.
                 colArea        = context.getWorkflowMgr().newCollaborationArea( colAreaName
                                                                    , wfw
                                                                    , container
                                                                );
            }

 
            // Skipped when the list is empty, so setAdminPerformers is not called for users when
            // none are listed.
            if ( !alAdminUsers.isEmpty() ) {
                // Add the users as admistrators
                colArea.setAdminPerformers(alAdminUsers, WorkflowPerformerTypeEnum.USER_ENUM);      
            }


            if ( !alAdminRoles.isEmpty() ) {
                // Assign the admistrator roles
                colArea.setAdminPerformers(alAdminRoles, WorkflowPerformerTypeEnum.ROLE_ENUM);
            }

            // The delete flag, description, deadline and ACG are set on both new and existing
            // areas before the write.
            colArea.setDeleteOnExitFlag( bDeleteWhenEmpty );
            colArea.setDesc(collAreaNode.getValue(XML_DESC)); 

            // Assign the deadline
            colArea.setDeadline(deadline);
             
            // set the ACG 
            colArea.setACG(collAreaNode.getValue(XML_ACG));

            // Commit the records to the database.. Create or update..
             context.getDBContext().useTransaction();
 
             // Creation and update run in one transaction: on any failure it is rolled back, and
             // cleanUp runs whether the write succeeded or not.
             try {
                 // Mode 0 is used for a newly created area and mode 2 for an existing one.
                 if ( bCreateColArea ) { 
                     colArea.toDB(0);
                 } else {
                     // Incase of updating the administrators
                     colArea.toDB(2);
                 }
                 context.getDBContext().commit();
             } catch( Exception ex ) {
                 context.getDBContext().rollback();

                 ex.printStackTrace();
                 // This AustinException is caught by the outer catch below, so the caller sees
                 // false rather than an exception.
                 throw new AustinException("Error importing Collaboration area");
             } finally {
                 context.getDBContext().cleanUp();
             }

        } catch (Exception e){
            // Every failure above ends here, including rollback errors and parse errors. The area
            // is logged and reported as not imported.
            expimpLogger.logError( context
                                   ,"importing " + XML_TYPE + " [" + colAreaName + ']');
            logger.error("ERROR importing " + XML_TYPE + " [" + colAreaName + ']', e);
            e.printStackTrace();
            return false;
        }
        return true;
    }   


    /**
     * @return the user id from the user name
     */
    private final int getUserIdByName( AustinContext context, String userName) throws AustinException {

        // The user is looked up within the current company, so a user with the same name in
        // another company does not match.
        GenSecScuUser secScuUser = GenSecScuUserTable.getByUserCompany( context
                                                                        , userName
                                                                        , context.getCompanyId()
                                                                        );
        if ( secScuUser != null ) {
            return secScuUser.getUserId();
        } 

        // -999 means "not found"; callers compare against this exact value.
        return -999;
    }



    /**
     * @return the role id from the role name
     */
    private final int getRoleIdByName(AustinContext context, String roleName) throws AustinException {
       
        // The role is looked up by name within the current company, in the same way as users.
        GenSecRolRole secRolRole = GenSecRolRoleTable.getByRoleName( context
                                                                    , roleName
                                                                     , context.getCompanyId()
                                                                    ); 
        if ( secRolRole != null ) {
            return secRolRole.getRoleId();
        } 

        return -999;
    } 



    /**
     * Exports <code>Collaboration Area</code> to the writer passed
     * 
     * @param context the context
     * @param writer the writer to which data is to be exported 
     * @param collAreaNames the collaboration area names that need to be exported
     * @param expimpLogger to log messages
     * @throws AustinException
     */
    protected void _export(
			   AustinContext context, 
			   Writer writer,
			   Collection collAreaNames,
			   ExportImportLogger expimpLogger 
		           ) throws AustinException {



        // Every exception in this method is logged and reported to the caller as an
        // AustinException.
        try {
            // members for export
            boolean bAllUsers = false;

            // Set for this run so the shared log target matches the one the caller passed in.
            this.expimpLogger = expimpLogger; 
            String collAreaName = null;

            int nCurrentInx = 1;


            // Need to export all collaboration areas.. The names list has only one entry
            // and that entry is "*"..
            bAllUsers = (collAreaNames.contains("*") ? true : false); 

            boolean	bExportSuccess = false;
             
            // Stays true unless at least one area is written; every success below clears it.
            abortXML = true;
            ICollaborationArea colAreaObj = null;
         
            // With "*" present in the names, the other names are ignored and every area of the
            // current company is exported.
            if ( bAllUsers ) {
 

                // These rows are used only for their ids and their delete-on-empty column. Each
                // area object is then loaded through the workflow manager.
                GenWflCoaCollaborationArea[] colArray = GenWflCoaCollaborationAreaTable.getByCmp( 
                                                                                                   context
                                                                                                 , context.getCompanyId() 
                                                                                                 );

 
                // With no areas, an info message is logged and the method returns at once;
                // abortXML stays true.
                if ( ( colArray == null ) || ( colArray.length == 0 ) ) {
                    expimpLogger.logInfo( context
                                          , "No Collaboration Areas defined" );
                    return;
                }

                nTotalCount = colArray.length;
                for (int nIterCount=0; nIterCount < nTotalCount; ++nIterCount) {

 
                   colAreaObj = context.getWorkflowMgr().getCollaborationAreaById(colArray[nIterCount].getId());

                      
                   collAreaName = colAreaObj.getName();

                   // The delete flag comes from the row's character column: 'Y' gives "true", and
                   // any other character gives "false".
                   bExportSuccess = writeToXML( context
                                                ,writer
                                                ,colAreaObj
                                                , (colArray[nIterCount].getDeleteOnEmpty() == 'Y' 
                                                  ? "true" 
                                                  : "false"  )
                                               );

                   // The progress index counts successes only, against the full total. For
                   // example, 3 areas with 1 failure end at 2 of 3.
                   if ( bExportSuccess ) {

                        expimpLogger.logMessage( context
                                                 , "exported [" + collAreaName + ']'
                                                , nCurrentInx++
                                                , nTotalCount
                                                );

                        // Got first object to be exported
                        abortXML = false;
                    }
                }
            }  else { // Export the collaboration areas from the names list
                // The named branch uses the size of the collection passed in, so every name is
                // attempted, including duplicates.
                nTotalCount = collAreaNames.size();
                // The named branch requires the collection to be a List; any other type throws
                // ClassCastException, which the outer catch reports to the caller.
                List nameList = (List)collAreaNames;
                for (int nIterCount=0; nIterCount < nTotalCount; ++nIterCount) {

                   collAreaName = (String)nameList.get(nIterCount);
                   colAreaObj = null;

                   // Unlike the workflow lookup on import, this finally has no return. If the
                   // lookup throws, the error is logged and the exception still escapes to the
                   // outer catch, which ends the whole export.
                   try {
                       colAreaObj = context.getWorkflowMgr().getCollaborationAreaByName(collAreaName);                            
                   } finally {
                       if (colAreaObj == null ) {
                           expimpLogger.logError( context
                                                 , "Invalid Collaboration Area [" + collAreaName + ']' );
                       }
                    }
  
                    if ( colAreaObj != null ) {
                         bExportSuccess = writeToXML( context
                                                      , writer
                                                      , colAreaObj
                                                      , ( colAreaObj.getDeleteOnExitFlag() ? "true" : "false" )
                                                     );

                        if ( bExportSuccess ) {
                             expimpLogger.logMessage( context
                                                      , "exported [" + collAreaName + ']' 
                                                      , nCurrentInx++ 
                                                      , nTotalCount
                                                     );
                             // Got first object to be exported
                            abortXML = false;
                            }
                       }
                }
             }

         // bExportSuccess holds only the result of the last writeToXML call. If the last area
         // fails, this message is logged with that area's name even though earlier areas were
         // exported.
         if ( !bExportSuccess ) {
               expimpLogger.logError(  context
                                     , "exporting [" + collAreaName + ']');
              logger.error("ERROR exporting [" + collAreaName + ']');  
         }         
       } catch(Exception e){            
            // errors are logged and reported to the caller
            logger.error("ERROR exporting " + XML_TYPES, e);
            // The caller receives a generic AustinException; the cause appears only in the logger
            // output.
            throw new AustinException("Error exporting Collaboration area");
        }        
    }



    /**
     * Writes one collaboration-area entity, including its header and footer. Returns false, after
     * logging, if any step throws; the entity reaches the writer only when it is complete.
     */
    private final boolean writeToXML(   
					AustinContext context
					   , Writer writer
					   , ICollaborationArea colAreaObj
					   , String sDeleteWhenEmpty
			) {

        try {
            Writer target = writer;
            // Each entity is built in a StringWriter. If a step throws, nothing of that entity
            // reaches the caller's writer, so half an entity is never written.
            writer = new StringWriter();
            // The delete flag is passed to the entity header as an attribute, matching the "@"
            // path that import reads.
            writeEntityHeaderAttribute( writer
                                        , XML_DELETE_WHEN_EMPTY
                                        , sDeleteWhenEmpty
                                        );

            writeEntityAttribute( writer
                                  , XML_NAME
                                  , colAreaObj.getName()
                                  );

            writeEntityAttribute( writer
                                  , XML_DESC
                                  , colAreaObj.getDesc()
                                 );

 
            writeEntityAttribute( writer
                                  , XML_WORKFLOW
                                  , colAreaObj.getWorkflow().getName());

            IContainer container = colAreaObj.getSrcContainer();
 
            // The container type code is written before the name, so import can tell a catalog
            // from a category tree.
            writeEntityAttribute( writer
                                  , XML_CONTYPE
                                  , container.getContainerType().db
                                  );
 
            writeEntityAttribute( writer
                                  , XML_CONTAINER
                                  , container.getName()
                                  );

            // A non-default object group is written by name. If the group id no longer resolves,
            // the ACG element is left out. The default group is written as the literal "default",
            // which import passes to setACG unchanged.
            if ( colAreaObj.getObjectGroupId() != context.getSecurityContext().getDefaultObjectGroupId() ) {
                GenSecObgObjectGroup secObgObjectGroup1  = GenSecObgObjectGroupTable.getById( context
                                                                                              , colAreaObj.getObjectGroupId()
                                                                                             );
                if ( secObgObjectGroup1 != null ) {
                    writeEntityAttribute( writer
                                          , XML_ACG
                                          , secObgObjectGroup1.getName()
                                          );
                } // Null secObgObjectGroup1
            } else {
                writeEntityAttribute( writer
                                      , XML_ACG
                                      , "default"
                                      );

            } // default acg

      
            // Default administrator roles
            String		sCmpCode = context.getSecurityContext().getEffCmpCode();
            // The company's two standard role names are worked out once per entity, to pick those
            // roles out of the administrator list below.
            String		sAdminRoleName = sCmpCode + "_" + "admin";
            String		sBasicRoleName = sCmpCode + "_" + "basic";
            String 		sRoleName  = null; 
            boolean 	bAdminRole = true;
            boolean 	bBasicRole = true;


            // Write administrators
            writeGroupHeader( writer
                              , XML_ADMINISTRATORS
                             );
      
           
            // User administrators
            ArrayList  users = colAreaObj.getAdminUsers(); 
            // Users are written in list order, each as a User element holding only the name.
            if ( (users != null) && (users.size() > 0) ) { 
                for( int i = 0; i < users.size(); ++i) {
                     writeEntityAttribute( writer
                                           , XML_USER
                                           , ((WorkflowPerformer)users.get(i)).getName()
                                          );
                }
            }

            // Reset before the loop; only a matching role name sets them to true.
            bAdminRole = false;
            bBasicRole = false;

            // Role administrators
            ArrayList  roles = colAreaObj.getAdminRoles();
            if ( (roles !=null ) && ( roles.size() > 0) ) { 
                for(int i = 0; i < roles.size(); ++i) {
                    sRoleName = ((WorkflowPerformer)roles.get(i)).getName();


                    // The company's admin and basic roles are not written as plain Role entries.
                    // They are only flagged here, and are written below as "Admin" and "Basic" so
                    // the file is not tied to one company code.
                    if ( ( sRoleName.equals(sAdminRoleName) ) || 
                         ( sRoleName.equals(sBasicRoleName) )
                         ) { 
                      
                         if ( sRoleName.equals(sAdminRoleName) ) {
                             bAdminRole = true; 
                         } 

                         if ( sRoleName.equals(sBasicRoleName) ){
                             bBasicRole = true;
                         }  
                    } else {
                          writeEntityAttribute( writer
                                                , XML_ROLE
                                                , sRoleName
                                               ); 
                    }
                }
          }
          writeGroupFooter(writer, XML_ADMINISTRATORS);

          // Write to default roles 
          if ( ( bAdminRole ) || ( bBasicRole) ) {
                // The DefaultRoles group is written only when at least one standard role was
                // found, so areas without them produce no empty group.
                writeGroupHeader(writer, XML_DEFAULTROLE);    
                if ( bAdminRole ) {
                     writeEntityAttribute(writer, XML_ROLE, "Admin");     
                }

                if ( bBasicRole ) {
                     writeEntityAttribute(writer, XML_ROLE, "Basic");
                }
                writeGroupFooter(writer, XML_DEFAULTROLE);
           }

        
           // write to deadline
           WorkflowDeadline deadline = colAreaObj.getDeadline();
 
           // Timeout is written only when a deadline exists. A date wins over a duration, and only
           // one of the two is written.
           if (deadline != null )
           {
               writeGroupHeader(writer, XML_TIMEOUT);
               Date wdt = deadline.getDate();
 
               if ( wdt != null ) {

                    // Date.toString() output is the form that import parses with its US-locale
                    // pattern.
                    writeEntityAttribute( writer
                                          , XML_DATE
                                          , wdt.toString() 
                                         );

                } else if (-1 != deadline.getDuration()) { 
 
                               // A duration of -1 is left out. With neither a date nor a duration,
                               // an empty Timeout group is written, and import then leaves the
                               // deadline null.
                               writeEntityAttribute( writer   
                                                      ,XML_DURATION  
                                                      , XML_UNIT
                                                      , XML_MILLISECONDS
                                                      , String.valueOf(deadline.getDuration()) 
                                                    );
                     }
            // Closes the Timeout group, which was opened only for a non-null deadline.
            writeGroupFooter(writer, XML_TIMEOUT);
        }

        writeEntityFooter(writer);  // Close the entity header
        // The finished entity is copied to the real writer in one write; a failure here also falls
        // into the catch below.
        target.write(writer.toString());
        return true;
    } catch (Exception e) {
        // The cause is not passed to the logger, so only the area name is recorded. The caller
        // sees a false result.
        logger.error("ERROR exporting [" + colAreaObj.getName() + ']');  
    }
    return false;
}




    /**
     * Imports the pending collaboration areas
     * 
     * @param context the context
     * @param envPendingObjects the pending objects container
     * @param expimpLogger to log messages
     * @throws AustinException
     */
   
    public void importPendingObjects(
				     AustinContext context 
				    , EnvObjectContainer envPendingObjects 
				    , ExportImportLogger expimpLogger 
				   ) throws AustinException {
    

        try {
            this.expimpLogger = expimpLogger;
            // A null iterator means nothing is pending for this type, so the method returns
            // without reading any file.
            Iterator pendingObjItr = envPendingObjects.getObjIterator( XML_TYPE );
            if ( pendingObjItr == null ) {
                return;
            }
 
            AustinNode entityNode    = null;
            PendingImportObjInfo pendingObj = null;
            String sImportFileName = null;

            // Setting this list switches _import into pending mode for the call below.
            alPendingObjList = new ArrayList();
            boolean bFound = false;

            while(pendingObjItr.hasNext() ) {
                 pendingObj = (PendingImportObjInfo)pendingObjItr.next();
                 alPendingObjList.add( pendingObj.sObjName );

                 // Only the first entry's file path is used; every pending name is looked for in
                 // that one file.
                 if ( !bFound ) {
                       sImportFileName = pendingObj.sFilePath;
                       bFound = true;
                 }
            }     

     
          // Only the file path saved from the first entry is read; every pending name is searched
          // for in that one document.
          AustinReader reader = new AustinReader(sImportFileName);        

          // Get to write start point
          entityNode      = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

          // The whole document element is passed to _import, which reads the root default flag and
          // the area elements from it just as in a normal import.
          _import(  context
                  , entityNode
                  , expimpLogger
                 );

        } catch (IOException ex) {
            // Only IOException is caught here. AustinException from _import and other runtime
            // errors pass to the caller.
            this.expimpLogger.logError(context, " An IO Error has occured " );
        }
    }


 
    /**
     * Resets the fields used during import/export
     */
    private final void initFields() {
         // alPendingObjList is set to null here and is otherwise assigned only in
         // importPendingObjects. After a pending run, this instance stays in pending mode for any
         // later _import.
         nTotalCount     = 0;
         alPendingObjList = null;
     }


    /**
     * Starts every instance in normal import mode, with a zero export count.
     */
    public CollabAreaExporterImporter() {
        initFields(); 
    }

}
