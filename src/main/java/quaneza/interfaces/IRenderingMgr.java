package quaneza.interfaces;

import austin.context.interfaces.IManager;
import austin.error.AustinException;

import javax.servlet.http.HttpServletRequest;

/**
 * The Interface for RenderingMgr Class
 */
public interface IRenderingMgr extends IManager  {
    /**
     * A savePeriod of zero or less means the widget is freed when the session ends; any other
     * value is a number of days.
     */
    public IStandAloneWidget getStandAloneWidget(HttpServletRequest request, String widgetType, String widgetName, int savePeriod /* in days, <= 0 for 'freed at the end of the session' */)
    throws AustinException;

    public IStandAloneWidget getNewStandAloneWidget(HttpServletRequest request, String widgetType, String widgetName, int savePeriod /* in days, <= 0 for 'freed at the end of the session' */)
    throws AustinException;
    
    public IStandAloneWidget getExistingStandAloneWidget(HttpServletRequest request, String widgetType, String widgetName, int savePeriod /* in days, <= 0 for 'freed at the end of the session' */)
    throws AustinException;
    
    /**
     * Counterpart of the getters above, for a widget that is no longer needed.
     */
    public void freeStandAloneWidget(IStandAloneWidget widget);

    public IStandAloneWidget[] getWidgets();
    
    public void cleanUp();
}
