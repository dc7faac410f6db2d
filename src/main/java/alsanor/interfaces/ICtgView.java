package alsanor.interfaces;

import austin.enum_.gen.CatalogViewEnum;
import austin.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgTab;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INamed;
import cyvalor.interfaces.INode;

public interface ICtgView extends INamed
{
	/**
	 * The system default view has a fixed name and the id -2, which lies outside the ids of stored
	 * views.
	 */
	public static final String SYSTEM_VIEW_NAME = "[System Default]";
	public static final int SYSTEM_VIEW_ID = -2;

	/**
	 * Single-character codes for view access: 'V' for viewable, 'E' for editable.
	 */
	public static final char VIEWABLE = 'V';
	public static final char EDITABLE = 'E';
	
	/**
	 * Node type bits; TYPE_ALL_NODE is 0x1 | 0x2 = 0x3, covering both primary and secondary nodes.
	 */
	public static final int TYPE_PRIMARY_NODE   = 0x1;
	public static final int TYPE_SECONDARY_NODE = 0x2;
	public static final int TYPE_ALL_NODE = (TYPE_PRIMARY_NODE | TYPE_SECONDARY_NODE);
	
	// LevelType bitfield values used by
	// {@link isTabular(INode, int)}
	// to determine how a converted tab is displayed based on nodes used
	// If a tab only has TopLevelNodes, then it can be displayed in the SingleView screen
	// If it contains any other kind of node, then it must be displayed in a tab.
	public static final int  LEVEL_TYPE_TOP_LEVEL            = 0x1;    // LevelType bitfield value for top level.
	public static final int  LEVEL_TYPE_LEAF                 = 0x2;         // LevelType bitfield value for leaf
	public static final int  LEVEL_TYPE_OTHER                = 0x4;        // LevelType bitfield value for other levels.
	/**
	 * LEVEL_TYPE_ALL is 0x1 | 0x2 | 0x4 = 0x7; a new level type needs its own free bit and must be
	 * added here too.
	 */
	public static final int  LEVEL_TYPE_ALL                  = (LEVEL_TYPE_TOP_LEVEL | LEVEL_TYPE_LEAF | LEVEL_TYPE_OTHER);
	
	public boolean isUseTabs();
	public int getTabsCount();
	public CtgTab getTabById(int id);
	public CtgTab getTabByName(String name);
    public ArrayList getTabs();
	public void reorderTabs();
	public ArrayList getDeleteTabs();
	public void tabsToDB() throws AustinException;
	public void addCtgTab(CtgTab tab) throws AustinException;
	/**
	 * Tabs have a position index, so inserting and removing shift the later tabs.
	 */
	public void insertCtgTabAt(CtgTab tab, int index) throws AustinException;
	public void removeCtgTabAt(int index) throws AustinException;
	
	public boolean isTabular(INode node, int levelType) throws AustinException;
	public boolean isPermissionAvailable( int primaryKey );
	public boolean isPermissionAvailable( INode node );
	public boolean isEditable( int primaryKey );
	public boolean isEditable( int primaryKey, IEntry entry );
	public boolean isEditable( INode node, IEntry entry );
	public boolean isEditable( INode node );
	/**
	 * The orderAttribs methods sort the given edge attributes by this view and keep only those
	 * matching the levelType bits.
	 */
	public ArrayList orderAttribsAsNodeHolder( ArrayList edgeAttribs, int levelType ) throws AustinException;
	public ArrayList orderAttribsAsString( IEntry entry, ArrayList edgeAttribs, int levelType ) throws AustinException;
	public ArrayList orderAttribsAsNodes( ArrayList edgeAttribs, int levelType ) throws AustinException;
	public ArrayList orderAttribsAsEntryNodes( ArrayList edgeAttribs, int levelType ) throws AustinException;
	public ArrayList orderAttribsAsNodesForTab( ArrayList edgeAttribs, int levelType ) throws AustinException;
	public ArrayList orderAttribsAsEntryNodesForTab( ArrayList edgeAttribs, int levelType ) throws AustinException;
	
	public String[] getAttribPaths();
	public int[] getAttribIds();
	public String[] getCatSpecAttribPaths() throws AustinException;
	public int[] getCatSpecAttribIds() throws AustinException;
	/**
	 * Saves the view under the given parent id and returns a success flag.
	 */
	public boolean toDB( int parentId ) throws AustinException;
	public IContainer getContainer();
	public int getViewId();
	public CatalogViewEnum getSubView();
	public boolean isDefaultView() throws AustinException;
	public boolean isSystemView();
	public HashMap getHmHolderToValue();
}
