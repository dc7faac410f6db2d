package austin.security.interfaces;

/**
 * This interface represents the user data.
 */

public  interface IUserData {

	/**
	 * Reports whether the notification with the given id is enabled for this user.
	 */
	public boolean isNotificationOn(int id);

	/**
	 * Logging flag for the user as an int. It is paired with setLogFlag.
	 */
	public int getLogFlag();
	/**
	 * @return user id
	 */
	public int getUserId();
	/**
	 * @return user email
	 */
	public String getUserEmail();
	/**
	 * @return user title
	 */
	public String getUserTitle();
	/**
	 * @return user phone
	 */
	public String getUserPhone();
	/**
	 * @return user fax
	 */
	public String getUserFax();
	/**
	 * @return user address
	 */
	public String getUserAddress();
	/**
	 * @return username
	 */
	public String getUsername();
	/**
	 * @return first name
	 */
	public String getFirstName();
	/**
	 * @return Last Name
	 */
	public String getLastName();
	/**
	 * @return company id
	 */
	public int getCompanyId();
	/**
	 * @return Company Name
	 */
	public String getCompanyName();
	/**
	 * @return Company Code
	 */
	public String getCompanyCode();
    /**
 	 * @return Company Directory
 	 */

	public String getCompanyDir();
    /**
 	 * @return Effective Company id
 	 */
 	public int getEffCmpId();

 	/**
 	 * @return Effective Company Name
 	 */
 	public String getEffCmpName();

 	/**
 	 * @return Effective Company Code
 	 */
 	public String getEffCmpCode();

    /**
 	 * @return Effective Company Directory(Full Plain Path)
 	 */
 	public String getEffCompanyDir();

	 	/**
 	 * @return notification email
 	 */
	public String getNotifyEmail();

    /**
     * Organization id of the user.
     */
    public int getOrganizationId();


	/**
	 * Sets the user id.
	 */
	public void setUserId(int userId);
    /**
 	 * Sets active flag
 	 */
 	public void setActive(String anActive);
	/**
 	 * Sets username
 	 */
 	public void setUsername(String username);
	/**
 	 * Sets password
 	 */
 	public void setPassword(String password);
	/**
 	 * Sets first name

 	 */
 	public void setFirstName(String firstName);
	/**
 	 * Sets last name

 	 */
 	public void setLastName(String lastName);
	/**
 	 * Sets company id
 	 */
 	public void setCompanyId(int companyId);
	/**
 	 * Sets company name
 	 */
 	public void setCompanyName(String companyName);
	/**
 	 * Sets company code
 	 */
 	public void setCompanyCode(String companyCode);
    /**
 	 * Sets company directory
 	 */
 	public void setCompanyDir(String companyDir);
	/**
	 * Sets the logging flag read back by getLogFlag.
	 */
	public void setLogFlag(int logFlag);
/**
 	 * Sets user email
 	 */
 	public void setUserEmail(String userEmail);
	/**
 	 * Sets user title
 	 */
 	public void setUserTitle(String userTitle);
	/**
 	 * Sets user phone
 	 */
 	public void setUserPhone(String userPhone);
	/**
 	 * Sets user fax
 	 */
 	public void setUserFax(String userFax);
	/**
 	 * Sets user address
 	 */
 	public void setUserAddress(String userAddress);
    /**
 	 * Sets notification email
 	 */
 	public void setNotifyEmail(String notifyEmail);

    /**
     * Sets the organization id returned by getOrganizationId.
     */
    public void setOrganizationId(int organizationId);

    /**
 	 * Sets Effective Company id
 	 */

    public void setEffCmpId(int aiEffCmpId);

    /**
 	 * Sets Effective Company name
 	 */
 	public void setEffCmpName(String asEffCmpName);

    /**
 	 * Sets Effective Company code
 	 */
 	public void setEffCmpCode(String asEffCmpCode);

    /**
 	 * Sets Effective Company directory
 	 */

 	public void setEffCmpDir(String asEffCmpDir);
    /**
     * Validity flag of this user data. It is set through setValid.
     */
    public boolean isValid();

    /**
     * Sets the flag that isValid returns.
     */
    public void setValid(boolean valid);

    /**
     * Redeclared so that implementations document their own string form.
     */
    public String toString();
}
