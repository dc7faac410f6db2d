/*
 * Moves workflow definitions between the database and an XML file, in both directions. Export
 * loads each requested workflow of the current company and writes its name, description, access
 * control group, container type, GUI path and steps. For each step it writes the deadline,
 * notifications, attribute collection paths, performers, script path, exit values and next-step
 * mappings. Import works in two passes: it first creates or replaces every step, then wires the
 * next-step links, all inside one database transaction per workflow. A workflow that fails to
 * import is queued as a pending object and can be retried later through importPendingObjects,
 * which sets m_alPendingObj and so switches _import into retry mode.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.WorkflowDeadlineTypeEnum;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.enum_.gen.WorkflowStepTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenWflWfdWorkflowDef;
import austin.gendb.GenWflWfdWorkflowDefTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import elderix.utils.ExportImportLogger;

import calrenor.common.WorkflowDeadline;
import calrenor.common.WorkflowPerformer;
import calrenor.common.steps.AbstractStep;
import calrenor.common.steps.NestedWorkflowStep;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowStep;

/**
 * Inherits the entity/group header and footer writers, the file name, the pending-object container
 * and the abortXML flag from AbstractExporterImporter; this class supplies the workflow-specific
 * tags and logic.
 */
public class WorkflowsExporterImporter extends AbstractExporterImporter {


    /**
     * Assigned once in the static initializer at the bottom of the class, using this class's name
     * as the logger name.
     */
    private static Logger logger;
    private static final String XML_WORKFLOWS = "Workflows";
    /**
     * The per-workflow element name is the db value of the workflow export type, the same key used
     * to register and remove pending objects.
     */
    private static final String XML_WORKFLOW = ExportTypeEnum.WORKFLOW_ENUM.db;
    private static final String XML_WFL_NAME = "Name";
    private static final String XML_WFL_DESC = "Desc";
    private static final String XML_ACG = "ACG";
    private static final String XML_GUI_PATH = "GUIDocStorePath";
    private static final String XML_CONTAINER_TYPE = "ContainerType";
    private static final String XML_STEPS = "Steps";
    private static final String XML_STEP = "Step";
    private static final String XML_STEP_NAME = "StepName";
    private static final String XML_STEP_DESC = "StepDesc";
    private static final String XML_STEP_TYPE = "StepType";
    private static final String XML_ADD_ENTRIES = "AllowEntries";
    private static final String XML_CAT_ENTRIES = "AllowRe-categorization";
    private static final String XML_RESERVE_EDIT = "ReserveToEdit";
    private static final String XML_DEADLINE = "Timeout";
    private static final String XML_DEADLINE_TYPE = "TimeoutType";
    private static final String XML_ATTR_GROUPS = "AttributesCollections";
    private static final String XML_ATTR = "AttributeCollection";
    private static final String XML_EXIT_VALUES = "ExitValues";
    private static final String XML_EXIT_VALUE = "ExitValue";
    private static final String XML_ENTRY_NOTIF = "EntryNotifications";
    private static final String XML_TIMEOUT_NOTIF = "TimeoutNotifications";
    private static final String XML_PERFORMERS = "Performers";
    private static final String XML_ROLES = "Roles";
    private static final String XML_USERS = "Users";
    private static final String XML_ROLE_TYPE = "RoleType";
    private static final String XML_SCRIPT_PATH = "ScriptPath";
    private static final String XML_STEP_MAPS = "StepMaps";
    private static final String XML_NEXT_STEP = "NextStep";

    private ExportImportLogger expimpLogger;
    /**
     * Names of attribute collections that could not be resolved; the import error report joins
     * this list, but in the code shown it is only read and reset, never filled.
     */
    private ArrayList m_alErrAttrCols;
    /**
     * Role and user names that could not be found during step import; initFields clears them only
     * in the constructor, so they accumulate across every workflow one instance imports.
     */
    private ArrayList m_alErrRoles;
    private ArrayList m_alErrUsers;

    /**
     * Null during a normal import; when importPendingObjects has filled it, _import only processes
     * the workflows whose names it contains.
     */
    private ArrayList m_alPendingObj;

    //=========================================================<EXPORT>

    protected String getExportImportType() {
        return XML_WORKFLOWS;
    }

    protected String getEntityType() {
        return XML_WORKFLOW;
    }

    //=========================================================<IMPORT>

    protected void _import(AustinContext context, AustinNode austinNodeXML, ExportImportLogger pExpImpLogger)
    {
        // Keeps the logger in a field because buildWflFromXML and the step builder log through it
        // too.
        expimpLogger = pExpImpLogger;
        final String ACTION = "importing Workflows";
        // Progress counter starting at 1, advanced only on success, so the n of "n of total"
        // counts successful imports.
        int countImported = 1;
        try {
            // A null result means the file has no usable workflow elements; the import stops after
            // logging the file name.
            AustinNode[] auNodeObjs = austinNodeXML.getNodes(XML_WORKFLOW, false);
            int arrayLength = 0;
            if (auNodeObjs == null) {
                expimpLogger.logError(context,ACTION+". Invalid XML file ["+m_sFileName+']');
                return;
            }
            // In retry mode the progress total is the number of pending names, otherwise the
            // number of workflow elements in the file.
            arrayLength = (m_alPendingObj != null)?m_alPendingObj.size():auNodeObjs.length;
            for (int i = 0; i < auNodeObjs.length; i++) {
                String sName = auNodeObjs[i].getValue(XML_WFL_NAME);
                // Normal mode takes every element; retry mode skips names not in the pending list.
                if(m_alPendingObj == null || m_alPendingObj.contains(sName))
                {
                    //performance logging
                    context.getPerfLog().beginIteration("Workflow Import: [" + sName + ']');
                    // buildWflFromXML returns true only after its transaction has committed.
                    if(buildWflFromXML(context, auNodeObjs[i]))
                    {
                        if(m_alPendingObj != null)
                        {
                            // A retried workflow that now imports is taken off the pending list so
                            // it is not tried again.
                            m_envPendingObjects.removeObjectFromList(ExportTypeEnum.WORKFLOW_ENUM.db, new PendingImportObjInfo(m_sFileName, sName));
                        }
                        expimpLogger.logMessage(context,"imported ["+ sName +']' , countImported++, arrayLength);
                    }
                    else if(m_alPendingObj == null)
                    {
                         // Only a first-pass failure is queued; a retry that fails again is not
                         // added a second time, because the entry from the first pass is still in
                         // the list.
                         m_envPendingObjects.addObject(ExportTypeEnum.WORKFLOW_ENUM.db, new PendingImportObjInfo(m_sFileName, sName));
                    }

                    //performance logging
                    context.getPerfLog().endIteration("Workflow Import: [" + sName + ']');
                }
            }
        }
        catch (Exception e) {
            // Any exception ends the loop for the remaining workflows; it is printed but not
            // logged through expimpLogger.
            e.printStackTrace();
        }
    }

    /**
     * Holds the Class object looked up in the static initializer; declared before that block so it
     * is in scope there.
     */
    private static Class classCache;
    protected void _export(AustinContext context, Writer xmlFile,
                           Collection lsExportObjects, ExportImportLogger pExpImpLogger)
            throws AustinException{
        expimpLogger = pExpImpLogger;
        IWorkflow tempDef = null;
        GenWflWfdWorkflowDef[] tempArray = null;
        String name = null;
        String next = null;
        int arrayLength = 0, index1=0, countExported=1;
        try {
            // The special name "*" selects every workflow of the company and skips validation of
            // individual names.
            boolean all = lsExportObjects.contains("*");
            // Stays true unless at least one workflow is written successfully below.
            abortXML = true;
            tempArray = GenWflWfdWorkflowDefTable.getByCompany(context, context.getCompanyId());
            // Covers both a null result and an empty array; in either case nothing is written.
            if(tempArray != null && tempArray.length==0 || tempArray == null){
                expimpLogger.logInfo(context,"No Workflows defined");
                return;
            }
            else {
                // The progress total is the number of requested names when "*" is absent, even if
                // some of those names do not exist.
                arrayLength = (all) ? tempArray.length : lsExportObjects.size();
                for (index1=0; index1< tempArray.length; index1++) {
                    name = tempArray[index1].getName();
                    if (all || lsExportObjects.contains(name)) {
                        // The generated row gives only the id; the full workflow object with its
                        // steps comes from the workflow manager.
                        tempDef = context.getWorkflowMgr().getWorkflowById(tempArray[index1].getId());
                        //performance logging
                        context.getPerfLog().beginIteration("Workflow Export: [" + name + ']');
                        // A false return means an IOException while writing; that workflow is not
                        // counted and nothing else is logged here.
                        if(writeWflToXML(context, xmlFile, tempDef))
                        {
                            abortXML = false;
                            expimpLogger.logMessage(context,"exported ["+name+']' , countExported++, arrayLength);
                        }

                            //performance logging
                            context.getPerfLog().endIteration("Workflow Export: [" + name + ']');

                        tempDef = null;
                    }

                }
                tempArray = null;
            }
            // Each requested name is looked up again so names that matched no row in the company's
            // table are reported.
            if (!all) { // verify that all other export objects are valid
                Iterator lsExportObjJustObjs = lsExportObjects.iterator();
                while (lsExportObjJustObjs.hasNext()) {
                    next = (String) lsExportObjJustObjs.next();
                    tempDef = null;
                    try {
                        tempDef = context.getWorkflowMgr().getWorkflowByName(next);
                    } finally {
                        // The finally block logs the name when the lookup returned null and also
                        // when it threw; in the latter case the exception then reaches the outer
                        // catch.
                        if (tempDef == null) {
                            expimpLogger.logError(context, "Invalid Workflow name [" + next + ']');
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure aborts the rest of the export; the user-facing log gets a short message
            // and the class logger the stack trace.
            expimpLogger.logError(context,"exporting ["+XML_WORKFLOWS+ ']');
            logger.error("ERROR exporting ["+XML_WORKFLOWS+ ']',e);
        }
    }

    /**
     * Writes one workflow element; returns false only for an IOException, while any other
     * exception propagates to _export.
     */
    private final boolean writeWflToXML(AustinContext context, Writer xmlFile, IWorkflow wfl) throws Exception{
        final String ACTION = "exporting ["+wfl.getName()+ ']';
        try {
            String name = wfl.getName();
            String desc = wfl.getDesc();
            // Resolves the group id to its name, because the import looks the group up by name in
            // the target company.
            String acgName = GenSecObgObjectGroupTable.getById(context,wfl.getObjectGroupId()).getName();
            String containerType = wfl.getContainerType();
            String xmlPath = wfl.getGUIDocStorePath();
            writeEntityHeader(xmlFile);
            writeEntityAttribute(xmlFile, XML_WFL_NAME, name);
            writeEntityAttribute(xmlFile, XML_WFL_DESC, desc);
            writeEntityAttribute(xmlFile, XML_ACG, acgName);
            writeEntityAttribute(xmlFile, XML_CONTAINER_TYPE, containerType);
            writeEntityAttribute(xmlFile, XML_GUI_PATH, xmlPath);
            //get wfl steps object
            Map map = wfl.getSteps();
            String[] stepNames = new String[map.size()];
            ArrayList keyList = new ArrayList(map.keySet());
            IWorkflowStep step = null;
            WorkflowStepTypeEnum stepType = null;
            String stepName = null;
            String stepTypeStr = null;
            // Iterates over a copy of the key list so index i lines up with the step-name keys of
            // the map.
            for (int i=0; i< stepNames.length; i++) {
                stepName = (String) keyList.get(i);
                step = (IWorkflowStep) map.get(stepName);
                stepType = step.getStepType();
                // The map key is written as StepName and the type's db value as StepType, matching
                // what buildWflStepsFromXML reads.
                stepTypeStr = stepName;
                stepName = stepType.db;
                //the fix it step is not exported
                if(stepType == WorkflowStepTypeEnum.FIXIT_ENUM)
                {
                    continue;
                }
                // Each exported step is wrapped in a Step group that is closed at the end of this
                // iteration.
                writeGroupHeader(xmlFile, XML_STEP);
                writeEntityAttribute(xmlFile, XML_STEP_NAME, stepTypeStr);
                writeEntityAttribute(xmlFile, XML_STEP_TYPE, stepName);
                String sStepDesc = step.getDesc();
                String sAddEntries = String.valueOf(step.getAddEntriesFlag());
                String sRecategEntries = String.valueOf(step.getRecategorizeFlag());
                String deadlineStr = null;
                String deadlineType = null;
                if(step.getDeadline() != null && step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DURATION_ENUM)
                {
                    // The duration is stored in milliseconds; for example 90000 becomes "90", and
                    // import multiplies it back to 90000.
                    deadlineType = step.getDeadline().getType().db;
                    //constant 1000 used to convert from millisec to sec
                    deadlineStr = String.valueOf(step.getDeadline().getDuration()/1000L);
                }
                else if(step.getDeadline() != null && step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DATE_ENUM)
                {
                    // Written with Date's default text form, which the import first tries to parse
                    // with a matching US-locale pattern.
                    deadlineType = step.getDeadline().getType().db;
                    deadlineStr = String.valueOf(step.getDeadline().getDate());
                }
                else
                {
                    // A step without a deadline, or with another deadline type, is marked NONE
                    // with an empty value.
                    deadlineType = "NONE";
                    deadlineStr = "";
                }
                //write an empty string instead of null
                String entryNotif = StringUtils.checkString(step.getEntryNotifications(),"");
                String timeoutNotif = StringUtils.checkString(step.getDeadlineNotifications(),"");
                writeEntityAttribute(xmlFile, XML_STEP_DESC, sStepDesc);
                writeEntityAttribute(xmlFile, XML_ADD_ENTRIES, sAddEntries);
                writeEntityAttribute(xmlFile, XML_CAT_ENTRIES, sRecategEntries);
                writeEntityAttribute(xmlFile, XML_DEADLINE_TYPE, deadlineType);
                writeEntityAttribute(xmlFile, XML_DEADLINE, deadlineStr);
                writeEntityAttribute(xmlFile, XML_ENTRY_NOTIF, entryNotif);
                writeEntityAttribute(xmlFile, XML_TIMEOUT_NOTIF, timeoutNotif);
                //get other collections and write it to XML
                ArrayList nodesArr = step.getNodes();
                // A null node list writes no AttributesCollections group at all, while an empty
                // list writes an empty group.
                if(nodesArr != null)
                {
                    writeGroupHeader(xmlFile,XML_ATTR_GROUPS);
                    String nodePath = null;
                    INode node = null;
                    Iterator nodeIterator = nodesArr.iterator();
                    while(nodeIterator.hasNext())
                    {
                        node = (INode)nodeIterator.next();
                        if(node == null)
                        {
                            continue;
                        }
                        else
                        {
                            nodePath = null;
                            nodePath = node.getLocalizedPath(context);
                            // The localized path is HTML-escaped so characters such as & and < do
                            // not break the XML.
                            writeEntityAttribute(xmlFile, XML_ATTR, StringUtils.escapeForHTML(nodePath));
                        }
                    }
                    writeGroupFooter(xmlFile,XML_ATTR_GROUPS);
                }
                //write performers
                String sRoleCmpBasicName = context.getSecurityContext().getEffCmpCode() + "_basic";
                writeGroupHeader(xmlFile, XML_PERFORMERS);
                ArrayList performers = step.getPerformers();
                WorkflowPerformer performer = null;
                if (performers != null && performers.size() > 0) {
                    for (int j = 0; j < performers.size(); j++) {
                        performer = (WorkflowPerformer)performers.get(j);
                        if (WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType()) {
                            // For example, with company code "A" the role "A_basic" is written
                            // with RoleType basic; importing into company "B" resolves it to
                            // "B_basic".
                            if (performer.getName().equals(sRoleCmpBasicName))
                            {
                                //this role is a basic role
                                writeEntityAttribute(xmlFile, XML_ROLES, XML_ROLE_TYPE, "basic",
                                                     performer.getName());
                            }
                            else if (context.getSecurityContext().isAdminRole(performer.getId()))
                            {
                                //this role is an admin role
                                writeEntityAttribute(xmlFile, XML_ROLES, XML_ROLE_TYPE, "admin",
                                                     performer.getName());
                            }
                            else
                            {
                                writeEntityAttribute(xmlFile, XML_ROLES, performer.getName());
                            }
                        }
                    }
                }
                //write users
                if (performers != null && performers.size() > 0) {
                    for (int j = 0; j < performers.size(); j++) {
                        performer = (WorkflowPerformer)performers.get(j);
                        if (WorkflowPerformerTypeEnum.USER_ENUM == performer.getType()) {
                            writeEntityAttribute(xmlFile, XML_USERS, performer.getName());
                        }
                    }
                }
                writeGroupFooter(xmlFile, XML_PERFORMERS);
                String sPath = step.getScriptPath();
                // The script path element is written only when it is non-empty.
                if (sPath != null && !sPath.equals("")) {
                    writeEntityAttribute(xmlFile, XML_SCRIPT_PATH, sPath);
                }
                //write exit values
                Set exitValues = step.getExitValues();
                // When there are no exit values, neither the ExitValues group nor the StepMaps
                // group is written.
                if (exitValues.size() > 0) {
                    writeGroupHeader(xmlFile, XML_EXIT_VALUES);
                    for (Iterator it = exitValues.iterator(); it.hasNext(); ) {
                        writeEntityAttribute(xmlFile, XML_EXIT_VALUE,
                                             String.valueOf(it.next()));
                    }
                    writeGroupFooter(xmlFile, XML_EXIT_VALUES);
                    //write step maps
                    boolean stepNodes = false;
                    String exitVal = null;
                    for (Iterator it = exitValues.iterator(); it.hasNext(); ) {
                        exitVal = String.valueOf(it.next());
                        Set nextSteps = step.getNextStepsForExitValue(exitVal);
                        // The header is opened lazily on the first exit value that has targets;
                        // exit values with no targets add nothing.
                        if (nextSteps.size() > 0 && !stepNodes) {
                            writeGroupHeader(xmlFile, XML_STEP_MAPS);
                            stepNodes = true;
                        }
                        for (Iterator it2 = nextSteps.iterator(); it2.hasNext(); ) {
                            writeEntityAttribute(xmlFile, XML_NEXT_STEP
                                    , "ExitValue", exitVal
                                    , String.valueOf(it2.next()));
                        }
                    }
                    if (stepNodes) {
                        writeGroupFooter(xmlFile, XML_STEP_MAPS);
                    }
                }

                // Closes the Step group opened above; skipped FIXIT steps never open one.
                writeGroupFooter(xmlFile, XML_STEP);
            }
            // Closes the workflow element even when every step was skipped.
            writeEntityFooter(xmlFile);
        }
        catch (IOException ioe) {
            expimpLogger.logError(context,ACTION);
            return false;

        }
        // Reached only when no IOException occurred.
        return true;
    }


    /**
     * Creates or updates one workflow from its XML element inside a transaction; returns true
     * after commit, false after rollback.
     */
    private final boolean buildWflFromXML(AustinContext context, AustinNode wflNode)
            throws Exception{
        String name = wflNode.getValue(XML_WFL_NAME);
        String desc = wflNode.getValue(XML_WFL_DESC);
        String acgName = wflNode.getValue(XML_ACG);
        // The container type is read but its value is not applied to the workflow.
        wflNode.getValue(XML_CONTAINER_TYPE);
        String xmlPath = wflNode.getValue(XML_GUI_PATH, false);
        final String ACTION = "importing [" + name +"].";
        // Built before the lookup so the same message is available in both catch blocks.
        final String ERROR_NO_ACG = "ACG [" + acgName + "] not found";
        // 0 = insert, 2 = update
        int actionType;

        IWorkflow wfl = null;
        String errorStr = null;
        GenSecObgObjectGroup group = null;
        try {
            AustinNode[] nodes = null;
            String stepName = null;
            //begin transaction;
            context.getDBContext().useTransaction();
            String exitStrValue = null;
            try {
                // check if any wfl with the same name already exists
                wfl = context.getWorkflowMgr().getWorkflowByName(name);
                // Assumes an update; the null check below switches to insert when no workflow of
                // that name exists.
                actionType = 2;
            }
            catch (Exception e) {
                //error occurred while looking for wfl
                expimpLogger.logError(context, ACTION+" Workflow could not be updated");
                logger.error("ERROR importing [" + name + ']',e);
                return false;
            }
            // A new workflow gets its name here; an existing one keeps the name it was found by.
            if(wfl == null){
                actionType = 0;
                //this is a new workflow
                wfl = context.getWorkflowMgr().newWorkflow();
                wfl.setName(name);
            }
            wfl.setDesc(desc);

            // The GUI path is optional; when present, the stored document's content becomes the
            // workflow's GUI string.
            if(xmlPath != null)
            {
              //check if GUIDocStorePath exists
                IDoc doc = null;
                try
                {
                    doc = context.getDocStoreMgr().get(xmlPath);
                }
                catch(Exception docExp)
                {
                    //the document may not exist
                    doc = null;
                }
                finally
                {
                    xmlPath = null;
                    if(doc != null)
                    {
                       // Setting the content in finally means a failed lookup simply leaves the
                       // GUI string unchanged.
                       wfl.setGUIString(doc.getContent());
                    }
                }


            }
            // The group is looked up by name within the importing company, so the ACG must already
            // exist there.
            group = GenSecObgObjectGroupTable.getByName(context, acgName,context.getCompanyId());
            if (group == null) {
                errorStr = ERROR_NO_ACG;
            }
            // A null group fails on this call with a non-Austin exception, which goes to the
            // general catch where errorStr is logged.
            wfl.setObjectGroupId(group.getId());
            //built steps from XML
            nodes = wflNode.getNodes(XML_STEP, false);
            for (int i = 0; nodes != null && i < nodes.length; i++) {
                // add all steps here, so we can add next steps later
                buildWflStepsFromXML(context, wfl, nodes[i]);
            }
            //at this moment we can add all next steps
            AustinNode andNode;
            // The Step elements are fetched again for the second pass because the first pass works
            // on its own array.
            nodes = wflNode.getNodes(XML_STEP, false);
            IWorkflowStep eStep;
            String eNextStep;
            for (int i = 0; nodes != null && i < nodes.length; i++) {
                stepName = null;
                stepName = nodes[i].getValue(XML_STEP_NAME);
                // The step is found by the name written as StepName on export, which the first
                // pass has just created or replaced.
                eStep = wfl.getStep(stepName);
                andNode = nodes[i];
                eNextStep = null;
                AustinNode[] eNextStepNodes = null;
                eNextStepNodes = andNode.getNodes("StepMaps/NextStep", false);
                for (int sm = 0; eNextStepNodes != null && sm < eNextStepNodes.length; sm++) {
                    exitStrValue = null;
                    // The exit value is read from the NextStep element's ExitValue attribute and
                    // its text is the target step name.
                    exitStrValue = eNextStepNodes[sm].getValue("@ExitValue", false, true);
                    eNextStep = null;
                    eNextStep = eNextStepNodes[sm].getValue();
                    // Adds the link from this step, under the given exit value, to the named
                    // target step.
                    eStep.addNextStep(exitStrValue, eNextStep, false);
                    eNextStep = null;
                    eNextStepNodes[sm] = null;
                }
                eNextStepNodes = null;
                stepName = null;
                andNode = null;
                if(nodes[i] != null)
                {
                    nodes[i] = null;
                }
            }
            nodes = null;
            // Writes the workflow with 0 for insert or 2 for update, then commits.
            wfl.toDB(actionType);
            //*** commit transac***
            context.getDBContext().commit();

            wfl = null;
            return true;
        }
        catch (AustinException e) {
            // Covers failures reported by the step builders, such as an unknown user or role, and
            // undoes every step saved so far.
            context.getDBContext().rollback();//rollback transaction on error
            logger.error("ERROR importing Workflow ["+name+']', e);
            // errorStr is non-null only when the ACG was not found.
            if (group == null || errorStr != null) {
                //log errors to file: missing ACG
                expimpLogger.logInfo(context, errorStr);
            }

            // The names are joined with ", " and the trailing separator is cut off; for example u1
            // and u2 build "u1, u2, ", which becomes "u1, u2".
            String sColList = "";
            if (m_alErrAttrCols != null) {
                String sCol = "";
                for (Iterator it = m_alErrAttrCols.iterator(); it.hasNext(); ) {
                    sCol = (String)it.next();
                    sColList += sCol + ", ";
                }
            }

            if (!sColList.equals("")) {
                sColList = sColList.substring(0, sColList.length() - 2);
                expimpLogger.logInfo(context,"Attribute Collections [" + sColList + "] not found");
            }
            sColList = null;

            String sUserList = "";
            if (m_alErrUsers != null) {
                String sUser = "";
                for (Iterator it = m_alErrUsers.iterator(); it.hasNext(); ) {
                    sUser = (String)it.next();
                    sUserList += sUser + ", ";
                }
            }

            if (!sUserList.equals("")) {
                sUserList = sUserList.substring(0, sUserList.length() - 2);
                expimpLogger.logInfo(context,"Users [" + sUserList + "] not found");
            }
            sUserList = null;

            String sRoleList = "";
            if (m_alErrRoles != null) {
                String sRole = "";
                for (Iterator it = m_alErrRoles.iterator(); it.hasNext(); ) {
                    sRole = (String)it.next();
                    sRoleList += sRole + ", ";
                }
            }

            if (!sRoleList.equals("")) {
                sRoleList = sRoleList.substring(0, sRoleList.length() - 2);
                expimpLogger.logInfo(context,"Roles [" + sRoleList + "] not found");
            }
            sRoleList = null;

            //log errors to file: other
           expimpLogger.logError(context,"importing Workflow ["+name+']');
        }
        catch (Exception e) {
            // Other exceptions, such as a number format error in a duration or a missing group,
            // also roll back but skip the name lists.
            context.getDBContext().rollback();//rollback transaction on error
            if (group == null || errorStr != null) {
                //log errors to file: missing ACG
                expimpLogger.logInfo(context,errorStr);
            }
            //log errors to file: other
           expimpLogger.logError(context,"importing Workflow ["+name+']');
           logger.error("ERROR importing Workflow ["+name+']', e);
            e.printStackTrace();
        }
        // Reached from both catch blocks; the caller then queues the workflow as pending on a
        // first pass.
        return false;
    }

    /**
     * Throws an AustinException without a message when the user does not exist in the current
     * company; the caller uses that to record the name.
     */
    private final int getUserIdByName(AustinContext context, String name)
            throws AustinException {
        GenSecScuUser user = GenSecScuUserTable.getByUserCompany(context, name, context.getCompanyId());
        if (user == null) {
            throw new AustinException();
        }
        return user.getUserId();
    }

    /**
     * Same contract as the user lookup, for a role name within the current company.
     */
    private final int getRoleIdByName(AustinContext context, String name)
            throws AustinException {
        GenSecRolRole role = GenSecRolRoleTable.getByRoleName(context, name, context.getCompanyId());
        if (role == null) {
            throw new AustinException();
        }
        return role.getRoleId();
    }

    /**
     * Creates or updates one step from its Step element; an unresolved performer or a bad date
     * throws AustinException after the step name has been logged.
     */
    private final void buildWflStepsFromXML(AustinContext context, IWorkflow wfl, AustinNode stepNode)
            throws AustinException {
        IWorkflowStep step;
        String stepName = null;
        try {
            // 0 = insert, 2 = update
            int actionType = 2;
            stepName = stepNode.getValue(XML_STEP_NAME);
            String stepType = stepNode.getValue(XML_STEP_TYPE);
            WorkflowStepTypeEnum wste = WorkflowStepTypeEnum.getEnumFromDbName(stepType);
            step = wfl.getStep(stepName);
            if (step == null) {
                actionType = 0;
                step = wfl.createStep(wste, stepName);
            }
            //the fix it step needs no further processing
            if(stepType.equals(WorkflowStepTypeEnum.FIXIT_ENUM.db))
            {
                // Returns after the step exists, so the FIXIT step's description, performers and
                // exit values are not applied.
                return;
            }
            String stepDesc = StringUtils.checkString(
                    stepNode.getValue(XML_STEP_DESC, false), "");
            // Boolean.valueOf yields true only for "true" in any letter case, so a missing or
            // other value gives false.
            String sEntries = stepNode.getValue(XML_ADD_ENTRIES, false);
            boolean bEntries = false;
            if (sEntries != null)
            {
                bEntries = Boolean.valueOf(sEntries).booleanValue();
            }
            String sCategor = stepNode.getValue(XML_CAT_ENTRIES, false);
            boolean bCategor = false;
            if (sCategor != null)
            {
                bCategor = Boolean.valueOf(sCategor).booleanValue();
            }
            String deadlineTypeStr = stepNode.getValue(XML_DEADLINE_TYPE, false);
            String deadlineStr = stepNode.getValue(XML_DEADLINE, false);
            String entryNotif = stepNode.getValue(XML_ENTRY_NOTIF, false);
            String timeoutNotif = stepNode.getValue(XML_TIMEOUT_NOTIF, false);
            WorkflowDeadline deadline = new WorkflowDeadline();
            // A null enum leaves the deadline's type unset, and neither branch below sets a
            // duration or date.
            WorkflowDeadlineTypeEnum deadlineType = WorkflowDeadlineTypeEnum.getEnumFromDbName(deadlineTypeStr);
            if(deadlineType != null)
            {
                deadline.setType(deadlineType);
            }
            if(deadlineType == WorkflowDeadlineTypeEnum.DURATION_ENUM)
            {
                // A non-numeric value throws NumberFormatException. That is not an
                // AustinException, so it goes straight to buildWflFromXML's general catch.
                //constant 1000 used to convert from sec to millisec
                deadline.setDuration(Long.valueOf(deadlineStr).longValue() * 1000L);
            }
            else if(deadlineType == WorkflowDeadlineTypeEnum.DATE_ENUM)
            {
                // ParsePosition-based parsing returns null instead of throwing, which is what lets
                // the fallback run.
                try
                {
                    // The date is parsed in the form that export writes, falling back to the
                    // default-locale date format. A parse failure
                    // becomes an AustinException, which aborts this step.
                    Date parsedDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(deadlineStr, new ParsePosition(0));
                    deadline.setDate(parsedDate != null ? parsedDate : DateFormat.getDateInstance().parse(deadlineStr));
                }
                catch(ParseException pe)
                {
                    pe.printStackTrace();
                    throw new AustinException(pe);
                }
            }
            // try to get users and set wfl users list
            AustinNode[] nodes = null;
            int id;
            String performerStr;
            ArrayList performers = new ArrayList();
            WorkflowPerformer performer = null;
            // Users are resolved first; the first name that cannot be found stops the step.
            nodes = stepNode.getNodes(XML_PERFORMERS + '/' + XML_USERS, false);
            for (int i = 0; nodes != null && i < nodes.length; i++) {
                performerStr = null;
                performerStr = nodes[i].getValue();
                if (performerStr != null) {
                    try {
                        id = getUserIdByName(context, performerStr);
                        performer = new WorkflowPerformer(context, id,
                        		WorkflowPerformerTypeEnum.USER_ENUM);
                        performers.add(performer);
                    }
                    catch (AustinException ex) {
                        ex.printStackTrace();
                        // The name is stored once even if several steps reference it, so the final
                        // report lists each missing user one time.
                        if (m_alErrUsers == null) {
                            m_alErrUsers = new ArrayList();
                        }
                        if (m_alErrUsers != null && !m_alErrUsers.contains(performerStr)) {
                            m_alErrUsers.add(performerStr);
                        }
                        // Rethrowing aborts this step and, through buildWflFromXML, the whole
                        // workflow.
                        throw new AustinException(ex);
                    }
                }
            }
            // try to get roles and set wfl roles list
            nodes = null;
            // Roles are read from Performers/Roles after users, in the same order the export wrote
            // them.
            nodes = stepNode.getNodes(XML_PERFORMERS + '/' + XML_ROLES, false);
            for (int i = 0; nodes != null && i < nodes.length; i++) {
                performerStr = null;
                performerStr = nodes[i].getValue();
                if (performerStr != null) {
                    try {
                        // An exported basic or admin role carries a RoleType attribute; its text
                        // is then replaced by the current company's code plus "_basic" or
                        // "_admin".
                        String roleType = nodes[i].getValue("@" + XML_ROLE_TYPE,
                                false, true);
                        if (roleType != null) {
                            if (roleType.equals("basic")) {
                                performerStr = context.getSecurityContext().getEffCmpCode() +
                                        "_basic";
                            }
                            else if (roleType.equals("admin")) {
                                performerStr = context.getSecurityContext().getEffCmpCode() +
                                        "_admin";
                            }
                        }
                        // The name recorded on failure is the rewritten one, such as "B_basic",
                        // not the text in the file.
                        id = getRoleIdByName(context, performerStr);
                        performer = new WorkflowPerformer(context, id,
                        		WorkflowPerformerTypeEnum.ROLE_ENUM);
                        performers.add(performer);
                    }
                    catch (AustinException ex) {
                        ex.printStackTrace();
                        if (m_alErrRoles == null) {
                            m_alErrRoles = new ArrayList();
                        }
                        if (m_alErrRoles != null && !m_alErrRoles.contains(performerStr)) {
                            m_alErrRoles.add(performerStr);
                        }
                        throw new AustinException(ex);
                    }
                }
            }
            //read attribute collections from XML
            nodes = null;
            // Each AttributesCollections group is scanned for AttributeCollection paths that are
            // resolved to spec nodes.
            nodes = stepNode.getNodes(XML_ATTR_GROUPS, false);
            ArrayList othersCollectionsList = new ArrayList();
            AustinNode[] attrNodes = null;
            String schemaName = null;
            String attrGroupNamePath = null;
            ISpec schema = null;
            for (int i = 0; nodes != null && i < nodes.length; i++)  {
                //get attribute nodes
                attrNodes = null;
                attrNodes = nodes[i].getNodes(XML_ATTR, false);
                if(attrNodes == null)
                {
                    // A group with no AttributeCollection children ends the scan of all remaining
                    // groups.
                    break;
                }
                else
                {
                    for (int j = 0; j < attrNodes.length; j++) {
                        //collection node name
                        if(attrNodes[j].getValue() == null)
                        {
                            // The first empty path ends the scan of that group.
                            break;
                        }
                        else
                        {
                            attrGroupNamePath = null;
                            attrGroupNamePath = attrNodes[j].getValue();
                            schema = null;
                            schemaName = null;
                            // The spec is named by the root of the stored path, and the node is
                            // then found by the full path within that spec.
                            schemaName = StringUtils.getRootNameFromPath(attrGroupNamePath,"/");
                            schema = context.getCatalogMgr().getSpecByName(schemaName, context.getCompanyId());
                            // A spec that cannot be found leaves schema null, and this call then
                            // fails with a non-Austin exception that aborts the workflow import.
                            othersCollectionsList.add(schema.getINode(schema.getNodeIdFromPath(attrGroupNamePath)));
                            schema = null;
                            schemaName = attrGroupNamePath = null;
                        }
                    }
                }

            }
            //actual creation
            step =  saveWflStep(context, wfl, step, actionType, stepName, stepDesc,
                    wste, stepType, performers, deadline, othersCollectionsList,
                    StringUtils.checkString(stepNode.getValue(XML_SCRIPT_PATH, false), "") ,
                    entryNotif, timeoutNotif, bEntries, bCategor);
            // Exit values are collected after the step is saved, because saveWflStep may return a
            // different step instance.
            HashSet exitValues = new HashSet();

            nodes = null;
            // A set is used so repeated ExitValue elements collapse into one entry.
            nodes = stepNode.getNodes(XML_EXIT_VALUES + '/' + XML_EXIT_VALUE, false);
            for (int i = 0; nodes != null && i < nodes.length; i++) {
                String name = nodes[i].getValue();
                exitValues.add(name);
            }
            //make sure the default exit values are present
            String[] defaultExitValues = ((AbstractStep)step).getDefaultExitValues();
            // The step type's default exit values are merged in, so an export with no ExitValues
            // still yields a step with its defaults.
            for(int i = 0; i < defaultExitValues.length; i++)
            {
                if(!exitValues.contains(defaultExitValues[i]))
                {
                    exitValues.add(defaultExitValues[i]);
                }
            }
            // The returned step must be an AbstractStep for the default-exit-value cast above to
            // work.
            step.setExitValues(exitValues);
        }
        catch (AustinException e) {
            // Logs the failing step, then wraps and rethrows so buildWflFromXML rolls back the
            // whole workflow.
            e.printStackTrace();
            expimpLogger.logError(context,"building "+ XML_WORKFLOW +" STEP ["+stepName+']');
            logger.error("ERROR building "+ XML_WORKFLOW +" STEP ["+stepName+']',e);
            throw new AustinException(e);
        }
    }

    /**
     * Inserts or replaces a step in the workflow and returns the step instance the workflow now
     * holds under that name.
     */
    public IWorkflowStep saveWflStep(AustinContext context, IWorkflow wfl, IWorkflowStep step,
                        int actionType, String stepName, String stepDesc,
                        WorkflowStepTypeEnum wste, String stepType, ArrayList performers,
                        WorkflowDeadline deadline, ArrayList othersCollectionsList,
                        String scriptPath, String entryNotif, String timeoutNotif,
                                       boolean bAddEntries, boolean bReCategEntries)
    throws AustinException{
        GenWflWfdWorkflowDef nestedWfl = null;
        // actionType 0 comes from buildWflStepsFromXML when the workflow had no step of this name.
        if (actionType == 0) { // insert
            if(stepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db))
            {
                // A nested workflow step must name an existing workflow definition of the current
                // company.
                nestedWfl = GenWflWfdWorkflowDefTable.getByName(context, context.getCompanyId(), stepName); // nested wfl name is wfl.step_name
                // When no such definition exists, the step passed in is returned unchanged.
                if(nestedWfl != null)
                {
                    step = wfl.addNestedWorkflowStep(nestedWfl, stepName,
                                                                   stepDesc, performers, deadline,
                                                                   othersCollectionsList, scriptPath, entryNotif,
                                                                           timeoutNotif);
                }
            }
            else //all steps except Nested Workflow
            {
                step = wfl.addStep(stepName, stepDesc, wste,
                                            performers, deadline,
                                           othersCollectionsList,
                                           scriptPath, entryNotif, timeoutNotif,
                                           bAddEntries, bReCategEntries);
            }
        }
        else//update
        {
            // On update the existing step must be present, and for a nested type it must be a
            // NestedWorkflowStep, because of the cast below.
            step = wfl.getStep(stepName);
            if(stepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db))
            {
                // The nested workflow id is kept from the existing step; the file does not carry
                // it.
                NestedWorkflowStep nested = (NestedWorkflowStep)step;
               wfl.replaceStep(nested, wfl.createNestedWorkflowStep(nested.getNestedWorkflowId(), stepName,
              stepDesc, performers, deadline, othersCollectionsList, scriptPath,
                    entryNotif, timeoutNotif));
            }
            else
            {
                //update steps except Nested Workflow
                wfl.replaceStep(step, wfl.createStep(
                stepName, stepDesc, wste,
                performers, null,
                deadline, othersCollectionsList, scriptPath,
                entryNotif, timeoutNotif,
                bAddEntries, bReCategEntries, Checks.STEP_ID_DEFAULT_VALUE));
            }
            // Looked up again after the replacement so the caller receives the new instance rather
            // than the one that was replaced.
            step = wfl.getStep(stepName);
       }
    return step;
    }

    /**
     * Retries the workflows queued as pending after an earlier import, reading them again from
     * their file.
     */
    public void importPendingObjects(AustinContext context, EnvObjectContainer pendObj,
                                     ExportImportLogger pExpImpLogger)
    throws AustinException{
        expimpLogger = pExpImpLogger;
        Iterator objIterator = null;
        PendingImportObjInfo importObjectInfo = null;
        AustinReader xmlRead;
        String filePath = null;
        AustinNode austinNodeXML;
        try
        {
            // A null iterator means there is nothing pending for workflows, so nothing happens.
            objIterator = pendObj.getObjIterator(ExportTypeEnum.WORKFLOW_ENUM.db);
            //if null then no pending objects for this import type
            if(objIterator == null)
            {
                return;
            }
            // Setting this list switches _import into retry mode, and the list is not cleared
            // afterwards.
            m_alPendingObj = new ArrayList();
            int countObj = 0;
            while(objIterator.hasNext())
            {
                importObjectInfo = (PendingImportObjInfo)objIterator.next();
                m_alPendingObj.add(importObjectInfo.sObjName);
                // Only the first entry's path is kept, so every pending workflow is read from that
                // one file.
                if(countObj++ == 0)
                {
                    filePath = importObjectInfo.sFilePath;
                }
            }
            objIterator = null;
            importObjectInfo = null;
            xmlRead = new AustinReader(filePath);
            filePath = null;
            // The document element is wrapped the same way main does before a normal import.
            austinNodeXML = new AustinNode(XMLUtils.read(xmlRead, false).getDocumentElement());
            xmlRead = null;
            // In retry mode, workflows that succeed are removed from the pending container and
            // failures stay queued.
            _import(context, austinNodeXML, pExpImpLogger);
         }
         catch (IOException e3)
         {
             e3.printStackTrace();
             expimpLogger.logError(context,"importing Pending Workflows");
         }
    }



    //----MAIN METHOD FUNCTION ----MAIN---METHOD
    public static void main(String[] args) {
        AustinContext context = null;
        HashMap param_map = null;
        String company = null;
        String function = null;
        ArrayList groups = null;
        // Expects company_code and function among the command-line parameters; function is either
        // export or import.
        param_map = TestUtils.parseInputParameters(args);
        company = StringUtils.checkString((String)param_map.get("company_code"));
        function = StringUtils.checkString((String)param_map.get("function"));
        WorkflowsExporterImporter xmlView = new WorkflowsExporterImporter();

        try {
            // Builds a context for the given company with the "Admin" argument before either
            // operation runs.
            context = AustinContext.getInitializedContext(company, "Admin");
            if (function.equals("export")) {
                // Both modes use ./views.xml in the working directory, so an export followed by an
                // import round-trips that file.
                Writer xmlFile = new BufferedWriter(new FileWriter("./views.xml"));
                xmlFile.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                // The prolog and root element are written here because _export writes only the
                // workflow elements.
                xmlFile.write("<WORKFLOWS version=\"5.1.0.2\">\n");
                groups = new ArrayList();
                groups.add("*");
                System.out.println(" ...........Export Started");
                // A list holding only "*" exports every workflow of the company.
                xmlView._export(context, xmlFile, groups, new ExportImportLogger());
                xmlFile.write("</WORKFLOWS>");
                xmlFile.flush();
                xmlFile.close();
            }


            if (function.equals("import")) {

            	 // Reads the whole file and passes its root to _import, which looks for workflow
            	 // elements directly under it.
            	 AustinReader xmlRead = new AustinReader("./views.xml");
                 AustinNode austinNodeXML = new AustinNode(XMLUtils.read(xmlRead, false).getDocumentElement());
                System.out.println(" ...........Import Started");
                xmlView._import(context, austinNodeXML, new ExportImportLogger());

            }

        }
        catch (Exception x) {
            System.out.println("the error was generated and caught: " + x);
            x.printStackTrace();

        }
        // The process always exits with status 1, whether or not the operation succeeded.
        System.exit(1);
    }

    //-----------------------------------------------------------------
    static Class classForName(String className, boolean getReal) {
        // Returns the named class, or its component type when getReal is false.
        try {
            Class clazz = Class.forName(className);
            if (! getReal) {
                // For an array type this gives the element class; for a non-array class it gives
                // null.
                clazz = clazz.getComponentType();
            }
            return clazz;
        } catch (ClassNotFoundException ex) {
            String err = ex.getMessage();
            // A missing class becomes an Error, so it does not need to be declared by callers.
            throw new NoClassDefFoundError(err);
        }
    }
    //-----------------------------------------------------------------
    static
    {
        // The array descriptor's component type is this class, so the logger is named after
        // WorkflowsExporterImporter.
        if (classCache == null)
            classCache = classForName("[Lelderix.common.WorkflowsExporterImporter;",false);
        logger = Logger.getLogger(classCache.getName());
    }

    /**
     * Resets the error lists and pending list so a new instance starts with no recorded failures
     * and in normal import mode.
     */
    private final void initFields() {
        m_alErrAttrCols = null;
        m_alErrRoles = null;
        m_alErrUsers = null;
        m_alPendingObj = null;
    }

    /**
     * Calls the parent constructor before resetting the per-instance import state.
     */
    public WorkflowsExporterImporter() {
        super();
        initFields();
    }

}
