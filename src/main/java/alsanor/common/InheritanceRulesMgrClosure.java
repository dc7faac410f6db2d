/*
 * Reads inheritance rule rows, grouped by source node, into InheritanceNode objects keyed
 * "ctg_<id>" or "ctr_<id>". When the node id changes, each object runs genFlts, which merges
 * destination targets recursively and inserts them in batch mode through m_ctx and m_fltsInserted.
 * A detected cycle becomes an AustinException naming the node id, and the batch is committed at
 * the end.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.error.AustinException;
import austin.gendb.GenCtgFltInhFlatTargets;
import austin.util.Checks;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class InheritanceRulesMgrClosure implements IRsProcessor {
	private final static int FLTS_BATCH_SIZE  = 1024;

	private final void genFlts(Map repoMap)
	throws AustinException, CircularInheritanceException {
		Iterator itor = repoMap.values().iterator();
		while(itor.hasNext()) {
			InheritanceNode node = (InheritanceNode)itor.next();
			node.genFlts(repoMap);
		}
	}

	public final Object process(AustinContext ctx, ResultSet rs)
	throws AustinException, SQLException {
		// -1 means no node has been read yet, so the first row does not flush an empty map.
		int lastNodeId = -1;
		int companyId  = m_ctx.getCompanyId();
		Map repoMap    = new HashMap();
		
		m_ctx.getDBContext().useBatch();
		try {
			while(rs.next()) {

				int ruleId      = rs.getInt(1);
				int srcCategoryId  = rs.getInt(2);
				int srcCategoryTreeId  = rs.getInt(3);
				int srcNodeId   = rs.getInt(4);

				String ruleName  = rs.getString(5);

				int order       = rs.getInt(6);
				int parentNodeId  = rs.getInt(7);

				int dstCategoryTreeId = rs.getInt(8);

				//if the nodeid changed, then generate all the flts
				if(lastNodeId != srcNodeId) {
					if(lastNodeId != -1) {
						genFlts(repoMap);
						repoMap  = new HashMap();
					}
					lastNodeId = srcNodeId;
				}


				GenCtgFltInhFlatTargets target = new GenCtgFltInhFlatTargets(companyId,
					  ruleId, srcCategoryId,
						srcCategoryTreeId, srcNodeId, order, parentNodeId,
						srcCategoryId, dstCategoryTreeId,
						0/*depth*/,0/*order*/,
						ruleName, currentVersion, 999999999);


				// Only rows with a valid source category become targets. The other rows just flag
				// their container for hierarchy inheritance, which makes genFlts add a -3
				// destination copy for categories pointing at it.
				if(Checks.isCatalogIdValid(target.getSrcCtgId())) {
					String key = "ctg_" + target.getSrcCtgId();
					InheritanceNode node = (InheritanceNode) repoMap.get(key);
					if(node == null) {
						repoMap.put(key, node = new InheritanceNode(this));
					}
					node.addTarget(target);

				}
				else {
					String key = "ctr_" + target.getSrcCtrId();
					InheritanceNode node = (InheritanceNode) repoMap.get(key);
					if(node == null) repoMap.put(key, node = new InheritanceNode(this));
					node.setHierarchyInheritance(true);
				}
			}
			genFlts(repoMap);
		}
		catch(CircularInheritanceException e) {
			throw new AustinException("Circular inheritance " +
					"encountered for node id [" + lastNodeId + ']');
		}
		// Commits the rows left over after saveTargetsToDb's commits past 1024 inserts.
		m_ctx.getDBContext().commitBatch();
		return null;
	}

	private final void initFields() {
		m_ctx = outer.m_ctx;
		m_fltsInserted = 0;
	}
	
	InheritanceRulesMgrClosure(InheritanceRulesMgr outer, int newVersionId) {
		this.outer = outer;
		currentVersion = newVersionId;
		initFields();
	}
    
    AustinContext m_ctx;
    int m_fltsInserted;
    final int currentVersion;
    final InheritanceRulesMgr outer;
}
