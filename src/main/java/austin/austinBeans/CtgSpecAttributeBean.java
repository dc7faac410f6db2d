/*
 * Describes one attribute of a catalog spec by id, name, item column, table and catalog id, all
 * held as strings, as an INamed whose name is the attribute name. The only constructor needs the
 * catalog id; the other fields start empty and are filled through the setters.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class CtgSpecAttributeBean implements INamed {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/CtgSpecAttributeBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	/**
	 * The fields are public, so they can also be changed without the setters.
	 */
	public String attribId;
	public String attribName;
	public String attribItemColumn;
	public String attribTable;
	public String ctgId;

	public String getType()			{ return ("catalog attribute"); }
	public String getName()			{ return (attribName); }
	
	public void setAttribName(String tmp)	{ attribName = tmp; }
	public String getAttribName()			{ return (attribName); }
	
	public void setAttribId(String tmp)     { attribId = tmp; }
	public String getAttribId()				{ return (attribId); }
	
	public void setCtgId(String tmp)		{ ctgId = tmp; }
	public String getCtgId()				{ return (ctgId); }
	
	public void setAttribTable(String tmp)	{ attribTable = tmp; }
	public String getAttribTable()			{ return (attribTable); }
	
	public void setAttribItemColumn(String tmp) { attribItemColumn = tmp; }
	public String getAttribItemColumn()		{ return (attribItemColumn); }
	
	private void initFields () {
		attribId = "";
		attribName = "";
		attribItemColumn = "";
		attribTable = "";
		ctgId = "";
	}
	/**
	 * Empty strings replace the nulls first, so only ctgId takes the given value; a null catId is
	 * stored as null.
	 */
	public CtgSpecAttributeBean (String catId)
	{
		initFields ();
		ctgId = catId;
	}
}
