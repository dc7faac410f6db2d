/*
 * Declares a named sequence of long values with a current value, a next value and an associated
 * IUnique object.
 */
package cyvalor.interfaces;

import austin.error.AustinException;

public interface ISequence extends IUnique {

	public String getName();

	public long getCurrentValue() throws AustinException;

	public long getNextValue() throws AustinException;
	
	public IUnique getObject() throws AustinException;
}
