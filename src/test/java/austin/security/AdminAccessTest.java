package austin.security;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.context.interfaces.ISecurityContext;

import org.junit.Test;

/** What bin/setup_db leaves: the object actions loaded, and the system company's admins holding all of them. */
public class AdminAccessTest {

    @Test
    public void adminUsersOfTheSystemCompanyPassPrivilegeChecks() throws Exception {
        assertEquals("Catalog__list", ObjectActionInfo.getObjectActionName(ObjectActionInfo.Catalog__list));
        for (String user : new String[] { "trigo_root", "Admin" }) {
            ISecurityContext sec = AustinContext.getInitializedContext("trigo", user).getSecurityContext();
            assertTrue(user, sec.isTrigoAdmin());
            assertTrue(user, sec.hasAccess(ObjectActionInfo.PurchaseOrder__list));
            assertTrue(user, sec.hasAccess(ObjectActionInfo.Catalog__list, sec.getDefaultObjectGroupId()));
        }
    }
}
