/*
 * Exports and imports access control groups as XML through the template hooks of
 * AbstractExporterImporter. On export, _export reads the defined groups from SecurityUtils and
 * writes an ACG element with Name and Description for each selected group except the one named
 * Default. It clears abortXML once any group is written, and it logs requested names that were not
 * found after the loop. On import, _import walks the ACG child nodes and inserts each one as an
 * object group for the context's company. Both entry points store the passed logger in
 * expimpLogger first, because the private helpers report through it.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroup;
import austin.logger.Logger;
import austin.security.SecurityUtils;
import austin.util.AustinNode;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import elderix.utils.ExportImportLogger;

public class ACGExporterImporter extends AbstractExporterImporter
{
	private final static Logger logger = Logger.getLogger(ACGExporterImporter.class.getName());
	private final static String XML_ACGS = "AccessControlGroups";
	private final static String XML_ACG = "ACG";
	private final static String XML_NAME = "Name";
	private final static String XML_DESCRIPTION = "Description";

	/**
	 * Set at the start of each _import and _export call; the private helpers read it, so they only
	 * work after that assignment.
	 */
	private ExportImportLogger expimpLogger;


	//==============================================================================================
	// [ abstract functions

	/* (non-Javadoc)
	 * @see elderix.common.AbstractExporterImporter#getExportImportType()
	 */
	protected String getExportImportType (){
		return XML_ACGS;
	}

	/* (non-Javadoc)
	 * @see elderix.common.AbstractExporterImporter#getEntityType()
	 */
	protected String getEntityType () {
		return XML_ACG;
	}

	/* (non-Javadoc)
	 * @see elderix.common.AbstractExporterImporter#_import(austin.context.AustinContext, austin.util.AustinNode, elderix.utils.ExportImportLogger)
	 */
	protected void _import (AustinContext context, AustinNode doc, ExportImportLogger logger) throws AustinException {

		// set logger
		this.expimpLogger = logger;

		AustinNode acgNode[] = doc.getNodes(XML_ACG);

		// cycle all imported ACGs; count only the successful ones
		for (int i=0, count=1; i<acgNode.length; i++){
			if (buildACGFromXML(context, acgNode[i])) {
				expimpLogger.logMessage (context, "imported [" + acgNode[i].getValue(XML_NAME) + "]", count++, acgNode.length);
			}
			else {
				expimpLogger.logError (context, "importing [" + acgNode[i].getValue(XML_NAME) + "]");
			}
		}
	}

	/* (non-Javadoc)
	 * @see elderix.common.AbstractExporterImporter#_export(austin.context.AustinContext, java.io.Writer, java.util.Collection, elderix.utils.ExportImportLogger)
	 */
	protected void _export (AustinContext context, Writer w, Collection codeList, ExportImportLogger logger) throws AustinException {

		// set logger
		this.expimpLogger = logger;

		// ALL in the list selects every group; otherwise the list holds group names, matched
		// exactly against getName().
		boolean isExportAll = codeList.contains (ALL);
		String acgName;

		// get list of ACG defined
		GenSecObgObjectGroup[] acg = SecurityUtils.getAccessControlGroups(context);
		if (acg==null || acg.length==0) {
			expimpLogger.logInfo(context, " No ACG defined");
			return;
		}

		// set variables to log exports
		int count = 1;
		// The progress total is the number of groups when exporting all, else the number of
		// requested names, whether or not they exist.
		int total = isExportAll ? acg.length : codeList.size();
		// stays set unless at least one ACG gets written
		abortXML = true;

		// add the data for the required acg
		ArrayList validCodes = new ArrayList();
		for (int i=0; i<acg.length; i++) {


			if (isExportAll || codeList.contains (acg[i].getName())) {
				// Requested names that exist are recorded so the check after the loop can log only
				// the others as invalid; Default is recorded too, so requesting it is not reported
				// as invalid.
				if (!isExportAll ) {
					validCodes.add (acg[i].getName());
				}

				// The group named Default is never written, never counted in progress and never
				// clears abortXML.
				if (acg[i].getName().equals("Default")) {
					expimpLogger.logInfo(context, "skipping export of ["+acg[i].getName()+"]");
				}
				else if (writeACGToXML(context, w, acg[i])){
					expimpLogger.logMessage(context, "exported [" + acg[i].getName() + "]", count++, total);
					abortXML = false;
				}
				else{
					expimpLogger.logError(context, "exporting [" + acg[i].getName() + "]");
				}
			}

		}

		if ( !isExportAll ) {
			Iterator iC = codeList.iterator();
			while (iC.hasNext()) {
				acgName = (String)iC.next();
				if (!validCodes.contains (acgName)){
					expimpLogger.logError(context, "Invalid ACG name [" + acgName + "]");
				}
			}
		}
	}

	// ] abstract functions
	//==============================================================================================



	/*==============================================================================================
	PRIVATE
	==============================================================================================*/
	private final boolean writeACGToXML (AustinContext context, Writer w, GenSecObgObjectGroup acg)
	{
		// Returns false instead of throwing: any exception while writing is logged here and again
		// by the caller, and part of the element may already be in w.
		boolean isOK = false;

		try {
			String name = acg.getName();
			String description = acg.getDescription();

			writeEntityHeader(w);
			writeEntityAttribute(w, XML_NAME, name);
			writeEntityAttribute(w, XML_DESCRIPTION, description);
			writeEntityFooter(w);

			isOK = true;
		}
		catch (Exception e){
			expimpLogger.logError(context, "exporting [" + acg.getName() + "]");
		}

		return isOK;
	}

	private final boolean buildACGFromXML(AustinContext context, AustinNode node)
	{
		boolean isOK = true;
		try {
			String name = node.getValue (XML_NAME);
			String description = node.getValue(XML_DESCRIPTION);
			// An empty Description falls back to the name, so the inserted group gets the name as
			// its description.
			if (description.equals("")) description = name;

			context.getSecurityContext().insertObjectGroup(name, description, context.getCompanyId());
		}
		catch (Exception e) {
			isOK = false;
		}
		return isOK;
	}

} // ACGExporterImporter
