package austin.gendb;

import austin.util.StringUtils;

////////////////////////////////////////////////////////////////////////////////
/** 
 *
 * A plain Java object holding the data of one ordering row.
 *
**/
////////////////////////////////////////////////////////////////////////////////
public class GenCtgOrdOrdering implements Cloneable
{
    /** empty array of this type */
    public static final GenCtgOrdOrdering[] EMPTY_ARRAY = new GenCtgOrdOrdering[0]; 

   
    /**
     * getter for the company id
     * 
     * @return int the company id
     */
    public int getCompanyId() 
    {
        return m_companyId;   
    }
    /**
     * setter for the company id
     * 
     * @param companyId the company id
     */
    public void setCompanyId (int companyId)
    {
        m_companyId = companyId;
    }
    /**
     * getter for the id
     * 
     * @return int the id
     */
    public int getId() 
    {
        return m_id;   
    }
    /**
     * setter for the id
     * 
     * @param id the id
     */
    public void setId (int id)
    {
        m_id = id;
    }
    /**
     * getter for the name
     * 
     * @return String the name
     */
    public String getName() 
    {
        return m_name;   
    }
    /**
     * setter for the name, limited to 256 characters
     * 
     * @param name the name
     */
    public void setName (String name)
    {
        // Stored value is passed through checkStringLength with a limit of 256, the same limit the
        // constructor applies.
        m_name = StringUtils.checkStringLength( name, 256 );
    }
    /**
     * getter for the catalog id
     * 
     * @return int the catalog id
     */
    public int getCatalogId() 
    {
        return m_catalogId;   
    }
    /**
     * setter for the catalog id
     * 
     * @param catalogId the catalog id
     */
    public void setCatalogId (int catalogId)
    {
        m_catalogId = catalogId;
    }
    /**
     * getter for the category tree id
     * 
     * @return int the category tree id
     */
    public int getCatTreeId() 
    {
        return m_catTreeId;   
    }
    /**
     * setter for the category tree id
     * 
     * @param catTreeId the category tree id
     */
    public void setCatTreeId (int catTreeId)
    {
        m_catTreeId = catTreeId;
    }
    /**
     * overrides Object.toString() and adds object name for clarification.
     * @return the string representation of this data object
    **/
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("<== object 'GenCtgOrdOrdering'").append( "\n" );
        sb.append("    m_companyId = '").append(m_companyId).append("'").append("\n");
        sb.append("    m_id = '").append(m_id).append("'").append("\n");
        sb.append("    m_name = '").append(m_name).append("'").append("\n");
        sb.append("    m_catalogId = '").append(m_catalogId).append("'").append("\n");
        sb.append("    m_catTreeId = '").append(m_catTreeId).append("'").append("\n");
        sb.append( "==>" ).append( "\n" ); 

        return sb.toString();
    }
    /**
     * overrides Object.clone() with a shallow copy.
     * @return the clone of this instance
    **/
    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy; since every field is a primitive or an immutable String, the clone shares
        // no mutable state.
        GenCtgOrdOrdering clone = (GenCtgOrdOrdering) super.clone();
        return clone;
    }
    //////////////////////////////////////////////////////////////
    // protected members
    //////////////////////////////////////////////////////////////
    
    protected int m_companyId;
    protected int m_id;
    protected String m_name;
    protected int m_catalogId;
    protected int m_catTreeId;
    //////////////////////////////////////////////////////////////
    // constructors/initializers
    //////////////////////////////////////////////////////////////

    private final void init()
    {
        // Unset numeric fields are -1 and the name is empty, so a default instance never holds a
        // null name.
        m_companyId = -1;
        m_id = -1;
        m_name = "";
        m_catalogId = -1;
        m_catTreeId = -1;
    }

    public GenCtgOrdOrdering()
    {
        init();
    }
    public GenCtgOrdOrdering( int companyId, int id, String name, int catalogId, int catTreeId )
    {
        init();

        m_companyId = companyId;
        m_id = id;
        // A null name is first replaced by the empty string, then limited to 256, unlike setName,
        // which applies only the length check.
        m_name = StringUtils.checkStringLength( StringUtils.checkString( name, "" ), 256 );
        m_catalogId = catalogId;
        m_catTreeId = catTreeId;
    }

}
