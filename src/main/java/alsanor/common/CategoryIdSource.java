/*
 * Supplies category ids from its container, which it treats as a category tree, and turns a range
 * of those ids into an iterator over the matching categories.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.Iterator;

import alsanor.interfaces.ICategoryIdSource;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.AbstractEntryIdSource;

/**
 * Used to get lists of categories.
 */
public abstract class CategoryIdSource extends AbstractEntryIdSource implements ICategoryIdSource {
    /**
     * Return the category tree.
     */
    public ICategoryTree getCategoryTree() {
        // The constructor hands the parent an ICategoryTree, and this casts it back from the
        // inherited container.
        return (ICategoryTree) super.getContainer();
    }

    public Iterator getCategoryIterator(int start, int end) throws AustinException {
        // Fetches the ids in the start..end range and wraps them in a CategorySet over this tree
        // to produce the iterator.
        return new CategorySet(_ctx, getCategoryTree(), getIds(start, end), false).getIterator();
    }

    /**
     * Instantiate a CategoryIdSource.
     */
    public CategoryIdSource(AustinContext ctx, ICategoryTree ctr) {
        super(ctx, ctr);
    }
}
