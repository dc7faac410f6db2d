package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.INode;

/**
 * linkCatalog(catalog, linkedCatalog, node): links the node of a saved catalog's spec to the
 * linked catalog's primary key, as the exported links scripts write it, and saves the catalog.
 */
public class LinkCatalogOperation extends COperation
{
    protected IOperation m_iopCtg;
    protected IOperation m_iopCtgLinked;
    protected IOperation m_iopNode;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopCtg = (IOperation) alParams.get(0);
        m_iopCtgLinked = (IOperation) alParams.get(1);
        m_iopNode = (IOperation) alParams.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        ICatalog ctg = (ICatalog) m_iopCtg.invoke(hmContext);
        ICatalog ctgLinked = (ICatalog) m_iopCtgLinked.invoke(hmContext);
        INode node = (INode) m_iopNode.invoke(hmContext);
        // The link uses the linked catalog's primary key attribute, so that catalog's spec must
        // have one.
        ctg.addLinkedCatalog(ctgLinked.getId(), node.getId(), ctgLinked.getSpec().getPrimaryKeyAttribute());
        // The catalog is saved on each call, so every linkCatalog writes at once.
        ctg.toDB(2);
        return null;
    }
}
