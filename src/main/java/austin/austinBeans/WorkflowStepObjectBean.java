/*
 * Wraps an IStepAtPath and names it by its path text. The type is fixed to "Workflow Step", the
 * same label WorkflowStepBean uses without a qualifier.
 */
package austin.austinBeans;

import austin.error.AustinException;

import cyvalor.interfaces.INamed;

import calrenor.interfaces.IStepAtPath;

/**
 *    This is a wrapper for IStepAtPath workflow step beans
 */

public class WorkflowStepObjectBean implements INamed {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/WorkflowStepObjectBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IStepAtPath bean;
	String type;

	public IStepAtPath getBean() { return bean; }
	public void setBean(IStepAtPath b) { bean = b; }
	public String getType() { return type; }
	/**
	 * Returns null when no step is held, or when getPathAsText throws AustinException, whose stack
	 * trace is then printed. Callers must therefore handle a null name.
	 */
	public String getName() { 
		String path = null;
		try {
			if (bean != null) {
				path = bean.getPathAsText();
			}
		} catch(AustinException e) {
			e.printStackTrace();
		}
		return path;
	}
	
	private final void initFields()
	{
		type = "Workflow Step";
	}

	/**
	 * Leaves the step unset; getName returns null until setBean supplies one.
	 */
	public WorkflowStepObjectBean () {
		initFields();
		bean = null;
	}

	public WorkflowStepObjectBean (IStepAtPath o) {
		initFields();
		bean = o;
	}
}
