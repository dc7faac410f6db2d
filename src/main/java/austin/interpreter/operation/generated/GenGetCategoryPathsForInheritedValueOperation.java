/*
 * Resolves the inherited value behind an entry node into its full category path strings and
 * returns them as a script map. _init takes two required operands, the node and the delimiter, and
 * up to two optional flag operands. _invoke evaluates all of them and reads the entry id and
 * container id from the node's InheritanceValue. It then passes those ids, the delimiter and the
 * flags to Category.getFullPaths.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.Category;

import cyvalor.common.EntryNode;
import cyvalor.common.InheritanceValue;

/**
 * 0 entryNode, 1 category path delimiter, 2 using code (optional), 3 with root (optional)
 */
public class GenGetCategoryPathsForInheritedValueOperation extends COperation {

    protected IOperation m_iopEntryNode;
    protected IOperation m_iopDelim;
    /**
     * Optional operands 2 and 3 stay null when the list is shorter, and the flags they would
     * supply then default to false.
     */
    protected IOperation m_iopBUsingCode;
    protected IOperation m_iopBWithRoot;

    protected void _init(ArrayList operations) throws AustinException {
        m_iopEntryNode = (IOperation) operations.get(0);
        m_iopDelim = (IOperation) operations.get(1);
        if (operations.size() > 2) m_iopBUsingCode = (IOperation)operations.get(2);
        if (operations.size() > 3) m_iopBWithRoot = (IOperation)operations.get(3);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(variables) : null;
        String delim = m_iopDelim != null ? (String)m_iopDelim.invoke(variables) : null;
        Boolean bUsingCode = m_iopBUsingCode != null ? (Boolean) m_iopBUsingCode.invoke(variables) : null;
        Boolean bWithRoot  = m_iopBWithRoot  != null ? (Boolean) m_iopBWithRoot.invoke(variables) : null;
        // Every operand has already been evaluated by this point, so their side effects happen
        // even when a missing node or inherited value makes the result null.
        if (entryNode == null) return null;
        InheritanceValue iValue = entryNode.getInheritedValue();
        if(iValue==null) return null;
        int entryId = iValue.getEntryId();
        int ctrId = iValue.getContainerId();
        boolean bCode = false;
        boolean bRoot = false;
        if(bUsingCode!=null)
            bCode = bUsingCode.booleanValue();
        if(bWithRoot!=null)
            bRoot = bWithRoot.booleanValue();

        // The entry id is wrapped in a one-element list, so paths are requested for just this
        // single entry.
        MultiTypeList mList = new MultiTypeList(1);
        mList.addInt(entryId);
        ArrayList paths = Category.getFullPaths(ctx,999999999,mList,ctrId,delim,bCode,bRoot);
        return ScriptUtils.buildHashMapFromArray(paths);
    }

    private final void resetFields() {
        m_iopEntryNode = null;
        m_iopDelim = null;
        m_iopBUsingCode = null;
        m_iopBWithRoot = null;
    }

    public GenGetCategoryPathsForInheritedValueOperation() {
        super();
        resetFields();
    }
}
