/*
 * Command-line tool that adds a new user to a company, then sets the email, password, roles and
 * active flag in that order through the security context. main reads -name=value arguments and
 * requires all but -password. It selects the company by code and refuses an existing username
 * before creating anything. addUser returns the new ID, which every later step uses; any exception
 * prints a stack trace and exits with status 1.
 */
package austin.security;

import austin.context.AustinContext;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.security.interfaces.IUserData;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

public class CreateUser
{

  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/clientbranch/src/java/austin/security/CreateUser.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  //--------------------------------------------------------------------------------------------------

public static void printUsage()
{
  // Prints the usage line and exits with status 0, so no caller continues past it.
  System.out.println("Usage: CreateUser "
          + "-cmp_code=aaa "
                  + "-username=bbb "
                  + "-firstname=ccc "
                  + "-lastname=ddd "
                  + "-email=eee "
                  + "-roles=fff,ggg,hhh "
                  + "[-password=eee] "
                    );
  System.exit(0);
}

public static void main(String[] args)
{

        String username;
        String firstname;
        String lastname;
        String email;
        String roles;
        String password;
        String cmp_code;

        HashMap params;
        params = TestUtils.parseInputParameters(args);

        AustinContext ctx = new AustinContext();

        // Process input parameters
        cmp_code = StringUtils.checkString((String)params.get("cmp_code"),
                                                                           null);
        username = StringUtils.checkString((String)params.get("username"),
                                                                           null);
    firstname = StringUtils.checkString((String)params.get("firstname"),
                                                                           null);
    lastname = StringUtils.checkString((String)params.get("lastname"), null);
    email = StringUtils.checkString((String)params.get("email"), null);
    roles = StringUtils.checkString((String)params.get("roles"), null);
    // Without -password the fallback is the decimal text of a SecureRandom int, such as 123456789
    // or -42.
    password = StringUtils.checkString((String)params.get("password"),
      new StringBuffer().append(new SecureRandom().nextInt()).toString());

       // Check if input parameters are valid
       if (StringUtils.isEmpty(cmp_code) ||
                            StringUtils.isEmpty(username)     ||
                            StringUtils.isEmpty(firstname)    ||
                            StringUtils.isEmpty(lastname)     ||
                            StringUtils.isEmpty(email)        ||
                            StringUtils.isEmpty(roles) )
       {
          // Here -roles is required along with the other five fields; only -password may be left
          // out.
          printUsage();
       }

  try
  {
    ctx.getSecurityContext().setCompanyId(1);
    // The company is first set to ID 1, then switched by code; false means no company matched
    // cmp_code.
    boolean isUser = ctx.getSecurityContext().setEffCmpUsingCode(cmp_code);
    if(!isUser)
    {
       System.err.println(new StringBuffer().append("--- Unknown company code <").append(cmp_code).append('>').toString());
       System.exit(1);
    }

    GenSecScuUser user = null;
    
    user = GenSecScuUserTable.getByUserCompany(ctx, username, ctx.getCompanyId());
    if(user != null)
    {
      System.out.println(new StringBuffer().append("--- User EXISTS!!! <").append(username).append('>').toString());
      System.exit(1);
    }

    System.out.print(new StringBuffer().append(" creating user <").append(username).append(">...").toString());    
    // addUser takes only the names, so the email is written afterwards by loading the profile,
    // changing it and saving it back.
    int id = ctx.getSecurityContext().addUser(username, firstname, lastname);
    
    // Set email attribute
    System.out.print(" setting email...");
    IUserData userData = ctx.getSecurityContext().getUserData(id);
    userData.setUserEmail(email);
    ctx.getSecurityContext().updateUserProfile(userData);

    // Set password
    System.out.print(" encrypting password...");
    ctx.getSecurityContext().resetPasswordForUser(id, password);
    
    // Set roles 
    int i;
    System.out.print(" updating roles...");
    
    // Each comma-separated role name, e.g. admin,viewer, is resolved to its role ID in the
    // selected company; if a lookup returns null, getRoleId throws into the catch and the run
    // exits with 1.
    ArrayList rolesList = DelimitedStringTools.delimStringToStringArrayList(roles, ",");

    String[] rolesArray = new String[rolesList.size()];
    for(i=0; i<rolesList.size(); i++)
      rolesArray[i] = Integer.toString(GenSecRolRoleTable.getByRoleName(ctx, (String)rolesList.get(i), ctx.getCompanyId()).getRoleId());
    ctx.getSecurityContext().modifyUserRoles(id,
                                             rolesArray);
    
    // Activate enabled attribute
    System.out.print(" setting active...");
    // The account is activated with Y, since this tool has no enabled option.
    ctx.getSecurityContext().setActiveForUser(id, "Y");
    System.out.println("done");
  }
  catch (Exception e)
     {
       e.printStackTrace();
       System.exit(1);
     }

  // Exit status is 0 only when no exception was caught.
  System.exit(0);
}

}
