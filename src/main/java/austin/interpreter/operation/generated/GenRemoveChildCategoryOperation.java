/*
 * Script operation that detaches a named child from a parent category and reports the outcome as a
 * Boolean. It builds the child's name path from the parent's first full path, looks the child up
 * in the parent's category tree, and removes it only when the child has more than one parent. Any
 * other case, or any exception, yields FALSE.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

// Generated class - do not modify

public class GenRemoveChildCategoryOperation extends COperation {
    protected IOperation m_iopParentCat;
    protected IOperation m_iopName;
    
    protected void _init(ArrayList parms) throws AustinException {
        m_iopParentCat = (IOperation) parms.get(0);
        m_iopName = (IOperation) parms.get(1);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        ICategory parentCat = (m_iopParentCat != null ? (ICategory) m_iopParentCat.invoke(localmem) : null);
        String name = (m_iopName != null ? (String) m_iopName.invoke(localmem) : null);
        
        try {
            // Only the first of the parent's full paths is used, built with the same separator
            // string that the tree lookup below splits on.
            Object parentPath = parentCat.getFullPaths("\uf8ff", false, true).get(0);
            String fullPath = parentPath + "\uf8ff" + name;
            ICategory dstCat = parentCat.getCategoryTree().getCategoryByNamePath(fullPath, "\uf8ff");
            // Only remove the child if it still has another parent
            if (dstCat != null && (! (dstCat.getParentIds().size() <= 1))) {
                    parentCat.removeChild(dstCat);
                    return Boolean.TRUE;
            }
        }
        catch(Exception e) {
            // Exceptions of any kind are swallowed and reported as FALSE instead of being raised
            // to the script.
            return Boolean.FALSE;
        }
        
        return Boolean.FALSE;
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopParentCat = null;
        m_iopName = null;
    }
    
    public GenRemoveChildCategoryOperation() {
        super();
        initFields();
    }
}
