/*
 * Reads a scan file that lists rows by table, column and rowid, and rewrites each listed value in
 * the database with certain characters replaced by decimal character references. main opens the
 * file and calls doit, which loops over "Table : " sections. For each one, processTable reads the
 * "Column: " line, prepares statements for that pair and passes each rowid up to the closing
 * divider to processrowid. All updates share one connection and are committed together at the end,
 * or rolled back together on any exception that reaches doit. Standard output echoes the file's
 * headers and the key columns of each updated row; problems go to standard error.
 */
package austin.migration;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

public class CharsetMigrationEscape
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/migration/CharsetMigrationEscape.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
  /**
   * Created in init; doit takes its connection and transaction from it, and dumpCatMigrateValues
   * queries through it.
   */
  AustinContext ctx;
  /**
   * Prefix expected at the very start of a scan-file line; getValue returns the rest of the line,
   * so "Table : TCTG_CAT_CATEGORY" yields "TCTG_CAT_CATEGORY".
   */
  String identifier_table;
  String identifier_column;
  /**
   * Opens and closes a column's list of rowids in the input; the output uses it doubled as its own
   * separator.
   */
  String identifier_divider;
  Connection conn;
  /**
   * The three statements are rebuilt by prepareStatements for each table and column pair and
   * reused by processrowid for every rowid of that pair, so prepareStatements must run before any
   * rowid is processed.
   */
  PreparedStatement prep_select_column;
  PreparedStatement prep_select_all;
  PreparedStatement prep_upd;
  /**
   * Incremented only when an update reports exactly one changed row.
   */
  int count;

  private final void doit(BufferedReader br)
    throws Exception
  {  
    // The connection is fetched before the transaction starts, and both the context and this
    // connection are committed or rolled back together below.
    conn = ctx.getDBContext().getConnection();
    ctx.getDBContext().useTransaction();
    try{
      // migrate each table listed in the scan file
      String table_name = getValue(br, identifier_table);
      // getValue returns null at end of file, which ends the loop normally.
      while (table_name != null && !table_name.equals(""))
      {
        // Only these six tables are accepted; any other name throws, which rolls back every table
        // already migrated in this run.
        if (table_name.equals("TCTG_ITA_ITEM_ATTRIBUTES") || 
            table_name.equals("TAUD_ALO_AUDIT_LOG") ||
            table_name.equals("TCTG_CAB_CATEGORY_ATTRIBUTES") || 
            table_name.equals("TCTG_CAT_CATEGORY") ||
            table_name.equals("TPOR_P2I_PO_ITEM") ||
            table_name.equals("TCTG_EXP_EXPRESSION"))
        {
          // Echoes the header in the input's own format, so the output can be read side by side
          // with the scan file.
          System.out.println(identifier_table + table_name);
          processTable(br, table_name);
        }
        else
        {
          throw new AustinException("table not supported:" + table_name);
        }
        
        // continue on
        table_name = getValue(br, identifier_table);
      }                        
      // Nothing is committed until every section of the file has been processed without an
      // exception reaching here.
      ctx.getDBContext().commit();
      conn.commit();
    }catch(Exception e){
      // A failure in the context's rollback is swallowed so that the connection rollback still
      // runs and the original exception is rethrown.
      try{
        ctx.getDBContext().rollback();
      }catch(Exception e1){
      }
      if(conn != null)
        conn.rollback();
      throw e;
    }
    // Reached only after both commits succeed.
    System.err.println("The successfully completed migration.");
  }

  /**
   * Expects the "Column: " line to follow the table header; a null column at end of file lands in
   * the not-supported branch, with "null" in the message.
   */
  private final void processTable(BufferedReader br, String table_name)
    throws Exception
  {
    String column_name = getValue(br, identifier_column);
    // A column accepted here can still pair with the wrong table, for example TCTG_CAT_CATEGORY
    // with P2I_VALUE; prepareStatements then throws.
    if (column_name != null && (column_name.equals("ITA_VALUE_STRING") || column_name.equals("EXP_EXPRESSION_VALUE") ||
        column_name.equals("CAT_CODE") || column_name.equals("CAT_DISPLAY_NAME") ||
        column_name.equals("CAB_VALUE") || column_name.equals("ALO_DESCRIPTION") ||
        column_name.equals("P2I_VALUE")))
    {
      System.out.println(identifier_column + column_name);
      System.out.println(identifier_divider + identifier_divider);
  
      // Runs before any update of this column, so it lists only categories whose display names
      // held a reference before this run.
      if (table_name.equals("TCTG_CAT_CATEGORY") && column_name.equals("CAT_DISPLAY_NAME"))
      {
        dumpCatMigrateValues();
      }
        
      // generates three PreparedStatements
      prepareStatements(table_name, column_name);
  
      // process the rowids
      getValue(br, identifier_divider);
      // The getValue call above skips to the opening divider, but it returns only once a divider
      // line has text after its first nine characters, for example a longer run of dashes. Each
      // following line then gives its first space-delimited token as a rowid; a blank line gives
      // an empty rowid that is processed like any other.
      String rowid = getFirstString(br);
      // Stops at end of file or at the next line starting with the divider; that closing line is
      // consumed.
      while (rowid != null && !rowid.startsWith(identifier_divider))
      {
        processrowid(table_name, column_name, rowid);
        rowid = getFirstString(br);
      }
      // The closing separator and two blank lines end this section of the output.
      System.out.println(identifier_divider + identifier_divider);
      System.out.println("");
      System.out.println("");
    }
    else
    {
      throw new AustinException("column not supported" + column_name);
    }
  }
  
  /**
   * Identifiers cannot be bound as parameters, so names are concatenated into the SQL; only names
   * that passed the checks in doit and processTable reach here.
   */
  private final void prepareStatements(String table_name, String column_name)
    throws Exception
  {
    String query = "select " + column_name + " from " + table_name + " where rowid = ?";
    prep_select_column = conn.prepareStatement(query);

    query = "update " + table_name + " set " + column_name + " = ? where rowid = ?";
    prep_upd = conn.prepareStatement(query);

    // The third statement selects the columns printed to identify each updated row; which columns
    // depends on the table and column pair.
    if(table_name.equals("TCTG_ITA_ITEM_ATTRIBUTES") && column_name.equals("ITA_VALUE_STRING"))
    {
      query = "select ita_company_id, ita_catalog_id, ita_item_id, ita_node_id, ita_version_id, ita_next_version_id from " + 
        table_name + " where rowid = ?";
    }
    else if(table_name.equals("TCTG_EXP_EXPRESSION") && column_name.equals("EXP_EXPRESSION_VALUE"))
    {
      query = "select exp_company_id, exp_catalog_id, exp_expression_id from " + 
        table_name + " where rowid = ?";
    }
    else if(table_name.equals("TCTG_CAT_CATEGORY") && (column_name.equals("CAT_CODE") || column_name.equals("CAT_DISPLAY_NAME")))
    {
      query = "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
        table_name + " where rowid = ?";
    }
    else if(table_name.equals("TCTG_CAB_CATEGORY_ATTRIBUTES") && column_name.equals("CAB_VALUE"))
    {
      query = "select cab_company_id, cab_cat_tree_id, cab_category_id, cab_name, cab_version_id, cab_next_version_id from " + 
        table_name + " where rowid = ?";
    }
    else if(table_name.equals("TAUD_ALO_AUDIT_LOG") && column_name.equals("ALO_DESCRIPTION"))
    {
      // The timestamp is formatted in the database, so the printed key has a fixed day-month-year
      // and time form rather than the driver's default.
      query = "select alo_company_id, alo_event_name, to_char(alo_timestamp, 'DD-MM-YYYY,HH:MI:SS'), alo_user_id from " + 
        table_name + " where rowid = ?";
    }
    else if(table_name.equals("TPOR_P2I_PO_ITEM") && column_name.equals("P2I_VALUE"))
    {
      query = "select p2i_company_id, p2i_po_id, p2i_line_number, p2i_name from " + 
        table_name + " where rowid = ?";
    }
    else
      throw new AustinException();
    // Reached only when one of the branches above matched.
    prep_select_all = conn.prepareStatement(query);
  }
  
  /**
   * Reads the current value, writes back its escaped form, then prints the row's key columns. A
   * failed lookup is logged and skipped, but an exception from the update or the key query
   * propagates to doit and rolls back the whole run.
   */
  private final void processrowid(String table_name, String column_name, String rowid)
    throws Exception
  {
    prep_select_column.setString(1, rowid);

    String array[][];
    try{
      array = executeQuery(prep_select_column);
    }catch(Exception e){
      System.err.println("\t\t\t!!! ROWID NOT FOUND for rowid = \"" + rowid + '"');
      return;
    }
    // Zero rows means the rowid matched nothing; only the first column of the first row is used.
    if(array.length > 0 && array[0].length > 0)
    {
      // The whole value is written back even when escaping changed nothing.
      prep_upd.setString(1, escapeForMigration(array[0][0]));
      prep_upd.setString(2, rowid);
      if(prep_upd.executeUpdate() != 1)
      {
        System.err.println("\t\t\t!!! FAILURE updating for rowid = \"" + rowid + '"');
      }
      else
        count++;

      // dumpRow reads the first row without checking; this relies on the rowid having just
      // matched.
      prep_select_all.setString(1, rowid);
      dumpRow(executeQuery(prep_select_all));
    }
    else
    {
      System.err.println("\t\t\t!!! ROWID NOT FOUND for rowid = \"" + rowid + '"');
    }
  }

  /**
   * Replaces 27 single characters, each with a decimal character reference; for example "A" +
   * U+0099 + "B" becomes "A&#8482;B". Codes 0x81, 0x8D, 0x8F, 0x90 and 0x9D have no entry and pass
   * through unchanged. Every replacement is plain ASCII, so no step can match text an earlier step
   * produced, and the order of steps does not matter.
   */
  private final String escapeForMigration(String value)
  {
    // Each byte is decoded as ISO-8859-1, giving the characters U+0080 to U+009F that the scanned
    // values hold, so the character being searched for does not depend on the platform default.
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x80}, LATIN1), "&#8364;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x82}, LATIN1), "&#8218;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x83}, LATIN1), "&#402;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x84}, LATIN1), "&#8222;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x85}, LATIN1), "&#8230;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x86}, LATIN1), "&#8224;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x87}, LATIN1), "&#8225;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x88}, LATIN1), "&#710;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x89}, LATIN1), "&#8240;");  
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x8A}, LATIN1), "&#352;");  
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x8B}, LATIN1), "&#8249;");  
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x8C}, LATIN1), "&#338;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x8E}, LATIN1), "&#381;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x91}, LATIN1), "&#8216;");  
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x92}, LATIN1), "&#8217;");  
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x93}, LATIN1), "&#8220;");  
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x94}, LATIN1), "&#8221;");  
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x95}, LATIN1), "&#8226;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x96}, LATIN1), "&#8211;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x97}, LATIN1), "&#8212;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x98}, LATIN1), "&#732;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x99}, LATIN1), "&#8482;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x9A}, LATIN1), "&#353;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x9B}, LATIN1), "&#8250;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x9C}, LATIN1), "&#339;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x9E}, LATIN1), "&#382;");
    value = StringUtils.replaceString(value, new String(new byte[] {(byte) 0x9F}, LATIN1), "&#376;");

    return(value);
  }

/*
	"€" (& #8364;) Euro Sign
	"‚" (& #8218;) Single Low-9 Quotation Mark
	"ƒ" (& #402;) Latin Small Letter F with Hook
	"„" (& #8222;) Double Low-9 Quotation Mark
	"…" (& #8230;) Horizontal Ellipsis
	"†" (& #8224;) Dagger
	"‡" (& #8225;) Double Dagger
	"ˆ" (& #710;) Modifier Letter Circumflex Accent
	"‰" (& #8240;) Per Mille Sign
	"Š" (& #352;) Latin Capital Letter S with Caron
	"‹" (& #8249;) Single Left-Pointing Angle Quotation Mark
	"Œ" (& #338;) Latin Capital Ligature Oe
	"Ž" (& #381;) Latin Capital Letter Z with Caron
	"‘" (& #8216;) Left Single Quotation Mark
	"’" (& #8217;) Right Single Quotation Mark
	"“" (& #8220;) Left Double Quotation Mark
	"”" (& #8221;) Right Double Quotation Mark
	"•" (& #8226;) Bullet
	"–" (& #8211;) En Dash
	"—" (& #8212;) Em Dash
	"˜" (& #732;) Small Tilde
	"™" (& #8482;) Trade Mark Sign
	"š" (& #353;) Latin Small Letter S with Caron
	"›" (& #8250;) Single Right-Pointing Angle Quotation Mark
	"œ" (& #339;) Latin Small Ligature Oe
	"ž" (& #382;) Latin Small Letter Z with Caron
	"Ÿ" (& #376;) Latin Capital Letter Y with Diaeresis
*/

  private final String getFirstString(BufferedReader br)
    throws AustinException
  {
    // Returns the text before the first space, so "abc 42 x" gives "abc"; a line starting with a
    // space gives an empty string, and end of file gives null.
    String line = getNextLine(br);
    if(line == null)
      return(null);
    int pos = line.indexOf(" ");
    if(pos != -1)
      return(line.substring(0, pos));
    else 
      return(line);
  }

  private final String getNextLine(BufferedReader br)
    throws AustinException
  {
    String retval = null;
    try{
      // readLine returns null at end of file; read errors are wrapped so that callers only handle
      // AustinException.
      retval = br.readLine();
    }catch(IOException e){
      throw new AustinException(e);
    }
    return(retval);
  }

  private final String getValue(BufferedReader br, String identifier)
    throws AustinException
  {
    // Skips lines until one contains the identifier with a non-empty remainder, returning null at
    // end of file. The remainder is cut at the identifier's length from the line start, so the
    // identifier is expected at column zero: "Column: CAB_VALUE" yields "CAB_VALUE".
    String nextLine;
    String last_str = "";
    while (last_str != null && last_str.equals(""))
    {
      nextLine = getNextLine(br);
      if (nextLine == null)
      {
        return(null);
      }
      int pos = nextLine.indexOf(identifier);
      if (pos != -1)
      {
        last_str = nextLine.substring(identifier.length());
      }
    }
    return(last_str);
  }

  public static void main(String args[])
    throws AustinException
  {
    // Of the parsed parameters, only char_exception_file is read.
    Map params = TestUtils.parseInputParameters(args);

    String file_fullpath = (String) params.get("char_exception_file");
    // If the TOP system property is unset, string concatenation makes this path begin with "null".
    String def_fullpath = System.getProperty("TOP") + "/src/db/schema/migration/scan.err";

    file_fullpath = StringUtils.checkString(file_fullpath, def_fullpath);

    try {
      BufferedReader br = new BufferedReader(new FileReader(file_fullpath));
      CharsetMigrationEscape migrate = new CharsetMigrationEscape();
      migrate.doit(br);
    }
    catch(Exception e){
      // Any failure, including a migration failure after its rollback, prints this usage text and
      // the stack trace, then exits with status 1.
      System.err.println("Usage:\n\t" + 
                         "$JAVA_RT austin.setup.CharsetMigrationEscape -char_exception_file=<FULL_PATH_FILE>");
      e.printStackTrace(System.err);
      System.exit(1);
    }

    System.exit(0);
  }

  /**
   * Copies every row of the result into its own String array, sized by the metadata column count;
   * SQL NULL becomes a null element, and no rows give a zero-length array. Only the result set is
   * closed here, with close errors ignored, so the statement stays open for reuse.
   */
  private static final String[][] executeQuery(PreparedStatement prep)
    throws java.sql.SQLException
  { 
    ArrayList vec = new ArrayList(100);
    ResultSet res = null;
    try{
      res = prep.executeQuery();
      
      int numColumns = res.getMetaData().getColumnCount();
      
      while (res.next())
      {
        String row[] = new String[numColumns];
        for (int i = 0; i < numColumns; i ++)
        {
          row[i] = res.getString(i + 1);
        }
        vec.add(row);
      }
      // A zero-length typed array lets toArray allocate a String[][] of the right size.
      String theRes[][] = new String[0][0];
      
      return ((String[][]) vec.toArray(theRes));
    }catch(SQLException e){
      throw e;
    }finally{
      try{if(res != null) res.close();}catch(Exception e){}
    }
  }

  /**
   * Each query searches for one of the references escapeForMigration writes, in the same order,
   * and selects the same five key columns as prep_select_all for this table, so these lines match
   * the format of updated rows. A category holding several different references is printed once
   * per matching query.
   */
  void dumpCatMigrateValues()
    throws AustinException
  {
    String query;
    String array[][];

    // Each query lists the key columns of every category whose display name already contains one
    // reference.
    query = // &euro;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8364;%'";
    // This goes through the DB context's own executeQuery rather than the static helper in this
    // class; an empty result prints nothing.
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &sbquo;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8218;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &fnof;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#402;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &bdquo;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8222;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &hellip;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8230;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &dagger;	
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8224;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &Dagger;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8225;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &circ;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#710;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &permil;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8240;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &Scaron;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#352;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &lsaquo;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8249;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &OElig;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#338;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &Zcaron;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#381;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &lsquo;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8216;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &rsquo;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8217;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &ldquo;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8220;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &rdquo;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8221;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &bull;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8226;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &ndash;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8211;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &mdash;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8212;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &tilde;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#732;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &trade;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8482;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &scaron;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#353;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &rsaquo;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#8250;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &oelig;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#339;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &zcaron;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#382;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);

    query = // &Yuml;
      "select cat_company_id, cat_cat_tree_id, cat_id, cat_version_id, cat_next_version_id from " + 
      "tctg_cat_category where cat_display_name like '%&#376;%'";
    array = ctx.getDBContext().executeQuery(query);
    dumpRows(array);
  }

  /**
   * Prints the first row's columns separated by single spaces, so {"1","7","C"} gives "1 7 C"; a
   * null column prints as "null". At least one row is needed, otherwise array[0] throws.
   */
  void dumpRow(String array[][])
  {
    String out = "";
    for(int i = 0; i < array[0].length; i++)
    {
      if(i == 0)
        out += array[0][i];
      else
        out += (' ' + array[0][i]);
    }
    System.out.println(out);
  }

  /**
   * Uses the same format as dumpRow, with one line per row; an empty array prints nothing.
   */
  void dumpRows(String array[][])
  {
    for(int i = 0; i < array.length; i++)
    {
      String out = "";
      for(int i2 = 0; i2 < array[i].length; i2++)
      {
        if(i2 == 0)
          out += array[i][i2];
        else
          out += (' ' + array[i][i2]);
      }
      System.out.println(out);
    }
  }

  /**
   * The prefixes must match the scan file exactly, spaces included, because getValue cuts each
   * line at the prefix length.
   */
  private final void init()
  {
    ctx = new AustinContext();
    identifier_table = "Table : ";
    identifier_column = "Column: ";
    identifier_divider = "---------";
    count = 0;
  }

  /**
   * Sets all state except the connection and statements, which doit and prepareStatements supply.
   */
  public CharsetMigrationEscape()
  {
    init();
  }
}
