package austin.gendb;

import austin.util.StringUtils;

/**
* This class represents one catalog row as a java object.
* 
* </BR>
*/

public class GenCtgCtgCatalog implements Cloneable{

    /**
     * A shared zero-length array, used as the type token for toArray and as an empty result
     * without allocating a new array.
     */
    public static final GenCtgCtgCatalog[] EMPTY_ARRAY = new GenCtgCtgCatalog[0];

    /**
     * Company id.
     */
    protected int m_companyId;

    /**
     * Catalog id.
     */
    protected int m_id;

    /**
     * Catalog name.
     */
    protected String m_name;

    /**
     * Catalog type.
     */
    protected String m_type;

    /**
     * Object group id.
     */
    protected int m_objectGroupId;


    /**
     * This method returns property companyId.
     *
     * @return int
     */
    public int getCompanyId(){ return m_companyId; }

    /**
     * This method sets property companyId.
     *
     * @param a_value int
     */
    public void setCompanyId(int a_value){ m_companyId = a_value;  }
        
    /**
     * This method returns property id.
     *
     * @return int
     */
    public int getId(){ return m_id; }

    /**
     * This method sets property id.
     *
     * @param a_value int
     */
    public void setId(int a_value){ m_id = a_value;  }
        
    /**
     * This method returns property name.
     *
     * @return String
     */
    public String getName(){ return m_name; }

    /**
     * This method sets property name, checked against a length of 100.
     *
     * @param a_value String
     */
    public void setName(String a_value){
        // The setters apply only the length check with limit 100. Unlike the constructor, they do
        // not pass the value through checkString, so whatever checkString would do to a null value
        // is not done here.
        a_value = StringUtils.checkStringLength( a_value, 100 );
         m_name = a_value; 
    }
        
    /**
     * This method returns property type.
     *
     * @return String
     */
    public String getType(){ return m_type; }

    /**
     * This method sets property type, checked against a length of 100.
     *
     * @param a_value String
     */
    public void setType(String a_value){
        a_value = StringUtils.checkStringLength( a_value, 100 );
         m_type = a_value; 
    }
        
    /**
     * This method returns property objectGroupId.
     *
     * @return int
     */
    public int getObjectGroupId(){ return m_objectGroupId; }

    /**
     * This method sets property objectGroupId.
     *
     * @param a_value int
     */
    public void setObjectGroupId(int a_value){ m_objectGroupId = a_value;  }
        

    /**
     * debug method.
     *
     *@return string representation of this object.
     */
    public String toString(){
        // For debugging only. String values are printed between quotes as stored, so a null shows
        // as 'null'.
        return
            new StringBuffer()
            .append("<== object 'GenCtgCtgCatalog'\n")
            .append("    m_companyId = '").append(m_companyId)
            .append("'\n")
            .append("    m_id = '").append(m_id)
            .append("'\n")
            .append("    m_name = '").append(m_name)
            .append("'\n")
            .append("    m_type = '").append(m_type)
            .append("'\n")
            .append("    m_objectGroupId = '").append(m_objectGroupId)
            .append("'\n")
            .append("==>\n")
            .toString()
            ;
    }

    /**
     * make copy of this object.
     *
     *@return copy of this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // A shallow copy. All fields are primitives or immutable Strings, so the copy shares no
        // mutable state.
        return super.clone();
    }

    /**
     * -1 marks an unset id and "" an unset string. Both constructors run this first, so no field
     * starts as null.
     */
    private final void init(){
        m_companyId = -1;
        m_id = -1;
        m_name = "";
        m_type = "";
        m_objectGroupId = -1;
    }

    public GenCtgCtgCatalog()
    {
        init();
    }

    public GenCtgCtgCatalog( 
        int a_companyId, int a_id, String a_name, String a_type, int a_objectGroupId    )
    {
        init();
        m_companyId = a_companyId;
        m_id = a_id;
        // checkString with "" as the default, then the length check with limit 100, matching the
        // 100 used in setName and setType.
        m_name = StringUtils.checkString( a_name, "" );
m_name = StringUtils.checkStringLength( m_name, 100 );
        m_type = StringUtils.checkString( a_type, "" );
m_type = StringUtils.checkStringLength( m_type, 100 );
        m_objectGroupId = a_objectGroupId;
    }

}
