package cyvalor.interfaces;

import austin.enum_.gen.WorkEntryStateEnum;

import java.util.List;

import cyvalor.common.EntryNodeValidationErrors;

/**
 * A IWorkEntry represents an {@link IEntry entry} in a {@link IWorkEntryList work entry list}.
 * In particular, a work entry provides a reference to the {@link IEntry entry} as well its state, via {@link IWorkEntry#getState()},
 * in the work flow of the application, i.e. whether this entry is new, marked for deletion, etc...
 * A work entry also provides validation error information via its {@link #getValidationErrors()}.
 */
public interface IWorkEntry extends IEntryStateListener {
	/**
	 * Id of -1 means the work entry has no valid entry behind it.
	 */
	public static final int ENTRY_INVALID_ID = -1;
	
	/**
	   Allows IWorkEntry to change {@link IEntry} associated with it.
	   */
	public void setEntry(IEntry pEntry);
	
	/**
	 * Marking only selects the entry for the next bulk action on the list.
	 */
	public void setMarked(boolean mark);
	/**
	 * the caller epxects the markd value to be updated in the db!
	 */
	public void markEntryDirty();
	
	public IEntry getEntry();

	public int getId();
	
	/**
	 * State of the entry in the workflow, such as new, changed or deleted; list operations sort
	 * and filter by it.
	 */
	public WorkEntryStateEnum getState();

	public List getValidationErrs();
	
	public EntryNodeValidationErrors getValidationErrors();
	
	public boolean isMarked();
	
	/**
	 * for optimization ,
	 * <NOTE to callers!!!> result isn't fully dependable. It returns true when the 
	 * suspicion is 'high'!
	 */
	public boolean isMarkedNew();
}
