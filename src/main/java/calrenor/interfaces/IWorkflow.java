/*
 * Declares a workflow definition: a named map of steps looked up by name through getStep, with
 * typed accessors for the initial, success, failure and fixit steps. Steps are built through the
 * createStep and addStep overloads, and nested workflow steps through their own methods, which
 * take the nested workflow either as a generated definition record or as an id. isValid, a
 * save-needed flag and toDB with a business location id cover checking and persistence, and sets
 * of nesting points are deleted or inserted in bulk.
 */
package calrenor.interfaces;

import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.WorkflowStepTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenWflWfdWorkflowDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import cyvalor.interfaces.IUnique;

import calrenor.common.WorkflowDeadline;
import calrenor.common.steps.FailureStep;
import calrenor.common.steps.FixitStep;
import calrenor.common.steps.InitialStep;
import calrenor.common.steps.NestedWorkflowStep;
import calrenor.common.steps.SuccessStep;

public interface IWorkflow extends IUnique {

	/**
	 * Returns a raw Map with no declared key or value types, so callers must cast; getStep(String)
	 * is the typed lookup by name.
	 */
	public Map getSteps();

	public void setId(int id);
	public int getId();
	public void setName(String name) throws AustinException;
	public String getDesc();
	public void setDesc(String description) throws AustinException;
	public String getContainerType();
	public void setContainerType(ContainerTypeEnum typeEnum);
	public String getGUIString();
	public void setGUIString(String guiString);
	public String getGUIDocStorePath();
	public boolean hasGUIString();

	/**
	 * isNewWfl and the save-needed flag are separate states, and setWorkflowNeedToBeSaved lets
	 * callers mark or clear that flag by hand.
	 */
	public boolean isNewWfl();
	public boolean doesWorkflowNeedToBeSaved();
	public void setWorkflowNeedToBeSaved(boolean needToBeSaved);

	public IWorkflowStep getStep(String name);

	public String getDefaultScriptForStep();

	//---- methods to getSteps special steps -------------------------------------------------------
	public InitialStep getInitialStep();
	public SuccessStep getSuccessStep();
	public FailureStep getFailureStep();
	public FixitStep getFixitStep();

	public IWorkflowStep createStep(WorkflowStepTypeEnum type, String name) throws AustinException;

	/**
	 * Only this widest createStep takes a workflowStepId, and its notifications are plain strings.
	 */
	public IWorkflowStep createStep(
		String name,
		String description,
		WorkflowStepTypeEnum type,
		ArrayList performers,
		Set exitValues,
		WorkflowDeadline deadline,
		ArrayList nodes,
		String scriptPath,
		String entryNotifications,
		String deadlineNotifications,
		boolean addEntries,
		boolean recategorize,
		int workflowStepId) throws AustinException;

	public NestedWorkflowStep createNestedWorkflowStep(
		int nestedWorkflowStepId,
		String name,
		String description,
		ArrayList performers,
		WorkflowDeadline deadline,
		ArrayList nodes,
		String scriptPath,
		String entryNotifications,
		String deadlineNotifications) throws AustinException;

	public IWorkflowStep addStep(WorkflowStepTypeEnum type, String name) throws AustinException;

	public IWorkflowStep addStep(
		String name,
		String description,
		WorkflowStepTypeEnum type,
		ArrayList performers,
		Set exitValues,
		WorkflowDeadline deadline,
		ArrayList nodes,
		String scriptPath,
		String entryNotifications,
		String deadlineNotifications,
		boolean addEntries,
		boolean recategorize) throws AustinException;

	// this version allows you to construct the step without exit values...atleast one of them
	// is,e reuqrd for all types except initial, success & failure steops
	public IWorkflowStep addStep(
		String name,
		String description,
		WorkflowStepTypeEnum type,
		ArrayList performers,
		WorkflowDeadline deadline,
		ArrayList nodes,
		String scriptPath,
		String entryNotifications,
		String deadlineNotifications,
		boolean addEntries,
		boolean recategorize) throws AustinException;

	/**
	 * Differs from the first wide addStep only in taking entry and deadline notifications as
	 * ArrayLists instead of strings.
	 */
	public IWorkflowStep addStep(
		String name,
		String description,
		WorkflowStepTypeEnum type,
		ArrayList performers,
		Set exitValues,
		WorkflowDeadline deadline,
		ArrayList nodes,
		String scriptPath,
		ArrayList entryNotifications,
		ArrayList deadlineNotifications,
		boolean addEntries,
		boolean recategorize) throws AustinException;

	public NestedWorkflowStep addNestedWorkflowStep(
		GenWflWfdWorkflowDef nestedWorkflowGen, //Can be null
		String name,
		String description,
		ArrayList performers,
		WorkflowDeadline deadline,
		ArrayList nodes,
		String scriptPath,
		String entryNotifications,
		String deadlineNotifications) throws AustinException;

	/**
	 * Same as the overload above, but it names the nested workflow by id instead of by its
	 * generated definition record.
	 */
	public NestedWorkflowStep addNestedWorkflowStep(
		int nestedWorkflowId,
		String name,
		String description,
		ArrayList performers,
		WorkflowDeadline deadline,
		ArrayList nodes,
		String scriptPath,
		String entryNotifications,
		String deadlineNotifications) throws AustinException;

	/**
	 * Returns a String rather than the replacement step, so callers get text back, not the step
	 * object.
	 */
	public String replaceStep(IWorkflowStep origStep, IWorkflowStep copyStep) throws AustinException;
	public void removeStep(String name) throws AustinException;

	/**
	 * Reports validity as a String rather than a boolean, so callers must inspect the returned
	 * text to decide whether the workflow passed.
	 */
	public String isValid();
	public boolean hasCollaborationAreas() throws AustinException;
	public boolean hasCollaborationAreaEntries() throws AustinException;
	public boolean toDB(int bizLocId) throws AustinException;

	public Set getNestingPoints() throws AustinException;
	/**
	 * Both bulk methods take a Set, the same type that getNestingPoints returns.
	 */
	public void deleteNestingPointDescendants(Set nestingPoints) throws AustinException;
	public void insertNestingPointDescendants(Set nestingPoints) throws AustinException;
	public String[] getStepPaths();

	public ArrayList getUnionOfAllNodes();
	public HashMap getUnionOfAllStepInfo() throws AustinException;

	public int getObjectGroupId() throws AustinException;
	public void setObjectGroupId(int groupId);
	public boolean canAnyStepRecategorize();



}
