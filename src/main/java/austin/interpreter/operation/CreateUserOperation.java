/*
 * Runs a fixed sequence of security calls to create and configure a user from seven operands that
 * _init takes by position: user name, first name, last name, email, enabled flag, password and a
 * map of roles. _invoke evaluates every operand into the m_ fields first, then works on a second
 * context whose effective company is switched to the caller's company, so each later call on it
 * (add user, profile, password, roles, active flag) is made in that company. The final row is read
 * back through that same second context.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUserTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.security.interfaces.IUserData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates a user in the caller's company and returns its user row, or null when the user already
 * exists; any failing step reaches the script as an error.
 */
public class CreateUserOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CreateUserOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";
	private static Logger logger = Logger.getLogger(CreateUserOperation.class.getName());

	IOperation m_iopUserName;
	IOperation m_iopFirstName;
	IOperation m_iopLastName;
	IOperation m_iopEmail;
	IOperation m_iopEnabled;
	IOperation m_iopPassword;
	IOperation m_iopRoles;

	String m_userName;
	String m_firstName;
	String m_lastName;
	String m_email;
	boolean m_enabled;
	String m_password;
	ArrayList m_alRoles;

  /**
   * Operand order is fixed; fewer than seven operands makes get throw IndexOutOfBoundsException.
   */
  protected void _init(ArrayList inoperands) throws AustinException{
  	m_iopUserName = (IOperation) inoperands.get(0);
  	m_iopFirstName = (IOperation) inoperands.get(1);
  	m_iopLastName =(IOperation) inoperands.get(2);
  	m_iopEmail =(IOperation) inoperands.get(3);
  	m_iopEnabled =(IOperation) inoperands.get(4);
  	m_iopPassword =(IOperation) inoperands.get(5);
  	m_iopRoles =(IOperation) inoperands.get(6);
  }

	private final void this_(){

  	m_iopUserName=null;
  	m_iopFirstName=null;
  	m_iopLastName=null;
  	m_iopEmail=null;
  	m_iopEnabled=null;
  	m_iopPassword=null;
  	m_iopRoles=null;

  	m_userName=null;
  	m_firstName=null;
  	m_lastName=null;
  	m_email=null;
  	m_enabled=false;
  	m_password=null;
  	m_alRoles=null;
	}

  /**
   * Invoked from the interpreter
   */
	protected Object _invoke(HashMap variables) throws AustinException {
	  AustinContext _ctx = (AustinContext)getVariable(variables,  ScriptContextEnum.CTX_ENUM.db);

	  m_userName = (String) m_iopUserName.invoke(variables);
	  m_firstName = (String) m_iopFirstName.invoke(variables);
	  m_lastName = (String) m_iopLastName.invoke(variables);
	  m_email = (String) m_iopEmail.invoke(variables);
	  // The enabled operand must yield a Boolean; any other type fails the cast before any user is
	  // created.
	  m_enabled = ((Boolean)m_iopEnabled.invoke(variables)).booleanValue();
	  // The roles operand is evaluated as a HashMap and turned by ScriptUtils into the list of
	  // role names used below.
	  m_alRoles=ScriptUtils.buildArrayListFromHashMap((HashMap)m_iopRoles.invoke(variables));
	  System.out.println("Roles parameter="+m_alRoles);
	  // The password operand is evaluated only when one was stored.
	  if(m_iopPassword!=null) m_password = (String) m_iopPassword.invoke(variables);

    try{
		  //if user exists return null
		  if(GenSecScuUserTable.getByUserCompany(_ctx,m_userName, _ctx.getCompanyId())!=null){
		  	System.out.println("--- User EXISTS!!! <"+ m_userName+ '>');
		    return null;
		  }
		  // The access check comes after the existence check, so an unauthorized caller still gets
		  // null for a user name that already exists.
		  if (!_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users))
         throw new AustinException("User not authorized to create user.");

     int cmp_id = _ctx.getSecurityContext().getCompanyId() ;
     AustinContext _ctx2 = new AustinContext();

     // The new context starts at company 1 before its effective company is switched by id below.
     _ctx2.getSecurityContext().setCompanyId(1);

     // An unknown company id fails the operation.
     if(!_ctx2.getSecurityContext().setEffCmpUsingId(cmp_id) ) {
    	 System.err.println("--- Unknown company id <"+ cmp_id+ '>');
       throw new AustinException("Unknown company id <"+ cmp_id+ ">");
	    }
	    System.out.println(" setting effective company id=" + cmp_id);
	    System.out.println(" creating user <" + m_userName + ">...");
	    int user_id = _ctx2.getSecurityContext().addUser(m_userName, m_firstName, m_lastName);


		  System.out.println(" setting email...");
		  // The profile is fetched by the new user id, given the email and written back, since
		  // addUser takes only the names.
		  IUserData userData = _ctx2.getSecurityContext().getUserData( user_id) ;
      userData.setUserEmail( m_email);
	    _ctx2.getSecurityContext().updateUserProfile(userData);

		  System.out.println(" encrypting password...");
	    _ctx2.getSecurityContext().resetPasswordForUser(user_id, m_password);

		  System.out.println(" updating roles...");
		    String[] roleIds = new String[m_alRoles.size()];
         // Role names are resolved to ids in the caller's company; an unknown name throws and
         // reaches the script as an error.
         for(int i=0; i<m_alRoles.size(); i++){
        	roleIds[i] = Integer.toString(GenSecRolRoleTable.getByRoleName(_ctx2, (String)m_alRoles.get(i),  _ctx2.getCompanyId()).getRoleId());
         }
    	   String strModifyResult = _ctx2.getSecurityContext().modifyUserRoles(user_id, roleIds);
    	   System.out.println("modifyUserRoles="+strModifyResult);

		  System.out.println(" setting active...");
	    // The enabled flag is stored as "Y" or "N".
	    _ctx2.getSecurityContext().setActiveForUser(user_id,  (m_enabled) ? "Y" : "N");
      System.out.println("done");
      return GenSecScuUserTable.getById(_ctx2,user_id);
    }catch(Exception e){
	    e.printStackTrace();
	    throw new AustinException(e);
    }
  }

  public CreateUserOperation() {
	this_();
  }
}
