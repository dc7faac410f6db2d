/*
 * Moves catalog syndication definitions between the database and an XML document, with one
 * Syndication element per definition. Export reads each of the company's syndications, turns its
 * stored ids (spec, catalog, versions, selection, hierarchy, spec map, distributions, approval
 * request) into names, and writes them as child elements. Import reads those elements back,
 * resolves each name to an id and replaces any syndication of the same name. The pending-name list
 * decides whether an import run takes every element or only the names left over from an earlier
 * run. The logger field must be set by an entry method before the private helpers use it.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DiffTypeEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.SelectionTypeEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenAppReqRequest;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenCtgSelSelection;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenCtgSynSyndication;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.gendb.GenCtgVerVersion;
import austin.gendb.GenCtgVerVersionTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Checks;
import austin.util.Const;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import welvelix.common.Distribution;
import welvelix.common.DistributionGroup;
import welvelix.common.Syndication;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICatalogMgr;

import elderix.utils.ExportImportLogger;

public class SyndicationExporterImporter extends AbstractExporterImporter {
	
	private static Logger logger = Logger.getLogger (SyndicationExporterImporter.class.getName ());
	/**
	 * Returned by getExportImportType as the label of this kind of export.
	 */
	private static final String XML_EXPORTS = "Syndication";
	/**
	 * Tag of each per-syndication element. writeGroupHeader writes it, _import searches for it,
	 * and pending names are stored under it.
	 */
	private static final String XML_EXPORT = ExportTypeEnum.EXPORTS_ENUM.db;
	private static final String XML_NAME="Name";
	private static final String XML_DESTINATION_SPEC="DestinationSpec" ;
	private static final String XML_CATALOG_NAME="CatalogName" ;
	private static final String XML_CATALOG_VERSION="CatalogVersion" ;
	private static final String XML_CATALOG_VERSION2="CatalogVersion2" ;
	private static final String XML_DIFF_TYPES="DiffTypes" ;
	private static final String XML_CATALOG_GROUP_ITEMS="CatalogGroupItems" ;
	private static final String XML_CATALOG_GROUP_ITEMS_TYPE="CatalogGroupItemsType" ;
	private static final String XML_HIERARCHY_NAME="HierarchyName" ;
	private static final String XML_SYNDICATION_TYPE="SyndicationType" ;
	private static final String XML_CHARSET_NAME="CharsetName" ;
	private static final String XML_SPEC_MAPPING="SpecMapping" ;
	private static final String XML_DISTRIBUTION_GROUPS="DistributionGroups" ;
	private static final String XML_DISTRIBUTION_GROUP_NAME="DistributionGroupName" ;
	private static final String XML_DISTRIBUTIONS="Distributions" ;
	private static final String XML_DISTRIBUTION_NAME="DistributionName" ;
	private static final String XML_CATALOG_EXPORT_SCRIPT_PATH="CatalogExportScriptPath" ;
	private static final String XML_APPROVING_AUTHORITY="ApprovingAuthority" ;
	private static final String XML_APPROVER_NAME="ApproverName" ;
	private static final String XML_REQUEST_TYPE="RequestType" ;
	private static final String XML_REQUEST_STATUS="RequestStatus" ;
	private static final String XML_FILE_TYPE="FileType" ;
	private static final String XML_PARAMS_DOC_PATH="ParamsDocPath" ;
	
	protected String getExportImportType() {
		return XML_EXPORTS;
	}
	
	protected String getEntityType() {
		return XML_EXPORT;
	}
	
	/**
	 * Set at the start of each entry method. The private read and write helpers log through it, so
	 * they must not run before one of those calls.
	 */
	private ExportImportLogger expimpLogger;
	
	/**
	 * Retry pass: gathers the names still pending for this entity type, then parses one XML file
	 * and imports only those names. Filling alPendingObjList switches _import into its filtered
	 * mode.
	 */
	public void importPendingObjects (AustinContext context, EnvObjectContainer m_envPendingObjects,ExportImportLogger expimpLogger) throws AustinException {
		try {
			this.expimpLogger=expimpLogger;
			Iterator pendingImp=m_envPendingObjects.getObjIterator(ExportTypeEnum.EXPORTS_ENUM.db);
			// A null iterator means nothing is pending, so alPendingObjList is left untouched.
			if(pendingImp==null)
				return;
			alPendingObjList=new ArrayList();
			
			PendingImportObjInfo objectInfo;
			String filename=null;
			boolean firstObj=true;
			while (pendingImp.hasNext()) {
				objectInfo=(PendingImportObjInfo) pendingImp.next();
				alPendingObjList.add(objectInfo.sObjName);
				// Only the first entry's file path is kept, so every pending name is searched for
				// in that one file.
				if(firstObj) {
					filename=objectInfo.sFilePath;
					firstObj=false;
				}
			}
			
			if(filename==null) {
				this.expimpLogger.logError(context," Filename not found ");
				return;
			}
			
			AustinReader reader = new AustinReader(filename);
			AustinNode root=new AustinNode(XMLUtils.read(reader,false).getDocumentElement());
			_import(context,root,expimpLogger);
			
		}catch(Exception e) {
			// Any failure, including an unreadable file or an error from _import, is reduced to
			// this one logged message and does not reach the caller.
			this.expimpLogger.logError(context," An error occured while recursive import ");
		}
	}
	
	/**
	 * Walks every Syndication element of the source. With alPendingObjList null, each element is
	 * imported and failures are queued as pending under m_sFileName so a later
	 * importPendingObjects call can retry them. With a list, only listed names are imported and
	 * each success is removed from the pending container.
	 */
	protected void _import(AustinContext context, AustinNode source,ExportImportLogger expimpLogger) throws AustinException {
		this.expimpLogger=expimpLogger;
		AustinNode[] nodes = source.getNodes(XML_EXPORT);
		String sObjName=null;
		int index=1;
         boolean importCount=false;
         
         int totalInput=0;
         if(alPendingObjList==null) {
        	totalInput=nodes.length;
         }
         else
        	 totalInput=alPendingObjList.size();
         
         
         for(int i=0; i<nodes.length; i++) {
			sObjName=nodes[i].getValue("@name",false,true);
			
			if(alPendingObjList==null) {
				importCount=true;
			}
			else {
				// Example: a list of [A, C] and elements A, B, C imports A and C and skips B.
				if(alPendingObjList.contains(sObjName)) 
					importCount=true;
				else
					importCount=false;
			}
			
			if(importCount) {				
				context.getPerfLog().beginIteration("Syndication Import: ["+sObjName+"]");
				// A false result covers both a parse error and a missing referenced object;
				// buildSyndicationFromXML has already logged the specific reason.
				if(buildSyndicationFromXML(context,nodes[i])) {
					if(alPendingObjList!=null) {
							m_envPendingObjects.removeObjectFromList(ExportTypeEnum.EXPORTS_ENUM.db,
								new PendingImportObjInfo ("filename is not important",sObjName ));
					}
					// index advances only on success. With three elements where the second fails,
					// the messages read 1 of 3 and then 2 of 3.
					this.expimpLogger.logMessage(context,"imported ["+sObjName+"]",index++,nodes.length);
				}
				else {
					// Failures are queued only on the first pass. In retry mode a failing name is
					// simply not removed, so it stays pending.
					if(alPendingObjList==null) {
						m_envPendingObjects.addObject(ExportTypeEnum.EXPORTS_ENUM.db,new PendingImportObjInfo (m_sFileName ,sObjName));
					}
					this.expimpLogger.logError(context,"importing ["+sObjName+"]");
				}
				
				context.getPerfLog().endIteration("Syndication Import: ["+sObjName+"]");
				}
             }
	}
	
	/**
	 * Writes every company syndication whose name is requested, or all of them when the names
	 * include "*". Afterwards it logs each requested name that matched no syndication.
	 */
	protected void _export(AustinContext context, Writer writer, Collection exportNames,ExportImportLogger expimpLogger) throws AustinException {
		this.expimpLogger=expimpLogger;
		// abortXML stays true unless at least one syndication is written successfully, including
		// when the company has none at all.
		abortXML=true;
		boolean bAllExport = exportNames.contains("*");
		ArrayList expNamesFound=new ArrayList();
		//Get all segments for the current user's company
		GenCtgSynSyndication[] arrSegments = GenCtgSynSyndicationTable.getByCompany(context, context.getCompanyId());
		// A null result and an empty array are handled alike.
		if ((arrSegments != null && arrSegments.length==0)||arrSegments==null) {
			this.expimpLogger.logInfo(context, "No Syndications defined");

			return;
		}
		
		int exportIndex=1;
		// In the named case the progress total is the number of requested names, which can exceed
		// the number actually written when some names match nothing.
		int totalExport=bAllExport?arrSegments.length:exportNames.size();
		for (int index = 0; index < arrSegments.length; index++) {

			if(bAllExport||exportNames.contains(arrSegments[index].getName()))
			{
				// Matched names are collected only in the named case, so the check after the loop
				// can report requested names that have no syndication.
				if(!bAllExport)
					expNamesFound.add(arrSegments[index].getName());
				
				context.getPerfLog().beginIteration("Syndication Export: ["+arrSegments[index].getName()+"]");
			if(writeSyndicationToXML(context,writer,arrSegments[index])){
				this.expimpLogger.logMessage(context,"exported ["+arrSegments[index].getName()+"]",exportIndex++,totalExport);
				abortXML=false;
				}
			else
				this.expimpLogger.logError(context,"exporting ["+arrSegments[index].getName()+"]");
			context.getPerfLog().endIteration("Syndication Export: ["+arrSegments[index].getName()+"]");
			}
		}
		if(!bAllExport) {
			String exportName;
			Iterator it = exportNames.iterator();
			while (it.hasNext()) {
				exportName=(String)it.next();
				if(!expNamesFound.contains(exportName)) {
					this.expimpLogger.logError(context,"Invalid Export name ["+exportName+"]");
					}
			}
		}
		}
	
	/**
	 * Resolves the stored ids of one syndication to names and writes them as one element. Returns
	 * false without writing if the row is null, a version cannot be resolved or the approval
	 * request is not found. Also returns false on an IOException or AustinException, possibly
	 * after part of the element has already been written.
	 */
	private final boolean writeSyndicationToXML(AustinContext context,Writer writer,GenCtgSynSyndication genSeg){
		
		if(genSeg==null)
			return false;
		
		GenSecScuUser approver = null;
		GenAppReqRequest request=null;
		String selectionName=null;
		String selectionType=null;
		String approverName=null;
		String requestType=null;
		String requestStatus=null;
		try{
			ICatalog catalog;
		ICatalogMgr catalogMgr=context.getCatalogMgr ();
		catalog=catalogMgr.getCatalogById(genSeg.getCatalogId());
		String segName = genSeg.getName(); //Syndication name
		String dest_spec =catalogMgr.getSpecById(genSeg.getMktplaceSpecId ()).getName();
		String catalogName=catalog.getName();
		String diffTypeStr;
		GenCtgVerVersion verobj1=catalogMgr.getVerByIdForObject(catalog,genSeg.getVersionId());
		String version1Name=null;
		if(verobj1==null) {
			expimpLogger.logError(context," Version name not found from version Id ["+genSeg.getVersionId()+']');
			return false;
		}
		else
			version1Name=verobj1.getName();
		
		String version2Name=null;
		int version2Id;
		// The type's number decides which optional fields apply. Types 1 and 2 carry a second
		// version and diff types, 4 and 5 a second version only, and any other type neither, with
		// checkVersionId(null) as the no-version marker. For example, type 4 takes version2Id from
		// the row and leaves diffTypeStr empty.
		switch(SyndicationTypeEnum.getEnumFromDbName(genSeg.getType ()).num) {
	case 1 :
	case 2 : version2Id=genSeg.getVersionId2 ();
	diffTypeStr=genSeg.getDiffTypes();
	break;
	case 4	:
	case 5 : version2Id=genSeg.getVersionId2 ();
	diffTypeStr="";
	break;
	default:
		version2Id=Checks.checkVersionId(null);
		diffTypeStr="";
		break;
		
		}
		// Only a real second version id is looked up. If it cannot be resolved, the whole
		// syndication fails rather than just omitting CatalogVersion2.
		if(version2Id!=Checks.checkVersionId(null)) {
			GenCtgVerVersion verobj2=catalogMgr.getVerByIdForObject(catalog,genSeg.getVersionId2());
			if(verobj2==null) {
				expimpLogger.logError(context," VersionName2 not found from version Id ["+genSeg.getVersionId2()+']');
				return false;
			}
			else
				version2Name=verobj2.getName();
		}
		
		// A stored diff type equal to the text ALL_ENUM.toString(context) gives is written as its
		// db code instead.
		if(diffTypeStr.equals(DiffTypeEnum.ALL_ENUM.toString(context))) {
			diffTypeStr=DiffTypeEnum.ALL_ENUM.db;
		}
		
		
		// An invalid selection id means the whole catalog. The literal "Entire catalog" written
		// here is the value buildSyndicationFromXML checks for on import.
		if (!Checks.isSelectionIdValid(genSeg.getSelectionId())) {
			selectionName="Entire catalog";
			selectionType=SelectionTypeEnum.ENTIRECATALOG_ENUM.db;
		} 
		else {
			//Selection id set; so its selection
			GenCtgSelSelection  gselSelection = GenCtgSelSelectionTable.getById(context,context.getCompanyId(),genSeg.getSelectionId());
			selectionName = gselSelection.getSelectionName ();
			selectionType = gselSelection.getSelectionType();
		}
		
		String hierarchyName=catalogMgr.getCategoryTreeById (genSeg.getCatTreeId()).getName();
			
		String syndicationtype=genSeg.getType ();
		
		
		
		String charsetName=genSeg.getCharsetName ();
		// An empty stored charset is written as Const.CHARSET_VALUE, so import stores that value
		// rather than an empty one.
		if("".equals(charsetName)) 
			charsetName=Const.CHARSET_VALUE;
		
		String catalogSpecMappingName = catalogMgr.getSpecMapById (genSeg.getSpecMapId ()).getName();
		
		
		Distribution distObj[]=Distribution.getByIdList(context,genSeg.getDistributions());
		DistributionGroup distGrpObj[]=DistributionGroup.getByIdList(context,genSeg.getDistributionGroups ());
		String catalogBeanName=genSeg.getScriptPath ();
		
		int nRequestId=genSeg.getRequestId();
		// Approval data is written only for a valid request id. Because the finally block returns,
		// a request lookup that leaves request null ends the method with false and discards the
		// lookup's exception. A failure after the request is found, such as in the user lookup, is
		// not stopped by that block.
		if(Checks.isRequestIdValid(nRequestId)) {
			//approver name
			
			try{
				
			request=GenAppReqRequestTable.getById(context,nRequestId,context.getSecurityContext().getEffCmpId());
			approver =GenSecScuUserTable.getById (context,request.getApproverId());
			approverName=approver.getUsername ();
			}
			finally{
			
				if(request==null) {
				expimpLogger.logError(context,"could not retrieve Approver Name");
				return false;
				
				}
			}
			requestType=request.getType();
			requestStatus=request.getStatus();
		}
		
		String sFileType = genSeg.getFileType ();
		String sParamsDocPath = genSeg.getParamsDocPath ();
		// Child elements are written under the tags that buildSyndicationFromXML reads. Names are
		// HTML-escaped, while codes such as diff types, selection type and syndication type are
		// written as stored.
		writeGroupHeader(writer, XML_EXPORT,austin.util.StringUtils.escapeForHTML(segName));
		
		writeEntityAttribute(writer, XML_DESTINATION_SPEC, austin.util.StringUtils.escapeForHTML(dest_spec));
		writeEntityAttribute (writer,XML_CATALOG_NAME,austin.util.StringUtils.escapeForHTML(catalogName));
		writeEntityAttribute (writer,XML_CATALOG_VERSION,austin.util.StringUtils.escapeForHTML(version1Name));
		// CatalogVersion2 and DiffTypes appear only when the switch above produced them, matching
		// the reads on import that accept their absence.
		if(version2Name!=null)
			writeEntityAttribute (writer,XML_CATALOG_VERSION2,austin.util.StringUtils.escapeForHTML(version2Name));
		if((diffTypeStr!=null)&&(!diffTypeStr.equals("")))	
			writeEntityAttribute (writer,XML_DIFF_TYPES,diffTypeStr);
		writeEntityAttribute (writer,XML_CATALOG_GROUP_ITEMS,austin.util.StringUtils.escapeForHTML(selectionName));
		writeEntityAttribute (writer, XML_CATALOG_GROUP_ITEMS_TYPE,selectionType);
		writeEntityAttribute (writer,XML_HIERARCHY_NAME,austin.util.StringUtils.escapeForHTML(hierarchyName));
		writeEntityAttribute (writer,XML_SYNDICATION_TYPE,syndicationtype);
		writeEntityAttribute (writer,XML_CHARSET_NAME,charsetName);
		writeEntityAttribute (writer,XML_SPEC_MAPPING,austin.util.StringUtils.escapeForHTML(catalogSpecMappingName));
		
		
		// Empty distribution and distribution group lists produce no wrapper element, and import
		// treats an absent wrapper as an empty list.
		if(distObj!=null&&distObj.length!=0) {
			
			writeGroupHeader(writer,XML_DISTRIBUTIONS);
			for (int j=0; j<distObj.length;j++) {
			writeEntityAttribute (writer,XML_DISTRIBUTION_NAME,austin.util.StringUtils.escapeForHTML(distObj[j].getName()));
		}
			writeGroupFooter(writer,XML_DISTRIBUTIONS);
		}
		if(distGrpObj!=null&&distGrpObj.length!=0) {
			
			writeGroupHeader(writer,XML_DISTRIBUTION_GROUPS);
			for (int j=0; j<distGrpObj.length;j++) {
			writeEntityAttribute (writer,XML_DISTRIBUTION_GROUP_NAME,austin.util.StringUtils.escapeForHTML(distGrpObj[j].getDistributionGroupName()));
			}
			writeGroupFooter(writer,XML_DISTRIBUTION_GROUPS);
		}
		writeEntityAttribute (writer,XML_CATALOG_EXPORT_SCRIPT_PATH,austin.util.StringUtils.escapeForHTML(catalogBeanName));
		// ApprovingAuthority is written only when a request was resolved. Its presence on import
		// is what triggers creation of a new request.
		if(approverName!=null) {
			writeGroupHeader(writer,XML_APPROVING_AUTHORITY);
			
			writeEntityAttribute (writer,XML_APPROVER_NAME,austin.util.StringUtils.escapeForHTML(approverName));
			writeEntityAttribute (writer,XML_REQUEST_TYPE,requestType);
			writeEntityAttribute (writer,XML_REQUEST_STATUS,requestStatus);
			writeGroupFooter(writer,XML_APPROVING_AUTHORITY);
		}
		
		
		writeEntityAttribute (writer,XML_FILE_TYPE,austin.util.StringUtils.escapeForHTML(sFileType));
		// ParamsDocPath is omitted when null or empty, and import turns its absence back into an
		// empty string.
		if(sParamsDocPath!=null&&sParamsDocPath.length()!=0)
		writeEntityAttribute (writer,XML_PARAMS_DOC_PATH,austin.util.StringUtils.escapeForHTML(sParamsDocPath));
		 
		writeGroupFooter(writer, XML_EXPORT);
		
		
		
	} catch (IOException e) {
			
			return false;
		}  catch (AustinException e) {
		
		
			return false;
		}
		return true;
	}
	
	
	/**
	 * Reads one Syndication element and stores it in two phases. First all values are read from
	 * the XML, and any read error returns false. Then names are resolved to ids inside one
	 * database transaction and the syndication is inserted. Each failure path logs its cause and
	 * returns false.
	 */
	private final boolean buildSyndicationFromXML(AustinContext context,AustinNode node) {
		int companyId;
		String segName=null;
		String dest_spec=null;
		String catalogName=null;
		String version1Name=null;
		String version2Name=null;
		String diffTypeStr=null;
		String catalogGroupItems=null;
		String catalogGroupItemsType=null;
		String hierarchyName=null;
		String syndicationType=null;
		String charsetName=null;
		String specMapName=null;
		// Ids are appended each followed by "|", so distributions with ids 3 and 7 become "3|7|".
		StringBuffer distribution=new StringBuffer("");
		StringBuffer distributionGroups=new StringBuffer("");
		String catalogBeanName=null;
		String sFileType=null;
		String sParamsDocPath=null;
		AustinNode approver=null;
		String approverName=null;
		String requestType=null;
		String requestStatus=null;
		try{
			segName=node.getValue("@name",false,true);
			dest_spec=node.getValue(XML_DESTINATION_SPEC);
			catalogName=node.getValue(XML_CATALOG_NAME);
			version1Name=node.getValue(XML_CATALOG_VERSION);
			version2Name=node.getValue(XML_CATALOG_VERSION2,false);
			// Reads passing false are followed by null checks, so diff types and params path fall
			// back to empty strings when their elements are absent.
			diffTypeStr=node.getValue(XML_DIFF_TYPES,false);
			
			if(diffTypeStr==null)
				diffTypeStr="";
				
			catalogGroupItems=node.getValue(XML_CATALOG_GROUP_ITEMS);
			catalogGroupItemsType=node.getValue(XML_CATALOG_GROUP_ITEMS_TYPE);
			hierarchyName=node.getValue(XML_HIERARCHY_NAME);
			syndicationType=node.getValue(XML_SYNDICATION_TYPE);
			charsetName=node.getValue(XML_CHARSET_NAME);
			specMapName=node.getValue(XML_SPEC_MAPPING);
			
			
			AustinNode distributionsNode =  node.getNode(XML_DISTRIBUTIONS,false);
			AustinNode distributionGroupsNode=node.getNode(XML_DISTRIBUTION_GROUPS,false);
			
			if(distributionsNode!=null) {
				String distName;
				Distribution distObj;
				AustinNode[] distributionNodes=distributionsNode.getNodes(XML_DISTRIBUTION_NAME);
					
				for(int i=0;i<distributionNodes.length;i++) {
					distName=(distributionNodes[i]).getValue();
					distObj=Distribution.getByName(context,distName);
					// One unknown distribution name rejects the whole syndication before any
					// database work starts.
					if(distObj==null) {
						expimpLogger.logError(context," No distribution found with name "+distributionNodes[i].getValue());
						return false;
					}
					distribution.append(distObj.getDistributionId()+"|");
				}
			}
		
			if(distributionGroupsNode!=null) {
				AustinNode[] distributionGrpNodes=distributionGroupsNode.getNodes(XML_DISTRIBUTION_GROUP_NAME);
				String distGrpName;
				DistributionGroup distGrpObj;
				for(int i=0;i<distributionGrpNodes.length;i++) {
					distGrpName=(distributionGrpNodes [i]).getValue();
					distGrpObj=DistributionGroup.getByName(context,distGrpName);
					if(distGrpObj==null) {
						expimpLogger.logError(context," No distribution Group found with name "+distributionGrpNodes[i].getValue());
						return false;
					}
					distributionGroups.append(distGrpObj.getDistributionGroupId()+"|");
				}
			}
			
			catalogBeanName=node.getValue(XML_CATALOG_EXPORT_SCRIPT_PATH);
			
			approver=node.getNode(XML_APPROVING_AUTHORITY,false);
			if(approver!=null) {
				approverName=approver.getValue(XML_APPROVER_NAME);
				requestType=approver.getValue(XML_REQUEST_TYPE);
				requestStatus=approver.getValue(XML_REQUEST_STATUS);				
			}
			
			sFileType=node.getValue(XML_FILE_TYPE);
			sParamsDocPath=node.getValue(XML_PARAMS_DOC_PATH,false);
			if(sParamsDocPath==null)
				sParamsDocPath="";
			
			
		}catch(Exception  e) {
			expimpLogger.logError(context," Error while parsing input XML file ");
			return false;
		}
		
		//Check that all corresponding entries exist in the db
		context.getDBContext().useTransaction();
		boolean result=true;
		// -1 marks an id not yet found, and each finally block below tests it. Since those blocks
		// return, a lookup that throws before assigning also ends in false with its exception
		// discarded. The checks run in order, so only the first missing name is logged.
		int destSpecId=-1;
		int catalogId=-1;
		int specMappingId=-1;
		// 999999999 is the id used for "Latest version"; versionId1 keeps it unless a named
		// version is matched.
		int versionId1=999999999;
		int versionId2=Checks.checkVersionId(null);
		int hierarchyId=-1;
		int selectionId=Checks.checkSelectionId(null); //selection that is null
		boolean bversion1Matched=false;
		// Starts true so a syndication without a second version needs no match. It becomes false
		// only when CatalogVersion2 was read.
		boolean bversion2Matched=true;
		int requestId=Checks.checkRequestId(null); //Request id
		int approverId=-1;
		
	
		try{
			
		ICatalogMgr catalogMgr=context.getCatalogMgr ();
		
		companyId=context.getCompanyId();
		try{
		destSpecId=catalogMgr.getSpecByName(dest_spec,companyId).getId();
		catalogId=catalogMgr.getCatalogIdByName(catalogName);
		specMappingId=catalogMgr.getSpecMapByName(specMapName).getId();
		
		}finally{
		if(destSpecId==-1) {
			expimpLogger.logError(context," Destination Spec ["+dest_spec+"] not found ");
			return false;
		}
		if(catalogId==-1) {
			expimpLogger.logError(context," Catalog ["+catalogName+"] not found ");
			return false;
		}
		if(specMappingId==-1) {
			expimpLogger.logError(context," SpecMap ["+specMapName+"] not found ");
			return false;
		}
		}
		if(version2Name!=null)
			bversion2Matched=false;
	
		// "Latest version" needs no lookup. For example, version 1 "Latest version" with version 2
		// "V2" leaves only V2 to find in the catalog's version list.
		if(version1Name.equals("Latest version"))
		{
			bversion1Matched=true;
			versionId1=999999999;
		}
		if(version2Name!=null) {
			if(version2Name.equals("Latest version"))
			{
				bversion2Matched=true;
				versionId2=999999999;
			}
		}
	
		
		if(!bversion1Matched||!bversion2Matched)
		{
			// Versions are fetched for the catalog with object type "CTG", and each scanned name
			// is logged at info level. The first version with a matching name wins, and the loop
			// stops once every needed name is matched.
			GenCtgVerVersion version[]=GenCtgVerVersionTable.getByObjectIdType(context,companyId,catalogId,"CTG");
			
			for(int i=0;i<version.length;i++)
			{
				expimpLogger.logInfo(context," vers "+version[i].getName());
				
				if((!bversion1Matched)&&(version[i].getName().equals(version1Name)))
				{
					versionId1=version[i].getId();
					bversion1Matched=true;
				}
				if((!bversion2Matched)&&(version[i].getName().equals(version2Name)))
				{
					versionId2=version[i].getId();
					bversion2Matched=true;
				}
				if(bversion1Matched&&bversion2Matched)
					break;
			}
		}
		
		if(!bversion1Matched) {
			expimpLogger.logError(context," Catalog Version ["+version1Name+"] not found ");
			return false;
		}
		if(!bversion2Matched) {
			expimpLogger.logError(context," Catalog Version2 ["+version2Name+"] not found ");
			return false;
		}
			
		try{
		hierarchyId=catalogMgr.getCategoryTreeIdByName(hierarchyName);
		}
		finally{
		// Same pattern as the spec and catalog checks: a thrown lookup and a -1 result both end in
		// false.
		if(hierarchyId==-1) {
			expimpLogger.logError(context," Hierarchy ["+hierarchyName+"] not found ");
			return false;
		}
		}
		
		// The exporter's whole-catalog literal keeps selectionId at its checkSelectionId(null)
		// value. Any other name must match a selection of the given type.
		if(catalogGroupItems.equals("Entire catalog")) {
		}
		else{
		//use GroupItemsType
			GenCtgSelSelection selObj = GenCtgSelSelectionTable.getByNameType(context,companyId,catalogGroupItems,catalogGroupItemsType);
			if(selObj==null) {
				expimpLogger.logError(context," Selection (GroupItems) ["+catalogGroupItems+"] not found ");
				return false;
			}
			selectionId=selObj.getSelectionId();
		}
		
	
	
		// Both approver blocks depend on the ApprovingAuthority element. The user lookup runs
		// first so approverId is set before the request is built. A null user makes getUserId
		// throw, and the returning finally block turns that into false.
		if(approver!=null){
		
			//checking of approver
			GenSecScuUser userobj=null;
			try{
			userobj=GenSecScuUserTable.getByUserCompany(context,approverName,companyId);
			approverId=userobj.getUserId();
		}finally{
			if(userobj==null) {
				expimpLogger.logError(context," User ["+approverName+"] not found ");
				return false;
		}
		}
		}
		
		//Request Authority
		if(approver!=null){
		// A new approval request row is inserted with the next sequence id and the imported type
		// and status. Its id is then stored on the syndication built below.
		GenAppReqRequest request=new GenAppReqRequest();
		request.setApproverId(approverId);
		request.setStatus(requestStatus);
		request.setType(requestType);
		request.setCmpId(context.getCompanyId ());
		requestId=GenAppReqRequestTable.getSequence(context);
		request.setId(requestId);					
		GenAppReqRequestTable.insertAll(context,request);
		
		}
		
						
		// The old syndication is deleted in the same transaction as the new one is inserted, so a
		// later insert failure rolls back the delete too and the old syndication stays.
		GenCtgSynSyndication prevSyndication=GenCtgSynSyndicationTable.getByName(context,context.getCompanyId(),segName);
		// Replacement is by name within the company, so importing the same file twice leaves one
		// syndication, not two.
		if (prevSyndication!=null) {
			Syndication.deleteById(context,prevSyndication.getSyndicationId());
		}
		
		
		GenCtgSynSyndication genSeg = new GenCtgSynSyndication(context.getCompanyId(),Checks.checkSyndicationId(null),syndicationType,destSpecId, catalogBeanName,
									sFileType,catalogId,specMappingId,versionId1,hierarchyId,versionId2, 
								  diffTypeStr,selectionId,Checks.checkJobId(null),distribution.toString(),distributionGroups.toString(),
								  requestId,charsetName,sParamsDocPath,segName);
									
									
									
	Syndication segObj = new Syndication (context,genSeg);
	segObj.insert(context);
	context.getDBContext().commit();
	
		}catch(Exception e) {
			// Any exception in this phase, including one from the delete or either insert, rolls
			// back the whole transaction.
			result=false;
			context.getDBContext().rollback();
			expimpLogger.logError(context," Misc error while inserting in Database");
		}
		finally{
		// cleanUp runs on every exit of the second phase, including the early returns, which leave
		// without commit or rollback.
		context.getDBContext().cleanUp();
		}
			return result;
	}
	
	/**
	 * Null means a normal import where every element is taken. importPendingObjects fills it with
	 * the names to retry.
	 */
	private ArrayList alPendingObjList;
	
	private final void clearPendingObjList() {
		alPendingObjList=null;
	}
	
	/**
	 * Starts in normal-import mode with no pending list.
	 */
	public  SyndicationExporterImporter(){
		super();
		clearPendingObjList();
	}
}
