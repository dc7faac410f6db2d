/*
 * Builds an in-memory spec from a script-supplied name and type. If the catalog manager already
 * has a spec with that name for the context's company, the new object takes that spec's id, so the
 * returned spec carries it. Nothing here writes the spec. Script type names for category, category
 * tree and catalog specs are translated to internal codes before setType.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;

public class BuildSpecOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildSpecOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopSpecName;
    IOperation m_iopSpecType;

    protected void _init(ArrayList alChildren) throws AustinException
    {
        m_iopSpecName = (IOperation)alChildren.get(0);
        m_iopSpecType = (IOperation)alChildren.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        IMutableSpec spec = null;
        String specName = (String)m_iopSpecName.invoke(hmContext);

        String specType = (String)m_iopSpecType.invoke(hmContext);

        // The lookup is scoped to the context's company, so a spec with the same name under
        // another company does not lend its id.
        ISpec specByName = ctx.getCatalogMgr().getSpecByName(specName,ctx.getCompanyId());
        spec = ctx.getCatalogMgr().newSpec();
        if (specByName != null) {
            spec.setId(specByName.getId());
        }

        //map script spec type names to the internal type codes
        if(specType.equals("CATEGORY_SPEC")){
            specType = "CTG_SPEC";
        }
        else if(specType.equals("CATEGORY_TREE_SPEC")){
            specType = "CAT_TREE_SPEC";
        }
        else if(specType.equals("CATALOG_SPEC")){
            specType = "CAT_SPEC";
        }

        spec.setName(specName);
        spec.setType(specType);
        spec.getRootNode();  //to force add SpecNode
        spec.setCompanyId(ctx.getCompanyId());

        return spec;
    }

    private final void initFields() {
        m_iopSpecName = null;
        m_iopSpecType = null;
    }

    public BuildSpecOperation() {
        super();
        initFields();
    }
}
