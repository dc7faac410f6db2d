/*
 * Lets a user pick a spec attribute node of a catalog and stores it, as a CategorySpecAttrib, into
 * an ObjectBean. getCurrent builds an AttributeSelectionCtrl over the catalog. Depending on the
 * user's spec attribute display setting, it either copies the control's options into the inherited
 * dropdown or emits its own form with a JavaScript check before submit. doSelect reads the
 * control's dd_sel parameter and unflattens it back into the object bean, and getAfter reports the
 * chosen attribute's name.
 */
package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.CategoryTreeBean;
import austin.austinBeans.ObjectBean;
import austin.austinBeans.SpecBean;
import austin.context.AustinContext;
import austin.enum_.gen.DynamicRuleTypeEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.StringUtils;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.SelectInputCtrl;

import javax.servlet.http.HttpServletRequest;

import alsanor.controls.AttributeSelectionCtrl;

import cyvalor.common.CategorySpecAttrib;

/**
 *  Class to select a node.
 */
public class SelectINode extends DropDownSelectBean
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectINode.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * This is the catalog whose attributes the selection control lists; getCurrent dereferences
	 * it, so it must be non-null by render time.
	 */
	CatalogBean m_ctgBean;
	CategoryTreeBean m_ctrBean;
	SpecBean m_specBean;
	ObjectBean m_objBean;
	boolean m_getCtr;
	boolean m_getCtg;
	boolean m_getSpec;
	/**
	 * Handed to the selection control in getCurrent on every render.
	 */
	int m_selectAttributeGroupType;
	/**
	 * Used both as the control's prompt text and as the message argument of the client-side
	 * checkText call.
	 */
	String m_display_text;

	public StringBuffer getCurrent(HttpServletRequest req) throws AustinException
	{
		if (m_objBean != null && m_objBean.getBean() != null && m_objBean.getBean() instanceof CategorySpecAttrib)
		{
			// Preselects the current attribute by its flattened string, the same form that
			// doSelect later unflattens.
			initialValue = ((CategorySpecAttrib)m_objBean.getBean()).flatten();
		}

		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {"", ""});
		fmEdit = null;
		fmView = null;
		fmNew = null;

		// Dropdown display is chosen when the user's setting equals Dropdown, and Dropdown is also
		// the checkString fallback for the stored setting.
		boolean compatibleDisplay =
			StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SPEC_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE"), "Dropdown").equals("Dropdown");

		Form dd_sel_form = new Form(ctx, prefix + "_sel_form");
		// The control is named dd_sel, which is the request parameter that doSelect reads.
		AttributeSelectionCtrl ctrl = new AttributeSelectionCtrl(ctx, "dd_sel", m_ctgBean.getBean(), dd_sel_form, m_display_text,
																							DynamicRuleTypeEnum.EXPRESSION_ENUM, false, true, true);

		ctrl.setSelectAttributeGroupType(m_selectAttributeGroupType);
		ctrl.setShowButton(false);
		if (compatibleDisplay) // Dropdown display
		{
			// Labels and values come from the control's inner control, cast to SelectInputCtrl, so
			// the inherited dropdown shows the same choices as the attribute control.
			selectTxts = ((SelectInputCtrl)ctrl.getCtrl()).getOptionLabels();
			selectValues = ((SelectInputCtrl)ctrl.getCtrl()).getOptionValues();
			return super.getCurrent(req);
		}

		StringBuffer buf = new StringBuffer(1000);

		buf.append(new StringBuffer("<form method=post name=\"")
			.append(dd_sel_form.getName()).append("\" action=\"")
			.append(url)
			.append("\" onSubmit=\"return true;\">\n")
			.toString());

		// The doit value names this select bean and the sequence field carries nextSequence, the
		// same two values the dropdown branch passes through FormMapping.
		buf.append(new StringBuffer("<input type=hidden name=\"doit\" value=\"")
					.append(getSelectBeanString())
					.append("\">\n")
					.toString());

		buf.append(new StringBuffer("<input type=hidden name=\"sequence\" value=\"")
                        .append(nextSequence)
                        .append("\">\n")
                        .toString());

		buf.append(new StringBuffer().append(currentBackLinks.getIntoForm())
					.append('\n').toString());

		buf.append("<table border=0>\n<tr>\n<td>\n");
		buf.append("<td nowrap valign='middle'>");

		buf.append(ctrl.toString());

		// The button calls submitFormSelect, defined in the script below, instead of submitting
		// the form directly.
		buf.append(UtilBean.getSubmitButtonJS(ctx,
								ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),
								"onclick='submitFormSelect(); return false;'", true));

		buf.append("</td>");
		buf.append("</td>\n</tr>\n</table>\n\n");

		buf.append("</form>\n");

		buf.append("<script>\n");

		// submitFormSelect runs checkText on the control's dd_sel_name field; a non-empty message
		// is shown via showError and the form is not submitted, otherwise the form is submitted.
		buf.append(new StringBuffer("\n")
            .append("function submitFormSelect()")
            .append("\n")
            .append("{")
            .append("\n")
            .append("   var f = document.").append(dd_sel_form.getName()).append(";")
            .append("\n")
            .append("   var s = ").append("checkText(f.dd_sel_name, '").append(m_display_text).append("');")
            .append("\n")
            .append("   if (s != \"\")")
            .append("\n")
            .append("   {")
            .append("\n")
            .append("      showError(s);")
            .append("\n")
            .append("      return;")
            .append("\n")
            .append("   }")
            .append("\n")
            .append("   f.submit();")
            .append("\n")
            .append("   return false;")
            .append("\n")
            .append("}")
            .toString());

		buf.append("</script>\n");

        return buf;
	}

	public void doSelect(HttpServletRequest req) throws AustinException
	{
		setRequest(req);

		// A missing parameter or the value -1 leaves the object bean untouched.
		if (req.getParameter("dd_sel") != null && !req.getParameter("dd_sel").equals("-1"))
		{
			String value = req.getParameter("dd_sel");

			// Unflatten the setting from the select and update it in the object bean
			m_objBean.setBean(CategorySpecAttrib.unflatten(value));
		}
	}


	public StringBuffer getAfter()
	{
		// Only a CategorySpecAttrib held in the object bean gets the named summary; anything else
		// falls back to the inherited text.
		if (m_objBean != null && m_objBean.getBean() != null && m_objBean.getBean() instanceof CategorySpecAttrib)
		{
			StringBuffer output = new StringBuffer("\n<table border=0><tr>\n");

			output.append(new StringBuffer("<td>")
							.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_WITH_TYPE,
									new Object[] {bean.getType(), ((CategorySpecAttrib)m_objBean.getBean()).getName() }))
							.append("</td>\n").toString());


			output.append("</tr></table>\n");

			return output;
		}

		return super.getAfter();
	}

	/** Set to true if you want to load spec attributes */
	public void setGetSpecAttrs(boolean spec)
	{
		m_getSpec = spec;
	}

	/** Set to true if you want to load category attributes */
	public void setGetCtgAttrs(boolean ctg)
	{
		m_getCtg = ctg;
	}

	/** Set to true if you want to load category tree attributes */
	public void setGetCtrAttrs(boolean ctr)
	{
		m_getCtr = ctr;
	}

	public void setDisplayString(String disp)
	{
		m_display_text = disp;
	}

	public void setSelectAttributeGroupType(int type)
	{
		m_selectAttributeGroupType = type;
	}

	private final void initialize()
	{
		m_getCtr = false;
		m_getCtg = false;
		m_getSpec = false;
		m_selectAttributeGroupType = 2;
		m_display_text = "Select an Spec Node"; // Default
	}

	/**
	 *  Constructor:
	 */
	public SelectINode(AustinContext context, ObjectBean objBean, SpecBean specBean, CatalogBean ctg, CategoryTreeBean ctr)
	{
		// Be sure to call super:
		super(context, objBean);

		// Resets the flags, group type and prompt text; the set methods can override them before
		// rendering.
		initialize();

		m_objBean = objBean;
		m_specBean = specBean;
		m_ctrBean = ctr;
		m_ctgBean = ctg;

		// prefix feeds the form name, giving inode_sel_form in the non-dropdown branch.
		prefix = "inode";
	}
}
