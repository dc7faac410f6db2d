package calrenor.interfaces;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.error.AustinException;

import java.util.HashMap;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

public interface IWorkflowEvent {

	/**
	 * These keys name the event's parameters, one per getter below.
	 */
	public static final String EVENT_TYPE_KEY = "EVENT_TYPE";
	public static final String COLLABORATION_AREA_KEY = "COLLABORATION_AREA";
	public static final String ENTRY_SET_KEY = "ENTRY_SET";
	public static final String SOURCE_STEP_KEY = "SOURCE_STEP";
	public static final String DESTINATION_STEPS_KEY = "DESTINATION_STEPS";
	public static final String PRIOR_STEP_KEY = "PRIOR_STEP";
	public static final String COMMENT_KEY = "COMMENT";
	public static final String EXIT_VALUE_KEY = "EXIT_VALUE";
	public static final String ATTRIBUTES_FOR_LOGGING_KEY = "LOG_ATTRIBS";
	public static final String ENTRY_DIFFERENCES_KEY = "ENTRY_DIFFERENCES";
	public static final String DEADLINE_STEP_AT_PATH_ID_KEY = "DEADLINE_STEP_AT_PATH_ID";


	public ColAreaEventTypeEnum getEventType();

	public IEntrySet getEntrySet();
	public ICollaborationArea getCollaborationArea();
	public IStepAtPath getSourceStepAtPath();

	/**
	 * An array, because one move can target more than one step.
	 */
	public IStepAtPath[] getDestinationStepsAtPaths();

	public AustinContext getContext();

	/**
	 * The script context is kept apart from getContext, so scripts can run under a different
	 * context.
	 */
	public AustinContext getScriptContext();
	public void setScriptContext(AustinContext context);

	public String getComment();
	public void setComment(String comment);

	public IStepAtPath getPriorStepAtPath();

	public String getExitValue();

	/**
	 * Called by the event handler to run a user-defined method in the script corresponding to a given workflowStep
	 *
	 * @param functionName -- the name of the method to run in the script, often something like enter/exit/timeoutOn/timeoutOff
	 */
	public void runScriptFunction(
		IWorkflowStep workflowStep,
		String functionName,
		String additionalErrorMsgInfo)
		throws Throwable;

	public IWorkflowEventHandler getHandler();

	// hashmap of attributes that need to be logged for the entry
	public HashMap getAttributesForLogging();

	/**
	 * The overload without an entry works from the attribute map alone.
	 */
	public String tweakAttributesForLogging(HashMap attribMap, IEntry entry)
		throws AustinException;

	public String tweakAttributesForLogging(HashMap attribMap) throws AustinException;


	/**
	 * Checks that the event carries the parameters its type needs before it is handled.
	 */
	public boolean validateParams() throws AustinException;

}
