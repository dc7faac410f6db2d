package alsanor.widgets;

import quaneza.interfaces.IWidget;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

/**
 * The bulk add button of a workflow step (see {@link WorkflowStepBottomBar}): adds new entries
 * to the work list of the step, once a collaboration area and a step that allows adding entries
 * are set.
 */
public class WorkflowStepBulkAddWidget extends BulkAddWidget
{
    /**
     * Set only through _setProperty; it stays null until PROPERTY_COLLABORATION_AREA is given.
     */
    private ICollaborationArea m_collaborationArea;
    /**
     * Set only through _setProperty; it stays null until PROPERTY_WORKFLOW_STEP is given.
     */
    private IStepAtPath m_workflowStep;

    /**
     * Takes the two properties this subclass owns and passes every other name to the base widget,
     * so its own properties keep working. A value of the wrong type throws ClassCastException.
     */
    protected void _setProperty(IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag) throws Exception
    {
        if (name.equals(PROPERTY_COLLABORATION_AREA))
            m_collaborationArea = (ICollaborationArea) value;
        else if (name.equals(PROPERTY_WORKFLOW_STEP))
            m_workflowStep = (IStepAtPath) value;
        else
            super._setProperty(name, value, flag);
    }

    /**
     * The null check must stay first, because getStep() is called on m_workflowStep next. The base
     * checks run only after this step allows adding entries.
     */
    protected String buildAlertMsgForInvalidWorkList() throws Exception
    {
        if (m_collaborationArea == null || m_workflowStep == null)
            return "Please select a collaboration area step first.";
        if (!m_workflowStep.getStep().getAddEntriesFlag())
            return "This step does not allow adding Items/Categories.";
        return super.buildAlertMsgForInvalidWorkList();
    }
}
