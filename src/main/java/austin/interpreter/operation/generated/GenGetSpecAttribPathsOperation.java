/*
 * Returns the paths, not the names, of a spec's attribute nodes, in the spec's attribute order, as
 * a map that ScriptUtils builds from a string array. The spec operand is evaluated, its ordered
 * attribute node list is read, and each node's path is copied into an array of the same length.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class GenGetSpecAttribPathsOperation extends COperation
{
    protected IOperation m_iopSpec;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopSpec = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        ISpec spec = null;
        if (this.m_iopSpec != null)
            spec = (ISpec)this.m_iopSpec.invoke(map);

        ArrayList attributeNodes = spec.getOrderedAttributeNodeList();
        String[] paths = new String[attributeNodes.size()];
        // Index i of the array matches index i of the node list, so the attribute order carries
        // into the result; an empty node list gives an empty array.
        for (int i = 0; i < paths.length; i++)
            paths[i] = ((INode)attributeNodes.get(i)).getPath();


        return ScriptUtils.buildHashMapFromArray(paths);
    }

    private final void this_() {
        this.m_iopSpec = null;
    }

    public GenGetSpecAttribPathsOperation() {
        this.this_();
    }
}
