package austin.security.interfaces;

/**
 * This interface represent the user setting data.
 */

public  interface IUserSetting {
/**
 	 * @return company id
 	 */
 	public int getCompanyId();
	/**
 	 * @return organization id
 	 */



 	public int getOrganizationId();

	/**
 	 * @return user id
 	 */
 	public int getUserId();

	/**
	 * The setting's user-settable marker, held as a string.
	 */
	public String getUserSettable();

	/**
	 * Name of the setting. Together with the instance it identifies one value.
	 */
	public String getSetting();

	/**
	 * Instance qualifier of the setting. Set lookups expect it to be NULL.
	 */
	public String getInstance();

	/**
	 * Stored value of the setting, held as a string.
	 */
	public String getValue();

 	/**
 	 * Sets organization id
 	 */
    public void setOrganizationId(int organizationId);

 	/**
 	 * Sets user id
 	 */
 	public void setUserId(int id);

	/**
	 * Sets the user-settable marker read by getUserSettable.
	 */
	public void setUserSettable(String value);

	/**
	 * Sets the setting name.
	 */
	public void setSetting(String setting);

	/**
	 * Sets the instance qualifier.
	 */
	public void setInstance(String value);

	/**
	 * Sets the stored value.
	 */
	public void setValue(String value);
}
