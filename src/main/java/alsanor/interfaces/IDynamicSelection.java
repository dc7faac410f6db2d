/*
 * Adds a rule string, save, and an int-returning validate to a selection.
 */
package alsanor.interfaces;

import austin.error.AustinException;

public interface IDynamicSelection extends ISelection
{
	public String getRule();
	public void save() throws AustinException;
	public int validate() throws AustinException;
}
