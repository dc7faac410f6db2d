/*
 * A select bean that offers its choices as radio buttons, driven by a two-way map from option text
 * to option value. The INamed bean supplies the type label and the current value, which both
 * preselects a button and, through a reverse lookup, gives the text shown as the selection.
 * doSelect maps the posted value back to its text in the same way. setTextValueMap must be called
 * before getCurrent, because the map starts empty and yields no buttons.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.util.StringUtils;
import austin.util.TwoWayMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

/** A select bean that uses radio buttons.
 *
 * <p><b>$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectRadioBean.java#9 $</b><br>
 * <b>$Revision: #9 $</b><br>
 **/
public class SelectRadioBean  extends ISelectBeanAdapter {

	/**
	 * Supplies the type shown in prompts and the name used as the starting value.
	 */
	INamed bean;
	String sSelectFormName;
	String elementName;
	String elementValue;
	MessageBundle.Map buttonText;
	String displayString;
	/**
	 * Holds an option value, not its text; getCurrent checks the radio whose value equals it.
	 */
	String initialValue;

	/**
	 * Looks a value up in reverse and keeps the first matching text, or "" when none maps back:
	 * with {"Yes" -> "1"}, the value "1" sets elementValue to "Yes".
	 */
	private final void reCalcElementValue(String _new_element_value) {
		Object[] result = m_twmTextValueMap.reverseGet(_new_element_value);

		if (result != null && result.length > 0)
			setElementValue(StringUtils.checkString((String) result[0], ""));
		else
			setElementValue("");
	}

	public StringBuffer getBefore() {
		// elementName is rebuilt from prefix in every entry point, so rendering and reading always
		// use the same field name even if prefix changes after construction.
		elementName = "tf_" + prefix;

		// return the before table
		StringBuffer br = new StringBuffer();
		br.append("<table> <tr>\n");
		br.append("<td>" + "Select " + bean.getType() + "." + "</td>\n");
		br.append("</tr></table>\n");
		return br;
	}

	public StringBuffer getAfter() {
		elementName = "tf_" + prefix;

		// return the after table
		StringBuffer br = new StringBuffer();
		br.append("<table><tr>\n");
		StringBuffer displayBuffer = new StringBuffer(displayString.trim());
		br.append("<td>" + "Selected " + displayBuffer.toString() + ":" + "</td>\n");
		// elementValue is the option text found by the reverse lookup, not the submitted value.
		br.append("<td>" + "<b>" + elementValue + "</b>" + "</td>\n");
		br.append("</tr></table>\n");
		return br;
	}

	public StringBuffer getCurrent(HttpServletRequest req) throws AustinException {
		String s_action = url;
		String sAusSelectParam = getSelectBeanString();
		sSelectFormName = "tf_" + prefix + "_form";
		elementName = "tf_" + prefix;

		StringBuffer br = new StringBuffer(5000);

		br.append("<table border='0' cellspacing='0' cellpadding='0'>\n");
		br.append("<form method=post name=\""
				  + sSelectFormName
				  + "\""
				  + " action=\""
				  + s_action
				  +"\" onSubmit=\"return true;\">\n");
		br.append("<input type=hidden name=\"doit\" value=\"" + sAusSelectParam + "\">\n");
		br.append("<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");
		// The current back links are carried inside the form so they survive the post.
		br.append(currentBackLinks.getIntoForm() + '\n');

		StringBuffer displayBuffer = new StringBuffer(displayString.trim());

		br.append("<tr><td colspan=2>" + "Select " + displayBuffer.toString() + "</td></tr>\n");
		br.append("<tr><td>");

		br.append("<table border=0>");
		br.append("<tr>");
		String sButtonName = null;
		String sButtonValue = null;
		// One radio button per map entry, labelled with the text and posting the value; an empty
		// map renders no buttons.
		Set keySet = m_twmTextValueMap.keySet();
		Iterator keyIterator = keySet.iterator();

		while (keyIterator.hasNext()) {
			sButtonName = (String) keyIterator.next();
			sButtonValue = (String) m_twmTextValueMap.get(sButtonName);
			br.append("<td width='20'>"
					  + "<input type=radio name="
					  + elementName
					  + " value=\""+sButtonValue+'"'
					  + (initialValue.equals(sButtonValue) ? " CHECKED" : "") + ">"
					  + "</td>");
			br.append("<td>" + "&nbsp;"+sButtonName+"&nbsp;</td>");
		}
		br.append("</tr>\n");
		br.append("</table>");
		br.append("</td></tr>" );

		br.append("<tr><td colspan=2>"
					  + UtilBean.getSubmitButton(ctx,
							buttonText, 
							sSelectFormName,
							true)
					  + "</td>\n");
		br.append("</form>\n");
		br.append("</table>\n\n");

		return br;
	}

	public void setElementValue(String _element_value) {
		elementValue = _element_value;
	}

	public String getElementValue() {
		return elementValue;
	}

	public void setButtonText(MessageBundle.Map _bmap) {
		buttonText = _bmap;
	}

	public void setInitialValue(String _initial_value) {
		initialValue = _initial_value;
	}

	/**
	 * Replaces the whole map and recomputes the displayed text from the bean's name.
	 */
	public void setTextValueMap(HashMap _map) {
		m_twmTextValueMap = new TwoWayMap(_map);
		// the map is this instance's own, so the option for the INamed value is found now
		reCalcElementValue(bean.getName());
	}

	public void doSelect(HttpServletRequest req) throws AustinException {
		setRequest(req);

		elementName = "tf_" + prefix;
		String s = StringUtils.checkString(req.getParameter(elementName),"");

		// An unknown or absent value leaves the displayed text as "".
		reCalcElementValue(s);
	}

	private final void this_() {
		bean = null;
		sSelectFormName = null;
		elementName = null;
		elementValue = null;
		buttonText = null;
		displayString = null;
		initialValue = ""; // must not be null, getCurrent compares against it
	}

	// text -> value map for this instance
	TwoWayMap m_twmTextValueMap = new TwoWayMap();

	public SelectRadioBean(AustinContext a_ctx, INamed a_bean, String a_prefix) {
		this_();
		setAustinContext(a_ctx);
		bean = a_bean;
		prefix = a_prefix;

		// just displays the item type in plain english
		displayString = bean.getType();

		// whatever the default value perchance may be (NOT option value)
		initialValue = a_bean.getName();

		// whatever the option perchance may be which corresponds to the INamed value
		reCalcElementValue(a_bean.getName());
		// Default button label; setButtonText can replace it.
		buttonText = a_ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
	}
}
