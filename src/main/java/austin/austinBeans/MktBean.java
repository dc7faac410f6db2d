/*
 * Holds a marketplace's name and id as strings behind INamed; both start as empty strings, so
 * getName and getId return "" rather than null until they are set.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class MktBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/MktBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/
	public String mkt_name;
	public String mkt_id;

	public String getType() { return "marketplace"; }

	public String getName() { return mkt_name; }

	public void setName(String name) { mkt_name = name; }

	public String getId() { return mkt_id; }

	public void setId(String id) { mkt_id = id; }

	private final void initFields() {
		mkt_name = "";
		mkt_id = "";
	}
	
	public MktBean() {
		initFields();
	}
}
