/*
 * Runs an import script over a stored data document and writes the results into a catalog and/or a
 * category tree inside one database transaction. importCatalog drives the run: it tags the targets
 * with a new version, compiles the script, has buildScriptContext assemble the map of inputs the
 * script reads, runs the script, closes the item merge set, saves the tree for category feeds,
 * then commits or rolls back. Its finally block saves errors and warnings when a context was
 * built, which sets the directory path that the outcome strings read afterwards, and tags the
 * targets again once the script has run. Progress is reported through setPercentCompleted, which
 * puts the phases before and after the script run on separate halves of the scale, and main runs
 * one import from command-line parameters.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptFileTools;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.interpreter.util.ScriptUtils;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

import alsanor.common.ItemMergeSet;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISpecMap;

import selnovel.interfaces.IDoc;

import cyvalor.common.ProcessingOptions;
import cyvalor.interfaces.IUnique;

import ixvitor.common.AustinTimer;

/**
 * <p>Description: Imports data into Trigo
 * according to the configuration parameters
 * supplied.
 *
 */

public class DataImporter implements IProgress {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/DataImporter.java#10 $";
  private static final String cvsTagName = "$Name:  $";
  
  /**
   * Used by buildScriptContext whenever the delimiter is null or empty, and passed explicitly by
   * main.
   */
  public static final String DEFAULT_CATEGORY_DELIMITER = "----";

  private static Logger logger = Logger.getLogger(DataImporter.class.getName());

  /**
   * Flag value for tag: importCatalog passes !B_AFTER before the script runs and B_AFTER
   * afterwards.
   */
  static final boolean B_AFTER = true;

  AustinContext m_ctx;
  ILockingContext m_lockingCtx;
  /**
   * Process id of the new-item reservation locks; importCatalog deletes those locks at the end
   * only when this is greater than zero, so the constructors that leave it at 0 skip that step.
   */
  int m_newItemReservationLockProcessId;
  String m_sDirPath;
  /**
   * Set by importCatalog just before buildScriptContext, which may replace a null or empty value
   * with the default and hands it to the script.
   */
  String m_sCatDelimiter;
  private boolean _inLateStage; // do we need to tag the data?
  private int _progress; // scale of 0 - 100
  private boolean _ranScript; // remember if we ran the script (take the first half as not being this)
  private boolean _hasCatalogScript;
  /**
   * Created by buildScriptContext only when a catalog is given; importCatalog then either closes
   * it after the script or releases it in its finally block, never both.
   */
  private ItemMergeSet m_mergeSet;

  /**
   * Records a new catalog version for the object; with b_after false the version is typed as
   * manual modifications with the matching note, with b_after true as a catalog upload, so changes
   * made before the import are versioned separately from the import itself.
   */
  protected GenCtgVerVersion tag(IUnique obj, boolean b_after) throws AustinException {
    GenCtgVerVersion version;
    m_ctx.getPerfLog().beginIteration("DataImporter::tag");
    String notes = !b_after
        ? m_ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG,null)
        : m_ctx.getMessage(ResourceList.AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE,null);
    version = m_ctx.getCatalogMgr().insertNewVersion(obj,
        (!b_after) ? CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db : CtgVersionEnum.CATALOG_UPLOAD_ENUM.db, notes);
    m_ctx.getPerfLog().endIteration("DataImporter::tag");
    return version;
  }

    /**
     * Builds up the script context out.
     */
    protected HashMap buildScriptContext(
            // catalog script
            IDoc scriptDoc,
            String paramsDocPath,
            // input file
            String dataPath,
            // catalog associated with script
            ICatalog ctg,
            // categor tree associated with script
            ICategoryTree ctr,
            // spec map associated with script
            ISpecMap specMap,
            // the action we are performing to db
            int defaultAction,
            // DataFeed
            FeedTypeEnum ft,
            // merge set preference
            String mergeSetName,
            // locking context
            ILockingContext lockingCtx,
            int newItemReservationLockProcessId)
            throws AustinException
    {
        // Keys are the db values of ScriptContextEnum; the script reads every input from this map
        // and importCatalog later reads the stats, tree, writers and input reader back out of it.
        HashMap scriptContext = new HashMap();

        // read the params document if there is one
        ScriptUtils.readParamsDoc(m_ctx, paramsDocPath, scriptContext);

        ArrayList pkoList = new ArrayList();

        // add the progress bar
        scriptContext.put(ScriptContextEnum.PROGRESS_ENUM.db, this);

        // add the selected action
        scriptContext.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(defaultAction));

        // add the error and warning structures to the scriptcontext
        ScriptLog.addErrAndWrn(m_ctx, scriptContext);

        // These writers exist only after addErrAndWrn above, so the merge set below must be built
        // after that call to receive them.
        Writer errLines = (Writer) scriptContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
        Writer err = (Writer) scriptContext.get(ScriptContextEnum.ERR_ENUM.db);

        // add the script stats
        ScriptStats stats = new ScriptStats();
        // The same stats object is shared with the merge set and later read back by importCatalog
        // to build the outcome message.
        scriptContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, stats);

        // add the item merge
        if (ctg != null) {
            // Stored in a field as well as in the map so importCatalog can close or release it
            // after the script returns.
            m_mergeSet = new ItemMergeSet(m_ctx, ctg, mergeSetName, defaultAction, this, stats, err, errLines, lockingCtx, newItemReservationLockProcessId);
            scriptContext.put(ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, m_mergeSet);
        }

        // catalog info
        if (ctg != null) {
            // add the catalog
            scriptContext.put(ScriptContextEnum.CTG_ENUM.db, ctg);
            if (specMap != null) {
                // The spec map and its compiled summary script are added only together with a
                // catalog; a spec map passed without a catalog is ignored.
                String specMapScript = specMap.getSummaryScript().toString();
                scriptContext.put(ScriptContextEnum.SPECMAP_ENUM.db, specMap);
                scriptContext.put(ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db, Script.getScript(m_ctx, new StringReader(specMapScript)));
            }
        }
        // category tree info: not added for binary and item feeds
        if (!(FeedTypeEnum.BINARY_FEED_ENUM == ft || FeedTypeEnum.ITEM_FEED_ENUM == ft)) {
            // The resolved delimiter is written back to the field, so a null or empty value
            // becomes "----" for the rest of this run.
            if (m_sCatDelimiter == null || "".equals(m_sCatDelimiter)) {
                m_sCatDelimiter = DEFAULT_CATEGORY_DELIMITER;
            }
            // Added even when ctr is null, so a script for a tree feed may find a null tree under
            // this key.
            scriptContext.put(ScriptContextEnum.CTR_ENUM.db, ctr);
            scriptContext.put(ScriptContextEnum.CAT_DELIMITER_ENUM.db, m_sCatDelimiter);
        }

        // add the input data to the script context
        try {
            IDoc dataDoc = m_ctx.getDocStoreMgr().get(dataPath);
            BufferedReader datafr = null;
            // This reader stays open for the script to consume; importCatalog closes it in its
            // finally block. The size, a read count of 0 and a row number of 0 go with it so the
            // script can track its position.
            BufferedReader in = new BufferedReader(dataDoc.getContentReader());
            scriptContext.put(ScriptContextEnum.IN_ENUM.db, in);
            scriptContext.put(ScriptContextEnum.IN_SIZE_ENUM.db, new Long(dataDoc.getContentSize()));
            scriptContext.put(ScriptContextEnum.IN_READ_ENUM.db, new Long(0));
            scriptContext.put(ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, new Integer(0));
            scriptContext.put(ScriptContextEnum.DOC_ENUM.db, dataDoc);
            try {
                // A second, separate reader is opened for XML parsing so that parsing does not
                // consume the stream handed to the script; it is closed in the finally below.
                datafr = new BufferedReader(dataDoc.getContentReader(false));
                // Parse out the xml
                Document doc = XMLUtils.read(datafr, false, true);
                // The XML root is added only when parsing yields a document; for input that does
                // not parse to a document the script simply finds no root under this key.
                if (doc != null) {
                    AustinNode root = new AustinNode(doc.getDocumentElement());
                    scriptContext.put(ScriptContextEnum.XML_ROOT_ENUM.db, root);
                }
            } finally {
                if (datafr!=null){
                    datafr.close();
                    datafr=null;
                }
            }
        } catch (Exception e) {
            // Any failure while loading or parsing the input is wrapped in an AustinException, so
            // callers see one exception type from this step.
            e.printStackTrace();
            throw new AustinException(e);
        }
        // Script output sent to the OUT key goes to standard output.
        scriptContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out));

        return scriptContext;
    }
  
  /**
   * Runs the import script on the data document and saves the results
   * into the catalog or category tree
   *
   * @param   scriptDirPath - path of the import script document
   */
  public String importCatalog(
      String dirName,
      String scriptDirPath,
      String paramsDocPath,
      String dataPath,
      ICatalog ctg,
      ICategoryTree ctr,
      ISpecMap specMap,
      int defaultAction,
      String catDelimiter,
      FeedTypeEnum ft,
      String mergeSetName
      ) throws AustinException{

      // Printed on every call, before any other work.
      System.out.println("++++++++++++++++++++++++++++++ PATH " + scriptDirPath);
    String outputMsg = "";
    HashMap scriptContext = null;
    ScriptStats stats = null;
    GenCtgVerVersion version = null;
    // should we commit the results
    boolean commit = true;
    boolean commited=false;
    // do we need to tag the data?
    _inLateStage = false;
    m_ctx.getPerfLog().begin("DataImporter::importCatalog");
    m_ctx.getPerfLog().begin("DataImporter::importCatalog-before-script");
    AustinTimer timer = new AustinTimer();
    timer.start();
    // set the transaction scope
    m_ctx.getDBContext().useTransaction(true);
    // object group under which the errors and warnings are saved
    int manufcId=-1; 
    // Errors and warnings are saved under the catalog's object group when a catalog is given,
    // otherwise under the category tree's.
    if (ctg==null) {
        manufcId = ctr.getObjectGroupId();
    } else {
        manufcId = ctg.getObjectGroupId();
    }
    // once closing of the merge set has started, it is not released any more
    boolean closingMergeSet = false;
    try {
      // tag the catalog or category tree with the current dates
      if (ctg != null) {
        // Tagging before the script versions any pending manual changes apart from the upload that
        // follows.
        tag(ctg, !B_AFTER);
      }
  
      if (ctr != null) {
        tag(ctr, !B_AFTER);
      }
        
      if (ctg != null) {
          //since our script will change the data, we can delete this option from the validate options
        ctg.setValidateOptions( ctg.getValidateOptions().remove(ProcessingOptions.UNIQUE_VALIDATION) );
      }
      if (ctr != null) {
          //since our script will change the data, we can delete this option from the validate options
        ctr.setValidateOptions( ctr.getValidateOptions().remove(ProcessingOptions.UNIQUE_VALIDATION) );
      }
      // get the script
      IDoc scriptDoc = m_ctx.getDocStoreMgr().get(scriptDirPath);
      // see if it is JSP-like and grab the correct
      // script interpreter
      String strJspLike = scriptDoc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db);
      // Only the exact attribute value "true" selects the JSP-like interpreter; a missing
      // attribute or any other value selects the plain one.
      boolean blnJspLike = "true".equals(strJspLike);
      Script script = Script.getScript(
          m_ctx,
          scriptDoc.getContentReader(),
          blnJspLike);
  
      // Must be assigned before buildScriptContext, which reads and may default this field.
      m_sCatDelimiter = catDelimiter;
      // let the catalog decide before the script runs whether it needs the Java merge
      if (ctg != null) {
        // Called before buildScriptContext so the catalog's decision is already made when the
        // merge set is created.
        ctg.determineNeedForJavaMerge();
      }  
      scriptContext = buildScriptContext(
          scriptDoc, paramsDocPath, dataPath, ctg, ctr, specMap, defaultAction, ft, mergeSetName,m_lockingCtx, m_newItemReservationLockProcessId);
  
      m_ctx.getPerfLog().end("DataImporter::importCatalog-before-script");
      logger.info("Starting Script\n");
      AustinTimer timerScript = new AustinTimer();
      timerScript.start();
      script.run(m_ctx, scriptDirPath, scriptContext);
      timerScript.stop();
      // From here on progress maps to the upper half of the scale, and _inLateStage makes the
      // finally block tag the targets after the import.
      this._ranScript=true;
      this._inLateStage = true;
  
      if (m_mergeSet != null) {
          m_ctx.getPerfLog().begin("DataImporter::importCatalog-close-merge-set");
          closingMergeSet = true;
          m_mergeSet.closeSet();
          m_ctx.getPerfLog().end("DataImporter::importCatalog-close-merge-set");
      }
      m_ctx.getPerfLog().begin("DataImporter::importCatalog-after-close-merge-set");
      // save the stats
      stats = (ScriptStats) scriptContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
      // Because _ranScript is now true, 100 percent maps to 50 + 50*100/100 = 100.
      this.setPercentCompleted(100);
      // Only category tree and item-to-category map feeds write the tree back here; any error
      // returned by toDB turns the commit into a rollback, and each error is logged to the
      // script's error writer.
      if (ft==FeedTypeEnum.CATEGORY_TREE_FEED_ENUM || ft==FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM) {
          m_ctx.getPerfLog().begin("DataImporter::importCatalog-saving-categories");
          ICategoryTree tree = (ICategoryTree) scriptContext.get(ScriptContextEnum.CTR_ENUM.db);
          List errors = new ArrayList();
          tree.toDB(2, errors, null, true);
          if (errors.size()>0) {
              commit=false;
          }
          Writer err =(Writer) scriptContext.get(ScriptContextEnum.ERR_ENUM.db);
          Iterator errorIter = errors.iterator();
          while (errorIter.hasNext()) {
              Object error = errorIter.next();
              ScriptLog.writeError(stats, err, "",error.toString());
          }
          m_ctx.getPerfLog().end("DataImporter::importCatalog-saving-categories");
      }
  
      timer.stop();
      // When the timer reads 0 ms no rate can be computed, so "-" is logged for it.
      logger.info("Done aggregation in " + timer.getDiff() + " ms @" + (timer.getDiff() > 0 ? String.valueOf(1000*stats.getItemsProcessedCnt()/timer.getDiff()) : "-") + " items/sec");
      m_ctx.getPerfLog().end("DataImporter::importCatalog-after-close-merge-set");
      
      // commited is recorded so the category tree outcome message can say whether the import
      // succeeded.
      if (commit){
          m_ctx.getDBContext().commit();
          commited = true;
      }
      else{
          m_ctx.getDBContext().rollback();
      }
    }
    catch (Throwable t) {
      // something went wrong.  rollback the transaction
        logger.error("Rolling back the transaction due to error", t);
      // After the rollback, AustinException and RuntimeException are rethrown unchanged and any
      // other Throwable, including an Error, is wrapped in an AustinException.
      m_ctx.getDBContext().rollback();
      if (t instanceof AustinException) {
        throw (AustinException) t;
      }
      if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
      }
      throw new AustinException(t);
    }
    finally {
      // Release runs only when closing never started, for example when the script threw; a failure
      // to release is logged and not rethrown, so the rest of the cleanup still runs.
      if (this.m_mergeSet != null && !closingMergeSet) {
          try {
              m_mergeSet.release();
          }
          catch (Throwable e){
              logger.warn("Error releaseing mergeSet", e);
          }
      }
      // A non-null context means buildScriptContext finished, so the error and warning writers
      // exist; this call also sets m_sDirPath, which the outcome strings below read.
      if (scriptContext != null) {
        m_ctx.getPerfLog().begin("DataImporter::importCatalog-saving-err-and-wrn");
        saveErrorsAndWarnings(dirName, scriptContext, manufcId);
        m_ctx.getPerfLog().end("DataImporter::importCatalog-saving-err-and-wrn");
      }
      // Deletes the reservation locks tied to this process id; main passes -10, so a command-line
      // run skips this.
      if (m_newItemReservationLockProcessId>0) {
          m_ctx.getPerfLog().begin("DataImporter::importCatalog-del-new-item-creation-locks");
          GenCtgItmItemTable.delByVersion(m_ctx, m_newItemReservationLockProcessId, -2);
          m_ctx.getPerfLog().end("DataImporter::importCatalog-del-new-item-creation-locks");
      }
      m_ctx.getDBContext().cleanUp();
      m_ctx.getPerfLog().end("DataImporter::importCatalog");
      // tag the catalog or category tree after the import
      if (_inLateStage) {
        if (ctr != null) {
          version = tag(ctr, B_AFTER);
        }
        if (ctg != null) {
          version = tag(ctg, B_AFTER);
        }
      }
      //clean up
      if (scriptContext != null && scriptContext.get(ScriptContextEnum.IN_ENUM.db) != null) {
        try {
          ((BufferedReader)scriptContext.get(ScriptContextEnum.IN_ENUM.db)).close();
        }
        catch (Exception ignore) {}
      }
    }
    outputMsg = "";
    // stats and version are set only when the run reached the stats step and the late tagging, so
    // a catalog run that failed before that falls through to the generic success message; a tree
    // outcome is built only when no catalog was given.
    if (ctg != null && stats != null && version != null) {
      outputMsg = constructOutcomeString(stats, ctg, defaultAction, version.getId());
    } else if (ctr != null && stats != null && version != null) {
      outputMsg = constructOutcomeString(stats, ctr, commited);
    } else {
      outputMsg = m_ctx.getMessage(ResourceList.AGGREGATION_INFO_IMPORT_SUCCESSFUL,null);
    }
    return outputMsg;
  }

  public String getDirPath() {
    return this.m_sDirPath;
  }

  /**
   * Builds an HTML list for a tree import: success or failure from isOpOk, the tree name in bold,
   * the processed line count, then the warning, error and error-line messages from stats, which
   * use m_sDirPath. Any exception while building yields the plain text "Import completed
   * successfully." instead.
   */
  private final String constructOutcomeString(ScriptStats stats, ICategoryTree ctr, boolean isOpOk) throws AustinException {
    StringBuffer bfResults = null;
    try {
      logger.info(stats.toString());
      bfResults = new StringBuffer();
      StringBuffer bfOut = new StringBuffer("Import ");
      if (isOpOk) {
        bfOut.append("successfully completed ");
      } else {
        bfOut.append("failed ");
      }
      bfOut.append(
        new StringBuffer(" into Category Tree: <b>").append(ctr.getName()).append("</b> <p>").toString());
            bfOut.append("Import Script Results:");
      bfOut.append("<li> Number of lines processed:").append(StringUtils.someOrNone(stats.getLinesProcessedCnt(), "No")).append("</li>");
      String warnMsg = stats.getWarningMsg(m_ctx, this.m_sDirPath);
      String errorMsg = stats.getErrorMsg(m_ctx, this.m_sDirPath);
      String errorLineMsg = stats.getErrorLineMsg(m_ctx, this.m_sDirPath);
      bfResults.append("<ul>")
          .append(bfOut.toString())
          .append(warnMsg)
          .append(errorMsg)
          .append(errorLineMsg)
          .append("</ul>");
    } catch (Exception ex) {
      ex.printStackTrace();
      bfResults = new StringBuffer("Import completed successfully.");
    }
    return bfResults.toString();
  }

  /**
   * Builds an HTML list for a catalog import from localized messages: the catalog name, an
   * items-not-found note only when that count is non-zero, then a summary whose resource key
   * depends on whether the catalog is a collaboration area, followed by the stats messages. Any
   * exception yields the same plain fallback text as the tree version.
   */
  private final String constructOutcomeString(ScriptStats stats, ICatalog ctg, int action, int versionId) throws AustinException {
    StringBuffer bfResults = new StringBuffer();
    logger.info(stats.toString());
    try {
      StringBuffer msg = new StringBuffer();
      // tell the user which catalog the file was uploaded into
      msg.append(
          m_ctx.getMessage(
            ResourceList.CATALOG_INFO_FILE_UPLOADED_INTO_CATALOG,
            new Object[] {
                ctg.getName()})
          );
      msg.append("<p>");
      if (stats.getItemsNotFoundCnt() != 0) {
        msg.append(
            m_ctx.getMessage(
            ResourceList.CATALOG_INFO_ITEMS_NOT_FOUND_IN_DATABASE,
                new Object[] {
                    stats.getItemsNotFoundCnt() + ""
                }
                )
            );
      }
            msg.append("Import Script Results:");
      // Both branches pass the same nine counts in the same order; only the message template
      // differs.
      if (ctg.isCollaborationArea()) {
          msg.append(
              m_ctx.getMessage(
                  ResourceList.CATALOG_INFO_OUTCOME_SUMMARY_ITEMS_CA,
                  new Object [] {
                      StringUtils.someOrNone(stats.getLinesProcessedCnt(), "No"),
                     StringUtils.someOrNone(stats.getItemsProcessedCnt(), "No"),
                      StringUtils.someOrNone(stats.getItemsAddedCnt(), "No"),
                      StringUtils.someOrNone(stats.getItemsDeletedCnt(), "No"),
                      StringUtils.someOrNone(stats.getItemsModifiedCnt(), "No"),
                      StringUtils.someOrNone(stats.getFailedValidationCnt(), "No"),
                      StringUtils.someOrNone(stats.getIcmsAddedCnt(), "No"),
                      StringUtils.someOrNone(stats.getDupItemsFoundCnt(), "No"),
                      StringUtils.someOrNone(stats.getItemsCheckedOut(), "No"),
                      })
           );
      } else {
          msg.append(
              m_ctx.getMessage(
                  ResourceList.CATALOG_INFO_OUTCOME_SUMMARY_ITEMS,
                  new Object [] {
                      StringUtils.someOrNone(stats.getLinesProcessedCnt(), "No"),
                      StringUtils.someOrNone(stats.getItemsProcessedCnt(), "No"),
                      StringUtils.someOrNone(stats.getItemsAddedCnt(), "No"),
                      StringUtils.someOrNone(stats.getItemsDeletedCnt(), "No"),
                      StringUtils.someOrNone(stats.getItemsModifiedCnt(), "No"),
                      StringUtils.someOrNone(stats.getFailedValidationCnt(), "No"),
                      StringUtils.someOrNone(stats.getIcmsAddedCnt(), "No"),
                      StringUtils.someOrNone(stats.getDupItemsFoundCnt(), "No"),
                      StringUtils.someOrNone(stats.getItemsCheckedOut(), "No"),
                      })
           );
      }
      String warnmsg = stats.getWarningMsg(m_ctx, this.m_sDirPath);
      String mpnmsg = stats.getErrorMsg(m_ctx, this.m_sDirPath);
      String lnmsg = stats.getErrorLineMsg(m_ctx, this.m_sDirPath);
      bfResults.append("<ul>")
          .append(msg.toString())
          .append(warnmsg)
          .append(mpnmsg)
          .append(lnmsg)
          .append("</ul>");
    } catch (Exception ex) {
      ex.printStackTrace();
      bfResults = new StringBuffer("Import completed successfully.");
    }
    return bfResults.toString();
  }
  
  /**
   * Has the import script run, so that the catalog or category tree is tagged afterwards?
   * @return _inLateStage
   */
  public boolean isInLateStage() {
      return this._inLateStage;
  }

    public int getPercentCompleted() {
        return _progress;
    }

    /**
     * Maps a phase-local percentage onto the whole run: before the script, 40 gives 50*40/100 =
     * 20; after it, 40 gives 50 + 20 = 70. Integer division truncates, so 33 before the script
     * gives 16. Each value is also logged to the schedule performance log.
     */
    public void setPercentCompleted(int percent) {
        if (!_ranScript) {
            _progress = 50*percent/100;
        }
        else {
            _progress = 50+50*percent/100;
        }
        m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(_progress);
    }

  /**
   * Executes the DataImporter.  Based on the
   * input parameters, the importer will
   * import a category tree into Trigo or will
   * import an item.
   */

  public static void main(String args[])  {
    DataImporter importer = null;
    String outputMsg = null;

    // if no arguments are specified, print the usage
    if (args.length < 1 || "--help".equals(args[0])) {
      // printUsage exits the process, so nothing after it runs when arguments are missing or help
      // is asked for.
      DataImporter.printUsage(0);
    }
    HashMap params = TestUtils.parseInputParameters(args);
    AustinContext mContext = new AustinContext();
    // Company id 1 is set first so the context can look up the effective company by code below.
    mContext.getSecurityContext().setCompanyId(1);
    mContext.getDBContext().useTransaction();

    try {
      // read all of the config parameters

      String companyCode = StringUtils.checkString((String)params.get("company_code"), "trigo");
      String ctgName = (String)params.get("catalog_name");
      String ctrName = (String)params.get("category_tree_name");
      String specMapName = (String)params.get("spec_map_name");

      String specDocPath = (String) params.get("script_path");
      String dataDocPath = (String) params.get("data_path");
      String action = (String) params.get("feed_type");
      // The feed type name is upper-cased before the lookup, so the lower-case values shown in the
      // usage text are accepted.
      FeedTypeEnum ft = FeedTypeEnum.getEnumFromDbName(action.toUpperCase());


      if (specDocPath == null || dataDocPath == null) {
        DataImporter.printUsage(0);
      }

      boolean validCompanyCode = mContext.getSecurityContext().setEffCmpUsingCode(companyCode);

      if (!validCompanyCode)
        System.err.println("--- Unknown company code <" + companyCode + '>');
      else{   
          // The isolated locking context is handed to the importer and released in the inner
          // finally whether or not the import succeeds.
          ILockingContext isolatedLockingContext = mContext.getDBContext().getIsolatedLockingContext();
          try {
              importer = new DataImporter(mContext, isolatedLockingContext, -10);
              ICatalog ctg = (ctgName != null ) ? mContext.getCatalogMgr().getCatalogByName(ctgName) : null;
              ICategoryTree ctr = (ctrName != null) ? mContext.getCatalogMgr().getCategoryTreeByName(ctrName) : null;
              ISpecMap specMap = (specMapName != null) ? mContext.getCatalogMgr().getSpecMapByName(specMapName) : null;
              
              // Command-line runs use the directory name "Test", no params document, action 6, the
              // default delimiter and no merge set name.
              outputMsg = importer.importCatalog("Test", specDocPath, "", dataDocPath, ctg, ctr, specMap, 6,
                      DataImporter.DEFAULT_CATEGORY_DELIMITER, ft, null);  
              System.out.println(outputMsg);
          } finally {
              mContext.getDBContext().releaseIsolatedLockingContext(isolatedLockingContext);
          }
      }
      mContext.getDBContext().commit();
    } catch (Exception ex) {
      ex.printStackTrace();
      mContext.getDBContext().rollback();
    } finally {
      mContext.getDBContext().cleanUp();
      // The process exits with status 0 after both success and failure; failures show only as a
      // printed stack trace.
      System.exit(0);
    }
  }

    /**
     * Save the errors and warnings of the script run into the upload directory
     *
     * @param dirName - name of the upload directory
     * @param scriptContext - the script context holding the errors and warnings
     * @param groupId - the object group to save them under
     */
    private final void saveErrorsAndWarnings(String dirName, HashMap scriptContext, int groupId)
            throws AustinException {
        String debugInfo = "DataImporter::saveErrorsAndWarnings(...)";

        m_ctx.getPerfLog().beginIteration(debugInfo);
        // Example: for dirName "Test" the path is the uploaded-catalog directory, then "Test/",
        // then the current date and time with seconds and a trailing "/", so each run gets its own
        // folder.
        m_sDirPath = new StringBuffer().append(DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str).append(dirName).append('/').append(m_ctx.getDateContext().getCurrentDateTimeWithSeconds()).append('/').toString();
        // Both the error/warning logs and the script's files are saved under this path and object
        // group, and m_sDirPath keeps the path for getDirPath and the outcome messages.
        ScriptLog.saveErrAndWrn(m_ctx, scriptContext, this.m_sDirPath, groupId);
        ScriptFileTools.saveFilesToDocStore(m_ctx, scriptContext, this.m_sDirPath, groupId);
        m_ctx.getPerfLog().endIteration(debugInfo);
    }

  public static void printUsage(int rc) {
    String usage =
    "Usage:\n" +
    "-company_code=zzz\n" +
    "-catalog_name=aaa\n" +
    "-category_tree_name=bbb\n" +
    "-spec_map_name=ccc\n" +
    "-script_path=ccc " +
    "-data_path=ddd\n" +
    "-feed_type=[itm|icm|ctr|img]\n" +
    "--help";
    System.out.println(usage);
    // Exits the JVM with rc, so callers never continue past this call.
    System.exit(rc);
  }

  /**
   * Clears the per-run state; the locking context, reservation process id, merge set and delimiter
   * are not reset here, so the constructors set what they need after this call.
   */
  private final void resetFields() {
    m_ctx = null;
    m_sDirPath = null;
   _inLateStage = false;
    _progress = 0;
    _ranScript = false;
    _hasCatalogScript = false;
  }
  
  /**
   * Construct a data importer for importing a category tree
   */
  public DataImporter(AustinContext ctx) throws AustinException {
    resetFields();
    m_ctx = ctx;
  }
  
  /**
   * Construct a data importer for importing a category tree
   */
  public DataImporter(AustinContext ctx, ILockingContext context) throws AustinException {
      resetFields();
      m_ctx = ctx;
      m_lockingCtx=context;
  }

    /**
     * Used by main with an isolated locking context; a process id greater than zero makes
     * importCatalog delete that process's reservation locks when it ends.
     */
    public DataImporter(AustinContext ctx, ILockingContext context, int newItemReservationLockProcessId) throws AustinException {
        resetFields();
        m_ctx = ctx;
        m_lockingCtx = context;
        m_newItemReservationLockProcessId=newItemReservationLockProcessId;
    }

}
