/*
 * Holds the settings of a data feed as strings: name, feed type, semantics, file spec id and
 * document store path, exposed as an INamed whose name is the feed name. New beans take their
 * defaults from initFields, and init resets a used bean to the same values.
 */
package austin.austinBeans;

import austin.enum_.gen.FeedTypeEnum;

import cyvalor.interfaces.INamed;

public class DataFeedBean implements INamed {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/DataFeedBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	/**
	 * All five fields are public strings, so numeric values such as the file spec id are kept as
	 * text.
	 */
	public String feed_name;
	public String feed_type;
	public String feed_semantics;
	public String file_spec_id;
	public String doc_store_path;

	/**
	 * Repeats the constructor defaults: the feed type becomes the db value of ITEM_FEED_ENUM,
	 * semantics "0" and the file spec id "-1".
	 */
	public void init ()
	{
		feed_name = "";
		feed_type = FeedTypeEnum.ITEM_FEED_ENUM.db;
		feed_semantics = "0";
		file_spec_id = "-1";
		doc_store_path = "";
	}

	public String getFeedName () { return (feed_name); }
	public void setFeedName (String feed_name) { this.feed_name = feed_name; }

	public String getFeedType () { return (feed_type); }
	public void setFeedType (String feed_type) { this.feed_type = feed_type; }

	public String getFeedSemantics () { return (feed_semantics); }
	public void setFeedSemantics (String feed_semantics) { this.feed_semantics = feed_semantics; }

	public String getFileSpecId () { return (file_spec_id); }
	public void setFileSpecId (String file_spec_id) { this.file_spec_id = file_spec_id; }

	public String getDocStorePath () { return (doc_store_path); }
	public void setDocStorePath (String doc_store_path) { this.doc_store_path = doc_store_path; }

	public String getType () {
		return ("data feed");
	}

	/**
	 * Returns the feed name, which starts as an empty string.
	 */
	public String getName () {
		return (feed_name);
	}

	private void initFields () {
		feed_name = "";
		feed_type = FeedTypeEnum.ITEM_FEED_ENUM.db;
		feed_semantics = "0";
		file_spec_id = "-1";
		doc_store_path = "";
	}

	public DataFeedBean ()
	{
		initFields ();
	}
}
