package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCduDefaultViewUser;
import austin.gendb.GenSecCduDefaultViewUserTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.security.interfaces.IUserSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Clones an existing user in the current company under a new login. The copy takes the original's
 * row, roles, user settings and default views, then the given name, email, enabled flag and
 * password.
 */
public class CloneUserOperation extends COperation 
{
    private static final String cvsHeader=
	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CloneUserOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger =
        Logger.getLogger(CloneUserOperation.class.getName());

    /** string (original User login name) */
    IOperation m_iopOriginalUser;

    /** string (new User login name) */
    IOperation m_iopUserName;

    /** string */
    IOperation m_iopFirstName;

    /** string */
    IOperation m_iopLastName;

    /** string */
    IOperation m_iopEmail;

    /** {true|false} */
    IOperation m_iopEnabled;

    /** hashmap of strings (list of role names) */
    IOperation m_iopRoles;

    /** string */
    IOperation m_iopPassword;

    /*--------------------------------------------------------------- */

    /** String */
    String m_originalUser;

    /** string */
    String m_userName;

    /** string */
    String m_firstName;

    /** string */
    String m_lastName;

    /** string */
    String m_email;

    /** {true|false} */
    boolean m_enabled;

    ArrayList m_alRoles;

    /** string */
    String m_password;


    /*--------------------------------------------------------------- */

    protected ArrayList alParams;

    /** Sets up operation */
    protected void _init(ArrayList alParams) 
	throws AustinException
    {
	// Parameter order is fixed: original login, new login, first name, last name, email, enabled
	// flag, password. An optional roles map may follow at index 7. Fewer than seven parameters
	// throws here.
	m_iopOriginalUser=(IOperation)alParams.get(0);
	m_iopUserName=(IOperation)alParams.get(1);
	m_iopFirstName=(IOperation)alParams.get(2);
	m_iopLastName=(IOperation)alParams.get(3);
	m_iopEmail=(IOperation)alParams.get(4);
	m_iopEnabled=(IOperation)alParams.get(5);
        m_iopPassword=(IOperation)alParams.get(6);
	this.alParams = alParams;
    }

    protected Object _invoke(HashMap hmInstance) throws AustinException
    {
	GenSecScuUser genUser = null;
        AustinContext ctx =
            (AustinContext)getVariable(hmInstance, ScriptContextEnum.CTX_ENUM.db);

	// The roles operand is read only when exactly eight parameters were given. Otherwise the clone
	// inherits the original user's roles.
	if(alParams.size() == 8)
           m_iopRoles = (IOperation)alParams.get(7);

	m_originalUser = (String)m_iopOriginalUser.invoke(hmInstance);
	m_userName = (String)m_iopUserName.invoke(hmInstance);
	m_firstName = (String)m_iopFirstName.invoke(hmInstance);
	m_lastName = (String)m_iopLastName.invoke(hmInstance);
	m_email = (String)m_iopEmail.invoke(hmInstance);
	// The enabled operand must yield a Boolean. A null result throws NullPointerException, which
	// is outside the try and so is not caught below.
	m_enabled = ((Boolean)m_iopEnabled.invoke(hmInstance)).booleanValue();
	if(m_iopRoles != null)
	    m_alRoles = 
                ScriptUtils.buildArrayListFromHashMap((HashMap)m_iopRoles.invoke(hmInstance));

	System.out.println("Roles parameter="+m_alRoles);
	if(m_iopPassword != null)
	    m_password = (String)m_iopPassword.invoke(hmInstance);

        try {
	    //
	    // this is the user row that we are going to clone
	    //
	    genUser = GenSecScuUserTable.getByUserCompany(ctx, m_originalUser, 
                ctx.getCompanyId());

	    // A missing source user ends the operation with null rather than an exception.
	    if(genUser == null) {
	       System.out.println("--- The User to be cloned does not EXIST!!! <"+
			           m_originalUser+'>');
	       return null;
	    }

	    //
	    // make sure that the User that we are cloning exists, 
            // and that our new-cloned user does not
	    //
	    int originalUserId = genUser.getUserId();

	    GenSecScuUser goodUser = 
                GenSecScuUserTable.getByUserCompany(ctx, m_userName, 
                    ctx.getCompanyId());
	    // A login that is already taken also ends with null, so no duplicate row is inserted.
	    if(goodUser != null) {
	       System.out.println("--- Requested username for cloned User is "+
		                   "already in use as the username of an "+
                                   "EXISTING User!!! <"+
			           m_userName+'>');
	       return null;
	    }

            //
            // check for modify_users permission.
            //
	    if(!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users)) {
		throw new AustinException("Logged-in User (i.e. User running this "+
				          "script operation) is not authorized "+
					  "to modify Users.");
	    }

	    int targetCompanyId = ctx.getSecurityContext().getCompanyId();
	    //
	    // create the context for this operation, and modify it
	    // to be associated with the specified company.
	    //
	    AustinContext eCtx = new AustinContext();
	    // The new context starts at company 1 and is then switched to the caller's company. Every
	    // insert and lookup after this point goes through eCtx.
	    eCtx.getSecurityContext().setCompanyId(1);
	    if(!eCtx.getSecurityContext().setEffCmpUsingId(targetCompanyId)) {
	       System.err.println("--- Unknown company id <"+
			          targetCompanyId+'>');
	       // An unknown company id ends only this operation, with null.
	       return null;
	    }
	    System.out.println(" setting effective company id="+
				targetCompanyId);
	    //
	    // create cloned user, first, using properties from the original user,
	    // and then updating its properties according to the params received
	    // by this operation. 
	    //
	    System.out.print(" Creating new cloned User with username <"+
			      m_userName+">...");
	    // This reuses the fetched original row object. Setting the id to -1 marks it for insert,
	    // so the database assigns the new id.
	    goodUser = genUser;
	    // set up user Id value for insert
	    goodUser.setUserId(-1);
	    goodUser.setUsername(m_userName);
	    goodUser.setFirstName(m_firstName);
	    goodUser.setLastName(m_lastName);
	    goodUser.setUserEmail(m_email);
	    goodUser.setActive(m_enabled?"Y":"N");

	    // The row is re-read by login after the insert, because the assigned userId is only known
	    // from the database.
	    GenSecScuUserTable.insert(eCtx, goodUser);
	    //
	    // now, fetch the goodUser row, again from the db, to get
	    // its guaranteed-to-be-up-to-date values, especially the
	    // userId value which was automatically assigned for it.
	    //
	    GenSecScuUser newGenUser = 
                GenSecScuUserTable.getByUserCompany(eCtx, m_userName,
                    eCtx.getCompanyId());
	    //
	    // set the password
	    //
	    System.out.print(" encrypting password...");
	    int newUserId = newGenUser.getUserId();
	    eCtx.getSecurityContext().resetPasswordForUser(newUserId, m_password);
	    //
	    // determine its roles list, using the new role name parameter
	    // if we have one ... else use the cloned user's role list.
	    //
	    System.out.print(" updating roles...");
	    ArrayList roleList = new ArrayList();
	    GenSecRolRole[] genRoles;
	    String[] roleIds = new String[0];
	    // Each role name is resolved by name in the target company. An empty roles map counts the
	    // same as no map and falls back to the original's roles.
	    if((m_alRoles != null) && (m_alRoles.size() != 0)) {
               ArrayList rlNames = m_alRoles;
	       roleIds = new String[rlNames.size()];
	       for(int i=0; i<rlNames.size(); i++) {
		   GenSecRolRole role =
                       GenSecRolRoleTable.getByRoleName(eCtx, 
		   	    (String)rlNames.get(i), eCtx.getCompanyId());
		   
		   // An unknown role name leaves role null, and the NullPointerException reaches the
		   // script as an error.
		   roleIds[i] = Integer.toString(role.getRoleId());
	       }
	    }
	    else {
	        //
	        // set the role to the same one as the user is being cloned from
		//
                genRoles = eCtx.getSecurityContext().getRolesForUser(originalUserId,eCtx.getCompanyId());
		roleList = new ArrayList(Arrays.asList(genRoles));
		roleIds = new String[roleList.size()];
		for(int i=0; i<roleList.size(); i++) {
		    GenSecRolRole role = (GenSecRolRole)roleList.get(i);
		    roleIds[i] = Integer.toString(role.getRoleId());
		}
	    }
	    eCtx.getSecurityContext().modifyUserRoles(newUserId, roleIds);
	    //
	    // copy "User Settings"
	    //
	    System.out.print(" copying user settings...");
	    // User settings are copied one by one with the same setting, instance and value, keyed to
	    // the new id.
	    IUserSetting[] userSettings =
                eCtx.getSecurityContext().directGetUserSettingAll(originalUserId);
	    for(int i=0; i<userSettings.length; i++) {
	        IUserSetting userSetting = userSettings[i];
		eCtx.getSecurityContext().
		     directSetUserSettingValue(newUserId,
						userSetting.getSetting(),
						userSetting.getInstance(),
						userSetting.getValue());
	    }
	    //
	    // copy default user views
	    //
	    System.out.print(" copying default user views...");
	    GenSecCduDefaultViewUser[] defaultViewUsers =
	        GenSecCduDefaultViewUserTable.getByUser(eCtx,eCtx.getCompanyId(),originalUserId);
	    for(int i=0; i<defaultViewUsers.length; i++) {
	        GenSecCduDefaultViewUser defaultViewUser = defaultViewUsers[i];
		// Each default-view row is re-keyed to the new user and inserted as a new row.
		defaultViewUser.setUserId(newUserId);
		GenSecCduDefaultViewUserTable.insert(eCtx, defaultViewUser);
	    }

	    System.out.println("done");

	    System.out.println("new cloned user's userId = "+newUserId);
	    // On success the result is the freshly read user row. Any exception after the lookups
	    // reaches the script as an error.
	    return GenSecScuUserTable.getById(eCtx, newUserId);

	} catch (Exception e) {
	    e.printStackTrace();
	    throw new AustinException(e);
	}
    }

    /**
     * This resets all state. alParams starts empty so it is never null before _init.
     */
    private void this_()
    {
	m_iopOriginalUser=null;
	m_iopUserName=null;
	m_iopFirstName=null;
	m_iopLastName=null;
	m_iopEmail=null;
	m_iopEnabled=null;
	m_iopRoles=null;
	m_iopPassword=null;

	/*--------------------------------------------------------------- */

	m_originalUser=null;
	m_userName=null;
	m_firstName=null;
	m_lastName=null;
	m_email=null;
	m_enabled=false;
	m_alRoles=null;
	m_password=null;
	alParams=new ArrayList();
    }

    public CloneUserOperation() {
        this_();
    }
}
