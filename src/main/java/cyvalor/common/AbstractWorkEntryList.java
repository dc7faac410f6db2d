/*
 * Holds an ordered list of IWorkEntry slots built from entry ids, and loads their IEntry objects
 * lazily in windows of getFetchWindowSize() positions through the subclass's getEntrySet.
 * shallowGet reads a slot without loading anything, while get calls fetchIfNecessary, which fills
 * the whole window around the index and then clears loaded DB_SYNC entries outside it, and
 * afterwards checks memory. Marking and state drive the bulk operations: counting, reordering,
 * cloning, dropping, reverting through sync and gathering marked entries in DIRTY,
 * VALIDATION_FAILED, SAVE_FAILED, NEW or DB_SYNC state into an IEntrySet built by buildEntrySet.
 * Subclasses supply buildEntrySet, getEntrySet and getEntryFromDb.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.UserSettingEnum;
import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.MultiTypeList;
import austin.util.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IWorkEntry;
import cyvalor.interfaces.IWorkEntryList;

/**
 * Abstract class that provides a list of work entries to be edited/managed/viewed
 * by the user.
 */

public abstract class AbstractWorkEntryList implements IWorkEntryList {
	private static Logger logger = Logger.getLogger(AbstractWorkEntryList.class.getName());

	/**
	 * Window size in which the members of list will be brought into memory
	 */
	public static final int DEFAULT_FETCH_WINDOW_SIZE = 20;

	/**
	 * Maximum memory parsed from the trigo.memflags property, or 0 if it is
	 * not set, in which case freeMemory() of the JVM is checked.
	 */
	private static final long maxMemory = parseMemoryFlags();
    
	/**
	 * Parses the MX...M part of the trigo.memflags property into bytes.
	 * Returns 0 if the property is missing or cannot be parsed.
	 */
	private static final long parseMemoryFlags()
	{
		// Any failure, such as non-numeric text between MX and the next M, lands in the catch and
		// yields 0, which makes checkMemory fall back to freeMemory().
		try {
			// get flags and convert down
			String mem = System.getProperty("trigo.memflags"); 
			if (mem == null) return 0;
			mem = mem.toUpperCase();
			
			// get the mxMB string
			int mx = mem.indexOf("MX");
			// The search for M starts two characters past MX, so the M of MX itself is skipped;
			// for -Xmx512m, upper-cased to -XMX512M, the text between is 512, giving 512*1024*1024
			// = 536870912 bytes.
			int M  = mem.indexOf("M", mx+2);
			
			// When MX is absent, mx is -1 and the M search above starts at index 1, so both
			// results must be checked before substring is called.
			if (mx == -1 || M == -1) return 0;
			
			String w = mem.substring(mx+2, M);
			// This is long arithmetic, so values of 2048 or more do not overflow.
			return Long.parseLong(w)*1024*1024;	
		}
		catch (Exception e) {}
		return 0;
	}

	/**
	 * Checks to see if backend memory isn't going to be able to 
	 * service us much longer.
	 * @throws OutOfMemoryError if less than 3MB of memory is left
	 */
	private final void checkMemory()
	{
		// The threshold is 3 MB, which is 3145728 bytes.
		long memreq = 3*1024*1024;
		long free   = 0;
		
		// With a parsed limit, headroom is that limit minus the heap in use (total minus free);
		// without one, only free space inside the currently allocated heap is counted.
		if (maxMemory != 0)
		{
			// get a value that represents memory left
			long mem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
			free = maxMemory - mem;
		}
		else
		{
			// just use inbuilt 
			free = Runtime.getRuntime().freeMemory();
		}

		// not enough free memory -> out-of-memory error
		if (free < memreq) throw new OutOfMemoryError();
	}
	
	/**
	 * Receives the IEntry objects gathered by getMarkedEntriesForProcessing and wraps them as the
	 * IEntrySet returned to callers.
	 */
	protected abstract IEntrySet buildEntrySet(ArrayList lstWeWrap);

	public void add(int index, IWorkEntry object) {
		m_alWorkEntries.add(index, object);
	}

	public boolean add(IWorkEntry object) {
		return m_alWorkEntries.add(object);
	}

	/**
	 * The id-based appends go through _addAll at the current end of the list.
	 */
	public boolean addAll(MultiTypeList ids) throws austin.error.AustinException {
		return this.addAll(m_alWorkEntries.size(), ids);
	}

	public boolean addAll(IEntrySet entries) throws AustinException {
		return this.addAll(m_alWorkEntries.size(), entries);
	}

	/**
	 * Only the ids of the set are used; new WorkEntry objects are built from them, so the set's
	 * own entries are read again when their slots are fetched.
	 */
	public boolean addAll(int index, IEntrySet entries) throws AustinException {
		return _addAll(index, entries.getIdSource().getIds());
	}

	public boolean addAll(int index, MultiTypeList ids) throws AustinException {
		return _addAll(index, ids.toArrayInt());
	}

	/**
	 * Reads ids through shallowGet, so no window is fetched to build the list.
	 */
	public MultiTypeList getEntryIds() {
		MultiTypeList m = new MultiTypeList();
		if (m_alWorkEntries == null) return m;
		for (int i=0; i<m_alWorkEntries.size(); i++) {
			m.addInt(shallowGet(i).getId());
		}
		return m;
	}

	/**
	 * Uses shallowGet and identity comparison on the enum constant, so no slot is loaded by the
	 * test.
	 */
	public MultiTypeList getIndexesOfEntriesHavingState(WorkEntryStateEnum state) {
		MultiTypeList m = new MultiTypeList();
		if (m_alWorkEntries == null) return m;
		for (int i=0; i<m_alWorkEntries.size(); i++) {
			if (shallowGet(i).getState() == state)
				m.addInt(i);
		}
		return m;
	}

	/**
	 * This is a stable partition: each marked entry is removed and reinserted at swapPos, shifting
	 * the entries in between right by one, so slot i then holds an already-checked unmarked entry
	 * and i++ reaches the next unvisited one. With [a,B,c,D] and B, D marked, B moves to 0 giving
	 * [B,a,c,D], then D moves to 1 giving [B,D,a,c].
	 */
	public void moveMarkedToFront() {
		if (m_alWorkEntries == null) return;
		int swapPos = 0;
		for (int i=0; i<m_alWorkEntries.size(); i++) {
			IWorkEntry we = shallowGet(i);
			if (we.isMarked()) {
				if (i != swapPos) {
					m_alWorkEntries.remove(i);
					m_alWorkEntries.add(swapPos, we);
				}
				swapPos++;
			}
		}
	}

	/**
	 * Same stable partition as moveMarkedToFront, keyed on identity with the given state.
	 */
	public void moveToFront(WorkEntryStateEnum state) {
		if (m_alWorkEntries == null) return;
		int swapPos = 0;
		for (int i=0; i<m_alWorkEntries.size(); i++) {
			IWorkEntry we = shallowGet(i);
			if (we.getState() == state) {
				if (i != swapPos) {
					m_alWorkEntries.remove(i);
					m_alWorkEntries.add(swapPos, we);
				}
				swapPos++;
			}
		}
	}

	public void clear() {
		m_alWorkEntries.clear();
	}

	/**
	 * Returns an IWE, but does nothing else - there is no guarantee that
	 * the entry has been brought into memory, so its entry may be null.
	 */
	public IWorkEntry shallowGet(int index) {
		return (IWorkEntry)m_alWorkEntries.get(index);
	}

	/**
	 * Returns a WorkEntry.  Throws NSEE if index is invalid.
	 */
	public IWorkEntry get(int index) {
		// The range check here gives callers a NoSuchElementException carrying index and size
		// instead of the exception thrown by ArrayList.
		if (index < 0 || index >= size()) {
			throw new java.util.NoSuchElementException("[index:" + index + "] [size: " + size() + ']');
		}
		// else
		try {
			// The soft reference points at an object nothing else holds; if the collector clears
			// it while the window is fetched, memory has been under pressure, so checkMemory runs
			// and throws OutOfMemoryError when less than 3 MB of headroom remains.
			SoftReference sr = new SoftReference(new Object());
			fetchIfNecessary(index);
			if (sr.get() == null)
				checkMemory();
		}catch(AustinException ae) {
			// get cannot declare AustinException, so fetch failures surface as unchecked
			// exceptions.
			throw new RuntimeException(ae);
		}
		return (IWorkEntry)m_alWorkEntries.get(index);
	}

	/**
	 * Every iterator reads through get, so walking the list loads one window after another.
	 */
	public Iterator iterator() {
		return new AbstractWorkEntryListIterator();
	}

	public ListIterator listIterator() { 
		return new AbstractWorkEntryListIterator();
	}

	public ListIterator listIterator(int index) { 
		return new AbstractWorkEntryListIterator(index);
	}

	public IWorkEntry remove(int index) { 
		return (IWorkEntry)m_alWorkEntries.remove(index);
	}

	public IWorkEntry set(int index, IWorkEntry object) { 
		return (IWorkEntry)m_alWorkEntries.set(index, object);
	}

	public int size() { 
		return m_alWorkEntries.size();
	}

	/**
	 * The plain forms only collect entries; the ForProcessing forms also unmark them and call
	 * onEntryQueued.
	 */
	public IEntrySet getMarkedEntries() {
		return this.getMarkedEntriesForProcessing(0, m_alWorkEntries.size(), false);
	}

	public IEntrySet getMarkedEntries(int startIncl, int endExcl) {
		return this.getMarkedEntriesForProcessing(startIncl, endExcl, false);
	}

	public IEntrySet getMarkedEntriesForProcessing() {
		return this.getMarkedEntriesForProcessing(0, m_alWorkEntries.size(), true);
	}

	public IEntrySet getMarkedEntriesForProcessing(int startIncl, int endExcl) {
		return this.getMarkedEntriesForProcessing(startIncl, endExcl, true);
	}

	/**
	 * shallowGet is used for the test, so unmarked or ineligible slots are never loaded; only
	 * qualifying ones go through get, which fetches their window. The bounds are used as given,
	 * with no clamping to size().
	 */
	protected IEntrySet getMarkedEntriesForProcessing(int startIncl, int endExcl, boolean markForProc) {
		ArrayList al = new ArrayList();

		for (int i=startIncl; i<endExcl; i++) {
			IWorkEntry we = shallowGet(i);
			if (we.isMarked() 
					&& (we.getState() == WorkEntryStateEnum.DIRTY_ENUM 
					|| we.getState() == WorkEntryStateEnum.VALIDATION_FAILED_ENUM
					|| we.getState() == WorkEntryStateEnum.SAVE_FAILED_ENUM
					|| we.getState() == WorkEntryStateEnum.NEW_ENUM
					|| we.getState() == WorkEntryStateEnum.DB_SYNC_ENUM)) {
				al.add(this.get(i).getEntry());  
				// Once unmarked, a collected entry is skipped by later calls until it is marked
				// again.
				if (markForProc) {
					we.setMarked(false);
					we.onEntryQueued();
				}
			}
		}
		return this.buildEntrySet(al);
	}

	/**
	 * This method is is for internal use only, this is typically NOT what you will want to call. 
	 * @param startIncl
	 * @param endExcl
	 * @return always the number of elems it moved to 'queued' 
	 */
	public int queueMarkedEntries(int startIncl, int endExcl) {
		// Applies the same eligibility test as getMarkedEntriesForProcessing, but entries are not
		// fetched, collected or unmarked; each match only gets onEntryQueued and is counted.
		int count = 0;
		for (int i=startIncl; i<endExcl; i++) {
			IWorkEntry we = shallowGet(i);
			if (we.isMarked() 
					&& (we.getState() == WorkEntryStateEnum.DIRTY_ENUM 
					|| we.getState() == WorkEntryStateEnum.VALIDATION_FAILED_ENUM
					|| we.getState() == WorkEntryStateEnum.SAVE_FAILED_ENUM
					|| we.getState() == WorkEntryStateEnum.NEW_ENUM
					|| we.getState() == WorkEntryStateEnum.DB_SYNC_ENUM)) {
				we.onEntryQueued();
				count++;
			}
		}
		return count;
	}

	public void setFetchWindowSize(int size) {
		// Sizes below 20 are raised to 20, so 5 becomes 20 while 50 stays 50.
		if (size < DEFAULT_FETCH_WINDOW_SIZE) m_nFetchWindowSize = DEFAULT_FETCH_WINDOW_SIZE;
		else m_nFetchWindowSize=size;
	}

	public int getFetchWindowSize() {
		return m_nFetchWindowSize;
	}

	public void sync(int index) throws AustinException {
		if (index < 0 || index >= size()) {
			throw new java.util.NoSuchElementException("[index:" + index + "] [size: " + size() + ']');
		}
		// else
		WorkEntry we = (WorkEntry)this.get(index);
		// An entry being processed cannot be synced, and a new entry returns early, keeping its
		// mark and state.
		if (we.getState() == WorkEntryStateEnum.PROCESSING_ENUM) {
			throw new AustinException("called sync on index [" + index +"] while it was being processed");
		}

		if (we.isMarkedNew()) return;

		IEntry ent = we.getEntry();
		// A fresh copy is read by id; when the database returns none, the slot is removed, and the
		// entry object is still reverted and unmarked below.
		if (ent != null) {
			ent = getEntryFromDb(ent.getId());
			if (ent != null)
				we.setEntry(ent);
			else {
				System.err.println("removing: " + index);
				remove(index);
			}
		} else {
			// if you get here this is problematic!
			logger.warn("entry is null, but state is not dbsync: " + we);
		}

		we.onEntryReverted();
		we.setMarked(false);
	}

	/**
	 * There is no bounds check, so the range must lie within size().
	 */
	public int countMarked(int startIncl, int endExcl) {
		int n = 0;
		if (m_alWorkEntries == null) return n;
		for (int i=startIncl; i<endExcl; i++) {
			if (this.shallowGet(i).isMarked()) {
				n++;
			}
		}
		return n;
	}

	public int countMarkedNew() {
		int n = 0;
		if (m_alWorkEntries == null) return n;
		for (int i=0; i<m_alWorkEntries.size(); i++) {
			if (this.shallowGet(i).isMarkedNew()) {
				n++;
			}
		}
		return n;
	}

	public int countHavingState(WorkEntryStateEnum stateToCount) {
		int n = 0;
		if (m_alWorkEntries == null) return n;
		for (int i=0; i<m_alWorkEntries.size(); i++) {
			// Compares the num values of the states rather than the enum instances.
			if (this.shallowGet(i).getState().num == stateToCount.num) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Clone marked entries and append the clones as new entries.  Originals
	 * that are not new are unmarked.
	 */
	public void cloneMarked(int startIncl, int endExcl, boolean inclDepAttrs) {

		ArrayList markOldForDeath = new ArrayList();

		// endExcl is fixed before the loop, so clones appended at the end are not visited again
		// even when the range reaches size().
		for (int i=startIncl; i<endExcl; i++) {
			IWorkEntry oldEnt = this.shallowGet(i);
			if (oldEnt.isMarked()) {
				markOldForDeath.add(new Integer(i));
				// Marked entries that are new keep their mark; the others are unmarked, and each
				// marked one is cloned and appended as a WorkEntry built with true as its second
				// argument.
				if (!oldEnt.isMarkedNew()) {
					oldEnt.setMarked(false);
				}
				IEntry newEnt = this.cloneEntry(i, inclDepAttrs);
				this.add(new WorkEntry(newEnt, true));
			}
		}
	}

	public void dropMarked(int startIncl, int endExcl) throws AustinException {
		// The walk runs from the end, so removing index i does not shift the positions still to be
		// visited.
		for (int i=endExcl-1; i>=startIncl; i--) {
			IWorkEntry we = shallowGet(i);
			if (we.isMarked()) 
				remove(i);
		}
	}

	public void revertMarked(int startIncl, int endExcl) throws AustinException {
		// It runs backwards for the same reason as dropMarked, since sync removes the slot when
		// the database no longer has the entry.
		for (int i=endExcl-1; i>=startIncl; i--) {
			IWorkEntry we = shallowGet(i);
			if (we.isMarked()) 
				sync(i);
		}
	}

	// PROTECTED

	protected abstract IEntry getEntryFromDb(int entryId) throws AustinException;

	/**
	 * Clones an entry. 
	 * @param index index of the entry to clone
	 * @param inclDepAttrs includes dependant attributes (associations in old speak)
	 * @return the cloned entry
	 */
	protected IEntry cloneEntry(int index, boolean inclDepAttrs) {
		// The entry is loaded through get before cloning, so its window is fetched first.
		return this.get(index).getEntry().cloneEntry(true);
	}

	protected int[] getFetchWindow(int index) {
		// Integer division aligns the window to a multiple of the window size: with size 20 and
		// index 45, start = 40 and end = min(60, list size), so a 50-entry list gives [40, 50).
		int start = index / this.getFetchWindowSize() * this.getFetchWindowSize();
		int end = Math.min((index / this.getFetchWindowSize() + 1) * this.getFetchWindowSize(), m_alWorkEntries.size());
		int[] fetchWindow = {start, end};
		return fetchWindow;
	}
	
	protected void fetchIfNecessary(int index) throws AustinException {
		String perf_name = "AbstractWorkEntryList::fetchIfNecessary";                        
		m_ctx.getPerfLog().beginIteration(perf_name);
		// A fetch happens only when the requested slot is unloaded; then every unloaded slot in
		// its window whose id is not -1 is requested in one query.
		if (((IWorkEntry)m_alWorkEntries.get(index)).getEntry() == null) {
			String perf_name2 = "AbstractWorkEntryList::fetchIfNecessary-fetch-neded";
			m_ctx.getPerfLog().beginIteration(perf_name2);

			HashMap map = new HashMap();
			MultiTypeList ids = new MultiTypeList();
			int[] fetch_window = this.getFetchWindow(index);
			int start = fetch_window[0];
			int end = fetch_window[1];
			for (int i=start; i<end; ++i) {
				IWorkEntry we = (IWorkEntry)m_alWorkEntries.get(i);
				if (we.getEntry() == null && we.getId() != -1) {
					int id = we.getId();
					ids.addInt(id);
					// Keys are the id as a string, matching the lookup below; if an id appears
					// twice in the window, only the last slot stays mapped and the earlier one
					// stays unloaded.
					map.put(id + "", we);
				}
			}

			int[] series = ids.toArrayInt();

			IEntrySet e = getEntrySet(series);
			e.setFetchSize(series.length);
			Iterator it = e.getIterator();
			while(it.hasNext()) {
				IEntry ent = (IEntry)it.next();
				// A null from the iterator ends the loading, and slots not filled stay null, so
				// the next get on them fetches again.
				if (ent == null) break;
				int id = ent.getId();
				IWorkEntry ret = (IWorkEntry)map.get(id + "");
				ret.setEntry(ent);
			}

			// release db-synced entries outside the fetch window
			for (int i=0; i<m_alWorkEntries.size(); ++i) {
				if (i < start || i >= end) {
					IWorkEntry ent = (IWorkEntry)m_alWorkEntries.get(i);
					if (ent.getState() == WorkEntryStateEnum.DB_SYNC_ENUM) {
						ent.setEntry(null);
					}
				}
			}

			m_ctx.getPerfLog().endIteration(perf_name2);
		}
		m_ctx.getPerfLog().endIteration(perf_name);
	}

	protected abstract IEntrySet getEntrySet(int[] entryIds) throws AustinException;

	public IContainer getContainer() { return m_container; }


	// PRIVATE
	private final boolean _addAll(int index, int[] entryIds) throws AustinException {
		// One WorkEntry is built per id, in the given order, and they are inserted as a block at
		// index.
		ArrayList<WorkEntry> entries = new ArrayList<WorkEntry>(entryIds.length);
		for (int i=0; i<entryIds.length; ++i) {
			entries.add(new WorkEntry(entryIds[i]));
		}
		return m_alWorkEntries.addAll(index, entries);
	}

	/**
	 * Shared by every constructor: it leaves an empty list, a window size of 20 and no container.
	 */
	private void init() {
		m_nFetchWindowSize = DEFAULT_FETCH_WINDOW_SIZE;
		m_container = null;

		m_alWorkEntries = new ArrayList();
	}

	public AbstractWorkEntryList(AustinContext ctx) {
		init();
		m_ctx = ctx;
	}

	public AbstractWorkEntryList(AustinContext ctx, IContainer cnt) {
		init();
		m_ctx = ctx;
		m_container = cnt;
	}

	public AbstractWorkEntryList(AustinContext ctx, IEntrySelection es) throws AustinException {
		this(ctx, es.getContainer(), es.getEntryIdSource());
	}

	public AbstractWorkEntryList(AustinContext ctx, IContainer cnt, IEntryIdSource es) throws AustinException {
		init();
		m_ctx = ctx;
		m_container = cnt;

		int size_limit;
		String sortAll = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(
				UserSettingEnum.MULTIEDIT_SORT_IN_PAGE_ENUM.db, "DEFAULT_INSTANCE"), "true");
		// The user setting defaults to "true" when missing; then the limit comes from
		// worklist_initial_size_limit with 5000 as the default, otherwise from the other key with
		// 500. Values below 1 fall back to the same default, so 0 becomes 5000.
		if ("true".equals(sortAll)) {
			// set default size
			size_limit = StringUtils.checkInt(Configuration.getValue("worklist_initial_size_limit"), 5000);
			if (size_limit < 1) size_limit = 5000;
		}
		else {
			// set default size to smaller
			size_limit = StringUtils.checkInt(Configuration.getValue("worklist_initial_size_limit_with_sort_all_enabled"), 500);
			if (size_limit < 1) size_limit = 500;
		}

		// Only the first size_limit ids are taken from the source, each becoming a WorkEntry built
		// from the id alone.
		int[] ids = es.getIds(0, size_limit);
		for (int i=0; i<ids.length; i++) {
			m_alWorkEntries.add(new WorkEntry(ids[i]));
		}
	}

	protected AustinContext m_ctx;
	/**
	 * At least 20 when set through setFetchWindowSize; getFetchWindow reads it.
	 */
	private int m_nFetchWindowSize;
	/**
	 * Raw list of IWorkEntry, shared with subclasses, which may edit it directly.
	 */
	protected ArrayList m_alWorkEntries;
	protected IContainer m_container;

	/**
	 * m_index is the index of the element next() would return, so previousIndex is m_index - 1.
	 */
	public class AbstractWorkEntryListIterator implements ListIterator {

		public Object next() {
			if (this.hasNext()) {
				m_index++;
			} else throw new NoSuchElementException();
			// m_index starts at 0 and hasNext needs m_index < size, so each call returns the
			// element at m_index before it was advanced.
			return get(m_index-1);
		}

		/**
		 * previous decrements first, so next followed by previous returns the same element.
		 */
		public Object previous() {
			if (this.hasPrevious()) {
				m_index--;
			} else throw new NoSuchElementException();
			return get(m_index);
		}

		public boolean hasNext() {
			boolean bReturn = false;
			if (m_index < m_alWorkEntries.size()) bReturn = true;
			return bReturn;
		}

		public boolean hasPrevious() {
			boolean bReturn = false;
			if (m_index - 1 >= 0) bReturn = true;
			return bReturn;
		}

		public int nextIndex() { 
			return m_index;
		}

		public int previousIndex() {
			return m_index - 1;
		}

		/**
		 * add, remove and set act at m_index, the position next() would return, and leave m_index
		 * unchanged.
		 */
		public void add(Object o) {
			AbstractWorkEntryList.this.add(m_index, (IWorkEntry)o);
		}

		public void remove() {
			AbstractWorkEntryList.this.remove(m_index);
		}

		public void set(Object o) {
			AbstractWorkEntryList.this.set(m_index, (IWorkEntry)o);
		}

		public AbstractWorkEntryListIterator() {
			init();
			m_index = 0;
		}

		/**
		 * position is not range-checked: a value past the end makes hasNext false, and a negative
		 * one makes next throw from get.
		 */
		public AbstractWorkEntryListIterator(int position) {
			init();
			m_index = position;
		}

		protected int m_index;

		private void init() {
			m_index = 0;
		}
	}
}
