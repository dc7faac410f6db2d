/*
 * Adapts the workflow step bottom bar to category trees. It supplies category widget names for
 * bulk add, clone and delete, appends a spec picker button, and sets category enable rules. Clone,
 * delete, recategorize, summary and modify all defer to shouldEnableButtons, while add depends on
 * rich search state and the work list size test. When the active pane, entry state, work list size
 * or container changes, the spec picker's enabled state is recomputed with the modify rule.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

import quaneza.interfaces.IWidget;

/**
 *
 * CategoryWorkflowStepBottomBar
 *
 *   This class provides the bottom bar interface.
 *
 */

public class CategoryWorkflowStepBottomBar extends WorkflowStepBottomBar
{
    private static Logger logger = Logger.getLogger(CategoryWorkflowStepBottomBar.class.getName());

    public static final IWidget.IWidgetName WIDGET_WBULKADD =
            new IWidget.WidgetName("wBulkAdd", "BAD", "content/CategoryBulkAddWidget");
    public static final IWidget.IWidgetName WIDGET_WCLONE =
            new IWidget.WidgetName("wClone", "CLO", "content/CloneWidget");
    public static final IWidget.IWidgetName WIDGET_WDELETE =
            new IWidget.WidgetName("wDelete", "DEL", "content/CategoryDeleteWidget");
    public static final IWidget.IWidgetName WIDGET_WSPECPICKERBUTTON =
            new IWidget.WidgetName("wSpecPickerButton", "SPB", "content/SpecPickerButton");

    protected WorkListHolder m_wWorkListHolder;

    protected SpecPickerButton wSpecPickerButton;

    protected IWidgetName getBulkAddWN()
    {
        return WIDGET_WBULKADD;
    }

    protected IWidgetName getCloneWN()
    {
        return WIDGET_WCLONE;
    }

    protected IWidgetName getDeleteWN()
    {
        return WIDGET_WDELETE;
    }

    /**
     * The spec picker is appended to m_alButtons before super._init(), so it is already in the
     * list while base initialization runs and sits after any buttons added earlier.
     */
    protected void _init() throws Exception
    {
        wSpecPickerButton = (SpecPickerButton)
                buildWidget(WIDGET_WSPECPICKERBUTTON);

        m_alButtons.add(wSpecPickerButton);

        super._init();
    }

    protected void _setProperty(IPropertyName p, Object value, ISetPropertyFlag f)
              throws Exception
    {
        super._setProperty(p, value, f);

        // Only these four properties trigger a recheck, and the spec picker uses the modify rule,
        // so the two enable and disable together.
        if (p.equals(PROPERTY_ACTIVE_PANE) ||
                p.equals(PROPERTY_WORKENTRY_STATE) ||
                p.equals(PROPERTY_WORKLIST_SIZE) ||
                p.equals(PROPERTY_CONTAINER))
        {
            wSpecPickerButton.setProperty(
                    SpecPickerButton.PROPERTY_ENABLED,
                    shouldEnableModify());
        }
    }

    /**
     * Add does not use shouldEnableButtons; it is true only outside rich search and when
     * isWorkListSizeLargerThan(-1) passes.
     */
    protected boolean shouldEnableAdd() throws AustinException
    {
        boolean enabled = false;

        if(!isInRichSearch() &&
                isWorkListSizeLargerThan(-1)) {

            enabled = true;
        }
        return (enabled);
    }

    protected boolean shouldEnableClone() throws AustinException
    {
        return (shouldEnableButtons());
    }

    protected boolean shouldEnableDelete() throws AustinException
    {
        return (shouldEnableButtons());
    }

    protected boolean shouldEnableRecategorize() throws AustinException
    {
        return (shouldEnableButtons());
    }

    protected boolean shouldEnableSummary() throws AustinException
    {
        return (shouldEnableButtons());
    }

    protected boolean shouldEnableModify() throws AustinException
    {
        return (shouldEnableButtons());
    }

    /**
     * Returns false for a null container or any other container type, and a type 1 container is
     * cast to ICategoryTree, so it must implement that interface.
     */
    protected boolean hasCategoryTreePrivilege(int accessType)
                    throws AustinException
    {
        IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
        boolean hasPrivilege = false;

        // container type 1 is checked against the category tree's object group
        if (container != null && container.getContainerType().num == 1)
        {
            if (m_ctx.getSecurityContext().hasAccess(
                    accessType, ((ICategoryTree) container).getObjectGroupId()))
            {
                hasPrivilege = true;
            }
        }
        return (hasPrivilege);
    }
}
