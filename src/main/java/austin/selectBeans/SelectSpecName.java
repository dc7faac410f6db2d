/*
 * Asks for a spec name in a text field and writes the entered text into a SpecTypeBean. getBefore
 * and getAfter add the prompt line and the escaped summary around the field. getCurrent sets the
 * label shown by SelectTextFieldBean. doSelect copies a non-blank submission into both the bean
 * and the field's value.
 */
package austin.selectBeans;

import austin.austinBeans.SpecTypeBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

public class SelectSpecName extends SelectTextFieldBean {

	////////////////////////////////////////////////////////////////
	// constants
	////////////////////////////////////////////////////////////////

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/austin/selectBeans/SelectSpecName.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	////////////////////////////////////////////////////////////////
	// methods
	////////////////////////////////////////////////////////////////

	public StringBuffer getBefore() {
		StringBuffer result = new StringBuffer("<table> <tr>\n");
		result.append("<td>Select Spec Name. </td>\n");
		result.append("</tr></table>\n");
		return result;
	}

	public StringBuffer getAfter() {
		StringBuffer result = new StringBuffer("<table> <tr>\n");
		result.append(new StringBuffer("<td>Selected Name: <b>").append(
				escapeHtml(((SpecTypeBean) bean).name)).append("</b> </td>\n").toString());
		result.append("</tr></table>\n");
		return result;
	}

	public StringBuffer getCurrent(HttpServletRequest req)
			throws AustinException {
		// The label is set on each render, just before the superclass builds the text field.
		displayString = "Select name";
		return super.getCurrent(req);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		// The superclass processes the request first, then the value is read here under the
		// superclass's elementName.
		super.doSelect(request);
		setRequest(request);
		String input = (StringUtils.checkString(request.getParameter(elementName), ""));
		// A blank submission leaves the bean's current name untouched instead of clearing it.
		if (input != null && !input.equals("")) {
			((SpecTypeBean) bean).setName(input);
			// Storing the input as the element value as well keeps the field showing what was
			// typed.
			setElementValue(input);
		}
		return;
	}

	private static String escapeHtml(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	////////////////////////////////////////////////////////////////
	// constructor
	////////////////////////////////////////////////////////////////

	public SelectSpecName(AustinContext ctx, INamed _sn)
			throws AustinException {
		// The field is set up under the spec_name base, and the superclass also gets the shown
		// punctuation set as its last argument.
		super(ctx, _sn, "spec_name", "[]{}:\\/\"'#@<>,*|");
	}

}
