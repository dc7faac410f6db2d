package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;

import cyvalor.interfaces.IEntrySet;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowEvent;

/**
 * Makes entries unique on the path they arrived by and then passes the same set on. Unlike the
 * approval and merge steps, it never holds entries back.
 */
public class MakeUniqueStep extends AutomatedStep{


	/** CVS Details */
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/steps/MakeUniqueStep.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    /**
	 * Makes the entries of the given entry set unique on the given path before
	 * they are passed on to the next stage.
	 *
	 * @param event the IWorkflowEvent currently being processed
	 * @param entrySet the IEntrySet to make unique
	 * @param sourcePath the IStepAtPath on which the set has travelled from 'from step' to this step
	 * @return the provided entry set
	 * @throws AustinException indicates a workflow specific or unknown failure
	 */
	public IEntrySet getEntrySetForMoveOut(final IWorkflowEvent event,
	                                final IEntrySet entrySet,
	                                final IStepAtPath sourcePath) throws AustinException {
	                                    
	    final ICollaborationArea ca = event.getCollaborationArea();
	    
	    // Works on the given set itself, and the object returned is the one passed in. Any change
	    // makeUnique makes therefore reaches the next step only through that same object.
	    makeUnique(m_ctx, ca, entrySet, sourcePath);
	    
	    return entrySet;
	}
    
    
    /**
     * Used to construct a step object of this type.  
     *
     * @param ctx the AustinContext within which step would be constructed
     * @param graph the IWorkflow to which this step belongs to
     * @param name by which this step would be represented in the graph
     * @throws AustinException if there was a problem creating this step
     */
    public MakeUniqueStep(final AustinContext ctx, final IWorkflow graph, final String name)
            throws AustinException {

        super(ctx, graph, name);
    }

}
