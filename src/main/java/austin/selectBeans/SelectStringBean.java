/*
 * Asks for free text in a text field and stores it as the name of a StringBean. The field name is
 * derived from the bean's type, and callers can prefill it through setInitialValue.
 */
package austin.selectBeans;

import austin.austinBeans.StringBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectStringBean extends SelectTextFieldBean {

	////////////////////////////////////////////////////////////////
	// constants
	////////////////////////////////////////////////////////////////

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/austin/selectBeans/SelectStringBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	////////////////////////////////////////////////////////////////
	// methods
	////////////////////////////////////////////////////////////////

	public void doSelect(HttpServletRequest request) throws AustinException {
		// The superclass processes the request first, and its elementName then names the parameter
		// read here.
		super.doSelect(request);
		setRequest(request);
		// Unlike SelectSpecName, an empty or missing value is stored as "" and replaces the
		// previous name.
		String val = StringUtils.checkString(request.getParameter(elementName), "");
		((StringBean) bean).setName(val);
		return;
	}

	public void setInitialValue(String str) {
		this.initialValue = str;
	}


	////////////////////////////////////////////////////////////////
	// constructor
	////////////////////////////////////////////////////////////////

	public SelectStringBean(AustinContext ctx, StringBean sb, String suffix) {
		// The element name is "string" plus the bean type with spaces removed, so a type of "Part
		// Number" gives stringPartNumber.
		super(ctx, sb, new StringBuffer().append("string").append(
        StringUtils.removeSpaces(sb.getType())).toString(), suffix);
	}

}
