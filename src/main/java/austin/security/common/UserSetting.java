/*
 * Wraps one GenSecUstUserSetting row, a per-user setting with organization, user, setting name,
 * instance, value and a user-settable flag, and forwards each getter and setter to that row. Each
 * constructor first clears both fields, then stores the AustinContext and copies the context's
 * company id into the row, so the context must be non-null. getCompanyId reads the context on
 * every call rather than the row. A class-wide logger is built at class initialization through
 * classForName.
 */
package austin.security.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecUstUserSetting;
import austin.logger.Logger;
import austin.security.interfaces.IUserSetting;

/**
 * This is a class which holds values for user's based 
 * settings values.
 */
public class UserSetting implements IUserSetting
{
    ////////////////////////////////////////////////////////////////
    //
    //  Constants
    //
    public static final String USER_SETTABLE_TRUE = 
        "Y";

    /**
     * Together with USER_SETTABLE_TRUE these are the one-character codes for the user-settable
     * flag; setUserSettable and the constructors store whatever string they receive without
     * comparing it to them.
     */
    public static final String USER_SETTABLE_FALSE = 
        "N";

    public static final String USER_SETTABLE_NOP =
        "-";

    ////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    public UserSetting(AustinContext ctx) throws AustinException
    {
        // initFields nulls both fields before they are assigned, the same starting point every
        // constructor uses.
        initFields();
        
        m_ctx = ctx;

        // Create a instance of the schema table
        //
        m_dbUserSetting = new GenSecUstUserSetting();
        // A null ctx throws NullPointerException here, after the empty row has already been
        // created.
        m_dbUserSetting.setCompanyId(m_ctx.getCompanyId());
    }


    public UserSetting(AustinContext ctx,  
                       GenSecUstUserSetting setting) throws AustinException
    {
        initFields();
        m_ctx = ctx;
        // The caller's row object is kept by reference, so the company id written next changes the
        // object the caller holds, and later setters here change it too.
        m_dbUserSetting = setting;
        m_dbUserSetting.setCompanyId(m_ctx.getCompanyId());
    }


    /**
     * Builds a complete row in one step; the values are stored as given, and the company id again
     * comes from the context rather than from a parameter.
     */
    public UserSetting(AustinContext ctx,
                       int organization_id,
                       int user_id,
                       String user_settable_flag,
                       String setting,
                       String instance,
                       String value ) throws AustinException
    {

        initFields();
        
        m_ctx = ctx;

        // Create a instance of the schema table
        //
        m_dbUserSetting = new GenSecUstUserSetting();

        // Set fields internal
        //
        m_dbUserSetting.setCompanyId(m_ctx.getCompanyId());
        m_dbUserSetting.setOrganizationId(organization_id);
        m_dbUserSetting.setUserId(user_id);
        m_dbUserSetting.setUserSettable(user_settable_flag);
        m_dbUserSetting.setSetting(setting);
        m_dbUserSetting.setInstance(instance);
        m_dbUserSetting.setValue(value);
    }

    ////////////////////////////////////////////////////////////////
    //
    //  Instance methods
    //
    public int getCompanyId() { return m_ctx.getCompanyId();}
    /**
     * getCompanyId above returns the context's current company id, while the row holds the id
     * copied at construction; if the context's id changes later, the two can differ.
     */
    public int getOrganizationId() { return m_dbUserSetting.getOrganizationId();}
    public int getUserId () { return m_dbUserSetting.getUserId();}
    public String getUserSettable() { return m_dbUserSetting.getUserSettable();}
    public String getSetting() { return m_dbUserSetting.getSetting();}
    public String getInstance() { return m_dbUserSetting.getInstance();}
    public String getValue() { return m_dbUserSetting.getValue();}


    /**
     * There is no setter for company id; it is fixed from the context at construction.
     */
    public void setOrganizationId(int organizationId)
    {
        m_dbUserSetting.setOrganizationId(organizationId);
    }


    public void setUserId(int userId)
    {
        m_dbUserSetting.setUserId(userId);
    }

    public void setUserSettable(String userSettable)
    {
        m_dbUserSetting.setUserSettable(userSettable);
    }

    public void setSetting(String setting)
    {
        m_dbUserSetting.setSetting(setting);
    }


    public void setInstance(String instance)
    {
        m_dbUserSetting.setInstance(instance);
    }


    public void setValue(String value)
    {
        m_dbUserSetting.setValue(value);
    }


    ////////////////////////////////////////////////////////////////
    //
    //  Private methods
    //
    private final void initFields()
    {
        // Each constructor overwrites both fields right after this call.
        m_ctx = null;
        m_dbUserSetting = null;
    }



    ////////////////////////////////////////////////////////////////
    //
    //  Private members
    //
    private AustinContext m_ctx;
    private GenSecUstUserSetting m_dbUserSetting;


    ////////////////////////////////////////////////////////////////
    //
    //  Static var
    //
    static Class 
    userSettingClass = null;


    ////////////////////////////////////////////////////////////////
    //
    //  CVS
    //
    private final static String
    cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/common/UserSetting.java#9 $";
    
    private final static String
    cvsTagName =    "$Name:  $";

    ////////////////////////////////////////////////////////////////
    //
    //  Logging
    //
    private static Logger
    logger = Logger.getLogger(((null !=userSettingClass) ? userSettingClass : (userSettingClass = classForName(
                                                                                                              "[Laustin.security.common.UserSetting;",
                                                                                                              false))).getName());


    ////////////////////////////////////////////////////////////////
    //
    //  Class lookup; returns the component type unless keepArray is set
    //

    static Class classForName(String className, boolean keepArray)
    {
        try
        {
            Class cls = Class.forName(className);
            // The logger initializer passes the UserSetting[] descriptor with keepArray false, so
            // the component type, UserSetting, is returned and cached in userSettingClass.
            return keepArray ? cls : cls.getComponentType();
        }
        catch (ClassNotFoundException e)
        {
            final String msg = e.getMessage();
            // Rethrown as an Error so the static logger initializer needs no try block; a missing
            // class stops class initialization.
            throw new NoClassDefFoundError(msg);
        }
    }


}
