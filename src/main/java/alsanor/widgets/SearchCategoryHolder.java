/*
 * Supplies category-specific parts to the generic search entry holder: the container is treated as
 * a category tree, a blank category serves as the search entry, and work lists, base selections
 * and saved selections are all category types built on that same tree. Every factory casts
 * getContainer to ICategoryTree, so this holder only works when its container is one.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import alsanor.common.CategoryWorkEntryList;
import alsanor.common.EntireCategoryTreeEntrySelection;
import alsanor.common.StaticCategorySelection;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IWorkEntryList;

public class SearchCategoryHolder extends SearchEntryHolder {
    private static Logger logger = Logger.getLogger(SearchCategoryHolder.class.getName());

    //==================================================================
    // IMPLEMENTATIONS
    //==================================================================

    protected IEntry buildSearchEntry() throws AustinException {
        ICategoryTree tree = (ICategoryTree)getContainer();
        // A category with an empty name serves as the template that search criteria fill in.
        return tree.newCategory("");
    }

    protected IWorkEntryList buildWorkList() throws AustinException {
        return new CategoryWorkEntryList(m_ctx, getContainer());
    }

    protected IWorkEntryList buildWorkList(IEntrySelection entrySel,
                                           IEntryIdSource idSrc) throws AustinException {
        // The resulting work list covers the entries named by the given id source within this
        // holder's container.
        return new CategoryWorkEntryList(m_ctx, getContainer(), idSrc);
    }

    protected IEntrySelection buildBaseSelection() throws AustinException {
        // The starting selection covers the entire category tree before any criteria narrow it.
        return new EntireCategoryTreeEntrySelection(m_ctx, (ICategoryTree)getContainer());
    }

    /** Builds a static category selection from the entry ids of the given work list */
    protected IEntrySelection buildSelectionToSave(IWorkEntryList wworkList) throws AustinException {
        // Storing only the work list's entry ids freezes its current contents, so the saved
        // selection does not change when the list does.
        StaticCategorySelection staticSel = new StaticCategorySelection(m_ctx, (ICategoryTree)getContainer());
        staticSel.addCategoryIds(wworkList.getEntryIds());
        return staticSel;
    }

}
