/*
 * Lists the names of the selections in a catalog, as a map that ScriptUtils builds. The catalog
 * operand is evaluated first. A query keyed by the context's company id and the catalog id then
 * returns rows of strings. The first column of each row is taken as the name, in row order.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetSelectionNamesListOperation extends COperation
{
    protected IOperation m_iopCatalog;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopCatalog = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        AustinContext context = (AustinContext)this.getVariable(map, ScriptContextEnum.CTX_ENUM.db);
        ICatalog catalog = null;
        if (this.m_iopCatalog != null)
            catalog = (ICatalog)this.m_iopCatalog.invoke(map);

        String[][] selectionsList = QueryExec.getSelectionsList(context, context.getCompanyId(), catalog.getId());
        // The list is sized to the row count because exactly one name is added per row; with zero
        // rows it stays empty.
        ArrayList names = new ArrayList(selectionsList.length);
        for (int i = 0; i < selectionsList.length; i++)
            names.add(selectionsList[i][0]);


        HashMap result = ScriptUtils.buildHashMapFromArray(names);
        return result;
    }

    private final void this_() {
        this.m_iopCatalog = null;
    }

    public GenGetSelectionNamesListOperation() {
        this.this_();
    }
}
