package sollaro.util;

import austin.enum_.gen.AdminCheckEnum;

/**
 * Simple object representing the result of a check on a service.
 */
public class CheckResult {

	// class members
	static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/sollaro/util/CheckResult.java#9 $";
	static private final String cvsTagName = "$Name:  $";

	// private data
	AdminCheckEnum m_adminCheck;
	/**
	 * May be null; callers must check before use.
	 */
	Object m_o; // [optional] generally the checked service

	// accessors
	public AdminCheckEnum getAdminCheck() { return m_adminCheck; }
	public Object getObject() { return m_o; }

	// constructor
	public CheckResult(AdminCheckEnum adminCheck, Object o) {
		this.m_adminCheck = adminCheck;
		this.m_o = o;
	}

}
