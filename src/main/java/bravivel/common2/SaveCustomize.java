package bravivel.common2;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenPgcPfrPreferences;
import austin.gendb.GenPgcPfrPreferencesTable;
import austin.gendb.GenPgcPgcPageCustomization;
import austin.gendb.GenPgcPgcPageCustomizationTable;
import austin.gendb.GenPgcPmrParamsTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Saves a page customization: creates, renames or deletes the page and removes, reorders and adds
 * its module instances inside one transaction.
 */
public class SaveCustomize {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/sampleproject/src/java/bravivel/common2/SaveCustomize.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(SaveCustomize.class.getName());

    private static final void deletePage (AustinContext context, int pageId) throws AustinException {
        if (GenPgcPgcPageCustomizationTable.deleteByPageId(context, context.getCompanyId(), pageId) == 0)
            throw new AustinException(context.getMessage(
                ResourceList.CUSTOMIZATION_ERROR_DELETING_PAGE, null));
    }

    private static final int createNewPage (AustinContext context, String pageName) throws AustinException {
        int pageId = GenPgcPgcPageCustomizationTable.getSequence(context);
        if (GenPgcPgcPageCustomizationTable.insertAll(context,
            new GenPgcPgcPageCustomization(context.getCompanyId(), pageId, pageName)) == 0)
            throw new AustinException(context.getMessage(
                ResourceList.CUSTOMIZATION_ERROR_CREATING_PAGE, null));
        return pageId;
    }

    private static final void changePageName (AustinContext context, int pageId, String pageName) throws AustinException {
        if (GenPgcPgcPageCustomizationTable.changePageName(context,
            new GenPgcPgcPageCustomization(context.getCompanyId(), pageId, pageName)) == 0)
            throw new AustinException(context.getMessage(
                ResourceList.CUSTOMIZATION_ERROR_CHANGING_PAGE_NAME, null));
    }

    /**
     * Calls cleanUpInstance on each module class for the given instances so modules can drop their
     * own data; any module failure aborts the whole save.
     */
    private static final void callModuleCleanUps(AustinContext context, ArrayList PgcInstanceIds, int userId, int effCmpId) throws AustinException{
        HashMap hashMap    = new HashMap();
        String  sql_select = "";
        String[][] sql_array;
        int i = 0; // used to keep track of current row in sql_array during loops

        // Need to put user information into the hashmap, as the cleanup
        //   functions are specifically implemented by modules
        
        // Put current user_id
        ArrayList user_temp = new ArrayList();
        user_temp.add(Integer.toString(userId));
        hashMap.put("__user_id__", user_temp);
        
        // Put current user's effCmpId
        user_temp = new ArrayList();
        user_temp.add(Integer.toString(effCmpId));
        hashMap.put("__effCmpId__", user_temp);
        
        // strip the surrounding brackets from the list's string form
        String pgcRemIds = PgcInstanceIds.toString();
        // ArrayList.toString gives "[12, 15]"; cutting the first and last character leaves "12,
        // 15" for the SQL in-list. An empty list leaves "in ()".
        pgcRemIds = pgcRemIds.substring(1, pgcRemIds.length() - 1);
        
        // ***Get module names and instance ids for all module instances about to be deleted.***
        sql_select = new StringBuffer()
            .append("select  pfr_instance_id, mod_class_name ")
            .append("from    tpgc_pfr_preferences, tpgc_mod_module ")
            .append("where   pfr_instance_id in (")
            .append(pgcRemIds)
            .append(")         and pfr_module_id = mod_module_id ")
            .append("order   by pfr_instance_id ")
            .toString();

        // This runs before the preference rows are deleted in the same transaction, so the rows
        // are still visible to this query.
        sql_array = context.getDBContext().executeQuery(sql_select); // gets instance IDs

        // Loop through instance id array and call cleanUpInstance() for each module instance ready to be deleted
        try {
            for (i = 0; i < sql_array.length; i++) {
                ArrayList module_temp = new ArrayList();
                module_temp.add(sql_array[i][0]);
                hashMap.put("__instance_id__", module_temp);
                ((UserModule)Class.forName(sql_array[i][1]).newInstance()).cleanUpInstance(hashMap);
                // The same map is reused for each instance, so the instance id is swapped per call
                // while the user entries stay.
                hashMap.remove("__instance_id__");
            }
        } catch (Exception e) {
            // If the error comes after the loop, i equals the row count, and "none" is logged
            // instead of indexing past the end.
            logger.warn(new StringBuffer("Error in cleaning up by module class: ")
                .append((i < sql_array.length) ? sql_array[i][1] : "none")
                .append(" for instance_id: ")
                .append((i < sql_array.length) ? sql_array[i][0] : "none")
                .append(e).toString());
            throw new AustinException(context.getMessage(
                ResourceList.CUSTOMIZATION_ERROR_CLEANING_UP_BY_MODULE_CLASS, null));
        }
    }
    
    /**
     * The param is a comma-separated list of instance ids; module cleanup runs for each one before
     * it is deleted with its parameters.
     */
    private static final void removeInstances (AustinContext context, int pageId, String param, int userId, int effCmpId) throws AustinException {
            
        String modInstance;
        ArrayList PgcRemIds = new ArrayList();
        
        StringTokenizer modList = new StringTokenizer(param, ",", false);
        while(modList.hasMoreTokens()) {
            modInstance = modList.nextToken();
            // A token that is not a number becomes the default instance id and is still passed to
            // cleanup.
            int intmodInstance = StringUtils.checkInt(modInstance, GenPgcPfrPreferencesTable.INSTANCE_ID_DEFAULT_VALUE);
            PgcRemIds.add(new StringBuffer().append(intmodInstance).toString());
            callModuleCleanUps(context, PgcRemIds, userId, effCmpId);
            PgcRemIds.clear();
            // A zero delete count means the id matched no row, and the whole save fails.
            if (GenPgcPfrPreferencesTable.delById(context, context.getCompanyId(), 
                intmodInstance) == 0)
                throw new AustinException(context.getMessage(
                    ResourceList.CUSTOMIZATION_ERROR_DELETING_MODULE_INSTANCES, null));
            GenPgcPmrParamsTable.delByInstance(context, context.getCompanyId(), intmodInstance);
        }
    }
    
    private static final void moveInstances (AustinContext context, int pageId, String param) throws AustinException {
            
        String modInstance;
        String order;
        // Tokens come in pairs, order then instance id, e.g. "1,42,2,17"; an odd count makes
        // nextToken throw.
        StringTokenizer modList = new StringTokenizer(param, ",", false);
        while(modList.hasMoreTokens()) {
            order     = modList.nextToken();
            modInstance = modList.nextToken();
            // Page and module id are passed as null-derived values, so only the order of the
            // existing instance is meant to change.
            if (GenPgcPfrPreferencesTable.changeModuleInstanceOrder(context, 
                new GenPgcPfrPreferences(context.getCompanyId(), 
                StringUtils.checkInt(modInstance, GenPgcPfrPreferencesTable.INSTANCE_ID_DEFAULT_VALUE), 
                Checks.checkPgcPageId(null),
                Checks.checkPgcModuleId(null),
                Checks.checkOrder(order))) == 0)
                throw new AustinException(context.getMessage(
                    ResourceList.CUSTOMIZATION_ERROR_MOVING_MODULE_INSTANCES, null));
        }
    }

    private static final void addInstances (AustinContext context, int pageId, String param) throws AustinException {

        String modInstance;
        String order;

        // Tokens come in pairs here as module id then order, the reverse of the move list, e.g.
        // "5,1,8,2".
        StringTokenizer modList = new StringTokenizer(param, ",", false);
        while(modList.hasMoreTokens()) {
            modInstance = modList.nextToken();
            order     = modList.nextToken();
            // The instance id is derived from null, leaving the new id to the default value and
            // the table insert.
            if (GenPgcPfrPreferencesTable.insert(context, new GenPgcPfrPreferences(context.getCompanyId(), 
                StringUtils.checkInt(null, GenPgcPfrPreferencesTable.INSTANCE_ID_DEFAULT_VALUE), 
                pageId,
                Checks.checkPgcModuleId(modInstance),
                Checks.checkOrder(order))) == 0)
                throw new AustinException(context.getMessage(
                    ResourceList.CUSTOMIZATION_ERROR_ADDING_MODULE_INSTANCES, null));
        }
    }

    public static int makePageChanges(
        AustinContext context,
        int userId,
        int effCmpId,
        int pageId,
        String pageName,
        String removeList, // list of PFR_PREFERENCE_IDS marked to be removed
        String moveList, // list of position changes dealing with already existing module instances
        String addList,
        String action) throws AustinException { // used to determine if a page is to be deleted, added or changed
        
        context.getDBContext().useTransaction();
        try {
            // Any failure in the steps below is caught, rolled back and rethrown as a
            // commit-failed error, so the original cause is not passed to the caller.
            if (action.equals("1")) { // "1" indicates a delete page call
                // On delete, instances are removed only when a remove list is given; the page row
                // itself is always deleted when the page was saved.
                if (!removeList.equals("-1")) { // "-1" indicated that no modules will be removed on page delete
                    removeInstances(context, pageId, removeList, userId, effCmpId);
                }
                if ((pageId != 0) && (pageId != -1)) // a page not yet saved has no row to delete
                    deletePage(context, pageId);
                // Returning 0 tells the caller the page no longer exists.
                pageId = 0;
            } else {
                // Both 0 and -1 mean no page yet, so a fresh id is taken from the sequence; any
                // other id must already exist or the rename throws.
                if ((pageId == 0) || (pageId == -1)) pageId = createNewPage(context, pageName); // "-1" tells function to create new page ID
                else changePageName(context, pageId, pageName);
                // Take removal data and make changes in order to delete those modules
                if (!removeList.equals("-1")) {
                    // Removal runs before moves and adds, so a move list that names a removed
                    // instance updates no row and fails the save.
                    removeInstances(context, pageId, removeList, userId, effCmpId);
                }
                // Take move data and make changes in order to move those modules
                if (!moveList.equals("-1")) {
                    moveInstances(context, pageId, moveList);
                }
                // Take add data and make changes in order to add those modules
                if (!addList.equals("-1")) {
                    addInstances(context, pageId, addList);
                }
            }
            // Commit only after every step has succeeded; cleanUp in the finally block runs on
            // success and on failure alike.
            context.getDBContext().commit();
        } catch (Exception e) {
            context.getDBContext().rollback();
            throw new AustinException(context.getMessage(
                ResourceList.DATABASE_ERROR_COMMIT_FAILED, null));
        } finally {
            context.getDBContext().cleanUp();
        }
        return pageId;
    }
} //end class
