package alsanor.controls;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.TextInputCtrl;

/**
 * <code>LookupTableEntryInputCtrl</code> Creates a lookup table entry input control which can
 * either be a SelectInputCtrl if there are less than a certain limit, or a text box
 * for users to type the search key in. Deafult maximum number of entries for using 
 * SelectInputCtrl is 50, which can be configured using the configuration entry, 
 * <b>max_lookup_dropdown</b>.
 */
public class LookupTableEntryInputCtrl
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/alsanor/controls/LookupTableEntryInputCtrl.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	/**
	 * Read once when the class loads, so a configuration change needs a restart; a non-numeric
	 * value makes class loading fail.
	 */
	private static int MAX_ENTRIES = Integer.parseInt(StringUtils.checkString(Configuration
			.getValue("max_lookup_dropdown"), "50"));

	/**
	 * Creates the lookup table entry input control.
	 * @param ctx an instance of <code>AustinContext</code>
	 * @param lkpTableId id of the lookup table
	 * @param formName form name
	 * @param name form field name
	 * @param itemLabels options of the select control
	 * @param isNoneOptionIncluded boolean value for whether the blank option shall be included as
	 * the first option so that users can choose the blank value
	 */
	public static InputCtrl newCtrl( AustinContext ctx, String lkpTableId, String formName, String name,
			String[] itemLabels, boolean isNoneOptionIncluded )
	{
		int optionCounts = 0;
		if (itemLabels != null)
			optionCounts = itemLabels.length;
		return newCtrl(ctx, lkpTableId, formName, name, optionCounts, itemLabels != null ? itemLabels
				: Const.JAVA_LANG_STRING_EMPTY_ARRAY, isNoneOptionIncluded);
	}
	
	/**
	 * Only the count is known here, so a dropdown built this way has no options until set later.
	 */
	public static InputCtrl newCtrl( AustinContext ctx, String lkpTableId, String formName, String name,
			int optionCounts, boolean isNoneOptionIncluded )
	{
		return newCtrl(ctx, lkpTableId, formName, name, optionCounts, Const.JAVA_LANG_STRING_EMPTY_ARRAY,
				isNoneOptionIncluded);
	}
	
	private final static InputCtrl newCtrl( AustinContext ctx, String lkpTableId, String formName,
			String name, int optionCounts, String[] ctrlOptions, boolean isNoneOptionIncluded )
	{
		final String lkpTableName = lkpTableId;

		InputCtrl ctrl = null;
		// The comparison is strict: with the default 50, up to 49 entries give a dropdown and 50
		// or more give a text box.
		if (optionCounts < MAX_ENTRIES)
		{
			ctrl = new SelectInputCtrl(ctx, name, ctrlOptions)
			{
				// A copy of the table id is held in the anonymous control so toString can build
				// the popup link later.
				String _lkpTableName = lkpTableName;

				public final String toString()
				{
					StringBuffer sb = new StringBuffer();
					sb.append("<table border=0 cellspacing=0 cellpadding=0><tr><td>");

					sb.append(super.toString());
					sb.append("</td><td>");
					return LookupTableEntryInputCtrl.toString(_ctx, this, _lkpTableName, sb);
				}
			};
			((SelectInputCtrl) ctrl).setNoneOptionIncluded(isNoneOptionIncluded);
		}
		else
		{
			ctrl = new TextInputCtrl(ctx, name, "")
			{
				String _lkpTableName = lkpTableName;

				public final String toString()
				{
					StringBuffer sb = new StringBuffer();
					sb.append("<table border=0 cellspacing=0 cellpadding=0><tr><td>");

					sb.append(super.toString());
					sb.append("</td><td>");
					return LookupTableEntryInputCtrl.toString(_ctx, this, _lkpTableName, sb);
				}
			};
		}
		// A fresh Form by name is attached so the reference built in toString has a form name to
		// fall back on.
		ctrl.setForm(new Form(ctx, formName));
		return ctrl;
	}

	/**
	 * Utility method to build the string elements for the LookupTableEntryInputControl 
	 * @param ctx
	 * @param ctrl InputCtrl instance
	 * @param lkpTableKey lookup table key used to search for lookup table values
	 * @param sb String buffer
	 */
	public static String toString( AustinContext ctx, InputCtrl ctrl, String lkpTableKey, StringBuffer sb )
	{
		String lkpTableEntryRef = "";
		// With a unique id the element is found by name via getElement; otherwise it is read from
		// the named form, which needs a form set.
		if (ctrl.getUniqueId() != null)
			lkpTableEntryRef = "getElement(&#x27;" + ctrl.getName() + "&#x27;)";
		else
			lkpTableEntryRef = "document." + ctrl.getForm().getName() + "[&#x27;" + ctrl.getName() + "&#x27;]";

		// Add the "Edit" button.
		boolean bEnabled = ctrl.isEnabled();
		sb
				.append("&nbsp;&nbsp;<a HIDEFOCUS=\"true\" href='javascript:var lkp_table_win = openTrigoPopupWin(\"")
				.append(
						Tools.getURL(ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP)
								+ "?key=\" + "
								+ lkpTableEntryRef
								+ ".value + \"&lkp_table_id=" + lkpTableKey
								+ "&form_element_handle=" + lkpTableEntryRef + "\")'");
		// The href always opens the popup, but a disabled control gets an onclick that returns
		// false and blocks it.
		if (bEnabled)
		{
			sb.append(" onclick='var lkp_table_win = openTrigoPopupWin(\"").append(
					Tools.getURL(ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP) + "?key=\" + "
							+ lkpTableEntryRef + ".value + \"&lkp_table_id=" + lkpTableKey
							+ "&form_element_handle=" + lkpTableEntryRef + "\"); return false;'>");
		}
		else
		{
			sb.append(" onclick='return false;'>");
		}
		sb
				.append(
						"<img border=0 alt=\"Edit Lookup Table\" src=\"")
				.append(ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON).getSrc())
				.append("\"></a> ");

		// Closes the table cell and row opened by the caller before it called this method.
		sb.append("</td></tr></table>");

		return sb.toString();
	}
}
