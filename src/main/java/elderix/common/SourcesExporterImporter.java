/*
 * Moves data sources between the database and XML in both directions. Export writes one entity per
 * data source, either for every source of the company ("*") or for a list of names, using the
 * header, attribute and footer writers from the base class. Import reads each entity, then inserts
 * a new source or updates the one with the same name. Names that fail are stored in the shared
 * pending container together with their file name. importPendingObjects later fills
 * alPendingObjList from that container and runs _import again, this time limited to those names.
 * Each entry point first stores the logger it is given in expimpLogger, and writeToXML relies on
 * _export having set iTotalCount.
 */
package elderix.common;

import austin.austinBeans.DataSourceBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.DataSourceTypeEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgDsoDataSource;
import austin.gendb.GenCtgDsoDataSourceTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import elderix.utils.ExportImportLogger;

public class SourcesExporterImporter extends AbstractExporterImporter
{
	private static Logger logger = Logger.getLogger( SourcesExporterImporter.class.getName() );
 	/**
 	 * XML_TYPES names the group returned by getExportImportType; XML_TYPE is the element name of
 	 * each entity, used both for writing and for getNodes on import.
 	 */
 	private static final String XML_TYPES = "DataSources";
	private static final String XML_TYPE = ExportTypeEnum.DATASOURCE_ENUM.db;	
	
	/**
	 * Import reads and export writes the same element names, so a file produced by _export can be
	 * read back by _import.
	 */
	private static final String XML_NAME = "Name";
	private static final String XML_SOURCETYPE = "SourceType";
	private static final String XML_FTPADDRESS = "FtpAddress";
	private static final String  XML_FTPPORT = "FtpPort";
	private static final String  XML_FTPUSERNAME = "UserName";
	private static final String XML_FTPUSERPASSWORD = "PassWord";	
	private static final String XML_FTPFILENAME = "fileName";
	private static final String XML_FTPDIR = "Directory";	
	private static final String XML_DOCSTOREPATH = "DocStorePath";
	private static final String XML_FEEDNAME = "FeedName";
	
	private static final String XML_FTP = "FTPUpload";
	private static final String XML_DOCSTORE = "DocStore";
	private static final String XML_BROWSER = "Browser";
	private static final String XML_FEED = "Feed";
	private static final String XML_STAGING = "StagingArea";
	
	/**
	 * Used as the total in export progress messages; _export sets it before any call to
	 * writeToXML.
	 */
	private int 	iTotalCount;
	private ExportImportLogger	expimpLogger;
	/**
	 * When null, _import runs in normal mode; when set, only nodes whose Name is in this list are
	 * imported. Only initFields, run by the constructor, sets it back to null.
	 */
	private ArrayList alPendingObjList;
	
	protected String getExportImportType(){ return XML_TYPES;}		
	protected String getEntityType(){ return XML_TYPE;}
		
	/**
	 * Walks every entity node and imports each selected one through buildSourcesFromXML, logging
	 * progress and recording failures as pending.
	 */
	protected void _import( AustinContext oContext, AustinNode node, 
  			ExportImportLogger expimpLogger)	throws AustinException	{
		
		this.expimpLogger = expimpLogger;		
		
		int iSize = 0;
		String sNodeName = null;
		AustinNode[] austinNode = null;
		
		try{			
			austinNode = node.getNodes(XML_TYPE);	
			
			// Sets the progress total: the number of pending names on a retry pass, otherwise the
			// number of nodes in the file.
			if( alPendingObjList != null ) //Case: importing pending list objects
				iSize = alPendingObjList.size();
			else //Case: importing all or specific objects
				iSize = austinNode.length;
			
			for(int index1=0; index1 < austinNode.length; index1++){	
				
				sNodeName = austinNode[index1].getValue(XML_NAME);										
			
				// In pending mode, a node whose name is not in the list is skipped with no logging
				// and no perf iteration.
				if( alPendingObjList == null || alPendingObjList.contains(sNodeName) ){
					oContext.getPerfLog().beginIteration(new StringBuffer("DataSources Import: [").append(sNodeName).append(']').toString());														
					// On success, a retry pass also removes the name from the pending container so
					// it is not retried again.
					if(buildSourcesFromXML(austinNode[index1],oContext)){
	//Remove from list if object was pending and was imported successfully
			if( alPendingObjList != null )
				m_envPendingObjects.removeObjectFromList(ExportTypeEnum.DATASOURCE_ENUM.db,
								new PendingImportObjInfo( "filename is not imported",sNodeName) );
											
						this.expimpLogger.logMessage( oContext, 
							new StringBuffer("imported [").append(sNodeName).append(']').toString(), index1 + 1, iSize );										
				}else{
		//Store failed objects (only if the import list was not created already)
		if( alPendingObjList == null)
			m_envPendingObjects.addObject( ExportTypeEnum.DATASOURCE_ENUM.db,
								new PendingImportObjInfo( m_sFileName, sNodeName) );
																						
					this.expimpLogger.logError( oContext,
						new StringBuffer("importing [").append(sNodeName).append(']').toString() );
				}																																																		
	// Closes the perf iteration opened for the same node; it runs on both the success and the
	// failure branch.
	oContext.getPerfLog().endIteration(new StringBuffer("DataSource Import: [").append(sNodeName).append(']').toString() );										
			}
		}									
}catch (Exception e){
	e.printStackTrace(System.err);	
	this.expimpLogger.logFailedEndAction(oContext, "Error Occured while "+
					"importing Data Source");
}

}		


//method to build the Data Source from xml node................................	
	private final boolean buildSourcesFromXML(AustinNode node, AustinContext oContext){		  	
	// Returns true after an insert or update and false on any exception, which _import treats as a
	// failure to record as pending.
	try{	  
		String sNodeName = node.getValue(XML_NAME);
		boolean	bInsert = false;
		String sSourceType = node.getValue(XML_SOURCETYPE);
		DataSourceBean dsBean = null;
		
		// The lookup is by name within the company. With no match the bean is inserted; otherwise
		// the first match is loaded and updated.
		GenCtgDsoDataSource[] sources = GenCtgDsoDataSourceTable.getByName(oContext,oContext.getCompanyId(),
											sNodeName);			
		
		dsBean = new DataSourceBean(oContext, oContext.getCompanyId());
		if(sources == null || sources.length == 0 ) //Check if Data Source exists
		  	bInsert = true;
		else
			dsBean.getById(sources[0].getId());//update
		
		// Only FTP and DocStore sources put values into the map. For PUSH_WWW the map stays empty
		// and only name and type are set. A source type matching none of the branches sets
		// neither, and a missing SourceType element makes equals throw, so the method returns
		// false.
		HashMap map = new HashMap();
				
		if(sSourceType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db)){		    
    map.put(DataSourceEnum.SERVER_ADDRESS_ENUM.db,node.getValue(XML_FTPADDRESS));
    map.put(DataSourceEnum.SERVER_PORT_ENUM.db,node.getValue(XML_FTPPORT));
    map.put(DataSourceEnum.USERNAME_ENUM.db,node.getValue(XML_FTPUSERNAME));
    map.put(DataSourceEnum.PASSWORD_ENUM.db,node.getValue(XML_FTPUSERPASSWORD));
    map.put(DataSourceEnum.FILENAME_ENUM.db, node.getValue(XML_FTPFILENAME));
    map.put(DataSourceEnum.DIRECTORY_ENUM.db,node.getValue(XML_FTPDIR));		
    dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db,sNodeName);
		dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db,DataSourceTypeEnum.PULL_FTP_ENUM.db);
		}
		
		if(sSourceType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db)){
		// The DocStore path is stored under the DOC_STORE_PATH key, which is where export reads it
		// back from.
		map.put(DataSourceEnum.DOC_STORE_PATH_ENUM.db,node.getValue(XML_DOCSTOREPATH));
    dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db,sNodeName);
    dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db,DataSourceTypeEnum.DOC_STORE_ENUM.db);
		}
				
		if(sSourceType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db)){
		dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db,sNodeName);
    dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db,DataSourceTypeEnum.PUSH_WWW_ENUM.db);
		}

		// Map values are applied after the name and type, and the bean is then saved according to
		// bInsert.
		dsBean.setAll(map);			    					
		
  	  if(bInsert)
				dsBean.insert();
			else
				dsBean.update();					
  	  						
	}catch(Exception e){
	e.printStackTrace(System.err);	
	expimpLogger.logFailedEndAction(oContext, "failed importing");
	return false;
	}
		return true;
	}
	
protected void _export(AustinContext oContext, Writer oWriter, 
	Collection iList, ExportImportLogger expimpLogger ) throws AustinException {
		
	this.expimpLogger = expimpLogger;	
		// abortXML starts as true and is cleared as soon as any entity is written, so it stays
		// true if nothing was exported.
		abortXML = true;	
		int iSN = 1;
		
	try{
		// The "*" entry selects all sources of the company, and the rest of the list is ignored.
		if( iList.contains( "*" ) ){//if all the names are selected....
	GenCtgDsoDataSource[] sources = 
			GenCtgDsoDataSourceTable.getDataSourcesList( oContext, oContext.getCompanyId()) ;	
	  	
	if(sources.length == 0 || sources == null){
		this.expimpLogger.logInfo(oContext,"No DataSources defined");
		return;
	}else{
		iTotalCount	= sources.length;		
				
  	for(int index=0;index<sources.length;index++){
  	if(writeToXML(oContext,oWriter,sources[index],iSN++))
		abortXML = false;
			}
		}
		
	 }else{
	 iTotalCount	= iList.size();
			
	// The named path reads by index, so the collection passed in must be a List.
	List itr = (List)iList;	  	
				
  for(int index=0;index<iTotalCount;index++){
	String sName = (String)itr.get(index);
	
	GenCtgDsoDataSource[] sources = 
				GenCtgDsoDataSourceTable.getByName(oContext,oContext.getCompanyId(),sName);
	
	// An unknown name is logged and skipped without advancing iSN. For names A, X (unknown), B,
	// the messages read 1 and 2 against a total of 3.
	if(sources == null || sources.length == 0){
				this.expimpLogger.logError(oContext,new StringBuffer("Invalid DataSource name [").append(sName).append(']').toString());
				continue;			
				}
		
	if(writeToXML(oContext,oWriter,sources[0],iSN++))
				abortXML = false;
			}
		}		
	}catch(Exception e){
	e.printStackTrace(System.err);	
		this.expimpLogger.logFailedEndAction(oContext, "Error Occured while exporting Sources");
	}
	}
	
//method to write every entry in the Data Source to XML... 
	private final boolean writeToXML(AustinContext oContext, Writer oWriter,
											GenCtgDsoDataSource oSrc, int iSN) throws Exception{
	// Field values come from the bean loaded by id; the type and name come from the table row.
	DataSourceBean dsBan = new DataSourceBean(oContext, oContext.getCompanyId());
	dsBan.getById(oSrc.getId());
		
	String sProtocolId = oSrc.getProtocolId();
	QueryExec.getFeedsUsingDataSrc(oContext, oContext.getCompanyId(), oSrc.getId());
	String sSrcName = oSrc.getName();		
		
	try{
		// The header and footer are written for every source, so a source whose protocol matches
		// no branch gives an entity with no attributes.
		writeGroupHeader(oWriter,XML_TYPE);
	
	// The constant goes on the left so that a null protocol id matches no branch and does not
	// throw.
	if(DataSourceTypeEnum.PULL_FTP_ENUM.db.equals(sProtocolId)){
    writeEntityAttribute(oWriter,XML_SOURCETYPE, DataSourceTypeEnum.PULL_FTP_ENUM.db);
    writeEntityAttribute(oWriter,XML_NAME, sSrcName);
    writeEntityAttribute(oWriter,XML_FTPADDRESS, dsBan.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db));
		writeEntityAttribute(oWriter,XML_FTPPORT,dsBan.get(DataSourceEnum.SERVER_PORT_ENUM.db));
		writeEntityAttribute(oWriter,XML_FTPUSERNAME, dsBan.get(DataSourceEnum.USERNAME_ENUM.db));
		writeEntityAttribute(oWriter,XML_FTPUSERPASSWORD, dsBan.get(DataSourceEnum.PASSWORD_ENUM.db));		
		writeEntityAttribute(oWriter,XML_FTPFILENAME, dsBan.get(DataSourceEnum.FILENAME_ENUM.db));
		writeEntityAttribute(oWriter,XML_FTPDIR, dsBan.get(DataSourceEnum.DIRECTORY_ENUM.db));
		}
		
		if(DataSourceTypeEnum.STAGING_AREA_ENUM.db.equals(sProtocolId)){
		}
		
		if(DataSourceTypeEnum.DOC_STORE_ENUM.db.equals(sProtocolId)){
		writeEntityAttribute(oWriter,XML_SOURCETYPE, DataSourceTypeEnum.DOC_STORE_ENUM.db);
    writeEntityAttribute(oWriter,XML_NAME,sSrcName);
		writeEntityAttribute(oWriter,XML_DOCSTOREPATH,dsBan.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db));
		}
		
		if(DataSourceTypeEnum.PUSH_WWW_ENUM.db.equals(sProtocolId)){
		writeEntityAttribute(oWriter,XML_SOURCETYPE, DataSourceTypeEnum.PUSH_WWW_ENUM.db);
    writeEntityAttribute(oWriter,XML_NAME,sSrcName);		
		}
												
	writeEntityFooter(oWriter);
													
// Progress uses the caller's serial number against iTotalCount.
expimpLogger.logMessage( oContext, 
		new StringBuffer("exported [").append(sSrcName).append(']').toString(), iSN, iTotalCount);
	}catch(Exception e){
	e.printStackTrace(System.err);
	expimpLogger.logFailedEndAction(oContext, 
				"Error Occured while writing XML for Sources");
	// False leaves abortXML unchanged for this source in _export.
	return false;
	}															
	return true;
	}
		
/**
 * Builds the pending name list for data sources and reruns _import on the file recorded for them.
 */
public void importPendingObjects( AustinContext oContext, EnvObjectContainer objContainer, ExportImportLogger expimpLogger )
	throws AustinException	{

	try {
		this.expimpLogger = expimpLogger;
		String sFileName = null;						
		
		Iterator itr = objContainer.getObjIterator( ExportTypeEnum.DATASOURCE_ENUM.db );
	//return if there are no objects left
		if( itr == null )
			return;			

		//Create an arraylist only if there are more objects to be imported
		alPendingObjList = new ArrayList();
		int iSize = 0;		
		while( itr.hasNext() ){
			
			PendingImportObjInfo obj = (PendingImportObjInfo)itr.next();
			alPendingObjList.add(obj.sObjName);
			// The file name is taken from the first pending entry only, so all pending names are
			// looked up in that one file.
			if(iSize == 0){
				sFileName = obj.sFilePath;
				iSize++;
			}
		}	

		AustinReader reader = new AustinReader(sFileName); 						
		// The root element of the file is passed as the node whose DataSource children _import
		// walks.
		_import( oContext, new AustinNode(XMLUtils.read(reader, false).getDocumentElement()), 
													expimpLogger );											
	}catch(IOException ioe){
			// Only IO errors are caught here; other exceptions propagate to the caller.
			this.expimpLogger.logError( oContext, " An IO Error has occured " );	
		}
}
	
 private final void initFields()	
	{
		// Resets the export total and puts _import in normal mode.
		iTotalCount = 0;
		alPendingObjList = null;
	}
	
public SourcesExporterImporter(){initFields();}
}
