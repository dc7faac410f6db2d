/*
 * Reads a scan report file and rewrites the listed database rows so that numeric character
 * references such as "&#8364;" in one text column become the single characters they encode. Before
 * reading the file, doit removes duplicate rows from ita in two separately committed passes, and
 * checks each deleted count against counts computed just before. The report is read strictly
 * forward: getValue finds a "Table : " line, processTable finds the "Column: " line, moves past
 * the divider and then hands each line up to the next divider to processrowid. The two prepared
 * statements and params are shared per-section state that prepareStatements must set before any
 * processrowid call. Each table section is committed on its own, and any failure rolls back the
 * open section and is rethrown.
 */
package austin.migration;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

public class CharsetMigrationUnEscape
{
	private final static String cvsHeader="$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/migration/CharsetMigrationUnEscape.java#9 $";
	private final static String cvsTagName="";
	
	
	/**
	 * Source of the database context; its connection is fetched once in doit and cached in conn.
	 */
	AustinContext ctx;
	
	/**
	 * Line markers for the report; getValue takes the text after the first marker-length
	 * characters, so each marker is expected at the start of its line.
	 */
	String identifier_table;
	String identifier_column;
	String identifier_divider;
	Connection conn;
	
	/**
	 * Rebuilt by prepareStatements for every table section; processrowid binds values positionally
	 * into both statements.
	 */
	PreparedStatement prep_select_column;
	PreparedStatement prep_upd;
	/**
	 * Number of key columns in the current WHERE clause and also the number of space-separated
	 * fields read from each report line.
	 */
	int params;

	/**
	 * Runs the two ita cleanups, then the report sections, committing on both the context and the
	 * raw connection after each step so that one section's failure only undoes that section.
	 */
	private final void doit(BufferedReader br) throws Exception
	{	
		String table;

		conn = ctx.getDBContext().getConnection();
		ctx.getDBContext().useTransaction();

		
		// The cleanup runs outside the try below, so if its count check throws, doit exits without
		// the rollback that the try performs.
		cleanupItaGoodRows();
		ctx.getDBContext().commit();
		conn.commit();
		System.err.println("");
		System.err.println("");
		System.err.println("COMMITTED");
		System.err.println("");
		System.err.println("");

		ctx.getDBContext().useTransaction();
		cleanupItaVersionDeletedRows();
		ctx.getDBContext().commit();
		conn.commit();
		System.err.println("");
		System.err.println("");
		System.err.println("COMMITTED");
		System.err.println("");
		System.err.println("");


		try
		{
			// getValue returns null at end of file, which ends the loop; a "Table : " line with
			// nothing after the marker is skipped inside getValue rather than returned here.
			for(table=getValue(br, identifier_table); 
					table != null && !table.equals("") ;
					table = getValue(br, identifier_table))
			{
				// Only these six tables are accepted; any other name aborts the run before any
				// statement is built for it.
				if (!table.equals("TCTG_ITA_ITEM_ATTRIBUTES") && 
						!table.equals("TAUD_ALO_AUDIT_LOG") &&
						!table.equals("TCTG_CAB_CATEGORY_ATTRIBUTES") && 
						!table.equals("TCTG_CAT_CATEGORY") && 
						!table.equals("TPOR_P2I_PO_ITEM")  && 
						!table.equals("TCTG_EXP_EXPRESSION"))
				{
					System.err.println(new StringBuffer("table not supported:").append(table).toString());
					throw new AustinException(new StringBuffer("table not supported:").append(table).toString());
				}
				System.err.println(new StringBuffer().append(identifier_table).append(table).toString());
				
				processTable(br, table);
				//commit current state
				ctx.getDBContext().commit();
				conn.commit();
			}

			//commit current state
			ctx.getDBContext().commit();
			conn.commit();
		}
		catch (Exception e)
		{
			// A failure while rolling back the context is ignored so that the raw connection
			// rollback below still runs.
			try
			{ 
				ctx.getDBContext().rollback();
			}
			catch (Exception ee)
			{
			}
			if (conn != null )
				{
					conn.rollback();
				}
			throw e;
		}
		
		System.err.println("The successfully completed migration.");
	}
	
	/**
	 * Requires the next "Column: " line to name one of the seven supported columns; a null column
	 * (end of file) or any other name throws "column not supported" with the value appended.
	 */
	private final void processTable(BufferedReader br, String table) throws Exception
	{
		String col = getValue(br, identifier_column);
		
		if (col != null && 
				(col.equals("ITA_VALUE_STRING") 
						|| 
						col.equals("EXP_EXPRESSION_VALUE")
						||
						col.equals("CAT_CODE") 
						|| 
						col.equals("CAT_DISPLAY_NAME") 
						||
						col.equals("CAB_VALUE") 
						||
						col.equals("ALO_DESCRIPTION") 
						||
						col.equals("P2I_VALUE") 
						)
				)
		{
			System.err.println(new StringBuffer().append(identifier_column).append(col).toString());
			prepareStatements(table, col);
			
			// getValue reads on until it finds a line that contains the divider and has text past
			// the marker length; the returned text is not used.
			String line = getValue(br, this.identifier_divider);
			
			// Rows end at the next line starting with the divider or at end of file, after which
			// doit looks for the next "Table : " line.
			for(line = getNextLine(br); 
					line != null && !line.startsWith(identifier_divider);
					line = getNextLine(br))
			{
				processrowid(table, col, line);
			}			

		}
		else
		{
			System.err.println(new StringBuffer("column not supported").append(col).toString());
			throw new AustinException(new StringBuffer("column not supported").append(col).toString());
		}

	}
	
	/**
	 * Builds a SELECT and an UPDATE keyed by the same WHERE clause for the given table/column
	 * pair. The UPDATE has one more placeholder than the SELECT, for the new value; for ITA, for
	 * example, params is 6, the SELECT has 6 placeholders and the UPDATE has 7. A pair that
	 * processTable accepted but that matches no branch (for example CAT_CODE on another table)
	 * throws a bare AustinException.
	 */
	private final void prepareStatements(String table, String col) throws Exception
	{
		String select;
		String update;
		String whereClause = "";
		if (table.equals("TCTG_ITA_ITEM_ATTRIBUTES") && col.equals("ITA_VALUE_STRING") )
		{
			this.params = 6;
			
			update = new StringBuffer("update ")
									.append(table)
									.append(" set ")
									.append(col)
									.append(" = ? where ita_company_id = ? and ita_catalog_id = ? and ita_item_id = ? and ita_node_id = ? and ita_version_id = ? and ita_next_version_id = ?")
									.toString();
			
			this.prep_upd = conn.prepareStatement(update);
			
			select = new StringBuffer("select ")
											.append(col)
											.append(" from ")
											.append(table)
											.append(" where ita_company_id = ? and ita_catalog_id = ? and ita_item_id = ? and ita_node_id = ? and ita_version_id = ? and ita_next_version_id = ?")
											.toString();
							  
			this.prep_select_column = conn.prepareStatement(select);
		}
		else if (table.equals("TCTG_EXP_EXPRESSION") && col.equals("EXP_EXPRESSION_VALUE") )
		{
			this.params = 3;
			
			update = new StringBuffer("update ")
									.append(table)
									.append(" set ")
									.append(col)
									.append(" = ? where exp_company_id = ? and exp_catalog_id = ? and exp_expression_id = ?")
									.toString();
			
			this.prep_upd = conn.prepareStatement(update);
			
			select = new StringBuffer("select ")
											.append(col)
											.append(" from ")
											.append(table)
											.append(" where exp_company_id = ? and exp_catalog_id = ? and exp_expression_id = ?")
											.toString();
		
			this.prep_select_column = conn.prepareStatement(select);
		}
		else if (table.equals("TCTG_CAT_CATEGORY") && ( col.equals("CAT_CODE") || col.equals("CAT_DISPLAY_NAME")) )
		{
			this.params = 5;
			
			update = new StringBuffer("update ")
									.append(table)
									.append(" set ")
									.append(col)
									.append(" = ? where cat_company_id = ? and cat_cat_tree_id = ? and cat_id = ? and cat_version_id = ? and cat_next_version_id = ?")
									.toString();
			
			this.prep_upd = conn.prepareStatement(update);
			
			select = new StringBuffer("select ")
											.append(col)
											.append(" from ")
											.append(table)
											.append(" where cat_company_id = ? and cat_cat_tree_id = ? and cat_id = ? and cat_version_id = ? and cat_next_version_id = ?")
											.toString();
		
			this.prep_select_column = conn.prepareStatement(select);
		}
		else if (table.equals("TCTG_CAB_CATEGORY_ATTRIBUTES") && col.equals("CAB_VALUE") )
		{
			this.params = 6;
			
			update = new StringBuffer("update ")
									.append(table)
									.append(" set ")
									.append(col)
									.append(" = ? where cab_company_id = ? and cab_cat_tree_id = ? and cab_category_id = ? and cab_name = ? and cab_version_id = ? and cab_next_version_id = ?")
									.toString();
			
			this.prep_upd = conn.prepareStatement(update);
			
			select = new StringBuffer("select ")
											.append(col)
											.append(" from ")
											.append(table)
											.append(" where cab_company_id = ? and cab_cat_tree_id = ? and cab_category_id = ? and cab_name = ? and cab_version_id = ? and cab_next_version_id = ?")
											.toString();
		
			this.prep_select_column = conn.prepareStatement(select);
		}
		else if (table.equals("TAUD_ALO_AUDIT_LOG") && col.equals("ALO_DESCRIPTION") )
		{
			// The timestamp key is compared as text in the form 'DD-MM-YYYY,HH:MI:SS'. That form
			// has no space, so it stays a single field when the report line is split on spaces.
			this.params = 4;
			
			update = new StringBuffer("update ")
									.append(table)
									.append(" set ")
									.append(col)
									.append(" = ? where alo_company_id = ? and alo_event_name = ? and to_char(alo_timestamp, 'DD-MM-YYYY,HH:MI:SS') = ? and alo_user_id = ?")
									.toString();
			
			this.prep_upd = conn.prepareStatement(update);
			
			select = new StringBuffer("select ")
											.append(col)
											.append(" from ")
											.append(table)
											.append(" where alo_company_id = ? and alo_event_name = ? and to_char(alo_timestamp, 'DD-MM-YYYY,HH:MI:SS') = ? and alo_user_id = ?")
											.toString();
		
			this.prep_select_column = conn.prepareStatement(select);
		}
		else if (table.equals("TPOR_P2I_PO_ITEM") && col.equals("P2I_VALUE") )
		{
			this.params = 4;
			
			update = new StringBuffer("update ")
									.append(table)
									.append(" set ")
									.append(col)
									.append(" = ? where p2i_company_id = ? and p2i_po_id = ? and p2i_line_number = ? and p2i_name = ?")
									.toString();
			
			this.prep_upd = conn.prepareStatement(update);
			
			select = new StringBuffer("select ")
											.append(col)
											.append(" from ")
											.append(table)
											.append(" where p2i_company_id = ? and p2i_po_id = ? and p2i_line_number = ? and p2i_name = ?")
											.toString();
		
			this.prep_select_column = conn.prepareStatement(select);
		}
		else
		{
			System.err.println("FOO");
			throw new AustinException();
		}
		

	}
	
	/**
	 * Report line fields 1..params are bound to the SELECT in order, for example "1 5 42" with
	 * params 3 becomes ?1="1", ?2="5", ?3="42". The UPDATE gets the unescaped value at ?1 and the
	 * same keys shifted by one, to ?2..?4.
	 */
	private final void processrowid(String table, String col, String line) throws Exception
	{
		for (int i=0;i<params;i++)
		{
			this.prep_select_column.setString(i+1, getNthString(line, i+1));
		}
		String[][] rows;

		try
		{
			// Any query failure, including a field-count error from getNthString above, is
			// reported as ROW NOT FOUND with the original exception attached.
			rows = CharsetMigrationUnEscape.executeQuery(this.prep_select_column);
		}
		catch (Exception e)
		{
			System.err.println(new StringBuffer("\t\t\t!!! ROW NOT FOUND for line = \"").append(line).append('"').toString());
			e.printStackTrace(System.err);
			throw new AustinException(new StringBuffer("\t\t\t!!! ROW NOT FOUND for line = \"").append(line).append('"').toString(), e);
		}
		
		// Only the first column of the first returned row is used; if the keys match more than one
		// row, the UPDATE below changes all of them and then fails the exactly-one check.
		if (rows.length > 0 && rows[0].length > 0)
		{
			this.prep_upd.setString(1, this.unEscapeForMigration(rows[0][0]));
			
			for (int i=0;i<this.params;i++)
			{
				this.prep_upd.setString(i+2, getNthString(line, i+1));
			}
						

			// Exactly one row must be updated; zero or several affected rows abort the section
			// and, through doit, roll it back.
			if ( this.prep_upd.executeUpdate() != 1)
			{
				System.err.println(new StringBuffer("\t\t\t!!! FAILURE UPDATING for line = \"").append(line).append('"').toString());
				throw new AustinException(new StringBuffer("\t\t\t!!! FAILURE updating for line = \"").append(line).append('"').toString());
			}
		}
		else
		{
			System.err.println(new StringBuffer("\t\t\t!!! ROW NOT FOUND for line = \"").append(line).append('"').toString());
			throw new AustinException(new StringBuffer("\t\t\t!!! ROW NOT FOUND for line = \"").append(line).append('"').toString());
		}

	}
	
	/**
	 * Applies 27 replaceString calls, innermost first. Each replaces the literal reference "&#N;"
	 * with the one character whose code is N, so "&#8364;5" becomes that character followed by
	 * "5". None of the inserted characters is '&', so a replacement never creates a new match for
	 * a later one, and references not in the list are left as they are.
	 */
	private final String unEscapeForMigration(String src)
	{
		return 
				StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(
				StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(
				StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(StringUtils.replaceString(src,
						"&#8364;", new String(new char[]{8364})),
						"&#8218;", new String(new char[]{8218})),
						"&#402;", new String(new char[]{402})),
						"&#8222;", new String(new char[]{8222})),
						"&#8230;", new String(new char[]{8230})),
						"&#8224;", new String(new char[]{8224})),
						"&#8225;", new String(new char[]{8225})),
						"&#710;", new String(new char[]{710})),
						"&#8240;", new String(new char[]{8240})),
						"&#352;", new String(new char[]{352})),
						"&#8249;", new String(new char[]{8249})),
						"&#338;", new String(new char[]{338})),
						"&#381;", new String(new char[]{381})),
						"&#8216;", new String(new char[]{8216})),
						"&#8217;", new String(new char[]{8217})),
						"&#8220;", new String(new char[]{8220})),
						"&#8221;", new String(new char[]{8221})),
						"&#8226;", new String(new char[]{8226})),
						"&#8211;", new String(new char[]{8211})),
						"&#8212;", new String(new char[]{8212})),
						"&#732;", new String(new char[]{732})),
						"&#8482;", new String(new char[]{8482})),
						"&#353;", new String(new char[]{353})),
						"&#8250;", new String(new char[]{8250})),
						"&#339;", new String(new char[]{339})),
						"&#382;", new String(new char[]{382})),
						"&#376;", new String(new char[]{376}));
		
	}
	
	/**
	 * Returns the n-th (1-based) space-separated field of line.
	 */
	private final String getNthString(String line, int n)
		throws AustinException
	{
		return getNthString(line, n, 0);
	}
	
	/**
	 * Moves start past one space per recursion until n reaches 1, then returns the text up to the
	 * next space or to the end. For "a b c" and n=2, the first space is at 1, the recursion starts
	 * at 2 and returns "b"; n=3 returns "c" through the no-more-spaces branch. Two adjacent spaces
	 * give an empty field, and asking for more fields than the line has throws.
	 */
	private final String getNthString(String line, int n, int start) throws AustinException
	{
		int idx;
		
		if ( n <= 0 )
		{
			throw new AustinException("could not find this string");
		}
		else if (n==1)
		{
			idx = line.indexOf(" ", start);
			if ( idx == -1 )
			{
			return line.substring(start);
			}
			else
			{
				return line.substring(start, idx);
			}
			
		}
		else
		{
			idx = line.indexOf(" ", start);
			if (idx == -1)
			{
				throw new AustinException("could not find this string");
			}
			return getNthString(line, n-1, idx+1);
		}
	}
	
	
	/**
	 * Wraps IOException in AustinException so that callers deal with a single exception type; null
	 * still signals end of file.
	 */
	private final String getNextLine(BufferedReader br) throws AustinException
	{
		try
		{
			return br.readLine();
		}
		catch (IOException e)
		{
			e.printStackTrace(System.err);
			throw new AustinException(e);
		}
	}
	
	/**
	 * Skips lines until one contains beg and has text beyond beg's length, then returns that text;
	 * it returns null at end of file. Because indexOf is used but the text is cut at beg.length(),
	 * a marker that is not at column 0 gives a wrong substring.
	 */
	private final String getValue(BufferedReader br, String beg) throws AustinException
	{
		String line;
		String str="";
		
		while (str != null && str.equals(""))
		{
			line = getNextLine(br);
			if (line == null)
			{
				str = null;
			}
			else if (line.indexOf(beg) != -1 )
			{
				str = line.substring(beg.length());
			}
		}
		
		return str;
	}

	
	public static void main(String[] args) throws AustinException
	{
		Map ht = TestUtils.parseInputParameters(args);
		BufferedReader br;
		// The file name comes from the char_exception_file argument and is passed to
		// StringUtils.checkString with a default path under the TOP system property.
		String file_name = StringUtils.checkString((String)ht.get("char_exception_file"), new StringBuffer().append(System.getProperty("TOP")).append("/src/db/schema/migration/scan.err").toString());
		
		try
		{
			br = new BufferedReader(new FileReader(file_name));
			new CharsetMigrationUnEscape().doit(br);
		}
		catch(Exception e)
		{
			System.err.println("Usage:\n\t$JAVA_RT austin.setup.CharsetMigrationUnEscape -char_exception_file=<FULL_PATH_FILE>");
			e.printStackTrace(System.err);
			System.exit(1);
		}
		
		System.exit(0);
	}
	
	/**
	 * Among ita rows with version_id <= next_version_id, keeps one row for each set of identical
	 * key plus value and deletes the rest. distinct_rows is the number of groups with duplicates
	 * and total_rows is the number of rows in those groups, so total - distinct rows should go.
	 * For example, groups of 3 and 2 give 5 - 2 = 3 deletions. Any other deleted count throws
	 * before doit commits.
	 */
	private final void cleanupItaGoodRows() throws SQLException, AustinException
	{
		int distinct_rows;
		int total_rows;
		int deleted_rows;
		
		String[][] result;
		
		System.err.println("Cleanup of ITA usable duplicates started");
		result = this.ctx.getDBContext().executeQuery(" select                                       count(*)                                     from ita                                     where ita_version_id <= ita_next_version_id  group by ita_company_id,                     ita_catalog_id,                              ita_item_id,                                 ita_node_id,                                 ita_version_id,                              ita_next_version_id,                         ita_value_string                             having count(*) > 1                         ");
		distinct_rows = result.length;
		System.err.println(new StringBuffer("distinct_rows is [").append(distinct_rows).append(']').toString());

		 result = this.ctx.getDBContext().executeQuery(
			"select                                        sum(count(*))                                 from ita                                      where ita_version_id <= ita_next_version_id   group by ita_company_id,                      ita_catalog_id,                               ita_item_id,                                  ita_node_id,                                  ita_version_id,                               ita_next_version_id,                          ita_value_string                              having count(*) > 1                           "
				);

		// SUM over no groups yields NULL, so the value passes through checkString with "0" before
		// parsing.
		total_rows = Integer.parseInt(StringUtils.checkString(result[0][0], "0"));
		System.err.println(new StringBuffer("total_rows is [").append(total_rows).append(']').toString());		
		
		// Keeps the row with the highest rowid in each group; the explicit IS NULL test makes NULL
		// values count as equal, the same way GROUP BY groups them.
		deleted_rows = this.ctx.getDBContext().executeUpdate(				
				" delete from ita t1                                       where exists                                             (select                                                  1                                                        from ita t2                                              where t2.ita_company_id = t1.ita_company_id              and t2.ita_catalog_id = t1.ita_catalog_id              and t2.ita_item_id = t1.ita_item_id                    and t2.ita_node_id = t1.ita_node_id                      and t2.ita_version_id = t1.ita_version_id                and t2.ita_next_version_id = t1.ita_next_version_id      and (t2.ita_value_string = t1.ita_value_string or t2.ita_value_string is null and t1.ita_value_string is null) and t2.ita_version_id <= t2.ita_next_version_id          and t1.ita_version_id <= t1.ita_next_version_id          and t1.rowid < t2.rowid)                               "
				);
		System.err.println(new StringBuffer("deleted_rows is [").append(deleted_rows).append(']').toString());
		
		System.err.println(new StringBuffer("Cleanup of ITA usable duplicates: need to delete ").append(total_rows).append(" - ").append(distinct_rows).append(" = ").append(total_rows - distinct_rows).append("rows , actually deleted ").append(deleted_rows).append(" rows").toString());
		if ((total_rows-distinct_rows) != deleted_rows)
		{
			throw new AustinException("deleted inconsistent # of rows");
		}
		
		System.err.println("Cleanup of ITA usable duplicates SUCCESSFUL");
	}

	/**
	 * Same count-check-delete pattern as cleanupItaGoodRows, but for rows with version_id >
	 * next_version_id, grouped on the key columns only, so rows that differ only in value are also
	 * merged down to the one with the highest rowid.
	 */
	private final void cleanupItaVersionDeletedRows() throws SQLException, AustinException
	{
		int distinct_rows;
		int total_rows;
		int deleted_rows;
		
		String[][] result;
		
		System.err.println("Cleanup of ITA useless duplicates started");
		result = this.ctx.getDBContext().executeQuery(" select                                       count(*)                                     from ita                                     where ita_version_id > ita_next_version_id  group by ita_company_id,                     ita_catalog_id,                              ita_item_id,                                 ita_node_id,                                 ita_version_id,                              ita_next_version_id                         having count(*) > 1                         ");
		distinct_rows = result.length;
		System.err.println(new StringBuffer("distinct_rows is [").append(distinct_rows).append(']').toString());

		 result = this.ctx.getDBContext().executeQuery(
			"select                                        sum(count(*))                                 from ita                                      where ita_version_id > ita_next_version_id   group by ita_company_id,                      ita_catalog_id,                               ita_item_id,                                  ita_node_id,                                  ita_version_id,                               ita_next_version_id                          having count(*) > 1                           "
				);

		total_rows = Integer.parseInt(StringUtils.checkString(result[0][0], "0"));
		System.err.println(new StringBuffer("total_rows is [").append(total_rows).append(']').toString());		
		
		deleted_rows = this.ctx.getDBContext().executeUpdate(				
				" delete from ita t1                                       where exists                                             (select                                                  1                                                        from ita t2                                              where t2.ita_company_id = t1.ita_company_id              and t2.ita_catalog_id = t1.ita_catalog_id              and t2.ita_item_id = t1.ita_item_id                    and t2.ita_node_id = t1.ita_node_id                      and t2.ita_version_id = t1.ita_version_id                and t2.ita_next_version_id = t1.ita_next_version_id      and t2.ita_version_id > t2.ita_next_version_id          and t1.ita_version_id > t1.ita_next_version_id          and t1.rowid < t2.rowid)                               "
				);
		System.err.println(new StringBuffer("deleted_rows is [").append(deleted_rows).append(']').toString());
		
		System.err.println(new StringBuffer("Cleanup of ITA useless duplicates: need to delete ").append(total_rows).append(" - ").append(distinct_rows).append(" = ").append(total_rows - distinct_rows).append("rows , actually deleted ").append(deleted_rows).append(" rows").toString());
		if ((total_rows-distinct_rows) != deleted_rows)
		{
			throw new AustinException("deleted inconsistent # of rows");
		}
		
		System.err.println("Cleanup of ITA useless duplicates SUCCESSFUL");
	}

	
	/**
	 * Runs the statement and copies every row into a String array as wide as the column count; no
	 * rows give a zero-length array, and the result set is closed in finally even on error.
	 */
	private final static String[][] executeQuery(PreparedStatement ps) throws SQLException
	{
		ArrayList alist = new ArrayList(100);
		ResultSet rs = null;
		try {
			rs = ps.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			int number_of_columns = rsmd.getColumnCount();
			while (rs.next())
				{
					String row[] = new String[number_of_columns];
					for (int i=0; i<number_of_columns; ++i )
					{
						row[i] = rs.getString(i+1);
					}
					alist.add(row);
				}
			return (String[][])alist.toArray(new String[0][0]);
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			try {if (rs != null) rs.close();} catch (Exception e) {};
		}
	}

	
	/**
	 * params starts at 0, so processrowid binds nothing until prepareStatements has run.
	 */
	private final void initFields()
	{
		this.ctx = new AustinContext();
		this.identifier_table="Table : ";
		this.identifier_column="Column: ";
	 	this.identifier_divider="---------";
		this.params = 0;
	}
	
	public CharsetMigrationUnEscape()
	{
		initFields();
	}
}
