/*
 * Holds one row of a catalog view tab: an attribute's spec id and node id and whether it is shown
 * in tabular form; CtgTab builds these from the database or from sorted nodes and saves them in
 * list order.
 */
package alsanor.common;

public class CtgTabRow
{

	private int _specId;
	private int _nodeId;
	private boolean _displayTabular;

	public int getSpecId() {return _specId;}
	public void setSpecId (int i) {_specId = i;}

	public int getNodeId() {return _nodeId;}
	public void setNodeId (int i) {_nodeId = i;}

	public boolean getDisplayTabular() {return _displayTabular;}
	public void setDisplayTabular (boolean i) {_displayTabular = i;}

	public String toString()
	{
		return "TABROW::spcId["+getSpecId()+"]nodId["+getNodeId()+"]";
	}

	public CtgTabRow (int specId, int nodeId, boolean displayTabular)
	{
		_specId = specId;
		_nodeId = nodeId;
		_displayTabular = displayTabular;
	}
}
