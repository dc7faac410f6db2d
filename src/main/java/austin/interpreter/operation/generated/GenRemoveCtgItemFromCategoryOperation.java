/*
 * Script operation that evaluates an item and a category from its two arguments and calls
 * removeFromCategoryMap on the item with that category, returning null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.IItem;

// Generated class - do not modify

public class GenRemoveCtgItemFromCategoryOperation extends COperation {
    /**
     * Argument operations in script order: the item first, then the category.
     */
    protected IOperation m_iopItem;
    protected IOperation m_iopCategory;
    
    protected void _init(ArrayList parms) throws AustinException {
        m_iopItem = (IOperation) parms.get(0);
        m_iopCategory = (IOperation) parms.get(1);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        IItem item = (m_iopItem != null ? (IItem) m_iopItem.invoke(localmem) : null);
        ICategory cat = (m_iopCategory != null ? (ICategory) m_iopCategory.invoke(localmem) : null);
        
        // No null checks: an unset or null item throws NullPointerException here, while a null
        // category is passed to removeFromCategoryMap as it is.
        item.removeFromCategoryMap(cat);
        return null;
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopItem = null;
        m_iopCategory = null;
    }
    
    public GenRemoveCtgItemFromCategoryOperation() {
        super();
        initFields();
    }
}
