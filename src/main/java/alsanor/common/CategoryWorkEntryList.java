package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategorySet;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICategoryTreeMap;

import cyvalor.common.AbstractWorkEntryList;
import cyvalor.common.EntryPopulator;
import cyvalor.common.ValidationError;
import cyvalor.common.WorkEntry;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntryProcessingFormatter;
import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.ISpec;
import cyvalor.interfaces.IWorkEntry;

public class CategoryWorkEntryList extends AbstractWorkEntryList {
    private static Logger logger = null;
    static Class categoryWorkEntryListClass;
    
    
    /////////////////////////////////////////// Constructors //////////////////////////////
    public CategoryWorkEntryList(AustinContext ctxIn) {
        super(ctxIn);
    }

    public CategoryWorkEntryList(AustinContext ctxIn, IContainer containerIn) {
        super(ctxIn, containerIn);
        ((ICategoryTree) containerIn).enforceGetCategoryByIdInvariance();
    }


    public CategoryWorkEntryList(AustinContext ctxIn, IEntrySelection es) throws AustinException {
        super(ctxIn, es);
        ((ICategoryTree) es.getContainer()).enforceGetCategoryByIdInvariance();
    }

    public CategoryWorkEntryList(AustinContext ctxIn,
                                 IContainer containerIn,
                                 IEntryIdSource idSourceIn) throws AustinException {
        super(ctxIn,containerIn, idSourceIn);
        ((ICategoryTree) containerIn).enforceGetCategoryByIdInvariance();
    }

        


    /////////////////////////////////////////// Interface IWorkEntryList //////////////////////////////
    
    /** Marked entries can only be cloned if none of them is a root category. */
    public boolean areMarkedClonable(int from, int to) throws AustinException {
        for (int i=from; i<to; i++) {
            // shallowGet checks the mark first, so get(i) is only called for marked entries.
            if (shallowGet(i).isMarked() && ((ICategory) get(i).getEntry()).isRoot()) {
                return false;
            }
        }
        return true;
    }


    /** Marked entries can only be deleted if every one of them is deletable. */
    public boolean areMarkedDeletable(int from, int to) throws AustinException {
        for (int i=from; i<to; i++) {
            if (shallowGet(i).isMarked() && (!((ICategory) get(i).getEntry()).isDeletable()) ) {
                return false;
            }
        }
        return true;
    }

    /** Delete all marked items and report failures in responses. */
    public void deleteMarked(int from, int to, ArrayList responses, boolean abortOnFirstError) throws AustinException {
        HashMap deleted = new HashMap();
            
        // Walk the interval backwards, so an item delete doesn't disrupt the walk.
        for (int i=to-1; i>=from; i--) {
            IWorkEntry w = shallowGet(i);
            if (w.isMarked()) {
                // Entries marked new have no stored category yet, so they are only dropped from
                // the list without calling delete().
                if ( !w.isMarkedNew()) {
                    try {
                        ICategory entryToDelete = (ICategory)w.getEntry();
                        entryToDelete.delete();
                        // Only categories whose delete() succeeded are keyed by id here, so toDB
                        // below is only handed those.
                        deleted.put(new Integer(entryToDelete.getId()), entryToDelete);
                    } catch (AustinException e) {
                        logger.error(e);
                        responses.add( new ValidationError(m_ctx, "Failure in delete: " + e.getMessage()));
                        if (abortOnFirstError) {
                            // Returning here skips the toDB call, so deletions that succeeded
                            // earlier in this walk are not persisted by this method.
                            return;
                        }
                    }
                }
                // A failed delete falls through to here too, so the entry leaves the list even
                // though the category was not deleted, unless abortOnFirstError returned first.
                remove(i);
            }
        }
        // Persist the deletions in the category tree.
        getCategoryTree().toDB(2, responses, deleted, false);
    }

    /** Add <b>howMany</b> new categories to this list, each a child of <b>parent</b> if one is given. */
    public void addNewEntries(int howMany, IEntry parent) throws AustinException {
        ArrayList bParents = new ArrayList();
        if (parent != null) {
            bParents.add(parent);
        }
        addNewEntries(howMany, bParents);
    }

    /** Add <b>howMany</b> new categories to this list, each a child of every category in <b>bParents</b>. */
    public void addNewEntries(int howMany, ArrayList bParents) throws AustinException {
        // Captured before the loop so each new entry goes after the original entries, at nOrigSz,
        // nOrigSz+1, and so on.
        int nOrigSz = size();
        for (int i=0; i<howMany; i++) {
            // Add a new category to the container, and add it to each parent
            ICategory cat = getCategoryTree().newCategory("");

            // Make each given parent a parent of the new category
            for( int j=0; j<bParents.size(); j++ ) {
                ((ICategory)bParents.get(j)).addChild(cat);
            }
            // The same populator settings are used when adding a secondary spec in
            // cutCopyStandAloneSpecsForMarked.
            EntryPopulator ep = new EntryPopulator( m_ctx, false, false, false, false, true );
            ep.populateEntry( cat );
            cat.getMasterNode().populateAllNonPersisted();
            cat.setColAreaInfoString( cat.getCollabInfo() );
                
            // Append the new entry after the original entries.
            add(nOrigSz+i, new WorkEntry(cat, true));
        }
    }


    /** Link all marked categories to the given categories, either in this tree or, through a
        category tree map, in another tree. When moving, the old links are removed.
        \returns the categories that couldn't take a marked category as child.
    */
    public HashSet cutCopyCategoriesForMarked(int from, int to, ICategoryTree destTree, ArrayList newPaths, boolean forMove) throws AustinException {

        // Trees are compared by container id: a different id goes through a category tree map, the
        // same id links parents directly.
        if (destTree.getId() != getContainer().getId()) {
            return cutCopyCategoriesInOtherCtr(from, to, destTree,  newPaths, forMove);
        } else {
            return cutCopyCategoriesInSameCtr(from, to, newPaths,forMove);
        }
    }
    

    public void cutCopyStandAloneSpecsForMarked(int from, int to, ArrayList newSpecIds, boolean forMove) throws AustinException {
        for (int i=from; i<to; i++) {
            if (shallowGet(i).isMarked()) {
                shallowGet(i).markEntryDirty();
                ICategory cat = (ICategory)get(i).getEntry();

                ArrayList oldSpecs = cat.getSecondarySpecsDefiningMyAttrs();
                // Ids of the current specs; those still in here after the loop weren't requested again
                HashSet oldSpecIds = new HashSet();
                for (int k=0; k < oldSpecs.size(); k++) {
                    oldSpecIds.add( new Integer(((ISpec)oldSpecs.get(k)).getId()) );
                }
                
                for (int newSpecPos=0; newSpecPos<newSpecIds.size(); newSpecPos++) {
                    int systemSpecId = Checks.checkSpecId((String) newSpecIds.get(newSpecPos));
                    ISpec pSpec = m_ctx.getCatalogMgr().getSpecById(systemSpecId);
                
                    // Ids with no matching spec are skipped and stay out of the keep set; they
                    // never add a spec.
                    if (pSpec == null) {
                        continue;
                    }
                    // Add the new value only if it is's not already in the list.
                    if (!cat.getSecondarySpecIdsDefiningMyAttrs().contains(new Integer(systemSpecId))) {
                        cat.addSecondarySpecDefiningMyAttr(pSpec);
                        // Populate the entry with the values of the added spec
                        EntryPopulator ep = new EntryPopulator( m_ctx, false, false, false, false, true );
                        ep.populateEntry( cat );
                    }
                    // Flag it as not to be removed!.
                    oldSpecIds.remove(new Integer(systemSpecId));
                }

                // Only a move drops the specs that were not requested again; a copy keeps them
                // alongside the new ones.
                if (forMove) {
                    int cutSpecId;
                    for (Iterator it = oldSpecIds.iterator(); it.hasNext(); ) {
                        cutSpecId = ((Integer)(it.next())).intValue();
                        // Remove any specs no longer referenced.
                        cat.removeSecondarySpecDefiningMyAttrs( m_ctx.getCatalogMgr().getSpecById(cutSpecId) );
                    }
                }
            }
        }
    }

    /** Add the given item specs to all marked categories, optionally pushing them to the
        cousins and children of each category. When moving, the category's other item specs are removed. */
    public void cutCopySubEntrySpecsForMarked(int from, int to, ArrayList newSpecIds, boolean forMove, boolean forcePushToDescendents, boolean forcePushToExistingMembers, ArrayList catIds) throws AustinException{
        for (int i=from; i<to; i++) {
            if (shallowGet(i).isMarked()) {
                shallowGet(i).markEntryDirty();
                ICategory cat = (ICategory)get(i).getEntry();

                ArrayList itemSpecs = cat.getItemSpecs();
                // Ids of the current specs; those still in here after the loop weren't requested again
                HashSet oldSpecIds = new HashSet();
                for (int k=0; k < itemSpecs.size(); k++) {
                    ISpec s = (ISpec)itemSpecs.get(k); 
                    oldSpecIds.add( new Integer( s.getId()) );
                }
                
                for (int newSpecPos=0; newSpecPos<newSpecIds.size(); newSpecPos++) {
                    int systemSpecId = Checks.checkSpecId((String) newSpecIds.get(newSpecPos));
                    ISpec itemSpec = m_ctx.getCatalogMgr().getSpecById(systemSpecId);
                
                    if (itemSpec == null) {
                        continue;
                    }

                    // Each spec gets its own copy, so the old category ids added below for one
                    // spec don't leak into the list used for the next spec.
                    ArrayList categoryIds = (ArrayList) catIds.clone();
                    if (cat.getItemSpecIds().contains( new Integer(systemSpecId) )) {
                        // Unless moving or "-3" is given, keep the categories the spec is already mapped to
                        if (!forMove && !categoryIds.contains("-3")) {
                            ArrayList oldIds = cat.getCtgIdsForItemSpecId(systemSpecId);
                            for (int k=0; k<oldIds.size(); k++) {
                                if (!categoryIds.contains(oldIds.get(k))) {
                                    categoryIds.add(oldIds.get(k));
                                }
                            }
                        }

                        // The spec is removed and added again so it ends up with the merged or
                        // replaced category id list.
                        cat.removeItemSpec(itemSpec);
                    }

                    cat.addItemSpec(itemSpec, categoryIds);

                    if (forcePushToExistingMembers) {
                        cat.onSavePushItemSpecToCousins(itemSpec);
                    }

                    if (forcePushToDescendents) {
                        cat.onSavePushItemSpecToChildren(itemSpec);
                    }
                        

                    // Flag it as not to be removed!.
                    oldSpecIds.remove(new Integer(systemSpecId));
                }


                // As with secondary specs, only a move drops the item specs not named in
                // newSpecIds.
                if (forMove) {
                    int cutSpecId;
                    for (Iterator it = oldSpecIds.iterator(); it.hasNext(); ) {
                        cutSpecId = ((Integer)(it.next())).intValue();
                        // Remove any item specs no longer referenced.
                        cat.removeItemSpec( m_ctx.getCatalogMgr().getSpecById(cutSpecId) );
                    }
                }
            } 
        }
    }
    

    /** Create an XML formatter for the categories of this tree. */
    public IEntryProcessingFormatter newProcessingFormatter() throws AustinException {
        return new XmlCategoryProcessingFormatter(m_ctx, (ICategoryTree)(getContainer()));
    }
    
    /////////////////////////////////////////// Interface AbstractWorkEntryList //////////////////////////////

    /** Load a class by name; unless keepArray is set, return the component type of the array class. */
    static Class class$(String className, boolean keepArray) { 
        // Passing an array class name with keepArray false yields its element class; the static
        // block below uses this to get CategoryWorkEntryList itself.
        Class c;
        try { 
            c= Class.forName(className); 
            if (!keepArray)
                c = c.getComponentType(); 
        }
        catch (ClassNotFoundException e) { 
            // A missing class is rethrown as an Error, so it fails class initialisation instead of
            // being a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        } 
        return c;
    } 
    static {
        categoryWorkEntryListClass = class$("[Lalsanor.common.CategoryWorkEntryList;", false);
        
        // The logger is set up here, in class initialisation, before any deleteMarked call can log
        // through it.
        logger = Logger.getLogger(categoryWorkEntryListClass.getName());
    }

    protected IEntrySet getEntrySet(int[] ids) throws AustinException {
        return m_ctx.getCatalogMgr().getCategorySet(getCategoryTree(), ids);
    }

    /** Build a category set of the given categories; null if that fails. */
    protected IEntrySet buildEntrySet(ArrayList entries) {
        ICategorySet es = null;
        try {
            es = m_ctx.getCatalogMgr().getCategorySet(getCategoryTree(), (ICategory[])entries.toArray(new ICategory[0]));
        } catch (AustinException e) {}
        return es;
    }

    /** Deep clone the category at src; with copyItem, its items are copied to the clone too. */
    protected IEntry cloneEntry(int src, boolean copyItem) {
        ICategory catToClone = (ICategory)get(src).getEntry();
        // cloneEntry(true) is relied on for a deep copy; items are only copied when copyItem is
        // set.
        ICategory catPseudoClone = (ICategory)( catToClone.cloneEntry(true) );

        if (copyItem) {
            catPseudoClone.onSaveCopyItemsFrom(catToClone);
        }
        return catPseudoClone;
    }

    protected IEntry getEntryFromDb(int id) throws AustinException {
        // The tree's cached copy is reverted first so the category returned reflects the stored
        // state, not unsaved edits.
        getCategoryTree().revert(id);
        return getCategoryTree().getCategory(id);
    }
        
    /////////////////////////////////////////// Impl Helpers //////////////////////////////
    private final ICategoryTree getCategoryTree() {
        // Every constructor taking a container casts it to ICategoryTree, so this cast holds when
        // those were used.
        return (ICategoryTree) m_container;
    }





    /////////////////////////////////////////// Confusion Helpers //////////////////////////////
    /** Map the marked categories to the given categories of another tree.
        When moving, the existing mappings of each marked category are removed first.
        \returns an empty set.
    */
    private final HashSet cutCopyCategoriesInOtherCtr(int from, int to, ICategoryTree destTree, ArrayList newPaths, boolean forMove) throws AustinException {
        ICategoryTreeMap ctm = ((ICategoryTree)getContainer()).getCategoryTreeMap(destTree);
        for (int i=from; i<to; i++) {
            if (shallowGet(i).isMarked()) {
                shallowGet(i).markEntryDirty();
                ICategory moveme = (ICategory)get(i).getEntry();
                
                if (forMove) {
                    // On a move, old mappings go before the new ones are added, so only the given
                    // paths remain mapped.
                    ctm.removeMappings(moveme);
                }
                
                for (int j=0; j<newPaths.size(); j++) {
                    ICategory category = destTree.getCategory(Checks.checkCategoryId((String)newPaths.get(j)));
                    // Paths that don't resolve to a category in the destination tree are skipped
                    // and, unlike in the same tree, not reported.
                    if (category != null) {
                        ctm.addMapping(moveme, category);
                    }
                }
            }
        }
        // Cycles can't arise across trees, so no bad paths are ever returned from here.
        return new HashSet();
    }


    private final HashSet cutCopyCategoriesInSameCtr(int from, int to, ArrayList newParents, boolean forMove) throws AustinException {
        HashSet badPaths = new HashSet();
        ICategoryTree ctr = (ICategoryTree) getContainer();
        for (int i=from; i<to; i++) {
            if (shallowGet(i).isMarked()) {
                shallowGet(i).markEntryDirty();
                // get direct reference to what is moving
                ICategory moveme = (ICategory)get(i).getEntry();

                // Copied into a new set so removing kept parents below does not change the
                // category's own parent ids.
                HashSet movemeParentIds = new HashSet();
                movemeParentIds.addAll(moveme.getParentIds());

                for (int j=0; j<newParents.size(); j++) {
                    ICategory category = ctr.getCategory(Checks.checkCategoryId((String)newParents.get(j)));
                    if (category != null) {
                        // A new parent that is the category itself or one of its descendants would
                        // form a cycle, so it is reported instead of linked.
                        if ( moveme.hasDescendent( category ) || category.getId()==moveme.getId() ) {
                            // Linking here would create a cycle, so report the category back.
                            badPaths.add( category );
                        } else {
                            category.addChild(moveme);
                        }
                        // Keep this parent.
                        movemeParentIds.remove( new Integer(category.getId() ) );
                    }
                }

                // After the loop, the set holds only old parents not named again; only a move
                // detaches them.
                if (forMove) {
                    // Detach from the parents that are not in the new set
                    Iterator iter = movemeParentIds.iterator();
                    for (; iter.hasNext();) {
                        ICategory oldParent = ctr.getCategory(((Integer)iter.next()).intValue());
                        try {
                            // A failing detach is printed and the loop goes on, so one bad parent
                            // does not stop the others.
                            oldParent.removeChild(moveme);
                        } catch ( AustinException e ) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return badPaths;
    }
}
