package calrenor.interfaces;

import austin.context.interfaces.IManager;
import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;

import java.util.ArrayList;

import cyvalor.interfaces.IContainer;

/**
 * Manages workflows and collaboration-areas
 */
public interface IWorkflowMgr extends IManager {
	/**
	 * allowedList is the list of permitted performers that the user name is checked against.
	 */
	public boolean isUserPermissioned(String userName, ArrayList allowedList);

	public IWorkflow newWorkflow() throws AustinException;
	public IWorkflow newWorkflow(String name) throws AustinException;
	public IWorkflow newWorkflow(String name, ContainerTypeEnum typeEnum)
		throws AustinException;
	/**
	 * Returns no AustinException, unlike the collaboration-area lookups, so a miss is reported
	 * through the return value.
	 */
	public IWorkflow getWorkflowByName(String name);
	public IWorkflow getWorkflowById(int id);
	public void delWorkflowByName(String workflowName) throws AustinException;
	public void delWorkflowById(int workflowId) throws AustinException;

	public ICollaborationArea newCollaborationArea() throws AustinException;

	public ICollaborationArea newCollaborationArea(
		String name,
		IWorkflow workflow,
		IContainer container)
		throws AustinException;

	// Treat this as a union class.
	//id: Can be either a cat-entry-id or a collab-area-id
	public ICollaborationArea getCollaborationAreaById(int id) throws AustinException;
	/**
	 * Looks a collaboration area up by name; the container lookups below can return an area or an
	 * array of areas.
	 */
	public ICollaborationArea getCollaborationAreaByName(String name) throws AustinException;
	public ICollaborationArea getCollaborationAreaByContainer(IContainer container) throws AustinException;
	/**
	 * Many areas can share one source container, hence the array.
	 */
	public ICollaborationArea[] getCollaborationAreasBySrcContainer(IContainer container)
	throws AustinException;

	// -------- EVENT handling methods -------------------------------------------------------------------

	public int getEventQueueSize() throws AustinException;

	/**
	 * non-blocking -- will post events to a queue to be processed by a background thread
	 * <p>possibly expandible to spit out events to multiple queues if required
	 * <br> -- comes useful for task-sizing etc
	 * @param event the workflow event to be posted for the event handler to receive
	 * @throws AustinException if there is some problem
	 */
	public void postEvent(IWorkflowEvent event) throws AustinException;

	/**
	 * Decides whether events should be processed by the same thread that posts them.
	 * Useful during testing to put everything in queue, then process.
	 * NOTE that by calling this method to set the processor, you're clearing all the pending events
	 * in the queue right this minute. Should be set soon after AustinMgr is instantiated
	 */
	public void processEventsSynchronously(boolean yesOrNo);
	/**
	 * Reports the mode last set by processEventsSynchronously.
	 */
	public boolean isProcessingEventsSynchronously();

	/**
	 * Drops one area from the cache; clearCollaborationAreaCache drops them all.
	 */
	public void uncacheCollaborationArea(ICollaborationArea collabArea);

	public void clearCollaborationAreaCache();

}
