/*
 * Puts a popup button on screen for picking specs and applying them to the entries marked in a
 * work list, either by cut (replace) or by copy (add). _init builds an image button, a spec picker
 * and a popup that holds both, and listens asynchronously for the button's click and the picker's
 * done property, both handled in _onchange. On a click it clears the picker and checks how many
 * entries are marked. On done it sends the chosen spec ids to the work list holder's standalone or
 * sub-entry method, depending on the picker's spec type. The holder must be set through
 * PROPERTY_WORKLIST_HOLDER before either event fires, because both branches call it without a null
 * check.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IClosableWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ImageButtonWidget;
import quaneza.widgets.PopupWidget;

public class SpecPickerButton extends AbstractWidget
{
	private static Logger logger = Logger.getLogger(SpecPickerButton.class.getName());

	public final static IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
	public final static IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

	public final static IWidgetName WIDGET_WSPECPICKER = new WidgetName("wSpecPicker", "SPK", "content/SpecPickerWidget");
	public final static IWidgetName WIDGET_WPOPUP = new WidgetName("wPopup", "POP", "rendering/PopupWidget");
	public final static IWidgetName WIDGET_WBUTTON = new WidgetName("wButton", "BUT", "rendering/ImageButtonWidget");

	/**
	 * Set only through PROPERTY_WORKLIST_HOLDER in _setProperty; _onchange uses it in both
	 * branches.
	 */
	private WorkListHolder m_wWorkListHolder;

	// widgets
	private SpecPickerWidget wSpecPicker;
	private ImageButtonWidget wButton;
	private PopupWidget wPopup;

	protected void _init() throws java.lang.Exception
	{

		wButton = (ImageButtonWidget) buildWidget(WIDGET_WBUTTON);
		wButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, "S<u>p</u>ecs");
		wButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "Add/Replace S[P]ecs");
		wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "P");
		wButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
		wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "cccccc");
		wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
		wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
		wButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
		wButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "cccccc");
		wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		// The keys "true" and "false" come back as the button's selected value, which _onchange
		// reads as a boolean, so "true" means cut and "false" means copy.
		HashMap options = new HashMap();
		options.put("true", "Cut (replace item category specs or standalone specs)");
		options.put("false", "Copy (add item category specs or standalone specs)");
		wButton.setProperty(IActionWidget.PROPERTY_OPTIONS, options);

		wSpecPicker = (SpecPickerWidget) buildWidget(WIDGET_WSPECPICKER);
		wSpecPicker.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);

		wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
		// Only wPopup is rendered, so the picker and the button reach the page through it.
		wPopup.setContent("Specs", wSpecPicker, wButton);
		wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
		wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");

		// Must come after wPopup is built, since the enabled branch of _setProperty writes
		// straight to the popup.
		setProperty(PROPERTY_ENABLED, true);
	}

	protected void _setProperty(IPropertyName property, Object value, ISetPropertyFlag flag) throws java.lang.Exception
	{
		if (property.equals(PROPERTY_ENABLED))
		{
			wPopup.setProperty(PopupWidget.PROPERTY_ENABLED, value);
		}
		else if (property.equals(PROPERTY_WORKLIST_HOLDER))
		{
			m_wWorkListHolder = (WorkListHolder) value;
		}
	}

	protected void _onchange(String property) throws AustinException
	{
		// The changed property arrives as a path, so it is first resolved against the picker and,
		// when that does not give done, against the button.
		IPropertyName rp = wSpecPicker.computeRelativePath(property);
		if (rp.equals(IClosableWidget.PROPERTY_DONE))
		{
			ArrayList ids = wSpecPicker.getSelectedSpecsIds();
			// The cut flag is read again at done time, so the option chosen while the popup was
			// open is the one applied.
			boolean cut = wButton.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);

			String spectype = wSpecPicker.getPropertyAsString(SpecPickerWidget.PROPERTY_SPECTYPE);
			// A spec type of "1" uses the standalone-spec operation; any other value takes the
			// sub-entry path with the children, cousins and container settings.
			if (spectype.equals("1"))
			{
				m_wWorkListHolder.cutCopyStandAloneSpecsForMarked(ids, cut);
			}
			else
			{
				boolean addToChildren = wSpecPicker.getPropertyAsBoolean(SpecPickerWidget.PROPERTY_ADDTOCHILDREN);
				boolean addToCousins = wSpecPicker.getPropertyAsBoolean(SpecPickerWidget.PROPERTY_ADDTOCOUSINS);
				// The single container value is wrapped in a list, so an r of "A" is passed on as
				// ["A"].
				ArrayList restrictToContainerList = new ArrayList();
				String r = wSpecPicker.getPropertyAsString(SpecPickerWidget.PROPERTY_RESTICTTOCONTAINER);
				restrictToContainerList.add(r);
				m_wWorkListHolder.cutCopySubEntrySpecsForMarked(ids, cut, addToChildren, addToCousins, restrictToContainerList);
			}
		}
		else
		{
			rp = wButton.computeRelativePath(property);
			if (rp.equals(IActionWidget.PROPERTY_CLICKED))
			{
				boolean cut = wButton.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);
				// Clearing before the popup opens keeps the last selection from carrying over to a
				// new pick.
				wSpecPicker.clear();

				int count = m_wWorkListHolder.countMarked();
				// With no marked entries the user gets an alert and the popup is cancelled, so
				// done never runs on an empty selection.
				if (count == 0)
				{
					wButton.setProperty(IActionWidget.PROPERTY_ALERT, "You must select at least one Item/Category.");
					wPopup.setProperty(PopupWidget.PROPERTY_CANCEL_POPUP, true);
				}
				else
				{
					if (cut)
					{
						// Only a cut on exactly one marked entry preselects the active entry in
						// the picker; the holder may return null, and then nothing is preselected.
						if (count == 1)
						{
							WorkEntryHolder weh = m_wWorkListHolder.getWorkEntryHolder(m_wWorkListHolder.getActiveIndex());
							if (weh != null) wSpecPicker.setProperty(SpecPickerWidget.PROPERTY_SELECTED_ENTRY, weh.getEntry());
						}
					}
				}
			}
		}
	}

	protected void _render(Writer w) throws java.lang.Exception
	{
		wPopup.render(w, this);
	}
}
