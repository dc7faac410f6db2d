/*
 * Adds a plain attribute node to an editable spec at a path given by a script, with the same
 * occurrence and length facets as the lookup variant but no type facet. Child 0 must evaluate to
 * an IMutableSpec, or an AustinException is thrown. The node path and order are evaluated next,
 * and a null node from newNode is returned without changes.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

public class BuildSpecNodeOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildSpecNodeOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopSpecObj;
    IOperation m_iopNodePath;
    IOperation m_iopNodeOrder;

    /**
     * Exactly three children are read by position: spec, node path and order.
     */
    protected void _init(ArrayList alChildren) throws AustinException
    {
        m_iopSpecObj = (IOperation)alChildren.get(0);
        m_iopNodePath = (IOperation)alChildren.get(1);
        m_iopNodeOrder = (IOperation)alChildren.get(2);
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
            Integer order = (Integer)m_iopNodeOrder.invoke(hmContext);
            if (specN != null) {
                // The node allows zero or one value of at most 3000 characters, with each facet
                // stored as a string value.
                specN.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
                specN.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db,"1");
                specN.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db,"0");
                specN.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db,"3000");
                // The order child must give a non-null Integer, since intValue is called on it.
                specN.setOrder(order.intValue());
            }
        }
        return specN;
    }

    private final void initFields() {
        m_iopSpecObj = null;
        m_iopNodePath = null;
        m_iopNodeOrder = null;
    }

    public BuildSpecNodeOperation() {
        super();
        initFields();
    }
}
