package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.SessionBeanEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSeqSequence;
import austin.gendb.GenCtgSeqSequenceTable;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.Sequence;
import cyvalor.interfaces.IUnique;

/**
 * setSequenceValueForMigration(sequenceName, scopeName, scopeType, value): gives a sequence of the
 * script's company its current value, as the exported sequence scripts write it. The scope is the
 * category tree (type CATTREE) or the catalog of that name the sequence numbers; a sequence not
 * there yet is started at the value, with increment 1 (the export does not carry the increment).
 */
public class SetSequenceValueForMigrationOperation extends COperation
{
    protected IOperation m_iopSName;
    protected IOperation m_iopSScopeName;
    protected IOperation m_iopSScopeType;
    protected IOperation m_iopValue;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSName = (IOperation) alParams.get(0);
        m_iopSScopeName = (IOperation) alParams.get(1);
        m_iopSScopeType = (IOperation) alParams.get(2);
        m_iopValue = (IOperation) alParams.get(3);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sName = (String) m_iopSName.invoke(hmContext);
        String sScopeName = (String) m_iopSScopeName.invoke(hmContext);
        String sScopeType = (String) m_iopSScopeType.invoke(hmContext);
        // Any Number is accepted. longValue drops a fraction, so 12.9 becomes 12.
        long value = ((Number) m_iopValue.invoke(hmContext)).longValue();

        // Any scope type other than CATTREE's db name is looked up as a catalog.
        IUnique scope = SessionBeanEnum.CATTREE_ENUM.db.equals(sScopeType)
            ? (IUnique) ctx.getCatalogMgr().getCategoryTreeByName(sScopeName)
            : (IUnique) ctx.getCatalogMgr().getCatalogByName(sScopeName);
        // The sequence is found by company and name only, so an existing sequence keeps its scope
        // and only its value changes.
        GenCtgSeqSequence seq = GenCtgSeqSequenceTable.getByName(ctx, ctx.getCompanyId(), sName);
        if (seq == null) {
            // The scope is used only here, so an unknown scope name matters only when the sequence
            // is new.
            Sequence.startSequence(ctx, sName, 1, value, sScopeType, scope.getId());
        } else {
            seq.setValue(value);
            GenCtgSeqSequenceTable.updValueByNameIdType(ctx, seq);
        }
        return null;
    }
}
