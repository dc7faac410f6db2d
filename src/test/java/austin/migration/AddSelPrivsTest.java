package austin.migration;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.setup.CatalogCreatorTest;

import org.junit.Test;

/** The 3.3 selection privileges for the roles of all companies: each role's grants go to its company's default object group. */
public class AddSelPrivsTest {

    @Test
    public void allRolesGetPrivilegesInTheirOwnDefaultGroup() throws Exception {
        String out = CatalogCreatorTest.run("austin.migration.to33.AddSelPrivs", "-all=yes");
        assertTrue(out, out.contains("inserting selection privs for role: Admin, company: "));
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // No role-map row may be left with object group -1. Every grant the migration writes has
        // to land in its company's default group.
        assertEquals(out, "0", ctx.getDBContext().executeQuery(
            "select count(*) from tsec_orm_object_group_role_map where orm_object_group_id = -1")[0][0]);
    }
}
