/*
 * Tests syndications end to end. Each one is built on inputs: a string-only catalog spec and
 * market spec, a catalog holding two items, a spec map from sku/title to code/label, a generated
 * CSV export script and a staging-area distribution. The first test creates the syndication,
 * schedules it with runNow and polls while a Scheduler loop runs, until the staging directory
 * holds a file and the run has left RUNNING. The approver test calls DbToMkt directly to check the
 * pending request, then sends it with sendCompletionMessages. The remaining tests check FileEntry
 * read-back by id and the XML export of a syndication whose name contains an ampersand.
 */
package welvelix.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.FileEnum;
import austin.enum_.gen.LocModeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.RequestStatusEnum;
import austin.enum_.gen.ScheduleStatusEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecMapType;
import austin.enum_.gen.SpecTypeEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.gendb.GenAppReqRequest;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.generation.GenerateExportScript;
import austin.setup.SyndicationCreator;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Const;
import austin.util.XMLUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import alsanor.common.Item;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISpecMap;
import cyvalor.interfaces.IMutableNode;
import elderix.common.EnvObjectContainer;
import elderix.common.SyndicationExporterImporter;
import elderix.utils.ExportImportLogger;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;
import ralsanix.common.ScheduleStatus;
import ralsanix.common.Scheduler;
import sollaro.ServiceHarness;

/**
 * A syndication made by SyndicationCreator (catalog with items, market spec, catalog-to-market
 * spec map, the CSV export script GenerateExportScript writes, a staging-area distribution), run
 * now by the scheduler (DbToMkt, CatalogGenerator): the generated file holds the mapped item values
 * and the queue manager copies it into the staging area.
 */
public class SyndicationTest {

    @BeforeClass
    public static void registry() throws Exception {
        // The service registry is started once for the class, before any test uses the scheduler
        // or the exporters.
        ServiceHarness.startRegistry();
    }

    /**
     * Builds and stores a spec of the given type. The first attribute name becomes the primary
     * key, and every attribute is an optional single string of at most 20 characters. At least one
     * attribute is required.
     */
    public static void spec(AustinContext ctx, String name, String type, String... attrs) throws Exception {
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(type);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/" + attrs[0]);
        for (String a : attrs) {
            IMutableNode node = spec.newNode(a);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "20");
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        }
        spec.toDB(0);
    }

    /**
     * The inputs of a syndication named name: catalog spec, hierarchy, catalog (two items) and spec
     * map named name, market spec name + "m", its CSV export script (the returned path) and a
     * staging-area distribution named name.
     */
    public static String inputs(AustinContext ctx, String name) throws Exception {
        // The market spec takes the name plus "m"; the other inputs reuse the name itself.
        String mkt = name + "m";
        ctx.getDBContext().useTransaction();
        spec(ctx, name, SpecTypeEnum.CAT_SPEC_ENUM.db, "sku", "title");
        spec(ctx, mkt, SpecTypeEnum.MKT_SPEC_ENUM.db, "code", "label");
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(name);
        ctr.toDB(0, new ArrayList());
        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        catalog.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        catalog.setName(name);
        catalog.setCatalogType("CATALOG");
        catalog.setPrimaryCategoryTree(ctr);
        catalog.toDB(0);
        ctx.getDBContext().commit();
        // a stored version of the catalog is found by its id (diff syndications start from it)
        GenCtgVerVersion first = ctx.getCatalogMgr().getDescOrderedVersionListForObject(catalog)[0];
        // The newest version comes first in the descending list, and fetching it again by its id
        // must give the same name.
        assertEquals(first.getName(), ctx.getCatalogMgr().getVerByIdForObject(catalog, first.getId()).getName());

        ctx.getDBContext().useTransaction();
        catalog = ctx.getCatalogMgr().getCatalogByName(name);
        // "Blue, ink" holds a comma, so the generated CSV must quote it; this gives the expected
        // "B-2,\"Blue, ink\"" line in the first test.
        for (String[] v : new String[][] { { "A-1", "Red pen" }, { "B-2", "Blue, ink" } }) {
            Item item = (Item) catalog.newItem();
            item.setAttributeValueUsingPath(name + "/sku", v[0]);
            item.setAttributeValueUsingPath(name + "/title", v[1]);
            ArrayList errors = new ArrayList();
            item.toDB(0, errors);
            // The errors list is filled by toDB; its text is the assert message, so a failed save
            // shows why.
            assertEquals(errors.toString(), 0, errors.size());
        }
        ISpec mktSpec = ctx.getCatalogMgr().getSpecByName(mkt, ctx.getCompanyId());
        ISpecMap map = ctx.getCatalogMgr().newSpecMap(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, catalog, mktSpec);
        map.setName(name);
        // Catalog sku maps to market code and title to market label, which decides the two CSV
        // columns.
        map.addMapping("" + catalog.getId(), name + "/sku", "" + mktSpec.getId(), mkt + "/code");
        map.addMapping("" + catalog.getId(), name + "/title", "" + mktSpec.getId(), mkt + "/label");
        map.setMap(null);
        map.toDB(0);
        // The script is generated inside the transaction, and its path is what inputs returns.
        String script = new GenerateExportScript(ctx, mktSpec).generateContentScriptCSV(false);
        ctx.getDBContext().commit();

        Distribution staging = new Distribution();
        staging.setCompanyId(ctx.getCompanyId());
        staging.setName(name);
        staging.setType(LocModeEnum.STAGING_AREA_ENUM.db);
        staging.setPath("/public_html/" + name + "/");
        // The distribution is stored through commitToDb after the transaction above has been
        // committed.
        staging.commitToDb(ctx);
        return script;
    }

    @Test
    public void scheduledSyndicationGeneratesCsvAndHandsItToItsDistribution() throws Exception {
        String name = "p12syn" + System.currentTimeMillis();
        String mkt = name + "m";
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        String script = inputs(ctx, name);

        ctx.getDBContext().useTransaction();
        // Only the script's file name, the text after the last slash, is passed to the creator.
        new SyndicationCreator(ctx, mkt, name, name, script.substring(script.lastIndexOf('/') + 1), null,
            Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE, "", name, name, null,
            SyndicationTypeEnum.CONTENT_ALL_ENUM, null);
        ctx.getDBContext().commit();
        ctx.getDBContext().useTransaction();
        Syndication syn = Syndication.getById(ctx, Syndication.getByName(ctx, name).getGenSyn().getSyndicationId());
        // The stored script path must equal the full path that inputs returned.
        assertEquals(script, syn.getGenSyn().getScriptPath());
        int scheduleId = syn.runNow(ctx);
        ctx.getDBContext().commit();

        // The millisecond suffix gives each scheduler instance its own name.
        Scheduler scheduler = new Scheduler("syn" + System.currentTimeMillis(), 0);
        Thread loop = ServiceHarness.runLoop(scheduler, "run", (Object) new String[0]);
        ScheduleStatus done = null;
        String[] staged = {};
        try {
            // Polling stops after at most 150 rounds of 200 ms (about 30 s), or sooner once the
            // staging directory has a file, a run is recorded and that run is no longer RUNNING.
            for (int i = 0; i < 150 && (staged.length == 0 || done == null
                    || done.getStatusEnum() == ScheduleStatusEnum.RUNNING_ENUM); i++) {
                Thread.sleep(200);
                done = ScheduleStatus.getLastRunByScheduleId(ctx, scheduleId);
                staged = ctx.getDocStoreMgr().getFilesInDir("/public_html/" + name + "/");
            }
        } finally {
            // The scheduler loop is stopped in finally, so it is stopped even when polling throws.
            ServiceHarness.stop(scheduler, loop);
        }
        assertNotNull("no run recorded", done);
        // The run's return value is the failure message, so a failed run shows why.
        assertEquals(done.getReturnValue(), ScheduleStatusEnum.COMPLETED_ENUM, done.getStatusEnum());
        String generated = null;
        // Generated files sit under the generated directory, in a folder for the market spec and
        // then one for the syndication; the last path ending in catalog.out is kept.
        for (String path : ctx.getDocStoreMgr().getSubTree(DirectoriesEnum.CTG_GENERATED_DIR_ENUM.str + mkt + "/" + name + "/"))
            if (path.endsWith("/catalog.out")) generated = path;
        assertNotNull("no generated file", generated);
        String csv = ctx.getDocStoreMgr().get(generated).getContent();
        assertEquals("A-1,Red pen\nB-2,\"Blue, ink\"\n", csv);
        assertEquals(1, staged.length);
        // The staged copy is named with a prefix followed by " - catalog.out".
        assertTrue(staged[0], staged[0].endsWith(" - catalog.out"));
        assertEquals(csv, ctx.getDocStoreMgr().get(staged[0]).getContent());
    }

    /**
     * With an approver, DbToMkt holds the generated files: the request is pending and carries the
     * version, the doc paths and the distributions, and nothing reaches the staging area yet. Run
     * in a transaction as DbToMkt.main opens one, the version it names is stored; on approval,
     * sendCompletionMessages sends the file and renames that version.
     */
    @Test
    public void syndicationWithApproverIsHeldPendingApproval() throws Exception {
        String name = "p22syn" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        String script = inputs(ctx, name);
        ctx.getDBContext().useTransaction();
        GenAppReqRequestTable.getSequence(ctx); // the request id is not the company id (1)
        new SyndicationCreator(ctx, name + "m", name, name, script.substring(script.lastIndexOf('/') + 1), "Admin",
            Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE, "", name, name, null,
            SyndicationTypeEnum.CONTENT_ALL_ENUM, null);
        ctx.getDBContext().commit();
        Syndication syn = Syndication.getByName(ctx, name);
        HashMap params = new HashMap();
        params.put("syn_id", "" + syn.getGenSyn().getSyndicationId());
        // This transaction stays open while DbToMkt runs, in the way DbToMkt.main opens one.
        ctx.getDBContext().useTransaction();
        assertTrue(new DbToMkt().execute(ctx, params));

        GenAppReqRequest req = GenAppReqRequestTable.getById(ctx, syn.getGenSyn().getRequestId(), ctx.getCompanyId());
        assertEquals(RequestStatusEnum.PENDING_ENUM.db, req.getStatus());
        // The request parameters are stored flattened; unflatten turns them back into named
        // values.
        IAttributes attrs = Attributes.unflatten(req.getParams());
        assertNotNull(attrs.getValue("ver_id"));
        assertEquals(syn.getGenSyn().getDistributions(), attrs.getValue("distribution_ids"));
        assertTrue(attrs.getValue("docpath"), attrs.getValue("docpath").endsWith("/catalog.out"));
        // While the request is pending, the staging directory must stay empty.
        assertEquals(0, ctx.getDocStoreMgr().getFilesInDir("/public_html/" + name + "/").length);

        ICatalog catalog = ctx.getCatalogMgr().getCatalogByName(name);
        int verId = Integer.parseInt(attrs.getValue("ver_id"));
        assertNotNull("version not stored", ctx.getCatalogMgr().getVerByIdForObject(catalog, verId));
        // Sending the completion messages here takes the place of an approval of the pending
        // request.
        DbToMkt.sendCompletionMessages(ctx, req);
        assertEquals("Verified Syndication", ctx.getCatalogMgr().getVerByIdForObject(catalog, verId).getName());
        String[] staged = {};
        // Copying to staging happens apart from this call, so the test polls for up to 100 rounds
        // of 200 ms (about 20 s).
        for (int i = 0; i < 100 && staged.length == 0; i++) {
            Thread.sleep(200);
            staged = ctx.getDocStoreMgr().getFilesInDir("/public_html/" + name + "/");
        }
        assertEquals(1, staged.length);
    }

    /** A file entry is found by its id within the company, not by the company id as file id. */
    @Test
    public void fileEntryIsUpdatedAndReadByItsId() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        HashMap atts = new HashMap();
        atts.put(FileEnum.ATTR_TYPE_ENUM.db, FileEnum.TYPE_GENERATED_CATALOG_ENUM.db);
        // An extra entry is first created from a copy of the map, so the id checked below belongs
        // to a second entry of the same company.
        FileEntry.create(ctx, (HashMap) atts.clone());
        int id = FileEntry.create(ctx, atts);
        atts.put(FileEnum.ATTR_SUMMARY_ENUM.db, "done " + id);
        // Only the summary is new; the type that was already set must survive the update, as the
        // last assert checks.
        FileEntry.update(ctx, id, atts);
        ctx.getDBContext().commit();
        HashMap read = FileEntry.get(ctx, id);
        assertEquals("done " + id, read.get(FileEnum.ATTR_SUMMARY_ENUM.db));
        assertEquals(FileEnum.TYPE_GENERATED_CATALOG_ENUM.db, read.get(FileEnum.ATTR_TYPE_ENUM.db));
    }

    /** A syndication of a catalog named with an ampersand is exported as well-formed XML. */
    @Test
    public void syndicationOfCatalogNamedWithAmpersandExportsWellFormedXml() throws Exception {
        // The " & " in the name has to be escaped in XML, so a parse of the exported file fails if
        // it isn't.
        String name = "p58syn" + System.currentTimeMillis() + " Tools & Parts";
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        String script = inputs(ctx, name);
        ctx.getDBContext().useTransaction();
        new SyndicationCreator(ctx, name + "m", name, name, script.substring(script.lastIndexOf('/') + 1), null,
            Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE, "", name, name, null,
            SyndicationTypeEnum.CONTENT_ALL_ENUM, null);
        ctx.getDBContext().commit();
        EnvObjectContainer objects = new EnvObjectContainer();
        objects.setType(ExportTypeEnum.EXPORTS_ENUM.db);
        objects.add(name);
        // A trailing slash is added, because the exporter receives the directory as a prefix
        // string.
        String dir = Files.createTempDirectory("p58syn").toString() + "/";
        // The first entry of the exporter's result list is taken as the path of the written file.
        String file = (String) new SyndicationExporterImporter().exportEnv(ctx, objects, dir, new ExportImportLogger()).get(0);
        // The document is parsed again, and the EXPORTS element must carry the unchanged name in
        // its name attribute and in each named child.
        AustinNode syn = new AustinNode(XMLUtils.read(new AustinReader(file), false).getDocumentElement()).getNode("EXPORTS");
        assertEquals(name, syn.getValue("@name"));
        assertEquals(name, syn.getValue("CatalogName"));
        assertEquals(name, syn.getValue("HierarchyName"));
        assertEquals(name, syn.getValue("SpecMapping"));
    }
}
