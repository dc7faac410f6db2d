/*
 * Script operation with no parameters that reads the item sets stored in the variables under the
 * ITEMS_ENUM key. It returns them as a map built by ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItemSet;

public class GenGetExportItemSetsOperation extends COperation {


    /**
     * There is nothing to store: the data comes from the variables, not from operands.
     */
    protected void _init(ArrayList params) throws AustinException {
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        IItemSet[] itemSets = (IItemSet[]) getVariable(vars, ScriptContextEnum.ITEMS_ENUM.db);
        return ScriptUtils.buildHashMapFromArray(itemSets);

    }
}
