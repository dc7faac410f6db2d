package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import cyvalor.common.EntryNode;
import cyvalor.interfaces.IEntry;

/**
 * Returns a hashmap containing 4 hashmaps: <br/>
 * HashMap (DELETED_OLD) => hashmap containing list of attributes which were deleted from the old. <br/>
 * HashMap (MODIFIED_OLD) => hashmap containing list of attributes which were modified in the old. <br/>
 * HashMap (ADDED_NEW) => hashmap containing list of attributes which were added in the new. <br/>
 * HashMap (MODIFIED_NEW) => hashmap containing list of attributes which were modified in the new.
 */
public class GenGetChangedAttributesForMultiOccurrenceOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopNewEntry;
  protected IOperation m_iopOldEntry;

  /**
   * Both entries are required at init; fewer than two arguments throws here.
   */
  protected void _init(ArrayList alArgs) throws AustinException {
    m_iopNewEntry = (IOperation)alArgs.get(0);
    m_iopOldEntry = (IOperation)alArgs.get(1);

  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    IEntry newEntry = null;
    if (m_iopNewEntry != null) {
      newEntry = (IEntry)m_iopNewEntry.invoke(om);
    }
    IEntry oldEntry = null;
    if (m_iopOldEntry != null) {
      oldEntry = (IEntry)m_iopOldEntry.invoke(om);
    }

    // The changes come back keyed by type; modified nodes arrive under "MODIFIED" as old/new
    // pairs, not split by side.
    HashMap hmChangesByType = newEntry.getChangedEntryNodesForMultiOccurrence(oldEntry);

    ArrayList alDeletedOld = (ArrayList) hmChangesByType.get("DELETED_OLD");
    // Each element of this list is a two-node array with the old node at 0 and the new node at 1.
    ArrayList alModifiedOldNew = (ArrayList) hmChangesByType.get("MODIFIED");
    ArrayList alAddedNew = (ArrayList) hmChangesByType.get("ADDED_NEW");

    ArrayList alDeletedOldAttributes = new ArrayList();
    for (Iterator it = alDeletedOld.iterator(); it.hasNext(); ) {
      EntryNode node = (EntryNode)it.next();
      alDeletedOldAttributes.add(node.getExactPath());
    }

    ArrayList alAddedNewAttributes = new ArrayList();
    for (Iterator it = alAddedNew.iterator(); it.hasNext(); ) {
      EntryNode node = (EntryNode)it.next();
      alAddedNewAttributes.add(node.getExactPath());
    }

    ArrayList alModifiedOldAttributes = new ArrayList();
    ArrayList alModifiedNewAttributes = new ArrayList();
    // Splitting the pairs keeps MODIFIED_OLD and MODIFIED_NEW aligned by index: the nth old path
    // and the nth new path belong to the same change.
    for(Iterator it = alModifiedOldNew.iterator(); it.hasNext(); ){
      EntryNode[] pair = (EntryNode[])it.next();
      alModifiedOldAttributes.add(pair[0].getExactPath());
      alModifiedNewAttributes.add(pair[1].getExactPath());
    }

    // The output has four keys, against three input keys, because the modified pairs are split
    // into separate old and new lists.
    HashMap hmReturnValue = new HashMap(4);
    hmReturnValue.put("DELETED_OLD",ScriptUtils.buildHashMapFromArray(alDeletedOldAttributes));
    hmReturnValue.put("ADDED_NEW",ScriptUtils.buildHashMapFromArray(alAddedNewAttributes));
    hmReturnValue.put("MODIFIED_OLD",ScriptUtils.buildHashMapFromArray(alModifiedOldAttributes));
    hmReturnValue.put("MODIFIED_NEW",ScriptUtils.buildHashMapFromArray(alModifiedNewAttributes));

    return hmReturnValue;
  }

  private final void initFields() {
    m_iopNewEntry = null;
    m_iopOldEntry = null;
  }

  public GenGetChangedAttributesForMultiOccurrenceOperation() {
    initFields();
  }
}
