/*
 * Gives a workflow a distinct automated step type whose constructor hands context, owning workflow
 * and name straight to AutomatedStep; it adds no state or logic of its own.
 */
package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;

import calrenor.interfaces.IWorkflow;

/**
 * Automated step used when a workflow times out
 */
public class TimeoutStep extends AutomatedStep {

	private static final String cvsHeader 	= "$Header: //depot/dev/release/4_1_0/sampleproject/src/java/calrenor/common/steps/TimeoutStep.java#9 $";
	private static final String cvsTagName	= "$Name:  $";


	public TimeoutStep(AustinContext ctx, IWorkflow wfl, String stepName) throws AustinException
	{
	  super( ctx, wfl, stepName );
	}
}
