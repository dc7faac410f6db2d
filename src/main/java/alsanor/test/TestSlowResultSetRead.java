/*
 * Timing harness that fills a scratch table, vis_test, with 1000 rows and measures how long
 * reading the whole result set takes, averaged over 100 runs. main gets a connection from the
 * context's database context. runTest recreates and fills the table, and getRows returns the
 * milliseconds spent walking the rows.
 */
package alsanor.test;

import austin.context.AustinContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Performance testing related Resultset and the processing overhead of Austin
*/
public class TestSlowResultSetRead {
	
	private static final void runTest(Connection conn)
		throws SQLException {
		
		// Dropping the table fails when it does not exist yet, so that error is swallowed and
		// table creation follows.
		try {
			conn.prepareStatement("drop table vis_test").executeUpdate();
			System.out.println("dropped table");
		}
		catch (SQLException e) {
		}
		
		conn.prepareStatement("create table vis_test (test1 varchar2(100), test2 number(9,0), test3 number(9,0), test4 number(9,0), test5 number(9,0), test6 number(9,0))").executeUpdate();
		System.out.println("created table");
		
		for (int i = 0; i < 1000; i++) {
			// Each insert carries its values inline and is closed in finally even if the insert
			// fails.
			PreparedStatement ps = conn.prepareStatement("insert into vis_test values ('" +
								  i + "', " + i + ',' + i + ',' + i + ',' + i + ',' + i + ')');
			try {
				ps.executeUpdate();
			}
			finally {
				ps.close();
			}
		}
		System.out.println("inserted rows");
	
		
		long count = 0;
		int n = 100; 

		System.out.println("running test for [" + n + "] iterations");
		
		for (int i = 0; i < n; i++) {
			count += getRows(conn);
		}
		
		// Integer division of the summed milliseconds; for example, 1234 ms over 100 runs prints
		// 12.
		System.out.println("processed resultset in avg [" + count / n + "]ms");
	}

	
	public static long getRows(Connection conn)
	
		throws SQLException {
			
		long linit = System.currentTimeMillis();
		ResultSet rs = conn.prepareStatement("select * from vis_test").executeQuery();
			
		long linitdelta = System.currentTimeMillis() - linit;
			
		ArrayList a = new ArrayList();
		ArrayList b = new ArrayList();

		// Timing starts after the query has run, so only row iteration and value extraction are
		// measured.
		long lgetrows = System.currentTimeMillis();
		while (rs.next()) {

			int test1, test3, test4, test5, test6;
    			// getInt returns 0 for SQL NULL, so wasNull separates a NULL, which becomes -1,
    			// from a real 0, which is kept.
    			test1 = (test1 = rs.getInt(1)) == 0 ? (rs.wasNull() ? -1 : test1) : test1;

			String test7;
			test7 = (test7 = rs.getString(2)) == null ? null : test7;

    			test3 = (test3 = rs.getInt(3)) == 0 ? (rs.wasNull() ? -1 : test3) : test3;
    			test4 = (test4 = rs.getInt(4)) == 0 ? (rs.wasNull() ? -1 : test4) : test4;
    			test5 = (test5 = rs.getInt(5)) == 0 ? (rs.wasNull() ? -1 : test5) : test5;
    			test6 = (test6 = rs.getInt(6)) == 0 ? (rs.wasNull() ? -1 : test6) : test6;
						
			// Values are kept in lists so that each run includes the cost of building Java objects
			// for every row.
			if (test7!=null) {
				a.add(test7);
				b.add(new Integer(test6));
			}
				
		}
			
		return System.currentTimeMillis() - lgetrows;
		
	} // getRows

	public static void main(String[] args) throws Exception {

		try {
			AustinContext ctx = new AustinContext();
			Connection conn = ctx.getDBContext().getConnection();
			
			System.out.println("start");
			
			runTest(conn);
			
			System.out.println("done");
			
			ctx.getDBContext().releaseConnection(conn);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			// System.exit in finally runs even after the exception is rethrown, so the JVM always
			// ends with status 0.
			System.exit(0);
		}

	}

}
