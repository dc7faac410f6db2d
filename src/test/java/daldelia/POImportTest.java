/*
 * Runs the order tools end to end and checks what they stored. Each test names what it creates
 * with a prefix plus the current time in milliseconds, which keeps its lookups apart from rows of
 * earlier runs. Setup is written inside a transaction and committed before a command-line tool is
 * started through CatalogCreatorTest.run. Results are then read back through a newly initialized
 * context. The helper orgType, which creates an org type with its own spec, is also called by
 * POSearchTest, and orgWithOrder builds on it to add a customer with one new order.
 */
package daldelia;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.gendb.GenSecRolRoleTable;
import austin.security.ObjectActionInfo;
import austin.security.common.ObjectTypeAccessHandler;
import austin.setup.CatalogCreatorTest;

import java.util.HashMap;

import org.junit.Test;

import ralsanix.common.Job;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

import daldelia.common.OrderImport;
import daldelia.common.POCount;
import daldelia.interfaces.IPO;

import welrefen.interfaces.IOrganization;
import welrefen.interfaces.IOrganizationType;

/**
 * An order file imported by an import script with POImporter, then counted for its customer by POCount; an
 * order import scheduled by OrderImport.
 */
public class POImportTest {

    @Test
    public void importsOrderByScriptAndCountsIt() throws Exception {
        // The one name serves as org name, reference id, script and document folder, order number
        // and customer, so the lookup by MARKETPLACE_PO_ID below can expect exactly one order.
        String name = "potest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // The org, script and order file are committed together before the importer starts, as the
        // importer is given only its own company, user and path arguments rather than this
        // transaction.
        ctx.getDBContext().useTransaction();
        orgType(ctx, name);
        IOrganization org = ctx.getOrgMgr().newOrg();
        org.setName(name);
        org.setOrgType(ctx.getOrgMgr().getOrgTypeByName(name));
        org.setReferenceId(name);
        // orgId is kept because the assertions below expect the order's CUSTOMER_ORG_ID attribute
        // to read back as the name, yet the count row to carry the numeric org id as text.
        int orgId = org.toDB(0);

        // The import script walks each Order element and builds one order from it, with
        // marketplace id 1 and the Number and Customer texts as PO id and customer. It adds one
        // item per Line, with its Num and Sku, and then saves the order. The document below has
        // one Order with two Lines, so one order with two items results.
        ctx.getDocStoreMgr().create("/scripts/" + name + "/po_import.txt").setContent(
            "forEachXMLNode(\"Order\") {\n po = buildPO();\n a = [];\n a[\"MARKETPLACE_ID\"] = \"1\";\n"
            + " a[\"MARKETPLACE_PO_ID\"] = parseXMLNode(\"Number\");\n"
            + " a[\"CUSTOMER_ORG_ID\"] = parseXMLNode(\"Customer\");\n addPOAttribs(po, a);\n"
            + " forEachXMLNode(\"Line\") {\n  l = [];\n  l[\"LINE_ITEM_NUM\"] = parseXMLNode(\"Num\");\n"
            + "  l[\"SKU\"] = parseXMLNode(\"Sku\");\n  addPOItem(po, l);\n }\n savePO(po);\n}\n");
        ctx.getDocStoreMgr().create("/po/" + name + "/orders.xml").setContent("<Orders>"
            + "<Order><Number>" + name + "</Number><Customer>" + name + "</Customer>"
            + "<Line><Num>1</Num><Sku>S1</Sku></Line><Line><Num>2</Num><Sku>S2</Sku></Line></Order>"
            + "</Orders>");
        ctx.getDBContext().commit();

        // The importer runs as a separate tool with company, user, script path and document path;
        // its output is not checked, only what it stored.
        CatalogCreatorTest.run("daldelia.common.POImporter", "-company_code=trigo", "-username=Admin",
            "-script_path=/scripts/" + name + "/po_import.txt", "-doc_path=/po/" + name + "/orders.xml");

        // A newly initialized context reads back what the importer saved.
        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        IPO[] pos = fresh.getPOMgr().getPOsByAttr("MARKETPLACE_PO_ID", name);
        assertEquals(1, pos.length);
        assertEquals(name, pos[0].getAttribute("CUSTOMER_ORG_ID"));
        POCount count = new POCount();
        count.getFromDb(fresh, null, null, POCount.GROUP_BY_CUSTOMER_ORG_ID);
        HashMap found = null;
        // The loop keeps the last row whose customer key equals the org id as text, and leaves
        // found null when none does, which assertNotNull catches; N holds the count as a string,
        // so one imported order gives "1".
        for (int i = 0; i < count.getLength(); i++)
            if (String.valueOf(orgId).equals(count.getCount(i).get(POCount.CUSTOMER_ORG_ID)))
                found = count.getCount(i);
        assertNotNull(found);
        assertEquals("1", found.get("N"));
    }

    @Test
    public void countsByMarketplaceAddOrdersOfCustomersInDifferentObjectGroups() throws Exception {
        String name = "pocount" + System.currentTimeMillis();
        // The marketplace id is the current time modulo 900,000,000, so it stays below that bound
        // and changes between runs; for example 1,700,000,123,456 ms gives 800,123,456.
        String mkt = String.valueOf(System.currentTimeMillis() % 900000000);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        ObjectTypeAccessHandler access = new ObjectTypeAccessHandler(ctx);
        // Two customers in two object groups made just here, each with one order from the same
        // marketplace; orgWithOrder creates the org type on the first call and reuses it on the
        // second.
        orgWithOrder(ctx, name, "a", access.insertObjectGroup(name + "a", name, ctx.getCompanyId()), mkt);
        orgWithOrder(ctx, name, "b", access.insertObjectGroup(name + "b", name, ctx.getCompanyId()), mkt);
        ctx.getDBContext().commit();

        POCount count = new POCount();
        // Counting by marketplace as the root user, the row for this run's marketplace must add
        // both orders, and its group key is read from MKT_COMPANY_ID although the orders set it as
        // MARKETPLACE_ID.
        count.getFromDb(AustinContext.getInitializedContext("trigo", "trigo_root"), null, null,
            POCount.GROUP_BY_MARKETPLACE_ID);
        HashMap found = null;
        for (int i = 0; i < count.getLength(); i++)
            if (mkt.equals(count.getCount(i).get(POCount.MKT_COMPANY_ID)))
                found = count.getCount(i);
        // When no row matched, found is still null and this line throws NullPointerException
        // instead of failing an assertion.
        assertEquals("2", found.get("N"));
    }

    @Test
    public void countsForUserWithoutListAccessToFirstObjectGroupOfMarketplace() throws Exception {
        String name = "poacc" + System.currentTimeMillis();
        String mkt = String.valueOf(System.currentTimeMillis() % 900000000);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        ObjectTypeAccessHandler access = new ObjectTypeAccessHandler(ctx);
        // The object group created first is the one in which the new role will not be able to list
        // orders.
        int hidden = access.insertObjectGroup(name + "a", name, ctx.getCompanyId());
        int shown = access.insertObjectGroup(name + "b", name, ctx.getCompanyId());
        orgWithOrder(ctx, name, "a", hidden, mkt);
        orgWithOrder(ctx, name, "b", shown, mkt);
        // The role and the user share the run's name, and the user is later logged in under that
        // name.
        int roleId = ctx.getSecurityContext().addRole(name, name);
        ctx.getSecurityContext().insertRoleForUser(ctx.getSecurityContext().addUser(name, "Po", "Clerk"), roleId, 1);
        // The hidden group gets only the catalog list action and the shown group the order list
        // action, so the user may list the second customer's order but not the first's.
        access.insertObjectActionForRole(ctx.getCompanyId(), roleId, ObjectActionInfo.Catalog__list, hidden);
        access.insertObjectActionForRole(ctx.getCompanyId(), roleId, ObjectActionInfo.PurchaseOrder__list, shown);
        ctx.getDBContext().commit();

        POCount count = new POCount();
        // Counting as that user must return a single marketplace row holding just the order from
        // the shown group, so N is "1" and not "2".
        count.getFromDb(AustinContext.getInitializedContext("trigo", name), null, null, POCount.GROUP_BY_MARKETPLACE_ID);
        assertEquals(1, count.getLength());
        assertEquals(mkt, count.getCount(0).get(POCount.MKT_COMPANY_ID));
        assertEquals("1", count.getCount(0).get("N"));
    }

    @Test
    public void failedExportFromCommandLineKeepsNoneOfItsWork() throws Exception {
        String name = "poexp" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        // The export script first creates a role named after the run and then raises an error, so
        // the role would remain only if work done before the failure were kept.
        ctx.getDocStoreMgr().create("/scripts/" + name + "/po_export.txt").setContent(
            "createRole(\"" + name + "\", \"made by the export\");\nthrowError(\"stop\");\n");
        ctx.getDBContext().commit();

        // The run's output is captured to check that the failure is reported.
        String out = CatalogCreatorTest.run("daldelia.common.POExporter", "-company_code=trigo", "-username=Admin",
            "-password=trinitron", "-cmp_id=1", "-script_path=/scripts/" + name + "/po_export.txt");

        assertTrue(out, out.contains("Script execution failed on: throwError"));
        // The role is looked up in company 1, the company passed to the exporter with -cmp_id, and
        // finding none shows the role creation was not kept.
        assertNull(GenSecRolRoleTable.getByRoleName(AustinContext.getInitializedContext("trigo", "trigo_root"), name, 1));
    }

    /** an org type of the given name, with a spec of the same name holding one string attribute */
    static void orgType(AustinContext ctx, String name) throws Exception {
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        // Marks the spec as an organization spec, with one string attribute node named city.
        spec.setType(SpecTypeEnum.ORG_SPEC_ENUM.db);
        IMutableNode node = spec.newNode("city");
        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        // The spec is saved first because the org type is given the spec as read back by name and
        // company, which finds only a saved spec.
        spec.toDB(0);
        IOrganizationType type = ctx.getOrgMgr().newOrgType();
        type.setName(name);
        type.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        type.toDB(0);
    }

    /** a customer org in the given object group, with one new order from the given marketplace */
    private static void orgWithOrder(AustinContext ctx, String name, String suffix, int objectGroupId, String mkt)
            throws Exception {
        // Creates the org type only when none of this name exists yet, so repeated calls in one
        // test share one type.
        if (ctx.getOrgMgr().getOrgTypeByName(name) == null)
            orgType(ctx, name);
        IOrganization org = ctx.getOrgMgr().newOrg();
        org.setName(name + suffix);
        org.setOrgType(ctx.getOrgMgr().getOrgTypeByName(name));
        org.setReferenceId(name + suffix);
        // Puts the customer in the given object group; the access test grants list rights per
        // group.
        org.setObjectGroupId(objectGroupId);
        org.toDB(0);
        // The order's customer is the org's reference id, and its marketplace is the given id;
        // dbUpdate runs inside the caller's open transaction, which the caller commits.
        IPO po = ctx.getPOMgr().buildPO();
        po.setAttribute("MARKETPLACE_ID", mkt);
        po.setAttribute("MARKETPLACE_PO_ID", name + suffix);
        po.setAttribute("CUSTOMER_ORG_ID", name + suffix);
        po.setAttribute("PO_STATUS", "N");
        po.dbUpdate();
    }

    @Test
    public void orderImportKeepsMinutelyInterval() throws Exception {
        String name = "oitest" + System.currentTimeMillis();
        // Creates a distribution named after the run, which the order import then names as its
        // source.
        CatalogCreatorTest.run("welvelix.common.Distribution", "-company_code=trigo", "-distribution_name=" + name,
            "-type=T", "-destination=R", "-hostname=localhost", "-userid=u", "-password=p", "-path=/in/");
        // Creates an order import whose schedule XML has type N; the import's job is found below
        // through the import's name.
        CatalogCreatorTest.run("daldelia.common.OrderImport", "-company_code=trigo", "-username=Admin",
            "-source_name=" + name, "-import_type=P", "-script_path=/scripts/po/import.txt", "-name=" + name,
            "-schedule=<schedule date=\"Jan 1, 2030 10:10:00\" type=\"N\" user=\"Admin/trigo\">" + name + "</schedule>");

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        String explained = null;
        // Finds this run's import among the company's imports and explains the first schedule of
        // its job; if none matches, explained stays null and the comparison fails.
        OrderImport[] imports = OrderImport.getByCompany(ctx);
        for (int i = 0; i < imports.length; i++)
            if (name.equals(imports[i].getName()))
                explained = Job.getById(ctx, imports[i].getJobId()).getSchedules()[0].explainSchedule();
        assertEquals("Minutely run: 10", explained);
    }
}
