/*
 * Adds no state or behaviour to AutomatedStep; its type alone matters, since StepAtPath's
 * isNestedSuccessStep tests for it, and StepAtPath builds paths to the step a workflow returns
 * from getSuccessStep.
 */
package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;

import calrenor.interfaces.IWorkflow;

/**
 * Automated step marking the successful end of a workflow
 */
public class SuccessStep extends AutomatedStep {

	private static final String cvsHeader 	= "$Header: //depot/dev/release/4_1_0/sampleproject/src/java/calrenor/common/steps/SuccessStep.java#9 $";
	private static final String cvsTagName	= "$Name:  $";


	public SuccessStep(AustinContext ctx, IWorkflow wfl, String stepName) throws AustinException
	{
	  super( ctx, wfl, stepName );
	}
}
