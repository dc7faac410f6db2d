/*
 * Runs the app server's servlets in process and calls them over HTTP. startHost configures logging
 * and starts a ContextManager on appsvr_port with the etc/appsvr web app. It also installs a
 * default CookieManager, so every HttpURLConnection shares one session, and logs in. get sends
 * GETs in that session, requiring status 200 and decoding the body as UTF-8. The logout test uses
 * a cookie store of its own and restores the shared one, and the script-client tests capture
 * System.out while ScriptClient.main runs against the rpcrouter.
 */
package renravio;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.gendb.GenSecLotLoginTimes;
import austin.gendb.GenSecLotLoginTimesTable;
import austin.logger.Logger;
import austin.util.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.tomcat.core.ContextManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cyveza.common.ScriptClient;

/**
 * The app server's servlets on the servlet host, started the way AustinContextInterceptor.engineInit
 * continues after the licence check (log configuration, then the engine on appsvr_port). The tests
 * share one session, logged in as trigo_root through /servlet/Login.
 */
public class AppServerTest {

    /**
     * Started in startHost and shut down in stopHost.
     */
    private static ContextManager cm;
    /**
     * Scheme, host and port put in front of every request path.
     */
    private static String base;
    // trigo_root's password as bin/setup_db makes it
    private static final String LOGIN = "/servlet/Login?username=trigo_root&company_code=trigo&password=";

    @BeforeClass
    public static void startHost() throws Exception {
        String top = System.getProperty("TOP");
        Logger.configureUsingFile(top + "/etc/logs/appsvr.log.xml");
        cm = new ContextManager();
        cm.setPort(Integer.parseInt(Configuration.getValue("appsvr_port")));
        cm.setWebApp(top + "/etc/appsvr");
        cm.init();
        base = "http://localhost:" + Configuration.getValue("appsvr_port");
        // Installed before the login, so the session cookie it answers with is kept and sent by
        // every later get.
        CookieHandler.setDefault(new CookieManager());
        assertTrue(get(LOGIN + "trinitron").contains("<ok/>"));
    }

    @AfterClass
    public static void stopHost() throws Exception {
        cm.shutdown();
        CookieHandler.setDefault(null);
    }

    private static String get(String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + pathAndQuery).openConnection();
        // Any status other than 200 fails the calling test here, before the body is read.
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read()) >= 0; ) b.write(n);
        in.close();
        // Decoded as UTF-8 so non-ASCII text in the XML, such as café, compares correctly.
        return b.toString("UTF-8");
    }

    @Test
    public void loginRefusesAWrongPasswordAndLogoutRecordsTheEndOfTheSession() throws Exception {
        CookieHandler shared = CookieHandler.getDefault();
        CookieHandler.setDefault(new CookieManager()); // a session of its own, as it ends it
        try {
            String dse = "/servlet/DocStoreExplorer?method=LIST&path=/";
            // A failed login leaves the fresh session without a context, so the explorer answers
            // with an error page; after a good login the same request lists the root.
            assertTrue(get(LOGIN + "wrong").contains("<error str=\"Login failed\"/>"));
            assertTrue(get(dse).contains("Exception Occurred")); // no context in the session
            assertTrue(get(LOGIN + "trinitron").contains("<ok/>"));
            assertTrue(get(dse).contains("<list>"));
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
            // The newest login row, the one with the highest session id, belongs to this session
            // and has no logout time yet.
            GenSecLotLoginTimes last = lastLogin(ctx);
            assertNull(last.getLogoutTime());
            get("/servlet/Login?method=LOGOUT");
            GenSecLotLoginTimes out = lastLogin(ctx);
            assertEquals(last.getSessionId(), out.getSessionId());
            assertNotNull(out.getLogoutTime());
            assertEquals("U", out.getLogoutMethod());
            assertTrue(get(dse).contains("Exception Occurred"));
        } finally {
            // Restored in finally so later tests keep using the shared logged-in session.
            CookieHandler.setDefault(shared);
        }
    }

    private static GenSecLotLoginTimes lastLogin(AustinContext ctx) throws Exception {
        GenSecLotLoginTimes[] all = GenSecLotLoginTimesTable.getByUserId(ctx, ctx.getSecurityContext().getUserId());
        // all[0] is read without a check, so the user must have at least one login row;
        // startHost's login provides one.
        GenSecLotLoginTimes last = all[0];
        // Keeps the row with the largest session id; for ids 4, 9 and 7 it returns the row with 9.
        for (int i = 1; i < all.length; i++) if (all[i].getSessionId() > last.getSessionId()) last = all[i];
        return last;
    }

    @Test
    public void docStoreExplorerListsAFolder() throws Exception {
        // The trailing slash lets the two create paths put a file in a subfolder and a file
        // directly in a fresh folder.
        String dir = "/p3dse" + System.currentTimeMillis() + "/";
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().create(dir + "sub/x.txt").setContent("x");
        ctx.getDocStoreMgr().create(dir + "a.txt").setContent("hello");
        ctx.getDBContext().commit();
        String xml = get("/servlet/DocStoreExplorer?method=LIST&path=" + dir);
        // Folders are expected as self-closing entries of type d, files as entries of type f that
        // have content.
        assertTrue(xml, xml.contains("<entry type=\"d\" name=\"sub\"/>"));
        assertTrue(xml, xml.contains("<entry type=\"f\" name=\"a.txt\">"));
    }

    @Test
    public void moduleStateServerAddsAWindowAndListsModules() throws Exception {
        // ADD with a moniker answers with the new window's numeric id; the moniker then shows in
        // the module list, and an unknown doit gives E_UNKNOWN_METHOD.
        String xml = get("/servlet/ModuleStateServer?doit=ADD&moniker=Bookmarks&save_param=p");
        assertTrue(xml, xml.matches("(?s).*<windowId>\\d+</windowId>.*"));
        xml = get("/servlet/ModuleStateServer?doit=REFRESH_MODULE_LIST");
        assertTrue(xml, xml.contains("<module moniker=\"Bookmarks\"/>"));
        xml = get("/servlet/ModuleStateServer?doit=NONE");
        assertTrue(xml, xml.contains("<error id=\"E_UNKNOWN_METHOD\"/>"));
    }

    @Test
    public void spellServiceFlagsAMisspeltWordAndSuggestsTheRightOne() throws Exception {
        // The text is URL-encoded: + stands for a space and %C3%A9 for the UTF-8 bytes of é, so
        // the last word arrives as café.
        String xml = get("/servlet/SpellService?action=Check+Spelling&lexicon_name=en_US&textArea1=the+quikc+brown+caf%C3%A9");
        assertTrue(xml, xml.contains("<word>quikc</word>"));
        assertTrue(xml, xml.contains("<suggestion>quick</suggestion>"));
        // the next error, in the changed text; parameters arrive as the UTF-8 the browser sent
        xml = get("/servlet/SpellService?action=Change&changeTo=quick");
        assertTrue(xml, xml.contains("<word>caf\u00e9</word>"));
        assertTrue(xml, xml.contains("<spellingContext>the quick brown caf\u00e9</spellingContext>"));
        // without an action: the entry form, holding the text, that posts it back for checking
        xml = get("/servlet/SpellService");
        // The form repeats the corrected text from the same session inside the textarea.
        assertTrue(xml, xml.contains("<textarea name=\"textArea1\" rows=\"10\" cols=\"60\">the quick brown caf"));
        assertTrue(xml, xml.contains("<input type=\"submit\" name=\"action\" value=\"Check Spelling\">"));
    }

    @Test
    public void scriptClientRunsAScriptThroughTheRpcRouter() throws Exception {
        // The script computes 1 + 2 itself, so a run that logs in and executes prints exactly sum
        // 3.
        assertEquals("sum 3", runScriptClient("trinitron"));
    }

    @Test
    public void scriptClientWithAWrongPasswordRunsNoScript() throws Exception {
        String out = runScriptClient("wrong");
        assertFalse(out, out.contains("sum 3"));
        // The printed output must carry the login failure and must not carry the script's result.
        assertTrue(out, out.contains("Login failed"));
    }

    private static String runScriptClient(String password) throws Exception {
        // System.out is swapped for a buffer so the test can read what ScriptClient.main prints;
        // finally restores it even if main throws.
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true));
        try {
            ScriptClient.main(new String[] { "-user=trigo_root", "-password=" + password, "-code=trigo",
                "-url=" + base + "/soap/servlet/rpcrouter", "-script=out.write(\"sum \" + (1 + 2));" });
        } finally {
            System.setOut(old);
        }
        // Trimmed so surrounding whitespace does not affect the exact comparison.
        return b.toString().trim();
    }
}
