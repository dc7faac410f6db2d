/*
 * Holds, inside a workflow step, a reference to another workflow's definition record. The record
 * can be set directly or looked up by id within the context's company. Its id and a workflow
 * object are derived from the stored record each time they are asked for. The constructor sets up
 * the base step first, clears the reference, then stores the given definition.
 */
package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenWflWfdWorkflowDef;
import austin.gendb.GenWflWfdWorkflowDefTable;

import calrenor.common.Workflow;
import calrenor.interfaces.IWorkflow;

/**
 *  A Nested Workflow Step is a step in Workflow A that refers to Workflow B.
 */
public class NestedWorkflowStep extends AbstractStep {
    //==================================================================
    // CLASS CONSTANTS
    //==================================================================
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/calrenor/common/steps/NestedWorkflowStep.java#9 $",
                                cvsTagName = "$Name:  $";
    //==================================================================
    // MEMBERS
    //==================================================================
    private GenWflWfdWorkflowDef m_nestedWorkflow;
    //==================================================================
    // INTERFACE IMPLEMENTATION
    //==================================================================
    public GenWflWfdWorkflowDef getNestedWorkflowDb () {
        // Returns the stored record as is, so it is null whenever a null definition was stored.
        return m_nestedWorkflow;
    }

    public int getNestedWorkflowId () {        
        // Reads the id from the stored record, so a definition must be set first; with a null
        // record this call throws a NullPointerException.
        return getNestedWorkflowDb().getId();
    }
    
    public IWorkflow getNestedWorkflow () {        
        // Resolves a workflow object through Workflow.getById on every call, using the step's
        // context and the nested definition id; nothing is cached here.
        return Workflow.getById(m_ctx, getNestedWorkflowId());
    }

    public void setNestedWorkflow (int nestedWorkflowId) throws AustinException {        
        // Looks up the definition row scoped to the context's company, then passes it to the
        // record overload, which stores whatever the lookup returned without checking it.
        setNestedWorkflow (GenWflWfdWorkflowDefTable.getById(m_ctx, m_ctx.getCompanyId(), nestedWorkflowId));
    }
    
    public void setNestedWorkflow (GenWflWfdWorkflowDef a_workflow) throws AustinException {
        // Stores the reference without validation; passing null clears the nested workflow.
        this.m_nestedWorkflow = a_workflow;
    }
    //==================================================================
    // STANDARD METHODS
    //==================================================================
    public String toString() {
        // Builds a multi-line dump of the step from its getters. The nested definition's own
        // string form follows its label directly. The last two lines call getWorkflow(), so the
        // step must belong to a workflow when this is called.
        return new StringBuffer().append("<== object 'NestedWorkflowStep'\n")
                                 .append("m_id=").append(getId()).append("\n")
                                 .append("m_name=").append(getName()).append("\n")
                                 .append("m_desc=").append(getDesc()).append("\n")
                                 .append("m_deadline=").append(getDeadline()).append("\n")
                                 .append("m_nestedWorkflow")
                                     .append(getNestedWorkflowDb())
                                 .append("m_exitValues=") .append(getExitValues()).append("\n")
                                 .append("m_hmNextSteps=").append(getNextSteps()).append("\n")
                                 .append("m_performers=") .append(getPerformers()).append("\n")
                                 .append("m_nodes=").append(getNodes()).append("\n")
                                 .append("m_entryNotifications=").append(getEntryNotifications()).append("\n")
                                 .append("m_deadlineNotifications=").append(getDeadlineNotifications()).append("\n")
                                 .append("m_scriptPath=").append(getScriptPath()).append("\n")
                                 .append("m_wfl.name=").append(getWorkflow().getName()).append("\n")
                                 .append("m_wfl.id=").append(getWorkflow().getId()).append("\n")
                                 .append("==>\n")
                                 .toString();
    }
    //==================================================================
    // CONSTRUCTION
    //==================================================================
    private final void this_() {        
        // Resets the only field this class adds; it runs from the constructor after the base
        // constructor.
        m_nestedWorkflow = null;
    }
    
    /**
     *  Construct a new nested workflow step that belongs to the given workflow.
     *  @param  context         The context that this step belongs to
     */
    public NestedWorkflowStep(GenWflWfdWorkflowDef a_nestedWfl, 
                              AustinContext        context, 
                              IWorkflow            a_wfl, 
                              String               a_stepName) throws AustinException {
        // The base step is set up first so that m_ctx and the owning workflow exist before any
        // later lookups use them.
        super (context, a_wfl, a_stepName);

        // Clears the reference before it is assigned.
        this_();

        // Stores the given definition record directly; no lookup by id happens in construction.
        setNestedWorkflow (a_nestedWfl);
    }
}
