package daldelia;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;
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
        String name = "potest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // The spec, org type and org share one transaction. It is committed together with the
        // script and order file, so the importer's JVM finds all of them.
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.ORG_SPEC_ENUM.db);
        IMutableNode node = spec.newNode("city");
        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        spec.toDB(0);
        IOrganizationType type = ctx.getOrgMgr().newOrgType();
        type.setName(name);
        type.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        type.toDB(0);
        IOrganization org = ctx.getOrgMgr().newOrg();
        org.setName(name);
        org.setOrgType(ctx.getOrgMgr().getOrgTypeByName(name));
        org.setReferenceId(name);
        // The org's id from toDB is what the count row is matched against below.
        int orgId = org.toDB(0);

        // For each Order, the script builds a PO with marketplace id "1". Number supplies the PO
        // id and Customer the customer, each Line adds an item, and then it saves the PO.
        ctx.getDocStoreMgr().create("/scripts/" + name + "/po_import.txt").setContent(
            "forEachXMLNode(\"Order\") {\n po = buildPO();\n a = [];\n a[\"MARKETPLACE_ID\"] = \"1\";\n"
            + " a[\"MARKETPLACE_PO_ID\"] = parseXMLNode(\"Number\");\n"
            + " a[\"CUSTOMER_ORG_ID\"] = parseXMLNode(\"Customer\");\n addPOAttribs(po, a);\n"
            + " forEachXMLNode(\"Line\") {\n  l = [];\n  l[\"LINE_ITEM_NUM\"] = parseXMLNode(\"Num\");\n"
            + "  l[\"SKU\"] = parseXMLNode(\"Sku\");\n  addPOItem(po, l);\n }\n savePO(po);\n}\n");
        // One order, whose number and customer are both the test name, with two lines.
        ctx.getDocStoreMgr().create("/po/" + name + "/orders.xml").setContent("<Orders>"
            + "<Order><Number>" + name + "</Number><Customer>" + name + "</Customer>"
            + "<Line><Num>1</Num><Sku>S1</Sku></Line><Line><Num>2</Num><Sku>S2</Sku></Line></Order>"
            + "</Orders>");
        ctx.getDBContext().commit();

        // The importer's output is ignored; the result is judged only from the database.
        CatalogCreatorTest.run("daldelia.common.POImporter", "-company_code=trigo", "-username=Admin",
            "-script_path=/scripts/" + name + "/po_import.txt", "-doc_path=/po/" + name + "/orders.xml");

        // A new context, read after the importer's JVM has exited.
        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        IPO[] pos = fresh.getPOMgr().getPOsByAttr("MARKETPLACE_PO_ID", name);
        assertEquals(1, pos.length);
        assertEquals(name, pos[0].getAttribute("CUSTOMER_ORG_ID"));
        POCount count = new POCount();
        count.getFromDb(fresh, null, null, POCount.GROUP_BY_CUSTOMER_ORG_ID);
        HashMap found = null;
        for (int i = 0; i < count.getLength(); i++)
            if (String.valueOf(orgId).equals(count.getCount(i).get(POCount.CUSTOMER_ORG_ID)))
                found = count.getCount(i);
        assertNotNull(found);
        assertEquals("1", found.get("N"));
    }

    @Test
    public void orderImportKeepsMinutelyInterval() throws Exception {
        String name = "oitest" + System.currentTimeMillis();
        // The distribution is created first, because the order import names it as its source.
        CatalogCreatorTest.run("welvelix.common.Distribution", "-company_code=trigo", "-distribution_name=" + name,
            "-type=T", "-destination=R", "-hostname=localhost", "-userid=u", "-password=p", "-path=/in/");
        CatalogCreatorTest.run("daldelia.common.OrderImport", "-company_code=trigo", "-username=Admin",
            "-source_name=" + name, "-import_type=P", "-script_path=/scripts/po/import.txt", "-name=" + name,
            "-schedule=<schedule date=\"Jan 1, 2030 10:10:00\" type=\"N\" user=\"Admin/trigo\">" + name + "</schedule>");

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        String explained = null;
        // explained stays null if no import has the test's name, which fails the assertion.
        OrderImport[] imports = OrderImport.getByCompany(ctx);
        for (int i = 0; i < imports.length; i++)
            if (name.equals(imports[i].getName()))
                explained = Job.getById(ctx, imports[i].getJobId()).getSchedules()[0].explainSchedule();
        assertEquals("Minutely run: 10", explained);
    }
}
