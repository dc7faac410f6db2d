package cyvalor.interfaces;

import cyvalor.common.EntryNode;
import cyvalor.common.ValidationError;

/**
 * {@link #isValid(EntryNode) Validates} a specified {@link EntryNode}
 * and provides a {@link #getValidationError() ValidationError}
 * explaining why the node is not valid.
 */

public interface IEntryValidator {

	/**
	 * Returns false when the node is invalid; getValidationError then explains why.
	 */
	public boolean isValid(EntryNode node);

	/**
	 * Returns the validation error explaining why the validated node is not valid.
	 */
	public ValidationError getValidationError();	
}
