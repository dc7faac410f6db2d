/*
 * Holds one user's identity, contact details, home company, a separate effective company,
 * organization, logging flag and a validity mark in a mutable bean filled through setters. The
 * constructor resets every field to an empty string or to a default id from Checks and
 * GenSecCmpCompanyTable, so no getter returns null until a setter stores one. The valid mark
 * starts false and changes only through setValid. A class-wide logger is built once at class
 * initialization, using classForName to resolve the class from its array descriptor, and
 * isNotificationOn writes to that logger.
 */
package austin.security.common;

import austin.gendb.GenSecCmpCompanyTable;
import austin.logger.Logger;
import austin.security.interfaces.IUserData;
import austin.util.Checks;

/**
 * Holds a user's details.
 */
public class UserData implements IUserData
{
    ////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    public UserData()
    {
        // Runs before any setter can be called, so every field starts at a known default rather
        // than Java's null or zero.
        initFields();
    }

    ////////////////////////////////////////////////////////////////
    //
    //  Instance methods
    //
    public int getUserId() { return user_id; }
    public String getUserTitle() {return user_title;}
    public String getUserEmail() {return user_email;}
    public String getUserPhone() {return user_phone;}
    public String getUserFax() {return user_fax;}
    public String getUserAddress() {return user_address;}
    public String getUsername(){return username;}
    public String getFirstName(){return first_name;}
    public String getLastName(){return last_name;}
    public int getLogFlag(){return log_flag;}
    public int getCompanyId(){return company_id;}
    /**
     * The effective company fields (effCmpId and the eff_ names) are kept apart from company_id
     * and its names; both sets start at the same default id and are set independently of each
     * other.
     */
    public int getEffCmpId(){return effCmpId;}
    public String getEffCmpName(){return eff_company_name;}
    public String getEffCmpCode(){return eff_company_code;}
    public String getEffCompanyDir(){return eff_company_dir;}
    public String getCompanyName(){return company_name;}
    public String getCompanyCode(){return company_code;}
    public String getCompanyDir(){return company_dir;}
    public String getNotifyEmail(){return notify_email;}
    public int getOrganizationId(){ return organization_id;
    }

    /**
     * Setters store the value as given, with no checks; a null argument replaces the empty-string
     * default with null, which toString then prints as "null".
     */
    public void setUserId(int userId) { user_id = userId; }
    /**
     * active and password can be set but have no getter in this class; toString prints active and
     * masks password.
     */
    public void setActive(String active) { this.active = active; }
    public void setUsername(String username) { this.username = username;}
    public void setPassword(String password) { this.password = password;}
    public void setFirstName(String first_name) { this.first_name = first_name;}
    public void setLastName(String last_name){ this.last_name = last_name;}
    public void setCompanyId(int company_id){ this.company_id = company_id;};
    public void setCompanyName(String company_name){ this.company_name = company_name;};
    public void setCompanyCode(String company_code){ this.company_code = company_code;};
    public void setCompanyDir(String company_dir){ this.company_dir = company_dir;};
    public void setLogFlag(int log_flag) {this.log_flag = log_flag;}
	public void setUserTitle(String user_title) {this.user_title = user_title;}
	public void setUserEmail(String user_email) {this.user_email = user_email;}
	public void setUserPhone(String user_phone) {this.user_phone = user_phone;}
	public void setUserFax(String user_fax) {this.user_fax = user_fax;}
	public void setUserAddress(String user_address) {this.user_address = user_address;}
    public void setNotifyEmail(String notify_email) {this.notify_email = notify_email;}
    public void setOrganizationId(int organization_id) {
        this.organization_id = organization_id;
    }
    /**
     * setEffCmpDir stores into eff_company_dir, which getEffCompanyDir reads back, so the setter
     * and getter names differ.
     */
    public void setEffCmpId (int cmpId){this.effCmpId = cmpId;}
    public void setEffCmpName (String name){this.eff_company_name = name;}
    public void setEffCmpCode (String code){this.eff_company_code = code;}
    public void setEffCmpDir (String dir){this.eff_company_dir = dir;}

    /**
     * Returns the mark last stored by setValid; it is false from construction until then.
     */
    public boolean isValid()
    {
        return valid;
    }

    public void setValid(boolean valid)
    {
        this.valid = valid;
    }

    /**
     * Tests the argument, not the stored log_flag, so callers pass the flag explicitly, for
     * example getLogFlag(). With logFlag 1, 2 or 3 the mask leaves a non-zero value and the result
     * is true; with 0 or 4 the mask leaves 0 and the result is false.
     */
    public boolean isNotificationOn(int logFlag)
    {
        // Both log calls run on every invocation, so each check writes two info entries.
        logger.info("entering isNotificationOn method. log_flag = " +
        logFlag);
        // Either of the two lowest flag bits turns notification on
        boolean result =
            ((logFlag & 3) != 0);
        logger.info("exiting isNotificationOn method. result = " +
                    result);
        return result;
    }

    ////////////////////////////////////////////////////////////////
    //
    //  Debug
    //
    public String toString()
    {
        // The output covers all fields, with the password masked, and ends with a newline.
        StringBuffer sb = new StringBuffer("");
        sb.append("{ user_id = " + user_id);
        sb.append(", active = " + active);        
        sb.append(", username = " + username);
        // The password field itself is not appended; the fixed mask takes its place so logged
        // dumps of this object do not carry it.
        sb.append(", password = ****");
        sb.append(", first_name = " + first_name);
        sb.append(", last_name = " + last_name);
        sb.append(", company_id = " + company_id);
        sb.append(", company_name = " + company_name);
        sb.append(", company_code = " + company_code);
        sb.append(", company_dir = " + company_dir);
        sb.append(", user_email = " +user_email);
        sb.append(", user_phone = " +user_phone);
        sb.append(", user_fax = " +user_fax);
        sb.append(", user_address = " +user_address);
        sb.append(", notify_email = " +notify_email);
        sb.append(", organization_id = " + organization_id);
        sb.append(", effCmpId = " + effCmpId);
        sb.append(", eff_company_name = " + eff_company_name);
        sb.append(", eff_company_code = " + eff_company_code);
        sb.append(", eff_company_dir = " + eff_company_dir);
        sb.append(", valid = " + valid);
        // The trailing newline puts each dump on its own line when several are concatenated.
        sb.append(", log_flag = " + log_flag + " }" + '\n');
        return sb.toString();
    }

    ////////////////////////////////////////////////////////////////
    //
    //  Private methods
    //
    private final void initFields()
    {
        // The default user id is whatever Checks.checkUserId returns when given null.
        user_id = Checks.checkUserId(null);
        active = "";
        username = "";
        password = "";
        first_name = "";
        last_name = "";
        company_id = GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;
        company_name = "";
        company_code = "";
        company_dir = "";
        user_title = "";
        user_email = "";
        user_phone = "";
        user_fax = "";
        user_address = "";
        notify_email = "";
        organization_id = Checks.ORGANIZATION_ID_DEFAULT_VALUE;
        log_flag = Checks.USER_LOG_FLAG_DEFAULT_VALUE;
        effCmpId = GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;
        eff_company_name = "";
        eff_company_code = "";
        eff_company_dir = "";
        // valid starts false, so a freshly built object does not report itself valid until
        // setValid(true) is called.
        valid = false;
    }
    
    ////////////////////////////////////////////////////////////////
    //
    //  Private data
    //
    private int user_id;
    private String active;
    private String username;
    private String password;
    private String first_name;
    private String last_name;
    private int company_id;
    private String company_name;
    private String company_code;
    private String company_dir;
    private String user_title;
    private String user_email;    
    private String user_phone;
    private String user_fax;
    private String user_address;
    private String notify_email;
    private int organization_id;
    /**
     * Holds the bits that isNotificationOn tests when a caller passes this value; its default
     * comes from Checks.
     */
    private int log_flag;
    private int effCmpId;
    private String eff_company_name;
    private String eff_company_code;
    private String eff_company_dir;    
    private boolean valid;

    ////////////////////////////////////////////////////////////////
    //
    //  Static var
    //
    static Class
    userDataClass
    =
    null
    ;

    ////////////////////////////////////////////////////////////////
    //
    //  CVS
    //
    private final static String
    cvsHeader
    =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/common/UserData.java#9 $"
    ;
    
    private final static String
    cvsTagName
    =
    "$Name:  $"
    ;

    ////////////////////////////////////////////////////////////////
    //
    //  Logging
    //
    private static Logger
    logger
    =
    Logger.getLogger((
                      (
                       null
                       !=
                       userDataClass
                       )
                      ?
                      userDataClass
                      :
                      (
                       userDataClass
                       =
                       classForName(
                                    "[Laustin.security.common.UserData;"
                                    ,
                                    false
                                    )
                       )
                      ).getName());

    ////////////////////////////////////////////////////////////////
    //
    //  Class lookup; returns the component type unless keepArray is set
    //
    static 
    Class
    classForName(
                 String
                 className
                 ,
                 boolean
                 keepArray
                 )
    {
        // Called from the static logger initializer with the descriptor
        // "[Laustin.security.common.UserData;", which Class.forName resolves to the UserData[]
        // array class; with keepArray false the component type, UserData itself, is returned and
        // cached in userDataClass.
        try
        {
            Class
            cls
            =
            Class.forName(
                          className
                          );

            // getComponentType returns null for a non-array class, so callers passing keepArray
            // false must give an array descriptor to get a class back.
            return
            keepArray
            ?
            cls
            :
            cls.getComponentType();
        }
        catch (
               ClassNotFoundException
               e
               )
        {
            final
            String
            msg
            =
            e.getMessage();
            
            // The checked ClassNotFoundException is rethrown as an Error with the same message, so
            // a static initializer can call this method without declaring or catching anything; a
            // failure then stops class initialization.
            throw new
            java.lang.NoClassDefFoundError(msg);
        }
    }

}
