/*
 * Carries the settings for moving data from one catalog, category and category tree to another, as
 * an INamed with a settable type and name. Each id starts at -1 and each option flag at false.
 * Callers set the source ids, destination ids and flags through the setters and read them back
 * through the getters; clear() returns every field to those starting values so one bean can be
 * used again.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class CrossCatalogMoveBean implements INamed {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/CrossCatalogMoveBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	private String m_type;
	private String m_name;
	/**
	 * Source catalog, category and category tree ids; -1 means not set.
	 */
	private int m_srcCatalogId;
	private int m_srcCategoryId;
	private int m_srcCategoryTreeId;
	/**
	 * Destination ids, using the same -1 default as the source ids.
	 */
	private int m_dstCatalogId;
	private int m_dstCategoryId;
	private int m_dstCategoryTreeId;
	/**
	 * Options for the move: deleting items or categories from the source, unassigning items from
	 * other catalogs, and moving category specs. All start false.
	 */
	private boolean m_deleteItemsFromSrc;
	private boolean m_deleteCategoriesFromSrc;
	private boolean m_unassignItemsFromOtherCatalogs;
	private boolean m_moveCategorySpecs;

	public CrossCatalogMoveBean () {
		initFields ();
	}

	/**
	 * Sets exactly the values initFields sets, including type and name, so any custom type or name
	 * is lost as well as the ids and flags.
	 */
	public void clear(){
		m_type = "Cross Catalog Move Bean";
		m_name = "Cross Catalog Move Bean";
		m_srcCatalogId = -1;
		m_srcCategoryId = -1;
		m_srcCategoryTreeId = -1;
		m_dstCatalogId = -1;
		m_dstCategoryId =-1 ;
		m_dstCategoryTreeId = -1 ;
		m_deleteItemsFromSrc = false ;
		m_deleteCategoriesFromSrc = false ;
		m_unassignItemsFromOtherCatalogs  = false ;
		m_moveCategorySpecs = false ;
	}

	public String getType () { return (m_type); }

	/**
	 * Type and name both start as "Cross Catalog Move Bean" and change only through these setters.
	 */
	public void setType (String type) { m_type = type; }

	public String getName () {
		return (m_name);
	}

	public void setName (String name) { m_name = name; }

	public int getSrcCatalogId () { return (m_srcCatalogId); }
	
	public void setSrcCatalogId (int srcCatalogId) { m_srcCatalogId = srcCatalogId; }

	public int getSrcCategoryId () { return (m_srcCategoryId); }
	
	public void setSrcCategoryId (int srcCategoryId) { m_srcCategoryId = srcCategoryId; }

	public int getSrcCategoryTreeId () { return (m_srcCategoryTreeId); }
	
	public void setSrcCategoryTreeId (int srcCategoryTreeId) { m_srcCategoryTreeId = srcCategoryTreeId; }

	public int getDstCatalogId () { return (m_dstCatalogId); }
	
	public void setDstCatalogId (int dstCatalogId) { m_dstCatalogId = dstCatalogId; }

	public int getDstCategoryId () { return (m_dstCategoryId); }
	
	public void setDstCategoryId (int dstCategoryId) { m_dstCategoryId = dstCategoryId; }

	public int getDstCategoryTreeId () { return (m_dstCategoryTreeId); }
	
	public void setDstCategoryTreeId (int dstCategoryTreeId) { m_dstCategoryTreeId = dstCategoryTreeId; }

	public boolean getDeleteItemsFromSrc () { return (m_deleteItemsFromSrc); }
	
	public void setDeleteItemsFromSrc (boolean deleteItemsFromSrc) { m_deleteItemsFromSrc = deleteItemsFromSrc; }

	public boolean getDeleteCategoriesFromSrc () { return (m_deleteCategoriesFromSrc); }
	
	public void setDeleteCategoriesFromSrc (boolean deleteCategoriesFromSrc) { m_deleteCategoriesFromSrc = deleteCategoriesFromSrc; }

	public boolean getUnassignItemsFromOtherCatalogs () { return (m_unassignItemsFromOtherCatalogs); }
	
	public void setUnassignItemsFromOtherCatalogs (boolean unassignItemsFromOtherCatalogs) { m_unassignItemsFromOtherCatalogs = unassignItemsFromOtherCatalogs; }

	public boolean getMoveCategorySpecs () { return (m_moveCategorySpecs); }
	
	public void setMoveCategorySpecs (boolean moveCategorySpecs) { m_moveCategorySpecs = moveCategorySpecs; }

	private void initFields () {
		m_type = "Cross Catalog Move Bean";
		m_name = "Cross Catalog Move Bean";
		m_srcCatalogId = -1;
		m_srcCategoryId = -1;
		m_srcCategoryTreeId = -1;
		m_dstCatalogId = -1;
		m_dstCategoryId =-1 ;
		m_dstCategoryTreeId = -1 ;
		m_deleteItemsFromSrc = false ;
		m_deleteCategoriesFromSrc = false ;
		m_unassignItemsFromOtherCatalogs  = false ;
		m_moveCategorySpecs = false ;
	}
}
