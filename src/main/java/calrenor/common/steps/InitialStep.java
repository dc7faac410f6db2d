package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;

import calrenor.interfaces.IWorkflow;

/**
 * Adds nothing to AutomatedStep, so every behaviour, including how entries move out, is inherited
 * from AbstractStep unchanged.
 */
public class InitialStep extends AutomatedStep {
    
	/** CVS Details */
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/steps/InitialStep.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
	
    /**
     * Used to construct a step object of this type.  
     *
     * @param ctx the AustinContext within which step would be constructed
     * @param graph the IWorkflow to which this step belongs to
     * @param name by which this step would be represented in the graph
     * @throws AustinException if there was a problem creating this step
     */
    public InitialStep(final AustinContext ctx, final IWorkflow graph, final String name)
            throws AustinException {

        super(ctx, graph, name);
    }
}
