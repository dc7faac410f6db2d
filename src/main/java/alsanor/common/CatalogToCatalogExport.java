package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.CatalogCatalogExportTypeEnum;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.ScriptTypeEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgCceCtlgCtlgExport;
import austin.gendb.GenCtgCceCtlgCtlgExportTable;
import austin.interpreter.engine.Script;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptFileTools;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.interpreter.util.ScriptUtils;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.Const;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.ISpecMap;

import selnovel.interfaces.IDoc;

import ralsanix.common.Job;
import ralsanix.common.Schedule;

public class CatalogToCatalogExport implements IExecutable, IProgress
{
  private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/CatalogToCatalogExport.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(CatalogToCatalogExport.class.getName());

  private GenCtgCceCtlgCtlgExport m_genExport;
  private Job m_job;

  private AustinContext m_ctx;
  private int _progress;

  protected CatalogToCatalogExport m_export;
  protected ICatalog srcCtg;
  protected ICatalog dstCtg;
  protected ISpecMap specMap;
  protected ISelection sel;
  protected String m_sReturnValue;
  protected String result;
  protected int updatedRows;
  protected long startTime;

  protected static final boolean B_AFTER = true;

  /** Creates a new instance of CatalogToCatalogExport */
  public CatalogToCatalogExport(AustinContext context, GenCtgCceCtlgCtlgExport genExport) 
  {
    this();
    m_genExport = genExport;
    m_job = null;
  }

  public CatalogToCatalogExport() 
  {
    initFields();
  }


  private final void initFields()
  {
    m_export = null;
    m_sReturnValue = null;
    result = "";
    updatedRows = 0;
  }

  /** Getter for property m_genExport.
   * @return Value of property m_genExport.
   */
  public GenCtgCceCtlgCtlgExport getGenExport()
  {
    return m_genExport;
  }



  /**
   * Getter for property m_job.
   * @return Value of property m_job.
   */
  public Job getJob()
  {
    return m_job;
  }



  /**
   * Setter for property m_job.
   * @param m_job New value of property m_job.
   */
  public void setJob(Job m_job)
  {
    this.m_job = m_job;
  }



  /**
   * Loads the export with the given id together with its job.
   *
   * @param id of the object to look for.
   *
   * @return the CatalogToCatalogExport object.
   *
   * @exception AustinException if anything goes wrong.
   */

  public static CatalogToCatalogExport getById(AustinContext context, int id) throws AustinException
  {
    CatalogToCatalogExport export = new CatalogToCatalogExport(context,
        GenCtgCceCtlgCtlgExportTable.getById(context, context.getCompanyId(), id));
    export.setJob(Job.getById(context, export.getGenExport().getJobId()));

    return export;
  }



  /**
   * Loads the export with the given name.
   *
   * @return the export, or null if none is found
   */
  public static CatalogToCatalogExport getByName(AustinContext context, String name) throws AustinException
  {

    GenCtgCceCtlgCtlgExport genExport = GenCtgCceCtlgCtlgExportTable.getByName(context, context.getCompanyId(), name);

    if(null == genExport)
      return null;
    else
      return new CatalogToCatalogExport(context, genExport);
  }


  /**
   * Deletes the export with the given id and its job.
   */
  public static void deleteById(AustinContext context, int id) throws AustinException
  {
    GenCtgCceCtlgCtlgExport genExport = GenCtgCceCtlgCtlgExportTable.getById(context, context.getCompanyId(), id);
    // The job is deleted before the export row and before the catalog names are looked up, so a
    // later failure leaves the export without its job.
    Job.delById(context, genExport.getJobId());
    GenCtgCceCtlgCtlgExportTable.delById(context, context.getCompanyId(), id);
    String sExportDesc = null;
    String sSourceCatalog = null;
    String sDestinationCatalog = null;

    ICatalog tempSrcCatalog = context.getCatalogMgr().getCatalogById(genExport.getSrcCatalogId());
    if (null != tempSrcCatalog)
    {
      sSourceCatalog = tempSrcCatalog.getName();
    }
    else
    {
      sSourceCatalog = context.getMessage(ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
    }

    ICatalog tempDestinationCatalog = context.getCatalogMgr().getCatalogById(genExport.getDestCatalogId());
    if (null != tempDestinationCatalog)
    {
      sDestinationCatalog = tempDestinationCatalog.getName();
    }
    else
    {
      sDestinationCatalog = context.getMessage(ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
    }
    sExportDesc = sSourceCatalog + " - " + sDestinationCatalog;
        
    Object[] msgParams = {sExportDesc};
    String sDescription = context.getMessage(ResourceList.DISTRIBUTION_INFO_SYNDICATION_DELETED, msgParams);
    Enqueue.enQueueCatalogToCatalogExportDeleted(context, sDescription, sSourceCatalog, sDestinationCatalog);
  }

  /**
   * Inserts the export, assigning it a new id.
   */
  public void insert(AustinContext context) throws AustinException
  {
    insert(context, true);
  }




  /**
   * Inserts the export and its job.
   *
   * @param bSetExportId true to assign a new id from the sequence
   */
  public void insert(AustinContext context, boolean bSetExportId) throws AustinException
  {
    if(bSetExportId)
      m_genExport.setId(GenCtgCceCtlgCtlgExportTable.getSequence(context));

    // The job must be inserted before the export row, since the row stores the job id assigned by
    // that insert.
    m_job = setupJob(context);
    m_job.insertToDb();

    m_genExport.setJobId(m_job.getJobId());

    GenCtgCceCtlgCtlgExportTable.insertAll(context, m_genExport);
    String sExportDesc = null;
    String sSourceCatalog = null;
    String sDestinationCatalog = null;

    ICatalog tempSrcCatalog = context.getCatalogMgr().getCatalogById(m_genExport.getSrcCatalogId());
    if (null != tempSrcCatalog)
    {
      sSourceCatalog = tempSrcCatalog.getName();
    }
    else
    {
      sSourceCatalog = context.getMessage(ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
    }

    ICatalog tempDestinationCatalog = context.getCatalogMgr().getCatalogById(m_genExport.getDestCatalogId());
    if (null != tempDestinationCatalog)
    {
      sDestinationCatalog = tempDestinationCatalog.getName();
    }
    else
    {
      sDestinationCatalog = context.getMessage(ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
    }
    sExportDesc = sSourceCatalog + " - " + sDestinationCatalog;
    Object[] msgParams = {sExportDesc};
    String sDescription = context.getMessage(ResourceList.DISTRIBUTION_INFO_SYNDICATION_ADDED, msgParams);
    Enqueue.enQueueCatalogToCatalogExportAdded(context, sDescription, sSourceCatalog, sDestinationCatalog);
  }

  /**
   * Sets up the Job.
   *
   * @return the new job
   *
   * @exception AustinException
   */
  public Job setupJob(AustinContext context) throws AustinException
  {

    IAttributes jobInfo = new Attributes();
    jobInfo.addToValues("export_id", m_genExport.getId());
    // Unlike insert, this throws if either catalog is missing, because getName is called on the
    // lookup result without a null check.
    Object[] params = {m_genExport.getName(),  context.getCatalogMgr().getCatalogById(m_genExport.getSrcCatalogId()).getName(), context.getCatalogMgr().getCatalogById(m_genExport.getDestCatalogId()).getName()};
    String sMessage = context.getMessage(ResourceList.DISTRIBUTION_INFO_SYNDICATION_SUMMARY, params);
    Job job = new Job(context,
        ExecutableEnum.CATALOGTOCATALOGEXPORT_ENUM,
        sMessage,
        context.getSecurityContext().getUserId(), context.getCompanyId(), jobInfo, 'R');

    return job;
  }


  /**
   * Runs the export immediately.
   *
   * @param context the context.
   *
   * @return the id of the schedule where the job is queued.
   *
   * @exception AustinException if anything goes wrong.
   */
  public int runNow(AustinContext context) throws AustinException
  {
    // -1 is passed as the schedule id; the id returned below is read after the job insert.
    Schedule schedule = new Schedule(context, -1,
        context.getMessage(ResourceList.DISTRIBUTION_INFO_CATALOG_SYNDICATION, null),
        ScheduleTypeEnum.IMMEDIATE_ENUM);
    m_job.addSchedule(schedule);
    m_job.insertToDb();

    return schedule.getScheduleId();
  }

  public static ScriptTypeEnum mapExportTypeToScriptType(CatalogCatalogExportTypeEnum type)
  {
    // Only export type 0 maps to a script type; any other value returns null.
    switch(type.num)
    {
      case 0:
        return ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM;
    }

    return null;
  }



  /**
   * Let interrested parties know what percentage we're at.
   *
   * @return the percentage of processing done, from 0 to 100.
   */
  public int getPercentCompleted()
  {
    return _progress;
  }


  public void setPercentCompleted(int percent)
  {
    _progress = percent;
    /* log the percent complete in the schedule performance log */
    m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(_progress);
  }




  /**
   * Let interrested parties know what percentage we're at.
   *
   * @return the percentage of processing done, from 0 to 100.
   */
  public int getProgress()
  {
    return getPercentCompleted();
  }



  /**
   * @return the names of the parameters needed by execute().
   */
  public String[] getRequiredParams()
  {
    return new String[] { "export_id" };
  }



  /**
   * Kills the process now.
   *
   * @return true if processing could be killed.
   */
  public boolean _kill()
  {
    return false;
  }


  /**
   * @return the additional parameters; there are none.
   */
  public String[] getAddedParams()
  {
    return new String[] {};
  }

  public String getDescription()
  {
    return "Mass update for a selection of items in a catalog.";
  }

  /**
   * @see IExecutable#execute(AustinContext, HashMap)
   *
   * @exception AustinException
   */
  public boolean execute(AustinContext context, HashMap params) throws AustinException
  {
    m_ctx = context;
    boolean bSuccess = true;
    // need script parameters in order to execute
    if(params.size() < getRequiredParams().length)
    {
      // Only the count of parameters is checked, not that "export_id" is among them.
      throw new AustinException("Not enough parameters");
    }

    startTime = System.currentTimeMillis();
    /* fetch all the parameters */
    int export_id = StringUtils.checkInt((String)params.get("export_id"), Checks.checkSyndicationId(null));
    m_export = getById(m_ctx, export_id);

    srcCtg = m_ctx.getCatalogMgr().getCatalogById(m_export.getGenExport().getSrcCatalogId());
    dstCtg = m_ctx.getCatalogMgr().getCatalogById(m_export.getGenExport().getDestCatalogId());

    logger.info("Catalog to Catalog export parameters are " + m_export.getGenExport());

    // if the script path is the empty string or -1, we need to create a default mass update script
    // and fill in the relevant parameter attributes
    String  sScriptPath = StringUtils.checkString(m_export.getGenExport().getScriptPath());
    // Only the file-name part of the path is tested, so a directory followed by an empty name or
    // "-1" also counts as no script given.
    if("".equals(StringUtils.getNameFromPath(sScriptPath)) || "-1".equals(StringUtils.getNameFromPath(sScriptPath)))
    {
      // '-1' or '' indicates no mass update script has been specified for the given cat to cat export,
      // so we must have a default mass update script
      boolean bScriptCreated = true;
      try
      {
        // utilize a transaction
        m_ctx.getDBContext().useTransaction();

        StringBuffer sMttoScriptName = new StringBuffer();
        String  sCtgName1 = srcCtg.getName();
        String  sCtgName2 = dstCtg.getName();
        sMttoScriptName.append(sCtgName1);
        sMttoScriptName.append(" to ");
        sMttoScriptName.append(sCtgName2);

        // If a document already exists at the unnamed path, nothing is generated and the existing
        // one is used as is.
        IDoc tmpDoc = m_ctx.getDocStoreMgr().get(sScriptPath, false);
        if(tmpDoc == null)// no mttoScript found
        {
          // The generated script path is the export-scripts directory plus "<source name> to
          // <destination name>", so two exports between the same pair of catalogs share one
          // generated script.
          sScriptPath = DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.toString(m_ctx) + sMttoScriptName.toString();

          StringBuffer scriptBuf = new StringBuffer();
          scriptBuf.append("destination_catalog = ");
          scriptBuf.append("getDestinationCatalog();");
          scriptBuf.append("forEachCtgItem(srcItem)");
          scriptBuf.append("{");
            scriptBuf.append("    if (null != srcItem)");
            scriptBuf.append("    {");
              scriptBuf.append("        destItem = buildCtgItem(destination_catalog.getCtgName());");
              scriptBuf.append("        destItem.setCtgItemMappedAttribs(srcItem);");
              scriptBuf.append("        destItem.moveCtgItemToCategories(srcItem.getCtgItemAllCategories());");
              
              scriptBuf.append("        destItem.saveCtgItem();");
            scriptBuf.append("    }");
          scriptBuf.append("}");

          // parse the script
          // we parse without visitor, in order to check syntax only
          Script.getScript(m_ctx, new StringReader(scriptBuf.toString()), false /*false -> don't build visitor (we want errors from parsing only)*/);
          // construct a new doc
          IDoc script = m_ctx.getDocStoreMgr().create(sScriptPath, false);
          // then adjust the doc attributes
          script.setAttribute(DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db, Integer.toString(srcCtg.getId()));
          script.setAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, Integer.toString(srcCtg.getId()));
          script.setAttribute(DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.db, Integer.toString(dstCtg.getId()));
          // make sure it's not a jsp-like    
          script.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
          // charset
          script.setAttribute(DocAttrsEnum.CHARSET_ENUM.db,Const.CHARSET_VALUE);
          // note that this is a generated doc
          script.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes");
          // set the doc content
          script.setContent(scriptBuf.toString());
        }
        // This commit covers only the generated script document; the catalog update runs in its
        // own transaction further down.
        m_ctx.getDBContext().commit();
      }
      catch(Exception e)
      {
        e.printStackTrace();
        m_ctx.getDBContext().rollback();
        logger.error("could not generate default scripts for catalog to catalog export", e);
        bScriptCreated = false;
      }
      finally
      {
        // cleanUp runs on both paths, so the later useTransaction starts on a released database
        // context.
        m_ctx.getDBContext().cleanUp();
      }

      if(!bScriptCreated)
      {
        m_sReturnValue = "Failed";
        // Script creation failure returns true (job counted as finished) with "Failed" as the
        // return value; only the main update path below reports false.
        return true;
      }
    }
    String sParamsDoc = StringUtils.checkString(m_export.getGenExport().getParamsDocPath());

    // The company id is switched to the export's owner before the security checks below, so access
    // is evaluated for that company.
    m_ctx.getSecurityContext().setCompanyId( m_export.getGenExport().getCompanyId());

     // in this try block, we update the catalog
    boolean bCommit = false;
    try
    {
      // ok, next we check for privileges.  If the user does not have
      // Catalog_modify_items on the destination catalog, we exit immediately
      // Note that error messages are set in m_sReturnValue
      if (srcCtg == null || dstCtg == null)
      {
        m_sReturnValue = "The mass update failed to run successfully. The catalog is invalid.";
        logger.info(m_sReturnValue );
        return false;
      }
      int destCatalogId = dstCtg.getObjectGroupId();
      if(!m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items,destCatalogId))
      {
        m_sReturnValue  = "The user does not have enough privileges to run mass update.";
        logger.info(m_sReturnValue );
        return false;
      }
      specMap = m_ctx.getCatalogMgr().getSpecMapById(m_export.getGenExport().getSpecMapId());

      m_ctx.getDBContext().useTransaction();

      // get a lock on the destination catalog before proceeding

      // first attempt to get a read lock on the catalog instance
      ILockingContext lc = m_ctx.getDBContext().getLockingContext();
      // The lock request is made after useTransaction, so any lock taken is scoped to that
      // transaction and dropped by the commit or rollback in the finally block.
      if(!lc.getReadLockForEntity(dstCtg.getId(), LockObjectEnum.CATALOG_ENUM, false))
      {
        // we didn't get a read lock - return now
        m_sReturnValue = "Catalog is currently in use";
        return false;
      }

      // save the version of the list catalog
      // this version will occur BEFORE all the new modifications
      // are performed
      m_ctx.getCatalogMgr().insertNewVersion(dstCtg, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, m_ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG, null));


      // parse the script
      Script r = null;
      try
      {
        // A missing document leaves r null, which is only detected when updateCatalog calls r.run
        // and the resulting exception is turned into the generic failure message.
        IDoc tmp = m_ctx.getDocStoreMgr().get(sScriptPath, true);
        if(tmp != null)
        {
          r = Script.getScript(m_ctx, new StringReader(tmp.getContent()));
        }
      }
      catch(Exception e)
      {
        throw new AustinException("Failed to get the Mass Update Script for path: " + sScriptPath, e);
      }

      // next, get the selection if one is specified
      if(Checks.isSelectionIdValid(m_export.getGenExport().getSrcSelectionId()))
      {
        sel = m_ctx.getCatalogMgr().getSelection(m_ctx, srcCtg, m_export.getGenExport().getSrcSelectionId());
      }
      else
      {
        // no selection - use the whole catalog
        sel = new EntireCatalogSelection(m_ctx, srcCtg);
      }


      logger.info("Calling .updateCatalog() with: " + sParamsDoc);
      m_sReturnValue  = updateCatalog(sParamsDoc, r, lc );
      logger.info("...DONE with .updateCatalog()");

      // Set directly rather than through setPercentCompleted, so the final 100 is not written to
      // the schedule performance log.
      _progress = 100;

      // save the version of the catalog after
      // the modifications were performed
      m_ctx.getCatalogMgr().insertNewVersion(dstCtg, CtgVersionEnum.AGGREGATE_UPDATE_ENUM.db, "Mass update using script");

      // The flag is set only after the "after" version is saved, so both versions and the item
      // changes commit together or not at all.
      bCommit = true;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      bCommit = false;
      // display a meaningful errMsg to indicate the failure
      m_sReturnValue  = "The mass update failed to execute successfully. Please make sure that your script is valid.";
      logger.info("The mass update failed. " + e);
      bSuccess = false;
    }
    finally
    {
      try
      {
        if(bCommit)
        {
          m_ctx.getDBContext().commit();
        }
        else
        {
          m_ctx.getDBContext().rollback();
        }
      }
      catch(Exception e1)
      {
        // nothing can be done about a failed database commit, etc.  Simply clean up.
      }
      finally
      {
        m_ctx.getDBContext().cleanUp();
      }
    }

    return bSuccess;
  }


  /**
   * Let interrested parties know what the result is.
   *
   *
   * @return result
   */
  public String getReturnValue()
  {
    // A null return value means execute has not set an outcome yet.
    return (m_sReturnValue == null ? "processing..." : m_sReturnValue);
  }


  /**
   * save any errors and warnings to the doc store
   *
   * @param scriptContext the script context
   *
   * @return directory path to the saved errors and warnings
   *
   * @throws AustinException
   */
  private final String saveErrorsAndWarnings(HashMap scriptContext) throws AustinException
  {
    // The directory name includes the current date and time to the second, so two runs within the
    // same second write into the same directory.
    String sDirPath  = DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str + "catalog-update/" + m_ctx.getDateContext().getCurrentDateTimeWithSeconds() + "/";

    // save err and warning if any
    int companyId = dstCtg.getObjectGroupId();
    ScriptLog.saveErrAndWrn(m_ctx, scriptContext, sDirPath, companyId);

    // let's save any private files to file store too
    ScriptFileTools.saveFilesToDocStore(m_ctx, scriptContext, sDirPath);

    return sDirPath;
  }


  private final String getResultStr(ScriptStats scriptStats, String sDirPath)
  {
    Object[] objs =
    {
        StringUtils.someOrNone(scriptStats.getItemsProcessedCnt(), "No"), StringUtils.someOrNone(scriptStats.getItemsModifiedCnt(), "No"),
        StringUtils.someOrNone(scriptStats.getFailedValidationCnt(),"No")
    };
    // The summary message is expected to open an HTML list; the closing "</ul>" appended here ends
    // it after the warning and error text.
    return new StringBuffer().append(m_ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_UPDATE_SCRIPT_OUTCOME_SUMMARY, objs)).append(scriptStats.getWarningMsg(m_ctx, sDirPath)).append(scriptStats.getErrorMsg(m_ctx, sDirPath)).append("</ul>").toString();
  }



  /**
   * build the context for catalog scripts
   *
   */
  private final HashMap buildCatalogScriptContext(final ItemMergeSet merger, final String paramsPath, final ScriptStats scriptStats) throws AustinException
  {
    HashMap context = new HashMap();

    // first add the parameters
    ScriptUtils.readParamsDoc(m_ctx, paramsPath, context);

    context.put(ScriptContextEnum.PROGRESS_ENUM.db, this);
    context.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, scriptStats);
    context.put(ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, merger);
    context.put(ScriptContextEnum.CTG_ENUM.db, srcCtg);
    context.put(ScriptContextEnum.SOURCE_CATALOG_ENUM.db, srcCtg);
    context.put(ScriptContextEnum.DESTINATION_CATALOG_ENUM.db, dstCtg);
    context.put(ScriptContextEnum.SPECMAP_ENUM.db, specMap);
    // The selection is wrapped in a one-element array because the script context expects an array
    // of item sets.
    context.put(ScriptContextEnum.ITEMS_ENUM.db, new IItemSet[]{sel.getItemSet(true)});

    context.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(6));

    // Add the log objects
    ScriptLog.addErrAndWrn(m_ctx, context);

    // Script output goes to standard output with auto-flush, not to the job log.
    PrintWriter outWriter = new PrintWriter(System.out, true);
    context.put(ScriptContextEnum.OUT_ENUM.db, outWriter);

    return context;
  }


  /**
   * update the catalog by running the script over the selection
   *
   * @param paramsPath the path of the script parameters doc
   * @param r the script to run
   * @param context the locking context
   *
   * @return the outcome string
   */
  private final String updateCatalog(String paramsPath, Script r, ILockingContext context) throws AustinException
  {
    String sSaveErrWrnDir = null;

    boolean bCommit = false;
    try
    {
      // report stats about operations trying to execute
      ScriptStats scriptStats = new ScriptStats();

      // Build up the catalog item merger
      ItemMergeSet merger = new ItemMergeSet(m_ctx, dstCtg, null, DatabaseActionEnum.CATALOG_TO_CATALOG_EXPORT_ENUM.num, this, scriptStats, new PrintWriter(System.out, true), new PrintWriter(System.out, true), context, -7);
      try
      {
        // Build the context for script interpretation
        HashMap scriptContext = buildCatalogScriptContext(merger, paramsPath, scriptStats);
        // add logs containers
        ScriptLog.addErrAndWrn(m_ctx, scriptContext);

        try
        {
          // Script errors are logged into the ERR writer rather than rethrown, so a failing script
          // still closes the merger and commits whatever was merged.
          r.run(m_ctx, "CatalogToCatalogExport", scriptContext);
        }
        catch(AustinException e)
        {
          ScriptLog.writeError(scriptStats, (Writer)COperation.getVariable(scriptContext, ScriptContextEnum.ERR_ENUM.db), "", "Update Failed " + e.getMessage());
        }
        catch(Exception e)
        {
          ScriptLog.writeError(scriptStats, (Writer)COperation.getVariable(scriptContext, ScriptContextEnum.ERR_ENUM.db), "","Update Failed: FATAL ERROR");
        }

        logger.info("...DONE running script.");

        // all the items have been updated... close out the merger
        ItemToDbQueue.Results tmpMerger = merger.closeSet();

        // before we release the merger, get some stats from it
        scriptStats.setItemsModifiedCnt(tmpMerger.getItemsModifiedCnt());

        // save the err and wrn to file and return its path
        sSaveErrWrnDir = saveErrorsAndWarnings(scriptContext);
      }
      catch(AustinException e)
      {
        throw e;
      }
      finally
      {
        // release runs even when building the context or saving logs throws, so the merger never
        // outlives this call.
        merger.release();
      }

      bCommit = true;

      return constructOutcomeString(m_ctx, scriptStats, sSaveErrWrnDir);
    }
    catch(Exception e)
    {
      bCommit = false;
      throw new AustinException(e);
    }
    finally
    {
      // This commits the outer transaction opened in execute; the later commit there then covers
      // only the "after" version insert.
      if(bCommit)
      {
        m_ctx.getDBContext().commit();
      }
      else
      {
        m_ctx.getDBContext().rollback();
      }
    }
  }



  /**
   * Constructs the Outcome string
   * @param scriptStats 
   */
  private final  String constructOutcomeString(AustinContext context, ScriptStats scriptStats, String sDirPath) throws AustinException
  {
    austin.locale.MessageBundle.Image formButton = context.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON);
    // startTime makes the function and form names unique per run, so several outcome blocks on one
    // page do not clash. For example, a start time of 1000 gives catPreviewForm1000 and
    // cat_preview_form1000.
    String onClickHandler = "onclick=\"catPreviewForm" + startTime + "('" + sel.getId() + "'); return false;\"";
    // The generated button markup is discarded; only the outcome string is returned.
    UtilBean.getSubmitButtonJS(context, formButton, onClickHandler, B_AFTER);

    // grab the selection Id, note that it could very well be an invalid id
    int selectionId = sel.getId();

    StringBuffer buf = new StringBuffer();
    buf.append("<table border=0><tr><td>");

    buf.append("Mass Update Script Results:");
    buf.append(getResultStr(scriptStats, sDirPath));

    buf.append("</td></tr></table>");

    // next, we need javascript to call the preview catalog link
    StringBuffer jsBuf = new StringBuffer("");
    jsBuf.append("<script language=\"JavaScript\">\n");
    // function for executing the Preview Catalog Link
    if(Checks.isSelectionIdValid(selectionId))
    {
      jsBuf.append("function catPreviewForm" + startTime + "(selectionId)\n {\n");
      jsBuf.append("   var formObj = document.cat_preview_form" + startTime + ";\n");
      jsBuf.append("   formObj.selection_id.value = selectionId;\n");
      jsBuf.append("   formObj.submit();\n");
      jsBuf.append("   return true;\n");
      jsBuf.append("}\n");
    }

    jsBuf.append("\n");
    jsBuf.append("\n");
    jsBuf.append("</script>\n\n");

    // add the newly constructed js
    buf.append(jsBuf);
    buf.append("\n");

    if(Checks.isSelectionIdValid(selectionId))
    {
      buf.append("<form method=\"post\" action=\"" + Tools.getURL(context, ResourceList.PAGE_OBJ_CAT_PREVIEW_SELECT) + "\" name=cat_preview_form" + startTime + " >\n");
      buf.append("<input type=hidden name=selection_id value=\"" + sel.getId() + "\">\n");
      buf.append("</form>\n");
    }
    buf.append("\n");

    // set the return value
    return buf.toString();
  }




  /**
   * main only parses the arguments and creates a context; it performs no export.
   */
  public static void main(String[] args)
  {
    if ((args.length < 1) || "--help".equals(args[0]))
    {
      printUsage(0);
    }
    TestUtils.parseInputParameters(args);

    new AustinContext();
  }

  public static void printUsage(int status)
  {

    System.out.println("Usage:\n-username=xxx -password=yyy -company_code=zzz\n-catalog_id=aaa  -script_path=ccc\n--help");

    // printUsage always exits the JVM, so main never goes on after "--help" or empty arguments.
    System.exit(status);
  }
}
