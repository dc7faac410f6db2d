/*
 * Extends the entry selection with access to its ICatalog.
 */
package alsanor.interfaces;

import cyvalor.interfaces.IEntrySelection;

public interface IDynamicItemSelection extends IEntrySelection
{
	public ICatalog getCatalog();
}
