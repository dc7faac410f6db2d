package austin.interpreter.generation;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecFileTypeEnum;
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

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/**
 *   Generates the import script for a spec
 */
public class GenerateImportScript
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/generation/GenerateImportScript.java#9 $"; //NOI18N

	private static final String cvsTagName = "$Name:  $"; //NOI18N

	/**
	 * Value for generated field
	 */
	public static final String VALUE_FOR_GENERATED_FIELD = "yes";  //NOI18N

	/**
	 * Austin context
	 */
	protected AustinContext m_ctx;

	/**
	 * Current spec to be imported
	 */
	protected ISpec m_spec;

    /**
     * Current spec map id
     */
    private int m_specmap_id;

	/**
	 * Generate default script
	 */
	public String generateDefault()
		throws AustinException
	{
		// Generate the script
		String szScriptPath = m_ctx.getMessage(
			ResourceList.INTERPRETER_INFO_GENERATED_IMPORT_SCRIPT,
			new Object[]
			{ DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + m_spec.getName() });
		// The path comes from a localized message template, so getScriptPath must build it with
		// the same key and arguments or the two will disagree.
		generate(szScriptPath, null, null);
		return szScriptPath;
	}

	/**
	 * Get default script path
	 */
	public String getScriptPath(
	)
	{
		return m_ctx.getMessage(
			ResourceList.INTERPRETER_INFO_GENERATED_IMPORT_SCRIPT,
			new Object[]
			{ DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + m_spec.getName() });
	}

	/**
	 * Generate script
	 *
	 * @param p_szScriptPath path of script
	 * @param p_szFileType file type (optional, will be read from spec if blank)
	 * @param p_szDelimiter delimiter (optional, will be read from spec if blank)
	 */
	public void generate(
		String p_szScriptPath,
		String p_szFileType,
		String p_szDelimiter
	)
		throws AustinException
	{
		int nAttrIdx;
		String szAttr;
		ArrayList alOrderedAttrNames;

		// ---
		StringBuffer sbScriptContent = new StringBuffer();
		// Get the file type
		if (p_szFileType == null)
		{
			// A null argument means the spec decides; an empty string is passed through and ends
			// in the unsupported file type error.
			p_szFileType = m_spec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
			if (p_szFileType == null)
			{
				throw new AustinException(
					m_ctx.getMessage(
						ResourceList.INTERPRETER_ERROR_UNABLE_TO_GET_FILE_TYPE,
						null));
			}
		}
		
		// Get number of headers line
		//
		int nSkipHeaderLines = StringUtils.checkInt(m_spec.getAttributeValue(
			SpecAttributeEnum.IGNORE_HEADER_ENUM.db), 0);
		
		// No script is generated for files generated during feed
		if (p_szFileType.equals(SpecFileTypeEnum.GENERATED_DURING_FEED_ENUM.db))
		{
			// Feed-generated files get no script and no document; the caller still receives the
			// path as if one were written.
			return;
		}
		else if (p_szFileType.equals(SpecFileTypeEnum.EXCEL_ENUM.db))
		{
			// Excel input has no line reader, so header rows are skipped by calling splitLine on
			// the sheet parser instead of in.nextLine.
			sbScriptContent.append("book = new ExcelBook();\n");
			sbScriptContent.append("sheet = book.getExcelSheet(0);\n");
			sbScriptContent.append("parser = new ExcelParser(sheet);\n\n");			
			// Skip the header lines
			for(int i=0;i < nSkipHeaderLines;i++)
			{
				sbScriptContent.append("parser.splitLine();\n");			
			}
			if (0 != nSkipHeaderLines)
			{
				sbScriptContent.append("\n");							
			}
		}
		else
		{
			// Treatment for first n line
			
			for(int i=0;i < nSkipHeaderLines;i++)
			{
				// Header lines are consumed from the input before the parser is built, so the
				// parser never sees them.
				sbScriptContent.append("in.nextLine();\n");			
			}
			
			// Get the line parser
			if (p_szFileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db))
			{
				// Get the file delimiter
				if (p_szDelimiter == null)
				{
					p_szDelimiter = m_spec.getAttributeValue(SpecAttributeEnum.DELIMITER_ENUM.db);
					if (p_szDelimiter == null)
					{
						throw new AustinException(
							m_ctx.getMessage(
								ResourceList.INTERPRETER_ERROR_UNABLE_TO_GET_FILE_DELIMITER,
								null));
					}
				}
				// The delimiter is escaped because it is embedded in a quoted string literal of
				// the generated script.
				sbScriptContent.append(
					"parser = newDelimParser(in, \""
						+ StringUtils.escapeStringCst(p_szDelimiter)
						+ "\");\n");
			}
			else if (p_szFileType.equals(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db))
			{
				sbScriptContent.append("parser = newDelimParser(in, \"\\t\");\n");
			}
			else if (p_szFileType.equals(SpecFileTypeEnum.CSV_ENUM.db))
			{
				sbScriptContent.append("parser = newCSVParser(in);\n");
			}
			else if (p_szFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
			{
				sbScriptContent.append("parser = newFixedWidthParser(in, ");
				// Column widths are emitted in spec attribute order; this order must match the
				// path list used below, since values are read by index.
				alOrderedAttrNames = m_spec.getOrderedAttributeNodeList();
				for (nAttrIdx = 0;
					 nAttrIdx < alOrderedAttrNames.size();
					 nAttrIdx++)
				{
					if (nAttrIdx > 0)
					{
						sbScriptContent.append(", ");
					}
					// With no attributes this yields "newFixedWidthParser(in, );".
					sbScriptContent.append(
						((INode) alOrderedAttrNames.get(nAttrIdx)).getLength());
				}
				sbScriptContent.append(");\n");
			}
			else
			{
				throw new AustinException(
					m_ctx.getMessage(
						ResourceList.INTERPRETER_ERROR_UNABLE_TO_GENERATE_SCRIPT_FOR_FILE_TYPE,
						new Object[]{ p_szFileType }));
			}
		
		}
			
		// Generate the loop through each line of the file
		sbScriptContent.append("bDone = false;\n");
		sbScriptContent.append("while(!bDone)\n");
		sbScriptContent.append("{\n");
		sbScriptContent.append("    attrs = parser.splitLine();\n");
		// splitLine returns null at end of input, which ends the loop.
		sbScriptContent.append("    bDone = (null == attrs);\n");
		sbScriptContent.append("    if (!bDone)\n");
		sbScriptContent.append("    {\n");
		sbScriptContent.append("        itemAttrs = [];\n");
		
		// Get mapped attr names and put all mapped attributes in hash
		// (also work with dates)
		alOrderedAttrNames = m_spec.getOrderedAttributePathList();
		for (nAttrIdx = 0; nAttrIdx < alOrderedAttrNames.size(); nAttrIdx++)
		{
			szAttr = (String)alOrderedAttrNames.get(nAttrIdx);
			INode attrNodeObj = m_spec.getINode(szAttr);
			BasicTypeEnum attrTypeObj = attrNodeObj.getAttrType();
			String szDateFormat = attrNodeObj.getAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db);
			// Column n of the parsed line maps to the nth attribute path, e.g. attrs[2] for the
			// third path.
			sbScriptContent.append("        itemAttrs[\"" + szAttr + "\"] = attrs[" + nAttrIdx + "];\n");
			
			// Only type number 3 with a date format gets reformatted; if reformatDate fails inside
			// catchError, the raw value set on the previous line stays.
			if(attrTypeObj!=null && attrTypeObj.num==3 && szDateFormat!=null)
			{
				//reformat the date
				sbScriptContent.append("        catchError(e)\n");
				sbScriptContent.append("        {\n");
				// The date format is inserted without escaping, so a quote in it would break the
				// generated script.
				sbScriptContent.append("            itemAttrs[\"" + szAttr + "\"] = reformatDate(attrs[" + nAttrIdx + "], \"" + szDateFormat + "\");\n");
				sbScriptContent.append("        }\n");
			}
		}
	
		
		// Add the code
		sbScriptContent.append("        itemValidatedAttrs = validateMappedAttribs(itemAttrs);\n");
		sbScriptContent.append("        if (null != itemValidatedAttrs)\n");
		sbScriptContent.append("        {\n");

		sbScriptContent.append("            item = buildCtgItem();\n");
		sbScriptContent.append("            item.setCtgItemMappedAttribs(itemValidatedAttrs);\n");

		// Add the categories
		for (nAttrIdx = 0; nAttrIdx < alOrderedAttrNames.size(); nAttrIdx++)
		{
			szAttr = (String)alOrderedAttrNames.get(nAttrIdx);
			if (BasicTypeEnum.CATEGORY_ENUM ==
				m_spec.getINode(szAttr).getAttrType())
			{
				// A category attribute without a category delimiter facet stops generation before
				// any document is created.
				if (m_spec.getINode(szAttr).getAttributeValue(
					SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db) == null)
				{
					throw new AustinException(
						m_ctx.getMessage(
							ResourceList.INTERPRETER_ERROR_UNABLE_TO_GET_CATEGORY_DELIMITER,
							null));
				}
				// Categories are built from the raw column value, not from the validated
				// attributes.
				sbScriptContent.append("            category = getCategoryTreeByName().buildCategory(attrs[" + nAttrIdx + "]);\n");
				sbScriptContent.append("            item.mapCtgItemToCategory(category);\n");
			}
		}
		// The item is saved only when validateMappedAttribs returned non-null; invalid lines are
		// skipped silently.
		sbScriptContent.append("            item.saveCtgItem();\n");
		sbScriptContent.append("        }\n");
		sbScriptContent.append("    }\n");
		sbScriptContent.append("}\n");

		// Test the script
		Script.getScript(
			m_ctx, new StringReader(sbScriptContent.toString()), false);

		// Create the document
		IDoc doc = m_ctx.getDocStoreMgr().create(p_szScriptPath, false);
		// Parsing the script first means a syntax error throws before the document is created.
		doc.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, "" + m_spec.getId());
		doc.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
		doc.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
		doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
		doc.setContent(sbScriptContent.toString());

		// Set that the script is automatically generated
		doc.setAttribute(
			DocAttrsEnum.GENERATED_ENUM.db,
			VALUE_FOR_GENERATED_FIELD);
	}

	/**
	 *  Generate import script
	 */
	public static void main(
		String[] p_aszArgs
	)
	{
		AustinContext austinCtx;
		HashMap hmParams;
		String szCompCode;
		String szSpecName;
		String szFileType;
		String szDelimiter;
		String szNewScriptPath = "/tmp/script";
		boolean bGenerateDefaultScript;

		// Build austin context
		austinCtx = new AustinContext();

		// With no arguments or only --help, usage is printed and the process exits with code 0
		// before any transaction starts.
		if ((p_aszArgs.length == 0) ||
			((p_aszArgs.length == 1) && "--help".equals(p_aszArgs[0]))) //NOI18N
		{
			printUsage(0);
		}

		// Begin db transaction
		austinCtx.getDBContext().useTransaction();
		try
		{
			hmParams = TestUtils.parseInputParameters(p_aszArgs);

			// Get the spec
			szCompCode = StringUtils.checkString(
				(String)hmParams.get("company_code"), "trigo"); //NOI18N
			szSpecName = StringUtils.checkString(
				(String)hmParams.get("spec_name"), ""); //NOI18N
			szNewScriptPath =
				StringUtils.checkString(
					(String)hmParams.get("new_script_path"), "/tmp/script"); //NOI18N
			szFileType = (String)hmParams.get("file_type"); //NOI18N
			szDelimiter = (String)hmParams.get("delimiter"); //NOI18N
			bGenerateDefaultScript =
				"true".equals(StringUtils.checkString( //NOI18N
					(String)hmParams.get("default"), "false")); //NOI18N

			// Set the company
			austinCtx.getSecurityContext().setCompanyId(1);
			if (!austinCtx.getSecurityContext().setEffCmpUsingCode(szCompCode))
			{
				System.err.println("--- Unknown company code <" + szCompCode + '>'); //NOI18N
			}
			else
			{
				// Get the spec
				ISpec specObj = austinCtx.getCatalogMgr().getSpecByName(
					szSpecName, austinCtx.getCompanyId());
				if (specObj == null)
				{
					System.err.println("--- Unknown spec <" + szSpecName + '>'); //NOI18N
				}
				else
				{
					// Create the generator
					GenerateImportScript scriptGen =
						new GenerateImportScript(austinCtx, specObj);
					if (bGenerateDefaultScript)
					{
						// Generate the script
						scriptGen.generateDefault();
						System.out.println("+++ Generated default script for <" + szSpecName + '>'); //NOI18N
					}
					else
					{
						scriptGen.generate(
							szNewScriptPath, szFileType, szDelimiter);
						System.out.println("+++ Generated script <" + szNewScriptPath + '>'); //NOI18N
					}
				}
			}

			// Commit
			austinCtx.getDBContext().commit();
		}
		catch (Exception e)
		{
			// Rollback
			austinCtx.getDBContext().rollback();
			// Any failure rolls back everything, including a created document, and the process
			// still exits with 0.
			e.printStackTrace();
		}
		finally
		{
			austinCtx.getDBContext().cleanUp();
		}
		// Exit code is 0 even after an unknown company, unknown spec or exception.
		System.exit(0);
	}

	/**
	 * Print usage
	 */
	public static void printUsage(int p_nExitCode)
	{
		System.out.println(
			"Usage:\n" + "-spec_name=xxx [-new_script_path=yyy -file_type=f -delimiter=d] [-default=true]\n" + "--help");
		System.exit(p_nExitCode);
	}

	/**
	 *  Constructor
	 *
	 * @param p_austinCtx austin context
	 * @param p_specObj  spec object
	 */
	public GenerateImportScript(
		AustinContext p_austinCtx,
		ISpec p_specObj
	)
	{
		m_ctx = p_austinCtx;
		m_spec = p_specObj;
	}

	/**
	 *  Constructor
	 *
	 * @param p_austinCtx austin context
	 * @param p_specObj  spec object
	 * @param p_specmap_id spec map id
	 */
	public GenerateImportScript(
		AustinContext p_austinCtx,
		ISpec p_specObj,
		int p_specmap_id
	)
	{
		m_ctx = p_austinCtx;
		m_spec = p_specObj;
		m_specmap_id = p_specmap_id;
	}

}
