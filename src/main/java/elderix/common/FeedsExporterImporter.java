/*
 * Exports feed definitions to XML and imports them back, carrying their links to specs, spec maps,
 * catalogs, category trees, access control groups, data sources and approval users by name rather
 * than by id. _import walks the feed nodes of a container and calls buildFeedsFromXML for each
 * one. In a first pass, feeds that fail are stored as pending entries together with the current
 * file name; importPendingObjects later reopens a file, fills alPendingObjList and reruns _import
 * limited to those names, removing each feed that succeeds. _export picks feeds either by name or
 * all feeds of the company, and writeToXML writes each one as an entity, turning ids into names.
 * Each entry point sets the shared expimpLogger field before any helper logs through it.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.ExtraAttribsEnum;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecFileTypeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenAppReqRequest;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenCtgDsoDataSource;
import austin.gendb.GenCtgDsoDataSourceTable;
import austin.gendb.GenCtgFeeFeed;
import austin.gendb.GenCtgFeeFeedTable;
import austin.gendb.GenCtgFtfFetchedFiles;
import austin.gendb.GenCtgFtfFetchedFilesTable;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenWflCoaCollaborationAreaTable;
import austin.interpreter.generation.GenerateImportScript;
import austin.logger.Logger;
import austin.setup.FeedCreator;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.XMLUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import welvelix.common.Aggregation;
import welvelix.common.Feed;

import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;

import elderix.utils.ExportImportLogger;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.IStepAtPath;

/**
 * This class is responsible to export and import of Feeds
 */
public class FeedsExporterImporter extends AbstractExporterImporter
{

    private static Logger logger = Logger.getLogger(FeedsExporterImporter.class
            .getName());

    /**
     * Container element name handed back by getExportImportType.
     */
    private static final String XML_TYPES = "Feeds";

    /**
     * Entity tag taken from the enum's db value; _import reads nodes under it and writeToXML opens
     * each entity with it, so both directions stay in step.
     */
    private static final String XML_TYPE = ExportTypeEnum.FEEDS_ENUM.db;

    private static final String XML_NAME = "Name";

    private static final String XML_CHARSET = "CharSet";

    private static final String XML_FEEDSEMANTIC = "FeedSemantic";

    private static final String XML_FEEDTYPE = "FeedType";

    private static final String XML_SPECNAME = "SpecName";

    private static final String XML_SPECMAP = "SpecMap";

    private static final String XML_CTGNAME = "CatalogName";

    private static final String XML_CTRTREE = "CatTreeName";

    private static final String XML_SYMANTIC = "Semantic";

    private static final String XML_DOCSTOREPATH = "DocStorePath";

    private static final String XML_DATASOURCE = "DataSource";

    private static final String XML_ACG = "AccessControl";

    private static final String XML_SCRIPTPATH = "ScriptPath";

    private static final String XML_WORKFLOWSTEPPATH = "WorkFlowStepPath";

    private static final String XML_COLLABAREA = "CollabArea";

    private static final String XML_USERNAME = "ApprovalUserName";

    private static final String XML_SCRIPTNAME = "ScriptName";

    private static final String XML_FEEDFILEPATH = "FeedFilePath";

    private static final String XML_FEEDFILENAME = "FeedFileName";

    /**
     * The three ZIP elements are written and read only as a group, and only when a ZIP file action
     * is present.
     */
    private static final String XML_ZIPKEEPPATH = "ZIPKeepPathFeed";

    private static final String XML_ZIPDOCSTOREPATH = "ZIPDocStorePath";

    private static final String XML_ZIPFILEACTION = "ZIPFileAction";

    /**
     * Number of feeds requested for export; used as the total in progress messages and reset to
     * zero by initFields.
     */
    private int iTotalCount;

    /**
     * Replaced at the start of _import, importPendingObjects and _export; buildFeedsFromXML and
     * writeToXML log through it, so they depend on one of those having run first.
     */
    private ExportImportLogger expimpLogger;

    /**
     * Null means a first pass, where every feed node is processed and failures are added as
     * pending. Non-null means a pending pass, where only the feed names listed here are processed.
     */
    private ArrayList alPendingObjList; //list of pending feed objects

    /**
     * Gets the Feed XML Container name
     * 
     * @return String the Feed XML container name
     */
    protected String getExportImportType()
    {
        // Returned as the name of the container element that holds all feed entities.
        return XML_TYPES;
    }

    /**
     * Gets the Feed Tag for XML
     * 
     * @return String the Feed entity tag
     */
    protected String getEntityType()
    {
        // Returned as the per-feed entity tag, the same value used to select nodes in _import.
        return XML_TYPE;
    }

    /**
     * Imports the Feed from xml
     * 
     * @param context the wrapper on system params
     * @param node the AustinNode that Contains Feeds
     * @param expimpLogger the ExportImportLogger
     * @exception AustinException if error occurs
     */
    protected void _import(AustinContext context, AustinNode node,
            ExportImportLogger expimpLogger) throws AustinException
    {
        try
        {
            this.expimpLogger = expimpLogger;
            AustinNode[] feedNodes = null;
            // Collects every child node carrying the feed entity tag; each one becomes a single
            // candidate feed.
            feedNodes = node.getNodes(XML_TYPE);

            String sFeedName;
            int intProgress = 1;
            int size = 0;

            // The progress total counts only the feeds that will actually be processed: 10 feed
            // nodes with 3 pending names gives messages numbered out of 3, while a first pass over
            // the same file counts out of 10.
            size = (alPendingObjList != null) ? alPendingObjList.size()
                    : feedNodes.length;

            for (int i = 0; i < feedNodes.length; i++)
            {
                sFeedName = feedNodes[i].getValue(XML_NAME);
                // In a pending pass, nodes whose name is not in the pending list are skipped
                // entirely, with no perf iteration and no logging.
                if (alPendingObjList == null
                        || alPendingObjList.contains(sFeedName))
                {
                    context.getPerfLog()
                            .beginIteration(new StringBuffer("Feeds Import: [")
                                    .append(sFeedName).append(']')
                                    .toString());
                    // A failed build has already logged its reason inside buildFeedsFromXML, so
                    // this branch only handles the pending bookkeeping.
                    if (buildFeedsFromXML(feedNodes[i], context) == true)
                    {
                        if (alPendingObjList != null)
                        {
                            // A feed that imports during a pending pass is removed from the
                            // pending feeds in the container, which keeps it from being retried.
                            m_envPendingObjects
                                    .removeObjectFromList(
                                            ExportTypeEnum.FEEDS_ENUM.db,
                                            new PendingImportObjInfo(
                                                    "filename is not important",
                                                    sFeedName));
                        }
                        // intProgress advances only when a feed is imported, so message numbers
                        // count successful imports, not nodes visited.
                        this.expimpLogger.logMessage(context,
                                new StringBuffer("imported [")
                                        .append(sFeedName).append(']')
                                        .toString(), intProgress++, size);
                    }
                    else
                    {
                        // Only the first pass records failures. In a pending pass, a feed that
                        // fails again stays in the container as it was, so it is not added twice.
                        if (alPendingObjList == null)
                        {
                            // m_sFileName is stored with the name so that importPendingObjects can
                            // reopen the same file later.
                            m_envPendingObjects.addObject(
                                    ExportTypeEnum.FEEDS_ENUM.db,
                                    new PendingImportObjInfo(
                                            m_sFileName, sFeedName));
                        }
                    }
                    // Closes the perf iteration opened at the top of this branch, under the same
                    // label.
                    context.getPerfLog().endIteration(
                            new StringBuffer("Feeds Import: [")
                                    .append(sFeedName).append(']')
                                    .toString());
                }
            }
        }
        catch (Exception e)
        {
            // Any exception stops the remaining loop and is reported as a failed end action; it is
            // not rethrown, despite the throws clause.
            e.printStackTrace(System.err);
            this.expimpLogger.logFailedEndAction(context,
                    "Error Occured while importing Feeds");
        }
    } //end of import

    /**
     * Builds the feed From XML Node's children.
     * 
     * @param node the AustinNode
     * @param context the AustinContext
     * @return true if the feed was created
     */
    private final boolean buildFeedsFromXML(AustinNode node, AustinContext context)
    {
        // Stays null when no feed with this name exists; it is non-null only when an older feed
        // must be replaced.
        Feed feed = null;
        try
        {
            String sFeedname = node.getValue(XML_NAME, false);
            //look up existing feed; it is deleted once the reference checks pass
            try
            {
                // An existing feed with the same name is kept until every reference check has
                // passed, so a feed that fails a check is left in place.
                feed = Feed.getByName(context, sFeedname);
            }
            catch (AustinException e)
            {
                // If the lookup itself fails, the import stops before anything is created, so in a
                // first pass the feed becomes pending.
                e.printStackTrace();
                return false;
            }

            String sFeedcharset = node.getValue(XML_CHARSET, false);
            Boolean bIsmap = Boolean.FALSE;
            String sAccessACG = null;
            String sSemantics = null;
            String sScriptPath = null;
            String sWorkFlowstepPath = node.getValue(XML_WORKFLOWSTEPPATH, false);
            String sDocStorePath = node.getValue(XML_DOCSTOREPATH, false);
            String sCatTreeName = node.getValue(XML_CTRTREE, false);
            String sSpecName = node.getValue(XML_SPECNAME, false);
            sSemantics = node.getValue(XML_SYMANTIC, false);
            String sDataSource = null;
            String sSpecMap = null;
            String sCatlogName = node.getValue(XML_CTGNAME, false);
            String sZipFileAction = node.getValue(XML_ZIPFILEACTION, false);
            String sZipDocStorePath = node.getValue(XML_ZIPDOCSTOREPATH, false);
            String sZipKeepPathFeed = node.getValue(XML_ZIPKEEPPATH, false);
            String sFeedType = node.getValue(XML_FEEDTYPE);
            // Boolean.valueOf yields TRUE only for the text "true" in any case; a missing element
            // gives FALSE.
            Boolean bCollabArea = Boolean.valueOf(
                    node.getValue(XML_COLLABAREA, false));
            String sApprUser = node.getValue(XML_USERNAME, false);

            boolean bFeedabble = false;
            // attrs carries the document store path and the ZIP settings into FeedCreator as extra
            // attributes.
            IAttributes attrs = new Attributes();
            attrs.setValue("params_doc_path", sDocStorePath);
            // Mirrors writeToXML, which emits the ZIP trio only when a file action is set.
            if (sZipFileAction != null)
            {
                attrs.setValue(ExtraAttribsEnum.ZIP_KEEP_PATH_ENUM.db,
                        sZipKeepPathFeed);
                attrs.setValue(
                        ExtraAttribsEnum.ZIP_DOCSTORE_PATH_ENUM.db,
                        sZipDocStorePath);
                attrs.setValue(ExtraAttribsEnum.ZIP_FILE_ACTION_ENUM.db,
                        sZipFileAction);
            }

            if (bCollabArea != null)
            {
                bFeedabble = bCollabArea.booleanValue();
            }

            // calculate the step path within the collaboration area's workflow
            if (bFeedabble && sWorkFlowstepPath != null)
            {
                String areaName = "";
                // Item feeds take the collaboration area name from the catalog element, and
                // category tree feeds take it from the category tree element; any other feed type
                // looks up an empty name.
                if (sFeedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db))
                {
                    areaName = sCatlogName;
                }
                else if (sFeedType
                        .equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db))
                {
                    areaName = sCatTreeName;
                }
                // The workflow id of the named collaboration area anchors the step path, so the
                // same text path can resolve differently in different areas.
                int wflId = GenWflCoaCollaborationAreaTable
                        .getByName(context, context.getCompanyId(), areaName)
                        .getWflId();
                // Export writes getPathAsText of the stored path. Here that text is turned back
                // through StepAtPath with the workflow id, and getPath supplies the value that is
                // stored.
                StepAtPath stepAtPath = new StepAtPath(context,
                        sWorkFlowstepPath, wflId);
                sWorkFlowstepPath = stepAtPath.getPath();
            }
            sScriptPath = node.getValue(XML_SCRIPTPATH, false);
            // When the XML names no script but does name a spec, a default import script is
            // generated from the spec. This happens before the spec existence checks below.
            if ((sScriptPath == null) && (sSpecName != null))
            {
                // generate the default import script for the spec
                ISpec spec = context
                        .getCatalogMgr()
                        .getSpecByName(
                                sSpecName,
                                context.getCompanyId());

                GenerateImportScript cscript = new GenerateImportScript(
                        context, spec);
                sScriptPath = cscript.generateDefault();
            }

            sDataSource = node.getValue(XML_DATASOURCE, false);
            sSpecMap = node.getValue(XML_SPECMAP, false);
            sAccessACG = node.getValue(XML_ACG, false);

            /***** Checks for reference object existence */

            // a spec generated during feed is created if missing; any other
            // specified spec must exist, otherwise the import is aborted.
            IMutableSpec saveSpec = null;
            // A spec whose name contains the "generated during feed" marker is created when it is
            // missing. Any other named spec must already exist, or the feed is rejected.
            if (sSpecName != null)
            {
                if (sSpecName
                        .indexOf(" (generated during feed)") != -1)
                {
                    if (context.getCatalogMgr().getMutableSpecByName(sSpecName,
                            context.getCompanyId()) == null)
                    {
                        // The new spec is a file spec tagged with the generated-during-feed file
                        // type. It gets a root node named after the spec and one child at
                        // "<spec>/dummy", both of type TYPE.
                        IMutableSpec spec = context.getCatalogMgr().newSpec();

                        spec.setName(sSpecName);
                        spec.setType(SpecTypeEnum.FILE_SPEC_ENUM.db);
                        spec.setCompanyId(context.getCompanyId());
                        spec
                                .setAttributeValue(
                                		SpecAttributeEnum.FILE_TYPE_ENUM.db,
                                        SpecFileTypeEnum.GENERATED_DURING_FEED_ENUM.db);

                        IMutableNode root = spec
                                .newNode(sSpecName);
                        root.setNodeType(NodeTypeEnum.TYPE_ENUM);
                        root.setOrder(0);

                        // add a placeholder child node below the root
                        IMutableNode node1 = spec
                                .newNode(sSpecName + "/dummy");
                        node1.setNodeType(NodeTypeEnum.TYPE_ENUM);

                        // The spec is saved right away, before the remaining reference checks, so
                        // it stays in place even if a later check returns false.
                        spec.toDB(0);
                        saveSpec = spec; // it was saved
                    }
                }
                else
                {
                    if ((context
                            .getCatalogMgr().getSpecByName(sSpecName, context
                                    .getCompanyId())) == null)
                    {
                        this.expimpLogger.logError(
                                context,
                                new StringBuffer("importing [")
                                        .append(sFeedname).append("]. Spec [")
                                        .append(sSpecName)
                                        .append("] does not exist.").toString());
                        return false;
                    }
                }
            }

            // a specified specmap that is not generated during feed must exist,
            // otherwise the import is aborted.
            ISpecMap saveMapSpec = null;
            // Spec maps carrying the generated marker are neither checked nor created; only
            // ordinary spec map names must resolve.
            if (sSpecMap != null)
            {
                if (sSpecMap
                        .indexOf(" (generated during feed)") != -1)
                {
                }
                else
                {
                    if ((context
                            .getCatalogMgr().getSpecMapByName(sSpecMap)) == null)
                    {

                        this.expimpLogger.logError(
                                context,
                                new StringBuffer("importing [")
                                        .append(sFeedname).append("]. SpecMap [")
                                        .append(sSpecMap)
                                        .append("] does not exist.").toString());
                        return false;
                    }

                }
            }

            //check for the acg
            if (GenSecObgObjectGroupTable
                    .getByName(context, sAccessACG, context
                            .getCompanyId()) == null)
            {
                this.expimpLogger
                        .logError(context, new StringBuffer("importing [")
                                .append(sFeedname).append("]. ACG [").append(
                                        sAccessACG).append("] does not exist.")
                                .toString());
                return false;
            }

            //check for the category tree
            if (sCatTreeName != null)
            {
                if (GenCtgCtrCategoryTreeTable
                        .getByName(context,
                                context.getCompanyId(), sCatTreeName) == null)
                {
                    this.expimpLogger.logError(
                            context,
                            new StringBuffer("importing [").append(sFeedname)
                                    .append("]. Category Tree [").append(
                                            sCatTreeName).append(
                                            "] does not exist.").toString());
                    return false;
                }
            }
            if (sCatlogName != null)
            {
                if (context.getCatalogMgr()
                        .getCatalogByName(sCatlogName) == null)
                {
                    this.expimpLogger.logError(context,
                            new StringBuffer("importing [").append(sFeedname)
                                    .append("]. Catalog [").append(sCatlogName)
                                    .append("] does not exist.").toString());
                    return false;
                }
            }

            if (sApprUser != null)
            {
                if (GenSecScuUserTable
                        .getByUserCompany(context, sApprUser, context
                                .getCompanyId()) == null)
                {
                    this.expimpLogger.logError(context,
                            new StringBuffer("importing [").append(sFeedname)
                                    .append("]. Approver [").append(sApprUser)
                                    .append("] does not exist.").toString());
                    return false;
                }
            }

            GenCtgDsoDataSource datarow[];
            // check if source exists
            if ((datarow = GenCtgDsoDataSourceTable
                    .getByName(context, context
                            .getCompanyId(), sDataSource)) == null
                    || datarow.length < 1)
            {
                this.expimpLogger.logError(context,
                        new StringBuffer("importing [").append(sFeedname)
                                .append("]. DataSource [").append(sDataSource)
                                .append("] does not exist.").toString());
                return false;
            }

            // The old feed is deleted only after every check has passed, and before FeedCreator
            // runs, so an exception during creation leaves neither the old feed nor a new one.
            if (feed != null)
            {
                Feed.deleteById(context, feed.getFeedId());
            }

            // Building the creator is what makes the feed. The object is not used afterwards, and
            // the new feed is fetched again by name to obtain its id.
            FeedCreator feedCreator = new FeedCreator(context, sFeedname,
                    sFeedType, sSemantics, sDataSource, sSpecName,
                    sCatlogName, sSpecMap, sCatTreeName, sScriptPath,
                    sApprUser, sFeedcharset, null, attrs, sAccessACG,
                    sWorkFlowstepPath);

            String sFeedFileName = node.getValue(XML_FEEDFILENAME, false);
            // When a fetched file is recorded, it is reattached to the new feed id, using the bare
            // file name taken from the path along with the document store path.
            if (sFeedFileName != null)
            {
                Feed curFeed = Feed.getByName(context, sFeedname);
                int feedId = curFeed.getFeedId();

                Aggregation.storeFtfForFeed(context, feedId,
                        StringUtils.getNameFromPath(node
                                .getValue(XML_FEEDFILENAME)),
                        node.getValue(XML_FEEDFILEPATH));
            }
        }
        catch (Exception e)
        {
            // Any exception inside the build turns into a logged error and a false result, so
            // _import treats it like a failed check.
            e.printStackTrace();
            this.expimpLogger.logError(context,
                    new StringBuffer("Error while importing").append(e)
                            .toString());
            return false;
        }
        return true;

    }

    /**
     * @param context the AustinContext
     * @param cont the EnvObjectContainer
     * @param expimpLogger the ExportImportLogger
     * @exception AustinException if error occurs
     */

    public void importPendingObjects(AustinContext context,
            EnvObjectContainer cont, ExportImportLogger expimpLogger)
            throws AustinException
    {
        try
        {
            this.expimpLogger = expimpLogger;
            // A null iterator means no feeds are pending, and the method returns without touching
            // alPendingObjList.
            Iterator it = cont
                    .getObjIterator(ExportTypeEnum.FEEDS_ENUM.db);
            if (it == null)
            {
                return;
            }
            // A fresh list each call; once it is non-null, _import switches to its pending-pass
            // behaviour.
            alPendingObjList = new ArrayList();
            int iCountCat = 0;
            String sFilenameCat = null;
            while (it.hasNext())
            {
                PendingImportObjInfo pio = (PendingImportObjInfo) it.next();
                alPendingObjList.add(pio.sObjName);
                // Only the first pending entry's file path is kept, and every pending name is then
                // searched in that one file. If A was recorded from f1 and B from f2, only f1 is
                // read, and B is processed only if f1 contains it.
                if (iCountCat == 0)
                {
                    sFilenameCat = pio.sFilePath;
                    iCountCat++;
                }
            }
            AustinReader in = new AustinReader(sFilenameCat);
            Document doc = XMLUtils.read(in, false);
            Element root = doc.getDocumentElement();
            // The parsed root is passed to _import as the container, so its feed children are
            // filtered against alPendingObjList.
            _import(context, new AustinNode(root), expimpLogger);
        }
        catch (IOException e)
        {
            // Only read and parse IO errors are caught here; an AustinException from the steps
            // above still propagates to the caller.
            this.expimpLogger.logError(context, " An IO Error has occured ");
        }
    } // end of import for pending feed objects

    /**
     * Exports the Feeds to xml
     * 
     * @param context the wrapper on system params
     * @param writer the file Writer
     * @param exportElems the Collection of Feed names to export, "*" for all
     * @param expimpLogger the ExportImportLogger
     * @exception AustinException if error occurs
     */
    protected void _export(AustinContext context, Writer writer,
            Collection exportElems, ExportImportLogger expimpLogger)
            throws AustinException
    {
        this.expimpLogger = expimpLogger;
        Feed curFeed;
        List lstFeeds;
        String sFeedName;
        boolean bExportAll;
        int feedCounter = 1;
        GenCtgFeeFeed[] feedrow;
        try
        {
            // A "*" anywhere in the collection selects every feed of the company, and any other
            // names are then ignored.
            bExportAll = exportElems.contains("*");
            //aborting xml assuming that nothing has been written so far
            abortXML = true;
            if (bExportAll == false)
            {
                iTotalCount = exportElems.size();
                // When "*" is absent, the collection is used as a List, and its names are handled
                // in list order.
                lstFeeds = (List) exportElems;
                for (int j = 0; j < iTotalCount; j++)
                {
                    sFeedName = (String) lstFeeds.get(j);
                    // An unknown name is logged and skipped. It still counts in iTotalCount, so
                    // with three names and one unknown, the messages read 1 of 3 and 2 of 3.
                    if (GenCtgFeeFeedTable
                            .getByName(context, context.getCompanyId(),
                                    sFeedName) == null)
                    {
                        this.expimpLogger.logError(context,
                                new StringBuffer("Invalid Feed name [").append(
                                        sFeedName).append(']').toString());
                        continue;
                    }
                    curFeed = Feed.getByName(context, sFeedName);

                    if (writeToXML(context, writer, curFeed) == true)
                    {
                        // abortXML is cleared as soon as any feed is written, and it stays true
                        // only when nothing was written.
                        abortXML = false;
                        this.expimpLogger.logMessage(context,
                                new StringBuffer("exported [").append(
                                        curFeed.getName()).append(']')
                                        .toString(), feedCounter++, iTotalCount);
                    }

                }
            }
            else
            {
                feedrow = GenCtgFeeFeedTable.getByCompany(
                        context, context.getCompanyId());
                // With no feeds defined, the method returns early and abortXML remains true.
                if (feedrow == null || feedrow.length == 0)
                {
                    this.expimpLogger.logInfo(context, "No Feeds defined");
                    return;
                }
                iTotalCount = feedrow.length;
                for (int i = 0; i < feedrow.length; i++)
                {
                    curFeed = Feed.getByName(context, feedrow[i]
                            .getName());

                    if (writeToXML(context, writer, curFeed) == true)
                    {
                        abortXML = false;
                        this.expimpLogger.logMessage(context,
                                new StringBuffer("exported [").append(
                                        curFeed.getName()).append(']')
                                        .toString(), feedCounter++, iTotalCount);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions from lookups or the List use are logged as a failed end action and not
            // rethrown.
            e.printStackTrace();
            this.expimpLogger.logFailedEndAction(context,
                    "Error Occured while exporting Feeds");
        }
    }

    /**
     * Writes the feed object as xml
     * 
     * @param context the wrapper on system params
     * @param writer the file Writer
     * @param feed the Feed to write
     * @return true if the feed was written
     */
    private final boolean writeToXML(AustinContext context, Writer writer,
            Feed feed)
    {
        try
        {
            String sSpecName = null;
            String sCatName = null;
            String sSpecMap = null;
            String sCatalogTreeName = null;
            String sDocStorePath;
            String sFeedabble = "false";
            String sScriptName = null;
            //Advanced Param
            String sZIPKeepPathFeed;
            String sZIPDocStorePath;
            String sZIPFileAction;
            String sApprUserName = null;
            IAttributes attrs = feed.getAttributes();
            // A request id of -1 means the feed has no approval request. Otherwise the approver is
            // reached through the request's approver id.
            if (feed.getRequestId() != -1)
            {
                GenAppReqRequest request = null;
                GenSecScuUser scuser = null;
                request = GenAppReqRequestTable
                        .getById(context, feed.getRequestId(), context
                                .getCompanyId());
                if (request != null)
                {
                    scuser = GenSecScuUserTable.getById(context, request
                            .getApproverId());
                }
                // The approver is resolved before the group header is written, so a missing
                // request or user returns false with nothing written for this feed.
                if (request == null || scuser == null)
                {
                    this.expimpLogger.logError(context,
                            "Could not find Approver name");
                    return false;
                }
                sApprUserName = scuser.getUsername();
            }
            // From here on, an exception still returns false, but the header and any attributes
            // already written remain in the writer.
            writeGroupHeader(writer, XML_TYPE);
            if (sApprUserName != null)
            {
                writeEntityAttribute(writer, XML_USERNAME, sApprUserName);
            }

            sDocStorePath = attrs.getValue("params_doc_path");
            sZIPKeepPathFeed = attrs.getValue(ExtraAttribsEnum.ZIP_KEEP_PATH_ENUM.db);
            sZIPDocStorePath = attrs.getValue(ExtraAttribsEnum.ZIP_DOCSTORE_PATH_ENUM.db);
            sZIPFileAction = attrs.getValue(ExtraAttribsEnum.ZIP_FILE_ACTION_ENUM.db);
            attrs.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);
            // The ZIP trio is written only when a file action exists, matching the condition
            // buildFeedsFromXML uses to read it back.
            if (sZIPFileAction != null)
            {
                writeEntityAttribute(writer, XML_ZIPKEEPPATH, sZIPKeepPathFeed);
                writeEntityAttribute(writer, XML_ZIPDOCSTOREPATH,
                        sZIPDocStorePath);
                writeEntityAttribute(writer, XML_ZIPFILEACTION, sZIPFileAction);
            }
            if (!StringUtils.isEmpty(sDocStorePath))
            {
                writeEntityAttribute(writer, XML_DOCSTOREPATH, sDocStorePath);
            }

            // get names from IDs
            // if spec used
            int tempId = feed.getFileSpecId();
            sSpecName = null;
            // Each id becomes a name only when Checks accepts it as valid; otherwise the name
            // stays null and its element is left out.
            if (Checks.isSpecIdValid(tempId))
            {
                sSpecName = context.getCatalogMgr()
                        .getSpecById(tempId).getName();
            }
            //if catalog used
            tempId = feed.getCtgId();
            sCatName = null;
            if (Checks.isCatalogIdValid(tempId))
            {
                sCatName = context.getCatalogMgr()
                        .getCatalogById(tempId).getName();
            }
            //if category tree used
            tempId = feed.getCtrId();
            sCatalogTreeName = null;
            if (Checks.isCategoryTreeIdValid(tempId))
            {
                sCatalogTreeName = context.getCatalogMgr()
                        .getCategoryTreeById(tempId).getName();
            }

            //if spec map used
            tempId = feed.getSpecMapId();
            // The spec map is looked up directly by id, and a null result means the feed uses no
            // spec map.
            ISpecMap specMap = context
                    .getCatalogMgr().getSpecMapById(tempId);
            sSpecMap = null;
            if (specMap != null)
            {
                sSpecMap = specMap.getName();
            }

            // if collaboration area workflow step set
            String workFlowstepPath = attrs
                    .getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);
            // CollabArea "true" and the text step path are written only when the stored path
            // resolves to a step. Without them, the import leaves the feed outside any
            // collaboration area.
            if (!StringUtils.isEmpty(workFlowstepPath))
            {
                IStepAtPath workflowStep = null;
                workflowStep = StepAtPath.getByIdPath(context, workFlowstepPath);
                if (workflowStep != null)
                {
                    workFlowstepPath = workflowStep.getPathAsText();
                    sFeedabble = "true";
                    writeEntityAttribute(writer, XML_COLLABAREA, sFeedabble);
                    writeEntityAttribute(writer, XML_WORKFLOWSTEPPATH,
                            workFlowstepPath);
                }
            }

            writeEntityAttribute(writer, XML_NAME, feed.getName());
            if (!StringUtils.isEmpty(sSpecName))
            {
                // The spec name is written HTML-escaped, while the other names are written as they
                // are.
                writeEntityAttribute(writer, XML_SPECNAME, StringUtils.escapeForHTML(sSpecName));
            }
            if (!StringUtils.isEmpty(sCatName))
            {
                writeEntityAttribute(writer, XML_CTGNAME, sCatName);
            }
            if (!StringUtils.isEmpty(sCatalogTreeName))
            {
                writeEntityAttribute(writer, XML_CTRTREE, sCatalogTreeName);
            }

            if (!StringUtils.isEmpty(sSpecMap))
            {
                writeEntityAttribute(writer, XML_SPECMAP, sSpecMap);
            }

            // Feed type, semantics and charset are always written; buildFeedsFromXML relies on
            // FeedType to choose the collaboration area name.
            writeEntityAttribute(writer, XML_FEEDTYPE, feed.getFeedType());
            writeEntityAttribute(writer, XML_SYMANTIC, feed.getFeedSemantics());

            writeEntityAttribute(writer, XML_CHARSET, feed.getCharsetName());
            
            sScriptName = feed.getScriptPath();
            if (!StringUtils.isEmpty(sScriptName))
            {
                writeEntityAttribute(writer, XML_SCRIPTPATH, sScriptName);
            }
            
            // The access control group is always written by name, which matches the import, where
            // its check always runs.
            writeEntityAttribute(writer, XML_ACG, (GenSecObgObjectGroupTable
                    .getById(context, feed.getObjectGroupId()))
                    .getName());

            // The data source is written by the SOURCE_NAME entry of the feed's data source map;
            // the import looks it up again by that name.
            writeEntityAttribute(writer, XML_DATASOURCE, feed.getDsource().get(
                    DataSourceEnum.SOURCE_NAME_ENUM.db));

            GenCtgFtfFetchedFiles ftfrow[] = GenCtgFtfFetchedFilesTable
                    .getByFeedId(context, context.getCompanyId(),
                            feed.getFeedId());
            // One file name and path pair is written per fetched-file row. The name is always the
            // feed's latest file, so two rows give two pairs that share one file name but have
            // their own store paths.
            for (int i = 0; i < ftfrow.length; i++)
            {
                writeEntityAttribute(writer, XML_FEEDFILENAME, Aggregation
                        .getLatestFileForFeed(context, feed.getFeedId()));
                writeEntityAttribute(writer, XML_FEEDFILEPATH, ftfrow[i]
                        .getDocStorePath());
            }

            // Closes the entity that writeGroupHeader opened; it is reached only when every write
            // above succeeded.
            writeEntityFooter(writer);

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.expimpLogger.logError(context, new StringBuffer().append(e)
                    .toString());
            return false;
        }
    } //end of writeToXML

    /**
     * Initializes the fields
     */
    private final void initFields()
    {
        // Puts the instance back into first-pass state: no pending filter and a zero export total.
        iTotalCount = 0;
        alPendingObjList = null;

    }

    /*
     * Default constructor
     */
    public FeedsExporterImporter()
    {
        super();
        // Fields are reset once at construction; importPendingObjects is what later sets the
        // pending list.
        initFields();
    }

}
