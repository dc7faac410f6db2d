/*
 * Deletes a catalog and the data tied to it, or rolls its data back to a given version, reporting
 * a running percentage to the schedule performance log. deleteCatalog refuses catalogs that have
 * child catalogs or serve as a lookup table in a spec. It then copies the catalog's item ids into
 * a per-catalog work table, numbers them with a per-catalog sequence, and deletes items and their
 * dependent rows in id-range batches. After handing the work table and sequence to a background
 * drop thread, it removes feeds, syndications, maps, jobs, documents, selections, locks and the
 * catalog row. rollbackToVersion runs a fixed chain of version rollback queries.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.db.QueryXML;
import austin.db.SqlEntity;
import austin.db.SqlSequence;
import austin.db.SqlTable;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;
import austin.gendb.GenCtgCaaCatalogAttributesTable;
import austin.gendb.GenCtgCgmCatalogCatalogMapTable;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgEprEntryProcessorRunTable;
import austin.gendb.GenCtgFeeFeed;
import austin.gendb.GenCtgFeeFeedTable;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenCtgNoaNodeAttributes;
import austin.gendb.GenCtgNoaNodeAttributesTable;
import austin.gendb.GenCtgObmObjectMapTable;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenCtgSeqSequenceTable;
import austin.gendb.GenCtgSitSelectedItemTable;
import austin.gendb.GenCtgSynSyndication;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.gendb.GenUtlLckLockTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;

import welvelix.common.Feed;
import welvelix.common.Syndication;

import alsanor.interfaces.ICatalog;

import renravio.common.ModuleStateServer;

import ixvitor.common.AustinTimer;

import ralsanix.common.Job;

/**
 * Works on one catalog through one context; both are fixed at construction, and the timer and
 * percentage are shared by every step of a single delete or rollback run.
 */
class DeleteRollbackCatalog {

  /**
   * Assigned once in the static block at the end of the class, so it is ready before any instance
   * method logs.
   */
  private static Logger logger;

  /**
   * number of items to be deleted at each iteration
   */
  private static final int BATCH_SIZE =
    StringUtils.checkInt(Configuration.getValue("delete_rollback_batch_size"),
                   Const.DELETE_ROLLBACK_DEFAULT_BATCH_SIZE);

  /**
   * the tablespace to create the delete id table in
   */
  private static final String USER_TABLESPACE_NAME =
    Configuration.getValue(Const.CONFIGURATION_DEFAULT_TABLE_TABLESPACE_STRING,
                           (new StringBuffer(" ")
                            .append(Const.DEFAULT_TABLE_TABLESPACE)
                            .append(' ')).toString());

  /**
   * the tablespace to create the delete id index in
   */
  private static final String INDEX_TABLESPACE_NAME =
    Configuration.getValue(Const.
                           CONFIGURATION_DEFAULT_INDEX_TABLESPACE_STRING,
                           (new StringBuffer(" ")
                            .append(Const.DEFAULT_INDEX_TABLESPACE)
                            .append(' ')).toString());

  /**
   * Reused by executeAndReportUpdate for every statement; it is started and stopped around each
   * one, so only the latest duration is reported.
   */
  private AustinTimer _timer;
  private int m_percentCompleted;

  /**
   * Derives all work object names from the catalog id, so different catalogs get distinct tables
   * and sequences; for id 42 the names are QCTG_DIT_DEL_ITEM_ID_42, TCTG_DIT_DEL_ITEM_ID_42 and
   * iCTG_DIT_42_0. Must run before deleteCatalog creates the table or sequence, or builds any SQL.
   */
  void init() {
    _itmSeqName = (new StringBuffer("QCTG_DIT_DEL_ITEM_ID_").append(getId())).toString();

    _itmIdTableName =
      (new StringBuffer("TCTG_DIT_DEL_ITEM_ID_").append(getId())).toString();
    _itmIdIndexName =
      (new StringBuffer("iCTG_DIT_").append(getId()).append("_0")).toString();

    // DIT_ITEM_ID is required while DIT_SEQ_ID stays null until insertSeqAndCreateIndex fills it;
    // the table is created NOLOGGING in the configured user tablespace.
    _itmIdTableCreateStr =
      (new StringBuffer("\n CREATE TABLE ").append(_itmIdTableName).
       append("\n ( " + "\n   ")
       .append("DIT_ITEM_ID")
       .append("                   NUMBER(9, 0)   NOT NULL, " + "\n   ")
       .append("DIT_SEQ_ID")
       .append(
         "                    NUMBER(9, 0)\n ) \n TABLESPACE ").
       append(USER_TABLESPACE_NAME).append("\n NOLOGGING ")).toString();
    _itmSeqCreateStr =
      (new StringBuffer("\n CREATE SEQUENCE ").append(_itmSeqName).append(
        " start with 1 increment by 1")).toString();

    // Only the name and DDL are stored here; the objects are created later by the create(true)
    // calls in deleteCatalog.
    _itmIdTable = new SqlTable(m_ctx, _itmIdTableName, _itmIdTableCreateStr);
    _itmSeq = new SqlSequence(m_ctx, _itmSeqName, _itmSeqCreateStr);

    logger.debug((new StringBuffer("Catalog Delete: Created table ").append(
      _itmIdTableName).
                  append(" and sequence ").append(_itmSeqName)).toString());
  }

  // accessors
  //
  int getId() {
    // Accessors read through to the catalog passed to the constructor, so they need m_ctg set
    // before any use.
    return m_ctg.getId();
  }

  int getCompanyId() {
    return m_ctg.getCompanyId();
  }

  String getName() {
    return m_ctg.getName();
  }

  String getType() {
    return m_ctg.getType();
  }

  /**
   * Names, DDL text and handles for the work table, its index and its sequence; all are null until
   * init runs.
   */
  String _itmIdIndexName, _itmIdTableName, _itmSeqName;
  String _itmIdTableCreateStr, _itmSeqCreateStr;
  SqlSequence _itmSeq;
  SqlTable _itmIdTable;

  /**
   * Gives each work row a number from the sequence, which starts at 1 and steps by 1, so N item
   * ids get the numbers 1..N. It then indexes dit_seq_id so the batch range filters in
   * deleteCatalog can use it. Each step is committed and adds one percent.
   */
  void insertSeqAndCreateIndex() throws AustinException {
    String operation = "insertSeqAndCreateIndex";
    String descr = "marking unique itm ids";
    String sql =
        (new StringBuffer(" update ").append(_itmIdTableName).append(
            " set dit_seq_id = ").
         append(_itmSeqName).append(".nextval")).toString();
    executeAndReportUpdate(sql, operation, descr);

    m_ctx.getDBContext().commit();
    setPercentCompleted(getPercentCompleted() + 1);

    sql = (new StringBuffer(" create index ").append(_itmIdIndexName).append
        (" on ").append(_itmIdTableName).
        append(" (dit_seq_id)").
        append(" tablespace ").append(INDEX_TABLESPACE_NAME)).toString();
    executeAndReportUpdate(sql, operation, descr);

    m_ctx.getDBContext().commit();
    setPercentCompleted(getPercentCompleted() + 1);
  }

  /**
   * Fails with an exception, before anything is created or deleted, when the catalog has child
   * catalogs or is referenced as a lookup table. Otherwise it deletes documents, items and related
   * rows, then the catalog itself, and ends at 100 percent.
   */
  public void deleteCatalog() throws AustinException {
    String operation = "deleteCatalog";
    setPercentCompleted(getPercentCompleted() + 1);

    // can't delete catalogs with children
    //
    Object[] caaTbl =
      GenCtgCaaCatalogAttributesTable.getByIdName(m_ctx,
      m_ctx.getCompanyId(), getId(),
      CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db,
      m_ctg.getVersionId(), m_ctg.getVersionId());

    // The child-id attribute is looked up with the catalog's own version id as both version
    // bounds; any match blocks the delete.
    if (caaTbl.length > 0) {
      throw new AustinException(m_ctx.getMessage(
        ResourceList.CATALOG_ERROR_CANNOT_DELETE_CATALOG_WITH_CHILDREN, null));
    }

    // can't delete lookup table if it is being in use in a spec
    //
    GenCtgNoaNodeAttributes[] noaTbl =
      GenCtgNoaNodeAttributesTable.getByNameValueVersion(m_ctx,
      m_ctx.getCompanyId(), BasicTypeEnum.LOOKUP_TABLE_ENUM.db, "" + getId(),
      999999999, 999999999);

    // Counts spec nodes whose lookup-table attribute holds this catalog id, with both version
    // bounds set to 999999999, the marker this class uses for live rows.
    int ntbls = noaTbl.length;
    if (ntbls > 0) {
      throw new AustinException(
        "Cannot delete lookup table because it is being used in a [" + ntbls +
        "] spec(s)");
    }

    // Runs outside the try so the table and sequence handles exist when the finally block hands
    // them to the drop thread.
    init();
    try {
      // insert ids in table
      _itmIdTable.create( true );
      _itmSeq.create( true );
      setPercentCompleted(getPercentCompleted() + 1);

      // Collects each item id of this catalog once; the work table is the driver for every batched
      // delete below.
      String sql =
          (new StringBuffer("\n insert /*+ APPEND */ into ")
           .append(_itmIdTableName)
           .append(" (dit_item_id) " + "\n select distinct itm_id from tctg_itm_item")
           .append("\n where itm_company_id = ")
           .append(getCompanyId())
           .append("\n   and itm_catalog_id = ")
           .append(getId())).toString();
      executeAndReportUpdate(sql, operation, "computing itm ids to delete");
      // Committed before the document deletes so the id list stays in place even if a later step
      // fails.
      m_ctx.getDBContext().commit();

      // begin transaction
      m_ctx.getDBContext().useTransaction();

      //delete catalog related document content
      //
      sql = (new StringBuffer
             ("\n delete from  tdoc_dbl_doc_blob where dbl_doc_id in (" +
              "\n select distinct doa_doc_id from tdoc_doa_doc_attributes" +
              "\n where doa_cmp_id = ").append(getCompanyId()).append(
                 "\n   and doa_name = '").append(DocAttrsEnum.CATALOG_ID_ENUM.
                    db).append("'" +
                    "\n   and doa_value = ")
             .append(getId()).append(" )")).toString();
      // Removes blobs of every document whose catalog-id attribute equals this catalog's id.
      executeAndReportUpdate(sql, operation,
                             "deleting dbls for docs related to the catalog");
      
      // Blob and hierarchy rows are deleted before the attribute rows because both subqueries find
      // their documents through tdoc_doa_doc_attributes; removing the attributes first would leave
      // those subqueries empty.
      sql = (new StringBuffer
             ("\n delete from  tdoc_dhi_doc_hierarchy where dhi_doc_id in (" +
              "\n select distinct doa_doc_id from tdoc_doa_doc_attributes" +
              "\n where doa_cmp_id = ").append(getCompanyId()).append(
                 "\n   and doa_name = '").append(DocAttrsEnum.CATALOG_ID_ENUM.
                    db).append("'" +
                    "\n   and doa_value = ")
             .append(getId()).append(" )")).toString();
      executeAndReportUpdate(sql, operation,
                             "deleting dhis for docs related to the catalog");
      
      // Removes all attribute rows of the matching documents, not only the catalog-id attribute.
      sql = (new StringBuffer
             ("\n delete from  tdoc_doa_doc_attributes where doa_doc_id in (" +
              "\n select distinct doa_doc_id from tdoc_doa_doc_attributes" +
              "\n where doa_cmp_id = ").append(getCompanyId()).append(
                 "\n   and doa_name = '").append(DocAttrsEnum.CATALOG_ID_ENUM.
                    db).append("'" +
                    "\n   and doa_value = ")
             .append(getId()).append(" )")).toString();
      executeAndReportUpdate(sql, operation,
                             "deleting doas for docs related to the catalog");

      
      m_ctx.getDBContext().commit();
      setPercentCompleted(getPercentCompleted() + 1);

      // mark unique ids
      //
      insertSeqAndCreateIndex();

      // delete from sub components
      //
      String query =
        (new StringBuffer("select ").append(_itmSeqName).append(".nextval" +
         " from dual")).toString();
      // Every work row already drew a number, so with nothing else using this sequence the next
      // value is one above the highest dit_seq_id; 2500 items give 2501.
      String[][] maxseqTable = m_ctx.getDBContext().executeQuery(query);
      int maxseq = Integer.parseInt(maxseqTable[0][0]);
      int start_seqid = 0;
      int lastpercent = 0;
      // The loop adds at most 50 percent on top of this value.
      int startpercent = getPercentCompleted();
      /* delete item, */
      while (start_seqid < maxseq ) {
        m_ctx.getDBContext().useTransaction();

        sql =
            (new StringBuffer("\n delete from tctg_itm_item\n where itm_id in (select dit_item_id from ")
             .append(_itmIdTableName).append(
                "\n                  where dit_seq_id >= ").
             append(start_seqid).append("\n                    and dit_seq_id <= ").
             append(start_seqid + BATCH_SIZE).append(')')).toString();

        executeAndReportUpdate(sql, operation,
                               (new StringBuffer("delete itm ids upto ").append(
                                  start_seqid + BATCH_SIZE)).toString());
        

        // Only locks whose object type is ITEM are removed, for the item ids in the current range.
        sql =
            (new StringBuffer("\n delete from tutl_lck_lock\n where lck_object_type = 'ITEM' \n  and lck_object_id in (select dit_item_id from ").
             append(_itmIdTableName).append("\n                          " +
              "                 where dit_seq_id >= ").
             append(start_seqid).append("\n                          " +
                    "                 and dit_seq_id <= ")
             .append(start_seqid + BATCH_SIZE).append(')')).toString();

        executeAndReportUpdate(sql, operation,
                               (new StringBuffer("delete locks for ids upto ").
                                append(start_seqid + BATCH_SIZE)).toString());


        //  delete item category map
        sql =
            (new StringBuffer("\n delete from tctg_icm_item_category_map\n where icm_item_id in (select dit_item_id from ")
             .append(_itmIdTableName)
             .append("\n                       where dit_seq_id >= ")
             .append(start_seqid)
             .append("\n                         and dit_seq_id <= ")
             .append(start_seqid + BATCH_SIZE)
             .append(')')).toString();

        // Category map rows go in the same transaction as their items and locks.
        executeAndReportUpdate(sql, operation, (new StringBuffer("delete icm upto ").append(start_seqid + BATCH_SIZE)).toString());

        //  delete item attributes
        sql =
            (new StringBuffer("\n delete from tctg_ita_item_attributes\n where ita_item_id in (select dit_item_id from ")
             .append(_itmIdTableName)
             .append("\n                       where dit_seq_id >= ")
             .append(start_seqid)
             .append("\n                         and dit_seq_id <= ")
             .append(start_seqid + BATCH_SIZE)
             .append(')')).toString();

        executeAndReportUpdate(sql, operation, (new StringBuffer("delete ita upto ").append(start_seqid + BATCH_SIZE)).toString());


        //  update asset relationships attributes
        //
        sql = (new StringBuffer("\n UPDATE tctg_ita_item_attributes")
            .append("\n    SET ita_value_numeric = NULL")
            .append("\n  WHERE ita_company_id = ").append(getCompanyId())
            .append("\n    AND ita_node_id in ( SELECT noa_node_id")
            .append("\n                         FROM tctg_noa_node_attributes")
            .append("\n                        where noa_company_id = ").append(getCompanyId())
            .append("\n                          AND noa_name = '").append(SchemaFacetEnum.TYPE_ENUM.db).append('\'')
            .append("\n                          AND noa_value = '").append(BasicTypeEnum.RELATIONSHIP_ENUM.db).append('\'')
            .append("\n                          AND noa_next_version_id = 999999999)")
            .append("\n    AND ITA_VALUE_NUMERIC in (select dit_item_id from ").append(_itmIdTableName)
            .append("\n                               where dit_seq_id >= ").append(start_seqid)
            .append("\n                                 and dit_seq_id <= ").append(start_seqid + BATCH_SIZE)
            .append(')'))
            .toString();

        // Clears the numeric value of relationship attributes on live schema nodes (next version
        // 999999999) that point at the items of this range; the filter is by company, so items of
        // other catalogs that point here are reached as well.
        executeAndReportUpdate(sql, operation, (new StringBuffer("reset relationship ita upto ").append(start_seqid + BATCH_SIZE)).toString());

        // Committing once per pass keeps each transaction to a single batch of items.
        m_ctx.getDBContext().commit();

        // Progress over the range is scaled to 50 and truncated. With a batch size of 1000 and
        // maxseq 2501: 1000/2501*50 gives 19, 2000/2501*50 gives 39, and 3000/2501*50 gives 59,
        // which the cap reduces to 50.
        lastpercent = (int) ( ((double) (start_seqid + BATCH_SIZE) / maxseq) *
                             50 /* %age */);
        setPercentCompleted(startpercent +
                            Math.min(lastpercent, 50 /* Max lastpercent */));
        start_seqid = start_seqid + BATCH_SIZE;
      }

    } finally {
      // Runs whether the batches finish or throw; the work table and sequence are passed to a
      // separate thread named like "42 Name", and this method goes on without waiting for it.
      DropTableThread thread = new DropTableThread((new StringBuffer().append(getId()).append(' ').
        append(getName()).
        toString()),
        new SqlEntity[] {_itmIdTable, _itmSeq});
      thread.start();
    }
    // begin transaction
    m_ctx.getDBContext().useTransaction();

    // The remaining steps run in a fresh transaction; the next call removes rows where this
    // catalog is listed as a child id of some other catalog.
    setPercentCompleted(getPercentCompleted() + 1);

    // delete aggregation information associated with this catalog
    //
    GenCtgCaaCatalogAttributesTable.delByNameValue(m_ctx, m_ctx.getCompanyId(),
      CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db, "" + getId());
    setPercentCompleted(getPercentCompleted() + 1);


    // delete item selection information associated with this catalog
    //
    //itms
    GenCtgSitSelectedItemTable.delByCatalogId(m_ctx, getId(),
      m_ctx.getCompanyId());
    setPercentCompleted(getPercentCompleted() + 1);

    //feed
    GenCtgFeeFeed[] feeds = GenCtgFeeFeedTable.getByCatalogId(m_ctx,
      m_ctx.getCompanyId(),getId());
    // Each feed is deleted through Feed.deleteById, one id at a time, rather than by a table
    // delete on the catalog id.
    for(int i = 0;i < feeds.length;i++)
    {
      Feed.deleteById(m_ctx,feeds[i].getFeedId());
    }
    feeds = null;

    setPercentCompleted(getPercentCompleted() + 1);

    //syndications
    GenCtgSynSyndication[] syndications =  GenCtgSynSyndicationTable.getByCatalogId(m_ctx,
      m_ctx.getCompanyId(),getId());
    // Syndications are removed the same way, one id at a time.
    for(int i = 0;i < syndications.length;i++)
    {
      Syndication.deleteById(m_ctx,syndications[i].getSyndicationId());
    }
    syndications = null;

    setPercentCompleted(getPercentCompleted() + 1);

    // delete spec maps related to this catalog
    GenCtgObmObjectMapTable.delBySrcType(m_ctx, m_ctx.getCompanyId(),
      getId(), SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db);
    setPercentCompleted(getPercentCompleted() + 1);
    // This catalog is the source of market-spec and catalog-catalog maps and the destination of
    // file-spec and catalog-catalog maps; each of the four kinds is deleted in turn.
    GenCtgObmObjectMapTable.delByDstType(m_ctx, m_ctx.getCompanyId(),
      getId(), SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db);
    setPercentCompleted(getPercentCompleted() + 1);
    GenCtgObmObjectMapTable.delBySrcType(m_ctx, m_ctx.getCompanyId(),
      getId(), SpecMapType.CATALOG_CATALOG_MAP_ENUM.db);
    setPercentCompleted(getPercentCompleted() + 1);
    GenCtgObmObjectMapTable.delByDstType(m_ctx, m_ctx.getCompanyId(),
      getId(), SpecMapType.CATALOG_CATALOG_MAP_ENUM.db);
    setPercentCompleted(getPercentCompleted() + 1);

    // delete any associated sequence numbers
    //
    GenCtgSeqSequenceTable.delByObjectIdType(m_ctx, m_ctx.getCompanyId(), getId(),
      getType());
    setPercentCompleted(getPercentCompleted() + 1);

    // delete the aggregate update jobs for this catalog
    String[][] jobIds = QueryExec.getJobIdsByExecutableAndParamValues(
      m_ctx, m_ctx.getCompanyId(),
      ExecutableEnum.AGGREGATEUPDATEITEMS_ENUM.db,
      "catalog_id", (new StringBuffer().append(getId())).
      toString());
    setPercentCompleted(getPercentCompleted() + 1);
    // A null result is skipped; otherwise the first column of each row is parsed as a job id and
    // that job is deleted.
    if (jobIds != null) {
      for (int i = 0; i < jobIds.length; i++) {
        Job.delById(m_ctx, Integer.parseInt(jobIds[i][0]));
      }
    }
    jobIds = null;
    setPercentCompleted(getPercentCompleted() + 1);

    // delete any category creation/attribute documents associated with this
    // catalog(Scripts, MapFiles related to the catalog)
    //
    String accessPath = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str;
    // Finds stored documents under the catalog scripts directory tagged with this catalog id and
    // deletes each by its path.
    String[] pathIds = m_ctx.getDocStoreMgr().getDocsWithAttributes(accessPath,
      new String[] {DocAttrsEnum.CATALOG_ID_ENUM.db},
      new String[] {Integer.toString(getId())});
    setPercentCompleted(getPercentCompleted() + 1);
    for (int i = 0; i < pathIds.length; i++ ) {
      m_ctx.getDocStoreMgr().delete(pathIds[i]);
    }
    pathIds = null;
    setPercentCompleted(getPercentCompleted() + 1);

    // delete the aggregate update scripts for the catalog
    //
    accessPath = DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str;
    // Same lookup and delete for the aggregate update scripts directory.
    pathIds = m_ctx.getDocStoreMgr().getDocsWithAttributes(accessPath,
      new String[] {DocAttrsEnum.CATALOG_ID_ENUM.db},
      new String[] {Integer.toString(getId())});
    setPercentCompleted(getPercentCompleted() + 1);
    for (int i = 0; i < pathIds.length; i++ ) {
      m_ctx.getDocStoreMgr().delete(pathIds[i]);
    }
    pathIds = null;
    setPercentCompleted(getPercentCompleted() + 1);


    // delete all catalog-catalog associations to/from this catalog
    //
    GenCtgCaaCatalogAttributesTable.delByCatalogId(m_ctx, getId(),
      m_ctx.getCompanyId());
    // Removes the catalog's own attribute rows, then catalog map rows where it is source and where
    // it is destination.
    setPercentCompleted(getPercentCompleted() + 1);
    GenCtgCgmCatalogCatalogMapTable.delBySrcCtgId(m_ctx, m_ctx.getCompanyId(),
      getId());
    setPercentCompleted(getPercentCompleted() + 1);
    GenCtgCgmCatalogCatalogMapTable.delByDstCtgId(m_ctx, m_ctx.getCompanyId(),
      getId());

    setPercentCompleted(getPercentCompleted() + 1);
    // delete entry from SCM
    //
    QueryExec.delCatalogFromCategorySpec(m_ctx, m_ctx.getCompanyId(),
                                         999999999, getId());
    setPercentCompleted(getPercentCompleted() + 1);


    // delete all selections associated with this catalog
    //
    GenCtgSelSelectionTable.delByCatalogId(m_ctx, m_ctx.getCompanyId(),
      getId());
    setPercentCompleted(getPercentCompleted() + 1);

    // delete couplets
    //
    QueryExec.rollbackVersionVerDel(m_ctx, getCompanyId(), 0,
                                    getId(), getType());
    setPercentCompleted(getPercentCompleted() + 1);

    // delete the catalog record itself
    //
    GenCtgCtgCatalogTable.delById(m_ctx, m_ctx.getCompanyId(), getId());
    // The catalog row is deleted only after the item, map, selection and version cleanup above.
    setPercentCompleted(getPercentCompleted() + 1);

    // delete entryProcessorRun records.
    //
    GenCtgEprEntryProcessorRunTable.delByContainerIdType(m_ctx,m_ctx.getCompanyId(),ContainerTypeEnum.CATALOG_ENUM.db,getId());
    //  delete reference records in `TUTL_LCK_LOCK`
    GenUtlLckLockTable.delByIdType(m_ctx, m_ctg.getId(), LockObjectEnum.CATALOG_ENUM.db);
    // delete any inherit rules associated with the deleted catalog
    m_ctx.getInheritanceRulesMgr().deleteRuleByCatalogId(m_ctg.getId());
    // cleanup explorer module references
    AustinContext exp_ctx = new AustinContext();
    // A separate context scoped to the caller's company handles the explorer cleanup in its own
    // transaction, so a failure there is logged and rolled back without undoing the catalog
    // delete.
    exp_ctx.getSecurityContext().setEffCmpId(m_ctx.getCompanyId());
    try{
      int timeout = 60;
      exp_ctx.getDBContext().useTransaction();
      // Left navigation windows are found by the moniker "CatalogExplorer::" followed by the
      // catalog name, e.g. "CatalogExplorer::Spring".
      ModuleStateServer.removeWindows(exp_ctx, 
        exp_ctx.getDBContext().newQuery(QueryXML.GEN_PER_LFT_LEFTNAV_GETBYMONIKER,new int[]{m_ctx.getCompanyId()},
         new String[]{(new StringBuffer("CatalogExplorer::").append(m_ctg.getName())).toString()}),timeout);
      exp_ctx.getDBContext().commit();
    }catch( AustinException e ){
      logger.error("failed to delete explorer modules");
      exp_ctx.getDBContext().rollback();
    } finally{
      // The separate context is cleaned up on success and on failure.
      exp_ctx.cleanUp();
    }

    // Set directly, since the preceding increments do not sum to 100.
    setPercentCompleted(100);
  }

  //
  // rollback
  //
  public void rollbackToVersion(int version) throws AustinException {
    // Rolls the catalog back to the given version in a fixed order (attributes, category maps,
    // items, selected items, relationship values, catalog attributes, selections, version
    // entries), moving the percentage through fixed steps.
    setPercentCompleted(0);

    // ---- ITA
    //

    // delete ita records
    //
    QueryExec.rollbackVersionItaDel(m_ctx, getCompanyId(), version,
      getId());
    setPercentCompleted(30);

    // fix ita records
    //
    QueryExec.rollbackVersionItaUpd(m_ctx, getCompanyId(), version,
      getId());
    setPercentCompleted(40);

    // ---- CTG-ICM
    //

    // delete ctg-icm records
    //
    QueryExec.rollbackVersionCtgIcmDel(m_ctx, getCompanyId(), version,
      getId());
    setPercentCompleted(50);

    QueryExec.rollbackVersionCtgIcmUpd(m_ctx, getCompanyId(), version,
      getId());
    setPercentCompleted(55);

    // ---- ITM
    //
    // delete locks of items which were modified or deleted in this version 
    QueryExec.rollbackVersionItmDelLocks(m_ctx, getCompanyId(), version, getId()
         ,getCompanyId(), version, getId());
    setPercentCompleted(60);
    // delete item
    //
    QueryExec.rollbackVersionItmDel(m_ctx, getCompanyId(), version,
      getId());
    setPercentCompleted(65);
    // delete item records where the next version id = -2, they are new entries
    GenCtgItmItemTable.delByCatalogIdNextVersionId(m_ctx, -2,getId(), 
        -2);
    // Removes this company's items of the catalog whose next version id is -2, the marker for new
    // entries.
    GenCtgItmItemTable.delByCatalogIdNextVersionId(m_ctx, m_ctx.getCompanyId(),getId(), 
        -2);
        
    // The catalog's lock records are cleared after the new items are removed, and again at the end
    // of the rollback.
    m_ctx.getDBContext().getLockingContext().cleanUpForEntity(LockObjectEnum.CATALOG_ENUM,getId());
    setPercentCompleted(70);
    
    // fix item record
    //
    QueryExec.rollbackVersionItmUpd(m_ctx, getCompanyId(), version,
      getId());
    setPercentCompleted(80);

    // ----- SIT
    //

    // delete sit records
    //
    QueryExec.rollbackVersionSitDel(m_ctx, getCompanyId(), version,
      getId());
    setPercentCompleted(90);

    // ----- reset relationship ita numeric values
    //
    int nextVersionId =  999999999 ;
    // Relationship attribute values are reset to null (Double.MIN_VALUE passes as null) on live
    // rows (next version 999999999), as deleteCatalog resets them.
    QueryExec.updateItaNumValueByTypeAndNoValueInItmIdByVersion(m_ctx, Double.MIN_VALUE ,
        m_ctx.getCompanyId() , m_ctx.getCompanyId(), SchemaFacetEnum.TYPE_ENUM.db, 
        BasicTypeEnum.RELATIONSHIP_ENUM.db, nextVersionId, nextVersionId, m_ctx.getCompanyId(),
        nextVersionId, nextVersionId);
    
    // ----- CAA-ITM
    //
    // delete caa-itm records

    QueryExec.rollbackVersionCaaDel(m_ctx, getCompanyId(), version,
      getId());

    // The catalog attribute rows are fixed after the delete step for the same version.
    QueryExec.rollbackVersionCaaUpd(m_ctx, getCompanyId(), version,
      getId());

    // ----- SEL-ITM
    //
    // delete sel records

    QueryExec.rollbackVersionSelDel(m_ctx, getCompanyId(), version,
      getId());

    // ----- VER
    //
    // delete entries from ver
    QueryExec.rollbackVersionVerDel(m_ctx, getCompanyId(), version,
      getId(), getType());
    
    // clean up the catalog's lock records
    m_ctx.getDBContext().getLockingContext().cleanUpForEntity(LockObjectEnum.CATALOG_ENUM,m_ctg.getId());

    // end
    setPercentCompleted(100);
  } // rollback


  //
  // support methods
  //
  public int getPercentCompleted() {
    // Read by the increments in deleteCatalog and insertSeqAndCreateIndex to build the next value.
    return ( m_percentCompleted);
  }

  /**
   * Stores the value as given, with no range check, and logs each change to the schedule
   * performance log.
   */
  private final void setPercentCompleted(int percentCompleted) {
    m_percentCompleted = percentCompleted;
    m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(m_percentCompleted);
  }

  /**
   * Times one update statement and records it as a performance iteration named "operation -
   * description". It logs the affected row count and duration in milliseconds and returns the row
   * count; an exception from executeUpdate propagates before endIteration and the timer stop run.
   */
  private final int executeAndReportUpdate(String sql,
    String operation, String description)
    throws AustinException {
    _timer.start();
    String iterationName = (new StringBuffer().
        append(operation).append(" - ").append(description)).toString();
    m_ctx.getPerfLog().beginIteration(iterationName);

    int rowsAffected = m_ctx.getDBContext().executeUpdate(sql);

    m_ctx.getPerfLog().endIteration(iterationName);
    _timer.stop();

    logMessage((new StringBuffer().
                append(operation).
                append(' ').append(description).append(" - Rows affected [").
                append(rowsAffected).
                append("] - Time taken [").
                append(_timer.getDiff()).append("] ms")).toString());
    return ( rowsAffected);
  }

  /**
   * Writes the same message, prefixed like "[Catalog 42 Name]: ", to standard error and to the
   * schedule performance log at debug level.
   */
  private final void logMessage(Object message) {
    System.err.println((new StringBuffer("[Catalog ").append(getId()).
                       append(' ').append(getName()).
                       append("]: ").
                       append(message)).toString());
    m_ctx.getPerfLog().getSchedulePerfLog().
    logDebug((new StringBuffer("[Catalog ").append(getId()).append(' ').
              append(getName()).
              append("]: ").
              append(message)).toString());
  }

  // END support methods

  //
  // PRIVATE fields
  //
  ICatalog m_ctg;
  /**
   * Every query, commit and document store call of a run goes through this context.
   */
  AustinContext m_ctx;

  //
  // CONSTRUCTOR
  //
  DeleteRollbackCatalog(AustinContext     ctx,ICatalog catalog)
  {
    // Called before the catalog and context are assigned, since it sets only the timer and the
    // percentage.
    initFields();
    // set member fields
    //
    m_ctg = catalog;
    m_ctx = ctx;
  }

  //
  // PRIVATE init method
  //
  private final void initFields() {
    // set other values
    //
    _timer = new AustinTimer();
    m_percentCompleted = 0;
  }
  /**
   * When nocheck is false the name is read as an array class and its component type is returned,
   * so "[Lalsanor.common.DeleteRollbackCatalog;" yields the DeleteRollbackCatalog class. A
   * ClassNotFoundException becomes a NoClassDefFoundError carrying the same message.
   */
  static Class loadClass(String t, boolean nocheck) {
    try {
      Class cls = Class.forName(t);
      if (!nocheck) {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e) {
      final String msg = e.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }
  static Class cachedClass = null;

  //
  // STATIC constructor
  //
  static {
    // Runs once at class load and names the logger after the fully qualified class name.
    if (cachedClass == null) {
      cachedClass = loadClass("[Lalsanor.common.DeleteRollbackCatalog;",
                              false);
    }
    logger = Logger.getLogger(cachedClass.getName());
  }

} // class DeleteRollbackCatalog
