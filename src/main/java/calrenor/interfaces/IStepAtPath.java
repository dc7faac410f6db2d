/*
 * Describes one step located at a path through a workflow and any nested workflows, written with
 * MAJOR_PATH_SEP and MINOR_PATH_SEP. Callers can walk from it to the parent, a sibling, a child
 * and the enclosing workflow's success, failure and fixit steps. Nearly every accessor declares
 * AustinException.
 */
package calrenor.interfaces;

import austin.error.AustinException;
import austin.gendb.GenWflSptStepPath;

public interface IStepAtPath {
	
	
	public static final String MAJOR_PATH_SEP = "/"; // separates workflow name from step-At-path
	/**
	 * This is the same string as MAJOR_PATH_SEP, so a root path and a bare separator look
	 * identical.
	 */
	public static final String ROOT_PATH = "/";
	/**
	 * If this is passed to String.split it must be quoted, because '.' as a regular expression
	 * matches any character.
	 */
	public static final String MINOR_PATH_SEP = ".";

	public int getId() throws AustinException;

	public String getPath();
	public String getPathAsText() throws AustinException;
	public String getParentPath() throws AustinException;
	public IStepAtPath getParent() throws AustinException;
	public GenWflSptStepPath getPathDb() throws AustinException;

	public int getStepId() throws AustinException;
	public IWorkflowStep getStep() throws AustinException;

	/**
	 * if the path contains a nested workflow (in case its parent step is the parent
	 * of the nested workflow, this will return its id.
	 */
	public int getLeafParentStepId() throws AustinException;

	public int pathDepth() throws AustinException;

	public boolean isNestedWorkflowStep() throws AustinException;
	public boolean isNestedSuccessStep() throws AustinException;
	
	public IStepAtPath getNestedWorkflowInitialStep() throws AustinException;
	public IStepAtPath getSibling(IWorkflowStep siblingStep) throws AustinException;
	public IStepAtPath getChild(IWorkflowStep childStep) throws AustinException;
	/**
	 * Id-based form of getChild, which also takes a nested workflow id.
	 */
	public IStepAtPath getChild(int childStepId, int nestedWorkflowId) throws AustinException;
	public int getRootWorkflowId() throws AustinException;
	public IWorkflow getWorkflow() throws AustinException;
	public int getWorkflowId() throws AustinException;
	public IStepAtPath getMyWorkflowSuccessStep() throws AustinException;
	public IStepAtPath getMyWorkflowFailureStep() throws AustinException;
	public IStepAtPath getMyWorkflowFixitStep() throws AustinException;
	
	public String toString();
	public String toString(int tabCount);

}
