/*
 * A workflow step type with no behaviour of its own: its only constructor passes the context,
 * owning workflow and name unchanged to AbstractStep, which supplies everything else.
 */
package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;

import calrenor.interfaces.IWorkflow;

public class WaitStep extends AbstractStep {
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/sampleproject/src/java/calrenor/common/steps/WaitStep.java#9 $";
	private static final String cvsTagName =  "$Name:  $";

    public WaitStep(AustinContext context, IWorkflow workflow, String name) throws AustinException  {
        super(context, workflow, name);
    }
}
