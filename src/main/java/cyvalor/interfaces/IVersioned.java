/*
 * Exposes a version id, the current version and whether it is the latest.
 */
package cyvalor.interfaces;

import austin.error.AustinException;

public interface IVersioned {

	public int getVersionId();
	public int getCurrentVersion() throws AustinException;
	public boolean isLatest();
}
