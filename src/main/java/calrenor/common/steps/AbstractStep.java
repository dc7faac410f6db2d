package calrenor.common.steps;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.enum_.gen.WorkflowStepTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenWflSptStepPath;
import austin.gendb.GenWflSptStepPathTable;
import austin.gendb.GenWflStdStepDef;
import austin.gendb.GenWflStdStepDefTable;
import austin.gendb.GenWflSteStepExitValue;
import austin.gendb.GenWflSteStepExitValueTable;
import austin.gendb.GenWflStnStepNodeId;
import austin.gendb.GenWflStnStepNodeIdTable;
import austin.gendb.GenWflStpStepPerformer;
import austin.gendb.GenWflStpStepPerformerTable;
import austin.gendb.GenWflWfdWorkflowDef;
import austin.gendb.GenWflWfgWorkflowGraph;
import austin.gendb.GenWflWfgWorkflowGraphTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.EmailBean;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.INode;

import calrenor.common.WorkflowDeadline;
import calrenor.common.WorkflowPerformer;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowStep;

public abstract class AbstractStep implements IWorkflowStep {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplefix/src/java/calrenor/common/steps/AbstractStep.java#9 $";
  private static final String cvsTagName = "$Name:  $";

    /* logging */
    protected static Logger logger
	= Logger.getLogger(AbstractStep.class.getName());

    /* construction setup **************************************************** */
    /* A bunch of maps based on step type, which determine various behaviors */
    private static final HashMap m_hmTypeExitValues = new HashMap();/*stepType, exit values*/
    private static final HashMap m_hmTypeTimeoutExitValueStatus = new HashMap();/*stepType, timeout status*/
    private static final HashMap m_hmTypeCanDeleteDefaultExitValues = new HashMap();/*stepType,canDeleteDefaultExitValues*/
    private static final HashMap m_hmTypeCanAddNewExitValues = new HashMap();/*stepType, canAddNewExitValues*/
    private static final HashMap m_hmTypeCanHaveNodes = new HashMap();/*stepType,canHaveNodes*/
    private static final HashMap m_hmTypeCanAddEntries = new HashMap();/*stepType,canAddEntries*/
    private static final HashMap m_hmTypeCanHavePerformers = new HashMap();/*stepType,canHavePerformers*/
    private static final HashMap m_hmTypeCanHaveDeadline = new HashMap();/*stepType,canHaveDeadline*/
    private static final HashMap m_hmTypeAtleastOneNode = new HashMap();/*stepType,shouldHaveAtleastOneNode*/
    // Must have a timeout exit value, can't remove  it
    public static final String MUST_HAVE_TIMEOUT_EXIT_VALUE = "must";
    // Can have a timeout exit value, but don't have it yet; can also delete it
    public static final String CAN_HAVE_TIMEOUT_EXIT_VALUE = "can";
    // Cannot have a timeout exit value at all.
    public static final String CANNOT_HAVE_TIMEOUT_EXIT_VALUE = "cannot";

    /* instance data */
    protected AustinContext m_ctx;
    private IWorkflow m_wfl;
    private Map m_hmNextSteps;
    private int m_id;
    private String m_name;
    private String m_desc;
    private WorkflowStepTypeEnum m_type;
    private ArrayList m_performers;
    private WorkflowDeadline m_deadline;
    private ArrayList m_nodes;
    private String m_scriptPath;
    private String m_entryNotifications;
    private String m_deadlineNotifications;
    private boolean m_bCanAddEntries;
    private boolean m_bRecategorize;

    /*
     * Sets up the hashmaps holding the settings of every possible step type.
     */
    static {
        /* <stepType>, <array of exit values>  */
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, new String[]{WorkflowStepExitValueEnum.SUCCESS_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, new String[]{WorkflowStepExitValueEnum.SUCCESS_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, new String[]{WorkflowStepExitValueEnum.FAILURE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.WAIT_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, new String[]{WorkflowStepExitValueEnum.APPROVED_ENUM.db,WorkflowStepExitValueEnum.REJECTED_ENUM.db });
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, new String[]{WorkflowStepExitValueEnum.APPROVED_ENUM.db,WorkflowStepExitValueEnum.REJECTED_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db,new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.MODIFY_ENUM.db,new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.GENERAL_ENUM.db,new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.MERGE_ENUM.db,new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db,new String[]{WorkflowStepExitValueEnum.SUCCESS_ENUM.db, WorkflowStepExitValueEnum.FAILURE_ENUM.db, WorkflowStepExitValueEnum.TIMEOUT_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db,new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db,new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
        m_hmTypeExitValues.put(WorkflowStepTypeEnum.FIXIT_ENUM.db,
                               new String[]{WorkflowStepExitValueEnum.DROP_ENUM.db,
                                            WorkflowStepExitValueEnum.CHECKIN_ENUM.db});

	/* <stepType>, <timeout status value, either MUST, CAN, or CANNOT> */
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.INITIAL_ENUM.db,CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db,CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.FAILURE_ENUM.db,CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.FIXIT_ENUM.db,CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.WAIT_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.MERGE_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
        m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, MUST_HAVE_TIMEOUT_EXIT_VALUE);

	/* <stepType>, <"can delete default exit values"=true> */
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.INITIAL_ENUM.db,Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db,Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.FAILURE_ENUM.db,Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.FIXIT_ENUM.db,Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.valueOf(false));

	/* <stepType>, <"can add new exit value"=true> */
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.valueOf(false));

	/* <stepType>, <"can have various nodes"=true> */
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.valueOf(false));

	/* <stepType>, <"can have new entries (from db replication) uploaded to step"=true> */
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.valueOf(false));

	/* <stepType>, <"should have at least one node"=true> */
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.valueOf(true));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.valueOf(false));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, Boolean.valueOf(true));
        m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.valueOf(false));

	/* <stepType>, <"can have performers"=true> */
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.valueOf(false));

	/* <stepType>, <"can have deadline"=true> */
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.valueOf(true));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, Boolean.valueOf(false));
        m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.valueOf(true));

        /* check for completeness */
        validateStaticHM(m_hmTypeExitValues, "m_hmTypeExitValues");
        validateStaticHM(m_hmTypeTimeoutExitValueStatus, "m_hmTypeTimeoutExitValueStatus");
        validateStaticHM(m_hmTypeCanDeleteDefaultExitValues, "m_hmTypeCanDeleteDefaultExitValues");
        validateStaticHM(m_hmTypeCanAddNewExitValues, "m_hmTypeCanAddNewExitValues");
        validateStaticHM(m_hmTypeCanHaveNodes, "m_hmTypeCanHaveNodes");
        validateStaticHM(m_hmTypeCanAddEntries, "m_hmTypeCanAddEntries");
        validateStaticHM(m_hmTypeAtleastOneNode, "m_hmTypeAtleastOneNode");
        validateStaticHM(m_hmTypeCanHavePerformers, "m_hmTypeCanHavePerformers");
        validateStaticHM(m_hmTypeCanHaveDeadline, "m_hmTypeCanHaveDeadline");
    }

    /**
     * used to validate that the idHM is completely filled w.r.t WorkflowStepTypeEnum<br>
     * If the map is found to have an incomplete set of entries, an error message is printed out
     * @param idHM HashMap to be filled with entries for every workflowsteptype
     * @param sHeading name of the map, used in the error message
     */
    public final static void validateStaticHM(HashMap idHM,String sHeading) {
        String[] steptypes = WorkflowStepTypeEnum.getDbNames();
        for(int h =0; h < steptypes.length; h++){
             // Missing types are only printed to stderr and loading carries on; a later per-type
             // lookup for that type then unboxes null and throws NullPointerException.
             if(idHM.get(steptypes[h]) ==null ){
                System.err.println("Error initializing AbstractStep: '" + steptypes[h] + "' not present in hashmap '" + sHeading+ "'");
             }
        }
    }
    /**
     * Initialize various fields associated with this step.
     * @param ctx context information (not used here)
     * @param wfl workflow the step belongs to
     * @param sStepName String
     * @param sStepDesc String
     * @param performers ArrayList of performers
     * @param exitValues Set of possible exit values, one value for each possible result.  If
     * this is null, the current exit values are kept
     * @param deadline WorkflowDeadline
     * @param nodes ArrayList of nodes
     * @param scriptPath String
     * @param emailNotification String
     * @param deadlineNotification String
     * @param isCanAddEntries boolean
     * @param doRecategorize boolean
     */

    public void setBase(AustinContext ctx,
				 IWorkflow wfl,
				 String sStepName,
				 String sStepDesc,
				 ArrayList performers,
				 Set exitValues,
				 WorkflowDeadline deadline,
				 ArrayList nodes,
				 String scriptPath,
				 String emailNotification,
				 String deadlineNotification,
				 boolean isCanAddEntries,
				 boolean doRecategorize) throws AustinException {
	setName(sStepName);
	setDesc(sStepDesc);
	// Keeps an already valid id across a re-initialisation; otherwise falls back to the default
	// id.
	setId(Checks.isStepIdValid(getId()) ? getId() : Checks.STEP_ID_DEFAULT_VALUE);
	setWorkflow(wfl);
	setPerformers(performers);
	// Null exit values leave the current exit values and their next steps as they are.
	if(exitValues != null){
	    setExitValues(exitValues);
	}
	// Must come after the exit values are set: setDeadline adds or removes the timeout exit value,
	// and a later setExitValues would overwrite that.
	setDeadline(deadline);
	setNodes(nodes);
	setScriptPath(scriptPath);
	setEntryNotifications(emailNotification);
	setDeadlineNotifications(deadlineNotification);
	setAddEntriesFlag(isCanAddEntries);
	setRecategorizeFlag(doRecategorize);
    }

    /**
     * Returns if the step is final one or not
     * @return true  if the step is final. Otherwise returns false
     */
    public boolean isFinalStep(){
	// Final steps are success, failure and fixit, the three types that the type tables mark as
	// unable to add entries or have performers.
	if(this instanceof SuccessStep){
	    return true;
	}
	if(this instanceof FailureStep){
	    return true;
	}
	if(this instanceof FixitStep){
	    return true;
	}
	return false;
    }

	public WorkflowStepTypeEnum getStepTypeFromClass(){
		if(this instanceof InitialStep){
			return WorkflowStepTypeEnum.INITIAL_ENUM;
		}
		if(this instanceof SuccessStep){
			return WorkflowStepTypeEnum.SUCCESS_ENUM;
		}
		if(this instanceof FailureStep){
			return WorkflowStepTypeEnum.FAILURE_ENUM;
		}
		if(this instanceof FixitStep){
			return WorkflowStepTypeEnum.FIXIT_ENUM;
		}
		if(this instanceof AndApprovalStep){
			return WorkflowStepTypeEnum.AND_APPROVAL_ENUM;
		}
		if(this instanceof OrApprovalStep){
			return WorkflowStepTypeEnum.OR_APPROVAL_ENUM;
		}
		if(this instanceof DispatchStep){
			return WorkflowStepTypeEnum.DISPATCH_ENUM;
		}
		if(this instanceof ModifyStep){
			return WorkflowStepTypeEnum.MODIFY_ENUM;
		}
		if(this instanceof GeneralStep ){
			return WorkflowStepTypeEnum.GENERAL_ENUM;
		}
		if(this instanceof WaitStep ){
			return WorkflowStepTypeEnum.WAIT_ENUM;
		}
		if(this instanceof MakeUniqueStep ){
			return WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM;
		}
		if(this instanceof MergeStep ){
			return WorkflowStepTypeEnum.MERGE_ENUM;
		}
		if(this instanceof CondenserStep ){
			return WorkflowStepTypeEnum.CONDENSER_ENUM;
		}
		if(this instanceof PartialUndoStep){
			return WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM;
		}
		if(this instanceof NestedWorkflowStep ){
			return WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM;
		}
		// Any class not listed falls through to AUTOMATED, so a new subclass has to be added here
		// or it is typed wrongly.
		return WorkflowStepTypeEnum.AUTOMATED_ENUM;
	}

    public static Map getStepImageStrings(AustinContext ctx){
	    HashMap hm = new HashMap();
	    hm.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_INITIAL, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_SUCCESS, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_FAILURE, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_AUTOMATED, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.WAIT_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_WAIT, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_MAKE_UNIQUE, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_AND_APPROVAL, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_OR_APPROVAL, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_DISPATCH, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_MODIFY, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_GENERAL, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.MERGE_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_MERGE, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_WORKFLOW, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_CONDENSER, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_PARTIAL_UNDO, -1, -1, "absmiddle", ""));
	    hm.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_FIXIT, -1, -1, "absmiddle", ""));
	    return hm;
    }
    public String getStepImageString(){
	    // Builds the whole image map on every call to look up a single entry.
	    return (String)getStepImageStrings(m_ctx).get(this.getStepTypeFromClass().db);
    }

    /**
     * Returns the static HashMap associating each stepType with an array of exit values
     * @return Map
     */

    public static Map getStepDefaultExitValues(){
	    return m_hmTypeExitValues;
    }
    /**
     * getDefaultExitValues
     * to get a set of possible exit values based on the Step Type.
     * @return String[] array of possible exit values
     */
    public String[] getDefaultExitValues(){
	    return (String[])getStepDefaultExitValues().get(this.getStepTypeFromClass().db);
    }

    /**
     * Returns the static HashMap associating each stepType with a "MUST","CAN" or "CANNOT"
     * @return Map
     */

    public static Map getStepTimeoutExitValueStatus(){
	    return m_hmTypeTimeoutExitValueStatus;
    }
    /**
     * Tells if the step can, must or cannot have a timeout exit value depending on the Workflow Step Type
     * @return String
     */
    public String getTimeoutExitValueStatus(){
	    return (String)getStepTimeoutExitValueStatus().get(this.getStepTypeFromClass().db);
    }

    /**
     * Returns the static HashMap associating each stepType with true(it can delete default exit values) or false.
     * @return Map
     */

    public static Map getStepCanDeleteDefaultExitValues(){
	    return m_hmTypeCanDeleteDefaultExitValues;
    }
    /**
     * Tells if the step can exclude default exit values depending on Step type
     * @return boolean
     * @exception AustinException
     */
    public boolean getCanDeleteDefaultExitValues() throws AustinException{
	    Boolean BCanDeleteDefaultExitValue=(Boolean)getStepCanDeleteDefaultExitValues().get(this.getStepTypeFromClass().db);
	    // The table value is unboxed directly, so a type missing from the table throws
	    // NullPointerException.
	    return BCanDeleteDefaultExitValue.booleanValue();
    }

    /**
     * Returns the static HashMap associating each stepType with true(can add new exit value) or false.
     * @return Map
     */
    public static Map getStepCanAddNewExitValues(){
	    return m_hmTypeCanAddNewExitValues;
    }

    /**
     * Tells if the step can have new exit values in addition to default ones.
     * @return boolean
     * @exception AustinException
     */
    public boolean getCanAddNewExitValues() throws AustinException{
	    Boolean BCanAddNewExitValue=(Boolean)getStepCanAddNewExitValues().get(this.getStepTypeFromClass().db);
	    return BCanAddNewExitValue.booleanValue();
    }
    /**
     * Returns the static HashMap associating each stepType with true(can have various nodes) or false.
     * @return Map
     */

    public static Map getStepCanHaveNodes(){
	    return m_hmTypeCanHaveNodes;
    }
    /**
     * Tells if the step can have various nodes or not
     * @return boolean
     * @exception AustinException
     */

    public boolean getCanHaveNodes() throws AustinException {
	    Boolean BCanHaveNodes=(Boolean)getStepCanHaveNodes().get(this.getStepTypeFromClass().db);
	    return BCanHaveNodes.booleanValue();
    }

    /**
     * Returns the static HashMap associating each stepType with true(can have new entries (from db replication) uploaded to step) or false.
     * @return Map
     */
    public static Map getStepCanAddEntries(){
	    return m_hmTypeCanAddEntries;
    }
    /**
     * Tells if the step can have new entries (from db replication) uploaded to it.
     * @return boolean
     * @exception AustinException
     */
    public boolean getCanAddEntries() throws AustinException{
	    Boolean BCanAddEntries=(Boolean)getStepCanAddEntries().get(this.getStepTypeFromClass().db);
	    return BCanAddEntries.booleanValue();
    }

    /**
     * Returns the static Map associating each stepType with true(will have atleast one node) or false.
     * @return Map
     */
    public static Map getStepShouldHaveAtleastOneNode(){
	    return m_hmTypeAtleastOneNode;
    }
    /**
     * Tells if the step should have atleast one node or not.
     * @return boolean
     * @exception AustinException
     */
    public boolean getShouldHaveAtleastOneNode() throws AustinException{
	    Boolean BAtleastOneNode=(Boolean)getStepShouldHaveAtleastOneNode().get(this.getStepTypeFromClass().db);
	    return BAtleastOneNode.booleanValue();
    }
    /**
     * Returns the static Map associating each stepType with true(can have Performers) or false.
     * @return Map
     */
    public static Map getStepCanHavePerformers(){
	    return m_hmTypeCanHavePerformers;
    }
    /**
     * Tells if the step can have performers or not.
     * @return boolean
     * @exception AustinException
     */
    public boolean getCanHavePerformers() throws AustinException{
	    Boolean BCanHavePerformers=(Boolean)getStepCanHavePerformers().get(this.getStepTypeFromClass().db);
	    return BCanHavePerformers.booleanValue();
    }
    /**
     * Returns the static Map associating each stepType with true(can have deadline) or false.
     * @return Map
     */
    public static Map getStepCanHaveDeadline(){
	    return m_hmTypeCanHaveDeadline;
    }
    /**
     * Tells if the step can have a deadline or not.
     * @return boolean
     * @exception AustinException
     */
    public boolean getCanHaveDeadline() throws AustinException{
	    Boolean BCanHaveDeadline=(Boolean)getStepCanHaveDeadline().get(this.getStepTypeFromClass().db);
	    return BCanHaveDeadline.booleanValue();
    }
    /**
     * returns an empty string if the performers are ok, else returns appropriate error message
     */
    private final String validatePerformers(){
        // An empty string means no error; a step whose type allows performers must have at least
        // one.
        String sRetValue = new String();
        try{
            if(this.getCanHavePerformers()){
                 if(this.getPerformers().size() <=0){
                     sRetValue = "Step :[" + this.getName() + "] must have atleast one performer." ;
                 }
            }
        }
        catch(AustinException ex){
            ex.printStackTrace();
        }
        return sRetValue;
    }
    /**
     * returns an empty string if the exit values are ok, else returns appropriate error message
     */
    private final String validateExitValueSet(){
        Set hsExitValues = this.getExitValues();
        String sRetValue = "";
        try{
            // Steps that may not drop defaults must still hold every default exit value; the rest
            // need only one exit value of any name.
            if( !this.getCanDeleteDefaultExitValues()){
                //check all default exit values are present[then all is well]
                String[] sDefaultExitValues = this.getDefaultExitValues();
                for(int i=0;i< sDefaultExitValues.length; i++){
                    if( !hsExitValues.contains( sDefaultExitValues[i] ) ){
                        sRetValue += "validateExitValueSet: exitValues=" + hsExitValues + " for step=" + this.getName() + ", type=" + this.getStepTypeFromClass().db + ", fails to contain default exit value=" + sDefaultExitValues[i] + "\n";
                    }
                }
            }
            else{
                //just check atleast one exit value is present
                if( 1 > hsExitValues.size() ){
                    sRetValue += "validateExitValueSet: erroneous exitValues=" + hsExitValues + " for step=" + this.getName() + ", type=" + this.getStepTypeFromClass().db + "\n";
                }
            }

            if(this.mustHaveTimeoutExitValue()){
                //exit values must contain the Exit value Timeout
                if( !hsExitValues.contains( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db ) ){
                        sRetValue += "validateExitValueSet: exitValues=" + hsExitValues + " for step=" + this.getName() + ", type=" + this.getStepTypeFromClass().db + ", fails to contain exit value=" + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db + "\n";
                }
            }
            // For CAN types the timeout exit value must match the deadline: it is required when a
            // deadline is set and not allowed without one.
            if(this.canHaveTimeoutExitValue()){
                if( this.getDeadline().isSet()){
                     //if has deadline , then needs to have timeout exit value
                     if( !hsExitValues.contains(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)){
                            sRetValue += "validateExitValueSet: exitValues=" + hsExitValues + " for step=" + this.getName() + ", type=" + this.getStepTypeFromClass().db + ", fails to contain " + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db+"\n";
                     }
                }
                else{
                    //if does not have deadline,then cannot have timeout exit value
                    if(hsExitValues.contains(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)) {
                        sRetValue += "validateExitValueSet: exitValues=" + hsExitValues + " for step=" + this.getName() + ", type=" + this.getStepTypeFromClass().db + ", illegally contains " + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db+"\n";

                    }
                }
            }
            if(this.cannotHaveTimeoutExitValue() && hsExitValues.contains(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)) {
                //exit values cannot contain the Exit value Timeout
                sRetValue += "validateExitValueSet: exitValues=" + hsExitValues + " for step=" + this.getName() + ", type=" + this.getStepTypeFromClass().db + ", illegally contains exit value=" + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db + "\n";
            }
        }
        catch(AustinException ex){
            // An exception becomes part of the error text, so callers always get a message string,
            // never the exception.
            sRetValue += ex;
        }
        return sRetValue;
    }
    /**
     * Returns an instance of a step of the given type and name.
     * Will assign a next value for stepId
     * @exception AustinException thrown
     */
    public static IWorkflowStep createStep(AustinContext ctx, WorkflowStepTypeEnum iType, IWorkflow wfl,String sStepName) throws AustinException{
        return createStep(ctx,iType,wfl,sStepName,Checks.STEP_ID_DEFAULT_VALUE);
    }

    /**
     * Returns an instance of a step of the given type and name.
     * Uses iStepId if valid, otherwise assigns a next value for stepId
     * @exception AustinException thrown
     */
    public static IWorkflowStep createStep(AustinContext ctx, WorkflowStepTypeEnum iType, IWorkflow wfl,String sStepName,int iStepId) throws AustinException {
        AbstractStep step=null;
        // These case numbers must match the num values of WorkflowStepTypeEnum; a number not
        // listed here throws.
        switch(iType.num){
            case 0:
                step = new InitialStep(ctx,wfl,sStepName);
                break;
            case 1:
                step = new FailureStep(ctx,wfl,sStepName);
                break;
            case 2:
                step = new SuccessStep(ctx,wfl,sStepName);
                break;
            case 3:
                step = new FixitStep(ctx,wfl,sStepName);
                break;
            case 4:
                step = new AndApprovalStep(ctx,wfl,sStepName);
                break;
            case 5:
                step = new OrApprovalStep(ctx,wfl,sStepName);
                break;
            case 6:
                step = new ModifyStep(ctx,wfl,sStepName);
                break;
            case 7:
                step = new DispatchStep(ctx,wfl,sStepName);
                break;
            case 8:
                step = new MergeStep(ctx,wfl,sStepName);
                break;
            case 9:
                step = new GeneralStep(ctx,wfl,sStepName);
                break;
            case 10:
                step = new AutomatedStep(ctx,wfl,sStepName);
                break;
            case 11:
                step = new WaitStep(ctx,wfl,sStepName);
                break;
            case 12:
                step = new MakeUniqueStep(ctx,wfl,sStepName);
                break;
            case 13:
                step = new PartialUndoStep(ctx,wfl,sStepName);
                break;
            case 14:
                step = new CondenserStep(ctx,wfl,sStepName);
                break;
            case 15:
                // Nested workflow steps start with an empty workflow definition; getTheRest sets
                // the real nested workflow after loading.
                step = new NestedWorkflowStep(new GenWflWfdWorkflowDef(), ctx, wfl, sStepName);
                break;
            default:
                throw new AustinException("ERROR: Workflow.addStep switch on type fell through");
        }
	    // A valid caller id is kept, which is how steps read from the db keep their ids; otherwise
	    // a new id comes from the step sequence.
	    step.setId( Checks.isStepIdValid(iStepId) ? iStepId: GenWflStdStepDefTable.getSequence(ctx) );
	    return step;
    }
    public IWorkflow getWorkflow(){
	return m_wfl;
    }

    public void setWorkflow(IWorkflow wfl){
	m_wfl=wfl;
    }
    public Map getNextSteps(){
	return m_hmNextSteps;
    }

    /**
     * Associate a hashmap of String next step names for an exit value with that exit value.
     * Null values in the map are replaced by empty sets.
     * @param hm HashMap the hashmap to use.  If this is null, will use an empty hashmap
     */
    public void setNextSteps(HashMap hm){
	// A null map is replaced by an empty one, because m_hmNextSteps must never be null.
	if(hm==null)hm = new HashMap();
	Iterator itStepIds= hm.entrySet().iterator();
	while(itStepIds.hasNext()){
	    Map.Entry entry = (Map.Entry)itStepIds.next();
	    String s =(String)entry.getKey();
	    Set nextSteps = (Set)entry.getValue();

	    //if any corresponding step is found to be null,set it to an empty hashset
	    if(nextSteps == null){
		// Replaces null values in place through the entry, which changes the caller's map.
		entry.setValue(new HashSet());
	    }
	}
	// in this case just copied the ref.
	m_hmNextSteps=hm;
    }
    public int getId(){
	return m_id;
    }
    /**
     * Used to set the id of a step.
     * @param id int
     */
    protected void setId(int id){
	m_id=id;
    }
    /**
     * to be used when the function handling the request has verified that the id
     * is valid.
     * @param id int
     */
    public void trustedSetId(int id){
	setId(id);
    }
    public String getName(){
	return m_name;
    }
    public void setName(String sStepName) throws AustinException{
	m_name=sStepName;
    }
    public String getDesc(){
	return m_desc;
    }
    public void setDesc(String sDesc) throws AustinException{
	//to accomodate null desc strings.
	if(sDesc==null)sDesc="";

	m_desc = sDesc;
    }
    public WorkflowStepTypeEnum getStepType(){
	return m_type;
    }
    /** set the Step type. This is used privately to help the constructor of derived class instantiate
	the proper Step type.
	@param stepType  The step type
    **/
    public final void setStepType(WorkflowStepTypeEnum stepType){
	m_type= stepType;
    }

    public ArrayList getPerformers(){
	return m_performers;
    }
    public void setPerformers(ArrayList aPerformers){
		/* if there is no performers gets set to the empty arraylist */
		m_performers = (aPerformers==null ? new ArrayList() : aPerformers );
    }

    /**
     * Tells if the given user is valid performer.
     */
    public boolean isUserPerformer(String sUserId){
		return m_ctx.getWorkflowMgr().isUserPermissioned(sUserId,m_performers);
    }
    /**
     * Static function - Tells if the given user is among the performers of the step whose path is
     * given.
     *
     */
    public static boolean isUserPerformer(AustinContext ctx, String sUserId, int iPathId) throws AustinException {
        ArrayList alStepPerformers = new ArrayList();
        GenWflSptStepPath stepPath =GenWflSptStepPathTable.getById(ctx,ctx.getCompanyId(),iPathId);
        //Collectin List of Performers
        GenWflStpStepPerformer[] stepPerformersDB = GenWflStpStepPerformerTable.getByStepId(ctx, stepPath.getLeafStepId(), ctx.getCompanyId());
        if ( stepPerformersDB != null ){
            for (int iCounter=0; iCounter< stepPerformersDB.length; iCounter++){
                if ( !Checks.isRoleIdValid(stepPerformersDB[iCounter].getRoleId())){
                      if(Checks.isUserIdValid(stepPerformersDB[iCounter].getUserId()))
                        alStepPerformers.add(new WorkflowPerformer( ctx, stepPerformersDB[iCounter].getUserId(), WorkflowPerformerTypeEnum.USER_ENUM));
                    else
                        throw new AustinException("getTheRest found performer with both invalid role and user ids") ;
                }
                else
                    alStepPerformers.add(new WorkflowPerformer( ctx, stepPerformersDB[iCounter].getRoleId(), WorkflowPerformerTypeEnum.ROLE_ENUM));
            }
        }
        //Checking User Permission
        return ctx.getWorkflowMgr().isUserPermissioned(sUserId,alStepPerformers);
    }
    /**
     * Returns a set of the exit values that this step has.
     */
    public Set getExitValues(){
			/* find keys of this hashmap as exit values */
		return new HashSet(m_hmNextSteps.keySet());
    }
    public WorkflowDeadline getDeadline(){
			return m_deadline;
    }
    public void setDeadline(WorkflowDeadline deadline) throws AustinException{
			// A null deadline becomes an unset one so later isSet() calls work.
			m_deadline= ( deadline == null ? new WorkflowDeadline() : deadline);
			// A set deadline always adds the timeout exit value and an unset one removes it,
			// keeping exit values in step with the deadline that validateExitValueSet checks.
			if(m_deadline.isSet()){
					// have deadline.
					addExitValue(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
			}
			else{
					removeExitValue(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
			}
    }

		public boolean getAddEntriesFlag(){
				return m_bCanAddEntries;
		}
		public void setAddEntriesFlag(boolean bAddEntries){
				m_bCanAddEntries=bAddEntries;
		}

		public boolean getRecategorizeFlag(){
				return m_bRecategorize;
		}
		public void setRecategorizeFlag(boolean bRecategorize){
				m_bRecategorize=bRecategorize;
		}
    public ArrayList getNodes(){
      // Created lazily because setNodes may store null.
      if (m_nodes == null)
        m_nodes = new ArrayList();
      return m_nodes;
    }
  /**
   * Returns an ArrayList of node Ids, or an empty ArrayList if no nodes exist.
   */
  public ArrayList getNodeIds(){
    ArrayList nodes = getNodes();
    ArrayList list = new ArrayList(nodes.size());
    for (int iCounter=0; iCounter<nodes.size(); iCounter++) {
      int iNum = ((INode)nodes.get(iCounter)).getId();
      list.add(iNum+"");
    }
    return list;
  }

    /**
     * public getter for script path.
     * @return String
     */
    public String getScriptPath(){
	    return m_scriptPath;
    }
    /**
     * Returns the default script sub path (workflow name / step name) for a workflow step
     * @return String
     */
    public String getDefaultScriptSubPath(){
	    return getWorkflow().getName()+'/'+m_name;
    }

    /**
     * Returns the default script path, prefixed with the workflow scripts directory
     * @return String
     */
    public String getDefaultScriptPath(){
	    return DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str+getDefaultScriptSubPath();
    }
    public String getEntryNotifications(){
	    return m_entryNotifications;
    }
    public String getDeadlineNotifications(){
	    return m_deadlineNotifications;
    }
    public void setNodes(ArrayList nodes){
      // Nulls are removed from the caller's list in place; the list itself is kept by reference.
      if (nodes != null && nodes.size() != 0) {
            // Get Rid of null.
            for (Iterator i = nodes.iterator(); i.hasNext(); ) {
                Object node = i.next();
                if (node == null) {
                    i.remove();
                }
            }
        }
      this.m_nodes = nodes;
    }
    /**
     * Setter for script path attribute.
     * @param scriptPath String
     */
    public void setScriptPath(String scriptPath){
	    m_scriptPath=scriptPath;
    }
    public void setEntryNotifications(String entryNotifications){
	    m_entryNotifications=entryNotifications;
    }
    public void setEntryNotifications(ArrayList entryNotifications){
	    // Stores the list's toString form; a null list throws.
	    m_entryNotifications=entryNotifications.toString();
    }
    public void setDeadlineNotifications(ArrayList deadlineNotifications){
	    m_deadlineNotifications=deadlineNotifications.toString();
    }
    public void setDeadlineNotifications(String deadlineNotifications){
	    m_deadlineNotifications=deadlineNotifications;
    }
    public String toString(){
	return "workflowstep '" + m_name + "' (id=" + m_id + ')';
    }

    /**
     * to add an exit value
     * @param exitValue String
     */
    public void addExitValue(String exitValue) throws AustinException{
			// getExitValues returns a copy, so the change only takes effect through setExitValues,
			// which keeps the existing next steps of the other exit values.
			Set hsExitValueSet = getExitValues();
			if ( ! hsExitValueSet.contains(exitValue)){
					hsExitValueSet.add(exitValue);
					setExitValues(hsExitValueSet);
			}
    }

    /**
     * to remove an exit value
     * @param exitValue String
     */
    protected void removeExitValue(String exitValue) throws AustinException{
        // Same copy-then-replace pattern as addExitValue; removing a value also drops its next
        // steps.
        Set hsExitValueSet = getExitValues();
        if (hsExitValueSet.contains(exitValue)){
	    hsExitValueSet.remove(exitValue);
	    setExitValues(hsExitValueSet);
        }
    }

    /**
     * to get the names of possible next steps associated with a given exit value
     * @param sExitValue String
     * @return Set names of possible next steps
     */
    public Set getNextStepsForExitValue(String sExitValue){
	Set pNextStepNames = null;
	// The fixit exit value never reads the map and always answers with a new set holding only
	// "Fixit".
	if(!sExitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db)){
	    // Null when the exit value is not one of this step's exit values.
	    pNextStepNames =(Set) m_hmNextSteps.get(sExitValue);   //  can be null here
	}
	else{
	    //the fixit exit value always leads to the "Fixit" step
	    pNextStepNames =new HashSet();
	    pNextStepNames.add("Fixit");
	}
	return pNextStepNames;
    }

    /**
     * to set an exit value and the names of the corresponding next steps
     * any current next steps for this exit value is replaced
     * does data validation (if doCheckExists is true) ensuring that the next step names indeed correspond to known workflow components
     *
     * @param sExitValue String
     * @param nextStepsNames Set
     * @param doCheckExists boolean If true, will check that every next step exists in the workflow.
     * @exception AustinException
     */
    public void setNextStepsForExitValue(String sExitValue, Set nextStepsNames,boolean doCheckExists) throws AustinException{
	Set allowedExitValues = getExitValues();
	// getExitValues returns a fresh set, so in practice only a null nextStepsNames reaches this
	// throw.
	if((allowedExitValues==null) ||  (nextStepsNames==null)  ){
	    throw new AustinException("setNextStepsForExitValue, step="+getName()+" called with exitValue="+sExitValue+" and setNextStepsNames="+nextStepsNames+" has null getExitValues() or is called with null nextStepNames");
	}
	else if(!allowedExitValues.contains(sExitValue)){
	    throw new AustinException("setNextStepsForExitValue, step="+getName()+" does not have exitValue="+sExitValue);
	}

	if(doCheckExists){
     // if could not find any step with the given name, then flag it as exception
	    //check for valid stepNames
	    Iterator it = nextStepsNames.iterator();
	    while(it.hasNext()){
		String currStepName = (String) it.next();
		if(getWorkflow().getStep(currStepName)==null){
		    throw new AustinException(" step="+getName()+",exit value="+sExitValue+", cannot find requested nextStep="+currStepName+" in the workflow");
		}
	    }
	}
	// The caller's set is stored as is, replacing any earlier next steps for this exit value.
	m_hmNextSteps.put(sExitValue,nextStepsNames);
    }

    /**
     * to add an exit value and the name of a corresponding next step
     * does data validation (if doCheckExists is true) ensuring that the next step name indeed corresponds to a known workflow component
     * @param sExitValue String
     * @param sNextStepName String
     * @param doCheckExists boolean
     * @exception AustinException
     */
    public void addNextStep(String sExitValue, String sNextStepName, boolean doCheckExists) throws AustinException{
        // Adding the exit value first guarantees that the get below finds a non-null set.
        addExitValue(sExitValue);
        //throw exception if nextStepName does not exist among the steps covered by the workflow
      if(doCheckExists && (getWorkflow().getStep(sNextStepName)==null)){
        throw new AustinException("step with name="+sNextStepName+" not found");
      }
      // Reads the live set in the map, so the add changes this step's next steps directly.
      Set nextSteps =(Set) m_hmNextSteps.get(sExitValue);
      if(!nextSteps.contains(sNextStepName)){
	nextSteps.add(sNextStepName);
      }
    }

    /**
     * Tells if the step must have a timeout exit value depending on the Workflow Step Type
     * @return boolean
     */
    protected boolean mustHaveTimeoutExitValue(){
	    // Throws NullPointerException for a type missing from the timeout table.
	    String sTimeoutExitValueStatus = getTimeoutExitValueStatus();
	    return (sTimeoutExitValueStatus.equals(AbstractStep.MUST_HAVE_TIMEOUT_EXIT_VALUE));
    }
    /**
     * Tells if the step can have a timeout exit value depending on the Workflow Step Type.
     * It may or may not have it; in either case, it can delete it, if it has it.
     * @return boolean
     */
    protected boolean canHaveTimeoutExitValue(){
	    String sTimeoutExitValueStatus = getTimeoutExitValueStatus();
	    return (sTimeoutExitValueStatus.equals(AbstractStep.CAN_HAVE_TIMEOUT_EXIT_VALUE));
    }
    /**
     * Tells if the step cannot have a timeout exit value.
     * @return boolean
     */
    protected boolean cannotHaveTimeoutExitValue(){
	    String sTimeoutExitValueStatus = getTimeoutExitValueStatus();
	    return (sTimeoutExitValueStatus.equals(AbstractStep.CANNOT_HAVE_TIMEOUT_EXIT_VALUE));
    }
    /**
     * setExitValues
     * This function blindly copies the set of Strings for a series of possible
     * exit values from a step.  The next steps already known for an exit value are kept;
     * exit values without next steps get an empty set.<br>
     *
     * Regardless of contents of the incoming set, if mustHaveTimeoutExitValue() then the timeout exit value will be added if not already present.
     *
     * @param exitValues Set of String objects taken to be names of exit values.
     *if not supplied i.e null, then an empty set is used
     * @exception AustinException
     */
    public void setExitValues(Set exitValues) throws AustinException{
        // Copies the caller's set so later adds here do not change it; null is treated as no exit
        // values.
        HashSet hsExitValues = (exitValues==null ? new HashSet() : new HashSet(exitValues));//copy
        // Add exit value if must have it
        if(this.mustHaveTimeoutExitValue()){
            hsExitValues.add(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
        }

    	HashMap hmNewNextSteps = new HashMap();
        for ( Iterator it = hsExitValues.iterator(); it.hasNext(); ){
            String sExitValue = (String) it.next();
            // Next steps already recorded for a kept exit value carry over; a new exit value
            // starts with an empty set, never null.
            Set hmNextSteps= ( (Set) m_hmNextSteps.get(sExitValue) );
            if(hmNextSteps==null){
                    hmNextSteps= new HashSet();
            }
            hmNewNextSteps.put(sExitValue , hmNextSteps );
        }
        // The map is rebuilt, so any exit value not in the new set is dropped together with its
        // next steps.
        m_hmNextSteps = hmNewNextSteps;
    }

    /**
     * isValid
     * a higher level sanity check for Step objects.  Assumes that m_type of the step is well-set.
     * @return String null if the step is sane, error message otherwise
     */
    public String isValid() {
        String sRetValue = "";

	    // Names with any of these characters are rejected; the same list is passed into the
	    // message so the user sees which characters are not allowed.
	    if(!StringUtils.checkValidChars(m_name , "[]{}:\\/\"'#@<>,*|.")){
	      sRetValue += m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME,
					     new String[] { "workflow step name '"+m_name+'\'' , "[]{}:\\/\"'#@<>,*|." } ) +'\n';
	    }
        sRetValue += validateExitValueSet();
        sRetValue += validatePerformers();

	    Iterator itExitValue = m_hmNextSteps.entrySet().iterator();
	    while(itExitValue.hasNext()){
		Map.Entry entry= (Map.Entry)itExitValue.next();
		String s =(String)entry.getKey();
		Set nextSteps = (Set)entry.getValue();
		Iterator itNode = nextSteps.iterator();
		while(itNode.hasNext()){
		    String sNodeName=(String)itNode.next();
		    if(m_wfl.getStep(sNodeName)==null){
			    sRetValue+="for step '"+m_name+"', invalid next step '"+sNodeName+"' for exit value '"+s+"'\n";
		    }
		}
	    }
	    // Returns null, not an empty string, when no check fails; toDB relies on that null.
	    if(sRetValue.length()==0)sRetValue=null;
	    return sRetValue;
	}

  public boolean toDB(int iOpn) throws AustinException {
    // Only operation codes 0, 2 and 3 write anything; any other code returns false and does
    // nothing.
    if (iOpn == 0 || 3 == iOpn || 2 == iOpn) {
      try {
        int iCompanyId = m_ctx.getCompanyId();
        int workflowId = getWorkflow().getId();
	    int iStepId  = getId();

	    // The id has to be a real assigned id before any row is written, because every child row
	    // is keyed by it.
	    if(!Checks.isStepIdValid(iStepId )) {
            throw new AustinException("Invalid iStepId="+iStepId);
          }
     String checkValidResult = this.isValid();
     if(checkValidResult != null) {
        throw new AustinException(checkValidResult);
     }

	Date  deadLineDate = (getDeadline()).getDate();
	long  delDuration = ((getDeadline()).getDuration());
	// The two boolean flags are stored as 'Y' or 'N'; getTheRest reads only 'Y' as true.
	GenWflStdStepDef    stepDB = new GenWflStdStepDef(iCompanyId, workflowId, getId(), getName(), getDesc(), getStepType().db, getScriptPath(), deadLineDate, delDuration , getEntryNotifications(), getDeadlineNotifications(), ( getAddEntriesFlag()?'Y':'N' ) , ( getRecategorizeFlag()?'Y':'N'  )    );
        // Inserting step
            GenWflStdStepDefTable.insertAll(m_ctx,stepDB);
            //Adding entry to the path table
            String steppath =  StepAtPath.extendPathToChildPath( "/",getWorkflow().getId(),getId() );
            // The path row is rooted at this workflow, with the default parent-step id because
            // this is a top-level step.
            GenWflSptStepPath stepPathDB = new GenWflSptStepPath(iCompanyId, Checks.PATH_ID_DEFAULT_VALUE, getWorkflow().getId(), Checks.STEP_ID_DEFAULT_VALUE, getWorkflow().getId(), getId(), steppath, steppath);
	    GenWflSptStepPathTable.insert(m_ctx,stepPathDB);
            //Adding Nested WKF to the path table
            if(this  instanceof NestedWorkflowStep) {
              NestedWorkflowStep nwfs = (NestedWorkflowStep)this;
              int parentWorkflowId = getWorkflow().getId();
              int nestedWorkflowId = nwfs.getNestedWorkflowId();
              if (!Checks.isWorkflowIdValid(nestedWorkflowId))
                throw new AustinException("toDB finds invalid nested workflow Id="+nestedWorkflowId);
              // Each path row of the nested workflow is copied and re-rooted under this step: the
              // root becomes the parent workflow and the paths get this step's prefix.
              GenWflSptStepPath[] stepPathDBs = GenWflSptStepPathTable.getByRootWflId(m_ctx, iCompanyId,nestedWorkflowId);
              if (stepPathDBs != null && stepPathDBs.length > 0) {
                for (int i=0; i<stepPathDBs.length; i++){
                 GenWflSptStepPath stepPathDBClone =  stepPathDBs[i];
                 stepPathDBClone.setRootWflId( parentWorkflowId );
                 String newPath = StepAtPath.extendPathToDirectNestingPath( parentWorkflowId,getId(),stepPathDBClone.getLeafStepPath() );
                 stepPathDBClone.setLeafStepPath( newPath );
                 stepPathDBClone.setLeafStepTextPath( newPath );
                 // Top-level steps of the nested workflow get this step as their parent; deeper
                 // rows keep the parent they already have.
                 if (Checks.STEP_ID_DEFAULT_VALUE == stepPathDBClone.getLeafParentStepId())
                   stepPathDBClone.setLeafParentStepId( getId() );
                 GenWflSptStepPathTable.insert(m_ctx,stepPathDBClone);
               }
              }
            }
	//exitValues
	if(getExitValues()!=null){
	    Iterator itNextSteps = getExitValues().iterator();
	    while(itNextSteps.hasNext()){
		String s =(String)itNextSteps.next();
		GenWflSteStepExitValue  exitValueDB= new GenWflSteStepExitValue(iCompanyId,getId(),s);
		GenWflSteStepExitValueTable.insert(m_ctx, exitValueDB);
        }
      }

      //performers
      if(getPerformers()!=null){
          Iterator itePerformers = getPerformers().iterator();
          while(itePerformers.hasNext()){
              WorkflowPerformer performer = (WorkflowPerformer)itePerformers.next();

              int iPerformerId = Checks.USER_ID_DEFAULT_VALUE;
              int iRoleId = Checks.ROLE_ID_DEFAULT_VALUE;

              if ( WorkflowPerformerTypeEnum.USER_ENUM == performer.getType() ) {
                GenSecScuUser userObject = performer.getUserDBPerformer();

                if ( userObject != null )
                  iPerformerId = userObject.getUserId();



              } else if ( WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType() ) {
                GenSecRolRole roleObject = performer.getRoleDBPerformer();
                if (roleObject != null)
                  iRoleId =roleObject.getRoleId();

              } else

                throw new AustinException ("Unrecognized performer.getType()="+performer.getType() );


          GenWflStpStepPerformer  performerDB =  new GenWflStpStepPerformer(iCompanyId,getId(),iRoleId,iPerformerId);
          GenWflStpStepPerformerTable.insert(m_ctx,performerDB);

         }
       }

       int iFlag=0;
      if(getNodes()!=null) {
          Iterator iteNodes = getNodes().iterator();
          while(iteNodes.hasNext()){
            INode nodeObj = (INode)iteNodes.next();
            // Nodes with no spec are skipped, because the row needs both the node id and the spec
            // id.
            if (nodeObj != null && nodeObj.getSpec() != null) {
              GenWflStnStepNodeId nodeDB = new GenWflStnStepNodeId(iCompanyId, getId(), nodeObj.getId(), (nodeObj.getSpec()).getId());
	      GenWflStnStepNodeIdTable.insert(m_ctx, nodeDB);
            }
            iFlag++;
          }
       }
      } catch (Exception e) {
        e.printStackTrace();
        // Any failure, including the validation errors above, is rethrown wrapped with the same
        // message; rows already inserted are not removed here.
        throw new AustinException("Cannot save workflow step to db", e);
      }
      return true;
    }
    return false;
  }

  public static void delById(AustinContext ctx, int workflowId, int stepId) throws AustinException {
    try {
      // Child rows are deleted before the step definition row that they refer to.
      GenWflSteStepExitValueTable.delByStepId(ctx, ctx.getCompanyId(), stepId);
      GenWflStpStepPerformerTable.delByStepId(ctx, stepId, ctx.getCompanyId());
      GenWflStnStepNodeIdTable.delByStepId(ctx, ctx.getCompanyId(), stepId);
    } catch (AustinException e) {
      throw e;
    }
    GenWflStdStepDefTable.delById(ctx, ctx.getCompanyId(), stepId);
  }

    /**
     * Create next steps data in TWFL_WFG_WORKFLOW_GRAPH table
     *
     *  @return true, if Steps are successfully added
     *  @return false, for other operation modes
     */
    public boolean nextStepsToDB(int iOpn) throws AustinException {
        if (iOpn == 0 || 3 == iOpn || 2 == iOpn) {
            try {
                int iCompanyId = m_ctx.getCompanyId();
                IWorkflow wfl = getWorkflow();
                int workflowId = wfl.getId();

                Iterator itExitValue = this.m_hmNextSteps.entrySet().iterator();
                while(itExitValue.hasNext()){
                    Map.Entry entry = (Map.Entry)itExitValue.next();
                    String sExitValue =(String)entry.getKey();
                    Set nextSteps = (Set)entry.getValue();
                    Iterator itNode = nextSteps.iterator();
                    while(itNode.hasNext()){
                        String sNodeName=(String)itNode.next();
                        IWorkflowStep dstStep = wfl.getStep(sNodeName);
                        // Next-step names that no longer resolve to a step are skipped silently,
                        // so no graph row is written for them.
                        int iDstStepId = dstStep == null ? Checks.STEP_ID_DEFAULT_VALUE : dstStep.getId();
                        if (dstStep != null) {
                            GenWflWfgWorkflowGraph wfgDB = new GenWflWfgWorkflowGraph(iCompanyId, workflowId, getId(), sExitValue, iDstStepId);
                            GenWflWfgWorkflowGraphTable.insert(m_ctx, wfgDB);
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                throw new AustinException("Cannot save workflow next steps to db", e);
            }
        }
        return false;
    }

    public static IWorkflowStep getById(AustinContext ctx, int companyId, IWorkflow wfl, int stepId) throws AustinException {
	    GenWflStdStepDef stepDB = GenWflStdStepDefTable.getById(ctx, companyId, stepId);
	    if (stepDB == null) {
		    throw new AustinException("stepDb is null for stepId="+stepId+", workflow="+wfl.getName()+"(id="+wfl.getId()+')');
	    }
      return getTheRest(ctx, wfl, stepDB);
    }

    public static IWorkflowStep getTheRest(AustinContext ctx, IWorkflow wfl, GenWflStdStepDef stepDB) throws AustinException {
      if (stepDB == null) {
		    throw new AustinException("stepDb is null, workflow="+wfl.getName()+"(id="+wfl.getId()+')');
	    }
      int iCompanyId = ctx.getCompanyId();
      int iStepId = stepDB.getId();

	    //performers

      ArrayList alStepPerformers = new ArrayList();
      GenWflStpStepPerformer[] stepPerformersDB = GenWflStpStepPerformerTable.getByStepId(ctx, iStepId, iCompanyId);
      if ( stepPerformersDB != null ){
        for ( int iCounter=0; iCounter< stepPerformersDB.length; iCounter++)	{
            // Each performer row is taken as a role when its role id is valid, otherwise as a
            // user; a row where both ids are invalid stops the load.
            if ( !Checks.isRoleIdValid(stepPerformersDB[iCounter].getRoleId()) ){
                if ( Checks.isUserIdValid(stepPerformersDB[iCounter].getUserId()))
                    alStepPerformers.add(new WorkflowPerformer( ctx, stepPerformersDB[iCounter].getUserId(), WorkflowPerformerTypeEnum.USER_ENUM));
                else
                    throw new AustinException("getTheRest found performer with both invalid role and user ids") ;
            }
            else
                alStepPerformers.add(new WorkflowPerformer( ctx, stepPerformersDB[iCounter].getRoleId(), WorkflowPerformerTypeEnum.ROLE_ENUM));
        }
      }
            //Exit value
            Set exitValues = new HashSet();
            GenWflSteStepExitValue[] exitValues1DB= GenWflSteStepExitValueTable.getByStepId( ctx, iCompanyId, iStepId);
            if (exitValues1DB!=null && exitValues1DB.length>0){
							for (int iCounter=0; iCounter<exitValues1DB.length; iCounter++){
                exitValues.add(exitValues1DB[iCounter].getExitValue());
							}
            }

            //deadline
            WorkflowDeadline deadline=null;
            // A fixed date wins over a duration; a zero duration with no date gives an unset
            // deadline.
            if(stepDB.getDeadlineDate() == null  )
                deadline=  ( (stepDB.getDeadlineDuration()) == 0? new WorkflowDeadline() : new WorkflowDeadline(stepDB.getDeadlineDuration()) );
            else
                deadline = new WorkflowDeadline( stepDB.getDeadlineDate() );
            //Nodes
            ArrayList nodes=new ArrayList();
            GenWflStnStepNodeId[] nodeDBs = GenWflStnStepNodeIdTable.getByStepId(ctx, iCompanyId, iStepId);
            if ( nodeDBs != null ){
                for (int iCounter=0; iCounter<nodeDBs.length; iCounter++){
                	int iNodeId = nodeDBs[iCounter].getNodeId();
                	int iSpecId = nodeDBs[iCounter].getSpecId();
                      // Each node is resolved through its spec; the spec id stored by toDB is what
                      // makes this lookup possible.
                      INode cNode=ctx.getCatalogMgr().getSpecById(iSpecId).getINode(iNodeId);
                      nodes.add(cNode);
                }
            }


	    String stepName = stepDB.getName();
	    String  stepDesc =   stepDB.getDesc();
	    WorkflowStepTypeEnum stepType =  WorkflowStepTypeEnum.getEnumFromDbName( stepDB.getType() );
	    String scriptPath = stepDB.getScriptPath();
	    String   entryNotifications = stepDB.getEntryNotification();
	    String deadlineNotifications = stepDB.getDeadlineNotification();
	    boolean canAddEntries=false;
	    if(stepDB.getAllowAddEntries()=='Y')canAddEntries=true;
	    boolean doReCat=false;
	    if(stepDB.getRecategorize()=='Y')doReCat=true;

	    // The stored id is passed so the rebuilt step keeps it instead of getting a new sequence
	    // value.
	    IWorkflowStep step= wfl.createStep( stepName, stepDesc, stepType,alStepPerformers, exitValues, deadline, nodes, scriptPath, entryNotifications, deadlineNotifications, canAddEntries,doReCat,iStepId ) ;
      if (step instanceof NestedWorkflowStep) {
        NestedWorkflowStep nwfs = (NestedWorkflowStep) step;
        int rootWflId = wfl.getId();
        GenWflSptStepPath[] stepPathDBs = GenWflSptStepPathTable.getByParentStepId(ctx, iCompanyId,iStepId);
        // Takes the nested workflow id from the first path row whose parent is this step; this
        // assumes at least one such row exists.
        int subNWflId = stepPathDBs[0].getLeafWflId();
        nwfs.setNestedWorkflow(subNWflId);
      }
      // Edges are loaded after the step is built, because addNextStep needs the exit values set up
      // by createStep.
      step.getNextStepsData(ctx, iStepId);

	    return step;
    }

  /** Populate nextSteps HashMap data by taking it from the WorkflowGraph table
   *  @param ctx : AustinContext Object
   *  @param iStepId : Id of Step whose outgoing edges are read
   */
  public void getNextStepsData(AustinContext ctx, int iStepId  ) throws AustinException {
    int iCompanyId = ctx.getCompanyId();
    GenWflWfgWorkflowGraph[] wgDBs = GenWflWfgWorkflowGraphTable.getBySrcStepId(ctx, iStepId, iCompanyId);
    if (wgDBs != null && wgDBs.length > 0){
      for (int iCounter=0; iCounter<wgDBs.length; iCounter++){
          GenWflWfgWorkflowGraph wgDB = wgDBs[iCounter];
          String sExitValue = wgDB.getExitValue();
          String sDstStepName =  this.nameFromId(ctx, iCompanyId, wgDB.getDstStepId() ) ;
          // No check that the target exists, because the target step may not be loaded into the
          // workflow yet.
          addNextStep(sExitValue, sDstStepName, false);
      }
    }
  }

  public IEntrySet getEntrySetForMoveOut(IWorkflowEvent event, IEntrySet entries, IStepAtPath stepAtPath) throws AustinException {
    return entries;
  }

  public static String nameFromId(AustinContext ctx, int iCompanyId, int iStepId) throws AustinException {
    GenWflStdStepDef stepDB = GenWflStdStepDefTable.getById(ctx, iCompanyId, iStepId);
    if (stepDB == null)
      throw new AustinException("Database lookup failed for iStepId="+iStepId);
    return stepDB.getName();
  }

  public boolean isNodeIncluded(int iNodeId, ArrayList alNodes) {
    // Every element must be a non-null INode, or this throws.
    for (int iCounter = 0; iCounter< alNodes.size(); iCounter++) {
      INode node = (INode) alNodes.get(iCounter);
      if (node.getId() == iNodeId)
        return true;
    }
    return false;
  }

  public boolean isNodeIncluded(int iNodeId) {
    return isNodeIncluded(iNodeId, getNodes());
  }

  public String[ ]  mapEscapeDelimiter( String [  ] sArry){
		if ( sArry.length ==0)
			return new String[0];
		String[]  sModifiedArry = new String[ sArry.length ];
		for (int iCounter=0; iCounter< sArry.length; iCounter++){
			// Turns the private-use character U+F8FF back into "/" in each key before the keys are
			// put in the message.
			sModifiedArry[iCounter] = StringUtils.replaceString( sArry[iCounter], String.valueOf((char)0xf8ff), "/" );
		}
		return sModifiedArry;
  }
    public boolean sendEmailNotification(String sTo, String sEventName, String areaName, String[ ] sPrimaryKeys, String sStepName) throws AustinException {
    //Checking recipient
	if(sTo==null || !(sTo.length()>0)) {
      return false;
    }

		String name = this.getWorkflow().getName();
		String sModifiedArry[] = mapEscapeDelimiter( sPrimaryKeys );
		// Reads index 0 with no length check, so an empty key array throws here after
		// mapEscapeDelimiter has returned.
		System.out.println("sendEmailNotification, primaryKey="+sPrimaryKeys[0]+", escaped="+sModifiedArry[0] );
    String entriesList = StringUtils.getDelimiterSeperatedEntryIds(sModifiedArry, "<br>");
    String subject=name+" notification";

    String message="The following entries have moved "+sEventName+" step <b>["+sStepName+"]</b> of workflow <b>["+name+"]</b> used by collaboration area <b>["+areaName+"]</b> on "+(new java.util.Date())+": <p> "+entriesList;
    EmailBean email = new EmailBean(sTo,subject,message);
    return email.send();
  }

  public boolean sendTimeoutEmailNotification(String sTo, String areaName, String[]sEntryDbIds, String sStepName) throws AustinException {
    //Checking recipient
	if(sTo==null || !(sTo.length()>0)) {
      return false;
    }
  	String name = this.getWorkflow().getName();
    String entriesList = StringUtils.getDelimiterSeperatedEntryIds(sEntryDbIds, "<br>");
    String subject=name+" notification";

    String message="The following entries have timed out of step <b>["+sStepName+"]</b> of workflow <b>["+name+"]</b> used by collaboration area <b>["+areaName+"]</b> on "+(new java.util.Date())+" <p> "+entriesList;
    EmailBean email = new EmailBean(sTo,subject,message);
    return email.send();
  }

  /**
   * Removes the given entries from every other step path of the collaboration area,
   * deleting them in batches of 1000 ids within one transaction.
   */
  public static void makeUnique( AustinContext ctx, ICollaborationArea area , IEntrySet entrySet , IStepAtPath stp) throws AustinException {
    int[ ] iSE= entrySet.getIdSource().getIds();
    int iBatchSize=1000;
    int iCount=0;
    StringBuffer buff = new StringBuffer();
    // All batch deletes run in one transaction, committed only after the last batch; inside the
    // caller's transaction they join it and the caller commits.
    boolean bLocalTran = !ctx.getDBContext().inTransaction();
    if ( bLocalTran) ctx.getDBContext().useTransaction();
    for ( int iCounter =0; iCounter< iSE.length; iCounter ++){

				int iId =  iSE [iCounter];
				// iCount restarts at 0 after each batch, so each id list begins without a leading
				// comma.
				String  sComma =  ( iCount == 0? "": ","); // If sets for first time, we don't put comma
				buff.append( sComma + iId  );
				iCount++;
				// With 2500 ids this sends batches of 1000 and 1000, and the remaining 500 go
				// through the tail delete below.
				if ( iCount == iBatchSize ){
						iCount=0;
						StringBuffer sbBuff = new StringBuffer ( "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY ");
						sbBuff
								.append( "\nWHERE CAE_CMP_ID = "   + area.getCompanyId() )
								.append( "\n  AND CAE_CA_ID = "    + area.getId() )
								.append( "\n  AND CAE_STEP_PATH_ID != " + stp.getPathDb().getId() )
								.append( "\n  AND CAE_ENTRY_ID IN ("+ buff  + ")" );
						ctx.getDBContext().executeUpdate(sbBuff.toString());
						buff = new StringBuffer();
				}
    }
    // Deletes the last partial batch; with no ids no delete runs, but a local commit still does.
    if ( iCount >0){
		StringBuffer sbBuff = new StringBuffer ( "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY ");
		sbBuff
				.append( "\nWHERE CAE_CMP_ID = "   + area.getCompanyId() )
				.append( "\n  AND CAE_CA_ID = "    + area.getId() )
				.append( "\n  AND CAE_STEP_PATH_ID != " + stp.getPathDb().getId() )
				.append( "\n  AND CAE_ENTRY_ID IN ("+ buff  + ")" );
		ctx.getDBContext().executeUpdate(sbBuff.toString());
    }
    if ( bLocalTran) ctx.getDBContext().commit();
  }


  /* constructors ********************************************************** */

  private final void initFields(){

      m_ctx=null;
      m_wfl=null;
      // Starts empty rather than null because getExitValues, setExitValues and isValid all read
      // this map without a null check.
      m_hmNextSteps= new HashMap();
      m_id =Checks.STEP_ID_DEFAULT_VALUE;
      m_name = null;
      m_desc = null;
      m_type =null;
      m_performers = new ArrayList();
      // An unset deadline object, not null, so getDeadline().isSet() and the db write in toDB can
      // be called without a null check.
      m_deadline =new WorkflowDeadline();//set the deadline to not set
      m_nodes = null;
      m_scriptPath =null;
      m_entryNotifications=null;
      m_deadlineNotifications=null;
      m_bCanAddEntries=false;
      m_bRecategorize=false;
  }


    /**
     * Creates a step with the given name; the step type and the default exit values
     * are determined by the concrete class.
     */
    public AbstractStep( AustinContext ctx, IWorkflow wfl, String sStepName) throws  AustinException  {
      super();
      // Resets every field first so m_hmNextSteps is a non-null empty map before setExitValues
      // reads from it.
      initFields();

      m_ctx=ctx;
      setName(sStepName);
      setDesc("");
      setId(Checks.STEP_ID_DEFAULT_VALUE);
      setWorkflow(wfl);
      // The step type comes from the concrete class, so it must be set before getDefaultExitValues
      // and setExitValues, which both look up tables by that type.
      setStepType(this.getStepTypeFromClass());
	String[] exValArry=this.getDefaultExitValues();
	if(exValArry==null){
	    exValArry=new String[0];
	}
      // Installs the per-type default exit values; setExitValues also adds the timeout value when
      // the type table says MUST, so a nested workflow step always starts with it.
      setExitValues(new HashSet(Arrays.asList(exValArry)));

    }
}
