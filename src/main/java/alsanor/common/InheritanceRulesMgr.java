package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenCtgCtcCattocatInhrule;
import austin.gendb.GenCtgCtcCattocatInhruleTable;
import austin.gendb.GenCtgFltInhFlatTargets;
import austin.gendb.GenCtgFltInhFlatTargetsTable;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.gendb.GenCtgTarInheritanceTargets;
import austin.gendb.GenCtgTarInheritanceTargetsTable;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import alsanor.interfaces.IInheritanceRulesMgr;

import cyvalor.common.InheritanceRule;
import cyvalor.interfaces.INode;

/**
 * Manages inheritance rules, their targets and the flattened inheritance paths.
 */
public class InheritanceRulesMgr implements IInheritanceRulesMgr {
    private static final String cvsHeader= "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/InheritanceRulesMgr.java#9 $";
    
    private static final String cvsTagName= "$Name:  $";
    
    /**
     * true when "enable_inheritance" is configured as NO or is not configured at all
     */
    public static final boolean inheritanceDisabled= "NO".equalsIgnoreCase(Configuration.getValue("enable_inheritance", "NO"));
    
    public static final String noInheritanceDisplayString= "Inheritance has been disabled for this install";
    
    /**
     * run-time context.
     */
    AustinContext m_ctx;
    
    private boolean m_flatten= true;
    
    public InheritanceRulesMgr() {
    }
    
    public void setFlatten(boolean flatten) {
        m_flatten= flatten;
    }
    
    @Override
    public void initContext(AustinContext ctx) {
        m_ctx= ctx;
    }
    
    /**
     * Puts the rule into the appropriate cache
     * 
     */
    private final void insertToCache(int pCatalogId, int pCategoryTreeId, GenCtgRulInheritanceRule rule) {
        // Only the non-flattening mode keeps rules in the session cache. It only adds to cache
        // maps that already exist, so a map is never created here with partial content.
        if (m_flatten == false) {
            if (pCatalogId != Checks.CATALOG_ID_DEFAULT_VALUE) {
                HashMap cache= (HashMap) m_ctx.getSessionContext().getFromShortTermCache("CachedCatalogIdToRule" + pCatalogId);
                
                if (cache != null) {
                    cache.put("" + rule.getNodeId(), rule);
                }
            }
            
            if (pCategoryTreeId != Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) {
                HashMap cache= (HashMap) m_ctx.getSessionContext().getFromShortTermCache("CachedCategoryTreeIdToRule" + pCategoryTreeId);
                
                if (cache != null) {
                    cache.put("" + rule.getNodeId(), rule);
                }
            }
        }
    }
    
    /**
     * Fills the given maps with every open rule of the catalog or the category tree, keyed by the
     * node id as a string. A map whose id is the default value is left as it is, so callers may
     * pass a throwaway map for the side they do not need.
     */
    private final void populateRuleCache(int pCatalogId, int pCategoryTreeId, HashMap aiHashMap, HashMap ciHashMap)
        throws AustinException {
        GenCtgRulInheritanceRule[] resultSet= GenCtgRulInheritanceRuleTable.getBySrcObjectId(m_ctx, m_ctx.getCompanyId(),
            pCatalogId, pCategoryTreeId, 999999999, 999999999);
        
        // With no rules the maps stay empty, and getRuleCache still stores the empty map. Later
        // misses then fall back to the database.
        if ((resultSet == null) || (resultSet.length <= 0)) {
            return;
        }
        
        for (int i= 0; i < resultSet.length; i++) {
            GenCtgRulInheritanceRule rule= resultSet[i];
            
            if (pCatalogId != Checks.CATALOG_ID_DEFAULT_VALUE) {
                if (aiHashMap != null) {
                    aiHashMap.put("" + rule.getNodeId(), rule);
                }
            }
            
            if (pCategoryTreeId != Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) {
                if (ciHashMap != null) {
                    ciHashMap.put("" + rule.getNodeId(), rule);
                }
            }
        }
    }
    
    /**
     * Initializes (when missing) and returns the session cache of rules, keyed by node id, for the catalog or the category tree.
     * 
     */
    private final HashMap getRuleCache(int pSrcObjectIdSrc, int pSrcObjectIdTgt) throws AustinException {
        // When both ids are valid, the category tree map is the one returned, because it is
        // assigned last.
        HashMap ret= new HashMap(); // return the empty hashmap in the case no
        // rule should
        // be found at all
        
        if (pSrcObjectIdSrc != Checks.CATALOG_ID_DEFAULT_VALUE) {
            HashMap cacheOfThisType= (HashMap) m_ctx.getSessionContext().getFromShortTermCache(
                "CachedCatalogIdToRule" + pSrcObjectIdSrc);
            
            // constructing the internal structure of the cache and place it into
            // the cache
            if (cacheOfThisType == null) {
                cacheOfThisType= new HashMap(32);
                populateRuleCache(pSrcObjectIdSrc, // pCatalogId
                    Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, // pCategoryTreeId
                    cacheOfThisType, // aiHashMap
                    new HashMap()); // for the second hashmap, don't have to
                // construct anything since
                // pCategoryTreeId is not valid
            }
            
            // The map is put back even when it was found, which refreshes its entry in the
            // short-term cache on every lookup.
            m_ctx.getSessionContext().putInShortTermCache("CachedCatalogIdToRule" + pSrcObjectIdSrc, cacheOfThisType);
            ret= cacheOfThisType;
        }
        
        if (pSrcObjectIdTgt != Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) {
            HashMap cacheOfThisType= (HashMap) m_ctx.getSessionContext().getFromShortTermCache(
                "CachedCategoryTreeIdToRule" + pSrcObjectIdTgt);
            
            // constructing the internal structure of the cache and place it into
            // the cache
            if (cacheOfThisType == null) {
                cacheOfThisType= new HashMap(32);
                populateRuleCache(Checks.CATALOG_ID_DEFAULT_VALUE, // pCatalogId
                    pSrcObjectIdTgt, // pCategoryTreeId
                    new HashMap(), // aiHashMap
                    cacheOfThisType); // for the first hashmap, don't have to
                // construct anything since
                // pCatalogId is not valid
            }
            
            m_ctx.getSessionContext().putInShortTermCache("CachedCategoryTreeIdToRule" + pSrcObjectIdTgt, cacheOfThisType);
            ret= cacheOfThisType;
        }
        
        return ret;
    }
    
    /**
     * Looks up the rule for the node in the cache (when not flattening), falling back to the database.
     *
     * @param pSrcObjectIdSrc
     *            int Catalog Id
     * @param pSrcObjectIdTgt
     *            int CategoryTree Id (Or index)
     * @param pnodeId
     *            int
     * @throws AustinException
     * @return GenCtgRulInheritanceRule
     */
    private final GenCtgRulInheritanceRule getCachedRuleBySrcObjectNodeId(int pSrcObjectIdSrc, int pSrcObjectIdTgt, int pnodeId)
        throws AustinException {
        GenCtgRulInheritanceRule ret= null;
        // A miss is recorded only in non-flattening mode. With flattening on, a rule found in the
        // database is never cached.
        boolean cacheMissed= false;
        
        if (m_flatten == false) // the cache is only used when not flattening
        {
            HashMap cache= getRuleCache(pSrcObjectIdSrc, pSrcObjectIdTgt);
            
            ret= (GenCtgRulInheritanceRule) cache.get("" + pnodeId); // key is the node id as a string
                    
            // remember the miss so that a rule found in the database gets cached
            if (ret == null) {
                cacheMissed= true;
            }
        }
        
        // The cache does not record negative results, so every miss on an absent node queries the
        // database again.
        if (ret == null) // gives a second chance of -- even though missed, the rule
        // could
        // really be found in the database
        {
            ret= GenCtgRulInheritanceRuleTable.getBySrcObjectIdNodeId(m_ctx, m_ctx.getCompanyId(), pSrcObjectIdSrc,
                pSrcObjectIdTgt, pnodeId, 999999999, 999999999);
                    
            // this will cache the return value only if originally there is a
            // cachemiss
            if (cacheMissed && (ret != null)) {
                insertToCache(pSrcObjectIdSrc, pSrcObjectIdTgt, ret);
            } 
        }
        
        return ret;
    }
    
    /**
     * The actual do-er who conduct the recursion of traversal and construction of the flatten table.
     * 
     * @param pSrcCatId
     * @param pnodeId
     * @param pinitialdepth
     * @param pMaxVersionId
     * @param pOrderCounter
     *            A way for me to hand integers back from a method call -- using this array -- make sure that it's length is always 1, and it's value
     *            is persisted to the calling place
     * @return GenCtgFltInhFlatTargets[] -- the actual things that is collected during the traversal
     */
    private final GenCtgFltInhFlatTargets[] getFlattenedPath(int pSrcCatId, int pnodeId, int pinitialdepth, int pMaxVersionId, int[] pOrderCounter)
        throws AustinException {
        // The depth counts catalog hops from the rule being flattened, so a cycle of targets that
        // point back at each other ends here with an exception instead of recursing without end.
        if (pinitialdepth >= 100) {
            throw new AustinException("Depth of 100 reached while flattening inheritance rule");
        }
        
        GenCtgRulInheritanceRule cachedRule= getCachedRuleBySrcObjectNodeId(pSrcCatId, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE /*
        * target object id
        */, pnodeId);
        
        // no rule for the node on this catalog
        if (cachedRule == null) {
            return new GenCtgFltInhFlatTargets[0];
        }
        
        return getFlattenedPathForRule(cachedRule, pinitialdepth, pMaxVersionId, pOrderCounter);
    }
    
    /**
     * Starts a fresh traversal with its order counter at 0, so orders number from 1 within one
     * rule's flattened path.
     */
    private final GenCtgFltInhFlatTargets[] getFlattenedPathForRule(GenCtgRulInheritanceRule pRule, int pinitialdepth, int pMaxVersionId)
            throws AustinException {
        int[] order_counter= new int[1];
        order_counter[0]= 0;
        return getFlattenedPathForRule(pRule, pinitialdepth, pMaxVersionId, order_counter);
    }
    
    private final GenCtgFltInhFlatTargets[] getFlattenedPathForRule(GenCtgRulInheritanceRule pRule, int pinitialdepth, int pMaxVersionId,
            int[] p_order_counter) throws AustinException {
        GenCtgFltInhFlatTargets aRec= null;
        
        ArrayList vTempResults= new ArrayList();
        
        int iRuleId= pRule.getId();
        // Every record made at this level takes, as its parent order, the counter value it had on
        // entry. The top-level call starts at 0, so its records get parent order 0.
        int parentOrder= p_order_counter[0];
        
        GenCtgTarInheritanceTargets[] rresultSet= GenCtgTarInheritanceTargetsTable.getByRuleId(m_ctx,
                m_ctx.getCompanyId(), iRuleId, pMaxVersionId, pMaxVersionId);
                
        for (int i= 0; i < rresultSet.length; i++) {
            // The counter array is shared by the whole traversal, so orders keep rising across
            // recursive calls. For example, with two targets where the first leads to a catalog
            // that has one target, the orders are 1, then 2 inside the recursion, then 3 for the
            // second target.
            p_order_counter[0]++;
            aRec= new GenCtgFltInhFlatTargets(m_ctx.getCompanyId(), iRuleId, pRule.getSrcCtgId(), pRule.getSrcCtrId(),
                    pRule.getNodeId(), rresultSet[i].getDstCtgId(), rresultSet[i].getDstCtrId(), pRule.getSrcCtgId(),
                    p_order_counter[0], pinitialdepth, parentOrder, pRule.getAccum(), pMaxVersionId, 999999999);
            vTempResults.add(aRec);
            
            // A second record with -3 as the container catalog id is added only when the target
            // container itself holds an open rule for the same node. It reuses the order of the
            // record just before it, so both records share one order value.
            if ((Checks.CATEGORY_TREE_ID_DEFAULT_VALUE != rresultSet[i].getDstCtrId())
                    && (((int[]) QueryExec.countCtrRuleForNodeIdQ(m_ctx, m_ctx.getCompanyId(), rresultSet[i].getDstCtrId(), pRule.getNodeId(), 999999999,
                            999999999).execute(Int1DProcessor.inst()))[0] > 0)) {
                        
                // if the target container also has a rule for the node, then
                // add a flat target for the container's item as well
                aRec= new GenCtgFltInhFlatTargets(m_ctx.getCompanyId(), iRuleId, pRule.getSrcCtgId(), pRule.getSrcCtrId(),
                        pRule.getNodeId(), rresultSet[i].getDstCtgId(), rresultSet[i].getDstCtrId(),
                        -3, p_order_counter[0], pinitialdepth, parentOrder,
                        pRule.getAccum(), pMaxVersionId, 999999999);
                vTempResults.add(aRec);
            }
            
            // A destination catalog of -1 means the target has no catalog to follow, so the
            // traversal stops for that branch.
            if (rresultSet[i].getDstCtgId() != -1) {
                // recursive call for the target catalog
                GenCtgFltInhFlatTargets[] otherRec= getFlattenedPath(rresultSet[i].getDstCtgId(), pRule.getNodeId(), (pinitialdepth + 1),
                        pMaxVersionId, p_order_counter);
                
                // Append the elements returned by the recursive call to the current
                // set
                for (int j= 0; j < otherRec.length; j++) {
                    vTempResults.add(otherRec[j]);
                }
            }
        }
        
        GenCtgFltInhFlatTargets[] results= new GenCtgFltInhFlatTargets[vTempResults.size()];
        
        // Records returned by the recursion belong to rules of other catalogs, but here they are
        // all restamped with this rule's id and source catalog. This is how the whole flattened
        // path is stored under the rule at the top.
        for (int i= 0; i < results.length; i++) {
            results[i]= (GenCtgFltInhFlatTargets) vTempResults.get(i);
            results[i].setRuleId(iRuleId);
            results[i].setSrcCtgId(pRule.getSrcCtgId());
        }
        
        return results;
    }
    
    private final void saveFlattenedPathForRule(GenCtgRulInheritanceRule pRule, GenCtgFltInhFlatTargets[] pFlatTargets, int versionId)
        throws AustinException {
        saveFlattenedPathForRule(pRule, pFlatTargets, versionId, true);
    }
    
    /**
     * Saves the flattened paths of the rule into the database, optionally replacing the existing ones first.
     * @throws AustinException
     */
    private final void saveFlattenedPathForRule(GenCtgRulInheritanceRule pRule, GenCtgFltInhFlatTargets[] pFlatTargets, int versionId,
            boolean deleteExisting) throws AustinException {
        // Rows created in this version are removed outright, and rows from earlier versions are
        // closed at versionId - 1. Without the delete, a re-save in the same version would
        // duplicate rows. Without the update, two open versions would coexist.
        if (deleteExisting) {
            // delete the existing flat targets of the rule
            GenCtgFltInhFlatTargetsTable.delByRuleId(m_ctx, m_ctx.getCompanyId(), pRule.getId(), versionId, 999999999);
            QueryExec.updateFltNextVersion(m_ctx, versionId - 1, m_ctx.getCompanyId(), pRule.getId(), 999999999);
        }
        
        // The inserts are batched and committed together, so the deletes above run before the
        // batch starts.
        m_ctx.getDBContext().useBatch();
        for (int i= 0; i < pFlatTargets.length; i++) {
            GenCtgFltInhFlatTargetsTable.insert(m_ctx, pFlatTargets[i]);
        }
        m_ctx.getDBContext().commitBatch();
    }
    
    // sAffectedNodeIds - a comma delimited string of node ids
    private final void deleteAndUpdateFlatForAffectedRules(int versionId, String sAffectedNodeIds) throws AustinException {
        // delete the flat targets of the affected nodes created in this version
        String deleteAllRulesQ= new String(new StringBuffer(" DELETE    FROM tctg_flt_inh_flat_targets ").append(
            "  WHERE flt_company_id = ").append(m_ctx.getCompanyId()).append("    AND flt_version_id = ").append(
            versionId).append("    AND flt_next_version_id = 999999999").append("    AND flt_node_id in (").append(
            sAffectedNodeIds).append(") ").toString());
        m_ctx.getDBContext().executeUpdate(deleteAllRulesQ);
        
        // close the remaining current flat targets of the affected nodes at the
        // previous version
        String updateOldRulesQ= new String(new StringBuffer(" UPDATE tctg_flt_inh_flat_targets ").append(
            "    SET flt_next_version_id = ").append((versionId - 1)).append("  WHERE flt_company_id = ").append(
            m_ctx.getCompanyId()).append("    AND flt_next_version_id = 999999999").append("    AND flt_node_id in (").append(
            sAffectedNodeIds).append(") ").toString());
        m_ctx.getDBContext().executeUpdate(updateOldRulesQ);
    }
    
    private final void deleteAndUpdateFlatForAllRules(int versionId) throws AustinException {
        // delete all flat targets of the company created in this version
        GenCtgFltInhFlatTargetsTable.delAllByCompanyIdVersionId(m_ctx, m_ctx.getCompanyId(), versionId, 999999999);
        // close the remaining current flat targets at the previous version
        QueryExec.updateFltNextVersionForAll(m_ctx, versionId - 1, m_ctx.getCompanyId(), 999999999);
    }
    
    /**
     * Redoes the flattened paths of the rule's node.
     * @throws AustinException
     */
    // Incremental flattening
    private final void reflattenAffectedPaths(GenCtgRulInheritanceRule pRule, int versionId) throws AustinException {
        // The result of this query is not used. Only the rule's own node id is reflattened below.
        QueryExec.getAllAffectedRules(m_ctx, pRule.getSrcCtgId(), pRule.getNodeId());
            
        Set allNodeIds= new HashSet();
        allNodeIds.add(new Integer(pRule.getNodeId()));
        
        reflattenAffectedPathsForNodeIds(allNodeIds, versionId);
    }
    
    private final void reflattenPathsForQuery(IQuery q, final int pMaxVersionId) throws AustinException {
        q.execute(new InheritanceRulesMgrClosure(this, pMaxVersionId));
    }
    
    /**
     * The FRT table is rebuilt only in flatten mode. forceRepopulateFrt rebuilds it in either
     * mode.
     */
    private final void repopulateFrt() throws AustinException {
        if (m_flatten) {
            QueryExec.deleteFrtAll(m_ctx);
            QueryExec.insertFrtAll(m_ctx);
        }
    }
    
    /**
     * Repopulates the FRT table regardless of the flatten setting
     *
     * @throws AustinException
     */
    @Override
    public void forceRepopulateFrt() throws AustinException {
        m_ctx.getPerfLog().beginIteration("RepopulateFRT");
        QueryExec.deleteFrtAll(m_ctx);
        QueryExec.insertFrtAll(m_ctx);
        m_ctx.getPerfLog().endIteration("RepopulateFRT");
    }
    
    private final void reflattenAffectedPathsForNodeIds(Collection allNodeIds, final int pMaxVersionId) throws AustinException {
        String allRuleNodeIds= DelimitedStringTools.arrayListToDelim(allNodeIds, ",");
        
        // The list always starts with -1, so the IN clause stays valid even when the node set is
        // empty. For example, nodes {5, 7} give "-1, 5, 7".
        String inStatement= new StringBuffer("-1").append(
            StringUtils.isEmpty(allRuleNodeIds) ? "" : (", " + allRuleNodeIds)).toString();
        // remove the current flat targets of the affected nodes so that they can
        // be rebuilt below
        deleteAndUpdateFlatForAffectedRules(pMaxVersionId, inStatement);
        
        // get all the rules affected by the current change
        IQuery q= m_ctx.getDBContext().newQuery(
            new String(new StringBuffer("   SELECT rul_id, ")//
                    .append("          rul_src_ctg_id, ")//
                    .append("          rul_src_ctr_id, ")//
                    .append("          rul_node_id , ") //
                    .append("          rul_accum, ")//
                    .append("          tar_dst_ctg_id, ")//
                    .append("          tar_dst_ctr_id, ")//
                    .append("          tar_order ")//
                    .append("     FROM tctg_rul_inheritance_rule, ")//
                    .append("          tctg_tar_inheritance_targets ")//
                    .append("    WHERE rul_id = tar_rule_id(+) ")//
                    .append("      AND rul_node_id in (").append(inStatement).append(") ")//
                    .append("      AND rul_company_id = ").append(m_ctx.getCompanyId()) //
                    .append("      AND rul_next_version_id = ").append(999999999) //
                    .append("       AND tar_next_version_id(+) = 999999999") //
                    .append("     ORDER BY ")//
                    .append("          rul_node_id, ")//
                    .append("          rul_src_ctg_id, ")//
                    .append("          tar_order ").toString()));
        reflattenPathsForQuery(q, pMaxVersionId);
    }
    
    @Override
    public void reflattenAllPaths() throws AustinException {
        // The whole flattened table is rebuilt at the catalog manager's current version: this
        // version's rows are deleted, older ones are closed, and every rule is re-flattened before
        // the FRT is refreshed.
        int versionId= m_ctx.getCatalogMgr().getCurrentVersion();
        
        // For all rules
        deleteAndUpdateFlatForAllRules(versionId);
        
        IQuery q= QueryExec.joinRulesAndTargetsForCmpQ(m_ctx, m_ctx.getCompanyId());
        reflattenPathsForQuery(q, versionId);
        
        // trigger a rebuild of the FRT
        repopulateFrt();
    }
    
    /**
     * Deletes a rule. This will automatically delete all rules which are based on the node.
     * Passes in the catalog id and the default category tree id.
     */
    @Override
    public void deleteByCatalogIdNodeId(int pCatalogId, int pnodeId) throws AustinException {
        deleteByObjectIdNodeId(pCatalogId, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, pnodeId);
    }
    
    /**
     * Deletes a rule. This will automatically delete all rules which are based on the node.
     * Passes in the category tree id and the default catalog id.
     */
    @Override
    public void deleteByCategoryTreeIdNodeId(int pCategoryTreeId, int pnodeId) throws AustinException {
        deleteByObjectIdNodeId(Checks.CATALOG_ID_DEFAULT_VALUE, pCategoryTreeId, pnodeId);
    }
    
    @Override
    public void deleteByObjectIdNodeId(int pSrcObjectIdSrc, int pSrcObjectIdTgt, int pnodeId) throws AustinException {
        GenCtgRulInheritanceRule rule= GenCtgRulInheritanceRuleTable.getBySrcObjectIdNodeId(m_ctx, m_ctx.getCompanyId(),
            pSrcObjectIdSrc, pSrcObjectIdTgt, pnodeId, 999999999,999999999);
            
        deleteRule(rule);
    }
    
    /**
     * Closes the current rules, targets and flat targets of the node at the version before the given one.
     */
    @Override
    public void markVersionDeleteForNodeId(int nodeId, int versionId) throws AustinException {
        // All three tables are closed at the version before the given one, so the node's rules,
        // targets and flat targets read as deleted from that version on.
        QueryExec.updateTarNextVersionForNodeId(m_ctx, versionId - 1, m_ctx.getCompanyId(), nodeId, m_ctx.getCompanyId(), 999999999, 999999999);
        QueryExec.updateRulNextVersionForNodeId(m_ctx, versionId - 1, m_ctx.getCompanyId(), nodeId, 999999999);
        QueryExec.updateFltNextVersionForNodeId(m_ctx, versionId - 1, m_ctx.getCompanyId(), nodeId, 999999999);
    }
    
    /**
     * Copies the rules of the source catalog and container to the destination catalog and container.
     * 
     */
    @Override
    public void copyInheritanceRuleForCatalog(int pSrcCtgId, int pSrcCtrId, int pDstCtgId, int pDstCtrId) throws AustinException {
        StringBuffer query= null;
        
        // The new rules get fresh ids from the sequence but keep the source's node, accumulation
        // flag and version range. The later inserts find them again by destination catalog,
        // container and node.
        query= new StringBuffer("\nINSERT INTO tctg_rul_inheritance_rule \n (SELECT rul_company_id, \n         qctg_rul_id.nextval, \n         ")
            .append(pDstCtgId).append(", \n         ").append(pDstCtrId).append(", \n         rul_node_id, \n         rul_accum, \n         rul_version_id, \n         rul_next_version_id \n    FROM tctg_rul_inheritance_rule \n   WHERE rul_src_ctg_id = ") // catalog id
            .append(pSrcCtgId).append("\n     AND rul_src_ctr_id = ").append(pSrcCtrId) // container id
            .append("\n     AND rul_next_version_id = ").append(999999999)
            .append(")");
                    
        m_ctx.getDBContext().executeUpdate(query.toString(), "Unable to copy RULES(rul) for Collaboration area");
        
        // This must run after the rule copy, because the flat targets take the id of the copied
        // destination rule, matched on node id.
        query= new StringBuffer("\nINSERT INTO tctg_flt_inh_flat_targets \n (SELECT flt_company_id, \n         rul_id, \n         ")
            .append(pDstCtgId).append(", \n         ").append(pDstCtrId).append(", \n         flt_node_id, \n         flt_dst_ctg_id, \n         flt_dst_ctr_id, \n         flt_dst_ctr_ctg_id, \n         flt_order, \n         flt_depth, \n         flt_parent_order, \n         flt_accum, \n         flt_version_id, \n         flt_next_version_id \n    FROM tctg_flt_inh_flat_targets, tctg_rul_inheritance_rule \n   WHERE flt_src_ctg_id = ") // catalog id
            .append(pSrcCtgId).append("\n     AND flt_src_ctr_id = ").append(pSrcCtrId) // container id
            .append("\n     AND rul_src_ctg_id = ").append(pDstCtgId) // destination catalog id
            .append("\n     AND rul_src_ctr_id = ").append(pDstCtrId) // destination container id
            .append("\n     AND rul_node_id = flt_node_id").append("\n     AND flt_next_version_id = ").append(999999999).append(
                            "\n     AND rul_next_version_id = ").append(999999999).append("\n )");
                            
        m_ctx.getDBContext().executeUpdate(query.toString(), "Unable to copy RULES(flt) for Collaboration area");
        
        query= new StringBuffer("\nINSERT INTO tctg_tar_inheritance_targets \n (SELECT tar_company_id, \n         B.rul_id, \n         tar_dst_ctg_id, \n         tar_dst_ctr_id, \n         tar_order, \n         tar_version_id, \n         tar_next_version_id \n    FROM tctg_tar_inheritance_targets, tctg_rul_inheritance_rule A, tctg_rul_inheritance_rule B \n   WHERE A.rul_src_ctg_id = ").append( pSrcCtgId) // catalog id
                .append("\n     AND A.rul_src_ctr_id = ").append(pSrcCtrId) // container id
                .append("\n     AND B.rul_src_ctg_id = ").append(pDstCtgId) // destination catalog id
                .append("\n     AND B.rul_src_ctr_id = ").append(pDstCtrId) // destination container id
                .append("\n     AND A.rul_node_id = B.rul_node_id").append("\n     AND A.rul_id = tar_rule_id").append("\n     AND A.rul_next_version_id = ")
                .append(999999999).append("\n     AND B.rul_next_version_id = ").append(999999999)
                .append("\n     AND tar_next_version_id = ").append(999999999)
                .append(")");
        m_ctx.getDBContext().executeUpdate(query.toString(), "Unable to copy RULES(tar) for Collaboration area");
        
        // Only top-level flat records (parent order 0) of the destination that still point at the
        // source catalog are redirected to the destination catalog.
        query= new StringBuffer("\nUPDATE flt \n   SET flt_dst_ctr_ctg_id = ").append(pDstCtgId).append("\n WHERE flt_dst_ctr_ctg_id = ").append(pSrcCtgId).append("\n   AND flt_parent_order = 0 \n   AND flt_src_ctg_id = ").append(pDstCtgId);
        m_ctx.getDBContext().executeUpdate(query.toString(), "Unable to update RULES(tar) for Collaboration area");
        
        repopulateFrt();
    }
    
    @Override
    public void deleteInheritanceRuleForContainer(int pSrcCatId, int pSrcCtgCtrId) throws AustinException {
        // The version bounds cover every version, so all history of the container is physically
        // deleted and not just closed. Targets are deleted before rules because their subquery
        // selects from the rule table.
        StringBuffer query= new StringBuffer("\nDELETE FROM tctg_flt_inh_flat_targets \n   WHERE flt_src_ctg_id = ").append(pSrcCatId).append("\n     AND flt_src_ctr_id = ").append(pSrcCtgCtrId).append("\n     AND flt_version_id <= ").append(999999999).append("\n     AND flt_next_version_id >= 0");
        m_ctx.getDBContext().executeUpdate(query.toString(),
            new StringBuffer("Unable to DELETE RULES(flt) for catalog Id :").append(pSrcCatId).toString());
            
        query= new StringBuffer("\nDELETE FROM tctg_tar_inheritance_targets \n     WHERE tar_rule_id in\n           (SELECT rul_id\n              FROM tctg_rul_inheritance_rule\n             WHERE rul_src_ctg_id = ").append(pSrcCatId).append("\n               AND rul_src_ctr_id = ").append(pSrcCtgCtrId).append("\n               AND rul_version_id <= ").append(999999999).append("\n               AND rul_next_version_id >= 0\n           )\n       AND tar_version_id <= ").append(999999999).append("\n       AND tar_next_version_id >= 0");
        m_ctx.getDBContext().executeUpdate(query.toString(), new StringBuffer("Unable to DELETE RULES(tar) for catalog Id ").append(pSrcCatId).toString());
        
        query= new StringBuffer("\nDELETE FROM tctg_rul_inheritance_rule \n   WHERE rul_src_ctg_id = ").append( pSrcCatId).append("\n     AND  rul_src_ctr_id = ").append(pSrcCtgCtrId).append("\n     AND rul_version_id <= ").append(999999999).append("\n     AND rul_next_version_id >= 0"); 
        m_ctx.getDBContext().executeUpdate(query.toString(),
            new StringBuffer("Unable to DELETE RULES(rul) for catalog Id :").append(pSrcCatId).toString());
            
        repopulateFrt();
    }
    
    private final int[] getChildNodes(int nodeId, int versionId) throws AustinException {
        // The first spec version id found is used. A node without a spec has no children.
        int[] specVersionIds= (int[]) QueryExec.getSpecIdByNodeIdQ(m_ctx, nodeId, versionId, versionId).execute(Int1DProcessor.inst());
        
        if ((specVersionIds == null) || (specVersionIds.length <= 0)) {
            return new int[0];
        }
        
        // this will get all the child nodes of the node
        int specVersionId= specVersionIds[0];
        return (int[]) QueryExec.getAllChildrenForNodeIdQ(m_ctx, specVersionId, versionId, versionId, m_ctx.getCompanyId(), nodeId, specVersionId, versionId, versionId, m_ctx.getCompanyId()).execute(Int1DProcessor.inst());
    }
    
    /**
     * Deletes a rule
     */
    @Override
    public void deleteRule(int pid) throws AustinException {
        GenCtgRulInheritanceRule rule= GenCtgRulInheritanceRuleTable.getById(m_ctx, m_ctx.getCompanyId(), pid, 999999999, 999999999);
        deleteRule(rule);
    }
    
    /**
     * Deletes a rule and the rules of the node's children in the same source catalog and container
     */
    @Override
    public void deleteRule(GenCtgRulInheritanceRule pRule) throws AustinException {
        if (pRule == null) {
            return;
        }
        
        int nodeId= pRule.getNodeId();
        int srcCtgId= pRule.getSrcCtgId();
        int srcCtrId= pRule.getSrcCtrId();
        
        // Child rules are looked up by source catalog and container after the parent rule is
        // deleted, and each deletion reflattens that child's node on its own.
        _deleteRule(pRule);
        int[] childNodeIds= getChildNodes(nodeId, 999999999);
        if ((childNodeIds != null) && (childNodeIds.length > 0)) {
            String childNodeIdList= DelimitedStringTools.arrayToDelim(childNodeIds, ",");
            // fixInStatementMaxExpression is used for this list, so a large set of child nodes can
            // be passed in the IN expression.
            String query= new StringBuffer("\nselect distinct * from tctg_rul_inheritance_rule \n  where rul_version_id <= ").append(999999999).append("\n  and rul_next_version_id >= ").append(999999999).append("\n  and rul_company_id = ").append(m_ctx.getCompanyId()).append("\n  and rul_src_ctg_id = ").append(srcCtgId).append("\n  and rul_src_ctr_id = ").append(srcCtrId).append("\n  and ").append(DelimitedStringTools.fixInStatementMaxExpression("rul_node_id in", childNodeIdList, false)).toString();
            GenCtgRulInheritanceRule[] rules= (GenCtgRulInheritanceRule[]) m_ctx.getDBContext().newQuery(query).execute(
                GenCtgRulInheritanceRuleTable.inst());
            for (int i= 0; i < rules.length; i++) {
                _deleteRule(rules[i]);
            }
        }
        repopulateFrt();
    }
    
    /**
     * Deletes all rules of the category tree and all rules targeting it, this method can be potentially very slow since it needs
     * to delete all the rules, and re-flatten all the target rules after each rule.
     * @throws AustinException
     */
    @Override
    public void deleteRuleByCategoryTreeId(int pSrcCtgCtrId) throws AustinException {
        // The container's rows are deleted first, and then every rule whose targets point at it is
        // deleted one by one, each with its own reflattening. This is why the method can be slow.
        deleteInheritanceRuleForContainer(Checks.CATALOG_ID_DEFAULT_VALUE, pSrcCtgCtrId);
        _deleteAllRules(Checks.CATALOG_ID_DEFAULT_VALUE, pSrcCtgCtrId);
    }
    
    /**
     * Deletes all rules of the catalog and all rules targeting it, this method can be potentially very slow since it needs
     * to delete all the rules, and re-flatten all the target rules after each rule.
     * @throws AustinException
     */
    @Override
    public void deleteRuleByCatalogId(int pSrcCatId) throws AustinException {
        deleteInheritanceRuleForContainer(pSrcCatId, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE);
        _deleteAllRules(pSrcCatId, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE);
    }
    
    private final void _deleteAllRules(int pCatId, int pSrcCtgCtrId) throws AustinException {
        String perfLogId= "InheritanceRulesMgr::_deleteAllRules";
        m_ctx.getPerfLog().beginIteration(perfLogId);
        
        int[] ruleIds= (int[]) QueryExec.getRuleIdsWithDstIdQ(m_ctx, pCatId, pSrcCtgCtrId).execute(Int1DProcessor.inst());
        for (int i= 0; i < ruleIds.length; i++) {
            _deleteRule(GenCtgRulInheritanceRuleTable.getById(m_ctx, m_ctx.getCompanyId(), ruleIds[i], 999999999, 999999999));
        }
        
        repopulateFrt();
        m_ctx.getPerfLog().endIteration(perfLogId);
    }
    
    /**
     * Rows created in the rule's own version are deleted, and earlier versions are closed at
     * versionId - 1. The paths of the rule's node are then rebuilt, so rules that targeted it drop
     * it.
     */
    private final void _deleteRule(GenCtgRulInheritanceRule pRule) throws AustinException {
        if (pRule == null) {
            return;
        }
        
        int versionId= pRule.getVersionId();
        int ruleId= pRule.getId();
        GenCtgRulInheritanceRuleTable.delById(m_ctx, m_ctx.getCompanyId(), ruleId, versionId, 999999999);
        GenCtgTarInheritanceTargetsTable.delByRuleId(m_ctx, m_ctx.getCompanyId(), ruleId, versionId, 999999999);
        GenCtgFltInhFlatTargetsTable.delByRuleId(m_ctx, m_ctx.getCompanyId(), ruleId, versionId, 999999999);
        
        QueryExec.updateRulNextVersion(m_ctx, versionId - 1, m_ctx.getCompanyId(), ruleId, 999999999);
        QueryExec.updateTarNextVersion(m_ctx, versionId - 1, m_ctx.getCompanyId(), ruleId, 999999999);
        QueryExec.updateFltNextVersion(m_ctx, versionId - 1, m_ctx.getCompanyId(), ruleId, 999999999);
        
        this.reflattenAffectedPaths(pRule, versionId);
    }
    
    @Override
    public void addOrUpdateRule(int pCatalogId, int pCategoryTreeId, INode pNode, GenCtgTarInheritanceTargets[] targets, int pMaxVersionId) throws AustinException {
        addOrUpdateRule(pCatalogId, pCategoryTreeId, pNode, targets, pMaxVersionId, false);
    }
    
    @Override
    public void addOrUpdateRule(int pCatalogId, int pCategoryTreeId, INode pNode, GenCtgTarInheritanceTargets[] targets, int pMaxVersionId,
            boolean pbSetChecksForMultiValue) throws AustinException {
        actualAddOrUpdateRule(pCatalogId, pCategoryTreeId, pNode, targets, pMaxVersionId, pbSetChecksForMultiValue);
        
        repopulateFrt();
    }
    
    public void actualAddOrUpdateRule(int pCatalogId, int pCategoryTreeId, INode pNode, GenCtgTarInheritanceTargets[] targets, int pMaxVersionId, boolean pbSetCheckForMultiValues) throws AustinException {
        // Nodes that do not allow inheritance get no rule, and neither do their children, because
        // the recursion stops here.
        if (!InheritanceAttributes.doesNodeAllowInheritance(pNode)) {
            // can't add a rule for this node
            return;
        }
        
        // A null node maps to -1, which then fails the node id check and throws.
        int nodeId =pNode == null ? -1 : pNode.getId();
        
        if (((!Checks.isCatalogIdValid(pCatalogId)) && (!Checks.isCategoryTreeIdValid(pCategoryTreeId)))
                || (!Checks.isNodeIdValid(nodeId))) {
            throw new AustinException("Error adding the rule");
        }
        
        // Once multi-value accumulation is switched on for a node, it is passed down and stays on
        // for the whole subtree.
        if (!pbSetCheckForMultiValues) {
            if (InheritanceAttributes.doesNodeAllowMultiValueInheritance(pNode)) {
                pbSetCheckForMultiValues= true;
            }
        }
        
        // A repeating non-grouping node gets no rule, and its children are skipped as well.
        if (!pNode.isGrouping() && (pNode.getMaxOccurrence() > 1)) { // no rule for multi-occurrence non-grouping nodes
            return;
        }
        
        // add rule for node's children recursively, so that all grouping nodes and single value real nodes
        // have rules associated with them
        _addOrUpdateRule(pCatalogId, pCategoryTreeId, nodeId, pbSetCheckForMultiValues, targets, pMaxVersionId);
        
        Iterator it= pNode.getChildrenList().iterator();
        while (it.hasNext()) {
            INode child= (INode) it.next();
            
            actualAddOrUpdateRule(pCatalogId, pCategoryTreeId, child, targets, pMaxVersionId, pbSetCheckForMultiValues);
        }
    }
    
    private final void _addOrUpdateRule(int pCatalogId, int pCategoryTreeId, int pnodeId, boolean pbAccumulate,
            GenCtgTarInheritanceTargets[] targets, int pMaxVersionId) throws AustinException {
        int rid= 0;
        
        GenCtgRulInheritanceRule pRule= getCachedRuleBySrcObjectNodeId(pCatalogId, pCategoryTreeId, pnodeId);
        
        if (pRule == null) {
            pRule= new GenCtgRulInheritanceRule(m_ctx.getCompanyId(), GenCtgRulInheritanceRuleTable.getSequence(m_ctx),
                    pCatalogId, pCategoryTreeId, pnodeId, pbAccumulate ? "T" : "F", pMaxVersionId, 999999999);
                    
            rid= pRule.getId();
            GenCtgRulInheritanceRuleTable.insertAll(m_ctx, pRule);
            insertToCache(pCatalogId, pCategoryTreeId, pRule);
        } else {
            // version up the rule if the accumaltion has changed
            if ("T".equals(pRule.getAccum()) != pbAccumulate) {
                if (pRule.getVersionId() == pMaxVersionId) {
                    GenCtgRulInheritanceRuleTable.delById(m_ctx, m_ctx.getCompanyId(), pRule.getId(), pMaxVersionId, 999999999);
                }
                else {
                    QueryExec.updateRulNextVersion(m_ctx, pMaxVersionId - 1, m_ctx.getCompanyId(), pRule.getId(), 999999999);
                }
                pRule.setAccum(pbAccumulate ? "T" : "F");
                pRule.setVersionId(pMaxVersionId);
                GenCtgRulInheritanceRuleTable.insertAll(m_ctx, pRule);
            }
            rid= pRule.getId();
            
            // The rule's targets are always replaced, even when no new targets are given. With
            // null targets, the rule is left with no open targets.
            GenCtgTarInheritanceTargetsTable.delByRuleId(m_ctx, m_ctx.getCompanyId(), rid, pMaxVersionId, 999999999);
            
            QueryExec.updateTarNextVersion(m_ctx, pMaxVersionId - 1, m_ctx.getCompanyId(), rid, 999999999);
        }
        
        /*
        * replace the targets of the rule with the given ones
        */
        if (!(targets == null)) {
            // The container-to-container rows are deleted by category tree id once. The loop then
            // re-inserts them only for rules that have no catalog.
            GenCtgCtcCattocatInhruleTable.delBySrcId(m_ctx, pCategoryTreeId);
            
            m_ctx.getDBContext().useBatch();
            for (int i= 0; i < targets.length; i++) {
                // The target order is the position in the given array, starting at 0, which
                // overwrites any order the caller set.
                targets[i].setOrder(i);
                targets[i].setRuleId(rid);
                targets[i].setVersionId(pMaxVersionId);
                GenCtgTarInheritanceTargetsTable.insert(m_ctx, targets[i]);
                
                if (pRule.getSrcCtgId() == Checks.CATALOG_ID_DEFAULT_VALUE) {
                    // add into container table
                    GenCtgCtcCattocatInhrule ctc= new GenCtgCtcCattocatInhrule(m_ctx.getCompanyId(), pCategoryTreeId,
                            targets[i].getDstCtrId(), i, pMaxVersionId, 999999999);
                            
                    GenCtgCtcCattocatInhruleTable.insert(m_ctx, ctc);
                }
            }
            m_ctx.getDBContext().commitBatch();
        }
        
        // The rule's own path is saved first, and then every path of the node is rebuilt, so flat
        // targets of other rules on the same node stay in step.
        if (m_flatten) {
            GenCtgFltInhFlatTargets[] aRec= getFlattenedPathForRule(pRule, 0, pMaxVersionId);
            saveFlattenedPathForRule(pRule, aRec, pMaxVersionId);
            reflattenAffectedPaths(pRule, pMaxVersionId);
        }
    }
    
    /**
     * Gets all rules for a particular catalog
     *
     * @param pCatalogId
     *            catalog  int catalog id
     * @param pVersionId
     *            int version id
     * @return InheritanceRule[]
     */
    @Override
    public InheritanceRule[] getInheritanceRulesForCatalog(int pCatalogId, int pVersionId) throws AustinException {
        GenCtgRulInheritanceRule[] rules= GenCtgRulInheritanceRuleTable.getBySrcObjectId(m_ctx, m_ctx.getCompanyId(),
            pCatalogId, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, pVersionId, pVersionId);
            
        // The rules are wrapped one by one in the same order the table returned them. An empty
        // result gives an empty array.
        InheritanceRule[] irules= new InheritanceRule[rules.length];
        
        for (int i= 0; i < rules.length; i++) {
            irules[i]= new InheritanceRule(m_ctx, rules[i]);
        }
        
        return irules;
    }
    
    /**
     * Gets all rules for a particular category tree
     *
     * @param pCategoryTreeId
     *            int category tree id
     * @param pVersionId
     *            int version id
     * @return InheritanceRule[]
     */
    @Override
    public InheritanceRule[] getInheritanceRulesForCategory(int pCategoryTreeId, int pVersionId) throws AustinException {
        GenCtgRulInheritanceRule[] rules= GenCtgRulInheritanceRuleTable.getBySrcObjectId(m_ctx, m_ctx.getCompanyId(),
            Checks.CATALOG_ID_DEFAULT_VALUE, pCategoryTreeId, pVersionId, pVersionId);
            
        InheritanceRule[] irules= new InheritanceRule[rules.length];
        
        for (int i= 0; i < rules.length; i++) {
            irules[i]= new InheritanceRule(m_ctx, rules[i]);
        }
        
        return irules;
    }
    
    /**
     * gets an inheritance rule
     *
     * @param id
     *            int inheritance rule id
     * @param versionId
     *            int version id
     * @return InheritanceRule
     */
    @Override
    public InheritanceRule getInheritanceRuleById(int id, int versionId) throws AustinException {
        return InheritanceRule.getByIdVersion(m_ctx, id, versionId);
    }
    
    public static void main(String[] args) throws AustinException {
        // run time context
        AustinContext ctx= AustinContext.getInitializedContext("trigo", "Admin");
        
        ctx.getInheritanceRulesMgr();
        ctx.getSecurityContext().setEffCmpId(40001);
        
        ctx.getCatalogMgr().getCatalogById(2);
        
        System.exit(0);
    }
}
