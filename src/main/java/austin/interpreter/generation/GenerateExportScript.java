/*
 * Builds scripts in the interpreter's own scripting language that export a spec's catalog items,
 * then stores each one in the docstore. A content script writes one CSV, fixed-width, tab- or
 * pipe-delimited row per item, and an image script packs the image files that items refer to into
 * a tar archive. Each public entry point picks a localized script name, formatted with the spec
 * name, and either a full or a differences directory. It then delegates to generateContentScript
 * or generateImagesScript, which build the text, parse it with Script.getScript and save it with
 * tagging attributes. The context, spec and optional syndication type are set by the constructors.
 * main drives the same code from the command line inside one database transaction.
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

/**
 * Utilities class for generating export scripts
 */
public class GenerateExportScript
{
    // ================= Members ===================

    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/generation/GenerateExportScript.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    /** The austin context. */
    protected AustinContext m_ctx;
    
    /** The spec. */
    protected ISpec m_spec;
    
    /**
     * Drives the switch in generate(). Only the three-argument constructor sets it; with the
     * two-argument constructor it stays null, so generate() would fail on its first access.
     */
    protected SyndicationTypeEnum m_enSyndType;

    /**
     * Generate all possible export scripts
    */
    public void generateAll()
    throws AustinException
    {
        // Content scripts come first: three full-content scripts, then the CSV differences script.
        // Any AustinException stops the sequence, so later scripts are not written.
        generateContentScripts();
        generateContentDifferencesScripts();
        // Image scripts are produced only when at least one attribute is IMAGE, THUMBNAIL_IMAGE or
        // BINARY. Otherwise the generated item loop would contain no per-attribute blocks.
        if (doesSpecHaveImageAttrib())
        {
            generateImageScripts();
            generateImageDifferencesScripts();
        }
    }
    
    public void generate()
    throws AustinException
    {
        // Dispatch on the syndication type's number: 0 gives full content scripts, 1 and 2 give
        // the CSV differences script, 3 gives the full image script, and 4 and 5 give the image
        // differences script. Any other number throws.
        switch(m_enSyndType.num)
        {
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
                throw new AustinException("Invalid Arguments");
                
        }
    }
    

    /**
     * Generate content scripts. Content scripts are ones that generate CSV, fixed width,
     * tab delimited, etc. files - i.e. the one that export content but not images. The
     * scripts are saved in the docstore.
     */
    public void generateContentScripts()
    throws AustinException
    {
        // Only CSV, fixed width and tab are produced here, in that order;
        // generateContentScriptPipeDelim is not part of this set.
        generateContentScriptCSV(false);
        generateContentScriptFW(false);
        generateContentScriptTab(false);
    }
    
    /**
     * Generate content difference scripts. Content difference scripts are ones
     * that generate new CSV files - i.e. the ones that export content differences but not images.
     */
    public void generateContentDifferencesScripts()
    throws AustinException
    {
        // Only the CSV variant gets a differences script, although the fixed-width, tab and pipe
        // methods also accept isDiff=true.
        generateContentScriptCSV(true);
    }
    
    /**
     * Generate images scripts. Images scripts are ones that put the image files referenced
     * by the items into a tar archive. The scripts are saved in the docstore.
     */
    public void generateImageScripts()
    throws AustinException
    {
        generateImagesScript(false);
    }
    
    /**
     * Generate images difference scripts. These scripts only export the images whose files have been changed
     */
    public void generateImageDifferencesScripts()
    throws AustinException
    {
        generateImagesScript(true);
    }

    
    /**
     * Does the spec has any attribute that is of image type?
     */
    private final boolean doesSpecHaveImageAttrib()
    throws AustinException
    {
        // Uses the same three-type test as generateImagesScript, so both agree on whether any
        // image block would be generated. An empty attribute list gives false.
        boolean bHasImageAttrib = false;
        
        ArrayList listOrderedAttrs = m_spec.getOrderedAttributePathList();
        
        // The loop condition also checks the flag, so the scan stops at the first matching
        // attribute.
        for (int i=0; (i < listOrderedAttrs.size()) && !bHasImageAttrib; i++)
        {
            String strAttrPath = (String)listOrderedAttrs.get(i);
            
            // Each ordered path is looked up again as a node in the spec to read its basic type.
            BasicTypeEnum enAttrType = m_spec.getINode(strAttrPath).getAttrType();
            
            // attribute types that may hold an image file name
            if ((enAttrType.num == BasicTypeEnum.IMAGE_ENUM.num)||
                    (enAttrType.num == BasicTypeEnum.THUMBNAIL_IMAGE_ENUM.num)||
                    (enAttrType.num == BasicTypeEnum.BINARY_ENUM.num))
            {
                bHasImageAttrib = true;
            }
        }
        
        return bHasImageAttrib;
    }
    
    /**
     * Generate a script that that writes the spec's content as CSV
     *
     * @return The name of the script
     */
    public String generateContentScriptCSV(boolean isDiff)
    throws AustinException
    {
        String strScriptFileName;
        String strFullScriptPath;
        
        // The message resource turns the spec name into a file name, and the directory string is
        // prepended with no separator added. The differences variant uses its own resource key and
        // directory.
        if(isDiff)
        {
            strScriptFileName = m_ctx.getMessage(
                    ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_CSV  ,
                    new Object[] { m_spec.getName() });
            strFullScriptPath = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str +
                            strScriptFileName;
        }
        else
        {
            strScriptFileName = m_ctx.getMessage(
                    ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_CSV  ,
                    new Object[] { m_spec.getName() });
            strFullScriptPath = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str +
                            strScriptFileName;
        }
        
        // The delimiter is null because the CSV branch of generateContentScript never reads it.
        generateContentScript(strFullScriptPath,
                SpecFileTypeEnum.CSV_ENUM.db, null, isDiff);
        
        return strFullScriptPath;
    }
    
    /**
     * Generate a script that writes the spec's content as a fixed width .
     *
     * @return The name of the script
     */
    public String generateContentScriptFW(boolean isDiff)
    throws AustinException
    {
        String strScriptFileName;
        String strFullScriptPath;

        // Same name and path selection as the CSV method, but with the fixed-width resource keys.
        if(isDiff)
        {
            strScriptFileName = m_ctx.getMessage(
                    ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_FIXEDWIDTH,
                    new Object[] { m_spec.getName() });
            strFullScriptPath = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str +
                            strScriptFileName;
        }
        else
        {
            strScriptFileName = m_ctx.getMessage(
                    ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_FIXEDWIDTH,
                    new Object[] { m_spec.getName() });
            strFullScriptPath = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str +
                            strScriptFileName;
        }
        
        // No delimiter is passed; the fixed-width branch writes a width after each value instead.
        generateContentScript(strFullScriptPath,
                SpecFileTypeEnum.FIXEDWIDTH_ENUM.db, null, isDiff);
        
        return strFullScriptPath;
    }
    
    /**
     * Generate a script that writes the spec's content as a tab delimited file.
     *
     * @return The name of the script
     */
    public String generateContentScriptTab(boolean isDiff)
    throws AustinException
    {
        String strScriptFileName;
        String strFullScriptPath;
        
        // Same selection as the CSV method, with the tab resource keys.
        if(isDiff)
        {
            strScriptFileName = m_ctx.getMessage(
                        ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_TAB,
                        new Object[] { m_spec.getName() });
            strFullScriptPath =   DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str +
                            strScriptFileName;
        }
        else
        {
            strScriptFileName = m_ctx.getMessage(
                    ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_TAB,
                    new Object[] { m_spec.getName() });
            strFullScriptPath = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str +
                            strScriptFileName;
        }
        
        // The tab branch hard-codes its own delimiter, so null is passed here.
        generateContentScript(strFullScriptPath,
                SpecFileTypeEnum.TAB_DELIMITED_ENUM.db, null, isDiff);
        
        return strFullScriptPath;
    }
    
    /**
     * Generate a script that writes the spec's content as a file with the pipe delimiter.
     *
     * @return The name of the script
     */
    public String generateContentScriptPipeDelim(boolean isDiff)
    throws AustinException
    {
        String strScriptFileName;
        String strFullScriptPath;
        
        // Same selection as the CSV method, with the pipe resource keys.
        if(isDiff)
        {
            strScriptFileName = m_ctx.getMessage(
                    ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_PIPE,
                    new Object[] { m_spec.getName() });
            strFullScriptPath = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str +
                            strScriptFileName;
        }
        else
        {
            strScriptFileName = m_ctx.getMessage(
                    ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_PIPE,
                    new Object[] { m_spec.getName() });
            strFullScriptPath =DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str +
                            strScriptFileName;
        }
        
        // This is the only caller here that uses the generic DELIMITED type and supplies a
        // delimiter, "|".
        generateContentScript(strFullScriptPath,
                SpecFileTypeEnum.DELIMITED_ENUM.db, "|", isDiff);
        
        return strFullScriptPath;
    }

    /**
     * Generate a content script.
     *
     * @param strScriptFileName The full path of the script that will be generated
     * @param strFileType The file type. Should be one of the SpecFileTypeEnum db values
     * @param strDelimiter The delimiter to use (valid only if file type is delimited)
     * @param isDiff true for differential upload.        
     */
    public void generateContentScript(String strScriptFileName,
            String strFileType, String strDelimiter, boolean isDiff)
    throws AustinException
    {
        // The generated script loops over the catalog items and validates each item's mapped
        // attributes. It writes one output line only when validation returns a non-null map.
        StringBuffer sbContent = new StringBuffer();
        
        sbContent.append("forEachCtgItem(item)\n");
        sbContent.append("{\n");
        sbContent.append("    itemAttrs = item.getCtgItemMappedAttribs();\n");
        sbContent.append("    itemValidatedAttrs = validateMappedAttribs(itemAttrs);\n");
        sbContent.append("    if (null != itemValidatedAttrs)\n");
        sbContent.append("    {\n");

        // strFileType must be non-null and equal to one of the four SpecFileTypeEnum db values
        // shown. Anything else throws before any document is created.
        if (strFileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db))
        {
            // The delimiter is escaped with StringUtils.escapeStringCst so it sits inside a script
            // string literal. The second argument is a script string holding one double-quote
            // character.
            sbContent.append("        out.writeln(buildDelim(\"" + StringUtils.escapeStringCst(strDelimiter) + "\" , \"\\\"\", \n");
        }
        else if (strFileType.equals(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db))
        {
            // The Java literal "\\t" emits a backslash followed by t, so the generated script
            // contains the tab escape rather than a raw tab character.
            sbContent.append("        out.writeln(buildDelim(\"\\t\", \"\\\"\", \n");
        }
        else if (strFileType.equals(SpecFileTypeEnum.CSV_ENUM.db))
        {
            sbContent.append("        out.writeln(buildCSV(\n");
        }
        else if (strFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
        {
            sbContent.append("        out.writeln(buildFixedWidth(\n");
        }
        else
        {
            throw new AustinException(
                    m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GENERATE_SCRIPT_FOR_FILE_TYPE,
                            new Object[] { strFileType }));
        }
        
        ArrayList listOrderedAttrs;
        
        
        // A differences script passes the item's diff status as the first value of the row. Both
        // branches read the same ordered attribute list.
        if(isDiff)
        {
            sbContent.append(
                            "            item.getCtgItemDiffStatus()");
            listOrderedAttrs = m_spec.getOrderedAttributePathList();
        }
        else
        {
            listOrderedAttrs = m_spec.getOrderedAttributePathList();
        }
        
        // Example for full CSV with attributes a and b: buildCSV(, then
        // checkString(itemValidatedAttrs["a"], ""), then a comma and the b value. In a differences
        // script a comma also comes before a, because the status value already occupies the first
        // slot. With no attributes, a full script produces buildCSV() with no arguments.
        for (int i=0; i < listOrderedAttrs.size(); i++)
        {
            // write out the delimeter (also before the first attr for DIFF) and the attr's value
            if ((i>0) || isDiff)
            {
                sbContent.append(",\n");
            }
            
            String strAttrPath = (String)listOrderedAttrs.get(i);

            // The attribute path goes into the script literal as-is; only the delimiter is
            // escaped. A missing value becomes the empty string at run time through checkString.
            sbContent.append("            checkString(itemValidatedAttrs[\"" + strAttrPath + "\"], \"\")");
                        
            // Fixed-width calls take a width after each value: the node's length, for both a full
            // and a diff export.
            if (strFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
            {
                // Example: a node whose length is 10 yields checkString(itemValidatedAttrs["p"],
                // ""), 10. The width comes straight from the spec node.
                sbContent.append(", " + m_spec.getINode(strAttrPath).getLength());
            }
        }

        // Closes the build call and writeln, then the if block and the item loop, matching the two
        // braces opened at the top.
        sbContent.append("));\n");
        sbContent.append("    }\n");
        sbContent.append("}\n");

        // Check the script for syntax errors
        Script.getScript(m_ctx, new StringReader(sbContent.toString()), false);
        
        // Save the file to the docstore
        IDoc doc = m_ctx.getDocStoreMgr().create(strScriptFileName, false);
        
        // The spec id is stored as a string by concatenation. The attributes mark the document as
        // generated, not JSP-like and in the shared charset, and the content is set after them.
        doc.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, "" + m_spec.getId());
        doc.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
        doc.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
        doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
        doc.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes");
        doc.setContent(sbContent.toString());
    }
    
    /**
     * Generate a script that puts the spec's image files into a tar archive
     *
     * @return The name of the script
     */
    public String generateImagesScript(boolean isDiff)
    throws AustinException
    {
        // The image script uses two maps as sets, one of names already archived and one of names
        // that failed. Each distinct file name is therefore attempted at most once across all
        // items and attributes.
        String strScriptFileName;
        StringBuffer sbContent = new StringBuffer();
        
        //For puting into the docstore
        String strScriptFullPath = null;
        
        // The archive name distinguishes the differences run from the full run.
        if (isDiff)
        {
            sbContent.append("tar_archive = new TarArchive(\"updated_images.tar\"); \n");
        }
        else
        {
            sbContent.append("tar_archive = new TarArchive(\"images.tar\"); \n");
        }
        sbContent.append("hm_image_file_name_list = []; \n");
        sbContent.append("hm_no_image_found_list = []; \n");
        sbContent.append("\n");
        sbContent.append("forEachCtgItem(item) \n");
        sbContent.append("{ \n");
        sbContent.append("    itemAttrs = item.getCtgItemMappedAttribs(); \n");
        sbContent.append("    itemValidatedAttrs = validateMappedAttribs(itemAttrs); \n");
        sbContent.append("    if (null != itemValidatedAttrs) \n");
        sbContent.append("    { \n");
        
        // One block is emitted per image-type attribute, in spec order. With none, the script
        // still creates and closes an empty archive.
        ArrayList listOrderedAttrs = m_spec.getOrderedAttributePathList();
        
        for (int i=0; i < listOrderedAttrs.size(); i++)
        {
            String strAttrPath = (String)listOrderedAttrs.get(i);
            
            BasicTypeEnum enAttrType = m_spec.getINode(strAttrPath).getAttrType();
            
            // attribute types that may hold an image file name
            if ((enAttrType.num == BasicTypeEnum.IMAGE_ENUM.num)||
                    (enAttrType.num == BasicTypeEnum.THUMBNAIL_IMAGE_ENUM.num)||
                    (enAttrType.num == BasicTypeEnum.BINARY_ENUM.num))
            {
                sbContent.append("        image_file_name = checkString(itemValidatedAttrs[\"" + strAttrPath + "\"], \"\"); \n");
                // A name is tried only if it is non-empty and appears in neither set.
                sbContent.append("        if ((image_file_name != \"\") && (hm_image_file_name_list[image_file_name] == null) \n");
                sbContent.append("                                    && (hm_no_image_found_list[image_file_name] == null)");
                // The condition's closing parenthesis comes either after the extra
                // getCtgFileDiffStatus test or directly after the set checks. That way the
                // parentheses balance in both variants.
                if (isDiff)
                {
                    sbContent.append("\n");
                    sbContent.append("                                    && getCtgFileDiffStatus(image_file_name))");
                }
                else
                {
                    sbContent.append(") \n");
                }
                
                sbContent.append("        { \n");
                // Existence is checked before adding. A successful add prints the name to out and
                // records it as archived. Either failure logs an error and records the name as
                // failed, so later items do not retry it.
                sbContent.append("            if (getCtgFileExists(image_file_name)) \n");
                sbContent.append("            { \n");
                sbContent.append("                if (tar_archive.addCtgFile(image_file_name)) \n");
                sbContent.append("                { \n");
                sbContent.append("                    out.println(image_file_name); \n");
                sbContent.append("                    hm_image_file_name_list[image_file_name] = true; \n");
                sbContent.append("                } \n");
                sbContent.append("                else \n");
                sbContent.append("                { \n");
                sbContent.append("                    logError(image_file_name, \"Unable to add file to tar archive\"); \n");
                sbContent.append("                    hm_no_image_found_list[image_file_name] = true; \n");
                sbContent.append("                } \n");
                sbContent.append("            } \n");
                sbContent.append("            else \n");
                sbContent.append("            { \n");
                sbContent.append("                logError(image_file_name, \"Physical file with this name does not exist\"); \n");
                sbContent.append("                hm_no_image_found_list[image_file_name] = true; \n");
                sbContent.append("            } \n");
                sbContent.append("        } \n");
                sbContent.append("\n");
            }
        }

        sbContent.append("    } \n");
        sbContent.append("} \n");
        sbContent.append("\n");
        // The archive is closed once, after every item has been processed.
        sbContent.append("tar_archive.closeTarArchive(); \n");

        // Unlike the content methods, the name and path are chosen after the text is built, and
        // they use the image export directories.
        if(isDiff)
        {
            strScriptFileName = m_ctx.getMessage(
                    ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_IMAGES,
                    new Object[] { m_spec.getName() });
            strScriptFullPath = DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str + 
                            strScriptFileName;
        }
        else
        {
            strScriptFileName = m_ctx.getMessage(
                    ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_IMAGES,
                    new Object[] { m_spec.getName() });
            strScriptFullPath = DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str + 
                            strScriptFileName;
        }

        // Check the script for syntax errors
        Script.getScript(m_ctx, new StringReader(sbContent.toString()), false);
        
        // Save the file to the docstore
        IDoc doc = m_ctx.getDocStoreMgr().create(strScriptFullPath, false);
        
        doc.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, "" + m_spec.getId());
        doc.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
        doc.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
        doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
        doc.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes");
        doc.setContent(sbContent.toString());
        
        // Returns the full docstore path, which includes the directory prefix.
        return strScriptFullPath;
    }

    /**
     *
     * Command line entrance
     */
    public static void main(String[] args)
    {
        AustinContext ctx = new AustinContext();
        
        // With no arguments, or only --help, printUsage exits with code 0, so nothing after this
        // runs.
        if ((args.length == 0) || ((args.length == 1) && ("--help".equals(args[0]))))
        {
            printUsage(0);
        }

        // All work runs in one transaction: commit on success, rollback on any exception, and
        // cleanUp always.
        ctx.getDBContext().useTransaction();

        try
        {
            // Missing company code, spec name and output path fall back to defaults. file_type and
            // delimiter have none, and all is true only for the exact string "true".
            HashMap hmParams = TestUtils.parseInputParameters(args);

            String strCompanyCode = StringUtils.checkString((String)hmParams.get("company_code"), "trigo");
            String strSpecName = StringUtils.checkString((String)hmParams.get("spec_name"), "");
            String strOutScript = StringUtils.checkString((String)hmParams.get("new_script_path"), "/tmp/script");
            String strFileType = (String)hmParams.get("file_type");
            String strDelim = (String)hmParams.get("delimiter");
            boolean bAll = "true".equals(StringUtils.checkString((String)hmParams.get("all"), "false"));

            // The company id is set before the company code is resolved into the effective
            // company.
            ctx.getSecurityContext().setCompanyId(1);

            if (!ctx.getSecurityContext().setEffCmpUsingCode(strCompanyCode))
            {
                System.err.println("--- Unknown company code <" + strCompanyCode + '>');
            }
            else
            {
                // The spec is looked up by name within the effective company resolved just above.
                ISpec spec = ctx.getCatalogMgr().getSpecByName(strSpecName, ctx.getCompanyId());

                if (spec == null)
                {
                    System.err.println("--- Unknown spec <" + strSpecName + '>');
                }
                else
                {
                    // The two-argument constructor leaves the syndication type null, so this
                    // driver calls only generateAll or generateContentScript, never generate().
                    GenerateExportScript genertor = new GenerateExportScript(ctx, spec);

                    if (bAll)
                    {
                        genertor.generateAll();
                        System.out.println("+++ Generated all scripts for <" + strSpecName + '>');
                    }
                    else
                    {
                        // Writes one full, non-differences content script to the given path. An
                        // unsupported or missing file_type throws, which leads to the rollback
                        // below.
                        genertor.generateContentScript(strOutScript, strFileType, strDelim, false);
                        System.out.println("+++ Generated script <" + strOutScript + '>');
                    }
                }
            }

            ctx.getDBContext().commit();
        }
        catch (Exception exp)
        {
            ctx.getDBContext().rollback();
            exp.printStackTrace();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
        }

        // The process exits with 0 whether or not generation succeeded; failures show only as
        // printed messages or stack traces.
        System.exit(0);
    }
    
    /**
     * Print command line usage
     * @param iExitCode The system exit code
     */
    public static void printUsage(int iExitCode)
    {
        System.out.println(
                "Usage:\n" +
                "-spec_name=xxx [-new_script_path=yyy] (-file_type=f -delimiter=d | -all=true)\n" +
                "--help");
        
        // Exits the JVM, so callers never continue after printing the usage text.
        System.exit(iExitCode);
    }

    // ================= Constructors ===================

    /**
     * Constructor.
     *
     * @param spec The spec we generate for.
     */
    public GenerateExportScript(AustinContext context, ISpec spec, SyndicationTypeEnum enSyndType)
    {
        // All three fields are set, so both generate() and the other entry points can be used.
        m_ctx = context;
        
        m_spec = spec;
        
        m_enSyndType = enSyndType;
    }
    
    /**
     * Constructor without a syndication type.
     *
     * @param spec The spec we generate for.
     */
    public GenerateExportScript(AustinContext context, ISpec spec)
    {
        // m_enSyndType is left null, which limits this instance to entry points other than
        // generate().
        m_ctx = context;
        
        m_spec = spec;
    }
}
