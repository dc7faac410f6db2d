/*
 * Keeps a workflow definition row together with a name-keyed map of its steps. Callers can add,
 * replace and remove steps while the next-step transitions between steps stay consistent, and
 * isValid checks that paths from the initial step reach a final step. A workflow is built either
 * new, with four default steps and an id from a sequence, or from a stored row whose steps are
 * then loaded. toDB validates, deletes and re-inserts the definition, steps and transitions in one
 * transaction, then rebuilds the step-path rows below every step that nests this workflow and
 * refreshes their text paths. Static helpers look up and delete workflows, and refuse deletion
 * while collaboration areas or nesting workflows depend on them.
 */
package calrenor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ExtraAttribsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.enum_.gen.WorkflowStepTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgFeeFeedTable;
import austin.gendb.GenWflCoaCollaborationArea;
import austin.gendb.GenWflCoaCollaborationAreaTable;
import austin.gendb.GenWflSptStepPath;
import austin.gendb.GenWflSptStepPathTable;
import austin.gendb.GenWflStdStepDef;
import austin.gendb.GenWflStdStepDefTable;
import austin.gendb.GenWflWfdWorkflowDef;
import austin.gendb.GenWflWfdWorkflowDefTable;
import austin.gendb.GenWflWfgWorkflowGraphTable;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.common.Attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import welvelix.common.Feed;

import selnovel.interfaces.IDoc;

import calrenor.common.steps.AbstractStep;
import calrenor.common.steps.FailureStep;
import calrenor.common.steps.FixitStep;
import calrenor.common.steps.InitialStep;
import calrenor.common.steps.NestedWorkflowStep;
import calrenor.common.steps.StepAtPath;
import calrenor.common.steps.SuccessStep;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowStep;

/*
 * ****************************************
 * Responsible for implementing the DB interface for class IWorkflow.
 *
 * ****************************************
 */
public class Workflow implements IWorkflow {

    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/Workflow.java#9 $";

    private static final String cvsTagName =
        "$Name:  $";

    // Reserved words for step paths
    //
    public static final String IN      = "IN";
    public static final String OUT     = "OUT";
    public static final String TIMEOUT = "TIMEOUT";

    /**
     * excluded chars for the workflow names, escaped for use in javascript
     * (the escaping of characters differs between javascript and Java).
     */
    public static final String EXCLUDE_CHARS_FOR_WORKFLOW_NAME_IN_JS
        = StringUtils.escapeForJS("[]{}:\\/\"'#@<>,*|.");

    /**
     * excluded chars for the workflow desc, escaped for use in javascript
     * (the escaping of characters differs between javascript and Java).
     */
    public static final String EXCLUDE_CHARS_FOR_WORKFLOW_DESC_IN_JS
        = StringUtils.escapeForJS("'\"<>/");

    /**
     * Template for an empty IN handler that names the five arguments the script receives; the OUT
     * and TIMEOUT templates below differ only in the function name, which matches the reserved
     * step-path words.
     */
    private static final String DEFAULT_IN =
        "function IN(entrySet, colArea, workflow, step, stepPath)\n" +
        "{\n" +
        "  // entrySet: entry set\n" +
        "  // colArea: collaboration area\n" +
        "  // workflow: workflow\n" +
        "  // step: step\n" +
        "  // stepPath: step path\n" +
        "}\n";

    private static final String DEFAULT_OUT =
        "function OUT(entrySet, colArea, workflow, step, stepPath)\n" +
        "{\n" +
        "  // entrySet: entry set\n" +
        "  // colArea: collaboration area\n" +
        "  // workflow: workflow\n" +
        "  // step: step\n" +
        "  // stepPath: step path\n" +
        "}\n";

    private static final String DEFAULT_TIMEOUT =
        "function TIMEOUT(entrySet, colArea, workflow, step, stepPath)\n" +
        "{\n" +
        "  // entrySet: entry set\n" +
        "  // colArea: collaboration area\n" +
        "  // workflow: workflow\n" +
        "  // step: step\n" +
        "  // stepPath: step path\n" +
        "}\n";

    /**
     * Names of the four steps that the new-workflow constructor creates and that getDefaultSteps
     * pairs with their type codes.
     */
    public static final String DEFAULT_INITIAL_STEP_NAME = "Initial";

    public static final String DEFAULT_SUCCESS_STEP_NAME = "Success";

    public static final String DEFAULT_FAILURE_STEP_NAME = "Failure";

    public static final String DEFAULT_FIXIT_STEP_NAME = "Fixit";

    public static final String WARNING_UNSAVED_WFL_MSG = "\n" +
        "Warning: The workflow has unsaved changes. Please save " +
        "the workflow, if you would like to save the changes to the database.\n";

    /**
     * Built once as "/" followed by the GUI directory value; getGUIDocStorePath appends the
     * workflow name directly to it, with no separator added.
     */
    private static final String GUI_PATH =
        new StringBuffer().append("/").append(DirectoriesEnum.WORKFLOW_GUI_DIR_ENUM.str).toString();

    /**
     * Save-needed flag: it starts false in initFields and changes only through
     * setWorkflowNeedToBeSaved.
     */
    protected boolean m_bTobeSaved;
    /**
     * Context used for every DB, document store, security and message call made by this object.
     */
    protected AustinContext m_ctx;
    /**
     * The definition row; name, id, description, container type, company, GUI flag and object
     * group are read and written directly on it, and toDB inserts it as is.
     */
    private GenWflWfdWorkflowDef m_wflDb;
    /**
     * References to the special steps; addStep updates them whenever a step of the matching class
     * is registered.
     */
    private InitialStep m_initialStep;
    private SuccessStep m_successStep;
    private FailureStep m_failureStep;
    private FixitStep m_fixitStep;
    /**
     * Steps keyed by name, including the four special steps; replaceStep, removeStep and the
     * transition-rewriting helpers rely on each key equalling its step's getName().
     */
    private Map m_hmSteps;

    /**
     * Cached GUI HTML; null means either that no GUI exists or that it has not been loaded yet.
     */
    String m_sHTML;

    /**
     * True when a GUI document is expected; it can be true while m_sHTML is still null, which is
     * what triggers lazy loading in getGUIString.
     */
    private boolean m_bHasGUIString;

    /**
     * Decides what toDB does first: true means check that the name is free and insert, false means
     * delete the stored workflow by id and insert it again.
     */
    private boolean m_bNewWfl;

    /**
     * Looks up the definition row in the context's company; both a missing row and an
     * AustinException during the lookup produce null, so callers cannot tell them apart.
     */
    public static IWorkflow getByName (AustinContext ctx, String name) {
        Workflow workflow = null;
        try {
            GenWflWfdWorkflowDef workflowDb =
                GenWflWfdWorkflowDefTable.getByName(ctx, ctx.getCompanyId(), name);
            workflow = (workflowDb == null ? null : new Workflow(ctx, workflowDb));
        } catch (AustinException e) { }
        return workflow;
    }

    /**
     * Same as getByName but by numeric id; errors are swallowed and yield null.
     */
    public static IWorkflow getById (AustinContext ctx, int id) {
        Workflow workflow = null;
        try {
            GenWflWfdWorkflowDef workflowDb =
                GenWflWfdWorkflowDefTable.getById(ctx, ctx.getCompanyId(), id);
            workflow = (workflowDb == null ? null : new Workflow(ctx, workflowDb));
        } catch (AustinException e) { }
        return workflow;
    }

    /**
     *
     * @return m_bTobeSaved
     */
    public boolean doesWorkflowNeedToBeSaved() {
        return m_bTobeSaved;
    }

    public void setWorkflowNeedToBeSaved(boolean bTobeSaved) {
        m_bTobeSaved = bTobeSaved;
    }


    /**
     * Builds the starter script for a new step: the IN, OUT and TIMEOUT templates in that order,
     * each separated from the next by one extra newline.
     */
    public String getDefaultScriptForStep() {
        return
            DEFAULT_IN +
            "\n" +
            DEFAULT_OUT +
            "\n" +
            DEFAULT_TIMEOUT;
    }

    public InitialStep getInitialStep () {
        return m_initialStep;
    }

    public SuccessStep getSuccessStep () {
        return m_successStep;
    }

    public FailureStep getFailureStep () {
        return m_failureStep;
    }

    public FixitStep getFixitStep () {
        return m_fixitStep;
    }

    /**
     * Looks only in this workflow's own map by exact name, so steps inside nested workflows are
     * not found; an unknown name gives null.
     */
    public IWorkflowStep getStep (String name) {
        IWorkflowStep step =
            (IWorkflowStep) m_hmSteps.get(name);
        return step;
    }

    /**
     * Resolves the name within the context's company and deletes through delById without force; an
     * unknown name does nothing.
     */
    public static void delByName(AustinContext ctx, String name)
        throws AustinException {

        GenWflWfdWorkflowDef workflowDef =
            GenWflWfdWorkflowDefTable.getByName(ctx, ctx.getCompanyId(), name);
        if (workflowDef != null)
            delById(ctx, workflowDef.getId());
    }
    public static void delById(AustinContext ctx, int wflId)
        throws AustinException {

        delById(ctx, wflId, false);
    }
    //@param force:  if true, allow deletion while the workflow's collaboration areas hold no entries
    public static void delById(AustinContext ctx,
        int wflId,
        boolean force)
        throws AustinException {

        // Without force, any collaboration area on this workflow blocks deletion; with force, only
        // areas that hold at least one non-empty entry block it.
        if(workflowHasCollaborationAreas(ctx,wflId))
        {
            if(! force)
                throw new
                AustinException("Cannot delete workflow="+
                    wflId+ " because it used by one or more Collaboration Areas");
            else if (workflowHasCollaborationAreaEntries(ctx, wflId)) {
                throw new
                AustinException("Cannot delete workflow="+
                    wflId+ " because it used by one or more Collaboration Areas, one or more of which currently contains at least one Entry");
            }
        }

        // Step-path rows whose leaf is this workflow show every place it appears, as a root or
        // nested inside others; the loop runs only when there is more than one such row.
        GenWflSptStepPath[] pathsDb =
            GenWflSptStepPathTable.getByLeafWflId(ctx, ctx.getCompanyId(), wflId);
        if (pathsDb != null && pathsDb.length > 1) {
            for (int i = 0; i < pathsDb.length; i++)
            {
                int rootWflId = pathsDb[i].getRootWflId();

                // With force, nesting is tolerated, but each workflow at the root of such a path
                // is still checked, and one whose collaboration areas hold entries blocks the
                // deletion.
                if(force)
                {
                    if( workflowHasCollaborationAreas(ctx,rootWflId) && workflowHasCollaborationAreaEntries(ctx, rootWflId)) {
                        throw new AustinException("Cannot delete workflow="+
                            wflId+ " because workflow="+rootWflId+
                            " containing it  is used by one or more Collaboration Areas, one or more of which currently contains at least one Entry");
                    }
                }

                else if (rootWflId != wflId) {
                    // Without force, any row rooted at another workflow blocks deletion; the
                    // message counts every row but one as a nesting workflow, so three rows read
                    // "nested within 2 other workflows".
                    throw new AustinException("Cannot delete workflow="+
                        wflId+ " because it is nested within "+(pathsDb.length-1)+
                        " other workflows");
                }
            }
        }

        // Dependent rows are removed before the definition row: each step through
        // AbstractStep.delById, then graph rows, then step-path rows rooted here, and the
        // definition row last.
        GenWflStdStepDef[] stepsDb =
            GenWflStdStepDefTable.getByWflId(ctx, ctx.getCompanyId(), wflId);
        if (stepsDb != null && stepsDb.length > 0) {
            for (int i = 0; i < stepsDb.length; i++)
                AbstractStep.delById(ctx, wflId, stepsDb[i].getId());
        }
        GenWflWfgWorkflowGraphTable.delByWflId(ctx, wflId, ctx.getCompanyId());
        GenWflSptStepPathTable.delByRootWflId(ctx, ctx.getCompanyId(), wflId);
        GenWflWfdWorkflowDefTable.delById(ctx, ctx.getCompanyId(), wflId);
    }


    /**
     * Each pair holds a default step name and the DB code of its step type, in the same order in
     * which the constructor creates the four steps.
     */
    public static String[][] getDefaultSteps() {

        return new String[][] {
            {DEFAULT_INITIAL_STEP_NAME, WorkflowStepTypeEnum.INITIAL_ENUM.db},
            {DEFAULT_SUCCESS_STEP_NAME, WorkflowStepTypeEnum.SUCCESS_ENUM.db},
            {DEFAULT_FAILURE_STEP_NAME, WorkflowStepTypeEnum.FAILURE_ENUM.db},
            {DEFAULT_FIXIT_STEP_NAME, WorkflowStepTypeEnum.FIXIT_ENUM.db}
        };
    }

    /**
     * Always returns null.
     */
    public String getType() {
        return null;
    }


    public String getName() {
        return m_wflDb.getName();
    }

    public int getId() {
        return m_wflDb.getId();
    }

    public ScriptContextEnum getScriptContextType() {
        return ScriptContextEnum.CURRENT_WORKFLOW_ENUM;
    }


    /**
     * A null argument clears the has-GUI flag as well as the text, so a later toDB stores 'F' for
     * GUI availability and writes no document.
     */
    public void setGUIString (String sHTML) {
        m_sHTML = sHTML;
        boolean bGUIString = false;
        if (m_sHTML != null)
            bGUIString = true;
        setHasGUIString(bGUIString);
    }

    /**
     * Loads lazily: the store is read only when the flag says a GUI exists and nothing is cached.
     * If nothing is found, getGUIFromDb passes null to setGUIString, which also clears the flag,
     * so later calls return null without reading the store again.
     */
    public String getGUIString() {
        if (hasGUIString() && m_sHTML == null)
            getGUIFromDb();
        return m_sHTML;
    }

    /**
     * Joins GUI_PATH, the current name and ".html"; because the name is part of the path, renaming
     * the workflow changes where the document is read and written.
     */
    public String getGUIDocStorePath() {
        return new StringBuffer().append(GUI_PATH).append(getName()).append(".html").toString();
    }

    public boolean hasGUIString() {
        return m_bHasGUIString;
    }
    
    private final void setHasGUIString (boolean b) {
        
        m_bHasGUIString = b;
    }

    /**
     * Sets the workflow name. Throws an AustinException if another
     * workflow already has the name or the name contains invalid characters.
     */
    public void setName(String name) throws AustinException {
        // The uniqueness check is scoped to this workflow's company and ignores a row with this
        // workflow's own id, so setting the current name again succeeds.
        GenWflWfdWorkflowDef workflowDef =
            GenWflWfdWorkflowDefTable.getByName(m_ctx, getCompanyId(), name);
        if ((workflowDef != null) && (workflowDef.getId() != getId()))
                throw new AustinException("Workflow with the name:["+name+"] already exists");

        // The excluded characters are the same set that EXCLUDE_CHARS_FOR_WORKFLOW_NAME_IN_JS
        // holds in escaped form; the name reaches the row only after both checks pass.
        if (!StringUtils.checkValidChars(name, "[]{}:\\/\"'#@<>,*|."))
            throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME,
                new String[]{"workflow", "[]{}:\\/\"'#@<>,*|."}));

        m_wflDb.setName(name);
    }

    public void setId(int id) {
        m_wflDb.setId(id);
    }

    /**
     * A null description is stored as an empty string.
     */
    public void setDesc(String desc) throws AustinException {
        if (desc == null)
            desc = "";
        m_wflDb.setDesc(desc);
    }

    public String getDesc() {
        return m_wflDb.getDesc();
    }

    public void setContainerType(ContainerTypeEnum containerType) {
        m_wflDb.setContainerType(containerType.db);
    }

    public String getContainerType() {
        return m_wflDb.getContainerType();
    }

    public int getCompanyId() {
        return m_wflDb.getCmpId();
    }
    public void setCompanyId(int iCmpId) {
        m_wflDb.setCmpId(iCmpId);
    }
    
    /**
     * Set the Map of all the "non-nested" workflow steps
     * @param hmSteps
     */
    public void setSteps(Map hmSteps) {
        
        // A null map is replaced by an empty one, so lookups and loops over the steps do not meet
        // a null map.
        m_hmSteps = (hmSteps != null ? hmSteps : new HashMap());
    }
    
    public Map getSteps() {
        
        return m_hmSteps;
    }

    /**
     * @return true while the workflow has not yet been saved to the DB
     */
    public boolean isNewWfl() {
        return m_bNewWfl;
    }

    /**
     * Creates a step bound to this workflow without registering it; addStep puts it into the map.
     */
    public IWorkflowStep createStep(WorkflowStepTypeEnum stepType,
        String stepName) throws AustinException {

        return AbstractStep.createStep(m_ctx, stepType, this, stepName);
    }


    /**
     * Creates the step with an explicit id and then fills its base data through setBase; like the
     * short form, it does not register the step.
     */
    public IWorkflowStep createStep(String stepName, String description,
        WorkflowStepTypeEnum stepType, ArrayList exitValues,
        java.util.Set deadlines, WorkflowDeadline finalDeadline,
        ArrayList feedNames, String stepActionScripts,
        String inScriptForStep, String outScriptForStep,
        boolean addFeeds,
        boolean createTextFeed, int stepId)
        throws AustinException {

        IWorkflowStep step =
            AbstractStep.createStep(m_ctx, stepType, this, stepName, stepId);
        step.setBase(m_ctx, this, stepName, description,
            exitValues, deadlines, finalDeadline,
            feedNames, stepActionScripts,
            inScriptForStep, outScriptForStep,
            addFeeds, createTextFeed);
        return step;
    }


    public NestedWorkflowStep createNestedWorkflowStep(
        int nestedWfl, String stepName, String description,
        ArrayList exitValues, WorkflowDeadline finalDeadline,
        ArrayList feedNames, String stepActionScripts,
        String inScriptForStep, String outScriptForStep) throws AustinException {

        // Rejects nesting a workflow inside itself by comparing the requested id with this
        // workflow's id.
        if (getId() == nestedWfl)
            throw new AustinException(
                "Illegal attempt to nest workflow with "+
                "id="+getId()+" inside itself");

        NestedWorkflowStep step = (NestedWorkflowStep)
            AbstractStep.createStep(m_ctx,
                WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM,
                this, stepName);
        step.setNestedWorkflow(nestedWfl);
        // A nested step gets no deadline set, only the final deadline, and neither adds feeds nor
        // creates a text feed.
        step.setBase(m_ctx, this, stepName, description, exitValues,
            null, finalDeadline, feedNames, stepActionScripts,
            inScriptForStep, outScriptForStep,
            false, false);
        return step;
    }


    /**
     * Registers a step under its name. The step must already point at this workflow and its name
     * must be unused, or an AustinException is thrown before anything changes. A step of one of
     * the four special classes also becomes this workflow's Initial, Success, Failure or Fixit
     * reference, replacing any earlier step of that class.
     */
    protected IWorkflowStep addStep(IWorkflowStep step)
        throws AustinException {

        if (step.getWorkflow() != this)
            throw new AustinException(
                "addStep workflow integrity failure, step="+
                step.getName()+", step workflow="+
                step.getWorkflow().getName()+ ", this workflow="+
                getName());
        if (getStep(step.getName()) != null)
            throw new AustinException(
                "Step with name="+step.getName()+
                " already exists");

        if (step instanceof InitialStep)
            m_initialStep = (InitialStep) step;
        if (step instanceof SuccessStep)
            m_successStep = (SuccessStep) step;
        if (step instanceof FailureStep)
            m_failureStep = (FailureStep) step;
        if (step instanceof FixitStep)
            m_fixitStep = (FixitStep) step;

        m_hmSteps.put(step.getName(), step);
        return step;
    }

    /**
     * Creates the step by type and name, then registers it through addStep.
     */
    public IWorkflowStep addStep(WorkflowStepTypeEnum stepType,
        String stepName) throws AustinException {

        return addStep(createStep(stepType, stepName));
    }

    public IWorkflowStep addStep(String stepName,
        String description, WorkflowStepTypeEnum stepType,
        ArrayList exitValues, Set deadlines,
        WorkflowDeadline finalDeadline, ArrayList feedNames,
        String stepActionScripts, ArrayList inScriptForStep,
        ArrayList outScriptForStep, boolean addFeeds,
        boolean createTextFeed) throws AustinException {

        // Turns the two lists of script entries into ";"-delimited strings through StringUtils and
        // delegates to the String overload.
        return
        addStep(stepName, description, stepType,
            exitValues, deadlines,
            finalDeadline, feedNames,
            stepActionScripts, StringUtils.getDelimiterSeperatedEntryIds(inScriptForStep, ";"),
            StringUtils.getDelimiterSeperatedEntryIds(outScriptForStep, ";"),
            addFeeds, createTextFeed);
    }

    public IWorkflowStep addStep(String stepName,
        String description, WorkflowStepTypeEnum stepType,
        ArrayList exitValues, Set deadlines,
        WorkflowDeadline finalDeadline, ArrayList feedNames,
        String stepActionScripts, String inScriptForStep,
        String outScriptForStep,
        boolean addFeeds, boolean createTextFeed) throws AustinException {

        // Passes Checks.STEP_ID_DEFAULT_VALUE as the step id rather than a known id.
        return addStep(createStep(stepName, description, stepType,
            exitValues, deadlines,
            finalDeadline, feedNames,
            stepActionScripts,
            inScriptForStep, outScriptForStep,
            addFeeds, createTextFeed, Checks.STEP_ID_DEFAULT_VALUE));
    }

    public IWorkflowStep addStep(String stepName, String description,
        WorkflowStepTypeEnum stepType, ArrayList exitValues,
        WorkflowDeadline finalDeadline, ArrayList feedNames,
        String stepActionScripts, String inScriptForStep,
        String outScriptForStep,
        boolean addFeeds, boolean createTextFeed) throws AustinException {

        // Same as the overload with deadlines, passing null for them.
        return addStep(stepName, description, stepType,
            exitValues, null, finalDeadline, feedNames, stepActionScripts,
            inScriptForStep, outScriptForStep,
            addFeeds, createTextFeed);
    }

    public NestedWorkflowStep addNestedWorkflowStep(GenWflWfdWorkflowDef wflDb,
        String stepName, String description, ArrayList exitValues,
        WorkflowDeadline finalDeadline, ArrayList feedNames,
        String stepActionScripts, String inScriptForStep,
        String outScriptForStep) throws AustinException {

        return addNestedWorkflowStep(wflDb.getId(), stepName,
            description, exitValues, finalDeadline, feedNames,
            stepActionScripts, inScriptForStep, outScriptForStep);
    }

    public NestedWorkflowStep addNestedWorkflowStep(
        int nestedWfl, String stepName, String description,
        ArrayList exitValues, WorkflowDeadline finalDeadline,
        ArrayList feedNames, String stepActionScripts,
        String inScriptForStep, String outScriptForStep) throws AustinException {

        // Creating and registering are separate, so the self-nesting check runs before the map
        // changes.
        return (NestedWorkflowStep)
            addStep(createNestedWorkflowStep(nestedWfl, stepName, description,
                exitValues, finalDeadline,
                feedNames, stepActionScripts, inScriptForStep,
                outScriptForStep));
    }


    /**
     * Swaps a step in place while keeping its DB id and its incoming and outgoing transitions. It
     * returns the result of isValid for the whole workflow, so null means valid and text lists
     * errors; an invalid workflow does not make this method throw.
     */
    public String replaceStep(IWorkflowStep oldStep, IWorkflowStep newStep)
        throws AustinException {

        //basic class validation
        if ((oldStep instanceof InitialStep && !(newStep instanceof InitialStep)) ||
            (oldStep instanceof SuccessStep && !(newStep instanceof SuccessStep)) ||
            (oldStep instanceof FailureStep && !(newStep instanceof FailureStep)) ||
            (oldStep instanceof FixitStep && !(newStep instanceof FixitStep)) ||
            (!(oldStep instanceof InitialStep) && newStep instanceof InitialStep) ||
            (!(oldStep instanceof SuccessStep) && newStep instanceof SuccessStep) ||
            (!(oldStep instanceof FailureStep) && newStep instanceof FailureStep) ||
            (!(oldStep instanceof FixitStep) && newStep instanceof FixitStep))
            throw new AustinException(
                "Workflow.replaceStep, illegal attempt to replace step="+
                oldStep.getName()+" of class="+oldStep.getClass().getName()+" with step="+
                newStep.getName()+" of class="+newStep.getClass().getName());

        // Past the class check, both steps belong to the same special class or neither is special;
        // a Fixit step can only be swapped for another Fixit step, and an ordinary step never for
        // an Initial one.
        int oldStepId = oldStep.getId();
        String newStepName = newStep.getName();
        String oldStepName = oldStep.getName();

        // The replacement must pass its own validation before the map is touched, so a failure
        // here leaves the workflow unchanged.
        String stepValidationInfo = newStep.isValid();
        if (stepValidationInfo != null)
            throw new AustinException(
                "replaceStep, replacement step="+newStepName+
                " fails (step) validation");

        //replace old step with the new one
        m_hmSteps.remove(oldStepName);

        // The old entry was removed first so that addStep's duplicate-name check accepts a
        // replacement with the same name; the new step also takes the old step's id. If addStep
        // fails, for example because the new name belongs to another step, the catch puts the old
        // step back and rethrows.
        try {
            ((AbstractStep)newStep).trustedSetId(oldStepId);
            addStep(newStep);

            //if name changes, need to update oldStepName entries in all nextSteps
            if (!newStepName.equals(oldStepName)) {
                // With a new name, the old step's transitions are merged into the new step and
                // every step's references are rewritten; after renaming Review to Check, a step
                // whose APPROVE set was {Review} holds {Check}.
                mergeNextSteps(newStep, oldStepName,
                    (HashMap)oldStep.getNextSteps());
                renameDestinationNextStepInAllSteps(oldStepName, newStepName);
            } else
                mergeNextSteps(newStep, oldStepName,
                    (HashMap)oldStep.getNextSteps());
            return isValid();
        }catch (AustinException e) {
            addStep(oldStep);
            throw e;
        }
    }

    /**
     * Drops the step from the map, strips its name from every remaining step's next-step sets so
     * no transition points at it, then deletes feeds tied to it.
     */
    public void removeStep(String stepName) throws AustinException {
        System.out.println("removing step = " + stepName);

        IWorkflowStep step = (IWorkflowStep) m_hmSteps.get(stepName);
        if (step == null)
            throw new AustinException(
                "No step with name="+stepName+" found in workflow");
        m_hmSteps.remove(stepName);
        removeNextStepFromAllSteps(stepName);

        deleteDependentObjectsForStep(step);

    }
    /**
     * Queries feeds through a LIKE pattern on the step-path attribute key, reads each feed's
     * stored step path, and deletes the feed only when the step at that path has the removed
     * step's id. Any exception is printed and swallowed, so removeStep completes even if the feed
     * cleanup fails.
     */
    private final void deleteDependentObjectsForStep(IWorkflowStep step) {

        try {
            //construct the wildcarded string to use to identify feeds listing a step path
            String stepWildcarded = new StringBuffer().
            append("%").
            append(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db).
            append('%').
            toString();

            // finds feeds related to the step, and delete them
            String[][] queryRows =
                QueryExec.getWflRelatedFeeds(m_ctx, m_ctx.getCompanyId(), stepWildcarded);

            if (queryRows != null && queryRows.length > 0) {
                for (int i = 0; i < queryRows.length; i++) {
                    Object spt = null;

                    // A non-numeric feed id becomes -1 through checkInt.
                    int iFeedId = StringUtils.checkInt(queryRows[i][0], -1);
                    String path = (Attributes.unflatten(GenCtgFeeFeedTable.getById(m_ctx, iFeedId).getExtraAttribs())).getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);
                    path = StringUtils.checkString(path, null);
                    StepAtPath stepAtPath = new StepAtPath(m_ctx, path);
                    IWorkflowStep s = stepAtPath.getStep();
                    // Feeds are matched by step id, not by name.
                    if (step.getId() == s.getId())
                        Feed.deleteById(m_ctx, iFeedId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the name from the set of every exit value of every step; each set is cast to
     * HashSet, so steps must keep their next steps in HashSets.
     */
    private final void removeNextStepFromAllSteps (String s) {

        Collection collSteps = getSteps().values();
        for (Iterator it = collSteps.iterator(); it.hasNext(); ) {
            IWorkflowStep step = (IWorkflowStep) it.next();
            Map hmNextSteps = step.getNextSteps();
            Set setExitValues = hmNextSteps.keySet();
            for (Iterator it2 = setExitValues.iterator(); it2.hasNext(); ) {
                String exitValue = (String) it2.next();
                HashSet setNextSteps =
                    (HashSet) hmNextSteps.get(exitValue);
                setNextSteps.remove(s);
            }
        }
    }

    /**
     * Rewrites a renamed destination: the new name is added only where the old name was removed,
     * so sets that never held it stay as they were.
     */
    private final void renameDestinationNextStepInAllSteps(
        String oldStepName, String newStepName) {

        Collection collSteps = getSteps().values();
        Iterator it = collSteps.iterator();
        IWorkflowStep step;

        while (it.hasNext()) {
            step = (IWorkflowStep) it.next();
            Map hmNextSteps = step.getNextSteps();

            Set setExitValues = hmNextSteps.keySet();
            Iterator it2 = setExitValues.iterator();

            while (it2.hasNext()) {
                String exitValue = (String) it2.next();
                HashSet setNextSteps =
                    (HashSet) hmNextSteps.get(exitValue);
                if (setNextSteps.remove(oldStepName))
                    setNextSteps.add(newStepName);
            }
        }
    }

    /**
     * Copies the old step's transitions onto the replacement, one exit value at a time, and drops
     * exit values the replacement does not declare. A self-transition to the old name is rewritten
     * in the old step's set before that set is added to the new step's. Example: old
     * {APPROVE:{Review,Publish}, REJECT:{Fixit}}, new exit values {APPROVE}, name Check: the new
     * APPROVE set gains {Check,Publish} and REJECT is dropped.
     */
    private final void mergeNextSteps(
        IWorkflowStep newStep, String oldStepName,
        HashMap oldNextSteps) {

        String newStepName = newStep.getName(); //may or may not be the same as oldStepName
        Set newExitValues = newStep.getExitValues();

        Set oldExitValues = oldNextSteps.keySet();
        Iterator i = oldExitValues.iterator();
        while (i.hasNext()) {
            String oldExitValue = (String) i.next();
            //ensure that this old exit value exists in replacement step: if it doesn't, we don't preserve this transition
            if (newExitValues.contains(oldExitValue)) {
                HashSet oldSteps = (HashSet) oldNextSteps.get(oldExitValue);
                //if steps point to old step name, must be updated with the new name
                if (oldSteps.remove(oldStepName))
                    oldSteps.add(newStepName);
                ((HashSet) newStep.getNextStepsForExitValue(oldExitValue)).addAll(oldSteps);
            }
        }
    }

    /**
     * Gathers every problem into one numbered message and returns null only when no check failed.
     * It checks that all paths from the Initial step reach a final step, runs each step's own
     * isValid, and repeats the path check from every step whose add-entries flag is set. Error
     * numbers run across all checks, as in "ERROR 1)" then "ERROR 2)".
     */
    public String isValid() {
        //make sure path(s) out of Initial step reach final step(s)

        IWorkflowStep initialStep = getInitialStep();
        String errorMessageHeader = "";
        String errorMessage = "";
        String successMessage = "";

        int errorCount = 0;
        int passCount = 0 ;

        // Each reachability check starts from a fresh visited set, so one walk never influences
        // another.
        if (!allPathsReachFinalStep(initialStep, new HashSet())) {
            errorCount++ ;
            errorMessage = errorMessage + "ERROR " +
                errorCount +
                ") There are path(s) out of Initial step that do not reach a final step.\n";
        } else {
            passCount++ ;
            successMessage = successMessage + "PASSED " +
                passCount +
                ") all path(s) out of Initial step reach a final step.\n";
        }

        //make sure path(s) out of all steps which allow adding
        //entries reach final step(s)

        Map hmSteps = getSteps();
        // Iterating a copy of the names decouples the loop from the map; the order follows the
        // HashMap and is not fixed.
        ArrayList vecStepNames = new ArrayList(hmSteps.keySet());
        Iterator it = vecStepNames.iterator();
        while (it.hasNext()) {
            // step validations
            String stepName = (String) it.next();
            IWorkflowStep step = (IWorkflowStep) hmSteps.get(stepName);

            String stepValidationInfo = step.isValid();
            if (stepValidationInfo != null) {
                errorCount++ ;

                errorMessage = errorMessage + "ERROR " + errorCount +
                    ")" + step.getName() + " failed validation, messages are:\n" +
                    stepValidationInfo;
            } else {
                passCount++ ;

                successMessage = successMessage + "PASSED " +
                    passCount +
                    ")" +
                    step.getName()  + " passes validation.\n";
            }

            if (step.getAddEntriesFlag())
                if (!allPathsReachFinalStep(step, new HashSet())) {
                    errorCount++ ;
                    errorMessage = errorMessage + "ERROR " +
                        errorCount +
                        ") There are path(s) out of step " +
                        step.getName() +
                        "  (a step that allows Entries to be added), that do not reach a final step.\n" ;
                } else {
                    passCount++ ;
                    successMessage = successMessage + "PASSED " +
                        passCount +
                        ") All path(s) out of " +
                        step.getName() +
                        ' ' +
                        step.getId() +
                        " (a step that allows Entries to be added), reach a final step.\n";
                }
        }

        // errorMessageHeader is empty, so the result is either the concatenated error lines or
        // null.
        if (errorCount == 0) {
            errorMessage = null;
        } else
            errorMessage = errorMessageHeader + errorMessage;

        return errorMessage;
    }

    //precondition of this function: step has at least one of its valid exit transitions set
    private final boolean allPathsReachFinalStep(IWorkflowStep step, Set visitedStepNames) {

        // Depth-first walk that is true when every transition leaving the step leads, through
        // steps not yet visited, to a Success, Failure or Fixit step. The visited set is shared
        // across the walk, and a step reached again is skipped, which also ends the recursion on
        // loops. It is false as soon as a step has no exit values, a transition names a step
        // missing from this map, or an exit value other than TIMEOUT has no next step.
        visitedStepNames.add(step.getName());

        //basis: if step is success/failure/fixit
        if (step instanceof SuccessStep || step instanceof FailureStep ||
            step instanceof FixitStep) return true;

        //recursion: all paths out of step must reach a final step; return false on an exit transition to a non-existent step
        Map nextSteps = step.getNextSteps();
        Collection exitValues = nextSteps.keySet();
        if (exitValues == null || exitValues.size() <= 0)
            //a step without exit values is not valid
            return false;

        Collection nextStepNames;
        IWorkflowStep nextStep;
        Iterator i = exitValues.iterator();
        while (i.hasNext()) {
            String exitValue = (String) i.next();
            nextStepNames = (HashSet) nextSteps.get(exitValue);
            if (nextStepNames.size() > 0) {
                Iterator i2 = nextStepNames.iterator();
                while (i2.hasNext()) {
                    String nextStepName = (String) i2.next();
                    nextStep = getStep(nextStepName);
                    if (nextStep == null) return false;

                    if (visitedStepNames.contains(nextStep.getName())) continue;

                    if (!allPathsReachFinalStep(nextStep, visitedStepNames))
                    {
                        return false;
                    }
                }
            } else {
                /*return false if step has no nextstep for the exit value,
                 *unless exit value is timeout
                 */
                if (!exitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
                    return false;
            }
        }
        return true;
    }

    /**
     * Delegates to the static check with this workflow's id.
     */
    public boolean hasCollaborationAreas()
        throws AustinException {

        return workflowHasCollaborationAreas(m_ctx, getId());
    }


    /**
     * True when at least one collaboration area row references the workflow, whether or not it
     * holds entries.
     */
    private static final boolean workflowHasCollaborationAreas(AustinContext ctx, int workflowId)
        throws AustinException
    {
        GenWflCoaCollaborationArea[] colAreasDb =
            GenWflCoaCollaborationAreaTable.getByWflId(ctx, workflowId);
        return (colAreasDb != null && colAreasDb.length > 0 ? true : false);
    }


    public boolean hasCollaborationAreaEntries()
        throws AustinException {

        /*here we check the root nodes of the workflow paths to
         *see if any of those workflows have buckets with non-empty entries
         *(this includes the workflow itself as well as any workflows it may
         *nest in)
         */
        GenWflSptStepPath[] pathsDb =
            GenWflSptStepPathTable.getByLeafWflId(m_ctx, m_ctx.getCompanyId(), getId());
        // The HashSet removes duplicate roots, so each root workflow is queried once even when
        // several paths share it, and roots of -1 are skipped.
        HashSet candidateWorkflowIds = new HashSet(pathsDb.length);
        for (int i = 0; i < pathsDb.length; i++) {
            int rootWflId = pathsDb[i].getRootWflId();
            if (rootWflId == -1)
                continue;
            candidateWorkflowIds.add(new Integer(rootWflId));
        }
        boolean hasUsedCollaborationAreas = false;
        for (Iterator it = candidateWorkflowIds.iterator(); it.hasNext(); )
            if (workflowHasCollaborationAreaEntries(m_ctx, ((Integer) it.next()).intValue()))
                hasUsedCollaborationAreas = true;
        return hasUsedCollaborationAreas;
    }


    /*
     *If any of the WFL's collaboration areas have at least one non-empty entry in one
     *or more of their buckets, returns true; otherwise, returns false
     */
    private static final boolean workflowHasCollaborationAreaEntries(AustinContext ctx,
        int workflowId)
        throws AustinException {

        GenWflCoaCollaborationArea[] colAreasDb =
            GenWflCoaCollaborationAreaTable.getByWflId(ctx, workflowId);
        boolean hasUsedCollaborationAreas = false;
        if (colAreasDb != null && colAreasDb.length > 0)
        for (int j = 0; j < colAreasDb.length; j++) {
            int colAreaId = colAreasDb[j].getId();
            // Stops at the first collaboration area whose count of non-empty entries in its steps
            // is above zero.
            if (QueryExec.getColAreaNonEmptyEntriesCountInSteps(ctx, ctx.getCompanyId(), colAreaId) > 0) {
                hasUsedCollaborationAreas = true;
                break;
            }
        }
        return hasUsedCollaborationAreas;
    }

    /**
     * Get a Set of those step paths ending in nested steps
     * (where stepPathOfNester is returned rather than stepPath)
     * @return
     * @throws AustinException
     */
    public Set getNestingPoints() throws AustinException {

        // The returned set is empty when no path rows end in this workflow.
        Set returnSet = new HashSet();
        int rootWflId = getId();
        GenWflSptStepPath[] pathsDb =
            GenWflSptStepPathTable.getByLeafWflId
            (m_ctx, m_ctx.getCompanyId(), rootWflId);
        if (pathsDb == null || pathsDb.length <= 0)
            return returnSet;
        // A leaf path of depth two or more means this workflow sits under a nesting step of
        // another workflow, and the parent path, that of the nesting step, is collected; depth-one
        // paths are ignored.
        for (int i = 0; i < pathsDb.length; i++) {
            String rawStepPath = pathsDb[i].getLeafStepPath();
            int pathDepth = StepAtPath.pathDepth(rawStepPath);
            if (pathDepth >= 2) {
                String stepPathOfNester =
                    StepAtPath.getParentPath(rawStepPath);
                returnSet.add(stepPathOfNester);
            }
        }
        return returnSet;
    }

    /**
     * Adds Text Paths for all SPT's whose root is this workflow, as well as
     * for the SPT's extended and nested at the input paths (Set of String's).
     * @param stepPaths
     */
    public void addTextPaths(Set stepPaths) throws AustinException {

        // Throws unless at least one step-path row is rooted here. It first recomputes the
        // readable text of each of this workflow's own rows; then, for each nesting point, it
        // extends every own path under that point and updates the text of the row found for the
        // extended path. Those extended rows must already exist, which is why toDB calls this
        // after insertNestingPointDescendants.
        int rootWflId = getId();
        GenWflSptStepPath[] pathsDb =
            GenWflSptStepPathTable.getByRootWflId
            (m_ctx, m_ctx.getCompanyId(), rootWflId);
        if (pathsDb != null && pathsDb.length > 0) {
            for (int i = 0; i < pathsDb.length; i++) {
                String rawStepPath = pathsDb[i].getLeafStepPath();
                String textPath = StepAtPath.pathAsText(m_ctx, rawStepPath);
                pathsDb[i].setLeafStepTextPath(textPath);
                GenWflSptStepPathTable.updateTextPath(m_ctx, pathsDb[i]);
            }
            for (Iterator it = stepPaths.iterator(); it.hasNext(); ) {
                String stepPath = (String) it.next();
                for (int i = 0; i < pathsDb.length; i++) {
                    String newPath =
                        StepAtPath.extendPathToNestedPath(stepPath, pathsDb[i].getLeafStepPath());
                    StepAtPath stepAtPath = new StepAtPath(m_ctx, newPath);
                    GenWflSptStepPath pathDb = stepAtPath.getPathDb();
                    pathDb.setLeafStepTextPath(StepAtPath.pathAsText(m_ctx, newPath));
                    GenWflSptStepPathTable.updateTextPath(m_ctx, pathDb);
                }
            }
        } else
            throw new AustinException(
                "Unexpected null or zero-length SPT rowset for root workflow="+
                rootWflId);
    }

    /**
     * @param paths Set of String (stepPathOfNester's) representing
     * nesting points (set via getNestingPoints()). The SPT's of this
     * workflow descending from these points are deleted.
     */
    public void deleteNestingPointDescendants(Set paths) throws AustinException {

        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            String stepPathOfNester = (String) it.next();
            // The root workflow id is read from the nester path itself; among rows rooted there
            // with this workflow as leaf, only those strictly below the nester path are deleted,
            // so the nesting step's own row stays.
            int rootWflIdOfNester =
                StepAtPath.getRootWflIdFromPath(stepPathOfNester);
            GenWflSptStepPath[] pathsDb =
                GenWflSptStepPathTable.getByRootWflIdLeafWflId(m_ctx, m_ctx.getCompanyId(), rootWflIdOfNester, getId());
            if (pathsDb == null || pathsDb.length <= 0)
                continue;
            //delete all paths that descend from stepPathOfNester
            for (int j = 0; j < pathsDb.length; j++) {
                GenWflSptStepPath pathDb = pathsDb[j];
                if (StepAtPath.isProperAncestorPath(stepPathOfNester,
                    pathDb.getLeafStepPath())) {
                    GenWflSptStepPathTable.delById(m_ctx, m_ctx.getCompanyId(), pathDb.getId());
                }
            }
        }
    }

    /**
     * @param paths Set of String (stepPathOfNester's) representing
     * nesting points (set via getNestingPoints()). This workflow's own
     * SPT's are inserted again, extended to each of these points.
     * <br /><b>Prerequisite:</b> Must call deleteNestingPointDescendants(Set)
     * before for current workflow.
     */
    public void insertNestingPointDescendants(Set paths) throws AustinException {


        // Reads this workflow's own rows, with root and leaf both this workflow, once; for every
        // nesting point it inserts a copy of each, prefixed with the nester path and rooted at the
        // nester's root. With no own rows nothing is inserted.
        int rootWflId = getId();
        GenWflSptStepPath[] pathsDb =
            GenWflSptStepPathTable.getByRootWflIdLeafWflId
            (m_ctx, m_ctx.getCompanyId(), rootWflId, getId());

        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            String stepPathOfNester = (String) it.next();
            if (pathsDb != null && pathsDb.length > 0) {
                //insert nested stuff at formerly nesting points
                for (int j = 0; j < pathsDb.length; j++) {
                    GenWflSptStepPath pathDb = pathsDb[j];
                    String newPath =
                        StepAtPath.extendPathToNestedPath(stepPathOfNester, pathDb.getLeafStepPath());
                    // A row with the default leaf-parent id belongs to a top-level step of this
                    // workflow, so under the nesting point its parent becomes the nesting step,
                    // whose id is the leaf of the nester path; deeper rows keep their parent.
                    int newLeafParentStepId = Checks.STEP_ID_DEFAULT_VALUE;
                    if (Checks.STEP_ID_DEFAULT_VALUE == pathDb.getLeafParentStepId())
                        newLeafParentStepId =
                            StepAtPath.getLeafStepIdFromPath(stepPathOfNester);
                    else
                        newLeafParentStepId = pathDb.getLeafParentStepId();
                    // New rows get the default path id and the extended path as both path and text
                    // path; addTextPaths later replaces the text path with its readable form.
                    GenWflSptStepPath newPathDb =
                        new GenWflSptStepPath(pathDb.getCmpId(),
                            Checks.PATH_ID_DEFAULT_VALUE,
                            StepAtPath.getRootWflIdFromPath(stepPathOfNester),
                            newLeafParentStepId,
                            pathDb.getLeafWflId(),
                            pathDb.getLeafStepId(),
                            newPath, newPath);
                    GenWflSptStepPathTable.insert(m_ctx, newPathDb);
                }
            }
        }
    }

    /**
     * Called to save workflow and step tree to DB
     * @param mode
     * @return
     * @throws AustinException
     */
    public boolean toDB (int mode)
        throws AustinException {
        // Nesting points are taken from the stored step-path rows before any of them changes and
        // passed on, so the save can rebuild the rows below each point.
        return toDB (mode, getNestingPoints());
    }

    /**
     * Saves the workflow, its steps and their transitions to the DB,
     * and rebuilds the SPT rows at the given nesting points.
     * @param mode
     * @return
     * @throws AustinException
     */
    public boolean toDB (int mode, Set nestingPoints) throws AustinException {

        // Only modes 0, 2 and 3 are handled; any other value returns false without validating or
        // writing anything.
        if (mode != 0 &&
            3 != mode &&
            2 != mode)
            return false;

        try {
            // Validation precedes the transaction: valid name characters, a non-empty step map and
            // a null isValid result; any failure here or later is rethrown, after a rollback, as
            // "Cannot save workflow".
            if (!StringUtils.checkValidChars(m_wflDb.getName()))
                throw new Exception(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME,
                    new String[]{"workflow name", "[]{}:\\/\"'#@<>,*|."}));

            if (getSteps() == null || getSteps().size() == 0)
                throw new Exception("No steps defined for workflow");

            /*here we want to complete validity for a workflow
            *to keep the single source of truth.
            */
            String workflowValidity = isValid();
            if (workflowValidity != null) {
                throw new Exception("Workflow "+
                    getName()+
                    '('+
                    getId()+
                    ") fails validation, error messages="+
                    workflowValidity); }

                    int wflId = m_wflDb.getId();
                    int cmpId = m_ctx.getCompanyId();

                    // From here all writes share one transaction, which is committed once the
                    // step-path rows are rebuilt.
                    m_ctx.getDBContext().useTransaction(true);

                    /*a previously saved workflow is deleted before being inserted again
                     */
                    if (!isNewWfl()) //previously saved workflow
                    {
                        // A stored workflow is rewritten by deleting it with force, which still
                        // refuses when a related collaboration area holds entries, and then
                        // inserting everything again under the same id.
                        delById(m_ctx, wflId, true);
                    } else //new workflow
                    {
                        //check for same name existence
                        GenWflWfdWorkflowDef wflSameName_details = null;
                        // A new workflow must not share its name with any stored workflow of the
                        // company; after that check it counts as stored for later saves.
                        if ((wflSameName_details =
                            GenWflWfdWorkflowDefTable.getByName(m_ctx, cmpId, m_wflDb.getName())) != null)
                            throw new AustinException("A workflow with the same name already exists");
                        m_bNewWfl = false;
                    }

                    m_wflDb.setCmpId(cmpId);
                    // The GUI flag is stored as 'T' or 'F', the same characters the loading
                    // constructor compares against.
                    m_wflDb.setGuiAvailable(hasGUIString() ? 'T' : 'F');

                    // An invalid object group on the row is replaced by the security context's
                    // default group.
                    if (!Checks.isObjectGroupIdValid(m_wflDb.getObjectGroupId()))
                    {
                        m_wflDb.setObjectGroupId(m_ctx.getSecurityContext().getDefaultObjectGroupId());
                    }

                    //now, do a mass insert of the workflow, steps, and
                    //step next transitions
                    GenWflWfdWorkflowDefTable.insertAll(m_ctx, m_wflDb);
                    // All steps are written in a first pass and their transitions in a second, so
                    // every step row of the workflow exists before any transition row is written.
                    if (getSteps() != null)
                    {
                        Collection collSteps = getSteps().values();
                        Iterator it = collSteps.iterator();
                        while (it.hasNext())
                        {
                            IWorkflowStep step = (IWorkflowStep) it.next();
                            step.toDB (mode);
                        }
                    }
                    if (getSteps() != null)
                    {
                        Collection collSteps = getSteps().values();
                        Iterator it = collSteps.iterator();
                        while (it.hasNext())
                        {
                            IWorkflowStep step = (IWorkflowStep) it.next();
                            step.nextStepsToDB(mode);
                        }
                    }

                    /*delete and reinsert affected SPT rows into database
                     */

                    deleteNestingPointDescendants(nestingPoints);
                    // Rows below each nesting point are rebuilt from the rows written above and
                    // committed; text paths and the GUI document are written after the commit.
                    insertNestingPointDescendants(nestingPoints);
                    m_ctx.getDBContext().commit();
                    addTextPaths(nestingPoints);

                    if (m_sHTML != null)
                    {
                        // The GUI document is written only when HTML is cached; a workflow whose
                        // GUI was never loaded keeps its stored document and its 'T' flag.
                        IDoc doc = m_ctx.getDocStoreMgr().create(getGUIDocStorePath(), false);
                        doc.setContent (m_sHTML);
                    }

                    /*reset the collaboration area cache */
                    m_ctx.getWorkflowMgr().clearCollaborationAreaCache();

                    return true;
                }
                catch (Exception e)
                {
                    m_ctx.getDBContext().rollback();
                    throw new AustinException("Cannot save workflow", e);
                }
            }

            /**
             * A store error or a missing document leaves the text null, and passing null to
             * setGUIString also clears the has-GUI flag.
             */
            private final void getGUIFromDb() {
                String sHTML = null;
                try {
                    IDoc doc = m_ctx.getDocStoreMgr().get(getGUIDocStorePath(), false);
                    if (doc != null)
                        sHTML = doc.getContent();
                } catch (AustinException e) {}
                setGUIString (sHTML);
            }

            /**
             * The map is replaced before the null check, so a workflow without a definition row
             * ends with no steps. Each stored row is completed by AbstractStep.getTheRest and
             * registered through addStep, which also fills the Initial, Success, Failure and Fixit
             * references by class.
             */
            private final void getStepsFromDb()
                throws AustinException {

                //retrieve all steps associated w/ this workflow
                m_hmSteps = new HashMap();
                GenWflStdStepDef[] stepsDb;
                IWorkflowStep step;
                if (m_wflDb == null) return;
                stepsDb =
                    GenWflStdStepDefTable.getByWflId
                    (m_ctx, m_wflDb.getCmpId(), m_wflDb.getId());
                if (stepsDb != null && stepsDb.length > 0)
                {
                    for (int i = 0; i < stepsDb.length; i++) {
                        step = AbstractStep.getTheRest(m_ctx, this, stepsDb[i]);
                        addStep(step);
                    }
                }
            }
            /**
             * For a fully expanded and saved workflow, returns an array of all the step paths
             * as represented in the db; returns null if none available
             */
            public String[] getStepPaths() {
                try {
                    // Takes the first column of each row; a query error is printed and, like an
                    // empty result, gives null.
                    String[][] rs = QueryExec.getWflFullStepPaths(m_ctx, getCompanyId(), getId());
                    if (rs == null || rs.length <= 0) return null;
                    String[] stepPaths = new String[rs.length];
                    for (int i = 0; i < rs.length; i++)
                        stepPaths[i] = rs[i][0];
                    return stepPaths;
                } catch (AustinException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            /**
             * Returns the nodes of all steps within this workflow and of any nested
             * workflow steps.
             */
            public ArrayList getUnionOfAllNodes()
            {
                // Nested workflow steps contribute their workflow's node union, gathered
                // recursively, instead of their own nodes.
                Map hmSteps = m_hmSteps;
                ArrayList vecNodes = new ArrayList(10);
                IWorkflowStep step;
                Iterator itSteps = hmSteps.entrySet().iterator();
                while (itSteps.hasNext())
                {
                    Map.Entry entStep = (Map.Entry) itSteps.next();
                    step = (IWorkflowStep) entStep.getValue();
                    if (step instanceof NestedWorkflowStep)
                    {
                        NestedWorkflowStep stepNested = (NestedWorkflowStep) step;
                        IWorkflow wflNested = stepNested.getNestedWorkflow();
                        vecNodes.addAll(wflNested.getUnionOfAllNodes());
                    } else
                    {
                        vecNodes.addAll(step.getNodes());
                    }
                }
                return vecNodes;
            }

            /**
             * Returns true if any step,(eg having recategorize buckets/search dests
             * or in a recategorized nested workflow) in this workflow implements
             * recategorization; else returns false
             */
            public boolean canAnyStepRecategorize() {
                // Asks the DB for this workflow's recategorization count first and, if it is zero,
                // checks each nested workflow recursively; any AustinException makes the answer
                // false.
                try {
                    boolean canRecat =
                        QueryExec.getRecategorizationCount(
                            m_ctx, getCompanyId(), getId()) >= 1;
                    if(canRecat) return true;

                    IWorkflowStep step;
                    Iterator itSteps = m_hmSteps.entrySet().iterator();
                    while(itSteps.hasNext())
                    {
                        step = (IWorkflowStep) ((Map.Entry) itSteps.next()).getValue();
                        if( step instanceof NestedWorkflowStep)
                            if( ((NestedWorkflowStep)step).getNestedWorkflow().canAnyStepRecategorize() ) return true;
                    }
                    return false;
                } catch (AustinException e) {
                    return false;
                }
            }

            /**
             * Loads a HashMap containing all steps and nested steps within this workflow
             * @throws AustinException
             */
            public HashMap getUnionOfAllStepInfo() throws AustinException
            {
                HashMap hmAllSteps = new HashMap();
                // Null paths mark the top level, where names and ids start without a prefix.
                getUnionOfAllStepInfo((String)/*idPath*/null, (String)/*namePath*/null, /*(next recursion level's)*/hmAllSteps);
                return hmAllSteps;
            }
            
            /**
             * @param idPath path of workflow and step ids
             * @param namePath user readable version of idPath
             * @param hmAllSteps HashMap updated by each recursive caller
             * @throws AustinException
             */
            private final void getUnionOfAllStepInfo(String idPath, String namePath, HashMap hmAllSteps)
                throws AustinException
            {
                Map hmSteps = m_hmSteps;
                IWorkflowStep step;
                Iterator itSteps = hmSteps.entrySet().iterator();
                while (itSteps.hasNext())
                {
                    Map.Entry entStep = (Map.Entry) itSteps.next();
                    step = (IWorkflowStep) entStep.getValue();
                    //skip fixit steps inside nested workflows
                    if(step instanceof FixitStep && namePath != null) continue;
                    
                    // Each step adds two entries: its slash-separated name path maps to the step,
                    // and the same path with a leading slash maps to the id path built from
                    // "workflowId.stepId" parts. Step Review with id 7 in workflow 3 gives
                    // "Review" and "/Review" mapped to "/3.7"; step Approve with id 2 in workflow
                    // 5, nested through step Sub with id 8, gives "Sub/Approve" and "/Sub/Approve"
                    // mapped to "/3.8/5.2".
                    String stepName = step.getName();
                    String stepId = new StringBuffer().append(getId()).append('.').append(step.getId()).toString();
                    String newNamePath = namePath != null ?
                            new StringBuffer().append(namePath).append('/').append(stepName).toString() : stepName;
                    String newIdPath = idPath != null ?
                            new StringBuffer().append(idPath).append('/').append(stepId).toString() : stepId;
                    hmAllSteps.put(newNamePath, step);
                    hmAllSteps.put(new StringBuffer("/").append(newNamePath).toString(), new StringBuffer("/").append(newIdPath).toString());
                    // The nested step itself is recorded before its workflow's steps are added
                    // beneath its paths; the nested workflow must be a Workflow for the cast.
                    if (step instanceof NestedWorkflowStep)
                    {
                        NestedWorkflowStep stepNested = (NestedWorkflowStep) step;
                        Workflow wflNested = (Workflow) stepNested.getNestedWorkflow();
                        wflNested.getUnionOfAllStepInfo(newIdPath, newNamePath, hmAllSteps);
                    }
                }
            }

            public void setObjectGroupId (int iObjectGroupId)
            {
                // -1 is ignored and leaves the current group in place.
                if (-1 != iObjectGroupId)
                {
                    m_wflDb.setObjectGroupId (iObjectGroupId);
                }
            }

            public int getObjectGroupId ()  throws AustinException {
                return m_wflDb.getObjectGroupId();
            }

            public String toString() {
                return new StringBuffer("workflow '").append(getName()).append("' (id=").append(getId()).append(')').toString();
            }
            /** for testing */
            public static void main (String[] args)
            {
                // Loads workflow id 2 and saves it with mode 3; a failed context setup exits, a
                // failed save rolls back, and the DB context is cleaned up in every case.
                AustinContext ctx = null;
                try {
                    ctx = AustinContext.getInitializedContext(
                        "acme", "Admin");
                } catch (Exception e) {
                    System.exit(0); }
                IWorkflow wfl = null;
                try {
                    int[] ids = {2};
                    for(int i = 0; i < ids.length; i++) {
                    {
                        wfl = Workflow.getById(ctx, ids[i]);

                        wfl.toDB(3);
                    }
                    }
                } catch (Exception e) {
                    ctx.getDBContext().rollback();}
                finally
                {
                	ctx.getDBContext().cleanUp();
                }
            }

            /**
             * Resets every field; the step map starts empty rather than null, and the workflow
             * counts as new until a constructor says otherwise.
             */
            private final void initFields() {
        
                m_bTobeSaved = false;
                m_ctx = null;
                m_wflDb = null;
                m_initialStep = null;
                m_successStep = null;
                m_failureStep = null;
                m_fixitStep = null;
                m_hmSteps = new HashMap();
                m_sHTML = null;
                m_bHasGUIString = false;
                m_bNewWfl = true;
            }

            protected Workflow (AustinContext ctx)
                throws AustinException
            {
                this(ctx, "");
            }
            protected Workflow (AustinContext ctx, String name)
                throws AustinException
            {
                this(ctx, name, ContainerTypeEnum.CATALOG_ENUM);
            }
            protected Workflow(AustinContext ctx, String name, ContainerTypeEnum containerType)
                throws AustinException
            {
                // Builds an unsaved workflow: setName validates the name and throws on a duplicate
                // or bad characters, the four default steps are added, and the id comes from the
                // definition table's sequence. Because it stays new, its first toDB inserts
                // without deleting anything.
                initFields();
                m_ctx = ctx;
                m_wflDb = new GenWflWfdWorkflowDef();
                m_wflDb.setCmpId(m_ctx.getCompanyId());
                setContainerType(containerType);
                setName(name);
                m_initialStep = (InitialStep)
                addStep(WorkflowStepTypeEnum.INITIAL_ENUM,
                    DEFAULT_INITIAL_STEP_NAME);
                m_successStep = (SuccessStep)
                addStep(WorkflowStepTypeEnum.SUCCESS_ENUM,
                    DEFAULT_SUCCESS_STEP_NAME);
                m_failureStep = (FailureStep)
                addStep(WorkflowStepTypeEnum.FAILURE_ENUM,
                    DEFAULT_FAILURE_STEP_NAME);
                m_fixitStep = (FixitStep)
                addStep(WorkflowStepTypeEnum.FIXIT_ENUM,
                    DEFAULT_FIXIT_STEP_NAME);
                m_bNewWfl = true;
                setId(GenWflWfdWorkflowDefTable.getSequence(m_ctx));
            }

            /**
             * for internal use only
             */
            protected Workflow(AustinContext ctx, GenWflWfdWorkflowDef wflDb) throws AustinException
            {
                // Wraps a stored row: the workflow is not new, the GUI flag comes from the stored
                // 'T', and all steps are loaded at once; the GUI text itself waits until
                // getGUIString asks for it.
                initFields();
                m_bNewWfl = false;
                m_ctx = ctx;
                m_wflDb = wflDb;
                setSteps(new HashMap());
                boolean bGUIString = false;
                if ('T' == m_wflDb.getGuiAvailable())
                    bGUIString = true;
                setHasGUIString(bGUIString);
                getStepsFromDb();
            }

        }
