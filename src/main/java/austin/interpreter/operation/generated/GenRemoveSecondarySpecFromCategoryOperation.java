/*
 * Script operation that removes a secondary spec from a category by name. The spec name becomes an
 * ID through the context's catalog manager, and the category's
 * removeSecondarySpecDefiningMyAttrsById drops it, returning null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

// Generated class - do not modify

public class GenRemoveSecondarySpecFromCategoryOperation extends COperation {
    protected IOperation m_iopCategory;
    /**
     * Argument operations for the category and the secondary spec name, in that order.
     */
    protected IOperation m_iopSSpecName;
    
    protected void _init(ArrayList parms) throws AustinException {
        m_iopCategory = (IOperation) parms.get(0);
        m_iopSSpecName = (IOperation) parms.get(1);        
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        // The context must already be in local memory under the script-context key, because it is
        // needed to reach the catalog manager.
        AustinContext ctx = (AustinContext) getVariable(localmem, ScriptContextEnum.CTX_ENUM.db);
        ICategory category = (m_iopCategory != null ? (ICategory) m_iopCategory.invoke(localmem) : null);
        String sSpecName = (m_iopSSpecName != null ? (String) m_iopSSpecName.invoke(localmem) : null);
        
        // Same steps as the item-spec removal but through the secondary-spec method; the category
        // is used without a null check.
        category.removeSecondarySpecDefiningMyAttrsById(ctx.getCatalogMgr().getSpecIdByName(sSpecName));
        return null;
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopCategory = null;
        m_iopSSpecName = null;
    }
    
    public GenRemoveSecondarySpecFromCategoryOperation() {
        super();
        initFields();
    }
}
