/*
 * Holds a role's name and numeric id for INamed, with getName and getRoleName both returning the
 * same name field.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class RoleBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/RoleBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/
	private String	m_sRoleName	;
	private int		m_iRoleId	;	

	public String getType() {
		return "role";
	}

	public String getName() 		  { return m_sRoleName;	}

	public String getRoleName() 	  { return m_sRoleName;	}
	public void setRoleName(String s) { m_sRoleName = s;	}

	public int getRoleId() 			{ return m_iRoleId; }
	public void setRoleId(int i) 	{ m_iRoleId = i; }


	private final void initFields() {
		m_sRoleName = "";
		// A new role starts with an empty name and id -1 until the setters run.
		m_iRoleId = -1;
	}

	public RoleBean() {
		initFields();
	}
}
