package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

/**
 * addSecondaryCategoryTree(catalog, categoryTree): adds a tree to a saved catalog's tree list and
 * saves the catalog, as the exported catalog scripts write it after new Catalog(...).
 */
public class AddSecondaryCategoryTreeOperation extends COperation
{
    protected IOperation m_iopCtg;
    protected IOperation m_iopCtr;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopCtg = (IOperation) alParams.get(0);
        m_iopCtr = (IOperation) alParams.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The catalog is evaluated before the tree.
        ICatalog ctg = (ICatalog) m_iopCtg.invoke(hmContext);
        ctg.addToCategoryTreeList((ICategoryTree) m_iopCtr.invoke(hmContext));
        // The catalog is saved right after the tree is added, so every call writes to the
        // database.
        ctg.toDB(2);
        return null;
    }
}
