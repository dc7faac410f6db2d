package austin.security;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.context.interfaces.ISecurityContext;

import org.junit.Test;

/** What bin/setup_db leaves: the object actions loaded, and the system company's admins holding all of them. */
public class AdminAccessTest {

    @Test
    public void adminUsersOfTheSystemCompanyPassPrivilegeChecks() throws Exception {
        // A name lookup on an action id succeeds only if the object actions were loaded.
        assertEquals("Catalog__list", ObjectActionInfo.getObjectActionName(ObjectActionInfo.Catalog__list));
        // Both the root user and Admin must count as system admins and pass every check.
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
        // A new user with no roles is the baseline that must be refused.
        int userId = sec.addUser("noroles" + System.currentTimeMillis(), "No", "Roles");
        // (user, company, action, object group), as ObjectTypeAccessHandler takes them
        assertFalse(sec.hasAccessToObjectActionForUser(userId, 1, ObjectActionInfo.Catalog__list, sec.getDefaultObjectGroupId()));
        int adminId = sec.getUserId();
        // The admin's own id must be granted through the same call.
        assertTrue(sec.hasAccessToObjectActionForUser(adminId, 1, ObjectActionInfo.Catalog__list, sec.getDefaultObjectGroupId()));
    }
}
