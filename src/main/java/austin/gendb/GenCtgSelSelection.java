package austin.gendb;

import austin.util.StringUtils;

/**
 * Value holder for one selection. Ints default to -1 and strings to "", so a field read from a new
 * object is never null.
 */
public  class GenCtgSelSelection  implements Cloneable {

	/**
	 * An empty static array of GenCtgSelSelection.
	 */
	public static final GenCtgSelSelection [] EMPTY_ARRAY = new GenCtgSelSelection [0];

    protected int m_companyId ;
    protected int m_catalogId ;
    protected int m_versionId ;
    protected String m_selectionName ;
    protected int m_selectionId ;
    protected String m_selectionType ;
    protected int m_catTreeId ;
    protected String m_hiddenFlag ;
    protected int m_objectGroupId ;
	
	

	

	/**
	 * obtaining the company id
	 * 
	 */
	public int  getCompanyId(){
		return m_companyId;
	}

	/**
	 * setting the company id
	 * 
	 */
	public void setCompanyId(int companyId){
		m_companyId = companyId;
	}

	

	/**
	 * obtaining the catalog id
	 * 
	 */
	public int  getCatalogId(){
		return m_catalogId;
	}

	/**
	 * setting the catalog id
	 * 
	 */
	public void setCatalogId(int catalogId){
		m_catalogId = catalogId;
	}

	

	/**
	 * obtaining the version id
	 * 
	 */
	public int  getVersionId(){
		return m_versionId;
	}

	/**
	 * setting the version id
	 * 
	 */
	public void setVersionId(int versionId){
		m_versionId = versionId;
	}

	

	/**
	 * obtaining the selection name
	 * 
	 */
	public String  getSelectionName(){
		return m_selectionName;
	}

	/**
	 * setting the selection name, limited to 100 characters
	 * 
	 */
	public void setSelectionName(String pselectionName){
		// Unlike the all-fields constructor, this setter does not map null to "", so it may store
		// whatever checkStringLength returns for null.
		m_selectionName = StringUtils.checkStringLength(pselectionName,100);
	}

	

	/**
	 * obtaining the selection id
	 * 
	 */
	public int  getSelectionId(){
		return m_selectionId;
	}

	/**
	 * setting the selection id
	 * 
	 */
	public void setSelectionId(int selectionId){
		m_selectionId = selectionId;
	}

	

	/**
	 * obtaining the selection type
	 * 
	 */
	public String  getSelectionType(){
		return m_selectionType;
	}

	/**
	 * setting the selection type, limited to 1 character
	 * 
	 */
	public void setSelectionType(String pselectionType){
		// No null-to-"" mapping here either, unlike the constructor.
		m_selectionType = StringUtils.checkStringLength(pselectionType,1);
	}

	

	/**
	 * obtaining the category tree id
	 * 
	 */
	public int  getCatTreeId(){
		return m_catTreeId;
	}

	/**
	 * setting the category tree id
	 * 
	 */
	public void setCatTreeId(int catTreeId){
		m_catTreeId = catTreeId;
	}

	

	/**
	 * obtaining the hidden flag
	 * 
	 */
	public String  getHiddenFlag(){
		return m_hiddenFlag;
	}

	/**
	 * setting the hidden flag, limited to 1 character
	 * 
	 */
	public void setHiddenFlag(String phiddenFlag){
		// Same as setSelectionType: length is limited to 1 character but null is not replaced.
		m_hiddenFlag = StringUtils.checkStringLength(phiddenFlag,1);
	}

	

	/**
	 * obtaining the object group id
	 * 
	 */
	public int  getObjectGroupId(){
		return m_objectGroupId;
	}

	/**
	 * setting the object group id
	 * 
	 */
	public void setObjectGroupId(int objectGroupId){
		m_objectGroupId = objectGroupId;
	}

	

	public String toString(){
		return new StringBuffer ("<== object 'GenCtgSelSelection'\n")
		.append("    m_companyId").append(" = '").append(m_companyId)
		.append("'\n    m_catalogId").append(" = '").append(m_catalogId)
		.append("'\n    m_versionId").append(" = '").append(m_versionId)
		.append("'\n    m_selectionName").append(" = '").append(m_selectionName)
		.append("'\n    m_selectionId").append(" = '").append(m_selectionId)
		.append("'\n    m_selectionType").append(" = '").append(m_selectionType)
		.append("'\n    m_catTreeId").append(" = '").append(m_catTreeId)
		.append("'\n    m_hiddenFlag").append(" = '").append(m_hiddenFlag)
		.append("'\n    m_objectGroupId").append(" = '").append(m_objectGroupId)
		.append("'\n==>\n").toString();
	}

	/**
	 * Shallow copy. The String fields are shared, which is harmless because String is immutable.
	 */
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}

	/**
	 * init all fields in the object with default value.
	 */
	private final void initFields(){
		m_companyId = -1;
		m_catalogId = -1;
		m_versionId = -1;
		m_selectionName = "";
		m_selectionId = -1;
		m_selectionType = "";
		m_catTreeId = -1;
		m_hiddenFlag = "";
		m_objectGroupId = -1;
	}

	/**
	 * default constructor.
	 */
	public GenCtgSelSelection(){
		initFields();
	}

	/**
	 * constructor with all fields; null strings become "".
	 */
	public GenCtgSelSelection(
		int companyId,
		int catalogId,
		int versionId,
		String selectionName,
		int selectionId,
		String selectionType,
		int catTreeId,
		String hiddenFlag,
		int objectGroupId
	){
		// initFields first sets every field, then each one is overwritten below.
		initFields();
		m_companyId = companyId;
		m_catalogId = catalogId;
		m_versionId = versionId;
        	// A null name becomes "" before the length check, so m_selectionName is never null
        	// when built here. The value is then held to 100 characters, the same limit
        	// setSelectionName applies.
        	m_selectionName = StringUtils.checkStringLength(StringUtils.checkString(selectionName,""),100);
		m_selectionId = selectionId;
        	// Selection type and hidden flag are limited to 1 character, both here and in their
        	// setters.
        	m_selectionType = StringUtils.checkStringLength(StringUtils.checkString(selectionType,""),1);
		m_catTreeId = catTreeId;
        	m_hiddenFlag = StringUtils.checkStringLength(StringUtils.checkString(hiddenFlag,""),1);
		m_objectGroupId = objectGroupId;
	}

	

	

}
