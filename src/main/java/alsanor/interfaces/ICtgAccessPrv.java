/*
 * Declares a per-role permission holder over a container: checks by primary key or node for
 * availability and editability, and toDB saves for a given role.
 */
package alsanor.interfaces;

import austin.error.AustinException;

import java.util.HashMap;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;

public interface ICtgAccessPrv
{
	/**
	 * Integer.MIN_VALUE, so it can never equal ALL_ROLE_ID, which is -1.
	 */
	public static final int INVALID_ROLE_ID = Integer.MIN_VALUE;
	public static final int ALL_ROLE_ID = -1;
	
	public boolean isPermissionAvailable( int primaryKey );
	public boolean isPermissionAvailable( INode node );
	public boolean isEditable( int primaryKey );
	public boolean isEditable( INode node );
	public HashMap getHmHolderToValue();
	public boolean isFullHashMap();
	public boolean toDB( int roleId ) throws AustinException;
	public int getRoleId(); 
	public IContainer getContainer();
}
