/*
 * Lists the exact paths of the entry nodes reported as changed between two entries. _init keeps
 * two argument operations, and _invoke evaluates both against the variables map. It then asks the
 * first entry for its changed nodes relative to the second. Each node in the returned set becomes
 * its exact path, and the paths are returned through ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import cyvalor.common.EntryNode;
import cyvalor.interfaces.IEntry;

/**
 * Operation returns a HashMap containing list of changed attributes.  Assumes single occurrence
 * for all nodes on both entries.
 */
public class GenGetChangedAttributesOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopFirstEntry;
  /**
   * The comparison partner that the first entry's changed nodes are computed against.
   */
  protected IOperation m_iopSecondEntry;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Argument order matters: argument 0 is the entry whose getChangedEntryNodes is called and
    // argument 1 is passed to it, so at least two arguments are required.
    m_iopFirstEntry = (IOperation)alArgs.get(0);
    m_iopSecondEntry = (IOperation)alArgs.get(1);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    IEntry firstEntry = null;
    if (m_iopFirstEntry != null) {
      firstEntry = (IEntry)m_iopFirstEntry.invoke(om);
    }
    IEntry secondEntry = null;
    if (m_iopSecondEntry != null) {
      secondEntry = (IEntry)m_iopSecondEntry.invoke(om);
    }

    // The result is a HashSet, so its iteration order is not defined and the order of paths in the
    // returned map is not guaranteed to be stable.
    HashSet hsModifiedNodesFirstToSecond = firstEntry.getChangedEntryNodes(secondEntry);

    ArrayList alAttributeList = new ArrayList();
    for(Iterator it = hsModifiedNodesFirstToSecond.iterator(); it.hasNext(); ){
      EntryNode node = (EntryNode)it.next();
      // Each node is reduced to its exact path string, so the script sees paths rather than node
      // objects.
      alAttributeList.add(node.getExactPath());
    }

    // An empty set of changed nodes gives an empty list.
    return ScriptUtils.buildHashMapFromArray(alAttributeList);
  }

  private final void initFields() {
    m_iopFirstEntry = null;
    m_iopSecondEntry = null;
  }

  public GenGetChangedAttributesOperation() {
    initFields();
  }
}
