/*
 * Evaluates the single argument operation to an item set and asks it to sort its item ids through
 * sortItemIds, returning null to the script.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItemSet;

public class GenSortItemSetOperation extends COperation {

    private final void initFields() {
        m_iopItemSet = null;
    }

    public GenSortItemSetOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopItemSet;

    protected void _init(ArrayList ops) throws AustinException {
      m_iopItemSet = (IOperation)ops.get(0);
	  }

	protected Object _invoke(HashMap vars) throws AustinException {
        IItemSet varItemSet = null;

        // The operand must yield a non-null IItemSet, because sortItemIds is called on it directly
        // with no check.
        varItemSet = ((IItemSet) (m_iopItemSet != null ? m_iopItemSet.invoke(vars) : null));
        varItemSet.sortItemIds();

        return null;
     }

}
