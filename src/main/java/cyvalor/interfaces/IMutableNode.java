/*
 * Extends INode with setters so a node can be edited in place: identity, path, order among
 * siblings, flags, locale, parent, children and spec. Attribute values can be reset, deleted or
 * appended to. validate returns an AustinMessage, and toDB takes a generation id and returns an
 * int.
 */
package cyvalor.interfaces;

import austin.enum_.gen.NodeTypeEnum;
import austin.error.AustinException;
import austin.locale.AustinMessage;

import java.util.HashMap;
import java.util.Locale;

public interface IMutableNode extends INode {
	public void setOwningSpecId(int id);
	public void setOrder(int order);
	public void moveUp();
	public void moveDown();
	public void moveBefore(INode node);
	public void moveAfter(INode node);
	public void setId(int id);
	public void setPath(String path);
	public void setRelativePath(String relativePath);
	/**
	 * The noDuplicates flag asks that a value already present not be added again; the two-argument
	 * form omits it.
	 */
	public boolean addToAttributeValues(String attr, String val, boolean noDuplicates) throws AustinException;
	public boolean addToAttributeValues(String attr, String val) throws AustinException;
	public void resetAttribute(String attributeName);
	public void deleteAttribute(String attributeName);
	public void setAttributes(HashMap set);
	public AustinMessage validate() throws AustinException;
	public void setEditable(boolean editable);
	public void setLink(boolean disallowCreate);
	public void setLocalized(boolean localized);
	public void setUnique(boolean uniqueWithinSpec);
	public void setLocale(Locale locale);
	public void setHidden(boolean hidden);
	public void setNonPersisted(boolean nonPersisted);
	public int toDB(int genId) throws AustinException;
	public void removeChild(INode node);
	public void removeChildren();
	public void setProcessed(boolean processed);
	/**
	 * Setter counterpart of INode.getAttrValueUsingRelativePathAttr; it returns a boolean and may
	 * throw AustinException.
	 */
	public boolean setAttrValueUsingRelativePathAttr(String attrName, String attrValue) throws AustinException;
	public void setParent(INode parent);
	public void setNodeType(NodeTypeEnum nodeType);
	public void addChild(IMutableNode child);
	public void setSpec(ISpec spec);
	
}
