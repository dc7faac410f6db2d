package austin.security.interfaces;

import austin.error.AustinException;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecScuUser;
import austin.security.ObjectTypeSecurityEntity;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Interface for all business logic dealing with Security Administration
 */
public interface ISecurityAccessHandler {
   /**
    * Complete initialization that requires non-static DB access.
    * @throws AustinException
    */
   public void initializeSecurityAccessInfo() throws AustinException;

   /*
	* HAS ACCESS METHODS
	*/
	/**
	 * Returns true if the user has access to the given object.
	 */
	boolean hasAccess(Object objectToCheckAccess);
      /**
	 * Returns true if the user has access to the given object action.
	 */
	boolean hasAccess(int actionId, int objectId);
	/**
	 * Returns true if the user has access to the given object.
	 */
	boolean hasAccess(int aiObjectId);
	/*
	* ROLE METHODS
	*/
	/**
	 * Get all roles in the system
	 * @return GenSecRolRole[]
	 * @exception AustinException
	 */
	public  GenSecRolRole[] getAllRoles() throws AustinException;
	/**
	 * Get all roles in the system for a given company
	 * @param companyId
	 * @return GenSecRolRole[]
	 * @exception AustinException
	 */
	public  GenSecRolRole[] getAllRolesForCompany(int companyId) throws AustinException;
	/**
	 * Returns the role with the given id. Lookup failures surface as AustinException.
	 */
	public  GenSecRolRole getRoleInfo(int roleId) throws AustinException;
	/**
	 * @return Role Id
	 */
	public  int addRole(String roleName, String roleCode) throws AustinException;
	/**
	 * Persists changes to an existing role. The boolean reports whether the update took effect.
	 */
	public  boolean updateRole(GenSecRolRole role) throws AustinException;

	/**
	 * Deletes the given role. The overloads below do the same from a role id, or from a role id
	 * and company.
	 */
	public boolean deleteRole(GenSecRolRole aoRole) throws AustinException;

	/**
	 * This function deletes a security access  role based on its identifier.
	 * @param aiRoleId int
	 * @return true/false
	 * @throws AustinException if errors deleting the role.
	 * @see #deleteRole(GenSecRolRole aoRole)
	 */
	public boolean deleteRole(int aiRoleId) throws AustinException;

	/**
	 * This function deletes a security access  role based on its identifier and company.
	 * @param aiRoleId int
	 * @param aiCompanyId int
	 * @return true/false
	 * @throws AustinException if errors deleting the role.
	 * @see #deleteRole(GenSecRolRole aoRole)
	 */
	public boolean deleteRole(int aiRoleId,int aiCompanyId) throws AustinException;

   /**
	 * This function deletes a user-role based on its identifier.
	 * @param aiUserId int
     * @param aiRoleId int
	 * @return true/false
	 * @throws AustinException if errors deleting the user-role.
	 */
	public boolean deleteUserRole(int aiUserId,int aiRoleId) throws AustinException;

    /**
     * Recomputes the role assignments of every user. It takes no arguments, so its scope is all
     * users.
     */
    public void updateAllRolesForUser() throws AustinException;

    /**
     * Assigns the role to every admin user within the effective company. Unlike its neighbours, it
     * declares no checked exception.
     */
    public void insertRoleForAllAdmins(int aiRoleId, int aiEffCmpId);

	/**
	 * Links a role to a user within the effective company and returns an int result from the
	 * insert.
	 */
	public int insertRoleForUser(final int aiId, final int aiRoleId, final int aiEffCmpId) throws AustinException;

    /**
	 * This method will return a number in role/user tables for a given role Id
	 * @param roleId int
	 */
	public int getNumberOfUsersForRole(int roleId)throws AustinException;

    /**
     * Lists the users that belong to the given company.
     */
    public GenSecScuUser[] getUsersInCompany(int aiCompanyId) throws AustinException;
	/**
	 * Returns a RolRole[] object associated with a given User.
	 */
	public GenSecRolRole[] getRolesForUser(int userId, int effCmpId);

	/**
	 * Returns a RolRole[] object associated with a given User.
	 */
	public GenSecRolRole[] getRolesForUserCompany(int userId, int effCmpId);

	/**
	 * Returns a RolRole[] object associated with a given User for all companies
	 */
	public GenSecRolRole[] getAllRolesForUser(int userId)throws AustinException;

	/**
	 * This method will modify user role assigned based on user id and company id
	 */
	public String modifyUserRoles(int userId, String[] selRoles)throws AustinException;
	/**
	 * Returns true if the user in context has the given roleId.
	 */
	public boolean hasRole(int roleId);
    /**
	 * Returns true if the user in context has the given roleId.
	 */
	public boolean hasRole(int roleId, int companyId);


	/**
	 * This method will answer the question, "Is the user an administrator?"
	 * Definition of admin is one who has role associated with "users.manage" object
	 * action.
	 */
	public boolean isAdmin();

	/**
	 * This method will answer the question, "Is the user a system administrator?"
	 * Definition of admin is one who has role TRIGON_ADMIN associated with the user id.
	 */
	public boolean isTrigoAdmin();

	/**
	 * This method will find out if given role id is an admin role
	 * @param roleId int
	 */
	public boolean isAdminRole(int roleId);
	/*
	* SECURITY ACCESS METHODS
	*/
	
	/**
	 * Returns a reference to the securityAccessInfo hash of hashes.
	 */
	HashMap getSecurityAccessInfo();
	
	/*
	/ OBJECT GROUP METHODS
	*/
	public int insertObjectGroup(GenSecObgObjectGroup aoObjectGroup) throws AustinException;
	/**
	 * Creates an object group from a code, name and company id and returns an int result,
	 * presumably the new group id.
	 */
	public int insertObjectGroup(String objectGroupCode, String objectGroupName, int objectCompanyId)throws AustinException;
	/**
	 * Updates the group described by the entity and returns an int result.
	 */
	public int updateObjectGroup(GenSecObgObjectGroup aoObjectGroup) throws AustinException;
	/**
	 * Deletes the given object group. The overload below deletes by group id instead.
	 */
	public boolean deleteObjectGroup(GenSecObgObjectGroup aoObjectGroup) throws AustinException;
	/**
	 * Deletes the object group with this id.
	 */
	public boolean deleteObjectGroup(int aiObjectGroupId) throws AustinException;
	/**
	 * Maps one object type into an object group for a company.
	 */
	public int insertObjectGroupMap(int aiObjectGroupId, int aiObjectTypeId, int aiObjectCompanyId)throws AustinException;
	
	/*
	/ OBJECT ACTION METHODS
	*/

	public int insertObjectType(String objectTypeCode, String objectTypeName, String objectTypeDescription) throws AustinException;
	/**
	 * Creates an object action under an existing object type. The access type is passed as a
	 * string.
	 */
	public int insertObjectAction(String objectActionCode, String objectActionName, int objectTypeId, String objectActionAccessType, String objectActionDescription) throws AustinException ;
	/**
	 * Grants every object action to the role within the effective company. The overload below
	 * limits this to one object group.
	 */
	public void insertAllObjectActionsForRole(int aiRoleId, int aiEffCmpId) throws AustinException;
    /**
     * Same as the two-argument form, but scoped to one object group.
     */
    public void insertAllObjectActionsForRole(int aiRoleId, int aiEffCmpId, int aiObjectGrpId) throws AustinException;
	/**
	 * The update and replace variants share a signature. An overload that takes an object group id
	 * exists for each.
	 */
	public void updateObjectActionsForRole(int aiRoleId, int aiEffCmpId, GenSecOacObjectAction[] aaoOacObjectAction) throws AustinException ;
	/**
	 * Replaces the role's object actions in the effective company with the given array.
	 */
	public void replaceObjectActionsForRole(int aiRoleId, int aiEffCmpId, GenSecOacObjectAction[] aaoOacObjectAction) throws AustinException ;
	/**
	 * Group-scoped form of the update above.
	 */
	public void updateObjectActionsForRole(int aiRoleId, int aiEffCmpId, GenSecOacObjectAction[] aaoOacObjectAction, int aiObjectGrpId) throws AustinException ;
	/**
	 * Group-scoped form of the replace above.
	 */
	public void replaceObjectActionsForRole(int aiRoleId, int aiEffCmpId, GenSecOacObjectAction[] aaoOacObjectAction, int aiObjectGrpId) throws AustinException ;
	/**
	 * Sets the object types of an object group for a company from the given actions.
	 */
	public void updateObjectTypesForObjectGroup(int aiObjectGroupId, GenSecOacObjectAction[] aaoOacObjectActions,int aiCompanyId) throws AustinException ;
	/**
	 * Updates one object type's membership in an object group for a company.
	 */
	public void updateObjectTypeForObjectGroup(int aiObjectGroupId, int aiObjectTypeId, int aiCompanyId)throws AustinException ;

    /**
     * Marks every screen action as enabled or disabled in the given byte array. The array is
     * changed in place and nothing is returned.
     */
    public void setAllScreenActions(byte[] a_abIsEnabled, boolean a_IsEnabled);

	/**
	 * Adds the given object actions to the role. The next overload adds them within one object
	 * group.
	 */
	public void insertObjectActionsForRole(int aiRoleId, int aiEffCmpId, GenSecOacObjectAction[] aaoOacObjectAction) throws AustinException;
	/**
	 * Group-scoped form of the insert above.
	 */
	public void insertObjectActionsForRole(int aiRoleId, int aiEffCmpId, GenSecOacObjectAction[] aaoOacObjectAction, int aiObjectGrpId) throws AustinException;
	/**
	 * Reports whether the role already holds this object action in the effective company.
	 */
	public boolean hasObjectActionForRole(int aiRoleId, int aiEffCmpId, int aiObjectActionId)throws AustinException;
	/**
	 * Adds a single object action to the role. The next overload scopes it to an object group.
	 */
	public void insertObjectActionForRole(int aiRoleId, int aiEffCmpId, int aiObjectActionId)throws AustinException;
	/**
	 * Group-scoped form of the single-action insert above.
	 */
	public void insertObjectActionForRole(int aiRoleId, int aiEffCmpId, int aiObjectActionId, int aiObjectGrpId)throws AustinException;
	/**
	 * Removes every object action from the role in the effective company.
	 */
	public void removeObjectActionsForRole(int aiRoleId, int aiEffCmpId)throws AustinException;
	/**
	 * Removes only the listed actions from the role.
	 */
	public void removeObjectActionsForRole(int aiRoleId, int aiEffCmpId, GenSecOacObjectAction[] aaoOacObjectAction) throws AustinException;
	/**
	 * Group-scoped form of the removal of listed actions.
	 */
	public void removeObjectActionsForRole(int aiRoleId, int aiEffCmpId, GenSecOacObjectAction[] aaoOacObjectAction, int aiObjectGrpId) throws AustinException;
	/**
	 * Removes one object action from the role. The next overload scopes it to an object group.
	 */
	public void removeObjectActionForRole(int aiRoleId, int aiEffCmpId, int aiObjectActionId)throws AustinException;
	/**
	 * Group-scoped form of the single-action removal above.
	 */
	public void removeObjectActionForRole(int aiRoleId, int aiEffCmpId, int aiObjectActionId, int aiObjectGrpId)throws AustinException;
	/**
	 * Returns the role's current access state as a byte array. The overload below selects the
	 * company explicitly.
	 */
	public byte[] getCurrentByteArrayForRole(int roleId);
	/**
	 * Same as the one-argument form, for the given company.
	 */
	public byte[] getCurrentByteArrayForRole(int roleId, int companyId);
	/**
	 * Returns the default object group. Its id is also available from getDefaultObjectGroupId.
	 */
	public GenSecObgObjectGroup getDefaultObjectGroup();
	/**
	 * Returns the security entity held for an object type id.
	 */
	public ObjectTypeSecurityEntity getObjectTypeSecurityEntity(int aiObjectTypeId);

    /**
     * Id of the group that getDefaultObjectGroup returns.
     */
    public int getDefaultObjectGroupId();

	/**
	 * Sets the access string of one action on an object type. The next overload scopes this to an
	 * object group.
	 */
	public void updateObjectAccess(int aiObjectTypeId, int aiAction, String aoAccess)throws AustinException;
	/**
	 * Group-scoped form of updateObjectAccess.
	 */
	public void updateObjectAccess(int aiObjectTypeId, int aiAction, String aoAccess, int aiObjectGrpId)throws AustinException;
	/**
	 * Lists a company's object type actions. This form may throw, while the group-scoped form
	 * below declares no checked exception.
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int companyId)throws AustinException;
	/**
	 * Lists a company's object type actions within one object group.
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int aiCompanyId, int aiObjectGrpId);
	/**
	 * Returns the role's access as a string. The overload taking a company id selects the company
	 * explicitly.
	 */
	public String getObjectAccessForRole(int roleId);
	/**
	 * Lists the object type actions held by the role.
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForRole(int roleId);
	/**
	 * Returns the role's access as a string for the given company.
	 */
	public String getObjectAccessForRole(int roleId, int companyId);
	/**
	 * Lists the object type actions held by the role in the given company.
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForRole(int roleId, int companyId);
	/**
	 * Lists the object type actions a user holds in the effective company.
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForUser(int aiUserId, int aiEffCmpId);
    /**
     * Same as above, limited to one object group.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForUser(int aiUserId, int aiEffCmpId, int aiObjectGrpId);
    /**
     * Returns the object type action ids of a group for a company as an untyped ArrayList.
     */
    public ArrayList getObjectTypeActionIdListForObjectGroup(int aiObjectGroupId, int aiCompanyId) throws AustinException;
	/**
	 * Returns true if given Role has given object type action
	 */
	public boolean hasAccess(int roleId, int objectTypeId, int action);
    /**
	 * Returns true if given Role has given object type action
	 */
	public boolean hasAccess(int roleId, int objectTypeId, int action, int companyId);
	/**
	 * Returns true if given role Id has given object action Id
	 *
	 */
	public boolean hasAccessToObjectActionForUser(int roleId, int objectTypeId, int action);
	/**
	 * Returns true if given role Id has given object action Id
	 *
	 */
	public boolean hasAccessToObjectActionForUser(int roleId, int objectTypeId, int action, int companyId);
	/**
	 * Returns true if given role Id has given object action Id
	 *
	 */
	public boolean hasAccessToObjectActionForRole(int roleId, int objectActionId);
	/**
	 * Returns true if given role Id has given object action Id
	 *
	 */
	public boolean hasAccessToObjectActionForRole(int roleId, int objectTypeId, int action);
	/**
	 * Returns an array of objectTypeAction entities that have the given
	 * objectTypeAcess value (view, create, modify, delete, admin).
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess(String objectAccess);
	/**
	 * Returns an array of objectTypeActions that have an objectTypeAccess
	 * = 'view'.
	 * @param aiRoleId role ID.
	 * @exception AustinException
	 * @return GenSecOacObjectAction[]
	 */
	public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int aiRoleId) throws AustinException;
	/**
	 * Returns an array of screen objectTypeActions that have an objectTypeAccess
	 * = 'view'.
	 * @param aiRoleId role ID.
	 * @exception AustinException
	 * @return GenSecOacObjectAction[]
	 */
	public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int aiRoleId) throws AustinException;
	/**
	 * Returns an array of object groups specific objectTypeActions which have
	 * an objectTypeAccess= 'view'.

	 * @param aiRoleId role ID.
	 * @exception AustinException
	 * @return GenSecOacObjectAction[]
	 */
	public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole(int aiRoleId) throws AustinException;
	/**
	 * Access check keyed by object type code rather than by id.
	 */
	public boolean hasAccessToObjectAction(String objectTypeCode, int objectActionId);
	/**
	 * Full-key access check: role, object action, object type and company.
	 */
	public boolean hasAccessToObjectAction(int roleId, int objectActionId, int objectTypeId, int companyId);
	/**
	 * Returns a security object for a select bean of the given security type. The return type is
	 * untyped Object.
	 */
	public Object getSelectBeanSecurityObject(int aiSecType);
	/**
	 * Builds the message text listing the fields for which the action on the object type lacks
	 * privilege.
	 */
	public String generatePrivilegeMessages(int actionTypeCode, int objectTypeId, ArrayList fieldsWithoutPrivileges);

	/**
	* Get the valid locales for the identified user, based on the company they are associated with.
	*/
	public Set getValidLocalesForUser() throws AustinException;

	/**
	* Get the locales for the identified user, based on the company they are associated with.
	*/
	public Set getCompanyLocales() throws AustinException;

	/**
	 * Resets the locale cache
	 */
	public void resetLocaleCache();

	/**
	 * Get all the object groups associated with the specified object action. Return the list of object groups.
	 */
	public MultiTypeList getObjectGroupsWithObjectAction(int objectActionId) throws AustinException;
}
