/*
 * Processes submissions from the user administration pages. It reads request parameters into
 * fields, then adds a user, changes roles, updates the profile or changes the password through the
 * security context, reporting each outcome in the request attribute "showMessage". doAction must
 * run before any action, because initParams fills in the ctx and request that every private action
 * uses. One call can run several actions, each overwriting showMessage, so only the last message
 * survives except for add_new_user, whose add message is restored at the end. The view also holds
 * password, profile and role table instances for the page to render.
 */
package austin.security.gui;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.jspTools.UtilBean;
import austin.security.interfaces.IUserData;
import austin.util.Checks;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class UserView {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/gui/UserView.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private PasswordTable   passwordTable;
    private UserProfileTable userProfileTable;
    private UserRoleTable   userRoleTable;
    private String          hasARole;
    private int             companyID;
    private AustinContext   ctx;
    private String          userNameField;
    private int             userIDField;
    private String          lastNameField;
    private String          firstNameField;
    private String          userTitleField;
    private String          userEmailField;
    private String          userAddressField;
    private String          userPhoneField;
    private String          userFaxField;
    private int             organizationId;
    private HttpServletRequest request;
    private String doit ; 
    private String doit2;
    private boolean displayUserInfo ;
    private String user_name;

    public PasswordTable getPasswordTable() { 
	return passwordTable; 
    }

    public UserProfileTable getUserProfileTable() { return userProfileTable; }
    public UserRoleTable getUserRoleTable() { return userRoleTable; }

    /**
     * Missing doit or doit2 parameters fall back to request attributes of the same name, with "-1"
     * marking absence in both; for example, a forwarded request carrying the attribute doit
     * "usr_profile" and no parameter yields doit "usr_profile".
     */
    private final void initParams(HttpServletRequest req, AustinContext ctx) {
	this.ctx = ctx;
	this.request = req;

	doit  = StringUtils.checkString(req.getParameter("doit"),  "-1");
	doit2 = StringUtils.checkString(req.getParameter("doit2"), "-1");

	if (doit.equals("-1")) {
	    doit  = 
		StringUtils
		.checkString((String) req.getAttribute("doit"),  "-1");
	}
 
	if (doit2.equals("-1")) {
	    doit2  = 
		StringUtils
		.checkString((String) req.getAttribute("doit2"),  "-1");
	}
 

	// Text fields default to the empty string, organizationId to -1, and the user id is normalized
	// by Checks.checkUserId.
	this.hasARole = StringUtils.checkString(req.getParameter("hasARole"),"" );
	this.lastNameField = StringUtils.checkString(req.getParameter("lastNameField"), "");
	this.userIDField = Checks.checkUserId(req.getParameter("userIDField"));
	this.userNameField = StringUtils.checkString(req.getParameter("userNameField"), "");
	this.firstNameField = StringUtils.checkString(req.getParameter("firstNameField"), "");
	this.userTitleField = StringUtils.checkString(req.getParameter("userTitleField"), "");
	this.userEmailField = StringUtils.checkString(req.getParameter("userEmailField"), "");
	this.userAddressField = StringUtils.checkString(req.getParameter("userAddressField"), "");
	this.userPhoneField = StringUtils.checkString(req.getParameter("userPhoneField"), "");
	this.userFaxField = StringUtils.checkString(req.getParameter("userFaxField"), "");
	this.organizationId = StringUtils.checkInt(req.getParameter("organizationId"),-1 );


	// read the user record
	GenSecScuUser userRec = null;
	
	// If the lookup fails, the message is stored and user_name keeps its previous value, which is
	// "" from the constructor.
	try {
	    userRec = GenSecScuUserTable.getById(ctx, userIDField);
	} catch (Exception e) {
	    req.setAttribute("showMessage", 
			     UtilBean.showResult(ctx, 
						 "Could not get user profile for userID:" + 
						 userIDField));

	}
	if (userRec != null) {
	    user_name = userRec.getUsername();
	} 

    }

    /**
     * The order matters: addNewUser runs first, so userIDField already holds the new id when the
     * role, profile and password steps run for add_new_user.
     */
    public void doAction(HttpServletRequest req, 
			 AustinContext ctx) 
	throws AustinException {
	initParams(req, ctx);

	String md = "";
	if (doit2.equals("add_new_user") || doit.equals("add_new_user")) { 
	    addNewUser();
	    // The add result is saved because the following steps overwrite showMessage; it is put
	    // back at the end.
	    md = (String)req.getAttribute("showMessage");
	}

	if (doit.equals("modify_user_roles") || 
	    doit.equals("save_usr_info")     ||
	    doit.equals("add_new_user")      ||
	    doit.equals("usr_profile")) {
	    modifyUserRoles();
	}
	
	if (doit.equals("modify_usr_profile") || 
	    doit.equals("save_usr_info")      ||
	    doit.equals("add_new_user")       ||
	    doit.equals("usr_profile")) {
	    updateUserProfile();
	}


	if (doit.equals("reset_password") || 
	    doit.equals("save_usr_info")  ||
	    doit.equals("add_new_user")   ||
	    doit.equals("usr_profile")) {
	    resetPassword();
	}

	if ( doit.equals("add_new_user") ) {
	    req.setAttribute("showMessage", md); 
	}

    }



    /**
     * If addUser throws, userId keeps the Checks.checkUserId(null) value, and that value is still
     * stored in userIDField and in the request attributes used by the next page.
     */
    private final void addNewUser() 
	throws AustinException { 

	int userId = Checks.checkUserId(null);
	try {
	    userId = 
		ctx
		.getSecurityContext()
		.addUser(userNameField, firstNameField, lastNameField);

	    request.setAttribute("showMessage", 
				 UtilBean.
				 showResult(ctx,
					    "User <b>" + StringUtils.escapeForHTML(userNameField) 
					    + "</b> was added successfully."));

	} catch (AustinException e) {
	    request.setAttribute("showMessage", 
				 UtilBean.showResult(ctx,StringUtils.escapeForHTML(e.toString())));
	}

	userIDField = userId;
	request.setAttribute("userIDField",Integer.toString(userIDField));
	request.setAttribute("userNameField",userNameField);
	
    }


    /**
     * "-1" marks a missing password parameter. The method returns without any message when the
     * user id is invalid, when the new password is absent, or in own-profile mode when the old
     * password is absent.
     */
    private final void resetPassword() 
	throws AustinException { 

	int userId = userIDField;

	String oldPassword  = 
	    StringUtils.
	    checkString(request.getParameter("old_password"), "-1");

	String newPassword = 
	    StringUtils.
	    checkString(request.getParameter("new_password"), "-1");

	if (doit2.equals("usr_profile") && oldPassword.equals("-1")) {
	    return;
	}

	if (!Checks.isUserIdValid(userId) || newPassword.equals("-1") ){
	    return;
	}

	try {
	    // Own-profile mode verifies the old password through changePasswordForUser; every other
	    // mode sets the new password directly.
	    if (doit2.equals("usr_profile") ) {
		ctx
		    .getSecurityContext()
		    .changePasswordForUser(userId, oldPassword, newPassword);
	    } else {
		ctx.
		    getSecurityContext().
		    resetPasswordForUser(userId, newPassword);
	    }

	    request.setAttribute("showMessage", 
				 UtilBean.
				 showResult(ctx, "Password was successfully updated."));
	} catch (AustinException e) {
	    request.setAttribute("showMessage", 
				 UtilBean.
				 showError(ctx,"Problem updating password.", e));
	   
	}
    }


    private final void modifyUserRoles() 
	throws AustinException { 

	String msg = "";
	// The ids come from the role_stat checkboxes and hidden inputs written by UserRoleTable; under
	// the servlet API this array is null when none were submitted, and it is passed on unchanged.
	String[] roles = request.getParameterValues("role_stat");

	try {
	    msg += 
		ctx
		.getSecurityContext()
		.modifyUserRoles(userIDField, roles);
	  
	    request.setAttribute("showMessage", UtilBean.showResult(ctx,msg));

	} catch (AustinException e) {
	    request.setAttribute("showMessage", UtilBean.showResult(ctx,e.toString()));

	}
	
    }

    /**
     * Except during add_new_user, the user id is read again from the request; during add_new_user
     * the id set by addNewUser is kept. Any exception is caught and reported with a generic
     * failure message.
     */
    private final void updateUserProfile()
	throws AustinException { 

	String msg = "";

	UserProfileTable uTable = getUserProfileTable();
 	IUserData ud = UserProfileTable.getSubmittedUserProfile(request);

	if (!doit.equals("add_new_user")) {
	    userIDField =  Checks.checkUserId(request.getParameter("userIDField"));
	} 

	ud.setUserId(userIDField);

	try {
	    ctx.getSecurityContext().updateUserProfile(ud);
	    msg += 
		UtilBean
		.showResult(ctx,"User profile was updated successfully.");

	} catch (Exception e) {
	    msg+=
		UtilBean
		.showResult(ctx,"User profile could not be updated successfully.");
	} 
	
	request.setAttribute("showMessage", msg);
    }


    /**
     * Sets the field defaults, including a displayUserInfo of true and an empty user_name; the
     * constructor creates the three table instances afterwards.
     */
    private final void initialize(){
	this.passwordTable      = null;
	this.userProfileTable   = null;
	this.userRoleTable      = null;
	this.hasARole           = null;
	this.ctx                = null;
	this.userNameField      = null;
	this.userIDField        = Checks.checkUserId(null);
	this.lastNameField      = null;
	this.firstNameField     = null;
	this.userTitleField     = null;
	this.userEmailField     = null;
	this.userAddressField   = null;
	this.userPhoneField     = null;
	this.userFaxField       = null;
	this.organizationId     = -1;
	this.request            = null;
	this.displayUserInfo    =  true;
	this.user_name          = "";

    }


    public UserView() { 
	initialize();

	passwordTable = new PasswordTable();
	userProfileTable = new UserProfileTable();
	userRoleTable = new UserRoleTable();
    }
}
