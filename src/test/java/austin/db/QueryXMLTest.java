/*
 * Checks the static SQL tables against a live database and the statement cache against the
 * connection pool. Each statement is prepared on the server and its parameter count compared with
 * its descriptor, and a pooled connection with a cached statement is replaced and must then be
 * garbage collected.
 */
package austin.db;

import static org.junit.Assert.*;

import austin.util.Configuration;

import java.lang.ref.WeakReference;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Every static statement prepares on the database with as many ? as its descriptor binds. */
public class QueryXMLTest {

    @Test
    public void everyStatementPreparesWithItsDescriptorsParameterCount() throws Exception {
        String url = Configuration.getValue("db_url");
        // Appended after ? or &, depending on whether the URL already has a query part.
        url += (url.indexOf('?') < 0 ? "?" : "&") + "useServerPrepStmts=true";
        List bad = new ArrayList();
        // Both arrays are indexed by statement number, so their lengths must match.
        assertEquals(QueryXML.LAST, QueryExec.paramsDescriptors.length);
        try (Connection conn = DriverManager.getConnection(url, Configuration.getValue("db_userName"),
                Configuration.getValue("db_password", ""))) {
            for (int i = 0; i < QueryXML.LAST; i++) {
                try (PreparedStatement ps = conn.prepareStatement(QueryXML.statements[i])) {
                    int n = ps.getParameterMetaData().getParameterCount();
                    int[] d = QueryExec.paramsDescriptors[i];
                    // A null descriptor counts as no parameters.
                    if (n != (d == null ? 0 : d.length))
                        bad.add(QueryXML.QueryName[i] + ": " + n + " ?");
                } catch (Exception e) {
                    // A statement that fails to prepare is recorded by name with its message.
                    bad.add(QueryXML.QueryName[i] + ": " + e.getMessage());
                }
            }
        }
        assertTrue(bad.size() + " bad:\n" + bad, bad.isEmpty());
    }

    @Test
    public void statementCacheLetsGoOfAPooledConnectionThePoolReplaced() throws Exception {
        DBManager pool = DBManagerInstance.getInstance();
        Connection conn = pool.getConnection();
        Query.getStatement(QueryXML.GET_PERF_PROFILE, conn);
        // A weak reference, so the cache alone must not keep the connection reachable.
        WeakReference ref = new WeakReference(conn);
        conn.close();
        pool.closeConnection(conn);
        conn = null;
        pool.closeConnection(pool.getConnection()); // the pool opens a new one in place of the closed one
        // Up to 50 collections 20 ms apart, about one second.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }
}
