package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenDisDgpDistributionGroupTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import welvelix.common.Distribution;
import welvelix.common.DistributionGroup;

import elderix.utils.ExportImportLogger;

/**
 * Exports distribution groups to XML and imports them back. A group that fails to import during a
 * regular pass is recorded as pending, and importPendingObjects retries it later.
 */
public class DistributionGroupExporterImporter extends AbstractExporterImporter{
	public static final String copyright = 
"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static Logger logger = Logger.getLogger(DistributionGroupExporterImporter.class.getName());

	private static final String XML_DISTRIBUTION_GROUPS =    "DistributionGroups";
	private static final String XML_DISTRIBUTION_GROUP =     ExportTypeEnum.DISTRIB_GROUP_ENUM.db;

	private static final String XML_NAME	=                "Name";

	private static final String XML_DISTRIBUTIONS =          "Distributions";
	private static final String XML_DISTRIBUTION_NAME =      "Distribution";

	private ExportImportLogger m_iLogger;

	/**
	 * Null means a regular import, where every group in the file is processed.
	 * importPendingObjects fills it with the names to retry, and _import then processes only those
	 * names.
	 */
	private ArrayList m_alPendingObj;
	
	public DistributionGroupExporterImporter() {
		super();
		resetPendingObjects();
	}
	
	private final void resetPendingObjects() {
		m_alPendingObj = null;
	}
	
	protected String getExportImportType() {
		return XML_DISTRIBUTION_GROUPS;
	}
	
	protected String getEntityType() {
		return XML_DISTRIBUTION_GROUP;
	}
	
	/**
	 * In a regular pass, groups that fail are added to the pending objects. In a pending pass,
	 * groups that succeed are removed and failures are left as they were. iLoop is the expected
	 * total shown in progress messages, for example "2 of 5".
	 */
	protected void _import(AustinContext austCtx, AustinNode a_nNode, ExportImportLogger a_iLogger) throws AustinException {
		AustinNode anDistributionGroups[];
		AustinNode anDistributionGroupNode;
		String sDistributionGroupName;
		int iLoop = 0;
		int iTotal = 1;

		m_iLogger = a_iLogger;
		anDistributionGroups = a_nNode.getNodes(XML_DISTRIBUTION_GROUP, false);

		// A null node list is reported as an invalid file, and nothing is imported.
		if (anDistributionGroups == null) {
			m_iLogger.logError(austCtx,"importing " + XML_DISTRIBUTION_GROUPS + ". Invalid XML file [" + m_sFileName + "]");
			return;
		}

		// If we are processing pending tasks
		if(m_alPendingObj != null)
			// Get the number of objects to import
			iLoop = m_alPendingObj.size();
		else
			// Get the number of objects to import
			iLoop = anDistributionGroups.length;

		// Iterate
		for (int i=0;i < anDistributionGroups.length;i++) {
			// Get the node
			anDistributionGroupNode = anDistributionGroups[i];

			// Get the Distribution Group Name
			sDistributionGroupName = anDistributionGroupNode.getValue(XML_NAME);

			// If we are processing a regular import or
			// if the tag is pending in the env pending objects
			if((m_alPendingObj == null) || (m_alPendingObj.contains(sDistributionGroupName))) {
				austCtx.getPerfLog().beginIteration("Distribution Group Import: [" + sDistributionGroupName + "]");


				// Converting the element to a distribution group and add it
				if (buildDistGrpFromXML(austCtx, anDistributionGroupNode, sDistributionGroupName)) {

					// Remove entry from m_envPendingObjects
					if(m_alPendingObj != null) {
						// The pending entry is rebuilt from the same file name and group name pair
						// that addObject records, so the removal can match it.
						m_envPendingObjects.removeObjectFromList(XML_DISTRIBUTION_GROUP,
																	new PendingImportObjInfo(m_sFileName, sDistributionGroupName));
					}

					// Log the fact of success
					m_iLogger.logMessage(austCtx, "imported [" + sDistributionGroupName + "]", iTotal++, iLoop);
				} else {
					// It is a normal import, add into m_envPendingObjects
					if (m_alPendingObj == null) {
						// A failure in a regular pass is deferred for a later retry instead of
						// being logged as an error. A failure during a pending pass is not added a
						// second time.
						m_envPendingObjects.addObject(XML_DISTRIBUTION_GROUP,
														new PendingImportObjInfo(m_sFileName, sDistributionGroupName));
					}
				}


				austCtx.getPerfLog().endIteration("Distribution Import: [" + sDistributionGroupName + "]");
			}
		}
	}
	
	/**
	 * An entry of "*" in objectsToExport selects every group of the company. Otherwise only the
	 * named groups are written.
	 */
	protected void _export(AustinContext austCtx, Writer out, Collection objectsToExport, ExportImportLogger a_iLogger) throws AustinException {
		m_iLogger = a_iLogger;

		try {
			// abortXML stays true unless at least one group is written successfully.
			abortXML = true;
			boolean bAllElements = objectsToExport.contains("*");
			String sDistributionGroupName;
			int iLoop;
			int iTotal;

			//
			// Load all Distribution Groups
			//
			DistributionGroup adDistributionGroups[] = null;
			adDistributionGroups = DistributionGroup.getByCompany(austCtx);
			

			// This return leaves abortXML true because nothing was written.
			if((adDistributionGroups == null) || (adDistributionGroups.length == 0)) {
			    m_iLogger.logInfo(austCtx, "No Distribution Groups defined");
				// No Distribution Groups defined
				return;
			}
			
			// Iterate for all Distribution Groups, or just the objects defined on the iterator
			if(bAllElements) {
				iLoop = adDistributionGroups.length;
				iTotal = iLoop;
			} else {			
				iLoop = objectsToExport.size();
				iTotal = iLoop;
			}

			// Iterate
		    iTotal = 1;
			for (int i=0;i < adDistributionGroups.length;i++) {

				// Go through the list of Distribution Groups to export
				if(bAllElements || objectsToExport.contains(adDistributionGroups[i].getDistributionGroupName())) {

					austCtx.getPerfLog().beginIteration("Distribution Group Export: [" + adDistributionGroups[i].getDistributionGroupName() + "]");

					// Write Distribution Group
					if (writeDistGrpToXML(austCtx, out, adDistributionGroups[i])) {
						abortXML = false;
						// Log the fact of success
                        m_iLogger.logMessage(austCtx, "exported [" + adDistributionGroups[i].getDistributionGroupName() + "]", iTotal++, iLoop);
                    }

					austCtx.getPerfLog().endIteration("Distribution Group Export: [" + adDistributionGroups[i].getDistributionGroupName() + "]");

				}
			}

			// If only named elements were requested
			if(!bAllElements) {
				// Iterate over the distribution group list in the request
				for (Iterator j = objectsToExport.iterator(); j.hasNext(); ) {
					// Verify that the requested element exists
					sDistributionGroupName = (String)j.next();
	
					DistributionGroup adDistGrpLocal = null;
	
					// This lookup only validates the name and writes nothing. Because the check
					// sits in finally, a lookup that throws is still logged as an invalid name
					// before the outer catch handles the exception.
					try {
						// Get the Distribution Group from the database
						adDistGrpLocal = DistributionGroup.getByName(austCtx, sDistributionGroupName);
					} finally {
						// If the Distribution Group cannot be found
						if(adDistGrpLocal == null) {

							// Log an error
							m_iLogger.logError(austCtx, "Invalid Distribution name [" + sDistributionGroupName + "]");
						}
					}
				}
			}
		} catch (Exception e) {
		    // Any exception ends the export here and is logged, not rethrown.
		    m_iLogger.logError(austCtx, "exporting [" + XML_DISTRIBUTION_GROUPS + "]");
            logger.error("ERROR exporting [" + XML_DISTRIBUTION_GROUPS + "]", e);
        }
	}
	
	/**
	 * The element is built in a StringWriter and copied to the real writer only after it is
	 * complete. A failure part way therefore adds nothing to the output. Returns false on any
	 * exception.
	 */
	private final boolean writeDistGrpToXML(AustinContext austCtx, Writer out, DistributionGroup adDistGrpLocal) {
		String sDistributionGroupName;
		Distribution adDist[] = null;

		// XML Fields
		try {
			sDistributionGroupName = adDistGrpLocal.getDistributionGroupName();
			Writer target = out;
			out = new StringWriter();

			writeEntityHeader(out);

			writeEntityAttribute(out, XML_NAME, sDistributionGroupName);
		
			writeGroupHeader(out,XML_DISTRIBUTIONS);
			adDist  = adDistGrpLocal.getDistributions(austCtx);
			for (int i = 0; i < adDist.length; i++) {
				writeEntityAttribute(out,XML_DISTRIBUTION_NAME, adDist[i].getDistributionName());
			}
			
			writeGroupFooter(out,XML_DISTRIBUTIONS);

			writeEntityFooter(out);
			target.write(out.toString());
			
			return true;
		} catch (Exception e){
		    m_iLogger.logError(austCtx, "exporting [" + adDistGrpLocal.getDistributionGroupName() + "]");
			logger.error("ERROR exporting [" + adDistGrpLocal.getDistributionGroupName() + "]", e);
			return false;
		}
	}
	
	/**
	 * Creates the group, or updates it if one already exists by that name. Returns false without
	 * committing when a listed distribution does not exist yet, and the caller then queues the
	 * group as pending.
	 */
	private final boolean buildDistGrpFromXML(AustinContext austCtx, AustinNode anNode, String sDistributionGroupName) {
		DistributionGroup adDistGrpLocal = null;
		try {
			AustinNode anLocalNode = null;
			
			if (GenDisDgpDistributionGroupTable.getByName(austCtx,austCtx.getCompanyId(),sDistributionGroupName)==null) {
				adDistGrpLocal = new DistributionGroup(austCtx);
				adDistGrpLocal.setDistributionGroupName(sDistributionGroupName);
			} else {
				adDistGrpLocal = DistributionGroup.getByName(austCtx, sDistributionGroupName);
				// The old list is cleared so that after commit the membership equals exactly the
				// list in the XML.
				adDistGrpLocal.clearList();
			}
			
			anLocalNode = anNode.getNode(XML_DISTRIBUTIONS);
			AustinNode anDist[] = anLocalNode.getNodes(XML_DISTRIBUTION_NAME);
			for (int i = 0; i < anDist.length; i++) {
		        Distribution adDist = Distribution.getByName(austCtx,anDist[i].getValue());
		        // This returns before commitToDb, so a group with an unknown distribution is never
		        // saved.
		        if(adDist==null) return false;
				adDistGrpLocal.addDistribution(adDist.getDistributionId());
			} 
			adDistGrpLocal.commitToDb(austCtx);
			return true;
		} catch (AustinException ae) {
			m_iLogger.logError(austCtx, "Error importing Selection [" + sDistributionGroupName + "]");
			logger.debug("Error importing Selection [" + sDistributionGroupName + "]", ae);
			return false;
		}
	}

	/**
	 * Gathers the names of all pending groups, switches _import into pending mode, and re-reads
	 * the file. The path comes from the first entry only, and every collected name is looked up in
	 * that one file.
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
			itIter = a_envPendingObjs.getObjIterator(XML_DISTRIBUTION_GROUP);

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
