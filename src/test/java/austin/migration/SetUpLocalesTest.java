/*
 * Saves a marketing spec with locale identifier is_IS and records the company's COMPANY_LOCALES
 * attribute and the Admin role's ROLE_LOCALES attribute. It then runs the SetUpLocales tool with
 * populate_roles=true. The test checks that the company list now holds every earlier locale plus
 * is_IS, and that Admin's role list equals the new company list. The finally block puts both
 * attributes back to what they were before, or deletes them if they did not exist.
 */
package austin.migration;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.gendb.GenSecCotCompanyAttribTable;
import austin.gendb.GenSecRatRoleAttributes;
import austin.gendb.GenSecRatRoleAttributesTable;
import austin.gendb.GenSecRolRole;
import austin.setup.CatalogCreatorTest;
import austin.util.Companies;
import austin.util.LocaleUtils;

import org.junit.Test;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/** The red tulip locale set-up, on a spec localized in a locale the company list lacks. */
public class SetUpLocalesTest {

    @Test
    public void specLocalesJoinTheCompanyListAndPopulateTheRoles() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName("p15loc" + System.currentTimeMillis());
        spec.setType(SpecTypeEnum.MKT_SPEC_ENUM.db);
        IMutableNode node = spec.newNode("a");
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
        node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        spec.setAttributeValue(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db, "is_IS");
        spec.toDB(0);
        ctx.getDBContext().commit();

        // The id stays -1 if no role is named Admin, and the lookups below then use -1.
        int admin = -1;
        for (GenSecRolRole r : ctx.getSecurityContext().getAllRolesForCompany(ctx.getCompanyId()))
            if ("Admin".equals(r.getRoleName())) admin = r.getRoleId();
        // This may be null if the company has no COMPANY_LOCALES attribute; in that case the
        // expected set is just is_IS.
        String before = Companies.getCompanyAttribute(ctx, "COMPANY_LOCALES");
        GenSecRatRoleAttributes roleBefore = GenSecRatRoleAttributesTable.getByRoleIdName(ctx, admin, "ROLE_LOCALES");
        try {
            CatalogCreatorTest.run("austin.migration.toredtulip.SetUpLocales", "populate_roles=true");
            AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
            String after = Companies.getCompanyAttribute(fresh, "COMPANY_LOCALES");
            // Both sides are parsed into locale sets, so neither the order nor extra locales in
            // the new list can fail the check.
            assertTrue(after, LocaleUtils.getLocalesFromCSVLocaleString(after).containsAll(
                LocaleUtils.getLocalesFromCSVLocaleString(before == null ? "is_IS" : before + ",is_IS")));
            // every role of the company is given the merged list
            assertEquals(after, GenSecRatRoleAttributesTable.getByRoleIdName(fresh, admin, "ROLE_LOCALES").getAttrValue());
        } finally {
            // An attribute that did not exist before is deleted rather than written back with a
            // null value.
            if (before == null) GenSecCotCompanyAttribTable.delByCompanyAttribName(ctx, ctx.getCompanyId(), "COMPANY_LOCALES");
            else Companies.setCompanyAttribute(ctx, "COMPANY_LOCALES", before);
            // The Admin role's ROLE_LOCALES is restored the same way: deleted if it was absent,
            // otherwise set to its earlier value.
            if (roleBefore == null) GenSecRatRoleAttributesTable.delByCompanyIdRoleIdName(ctx, ctx.getCompanyId(), admin, "ROLE_LOCALES");
            else LocaleUtils.setRoleLocales(ctx, admin, roleBefore.getAttrValue());
        }
    }
}
