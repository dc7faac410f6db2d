package alsanor.common;

/**
 * Value of the node maps of views and access privileges: the viewable flag of a node
 * ('E' editable, 'V' view only) and its order in the view (-1 when unset).
 */
public class ViewValueHolder
{
    private int m_iOrder;
    private char m_cViewable;

    public ViewValueHolder(char viewable)
    {
        // Order -1 means the order is unset.
        this(-1, viewable);
    }

    public ViewValueHolder(int order, char viewable)
    {
        m_iOrder = order;
        m_cViewable = viewable;
    }

    public int getOrder() { return m_iOrder; }
    public char getViewable() { return m_cViewable; }
    /**
     * Only the flag can change; the order is fixed when the holder is built.
     */
    public void setViewable(char viewable) { m_cViewable = viewable; }

    public String toString()
    {
        return "ViewValueHolder(order=" + m_iOrder + ", viewable=" + m_cViewable + ")";
    }
}
