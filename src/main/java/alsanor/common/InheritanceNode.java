package alsanor.common;

import austin.error.AustinException;
import austin.gendb.GenCtgFltInhFlatTargets;
import austin.gendb.GenCtgFltInhFlatTargetsTable;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One category ("ctg_") or container ("ctr_") in the rule graph for a single source node. It
 * caches its flattened targets once they are computed.
 */
class InheritanceNode {
	private List m_targets;
	private List m_flts;
	private boolean m_isHierarchyInheritance;
	private boolean m_visited;

	public boolean isHierarchyInheritance() {
		return m_isHierarchyInheritance;
	}

	public void setHierarchyInheritance(boolean hierachyInheritance) {
		m_isHierarchyInheritance = hierachyInheritance;
	}

	public void addTarget(GenCtgFltInhFlatTargets target) {
		m_targets.add(target);
	}

	//returns a list of genctginhflattargets,which are logical clones of whats
	//in m_flts
	private final List getFlts(Map repoMap)
	throws AustinException, CircularInheritanceException {
		// m_visited marks the node as on the current resolution path, so meeting it again means a
		// cycle. If genFlts throws, the flag stays set.
		if(m_visited)  throw new CircularInheritanceException(outer);
		m_visited = true;

		if (m_flts == null) genFlts(repoMap);

		// Callers renumber and re-parent the returned entries, so they get clones and the cached
		// list is left unchanged.
		List cloned = new ArrayList(m_flts.size());
		try {
			for (Iterator itor= m_flts.iterator(); itor.hasNext(); )
				cloned.add(((GenCtgFltInhFlatTargets)itor.next()).clone());
		} catch(CloneNotSupportedException e) {
			throw new RuntimeException("how can this happen?");
		}

		m_visited = false;
		return cloned;
	}

	/**
	 * Flattens direct targets in order. Each target whose destination is a category is followed by
	 * that category's flattened targets, shifted by the current index. Every row is inserted once,
	 * and the result is cached.
	 */
	public void genFlts(Map repoMap)
	throws AustinException, CircularInheritanceException {
		if (m_flts != null) return;

		List targets = new ArrayList();
		Iterator itor= m_targets.iterator();
		int idx = 1;
		for(; itor.hasNext(); idx++) {
			GenCtgFltInhFlatTargets trg = (GenCtgFltInhFlatTargets) itor.next();
			trg.setOrder(idx);
			// 999999999 marks the row as open-ended, still valid in later versions.
			trg.setNextVersionId(999999999);
			targets.add(trg);


			//get a reference to the node that the src node points to
			String key=null;
			//if its a category that the src node points to
			if(Checks.isCatalogIdValid(trg.getDstCtgId())) {
				key = "ctg_" + trg.getDstCtgId();
			}
			else key = "ctr_" + trg.getDstCtrId();
			InheritanceNode dstnode = (InheritanceNode) repoMap.get(key);
			if(dstnode == null) continue;

			if (Checks.isCatalogIdValid(trg.getDstCtgId())) {
				//check the dstnode for fltDestination resulting from
				//this dstnode. If none, we are done.
				List flts = dstnode.getFlts(repoMap);
				if(flts.size() > 0) {
					int dstRuleId = trg.getRuleId();
					// Nested orders are offset from this target's position. For example, at idx 2
					// a nested order of 1 becomes 3.
					int baseOrder = idx;
					Iterator itor1 = flts.iterator();
					while( itor1.hasNext() ) {
						GenCtgFltInhFlatTargets flt= (GenCtgFltInhFlatTargets) itor1.next();
						flt.setRuleId(dstRuleId);
						flt.setOrder(baseOrder+ flt.getOrder());
						flt.setParentOrder(flt.getParentOrder()+1);
						flt.setDepth(flt.getDepth()+1);
						flt.setSrcCtgId(trg.getSrcCtgId());
						flt.setNextVersionId(999999999);
						//the order would increase only if this is genuine destination
						//and not just an indication for hc inheritance
						if(flt.getDstCtrCtgId() != -3) ++idx;
					}
				}
				targets.addAll(flts);
			}
				// When the destination is a container with hierarchy inheritance, the destination
				// category id is set to -3 so that it is treated as a Hierarchy Inheritance
			
			else if (dstnode.isHierarchyInheritance()) {
				try {
					GenCtgFltInhFlatTargets dup = (GenCtgFltInhFlatTargets) trg.clone();
					dup.setDstCtrCtgId(-3);
					targets.add(dup);
				}
				catch (CloneNotSupportedException e)
				{
					throw new RuntimeException("how can this happen?");
				}
			}
		}
		// Rows are written before m_flts is cached, so a node revisited through another path is
		// not inserted twice.
		saveTargetsToDb(targets);

		m_flts = targets;
	}

	private final void saveTargetsToDb(List targets) throws AustinException {
		Iterator itor = targets.iterator();
		while(itor.hasNext()) {
			GenCtgFltInhFlatTargets trg = (GenCtgFltInhFlatTargets) itor.next();
			GenCtgFltInhFlatTargetsTable.insert(outer.m_ctx, trg);
			outer.m_fltsInserted++;
		}
		// commit once enough rows have been batched
		if (outer.m_fltsInserted > 1024) {
			outer.m_ctx.getDBContext().commitBatch();
			outer.m_fltsInserted = 0;
		}
	}
	
	private final void initFields() {
		m_targets = new ArrayList();
		m_isHierarchyInheritance=false;
		m_visited = false;
	}
	
	InheritanceNode(InheritanceRulesMgrClosure outer) {
		this.outer = outer;
		initFields();
	}
	
	final InheritanceRulesMgrClosure outer;
}
