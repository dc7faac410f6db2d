package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.CategoryTreeTypeEnum;
import austin.enum_.gen.ContainerAttributeEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.ISpec;

import elderix.utils.ExportImportLogger;

public class HierarchiesExporterImporter extends AbstractExporterImporter {
	private static Logger logger = Logger.getLogger(HierarchiesExporterImporter.class.getName());

	// XML Elements
	private static final String XML_HIERARCHIES = "Hierarchies";
	private static final String XML_HIERARCHY = "HIERARCHY";
	private static final String XML_NAME = "Name";
	private static final String XML_ACG_NAME = "AccessControlGroup";
	private static final String XML_SPEC_NAME = "Spec";
	private static final String XML_DISPLAY_ATTRIBUTE = "DisplayAttribute";
	private static final String XML_PATH_ATTRIBUTE = "PathAttribute";
	private static final String XML_USE_INHERITANCE = "UseInheritance";
	private static final String XML_EXP_IMP_CODE = "ImpExpCode";
	private static final String XML_ITEM_ONLY_ON_LEAVES = "ItemOnLeaf";
	private static final String XML_IS_ORGTREE = "IsOrgTree";
	private static final String XML_ENTRY_BUILD_SCRIPT = "EntryBuildScript";
	private static final String XML_PRE_PROC_SCRIPT = "PreProcessingScript";
	private static final String XML_POST_PROC_SCRIPT = "PostProcessingScript";
	private static final String XML_POST_SAVE_SCRIPT = "PostSaveScript";

	private ExportImportLogger expimpLogger;
	private ArrayList m_alPendingObj;
	
	/**
	 * Returns the type name for exporting/importing Hierarchies
	 * @return String The entity type name for the exporting/importing
	 */
	protected String getExportImportType() {
		return XML_HIERARCHIES;
	}

	/**
	 * Returns the entity type.  In Austin, all containers will be of type HIERARCHY
	 * @return String The container type name recognized by Austin
	 */
	protected String getEntityType() {
		return XML_HIERARCHY;
	}

	/**
	 * Implements the import of the AustinNode that represents one or more Hierarchies.
	 * @param argAustinContext The context under which the import is being executed.
	 * @param argAustinNode The XML node from which one or more Hierarchies should be built and saved to the database.
	 * @throws AustinException This is thrown if the import is not successful
	 */

	protected void _import(AustinContext argAustinContext, AustinNode argAustinNode, ExportImportLogger argExpImpLogger) throws AustinException {
		// importedCount starts at 1 so the first logged message reads as item 1 of index.
		int importedCount = 1, index = 0;

		this.expimpLogger = argExpImpLogger;
		AustinNode[] austinNodes = argAustinNode.getNodes(XML_HIERARCHY,false);
		if ( austinNodes == null ) {
			expimpLogger.logError(argAustinContext, new StringBuffer().append("importing Hierarchies. Invalid XML file [").append(m_sFileName).append("]").toString());
			return;
		}
		// During a pending re-run the progress total is the number of pending names, not the
		// number of HIERARCHY nodes in the file, because nodes whose names are not pending are
		// skipped.
		if ( m_alPendingObj != null )
			index = m_alPendingObj.size();
		else
			index = austinNodes.length;
        for(int c = 0;c < austinNodes.length ; c++ ) {
        	
        	String sHierarchyName = austinNodes[c].getValue(XML_NAME);
        	// When m_alPendingObj is set, only hierarchies whose names are in it are imported;
        	// every other node in the file is skipped without logging.
        	if ( m_alPendingObj != null ) {
        		if ( !m_alPendingObj.contains(sHierarchyName) )
        			continue;
        	}
            argAustinContext.getPerfLog().beginIteration(new StringBuffer().append("Hierarchy Import: [").append(sHierarchyName).append("]").toString());    
            // Success clears this name from the pending list only during a pending re-run; a
            // failure on the first pass queues it for a later retry, and a failure during a re-run
            // leaves the existing entry in place.
            if ( buildHierarchyFromXML(argAustinContext, austinNodes[c]) == true ) {
            	if ( m_alPendingObj != null ) 
            			m_envPendingObjects.removeObjectFromList(ExportTypeEnum.HIERARCHY_ENUM.db, new PendingImportObjInfo(m_sFileName, sHierarchyName) );
            	expimpLogger.logMessage(argAustinContext, new StringBuffer().append("imported [").append(sHierarchyName).append("]").toString(), importedCount++, index);
            }
            else {
            	if ( m_alPendingObj == null ) 
            		m_envPendingObjects.addObject(ExportTypeEnum.HIERARCHY_ENUM.db, new PendingImportObjInfo(m_sFileName, sHierarchyName) );
            }
            argAustinContext.getPerfLog().endIteration(new StringBuffer().append("Hierarchy Import: [").append(sHierarchyName).append("]").toString());    
        }        
	}
    
	/**
	 * Implements the export of the Export file. This method is used to make sure that the Exporting 
	 * class is managing the Perf logging. But the actualy workers bees are other private methods.
	 * @param argAustinContext The context under which the export is being executed.	 	 
	 */	
	protected void _export(AustinContext argAustinContext, Writer argWriter, Collection argObjectsToExport, ExportImportLogger argExpImpLogger) throws AustinException {
	    
		this.expimpLogger = argExpImpLogger;
	    try {
            GenCtgCtrCategoryTree[] hierList;
            boolean exportAllHierarchies = argObjectsToExport.contains("*");
            // abortXML stays true unless at least one hierarchy is written, which tells the caller
            // that no output was produced.
            abortXML = true;

	        hierList = GenCtgCtrCategoryTreeTable.getByCompany(argAustinContext, argAustinContext.getCompanyId() );
	        // Both a null array and an empty array mean there is nothing to export.
	        if( hierList != null && hierList.length == 0 || hierList == null ) {
	        	expimpLogger.logInfo(argAustinContext, "No Hierarchies defined");
	        	return;
	        }
	        // With "*" the total is every hierarchy of the company, including ones skipped below,
	        // so the final count can fall short of the total.
	        int totalCount = (exportAllHierarchies == true) ? hierList.length : argObjectsToExport.size();
	        int currentCount = 1;
	       
	        for(int c = 0; c < hierList.length; c++) {
               	if (exportAllHierarchies == true || (argObjectsToExport.contains(hierList[c].getName()) == true)) {
               		ICategoryTree hier = argAustinContext.getCatalogMgr().getCategoryTreeById(hierList[c].getId()); 
               		// The two default hierarchies and collaboration-area trees are never exported,
               		// even when named explicitly.
               		if (hier.getName().equals("Default Organization Hierarchy") || hier.getName().equals("Default Lookup Table Hierarchy") ||
               				hier.getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM ) {
           				expimpLogger.logInfo(argAustinContext, new StringBuffer().append("skipping export of [").append(hier.getName()).append("]").toString() );
          				} 
               		else { 
       					argAustinContext.getPerfLog().beginIteration(new StringBuffer().append("Hierarchy Export: [").append(hierList[c].getName()).append("]").toString());
       					if( writeHierarchyToXML(argAustinContext, argWriter, hier) == true) {
       						abortXML = false;
       						expimpLogger.logMessage(argAustinContext, new StringBuffer().append("exported [").append(hier.getName()).append("]").toString(), currentCount++, totalCount);
       					}
               			argAustinContext.getPerfLog().endIteration(new StringBuffer().append("Hierarchy Export: [").append(hierList[c].getName()).append("]").toString());
	        		}
               	}
	        }
	        
            // With "*" every name came from the database, so there is nothing left to check.
            if (exportAllHierarchies == true){
            	return;
            } 
	        
         	// This second pass only reports requested names that do not resolve to a hierarchy;
         	// all the writing has already happened above.
         	Iterator iterator = argObjectsToExport.iterator();
        	while (iterator.hasNext() == true) {
				ICategoryTree hier = null;
				String hierarchyName = (String) iterator.next();
				// The finally block logs a bad name even when the lookup throws; the exception
				// then reaches the outer catch and ends the check loop.
				try {
					hier = argAustinContext.getCatalogMgr().getCategoryTreeByName(hierarchyName);
				} finally {
					if (hier == null) {
						expimpLogger.logError(argAustinContext, new StringBuffer().append("Invalid Hierarchy name [").append(hierarchyName).append("]").toString());
					}
				}
         	}
	        	        
	     } catch(Exception e) {
            expimpLogger.logError(argAustinContext, "exporting [Hierarchies]");
            logger.error("ERROR exporting [Hierarchies]", e) ;
        }    
	}

	/**
	 * Builds an XML AustinNode from a Hierarchy primitive
	 * object that is retreived from Austin.  This method then writes
	 * this XML data to the writer.
	 * @param argAustinContext The AustinContext under which the Hierarchy is exported
	 * @param argWriter A Writer where the XML data will be written
	 * @param argICategoryTree An Hierarchy type primitive object
	 */
	private final boolean writeHierarchyToXML(AustinContext argAustinContext, Writer argWriter, ICategoryTree argICategoryTree) {
		String hierarchyName; 
		boolean useInheritance;
		boolean useCodeForAggSyn;
		boolean itemsOnlyOnLeaves;
		String acgName;
		String spec = null;
		String entryBuildScriptName;
		String preProcessingScript;
		String postProcessingScript;
		String postSaveScript;
		
		try {
			hierarchyName = argICategoryTree.getName();
			useInheritance = "Y".equalsIgnoreCase(argICategoryTree.getAttributeValue(CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db));
			useCodeForAggSyn = argICategoryTree.useCodeForAggSyn();
			itemsOnlyOnLeaves = argICategoryTree.itemsOnlyOnLeaves();
			// If the object group is missing this throws, and the hierarchy is reported as not
			// exported.
			acgName = GenSecObgObjectGroupTable.getById(argAustinContext,argICategoryTree.getObjectGroupId()).getName();
			if (argICategoryTree.getSpec() != null) {
				spec = argICategoryTree.getSpec().getName();
			}
			entryBuildScriptName = argICategoryTree.getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
			preProcessingScript = argICategoryTree.getAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db);
			postProcessingScript = argICategoryTree.getAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db);
			postSaveScript = argICategoryTree.getAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db);
			
			// Optional elements are written only when they have a value: Spec when one is set, and
			// each script when it is non-blank after trimming.
			writeEntityHeader(argWriter);
			writeEntityAttribute(argWriter,XML_NAME, hierarchyName);
			// Booleans are written as "true" or "false", which the import reads back with
			// checkBoolean.
			writeEntityAttribute(argWriter,XML_USE_INHERITANCE, new StringBuffer().append(useInheritance).toString());
			writeEntityAttribute(argWriter,XML_EXP_IMP_CODE, new StringBuffer().append(useCodeForAggSyn).toString());
			writeEntityAttribute(argWriter,XML_ITEM_ONLY_ON_LEAVES, new StringBuffer().append(itemsOnlyOnLeaves).toString());
			if ( spec != null ) { 
				writeEntityAttribute(argWriter,XML_SPEC_NAME, StringUtils.escapeForHTML(spec));
			}
			writeEntityAttribute(argWriter,XML_ACG_NAME,acgName);
			if (entryBuildScriptName != null && !entryBuildScriptName.trim().equals("")) {
				writeEntityAttribute(argWriter,XML_ENTRY_BUILD_SCRIPT, entryBuildScriptName);
			}
			if (preProcessingScript != null && !preProcessingScript.trim().equals("")) {
				writeEntityAttribute(argWriter,XML_PRE_PROC_SCRIPT, preProcessingScript);
			}
			if (postProcessingScript != null && !postProcessingScript.trim().equals("")) {
				writeEntityAttribute(argWriter,XML_POST_PROC_SCRIPT, postProcessingScript);
			}
			if (postSaveScript != null && !postSaveScript.trim().equals("")) {
				writeEntityAttribute(argWriter,XML_POST_SAVE_SCRIPT, postSaveScript);
			}
			writeEntityFooter(argWriter);
		} catch (Exception e) {
			e.printStackTrace();
			expimpLogger.logError(argAustinContext, new StringBuffer().append("exporting [").append(argICategoryTree.getName()).append("]").toString());
			logger.error(new StringBuffer().append("Error exporting [").append(argICategoryTree.getName()).append("]").toString(),e);
            return false;
		}
		return true;
	}

	/**
	 * Builds a Hierarchy primitive object from an XML AustinNode.  This method then 
	 * populates the Hierarchy database tables with a record representing this Hierarchy
	 * if the Hierarchy has not yet been created, and updates it if the Hierarchy has
	 * already been created.
	 * @param argAustinContext The AustinContext under which this Hierarchy is being imported
	 * @param argHierarchyData An AustinNode object containing Hierachy data
	 * @exception AustinException This is thrown if the import is not successful
	 */
	private final boolean buildHierarchyFromXML(AustinContext argAustinContext, AustinNode argHierarchyData) 
			throws AustinException {	
		ICategoryTree existingHierarchy = null;
		ISpec tSpec = null;
		String hierarchyName;
		String acgName;
		String specName;
		String categoryTreeType;
		boolean useInheritance;
		boolean itemsOnlyOnLeaves;
		boolean useCodeForAggSyn;
		int acgId;
		String entryBuildScript;
		String preProcessingScript;
		String postProcessingScript;
		String postSaveScript;

		try {

			hierarchyName = argHierarchyData.getValue(XML_NAME);
			// A missing or unreadable flag defaults to false.
			useInheritance = StringUtils.checkBoolean(argHierarchyData.getValue(XML_USE_INHERITANCE), false);
			useCodeForAggSyn = StringUtils.checkBoolean(argHierarchyData.getValue(XML_EXP_IMP_CODE), false);
			itemsOnlyOnLeaves = StringUtils.checkBoolean(argHierarchyData.getValue(XML_ITEM_ONLY_ON_LEAVES), false);
			acgName = argHierarchyData.getValue(XML_ACG_NAME);
			// Spec and the script names are optional, while Name and AccessControlGroup are read
			// as required.
			specName = argHierarchyData.getValue(XML_SPEC_NAME, false);
			entryBuildScript = argHierarchyData.getValue(XML_ENTRY_BUILD_SCRIPT,false);
			preProcessingScript = argHierarchyData.getValue(XML_PRE_PROC_SCRIPT,false);
			postProcessingScript = argHierarchyData.getValue(XML_POST_PROC_SCRIPT,false);
			postSaveScript = argHierarchyData.getValue(XML_POST_SAVE_SCRIPT,false);


			// get the name for the category tree type
			categoryTreeType = CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db;

			tSpec = argAustinContext.getCatalogMgr().getSpecByName(specName, argAustinContext.getCompanyId());
			// Without an ACG the hierarchy cannot be saved, so it is reported and left for a
			// pending retry.
			GenSecObgObjectGroup acgObj = GenSecObgObjectGroupTable.getByName(argAustinContext, acgName, argAustinContext.getCompanyId() );
			if ( acgObj == null ) {
				expimpLogger.logError(argAustinContext, new StringBuffer().append("importing [").append(hierarchyName).append("] ACG not found: [").append(acgName).append("]").toString());
				return false;
			}
			acgId = acgObj.getId();
			try {
				existingHierarchy = argAustinContext.getCatalogMgr().getCategoryTreeByName(hierarchyName);
			} catch (AustinException x) {
				logger.error(new StringBuffer().append("Error importing [").append(hierarchyName).append("] ").append(x).toString());
			}

			ArrayList alErrorLog = new ArrayList();
			if (existingHierarchy != null ) {
				existingHierarchy.setCategoryTreeType(categoryTreeType);
				// An unknown or absent spec leaves the existing spec in place rather than clearing
				// it.
				if( tSpec != null )
					existingHierarchy.setSpec(tSpec);
				existingHierarchy.setInheritanceOption(useInheritance);
				existingHierarchy.itemsOnlyOnLeaves(itemsOnlyOnLeaves);
				existingHierarchy.setObjectGroupId(acgId);
				existingHierarchy.useCodeForAggSyn(useCodeForAggSyn);
				// Scripts absent from the XML overwrite the stored values with whatever getValue
				// returned for a missing element.
				existingHierarchy.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, entryBuildScript);
				existingHierarchy.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, preProcessingScript);
				existingHierarchy.setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, postProcessingScript);
				existingHierarchy.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, postSaveScript);

				// Start a Datbase transaction
				argAustinContext.getDBContext().useTransaction(true);
				// Save errors are collected in alErrorLog and checked after the commit, so the
				// commit runs even when errors were reported.
				existingHierarchy.toDB( 2, alErrorLog);
				argAustinContext.getDBContext().commit();
			} else {
				// Start a Datbase transaction
				argAustinContext.getDBContext().useTransaction(true);
				// This is a new hierarchy so let's populate the database with it
				ICategoryTree newHierarchy = argAustinContext.getCatalogMgr().newCategoryTree();
				newHierarchy.setName(hierarchyName);
				newHierarchy.setObjectGroupId(acgId);
				newHierarchy.itemsOnlyOnLeaves(itemsOnlyOnLeaves);
				newHierarchy.useCodeForAggSyn(useCodeForAggSyn);
				newHierarchy.setInheritanceOption(useInheritance);
				if( tSpec != null )
					newHierarchy.setSpec(tSpec);
				// A new tree is saved first with mode 0 and its own error list, which is not
				// checked. It is then reloaded by name and saved again with the script attributes,
				// so only that second save can mark the import as failed.
				newHierarchy.toDB(0, new ArrayList());
				argAustinContext.getDBContext().commit();
//				 Start a Datbase transaction
				ICategoryTree ct = argAustinContext.getCatalogMgr().getCategoryTreeByName(hierarchyName);
				argAustinContext.getDBContext().useTransaction(true);
				ct.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, entryBuildScript);
				ct.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, preProcessingScript);
				ct.setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, postProcessingScript);
				ct.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, postSaveScript);
				ct.toDB( 2, alErrorLog);
				argAustinContext.getDBContext().commit();
			}

			if (alErrorLog.size() > 0) {
				expimpLogger.logError(argAustinContext,new StringBuffer().append("importing [").append(hierarchyName).append("]").toString());
				return false;
			}
		} catch(Exception e) {
			e.printStackTrace();
			try {
				argAustinContext.getDBContext().rollback();
			} catch (Exception re) {
				logger.error("Error rolling back hierarchy import", re);
			}
			return false;
		}
		return true;                                                                             
	}
	
	/**
	 * Imports all the hierarchy objects from the pending container objects.
	 * @param argObjInfo The Container Object Information
	 * @param argExpImpLogger The Logger instance to log the messages	 
	 */

	public void importPendingObjects(AustinContext argAustinContext, EnvObjectContainer argObjInfo, ExportImportLogger argExpImpLogger ) 
					throws AustinException {

		this.expimpLogger = argExpImpLogger;
		
		try {	
			// DB Hierarchy objects pending import
			Iterator hierarchyIter = argObjInfo.getObjIterator(ExportTypeEnum.HIERARCHY_ENUM.db);
			if( hierarchyIter == null )
				return;
			
			// Remember which objects to import
			PendingImportObjInfo pendingImportObjInfo;
			// Setting m_alPendingObj switches _import into re-run mode: it filters by name,
			// removes successes from the pending list and does not queue failures again.
			m_alPendingObj = new ArrayList();
			int count = 0;
			String xmlFile = null;
			while ( hierarchyIter.hasNext() ) {
				pendingImportObjInfo = (PendingImportObjInfo)hierarchyIter.next();
				m_alPendingObj.add(pendingImportObjInfo.sObjName);
				// Only the first entry's file path is kept, so every pending hierarchy is read
				// from that one file; entries recorded against other files are looked up there by
				// name.
				if ( count == 0 ) {
					// we have to set the file name to the fileName of the first object in the iterator.
					xmlFile = pendingImportObjInfo.sFilePath;
				}
				count++;
			}
			// If the iterator was empty, xmlFile is still null when the reader is built.
			AustinReader austinReader = new AustinReader( xmlFile );
			// Parse the XML for the hierarchies
			AustinNode austinNode = new AustinNode(XMLUtils.read(austinReader, false).getDocumentElement());
			// Call _import eventually
			_import(argAustinContext, austinNode, argExpImpLogger);
			
		} catch(IOException e) { 
			expimpLogger.logError(argAustinContext, "importing Pending Hierarchies");
		}
	}
	
	/**
	 * A null pending list means a normal first-pass import.
	 */
	private final void resetPendingObjects() {
			m_alPendingObj = null;
	}

	public HierarchiesExporterImporter() {
		resetPendingObjects();

	}
}
