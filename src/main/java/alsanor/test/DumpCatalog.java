/*
 * Command-line tool that writes a catalog's items as catalog and item elements, read over a plain
 * JDBC connection. main resolves the company code, then either takes the catalog id directly or
 * looks it up by name. It then opens a connection from configuration and, for each item, queries
 * that item's TYPE attribute values. The lookup helpers return null for a missing company or
 * catalog, and main reports that on standard error and exits with status 1.
 */
package alsanor.test;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.util.Configuration;
import austin.util.TestUtils;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import cyvalor.common.AttrValue;

/**
 * Dumps the current items of a catalog, read directly from the database.
*/
public class DumpCatalog {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/alsanor/test/DumpCatalog.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static PrintWriter out;

  public static void main(String[] args) throws Exception {

    AustinContext ctx = new AustinContext();
    out = new PrintWriter(new OutputStreamWriter(System.out, "UTF-8"));
    HashMap params = TestUtils.parseInputParameters(args);

    String companyCode = (String)  params.get("companycode");
    String catalogName = (String)  params.get("catalog-name");
    String catIdStr    = (String)  params.get("catalog-id");

    // A company code is required together with either catalog-name or catalog-id; otherwise usage
    // is printed and the process exits with status 1.
    if (companyCode == null ||
        (catalogName == null  && catIdStr == null)) 
      printUsage();

    Integer cmpId = getCmpIdForCmpCode(ctx, companyCode);

    if (cmpId == null) {
      System.err.println("No company found for company code ["+companyCode+"]");
      System.exit(1);
    }


    Integer catId = null;

    // When catalog-id is given it takes precedence over catalog-name; a non-numeric value makes
    // the Integer constructor throw NumberFormatException.
    if (catIdStr != null)
      catId = new Integer(catIdStr);
    else {
      catId = getCtgIdForCtgName(ctx, cmpId.intValue(), catalogName);
      if (catId == null) {
        System.err.println("No catalog having name [" + catalogName +
                           "] found for company code [" + companyCode + "]");
        System.exit(1);
      }
    }


    
    // The driver class named in configuration is loaded before DriverManager is asked for a
    // connection using the configured URL, user name and password.
    Class.forName(Configuration.getValue("db_class_name"));

    Connection conn = DriverManager.getConnection(Configuration.getValue("db_url"),
                                                  Configuration.getValue("db_userName"),
                                                  Configuration.getValue("db_password"));

    
    out.println("<catalog id = \"" + catId + "\">");
    
    // Only item rows whose next-version id equals 999999999 are selected, in ascending item id
    // order.
    PreparedStatement items = conn.prepareStatement("select itm_id " +
                                                    "from itm " +
                                                    "where itm_catalog_id = ? and " +
                                                    "itm_next_version_id = 999999999 " +
                                                    "order by itm_id");
    items.setInt(1, catId.intValue());

    ResultSet rsis = items.executeQuery();
    while (rsis.next()) {
      int itmId = rsis.getInt(1);

      // The opening tag is written without a newline; the closing tag written after the values
      // loop ends the line.
      out.print("<item id=\"" + itmId + "\">");
      
      // A new statement is prepared for each item and closed after its rows are read. It joins
      // each attribute row to its node's TYPE row on node id, keeps only rows whose next-version
      // id is 999999999, and orders the results by node id.
      PreparedStatement values = conn.prepareStatement("select noa_value, ita_value_string, ita_value_numeric, ita_value_date " +
                                                       "from ita, noa " +
                                                       "where ita_item_id = ? and " + 
                                                       "ita_next_version_id = 999999999 and " + 
                                                       "noa_node_id = ita_node_id and noa_name = ? and " +
                                                       "noa_next_version_id = 999999999 " +
                                                       "order by ita_node_id");
      values.setInt(1, itmId);
      values.setString(2, "TYPE");
      
      ResultSet rs = values.executeQuery();

      while (rs.next()) {
        // The type enum is looked up from the first column, the node's TYPE attribute. Database
        // types 1 and 2 read column 3, type 3 reads column 2, type 4 reads column 4, and any other
        // type aborts the dump.
        BasicTypeEnum type = BasicTypeEnum.getEnumFromDbName(rs.getString(1));
        DbTypeEnum dbtype = AttrValue.getDbTypeFor(type);

        String value = "";
        
        switch (dbtype.num) {
          case 1:
          case 2: {
            value = rs.getString(3);
            break;
          }
          case 3: {
            value = rs.getString(2);
            break;
          }
          case 4: {
            value = rs.getString(4);
            break;
          }
          default: {
            throw new RuntimeException();
          }
        }
      }

      out.println("</item>");
      values.close();      
    }

    out.println("</catalog>");
    items.close();
    // The writer buffers its output and System.exit does not flush it, so this flush must come
    // before the exit.
    out.flush();

    System.exit(0);

  } // main


  public static Integer getCtgIdForCtgName(AustinContext ctx,
                                           int cmpId,
                                           String name)
    throws AustinException {

    GenCtgCtgCatalog ctg = GenCtgCtgCatalogTable.getByName(ctx, cmpId, name);

    return (ctg == null) ? null : new Integer(ctg.getId());
  }


  public static Integer getCmpIdForCmpCode(AustinContext ctx, String code)
    throws AustinException {

    GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, code);
    return (cmp==null) ? null : new Integer(cmp.getCompanyId());
  }


  public static void printUsage() {
    System.out.println("Usage:\n" +
                       "  -companycode=xxx  (-catalog-name=yyy|-catalog-id=yyy)\n" +
                       "  --help\n\n" +
                       "  Dumps all the data for the specified catalog, ");
    System.exit(1);
  }


}
