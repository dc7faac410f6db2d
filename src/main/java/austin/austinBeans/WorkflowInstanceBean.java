/*
 * Wraps an IWorkflow under the label "Workflow Instance", using the same space and underscore
 * qualifier rules as WorkflowBean. For example, which "old" gives "Workflow Instance old". It can
 * be built from a raw IWorkflow or from a WorkflowBean. The context-based path creates a new
 * workflow only when none is supplied.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.util.StringUtils;

import cyvalor.interfaces.INamed;

import calrenor.interfaces.IWorkflow;

/**
 *    This is a wrapper for IWorkflow beans
 */
public class WorkflowInstanceBean implements INamed {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/WorkflowInstanceBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IWorkflow bean;
	String whichBean;
	String type;

	public IWorkflow getBean() { return bean; }
	public void setBean(IWorkflow b) { bean = b; }
	public String getType() {
		String s = type;
		if (whichBean != null) {
			s += " " + whichBean; }
		return s;
	}
	public String getName() { return bean.getName(); }
	public String getWhichString() {
		String s = "";
		if (whichBean != null) {
			s += "_" + whichBean; }
		return s;
	}

	private final void initFields()
	{
		whichBean = null;
		type = "Workflow Instance";
	}

	/**
	 * The inst argument is stored; a new workflow is created only when inst is null.
	 */
	private WorkflowInstanceBean(AustinContext acr,IWorkflow inst) {
		initFields();
		bean = inst;
		// Any failure in newWorkflow is swallowed, so bean can remain null and getName would then
		// throw NullPointerException.
		try {
			if (bean == null)
				bean = acr.getWorkflowMgr().newWorkflow();
		} catch (Exception e) { }
	}
	
	/**
	 * Shares the WorkflowBean's own IWorkflow object. A null WorkflowBean, or one holding no
	 * workflow, leads the private constructor to request a new workflow.
	 */
	public WorkflowInstanceBean(AustinContext acr , WorkflowBean bean ) {
		this(acr, bean == null ? null : bean.getBean());
	}
	

	public WorkflowInstanceBean(IWorkflow wfl) {
		initFields();
		bean = wfl;
	}

	public WorkflowInstanceBean(IWorkflow w, String which) {
		this(w);
		// An empty result from checkString leaves whichBean null, so no suffix is added.
		if (!StringUtils.checkString(which,"").equals("") ) {
			whichBean = which;
		}
	}
}
