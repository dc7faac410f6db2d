/*
 * Wraps an IWorkflow and takes its name from that workflow. The type label "Workflow" gains an
 * optional which qualifier: getType joins it with a space and getWhichString with an underscore.
 * For example, which "old" gives "Workflow old" and "_old".
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.util.StringUtils;

import cyvalor.interfaces.INamed;

import calrenor.interfaces.IWorkflow;

/**
 *    This is a wrapper for IWorkflow beans
 */
public class WorkflowBean implements INamed {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/WorkflowBean.java#9 $";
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
		type = "Workflow";
	}

	/**
	 * Asks the context's workflow manager for a new workflow. Any exception is swallowed, which
	 * leaves bean null, so a later getName throws NullPointerException.
	 */
	public WorkflowBean(AustinContext acr) {
		initFields();
		try {
			bean = acr.getWorkflowMgr().newWorkflow();
		} catch (Exception e) { }
	}

	public WorkflowBean(IWorkflow wfl) {
		initFields();
		bean = wfl;
	}

	public WorkflowBean(IWorkflow w, String which) {
		this(w);
		// When checkString yields an empty string, whichBean stays null and neither getter adds a
		// suffix.
		if (!StringUtils.checkString(which,"").equals("") ) {
			whichBean = which;
		}
	}
}
