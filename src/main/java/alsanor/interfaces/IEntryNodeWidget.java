/*
 * Defines the property-name keys an entry-node widget exposes, each an IPropertyName built once
 * from a string.
 */
package alsanor.interfaces;

import quaneza.interfaces.IWidget;

public interface IEntryNodeWidget extends IWidget
{
	public static final IPropertyName PROPERTY_PARENTNODE_WIDGET = new PropertyName("parentNodeWidget");
	public static final IPropertyName PROPERTY_SINGLE_VIEW = new PropertyName("singleView");
	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
	public static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState");
	public static final IPropertyName PROPERTY_ENTRY_NODE = new PropertyName("entryNode");
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
	public static final IPropertyName PROPERTY_EXPANDED = new PropertyName("expanded");
	/**
	 * The key text bSearchMode keeps a b prefix that the constant name drops, so string lookups
	 * must use bSearchMode.
	 */
	public static final IPropertyName PROPERTY_SEARCH_MODE = new PropertyName("bSearchMode");
}
