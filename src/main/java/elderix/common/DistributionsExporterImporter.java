package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenDisDstMktDistribution;
import austin.gendb.GenDisDstMktDistributionTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import welvelix.common.Distribution;

import elderix.utils.ExportImportLogger;

/**
 * Exports distributions with all their fields to XML and imports them back. A distribution that
 * fails to import during a regular pass is recorded as pending and retried by
 * importPendingObjects.
 */
public class DistributionsExporterImporter extends AbstractExporterImporter{
	private static Logger logger = Logger.getLogger(DistributionsExporterImporter.class.getName());

	private static final String XML_DISTRIBUTIONS =          "Distributions";
	private static final String XML_DISTRIBUTION =           ExportTypeEnum.DISTRIB_ENUM.db;

	private static final String XML_NAME	=                "Name";

	private static final String XML_DIST_TYPE =              "DistributionType";
	private static final String XML_DEST_TYPE =              "DestinationType";
	private static final String XML_EMAIL =                  "Email";
	private static final String XML_HOST_NAME =              "HostName";
	private static final String XML_USER_ID =                "UserId";
	private static final String XML_PASSWORD =               "Password";
	private static final String XML_PATH =                   "Path";
	private static final String XML_FROM =                   "From";
	private static final String XML_TO =                     "To";
	private static final String XML_SUBJECT =                "Subject";
	private static final String XML_LOCAL_PATH =             "LocalPath";

	private ExportImportLogger m_iLogger;

	/**
	 * Null means a regular import. importPendingObjects fills it with the names to retry, and
	 * _import then processes only those names.
	 */
	private ArrayList m_alPendingObj;
	
	public DistributionsExporterImporter() {
		super();
		resetPendingObjects();
	}
	
	private final void resetPendingObjects() {
		m_alPendingObj = null;
	}
	
	protected String getExportImportType() {
		return XML_DISTRIBUTIONS;
	}
	
	protected String getEntityType() {
		return XML_DISTRIBUTION;
	}
	
	/**
	 * In a regular pass, distributions that fail are added to the pending objects. In a pending
	 * pass, only the listed names are processed, and successes are removed from the pending
	 * objects. iLoop is the expected total shown in progress messages.
	 */
	protected void _import(AustinContext austCtx, AustinNode a_nNode, ExportImportLogger a_iLogger) throws AustinException {
		AustinNode anDistributions[];
		AustinNode anDistributionNode;
		String sDistributionName;
		int iLoop = 0;
		int iTotal = 1;

		m_iLogger = a_iLogger;
		anDistributions = a_nNode.getNodes(XML_DISTRIBUTION, false);

		// A null node list is reported as an invalid file, and nothing is imported.
		if (anDistributions == null) {
			m_iLogger.logError(austCtx,"importing " + XML_DISTRIBUTIONS + ". Invalid XML file [" + m_sFileName + "]");
			return;
		}

		// If we are processing pending tasks
		if(m_alPendingObj != null)
			// Get the number of objects to import
			iLoop = m_alPendingObj.size();
		else
			// Get the number of objects to import
			iLoop = anDistributions.length;

		// Iterate
		for (int i=0;i < anDistributions.length;i++) {
			// Get the node
			anDistributionNode = anDistributions[i];

			// Get the Distribution Name
			sDistributionName = anDistributionNode.getValue(XML_NAME);

			// If we are processing a regular import or
			// if the tag is pending in the env pending objects
			if((m_alPendingObj == null) || (m_alPendingObj.contains(sDistributionName))) {
				austCtx.getPerfLog().beginIteration("Distribution Import: [" + sDistributionName + "]");


				// Converting the element to a distribution and add it
				if (buildDistFromXML(austCtx, anDistributionNode)) {
					// Remove entry from m_envPendingObjects
					if(m_alPendingObj != null) {
						// ExportTypeEnum.DISTRIB_ENUM.db is the same value as XML_DISTRIBUTION, so
						// entries added and removed here use the key that importPendingObjects
						// reads.
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.DISTRIB_ENUM.db,
																	new PendingImportObjInfo(m_sFileName, sDistributionName));
					}

					// Log the fact of success
					m_iLogger.logMessage(austCtx, "imported [" + sDistributionName + "]", iTotal++, iLoop);
				} else {
					// It is a normal import, add into m_envPendingObjects
					if (m_alPendingObj == null) {
						// Failures in a regular pass are deferred for a later retry. A failure
						// during a pending pass is not added again.
						m_envPendingObjects.addObject(ExportTypeEnum.DISTRIB_ENUM.db,
														new PendingImportObjInfo(m_sFileName, sDistributionName));
					}
				}


				austCtx.getPerfLog().endIteration("Distribution Import: [" + sDistributionName + "]");
			}
		}

	}
	
	/**
	 * An entry of "*" in objectsToExport selects every distribution of the company. Otherwise only
	 * the named ones are written. abortXML becomes false once at least one distribution is
	 * written.
	 */
	protected void _export(AustinContext austCtx, Writer out, Collection objectsToExport, ExportImportLogger a_iLogger) throws AustinException {
		m_iLogger = a_iLogger;

		try {
			abortXML = true;
			boolean bAllElements = objectsToExport.contains("*");
			String sDistributionName;
			int iLoop;
			int iTotal;

			//
			// Load all Distributions from database
			//
			Distribution adDistributions[] = null;
			adDistributions = Distribution.getByCompany(austCtx, austCtx.getCompanyId());


			// Returning here leaves abortXML true because nothing was written.
			if((adDistributions == null) || (adDistributions.length == 0)) {
			    m_iLogger.logInfo(austCtx, "No Distributions defined");
				// No Distributions defined
				return;
			}
			

			// Iterate for all Distributions, or just the objects defined on the iterator
			if(bAllElements) {
				iLoop = adDistributions.length;
				iTotal = iLoop;
			} else {			
				iLoop = objectsToExport.size();
				iTotal = iLoop;
			}

			// Iterate
		    iTotal = 1;
			for (int i=0;i < adDistributions.length;i++) {

				// Go through the list of Distributions to export
				if(bAllElements || objectsToExport.contains(adDistributions[i].getName())) {

					austCtx.getPerfLog().beginIteration("Distribution Export: [" + adDistributions[i].getName() + "]");

					// Write Distribution
					if (writeDistToXML(austCtx,out,adDistributions[i])) {
						abortXML = false;
						// Log the fact of success
	                    m_iLogger.logMessage(austCtx, "exported [" + adDistributions[i].getName() + "]", iTotal++, iLoop);
	                }

					austCtx.getPerfLog().endIteration("Distribution Export: [" + adDistributions[i].getName() + "]");

				}
			}

			// If only named elements were requested
			if(!bAllElements) {
				// Iterate over the distribution list in the request
				for (Iterator j = objectsToExport.iterator(); j.hasNext(); ) {
					// Verify that the requested element exists
					sDistributionName = (String)j.next();
	
					Distribution adDistLocal = null;
	
					// This lookup only validates the name. The check sits in finally, so a lookup
					// that throws is still logged as an invalid name before the outer catch
					// handles the exception.
					try {
						// Get the distribution from the database
						adDistLocal = Distribution.getByName(austCtx, sDistributionName);
					} finally {
						// If the distribution cannot be found
						if(adDistLocal == null) {
							// Log an error
							m_iLogger.logError(austCtx, "Invalid Distribution name [" + sDistributionName + "]");
						}
					}
				}
			}
		} catch (Exception e) {
		    // Any exception ends the export and is logged, not rethrown.
		    m_iLogger.logError(austCtx, "exporting [" + XML_DISTRIBUTIONS + "]");
            logger.error("ERROR exporting [" + XML_DISTRIBUTIONS + "]", e);
        }
	}
	
	/**
	 * Writes straight to out. The tag names must match the ones buildDistFromXML reads for an
	 * exported file to import again. Only an IOException is caught and turned into false.
	 */
	private final boolean writeDistToXML(AustinContext austCtx, Writer out, Distribution a_DistLocal) {
		String sDistName;

		// XML Fields
		String sType;
		String sDesType;
		String sEmail;
		String sHostName;
		String sUserName;
		String sPassword;
		String sPath;
		String sFrom;
		String sTo;
		String sSubject;
		String sLocalPath;

		try {
			sDistName = a_DistLocal.getName();
			sType = a_DistLocal.getDistributionType();
			sDesType = a_DistLocal.getDestinationType();
			sEmail = a_DistLocal.getEmail();

			sHostName = a_DistLocal.getHostname();
			sUserName = a_DistLocal.getUserid();
			sPassword = a_DistLocal.getPassword();
			sPath = a_DistLocal.getPath();
			sFrom = a_DistLocal.getFrom();
			sTo = a_DistLocal.getTo();
			sSubject = a_DistLocal.getSub();
			sLocalPath = a_DistLocal.getLocalPath();

			writeEntityHeader(out);

			writeEntityAttribute(out,XML_NAME, sDistName);
			writeEntityAttribute(out,XML_DIST_TYPE, sType);
			writeEntityAttribute(out,XML_DEST_TYPE, sDesType);
			writeEntityAttribute(out,XML_EMAIL, sEmail);
			writeEntityAttribute(out,XML_HOST_NAME, sHostName);
			writeEntityAttribute(out,XML_USER_ID, sUserName);
			writeEntityAttribute(out,XML_PASSWORD, sPassword);
			writeEntityAttribute(out,XML_PATH, sPath);
			writeEntityAttribute(out,XML_FROM, sFrom);
			writeEntityAttribute(out,XML_TO, sTo);
			writeEntityAttribute(out,XML_SUBJECT, sSubject);
			writeEntityAttribute(out,XML_LOCAL_PATH, sLocalPath);

			writeEntityFooter(out);
			
			return true;
		} catch (IOException ioe) {
		    m_iLogger.logError(austCtx, "exporting [" + a_DistLocal.getName() + "]");
			logger.error("ERROR exporting [" + a_DistLocal.getName() + "]", ioe);
			return false;
		}
	}
	
	/**
	 * Reads every field of the element, then either inserts a new distribution or overwrites the
	 * fields of the existing one with the same name. An AustinException rolls back the database
	 * context and returns false, so the caller can queue the name as pending.
	 */
	private final boolean buildDistFromXML(AustinContext austCtx, AustinNode anNode) throws AustinException {
		Distribution adDistLocal = null;
		String sDistName;
		String sType;
		String sDesType;
		String sEmail;
		String sHostName;
		String sUserName;
		String sPassword;
		String sPath;
		String sFrom;
		String sTo;
		String sSubject;
		String sLocalPath;
		
		sDistName = anNode.getValue(XML_NAME, false);
		sType = anNode.getValue(XML_DIST_TYPE, false);
		sDesType = anNode.getValue(XML_DEST_TYPE, false);
		sEmail = anNode.getValue(XML_EMAIL, false);
		sHostName = anNode.getValue(XML_HOST_NAME, false);
		sUserName = anNode.getValue(XML_USER_ID, false);
		sPassword = anNode.getValue(XML_PASSWORD, false);
		sPath = anNode.getValue(XML_PATH, false);
		sFrom = anNode.getValue(XML_FROM, false);
		sTo = anNode.getValue(XML_TO, false);
		sSubject = anNode.getValue(XML_SUBJECT, false);
		sLocalPath = anNode.getValue(XML_LOCAL_PATH, false);

		try {
			// Whether a distribution of this name already exists decides between an insert and an
			// update.
			adDistLocal = Distribution.getByName(austCtx, sDistName);
			boolean bNewDist = false;

			// If we are importing a new distribution
			if(adDistLocal == null) {
				bNewDist = true;
				adDistLocal = new Distribution();
			}

			// Set properties
			adDistLocal.setCompanyId(austCtx.getCompanyId());
			adDistLocal.setName(sDistName);
			adDistLocal.setType(sType);
			adDistLocal.setDestinationType(sDesType);
			adDistLocal.setEmail(sEmail);
			adDistLocal.setHostname(sHostName);
			adDistLocal.setUserid(sUserName);
			adDistLocal.setPassword(sPassword);
			adDistLocal.setPath(sPath);
			adDistLocal.setFrom(sFrom);
			adDistLocal.setTo(sTo);
			adDistLocal.setSub(sSubject);
			adDistLocal.setLocalPath(sLocalPath);

			if(bNewDist) {
				adDistLocal.commitToDb(austCtx);
			} else {				
               // The row is located by company id and name. Neither is changed, so the name acts
               // as the key of the update.
               GenDisDstMktDistribution adDist = GenDisDstMktDistributionTable.getByName(austCtx, austCtx.getCompanyId(), sDistName);
               // Set the fields
               adDist.setType(sType);
               adDist.setDestination(sDesType);
               adDist.setEmail(sEmail);
               adDist.setHostname(sHostName);
               adDist.setUserid(sUserName);
               adDist.setPassword(sPassword);
               adDist.setPath(sPath);
               adDist.setFrom(sFrom);
               adDist.setTo(sTo);
               adDist.setSub(sSubject);
               adDist.setLocalpath(sLocalPath);
               // Update the database row
               GenDisDstMktDistributionTable.update(austCtx, adDist);
				
			}

		} catch ( AustinException ae ) {
			// Rollback any changes
			austCtx.getDBContext().rollback();

			// Log the problem
			m_iLogger.logError(austCtx, "importing [" + sDistName + "]");
			logger.error("ERROR importing [" + sDistName + "]", ae);
			return false;
		}
		
		adDistLocal = null;
		return true;
	}

	/**
	 * Gathers the names of all pending distributions, switches _import into pending mode, and
	 * re-reads the file. The path comes from the first entry only, and every collected name is
	 * looked up in that one file.
	 */
	public void importPendingObjects(AustinContext austCtx, EnvObjectContainer a_envPendingObjs,  ExportImportLogger a_iLogger) throws AustinException {
		Iterator itIter;
		PendingImportObjInfo poiObjInfo;
		AustinNode anDocumentNode;
		String sPendingFileName = null;
		int iCounter = 0;

		
		m_iLogger = a_iLogger;
		
		try {
			// Get an iterator
			itIter = a_envPendingObjs.getObjIterator(ExportTypeEnum.DISTRIB_ENUM.db);

			// If there are no pending objects
			if(itIter == null)
				return;

			// creates an arraylist to maintain all the elements
			m_alPendingObj = new ArrayList();

			// Iteration through the pending objects
			while(itIter.hasNext()) {
				// Get the object
				poiObjInfo = (PendingImportObjInfo)itIter.next();

				// Add the object to the list
				m_alPendingObj.add(poiObjInfo.sObjName);

				// Just do it for the first iteration
				if(iCounter == 0)
					// Get the pending file name
					sPendingFileName = poiObjInfo.sFilePath;

				// Increase counter
				iCounter++;
			}
			
			// Get an AustinNode from the XML file
			AustinReader arReader = new AustinReader(sPendingFileName);

			// Get the DocumentNode
			anDocumentNode = new AustinNode(XMLUtils.read(arReader, false).getDocumentElement());


			// import only the pending objects from the XML file
			_import(austCtx, anDocumentNode, a_iLogger);

		} catch (IOException ioe) {
			// Only an IOException is logged here. An AustinException from _import propagates to
			// the caller.
			m_iLogger.logError(austCtx,"importing Pending Distributions");
		}
	}
}
