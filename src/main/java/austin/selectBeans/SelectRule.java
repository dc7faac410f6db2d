/*
 * Picks the next wizard step from the posted "doit" value. "rule_edit_form_commit" returns
 * nextSequence, and add or delete returns nextSequence - 1. Anything else, including a missing
 * parameter read as "-1", keeps the current sequence.
 */
package austin.selectBeans;

import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectRule {

	// CVS keywords
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectRule.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	public static String displaySelect() {
		return "not implemented...";
	} // end of displaySelect
	
	public static String displayFullSelect() {
		return "not implemented...";
	} // end of displayFullSelect
	
	public static int getSequence(int sequence, int nextSequence, HttpServletRequest request)
		throws AustinException {
		String doit   = StringUtils.checkString(request.getParameter("doit"), "-1");

		if (doit.equals("rule_edit_form_commit")) {
			return nextSequence;
		} else if (doit.equals("rule_edit_form_add") ||
			doit.equals("rule_edit_form_del")) {
			// For example, with nextSequence 5 an add or delete returns 4.
			return nextSequence - 1;
		}
		return sequence;
	} // end of getSequence
	    
} // end of SelectRule
