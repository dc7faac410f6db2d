/*
 * Wraps each named statement of QueryXML in static helpers that turn typed Java arguments into two
 * compact parameter arrays, one of ints and one of strings, and hand them with the statement's
 * QueryXML constant to the DB context of the AustinContext passed in. Selects come in pairs: the
 * ...Q method builds an IQuery without running it, and the plain method calls that builder and
 * executes at once, either as a String[][] table or, through Int1DProcessor, as an int[] that
 * count helpers cut down to its first element. Updates skip the IQuery and call executeUpdate
 * directly, returning its int unchanged. Dates, doubles, longs and chars are converted to strings
 * before they go into the string array. The paramsDescriptors table keeps, per statement index,
 * the INT/STRING order of its placeholders, so getParamsAsStringArray can merge the two arrays
 * back into one ordered list of strings.
 */
package austin.db;

/**
 * Runs the named static statements of QueryXML, in the shape GenQueryExec writes: the parameter
 * descriptors of every statement, and for each custom (non GEN_) statement a method that runs it
 * and, for selects, a ...Q method that returns the unexecuted IQuery.
 */

import austin.context.AustinContext;
import austin.error.AustinException;

import austin.logger.*;

/**
 * All members are static, so the class is used without an instance; each helper takes the
 * AustinContext explicitly and reads the DB context from it on every call, and no helper writes to
 * the static fields.
 */
public class QueryExec
{
    /**
     * Kind code for an int placeholder in a paramsDescriptors row; when getParamsAsStringArray
     * meets it, it takes the next element of the int array. The two codes only need to differ from
     * each other and match the values used in the table rows.
     */
    public static final int INT = 0;
    /**
     * Kind code for a string placeholder; when getParamsAsStringArray meets it, it takes the next
     * element of the string array instead of the int array.
     */
    public static final int STRING = 1;

    private static Logger logger = Logger.getLogger(QueryExec.class.getName());


    /**
     * Rebuilds the full parameter list of statement iStatement as strings in placeholder order,
     * merging back the separate int and string arrays that the helpers below build. The row of
     * paramsDescriptors chosen by iStatement decides, slot by slot, which array supplies the next
     * value.
     */
    public static String[] getParamsAsStringArray(int iStatement, int[] aiParams, String[] asParams) {
        // iStatement indexes the table directly, so a negative value, or one at or past the table
        // length, throws ArrayIndexOutOfBoundsException before any parameter is read.
        int[] descriptor = paramsDescriptors[iStatement];

        // A null row stands for a statement with no parameters and yields a zero-length array, not
        // null, so callers can loop over the result without a null check.
        String[] res = new String[(descriptor == null ? 0:descriptor.length)];
        // j and k are separate cursors into aiParams and asParams; each moves only when a slot of
        // its own kind is filled, which is how two compact arrays merge back into one sequence.
        int j = 0, k = 0;

        if(descriptor != null) {
            // Example: row {INT, STRING, INT} with aiParams {7, 9} and asParams {"a"} gives i=0
            // res[0]="7" (j=1), i=1 res[1]="a" (k=1), i=2 res[2]="9" (j=2), so the result is {"7",
            // "a", "9"}.
            for(int i = 0; i < descriptor.length; i++) {
                // A code other than INT or STRING matches no case; that slot stays null and
                // neither cursor moves, so later slots still read the right elements.
                switch(descriptor[i]) {
                case INT:
                    // Concatenating with "" gives the int's decimal text, e.g. -5 becomes "-5". If
                    // aiParams is null, or holds fewer ints than the row has INT slots, this line
                    // throws.
                    res[i] = aiParams[j++]+"";
                    // continue moves to the next loop iteration; nothing follows the switch inside
                    // the loop, so break would have the same effect.
                    continue;
                case STRING:
                    // The string reference is copied as is, so a null element stays null in the
                    // result; a null asParams, or fewer strings than STRING slots, makes this line
                    // throw.
                    res[i] = asParams[k++];
                    continue;
                }
            }
        }
        // Arrays longer than the row needs are accepted: surplus ints or strings past the last
        // matching slot are never read.
        return res;
    }

    /**
     * Runs the select named CCM_GET_ITEMS_FOR_MOD with five int arguments and returns its rows;
     * the work is split so that ccmGetItemsForModQ can also be called alone when the caller wants
     * the IQuery itself.
     */
    public static String[][] ccmGetItemsForMod(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        // execute() with no processor is cast to String[][]; if the query's default result were of
        // another type, the cast would throw ClassCastException instead of returning.
        return (String[][]) ccmGetItemsForModQ(ctx, i0, i1, i2, i3, i4).execute() ;
    }

    /**
     * Only builds the query: nothing reaches the database until execute is called on the IQuery it
     * returns, and the caller may run it with a processor of its choice.
     */
    public static IQuery ccmGetItemsForModQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4)
    {
        // getParamsAsStringArray takes ints from this array front to back, so the array keeps the
        // declaration order i0..i4 to line up with the statement's int slots.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        // null is passed for the string array because this statement takes only ints; the DB
        // context is looked up from ctx on each call rather than cached in this class.
        return ctx.getDBContext().newQuery(QueryXML.CCM_GET_ITEMS_FOR_MOD, aiParams, null);
    }

    /**
     * Three-int select whose result is a String[][] table, so any numeric column reaches the
     * caller as text and must be parsed there.
     */
    public static String[][] ccmRunGetDstCategoriesForSrc(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) ccmRunGetDstCategoriesForSrcQ(ctx, i0, i1, i2).execute() ;
    }

    /**
     * With i0=1, i1=2, i2=3 the int array passed on is {1, 2, 3} and the string array is null.
     */
    public static IQuery ccmRunGetDstCategoriesForSrcQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.CCM_RUN_GET_DST_CATEGORIES_FOR_SRC, aiParams, null);
    }

    /**
     * Four ints then one string; the two kinds travel in separate arrays, so the string's place
     * after the ints is kept only by the statement's descriptor, not by either array.
     */
    public static String[][] ccmRunGetItemsInSrcWithSecondCtr(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,String  s0) throws AustinException
    {
        return (String[][]) ccmRunGetItemsInSrcWithSecondCtrQ(ctx, i0, i1, i2, i3, s0).execute() ;
    }

    public static IQuery ccmRunGetItemsInSrcWithSecondCtrQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,String  s0)
    {
        // The single string goes into a one-element array; a null s0 is kept as a null element
        // rather than dropped, so the array length stays 1.
        String[] asParams = new String[]{s0};
        // The ints keep their relative order i0..i3; moving the string elsewhere in the signature
        // would not change this array.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.CCM_RUN_GET_ITEMS_IN_SRC_WITH_SECOND_CTR, aiParams, asParams);
    }

    /**
     * Two-int select returning the raw table; the plain method adds nothing to what the Q method
     * builds except running it.
     */
    public static String[][] ccmRunGetLockCtrIds(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) ccmRunGetLockCtrIdsQ(ctx, i0, i1).execute() ;
    }

    public static IQuery ccmRunGetLockCtrIdsQ(AustinContext ctx,int  i0,int  i1)
    {
        // For i0=10, i1=20 this builds {10, 20}; swapping the arguments swaps which value lands in
        // each int slot.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.CCM_RUN_GET_LOCK_CTR_IDS, aiParams, null);
    }

    /**
     * Three-int select returning a String[][]; like its neighbours, a failing execute propagates
     * as AustinException to the caller.
     */
    public static String[][] ccmRunGetLockCtgIds(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) ccmRunGetLockCtgIdsQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery ccmRunGetLockCtgIdsQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        // The int array is built fresh on each call, so the returned IQuery does not share it with
        // any other query built here.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.CCM_RUN_GET_LOCK_CTG_IDS, aiParams, null);
    }

    /**
     * Two-int select; the result is the full String[][] table with no row count check or trimming.
     */
    public static String[][] ccmRunGetSrcCategories(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) ccmRunGetSrcCategoriesQ(ctx, i0, i1).execute() ;
    }

    public static IQuery ccmRunGetSrcCategoriesQ(AustinContext ctx,int  i0,int  i1)
    {
        // Only ints are passed, so the string array argument is null.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.CCM_RUN_GET_SRC_CATEGORIES, aiParams, null);
    }

    /**
     * One int followed by two strings; the ints and strings are split into their own arrays before
     * the query is built.
     */
    public static String[][] checkMasterAndSlaveLock(AustinContext ctx,int  i0,String  s0,String  s1) throws AustinException
    {
        return (String[][]) checkMasterAndSlaveLockQ(ctx, i0, s0, s1).execute() ;
    }

    public static IQuery checkMasterAndSlaveLockQ(AustinContext ctx,int  i0,String  s0,String  s1)
    {
        // s0 and s1 keep their order in the string array, s0 at index 0 and s1 at index 1.
        String[] asParams = new String[]{s0, s1};
        // The one int becomes a one-element int array; its slot before the strings in the
        // signature is not recorded here.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.CHECK_MASTER_AND_SLAVE_LOCK, aiParams, asParams);
    }

    /**
     * One int and one string; returns every row the statement yields as a String[][].
     */
    public static String[][] checkMasterLock(AustinContext ctx,int  i0,String  s0) throws AustinException
    {
        return (String[][]) checkMasterLockQ(ctx, i0, s0).execute() ;
    }

    public static IQuery checkMasterLockQ(AustinContext ctx,int  i0,String  s0)
    {
        // A one-element string array even when s0 is null, so the string count stays 1.
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.CHECK_MASTER_LOCK, aiParams, asParams);
    }

    /**
     * Four strings and no ints; returns the table the statement selects.
     */
    public static String[][] checkUserLogin(AustinContext ctx,String  s0,String  s1,String  s2,String  s3) throws AustinException
    {
        return (String[][]) checkUserLoginQ(ctx, s0, s1, s2, s3).execute() ;
    }

    public static IQuery checkUserLoginQ(AustinContext ctx,String  s0,String  s1,String  s2,String  s3)
    {
        // All four strings in declaration order s0..s3.
        String[] asParams = new String[]{s0, s1, s2, s3};
        // The int array is null here because no int argument exists.
        return ctx.getDBContext().newQuery(QueryXML.CHECK_USER_LOGIN, null, asParams);
    }

    /**
     * Update with six int arguments; updates have no Q variant, since executeUpdate runs the
     * statement at once and there is no IQuery to return.
     */
    public static int cloneCategorySetMappings(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        // Returns the int that executeUpdate yields, passed on with no check of its value.
        return ctx.getDBContext().executeUpdate(QueryXML.CLONE_CATEGORY_SET_MAPPINGS, aiParams, null);
    }

    /**
     * Returns the String[][] table rather than an int, so any number this statement selects
     * reaches the caller as text.
     */
    public static String[][] countAlertsForDescId(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) countAlertsForDescIdQ(ctx, i0, i1, i2).execute() ;
    }

    /**
     * Builds the query from three ints; no string array is needed.
     */
    public static IQuery countAlertsForDescIdQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.COUNT_ALERTS_FOR_DESC_ID, aiParams, null);
    }

    /**
     * Count helper: runs the query with Int1DProcessor and returns element 0 of the resulting
     * int[].
     */
    public static int countCcm(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        // The [0] index needs at least one element: a zero-length int[] throws
        // ArrayIndexOutOfBoundsException and a null result throws NullPointerException.
        return ((int[])countCcmQ(ctx, i0, i1, i2, i3, i4).execute(Int1DProcessor.inst()) )[0];
    }

    /**
     * The same IQuery could be run with execute() for a table instead; only the plain method fixes
     * the Int1DProcessor form.
     */
    public static IQuery countCcmQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().newQuery(QueryXML.COUNT_CCM, aiParams, null);
    }

    /**
     * Five-int select that returns the whole String[][] table rather than a single int.
     */
    public static String[][] countCtrRuleForNodeId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        return (String[][]) countCtrRuleForNodeIdQ(ctx, i0, i1, i2, i3, i4).execute() ;
    }

    /**
     * Builds the query without running it, so the caller can choose the processor or run it later.
     */
    public static IQuery countCtrRuleForNodeIdQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().newQuery(QueryXML.COUNT_CTR_RULE_FOR_NODE_ID, aiParams, null);
    }

    /**
     * Update with an int and a string; both arrays are filled because the statement takes both
     * kinds.
     */
    public static int deleteAllSlaveLocks(AustinContext ctx,int  i0,String  s0) throws AustinException
    {
        // A one-element string array, kept even if s0 is null.
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().executeUpdate(QueryXML.DELETE_ALL_SLAVE_LOCKS, aiParams, asParams);
    }

    /**
     * Update with no parameters, so both the int and the string array are null.
     */
    public static int deleteFrtAll(AustinContext ctx) throws AustinException
    {
        return ctx.getDBContext().executeUpdate(QueryXML.DELETE_FRT_ALL, null, null);
    }

    /**
     * Also parameterless; it is run the same way as deleteFrtAll but against the INSERT_FRT_ALL
     * statement.
     */
    public static int insertFrtAll(AustinContext ctx) throws AustinException
    {
        return ctx.getDBContext().executeUpdate(QueryXML.INSERT_FRT_ALL, null, null);
    }

    /**
     * Update with three int arguments; returns the executeUpdate result as is.
     */
    public static int delCatalogFromCategorySpec(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.DEL_CATALOG_FROM_CATEGORY_SPEC, aiParams, null);
    }

    /**
     * Three-int update; any AustinException from executeUpdate passes straight through.
     */
    public static int delNodesThatAreNotInViewFromTabs(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.DEL_NODES_THAT_ARE_NOT_IN_VIEW_FROM_TABS, aiParams, null);
    }

    /**
     * Runs through Int1DProcessor and returns only the first int, so a multi-row result is reduced
     * to its first value.
     */
    public static int doesDuplicateNameExistForCatalog(AustinContext ctx,int  i0,String  s0,String  s1) throws AustinException
    {
        // Empty or null results fail at the [0] index as with the other count helpers.
        return ((int[])doesDuplicateNameExistForCatalogQ(ctx, i0, s0, s1).execute(Int1DProcessor.inst()) )[0];
    }

    /**
     * Packs i0 into the int array and s0, s1 into the string array, e.g. (5, "a", "b") becomes {5}
     * and {"a", "b"}.
     */
    public static IQuery doesDuplicateNameExistForCatalogQ(AustinContext ctx,int  i0,String  s0,String  s1)
    {
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.DOES_DUPLICATE_NAME_EXIST_FOR_CATALOG, aiParams, asParams);
    }

    /**
     * Unlike the catalog variant above, this returns the raw String[][] instead of an int.
     */
    public static String[][] doesDuplicateNameExistForLookupTable(AustinContext ctx,int  i0,String  s0) throws AustinException
    {
        return (String[][]) doesDuplicateNameExistForLookupTableQ(ctx, i0, s0).execute() ;
    }

    public static IQuery doesDuplicateNameExistForLookupTableQ(AustinContext ctx,int  i0,String  s0)
    {
        // One-element string array for s0; the int goes into its own one-element array.
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.DOES_DUPLICATE_NAME_EXIST_FOR_LOOKUP_TABLE, aiParams, asParams);
    }

    /**
     * Two-int select returning the table as String[][].
     */
    public static String[][] evtGetNewUserAlerts(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) evtGetNewUserAlertsQ(ctx, i0, i1).execute() ;
    }

    public static IQuery evtGetNewUserAlertsQ(AustinContext ctx,int  i0,int  i1)
    {
        // Ints only; the string array is null.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.EVT_GET_NEW_USER_ALERTS, aiParams, null);
    }

    /**
     * Select with no arguments beyond the context.
     */
    public static String[][] evtGetSingleRow(AustinContext ctx) throws AustinException
    {
        return (String[][]) evtGetSingleRowQ(ctx).execute() ;
    }

    public static IQuery evtGetSingleRowQ(AustinContext ctx)
    {
        // Both parameter arrays are null since the statement takes no values.
        return ctx.getDBContext().newQuery(QueryXML.EVT_GET_SINGLE_ROW, null, null);
    }

    /**
     * Four-int select; returns rows as String[][] rather than a boolean, so the caller decides
     * what an empty table means.
     */
    public static String[][] existsInheritanceRuleByObjectId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) existsInheritanceRuleByObjectIdQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery existsInheritanceRuleByObjectIdQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        // Builds {i0, i1, i2, i3} in declaration order.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.EXISTS_INHERITANCE_RULE_BY_OBJECT_ID, aiParams, null);
    }

    /**
     * Count form over six ints, returning the first int of the Int1DProcessor result.
     */
    public static int getAddedItemsCount(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        return ((int[])getAddedItemsCountQ(ctx, i0, i1, i2, i3, i4, i5).execute(Int1DProcessor.inst()) )[0];
    }

    /**
     * Builds the six-int query for GET_ADDED_ITEMS_COUNT; getAddedItemIdsQ below packs the same
     * arguments the same way but names another statement.
     */
    public static IQuery getAddedItemsCountQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().newQuery(QueryXML.GET_ADDED_ITEMS_COUNT, aiParams, null);
    }

    /**
     * Same six ints as getAddedItemsCount, but runs a separate statement and returns the full
     * table.
     */
    public static String[][] getAddedItemIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        return (String[][]) getAddedItemIdsQ(ctx, i0, i1, i2, i3, i4, i5).execute() ;
    }

    /**
     * Packs six ints in order; the string array is null.
     */
    public static IQuery getAddedItemIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().newQuery(QueryXML.GET_ADDED_ITEM_IDS, aiParams, null);
    }

    /**
     * No-argument select returning the table.
     */
    public static String[][] getAggregationQueueId(AustinContext ctx) throws AustinException
    {
        return (String[][]) getAggregationQueueIdQ(ctx).execute() ;
    }

    public static IQuery getAggregationQueueIdQ(AustinContext ctx)
    {
        // null for both parameter arrays.
        return ctx.getDBContext().newQuery(QueryXML.GET_AGGREGATION_QUEUE_ID, null, null);
    }

    /**
     * Two-int select returning all rows.
     */
    public static String[][] getAllAffectedRules(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getAllAffectedRulesQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getAllAffectedRulesQ(AustinContext ctx,int  i0,int  i1)
    {
        // Builds {i0, i1}; no string arguments.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_ALL_AFFECTED_RULES, aiParams, null);
    }

    /**
     * Three-int select returning the table.
     */
    public static String[][] getAllCatalogsLinkedToThisCatalog(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getAllCatalogsLinkedToThisCatalogQ(ctx, i0, i1, i2).execute() ;
    }

    /**
     * Only ints are packed, so asParams is null.
     */
    public static IQuery getAllCatalogsLinkedToThisCatalogQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_ALL_CATALOGS_LINKED_TO_THIS_CATALOG, aiParams, null);
    }

    /**
     * Nine-int select; the table is returned uncut.
     */
    public static String[][] getAllChildrenForNodeId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8) throws AustinException
    {
        return (String[][]) getAllChildrenForNodeIdQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8).execute() ;
    }

    public static IQuery getAllChildrenForNodeIdQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8)
    {
        // All nine ints go into one array in order i0..i8; the statement's int slots number nine
        // as well.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8};
        return ctx.getDBContext().newQuery(QueryXML.GET_ALL_CHILDREN_FOR_NODE_ID, aiParams, null);
    }

    /**
     * Eight ints, then a string, then two more ints; the string is split out from the middle of
     * the list.
     */
    public static String[][] getCatalogCategoryChildrenWithOrdering(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,String  s0,int  i8,int  i9) throws AustinException
    {
        return (String[][]) getCatalogCategoryChildrenWithOrderingQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, s0, i8, i9).execute() ;
    }

    public static IQuery getCatalogCategoryChildrenWithOrderingQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,String  s0,int  i8,int  i9)
    {
        // s0 alone fills the string array.
        String[] asParams = new String[]{s0};
        // The int array runs i0..i7 then i8, i9 with no gap where s0 stood, so ten ints sit next
        // to each other; only a descriptor with STRING in the ninth place puts s0 back between i7
        // and i8.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATALOG_CATEGORY_CHILDREN_WITH_ORDERING, aiParams, asParams);
    }

    /**
     * Fourteen-int select returning the table.
     */
    public static String[][] getCatalogCategoryFruitfulChildren(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13) throws AustinException
    {
        return (String[][]) getCatalogCategoryFruitfulChildrenQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13).execute() ;
    }

    public static IQuery getCatalogCategoryFruitfulChildrenQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13)
    {
        // Fourteen ints in declaration order; no string array.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATALOG_CATEGORY_FRUITFUL_CHILDREN, aiParams, null);
    }

    /**
     * Eighteen ints, one string, then two more ints, twenty ints in all.
     */
    public static String[][] getCatalogCategoryFruitfulChildrenWithOrdering(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13,int  i14,int  i15,int  i16,int  i17,String  s0,int  i18,int  i19) throws AustinException
    {
        return (String[][]) getCatalogCategoryFruitfulChildrenWithOrderingQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, s0, i18, i19).execute() ;
    }

    public static IQuery getCatalogCategoryFruitfulChildrenWithOrderingQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13,int  i14,int  i15,int  i16,int  i17,String  s0,int  i18,int  i19)
    {
        // One-element string array for s0.
        String[] asParams = new String[]{s0};
        // Twenty ints packed contiguously; i18 and i19 follow i17 directly although s0 stood
        // between them in the call.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18, i19};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATALOG_CATEGORY_FRUITFUL_CHILDREN_WITH_ORDERING, aiParams, asParams);
    }

    /**
     * Same argument shape as getCatalogCategoryChildrenWithOrdering: eight ints, a string, two
     * ints.
     */
    public static String[][] getCatalogCategoryItemIdsWithOrdering(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,String  s0,int  i8,int  i9) throws AustinException
    {
        return (String[][]) getCatalogCategoryItemIdsWithOrderingQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, s0, i8, i9).execute() ;
    }

    public static IQuery getCatalogCategoryItemIdsWithOrderingQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,String  s0,int  i8,int  i9)
    {
        // s0 goes to the string array on its own.
        String[] asParams = new String[]{s0};
        // Ten ints without a gap, i7 followed by i8.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATALOG_CATEGORY_ITEM_IDS_WITH_ORDERING, aiParams, asParams);
    }

    /**
     * Same shape again, eight ints, one string, two ints, for a different statement.
     */
    public static String[][] getCatalogCategoryItemPksWithOrdering(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,String  s0,int  i8,int  i9) throws AustinException
    {
        return (String[][]) getCatalogCategoryItemPksWithOrderingQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, s0, i8, i9).execute() ;
    }

    public static IQuery getCatalogCategoryItemPksWithOrderingQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,String  s0,int  i8,int  i9)
    {
        String[] asParams = new String[]{s0};
        // Ten ints packed contiguously, as in the two helpers above.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATALOG_CATEGORY_ITEM_PKS_WITH_ORDERING, aiParams, asParams);
    }

    /**
     * Five-int select returning the table.
     */
    public static String[][] getCatalogCategoryItemPks(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        return (String[][]) getCatalogCategoryItemPksQ(ctx, i0, i1, i2, i3, i4).execute() ;
    }

    public static IQuery getCatalogCategoryItemPksQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4)
    {
        // Builds {i0, i1, i2, i3, i4}.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATALOG_CATEGORY_ITEM_PKS, aiParams, null);
    }

    /**
     * Four-int select returning the table.
     */
    public static String[][] getCategoryIdsForItemInTree(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getCategoryIdsForItemInTreeQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery getCategoryIdsForItemInTreeQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        // Ints only, so asParams is null.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORY_IDS_FOR_ITEM_IN_TREE, aiParams, null);
    }

    /**
     * Four-int select returning all rows.
     */
    public static String[][] getCategoryTreeCategoryIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getCategoryTreeCategoryIdsQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery getCategoryTreeCategoryIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        // Four ints in declaration order.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORY_TREE_CATEGORY_IDS, aiParams, null);
    }

    /**
     * One-int select returning the table as String[][].
     */
    public static String[][] getCategoryPathEntityLock(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getCategoryPathEntityLockQ(ctx, i0).execute() ;
    }

    public static IQuery getCategoryPathEntityLockQ(AustinContext ctx,int  i0)
    {
        // A one-element int array for i0.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORY_PATH_ENTITY_LOCK, aiParams, null);
    }

    /**
     * One-int select; the result is returned unchanged.
     */
    public static String[][] getCategoryAttributeEntityLockNoWait(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getCategoryAttributeEntityLockNoWaitQ(ctx, i0).execute() ;
    }

    public static IQuery getCategoryAttributeEntityLockNoWaitQ(AustinContext ctx,int  i0)
    {
        // Same single-int packing as getCategoryPathEntityLockQ, but for a different statement.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORY_ATTRIBUTE_ENTITY_LOCK_NO_WAIT, aiParams, null);
    }

    /**
     * Int, string, int, int; the string sits second in the call.
     */
    public static String[][] getCategoryIdByDisplayName(AustinContext ctx,int  i0,String  s0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getCategoryIdByDisplayNameQ(ctx, i0, s0, i1, i2).execute() ;
    }

    public static IQuery getCategoryIdByDisplayNameQ(AustinContext ctx,int  i0,String  s0,int  i1,int  i2)
    {
        // s0 is the only string.
        String[] asParams = new String[]{s0};
        // Ints become {i0, i1, i2}: i1 directly follows i0 in the array although s0 stood between
        // them.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORY_ID_BY_DISPLAY_NAME, aiParams, asParams);
    }

    /**
     * Int, two strings, two ints.
     */
    public static String[][] getCategoriesHavingStandAloneSpec(AustinContext ctx,int  i0,String  s0,String  s1,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getCategoriesHavingStandAloneSpecQ(ctx, i0, s0, s1, i1, i2).execute() ;
    }

    public static IQuery getCategoriesHavingStandAloneSpecQ(AustinContext ctx,int  i0,String  s0,String  s1,int  i1,int  i2)
    {
        // Strings keep their order, s0 then s1.
        String[] asParams = new String[]{s0, s1};
        // Ints become {i0, i1, i2}; the strings' place between i0 and i1 is not recorded here.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORIES_HAVING_STAND_ALONE_SPEC, aiParams, asParams);
    }

    /**
     * Five-int select returning the table.
     */
    public static String[][] getCategoriesHavingItemSecondarySpec(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        return (String[][]) getCategoriesHavingItemSecondarySpecQ(ctx, i0, i1, i2, i3, i4).execute() ;
    }

    public static IQuery getCategoriesHavingItemSecondarySpecQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4)
    {
        // Five ints in order; no strings.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORIES_HAVING_ITEM_SECONDARY_SPEC, aiParams, null);
    }

    /**
     * Two ints, two strings, two ints, packed exactly as in getCategoriesBySysAttrib; only the
     * statement constant differs.
     */
    public static String[][] getCategoriesBySysAttribIgnoreCase(AustinContext ctx,int  i0,int  i1,String  s0,String  s1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getCategoriesBySysAttribIgnoreCaseQ(ctx, i0, i1, s0, s1, i2, i3).execute() ;
    }

    public static IQuery getCategoriesBySysAttribIgnoreCaseQ(AustinContext ctx,int  i0,int  i1,String  s0,String  s1,int  i2,int  i3)
    {
        // Strings s0 and s1 in order.
        String[] asParams = new String[]{s0, s1};
        // Ints i0..i3 packed contiguously.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORIES_BY_SYS_ATTRIB_IGNORE_CASE, aiParams, asParams);
    }

    /**
     * Same argument shape and packing as the IgnoreCase variant above, against its own statement.
     */
    public static String[][] getCategoriesBySysAttrib(AustinContext ctx,int  i0,int  i1,String  s0,String  s1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getCategoriesBySysAttribQ(ctx, i0, i1, s0, s1, i2, i3).execute() ;
    }

    public static IQuery getCategoriesBySysAttribQ(AustinContext ctx,int  i0,int  i1,String  s0,String  s1,int  i2,int  i3)
    {
        // s0 then s1.
        String[] asParams = new String[]{s0, s1};
        // Four ints without gaps.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORIES_BY_SYS_ATTRIB, aiParams, asParams);
    }

    /**
     * No-argument select returning the table.
     */
    public static String[][] fullMktList(AustinContext ctx) throws AustinException
    {
        return (String[][]) fullMktListQ(ctx).execute() ;
    }

    public static IQuery fullMktListQ(AustinContext ctx)
    {
        // Neither array is needed, so both are null.
        return ctx.getDBContext().newQuery(QueryXML.FULL_MKT_LIST, null, null);
    }

    /**
     * Also parameterless; it differs from fullMktList only in the statement it names.
     */
    public static String[][] mktList(AustinContext ctx) throws AustinException
    {
        return (String[][]) mktListQ(ctx).execute() ;
    }

    public static IQuery mktListQ(AustinContext ctx)
    {
        // Both arrays null.
        return ctx.getDBContext().newQuery(QueryXML.MKT_LIST, null, null);
    }

    /**
     * One-int select returning all rows.
     */
    public static String[][] getAllReports(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getAllReportsQ(ctx, i0).execute() ;
    }

    public static IQuery getAllReportsQ(AustinContext ctx,int  i0)
    {
        // Builds {i0}.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_ALL_REPORTS, aiParams, null);
    }

    /**
     * Two strings followed by three ints.
     */
    public static String[][] getCatalogsByAttrValue(AustinContext ctx,String  s0,String  s1,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getCatalogsByAttrValueQ(ctx, s0, s1, i0, i1, i2).execute() ;
    }

    public static IQuery getCatalogsByAttrValueQ(AustinContext ctx,String  s0,String  s1,int  i0,int  i1,int  i2)
    {
        // s0 and s1 in declaration order.
        String[] asParams = new String[]{s0, s1};
        // Three ints; their place after the strings in the call is kept only by the statement's
        // descriptor.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATALOGS_BY_ATTR_VALUE, aiParams, asParams);
    }

    /**
     * Int, int, string, int, int.
     */
    public static String[][] getCategoriesByDisplayName(AustinContext ctx,int  i0,int  i1,String  s0,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getCategoriesByDisplayNameQ(ctx, i0, i1, s0, i2, i3).execute() ;
    }

    public static IQuery getCategoriesByDisplayNameQ(AustinContext ctx,int  i0,int  i1,String  s0,int  i2,int  i3)
    {
        // s0 alone.
        String[] asParams = new String[]{s0};
        // Four ints packed as {i0, i1, i2, i3}, closing the gap where s0 stood between i1 and i2.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEGORIES_BY_DISPLAY_NAME, aiParams, asParams);
    }

    /**
     * Returns the first int of the Int1DProcessor result; fails at [0] if the result holds no
     * element.
     */
    public static int getCaEntryCount(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return ((int[])getCaEntryCountQ(ctx, i0, i1).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getCaEntryCountQ(AustinContext ctx,int  i0,int  i1)
    {
        // Builds {i0, i1}.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_CA_ENTRY_COUNT, aiParams, null);
    }

    /**
     * Three-int count; returns element 0 of the int[].
     */
    public static int getCaStepEntryCount(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return ((int[])getCaStepEntryCountQ(ctx, i0, i1, i2).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getCaStepEntryCountQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        // Three ints; no strings.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_CA_STEP_ENTRY_COUNT, aiParams, null);
    }

    /**
     * Three-int select returning the table.
     */
    public static String[][] getCcmByCompany(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getCcmByCompanyQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery getCcmByCompanyQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        // Ints only.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_CCM_BY_COMPANY, aiParams, null);
    }

    /**
     * Four-int select returning the table.
     */
    public static String[][] getCcmBySrcCtrId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getCcmBySrcCtrIdQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery getCcmBySrcCtrIdQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        // Four ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_CCM_BY_SRC_CTR_ID, aiParams, null);
    }

    /**
     * No-argument select; its String[][] result carries whatever the statement selects, as text.
     */
    public static String[][] getCurrentDbTime(AustinContext ctx) throws AustinException
    {
        return (String[][]) getCurrentDbTimeQ(ctx).execute() ;
    }

    public static IQuery getCurrentDbTimeQ(AustinContext ctx)
    {
        // Both arrays null.
        return ctx.getDBContext().newQuery(QueryXML.GET_CURRENT_DB_TIME, null, null);
    }

    /**
     * Six-int count; returns element 0 of the Int1DProcessor result.
     */
    public static int getDeletedItemsCount(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        return ((int[])getDeletedItemsCountQ(ctx, i0, i1, i2, i3, i4, i5).execute(Int1DProcessor.inst()) )[0];
    }

    /**
     * Six ints in order; the ids statement below packs the same arguments the same way.
     */
    public static IQuery getDeletedItemsCountQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().newQuery(QueryXML.GET_DELETED_ITEMS_COUNT, aiParams, null);
    }

    /**
     * Same six arguments as getDeletedItemsCount, but returns the full table from its own
     * statement.
     */
    public static String[][] getDeletedItemIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        return (String[][]) getDeletedItemIdsQ(ctx, i0, i1, i2, i3, i4, i5).execute() ;
    }

    /**
     * Six-int query builder; the string array is null.
     */
    public static IQuery getDeletedItemIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().newQuery(QueryXML.GET_DELETED_ITEM_IDS, aiParams, null);
    }

    /**
     * Returns the whole int[] from Int1DProcessor, not just the first element, so no [0] index can
     * fail; an empty result reaches the caller as is.
     */
    public static int[] getDescendentCatIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8) throws AustinException
    {
        // The cast assumes Int1DProcessor yields an int[]; the same assumption holds in every
        // count helper here.
        return (int[]) getDescendentCatIdsQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8).execute(Int1DProcessor.inst()) ;
    }

    public static IQuery getDescendentCatIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8)
    {
        // Nine ints in declaration order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8};
        return ctx.getDBContext().newQuery(QueryXML.GET_DESCENDENT_CAT_IDS, aiParams, null);
    }

    /**
     * Int and string; returns element 0 of the int result.
     */
    public static int getEprCount(AustinContext ctx,int  i0,String  s0) throws AustinException
    {
        return ((int[])getEprCountQ(ctx, i0, s0).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getEprCountQ(AustinContext ctx,int  i0,String  s0)
    {
        // s0 in a one-element string array.
        String[] asParams = new String[]{s0};
        // i0 in a one-element int array.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_EPR_COUNT, aiParams, asParams);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getFeedsUsingDataSrc(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getFeedsUsingDataSrcQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getFeedsUsingDataSrcQ(AustinContext ctx,int  i0,int  i1)
    {
        // Builds {i0, i1}.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_FEEDS_USING_DATA_SRC, aiParams, null);
    }

    /**
     * Two-int select; the result is returned as String[][].
     */
    public static String[][] getInstanceClassName(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getInstanceClassNameQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getInstanceClassNameQ(AustinContext ctx,int  i0,int  i1)
    {
        // Ints only.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_INSTANCE_CLASS_NAME, aiParams, null);
    }

    /**
     * Four ints and a java.util.Date; the date is turned into text before it reaches the query.
     */
    public static String[][] getItemsByNodeAttrValueDate(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,java.util.Date  s0) throws AustinException
    {
        return (String[][]) getItemsByNodeAttrValueDateQ(ctx, i0, i1, i2, i3, s0).execute() ;
    }

    public static IQuery getItemsByNodeAttrValueDateQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,java.util.Date  s0)
    {
        // The date is formatted through the context's DateContext with formatDateTimeWithSeconds,
        // so the text format follows that context rather than this class; what a null date gives
        // depends on that method.
        String[] asParams = new String[]{ctx.getDateContext().formatDateTimeWithSeconds(s0)};
        // The four ints are packed in order, apart from the date.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_ITEMS_BY_NODE_ATTR_VALUE_DATE, aiParams, asParams);
    }

    /**
     * Four ints and a double; the double is sent as a string, not a number.
     */
    public static String[][] getItemsByNodeAttrValueNumber(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,double  s0) throws AustinException
    {
        return (String[][]) getItemsByNodeAttrValueNumberQ(ctx, i0, i1, i2, i3, s0).execute() ;
    }

    public static IQuery getItemsByNodeAttrValueNumberQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,double  s0)
    {
        // Double.MIN_VALUE, the smallest positive double, is the marker for "no value" and becomes
        // null; every other value goes through Double.toString, e.g. 2.5 gives "2.5", 0.0 gives
        // "0.0" and 1.0E7 stays in that scientific form, so 0 and negatives are sent, not nulled.
        String[] asParams = new String[]{s0 == Double.MIN_VALUE ? null : Double.toString(s0)};
        // Ints packed as {i0, i1, i2, i3}.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_ITEMS_BY_NODE_ATTR_VALUE_NUMBER, aiParams, asParams);
    }

    /**
     * Four ints and a plain string; no conversion is needed for s0.
     */
    public static String[][] getItemsByNodeAttrValueVarchar2(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,String  s0) throws AustinException
    {
        return (String[][]) getItemsByNodeAttrValueVarchar2Q(ctx, i0, i1, i2, i3, s0).execute() ;
    }

    public static IQuery getItemsByNodeAttrValueVarchar2Q(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,String  s0)
    {
        // s0 is passed through unchanged, null included.
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_ITEMS_BY_NODE_ATTR_VALUE_VARCHAR2, aiParams, asParams);
    }

    /**
     * Five-int select; returns the table, so a count arrives as a string cell.
     */
    public static String[][] getItemCountInCtgCtrVer(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        return (String[][]) getItemCountInCtgCtrVerQ(ctx, i0, i1, i2, i3, i4).execute() ;
    }

    public static IQuery getItemCountInCtgCtrVerQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4)
    {
        // Five ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().newQuery(QueryXML.GET_ITEM_COUNT_IN_CTG_CTR_VER, aiParams, null);
    }

    /**
     * Four-int variant of the count above, returning String[][] as well.
     */
    public static String[][] getItemCountInCtgVer(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getItemCountInCtgVerQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery getItemCountInCtgVerQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        // Four ints; no strings.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_ITEM_COUNT_IN_CTG_VER, aiParams, null);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getItemEntityLock(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getItemEntityLockQ(ctx, i0).execute() ;
    }

    public static IQuery getItemEntityLockQ(AustinContext ctx,int  i0)
    {
        // Builds {i0}.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_ITEM_ENTITY_LOCK, aiParams, null);
    }

    /**
     * Five-int select returning the table.
     */
    public static String[][] getItmPrimKeyAndCtgName(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        return (String[][]) getItmPrimKeyAndCtgNameQ(ctx, i0, i1, i2, i3, i4).execute() ;
    }

    public static IQuery getItmPrimKeyAndCtgNameQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4)
    {
        // Five ints in declaration order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().newQuery(QueryXML.GET_ITM_PRIM_KEY_AND_CTG_NAME, aiParams, null);
    }

    /**
     * One int followed by three strings.
     */
    public static String[][] getJobIdsByExecutableAndParamValues(AustinContext ctx,int  i0,String  s0,String  s1,String  s2) throws AustinException
    {
        return (String[][]) getJobIdsByExecutableAndParamValuesQ(ctx, i0, s0, s1, s2).execute() ;
    }

    public static IQuery getJobIdsByExecutableAndParamValuesQ(AustinContext ctx,int  i0,String  s0,String  s1,String  s2)
    {
        // s0, s1, s2 in order.
        String[] asParams = new String[]{s0, s1, s2};
        // A one-element int array.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_JOB_IDS_BY_EXECUTABLE_AND_PARAM_VALUES, aiParams, asParams);
    }

    /**
     * A string first, then two ints.
     */
    public static String[][] getLkpTimestamp(AustinContext ctx,String  s0,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getLkpTimestampQ(ctx, s0, i0, i1).execute() ;
    }

    public static IQuery getLkpTimestampQ(AustinContext ctx,String  s0,int  i0,int  i1)
    {
        // s0 alone in the string array.
        String[] asParams = new String[]{s0};
        // {i0, i1}; the string's leading place is recorded only in the descriptor.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_LKP_TIMESTAMP, aiParams, asParams);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getLookupsByCompany(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getLookupsByCompanyQ(ctx, i0).execute() ;
    }

    public static IQuery getLookupsByCompanyQ(AustinContext ctx,int  i0)
    {
        // Builds {i0}.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_LOOKUPS_BY_COMPANY, aiParams, null);
    }

    /**
     * No-argument select returning the table.
     */
    public static String[][] getMaxVersion(AustinContext ctx) throws AustinException
    {
        return (String[][]) getMaxVersionQ(ctx).execute() ;
    }

    public static IQuery getMaxVersionQ(AustinContext ctx)
    {
        // Both arrays null.
        return ctx.getDBContext().newQuery(QueryXML.GET_MAX_VERSION, null, null);
    }

    /**
     * Two-int select returning all rows.
     */
    public static String[][] getInstanceIdByPageId(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getInstanceIdByPageIdQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getInstanceIdByPageIdQ(AustinContext ctx,int  i0,int  i1)
    {
        // Builds {i0, i1}.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_INSTANCE_ID_BY_PAGE_ID, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getLineNumberByPoCompany(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getLineNumberByPoCompanyQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getLineNumberByPoCompanyQ(AustinContext ctx,int  i0,int  i1)
    {
        // Ints only, null strings.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_LINE_NUMBER_BY_PO_COMPANY, aiParams, null);
    }

    /**
     * Four-int update; like the other ...NextVersion helpers it runs at once and returns the
     * executeUpdate int unchanged.
     */
    public static int updateCaaNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        // Builds {i0, i1, i2, i3} for UPDATE_CAA_NEXT_VERSION.
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CAA_NEXT_VERSION, aiParams, null);
    }

    /**
     * Same four-int shape, sent to the CAB statement.
     */
    public static int updateCabNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CAB_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the CAT statement.
     */
    public static int updateCatNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CAT_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the CFP statement.
     */
    public static int updateCfpNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CFP_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the CGM statement.
     */
    public static int updateCgmNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CGM_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the CSA statement.
     */
    public static int updateCsaNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CSA_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the CSM statement.
     */
    public static int updateCsmNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CSM_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the CTA statement.
     */
    public static int updateCtaNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CTA_NEXT_VERSION, aiParams, null);
    }

    /**
     * Five-int update; one more int than most of the ...NextVersion helpers.
     */
    public static int updateCcmNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CCM_NEXT_VERSION, aiParams, null);
    }

    /**
     * Six-int update; the extra ints are appended in declaration order like the rest.
     */
    public static int updateCcmNextVersionForSrcCategory(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CCM_NEXT_VERSION_FOR_SRC_CATEGORY, aiParams, null);
    }

    /**
     * Four-int update for the CCM category statement.
     */
    public static int updateCcmNextVersionForCategory(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CCM_NEXT_VERSION_FOR_CATEGORY, aiParams, null);
    }

    /**
     * Five-int update for the CHI statement.
     */
    public static int updateChiNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_CHI_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the FLT statement.
     */
    public static int updateFltNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_FLT_NEXT_VERSION, aiParams, null);
    }

    /**
     * Three-int update, one fewer than the plain FLT form above.
     */
    public static int updateFltNextVersionForAll(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_FLT_NEXT_VERSION_FOR_ALL, aiParams, null);
    }

    /**
     * Four-int update for the FLT node-id statement.
     */
    public static int updateFltNextVersionForNodeId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_FLT_NEXT_VERSION_FOR_NODE_ID, aiParams, null);
    }

    /**
     * Seven-int update; all seven go into one array in order.
     */
    public static int updateIcmNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_ICM_NEXT_VERSION, aiParams, null);
    }

    /**
     * Five-int update for the ICM catalog category tree statement.
     */
    public static int updateIcmCatalogCategoryTreeNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_ICM_CATALOG_CATEGORY_TREE_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the ICM item statement.
     */
    public static int updateIcmItemNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_ICM_ITEM_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the ITA statement.
     */
    public static int updateItaNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_ITA_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the ITM statement.
     */
    public static int updateItmNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_ITM_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the NOA statement.
     */
    public static int updateNoaNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_NOA_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the NOD statement.
     */
    public static int updateNodNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_NOD_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the NOH child statement.
     */
    public static int updateNohChildNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_NOH_CHILD_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the NOH parent statement.
     */
    public static int updateNohParentNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_NOH_PARENT_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the plain NOH statement.
     */
    public static int updateNohNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_NOH_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the SPA statement.
     */
    public static int updateSpaNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_SPA_NEXT_VERSION, aiParams, null);
    }

    /**
     * Six ints with a string after the third; the only ...NextVersion helper here that takes a
     * string.
     */
    public static int updateObmNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,String  s0,int  i3,int  i4,int  i5) throws AustinException
    {
        // s0 goes to its own one-element array.
        String[] asParams = new String[]{s0};
        // Ints become {i0, i1, i2, i3, i4, i5}, closing the gap where s0 stood after i2.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_OBM_NEXT_VERSION, aiParams, asParams);
    }

    /**
     * Four-int update for the OMD statement.
     */
    public static int updateOmdNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_OMD_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the OMS statement.
     */
    public static int updateOmsNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_OMS_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the RUL statement.
     */
    public static int updateRulNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_RUL_NEXT_VERSION, aiParams, null);
    }

    /**
     * Four-int update for the RUL node-id statement.
     */
    public static int updateRulNextVersionForNodeId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_RUL_NEXT_VERSION_FOR_NODE_ID, aiParams, null);
    }

    /**
     * Four-int update for the TAR statement.
     */
    public static int updateTarNextVersion(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_TAR_NEXT_VERSION, aiParams, null);
    }

    /**
     * Six-int update for the TAR node-id statement.
     */
    public static int updateTarNextVersionForNodeId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_TAR_NEXT_VERSION_FOR_NODE_ID, aiParams, null);
    }

    /**
     * Three-int update; like the other rollbackVersion... helpers it runs at once and returns the
     * executeUpdate int.
     */
    public static int rollbackVersionCaaDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CAA_DEL, aiParams, null);
    }

    /**
     * Three ints for the CAA update rollback statement.
     */
    public static int rollbackVersionCaaUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CAA_UPD, aiParams, null);
    }

    /**
     * Three ints for the CAB delete rollback statement.
     */
    public static int rollbackVersionCabDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CAB_DEL, aiParams, null);
    }

    /**
     * Three ints for the CAB update rollback statement.
     */
    public static int rollbackVersionCabUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CAB_UPD, aiParams, null);
    }

    /**
     * Three ints for the CAT delete rollback statement.
     */
    public static int rollbackVersionCatDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CAT_DEL, aiParams, null);
    }

    /**
     * Three ints for the CAT update rollback statement.
     */
    public static int rollbackVersionCatUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CAT_UPD, aiParams, null);
    }

    /**
     * Three ints for the CCM destination delete statement.
     */
    public static int rollbackVersionCcmDstDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CCM_DST_DEL, aiParams, null);
    }

    /**
     * Three ints for the CCM source delete statement.
     */
    public static int rollbackVersionCcmSrcDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CCM_SRC_DEL, aiParams, null);
    }

    /**
     * Three ints for the CFP delete statement.
     */
    public static int rollbackVersionCfpDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CFP_DEL, aiParams, null);
    }

    /**
     * Three ints for the CFP update statement.
     */
    public static int rollbackVersionCfpUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CFP_UPD, aiParams, null);
    }

    /**
     * Three ints for the CHI delete statement.
     */
    public static int rollbackVersionChiDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CHI_DEL, aiParams, null);
    }

    /**
     * Three ints for the CHI update statement.
     */
    public static int rollbackVersionChiUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CHI_UPD, aiParams, null);
    }

    /**
     * Three ints for the CSA delete statement.
     */
    public static int rollbackVersionCsaDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CSA_DEL, aiParams, null);
    }

    /**
     * Three ints for the CSA update statement.
     */
    public static int rollbackVersionCsaUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CSA_UPD, aiParams, null);
    }

    /**
     * Three ints for the CSM delete statement.
     */
    public static int rollbackVersionCsmDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CSM_DEL, aiParams, null);
    }

    /**
     * Two ints, one fewer than the other rollbackVersion helpers; passing a third value is not
     * possible here.
     */
    public static int rollbackVersionCsmUpd(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CSM_UPD, aiParams, null);
    }

    /**
     * Three ints for the CTA delete statement.
     */
    public static int rollbackVersionCtaDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CTA_DEL, aiParams, null);
    }

    /**
     * Three ints for the CTA update statement.
     */
    public static int rollbackVersionCtaUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CTA_UPD, aiParams, null);
    }

    /**
     * Three ints for the CTG ICM delete statement.
     */
    public static int rollbackVersionCtgIcmDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CTG_ICM_DEL, aiParams, null);
    }

    /**
     * Three ints for the CTG ICM update statement.
     */
    public static int rollbackVersionCtgIcmUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_CTG_ICM_UPD, aiParams, null);
    }

    /**
     * Three ints for the ITA delete statement.
     */
    public static int rollbackVersionItaDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_ITA_DEL, aiParams, null);
    }

    /**
     * Three ints for the ITA update statement.
     */
    public static int rollbackVersionItaUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_ITA_UPD, aiParams, null);
    }

    /**
     * Three ints for the ITM delete statement.
     */
    public static int rollbackVersionItmDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_ITM_DEL, aiParams, null);
    }

    /**
     * Three ints for the ITM update statement.
     */
    public static int rollbackVersionItmUpd(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_ITM_UPD, aiParams, null);
    }

    /**
     * Three ints for the SEL delete statement.
     */
    public static int rollbackVersionSelDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_SEL_DEL, aiParams, null);
    }

    /**
     * Three ints for the SIT delete statement.
     */
    public static int rollbackVersionSitDel(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_SIT_DEL, aiParams, null);
    }

    /**
     * Six ints, twice the usual count for this family.
     */
    public static int rollbackVersionItmDelLocks(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_ITM_DEL_LOCKS, aiParams, null);
    }

    /**
     * Three ints and a trailing string; the only rollback helper here with a string argument.
     */
    public static int rollbackVersionVerDel(AustinContext ctx,int  i0,int  i1,int  i2,String  s0) throws AustinException
    {
        // s0 in a one-element array.
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().executeUpdate(QueryXML.ROLLBACK_VERSION_VER_DEL, aiParams, asParams);
    }

    /**
     * Update with the same argument shape as getLkpTimestamp: a string, then two ints.
     */
    public static int updateLkpTimestamp(AustinContext ctx,String  s0,int  i0,int  i1) throws AustinException
    {
        String[] asParams = new String[]{s0};
        // Ints {i0, i1}; s0 travels separately.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_LKP_TIMESTAMP, aiParams, asParams);
    }

    /**
     * Two strings, then an int; both are passed to executeUpdate as given, with no conversion in
     * this class.
     */
    public static int updPasswd(AustinContext ctx,String  s0,String  s1,int  i0) throws AustinException
    {
        // s0 and s1 in declaration order.
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().executeUpdate(QueryXML.UPD_PASSWD, aiParams, asParams);
    }

    /**
     * Two-int select; like the other duplicateSubspec... helpers it returns the raw table.
     */
    public static String[][] duplicateSubspecCaseElevenForCatalog(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseElevenForCatalogQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseElevenForCatalogQ(AustinContext ctx,int  i0,int  i1)
    {
        // Builds {i0, i1}.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_ELEVEN_FOR_CATALOG, aiParams, null);
    }

    /**
     * The item variant takes three ints, one more than the catalog variant above.
     */
    public static String[][] duplicateSubspecCaseElevenForItem(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseElevenForItemQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseElevenForItemQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        // Three ints in order.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_ELEVEN_FOR_ITEM, aiParams, null);
    }

    /**
     * Two-int catalog select for case five.
     */
    public static String[][] duplicateSubspecCaseFiveForCatalog(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseFiveForCatalogQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseFiveForCatalogQ(AustinContext ctx,int  i0,int  i1)
    {
        // Ints only.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_FIVE_FOR_CATALOG, aiParams, null);
    }

    /**
     * Three-int item select for case five.
     */
    public static String[][] duplicateSubspecCaseFiveForItem(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseFiveForItemQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseFiveForItemQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        // Three ints in order.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_FIVE_FOR_ITEM, aiParams, null);
    }

    /**
     * Two-int catalog select for case one.
     */
    public static String[][] duplicateSubspecCaseOneForCatalog(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseOneForCatalogQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseOneForCatalogQ(AustinContext ctx,int  i0,int  i1)
    {
        // Builds {i0, i1}.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_ONE_FOR_CATALOG, aiParams, null);
    }

    /**
     * Three-int item select for case one.
     */
    public static String[][] duplicateSubspecCaseOneForItem(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseOneForItemQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseOneForItemQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_ONE_FOR_ITEM, aiParams, null);
    }

    /**
     * Two-int catalog select for case ten.
     */
    public static String[][] duplicateSubspecCaseTenForCatalog(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseTenForCatalogQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseTenForCatalogQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_TEN_FOR_CATALOG, aiParams, null);
    }

    /**
     * Three-int item select for case ten.
     */
    public static String[][] duplicateSubspecCaseTenForItem(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseTenForItemQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseTenForItemQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_TEN_FOR_ITEM, aiParams, null);
    }

    /**
     * Two-int catalog select for case three.
     */
    public static String[][] duplicateSubspecCaseThreeForCatalog(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseThreeForCatalogQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseThreeForCatalogQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_THREE_FOR_CATALOG, aiParams, null);
    }

    /**
     * Three-int item select for case three.
     */
    public static String[][] duplicateSubspecCaseThreeForItem(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseThreeForItemQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseThreeForItemQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_THREE_FOR_ITEM, aiParams, null);
    }

    /**
     * Two-int catalog select for case twelve.
     */
    public static String[][] duplicateSubspecCaseTwelveForCatalog(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseTwelveForCatalogQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseTwelveForCatalogQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_TWELVE_FOR_CATALOG, aiParams, null);
    }

    /**
     * Three-int item select for case twelve.
     */
    public static String[][] duplicateSubspecCaseTwelveForItem(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseTwelveForItemQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseTwelveForItemQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_TWELVE_FOR_ITEM, aiParams, null);
    }

    /**
     * Same two-int shape as the case three catalog helper, against the optimized statement.
     */
    public static String[][] duplicateSubspecOptimizedCaseThreeForCatalog(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecOptimizedCaseThreeForCatalogQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecOptimizedCaseThreeForCatalogQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_OPTIMIZED_CASE_THREE_FOR_CATALOG, aiParams, null);
    }

    /**
     * Three-int select for a single category, case two.
     */
    public static String[][] duplicateSubspecCaseTwoForCategory(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseTwoForCategoryQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseTwoForCategoryQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_TWO_FOR_CATEGORY, aiParams, null);
    }

    /**
     * The category-tree form takes two ints, one fewer than the category form above.
     */
    public static String[][] duplicateSubspecCaseTwoForCategoryTree(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseTwoForCategoryTreeQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseTwoForCategoryTreeQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_TWO_FOR_CATEGORY_TREE, aiParams, null);
    }

    /**
     * Three-int category select for case four.
     */
    public static String[][] duplicateSubspecCaseFourForCategory(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseFourForCategoryQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseFourForCategoryQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_FOUR_FOR_CATEGORY, aiParams, null);
    }

    /**
     * Two-int category-tree select for case four.
     */
    public static String[][] duplicateSubspecCaseFourForCategoryTree(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseFourForCategoryTreeQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseFourForCategoryTreeQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_FOUR_FOR_CATEGORY_TREE, aiParams, null);
    }

    /**
     * Three-int category select for case six.
     */
    public static String[][] duplicateSubspecCaseSixForCategory(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseSixForCategoryQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseSixForCategoryQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_SIX_FOR_CATEGORY, aiParams, null);
    }

    /**
     * Two-int category-tree select for case six.
     */
    public static String[][] duplicateSubspecCaseSixForCategoryTree(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseSixForCategoryTreeQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseSixForCategoryTreeQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_SIX_FOR_CATEGORY_TREE, aiParams, null);
    }

    /**
     * Three-int category select for case seven.
     */
    public static String[][] duplicateSubspecCaseSevenForCategory(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseSevenForCategoryQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery duplicateSubspecCaseSevenForCategoryQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_SEVEN_FOR_CATEGORY, aiParams, null);
    }

    /**
     * Two-int category-tree select for case seven.
     */
    public static String[][] duplicateSubspecCaseSevenForCategoryTree(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecCaseSevenForCategoryTreeQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecCaseSevenForCategoryTreeQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_CASE_SEVEN_FOR_CATEGORY_TREE, aiParams, null);
    }

    /**
     * Two-int optimized tree select for case six.
     */
    public static String[][] duplicateSubspecOptimizedCaseSixForCategoryTree(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecOptimizedCaseSixForCategoryTreeQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecOptimizedCaseSixForCategoryTreeQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_OPTIMIZED_CASE_SIX_FOR_CATEGORY_TREE, aiParams, null);
    }

    /**
     * Two-int optimized tree select for case seven.
     */
    public static String[][] duplicateSubspecOptimizedCaseSevenForCategoryTree(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) duplicateSubspecOptimizedCaseSevenForCategoryTreeQ(ctx, i0, i1).execute() ;
    }

    public static IQuery duplicateSubspecOptimizedCaseSevenForCategoryTreeQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.DUPLICATE_SUBSPEC_OPTIMIZED_CASE_SEVEN_FOR_CATEGORY_TREE, aiParams, null);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getAllModules(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getAllModulesQ(ctx, i0).execute() ;
    }

    public static IQuery getAllModulesQ(AustinContext ctx,int  i0)
    {
        // Builds {i0}.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_ALL_MODULES, aiParams, null);
    }

    /**
     * Eighteen arguments with ints and strings interleaved: int, string, int, eleven strings, four
     * ints.
     */
    public static String[][] getCategSpecAttribById(AustinContext ctx,int  i0,String  s0,int  i1,String  s1,String  s2,String  s3,String  s4,String  s5,String  s6,String  s7,String  s8,String  s9,String  s10,String  s11,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        return (String[][]) getCategSpecAttribByIdQ(ctx, i0, s0, i1, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, i2, i3, i4, i5).execute() ;
    }

    public static IQuery getCategSpecAttribByIdQ(AustinContext ctx,int  i0,String  s0,int  i1,String  s1,String  s2,String  s3,String  s4,String  s5,String  s6,String  s7,String  s8,String  s9,String  s10,String  s11,int  i2,int  i3,int  i4,int  i5)
    {
        // Twelve strings s0..s11 in order; their interleaving with the ints is lost here.
        String[] asParams = new String[]{s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11};
        // Six ints {i0, i1, i2, i3, i4, i5}, although i0 and i1 were separated by s0 in the call.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEG_SPEC_ATTRIB_BY_ID, aiParams, asParams);
    }

    /**
     * Twenty-three arguments: string, int, string, int, thirteen strings, six ints.
     */
    public static String[][] getCategSpecAttribByPath(AustinContext ctx,String  s0,int  i0,String  s1,int  i1,String  s2,String  s3,String  s4,String  s5,String  s6,String  s7,String  s8,String  s9,String  s10,String  s11,String  s12,String  s13,String  s14,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7) throws AustinException
    {
        return (String[][]) getCategSpecAttribByPathQ(ctx, s0, i0, s1, i1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, i2, i3, i4, i5, i6, i7).execute() ;
    }

    public static IQuery getCategSpecAttribByPathQ(AustinContext ctx,String  s0,int  i0,String  s1,int  i1,String  s2,String  s3,String  s4,String  s5,String  s6,String  s7,String  s8,String  s9,String  s10,String  s11,String  s12,String  s13,String  s14,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7)
    {
        // Fifteen strings s0..s14 in declaration order.
        String[] asParams = new String[]{s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14};
        // Eight ints in order; i0 and i1 are adjacent here though s1 stood between them.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATEG_SPEC_ATTRIB_BY_PATH, aiParams, asParams);
    }

    /**
     * Five ints, two strings, six ints.
     */
    public static String[][] getCatlogNameAndPrimaryKeyForAllRelatedItems(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,String  s0,String  s1,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10) throws AustinException
    {
        return (String[][]) getCatlogNameAndPrimaryKeyForAllRelatedItemsQ(ctx, i0, i1, i2, i3, i4, s0, s1, i5, i6, i7, i8, i9, i10).execute() ;
    }

    public static IQuery getCatlogNameAndPrimaryKeyForAllRelatedItemsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,String  s0,String  s1,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10)
    {
        // s0 and s1.
        String[] asParams = new String[]{s0, s1};
        // Eleven ints packed without a gap between i4 and i5.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATLOG_NAME_AND_PRIMARY_KEY_FOR_ALL_RELATED_ITEMS, aiParams, asParams);
    }

    /**
     * No-argument select returning the table.
     */
    public static String[][] getCaCompletedStepJobs(AustinContext ctx) throws AustinException
    {
        return (String[][]) getCaCompletedStepJobsQ(ctx).execute() ;
    }

    public static IQuery getCaCompletedStepJobsQ(AustinContext ctx)
    {
        // Both arrays null.
        return ctx.getDBContext().newQuery(QueryXML.GET_CA_COMPLETED_STEP_JOBS, null, null);
    }

    /**
     * Takes its dates as strings already, so unlike getEventForDay no DateContext formatting
     * happens here; the caller must supply the text form.
     */
    public static String[][] getCaHistoryByDates(AustinContext ctx,int  i0,String  s0,String  s1,String  s2) throws AustinException
    {
        return (String[][]) getCaHistoryByDatesQ(ctx, i0, s0, s1, s2).execute() ;
    }

    public static IQuery getCaHistoryByDatesQ(AustinContext ctx,int  i0,String  s0,String  s1,String  s2)
    {
        // s0, s1, s2 in order.
        String[] asParams = new String[]{s0, s1, s2};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_CA_HISTORY_BY_DATES, aiParams, asParams);
    }

    /**
     * Seven-int select returning the table.
     */
    public static String[][] getCcmByDstCtrId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6) throws AustinException
    {
        return (String[][]) getCcmByDstCtrIdQ(ctx, i0, i1, i2, i3, i4, i5, i6).execute() ;
    }

    public static IQuery getCcmByDstCtrIdQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6)
    {
        // Seven ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6};
        return ctx.getDBContext().newQuery(QueryXML.GET_CCM_BY_DST_CTR_ID, aiParams, null);
    }

    /**
     * Two long arguments among five ints; the longs are sent as strings.
     */
    public static String[][] getChildrenByProfileIndexDepth(AustinContext ctx,long  s0,int  i0,int  i1,long  s1,int  i2,int  i3,int  i4) throws AustinException
    {
        return (String[][]) getChildrenByProfileIndexDepthQ(ctx, s0, i0, i1, s1, i2, i3, i4).execute() ;
    }

    public static IQuery getChildrenByProfileIndexDepthQ(AustinContext ctx,long  s0,int  i0,int  i1,long  s1,int  i2,int  i3,int  i4)
    {
        // Long.toString keeps the full 64-bit value, e.g. 1234567890123 becomes "1234567890123",
        // which an int slot could not hold.
        String[] asParams = new String[]{Long.toString(s0), Long.toString(s1)};
        // The five ints are {i0, i1, i2, i3, i4}.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().newQuery(QueryXML.GET_CHILDREN_BY_PROFILE_INDEX_DEPTH, aiParams, asParams);
    }

    /**
     * Nine-int select returning the table.
     */
    public static String[][] getChiBelowCatId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8) throws AustinException
    {
        return (String[][]) getChiBelowCatIdQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8).execute() ;
    }

    public static IQuery getChiBelowCatIdQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8)
    {
        // Nine ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8};
        return ctx.getDBContext().newQuery(QueryXML.GET_CHI_BELOW_CAT_ID, aiParams, null);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getCollaborationAreaForAggregation(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getCollaborationAreaForAggregationQ(ctx, i0).execute() ;
    }

    public static IQuery getCollaborationAreaForAggregationQ(AustinContext ctx,int  i0)
    {
        // Builds {i0}.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_COLLABORATION_AREA_FOR_AGGREGATION, aiParams, null);
    }

    /**
     * Two-int count; returns element 0, failing at the index on an empty result.
     */
    public static int getColAreaNonEmptyEntriesCountInSteps(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return ((int[])getColAreaNonEmptyEntriesCountInStepsQ(ctx, i0, i1).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getColAreaNonEmptyEntriesCountInStepsQ(AustinContext ctx,int  i0,int  i1)
    {
        // Builds {i0, i1}.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_COL_AREA_NON_EMPTY_ENTRIES_COUNT_IN_STEPS, aiParams, null);
    }

    /**
     * Thirteen-int select returning the table.
     */
    public static String[][] getDescendentItemIdsForCategory(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12) throws AustinException
    {
        return (String[][]) getDescendentItemIdsForCategoryQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12).execute() ;
    }

    public static IQuery getDescendentItemIdsForCategoryQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12)
    {
        // Thirteen ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12};
        return ctx.getDBContext().newQuery(QueryXML.GET_DESCENDENT_ITEM_IDS_FOR_CATEGORY, aiParams, null);
    }

    /**
     * Three-int select returning the table.
     */
    public static String[][] getDistinctParentNodesAcrossSpecs(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getDistinctParentNodesAcrossSpecsQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery getDistinctParentNodesAcrossSpecsQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        // Ints only.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_DISTINCT_PARENT_NODES_ACROSS_SPECS, aiParams, null);
    }

    /**
     * String, int, string.
     */
    public static String[][] getDocStoreDirsInDir(AustinContext ctx,String  s0,int  i0,String  s1) throws AustinException
    {
        return (String[][]) getDocStoreDirsInDirQ(ctx, s0, i0, s1).execute() ;
    }

    public static IQuery getDocStoreDirsInDirQ(AustinContext ctx,String  s0,int  i0,String  s1)
    {
        // s0 and s1; i0's place between them is kept only by the descriptor.
        String[] asParams = new String[]{s0, s1};
        // A one-element int array.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_DOC_STORE_DIRS_IN_DIR, aiParams, asParams);
    }

    /**
     * Int then two strings; the same packed arrays as getDocStoreDirsInDir despite the other
     * argument order.
     */
    public static String[][] getDocStoreFilesInDir(AustinContext ctx,int  i0,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getDocStoreFilesInDirQ(ctx, i0, s0, s1).execute() ;
    }

    public static IQuery getDocStoreFilesInDirQ(AustinContext ctx,int  i0,String  s0,String  s1)
    {
        // s0, s1.
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_DOC_STORE_FILES_IN_DIR, aiParams, asParams);
    }

    /**
     * Same shape as getDocStoreFilesInDir, run against its own statement.
     */
    public static String[][] getDocStoreFilesInDirWithPriv(AustinContext ctx,int  i0,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getDocStoreFilesInDirWithPrivQ(ctx, i0, s0, s1).execute() ;
    }

    public static IQuery getDocStoreFilesInDirWithPrivQ(AustinContext ctx,int  i0,String  s0,String  s1)
    {
        // s0, s1.
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_DOC_STORE_FILES_IN_DIR_WITH_PRIV, aiParams, asParams);
    }

    /**
     * An int and a string.
     */
    public static String[][] getDocStoreSubtree(AustinContext ctx,int  i0,String  s0) throws AustinException
    {
        return (String[][]) getDocStoreSubtreeQ(ctx, i0, s0).execute() ;
    }

    public static IQuery getDocStoreSubtreeQ(AustinContext ctx,int  i0,String  s0)
    {
        // A one-element string array.
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_DOC_STORE_SUBTREE, aiParams, asParams);
    }

    /**
     * Int, string, int, string.
     */
    public static String[][] getDocStoreSubtreeWithAttrib(AustinContext ctx,int  i0,String  s0,int  i1,String  s1) throws AustinException
    {
        return (String[][]) getDocStoreSubtreeWithAttribQ(ctx, i0, s0, i1, s1).execute() ;
    }

    public static IQuery getDocStoreSubtreeWithAttribQ(AustinContext ctx,int  i0,String  s0,int  i1,String  s1)
    {
        // Strings {s0, s1}.
        String[] asParams = new String[]{s0, s1};
        // Ints {i0, i1}; the alternation in the call is not kept in either array.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_DOC_STORE_SUBTREE_WITH_ATTRIB, aiParams, asParams);
    }

    /**
     * An int, a string and a java.util.Date.
     */
    public static String[][] getEventForDay(AustinContext ctx,int  i0,String  s0,java.util.Date  s1) throws AustinException
    {
        return (String[][]) getEventForDayQ(ctx, i0, s0, s1).execute() ;
    }

    public static IQuery getEventForDayQ(AustinContext ctx,int  i0,String  s0,java.util.Date  s1)
    {
        // s0 is passed as given; the date is formatted with formatDateTimeWithSeconds and placed
        // after it.
        String[] asParams = new String[]{s0, ctx.getDateContext().formatDateTimeWithSeconds(s1)};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_EVENT_FOR_DAY, aiParams, asParams);
    }

    /**
     * An int, a string and two dates.
     */
    public static String[][] getEventForWeek(AustinContext ctx,int  i0,String  s0,java.util.Date  s1,java.util.Date  s2) throws AustinException
    {
        return (String[][]) getEventForWeekQ(ctx, i0, s0, s1, s2).execute() ;
    }

    public static IQuery getEventForWeekQ(AustinContext ctx,int  i0,String  s0,java.util.Date  s1,java.util.Date  s2)
    {
        // Both dates go through the same formatter, in order s1 then s2, after s0.
        String[] asParams = new String[]{s0, ctx.getDateContext().formatDateTimeWithSeconds(s1), ctx.getDateContext().formatDateTimeWithSeconds(s2)};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_EVENT_FOR_WEEK, aiParams, asParams);
    }

    /**
     * A string, a double and a date come before ten ints.
     */
    public static String[][] getItemsLinkedToThisItem(AustinContext ctx,String  s0,double  s1,java.util.Date  s2,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9) throws AustinException
    {
        return (String[][]) getItemsLinkedToThisItemQ(ctx, s0, s1, s2, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9).execute() ;
    }

    public static IQuery getItemsLinkedToThisItemQ(AustinContext ctx,String  s0,double  s1,java.util.Date  s2,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9)
    {
        // s1 uses the Double.MIN_VALUE marker: that one value becomes null, any other goes through
        // Double.toString; the date is formatted with seconds.
        String[] asParams = new String[]{s0, s1 == Double.MIN_VALUE ? null : Double.toString(s1), ctx.getDateContext().formatDateTimeWithSeconds(s2)};
        // Ten ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9};
        return ctx.getDBContext().newQuery(QueryXML.GET_ITEMS_LINKED_TO_THIS_ITEM, aiParams, asParams);
    }

    /**
     * Two ints, three strings.
     */
    public static String[][] getLastFileOfTypeTimestamp(AustinContext ctx,int  i0,int  i1,String  s0,String  s1,String  s2) throws AustinException
    {
        return (String[][]) getLastFileOfTypeTimestampQ(ctx, i0, i1, s0, s1, s2).execute() ;
    }

    public static IQuery getLastFileOfTypeTimestampQ(AustinContext ctx,int  i0,int  i1,String  s0,String  s1,String  s2)
    {
        // s0, s1, s2.
        String[] asParams = new String[]{s0, s1, s2};
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_LAST_FILE_OF_TYPE_TIMESTAMP, aiParams, asParams);
    }

    /**
     * Five-int select returning the table.
     */
    public static String[][] getLastRunForJob(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        return (String[][]) getLastRunForJobQ(ctx, i0, i1, i2, i3, i4).execute() ;
    }

    public static IQuery getLastRunForJobQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4)
    {
        // Five ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().newQuery(QueryXML.GET_LAST_RUN_FOR_JOB, aiParams, null);
    }

    /**
     * Four-int select returning the table.
     */
    public static String[][] getLastRunForSchedule(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getLastRunForScheduleQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery getLastRunForScheduleQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        // Four ints.
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_LAST_RUN_FOR_SCHEDULE, aiParams, null);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getLinks(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getLinksQ(ctx, i0).execute() ;
    }

    public static IQuery getLinksQ(AustinContext ctx,int  i0)
    {
        // Builds {i0}.
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_LINKS, aiParams, null);
    }

    /**
     * Ten-int count; returns element 0 of the Int1DProcessor result.
     */
    public static int getModifiedAttrsItemsCount(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9) throws AustinException
    {
        return ((int[])getModifiedAttrsItemsCountQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getModifiedAttrsItemsCountQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9)
    {
        // Ten ints in order; the ids form below packs the same way.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9};
        return ctx.getDBContext().newQuery(QueryXML.GET_MODIFIED_ATTRS_ITEMS_COUNT, aiParams, null);
    }

    /**
     * Same ten arguments as the count form, returning the full table.
     */
    public static String[][] getModifiedAttrsItemIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9) throws AustinException
    {
        return (String[][]) getModifiedAttrsItemIdsQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9).execute() ;
    }

    public static IQuery getModifiedAttrsItemIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9)
    {
        // Ten ints.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9};
        return ctx.getDBContext().newQuery(QueryXML.GET_MODIFIED_ATTRS_ITEM_IDS, aiParams, null);
    }

    /**
     * Ten-int count for the ICMS statement.
     */
    public static int getModifiedIcmsItemsCount(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9) throws AustinException
    {
        return ((int[])getModifiedIcmsItemsCountQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getModifiedIcmsItemsCountQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9)
    {
        // Ten ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9};
        return ctx.getDBContext().newQuery(QueryXML.GET_MODIFIED_ICMS_ITEMS_COUNT, aiParams, null);
    }

    /**
     * Ten-int table form matching the ICMS count.
     */
    public static String[][] getModifiedIcmsItemIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9) throws AustinException
    {
        return (String[][]) getModifiedIcmsItemIdsQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9).execute() ;
    }

    public static IQuery getModifiedIcmsItemIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9};
        return ctx.getDBContext().newQuery(QueryXML.GET_MODIFIED_ICMS_ITEM_IDS, aiParams, null);
    }

    /**
     * Fourteen-int count; returns element 0.
     */
    public static int getModifiedItemsCount(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13) throws AustinException
    {
        return ((int[])getModifiedItemsCountQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getModifiedItemsCountQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13)
    {
        // Fourteen ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13};
        return ctx.getDBContext().newQuery(QueryXML.GET_MODIFIED_ITEMS_COUNT, aiParams, null);
    }

    /**
     * Same fourteen arguments, returning the table.
     */
    public static String[][] getModifiedItemIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13) throws AustinException
    {
        return (String[][]) getModifiedItemIdsQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13).execute() ;
    }

    public static IQuery getModifiedItemIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13};
        return ctx.getDBContext().newQuery(QueryXML.GET_MODIFIED_ITEM_IDS, aiParams, null);
    }

    /**
     * Eight-int count for the INH statement.
     */
    public static int getModifiedItemsCountInh(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7) throws AustinException
    {
        return ((int[])getModifiedItemsCountInhQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getModifiedItemsCountInhQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7)
    {
        // Eight ints.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7};
        return ctx.getDBContext().newQuery(QueryXML.GET_MODIFIED_ITEMS_COUNT_INH, aiParams, null);
    }

    /**
     * Eight-int table form matching the INH count.
     */
    public static String[][] getModifiedItemIdsInh(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7) throws AustinException
    {
        return (String[][]) getModifiedItemIdsInhQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7).execute() ;
    }

    public static IQuery getModifiedItemIdsInhQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7};
        return ctx.getDBContext().newQuery(QueryXML.GET_MODIFIED_ITEM_IDS_INH, aiParams, null);
    }

    /**
     * No-argument select returning the table.
     */
    public static String[][] getNextRunnableSchedule(AustinContext ctx) throws AustinException
    {
        return (String[][]) getNextRunnableScheduleQ(ctx).execute() ;
    }

    public static IQuery getNextRunnableScheduleQ(AustinContext ctx)
    {
        // Both arrays null.
        return ctx.getDBContext().newQuery(QueryXML.GET_NEXT_RUNNABLE_SCHEDULE, null, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getNodeIdsWithAccum(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getNodeIdsWithAccumQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getNodeIdsWithAccumQ(AustinContext ctx,int  i0,int  i1)
    {
        // Builds {i0, i1}.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_NODE_IDS_WITH_ACCUM, aiParams, null);
    }

    /**
     * Six-int select returning the table.
     */
    public static String[][] getNodeIdsWithInhByObjectId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5) throws AustinException
    {
        return (String[][]) getNodeIdsWithInhByObjectIdQ(ctx, i0, i1, i2, i3, i4, i5).execute() ;
    }

    public static IQuery getNodeIdsWithInhByObjectIdQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5)
    {
        // Six ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5};
        return ctx.getDBContext().newQuery(QueryXML.GET_NODE_IDS_WITH_INH_BY_OBJECT_ID, aiParams, null);
    }

    /**
     * No-argument select returning the table.
     */
    public static String[][] getObjectActions(AustinContext ctx) throws AustinException
    {
        return (String[][]) getObjectActionsQ(ctx).execute() ;
    }

    public static IQuery getObjectActionsQ(AustinContext ctx)
    {
        return ctx.getDBContext().newQuery(QueryXML.GET_OBJECT_ACTIONS, null, null);
    }

    /**
     * No-argument select returning the table.
     */
    public static String[][] getObjectTypes(AustinContext ctx) throws AustinException
    {
        return (String[][]) getObjectTypesQ(ctx).execute() ;
    }

    public static IQuery getObjectTypesQ(AustinContext ctx)
    {
        // Both arrays null.
        return ctx.getDBContext().newQuery(QueryXML.GET_OBJECT_TYPES, null, null);
    }

    /**
     * Three ints then a string.
     */
    public static String[][] getOrderImportsObjectGroup(AustinContext ctx,int  i0,int  i1,int  i2,String  s0) throws AustinException
    {
        return (String[][]) getOrderImportsObjectGroupQ(ctx, i0, i1, i2, s0).execute() ;
    }

    public static IQuery getOrderImportsObjectGroupQ(AustinContext ctx,int  i0,int  i1,int  i2,String  s0)
    {
        // s0 alone.
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_ORDER_IMPORTS_OBJECT_GROUP, aiParams, asParams);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getOrmByRoleId(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getOrmByRoleIdQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getOrmByRoleIdQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_ORM_BY_ROLE_ID, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getPageDetails(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getPageDetailsQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getPageDetailsQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_PAGE_DETAILS, aiParams, null);
    }

    /**
     * Two-int select for GET_PAGE_MODULES2.
     */
    public static String[][] getPageModules2(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getPageModules2Q(ctx, i0, i1).execute() ;
    }

    public static IQuery getPageModules2Q(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_PAGE_MODULES2, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getParentOrgs(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getParentOrgsQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getParentOrgsQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_PARENT_ORGS, aiParams, null);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getPerfProfile(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getPerfProfileQ(ctx, i0).execute() ;
    }

    public static IQuery getPerfProfileQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_PERF_PROFILE, aiParams, null);
    }

    /**
     * One-int select; same shape as getPerfProfile, different statement.
     */
    public static String[][] getPerfProfileByScheduleIndex(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getPerfProfileByScheduleIndexQ(ctx, i0).execute() ;
    }

    public static IQuery getPerfProfileByScheduleIndexQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_PERF_PROFILE_BY_SCHEDULE_INDEX, aiParams, null);
    }

    /**
     * An int and four strings; returns element 0 of the int result.
     */
    public static int getPoCountWithCustomerAttribValue(AustinContext ctx,int  i0,String  s0,String  s1,String  s2,String  s3) throws AustinException
    {
        return ((int[])getPoCountWithCustomerAttribValueQ(ctx, i0, s0, s1, s2, s3).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getPoCountWithCustomerAttribValueQ(AustinContext ctx,int  i0,String  s0,String  s1,String  s2,String  s3)
    {
        // s0..s3 in order.
        String[] asParams = new String[]{s0, s1, s2, s3};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_PO_COUNT_WITH_CUSTOMER_ATTRIB_VALUE, aiParams, asParams);
    }

    /**
     * No-argument select returning the table.
     */
    public static String[][] getPoFileNextSeq(AustinContext ctx) throws AustinException
    {
        return (String[][]) getPoFileNextSeqQ(ctx).execute() ;
    }

    public static IQuery getPoFileNextSeqQ(AustinContext ctx)
    {
        return ctx.getDBContext().newQuery(QueryXML.GET_PO_FILE_NEXT_SEQ, null, null);
    }

    /**
     * An int and two strings.
     */
    public static String[][] getPrevValMonth(AustinContext ctx,int  i0,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getPrevValMonthQ(ctx, i0, s0, s1).execute() ;
    }

    public static IQuery getPrevValMonthQ(AustinContext ctx,int  i0,String  s0,String  s1)
    {
        // s0, s1.
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_PREV_VAL_MONTH, aiParams, asParams);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getProcessIdsWhoHaveNewItemReservationLocks(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getProcessIdsWhoHaveNewItemReservationLocksQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getProcessIdsWhoHaveNewItemReservationLocksQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_PROCESS_IDS_WHO_HAVE_NEW_ITEM_RESERVATION_LOCKS, aiParams, null);
    }

    /**
     * Two-int count; returns element 0.
     */
    public static int getRecategorizationCount(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return ((int[])getRecategorizationCountQ(ctx, i0, i1).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getRecategorizationCountQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_RECATEGORIZATION_COUNT, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getRecategorizingCollaborationAreas(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getRecategorizingCollaborationAreasQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getRecategorizingCollaborationAreasQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_RECATEGORIZING_COLLABORATION_AREAS, aiParams, null);
    }

    /**
     * An int and a string.
     */
    public static String[][] getReportsByType(AustinContext ctx,int  i0,String  s0) throws AustinException
    {
        return (String[][]) getReportsByTypeQ(ctx, i0, s0).execute() ;
    }

    public static IQuery getReportsByTypeQ(AustinContext ctx,int  i0,String  s0)
    {
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_REPORTS_BY_TYPE, aiParams, asParams);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getRuleIdsWithDstId(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getRuleIdsWithDstIdQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getRuleIdsWithDstIdQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_RULE_IDS_WITH_DST_ID, aiParams, null);
    }

    /**
     * Two ints, two strings.
     */
    public static String[][] getScheduleByIdForUpdate(AustinContext ctx,int  i0,int  i1,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getScheduleByIdForUpdateQ(ctx, i0, i1, s0, s1).execute() ;
    }

    public static IQuery getScheduleByIdForUpdateQ(AustinContext ctx,int  i0,int  i1,String  s0,String  s1)
    {
        // s0, s1.
        String[] asParams = new String[]{s0, s1};
        // i0, i1.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SCHEDULE_BY_ID_FOR_UPDATE, aiParams, asParams);
    }

    /**
     * Returns the whole int[] from Int1DProcessor, like getDescendentCatIds, so an empty result is
     * handed back rather than failing.
     */
    public static int[] getSchDetailBySchIndex(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (int[]) getSchDetailBySchIndexQ(ctx, i0, i1).execute(Int1DProcessor.inst()) ;
    }

    public static IQuery getSchDetailBySchIndexQ(AustinContext ctx,int  i0,int  i1)
    {
        // Builds {i0, i1}.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SCH_DETAIL_BY_SCH_INDEX, aiParams, null);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getSchIndexByProfileId(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getSchIndexByProfileIdQ(ctx, i0).execute() ;
    }

    public static IQuery getSchIndexByProfileIdQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SCH_INDEX_BY_PROFILE_ID, aiParams, null);
    }

    /**
     * Four-int select returning the table.
     */
    public static String[][] getSchProgressAvgByJobId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getSchProgressAvgByJobIdQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery getSchProgressAvgByJobIdQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_SCH_PROGRESS_AVG_BY_JOB_ID, aiParams, null);
    }

    /**
     * Three-int select; one int fewer than the job-id form above.
     */
    public static String[][] getSchProgressAvgBySchId(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getSchProgressAvgBySchIdQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery getSchProgressAvgBySchIdQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_SCH_PROGRESS_AVG_BY_SCH_ID, aiParams, null);
    }

    /**
     * Four-int select returning the table.
     */
    public static String[][] getSchProgressByJobId(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getSchProgressByJobIdQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery getSchProgressByJobIdQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_SCH_PROGRESS_BY_JOB_ID, aiParams, null);
    }

    /**
     * Three-int select returning the table.
     */
    public static String[][] getSchProgressBySchId(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getSchProgressBySchIdQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery getSchProgressBySchIdQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_SCH_PROGRESS_BY_SCH_ID, aiParams, null);
    }

    /**
     * Three-int select; same packing as getSchProgressBySchId.
     */
    public static String[][] getSchProgressBySchIndex(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getSchProgressBySchIndexQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery getSchProgressBySchIndexQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_SCH_PROGRESS_BY_SCH_INDEX, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getSelectionsList(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getSelectionsListQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getSelectionsListQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SELECTIONS_LIST, aiParams, null);
    }

    /**
     * A single string and no ints.
     */
    public static String[][] getSelectionUseCountInAggregateUpdate(AustinContext ctx,String  s0) throws AustinException
    {
        return (String[][]) getSelectionUseCountInAggregateUpdateQ(ctx, s0).execute() ;
    }

    public static IQuery getSelectionUseCountInAggregateUpdateQ(AustinContext ctx,String  s0)
    {
        String[] asParams = new String[]{s0};
        // The int array is null and the string array holds only s0.
        return ctx.getDBContext().newQuery(QueryXML.GET_SELECTION_USE_COUNT_IN_AGGREGATE_UPDATE, null, asParams);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getSelectionUseCountInSyn(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getSelectionUseCountInSynQ(ctx, i0).execute() ;
    }

    public static IQuery getSelectionUseCountInSynQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SELECTION_USE_COUNT_IN_SYN, aiParams, null);
    }

    /**
     * Eight-int select returning the table.
     */
    public static String[][] getSelfAndParentCategoryIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7) throws AustinException
    {
        return (String[][]) getSelfAndParentCategoryIdsQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7).execute() ;
    }

    public static IQuery getSelfAndParentCategoryIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7)
    {
        // Eight ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7};
        return ctx.getDBContext().newQuery(QueryXML.GET_SELF_AND_PARENT_CATEGORY_IDS, aiParams, null);
    }

    /**
     * Two ints, two strings, the same shape as getScheduleByIdForUpdate.
     */
    public static String[][] getSeqValForUpdate(AustinContext ctx,int  i0,int  i1,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getSeqValForUpdateQ(ctx, i0, i1, s0, s1).execute() ;
    }

    public static IQuery getSeqValForUpdateQ(AustinContext ctx,int  i0,int  i1,String  s0,String  s1)
    {
        // s0, s1.
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SEQ_VAL_FOR_UPDATE, aiParams, asParams);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getSingleStringKeyLookupsByCompany(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getSingleStringKeyLookupsByCompanyQ(ctx, i0).execute() ;
    }

    public static IQuery getSingleStringKeyLookupsByCompanyQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SINGLE_STRING_KEY_LOOKUPS_BY_COMPANY, aiParams, null);
    }

    /**
     * An int and two strings.
     */
    public static String[][] getSkueForDay(AustinContext ctx,int  i0,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getSkueForDayQ(ctx, i0, s0, s1).execute() ;
    }

    public static IQuery getSkueForDayQ(AustinContext ctx,int  i0,String  s0,String  s1)
    {
        // s0, s1.
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SKUE_FOR_DAY, aiParams, asParams);
    }

    /**
     * Int, string, int.
     */
    public static String[][] getSlaveLock(AustinContext ctx,int  i0,String  s0,int  i1) throws AustinException
    {
        return (String[][]) getSlaveLockQ(ctx, i0, s0, i1).execute() ;
    }

    public static IQuery getSlaveLockQ(AustinContext ctx,int  i0,String  s0,int  i1)
    {
        // s0 alone.
        String[] asParams = new String[]{s0};
        // {i0, i1}, adjacent here though s0 stood between them in the call.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SLAVE_LOCK, aiParams, asParams);
    }

    /**
     * Two ints, two strings.
     */
    public static String[][] getSpecsByCompanyAndType(AustinContext ctx,int  i0,int  i1,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getSpecsByCompanyAndTypeQ(ctx, i0, i1, s0, s1).execute() ;
    }

    public static IQuery getSpecsByCompanyAndTypeQ(AustinContext ctx,int  i0,int  i1,String  s0,String  s1)
    {
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPECS_BY_COMPANY_AND_TYPE, aiParams, asParams);
    }

    /**
     * Two strings, then an int.
     */
    public static String[][] getSpecBySpecNameOrAttributeName(AustinContext ctx,String  s0,String  s1,int  i0) throws AustinException
    {
        return (String[][]) getSpecBySpecNameOrAttributeNameQ(ctx, s0, s1, i0).execute() ;
    }

    public static IQuery getSpecBySpecNameOrAttributeNameQ(AustinContext ctx,String  s0,String  s1,int  i0)
    {
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_BY_SPEC_NAME_OR_ATTRIBUTE_NAME, aiParams, asParams);
    }

    /**
     * Three-int select returning the table.
     */
    public static String[][] getSpecIdByNodeId(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getSpecIdByNodeIdQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery getSpecIdByNodeIdQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_ID_BY_NODE_ID, aiParams, null);
    }

    /**
     * Int, string, int, int.
     */
    public static String[][] getSpecMapListByType(AustinContext ctx,int  i0,String  s0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) getSpecMapListByTypeQ(ctx, i0, s0, i1, i2).execute() ;
    }

    public static IQuery getSpecMapListByTypeQ(AustinContext ctx,int  i0,String  s0,int  i1,int  i2)
    {
        String[] asParams = new String[]{s0};
        // {i0, i1, i2}; the string's second place is kept only by the descriptor.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_MAP_LIST_BY_TYPE, aiParams, asParams);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getSpecMapUseCountInFee(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getSpecMapUseCountInFeeQ(ctx, i0).execute() ;
    }

    public static IQuery getSpecMapUseCountInFeeQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_MAP_USE_COUNT_IN_FEE, aiParams, null);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getSpecMapUseCountInSyn(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getSpecMapUseCountInSynQ(ctx, i0).execute() ;
    }

    public static IQuery getSpecMapUseCountInSynQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_MAP_USE_COUNT_IN_SYN, aiParams, null);
    }

    /**
     * Two strings and no ints.
     */
    public static String[][] getSpecUseCountInCaa(AustinContext ctx,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getSpecUseCountInCaaQ(ctx, s0, s1).execute() ;
    }

    public static IQuery getSpecUseCountInCaaQ(AustinContext ctx,String  s0,String  s1)
    {
        String[] asParams = new String[]{s0, s1};
        // null ints, two strings.
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_USE_COUNT_IN_CAA, null, asParams);
    }

    /**
     * Same two-string shape as the CAA form, for the CSA statement.
     */
    public static String[][] getSpecUseCountInCsa(AustinContext ctx,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getSpecUseCountInCsaQ(ctx, s0, s1).execute() ;
    }

    public static IQuery getSpecUseCountInCsaQ(AustinContext ctx,String  s0,String  s1)
    {
        String[] asParams = new String[]{s0, s1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_USE_COUNT_IN_CSA, null, asParams);
    }

    /**
     * One int, no strings, unlike the CAA and CSA forms.
     */
    public static String[][] getSpecUseCountInCsm(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getSpecUseCountInCsmQ(ctx, i0).execute() ;
    }

    public static IQuery getSpecUseCountInCsmQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_USE_COUNT_IN_CSM, aiParams, null);
    }

    /**
     * Two strings and no ints.
     */
    public static String[][] getSpecUseCountInCta(AustinContext ctx,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getSpecUseCountInCtaQ(ctx, s0, s1).execute() ;
    }

    public static IQuery getSpecUseCountInCtaQ(AustinContext ctx,String  s0,String  s1)
    {
        String[] asParams = new String[]{s0, s1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_USE_COUNT_IN_CTA, null, asParams);
    }

    /**
     * Two strings and no ints.
     */
    public static String[][] getSpecUseCountInDoa(AustinContext ctx,String  s0,String  s1) throws AustinException
    {
        return (String[][]) getSpecUseCountInDoaQ(ctx, s0, s1).execute() ;
    }

    public static IQuery getSpecUseCountInDoaQ(AustinContext ctx,String  s0,String  s1)
    {
        String[] asParams = new String[]{s0, s1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_USE_COUNT_IN_DOA, null, asParams);
    }

    /**
     * One int and no strings.
     */
    public static String[][] getSpecUseCountInFee(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getSpecUseCountInFeeQ(ctx, i0).execute() ;
    }

    public static IQuery getSpecUseCountInFeeQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_USE_COUNT_IN_FEE, aiParams, null);
    }

    /**
     * Int, string, int, string.
     */
    public static String[][] getSpecUseCountInObm(AustinContext ctx,int  i0,String  s0,int  i1,String  s1) throws AustinException
    {
        return (String[][]) getSpecUseCountInObmQ(ctx, i0, s0, i1, s1).execute() ;
    }

    public static IQuery getSpecUseCountInObmQ(AustinContext ctx,int  i0,String  s0,int  i1,String  s1)
    {
        // {s0, s1}.
        String[] asParams = new String[]{s0, s1};
        // {i0, i1}.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_USE_COUNT_IN_OBM, aiParams, asParams);
    }

    /**
     * One int and no strings.
     */
    public static String[][] getSpecUseCountInOgt(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getSpecUseCountInOgtQ(ctx, i0).execute() ;
    }

    public static IQuery getSpecUseCountInOgtQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_USE_COUNT_IN_OGT, aiParams, null);
    }

    /**
     * One int and no strings.
     */
    public static String[][] getSpecUseCountInSyn(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getSpecUseCountInSynQ(ctx, i0).execute() ;
    }

    public static IQuery getSpecUseCountInSynQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_SPEC_USE_COUNT_IN_SYN, aiParams, null);
    }

    /**
     * Nine-int select returning the table.
     */
    public static String[][] getStaticSelectionManuallySelectedItemCategoriesForDisplay(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8) throws AustinException
    {
        return (String[][]) getStaticSelectionManuallySelectedItemCategoriesForDisplayQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8).execute() ;
    }

    public static IQuery getStaticSelectionManuallySelectedItemCategoriesForDisplayQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8)
    {
        // Nine ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8};
        return ctx.getDBContext().newQuery(QueryXML.GET_STATIC_SELECTION_MANUALLY_SELECTED_ITEM_CATEGORIES_FOR_DISPLAY, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getSubSpecPkeyUseCount(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getSubSpecPkeyUseCountQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getSubSpecPkeyUseCountQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SUB_SPEC_PKEY_USE_COUNT, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getSubSpecUseCount(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getSubSpecUseCountQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getSubSpecUseCountQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_SUB_SPEC_USE_COUNT, aiParams, null);
    }

    /**
     * Fourteen-int count; returns element 0.
     */
    public static int getUnchangedItemsCount(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13) throws AustinException
    {
        return ((int[])getUnchangedItemsCountQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13).execute(Int1DProcessor.inst()) )[0];
    }

    public static IQuery getUnchangedItemsCountQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13)
    {
        // Fourteen ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13};
        return ctx.getDBContext().newQuery(QueryXML.GET_UNCHANGED_ITEMS_COUNT, aiParams, null);
    }

    /**
     * Same fourteen arguments as the count, returning the table.
     */
    public static String[][] getUnchangedItemIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13) throws AustinException
    {
        return (String[][]) getUnchangedItemIdsQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13).execute() ;
    }

    public static IQuery getUnchangedItemIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13};
        return ctx.getDBContext().newQuery(QueryXML.GET_UNCHANGED_ITEM_IDS, aiParams, null);
    }

    /**
     * An int, a string and two dates.
     */
    public static String[][] getUsageCountForMonth(AustinContext ctx,int  i0,String  s0,java.util.Date  s1,java.util.Date  s2) throws AustinException
    {
        return (String[][]) getUsageCountForMonthQ(ctx, i0, s0, s1, s2).execute() ;
    }

    public static IQuery getUsageCountForMonthQ(AustinContext ctx,int  i0,String  s0,java.util.Date  s1,java.util.Date  s2)
    {
        // s0 first, then both dates formatted with seconds, in the order s1, s2.
        String[] asParams = new String[]{s0, ctx.getDateContext().formatDateTimeWithSeconds(s1), ctx.getDateContext().formatDateTimeWithSeconds(s2)};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_USAGE_COUNT_FOR_MONTH, aiParams, asParams);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getUserData(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getUserDataQ(ctx, i0).execute() ;
    }

    public static IQuery getUserDataQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_USER_DATA, aiParams, null);
    }

    /**
     * Int, string, int, two strings, int.
     */
    public static String[][] getValidSelectionsForHiddenCmpCtgVer(AustinContext ctx,int  i0,String  s0,int  i1,String  s1,String  s2,int  i2) throws AustinException
    {
        return (String[][]) getValidSelectionsForHiddenCmpCtgVerQ(ctx, i0, s0, i1, s1, s2, i2).execute() ;
    }

    public static IQuery getValidSelectionsForHiddenCmpCtgVerQ(AustinContext ctx,int  i0,String  s0,int  i1,String  s1,String  s2,int  i2)
    {
        // {s0, s1, s2} in order.
        String[] asParams = new String[]{s0, s1, s2};
        // {i0, i1, i2}; the interleaving is kept only by the descriptor.
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.GET_VALID_SELECTIONS_FOR_HIDDEN_CMP_CTG_VER, aiParams, asParams);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] getWflFullStepPaths(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) getWflFullStepPathsQ(ctx, i0, i1).execute() ;
    }

    public static IQuery getWflFullStepPathsQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_WFL_FULL_STEP_PATHS, aiParams, null);
    }

    /**
     * An int and a string.
     */
    public static String[][] getWflRelatedFeeds(AustinContext ctx,int  i0,String  s0) throws AustinException
    {
        return (String[][]) getWflRelatedFeedsQ(ctx, i0, s0).execute() ;
    }

    public static IQuery getWflRelatedFeedsQ(AustinContext ctx,int  i0,String  s0)
    {
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_WFL_RELATED_FEEDS, aiParams, asParams);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] joinRulesAndTargetsForCmp(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) joinRulesAndTargetsForCmpQ(ctx, i0).execute() ;
    }

    public static IQuery joinRulesAndTargetsForCmpQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.JOIN_RULES_AND_TARGETS_FOR_CMP, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] leftNavGetLastWindowForUpdate(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) leftNavGetLastWindowForUpdateQ(ctx, i0, i1).execute() ;
    }

    public static IQuery leftNavGetLastWindowForUpdateQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.LEFT_NAV_GET_LAST_WINDOW_FOR_UPDATE, aiParams, null);
    }

    /**
     * An int, five strings, then an int.
     */
    public static String[][] listFiles(AustinContext ctx,int  i0,String  s0,String  s1,String  s2,String  s3,String  s4,int  i1) throws AustinException
    {
        return (String[][]) listFilesQ(ctx, i0, s0, s1, s2, s3, s4, i1).execute() ;
    }

    public static IQuery listFilesQ(AustinContext ctx,int  i0,String  s0,String  s1,String  s2,String  s3,String  s4,int  i1)
    {
        // s0..s4 in order.
        String[] asParams = new String[]{s0, s1, s2, s3, s4};
        // {i0, i1}; i1 came after the five strings in the call.
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.LIST_FILES, aiParams, asParams);
    }

    /**
     * String, int, string.
     */
    public static String[][] lockItemByPrimaryKey(AustinContext ctx,String  s0,int  i0,String  s1) throws AustinException
    {
        return (String[][]) lockItemByPrimaryKeyQ(ctx, s0, i0, s1).execute() ;
    }

    public static IQuery lockItemByPrimaryKeyQ(AustinContext ctx,String  s0,int  i0,String  s1)
    {
        // {s0, s1}; the int between them goes to its own array.
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.LOCK_ITEM_BY_PRIMARY_KEY, aiParams, asParams);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] objectAccessForCompany(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) objectAccessForCompanyQ(ctx, i0, i1).execute() ;
    }

    public static IQuery objectAccessForCompanyQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.OBJECT_ACCESS_FOR_COMPANY, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] objectAccessForRole(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) objectAccessForRoleQ(ctx, i0, i1).execute() ;
    }

    public static IQuery objectAccessForRoleQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.OBJECT_ACCESS_FOR_ROLE, aiParams, null);
    }

    /**
     * Three-int select returning the table.
     */
    public static String[][] objectAccessForRoleid(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) objectAccessForRoleidQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery objectAccessForRoleidQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.OBJECT_ACCESS_FOR_ROLEID, aiParams, null);
    }

    /**
     * Three-int select returning the table.
     */
    public static String[][] objectAccessForUserId(AustinContext ctx,int  i0,int  i1,int  i2) throws AustinException
    {
        return (String[][]) objectAccessForUserIdQ(ctx, i0, i1, i2).execute() ;
    }

    public static IQuery objectAccessForUserIdQ(AustinContext ctx,int  i0,int  i1,int  i2)
    {
        int[] aiParams = new int[]{i0, i1, i2};
        return ctx.getDBContext().newQuery(QueryXML.OBJECT_ACCESS_FOR_USER_ID, aiParams, null);
    }

    /**
     * Four-int select returning the table.
     */
    public static String[][] objectAccessForUserRole(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) objectAccessForUserRoleQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery objectAccessForUserRoleQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.OBJECT_ACCESS_FOR_USER_ROLE, aiParams, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] objectGroupsForUserId(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) objectGroupsForUserIdQ(ctx, i0, i1).execute() ;
    }

    public static IQuery objectGroupsForUserIdQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.OBJECT_GROUPS_FOR_USER_ID, aiParams, null);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] qidFromDistributionid(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) qidFromDistributionidQ(ctx, i0).execute() ;
    }

    public static IQuery qidFromDistributionidQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.QID_FROM_DISTRIBUTIONID, aiParams, null);
    }

    /**
     * No-argument select returning the table.
     */
    public static String[][] queueManagerTasks(AustinContext ctx) throws AustinException
    {
        return (String[][]) queueManagerTasksQ(ctx).execute() ;
    }

    public static IQuery queueManagerTasksQ(AustinContext ctx)
    {
        return ctx.getDBContext().newQuery(QueryXML.QUEUE_MANAGER_TASKS, null, null);
    }

    /**
     * Two-int select returning the table.
     */
    public static String[][] rolesForUserCompany(AustinContext ctx,int  i0,int  i1) throws AustinException
    {
        return (String[][]) rolesForUserCompanyQ(ctx, i0, i1).execute() ;
    }

    public static IQuery rolesForUserCompanyQ(AustinContext ctx,int  i0,int  i1)
    {
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.ROLES_FOR_USER_COMPANY, aiParams, null);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] rolesForUserId(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) rolesForUserIdQ(ctx, i0).execute() ;
    }

    public static IQuery rolesForUserIdQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.ROLES_FOR_USER_ID, aiParams, null);
    }

    /**
     * Takes a char among its arguments; it is sent as a one-character string.
     */
    public static String[][] sccGetByCmpId(AustinContext ctx,int  i0,char  s0,String  s1,String  s2) throws AustinException
    {
        return (String[][]) sccGetByCmpIdQ(ctx, i0, s0, s1, s2).execute() ;
    }

    public static IQuery sccGetByCmpIdQ(AustinContext ctx,int  i0,char  s0,String  s1,String  s2)
    {
        // String.valueOf turns the char into a one-character string, e.g. 'A' gives "A", placed
        // before s1 and s2.
        String[] asParams = new String[]{String.valueOf(s0), s1, s2};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.SCC_GET_BY_CMP_ID, aiParams, asParams);
    }

    /**
     * The no-status form drops the char, leaving an int and two strings.
     */
    public static String[][] sccGetByCmpIdNostatus(AustinContext ctx,int  i0,String  s0,String  s1) throws AustinException
    {
        return (String[][]) sccGetByCmpIdNostatusQ(ctx, i0, s0, s1).execute() ;
    }

    public static IQuery sccGetByCmpIdNostatusQ(AustinContext ctx,int  i0,String  s0,String  s1)
    {
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.SCC_GET_BY_CMP_ID_NOSTATUS, aiParams, asParams);
    }

    /**
     * Two ints, a char and two strings.
     */
    public static String[][] sccGetByUserCmpId(AustinContext ctx,int  i0,int  i1,char  s0,String  s1,String  s2) throws AustinException
    {
        return (String[][]) sccGetByUserCmpIdQ(ctx, i0, i1, s0, s1, s2).execute() ;
    }

    public static IQuery sccGetByUserCmpIdQ(AustinContext ctx,int  i0,int  i1,char  s0,String  s1,String  s2)
    {
        // The char becomes a one-character string ahead of s1 and s2.
        String[] asParams = new String[]{String.valueOf(s0), s1, s2};
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.SCC_GET_BY_USER_CMP_ID, aiParams, asParams);
    }

    /**
     * Two ints and two strings, with no char.
     */
    public static String[][] sccGetByUserCmpIdNostatus(AustinContext ctx,int  i0,int  i1,String  s0,String  s1) throws AustinException
    {
        return (String[][]) sccGetByUserCmpIdNostatusQ(ctx, i0, i1, s0, s1).execute() ;
    }

    public static IQuery sccGetByUserCmpIdNostatusQ(AustinContext ctx,int  i0,int  i1,String  s0,String  s1)
    {
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.SCC_GET_BY_USER_CMP_ID_NOSTATUS, aiParams, asParams);
    }

    /**
     * Update with a string and an int.
     */
    public static int setJobState(AustinContext ctx,String  s0,int  i0) throws AustinException
    {
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().executeUpdate(QueryXML.SET_JOB_STATE, aiParams, asParams);
    }

    /**
     * Twelve-int select returning the table.
     */
    public static String[][] treeExplorerExpandNode(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11) throws AustinException
    {
        return (String[][]) treeExplorerExpandNodeQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11).execute() ;
    }

    public static IQuery treeExplorerExpandNodeQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11)
    {
        // Twelve ints in order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11};
        return ctx.getDBContext().newQuery(QueryXML.TREE_EXPLORER_EXPAND_NODE, aiParams, null);
    }

    /**
     * Thirteen ints, a string, then two ints.
     */
    public static String[][] treeExplorerExpandNodeWithOrdering(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,String  s0,int  i13,int  i14) throws AustinException
    {
        return (String[][]) treeExplorerExpandNodeWithOrderingQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, s0, i13, i14).execute() ;
    }

    public static IQuery treeExplorerExpandNodeWithOrderingQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,String  s0,int  i13,int  i14)
    {
        String[] asParams = new String[]{s0};
        // Fifteen ints without a gap between i12 and i13.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14};
        return ctx.getDBContext().newQuery(QueryXML.TREE_EXPLORER_EXPAND_NODE_WITH_ORDERING, aiParams, asParams);
    }

    /**
     * Twenty-two ints.
     */
    public static String[][] treeExplorerFruitfullyExpandNode(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13,int  i14,int  i15,int  i16,int  i17,int  i18,int  i19,int  i20,int  i21) throws AustinException
    {
        return (String[][]) treeExplorerFruitfullyExpandNodeQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18, i19, i20, i21).execute() ;
    }

    public static IQuery treeExplorerFruitfullyExpandNodeQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13,int  i14,int  i15,int  i16,int  i17,int  i18,int  i19,int  i20,int  i21)
    {
        // Twenty-two ints in declaration order.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18, i19, i20, i21};
        return ctx.getDBContext().newQuery(QueryXML.TREE_EXPLORER_FRUITFULLY_EXPAND_NODE, aiParams, null);
    }

    /**
     * Twenty-three ints, a string, two ints.
     */
    public static String[][] treeExplorerFruitfullyExpandNodeWithOrdering(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13,int  i14,int  i15,int  i16,int  i17,int  i18,int  i19,int  i20,int  i21,int  i22,String  s0,int  i23,int  i24) throws AustinException
    {
        return (String[][]) treeExplorerFruitfullyExpandNodeWithOrderingQ(ctx, i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18, i19, i20, i21, i22, s0, i23, i24).execute() ;
    }

    public static IQuery treeExplorerFruitfullyExpandNodeWithOrderingQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4,int  i5,int  i6,int  i7,int  i8,int  i9,int  i10,int  i11,int  i12,int  i13,int  i14,int  i15,int  i16,int  i17,int  i18,int  i19,int  i20,int  i21,int  i22,String  s0,int  i23,int  i24)
    {
        String[] asParams = new String[]{s0};
        // Twenty-five ints contiguous; s0's place after i22 is not recorded here.
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18, i19, i20, i21, i22, i23, i24};
        return ctx.getDBContext().newQuery(QueryXML.TREE_EXPLORER_FRUITFULLY_EXPAND_NODE_WITH_ORDERING, aiParams, asParams);
    }

    /**
     * Update taking a double first; the double is sent as a string.
     */
    public static int updateItaNumValueByTypeAndNextVersion(AustinContext ctx,double  s0,int  i0,int  i1,int  i2,String  s1,String  s2,int  i3,int  i4,int  i5,int  i6) throws AustinException
    {
        // Double.MIN_VALUE becomes null, any other value its Double.toString text, e.g. 3.0 gives
        // "3.0"; it is placed before s1 and s2.
        String[] asParams = new String[]{s0 == Double.MIN_VALUE ? null : Double.toString(s0), s1, s2};
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_ITA_NUM_VALUE_BY_TYPE_AND_NEXT_VERSION, aiParams, asParams);
    }

    /**
     * Same double handling as the update above, with a different int count in the signature.
     */
    public static int updateItaNumValueByTypeAndNoValueInItmIdByVersion(AustinContext ctx,double  s0,int  i0,int  i1,String  s1,String  s2,int  i2,int  i3,int  i4,int  i5,int  i6) throws AustinException
    {
        // The marker rule holds here too: only Double.MIN_VALUE is sent as null.
        String[] asParams = new String[]{s0 == Double.MIN_VALUE ? null : Double.toString(s0), s1, s2};
        int[] aiParams = new int[]{i0, i1, i2, i3, i4, i5, i6};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_ITA_NUM_VALUE_BY_TYPE_AND_NO_VALUE_IN_ITM_ID_BY_VERSION, aiParams, asParams);
    }

    /**
     * Update with two ints, a string and two dates.
     */
    public static int updateUsageCountForMonth(AustinContext ctx,int  i0,int  i1,String  s0,java.util.Date  s1,java.util.Date  s2) throws AustinException
    {
        // Dates are formatted with seconds and placed after s0, in the order s1 then s2.
        String[] asParams = new String[]{s0, ctx.getDateContext().formatDateTimeWithSeconds(s1), ctx.getDateContext().formatDateTimeWithSeconds(s2)};
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().executeUpdate(QueryXML.UPDATE_USAGE_COUNT_FOR_MONTH, aiParams, asParams);
    }

    /**
     * An int and a string.
     */
    public static String[][] viewNodeSearch(AustinContext ctx,int  i0,String  s0) throws AustinException
    {
        return (String[][]) viewNodeSearchQ(ctx, i0, s0).execute() ;
    }

    public static IQuery viewNodeSearchQ(AustinContext ctx,int  i0,String  s0)
    {
        String[] asParams = new String[]{s0};
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.VIEW_NODE_SEARCH, aiParams, asParams);
    }

    /**
     * One-int select returning the table.
     */
    public static String[][] getDocStoreRealFiles(AustinContext ctx,int  i0) throws AustinException
    {
        return (String[][]) getDocStoreRealFilesQ(ctx, i0).execute() ;
    }

    public static IQuery getDocStoreRealFilesQ(AustinContext ctx,int  i0)
    {
        int[] aiParams = new int[]{i0};
        return ctx.getDBContext().newQuery(QueryXML.GET_DOC_STORE_REAL_FILES, aiParams, null);
    }

    /**
     * Int, string, int, string.
     */
    public static String[][] getOldestEntryProcessorRun(AustinContext ctx,int  i0,String  s0,int  i1,String  s1) throws AustinException
    {
        return (String[][]) getOldestEntryProcessorRunQ(ctx, i0, s0, i1, s1).execute() ;
    }

    public static IQuery getOldestEntryProcessorRunQ(AustinContext ctx,int  i0,String  s0,int  i1,String  s1)
    {
        String[] asParams = new String[]{s0, s1};
        int[] aiParams = new int[]{i0, i1};
        return ctx.getDBContext().newQuery(QueryXML.GET_OLDEST_ENTRY_PROCESSOR_RUN, aiParams, asParams);
    }

    /**
     * Four-int select returning the table.
     */
    public static String[][] getCatalogItemIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3) throws AustinException
    {
        return (String[][]) getCatalogItemIdsQ(ctx, i0, i1, i2, i3).execute() ;
    }

    public static IQuery getCatalogItemIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATALOG_ITEM_IDS, aiParams, null);
    }

    /**
     * Five-int select returning the table.
     */
    public static String[][] getCatalogCategoryItemIds(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4) throws AustinException
    {
        return (String[][]) getCatalogCategoryItemIdsQ(ctx, i0, i1, i2, i3, i4).execute() ;
    }

    public static IQuery getCatalogCategoryItemIdsQ(AustinContext ctx,int  i0,int  i1,int  i2,int  i3,int  i4)
    {
        int[] aiParams = new int[]{i0, i1, i2, i3, i4};
        return ctx.getDBContext().newQuery(QueryXML.GET_CATALOG_CATEGORY_ITEM_IDS, aiParams, null);
    }


    /**
     * Table indexed by statement number: each row lists the INT/STRING kinds of that statement's
     * placeholders in order, and a null row means no parameters; getParamsAsStringArray reads it
     * to merge int and string arrays back in order. The trailing comment on each row gives its
     * index, so inserting or removing a row shifts every later index. The field is public and not
     * final, so code elsewhere can replace rows.
     */
    static public int[][] paramsDescriptors = new int[][] {
        new int[]{  INT, INT}, // 0
        new int[]{  INT}, // 1
        new int[]{  INT, INT}, // 2
        new int[]{  INT, INT}, // 3
        null, // 4
        new int[]{  INT, INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING}, // 5
        new int[]{  INT, INT, INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING}, // 6
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, INT, INT}, // 7
        new int[]{  INT, STRING, STRING, STRING, STRING, INT, INT}, // 8
        new int[]{  INT, INT, STRING, STRING}, // 9
        new int[]{  INT}, // 10
        null, // 11
        new int[]{  INT, STRING, STRING, INT, STRING}, // 12
        new int[]{  INT, INT, STRING, STRING, INT, STRING}, // 13
        new int[]{  INT, STRING}, // 14
        new int[]{  INT}, // 15
        new int[]{  INT, STRING}, // 16
        new int[]{  INT, STRING, STRING}, // 17
        new int[]{  INT, STRING, STRING}, // 18
        new int[]{  INT, INT}, // 19
        new int[]{  INT, INT, INT, INT}, // 20
        new int[]{  INT, STRING, STRING}, // 21
        new int[]{  INT, INT, INT, INT, STRING, STRING}, // 22
        new int[]{  INT, INT, INT, INT}, // 23
        new int[]{  INT, INT, INT, INT, STRING}, // 24
        new int[]{  INT, INT, INT, STRING, STRING}, // 25
        new int[]{  INT, INT, STRING, STRING, INT, INT}, // 26
        new int[]{  INT, INT}, // 27
        new int[]{  INT, INT}, // 28
        new int[]{  INT, INT, INT}, // 29
        new int[]{  INT, INT, INT, INT, INT}, // 30
        new int[]{  INT, INT, INT}, // 31
        new int[]{  INT, INT, INT, INT}, // 32
        new int[]{  INT, INT, INT, INT, INT}, // 33
        new int[]{  INT, INT, INT, INT}, // 34
        new int[]{  INT, INT, INT, INT, STRING, STRING, STRING, INT, INT, INT, INT, INT}, // 35
        new int[]{  INT, INT}, // 36
        new int[]{  INT, INT}, // 37
        new int[]{  INT, INT, INT, INT}, // 38
        new int[]{  INT, INT, INT}, // 39
        new int[]{  INT, INT, INT, INT}, // 40
        new int[]{  INT, INT, INT, INT}, // 41
        new int[]{  INT, INT, INT, INT, INT}, // 42
        null, // 43
        new int[]{  INT, INT, STRING, STRING, INT, INT, STRING}, // 44
        new int[]{  INT, INT, INT, STRING, STRING, INT, INT, STRING}, // 45
        new int[]{  INT}, // 46
        new int[]{  INT, INT}, // 47
        new int[]{  INT, INT}, // 48
        new int[]{  INT, INT}, // 49
        new int[]{  INT}, // 50
        new int[]{  INT, INT}, // 51
        new int[]{  INT, INT}, // 52
        new int[]{  INT, STRING}, // 53
        new int[]{  INT, INT}, // 54
        null, // 55
        new int[]{  INT, STRING, STRING, INT, INT, INT, INT, INT, INT, STRING, INT, INT, STRING, STRING}, // 56
        new int[]{  INT, INT, STRING, STRING, INT, INT, INT, INT, INT, INT, STRING, INT, INT, STRING, STRING}, // 57
        new int[]{  INT, INT, INT}, // 58
        new int[]{  INT, INT}, // 59
        new int[]{  INT, INT, INT, INT, INT}, // 60
        new int[]{  INT, INT}, // 61
        new int[]{  INT, INT, INT, INT, INT}, // 62
        new int[]{  INT, INT, INT, INT, INT}, // 63
        new int[]{  INT, INT, INT, INT, INT}, // 64
        new int[]{  INT, INT, INT, INT}, // 65
        new int[]{  INT, INT, INT, INT, INT}, // 66
        new int[]{  INT, INT, INT, INT, INT, INT, INT}, // 67
        new int[]{  INT, INT}, // 68
        new int[]{  INT, INT}, // 69
        new int[]{  INT, INT, INT, INT}, // 70
        new int[]{  INT, INT, INT}, // 71
        new int[]{  INT, INT, INT, INT}, // 72
        new int[]{  INT, INT, INT, INT}, // 73
        new int[]{  INT, INT, INT, INT, STRING}, // 74
        new int[]{  INT, INT, INT, INT, STRING, STRING}, // 75
        new int[]{  INT, INT, INT, STRING, STRING, INT, INT}, // 76
        new int[]{  INT, INT}, // 77
        new int[]{  INT, INT}, // 78
        new int[]{  INT, INT, INT, INT, INT}, // 79
        new int[]{  INT, INT, INT, INT}, // 80
        new int[]{  INT, INT, INT, INT}, // 81
        new int[]{  INT, INT, INT, INT, INT}, // 82
        new int[]{  INT, INT, INT, INT, INT, INT, INT}, // 83
        new int[]{  INT, INT}, // 84
        new int[]{  INT, INT, INT}, // 85
        new int[]{  INT, INT, INT, INT, INT, INT}, // 86
        new int[]{  INT, INT, INT, INT, INT}, // 87
        new int[]{  INT, INT, INT, INT}, // 88
        new int[]{  INT, INT, INT, INT, INT}, // 89
        new int[]{  INT, INT, INT, INT, INT, INT}, // 90
        new int[]{  INT, INT, INT}, // 91
        new int[]{  INT, INT}, // 92
        new int[]{  INT, INT, INT}, // 93
        new int[]{  INT, INT}, // 94
        new int[]{  INT, INT, INT}, // 95
        new int[]{  INT, INT}, // 96
        new int[]{  INT, INT}, // 97
        new int[]{  INT, INT}, // 98
        new int[]{  INT, INT}, // 99
        null, // 100
        new int[]{  INT, INT, STRING, STRING, STRING}, // 101
        new int[]{  INT, INT, INT, STRING, STRING, STRING}, // 102
        new int[]{  INT, INT}, // 103
        new int[]{  INT, INT}, // 104
        new int[]{  INT, INT, INT, INT}, // 105
        new int[]{  INT, INT, INT}, // 106
        new int[]{  INT, INT, INT, INT}, // 107
        new int[]{  INT, INT, INT, INT}, // 108
        new int[]{  INT, INT, INT, INT, STRING}, // 109
        new int[]{  INT, INT, INT, INT, STRING, STRING}, // 110
        new int[]{  INT, INT, INT, STRING, STRING, INT, INT}, // 111
        new int[]{  INT, INT}, // 112
        new int[]{  INT, INT}, // 113
        new int[]{  INT, INT, INT, INT}, // 114
        new int[]{  INT, INT, INT}, // 115
        new int[]{  INT, INT, INT, INT}, // 116
        new int[]{  INT, INT, INT, INT, INT}, // 117
        new int[]{  INT, INT, INT, INT}, // 118
        new int[]{  INT, INT, INT, INT, INT, INT, INT}, // 119
        new int[]{  INT, INT, INT, INT}, // 120
        new int[]{  INT, INT}, // 121
        new int[]{  INT, INT, INT, INT}, // 122
        new int[]{  INT, INT, INT, STRING}, // 123
        new int[]{  INT, INT, STRING, STRING, INT, INT}, // 124
        new int[]{  INT}, // 125
        new int[]{  INT, INT, INT}, // 126
        new int[]{  INT, INT, INT, INT, INT, INT}, // 127
        new int[]{  INT, INT}, // 128
        new int[]{  INT}, // 129
        new int[]{  INT, INT}, // 130
        new int[]{  INT, STRING}, // 131
        new int[]{  INT, STRING}, // 132
        null, // 133
        new int[]{  INT, STRING, STRING, INT}, // 134
        new int[]{  INT, INT, STRING, STRING, INT}, // 135
        new int[]{  STRING, INT, INT}, // 136
        new int[]{  INT, STRING, INT, INT}, // 137
        new int[]{  INT, INT}, // 138
        new int[]{  INT, INT}, // 139
        new int[]{  INT}, // 140
        null, // 141
        new int[]{  INT, STRING, INT, INT, STRING, INT}, // 142
        new int[]{  INT, INT, STRING, INT, INT, STRING, INT}, // 143
        new int[]{  INT, INT}, // 144
        null, // 145
        new int[]{  INT}, // 146
        new int[]{  INT}, // 147
        new int[]{  INT, STRING}, // 148
        new int[]{  INT, STRING}, // 149
        null, // 150
        new int[]{  INT, STRING, STRING, INT}, // 151
        new int[]{  INT, INT, STRING, STRING, INT}, // 152
        new int[]{  INT, STRING, STRING, INT, INT}, // 153
        new int[]{  INT}, // 154
        new int[]{  INT}, // 155
        new int[]{  INT, STRING}, // 156
        new int[]{  INT, INT, STRING, STRING}, // 157
        new int[]{  INT, STRING, STRING}, // 158
        new int[]{  INT}, // 159
        new int[]{  INT}, // 160
        new int[]{  INT, STRING}, // 161
        new int[]{  INT}, // 162
        null, // 163
        new int[]{  STRING, INT, STRING}, // 164
        new int[]{  INT, STRING, INT, STRING}, // 165
        new int[]{  STRING, STRING, INT, INT}, // 166
        new int[]{  INT, INT, STRING}, // 167
        new int[]{  INT, INT}, // 168
        new int[]{  INT, INT, STRING}, // 169
        null, // 170
        new int[]{  INT, INT, STRING, INT, STRING, STRING, STRING, STRING, STRING, INT}, // 171
        new int[]{  INT, INT, INT, STRING, INT, STRING, STRING, STRING, STRING, STRING, INT}, // 172
        new int[]{  STRING, STRING, STRING, INT, INT}, // 173
        new int[]{  INT, INT}, // 174
        new int[]{  INT, INT, INT, STRING}, // 175
        new int[]{  INT, INT}, // 176
        new int[]{  INT, INT}, // 177
        new int[]{  INT, INT, INT, STRING}, // 178
        null, // 179
        new int[]{  INT, INT, STRING, INT, STRING, INT}, // 180
        new int[]{  INT, INT, INT, STRING, INT, STRING, INT}, // 181
        new int[]{  INT}, // 182
        new int[]{  INT, INT, INT}, // 183
        new int[]{  INT}, // 184
        new int[]{  INT, INT}, // 185
        new int[]{  INT, INT}, // 186
        new int[]{  INT}, // 187
        new int[]{  INT, INT}, // 188
        new int[]{  INT}, // 189
        new int[]{  INT, STRING}, // 190
        null, // 191
        new int[]{  INT, STRING, STRING, STRING, INT, INT, STRING, INT, INT, INT, STRING, INT, INT, INT, STRING, STRING, INT}, // 192
        new int[]{  INT, INT, STRING, STRING, STRING, INT, INT, STRING, INT, INT, INT, STRING, INT, INT, INT, STRING, STRING, INT}, // 193
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, INT}, // 194
        new int[]{  INT, INT}, // 195
        new int[]{  INT}, // 196
        new int[]{  INT, INT}, // 197
        new int[]{  INT, STRING}, // 198
        null, // 199
        new int[]{  INT, STRING, STRING}, // 200
        new int[]{  INT, INT, STRING, STRING}, // 201
        new int[]{  INT, INT}, // 202
        new int[]{  INT, INT, STRING}, // 203
        new int[]{  INT, INT}, // 204
        new int[]{  INT, INT, STRING}, // 205
        new int[]{  INT, INT, STRING, STRING}, // 206
        new int[]{  STRING, INT, INT, STRING}, // 207
        new int[]{  INT, INT, INT}, // 208
        new int[]{  INT, INT, INT, INT, INT}, // 209
        new int[]{  INT, INT, INT, INT}, // 210
        new int[]{  INT, INT, INT, INT, INT}, // 211
        new int[]{  INT, INT, INT}, // 212
        new int[]{  INT, INT, INT, INT}, // 213
        new int[]{  INT, INT, INT, INT, INT}, // 214
        new int[]{  INT, INT, INT, INT}, // 215
        new int[]{  INT, INT, INT, INT}, // 216
        new int[]{  INT, INT, INT, INT, INT}, // 217
        new int[]{  INT, INT, INT, INT, INT, INT}, // 218
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, STRING, INT, INT}, // 219
        new int[]{  INT, INT, INT, INT}, // 220
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 221
        new int[]{  INT, STRING}, // 222
        new int[]{  INT, INT}, // 223
        new int[]{  INT, STRING}, // 224
        new int[]{  INT, INT}, // 225
        new int[]{  INT, STRING}, // 226
        new int[]{  INT, STRING}, // 227
        new int[]{  INT, INT, STRING, STRING, STRING}, // 228
        new int[]{  STRING, STRING, INT, INT, STRING}, // 229
        new int[]{  INT, INT}, // 230
        new int[]{  INT, INT, INT, INT, INT}, // 231
        new int[]{  INT, INT}, // 232
        new int[]{  INT, INT}, // 233
        new int[]{  INT, INT, INT, INT}, // 234
        new int[]{  INT, INT, INT, INT, INT}, // 235
        new int[]{  INT, INT, INT, INT, INT}, // 236
        new int[]{  INT, INT, INT, INT}, // 237
        new int[]{  INT, INT, INT, INT}, // 238
        new int[]{  INT, INT, INT, INT, INT, INT, INT}, // 239
        new int[]{  INT, INT}, // 240
        new int[]{  INT, INT}, // 241
        new int[]{  INT, INT, INT}, // 242
        new int[]{  INT, INT, INT, INT, INT}, // 243
        new int[]{  INT, INT, INT, INT}, // 244
        new int[]{  INT, INT, INT, INT, INT}, // 245
        new int[]{  INT, INT, INT, INT}, // 246
        new int[]{  INT, INT, INT, INT, STRING, STRING, STRING, INT, INT, INT, INT, INT}, // 247
        new int[]{  INT, INT}, // 248
        new int[]{  INT, INT, INT}, // 249
        new int[]{  INT, INT}, // 250
        new int[]{  INT, INT, INT, INT}, // 251
        new int[]{  INT, INT}, // 252
        new int[]{  INT, INT, INT, INT}, // 253
        new int[]{  INT, INT, INT, INT, INT}, // 254
        new int[]{  INT, INT, INT, INT}, // 255
        new int[]{  INT, INT, INT, INT, STRING}, // 256
        null, // 257
        new int[]{  INT, INT, STRING, INT, INT, STRING}, // 258
        new int[]{  INT, INT, INT, STRING, INT, INT, STRING}, // 259
        new int[]{  INT, INT, INT, INT}, // 260
        new int[]{  INT, INT}, // 261
        new int[]{  INT, INT, INT, INT}, // 262
        new int[]{  INT, INT, INT, STRING, STRING}, // 263
        new int[]{  INT, INT, INT, STRING}, // 264
        new int[]{  INT, INT, INT, INT, INT}, // 265
        new int[]{  INT, INT, INT, INT}, // 266
        new int[]{  INT, INT, INT, STRING, STRING, INT, INT, INT}, // 267
        new int[]{  INT, INT, INT, INT}, // 268
        new int[]{  INT, INT}, // 269
        new int[]{  INT, INT, INT, INT}, // 270
        new int[]{  INT, INT, INT, INT}, // 271
        new int[]{  INT, INT, INT, INT, STRING}, // 272
        new int[]{  INT, INT, INT, INT}, // 273
        null, // 274
        new int[]{  INT, INT, STRING, STRING, INT, INT}, // 275
        new int[]{  INT, INT, INT, STRING, STRING, INT, INT}, // 276
        new int[]{  INT, INT, INT, INT}, // 277
        new int[]{  INT, INT, INT, INT}, // 278
        new int[]{  INT, INT}, // 279
        new int[]{  INT, INT, INT, INT}, // 280
        new int[]{  INT, INT, INT, INT}, // 281
        new int[]{  INT, INT, INT, INT}, // 282
        new int[]{  INT, INT, INT, INT}, // 283
        new int[]{  INT, INT, INT, INT, INT, INT, INT}, // 284
        new int[]{  INT, INT, STRING}, // 285
        new int[]{  INT, INT}, // 286
        new int[]{  INT, INT, INT, INT}, // 287
        new int[]{  INT, INT, STRING}, // 288
        new int[]{  INT, INT}, // 289
        new int[]{  INT, INT, INT, INT, STRING}, // 290
        new int[]{  INT, INT, INT, INT}, // 291
        new int[]{  INT, INT, INT, STRING}, // 292
        new int[]{  INT, INT, INT, INT, STRING}, // 293
        new int[]{  INT, INT, INT, STRING}, // 294
        null, // 295
        new int[]{  INT, STRING, STRING, INT, INT, INT, INT}, // 296
        new int[]{  INT, INT, STRING, STRING, INT, INT, INT, INT}, // 297
        new int[]{  INT, INT}, // 298
        new int[]{  INT, INT}, // 299
        new int[]{  INT, INT}, // 300
        new int[]{  INT, INT, INT, INT, INT, STRING}, // 301
        new int[]{  INT, INT}, // 302
        new int[]{  INT, INT, INT, STRING}, // 303
        new int[]{  INT, INT, INT, INT, INT, INT, STRING, INT, INT, INT}, // 304
        new int[]{  INT, INT}, // 305
        new int[]{  INT, INT, INT, INT}, // 306
        new int[]{  INT, INT, INT, INT}, // 307
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT}, // 308
        new int[]{  INT, INT}, // 309
        new int[]{  INT, INT, INT, INT}, // 310
        new int[]{  INT, INT, INT, INT}, // 311
        new int[]{  INT, INT, INT, INT, STRING, INT, INT}, // 312
        new int[]{  INT, INT}, // 313
        new int[]{  INT, INT}, // 314
        new int[]{  INT, INT}, // 315
        new int[]{  INT, INT}, // 316
        new int[]{  INT, INT, INT}, // 317
        new int[]{  INT, INT}, // 318
        new int[]{  INT, INT}, // 319
        new int[]{  INT, STRING}, // 320
        null, // 321
        new int[]{  INT, STRING, INT, INT}, // 322
        new int[]{  INT, INT, STRING, INT, INT}, // 323
        new int[]{  INT, INT, INT, INT}, // 324
        new int[]{  INT, INT, INT, INT, INT}, // 325
        new int[]{  INT, INT, INT, INT, INT, INT}, // 326
        new int[]{  INT, INT, INT}, // 327
        new int[]{  INT, INT, INT, INT}, // 328
        new int[]{  INT, INT, INT, INT}, // 329
        new int[]{  INT, INT, INT, INT, INT}, // 330
        new int[]{  INT, INT, INT, INT, INT}, // 331
        new int[]{  INT, INT, INT, INT, INT}, // 332
        new int[]{  INT, INT, INT, INT, INT, INT}, // 333
        null, // 334
        new int[]{  INT, INT, INT, INT, STRING, INT, INT}, // 335
        new int[]{  INT, INT, INT, INT, INT, STRING, INT, INT}, // 336
        new int[]{  STRING, INT, INT, INT, INT, INT, INT}, // 337
        new int[]{  INT, INT}, // 338
        new int[]{  INT, INT}, // 339
        new int[]{  INT, INT}, // 340
        new int[]{  INT, INT, INT, INT, INT}, // 341
        new int[]{  INT, INT}, // 342
        new int[]{  INT, INT}, // 343
        new int[]{  INT, INT}, // 344
        new int[]{  INT}, // 345
        new int[]{  INT, STRING}, // 346
        new int[]{  INT, INT, INT}, // 347
        new int[]{  INT, INT, INT, STRING}, // 348
        new int[]{  INT, INT}, // 349
        new int[]{  INT, STRING}, // 350
        new int[]{  INT, STRING, STRING}, // 351
        null, // 352
        new int[]{  INT, INT, INT, STRING, STRING, INT, STRING, INT}, // 353
        new int[]{  INT, INT, INT, STRING, INT, STRING, INT, STRING, INT}, // 354
        new int[]{  STRING, STRING, INT, INT, INT}, // 355
        new int[]{  INT, INT, STRING}, // 356
        new int[]{  INT}, // 357
        new int[]{  INT, STRING}, // 358
        new int[]{  INT, INT, STRING, STRING}, // 359
        new int[]{  INT, INT, STRING, STRING, STRING, STRING}, // 360
        new int[]{  STRING, INT, INT, STRING, STRING}, // 361
        new int[]{  STRING, INT, INT, STRING, STRING}, // 362
        new int[]{  INT, INT}, // 363
        new int[]{  INT, INT}, // 364
        new int[]{  INT, INT}, // 365
        new int[]{  INT, INT, INT, INT, INT}, // 366
        new int[]{  INT, INT}, // 367
        new int[]{  INT, INT, INT, INT}, // 368
        new int[]{  INT, INT, INT}, // 369
        new int[]{  INT, INT, INT, STRING, STRING}, // 370
        new int[]{  INT, INT, STRING, STRING, INT, INT, INT}, // 371
        new int[]{  INT}, // 372
        new int[]{  INT}, // 373
        new int[]{  INT}, // 374
        new int[]{  INT, STRING}, // 375
        null, // 376
        new int[]{  INT, INT, STRING, STRING}, // 377
        new int[]{  INT, INT, INT}, // 378
        new int[]{  INT, INT}, // 379
        new int[]{  INT, INT, INT}, // 380
        new int[]{  INT, INT}, // 381
        new int[]{  INT, INT}, // 382
        new int[]{  INT, INT}, // 383
        new int[]{  INT, INT}, // 384
        new int[]{  INT}, // 385
        new int[]{  INT, INT}, // 386
        new int[]{  INT, STRING}, // 387
        null, // 388
        new int[]{  INT, STRING, INT, STRING, STRING, INT, INT, INT, INT, INT, STRING, INT, INT, STRING, STRING, INT, STRING, STRING, STRING}, // 389
        new int[]{  INT, INT, STRING, INT, STRING, STRING, INT, INT, INT, INT, INT, STRING, INT, INT, STRING, STRING, INT, STRING, STRING, STRING}, // 390
        new int[]{  INT, INT, INT}, // 391
        new int[]{  INT, INT, INT, INT, INT}, // 392
        new int[]{  INT, INT, INT, INT}, // 393
        new int[]{  INT, INT, INT}, // 394
        new int[]{  INT, INT, INT, INT}, // 395
        new int[]{  INT, INT, INT, INT, INT}, // 396
        new int[]{  INT, INT, INT, INT}, // 397
        new int[]{  INT, INT, INT, INT, INT, INT, INT}, // 398
        new int[]{  INT, INT}, // 399
        new int[]{  INT, INT}, // 400
        new int[]{  INT, INT, INT}, // 401
        new int[]{  INT, INT, INT, INT, INT}, // 402
        new int[]{  INT, INT, INT, INT}, // 403
        new int[]{  INT, INT, INT, INT, INT}, // 404
        new int[]{  INT, INT, INT, INT}, // 405
        new int[]{  INT, INT, INT, INT, STRING, STRING, STRING, STRING, INT, INT, INT, INT, INT}, // 406
        new int[]{  INT, INT}, // 407
        new int[]{  INT, INT}, // 408
        new int[]{  INT, INT, INT, INT, INT, STRING}, // 409
        new int[]{  INT}, // 410
        new int[]{  INT, INT, STRING}, // 411
        new int[]{  INT, INT}, // 412
        new int[]{  INT}, // 413
        new int[]{  INT, INT, STRING}, // 414
        new int[]{  INT, INT}, // 415
        new int[]{  INT, INT, STRING, STRING}, // 416
        null, // 417
        new int[]{  INT, STRING, INT, STRING, STRING, STRING, STRING}, // 418
        new int[]{  INT, INT, STRING, INT, STRING, STRING, STRING, STRING}, // 419
        new int[]{  INT, STRING}, // 420
        new int[]{  INT}, // 421
        new int[]{  INT, STRING}, // 422
        new int[]{  INT}, // 423
        null, // 424
        new int[]{  STRING, STRING, INT, STRING, INT, STRING, INT}, // 425
        new int[]{  INT, STRING, STRING, INT, STRING, INT, STRING, INT}, // 426
        new int[]{  INT}, // 427
        new int[]{  INT, INT, INT, STRING}, // 428
        new int[]{  INT, INT, STRING}, // 429
        new int[]{  INT, STRING}, // 430
        null, // 431
        new int[]{  INT, INT, STRING, STRING, STRING, STRING}, // 432
        new int[]{  INT, INT, STRING, INT, STRING, STRING, STRING}, // 433
        new int[]{  STRING, INT}, // 434
        new int[]{  INT}, // 435
        new int[]{  INT, INT}, // 436
        new int[]{  INT, INT}, // 437
        new int[]{  INT, INT}, // 438
        new int[]{  INT, INT, INT}, // 439
        new int[]{  INT}, // 440
        new int[]{  INT, INT}, // 441
        new int[]{  INT}, // 442
        new int[]{  INT, INT}, // 443
        new int[]{  INT, STRING}, // 444
        null, // 445
        new int[]{  INT, STRING}, // 446
        new int[]{  INT, INT, STRING}, // 447
        new int[]{  STRING, INT, INT}, // 448
        new int[]{  INT}, // 449
        new int[]{  INT, INT}, // 450
        new int[]{  INT, INT, INT}, // 451
        new int[]{  INT, INT}, // 452
        new int[]{  INT, INT, INT}, // 453
        new int[]{  INT, INT, INT, STRING}, // 454
        new int[]{  STRING, INT, INT, INT}, // 455
        new int[]{  INT}, // 456
        new int[]{  INT, INT}, // 457
        new int[]{  INT}, // 458
        new int[]{  INT, INT}, // 459
        new int[]{  INT, STRING}, // 460
        null, // 461
        new int[]{  INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING}, // 462
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING}, // 463
        new int[]{  STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, INT, INT}, // 464
        new int[]{  INT, STRING}, // 465
        new int[]{  INT, INT, INT, STRING, STRING, STRING}, // 466
        new int[]{  INT, INT}, // 467
        new int[]{  INT, INT}, // 468
        new int[]{  INT, INT}, // 469
        null, // 470
        new int[]{  INT}, // 471
        new int[]{  INT, INT}, // 472
        new int[]{  INT, INT}, // 473
        new int[]{  INT, INT}, // 474
        new int[]{  INT, STRING}, // 475
        new int[]{  INT, STRING}, // 476
        new int[]{  INT, INT, STRING, STRING, INT, STRING}, // 477
        new int[]{  INT, INT, STRING, STRING, INT, STRING}, // 478
        new int[]{  INT, STRING, STRING, STRING, INT, INT}, // 479
        new int[]{  INT, INT}, // 480
        new int[]{  INT, INT, STRING}, // 481
        new int[]{  INT, INT}, // 482
        new int[]{  INT, INT, STRING}, // 483
        new int[]{  INT, INT, STRING, STRING}, // 484
        new int[]{  INT}, // 485
        null, // 486
        new int[]{  INT, STRING}, // 487
        new int[]{  INT, INT, STRING}, // 488
        new int[]{  INT, INT}, // 489
        new int[]{  INT, INT}, // 490
        new int[]{  INT, STRING, INT, STRING, STRING}, // 491
        new int[]{  INT}, // 492
        new int[]{  INT, STRING, STRING}, // 493
        new int[]{  INT}, // 494
        new int[]{  INT, INT}, // 495
        null, // 496
        new int[]{  STRING, INT, INT, STRING, STRING, STRING}, // 497
        new int[]{  INT, STRING, INT, INT, STRING, STRING, STRING}, // 498
        new int[]{  STRING, INT}, // 499
        new int[]{  INT}, // 500
        new int[]{  INT}, // 501
        new int[]{  INT, INT, INT}, // 502
        new int[]{  INT, STRING}, // 503
        new int[]{  INT}, // 504
        new int[]{  INT, INT}, // 505
        new int[]{  INT, INT, STRING}, // 506
        new int[]{  INT, INT, STRING, STRING}, // 507
        null, // 508
        new int[]{  INT, STRING, STRING, STRING, STRING, STRING, STRING, INT, INT}, // 509
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, INT, INT}, // 510
        new int[]{  INT}, // 511
        new int[]{  INT, STRING}, // 512
        new int[]{  INT}, // 513
        new int[]{  INT, STRING}, // 514
        new int[]{  INT}, // 515
        new int[]{  INT}, // 516
        new int[]{  INT, INT}, // 517
        new int[]{  INT, INT}, // 518
        new int[]{  INT}, // 519
        new int[]{  INT}, // 520
        null, // 521
        new int[]{  INT, INT, STRING, STRING, STRING, STRING}, // 522
        new int[]{  INT, INT, INT, STRING, STRING, STRING, STRING}, // 523
        new int[]{  INT, INT}, // 524
        new int[]{  INT, INT}, // 525
        new int[]{  INT, INT, INT}, // 526
        new int[]{  INT, INT, INT, STRING, STRING, STRING, STRING}, // 527
        new int[]{  STRING, STRING, STRING, STRING, INT, INT, INT}, // 528
        new int[]{  INT, INT}, // 529
        new int[]{  INT, STRING}, // 530
        new int[]{  INT, INT}, // 531
        new int[]{  INT, INT}, // 532
        new int[]{  INT}, // 533
        null, // 534
        new int[]{  INT, STRING, STRING, INT, INT, STRING}, // 535
        new int[]{  INT, INT, STRING, STRING, INT, INT, STRING}, // 536
        new int[]{  INT, INT, INT, STRING, STRING, INT, STRING}, // 537
        new int[]{  INT, INT}, // 538
        new int[]{  INT, INT}, // 539
        new int[]{  INT, STRING}, // 540
        new int[]{  INT, INT}, // 541
        new int[]{  INT, STRING}, // 542
        new int[]{  INT}, // 543
        new int[]{  INT, INT}, // 544
        new int[]{  INT, INT, INT}, // 545
        new int[]{  INT, INT}, // 546
        new int[]{  INT, INT}, // 547
        new int[]{  INT, STRING}, // 548
        new int[]{  INT}, // 549
        null, // 550
        new int[]{  INT, STRING, STRING, INT, INT, STRING, INT}, // 551
        new int[]{  INT, INT, STRING, STRING, INT, INT, STRING, INT}, // 552
        new int[]{  INT, INT, INT, STRING, STRING, STRING, INT, INT}, // 553
        new int[]{  INT, INT}, // 554
        new int[]{  INT, STRING}, // 555
        new int[]{  INT, INT}, // 556
        null, // 557
        new int[]{  INT, INT, STRING, STRING, STRING, INT, INT}, // 558
        new int[]{  INT, INT, INT, STRING, STRING, STRING, INT, INT}, // 559
        new int[]{  STRING, INT, INT}, // 560
        new int[]{  INT, INT, INT, INT}, // 561
        null, // 562
        new int[]{  INT, STRING, STRING, STRING, STRING}, // 563
        new int[]{  STRING, INT, INT}, // 564
        new int[]{  INT, INT}, // 565
        new int[]{  INT, INT}, // 566
        new int[]{  INT, STRING}, // 567
        new int[]{  INT, INT}, // 568
        null, // 569
        new int[]{  INT, INT, STRING}, // 570
        new int[]{  INT, INT, INT, STRING}, // 571
        new int[]{  INT, INT}, // 572
        new int[]{  INT, STRING}, // 573
        new int[]{  INT, INT, STRING}, // 574
        new int[]{  INT, INT}, // 575
        new int[]{  INT, INT, STRING, STRING}, // 576
        new int[]{  INT, INT, INT}, // 577
        new int[]{  INT, INT}, // 578
        null, // 579
        new int[]{  INT, INT, INT, INT, INT}, // 580
        new int[]{  INT, INT, INT, INT, INT, INT}, // 581
        new int[]{  INT, INT, INT}, // 582
        null, // 583
        null, // 584
        new int[]{  STRING}, // 585
        new int[]{  INT, STRING}, // 586
        null, // 587
        new int[]{  INT}, // 588
        new int[]{  INT, INT}, // 589
        new int[]{  INT, INT, INT, INT, INT, INT}, // 590
        null, // 591
        new int[]{  INT, INT, STRING, STRING}, // 592
        new int[]{  INT, INT, INT, STRING, STRING}, // 593
        new int[]{  INT, INT, STRING, STRING, INT, STRING, INT, INT, INT, INT, INT}, // 594
        new int[]{  INT, INT}, // 595
        new int[]{  INT, INT, INT, INT}, // 596
        new int[]{  INT, INT}, // 597
        new int[]{  INT, INT}, // 598
        new int[]{  INT, INT, INT, STRING}, // 599
        new int[]{  INT, INT}, // 600
        new int[]{  INT}, // 601
        new int[]{  INT, STRING}, // 602
        new int[]{  INT, INT}, // 603
        null, // 604
        new int[]{  INT, STRING, STRING, STRING, STRING}, // 605
        new int[]{  INT, INT, STRING, STRING, STRING, STRING}, // 606
        new int[]{  INT, INT}, // 607
        new int[]{  INT, INT, INT}, // 608
        new int[]{  INT, INT}, // 609
        new int[]{  INT, INT, INT}, // 610
        new int[]{  INT, INT, INT, INT}, // 611
        new int[]{  INT, INT, INT, INT}, // 612
        new int[]{  INT, INT, INT}, // 613
        new int[]{  INT, INT}, // 614
        new int[]{  INT, INT}, // 615
        null, // 616
        new int[]{  INT, INT, INT, INT}, // 617
        new int[]{  INT, INT, INT, INT, INT}, // 618
        new int[]{  STRING, INT, INT}, // 619
        new int[]{  INT, INT}, // 620
        new int[]{  INT, INT}, // 621
        new int[]{  INT, STRING}, // 622
        null, // 623
        new int[]{  INT, STRING}, // 624
        new int[]{  INT, INT, STRING}, // 625
        new int[]{  INT, INT}, // 626
        new int[]{  INT, STRING}, // 627
        new int[]{  INT, INT, STRING}, // 628
        new int[]{  INT, INT}, // 629
        new int[]{  INT, INT, STRING, STRING}, // 630
        new int[]{  INT, INT}, // 631
        new int[]{  INT}, // 632
        new int[]{  INT, INT}, // 633
        null, // 634
        new int[]{  INT, STRING, STRING, INT, STRING, INT, INT}, // 635
        new int[]{  INT, INT, STRING, STRING, INT, STRING, INT, INT}, // 636
        new int[]{  INT}, // 637
        new int[]{  INT}, // 638
        new int[]{  INT, INT}, // 639
        new int[]{  INT}, // 640
        new int[]{  INT, STRING}, // 641
        new int[]{  INT, INT}, // 642
        new int[]{  INT, INT, STRING}, // 643
        new int[]{  INT, INT, INT, STRING, STRING}, // 644
        new int[]{  STRING, INT, INT, STRING}, // 645
        new int[]{  INT, INT}, // 646
        new int[]{  INT, INT}, // 647
        null, // 648
        new int[]{  INT, INT, STRING, STRING, STRING, INT, INT}, // 649
        new int[]{  INT, INT, INT, STRING, STRING, STRING, INT, INT}, // 650
        new int[]{  INT}, // 651
        new int[]{  INT}, // 652
        new int[]{  INT, STRING, STRING}, // 653
        new int[]{  INT}, // 654
        new int[]{  INT}, // 655
        new int[]{  INT}, // 656
        new int[]{  INT, STRING, STRING}, // 657
        new int[]{  INT}, // 658
        new int[]{  INT, STRING}, // 659
        new int[]{  INT, INT, STRING, STRING}, // 660
        new int[]{  STRING, INT, STRING}, // 661
        new int[]{  INT, INT}, // 662
        new int[]{  INT, INT, STRING, INT, STRING, STRING}, // 663
        new int[]{  INT}, // 664
        new int[]{  INT, INT}, // 665
        new int[]{  INT}, // 666
        new int[]{  INT, INT}, // 667
        new int[]{  INT, INT, STRING}, // 668
        null, // 669
        new int[]{  INT, INT, INT, STRING, STRING, STRING, STRING}, // 670
        new int[]{  INT, INT, INT, INT, STRING, STRING, STRING, STRING}, // 671
        new int[]{  STRING, INT}, // 672
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, INT, INT}, // 673
        new int[]{  STRING, INT, INT}, // 674
        new int[]{  INT}, // 675
        new int[]{  INT, INT}, // 676
        new int[]{  INT, INT}, // 677
        new int[]{  INT, INT, STRING}, // 678
        new int[]{  INT, INT, INT, STRING, STRING}, // 679
        new int[]{  STRING, INT, INT, STRING}, // 680
        new int[]{  INT}, // 681
        new int[]{  INT}, // 682
        new int[]{  INT}, // 683
        new int[]{  INT, STRING}, // 684
        new int[]{  INT, STRING, STRING}, // 685
        new int[]{  INT, INT, STRING, STRING}, // 686
        new int[]{  STRING, INT, STRING}, // 687
        new int[]{  INT, STRING}, // 688
        new int[]{  INT, INT}, // 689
        new int[]{  INT, STRING}, // 690
        new int[]{  INT, INT}, // 691
        null, // 692
        new int[]{  INT, INT, INT, STRING, STRING, STRING, INT, INT, STRING, STRING, STRING}, // 693
        new int[]{  INT, INT, INT, INT, STRING, STRING, STRING, INT, INT, STRING, STRING, STRING}, // 694
        new int[]{  INT, INT, INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, INT, INT}, // 695
        new int[]{  STRING, INT, INT}, // 696
        new int[]{  INT}, // 697
        new int[]{  INT}, // 698
        new int[]{  STRING}, // 699
        null, // 700
        new int[]{  INT, STRING, STRING, STRING, STRING}, // 701
        new int[]{  INT, INT, STRING, STRING, STRING, STRING}, // 702
        new int[]{  STRING, STRING, STRING, STRING, INT, INT}, // 703
        new int[]{  INT}, // 704
        new int[]{  INT, INT}, // 705
        new int[]{  INT, INT}, // 706
        new int[]{  INT, STRING}, // 707
        null, // 708
        new int[]{  INT, INT, STRING, STRING, INT, STRING}, // 709
        new int[]{  INT, INT, INT, STRING, STRING, INT, STRING}, // 710
        new int[]{  INT, INT}, // 711
        new int[]{  INT, STRING}, // 712
        new int[]{  INT}, // 713
        new int[]{  INT, INT}, // 714
        new int[]{  INT}, // 715
        new int[]{  INT, STRING}, // 716
        null, // 717
        new int[]{  INT, STRING, STRING, STRING, STRING, STRING, INT, STRING}, // 718
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, STRING, INT, STRING}, // 719
        new int[]{  INT, STRING, STRING, STRING, STRING, INT, INT}, // 720
        new int[]{  STRING, INT, INT}, // 721
        new int[]{  INT}, // 722
        new int[]{  INT, INT}, // 723
        new int[]{  INT, STRING}, // 724
        null, // 725
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, INT, INT}, // 726
        new int[]{  INT, INT, INT, STRING, STRING, STRING, STRING, INT, INT}, // 727
        new int[]{  STRING, INT, INT}, // 728
        new int[]{  INT, INT}, // 729
        new int[]{  INT}, // 730
        new int[]{  INT, INT}, // 731
        new int[]{  INT, STRING}, // 732
        null, // 733
        new int[]{  INT, STRING, STRING, INT, INT}, // 734
        new int[]{  INT, INT, STRING, STRING, INT, INT}, // 735
        new int[]{  INT, STRING, STRING, STRING}, // 736
        new int[]{  INT}, // 737
        new int[]{  INT, INT}, // 738
        new int[]{  INT}, // 739
        new int[]{  INT}, // 740
        null, // 741
        new int[]{  INT, STRING, STRING, STRING, STRING, INT, INT}, // 742
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, INT, INT}, // 743
        new int[]{  INT}, // 744
        new int[]{  INT}, // 745
        new int[]{  INT}, // 746
        new int[]{  STRING, STRING}, // 747
        null, // 748
        new int[]{  STRING, STRING, STRING, INT, STRING, INT, INT, STRING}, // 749
        new int[]{  INT, STRING, STRING, STRING, INT, STRING, INT, INT, STRING}, // 750
        new int[]{  STRING, STRING, STRING, STRING, STRING, INT}, // 751
        new int[]{  STRING, INT}, // 752
        new int[]{  STRING, INT}, // 753
        new int[]{  STRING, STRING, INT}, // 754
        new int[]{  STRING, INT}, // 755
        new int[]{  STRING, STRING, INT}, // 756
        new int[]{  INT}, // 757
        new int[]{  INT}, // 758
        new int[]{  INT}, // 759
        new int[]{  INT, STRING}, // 760
        new int[]{  INT, INT}, // 761
        null, // 762
        new int[]{  STRING, INT, STRING, INT, STRING}, // 763
        new int[]{  INT, STRING, INT, STRING, INT, STRING}, // 764
        new int[]{  INT}, // 765
        new int[]{  INT}, // 766
        new int[]{  INT, INT, STRING, STRING}, // 767
        new int[]{  STRING, INT, STRING}, // 768
        new int[]{  INT}, // 769
        null, // 770
        new int[]{  INT}, // 771
        new int[]{  INT}, // 772
        new int[]{  INT, INT}, // 773
        new int[]{  INT, INT, INT, INT, STRING, STRING}, // 774
        new int[]{  INT, STRING, INT}, // 775
        new int[]{  INT, STRING}, // 776
        null, // 777
        new int[]{  INT, STRING}, // 778
        new int[]{  INT}, // 779
        new int[]{  INT}, // 780
        new int[]{  INT, INT, INT, INT, STRING, INT}, // 781
        new int[]{  INT, INT, STRING}, // 782
        new int[]{  INT, INT, INT, STRING}, // 783
        new int[]{  INT, INT}, // 784
        new int[]{  INT, INT, INT, STRING}, // 785
        new int[]{  INT, INT}, // 786
        new int[]{  INT, INT, INT, STRING, INT}, // 787
        new int[]{  INT, INT, INT, INT, STRING}, // 788
        new int[]{  INT, STRING}, // 789
        new int[]{  INT, INT, STRING}, // 790
        new int[]{  INT}, // 791
        new int[]{  INT}, // 792
        new int[]{  INT, STRING}, // 793
        new int[]{  INT, INT, STRING}, // 794
        null, // 795
        new int[]{  INT, INT, INT, STRING}, // 796
        new int[]{  INT, INT, INT, STRING, INT}, // 797
        null, // 798
        null, // 799
        new int[]{  STRING}, // 800
        new int[]{  INT}, // 801
        new int[]{  STRING}, // 802
        new int[]{  INT, STRING, STRING, STRING, STRING, STRING}, // 803
        new int[]{  STRING}, // 804
        new int[]{  STRING, STRING}, // 805
        new int[]{  STRING}, // 806
        new int[]{  STRING, STRING}, // 807
        new int[]{  STRING, STRING, STRING}, // 808
        new int[]{  STRING, STRING, STRING}, // 809
        new int[]{  INT, INT}, // 810
        new int[]{  INT, INT, INT}, // 811
        new int[]{  INT, INT, INT}, // 812
        new int[]{  INT, INT, INT, INT, INT, STRING, INT, INT}, // 813
        new int[]{  INT, INT}, // 814
        new int[]{  INT}, // 815
        new int[]{  INT, INT, STRING}, // 816
        new int[]{  INT, INT}, // 817
        new int[]{  INT, INT, STRING, STRING}, // 818
        null, // 819
        new int[]{  INT, INT, STRING, STRING}, // 820
        new int[]{  INT, INT, STRING, STRING, INT}, // 821
        new int[]{  INT, INT, STRING}, // 822
        new int[]{  INT, INT}, // 823
        new int[]{  INT, INT, STRING, STRING}, // 824
        new int[]{  INT}, // 825
        new int[]{  INT}, // 826
        new int[]{  INT, INT, INT, STRING}, // 827
        new int[]{  INT}, // 828
        null, // 829
        new int[]{  INT, INT, STRING, STRING, STRING}, // 830
        new int[]{  INT, INT, INT, STRING, STRING, STRING}, // 831
        new int[]{  STRING, STRING, INT}, // 832
        new int[]{  STRING, INT}, // 833
        new int[]{  INT}, // 834
        null, // 835
        new int[]{  INT}, // 836
        new int[]{  STRING}, // 837
        new int[]{  INT}, // 838
        null, // 839
        new int[]{  STRING, STRING, INT, STRING, STRING}, // 840
        new int[]{  INT, STRING, STRING, INT, STRING, STRING}, // 841
        new int[]{  INT, STRING, STRING, STRING, STRING, INT}, // 842
        new int[]{  STRING, STRING, STRING, STRING}, // 843
        new int[]{  INT}, // 844
        new int[]{  INT}, // 845
        new int[]{  INT}, // 846
        new int[]{  INT, STRING}, // 847
        null, // 848
        new int[]{  INT, STRING, STRING}, // 849
        new int[]{  INT, INT, STRING, STRING}, // 850
        new int[]{  STRING, STRING, INT, INT}, // 851
        new int[]{  INT}, // 852
        new int[]{  STRING}, // 853
        null, // 854
        new int[]{  STRING, STRING, STRING}, // 855
        new int[]{  INT, STRING, STRING, STRING}, // 856
        new int[]{  STRING, STRING, STRING}, // 857
        new int[]{  INT}, // 858
        new int[]{  INT}, // 859
        new int[]{  INT}, // 860
        new int[]{  INT}, // 861
        new int[]{  INT, INT}, // 862
        new int[]{  INT, INT}, // 863
        new int[]{  INT, INT, INT}, // 864
        new int[]{  INT, INT}, // 865
        new int[]{  INT}, // 866
        new int[]{  INT, INT}, // 867
        new int[]{  INT, INT, INT}, // 868
        new int[]{  INT, INT, INT, INT}, // 869
        new int[]{  INT, INT}, // 870
        new int[]{  INT, INT, INT, STRING, INT}, // 871
        new int[]{  STRING, INT, INT, INT, INT}, // 872
        new int[]{  INT, INT}, // 873
        new int[]{  INT, INT, STRING}, // 874
        new int[]{  INT, INT}, // 875
        new int[]{  INT, INT, STRING}, // 876
        new int[]{  INT, STRING}, // 877
        new int[]{  INT, INT, STRING, STRING, INT}, // 878
        new int[]{  INT}, // 879
        new int[]{  INT, INT}, // 880
        null, // 881
        new int[]{  INT}, // 882
        new int[]{  INT}, // 883
        new int[]{  INT, STRING}, // 884
        null, // 885
        new int[]{  INT, STRING, STRING}, // 886
        new int[]{  INT, INT, STRING, STRING}, // 887
        new int[]{  STRING, STRING, INT, INT}, // 888
        new int[]{  INT, INT}, // 889
        new int[]{  INT, STRING}, // 890
        new int[]{  INT, INT}, // 891
        new int[]{  INT, INT, STRING}, // 892
        new int[]{  INT}, // 893
        new int[]{  INT, INT}, // 894
        null, // 895
        new int[]{  INT}, // 896
        new int[]{  INT}, // 897
        new int[]{  INT}, // 898
        new int[]{  INT}, // 899
        new int[]{  INT, STRING}, // 900
        new int[]{  STRING}, // 901
        null, // 902
        new int[]{  STRING, STRING, STRING, STRING, STRING, INT, STRING, STRING, STRING, STRING, STRING, INT, STRING, INT}, // 903
        new int[]{  INT, STRING, STRING, STRING, STRING, STRING, INT, STRING, STRING, STRING, STRING, STRING, INT, STRING, INT}, // 904
        new int[]{  STRING, INT}, // 905
        new int[]{  INT, INT}, // 906
        new int[]{  INT}, // 907
        new int[]{  INT, INT}, // 908
        new int[]{  STRING, INT}, // 909
        new int[]{  STRING, INT}, // 910
        new int[]{  STRING, INT}, // 911
        new int[]{  INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, INT}, // 912
        new int[]{  INT}, // 913
        new int[]{  INT, INT, INT}, // 914
        new int[]{  INT, INT}, // 915
        new int[]{  INT}, // 916
        new int[]{  INT}, // 917
        new int[]{  INT, INT, INT}, // 918
        new int[]{  INT, INT}, // 919
        new int[]{  INT}, // 920
        new int[]{  INT}, // 921
        new int[]{  INT, INT, INT, STRING}, // 922
        new int[]{  INT}, // 923
        new int[]{  INT, STRING}, // 924
        new int[]{  INT, STRING, STRING}, // 925
        new int[]{  INT}, // 926
        new int[]{  INT, STRING}, // 927
        new int[]{  INT, STRING, STRING}, // 928
        new int[]{  INT}, // 929
        new int[]{  INT, STRING}, // 930
        new int[]{  INT, STRING, STRING}, // 931
        new int[]{  INT}, // 932
        new int[]{  INT, STRING}, // 933
        new int[]{  INT, STRING, STRING}, // 934
        new int[]{  INT, INT, INT, STRING, STRING, STRING, STRING}, // 935
        new int[]{  INT, STRING, STRING, INT}, // 936
        new int[]{  INT}, // 937
        new int[]{  INT, INT}, // 938
        new int[]{  INT, STRING, STRING, INT, STRING}, // 939
        new int[]{  INT, STRING, STRING}, // 940
        new int[]{  INT, STRING}, // 941
        new int[]{  INT, STRING, STRING}, // 942
        new int[]{  INT, STRING, STRING, INT}, // 943
        new int[]{  INT, INT, STRING, STRING}, // 944
        new int[]{  INT, STRING}, // 945
        new int[]{  INT, INT, STRING, STRING}, // 946
        new int[]{  INT, STRING, STRING}, // 947
        null, // 948
        new int[]{  INT, STRING, STRING}, // 949
        new int[]{  INT, STRING, STRING, INT}, // 950
        new int[]{  INT, STRING, STRING, STRING, STRING, STRING, STRING}, // 951
        new int[]{  INT, INT, INT}, // 952
        new int[]{  INT, INT}, // 953
        new int[]{  INT, INT, INT}, // 954
        new int[]{  INT, INT, INT, INT}, // 955
        new int[]{  INT, INT, INT}, // 956
        new int[]{  INT, INT}, // 957
        new int[]{  INT, INT, INT}, // 958
        new int[]{  INT, INT, INT, INT}, // 959
        new int[]{  INT, INT, INT, INT}, // 960
        new int[]{  STRING}, // 961
        new int[]{  INT, INT, INT, INT, INT, STRING, STRING, STRING}, // 962
        new int[]{  STRING, INT, INT, INT, INT}, // 963
        new int[]{  STRING, INT, INT, INT, INT}, // 964
        new int[]{  STRING, STRING, INT, INT, INT, INT}, // 965
        new int[]{  INT, STRING, INT, INT, INT, INT}, // 966
        new int[]{  STRING}, // 967
        new int[]{  STRING, STRING, STRING, STRING, STRING}, // 968
        new int[]{  INT, STRING, STRING, STRING}, // 969
        new int[]{  INT, STRING, STRING, STRING}, // 970
        new int[]{  INT, INT}, // 971
        null, // 972
        new int[]{  INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING}, // 973
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING}, // 974
        new int[]{  INT, INT, INT}, // 975
        new int[]{  INT, INT, INT}, // 976
        new int[]{  INT, INT, INT, INT}, // 977
        new int[]{  INT, INT, INT, INT, INT}, // 978
        new int[]{  INT, INT, STRING}, // 979
        new int[]{  INT, INT}, // 980
        new int[]{  INT, INT, STRING}, // 981
        new int[]{  INT}, // 982
        new int[]{  INT, INT, STRING}, // 983
        new int[]{  INT, INT}, // 984
        new int[]{  INT, STRING}, // 985
        new int[]{  INT, INT, STRING}, // 986
        new int[]{  INT}, // 987
        null, // 988
        new int[]{  INT, STRING, STRING, STRING, INT, INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, INT}, // 989
        new int[]{  INT, INT, STRING, STRING, STRING, INT, INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, INT}, // 990
        new int[]{  STRING, INT, INT}, // 991
        new int[]{  INT, INT, INT}, // 992
        new int[]{  INT, INT}, // 993
        new int[]{  INT, INT, INT}, // 994
        new int[]{  INT, INT, INT, INT}, // 995
        new int[]{  INT, INT}, // 996
        new int[]{  INT, INT, INT}, // 997
        new int[]{  INT, INT}, // 998
        new int[]{  INT, INT, INT}, // 999
        new int[]{  INT, INT, INT, INT}, // 1000
        new int[]{  INT, INT, INT, INT}, // 1001
        new int[]{  STRING}, // 1002
        new int[]{  INT, INT}, // 1003
        new int[]{  INT, INT, INT, INT, INT, STRING, STRING, STRING, INT}, // 1004
        new int[]{  INT, INT}, // 1005
        new int[]{  INT, INT}, // 1006
        new int[]{  INT, INT}, // 1007
        new int[]{  INT, INT, INT}, // 1008
        new int[]{  INT, INT, INT, INT}, // 1009
        new int[]{  INT, INT}, // 1010
        new int[]{  INT, STRING}, // 1011
        new int[]{  INT, INT}, // 1012
        new int[]{  INT, INT}, // 1013
        new int[]{  INT, INT}, // 1014
        new int[]{  INT, INT, INT}, // 1015
        new int[]{  INT, INT, INT}, // 1016
        new int[]{  INT, INT, INT, INT}, // 1017
        new int[]{  INT, INT, STRING}, // 1018
        null, // 1019
        new int[]{  INT, INT, INT, INT, INT, STRING, STRING}, // 1020
        new int[]{  INT, INT, INT, INT, INT, INT, STRING, STRING}, // 1021
        new int[]{  STRING, INT, INT, INT}, // 1022
        new int[]{  INT, INT}, // 1023
        new int[]{  INT, INT}, // 1024
        new int[]{  INT, INT}, // 1025
        new int[]{  INT, INT}, // 1026
        null, // 1027
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING}, // 1028
        new int[]{  INT, INT, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING}, // 1029
        new int[]{  INT, INT}, // 1030
        new int[]{  INT, INT}, // 1031
        new int[]{  INT, INT, STRING}, // 1032
        new int[]{  INT, INT, INT}, // 1033
        new int[]{  INT, INT}, // 1034
        new int[]{  INT, INT, INT}, // 1035
        new int[]{  INT, INT}, // 1036
        new int[]{  INT, INT, INT, INT}, // 1037
        new int[]{  INT, INT}, // 1038
        new int[]{  INT, INT}, // 1039
        new int[]{  INT, INT, INT, INT}, // 1040
        new int[]{  INT, INT}, // 1041
        new int[]{  INT}, // 1042
        new int[]{  INT, INT}, // 1043
        new int[]{  INT, STRING}, // 1044
        new int[]{  INT, STRING}, // 1045
        null, // 1046
        new int[]{  INT, STRING, STRING, STRING, STRING, INT}, // 1047
        new int[]{  INT, INT, STRING, STRING, STRING, STRING, INT}, // 1048
        new int[]{  INT, INT}, // 1049
        new int[]{  INT, INT}, // 1050
        new int[]{  INT, INT, STRING}, // 1051
        new int[]{  INT, INT}, // 1052
        new int[]{  INT, INT}, // 1053
        new int[]{  INT, INT}, // 1054
        new int[]{  INT, INT, STRING}, // 1055
        new int[]{  INT, INT}, // 1056
        new int[]{  INT, INT, INT, STRING, INT}, // 1057
        new int[]{  INT, INT, INT, INT, INT}, // 1058
        new int[]{  INT, INT, INT}, // 1059
        new int[]{  INT, INT, INT, INT, STRING}, // 1060
        new int[]{  INT, INT}, // 1061
        new int[]{  INT, INT, INT}, // 1062
        new int[]{  INT, INT}, // 1063
        new int[]{  INT, STRING, STRING}, // 1064
        new int[]{  INT, STRING}, // 1065
        new int[]{  STRING, STRING, STRING, STRING}, // 1066
        new int[]{  INT, INT, INT, INT, INT, INT}, // 1067
        new int[]{  INT, INT, INT}, // 1068
        new int[]{  INT, INT, INT, INT, INT}, // 1069
        new int[]{  INT, INT, INT, INT, INT}, // 1070
        new int[]{  INT, STRING}, // 1071
        null, // 1072
        null, // 1073
        new int[]{  INT, INT, INT}, // 1074
        new int[]{  INT, INT, INT}, // 1075
        new int[]{  INT, STRING, STRING}, // 1076
        new int[]{  INT, STRING}, // 1077
        new int[]{  INT, INT}, // 1078
        null, // 1079
        new int[]{  INT, INT, INT, INT}, // 1080
        new int[]{  INT, INT, INT, INT, INT, INT}, // 1081
        new int[]{  INT, INT, INT, INT, INT, INT}, // 1082
        null, // 1083
        new int[]{  INT, INT}, // 1084
        new int[]{  INT, INT, INT}, // 1085
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1086
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, STRING, INT, INT}, // 1087
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1088
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, STRING, INT, INT}, // 1089
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, STRING, INT, INT}, // 1090
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, STRING, INT, INT}, // 1091
        new int[]{  INT, INT, INT, INT, INT}, // 1092
        new int[]{  INT, INT, INT, INT}, // 1093
        new int[]{  INT, INT, INT, INT}, // 1094
        new int[]{  INT}, // 1095
        new int[]{  INT}, // 1096
        new int[]{  INT, STRING, INT, INT}, // 1097
        new int[]{  INT, STRING, STRING, INT, INT}, // 1098
        new int[]{  INT, INT, INT, INT, INT}, // 1099
        new int[]{  INT, INT, STRING, STRING, INT, INT}, // 1100
        new int[]{  INT, INT, STRING, STRING, INT, INT}, // 1101
        null, // 1102
        null, // 1103
        new int[]{  INT}, // 1104
        new int[]{  STRING, STRING, INT, INT, INT}, // 1105
        new int[]{  INT, INT, STRING, INT, INT}, // 1106
        new int[]{  INT, INT}, // 1107
        new int[]{  INT, INT, INT}, // 1108
        new int[]{  INT, INT, INT}, // 1109
        new int[]{  INT, INT, INT, INT}, // 1110
        null, // 1111
        new int[]{  INT, INT, INT, INT, INT, INT}, // 1112
        new int[]{  INT, INT, INT, INT, INT, INT}, // 1113
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1114
        new int[]{  INT, STRING}, // 1115
        new int[]{  INT, INT}, // 1116
        new int[]{  INT, INT}, // 1117
        new int[]{  INT, INT, INT, INT, STRING}, // 1118
        new int[]{  INT, INT, INT, INT, STRING}, // 1119
        new int[]{  INT, INT, INT, INT, STRING}, // 1120
        new int[]{  INT, INT, INT, INT, INT}, // 1121
        new int[]{  INT, INT, INT, INT}, // 1122
        new int[]{  INT}, // 1123
        new int[]{  INT, INT, INT, INT, INT}, // 1124
        new int[]{  INT, STRING, STRING, STRING}, // 1125
        new int[]{  STRING, INT, INT}, // 1126
        new int[]{  INT}, // 1127
        null, // 1128
        new int[]{  INT, INT}, // 1129
        new int[]{  INT, INT}, // 1130
        new int[]{  INT, INT, INT, INT}, // 1131
        new int[]{  INT, INT, INT, INT}, // 1132
        new int[]{  INT, INT, INT, INT}, // 1133
        new int[]{  INT, INT, INT, INT}, // 1134
        new int[]{  INT, INT, INT, INT}, // 1135
        new int[]{  INT, INT, INT, INT}, // 1136
        new int[]{  INT, INT, INT, INT}, // 1137
        new int[]{  INT, INT, INT, INT}, // 1138
        new int[]{  INT, INT, INT, INT, INT}, // 1139
        new int[]{  INT, INT, INT, INT, INT, INT}, // 1140
        new int[]{  INT, INT, INT, INT}, // 1141
        new int[]{  INT, INT, INT, INT, INT}, // 1142
        new int[]{  INT, INT, INT, INT}, // 1143
        new int[]{  INT, INT, INT}, // 1144
        new int[]{  INT, INT, INT, INT}, // 1145
        new int[]{  INT, INT, INT, INT, INT, INT, INT}, // 1146
        new int[]{  INT, INT, INT, INT, INT}, // 1147
        new int[]{  INT, INT, INT, INT}, // 1148
        new int[]{  INT, INT, INT, INT}, // 1149
        new int[]{  INT, INT, INT, INT}, // 1150
        new int[]{  INT, INT, INT, INT}, // 1151
        new int[]{  INT, INT, INT, INT}, // 1152
        new int[]{  INT, INT, INT, INT}, // 1153
        new int[]{  INT, INT, INT, INT}, // 1154
        new int[]{  INT, INT, INT, INT}, // 1155
        new int[]{  INT, INT, INT, INT}, // 1156
        new int[]{  INT, INT, INT, STRING, INT, INT, INT}, // 1157
        new int[]{  INT, INT, INT, INT}, // 1158
        new int[]{  INT, INT, INT, INT}, // 1159
        new int[]{  INT, INT, INT, INT}, // 1160
        new int[]{  INT, INT, INT, INT}, // 1161
        new int[]{  INT, INT, INT, INT}, // 1162
        new int[]{  INT, INT, INT, INT, INT, INT}, // 1163
        new int[]{  INT, INT, INT}, // 1164
        new int[]{  INT, INT, INT}, // 1165
        new int[]{  INT, INT, INT}, // 1166
        new int[]{  INT, INT, INT}, // 1167
        new int[]{  INT, INT, INT}, // 1168
        new int[]{  INT, INT, INT}, // 1169
        new int[]{  INT, INT, INT}, // 1170
        new int[]{  INT, INT, INT}, // 1171
        new int[]{  INT, INT, INT}, // 1172
        new int[]{  INT, INT, INT}, // 1173
        new int[]{  INT, INT, INT}, // 1174
        new int[]{  INT, INT, INT}, // 1175
        new int[]{  INT, INT, INT}, // 1176
        new int[]{  INT, INT, INT}, // 1177
        new int[]{  INT, INT, INT}, // 1178
        new int[]{  INT, INT}, // 1179
        new int[]{  INT, INT, INT}, // 1180
        new int[]{  INT, INT, INT}, // 1181
        new int[]{  INT, INT, INT}, // 1182
        new int[]{  INT, INT, INT}, // 1183
        new int[]{  INT, INT, INT}, // 1184
        new int[]{  INT, INT, INT}, // 1185
        new int[]{  INT, INT, INT}, // 1186
        new int[]{  INT, INT, INT}, // 1187
        new int[]{  INT, INT, INT}, // 1188
        new int[]{  INT, INT, INT}, // 1189
        new int[]{  INT, INT, INT, INT, INT, INT}, // 1190
        new int[]{  INT, INT, INT, STRING}, // 1191
        new int[]{  STRING, INT, INT}, // 1192
        new int[]{  STRING, STRING, INT}, // 1193
        new int[]{  INT, INT}, // 1194
        new int[]{  INT, INT, INT}, // 1195
        new int[]{  INT, INT}, // 1196
        new int[]{  INT, INT, INT}, // 1197
        new int[]{  INT, INT}, // 1198
        new int[]{  INT, INT, INT}, // 1199
        new int[]{  INT, INT}, // 1200
        new int[]{  INT, INT, INT}, // 1201
        new int[]{  INT, INT}, // 1202
        new int[]{  INT, INT, INT}, // 1203
        new int[]{  INT, INT}, // 1204
        new int[]{  INT, INT, INT}, // 1205
        new int[]{  INT, INT}, // 1206
        new int[]{  INT, INT, INT}, // 1207
        new int[]{  INT, INT}, // 1208
        new int[]{  INT, INT, INT}, // 1209
        new int[]{  INT, INT}, // 1210
        new int[]{  INT, INT, INT}, // 1211
        new int[]{  INT, INT}, // 1212
        new int[]{  INT, INT, INT}, // 1213
        new int[]{  INT, INT}, // 1214
        new int[]{  INT, INT}, // 1215
        new int[]{  INT, INT}, // 1216
        new int[]{  INT}, // 1217
        new int[]{  INT, STRING, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, INT, INT, INT, INT}, // 1218
        new int[]{  STRING, INT, STRING, INT, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, INT, INT, INT, INT, INT, INT}, // 1219
        new int[]{  INT, INT, INT, INT, INT, STRING, STRING, INT, INT, INT, INT, INT, INT}, // 1220
        null, // 1221
        new int[]{  INT, STRING, STRING, STRING}, // 1222
        new int[]{  INT, INT, INT, INT, INT, INT, INT}, // 1223
        new int[]{  STRING, INT, INT, STRING, INT, INT, INT}, // 1224
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1225
        new int[]{  INT}, // 1226
        new int[]{  INT, INT}, // 1227
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1228
        new int[]{  INT, INT, INT}, // 1229
        new int[]{  STRING, INT, STRING}, // 1230
        new int[]{  INT, STRING, STRING}, // 1231
        new int[]{  INT, STRING, STRING}, // 1232
        new int[]{  INT, STRING}, // 1233
        new int[]{  INT, STRING, INT, STRING}, // 1234
        new int[]{  INT, STRING, STRING}, // 1235
        new int[]{  INT, STRING, STRING, STRING}, // 1236
        new int[]{  STRING, STRING, STRING, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1237
        new int[]{  INT, INT, STRING, STRING, STRING}, // 1238
        new int[]{  INT, INT, INT, INT, INT}, // 1239
        new int[]{  INT, INT, INT, INT}, // 1240
        new int[]{  INT}, // 1241
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1242
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1243
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1244
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1245
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1246
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1247
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT}, // 1248
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT}, // 1249
        null, // 1250
        new int[]{  INT, INT}, // 1251
        new int[]{  INT, INT, INT, INT, INT, INT}, // 1252
        null, // 1253
        null, // 1254
        new int[]{  INT, INT, INT, STRING}, // 1255
        new int[]{  INT, INT}, // 1256
        new int[]{  INT, INT}, // 1257
        new int[]{  INT, INT}, // 1258
        new int[]{  INT, INT}, // 1259
        new int[]{  INT}, // 1260
        new int[]{  INT}, // 1261
        new int[]{  INT, STRING, STRING, STRING, STRING}, // 1262
        null, // 1263
        new int[]{  INT, STRING, STRING}, // 1264
        new int[]{  INT, INT}, // 1265
        new int[]{  INT, INT}, // 1266
        new int[]{  INT, INT}, // 1267
        new int[]{  INT, STRING}, // 1268
        new int[]{  INT, INT}, // 1269
        new int[]{  INT, INT, STRING, STRING}, // 1270
        new int[]{  INT, INT}, // 1271
        new int[]{  INT}, // 1272
        new int[]{  INT, INT, INT, INT}, // 1273
        new int[]{  INT, INT, INT}, // 1274
        new int[]{  INT, INT, INT, INT}, // 1275
        new int[]{  INT, INT, INT}, // 1276
        new int[]{  INT, INT, INT}, // 1277
        new int[]{  INT, INT}, // 1278
        new int[]{  STRING}, // 1279
        new int[]{  INT}, // 1280
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT}, // 1281
        new int[]{  INT, INT, STRING, STRING}, // 1282
        new int[]{  INT}, // 1283
        new int[]{  INT, STRING, STRING}, // 1284
        new int[]{  INT, STRING, INT}, // 1285
        new int[]{  INT, INT, STRING, STRING}, // 1286
        new int[]{  STRING, STRING, INT}, // 1287
        new int[]{  INT, INT, INT}, // 1288
        new int[]{  INT, STRING, INT, INT}, // 1289
        new int[]{  INT}, // 1290
        new int[]{  INT}, // 1291
        new int[]{  STRING, STRING}, // 1292
        new int[]{  STRING, STRING}, // 1293
        new int[]{  INT}, // 1294
        new int[]{  STRING, STRING}, // 1295
        new int[]{  STRING, STRING}, // 1296
        new int[]{  INT}, // 1297
        new int[]{  INT, STRING, INT, STRING}, // 1298
        new int[]{  INT}, // 1299
        new int[]{  INT}, // 1300
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1301
        new int[]{  INT, INT}, // 1302
        new int[]{  INT, INT}, // 1303
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1304
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1305
        new int[]{  INT, STRING, STRING, STRING}, // 1306
        new int[]{  INT}, // 1307
        new int[]{  INT, STRING, INT, STRING, STRING, INT}, // 1308
        new int[]{  INT, INT}, // 1309
        new int[]{  INT, STRING}, // 1310
        new int[]{  INT}, // 1311
        new int[]{  INT, INT}, // 1312
        new int[]{  INT, STRING, STRING, STRING, STRING, STRING, INT}, // 1313
        new int[]{  STRING, INT, STRING}, // 1314
        new int[]{  INT, INT}, // 1315
        new int[]{  INT, INT}, // 1316
        new int[]{  INT, INT, INT}, // 1317
        new int[]{  INT, INT, INT}, // 1318
        new int[]{  INT, INT, INT, INT}, // 1319
        new int[]{  INT, INT}, // 1320
        new int[]{  INT}, // 1321
        null, // 1322
        new int[]{  INT, INT}, // 1323
        new int[]{  INT}, // 1324
        new int[]{  INT, STRING, STRING, STRING}, // 1325
        new int[]{  INT, STRING, STRING}, // 1326
        new int[]{  INT, INT, STRING, STRING, STRING}, // 1327
        new int[]{  INT, INT, STRING, STRING}, // 1328
        new int[]{  STRING, INT}, // 1329
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1330
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, STRING, INT, INT}, // 1331
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT}, // 1332
        new int[]{  INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, INT, STRING, INT, INT}, // 1333
        new int[]{  STRING, INT, INT, INT, STRING, STRING, INT, INT, INT, INT}, // 1334
        new int[]{  STRING, INT, INT, STRING, STRING, INT, INT, INT, INT, INT}, // 1335
        new int[]{  INT, INT, STRING, STRING, STRING}, // 1336
        new int[]{  INT, STRING}, // 1337
        new int[]{  INT}, // 1338
        new int[]{  INT, STRING, INT, STRING}, // 1339
        new int[]{  INT, INT, INT, INT}, // 1340
        new int[]{  INT, INT, INT, INT, INT} // 1341
    };

}
