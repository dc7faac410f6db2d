/*
 * Picks and builds the workflow step widget for the collaboration area and step named in the
 * request, and renders it. _init builds the work list holder, listens for changes to the request's
 * doit property, and calls initFromRequest. When doit equals the perform-step action,
 * initForPerformStep loads the collaboration area and step, builds either the item or the category
 * step widget, and hands it the work list holder, area name and step. A later change of doit frees
 * the current step widget and repeats this. The work list holder window is always reset from the
 * rows-per-page setting.
 */
package alsanor.widgets;

import austin.context.AustinContext;
import austin.enum_.gen.TableRowsPerPageEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.StringUtils;
import austin.web.webactions.gen.EditColAreaItemsWA;

import java.io.Writer;
import java.util.HashMap;

import alsanor.common.ItemsInCategorySelection;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;

import cyvalor.interfaces.IEntrySelection;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

/**
 * This class is responsible for loading the appropriate step screen
 * (item or category workflow step widget) for the collaboration area
 * and workflow step given in the request.
 */

public class ItemWorkflowStepScreen extends AbstractWidget {

    public static final IPropertyName PROPERTY_DOIT              = new PropertyName("$fromRequest$doit");
    public static final IPropertyName PROPERTY_CAID              = new PropertyName("$fromRequest$ca_id");
    public static final IPropertyName PROPERTY_WORKLIST_HOLDER   = new PropertyName("workListHolder");    // WorkListHolder

    public static final IWidgetName WIDGET_WWORKLISTHOLDER          = new WidgetName("wWorkListHolder", "WLH", "content/WorkflowWorkListHolder");
    public static final IWidgetName WIDGET_WITEMWORKFLOWSTEPWIDGET = new WidgetName("wWorkflowStepWidget", "WSW", "content/WorkflowStepWidget");
    public static final IWidgetName WIDGET_WCATEGORYWORKFLOWSTEPWIDGET = new WidgetName("wWorkflowStepWidget", "WSW", "content/CategoryWorkflowStepWidget");

    protected WorkflowWorkListHolder wWorkListHolder;
    protected WorkflowStepWidget wWorkflowStepWidget;  // Item/Category widget is determined in initForPerformStep
    protected IWidget wEditWidget;

    private ICollaborationArea m_collaborationArea;
    private IStepAtPath m_workflowStepAtPath;
    private boolean m_isCatalog;


    /**
     * Test method: creates the widget directly and by its class name
     */
    public static void main (String args[])
    {
        String className = "alsanor.widgets.ItemWorkflowStepScreen";
        ItemWorkflowStepScreen test = new ItemWorkflowStepScreen ();
        try
        {
            // The instance is created twice, once with new and once by reflection from its class
            // name. Any failure prints a stack trace and drops the first instance.
            Class p = Class.forName(className);
            IWidget w_test = (IWidget)p.newInstance();
        }
        catch (Exception e)
        {
            System.out.println(StringUtils.getStackTrace());
            test = null;
        }  
    }
    
    /**
     * Utility function to figure out whether the user setting selects the stand-alone workflow step
     * @throws AustinException 
     */
    public static boolean useStandAloneWorkflowStep(AustinContext ctx) throws AustinException {
        // A missing user setting falls back to "S" through StringUtils.checkString, so the
        // stand-alone step is also chosen when nothing is set.
        String settingDataEntryEnum = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.USE_DATA_ENTRY_ENUM.db, "DEFAULT_INSTANCE");
        if("S".equals((StringUtils.checkString(settingDataEntryEnum, "S")))) {
            return true;
        }
        return false;
    }

    protected IWidgetName getWorkflowStepWN() throws AustinException {
        // m_isCatalog is set from the collaboration area in initForPerformStep and starts as true,
        // so the item widget is the default until an area is loaded.
        if(m_isCatalog) {
            return WIDGET_WITEMWORKFLOWSTEPWIDGET;
        }
        
        return WIDGET_WCATEGORYWORKFLOWSTEPWIDGET;
    }

    protected void _init() throws Exception {
        // The holder is also published as a property so that _setProperty keeps wWorkListHolder
        // and the property in step.
        wWorkListHolder = (WorkflowWorkListHolder)buildWidget(WIDGET_WWORKLISTHOLDER);
        setProperty(PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

        // Registering the listener makes later changes of doit reach _onchange, which rebuilds the
        // screen.
        getTopWidget().addSyncListenerForProperty(this, PROPERTY_DOIT);
        
        initFromRequest();
    }

 
    protected void initFromRequest() throws AustinException {
        String doit = null;
        // The doit value is either a map, whose entry under key "0" is used, or a single value.
        Object doitObject = getTopWidget().getProperty(PROPERTY_DOIT);

        if (doitObject instanceof HashMap) {
            doit = extractString(((HashMap)doitObject).get("0"));
            
        } else {
            doit = extractString(doitObject);
        }

        // Only a perform-step request (re)builds the step widget.
        if (EditColAreaItemsWA.DOIT.equals(doit)) {
            initForPerformStep();
        }
                
        // The window is reset whether or not a step widget was built, so every request starts at
        // row 0.
        int iRowsPerPage = getSettingMultiRows();
        wWorkListHolder.setWindow(0, iRowsPerPage);
        return;
     }

    protected void initForPerformStep() throws AustinException { 
        // Without a request nothing is loaded, and the fields keep their earlier values.
        if (m_rend.getRequest() != null) {
            EditColAreaItemsWA wa = new EditColAreaItemsWA(m_ctx, m_rend.getRequest());

            // figure out what is the current collaboration area
            int iCollaborationAreaId = wa.getCaId();
            m_collaborationArea = m_ctx.getWorkflowMgr().getCollaborationAreaById(iCollaborationAreaId);
            String strCollaborationAreaId = m_collaborationArea.getName();
            // This must be set before rebuildEditWidget, because getWorkflowStepWN reads it to
            // choose between the item and category widget.
            m_isCatalog = m_collaborationArea.isContainerTypeCatalog();
            
            int iStepId = wa.getWflStepId();
            m_workflowStepAtPath = StepAtPath.getById (m_ctx, iStepId);
            String strWorkflowStepName = m_workflowStepAtPath.getStep().getName();
            
            // rebuild the step widget
            rebuildEditWidget();
            
           // This ties this screen's work list holder property to the holder property of the new
           // step widget.
           pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, wWorkflowStepWidget, WorkflowStepWidget.PROPERTY_WORKLIST_HOLDER);
        
            // An empty area name or step name raises an AustinException that reports both ids.
            if (!(strCollaborationAreaId.length() > 0 && strWorkflowStepName.length() > 0)) {
                throw new AustinException("Either collaboration area or workflow step is null, caId=" + iCollaborationAreaId + ", iStepId=" + iStepId);
            }
            wWorkflowStepWidget.setProperty(WorkflowStepWidget.PROPERTY_COLLABORATION_AREA, strCollaborationAreaId);
            wWorkflowStepWidget.setProperty(WorkflowStepWidget.PROPERTY_WORKFLOW_STEP, m_workflowStepAtPath);
            
         }
        return;
     }

    protected void _setProperty(IPropertyName propertyName, Object newValue, ISetPropertyFlag flags) throws Exception {
        if (propertyName.equals(PROPERTY_WORKLIST_HOLDER)) {
            // Only the field is updated here; other properties go to the superclass.
            wWorkListHolder = (WorkflowWorkListHolder)newValue;
        } else {
            super._setProperty(propertyName, newValue, flags);
        }
    }

    protected void _onchange(String strPropertyPath) throws Exception {
        if (getTopWidget().computeRelativePath(strPropertyPath).equals(PROPERTY_DOIT)) {
            // delete existing screen
            if(wEditWidget != null ) {
                wEditWidget.freeWidget();
                wEditWidget = null;
            }
            initFromRequest();
            invalidate();
        }
    }

    protected void _render(Writer out) throws Exception {
        // Nothing is written until a perform-step request has built a step widget.
        if(wEditWidget != null ) {
            wEditWidget.render(out, this);
        }
     }

    private final void rebuildEditWidget()
        throws AustinException {
        // Each call builds a new step widget and makes it the widget that _render draws.
        wWorkflowStepWidget = (WorkflowStepWidget) buildWidget(getWorkflowStepWN());
        wWorkflowStepWidget.setProperty(WorkflowStepWidget.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        wEditWidget = wWorkflowStepWidget;
    }
        
    private final int getSettingMultiRows() throws AustinException {
        String DEFAULT_VALUE = "10";
        int iRowsPerPage = 0;
        // user setting first, then the configuration, then the default
        String strRowsPerPage = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.MULTI_EDIT_ENUM.db);
        // If the user setting is empty, the configuration value is used; for example, an empty
        // user setting and a configuration value of "25" give 25 rows.
        strRowsPerPage = StringUtils.checkString(strRowsPerPage, Configuration.getValue(TableRowsPerPageEnum.MULTI_EDIT_ENUM.db));
        strRowsPerPage = StringUtils.checkString(strRowsPerPage, DEFAULT_VALUE);
        // With both the user setting and the configuration empty, this parses "10"; a value that
        // is not a number makes Integer.parseInt throw NumberFormatException.
        iRowsPerPage = Integer.parseInt(strRowsPerPage);
        return iRowsPerPage;
    }    
 
    private final ICategory getCategoryById(int iCatalogId, int iCategoryId) throws AustinException {
        ICategory cat = null;
        // the default id and -3 stand for no category
        if (iCategoryId == Checks.CATEGORY_ID_DEFAULT_VALUE || iCategoryId == -3) {
            return null;
        }
        // else look the category up in the catalog's category tree
        cat = m_ctx.getCatalogMgr().getCategoryTreeById(iCatalogId).getCategory(iCategoryId);
        return cat;
    }

    private final IEntrySelection buildCategorySelection(ICatalog catalog, int iCatalogId, ICategory category) throws AustinException {
        IEntrySelection catsel = null;
        // A null category gives a selection over the default category id, named "Unassigned
        // Items/Categories".
        if (category != null) {
            catsel = new ItemsInCategorySelection(m_ctx, catalog, iCatalogId, category.getId());
            catsel.setName(category.getName());
        } else {
            catsel = new ItemsInCategorySelection(m_ctx, catalog, iCatalogId, Checks.CATEGORY_ID_DEFAULT_VALUE);
            catsel.setName("Unassigned Items/Categories");
        }
        return catsel;       
    }    

    private void this_() {
        wWorkListHolder = null;
        wWorkflowStepWidget = null;

        wEditWidget = null;

        m_collaborationArea = null;
        m_workflowStepAtPath = null;
        // Starting as true makes the item step widget the default choice.
        m_isCatalog = true;
    }

    public ItemWorkflowStepScreen() {
        this_();
    }
    private static Logger logger = Logger.getLogger(ItemWorkflowStepScreen.class.getName());
}
