package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;

import calrenor.interfaces.IWorkflow;

/**
 * Represents an "or" approval step of a workflow.
 */
public class OrApprovalStep extends AbstractStep {
   //==================================================================
   // CLASS CONSTANTS
   //==================================================================
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/calrenor/common/steps/OrApprovalStep.java#9 $",
                               cvsTagName = "$Name:  $";
   //==================================================================
   // CONSTRUCTION
   //==================================================================
   /**
    *  Construct a new step that belongs to the given workflow.
    *  @param  context         The context that this step belongs to
    */
   public OrApprovalStep(AustinContext      context,
                         IWorkflow a_wfl,
                         String    a_stepName) throws AustinException {
       // Adds no state or behaviour; the class exists only so the step type tells an "or" approval
       // apart from other steps.
       super(context, a_wfl, a_stepName);
   }
}
