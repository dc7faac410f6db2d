/*
 * Reuses the standalone item editor for categories by returning category widget names for the
 * single edit, multi edit and bottom bar.
 */
package alsanor.widgets;

import austin.logger.Logger;

public class StandAloneCategoryEdit extends StandAloneItemEdit
{
	private static Logger logger = Logger.getLogger(StandAloneCategoryEdit.class.getName());

	public final static IWidgetName WIDGET_WSINGLEEDIT = new WidgetName("wSingleEdit", "SED", "content/CategorySingleEdit");
	public final static IWidgetName WIDGET_WMULTIEDIT = new WidgetName("wMultiEdit", "MED", "content/CategoryMultiEdit");
	public final static IWidgetName WIDGET_WDATAENTRYBOTTOMBAR = new WidgetName("wDataEntryBottomBar", "DBB", "content/CategoryDataEntryBottomBar");

	/**
	 * StandAloneItemEdit calls this getter rather than reading the static field, which a subclass
	 * cannot override.
	 */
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
}
