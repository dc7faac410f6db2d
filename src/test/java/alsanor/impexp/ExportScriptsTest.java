/*
 * Builds objects in a new source company through the catalog, selection, sequence, locale, report,
 * feed and syndication managers, runs the Export tools of that company to write scripts, replays
 * those scripts with TestScript into a second company and reads each object back there by name.
 * company gives both companies the same specs, access control group and report script before any
 * script runs, and specMaps adds the same two spec maps on each side once the catalog exists.
 * export and run both go through CatalogCreatorTest.run and fail the test on error text in the
 * tool output. The other tests cover deleting a spec map by upload, an empty upload file, spec XML
 * after a shared node is removed, a spec read without change rights, and the security export
 * scripts.
 */
package alsanor.impexp;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.LocModeEnum;
import austin.enum_.gen.SpecMapType;
import austin.enum_.gen.SpecTypeEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.gendb.GenRptRpiReportInstance;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUserTable;
import austin.security.ObjectActionInfo;
import austin.security.common.ObjectTypeAccessHandler;
import austin.setup.CatalogCreatorTest;
import austin.setup.DataSourceCreator;
import austin.setup.FeedCreator;
import austin.setup.SyndicationCreator;
import austin.util.AustinNode;
import austin.util.LocaleUtils;
import austin.util.XMLUtils;

import elderix.EnvironmentExportImportTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.w3c.dom.Document;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IDynamicSelection;
import alsanor.interfaces.IItem;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.ISpecMap;
import alsanor.interfaces.IStaticSelection;
import cyvalor.common.Sequence;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;
import welvelix.common.Distribution;
import welvelix.common.Feed;
import welvelix.common.Syndication;
import welvelix.common.SyndicationTest;

/**
 * A company's hierarchy, catalog, selections, distribution, report, sequence, locales, import and
 * export written as scripts by the Export tools, and the scripts run (TestScript) into a second
 * company, which then holds the same objects.
 */
public class ExportScriptsTest {

    /** the specs, access control group and report script both companies start with */
    private static AustinContext company(String code, String n) throws Exception {
        // Sets up the company under code through the shared environment test helper; only then is
        // a context initialized for it as Admin.
        EnvironmentExportImportTest.company(code);
        AustinContext ctx = AustinContext.getInitializedContext(code, "Admin");
        // The group, the three specs and the report script are all written in one transaction,
        // which the commit at the end of the method closes.
        ctx.getDBContext().useTransaction();
        // The second argument is the group's description (the security test reads a description
        // back in the same way), and the group belongs to this context's company.
        new ObjectTypeAccessHandler(ctx).insertObjectGroup(n + "_acg", n, ctx.getCompanyId());
        // The catalog and file specs each get a sku node and the market spec a code node; for n =
        // xs1 the paths are xs1_s/sku, xs1_f/sku and xs1_m/code, which the spec maps and the
        // dynamic rule use.
        SyndicationTest.spec(ctx, n + "_s", SpecTypeEnum.CAT_SPEC_ENUM.db, "sku");
        SyndicationTest.spec(ctx, n + "_m", SpecTypeEnum.MKT_SPEC_ENUM.db, "code");
        SyndicationTest.spec(ctx, n + "_f", SpecTypeEnum.FILE_SPEC_ENUM.db, "sku");
        // The report script is stored in the doc store under the report scripts directory as n_r,
        // the script name the report instance in the first test passes.
        ctx.getDocStoreMgr().create(DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + n + "_r").setContent("out.writeln(\"r\");\n");
        ctx.getDBContext().commit();
        return ctx;
    }

    /** the file-to-catalog and catalog-to-market spec maps the import and the export name */
    private static void specMaps(AustinContext ctx, String n) throws Exception {
        // The catalog n_c must already exist, so in the second company this runs only after the
        // catalog script has been replayed.
        ctx.getDBContext().useTransaction();
        ICatalog catalog = ctx.getCatalogMgr().getCatalogByName(n + "_c");
        ISpec file = ctx.getCatalogMgr().getSpecByName(n + "_f", ctx.getCompanyId());
        ISpec mkt = ctx.getCatalogMgr().getSpecByName(n + "_m", ctx.getCompanyId());
        // The file spec's sku path maps onto the catalog spec's sku path; spec and catalog ids are
        // passed as strings.
        ISpecMap map = ctx.getCatalogMgr().newSpecMap(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db, file, catalog);
        map.setName(n + "_fmap");
        map.addMapping("" + file.getId(), n + "_f/sku", "" + catalog.getId(), n + "_s/sku");
        map.setMap(null);
        map.toDB(0);
        // The same variable is reused for the market map, which maps the catalog's sku path onto
        // the market spec's code path and is the map the syndication names.
        map = ctx.getCatalogMgr().newSpecMap(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, catalog, mkt);
        map.setName(n + "_map");
        map.addMapping("" + catalog.getId(), n + "_s/sku", "" + mkt.getId(), n + "_m/code");
        map.setMap(null);
        map.toDB(0);
        ctx.getDBContext().commit();
    }

    /** runs an Export tool of the source company; returns the script it wrote */
    private static String export(File dir, String tool, String code, String... more) throws Exception {
        // The script goes to <tool>.txt in dir, so a qualified tool name such as
        // austin.security.ExportLocales gives a file name containing dots.
        File f = new File(dir, tool + ".txt");
        ArrayList<String> args = new ArrayList<>();
        args.add("--company_code=" + code);
        args.add("--output_file_path=" + f);
        for (String m : more)
            args.add(m);
        // A name without a dot is a tool of this package and gets the alsanor.impexp prefix; a
        // name with a dot is used as given, e.g. ExportCatalogs runs
        // alsanor.impexp.ExportCatalogs.
        String out = CatalogCreatorTest.run(tool.contains(".") ? tool : "alsanor.impexp." + tool, args.toArray(new String[0]));
        // The tool's output is the assertion message, so a failure shows what the tool printed.
        assertFalse(out, out.contains("FAILED"));
        // Read as ISO-8859-1, the same charset run writes scripts in, so the bytes pass through
        // unchanged.
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }

    /** runs each script, one after the other, into the company with TestScript */
    private static void run(File dir, String code, String... scripts) throws Exception {
        for (String script : scripts) {
            // TestScript takes a script path, not text, so each script is written to its own temp
            // file inside dir.
            File f = File.createTempFile("run", ".txt", dir);
            Files.write(f.toPath(), script.getBytes("ISO-8859-1"));
            String out = CatalogCreatorTest.run("austin.interpreter.test.TestScript", "-companycode=" + code, "-scriptpath=" + f);
            // A stack trace line (a tab then at) or lowercase failed fails the test, whereas
            // export looks for uppercase FAILED; the script and output form the message.
            assertFalse(script + out, out.contains("\tat ") || out.contains("failed"));
        }
    }

    /**
     * Builds a hierarchy, a catalog with one item, static and dynamic selections, a sequence,
     * locales, a distribution, a report, spec maps, a data source, a feed and a syndication in
     * company n + a, exports them, replays the scripts into n + b in two batches and checks each
     * object.
     */
    @Test
    public void exportedScriptsMakeTheObjectsInAnotherCompany() throws Exception {
        // The millisecond timestamp makes every name unique for this run, so reruns against the
        // same database do not collide; both company codes share it.
        String n = "xs" + System.currentTimeMillis();
        AustinContext ctx = company(n + "a", n);
        int acg = GenSecObgObjectGroupTable.getByName(ctx, n + "_acg", ctx.getCompanyId()).getId();
        ctx.getDBContext().useTransaction();
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(n + "_h");
        ctr.setObjectGroupId(acg);
        // The tree is committed and read back by name before its category is built, the same order
        // the second company follows later.
        ctr.toDB(0, new ArrayList());
        ctx.getDBContext().commit();
        ctx.getDBContext().useTransaction();
        ctr = ctx.getCatalogMgr().getCategoryTreeByName(n + "_h");
        ctr.buildCategory(ctr.getRootCategory().getName() + "\uf8ff" + "cat_a", "cat_a");
        ctr.toDB(2, new ArrayList());
        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        catalog.setSpec(ctx.getCatalogMgr().getSpecByName(n + "_s", ctx.getCompanyId()));
        catalog.setName(n + "_c");
        catalog.setCatalogType("CATALOG");
        catalog.setPrimaryCategoryTree(ctr);
        catalog.setObjectGroupId(acg);
        catalog.toDB(0);
        ctx.getDBContext().commit();
        ctx.getDBContext().useTransaction();
        // The catalog is read back after its commit, and the item is created on that stored copy.
        catalog = ctx.getCatalogMgr().getCatalogByName(n + "_c");
        IItem item = catalog.newItem();
        // The sku value A-1 is what getItemByPrimaryKey and the dynamic rule look up below.
        item.setAttributeValueUsingPath(n + "_s/sku", "A-1", false);
        item.toDB(0, new ArrayList());
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        IStaticSelection sel = ctx.getCatalogMgr().buildStaticSelection(ctx, catalog, n + "_sel");
        sel.setCategoryTree(ctr);
        // The category id comes from a fresh read of the tree by name, splitting the same path on
        // the same separator.
        sel.addCategoryId(ctx.getCatalogMgr().getCategoryTreeByName(n + "_h").getCategoryByNamePath(
            ctr.getRootCategory().getName() + "\uf8ff" + "cat_a", "\uf8ff").getId());
        sel.addItemId(catalog.getItemByPrimaryKey("A-1").getId());
        sel.setObjectGroupId(acg);
        sel.toDB();
        // For n = xs1 the rule text is [xs1_c:xs1_s/sku] = "A-1"; the second company must hold
        // exactly this text.
        ctx.getCatalogMgr().buildDynamicSelection(ctx, catalog, n + "_dyn", "[" + n + "_c:" + n + "_s/sku] = \"A-1\"").toDB();
        // The sequence is bound to this catalog by its type and id; the second company's sequence
        // must report 41 as its current value.
        Sequence.startSequence(ctx, n + "_seq", 1, 41, catalog.getType(), catalog.getId());
        // Two locales as one comma-separated string, compared at the end through
        // getLocalesFromCSVLocaleString.
        LocaleUtils.saveCompanyLocales(ctx, "de_DE,fr_CA");
        ctx.getDBContext().commit();

        // The email distribution is saved by commitToDb, with no useTransaction call around it,
        // before the report looks it up by name.
        Distribution dist = new Distribution();
        dist.setCompanyId(ctx.getCompanyId());
        dist.setName(n + "_d");
        dist.setType(LocModeEnum.EMAIL_ENUM.db);
        dist.setEmail("nobody@localhost");
        dist.commitToDb(ctx);
        ctx.getDBContext().useTransaction();
        // The report instance names the doc-store script n_r, the report n_rpt and the
        // distribution's id; the second argument of buildReport, n_d, is the destination name
        // checked at the end.
        ctx.getReportMgr().buildReport(new GenRptRpiReportInstance(ctx.getCompanyId(), -1, n + "_r", n + "_rpt",
            Distribution.getByName(ctx, n + "_d").getDistributionId(), -1), n + "_d").insert();
        ctx.getDBContext().commit();
        // The spec maps need the committed catalog, so they come after it.
        specMaps(ctx, n);
        // A doc-store data source named n_ds, the name the feed refers to and the last checks read
        // back from the feed.
        new DataSourceCreator(ctx, n + "_ds", "DOC_STORE");
        ctx.getDBContext().useTransaction();
        // The feed refers by name to the data source, file spec, catalog, file map, hierarchy and
        // access control group, all created above.
        new FeedCreator(ctx, n + "_feed", "ITM", null, n + "_ds", n + "_f", n + "_c", n + "_fmap", n + "_h",
            "/scripts/import/" + n, null, "UTF-8", "", n + "_acg", "");
        // The syndication refers to the market spec, catalog, market map and distribution by name.
        new SyndicationCreator(ctx, n + "_m", n + "_c", n + "_map", n + "_e", null, "UTF-8", "", n + "_syn",
            n + "_d", null, SyndicationTypeEnum.CONTENT_ALL_ENUM, null);
        ctx.getDBContext().commit();

        // One temp directory holds every script and side file, and run puts its temp files there
        // too.
        File dir = Files.createTempDirectory(n).toFile();
        String src = n + "a";
        String hierarchies = export(dir, "ExportHierarchies", src);
        // ExportCatalogs also writes lookup and link files; this test replays only its main
        // script.
        String catalogs = export(dir, "ExportCatalogs", src, "--lkp_output_file_path=" + new File(dir, "lkp.txt"),
            "--links_output_file_path=" + new File(dir, "links.txt"));
        // ExportSelections writes the selections' contents to a separate file, which is read back
        // and replayed as a script of its own.
        String selections = export(dir, "ExportSelections", src, "--content_output_file_path=" + new File(dir, "content.txt"));
        String content = new String(Files.readAllBytes(new File(dir, "content.txt").toPath()), "ISO-8859-1");
        String distributions = export(dir, "ExportDistributions", src);
        String reports = export(dir, "ExportReports", src);
        String sequences = export(dir, "ExportSequences", src);
        String locales = export(dir, "austin.security.ExportLocales", src);
        String imports = export(dir, "ExportImports", src);
        String exports = export(dir, "ExportExports", src);
        // ExportSpecMaps writes XML files into a directory rather than one script; only the market
        // map's file name is checked: map type, catalog id, underscore, market spec id, MAP.xml,
        // e.g. catalog 12 and spec 34 give <type>12_34MAP.xml.
        CatalogCreatorTest.run("alsanor.impexp.ExportSpecMaps", "--company_code=" + src, "--output_directory=" + dir);
        assertTrue(new File(dir, SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db + catalog.getId() + "_"
            + ctx.getCatalogMgr().getSpecByName(n + "_m", ctx.getCompanyId()).getId() + "MAP.xml").exists());

        // the second company holds the specs, the access control group, the report's script and,
        // once the catalog is there, the entries the static selection names and the spec maps
        String dst = n + "b";
        // The second company reuses n, so its specs, group and report script carry the same names
        // as in the source.
        AustinContext other = company(dst, n);
        // First batch: hierarchies, catalogs, distributions, reports, sequences and locales.
        run(dir, dst, hierarchies, catalogs, distributions, reports, sequences, locales);
        // A newly initialized context reads what the first batch stored.
        other = AustinContext.getInitializedContext(dst, "Admin");
        other.getDBContext().useTransaction();
        ctr = other.getCatalogMgr().getCategoryTreeByName(n + "_h");
        // The category and the item A-1 that the static selection names are built by hand, the
        // same way as in the source company.
        ctr.buildCategory(ctr.getRootCategory().getName() + "\uf8ff" + "cat_a", "cat_a");
        ctr.toDB(2, new ArrayList());
        item = other.getCatalogMgr().getCatalogByName(n + "_c").newItem();
        item.setAttributeValueUsingPath(n + "_s/sku", "A-1", false);
        item.toDB(0, new ArrayList());
        other.getDBContext().commit();
        // The spec maps are added before the second batch, whose feed and syndication name them.
        specMaps(other, n);
        // Second batch: imports, selections, then the selection content after the selections it
        // fills, and exports.
        run(dir, dst, imports, selections, content, exports);

        other = AustinContext.getInitializedContext(dst, "Admin");
        // Group ids differ between the companies, so every group check compares with the second
        // company's own id.
        int otherAcg = GenSecObgObjectGroupTable.getByName(other, n + "_acg", other.getCompanyId()).getId();
        ctr = other.getCatalogMgr().getCategoryTreeByName(n + "_h");
        assertEquals(otherAcg, ctr.getObjectGroupId());
        ICatalog read = other.getCatalogMgr().getCatalogByName(n + "_c");
        assertEquals(otherAcg, read.getObjectGroupId());
        assertEquals(n + "_h", read.getPrimaryCategoryTree().getName());
        IStaticSelection s = (IStaticSelection) other.getCatalogMgr().getSelectionByName(n + "_sel").getSelection();
        assertEquals(otherAcg, s.getObjectGroupId());
        assertEquals(n + "_h", s.getCategoryTree().getName());
        // Exactly one item and one category, as in the source selection.
        assertEquals(1, s.getItemIds().size());
        assertEquals(1, s.getCategoryIds().size());
        ISelection dyn = other.getCatalogMgr().getSelectionByName(n + "_dyn");
        assertEquals(n + "_c", dyn.getCatalog().getName());
        assertEquals(otherAcg, dyn.getObjectGroupId());
        assertEquals("[" + n + "_c:" + n + "_s/sku] = \"A-1\"", ((IDynamicSelection) dyn.getSelection()).getRule());
        Distribution d = Distribution.getByName(other, n + "_d");
        assertEquals("nobody@localhost", d.getEmail());
        assertEquals(n + "_d", other.getReportMgr().getReportByName(n + "_rpt").getDestinationName());
        assertEquals(41, other.getCatalogMgr().getSequenceByName(n + "_seq").getCurrentValue());
        assertEquals(LocaleUtils.getLocalesFromCSVLocaleString("de_DE,fr_CA"), LocaleUtils.getCompanyLocales(other));
        assertEquals(n + "_ds", Feed.getByName(other, n + "_feed").getDsource().get(DataSourceEnum.SOURCE_NAME_ENUM.db));
        // The syndication must point to the second company's distribution id, written as a string.
        assertEquals("" + d.getDistributionId(), Syndication.getByName(other, n + "_syn").getGenSyn().getDistributions());
    }

    /** a catalog made by CatalogCreator with a secondary tree and a link to another catalog */
    @Test
    public void exportedCatalogsKeepSecondaryTreesAndLinksInAnotherCompany() throws Exception {
        // CatalogCreator runs twice: first a catalog n_m, then n_c with tree n_h, an extra tree
        // n_x and a link to n_m on the sku path of both.
        String n = "xl" + System.currentTimeMillis();
        String src = n + "a";
        company(src, n);
        CatalogCreatorTest.run("austin.setup.CatalogCreator", "-company_code=" + src, "-catalog_name=" + n + "_m", "-spec_name=" + n + "_s");
        CatalogCreatorTest.run("austin.setup.CatalogCreator", "-company_code=" + src, "-catalog_name=" + n + "_c", "-spec_name=" + n + "_s",
            "-ctr_name=" + n + "_h", "-extra_name_ctr=" + n + "_x", "-linked_catalog_name=" + n + "_m",
            "-src_node_path=" + n + "_s/sku", "-dst_node_path=" + n + "_s/sku");
        AustinContext own = AustinContext.getInitializedContext(src, "Admin");
        // After linking, n_m's child catalog ids must hold n_c's id and nothing else; this is
        // checked before any export.
        assertEquals(Arrays.asList("" + own.getCatalogMgr().getCatalogByName(n + "_c").getId()), own.getCatalogMgr()
            .getCatalogByName(n + "_m").getAttributeValues(CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db));

        File dir = Files.createTempDirectory(n).toFile();
        String hierarchies = export(dir, "ExportHierarchies", src);
        String catalogs = export(dir, "ExportCatalogs", src, "--lkp_output_file_path=" + new File(dir, "lkp.txt"),
            "--links_output_file_path=" + new File(dir, "links.txt"));
        // The links file is replayed as a third script, after the catalogs it links exist.
        String links = new String(Files.readAllBytes(new File(dir, "links.txt").toPath()), "ISO-8859-1");
        String dst = n + "b";
        company(dst, n);
        run(dir, dst, hierarchies, catalogs, links);

        AustinContext other = AustinContext.getInitializedContext(dst, "Admin");
        ICatalog read = other.getCatalogMgr().getCatalogByName(n + "_c");
        ArrayList<String> trees = new ArrayList<>();
        for (Object ctr : read.getCategoryTreeList())
            trees.add(((ICategoryTree) ctr).getName());
        // Exactly three trees in this order, the first named like the linked catalog, then n_h and
        // n_x.
        assertEquals(Arrays.asList(n + "_m", n + "_h", n + "_x"), trees);
        ICatalog master = read.getLinkedCatalogByName(n + "_m");
        // The link must resolve to the second company's own n_m, compared by id.
        assertEquals(other.getCatalogMgr().getCatalogByName(n + "_m").getId(), master.getId());
        assertEquals(n + "_s/sku", read.getLinkingNode(master).getPath());
    }

    /** a spec map file whose action is Delete, loaded with updating on, as the environment import loads maps */
    @Test
    public void deleteFileDeletesTheSpecMapWhenUpdating() throws Exception {
        // Works in the shared test company as its root user, with a name unique to this run.
        String n = "xd" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        SyndicationTest.spec(ctx, n + "_f", SpecTypeEnum.FILE_SPEC_ENUM.db, "sku");
        SyndicationTest.spec(ctx, n + "_s", SpecTypeEnum.CAT_SPEC_ENUM.db, "sku");
        ISpec file = ctx.getCatalogMgr().getSpecByName(n + "_f", ctx.getCompanyId());
        ISpec cat = ctx.getCatalogMgr().getSpecByName(n + "_s", ctx.getCompanyId());
        ISpecMap map = ctx.getCatalogMgr().newSpecMap(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db, file, cat);
        map.setName(n + "_map");
        map.addMapping("" + file.getId(), n + "_f/sku", "" + cat.getId(), n + "_s/sku");
        map.setMap(null);
        map.toDB(0);
        ctx.getDBContext().commit();

        // SpecMapBridge turns the stored map into an XML document, whose Header/Action is then
        // changed to Delete.
        Document doc = new SpecMapBridge(ctx, ctx.getCatalogMgr().getSpecMapByName(n + "_map")).toXML();
        new AustinNode(doc).setValue("Header/Action", "Delete");
        File f = File.createTempFile(n, ".xml");
        // Written as UTF-8 in try-with-resources, so the file is closed before the upload reads
        // it.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8")) {
            XMLUtils.write(doc, w);
        }
        // The upload must report success, and a newly initialized context must then find no map by
        // that name.
        assertTrue(DatabaseUploader.toDB(ctx, f.getPath(), false, null, true, true));
        assertNull(AustinContext.getInitializedContext("trigo", "trigo_root").getCatalogMgr().getSpecMapByName(n + "_map"));
    }

    /** an import file that is empty */
    @Test(timeout = 30000)
    public void emptyImportFileFailsWithoutHanging() throws Exception {
        // createTempFile leaves the file with zero bytes; the upload must return false, and the
        // timeout fails the test if it blocks.
        File f = File.createTempFile("empty", ".xml");
        assertFalse(DatabaseUploader.toDB(AustinContext.getInitializedContext("trigo", "trigo_root"), f.getPath()));
    }

    /** a spec holding a sub-spec's two nodes, after the first of them is deleted from the sub-spec */
    @Test
    public void specExportKeepsEveryNodeAfterASharedNodeIsDeleted() throws Exception {
        // Spec n_s with x, y and z gets the sub-spec's nodes a and b as shared nodes, and the
        // shared node with the lower order is then removed from the sub-spec.
        String n = "xo" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        SyndicationTest.spec(ctx, n + "_sub", SpecTypeEnum.SUB_SPEC_ENUM.db, "a", "b");
        SyndicationTest.spec(ctx, n + "_s", SpecTypeEnum.CAT_SPEC_ENUM.db, "x", "y", "z");
        ctx.getDBContext().commit();
        ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().getMutableSpecByName(n + "_s", ctx.getCompanyId());
        // Each non-root node of the sub-spec is added to the catalog spec in the path map's
        // iteration order.
        for (Object node : ctx.getCatalogMgr().getMutableSpecByName(n + "_sub", ctx.getCompanyId()).getPathMap().values())
            if (!((IMutableNode) node).isRoot())
                spec.addSubNode((IMutableNode) node);
        spec.toDB(2);
        ctx.getDBContext().commit();
        ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        IMutableNode first = null;
        // Keeps the shared node with the smallest order; whether that is a or b comes from
        // getOrder, so the expected list is built from it below.
        for (Object node : ctx.getCatalogMgr().getMutableSpecByName(n + "_s", ctx.getCompanyId()).getPathMap().values())
            if (((IMutableNode) node).isSharedNode() && (first == null || ((IMutableNode) node).getOrder() < first.getOrder()))
                first = (IMutableNode) node;
        ctx.getDBContext().useTransaction();
        IMutableSpec sub = ctx.getCatalogMgr().getMutableSpecByName(n + "_sub", ctx.getCompanyId());
        // The node is removed through the sub-spec, addressed as n_sub/ plus its relative path.
        sub.removeNode(n + "_sub/" + first.getRelativePath());
        sub.toDB(2);
        ctx.getDBContext().commit();

        ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ArrayList<String> names = new ArrayList<>();
        for (AustinNode node : new AustinNode(new SpecBridge(ctx, ctx.getCatalogMgr().getMutableSpecByName(n + "_s",
                ctx.getCompanyId())).toXML()).getNodes("Nodes/Node"))
            names.add(node.getValue("Name"));
        // Expected: x, y, z, then whichever shared node was not removed, e.g. x, y, z, b when
        // first is a.
        assertEquals(Arrays.asList("x", "y", "z", "a".equals(first.getRelativePath()) ? "b" : "a"), names);
    }

    /** a spec read without the right to change it exports as when read for change */
    @Test
    public void readOnlySpecExports() throws Exception {
        String n = "xr" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        SyndicationTest.spec(ctx, n, SpecTypeEnum.CAT_SPEC_ENUM.db, "x", "y");
        ctx.getDBContext().commit();
        // getSpecByName returns a plain ISpec rather than the mutable spec the previous test
        // exports; the XML must still carry the name and both nodes.
        ISpec spec = ctx.getCatalogMgr().getSpecByName(n, ctx.getCompanyId());
        AustinNode xml = new AustinNode(new SpecBridge(ctx, spec).toXML());
        assertEquals(n, xml.getValue("Header/SpecName"));
        assertEquals(2, xml.getNodes("Nodes/Node").length);
    }

    /** the names of the actions a role holds in an access control group */
    private static String actions(AustinContext ctx, String role, String acg) throws Exception {
        // Each action name is followed by a space, so two actions give e.g. "A B ", and contains
        // with a trailing space matches one whole name.
        String names = "";
        for (GenSecOacObjectAction a : ctx.getSecurityContext().getObjectTypeActionsForRole(
                GenSecRolRoleTable.getByRoleName(ctx, role, ctx.getCompanyId()).getRoleId(),
                GenSecObgObjectGroupTable.getByName(ctx, acg, ctx.getCompanyId()).getId()))
            names += a.getName() + " ";
        return names;
    }

    /**
     * Creates a group, a role holding Catalog__add_items in that group and a user with that role,
     * exports group, role and user scripts, and replays them into a second company.
     */
    @Test
    public void exportedSecurityScriptsMakeGroupsRolesAndUsersInAnotherCompany() throws Exception {
        String n = "xsec" + System.currentTimeMillis();
        String src = n + "a", dst = n + "b";
        File dir = Files.createTempDirectory(n).toFile();
        EnvironmentExportImportTest.company(src);
        AustinContext ctx = AustinContext.getInitializedContext(src, "Admin");
        ctx.getDBContext().useTransaction();
        int acg = ctx.getSecurityContext().insertObjectGroup(n + "_acg", "group", ctx.getCompanyId());
        int role = ctx.getSecurityContext().addRole(n + "_role", "role");
        ctx.getSecurityContext().replaceObjectActionsForRole(ctx.getCompanyId(), role, new GenSecOacObjectAction[] {
            ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items) }, acg);
        int user = ctx.getSecurityContext().addUser(n + "_u", "F", "L");
        ctx.getSecurityContext().modifyUserRoles(user, new String[] { "" + role });
        ctx.getDBContext().commit();
        // both companies hold the default organization hierarchy, as the README makes a company;
        // the hierarchies export leaves it out
        String org = new String(Files.readAllBytes(new File(System.getProperty("TOP"), "etc/scripts/organization.txt").toPath()), "ISO-8859-1");
        // The organization script comes from etc/scripts under the TOP system property and runs in
        // both companies.
        run(dir, src, org);
        assertFalse(export(dir, "ExportHierarchies", src).contains("Default Organization Hierarchy"));
        // ExportSecurity runs three times, with one flag per script.
        String acgs = export(dir, "austin.security.ExportSecurity", src, "--export_acg_script");
        String roles = export(dir, "austin.security.ExportSecurity", src, "--export_roles_script");
        String users = export(dir, "austin.security.ExportSecurity", src, "--export_users_script");

        EnvironmentExportImportTest.company(dst);
        // Run as organization, groups, roles, users: the role holds actions in the group, and the
        // user is given the role.
        run(dir, dst, org, acgs, roles, users);
        AustinContext other = AustinContext.getInitializedContext(dst, "Admin");
        assertEquals("group", GenSecObgObjectGroupTable.getByName(other, n + "_acg", other.getCompanyId()).getDescription());
        String held = actions(other, n + "_role", n + "_acg");
        assertTrue(held, held.contains("Catalog__add_items "));
        // Both strings are built in the same order, so the role must hold the same actions in both
        // companies.
        assertEquals(actions(ctx, n + "_role", n + "_acg"), held);
        assertNotNull(GenSecScuUserTable.getByUserCompany(other, n + "_u", other.getCompanyId()));
    }
}
