/*
 * Resolves a category tree by name for a script, falling back to the script's default tree.
 * _invoke reads the catalog version, the context and the default tree from the variable map, then
 * evaluates the optional name and read-only operands. It returns the default tree when no name is
 * given or the name matches it. Otherwise it loads the named tree for the current version and
 * applies the read-only flag.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

public class GenGetCategoryTreeByNameOperation extends COperation {
    protected IOperation m_iopSCtrName;
    protected IOperation m_iopBReadOnly;

    protected void _init(ArrayList operations) throws AustinException {
        if( operations.size()>0) m_iopSCtrName = (IOperation)operations.get(0);
        if( operations.size()>1) m_iopBReadOnly = (IOperation)operations.get(1);
    }

    protected Object _invoke(HashMap variables) throws AustinException {
        GenCtgVerVersion ctgVers = (GenCtgVerVersion)getVariable(variables, ScriptContextEnum.END_VER_ENUM.db);
        AustinContext ctx = (AustinContext)getVariable(variables, ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree dfltCtr = (ICategoryTree)getVariable(variables, ScriptContextEnum.CTR_ENUM.db);


        String tree_name = m_iopSCtrName != null ? (String)m_iopSCtrName.invoke(variables) : null;
        Boolean bReadOnly  = m_iopBReadOnly  != null ? (Boolean) m_iopBReadOnly.invoke(variables) : null;

        // Both early returns hand back the default tree untouched, so the read-only operand is not
        // applied to it. With no default tree set, a null or empty name returns null.
        if( tree_name == null || "".equals( tree_name)) return dfltCtr;
        if( dfltCtr != null && dfltCtr.getName().equals(tree_name)) return dfltCtr;

        boolean bRead = false;
        if( bReadOnly != null) bRead = bReadOnly.booleanValue();

        ICategoryTree tree_instance = null;

        // Without a version variable, the lookup uses 999999999 as the version id.
        int currentVersion = ctgVers != null ? ctgVers.getId() : 999999999;

        // An AustinException from the lookup or from setReadOnly is caught here, and tree_instance
        // is returned as it stood, which is null if the lookup threw.
        try {
            tree_instance  = ctx.getCatalogMgr().getCategoryTreeByNameVersion(tree_name, currentVersion);
            tree_instance.setReadOnly(bRead);
        } catch( AustinException aex){}
        return tree_instance;
    }

    private final void resetFields() {
        m_iopSCtrName = null;
        m_iopBReadOnly = null;
    }

    public GenGetCategoryTreeByNameOperation() {
        super();
        resetFields();
    }
}
