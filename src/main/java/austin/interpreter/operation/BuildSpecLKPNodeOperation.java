/*
 * Adds a lookup-table attribute node to an editable spec at a path given by a script. The spec
 * child must evaluate to an IMutableSpec, or an AustinException is thrown. The node path, lookup
 * table name and order are all evaluated before checking whether the spec produced a node. A null
 * node is returned as null with no attributes set.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

public class BuildSpecLKPNodeOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildSpecLKPNodeOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopSpecObj;
    IOperation m_iopNodePath;
    IOperation m_iopLKPName;
    IOperation m_iopNodeOrder;

    /**
     * Exactly four children are read by position: spec, node path, lookup table name and order.
     */
    protected void _init(ArrayList alChildren) throws AustinException
    {
        m_iopSpecObj = (IOperation)alChildren.get(0);
        m_iopNodePath = (IOperation)alChildren.get(1);
        m_iopLKPName = (IOperation)alChildren.get(2);
        m_iopNodeOrder = (IOperation)alChildren.get(3);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        IMutableNode specN = null;
        Object obj = m_iopSpecObj.invoke(hmContext);

        if (!(obj instanceof IMutableSpec)) {
            throw new AustinException ("This spec is not editable");
        }
        else {
            IMutableSpec spec = (IMutableSpec) obj;
            specN = spec.newNode((String)m_iopNodePath.invoke(hmContext));
            String lkpTableName = (String)m_iopLKPName.invoke(hmContext);
            Integer order = (Integer)m_iopNodeOrder.invoke(hmContext);
            if (specN != null) {
                specN.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
                // The lookup type and the table's id are both set. The node allows zero or one
                // value of at most 3000 characters.
                specN.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db,BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
                // The table is found by name through the context's lookup manager, and the name
                // must match an existing table, because getId is called on the result directly.
                specN.addToAttributeValues(BasicTypeEnum.LOOKUP_TABLE_ENUM.db,"" + ctx.getLkpMgr().getByName(lkpTableName).getId());
                specN.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db,"1");
                specN.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db,"0");
                specN.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db,"3000");
                // The order child must give a non-null Integer here, since intValue is called on
                // it.
                specN.setOrder(order.intValue());
            }
        }
        return specN;
    }

    private final void initFields() {
        m_iopSpecObj = null;
        m_iopNodePath = null;
        m_iopLKPName = null;
        m_iopNodeOrder = null;
    }

    public BuildSpecLKPNodeOperation() {
        super();
        initFields();
    }
}
