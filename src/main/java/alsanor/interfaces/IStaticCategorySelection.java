package alsanor.interfaces;

import cyvalor.interfaces.IEntrySelection;

/**
 * Entry selection of categories within a category tree.
 */
public interface IStaticCategorySelection extends IEntrySelection
{
	/**
	 * Get the category tree to which this interface refers.
	 * 
	 * @return an implementation of {@code ICategoryTree}
	 */
	 public ICategoryTree getCategoryTree();
}
