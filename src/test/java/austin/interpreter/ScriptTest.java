/*
 * Runs interpreter scripts and single operations against one context for company "trigo" as user
 * trigo_root, opened once before all tests. run parses the text with Script.getScript, in template
 * mode when jspLike is set, installs a PrintWriter over a StringWriter as the script's out
 * variable, runs the script and returns what was written. Tests that create specs, catalogs, trees
 * or users add the current time to each name, so repeated runs do not collide in the shared
 * database. invoke drives one COperation directly with constant operands and a minimal variable
 * map, bypassing the parser. Script variables travel through the caller's HashMap, so a value one
 * run sets can be read by a later run that shares the map.
 */
package austin.interpreter;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.engine.ScriptError;
import austin.interpreter.operation.COperation;
import austin.interpreter.operation.CloneUserOperation;
import austin.interpreter.operation.CreateUserOperation;
import austin.interpreter.operation.ConstantObjectOperation;
import austin.interpreter.operation.generated.GenSaveCtgTabsOperation;
import austin.interpreter.operation.generated.GenSaveMarkedEntriesOperation;
import austin.util.AustinNode;
import austin.util.XMLUtils;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import alsanor.common.ItemWorkEntryList;
import alsanor.interfaces.ICtgView;
import welvelix.common.GetFtpOperation;
import welvelix.common.GetHTTPResponseOperation;
import welvelix.common.SendFtpOperation;

/** Scripts parsed and run the way TestScript does, with the output written to a string. */
public class ScriptTest {

    /**
     * Set once by context() and shared by run, invoke and every test; tests therefore see each
     * other's committed data.
     */
    private static AustinContext ctx;

    @BeforeClass
    public static void context() throws Exception {
        ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
    }

    /**
     * The caller's map is changed: the out entry is added to it, and it carries script variables
     * between runs.
     */
    private static String run(String text, boolean jspLike, HashMap vars) throws Exception {
        Script script = Script.getScript(ctx, new StringReader(text), jspLike);
        StringWriter sw = new StringWriter();
        PrintWriter out = new PrintWriter(sw);
        // The scripts write to out, so this entry must be in place before run.
        vars.put(ScriptContextEnum.OUT_ENUM.db, out);
        script.run(ctx, vars);
        // Flushed before the text is taken so nothing the writer still holds is lost from the
        // returned output.
        out.flush();
        return sw.toString();
    }

    @Test
    public void runsScriptWithFunctionLoopsMapsAndDomainOperation() throws Exception {
        HashMap vars = new HashMap();
        vars.put("name", "scripttest" + System.currentTimeMillis());
        // Trace: square gives 1 + 4 + 9 = 14, the while loop lowers total to 10, so s is "HELLO"
        // and substring(s, 1, 3) gives "EL"; attr_0 serves as the primary key "sku1", a clean save
        // leaves errs null, and the document holding "total 10" is copied back into out.
        String out = run("function square(n) { return n * n; }\n"
            + "var total = 0;\n"
            + "for (i = 1; i <= 3; i++) { total = total + square(i); }\n"
            + "m = [];\n m[\"k\"] = \"Hello\";\n"
            + "while (total > 10) { total--; }\n"
            + "if (total == 10) { s = m[\"k\"].toUpperCase(); } else { s = \"no\"; }\n"
            + "useTransaction { spec = buildTestSpec(name, \"CAT_SPEC\", 2);\n ctg = buildCatalog(spec, name); }\n"
            + "out.writeln(s + \" \" + total + \" \" + substring(s, 1, 3) + \" \" + (getSpecName(getSpecByName(name)) == name));\n"
            + "useTransaction { item = buildCtgItem(name);\n item.setCtgItemAttrib(name + \"/attr_0\", \"sku1\");\n"
            + "item.setCtgItemAttrib(name + \"/attr_1\", \"blue\");\n errs = item.saveCtgItem(); }\n"
            + "back = getCtgByName(name, true).getCtgItemByPrimaryKey(\"sku1\");\n"
            + "out.writeln(back.getCtgItemPrimaryKey() + \" \" + back.getCtgItemAttrib(name + \"/attr_1\") + \" \" + errs);\n"
            + "doc = createOtherOut(\"d\");\n doc.writeln(\"total \" + total);\n"
            + "doc.closeDeleteWriter(\"/scripts/\" + name + \".txt\");\n"
            + "writeDoc(out, getDocByPath(\"/scripts/\" + name + \".txt\"));\n",
            false, vars);
        assertEquals("HELLO 10 EL true\nsku1 blue null\ntotal 10\n", out);
    }

    @Test
    public void operatorCodesAndPrecedence() throws Exception {
        // Trace: 1 + 2 * 3 is 7, 10 - 4 - 3 groups left to 3, 7 / 2 is integer 3 while 7.0 / 2 is
        // 3.5, and true || false && false is true only because && binds tighter; grouping the ||
        // first would give false.
        String out = run("out.write((1 + 2 * 3) + \" \" + (10 - 4 - 3) + \" \" + 7 / 2 + \" \" + 7.0 / 2 + \" \" + -2 * 3\n"
            + " + \" \" + (2 < 3) + (2 <= 1) + (3 > 2) + (2 >= 3) + (1 == 1.0) + (1 != 1)\n"
            + " + \" \" + (true || false && false) + (!false == true) + (1 < 2 == true) + (\"a\" < \"b\"));\n",
            false, new HashMap());
        assertEquals("7 3 3 3.5 -6 truefalsetruefalsetruefalse truetruetruetrue", out);
    }

    @Test
    public void jspLikeModeWritesTextAndInlineExpressions() throws Exception {
        // Text outside the tags is written as is, <%= %> writes a value, and x assigned in a
        // scriptlet is visible to the later expression.
        assertEquals("Hello 3 world!5\n", run("Hello <%= 1 + 2 %> world<% x = 5; %>!<%= x %>", true, new HashMap()));
    }

    @Test
    public void syntaxErrorsAreReportedWithTheirLine() throws Exception {
        ArrayList errors = new ArrayList();
        try {
            // The errors list collects the parse errors; the broken expression is on the second
            // line, and m_nLine counts from 1.
            Script.getScript(ctx, new StringReader("a = 1;\nb = (2 + ;\nc = 3;\n"), false, errors);
            fail();
        } catch (AustinException e) {
            assertEquals(2, ((ScriptError) errors.get(0)).m_nLine);
        }
        try {
            // An unknown operation is rejected while parsing, before anything runs, and the
            // message names it.
            Script.getScript(ctx, new StringReader("x = noSuchOperation(1);\n"), false);
            fail();
        } catch (AustinException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("noSuchOperation") >= 0);
        }
    }

    @Test
    public void setCtgTabRowPutsTheRowsOnTheTab() throws Exception {
        HashMap vars = new HashMap();
        String name = "tabtest" + System.currentTimeMillis();
        vars.put("name", name);
        // One row at key "0" goes in; two rows come back, with the spec root at "0" and the
        // attribute moved to "1".
        String out = run("useTransaction { spec = buildTestSpec(name, \"CAT_SPEC\", 2);\n ctg = buildCatalog(spec, name); }\n"
            + "tab = getNewCtgTab(new CtgView(ctg, name), \"t\", null);\n"
            + "rows = [];\n rows[\"0\"] = new CtgTabRow(name + \"/attr_1\");\n"
            + "tab = setCtgTabRow(tab, rows);\n"
            + "r = getCtgTabRow(tab);\n out.write(getTabRowPath(r[\"0\"]) + \" \" + getTabRowPath(r[\"1\"]));\n",
            false, vars);
        // the tab keeps the spec's root before its attribute
        assertEquals(name + " " + name + "/attr_1", out);
    }

    /**
     * The timeout fails the test within 20 seconds instead of letting the build hang if splitting
     * on an empty delimiter never ends.
     */
    @Test(timeout = 20000)
    public void parseDelimWithEmptyDelimiterKeepsTheLine() throws Exception {
        // With an empty delimiter, field 0 is the whole line, commas included.
        assertEquals("a,b", run("out.write(parseDelim(\"a,b\", \"\", 0));\n", false, new HashMap()));
    }

    @Test
    public void scriptContextEntriesAreFoundByTheirLabel() {
        // Lookup by label returns the very constant, not an equal copy.
        assertSame(ScriptContextEnum.CURRENT_ENTRY_SET_ENUM, ScriptContextEnum.getEnumFromStrValue("CURRENT_ENTRY_SET"));
    }

    @Test
    public void returnInsideForEachXMLNodeReturnsFromTheFunction() throws Exception {
        HashMap vars = new HashMap();
        // The XML root entry holds two i elements; returning "a" from the loop body must leave
        // first() at once, never visiting "b" or reaching "none".
        vars.put(ScriptContextEnum.XML_ROOT_ENUM.db, new AustinNode(XMLUtils.read(new StringReader("<r><i n=\"a\"/><i n=\"b\"/></r>"), false)));
        assertEquals("a", run("function first() { forEachXMLNode(\"i\") { return parseXMLNode(\"@n\"); } return \"none\"; }\n"
            + "out.write(first());\n", false, vars));
    }

    @Test
    public void catchErrorRecoversFromRuntimeErrors() throws Exception {
        // throwError ends the protected block before out.write("no"), and e is bound to the error
        // afterwards, so only "after true" is written.
        String out = run("catchError(e) { throwError(\"boom\"); out.write(\"no\"); }\nout.write(\"after \" + (e != null));\n",
            false, new HashMap());
        assertEquals("after true", out);
    }

    @Test
    public void duplicateSubspecForCategoryReportsTheParentsFindings() throws Exception {
        HashMap vars = new HashMap();
        // Trace: C sits under G1/P; addChildCategory also puts P under G2, so P has two parents,
        // and the tree is reloaded after each save so that later steps read the stored state.
        vars.put("name", "duptest" + System.currentTimeMillis());
        // P has two parents in a tree whose spec holds a subspec; the tree has inheritance on and no rules
        String out = run("useTransaction { sub = buildTestSpec(name + \"_sub\", \"SUB_SPEC\", 1); }\n"
            + "useTransaction { t = buildSpec(name + \"_t\", \"CAT_TREE_SPEC\");\n addSubSpec(t, sub);\n saveSpec(t); }\n"
            + "useTransaction { new CategoryTree(getSpecByName(name + \"_t\"), name, false, true); }\n"
            + "ctr = getCategoryTreeByName(name, false);\n buildCategory(ctr, \"G1/P/C\", \"/\");\n buildCategory(ctr, \"G2\", \"/\");\n"
            + "saveCategoryTree(ctr);\n ctr = getCategoryTreeByName(name, false);\n"
            + "addChildCategory(getCategoryByPath(ctr, \"G2\", \"/\"), getCategoryByPath(ctr, \"G1/P\", \"/\"));\n"
            + "saveCategoryTree(ctr);\n ctr = getCategoryTreeByName(name, false);\n"
            + "out.write(duplicateSubspecForCategory(getCategoryId(getCategoryByPath(ctr, \"G1/P/C\", \"/\")), getCategoryTreeId(ctr), true));\n",
            false, vars);
        assertTrue(out, out.indexOf("CASE 2 FOR CATEGORY") >= 0);
    }

    @Test
    public void exportEnvPassesAFailedExportToTheScript() throws Exception {
        StringBuilder name = new StringBuilder();
        // 300 characters is the archive name length the export is expected to be unable to create.
        for (int i = 0; i < 300; i++) name.append('x');
        // the archive's local file name is longer than the file system takes
        String out = run("catchError(e) { l = new EnvObjectList();\n addObjectByNameToExport(l, \"Admin\", \"ROLES\");\n"
            + "exportEnv(l, \"archives/" + name + ".zip\"); }\nout.write(\"failed \" + (e != null));\n", false, new HashMap());
        assertEquals("failed true", out);
    }

    @Test
    public void workEntryListOfASelectionHoldsItsItemsSorted() throws Exception {
        HashMap vars = new HashMap();
        String name = "wltest" + System.currentTimeMillis();
        vars.put("name", name);
        // The first run commits the spec and catalog so the Java API below can look up the node id
        // of attr_1, which the second run reads as node.
        run("useTransaction { spec = buildTestSpec(name, \"CAT_SPEC\", 2);\n ctg = buildCatalog(spec, name); }\n", false, vars);
        vars.put("node", new Integer(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()).getNodeIdFromPath(name + "/attr_1")));
        // Item pa has attr_1 "z" and pb has "y"; sorting ascending by the node passed in puts pb
        // at index 0 of the two entries.
        String out = run("useTransaction { a = buildCtgItem(name);\n a.setCtgItemAttrib(name + \"/attr_0\", \"pa\");\n"
            + "a.setCtgItemAttrib(name + \"/attr_1\", \"z\");\n a.saveCtgItem();\n b = buildCtgItem(name);\n"
            + "b.setCtgItemAttrib(name + \"/attr_0\", \"pb\");\n b.setCtgItemAttrib(name + \"/attr_1\", \"y\");\n b.saveCtgItem(); }\n"
            + "ctg = getCtgByName(name, true);\n sel = new BasicSelection(ctg, name);\n"
            + "addCtgItemToSelection(sel, ctg.getCtgItemByPrimaryKey(\"pa\"));\n addCtgItemToSelection(sel, ctg.getCtgItemByPrimaryKey(\"pb\"));\n"
            + "useTransaction { sel.saveSelection(); }\n wl = new WorkEntryList(sel, node, \"ASCENDING\");\n"
            + "out.write(getWorkEntryListSize(wl) + \" \" + getEntryFromWorkEntry(getWorkEntryAt(wl, 0)).getCtgItemPrimaryKey());\n",
            false, vars);
        // sorted by attr_1, so pb (y) comes before pa (z)
        assertEquals("2 pb", out);
    }

    /** Runs an operation the way the interpreter does, with constant arguments. */
    private static Object invoke(COperation op, Object[] args) throws Exception {
        // Each argument is wrapped in a ConstantObjectOperation and handed to init in order; vars
        // holds only the context and empty stack structures, with no out entry.
        ArrayList ops = new ArrayList();
        for (int i = 0; i < args.length; i++) ops.add(new ConstantObjectOperation(args[i]));
        op.init(ops);
        HashMap vars = new HashMap();
        vars.put(ScriptContextEnum.CTX_ENUM.db, ctx);
        vars.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
        vars.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap());
        return op.invoke(vars);
    }

    @Test
    public void ftpOperationsReportFailuresAsStatus() throws Exception {
        // The port is taken from a socket closed right away, so nothing listens on it and every
        // FTP connection fails.
        ServerSocket ss = new ServerSocket(0);
        String port = "" + ss.getLocalPort();
        ss.close();
        // nine arguments: the ninth asks for the detailed status map
        Object got = invoke(new GetFtpOperation(), new Object[] { "localhost", port, "u", "p", ".", "f.txt", "/ftptest/",
            Boolean.FALSE, Boolean.TRUE });
        assertTrue("" + got, got instanceof HashMap);
        // With the ninth argument TRUE the result is a status map, and key "0" reports the failed
        // transfer as FALSE instead of an exception.
        assertEquals(Boolean.FALSE, ((HashMap) got).get("0"));
        // a docs map without the key "0" is a missing document, not an abort
        HashMap docs = new HashMap();
        docs.put("1", null);
        // The map holds only key "1" with a null value, so the send returns FALSE rather than
        // throwing.
        assertEquals(Boolean.FALSE, invoke(new SendFtpOperation(), new Object[] { "localhost", port, "u", "p", ".", docs }));
    }

    @Test
    public void saveCtgTabsPassesAFailedSaveToTheScript() throws Exception {
        // The proxy view throws only from tabsToDB and returns null from every other method, so
        // the save step alone fails.
        Object view = Proxy.newProxyInstance(ICtgView.class.getClassLoader(), new Class[] { ICtgView.class }, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                if (m.getName().equals("tabsToDB")) throw new AustinException("tabs not saved");
                return null;
            }
        });
        try {
            // The AustinException from tabsToDB must come out of invoke; returning normally hits
            // fail().
            invoke(new GenSaveCtgTabsOperation(), new Object[] { view });
            fail();
        } catch (AustinException e) {
            // the failed save reaches the script as an error
        }
    }

    @Test
    public void createUserWithAnUnknownRolePassesTheFailureToTheScript() throws Exception {
        HashMap roles = new HashMap();
        // Role list keyed by position, with one role name no role in the database has.
        roles.put("0", "no_such_role");
        String name = "cutest" + System.currentTimeMillis();
        try {
            // Operands: user name, first name, last name, email, a flag, password and the role
            // map.
            invoke(new CreateUserOperation(), new Object[] { name, "F", "L", name + "@localhost", Boolean.TRUE, "pw", roles });
            fail();
        } catch (AustinException e) {
            // the failed role lookup reaches the script as an error
        }
    }

    @Test
    public void cloneUserWithAnUnknownRolePassesTheFailureToTheScript() throws Exception {
        HashMap roles = new HashMap();
        roles.put("0", "no_such_role");
        String name = "cltest" + System.currentTimeMillis();
        try {
            // Same operands as create, preceded by the user to clone from.
            invoke(new CloneUserOperation(), new Object[] { "trigo_root", name, "F", "L", name + "@localhost", Boolean.TRUE, "pw", roles });
            fail();
        } catch (AustinException e) {
            // the failed role lookup reaches the script as an error
        }
    }

    @Test
    public void loadCatalogPassesAFailedImportToTheScript() throws Exception {
        HashMap vars = new HashMap();
        String name = "lctest" + System.currentTimeMillis();
        vars.put("name", name);
        // The file path names no existing document, so loadCatalog fails inside catchError and
        // leaves e set.
        String out = run("useTransaction { spec = buildTestSpec(name, \"CAT_SPEC\", 2);\n ctg = buildCatalog(spec, name);\n"
            + " fs = buildTestSpec(name + \"_f\", \"FILE_SPEC\", 2); }\n"
            + "catchError(e) { loadCatalog(ctg, \"/lctest/no_such_file.csv\", fs, null, \"ITM\"); }\n"
            + "out.write(\"failed \" + (e != null));\n", false, vars);
        assertEquals("failed true", out);
    }

    /**
     * Only the work list is given; the operation must accept the missing start and end and return
     * null.
     */
    @Test
    public void saveMarkedEntriesRunsWithOnlyTheWorkList() throws Exception {
        // start and end are optional operands
        assertNull(invoke(new GenSaveMarkedEntriesOperation(), new Object[] { new ItemWorkEntryList(ctx) }));
    }

    @Test
    public void httpResponseReturnedAsDocumentGivesNoReader() throws Exception {
        // Port 0 takes a free port; the handler answers 200 with the two bytes "hi" and closes the
        // exchange.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                ex.sendResponseHeaders(200, 2);
                ex.getResponseBody().write("hi".getBytes());
                ex.close();
            }
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/";
            // The last operand is a fresh document path; with the response saved there, the
            // operation returns null instead of a reader.
            assertNull(invoke(new GetHTTPResponseOperation(), new Object[] { url, new HashMap(), null, "GET", "UTF-8", null, null,
                Boolean.TRUE, Boolean.FALSE, Boolean.TRUE, "/scripts/http" + System.currentTimeMillis() + ".txt" }));
        } finally {
            // Stop with no delay, in finally, so the server is stopped even when the assertion
            // fails.
            server.stop(0);
        }
    }
}
