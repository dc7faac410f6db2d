/*
 * Command-line tool that writes each sub-spec of a company to its own XML file. main checks the
 * company code and output directory, sets the effective company from the code and stores the
 * directory in the static m_dir field. It collects the ids of the SUB_SPEC type through two
 * getSpecIdsByType calls and passes each non-null id to exportSpec. exportSpec loads the mutable
 * spec, skips generated specs, and writes SpecBridge's XML under m_dir with the name built by
 * getFileName.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.util.AustinWriter;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;

/**
 * Exports all the specs for a given company to xml files. Takes in the
 * following parameters:
 * 
 * @option "&#045;&#045;company_code" Code assigned to the company.
 * @option "&#045;&#045;output_directory" Full path to the directory where the
 *         spec xml files will be exported to (a new directory will be created
 *         in case the directory does not already exist).
 */
public class ExportSpecs {

  /**
   * Output directory without a trailing '/', set in main before exportSpec reads it.
   */
  static String m_dir;

  public static void printUsage() {

    System.out
        .println("Usage: $JAVA_RT alsanor.impexp.ExportSpecs \n"
            + "--company_code=xxx\n" + "--output_directory=zzz\n" + "--help");

  }
  
  /**
   * Joins the spec type's db value, '_', the spec id and "_SPEC.xml"; a type whose db value is T
   * with id 42 gives T_42_SPEC.xml.
   */
  public static String getFileName(ISpec spec) {
    StringBuffer sb = new StringBuffer();
    sb.append(spec.getSpecType().db).append('_').append(spec.getId());
    sb.append("_SPEC.xml");
    return sb.toString();
  }
  

  public static void main(String[] args) throws AustinException {

    HashMap parmMap = TestUtils.parseInputParameters(args);
    String companyCode =
        StringUtils.checkString((String) parmMap.get("company_code"), "");
    if (companyCode == null) {
      System.err.println("FAILED company code not specified");
      printUsage();
      System.exit(0);
    }

    AustinContext ctx =
        AustinContext.getInitializedContext("trigo", "trigo_root");
    // Returns false for a code that matches no company, which ends the run with status 0.
    if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
      System.err.println("FAILED Unknown company code <" + companyCode + '>');
      System.exit(0);
    }

    m_dir = (String) parmMap.get("output_directory");
    if (m_dir == null) {
      System.err.println("FAILED Output directory not specified");
      printUsage();
      System.exit(0);
    }

    // An empty directory string skips mkdirs, and the paths below then start at '/', as in
    // "/specs.txt".
    if (!StringUtils.isEmpty(m_dir)) {
      new File(m_dir).mkdirs();
    }
    // Used as the exit code: it becomes 1 only when the whole loop finishes, and any exception
    // before that leaves it 0.
    int status = 0;
    AustinWriter wrt = null;
    try {
      ArrayList allSpecIds = new ArrayList();

      ArrayList specTypeEnums = new ArrayList();
      specTypeEnums.add(SpecTypeEnum.SUB_SPEC_ENUM);
      // The same type list is queried with both flag values and the results are concatenated, so
      // an id returned by both calls appears twice and is processed twice.
      allSpecIds.addAll(ctx.getCatalogMgr().getSpecIdsByType(specTypeEnums,
          false));
      allSpecIds.addAll(ctx.getCatalogMgr().getSpecIdsByType(specTypeEnums,
          true));

      System.out.println("allSpecIds is [" + allSpecIds.size() + ']');

      String specsFilePath = m_dir + "/" + "specs" + ".txt";

      // The finally block closes this writer whether or not the loop completes.
      wrt = new AustinWriter(specsFilePath);
      String specId;
      for (Iterator iter = allSpecIds.iterator(); iter.hasNext();) {
        specId = (String) iter.next();
        if(specId != null) {
          exportSpec(ctx, specId);
        }
      }
      status = 1;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (wrt != null) {
        wrt.close();
      }
    }

    System.out.println("Exporting of Specs completed");
    System.exit(status);
  }

  /**
   * Lookup and export failures are caught here and printed, so main continues with the next id. A
   * string that checkInt cannot read falls back to Checks.SPEC_ID_DEFAULT_VALUE, and ids that
   * isSpecIdValid rejects are reported as not found.
   */
  private final static void exportSpec(AustinContext ctx, String strSpecId) {

    int specId =
        StringUtils
            .checkInt(strSpecId, Checks.SPEC_ID_DEFAULT_VALUE);
    if (!Checks.isSpecIdValid(specId)) {
      System.err.println("FAILED to find spec with id [" + strSpecId + ']');
      return;
    }

    IMutableSpec spec = null;

    try {

      spec = ctx.getCatalogMgr().getMutableSpecById(specId);

    }
    catch (Exception e) {
      // spec stays null after this catch, so the else branch below prints the not-found message a
      // second time.
      e.printStackTrace();
      System.err.println("FAILED to find spec with id [" + strSpecId + ']');
    }

    if (spec != null) { // could find a spec from db

      try {

        // Generated specs are reported and skipped, with no file written.
        if (spec.isGenerated()) {
          System.out.println('[' + spec.getName()
              + "] is a generated spec ... skipping ...");
        }

        else {

          SpecBridge bridge = new SpecBridge(ctx, spec);
          Document doc = bridge.toXML();

          String specPath = m_dir + '/' + getFileName(spec);
          AustinWriter specWrt = new AustinWriter(specPath);
          XMLUtils.write(doc, specWrt);
          specWrt.close();

          System.out.println('[' + spec.getName() + "] of type ["
              + spec.getSpecType().toString(ctx) + "] exported to " + specPath);

        }
      }
      catch (Exception e) {
        e.printStackTrace();

        System.err.println("FAILED to export [" + spec.getName() + "].");
      }

    }
    else {
      System.err.println("FAILED to find spec with id [" + strSpecId + ']');
    }
  }

}
