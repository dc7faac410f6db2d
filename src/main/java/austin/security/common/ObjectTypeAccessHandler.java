package austin.security.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ObjectGroupEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecOacObjectActionTable;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecObtObjectType;
import austin.gendb.GenSecObtObjectTypeTable;
import austin.gendb.GenSecOgmObjectGroupMap;
import austin.gendb.GenSecOgmObjectGroupMapTable;
import austin.gendb.GenSecOrmObjectGroupRoleMap;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenSecUrmUserRoleMap;
import austin.gendb.GenSecUrmUserRoleMapTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.security.ObjectTypeInfo;
import austin.security.ObjectTypeSecurityEntity;
import austin.security.interfaces.ISecurityAccessHandler;
import austin.util.BitMapUtils;
import austin.util.Checks;
import austin.util.LocaleUtils;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Access control handler : stores the object actions for object types to which a user or a role has access to and
 * object-groups the actions are grouped by.  Also contains methods to add, modify and remove object actions to roles
 *
 */

public class ObjectTypeAccessHandler

    implements ISecurityAccessHandler {

    //****************************************************************************
    // Constants
    //****************************************************************************
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/common/ObjectTypeAccessHandler.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(ObjectTypeAccessHandler.class.getName());
    private AustinContext ctx;
    /**
     * Cache for all roles
     */
    private GenSecRolRole[] m_aRoles;
    /**
     * Security entities (ObjectActions) for an object type and object group
     */
    private HashMap m_hmSecurityEntities;
    /**
     * User id
     */
    private int user_id;
    /**
     * Company id
     */
    private int company_id;
    /**
     * Default object group id
     */
    private int default_obg_id;
    /**
     * Default object group
     */
    private GenSecObgObjectGroup default_obg;
    /**
     * flag for if user is a trigo admin
     */
    private boolean isTrigoAdmin;
    /**
     * flag for if user is an admin
     */
    private boolean isAdmin;
    /**
     * The set of locales the user has set as valid
     */
    private Set m_userCachedLocales;
    /**
     * The set of locales the company has set as valid
     */
    private Set m_companyCachedLocales;

    /**
     * Called once security info is set in security context and is then cached in this object Sets up the hash map of
     * security entities stored by object action id. Stores the user id, company id, default object group and
     * defaults flags such as trigo admin and admin.
     *
     * @throws AustinException
     */
    public void initializeSecurityAccessInfo()
        throws AustinException {
        user_id =
            ctx.getSecurityContext().getUserId();
        company_id =
            ctx.getCompanyId();
        m_aRoles =
            getAllRolesForUser(user_id);
        default_obg_id =
            getDefaultObjectGroupId(ctx);
        GenSecOacObjectAction[] all =
            getObjectTypeActionsForUser(user_id, company_id);
        m_hmSecurityEntities =
            new HashMap(all.length);
        for (int i = 0; i < all.length; i++) {
            // Only the keys matter. The "" value marks membership, so containsKey is the test for
            // each action id.
            m_hmSecurityEntities.put(new Integer(all[i].getId()), "");
        }
        // Company 1 is treated specially. There, holding Admin__access makes the user both trigo
        // admin and admin.
        if (company_id == 1) { // check if trigo admin
            if (!isTrigoAdmin) {
                boolean tmpisTrigoAdmin =
                    false;
                if (m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access))) {
                    if (company_id == 1) {
                        tmpisTrigoAdmin =
                            true;
                    }
                }
                isTrigoAdmin =
                    tmpisTrigoAdmin;
                isAdmin =
                    isTrigoAdmin;
            }
            // Once isTrigoAdmin is true, Admin__access is kept in the entity map, so the id-based
            // checks in hasAccess(int) still pass.
            if (isTrigoAdmin && !m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access))) {
                m_hmSecurityEntities.put(new Integer(ObjectActionInfo.Admin__access), "");
            }
        }
        else { //  Normal none trigo admins stuff here
            // isAdmin is only ever switched on here, never reset, so calling this again keeps an
            // earlier admin flag.
            if (!isAdmin) {
                isAdmin =
                    m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access));
            }
        }
        m_hmSecurityEntities.keySet();
    }

    /**
     * See if the user specified in the current context has access to the object action and group specified by the
     * security entity
     *
     * @param security_object security entity ObjectTypeSecurityEntity (containing the object action and object group ids
     *                          to check send through)
     *
     * @return flag for if user can access
     */
    public boolean hasAccess(Object security_object) {
        // The argument must be an ObjectTypeSecurityEntity. Any other type throws
        // ClassCastException.
        ObjectTypeSecurityEntity sec_obj =
            (ObjectTypeSecurityEntity) security_object;
        return hasAccess(sec_obj.getObjectActionId(), sec_obj.getObjectGroupId());
    }

    /**
     * See if the user specified in the current context can access the object action and group specified, using the
     * short term cache of the session
     *
     * @param oac_id object action id to check
     * @param obg_id object group id to check
     *
     * @return flag for if the user can access the object action and group specified
     */
    public boolean hasAccess(int oac_id, int obg_id) {
        StringBuffer buf =
            new StringBuffer("ACCESS");
        buf.append(oac_id).append(':').append(obg_id);
        Boolean hasAcc =
            (Boolean) ctx.getSessionContext().getFromShortTermCache(buf.toString());
        // Results are cached in the session short-term cache under "ACCESS<oac>:<obg>", for
        // example "ACCESS12:3". A later change to role access is not seen until that cache entry
        // is gone.
        if (hasAcc == null) {
            boolean haccess =
                false;
            int user_id =
                ctx.getSecurityContext().getUserId();
            int company_id =
                ctx.getCompanyId();
            boolean isAdminAccess =
                m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access));
            boolean isObgAccessToOac =
                m_hmSecurityEntities.containsKey(new Integer(oac_id));
            if (isAdminAccess
                || isTrigoAdmin()) {
                haccess =
                    true;
            } else
            if (obg_id == default_obg_id) {
                haccess =
                    isObgAccessToOac;
            } else
            // otherwise the stored access of the user for this object group decides
            haccess =
                hasAccess(user_id, company_id, oac_id, obg_id);
            hasAcc =
                new Boolean(haccess);
            // Add this object type and access id value to the cache for future use
            ctx.getSessionContext().putInShortTermCache(buf.toString(), hasAcc);
        }
        return hasAcc.booleanValue();
    }

    /**
     * See if a user has access to a particular object action specified based on the current context (user and
     * company)
     *
     * @param oac_id object action id to check for privilege
     *
     * @return boolean for if user has access to this object type + object action requested
     */
    public boolean hasAccess(int oac_id) {
        int user_id =
            ctx.getSecurityContext().getUserId();
        int company_id =
            ctx.getCompanyId();
        boolean haccess =
            false;
        boolean isAdminAccess =
            m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access));
        // Admin__access in the cached set, or the trigo admin flag, grants every action. Otherwise
        // the answer depends only on the cached set built by initializeSecurityAccessInfo.
        if (isAdminAccess
            || isTrigoAdmin()) {
            haccess =
                true;
        }
        else {
            haccess =
                m_hmSecurityEntities.containsKey(new Integer(oac_id));
        }
        return haccess;
    }

    /**
     * See if a user has the role defined by the specified role id
     *
     * @param role_id the role id to check exists in this contexts user
     *
     * @return boolean to indicate if role exists for this user
     */
    public boolean hasRole(int role_id) {
        int user_id =
            ctx.getSecurityContext().getUserId();
        return hasRole(user_id, role_id);
    }

    /**
     * See if a user has a particular role defined by the specified role id
     *
     * @param user_id the user to check for the role
     * @param role_id the role id to check exists in user
     *
     * @return boolean to indicate if role exists for this user
     */
    public boolean hasRole(int user_id, int role_id) {
        boolean hasrole =
            false;
        GenSecScuUser user =
            null;
        // A failed lookup is treated like a missing user or role and returns false.
        try {
            user =
                GenSecScuUserTable.getById(ctx, user_id);
        } catch (Exception e) {
        }
        if (user == null) {
            return false; // user doesn't exist
        }
        GenSecRolRole role =
            null;
        try {
            role =
                GenSecRolRoleTable.getById(ctx, role_id);
        } catch (Exception e) {
        }
        if (role == null) {
            return false; // role doesn't exist
        }
        GenSecRolRole aroles[] =
            ctx.getSecurityContext().getRolesForUser(user.getUserId(), user.getCompanyId());
        ArrayList lroles =
            new ArrayList(aroles.length);
        for (int i = 0; i < aroles.length; i++) {
            if (aroles[i] != null) {
                lroles.add(aroles[i].getRoleName());
            }
        }
        // Roles are matched by name, not by id, so a role of another company with the same name
        // also counts.
        if (lroles.contains(role.getRoleName())) {
            hasrole =
                true;
        }
        else {
            hasrole =
                false;
        }
        return hasrole;
    }

    /**
     * return if this user is a trigoAdmin
     *
     * @return boolean indicating if user is a trigo admin
     */
    public boolean isTrigoAdmin() {
        return isTrigoAdmin;
    }

    /**
     * return if this user is an admin
     *
     * @return boolean indicating if this user is an admin
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * See if a role has the admin access object action.
     *
     * @param role_id
     *
     * @return boolean indicating if this role is an admin role
     */
    public boolean isAdminRole(int role_id) {
        return ctx.getSecurityContext().hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access);
    }

    /**
     * Return the hash map of object action ids the user can access
     *
     * @return HashMap of Integer (object action id)
     */
    public HashMap getSecurityAccessInfo() {
        return m_hmSecurityEntities;
    }

    /*************************Role Related methods*************************/

    /**
     * Return the role in object form by the role id specified
     *
     * @param role_id role
     *
     * @return GenSecRolRole role with names values for this role value object
     *
     * @throws AustinException
     */
    public GenSecRolRole getRoleInfo(int role_id)
        throws AustinException {
        return GenSecRolRoleTable.getById(ctx, role_id);
    }

    /**
     * Insert a new role into the table
     *
     * @param role_name A valid unique role name description, appears as descriptive name on user role page
     * @param role_desc optional description for the role
     *
     * @return int the new role id
     *
     * @throws AustinException
     */
    public int addRole(String role_name, String role_desc)
        throws AustinException {
        GenSecRolRole roles =
            GenSecRolRoleTable.getByRoleName(ctx, role_name, ctx.getCompanyId());
        boolean bexit =
            false;
        //check whether role is existing or not
        if ((roles != null) && (Checks.isRoleIdValid(roles.getRoleId()))) {
            bexit =
                true;
            throw new
                AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_DUPLICATE_ROLENAME, new Object[] { role_name } ) );
        }
        int success =
            -1;
        if (!bexit) {
            try {
                int new_id =
                    GenSecRolRoleTable.getSequence(ctx);
                GenSecRolRole new_role =
                    new GenSecRolRole();
                new_role.setRoleId(new_id);
                new_role.setRoleName(role_name);
                new_role.setRoleDesc(role_desc);
                new_role.setCompanyId(ctx.getCompanyId());
                GenSecRolRoleTable.insertAll(ctx, new_role);
                success =
                	new_id;
                Enqueue.enQueueRoleAdded( ctx, "Role, " + role_name + ", was added successfully.", role_name );
            } catch (Exception e) {
                // Any failure while inserting or sending the event is reported as an adding-role
                // error, and the original cause is dropped.
                throw new
                    AustinException(ctx.getMessage( ResourceList.SECURITY_ERROR_ADDING_ROLE, new Object[] { role_name } ) );
            }
        }
        return success;
    }

    /**
     * Update the details of a particular role
     *
     * @param vobj GenSecRolRole role with names values for this role value object
     *
     * @return boolean indicating success or not
     *
     * @throws AustinException
     */
    public boolean updateRole(GenSecRolRole vobj)
        throws AustinException {
        GenSecRolRoleTable.updateRole(ctx, new GenSecRolRole(vobj.getCompanyId(), vobj.getRoleId(), vobj.getRoleName(),
                                                             vobj.getRoleDesc()));
        return true;
    }

    /**
     * Delete role, by id
     *
     * @param id id of the role to delete
     *
     * @return boolean success state
     *
     * @throws AustinException
     */
    public boolean deleteRole(int id)
        throws AustinException {
        GenSecRolRole vobj =
            GenSecRolRoleTable.getById(ctx, id);
        return deleteRole(vobj);
    }

    /**
     * Delete role, by value object
     *
     * @param vobj GenSecRolRole role with names values for this role value object
     *
     * @return boolean success state
     *
     * @throws AustinException
     */
    public boolean deleteRole(GenSecRolRole vobj)
        throws AustinException {
        return deleteRole(vobj.getCompanyId(), vobj.getRoleId());
    }

    /**
     * Delete role, by company and id
     *
     * @param company company id of the role
     * @param id      id of the role to delete
     *
     * @return boolean success state
     */
    public boolean deleteRole(int company, int id)
        throws AustinException {
        GenSecRolRoleTable.delByIdCompany(ctx, company, id);
        return true;
    }

    /**
     * Delete an entry of the role - to user map table for the effective company
     *
     * @param user_id user id of the entry to delete from table
     * @param role_id role
     *
     * @return true on successful deletion
     *
     * @throws AustinException
     */
    public boolean deleteUserRole(int user_id, int role_id)
        throws AustinException {
        int company_id =
            ctx.getSecurityContext().getEffCmpId();
        GenSecUrmUserRoleMapTable.delByCompanyRoleUser(ctx, company_id, user_id, role_id);
        return true;
    }

    /**
     * Return an array of all the roles for the system
     *
     * @return GenSecRolRole [] array of roles in value objects
     *
     * @throws AustinException
     */
    public GenSecRolRole[] getAllRoles()
        throws AustinException {
        String company_id =
            null;
        String role_name =
            null;
        return GenSecRolRoleTable.getAll(ctx);
    }

    /**
     * Return an array of all the roles of a company
     *
     * @param company_id company id
     *
     * @return GenSecRolRole [] array of roles of the company
     *
     * @throws AustinException
     */
    public GenSecRolRole[] getAllRolesForCompany(int company_id)
        throws AustinException {
        String role_name =
            null;
        return GenSecRolRoleTable.getByCompany(ctx, company_id);
    }

    /**
     * Update all roles for a user - assign all roles to the who doesn't have it
     *
     * @throws AustinException
     */
    public void updateAllRolesForUser()
        throws AustinException {
        int user_id =
            ctx.getSecurityContext().getUserId();
        int company_id =
            ctx.getSecurityContext().getCompanyId();
        boolean trigo =
            false;
        // Users of company 1 receive every role in the system. Other users receive only the roles
        // of their own company.
        if (company_id == 1) {
            trigo =
                true;
        }
        // if trigo get all roles else get roles only for company
        GenSecRolRole[] allroles =
            new GenSecRolRole[0];
        try {
            if (trigo) {
                allroles =
                    getAllRoles();
            }
            else {
                allroles =
                    GenSecRolRoleTable.getByCompany(ctx, company_id);
            }
        } catch (Exception e) {
        }
        int loopSizeI =
            0;
        GenSecRolRole[] vobjs =
            getAllRolesForUser(user_id);
        if ((vobjs != null)
            && (vobjs.length > 0)) {
            loopSizeI =
                vobjs.length;
        }
        HashMap h_ht =
            new HashMap(loopSizeI);
        for (int i = 0; i < loopSizeI; i++) {
            h_ht.put(new Integer(vobjs[i].getRoleId()), "");
        }
        HashMap h_roles =
            new HashMap();
        loopSizeI =
            0;
        if ((allroles != null)
            && (allroles.length > 0)) {
            loopSizeI =
                allroles.length;
        }
        for (int i = 0; i < loopSizeI; i++) {
            int role_id =
                allroles[i].getRoleId();
            int comp_id =
                allroles[i].getCompanyId();
            // Only roles the user does not hold yet are inserted. Failures of single inserts are
            // ignored so the loop continues.
            if (!h_ht.containsKey(new Integer(role_id))) {
                try {
                    insertRoleForUser(role_id, comp_id, user_id);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Insert the role for every admin user of the effective company and, unless the current company is company 1,
     * for the admin users of company 1 as well
     *
     * @param role_id    role to insert
     * @param company_id company id of the role
     */
    public void insertRoleForAllAdmins(int role_id, int company_id) {
        GenSecScuUser[] user_ids =
            new GenSecScuUser[0];
        int loopSizeI =
            0;
        try {
            user_ids =
                GenSecScuUserTable.getByCompanyOrderedLastName(ctx, ctx.getSecurityContext().getEffCmpId());
            if ((user_ids != null)
                && (user_ids.length > 0)) {
                loopSizeI =
                    user_ids.length;
            }
            for (int i = 0; i < loopSizeI; i++) {
                if (user_ids[i] != null) {
                    int user_id =
                        user_ids[i].getUserId();
                    // Admin status is checked against the context company, even when the users are
                    // read from the effective company or company 1.
                    boolean isAdmin =
                        hasAccessToObjectActionForUser(user_id, ctx.getCompanyId(),
                                                       ObjectActionInfo.Admin__access);
                    if (isAdmin) {
                        try {
                            insertRoleForUser(role_id, company_id, user_id);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // add for trigo (if the user not there)
            if (ctx.getCompanyId() != 1) {
                GenSecScuUser[] user_ids_trigo =
                    GenSecScuUserTable.getByCompanyOrderedLastName(ctx, 1);
                if ((user_ids_trigo != null)
                    && (user_ids_trigo.length > 0)) {
                    loopSizeI =
                        user_ids_trigo.length;
                }
                for (int i = 0; i < loopSizeI; i++) {
                    if (user_ids_trigo[i] != null) {
                        int user_id =
                            user_ids_trigo[i].getUserId();
                        boolean isAdmin =
                            hasAccessToObjectActionForUser(user_id, ctx.getCompanyId(),
                                                           ObjectActionInfo.Admin__access);
                        if (isAdmin) {
                            try {
                                insertRoleForUser(role_id, company_id, user_id);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Insert the role for a particular user
     *
     * @param role_id    The new roleForUser value
     * @param company_id The new roleForUser value
     * @param user_id    The new roleForUser value
     *
     * @return role id on insertion and negative number on failure
     *
     * @throws AustinException
     */
    public int insertRoleForUser(int role_id, int company_id, int user_id)
        throws AustinException {
        GenSecUrmUserRoleMap uvobj =
            null;
        uvobj =
            GenSecUrmUserRoleMapTable.getByCompanyRoleUser(ctx, company_id, user_id, role_id);
        int result =
            -1;
        // Inserting is skipped when the user-role-company row already exists. In that case -1 is
        // returned and no event is sent.
        if (uvobj == null) {
            uvobj =
                new GenSecUrmUserRoleMap();
            uvobj.setCompanyId(company_id);
            uvobj.setUserId(user_id);
            uvobj.setRoleId(role_id);
            result =
                GenSecUrmUserRoleMapTable.insert(ctx, uvobj);
            GenSecScuUser userr =
                GenSecScuUserTable.getById(ctx, user_id);
            String user_name =
                "";
            if (userr != null) {
                user_name =
                    userr.getUsername();
            }
            GenSecRolRole rolee =
                GenSecRolRoleTable.getById(ctx, role_id);
            String role_name =
                "";
            if (rolee != null) {
                role_name =
                    rolee.getRoleName();
            }
            Enqueue.enQueueUserRoleAdded( ctx, "User (" + user_name + ") to role (" + role_name +
                                                   ") map added." , user_name, role_name);
        }
        return result;
    }

    /**
     * Get the number of users for a role by the role id
     *
     * @param role_id
     *
     * @return int count of how many users are associated to this role
     *
     * @throws AustinException
     */
    public int getNumberOfUsersForRole(int role_id)
        throws AustinException {
        GenSecUrmUserRoleMap[] roleuser =
            GenSecUrmUserRoleMapTable.getByRole(ctx, role_id);
        int count =
            0;
        for (int i = 0; i < roleuser.length; i++) {
            int user_id =
                roleuser[i].getUserId();
            int company_id =
                ctx.getSecurityContext().getCompanyId();
            int role_eff_id =
                -1;
            GenSecScuUser userr =
                new GenSecScuUser();
            try {
                userr =
                    GenSecScuUserTable.getById(ctx, user_id);
            } catch (Exception e) {
            }
            if (userr != null) {
                // The trigo_root user is never counted. In company 1, users of every company are
                // counted.
                if ((!userr.getUsername().equals("trigo_root"))
                    && ((userr.getCompanyId() == company_id) || (company_id == 1))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Read a list of all users for the given company
     *
     * @param company_id
     *
     * @return GenSecScuUser [] array of all users in the given company
     */
    public GenSecScuUser[] getUsersInCompany(int company_id)
        throws AustinException {
        return GenSecScuUserTable.getByCompanyOrderedLastName(ctx, company_id);
    }

    /**
     * Get roles for a user and company passed. Use {@link #getAllRolesForUser} for getting roles for all companies
     * (include global).
     *
     * @param user_id
     * @param company_id
     *
     * @return GenSecRolRole [] array of role values objects for this user and company
     */
    public GenSecRolRole[] getRolesForUser(int user_id, int company_id) {
        GenSecRolRole[] roles =
            null;
        try {
            roles =
                (GenSecRolRole []) QueryExec.rolesForUserCompanyQ( ctx, user_id, company_id ).execute(
                    GenSecRolRoleTable.inst()
                );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roles;
    }

    /**
     * Return an array of role value objects for a specified user and company
     *
     * @param user_id
     * @param company_id
     *
     * @return GenSecRolRole [] array of role value objects
     */
    public GenSecRolRole[] getRolesForUserCompany(int user_id, int company_id) {
        return getRolesForUser(user_id, company_id);
    }

    /**
     * Return an array of all the roles for a given users
     *
     * @param user_id
     *
     * @return GenSecRolRole [] array of roles for the given user
     *
     * @throws AustinException
     */
    public GenSecRolRole[] getAllRolesForUser(int user_id)
        throws AustinException {
        GenSecRolRole[] roles =
            null;
        try {
            roles =
                (GenSecRolRole []) QueryExec.rolesForUserIdQ( ctx, user_id ).execute( GenSecRolRoleTable.inst() );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roles;
    }

    /**
     * Change the roles of a user, requires a string array of role ids that need applying to the user
     *
     * @param user_id  The user who's roles we want to change
     * @param roleList An array of the role ids in string format
     *
     * @return HTML formated results of modifying roles
     *
     * @throws AustinException Thrown if the role modification process fails for any reason
     */
    public String modifyUserRoles(int user_id, String[] roleList)
        throws AustinException {
        int company_id =
            ctx.getSecurityContext().getEffCmpId();
        //get the user with the incoming user_id
        GenSecScuUser suser =
            null;
        suser =
            GenSecScuUserTable.getById(ctx, user_id);
        if (suser == null) {
            throw new
                AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_INVALID_USER, new Object[] { "" + user_id } ) );
        }
        String user_name =
            suser.getUsername();
        int current_user_id =
            ctx.getSecurityContext().getUserId();
        //create a new hashtable from the incoming roleList
        Hashtable new_ht =
            new Hashtable(1);
        // A null roleList is treated as an empty selection, so every existing role the caller may
        // change is removed.
        if (roleList != null) {
            new_ht =
                new Hashtable(roleList.length + 1);
            for (int j = 0; j < roleList.length; j++) {
                new_ht.put(roleList[j], "");
            }
        }
        boolean bchanged =
            false;
        String statusMessage =
            "";
        GenSecRolRole[] vobjs =
            new GenSecRolRole[0];
        GenSecRolRole[] vobjs_user =
            new GenSecRolRole[0];
        GenSecRolRole[] vobjs_all =
            new GenSecRolRole[0];
        // get all the descriptions and all roles, will later be----
        // filtered by access level to the current user
        try {
            vobjs =
                GenSecRolRoleTable.getByCompany(ctx, company_id);
        } catch (Exception e) {
            throw new
                AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_COMPANY, new Object[] { "" + company_id } ) );
        }
        // get all the roles for the user that in the company
        try {
            vobjs_user =
                getAllRolesForUser(user_id);
        } catch (Exception e) {
            throw new
                AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_USER, new Object[] { "" + user_id } ) );
        }
        // Callers with Security__modify_roles_access may assign any role in the system. Other
        // callers may assign only the roles they hold themselves.
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
            try {
                vobjs_all =
                    getAllRoles();
            } catch (Exception e) {
                throw new
                    AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_USER, new Object[] { "" + user_id } ) );
            }
        }
        else {
            // get all the roles for the current user (includes global roles)
            try {
                vobjs_all =
                    getAllRolesForUser(current_user_id);
            } catch (Exception e) {
                throw new
                    AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_USER, new Object[] { "" + current_user_id } ) );
            }
        }
        //create a second hashtable with roles that are currently in db
        Hashtable old_ht =
            new Hashtable(vobjs_user.length);
        for (int i = 0; i < vobjs_user.length; i++) {
            int role_id =
                vobjs_user[i].getRoleId();
            String role_name =
                vobjs_user[i].getRoleName();
            String descr =
                vobjs_user[i].getRoleDesc();
            old_ht.put(Integer.toString(role_id), role_name);
        }
        //create a third hashtable with roles the current user has access to
        Hashtable ht_all =
            new Hashtable(vobjs_all.length);
        for (int j = 0; j < vobjs_all.length; j++) {
            int role_id =
                vobjs_all[j].getRoleId();
            String role_name =
                vobjs_all[j].getRoleName();
            String descr =
                vobjs_all[j].getRoleDesc();
            ht_all.put(Integer.toString(role_id), role_name);
        }
        try {
            //find all roles that might have been changed
            for (int i = 0; i < vobjs.length; i++) {
                int role_id =
                    vobjs[i].getRoleId();
                String role_name =
                    vobjs[i].getRoleName();
                String role_description =
                    vobjs[i].getRoleDesc();
                int role_id_company_id =
                    vobjs[i].getCompanyId();
                boolean isAdmin_role =
                    hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access);
                // admin roles can only be changed by admins
                if ((!(isAdmin_role && !(isAdmin)))
                ) {
                    // if role exists in current utility array but not in the db
                    if (new_ht.containsKey(Integer.toString(role_id)) && (!old_ht.containsKey(Integer.toString(role_id)))) {
                        //---- if the current user does not have an access, only can notify(modify) the user's
                        //     roles that they have access
                        if ((
                            ht_all.containsKey(Integer.toString(role_id)))
                            ||
                            ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
                            try {
                                GenSecUrmUserRoleMap vobj =
                                    new GenSecUrmUserRoleMap();
                                // The mapping is stored under the role's own company, which may
                                // differ from the effective company.
                                vobj.setCompanyId(role_id_company_id);
                                vobj.setUserId(user_id);
                                vobj.setRoleId(role_id);
                                GenSecUrmUserRoleMapTable.insert(ctx, vobj);
                                //information to be enqueued to notify
                                GenSecScuUser suser_en =
                                    GenSecScuUserTable.getById(ctx, user_id);
                                GenSecRolRole vobj_en =
                                    GenSecRolRoleTable.getById(ctx, role_id);
                                Enqueue.enQueueUserRoleAdded( ctx, ctx.getMessage( ResourceList.SECURITY_INFO_ADDED_ROLE,
                                    new Object[] { role_name,user_name } ), user_name, role_name );
                                statusMessage =
                                    statusMessage + ctx.getMessage( ResourceList.SECURITY_INFO_ADDED_ROLE,
                                    new Object[] { role_name,user_name } ) + "<br>";
                            } catch (Exception e) {
                                throw new
                                    AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_ADDING_ROLE, new Object[] { role_name,user_name } ) );
                            }
                        }
                        // bchanged is set even when the permission check prevented the change, so
                        // the "nothing modified" message is then not shown.
                        bchanged =
                            true;
                    }
                    // or if a role exists in the database but not in the current utility array
                    else if ((!new_ht.containsKey(Integer.toString(role_id))) && old_ht.containsKey(Integer.toString(role_id))) {
                        //---- if the current user does not have an access, only can notify(modify) the user's
                        //     roles that they have access
                        if (ht_all.containsKey(Integer.toString(role_id))
                            ||
                            ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
                            //accept the role change
                            GenSecUrmUserRoleMap vobj =
                                new GenSecUrmUserRoleMap();
                            vobj.setCompanyId(company_id);
                            vobj.setUserId(user_id);
                            vobj.setRoleId(role_id);
                            try {
                                GenSecUrmUserRoleMapTable.delByCompanyRoleUser(ctx, role_id_company_id, user_id, role_id);
                                //remove the role from the old_ht hash table---
                                old_ht.remove(Integer.toString(role_id));
                                //information to be enqueued to notify
                                statusMessage =
                                    statusMessage + ctx.getMessage( ResourceList.SECURITY_INFO_DELETED_ROLE,
                                    new Object[] { role_name,user_name } ) + "<br>";
                                Enqueue.enQueueUserRoleDeleted( ctx,
                                    ctx.getMessage( ResourceList.SECURITY_INFO_DELETED_ROLE, new Object[] { role_name,user_name } ),
                                    user_name, role_name );
                            } catch (Exception e) {
                                throw new
                                    AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_DELETING_ROLE, new Object[] { role_name,user_name } ) );
                            }
                        }
                        bchanged =
                            true;
                    }
                }
            }
            // in company 1 the roles of other companies can be modified as well
            if (company_id == 1) {
                //find all roles that might have been changed
                for (int i = 0; i < vobjs_all.length; i++) {
                    int role_id =
                        vobjs_all[i].getRoleId();
                    String role_name =
                        vobjs_all[i].getRoleName();
                    String role_description =
                        vobjs_all[i].getRoleDesc();
                    int role_id_company_id =
                        vobjs_all[i].getCompanyId();
                    if (role_id_company_id != ctx.getSecurityContext().getCompanyId()) {
                        // if role exists in current utility array but not in the db
                        if (new_ht.containsKey(Integer.toString(role_id)) && (!old_ht.containsKey(Integer.toString(role_id)))) {
                            try {
                                GenSecUrmUserRoleMap vobj =
                                    new GenSecUrmUserRoleMap();
                                vobj.setCompanyId(role_id_company_id);
                                vobj.setUserId(user_id);
                                vobj.setRoleId(role_id);
                                GenSecUrmUserRoleMapTable.insert(ctx, vobj);
                                //information to be enqueued to notify
                                statusMessage =
                                    statusMessage + ctx.getMessage( ResourceList.SECURITY_INFO_ADDED_ROLE,
                                    new Object[] { role_name,user_name } ) + "<br>";
                                Enqueue.enQueueUserRoleAdded( ctx, ctx.getMessage( ResourceList.SECURITY_INFO_ADDED_ROLE,
                                    new Object[] { role_name,user_name } ), user_name, role_name );
                            } catch (Exception e) {
                                throw new
                                    AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_ADDING_ROLE, new Object[] { role_name,user_name } ) );
                            }
                            bchanged =
                                true;
                        }
                        // or if a role exists in the database but not in the current utility array
                        else if ((!new_ht.containsKey(Integer.toString(role_id))) && old_ht.containsKey(Integer.toString(role_id))) {
                            //accept the role change
                            GenSecUrmUserRoleMap vobj =
                                new GenSecUrmUserRoleMap();
                            vobj.setCompanyId(company_id);
                            vobj.setUserId(user_id);
                            vobj.setRoleId(role_id);
                            try {
                                GenSecUrmUserRoleMapTable.delByCompanyRoleUser(ctx, role_id_company_id, user_id, role_id);
                                //remove the role from the old_ht hash table---
                                old_ht.remove(Integer.toString(role_id));
                                //information to be enqueued to notify
                                statusMessage =
                                    statusMessage + ctx.getMessage( ResourceList.SECURITY_INFO_DELETED_ROLE,
                                    new Object[] { role_name,user_name } ) + "<br>";
                                Enqueue.enQueueUserRoleDeleted( ctx,
                                    ctx.getMessage( ResourceList.SECURITY_INFO_DELETED_ROLE, new Object[] { role_name,user_name } ),
                                    user_name, role_name );
                            } catch (Exception e) {
                                throw new
                                    AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_DELETING_ROLE, new Object[] { role_name,user_name } ) );
                            }
                            bchanged =
                                true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new
                AustinException( ctx.getMessage( ResourceList.SECURITY_ERROR_MODIFYING_ROLES_FOR_USER, new Object[] { user_name } ) );
        }
        if (!bchanged) {
            statusMessage =
                ctx.getMessage( ResourceList.SECURITY_INFO_NOTHING_MODIFIED, null );
        }
        return statusMessage;
    }

    /**
     * Add an object group by passing in a value object
     *
     * @param vobj GenSecObgObjectGroup object group value object
     *
     * @return int object group id on success, otherwise negative number
     *
     * @throws AustinException
     */
    public int insertObjectGroup(GenSecObgObjectGroup vobj)
        throws AustinException {
        return insertObjectGroup(vobj.getName(), vobj.getDescription(), vobj.getCompanyId());
    }

    /**
     * Add an object group passing in all the required parameters, or update it if one with this name exists
     *
     * @param obgName   a valid unique object group name
     * @param obgDesc   description for the object group
     * @param compId    company id
     *
     * @return int object group id
     *
     * @throws AustinException
     */
    public int insertObjectGroup(String obgName, String obgDesc, int compId)
        throws AustinException {
        GenSecObgObjectGroup obgvobj =
            GenSecObgObjectGroupTable.getByName(ctx, obgName, compId);
        int objectGroupId =
            -1;
        // Insert-or-update by name within the company. An existing group keeps its id.
        if (obgvobj == null) {
            objectGroupId =
                GenSecObgObjectGroupTable.getSequence(ctx);
            GenSecObgObjectGroupTable.insertAll(ctx, new GenSecObgObjectGroup(compId, objectGroupId, obgName, obgDesc));
        }
        else {
        	objectGroupId = obgvobj.getId();
            obgvobj.setName(obgName);
            obgvobj.setDescription(obgDesc);
            obgvobj.setCompanyId(compId);
            GenSecObgObjectGroupTable.updateObjectGroup(ctx, obgvobj);
        }
        return objectGroupId;
    }

    /**
     * Add an object group map - links an object group to another object type
     *
     * @param obg_id   object group id
     * @param obj_id   object type id
     * @param comp_id  company id
     *
     * @return int negative number on failure
     *
     * @throws AustinException
     */
    public int insertObjectGroupMap(int obg_id, int obj_id, int comp_id)
        throws AustinException {
        GenSecOgmObjectGroupMap vobj =
            new GenSecOgmObjectGroupMap(obg_id, obj_id, comp_id);
        return GenSecOgmObjectGroupMapTable.insert(ctx, vobj);
    }

    /**
     * Add an object type to the system, or update it if one with this name exists
     *
     * @param objectName object name
     * @param objectDesc object long description
     * @param tabName    related table name, if any
     *
     * @return int object type id
     *
     * @throws AustinException
     */
    public int insertObjectType(String objectName, String objectDesc, String tabName)
        throws AustinException {
        GenSecObtObjectType objInfo =
            GenSecObtObjectTypeTable.getByObjectTypeName(ctx, objectName);
        int objectTypeId =
            -1;
        // Insert-or-update by name. An existing type keeps its id and its table name.
        if (objInfo == null) {
            objectTypeId =
                GenSecObtObjectTypeTable.getSequence(ctx);
            GenSecObtObjectTypeTable.insertAll(ctx, new GenSecObtObjectType(objectTypeId, objectName, objectDesc, tabName));
        }
        else {
        	objectTypeId = objInfo.getId();
            objInfo.setName(objectName);
            objInfo.setDesc(objectDesc);
            GenSecObtObjectTypeTable.updateObjectType(ctx, objInfo);
        }
        return objectTypeId;
    }

    /**
     * Update the object group details passed in by objectGroup value object
     *
     * @param obg GenSecObgObjectGroup object group value object
     *
     * @return int result of the update
     *
     * @throws AustinException
     */
    public int updateObjectGroup(GenSecObgObjectGroup obg)
        throws AustinException {
        return GenSecObgObjectGroupTable.updateObjectGroup(ctx, obg);
    }

    /**
     * Delete an object group id by passing in the value object
     *
     * @param obg      GenSecObgObjectGroup object group value object
     *
     * @return boolean on successful deletion
     *
     * @throws AustinException
     */
    public boolean deleteObjectGroup(GenSecObgObjectGroup obg)
        throws AustinException {
        return deleteObjectGroup(obg.getId());
    }

    /**
     * Delete an object group by its id
     *
     * @param obg_id   object group id
     *
     * @return boolean on successful deletion
     *
     * @throws AustinException
     */
    public boolean deleteObjectGroup(int obg_id) throws AustinException {
        GenSecObgObjectGroupTable.delById(ctx,
            obg_id);
        return true;
    }

    /**
     * Add an object action to the system, or update it if one with this name exists
     *
     * @param oacName     object action name
     * @param oacDesc     object action description
     * @param objType     object type id
     * @param companyType company type
     * @param defaultObg  default object group flag, only used on insertion
     *
     * @return The object action id
     *
     * @throws AustinException
     */
    public int insertObjectAction(String oacName, String oacDesc, int objType, String companyType, String defaultObg)
        throws AustinException {
        GenSecOacObjectAction svobj =
            GenSecOacObjectActionTable.getByObjectActionName(ctx, oacName);
        int objectActionId =
            -1;
        if (svobj == null) {
            objectActionId =
                GenSecOacObjectActionTable.getSequence(ctx);
            GenSecOacObjectActionTable.insertAll(ctx, new GenSecOacObjectAction(objectActionId, oacName, oacDesc, objType,
                                                                                companyType, defaultObg));
        }
        else {
        	// The defaultObg flag is not changed when an existing action is updated.
        	objectActionId = svobj.getId();
            svobj.setName(oacName);
            svobj.setDesc(oacDesc);
            svobj.setObjectTypeId(objType);
            svobj.setCompanyType(companyType);
            GenSecOacObjectActionTable.updateObjectAction(ctx, svobj);
        }
        return objectActionId;
    }

    /**
     * Method to set the bit of an objectAction This method as well as its variations above and below wraps around
     * BitMapUtils to set the bit of an obj action based on a number of factors (for particular types) etc.
     *
     * @param demoArray byte array to have fields set in it
     * @param id        object action id to set
     *
     */
    private final void setBit(byte[] demoArray, int id) {
        // The requested bit is always set first. The implied bits below are added only when the id
        // is a known object action.
        BitMapUtils.setBit(demoArray, id);
        if (ObjectActionInfo.getObjectAction(id) == null) {
            return;
        }
        // Screen__view turns on every PAGE_OBJ_ screen action. This keeps it consistent with
        // refreshAccess, which would otherwise clear Screen__view again.
        if (id == ObjectActionInfo.Screen__view) {
            //set all screen object actions
            setAllScreenActions(demoArray, true);
        }
        // The import-center and feeds-main screens imply each other, and so do export-center and
        // syndication-main. Checking the bit first stops the two mutual calls from recursing
        // forever.
        if ((id == ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view)
            && (!BitMapUtils.isBitSet(demoArray, ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view))) {
            setBit(demoArray, ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view);
        }
        if ((id == ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view)
            && (!BitMapUtils.isBitSet(demoArray, ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view))) {
            setBit(demoArray, ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view);
        }
        if ((id == ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view)
            && (!BitMapUtils.isBitSet(demoArray, ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view))) {
            setBit(demoArray, ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view);
        }
        if ((id == ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view)
            && (!BitMapUtils.isBitSet(demoArray, ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view))) {
            setBit(demoArray, ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view);
        }
        //sets add_item implies modify item
        if ((id == ObjectActionInfo.Catalog__add_items)) {
            setBit(demoArray, ObjectActionInfo.Catalog__modify_items);
        }
        //modify item implies view item.
        if ((id == ObjectActionInfo.Catalog__modify_items)) {
            setBit(demoArray, ObjectActionInfo.Catalog__view_items);
        }
        if ((id == ObjectActionInfo.Catalog__differences)) {
            setBit(demoArray, ObjectActionInfo.Catalog__view_items);
        }
        if ((id == ObjectActionInfo.Catalog__search)) {
            setBit(demoArray, ObjectActionInfo.Catalog__view_items);
        }
        if ((id == ObjectActionInfo.PurchaseOrder__edit)) {
            setBit(demoArray, ObjectActionInfo.PurchaseOrder__view);
        }
    }

    /**
     * Method to unset the bit of an objectAction
     *
     * @param demoArray byte array to have action unset in it
     * @param id        the object action id to unset in bitmap array
     */
    private final void unsetBit(byte[] demoArray, int id) {
        // Bits implied on set are not cleared here. Only Screen__view is cleared, and only when a
        // PAGE_OBJ_ action is removed, because not every screen is then set.
        BitMapUtils.unsetBit(demoArray, id);
        GenSecOacObjectAction obj =
            ObjectActionInfo.getObjectAction(id);
        if (obj == null) {
            return;
        }
        //unsetting a screen action unsets Screen__view
        if (obj.getName().indexOf("PAGE_OBJ_") == 0) {
            BitMapUtils.unsetBit(demoArray, ObjectActionInfo.Screen__view);
        }
    }

    /**
     * Unset a bit in a bitmap array; unsetting a screen action also unsets Screen__view
     *
     * @param demoArray      bitwise mapping of object action ids
     * @param id             object action id to unset
     * @param lObjectActName name of the object action
     */
    private final void unsetBit(byte[] demoArray, int id, String lObjectActName) {
        // This overload takes the name from the caller, so it works even for an id that
        // ObjectActionInfo does not know.
        BitMapUtils.unsetBit(demoArray, id);
        //unsetting a screen action unsets Screen__view
        if (lObjectActName.indexOf("PAGE_OBJ_") == 0) {
            BitMapUtils.unsetBit(demoArray, ObjectActionInfo.Screen__view);
        }
    }

    /**
     * Generate a hex string (hex easier to debug than raw byte array) with all the admin_access actions set
     *
     * @return hex string the hex value of the object actions matrix
     */
    private final String getAdminAccess() {
        byte[] demoArray =
            getDefaultByteArray();
        // Nb. set all object actions as access, don't care about none object group specific ones
        ArrayList a_ids =
            ObjectActionInfo.getObjectActionIds();
        int loopSizeI =
            a_ids.size();
        int id =
            0;
        for (int i = 0; i < loopSizeI; i++) {
            id =
                ((Integer) a_ids.get(i)).intValue();
            setBit(demoArray, id);
        }
        return BitMapUtils.convertByteArrayToHexString(demoArray);
    }

    /**
     * Gets a hex string (easier to debug than raw byte array) with only the action in list set to allowed
     *
     * @param list object actions to set
     *
     * @return The access value
     */
    private final String getAccess(ArrayList list) {
        byte[] demoArray =
            getDefaultByteArray();
        ArrayList a_ids =
            ObjectActionInfo.getObjectActionIds();
        int loopSizeI =
            a_ids.size();
        int id =
            0;
        for (int i = 0; i < loopSizeI; i++) {
            id =
                ((Integer) a_ids.get(i)).intValue();
            if (list.contains(ObjectActionInfo.getObjectAction(id))) {
                setBit(demoArray, id);
            }
        }
        return BitMapUtils.convertByteArrayToHexString(demoArray);
    }

    /**
     * Assign all the object actions to a particular role
     *
     * @param companyId       company id
     * @param roleId          new id to be associated to all the object types/actions
     *
     * @throws AustinException
     */
    public void insertAllObjectActionsForRole(int companyId, int roleId)
        throws AustinException {
        byte[] demoArray =
            getCurrentByteArrayForRole(roleId);
        // Nb. set all object actions as access, don't care about none object group specific ones
        ArrayList a_ids =
            ObjectActionInfo.getObjectActionIds();
        int loopSizeI =
            a_ids.size();
        int id =
            0;
        String access_level =
            "";
        // The whole bitmap is converted after every id, but only the last conversion is written.
        // With no object action ids, nothing is written.
        for (int i = 0; i < loopSizeI; i++) {
            id =
                ((Integer) a_ids.get(i)).intValue();
            setBit(demoArray, id);
            access_level =
                BitMapUtils.convertByteArrayToHexString(demoArray);
            if (i == loopSizeI - 1) {
                updateObjectAccess(companyId, roleId, access_level);
            }
        }
    }

    /**
     * Assign all the object action to a particular role in an object group
     *
     * @param companyId       company id
     * @param roleId          role id to be associated to all the object types/actions
     * @param objectGroupId   object group id
     *
     * @throws AustinException
     */
    public void insertAllObjectActionsForRole(int companyId, int roleId, int objectGroupId)
        throws AustinException {
        byte[] demoArray =
            getCurrentByteArrayForRole(roleId);
        // Nb. set all object actions as access, don't care about none object group specific ones
        ArrayList a_ids =
            ObjectActionInfo.getObjectActionIds();
        int loopSizeI =
            a_ids.size();
        int id =
            0;
        String access_level =
            "";
        for (int i = 0; i < loopSizeI; i++) {
            id =
                ((Integer) a_ids.get(i)).intValue();
            setBit(demoArray, id);
            access_level =
                BitMapUtils.convertByteArrayToHexString(demoArray);
            if (i == loopSizeI - 1) {
                updateObjectAccess(companyId, roleId, access_level, objectGroupId);
            }
        }
    }

    /**
     * Add an array of object actions to the current access of a particular role and company
     *
     * @param companyId       company id
     * @param roleId          role id to be associated to all the object types/actions
     * @param objects         object actions to add
     *
     * @throws AustinException
     */
    public void updateObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] objects)
        throws AustinException {
        byte[] objectsMap =
            getCurrentByteArrayForRole(roleId);
        String access_level =
            "";
        int loopSizeI =
            objects.length;
        // When objects is empty nothing is written, unlike the replace variants, which always
        // write.
        for (int i = 0; i < loopSizeI; i++) {
            setBit(objectsMap, objects[i].getId());
            access_level =
                BitMapUtils.convertByteArrayToHexString(objectsMap);
            if (i == loopSizeI - 1) {
                updateObjectAccess(companyId, roleId, access_level);
            }
        }
    }

    /**
     * Replace all object actions with the ones in the list passed in, all existing ones are removed A new string will be
     * created. NB Even if the list provided is empty a blank string must be added to remove all old object actions
     *
     * Client code can use the update method for adds and removes.
     *
     * @param companyId       company id
     * @param roleId          role id to be associated to all the object types/actions
     * @param objects         object actions to set
     *
     * @throws AustinException
     */
    public void replaceObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] objects)
        throws AustinException {
        byte[] byteArr =
            getDefaultByteArray();
        String accessStr =
            "";
        int loopSizeI =
            objects.length;
        for (int i = 0; i < loopSizeI; i++) {
            setBit(byteArr, objects[i].getId());
        }
        // loopSizeI is never negative, so this always writes. An empty objects array stores an
        // all-zero access and so removes every action, as the class comment requires.
        if (loopSizeI >= 0) {
        	accessStr = BitMapUtils.convertByteArrayToHexString(byteArr);
            updateObjectAccess(companyId, roleId, accessStr);
        }
    }

    /**
     * Add an array of object actions to the current access of a particular role, company and object group
     *
     * @param companyId       company id
     * @param roleId          role id to be associated to all the object types/actions
     * @param objects         object actions to add
     * @param objectGroupId   object group id
     *
     * @throws AustinException
     */
    public void updateObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] objects, int objectGroupId)
        throws AustinException {
        // Adds to the role's current access in the given group. The other overloads without a
        // group work on the role's default group instead.
        byte[] byteArr =
            getCurrentByteArrayForRole(roleId, objectGroupId);
        String access_level =
            "";
        int loopSizeI =
            objects.length;
        for (int i = 0; i < loopSizeI; i++) {
            setBit(byteArr, objects[i].getId());
        }
        if (loopSizeI >= 0) {
        	access_level = BitMapUtils.convertByteArrayToHexString(byteArr);
            updateObjectAccess(companyId, roleId, access_level, objectGroupId);
        }
    }

    /**
     * Replace all object actions with the ones in the list passed in, all existing ones mapped to this role and object
     * group are removed A new string will be created.
     *
     * Client code can use the update method for adds and removes.
     *
     * @param companyId       company id
     * @param roleId          role id to be associated to all the object types/actions
     * @param objects         object actions to set
     * @param objectGroupId   object group id
     *
     * @throws AustinException
     */
    public void replaceObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] objects, int objectGroupId)
        throws AustinException {
        byte[] demoArray =
            getDefaultByteArray();
        String access_level =
            "";
        int loopSizeI =
            objects.length;
        for (int i = 0; i < loopSizeI; i++) {
            setBit(demoArray, objects[i].getId());
        }
        if (loopSizeI >= 0) {
        	access_level = BitMapUtils.convertByteArrayToHexString(demoArray);
            updateObjectAccess(companyId, roleId, access_level, objectGroupId);
        }
    }

    /**
     * Update the mapping between object types and object groups
     *
     * @param companyId       Id of the company for which to update the roles
     * @param objects         the objects to update object types for
     * @param objectGroupId   object group id
     *
     * @throws AustinException
     */
    public void updateObjectTypesForObjectGroup(int companyId, GenSecOacObjectAction[] objects, int objectGroupId)
        throws AustinException {
        HashMap objTypeMap =
            new HashMap(objects.length);
        for (int i = 0; i < objects.length; i++) {
            int ot =
                objects[i].getObjectTypeId();
            objTypeMap.put(new Integer(ot), "");
        }
        Set types =
            objTypeMap.keySet();
        ArrayList objectTypes =
            new ArrayList( types );
        for (int i = 0; i < objectTypes.size(); i++) {
            Integer ot =
                (Integer) objectTypes.get(i);
            updateObjectTypeForObjectGroup(companyId, ot.intValue(), objectGroupId);
        }
    }

    /**
     * Insert the mapping between an object type and an object group if it doesn't already exist
     *
     * @param companyId       id of the company this relationship is for
     * @param objectTypeId    object type id
     * @param objectGroupId   object group id
     *
     * @throws AustinException
     */
    public void updateObjectTypeForObjectGroup(int companyId, int objectTypeId, int objectGroupId)
        throws AustinException {
        GenSecOgmObjectGroupMap map =
            GenSecOgmObjectGroupMapTable.getByObjectGroupObjectType(ctx, objectGroupId, objectTypeId);
        if (map == null) {
            map =
                new GenSecOgmObjectGroupMap();
            map.setCompanyId(companyId);
            map.setObjectGroupId(objectGroupId);
            map.setObjectTypeId(objectTypeId);
            GenSecOgmObjectGroupMapTable.insert(ctx, map);
        }
    }

    /**
     * Are all the the screen actions set in this object action array
     *
     * @param objects object action array
     *
     * @return boolean indicating if all screen actions are set
     */
    public boolean isAllScreensSet(ArrayList objects) {
        boolean bSet =
            true;
        ArrayList a_ids =
            ObjectActionInfo.getObjectActionIds();
        int loopSizeI =
            a_ids.size();
        int id =
            0;
        for (int i = 0; i < loopSizeI; i++) {
            id =
                ((Integer) a_ids.get(i)).intValue();
            GenSecOacObjectAction obj =
                ObjectActionInfo.getObjectAction(id);
            if (obj != null) {
                if (obj.getName().indexOf("PAGE_OBJ_") == 0) { //this is a screen object action
                    if (!objects.contains(obj)) { //objects dont contain this object action, return false
                        return false;
                    }
                }
            }
        }
        return bSet;
    }

    /**
     * Are all the the screen actions set in this object action array
     *
     * @param objArr object action access array
     *
     * @return boolean indicating if all screen actions are set
     */
    public boolean isAllScreensSet(byte[] objArr) {
        boolean bSet =
            true;
        ArrayList a_ids =
            ObjectActionInfo.getObjectActionIds();
        int loopSizeI =
            a_ids.size();
        int id =
            0;
        for (int i = 0; i < loopSizeI; i++) {
            id =
                ((Integer) a_ids.get(i)).intValue();
            GenSecOacObjectAction obj =
                ObjectActionInfo.getObjectAction(id);
            if (obj != null) {
                if (obj.getName().indexOf("PAGE_OBJ_") == 0) { //this is a screen object action
                    if (!BitMapUtils.isBitSet(objArr, id)) {
                        return false;
                    }
                }
            }
        }
        return bSet;
    }

    /**
     * Set or unset the bits of all the screen actions
     *
     * @param byteArr
     * @param yesNo   set bit if true, unset bit if false
     */
    public void setAllScreenActions(byte[] byteArr, boolean yesNo) {
        ArrayList a_ids =
            ObjectActionInfo.getObjectActionIds();
        int loopSizeI =
            a_ids.size();
        int id =
            0;
        for (int i = 0; i < loopSizeI; i++) {
            id =
                ((Integer) a_ids.get(i)).intValue();
            GenSecOacObjectAction obj =
                ObjectActionInfo.getObjectAction(id);
            if (obj != null) {
                if (obj.getName().indexOf("PAGE_OBJ_") == 0) { //this is a screen object action
                    if (yesNo) {
                        BitMapUtils.setBit(byteArr, id);
                    }
                    else {
                        BitMapUtils.unsetBit(byteArr, id);
                    }
                }
            }
        }
    }

    /**
     * Assign an array of object actions to a particular role
     *
     * @param companyId   company id
     * @param roleId      role id to be associated to all the object types/actions
     * @param objects     an of object actions to associate to role and company
     *
     * @throws AustinException On a database communication errors
     */
    public void insertObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] objects)
        throws AustinException {
        byte[] demoArray =
            getCurrentByteArrayForRole(roleId);
        for (GenSecOacObjectAction object : objects) {
            int id =
                object.getId();
            setBit(demoArray, id);
        }
        String access_level =
            BitMapUtils.convertByteArrayToHexString(demoArray);
        updateObjectAccess(companyId, roleId, access_level);
    }

    /**
     * Assign an array of object actions to a particular role and group id
     *
     * @param companyId       company id
     * @param roleId          role id to be associated to all the object types/actions
     * @param objects         an of object actions to associate to role and company
     * @param objectGroupId   object group id
     *
     * @throws AustinException On a database communication errors
     */
    public void insertObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] objects, int objectGroupId)
        throws AustinException {
        byte[] demoArray =
            getCurrentByteArrayForRole(roleId, objectGroupId);
        for (GenSecOacObjectAction object : objects) {
            int id =
                object.getId();
            setBit(demoArray, id);
        }
        String access_level =
            BitMapUtils.convertByteArrayToHexString(demoArray);
        updateObjectAccess(companyId, roleId, access_level, objectGroupId);
    }

    /**
     * See if a role has access to a given action
     *
     * @param companyId       company id
     * @param roleId          role id to be associated to all the object types/actions
     * @param oacId           object action id to check exists
     *
     * @return boolean indicating if the object action is in the role
     *
     * @exception AustinException
     */
    public boolean hasObjectActionForRole(int companyId, int roleId, int oacId)
        throws AustinException {
        byte[] byteArray =
            getCurrentByteArrayForRole(roleId);
        if (BitMapUtils.isBitSet(byteArray, oacId)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Add an object action to role - to be used with {@link #hasObjectActionForRole} as it checks if the action for the
     * role exists or not before adding.
     *
     * @param companyId       company id
     * @param roleId          the new roleForUser value
     * @param oacId           object action id
     *
     * @throws AustinException
     */
    public void insertObjectActionForRole(int companyId, int roleId, int oacId)
        throws AustinException {
        byte[] byteArray =
            getCurrentByteArrayForRole(roleId);
        setBit(byteArray, oacId);
        String access_level =
            BitMapUtils.convertByteArrayToHexString(byteArray);
        updateObjectAccess(companyId, roleId, access_level);
    }

    /**
     * Add an object action to role - to be used with {@link #hasObjectActionForRole} as it checks if the action for the
     * role exists or not before adding.
     *
     * @param companyId       company id
     * @param roleId          the new roleForUser value
     * @param oacId           object action id
     * @param objectGroupId   object group id
     *
     * @throws AustinException
     */
    public void insertObjectActionForRole(int companyId, int roleId, int oacId, int objectGroupId)
        throws AustinException {
        byte[] byteArray =
            getCurrentByteArrayForRole(roleId, objectGroupId);
        setBit(byteArray, oacId);
        String access_level =
            BitMapUtils.convertByteArrayToHexString(byteArray);
        updateObjectAccess(companyId, roleId, access_level, objectGroupId);
    }

    /**
     * Remove all object actions for a company + role combination, delete all objects actions for this role
     *
     * @param companyId company id
     * @param roleId    the new roleForUser value
     *
     * @throws AustinException On a database communication errors
     */
    public void removeObjectActionsForRole(int companyId, int roleId)
        throws AustinException {
        byte[] demoArray =
            getCurrentByteArrayForRole(roleId);
        ArrayList a_ids =
            ObjectActionInfo.getObjectActionIds();
        int loopSizeI =
            a_ids.size();
        int id =
            0;
        String access_level =
            "";
        // Clearing every id also clears Screen__view whenever a PAGE_OBJ_ action is present. Only
        // the last state is written, and nothing is written when there are no ids.
        for (int i = 0; i < loopSizeI; i++) {
            id =
                ((Integer) a_ids.get(i)).intValue();
            unsetBit(demoArray, id);
            access_level =
                BitMapUtils.convertByteArrayToHexString(demoArray);
            if (i == loopSizeI - 1) {
                updateObjectAccess(companyId, roleId, access_level);
            }
        }
    }

    /**
     * Remove a list of object actions from role
     *
     * @param companyId   company id
     * @param roleId      role id to be associated to all the object types/actions
     * @param objects     object actions to remove
     *
     * @throws AustinException On a database communication errors
     */
    public void removeObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] objects)
        throws AustinException {
        byte[] demoArray =
            getCurrentByteArrayForRole(roleId);
        for (GenSecOacObjectAction object : objects) {
            int id =
                object.getId();
            unsetBit(demoArray, id);
        }
        String access_level =
            BitMapUtils.convertByteArrayToHexString(demoArray);
        updateObjectAccess(companyId, roleId, access_level);
    }

    /**
     * Remove an array of object actions to a particular role and group id
     *
     * @param companyId       company id
     * @param roleId          role id to be associated to all the object types/actions
     * @param objects         an of object actions to associate to role and company
     * @param objectGroupId   object group id
     *
     * @throws AustinException On a database communication errors
     */
    public void removeObjectActionsForRole(int companyId, int roleId, GenSecOacObjectAction[] objects, int objectGroupId)
        throws AustinException {
        byte[] demoArray =
            getCurrentByteArrayForRole(roleId, objectGroupId);

        int loopSizeI =
            objects.length;
        int id =
            0;
        String access_level =
            "";
        for (int i = 0; i < loopSizeI; i++) {
            unsetBit(demoArray, objects[i].getId(), objects[i].getName());
        }
        access_level =
            BitMapUtils.convertByteArrayToHexString(demoArray);
        updateObjectAccess(companyId, roleId, access_level, objectGroupId);
    }

    /**
     * Remove an object action for a role and company
     *
     * @param companyId company id
     * @param roleId    the new roleForUser value
     * @param oacId     object action id to remove from a company and role combination
     *
     * @throws AustinException
     */
    public void removeObjectActionForRole(int companyId, int roleId, int oacId)
        throws AustinException {
        byte[] byteArray =
            getCurrentByteArrayForRole(roleId);
        unsetBit(byteArray, oacId);
        String access_level =
            BitMapUtils.convertByteArrayToHexString(byteArray);
        updateObjectAccess(companyId, roleId, access_level);
    }

    /**
     * Remove an object action for a role and company
     *
     * @param companyId       company id
     * @param roleId          the new roleForUser value
     * @param oacId           object action id to remove from a company and role combination
     * @param objectGroupId   object group id
     *
     * @throws AustinException
     */
    public void removeObjectActionForRole(int companyId, int roleId, int oacId, int objectGroupId)
        throws AustinException {
        byte[] byteArray =
            getCurrentByteArrayForRole(roleId, objectGroupId);
        unsetBit(byteArray, oacId);
        String access_level =
            BitMapUtils.convertByteArrayToHexString(byteArray);
        updateObjectAccess(companyId, roleId, access_level, objectGroupId);
    }

    /**
     * Get the byte array for the access built from the object actions in the list. If there is no access string a
     * blank array long enough for the maximum object action id is returned.
     *
     * @param list object actions to set
     *
     * @return access byte array
     */
    private final byte[] getCurrentByteArray(ArrayList list) {
        byte[] demoArray =
            null;
        // The starting access is built from the passed list rather than read from storage, so the
        // resulting bitmap is the list plus its implied actions.
        String access_level =
            getAccess(list);
        if ((access_level == null)
            || (access_level.length() == 0)) {
            //in this situation they must be inserting for the first time
            //in which case need to pick the biggest id
            byte[] temp =
                new byte[0];
            int maxId =
                ObjectActionInfo.getMaxObjectActionId();
            // Same rounded-up byte count as getDefaultByteArray, used when there is no stored
            // access yet.
            int byteCtr =
                (maxId / 8)
                    + (1 - ((maxId % 8 == 0) ? 1 : 0));
            demoArray =
                new byte[byteCtr];
        }
        else { //there is an access level so use that instead
            demoArray =
                getByteArrayForObjectAccess(access_level);
        }
        return demoArray;
    }

    /**
     * Gets the current access byte array of a role in the default object group
     *
     * @param roleId role id
     *
     * @return The currentByteArrayForRole value
     *
     * @see #getCurrentByteArray
     */
    public byte[] getCurrentByteArrayForRole(int roleId) {
        byte[] demoArray =
            null;
        // Reads the role's access in the default group of the role's own company. This may differ
        // from the context company.
        String access_level =
            getObjectAccessForRole(roleId);
        if ((access_level == null)
            || (access_level.length() == 0)) {
            //in this situation they must be inserting for the first time
            //in which case need to pick the biggest id
            byte[] temp =
                new byte[0];
            int maxId =
                ObjectActionInfo.getMaxObjectActionId();
            int byteCtr =
                (maxId / 8)
                    + (1 - ((maxId % 8 == 0) ? 1 : 0));
            demoArray =
                new byte[byteCtr];
        }
        else { //there is an access level so use that instead
            demoArray =
                getByteArrayForObjectAccess(access_level);
        }
        return demoArray;
    }

    /**
     * Gets the current access byte array of a role in an object group
     *
     * @param roleId          role id
     * @param objectGroupId   object group id
     *
     * @return The currentByteArrayForRole value
     *
     * @see #getCurrentByteArray
     */
    public byte[] getCurrentByteArrayForRole(int roleId, int objectGroupId) {
        byte[] demoArray =
            null;
        String access_level =
            getObjectAccessForRole(roleId, objectGroupId);
        if ((access_level == null)
            || (access_level.length() == 0)) {
            //in this situation they must be inserting for the first time
            //in which case need to pick the biggest id
            byte[] temp =
                new byte[0];
            int maxId =
                ObjectActionInfo.getMaxObjectActionId();
            int byteCtr =
                (maxId / 8)
                    + (1 - ((maxId % 8 == 0) ? 1 : 0));
            demoArray =
                new byte[byteCtr];
        }
        else { //there is an access level so use that instead
            demoArray =
                getByteArrayForObjectAccess(access_level);
        }
        return demoArray;
    }

    /**
     * Returns a new ObjectTypeSecurityEntity with the ids set for the action id and default object group id.
     *
     * @param oacId object action id
     *
     * @return ObjectTypeSecurityEntity containing the object action and object group ids
     *
     * @see #getDefaultObjectGroupId
     *
     */
    public ObjectTypeSecurityEntity getObjectTypeSecurityEntity(int oacId) {
        ObjectTypeSecurityEntity pageComp =
            new ObjectTypeSecurityEntity();
        pageComp.setObjectGroupId(getDefaultObjectGroupId());
        pageComp.setObjectActionId(oacId);
        return pageComp;
    }

    /**
     * Returns the default object group for the current context, read lazily
     *
     * @return GenSecObgObjectGroup the default object group for this company and context
     */
    public GenSecObgObjectGroup getDefaultObjectGroup() {
        // The cached default group is reloaded whenever the context company no longer matches the
        // company of the cached group.
        if (default_obg == null
            || (default_obg != null) && (ctx.getCompanyId() != default_obg.getCompanyId())) {
            default_obg =
                getDefaultObjectGroup(ctx);
        }
        return default_obg;
    }

    /**
     * Returns the default object group for the company passed in
     *
     * @return GenSecObgObjectGroup the default object group for this company
     */
    private final GenSecObgObjectGroup getDefaultObjectGroup(int companyId) {
        GenSecObgObjectGroup vobj =
            new GenSecObgObjectGroup();
        try {
            // As a side effect, default_obg is replaced with the group of the given company, which
            // getDefaultObjectGroup() then checks against the context company.
            vobj =
                GenSecObgObjectGroupTable.getByName(ctx, ObjectGroupEnum.DEFAULT_ENUM.db, companyId);
            default_obg =
                vobj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vobj;
    }

    /**
     * Returns the default object group for the given a particular company context
     *
     * @return GenSecObgObjectGroup the default object group for this company and context
     */
    private final GenSecObgObjectGroup getDefaultObjectGroup(AustinContext context) {
        GenSecObgObjectGroup vobj =
            new GenSecObgObjectGroup();
        int company_id =
            context.getCompanyId();
        try {
            vobj =
                GenSecObgObjectGroupTable.getByName(context, ObjectGroupEnum.DEFAULT_ENUM.db, company_id);
            default_obg =
                vobj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vobj;
    }

    /**
     * Returns the default object group id for the current context, read lazily
     *
     * @return the default object group id for this company and context
     *
     */
    public int getDefaultObjectGroupId() {
        // Reloaded when the cached id is not valid or the cached group belongs to another company.
        // default_obg_id starts at -1, so the first call always loads it.
        if (!Checks.isObjectGroupIdValid(default_obg_id)
            || (default_obg != null) && (ctx.getCompanyId() != default_obg.getCompanyId())) {
            default_obg_id =
                getDefaultObjectGroupId(ctx);
        }
        return default_obg_id;
    }

    /**
     * Returns the default object group id for this context
     *
     * @return the default object group id, -1 if there is none
     *
     */
    private final int getDefaultObjectGroupId(AustinContext context) {
        GenSecObgObjectGroup vobj =
            null;
        // -1 means no default group was found or the lookup failed.
        int objId =
            -1;
        try {
            vobj =
                getDefaultObjectGroup(context);
            if (vobj != null) {
                objId =
                    vobj.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objId;
    }

    /**
     * Returns an empty byte array ready for use to store the objectActions bit string
     *
     * @return byte[] blank byte array
     */
    public static byte[] getDefaultByteArray() {
        byte[] tempArray =
            new byte[0];
        int maxId =
            ObjectActionInfo.getMaxObjectActionId();
        // One bit per id up to the largest object action id, rounded up to whole bytes. For
        // example, maxId 24 gives 3 bytes and maxId 25 gives 4 bytes.
        int byteCtr =
            (maxId / 8)
                + (1 - ((maxId % 8 == 0) ? 1 : 0));
        return new byte[byteCtr];
    }

    /**
     * Refresh the Access of a particular role, only the static strings should be used as the root of a recalculation due
     * to issues with the non-direct nature of screen object access
     *
     * @param object_access hex string of objets actions
     *
     * @return hex string with results set
     */
    private final String refreshAccess(String object_access) {
        // Screen__view is worked out again from scratch: it is set only when every PAGE_OBJ_
        // action is set, and cleared otherwise. Whatever Screen__view value the input had is
        // ignored.
        byte byteArr[] =
            getByteArrayForObjectAccess(object_access);
        if (isAllScreensSet(byteArr)) {
            BitMapUtils.setBit(byteArr, ObjectActionInfo.Screen__view);
        }
        else {
            BitMapUtils.unsetBit(byteArr, ObjectActionInfo.Screen__view);
        }
        return BitMapUtils.convertByteArrayToHexString(byteArr);
    }

    /*************************privilege related methods*************************/

    /**
     * Update the access to a particular role and company id
     *
     * @param company_id the new roleForUser value
     * @param role_id    the new roleForUser value
     * @param object_access
     *
     * @throws AustinException
     */
    public void updateObjectAccess(int company_id, int role_id, String object_access)
        throws AustinException {
        int object_group_id =
            getDefaultObjectGroupId();
        GenSecRolRole role =
            GenSecRolRoleTable.getById(ctx, role_id);
        if (role != null) {
            GenSecObgObjectGroup obg =
                getDefaultObjectGroup(role.getCompanyId());
            if (obg != null) {
                object_group_id =
                    obg.getId();
            }
        }
        updateObjectAccess(company_id, role_id, object_access, object_group_id);
    }

    /**
     * Update the access to including object group
     *
     * @param company_id      company id
     * @param role_id         the new roleForUser value
     * @param object_access
     * @param object_group_id the new roleForUser value
     *
     * @throws AustinException
     */
    public void updateObjectAccess(int company_id, int role_id, String object_access, int object_group_id)
        throws AustinException {
        // The access is first passed through refreshAccess, so the Screen__view bit that is stored
        // always matches whether every screen action is set.
        String tmpObj =
            refreshAccess(object_access);
        // split the object access string into not more than 4k segments
        int lenObj =
            tmpObj.length();
        // The hex string is stored in segments of at most 4000 characters, numbered by access
        // order. For example, a length of 9000 gives 3 chunks: 0-4000, 4000-8000 and 8000-9000.
        int chunk =
            lenObj / 4000;
        if (lenObj % 4000 != 0) {
            chunk++;
        }
        lenObj =
            tmpObj.length();
        int start, end;
        String role_name =
            "";
        String obg_name =
            "";
        GenSecRolRole role =
            GenSecRolRoleTable.getById(ctx, role_id);
        if (role != null) {
            role_name =
                role.getRoleName();
        }
        GenSecObgObjectGroup obg =
            GenSecObgObjectGroupTable.getById(ctx, object_group_id);
        if (obg != null) {
            obg_name =
                obg.getName();
        }
        // Each segment is updated if a row for its access order exists and is inserted otherwise.
        // Rows with an order at or beyond the new chunk count are left as they are, so a shorter
        // access string leaves old trailing segments in place.
        for (int i = 0; i < chunk; i++) {
            start =
                i * 4000;
            end =
                start
                    + 4000;
            if (end > lenObj) {
                end =
                    lenObj;
            }
            String tStr =
                tmpObj.substring(start, end);
            GenSecOrmObjectGroupRoleMap roarm =
                GenSecOrmObjectGroupRoleMapTable.getByObjectGroupRoleAccessOrder(ctx, company_id, object_group_id, role_id, i);
            if (roarm == null) {
                roarm =
                    new GenSecOrmObjectGroupRoleMap();
                roarm.setCompanyId(company_id);
                roarm.setRoleId(role_id);
                roarm.setAccessOrder(i);
                roarm.setAccess(tStr);
                roarm.setObjectGroupId(object_group_id);
                GenSecOrmObjectGroupRoleMapTable.insert(ctx, roarm);
                // An added event is sent for every new segment row and a modified event for every
                // updated row, so one call can send several events.
                Enqueue.enQueueRoleObgAdded( ctx,
                    "Access Control Group (" + obg_name + ") was added to the role (" + role_name +
                    ").", role_name, obg_name);
            }
            else {
                // transfer the variables to the object group role map value object.
                roarm.setAccess(tStr);
                GenSecOrmObjectGroupRoleMapTable.updateAccess(ctx, roarm);
                Enqueue.enQueueRoleObgModified( ctx,
                    "Map modified between Access Control Group (" + obg_name + ") and the role (" +
                    role_name + ").", role_name, obg_name);
            }
        }
        // make sure we include the object type related to the object group passed in
        // All object actions have a related object type so we need to include that to link the
        // object group to the object in order to display it in the first place.
        try {
            // Every object type behind a set action is linked to the object group so the group can
            // display it. Any failure here is ignored after the access rows have already been
            // written.
            GenSecOacObjectAction[] within_obj =
                getObjectTypeActionsForObjectAccess(tmpObj);
            updateObjectTypesForObjectGroup(company_id, within_obj, object_group_id);
        } catch (Exception e) {
        }
    }

    /**
     * Returns all the object types and actions a company can access in the default object group
     *
     * @return GenSecOacObjectAction [] array of object actions for this company
     *
     * @throws AustinException
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int company_id)
        throws AustinException {
        int default_obj_grp_id =
            -1;
        GenSecObgObjectGroup defaultObjectGroup =
            getDefaultObjectGroup(ctx);
        if (defaultObjectGroup != null) {
            default_obj_grp_id =
                defaultObjectGroup.getId();
        }
        String[][] object_access = null;
        try {
            object_access = QueryExec.objectAccessForCompany(ctx, company_id, default_obj_grp_id);
        } catch (Exception e) {
            e.printStackTrace();
        };
        return getObjectTypeActionsForObjectAccess(getAccessHexString(object_access));
    }

    /**
     * Returns all the object types and actions a company can access in an object group
     *
     * @param company_id      company id
     * @param object_group_id object group id
     *
     * @return The objectTypeActionsForCompany value
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int company_id, int object_group_id) {
        int default_obj_grp_id =
            object_group_id;
        String[][] object_access = null;
        try {
            object_access = QueryExec.objectAccessForCompany(ctx, company_id, object_group_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String allaccess =
            "";
        return getObjectTypeActionsForObjectAccess(getAccessHexString(object_access));
    }

    /**
     * Return the access string of a role in the default object group of the role's company
     *
     * @return String access hex string for this role
     */
    public String getObjectAccessForRole(int role_id) {
        int default_obj_grp_id =
            -1;
        String[][] object_access = null;
        try {
            int company_id =
                ctx.getCompanyId();
            GenSecRolRole vobj =
                GenSecRolRoleTable.getById(ctx, role_id);
            if (vobj != null) {
                company_id =
                    vobj.getCompanyId();
            }
            GenSecObgObjectGroup defaultObjectGroup =
                getDefaultObjectGroup(company_id);
            if (defaultObjectGroup != null) {
                default_obj_grp_id =
                    defaultObjectGroup.getId();
            }
            object_access = QueryExec.objectAccessForRole(ctx, role_id, default_obj_grp_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getAccessHexString(object_access);
    }

    /**
     * Return the object types and actions a role can access default object group for that role or all
     *
     * @return GenSecOacObjectAction [] array of object actions for this role
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int role_id) {
        return getObjectTypeActionsForObjectAccess(getObjectAccessForRole(role_id));
    }

    /**
     * Return the access string of a role in an object group
     *
     * @return String access hex string for this role
     */
    public String getObjectAccessForRole(int role_id, int obg) {
        int default_obj_grp_id =
            -1;
        String[][] object_access = null;
        try {
            object_access = QueryExec.objectAccessForRole(ctx, role_id, obg);
        } catch (Exception e) {
            e.printStackTrace();
        };
        return getAccessHexString(object_access);
    }

    /**
     * Return the object types and actions a role can access in an object group
     *
     * @return GenSecOacObjectAction [] array of object actions for this role
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int role_id, int obg) {
        return getObjectTypeActionsForObjectAccess(getObjectAccessForRole(role_id, obg));
    }

    /**
     * Returns a string of the object access ids for a user in a company
     *
     * @param user_id user id
     * @param company_id company id
     *
     * @return String object access of the user
     */
    private final String getObjectAccessForUser(int user_id, int company_id) {
        String[][] object_access = null;
        try {
            object_access = QueryExec.objectAccessForUserId(ctx, user_id, company_id, getDefaultObjectGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        };
        return getAccessHexString(object_access);
    }

    /**
     * Returns a string of the object access ids for a role in user in a company
     *
     * @param user_id    user id
     * @param role_id    role id
     * @param company_id company id
     *
     * @return String object access of the user, null if there is none
     *
     */
    private final String getObjectAccessForUserRole(int user_id, int role_id, int company_id) {
        String[][] object_access = null;
        try {
            object_access = QueryExec.objectAccessForRoleid(ctx, user_id, role_id, company_id);
        } catch (Exception e) {
            e.printStackTrace();
        };
        String allaccess =
            null;
        // All rows of the user's role are ORed together. null is returned when there are no rows,
        // and the caller turns that into an empty action list.
        if ((object_access != null)
            && (object_access.length > 0)) {
            allaccess =
                object_access[0][0];
            if (object_access.length > 1) {
                // need to parse through and or the strings
                int loopSizeI =
                    object_access.length;
                for (int i = 1; i < loopSizeI; i++) {
                    allaccess =
                        getCombinedAccess(allaccess, object_access[i][0]);
                }
            }
        }
        return allaccess;
    }

    /**
     * Return the object actions a user can access through all its roles
     *
     * @return GenSecOacObjectAction [] array of object actions that the user can access
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForUser(int user_id, int company_id) {
        GenSecRolRole[] all_roles =
            ctx.getSecurityContext().getRolesForUser(user_id, company_id);
        HashMap hm_actions =
            new HashMap();
        int loopSizeI =
            0;
        if ((all_roles != null)
            && (all_roles.length > 0)) {
            loopSizeI =
                all_roles.length;
        }
        // Results are merged by action id, so an action granted by several roles appears once. The
        // order of the result is not defined.
        for (int i = 0; i < loopSizeI; i++) {
            GenSecOacObjectAction[] actions =
                getObjectTypeActionsForObjectAccess(getObjectAccessForUserRole(user_id, all_roles[i].getRoleId(), company_id));
            int loopSizeI4 =
                0;
            if ((actions != null)
                && (actions.length > 0)) {
                loopSizeI4 =
                    actions.length;
            }
            for (int i5 = 0; i5 < loopSizeI4; i5++) {
                int id =
                    actions[i5].getId();
                hm_actions.put(new Integer(id), actions[i5]);
            }
        }
        return (GenSecOacObjectAction []) hm_actions.values().toArray(new GenSecOacObjectAction[0]);
    }

    /**
     * Returns a list of object action ids that are in an object type and that the current user can access in a
     * particular object group.
     *
     * @param object_type_id Id of the object type to match the group against
     * @param obg            object group id
     *
     * @return ArrayList of object action ids
     *
     * @exception AustinException
     */
    public ArrayList getObjectTypeActionIdListForObjectGroup(int object_type_id, int obg)
        throws AustinException {
        ArrayList lobjActs =
            ObjectTypeInfo.getObjectActionsForObjectType(object_type_id);
        ArrayList lobjActsObg =
            new ArrayList(lobjActs.size());
        // check if the user can access each object action in the object group
        for (Object oac : lobjActs) {
            int oac_id =
                ((Integer) oac).intValue();
            if (ctx.getSecurityContext().hasAccess(oac_id, obg)) {
                lobjActsObg.add(oac);
            }
        }
        return lobjActsObg;
    }

    /**
     * Returns a string of the object access ids for a role in user in a company and obg; admins get the full access
     *
     * @param  user_id            user id
     * @param  role_id            role id
     * @param  company_id         company id
     * @param  object_group_id    object group id
     *
     * @return String             object access of the user
     *
     */
    private final String getObjectAccessForUserRole(int user_id, int role_id, int company_id, int object_group_id) {
        if (hasAccessToObjectActionForUser(user_id, company_id, ObjectActionInfo.Admin__access)) {
            return getAdminAccess();
        }
        String[][] object_access = null;
        try {
            object_access = QueryExec.objectAccessForUserRole(ctx, user_id, role_id, company_id, object_group_id);
        } catch (Exception e) {
            e.printStackTrace();
        };
        String allaccess =
            "";
        return getAccessHexString(object_access);
    }

    /**
     * Returns a string of the object access ids for a user in a company for the group id; admins get the full access
     *
     * @param user_id         user id
     * @param company_id      company id
     * @param object_group_id object group id
     *
     * @return String object access of the user
     */
    private final String getObjectAccessForUser(int user_id, int company_id, int object_group_id) {
        if (hasAccessToObjectActionForUser(user_id, company_id, ObjectActionInfo.Admin__access)) {
            return getAdminAccess();
        }
        String[][] object_access = null;
        try {
            object_access = QueryExec.objectAccessForUserId(ctx, user_id, company_id, object_group_id);
        } catch (Exception e) {
            e.printStackTrace();
        };
        String allaccess =
            "";
        return getAccessHexString(object_access);
    }

    /**
     * Return the object actions a user can access in an object group through all its roles
     *
     * @return GenSecOacObjectAction [] array of object actions that the user can access
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForUser(int user_id, int company_id, int object_group_id) {
        GenSecRolRole[] all_roles =
            ctx.getSecurityContext().getRolesForUser(user_id, company_id);
        HashMap hm_actions =
            new HashMap();
        int loopSizeI =
            0;
        if ((all_roles != null)
            && (all_roles.length > 0)) {
            loopSizeI =
                all_roles.length;
        }
        for (int i = 0; i < loopSizeI; i++) {
            GenSecOacObjectAction[] actions =
                getObjectTypeActionsForObjectAccess(getObjectAccessForUserRole(user_id, all_roles[i].getRoleId(), company_id,
                                                                               object_group_id));
            int loopSizeI4 =
                0;
            if ((actions != null)
                && (actions.length > 0)) {
                loopSizeI4 =
                    actions.length;
            }
            for (int i5 = 0; i5 < loopSizeI4; i5++) {
                int id =
                    actions[i5].getId();
                hm_actions.put(new Integer(id), actions[i5]);
            }
        }
        return (GenSecOacObjectAction []) hm_actions.values().toArray(new GenSecOacObjectAction[0]);
    }

    /**
     * See if a user and company combination has access to a particular object action id in the default object group
     *
     * @param user_id    user id
     * @param company_id company id
     * @param oac_id     the object action to check for the user
     *
     * @return boolean indicating if this company and user combination had access to a particural object action
     */
    public boolean hasAccess(int user_id, int company_id, int oac_id) {
        return hasAccessToObjectAction(getObjectAccessForUser(user_id, company_id), oac_id);
    }

    /**
     * See if a user and company combination has access to a particular object action id in an object group id
     *
     * @param user_id         user id
     * @param company_id      company id
     * @param oac_id          the object action to check for the user
     * @param object_group_id object group id
     *
     * @return boolean indicating if this company and user combination had access to a particural object action
     */
    public boolean hasAccess(int user_id, int company_id, int oac_id, int object_group_id) {
        return hasAccessToObjectAction( getObjectAccessForUser(user_id, company_id, object_group_id), oac_id );
    }

    /**
     * See if another user has access to a particular object action id - this checked against the user provided not the
     * current user, in the default object group
     *
     * @param user_id    user id
     * @param company_id company id
     * @param oac_id     the object action to check for the user
     *
     * @return boolean indicating if this company and user combination had access to a particural object action
     */
    public boolean hasAccessToObjectActionForUser(int user_id, int company_id, int oac_id) {
        return hasAccessToObjectAction(getObjectAccessForUser(user_id, company_id), oac_id);
    }

    /**
     * See if another user has access to a particular object action id - this checked against the user provided not the
     * current user
     *
     * @param userId        user id
     * @param companyId     company id
     * @param oacId         the object action to check for the user
     * @param objectGroupId object group id
     *
     * @return boolean indicating if this company and user combination had access to a particural object action
     */
    public boolean hasAccessToObjectActionForUser(int userId, int companyId, int oacId, int objectGroupId) {
        return hasAccessToObjectAction(getObjectAccessForUser(userId, companyId, objectGroupId), oacId);
    }

    /**
     * See if a role has access to a particular object action id in the default object group
     *
     * @param role_id role id
     * @param oac_id  the object action to check for the role
     *
     * @return boolean indicating if this role had access to a particural object action
     */
    public boolean hasAccessToObjectActionForRole(int role_id, int oac_id) {
        return hasAccessToObjectAction(getObjectAccessForRole(role_id), oac_id);
    }

    /**
     * See if a role has access to a particular object action id in an object group
     *
     * @param roleId        role id
     * @param oacId         the object action to check for the role
     * @param objectGroupId object group id
     *
     * @return boolean indicating if this role had access to a particural object action
     */
    public boolean hasAccessToObjectActionForRole(int roleId, int oacId, int objectGroupId) {
        return hasAccessToObjectAction(getObjectAccessForRole(roleId, objectGroupId), oacId);
    }

    /**
     * Combines two hex strings of access actions by OR-ing their bits; an empty string does not effect the outcome
     *
     * @param string1 first access hex string
     * @param string2 second access hex string
     *
     * @return The combinedAccess value
     */
    private final String getCombinedAccess(String string1, String string2) {
        // A null or empty string becomes a zero-length array. If the first string is empty, the
        // result is "" even when the second string has bits set.
        byte[] oac1 =
            new byte[0];
        if ((string1 != null)
            && (string1.length() != 0)) {
            oac1 =
                getByteArrayForObjectAccess(string1);
        }
        byte[] oac2 =
            new byte[0];
        if ((string2 != null)
            && (string2.length() != 0)) {
            oac2 =
                getByteArrayForObjectAccess(string2);
        }
        byte[] oac3 =
            new byte[0];
        int len =
            oac1.length;
        if (len > 0) {
            // only combine byte arrays of the same length
            if ((oac2.length > 0) && (oac2.length == len)) {
                oac3 =
                    new byte[len];
                for (int i = 0; i < len; i++) {
                    oac3[i] = (byte) (oac1[i] | oac2[i]);
                }
            }
            else {
                oac3 =
                    oac1;
            }
        }
        // now have to convert back to hex
        return BitMapUtils.convertByteArrayToHexString(oac3);
    }

    /**
     * Builds the access hex string from query rows of (access, key, sub key). Consecutive rows with the same key and a
     * different sub key are combined, the results are concatenated.
     *
     * @param object_access object actions returns in a string array in hex format
     *
     * @return The accessHexString value
     */
    private final String getAccessHexString(String[][] object_access) {
        // Rows are (access hex, key, sub key). Rows with the same key as the row before and a
        // different sub key are ORed into one access. Each new key puts the finished access of the
        // previous key in front of the result. For example, rows (A,1,x),(B,1,y),(C,2,x) give
        // OR(A,B) first, and then C is put in front, so the result is C followed by OR(A,B). A
        // null input gives "".
        String allaccess =
            "";
        if (object_access == null) {
            return allaccess;
        }
        String secondRowIntEqual =
            "";
        for (int i = 0; i < object_access.length; i++) {
            // Comparing with the row before only works if the query returns rows grouped by key.
            // If rows with the same key are not next to each other, they are added as separate
            // segments instead of being ORed.
            if ((i > 0) && (i < object_access.length) && (object_access[i][1].equals(object_access[i - 1][1]))) {
                // A row with the same key and the same sub key as the row before is skipped
                // completely. Its access is neither ORed in nor added to the result.
                if (!object_access[i][2].equals(object_access[i - 1][2])) {
                    secondRowIntEqual =
                        getCombinedAccess(secondRowIntEqual, object_access[i][0]);
                }
                // On the last row the open accumulator must be flushed here, because no later
                // key change will add it to the result.
                if (i == object_access.length - 1) {
                    allaccess =
                        secondRowIntEqual + allaccess;
                }
            }
            else {
                allaccess =
                    secondRowIntEqual + allaccess;
                secondRowIntEqual =
                    object_access[i][0];
                if (i == object_access.length - 1) {
                    allaccess =
                        secondRowIntEqual + allaccess;
                }
            }
        }
        return allaccess;
    }

    /**
     * Return the object the access level into a object access byte matrix
     *
     * @param access_level object access in hex
     *
     * @return object access matrix in bytes
     */
    private final byte[] getByteArrayForObjectAccess(String access_level) {
        int maxId =
            ObjectActionInfo.getMaxObjectActionId();
        // Number of bytes needed for maxId bits, rounded up. For example, maxId 16 gives 16/8 + 0
        // = 2 bytes, and maxId 17 gives 2 + 1 = 3 bytes.
        int byteCtr =
            (maxId / 8)
                + (1 - ((maxId % 8 == 0) ? 1 : 0));
        byte[] demoArray =
            new byte[0];
        String newZero =
            "";
        if ((access_level == null)
            || (access_level.length() == 0)) {
            demoArray =
                new byte[byteCtr];
        }
        else {
            // Two hex characters make one byte. A shorter stored string is padded on the right
            // with "00" so that every id up to maxId can be indexed. For example, with byteCtr 4
            // the string "0A" becomes "0A000000". A longer string is passed through as it is and
            // is not cut.
            if (((access_level.length()) / 2) < byteCtr) {
                // pad with zero bytes up to the full length
                int len =
                    byteCtr
                        - (access_level.length() / 2);
                for (int i = 0; i < len; i++) {
                    newZero =
                        newZero
                            + "00";
                }
            }
            demoArray =
                BitMapUtils.convertHexStringToByteArray(access_level + newZero);
        }
        return demoArray;
    }

    /**
     * Converts a hex string into the object actions whose bits are set in it
     *
     * @param access_level the features a role can access
     *
     * @return GenSecOacObjectAction [] array of object actions as value objects
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess(String access_level) {
        byte[] demoArray =
            getByteArrayForObjectAccess(access_level);
        ArrayList a_ids =
            ObjectActionInfo.getObjectActionIds();
        Vector v_OAid =
            new Vector(a_ids.size());
        // built array
        for (int i = 0; i < a_ids.size(); i++) {
            int id =
                ((Integer) a_ids.get(i)).intValue();
            if (BitMapUtils.isBitSet(demoArray, id)) {
                GenSecOacObjectAction obj =
                    ObjectActionInfo.getObjectAction(id);
                if (obj != null) {
                    v_OAid.add(obj);
                }
            }
        }
        // build the access array
        return (GenSecOacObjectAction []) v_OAid.toArray(new GenSecOacObjectAction[0]);
    }

    /**
     * Returns the object actions of a role that belong to the default object group (system wide actions)
     *
     * @param role_id role id
     *
     * @return GenSecOacObjectAction [] array of object actions that can be accessed
     *
     */
    public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int role_id)
        throws AustinException {
        GenSecOacObjectAction[] oacs =
            getObjectTypeActionsForRole(role_id);
        // select those default object group only
        ArrayList aSystemWide =
            new ArrayList();
        for (int i = 0; i < oacs.length; i++) {
            GenSecOacObjectAction obj =
                oacs[i];
            // Only actions whose default-group flag is exactly "Y" count as system-wide.
            if (obj.getDefaultObg().equals("Y")) {
                aSystemWide.add(obj);
            }
        }
        return (GenSecOacObjectAction []) aSystemWide.toArray(new GenSecOacObjectAction[0]);
    }

    /**
     * Returns all the screen object actions of a role
     *
     * @param role_id    role id
     *
     * @return GenSecOacObjectAction [] array of object actions that can be accessed
     *
     * @exception AustinException
     */
    public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int role_id)
        throws AustinException {
        GenSecOacObjectAction[] oacs =
            getObjectTypeActionsForRole(role_id);
        // select the screen object actions only
        ArrayList aSystemWide =
            new ArrayList();
        for (int i = 0; i < oacs.length; i++) {
            GenSecOacObjectAction obj =
                oacs[i];
            if (obj.getName().indexOf("PAGE_OBJ_") == 0) {
                aSystemWide.add(obj);
            }
        }
        return (GenSecOacObjectAction []) aSystemWide.toArray(new GenSecOacObjectAction[0]);
    }

    /**
     * Returns the object actions of a role that do not belong to the default object group
     *
     * @param role_id role id
     *
     * @return GenSecOacObjectAction [] array of object actions that can be accessed
     *
     * @exception AustinException
     */
    public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole(int role_id)
        throws AustinException {
        GenSecOacObjectAction[] oacs =
            getObjectTypeActionsForRole(role_id);
        // select those outside the default object group only
        ArrayList aSystemWide =
            new ArrayList();
        for (int i = 0; i < oacs.length; i++) {
            GenSecOacObjectAction obj =
                oacs[i];
            if (!obj.getDefaultObg().equals("Y")) {
                aSystemWide.add(obj);
            }
        }
        return (GenSecOacObjectAction []) aSystemWide.toArray(new GenSecOacObjectAction[0]);
    }

    /**
     * See if a user has access to the object action in the current access mapping
     *
     * @param object_access a given role's access string
     * @param oac_id        object action to check for access
     *
     * @return boolean indicating if a particular object action is in the array for this role
     */
    public boolean hasAccessToObjectAction(String object_access, int oac_id) {
        byte[] demoArray =
            getByteArrayForObjectAccess(object_access);
        if (BitMapUtils.isBitSet(demoArray, oac_id)) {
            return true;
        }
        return false;
    }

    /**
     * See if a user has access to the object action in the current access mapping
     *
     * @param user_id         user id
     * @param company_id      company id
     * @param object_group_id object group id
     * @param oac_id          object action id
     *
     * @return boolean indicating if a particular object action is in the array for this user
     */
    public boolean hasAccessToObjectAction(int user_id, int company_id, int object_group_id, int oac_id) {
        return hasAccessToObjectAction(getObjectAccessForUser(user_id, company_id, object_group_id), oac_id);
    }

    /**
     * Wrapper method to return an id for the select bean access operations
     *
     * @param oacId oac id of the related access group that is required
     *
     * @return Object object id for the select bean
     */
    public Object getSelectBeanSecurityObject(int oacId) {
        Object oac =
            null;
        oac =
            new Integer(oacId);
        return oac;
    }

    /**
     * Returns the valid locales set for this user
     *
     * @return A Set of non null Locale type objects
     *
     * @throws AustinException If an error occurs
     */
    public Set getValidLocalesForUser()
        throws AustinException {
        if ((m_userCachedLocales == null)
            || (m_userCachedLocales.size() == 0)) {
            m_userCachedLocales =
                LocaleUtils.getLocalesForUser(ctx);
        }
        return m_userCachedLocales;
    }

    /**
     * Returns the valid locales set for this company
     *
     * @return A Set of non null Locale type objects
     *
     * @throws AustinException If an error occurs
     */
    public Set getCompanyLocales()
        throws AustinException {
        if ((m_companyCachedLocales == null)) {
            m_companyCachedLocales =
                LocaleUtils.getCompanyLocales(ctx);
        }
        return m_companyCachedLocales;
    }

    /**
     * Clears the locale caches
     */
    public void resetLocaleCache() {
        m_companyCachedLocales =
            null;
        m_userCachedLocales =
            null;
    }

    /**
     * Returns the object groups of the current user in which the given object action can be accessed
     *
     * @param oac_id the feature to check for the user
     *
     * @return MultiTypeList of the object group ids
     */
    public MultiTypeList getObjectGroupsWithObjectAction(int oac_id)
        throws AustinException {
        String object_groups[][] =
            null;
        try {
            object_groups = QueryExec.objectGroupsForUserId(ctx, ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
        } catch (Exception e) {
            e.printStackTrace();
        };
        int loopSizeI =
            0;
        if (object_groups != null) {
            loopSizeI =
                object_groups.length;
        }
        MultiTypeList mtl =
            new MultiTypeList();
        for (int i = 0; i < loopSizeI; i++) {
            // The group id in the first column must be numeric, or NumberFormatException is
            // thrown.
            int obgid =
                Integer.parseInt(object_groups[i][0]);
            if (hasAccess(oac_id, obgid)) {
                mtl.addInt(obgid);
            }
        }
        return mtl;
    }

    /**
     * Returns the ids and names of the access groups mapped to a role
     *
     * @param role_id role id
     *
     * @return String[][] denoting the access group names and ids
     */
    public static String[][] getObjectGroupsDropDownArrayForRole(AustinContext ctx, int role_id) {
        String object_groups[][] =
            null;
        try {
            object_groups = QueryExec.getOrmByRoleId(ctx, role_id, ctx.getCompanyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int loopSizeI =
            0;
        if (object_groups != null) {
            loopSizeI =
                object_groups.length;
        }
        // Row 0 holds the ids and row 1 the names, in query order. When there are no groups, the
        // array has two empty rows.
        String results[][] =
            new String[2][loopSizeI];
        for (int i = 0; i < loopSizeI; i++) {
            results[0][i] =
                object_groups[i][0];
            results[1][i] =
                object_groups[i][1];
        }
        return results;
    }

    /**
     * Generate the messages about the dependencies between the privileges assigned to a role in an access control
     * group; implied privileges are added to the list
     *
     * @param roleId     role id
     * @param obgId      object group id
     * @param privileges object actions being assigned
     *
     * @return the HTML messages
     */
    public String generatePrivilegeMessages(int roleId, int obgId, ArrayList privileges) {
        byte[] oldByteArray =
            getCurrentByteArray(privileges);
        String message =
            "";
        GenSecRolRole role =
            new GenSecRolRole();
        try {
            role =
                GenSecRolRoleTable.getById(ctx, roleId);
        } catch (Exception e) {
        }
        // If the lookup failed, role is null here and this line throws NullPointerException. The
        // same applies to obg below.
        String role_name =
            role.getRoleName();
        GenSecObgObjectGroup obg =
            new GenSecObgObjectGroup();
        try {
            obg =
                GenSecObgObjectGroupTable.getById(ctx, obgId);
        } catch (Exception e) {
        }
        String obg_name =
            obg.getName();
        // obtain all screen related privileges
        ArrayList objectTypeActionsForRole =
            new ArrayList();
        try {
            objectTypeActionsForRole =
                new ArrayList(Arrays.asList(getScreenObjectTypeActionsForRole(roleId)));
        } catch (Exception e) {
        }
        // privileges grows while this loop runs, so actions added here are also examined in later
        // passes of the same loop.
        for (int k = 0; k < privileges.size(); k++) {
            int objectAction =
                ((GenSecOacObjectAction) privileges.get(k)).getId();
            if ((objectAction == ObjectActionInfo.Screen__view)
                && !isAllScreensSet(objectTypeActionsForRole)) {
                message =
                    message
                        + "Set the screen privileges for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>Screen__view implies all screen privileges</b>).<br>";
            }
            if ((objectAction == ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view))) {
                message =
                    message
                        + "Set the privilege <u>View 'Import' screen in Connectivity</u> for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b> <u>View 'Import' screen in Product Manager</u> implies <u>View 'Import' screen in Connectivity</u></b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view));
            }
            if ((objectAction == ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view))) {
                message =
                    message
                        + "Set the privilege <u>View 'Import' screen in Product Manager</u> for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b> <u>View 'Import' screen in Connectivity</u> implies <u>View 'Import' screen in Product Manager</u></b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view));
            }
            if ((objectAction == ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view))) {
                message =
                    message
                        + "Set the privilege <u>View 'Export' screen in Connectivity</u> for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b> <u>View 'Export' screen in Product Manager</u> implies <u>View 'Export' screen in Connectivity</u></b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view));
            }
            if ((objectAction == ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view))) {
                message =
                    message
                        + "Set the privilege <u>View 'Export' screen in Product Manager</u> for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b> <u>View 'Export' screen in Product Manager</u> implies <u>View 'Export' screen in Connectivity</u></b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view));
            }
            // This condition tests add_items against itself. The add_items to modify_items rule is
            // applied again at 3231.
            if ((objectAction == ObjectActionInfo.Catalog__add_items)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items))) {
                message =
                    message
                        + "Set the privilege Catalog__modify_items for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>Catalog__add_items implies Catalog__modify_items</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
            }
            if ((objectAction == ObjectActionInfo.CategoryTree__add_categories)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_names))) {
                message =
                    message
                        + "Set the privilege CategoryTree__modify_category_names for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>CategoryTree__add_categories implies CategoryTree__modify_category_names</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_names));
            }
            if ((objectAction == ObjectActionInfo.CategoryTree__add_categories)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_attributes))) {
                message =
                    message
                        + "Set the privilege CategoryTree__modify_category_attributes for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>CategoryTree__add_categories implies CategoryTree__modify_category_attributes</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_attributes));
            }
            if ((objectAction == ObjectActionInfo.CategoryTree__summary_categories)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories))) {
                message =
                    message
                        + "Set the privilege CategoryTree__view_categories for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>CategoryTree__summary_categories implies CategoryTree__view_categories</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories));
            }
            if ((objectAction == ObjectActionInfo.CategoryTree__modify_category_names)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories))) {
                message =
                    message
                        + "Set the privilege CategoryTree__view_categories for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>CategoryTree__modify_category_names implies CategoryTree__view_categories</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories));
            }
            if ((objectAction == ObjectActionInfo.CategoryTree__modify_category_attributes)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories))) {
                message =
                    message
                        + "Set the privilege CategoryTree__view_categories for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>CategoryTree__modify_category_attributes implies CategoryTree__view_categories</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories));
            }
            if ((objectAction == ObjectActionInfo.Catalog__add_items)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items))) {
                message =
                    message
                        + "Set the privilege Catalog__modify_items for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>Catalog__add_items implies Catalog__modify_items</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
            }
            if ((objectAction == ObjectActionInfo.Catalog__recategorize_items)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items))) {
                message =
                    message
                        + "Set the privilege Catalog__modify_items for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>Catalog__recategorize_items implies Catalog__modify_items</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
            }
            if ((objectAction == ObjectActionInfo.Catalog__summary_items)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items))) {
                message =
                    message
                        + "Set the privilege Catalog__view_items for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>Catalog__summary_items implies Catalog__view_items</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items));
            }
            if ((objectAction == ObjectActionInfo.Catalog__modify_items)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items))) {
                message =
                    message
                        + "Set the privilege Catalog__view_items for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>Catalog__modify_items implies Catalog__view_items</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items));
            }
            if ((objectAction == ObjectActionInfo.Catalog__differences)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items))) {
                message =
                    message
                        + "Set the privilege Catalog__view_items  for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>Catalog__differences implies Catalog__view_items</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items));
            }
            if ((objectAction == ObjectActionInfo.Catalog__search)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items))) {
                message =
                    message
                        + "Set the privilege Catalog__view_items  for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</i> (<b>Catalog__search implies Catalog__view_items</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items));
            }
            if ((objectAction == ObjectActionInfo.PurchaseOrder__edit)
                && !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PurchaseOrder__view))) {
                message =
                    message
                        + "Set the privilege PurchaseOrder__view  for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name +
                        "</b></i> (<b>PurchaseOrder__edit implies PurchaseOrder__view</b>).<br>";
                privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PurchaseOrder__view));
            }
        }
        if (!privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items))
            && privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items))) {
            message =
                message
                    + "<b>Catalog__add_items depends on Catalog__modify_items</b>. If this privilege is set then Catalog__modify_items will be set automatically. Please make sure you make these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
        }
        if (!privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items))
            && privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items))) {
            message =
                message
                    + "<b>Catalog__add_items depends on Catalog__modify_items</b>. If this privilege is set then Catalog__modify_items will be set automatically. Please make sure you make these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
        }
        if (!privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_names))
            && privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__add_categories))) {
            message =
                message
                    + "<b>CategoryTree__add_categories depends on CategoryTree__modify_category_names</b>. If this privilege is set then CategoryTree__modify_category_names will be set automatically. Please make sure you make these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_names));
        }
        if (!privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_attributes))
            && privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__add_categories))) {
            message =
                message
                    + "<b>CategoryTree__add_categories depends on CategoryTree__modify_category_attributes</b>. If this privilege is set then CategoryTree__modify_category_attributes will be set automatically. Please make sure you make these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_attributes));
        }
        // Adds view_items when it is missing and at least one of modify_items, differences or
        // search is present.
        if (!
            (privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items))
                 ||
                 ((!privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items)) &&
                 !privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__differences)) && !privileges.contains(ObjectActionInfo
            .getObjectAction(ObjectActionInfo.Catalog__search)))))
        ) {
            message =
                message
                    + "<b>Catalog__modify_items, Catalog__differences, Catalog__search depend on Catalog__view_items</b>. If any of these privileges are set then Catalog__view_items will be set automatically. Please make sure you make these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items));
        }
        if (!privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories))
            && privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_names))) {
            message =
                message
                    + "<b>CategoryTree__modify_category_names depend on CategoryTree__view_categories</b>. If the privilege is set then CategoryTree__view_categories will be set automatically. Please make sure you make the privilege is consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories));
        }
        if (!privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories))
            && privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__modify_category_attributes))) {
            message =
                message
                    + "<b>CategoryTree__modify_category_attributes depend on CategoryTree__view_categories</b>. If the privilege is set then CategoryTree__view_categories will be set automatically. Please make sure you make the privilege is consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.CategoryTree__view_categories));
        }
        if (!privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PurchaseOrder__view))
            && privileges.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PurchaseOrder__edit))) {
            message =
                message
                    + "<b>PurchaseOrder__edit depends on PurchaseOrder__view</b>. If this privilege is set then PurchaseOrder__view will be set automatically. Please make sure that these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            privileges.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PurchaseOrder__view));
        }
        return message;
    }

    /**
     * Loads a class by name. When b is false, its component type is returned. A missing class is
     * reported as NoClassDefFoundError.
     */
    static Class class$(String s, boolean b) {
        try {
            Class cls =
                Class.forName(s);
            if (!b) {
                cls = cls.getComponentType();
            }
            return cls;
        } catch (ClassNotFoundException classnotfoundexception) {
            String s1 =
                classnotfoundexception.getMessage();
            throw new
                NoClassDefFoundError(s1);
        }
    }

    /**
     * Method which initialises all the fields for the object
     *
     */
    private final void initFields() {
        // Resets all cached state. default_obg_id of -1 makes the first getDefaultObjectGroupId
        // call load it.
        ctx =
            null;
        m_aRoles =
            null;
        m_hmSecurityEntities =
            null;
        default_obg_id =
            -1;
        default_obg =
            null;
        isTrigoAdmin =
            false;
        isAdmin =
            false;
        m_userCachedLocales =
            null;
        m_companyCachedLocales =
            null;
    }
    //****************************************************************************
    // ObjectAccess Constructors
    //****************************************************************************

    /**
     * Constructor. Acts as the main handler for object access stuff and handles DB lookups for the object access
     * classes
     *
     * @param ctx          austin context
     */
    public ObjectTypeAccessHandler(AustinContext ctx) {
        // Fields are reset before the context is stored. initializeSecurityAccessInfo must run
        // before any hasAccess call, because the entity map stays null until then.
        this.initFields();
        this.ctx =
            ctx;
    }

    public static class UnitTestOAC
        extends TestCase {
        private AustinContext _ctx;
        private ObjectTypeAccessHandler _oac;

        protected void setUp() {
            try {
                _ctx =
                    AustinContext.getInitializedContext("trigo", "Admin");
                _oac =
                    new ObjectTypeAccessHandler(_ctx);
                _oac.initializeSecurityAccessInfo();
            } catch (Exception e) {
                Assert.fail("" + e);
            }
        }

        public void testSecurityEntities() {
            try {
                HashMap hm =
                    _oac.getSecurityAccessInfo();
                System.out.println("hm = " + hm);
            } catch (Exception e) {
                e.printStackTrace();
                fail("" + e);
            }
        }

        public void testAdminAccess() {
            try {
                String admin_access =
                    _oac.getAdminAccess();
                System.out.println("admin_access = " + admin_access);
            } catch (Exception e) {
                e.printStackTrace();
                fail("" + e);
            }
        }

        public void testAllRolesForUser() {
            try {
                GenSecRolRole[] role_details =
                    _oac.getAllRolesForUser(_ctx.getSecurityContext().getUserId());
                for (int i = 0; i < role_details.length; i++) {
                    System.out.println("role: " + i + " = " + role_details[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                fail("" + e);
            }
        }

        public void testRoleAccessControl() {
            try {
                // Needs a database with the trigo context. It creates a role and a group and
                // removes them again, but if a step fails they remain.
                int new_role_id =
                    _oac.addRole("temp_role", "temp role");
                System.out.println("successfully added role: temp_role");
                String obg_name =
                    "temp_obg";
                int new_obg_id =
                    _oac.insertObjectGroup(obg_name, "temp obg", _ctx.getCompanyId());
                System.out.println("successfully added obg: temp_obg");
                //
                // insert each object action
                //
                ArrayList a_ids =
                    ObjectActionInfo.getObjectActionIds();
                int loopSizeI =
                    a_ids.size();
                int id =
                    0;
                for (int i = 0; i < loopSizeI; i++) {
                    id =
                        ((Integer) a_ids.get(i)).intValue();
                    // Screen__view is skipped because setting it would turn on every screen action
                    // at once.
                    if (id != ObjectActionInfo.Screen__view) {
                        _oac.insertObjectActionForRole(_ctx.getCompanyId(), new_role_id, id, new_obg_id);
                        String obgAccess =
                            _oac.getObjectAccessForRole(new_role_id, new_obg_id);
                        System.out.println("access after inserting oac_id = " + id + " : " + obgAccess);
                    }
                }
                _oac.deleteObjectGroup(new_obg_id);
                System.out.println("successfully deleted role: temp_role");
                _oac.deleteRole(new_role_id);
                System.out.println("successfully deleted obg: temp_obg");
            } catch (Exception e) {
                e.printStackTrace();
                fail("" + e);
            }
        }
        public UnitTestOAC(String testName) {
            super(testName);
        }
    }
}
