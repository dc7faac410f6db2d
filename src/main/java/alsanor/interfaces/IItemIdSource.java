/*
 * Extends an entry id source with its catalog and an iterator bounded by two item ids.
 */
package alsanor.interfaces;

import austin.error.AustinException;

import java.util.Iterator;

import cyvalor.interfaces.IEntryIdSource;

public interface IItemIdSource extends IEntryIdSource
{
	public ICatalog getCatalog();

	public Iterator getItemIterator(int fromItemId, int toItemId)
		throws AustinException;
}
