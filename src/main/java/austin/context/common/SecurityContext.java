/*
 * Presents one security facade that combines login checks, role and object-action access control,
 * and per-user settings behind ISecurityContext. Almost every method forwards its arguments
 * unchanged to one of three collaborators: an authentication handler, an object-type access
 * handler, and a user setting manager. All three are null after construction and are built by
 * initContext, which must run before anything else. The profile getters and setters read and write
 * the user data held by the authentication handler. Switching the effective company through
 * setEffCmpUsingId or setEffCmpUsingCode also rebuilds the access handler's security access
 * information.
 */
package austin.context.common;

import austin.context.AustinContext;
import austin.context.interfaces.ISecurityContext;
import austin.error.AustinException;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecScuUser;
import austin.logger.Logger;
import austin.security.ObjectTypeSecurityEntity;
import austin.security.common.DefaultAuthenticationHandler;
import austin.security.common.ObjectTypeAccessHandler;
import austin.security.common.UserData;
import austin.security.common.UserSettingMgr;
import austin.security.interfaces.ISecurityAccessHandler;
import austin.security.interfaces.ISecurityAuthenticationHandler;
import austin.security.interfaces.IUserData;
import austin.security.interfaces.IUserSetting;
import austin.security.interfaces.IUserSettingMgr;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Keeps no state of its own beyond the context and the three collaborators. Any logic here is in
 * the company-switch methods, in isValid, and in the standalone main used for a manual lookup.
 */
public class SecurityContext implements ISecurityContext {
  private static final String cvsHeader =
          "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/context/common/SecurityContext.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * A static logger shared by every instance; it is created once when the class loads.
   */
  private static Logger logger = Logger.getLogger(SecurityContext.class.getName());

  /**
   * Holds the context given to initContext. The same context object is passed to the user setting
   * manager and to both handlers, so all of them work against one shared context.
   */
  AustinContext ctx;
  /**
   * Built fresh in initContext and returned only by the no-argument getUserData. The profile
   * getters and setters further down go through authenticationHandler.getUserData() instead, and
   * never through this field.
   */
  private IUserData userData;
  /**
   * Handles credential validation, user lookups, password and activation changes, and
   * effective-company switching. The user data it holds backs all of the profile accessors in this
   * class.
   */
  private ISecurityAuthenticationHandler authenticationHandler;
  /**
   * Serves every role, object group, object type and object action method, all access checks, the
   * admin tests and the locale queries.
   */
  private ISecurityAccessHandler accessHandler;
  /**
   * Serves both the direct per-user-id setting methods and the setting methods that take no user
   * id.
   */
  private IUserSettingMgr userSettingMgr;

  /**
   * Calls clear, so a new instance has null collaborators until initContext is called. Calling any
   * delegating method before that throws NullPointerException when it dereferences the null
   * handler.
   */
  public SecurityContext() {
    clear();
  }// constructor

  /**
   * Each call builds new collaborators and stores the given context. Calling it a second time
   * drops this instance's references to the earlier handlers and to any user data those handlers
   * held.
   */
  public void initContext(AustinContext ctx) {
    this.ctx = ctx;
    this.userData = new UserData();
    // The user setting manager and both handlers are given the same ctx. The order of these four
    // constructions does not matter to this class, because none of them reads another one here.
    this.userSettingMgr = new UserSettingMgr(ctx);

    authenticationHandler = new DefaultAuthenticationHandler(ctx);
    accessHandler = new ObjectTypeAccessHandler(ctx);
  }// initContext

  /**
   * Returns the authentication handler's answer unchanged. This class stores nothing and refreshes
   * no access information after a successful validation.
   */
  public boolean validate(String username, String password, String companyCode) {
    return authenticationHandler.validate(username, password, companyCode);
  }// validate

  /**
   * Returns the UserData object created in initContext, or null before initContext has run. It is
   * a separate object from the one that getUsername and the other profile accessors read.
   */
  public IUserData getUserData() {
    return userData;
  }// getUserData

  /**
   * Looks up a user by id through the authentication handler. Any AustinException from the lookup
   * propagates to the caller.
   */
  public IUserData getUserData(int userId)
                        throws AustinException {
    return authenticationHandler.getUserData(userId);
  }// getUserData


  /**
   * Same lookup as the one-argument form, with an effective company id also passed to the handler.
   * main calls this form.
   */
  public IUserData getUserData(int userId, int effCmpId)
                        throws AustinException {
    return authenticationHandler.getUserData(userId, effCmpId);
  }// getUserData

  /**
   * Three hasAccess overloads: one for an object type, one for an action code plus an object code,
   * and one for an object code alone. Each returns the access handler's answer directly.
   */
  public boolean hasAccess(Object objectType) {
    return accessHandler.hasAccess(objectType);
  }// hasAccess

  public boolean hasAccess(int aCode,
                            int objectCode) {
    return accessHandler.hasAccess(aCode, objectCode);
  }// hasAccess

  public boolean hasAccess(int objectCode) {
    return accessHandler.hasAccess(objectCode);
  }// hasAccess

  /**
   * The role reads below (all roles, roles for a company, a single role) return the handler's
   * arrays or objects as they come back.
   */
  public GenSecRolRole[] getAllRoles()
      throws AustinException {
    return accessHandler.getAllRoles();
  }// getAllRoles

  public GenSecRolRole[] getAllRolesForCompany(int effCmpId)
      throws AustinException {
    return accessHandler.getAllRolesForCompany(effCmpId);
  }// getAllRolesForCompany

  public GenSecRolRole getRoleInfo(int roleId)
      throws AustinException {
    return accessHandler.getRoleInfo(roleId);
  }// getRoleInfo

  /**
   * Add a Role.
   *
   * @param name role name
   * @param description Description of the Role
   * @return The roleId of the new role.
   */

  public int addRole(String name, String description) throws AustinException {
    // The new role's id comes from the access handler.
    return accessHandler.addRole(name, description);
  }// addRole

  /**
   * Returns the access handler's boolean result. Failures reported by exception reach the caller
   * as AustinException.
   */
  public boolean updateRole(GenSecRolRole role)
      throws AustinException {
    return accessHandler.updateRole(role);
  }// updateRole

  public boolean deleteRole(GenSecRolRole role)
      throws AustinException {
    return accessHandler.deleteRole(role);
  }// deleteRole

  /**
   * deleteRole has three forms: by role object, by id, and by id within a company. Each form goes
   * to the matching handler overload.
   */
  public boolean deleteRole(int roleId)
      throws AustinException {
    return accessHandler.deleteRole(roleId);
  }// deleteRole

  public boolean deleteRole(int roleId,
                            int effCmpId)
      throws AustinException {
    return accessHandler.deleteRole(roleId, effCmpId);
  }// deleteRole

  public boolean deleteUserRole(int userId,
                                int roleId)
      throws AustinException {
    return accessHandler.deleteUserRole(userId, roleId);
  }// deleteUserRole


  /**
   * Takes no arguments, so the handler decides which user's roles are updated.
   */
  public void updateAllRolesForUser() throws AustinException {
    accessHandler.updateAllRolesForUser();
  }// updateAllRolesForUser

  /**
   * Unlike most role mutators here, this one declares no AustinException. Any failure inside the
   * handler can only surface as an unchecked exception.
   */
  public void insertRoleForAllAdmins(int roleId,
                                       int cmpyId) {
    accessHandler.insertRoleForAllAdmins(roleId, cmpyId);
  }//cif: insertRoleforAllAdmins

  public int insertRoleForUser(int userId,
                               int roleId,
                               int effCmpId)
          throws AustinException {
    // The arguments are forwarded as role, company, user, which is not the order this method
    // receives them in. Callers must still pass the user id first, and the int handler result is
    // returned as is.
    return accessHandler.insertRoleForUser(roleId, effCmpId, userId);
  }// insertRoleForUser


  /**
   * Returns the count reported by the access handler for the given role.
   */
  public int getNumberOfUsersForRole(int roleId)
          throws AustinException {
    return accessHandler.getNumberOfUsersForRole(roleId);
  }// -- getNumberOfUsersForRole

  public GenSecScuUser[] getUsersInCompany(int effCmpId)
      throws AustinException {
    return accessHandler.getUsersInCompany(effCmpId);
  }// getUsersInCompany

  /**
   * getRolesForUser and getRolesForUserCompany take the same two ids but call different handler
   * methods, so their results can differ.
   */
  public GenSecRolRole[] getRolesForUser(int userId,
                                         int effCmpId) {
    return accessHandler.getRolesForUser(userId, effCmpId);
  }// getRolesForUser

  public GenSecRolRole[] getRolesForUserCompany(int userId,
                                         int effCmpId) {
    return accessHandler.getRolesForUserCompany(userId, effCmpId);
  }// getRolesForUserCompany

  public GenSecRolRole[] getAllRolesForUser(int userId)
      throws AustinException {
    return accessHandler.getAllRolesForUser(userId);
  }// getAllRolesForUser

  /**
   * The handler receives the role ids as strings and returns a String result, which is passed back
   * unchanged.
   */
  public String modifyUserRoles(int userId,
                                String[] roleArray)
      throws AustinException {
    return accessHandler.modifyUserRoles(userId, roleArray);
  }// modifyUserRoles

  /**
   * insertObjectGroup has two forms: one takes a prepared group record, the other takes a name,
   * description and owning company. Both return the handler's int result.
   */
  public int insertObjectGroup(GenSecObgObjectGroup obg)
          throws AustinException {
    return accessHandler.insertObjectGroup(obg);
  }

  public int insertObjectGroup(String name,
                               String description,
                               int    companyId)
          throws AustinException {
    return accessHandler.insertObjectGroup(name, description, companyId);

  }

  public int updateObjectGroup(GenSecObgObjectGroup obg)
          throws AustinException {
    return accessHandler.updateObjectGroup(obg);
  }

  /**
   * deleteObjectGroup works either by record or by id, and returns the handler's boolean result.
   */
  public boolean deleteObjectGroup(GenSecObgObjectGroup obg)
          throws AustinException {
    return accessHandler.deleteObjectGroup(obg);
  }

  public boolean deleteObjectGroup(int objectGroupId)
          throws AustinException {
    return accessHandler.deleteObjectGroup(objectGroupId);
  }


  /**
   * Links an object type and an object action into an object group. The three ids go to the
   * handler in the same order they are received.
   */
  public int insertObjectGroupMap(int objectGroupId,
                                  int objectTypeId,
                                  int objectActionId)
          throws AustinException {
    return accessHandler.insertObjectGroupMap(objectGroupId, objectTypeId,
            objectActionId);
  }// insertObjectGroupMap


  /**
   * Registers an object type and returns the handler's int result.
   */
  public int insertObjectType(String name,
                              String description,
                              String type)
          throws AustinException {
    return accessHandler.insertObjectType(name, description, type);
  }// insertObjectType


  /**
   * Registers an action for an object. The action class and method name strings are forwarded
   * untouched.
   */
  public int insertObjectAction(String actionType,
                                String actionDesc,
                                int objectId,
                                String actionClass,
                                String actionMethod)
          throws AustinException {
    return accessHandler.insertObjectAction(actionType, actionDesc, objectId,
            actionClass, actionMethod);
  }// insertObjectAction

  /**
   * Without a default group id, the handler's own two-argument overload is used. The
   * three-argument form below passes an explicit default group.
   */
  public void insertAllObjectActionsForRole(int roleId,
                                            int effCmpId)
      throws AustinException {
    accessHandler.insertAllObjectActionsForRole(roleId, effCmpId);
  }// insertAllObjectActionsForRole

  public void insertAllObjectActionsForRole(int roleId,
                                            int effCmpId,
                                            int defaultGroupId)
      throws AustinException {
    accessHandler.insertAllObjectActionsForRole(roleId, effCmpId, defaultGroupId);
  }// insertAllObjectActionsForRole

  /**
   * "update" and "replace" each have a form with and without a default group id. They reach
   * differently named handler methods, so their effects on the role's existing actions are decided
   * there.
   */
  public void updateObjectActionsForRole(int roleId,
                                         int effCmpId,
                                         GenSecOacObjectAction[] objectActions)
          throws AustinException {
    accessHandler.updateObjectActionsForRole(roleId, effCmpId, objectActions);
  }// updateObjectActionsForRole


  public void replaceObjectActionsForRole(int roleId,
                                         int effCmpId,
                                         GenSecOacObjectAction[] objectActions)
          throws AustinException {
    accessHandler.replaceObjectActionsForRole(roleId, effCmpId, objectActions);
  }// replaceObjectActionsForRole



  public void updateObjectActionsForRole(int roleId,
                                         int effCmpId,
                                         GenSecOacObjectAction[] objectActions,
                                         int defaultGroupId)
          throws AustinException {
    accessHandler.updateObjectActionsForRole(roleId, effCmpId, objectActions, defaultGroupId);
  }// updateObjectActionsForRole

  public void replaceObjectActionsForRole(int roleId,
                                         int effCmpId,
                                         GenSecOacObjectAction[] objectActions,
                                         int defaultGroupId)
          throws AustinException {
    accessHandler.replaceObjectActionsForRole(roleId, effCmpId, objectActions, defaultGroupId);
  }// replaceObjectActionsForRole

  /**
   * Applies an array of object actions to one object group within a company. Note that the company
   * id comes last here, unlike most methods in this class.
   */
  public void updateObjectTypesForObjectGroup(int objectGroupId,
                                      GenSecOacObjectAction[] objectActionToObjectType,
                                      int effCmpId)
          throws AustinException {
    accessHandler.updateObjectTypesForObjectGroup(objectGroupId, objectActionToObjectType, effCmpId);
  }// updateObjectTypesForObjectGroup

  /**
   * The single-action counterpart of updateObjectTypesForObjectGroup.
   */
  public void updateObjectTypeForObjectGroup(int objectGroupId,
                                      int objectActionId,
                                      int effCmpId)
          throws AustinException {
    accessHandler.updateObjectTypeForObjectGroup(objectGroupId, objectActionId, effCmpId);
  }// updateObjectTypeForObjectGroup

  /**
   * Passes the caller's byte array and the flag straight to the handler. Any change the handler
   * makes to the array is visible to the caller, because Java passes the same array reference.
   */
  public void setAllScreenActions(byte[] newByteForm,
                                   boolean value) {
    accessHandler.setAllScreenActions(newByteForm, value);
  }// setAllScreenActions


  /**
   * The insert, remove and has methods for role object actions each come in overloads. Some take a
   * default group id and some do not, and every one picks the handler overload with the same
   * parameter list.
   */
  public void insertObjectActionsForRole(int roleId,
                                         int effCmpId,
                                         GenSecOacObjectAction[] objectToObjectActions)
          throws AustinException {
    accessHandler.insertObjectActionsForRole(roleId, effCmpId, objectToObjectActions);
  } // insertObjectActionsForRole

  public void insertObjectActionsForRole(int roleId,
                                         int effCmpId,
                                         GenSecOacObjectAction[] objectToObjectActions,
                                         int defaultGroupId)
          throws AustinException {
    accessHandler.insertObjectActionsForRole(roleId, effCmpId, objectToObjectActions, defaultGroupId);
  } // insertObjectActionsForRole

  /**
   * Reports whether one object action is already assigned to the role in the given company.
   */
  public boolean hasObjectActionForRole(int roleId,
                                        int effCmpId,
                                        int objectActionId)
          throws AustinException {
    return accessHandler.hasObjectActionForRole(roleId, effCmpId, objectActionId);
  }// hasObjectActionForRole


  public void insertObjectActionForRole(int roleId,
                                        int effCmpId,
                                        int objectActionId)
          throws AustinException {
    accessHandler.insertObjectActionForRole(roleId, effCmpId, objectActionId);
  }// insertObjectActionForRole


  public void insertObjectActionForRole(int roleId,
                                        int effCmpId,
                                        int objectActionId,
                                        int defaultGroupId)
          throws AustinException {
    accessHandler.insertObjectActionForRole(roleId, effCmpId, objectActionId, defaultGroupId);
  }// insertObjectActionForRole

  /**
   * The two-argument remove form passes no action list. The handler's matching overload decides
   * what is removed for that role and company.
   */
  public void removeObjectActionsForRole(int roleId,
                                        int effCmpId)
      throws AustinException {
    accessHandler.removeObjectActionsForRole(roleId, effCmpId);
  }// removeObjectActionsForRole

  public void removeObjectActionsForRole(int roleId,
                                        int effCmpId,
                                        GenSecOacObjectAction[] objectToObjectActions)
          throws AustinException {
    accessHandler.removeObjectActionsForRole(roleId, effCmpId, objectToObjectActions);
  }// removeObjectActionsForRole

  public void removeObjectActionsForRole(int roleId,
                                        int effCmpId,
                                        GenSecOacObjectAction[] objectToObjectActions,
                                        int defaultGroupId)
          throws AustinException {
    accessHandler.removeObjectActionsForRole(roleId, effCmpId, objectToObjectActions, defaultGroupId);
  }// removeObjectActionsForRole

   /**
    * The single-action removal forms mirror insertObjectActionForRole, with and without a default
    * group id.
    */
   public void removeObjectActionForRole(int roleId,
                                        int effCmpId,
                                        int objectActionId)
          throws AustinException {
    accessHandler.removeObjectActionForRole(roleId, effCmpId, objectActionId);
  }// removeObjectActionForRole

   public void removeObjectActionForRole(int roleId,
                                        int effCmpId,
                                        int objectActionId,
                                        int defaultGroupId)
          throws AustinException {
    accessHandler.removeObjectActionForRole(roleId, effCmpId, objectActionId, defaultGroupId);
  }// removeObjectActionForRole


  /**
   * Returns the handler's byte array for the role, either with no company id or for a specific
   * company. No copy is made here.
   */
  public byte[] getCurrentByteArrayForRole(int roleId) {
    return accessHandler.getCurrentByteArrayForRole(roleId);
  }

  public byte[] getCurrentByteArrayForRole(int roleId,
                                           int effCmpId) {
    return accessHandler.getCurrentByteArrayForRole(roleId, effCmpId);
  }


  /**
   * Returns the security entity that the access handler holds for one object type id.
   */
  public ObjectTypeSecurityEntity getObjectTypeSecurityEntity(int objectTypeId) {
    return accessHandler.getObjectTypeSecurityEntity(objectTypeId);
  }

    /**
     * The default group record and its id come from two separate handler calls. They are not read
     * from each other in this class.
     */
    public GenSecObgObjectGroup getDefaultObjectGroup() {
    return accessHandler.getDefaultObjectGroup();
  }

   public int getDefaultObjectGroupId() {
    return accessHandler.getDefaultObjectGroupId();
  }

  /**
   * The access is given as a String. The four-argument form adds a company id.
   */
  public void updateObjectAccess(int roleId,
                                 int objectTypeId,
                                 String access)
      throws AustinException {
    accessHandler.updateObjectAccess(roleId, objectTypeId, access);
  }// updateObjectAccess


  public void updateObjectAccess(int roleId,
                                 int objectTypeId,
                                 String access,
                                 int effCmpId)
      throws AustinException {
    accessHandler.updateObjectAccess(roleId, objectTypeId, access, effCmpId);
  }// updateObjectAccess


  /**
   * The one-argument form declares AustinException. The overload that also takes an object group
   * id declares none.
   */
  public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int effCmpId)
          throws AustinException {
    return accessHandler.getObjectTypeActionsForCompany(effCmpId);
  }// getObjectTypeActionsForCompany


  public GenSecOacObjectAction[]  getObjectTypeActionsForCompany(int effCmpId,
                                            int objectGroupId) {
    return accessHandler.getObjectTypeActionsForCompany(effCmpId, objectGroupId);
  }// getObjectTypeActionsForCompany




  /**
   * Returns the role's access String. That String can be given to
   * getObjectTypeActionsForObjectAccess or hasAccessToObjectAction further down.
   */
  public String getObjectAccessForRole(int roleId) {
    return accessHandler.getObjectAccessForRole(roleId);
  }// getObjectAccessForRole

  public GenSecOacObjectAction[] getObjectTypeActionsForRole(int roleId) {
    return accessHandler.getObjectTypeActionsForRole(roleId);
  }// getObjectTypeActionsForRole


  public String getObjectAccessForRole(int roleId,
                                       int effCmpId) {
    return accessHandler.getObjectAccessForRole(roleId, effCmpId);
  }// getObjectAccessForRole

  public GenSecOacObjectAction[] getObjectTypeActionsForRole(int roleId,
                                                              int effCmpId) {
    return accessHandler.getObjectTypeActionsForRole(roleId, effCmpId);
  }// getObjectTypeActionsForRole


  /**
   * Lists the object actions for a user in a company, optionally restricted by a default group id.
   */
  public GenSecOacObjectAction[] getObjectTypeActionsForUser(int userId,
                                                             int effCmpId) {
    return accessHandler.getObjectTypeActionsForUser(userId, effCmpId);
  }// getObjectTypeActionsForUser

  public GenSecOacObjectAction[] getObjectTypeActionsForUser(int userId,
                                                             int effCmpId,
                                                             int defaultGroupId) {
    return accessHandler.getObjectTypeActionsForUser(userId, effCmpId, defaultGroupId);
  }// getObjectTypeActionsForUser



  /**
   * Returns a raw ArrayList of ids from the handler, so callers must cast its elements themselves.
   */
  public ArrayList getObjectTypeActionIdListForObjectGroup(int defaultGroupId,
                                                           int effCmpId)
                                                throws AustinException {
    return accessHandler.getObjectTypeActionIdListForObjectGroup(defaultGroupId, effCmpId);
  }// getObjectTypeActionIdListForObjectGroup


  /**
   * These hasAccess overloads take a group, type and action, optionally with a company. They reach
   * the handler's overload with the same arity.
   */
  public boolean hasAccess(int objectGroupId,
                            int objectTypeId,
                            int objectActionId) {
    return accessHandler.hasAccess(objectGroupId, objectTypeId, objectActionId);
  }// hasAccess

  public boolean hasAccess(int objectGroupId,
                            int objectTypeId,
                            int objectActionId,
                            int effCmpId) {
    return accessHandler.hasAccess(objectGroupId, objectTypeId, objectActionId, effCmpId);
  }// hasAccess

  /**
   * Checks a specific user rather than the current one, with or without a company id.
   */
  public boolean hasAccessToObjectActionForUser(int userId,
                                                int objectGroupId,
                                                int objectActionId) {
    return accessHandler.hasAccessToObjectActionForUser(userId, objectGroupId, objectActionId);
  }// hasAccessToObjectActionForUser


  public boolean hasAccessToObjectActionForUser(int userId,
                                                int objectGroupId,
                                                int objectActionId,
                                                int effCmpId) {
    return accessHandler.hasAccessToObjectActionForUser(userId, objectGroupId, objectActionId, effCmpId);
  }// hasAccessToObjectActionForUser

  /**
   * Checks a role rather than a user. The three-argument form limits the check to one company.
   */
  public boolean hasAccessToObjectActionForRole(int roleId,
                                                int objectActionId) {
    return accessHandler.hasAccessToObjectActionForRole(roleId, objectActionId);
  }// hasAccessToObjectActionForRole

  public boolean hasAccessToObjectActionForRole(int roleId,
                                                int objectActionId,
                                                int effCmpId) {
    return accessHandler.hasAccessToObjectActionForRole(roleId, objectActionId, effCmpId);
  }// hasAccessToObjectActionForRole

  /**
   * Turns an access String, such as one returned by getObjectAccessForRole, into object actions.
   */
  public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess(String objectAccess) {
    return accessHandler.getObjectTypeActionsForObjectAccess(objectAccess);
  }// getObjectTypeActionsForObjectAccess

  /**
   * The system-wide, screen and default-group listings each ask the handler for a different subset
   * of the role's object actions.
   */
  public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int roleId)
                                                                            throws AustinException {
    return accessHandler.getSystemWideObjectTypeActionsForRole(roleId);
  }// getSystemWideObjectTypeActionsForRole

  public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int roleId)
                                                                          throws AustinException {
    return accessHandler.getScreenObjectTypeActionsForRole(roleId);
  }// getScreenObjectTypeActionsForRole

  public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole(int roleId)
                                                                          throws AustinException {
    return accessHandler.getDefaultGroupSpecificObjectTypeActionsForRole(roleId);
  }// getDefaultGroupSpecificObjectTypeActionsForRole

  /**
   * The first form checks an access String directly. The second looks up access through group,
   * type, action and company ids.
   */
  public boolean hasAccessToObjectAction(String objectAccess,
                                         int objectActionId) {
    return accessHandler.hasAccessToObjectAction(objectAccess, objectActionId);
  }// hasAccessToObjectAction

  public boolean hasAccessToObjectAction(int objectGroupId,
                                         int objectTypeId,
                                         int objectActionId,
                                         int effCmpId) {
    return accessHandler.hasAccessToObjectAction(objectGroupId, objectTypeId, objectActionId, effCmpId);
  }// hasAccessToObjectAction

  /**
   * Returns whatever object the handler provides for the action id, typed only as Object.
   */
  public Object getSelectBeanSecurityObject(int objectActionId) {
    return accessHandler.getSelectBeanSecurityObject(objectActionId);
  }// getSelectBeanSecurityObject

  /**
   * The handler decides role-level membership, with or without an explicit company id.
   */
  public boolean hasRole(int roleLevel) {
    return accessHandler.hasRole(roleLevel);
  }

  public boolean hasRole(int roleLevel,
                         int companyID) {
    return accessHandler.hasRole(roleLevel, companyID);
  }

  /**
   * isTrigoAdmin, isAdmin and isAdminRole are separate handler queries. This class never derives
   * one from another.
   */
  public boolean isTrigoAdmin() {
    return accessHandler.isTrigoAdmin();
  }

  public boolean isAdmin() {
    return accessHandler.isAdmin();
  }

  public boolean isAdminRole(int roleId) {
    return accessHandler.isAdminRole(roleId);
  }


  /**
   * Rebuilds the access handler's security access information. setEffCmpUsingId and
   * setEffCmpUsingCode also call this after changing company.
   */
  public void initializeSecurityAccessInfo()
                                throws AustinException {
    accessHandler.initializeSecurityAccessInfo();
  }

  /**
   * Returns the handler's HashMap directly, so changes to it are made to the handler's map.
   */
  public HashMap getSecurityAccessInfo() {
    return accessHandler.getSecurityAccessInfo();
  }

  /**
   * Builds a String from an object type, an object action and a list of user ids, and returns the
   * handler's result.
   */
  public String generatePrivilegeMessages(int objectTypeId,
                                          int objectActionId,
                                          ArrayList scuIdList) {
    return accessHandler.generatePrivilegeMessages(objectTypeId, objectActionId, scuIdList);
  }



  /**
   * Every getter below fetches the authentication handler's user data on each call, so later
   * setters or company switches show up at once. If that user data is null, the call throws
   * NullPointerException.
   */
  public int getLogFlag() {
    return authenticationHandler.getUserData().getLogFlag();
  }// getLogFlag

  public int getUserId() {
    return authenticationHandler.getUserData().getUserId();
  }// getUserId

  public String getUserEmail() {
    return authenticationHandler.getUserData().getUserEmail();
  }// getUserEmail

  public String getUserTitle() {
    return authenticationHandler.getUserData().getUserTitle();
  }// getUserTitle

  public String getUserPhone() {
    return authenticationHandler.getUserData().getUserPhone();
  }// getUserPhone

  public String getUserFax() {
    return authenticationHandler.getUserData().getUserFax();
  }// getUserFax

  public String getUserAddress() {
    return authenticationHandler.getUserData().getUserAddress();
  }// getUserAddress

  public String getUsername() {
    return authenticationHandler.getUserData().getUsername();
  }// getUsername

  public String getFirstName() {
    return authenticationHandler.getUserData().getFirstName();
  }// getFirstName

  public String getLastName() {
    return authenticationHandler.getUserData().getLastName();
  }// getLastName

  public int getCompanyId() {
    return authenticationHandler.getUserData().getCompanyId();
  }// getCompanyId

  public String getCompanyName() {
    return authenticationHandler.getUserData().getCompanyName();
  }// getCompanyName

  public String getCompanyCode() {
    return authenticationHandler.getUserData().getCompanyCode();
  }// getCompanyCode

  public String getCompanyDir() {
    return authenticationHandler.getUserData().getCompanyDir();
  }// getCompanyDir

  /**
   * The effective company values can differ from getCompanyId and the related getters. They change
   * through the setEffCmp methods and through the company-switch methods.
   */
  public int getEffCmpId() {
    return authenticationHandler.getUserData().getEffCmpId();
  }// getEffCmpId

  public String getEffCmpName() {
    return authenticationHandler.getUserData().getEffCmpName();
  }// getEffCmpName

  public String getEffCmpCode() {
    return authenticationHandler.getUserData().getEffCmpCode();
  }// getEffCmpCode

  public String getEffCompanyDir() {
    return authenticationHandler.getUserData().getEffCompanyDir();
  }// getEffCompanyDir

  public String getNotifyEmail() {
    return authenticationHandler.getUserData().getNotifyEmail();
  }// getNotifyEmail

  public int getOrganizationId() {
    return authenticationHandler.getUserData().getOrganizationId();
  }// getOrganizationId

  //------------------------ Setter functions ------------------------//

  public void setUserId(int userId) {
    // Every setter below writes to the authentication handler's current user data and does nothing
    // else. No database call, validation or access refresh happens in this class.
    authenticationHandler.getUserData().setUserId(userId);
  }//cif setUserId

  public void setActive(String active) {
    authenticationHandler.getUserData().setActive(active);
  }//cif setActive

  public void setUsername(String username) {
    authenticationHandler.getUserData().setUsername(username);
  }//cif setUsername

  /**
   * The password is stored in the in-memory user data only. resetPasswordForUser and
   * changePasswordForUser are the methods that go through the handler's password logic.
   */
  public void setPassword(String password) {
    authenticationHandler.getUserData().setPassword(password);
  }//cif setPassword

  public void setFirstName(String firstName) {
    authenticationHandler.getUserData().setFirstName(firstName);
  }//cif setFirstName

  public void setLastName(String lastName) {
    authenticationHandler.getUserData().setLastName(lastName);
  }//cif setLastName

  public void setCompanyId(int companyId) {
    authenticationHandler.getUserData().setCompanyId(companyId);
  }//cif setCompanyId

  public void setCompanyName(String cName) {
    authenticationHandler.getUserData().setCompanyName(cName);
  }//cif setCompanyName

  public void setCompanyCode(String cCode) {
    authenticationHandler.getUserData().setCompanyCode(cCode);
  }//cif setCompanyCode

  public void setCompanyDir(String dir) {
    authenticationHandler.getUserData().setCompanyDir(dir);
  }//cif setCompanyDir

  public void setLogFlag(int logFlag) {
    authenticationHandler.getUserData().setLogFlag(logFlag);
  }//cif setLogFlag

  public void setUserEmail(String email) {
    authenticationHandler.getUserData().setUserEmail(email);
  }//cif setUserEmail

  public void setUserTitle(String title) {
    authenticationHandler.getUserData().setUserTitle(title);
  }//cif setUserTitle

  public void setUserPhone(String phone) {
    authenticationHandler.getUserData().setUserPhone(phone);
  }//cif setUserPhone

  public void setUserFax(String fax) {
    authenticationHandler.getUserData().setUserFax(fax);
  }//cif setUserFax

  public void setUserAddress(String address) {
    authenticationHandler.getUserData().setUserAddress(address);
  }//cif setUserAddress

  public void setNotifyEmail(String email) {
    authenticationHandler.getUserData().setNotifyEmail(email);
  }//cif setNotifyEmail

  public void setOrganizationId(int organizationId) {
    authenticationHandler.getUserData().setOrganizationId(organizationId);
  }//cif setOrganizationId

  /**
   * Writes only the value held in user data. Unlike setEffCmpUsingId and setEffCmpUsingCode, it
   * does not call initializeSecurityAccessInfo, so the access information stays as it was.
   */
  public void setEffCmpId(int companyId) {
    authenticationHandler.getUserData().setEffCmpId(companyId);
  }//cif setEffCmpId

  public void setEffCmpName(String cName) {
    authenticationHandler.getUserData().setEffCmpName(cName);
  }//cif setEffCmpName

  public void setEffCmpCode(String cCode) {
    authenticationHandler.getUserData().setEffCmpCode(cCode);
  }//cif setEffCmpCode

  public void setEffCmpDir(String dir) {
    authenticationHandler.getUserData().setEffCmpDir(dir);
  }//cif setEffCmpDir


// Business Method

  public boolean reallySetEffCmpId(int effCmpId) throws AustinException {
    // Forwards to the handler and returns its result. It does not refresh the access handler's
    // security information afterwards.
    return authenticationHandler.reallySetEffCmpId(effCmpId);
  }// reallySetEffCmpId

  /**
  * This is a convenience method to facilitate the switching of a users company.
  * This is primarily used for people who have access to more than one company.
  */
  public boolean setEffCmpUsingId(int effCmpId)
      throws AustinException {
    // The initial false is always replaced before return. If a call throws, the AustinException
    // propagates instead of a value being returned.
    boolean retval = false;
    // don't touch this - this MUST get called twice PLUS the ordering can't change

    retval = authenticationHandler.setEffCmpUsingId(effCmpId);
    // Runs between the two company switches, so the handler's access information is rebuilt after
    // the first switch has taken effect.
    accessHandler.initializeSecurityAccessInfo();
    // Only the second call's result is returned. For example, if the first call returns true and
    // this one returns false, the method returns false.
    retval = authenticationHandler.setEffCmpUsingId(effCmpId);

    return retval;

  }//cif: setEffCmpUsingId

 /**
  * This is a convenience method to facilitate the switching of a users company.
  * This is primarily used for people who have access to more than one company.
  */
  public boolean setEffCmpUsingCode(String effCmpCode)
      throws AustinException {
    // The initial false is replaced by the handler's result. The result is returned only if the
    // access rebuild afterwards completes without throwing.
    boolean retval = false;

    // Unlike setEffCmpUsingId, the switch by code is called only once here.
    retval = authenticationHandler.setEffCmpUsingCode(effCmpCode);
    // Rebuilds access information after the switch. An AustinException here propagates even though
    // the company switch has already happened.
    accessHandler.initializeSecurityAccessInfo();

    return retval;
  }//cif: setEffCmpUsingCode

  // service methods ---------

  public int resetPasswordForUser(int userId, String password) throws AustinException {
    // The service methods below act on any user id given, not only on the current user. Each
    // returns the handler's int or String result unchanged.
    return authenticationHandler.resetPasswordForUser(userId, password);
  }

  public int setActiveForUser(int userId, String active) throws AustinException {
    return authenticationHandler.setActiveForUser(userId, active);
  }

  /**
   * The old password is passed to the handler as well, so any check against the current password
   * is done there.
   */
  public int changePasswordForUser(int userId, String oldPassword, String newPassword) throws AustinException {
    return authenticationHandler.changePasswordForUser(userId, oldPassword, newPassword);
  }

  public int updateUserProfile(IUserData newUser) throws AustinException {
    return authenticationHandler.updateUserProfile(newUser);
  }

  public IUserData getUserProfile(int userId) throws AustinException {
    return authenticationHandler.getUserProfile(userId);
  }

  public int addUser(String username, String password, String email) throws AustinException {
    return authenticationHandler.addUser(username, password, email);
  }

   /**
    * Asks the authentication handler, not the access handler, whether the user holds any role.
    */
   public boolean hasARole(int userId) {
    return authenticationHandler.hasARole(userId);
  }

  public String deleteUser(int userId) throws AustinException {
    return authenticationHandler.deleteUser(userId);
  }

  /**
   * Reads the valid flag from the handler's user data. The initial false is always overwritten
   * unless the lookup throws.
   */
  public boolean isValid() {
    boolean valid = false;
    valid = authenticationHandler.getUserData().isValid();
    return valid;
  }//cif isValid

  public void setValid(boolean valid) {
    authenticationHandler.getUserData().setValid(valid);
  }//cif setValid

  /**
   * The locale methods go to the access handler. resetLocaleCache declares no AustinException.
   */
  public Set getValidLocalesForUser() throws AustinException {
    return accessHandler.getValidLocalesForUser();
  }
  
  public Set getCompanyLocales() throws AustinException {
    return accessHandler.getCompanyLocales();
  }
  
  public void resetLocaleCache() {
    accessHandler.resetLocaleCache();
  }
  
  /**
   * Returns a MultiTypeList of object groups that contain the given action, as built by the
   * handler.
   */
  public MultiTypeList getObjectGroupsWithObjectAction(int actionId) throws AustinException {
     return accessHandler.getObjectGroupsWithObjectAction(actionId);
  }
  
  /**
   * Asks the current user data about one notification id.
   */
  public boolean isNotificationOn(int notificationId) {
    return authenticationHandler.getUserData().isNotificationOn(notificationId);
  }

  /**
   * The direct* methods take an explicit user id and reach the setting manager for that user.
   * Their names and parameters match the manager's own methods one to one.
   */
  public IUserSetting directGetUserSetting(int userId, String groupName, String name) throws AustinException {
    return userSettingMgr.directGetUserSetting(userId, groupName, name);
  }

  public String directGetUserSettingValue(int userId, String groupName, String name) throws AustinException {
    return userSettingMgr.directGetUserSettingValue(userId, groupName, name);
  }

  public IUserSetting[] directGetUserSettingSet(int userId, String groupName) throws AustinException {
    return userSettingMgr.directGetUserSettingSet(userId, groupName);
  }

  public IUserSetting[] directGetUserSettingAll(int userId) throws AustinException {
    return userSettingMgr.directGetUserSettingAll(userId);
  }

  public void directSetUserSettingValue(int userId, String groupName, String name, String value) throws AustinException {
    userSettingMgr.directSetUserSettingValue(userId, groupName, name, value);
  }

  public void directDeleteUserSetting(int userId, String groupName, String name) throws AustinException {
    userSettingMgr.directDeleteUserSetting(userId, groupName, name);
  }

  public void directDeleteUserSettingSet(int userId, String groupName) throws AustinException {
    userSettingMgr.directDeleteUserSettingSet(userId, groupName);
  }

  public void directDeleteUserSettingAll(int userId) throws AustinException {
    userSettingMgr.directDeleteUserSettingAll(userId);
  }

  /**
   * The restore methods take both a user id and an org id. They work on one setting, one group, or
   * all of the user's settings.
   */
  public void directRestoreToOrgUserSetting(int userId, int orgId, String groupName, String name) throws AustinException {
    userSettingMgr.directRestoreToOrgUserSetting(userId, orgId, groupName, name);
  }

  public void directRestoreToOrgUserSettingSet(int userId, int orgId, String groupName) throws AustinException {
    userSettingMgr.directRestoreToOrgUserSettingSet(userId, orgId, groupName);
  }

  public void directRestoreToOrgUserSettingAll(int userId, int orgId) throws AustinException {
    userSettingMgr.directRestoreToOrgUserSettingAll(userId, orgId);
  }

  /**
   * The Org variants read and write organisation-level settings keyed by user id. Only
   * directSetOrgUserSettingValue takes the overrideEnabled flag.
   */
  public IUserSetting directGetOrgUserSetting(int userId, String groupName, String name) throws AustinException {
    return userSettingMgr.directGetOrgUserSetting(userId, groupName, name);
  }

  public String directGetOrgUserSettingValue(int userId, String groupName, String name) throws AustinException {
    return userSettingMgr.directGetOrgUserSettingValue(userId, groupName, name);
  }

  public IUserSetting[] directGetOrgUserSettingSet(int userId, String groupName) throws AustinException {
    return userSettingMgr.directGetOrgUserSettingSet(userId, groupName);
  }

  public IUserSetting[] directGetOrgUserSettingAll(int userId) throws AustinException {
    return userSettingMgr.directGetOrgUserSettingAll(userId);
  }

  public void directSetOrgUserSettingValue(int userId, String groupName, String name, String value, boolean overrideEnabled) throws AustinException {
    userSettingMgr.directSetOrgUserSettingValue(userId, groupName, name, value, overrideEnabled);
  }

  public void directDeleteOrgUserSetting(int userId, String groupName, String name) throws AustinException {
    userSettingMgr.directDeleteOrgUserSetting(userId, groupName, name);
  }

  public void directDeleteOrgUserSettingSet(int userId, String groupName) throws AustinException {
    userSettingMgr.directDeleteOrgUserSettingSet(userId, groupName);
  }

  public void directDeleteOrgUserSettingAll(int userId) throws AustinException {
    userSettingMgr.directDeleteOrgUserSettingAll(userId);
  }

  /**
   * Declares no AustinException and returns the manager's boolean. The override flag is passed
   * through as is.
   */
  public boolean initializeUserSetting(int userId, int orgId, boolean override) {
    return userSettingMgr.initializeUserSetting(userId, orgId, override);
  }

  /**
   * Tells the setting manager to drop its cache.
   */
  public void dropCache() throws AustinException {
    userSettingMgr.dropCache();
  }

  /**
   * The setting methods below take no user id, so the manager resolves the user from its own
   * state, built from the context given in initContext.
   */
  public IUserSetting getUserSetting(String groupName, String name) throws AustinException {
    return userSettingMgr.getUserSetting(groupName, name);
  }

  public String getUserSettingValue(String groupName, String name) throws AustinException {
    return userSettingMgr.getUserSettingValue(groupName, name);
  }

  public IUserSetting[] getUserSettingSet(String groupName) throws AustinException {
    return userSettingMgr.getUserSettingSet(groupName);
  }

  public IUserSetting[] getUserSettingAll() throws AustinException {
    return userSettingMgr.getUserSettingAll();
  }

  public void setUserSettingValue(String groupName, String name, String value) throws AustinException {
    userSettingMgr.setUserSettingValue(groupName, name, value);
  }

  public void deleteUserSetting(String groupName, String name) throws AustinException {
    userSettingMgr.deleteUserSetting(groupName, name);
  }

  public void deleteUserSettingSet(String groupName) throws AustinException {
    userSettingMgr.deleteUserSettingSet(groupName);
  }

  public void deleteUserSettingAll() throws AustinException {
    userSettingMgr.deleteUserSettingAll();
  }

  /**
   * Restores one setting, one group or all settings without a user or org id, leaving the manager
   * to resolve both.
   */
  public void restoreToOrgUserSetting(String groupName, String name) throws AustinException {
    userSettingMgr.restoreToOrgUserSetting(groupName, name);
  }

  public void restoreToOrgUserSettingSet(String groupName) throws AustinException {
    userSettingMgr.restoreToOrgUserSettingSet(groupName);
  }

  public void restoreToOrgUserSettingAll() throws AustinException {
    userSettingMgr.restoreToOrgUserSettingAll();
  }

  /**
  * Application entry point.
  *    does some testing stuff.<br>
  *
  * @param   args    command line arguments
  */
  public static void main(String[] args)
      throws AustinException {
    // A standalone manual check: it builds its own context and opens a transaction before the
    // lookup.
    AustinContext ctx = new AustinContext();
    ctx.getDBContext().useTransaction();

    try {
      System.err.println("gonna get user data");
      // The ids are fixed in code. This method reaches the authentication handler's two-argument
      // getUserData through the context's security context.
      ctx.getSecurityContext().getUserData(40011, 40001);
      System.err.println("done getting user data");
      // Prints the username held by the handler's user data after the lookup above.
      System.err.println(" user info = " + ctx.getSecurityContext().getUsername());
      // The transaction is committed only if both the lookup and the print succeed. Otherwise the
      // catch block prints the stack trace and rolls back.
      ctx.getDBContext().commit();
    } catch (Exception e) {
      e.printStackTrace();
      ctx.getDBContext().rollback();
    }

    // Exits with status 1 whether the lookup succeeded or failed.
    System.exit(1);
  }// main

  /**
   * Nulls all three collaborators and the user data, leaving ctx untouched. It is private and
   * final, and only the constructor calls it.
   */
  private final void clear() {
    userData = null;

    authenticationHandler = null;
    accessHandler = null;
    userSettingMgr = null;
  }// clear

} // Class: SecurityContext
