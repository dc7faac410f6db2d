package alsanor.interfaces;

import austin.context.interfaces.IManager;
import austin.error.AustinException;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgTarInheritanceTargets;

import cyvalor.common.InheritanceRule;
import cyvalor.interfaces.INode;

/**
 * Manages inheritance rules per catalog or category tree node and the flattened table derived from
 * them; every mutating call may throw AustinException.
 */
public interface IInheritanceRulesMgr extends IManager{
	
	/**
	 * Sets the flatten flag that the flattening and repopulation operations of this manager work
	 * with.
	 */
	public void setFlatten(boolean d);
	/**
	* Abort all queued jobs, delete all existing records, and recalculate + repopulate flattened inheritance rules table
	*
	* @throws austin.error.AustinException
	*/
	public void forceRepopulateFrt() throws AustinException;
	
	/**
	* Invoke PathFlattener on all top level inheritance rules
	*
	* @throws austin.error.AustinException
	*/
	public void reflattenAllPaths() throws AustinException;
	
	/**
	* Delete the rule with the specified id. If this rule has branch nodes, they should be deleted also (cascaded)
	*
	* @param id  <code>int</code>
	*/
	public void deleteRule(int id) throws AustinException;
	
	/**
	* Delete the specified rule. If this rule has branch nodes, they should be deleted also (cascaded)
	*
	* @param rul  <code>GenCtgRulInheritanceRule</code>
	*/
	public void deleteRule(GenCtgRulInheritanceRule rul) throws AustinException;
	
	/**
	* Delete all inheritance rules associated with the given catalog id. This should be called when a catalog is
	* either permanently deleted, or reverts to non-flattened form
	*
	* @param catId  <code>int</code>
	*/
	public void deleteRuleByCatalogId(int catId) throws AustinException;
	
	/**
	* Delete all inheritance rules associated with the given category tree id. This should be called when a category
	* tree is either permanently deleted, or reverts to non-flattened form
	*
	* @param ctrId  <code>int</code>
	*/
	public void deleteRuleByCategoryTreeId(int ctrId) throws AustinException;
	
	/**
	 * Removes the rules tied to one node of one catalog; unlike the deletes above, this one is
	 * scoped to a single node.
	 */
	public void deleteByCatalogIdNodeId(int catalogId, int nodeId) throws AustinException;
	/**
	 * Same as the catalog variant, but scoped to a node within a category tree.
	 */
	public void deleteByCategoryTreeIdNodeId(int categoryTreeId, int nodeId) throws AustinException;
	/**
	 * Scoped by object type and object id as well as node, for rules not keyed by catalog or tree
	 * alone.
	 */
	public void deleteByObjectIdNodeId(int objectTypeId, int objectId, int nodeId) throws AustinException;
	/**
	 * Marks rules for the node as deleted within one catalog version rather than removing them
	 * outright.
	 */
	public void markVersionDeleteForNodeId(int catVerId, int nodeId) throws AustinException;
	
	/**
	 * Copies rules from the original catalog to the copy; the object id and its ctd id identify
	 * the target of the copied rules.
	 */
	public void copyInheritanceRuleForCatalog(int origCatId, int copyCatId, int objectId, int objectCtdId) throws AustinException;
	
	/**
	 * Removes the rules that a container holds for the referenced node id.
	 */
	public void deleteInheritanceRuleForContainer(int containerId, int nodReferencedId) throws AustinException;

	/**
	 * @param catId
	 * @param nodeId
	 * @param nod
	 * @param inherTargets
	 * @param ruleId
	 * @throws AustinException
	 */
	public void addOrUpdateRule(int catId, int nodeId, INode nod, GenCtgTarInheritanceTargets[] inherTargets, int ruleId) throws AustinException;
	
	/**
	 * @param catId
	 * @param nodeId
	 * @param nod
	 * @param inherTargets
	 * @param ruleId
	 * @param ignoreCache
	 * @throws AustinException
	 */
	public void addOrUpdateRule(int catId, int nodeId, INode nod, GenCtgTarInheritanceTargets[] inherTargets, int ruleId, boolean ignoreCache) throws AustinException;
	
	
	/**
	* Get all inheritance rules for the specified catalog + node
	*
	* @param catId  <code>int</code>
	* @param nodId  <code>int</code>
	* @return  <code>InheritanceRule[]</code>
	*/
	
	public InheritanceRule[] getInheritanceRulesForCatalog(int catId, int nodId) throws AustinException;
	
	/**
	* Get all inheritance rules for the specified category tree + node
	*
	* @param ctrId  <code>int</code>
	* @param nodId  <code>int</code>
	* @return  <code>InheritanceRule[]</code>
	*/
	public InheritanceRule[] getInheritanceRulesForCategory(int ctrId, int nodId) throws AustinException;
	
	/**
	* Get the specified inheritance rule including its directly relevant data
	*
	* @param catId  <code>int</code>
	* @param ruleId  <code>int</code>
	* @return  <code>InheritanceRule</code>
	*/
	public InheritanceRule getInheritanceRuleById(int catId, int ruleId) throws AustinException;
}
