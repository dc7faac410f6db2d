/*
 * Shows a work list as either a single-entry edit or a multi-entry edit, with a bottom bar under
 * it. _init builds the bottom bar, sets a null holder and selects the single pane, then pulls the
 * active pane from the holder. Setting the active pane frees the other edit widget, tells the
 * holder which pane is active, and builds the new edit into wEdit. Setting the holder passes it to
 * the bottom bar and to whichever edit exists.
 */
package alsanor.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

public class StandAloneItemEdit extends AbstractWidget
{
	private static Logger logger = Logger.getLogger(StandAloneItemEdit.class.getName());

	public final static IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public final static IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");
	public final static IPropertyName PROPERTY_ACTIVE_TAB = new PropertyName("activeTab");

	public final static IWidgetName WIDGET_WSINGLEEDIT = new WidgetName("wSingleEdit", "SED", "content/ItemSingleEdit");
	public final static IWidgetName WIDGET_WMULTIEDIT = new WidgetName("wMultiEdit", "MED", "content/ItemMultiEdit");
	public final static IWidgetName WIDGET_WDATAENTRYBOTTOMBAR = new WidgetName("wDataEntryBottomBar", "DBB", "content/ItemDataEntryBottomBar");

	private WorkListHolder m_wWorkListHolder;

	private ItemSingleEdit wSingleEdit;
	private ItemMultiEdit wMultiEdit;
	/**
	 * Points at whichever of wSingleEdit and wMultiEdit is live; after a pane switch the other one
	 * has been freed and set to null.
	 */
	private IWidget wEdit;
	private ItemDataEntryBottomBar wDataEntryBottomBar;

	// Subclasses override these to build different edit widgets.

	protected IWidgetName getSingleEditWN()
	{
		return WIDGET_WSINGLEEDIT;
	}
	protected IWidgetName getMultiEditWN()
	{
		return WIDGET_WMULTIEDIT;
	}
	protected IWidgetName getDataEntryBottomBarWN()
	{
		return WIDGET_WDATAENTRYBOTTOMBAR;
	}

	protected void _init() throws java.lang.Exception
	{
		// Built first because the holder branch of _setProperty writes to the bottom bar whenever
		// the holder is not null.
		wDataEntryBottomBar = (ItemDataEntryBottomBar) buildWidget(getDataEntryBottomBarWN());
		// With a null holder, the pane set on the next line builds the single edit without a
		// holder and skips telling the holder.
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_ACTIVE_PANE, WorkListHolder.SINGLE_EDIT_PANE);

		//Pull the active pane out onto the widget, so it can be captured from the outside.
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
	}

	protected void _setProperty(IPropertyName property, Object value, ISetPropertyFlag flag) throws java.lang.Exception
	{
		if (property.equals(PROPERTY_WORKLIST_HOLDER))
		{
			m_wWorkListHolder = (WorkListHolder) value;
			if (m_wWorkListHolder != null)
			{
				wDataEntryBottomBar.setProperty(ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);

				// Only one edit exists at a time, so at most one of them is given the holder.
				if (wSingleEdit != null)
				{
					wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				}
				else if (wMultiEdit != null)
				{
					wMultiEdit.setProperty(ItemMultiEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				}
			}

			//Force another render cycle to pick up the edit changes.
			invalidate();
		}
		else if (property.equals(PROPERTY_ACTIVE_PANE))
		{
			//Build the Proper Entry Edit.
			int nActivePane = extractInt(value);
			// A value of 2 builds the multi edit; any other int builds the single edit.
			if (nActivePane == 2)
			{
				if (wSingleEdit != null)
				{
					// The old edit is freed and set to null so the holder branch above never hands
					// the holder to a widget that is gone.
					wSingleEdit.freeWidget();
					wSingleEdit = null;
				}

				// The holder is still null while _init runs, so this update is skipped then.
				if (m_wWorkListHolder != null) m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.MULTI_EDIT_PANE);

				wMultiEdit = (ItemMultiEdit) buildWidget(getMultiEditWN());
				wMultiEdit.setProperty(ItemMultiEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				wMultiEdit.setProperty(ItemMultiEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, "(document.body.clientHeight-112)");
				wEdit = wMultiEdit;
			}
			else
			{
				if (wMultiEdit != null)
				{
					wMultiEdit.freeWidget();
					wMultiEdit = null;
				}

				if (m_wWorkListHolder != null)
				{
					m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.SINGLE_EDIT_PANE);
				}

				wSingleEdit = (ItemSingleEdit) buildWidget(getSingleEditWN());
				wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, "(document.body.clientHeight-112)");
				wEdit = wSingleEdit;
			}

			//Force another render cycle to pick up the edit changes.
			invalidate();
		}
		else if (property.equals(PROPERTY_ACTIVE_TAB))
		{
			// Only the single edit has tabs, so in the multi pane the value is dropped but the
			// widget is still invalidated.
			if (wSingleEdit != null)
			{
				wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_ACTIVE_TAB, value);
			}

			//Force another render cycle to pick up the edit changes.
			invalidate();
		}
	}

	protected void _render(Writer w) throws java.lang.Exception
	{
		// Nothing is written until both a holder has been set and an edit has been built.
		if (m_wWorkListHolder == null || wEdit == null) return;

		wEdit.render(w, this);
		wDataEntryBottomBar.render(w, this);
	}
}
