/*
 * Turns a company's syndications into a script. main checks the output path, selects the company,
 * creates the parent folder and opens one writer, then loads each syndication row as a Syndication
 * and passes it to exportExport. exportExport resolves the ids stored on the syndication into
 * names. It appends a block that fills an optionalArgs map and calls createExport, with a line
 * that writes a failure message when the call does not return "Done". The static writer is shared
 * by both methods, so main must open it before the loop.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenCtgSynSyndication;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.util.AustinWriter;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.HashMap;

import welvelix.common.Distribution;
import welvelix.common.Syndication;

public class ExportExports
{
	private static String m_scriptFullPath;
	/**
	 * Script writer opened in main and written by every exportExport call.
	 */
	private static AustinWriter m_scriptFileWriter;
	
	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT alsanor.impexp.ExportExports" 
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
		
		try
		{
			m_scriptFileWriter = new AustinWriter(m_scriptFullPath);
			// get syndications in the company
			Object[] exports = GenCtgSynSyndicationTable.getByCompany(
					context,context.getCompanyId());
			// write a script block for each syndication
			for( int i = 0; i < exports.length; i++ )
			{
				// Each row supplies only a syndication id; the full Syndication is loaded by that
				// id before export.
				exportExport(context, Syndication.getById(context, ((GenCtgSynSyndication)exports[i]).getSyndicationId()));
			}			
		}
		catch (Exception e) 
		{
		    e.printStackTrace();
			// Exits at once with status 0 after any failure outside exportExport; a run that
			// completes ends with status 1 below.
			System.exit(0);
		}
		finally
		{
			m_scriptFileWriter.flush();
			m_scriptFileWriter.close();
		}
		System.out.println("Export of exports completed");
		System.exit(1);
	}
	
	/**
	 * Writes one script block per syndication. A failure anywhere while resolving names is logged
	 * with the syndication's name and type, and the loop in main continues with the next row.
	 */
	private static final void exportExport(
			AustinContext context,
			Syndication syndication)
	{
		try
		{
			String marketPlaceSpecName = null;
			int marketPlaceSpecId = syndication.getGenSyn().getMktplaceSpecId();
			// Each name stays null when its id fails the validity check; a spec map id counts as
			// set only when it is above zero.
			if(Checks.isSpecIdValid(marketPlaceSpecId))
			{
				marketPlaceSpecName = context.getCatalogMgr().getSpecById(marketPlaceSpecId).getName();
			}
			String catalogName = null;
			int catalogId = syndication.getGenSyn().getCatalogId();
			if(Checks.isCatalogIdValid(catalogId))
			{
				catalogName = context.getCatalogMgr().getCatalogById(catalogId).getName();
			}
			String specMapName = null;
			int specMapId = syndication.getGenSyn().getSpecMapId();
			if(specMapId > 0)
			{
				specMapName = context.getCatalogMgr().getSpecMapById(specMapId).getName();
			}
			String selectionName = null;
			int selectionId = syndication.getGenSyn().getSelectionId();
			if(Checks.isSelectionIdValid(selectionId))
			{
				selectionName = context.getCatalogMgr().getSelection(context,selectionId).getName();
			}
			String distributionName = "";
			// The syndication keeps its distributions' ids; createExport takes one distribution's
			// name, the first.
			Distribution[] distributions = Distribution.getByIdList(context, syndication.getGenSyn().getDistributions());
			if(distributions.length > 0)
			{
				distributionName = distributions[0].getName();
			}
	
			// The whole block is built in a buffer and written in one call, so a failure while
			// resolving names leaves no partial block in the script.
			StringBuffer txt = new StringBuffer();
			txt.append("\noptionalArgs = [];");
			txt.append("\noptionalArgs[\"approverUserName\"] = null;");
			txt.append("\noptionalArgs[\"charsetName\"] = \"").append(syndication.getGenSyn().getCharsetName()).append("\";");
			txt.append("\noptionalArgs[\"distributionName\"] = \"").append(distributionName).append("\";");
			// Optional text values are quoted only when non-empty; otherwise the bare script null
			// is written. For example, selection "Sel" gives = "Sel"; and no selection gives =
			// null;.
			txt.append("\noptionalArgs[\"selectionName\"] = ").append(StringUtils.isEmpty(selectionName)?null:("\"" + selectionName + '"')).append(";");
			txt.append("\noptionalArgs[\"synType\"] = \"").append(syndication.getGenSyn().getType()).append("\";");
			txt.append("\noptionalArgs[\"diffType\"] = ").append(StringUtils.isEmpty(syndication.getGenSyn().getDiffTypes())?null:("\"" + syndication.getGenSyn().getDiffTypes() + '"')).append(";");
			txt.append("\noptionalArgs[\"sParamsDocPath\"] = ").append(StringUtils.isEmpty(syndication.getGenSyn().getParamsDocPath())?null:("\"" + syndication.getGenSyn().getParamsDocPath() + '"')).append(";");
			txt.append("\nsuccess = createExport(\"");
			// StringBuffer appends a name left null as the text null inside quotes, so
			// createExport receives the string "null" for it.
			txt.append(marketPlaceSpecName).append("\", \"").append(catalogName).append("\", \"").append(specMapName).append("\", \"");
			// Only the file name of the stored script path is passed, as getNameFromPath returns
			// it.
			txt.append(StringUtils.getNameFromPath(syndication.getGenSyn().getScriptPath())).append("\", \"");
			txt.append(syndication.getGenSyn().getName()).append("\", optionalArgs);");
			txt.append("\nif ( \"Done\" != success )\n{");
			txt.append("\n    out.writeln(\"Import of ").append(syndication.getGenSyn().getName()).append(" failed\");");
			txt.append("\n}\n");			
			m_scriptFileWriter.write(txt.toString());
			
			// log status
			System.out.println("[" + syndication.getGenSyn().getName() 
					+ "] of type [" + syndication.getGenSyn().getType() + "] exported");
		}	
		catch (Exception e) 
		{
			e.printStackTrace();
		    System.err.println("FAILED to export [" 
		    				+ syndication.getGenSyn().getName() 
		    				+ "] of type [" 
		    				+ syndication.getGenSyn().getType()
		    				+ "].");
		}
	}
}
