/*
 * Exports the content of one export type to a directory of pipe-delimited CSV files plus one XML
 * control file that holds a Container element for each exported container. exportEnv creates
 * baseDir/<type>, opens the control file there and passes the work to one of three collectors
 * chosen by the type. The collectors resolve the requested names, or every name when the list
 * holds "*", and call exportData or exportItemMapData for each container. Those write the CSV and
 * then append a control entry through createControlFile. The writer, directory, type and progress
 * log are instance fields set by exportEnv, so the helpers only work inside an exportEnv call.
 */
package elderix.common;

import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.CategoryTreeTypeEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.logger.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import elderix.interfaces.IEnvExporter;

/**
 * Per-call state lives in instance fields, so two exportEnv calls running at once on one instance
 * would share the same writer, directory and type.
 */
public class ContentExporter implements IEnvExporter {
    /**
     * Progress and error log for the current call. It is replaced on each exportEnv call, and
     * every helper uses it for messages shown to the user.
     */
    private elderix.utils.ExportImportLogger expimpLogger;

    /**
     * Export type of the current call, taken from the container. It selects the collector and
     * appears in every file name and log message.
     */
    private String m_sCurrentExportType;

    /**
     * Writer for the XML control file. exportEnv opens it, and createControlFile appends one
     * Container element to it per exported container.
     */
    private java.io.Writer m_xmlWriter;

    public ContentExporter() {
        this.resetFields();
    }

    /**
     * Builds a CSV name as type, underscore, id, then _DATA.csv. For example, type T and id 42_7
     * give T_42_7_DATA.csv. Callers pass the id first and the export type second.
     */
    public static String getEntryDataFileName(String containerId, String containerType) {
        return containerType + '_' + containerId + "_DATA.csv";
    }

    /**
     * Returns a one-element list holding the control file path when at least one record was
     * exported. It returns null when nothing was exported or when any exception reached this
     * method.
     */
    public java.util.List exportEnv(austin.context.AustinContext context, elderix.common.EnvObjectContainer envObjectContainer,
                                    String baseDir, elderix.utils.ExportImportLogger expimpLogger)
                             throws austin.error.AustinException {

        this.expimpLogger = expimpLogger;
        // The type must be stored before dispatch, because every helper reads m_sCurrentExportType
        // for file names, branching and log text.
        this.m_sCurrentExportType = envObjectContainer.getCurrentType();
        String cActionName = "export of " + this.m_sCurrentExportType;
        this.expimpLogger.logStartAction(context, cActionName);
        // The control file is named after the type, for example T_DATA.xml, and sits in the type's
        // own subdirectory next to the CSV files the helpers write.
        String m_sCurrentFileName = this.m_sCurrentExportType + "_DATA.xml";
        int writtenRecordCount = 0;
        try {
            // m_dir must be set before dispatch, because every helper builds its CSV paths from
            // it.
            this.m_dir = austin.util.StringUtils.concatPath(baseDir, this.m_sCurrentExportType);
            if (!austin.util.StringUtils.isEmpty(this.m_dir)) {
                // The result of mkdirs is ignored. If the directory cannot be created, the
                // FileWriter below throws and the IOException branch returns null.
                new java.io.File(this.m_dir).mkdirs();
            }
            m_sCurrentFileName = austin.util.StringUtils.concatPath(this.m_dir, m_sCurrentFileName);
            File ctlFile = new File(m_sCurrentFileName);
            this.m_xmlWriter = new BufferedWriter(new FileWriter(ctlFile));
            // The header and root open tag come first, so the Container elements appended by
            // createControlFile during dispatch land inside the root element.
            this.m_xmlWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<ExportContainerEntries>");
            // Collaboration areas and item-category maps have their own collectors. Every other
            // type goes to exportDataByType, which handles catalogs, lookup tables and hierarchies
            // and returns 0 for anything else.
            if (this.m_sCurrentExportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {
                writtenRecordCount += exportColArea(context, envObjectContainer);
            } else if (this.m_sCurrentExportType.equals(ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db)) {
                writtenRecordCount += exportItemCategoryMap(context, envObjectContainer);
            } else {
                writtenRecordCount += exportDataByType(context, envObjectContainer);
            }
            // The collectors add only positive per-container counts. Zero therefore means no
            // container produced a record, even if some of them failed with -1.
            if (writtenRecordCount == 0) {
                this.expimpLogger.logFailedEndAction(context, cActionName);
                // An empty control file is removed, so the caller gets no file for this type.
                ctlFile.delete();
                this.m_xmlWriter.close();
                return null;
            } else {
                java.util.List fileList = new java.util.ArrayList();
                fileList.add(m_sCurrentFileName);
                // The closing tag is written only on success, after all Container elements are in
                // place.
                this.m_xmlWriter.write("\n</ExportContainerEntries>");
                this.expimpLogger.logSuccessEndAction(context, cActionName);
                if (this.m_xmlWriter != null) {
                    this.m_xmlWriter.flush();
                    this.m_xmlWriter.close();
                }
                return fileList;
            }

        } catch (IOException ioe) {
            // Helpers catch their own exceptions, so an IOException here comes from opening or
            // writing the control file itself.
            this.expimpLogger.logError(context, "creating control file [" + m_sCurrentFileName + ']');
            logger.error("ERROR creating control file [" + m_sCurrentFileName + ']', ioe);
            return null;
        } catch (Exception e) {
            // Any other failure is logged as a failed action, and the method again returns null.
            this.expimpLogger.logFailedEndAction(context, cActionName);
            logger.error("FAILED [" + cActionName + ']', e);
            return null;
        }
    }

    /**
     * Class-wide technical log for stack traces. It is separate from the per-call expimpLogger,
     * which collects messages for the user.
     */
    private static Logger logger = Logger.getLogger(ContentExporter.class.getName());

    /**
     * Output directory of the current call: baseDir joined with the export type. exportEnv sets
     * it, and every helper reads it when building CSV paths.
     */
    private String m_dir;

    /**
     * Exports the entries in each workflow step of the selected collaboration areas and returns
     * the sum of the positive per-step counts. For these areas exportData writes no CSV. Instead
     * it adds one control entry per step that has entries, listing their primary keys.
     */
    private final int exportColArea(austin.context.AustinContext context, elderix.common.EnvObjectContainer oc) {
        int writtenRecordCount = 0;
        try {
            int i = 1;
            java.util.List cObjList = (java.util.List) oc.getObjList(this.m_sCurrentExportType);
            // A "*" anywhere in the list selects every area of the company. Otherwise only areas
            // whose names appear in the list are exported.
            boolean bIsCObjList = cObjList.contains("*");
            austin.gendb.GenWflCoaCollaborationArea[] oCoArea = null;
            oCoArea = austin.gendb.GenWflCoaCollaborationAreaTable.getByCmp(context, context.getCompanyId());
            // When the company has no areas, nothing is exported and requested names are not
            // checked, because the name check sits in the else branch.
            if (oCoArea == null || oCoArea.length == 0) {
                this.expimpLogger.logInfo(context, "No " + this.m_sCurrentExportType + " defined");
            }
            else {
            // itemTotal is the denominator of the progress messages. For example, 3 requested
            // names give "1 of 3", "2 of 3" and so on. The counter i advances only for areas that
            // exported rows.
            int itemTotal = bIsCObjList ? oCoArea.length : cObjList.size();
            for (int j = 0; j < oCoArea.length; ++j) {
                if (bIsCObjList || cObjList.contains(oCoArea[j].getName())) {
                    int exportRows = 0;
                    String containerType = null;
                    calrenor.interfaces.ICollaborationArea oColArea = null;
                    cyvalor.interfaces.IContainer oC = null;
                    // The area is looked up again by name through the workflow manager to reach
                    // its container and workflow.
                    oColArea = context.getWorkflowMgr().getCollaborationAreaByName(oCoArea[j].getName());
                    oC = oColArea.getContainer();
                    // The area's container kind decides which collaboration-area type string goes
                    // to exportData and into the control entry.
                    if (oColArea.isContainerTypeCatalog()) {
                        containerType = CatalogTypeEnum.COLLABORATION_AREA_ENUM.db;
                    } else {
                        containerType = CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db;
                    }
                    context.getPerfLog()
                        .beginIteration("COLLABORATION_AREA_CONTENT Export: [" + oCoArea[j].getName() + ']');
                    String[] stepPaths;
                    calrenor.interfaces.IWorkflow oWF = oColArea.getWorkflow();
                    stepPaths = oWF.getStepPaths();
                    // Each step path gets its own exportData call and its own control entry. A
                    // null array means no steps, so the area exports nothing.
                    for (int sPath = 0; stepPaths != null && sPath < stepPaths.length; ++sPath) {
                        calrenor.interfaces.IStepAtPath oStepDefAtPath;
                        oStepDefAtPath = calrenor.common.steps.StepAtPath.getByTextPath(context, oWF.getId(), stepPaths[sPath]);
                        String idOfContainer = String.valueOf(oC.getId());
                        // The step id is added to the container id so each step gets a distinct
                        // name. For example, container 42 and step 7 give type_42_7_DATA.csv.
                        String fileName = getEntryDataFileName(idOfContainer + '_' + oStepDefAtPath.getId(),
                                                               this.m_sCurrentExportType);
                        String dataDumpFilePath = austin.util.StringUtils.concatPath(this.m_dir,
                            fileName);

                        // Only this step's entries are passed, so exportData does not fall back to
                        // the whole container. The step path becomes the StepPath element of the
                        // control entry.
                        int rows = exportData(context, oC, containerType, dataDumpFilePath,
                                              oColArea.getAllEntriesInStep(oStepDefAtPath), stepPaths[sPath]);
                        // exportData returns -1 on failure. Only positive counts are summed, so a
                        // failed step cannot lower the total.
                        if (rows > 0) {
                            exportRows += rows;
                        }
                    } // for

                    // An area counts toward progress only if at least one of its steps exported
                    // entries.
                    if (exportRows > 0) {
                        this.expimpLogger.logMessage(context, "exported [" + oC.getName() + ']', i++, itemTotal);
                        writtenRecordCount += exportRows;
                    } else {
                        this.expimpLogger.logInfo(context, "Skipping export of [" + oC.getName()
                                                          + "]. No data found.");
                    }
                    context.getPerfLog()
                        .endIteration("COLLABORATION_AREA_CONTENT Export: [" + oCoArea[j].getName() + ']');
                }
            }

            if (!bIsCObjList) {
                // Report requested names that match no collaboration area
                java.util.HashSet areaSet = new java.util.HashSet();
                // Existing area names go into a set, so each requested name is checked with one
                // lookup instead of a scan over the array.
                for (int i1 = 0; i1 < oCoArea.length; i1++) {
                    areaSet.add(oCoArea[i1].getName());
                }
                for (int i1 = 0; i1 < cObjList.size(); i1++) {
                    String cName = (String) cObjList.get(i1);
                    if (!areaSet.contains(cName)) {
                        this.expimpLogger.logError(context,
                                "Invalid Collaboration Area name [" + cName + ']');
                    }
                }
            }
            }
            return writtenRecordCount;
        } catch (Exception ex) {
            // Any exception ends the loop over areas. The count gathered so far is still returned,
            // so control entries already written for earlier areas stay in the file.
            elderix.common.ContentExporter.logger.error("ERROR exporting " + this.m_sCurrentExportType, ex);
        }
        return writtenRecordCount;
    }

    /**
     * Exports item-to-category assignments for each requested catalog and hierarchy pair and
     * returns the sum of the positive row counts. Each list element is a map whose first key is
     * the catalog name; the value stored under that key is the hierarchy name.
     */
    private final int exportItemCategoryMap(austin.context.AustinContext context, elderix.common.EnvObjectContainer oc) {
        int writtenRecordCount = 0;
        try {
            int i = 1;
            java.util.List cObjList = (java.util.List) oc.getObjList(this.m_sCurrentExportType);

            austin.gendb.GenCtgCtgCatalog[] oCtgCatalog = null;
            oCtgCatalog = GenCtgCtgCatalogTable.getByType(context, context.getCompanyId(),
                                                   CatalogTypeEnum.CATALOG_ENUM.db);

            austin.gendb.GenCtgCtrCategoryTree[] oCategoryTree = null;
            oCategoryTree = GenCtgCtrCategoryTreeTable.getByType(context, context.getCompanyId(),
                                                    CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
            // Both kinds must exist in the company. If either list is empty, nothing is exported
            // and no requested name is checked.
            if ((oCtgCatalog == null) || (oCtgCatalog.length == 0) || (oCategoryTree == null) ||
                (oCategoryTree.length == 0)) {
                this.expimpLogger.logInfo(context,
                        "No Catalogs/Hierarchies defined");
                return writtenRecordCount;
            }

            alsanor.interfaces.ICatalog oICatalog = null;
            alsanor.interfaces.ICategoryTree oICategoryTree = null;

            for (int j = 0; j < cObjList.size(); ++j) {
                String cName_Hierarchy = null;
                String cName_Catalog = null;
                java.util.HashMap catAndHierMap = null;
                int exportRows = 0;

                catAndHierMap = (java.util.HashMap) cObjList.get(j);
                java.util.Iterator catIter = catAndHierMap.keySet().iterator();
                // Only the first key of each map is read. An empty map makes next() throw, and the
                // catch below logs that and returns the count so far.
                cName_Catalog = (String) catIter.next();
                cName_Hierarchy = (String) catAndHierMap.get(cName_Catalog);
                austin.gendb.GenCtgCtgCatalog catalog = GenCtgCtgCatalogTable.getByName(context, context.getCompanyId(), cName_Catalog );

                // An unknown catalog or tree name ends the whole method with 0, discarding the
                // counts of pairs already exported. exportEnv then treats the run as empty.
                if (catalog == null) {
                  this.expimpLogger.logError(context,
                                                        "Invalid Catalog name [" + cName_Catalog +
                                                        ']');
                  return 0;
                } else {
                  oICatalog = context.getCatalogMgr().getCatalogById( catalog.getId() );
                }

                austin.gendb.GenCtgCtrCategoryTree tree = GenCtgCtrCategoryTreeTable.getByName(context, context.getCompanyId(), cName_Hierarchy );

                if (tree == null) {
                  this.expimpLogger.logError(context,
                                                        "Invalid Category Tree name [" +
                                                        cName_Hierarchy + ']');
                  return 0;
                }else {
                  oICategoryTree = context.getCatalogMgr().getCategoryTreeById( tree.getId() );
                }

                // The tree id is folded into the file name so each pair sharing a catalog gets a
                // distinct name.
                String fileName = getEntryDataFileName(oICatalog.getId() + "_" + oICategoryTree.getId(),
                                                       this.m_sCurrentExportType);
                String m_sCurrentFileName = austin.util.StringUtils.concatPath(this.m_dir,
                    fileName);

                context.getPerfLog()
                    .beginIteration(this.m_sCurrentExportType + " Export: [" + cName_Catalog +
                                    ']');

                // Each pair gets its own CSV. The catalog type is passed, so the control entry
                // carries the catalog's name, not the tree's.
                exportRows = exportItemMapData(context, oICatalog, oICategoryTree,
                                                CatalogTypeEnum.CATALOG_ENUM.db,
                                                m_sCurrentFileName);
                // A -1 from exportItemMapData matches neither branch, so a failed pair is not
                // counted and gets only exportItemMapData's own error message.
                if (exportRows > 0) {
                    this.expimpLogger.logMessage(context, "exported [" +
                        cName_Catalog + ']', i++, cObjList.size());
                    writtenRecordCount += exportRows;
                } else if (exportRows == 0) {
                    this.expimpLogger.logInfo(context, "Skipping export of [" + cName_Catalog +
                        "]. No Item-Category maps found.");
                }

                // The iteration is closed only when no exception was thrown. An exception skips to
                // the catch and leaves it open.
                context.getPerfLog()
                    .endIteration(this.m_sCurrentExportType + " Export: [" + cName_Catalog + ']');
            } // for

            // Flag errors only if atleast one Catalog and Category exists
            java.util.HashSet catalogSet = new java.util.HashSet();
            // This check is reached only when every pair resolved above, because an unresolved
            // name returns early.
            for ( int i1 = 0; i1 <  oCtgCatalog.length; i1++ ){
              catalogSet.add( oCtgCatalog[i1].getName() );
            }
            java.util.HashSet treeSet = new java.util.HashSet();
            for ( int i1 = 0; i1 <  oCategoryTree.length; i1++ ){
              treeSet.add( oCategoryTree[i1].getName() );
            }

            // Each pair is checked against the names from the typed catalog and tree lists fetched
            // at the start. A missing name is logged as an error, but rows already exported are
            // kept.
            for (int i1 = 0; i1 < cObjList.size(); ++i1) {
                String cName_Catalog = null;
                String cName_Category = null;
                java.util.HashMap catalogTreeMap = null;
                catalogTreeMap = (java.util.HashMap) cObjList.get(i1);
                java.util.Iterator catalogIter = catalogTreeMap.keySet().iterator();
                cName_Catalog = (String) catalogIter.next();
                cName_Category = (String) catalogTreeMap.get(cName_Catalog);

                if (!catalogSet.contains(cName_Catalog)) {
                  this.expimpLogger.logError(context,
                                                        "Invalid Catalog name [" +
                                                        cName_Catalog + ']');
                }
                if (!treeSet.contains(cName_Category)) {
                  this.expimpLogger.logError(context,
                      "Invalid Hierarchy name [" + cName_Category + ']');
                }
            } // for

            return writtenRecordCount;
        } catch (Exception ex) {
            elderix.common.ContentExporter.logger.error("ERROR exporting " + this.m_sCurrentExportType, ex);
        }
        return writtenRecordCount;
    }

    /**
     * Exports whole catalogs, lookup tables or category trees, one CSV and one control entry per
     * container, and returns the sum of the positive counts. Any other type leaves both arrays
     * null, so it reaches the category-tree branch, logs that none is defined and returns 0.
     */
    private final int exportDataByType(austin.context.AustinContext context, elderix.common.EnvObjectContainer oc) {
        int i = 1;
        int writtenRecordCount = 0;
        try {
            java.util.List cObjList = (java.util.List) oc.getObjList(this.m_sCurrentExportType);
            // As in the other collectors, "*" selects every container; otherwise only listed names
            // are exported.
            boolean bIsCObjList = cObjList.contains("*");

            // Switch type depending on current type for the case
            String containerType = null;
            austin.gendb.GenCtgCtgCatalog[] oCtgCatalog = null;
            austin.gendb.GenCtgCtrCategoryTree[] oCategoryTree = null;

            // Catalog and lookup-table types both read the catalog table, each filtered by its own
            // type string. Hierarchies read the category-tree table.
            if (this.m_sCurrentExportType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)) {
                containerType = CatalogTypeEnum.CATALOG_ENUM.db;

                oCtgCatalog = GenCtgCtgCatalogTable.getByType(context, context.getCompanyId(),
                                                       containerType);

            } else if (this.m_sCurrentExportType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)) {
                containerType = CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db;
                oCategoryTree = GenCtgCtrCategoryTreeTable.getByType(context, context.getCompanyId(),
                                                           containerType);
            } else if (this.m_sCurrentExportType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db)) {
                containerType = CatalogTypeEnum.LOOKUP_TABLE_ENUM.db;

                oCtgCatalog = GenCtgCtgCatalogTable.getByType(context, context.getCompanyId(),
                                                       containerType );
            }

            // The branch is chosen by export type, not by which array was filled, so the null
            // checks below cover an empty or missing result.
            if ((this.m_sCurrentExportType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)) || (this.m_sCurrentExportType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db))) { // For Catalog
                if ((oCtgCatalog == null) || (oCtgCatalog.length == 0)) {
                    this.expimpLogger.logInfo(context,
                            "No " + this.m_sCurrentExportType + " defined");
                    return writtenRecordCount;
                }

                // The progress denominator is either every container or the number of requested
                // names.
                int itemTotal = bIsCObjList ? oCtgCatalog.length : cObjList.size();
                for (int j = 0; j < oCtgCatalog.length; ++j) {
                    if (bIsCObjList || cObjList.contains(oCtgCatalog[j].getName())) {
                        int exportRows = 0;
                        String cName = null;
                        cName = bIsCObjList ? "*" : oCtgCatalog[j].getName();
                        cyvalor.interfaces.IContainer oC = null;
                        // Throws for a catalog row whose type is neither catalog nor lookup table.
                        // The outer catch then ends the loop for all remaining containers.
                        oC = getContainerForCatalogOrLookUp(context, oCtgCatalog[j]);
                        String idOfContainer = String.valueOf(oC.getId());
                        String fileName = getEntryDataFileName(idOfContainer,
                                                               this.m_sCurrentExportType);
                        String m_sCurrentFileName = austin.util.StringUtils.concatPath(this.m_dir,
                            fileName);
                        context.getPerfLog()
                            .beginIteration(this.m_sCurrentExportType + " Export: [" + oCtgCatalog[j].getName() +
                                            ']');
                        // Null entries and a null step make exportData use the container's full
                        // entry set and write a control entry with the CSV path.
                        exportRows += exportData(context, oC, containerType, m_sCurrentFileName, null, null);
                        // A failed container returns -1 and matches neither branch, so it is
                        // neither counted nor reported as skipped.
                        if (exportRows > 0) {
                            this.expimpLogger.logMessage(context, "exported [" +
                                                                    oC.getName() + ']', i++, itemTotal);
                            writtenRecordCount += exportRows;
                        } else if (exportRows == 0) {
                            this.expimpLogger.logInfo(context, "Skipping export of [" +
                                                                 oC.getName() +
                                                                 "]. No data found.");
                        }

                        context.getPerfLog()
                            .endIteration(this.m_sCurrentExportType + " Export: [" +
                                          oCtgCatalog[j].getName() + ']');
                    }
                } // end for

            } else { // For Category Tree
                // Reached for hierarchies and for any unmatched type. In the second case
                // oCategoryTree is still null, so the method returns here.
                if ((oCategoryTree == null) || (oCategoryTree.length == 0)) {
                    this.expimpLogger.logInfo(context,
                            "No " + this.m_sCurrentExportType + " defined");
                    return writtenRecordCount;
                }

                int itemTotal = bIsCObjList ? oCategoryTree.length : cObjList.size();
                for (int j = 0; j < oCategoryTree.length; ++j) {
                    if (bIsCObjList || cObjList.contains(oCategoryTree[j].getName())) {
                        int exportRows = 0;
                        String cName = null;
                        cName = bIsCObjList ? "*" : oCategoryTree[j].getName();
                        cyvalor.interfaces.IContainer oC = null;
                        // Throws unless the tree row has the plain category-tree type, which ends
                        // the loop through the outer catch.
                        oC = getContainerForCategoryTree(context, oCategoryTree[j]);
                        String idOfContainer = String.valueOf(oC.getId());
                        String fileName = getEntryDataFileName(idOfContainer,
                                                               this.m_sCurrentExportType);
                        String m_sCurrentFileName = austin.util.StringUtils.concatPath(this.m_dir,
                            fileName);

                        context.getPerfLog()
                            .beginIteration(this.m_sCurrentExportType + " Export: [" +
                                            oCategoryTree[j].getName() + ']');
                        exportRows += exportData(context, oC, containerType, m_sCurrentFileName,
                                                 null, null);
                        if (exportRows > 0) {
                            this.expimpLogger.logMessage(context, "exported [" +
                                                                    oC.getName() + ']', i++, itemTotal);
                            writtenRecordCount += exportRows;
                        } else if (exportRows == 0) {
                            this.expimpLogger.logInfo(context, "Skipping export of [" +
                                                                 oC.getName() +
                                                                 "]. No data found.");
                        }

                        context.getPerfLog()
                            .endIteration(this.m_sCurrentExportType + " Export: [" +
                                          oCategoryTree[j].getName() + ']');
                    }
                } // end for
            }
            return writtenRecordCount;
        } catch (Exception ex) {
            // The stack trace goes to standard error as well as to the class log.
            ex.printStackTrace();
            elderix.common.ContentExporter.logger.error("ERROR exporting " + this.m_sCurrentExportType, ex);
        }
        return writtenRecordCount;
    }

    /**
     * Resolves a catalog row to its container. Catalogs and lookup tables both load through
     * getCatalogById; any other type throws.
     */
    private final static cyvalor.interfaces.IContainer getContainerForCatalogOrLookUp(austin.context.AustinContext context,
                                                                                            austin.gendb.GenCtgCtgCatalog oCatalog)
                                                                                     throws austin.error.AustinException {
        cyvalor.interfaces.IContainer oC;
        String catalogType = oCatalog.getType();
        int id = oCatalog.getId();

        if (catalogType.equals(CatalogTypeEnum.CATALOG_ENUM.db) ||
            catalogType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db)) {
            oC = context.getCatalogMgr().getCatalogById(id);
        } else {
            throw new austin.error.AustinException("Unsupprted container type");
        }
        return oC;
    }

    /**
     * Resolves a category tree row to its container and accepts only the plain category-tree type.
     */
    private final static cyvalor.interfaces.IContainer getContainerForCategoryTree(austin.context.AustinContext context,
                                                                                         austin.gendb.GenCtgCtrCategoryTree oCategoryTree)
                                                                                  throws austin.error.AustinException {
        cyvalor.interfaces.IContainer oC;
        String type = oCategoryTree.getType();
        int id = oCategoryTree.getId();

        if (type.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db)) {
            oC = context.getCatalogMgr().getCategoryTreeById(id);
        } else {
            throw new austin.error.AustinException("Unsupprted container type");
        }
        return oC;
    }

    /**
     * Writes one container's entries and returns how many were written, 0 when there is nothing to
     * write, or -1 after logging a failure. Regular containers get one pipe-delimited CSV line per
     * entry. Collaboration-area types get no CSV; their entries' primary keys are gathered for the
     * control entry instead.
     */
    private final int exportData(austin.context.AustinContext context,
                                 cyvalor.interfaces.IContainer oC, String containerType, String m_sCurrentFileName,
                                 cyvalor.interfaces.IEntrySet entryCollection,
                                 String stepName) {
        austin.util.AustinWriter dst;
        dst = null;
        int writtenRecordCount = 0;
        try {
            // A null container returns 0. The finally block still runs and tries to delete a file
            // that was never created, which has no effect.
            if (oC == null) {
                return 0;
            }

            // When no entry set is given, the whole container is exported.
            if (entryCollection == null) {
                entryCollection = oC.getEntrySet();
            }
            // An empty set returns 0 before any file is opened.
            if (entryCollection.getSize() <= 0) {
                return 0;
            }

            // Collaboration areas only list checked-out keys, so no CSV file is written for them
            if (!containerType.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) &&
                !containerType.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)) {
                // dst stays null for collaboration areas. Their entries take the first branch in
                // the loop, so dst.write is never reached for them.
                dst = new austin.util.AustinWriter(m_sCurrentFileName, "UTF-8");
            }
            boolean includeStatusProps = false;
            if (containerType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db) ||
                containerType.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) ||
                containerType.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)) {
                includeStatusProps = true;
            }

            // Collects primary keys as a comma-terminated list, for example A,B, which
            // createControlFile later trims.
            StringBuffer checkedOutEntries = new StringBuffer();
            java.util.Iterator it = entryCollection.getIterator();
            while (it.hasNext()) {
                cyvalor.interfaces.IEntry entry = (cyvalor.interfaces.IEntry) it.next();
                if (containerType.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) ||
                    containerType.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)) {
                    String primaryKey = ( (cyvalor.common.AbstractEntry) entry).getPrimaryKey();
                    if (primaryKey != null) {
                        checkedOutEntries.append(primaryKey);
                        checkedOutEntries.append(",");
                    }
                    // Every collaboration entry counts as a record, even one with a null key that
                    // is not listed.
                    ++writtenRecordCount;
                } else {
                    boolean skipEntry = false;
                    // The root category of a tree is neither written nor counted, so a tree
                    // holding only its root yields 0 and no file.
                    if (containerType.equals(ContainerTypeEnum.CATEGORY_TREE_ENUM.db)) {
                        alsanor.interfaces.ICategory cat = (alsanor.interfaces.ICategory) entry;
                        if (cat.isRoot()) {
                            skipEntry = true;
                        }
                    }
                    if (!skipEntry) {
                        // One line per entry, in the order the entry set's iterator returns them.
                        dst.write(entry.getPipeDelimitedCSVRepresentation());
                        dst.write("\n");
                        ++writtenRecordCount;
                    }
                }
            } // while

            // Item-category-map exports write their own control entry in exportItemMapData, so
            // none is added here for that type.
            if (writtenRecordCount > 0 &&
                !this.m_sCurrentExportType.equals(ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db)) {
                createControlFile(context, oC, containerType, checkedOutEntries, m_sCurrentFileName,
                                  stepName);
            }
            return writtenRecordCount;
        } catch (IOException ex) {
            // A write error returns -1. Rows already written stay on disk, because the count is
            // above zero and the finally block keeps the file.
            this.expimpLogger.logError(context, "creating [" + oC.getName() +
                                                  "] CSV representation");
            elderix.common.ContentExporter.logger.error("ERROR creating [" + oC.getName() +
                                                "] CSV ", ex);
            return -1;
        } catch (Exception ex) {
            // Other failures, including a failure in createControlFile, also return -1 and leave
            // any written rows in place.
            this.expimpLogger.logError(context, "exporting [" + oC.getName() +
                                                  "] CONTENTS");
            elderix.common.ContentExporter.logger.error("ERROR exporting [" + oC.getName() +
                                                "] CONTENTS", ex);
            return -1;
        } finally {
            // The writer is closed on every path, including early returns and failures. The file
            // is deleted when no record was written, so empty containers leave no CSV.
            if (dst != null) {
                dst.flush();
                dst.close();
            }
            if (writtenRecordCount == 0) {
                File exportFile = new File(m_sCurrentFileName);
                exportFile.delete();
            }
        }
    }

    /**
     * Writes every item of the given catalog that is assigned to any category of the tree as
     * pipe-delimited CSV lines, and returns the count, or -1 after logging a failure. The file is
     * opened before any category is read, and the finally block deletes it again if nothing was
     * written.
     */
    private final int exportItemMapData(austin.context.AustinContext context,
                                        alsanor.interfaces.ICatalog oICatalog,
                                        alsanor.interfaces.ICategoryTree categoryTree,
                                         String containerType, String filePath) {

        austin.util.AustinWriter dst = null;
        int writtenRecordCount = 0;
        try {
            dst = new austin.util.AustinWriter(filePath, "UTF-8");

            austin.gendb.GenCtgCatCategory[] category = austin.gendb.GenCtgCatCategoryTable.getByCategoryTreeVersion(context,
                context.getCompanyId(), categoryTree.getId(),
                999999999, 999999999);

            // Export the item mappings of every category of the tree
            for (int i = 0; i < category.length; i++) {
                // The cast requires the tree object to be an alsanor.common.CategoryTree.
                // Otherwise a ClassCastException is thrown, and the generic catch returns -1.
                alsanor.common.Category iCategory = alsanor.common.Category.
                    getById(context, (alsanor.common.CategoryTree) categoryTree,
                            category[i].getId());
                alsanor.common.ItemSet itemSet = new alsanor.common.ItemSet(context,
                    oICatalog, iCategory, true, false);

                // Iterating through the entry set for all items
                java.util.Iterator it = itemSet.getIterator();
                while (it.hasNext()) {
                    cyvalor.interfaces.IEntry entry = (cyvalor.interfaces.IEntry) it.
                        next();
                    // Rows are written category by category, in the order the category rows were
                    // returned.
                    dst.write(entry.getPipeDelimitedCSVRepresentation());
                    dst.write("\n");
                    writtenRecordCount++;
                }
            }
            // Without rows no control entry is made, and the finally block removes the empty file.
            if (writtenRecordCount > 0) {
                // An empty StringBuffer sends createControlFile to the data-file branch, so the
                // null step path is never written.
                createControlFile(context, oICatalog, containerType, new StringBuffer(), filePath,
                                  null);
            }
            return writtenRecordCount;
        } catch (IOException ex) {
            this.expimpLogger.logError(context, "creating [" + oICatalog.getName() +
                                                  "] CSV representation");
            elderix.common.ContentExporter.logger.error("ERROR creating [" +
                                                oICatalog.getName() + "] CSV ", ex);
            return -1;
        } catch (Exception ex) {
            this.expimpLogger.logError(context, "exporting [" + oICatalog.getName() +
                                                  "] CONTENTS");
            elderix.common.ContentExporter.logger.error("ERROR exporting [" +
                                                oICatalog.getName() + "] CONTENTS", ex);
            return -1;
        } finally {
            if (dst != null) {
                dst.flush();
                dst.close();
            }
            if (writtenRecordCount == 0) {
                File exportFile = new File(filePath);
                exportFile.delete();
            }
        }

    }

    /**
     * Appends one Container element to the open control file. The element describes either a CSV
     * data file or, for collaboration steps, the step path and checked-out keys. It writes through
     * m_xmlWriter, so it must run between the header and the closing tag that exportEnv writes.
     */
    private final void createControlFile(austin.context.AustinContext context,
                                         cyvalor.interfaces.IContainer oC, String containerType,
                                         StringBuffer checkedOutEntries, String m_sCurrentFileName,
                                         String stepName) throws
        IOException {
        // Removes the TOP/supplier_base_dir/company prefix from the CSV path. For example, prefix
        // P and path P/run/T/T_42_DATA.csv leave /run/T/T_42_DATA.csv.
        String absoluteFilePath = austin.util.StringUtils.replaceString(m_sCurrentFileName,
            austin.util.StringUtils.concatPath(austin.util.StringUtils.
                                               concatPath(austin.util.Const.
            TOP, austin.util.Configuration.getValue("supplier_base_dir")),
                                               context.getSecurityContext().
                                               getCompanyName()), "");
        // Cuts at the first slash after position 0, dropping the first remaining segment:
        // /run/T/T_42_DATA.csv becomes /T/T_42_DATA.csv. With no such slash, indexOf gives -1 and
        // substring throws, and the caller reports that as -1.
        String controlFilePath = absoluteFilePath.substring(absoluteFilePath.indexOf("/", 1));
        // Lookup tables are recorded under the catalog type in the control file.
        if (containerType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db)) {
            containerType = CatalogTypeEnum.CATALOG_ENUM.db;
        }

        // The container name is escaped before it goes into the XML; the type string is inserted
        // as is.
        String xml = "\n     <Container>" + "\n         <ContainerType>" + containerType +
            "</ContainerType>" + "\n         <ContainerName>" + austin.util.StringUtils.escapeForHTML(oC.getName()) +
            "</ContainerName>";

        // A non-empty buffer marks a collaboration step. Its last character is the trailing comma
        // from exportData, so A,B, becomes A,B.
        if (checkedOutEntries.length() != 0) {
            String chkOutEntries = checkedOutEntries.substring(0, checkedOutEntries.length() - 1);
            xml += "\n         <StepPath>" + austin.util.StringUtils.escapeForHTML(stepName) + "</StepPath>";
            xml += "\n         <CheckedOutEntries>" + austin.util.StringUtils.escapeForHTML(chkOutEntries) + "</CheckedOutEntries>";
        } else {
            // Other containers point to their CSV through the shortened path computed above.
            xml += "\n         <EntryDataFilePath>" + austin.util.StringUtils.escapeForHTML(controlFilePath) + "</EntryDataFilePath>";
        }
        xml += "\n         <Encoding>UTF-8</Encoding>\n     </Container>";
        // Written immediately rather than buffered per container, so entries appear in the order
        // the exports complete.
        this.m_xmlWriter.write(xml);
    }

    /**
     * Clears the writer and the type. Only the constructor calls it, and exportEnv sets both again
     * on each run.
     */
    private final void resetFields() {
        this.m_xmlWriter = null;

        this.m_sCurrentExportType = null;

    }
}
