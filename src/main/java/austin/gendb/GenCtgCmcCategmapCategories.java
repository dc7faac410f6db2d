/*
 * Holds one record of three integer ids (company, detail and category) as a mutable, cloneable
 * value object. Both constructors call initFields first, so every field starts at -1; the
 * three-argument constructor then overwrites all of them. toString builds a multi-line debug dump,
 * and clone copies the fields.
 */
package austin.gendb;

/**
 * This class represents an 'cmc_categmap_categories' database table entity.
 */
public class GenCtgCmcCategmapCategories implements Cloneable {
	/**
	 * A single shared zero-length array; since it holds no elements, one instance can serve every
	 * caller.
	 */
	public static final GenCtgCmcCategmapCategories[] EMPTY_ARRAY = new GenCtgCmcCategmapCategories[0];
	
    protected int m_companyId;
    protected int m_detailId;
    protected int m_categoryId;
            
    public int getCompanyId() {
        return m_companyId;
    }
    public void setCompanyId(int val) {
        m_companyId = val;
    }
    public int getDetailId() {
        return m_detailId;
    }
    public void setDetailId(int val) {
        m_detailId = val;
    }
    public int getCategoryId() {
        return m_categoryId;
    }
    public void setCategoryId(int val) {
        m_categoryId = val;
    }
			                
    /**
     * Returns debug string representing this db object.
     */
    public String toString(){
        StringBuffer buf = new StringBuffer("<== object 'GenCtgCmcCategmapCategories'\n");
        buf.append("    m_companyId = '");
        buf.append(m_companyId);
        buf.append("'\n");
        buf.append("    m_detailId = '");
        buf.append(m_detailId);
        buf.append("'\n");
        buf.append("    m_categoryId = '");
        buf.append(m_categoryId);
        buf.append("'\n");                
        buf.append("==>\n");
        return buf.toString();
    } 
    
    /**
     * super.clone copies the three int fields by value, so changing the copy never affects the
     * original.
     */
    public Object clone() throws CloneNotSupportedException {
    	return super.clone();
    }
    
    /**
     * Puts -1 in every field rather than leaving Java's default of 0.
     */
    private final void initFields(){
        m_companyId = -1;
        m_detailId = -1;
        m_categoryId = -1;
    }
        
    public GenCtgCmcCategmapCategories(){
        initFields();
    }        
    
    public GenCtgCmcCategmapCategories( int companyId
                                        , int detailId
                                        , int categoryId
                                         ){
        initFields();
        m_companyId = companyId;
        m_detailId = detailId;
        m_categoryId = categoryId;
    }
}
