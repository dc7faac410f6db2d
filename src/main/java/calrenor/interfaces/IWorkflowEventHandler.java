package calrenor.interfaces;

/**
 * Implementors of this interface are used to process the events posted by a workflow
 * implementors must be immutable minions -- for the most part
 */
public interface IWorkflowEventHandler {

	/**
	 * Throws Throwable, so whoever drives the event queue must catch everything to keep running.
	 */
	public void handleEvent(IWorkflowEvent event) throws Throwable;
}
