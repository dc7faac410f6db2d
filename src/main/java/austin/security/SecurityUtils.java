/*
 * Static helpers over the generated table classes for users, roles, companies and access control
 * groups; the listing methods are scoped to the context's company id. createUser builds a user
 * through a second context. getAccessControlGroupForRole runs its own SQL, and createUser chains
 * several security-context calls in a fixed order.
 */
package austin.security;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenSecUrmUserRoleMap;
import austin.gendb.GenSecUrmUserRoleMapTable;
import austin.security.interfaces.IUserData;

import java.util.ArrayList;

import alsanor.interfaces.ICategory;

public class SecurityUtils {

    public static GenSecScuUser getUserByName(AustinContext ctx, String companyCode, String userName)
    throws AustinException
    {
        // The company is looked up by code first; its id then narrows the user lookup by name.
        GenSecCmpCompany company = GenSecCmpCompanyTable.getByCode(ctx, companyCode);
        return GenSecScuUserTable.getByUserCompany(ctx, userName, company.getCompanyId());
    }

    /**
     * Returns null when the user already exists; failures are printed and thrown as
     * AustinException. An unknown company id throws AustinException.
     */
    public static GenSecScuUser createUser(AustinContext ctx, String userName, String password,
        String firstName, String lastName, String email,
        boolean userActive, ICategory organization, ArrayList userRoleNames, boolean userResetPassword)
    throws AustinException
    {
        AustinContext userCtx = null;
        try
        {
            // An existing user is detected by name within the caller's company id and is reported
            // by returning null rather than throwing.
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, userName, ctx.getCompanyId());
            if(user != null)
            {
                System.out.println(new StringBuffer("--- User EXISTS!!! <").append(userName).append('>').toString());
                return null;
            }
            //User does not exist. Create.
            if(!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users))
            {
                // The caller's context must hold the Security__modify_users action; this is
                // checked before any change is made.
                throw new AustinException("User not authorized to create user.");
            }
            int companyId = ctx.getSecurityContext().getCompanyId();
            // A separate context with company id 1 is switched to the caller's company and used to
            // add the user, set the email and reset the password; the finally block cleans it up.
            userCtx = new AustinContext();
            userCtx.getSecurityContext().setCompanyId(1);
            boolean isCompanySet = userCtx.getSecurityContext().setEffCmpUsingId(companyId);
            if(!isCompanySet)
            {
                System.err.println(new StringBuffer("--- Unknown company id <").append(companyId).append('>').toString());
                throw new AustinException(new StringBuffer("Unknown company id <").append(companyId).append('>').toString());
            }
            // Now there is a user context that has access to the effective company, create the user
            // and set all its attributes.
            System.out.println(new StringBuffer(" setting effective company id=").append(companyId).toString());
            System.out.println(new StringBuffer(" creating user <").append(userName).append(">...").toString());
            // Create the user
            int userId = userCtx.getSecurityContext().addUser(userName, firstName, lastName);
            System.out.println(" setting email...");
            IUserData usrData = userCtx.getSecurityContext().getUserData(userId);
            usrData.setUserEmail(email);
            userCtx.getSecurityContext().updateUserProfile(usrData);
            System.out.println(new StringBuffer("userData = ").append(usrData).toString());
            // The password argument is applied only when userResetPassword is true.
            if (userResetPassword)
            {
                System.out.println(" encrypting password...");
                userCtx.getSecurityContext().resetPasswordForUser(userId, password);
            }
            System.out.println(new StringBuffer(" updating roles...").append(userRoleNames).toString());
            String[] roles = new String[userRoleNames.size()];
            ArrayList roleIds = new ArrayList(userRoleNames.size());
            // Role names are resolved within companyId; a name with no matching role is skipped
            // without an error, so the user simply gets fewer roles.
            for (int i=0; i<userRoleNames.size(); ++i)
            {
                String roleName = (String) userRoleNames.get(i);
                System.out.println(new StringBuffer("roleName = ").append(roleName).toString());
                GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, roleName, companyId);
                if (role!=null)
                {
                    int roleId = role.getRoleId();
                    System.out.println(new StringBuffer("roleId=").append(roleId).toString());
                    roleIds.add(Integer.toString(roleId));
                }
            }
            // Role ids are passed as decimal strings; for example, role 12 becomes 12.
            roles = (String[]) roleIds.toArray(new String[0]);
            // Roles and the active flag are set through the caller's context, not userCtx.
            String modifyResult = ctx.getSecurityContext().modifyUserRoles(userId, roles);
            System.out.println(new StringBuffer("modifyUserRoles=").append(modifyResult).toString());
            System.out.println(" setting active...");
            String userActiveStr = userActive ? "Y" : "N";
            ctx.getSecurityContext().setActiveForUser(userId, userActiveStr);
            System.out.println("done");
            // The returned row is read again by id so it reflects the changes above.
            return GenSecScuUserTable.getById(ctx, userId);
        }
        catch(Exception ex)
        {
            // Any failure is printed. An AustinException propagates unchanged; other exceptions
            // are wrapped using their toString text.
            ex.printStackTrace();
            if (ex instanceof AustinException)
                throw (AustinException) ex;
            throw new AustinException(ex.toString());
        }
        finally
        {
            if (userCtx!=null)
                userCtx.cleanUp();
        }
    }

    public static GenSecCmpCompany getUserCompany(AustinContext ctx, GenSecScuUser user)
    throws AustinException
    {
        return GenSecCmpCompanyTable.getById(ctx, user.getCompanyId());
    }

    public static String[] getUserRoles(AustinContext ctx, GenSecScuUser user)
    throws AustinException
    {
        user.getCompanyId();
        GenSecUrmUserRoleMap[] userRoleMap = GenSecUrmUserRoleMapTable.getByUser(ctx, user.getUserId());
        // There is one slot per role mapping, filled in mapping order, and a slot stays null when
        // getById returns null. For example, mappings to roles 4, 9 and 5 with role 9 missing give
        // name4, null, name5.
        String[] roleNames = new String[userRoleMap.length];
        for (int i = 0; i < userRoleMap.length; i++) {
            int roleId = userRoleMap[i].getRoleId();
            GenSecRolRole role = new GenSecRolRole();
            try {
                // If getById throws, role keeps the freshly constructed object and that object's
                // name is stored instead.
                role = GenSecRolRoleTable.getById(ctx, roleId);
            } catch (Exception ex) {}
            if (role != null) {
                roleNames[i] = role.getRoleName();
            }
        }
        return roleNames;
    }

    public static GenSecScuUser[] getUsers(AustinContext ctx) throws AustinException {
        return GenSecScuUserTable.getByCompanyOrderedLastName(ctx, ctx.getCompanyId());
    }

    public static GenSecRolRole[] getRoles(AustinContext ctx)
    throws AustinException
    {
        return GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
    }

    public static GenSecObgObjectGroup[] getAccessControlGroups(AustinContext ctx)
    throws AustinException {
        return GenSecObgObjectGroupTable.getAll(ctx, ctx.getCompanyId());
    }

    public static GenSecObgObjectGroup[] getAccessControlGroupForRole(AustinContext ctx, GenSecRolRole role)
            throws AustinException {
        // Selects the company's object groups linked to the role through
        // tsec_orm_object_group_role_map. The role id and company id are ints appended straight
        // into the SQL, and rows are mapped by GenSecObgObjectGroupTable.inst().
        return (GenSecObgObjectGroup[]) ctx.getDBContext().newQuery(
                new StringBuffer(" SELECT *   ").
                append(  " FROM tsec_obg_object_group  ").
                append(  " WHERE obg_id in ").
                append(   "        ( SELECT orm_object_group_id ").
                append(   "            FROM tsec_orm_object_group_role_map ").append(
                          "           WHERE orm_role_id = ").append(role.getRoleId()).append(
                          "             AND orm_company_id = ").append(ctx.getCompanyId()).
                append(   " ) ").
                toString()).execute(GenSecObgObjectGroupTable.inst());
    }
}
