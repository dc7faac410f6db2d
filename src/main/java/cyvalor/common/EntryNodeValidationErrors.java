/*
 * Groups a list of ValidationError objects by the EntryNode each one reports, all in the
 * constructor, so lookups afterward are map reads. The original list is kept as given and returned
 * by getErrors. Errors without a node stay in that list but are neither grouped nor counted.
 */
package cyvalor.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntryNodeValidationErrors {
  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/EntryNodeValidationErrors.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  private List _list;
  private Map _errorMap;
  /**
   * Number of errors that had a node, which can be smaller than the list size.
   */
  private int _count;

  public List getErrors() {
    return _list;
  }

  public List getErrorsFor(EntryNode entryNode) {
    // Returns null for a node with no errors rather than an empty list.
    return (List) _errorMap.get(entryNode);
  }

  public int getErrorCount() {
    return _count;
  }

  private final void initialize() {
    _errorMap = new HashMap();
    _count = 0;
  }

  /**
   * A null list leaves an empty map and a count of 0; errors for equal nodes share one list in
   * their original order.
   */
  public EntryNodeValidationErrors(List list) {
    initialize();
    _list = list;

    if (list!=null) {
      ValidationError ve;
      Iterator it = list.iterator();
      while (it.hasNext()) {
        ve = (ValidationError) it.next();
        EntryNode en = ve.getEntryNode();
        if (en != null) {
          List thisList;
          if ((thisList = (List) _errorMap.get(en)) == null) {
            thisList = new ArrayList();
            _errorMap.put(en, thisList);
          }
          thisList.add(ve);
          _count++;
        }
      }
    }
  }

}
