/*
 * Exports catalogs or lookup tables, depending on m_sCurrentExportType, as XML entity elements and
 * imports them back, creating or updating each catalog in a database transaction. _export reads
 * the catalog rows of the selected type, loads each one through the catalog manager and writes it
 * with writeCtgToXML. _import walks the entity nodes and calls buildCtgFromXML for each, recording
 * a failed name with its file as a pending object. importPendingObjects later reruns _import
 * limited to those names. The static element names are switched by getExportImportType and read by
 * every method, and each public entry point sets expimpLogger before the helpers log through it.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.ContainerAttributeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.ISpec;

import elderix.utils.ExportImportLogger;

public class CatalogsExporterImporter extends AbstractExporterImporter {
	private static Logger logger = Logger.getLogger(CatalogsExporterImporter.class.getName());
	private static String XML_CATALOGS = "Catalogs";
	/**
	 * Starts as the catalog element name; it is both the tag of each entity and the key under
	 * which pending objects are stored.
	 */
	private static String XML_CATALOG = ExportTypeEnum.CATALOG_ENUM.db;
	/**
	 * Child element names shared by writeCtgToXML and buildCtgFromXML, so a name changed on one
	 * side breaks reading back what the other wrote.
	 */
	private static final String XML_NAME = "Name",
			XML_USE_INHERITANCE = "UsesInheritance",
			XML_SPEC_NAME = "Spec",
			XML_ACG_NAME = "ACG",
			XML_PCTR_NAME = "PrimaryCategoryTree",
			XML_SCTR_NAMES = "SecondaryCategoryTrees",
			XML_SCTR_NAME = "SecondaryCategoryTree",
			XML_DISPLAY_ATTRIBUTE = "DisplayAttribute",
			XML_ATTR_GROUP = "AttributeGroup",
			XML_ENTRY_BUILD_SCRIPT = "EntryBuildScript",
			XML_PRE_PROC_SCRIPT = "PreProcessingScript",
			XML_POST_PROC_SCRIPT = "PostProcessingScript",
			XML_POST_SAVE_SCRIPT= "PostSaveScript",
			XML_USER_DEFINED_ATTRIBUTES="UserDefinedAttributes",
			XML_LINK_ATTRIBUTES="LinkAttributes",
			XML_LINK_ATTRIBUTE="LinkAttribute",  
			XML_LINK_SRC_ATTRIBUTE="LinkSourceAttribute",
			XML_LINK_DST_ATTRIBUTE="LinkDestinationAttribute",
			XML_LINK_CATALOg="LinkCatalog";
	/**
	 * Log of the current run, assigned at the start of _import, _export and importPendingObjects;
	 * updateDocID and the build and write helpers log through it.
	 */
	private ExportImportLogger expimpLogger;
	/**
	 * Names still waiting for import: null means every entity node is imported, while a list
	 * limits _import to the names in it.
	 */
	private ArrayList m_alPendingObj;
	
	/**
	 * Chooses the root and entity element names from m_sCurrentExportType; the fields are static,
	 * so every instance sees the change, and any other type keeps the names of the previous call.
	 * For a lookup table the root becomes "LookupTables".
	 */
	protected String getExportImportType(){
		if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOG_ENUM.db)){
			XML_CATALOGS = "Catalogs";
			XML_CATALOG = ExportTypeEnum.CATALOG_ENUM.db;
		}else if(m_sCurrentExportType.equals(ExportTypeEnum.LOOKUPTABLE_ENUM.db)){

			XML_CATALOGS = "LookupTables";

			XML_CATALOG = ExportTypeEnum.LOOKUPTABLE_ENUM.db;
		}

		return XML_CATALOGS;

	}


	/**
	 * Returns the entity element name chosen by the latest getExportImportType call.
	 */
	protected String getEntityType(){ return XML_CATALOG; }

	protected void _import(AustinContext context, AustinNode node, ExportImportLogger expimpLogger) throws AustinException {
		this.expimpLogger = expimpLogger;
		String sCtgName = null;
		int iSuccessful = 0, 
				iIterateCnt = 1, 
				iNumberOfEntities = 0;
		AustinNode[] arrNode = node.getNodes(XML_CATALOG, false);

		// A missing entity list means the file does not have the expected layout, so nothing is
		// imported.
		if(arrNode == null){
			logger.error(new StringBuffer().append("Error importing ")
					.append(XML_CATALOGS).append(". Invalid XML file [")
					.append(m_sFileName).append(']').toString());
			expimpLogger.logError(context, "reading Archive file");
			return;
		}

		// Progress total: in a pending run only the pending names count, so 3 pending names among
		// 10 nodes are reported as "1 of 3", "2 of 3" and so on.
		iNumberOfEntities = (m_alPendingObj != null) ? m_alPendingObj.size() : arrNode.length;

		for(int iCount = 0; iCount < arrNode.length; iCount++){
			sCtgName = arrNode[iCount].getValue(XML_NAME);

			// In a pending run, nodes whose name is not in the pending list are skipped.
			if(m_alPendingObj != null && !m_alPendingObj.contains(sCtgName))
				continue;

			context.getPerfLog().beginIteration(new StringBuffer().append(XML_CATALOG).append(" Import: [").append(sCtgName).append(']').toString());

			// A success removes the name from the pending list in a pending run; a failure is
			// added only on a first run, so a retry that fails again leaves its entry as it was.
			// The progress counter moves only on success.
			if(buildCtgFromXML(context, arrNode[iCount], XML_CATALOG)){
				if(m_alPendingObj != null)
					m_envPendingObjects.removeObjectFromList(XML_CATALOG, new PendingImportObjInfo(m_sFileName, sCtgName));

				expimpLogger.logMessage(context, new StringBuffer().append("imported [").append(sCtgName).append(']').toString(),
						iIterateCnt++, iNumberOfEntities);
			} else {
				if(m_alPendingObj == null)
					m_envPendingObjects.addObject(XML_CATALOG, new PendingImportObjInfo(m_sFileName, sCtgName));
			}

			context.getPerfLog().endIteration(new StringBuffer().append(XML_CATALOG).append(" Import: [").append(sCtgName).append(']').toString());
		}
	}


	/**
	 * Exports every catalog of the current type when collNames contains "*", otherwise only the
	 * named ones.
	 */
	protected void _export(AustinContext context, Writer w, Collection collNames, ExportImportLogger expimpLogger) throws AustinException {
		this.expimpLogger = expimpLogger;
		ICatalog ctg = null;
		try{
			boolean isExportAll = collNames.contains("*");
			int iIterateCnt = 1, 
					iIterateCount = 0;
			String sCtgName = null;
			// abortXML stays true unless at least one catalog is written.
			abortXML = true;
			GenCtgCtgCatalog[] arrCtgCatalog= null;
			if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOG_ENUM.db)){
				arrCtgCatalog=GenCtgCtgCatalogTable.getByType(context,context.getCompanyId(),CatalogTypeEnum.CATALOG_ENUM.db);
			}
			else{
				arrCtgCatalog=GenCtgCtgCatalogTable.getByType(context,context.getCompanyId(),CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
			}
			// An empty or null result means there is nothing of this type, which is logged as info
			// rather than as an error.
			if((arrCtgCatalog != null && arrCtgCatalog.length == 0) || arrCtgCatalog == null){
				expimpLogger.logInfo(context, new StringBuffer().append("No ").append(XML_CATALOGS).append(" defined").toString());
				return;
			}

			// For a named export the total is the number of requested names, which may include
			// names that do not exist.
			iIterateCount = (isExportAll)?arrCtgCatalog.length:collNames.size();

			for (int iKey = 0; iKey < arrCtgCatalog.length; iKey++) {
				if(!isExportAll && !collNames.contains(arrCtgCatalog[iKey].getName()))
					continue;
				ctg = context.getCatalogMgr().getCatalogByName(arrCtgCatalog[iKey].getName());
				sCtgName = arrCtgCatalog[iKey].getName();
				// A row whose catalog cannot be loaded by name is logged as not found and skipped.
				if(ctg != null){
					context.getPerfLog().beginIteration(new StringBuffer().append(XML_CATALOG).append(" Export: [").append(sCtgName).append(']').toString());
					if(writeCtgToXML(context, w, ctg)){
						abortXML = false;
						expimpLogger.logMessage(context, new StringBuffer().append("exported [").append(sCtgName).append(']').toString(), iIterateCnt++, iIterateCount);
					}
					ctg = null;
					context.getPerfLog().endIteration(new StringBuffer().append(XML_CATALOG).append(" Export: [").append(sCtgName).append(']').toString());
				} else if(ctg == null)
					expimpLogger.logError(context, new StringBuffer().append(XML_CATALOG).append(" [").append(sCtgName).append("] not found").toString());
			} 

			// Second pass for a named export: each requested name that does not resolve is logged
			// as invalid. The finally logs even when the lookup throws, and that exception then
			// reaches the outer catch.
			if(!(isExportAll)){
				for(Iterator iter = collNames.iterator();iter.hasNext();){
					sCtgName = (String)iter.next();
					ctg = null;
					try {
						ctg = context.getCatalogMgr().getCatalogByName(sCtgName);
					} finally {
						if(ctg == null)
							expimpLogger.logError(context, new StringBuffer().append("Invalid ").append(XML_CATALOG).append(" name [").append(sCtgName).append(']').toString());
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the whole export; entities already written remain in the writer.
			expimpLogger.logError(context, new StringBuffer().append("exporting [").append(XML_CATALOGS).append(']').toString());
			logger.error(new StringBuffer().append("ERROR exporting [").append(XML_CATALOGS).append(']').toString(), e);
		}

	}

	/**
	 * Writes one entity element in a fixed order: name, inheritance flag, HTML-escaped spec name,
	 * ACG, primary tree, secondary tree group, non-blank script names, then the user-defined
	 * attribute group. Returns true when complete, or false after an IOException.
	 */
	private final boolean writeCtgToXML(AustinContext context, Writer w,ICatalog ctg)throws AustinException
	{
		try {
			String sCtgName = ctg.getName(),
					sSpecName = ctg.getSpec().getName(),
					sAcgName = GenSecObgObjectGroupTable.getById(context, ctg.getObjectGroupId()).getName(),
					sPCTRName = ctg.getPrimaryCategoryTree().getName(),
					sAttrGroup=null,
					sUseInheritance=String.valueOf(ctg.hasInheritanceDefined()),
					sEntryBuildScript = null,
					sPreScriptName = null,
					sscriptname=null,  
					sPostScriptName = null;
			ICategoryTree sctr = null;
			Collection sSctrName = null;
			sAttrGroup=ctg.getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db);
			sEntryBuildScript=ctg.getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
			sPreScriptName=ctg.getAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db);
			sscriptname = ctg.getAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db);
			sPostScriptName = ctg.getAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db);
			//Collect the User Defined Attributes, leaving out the script attributes
			HashMap userdefAttrHashMap=ctg.getUserVisibleAttributes();
			Set S_userdefAttrHashMap=userdefAttrHashMap.keySet();
			Iterator I_userdefAttrHashMap=S_userdefAttrHashMap.iterator();
			String sTemp=null;
			ArrayList CoMap=null;
			// Copies the visible attributes except the four script attributes, which are written
			// as their own elements; otherwise they would also appear in the user-defined group.
			HashMap userdefAttrHashMap1=new HashMap();
			while(I_userdefAttrHashMap.hasNext())
			{
				sTemp=(String)I_userdefAttrHashMap.next();
				CoMap=(ArrayList)userdefAttrHashMap.get(sTemp);
				if(!sTemp.equals(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db) &&
						!sTemp.equals(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db) &&
						!sTemp.equals(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db) &&
						!sTemp.equals(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db))
					userdefAttrHashMap1.put(sTemp, CoMap);
			}

			writeEntityHeader(w);
			writeEntityAttribute(w, XML_NAME, sCtgName);
			writeEntityAttribute(w, XML_USE_INHERITANCE, sUseInheritance);
			writeEntityAttribute(w, XML_SPEC_NAME, StringUtils.escapeForHTML(sSpecName));
			writeEntityAttribute(w, XML_ACG_NAME, sAcgName);
			writeEntityAttribute(w, XML_PCTR_NAME, sPCTRName);
			sSctrName = ctg.getCategoryTreeList();
			if(sSctrName != null){
				writeGroupHeader(w, XML_SCTR_NAMES);
				Iterator iter = sSctrName.iterator();
				while(iter.hasNext()){ 
					sctr=(ICategoryTree)iter.next();
					// Trees with the primary tree's id are skipped, so the primary appears only in
					// PrimaryCategoryTree.
					if(sctr.getId()!=ctg.getPrimaryCategoryTree().getId())
						writeEntityAttribute(w,XML_SCTR_NAME , sctr.getName());  
				}
				writeGroupFooter(w, XML_SCTR_NAMES);
			}
			// A script element is written only when its name has non-blank text.
			if(sEntryBuildScript != null && !sEntryBuildScript.trim().equals(""))
				writeEntityAttribute(w, XML_ENTRY_BUILD_SCRIPT, sEntryBuildScript);

			if(sPreScriptName != null && !sPreScriptName.trim().equals(""))
				writeEntityAttribute(w, XML_PRE_PROC_SCRIPT, sPreScriptName);

			if(sscriptname != null && !sscriptname.trim().equals(""))
				writeEntityAttribute(w, XML_POST_PROC_SCRIPT, sscriptname);

			if(sPostScriptName != null && !sPostScriptName.trim().equals(""))
				writeEntityAttribute(w, XML_POST_SAVE_SCRIPT, sPostScriptName);

			//To write the User Defined Attributes
			writeGroupHeader(w,XML_USER_DEFINED_ATTRIBUTES);
			// Each value of an attribute becomes its own element named after the attribute: a
			// Color attribute holding [red, blue] gives two Color elements, and buildCtgFromXML
			// groups repeated tags back into one list.
			if(!(userdefAttrHashMap1==null || userdefAttrHashMap1.size()==0))
			{

				S_userdefAttrHashMap=userdefAttrHashMap1.keySet();
				I_userdefAttrHashMap=S_userdefAttrHashMap.iterator();
				while(I_userdefAttrHashMap.hasNext())
				{
					sTemp=(String)I_userdefAttrHashMap.next();
					CoMap=(ArrayList)userdefAttrHashMap1.get(sTemp);
					String sValue="";
					for(int i=0;i<CoMap.size();i++){
						writeEntityAttribute(w,sTemp,StringUtils.checkString((String)CoMap.get(i)));

					}
					ctg.setAttributeValues(sTemp,CoMap);
				}
			}
			writeGroupFooter(w, XML_USER_DEFINED_ATTRIBUTES);
			writeEntityFooter(w);
			return true;
		} catch(IOException e) {
			expimpLogger.logError(context, new StringBuffer().append("exporting [").append(ctg.getName()).append(']').toString());
			logger.debug(new StringBuffer().append("Error ").append(e).toString());
			return false;
		}
	}
	
	/**
	 * Links a script document to a saved catalog. The entry build script is looked up in the
	 * entry-build directory and given the container id attribute; any other script is looked up in
	 * the container-script directory and given the category tree id attribute. A failure is only
	 * logged, so the import still counts as a success.
	 */
	private final void updateDocID(String name, boolean isEntryBuildScript, 
			AustinContext context, int containerID){
		String dStoreDir = "";
		if (isEntryBuildScript){
			dStoreDir = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str;
		}else{
			dStoreDir = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str;
		}
		try{
			// Adds the separator when the directory name lacks one, so "dir" plus "name" becomes
			// "dir/name".
			if (!dStoreDir.endsWith("/")) dStoreDir += '/';
			IDoc doc = context.getDocStoreMgr().get(dStoreDir + name, true);
			if (doc != null){
				if (isEntryBuildScript){
					doc.setAttribute(DocAttrsEnum.CONTAINER_ID_ENUM.db, containerID+"");
				}else{
					doc.setAttribute(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db, containerID+"");
				}
			}
		}catch(AustinException ex){
			expimpLogger.logError(context,
					"Unable to set the Processing Scripts  for the catalog");
		}  
	}

	/**
	 * Builds or updates one catalog from its entity node and returns true once it is committed. A
	 * missing primary tree, spec or ACG is logged as info without stopping the import.
	 */
	private final boolean buildCtgFromXML(AustinContext context,AustinNode node, String sType) throws AustinException{  
		String sCtgName = node.getValue(XML_NAME);
		boolean useInheritance=StringUtils.checkBoolean(node.getValue(XML_USE_INHERITANCE),false);
		String sAcgName = node.getValue(XML_ACG_NAME),
				sSpecName = node.getValue(XML_SPEC_NAME),
				sPCTRName = node.getValue(XML_PCTR_NAME),
				sAttrGroup=null,
				sEntryBuildScript = null,
				sPreScriptName = null,
				sCTRScriptName = null,
				sPostScriptName = null;
		sAttrGroup= node.getValue(XML_ATTR_GROUP, false);
		sEntryBuildScript = node.getValue(XML_ENTRY_BUILD_SCRIPT, false);
		sPreScriptName = node.getValue(XML_PRE_PROC_SCRIPT, false);
		sCTRScriptName = node.getValue(XML_POST_PROC_SCRIPT, false);
		sPostScriptName = node.getValue(XML_POST_SAVE_SCRIPT, false);
		ICatalog ctg = null;
		try {
			boolean isCtg = sType.equals(ExportTypeEnum.CATALOG_ENUM.db);
			ISpec spec = null;
			GenSecObgObjectGroup acg = null;
			ICategoryTree primCTR = null;
			// Category trees apply only to catalogs; the finally logs a missing tree even when the
			// lookup throws, and the exception then goes to the rollback handlers.
			try{
				if(isCtg)
					primCTR = context.getCatalogMgr().getCategoryTreeByName(sPCTRName);
			}finally{
				if(isCtg && primCTR == null)
					expimpLogger.logInfo(context, new StringBuffer().append("Primary Hierarchy [").append(sPCTRName).append("] not found").toString());
			}
			try{
				spec = context.getCatalogMgr().getSpecByName(sSpecName, context.getCompanyId());
			}finally{
				if(spec == null)
					expimpLogger.logInfo(context, new StringBuffer().append("Spec [").append(sSpecName).append("] not found").toString());
			}
			try{
				acg = GenSecObgObjectGroupTable.getByName(context, sAcgName,context.getSecurityContext().getEffCmpId());
			}finally{
				if(acg == null)
					expimpLogger.logInfo(context, new StringBuffer().append("ACG [").append(sAcgName).append("] not found").toString());
			}
			// Save mode passed to toDB: 2 updates an existing catalog and 0 inserts a new one.
			int dbMode = 2; // existing catalog
			// The transaction starts before the catalog lookup, so everything from here to the
			// commit is undone by the rollback in the catch blocks.
			context.getDBContext().useTransaction();
			try {
				// A lookup that throws is treated like a missing catalog, so a new one is created.
				ctg = context.getCatalogMgr().getCatalogByName(sCtgName);
			} catch(AustinException ae){/*NOOP*/}
			if(ctg == null){
				dbMode = 0; // new catalog
				ctg = context.getCatalogMgr().newCatalog();
			}
			ctg.setName(sCtgName);
			ctg.setSpec(spec);
			// A lookup table gets a single-string key type and the lookup table type, and skips
			// the tree, inheritance and user-defined attribute steps below.
			if(!isCtg){
				ctg.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db, CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
				ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
			}
			if(isCtg){
				ctg.setPrimaryCategoryTree(primCTR);
				// Secondary trees are read from SecondaryCategoryTrees/SecondaryCategoryTree
				// children; each one is added even when its lookup found nothing.
				AustinNode[] ctrNodes = node.getNodes(XML_SCTR_NAMES+"/"+XML_SCTR_NAME, false);
				if(ctrNodes != null){
					for(int a=0; a < ctrNodes.length; a++){
						ICategoryTree secCTR = null;
						String ctr1 = ctrNodes[a].getValue();
						try{
							secCTR = context.getCatalogMgr().getCategoryTreeByName(ctr1);
						}finally{
							if(secCTR == null)
								expimpLogger.logInfo(context, new StringBuffer().append("Secondary Hierarchy [").append(ctr1).append("] not found").toString());
						}
						ctg.addToCategoryTreeList(secCTR);
					}
				}
				if(useInheritance){
					// Inheritance is keyed on the primary key attribute of the spec.
					ctg.setInheritanceKeyNodeId(spec.getPrimaryKeyAttribute());
				}
			}


			ctg.setObjectGroupId(acg.getId());
			// All four script attributes are set from the XML on every import, for new and
			// existing catalogs alike.
			ctg.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db,sEntryBuildScript);
			ctg.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db,sPreScriptName);
			ctg.setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db,sCTRScriptName);
			ctg.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db,sPostScriptName);

			if(isCtg)
			{
				AustinNode attrNode=node.getNode(XML_USER_DEFINED_ATTRIBUTES);
				Node rootNode=attrNode.getNode();
				NodeList nodeList=rootNode.getChildNodes();
				HashMap udaValues=new HashMap();
				for(int i=0;i<nodeList.getLength();i++)
				{
					Node childNode=nodeList.item(i);
					// Only element nodes (type 1) count, so whitespace text between elements is
					// ignored. The first value of a tag is set as a single value, and each repeat
					// sets the whole list: Color red then Color blue sets "red", then [red, blue].
					if(1==childNode.getNodeType())
					{
						String sAttribute=childNode.getNodeName();
						// An element with no child has a null first child and is read as an empty value.
						Node firstChild=childNode.getFirstChild();
						String sValue=(firstChild==null)?"":StringUtils.checkString(firstChild.getNodeValue(),"");
						ArrayList alValues=(ArrayList)udaValues.get(sAttribute);
						if(alValues==null){
							alValues=new ArrayList();
							udaValues.put(sAttribute,alValues);
						}
						alValues.add(sValue);
						if(alValues.size()==1)
							ctg.setAttributeValue(sAttribute,sValue);
						else
							ctg.setAttributeValues(sAttribute,alValues);
					}
				}
			}
			// After saving and committing, the catalog is read back by name to get the id passed
			// to updateDocID.
			ctg.toDB(dbMode);
			context.getDBContext().commit();
			int contId = context.getCatalogMgr().getCatalogByName(sCtgName).getId();
			// Each script name present in the XML is linked to the catalog; only the entry build
			// script takes the entry-build path.
			if (sPostScriptName != null){
				updateDocID(sPostScriptName, false, context, contId);
			}
			if (sCTRScriptName!= null){
				updateDocID(sCTRScriptName, false, context, contId);
			}
			if (sPreScriptName != null){
				updateDocID(sPreScriptName, false, context, contId);
			}
			if (sEntryBuildScript != null){
				updateDocID(sEntryBuildScript, true, context, contId);
			}

		}
		catch(AustinException e) {
			// The two handlers do the same thing: roll back, log, and return false so that _import
			// can record the name as pending.
			context.getDBContext().rollback();
			expimpLogger.logError(context, new StringBuffer().append("importing ").append(XML_CATALOG).append(" [").append(sCtgName).append(']').toString());
			logger.error(new StringBuffer().append("ERROR importing ").append(XML_CATALOG).append(" [").append(sCtgName).append(']').toString(), e);
			return false;
		}
		catch(Exception e){
			context.getDBContext().rollback();
			expimpLogger.logError(context, new StringBuffer().append("importing ").append(XML_CATALOG).append(" [").append(sCtgName).append(']').toString());
			logger.error(new StringBuffer().append("ERROR importing ").append(XML_CATALOG).append(" [").append(sCtgName).append(']').toString(), e);
			return false;
		}
		ctg = null;
		return true;
	}

	/**
	 * Gathers the pending names of this type and imports them again from the file of the first
	 * pending entry, so every name is looked up in that one file. With no pending entries of this
	 * type it returns without changing m_alPendingObj.
	 */
	public void importPendingObjects(AustinContext context, EnvObjectContainer container, ExportImportLogger expimpLogger) throws AustinException {
		this.expimpLogger = expimpLogger;
		AustinReader reader = null;
		PendingImportObjInfo objInfo = null;
		Iterator objIter = null;
		String sFilePath = null;
		int iCounter=0;
		try{
			objIter = container.getObjIterator(XML_CATALOG);
			if(objIter == null)
				return;
			m_alPendingObj = new ArrayList();
			while(objIter.hasNext()){
				objInfo = (PendingImportObjInfo)objIter.next();
				m_alPendingObj.add(objInfo.sObjName);
				if(iCounter == 0)
					sFilePath = objInfo.sFilePath;
				iCounter++;
			}
			reader = new AustinReader(sFilePath);
			// Reads the whole file again and passes its root element to _import, which skips every
			// node whose name is not pending.
			_import(context,new AustinNode(XMLUtils.read(reader, false).getDocumentElement()), expimpLogger);
		} catch(IOException e){
			expimpLogger.logError(context, new StringBuffer().append("importing Pending ").append(XML_CATALOGS).toString());
		}
	}

	private final void clearPendingObjects(){
		m_alPendingObj = null;
	}

	/**
	 * Starts with no pending list, so _import processes every entity node until
	 * importPendingObjects sets one.
	 */
	public CatalogsExporterImporter() {
		clearPendingObjects();
	}
}
