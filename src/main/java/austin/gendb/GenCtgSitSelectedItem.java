/*
 * Mutable value holder for one selected-item row, made up of five int identifiers (company,
 * selection, category tree, catalog, item) with a getter and setter for each, a multi-line
 * toString dump and a shallow clone.
 */
package austin.gendb;

public class GenCtgSitSelectedItem implements Cloneable {
	/**
	 * Shared zero-length array, usable as a typed toArray target.
	 */
	public static final GenCtgSitSelectedItem[] EMPTY_ARRAY = new GenCtgSitSelectedItem[0];

	protected int m_companyId;
	protected int m_selectionId;
	protected int m_catTreeId;
	protected int m_catalogId;
	protected int m_itemId;
	
	public GenCtgSitSelectedItem() {
		init();
	}
	
	/**
	 * -1 marks an id as not yet set; the no-argument constructor leaves every field at -1.
	 */
	private final void init() {
		this.m_companyId = -1;
		this.m_selectionId = -1;
		this.m_catTreeId = -1;
		this.m_catalogId = -1;
		this.m_itemId = -1;
	}
	
	/**
	 * init runs first, then all five fields are overwritten, so no -1 default survives here unless
	 * it is passed in.
	 */
	public GenCtgSitSelectedItem(
			int inCompanyId, int inSelectionId, int inCatTreeId, int inCatalogId, int inItemId) {
		init();
		this.m_companyId = inCompanyId;
		this.m_selectionId = inSelectionId;
		this.m_catTreeId = inCatTreeId;
		this.m_catalogId = inCatalogId;
		this.m_itemId = inItemId;
	}
	
	public int getCompanyId() { return this.m_companyId; }
	public void setCompanyId(int inCompanyId) { this.m_companyId = inCompanyId; }
	public int getSelectionId() { return this.m_selectionId; }
	public void setSelectionId(int inSelectionId) { this.m_selectionId = inSelectionId; }
	public int getCatTreeId() { return this.m_catTreeId; }
	public void setCatTreeId(int inCatTreeId) { this.m_catTreeId = inCatTreeId; }
	public int getCatalogId() { return this.m_catalogId; }
	public void setCatalogId(int inCatalogId) { this.m_catalogId = inCatalogId; }
	public int getItemId() { return this.m_itemId; }
	public void setItemId(int inItemId) { this.m_itemId = inItemId; }

	/**
	 * Produces a block that starts with the class name and gives one indented line per field, for
	 * example m_itemId = '7'.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<== object 'GenCtgSitSelectedItem'");
		sb.append("\n    m_companyId = '").append(this.m_companyId).append("'");
		sb.append("\n    m_selectionId = '").append(this.m_selectionId).append("'");
		sb.append("\n    m_catTreeId = '").append(this.m_catTreeId).append("'");
		sb.append("\n    m_catalogId = '").append(this.m_catalogId).append("'");
		sb.append("\n    m_itemId = '").append(this.m_itemId).append("'");
		sb.append("\n==>\n");
		return sb.toString();
	}
	
	/**
	 * The shallow field copy from Object.clone yields an independent instance, since every field
	 * is a primitive int.
	 */
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
