/*
 * Script operation with no parameters that totals getSize over the item sets found in the
 * variables under the ITEMS_ENUM key; for example, sets of sizes 3 and 4 give 7.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItemSet;

public class GenGetExportItemsCountOperation extends COperation {


    protected void _init(ArrayList params) throws AustinException {
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        IItemSet[] itemSets = (IItemSet[]) getVariable(vars, ScriptContextEnum.ITEMS_ENUM.db);
        int size = 0;
        // A missing item sets variable counts as no items.
        for (int i = 0; itemSets != null && i < itemSets.length; i++) {
            size += itemSets[i].getSize();
        }
        // The int total is boxed as an Integer for the Object return.
        return new Integer(size);

    }
}
