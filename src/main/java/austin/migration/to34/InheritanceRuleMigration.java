/*
 * Copies inheritance rules from child nodes up to their parent nodes for one company. One query
 * pairs non-root parents with children that own rules, and one child is kept per parent. Each of
 * that child's rules is then rebound to the parent and written through the inheritance rules
 * manager. main calls migrate once per company, after switching the effective company on the
 * shared context, all inside one transaction.
 */
package austin.migration.to34;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

import cyvalor.common.InheritanceRule;
import cyvalor.interfaces.INode;

public class InheritanceRuleMigration {

  public void migrate(AustinContext ctx) 
  throws AustinException, IOException
  {
    StringBuffer query = new StringBuffer();
    // Each row pairs a parent node (id, name) with a child node that owns rules; ROOTNODE parents
    // are excluded, and all three tables are limited to the context's company and to rows whose
    // next-version id is 999999999.
    query.append("\n select distinct nod_id, nod_name, noh_child_node_id \n" )
	 .append("   from nod, noh, rul \n")
	 .append("   where noh_child_node_id = rul_node_id \n")
	 .append("     and noh_parent_node_id = nod_id \n")
	 .append("     and nod_version_id = noh_version_id \n")
	 .append("     and nod_type != 'ROOTNODE' \n")
	 .append("     and nod_next_version_id = 999999999 \n")
	 .append("     and noh_next_version_id = 999999999 \n")
	 .append("     and rul_next_version_id = 999999999 \n")
	 .append("     and rul_company_id = ").append(ctx.getCompanyId()).append("\n")
	 .append("     and noh_company_id = ").append(ctx.getCompanyId()).append("\n")
	 .append("     and nod_company_id = ").append(ctx.getCompanyId());

    String[][] nodeInfo = ctx.getDBContext().executeQuery(query.toString());
    // With no rows the method only logs and returns, and main moves on to the next company.
    if(nodeInfo == null || nodeInfo.length < 1)
    {
	System.err.println("No Nodes found that have to be migrated for " + ctx.getCompanyId());
	return;
    }
    // Parallel string lists: entry i of childNodeIds is the child chosen for the parent at entry i
    // of nodeIds.
    ArrayList nodeIds = new ArrayList();
    ArrayList childNodeIds = new ArrayList();
    for(int i = 0; i < nodeInfo.length; i++)
    {
      int node_id = StringUtils.checkInt(nodeInfo[i][0], -1);  
      String nodeName = nodeInfo[i][1];
      int childNodeId = StringUtils.checkInt(nodeInfo[i][2], -1);  
      if(node_id != -1 && childNodeId != -1) 
      {
	System.out.println(" 1 [InheritanceRuleMigration.java] Name  -> " + nodeName);
	// only the first child found for each parent node is kept
	if(!(nodeIds.contains("" + node_id)))
	{
	  // Example: rows (10, A, 20), (10, A, 21), (11, B, 20) give nodeIds [10, 11] and childNodeIds
	  // [20, 20]; which child parent 10 keeps depends on the row order, since the query has no
	  // ORDER BY.
	  nodeIds.add(node_id + "");
	  childNodeIds.add(childNodeId + "");	      
	}
      }
    } 

    GenCtgRulInheritanceRule[] inheritanceRules;
    int childNodeId;
    int node_id;
    for(int i = 0; i < nodeIds.size(); i++) 
    {
      node_id = StringUtils.checkInt((String) nodeIds.get(i), -1); 
      childNodeId = StringUtils.checkInt((String) childNodeIds.get(i), -1); 
      query = new StringBuffer();
      query.append("\n select * \n")
       .append("   from rul \n")
       .append("   where rul_node_id = ").append(childNodeId).append("\n")
       .append("     and rul_next_version_id = 999999999\n")
       .append("     and rul_company_id = ").append(ctx.getCompanyId()); 
      // Fetches every live rule on the chosen child node; each one is then rebound to the parent
      // node id and stored for it.
      inheritanceRules = GenCtgRulInheritanceRuleTable.execDynQuery(ctx, query.toString());
      for(int j = 0; j < inheritanceRules.length; j++) 
      {
        InheritanceRule rule = new InheritanceRule(ctx, inheritanceRules[j]);
	rule.setNodeId(node_id);
	System.out.println(" -- UPDATING FOR node_id: " + node_id + " FOR " + rule.getSourceName() + " -- ");
	// stores the rule on the parent node as the addOrUpdateInheritanceRule operation does: source
	// type 0 is a catalog (with its targets), else a category tree
	int version = ctx.getCatalogMgr().getCurrentVersion();
	// The parent is resolved at the catalog's current version, and that same version is passed to
	// addOrUpdateRule.
	INode node = ctx.getCatalogMgr().getSpecByNodeIdVersion(rule.getNodeId(), version).getINode(rule.getNodeId());
	boolean fromCatalog = rule.getSourceType() == 0;
	// Example: type 0 with source id 5 calls addOrUpdateRule(5, -1, node, targets, version,
	// accumulate); any other type with id 7 calls addOrUpdateRule(-1, 7, node, null, version,
	// accumulate).
	ctx.getInheritanceRulesMgr().addOrUpdateRule(fromCatalog ? rule.getSourceId() : -1, fromCatalog ? -1 : rule.getSourceId(),
	  node, fromCatalog ? rule.getTargets() : null, version, rule.isAccumulate());
      }
    }

  }

  public static void main(String args[])
  throws AustinException, IOException
  {
    InheritanceRuleMigration ima = new InheritanceRuleMigration();
    AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
    GenSecCmpCompany[] cmps = GenSecCmpCompanyTable.getAll(ctx);
    try 
    {
      ctx.getSecurityContext().setCompanyId(1); 
      ctx.getDBContext().useTransaction();
      for(int i = 0; i < cmps.length; i++) 
      {
        if("all".equalsIgnoreCase(cmps[i].getCompanyCode())) continue;
	ctx.getSecurityContext().setEffCmpUsingCode(cmps[i].getCompanyCode());
	System.err.println("=================================================");
        System.err.println("Migrating Inheritance Rules for " + (cmps[i].getCompanyCode()) + " company id: " + cmps[i].getCompanyId());
        ima.migrate(ctx);
	System.err.println("=================================================");
      }
      // One commit covers every company, so an exception in any company's migration rolls back all
      // of them and exits with status 1.
      ctx.getDBContext().commit();
    }
    catch(Exception ae)
    {
      ctx.getDBContext().rollback();
      ae.printStackTrace(System.err);
      System.exit(1);
    }
    System.exit(0);
  }
}
