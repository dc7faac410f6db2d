/*
 * Authenticates users against the database and loads the matching user row into the shared
 * AustinContext, then maintains user records: password reset and change, activation, profile
 * edits, adding and deleting users. validate and getUserData(int, int) both clear the context's
 * valid flag, fill the security context through processUserData, and set the flag again only on
 * success. processUserData also sets the locale, the timezone and the effective company. isValid
 * and getUserData() only read what the latest of those calls left in the context. Successful user
 * changes queue a notification through Enqueue, and failures surface as AustinException with a
 * localized message.
 */
package austin.security.common;

import austin.context.AustinContext;
import austin.context.common.LocaleContext;
import austin.db.QueryExec;
import austin.enum_.gen.TimezoneEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenSecUrmUserRoleMapTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.interfaces.ISecurityAuthenticationHandler;
import austin.security.interfaces.IUserData;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.EmailBean;
import austin.util.EncryptionUtil;
import austin.util.StringUtils;

import java.util.Date;

import junit.framework.Assert;
import junit.framework.TestCase;

import welvelix.queuemgr.QueueMgr;

public class DefaultAuthenticationHandler 
  implements ISecurityAuthenticationHandler {

  private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/common/DefaultAuthenticationHandler.java#9 $";
  private static final String cvsTagName =
      "$Name:  $";

  private static Logger logger =
      Logger.getLogger(DefaultAuthenticationHandler.class.getName());

  /**
   * The only instance state: every method reads and writes the session's security, locale and date
   * contexts through it, so the handler itself keeps no user data.
   */
  private AustinContext ctx;


  /**
   * Returns true only when the login query yields a row and loading it into the context succeeds;
   * on any failure it returns false rather than throwing.
   */
  public boolean validate(String username, String password, String trigolabel) {
    // Cleared first so that an early return or an exception part-way through leaves the session
    // marked invalid.
    ctx.getSecurityContext().setValid(false);
    try {
      // Only the encrypted form goes to the query, so stored passwords must have been encrypted
      // with the same EncryptionUtil call.
      String pwd = EncryptionUtil.encrypt(password);
      String[][] userDataSet =
          QueryExec.checkUserLogin(ctx, "Y", username, pwd, trigolabel);
      // No matching row means bad credentials; the log line masks the password but keeps the
      // username and company label.
      if(userDataSet.length == 0 ) {
        logger.info("invalid Username/Password/CompanyCode: " + username + '/' +
                    "*****" + '/' + trigolabel);
        return false;
      }
      // Only the first row is used, even if the query returned several.
      processUserData(userDataSet);
      String strMsg = ctx.getMessage(ResourceList.SECURITY_INFO_USER_LOGIN_SUMMARY,
                                     new Object[]{ctx.getSecurityContext().
                                     getUsername(), ctx.getSecurityContext().
                                     getFirstName(), ctx.getSecurityContext().
                                     getLastName(), ctx.getSecurityContext().
                                     getCompanyName(), "" + new Date()});
      logger.warn(strMsg);

      // Login mail goes out only when the user's log flag turns notification on and a notify
      // address was loaded from the user row.
      if (ctx.getSecurityContext().isNotificationOn(ctx.getSecurityContext().
          	getLogFlag()) &&
              ctx.getSecurityContext().getNotifyEmail() != null) {
      	
      	String strSubject = ctx.getMessage(ResourceList.SECURITY_INFO_USER_LOGIN_HEADER,
                  new Object[]{
                   ctx.getSecurityContext().getUsername(),
                   ctx.getSecurityContext().getFirstName(), 
                   ctx.getSecurityContext().getLastName()});
        EmailBean emailBean =	
      	new EmailBean( ctx.getSecurityContext().getNotifyEmail(),strSubject, strMsg);
      	QueueMgr.sendEmail(ctx, emailBean);
      	
        // A configured login_tracker address receives a second copy of the same subject and body.
        String email = Configuration.getValue("login_tracker");
        if (email != null) {
        	emailBean = new 
        		EmailBean(email,	strSubject, strMsg);
          QueueMgr.sendEmail(ctx, emailBean);
        }

      }
      logger.warn("email sent to " + ctx.getSecurityContext().getUsername());
      // Set only after the user data and any mail have gone through, so isValid reports true only
      // after a complete login.
      ctx.getSecurityContext().setValid(true);
      logger.debug("user valid  =" + ctx.getSecurityContext().isValid());
      return true;
    }
    catch (Exception e) {
      // Any exception lands here, including a non-numeric company id or timezone from
      // processUserData, and the method returns false with the valid flag still cleared.
      e.printStackTrace();
      logger.error("error:" + e.getMessage());
      logger.info("invalid Username/Password/CompanyCode: " + username + '/' +
                  "*****" + '/' + trigolabel);
    }
    return false;
  }

  /**
   * Reads the first row by fixed column position: user id at 0, company id at 6, log flag at 10,
   * organization id at 13. The row needs at least 14 columns or indexing throws.
   */
  private final void processUserData(String[][] userDataSet) throws
      AustinException {
    String[] userData = userDataSet[0];
    int currentField = 0;
    // Each read post-increments currentField, so the order of these setters must match the query's
    // column order exactly.
    ctx.getSecurityContext().setUserId(Checks.checkUserId(userData[
        currentField++]));
    ctx.getSecurityContext().setActive(userData[currentField++]);
    ctx.getSecurityContext().setUsername(userData[currentField++]);
    ctx.getSecurityContext().setPassword(userData[currentField++]);
    ctx.getSecurityContext().setFirstName(userData[currentField++]);
    ctx.getSecurityContext().setLastName(userData[currentField++]);
    // Integer.parseInt throws NumberFormatException on a non-numeric company id.
    ctx.getSecurityContext().setCompanyId(Integer.parseInt(userData[
        currentField++]));
    ctx.getSecurityContext().setCompanyName(userData[currentField++]);
    ctx.getSecurityContext().setCompanyCode(userData[currentField++]);
    ctx.getSecurityContext().setCompanyDir(userData[currentField++]);
    // 0 for the log flag, "" for the email and -1 for the organization are passed as the fallback
    // values.
    ctx.getSecurityContext().setLogFlag(StringUtils.checkInt(userData[
        currentField++], 0));
    ctx.getSecurityContext().setUserEmail(StringUtils.checkString(userData[
        currentField++], ""));
    ctx.getSecurityContext().setNotifyEmail(userData[currentField++]);
    ctx.getSecurityContext().setOrganizationId(StringUtils.checkInt(userData[
        currentField++], -1));
    // Set the user's own company as the effective company
    ctx.getSecurityContext().setEffCmpId(ctx.getSecurityContext().
                                         getCompanyId());
    ctx.getSecurityContext().setEffCmpName(ctx.getSecurityContext().
                                           getCompanyName());
    ctx.getSecurityContext().setEffCmpCode(ctx.getSecurityContext().
                                           getCompanyCode());
    ctx.getSecurityContext().setEffCmpDir(ctx.getSecurityContext().
                                          getCompanyDir());

    // Must follow the user id and organization setters, because initializeUserSetting is given
    // those values and the locale and timezone lookups below read the settings it loads.
    ctx.getSecurityContext().initializeSecurityAccessInfo();
    ctx.getSecurityContext().initializeUserSetting(ctx.getSecurityContext().
        getUserId(), ctx.getSecurityContext().
        getOrganizationId(), false);
        
    String temp = ctx.getSecurityContext().
        getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,
                            "DEFAULT_INSTANCE");
    // With no stored locale setting the context's default locale is used.
    if (temp == null) {
      ctx.getLocaleContext().setLocale(LocaleContext.getDefaultLocale());
    }
    else {
      ctx.getLocaleContext().setLocale(temp);
    }

    temp = ctx.getSecurityContext().
        getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db,
                         "DEFAULT_INSTANCE");
    if (temp == null) {
      // No user setting: fall back to the configured timezone
      // (TimezoneEnum.M8_ENUM by default) and store it for the user.
      temp = Configuration.getValue("timezone", TimezoneEnum.M8_ENUM.db);
      ctx.getSecurityContext().
          setUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db,
                           "DEFAULT_INSTANCE",
                           temp);
    }

		// The timezone value, stored or configured, must parse as an integer or
		// NumberFormatException propagates to the caller.
		ctx.getDateContext().setTimeDifference(Integer.parseInt(temp));    
  }

  public boolean isValid() {
    return ctx.getSecurityContext().isValid();
  }

  public IUserData getUserData() {
    return ctx.getSecurityContext().getUserData();
  }

  /**
   * Passes -1 as the company id, so a later lookup that returns no company leaves the user's own
   * company in effect.
   */
  public IUserData getUserData(int userId) throws AustinException {
    return getUserData(userId, -1);
  }

  public IUserData getUserData(int userId, int companyId) throws
      AustinException {
    // Cleared before loading, so a failed lookup leaves the context invalid.
    ctx.getSecurityContext().setValid(false);
    String[][] dataSet = QueryExec.getUserData(ctx, userId);
    // Zero rows and more than one row are both rejected as an invalid user.
    if (dataSet.length != 1) {
      throw new AustinException(ctx.getMessage(ResourceList.
                                               SECURITY_ERROR_INVALID_USER,
          new Object[]{"" + userId}));
    }
    processUserData(dataSet);
    // The switch only happens when the loaded user's company id is 1; otherwise processUserData's
    // own-company values stay in place.
    setEffCmpUsingId(companyId);
    ctx.getSecurityContext().setValid(true);
    return ctx.getSecurityContext().getUserData();
  }

  /**
   * Replaces only the effective name, code and id. The effective directory keeps the value
   * processUserData copied from the user's own company. A null company changes nothing and returns
   * false.
   */
  private final boolean reallySetEffCmp(GenSecCmpCompany company) throws
      AustinException {
    if (company != null) {
      ctx.getSecurityContext().setEffCmpName(company.getCompanyName());
      ctx.getSecurityContext().setEffCmpCode(company.getCompanyCode());
      ctx.getSecurityContext().setEffCmpId(company.getCompanyId());
      return true;
    }
    return false;
  }

  public boolean reallySetEffCmpId(int companyId) throws AustinException {
    return reallySetEffCmp(GenSecCmpCompanyTable.getById(ctx, companyId));
  }

  /**
   * Users whose company id is not 1 cannot switch company, and no lookup is made for them.
   */
  public boolean setEffCmpUsingId(int companyId) throws AustinException {
    if (ctx.getSecurityContext().getCompanyId() != 1) {
      return false;
    }
    return reallySetEffCmpId(companyId);
  }

  /**
   * Applies the same company-id-1 guard as setEffCmpUsingId, but looks the company up by code.
   */
  public boolean setEffCmpUsingCode(String companyCode) throws AustinException {
    if (ctx.getSecurityContext().getCompanyId() != 1) {
      return false;
    }
    return reallySetEffCmp(GenSecCmpCompanyTable.getByCode(ctx, companyCode));
  }

  public int resetPasswordForUser(int userId, String pwd) throws
      AustinException {
    String encPwd = EncryptionUtil.encrypt(pwd);
    int pwdSet = 0;

    // Only the user id and encrypted password carry real values; the other constructor arguments
    // are placeholders for a password-only update.
    pwdSet = GenSecScuUserTable.resetPasswd(ctx,
                                new GenSecScuUser(userId, "", "", encPwd, "", "", -1,
        											"", "", "", "", "", Checks.checkUserLogFlag(null),
        											"", GenSecScuUserTable.ORGANIZATION_ID_DEFAULT_VALUE));

    // A zero count from resetPasswd is treated as failure.
    if (pwdSet == 0) {
      throw new AustinException(ctx.getMessage(ResourceList.
          SECURITY_ERROR_FAILED_PASSWORD_RESET, null));
    }
    else {
      // If the user record is missing, the notification is queued with an empty username.
      String userName = "";
      GenSecScuUser rec = GenSecScuUserTable.getById(ctx, userId);
      if (rec != null) {
        userName = rec.getUsername();
      }
      Enqueue.enQueuePasswordChanged(ctx, ctx.getMessage(ResourceList.
          SECURITY_INFO_PASSWORD_CHANGED, new Object[] {userName}));
    }
    return pwdSet;
  }

  public int setActiveForUser(int userId, String isActive) throws
        AustinException {
    int active = 0;

    // Only the user id and isActive carry real values; the remaining fields are placeholders.
    active = GenSecScuUserTable.updActive(ctx,
                                new GenSecScuUser(userId, isActive, "", "", "", "",
        											-1, "", "", "", "", "",
        											Checks.checkUserLogFlag(null), "",
        											GenSecScuUserTable.ORGANIZATION_ID_DEFAULT_VALUE));

    if (active == 0) {
      throw new AustinException(ctx.getMessage(ResourceList.
          SECURITY_ERROR_SET_ACTIVE_FIELD_FAILED, null));
    }
    return active;
  }

  public int changePasswordForUser(int userId, String oldPwd, String newPwd) throws
      AustinException {
       String encOldPassword = EncryptionUtil.encrypt(oldPwd);
      String encNewPassword = EncryptionUtil.encrypt(newPwd);
      int pwdSet = 0;

      // Both passwords are encrypted before the update, and a zero count is reported with the same
      // message as a failed reset.
      pwdSet = QueryExec.updPasswd(ctx, encNewPassword, encOldPassword,userId);

      if (pwdSet == 0) {
        throw new AustinException(ctx.getMessage(ResourceList.
            SECURITY_ERROR_FAILED_PASSWORD_RESET, null));
      }
      else {
      	String userName = "";
      	GenSecScuUser rec = GenSecScuUserTable.getById(ctx, userId);
      	if (rec != null) {
        	userName = rec.getUsername();
      	}
        Enqueue.enQueuePasswordChanged(ctx, ctx.getMessage(ResourceList.
            SECURITY_INFO_PASSWORD_CHANGED, new Object[] {userName}));
      }
      return pwdSet;
    }

  /**
   * Copies the id and eight profile fields from user. Company, password and active state are not
   * part of the record sent to updUsrProfile.
   */
  public int updateUserProfile(IUserData user) throws AustinException {
    int profileUpdated = 0;
    GenSecScuUser rec = new GenSecScuUser();
    rec.setUserId(user.getUserId());
    rec.setUsername(user.getUsername());
    rec.setFirstName(user.getFirstName());
    rec.setLastName(user.getLastName());
    rec.setUserPhone(user.getUserPhone());
    rec.setUserAddress(user.getUserAddress());
    rec.setUserEmail(user.getUserEmail());
    rec.setUserTitle(user.getUserTitle());
    rec.setUserFax(user.getUserFax());
    rec.setOrganizationId(user.getOrganizationId());
    profileUpdated = GenSecScuUserTable.updUsrProfile(ctx, rec);

    if (profileUpdated == 0) {
      throw new AustinException(ctx.getMessage(ResourceList.
                                               SECURITY_ERROR_UPDATE_USER_PROFILE_FAILED,
          null));
    }
    else {
    	// The notification uses the username supplied by the caller, not one read back from the
    	// database.
    	String userName = user.getUsername();
      Enqueue.enQueueUserProfileModified(ctx, ctx.getMessage(ResourceList.
          SECURITY_INFO_USER_PROFILE_MODIFIED,  new Object[] {userName}));
    }
    return profileUpdated;
  }

  public IUserData getUserProfile(int userId) throws AustinException {
    IUserData userProfile = null;

    GenSecScuUser arecord = GenSecScuUserTable.getById(ctx, userId);
    if (arecord == null) {
      // A missing user yields an empty UserData rather than null.
      return new UserData();
    }
    userProfile = new UserData();
    userProfile.setLastName(arecord.getLastName());
    userProfile.setFirstName(arecord.getFirstName());
    userProfile.setUsername(arecord.getUsername());
    userProfile.setUserTitle(arecord.getUserTitle());
    userProfile.setUserEmail(arecord.getUserEmail());
    userProfile.setUserAddress(arecord.getUserAddress());
	userProfile.setUserPhone(arecord.getUserPhone());
	userProfile.setUserFax(arecord.getUserFax());
    userProfile.setOrganizationId(arecord.getOrganizationId());
    return userProfile;
  }

  /**
   * Creates the user in the current effective company and returns the new id taken from the
   * sequence. Password and active state are set separately, as in testAddUser, which follows with
   * resetPasswordForUser.
   */
  public int addUser(String anUsername,String firstName,String lastName)
      throws AustinException {
    int effCmpId = 0;
    if (anUsername == null || anUsername.equals("")) {
      throw new AustinException(ctx.getMessage(ResourceList.
          SECURITY_ERROR_INVALID_USERNAME_FOR_ADD, null));
    }
    int userId = Checks.checkUserId(null);
    // The duplicate check and the insert both use the effective company, so the same username may
    // exist in other companies.
    effCmpId = ctx.getSecurityContext().getEffCmpId();
    GenSecScuUser theScuRecord = null;
    boolean isUserExists = false;
    //check if user already exists for the given username
    theScuRecord = GenSecScuUserTable.getByUserCompany(ctx, anUsername, effCmpId);

    // Only an existing record whose id passes Checks.isUserIdValid counts as a duplicate.
    if (theScuRecord != null && Checks.isUserIdValid(theScuRecord.getUserId())) {
      isUserExists = true;
      throw new AustinException(ctx.getMessage(ResourceList.
          SECURITY_ERROR_DUPLICATE_USERNAME, new Object[] {anUsername}));
    }

    if (!isUserExists) {
      userId = -1;
      try {
		// The id comes from the table sequence before the insert, so a failed insert still
		// consumes a sequence value.
		userId = GenSecScuUserTable.getSequence(ctx);
        GenSecScuUser theUserRecord = new GenSecScuUser();
        theUserRecord.setUserId(userId);
        theUserRecord.setUsername(anUsername);
		theUserRecord.setFirstName(firstName);
		theUserRecord.setLastName(lastName);
		
        theUserRecord.setCompanyId(ctx.getSecurityContext().getEffCmpId());
        int i = GenSecScuUserTable.insertAll(ctx, theUserRecord);
        if (i == 0) {
          throw new AustinException();
        }
        // queue the user-added notification
        Enqueue.enQueueUserAdded(ctx, ctx.getMessage(ResourceList.
            SECURITY_INFO_USER_ADDED, new Object[]{anUsername}));
      }
      catch (Exception e) {
        // Every failure inside the try is rethrown with this message, including an insert count of
        // 0 and an exception from queuing the notification after the row was inserted.
        throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_ADDING_USER, new Object[]{anUsername}));
      }
    }
    return userId;
  }

  // Always reports a role, so deleteUser always clears the user's role mappings.
  public boolean hasARole(int userId) {
    boolean found = false;
    GenSecRolRole[] aRole = new GenSecRolRole[0];

    try {
      aRole = ctx.getSecurityContext().getAllRolesForUser(userId);
      if (aRole != null && aRole.length > 0) {
        found = true;
      }
    }
    catch (Exception e) {
    }

    return true;
  }

  /**
   * Deletes the user's role mappings first, then the user row. It returns the localized step
   * messages, each followed by <br>.
   */
  public String deleteUser(int userId) throws AustinException {
    String resultMessage = "";
	boolean isFounded = hasARole(userId);
	GenSecScuUser userRecord = GenSecScuUserTable.getById(ctx, userId); 
    // The username is read before anything is deleted, because the messages below need it after
    // the row is gone.
    String userName = userRecord.getUsername();

    if (isFounded) {
      try {
        // Any failure here is caught by the outer handler and rethrown as a role-deletion error
        // naming the user.
        try {
			GenSecUrmUserRoleMapTable.delByUser(ctx, userId);
        }
        catch (AustinException e) {
          throw e;
        }
        // Role mappings are already removed at this point, so a later failure deleting the user
        // row leaves the user without roles.
        resultMessage += ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLES_FOR_USER, new Object[]{userName}) + "<br>";
        Enqueue.enQueueUserRoleDeleted(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLES_FOR_USER, new Object[]{userName}), userName, "All");
      }
      catch (Exception e) {
		throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_ROLES_FOR_USER, new Object[]{userName}));
      }
    }
    else {
		resultMessage += ctx.getMessage(ResourceList.SECURITY_INFO_NO_ROLES_AVAILABLE, null) + "<br>" ;
    }
    try {
		// If this delete throws, the message built so far is discarded and only the exception
		// reaches the caller.
		GenSecScuUserTable.delById(ctx, userId);
		resultMessage += ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_USER, new Object[]{userName}) + "<br>" ;
    }
    catch (Exception e) {
		throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_USER, new Object[]{userName}));
    }
    return resultMessage;
  }

  /**
   * Manual check: builds a fresh context, attempts a login, prints the outcome and then exits with
   * status -1 whether or not the login worked.
   */
  public static void main(String[] argv) {
    try {

       AustinContext ctx = new AustinContext();
       DefaultAuthenticationHandler validator =
           new DefaultAuthenticationHandler(ctx);
       boolean isValid = validator.validate("Admin", "trigopass", "trigo");

       System.err.println("logged in successfully = " + isValid);
    }
    catch (Exception e) {

      e.printStackTrace();
    }
    System.exit( -1);
  }

  /**
   * The handler does not check ctx for null, and every method dereferences it.
   */
  public DefaultAuthenticationHandler(AustinContext ctx) {
    this.ctx = ctx;
  }

  /**
   * These tests run against the database configured for AustinContext and mostly print their
   * results; they fail only when an exception escapes.
   */
  public static class UnitTest01 extends TestCase {
    private AustinContext _ctx;
    private DefaultAuthenticationHandler _dah;

    public UnitTest01(String name) {
      super(name);
    }

    protected void setUp() {
      try {
        _ctx = new AustinContext();
        // Effective company 1 makes testAddUser create its user in company 1.
        _ctx.getSecurityContext().setEffCmpId(1);
        _dah = new DefaultAuthenticationHandler(_ctx);
      }
      catch (RuntimeException e) {
        Assert.fail("" + e);
      }
    }

    public void testValidate() {
      try {
        boolean validated = _dah.validate("demo", "demo", "trigo");
        System.out.println("validated = " + validated);
        boolean isValid = _dah.isValid();
        System.out.println("isValid = " + isValid);
      }
      catch (Exception e) {
        e.printStackTrace();
        fail("" + e);
      }
    }

    public void testAddUser() {
      try {
        int effCmpId = _ctx.getSecurityContext().getEffCmpId();
        System.out.println("eff_cmp_id = " + effCmpId);
        int userAdded = _dah.addUser("demo", "Alex", "Sample");
        System.out.println("userAdded = " + userAdded);
        int pwdSet = _dah.resetPasswordForUser(userAdded, "demo");
        System.out.println("pwdSet = " + pwdSet);
      }
      catch (Exception e) {
        e.printStackTrace();
        fail("" + e);
      }
    }

    public void testUserData() {
      try {
        // Logs in first so that getUserData() has a populated security context to return.
        testValidate();
        IUserData userData = _dah.getUserData();
        System.out.println("userData = " + userData);
        IUserData userData2 = _dah.getUserData(2);
        System.out.println("userData2 = " + userData2);
        // Also exercises the company switch, which runs only if user 2 belongs to company 1.
        IUserData userData3 = _dah.getUserData(2, 1110001);
        System.out.println("userData3 = " + userData3);
      }
      catch (Exception e) {
        e.printStackTrace();
        fail("" + e);
      }
    }

    public void testUserProfile() {
      try {
        IUserData userProf = _dah.getUserProfile(2);
        System.out.println("userProf = " + userProf);
      }
      catch (Exception e) {
        e.printStackTrace();
        fail("" + e);
      }
    }
  }
}
