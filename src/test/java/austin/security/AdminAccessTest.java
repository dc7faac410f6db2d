/*
 * Checks, against a database set up for company "trigo", three things: its admin users pass
 * privilege checks, an admin can ask about another user's access, and the role privileges view
 * reads an access value split over two rows. Each test takes an initialized context for a user, by
 * company code and user name, and works through its security context. Users and roles it creates
 * get a millisecond suffix, so reruns on the same database make new names.
 */
package austin.security;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.context.interfaces.ISecurityContext;
import austin.gendb.GenSecOrmObjectGroupRoleMap;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.jspTools.TableBean;
import austin.locale.ResourceList;
import austin.security.gui.common.ObjectTypeActionsView;

import org.junit.Test;

/** What bin/setup_db leaves: the object actions loaded, and the system company's admins holding all of them. */
public class AdminAccessTest {

    @Test
    public void adminUsersOfTheSystemCompanyPassPrivilegeChecks() throws Exception {
        assertEquals("Catalog__list", ObjectActionInfo.getObjectActionName(ObjectActionInfo.Catalog__list));
        // Both users must be admins and must hold a listed action both with and without an object
        // group. The user name is the assertion message, so a failure names the user.
        for (String user : new String[] { "trigo_root", "Admin" }) {
            ISecurityContext sec = AustinContext.getInitializedContext("trigo", user).getSecurityContext();
            assertTrue(user, sec.isTrigoAdmin());
            assertTrue(user, sec.hasAccess(ObjectActionInfo.PurchaseOrder__list));
            assertTrue(user, sec.hasAccess(ObjectActionInfo.Catalog__list, sec.getDefaultObjectGroupId()));
        }
    }

    @Test
    public void anAdminAskingAboutAnotherUserGetsThatUsersAccess() throws Exception {
        ISecurityContext sec = AustinContext.getInitializedContext("trigo", "trigo_root").getSecurityContext();
        // A fresh user with no roles, created by the admin, must be refused. The admin's own id,
        // asked the same way, must be granted, so the answer follows the user passed and not the
        // caller.
        int userId = sec.addUser("noroles" + System.currentTimeMillis(), "No", "Roles");
        // (user, company, action, object group), as ObjectTypeAccessHandler takes them
        assertFalse(sec.hasAccessToObjectActionForUser(userId, 1, ObjectActionInfo.Catalog__list, sec.getDefaultObjectGroupId()));
        int adminId = sec.getUserId();
        assertTrue(sec.hasAccessToObjectActionForUser(adminId, 1, ObjectActionInfo.Catalog__list, sec.getDefaultObjectGroupId()));
    }

    @Test
    public void privilegesViewChecksTheActionsOfAnAccessStoredInTwoRows() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ISecurityContext sec = ctx.getSecurityContext();
        int roleId = sec.addRole("pieces" + System.currentTimeMillis(), "access in two rows");
        int obg = sec.getDefaultObjectGroupId();
        // Grants the role every object action in company 1, so its stored access holds both
        // Catalog__list and Catalog__export before it is split.
        sec.insertAllObjectActionsForRole(1, roleId);
        // store the access as a long one is stored: in pieces by access order, here its first byte and the rest
        GenSecOrmObjectGroupRoleMap first = GenSecOrmObjectGroupRoleMapTable.getByObjectGroupRoleAccessOrder(ctx, 1, obg, roleId, 0);
        String access = first.getAccess();
        // The row with order 0 keeps only the first two characters. The new row below gets the
        // remainder, with order 1 and the same company, group and role, so a reader must join the
        // rows by order to see the export action.
        first.setAccess(access.substring(0, 2));
        GenSecOrmObjectGroupRoleMapTable.updateAccess(ctx, first);
        GenSecOrmObjectGroupRoleMap rest = new GenSecOrmObjectGroupRoleMap();
        rest.setCompanyId(1);
        rest.setObjectGroupId(obg);
        rest.setRoleId(roleId);
        rest.setAccessOrder(1);
        rest.setAccess(access.substring(2));
        GenSecOrmObjectGroupRoleMapTable.insert(ctx, rest);
        // The security check must already see the export action across both rows.
        assertTrue(sec.hasAccessToObjectActionForRole(roleId, ObjectActionInfo.Catalog__export, obg));

        TableBean table1 = new TableBean(null, ctx, ResourceList.PAGE_OBJ_MY_HOME, "", 2, null, null, "");
        TableBean table2 = new TableBean(null, ctx, ResourceList.PAGE_OBJ_MY_HOME, "", 2, null, null, "");
        // Builds the role's edit view into the two tables. Only the first table's HTML is checked,
        // for a checked box per action named by object group and action.
        new ObjectTypeActionsView().getView(ctx, new Object[] { "edit", roleId, -1, table1, table2 });
        String html = table1.displayTable();
        // Catalog__list is in the first byte, Catalog__export in the rest
        assertTrue(html, html.contains("obg_cb_" + obg + "_Catalog__list checked"));
        assertTrue(html, html.contains("obg_cb_" + obg + "_Catalog__export checked"));
    }
}
