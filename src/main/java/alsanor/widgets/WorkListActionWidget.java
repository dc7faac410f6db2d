package alsanor.widgets;

import austin.enum_.gen.WorkEntryStateEnum;

import java.io.Writer;

import cyvalor.interfaces.IWorkEntry;
import cyvalor.interfaces.IWorkEntryList;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

/**
 * Base of the buttons that act on the entries of a work list holder (save, revert, drop...).
 * A subclass builds its button, registers it with {@link #setWorkListActionWidget} before
 * calling super._init(), and listens to its clicks. A click first asks
 * {@link #buildAlertMsgForInvalidWorkList}: a message is shown as an alert and nothing is done;
 * then {@link #buildConfirmMsg}: a message is asked as a confirmation, and the action runs on
 * the confirmed click; {@link #applyAction} does the work.
 */
public abstract class WorkListActionWidget extends AbstractWidget implements IActionWidget
{
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");

    private IActionWidget m_wAction;
    private WorkListHolder m_wWorkListHolder;

    /** The button whose clicks trigger the action. */
    protected void setWorkListActionWidget(IActionWidget widget)
    {
        m_wAction = widget;
    }

    public IActionWidget getWorkListActionWidget()
    {
        return m_wAction;
    }

    public WorkListHolder getWorkListHolder()
    {
        return m_wWorkListHolder;
    }

    protected void _init() throws Exception
    {
        // The holder stays null until it is set; with no holder there are no alerts and no counts.
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_VISIBLE, true);
        setProperty(PROPERTY_ENABLED, true);
    }

    protected void _setProperty(IWidget.IPropertyName pn, Object value, IWidget.ISetPropertyFlag flag) throws Exception
    {
        if (pn.equals(PROPERTY_WORKLIST_HOLDER))
        {
            // A value that is not a WorkListHolder throws ClassCastException.
            m_wWorkListHolder = (WorkListHolder) value;
        }
        else if (pn.equals(PROPERTY_ENABLED))
        {
            // Forwarded only when a button is registered, which is why subclasses register it
            // before super._init() sets this property.
            if (m_wAction != null)
                m_wAction.setProperty(PROPERTY_ENABLED, value);
            invalidate();
        }
        else if (pn.equals(PROPERTY_VISIBLE))
        {
            invalidate();
        }
    }

    protected void _onchange(String path) throws Exception
    {
        // Only clicks of the registered button are acted on.
        if (m_wAction == null || !m_wAction.computeRelativePath(path).equals(PROPERTY_CLICKED))
            return;
        // A confirmed click skips both the alert and the confirmation.
        boolean confirmed = m_wAction.getPropertyAsBoolean(PROPERTY_CONFIRMED);
        String alertMsg = buildAlertMsgForInvalidWorkList();
        // The alert takes precedence over the confirmation, and nothing runs while the list is
        // invalid.
        if (!confirmed && alertMsg != null)
        {
            m_wAction.setProperty(PROPERTY_ALERT, alertMsg);
            return;
        }
        String confirmMsg = buildConfirmMsg();
        if (!confirmed && confirmMsg != null)
        {
            m_wAction.setProperty(PROPERTY_CONFIRM, confirmMsg);
            return;
        }
        applyAction();
        // the next click is checked again
        m_wAction.setProperty(PROPERTY_CONFIRMED, false);
    }

    protected void _render(Writer out) throws Exception
    {
        // A hidden widget renders nothing.
        if (m_wAction != null && getPropertyAsBoolean(PROPERTY_VISIBLE))
            m_wAction.render(out, this);
    }

    /**
     * A message telling why the action cannot run, or null: here when the list is empty or no
     * entry of it is marked.
     */
    protected String buildAlertMsgForInvalidWorkList() throws Exception
    {
        if (m_wWorkListHolder != null)
        {
            // The empty-list message takes precedence over the nothing-marked message.
            if (m_wWorkListHolder.getWorkListSize() == 0)
                return "There are no Items/Categories available.";
            if (m_wWorkListHolder.countMarked() == 0)
                return "You must select at least one Item/Category.";
        }
        return null;
    }

    /** A question to confirm before the action runs, or null to run it at once. */
    protected String buildConfirmMsg() throws Exception
    {
        return null;
    }

    protected abstract void applyAction() throws Exception;

    /**
     * Counts the unsaved marked entries the action works on.
     * @return null if there are none, else a text like
     * "You have unsaved Items/Categories (1 new Items/Categories, 2 modified Items/Categories). "
     */
    public String summarizeCounts()
    {
        if (m_wWorkListHolder == null)
            return null;
        IWorkEntryList wl = m_wWorkListHolder.getWorkList();
        if (wl == null)
            return null;
        int nbrNew = 0;
        int nbrModified = 0;
        int nbrFailed = 0;
        // Only entries in the holder's action range are counted, and the range is also bounded by
        // the list size.
        int[] actionStartEnd = m_wWorkListHolder.computeActionStartEnd();
        for (int i = actionStartEnd[0]; i < actionStartEnd[1] && i < wl.size(); i++)
        {
            IWorkEntry we = wl.shallowGet(i);
            if (we.isMarked())
            {
                int state = we.getState().num;
                // An entry marked new counts only as new, whatever its state.
                if (we.isMarkedNew())
                    nbrNew++;
                else if (state == WorkEntryStateEnum.DIRTY_ENUM.num)
                    nbrModified++;
                else if (state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM.num
                         || state == WorkEntryStateEnum.SAVE_FAILED_ENUM.num)
                    nbrFailed++;
            }
        }
        if (nbrNew + nbrModified + nbrFailed == 0)
            return null;
        StringBuffer sb = new StringBuffer("You have unsaved Items/Categories (");
        // Separators go only between the parts that are present. For example, 2 modified and 1
        // failed give "(2 modified Items/Categories, 1 Items/Categories which failed to save). ".
        String sep = "";
        if (nbrNew > 0)
        {
            sb.append(nbrNew).append(" new Items/Categories");
            sep = ", ";
        }
        if (nbrModified > 0)
        {
            sb.append(sep).append(nbrModified).append(" modified Items/Categories");
            sep = ", ";
        }
        if (nbrFailed > 0)
            sb.append(sep).append(nbrFailed).append(" Items/Categories which failed to save");
        return sb.append("). ").toString();
    }
}
