/*
 * Writes script-language statements that recreate the current company's catalogs and their links
 * into three output files named on the command line. main checks the three paths and the company
 * code, creates missing parent directories, opens one writer per path and loops over the company's
 * catalogs. exportCatalog writes constructor statements to the catalog script, or to the lookup
 * script for lookup tables, and exportLinks writes linkCatalog statements to the links file. The
 * writers are static fields read by both helpers, so main must open them before either helper
 * runs.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.util.AustinWriter;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.INode;

/**
 * Exports the definitions of existing Catalogs and their links into files using the Austin Script Language.
 *
 */
public class ExportCatalogs
{
	/**
	 * Paths and writers for the three outputs: regular catalogs, lookup-table catalogs and catalog
	 * links.
	 */
	private static String m_scriptFullPath;
	private static String m_lkpScriptFullPath;
	private static String m_linksFullPath;
	private static AustinWriter m_scriptFileWriter;
	private static AustinWriter m_lkpScriptFileWriter;
	private static AustinWriter m_linksFileWriter;

	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT alsanor.impexp.ExportCatalogs \n--company_code=xxx\n--output_file_path=yyy\n--lkp_output_file_path=zzz\n--links_output_file_path=aaa\n--help");
	}

	/**
	 * The main routine starts the export
	 *
	 * @param args The command line arguments.
	 */
	public static void main(String[] args) throws AustinException
	{
		//Parse parameters
		HashMap m_cmdLineHash = TestUtils.parseInputParameters(args);
		String companyCode = StringUtils.checkString((String)m_cmdLineHash.get("company_code"), "");

		m_scriptFullPath = StringUtils.checkString((String)m_cmdLineHash.get("output_file_path"), "");
		// All three paths are required; a missing one prints usage and exits with status 0 before
		// any context is created.
		if (StringUtils.isEmpty(m_scriptFullPath))
		{
			System.err.println("FAILED output file path not specified");
			printUsage();
			System.exit(0);
		}



		m_lkpScriptFullPath = StringUtils.checkString((String)m_cmdLineHash.get("lkp_output_file_path"), "");
		if (StringUtils.isEmpty(m_lkpScriptFullPath))
		{
			System.err.println("FAILED lookup table output file path not specified");
			printUsage();
			System.exit(0);
		}

		m_linksFullPath = StringUtils.checkString((String)m_cmdLineHash.get("links_output_file_path"), "");
		if (StringUtils.isEmpty(m_linksFullPath))
		{
			System.err.println("FAILED links output file path not specified");
			printUsage();
			System.exit(0);
		}


		//Set default product
		AustinContext context = AustinContext.getInitializedContext("trigo", "trigo_root");

		//Set default company
		if (!context.getSecurityContext().setEffCmpUsingCode(companyCode))
		{
			System.err.println("FAILED Unknown company code <" + companyCode + ">");
			System.exit(0);
		}

		// Creates the output directory
		String sParentCatDir=StringUtils.getParentPath(m_scriptFullPath);
		if (!StringUtils.isEmpty(sParentCatDir))
		{
			File fDir = new File(sParentCatDir);
			fDir.mkdirs();
		}

		// Creates the output directory
		sParentCatDir=StringUtils.getParentPath(m_lkpScriptFullPath);
		if (!StringUtils.isEmpty(sParentCatDir))
		{
			File fDir = new File(sParentCatDir);
			fDir.mkdirs();
		}

		sParentCatDir=StringUtils.getParentPath(m_linksFullPath);
		if (!StringUtils.isEmpty(sParentCatDir))
		{
			File fDir = new File(sParentCatDir);
			fDir.mkdirs();
		}

		// Set to 1 only once the whole catalog loop finishes. Failing to open a writer or to read
		// the catalog list leaves it at 0, while failures inside the helpers are caught there and
		// do not change it.
		int iExitCode = 0;

		try
		{
			m_scriptFileWriter  = new AustinWriter(m_scriptFullPath);
			m_lkpScriptFileWriter  = new AustinWriter(m_lkpScriptFullPath);
			m_linksFileWriter  = new AustinWriter(m_linksFullPath);

			//get catalogs list
			GenCtgCtgCatalog[] catalogArray = GenCtgCtgCatalogTable.getByCompany(context, context.getCompanyId());

			for (int i = 0; i < catalogArray.length; i++)
			{
				// Each row is reloaded by id through the catalog manager to get the ICatalog with
				// its spec, trees and links.
				ICatalog catalog = context.getCatalogMgr().getCatalogById(catalogArray[i].getId());

				exportCatalog(context, catalog);

				// exportCatalog returns early for collaboration areas and links are skipped here,
				// so such catalogs appear in no output file.
				if (catalog.getCatalogTypeEnum() != CatalogTypeEnum.COLLABORATION_AREA_ENUM)
					exportLinks(context, catalog);
			}

			iExitCode = 1;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// A writer that failed to open is still null here and is skipped.
			if (m_scriptFileWriter != null)
			{
				m_scriptFileWriter.flush();
				m_scriptFileWriter.close();
			}

			if (m_lkpScriptFileWriter != null)
			{
				m_lkpScriptFileWriter.flush();
				m_lkpScriptFileWriter.close();
			}

			if (m_linksFileWriter != null)
			{
				m_linksFileWriter.flush();
				m_linksFileWriter.close();
			}

		}

		System.out.println("Export of Catalogs and Lookup Tables completed");

		System.exit(iExitCode);
	}

	/**
	 * Writes one block that looks up the access control group, spec, display node and primary
	 * category tree by name, then constructs the catalog from them; non-lookup catalogs also get
	 * their secondary trees. Names are inserted between quotes as they are. An exception is
	 * printed and reported for this catalog only, so the loop in main goes on, and text already
	 * written stays in the file.
	 */
	private static final void exportCatalog(AustinContext context, ICatalog catalog)
	{
		try
		{
			//here we check what kind of catalog this is
			//if it is a collaboration area do not add this catalog
			if (catalog.getCatalogTypeEnum() == CatalogTypeEnum.COLLABORATION_AREA_ENUM)
			{
				return;
			}

			// Lookup-table catalogs go to their own script, apart from the regular catalogs.
			AustinWriter w = (catalog.isLkp()) ? m_lkpScriptFileWriter :  m_scriptFileWriter;

			w.write("\nacg = getAccessControlGroupByName(\"" + GenSecObgObjectGroupTable.getById(context, catalog.getObjectGroupId()).getName() + "\"); \n" +
					"spc = getSpecByName(\"" + catalog.getSpec().getName() + "\"); \n" +
					"nod = spc.getNodeByPath(\"" + catalog.getSpec().getPrimaryKeyAttributePath() + "\"); \n" +
					"ctr = getCategoryTreeByName(\"" + catalog.getPrimaryCategoryTree().getName() + "\"); \n" +
					"optionalArgs = [];\n" +
					"optionalArgs[\"displayAttribute\"] = nod ;\n" +
					"optionalArgs[\"accessControlGroup\"] = acg;\n" +
					"optionalArgs[\"useInheritance\"] = " + catalog.hasInheritanceDefined() + ";\n" +
					"optionalArgs[\"isLookupTable\"] = " + catalog.isLkp() + ";\n" +
					"ctg = new Catalog(spc, \"" + catalog.getName() + "\", ctr, optionalArgs); ");

			// secondary trees are not exported for LKP tables
			if (!catalog.isLkp())
			{
				Collection categoryTreeList = catalog.getCategoryTreeList();
				if (categoryTreeList != null)
				{
					Iterator catalogTreeIter = categoryTreeList.iterator();
					while (catalogTreeIter.hasNext())
					{
						ICategoryTree oCatalogTree = (ICategoryTree)catalogTreeIter.next();

						// Trees are compared by id, so if the primary tree is in this list it is
						// not added a second time as a secondary tree.
						if (oCatalogTree.getId() != catalog.getPrimaryCategoryTree().getId())
							w.write("\nctg.addSecondaryCategoryTree(getCategoryTreeByName(\"" + oCatalogTree.getName() + "\")); ");
					}
				}
			}

			w.write("\n");

			System.out.println("[" + catalog.getName() + "] exported");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("FAILED to export [" + catalog.getName() + "]");
		}
	}

	/**
	 * Writes nothing for a catalog without linked catalogs. Otherwise it writes the lines that
	 * fetch the catalog and its spec, then, for non-lookup catalogs only, one ctgLinked line per
	 * linked catalog followed by one nod/linkCatalog pair per linking node. A catalog linked to
	 * one other catalog through two nodes gives one ctgLinked line and two pairs.
	 */
	private static final void exportLinks(AustinContext context, ICatalog catalog)
	{
		try
		{
			AustinWriter w = m_linksFileWriter;

			//if there is linked catalog(s) iterate through catalogs and nodes add the link to the script
			if (catalog.hasLinkedCatalogs())
			{
				w.write("\nctg = getCtgByName(\"" + catalog.getName() + "\");" +
						"\nspecCtg = ctg.getCatalogSpec();");


				// A lookup catalog with links still gets the ctg and specCtg lines but no
				// linkCatalog statements.
				if (!catalog.isLkp())
				{
					HashMap hmLinkedCatalogs = catalog.getLinkedCatalogs();

					Iterator it = hmLinkedCatalogs.keySet().iterator();

					while (it.hasNext())
					{
						// Only the map's values are used, each being a linked catalog; the keys
						// serve just to iterate.
						ICatalog linkedCtg = (ICatalog)hmLinkedCatalogs.get(it.next());

						w.write("\nctgLinked = getCtgByName(\"" + linkedCtg.getName() + "\");");

						// nodes of this catalog that are used for linking to the linked catalog
						ArrayList linkingNodes = catalog.getLinkingNodes(linkedCtg);

						// With a null node list only the ctgLinked line is written for that linked
						// catalog.
						if (linkingNodes != null)
						{
							// go through this list and write a linkCatalog() statement for each of them
							Iterator i = linkingNodes.iterator();
							while (i.hasNext())
							{
								INode oNode = (INode)i.next();

								w.write("\nnod = specCtg.getNodeByPath(\"" + oNode.getPath() + "\");" +
										"\nctg.linkCatalog(ctgLinked, nod);\n");
							}
						}
					}
				}


				//print success message
				System.out.println("[" + catalog.getName() + "] relationships exported");

				w.write("\n");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("FAILED to export relationships for [" + catalog.getName() + "]");
		}
	}
}
