package austin.security.interfaces;

import austin.error.AustinException;

/**
 * Interface for business logic to handle security authentication
 */

public interface ISecurityAuthenticationHandler {
	/**
	 * Checks the credentials for the given company code and returns whether they are accepted.
	 */
	public boolean validate(String username, String password, String companyCode);

    /**
     * Reports whether the current authentication state is valid.
     */
    public boolean isValid();

    /**
     * User data for the current user. The overloads below look up another user by id, optionally
     * for a given company.
     */
    public IUserData getUserData();

	/**
	 * Loads user data for the given user id.
	 */
	public IUserData getUserData(int userId) throws AustinException;

	/**
	 * Loads user data for a user as seen within the given company.
	 */
	public IUserData getUserData(int userId, int companyId) throws AustinException;

    /**
     * Switches the effective company to the given id and reports whether the switch happened.
     */
    public boolean reallySetEffCmpId(int aiCompanyId) throws AustinException;

    /**
     * Sets the effective company by id. The next method does the same by company code.
     */
    public boolean setEffCmpUsingId(int aiCompanyId) throws AustinException;

	/**
	 * Sets the effective company by company code.
	 */
	public boolean setEffCmpUsingCode(String aoCompanyCode) throws AustinException;

  	/**
 	 * Allows an admin to reset password for a user
 	 * @param aiSecurityUserId
 	 * @param aoPassword
 	 * @return int
 	 */
 	public int resetPasswordForUser(int aiSecurityUserId, String aoPassword) throws AustinException;

	 /**
 	 * Allows an admin to inactivate a user
 	 * @param aiSecurityUserId
 	 * @param aoActive
 	 * @return int
 	 */
 	public int setActiveForUser(int aiSecurityUserId, String aoActive) throws AustinException;


	/**
 	 * Allows an admin to change password of another user
 	 * @param anId
 	 * @param aoOldPassword
 	 * @param aoNewPassword
 	 * @return int
 	 */
 	public int changePasswordForUser(int anId, String aoOldPassword, String aoNewPassword) throws AustinException;

 	/**
 	 * Add a  User
 	*/
 	public int addUser(String aoUsername, String aoPassword,String aoContactName) throws AustinException;

 	/**
 	 * Update user data
 	 * @param aoUserData   User data of User to be updated
 	 * @throws AustinException
 	 */
 	public int updateUserProfile(IUserData aoUserData) throws AustinException;
   /**
 	 * Get userdata for a given user id
 	 * @param anUserId   User id
 	 * @throws AustinException
 	 */
    public IUserData getUserProfile(int anUserId) throws AustinException;
    /**
  	 * Returns true if current user has access to given role Id
  	 */
  	public boolean hasARole(int roleId);
  	/**
 	 * Deletes the user and his roles.
 	 * @param anId
 	 * @return String
 	 * @throws AustinException
 	 */
 	public String deleteUser(int anId) throws AustinException;

}
