package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.security.ObjectActionInfo;

import alsanor.interfaces.ICatalog;

/**
 * Item privileges on a catalog:
 * <ol>
 *   <li>When the container is a LKP area or a CollaborationArea, the view privilege
 *       is always given, and the change privileges (edit, del, add) are given when
 *       the container is modifiable</li>
 *   <li>Otherwise the security rules apply, and the change privileges are only
 *       given when the container is modifiable</li>
 * </ol>
 */
public class CtgItemPrivilege
{
	/**
	 * All four privileges start false, so anything not granted below stays denied. The view
	 * privilege never depends on isModifiable(); the edit, delete and add privileges always do, on
	 * both branches.
	 */
	public static CtgItemPrivilege getCtgItemPrivileges(AustinContext c, ICatalog catalog)
			throws AustinException
		{
		CtgItemPrivilege privilege = new CtgItemPrivilege();
		int o_grp = catalog.getObjectGroupId();

		// On LKP and collaboration-area containers the security context is never consulted, so
		// group access rules do not restrict them.
		if (catalog.isLkp() || catalog.isCollaborationArea())
		{
			if (catalog.isModifiable())
			{
				privilege.setEditPrivilege(true);
				privilege.setDelPrivilege(true);
				privilege.setAddPrivilege(true);
			}
			privilege.setViewPrivilege(true);
		}
		else
		{
			// Each change privilege needs both the matching action in the catalog's object group
			// and a modifiable container.
			if (c.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items, o_grp) 
					&& catalog.isModifiable())
			{
				privilege.setEditPrivilege(true);
			}
			if (c.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__delete_items, o_grp) 
					&& catalog.isModifiable())
			{
				privilege.setDelPrivilege(true);
			}
			if (c.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__add_items, o_grp) 
					&& catalog.isModifiable())
			{
				privilege.setAddPrivilege(true);
			}
			if (c.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, o_grp))
			{
				privilege.setViewPrivilege(true);
			}
		}
		return privilege;
	}

	public boolean bView;
	public boolean bAdd;
	public boolean bEdit;
	public boolean bDel;

	public boolean getViewPrivilege() {return bView;}
	public void setViewPrivilege(boolean b) {bView=b;}

	public boolean getAddPrivilege() {return bAdd;}
	public void setAddPrivilege(boolean b) {bAdd=b;}

	public boolean getEditPrivilege() {return bEdit;}
	public void setEditPrivilege(boolean b) {bEdit=b;}

	public boolean getDelPrivilege() {return bDel;}
	public void setDelPrivilege(boolean b) {bDel=b;}

	/**
	 * Resets every privilege to false; the constructor relies on this so a new instance grants
	 * nothing.
	 */
	private final void initState ()
	{
		bView = bAdd = bEdit = bDel = false;
	}

	public CtgItemPrivilege()
	{
		initState();
	}
}
