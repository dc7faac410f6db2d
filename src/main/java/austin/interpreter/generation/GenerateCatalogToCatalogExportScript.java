/*
 * Builds export scripts in the interpreter's own scripting language from a catalog spec's ordered
 * attribute list, checks that each one parses, and stores it in the doc store under a directory
 * chosen by the export kind. Content scripts write one line per validated catalog item in CSV,
 * fixed-width, tab- or pipe-delimited form. Image scripts pack the files named by image, thumbnail
 * or binary attributes into a tar archive. Callers either run everything through generateAll, pick
 * one kind through generate (which needs the syndication type), or call a single generator; main
 * does the same from the command line inside one database transaction.
 */
package austin.interpreter.generation;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.SpecFileTypeEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.locale.ResourceList;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.ISpec;

public class GenerateCatalogToCatalogExportScript
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/generation/GenerateCatalogToCatalogExportScript.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  
  // Fields
  protected AustinContext   m_ctx;
  protected ISpec           m_spec;
  /**
   * Only the three-argument constructor sets this; after the two-argument constructor it stays
   * null, so generate() can only be used on instances built with a syndication type.
   */
  protected SyndicationTypeEnum m_enSyndType;

  
  /**
   * For callers that go through generateAll or the individual generate* methods, none of which
   * read the syndication type.
   */
  public GenerateCatalogToCatalogExportScript(AustinContext ctx, ISpec spec)
  {
    m_ctx   = ctx;
    m_spec  = spec;
  }
  
  
  public GenerateCatalogToCatalogExportScript(AustinContext ctx, ISpec spec, SyndicationTypeEnum en)
  {
    m_ctx       = ctx;
    m_spec      = spec;
    m_enSyndType = en;
  }

  
  /**
   * Content scripts are always produced; image scripts are added only when at least one spec
   * attribute is of an image-like type, so a spec with plain text attributes gets just the three
   * content scripts and the CSV differences script.
   */
  public void generateAll() throws AustinException
  {
    generateContentScripts();
    generateContentDifferencesScripts();
    if (doesSpecHaveImageAttrib()) {
      generateImageScripts();
      generateImageDifferencesScripts();
    }
  }
  
  
  // Syndication type: 0 = content, 1/2 = content differences, 3 = images, 4/5 = image differences
  public void generate() throws AustinException
  {
    // Dispatches on the enum's numeric code rather than on the enum instance.
    switch (m_enSyndType.num) {
      case 0:
        generateContentScripts();
        break;
        
      case 1:
      case 2:
        generateContentDifferencesScripts();
        break;
        
      case 3:
        generateImageScripts();
        break;
        
      case 4:
      case 5:
        generateImageDifferencesScripts();
        break;
        
      default:
        // Any other code, for example 6, ends with an exception before any script is built or
        // stored.
        throw new AustinException("Invalid Arguments");
    }
  }

  
  public void generateContentScripts() throws AustinException
  {
    generateContentScriptCSV(false);
    generateContentScriptFW(false);
    generateContentScriptTab(false);
  }


  /**
   * Differences exports come only in CSV form; the fixed-width and tab generators are called with
   * true by nothing in this class.
   */
  public void generateContentDifferencesScripts() throws AustinException
  {
    generateContentScriptCSV(true);
  }


  public void generateImageScripts() throws AustinException
  {
    generateImagesScript(false);
  }

  
  public void generateImageDifferencesScripts() throws AustinException
  {
    generateImagesScript(true);
  }

  
  /**
   * Scans the same ordered attribute list the image script walks, so this returns true exactly
   * when generateImagesScript would emit at least one file block.
   */
  private final boolean doesSpecHaveImageAttrib() throws AustinException
  {
    boolean fFound = false;
    ArrayList arlAttrPaths = m_spec.getOrderedAttributePathList();
    
    // The !fFound test stops the loop at the first matching attribute; later attributes are not
    // looked up.
    for (int ii = 0; (ii < arlAttrPaths.size()) && !fFound; ii++)
    {
      String strAttrPath = (String)arlAttrPaths.get(ii);
      BasicTypeEnum en   = m_spec.getINode(strAttrPath).getAttrType();
      
      // attribute types 6, 18 and 0 hold files that go into the image archive
      if ((en.num == BasicTypeEnum.IMAGE_ENUM.num) || 
          (en.num == BasicTypeEnum.THUMBNAIL_IMAGE_ENUM.num) ||
          (en.num == BasicTypeEnum.BINARY_ENUM.num)) {
        fFound = true;
      }
    }
    return fFound;
  }

  
  /**
   * The file name is a localized message filled with the spec name, then appended to the full or
   * the differences export directory; the resulting path is both where the script is stored and
   * the return value.
   */
  public String generateContentScriptCSV(boolean fUpdatedItemsOnly) throws AustinException
  {
    String strFileName;
    if (fUpdatedItemsOnly)
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_CSV, new Object[] {m_spec.getName()});      
    else
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_CSV, new Object[] {m_spec.getName()});      

    String strContentScriptCSVPath;
    // Directory and file name are joined with no separator added between them.
    if (fUpdatedItemsOnly)
      strContentScriptCSVPath = (new StringBuffer().append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
    else
      strContentScriptCSVPath = (new StringBuffer().append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
  
    // The delimiter is passed as null because only the DELIMITED type reads it.
    generateContentScript(strContentScriptCSVPath, SpecFileTypeEnum.CSV_ENUM.db, null, fUpdatedItemsOnly);
    return strContentScriptCSVPath;
  }
  
  
  public String generateContentScriptFW(boolean fUpdatedItemsOnly) throws AustinException
  {
    String strFileName;
    if (fUpdatedItemsOnly)
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_FIXEDWIDTH, new Object[] {m_spec.getName()});      
    else
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_FIXEDWIDTH, new Object[] {m_spec.getName()});      

    String strContentScriptFWPath;
    if (fUpdatedItemsOnly)
      strContentScriptFWPath = (new StringBuffer().append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
    else
      strContentScriptFWPath = (new StringBuffer().append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
  
    generateContentScript(strContentScriptFWPath, SpecFileTypeEnum.FIXEDWIDTH_ENUM.db, null, fUpdatedItemsOnly);
    return strContentScriptFWPath;
  }
  
  
  public String generateContentScriptTab(boolean fUpdatedItemsOnly) throws AustinException
  {
    String strFileName;
    if (fUpdatedItemsOnly)
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_TAB, new Object[] {m_spec.getName()});      
    else
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_TAB, new Object[] {m_spec.getName()});      

    String strContentScriptDelimPath;
    if (fUpdatedItemsOnly)
      strContentScriptDelimPath = (new StringBuffer().append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
    else
      strContentScriptDelimPath = (new StringBuffer().append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
  
    generateContentScript(strContentScriptDelimPath, SpecFileTypeEnum.TAB_DELIMITED_ENUM.db, null, fUpdatedItemsOnly);
    return strContentScriptDelimPath;
  }
  
  
  /**
   * Not part of generateContentScripts, so a pipe-delimited script exists only when this method is
   * called directly; it is the one content generator that passes an explicit delimiter.
   */
  public String generateContentScriptPipeDelim(boolean fUpdatedItemsOnly) throws AustinException
  {
    String strFileName;
    if (fUpdatedItemsOnly)
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_PIPE, new Object[] {m_spec.getName()});      
    else
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_PIPE, new Object[] {m_spec.getName()});      

    String strContentScriptDelimPath;
    if (fUpdatedItemsOnly)
      strContentScriptDelimPath = (new StringBuffer().append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
    else
      strContentScriptDelimPath = (new StringBuffer().append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
  
    generateContentScript(strContentScriptDelimPath, SpecFileTypeEnum.DELIMITED_ENUM.db, "|", fUpdatedItemsOnly);
    return strContentScriptDelimPath;
  }
  
  
  /**
   * Emits a loop over catalog items that writes one output line per item whose mapped attributes
   * pass validation, then parses the text and stores it at strContentScriptPath. For a CSV spec
   * with paths a and b and fUpdatedItemsOnly false, the body becomes out.writeln(buildCSV(
   * followed by checkString(itemValidatedAttrs["a"], ""), then
   * checkString(itemValidatedAttrs["b"], "") and the closing brackets.
   */
  public void generateContentScript(String strContentScriptPath,
                                    String strSyndicationFileType, String strDelimiter,
                                    boolean fUpdatedItemsOnly)  throws AustinException
  {
    StringBuffer sbContentScript = new StringBuffer();
  
    sbContentScript.append("forEachCtgItem(item)\n");
    sbContentScript.append("{\n");
    sbContentScript.append("    itemAttrs = item.getCtgItemMappedAttribs();\n");
    sbContentScript.append("    itemValidatedAttrs = validateMappedAttribs(itemAttrs);\n");
    sbContentScript.append("    if (null != itemValidatedAttrs)\n");
    sbContentScript.append("    {\n");
    
    // File types are matched by their db strings; an unknown type throws here, before the doc
    // store is touched.
    if (strSyndicationFileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db))
    {
      // The delimiter is escaped so it can sit inside a script string constant; the second
      // argument to buildDelim is a double-quote character.
      sbContentScript.append(new StringBuffer().
                              append("        out.writeln(buildDelim(\"").
                              append(StringUtils.escapeStringCst(strDelimiter)).
                              append("\" , \"\\\"\", \n").toString());
    }
    else if (strSyndicationFileType.equals(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db))
    {
      sbContentScript.append("        out.writeln(buildDelim(\"\\t\", \"\\\"\", \n");
    }
    else if (strSyndicationFileType.equals(SpecFileTypeEnum.CSV_ENUM.db))
    {
      sbContentScript.append("        out.writeln(buildCSV(\n");
    }
    else if (strSyndicationFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
    {
      sbContentScript.append("        out.writeln(buildFixedWidth(\n");
    }
    else
    {
      throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GENERATE_SCRIPT_FOR_FILE_TYPE,
                                                 new Object[] {strSyndicationFileType}));    
    }
   
    // In differences mode the item's diff status becomes the first value of every line, ahead of
    // the attributes.
    if (fUpdatedItemsOnly) 
      sbContentScript.append("            item.getCtgItemDiffStatus()");

    ArrayList arlAttrPaths = m_spec.getOrderedAttributePathList();
    
    for (int ii = 0; ii < arlAttrPaths.size(); ii++)
    {
      // A comma goes before each attribute except the first, unless the diff status already took
      // the first slot; with two attributes that gives "a, b" normally and "status, a, b" in
      // differences mode.
      if ((ii > 0) || fUpdatedItemsOnly) sbContentScript.append(",\n");      
      
      String strAttrPath = (String)arlAttrPaths.get(ii);     
      sbContentScript.append(new StringBuffer().
                             append("            checkString(itemValidatedAttrs[\"").
                               append(strAttrPath).
                               append("\"], \"\")").toString());
      
      if (strSyndicationFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
      {
        // The width comes from the spec node, so a spec with columns of 10 and 5
        // emits ", 10" and ", 5".
        int len = m_spec.getINode(strAttrPath).getLength();
        
        sbContentScript.append(new StringBuffer().
                               append(", ").append(len).toString());
      }
    }
    
    // Closes the writeln call, the validation block and the item loop opened above; with an empty
    // attribute list the call is left with no arguments, or just the diff status.
    sbContentScript.append("));\n");
    sbContentScript.append("    }\n");
    sbContentScript.append("}\n");
    
    // Parse the script.  Don't put it in the doc store if the script doesn't compile
    Script.getScript(m_ctx, new StringReader(sbContentScript.toString()), false);
       
    // Register the script in the doc store
    IDoc script = m_ctx.getDocStoreMgr().create(strContentScriptPath, false);
   
    // Add some attributes to the script 
    script.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db,   (new StringBuffer().append(m_spec.getId())).toString());
    // The same five attributes are set on image scripts, marking the doc as a generated,
    // non-JSP-like script tied to this spec.
    script.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
    script.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db,   "false");
    script.setAttribute(DocAttrsEnum.CHARSET_ENUM.db,        Const.CHARSET_VALUE);
    script.setAttribute(DocAttrsEnum.GENERATED_ENUM.db,      "yes");
    
    // Add the script itself in the doc store
    script.setContent(sbContentScript.toString());
  }
  
  
  /**
   * Emits a script that walks all catalog items, adds each distinct file named by an image-like
   * attribute to one tar archive, prints every name that was added, and logs names that are
   * missing or cannot be added; it then stores the script and returns its path.
   */
  public String generateImagesScript(boolean fUpdatedItemsOnly) throws AustinException
  {      
    StringBuffer sbImageScript = new StringBuffer();
    
    // Full and differences runs write to separate archive names, so both can exist side by side.
    if (fUpdatedItemsOnly)
      sbImageScript.append("tar_archive = new TarArchive(\"updated_images.tar\"); \n");
    else
      sbImageScript.append("tar_archive = new TarArchive(\"images.tar\"); \n");
  
    // These two maps record names already archived and names already failed, so a file shared by
    // several items or attributes is tried at most once per run, and a failed one is not retried.
    sbImageScript.append("hm_image_file_name_list = []; \n");
    sbImageScript.append("hm_no_image_found_list = []; \n");
    sbImageScript.append("\n");
    sbImageScript.append("forEachCtgItem(item) \n");
    sbImageScript.append("{ \n");
    sbImageScript.append("    itemAttrs = item.getCtgItemMappedAttribs(); \n");
    sbImageScript.append("    itemValidatedAttrs = validateMappedAttribs(itemAttrs); \n");
    sbImageScript.append("    if (null != itemValidatedAttrs) \n");
    sbImageScript.append("    { \n");
    
    ArrayList arl = m_spec.getOrderedAttributePathList();

    for (int ii = 0; ii < arl.size(); ii++)
    {
      String strAttrPath = (String)arl.get(ii);
      
      BasicTypeEnum enAttrType = m_spec.getINode(strAttrPath).getAttrType();
      
      // attribute types 6, 18 and 0 hold files that go into the image archive
      if ((enAttrType.num == BasicTypeEnum.IMAGE_ENUM.num) ||
          (enAttrType.num == BasicTypeEnum.THUMBNAIL_IMAGE_ENUM.num) ||
          (enAttrType.num == BasicTypeEnum.BINARY_ENUM.num) )
      {
        sbImageScript.append(new StringBuffer().
                             append("        image_file_name = checkString(itemValidatedAttrs[\"").
                             append(strAttrPath).
                             append("\"], \"\"); \n").toString());
    
        // An empty attribute value skips the block, which keeps items without an image from
        // producing errors.
        sbImageScript.append("        if ((image_file_name != \"\") && (hm_image_file_name_list[image_file_name] == null) \n");
        sbImageScript.append("                                    && (hm_no_image_found_list[image_file_name] == null)");
        // In differences mode a fourth test keeps only files whose diff status is true; the line
        // ends without a newline, which the next appended line does not need.
        if (fUpdatedItemsOnly)
          sbImageScript.append("\n                                    && getCtgFileDiffStatus(image_file_name))");               
        else 
          sbImageScript.append(") \n");
  
        sbImageScript.append("        { \n");
        // Existence is checked before adding, so a missing file and a failed add are logged with
        // different messages, and both mark the name as failed.
        sbImageScript.append("            if (getCtgFileExists(image_file_name)) \n");
        sbImageScript.append("            { \n");
        sbImageScript.append("                if (tar_archive.addCtgFile(image_file_name)) \n");
        sbImageScript.append("                { \n");
        sbImageScript.append("                    out.println(image_file_name); \n");
        sbImageScript.append("                    hm_image_file_name_list[image_file_name] = true; \n");
        sbImageScript.append("                } \n");
        sbImageScript.append("                else \n");
        sbImageScript.append("                { \n");
        sbImageScript.append("                    logError(image_file_name, \"Unable to add file to tar archive\"); \n");
        sbImageScript.append("                    hm_no_image_found_list[image_file_name] = true; \n");
        sbImageScript.append("                } \n");
        sbImageScript.append("            } \n");
        sbImageScript.append("            else \n");
        sbImageScript.append("            { \n");
        sbImageScript.append("                logError(image_file_name, \"Physical file with this name does not exist\"); \n");
        sbImageScript.append("                hm_no_image_found_list[image_file_name] = true; \n");
        sbImageScript.append("            } \n");
        sbImageScript.append("        } \n");
        sbImageScript.append("\n");
      }
    }
    
    sbImageScript.append("    } \n");
    sbImageScript.append("} \n");
    sbImageScript.append("\n");
    // The archive is closed once, after every item has been processed; the loop body never closes
    // it.
    sbImageScript.append("tar_archive.closeTarArchive(); \n");
  
    // Build the name of the image script
    String strFileName;
    // Image scripts use their own message keys and the image export directories, so their paths
    // never collide with the content script paths.
    if (fUpdatedItemsOnly)
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_IMAGES, new Object[] {m_spec.getName()});      
    else
      strFileName = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_IMAGES, new Object[] {m_spec.getName()});
    String strImageScriptPath = null;
    
    if (fUpdatedItemsOnly)
      strImageScriptPath = (new StringBuffer().append(DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
    else
      strImageScriptPath = (new StringBuffer().append(DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str).append(strFileName)).toString();
  
    // Parse the script.  Don't put it in the doc store if the script doesn't compile
    Script.getScript(m_ctx, new StringReader(sbImageScript.toString()), false);
       
    // Register the script in the doc store
    IDoc script = m_ctx.getDocStoreMgr().create(strImageScriptPath, false);
   
    // Add some attributes to the script 
    script.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db,   (new StringBuffer().append(m_spec.getId())).toString());
    script.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
    script.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db,   "false");
    script.setAttribute(DocAttrsEnum.CHARSET_ENUM.db,        Const.CHARSET_VALUE);
    script.setAttribute(DocAttrsEnum.GENERATED_ENUM.db,      "yes");
    
    // Add the script itself in the doc store
    script.setContent(sbImageScript.toString());

    return strImageScriptPath;
  }
   
  /**
   * Command-line entry: arguments go through TestUtils.parseInputParameters, the company is
   * selected by code, the spec is looked up by name, and either all scripts or one content script
   * is generated. All doc store writes happen inside one transaction, which is committed on
   * success and rolled back on any exception.
   */
  public static void main(String args[])
  {
  	//-- Init
    AustinContext ctx = new AustinContext();
    // With no arguments, or with --help alone, the usage text is printed and the process exits
    // before any database work.
    if ((args.length == 0) || ((args.length == 1) && "--help".equals(args[0])))
      printUsage(0);
    ctx.getDBContext().useTransaction();
    try
    {
      //-- Parameters
      HashMap hm = TestUtils.parseInputParameters(args);
      // Missing parameters fall back to defaults; file_type and delimiter have none and stay null
      // when absent.
      String strCompCode  = StringUtils.checkString((String)hm.get("company_code"), "trigo");
      String specName  = StringUtils.checkString((String)hm.get("spec_name"),  "");
      String scriptPath   = StringUtils.checkString((String)hm.get("new_script_path"), "/tmp/script");
      String strFileType  = (String)hm.get("file_type");
      String strDelimiter = (String)hm.get("delimiter");
      // Only the exact text "true" turns on full generation; any other value means a single
      // script.
      boolean fAll        = "true".equals(StringUtils.checkString((String)hm.get("all"), "false"));
      
      
      //-- Company
      ctx.getSecurityContext().setCompanyId(1);
      // An unknown company code or spec name only prints a message; the transaction is still
      // committed, with nothing written.
      boolean fOK = ctx.getSecurityContext().setEffCmpUsingCode(strCompCode);
      
      if (!fOK)
      {
        System.err.println(new StringBuffer().append("--- Unknown company code <").append(strCompCode).append('>').toString());
      }
      else
      {
        //-- Spec
        ISpec spec = ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId());
        if (spec==null)
        {
          System.err.println(new StringBuffer().append("--- Unknown spec <").append(specName).append('>').toString());
        }
        else
        {
          //-- Script Gen
          GenerateCatalogToCatalogExportScript g = 
              new GenerateCatalogToCatalogExportScript(ctx, spec);
          
          if (fAll) {
            g.generateAll();
            System.out.println(new StringBuffer().append("+++ Generated all scripts for <").append(specName).append('>').toString());
          }
          else {
            // The single-script path goes straight to new_script_path without any export
            // directory, and always as a full (not differences) export.
            g.generateContentScript(scriptPath, strFileType, strDelimiter, false);
            System.out.println(new StringBuffer().append("+++ Generated script <").append(scriptPath).append('>').toString());
          }
        }
      }
  
      ctx.getDBContext().commit();      
    } catch (Exception e) {
      ctx.getDBContext().rollback();
      e.printStackTrace();
    } finally {
      // The database context is cleaned up on every path, before the process exits.
      ctx.getDBContext().cleanUp();
    }
    System.exit(0);
  }
  
  
  /**
   * Prints usage and ends the process with the given exit code; main passes 0.
   */
  public static void printUsage(int exitCode)
  {
    System.out.println(
    "Usage:\n"+
    "-spec_name=xxx [-new_script_path=yyy] (-file_type=f -delimiter=d | -all=true)\n"+
    "--help");
    System.exit(exitCode);
  }

  
}
