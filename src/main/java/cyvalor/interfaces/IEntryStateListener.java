package cyvalor.interfaces;

import java.util.List;

/**
 * IWorkEntryStateListeners must implement this interface.
   @see IWorkEntry
 */
public interface IEntryStateListener {

	/**
	 * Callbacks for each step an entry goes through: saved, validated, queued, processed, checked
	 * out and entering a step.
	 */
	void onEntrySaved(boolean success);
	void onEntryValidated(List validationErrs);
	void onEntryQueued();
	void onEntryDoneProcessing();
	void onEntryCheckedOut(boolean success);
	void onEntryEnteredStep();
}
