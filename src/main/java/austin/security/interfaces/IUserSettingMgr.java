package austin.security.interfaces;

import austin.error.AustinException;

/**
 * This interface is for managing individual user settings.
 */

public  interface IUserSettingMgr {
     /**
      * Returns a UserSetting object for the designated user.
      * If the object hasn't been created in the db, it returns
      * the organization level default. Will not return null,
      * but instead will throw an exception. This is the raw
      * version which should be called by Admin programs
      * in special situations. The standard versions should
      * be used for all other intents and purposes. The user ID
      * must be provided.
      *
      * @param aiUserId User ID of the user for whom you want to operate
      * @param asName Setting name.
      * @param asInstance Setting instance.
      * @exception AustinException Thrown to indicate problems
      *            with code or database.
      * @return a UserSetting object.
      */

    public IUserSetting directGetUserSetting(int aiUserId, String asName, String asInstance) throws AustinException;

     /**
      * Returns a UserSetting value for the designated user.
      * If the object hasn't been created in the db, it returns
      * the organization level default. this is the raw version
      * which should be called by Admin programs in special situations.
      * The standard versions should be used for all other intents
      * and purposes. The user ID
      * must be provided.
      *
      * @param aiUserId User ID of the user for whom you want to operate
      * @param asName Setting name.
      * @param asInstance Setting instance.
      * @exception AustinException Thrown to indicate problems
      *            with code or database.
      * @return a setting value.
      */
    public String directGetUserSettingValue(int aiUserId, String asName, String asInstance) throws AustinException;

    /**
	  * Returns a UserSetting object array for the designated user.
	  * This one requires that the instance be set to nothing than
	  * NULL for the search. this is the raw version
      * which should be called by Admin programs in special situations.
      * The standard versions should be used for all other intents
      * and purposes.
	  * @param aiUserId User ID of the user for whom you want to operate
	  * @param asName Setting name.
      * @exception AustinException Thrown to indicate problems
      *            with code or database.
 	  * @return a UserSetting object.
      */
    public IUserSetting[] directGetUserSettingSet(int aiUserId, String asName) throws AustinException;

    /**
  	 * This method returns all objects for a supplied user. this is the
     * raw version which should be called by Admin programs in special
     * situations. The standard versions should be used for all other
     * intents and purposes.
  	 * @param aiUserId User ID of the user for whom you want to operate
  	 * @exception AustinException Thrown to indicate problems
       *            with code or database.
	  * @return a UserSetting object.
      */
    public IUserSetting[] directGetUserSettingAll(int aiUserId) throws AustinException;


    /**
	 * Sets a UserSetting's value for the designated user.
	 * Note that there is quite a bit of flexibility in how
     * this will accept parameters. If the object exists,
     * it will overwrite the existing object with the new value.
     * This method assumes the existence of a special BLANK
     * organization setting that is the root parent for all
     * organization settings. If the object doesn't exist in
     * the user table, it will be pulled from the organization
     * table. If it doesn't exist there, then it will be created
     * as a child of the blank organization object.
     * this is the raw version which should be called by Admin programs
     * in special situations. The standard versions should be used for
     * all other intents and purposes. The user ID must be provided.
	 * @param aiUserId User ID of the user for whom you want to operate
  	 * @param asName Setting name.
 	 * @param asInstance Setting instance.
     * @param value New setting value.
     * @exception AustinException Thrown to indicate problems
     *            with code or database.
     */
    public void directSetUserSettingValue(int aiUserId, String asName, String asInstance, String value)  throws AustinException;


	/**
	 * Removes a UserSetting for the designated user.
	 * Note that this only removes the user
     * level value. Once removed, it reverts back to the
     * parent org preference in all cases. this is the raw version
     * which should be called by Admin programs
     * in special situations. The standard version should be used for
     * all other intents and purposes.
	 * @param aiUserId User ID of the user for whom you want to operate
	 * @param asName Setting name.
    * @param asInstance Setting instance.
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
    public void directDeleteUserSetting(int aiUserId, String asName, String asInstance)  throws AustinException;

	/**
	 * Removes a set of UserSettings for the designated user.
	 * Note that this only removes the user
     * level values. Once removed, they revert back to the
     * parent org preference in all cases. this is the raw version
     * which should be called by Admin programs
     * in special situations. The standard version should be used for
     * all other intents and purposes.
	 * @param aiUserId User ID of the user for whom you want to operate
	 * @param asName Setting name.
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */

	public void directDeleteUserSettingSet(int aiUserId, String asName)  throws AustinException;

    /**
	 * Removes all UserSettings for the designated user.
	 * Note that this only removes the user
     * level values. Once removed, they revert back to the
     * parent org preference in all cases. this is the raw version
     * which should be called by Admin programs
     * in special situations. The standard version should be used for
     * all other intents and purposes.
	 * @param aiUserId User ID of the user for whom you want to operate
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */

    public void directDeleteUserSettingAll(int aiUserId)  throws AustinException;

	/**
	 * Restores one UserSetting to organization defaults.
	 * The sole difference between this and a standard delete
     * is that the object is forced to be deleted and replaced
     * with the organization setting. this is the raw version
     * which should be called by Admin programs
     * in special situations. The standard version should be
     * used for all other intents and purposes.
	 *
     * @param aiUserId User ID of the user for whom you want to operate
     * @param aiOrganizationId org ID of the user for whom you want to operate
	 * @param asName Setting name.
    * @param asInstance Setting instance.
	 *
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
	public void directRestoreToOrgUserSetting(int aiUserId, int aiOrganizationId, String asName, String asInstance) throws AustinException;

    /**
	 * Restores a set of UserSettings to organization defaults.
     * The sole difference between this and a standard
     * delete is that it forces the deletes and recreates
     * as organization level objects. this is the
     * raw version which should be called by Admin
     * programs in special situations. The standard version
     * should be used for all other intents and purposes.
	 *
     * @param aiUserId User ID of the user for whom you want to operate
     * @param aiOrganizationId org ID of the user for whom you want to operate
	 * @param asName Setting name.
	 *
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
	public void directRestoreToOrgUserSettingSet(int aiUserId, int aiOrganizationId, String asName) throws AustinException;

	/**
	 * Restores ALL UserSettings to organization defaults.
     * This essentially goes to the db, deletes all user objects,
     * and then reinstantiates them as copies from the
     * organization table. This is useful if you have
     * a conflict of interest, such as a user who wishes
     * to start anew and keep no settings of his own.
     * Use with CAUTION! this is the raw version
     * which should be called by Admin programs in
     * special situations. The standard version should
     * be used for all other intents and purposes.
	 * @param aiUserId User ID of the user for whom you want to operate
     * @param aiOrganizationId org ID of the user for whom you want to operate
	 *
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
	public void directRestoreToOrgUserSettingAll(int aiUserId, int aiOrganizationId) throws AustinException;

    /**
 	 * Returns a OrgUserSetting object for the designated org and user.
 	 * If the object hasn't been created in the db, it returns
 	 * the organization level default. Will not return null,
 	 * but instead will throw an exception. This is the raw
 	 * version which should be called by Admin programs
 	 * in special situations. The standard versions should
 	 * be used for all other intents and purposes. The user ID
 	 * must be provided.
 	 *
 	 * @param aiUserId User ID of the user for whom you want to operate
 	 * @param asName Setting name.
 	 * @param asInstance Setting instance.
 	 * @exception AustinException Thrown to indicate problems
 	 *            with code or database.
 	 * @return a UserSetting object.
 	 */

     public IUserSetting directGetOrgUserSetting(int aiUserId, String asName, String asInstance) throws AustinException;

      /**
       * Returns a OrgUserSetting value for the designated org and user.
       * If the object hasn't been created in the db, it returns
       * the organization level default. this is the raw version
       * which should be called by Admin programs in special situations.
       * The standard versions should be used for all other intents
       * and purposes. The user ID
       * must be provided.
       *
       * @param aiUserId User ID of the user for whom you want to operate
       * @param asName Setting name.
       * @param asInstance Setting instance.
       * @exception AustinException Thrown to indicate problems
       *            with code or database.
       * @return a setting value.
       */
     public String directGetOrgUserSettingValue(int aiUserId, String asName, String asInstance) throws AustinException;

     /**
 	  * Returns a OrgUserSetting object array for the designated org and user.
 	  * This one requires that the instance be set to nothing than
 	  * NULL for the search. this is the raw version
       * which should be called by Admin programs in special situations.
       * The standard versions should be used for all other intents
       * and purposes.
 	  * @param aiUserId User ID of the user for whom you want to operate
 	  * @param asName Setting name.
       * @exception AustinException Thrown to indicate problems
       *            with code or database.
  	  * @return a UserSetting object.
       */
     public IUserSetting[] directGetOrgUserSettingSet(int aiUserId, String asName) throws AustinException;

     /**
   	 * This method returns all objects for a supplied user. this is the
      * raw version which should be called by Admin programs in special
      * situations. The standard versions should be used for all other
      * intents and purposes.
   	 * @param aiUserId User ID of the user for whom you want to operate
   	 * @exception AustinException Thrown to indicate problems
        *            with code or database.
 	  * @return a UserSetting object.
       */
     public IUserSetting[] directGetOrgUserSettingAll(int aiUserId) throws AustinException;

    /**
	 * Sets a OrgUserSetting's value for the designated user.
	 * Note that there is quite a bit of flexibility in how
     * this will accept parameters. If the object exists,
     * it will overwrite the existing object with the new value.
     * This method assumes the existence of a special BLANK
     * organization setting that is the root parent for all
     * organization settings. If the object doesn't exist in
     * the user table, it will be pulled from the organization
     * table. If it doesn't exist there, then it will be created
     * as a child of the blank organization object.
     * this is the raw version which should be called by Admin programs
     * in special situations. The standard versions should be used for
     * all other intents and purposes. The user ID must be provided.
	 * @param aiUserId User ID of the user for whom you want to operate
  	 * @param asName Setting name.
 	 * @param asInstance Setting instance.
     * @param value New setting value.
    * @param noOverride if true, sets the UserSetting value as the default
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
    public void directSetOrgUserSettingValue(int aiUserId, String asName, String asInstance, String value, boolean noOverride)  throws AustinException;


	/**
	 * Removes a OrgUserSetting for the designated user.
	 * Note that this only removes the user
     * level value. Once removed, it reverts back to the
     * parent org preference in all cases. this is the raw version
     * which should be called by Admin programs
     * in special situations. The standard version should be used for
     * all other intents and purposes.
	 * @param aiUserId User ID of the user for whom you want to operate
	 * @param asName Setting name.
    * @param asInstance Setting instance.
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
    public void directDeleteOrgUserSetting(int aiUserId, String asName, String asInstance)  throws AustinException;

	/**
	 * Removes a set of OrgUserSettings for the designated user.
	 * Note that this only removes the user
     * level values. Once removed, they revert back to the
     * parent org preference in all cases. this is the raw version
     * which should be called by Admin programs
     * in special situations. The standard version should be used for
     * all other intents and purposes.
	 * @param aiUserId User ID of the user for whom you want to operate
	 * @param asName Setting name.
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */

	public void directDeleteOrgUserSettingSet(int aiUserId, String asName)  throws AustinException;

    /**
	 * Removes all OrgUserSettings for the designated user.
	 * Note that this only removes the user
     * level values. Once removed, they revert back to the
     * parent org preference in all cases. this is the raw version
     * which should be called by Admin programs
     * in special situations. The standard version should be used for
     * all other intents and purposes.
	 * @param aiUserId User ID of the user for whom you want to operate
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */

    public void directDeleteOrgUserSettingAll(int aiUserId)  throws AustinException;

    /**
     * Creates the initial settings for a user in an organization. The flag selects system
     * settings, and the boolean reports success. No checked exception is declared.
     */
    public boolean initializeUserSetting(int aiUserId, int aiOrganizationId, boolean abSystemSetting);

     /**
      * Force the cache to be dropped.
      * @exception AustinException Thrown to indicate problems
      *            with code or database.
      */
    public void dropCache() throws AustinException;

     /**
      * Returns a UserSetting object for the designated user.
      * If the object hasn't been created in the db, it returns
      * the organization level default. Will not return null,
      * but instead will throw an exception. The user ID
      * must be available in the active user context.
      *
      * @param asName Setting name.
      * @param asInstance Setting instance.
      * @exception AustinException Thrown to indicate problems
      *            with code or database.
      * @return a UserSetting object.
      */

    public IUserSetting getUserSetting(String asName, String asInstance) throws AustinException;

     /**
      * Returns a UserSetting value for the designated user.
      * If the object hasn't been created in the db, it returns
      * the organization level default. The user ID
      * must be available in the active user context.
      *
      * @param asName Setting name.
      * @param asInstance Setting instance.
      * @exception AustinException Thrown to indicate problems
      *            with code or database.
      * @return a setting value.
      */
    public String getUserSettingValue(String asName, String asInstance) throws AustinException;

    /**
	  * Returns a UserSetting object array for the designated user.
	  * This one requires that the instance be set to nothing than
	  * NULL for the search.
	  * @param asName Setting name.
      * @exception AustinException Thrown to indicate problems
      *            with code or database.
 	  * @return a UserSetting object.
      */
    public IUserSetting[] getUserSettingSet(String asName) throws AustinException;

    /**
  	 * This method returns all objects for a supplied user.
  	 * @exception AustinException Thrown to indicate problems
       *            with code or database.
	  * @return a UserSetting object.
      */
    public IUserSetting[] getUserSettingAll() throws AustinException;


    /**
	 * Sets a UserSetting's value for the designated user.
	 * Note that there is quite a bit of flexibility in how
     * this will accept parameters. If the object exists,
     * it will overwrite the existing object with the new value.
     * This method assumes the existence of a special BLANK
     * organization setting that is the root parent for all
     * organization settings. If the object doesn't exist in
     * the user table, it will be pulled from the organization
     * table. If it doesn't exist there, then it will be created
     * as a child of the blank organization object.
     * The user ID must be available in the active user context.
  	 * @param asName Setting name.
 	 * @param asInstance Setting instance.
     * @param value New setting value.
     * @exception AustinException Thrown to indicate problems
     *            with code or database.
     */
    public void setUserSettingValue(String asName, String asInstance, String value)  throws AustinException;


	/**
	 * Removes a UserSetting for the designated user.
	 * Note that this only removes the user
     * level value. Once removed, it reverts back to the
     * parent org preference in all cases. The user ID
     * must be available in the active user context.
	 * @param asName Setting name.
    * @param asInstance Setting instance.
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
    public void deleteUserSetting(String asName, String asInstance)  throws AustinException;

	/**
	 * Removes a set of UserSettings for the designated user.
	 * Note that this only removes the user
     * level values. Once removed, they revert back to the
     * parent org preference in all cases. The user ID
     * must be available in the active user context.
	 * @param asName Setting name.
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */

	public void deleteUserSettingSet(String asName)  throws AustinException;

    /**
	 * Removes all UserSettings for the designated user.
	 * Note that this only removes the user
     * level values. Once removed, they revert back to the
     * parent org preference in all cases. The user ID
     * must be available in the active user context.
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */

    public void deleteUserSettingAll()  throws AustinException;

	/**
	 * Restores one UserSetting to organization defaults.
	 * The sole difference between this and a standard delete
     * is that the object is forced to be deleted and replaced
     * with the organization setting. The user ID
     * must be available in the active user context.
	 * @param asName Setting name.
    * @param asInstance Setting instance.
	 *
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
	public void restoreToOrgUserSetting(String asName, String asInstance) throws AustinException;

    /**
	 * Restores a set of UserSettings to organization defaults.
     * The sole difference between this and a standard
     * delete is that it forces the deletes and recreates
     * as organization level objects. The user ID
     * must be available in the active user context.
	 *
	 * @param asName Setting name.
	 *
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
	public void restoreToOrgUserSettingSet(String asName) throws AustinException;

	/**
	 * Restores ALL UserSettings to organization defaults.
     * This essentially goes to the db, deletes all user objects,
     * and then reinstantiates them as copies from the
     * organization table. This is useful if you have
     * a conflict of interest, such as a user who wishes
     * to start anew and keep no settings of his own.
     * The user ID
     * must be available in the active user context.
    * @exception AustinException Thrown to indicate problems
    *            with code or database.
    */
	public void restoreToOrgUserSettingAll() throws AustinException;
}
