/*
 * Extends the entry selection with access to its ICategoryTree.
 */
package alsanor.interfaces;

import cyvalor.interfaces.IEntrySelection;

public interface IDynamicCategorySelection extends IEntrySelection
{
	public ICategoryTree getCategoryTree();
}
