package austin.austinBeans;

import cyvalor.interfaces.INamed;

/**
 * This is a wrapper for the Spec type bean These bean types can be either
 * Context CATALOG MARKET See wrapped ISpec bean for possible types
 */

public class SpecTypeBean implements INamed {

	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/SpecTypeBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public String specType; // (MKT)
	public String fileType; // NVP
	public String delim; // ~

	public String ignoreHeader; // 0;

	public String name; // Generic
	public int m_iLinkType;

	/* INamed imp */
	public String getType() {
		return "Spec type";
	}

	public String getName() {
		// getName returns the spec type, not the name field, so setName does not change what
		// getName reports.
		return specType;
	}

	/* SpecTypeBean specifics */

	public void setType(String st) {
		specType = st;
	}

	/**
	 * The delimiter and header flag are kept as raw strings and always set together with the file
	 * type.
	 */
	public void setFileType(String ft, String delim, String igHead) {
		fileType = ft;
		this.delim = delim;
		ignoreHeader = igHead;
	}

	public void setLinkType(int iLinkType) {
		m_iLinkType = iLinkType;
	}
	
	public void setName(String n) {
		name = n;
	}

	public int getLinkType() {
		return m_iLinkType;
	}
	
	private final void initFields()
	{
		// A new bean defaults to not ignoring a header ("0") and link type 0; other fields stay
		// null.
		ignoreHeader = "0";
		m_iLinkType = 0;
	} 

	public SpecTypeBean() {
		initFields();
	}
}
