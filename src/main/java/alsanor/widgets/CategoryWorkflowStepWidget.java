/*
 * Picks the category versions of the single edit, multi edit and bottom bar widgets by returning
 * their widget names from overridden getters of the workflow step widget. Each getter returns a
 * fixed constant and keeps no state.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.interfaces.IWidget;

/**
 *
 * CategoryWorkflowStepWidget
 *   Class is responsible for displaying single edit, multi edit or rich search
 *   for the category workflow step.
 *
 *
 */
public class CategoryWorkflowStepWidget extends WorkflowStepWidget
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/alsanor/widgets/CategoryWorkflowStepWidget.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(CategoryWorkflowStepWidget.class.getName());
    public static final IWidget.IWidgetName WIDGET_WSINGLEEDIT =
            new IWidget.WidgetName("wSingleEdit", "SED", "content/CategorySingleEdit");
    public static final IWidget.IWidgetName WIDGET_WMULTIEDIT =
            new IWidget.WidgetName("wMultiEdit", "MED", "content/CategoryMultiEdit");
    public static final IWidget.IWidgetName WIDGET_WWORKFLOWSTEPBOTTOMBAR =
            new IWidget.WidgetName("wWorkflowStepBottomBar", "WSB", "content/CategoryWorkflowStepBottomBar");

    protected IWidgetName getSingleEditWN()
    {
        return WIDGET_WSINGLEEDIT;
    }

    protected IWidgetName getMultiEditWN()
    {
        return WIDGET_WMULTIEDIT;
    }

    /**
     * Unlike the other getters, this returns WIDGET_WRICHSEARCH, which this class does not
     * declare, so rich search uses the inherited name.
     */
    protected IWidgetName getRichSearchWN()
    {
        return WIDGET_WRICHSEARCH;
    }

    protected IWidgetName getWorkflowStepBottomBarWN()
    {
        return WIDGET_WWORKFLOWSTEPBOTTOMBAR;
    }
}
