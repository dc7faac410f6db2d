/*
 * Evaluates one operand to a category and returns that category's parents in a new HashMap whose
 * keys are the position strings "0", "1", "2" and so on. _init stores operand 0, and _invoke
 * evaluates it, reads the parent map and copies each value under a running counter key.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICategory;

public class GenGetCategoryParentsOperation extends COperation {

    protected IOperation m_iopCategory;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopCategory = (IOperation) operations.get(0);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        ICategory cat_instance = m_iopCategory != null ? (ICategory) m_iopCategory.invoke(variables) : null;
        HashMap parents = cat_instance.getParents();
        int count = 0;
        // Keys follow the source map's iteration order, which HashMap does not fix, so parents
        // {"x":p1,"y":p2} may come out as {"0":p1,"1":p2} or {"0":p2,"1":p1}. An empty parent map
        // gives an empty result.
        HashMap map = new HashMap();
        Iterator iter = parents.keySet().iterator();
        while (iter.hasNext()) {
            String k = (String) iter.next();
            map.put(count + "", parents.get(k));
            ++count;
        }
        return map;
    }

    private final void resetFields() {
        m_iopCategory = null;
    }

    public GenGetCategoryParentsOperation() {
        super();
        resetFields();
    }
}
