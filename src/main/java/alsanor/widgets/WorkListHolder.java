package alsanor.widgets;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.TableRowsPerPageEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCviCtgView;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

import alsanor.common.CategorySaveEntryProcessor;
import alsanor.common.ItemSaveEntryProcessor;
import alsanor.common.ItemWorkEntryList;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItemSet;

import cyvalor.common.AbstractSaveEntryProcessor;
import cyvalor.common.AttrValue;
import cyvalor.common.CheckOutEntryProcessor;
import cyvalor.common.EntryProcessorEngine;
import cyvalor.common.MacroEntryProcessor;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryProcessor;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IWorkEntry;
import cyvalor.interfaces.IWorkEntryList;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

import calrenor.interfaces.ICollaborationArea;

/**
 * Page widget that encapsulates a range of WorkEntryHolder page widgets
 * (which in turn encapsulate a workentry).
 *<p>
 * There are three panes of interest exposed by this widget:
 *<ul><li><b>1) {@link RICH_SEARCH_PANE RICH_SEARCH_PANE}</b> :
 *				- heterogeneous list of categories and items
 *				- not yet in edit mode
 *				- limited information about entries
 *	<li><b>2) {@link SINGLE_EDIT_PANE SINGLE_EDIT_PANE}</b> :
 *				- homogeneous list or categories OR homogeneous list of items belonging to 
 *				  ONE catalog.
 *				- everything shown, editable
 *	<li><b>3) {@link MULTI_EDIT_PANE MULTI_EDIT_PANE}</b> :
 *				- homogeneous list of categories OR homogeneous list of items belonging to 
 *				  ONE catalog.
 *				- marked 'interesting' attributes shown, one row per entry
 *</ul>
 *<p>
 * <b>Widget Properties</b>
 *<ul><li><u>container : IContainer, read-only, push</u>
 *		computed property. Read from worklist on update
 *	<li><u>collaborationArea : ICollaborationArea, write-only, no-push </u>
 *		input property. Used while checking out entries.
 *	<li><u>worklist : IWorkEntryList, write-only, no-push</u>
 *		input property.
 *	<li><u>workListSize : int, write-only, push</u>
 *		input property.
 *	<li><u>window : HashMap, write-only, push</u>
 *		input property. HashMap of size 2, first key = start index, second key = end index.
 *	<li><u>activeIndex : int, write-only, no-push</u>
 *		input property. Index of the active element in the list.
 *	<li><u>windowHolders : HashMap, read-only, push</u>
 *		output property. Maps a string from start to end-1 to a WorkEntryHolder object
 *	<li><u>activeHolder : WorkEntryHolder, read-only, push(force)</u>
 *		output property. Forced everytime the worklist diff needs to be recomputed.
 *	<li><u>listChanged : String, write-only, push</u>
 *		input/output counter property. Used to tell other pages in the collaboration area
 *		that the list has changed, so they can refresh themselves accordingly.
 *	<li><u>refreshCalled : int, read-only, push</u>
 *		input/output counter property. Used to tell the 'single edit pane', that its worklistholder
 *		its parent widget) has refreshed itself.
 *	<li><u>htmlEltSinglEditState : HashMap, write-only, no-push</u>
 *		Hack. Used to monitor state of HTML elements in the 'single edit pane'
 *	<li><u>viewName : String, write-only, no-push</u>
 *		single edit view name for current list.
 *	<li><u>singleView : ICtgView, read-only, no-push</u>
 *		single edit view object corresponding to name 'viewName'.
 *	<li><u>multiView : ICtgView, read-only, no-push</u>
 *		multi edit view object corresponding to name 'viewName'.
 *	<li><u>activePane : int, write-only, no-push</u>
 *		active pane. Could be 'rich search', 'multi edit' or 'single edit'. Used to determine
 *		whether to act on all selected items or only active item during operations like
 *		save, revert, clone, delete.
 *	<li><u>categoryForAdd : ICategory, write-only, no-push</u>
 *		category object to which a new items (if it is an item worklist) get added.
 *</ul>
 * <b>Widget Operations</b>
 *<ul><li><u>refreshWindow</u>
 *		blank 'invalidate' style operation.
 *	<li><u>setColumn : String,String</u>
 *		sets a value in the worklist column. Handles marked entries only.
 *		first string argument () : name of attribute. may be path '.' separated
 *		second string argument (value) : the value to set.
 *	<li><u>markAll : Boolean, Boolean</u>
 *		Mark all entries as true/false. Can be 'all entries' or 'entries in window'.
 *		first boolean argument (value) : true/false the mark value.
 *      second boolean argument (allEntries) : mark all entries or mark entries in current window.
 *	<li><u>moveToFront : String</u>
 *		move entries of given state type to front of list.
 *		string argument (state) : either can be a state (one of NEW, DIRTY, DB_SYNC, PROCESSING) 
 *		or could specify a filter (one of FAILED or SELECTED)
 *	<li><u>addNewEntries : int</u>
 *		add 'count' number of new entries to the worklist.
 *		count argument (value) : number of new entries.
 *	<li><u>countMarked</u>
 *		count marked entries.
 *	<li><u>cloneMarked : Boolean</u>
 *		clone marked entries
 *		boolean argument (checkAttributes) : check clonability of entries to be cloned
 *	<li><u>areMarkedClonable</u>
 *		check if marked entries are clonable
 *	<li><u>dropMarked</u>
 *		drop marked entries from worklist.
 *	<li><u>revertMarked</u>
 *		revert marked entries.
 *	<li><u>areMarkedDeletable</u>
 *		check if marked entries are deletable.
 *	<li><u>deleteMarked</u>
 *		delete marked entries.
 *	<li><u>runMacroOnMarked : String, HashMap</u>
 *		run macro 'theMacro' on marked elements of list.
 *		first String argument (theMacro) : macro to execute.
 *		second HashMap argument (hmInputs) : inputs to use for the macro.
 *	<li><u>previewMarked : String, HashMap</u>
 *		preview macro 'sContent' on marked elements of list.
 *		first String argument (theMacro) : macro to execute.
 *		second HashMap argument (hmInputs) : inputs to use for the macro.
 *	<li><u>saveMarked</u>
 *		save marked entries.
 *	<li><u>checkout</u>
 *		check out marked entries.
 *	<li><u>cutCopySubEntrySpecsForMarked : ArrayList,boolean,boolean,boolean,ArrayList</u>
 *		utility to cut or copy sub entry specs from marked catalog entries. Sub entry could
 *		be a service, a price, a translatable text or an attribute further down in the path.
 *		first arg (alPathPaths) : ArrayList of paths of sub entry specs to cut/copy.
 *		second arg (bIsXtPath) : boolean flag to mean is XT sub path.
 *		third arg (bIsAttrPath) : boolean flag to mean is item attribute.
 *		fourth arg (bIsTxtPath) : boolean flag to mean translation text.
 *		fifth arg (alEntries) : ArrayList with cut/copied specs on return.
 *	<li><u>cutCopyStandAloneSpecsForMarked : ArrayList,boolean</u>
 *		utility to cut or copy stand alone catalog specs from marked catalog entries.
 *		Stand alone catalog spec could be a service or a price.
 *		first arg (alPaths) : ArrayList of paths of stand alone specs to cut/copy.
 *		second arg (abIsSerPath) : flag to mean is service. else it means price.
 *	<li><u>cutCopyCategoriesForMarked : ICategoryTree, ArrayList, boolean</u>
 *		utility to cut/copy categories specs assigned to marked catalog entries. Result
 *		category assignment returned in the form of HashSet, to be assigned later in
 *		some category tree storing the paste.
 *		first arg (tree) : category tree to which worklist entries could belong.
 *		second arg (alEntries) : catalogue entries on which cut/copy will be executed.
 *		third arg (bAbortOnDroppedProduct) : value indicating whether to abort whole operation
 *			when product not found among tree entries.
 *		return harv : HashSet containing category assignments corresponding to cat/cloned
 *			entries.
 *</ul>
 * <b>Macros</b>
 *<ul><li>None.
 *</ul>
*/ 
public class WorkListHolder extends AbstractWidget
{
	static Class workListHolderClass;
	private final void initFields() {
		m_nListChanged = 0;
		m_nRefreshCalled = 0;
		m_nBulkAddCalled = 0;
		m_workList = null;
		m_windowStart = 0;
		m_windowEnd = 0;
		m_activeIndex = -1;
		m_actionStart = 0;
		m_actionEnd = 0;
		m_alWindowWorkEntryHolders = new ArrayList();
		m_multiView = null;
		m_singleView = null;
		m_collaborationArea = null;
	}
	
	
	// ************ CONSTRUCTOR **********************
	
	public WorkListHolder() {
		initFields();
	}

	/** pane constants */
	public static final int 	RICH_SEARCH_PANE 	= 0;
	public static final int 	SINGLE_EDIT_PANE	= 1;
	public static final int 	MULTI_EDIT_PANE 	= 2;
	/** configured rows on the multi edit page */
	public static int getSettingMultiRows(AustinContext ctx) throws AustinException {
		return 	Integer.
			parseInt(
				StringUtils.checkString(
					StringUtils.checkString(
						ctx.getSecurityContext().
							getUserSettingValue(
								UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, 
								TableRowsPerPageEnum.MULTI_EDIT_ENUM.db	),
						Configuration.getValue(TableRowsPerPageEnum.MULTI_EDIT_ENUM.db)),
					"10"));
	}
	
	/** container for this worklist */
	public static final IPropertyName 
		PROPERTY_CONTAINER					= new PropertyName("container");
	/** collaboration area, like checkin / checkout */
	public static final IPropertyName
		PROPERTY_COLLABORATION_AREA			= new PropertyName("collaborationArea");
	/** holds the actual worklist */
	public static final IPropertyName 
		PROPERTY_WORKLIST					= new PropertyName("workList");
	/** input property of size of backing array */
	public static final IPropertyName 
		PROPERTY_WORKLIST_SIZE					= new PropertyName("workListSize");
	/** window of page basically */
	public static final IPropertyName 
		PROPERTY_WINDOW						= new PropertyName("window");
	/** active index, for single edit pane */
	public static final IPropertyName 
		PROPERTY_ACTIVE_INDEX				= new PropertyName("activeIndex");
	/** Set of worlentry page widget's, acting as holder's */
	public static final IPropertyName 
		PROPERTY_WINDOW_HOLDERS				= new PropertyName("windowHolders");
	/** active worklist page widget's, acting as holder's */
	public static final IPropertyName 
		PROPERTY_ACTIVE_HOLDER				= new PropertyName("activeHolder");
	/** output property of list changed counter */
	public static final IPropertyName 
		PROPERTY_LIST_CHANGED				= new PropertyName("listChanged");
	/** output property of list refresh counter */
	public static final IPropertyName 
		PROPERTY_REFRESH_CALLED					= new PropertyName("refreshCalled");
	/** input/output property of htmlelt's, used by single edit pane child */
	public static final IPropertyName 
		PROPERTY_HTML_ELT_SINGLE_EDIT_STATE	= new PropertyName("htmlEltSinglEditState");
	/** name of view to use for work list */
	public static final IPropertyName 
		PROPERTY_VIEWNAME					= new PropertyName("viewName");
	/** single edit page or view */
	public static final IPropertyName 
		PROPERTY_SINGLE_VIEW				= new PropertyName("singleView");
	/** multi edit page or view */
	public static final IPropertyName 
		PROPERTY_MULTI_VIEW					= new PropertyName("multiView");
	/** which pane is the 'top' pane */
	public static final IPropertyName 
		PROPERTY_ACTIVE_PANE				= new PropertyName("activePane");
	/** which category to add worklist to */
	public static final IPropertyName 
		PROPERTY_CATEGORY_FOR_ADD			= new PropertyName("categoryForAdd");
	
	/* **************** MEMBERS ******************** */
	/** child widget name of the work entry holders */
	public static final IWidgetName 
		WIDGET_WWORKENTRYHOLDER				= new WidgetName("wWorkEntryHolder","WEH", "content/WorkEntryHolder");
	/** widget attribute, number of times (counter) list changed */
	protected int 							m_nListChanged;
	/** widget attribute, number of times (counter) list refresh happened */
	protected int 							m_nRefreshCalled;
	/** widget attribute, number of times (counter) bulk add happened */
	protected int 							m_nBulkAddCalled;
	/** widget attribute, actual worklist structure */
	protected IWorkEntryList 				m_workList;
	/** widget attribute, multi edit pane, start index to display */
	protected int 							m_windowStart;
	/** widget attribute, multi edit pane, end index to display */
	protected int 							m_windowEnd;
	/** widget attribute, single edit pane, current active index in worklist */
	protected int 							m_activeIndex;
	/** storage array, size equal to size of window, hold worklistentry holder D.M's */
	protected ArrayList 						m_alWindowWorkEntryHolders;
	/** widget attribute, multi edit view */
	protected ICtgView 						m_multiView;
	/** widget attribute, single edit view */
	protected ICtgView 						m_singleView;
	/** widget attribute, collaborationArea, like checkin / checkout */
	protected ICollaborationArea 			m_collaborationArea;
	/** range of entries that actions operate on */
	protected int m_actionStart, m_actionEnd;
	
	// ************* UTILITY ************************
	
	/** getter for container, convenient worklist reading ! */
	public IContainer getContainer() {
		return (m_workList == null? null : m_workList.getContainer());
	}
	/** getter for worklist */
	public IWorkEntryList getWorkList() {
		return m_workList;
	}
	/** getter for worklist size input member */
	public int getWorkListSize() {
		return getPropertyAsInt(PROPERTY_WORKLIST_SIZE);
	}
	/** getter for single edit view */
	public ICtgView getSingleView() {
		return m_singleView;
	}
	/** getter for multi edit view */
	public ICtgView getMultiView() {
		return m_multiView;
	}
	/** utility to set window, much easier this way, from rendering */
	public void setWindow(int nWindowStart, int nWindowEnd) {
		HashMap hmWindow = new HashMap();
		hmWindow.put("0", "" + nWindowStart);
		hmWindow.put("1", "" + nWindowEnd);
		setProperty(PROPERTY_WINDOW, hmWindow);
	}
	/** getter for active index */
	public int getActiveIndex() {
		return m_activeIndex;
	}
	/** getter for window start */
	public int getWindowStart() {
		return 
			extractInt(((HashMap)getProperty(PROPERTY_WINDOW)).get("0"));
	}
	/** getter for window end */
	public int getWindowEnd() {
		return 
			extractInt(((HashMap)getProperty(PROPERTY_WINDOW)).get("1"));
	}
	
	/** getter for the holder at given absolute index, null if outside the window */
	public WorkEntryHolder getWorkEntryHolder(int nIndex) {
		// Holders are stored relative to the window, so absolute index i maps to slot i -
		// m_windowStart. With window 20..30, index 25 is slot 5, and index 30 gives null because
		// the end is exclusive. The size check also covers a window whose holders have not been
		// rebuilt yet.
		return (nIndex >= m_windowStart && nIndex < m_windowEnd && (nIndex - m_windowStart) < m_alWindowWorkEntryHolders.size() 
					? (WorkEntryHolder)m_alWindowWorkEntryHolders.get(nIndex - m_windowStart) 
						: (WorkEntryHolder)null);
	}
	
	/** returns work entry holders as array. Can be used to perform operations on it. */
	public WorkEntryHolder[] getWorkEntryHolders() {
		return (WorkEntryHolder[])m_alWindowWorkEntryHolders.toArray(new WorkEntryHolder[0]);
	}
	
	/** starting and ending index that action macro's operate on: only the active entry
	    on the single edit pane, the whole list otherwise */
	public int[] computeActionStartEnd() {
		// Every action operation calls this first, and it overwrites m_actionStart and m_actionEnd
		// on each call. On the single edit pane the range is just [activeIndex, activeIndex+1).
		// Otherwise it is the whole list, so marked entries outside the window are also affected.
		if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == SINGLE_EDIT_PANE) {
			m_actionStart = m_activeIndex;
			m_actionEnd = m_activeIndex + 1;
			/* mark the active entry */
			WorkEntryHolder weh = getWorkEntryHolder(getActiveIndex());
			// The active entry is marked here so that single edit actions, which only handle
			// marked entries, include it without the user marking it. This is a side effect, so
			// even statusMessage and countMarked leave the active entry marked.
			if (weh != null) weh.setMarked(true);
		} else {
			m_actionStart = 0;
			// This dereferences m_workList without a null check, so callers need a worklist set
			// whenever the active pane is not single edit.
			m_actionEnd = m_workList.size();
		}
		int[] nRet = new int[2];
		nRet[0] = m_actionStart;
		nRet[1] = m_actionEnd;
		return nRet;
	}
	
	/** starting and ending index visible up on the screen, on the basis of active pane in use */
	public int[] computeVisibleChunk() {
		int[] nRet = new int[2];
		if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == SINGLE_EDIT_PANE) {
			nRet[0] = m_activeIndex;
			nRet[1] = m_activeIndex + 1;
		} else if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == MULTI_EDIT_PANE) {
			nRet[0] = getWindowStart();
			nRet[1] = getWindowEnd();
		} else {	// for rich search pane 
			// or any other future pane, set visible chunk to 'NONE'
			nRet[0] = m_workList.size();
			nRet[1] = -1;		
		}
		return nRet;
	}
	// **************** WIDGET METHODS *******************
	
	/** get final status message, to be used on rich search and multi page */
	public String statusMessage() {
		IWorkEntryList wl = getWorkList();
		if (wl == null) return null;
		int 	nNew = 0, 
				nDirty = 0, 
				nFailedVal = 0, 
				nProcessing = 0, 
				nCurState, 
				nActionStart, nActionEnd, 
				nVisibleStart, nVisibleEnd;
		IWorkEntry we;
		// The action range is computed only for its side effect of marking the active entry on the
		// single edit pane; the returned bounds are used only for logging.
		int[] nRet = computeActionStartEnd();
		nActionStart = nRet[0];
		nActionEnd = nRet[1];
		nRet = computeVisibleChunk();
		nVisibleStart = nRet[0];
		nVisibleEnd = nRet[1];
		logger.debug("nActionStart=" + nActionStart + ", nActionEnd=" + nActionEnd 
				+ ", nVisibleStart=" + nVisibleStart + ", nVisibleEnd=" + nVisibleEnd);
		/* run through worklist and count entry state's, 
		   filtering out those on active page */
		for (int i = 0; i < wl.size(); i++) {
			we = wl.shallowGet(i);
			/* those present on active page aren't counted */
			if (i < nVisibleStart || i >= nVisibleEnd) {
				nCurState = we.getState().num;
				// The new mark is tested before the state, so a new entry that is also dirty
				// counts only as new. The result is "new:dirty:failed:processing", for example
				// "3:1:0:2".
				if (we.isMarkedNew()) {		// isNew is purposefully a testable state
					nNew++;
				} else if (nCurState == WorkEntryStateEnum.DIRTY_ENUM.num)
					nDirty++;
				else if (nCurState == WorkEntryStateEnum.VALIDATION_FAILED_ENUM.num
						|| nCurState == WorkEntryStateEnum.SAVE_FAILED_ENUM.num)
					nFailedVal++;
				else if (nCurState == WorkEntryStateEnum.PROCESSING_ENUM.num)
					nProcessing++;	
			} // if
		} // for
		return nNew + ":" +  nDirty  + ":" +  nFailedVal  + ":" +  nProcessing;				
	}
	
	
	/** moves specified entries to list's front */
	public void moveToFront(String sState) throws AustinException {
		if (sState.equals("DB_SYNC") || sState.equals("DIRTY")
				|| sState.equals("PROCESSING") || sState.equals("NEW")) {
			m_workList.moveToFront(WorkEntryStateEnum.getEnumFromStrValue(sState));
		} else if (sState.equals("FAILED")) {
			// FAILED covers two states. VALIDATION_FAILED is moved to the front last, so those
			// entries end up ahead of the SAVE_FAILED ones, assuming each moveToFront puts its
			// matches before everything else.
			m_workList.moveToFront(WorkEntryStateEnum.getEnumFromStrValue("SAVE_FAILED"));
			m_workList.moveToFront(WorkEntryStateEnum.getEnumFromStrValue("VALIDATION_FAILED"));
		} else if (sState.equals("SELECTED")) {
			m_workList.moveMarkedToFront();
		}
		// The window keeps its width but restarts at 0, clamped to the list size. A width of 10 on
		// a 4 entry list gives window 0..4. An unknown state string moves nothing but still resets
		// the window and the active index.
		setWindow(0, Math.min(m_workList.size(), getWindowEnd() - getWindowStart()));
		setProperty(PROPERTY_ACTIVE_INDEX, 0);
		updateWorkEntryHolders();
		notifyListChanged();		
	}
	
	/** shortcut method, calls below with the category for add */
	public void addNewEntries(int nCount) throws AustinException {
		addNewEntries(nCount, (ICategory)getProperty(PROPERTY_CATEGORY_FOR_ADD));
	}	
	
	/** shortcut method, calls below with a single entry */
	public void addNewEntries(int nCount, IEntry entry) throws AustinException {
		ArrayList alEntries = new ArrayList();
		if (entry != null) alEntries.add(entry);
		addNewEntries(nCount, alEntries);
	}	
	
	/** adds new work entries to list */
	public void addNewEntries(int nCount, ArrayList alEntries) throws AustinException {
		int nOldSize;
		// A count of zero or below leaves the list and all properties untouched and sends no
		// notification.
		if (nCount > 0) {
			// The old size is the index of the first appended entry. It is used both as the new
			// active index and as the new window start.
			nOldSize = m_workList.size();
			m_workList.addNewEntries(nCount, alEntries);
			// set new size property
			setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
			// activate the first new entry and move the window onto the new entries
			setProperty(PROPERTY_ACTIVE_INDEX, nOldSize);
			// The window is one multi edit page starting at the first new entry. Example: old size
			// 25, 3 added, 10 rows per page gives window 25..28. The window is set after
			// WORKLIST_SIZE, because the size handler would otherwise re-clamp the new window.
			setWindow(nOldSize, Math.min(m_workList.size(), nOldSize + getSettingMultiRows(m_ctx)));
			notifyListChanged();
		}
	}
	
	/** counts marked entries in the action range */
	public int countMarked() {
		int nCount;
		computeActionStartEnd();
		nCount = 0;
		if (m_workList != null) {
			nCount = m_workList.countMarked(m_actionStart, m_actionEnd);
		}
		return nCount;
	}	
	
	/** clone marked, assumes checks were done before */
	public void cloneMarked(boolean bCheckAttributes) throws AustinException {
		int nOldSize = m_workList.size();
		computeActionStartEnd();
		m_workList.cloneMarked(m_actionStart, m_actionEnd, bCheckAttributes);
		// The size comparison tells whether cloneMarked appended anything. If nothing was cloned,
		// the window, active index and listeners are left alone.
		if (nOldSize < m_workList.size()) {
			// set new size property
			setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
			// activate the first clone and move the window onto the clones
			setProperty(PROPERTY_ACTIVE_INDEX, nOldSize);
			setWindow(nOldSize, Math.min(m_workList.size(), nOldSize + getSettingMultiRows(m_ctx)));
			notifyListChanged();
		}
	}

	/** drops marked elements, assumes done in a transaction if matters */
	public void dropMarked() throws AustinException {
		int nOldSize = m_workList.size();
		computeActionStartEnd();
		m_workList.dropMarked(m_actionStart, m_actionEnd);
		// A shrinking size is the only signal that something was dropped. In that case the size
		// property handler clamps the window before the holders are rebuilt.
		if (nOldSize > m_workList.size()) {
			// set new size property
			setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
			updateWorkEntryHolders();
			notifyListChanged();
		}
	}
		
	/** Can clone marked elements */
	public boolean areMarkedClonable() throws AustinException {
		computeActionStartEnd();
		return m_workList.areMarkedClonable(m_actionStart, m_actionEnd);
	}
	
	/** Can delete marked elements */
	public boolean areMarkedDeletable() throws AustinException {
		computeActionStartEnd();
		return m_workList.areMarkedDeletable(m_actionStart, m_actionEnd);
	}
	
	/** deletes marked elements, commits on success, otherwise rolls back */
	public void deleteMarked() throws AustinException {
		int nOldSize;
		boolean bCommit;	
		ArrayList alFailedEntries;
		bCommit = false;
		nOldSize = m_workList.size();
		computeActionStartEnd();
		alFailedEntries = new ArrayList();
		try {
			// The failure list starts empty and is filled by deleteMarked. The commit happens only
			// when it is still empty and no exception was thrown. Any other outcome reaches the
			// rollback in finally.
			m_workList.deleteMarked(m_actionStart, m_actionEnd, alFailedEntries, true);
			if (alFailedEntries.size() == 0) {  // successful delete ?
				m_ctx.getDBContext().commit();
				bCommit = true;
			}
		} catch (AustinException ace) {
			logger.error("Error in delete", ace);
		} finally {
			if (!bCommit) {
				// rollback
				m_ctx.getDBContext().rollback();
				logger.warn("Rolling back delete category, invalid attributes = " + alFailedEntries);
			}
		}
		// The size, holders and notification are refreshed even after a rollback, because the list
		// may have changed in memory either way.
		setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
		updateWorkEntryHolders();
		notifyListChanged();
	}
	
	/** Runs macro on marked list elements */
	public String runMacroOnMarked(String sContent, HashMap hmInputs) throws AustinException {
		computeActionStartEnd();
		HashMap hmContext = new HashMap();
		hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputs);
		hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out,true));
		String sRet = null;
		// Only queued entries are processed. If none are queued, no processor is built and null is
		// returned.
		int nQueued = m_workList.queueMarkedEntries(m_actionStart, m_actionEnd);
		if (nQueued > 0) {
			IEntryProcessor ep = new MacroEntryProcessor(m_ctx, m_workList, m_actionStart, m_actionEnd, sContent, hmContext);
			// small batches run synchronously, others on the processing engine
			if (executeSynchronously(nQueued)) {
				ep.processEntries(null, null, true);
				// A last error is only available in the synchronous case. Asynchronous runs always
				// return null here.
				sRet = ((MacroEntryProcessor)ep).getLastError();
			}
			else EntryProcessorEngine.run(ep);
			updateWorkEntryHolders();
			notifyListChanged();
		}
		return sRet;
	}
	
	/** Runs macro on marked list elements. Generates a StringWriter out of it */
	public String previewMarked(String sContent, HashMap hmInputs) throws AustinException {
		computeActionStartEnd();
		Script macro = ScriptUtils.getScript(m_ctx, sContent);
		// The script output goes to this writer instead of stdout, so the preview text can be
		// returned to the caller.
		StringWriter sw = new StringWriter();
		HashMap hmContext = new HashMap();
		hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputs);
		hmContext.put(ScriptContextEnum.OUT_ENUM.db, sw);
		hmContext.put(ScriptContextEnum.WORK_ENTRY_LIST_ENUM.db, m_workList);
		hmContext.put(ScriptContextEnum.WORK_ENTRY_INDEX_ENUM.db, new Integer(m_activeIndex));
		hmContext.put(ScriptContextEnum.CTG_VIEW_NAME_ENUM.db, getPropertyAsString(PROPERTY_VIEWNAME));
		hmContext.put(ScriptContextEnum.CURRENT_CONTAINER_ENUM.db, m_workList.getContainer());
		hmContext.put(ScriptContextEnum.CURRENT_ENTRY_SET_ENUM.db, m_workList.getMarkedEntries(m_actionStart, m_actionEnd));
		// completePreviewHmContext reads m_actionStart and m_actionEnd, so it has to follow
		// computeActionStartEnd.
		completePreviewHmContext(hmContext);
		macro.run(m_ctx, hmContext);
		return sw.toString();
	}
	
	/** cuts or copies stand alone specs (services or prices) from marked entries */
	public void cutCopyStandAloneSpecsForMarked(ArrayList alPaths, boolean bIsService) throws AustinException {
		computeActionStartEnd();
		m_workList.cutCopyStandAloneSpecsForMarked(m_actionStart, m_actionEnd, alPaths, bIsService);
		updateWorkEntryHolders();
	}	
	
	/** utility to cut or copy sub entry specs from marked catalog entries. Sub entry could
	 * be a service, a price, a translatable text or an attribute further down in the path.
	 * @param alPathPaths Paths to service, price, sub - element or attribute path
	 * @param bIsXTPath part of specs like attachment, image, url, text-file(each taking more than just one attribute)  ?
	 * @param bIsAttrPath is the spec an attribute ?
	 * @param bIsTxtPath is the spec a text ?
	 * @param alEntries array that will be loaded with the 'cut/copied' spec entries
	 */
	public void cutCopySubEntrySpecsForMarked(ArrayList alPathPaths, boolean bIsXTPath,
			boolean bIsAttrPath, boolean bIsTxtPath, ArrayList alEntries) throws AustinException {
		computeActionStartEnd();
		m_workList.cutCopySubEntrySpecsForMarked(m_actionStart, m_actionEnd, alPathPaths, bIsXTPath, bIsAttrPath, bIsTxtPath, alEntries);
		updateWorkEntryHolders();
	}

	/** cuts/copies categories for marked entries, returning HashSet object containing entries
	  representing cuts or copies */
	public HashSet cutCopyCategoriesForMarked(ICategoryTree icm, ArrayList alEntries, boolean bAbortOnDroppedProduct) 
		throws AustinException {
		computeActionStartEnd();
		HashSet harv = m_workList.cutCopyCategoriesForMarked(m_actionStart, m_actionEnd, icm, alEntries, bAbortOnDroppedProduct);
		updateWorkEntryHolders();
		return harv;
	}
	
	/**
	 *	Saves marked elements 
	 */
	public void saveMarked() throws AustinException {
		AbstractSaveEntryProcessor sep;
		int 	nQueued;
		
		computeActionStartEnd();
		nQueued = m_workList.queueMarkedEntries(m_actionStart, m_actionEnd);
		if (nQueued > 0) {
			// The processor type is chosen by the buildSaveProcessor hook, from the list type.
			sep = buildSaveProcessor(m_workList, m_actionStart, m_actionEnd);
			if (executeSynchronously(nQueued))
				sep.processEntries(null, null, true);
			else EntryProcessorEngine.run(sep);
			updateWorkEntryHolders();
			notifyListChanged();
		}
	}	
	/**
	 *	Checks out marked elements
	 */
	public void checkout() throws AustinException {
		CheckOutEntryProcessor cep;
		IEntrySet es;
		int nSize;
		computeActionStartEnd();
		// The size of the returned entry set, not a queue count, decides whether anything is
		// checked out and whether it runs synchronously.
		es = m_workList.getMarkedEntriesForProcessing(m_actionStart, m_actionEnd);
		nSize = es.getSize();
		if (nSize > 0) {
			cep = new CheckOutEntryProcessor(m_ctx, m_workList, m_actionStart, m_actionEnd, es, m_collaborationArea);
			if (executeSynchronously(nSize))
				cep.processEntries(null, null, true);
			else EntryProcessorEngine.run(cep);
			updateWorkEntryHolders();
			notifyListChanged();
		}
	}	
	/**
	 *	Refreshes window, doesn't notify
	 */
	public void refreshWindow() throws AustinException {
		updateWorkEntryHolders();
		// The counter is pre-incremented so that every refresh pushes a new value, even when
		// nothing else changed.
		setProperty(PROPERTY_REFRESH_CALLED, ++m_nRefreshCalled);
	}	
	
	/**
	 *	Reverts marked entries
	 */
	public void revertMarked() throws AustinException {
		computeActionStartEnd();
		if (m_workList.countMarked(m_actionStart, m_actionEnd) > 0) {
			m_workList.revertMarked(m_actionStart, m_actionEnd);
			// set new size property
			setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
			updateWorkEntryHolders();
			notifyListChanged();
		}
	}	
	
	/**
	 * Sorts entries by the value at the given attribute path
	 */		
	public void sort(final String sAttribPath, boolean bAscending) throws Exception {
		boolean bIsChanged;
		IWorkEntry[] wai;
		int nStart, nEnd;
		boolean bSortInPage;
		// With sort-in-page (the default, "true"), only the window is reordered; otherwise the
		// whole list is.
		bSortInPage = sortInPage();
		nStart = 0;
        if (bSortInPage) { // only the visible page gets sorted
        	nStart = m_windowStart;
        }
        nEnd = (bSortInPage ? m_windowEnd : m_workList.size());
        // set chunk as necessary
        m_workList.setFetchWindowSize(nEnd - nStart);
        wai = new IWorkEntry[nEnd - nStart];
        for (int i = nStart; i < nEnd; i++) {
        	wai[i - nStart] = m_workList.get(i);
        }
		Comparator comp = new Comparator() {
			public final int compare(Object o1, Object o2) {
				AttrValue av1=null, av2=null;
				try {
					av1 = getAttrValue(o1);	
				} catch (AustinException e) {}
				try {
					av2 = getAttrValue(o2);	
				} catch (AustinException e) {}


				// Entries whose value is missing, or whose lookup threw, compare as null, so they
				// sort before all entries that have a value.
				return av1 == null && av2 == null ? 0
					: av1 == null && av2 != null ? -1
					: av1 != null && av2 == null ? 1
					: av1.
					compareTo(av2, true);					
			}
			
			public final boolean equals(Object obj) {
				boolean bRet = false;
				if (obj.toString() == this.toString()) bRet = true;
				return bRet;
			}
			
			private final AttrValue getAttrValue(Object o) throws AustinException {
				IWorkEntry we = (IWorkEntry)o;
				AttrValue av = 
					WorkEntryHolder.getEntryAttrValue(m_ctx, we.getEntry(), sAttribPath);
				return av;
			}
			
		};
		IWorkEntry[] waOrig = wai.clone();
		Arrays.sort(wai, comp);
		bIsChanged = false;
		for (int i = 0; i < wai.length; i++) {
			int iIndex;
			// Descending order writes the sorted array back from the end. Example: range 10..13
			// puts wai[0] at 12, wai[1] at 11 and wai[2] at 10.
			iIndex = (bAscending ? nStart + i : nEnd - (i + 1));
			// This compares the entry previously in the target slot with the one written there.
			bIsChanged = bIsChanged || waOrig[iIndex - nStart] != wai[i];
			m_workList.set(iIndex, wai[i]);
		}
		updateWorkEntryHolders();
		if (bIsChanged)  notifyListChanged();
	}
	
	/**
	 * Set particular column 
	 */		
	public void setColumn(String sColumnName, String sColumnValue) throws AustinException {
		int nMarked, nFailedSaveCount;
		WorkEntryHolder weh;
		boolean bIsChanged, bSave;
		IEntry entry;
		boolean bIsListChanged = false;
		bIsChanged = false;
		nMarked = countMarked();
		nFailedSaveCount = 0;
		// Entries are saved one by one as they change only when more entries are marked than the
		// save threshold (user setting, default 100).
		bSave = saveEntries(nMarked);
		for (int i = 0; i < m_workList.size(); i++) {
			IWorkEntry we = m_workList.shallowGet(i);
			/* case selected */
			if (we.isMarked()) {
				/* fetch working entry */
				entry = null;
				bIsChanged = false;
				/* if in window */
				if (i >= m_windowStart && i < m_windowEnd) {
					weh = (WorkEntryHolder)m_alWindowWorkEntryHolders.
						get(i - m_windowStart);
					// The holders list is indexed relative to the window, so it must have been
					// rebuilt for the current window before this runs.
					if (!weh.isReadOnly(sColumnName)) {
						IEntry oEntry = m_workList.get(i).getEntry();
						/* set attribute value on the entry */
						bIsChanged = WorkEntryHolder.
							setEntryNodeValue(m_ctx, oEntry, sColumnName, sColumnValue, weh, m_workList.get(i));
						/* get effective entry (assigned to widget view), to refresh HTML view */
						entry = weh.getEntry();
						/* reset displayed value */
						weh.setEntryNodeValue(sColumnName, sColumnValue);	
					} // if attribute not read-only, can be written
				} // if entry visible, with its worklist entry holder
				/* non-visible entry */
				else {
					IWorkEntry we1 = m_workList.get(i);
					entry = we1.getEntry();
					if (!WorkEntryHolder.isReadOnly(m_ctx, entry, we1.getState().db,
							 this, we1.isMarkedNew(), sColumnName))
					bIsChanged = WorkEntryHolder.setEntryNodeValue(m_ctx, entry, sColumnName, sColumnValue, null,
							 m_workList.get(i));
				} // else entry not visible, invisible worklist entry holder
				/* if changed and many entries are marked, save instantly */
				if (bIsChanged && bSave) {
					boolean bSaveAttempt;
					bSaveAttempt = 
						buildSaveProcessor(m_workList, i, i + 1).
							saveEntry(entry, new ArrayList(), true);
					entry.notifySaved(bSaveAttempt);
					if (!bSaveAttempt) nFailedSaveCount++;
					/* threshold exceeded ?, escape */
					if (50 <= nFailedSaveCount) break;
				} // if changed and if save
				/* track whether any entry changed */
				bIsListChanged = bIsListChanged || bIsChanged;
				
			} // if marked 
		} // for each worklist element
		if (bIsListChanged) {
			notifyListChanged();
		}
	}
	
	/**
	 * Marks all entries 
	 */		
	public void markAll(boolean bFlag, boolean bAllEntries) {
		int nStart, nEnd;
		WorkEntryHolder weh;
		boolean bIsListChanged = false;
		nStart = (bAllEntries ? 0 : m_windowStart);
        nEnd = (bAllEntries ? m_workList.size() : m_windowEnd);
		for (int i = nStart; i < nEnd; i++) {
			// Entries in state num 5 are never marked or unmarked by this method.
			if (m_workList.shallowGet(i).getState().num == 5) continue;
			if (m_workList.shallowGet(i).isMarked() != bFlag) bIsListChanged = true;
			// Inside the window the mark goes through the holder so that the displayed state
			// refreshes. Outside it, the mark is set on the work entry directly.
			if (i >= m_windowStart && i < m_windowEnd) {
				 weh = (WorkEntryHolder)m_alWindowWorkEntryHolders.get(i - m_windowStart);
				 weh.setMarked(bFlag);
				 weh.refreshIfStateChanged();
   		  } else  m_workList.shallowGet(i).setMarked(bFlag);
		}
		if (bIsListChanged) {
			notifyListChanged();
		}
	}		
	
	
	// ************* HOOKS ********************
	
	/**
	 * 	Hook method that completes the contexts for given preview. By default, adds current entry set
	 */
	protected void completePreviewHmContext(HashMap hmContext) {
		/* in the case of an item list warrants additional processing */
		if (m_workList instanceof ItemWorkEntryList) {
			// The item branch wraps the marked set in a one-element array as an item set. This
			// cast requires that an item list returns an item set.
			IEntrySet es = m_workList.getMarkedEntries(m_actionStart, m_actionEnd);
			hmContext.put(ScriptContextEnum.ITEMS_ENUM.db, new IItemSet[] { (IItemSet)es });
			hmContext.put(ScriptContextEnum.CURRENT_CATALOG_ENUM.db, m_workList.getContainer());
		} else {	/* categories */
			hmContext.put(ScriptContextEnum.CURRENT_CATEGORY_TREE_ENUM.db, m_workList.getContainer());
		}
	}
	
	/**
	 * 	Hook method that decides which AbstractSaveEntryProcessor instance to Create
	 */
	protected AbstractSaveEntryProcessor buildSaveProcessor(IWorkEntryList wl, int nStart, int nEnd) 
		throws AustinException {
			// Both processors use aggregate update over the range [nStart, nEnd).
			return 
				(wl instanceof ItemWorkEntryList
						? 
					(AbstractSaveEntryProcessor)new ItemSaveEntryProcessor
					(m_ctx, wl, nStart, nEnd, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, null, null)
							:	
					new CategorySaveEntryProcessor
					(m_ctx, wl, nStart, nEnd, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, null, null));
	}
	
	// ************* INHERITED METHODS ********************
	
	protected void _init() throws Exception {
		// initialise attributes
		setWindow(0,0);
		// Each setProperty here goes through _setProperty. With a null worklist, those handlers
		// skip the list-dependent work.
		setProperty(PROPERTY_CONTAINER, null);
		setProperty(PROPERTY_WORKLIST, null);
		setProperty(PROPERTY_WORKLIST_SIZE, 0);
		setProperty(PROPERTY_ACTIVE_INDEX, -1);
		setProperty(PROPERTY_VIEWNAME, "[System Default]");
		setProperty(PROPERTY_ACTIVE_PANE, -1);
		setProperty(PROPERTY_SINGLE_VIEW, null);
		setProperty(PROPERTY_MULTI_VIEW, null);
		setProperty(PROPERTY_WINDOW_HOLDERS, null);
		setProperty(PROPERTY_ACTIVE_HOLDER, null);
		setProperty(PROPERTY_CATEGORY_FOR_ADD, null);
		// initialise hidden non pushed properties til any pane shows up
		// since changing their values is non-interfering.
    	setProperty(PROPERTY_LIST_CHANGED, m_nListChanged, IWidget.CANCEL);
    	setProperty(PROPERTY_REFRESH_CALLED, m_nRefreshCalled, IWidget.CANCEL);
	}
/**
 * 	Tracks all property writes
 *	@param pn key of modified property pair
 *  @param val new value of modified property
 */
protected void _setProperty(IPropertyName pn, 
		Object val,
		ISetPropertyFlag flag) throws Exception {
		/* *********** worklist replace ********* */
		/* only on input property worklist, i.e. not window holders */
		if (pn.equals(PROPERTY_WORKLIST)) {
			m_workList = (IWorkEntryList)val;
			if (m_workList  !=  null) {
				// The views are fetched before the container is set. The container handler then
				// sets the default view name and fetches the views again.
				fetchViews();
				// set container property from the new worklist
				setProperty(PROPERTY_CONTAINER, m_workList.getContainer());
				// set size property to new value
				setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
				// set window to first page
				setWindow(0, Math.min(getSettingMultiRows(m_ctx), m_workList.size()));
				updateWorkEntryHolders();
			}
		/* *********** worklist size change ********* */
		} else if (pn.equals(PROPERTY_WORKLIST_SIZE)) {
			if (m_workList != null) {
				/* window size on the multi edit screen */
  		   int nWindowWidth = getWindowEnd() - getWindowStart();
				/* reset window if size exceeds end of window */
  		   int nWindowEnd = Math.min(m_workList.size(), getWindowEnd());
			   setWindow(Math.max(0, nWindowEnd - nWindowWidth), nWindowEnd);
			}	
		/* *********** window change ********* */
		} else if (pn.equals(PROPERTY_WINDOW)) {
			int nStart, nEnd, nSize;
			nStart = getWindowStart();
			nEnd = getWindowEnd();
			/* sanity check on window */
			nSize = 0;
			if (m_workList != null) nSize = m_workList.size();
			// An invalid window is rejected by writing back the last accepted one. That write
			// re-enters this handler, and must pass the check, otherwise it recurses.
			if (nStart < 0 || nStart > nEnd || nEnd > nSize) {
				setWindow(m_windowStart, m_windowEnd);
			} else { /* proper window accepted */
				m_windowStart = nStart;
				m_windowEnd = nEnd;
				/* reset active index if outside proper bounds */
				if (m_activeIndex < m_windowStart || m_activeIndex >= m_windowEnd)
					setProperty(PROPERTY_ACTIVE_INDEX, m_windowStart);
				/* only if there is a list. Otherwise prematurily trying to
				   read container and crashing */
				if (m_workList != null) {
  				/* window changes, requires D.M's recomputation */
  				updateWorkEntryHolders();	
				}
			}
		/* *********** active index change ********* */
		} else if (pn.equals(PROPERTY_ACTIVE_INDEX)) {
  		/* store the new active index */
  		m_activeIndex = extractInt(val);
  		// nPaneHeight is the width of the current window. With an empty window, no page can be
  		// derived.
  		int nPaneHeight = m_windowEnd - m_windowStart;
  		/* reset window to that displaying new active index */
  		if (nPaneHeight > 0 && (m_activeIndex < m_windowStart || m_activeIndex >= m_windowEnd)) {
  			// The window snaps to the page holding the active index. Example: height 10 and index
  			// 23 give window 20..30, clamped to the list size. Setting the window calls
  			// updateWorkEntryHolders, which publishes the active holder.
  			setWindow((m_activeIndex / nPaneHeight) * nPaneHeight, 
  				Math.min(m_workList.size(), ((m_activeIndex / nPaneHeight) + 1) * nPaneHeight 
  				)
  			);
  		} else { /* set active property to new entry in new window */
  			setProperty(PROPERTY_ACTIVE_HOLDER, getWorkEntryHolder(m_activeIndex));
  		}
		/* *********** view name change ********* */
		} else if (pn.equals(PROPERTY_VIEWNAME)) {
			fetchViews();			
		/* *********** setting single view, done as prerequisite to render ********* */
		} else if (pn.equals(PROPERTY_SINGLE_VIEW)) {
			m_singleView = (ICtgView)val;		
		/* *********** setting multi view, done as prerequisite to render ********* */
		} else if (pn.equals(PROPERTY_MULTI_VIEW)) {
			m_multiView = (ICtgView)val;			
		/* *********** change of container, for default ctg view name ********* */
		} else if (pn.equals(PROPERTY_CONTAINER)) {
			// A new container resets the view name to the container's default, which then
			// refetches the views.
			String sViewName = (val == null ? "[System Default]" : getDefaultCtgViewName((IContainer)val));
			setProperty(PROPERTY_VIEWNAME, sViewName);
		/* *********** collaboration area change ********* */
		} else if (pn.equals(PROPERTY_COLLABORATION_AREA)) {
			if (val != null) {
				// The area can be given by name or as an object. Any other value, and null, leave
				// the current area as it is.
				if (val instanceof String) {
					m_collaborationArea = 
						m_ctx.getWorkflowMgr().getCollaborationAreaByName((String)val);
				} else if (val instanceof ICollaborationArea) {
					m_collaborationArea = (ICollaborationArea)val;
				}
			}
		/* *********** active pane change ********* */
		} else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
			// refresh state marks when marks could be visible
			for (int i = 0; i < m_alWindowWorkEntryHolders.size(); i++) {
				((WorkEntryHolder)m_alWindowWorkEntryHolders.get(i)).refreshIfStateChanged();
			}
		}
	}
	
	/** we catch all property changes made to the child WorkEntryHolder widgets
		just to notify of a change in list */
	protected void _onchange(String sWidgetPath) throws Exception {
		IWidget w = 
			m_rend.getWidgetsManager().getWidgetOwningPath(sWidgetPath);
		// Only changes coming from this widget's own window holders count as a list change.
		if (m_alWindowWorkEntryHolders.contains(w)) notifyListChanged();
	}
	
	// ************* HELPER METHODS ********************
	
	/**
	 * 	fetch (single edit) views for worklist in page at given 'containerID, view name;
     * @throws AustinException
	 */
	protected void fetchViews() throws AustinException {
		ICtgView 		cv;
		IContainer		container;
		String			sViewName;
		if (m_workList != null) {
  		m_ctx.getPerfLog().beginIteration("WorkListHolder::fetchViews");
			container = m_workList.getContainer();
			sViewName = getPropertyAsString(PROPERTY_VIEWNAME);
	    // Container type num 0 selects item edit and bulk views; any other type selects category
	    // views.
	    if (container.getContainerType().num == 0) {
			/* get a view, maybe including a default */
			setProperty(PROPERTY_SINGLE_VIEW, 
				/* get a view, for single */
				cv = m_ctx.getCtgViewMgr().
						getByName(container, sViewName, CatalogViewEnum.ITEM_EDIT_ENUM));
			/* get a view, for bulk */
			setProperty(PROPERTY_MULTI_VIEW, 
					cv = m_ctx.getCtgViewMgr().
							getByName(container,  sViewName, CatalogViewEnum.BULK_EDIT_ENUM));		
		} else {
			/* get a view, maybe including a default */
			setProperty(PROPERTY_SINGLE_VIEW, 
				/* get a view, for single */
				cv = m_ctx.getCtgViewMgr().
						getByName(container, sViewName, CatalogViewEnum.CATEGORY_EDIT_ENUM));
			/* get a view, for bulk */
			setProperty(PROPERTY_MULTI_VIEW, 
					cv = m_ctx.getCtgViewMgr().
							getByName(container, sViewName, CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM));			
		}
		m_ctx.getPerfLog().endIteration("WorkListHolder::fetchViews");
	   } // worklist isn't null
	}
	
	/**
	 * 	updates work entry holders, basically sync's them with current worklist
	 */
	protected void updateWorkEntryHolders() {
		int 				nSize, nWindowSize, nAbsoluteIndex;
		/* adjust storage size to new size */
		nSize = m_alWindowWorkEntryHolders.size();
		nWindowSize = m_windowEnd - m_windowStart;
		// When the window shrinks, the extra holders are freed from the end so that the remaining
		// slots keep their indexes.
		if (nSize - nWindowSize > 0) 
			for (int i = nSize - 1; i >= nWindowSize; i--) ((WorkEntryHolder)m_alWindowWorkEntryHolders.remove(i)).freeWidget();
		for (int i = 0; i < nWindowSize; i++) {
			nAbsoluteIndex = i + m_windowStart;
			// Missing holders are built one at a time. The widget name suffix is the slot index,
			// so names stay stable across refreshes.
			while (i >= m_alWindowWorkEntryHolders.size()) 
				m_alWindowWorkEntryHolders.
					add(buildWorkEntryHolder(m_alWindowWorkEntryHolders.size()));
			// This reads the list for every absolute window index, so the window must lie within
			// the list size.
			updateWorkEntryHolder((WorkEntryHolder)m_alWindowWorkEntryHolders.get(i), 
					m_workList.get(nAbsoluteIndex),
					nAbsoluteIndex, i);
		}
		setProperty(PROPERTY_WINDOW_HOLDERS, 
				ScriptUtils.buildHashMapFromArray(m_alWindowWorkEntryHolders));
		// FORCE pushes the active holder even when it is the same object, so listeners see that
		// its contents changed.
		setProperty(PROPERTY_ACTIVE_HOLDER, getWorkEntryHolder(m_activeIndex), IWidget.FORCE);
	}
	
	/** 
	 *	builds WorkEntryHolder and inits it 
	 */
	protected WorkEntryHolder buildWorkEntryHolder(int iCount) {
		WorkEntryHolder w;
		w = 
			(WorkEntryHolder)buildWidget(new WidgetName(WIDGET_WWORKENTRYHOLDER, "" +iCount));
		w.setProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER, this);
		/* listen to changes made in the child */
		w.addSyncListener(this); 
		return w;
	}
	
	/**
	 * 	updates existing WorkEntryHolder 
	 */
	protected void updateWorkEntryHolder(WorkEntryHolder w, IWorkEntry we,
					int nAbsoluteIndex, int iRelativeIndex) {
		/* set absolute and relative index */
		w.setProperty(WorkEntryHolder.PROPERTY_ABSOLUTE_INDEX, nAbsoluteIndex);
		w.setProperty(WorkEntryHolder.PROPERTY_RELATIVE_INDEX, iRelativeIndex);
		/* forcefully set worklistentry property, since its an object and it could easily
		   have been the same uselessly */
		w.setProperty(WorkEntryHolder.PROPERTY_WORKENTRY, we, IWidget.FORCE);
	}
	
	/**
	 * 	bump up list changed property to signal some change of list at large
	 */
	protected void notifyListChanged() {
		// The counter is pushed as a string. Each call produces a new value, which always triggers
		// a push.
		setProperty(PROPERTY_LIST_CHANGED, "" + (++m_nListChanged));
	}
	// ************ TOOL METHODS ****************
	
	/**
	 * 	Whether to sort mutli-edit list in page, or paginate first re-add second ?
	 */	
	protected boolean sortInPage() throws AustinException {
		// When the setting is missing, "true" is used as the default.
		return "true".equals(StringUtils.checkString( m_ctx.getSecurityContext()
			.getUserSettingValue(UserSettingEnum.MULTIEDIT_SORT_IN_PAGE_ENUM.db, "DEFAULT_INSTANCE"), "true"));
	}
	
	/** Indicates function to be executed on processing thread */
	protected boolean executeSynchronously(int nCount) throws AustinException {
		return nCount <= 
			StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(
					UserSettingEnum.DATAENTRY_SYNC_THRESHOLD_ENUM.db, "DEFAULT_INSTANCE"), 1);
	}
	
	/** save entries as you go ? (for bulk save operations) */
	protected boolean saveEntries(int nEntriesToSave) throws AustinException {
		// The comparison is strictly greater: with the default of 100, saving as you go starts at
		// 101 marked entries.
		return nEntriesToSave > 
			StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(
					UserSettingEnum.DATAENTRY_SAVE_THRESHOLD_ENUM.db, "DEFAULT_INSTANCE"), 100);
	}
		
	/** get default catalog view name in given container */
	protected String getDefaultCtgViewName(IContainer ctr) throws AustinException {
		GenSecCviCtgView geView;
		geView = m_ctx.getCtgViewMgr().getDefaultDbView(ctr.getId(), ctr.getTypeEnum());
		// Without a stored default view, the literal "[System Default]" is used, the same initial
		// value set in _init.
		return (geView == null ? "[System Default]" : geView.getViewName());

	}
	
	// *************** CLASS PRAGMA *****************
private static Logger logger = Logger.getLogger((workListHolderClass == null ? workListHolderClass = classOf("[Lalsanor.widgets.WorkListHolder;",false): workListHolderClass).getName());
static Class classOf(String name, boolean post)
{
	try {
		Class class1 = Class.forName(name);
		// The name given is an array class, so its component type is WorkListHolder itself. A
		// class that is not found becomes a NoClassDefFoundError.
		if(!post)
			class1 = class1.getComponentType();
		return class1;
	}
	catch(ClassNotFoundException classnotfoundexception) {
		String s = classnotfoundexception.getMessage();
		throw new NoClassDefFoundError(s);
	}
}
}
