/*
 * Builds objects in the base company and exports them with the EnvironmentExporter tool through a
 * generated script. It then makes a second company with company() and imports the archive there
 * with EnvironmentImporter. Each object is read back under the new company's Admin user. export
 * writes the script, runs the exporter and downloads the archive from the document store into a
 * temporary folder, and spec creates specs keyed on their first attribute. A separate test checks
 * how EnvObjectContainer records inheritance rule containers without any export.
 */
package elderix;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenSecUrmUserRoleMap;
import austin.gendb.GenSecUrmUserRoleMapTable;
import austin.setup.CatalogCreatorTest;
import austin.setup.SyndicationCreator;
import austin.util.Const;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import elderix.common.EnvObjectContainer;
import welvelix.common.DbToMkt;
import welvelix.common.Syndication;
import welvelix.common.SyndicationTest;

/**
 * A company's specs, lookup table, hierarchy, catalog, a script and two syndications exported by an
 * export script (EnvironmentExporter) to a zip in the document store, and that zip imported
 * (EnvironmentImporter) into a second company made here, whose Admin user the tools log in as.
 */
public class EnvironmentExportImportTest {

    /**
     * Saves a spec of the given name and type whose attributes are required single string values,
     * the first one forming the primary key; attrs must hold at least one name or attrs[0] throws.
     * For example, the lookup spec built with key and value gets the key path name/key, which is
     * why its row is later found by the key value k1.
     */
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
        // Works in the base company's context as its root user, which is where the new company row
        // is written.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // The id is 100,000 plus the time in ms modulo 100,000,000, so it lies between 100,000 and
        // 100,099,999; for example, 1,700,000,123,456 ms gives 100,000 + 123,456 = 223,456.
        int id = 100000 + (int) (System.currentTimeMillis() % 100000000L);
        ctx.getDBContext().useTransaction();
        // The company and an Admin role are inserted and committed before the setup tools run, as
        // those tools are given only the company code.
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(id, code, code, "S", code, null));
        int role = GenSecRolRoleTable.getSequence(ctx);
        GenSecRolRoleTable.insertAll(ctx, new GenSecRolRole(id, role, "Admin", "Administrator"));
        ctx.getDBContext().commit();
        // The tools add the default object group, create the Admin user with the Admin role, and
        // give that role the admin object actions.
        CatalogCreatorTest.run("austin.security.InsertDefaultObjectGroup", "-cmp_code=" + code);
        CatalogCreatorTest.run("austin.security.CreateUser", "-cmp_code=" + code, "-username=Admin",
            "-firstname=Admin", "-lastname=Admin", "-email=admin@localhost", "-roles=Admin", "-password=trinitron");
        CatalogCreatorTest.run("austin.security.UpdateRoleObjectActions", "-cmp_code=" + code, "-rolename=Admin", "-isAdmin=yes");
        // The user is also mapped directly to the role id drawn above, in the role map table, in a
        // transaction of its own.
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
        // The catalog spec keys on sku, and the lookup spec has a key and a value attribute.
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
        // A script in the document store, exported with the run's scripts folder and compared by
        // content after import.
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
        // Category paths join names under the root with the same separator character later passed
        // to getCategoryByNamePath; cat_b is built under cat_a.
        ctr.buildCategory(root + "\uf8ff" + "cat_a", "cat_a");
        ctr.buildCategory(root + "\uf8ff" + "cat_a" + "\uf8ff" + "cat_b", "cat_b");
        ctr.toDB(2, new ArrayList());
        ctx.getDBContext().commit();
        // two syndications of one catalog, the first held for an approver (its request id is not 1)
        String y = n + "_y", exp = SyndicationTest.inputs(ctx, y);
        ctx.getDBContext().useTransaction();
        // Takes one value from the request sequence and discards it, which is how the held
        // syndication's request id is kept off 1.
        GenAppReqRequestTable.getSequence(ctx);
        // The first syndication is named y with approver Admin, and the second is named y plus p
        // with no approver; both use y's map and spec names and the all-content type.
        for (String[] syn : new String[][] { { y, "Admin" }, { y + "p", null } })
            new SyndicationCreator(ctx, y + "m", y, y, exp.substring(exp.lastIndexOf('/') + 1), syn[1],
                Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE, "", syn[0], null, null, SyndicationTypeEnum.CONTENT_ALL_ENUM, null);
        ctx.getDBContext().commit();

        // Each (name, type) pair becomes one addObjectByNameToExport line of the export script;
        // the syndication's spec, map, hierarchy, catalog, export file and both exports are listed
        // under their own types.
        String[][] objects = { { n + "_s", "PRIMARY_SPEC" }, { n + "_l", "LOOKUP_TABLE_SPEC" },
            { n + "_lt", "LOOKUP_TABLE" }, { n + "_h", "HIERARCHY" },
            { n + "_c", "CATALOG" }, { "/scripts/" + n, "DOC_STORE" },
            { n + "_lt", "LOOKUP_TABLE_CONTENT" }, { n + "_h", "HIERARCHY_CONTENT" },
            { y, "PRIMARY_SPEC" }, { y + "m", "DESTINATION_SPEC" }, { y, "HIERARCHY" }, { y, "CATALOG" },
            { y, "MAPS" }, { exp, "DOC_STORE" }, { y, "EXPORTS" }, { y + "p", "EXPORTS" } };
        // The archive is exported before the second company exists.
        File zip = export(ctx, n, objects);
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
        // Importer failures are detected only as the text FAILED in its output, which also serves
        // as the message.
        assertFalse(out, out.contains("FAILED"));

        AustinContext other = AustinContext.getInitializedContext(code, "Admin");
        // Ensures the reads below go to the new company and not the source one.
        assertNotEquals(ctx.getCompanyId(), other.getCompanyId());
        assertNotNull(other.getCatalogMgr().getSpecByName(n + "_s", other.getCompanyId()));
        assertEquals(n + "_l", other.getCatalogMgr().getCatalogByName(n + "_lt").getSpec().getName());
        ICatalog read = other.getCatalogMgr().getCatalogByName(n + "_c");
        assertEquals(n + "_s", read.getSpec().getName());
        assertEquals(n + "_h", read.getPrimaryCategoryTree().getName());
        // The row is found by its primary key value k1, because the lookup spec keys on its key
        // attribute.
        IItem readRow = other.getCatalogMgr().getCatalogByName(n + "_lt").getItemByPrimaryKey("k1");
        assertNotNull("lookup table row k1", readRow);
        assertEquals("v1", readRow.getAttributeValueUsingPath(n + "_l/value").toString());
        ICategoryTree tree = read.getPrimaryCategoryTree();
        String r = tree.getRootCategory().getName();
        // Both paths are checked, so the test verifies the nesting of cat_b under cat_a and not
        // only the names.
        assertNotNull(tree.getCategoryByNamePath(r + "\uf8ff" + "cat_a", "\uf8ff"));
        assertNotNull(tree.getCategoryByNamePath(r + "\uf8ff" + "cat_a" + "\uf8ff" + "cat_b", "\uf8ff"));
        assertEquals("out.writeln(\"hello\");", other.getDocStoreMgr().get("/scripts/" + n + "/hello.txt").getContent());
        // The held syndication's approver is followed from its request to a user id and then to a
        // username, which must be the new company's Admin.
        Syndication held = Syndication.getByName(other, y);
        assertEquals("Admin", GenSecScuUserTable.getById(other, GenAppReqRequestTable.getById(other,
            held.getGenSyn().getRequestId(), other.getCompanyId()).getApproverId()).getUsername());
        // The second syndication is run by its id in the new company; a false result fails with
        // the run's return value as message.
        HashMap params = new HashMap();
        params.put("syn_id", "" + Syndication.getByName(other, y + "p").getGenSyn().getSyndicationId());
        DbToMkt run = new DbToMkt();
        boolean ok = run.execute(other, params);
        assertTrue(run.getReturnValue(), ok);
    }

    /**
     * A role named with a non-ASCII letter, exported by a run whose platform charset is ISO-8859-1,
     * and a catalog whose spec is named with an ampersand, exported with its spec and hierarchy as
     * well-formed XML.
     */
    @Test
    public void accentedRoleAndCatalogOfSpecWithAmpersandSurviveExportAndImport() throws Exception {
        // The role name holds an accented letter, and the spec name holds spaces and an ampersand.
        String n = "envrole" + System.currentTimeMillis(), name = n + "_r\u00f4le", specName = n + " Tools & Parts";
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        // The role is inserted directly with the next role id and an accented description, which
        // must come back unchanged.
        GenSecRolRoleTable.insertAll(ctx, new GenSecRolRole(ctx.getCompanyId(), GenSecRolRoleTable.getSequence(ctx),
            name, "r\u00f4le d'essai"));
        spec(ctx, specName, SpecTypeEnum.CAT_SPEC_ENUM.db, "sku");
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(n + "_h");
        ctr.toDB(0, new ArrayList());
        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        catalog.setSpec(ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId()));
        catalog.setName(n + "_c");
        catalog.setCatalogType("CATALOG");
        catalog.setPrimaryCategoryTree(ctr);
        catalog.toDB(0);
        ctx.getDBContext().commit();
        // The export script is written in ISO-8859-1, where the accented letter fits in one byte.
        File zip = export(ctx, n,
            new String[][] { { name, "ROLES" }, { specName, "PRIMARY_SPEC" }, { n + "_h", "HIERARCHY" }, { n + "_c", "CATALOG" } });
        String code = "env" + System.currentTimeMillis();
        company(code);
        String out = CatalogCreatorTest.run("elderix.common.EnvironmentImporter", "-companycode=" + code, "-zipfilepath=" + zip);

        assertFalse(out, out.contains("FAILED"));
        AustinContext other = AustinContext.getInitializedContext(code, "Admin");
        // The role is looked up by its accented name in the new company.
        GenSecRolRole read = GenSecRolRoleTable.getByRoleName(other, name, other.getCompanyId());
        assertNotNull("role " + name, read);
        assertEquals("r\u00f4le d'essai", read.getRoleDesc());
        ICatalog readCatalog = other.getCatalogMgr().getCatalogByName(n + "_c");
        // A missing catalog fails with the importer's output as message.
        assertNotNull(out, readCatalog);
        assertEquals(specName, readCatalog.getSpec().getName());
    }

    /** An inheritance rule container set for export after a name was added under that type is recorded. */
    @Test
    public void inheritanceRuleContainerIsRecordedAfterANameWasAdded() throws Exception {
        // The type is set first, then one name is added, then the container for CTG; the list for
        // that type must then be a map from CTG to a list holding only envrule_c.
        EnvObjectContainer objects = new EnvObjectContainer();
        objects.setType(ExportTypeEnum.INHERITRULES_ENUM.db);
        objects.add("envrule_a");
        objects.setInheritanceRuleContainerToExport("CTG", "envrule_c");
        HashMap rules = (HashMap) objects.getObjList(ExportTypeEnum.INHERITRULES_ENUM.db);
        assertEquals(java.util.Arrays.asList("envrule_c"), rules.get("CTG"));
    }

    /** Exports the objects (name, type) of trigo with the exporter tool; returns the archive, fetched from the store. */
    private static File export(AustinContext ctx, String n, String[][] objects) throws Exception {
        // A temporary folder named after n holds the script and, later, the downloaded archive.
        File dir = Files.createTempDirectory(n).toFile();
        File script = new File(dir, "export.txt");
        StringBuilder sb = new StringBuilder("envObjList = new EnvObjectList();\n");
        for (String[] o : objects)
            sb.append("addObjectByNameToExport(envObjList, \"").append(o[0]).append("\", \"").append(o[1]).append("\");\n");
        // The exporter stores the archive under archives/n.zip in the document store, which is
        // where it is fetched from below.
        sb.append("exportEnv(envObjList, \"archives/").append(n).append(".zip\");\n");
        // ISO-8859-1 keeps Latin-1 letters as single bytes; String.getBytes replaces any character
        // outside that charset with a question mark.
        Files.write(script.toPath(), sb.toString().getBytes("ISO-8859-1"));
        CatalogCreatorTest.run("elderix.common.EnvironmentExporter", "-companycode=trigo", "-scriptpath=" + script);
        File zip = new File(dir, n + ".zip");
        ctx.getDocStoreMgr().download(ctx.getDocStoreMgr().get("/archives/" + n + ".zip"), zip.getPath());
        return zip;
    }
}
