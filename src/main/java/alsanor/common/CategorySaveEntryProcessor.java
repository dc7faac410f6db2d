package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.EntryProcessorTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgEprEntryProcessorRun;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norvano.common.LockInfo;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.AbstractEntrySet;
import cyvalor.common.AbstractSaveEntryProcessor;
import cyvalor.common.EntryProcessingLogger;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IWorkEntryList;

import calrenor.common.ColAreaHistory;
import calrenor.common.events.EnterStepsEvent;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

/**
 * Save the work list to the db. Changed category paths in the work list are only 
 * committed to the db if the content is valid. If there are validation errors the 
 * changed paths cannot be saved because other changes could be committed that are 
 * supposed to be made as a group within the transaction.
 */
public class CategorySaveEntryProcessor extends AbstractSaveEntryProcessor {

    /**
     * Stores the categories that need to be committed if the save succeeds.
     */
    protected HashMap m_hmCategoriesToCommit;

    /**
     * Contains a list of new categories that are saved.
     */
    private ArrayList m_alNewCategories;

    /**
     * Contains a list of existing categories that are saved.
     */
    private ArrayList m_alExistingCategories;

    private static Logger logger = Logger.getLogger(CategorySaveEntryProcessor.class.getName());

    /**
     * Returns the name of this runnable
     */
    public String getRunnableName() {
        return new StringBuffer("CategorySaveEntryProcessor for [").append(_workEntryList.getContainer().getName())
                .append("] @ ").append(System.currentTimeMillis()).toString();
    }

    /**
     * Returns the processor type
     */
    public String getType() {
        return EntryProcessorTypeEnum.CATEGORY_SAVE_ENUM.db;
    }

    /**
     * Save all records in a transaction and call the parent classes processEntries method that saves each selected
     * entry. When all records have been saved ensure that all of the changes are valid before committing the
     * transaction.
     */
    public boolean processEntries(EntryProcessingLogger logger, GenCtgEprEntryProcessorRun gendb, boolean partialRun) {
        // create a temp hash of categories that need to be committed to the db
        m_hmCategoriesToCommit = new HashMap();
        m_alNewCategories = new ArrayList();
        m_alExistingCategories = new ArrayList();

        // retrieve the existing transaction
        _ctx.getDBContext().useTransaction();
        boolean bData = false;
        ICategoryTree ctr = (ICategoryTree) _workEntryList.getContainer();

        ArrayList dbErrors = new ArrayList();
        ArrayList alMarked = new ArrayList();

        try {
            // Remember which rows in [_start, _end) are marked before saving, so that on failure
            // exactly those rows can be told they were not saved.
            int uBound = _end;
            for (int i = _start; i < uBound; i++) {
                // Indexes are kept as strings and parsed back with a default of 0 in the rollback
                // loop.
                if (_workEntryList.shallowGet(i).isMarked())
                    alMarked.add(new StringBuffer().append(i).toString());
            }

            // if none of the entries failed to save then toDB the hashed categories
            if (super.processEntries(logger, gendb, false)) {
                // Write the queued categories only after every selected entry saved; the call's
                // own errors land in dbErrors, and any error keeps the transaction uncommitted.
                ctr.toDB(2, dbErrors, m_hmCategoriesToCommit, true);

                if (dbErrors.size() == 0) {
                    _ctx.getDBContext().commit();
                    bData = true;
                }
            }
        } catch (AustinException ex) {
            CategorySaveEntryProcessor.logger.error(ex);
        }
        // bData is true only when the super save succeeded, toDB produced no errors and the commit
        // ran. Any other outcome, including an AustinException, rolls back the whole group.
        if (!bData) {
            // mark the entries that were saved as not saved and add the errors
            _ctx.getDBContext().rollback();
            for (int i = 0; i < alMarked.size(); i++) {
                int ndx = StringUtils.checkInt(new StringBuffer().append(alMarked.get(i)).toString(), 0);

                IEntry entry = _workEntryList.get(ndx).getEntry();
                entry.notifySaved(false);
                // Every marked entry gets the same shared error list, so a failure in one row is
                // reported against all rows of the batch.
                entry.notifyValidated(dbErrors);

                if (logger != null)
                    logger.log(entry, dbErrors);
            }
        } else {
            // check to see if we are saving the categories into a collaboration area
            if (ctr.isCollaborationArea()) {
                // Collaboration-area follow-up runs only after a successful commit. Errors here
                // are logged but do not change the returned result.
                try {
                    // retrieve the collaboration area instance
                    ICollaborationArea ca = _ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctr);
                    CategoryTree source = (CategoryTree) ca.getSrcContainer();
    
                    // create/or obtain the collaboration area entries
                    ArrayList alEntries = new ArrayList();
                    Category ctg;
                    ICategory centry;
    
                    // first check out any of the new categories that were added
                    for (int i = 0, n = m_alNewCategories.size(); i < n; i++) {
                        ctg = (Category) m_alNewCategories.get(i);
    
                        // check to see if the category exists in the source tree
                        centry = source.getCategoryByPathInsideOfCategoriesToCommit(
                                CategoryTree.getChangedPathInCtr(source, (String) ctg.getPaths(false).get(0)), false);
    
                        boolean bCheckedOut = true;
    
                        // A category absent from the source tree has nothing to check out, so it
                        // is only mapped to the area and still counts as checked out.
                        if (centry == null) {
                            // category does not exist in the source tree so just map it to the collaboration area
                            ca.insertIntoCem(ca.getId(), ctg.getId(), source.getId(), Checks.CATEGORY_ID_DEFAULT_VALUE);
                        } else {
                            bCheckedOut = ca.targetedCheckout(ctg, centry);
                        }
    
                        // Only checked-out categories are moved into workflow; a refused targeted
                        // checkout leaves the category out of the event.
                        if (bCheckedOut)
                            alEntries.add(ctg);
                    }
    
                    // now log any category changes
                    for (int i = 0, n = m_alExistingCategories.size(); i < n; i++) {
                        logChangedAttributesXML((Category) m_alExistingCategories.get(i));
                    }
    
                    // if the new categories were saved on stage then notify the work flow to move them
                    if (alEntries.size() > 0) {
                        IEntrySet es = AbstractEntrySet.getEntrySet(_ctx, ctr, alEntries);
                        IStepAtPath[] awspSrc = new IStepAtPath[] { _wflStepAtPath };
                        EnterStepsEvent evt = new EnterStepsEvent(_ctx, ca, es, "", null, awspSrc);
                        _ctx.getWorkflowMgr().postEvent(evt);
                        CategorySaveEntryProcessor.logger.debug(new StringBuffer("CollaborationArea checkout  evt=").append(evt).toString());
                    }
                } catch (AustinException ex) {
                    CategorySaveEntryProcessor.logger.error(ex);
                }
            }
        }

        return bData;
    }

    /**
     * Perform entry specific pre-save operations
     */
    protected void _saveEntry(IEntry entry, List dbErrors) throws AustinException {
        Category ctg = (Category) entry;
        
        int nErrors = dbErrors.size();
        
        // only save the entries if they successfully validate
        ctg.getContainer().getEntryPopulator().populateEntry(entry);

        ctg.validate(dbErrors);
        LockInfo lockOwner = ctg.obtainNecessaryLocks();
        // A non-null LockInfo means another owner holds a needed lock; it is recorded as a
        // validation error for this entry.
        if (lockOwner != null) {
            dbErrors.add(new ValidationError(_ctx, lockOwner.toString(_ctx)));            
        }

        // nErrors is the list size before this entry, so bSaved is true when validation or locking
        // added errors. Only categories that added none are queued for commit and sorted into new
        // or existing.
        boolean bSaved = nErrors < dbErrors.size();
        if (!bSaved) {
            // Add this item to a hash of categories that are to be committed to the db
            m_hmCategoriesToCommit.put(new Integer(ctg.getId()), ctg);
            if (ctg.isNewCategory()) {
                m_alNewCategories.add(ctg);
            } else {
                m_alExistingCategories.add(ctg);
            }
        }
    }

    /**
     * Write out any changed attributes into the event log for the entry
     */
    private final void logChangedAttributesXML(IEntry entry) throws AustinException {
        ICategory cat = (ICategory) entry;

        String entryDifferences = buildCategoryDifferencesXML(entry);

        // log any attribute changes to the db
        HashMap hmParams = new HashMap();

        // create the attribute list
        ArrayList al = new ArrayList();
        al.add(entryDifferences);
        hmParams.put("ENTRY_DIFFERENCES", al);

        // check to see if there is a comment
        if (getComment().length() > 0) {
            al = new ArrayList();
            al.add(getComment());
            hmParams.put("COMMENT", al);
        }

        // log the event against the entry in the db
        ColAreaHistory.logColAreaEntryEvent(_ctx, ColAreaEventTypeEnum.SAVEENTRY_ENUM, getUniqueIdForLock(cat), cat
                .getCategoryTree().getName(), _wflStepAtPath.getWorkflow().getName(), _wflStepAtPath.getPathAsText(),
                hmParams);
    }
    
    /**
     * Builds a description of the differences to a Category in XML format
     */
    private final String buildCategoryDifferencesXML(IEntry entry) throws AustinException {
        ICategory category = (ICategory) entry;

        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<EntryDifferencesXML>\n");
        sb.append("</EntryDifferencesXML>\n");

        return sb.toString();
    }

    /**
     * Returns the unique id for this category based on its first full path. If there is no path or an exception
     * occurs then an empty string is returned.
     */
    protected String getUniqueIdForLock(IEntry entry) {
        ICategory cat = (ICategory) entry;

        String uniqueId;
        try {
            ArrayList alPaths = cat.getFullPaths("/", false, true);
            // The first full path joined with "/" serves as the id; no paths or an AustinException
            // give "".
            uniqueId = (alPaths.size() > 0) ? (String) alPaths.get(0) : "";
        } catch (AustinException ex) {
            uniqueId = "";
        }
        return uniqueId;
    }

    /**
     * Instantiate a CategorySaveEntryProcessor.
     */
    public CategorySaveEntryProcessor(AustinContext ctx, IWorkEntryList entries, int start, int end, DatabaseActionEnum action,
            IStepAtPath step, String comment) throws AustinException {
        super(ctx, entries, start, end, action, step, comment);
    }
}
