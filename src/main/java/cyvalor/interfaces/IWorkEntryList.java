package cyvalor.interfaces;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;

import alsanor.interfaces.ICategoryTree;

/**
 * Ordered list of work entries inside one container, loaded in fetch windows. Bulk operations act
 * on marked entries within a window of indexes.
 */
public interface IWorkEntryList {

	public IContainer getContainer();

	public void add(int index, IWorkEntry workEntry);

	public boolean add(IWorkEntry workEntry);

	public boolean addAll(int index, IEntrySet entrySet) throws AustinException;

	public boolean addAll(IEntrySet entrySet) throws AustinException;

	public boolean addAll(int index, MultiTypeList entryIds) throws AustinException;

	public boolean addAll(MultiTypeList entryIds) throws AustinException;

	public void clear();

	public IWorkEntry get(int index);
	
	public Iterator iterator();

	public ListIterator listIterator();

	public ListIterator listIterator(int index);

	public IWorkEntry remove(int index);

	public IWorkEntry set(int index, IWorkEntry workEntry);

	public MultiTypeList getEntryIds();

	public int size();

	public IEntrySet getMarkedEntries();

	public IEntrySet getMarkedEntriesForProcessing();

	/**
	 * Moves the marked entries ahead of the rest, so windowed bulk actions can start at the front.
	 */
	public void moveMarkedToFront();

	/**
	 * addNewEntries(), assumes that the list is sorted by state
	   After insertion the the other newly added entries
	   are afterre the last new entry.
	 */
	public void addNewEntries(int newEntries, IEntry first) throws AustinException;

	/**
	 * addNewEntries(), assumes that the list is sorted by state
	   After insertion the the other newly added entries
	   are afterre the last new entry.
	 */
	public void addNewEntries(int newEntries, ArrayList pEntries) throws AustinException;

	/**
	 * A cache window starts at cacheWindowIndex and spans howMany entries; the other windowed
	 * methods use the same pair.
	 */
	public IEntrySet getMarkedEntriesForProcessing(int cacheWindowIndex, int howMany);

	/**
	 * This method returns all marked as defined by the IEntrySet, containsEntry()
	 * method. Classes that want to be efficient should override this method
	 */
	public IEntrySet getMarkedEntries(int cacheWindowIndex, int howMany);

	/**
	 * Queues up to howMany marked entries, beginning at start.
	 */
	public int queueMarkedEntries(int howMany, int start);

	public boolean areMarkedClonable(int cacheWindowIndex, int howMany)
			throws AustinException;

	public boolean areMarkedDeletable(int cacheWindowIndex, int howMany)
			throws AustinException;

	/**
	 * Translates marked entries to their indexes in the list and return
	 * their count
	 */
	public int countMarked(int cacheWindowIndex, int howMany);

	/**
	   For the marked entries within the specified cache window (indexes),
	   keep the version association but set it to NULL, set their attribute table
	   to default version values and create a new screen aggregating them, then
	   create a new IWorkEntryList containing the new entry, which should be the last
	   one, then for the rest set them as not marked.
	 */
	public void cloneMarked(int begIndex, int count, boolean formatMarkedAsEntrySet)
			throws AustinException;

	/**
	   @param begIndex the begining absolute index of the cache window
	          within this instance list
	   @param endIndex the ending absolute index of the cache window
	          within this instance list
		  ensure the given cache window contains only non-drop entries
	 */
	public void dropMarked(int begIndex, int endIndex) throws AustinException;

	/**
	 * This function knows how to deal with entries inside the IsicWorkEntryList
	   i.e., DELETED entries and entry field changes not yet commited
	 * Deletes selected elements
	 */
	public void deleteMarked(int begIndex, int endIndex, ArrayList errs,
			boolean autoSaveMarkedEntrySet) throws AustinException;

	/**
	 * This function knows how to deal with entries inside the WorkEntryLists
	   i.e., DELETED and CHANGED states
	 * Reverts selected elements
	 */
	public void revertMarked(int begIndex, int endIndex) throws AustinException;

	/**
	 * Removes MarkedElements from Template/sCat and place them in the
	 * passed sCat
	 */
	public HashSet cutCopyCategoriesForMarked(int begIndex, int endIndex,
			ICategoryTree pCat, ArrayList subCatPairs, boolean copy)
			throws AustinException;

	public void cutCopyStandAloneSpecsForMarked(int begIndex, int endIndex, ArrayList selectedSCats, boolean copy) throws AustinException;

	public void cutCopySubEntrySpecsForMarked(int winStart, int winEnd,
			ArrayList selectedTemplates, boolean isCopy, boolean clone,
			boolean fullClone, ArrayList selectedTargetCategories) throws AustinException;

	/**
	 * Moves entries in the given state to the front; addNewEntries relies on the list being sorted
	 * by state.
	 */
	public void moveToFront(WorkEntryStateEnum state);

	public MultiTypeList getIndexesOfEntriesHavingState(WorkEntryStateEnum state);

	public int countHavingState(WorkEntryStateEnum state);

	/**
	 * Number of entries loaded per window when the list is filled.
	 */
	public void setFetchWindowSize(int fetchWindowSize);

	public int getFetchWindowSize();

	/**
	 * Makes the window that begins at begIndex match the stored entries.
	 */
	public void sync(int begIndex) throws AustinException;

	/**
	 * Gets the entry at the index and may skip loading it, unlike get.
	 */
	public IWorkEntry shallowGet(int index);

	public IEntryProcessingFormatter newProcessingFormatter() throws AustinException;



}
