/*
 * Declares a view over an IMutableNode that works with servlet requests. It exposes path, name,
 * id, image and expanded state. It handles a request against an ISpecView and returns a String,
 * and produces node detail, expand and collapse JavaScript and form JavaScript. Read-only can be
 * set for this node with setReadOnly and for the whole spec with setSpecReadOnly. The string
 * constants are values for setting and clearing node flags.
 */
package cyvalor.interfaces;

import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface INodeView {
	/**
	 * Spellings differ: some values start with an underscore and some do not. For example,
	 * _SET_UNIQUE is "_unique" while _UNSET_UNIQUE is "unset_unique", so code must refer to the
	 * constants rather than rebuild the strings.
	 */
	public static final String _PRIMARY		= "_primary";
	public static final String _SET_UNIQUE		= "_unique";
	public static final String _SET_EDITABLE	= "_editable";
	public static final String _UNSET_UNIQUE	= "unset_unique";
	public static final String _UNSET_EDITABLE	= "unset_editable";
	public static final String _SET_LINK		= "set_link";
	public static final String _UNSET_LINK		= "unset_link";
	public static final String _SET_LOCALIZED   = "_set_localized";
	public static final String _UNSET_LOCALIZED = "_unset_localized";
	public static final String _SET_HIDDEN   = "_set_hidden";
	public static final String _UNSET_HIDDEN = "_unset_hidden";
	public static final String _SET_NON_PERSISTED = "_set_non_persisted";
	public static final String _UNSET_NON_PERSISTED = "_unset_non_persisted";

	String getPath();
	public String getName();
	public String getImage();
	public void setImage(int spectype); //either root/attribute/leaf/composite

	/**
	 * Disable interaction with this NodeView.
	 */
	void setReadOnly();

	int getId();

	/**
	 * Get the underlying data model node
	 */
	public IMutableNode getINode();

	public boolean hasPrimaryKey();
	public boolean isPrimary();
	public boolean isRoot();
	public boolean isReadOnly();
	public boolean isSharedNode();
	public boolean isExpanded();
	public void setExpanded(boolean isExpanded);
	public String processRequest(ISpecView specView, HttpServletRequest request);

	public String getNodeDetail(HttpServletRequest request, boolean includeNodeLookAndFeelImages)
		throws AustinException;

	public void populateImages(Map imgMap);

	public void _getSpecDetails(TableBean table, HttpServletRequest request);

	public String toString();

	public String extraString();

    public String getExpandedJS();
    public String getCollapsedJS();

	public String getFormJS(HttpServletRequest request, int indentationLevel, String imgPath);

	/**
	 * getValidNodeAttr, getValidNodeAttrNames, getValidNodeAttrValues and getValidNodeAttrType
	 * return separate arrays of facets, names, values and basic types.
	 */
	public SchemaFacetEnum[] getValidNodeAttr();

	public String[] getValidNodeAttrNames();

	public String[] getValidNodeAttrValues();

	public BasicTypeEnum[] getValidNodeAttrType();

	public boolean isAttributeVisible(String name);

	public boolean canDelete();
	public boolean canAdd();

	void setSpecReadOnly(boolean specReadOnly);
}
