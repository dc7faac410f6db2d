/*
 * Holds a worklist of catalog items or category-tree categories for one workflow step of a
 * collaboration area, and runs save and leave-step actions on its marked entries. getEntriesInStep
 * reads the entry ids recorded for an area and step, caps them by a configured limit, resolves
 * them through a static selection and publishes the worklist and active pane as properties.
 * saveMarked and leaveStep each compute the action range first, build a processor, run it inline
 * or through EntryProcessorEngine depending on executeSynchronously, then refresh holders and
 * notify listeners. Setting PROPERTY_WORKFLOW_STEP needs a collaboration area already set and
 * reloads the edit views through fetchViews.
 */
package alsanor.widgets;

import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.util.ArrayList;

import alsanor.common.CategorySaveEntryProcessor;
import alsanor.common.CategoryWorkEntryList;
import alsanor.common.ItemSaveEntryProcessor;
import alsanor.common.ItemWorkEntryList;
import alsanor.common.StaticCategorySelection;
import alsanor.common.StaticItemSelection;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.AbstractSaveEntryProcessor;
import cyvalor.common.AbstractWorkEntryList;
import cyvalor.common.EntryProcessorEngine;
import cyvalor.common.MoveToNxStepEntryProcessor;
import cyvalor.common.StaticEntrySelection;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntryProcessor;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IWorkEntryList;

import quaneza.interfaces.IWidget;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

public class WorkflowWorkListHolder extends WorkListHolder
{
    private static Logger logger = Logger.getLogger(WorkflowWorkListHolder.class.getName());

    /**
     * Pane values stored under PROPERTY_ACTIVE_PANE; getEntriesInStep only ever sets the single or
     * multi edit value.
     */
    public static final int RICH_SEARCH_PANE = 0;
    public static final int SINGLE_EDIT_PANE = 1;
    public static final int MULTI_EDIT_PANE =  2;

    public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP =
        new IWidget.PropertyName("workflowStep");

    /**
     * Null after construction; only _setProperty assigns it, and fetchViews and saveMarked read
     * it.
     */
    protected IStepAtPath m_workflowStep;

    public IStepAtPath getWorkflowStep()
    {
        return m_workflowStep;
    }

	/**
	 * Saves the marked entries in the current action range, tagged with the current workflow step
	 * and the given comment.
	 */
	public void 
	saveMarked
	(
		String comment
	) 
	throws AustinException
	{
		// Must run first, because both the queueing and the processor use m_actionStart and
		// m_actionEnd.
		computeActionStartEnd();

        // ma counts the queued marked entries; at zero nothing is processed and listeners are not
        // notified.
        int ma = m_workList.queueMarkedEntries(m_actionStart, m_actionEnd);
		
		if (ma > 0)
		{
            IEntryProcessor ep =
                buildSaveProcessor(m_workList, m_actionStart, m_actionEnd, m_workflowStep, comment);

            // The inline path runs the processor on this thread; otherwise it is handed to the
            // engine and this method continues at once.
            if (executeSynchronously(ma))
            {
                ep.processEntries(null, null, true);
            }
            else
            {
                EntryProcessorEngine.run(ep);
            }
        
            // Runs after either branch, so on the engine path the refresh can come before
            // processing has finished.
            updateWorkEntryHolders();
            notifyListChanged();
		}
	}

    /**
    *   Finds the entries in the given collaboration area and step (up to the
    *   configured initial worklist size), holds them in the worklist and shows the
    *   multi edit pane when there is more than one entry, otherwise the single edit pane.
    */
    public void getEntriesInStep(ICollaborationArea ca, IStepAtPath stepPath)
    throws AustinException
    {
		// A null area returns without touching the worklist or pane properties.
		if (ca == null) return;
        
        int company_id = m_ctx.getCompanyId();
        int work_area_id = ca.getId();
        int step_id = stepPath.getId();

        AbstractWorkEntryList entrySet = null;
		ICatalog itemContainer = null;
		ICategoryTree catTree = null;
		StaticEntrySelection ses = null;
		
		// The container type decides both the worklist class and, below, the selection class:
		// catalog means items, anything else a category tree.
		boolean isCatalog = ca.isContainerTypeCatalog();
		if (isCatalog)
		{
			itemContainer = (ICatalog)ca.getContainer();
			entrySet = new ItemWorkEntryList(m_ctx, itemContainer);
		}
		else
		{
			catTree = (ICategoryTree)ca.getContainer();
			entrySet = new CategoryWorkEntryList(m_ctx, catTree);
		}
		
        // A null or empty result leaves entrySet empty, so the pane ends up as single edit.
        GenWflCaeCollAreaEntry [] cae = GenWflCaeCollAreaEntryTable.getByCaStepPathId(m_ctx, company_id, work_area_id, step_id);
        if ((cae != null) && (cae.length > 0))
        {
        
            // Worklist cap comes from configuration, with 5000 passed as the default.
            int initial_size_limit =
                StringUtils.checkInt
                (
                    Configuration.getValue("worklist_initial_size_limit"),
                    5000
                );

            // Zero or negative values are replaced, so a configured "0" still yields a cap of
            // 5000.
            if (initial_size_limit < 1)
            {
                initial_size_limit = 5000;
            }

            // Example: cap 200 with 350 rows keeps only the first 200 rows; cap 5000 with 12 rows
            // keeps all 12.
            int num_entries = Math.min(initial_size_limit, cae.length);

            ArrayList entryIdList = new ArrayList();
            GenWflCaeCollAreaEntry caeEn = null;

            // Ids are joined with "|" and split back below, e.g. ids 7, 9 and 12 become "7|9|12"
            // and then the strings "7", "9", "12".
            String entryIds = "";
            caeEn = cae[0];
            entryIds += "" + caeEn.getEntryId();

            for (int ic = 1;ic < num_entries; ic++)
            {
                caeEn = cae[ic];
                entryIds += "|" + caeEn.getEntryId();
            }

            StaticEntrySelection sel = null;
            
            if (isCatalog)
            {
                sel = new StaticItemSelection(m_ctx, itemContainer);
            }
            else
            {
                sel = new StaticCategorySelection(m_ctx, catTree);
            }
            
            ArrayList idList = StringUtils.deserialize(entryIds, "|");
            for (int ic = 0; ic < idList.size(); ic++)
            {
                // Each id string is checked into an item id or a category id to match the
                // selection built above.
                String str = (String)idList.get(ic);
                if (isCatalog)
                {
                    sel.addItemId(Checks.checkItemId(str));
                }
                else
                {
                    sel.addCategoryId(Checks.checkCategoryId(str));
                }
            }
            
            entrySet.addAll(sel.getEntrySet());
        }

        setProperty(PROPERTY_WORKLIST, entrySet); 
        // Example: 0 or 1 entries select the single edit pane, 2 or more the multi edit pane.
        setProperty(PROPERTY_ACTIVE_PANE, entrySet.size() > 1 ? MULTI_EDIT_PANE : SINGLE_EDIT_PANE);
    }

    /**
    *   Moves the marked entries out of the given step, either synchronously or
    *   through the entry processor engine, and refreshes the worklist.
    */
    public void leaveStep
    (
        ICollaborationArea ca,
        IStepAtPath stepPath,
        String exitValue,
        String comment
    )
    throws AustinException
    {
        computeActionStartEnd();

        // The marked set is captured before dropMarked, so the processor still receives the
        // entries being moved.
        IEntrySet markedEntries = m_workList.getMarkedEntries(m_actionStart, m_actionEnd);
        int ma = markedEntries.getSize();
        dropMarked();
        // Recomputed because dropping the marked entries changes the list the range refers to.
        computeActionStartEnd();
        
        if (ma > 0)
        {
            IEntryProcessor ep =
            new MoveToNxStepEntryProcessor(m_ctx, ca, stepPath, markedEntries, m_workList, m_actionStart, m_actionEnd, exitValue, comment);

            if (ma > 0)
            {
                // On the inline path the holders are refreshed and listeners notified here and
                // again after this block.
                if (executeSynchronously(ma))
                {
                    ep.processEntries(null, null, true);
                
                    updateWorkEntryHolders();
                    notifyListChanged();
                }
                else
                {
                    EntryProcessorEngine.run(ep);
                }
            }

            updateWorkEntryHolders();
            notifyListChanged();      
        }
    }

    /**
     * Picks the item save processor for an ItemWorkEntryList and the category one for any other
     * list, both with an aggregate update action; the parameters named m_actionStart and
     * m_actionEnd are the caller's values, not the fields.
     */
    protected AbstractSaveEntryProcessor
    buildSaveProcessor
    (
        IWorkEntryList wl,
        int m_actionStart,
        int m_actionEnd,
        IStepAtPath workflowStep,
        String comment
    )
    throws AustinException
    {
        AbstractSaveEntryProcessor ep = null;
        if (wl instanceof ItemWorkEntryList)
        {
            ep = new ItemSaveEntryProcessor(
                m_ctx,
                wl,
                m_actionStart,
                m_actionEnd,
                DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
                workflowStep,
                comment);
        }
        else
        {
            ep = new CategorySaveEntryProcessor(
                m_ctx,
                wl,
                m_actionStart,
                m_actionEnd,
                DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
                workflowStep,
                comment);
        }

        return ep;
    }

	protected void
	fetchViews
	() 
	throws AustinException
	{
		// Without a worklist no view properties are changed.
		if (null != m_workList)
		{
			IContainer ctr = m_workList.getContainer();
			String viewName = getPropertyAsString(PROPERTY_VIEWNAME);
			// With a step, each view lookup also passes the step, so step-specific views can be
			// returned.
			if (null != m_workflowStep)
			{
				/**
				*	If a step is supplied, look the views up for that step.
				*/
				if (ctr.getContainerType().num == 0)
				{
					setProperty(PROPERTY_SINGLE_VIEW,m_ctx.getCtgViewMgr().getByName(ctr, viewName, CatalogViewEnum.ITEM_EDIT_ENUM, m_workflowStep.getStep()));
					setProperty(PROPERTY_MULTI_VIEW,m_ctx.getCtgViewMgr().getByName(ctr, viewName, CatalogViewEnum.BULK_EDIT_ENUM, m_workflowStep.getStep()));	
				}
				else //Category style container
				{
					setProperty(PROPERTY_SINGLE_VIEW,m_ctx.getCtgViewMgr().getByName(ctr, viewName, CatalogViewEnum.CATEGORY_EDIT_ENUM, m_workflowStep.getStep()));
					setProperty(PROPERTY_MULTI_VIEW,m_ctx.getCtgViewMgr().getByName(ctr, viewName, CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM, m_workflowStep.getStep()));
				}
					
			}
			else
			{
				// A container type num of 0 selects the item edit and bulk edit views; any other
				// value selects the category ones.
				if (ctr.getContainerType().num == 0)
				{
					setProperty(PROPERTY_SINGLE_VIEW,m_ctx.getCtgViewMgr().getByName(ctr, viewName, CatalogViewEnum.ITEM_EDIT_ENUM));
					setProperty(PROPERTY_MULTI_VIEW,m_ctx.getCtgViewMgr().getByName(ctr, viewName, CatalogViewEnum.BULK_EDIT_ENUM));	
				}
				else //Category style container
				{
					setProperty(PROPERTY_SINGLE_VIEW,m_ctx.getCtgViewMgr().getByName(ctr, viewName, CatalogViewEnum.CATEGORY_EDIT_ENUM));
					setProperty(PROPERTY_MULTI_VIEW,m_ctx.getCtgViewMgr().getByName(ctr, viewName, CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM));
				}
			}
		}
	}
	
	/**
	 * Adds nothing to the base initialisation.
	 */
	protected void 
	_init
	() 
	throws Exception 
	{
 		super._init();
	}

	/**
	 * The workflow step property is handled here and never passed to the base class; every other
	 * property goes to super._setProperty.
	 */
	protected void
	_setProperty
	(
		IWidget.IPropertyName pn,
		Object value, 
		IWidget.ISetPropertyFlag spf
	)
	throws Exception
	{
		if (pn.equals(PROPERTY_WORKFLOW_STEP))
		{
			// A null value is ignored, leaving the current step and views unchanged.
			if (null != value)
			{
				if (null == m_collaborationArea)
					throw new AustinException(
						"Workflow step being set but collaboration area is null");
					
				// A value that is not an IStepAtPath, such as a String, leaves m_workflowStep as
				// it was, but the views are still reloaded below.
				if (!(value instanceof String) && (value instanceof IStepAtPath))
				{
					m_workflowStep = (IStepAtPath)value;
				}
				fetchViews();
			}

		}
		else
		{
			super._setProperty(pn, value, spf);
		}
	}
	
	/**
	 * Resets the step; the constructor calls it after the base constructor.
	 */
	private final void 
	initWorkflowStep
	() 
	{
 		m_workflowStep = null;
	}
	
	public 
	WorkflowWorkListHolder
	() 
	{
		super();
		initWorkflowStep();
	}
	
}
