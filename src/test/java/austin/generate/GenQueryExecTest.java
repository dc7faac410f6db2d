/*
 * Tests the code generators for queries and the gendb table classes they produce. The first test
 * builds a scratch install root holding a properties file, a one-table schema, an empty procedure
 * list and two queries. It runs GenQuery and then GenQueryExec in that root, checks the QueryExec
 * text, and compiles both generated sources with the JDK compiler. Each update test inserts
 * sibling rows inside a transaction and rolls back in finally, so no rows stay behind. Each checks
 * that update reports one row and that the siblings keep their values. The last test checks the
 * SQL strings built for a required index.
 */
package austin.generate;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.gendb.GenPorP2iPoItem;
import austin.gendb.GenPorP2iPoItemTable;
import austin.gendb.GenPorPoaPoAttr;
import austin.gendb.GenPorPoaPoAttrTable;
import austin.gendb.GenPorSciCartItem;
import austin.gendb.GenPorSciCartItemTable;
import austin.gendb.GenPorShaShoppingCartAttr;
import austin.gendb.GenPorShaShoppingCartAttrTable;
import austin.setup.CatalogCreatorTest;
import austin.util.RequiredSystemIndexes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * GenQuery and GenQueryExec on a two-statement model in a scratch install root: the QueryXML and
 * QueryExec they write compile against the project's classes. The generated update of a gendb
 * table changes only the row it is given, and the SQL given for a required index is the index's own.
 */
public class GenQueryExecTest {

    /**
     * Resolves the file under the scratch root, creates its parent directories and writes the text
     * as ISO-8859-1; the path is returned so the schema's location can be listed in
     * schema_files.txt.
     */
    private static Path write(Path top, String file, String text) throws Exception {
        Path p = top.resolve(file);
        Files.createDirectories(p.getParent());
        Files.write(p, text.getBytes(StandardCharsets.ISO_8859_1));
        return p;
    }

    @Test
    public void twoStatementModelGivesCompilingSources() throws Exception {
        // A new temporary directory each run, so sources generated by an earlier run cannot
        // satisfy the assertions.
        Path top = Files.createTempDirectory("p8gen");
        // TOP names the repository checkout; only the include file is taken from there, and
        // everything else the generators read is written below.
        String repo = System.getProperty("TOP");
        Files.createDirectories(top.resolve("src/main/java/austin/db"));
        write(top, "etc/austin.properties", "tmp_dir=" + top + "\n");
        Files.createDirectories(top.resolve("src/main/java/austin/generate"));
        // The include is placed at the same relative path under the scratch root that it has in
        // the repository.
        Files.copy(new File(repo, "src/main/java/austin/generate/GenQueryExec.include").toPath(),
            top.resolve("src/main/java/austin/generate/GenQueryExec.include"), StandardCopyOption.REPLACE_EXISTING);
        // Table thing has syn pta in module tst; the query SQL below refers to it as
        // ttst_pta_thing with columns pta_id and pta_name.
        Path schema = write(top, "etc/generate/tst.xml", "<module name=\"tst\"><table syn=\"pta\" name=\"thing\"><columns>"
            + "<column name=\"id\" type=\"number\" length=\"9,0\"/><column name=\"name\" type=\"varchar2\" length=\"100\"/>"
            + "</columns></table></module>");
        write(top, "etc/generate/schema_files.txt", schema + "\n");
        write(top, "etc/generate/procs.xml", "<packages/>");
        // TST_THING_RENAME has two placeholders, name first and id second, which the signature
        // asserted below turns into a String s0 followed by an int i0.
        write(top, "etc/generate/queries.xml", "<queries>"
            + "<query name=\"GEN_TST_PTA_THING_GETBYID\">SELECT * FROM ttst_pta_thing WHERE pta_id = ?</query>"
            + "<query name=\"TST_THING_RENAME\">UPDATE ttst_pta_thing SET pta_name = ? WHERE pta_id = ?</query>"
            + "</queries>");

        CatalogCreatorTest.runIn(top.toString(), "austin.generate.GenQuery");
        CatalogCreatorTest.runIn(top.toString(), "austin.generate.GenQueryExec");

        Path src = top.resolve("src/main/java/austin/db");
        String exec = new String(Files.readAllBytes(src.resolve("QueryExec.java")), StandardCharsets.ISO_8859_1);
        // The generated source is the failure message so a mismatch shows the whole file; the
        // doubled spaces are part of the expected text.
        assertTrue(exec, exec.contains("public static int tstThingRename(AustinContext ctx,java.lang.String  s0,int  i0)"));
        // One type row per query in file order: row 0 is {INT} for the single id placeholder of
        // GETBYID, the next is {STRING, INT} for the rename.
        assertTrue(exec, exec.contains("new int[]{  INT}, // 0\n        new int[]{  STRING, INT}"));
        Files.createDirectories(top.resolve("classes"));
        // Uses the Surefire test class path when present, else java.class.path, so the generated
        // classes compile against the project's classes; run returns 0 only when compilation
        // succeeds.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", top.resolve("classes").toString(),
            "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
            src.resolve("QueryXML.java").toString(), src.resolve("QueryExec.java").toString());
        assertEquals(0, rc);
    }

    @Test
    public void poAttrUpdateChangesOnlyThatName() throws Exception {
        // Range 800000000 to 899999999, inside int; for example millis ending in 12345678 gives
        // 812345678, so runs rarely share an id.
        int poId = 800000000 + (int) (System.currentTimeMillis() % 100000000);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // Everything after this runs in one transaction, and the rollback in finally discards the
        // inserts even when an assertion fails.
        ctx.getDBContext().useTransaction();
        try {
            GenPorPoaPoAttrTable.insert(ctx, new GenPorPoaPoAttr(1, poId, "a", "1"));
            GenPorPoaPoAttrTable.insert(ctx, new GenPorPoaPoAttr(1, poId, "b", "2"));
            // Rows a and b share company and PO id, so exactly one match shows the update's WHERE
            // also uses the name.
            assertEquals(1, GenPorPoaPoAttrTable.update(ctx, new GenPorPoaPoAttr(1, poId, "a", "3")));
            assertEquals("3", GenPorPoaPoAttrTable.getByPoName(ctx, poId, "a").getValue());
            assertEquals("2", GenPorPoaPoAttrTable.getByPoName(ctx, poId, "b").getValue());
        } finally {
            ctx.getDBContext().rollback();
        }
    }

    @Test
    public void cartAndPoItemUpdateChangesOnlyThatItem() throws Exception {
        int id = 800000000 + (int) (System.currentTimeMillis() % 100000000);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        try {
            GenPorSciCartItemTable.insert(ctx, new GenPorSciCartItem(1, id, 1, "sku", "s1"));
            GenPorSciCartItemTable.insert(ctx, new GenPorSciCartItem(1, id, 1, "qty", "5"));
            GenPorSciCartItemTable.insert(ctx, new GenPorSciCartItem(1, id, 2, "sku", "s2"));
            assertEquals(1, GenPorSciCartItemTable.update(ctx, new GenPorSciCartItem(1, id, 1, "sku", "s3")));
            assertEquals("s3", GenPorSciCartItemTable.getByCartLineNumberName(ctx, id, 1, "sku").getValue());
            assertEquals("5", GenPorSciCartItemTable.getByCartLineNumberName(ctx, id, 1, "qty").getValue());
            assertEquals("s2", GenPorSciCartItemTable.getByCartLineNumberName(ctx, id, 2, "sku").getValue());
            // The same id is reused on a different table, which the cart rows cannot clash with.
            GenPorP2iPoItemTable.insert(ctx, new GenPorP2iPoItem(1, id, 1, "sku", "s1"));
            GenPorP2iPoItemTable.insert(ctx, new GenPorP2iPoItem(1, id, 2, "sku", "s2"));
            assertEquals(1, GenPorP2iPoItemTable.update(ctx, new GenPorP2iPoItem(1, id, 1, "sku", "s3")));
            assertEquals("s2", GenPorP2iPoItemTable.getByPoLineNumberName(ctx, id, 2, "sku").getValue());
        } finally {
            ctx.getDBContext().rollback();
        }
    }

    @Test
    public void cartAttrUpdateChangesOnlyThatName() throws Exception {
        int cartId = 800000000 + (int) (System.currentTimeMillis() % 100000000);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        try {
            GenPorShaShoppingCartAttrTable.insert(ctx, new GenPorShaShoppingCartAttr(1, cartId, "a", "1"));
            GenPorShaShoppingCartAttrTable.insert(ctx, new GenPorShaShoppingCartAttr(1, cartId, "b", "2"));
            assertEquals(1, GenPorShaShoppingCartAttrTable.update(ctx, new GenPorShaShoppingCartAttr(1, cartId, "a", "3")));
            // Reading the whole cart back checks that nothing beyond the two rows appeared and
            // that only "a" changed.
            GenPorShaShoppingCartAttr[] attrs = GenPorShaShoppingCartAttrTable.getByCart(ctx, cartId);
            assertEquals(2, attrs.length);
            for (int i = 0; i < attrs.length; i++)
                assertEquals(attrs[i].getName().equals("a") ? "3" : "2", attrs[i].getValue());
        } finally {
            ctx.getDBContext().rollback();
        }
    }

    @Test
    public void requiredIndexSqlIsTheIndexsOwn() {
        // An upper-case index name yields lower-case SQL; the drop ends in a semicolon and the
        // create begins with the table and the opening parenthesis of its column list.
        assertEquals("drop index ipor_poa_0;", RequiredSystemIndexes.getDropIndexSql("IPOR_POA_0"));
        assertTrue(RequiredSystemIndexes.getCreateIndexSql("IPOR_POA_0").startsWith("create index ipor_poa_0 on tpor_poa_po_attr ("));
    }
}
