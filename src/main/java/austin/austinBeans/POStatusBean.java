/*
 * Names a PO status selection for INamed; the constructor sets both the names and ids strings to
 * "All", and getName returns the names string.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class POStatusBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/POStatusBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/

	public String po_names;
	public String po_ids;

	public String getType() { return "po status"; }

	public String getName() { return po_names; }


	private final void initFields() {
		po_names = "All";
		po_ids = "All";
	}
	
	public POStatusBean() {
		initFields();
	}
}
