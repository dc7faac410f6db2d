/*
 * Supplies int ids, either all at once or a window of count ids from start.
 */
package cyvalor.interfaces;

import austin.error.AustinException;

public interface IIdSource {
	public int size() throws AustinException;
	public int[] getIds(int start, int count) throws AustinException;
	public int[] getIds() throws AustinException;
}
