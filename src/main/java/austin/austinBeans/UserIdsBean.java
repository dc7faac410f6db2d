/*
 * Carries user ids and user names as two single strings, with the names serving as the INamed
 * name.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

/**
 * Wrapper for a list of user ids and user names.
 */

public class UserIdsBean implements INamed {

	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/UserIdsBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public String userIds;
	public String userNames;

	public String getType() {
		return "Users";
	}
	public String getName() {
		return this.userNames;
	}

	/**
	 * Despite its name, this only stores both strings; nothing is looked up and the two are not
	 * checked against each other.
	 */
	public void getById(String ids, String names) {
		userIds = ids;
		userNames = names;
	}
	
	/**
	 * userIds stays null until getById is called, while userNames starts empty.
	 */
	private final void initFields()
	{
		userNames = "";
	}

	public UserIdsBean() {
		initFields();
	}

}
