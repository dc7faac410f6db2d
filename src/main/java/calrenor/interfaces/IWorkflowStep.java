/*
 * Declares a single step of a workflow: its type, performers, nodes, deadline, script path and
 * notifications, plus exit values, each linked to a set of next steps. Capability getters tell
 * callers what the step's type permits, and setBase fills most fields in one call. toDB and
 * nextStepsToDB persist the step and its transitions as two separate calls, each under a business
 * location id.
 */
package calrenor.interfaces;

import austin.context.AustinContext;
import austin.enum_.gen.WorkflowStepTypeEnum;
import austin.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import cyvalor.interfaces.IEntrySet;

import calrenor.common.WorkflowDeadline;

public interface IWorkflowStep {

	// ------- METHODS for silly gepos -------------------------------------------------------------------------------
	public void setWorkflow(IWorkflow workflow);
	public IWorkflow getWorkflow();

	public int getId();
	public String getName();
	public void setName(String name) throws AustinException;
	public String getDesc();
	public void setDesc(String desc) throws AustinException;
	public WorkflowStepTypeEnum getStepType();
	public void setStepType(WorkflowStepTypeEnum stepTypeEnum);


	public String getStepImageString();

	/**
	 * These capability checks are declared to throw AustinException, so callers must handle
	 * failure even though they read like plain getters.
	 */
	public boolean getCanDeleteDefaultExitValues() throws AustinException;
	public boolean getCanAddNewExitValues() throws AustinException;
	public boolean getCanHaveNodes() throws AustinException;
	public boolean getCanAddEntries() throws AustinException;
	public boolean getShouldHaveAtleastOneNode() throws AustinException;
	public boolean getCanHavePerformers() throws AustinException;
	public boolean getCanHaveDeadline() throws AustinException;

	public ArrayList getPerformers();
	public boolean isUserPerformer(String userName);
	public void setPerformers(ArrayList performers);

	public Set getExitValues();
	public void setExitValues(Set exitValues) throws AustinException;
	public void addExitValue(String exitValue)	throws AustinException;

	public Map getNextSteps();
	public void setNextSteps(HashMap nextStepMap);
	public void addNextStep(String exitValue, String stepName, boolean insertIntoNextStepsMap)
									throws AustinException;
	public Set getNextStepsForExitValue(String exitValue);
	public void setNextStepsForExitValue(String exitValue, Set nextSteps, boolean clearCurrent)
									throws AustinException;

	public WorkflowDeadline getDeadline();
	public void setDeadline(WorkflowDeadline deadline) throws AustinException;

	public ArrayList getNodes();
	public ArrayList getNodeIds();
	public void setNodes(ArrayList nodes);

	public String getScriptPath();
	public void setScriptPath(String scriptPath);
	public String getDefaultScriptSubPath();
	public String getDefaultScriptPath();

	public String getEntryNotifications();
	public String getDeadlineNotifications();
	public void setEntryNotifications(String entryNotifications);
	/**
	 * Notifications can be set either as one String or as an ArrayList, but the getters above
	 * return only the String form.
	 */
	public void setEntryNotifications(ArrayList entryNotifications);
	public void setDeadlineNotifications(String entryNotifications);
	public void setDeadlineNotifications(ArrayList entryNotifications);

	public void setAddEntriesFlag(boolean addEntries);
	public boolean getAddEntriesFlag();
	public boolean getRecategorizeFlag();
	public void setRecategorizeFlag(boolean recategorize);

	/**
	 * Sets most fields in one call, taking notifications as strings and exit values as a Set; it
	 * has no step-type argument, so setStepType must be called separately.
	 */
	public void setBase(
		AustinContext context,
		IWorkflow workflow,
		String name,
		String desc,
		ArrayList performers,
		Set exitValues,
		WorkflowDeadline deadline,
		ArrayList nodes,
		String scriptPath,
		String entryNotifications,
		String deadlineNotifications,
		boolean addEntries,
		boolean recategorize) throws AustinException;


	public String isValid();
	public boolean toDB(int bizLocId) throws AustinException;
	public boolean nextStepsToDB(int bizLocId) throws AustinException;
	public IEntrySet getEntrySetForMoveOut(IWorkflowEvent event, IEntrySet entries, IStepAtPath stepAtPath)
		throws AustinException;

	/**
	 * Returns nothing despite its get prefix, so whatever it loads is kept as a side effect rather
	 * than returned.
	 */
	public void getNextStepsData(AustinContext context, int workflowId) throws AustinException;

	public boolean isNodeIncluded(int nodeId);

	public boolean isFinalStep();


}
