package elderix;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecUrmUserRoleMap;
import austin.gendb.GenSecUrmUserRoleMapTable;
import austin.setup.CatalogCreatorTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/**
 * A company's specs, lookup table, hierarchy, catalog and a script exported by an
 * export script (EnvironmentExporter) to a zip in the document store, and that zip imported
 * (EnvironmentImporter) into a second company made here, whose Admin user the tools log in as.
 */
public class EnvironmentExportImportTest {

    private static void spec(AustinContext ctx, String name, String type, String... attrs) throws Exception {
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(type);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/" + attrs[0]);
        for (String a : attrs) {
            IMutableNode node = spec.newNode(a);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        }
        spec.toDB(0);
    }

    /** A company with an Admin role holding every action and an Admin user in it. */
    public static void company(String code) throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        int id = 100000 + (int) (System.currentTimeMillis() % 100000000L);
        ctx.getDBContext().useTransaction();
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(id, code, code, "S", code, null));
        int role = GenSecRolRoleTable.getSequence(ctx);
        GenSecRolRoleTable.insertAll(ctx, new GenSecRolRole(id, role, "Admin", "Administrator"));
        ctx.getDBContext().commit();
        CatalogCreatorTest.run("austin.security.InsertDefaultObjectGroup", "-cmp_code=" + code);
        CatalogCreatorTest.run("austin.security.CreateUser", "-cmp_code=" + code, "-username=Admin",
            "-firstname=Admin", "-lastname=Admin", "-email=admin@localhost", "-roles=Admin", "-password=trinitron");
        CatalogCreatorTest.run("austin.security.UpdateRoleObjectActions", "-cmp_code=" + code, "-rolename=Admin", "-isAdmin=yes");
        GenSecUrmUserRoleMap map = new GenSecUrmUserRoleMap();
        map.setCompanyId(id);
        map.setUserId(austin.gendb.GenSecScuUserTable.getByUserCompany(ctx, "Admin", id).getUserId());
        map.setRoleId(role);
        ctx.getDBContext().useTransaction();
        GenSecUrmUserRoleMapTable.insert(ctx, map);
        ctx.getDBContext().commit();
    }

    @Test
    public void exportsCompanyAndImportsItIntoAnother() throws Exception {
        String n = "envtest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        spec(ctx, n + "_s", SpecTypeEnum.CAT_SPEC_ENUM.db, "sku");
        spec(ctx, n + "_l", SpecTypeEnum.LKP_SPEC_ENUM.db, "key", "value");
        ctx.getLkpMgr().newLookupTable(n + "_lt", ctx.getCatalogMgr().getSpecByName(n + "_l", ctx.getCompanyId()), "");
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(n + "_h");
        ctr.toDB(0, new ArrayList());
        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        catalog.setSpec(ctx.getCatalogMgr().getSpecByName(n + "_s", ctx.getCompanyId()));
        catalog.setName(n + "_c");
        catalog.setCatalogType("CATALOG");
        catalog.setPrimaryCategoryTree(ctr);
        catalog.toDB(0);
        ctx.getDocStoreMgr().create("/scripts/" + n + "/hello.txt").setContent("out.writeln(\"hello\");");
        ctx.getDBContext().commit();
        // a lookup table row and two categories (one below the other), moved as content
        ctx.getDBContext().useTransaction();
        IItem row = ctx.getCatalogMgr().getCatalogByName(n + "_lt").newItem();
        row.setAttributeValueUsingPath(n + "_l/key", "k1", false);
        row.setAttributeValueUsingPath(n + "_l/value", "v1", false);
        row.toDB(0, new ArrayList());
        ctr = ctx.getCatalogMgr().getCategoryTreeByName(n + "_h");
        String root = ctr.getRootCategory().getName();
        ctr.buildCategory(root + "\uf8ff" + "cat_a", "cat_a");
        ctr.buildCategory(root + "\uf8ff" + "cat_a" + "\uf8ff" + "cat_b", "cat_b");
        ctr.toDB(2, new ArrayList());
        ctx.getDBContext().commit();

        File dir = Files.createTempDirectory(n).toFile();
        File script = new File(dir, "export.txt");
        String[][] objects = { { n + "_s", "PRIMARY_SPEC" }, { n + "_l", "LOOKUP_TABLE_SPEC" },
            { n + "_lt", "LOOKUP_TABLE" }, { n + "_h", "HIERARCHY" },
            { n + "_c", "CATALOG" }, { "/scripts/" + n, "DOC_STORE" },
            { n + "_lt", "LOOKUP_TABLE_CONTENT" }, { n + "_h", "HIERARCHY_CONTENT" } };
        StringBuilder sb = new StringBuilder("envObjList = new EnvObjectList();\n");
        for (String[] o : objects)
            sb.append("addObjectByNameToExport(envObjList, \"").append(o[0]).append("\", \"").append(o[1]).append("\");\n");
        sb.append("exportEnv(envObjList, \"archives/").append(n).append(".zip\");\n");
        Files.write(script.toPath(), sb.toString().getBytes("ISO-8859-1"));
        CatalogCreatorTest.run("elderix.common.EnvironmentExporter", "-companycode=trigo", "-scriptpath=" + script);

        File zip = new File(dir, n + ".zip");
        ctx.getDocStoreMgr().download(ctx.getDocStoreMgr().get("/archives/" + n + ".zip"), zip.getPath());
        String code = "env" + System.currentTimeMillis();
        company(code);
        // the content import scripts ship under etc/scripts/import/ and are read from the target's store
        AustinContext target = AustinContext.getInitializedContext(code, "Admin");
        target.getDBContext().useTransaction();
        for (String s : new String[] { "ctg/environment_catalog_content_import.script",
                "ctr/environment_category_tree_content_import.script" })
            target.getDocStoreMgr().create("/scripts/import/" + s, false).setContent(new String(
                Files.readAllBytes(new File(System.getProperty("TOP"), "etc/scripts/import/" + s).toPath()), "UTF-8"));
        target.getDBContext().commit();
        String out = CatalogCreatorTest.run("elderix.common.EnvironmentImporter", "-companycode=" + code, "-zipfilepath=" + zip);
        assertFalse(out, out.contains("FAILED"));

        AustinContext other = AustinContext.getInitializedContext(code, "Admin");
        assertNotEquals(ctx.getCompanyId(), other.getCompanyId());
        assertNotNull(other.getCatalogMgr().getSpecByName(n + "_s", other.getCompanyId()));
        assertEquals(n + "_l", other.getCatalogMgr().getCatalogByName(n + "_lt").getSpec().getName());
        ICatalog read = other.getCatalogMgr().getCatalogByName(n + "_c");
        assertEquals(n + "_s", read.getSpec().getName());
        assertEquals(n + "_h", read.getPrimaryCategoryTree().getName());
        IItem readRow = other.getCatalogMgr().getCatalogByName(n + "_lt").getItemByPrimaryKey("k1");
        assertNotNull("lookup table row k1", readRow);
        assertEquals("v1", readRow.getAttributeValueUsingPath(n + "_l/value").toString());
        ICategoryTree tree = read.getPrimaryCategoryTree();
        String r = tree.getRootCategory().getName();
        assertNotNull(tree.getCategoryByNamePath(r + "\uf8ff" + "cat_a", "\uf8ff"));
        assertNotNull(tree.getCategoryByNamePath(r + "\uf8ff" + "cat_a" + "\uf8ff" + "cat_b", "\uf8ff"));
        assertEquals("out.writeln(\"hello\");", other.getDocStoreMgr().get("/scripts/" + n + "/hello.txt").getContent());
    }
}
