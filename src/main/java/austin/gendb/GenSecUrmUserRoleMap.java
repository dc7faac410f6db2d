package austin.gendb;

import austin.util.StringUtils;

/**
 * Maps a user to a role within a company. Unset ints are -1 and an unset flag is "".
 */
public class GenSecUrmUserRoleMap implements Cloneable
{
    //=====================================================================
    //
    //          CLASS FIELDS
    //
    //=====================================================================
    public static final GenSecUrmUserRoleMap[] EMPTY_ARRAY = new GenSecUrmUserRoleMap[0]; 

    /**
      ** raw field access<BR>
      * REQUIRED - DO NOT MODIFY!
      **/
    protected int m_companyId;
    protected int m_userId;
    protected int m_roleId;
    protected String m_roleRequestFlag;

    //=====================================================================
    //
    //          CLASS METHODS
    //
    //=====================================================================
    /**
      ** get the companyId field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return int the current companyId value
      **/
    public int
    getCompanyId()
    {
        return m_companyId;
    }
    
    /**
      ** set the companyId field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param int the new companyId value
      * @return void
      **/
    public void
    setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }
    
    /**
      ** get the userId field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return int the current userId value
      **/
    public int
    getUserId()
    {
        return m_userId;
    }
    
    /**
      ** set the userId field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param int the new userId value
      * @return void
      **/
    public void
    setUserId( int userId )
    {
        m_userId = userId;
    }
    
    /**
      ** get the roleId field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return int the current roleId value
      **/
    public int
    getRoleId()
    {
        return m_roleId;
    }
    
    /**
      ** set the roleId field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param int the new roleId value
      * @return void
      **/
    public void
    setRoleId( int roleId )
    {
        m_roleId = roleId;
    }
    
    /**
      ** get the roleRequestFlag field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current roleRequestFlag value
      **/
    public String
    getRoleRequestFlag()
    {
        return m_roleRequestFlag;
    }
    
    /**
      ** set the roleRequestFlag field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new roleRequestFlag value
      * @return void
      **/
    public void
    setRoleRequestFlag( String roleRequestFlag )
    {
        // Limit 1, the same as in the full constructor. Here no "" substitution is applied before
        // the length check.
        m_roleRequestFlag = StringUtils.checkStringLength(roleRequestFlag, 1);
    }

    /**
      ** return a formatted string of all the fields for this object<BR>
      * REQUIRED - DO NOT MODIFY!
      * @return String containing all the fields of this object
      **/
    public String
    toString()
    {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append( "<== object 'GenSecUrmUserRoleMap'\n" ); 
        tempBuffer.append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" );
        tempBuffer.append( "    m_userId = '" ).append( m_userId ).append( "'\n" );
        tempBuffer.append( "    m_roleId = '" ).append( m_roleId ).append( "'\n" );
        tempBuffer.append( "    m_roleRequestFlag = '" ).append( m_roleRequestFlag ).append( "'\n" );
        tempBuffer.append( "==>\n" );

        return tempBuffer.toString();
    }

    /**
     Clone the object and return it (shallow copy).
     */
    public Object
    clone()
      throws CloneNotSupportedException
    {
        // Shallow copy: the roleRequestFlag String is shared with the original.
        return super.clone();
    }


    /** Set default values for all fields */
    private final void
    initDefaults()
    {
        // -1 and "" mark fields that were never set.
        m_companyId = -1;
        m_userId = -1;
        m_roleId = -1;
        m_roleRequestFlag = "";
    }

/**
  * empty constructor<BR>
  * REQUIRED - DO NOT MODIFY!
  **/
public GenSecUrmUserRoleMap()
{
    initDefaults();
}


/**
  * full constructor<BR>
  * REQUIRED - DO NOT MODIFY!
  **/
public GenSecUrmUserRoleMap(
    int companyId,  
    int userId,  
    int roleId,  
    String roleRequestFlag )
{
    initDefaults();
    m_companyId = companyId;
    m_userId = userId;
    m_roleId = roleId;
    // checkString with "" is applied before the 1-character limit, just as in the user class
    // constructor.
    m_roleRequestFlag = StringUtils.checkStringLength(StringUtils.checkString(roleRequestFlag, ""), 1);
}


}
