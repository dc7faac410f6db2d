package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecCapCtgAccessPrv;
import austin.gendb.GenSecCvdCtgViewDetail;
import austin.util.common.Attributes;

import alsanor.interfaces.ICtgView;

import cyvalor.common.EntryNode;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/**
 * Key of the node maps of views ({@link CtgView}) and access privileges ({@link CtgAccessPrv}).
 * It names a node by its id, the spec it is read from and its type (primary or secondary node,
 * as stored in the CVD and CAP rows). Two holders are equal when they name the same node id, so
 * a holder made from a bare node id finds the entry made from a node or from a DB row.
 */
public class ViewNodeHolder
{
    private int m_iNodeId;
    private int m_iSpecId;
    private int m_iType;
    private INode m_node;
    private Object m_original;
    // DB rows are only written for leaves, so holders not made from a node count as leaves
    private boolean m_bLeaf = true;

    public ViewNodeHolder(int nodeId)
    {
        // Spec id -1 is never looked up by getNode, which needs a positive spec id.
        this(nodeId, -1, ICtgView.TYPE_PRIMARY_NODE);
    }

    public ViewNodeHolder(int nodeId, int specId, int type)
    {
        m_iNodeId = nodeId;
        m_iSpecId = specId;
        m_iType = type;
    }

    public ViewNodeHolder(INode node)
    {
        // A node without a spec is read from its owning spec id.
        this(node.getId(), (node.getSpec() != null) ? node.getSpec().getId() : node.getOwningSpecId(),
             ICtgView.TYPE_PRIMARY_NODE);
        m_node = node;
        m_original = node;
        m_bLeaf = node.isLeaf();
    }

    /** The entry node is kept as the original object; the holder names its node. */
    public ViewNodeHolder(EntryNode entryNode)
    {
        this(entryNode.getNode());
        // Set after the delegating call, which stored the plain node as the original.
        m_original = entryNode;
    }

    public ViewNodeHolder(GenSecCvdCtgViewDetail cvd)
    {
        this(cvd.getNodeId(), cvd.getSpecId(), cvd.getType());
    }

    public ViewNodeHolder(GenSecCapCtgAccessPrv prv)
    {
        this(prv.getNodeId(), prv.getSpecId(), prv.getType());
    }

    public int getNodeId() { return m_iNodeId; }
    public int getSpecId() { return m_iSpecId; }
    public int getType() { return m_iType; }
    public void setType(int type) { m_iType = type; }

    /** The node or entry node this holder was made from, null for one made from an id or a row. */
    public Object getOriginalObject() { return m_original; }

    /**
     * The node; for a holder made from a DB row it is looked up in its spec (and kept).
     * Null if the spec or the node no longer exists, or if the spec is not known.
     */
    public INode getNode(AustinContext ctx) throws AustinException
    {
        // A lookup that finds nothing leaves m_node null, so it runs again on the next call.
        if (m_node == null && m_iSpecId > 0)
        {
            ISpec spec = ctx.getCatalogMgr().getSpecById(m_iSpecId);
            if (spec != null)
            {
                m_node = spec.getINode(m_iNodeId);
                if (m_node != null)
                    m_bLeaf = m_node.isLeaf();
            }
        }
        return m_node;
    }

    public boolean isLeaf()
    {
        // A known node decides; otherwise the flag holds, which stays true for holders made from
        // an id or a row.
        return (m_node != null) ? m_node.isLeaf() : m_bLeaf;
    }

    /** True for a node whose parent is the spec's root. */
    public boolean isTopLevel()
    {
        // Without a node, which means one not yet looked up, a holder never counts as top level;
        // the root does not count either.
        if (m_node == null || m_node.isRoot())
            return false;
        INode parent = m_node.getParent();
        // A node with no parent counts as top level.
        return (parent == null) || parent.isRoot();
    }

    /** The ICtgView.LEVEL_TYPE_* bits of the node: top level, leaf, else other. */
    public int getLevelType()
    {
        int levelType = 0;
        if (isTopLevel())
            levelType |= ICtgView.LEVEL_TYPE_TOP_LEVEL;
        if (isLeaf())
            levelType |= ICtgView.LEVEL_TYPE_LEAF;
        // A leaf directly under the root gets both bits; OTHER is set only when neither applies.
        if (levelType == 0)
            levelType = ICtgView.LEVEL_TYPE_OTHER;
        return levelType;
    }

    /** The order of the node in its spec, 0 if the node cannot be found (used by comparators). */
    public int getImplicitOrder(AustinContext ctx)
    {
        try
        {
            INode node = getNode(ctx);
            return (node != null) ? node.getOrder() : 0;
        }
        catch (AustinException e)
        {
            // A failed lookup sorts like a missing node, as order 0.
            return 0;
        }
    }

    /** Node id, spec id and type as flattened attributes. */
    public String flatten()
    {
        Attributes a = new Attributes();
        a.setValue("nodeId", String.valueOf(m_iNodeId));
        a.setValue("specId", String.valueOf(m_iSpecId));
        a.setValue("type", String.valueOf(m_iType));
        return a.flatten();
    }

    public boolean equals(Object o)
    {
        // Only the node id is compared; spec id and type are ignored, so hashCode uses the node id
        // alone to stay consistent.
        return (o instanceof ViewNodeHolder) && ((ViewNodeHolder) o).m_iNodeId == m_iNodeId;
    }

    public int hashCode()
    {
        return m_iNodeId;
    }

    public String toString()
    {
        return "ViewNodeHolder(node=" + m_iNodeId + ", spec=" + m_iSpecId + ", type=" + m_iType + ")";
    }
}
