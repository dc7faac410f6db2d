package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class MktCategTreeBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/MktCategTreeBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/
	public String mktcategtree_name;
	public String mktcategtree_id;

	public String getType() {
		return "market categ tree";
	}

	public String getName() {
		return mktcategtree_name;
	}

	public void setName(String name) {
		mktcategtree_name = name;
	}

	public String getId() {
		return mktcategtree_id;
	}

	public void setId(String id) {
		mktcategtree_id = id;
	}

	/**
	 * The ids "-1" and "" count as invalid, so a freshly built or invalidated
	 * bean reports invalid; a null id throws here.
	 */
	public boolean isValid() {
		return (mktcategtree_id.equals("-1") || mktcategtree_id.equals("")) ? false : true;
	}

	public void invalidate() {
		mktcategtree_name = "";
		mktcategtree_id = "";
	}

	public void init() {
	invalidate();
	}


	public MktCategTreeBean() {
		invalidate();
	}

}
