/*
 * Loads inherited attribute data into an EntryDataSet for categories and for items by building SQL
 * text, running it through Query and handing the rows to processors that EntryDataSet supplies.
 * The category path finds the trees linked to the source tree (ctc), rebuilds each related
 * category's full path in those trees, looks the paths up in cfp, walks the ancestors in chi and
 * reads their cab attribute rows joined to inheritance rules. The item path finds related items in
 * flat-rule destination catalogs, caches flat targets per session and reads their ita rows. It
 * then maps items to categories, walks their ancestors and reads cab rows. Long id lists are split
 * into chunks of NUMBER_OF_ENTRIES_IN_IN_CLAUSE, and every query keeps only rows whose version
 * range covers the requested version. The four public methods only check or format the ids and
 * hand off to one of the two private workers.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Query;
import austin.error.AustinException;
import austin.gendb.GenCtgCfpCatFullPaths;
import austin.logger.Logger;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import gnu.trove.TIntIntHashMap;
import gnu.trove.TIntObjectHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.EntryDataSet;

/**
 * Provide static methods to help inheritance processing.
 */

public class InheritanceEntryDataPopulator
{
	// ================================================================================
	// CONSTANTS
	// ================================================================================
	private static int NUMBER_OF_ENTRIES_IN_IN_CLAUSE = 1000;
	/**
	 * Used to log the generated CHI, CAB, ICM, ITA and related-item SQL at debug level before each
	 * runs.
	 */
	private static Logger logger = Logger.getLogger (InheritanceEntryDataPopulator.class.getName());

    // ================================================================================
    // FUNCTIONS
    // ================================================================================
    /**
     * 
     * @param context
     * @param tree
     * @param entryDataSet
     * @param categoryFullPathMap
     * @param collectionIds
     * @param relatedCategories
     * @param version
     */
	public static void processInheritanceForCategorySet (AustinContext context, ICategoryTree tree, EntryDataSet entryDataSet, HashMap categoryFullPathMap, String collectionIds, int[] relatedCategories, int version)
		throws AustinException
	{
		// collectionIds goes through checkIdList because it is spliced straight into the CHI START
		// WITH clause; relatedCategories is already an int array and is passed as is.
		InheritanceEntryDataPopulator.processCategoryInheritance (context, tree, entryDataSet, categoryFullPathMap, InheritanceEntryDataPopulator.checkIdList (collectionIds), relatedCategories, version, "CATEGORYSET");
	}
    
    /**
     * 
     * @param context
     * @param tree
     * @param entryDataSet
     * @param categoryFullPathMap
     * @param collectionId
     * @param version
     */
	public static void processInheritanceForCategory (AustinContext context, ICategoryTree tree, EntryDataSet entryDataSet, HashMap categoryFullPathMap, int collectionId, int version)
		throws AustinException
	{
		// A single int is formatted as its own collection id list and its only related category,
		// so no id check is needed; "CATEGORY" becomes the prefix of the perf-log labels.
		InheritanceEntryDataPopulator.processCategoryInheritance (context, tree, entryDataSet, categoryFullPathMap, "" + collectionId, new int[]{collectionId}, version, "CATEGORY");
	}

	/**
	 * this fucntion simply takes an empty array, target treeNames, and an empty "mapping tree" that amps treeId to occurance order and fills them
     * 
	 * @param context
	 * @param targetTreeNames
	 * @param targetTreeIdToOccuranceOrder
	 * @param tree
	 * @param version
	 * @throws AustinException
	 */
	private final static void populateTargetTreeNamesAndIdToOrderMap (AustinContext context, List targetTreeNames, TIntIntHashMap targetTreeIdToOccuranceOrder, ICategoryTree tree, int version)
		throws AustinException
	{
		// QUERY TREE NAMES OF TARGET CATEGORIES FROM S-LEVEL AND ITS FULL PATHS
		StringBuffer sb = new StringBuffer ();
		// Selects the destination trees linked from this tree, their names from ctr and ctc_order,
		// the tree's order among the children; the two version bounds keep only links valid at the
		// requested version.
		sb.append ("\nSELECT ctc_dst_ctr_id, ctr_name, ctc_order\n");
		sb.append ("  from ctc, ctr\n");
		sb.append (" where ctc_src_ctr_id = ");
		sb.append (tree.getId());
		sb.append ("\n   AND ctc_dst_ctr_id = ctr_id\n");
		sb.append ("   AND ctc_version_id <= ");
		sb.append (version);
		sb.append ("\n   AND ctc_next_version_id >= ");
		sb.append (version);

		IQuery query = new Query(context, sb.toString(), null);
		
		// Each row holds the three selected columns in select order: destination tree id, tree
		// name, order.
		String [][] results = (String [][])query.execute ();
		String destTreeId = null;
		String destTreeName = null;
		String destOrder = null;

		// A null or empty result leaves both collections empty, so the caller builds no
		// destination paths and skips the cfp lookup.
		if ((results != null) && (results.length > 0))
		{
			for (int i=0; i< results.length; i++)
			{
				// TREE NAME
				destTreeId = results[i][0];
				destTreeName = results[i][1];
				destOrder = results[i][2];

				// checkInt falls back to -1 for a value it cannot read; an unreadable order is
				// still stored as -1, but an unreadable id or a null name drops the row.
				int id = StringUtils.checkInt (destTreeId, -1);
				destTreeName = StringUtils.checkString (destTreeName, null);
				int occurenceOrder = StringUtils.checkInt (destOrder, -1);

				// ADD TO DATA STRUCTURES
				if ((destTreeName != null) && (id != -1))
				{
					// Names and ids are added in the same branch, so the list is non-empty exactly
					// when the map is; a repeated id overwrites its order while its name is
					// appended again.
					targetTreeNames.add (destTreeName);
					targetTreeIdToOccuranceOrder. put (id, occurenceOrder);
				}
			}
		}
	}
	

	/**
	 * given the list of categoryIds, categoryIdToFullPath and the target tree names, build the full path in target trees
	 * for all the base categories this full path forms on of the partial Path -> cfp_dst_category_id
     * 
	 * @param context
	 * @param fullPathsForDestCats
	 * @param partialPathToDestCategoryMap
	 * @param baseCatIds
	 * @param categoryIdToRowFullPath
	 * @param targetTreeNames
	 * @param baseTreeName
	 * @throws AustinException
	 */
	private final static void populateFullPathsForDestCategoriesAndBuildPartialToCatIdMap (AustinContext context, ArrayList fullPathsForDestCats, HashMap partialPathToDestCategoryMap, int[] baseCatIds, HashMap categoryIdToRowFullPath, List targetTreeNames, String baseTreeName)
		throws AustinException
	{
		// Only the first stored full path of each base category is used, looked up by the id as a
		// decimal string; an id that is missing or mapped to an empty list adds nothing.
		for (int i = 0; i < baseCatIds.length; i++)
		{
			List fullPaths = (List) categoryIdToRowFullPath.get ("" + baseCatIds[i]);
			if ((fullPaths != null) && (fullPaths.size () > 0))
			{
				String fullPath = ((GenCtgCfpCatFullPaths) fullPaths.get (0)).getFullPath ();
				// The partial path is the key the cfp processor later uses to tie a found
				// destination category back to this base category.
				String partialPath = EntryDataSet.getPartialPath (fullPath);

				for (Iterator it = targetTreeNames.iterator (); it.hasNext ();)
				{
					String newFullPath = (String) it.next ();
					String destFullPath = StringUtils.replaceString (fullPath, baseTreeName + '\uf8ff', newFullPath + '\uf8ff');
					// The same partial path entry is written once per target tree; if two base
					// categories share a partial path the later id wins, and with no target trees
					// nothing is written.
					partialPathToDestCategoryMap.put (partialPath, "" + baseCatIds[i]);
					StringBuffer sb = new StringBuffer ("'");
					// escape quotes so the path stays a single SQL literal
					sb.append (StringUtils.replaceString (destFullPath, "'", "''"));
					sb.append ('\'');
					// Each entry is a complete quoted literal, ready to be placed inside the
					// cfp_full_path IN clause.
					fullPathsForDestCats.add (sb.toString ());
				}
			}
		}
	}

	/**
	 * the guts to process inheritance CAB queries for both sets and individual ids
	 * 
	 * @param context
	 * @param tree
	 * @param entryDataSet
	 * @param categoryFullPathMap
	 * @param collectionIds
	 * @param relatedCategories
	 * @param version
	 * @param perfContext
	 * @throws AustinException
	 */
	private final static void processCategoryInheritance (AustinContext context, ICategoryTree tree, EntryDataSet entryDataSet, HashMap categoryFullPathMap, String collectionIds, int[] relatedCategories, int version, String perfContext)
		throws AustinException
	{
		// Each beginIteration is paired with an endIteration under the same label; the CHI phase
		// is closed before the CAB phase opens.
		context.getPerfLog().beginIteration (perfContext + "::CHI_INHERITANCE_ANCESTRAL");
		String baseTreeName = tree.getName();
		IQuery cfpQuery = null;
		IQuery executeQuery = null;
		
		// this list will contain the destination tree (s-level) names needed to build destination categories full paths
		ArrayList targetTreeNames = new ArrayList ();
		
		// this map will contain a list of destination tree id and their order
		// (i.e. order of the tree within the tree hierachy among the other children
		TIntIntHashMap targetTreeIdToOccurenceOrder =  new TIntIntHashMap ();
		// Must run first, because the path building below needs the target tree names and the CAB
		// step needs the id to order map.
		InheritanceEntryDataPopulator.populateTargetTreeNamesAndIdToOrderMap (context, targetTreeNames, targetTreeIdToOccurenceOrder, tree, version);

		// LETS BUILD FULL PATHS FOR EVERY RELATED CATEGORY based on all target trees into a list
		// LETS KEEP AN OBJECT MAP FROM THE PARTIAL PATH TO THAT CATEGORY ID
		ArrayList fullPathsForDestCats = new ArrayList ();
		HashMap partialPathToDestCategoryMap = new HashMap ();
		// Fills fullPathsForDestCats and partialPathToDestCategoryMap from relatedCategories, not
		// from collectionIds.
		InheritanceEntryDataPopulator.populateFullPathsForDestCategoriesAndBuildPartialToCatIdMap (context, fullPathsForDestCats, partialPathToDestCategoryMap, relatedCategories, categoryFullPathMap, targetTreeNames, baseTreeName);
			
		// NOW LETS SEE IF ANY OF THESE ARE VALID DESTINATION CATEGORY IDS
		List movedToRelatedCatIds = null;
		// The map's keys are the target tree ids; they are non-empty whenever fullPathsForDestCats
		// is, since paths exist only when target names, and so ids, were found.
		String targetTreesAsString = DelimitedStringTools.arrayToDelim (targetTreeIdToOccurenceOrder.keys (), ",");

		// Skipped when no base category had a full path or no target tree exists;
		// movedToRelatedCatIds then stays null and only collectionIds seed the ancestor walk.
		if (fullPathsForDestCats.size () > 0)
		{
			StringBuffer sb = new StringBuffer ();
			sb.append ("\nSELECT cfp_category_id, cfp_cat_tree_id, cfp_full_path\n");
			sb.append ("  from cfp\n");
			sb.append (" where ");
			sb.append (DelimitedStringTools.fixInStatementMaxExpression ("cfp_full_path in", fullPathsForDestCats, false));
			sb.append ("\n and ");
			sb.append (DelimitedStringTools.fixInStatementMaxExpression ("cfp_cat_tree_id in", targetTreesAsString, false));
			sb.append ("\n   AND cfp_version_id <= ");
			sb.append (version);
			sb.append ("\n   AND cfp_next_version_id >= ");
			sb.append (version);

			cfpQuery = new Query(context, sb.toString(), null);
			// The processor gets the partial path map so each matching cfp row can be linked to
			// its base category; it returns the destination category ids it found.
			movedToRelatedCatIds = (List) cfpQuery.execute (entryDataSet.getRelatedCategoryProcessor (partialPathToDestCategoryMap));
		}

		String contextAwareCollectionIds = collectionIds;
		if ((movedToRelatedCatIds != null) && (movedToRelatedCatIds.size () > 0))
		{
			for (Iterator it = movedToRelatedCatIds.iterator (); it.hasNext ();)
			{
				// Destination categories join the starting ids of the ancestor walk; for
				// collectionIds "5" and found ids 9 and 11 the result is "5, 9, 11".
				contextAwareCollectionIds = contextAwareCollectionIds + ", " + it.next ();
			}
		}
	
		// QUERY FOR RELATED INHERITANCE ANCESTRAL THROUGH CHI
		final StringBuffer chiQuery = new StringBuffer ();
        // CONNECT BY PRIOR chi_parent_id = chi_child_id walks upward: each next row's child is the
        // previous row's parent. The version bounds appear in both CONNECT BY and START WITH, so
        // every step and the starting rows are held to the version. ORDER BY level lists nearer
        // ancestors first.
        chiQuery.append ("\nSELECT chi_parent_id, chi_child_id, level\n");
        chiQuery.append ("    FROM tctg_chi_category_hierarchy ");
        chiQuery.append ("\n    CONNECT BY PRIOR chi_parent_id = chi_child_id ");
        chiQuery.append ("\n                 AND chi_version_id <= ");
		chiQuery.append (version);
        chiQuery.append ("\n                 AND chi_next_version_id >= ");
		chiQuery.append (version);
        chiQuery.append ("\n               START WITH ");
        chiQuery.append (DelimitedStringTools.fixInStatementMaxExpression ("chi_child_id in", contextAwareCollectionIds, false));
        chiQuery.append ("\n                 AND chi_version_id <= ");
		chiQuery.append (version);
        chiQuery.append ("\n                 AND chi_next_version_id >= ");
		chiQuery.append (version);
        chiQuery.append ("\n                 ORDER BY level");

		logger.debug ("CHI QUERY:\n " + chiQuery);
		executeQuery = new Query(context, chiQuery.toString(), null);
		executeQuery.setErrMsg ("Failed to execute Inheritance CHI Ancestral query");
		// The CHI processor returns the list of category ids whose attribute rows are read below.
		ArrayList results = (ArrayList) executeQuery.execute (entryDataSet.getInheritedCHIProcessor());
		
		if ((movedToRelatedCatIds != null) && (movedToRelatedCatIds.size () > 0))
		{
			for (Iterator it = movedToRelatedCatIds.iterator (); it.hasNext ();)
			{
				// Destination categories found through cfp are searched for attributes too, added
				// as strings like the other entries.
				results.add ("" + it.next ());
			}
		}

		context.getPerfLog().endIteration (perfContext + "::CHI_INHERITANCE_ANCESTRAL");

		context.getPerfLog().beginIteration (perfContext + "::CAB_INHERITANCE_ANCESTRAL");

		// A null attribute list means no cab_node_id filter is added to the CAB query.
		String attributesToRetrieve = tree.getAttributesToRetrieveAsString();
		String tmpCollIds = null;
		// Integer division happens first, so 2500 ids give 2 + 1 = 3 chunks (0-999, 1000-1999,
		// 2000-2999), and exactly 1000 ids give 2 chunks, the second one empty.
		int statements = Math.round ((results.size () / InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + 1);

		for (int loop = 0; loop < statements; loop++)
		{
			tmpCollIds = DelimitedStringTools.arrayListToDelim (results, ",", (loop * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE), ((loop * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + (InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE - 1)));
			// Skips the empty chunk produced when the id count is an exact multiple of the chunk
			// size, or when there are no ids at all.
			if (!"".equals (tmpCollIds))
			{
				final StringBuffer cabQuery = new StringBuffer ();
	            // The two constant 0 columns sit where the item-side CAB query returns flt_order
	            // and flt_parent_order, so both row shapes fit getCategoryInheritedProcessor.
	            cabQuery.append ("\n  SELECT cab_company_id, cab_cat_tree_id, cab_category_id, cab_node_id, cab_value_numeric, cab_value_string, cab_value_date, cab_version_id, cab_next_version_id, cab_order, cab_parent_order, cab_row_order, 0, 0, rul_accum \n");
				cabQuery.append ("    FROM tctg_cab_category_attributes, tctg_rul_inheritance_rule\n");
	            cabQuery.append ("    WHERE ");
				cabQuery.append (DelimitedStringTools.fixInStatementMaxExpression ("cab_category_id in", tmpCollIds, false));
				cabQuery.append ("\n      AND cab_version_id <= ");
				cabQuery.append (version);
				cabQuery.append ("\n      AND cab_next_version_id >= ");
				cabQuery.append (version);
	            cabQuery.append ("\n      AND rul_src_ctr_id = ");
	            cabQuery.append (tree.getId());
				cabQuery.append ("\n      AND rul_version_id <= ");
				cabQuery.append (version);
				cabQuery.append ("\n      AND rul_next_version_id >= ");
				cabQuery.append (version);
	            // Joining rules by node id keeps only attributes that have an inheritance rule for
	            // this source tree at this version.
	            cabQuery.append ("\n      AND rul_node_id = cab_node_id ");
				cabQuery.append (attributesToRetrieve == null ? "" : "\n    AND " + DelimitedStringTools.fixInStatementMaxExpression ("cab_node_id in", attributesToRetrieve, false));

				logger.debug ("CAB QUERY:\n " + cabQuery);
				executeQuery = new Query(context, cabQuery.toString(), null);
				executeQuery.setErrMsg ("Failed to execute CAB INHERITED");
				// The category path passes the target tree id to ctc_order map to the processor;
				// the item path passes null.
				executeQuery.execute (entryDataSet.getCategoryInheritedProcessor (targetTreeIdToOccurenceOrder));
			}
		}
		context.getPerfLog().endIteration (perfContext + "::CAB_INHERITANCE_ANCESTRAL");
	}
	
	/**
	 * 
	 * @param context
	 * @param catalog
	 * @param entryDataSet
	 * @param itemIds
	 * @param version
	 */
	public static void processInheritanceForItemSet (AustinContext context, ICatalog catalog, EntryDataSet entryDataSet, String itemIds, int version)
		throws AustinException
	{
		// itemIds goes through checkIdList because it is spliced into several IN clauses below.
		InheritanceEntryDataPopulator.processItemInheritance (context, catalog, entryDataSet, InheritanceEntryDataPopulator.checkIdList (itemIds), version, "ITEMSET");
	}

	/**
	 * makes sure a comma delimited list of ids holds numeric ids only
	 */
	private static String checkIdList (String ids)
	{
		// A null list passes through unchanged and unchecked.
		if (ids == null)
		{
			return ids;
		}
		// Each comma-separated entry is trimmed and must parse as a long; "12, 34" passes, while
		// "12,abc" throws. Blank entries are skipped.
		for (Iterator it = DelimitedStringTools.delimStringToStringArrayList (ids, ",").iterator (); it.hasNext ();)
		{
			Object next = it.next ();
			String id = (next == null) ? "" : next.toString ().trim ();
			if (id.length () > 0)
			{
				try
				{
					Long.parseLong (id);
				}
				catch (NumberFormatException e)
				{
					// Unchecked exception, so it is not declared and passes through callers that
					// only declare AustinException.
					throw new IllegalArgumentException ("Invalid id in id list: " + id);
				}
			}
		}
		// The original string is returned unchanged, spaces included, not a rebuilt list.
		return ids;
	}
	
	/**
	 * 
	 * @param context
	 * @param catalog
	 * @param entryDataSet
	 * @param itemId
	 * @param version
	 */
	public static void processInheritanceForItem (AustinContext context, ICatalog catalog, EntryDataSet entryDataSet, int itemId, int version)
		throws AustinException
	{
		// A single int needs no id check; "ITEM" becomes the prefix of the perf-log labels.
		InheritanceEntryDataPopulator.processItemInheritance (context, catalog, entryDataSet, ""  + itemId, version, "ITEM");
	}

	/**
	 * the guts to process inheritance ITA and CAB queries for both sets and individual ids
	 * 
	 * @param context
	 * @param catalog
	 * @param entryDataSet
	 * @param itemIds
	 * @param version
	 * @param perfContext
	 * @throws AustinException
	 */
	private static final void processItemInheritance (AustinContext context, ICatalog catalog, EntryDataSet entryDataSet, String itemIds, int version, String perfContext)
		throws AustinException
	{
		catalog.getInheritanceKeyNodeId ();
		// The source catalog id filters the flat rule targets, flat targets, ICM and CAB queries
		// below.
		int catalogId = catalog.getId ();

		StringBuffer sb = new StringBuffer ();
		// Pairs each requested item B in this catalog with every item A that shares its primary
		// key in a destination catalog of this catalog's flat rule targets; frt_order and
		// frt_parent_order come along for the processor.
		sb.append ("\nSELECT A.itm_id, A.itm_catalog_id, B.itm_id, frt_order, frt_parent_order\n");
		sb.append ("      FROM tctg_itm_item A, tctg_itm_item B, tctg_frt_flat_rule_targets \n");
		sb.append ("         WHERE frt_src_ctg_id = ");
		sb.append (catalogId);
		sb.append ("\n         AND B.itm_catalog_id = ");
		sb.append (catalogId);
		sb.append ("\n         AND ");
		sb.append (DelimitedStringTools.fixInStatementMaxExpression ("B.itm_id in", itemIds, false));
		sb.append ("\n         AND A.itm_catalog_id = frt_dst_ctg_id \n");
		sb.append ("         AND A.itm_primary_key = B.itm_primary_key \n");
		sb.append ("         AND B.itm_next_version_id >= ");
		sb.append (version);
		sb.append ("\n         AND B.itm_version_id <= ");
		sb.append (version);
		sb.append ("\n         AND A.itm_next_version_id >= ");
		sb.append (version);
		sb.append ("\n         AND A.itm_version_id <= ");
		sb.append (version);
		sb.append ("\n         AND frt_next_version_id >= ");
		sb.append (version);
		sb.append ("\n         AND frt_version_id <= ");
		sb.append (version);

	
		logger.debug ("RELATED ITEM QUERY:\n " + sb.toString());
		IQuery query = new Query(context, sb.toString(), null);
		query.setErrMsg ("Failed to execute ITA RELATED in ITEMSET");

		// PROCESSOR WILL POPULATE RELATED ITEMS AND FULL INHERITED ITA's FOR RELATED ITEMS
		context.getPerfLog().beginIteration (perfContext + "::ITM_RELATED_INHERITANCE");		

		// The processor returns how many related items it recorded; when zero, the FLT and ITA
		// steps are skipped but the ICM, CHI and CAB steps still run for the requested ids.
		Integer numOfRelatedItems  = (Integer) query.execute (entryDataSet.getRelatedItemProcessor ());
		
		context.getPerfLog().endIteration(perfContext + "::ITM_RELATED_INHERITANCE");
		
		String attributesToRetrieve = catalog.getAttributesToRetrieveAsString();

		if (numOfRelatedItems.intValue() > 0)
		{
			sb = new StringBuffer ();
			// Reads the flat inheritance targets of this source catalog, leaving out rows whose
			// destination catalog is -1.
			sb.append ("\nSELECT flt_dst_ctg_id, flt_node_id, flt_order, flt_parent_order, flt_accum\n");
			sb.append ("  FROM tctg_flt_inh_flat_targets \n");
			sb.append (" WHERE flt_src_ctg_id = ");
			sb.append (catalogId);
			sb.append ("\n   AND flt_dst_ctg_id != -1 \n");
			sb.append ("   AND flt_next_version_id >= ");
			sb.append (version);
			sb.append ("\n   AND flt_version_id <= ");
			sb.append (version);

			query = new Query(context, sb.toString(), null);
			query.setErrMsg ("Failed to execute FLT QUERY in ITEMSET");

			// HERE, WE USE A WORKFLOW SESSION TO CACHE THE FLT QUERY RESULTS
			// BECAUSE, THIS QUERY DOES NOT EXPECT TO CHANGE DURING A WORKFLOW SESSION
			String fltSessionKey = "FLT" + catalogId;
			// The map is built and stored only on a miss; later calls in the same session for this
			// catalog reuse it, whatever item ids they carry.
			TIntObjectHashMap fltObjects = (TIntObjectHashMap) context.getSessionContext().getFromSession (fltSessionKey);

			if (fltObjects == null)
			{
				fltObjects = new TIntObjectHashMap ();
				query.execute (entryDataSet.getFLTProcessor (fltObjects));
				
				context.getSessionContext().saveIntoSession (fltSessionKey, fltObjects);
			}
			
			// LETS CONSTRUCT A BLANK LEX NOT IN
			String startNotIn = "";
			
			// SEND BACK A LIST OF REMOVED ITEMS FOR THE LEX QUERY
			ArrayList removedItems = entryDataSet.getRemovedItems();
	
			String tmpString = null;
			// 1500 removed items give 2 chunks and so two separate NOT IN clauses of 1000 and 500
			// ids; with none, startNotIn stays empty and no clause is added.
			int statements = Math.round ((removedItems.size () / InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + 1);
	
			for (int loop = 0; loop < statements; loop++)
			{
				tmpString = DelimitedStringTools.arrayListToDelim (removedItems, ",", (loop * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE), ((loop * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + (InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE - 1)));
	
				if (!"".equals (tmpString))
				{
					// Each chunk gets its own NOT IN clause, all joined with AND, so an item in
					// any chunk is excluded.
					startNotIn = startNotIn + "\n         AND A.itm_id NOT IN (" + tmpString + ") ";
				}
			}
	
			sb = new StringBuffer ();
			// Returns every attribute row of the related items A at this version, plus the
			// requesting item's id B.itm_id; DISTINCT drops duplicate rows coming from several
			// matching flat rule targets.
			sb.append ("\nSELECT distinct tctg_ita_item_attributes.*, b.itm_id\n");
			sb.append ("  FROM tctg_ita_item_attributes, \n");
			sb.append ("       tctg_itm_item A,\n");
			sb.append ("       tctg_itm_item B,\n");
			sb.append ("       tctg_frt_flat_rule_targets\n");
			sb.append ("  WHERE  frt_src_ctg_id = ");
			sb.append (catalogId);
			sb.append ("\n         AND B.itm_catalog_id = ");
			sb.append (catalogId);
			sb.append ("\n         AND ");
			sb.append (DelimitedStringTools.fixInStatementMaxExpression ("B.itm_id in", itemIds, false));
			sb.append (startNotIn);
			sb.append ("\n         AND A.itm_catalog_id = frt_dst_ctg_id \n");
			sb.append ("         AND A.itm_primary_key = B.itm_primary_key \n");
			sb.append ("         AND B.itm_next_version_id >= ");
			sb.append (version);
			sb.append ("\n         AND B.itm_version_id <= ");
			sb.append (version);
			sb.append ("\n         AND A.itm_next_version_id >= ");
			sb.append (version);
			sb.append ("\n         AND A.itm_version_id <= ");
			sb.append (version);
			sb.append ("\n         AND frt_next_version_id >= ");
			sb.append (version);
			sb.append ("\n         AND frt_version_id <= ");
			sb.append (version);
			sb.append ("\n         AND ita_item_id = A.itm_id \n");
			sb.append ("         AND ita_catalog_id  = A.itm_catalog_id \n");
			sb.append ("         AND ita_version_id  <= ");
			sb.append (version);
			sb.append ("\n         AND ita_next_version_id >= ");
			sb.append (version);
			sb.append (attributesToRetrieve == null ? "" : "\n    AND " + DelimitedStringTools.fixInStatementMaxExpression ("ita_node_id in", attributesToRetrieve, false));
	
			logger.debug ("ITEM ITA QUERY:\n " + sb.toString());
			// PROCESSOR WILL POPULATE FULL INHERITED ITA's FOR RELATED ITEMS
			query = new Query(context, sb.toString(), null);
			query.setErrMsg ("Failed to execute ITA query for ITEMSET.");
	
			context.getPerfLog().beginIteration (perfContext + "::ITA_INHERITANCE");		
			// The same flat target map, fresh or from the session, is passed to the ITA processor.
			query.execute (entryDataSet.getInheritedProcessor (fltObjects));
			context.getPerfLog().endIteration (perfContext + "::ITA_INHERITANCE");		
		}

		int statements; 
		String tmpString = null;

		// NOW, HANDLE COLLECTION IDs WHICH INCLUDES RELATED ITEM IDs AS WELL
		ArrayList tmpCollIds = entryDataSet.getRelatedItems();
		// The ICM lookup covers the related item ids first, then the requested ids.
		tmpCollIds.addAll (DelimitedStringTools.delimStringToStringArrayList (itemIds, ","));

		// The same chunk count rule as above: 999 ids give one chunk, 1000 give two with an empty
		// second one that is skipped.
		statements = Math.round ((tmpCollIds.size () / InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + 1);
		for (int loop = 0; loop < statements; loop++)
		{
			tmpString = DelimitedStringTools.arrayListToDelim (tmpCollIds, ",", (loop * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE), ((loop * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + (InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE - 1)));

			if (!"".equals (tmpString))
			{
				// ICM //
				query = InheritanceEntryDataPopulator._getIcmQuery (context, catalogId, tmpString, version);
				context.getPerfLog().beginIteration (perfContext + "::ICM_INHERITANCE");		
				// The ICM processor returns the category ids the current item chunk is mapped to.
				ArrayList icmCatIds = (ArrayList) query.execute (entryDataSet.getInheritedICMProcessor ());
				context.getPerfLog().endIteration (perfContext + "::ICM_INHERITANCE");

				// loop through the ICM category ids in chunks
				int innerStatements = Math.round ((icmCatIds.size () / InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + 1);
				// If ICM returns no ids, the only inner chunk is empty and neither CHI nor CAB
				// runs for this item chunk, row targets included.
				for (int innerLoop = 0; innerLoop < innerStatements; innerLoop++)
				{
					String innerString = DelimitedStringTools.arrayListToDelim (icmCatIds, ",", (innerLoop * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE), ((innerLoop * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + (InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE - 1)));
	
					if (!"".equals (innerString))
					{
						// CHI //
						query = InheritanceEntryDataPopulator._getChiQuery (context, innerString, version);
						context.getPerfLog().beginIteration (perfContext + "::CAB_INHERITANCE_ANCESTRAL");
						// The CHI processor returns the ancestor category ids used by the CAB
						// query below.
						ArrayList chiCatIds = (ArrayList) query.execute (entryDataSet.getInheritedCHIProcessor ());
						context.getPerfLog().endIteration (perfContext + "::CAB_INHERITANCE_ANCESTRAL");
						
						// now loop through 1000's of elements in the chi list
						int lastLoop = Math.round ((chiCatIds.size () / InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + 1);
						// Ancestor ids are chunked again, because one ICM chunk can expand to more
						// than 1000 ancestors.
						for (int lastLoopIndex = 0; lastLoopIndex < lastLoop; lastLoopIndex++)
						{
							String chiString = DelimitedStringTools.arrayListToDelim (chiCatIds, ",", (lastLoopIndex * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE), ((lastLoopIndex * InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + (InheritanceEntryDataPopulator.NUMBER_OF_ENTRIES_IN_IN_CLAUSE - 1)));
			
							// The first CHI chunk of the first ICM chunk runs even when empty, because
							// the row-targets query does not depend on category ids. Later chunks
							// are skipped when empty, since _getCabQuery would return no query
							// text for them.
							if (((innerLoop == 0) && (lastLoopIndex == 0)) || (!"".equals (chiString)))
							{
								// Only the first CHI chunk of the first ICM chunk pulls row-target CAB rows. Those depend
								// on the item ids alone, so repeating them for every category
								// chunk would load the same rows again.
								boolean isFirstLoop = false;
								// only the first CHI chunk of the first ICM chunk also queries the row targets
								if ((innerLoop == 0) && (lastLoopIndex == 0))
								{
									// innerLoop and lastLoopIndex restart at zero for every chunk
									// of item ids, so each item chunk gets one row-target query of
									// its own.
									isFirstLoop = true;
								}
	
								// CAB //
								query = InheritanceEntryDataPopulator._getCabQuery (context, catalogId, tmpString, chiString, version, isFirstLoop, attributesToRetrieve);
								context.getPerfLog().beginIteration (perfContext + "::CAB_INHERITANCE");
								// The cast fixes the static type of the null argument to
								// TIntIntHashMap, the type the category path passes.
								query.execute (entryDataSet.getCategoryInheritedProcessor ((TIntIntHashMap)null));
								context.getPerfLog().endIteration (perfContext + "::CAB_INHERITANCE");
							}
						}
					}
				}
			}
		}
	}

	/**
	 * GENERATE QUERY TO RETRIEVE ICM 
	 *
	 */
	private final static IQuery _getIcmQuery (AustinContext context, int sourceCatalogId, String itemIds, int version)
	{
		// Maps items to categories through the flat rule targets of the source catalog, matching
		// both the destination catalog and the destination tree.
		String icmQueryString = "\n SELECT icm_category_id, icm_item_id, icm_catalog_id\n FROM tctg_icm_item_category_map, tctg_frt_flat_rule_targets\n   WHERE  icm_catalog_id = frt_dst_ctr_ctg_id \n";
		icmQueryString = icmQueryString + "      AND icm_cat_tree_id = frt_dst_ctr_id \n";
		icmQueryString = icmQueryString + "      AND icm_version_id <= " + version + "\n";
		icmQueryString = icmQueryString + "      AND icm_next_version_id >= " + version + "\n";
		icmQueryString = icmQueryString + "      AND frt_src_ctg_id =  " + sourceCatalogId + "\n";
		icmQueryString = icmQueryString + "      AND frt_next_version_id >= " + version + "\n";
		icmQueryString = icmQueryString + "      AND frt_version_id <= " + version + "\n";
		icmQueryString = icmQueryString + "      AND " + DelimitedStringTools.fixInStatementMaxExpression ("icm_item_id in", itemIds, false) + "\n";
		// Mappings with category id -3 are left out; _getCabQuery reads category-wide rows through
		// flt_dst_ctr_ctg_id = -3 instead.
		icmQueryString = icmQueryString + "      AND icm_category_id != -3";
	
		logger.debug ("ITEM ICM QUERY: \n" + icmQueryString);
		IQuery icmQuery = new Query(context, icmQueryString, null);
		icmQuery.setErrMsg ("Failed to execute Inheritance ICM query");

		return (icmQuery);
	}
	
	/**
	 * GENERATE QUERY TO RETRIEVE ANCESTRY CATEGORIES
	 *
	 */
	private final static IQuery _getChiQuery (AustinContext context, String ids, int version)
	{
		// Builds the same upward hierarchical walk as the category path, starting from the given
		// category ids, with the version check on both the starting rows and every step.
		final StringBuffer chiQuery = new StringBuffer ();
		chiQuery.append ("\nSELECT chi_parent_id, chi_child_id, level\n");
		chiQuery.append ("    FROM tctg_chi_category_hierarchy ");
		chiQuery.append ("\n    CONNECT BY PRIOR chi_parent_id = chi_child_id ");
		chiQuery.append ("\n                 AND chi_version_id <= ");
		chiQuery.append (version);
		chiQuery.append ("\n                 AND chi_next_version_id >= ");
		chiQuery.append (version);
		chiQuery.append ("\n               START WITH ");
		chiQuery.append (DelimitedStringTools.fixInStatementMaxExpression ("chi_child_id in", ids, false));
		chiQuery.append ("\n                 AND chi_version_id <= ");
		chiQuery.append (version);
		chiQuery.append ("\n                 AND chi_next_version_id >= ");
		chiQuery.append (version);
		chiQuery.append ("\n                 ORDER BY level");
	
		logger.debug ("ITEM CHI QUERY: \n" + chiQuery);
		IQuery chiQueryObject = new Query(context, chiQuery.toString(), null);
		chiQueryObject.setErrMsg ("Failed to execute Inheritance CHI Ancestral query");
	
		return chiQueryObject;
	}

	/**
	 * GENERATE QUERY TO RETRIEVE CAB
	 *
	 */
	private final static IQuery _getCabQuery (AustinContext context, int sourceCatalogId, String itemIds, String categoryIds, int version, boolean firstLoop, String attributesToRetrieve)
	{
		// Outer wrapper, used only when the row-target and category-wide branches are combined.
		String cabQueryForAllTargets = "\nSELECT cab_company_id, cab_cat_tree_id, cab_category_id, cab_node_id, cab_value_numeric, cab_value_string, cab_value_date, cab_version_id, cab_next_version_id, cab_order, cab_parent_order, cab_row_order, flt_order, flt_parent_order, flt_accum \n";
		cabQueryForAllTargets = cabQueryForAllTargets + "FROM  ";

		// Row-target branch: cab rows for the categories the given items are mapped to in icm,
		// limited to nodes listed as flat targets of the source catalog. It depends on itemIds
		// only, not on categoryIds.
		String cabQueryForRowTargets = "\n   SELECT cab_company_id, cab_cat_tree_id, cab_category_id, cab_node_id, cab_value_numeric, cab_value_string, cab_value_date, cab_version_id, cab_next_version_id, cab_order, cab_parent_order, cab_row_order, flt_order, flt_parent_order, flt_accum \n";
		cabQueryForRowTargets = cabQueryForRowTargets + "    FROM tctg_cab_category_attributes, tctg_flt_inh_flat_targets, tctg_icm_item_category_map \n";
		cabQueryForRowTargets = cabQueryForRowTargets + "    WHERE flt_src_ctg_id =  " + sourceCatalogId + "\n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND icm_catalog_id = flt_dst_ctr_ctg_id \n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND icm_cat_tree_id = flt_dst_ctr_id \n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND cab_cat_tree_id = icm_cat_tree_id \n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND cab_node_id = flt_node_id \n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND " + DelimitedStringTools.fixInStatementMaxExpression ("icm_item_id in", itemIds, false) + "\n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND cab_category_id = icm_category_id\n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND cab_version_id <= " + version + "\n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND cab_next_version_id >= " + version + "\n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND flt_version_id <= " + version + "\n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND flt_next_version_id >= " + version + "\n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND icm_version_id <= " + version + "\n";
		cabQueryForRowTargets = cabQueryForRowTargets + "       AND icm_next_version_id >= " + version + (attributesToRetrieve == null ? "" : "\n    AND " + DelimitedStringTools.fixInStatementMaxExpression ("cab_node_id in", attributesToRetrieve, false));

		String cabQuery2ForAllTargets = null;
		
		// The category-wide branch is built only for a non-null, non-empty category chunk;
		// otherwise it stays null.
		if ((categoryIds != null) && (!"".equals (categoryIds)))
		{
			cabQuery2ForAllTargets = "\n    SELECT /*+USE_HASH(tctg_cab_category_attributes tctg_flt_inh_flat_targets) */ cab_company_id, cab_cat_tree_id, cab_category_id, cab_node_id, cab_value_numeric, cab_value_string, cab_value_date, cab_version_id, cab_next_version_id, cab_order, cab_parent_order, cab_row_order, flt_order, flt_parent_order, flt_accum \n";
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "      FROM tctg_cab_category_attributes, tctg_flt_inh_flat_targets\n";
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "      WHERE flt_src_ctg_id =  " + sourceCatalogId + "\n";
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "        AND cab_cat_tree_id = flt_dst_ctr_id \n";
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "        AND cab_node_id = flt_node_id \n";
			// Only flat targets whose destination catalog is -3 take part here, matched to cab
			// rows by tree and node id.
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "        AND flt_dst_ctr_ctg_id = -3\n";
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "        AND " + DelimitedStringTools.fixInStatementMaxExpression ("cab_category_id in", categoryIds, false) + "\n";
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "        AND cab_version_id <= " + version + "\n";
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "        AND cab_next_version_id >= " + version + "\n";
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "        AND flt_version_id <= " + version + "\n";
			cabQuery2ForAllTargets = cabQuery2ForAllTargets + "        AND flt_next_version_id >= " + version + (attributesToRetrieve == null ? "" : "\n    AND " + DelimitedStringTools.fixInStatementMaxExpression ("cab_node_id in", attributesToRetrieve, false));
		}

		String cabQuery = null;
		
		// First loop with categories: the outer select reads the row-target subquery, and UNION
		// ALL appends the category rows with duplicates kept. First loop without categories: row
		// targets alone. Later loops: the category branch alone.
		if (firstLoop)
		{
			if (cabQuery2ForAllTargets != null)
			{
				cabQuery = cabQueryForAllTargets + "( " + cabQueryForRowTargets + " ) UNION ALL ( " + cabQuery2ForAllTargets + " )";
			}
			else
			{
				cabQuery = cabQueryForRowTargets;
			}
		}
		else
		{
			// When categoryIds is empty this leaves cabQuery null; the caller only asks for a
			// later chunk when its id string is non-empty.
			cabQuery = cabQuery2ForAllTargets;
		}

		logger.debug ("ITEM CAB QUERY: \n" + cabQuery);
		IQuery cabQueryObject = new Query(context, cabQuery, null);
		cabQueryObject.setErrMsg ("Failed to execute Inheritance CAB query");

		return (cabQueryObject);
	}
	
	// ================================================================================
	// PRIVATE CONSTRUCTOR
	// ================================================================================
	private InheritanceEntryDataPopulator() {}
}
