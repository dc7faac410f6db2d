package austin.gendb;

import austin.util.StringUtils;

/**
 * A data holder with one field per user column. Unset ints are -1 and unset strings are "", as set
 * by initDefaults.
 */
public class GenSecScuUser implements Cloneable
{
    //=====================================================================
    //
    //          CLASS FIELDS
    //
    //=====================================================================
    public static final GenSecScuUser[] EMPTY_ARRAY = new GenSecScuUser[0]; 

    /**
      ** raw field access<BR>
      * REQUIRED - DO NOT MODIFY!
      **/
    protected int m_userId;
    protected String m_active;
    protected String m_username;
    protected String m_password;
    protected String m_firstName;
    protected String m_lastName;
    protected int m_companyId;
    protected String m_userPhone;
    protected String m_userAddress;
    protected String m_userEmail;
    protected String m_userTitle;
    protected String m_userFax;
    protected int m_logFlag;
    protected String m_notifyEmail;
    protected int m_organizationId;

    //=====================================================================
    //
    //          CLASS METHODS
    //
    //=====================================================================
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
      ** get the active field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current active value
      **/
    public String
    getActive()
    {
        return m_active;
    }
    
    /**
      ** set the active field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new active value
      * @return void
      **/
    public void
    setActive( String active )
    {
        // Setters pass the value straight to checkStringLength with the field's limit. Unlike the
        // full constructor, they do not first replace null with "".
        m_active = StringUtils.checkStringLength(active, 1);
    }
    
    /**
      ** get the username field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current username value
      **/
    public String
    getUsername()
    {
        return m_username;
    }
    
    /**
      ** set the username field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new username value
      * @return void
      **/
    public void
    setUsername( String username )
    {
        // Limit 20. The same limit is used in the full constructor, so the two must be changed
        // together.
        m_username = StringUtils.checkStringLength(username, 20);
    }
    
    /**
      ** get the password field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current password value
      **/
    public String
    getPassword()
    {
        return m_password;
    }
    
    /**
      ** set the password field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new password value
      * @return void
      **/
    public void
    setPassword( String password )
    {
        // Limit 32. This must match the constructor call for m_password.
        m_password = StringUtils.checkStringLength(password, 32);
    }
    
    /**
      ** get the firstName field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current firstName value
      **/
    public String
    getFirstName()
    {
        return m_firstName;
    }
    
    /**
      ** set the firstName field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new firstName value
      * @return void
      **/
    public void
    setFirstName( String firstName )
    {
        // Limit 100, shared with lastName and with the constructor.
        m_firstName = StringUtils.checkStringLength(firstName, 100);
    }
    
    /**
      ** get the lastName field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current lastName value
      **/
    public String
    getLastName()
    {
        return m_lastName;
    }
    
    /**
      ** set the lastName field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new lastName value
      * @return void
      **/
    public void
    setLastName( String lastName )
    {
        m_lastName = StringUtils.checkStringLength(lastName, 100);
    }
    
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
      ** get the userPhone field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current userPhone value
      **/
    public String
    getUserPhone()
    {
        return m_userPhone;
    }
    
    /**
      ** set the userPhone field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new userPhone value
      * @return void
      **/
    public void
    setUserPhone( String userPhone )
    {
        m_userPhone = StringUtils.checkStringLength(userPhone, 20);
    }
    
    /**
      ** get the userAddress field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current userAddress value
      **/
    public String
    getUserAddress()
    {
        return m_userAddress;
    }
    
    /**
      ** set the userAddress field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new userAddress value
      * @return void
      **/
    public void
    setUserAddress( String userAddress )
    {
        // Limit 200, the largest string limit in this class.
        m_userAddress = StringUtils.checkStringLength(userAddress, 200);
    }
    
    /**
      ** get the userEmail field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current userEmail value
      **/
    public String
    getUserEmail()
    {
        return m_userEmail;
    }
    
    /**
      ** set the userEmail field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new userEmail value
      * @return void
      **/
    public void
    setUserEmail( String userEmail )
    {
        // Limit 40, the same as userTitle and notifyEmail.
        m_userEmail = StringUtils.checkStringLength(userEmail, 40);
    }
    
    /**
      ** get the userTitle field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current userTitle value
      **/
    public String
    getUserTitle()
    {
        return m_userTitle;
    }
    
    /**
      ** set the userTitle field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new userTitle value
      * @return void
      **/
    public void
    setUserTitle( String userTitle )
    {
        m_userTitle = StringUtils.checkStringLength(userTitle, 40);
    }
    
    /**
      ** get the userFax field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current userFax value
      **/
    public String
    getUserFax()
    {
        return m_userFax;
    }
    
    /**
      ** set the userFax field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new userFax value
      * @return void
      **/
    public void
    setUserFax( String userFax )
    {
        m_userFax = StringUtils.checkStringLength(userFax, 20);
    }
    
    /**
      ** get the logFlag field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return int the current logFlag value
      **/
    public int
    getLogFlag()
    {
        return m_logFlag;
    }
    
    /**
      ** set the logFlag field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param int the new logFlag value
      * @return void
      **/
    public void
    setLogFlag( int logFlag )
    {
        m_logFlag = logFlag;
    }
    
    /**
      ** get the notifyEmail field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return String the current notifyEmail value
      **/
    public String
    getNotifyEmail()
    {
        return m_notifyEmail;
    }
    
    /**
      ** set the notifyEmail field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param String the new notifyEmail value
      * @return void
      **/
    public void
    setNotifyEmail( String notifyEmail )
    {
        m_notifyEmail = StringUtils.checkStringLength(notifyEmail, 40);
    }
    
    /**
      ** get the organizationId field for this object
      * REQUIRED - DO NOT MODIFY!
      * @return int the current organizationId value
      **/
    public int
    getOrganizationId()
    {
        return m_organizationId;
    }
    
    /**
      ** set the organizationId field for this object
      * REQUIRED - DO NOT MODIFY!
      * @param int the new organizationId value
      * @return void
      **/
    public void
    setOrganizationId( int organizationId )
    {
        m_organizationId = organizationId;
    }

    /**
      ** return a formatted string of all the fields for this object<BR>
      * REQUIRED - DO NOT MODIFY!
      * @return String containing all the fields of this object
      **/
    public String
    toString()
    {
        // Every field is written out as stored, with ints printed as numbers and strings between
        // quotes; the password is masked.
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append( "<== object 'GenSecScuUser'\n" ); 
        tempBuffer.append( "    m_userId = '" ).append( m_userId ).append( "'\n" );
        tempBuffer.append( "    m_active = '" ).append( m_active ).append( "'\n" );
        tempBuffer.append( "    m_username = '" ).append( m_username ).append( "'\n" );
        tempBuffer.append( "    m_password = '" ).append( "****" ).append( "'\n" );
        tempBuffer.append( "    m_firstName = '" ).append( m_firstName ).append( "'\n" );
        tempBuffer.append( "    m_lastName = '" ).append( m_lastName ).append( "'\n" );
        tempBuffer.append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" );
        tempBuffer.append( "    m_userPhone = '" ).append( m_userPhone ).append( "'\n" );
        tempBuffer.append( "    m_userAddress = '" ).append( m_userAddress ).append( "'\n" );
        tempBuffer.append( "    m_userEmail = '" ).append( m_userEmail ).append( "'\n" );
        tempBuffer.append( "    m_userTitle = '" ).append( m_userTitle ).append( "'\n" );
        tempBuffer.append( "    m_userFax = '" ).append( m_userFax ).append( "'\n" );
        tempBuffer.append( "    m_logFlag = '" ).append( m_logFlag ).append( "'\n" );
        tempBuffer.append( "    m_notifyEmail = '" ).append( m_notifyEmail ).append( "'\n" );
        tempBuffer.append( "    m_organizationId = '" ).append( m_organizationId ).append( "'\n" );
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
        // Fields are copied as-is; the Strings are shared with the clone.
        return super.clone();
    }


    /** Set default values for all fields */
    private final void
    initDefaults()
    {
        // -1 marks an int that was never set, and "" a string that was never set. These match the
        // table layer's NULL defaults.
        m_userId = -1;
        m_active = "";
        m_username = "";
        m_password = "";
        m_firstName = "";
        m_lastName = "";
        m_companyId = -1;
        m_userPhone = "";
        m_userAddress = "";
        m_userEmail = "";
        m_userTitle = "";
        m_userFax = "";
        m_logFlag = -1;
        m_notifyEmail = "";
        m_organizationId = -1;
    }

/**
  * empty constructor<BR>
  * REQUIRED - DO NOT MODIFY!
  **/
public GenSecScuUser()
{
    initDefaults();
}


/**
  * full constructor<BR>
  * REQUIRED - DO NOT MODIFY!
  **/
public GenSecScuUser(
    int userId,  
    String active,  
    String username,  
    String password,  
    String firstName,  
    String lastName,  
    int companyId,  
    String userPhone,  
    String userAddress,  
    String userEmail,  
    String userTitle,  
    String userFax,  
    int logFlag,  
    String notifyEmail,  
    int organizationId )
{
    // Defaults are set first and then all overwritten below. Each string goes through checkString
    // with "" and then checkStringLength, using the same limits as the setters.
    initDefaults();
    m_userId = userId;
    // Active is limited to 1 character.
    m_active = StringUtils.checkStringLength(StringUtils.checkString(active, ""), 1);
    m_username = StringUtils.checkStringLength(StringUtils.checkString(username, ""), 20);
    m_password = StringUtils.checkStringLength(StringUtils.checkString(password, ""), 32);
    m_firstName = StringUtils.checkStringLength(StringUtils.checkString(firstName, ""), 100);
    m_lastName = StringUtils.checkStringLength(StringUtils.checkString(lastName, ""), 100);
    m_companyId = companyId;
    m_userPhone = StringUtils.checkStringLength(StringUtils.checkString(userPhone, ""), 20);
    m_userAddress = StringUtils.checkStringLength(StringUtils.checkString(userAddress, ""), 200);
    m_userEmail = StringUtils.checkStringLength(StringUtils.checkString(userEmail, ""), 40);
    m_userTitle = StringUtils.checkStringLength(StringUtils.checkString(userTitle, ""), 40);
    m_userFax = StringUtils.checkStringLength(StringUtils.checkString(userFax, ""), 20);
    m_logFlag = logFlag;
    m_notifyEmail = StringUtils.checkStringLength(StringUtils.checkString(notifyEmail, ""), 40);
    m_organizationId = organizationId;
}


}
