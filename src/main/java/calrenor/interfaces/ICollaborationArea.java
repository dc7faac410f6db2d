/*
 * Declares a collaboration area, a uniquely identified object that binds a workflow to a container
 * and a source container and also holds admin performers, a deadline and a lock state. Entries are
 * checked out one at a time or as lists and sets, optionally at a given IStepAtPath, and are later
 * checked in or dropped. Lower-level methods write entry rows addressed by step-at-path id, and
 * toDB persists the area under a company id. Most operations that touch entries or the lock
 * declare AustinException.
 */
package calrenor.interfaces;

import austin.context.AustinContext;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IUnique;

import calrenor.common.WorkflowDeadline;

public interface ICollaborationArea extends IUnique {

	/**
	 * Lock markers 'Y' and 'N'. As compile-time char constants they are copied into callers, so
	 * changing them means rebuilding those callers.
	 */
	public static final char LOCKED = 'Y';
	public static final char UNLOCKED = 'N';


	// -------- Fields get(), set() ---------------------------------------------------------
	public String getDesc();
	public String getName();
	public int getId();
	public void setId(int id);
	public int getCompanyId();
	public AustinContext getContext();
	public boolean getAddEntriesAllowedFlag();
	public boolean getDeleteOnExitFlag();
	/**
	 * Unlike the flag getters above, this check is declared to throw AustinException, so callers
	 * must handle failure rather than treat it as a plain field read.
	 */
	public boolean canCheckoutEntries() throws AustinException;

	public IWorkflow getWorkflow();
	public IContainer getContainer();
	public String getContainerTypeString();
	public boolean isContainerTypeCatalog();

	public IContainer getSrcContainer();
	public ArrayList getAttributeIds();
	public int getObjectGroupId();
	
	public void setName(String name) throws AustinException;
	public void setDesc(String desc) throws AustinException;
	public void setAddEntriesAllowedFlag(boolean flag);
	public void setDeleteOnExitFlag(boolean flag);
	public void setContainer(IContainer container) throws AustinException;
	public void setWorkflow(IWorkflow workflow);
	public void setSrcContainer(IContainer container) throws AustinException;
	public void setObjectGroupId(int value);
	public void setACG(String acg);
	public void setAdminPerformers(ArrayList allowedList, WorkflowPerformerTypeEnum ptypeEnum);
	public ArrayList getAdminPerformers();
	public ArrayList getAdminRoles();
	public ArrayList getAdminUsers();
	public boolean isUserAdmin(String userName);
	public boolean isUnlocked() throws AustinException;
	/**
	 * lock and unlock report their outcome as a boolean instead of throwing, whereas isUnlocked
	 * can throw AustinException.
	 */
	public boolean lock();
	public boolean unlock();

	public boolean hasEntries() throws AustinException;

	public void setDeadline(WorkflowDeadline deadline);
	public WorkflowDeadline getDeadline();



	// checkout() method to be called from gui
	public HashMap checkOutEntries(ArrayList entryIds) throws AustinException;
	/**
	 * The list and set variants come in pairs, with and without an IStepAtPath, and all four
	 * return a HashMap; the single-entry forms below return the IEntry instead.
	 */
	public HashMap checkOutEntries(ArrayList entryIds, IStepAtPath stepAtPath) throws AustinException;
	public HashMap checkOutEntries(IEntrySet entrySet) throws AustinException;
	public HashMap checkOutEntries(IEntrySet entrySet, IStepAtPath stepAtPath) throws AustinException;
	public IEntry checkOutEntry(IEntry entry) throws AustinException;
	public IEntry checkOutEntry(IEntry entry, HashMap attribs, boolean movePending) throws AustinException;
	public IEntry checkOutEntry(IEntry entry, IStepAtPath stepAtPath, HashMap attribs, boolean movePending) throws AustinException;

	public void postEventOnMoveEntriesToStep(ArrayList entryIds)  throws AustinException;
	public void postEventOnMoveEntriesToStep(ArrayList entryIds, IStepAtPath stepAtPath)
												 throws AustinException ;

	// internal method to be called by various methods like paste etc -- VERY UTTERLY CAREFULLY
	public boolean targetedCheckout(IEntry entry, IEntry targetEntry) throws AustinException;

	// ---- INTERNAL product architecture level methods ----
	// methods to manipulate collab_area_entry table
	public void addEntryToStepAtPath(int catEntryId, int cemId, IStepAtPath stepAtPath) throws AustinException;
	/**
	 * Same operation as the three-argument form, but it takes the step-at-path as an id and has no
	 * cemId argument.
	 */
	public void addEntryToStepAtPath(int catEntryId, int stepAtPathId) throws AustinException;
	public void insertIntoCem(int catEntryId, int cemId, int stepId, int stepAtPathId) throws AustinException;
	public int checkInEntries(IEntrySet entries) throws AustinException;
	public int dropEntries(IEntrySet entrySet) throws AustinException;
	public IEntrySet getSrcEntries(IEntrySet entrySet) throws AustinException;

	public void toDB(int companyId) throws AustinException;

	public IEntrySet getAllEntriesInStep(IStepAtPath stepPath) throws AustinException;
	public int getAllEntriesCount() throws AustinException;
	public int getStepEntriesCount(IStepAtPath stepAtPath) throws AustinException;
	/**
	 * gets the workflow uptodate
	 * -- needs jazzing up
	 */
	public void refresh() throws AustinException;

}
