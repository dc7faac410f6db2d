/*
 * Looks up the inheritance rule for one attribute. It evaluates three child operations into a
 * container, a spec name and an attribute path. The spec is found through the context's catalog
 * manager, and the attribute's node id is read from that spec. The generated rule table is then
 * queried with that id and a catalog or container id, and the row is wrapped in an
 * InheritanceRule. _init has to bind the operands before _invoke can read them.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICatalogMgr;

import cyvalor.common.InheritanceRule;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class GenGetInheritanceRuleByAttributeFullPathOperation
    extends COperation {

  protected IOperation  m_iopContainer;
  protected IOperation  m_iopSSpecName;
  protected IOperation  m_iopSAttributeFullPath;

  protected void _init(ArrayList l)
      throws AustinException { 
    // Operands are positional: index 0 is the container, 1 the spec name and 2 the attribute's
    // full path.
    m_iopContainer    = (IOperation) l.get(0);
    m_iopSSpecName    = (IOperation) l.get(1);
    m_iopSAttributeFullPath = (IOperation) l.get(2);
  } // _init

  protected Object _invoke(HashMap values)
      throws AustinException {
    AustinContext ctx = (AustinContext)getVariable( values, ScriptContextEnum.CTX_ENUM.db);
    // An operand left unset yields null instead of being invoked, and each result is cast to the
    // type its slot expects.
    IContainer iContainer = (m_iopContainer != null ? (IContainer) m_iopContainer.invoke( values) : null);
    String sSpecName = (m_iopSSpecName != null ? (String) m_iopSSpecName.invoke( values) : null);
    String sAttributeFullPath = (m_iopSAttributeFullPath != null ? (String) m_iopSAttributeFullPath.invoke( values) : null);
    // This stays at the default node id when the spec or the path is not found, and the table
    // lookup still runs with it.
    int iAttributeId = Checks.NODE_ID_DEFAULT_VALUE;
    ICatalogMgr iCatalogMgr = ctx.getCatalogMgr();
    ISpec iSpec = iCatalogMgr.getSpecByName(sSpecName, ctx.getCompanyId());
    if ( iSpec != null) {
      INode iAttr = iSpec.getINode(sAttributeFullPath);
      if ( iAttr != null) {
        iAttributeId = iAttr.getId();
      } // if
    } // if
    
    int catId =-1;
    int ctrId = -1;
    // A catalog fills catId and any other container fills ctrId, so the unused one stays -1.
    if ( iContainer instanceof ICatalog) {
      catId = iContainer.getId();
    } // if
    else {
      ctrId = iContainer.getId();
    } // else

    // The row is selected by company, the catalog or container id and the attribute's node id.
    GenCtgRulInheritanceRule opRule = GenCtgRulInheritanceRuleTable.getBySrcObjectIdNodeId( ctx, ctx.getCompanyId(),
                                                                                            catId, ctrId, iAttributeId, 
                                                                                            999999999, 999999999);
    return new InheritanceRule(ctx, opRule);
  } // _invoke

  /**
   * The constructor calls this to reset every operand to null until _init binds them.
   */
  private final void initFields() {
    m_iopContainer = null;
    m_iopSSpecName = null;
    m_iopSAttributeFullPath = null;
  } // initFields
  public GenGetInheritanceRuleByAttributeFullPathOperation() {
    super();
    initFields();
  } // <Constructor>
}
