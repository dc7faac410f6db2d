/*
 * Holds a syndication name and a SyndicationTypeEnum, and reports the name through INamed.
 * Construction and init() both reset the bean to an empty name and CONTENT_ALL_ENUM.
 */
package austin.austinBeans;

import austin.enum_.gen.SyndicationTypeEnum;

import cyvalor.interfaces.INamed;

/**
 *    Wrapper for a syndication name and type
 */

public class SyndicationTypeBean implements INamed {
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/SyndicationTypeBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public String syndication_name;
	public SyndicationTypeEnum syndication_type;

	/**
	 * Public counterpart of initFields, so callers can clear and reuse an existing bean instead of
	 * creating a new one.
	 */
	public void init() {
		syndication_name = "";
		syndication_type = SyndicationTypeEnum.CONTENT_ALL_ENUM;
	}

	public String getSyndicationName() {
		return syndication_name;
	}
	public void setSyndicationName(String syndication_name) {
		this.syndication_name = syndication_name;
	}

	public SyndicationTypeEnum getSyndicationType() {
		return syndication_type;
	}
	public void setSyndicationType (SyndicationTypeEnum syndication_type) {
		this.syndication_type = syndication_type;
	}

	public String getType() {
		return "Syndication Type";
	}
	
	/**
	 * Returns the same field as getSyndicationName, so lists show the syndication name rather than
	 * its type.
	 */
	public String getName() {
		return syndication_name;
	}

	private final void initFields()
	{
		syndication_name = "";
		syndication_type = SyndicationTypeEnum.CONTENT_ALL_ENUM;
	}
	
	public SyndicationTypeBean() {
		initFields();
	}
}
