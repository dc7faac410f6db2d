package austin.austinBeans;

import java.util.HashMap;

import cyvalor.interfaces.INamed;
import cyvalor.interfaces.INode;

/**
 * This class wraps attribute_or_table beans used in spec element creation. If
 * attribute is not null (assumed to be an attribute or a table), that's what
 * you get, otherwise the stored ID and name info is returned
 * 
 */

public class SpecAttributeBean implements INamed {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/SpecAttributeBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	INamed attribute;
	
	int m_node_id;
	String m_node_name;
	String type;
	
	HashMap m_hmIdToPath;

	/* INamed implementation */	
	public String getType(){ return type; } 
	
	public void setType(String type){ this.type = type; } 

	public String getName(){ 
		if (attribute != null) {
			// getAttribute casts to INode, so an attribute set through setAttribute that is an
			// INamed but not an INode fails here with ClassCastException.
			return getAttribute().getName(); 
		}
		else {
			return m_node_name;
		}
	} 

	public int getId(){ 
		if (attribute != null) {
			return getAttribute().getId(); 
		}
		else {
			return m_node_id;
		}
	} 
	
	/**
	 * The name is looked up by the id's decimal string, so the map must be keyed by String values;
	 * id 42 looks up "42", not an Integer.
	 */
	public void setId(int id){
		m_node_id = id;
		if (m_hmIdToPath != null 
				   && m_hmIdToPath.get(String.valueOf(id)) != null ) {
			m_node_name = (String)m_hmIdToPath.get(String.valueOf(id));
		}
		else {
			// An unmapped id, or no map at all, gives "NONE", which differs in case from the
			// "None" set by initFields.
			m_node_name = "NONE";
		}
	} 

	public INode getAttribute(){ return (INode)attribute; }	
	
	public void setAttribute(INamed a){ attribute = a; } 
	
	
		
	public void setNodeIdPathMap(HashMap hm) { m_hmIdToPath = hm; }
	
	private final void initFields()
	{
		m_node_id = -1;
		m_node_name = "None";
		type = "spec attribute";
		m_hmIdToPath = null;
	}

	/**
	 * Fields are reset before the attribute is stored, so id -1 and name "None" apply only while
	 * the attribute is null.
	 */
	public SpecAttributeBean(INode a) {
		initFields();
		attribute = a;
	}
}
