/*
 * Decides which spec attribute nodes may take part in inheritance, and uses SQL against versioned
 * tables to find the sub-specs shared with a catalog or a category tree. Both public lookup
 * methods build a comma-separated spec id list seeded with -1. They pass it to a private helper
 * that returns a map of sub-spec id to name. As a side effect, the helper adds to the caller's
 * excluded-node collection the nodes of those sub-specs that are not linked to the given specs.
 * That collection can then be passed to getSharedNodesToShowForInheritanceForSpec to filter its
 * result.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.error.AustinException;
import austin.util.DelimitedStringTools;
import austin.util.LinkedHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class InheritanceAttributes {

	/**
	 * A node qualifies only if it is present, persisted, not the root, and either a grouping or
	 * allowed at most one occurrence. For example, a non-grouping node with max occurrence 3 gives
	 * false, while a grouping with max occurrence 3 gives true.
	 */
	public static boolean doesNodeAllowInheritance(INode nod) throws AustinException
	{
		if (nod == null)
			return false;
		if (nod.isNonPersisted())
			return false;
		if (nod.isRoot())
			return false;			
		if (!nod.isGrouping())
		{
			if (nod.getMaxOccurrence() > 1)
				return false;
		}
		return true;
	}
	
	/**
	 * True only for a grouping that may repeat; the node must be non-null, since methods are
	 * called on it directly.
	 */
	public static boolean doesNodeAllowMultiValueInheritance(INode nod) throws AustinException
	{		
		if (nod.isGrouping() && nod.getMaxOccurrence() > 1)
			return true;
		
		return false;
	}
	
	
	// Nodes below an already shown multi-value grouping are skipped.
	public static LinkedHashMap getSharedNodesToShowForInheritanceForSpec(ISpec outerSpec, Collection excludedNodeIds) throws AustinException
	{
		// Keeps spec attribute order and is keyed by the node id as a string, the same form that
		// excludedNodeIds is checked against.
		LinkedHashMap nodesToShow = new LinkedHashMap();
		// Holds each multi-value grouping already added, so later nodes lying below it are
		// skipped.
		HashSet multiValueInheritedNodes = new HashSet();
		
		ArrayList nodes = outerSpec.getOrderedAttributeNodeList(true);
				
		for (Iterator it = nodes.iterator(); it.hasNext(); )
		{
			INode nod = (INode)it.next();
						
			// A null collection excludes nothing.
			if (excludedNodeIds != null && excludedNodeIds.contains(nod.getId() + ""))
				continue;
			
			boolean isParentMultivalue = false;
			
			for (Iterator it1 = multiValueInheritedNodes.iterator(); it1.hasNext();)
			{
				INode ip = (INode)it1.next();
				if (nod.isAncestor(ip))
				{
					isParentMultivalue = true;
					break;
				}
			}
			
			if ( (doesNodeAllowInheritance(nod))
				&& !(isParentMultivalue) )
			{
				// Only a grouping that was itself shown is recorded, so an excluded multi-value
				// grouping does not hide its descendants.
				if (doesNodeAllowMultiValueInheritance(nod))
					multiValueInheritedNodes.add(nod);

				nodesToShow.put(nod.getId() + "", nod);				
			}
		}
		return nodesToShow;
	}
	
	
	
	/**
	 * Returns sub-spec id to name for SUB_SPEC specs whose nodes are linked through noh to any of
	 * specIds at the given version. It adds to excludedNodeIds, which must be non-null and
	 * modifiable, each node of those sub-specs that has no such link.
	 */
	private final static HashMap getSubSpecsForSpecIdsUPdateExcluded(AustinContext ctx, String specIds, int version, Collection excludedNodeIds) throws AustinException
	{
		HashMap subSpecs = new HashMap();
		
		
		// Empty input returns an empty map and leaves excludedNodeIds unchanged.
		if (specIds == null || "".equals(specIds))
		{
			return subSpecs;
		}
		
		// Seeded with -1 so the second query's IN list is never empty when no sub-spec is found.
		String subSpecIds = "-1";
		
		StringBuffer subSpecSql = new StringBuffer();
		
		subSpecSql.append("\n" +
				"select spc_id, spc_name \n");
		
		        subSpecSql.append("  from spc, spa where spc_id \n" +
				"       in (select nod_spec_id from nod, noh \n" +
				"            where nod_id = noh_child_node_id \n");
				// A row counts at version v when version_id <= v <= next_version_id; every
				// versioned table in both queries is filtered this way.
				subSpecSql.append("              and nod_version_id <= " + version + "\n");
				subSpecSql.append("              and nod_next_version_id >= " + version + "\n");
				subSpecSql.append("              and noh_version_id <= " + version + "\n");
				subSpecSql.append("              and noh_next_version_id >= " + version + "\n");
				subSpecSql.append("              and " + DelimitedStringTools.fixInStatementMaxExpression("noh_spec_id in", specIds, false) + "\n");		
				subSpecSql.append(") \n" +
				"        and spa_spec_id = spc_id \n" +
				"        and spa_value = 'SUB_SPEC' \n" +
				"        and spa_name = 'TYPE' \n" +
				"        and spa_version_id <= " + version + "\n" +
				"        and spa_next_version_id >= " + version);
		
		String[][] subSpecData = (String[][]) ctx.getDBContext().newQuery(subSpecSql.toString()).execute();

		// Each row is spc_id, spc_name; the ids are appended to subSpecIds for the second query.
		// For example, rows 40 and 41 give "-1, 40, 41".
		for (int i=0; i<subSpecData.length; i++)
		{
			subSpecs.put(subSpecData[i][0] + "", subSpecData[i][1] + "");
			subSpecIds += ", " + subSpecData[i][0];
		}
		
		StringBuffer notIncheritedNodeSql = new StringBuffer();
		
		// Selects nodes of the found sub-specs that have no noh link to any of specIds at this
		// version.
		notIncheritedNodeSql.append("\n" +
				"select nod_id from nod \n"+
			     " where not exists (select 1 \n"+
	                     "                     from noh \n"+
	                     "                    where noh_child_node_id = nod_id \n");
        notIncheritedNodeSql.append("   and " + DelimitedStringTools.fixInStatementMaxExpression("noh_spec_id in", specIds, false) + "\n");                   
        notIncheritedNodeSql.append("                      and noh_version_id <=  " + version + "\n");
        notIncheritedNodeSql.append("                      and noh_next_version_id >=  " + version + "\n");
		notIncheritedNodeSql.append("                   ) \n");
		notIncheritedNodeSql.append("   and nod_version_id <=  " + version + "\n")
		                    .append("   and nod_next_version_id >=  " + version + "\n");
		notIncheritedNodeSql.append("   and " + DelimitedStringTools.fixInStatementMaxExpression("nod_spec_id in", subSpecIds, false) + "");
		
        int[] notIncheritedNodeIds = (int[])ctx.getDBContext().newQuery(notIncheritedNodeSql.toString())
        .execute(Int1DProcessor.inst());
        
        for (int i =0; i < notIncheritedNodeIds.length; i++)
        {
        	excludedNodeIds.add(notIncheritedNodeIds[i] + "");
        }
		
		return subSpecs;
	}
	
	
	
	/**
	 * Collects the catalog's own spec plus every spec mapped to any of its category trees at the
	 * catalog's version, then resolves their sub-specs through the helper. If any step throws, the
	 * exception is printed and an empty map is returned, because sharedSpecData is only replaced
	 * once the helper returns. For example, spec 10 with mapped specs 20 and 30 yields the list
	 * "-1, 10, 20, 30".
	 */
	public static HashMap getSharedSpecsNameIdForCatalog(AustinContext ctx, ICatalog catg, Collection excludedNodeIds)
	{
		 HashMap sharedSpecData = new HashMap();		 

	     try { 
	        String sharedSpecIds = "-1";				
			int catalogVersion = catg.getVersionId();
	    	
			if (catg.getSpec() != null)
			{
				sharedSpecIds += ", " + catg.getSpec().getId();
			}
			
			ArrayList categoryTreeIds = catg.getCategoryTreeListIds();
			// The -1 seed keeps the tree IN clause valid for a catalog with no trees.
			String categoryTreeIdsUsedInCatalog = "-1";
			
			for (int count=0; count < categoryTreeIds.size(); count++)
			{
				// The cast requires the tree id list to hold strings.
				categoryTreeIdsUsedInCatalog += ", " + (String)categoryTreeIds.get(count);
			}

			
	        // Mappings filtered to this catalog's id or to -3 are both included; distinct avoids
	        // repeated spec ids.
	        String sharedSpecsSql = "\n" +
			"select distinct csm_spec_id \n" +
			"from tctg_csm_category_spec_map\n" +
			"where " + DelimitedStringTools.fixInStatementMaxExpression("csm_cat_tree_id in", categoryTreeIdsUsedInCatalog, false) + "\n" +
			"  and csm_version_id <= " + catalogVersion + "\n" +
			"  and csm_next_version_id >= " + catalogVersion + "\n" +
			"  and csm_filter_catalog_id in ( " + catg.getId() + ", -3 ) ";
        
	        int[] sharedSpecIdsForTheseCatalogs = (int[])ctx.getDBContext().newQuery(sharedSpecsSql).execute(Int1DProcessor.inst());
		
	        if (sharedSpecIdsForTheseCatalogs != null)
	        {
	        	for (int count=0; count < sharedSpecIdsForTheseCatalogs.length; count++)
	        	{
	        		sharedSpecIds += ", " + sharedSpecIdsForTheseCatalogs[count];
	        	} 
	        }
			
	        sharedSpecData = getSubSpecsForSpecIdsUPdateExcluded(ctx, sharedSpecIds, catalogVersion, excludedNodeIds);
	     } catch (Exception e) {
	    	 e.printStackTrace();
	     }		
		return sharedSpecData;
	}
	
	

	
	
	/**
	 * Same flow for a container: its own spec plus the specs named in the CATEGORY_SPEC_ID
	 * category attribute of this tree at the container's version, with the same
	 * print-and-return-empty handling of failures.
	 */
	public static HashMap getSharedSpecsNameIdForCategoryTree(AustinContext ctx, IContainer ctr, Collection excludedNodeIds)
	{
		 HashMap sharedSpecData = new HashMap();		 

	     try { 
	        String sharedSpecIds = "-1";				
			int catalogVersion = ctr.getVersionId();
	    	
			if (ctr.getSpec() != null)
			{
				sharedSpecIds += ", " + ctr.getSpec().getId();
			}
			
			
	        // The inner select reads spec ids from csa_value, and the outer select keeps only
	        // those present in the spec table.
	        String sharedSpecsSql = "\n" +
			"select spc_id from tctg_spc_specification \n" +
			"where spc_id in (\n" +
			"                  select distinct csa_value \n" +
			"                  from csa \n" +
			"                  where csa_cat_tree_id = " + ctr.getId() + "\n" +
			"                    and csa_version_id <= " + catalogVersion + "\n" +
			"                    and csa_next_version_id >= " + catalogVersion + "\n" +
			"                    and csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "' \n" +
			"                )";
        
	        int[] sharedSpecIdsForTheseCatalogs = (int[])ctx.getDBContext().newQuery(sharedSpecsSql).execute(Int1DProcessor.inst());
		
	        if (sharedSpecIdsForTheseCatalogs != null)
	        {
	        	for (int count=0; count < sharedSpecIdsForTheseCatalogs.length; count++)
	        	{
	        		sharedSpecIds += ", " + sharedSpecIdsForTheseCatalogs[count];
	        	} 
	        }
			
	        sharedSpecData = getSubSpecsForSpecIdsUPdateExcluded(ctx, sharedSpecIds, catalogVersion, excludedNodeIds);
	     } catch (Exception e) {
	    	 e.printStackTrace();
	     }		
		return sharedSpecData;
	}	
}
