/*
 * Names a marketplace selection for INamed; both the names and ids strings default to "All", and
 * getName returns the names string as it is.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class MktsBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/MktsBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/
														
	public String mkt_names = "All";
	public String mkt_ids = "All";

	public String getType() {
		return "marketplaces";
	}

	public String getName() {
		return mkt_names;
	}
}
