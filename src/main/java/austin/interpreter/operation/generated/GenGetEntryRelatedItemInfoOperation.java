/*
 * Script operation that looks up a related item for an entry. It reads the context, the entry and
 * an item id operand. If the item id and the container version id both pass the Checks tests, it
 * queries for the item's primary key and category name. The result is a map built from those two
 * values, or null when either id is invalid or the query does not return exactly one row.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

public class GenGetEntryRelatedItemInfoOperation extends COperation {

    protected IOperation m_iopEntry;
    protected IOperation m_iopOItemId;

    protected void _init(ArrayList params) throws AustinException {
        m_iopEntry = (IOperation) params.get(0);
        m_iopOItemId = (IOperation) params.get(1);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(vars) : null;
        Object oItemId = m_iopOItemId != null ? m_iopOItemId.invoke(vars) : null;


        // The item id starts at the Checks default and is replaced only when the operand yields an
        // Integer or a Long; null or any other type keeps the default.
        int iItemId = Checks.ITEM_ID_DEFAULT_VALUE;
        if (oItemId instanceof Integer) {
            iItemId = ((Integer) oItemId).intValue();
        }
        if (oItemId instanceof Long) {
            // A Long is narrowed with intValue, so values beyond int range wrap; for example,
            // 4294967297L becomes 1.
            iItemId = ((Long) oItemId).intValue();
        }

        HashMap relItemInfo = null;
        // The version id comes from the entry's container and is passed twice to the query, as is
        // the company id.
        int containerVersionId = entry.getContainer().getVersionId();
        // item info
        if (Checks.isItemIdValid(iItemId) && Checks.isVersionIdValid(containerVersionId)) {
            String[][] itmAttributes = QueryExec.getItmPrimKeyAndCtgName(ctx, ctx.getCompanyId(), ctx.getCompanyId(), iItemId, containerVersionId, containerVersionId);
            // Only a single-row result is accepted; zero rows or several rows leave the result
            // null.
            if (itmAttributes != null && itmAttributes.length == 1) {
                // Column 0 holds the primary key and column 2 holds the category name.
                String sPrimKey = itmAttributes[0][0];
                String sCtgName = itmAttributes[0][2];
                // The category name goes first and the primary key second in the array given to
                // buildHashMapFromArray.
                relItemInfo = ScriptUtils.buildHashMapFromArray(new String[]{sCtgName, sPrimKey});
            }
        }
        return relItemInfo;
    }

    private final void initFields() {
        m_iopEntry = null;
        m_iopOItemId = null;
    }

    public GenGetEntryRelatedItemInfoOperation() {
        initFields();
    }
}
