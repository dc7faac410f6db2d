/*
 * Pairs any INamed bean with a separately supplied type and name, so a caller can relabel an
 * object: getType and getName return the stored strings, not the wrapped bean's own type or name.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class NamedBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/NamedBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/
	INamed bean;
	String type;
	String name;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public INamed getBean() {
		return bean;
	}

	public NamedBean(INamed b, String t, String s) {
		bean = b;
		type = t;
		name = s;
	}
}
