/*
 * Exports a company's container entries. After checking the command-line parameters and selecting
 * the company, main goes through lookup tables, then category trees, then catalogs, and hands each
 * one to exportData. For every container that is not excluded and has entries, exportData writes
 * one UTF-8 data file of pipe-delimited lines into the output directory's content folder. It then
 * appends a Container element naming that file to a single XML index. The static fields carry the
 * output directory, the exclusion sets and the open index writer from main into exportData, so
 * main must set them before the first export call.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.util.AustinWriter;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import alsanor.common.ItemSet;
import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

public class ExportEntries 
{
	/**
	 * Output directory from the command line; main rewrites it to end in a "content" subfolder,
	 * and exportData places every data file there.
	 */
	static String m_dir;
	private static String m_xmlFilePath;
	/**
	 * Index writer shared by every exportData call; it is opened once in main and closed in main's
	 * finally block.
	 */
	private static AustinWriter m_xmlFile = null;

	/**
	 * Names of catalogs to skip. Lookup table names from exclude_lookup_tables go into this set
	 * too, because lookup tables arrive as catalog rows and exportData checks catalog rows against
	 * this set.
	 */
	private static HashSet m_excludedCatalogs = new HashSet();
	private static HashSet m_excludedCategoryTrees = new HashSet();
		
	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT alsanor.impexp.ExportEntries" 
		+ " \n--company_code=xxx"
		+ "\n--xml_file_path=yyy"
		+ "\n--output_directory=zzz"
		+ "\n[--exclude_catalogs=<aaa,bbb,ccc>]"
		+ "\n[--exclude_category_trees=<aaa,bbb,ccc>]"
		+ "\n[--exclude_lookup_tables=<aaa,bbb,ccc>]"		
		+ "\n--help");	
	}
	
	/**
	 * Builds the data file name from type, id and a fixed suffix; for a type "X" and container id
	 * 42 it yields "X_42_DATA.csv".
	 */
	public static String getEntryDataFileName(IContainer cont, String ctrType)
	{
		StringBuffer buff = new StringBuffer();
		buff.append(ctrType);
		buff.append('_');
		buff.append(cont.getId());
		buff.append("_DATA.csv");
		return buff.toString();
	}
		
	public static void main(String[] args) throws AustinException 
	{
		HashMap params = TestUtils.parseInputParameters( args );
		// get company code from command line
		String compCode = StringUtils.checkString(
				(String)params.get("company_code"),"");
		if(null == compCode)
		{
			System.err.println("FAILED company code not specified");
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
			printUsage();
			System.exit(0);
		}

		// get the directory for the output file
		m_dir = (String) params.get("output_directory");
        if (null == m_dir)
        {
			System.err.println("FAILED Output directory not specified");
			printUsage();
			System.exit(0);
        }
		// get the xml file path for the output file
		m_xmlFilePath = StringUtils.checkString(
				(String)params.get("xml_file_path"),"");
		if(StringUtils.isEmpty(m_xmlFilePath))
		{
			System.err.println("FAILED xml file path not specified");
			printUsage();
			System.exit(0);
		}
		
		// get the list of catalogs which are excluded from export
		String excludedCatalogs = StringUtils.checkString(
				(String)params.get("exclude_catalogs"),"");
		// A missing parameter defaults to "" before splitting on commas; the resulting names are
		// later compared with container names through HashSet lookup, which uses equals.
		m_excludedCatalogs.addAll(DelimitedStringTools.delimStringToStringArrayList(excludedCatalogs, ","));
		// get the list of lookup tables which are excluded from export
		String excludedLookupTables = StringUtils.checkString(
				(String)params.get("exclude_lookup_tables"),"");
		m_excludedCatalogs.addAll(DelimitedStringTools.delimStringToStringArrayList(excludedLookupTables, ","));
		// get the list of category trees which are excluded from export
		String excludedTrees = StringUtils.checkString(
				(String)params.get("exclude_category_trees"),"");
		m_excludedCategoryTrees.addAll(DelimitedStringTools.delimStringToStringArrayList(excludedTrees, ","));
		
		// create dir for xml file
		String xmlFileDir = StringUtils.getParentPath(m_xmlFilePath);
		if(!StringUtils.isEmpty(xmlFileDir))
		{
			new File(xmlFileDir).mkdirs();
		}
        // create dir
        m_dir = m_dir + ((m_dir.charAt(m_dir.length()-1) == '/')?"" : "/") + "content";
		if(!StringUtils.isEmpty(m_dir))
		{
			new File(m_dir).mkdirs();
		}
		
		boolean success = true;
		try
		{
			m_xmlFile = new AustinWriter(m_xmlFilePath,"UTF-8");
			// The root element is opened here and closed only after all three loops finish, so an
			// exception thrown outside exportData leaves the index without its closing tag.
			String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "\n<ExportContainerEntries>";			
			m_xmlFile.write(xmlHeader);
			
			Object[] genDbObjects = null;
			int no_of_containers = 0;
			// first export lookup tables
			genDbObjects = GenCtgCtgCatalogTable.getByType(context,context.getCompanyId(),CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);			
			for(int si=0; si<genDbObjects.length;si++)
			{
				exportData(context, (GenCtgCtgCatalog) genDbObjects[si]);
			}
			genDbObjects = null;
			
			// then export category trees
			genDbObjects = GenCtgCtrCategoryTreeTable.getByCompany(context,context.getCompanyId());
			for(int si=0; si<genDbObjects.length;si++)
			{
				exportData(context, (GenCtgCtrCategoryTree) genDbObjects[si]);
			}
			// then export catalogs
			genDbObjects = GenCtgCtgCatalogTable.getByType(context,context.getCompanyId(),CatalogTypeEnum.CATALOG_ENUM.db);
			for(int si=0; si<genDbObjects.length;si++)
			{
				exportData(context, (GenCtgCtgCatalog) genDbObjects[si]);
			}
			genDbObjects = null;
			
			m_xmlFile.write("\n</ExportContainerEntries>");
		}
		catch (Exception e) 
		{
		    e.printStackTrace();
			success=false;
		} 
		finally 
		{
			if (null != m_xmlFile ) 
			{
				m_xmlFile.flush();
				m_xmlFile.close();
			}
		}
		System.out.println("Export of container entries completed");
		System.exit(success? 1: 0);
	}

	/**
	 * Exports one catalog, lookup table or category tree row; any exception is logged with the
	 * container name and swallowed, so the caller moves on to the next row.
	 */
	private static final void exportData(AustinContext context, Object myVersionObject)
	{
		IContainer cont = null;
		AustinWriter writer = null;
		boolean isCatalog = myVersionObject instanceof GenCtgCtgCatalog;
		boolean isCategoryTree = myVersionObject instanceof GenCtgCtrCategoryTree;
		GenCtgCtgCatalog catalog = null;
		GenCtgCtrCategoryTree categoryTree = null;

		if (isCatalog)
		{
			catalog = (GenCtgCtgCatalog) myVersionObject;
		}
		if (isCategoryTree)
		{
			categoryTree = (GenCtgCtrCategoryTree) myVersionObject;
		}

		ContainerTypeEnum enum_ = null;
		
		String catType = null;
		try 
		{
			if (isCatalog)
			{
				catType = catalog.getType();
			}
			if (isCategoryTree)
			{
				catType = "CATEGORY_TREE";
			}
			int catId = -1;
			if (isCatalog)
			{
				catId = catalog.getId();
			}
			if (isCategoryTree)
			{
				catId = categoryTree.getId();
			}
			
			// Catalog and lookup table rows both load through getCatalogById and share the catalog
			// container type; any other catalog type leaves cont null, and the method returns
			// without output.
			if (catType.equals(CatalogTypeEnum.CATALOG_ENUM.db) ||
			    catType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db))
			{
				cont = (IContainer)
					context.getCatalogMgr().getCatalogById(catId);
				enum_ = ContainerTypeEnum.CATALOG_ENUM;
			}
			else if (catType.equals("CATEGORY_TREE"))
			{
				cont = (IContainer)
					context.getCatalogMgr().getCategoryTreeById(catId);
				enum_ = ContainerTypeEnum.CATEGORY_TREE_ENUM;
			}
			if (cont == null)
			{
				return;
			}
			
			// Bypass exporting
			if (((isCatalog) && (m_excludedCatalogs.contains(cont.getName())))
			||  ((isCategoryTree) && (m_excludedCategoryTrees.contains(cont.getName())))
			   )
			{
				return;
			}

			IEntrySet entries;
			if (isCatalog)
			{
				// Catalog entries come from an ItemSet with linked item fetching turned off, so
				// only the catalog's own items are written.
				ItemSet items = new ItemSet(context, (ICatalog) cont, true);
				items.setFetchLinkedItems(false);
				entries = items;
			}
			else
			{
				entries = cont.getEntrySet();
			}			

			// The data file is created only when the set reports entries; the index element is
			// added only if the iterator actually returned at least one entry, as counted by
			// entryNo.
			if (entries.getSize() > 0)
			{
				String fileName = m_dir + '/' + getEntryDataFileName(cont, enum_.db);
				writer = new AustinWriter(fileName, "UTF-8");				
				int entryNo = 0;
				for (Iterator j = entries.getIterator(); j.hasNext(); entryNo++)
				{
					writer.write(((IEntry)j.next()).getPipeDelimitedCSVRepresentation());  
					writer.write("\n");	
				}
				if (entryNo > 0)
				{
					// Names and paths are XML-escaped before insertion.
					m_xmlFile.write("\n     <Container>" +
					                "\n         <ContainerType>" + enum_.db + "</ContainerType>" + 
					                "\n         <ContainerName>" + StringUtils.escapeForHTML(cont.getName()) + "</ContainerName>" +
					                "\n         <EntryDataFilePath>" + StringUtils.escapeForHTML(fileName) + "</EntryDataFilePath>" +
					                "\n         <Encoding>" + "UTF-8" + "</Encoding>" +
					                "\n     </Container>");
					System.out.println("[" + cont.getName() + "]"
					  + " exported");
				}
			}
		}
		catch (Exception e) 
		{
		    e.printStackTrace();
			System.err.println("FAILED to export [" 
							   		+ (cont == null ? "null": cont.getName()) 
							   		+ "]");
			return;
		}
		finally
		{
			// Runs on every exit path, including the early returns, and closes the data file if
			// one was opened.
			if (writer != null)
			{
				writer.flush();
				writer.close();
			}
		}
	}
}
