package alsanor.widgets;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;

import java.io.Writer;
import java.util.ArrayList;

import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

import calrenor.interfaces.ICollaborationArea;

public class ItemDataEntryBottomBar extends AbstractWidget
{
// static vars
	private static Logger logger = Logger.getLogger (ItemDataEntryBottomBar.class.getName ());

	// property names
	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName ("workListHolder");
	public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE = new IWidget.PropertyName ("workListSize");
	public static final IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName ("container");
	public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName ("activePane");
	public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName ("enabled");
	public static final IWidget.IPropertyName PROPERTY_WORKENTRY_STATE = new IWidget.PropertyName ("workEntryState");
	public static final IWidget.IPropertyName PROPERTY_ACTIVE_HOLDER = new IWidget.PropertyName ("activeHolder");
	public static final IWidget.IPropertyName PROPERTY_MULTI_MODE = new IWidget.PropertyName ("bMultiMode");

	// widget names
	public static final IWidget.IWidgetName WIDGET_WEXIT = new IWidget.WidgetName ("wExit", "EXT", "content/ExitWidget");
	public static final IWidget.IWidgetName WIDGET_WVERSIONSUMMARY = new IWidget.WidgetName ("wVersionSummary", "VSM", "content/VersionSummaryWidget");
	public static final IWidget.IWidgetName WIDGET_WSAVE = new IWidget.WidgetName ("wSave", "SAV", "content/SaveWidget");
	public static final IWidget.IWidgetName WIDGET_WREVERT = new IWidget.WidgetName ("wRevert", "RVT", "content/RevertWidget");
	public static final IWidget.IWidgetName WIDGET_WDROP = new IWidget.WidgetName ("wDrop", "DRP", "content/DropWidget");
	public static final IWidget.IWidgetName WIDGET_WDELETE = new IWidget.WidgetName ("wDelete", "DEL", "content/DeleteWidget");
	public static final IWidget.IWidgetName WIDGET_WCLONE = new IWidget.WidgetName ("wClone", "CLO", "content/CloneWidget");
	public static final IWidget.IWidgetName WIDGET_WREFRESH = new IWidget.WidgetName ("wRefresh", "RFR", "content/RefreshWidget");
	public static final IWidget.IWidgetName WIDGET_WBULKADD = new IWidget.WidgetName ("wBulkAdd", "BAD", "content/BulkAddWidget");
	public static final IWidget.IWidgetName WIDGET_WMACRO = new IWidget.WidgetName (
			"wMacro",
			"MAC",
			"content/MacroButton"
	);
	public static final IWidget.IWidgetName WIDGET_WCHECKOUT = new IWidget.WidgetName (
			"wCheckout",
			"CKO",
			"content/CheckoutWidget"
	);
	public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKERBUTTON = new IWidget.WidgetName (
			"wCategoryPickerButton",
			"CPB",
			"content/CategoryPickerButton"
	);
	public static final IWidget.IWidgetName WIDGET_WPREVIEW = new IWidget.WidgetName (
			"wPreview",
			"PRV",
			"content/PreviewButton"
	);
	public static final IWidget.IWidgetName WIDGET_WUSERLOGS = new IWidget.WidgetName (
			"wUserLogs",
			"ULG",
			"content/UserLogsWidget"
	);

// instance vars

	// list of buttons the ItemDataEntryBottomBar Widget contains
	protected ArrayList m_alButtons;

	protected WorkListHolder m_wWorkListHolder;

	protected BulkAddWidget wBulkAdd;
	protected CloneWidget wClone;
	protected DropWidget wDrop;
	protected DeleteWidget wDelete;
	protected SaveWidget wSave;
	protected RefreshWidget wRefresh;
	protected RevertWidget wRevert;
	protected ExitWidget wExit;
	protected MacroButton wMacro;
	protected CheckoutWidget wCheckout;
	protected CategoryPickerButton wCategoryPickerButton;
	protected VersionSummaryWidget wVersionSummary;
	protected PreviewButton wPreview;
	protected UserLogsWidget wUserLogs;

	private boolean m_bNonEmptyWorkList;

// initer
	private final void initFields ()
	{
		m_alButtons = new ArrayList ();
		m_bNonEmptyWorkList = false;
	}

// ctor(s)/dtor
	public ItemDataEntryBottomBar ()
	{
		initFields ();
	}

// protected instance methods

	protected IWidget.IWidgetName getBulkAddWN ()
	{
		return ItemDataEntryBottomBar.WIDGET_WBULKADD;
	}

	protected IWidget.IWidgetName getCloneWN ()
	{
		return ItemDataEntryBottomBar.WIDGET_WCLONE;
	}

	protected IWidget.IWidgetName getDeleteWN ()
	{
		return ItemDataEntryBottomBar.WIDGET_WDELETE;
	}

	/**
	 * Every button must be built before the first setProperty below, because setting the active
	 * pane runs _setProperty, which calls setProperty on each of the button fields and needs none
	 * of them to be null.
	 */
	protected void _init () throws Exception
	{
		// The bulk add, clone and delete names come from overridable getters, so a subclass can
		// put its own widget in these slots; the casts below still require those widget types.
		wBulkAdd = (BulkAddWidget) buildWidget (getBulkAddWN ());
		m_alButtons.add (wBulkAdd);
		wClone = (CloneWidget) buildWidget (getCloneWN ());
		m_alButtons.add (wClone);
		wDelete = (DeleteWidget) buildWidget (getDeleteWN ());
		m_alButtons.add (wDelete);
		wDrop = (DropWidget) buildWidget (ItemDataEntryBottomBar.WIDGET_WDROP);
		m_alButtons.add (wDrop);
		wSave = (SaveWidget) buildWidget (ItemDataEntryBottomBar.WIDGET_WSAVE);
		m_alButtons.add (wSave);
		wRefresh = (RefreshWidget) buildWidget (ItemDataEntryBottomBar.WIDGET_WREFRESH);
		m_alButtons.add (wRefresh);
		wRevert = (RevertWidget) buildWidget (ItemDataEntryBottomBar.WIDGET_WREVERT);
		m_alButtons.add (wRevert);
		wExit = (ExitWidget) buildWidget (ItemDataEntryBottomBar.WIDGET_WEXIT);
		m_alButtons.add (wExit);
		wVersionSummary = (VersionSummaryWidget) buildWidget (ItemDataEntryBottomBar.WIDGET_WVERSIONSUMMARY);
		m_alButtons.add (wVersionSummary);
		wMacro = (MacroButton) buildWidget (ItemDataEntryBottomBar.WIDGET_WMACRO);
		m_alButtons.add (wMacro);
		wCheckout = (CheckoutWidget) buildWidget (ItemDataEntryBottomBar.WIDGET_WCHECKOUT);
		m_alButtons.add (wCheckout);
		wCategoryPickerButton = (CategoryPickerButton) buildWidget (ItemDataEntryBottomBar.WIDGET_WCATEGORYPICKERBUTTON);
		m_alButtons.add(wCategoryPickerButton);
		wUserLogs = (UserLogsWidget) buildWidget (ItemDataEntryBottomBar.WIDGET_WUSERLOGS);
		m_alButtons.add(wUserLogs);

		// Preview is added to m_alButtons last, so it is also the last to receive properties
		// broadcast over the collection.
		wPreview = (PreviewButton) buildWidget (ItemDataEntryBottomBar.WIDGET_WPREVIEW);
		m_alButtons.add(wPreview);
		// this part configures each button
		setProperty (ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, null);
		// enable the buttons
		setProperty (ItemDataEntryBottomBar.PROPERTY_ENABLED, true);
		// init pane number
		setProperty (ItemDataEntryBottomBar.PROPERTY_ACTIVE_PANE, -1);
		// init worklist size
		setProperty (ItemDataEntryBottomBar.PROPERTY_WORKLIST_SIZE, -1);
		//set multiple behavior
		setProperty (ItemDataEntryBottomBar.PROPERTY_MULTI_MODE, true);
		//pull property from widget
		pullPropertyFromWidget (ItemDataEntryBottomBar.PROPERTY_CONTAINER, ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
		pullPropertyFromWidget (ItemDataEntryBottomBar.PROPERTY_WORKLIST_SIZE, ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
		pullPropertyFromWidget (ItemDataEntryBottomBar.PROPERTY_ACTIVE_PANE, ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
		pullPropertyFromWidget (ItemDataEntryBottomBar.PROPERTY_ACTIVE_HOLDER, ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER);
		// This pull is two levels deep: the work entry state comes from the active holder, which
		// is itself pulled from the worklist holder, so the state is only available once both are
		// set.
		pullPropertyFromWidget (ItemDataEntryBottomBar.PROPERTY_WORKENTRY_STATE, ItemDataEntryBottomBar.PROPERTY_ACTIVE_HOLDER ,WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
	}

// [rendering/control] methods
	protected void _setProperty (IWidget.IPropertyName pn, Object o, IWidget.ISetPropertyFlag f) throws Exception
	{
		if (pn.equals (ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER))
		{
			// set our object
			m_wWorkListHolder = (WorkListHolder) o;
			// if set, set children
			if (m_wWorkListHolder != null)
			{
				// A null holder is stored here but not passed on, so the buttons keep whatever
				// holder they had before.
				WidgetsManager.setPropertyOfWidgetsInCollection (m_alButtons, ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
			}
		}
		else if (pn.equals (ItemDataEntryBottomBar.PROPERTY_ENABLED))
		{
			// This reaches every button, but any later change to pane, state, size or container
			// recomputes each button's enabled state and overrides this value.
			WidgetsManager.setPropertyOfWidgetsInCollection (m_alButtons, ItemDataEntryBottomBar.PROPERTY_ENABLED, o);
		}
		else if (pn.equals (ItemDataEntryBottomBar.PROPERTY_ACTIVE_PANE)|| pn.equals (ItemDataEntryBottomBar.PROPERTY_WORKENTRY_STATE)
			|| pn.equals (ItemDataEntryBottomBar.PROPERTY_WORKLIST_SIZE) || pn.equals (ItemDataEntryBottomBar.PROPERTY_CONTAINER))
		{
			// set the enabled state of the Exit widget
			wExit.setProperty (ExitWidget.PROPERTY_ENABLED, true);
			// set the enabled state of the Revert widget
			wRevert.setProperty (RevertWidget.PROPERTY_ENABLED, shouldEnableModify ());
			// set the enabled state of the Refresh widget
			wRefresh.setProperty (RefreshWidget.PROPERTY_ENABLED, shouldEnableRefresh ());
			// set the enabled state of the Add widget
			wBulkAdd.setProperty (BulkAddWidget.PROPERTY_ENABLED, shouldEnableAdd ());
			// set the enabled state of the Clone widget
			wClone.setProperty (CloneWidget.PROPERTY_ENABLED, shouldEnableClone ());
			// set the enabled state of the Drop widget
			wDrop.setProperty (DropWidget.PROPERTY_ENABLED, shouldEnableDrop ());
			// set the enabled state of the Delete widget
			wDelete.setProperty (DeleteWidget.PROPERTY_ENABLED, shouldEnableDelete ());
			// set the enabled state of the Recategorize widget
			wCategoryPickerButton.setProperty (CategoryPickerButton.PROPERTY_ENABLED, shouldEnableRecategorize ());
			// set the enabled state of the Summary widget
			wVersionSummary.setProperty (VersionSummaryWidget.PROPERTY_ENABLED, shouldEnableSummary ());
			// set the enabled state of the Macro widget
			wMacro.setProperty (MacroButton.PROPERTY_ENABLED, shouldEnableModify ());
			// set the enabled state of the Save widget
			wSave.setProperty (SaveWidget.PROPERTY_ENABLED, shouldEnableModify ());
			// set the enabled state of the Checkout widget
			wCheckout.setProperty (CheckoutWidget.PROPERTY_ENABLED, shouldEnableButtons ());
			// set the enabled state of the Preview Button
			wPreview.setProperty (PreviewButton.PROPERTY_ENABLED, shouldEnablePreview ());
			// set the enabled state of the Logs Widget
			wUserLogs.setProperty (UserLogsWidget.PROPERTY_ENABLED, shouldEnableLogs ());
		}
	}


	/**
	 * The bar is two stacked rows; the outer cell padding of 1 and the dark background show as a
	 * thin border around each row.
	 */
	protected void _render (Writer w) throws Exception
	{
		w.write ("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>");
		w.write ("<tr>");
		w.write ("  <td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:1; padding-bottom:1\">");
		renderFirstRow (w);
		w.write ("  </td>");
		w.write ("</tr>");
		w.write ("<tr>");
		w.write ("  <td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:0; padding-bottom:1\">");
		renderSecondRow (w);
		w.write ("  </td>");
		w.write ("</tr>");
		w.write ("</table>");
	}


	//render the first row of this bar
	protected void renderFirstRow (Writer w) throws Exception
	{
		w.write ("<table height=26 border=0 width=\"100%\" cellspacing=0 cellpadding=0>");
		w.write ("<tr bgcolor=\"#cccccc\" valign=\"center\">");
		w.write ("<td nowrap>");
		wExit.render (w, this);
		w.write ("</td>");
		w.write ("<td nowrap>");
		wCheckout.render (w, this);
		w.write ("</td>");
		w.write ("<td nowrap>");
		wMacro.render (w, this);
		w.write ("</td>");
		
		// This separator is only drawn between the first three buttons and the preview and logs
		// buttons.
		renderGreySeparator (w);
		
		w.write ("<td>");
		wPreview.render (w, this);
		w.write ("</td>");
		w.write ("<td>");
		wUserLogs.render (w, this);
		w.write ("</td>");
		
		//spacer
		w.write ("<td width=\"100%\" nowrap>&nbsp;</td>");
		w.write ("</tr>");
		w.write ("</table>");
	}

	//render the second row of this bar
	//simple toolbar-like with buttons and separators
	protected void renderSecondRow (Writer w) throws Exception
	{
		w.write ("<table width=\"100%\" border=0 cellspacing=0 cellpadding=2>");
		w.write ("<tr bgcolor=\"#b1bbcc\" valign=\"center\">");
		w.write ("<td nowrap>");
		wRevert.render (w, this);
		w.write ("</td>");
		w.write ("<td nowrap>");
		wRefresh.render (w, this);
		w.write ("</td>");
		renderBlueSeparator (w);
		
		w.write ("<td nowrap>");
		wBulkAdd.render (w, this);
		w.write ("</td>");
		renderBlueSeparator (w);
		
		w.write ("<td nowrap>");
		wClone.render (w, this);
		w.write ("</td>");
		w.write ("<td nowrap>");
		wDrop.render (w, this);
		w.write ("</td>");
		w.write ("<td nowrap>");
		wSave.render (w, this);
		w.write ("</td>");
		renderBlueSeparator (w);
		
		w.write ("<td nowrap>");
		wCategoryPickerButton.render (w, this);
		w.write ("</td>");
		renderBlueSeparator (w);
		
		w.write ("<td nowrap>");
		wDelete.render (w, this);
		w.write ("</td>");
		
		//spacer
		w.write ("<td width=\"100%\" nowrap>&nbsp;</td>");
		
		
		w.write ("</tr>");
		w.write ("</table>");
	}
	
	//render a blue separator
	protected void renderBlueSeparator (Writer w) throws Exception
	{
		// A separator is four cells: a padding cell, two adjacent one-pixel columns of different
		// colors that form the divider line, and another padding cell.
		w.write ("<td align=\"right\" nowrap>");
		w.write ("&nbsp;&nbsp;");
		w.write ("</td>");
		w.write ("<td width=1 bgcolor=#7C899F style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		w.write ("<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
		w.write ("</td>");
		w.write ("<td width=1 bgcolor=#DBE2EE style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		w.write ("<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
		w.write ("</td>");
		w.write ("<td align=\"right\" nowrap>");
		w.write ("&nbsp;&nbsp;");
		w.write ("</td>");
	}
	
	//render a grey separator
	protected void renderGreySeparator (Writer w) throws Exception
	{
		// Same four-cell layout as the blue separator, with grey and white for the lighter first
		// row.
		w.write ("<td align=\"right\" nowrap>");
		w.write ("&nbsp;&nbsp;");
		w.write ("</td>");
		w.write ("<td width=1 bgcolor=#949494 style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		w.write ("<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
		w.write ("</td>");
		w.write ("<td width=1 bgcolor=#ffffff style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		w.write ("<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
		w.write ("</td>");
		w.write ("<td align=\"right\" nowrap>");
		w.write ("&nbsp;&nbsp;");
		w.write ("</td>");
	}
	
	/** functions that should enable buttons depending on certain conditions. */

	protected boolean shouldEnableButtons ()
	{
		//if not in rich search and worklist not empty, can enable buttons
		boolean bRet = false;
		//not in rich search
		if (!isInRichSearch () )
		{
			//enable button if the worklist size is larger than 0
			if (isWorkListSizeLargerThan (0) && isLatestVersion () )
			{
				// In the single edit pane the buttons stay off while the active entry is
				// processing; in any other pane the processing state is not checked.
				if (!isInSingleEdit () || !isActiveEntryProcessing () )
					bRet = true;
			}
		}
		// Clone, delete, drop, recategorize, summary, modify and checkout all depend on this
		// result, so a change here affects all of them.
		return bRet;
	}

	//checks if the preview button should be enabled
	protected boolean shouldEnablePreview ()
	{
		//if not in rich search and worklist not empty, can enable buttons
		boolean bRet = false;
		//not in rich search
		if (!isInRichSearch () )
		{
			//enable button if the worklist size is larger than 0
			if (isWorkListSizeLargerThan (0) )
			{
				// Unlike shouldEnableButtons, this does not require the latest version or a
				// non-processing entry.
				bRet = true;
			}
		}
		return bRet;
	}

	//checks if the user logs button should be enabled
	protected boolean shouldEnableLogs ()
	{
		//if in single edit and worklist not empty, can enable the button
		boolean bRet = false;
		// Logs are offered only in the single edit pane (pane 1), unlike the other buttons, which
		// only check that the pane is not rich search.
		if (isInSingleEdit () )
		{
			//enable button if the worklist size is larger than 0
			if (isWorkListSizeLargerThan (0) )
			{
				bRet = true;
			}
		}
		return bRet;
	}

	protected boolean shouldEnableRefresh () throws AustinException
	{
		boolean bRet = false;
		// check whether the active pane is the rich incremental search
		if (!isInRichSearch () && isLatestVersion ())
		{
			//enable button if the worklist size is larger than 0
			if (isWorkListSizeLargerThan (0) )
			{
				bRet = true;
			}
		}
		return bRet;
	}

	protected boolean shouldEnableAdd () throws AustinException
	{
		boolean bRet = false;
		// check whether the active pane is the rich incremental search
		if (!isInRichSearch () && isLatestVersion ()) 
		{
			//any worklist size, including an empty one (-1 is the initial value)
			if (isWorkListSizeLargerThan (-1) && hasCatalogPrivilege (ObjectActionInfo.Catalog__add_items) )
			{
				bRet = true;
			}
		}
		return bRet;
	}

	protected boolean shouldEnableClone () throws AustinException
	{
		boolean bRet = false;
		//enable button if the worklist is not empty
		if (shouldEnableButtons () && hasCatalogPrivilege (ObjectActionInfo.Catalog__add_items))
		{
			bRet = true;
		}
		return bRet;
	}

	protected boolean shouldEnableDelete () throws AustinException
	{
		boolean bRet = false;
		boolean bHasCatPriv = false;
		//enable button if the worklist is not empty
		if (shouldEnableButtons () && hasCatalogPrivilege (ObjectActionInfo.Catalog__delete_items))
		{
			bHasCatPriv = true;
		}
		// Both the privilege check and the checkout check must pass; the second is only reached
		// after the first has been evaluated.
		if (bHasCatPriv && _shouldEnableDelete ())
		{
			bRet = true;
		}
		return bRet;
	}

	protected boolean _shouldEnableDelete ()
	{
		// Starts as true, so with no worklist holder, no active work entry holder or no entry,
		// delete is not blocked here.
		boolean bRet = true;
		// In a collaboration area the checked-out state is not consulted at all.
		if (!isCollaborationArea () )
		{
			//get the current trigoentry
			if (m_wWorkListHolder != null)
			{
			    	// The entry looked up is the one at the holder's active index, so the result
			    	// follows the current selection.
			    	WorkEntryHolder weh = m_wWorkListHolder.getWorkEntryHolder (m_wWorkListHolder.getActiveIndex () );
				if (weh != null)
				{
					//can't delete an entry which is checked out
					IEntry tEntry = weh.getEntry ();
					if (tEntry != null)
					{
						if (bRet)
						{
							bRet = !tEntry.isCheckedOut ();
						}
					}
				}
			}
		}
		return bRet;
	}

	protected boolean shouldEnableDrop () throws AustinException
	{
		// Drop needs no catalog privilege, only the general button conditions.
		return shouldEnableButtons ();
	}

	protected boolean shouldEnableRecategorize () throws AustinException
	{
		boolean bRet = false;
		//enable button if the worklist is not empty
		if (shouldEnableButtons () && hasCatalogPrivilege (ObjectActionInfo.Catalog__recategorize_items))
		{
			bRet = true;
		}
		return bRet;
	}

	protected boolean shouldEnableSummary () throws AustinException
	{
		boolean bRet = false;
		//enable button if the worklist is not empty
		if (shouldEnableButtons () && hasCatalogPrivilege (ObjectActionInfo.Catalog__summary_items))
		{
			bRet = true;
		}
		return bRet;
	}

	protected boolean shouldEnableModify () throws AustinException
	{
		boolean bRet = false;
		//enable button if the worklist is not empty
		if (shouldEnableButtons () && hasCatalogPrivilege (ObjectActionInfo.Catalog__modify_items) )
		{
			bRet = true;
		}
		return bRet;
	}


// [specific methods]
	//checks if the current ActivePane is the rich search
	protected boolean isInRichSearch ()
	{
		boolean bRet = false;
		// Pane 0 is treated as rich search; the initial value -1 matches neither this nor single
		// edit.
		if (getPropertyAsInt (ItemDataEntryBottomBar.PROPERTY_ACTIVE_PANE) == WorkListHolder.RICH_SEARCH_PANE)
		{
			bRet = true;
		}
		return bRet;
	}

	//checks if the current ActivePane is the single edit mode pane
	protected boolean isInSingleEdit ()
	{
		boolean bRet = false;
		// Pane 1 is treated as single edit mode.
		if (getPropertyAsInt (ItemDataEntryBottomBar.PROPERTY_ACTIVE_PANE) == WorkListHolder.SINGLE_EDIT_PANE)
		{
			bRet = true;
		}
		return bRet;
	}

	protected boolean isActiveEntryProcessing()
	{
		// The constant is on the left of equals, so a missing (null) state gives false rather than
		// an exception.
		return (WorkEntryStateEnum.PROCESSING_ENUM.db.equals(getPropertyAsString(PROPERTY_WORKENTRY_STATE)));
	}

	//checks if the worklist size is larger than the passed limit
	protected boolean isWorkListSizeLargerThan (int n)
	{
		boolean bRet = false;
		// The comparison is strict, so isWorkListSizeLargerThan (0) requires at least one entry
		// and isWorkListSizeLargerThan (-1) accepts an empty worklist.
		if (getPropertyAsInt (ItemDataEntryBottomBar.PROPERTY_WORKLIST_SIZE) > n)
		{
			bRet = true;
		}
		return bRet;
	}

	//checks if the active version is latest version
	protected boolean isLatestVersion ()
	{
		IContainer catalog = (IContainer) getProperty (ItemDataEntryBottomBar.PROPERTY_CONTAINER);
		boolean bRet = false;
		// With no container set, nothing counts as the latest version, which turns off every
		// button that checks this.
		if (catalog != null && catalog.isLatest ())
		{
			bRet = true;
		}
		return bRet;
	}

	// check catalog privilege; always granted in a collaboration area
	protected boolean hasCatalogPrivilege (int action) throws AustinException
	{
		IContainer tp = (IContainer) getProperty (ItemDataEntryBottomBar.PROPERTY_CONTAINER);
		boolean bHasPriv = false;
		// Because && binds tighter than ||, this reads as (container check and access) or
		// collaboration area; the cast to ICatalog is only reached when the container type number
		// is 0.
		if (tp != null && (tp.getContainerType ().num == 0) && 
			m_ctx.getSecurityContext ().hasAccess (action, ((ICatalog) tp).getObjectGroupId ()) || isCollaborationArea ())
		{
			bHasPriv = true;
		}
		return bHasPriv;
	}

	// check if collaboration area
	protected boolean isCollaborationArea ()
	{
		// The property is looked up under the WorkflowStepBottomBar name, so it is only present
		// when something sets it under that name on this widget.
		Object collaborationArea = getProperty (WorkflowStepBottomBar.PROPERTY_COLLABORATION_AREA);

		// Either a String or an ICollaborationArea counts; any other non-null value is treated as
		// not a collaboration area.
		return (collaborationArea != null) &&
			((collaborationArea instanceof String) || (collaborationArea instanceof ICollaborationArea));
	}
}
