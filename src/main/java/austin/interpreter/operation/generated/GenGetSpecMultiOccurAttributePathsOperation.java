/*
 * Collects the path of each node in the spec's multi-occurring node list and returns the paths as
 * a map that ScriptUtils builds. The spec operand is evaluated first. The list then grows by one
 * path per node, in list order, so a spec with no such nodes yields an empty list.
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

public class GenGetSpecMultiOccurAttributePathsOperation extends COperation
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

        ArrayList multiOccurringNodes = spec.getMultiOcurringNodes();
        // An ArrayList is used here rather than a String array, and buildHashMapFromArray accepts
        // it as well.
        ArrayList paths = new ArrayList();
        for (int i = 0; i < multiOccurringNodes.size(); i++)
            paths.add(((INode)multiOccurringNodes.get(i)).getPath());


        return ScriptUtils.buildHashMapFromArray(paths);
    }

    private final void this_() {
        this.m_iopSpec = null;
    }

    public GenGetSpecMultiOccurAttributePathsOperation() {
        this.this_();
    }
}
