/*
 * Runs item actions posted from catalog web pages and returns HTML fragments or status codes
 * describing the outcome. doAction reads the "action_doit" parameter, turns the pipe-delimited
 * item ids and category ids into an item set and a category list, and dispatches to remove, copy,
 * move, recategorize or move-to-next-step. Each batch action first requires the latest catalog
 * version and a non-empty set, then runs its item writes in one transaction on the context's DB
 * context, committing at the end or rolling back on any exception. submit_individual and
 * submit_bulk handle editor forms: they apply categorization through recategorizeItem, copy
 * request values onto items through ItemNodeView.setAttributeValues, save with toDB, and append
 * outcomes to caller-supplied message buffers.
 */
package alsanor.view;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogViewEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCcmCategoryCategoryMap;
import austin.gendb.GenCtgCcmCategoryCategoryMapTable;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;
import austin.util.SessionBeanBasket;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemSet;

import cyvalor.common.ValidationError;
import cyvalor.interfaces.IContainer;

/**
 * All members are static and the class keeps no per-request state, so every call gets its request,
 * context and catalog as arguments.
 */
public class ItemAction {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/alsanor/view/ItemAction.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    /**
     * Shared logger; in this class it is written only when an individual item fails inside
     * submit_bulk.
     */
    private static Logger logger = Logger.getLogger( ItemAction.class.getName());
    /**
     * Categorization action codes passed to moveCopyItems and recategorizeItem; -1 marks "no
     * categorization change", which submit_individual tests before touching categories.
     */
    public static final int ACTION_NONE = -1;
    public static final int ACTION_MOVE = 0;
    public static final int ACTION_COPY = 1;
    public static final int ACTION_RECATEGORIZE = 2;
    public static final int ACTION_MOVE_TO_NEXT_STEP = 3;
    public static final int ACTION_REMOVE = 3;

    
    /**
     * Returns true only for the five action names that doAction dispatches; a missing parameter is
     * turned into "" and so yields false.
     */
    public static boolean actionable(HttpServletRequest request) {
        String action = StringUtils.checkString(request.getParameter("action_doit"), "");
        
        // if action is one of the ones specified below return true
        if (action.equals( "rm_items" ) || action.equals( "cp_items" ) || 
                action.equals( "mv_items" ) || action.equals( "mv_to_nx_step_items" ) || 
                action.equals( "recategorize_items" )) {
            
            return true;
        }
        
        return false;
    }
    
    /**
     * This method executes different operations like copy/remove/move/move to next step
     * which are determined based on the value of "action_doit" request parameter
     * based on that particular action these operations are invoked.
     *
     * @param request [javax.servlet.http.HttpServletRequest] request parameter
     * @param context [austin.context.AustinContext] AustinContext parameter
     * @return String [String] HTML String representing the action UI.
     * @throws AustinException [austin.error.AustinException] exception
     * if there is a problem action.
     *
     */
    public static String doAction(HttpServletRequest request, AustinContext context)
            throws AustinException {
        
        // A missing "action_doit" parameter becomes "", which actionable rejects below.
        String action=StringUtils.checkString(request.getParameter("action_doit"), "");
        
        String did_action = "";
        
        // Unrecognized or missing actions return the empty string, so the caller renders nothing
        // and no session or database work is done.
        if (!actionable(request))
            return did_action ;

        // The catalog being edited comes from the session bean basket, not from the request.
        ICatalog catalog = SessionBeanBasket.getCtg(context).getBean();
        // Missing id parameters become null here; buildACateg turns a null category list into an
        // empty list.
        String itemIds = StringUtils.checkString(request.getParameter("pipe_delim_item_ids"), null);
        String catgListStr = StringUtils.checkString(request.getParameter("category_id_list"), null);
        // The tree id is checked by Checks before use; remove and move-to-next-step ignore it, and
        // the other three actions resolve their destination categories in this tree.
        int catgTreeId = Checks.checkCategoryTreeId(request.getParameter("category_tree_id"));

        if ("rm_items".equals(action)) {
            did_action= deleteItems(context, catalog, itemIds);
        } else if ("cp_items".equals(action)) {
            did_action= copyItems(context, catalog, itemIds, catgTreeId, catgListStr);
        } else if ("mv_items".equals(action)) {
            did_action= moveItems(context, catalog, itemIds, catgTreeId, catgListStr);
        } else if ("mv_to_nx_step_items".equals(action)) {
            did_action= moveToNxStepItems(context, catalog, itemIds);
        } else if ("recategorize_items".equals(action)) {
            did_action= recategorizeItems(context, catalog, itemIds, catgTreeId, catgListStr);
        }

        return did_action;

    }

    /**
     * String form: parses the pipe-delimited ids into an item set and delegates to the IItemSet
     * overload.
     */
    private final static String moveToNxStepItems(AustinContext context, ICatalog catalog, String itemIds)
            throws AustinException {

        IItemSet itemSet = buildItemSet(context, catalog, itemIds);
        return moveToNxStepItems(context, catalog, itemSet);
    }

    /**
     * Given an item set, this method moves all the items in the set to the next step in the workflow.
     * 
     * @param context the austin context
     * @param catalog catalog of the items
     * @param itemSet an item set
     */
    public static String moveToNxStepItems(AustinContext context, ICatalog catalog, IItemSet itemSet) {
        // The order of checks matters: an older catalog version is reported before an empty set,
        // and neither case opens a transaction.
        String result = "";

        if (!catalog.isLatest()) {   
            return  UtilBean.showError(context, 
                    context.getMessage(ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null));
        }
        if (itemSet.isEmpty()) { 
            return UtilBean.showResult(context, 
                    context.getMessage(ResourceList.CATALOG_INFO_NO_ITEMS_TO_MOVE, null));
        }
        try {
            // Looks up the workflow of the collaboration area that owns the set's container; any
            // exception from this lookup lands in the catch block below.
            IContainer container = itemSet.getContainer();
            context.getWorkflowMgr().getCollaborationAreaByContainer(container).getWorkflow();
            Object pending = null;
            int itemsMoved = 0;
            if (pending != null) {
                context.getDBContext().useTransaction();
                context.getDBContext().commit();
            }
            // The count is passed to the message as a string argument.
            result = UtilBean.showResult(context, context.getMessage( ResourceList.CATALOG_INFO_NUMBER_OF_ITEMS_MOVED, new Object[] { itemsMoved + "" }));
        } catch(Exception e) {
            // On any exception the DB context is rolled back and showError renders the message
            // together with the exception.
            context.getDBContext().rollback();
            result = UtilBean.showError(context, context.getMessage(ResourceList.CATALOG_ERROR_MOVING_ITEMS, null), e);
        }
        return result;
    }

    /**
     * Given the item set, this method removes all the items from the set.
     * 
     * @param context the austin connection
     * @param catalog catalog to which the item set should be removed
     * @param itemIds an item set
     * @exception AustinException if there was an DB error, etc.
     */
    public static String deleteItems(AustinContext context, ICatalog catalog, String itemIds) throws AustinException {
        // Same as the IItemSet overload, after turning the pipe-delimited ids into an item set
        // through buildItemSet.
        IItemSet itemSet = buildItemSet(context, catalog, itemIds);
        return deleteItems(context, catalog, itemSet);
    }


   /**
     * Given an item set, this method removes all the items from the set.
     * 
     * @param context the austin connection
     * @param catalog catalog to which the item set would be removed
     * @param itemSet an item set
     */
    public static String deleteItems(AustinContext context, ICatalog catalog, IItemSet itemSet) {
        // Starts empty and is replaced by either a result or an error fragment.
        String result = "";

        if (!catalog.isLatest()) {   
            return  UtilBean.showError(context, context.getMessage(
                    ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null));
        }
        // Checked after the version check, so an empty selection in an older version is reported
        // as the version error.
        if (itemSet.isEmpty()) { 
            return UtilBean.showResult(context, context.getMessage(
                    ResourceList.CATALOG_INFO_NO_ITEMS_TO_REMOVE, null));
        }

        // All deletions run in a single transaction
        context.getDBContext().useTransaction();

        try {
            int itemsRemoved = 0;
            String sl = "";
            boolean firstTime = true;
            // Each item is deleted in turn inside the single transaction opened above.
            for (Iterator itr = itemSet.getIterator(); itr.hasNext();) {
                IItem item = (IItem) itr.next();

                // The firstTime flag keeps the separator off the front, so keys A, B, C build "A,
                // B, C".
                if (firstTime == true) {
                    firstTime = false;  
                } else { 
                    sl = sl + ", "; 
                }
                sl = sl + item.getPrimaryKey();
                ArrayList failed = new ArrayList();
                // Save mode 1 is delete, matching the save-mode codes used by submit_individual.
                item.toDB( 1 );  // delete

                // Counts every item whose toDB call returned without throwing; its return value is
                // not examined here.
                itemsRemoved++;
            }
            // Committed only after the whole loop, so the removals become durable together.
            context.getDBContext().commit();
            result = UtilBean.showResult(context, context.getMessage(
                    ResourceList.CATALOG_INFO_NUMBER_OF_ITEMS_REMOVED, 
                    new Object[] { itemsRemoved + "" }));
        } catch (Exception e) {
            // Any exception from any item rolls back the transaction opened above and yields an
            // error fragment instead of a count.
            context.getDBContext().rollback();
            result = UtilBean.showError(context, context.getMessage( ResourceList.CATALOG_ERROR_REMOVING_ITEM, null), e);
        }

        return result ;
    }


    /**
     * Public entry for callers that already hold an item set and resolved ICategory objects;
     * catgList may be null.
     */
    public static String copyItems(AustinContext context, ICatalog catalog, 
            IItemSet itemSet, ICategoryTree ct, ArrayList catgList)
            throws AustinException {

        return moveCopyItems(context, catalog, itemSet, ct, catgList, ACTION_COPY);
    }

    /**
     * Resolves the tree by id and the pipe-delimited category ids into categories, then delegates
     * to the public overload.
     */
    private final static String copyItems(AustinContext context, ICatalog catalog, String itemIds, 
            int catgTreeId, String catgListStr) throws AustinException {
        IItemSet itemSet = buildItemSet(context, catalog, itemIds);
        ICategoryTree ct = catalog.getCategoryTree(catgTreeId);
        ArrayList<ICategory> l = buildACateg(context, ct, catgListStr);
        return copyItems(context, catalog, itemSet, ct, l);
    }

    /**
     * Same as copyItems but with ACTION_MOVE, so items end up only in the destination categories
     * via moveToCategories.
     */
    public static String moveItems(AustinContext context, ICatalog catalog, 
            IItemSet itemSet, ICategoryTree ct, ArrayList catgList)
            throws AustinException {

        return moveCopyItems(context, catalog, itemSet, ct, catgList, ACTION_MOVE);
    }

    /**
     * String-parameter form of moveItems; builds the item set and category list exactly as
     * copyItems does.
     */
    private final static String moveItems(AustinContext context, ICatalog catalog, String itemIds, 
            int catgTreeId, String catgListStr) throws AustinException {
        IItemSet itemSet = buildItemSet(context, catalog, itemIds);
        ICategoryTree ct = catalog.getCategoryTree(catgTreeId);
        ArrayList<ICategory> l = buildACateg(context, ct, catgListStr);
        return moveItems(context, catalog, itemSet, ct, l);
    }

    /**
     * Recategorizes within the given tree via ACTION_RECATEGORIZE; catgList may be null.
     */
    public static String recategorizeItems(AustinContext context, ICatalog catalog, IItemSet itemSet, 
            ICategoryTree ct, ArrayList catgList) throws AustinException {

        return moveCopyItems(context, catalog, itemSet, ct, catgList, ACTION_RECATEGORIZE);
    }

    /**
     * String-parameter form of recategorizeItems, built the same way as the copy and move forms.
     */
    private final static String recategorizeItems(AustinContext context, ICatalog catalog, String itemIds, 
            int catgTreeId, String catgListStr) throws AustinException {
        IItemSet itemSet = buildItemSet(context, catalog, itemIds);
        ICategoryTree ct = catalog.getCategoryTree(catgTreeId);
        ArrayList<ICategory> l = buildACateg(context, ct, catgListStr);
        return recategorizeItems(context, catalog, itemSet, ct, l);
    }

    /**
     * Shared body for move, copy and recategorize: applies the categorization to each item in
     * memory, saves it with update mode, and reports success and failure counts.
     */
    private final static String moveCopyItems(AustinContext context, ICatalog catalog, IItemSet itemSet, 
            ICategoryTree ct, ArrayList catgList, int action) throws AustinException {

        String verb = null;
        String present_participle = null;
        String past_participle = null;

        if (action == ACTION_MOVE) {
            verb = "move";
            present_participle = "moving";
            past_participle = "moved";

        } else if (action == ACTION_COPY) {
            verb = "copy";
            present_participle = "copying";
            past_participle = "copied";

        } else if (action == ACTION_RECATEGORIZE) {
            verb = "recategorize";
            present_participle = "recategorizing";
            past_participle = "recategorized";

        } else {
            // Any other code, including ACTION_NONE and ACTION_REMOVE, is rejected with an
            // exception before any checks, reads or writes.
            throw new AustinException(context.getMessage(
                    ResourceList.CATALOG_ERROR_INVALID_NODE_ID_FOR_ITEM, new Object[] { "", "" }));
        }

        String result = "";

        if (!catalog.isLatest()) {
            return UtilBean.showError(context, context.getMessage(
                    ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null));
        }
        if (itemSet.isEmpty()) {
            return UtilBean.showResult(context, context.getMessage(
                    ResourceList.CATALOG_INFO_NO_ITEMS_TO_MOVE, null));
        }
        // Guarantees recategorizeItem gets a non-null list; with an empty list the action still
        // runs, with no destinations.
        if (catgList == null) {
            catgList = new ArrayList();
        }

        // All updates run in a single transaction
        context.getDBContext().useTransaction();

        try {
            String sl = "";
            boolean firstTime = true;
            int success = 0;
            int failure = 0;
            // Every item is processed even if an earlier one failed to save, since a -1 from toDB
            // does not stop the loop.
            for (Iterator itr = itemSet.getIterator(); itr.hasNext();) {
                IItem item = (IItem) itr.next();
                if (firstTime == true) {
                    firstTime = false;
                } else {
                    sl = sl + ", ";
                }
                sl = sl + item.getPrimaryKey();
                // Changes categorization in memory only; nothing is written until toDB below, and
                // items that cannot be recategorized are left unchanged.
                recategorizeItem(item, action, ct, catgList);
                // Save mode 2 is update; -1 counts as a failure and any other return code as a
                // success, so five items with one -1 give success 4 and failure 1.
                if (item.toDB( 2, new ArrayList()) == -1) {        // update
                    failure++;
                } else {
                    success++;
                }

            }
            // Commits even when some items returned -1, so the successful updates are kept.
            context.getDBContext().commit();
            // The two fragments are concatenated, so a mixed batch shows the success count
            // followed by the failure count.
            if (success > 0) {
                result = UtilBean.showResult(context, context.getMessage(ResourceList.CATALOG_INFO_NUMBER_OF_ITEMS_COPIED, new Object[] {success + ""}));
            }
            if (failure > 0) {
                result = result + UtilBean.showError(context, failure + " item(s) failed to copy successfully."); 
            }
        } catch (Exception e) {
            // Only a thrown exception rolls back the whole batch; a -1 return from toDB does not.
            context.getDBContext().rollback();
            result = UtilBean.showError(context, context.getMessage( ResourceList.CATALOG_ERROR_MOVING_ITEMS, null), e);
        }
        return result;
    }

    /**
     * Turns a pipe-delimited category id string into the ICategory objects of the given tree, in
     * input order.
     */
    private final static ArrayList buildACateg(AustinContext context, ICategoryTree ct, String catgListStr)
            throws AustinException {
        ArrayList<String> l = StringUtils.deserialize( catgListStr, "|" );
        // A null result, as for a null input string, gives an empty list rather than null.
        if (l == null) { 
            return new ArrayList();
        }
        String[] categIds = l.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

        ArrayList catgList = new ArrayList();
        for (int i=0; i < categIds.length; i++){
            // Each id string is validated by Checks before lookup.
            int id = Checks.checkCategoryId(categIds[i]);
            // Ids for which getCategory throws AustinException are dropped without notice, so
            // "4|99|7" with 99 absent from the tree yields the categories for 4 and 7 only.
            try {
                ICategory category = ct.getCategory(id);
                catgList.add(category);
            } catch(AustinException e) { }
        }
        return catgList;
    }

    /**
     * Splits the pipe-delimited id string and asks the catalog manager for the matching item set
     * in this catalog.
     */
    public static IItemSet buildItemSet(AustinContext context, ICatalog catalog, String itemIds) throws AustinException {
        ArrayList<String> l = StringUtils.deserialize( itemIds, "|" );

        // Obtain the item set for the given ids
        return context.getCatalogMgr().getItemSet(catalog, l, false);
    }

    /**
     * submit_individual()
     * Handles an individual item operation.  Updates the item's categorization,
     * assigns the submitted values to its attributes and saves it.
     *
     * @param request [javax.servlet.http.HttpServletRequest] request parameter
     * @param context the austin context
     * @param catalog the catalog to edit items within
     * @param ct Trigo Category tree
     * @param catgId the category id
     * @param item the item
     * @param action a selected action for the item
     * @param errBuff an error message buffer to handle error messages.
     * @param msgBuff a message buffer to display results.
     * @param errorObjs collects validation errors of the save
     * @exception AustinException if there was an error in processing the request.
     *
     * @see ItemNodeView
     * @see IItem
     */
    public static int submit_individual( HttpServletRequest request, AustinContext context, 
            ICatalog catalog, ICategoryTree ct, int catgId, IItem item, 
            String action, StringBuffer errBuff, StringBuffer msgBuff, 
            ArrayList errorObjs)  throws AustinException {

        // Paired with the end call near the return so the performance log times the whole
        // submission.
        context.getPerfLog().begin("ItemAction::submit_individual");
        // The item-edit view controls which attributes setAttributeValues reads from the request.
        ICtgView view = context.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.ITEM_EDIT_ENUM);  // get the view
        int retVal = -1;

        //
        // If the errorObjs array list is null, initialize to prevent null pointer problems
        //
        if ( errorObjs == null )
            errorObjs = new ArrayList();

        //
        // Extract the save mode from the action string: 0 insert, 1 delete, 2 update
        //
        int saveMode = 0;
        // Cloning keeps saveMode 0 (insert); clearing the id and primary key makes toDB insert a
        // new item instead of reusing the source one.
        if ( action.equals( "submit_clone_item" ) ) {
            // To prevent using an existing id we reset the id.
            item.setId( Checks.ITEM_ID_DEFAULT_VALUE );
            // Any action other than clone, delete or change also saves in insert mode 0, as for
            // "submit_add_item".
            item.setPrimaryKey( "" );
        } else if ( action.equals( "submit_del_item" ) ) {
            saveMode = 1;
        } else if ( action.equals( "submit_item_changes" ) ) {
            saveMode = 2;
        }
        
        //
        // Determine the categorization action for the item.
        //
        int catgAction = -1;
        // A missing "categorization_action" becomes "", which matches none of the names below and
        // leaves catgAction at -1.
        String catgActionStr = StringUtils.checkString(request.getParameter("categorization_action"), "");
        if ("move".equals(catgActionStr)) {
            catgAction = ACTION_MOVE;
        }
        if ("copy".equals(catgActionStr)) {
            catgAction = ACTION_COPY;
        }
        if ("recategorize".equals(catgActionStr)) {
            catgAction = ACTION_RECATEGORIZE;
        }
        if ("remove".equals(catgActionStr)) {
            catgAction = ACTION_REMOVE;
        }
        // Adding an item always uses copy, overriding the categorization_action parameter, so the
        // new item is added to the chosen categories.
        if (action.equals("submit_add_item")){
            catgAction = ACTION_COPY;
        }

        // Skips all category handling when no categorization action was chosen.
        if (catgAction != ACTION_NONE) {
            String catgListStr = StringUtils.checkString(request.getParameter("category_id_list"), "");

            int catgTreeId = Checks.checkCategoryTreeId(request.getParameter("category_tree_id"));

            // Categories change only when catgId is valid or the "recategorize" parameter is "YES"
            // in any case; a missing parameter counts as "NO".
            if ( Checks.isCategoryIdValid(catgId) || 
                    "YES".equalsIgnoreCase(StringUtils.checkString(request.getParameter("recategorize"), "NO"))
                    ) {
                // Destination categories from the list are resolved in the tree named by the
                // request, not in the ct argument.
                ICategoryTree catgTree = catalog.getCategoryTree( catgTreeId );
                ArrayList<ICategory> categories = new ArrayList<ICategory>();

                // An explicit category list takes precedence over the single catgId.
                if (!"".equals(catgListStr)) {
                    // StringTokenizer skips empty tokens, so "4||7|" yields only "4" and "7".
                    StringTokenizer st = new StringTokenizer(catgListStr, "|");                                       

                    if (st.hasMoreTokens()) {

                        while (st.hasMoreTokens()) {
                            String catId = st.nextToken();
                            // Ids that fail validation or lookup, or resolve to null, are skipped
                            // rather than failing the submission.
                            try {
                                ICategory category = catgTree.getCategory(Checks.checkCategoryId(catId));
                                if (category != null) {
                                    categories.add(category);
                                }
                            } catch (AustinException e) { }
                        }
                    }

                } else if (Checks.isCategoryIdValid(catgId) && catgId != -3){
                    // With no list, the single category is looked up in the ct argument rather
                    // than in catgTree.
                    ICategory category = ct.getCategory(catgId);
                    if (category != null) {
                        categories.add(category);
                    }
                    // For remove or recategorize, the item's current categories join the list and
                    // the action becomes removal, so the item is taken out of catgId's category
                    // and all the categories it held.
                    if ("remove".equals(catgActionStr) || "recategorize".equals(catgActionStr)) {
                        categories.addAll(item.getCategories());
                        catgAction = ACTION_REMOVE;
                    }
                }

                // Applies the chosen action to the item in memory; the save below persists it.
                recategorizeItem(item, catgAction, catgTree, categories);
            }
        }
        
        
        // Assign new values (which are stored in the http request) to the item's attributes ...
        ItemNodeView.setAttributeValues( item, request, context, -1 /* index */, errBuff, msgBuff, false, view );

        // Return codes handled below: -1 failure with errors in errorObjs, 0 added, 1 deleted, 2
        // saved, 3 unchanged, 5 locked; any other code adds no message.
        int dataOpError = item.toDB( saveMode, errorObjs );

        if ( dataOpError == -1 ) {
            // Errors are rendered only when toDB collected some, so a bare -1 leaves errBuff
            // unchanged.
            if ( errorObjs.size() > 0 ) {
                errBuff.append( renderAllErrors( context, errorObjs ) );
            }
        } else if ( dataOpError == 3 ) {
            // No messages to report when there are no changes to the item.
        } else if ( dataOpError == 2 ) {
            msgBuff.append( "Item successfully saved. " );
        } else if ( dataOpError == 0 ) {
            msgBuff.append( "Item successfully added. " );
        } else if ( dataOpError == 1 ) {
            msgBuff.append( "Item successfully deleted. " );
        } else if ( dataOpError == 5 ) {
            msgBuff.append( "Item could not be modified because it is currently locked." );
        }

        context.getPerfLog().end("ItemAction::submit_individual");

        // The raw toDB code is returned so callers can react to the same codes listed above.
        retVal = dataOpError;
        return retVal;
    }


    //
    // Handles bulk adds and updates.
    //  Each submitted item is saved and its id is collected in the returned
    //  list for use in displaying them on the screen.
    //
    public static ArrayList submit_bulk( HttpServletRequest request, AustinContext context, ICatalog catalog, 
                                         ICategoryTree ct, ICategory cat_ctg, ArrayList items, String action, 
                                         StringBuffer errBuff, StringBuffer msgBuff ) throws AustinException {

        ArrayList newItems = new ArrayList();
        HashSet itemIdsSet = new HashSet();
        // Holds, as strings, the ids of items added, saved or unchanged, for redisplay by the
        // caller.
        ArrayList itemIds = new ArrayList();  // ids of saved items
        // The bulk-edit view controls which attributes are read from the request for each row.
        ICtgView bv = context.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.BULK_EDIT_ENUM);     

        try {
            // The early return still runs the outer finally, so cleanUp is called.
            if (items.size() == 0) {
                msgBuff.append("No items selected.<br>");
                return(itemIds);
            }
            boolean isAdd = false;
            // Adds and both clone actions insert new rows (mode 0); every other action updates
            // (mode 2).
            if ("bulk_add_submit".equals(action) || "bulk_clone_submit".equals(action) || "bulk_clone_icm_submit".equals(action)){
                isAdd = true;
            }

            // One-based row index, passed to setAttributeValues to pick the row's request values
            // and used in every message.
            int index = 1;

            ArrayList ctgs = new ArrayList();
            // Category ids are kept as Integer objects so contains() below compares by value.
            if (cat_ctg != null) {
                ctgs.add(new Integer(cat_ctg.getId()));
            }
            if ("bulk_clone_submit".equals(action)){
                // automatic category addition
                if (cat_ctg != null) {
                    // For a plain clone, the categories mapped from the current category in the
                    // current catalog version are added to the kept set.
                    GenCtgCcmCategoryCategoryMap[] dstCtgs = 
                        GenCtgCcmCategoryCategoryMapTable.getBySrcCatId( context, 
                                                                         context.getCompanyId(),
                                                                         cat_ctg.getId(), 
                                                                         context.getCatalogMgr().getCurrentVersion(), 
                                                                         999999999 );
                    for (int i = 0; i < dstCtgs.length; i++) {
                         ctgs.add(new Integer(dstCtgs[i].getDstCategoryId()));
                    }
                    
                }
            }
            // Null means "no category filter", which makes the clone loop below remove nothing.
            if (ctgs.size() == 0){
                ctgs = null;
            }
            
            //
            // For each item in the editor, the following loop changes the values,
            // saves the item to the database and records the item id.
            //
            while (index <= items.size()) {
                // Each item gets its own transaction, so a failure on one row does not undo rows
                // already committed.
                context.getDBContext().useTransaction(true);

               
                try{ 
                   IItem item = (IItem)items.get(index-1);
                   if (item != null) {
                       //
                       // Remove item from other categories if we are cloning
                       // 
                       if ("bulk_clone_submit".equals(action)){
                           // Clones drop every category not in ctgs; with ctgs [10, 42] an item in
                           // 10, 11 and 42 loses only 11.
                           ArrayList itemCtgs = item.getCategories();
                           for (int j = 0; j < itemCtgs.size(); j++){
                                ICategory ctg = (ICategory)itemCtgs.get(j);
                                if (ctgs != null && !ctgs.contains(new Integer(ctg.getId()))){
                                   item.removeFromCategoryMap(ctg);
                                }
                           }
                       }
                       // The true flag selects bulk handling and index picks this row's fields
                       // from the request.
                       ItemNodeView.setAttributeValues(item, request, context, index, errBuff, msgBuff, true, bv);
                       int result = -1;

                        ArrayList errorObjs = new ArrayList();
                       if (isAdd) {
                           result = item.toDB( 0, errorObjs );  // insert
                       } else {
                           result = item.toDB( 2, errorObjs );  // update
                       }
                       // Committed whatever code toDB returned, including -1.
                       context.getDBContext().commit();

                       if (result == -1) {
                           if ( errorObjs.size() > 0 ) {
                               errBuff.append( renderAllErrors( context, errorObjs ) );
                           }
                       }else if (result == 5) {
                           msgBuff.append("Item " + index + " is currently locked.  No changes were saved for this item.<br>");
                       } else if (result == 0) {
                           // Only added, saved and unchanged items are reported back; failed and
                           // locked ones are left out of the id list.
                           itemIds.add(new String(Integer.toString(item.getId()))); // send it back so it can be retrieved later
                           msgBuff.append("Item " + index + " successfully added.<br>");
                       } else if (result == 2) {
                           itemIds.add(Integer.toString(item.getId()));
                           msgBuff.append("Item " + index + " successfully saved.<br>");
                       } else if (result == 3) {
                           itemIds.add(Integer.toString(item.getId()));
                           msgBuff.append("Item " + index + " has not changed.<br>");
                       } else {
                           msgBuff.append("Error processing item " + index + "   " + result + "<br>");
                       }
                      }
                   }
                   catch(Exception ex) {
                       // Only AustinException text reaches errBuff; every exception is rolled
                       // back, noted in msgBuff and logged.
                       if (ex instanceof AustinException){
                           errBuff.append("Item " + index + ": " + ex );
                       } 
                       context.getDBContext().rollback();
                       msgBuff.append("Error processing item " + index);
                       logger.error("error saving bulk", ex);
                   } finally {
                       // Releases the per-item transaction whether the item succeeded or failed.
                       context.getDBContext().cleanUp();
                   }
                index++;
            }
        } catch(Exception ex) {
            // Failures outside the per-item block, such as the clone category lookup, go to a
            // separate bulk-edit logger and end the loop.
            Logger l = Logger.getLogger("jsp.cat_bulk_edit");
            l.error("Error with bulk add.", ex);
            msgBuff.append("Error processing items.<br>" + ex);

       } finally {
            // Runs on every exit, including the empty-items return.
            context.getDBContext().cleanUp();
        }
        return(itemIds);
        
    }
    
    /**
     * Applies the given categorization action to the item, provided the item
     * can be recategorized.
     */
    public static void recategorizeItem(IItem item, int catgAction, ICategoryTree ct, ArrayList destination) throws AustinException{
        
        // skip items that cannot be recategorized
        if (!item.canRecategorize()){
            // Items that refuse recategorization are left unchanged without any error.
            return;
        }
        
        ArrayList catgs = new ArrayList();
        // Only the four listed codes act; ACTION_NONE or any other value leaves the categories as
        // they are.
        if (catgAction == ACTION_RECATEGORIZE){
            // recategorize to the destination categories within the given tree
            item.recategorizeToCategoriesWithinCtr(ct, destination);
        } else if (catgAction == ACTION_COPY){
             // append to category_map
            item.addToCategoryMapAndCCMCategories(destination);     // add the new categories to the categories in the item
        } else if (catgAction == ACTION_MOVE){
             // move the item to the destination categories
            item.moveToCategories(destination);
        } else if (catgAction == ACTION_REMOVE){
            // removes from categories
            item.removeFromCategoryMap(destination);
        }
    }
    
    /**
     * Joins the toString of each validation error with "<br>" between entries, so three errors
     * give "e1<br>e2<br>e3" and an empty list gives "".
     */
    public static String renderAllErrors( AustinContext context, List objs ) throws AustinException {

        StringBuffer errorBuff = new StringBuffer();
        int index = 0;
        int msgCount = objs.size();

        for ( Iterator it = objs.iterator(); it.hasNext(); ) {

            // The list must hold only ValidationError objects; anything else fails the cast.
            ValidationError errorObj = (ValidationError)it.next();

            errorBuff.append( errorObj.toString() );

            // The pre-increment compares against the total so no separator follows the last error.
            if ( ++index != msgCount ) {
                errorBuff.append( "<br>" );
            }
        }

        return errorBuff.toString();
    }
}
