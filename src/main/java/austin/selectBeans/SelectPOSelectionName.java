/*
 * Text field for the PO selection's name: getCurrent always renders it empty, and doSelect copies
 * the posted text into the POSelectionBean and into the field's own element value.
 */
package austin.selectBeans;

import austin.austinBeans.POSelectionBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * <p><b>$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectPOSelectionName.java#9 $</b><br>
 * <b>$Revision: #9 $</b><br>
 **/

public class SelectPOSelectionName extends SelectTextFieldBean {

	public StringBuffer getCurrent(HttpServletRequest req)
	throws AustinException {
		initialValue = "";

		return super.getCurrent(req);
	}

	public void doSelect(HttpServletRequest req) throws AustinException {
		// The parent handles the post first; the parameter named by elementName is then read
		// again, with an absent value becoming "".
		super.doSelect(req);

		setRequest(req);

		String s = StringUtils.checkString(req.getParameter(elementName),
		"");
		((POSelectionBean) bean).setName(s);
		setElementValue(s);

		return;
	}

	public SelectPOSelectionName(AustinContext a_ctx, POSelectionBean a_bean) {

		// characters not allowed in the name
		super(a_ctx, a_bean, "po_selection_name", "[]{}:\\/\"'#@<>,*|");
	}
}
