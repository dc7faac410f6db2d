/*
 * Holds one row of tctg_sca_selected_category as five int ids: company, selection, catalog,
 * category tree and category. Every id starts at -1 unless the all-fields constructor supplies it.
 * GenCtgScaSelectedCategoryTable.processRecord builds instances row by row, and its insert method
 * reads them back through the getters.
 */
package austin.gendb;

public  class GenCtgScaSelectedCategory  implements Cloneable {

	/**
	 * An empty static array of GenCtgScaSelectedCategory.
	 */
	public static final GenCtgScaSelectedCategory [] EMPTY_ARRAY = new GenCtgScaSelectedCategory [0];

    /**
     * -1 marks an unset id for every field; the table class uses the same value when a column is
     * SQL NULL.
     */
    protected int m_companyId ;
    protected int m_selectionId ;
    protected int m_catalogId ;
    protected int m_catTreeId ;
    protected int m_categoryId ;
	
	

	

	/**
	 * obtaining SCA_COMPANY_ID
	 * 
	 */
	public int  getCompanyId(){
		return m_companyId;
	}

	/**
	 * setting SCA_COMPANY_ID
	 * 
	 */
	public void setCompanyId(int companyId){
		m_companyId = companyId;
	}

	

	/**
	 * obtaining SCA_SELECTION_ID
	 * 
	 */
	public int  getSelectionId(){
		return m_selectionId;
	}

	/**
	 * setting SCA_SELECTION_ID
	 * 
	 */
	public void setSelectionId(int selectionId){
		m_selectionId = selectionId;
	}

	

	/**
	 * obtaining SCA_CATALOG_ID
	 * 
	 */
	public int  getCatalogId(){
		return m_catalogId;
	}

	/**
	 * setting SCA_CATALOG_ID
	 * 
	 */
	public void setCatalogId(int catalogId){
		m_catalogId = catalogId;
	}

	

	/**
	 * obtaining SCA_CAT_TREE_ID
	 * 
	 */
	public int  getCatTreeId(){
		return m_catTreeId;
	}

	/**
	 * setting SCA_CAT_TREE_ID
	 * 
	 */
	public void setCatTreeId(int catTreeId){
		m_catTreeId = catTreeId;
	}

	

	/**
	 * obtaining SCA_CATEGORY_ID
	 * 
	 */
	public int  getCategoryId(){
		return m_categoryId;
	}

	/**
	 * setting SCA_CATEGORY_ID
	 * 
	 */
	public void setCategoryId(int categoryId){
		m_categoryId = categoryId;
	}

	

	public String toString(){
		// Gives a multi-line dump framed by <== and ==> lines, for example m_companyId = '-1' for
		// a default instance.
		return new StringBuffer ("<== object 'GenCtgScaSelectedCategory'\n")
		.append("    m_companyId").append(" = '").append(m_companyId)
		.append("'\n    m_selectionId").append(" = '").append(m_selectionId)
		.append("'\n    m_catalogId").append(" = '").append(m_catalogId)
		.append("'\n    m_catTreeId").append(" = '").append(m_catTreeId)
		.append("'\n    m_categoryId").append(" = '").append(m_categoryId)
		.append("'\n==>\n").toString();
	}

	public Object clone() throws CloneNotSupportedException{
		// Object.clone copies field by field; since every field is an int, the copy shares no
		// state with the original.
		return super.clone();
	}

	/**
	 * init all fields in the object with default value.
	 */
	private final void initFields(){
		m_companyId = -1;
		m_selectionId = -1;
		m_catalogId = -1;
		m_catTreeId = -1;
		m_categoryId = -1;
	}

	/**
	 * default constructor.
	 */
	public GenCtgScaSelectedCategory(){
		initFields();
	}

	/**
	 * constructor with all fields.
	 */
	public GenCtgScaSelectedCategory(
		int companyId,
		int selectionId,
		int catalogId,
		int catTreeId,
		int categoryId
	){
		// Every field is assigned right after this, so initFields leaves no trace here; it only
		// keeps both constructors on one path.
		initFields();
		m_companyId = companyId;
		m_selectionId = selectionId;
		m_catalogId = catalogId;
		m_catTreeId = catTreeId;
		m_categoryId = categoryId;
	}

	

	

}
