/*
 * Script operation that hands an inheritance rule to the context's inheritance rules manager to be
 * added or updated. It reads the rule's node from the spec at the current catalog version. It then
 * routes the rule's source id to either a catalog id or a category id according to the source
 * type, and requires targets for a catalog source. An optional boolean argument turns flattening
 * off for this one call only.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgTarInheritanceTargets;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.InheritanceRule;
import cyvalor.interfaces.INode;

public class GenAddOrUpdateInheritanceRuleOperation extends COperation {
  protected IOperation m_iopRule;
  protected IOperation m_iopBFlatten;

  protected void _init(ArrayList args) throws AustinException {
    m_iopRule = (IOperation) args.get(0);
    if (args.size() > 1)
      m_iopBFlatten = (IOperation) args.get(1);
  }

  protected Object _invoke(HashMap delta) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(delta,
            ScriptContextEnum.CTX_ENUM.db);
    InheritanceRule rule = null;
    Boolean bFlatten = null;

    if (m_iopRule != null) {
      Object o = m_iopRule.invoke(delta);
      rule = (InheritanceRule) o;
    }

    if (m_iopBFlatten != null) {
      Object o = m_iopBFlatten.invoke(delta);
      bFlatten = (Boolean) o;
    }

    // A null rule makes the operation do nothing and return null.
    if (rule != null) {
      // Exactly one of these two ids receives the source id; the other keeps -1.
      int catalogId = -1;
      int categoryId = -1;
      //get node being inherited
      int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
      int nodeId = rule.getNodeId();
      INode node = ctx.getCatalogMgr().getSpecByNodeIdVersion(nodeId,
          currentVersion).getINode(nodeId);

      // source type 0 means the rule's source is a catalog
      if (rule.getSourceType() == 0)
        catalogId = rule.getSourceId();
      else
        categoryId = rule.getSourceId();

      GenCtgTarInheritanceTargets[] targets = null;

      // When catalogId differs from Checks.CATALOG_ID_DEFAULT_VALUE, the rule must carry at least
      // one target; otherwise an AustinException stops the call before the manager is touched. In
      // all other cases targets stays null.
      if (catalogId != Checks.CATALOG_ID_DEFAULT_VALUE) {
        if (rule.getTargets() == null || rule.getTargetSize() == 0)
          throw new AustinException("No Targets were defined");
        targets = rule.getTargets();
      }

      // Only an explicit false turns flattening off; null or true leaves the manager's setting
      // untouched.
      if (bFlatten != null && bFlatten instanceof Boolean && !bFlatten.booleanValue())
        ctx.getInheritanceRulesMgr().setFlatten(false);

      ctx.getInheritanceRulesMgr().addOrUpdateRule(catalogId, categoryId, node,
        targets, ctx.getCatalogMgr().getCurrentVersion(), rule.isAccumulate());

      // Flattening is set back to true after each rule handled here, so a false argument affects
      // only the addOrUpdateRule call above.
      ctx.getInheritanceRulesMgr().setFlatten(true);
    }

    return null;
  }

  private final void this_() {
    m_iopRule = null;
    m_iopBFlatten = null;
  }

  public GenAddOrUpdateInheritanceRuleOperation() {
    super();
    this_();
  }

}
