/*
 * Command-line tool that exports a company's spec maps, one XML file per map. main resolves the
 * company from its code and makes it the effective company on the context. It then picks the
 * output directory and stores it in the static dir field. Next it queries five spec map types in a
 * fixed order and hands each result set to exportSpecMaps. exportSpecMaps loads each map by id,
 * converts it through SpecMapBridge and writes the XML under dir. The shared dir must be set
 * before exportSpecMaps runs, and main does this.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.locale.ResourceList;
import austin.util.AustinWriter;
import austin.util.FileUtils;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.File;
import java.util.HashMap;

import org.w3c.dom.Document;

import alsanor.interfaces.ISpecMap;

public class ExportSpecMaps {

  private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/clientbranch/src/java/alsanor/impexp/"
          + "ExportSpecMaps.java#9 $";

  private static final String cvsTagName = "$Name:  $";

  /**
   * Output directory ending in '/', set once in main before any export and read by exportSpecMaps,
   * which appends only the file name to it.
   */
  private static String dir;


  public static void printUsage() {

    System.out
        .println("Usage: $JAVA_RT alsanor.impexp.ExportSpecMaps \n"
            + "--company_code=xxx\n" + "--output_directory=zzz\n" + "--help");

  }

  public static void main(String[] args) throws AustinException {

    // Values are looked up in this map under the option names company_code and output_directory,
    // as listed in printUsage without the dashes.
    HashMap parmMap = TestUtils.parseInputParameters(args);
    String companyCode =
        StringUtils.checkString((String) parmMap.get("company_code"), "");
    // The run stops here with exit status 0, after printing the usage text.
    if (companyCode == null) {
      System.err.println("FAILED company code not specified");
      printUsage();
      System.exit(0);
    }

    AustinContext ctx = new AustinContext();
    // A null record means no company has this code, which also ends the run with status 0.
    GenSecCmpCompany discCmpObj =
        GenSecCmpCompanyTable.getByCode(ctx, companyCode);
    if (discCmpObj == null) {
      System.err.println("FAILED to retrieve Id for company code <"
          + companyCode + '>');
      System.exit(0);
    }
    int companyId = discCmpObj.getCompanyId();
    // Sets the effective company, so the supplier temp directory chosen below through getEffCmpId
    // belongs to this company.
    ctx.getSecurityContext().reallySetEffCmpId(companyId);

    // The files go to --output_directory, or else under the supplier's temp directory plus
    // "spec_map_xml/".
    dir = (String) parmMap.get("output_directory");
    dir = (dir != null) ? dir + "/" : FileUtils.getDirOffSupplierBase(ctx, ctx.getSecurityContext()
        .getEffCmpId(), DirectoriesEnum.TMP_DIR_ENUM.str)
        + "spec_map_xml/";
    // Creates any missing parent directories; an existing directory is left as it is.
    new File(dir).mkdirs();

    // The five types are exported in this order. An AustinException from any query skips the
    // remaining types and is rethrown as the localized export-error message. Failures on single
    // maps are caught inside exportSpecMaps and do not reach this catch.
    try {
      String[][] objs =
          QueryExec.getSpecMapListByType(ctx, companyId,
              SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db, 999999999,
              999999999);
      exportSpecMaps(ctx, SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM, objs);
      objs =
          QueryExec.getSpecMapListByType(ctx, companyId,
              SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db, 999999999,
              999999999);
      exportSpecMaps(ctx, SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM, objs);

      objs =
          QueryExec.getSpecMapListByType(ctx, companyId,
              SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db, 999999999,
              999999999);
      exportSpecMaps(ctx, SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM, objs);
      objs =
          QueryExec.getSpecMapListByType(ctx, companyId,
              SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, 999999999,
              999999999);
      exportSpecMaps(ctx, SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM, objs);

      objs =
          QueryExec.getSpecMapListByType(ctx, companyId,
              SpecMapType.CATALOG_CATALOG_MAP_ENUM.db, 999999999, 999999999);
      exportSpecMaps(ctx, SpecMapType.CATALOG_CATALOG_MAP_ENUM, objs);

    }
    catch (AustinException e) {
      e.printStackTrace();
      throw new AustinException(ctx.getMessage(
          ResourceList.IMPEXP_ERROR_EXPORT_SPEC_MAPS, null));
    }

    System.out.println("Exporting of SpecMaps completed");
    // Reached only when every type has been processed; the JVM exits with status 1.
    System.exit(1);
  }

  /**
   * Handles each row of objs, whose column 0 holds the spec map id. A failure on one row is
   * printed, and the loop continues with the next row, so one bad map does not stop the rest. An
   * empty array prints only the leading blank lines.
   */
  private final static void exportSpecMaps(AustinContext ctx,
      SpecMapType specMapType, String[][] objs) {
    System.out.println("\n");
    for (int i = 0; i < objs.length; i++) {
      try {
        System.out.println("\n SpecMapType -> " + specMapType.db);
        ISpecMap specMap =
            ctx.getCatalogMgr().getSpecMapById(Integer.parseInt(objs[i][0]));
        // Maps whose source object name contains " (generated during feed)" are skipped, and no
        // file is written for them.
        if (-1 != specMap.getSrcObject().getName()
            .indexOf(" (generated during feed)")
            || -1 != specMap.getSrcObject().getName()
                .indexOf(" (generated during feed)")) {
          System.out.println("generated during feed...so skipping");
          continue;
        }

        SpecMapBridge specMapBridge = new SpecMapBridge(ctx, specMap);
        Document specMapXML = specMapBridge.toXML();
        System.out.println(" Source Name      :"
            + specMap.getSrcObject().getName() + "\n Destination Name :"
            + specMap.getDstObject().getName());

        // The name joins the type's db value, the source id, "_", the destination id and
        // "MAP.xml", so ids 12 and 3 give a different name from ids 1 and 23.
        String fileName =
            specMapType.db + specMap.getSrcObject().getId() + "_"
                + specMap.getDstObject().getId() + "MAP.xml";
        String filePath = dir + fileName;
        AustinWriter specMapWriter = new AustinWriter(filePath);
        XMLUtils.write(specMapXML, specMapWriter);
        specMapWriter.close();
        System.out.println("XML for Spec written to: " + filePath);

      }
      catch (Exception e) {
        // The message shows the row's spec map id from column 0 for both the source and the
        // destination.
        e.printStackTrace();
        System.err.println("Error exporting spec of type "
            + specMapType.toString(ctx)
            + "  for Src Spec Id(" + objs[i][0] + ") and Dst Spec Id ("
            + objs[i][0] + ") ");
      }
    }
  }

}
