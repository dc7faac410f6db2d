package alsanor.impexp;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.util.AustinWriter;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.ISpec;

/**
 * Command-line tool that writes a script recreating each category tree of the company. Exits with
 * 1 on success, 0 on failure.
 */
public class ExportHierarchies {
	private static String m_scriptFullPath;

	private static AustinWriter m_scriptFileWriter;

	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT alsanor.impexp.ExportHierarchies" 
		+ " \n--company_code=yyy" 
		+ "\n--output_file_path=zzz" 
		+ "\n--help");
	}

public static void main(String[] args) throws AustinException 
{
	HashMap params = TestUtils.parseInputParameters( args );
	// get company code from command line
	String compCode = StringUtils.checkString(
			(String)params.get("company_code"),"");
	// get the name of the script file to create
	m_scriptFullPath = StringUtils.checkString(
			(String)params.get("output_file_path"),"");
	if(StringUtils.isEmpty(m_scriptFullPath))
	{
		System.err.println("FAILED output file path not specified");
		printUsage();
		System.exit(0);
	}
	// create and initialize a context with trigo db info
	AustinContext context = AustinContext.getInitializedContext( 
			"trigo", "trigo_root");
	// set the company
	if(!context.getSecurityContext().setEffCmpUsingCode(compCode))
	{
		System.err.println("FAILED Unknown company code <" + compCode + '>');
		System.exit(0);
	} 

	// create dir
	String dir = StringUtils.getParentPath(m_scriptFullPath);
	if(!StringUtils.isEmpty(dir))
	{
		new File(dir).mkdirs();
	}

	boolean success = true;
	try
	{
		m_scriptFileWriter = new AustinWriter(m_scriptFullPath);
		Object[] datas = GenCtgCtrCategoryTreeTable.getByCompany(context,context.getCompanyId());
		for(int i = 0; i < datas.length; i++)
		{
			// Every company holds the default organization hierarchy (bin/setup_db makes it), so it
			// is not written, as the environment export leaves it out too.
			if ("Default Organization Hierarchy".equals(((GenCtgCtrCategoryTree)datas[i]).getName()))
				continue;
			exportHierarchy(context, context.getCatalogMgr().getCategoryTreeById(((GenCtgCtrCategoryTree)datas[i]).getId()));
		}
	}
	catch (Exception e)
	{
	    e.printStackTrace();
		success = false;
	}
	finally
	{
		// The writer is flushed and closed only when it was opened.
		if (m_scriptFileWriter != null)
		{
			m_scriptFileWriter.flush();
			m_scriptFileWriter.close();
		}
	}
	
	System.out.println("Export of hierarchies completed");
	System.exit(success? 1: 0);
}

private static final void exportHierarchy(AustinContext context, ICategoryTree tree)
{
	try
	{
		ISpec primarySpec = tree.getSpec();
		StringBuffer txt = new StringBuffer();
		txt.append("\nacg = getAccessControlGroupByName(\"");
		txt.append(GenSecObgObjectGroupTable.getById(context,tree.getObjectGroupId()).getName());
		txt.append("\");");
		// A tree without a spec is made again without one: no company here holds the
		// "Default Hierarchy Primary Spec" such a script would look up.
		if (primarySpec == null)
		{
			txt.append("\nspc = null;\ndisplayAttribute = null;\npathAttribute = null;");
		}
		else
		{
			String primarySpecName = primarySpec.getName();
			txt.append("\nspc = getSpecByName(\"").append(primarySpecName).append("\");");
			// The Display Name and Path paths below are guessed from the spec name and may not
			// exist.
			txt.append("\n// ATTENTION:  Please fix the display and path attribute");
			txt.append("\ndisplayAttribute = spc.getNodeByPath(\"").append(primarySpecName).append("/Display Name\");");
			txt.append("\npathAttribute = spc.getNodeByPath(\"").append(primarySpecName).append("/Path\");");
		}
		txt.append("\noptionalArgs = [];");
		txt.append("\noptionalArgs[\"displayAttribute\"] = displayAttribute;");
		txt.append("\noptionalArgs[\"pathAttribute\"] = pathAttribute;");
		txt.append("\noptionalArgs[\"accessControlGroup\"] = acg;");
		txt.append("\noptionalArgs[\"useInheritance\"] = false;");
		txt.append("\noptionalArgs[\"isOrganizationTree\"] = false;");
		txt.append("\nctr = new CategoryTree(spc, \"").append(tree.getName()).append("\", optionalArgs);\n");
		m_scriptFileWriter.write(txt.toString());
		// log status
		System.out.println("[" + tree.getName() + "] exported");
	}
	catch (Exception e)
	{
	    e.printStackTrace();
		// Failures are logged per tree and the loop continues with the next tree.
		System.err.println("FAILED to export [" + tree.getName() + ']');
	}
}
}
