/*
 * Keeps a MultiPagerWidget in step with a work list holder in both directions. _init builds the
 * pager with its access keys, listens to the pager's window, and pulls the holder's size, window
 * and active index into this widget's properties; a change to any of them, to the holder or to the
 * mode reruns syncPager. _onchange handles only the pager's window path and writes back to the
 * holder only when the value differs. Rendering draws the pager alone.
 */
package alsanor.widgets;

import java.io.Writer;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.MultiPagerWidget;

/**
 * Pager of a work list holder: a {@link MultiPagerWidget} kept in step with the holder. In multi
 * mode the pager's window is the holder's window of entries; in single mode it is the one active
 * entry. Paging moves the holder's window (multi mode) or its active index (single mode).
 */
public class WorkListPager extends AbstractWidget
{
    /**
     * The three pulled properties below mirror the holder's; their values are not read here, a
     * change only triggers a resync.
     */
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    public static final IWidget.IPropertyName PROPERTY_MULTI_MODE      = new IWidget.PropertyName("bMultiMode");
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE   = new IWidget.PropertyName("workListSize");
    public static final IWidget.IPropertyName PROPERTY_WINDOW          = new IWidget.PropertyName("window");
    public static final IWidget.IPropertyName PROPERTY_ACTIVE_INDEX    = new IWidget.PropertyName("activeIndex");

    /**
     * The child pager is built from this name in _init.
     */
    public static final IWidget.IWidgetName WIDGET_WPAGER = new IWidget.WidgetName("wPager", "PGR", "rendering/MultiPagerWidget");

    private MultiPagerWidget wPager;
    private WorkListHolder m_wWorkListHolder;

    protected void _init() throws Exception
    {
        // The pager must exist before the setProperty calls below, since setting the mode writes
        // straight to it.
        wPager = (MultiPagerWidget) buildWidget(WIDGET_WPAGER);
        wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS, "P");
        wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT, "N");
        wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_GO, "G");
        // Changes of the pager's window reach _onchange.
        wPager.addAsyncListenerForProperty(this, MultiPagerWidget.PROPERTY_WINDOW);

        // With no holder yet, syncPager returns early until one is set.
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_MULTI_MODE, true);
        // These keep this widget's properties in step with the holder's, so its changes come back
        // through _setProperty.
        pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
        pullPropertyFromWidget(PROPERTY_WINDOW, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WINDOW);
        pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_INDEX);
    }

    protected void _setProperty(IWidget.IPropertyName pn, Object value, IWidget.ISetPropertyFlag flag) throws Exception
    {
        if (pn.equals(PROPERTY_WORKLIST_HOLDER))
        {
            m_wWorkListHolder = (WorkListHolder) value;
            syncPager();
        }
        else if (pn.equals(PROPERTY_MULTI_MODE))
        {
            wPager.setProperty(MultiPagerWidget.PROPERTY_MULTI_MODE, value);
            syncPager();
        }
        else if (pn.equals(PROPERTY_WORKLIST_SIZE) || pn.equals(PROPERTY_WINDOW)
                 || pn.equals(PROPERTY_ACTIVE_INDEX))
        {
            syncPager();
        }
    }

    /** Shows the holder's list size and its window (multi mode) or active entry (single mode). */
    private final void syncPager() throws Exception
    {
        // Nothing to sync before init or without a holder.
        if (m_wWorkListHolder == null || wPager == null)
            return;
        int size = m_wWorkListHolder.getWorkListSize();
        wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, size);
        // The window may grow to at least the multi-row setting: size 3 with a setting of 10 gives
        // 10, size 50 gives 50.
        wPager.setProperty(MultiPagerWidget.PROPERTY_MAXWINDOWSIZE,
                           Math.max(size, WorkListHolder.getSettingMultiRows(m_ctx)));
        if (getPropertyAsBoolean(PROPERTY_MULTI_MODE))
        {
            wPager.setWindow(m_wWorkListHolder.getWindowStart(), m_wWorkListHolder.getWindowEnd());
        }
        else
        {
            // A negative active index leaves the pager's window as it was; active 4 shows the
            // window from 4 to 5.
            int active = m_wWorkListHolder.getActiveIndex();
            if (active >= 0)
                wPager.setWindow(active, active + 1);
        }
        // The pager's new state is drawn on the next render.
        invalidate();
    }

    /** Paging moves the holder's window, or in single mode its active entry. */
    protected void _onchange(String path) throws Exception
    {
        // Only the pager's own window path is handled; other changes are ignored.
        if (m_wWorkListHolder == null
            || !wPager.computeAbsolutePath(MultiPagerWidget.PROPERTY_WINDOW).equals(path))
            return;
        int start = wPager.getWindowStart();
        int end = wPager.getWindowEnd();
        if (getPropertyAsBoolean(PROPERTY_MULTI_MODE))
        {
            // Comparing first avoids pushing an unchanged window to the holder.
            if (start != m_wWorkListHolder.getWindowStart() || end != m_wWorkListHolder.getWindowEnd())
                m_wWorkListHolder.setWindow(start, end);
        }
        else if (start != m_wWorkListHolder.getActiveIndex())
        {
            // In single mode the window start is the new active index, set as a property of the
            // holder.
            m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_INDEX, start);
        }
    }

    protected void _render(Writer out) throws Exception
    {
        // Only the pager is drawn.
        wPager.render(out, this);
    }
}
