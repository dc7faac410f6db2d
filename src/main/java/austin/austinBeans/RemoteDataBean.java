/*
 * Holds the settings for a remote data source as public string fields (filename, directory,
 * ignore_header, field_separator, delimiter, tables, query, selectionType, instance), with getName
 * returning filename. invalidate resets all nine fields to empty strings, and the constructor
 * calls it, so no field starts null.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class RemoteDataBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/RemoteDataBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/

	public String filename;
	public String directory;
	public String ignore_header;
	public String field_separator;
	public String delimiter;
	public String tables;
	public String query;
	public String selectionType; // marketplaces
	public String instance; // marketplace instance

	public String getType() { return "remote data"; }

	public String getName() { return filename; }

	public void invalidate() { 
		filename = ""; directory = ""; ignore_header = "";
		field_separator = "";
		delimiter = ""; 
		tables = ""; query = ""; selectionType = ""; instance = ""; }

	public RemoteDataBean() {
		invalidate();
	}
}
