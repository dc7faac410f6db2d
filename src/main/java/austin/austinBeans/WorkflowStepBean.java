/*
 * Wraps a GenWflStdStepDef step definition under the label "Workflow Step". The which qualifier is
 * added with a space in getType and with an underscore in getWhichString, as in WorkflowBean.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.gendb.GenWflStdStepDef;
import austin.util.StringUtils;

import cyvalor.interfaces.INamed;

/**
 *    This is a wrapper for workflow step definition beans
 */
public class WorkflowStepBean implements INamed {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/WorkflowStepBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	GenWflStdStepDef bean;
	String whichBean;
	String type;

	public GenWflStdStepDef getBean() { return bean; }
	public void setBean(GenWflStdStepDef b) { bean = b; }
	public String getType() {
		String s = type;
		if (whichBean != null) {
			s += " " + whichBean; }
		return s;
	}
	/**
	 * Throws NullPointerException if the bean was set to null, through setBean or the
	 * constructors.
	 */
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
		type = "Workflow Step";
	}

	/**
	 * Unlike WorkflowBean, it does not go through a manager; a new GenWflStdStepDef is created
	 * directly.
	 */
	public WorkflowStepBean(AustinContext acr) {
		initFields();
		bean = new GenWflStdStepDef();
	}

	public WorkflowStepBean(GenWflStdStepDef step) {
		initFields();
		bean = step;
	}

	public WorkflowStepBean(GenWflStdStepDef w, String which) {
		this(w);
		// An empty result from checkString leaves whichBean null, so the type stays plain
		// "Workflow Step".
		if (!StringUtils.checkString(which,"").equals("") ) {
			whichBean = which;
		}
	}

}
