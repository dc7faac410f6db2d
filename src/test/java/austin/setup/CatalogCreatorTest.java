/*
 * Runs the catalog and German locale setup tools in child JVMs and checks what they print and
 * write. The public run and runIn helpers build the java command. runIn takes the TOP directory as
 * a parameter so a tool can be pointed at a copied tree, while run uses the test's own TOP. The
 * spec helper commits a one-attribute spec that the catalog test then names on the command line.
 */
package austin.setup;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/** CatalogCreator (it ends with System.exit, so it runs in its own JVM) on a spec made here. */
public class CatalogCreatorTest {

    /** runs a tool's main in its own JVM on the test class path, with $TOP the repo */
    public static String run(String mainClass, String... args) throws Exception {
        return runIn(System.getProperty("TOP"), mainClass, args);
    }

    /**
     * Class path comes from surefire when present, and file.encoding is ISO-8859-1, matching the
     * decoder below. Standard error is merged in and read to its end before waitFor.
     */
    public static String runIn(String top, String mainClass, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
            "-DTOP=" + top, "-Dfile.encoding=ISO-8859-1", mainClass));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        Scanner s = new Scanner(p.getInputStream(), "ISO-8859-1").useDelimiter("\\A");
        String out = s.hasNext() ? s.next() : "";
        p.waitFor();
        return out;
    }

    /**
     * Saves, in its own committed transaction, a spec of the given type. Its primary key is its
     * single string attribute sku, with minimum and maximum occurrence both 1.
     */
    private static void spec(String name, String type) throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(type);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        IMutableNode node = spec.newNode("sku");
        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
        node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        spec.toDB(0);
        ctx.getDBContext().commit();
    }

    @Test
    public void createsCatalogWithItsTreesAndRefusesDuplicatesAndWrongSpecs() throws Exception {
        String name = "p8cc" + System.currentTimeMillis();
        spec(name, SpecTypeEnum.CAT_SPEC_ENUM.db);
        // The extra_code_ctr option names a second category tree. The catalog gets the spec and a
        // primary tree with the catalog's own name, and the extra tree is marked to use codes.
        String out = run("austin.setup.CatalogCreator", "-company_code=trigo", "-catalog_name=" + name,
            "-spec_name=" + name, "-extra_code_ctr=" + name + "_code");
        assertTrue(out, out.contains("+++ Created catalog <" + name + ">"));

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICatalog catalog = ctx.getCatalogMgr().getCatalogByName(name);
        assertEquals(name, catalog.getSpec().getName());
        assertEquals(name, catalog.getPrimaryCategoryTree().getName());
        ICategoryTree code = ctx.getCatalogMgr().getCategoryTreeByName(name + "_code");
        assertTrue(code.useCodeForAggSyn());

        // Running again with the same names must report the existing catalog instead of creating a
        // second one.
        out = run("austin.setup.CatalogCreator", "-company_code=trigo", "-catalog_name=" + name,
            "-spec_name=" + name);
        assertTrue(out, out.contains("--- Catalog already exists <" + name + ">"));

        // a file spec is no catalog spec: nothing is written
        spec(name + "f", SpecTypeEnum.FILE_SPEC_ENUM.db);
        out = run("austin.setup.CatalogCreator", "-company_code=trigo", "-catalog_name=" + name + "f",
            "-spec_name=" + name + "f");
        assertTrue(out, out.contains("is not a catalog spec"));
        assertFalse(ctx.getCatalogMgr().doesCatalogDuplicateNameExist(name + "f",
            austin.enum_.gen.CatalogTypeEnum.CATALOG_ENUM));
    }

    @Test
    public void germanLocaleFilesAreWrittenInUtf8() throws Exception {
        // Builds a throwaway TOP holding only austin.properties and the en_US lang.xml and
        // layout.xml, copied from the real TOP.
        File top = Files.createTempDirectory("p6loc").toFile(), en = new File(top, "etc/locale/en_US");
        en.mkdirs();
        Files.copy(new File(System.getProperty("TOP"), "etc/austin.properties").toPath(), new File(top, "etc/austin.properties").toPath());
        for (String f : new String[] { "lang.xml", "layout.xml" })
            Files.copy(new File(System.getProperty("TOP"), "etc/locale/en_US/" + f).toPath(), new File(en, f).toPath());
        runIn(top.getPath(), "austin.setup.LocaleDeutschCreator");
        // The child JVM runs with file.encoding ISO-8859-1, so finding the umlaut when reading
        // de_DE/layout.xml as UTF-8 shows the tool picks UTF-8 itself rather than the default.
        String layout = new String(Files.readAllBytes(new File(top, "etc/locale/de_DE/layout.xml").toPath()), "UTF-8");
        assertTrue(layout, layout.contains("<name><![CDATA[\u00dcbersicht]]></name>"));
    }
}
