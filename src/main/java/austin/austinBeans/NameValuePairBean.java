/*
 * Extends StringBean with a value string that the constructor takes from its third argument and
 * that the accessors read or replace.
 */
package austin.austinBeans;

public class NameValuePairBean extends StringBean {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/NameValuePairBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/

	String value;

	public String getValue()		       { return value; }
	public void setValue(String string)	 { value = string; } 

	public NameValuePairBean(String n, String t, String v) {
		// The first two arguments go to StringBean unchanged.
		super(n, t);
		value = v;
	}
}
