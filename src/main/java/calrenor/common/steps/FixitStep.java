package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;

import calrenor.interfaces.IWorkflow;

public class FixitStep extends AbstractStep{
  
	/** CVS details */
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/steps/FixitStep.java#9 $";
  	private static final String cvsTagName = "$Name:  $";
	
    /**
     * Checks the node against the union of all nodes of the workflow.
     */
    public boolean isNodeIncluded(int nodeId)
    {
        // Tests against the union of all nodes in the whole workflow, so any node found anywhere
        // in the workflow counts as included.
        return isNodeIncluded(nodeId, getWorkflow().getUnionOfAllNodes());
    }

	/**
	 * Used to construct a step object of this type.  
	 *
	 * @param ctx the AustinContext within which step would be constructed
	 * @param graph the IWorkflow to which this step belongs to
	 * @param name by which this step would be represented in the graph
	 * @throws AustinException if there was a problem creating this step
	 */
	public FixitStep(final AustinContext ctx, final IWorkflow graph, final String name) throws AustinException {

		super(ctx, graph, name);
	}
		
	/**
	 * @return boolean value indicating whether at least one of the steps in the workflow recategorizes
	 */
	public boolean getRecategorizeFlag() {
		
		// This is a workflow-wide flag: it is true whenever any step can recategorize, even if
		// this one cannot.
		return getWorkflow().canAnyStepRecategorize();
	} // End of method
	
}
