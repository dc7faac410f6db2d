package alsanor.interfaces;

import cyvalor.interfaces.IEntrySelection;

/**
 * Entry selection of items within a catalog.
 */
public interface IStaticItemSelection extends IEntrySelection
{
	/**
	 * Get the catalog to which this interface refers.
	 * 
	 * @return an implementation of {@code ICatalog}
	 */
	 public ICatalog getCatalog();
}
