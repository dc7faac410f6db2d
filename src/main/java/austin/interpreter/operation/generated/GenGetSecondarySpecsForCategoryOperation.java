/*
 * Returns the specs that define a category's secondary attributes, as a map that ScriptUtils
 * builds from an array. The category operand is evaluated against the variable map. Its secondary
 * spec ids are converted to an int array and fetched in one bulk call to the catalog manager,
 * together with the category's version id. The catalog manager comes from the context stored in
 * the map.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

public class GenGetSecondarySpecsForCategoryOperation extends COperation
{
    protected IOperation m_iopCategory;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopCategory = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        AustinContext context = (AustinContext)this.getVariable(map, ScriptContextEnum.CTX_ENUM.db);
        ICategory category = null;
        if (this.m_iopCategory != null)
            category = (ICategory)this.m_iopCategory.invoke(map);

        // One bulk call fetches every id in the array at once, instead of one lookup per id.
        HashMap result = ScriptUtils.buildHashMapFromArray(context.getCatalogMgr().bulkGetMutableSpecs(category.getSecondarySpecIdsDefiningMyAttrs().
                                                                                                               toArrayInt(),
                                                                                                       category.getVersionId()));
        return result;
    }

    private final void this_() {
        this.m_iopCategory = null;
    }

    public GenGetSecondarySpecsForCategoryOperation() {
        this.this_();
    }
}
