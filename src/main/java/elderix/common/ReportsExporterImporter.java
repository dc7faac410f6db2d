/*
 * Exports reports to XML and imports them back, using the group and attribute helpers of
 * AbstractExporterImporter. _export writes one group per report with its name, type and
 * distribution name, and _import reads those groups back through buildReportsFromXML.
 * buildReportsFromXML checks that the distribution and script exist, then inserts a fresh report,
 * deleting any existing report of the same name first. Reports that fail in a normal import are
 * recorded as pending, together with the current file name. importPendingObjects fills
 * alPendingObjList with their names and parses the file again, so _import handles only those names
 * until the list is reset to null.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenRptRpiReportInstance;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import welvelix.common.Distribution;

import elderix.utils.ExportImportLogger;

import qualerix.interfaces.IReport;

/**
 This class provides the interfaces for importing , exporting and 
 logging the objects of this entity.
 */

public class ReportsExporterImporter extends AbstractExporterImporter {

    private static Logger logger = Logger.getLogger(ReportsExporterImporter.class.getName());
    private static final String XML_TYPES = "Reports";
    private static final String XML_TYPE = ExportTypeEnum.REPORTS_ENUM.db;
    private static final String XML_REPORTNAME = "Name";
    private static final String XML_REPORTTYPE = "Type";
    private static final String XML_DISTNAME = "DistributionName";
    private ExportImportLogger expimpLogger;
    /**
     * Names of reports being retried; while it is non-null, _import skips every node whose name is
     * not in it.
     */
    private ArrayList alPendingObjList;
    int nTotalCount;
    /**
     * Running number for export progress messages, set to 1 by init and raised only by _export.
     */
    int count;

    public ReportsExporterImporter() {
        init();
    }

    //abstract methods from AbstractExporterImporter
    protected String getExportImportType() {
        return XML_TYPES;
    }

    protected String getEntityType() {
        return XML_TYPE;
    }

    protected void _import(AustinContext ctx, AustinNode node, ExportImportLogger expimpLogger) throws
            AustinException {

        this.expimpLogger = expimpLogger;
        // Selects the child groups tagged with the entity type, the same tag writeToXML writes
        // around each report.
        AustinNode[] childNodes = node.getNodes(XML_TYPE);
        String name;
        int nLoop = 0, nTotal = 0, nRecords = 1;
        // During a retry the progress total is the number of pending names, not nodes: a file with
        // 5 reports and 2 pending shows 1 of 2 and 2 of 2.
        if (alPendingObjList != null) {
            nTotal = alPendingObjList.size();
        } else {
            nTotal = childNodes.length;
        }
        for (nLoop = 0; nLoop < childNodes.length; nLoop++) {

            name = childNodes[nLoop].getValue(XML_REPORTNAME);
            if (alPendingObjList == null || alPendingObjList.contains(name)) {
                ctx.getPerfLog().beginIteration("Reports Import: [" + name + ']');
                // nRecords is raised for every attempted report, whether or not it succeeds.
                if (buildReportsFromXML(childNodes[nLoop], ctx, nRecords++, nTotal)) {
                    if (alPendingObjList != null) {
                        m_envPendingObjects.removeObjectFromList(ExportTypeEnum.REPORTS_ENUM.db, new PendingImportObjInfo("filename is not important", name));
                    }
                } else if (alPendingObjList == null) {
                    PendingImportObjInfo pendObj = new PendingImportObjInfo(m_sFileName, name);
                    m_envPendingObjects.addObject(ExportTypeEnum.REPORTS_ENUM.db, pendObj);
                }
                ctx.getPerfLog().endIteration("Report Import: [" + name + ']');
            }
        }
    }//end of function import

    private final boolean buildReportsFromXML(AustinNode nod, AustinContext ctx, int nRecords, int nTotal) throws AustinException {
        boolean isIdPresent = false;
        String strScriptName;
        String reportName = nod.getValue(XML_REPORTNAME);
        String distName = nod.getValue(XML_DISTNAME);
        IReport oRpt = null;
        try {

            oRpt = ctx.getReportMgr().getReportByName(reportName);
        } catch (Exception e) {

        } finally {
            // isIdPresent ends true when the lookup throws or finds no report, which leads to a
            // plain insert below; otherwise the old report is deleted before the insert.
            if (oRpt == null) {
                isIdPresent = true;
            }
        }
        try {
            Distribution oDist = Distribution.getByName(ctx, distName);
            if (oDist == null) {
                expimpLogger.logError(ctx, "importing Report [" + reportName + "]. Distribution [" + distName + "] does not exist");
                return false;
            }
            // The script path is the report scripts directory followed by the Type attribute, and
            // that type is also passed to the new report instance.
            strScriptName = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + nod.getValue(XML_REPORTTYPE);
            // Verify that the script exists in the doc store.
            if (ctx.getDocStoreMgr().get(strScriptName, false) == null) {
                expimpLogger.logError(ctx, "importing Report [" + reportName + "]. Script [" + strScriptName + "] does not exist");
                return false;
            }

            GenRptRpiReportInstance inst = new GenRptRpiReportInstance(ctx.getCompanyId(), -1, nod.getValue(XML_REPORTTYPE), reportName, oDist.getDistributionId(), -1);
            IReport rptObject = ctx.getReportMgr().buildReport(inst, distName);
            if (isIdPresent) {
                rptObject.insert();
            } else {
                oRpt.delete();
                rptObject.insert();
            }
            expimpLogger.logMessage(ctx, "imported Report [" + reportName + ']', nRecords, nTotal);
            return true;
        } catch (Exception sql) {
            sql.printStackTrace(System.err);
            expimpLogger.logFailedEndAction(ctx, reportName);
            return false;
        }

    }//end of buildReportsFromXML

    /* increments count for each exported report */
    protected void _export(AustinContext ctx, Writer writer, Collection clctn, ExportImportLogger expimpLogger) throws
            AustinException {

        this.expimpLogger = expimpLogger;
        try {
            // A "*" anywhere in the collection exports every report and ignores the other entries.
            boolean isAll = clctn.contains("*");
            IReport[] oRptBrowser = null;
            IReport oRptExport = null;
            // abortXML stays true unless at least one report is written successfully.
            abortXML = true;
            String reportName;

            if (isAll) {
                oRptBrowser = ctx.getReportMgr().getAllReports();
                if (oRptBrowser.length != 0 && oRptBrowser != null) {

                    nTotalCount = oRptBrowser.length;
                    for (int nLoop = 0; nLoop < nTotalCount; nLoop++) {

                        if (writeToXML(ctx, writer, oRptBrowser[nLoop], nTotalCount, count++)) {
                            abortXML = false;
                        }
                    }
                } else

                    expimpLogger.logInfo(ctx, "No Reports defined");
            } else {
                //if all option is not selected
                nTotalCount = clctn.size();
                // Outside the "*" case the collection must be a List; any other type throws inside
                // this try and ends the export through the outer catch.
                List list = (List) clctn;
                for (int nLoop = 0; nLoop < nTotalCount; nLoop++) {
                    reportName = (String) list.get(nLoop);
                    oRptExport = null;
                    try {
                        oRptExport = ctx.getReportMgr().getReportByName(reportName);
                    } finally {
                        if (oRptExport == null) {
                            expimpLogger.logError(ctx, "Invalid Report [" + reportName + ']');
                        }
                    }
                    // Because of the short-circuit, count rises only for reports that were found.
                    if (oRptExport != null && writeToXML(ctx, writer, oRptExport, nTotalCount, count++)) {
                        abortXML = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
            expimpLogger.logFailedEndAction(ctx, "Error Occured while exporting reports");
        }

    }//end of export


    private final boolean writeToXML(AustinContext ctx, Writer writerData, IReport oRptExport, int nTotalCount, int nCountRecords) {
        try {
            writeGroupHeader(writerData, XML_TYPE);
            String strName = oRptExport.getName();
            // The progress message is logged before the attributes are written, so it appears even
            // if a later write fails.
            expimpLogger.logMessage(ctx, "exported [" + strName + ']', nCountRecords, nTotalCount);
            writeEntityAttribute(writerData, XML_REPORTNAME, strName);
            writeEntityAttribute(writerData, XML_REPORTTYPE, oRptExport.getType());
            writeEntityAttribute(writerData, XML_DISTNAME, oRptExport.getDestinationName());
            writeGroupFooter(writerData, XML_TYPE);
            return true;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            expimpLogger.logFailedEndAction(ctx, "Error Occured while writing XML for reports");
            return false;
        }

    }


    /**
     * This function imports all the pending objects
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer envObjs,
                                     ExportImportLogger expimpLogger) throws
            AustinException {

        try {

            this.expimpLogger = expimpLogger;
            Iterator iterTables = null;
            iterTables = envObjs.getObjIterator(ExportTypeEnum.REPORTS_ENUM.db);
            // With no pending reports, the method returns without changing alPendingObjList.
            if (iterTables == null)
                return;
            alPendingObjList = new ArrayList();
            int iCount = 0;
            String sFile = null;
            PendingImportObjInfo objInfo;
            while (iterTables.hasNext()) {
                objInfo = (PendingImportObjInfo) iterTables.next();
                alPendingObjList.add(objInfo.sObjName);
                if (iCount == 0) {            // file name is required to pass for _Import method

                    // Only the first entry's path is kept, so every pending report is looked up in
                    // that one file.
                    sFile = objInfo.sFilePath;
                    iCount++;
                }
            }

            AustinReader oReader = new AustinReader(sFile);
            AustinNode oNode = new AustinNode(XMLUtils.read(oReader, false).getDocumentElement());
            _import(ctx, oNode, expimpLogger);
        }//end of try
        catch (IOException exp) {
            expimpLogger.logError(ctx, " An IO Error has occured ");
        }
        finally {
            // Resetting to null in finally makes the next _import a normal full import again, even
            // after an error.
            alPendingObjList = null;
        }
    }//end of importPendingObjects

    private final void init() {
        // A null pending list is what marks a normal import; importPendingObjects replaces it for
        // its own run and resets it afterwards.
        alPendingObjList = null;
        nTotalCount = 0;
        // Starting at 1 makes the first export progress message read 1 of the total.
        count = 1;
    }

}//end of class ReportsExporterImporter
