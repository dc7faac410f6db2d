/*
 * Extends ISpec with setters so a spec can be edited: identity, name, type, company, attributes
 * and primary key path. Nodes are added, created from a path, attached as sub nodes or removed by
 * path. validate returns an AustinMessage, and toDB takes a version number and returns an int.
 */
package cyvalor.interfaces;

import austin.error.AustinException;
import austin.locale.AustinMessage;

import java.util.ArrayList;

public interface IMutableSpec extends ISpec {
	public void setId(int id);
	public void setName(String name) throws AustinException;
	public void setType(String typeName);
	public void setCompanyId(int companyId);
	public void setAttributeValue(String attrName, String attrValue);
	public void addToAttributeValues(String attrName, String attrVal);
	public void setAttributeValues(String attrName, ArrayList attrValues);
	public void deleteAttribute(String attr);
	public void setLocalized(boolean isLocalized);
	/**
	 * Setter counterpart of ISpec.getAttrValueUsingPathAttr; it returns a boolean and may throw
	 * AustinException.
	 */
	public boolean setAttrValueUsingPathAttr(String pathAttrName, String attrValue)  throws AustinException;
	public int toDB(int ver) throws AustinException;
	public boolean addNode(IMutableNode node)  throws AustinException;
	public void removeNode(String nodePath) throws AustinException;
	public IMutableNode newNode(String nodepath)  throws AustinException;
	public IMutableNode addSubNode(IMutableNode node) throws AustinException;
	public AustinMessage validate() throws AustinException;
	public void setPrimaryKeyAttributePath(String pathStr);
}
