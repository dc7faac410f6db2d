package alsanor.controls;

import austin.context.AustinContext;
import austin.enum_.gen.DynamicRuleTypeEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webobjects.Form;
import austin.web.webobjects.JSEventHandler;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.text.MessageFormat;
import java.util.ArrayList;

import alsanor.interfaces.ICatalog;

import cyvalor.common.CategorySpecAttrib;

/**
 * This class acts as a widget for the attribute and option selection. If the user setting asks for a
 * dropdown then a dropdown of the catalog attributes appears. Else it shows the spec attribute selector.
 */
public class AttributeSelectionCtrl
{
	private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/alsanor/controls/AttributeSelectionCtrl.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger       logger     = Logger.getLogger(AttributeSelectionCtrl.class.getName());

	private InputCtrl           _ctrl;
	private ICatalog            _ctg;
	private boolean             _bDropDown;
	private AustinContext       _ctx;
	private String              _title;
	private boolean             _showButton;
	private JSEventHandler      _handler;
	private String              template;

//	CONSTRUCTOR
	private final void initFields() {
		_bDropDown  = false;
		_showButton = true;

		template = "<b>{0}</b><br>"
				+ "<table><tr><td>{1}</td><td>{2}</td></tr></table>";
	}

	/**
	 * Creates a new {@code} widget for the given attributes and options
	 * @param ctx the catalog context
	 * @param name to be used for the widget
	 * @param ctg Catalog
	 * @param form the html form
	 * @param title the title for the widget
	 * @param typeEnum rule type
	 * @param includeCtg include catalog attributes also
	 * @param includeLinkCtg include link catalog attributes also
	 * @param includeSecondary include secondary attributes/options
	 * @throws AustinException exception was caught
	 */
	public AttributeSelectionCtrl ( AustinContext ctx, String name, ICatalog ctg, Form form, String title,
			DynamicRuleTypeEnum typeEnum, boolean includeCtg, boolean includeLinkCtg, boolean includeSecondary )
					throws AustinException
	{
		initFields();
		_ctx = ctx;
		_title = title;

		// The setting is read with "DEFAULT_INSTANCE" passed alongside the key; any value other
		// than "Dropdown", including a missing one, selects the spec attribute selector.
		String dl = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SPEC_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE");

		// checkString substitutes "Dropdown" when the setting is empty, so an unset preference
		// gives the dropdown form.
		_bDropDown = (StringUtils.checkString(dl, "Dropdown").equals("Dropdown"));
		if (_bDropDown)
		{
			ArrayList catAttributes = new ArrayList();
			// Selection rules draw on category, link category and both tree sources, adding
			// catalog-level attributes only when includeCtg is set; link catalog attributes also
			// need includeCtg here.
			if (DynamicRuleTypeEnum.SELECTION_RULE_ENUM == typeEnum)
			{
				catAttributes.addAll(CategorySpecAttrib.getCategorySpecAttribs(ctx, ctg, true, false));
				catAttributes.addAll(CategorySpecAttrib.getLinkCategorySpecAttribs(ctx, ctg, true, false));
				catAttributes.addAll(CategorySpecAttrib.getCategoryTreeSpecAttribs(ctx, ctg, true, false));
				catAttributes.addAll(CategorySpecAttrib.getLinkCategoryTreeSpecAttribs(ctx, ctg, true, false));
				if (includeSecondary)
					catAttributes.addAll(CategorySpecAttrib.getCategorySecondaryAttributes(ctx, ctg, true, false));

				if (includeCtg)
				{
					catAttributes.addAll(CategorySpecAttrib.getCtgSpecAttribs(ctx, ctg));
					if (includeLinkCtg)
					{
						catAttributes.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg));
					}

				}
			}
			else
			{
				// Other rule types always include catalog attributes and read secondary attributes
				// with the opposite flag pair to the selection branch.
				catAttributes.addAll(CategorySpecAttrib.getCtgSpecAttribs(ctx, ctg));
				catAttributes.addAll(CategorySpecAttrib.getCategorySpecAttribs(ctx, ctg));
				catAttributes.addAll(CategorySpecAttrib.getLinkCategorySpecAttribs(ctx, ctg));
				if (includeLinkCtg)
				{
					catAttributes.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg));
				}
				if (includeSecondary)
					catAttributes.addAll(CategorySpecAttrib.getCategorySecondaryAttributes(ctx, ctg, false, true));
				// This repeats the link catalog call made above, so with includeLinkCtg set those
				// attributes are added twice and appear twice in the list.
				if (includeLinkCtg)
				{
					catAttributes.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg));
				}
			}
			// Concatenation order is the option order in the dropdown; no de-duplication happens
			// here.
			CategorySpecAttrib[] attribs = (CategorySpecAttrib[]) catAttributes.toArray(CategorySpecAttrib.EMPTY_ARRAY);
			// The none option is left out, so the first real attribute is preselected.
			_ctrl = new CatalogAttrsCtrl(ctx, attribs, name, 0, false);

		}
		else
		{
			_ctrl = new SelectSpecAttrCtrl(ctx, name);
			if (DynamicRuleTypeEnum.SELECTION_RULE_ENUM == typeEnum)
			{
				// Group type 0 is used for selection rules and 2 for all others; in dropdown mode
				// the call does nothing.
				setSelectAttributeGroupType(0);
			}
			else
			{
				setSelectAttributeGroupType(2);
			}
		}
		// Both branches must assign _ctrl before this point, since the form is attached to
		// whichever control was built.
		_ctrl.setForm(form);

	}

// INITIALIZATION

	public void init ( String[] elements ) {
	}

// ACCESSORS

	public String getJSName( ) {
		return _ctrl.getJSName();
	}

	/**
	 * Returns the input control
	 * @return the custom control
	 */
	public InputCtrl getCtrl( ) {
		return _ctrl;
	}

	public String getJSHandle( ) {
		return _ctrl.getJSHandle();
	}

	/**
	 * Returns the value handle expression of the control
	 * @return expression
	 */
	public Exp getJSValueHandle( ) {
		return _ctrl.getJSValueHandle();
	}

	/**
	 * Returns the attribute option expression
	 * @return expression
	 */
	public Exp getJSAttributeOption( ) {
		// Only valid in the two display modes built by the constructor; without dropdown the
		// control is always a SelectSpecAttrCtrl, so the cast holds.
		if (_bDropDown)
			return new Exp("getSelectedValue(" + getJSHandle() + ')');
		return ((SelectSpecAttrCtrl) _ctrl).getAttributeOption();
	}

	/**
	 * Returns the attribute path expression
	 * @return expression
	 */
	public Exp getJSAttributePath( ) {
		if (_bDropDown)
			return new Exp("getSelectedValue(" + getJSHandle() + ").text");
		return ((SelectSpecAttrCtrl) _ctrl).getAttributePath();
	}

	/**
	 * Only one handler is kept; eventType is ignored and a later call replaces the earlier
	 * handler.
	 */
	public void addJSEventHandler( int eventType, JSEventHandler eventHandler ) {
		_handler = eventHandler;
	}

	/**
	 * Set the select attribute group type
	 * @param type the type
	 */
	public void setSelectAttributeGroupType( int type ) {
		// In dropdown mode the control is a CatalogAttrsCtrl, so the group type is not applicable
		// and is ignored.
		if (!_bDropDown)
			((SelectSpecAttrCtrl) _ctrl).setSelectAttributeGroupType(type);
	}

	/**
	 * Tells whether to show button
	 * @param flag
	 */
	public void setShowButton( boolean flag ) {
		_showButton = flag;
	}

	/**
	 * Convert this object to a String
	 * @return HTML for this widget
	 */
	public String toString( ) {
		String button = null;
		// The add button is left out when the select control has no options, as there would be
		// nothing to add.
		if (_showButton && (!((_ctrl instanceof SelectInputCtrl) && ((SelectInputCtrl) _ctrl).isEmpty())))
		{
			button = UtilBean.getSubmitButtonJS(_ctx, _ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), _ctx
					.getMessage(ResourceList.CATALOG_INFO_ADD_SELECTED_ATTRIBUTE, null), "onClick=\""
					+ (_handler != null ? _handler.toString() : "") + "; return false\"", true);
		}
		else
		{
			button = "";
		}
		// Fills {0} title, {1} control HTML and {2} button into the template set in initFields.
		return MessageFormat.format(template, new Object[] { _title, _ctrl, button });
	}

}
