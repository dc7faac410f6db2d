/*
 * Stages catalog items in scratch tables named after one queue id, then merges them one batch
 * sequence at a time into the item, attribute and category-mapping tables under the catalog's
 * current version. A caller builds the queue, which creates the scratch tables, prepared
 * statements and a key index, then reserves ids for new keys with getLocksForNewItems, feeds items
 * through addItem and calls toDB once. addItem must come after the reservation for a new item,
 * because queueToDB only updates the scratch row that getLocksForNewItems created. addItem turns
 * each item into JDBC batch rows tagged with the newest sequence, flushing at BATCH_SIZE attribute
 * rows and opening a new sequence at QUEUE_SIZE rows. toDB loads item ids, drops duplicate and
 * clashing keys, runs the delete, update or replace SQL chosen by the action number, counts the
 * outcome into Results, and frees the statements, connection and tables.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.IDBContext;
import austin.context.interfaces.ILockingContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.db.QueryXML;
import austin.db.SqlTable;
import austin.db.String1DProcessor;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgIcmItemCategoryMap;
import austin.gendb.GenWflCemCollEntryMapping;
import austin.gendb.GenWflCemCollEntryMappingTable;
import austin.logger.Logger;
import austin.util.AustinTokenizer;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.IProgress;
import austin.util.StringUtils;

import java.io.Writer;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryQueue;
import cyvalor.interfaces.INode;

import ixvitor.common.AustinTimer;

import calrenor.common.events.EnterStepsEvent;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

/**
 * <p>Description: Provides a way of queueing up items to do various batch imports and cleanup
 *
 */
//--------------------------------------------------------------------------------------------------

public class ItemToDbQueue implements IEntryQueue {

    public static final int QUEUEING_RATIO = 50;
    public static final int QUEUE_TO_DB_RATIO = 50;

    /**
     * Number of queued attribute rows between JDBC batch flushes, read from the
     * aggregation_batch_size setting with a default from Const. addItem compares queuedCnt before
     * and after each item against multiples of this value, so flushes follow attribute volume, not
     * item count.
     */
    private static final int BATCH_SIZE = StringUtils.checkInt(Configuration.getValue("aggregation_batch_size"), Const.AGGREGATION_DEFAULT_BATCH_SIZE);
    /**
     * Number of queued attribute rows per batch sequence. Each time queuedCnt crosses a multiple
     * of this value, addItem fetches a new pseudo queue id, and commitQueue later merges and
     * commits the sequences one after another, so this value bounds how much work goes into one
     * per-sequence transaction.
     */
    private static final int QUEUE_SIZE = StringUtils.checkInt(Configuration.getValue("aggregation_queue_size"), Const.AGGREGATION_DEFAULT_QUEUE_SIZE);

    /**
     * Tablespace clauses are emitted unless the setting is present and differs from "true"
     * ignoring case; a missing setting counts as "true", and any other text such as "no" or "0"
     * turns the clauses off.
     */
    private static boolean db_tablespaces =
        "true".equalsIgnoreCase(Configuration.getValue(Const.CONFIGURATION_USE_TABLESPACES_STRING,
                                                       "true"));

    /**
     * Tablespace names for scratch tables and for their indexes. The defaults are padded with a
     * space on each side, so they can be appended directly after the word TABLESPACE without
     * further spacing.
     */
    private static final String USER_TABLESPACE_NAME = Configuration.getValue(Const.CONFIGURATION_DEFAULT_TABLE_TABLESPACE_STRING, " " + Const.DEFAULT_TABLE_TABLESPACE + ' ');
    private static final String INDEX_TABLESPACE_NAME = Configuration.getValue(Const.CONFIGURATION_DEFAULT_INDEX_TABLESPACE_STRING, " " + Const.DEFAULT_INDEX_TABLESPACE + ' ');
    private static Logger logger = Logger.getLogger(ItemToDbQueue.class.getName());


    /**
     * Suffix of every scratch CREATE TABLE: with tablespaces on it reads TABLESPACE followed by
     * the table tablespace name and then NOLOGGING, with tablespaces off only the NOLOGGING line
     * remains. commitReplace appends the same suffix to its helper table.
     */
    private static final String _tablespaceAndLogging = new StringBuffer().append((db_tablespaces ? new StringBuffer().append("\n TABLESPACE ").append(USER_TABLESPACE_NAME).toString() : "")).append("\n NOLOGGING ").toString();
    /**
     * Suffix of every scratch CREATE INDEX; it is the empty string when tablespaces are off, so
     * the index statements then carry no tablespace clause at all.
     */
    private static final String _indexTablespace = new StringBuffer().append((db_tablespaces ? new StringBuffer().append("\n TABLESPACE ").append(INDEX_TABLESPACE_NAME).toString() : "")).toString();

    /**
     *  Temp Table Attributes and SQL Statements
     */
    private static final String _itemTableStr = new StringBuffer().append("\n CREATE TABLE {0}\n ( \n   ITT_PRIMARY_KEY               VARCHAR2(300)  NOT NULL, \n   ITT_ITEM_ID                   NUMBER(9, 0)   NOT NULL, \n   ITT_DELETED                   NUMBER(1, 0)   NOT NULL, \n   ITT_MOVE_ICM                  NUMBER(1, 0)   NOT NULL, \n   ITT_SEQ                       NUMBER(9, 0)   NOT NULL \n ) ").append(_tablespaceAndLogging).toString();

    /**
     *  Temp Table Attributes and SQL Statements
     */
    private static final String _attrTableStr = new StringBuffer().append("\n CREATE TABLE {0}\n ( \n   IAT_PRIMARY_KEY               VARCHAR2(300)  NOT NULL, \n   IAT_ITEM_ID                   NUMBER(9, 0)   NOT NULL, \n   IAT_NODE_ID                   NUMBER(9, 0)   NOT NULL, \n   IAT_VALUE_NUMERIC             NUMBER(38, 12) , \n   IAT_VALUE_STRING              VARCHAR2(3000) , \n   IAT_VALUE_DATE                DATE           , \n   IAT_DELETED                   NUMBER(1, 0)   NOT NULL, \n   IAT_ORDER                     NUMBER(9, 0)   NOT NULL, \n   IAT_PARENT_ORDER              NUMBER(9, 0)   NOT NULL, \n   IAT_ROW_ORDER                 NUMBER(9, 0)   NOT NULL, \n   IAT_SEQ                       NUMBER(9, 0)   NOT NULL \n ) ").append(_tablespaceAndLogging).toString();

    /**
     *  Temp Table Attributes and SQL Statements
     */
    private static final String _icmTableStr = new StringBuffer().append("\n CREATE TABLE {0}\n ( \n   IMT_PRIMARY_KEY               VARCHAR2(300)  NOT NULL, \n   IMT_ITEM_ID                   NUMBER(9, 0)   NOT NULL, \n   IMT_CAT_TREE_ID               NUMBER(9, 0)   NOT NULL, \n   IMT_CATEGORY_ID               NUMBER(9, 0)   NOT NULL, \n   IMT_DELETED                   NUMBER(1, 0)   NOT NULL, \n   IMT_SEQ                       NUMBER(9, 0)   NOT NULL \n ) ").append(_tablespaceAndLogging).toString();

    /**
     *  Temp Table Attributes and SQL Statements
     */
    private static final String _mapTableStr = new StringBuffer().append("\n CREATE TABLE {0}\n ( \n   IKM_ITEM_ID                   NUMBER(9, 0)   NOT NULL, \n   IKM_PRIMARY_KEY               VARCHAR2(300)  NOT NULL, \n   IKM_TYPE                      NUMBER(1, 0)   NOT NULL, \n   IKM_SEQ                       NUMBER(9, 0)   NOT NULL \n ) ").append(_tablespaceAndLogging).toString();    //IKM_TYPE: 0 -> existing item, 1 -> new item

    /**
     *  Temp Uniqueness Table Attributes and SQL Statements
     */
    private static final String _dupTableStr = new StringBuffer().append("\n CREATE TABLE {0}\n ( \n   DUP_NODE_ID                   NUMBER(9, 0)  NOT NULL, \n   DUP_VALUE                     VARCHAR2(3000) \n ) ").append(_tablespaceAndLogging).toString();

    /**
     *  Temp Uniqueness Table Attributes and SQL Statements
     */
    private static final String _du2TableStr = new StringBuffer().append("\n CREATE TABLE {0}\n ( \n   DU2_PRIMARY_KEY               VARCHAR2(3000) \n ) ").append(_tablespaceAndLogging).toString();

    /**
     *  Temp Table Attributes and SQL Statements
     */
    private static final String _micTableStr = new StringBuffer().append("\n CREATE TABLE {0}\n ( \n   MIC_ITEM_ID                   NUMBER(9, 0)   NOT NULL, \n   MIC_SEQ                       NUMBER(9, 0)   NOT NULL \n ) ").append(_tablespaceAndLogging).toString();

    /**
     *  NPK temp Table Attributes and SQL Statements
     */
    private static final String _npkTableStr = new StringBuffer().append("\n CREATE TABLE {0}\n ( \n   NPK_PRIMARY_KEY                   VARCHAR2(300)   NOT NULL, \n   NPK_FAILURE                       NUMBER(1, 0)    NOT NULL, \n   NPK_ITEM_ID                       NUMBER(9, 0)    NOT NULL \n ) ").append(_tablespaceAndLogging).toString();

    /**
     * Values of NPK_FAILURE in the reservation table. getLocksForNewItems writes the literals 1
     * and 2 into its SQL rather than these constants, and every row left at a nonzero value is
     * handed back to the caller as a key that could not be reserved.
     */
    private static final int NPK_FAILURE_NO_FAILURE = 0;
    private static final int NPK_FAILURE_LOCK_FAILURE = 1;
    private static final int NPK_FAILURE_RACE_FAILURE = 2;

    /**
     * Deleted flag for rows of a batch that failed the uniqueness check
     */
    private static final int BATCH_UNIQUENESS_FAILURE = 9;
    /**
     * Wrapped around a table name to form ANALYZE TABLE <name> ESTIMATE STATISTICS, which
     * refreshes optimizer statistics after a bulk load into a scratch table; analyzeData,
     * commitQueue and commitUpdate build their statements from these two parts.
     */
    static final String _updateTableStatisticsPreFix = " ANALYZE TABLE ";
    static final String _updateTableStatisticsPostFix = " ESTIMATE STATISTICS ";
    /**
     * When true, dropTempTables starts the dropping thread and returns without waiting. The unit
     * tests set it false so the drop finishes before they count database objects; being static,
     * the change applies to every queue in the JVM from then on.
     */
    private static boolean _asyncDropTempTables = true;


    /**
     * Starts true and turns false once loadItemIds copies any row into the key map. While it stays
     * true, commitUpdate stops right after inserting the category -3 rows and skips all marking
     * and expiry SQL for that sequence.
     */
    private boolean _areAllItemsNew = true;
    /**
     * Queue id fetched once in the constructor; it names every scratch table and most of the
     * indexes, and it is also the first entry of _pseudoQueueIds, so the first batch sequence
     * equals it.
     */
    private int _masterQueueId;
    /**
     * Integer batch sequences in the order they were created. queueToDB always tags rows with the
     * last entry, and commitQueue walks the whole list in order for loading ids, merging and
     * inserting.
     */
    private List _pseudoQueueIds = new ArrayList();
    /**
     * Running count of attribute rows queued, not of items. An item whose changed nodes are all
     * skipped adds nothing here, so such items never cause a flush or a new sequence by
     * themselves.
     */
    private int queuedCnt = 0;

    /**
     * Expired-item count reported as the deleted figure in Results. commitDelete adds its
     * per-sequence count to it, while commitReplace assigns its single count over whatever value
     * was there.
     */
    private int m_itemsDeleted = 0;
    private String _itemTableName;
    private String _attrTableName;
    private String _icmTableName;

    private String _mapTableName;
    private String _npkTableName;
    /**
     * The eight scratch tables, created by prepareQueue in array order and handed as a whole to
     * the dropping thread in cleanUp2; commitReplace's helper table is not in this array and is
     * dropped by commitReplace itself.
     */
    private SqlTable[] _tempTables;
    /**
     * Prepared on m_con by buildStmts. Rows accumulate as JDBC batches during addItem and reach
     * the database only when flushBatches executes and then clears all four.
     */
    private PreparedStatement _insertItemStmt;
    private PreparedStatement _updateNewItemStmt;
    private PreparedStatement _updateAttrStmt;
    private PreparedStatement _updateIcmStmt;
    private Statement _tempStmt;          //used by checkUniqueness and for updates of the temp tables
    /**
     * Step path used to build a StepAtPath when a committed sequence belongs to a collaboration
     * area; items not already at that step are sent to it.
     */
    private String _sStepPath;

    /**
     * Context created by the constructor, separate from the caller's. Its DB context runs the
     * merge SQL and supplies m_con, while _mainTransactionCtx is used here for perf logging, the
     * company id, the current catalog version and the lookup timestamp.
     */
    private AustinContext _tempLocalContext;

    private ICatalog _ctg;
    private DatabaseActionEnum _databaseAction;
    /**
     * Lifecycle guards: addItem and toDB refuse to run once either flag is set, toDB sets the
     * first before doing any work, and cleanUp2 sets the second so its body runs at most once.
     */
    private boolean _toDbInvoked = false, _didCleanup = false;
    private IProgress _progress;
    private AustinTimer _timer = new AustinTimer();
    /**
     * Catalog id copied from the catalog in the constructor and used in the reservation, lock and
     * key SQL; initFields resets it to -1 before that copy.
     */
    private int _catalogId = -1;
    private ILockingContext _lockingCtx;
    Connection m_con;
    /**
     * Process id written into each reservation row that getLocksForNewItems inserts into
     * TCTG_ITM_ITEM, in the column where insertDataToCommit places the version id.
     */
    private int _newItemReservationLockProcessId;

    private AustinContext _mainTransactionCtx;
    /**
     * Primary keys inserted into the reservation table during this queue's life. A key found here
     * is not inserted again by a later getLocksForNewItems call; keys reported as failed are
     * removed so a later call can offer them again.
     */
    private HashSet _npkKeys = new HashSet();

    /**
     * Set only at the end of a toDB that ran through; stats() and results() both return this
     * field, so they return null before that point or after a failing toDB.
     */
    Results _stats;

    /**
     * Statistics of a queue run.
     */
    public static class Results implements IEntryQueue.Stats
    {
        public int getItemsAddedCnt()
        {
            return _itemsAddedCnt;
        }

        public int getItemsDeletedCnt()
        {
            return _itemsDeletedCnt;
        }

        public int getItemsModifiedCnt()
        {
            return _itemsModifiedCnt;
        }

        public int getIcmsAddedCnt()
        {
            return _icmsAddedCnt;
        }

        public int getDupsCnt()
        {
            return _dupsCnt;
        }
        public int getBatchUniquenessFailureCnt()
        {
            return _batchUniquenessFailureCnt;
        }

        /**
         * Short aliases that return the same counters as getItemsAddedCnt, getItemsDeletedCnt and
         * getItemsModifiedCnt.
         */
        public int added()
        {
            return _itemsAddedCnt;
        }

        public int deleted()
        {
            return _itemsDeletedCnt;
        }

        public int modified()
        {
            return _itemsModifiedCnt;
        }

        /**
         * One labelled line per counter, each ending in a newline, in the order added, deleted,
         * modified, mappings, duplicates and batch uniqueness failures.
         */
        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(new StringBuffer().append("Items Added:   ").append(_itemsAddedCnt).append('\n').toString());
            sb.append(new StringBuffer().append("Items Deleted: ").append(_itemsDeletedCnt).append('\n').toString());
            sb.append(new StringBuffer().append("Items Modified:").append(_itemsModifiedCnt).append('\n').toString());
            sb.append(new StringBuffer().append("Icms Added:    ").append(_icmsAddedCnt).append('\n').toString());
            sb.append(new StringBuffer().append("Dups Cnt:      ").append(_dupsCnt).append('\n').toString());
            sb.append(new StringBuffer().append("Batch Uniqueness Failure Cnt:      ").append(_batchUniquenessFailureCnt).append('\n').toString());
            return sb.toString();
        }

        private int _itemsDeletedCnt;
        private int _itemsAddedCnt;
        private int _itemsModifiedCnt;
        private int _icmsAddedCnt;
        private int _dupsCnt;
        private int _batchUniquenessFailureCnt;

        /**
         * Argument order is added, deleted, modified, mappings, duplicates, batch uniqueness
         * failures. toDB fills it from dbStats slots 0, 2, 3, 4 and 5, with the deleted figure
         * taken from m_itemsDeleted instead of the array.
         */
        public Results(int itemsAdded, int itemsDeleted, int itemsModified, int icmsAdded, int dups, int batchUniquenessFailures)
        {
            _itemsAddedCnt = itemsAdded;
            _itemsDeletedCnt = itemsDeleted;
            _itemsModifiedCnt = itemsModified;
            _icmsAddedCnt = icmsAdded;
            _dupsCnt = dups;
            _batchUniquenessFailureCnt = batchUniquenessFailures;
        }
    }



    /**
     * @param entry the entry (an item) to add to the internal queue
     * @throws AustinException
     */
    public void addEntry(IEntry entry)
        throws AustinException {

        // An entry that is not an Item fails the cast with a ClassCastException before anything is
        // queued.
        addItem((Item)entry);
    }

    /**
     * @param item the item to add to the internal queue
     * @throws AustinException
     */
    public void addItem(Item item)
        throws AustinException {
        // Queueing after toDB or after cleanup is refused, since by then the prepared statements
        // have been closed by cleanUp2 and the scratch tables handed to the dropping thread.
        if (_toDbInvoked || _didCleanup)
        {
            throw new AustinException("invalid state: can't call addItem after ItemToDbQueue has been invoked, or resources have been released");
        }

        // Worked example, taking BATCH_SIZE as 1000: a previous count of 990 and an item adding 22
        // rows give 990/1000 = 0 and 1012/1000 = 1, so the batches are flushed; an item adding
        // 2500 rows crosses several boundaries yet causes one flush.
        int prevQueuedCnt = queuedCnt;

        queuedCnt += queueToDB(item);

        //if we crossed a BATCH_SIZE (or more) boundary, flush batches
        if ((queuedCnt / BATCH_SIZE) != (prevQueuedCnt / BATCH_SIZE) && queuedCnt > 0) {
            try {
                flushBatches();
            } catch (SQLException sqle) {
                throw new AustinException("Failed to execute batch", sqle);
            }
        }

        //if we crossed a QUEUE_SIZE (or more) boundary create a new _pseudoQueueId
        if ((queuedCnt / QUEUE_SIZE) != (prevQueuedCnt / QUEUE_SIZE) && queuedCnt > 0) {
            // The new id is fetched from the database and appended, so the next queueToDB call
            // picks it up as the last entry; the item that crossed the boundary itself was already
            // tagged with the previous sequence.
            _pseudoQueueIds.add(new Integer(genPseudoQueueId()));
        }
    }

    /**
     * Commits the queued items to the database
     *
     * @param w
     * @throws AustinException
     */
    public void toDB(java.io.Writer w)
        throws AustinException {
        final String TOKEN = "ItemToDbQueue::toDb";
        _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

        // Checked after the perf-log iteration has begun; a second toDB or a toDB after release is
        // rejected with an exception.
        if (_toDbInvoked || _didCleanup)
        {
            throw new AustinException(
                "invalid state: can't call toDb twice on a ItemToDbQueue, or resources have been released");
        }
        // Set before flushing, so a toDB that fails part way cannot be retried on the same queue
        // and no further addItem calls are accepted.
        _toDbInvoked = true;
        try {
            // Sends the rows still batched: anything queued since the last BATCH_SIZE boundary has
            // not reached the scratch tables before this call.
            flushBatches();
        } catch (SQLException sqle) {
            _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
            throw new AustinException("Failed to execute batch", sqle);
        }
        
    	// The catalog's current version is passed down: inserted rows carry it as their version
    	// id, and rows being replaced or removed get versionId-1 as their next-version id.
    	int version_id = _mainTransactionCtx.getCatalogMgr().getCurrentVersion();
        	try {
        		// Runs the whole merge for all batch sequences under the action number of the
        		// configured database action, together with the catalog id.
        		commitQueue(_masterQueueId, _pseudoQueueIds, _databaseAction.num, _ctg.getId(), version_id);
        	} finally {
        		// In a finally block so that the next-version -2 reservation rows of the queued
        		// new keys are removed even when the merge throws.
        		deleteNewItemCreationLocks();
        	}
            // Catalogs flagged as lookups also get their timestamp refreshed through
            // MutableLookupTable once the merge has completed.
            if(_ctg.isLkp())
            {
                MutableLookupTable.updateLkpTimestamp(_mainTransactionCtx, _ctg.getId());
            }

    	// Read before the cleanups. cleanUp1 then counts added, modified and mapping rows from the
    	// scratch tables, which cleanUp2 afterwards closes and drops, so all counting has to
    	// happen between these two calls.
    	int numItemsDeleted = m_itemsDeleted;
    	int[] dbStats = cleanUp1(w);
    	cleanUp2();
    	Results stats = null;
    	// For the delete action only the expired-item count is reported; the scratch-table counts
    	// computed by cleanUp1 are left out of Results.
    	if(_databaseAction == DatabaseActionEnum.FEED_DELETE_ENUM)
    	{
    	    stats = new Results(0, numItemsDeleted, 0, 0, 0, 0);
    	}
    	else
    	{
    	    stats = new Results(dbStats[0], numItemsDeleted, dbStats[2], dbStats[3], dbStats[4], dbStats[5]);
    	}
    	_stats = stats;
    	_mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }

    /**
     * Reserves new item rows for the primary keys of the given items.
     * @return the primary keys that could not be reserved
     */
    public String[] getLocksForNewItems(Collection items) throws AustinException
    {
    	// A null or empty collection returns the shared empty array at once, without opening a
    	// connection or touching the reservation table.
    	if(items == null || items.size() <= 0) return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    	int cmpId = _tempLocalContext.getCompanyId();
    	// A fresh context, separate from both the queue's own context and the caller's; its
    	// connection is switched to autocommit before the reservation inserts.
    	IDBContext d_ctx = new AustinContext().getDBContext();
    	Connection _npkConnection = null;
    	try
        {
    		_npkConnection = d_ctx.getConnection();
        	_npkConnection.setAutoCommit(true);
        	// Each reserved key gets an item id drawn from the QCTG_ITM_ID sequence and failure
        	// code 0 at insert time; the id later becomes the new item's id through the key map.
        	PreparedStatement npk = _npkConnection.prepareStatement(new StringBuffer().append("INSERT INTO ").append(_npkTableName).append(" VALUES(?, 0, QCTG_ITM_ID.NEXTVAL)").toString()); //We also want an itemId so that we can insert an additional row for it.
        	String pk;
        	boolean addedSomething = false;
        	Iterator itr = items.iterator();
        	while (itr.hasNext()) {
        		IItem item = (IItem)itr.next();
                pk = item.getPrimaryKey();
        		// Keys are tracked for the whole life of the queue. A key reserved in an earlier
        		// call is not inserted into the reservation table again.
        		if (!_npkKeys.contains(pk))
        		{
        			addedSomething = true;
        			_npkKeys.add(pk);
                    npk.setString(1, pk);
                    npk.addBatch();
        		}
        	}
    		// The batch is executed only when at least one new key was added, but the SQL below
    		// still runs over every row present in the reservation table.
    		if(addedSomething) npk.executeBatch();
    		npk.close();
            // Inserts one TCTG_ITM_ITEM row per key still at failure 0, with this process's id
            // where the version goes and -2 as next-version id; DISTINCT collapses repeated key
            // and id pairs. These -2 rows are what UPDATE_NPK_SQL looks for when a later insert
            // clashes.
            final String INSERT_ITM_SQL =
            		new StringBuffer().append("\n INSERT INTO TCTG_ITM_ITEM \n   (SELECT DISTINCT ").append(cmpId).append(",\n                    NPK_ITEM_ID, \n                    ").append(_catalogId).append(",\n                    NPK_PRIMARY_KEY, \n                    ").append(_newItemReservationLockProcessId).append(", \n                    -2, \n                    '' \n    FROM ").append(_npkTableName).append("\n    WHERE NPK_FAILURE = 0)").toString();

            // Marks failure 1 on keys that already have a next-version -2 row in this catalog.
            // Since the failed insert was rolled back, such a row belongs to another reservation,
            // and the next attempt inserts only the keys still at 0.
            final String UPDATE_NPK_SQL =
                new StringBuffer().append("\n UPDATE ").append(_npkTableName).append("\n SET NPK_FAILURE = 1\n WHERE EXISTS (SELECT 1 \n               FROM   TCTG_ITM_ITEM \n               WHERE  ITM_NEXT_VERSION_ID = -2\n                 AND  ITM_PRIMARY_KEY = NPK_PRIMARY_KEY \n                 AND  ITM_CATALOG_ID = ").append(_catalogId).append(')').toString();
            final int INSERT_NEW_ITM_ATTEMPTS = 3;
            boolean insertedNewItems = false;
            // At most three insert attempts. Each failure logs, rolls back and marks clashing keys
            // before the next try; the third failure also marks them and leaves the loop with
            // insertedNewItems false.
            for (int i=0; i < INSERT_NEW_ITM_ATTEMPTS; i++)
            {
                d_ctx.useTransaction();
                try
                {
                	d_ctx.executeUpdate(INSERT_ITM_SQL);
                    insertedNewItems = true;
                    d_ctx.commit();
                    break;
                }
                catch(Exception e)
                {
                	logger.warn(e.getMessage(), e);
                    d_ctx.rollback();
                    // Before the last attempt, keys that already have a -2 row in this catalog
                    // are marked failure 1, and the insert is tried again.
                    if (i < (INSERT_NEW_ITM_ATTEMPTS - 1))
                    {
                    	d_ctx.executeUpdate(UPDATE_NPK_SQL);
                    	continue;
                    }
                    else
                    {
                    	d_ctx.executeUpdate(UPDATE_NPK_SQL);
                    	break;
                    }
                }
            }
            // Leaves transaction mode before the follow-up updates and the final query on the
            // reservation table.
            d_ctx.useTransaction(false, false);
            //execute a query to get the rows that have not been deleted from the newpk table
            //these do not have a new item creation lock on them and have to be retried
            //log the owner of the new item creation locks
            if (!insertedNewItems)
            {
                // No attempt succeeded, so every key is marked failure 1 and reported back, and
                // the ids of the processes holding -2 rows in this catalog are logged for
                // diagnosis.
                String UPDATE_NPK_SQL3 = new StringBuffer().append("UPDATE ").append(_npkTableName).append(" SET NPK_FAILURE = 1").toString();
                d_ctx.executeUpdate(UPDATE_NPK_SQL3);
                int[] a_iPids = (int[])QueryExec.getProcessIdsWhoHaveNewItemReservationLocksQ(_tempLocalContext, _catalogId, -2).execute(Int1DProcessor.inst());
                StringBuffer sb_pids = new StringBuffer();
                sb_pids.append("[");
                for (int i=0; i < a_iPids.length; i++)
                {
                    sb_pids.append(new StringBuffer().append(" ").append(a_iPids[i]).toString());
                }
                sb_pids.append(" ]");
                logger.error(new StringBuffer().append("new item reservation locks may not have been acquired for catalog_id=[").append(_catalogId).append("]. The following process ids currently hold new item reservation locks=").append(sb_pids.toString()).toString());
            }
            else
            {
                // After a successful insert, keys that already have a TCTG_ITM_ITEM row at
                // next-version 999999999 in this catalog are marked failure 2; their fresh -2 rows
                // are then deleted in the finally block below.
                final String UPDATE_NPKFAIL_SQL =
                    new StringBuffer().append("\n UPDATE ").append(_npkTableName).append("\n SET NPK_FAILURE = 2\n WHERE EXISTS (SELECT 1 \n               FROM TCTG_ITM_ITEM \n               WHERE ITM_NEXT_VERSION_ID = 999999999 \n                 AND ITM_PRIMARY_KEY = NPK_PRIMARY_KEY \n                 AND ITM_CATALOG_ID = ").append(_catalogId).append(')').toString();
                d_ctx.executeUpdate(UPDATE_NPKFAIL_SQL);
                // Keys still at 0 get their scratch item row: negated item id, deleted 0, move
                // flag -1 and sequence -1. queueToDB later sets the move flag and sequence by key,
                // loadItemIds flips the id back and marks the key type 1, and
                // deleteNewItemCreationLocks removes reservations whose sequence stayed -1.
                final String INSERT_NEWCHECK_SQL =
                    new StringBuffer().append("\n INSERT /*+ APPEND */ INTO ").append(_itemTableName).append("\n   (SELECT NPK_PRIMARY_KEY, -NPK_ITEM_ID, 0, -1, -1 \n    FROM ").append(_npkTableName).append("\n    WHERE NPK_FAILURE = 0)").toString();
                d_ctx.executeUpdate(INSERT_NEWCHECK_SQL);
            }
            final String SELECT_LOCKED_SQL =
                new StringBuffer().append("\n SELECT NPK_PRIMARY_KEY FROM ").append(_npkTableName).append("\n WHERE  NPK_FAILURE != 0").toString();
            // Every key at a nonzero failure code is returned and dropped from _npkKeys, so the
            // same key can be offered in a later call.
            String[] failedKeys = (String[])d_ctx.newQuery(SELECT_LOCKED_SQL).execute(String1DProcessor.inst());
            for (int i = 0; i < failedKeys.length; i++) _npkKeys.remove(failedKeys[i]);
            return failedKeys;
        }
        catch(SQLException sqle)
        {
        	throw new AustinException(sqle);
        }
        finally
        {
            // Runs only once a connection was obtained. It deletes the -2 rows of failed keys for
            // this catalog and then empties the reservation table, so rows left at 0 are not
            // inserted into TCTG_ITM_ITEM a second time by the next call.
            if(_npkConnection != null)
            {
            	try
            	{
            		final String DELETE_NEWID_SQL =
            					new StringBuffer().append("\n DELETE FROM TCTG_ITM_ITEM\n WHERE ITM_PRIMARY_KEY IN (SELECT NPK_PRIMARY_KEY \n                           FROM ").append(_npkTableName).append("\n                           WHERE NPK_FAILURE != 0) \n   AND ITM_CATALOG_ID = ").append(_catalogId).append("\n   AND ITM_NEXT_VERSION_ID = -2").toString();

                	d_ctx.executeUpdate(DELETE_NEWID_SQL);
                	String DELETE_TEMP_NPK_SQL =
                		new StringBuffer().append("DELETE FROM ").append(_npkTableName).toString();
                	d_ctx.executeUpdate(DELETE_TEMP_NPK_SQL);
                	try
                	{
                		_npkConnection.setAutoCommit(true);
                	}
                	catch(SQLException e) {logger.error(e);}
            	}
            	finally
            	{
            		// The connection is released and the context cleaned up even when one of the
            		// deletes above throws.
            		d_ctx.releaseConnection(_npkConnection);
            		d_ctx.cleanUp();
            	}
            }
        }
    }

	public IEntryQueue.Stats stats()
    {
        return _stats;
    }

    public Results results()
    {
        return _stats;
    }

    /**
     * Cleans up resources
     * @throws AustinException
     */
    public void release() throws AustinException
    {

        // After toDB this does nothing, because toDB already ran cleanUp2; on a queue that was
        // never committed it closes the statements and drops the scratch tables without merging
        // anything.
        cleanUp2();
    }

    /**
     * Locks the item by its primary key.
     */
    public boolean lockItem(IItem item) throws AustinException
    {
        // Runs LOCK_ITEM_BY_PRIMARY_KEY in the caller's locking context with the catalog id and,
        // as text parameters, the item lock type and the SQL-escaped primary key, and returns that
        // context's result.
        return(
            _lockingCtx.executeInContext(
                QueryXML.LOCK_ITEM_BY_PRIMARY_KEY,
                new int[] { _catalogId },
                new String[]
                {
                    LockObjectEnum.ITEM_ENUM.db,
                    StringUtils.escapeSqlExact(item.getPrimaryKey())
                })
            );
    }

    /**
     * Gets a new aggregation queue id
     * @return int - pseudoQueueKey
     * @throws AustinException
     */
    private final int genPseudoQueueId() throws AustinException
    {
        // Parses the first cell of the aggregation-queue-id query. The constructor's call yields
        // the master id, and each later call in addItem yields the id of a new batch sequence.
        return Integer.parseInt(QueryExec.getAggregationQueueId(_tempLocalContext)[0][0]);
    }

    /**
     * Prepares the commit queue by creating tables in the db
     * @throws AustinException
     */
    private final void prepareQueue() throws AustinException {
    	final String TOKEN = "ItemToDbQueue::prepareQueue";
        _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);
        logMessage(new StringBuffer().append("Master Queue ID is : ").append(_masterQueueId).toString());
        logMessage("Creating temp tables");

        _timer.start();
        for (int i = 0; i < _tempTables.length; ++i) {
            // Creates the scratch tables one by one; the timer measures all of them together for a
            // single log line.
            _tempTables[i].create(true);
        }
        _timer.stop();

        logMessage(new StringBuffer().append("Done creating tables in ").append(_timer.getDiff()).append(" ms").toString());
        _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }

    /**
     * Builds any statements for aggregation
     * @throws AustinException
     */
    private final void buildStmts() throws AustinException {
        // Prepare Batches
        try {
            // Item, attribute and mapping rows are inserted with the APPEND hint, whereas new-item
            // rows are updated instead, because getLocksForNewItems has already inserted them into
            // the item scratch table.
            final String INSERT_STMT_PREFIX = " INSERT /*+ APPEND */ INTO ";
            // Bind order is primary key, item id, move flag, sequence; the deleted column is fixed
            // at 0 in the VALUES list.
            _insertItemStmt = m_con.prepareStatement(
            new StringBuffer().append(INSERT_STMT_PREFIX).append(_itemTableName).append(" VALUES ( ?, ?, 0, ?, ? ) ").toString());

            //update new item just inserted with seqKey
            _updateNewItemStmt = m_con.prepareStatement(
            		new StringBuffer().append("UPDATE ").append(_itemTableName).append(" SET ITT_MOVE_ICM = ?, ITT_SEQ = ? where ITT_PRIMARY_KEY = ? ").toString());

            // Ten parameters: key, item id, node id, numeric value, string value, date value,
            // order, parent order, row order and sequence, with deleted fixed at 0 between the
            // values and the order.
            _updateAttrStmt = m_con.prepareStatement(
            		new StringBuffer().append(INSERT_STMT_PREFIX).append(_attrTableName).append(" VALUES ( ?, ?, ?, ?, ?, ?, 0, ?, ?, ?, ? ) ").toString());

            // Five parameters: key, item id, category tree id, category id and sequence, with
            // deleted fixed at 0.
            _updateIcmStmt = m_con.prepareStatement(
            		new StringBuffer().append(INSERT_STMT_PREFIX).append(_icmTableName).append(" VALUES ( ?, ?, ?, ?, 0, ? ) ").toString());
        } catch (SQLException sqle) {
            throw new AustinException(sqle);
        }
    }

    /**
     * Flush any batches to the database
     * flush all item rows first to get item id.
     * then flush all other rows: attrbutes and mappings
     * @throws SQLException
     */
    private final void flushBatches() throws SQLException {
    	final String TOKEN = "ItemToDbQueue::flushBatches";
        AustinTimer t = new AustinTimer();
        t.start();

        _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);
        // Item inserts and new-item updates run before attribute and mapping rows; all four
        // batches are cleared only after all four have executed.
        _insertItemStmt.executeBatch();
        _updateNewItemStmt.executeBatch();
        _updateAttrStmt.executeBatch();
        _updateIcmStmt.executeBatch();

        _insertItemStmt.clearBatch();
        _updateNewItemStmt.clearBatch();
        _updateAttrStmt.clearBatch();
        _updateIcmStmt.clearBatch();
        _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
        t.stop();
        logMessage(new StringBuffer().append("Flushing Batch :").append(t.getDiff()).append(" ms ").toString());
    }

    /**
     * @param w
     * @throws AustinException
     */
    private final int[] cleanUp1(Writer w) throws AustinException {
        // Slot 0 receives new items, slot 2 modified items, slot 3 added mappings; slot 1 is never
        // written here, and the array is handed to both closures below together with the writer.
        int dbStats[] = new int[6];

        String TOKEN = "ItemToDbQueue::cleanUp1";
        _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);


        //clean up stats
        /**
         * Get the total count of NEW items
         * array( ( count ) )
         */
        final String ATTRIBUTES_COUNT_SQL = new StringBuffer().append("\n SELECT COUNT(1) \n   FROM ").append(_mapTableName).append("\n  WHERE IKM_TYPE = 1\n    AND EXISTS ( SELECT 1 \n                   FROM ").append(_itemTableName).append("\n                  WHERE ITT_DELETED = 0\n                    AND ITT_PRIMARY_KEY = IKM_PRIMARY_KEY )").toString();

        // Counts keys of key-map type 1 whose scratch item row is still at deleted 0, so new keys
        // dropped as duplicates or by a failed uniqueness check are left out of the added figure.
        String[][] a_sRows = _tempLocalContext.getDBContext().executeQuery(ATTRIBUTES_COUNT_SQL);
        if (a_sRows != null && a_sRows.length > 0)
        {
            String sCount = a_sRows[0][0];
            dbStats[0] = Integer.parseInt(sCount);
        }

        /**
         * Get the total count of MODIFIED items
         * array( ( count ) )
         */
        final String ITEMS_ADDED_SQL = new StringBuffer().append("\n SELECT COUNT(1) \n   FROM ").append(_mapTableName).append("\n  WHERE IKM_TYPE = 0 \n    AND EXISTS ( SELECT 1 \n                   FROM ").append(_attrTableName).append("\n                  WHERE IAT_DELETED = 0 \n                    AND IAT_PRIMARY_KEY = IKM_PRIMARY_KEY ) ").toString();

        // Counts keys of key-map type 0 with at least one attribute row still at deleted 0,
        // meaning an attribute that was neither marked unchanged, duplicate nor failed.
        a_sRows = _tempLocalContext.getDBContext().executeQuery(ITEMS_ADDED_SQL);
        if (a_sRows != null && a_sRows.length > 0)
        {
            String sCount = a_sRows[0][0];
            dbStats[2] = Integer.parseInt(sCount);
        }

        /**
         * Get the total count of added item to category mappings
         * array( ( count ) )
         */
        final String ICMS_ADDED_SQL = new StringBuffer().append("\n SELECT COUNT(1) \n   FROM ").append(_icmTableName).append("\n  WHERE IMT_DELETED = 0 \n    AND IMT_CATEGORY_ID != -3").toString();

        // Counts scratch mappings still at deleted 0, leaving out the category -3 rows that
        // commitUpdate added.
        a_sRows = _tempLocalContext.getDBContext().executeQuery(ICMS_ADDED_SQL);
        if (a_sRows != null && a_sRows.length > 0)
        {
            String sCount = a_sRows[0][0];
            dbStats[3] = Integer.parseInt(sCount);
        }

        // Every key listed in the DU2 table, which removeDuplicates filled, is streamed to
        // ItemToDbQueueClosure together with the writer and the stats array.
        final String DUP_KEYS_SQL =
            new StringBuffer().append("\n SELECT DU2_PRIMARY_KEY \n   FROM TCTG_DU2_").append(_masterQueueId).toString();
        _tempLocalContext.getDBContext().newQuery(DUP_KEYS_SQL).execute(new ItemToDbQueueClosure(this,w,dbStats));

        // Only when a writer is given are the keys of sequences that failed the final uniqueness
        // check, marked 9 by purgeDataToCommit, streamed to ItemToDbQueueClosure2.
        if (w != null)
        {
        	final String DEBUG_ITEM_KEYS_SQL =
                			new StringBuffer().append("\n  SELECT ITT_PRIMARY_KEY \n  FROM ").append(_itemTableName).append("\n  WHERE ITT_DELETED = ").append(BATCH_UNIQUENESS_FAILURE).toString();
        	_tempLocalContext.getDBContext().newQuery(DEBUG_ITEM_KEYS_SQL).execute(new ItemToDbQueueClosure2(this,w,dbStats));
        }
        _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
        return dbStats;
    }

    /**
     * Drop the temp tables
     *
     */
    private final void dropTempTables()
    {
        // The thread receives the master queue id as a string and the eight SqlTable objects; it
        // is started in either case, and the flag only decides whether this method waits for it.
        Thread tableDroppingThread = new DropTableThread(new StringBuffer().append(_masterQueueId).toString(), _tempTables);

        tableDroppingThread.start();
        if (!_asyncDropTempTables)
        {
            try
            {
                tableDroppingThread.join();
            }
            catch(InterruptedException e){}
        }
    }


    /**
     * Batch cleanup
     * @throws AustinException
     */
    private final void cleanUp2() throws AustinException {
        // The body runs at most once: statements are closed, the temp context's transaction ended,
        // the tables dropped, and in finally m_con is released and the flag set, whichever step
        // threw.
        if (!_didCleanup) {
            try {
                //        Null check begins here
                if (_insertItemStmt != null) {
                    _insertItemStmt.close();
                }
                if (_updateNewItemStmt != null) {
                    _updateNewItemStmt.close();
                }
                if (_updateAttrStmt != null) {
                    _updateAttrStmt.close();
                }
                if (_updateIcmStmt != null) {
                    _updateIcmStmt.close();
                }
                if (_tempStmt != null) {
                    _tempStmt.close();
                }

                // end the transaction that read the temp tables: MariaDB keeps their metadata
                // locks until then, and the drop below (another connection) would wait for good
                _tempLocalContext.getDBContext().cleanUp();

                // drop the temp tables
                dropTempTables();

            } catch (SQLException sqle) {
                throw new AustinException(sqle);
            } finally {
                //release the connection
                _tempLocalContext.getDBContext().releaseConnection(m_con);
                _didCleanup = true;
            }
        }
    }

    /*
     * Private Members
     */

    /**
     * @param item the item to queue
     * @return the number of attribute rows added to the batch
     * @throws AustinException
     */
    private final int queueToDB(Item item)
        throws AustinException
    {
        String TOKEN = "ItemToDbQueue::queueToDB";
        _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);
        // The list holds at least the master id added in the constructor, so the last entry exists
        // on the first call.
        int pseudoQueueId = ((Integer)_pseudoQueueIds.get(_pseudoQueueIds.size()-1)).intValue();
        int deleteKeys = 0;
        try
        {
        	int insCount = 0;

            final String pk = item.getPrimaryKey();
            // Items without a usable primary key are skipped and count zero rows; the finally
            // block still closes the perf-log iteration.
            if(pk == null || pk.trim().length() == 0) {
                return insCount;
            }
            // Status is set before the post-save script runs: 1 under the delete action, otherwise
            // 0 for an item with id -1 and 2 for any other. deleteKeys records the id -1 case for
            // the check after the attribute loop.
            if (DatabaseActionEnum.FEED_DELETE_ENUM == _databaseAction)
            {
               item.setItemStatus(1);
            }
            else
            {
               if(item.getId()==-1) // New Item
               {
                   item.setItemStatus(0);
                   ++deleteKeys;
               }
               else
               {
                  item.setItemStatus(2);
               }
            }
            item.runPostSaveScript();
            int i;

            boolean pkHasChanged = false;
            boolean pkHasNotChanged = false;
            // The changed-node set is taken after the save preparation and is what the attribute
            // loop below walks.
            item.prepareEntryForSaveWithMultiValueInheritance();
            HashSet changedAttrsAndSystems = item.getChangedEntryNodes(true);
            
	        // An existing item gets a fresh scratch item row, while a new item's row already
	        // exists from getLocksForNewItems, so only its move flag and sequence are set by key.
	        // A merge flag that is false gives move flag 1, which later makes commitUpdate add
	        // category -3 rows and expire mappings that are not sent again.
	        if (item.getId()!=-1) {	//existing item to update
	            int k = 1;
	            _insertItemStmt.setString(k++, pk);
	            _insertItemStmt.setInt(k++, item.getId());
	            _insertItemStmt.setInt(k++, item.getMergeDbIcmFlag() ? 0 : 1);
	            _insertItemStmt.setInt(k++, pseudoQueueId);
	            _insertItemStmt.addBatch();
	        } else {//new item to create
	            int k = 1;
	            _updateNewItemStmt.setInt(k++, item.getMergeDbIcmFlag() ? 0 : 1);
	            _updateNewItemStmt.setInt(k++, pseudoQueueId);
	            _updateNewItemStmt.setString(k++, pk);
	            _updateNewItemStmt.addBatch();
	        }
	        
	        // then handle attributes and mappings
	        item.rebuildSaveOrdering();  // Must re init the parent order
	            
            for (Iterator ci=changedAttrsAndSystems.iterator();ci.hasNext();)
            {
                EntryNode attrUpdate = (EntryNode) ci.next();
                INode node = attrUpdate.getNode();

                if (node != null) {
                   AttrValue av = attrUpdate.getLocalizedValue();
                   // Leaf nodes without a value, or with a null value lacking the really-null
                   // flag, are logged and left out; a null value that has the flag set passes on
                   // to the type switch.
                   if (node.isLeaf() &&
                      (av == null
                        || (av.isNull() && !av.isReallyNullHackSet())
                      )
                     )
                   {
                      logger.warn(new StringBuffer().append("got unexpected null value for changed attribute [node: ").append(node).append(']').toString());
                      continue;
                   }

                   //skip nodes with a parentOrder of -1
                   if (attrUpdate.getParentOrder() == -1)
                   {
                      continue;
                   }

                   // Inherited values and non-persisted nodes are not stored as rows of this item.
                   if(attrUpdate.isValueInherited()
                       ||  attrUpdate.getNode().isNonPersisted())
                   {
                      continue;
                   }

                   // Records whether the primary-key node itself was queued, for the check after
                   // the loop.
                   if (node.isPrimaryKey())
                   {
                       pkHasChanged = true;
                   }

                   // The item id is -1 for a new item here; insertDataToCommit takes the real id
                   // from the key map, not from this column.
                   int k = 1;
                   _updateAttrStmt.setString(k++, pk);
                   _updateAttrStmt.setInt(k++, item.getId());
                   _updateAttrStmt.setInt(k++, node.getId());
                   // Db type numbers 1 and 2 go to the numeric column as text, 3 to the string
                   // column and 4 to the date column, the other two being null; any other type
                   // aborts addItem with an exception.
                   switch (av.getDbType().num)
                   {
                       case 1:
                       case 2:
                       {
                            _updateAttrStmt.setString(k++, av.toString());
                            _updateAttrStmt.setString(k++, null);
                            _updateAttrStmt.setDate(k++, null);
                            break;
                       }
                       case 3:
                       {
                            _updateAttrStmt.setString(k++, null);
                            _updateAttrStmt.setString(k++, av.getValueString());
                            _updateAttrStmt.setDate(k++, null);
                            break;
                       }
                       case 4:
                       {
                            _updateAttrStmt.setString(k++, null);
                            _updateAttrStmt.setString(k++, null);
                            if(av.getValueDate() == null)
                            {
                                _updateAttrStmt.setDate(k++, null);
                            } else
                            {
                                //convert at T 00:00:00.000 to simple yyyy-mm-dd
                                _updateAttrStmt.setDate(k++, new Date(av.getValueDate().getTime()));
                            }
                            break;
                       }
                       default:
                              throw new AustinException(new StringBuffer().append("Invalid type of attribute specified [").append(av.getDbType().db).append(']').toString());
                   }
                   _updateAttrStmt.setInt(k++, attrUpdate.getOrder());
                   _updateAttrStmt.setInt(k++, attrUpdate.getParentOrder());
                   // Row order is always written as -1 and copied unchanged into ITA by
                   // insertDataToCommit.
                   _updateAttrStmt.setInt(k++, -1);
                   //sequence of the pseudo queue this row belongs to
                   _updateAttrStmt.setInt(k++, pseudoQueueId);
                   _updateAttrStmt.addBatch();
                   // Only rows actually batched count toward the value returned to addItem.
                   ++insCount;
                }
            }

            // For a new item whose queued rows did not include the primary-key node, a fatal
            // message is logged, yet the item stays queued.
            if(!pkHasChanged && !pkHasNotChanged
               && deleteKeys != 0)
            {
                String logMessage = new StringBuffer().append("FATAL ERROR DURING IMPORT\n Primary Key was NOT inserted into ITA for item with Primary Key ").append(pk).append("\n for Catalog ").append(item.getCatalog().getName()).append("\n No of ChangedAttributes ").append(changedAttrsAndSystems.size()).append("\n FATAL ERROR PLEASE REPORT").toString();
                logger.fatal(logMessage);
            }

            //now do the mappings
            ArrayList mappings = item.m_itemToCategoryMappings;

            // One mapping row per entry in the item's mapping list, repeats included;
            // markDuplicateMappings later keeps one row per key, tree and category.
            for (i = 0; i < mappings.size(); i++)
            {
                GenCtgIcmItemCategoryMap gMapping =
                    (GenCtgIcmItemCategoryMap) mappings.get(i);

                int k = 1;
                _updateIcmStmt.setString(k++, pk);
                _updateIcmStmt.setInt(k++, item.getId());
                _updateIcmStmt.setInt(k++, gMapping.getCatTreeId());
                _updateIcmStmt.setInt(k++, gMapping.getCategoryId());
                _updateIcmStmt.setInt(k++, pseudoQueueId);
                _updateIcmStmt.addBatch();
            }
            // Once queued, the merge flag is set, so queueing the same item again produces move
            // flag 0.
            item.setMergeDbIcmFlag(true);
            return insCount;
        }
        catch (Exception drE) {
            // Any failure inside, SQLExceptions from the setters included, is wrapped in an
            // AustinException.
            throw new AustinException("Unable to add to batch.", drE);
        }
        finally
        {
            _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
        }
    }


	/**
	 * Merges the temp table data of a batch with the existing data
	 * @param pseudoQueueId - int
	 * @param versionId - int
	 * @param catalogId - int
	 * @throws AustinException
	 */
	private final void commitUpdate(
	    int pseudoQueueId, int versionId, int catalogId) throws AustinException {
		final String TOKEN = "ItemToDbQueue::commitUpdate";
	    _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

        // Merge data from temp directly into the actual tables
        /*-----------------------------*/
        /* Update Item IDs to map keys */
        /*  insert/update ite handled  */
        /*  in addToQueue              */
        /*-----------------------------*/

        int companyId = _tempLocalContext.getCompanyId();

        /*-----------------------------*/
        /*   Insert rows for the items */
        /*   that were set to NULL in  */
        /*   the ITM handler           */
        /*-----------------------------*/

        final String INSERT_ICM_SQL =
            new StringBuffer().append("\n INSERT INTO ").append(_icmTableName).append("\n SELECT \n        IKM_PRIMARY_KEY,  \n        ITT_ITEM_ID,  \n        CAA_VALUE,  \n        -3,  \n        0,  \n        ").append(pseudoQueueId).append("\n   FROM TCTG_CAA_CATALOG_ATTRIBUTES, \n        ").append(_mapTableName).append(", \n        ").append(_itemTableName).append("\n  WHERE IKM_SEQ = ").append(pseudoQueueId).append("\n    AND ITT_SEQ = ").append(pseudoQueueId).append("\n    AND ITT_PRIMARY_KEY = IKM_PRIMARY_KEY \n    AND (    IKM_TYPE = 1 \n          OR ITT_MOVE_ICM = 1 ) \n    AND CAA_COMPANY_ID = ").append(companyId).append("\n    AND CAA_CATALOG_ID = ").append(catalogId).append("\n    AND CAA_NAME = '").append(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db).append("' \n    AND CAA_NEXT_VERSION_ID = 999999999\n    AND NOT EXISTS (SELECT 1 \n                      FROM ").append(_icmTableName).append("\n                     WHERE IMT_PRIMARY_KEY = IKM_PRIMARY_KEY  \n                       AND IMT_CATEGORY_ID != -3\n                       AND IMT_CAT_TREE_ID = CAA_VALUE ) ").toString();
        // For each new key, or each key queued with move flag 1, adds a category -3 row for every
        // category tree in the catalog's CATEGORY_TREE_ID attribute at next-version 999999999
        // where the scratch table has no other mapping to that tree; these rows are inserted into
        // ICM like any other mapping.
        executeAndReportUpdate(
           INSERT_ICM_SQL,
           TOKEN,
           "inserted unassigned rows per item per category tree", true);

        // When no row was ever loaded into the key map, the marking and expiry steps below are
        // skipped for this sequence.
        if(_areAllItemsNew)
        {
            _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
            return;
        }
        logMessage(new StringBuffer().append("================= MERGE Batch ").append(pseudoQueueId).append(" ============================").toString());

        /*-------------------------------*/
        /* Mark unchanged attributes     */
        /*-------------------------------*/
        if (_ctg.bMergeInDb()) {
			// Only for catalogs merging in the database: attribute rows whose node, order and
			// parent order match an ITA row of the same item at 999999999 with an equal date,
			// string or number are marked 1, so they are neither expired nor reinserted; one equal
			// column is enough.
			final String UPDATE_ATA_SQL =
				new StringBuffer().append("\n UPDATE ").append(_attrTableName).append("\n    SET IAT_DELETED = 1 \n  WHERE IAT_SEQ = ").append(pseudoQueueId).append("\n    AND IAT_DELETED = 0 \n    AND EXISTS ( SELECT (1) \n                   FROM ").append(_mapTableName).append(", \n                        TCTG_ITA_ITEM_ATTRIBUTES \n                  WHERE ITA_NODE_ID = IAT_NODE_ID \n                    AND ITA_ORDER = IAT_ORDER \n                    AND ITA_PARENT_ORDER = IAT_PARENT_ORDER \n                    AND ITA_NEXT_VERSION_ID = 999999999\n                    AND  \n                        (   ITA_VALUE_DATE = IAT_VALUE_DATE  \n                         OR ITA_VALUE_STRING = IAT_VALUE_STRING  \n                         OR ITA_VALUE_NUMERIC = IAT_VALUE_NUMERIC  \n                        )  \n                    AND ITA_ITEM_ID = IKM_ITEM_ID \n                    AND IKM_PRIMARY_KEY = IAT_PRIMARY_KEY \n                    AND IKM_SEQ = ").append(pseudoQueueId).append("\n               )").toString();

			executeAndReportUpdate(
				UPDATE_ATA_SQL,
				TOKEN,
				"Unchanged attr", true);
        }

         // Marks every scratch item row of this sequence whose key already has a TCTG_ITM_ITEM row
         // at 999999999 in this catalog, so insertDataToCommit adds item rows only for keys not
         // yet present.
         final String UPDATE_ITT_SQL =
             new StringBuffer().append("\n UPDATE ").append(_itemTableName).append("\n    SET ITT_DELETED = 1\n  WHERE ITT_SEQ = ").append(pseudoQueueId).append("\n    AND EXISTS ( SELECT (1)\n                   FROM TCTG_ITM_ITEM\n                  WHERE ITM_PRIMARY_KEY = ITT_PRIMARY_KEY\n                    AND ITM_CATALOG_ID = ").append(catalogId).append("\n                    AND ITM_NEXT_VERSION_ID = 999999999)").toString();

         executeAndReportUpdate(
             UPDATE_ITT_SQL,
             TOKEN,
             "Unchanged item", true);

         /**
          * Mark matching mappings as unchanged
          */

         final String UPDATE_IMT_SQL =
             new StringBuffer().append("\n UPDATE ").append(_icmTableName).append("\n    SET IMT_DELETED = 1 \n  WHERE EXISTS ( SELECT 1 \n                   FROM TCTG_ICM_ITEM_CATEGORY_MAP, \n                        ").append(_mapTableName).append("\n                  WHERE IKM_ITEM_ID = ICM_ITEM_ID \n                    AND IKM_PRIMARY_KEY = IMT_PRIMARY_KEY \n                    AND IMT_CATEGORY_ID = ICM_CATEGORY_ID \n                    AND ICM_CATALOG_ID = ").append(catalogId).append("\n                    AND ICM_NEXT_VERSION_ID = 999999999\n                    AND IMT_SEQ= ").append(pseudoQueueId).append(')').toString();

         // Mappings already present in ICM at 999999999 for the same item and category are marked
         // 1 and will not be inserted again.
         executeAndReportUpdate(
             UPDATE_IMT_SQL,
             TOKEN,
             "Unchanged icm", true);


        //collect item ids that have changed icm
        //and then run query in next step to expire the actual mappings.
         final String INSERT_INTO_MIC_TABLE_SQL =
             new StringBuffer().append("\n INSERT INTO TCTG_MIC_").append(_masterQueueId).append("\n SELECT IKM_ITEM_ID,\n        IKM_SEQ \n   FROM ").append(_itemTableName).append(", \n        ").append(_mapTableName).append(", \n        TCTG_ICM_ITEM_CATEGORY_MAP \n  WHERE IKM_ITEM_ID = ICM_ITEM_ID \n    AND IKM_PRIMARY_KEY = ITT_PRIMARY_KEY \n    AND ITT_MOVE_ICM = 1 \n    AND ITT_SEQ= ").append(pseudoQueueId).append("\n    AND ICM_CATALOG_ID = ").append(catalogId).append("\n    AND ICM_NEXT_VERSION_ID = 999999999").toString();

         // Collects ids of this sequence's move-flag-1 items that have ICM rows at 999999999, one
         // row per such ICM row; statistics are refreshed only when rows arrived.
         int result = executeAndReportUpdate(
             INSERT_INTO_MIC_TABLE_SQL,
             TOKEN,
             new StringBuffer().append("Populated TCTG_MIC_").append(_masterQueueId).toString(),
             true);

         if(result > 0)
         {
             final String UPDATE_MIC_STATS_SQL =
                new StringBuffer().append(_updateTableStatisticsPreFix).append("TCTG_MIC_").append(_masterQueueId).append(_updateTableStatisticsPostFix).toString();

             executeAndReportUpdate(
                 UPDATE_MIC_STATS_SQL,
                 TOKEN,
                 new StringBuffer().append("Analyzed TCTG_MIC_").append(_masterQueueId).toString(),
                 true);
         }

         //expire the icms that have changed
         final String UPDATE_ICM_SQL =
             new StringBuffer().append("\n UPDATE TCTG_ICM_ITEM_CATEGORY_MAP \n    SET ICM_NEXT_VERSION_ID = ").append(versionId-1).append("\n  WHERE NOT EXISTS ( SELECT 1 \n                       FROM ").append(_icmTableName).append(", \n                            ").append(_mapTableName).append("\n                      WHERE IKM_ITEM_ID = ICM_ITEM_ID \n                        AND IKM_PRIMARY_KEY = IMT_PRIMARY_KEY \n                        AND IMT_CATEGORY_ID = ICM_CATEGORY_ID \n                        AND IMT_SEQ= ").append(pseudoQueueId).append(" ) \n    AND ICM_ITEM_ID IN ( SELECT MIC_ITEM_ID \n                           FROM TCTG_MIC_").append(_masterQueueId).append(" \n                          WHERE MIC_SEQ = ").append(pseudoQueueId).append(" ) \n    AND ICM_CATALOG_ID = ").append(catalogId).append("\n    AND ICM_NEXT_VERSION_ID = 999999999").toString();



         // Expires ICM rows of the collected items that this sequence does not send again. The NOT
         // EXISTS ignores IMT_DELETED, so mappings just marked 1 as unchanged count as sent and
         // keep their row.
         executeAndReportUpdate(
             UPDATE_ICM_SQL,
             TOKEN,
             "Ended removed icms");


         final String UPDATE_ICM_ANTI_ICM2_SQL =
             new StringBuffer().append("\n DECLARE CURSOR TEST IS \n   SELECT IKM_ITEM_ID, IMT_CAT_TREE_ID \n     FROM ").append(_mapTableName).append(", \n          ").append(_icmTableName).append("\n    WHERE IKM_TYPE = 0 \n      AND IKM_SEQ = ").append(pseudoQueueId).append("\n      AND IMT_PRIMARY_KEY = IKM_PRIMARY_KEY \n      AND IMT_SEQ = ").append(pseudoQueueId).append("\n      AND IMT_DELETED = 0 \n      AND IMT_CATEGORY_ID != -3; \n BEGIN  \n   FOR I IN TEST LOOP \n       UPDATE TCTG_ICM_ITEM_CATEGORY_MAP  \n          SET ICM_NEXT_VERSION_ID = ").append(versionId-1).append("\n        WHERE ICM_CATALOG_ID = ").append(catalogId).append("\n          AND ICM_ITEM_ID = I.IKM_ITEM_ID \n          AND ICM_CAT_TREE_ID = I.IMT_CAT_TREE_ID \n          AND ICM_CATEGORY_ID = -3\n          AND ICM_NEXT_VERSION_ID = 999999999; \n   END LOOP; \n END; ").toString();

        // Row by row in PL/SQL: for each existing item that now has a mapping other than -3 in a
        // tree, its category -3 row in that tree is expired.
        executeAndReportUpdate(
            UPDATE_ICM_ANTI_ICM2_SQL,
            TOKEN,
            "Deleted useless unassigned icm rows from the ICM table");


        // Only the aggregate-update action expires the TCTG_ITM_ITEM rows of existing items whose
        // scratch item row is still at deleted 0.
        if(_databaseAction.num == DatabaseActionEnum.AGGREGATE_UPDATE_ENUM.num)
        {
            final String UPDATE_ITM_SQL =
                new StringBuffer().append("\n DECLARE CURSOR TEST IS \n   SELECT IKM_ITEM_ID \n     FROM ").append(_mapTableName).append(", \n          ").append(_itemTableName).append("\n    WHERE IKM_TYPE = 0 \n      AND IKM_SEQ = ").append(pseudoQueueId).append("\n      AND ITT_PRIMARY_KEY = IKM_PRIMARY_KEY \n      AND ITT_SEQ = ").append(pseudoQueueId).append("\n      AND ITT_DELETED = 0; \n BEGIN  \n   FOR I IN TEST LOOP \n       UPDATE TCTG_ITM_ITEM  \n          SET ITM_NEXT_VERSION_ID = ").append(versionId-1).append("\n        WHERE ITM_ID = I.IKM_ITEM_ID \n          AND ITM_CATALOG_ID = ").append(catalogId).append("\n          AND ITM_NEXT_VERSION_ID = 999999999; \n   END LOOP; \n END; ").toString();


            executeAndReportUpdate(
                UPDATE_ITM_SQL,
                TOKEN,
                "Updated itm");
        }

        //expire any attributes that have changed
        final StringBuffer UPDATE_ATTR_SQL_SB = new StringBuffer().append("\n DECLARE CURSOR TEST IS \n   SELECT IKM_ITEM_ID, \n          IAT_NODE_ID, \n          IAT_ORDER, \n          IAT_PARENT_ORDER \n     FROM ").append(_mapTableName).append(", \n          ").append(_attrTableName).append("\n    WHERE IKM_TYPE = 0 \n      AND IKM_SEQ = ").append(pseudoQueueId).append("\n      AND IAT_PRIMARY_KEY = IKM_PRIMARY_KEY \n      AND IAT_SEQ = ").append(pseudoQueueId).append("\n      AND IAT_DELETED = 0; \n BEGIN  \n   FOR I IN TEST LOOP \n       UPDATE TCTG_ITA_ITEM_ATTRIBUTES  \n          SET ITA_NEXT_VERSION_ID = ").append(versionId-1).append("\n        WHERE ITA_ITEM_ID = I.IKM_ITEM_ID \n          AND ITA_NODE_ID = I.IAT_NODE_ID \n          AND ITA_ORDER = I.IAT_ORDER \n          AND ITA_PARENT_ORDER = I.IAT_PARENT_ORDER \n          AND ITA_CATALOG_ID = ").append(catalogId).append("\n          AND ITA_NEXT_VERSION_ID = 999999999; \n   END LOOP; \n END; ");

        // Expires the ITA row at the same node, order and parent order for each attribute row of
        // an existing item still at deleted 0; attribute rows marked unchanged above keep their
        // ITA row.
        executeAndReportUpdate(
        UPDATE_ATTR_SQL_SB.toString(),
        TOKEN,
        "Updated ita");

        _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }

    /**
     * Loads item ids from item index table
     * @param pseudoQueueId The pseudoqueue id
     * @throws AustinException
     */
    private final void loadItemIds(int pseudoQueueId) throws AustinException {
        String TOKEN = "ItemToDbQueue::loadItemIds";

        _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

        /*-------------------------------*/
        /*     Grab existing itemIds     */
        /*-------------------------------*/
         final String INSERT_ITM_ITEM_IDS_SQL =
             new StringBuffer().append("\n INSERT INTO ").append(_mapTableName).append("\n SELECT DISTINCT \n        ITT_ITEM_ID, \n        ITT_PRIMARY_KEY, \n        0, \n        ITT_SEQ\n   FROM ").append(_itemTableName).append("\n  WHERE ITT_DELETED = 0 \n    AND ITT_SEQ = ").append(pseudoQueueId).toString();

        // Copies each scratch item row of this sequence still at deleted 0 into the key map as
        // type 0; reserved new keys arrive with their negative id, and the update below flips
        // those ids positive and sets type 1, so type alone then separates existing from new keys.
        int result = executeAndReportUpdate(
            INSERT_ITM_ITEM_IDS_SQL,
            TOKEN,
            "Loaded item ids from itm in",
            true);

         //rows were loaded, so not all items are new
        if(result!=0) _areAllItemsNew=false;

        /*-------------------------------*/
        /*  Set IKM_ItemIds back to +ve  */
        /*-------------------------------*/
         final String UPDATE_IKM_SQL =
             new StringBuffer().append("\n UPDATE ").append(_mapTableName).append("\n    SET IKM_ITEM_ID = -IKM_ITEM_ID, \n        IKM_TYPE = 1\n  WHERE IKM_ITEM_ID < 0\n    AND IKM_SEQ = ").append(pseudoQueueId).toString();
        //we marked itt_item_id = -ikm_id

         executeAndReportUpdate(
             UPDATE_IKM_SQL,
             TOKEN,
             "Loaded new item ids",
             true);


        _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }

    /**
     * Refreshes statistics on the attribute, item and mapping scratch tables; any failure is only
     * logged, so the import carries on without fresh statistics.
     */
    private final void analyzeData() {
		final String TOKEN = "ItemToDbQueue::analyzeData";try {
			_mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

            final String ITA_ANALYZE_SQL =
                new StringBuffer().append(_updateTableStatisticsPreFix).append(_attrTableName).append(' ').append(_updateTableStatisticsPostFix).toString();
            executeAndReportUpdate(
                ITA_ANALYZE_SQL,
                TOKEN,
                new StringBuffer().append("Analyzed ").append(_attrTableName).toString(),
                true);

            final String ITM_ANALYZE_SQL = new StringBuffer().append(_updateTableStatisticsPreFix).append(_itemTableName).append(' ').append(_updateTableStatisticsPostFix).toString();

            executeAndReportUpdate(
                ITM_ANALYZE_SQL,
                TOKEN,
                new StringBuffer().append("Analyzed ").append(_itemTableName).toString(),
                true);


			final String ICM_ANALYZE_SQL = new StringBuffer().append(_updateTableStatisticsPreFix).append(_icmTableName).append(' ').append(_updateTableStatisticsPostFix).toString();

            executeAndReportUpdate(
                ICM_ANALYZE_SQL,
                TOKEN,
                new StringBuffer().append("Analyzed ").append(_icmTableName).toString(),
                true);

			_mainTransactionCtx.getPerfLog().endIteration(TOKEN);
		} catch (Exception e) {
			// only logged
			logger.warn(e.getMessage(), e);
		}
	}

    /**
     * Pre Loads indexes for import
     * @param pseudoQueueId - int
     * @throws AustinException
     */
    private final void preloadIndexes(int pseudoQueueId) throws
        AustinException {
		final String TOKEN = "ItemToDbQueue::preloadIndexes";
        _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

		//refresh the statistics of the temp tables
		analyzeData();

        //////////////////////////////////////////
        //  Add indexes to tables               //
        //////////////////////////////////////////

         final StringBuffer INDEX_ITT_SQL = new StringBuffer().append("\n CREATE INDEX ICTG_ITT_0_").append(pseudoQueueId).append(" ON ").append(_itemTableName).append("\n (\n   ITT_PRIMARY_KEY, \n   ITT_DELETED, \n   ITT_MOVE_ICM, \n   ITT_SEQ \n )\n");
        INDEX_ITT_SQL.append(_indexTablespace);
        // Index names carry the id passed in, which commitQueue sets to the master id, so these
        // indexes are built once per queue.
        executeAndReportUpdate(
            INDEX_ITT_SQL.toString(),
            TOKEN,
            "Created index on itt",true);

         INDEX_ITT_SQL.setLength(0);
         INDEX_ITT_SQL.append("\n CREATE INDEX ICTG_ITT_1_").append(pseudoQueueId).append(" ON ").append(_itemTableName).append("\n (\n   ITT_ITEM_ID, \n   ITT_SEQ \n )\n");
         INDEX_ITT_SQL.append(_indexTablespace);
         executeAndReportUpdate(
             INDEX_ITT_SQL.toString(),
             TOKEN,
             "Created index on itt", true);


         INDEX_ITT_SQL.setLength(0);
         final StringBuffer INDEX_IMT_SQL = new StringBuffer().append("\n CREATE INDEX ICTG_IMT_0_").append(pseudoQueueId).append(" ON ").append(_icmTableName).append("\n (\n   IMT_PRIMARY_KEY, \n   IMT_CATEGORY_ID, \n   IMT_CAT_TREE_ID, \n   IMT_SEQ \n )\n");
         INDEX_IMT_SQL.append(_indexTablespace);
         executeAndReportUpdate(
             INDEX_IMT_SQL.toString(),
             TOKEN,
             "Created index on imt",true);

         // The reservation table is indexed on key and failure code, the two columns its
         // reservation SQL filters on.
         final StringBuffer INDEX_NPK_SQL = new StringBuffer().append("\n CREATE INDEX ICTG_NPK_0_").append(pseudoQueueId).append(" ON ").append(_npkTableName).append("\n (\n   NPK_PRIMARY_KEY, \n   NPK_FAILURE\n )\n");
         INDEX_NPK_SQL.append(_indexTablespace);
         executeAndReportUpdate(
             INDEX_NPK_SQL.toString(),
             TOKEN,
             "Created index on npk",true);

         _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }


	/**
	* Builds indexes before the commit and removes duplicates
	* @param pseudoQueueId - int
	* @throws AustinException
	*/
	private final void preCommitIndexes(int pseudoQueueId) throws
		AustinException {
		final String TOKEN = "ItemToDbQueue::preCommitIndexes";
	  _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

		  /*-------------------------------*/
		  /*         Add IKM Index         */
		  /*-------------------------------*/

		  final StringBuffer INDEX_IKM_SQL = new StringBuffer().append("\n CREATE INDEX ICTG_IKM_0_").append(_masterQueueId).append(" ON ").append(_mapTableName).append("\n (\n   IKM_PRIMARY_KEY, \n   IKM_TYPE, \n   IKM_SEQ, \n   IKM_ITEM_ID \n )\n");
		  INDEX_IKM_SQL.append(_indexTablespace);
		  // The key-map index covers key, type, sequence and item id, the columns the merge SQL
		  // joins and filters the key map on.
		  executeAndReportUpdate(
			  INDEX_IKM_SQL.toString(),
			  TOKEN,
			  "Built index on IKM",true);

			executeAndReportUpdate(
					_updateTableStatisticsPreFix + _mapTableName + " ESTIMATE STATISTICS ",
					TOKEN,
					"Analyzed " + _mapTableName,
					true);

			// The index is analyzed under the id passed in, while it was created under the master
			// id; commitQueue passes the master id, so both names match.
			executeAndReportUpdate(
					" ANALYZE INDEX ICTG_IKM_0_"+ pseudoQueueId + " COMPUTE STATISTICS",
					TOKEN,
					"Analyzed " + _mapTableName + " index",
					true);

		//indexes on the attribute temp table
		 final StringBuffer INDEX_IAT_SQL = new StringBuffer().append("\n CREATE INDEX ICTG_IAT_POST_0_").append(_masterQueueId).append(" ON ").append(_attrTableName).append("\n (\n   IAT_NODE_ID, \n   IAT_VALUE_STRING, \n   IAT_PARENT_ORDER, \n   IAT_ORDER \n )\n");
		 INDEX_IAT_SQL.append(_indexTablespace);
		 // One index per value column, each led by node id and followed by parent order and order,
		 // matching the per-column comparisons made in removeDuplicates, commitUpdate and the ITA
		 // clash queries.
		 executeAndReportUpdate(
			 INDEX_IAT_SQL.toString(),
			 TOKEN,
			 "Built index on IAT 0",true);

		 INDEX_IAT_SQL.setLength(0);
		 INDEX_IAT_SQL.append("\n CREATE INDEX ICTG_IAT_POST_1_").append(_masterQueueId).append(" ON ").append(_attrTableName).append("\n (\n   IAT_NODE_ID, \n   IAT_VALUE_NUMERIC, \n   IAT_PARENT_ORDER, \n   IAT_ORDER \n )\n");
		 INDEX_IAT_SQL.append(_indexTablespace);
		 executeAndReportUpdate(
			 INDEX_IAT_SQL.toString(),
			 TOKEN,
			 "Built index on IAT 1",true);

		 INDEX_IAT_SQL.setLength(0);
		 INDEX_IAT_SQL.append("\n CREATE INDEX ICTG_IAT_POST_2_").append(_masterQueueId).append(" ON ").append(_attrTableName).append("\n (\n   IAT_NODE_ID, \n   IAT_VALUE_DATE, \n   IAT_PARENT_ORDER, \n   IAT_ORDER \n )\n");
		 INDEX_IAT_SQL.append(_indexTablespace);
		 executeAndReportUpdate(
			 INDEX_IAT_SQL.toString(),
			 TOKEN,
			 "Built index on IAT 2",true);

		 INDEX_IAT_SQL.setLength(0);
		 INDEX_IAT_SQL.append("\n CREATE INDEX ICTG_IAT_POST_3_").append(_masterQueueId).append(" ON ").append(_attrTableName).append("\n (\n   IAT_SEQ, \n   IAT_DELETED \n )\n");
		 INDEX_IAT_SQL.append(_indexTablespace);
		 executeAndReportUpdate(
			 INDEX_IAT_SQL.toString(),
			 TOKEN,
			 "Built index on IAT 3",true);

		 analyzeObject(new StringBuffer().append("ICTG_IAT_POST_3_").append(_masterQueueId).toString(), false);

		 INDEX_IAT_SQL.setLength(0);
		 INDEX_IAT_SQL.append("\n CREATE INDEX ICTG_IAT_POST_4_").append(_masterQueueId).append(" ON ").append(_attrTableName).append("\n (\n   IAT_DELETED, \n   IAT_PRIMARY_KEY \n )\n");
		 INDEX_IAT_SQL.append(_indexTablespace);
		 executeAndReportUpdate(
			 INDEX_IAT_SQL.toString(),
			 TOKEN,
			 "Built index on IAT 4",true);

		 analyzeObject(new StringBuffer().append("ICTG_IAT_POST_3_").append(_masterQueueId).toString(), false);

		 final String INDEX_MIC_SQL = new StringBuffer().append("\n CREATE INDEX ICTG_MIC_1_").append(_masterQueueId).append(" ON TCTG_MIC_").append(_masterQueueId).append("\n (\n   MIC_SEQ \n )\n").append(_indexTablespace).toString();
		 executeAndReportUpdate(
			 INDEX_MIC_SQL,
			 TOKEN,
			 "Built index on MIC",true);
		 
		 // Duplicate removal runs at the end, after the key map is loaded and every index exists,
		 // so commitQueue needs no separate call for it.
		 removeDuplicates();

	   _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
	}


    private final StringBuffer getUniqueNodes()
    throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        // Starting with -1 keeps the IN list non-empty when no node qualifies; each qualifying id
        // follows after a comma, for example "-1, 104, 211".
        sb.append("-1");
        ArrayList nodes = _ctg.getSpec().getUniqueNodes();
        for (int i=0; i < nodes.size(); i++)
        {
            cyvalor.interfaces.INode n = (cyvalor.interfaces.INode)nodes.get(i);
            if (n!= null)
            {
                if (n.getId() == _ctg.getSpec().getPrimaryKeyAttribute())
                {
                    //this unique node is the primary key.
                    //it is already accounted for by default.
                    continue;
                }
                BasicTypeEnum attrType = n.getAttrType();
                if (attrType != null)
                {
                    // Nodes whose attribute type has no database type are left out of the list.
                    if (AttrValue.getDbTypeFor(attrType) != null)
                    {
                        sb.append(new StringBuffer().append(", ").append(n.getId()).toString());
                    }
                }
             }
        }
        return sb;
    }

    private final StringBuffer getUniqueKeysQueryString()
    throws AustinException
    {
        StringBuffer sb_nodes = getUniqueNodes();
        StringBuffer sb = new StringBuffer();
        // Three grouped selects, one per value column, return node and value pairs occurring more
        // than once among the scratch attributes. Numbers and dates are made text with the ||
        // operator so all three fit the DUP table's node and value columns;
        // fixInStatementMaxExpression builds each IN condition from the node list.
        sb.append(new StringBuffer().append("\n          SELECT IAT_NODE_ID, IAT_VALUE_STRING \n            FROM ").append(_attrTableName).append("\n           WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("IAT_NODE_ID IN", sb_nodes.toString(), false)).append("\n             AND IAT_VALUE_STRING IS NOT NULL\n           GROUP BY IAT_NODE_ID, IAT_VALUE_STRING \n          HAVING COUNT(1) > 1 \n    UNION \n          SELECT IAT_NODE_ID, '' || IAT_VALUE_NUMERIC \n            FROM ").append(_attrTableName).append("\n           WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("IAT_NODE_ID IN", sb_nodes.toString(), false)).append("\n             AND IAT_VALUE_NUMERIC IS NOT NULL\n           GROUP BY IAT_NODE_ID, IAT_VALUE_NUMERIC \n          HAVING COUNT(1) > 1 \n    UNION \n          SELECT IAT_NODE_ID, '' || IAT_VALUE_DATE\n            FROM ").append(_attrTableName).append("\n           WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("IAT_NODE_ID IN", sb_nodes.toString(), false)).append("\n             AND IAT_VALUE_DATE IS NOT NULL\n           GROUP BY IAT_NODE_ID, IAT_VALUE_DATE \n          HAVING COUNT(1) > 1 ").toString());
        return sb;
    }

    private final void deleteNewItemCreationLocks() throws AustinException{
        final String TOKEN = "ItemToDbQueue::deleteNewItemCreationLocks";
        final String DELETE_NEWID_SQL =
        new StringBuffer().append("\n DELETE FROM TCTG_ITM_ITEM\n WHERE ITM_PRIMARY_KEY IN (SELECT IKM_PRIMARY_KEY \n                           FROM ").append(_mapTableName).append("\n                           WHERE IKM_TYPE = 1) \n   AND ITM_CATALOG_ID = ").append(_catalogId).append("\n   AND ITM_NEXT_VERSION_ID = -2").toString();
        // First removes the next-version -2 reservation rows of every new key in the key map,
        // whether or not that key's data was committed.
        executeAndReportUpdate(
        		DELETE_NEWID_SQL,
        		TOKEN,
        		"",
        		true);
        
        final String DELETE_NEWID_SQL2 =
            new StringBuffer().append("\n DELETE FROM TCTG_ITM_ITEM\n WHERE ITM_PRIMARY_KEY IN (SELECT ITT_PRIMARY_KEY \n                           FROM ").append(_itemTableName).append("\n                           WHERE ITT_ITEM_ID < 0  AND ITT_SEQ = -1) \n   AND ITM_CATALOG_ID = ").append(_catalogId).append("\n   AND ITM_NEXT_VERSION_ID = -2").toString();
            // Then removes reservations whose scratch item row still has sequence -1, that is,
            // keys reserved but never passed to addItem.
            executeAndReportUpdate(
            		DELETE_NEWID_SQL2,
            		TOKEN,
            		"",
            		true);        
    }
    
    private final StringBuffer getUniqueKeysQueryStringAgainstITA(int pseudoQueueId)
    throws AustinException
    {
        StringBuffer sb_nodes = getUniqueNodes();
        StringBuffer sb = new StringBuffer();
        // Returns keys of queued items whose value on a unique node equals the value of an ITA row
        // at 999999999 belonging to a different item in this catalog, checked separately for
        // string, number and date. With -1 every sequence is searched, otherwise only that
        // sequence; item ids come from the key map, so loadItemIds must have run first.
        sb.append(new StringBuffer().append("\n          SELECT  IAT_PRIMARY_KEY\n            FROM TCTG_ITA_ITEM_ATTRIBUTES,\n                 ").append(_attrTableName).append(", \n                 ").append(_mapTableName).append("\n            WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("IAT_NODE_ID IN", sb_nodes.toString(), false)).append("\n                AND IAT_NODE_ID = ITA_NODE_ID\n                AND IKM_PRIMARY_KEY = IAT_PRIMARY_KEY\n                AND IKM_ITEM_ID != ITA_ITEM_ID\n                AND IAT_VALUE_STRING IS NOT NULL\n                AND IAT_VALUE_STRING = ITA_VALUE_STRING\n                AND ITA_CATALOG_ID = ").append(_ctg.getId()).append("\n                AND ITA_NEXT_VERSION_ID = 999999999").append((pseudoQueueId != -1) ? new StringBuffer().append("\n                AND IAT_SEQ = ").append(pseudoQueueId).toString() : "").append("\n    UNION \n          SELECT IAT_PRIMARY_KEY\n            FROM TCTG_ITA_ITEM_ATTRIBUTES,\n                 ").append(_attrTableName).append(", \n                 ").append(_mapTableName).append("\n            WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("IAT_NODE_ID IN", sb_nodes.toString(), false)).append("\n                AND IAT_NODE_ID = ITA_NODE_ID\n                AND IKM_PRIMARY_KEY = IAT_PRIMARY_KEY\n                AND IKM_ITEM_ID != ITA_ITEM_ID\n                AND IAT_VALUE_NUMERIC IS NOT NULL\n                AND IAT_VALUE_NUMERIC = ITA_VALUE_NUMERIC\n                AND ITA_CATALOG_ID = ").append(_ctg.getId()).append("\n                AND ITA_NEXT_VERSION_ID = 999999999").append((pseudoQueueId != -1) ? new StringBuffer().append("\n                AND IAT_SEQ = ").append(pseudoQueueId).toString() : "").append("\n    UNION \n          SELECT IAT_PRIMARY_KEY\n            FROM TCTG_ITA_ITEM_ATTRIBUTES,\n                 ").append(_attrTableName).append(", \n                 ").append(_mapTableName).append("\n            WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("IAT_NODE_ID IN", sb_nodes.toString(), false)).append("\n                AND IAT_NODE_ID = ITA_NODE_ID\n                AND IKM_PRIMARY_KEY = IAT_PRIMARY_KEY\n                AND IKM_ITEM_ID != ITA_ITEM_ID\n                AND IAT_VALUE_DATE IS NOT NULL\n                AND IAT_VALUE_DATE = ITA_VALUE_DATE\n                AND ITA_CATALOG_ID = ").append(_ctg.getId()).append("\n                AND ITA_NEXT_VERSION_ID = 999999999").append((pseudoQueueId != -1) ? new StringBuffer().append("\n                AND IAT_SEQ = ").append(pseudoQueueId).toString() : "").toString());
        return sb;
    }

    protected void markDuplicateAttrsAndMappings()
    throws AustinException
    {
    	String TOKEN = "ItemToDbQueue::markDuplicateAttrsAndMappings";
    	_mainTransactionCtx.getPerfLog().beginIteration(TOKEN);
    	// Items, then attributes, then mappings; commitQueue calls this once before and once after
    	// loadItemIds.
    	markDuplicateItems();
    	markDuplicateAttrs();
    	markDuplicateMappings();
    	_mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }

    protected void markDuplicateItems() throws AustinException{
    	final String TOKEN = "ItemToDbQueue::markDuplicateItems";
    	_mainTransactionCtx.getPerfLog().beginIteration(TOKEN);
    	// Among scratch item rows sharing a key, all but the one with the highest ROWID are marked
    	// 1: rows A, B and C of one key with ascending ROWIDs leave only C untouched. Rows already
    	// marked are matched as well.
    	executeAndReportUpdate(
                new StringBuffer().append("\n UPDATE ").append(_itemTableName).append("\n    SET ITT_DELETED = 1 \n  WHERE ROWID IN ( SELECT A.ROWID \n                     FROM ").append(_itemTableName).append(" a, \n                          ").append(_itemTableName).append(" b \n                    WHERE a.ITT_PRIMARY_KEY = b.ITT_PRIMARY_KEY \n                      AND a.ROWID < b.ROWID ) ").toString(),
                TOKEN,
                "Marked duplicate items in temp table",
                true);
    	_mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }
    
    protected void markDuplicateMappings() throws AustinException{
    	final String TOKEN = "ItemToDbQueue::markDuplicateMappings";
    	_mainTransactionCtx.getPerfLog().beginIteration(TOKEN);
    	// Same rule for mapping rows sharing key, tree and category: only the row with the highest
    	// ROWID keeps its deleted value.
    	executeAndReportUpdate(
                new StringBuffer().append("\n UPDATE ").append(_icmTableName).append("\n    SET IMT_DELETED = 1 \n  WHERE ROWID IN ( SELECT A.ROWID \n                     FROM ").append(_icmTableName).append(" a, \n                          ").append(_icmTableName).append(" b \n                    WHERE a.IMT_PRIMARY_KEY = b.IMT_PRIMARY_KEY \n                      AND a.IMT_CATEGORY_ID = b.IMT_CATEGORY_ID \n                      AND a.IMT_CAT_TREE_ID = b.IMT_CAT_TREE_ID \n                      AND a.ROWID < b.ROWID ) ").toString(),
                TOKEN,
                "Marked duplicate icms in temp table",
                true);
    	_mainTransactionCtx.getPerfLog().endIteration(TOKEN);    	
    }
    
    protected void markDuplicateAttrs() throws AustinException{
    	final String TOKEN = "ItemToDbQueue::markDuplicateAttrs";
    	_mainTransactionCtx.getPerfLog().beginIteration(TOKEN);
    	// Attribute rows sharing key, node and order are reduced to the one with the highest
    	// ROWID; parent order and value play no part in the match.
    	executeAndReportUpdate(
                new StringBuffer().append("\n UPDATE ").append(_attrTableName).append("\n    SET IAT_DELETED = 1 \n  WHERE ROWID IN ( SELECT A.ROWID \n                     FROM ").append(_attrTableName).append(" a, \n                          ").append(_attrTableName).append(" b \n                    WHERE a.IAT_NODE_ID = b.IAT_NODE_ID \n                      AND a.IAT_ORDER = b.IAT_ORDER \n                      AND a.IAT_PRIMARY_KEY = b.IAT_PRIMARY_KEY \n                      AND a.ROWID < b.ROWID ) ").toString(),
                TOKEN,
                "Marked duplicate itas in temp table",
                true);
    	_mainTransactionCtx.getPerfLog().endIteration(TOKEN);    	
    }
    
    protected void removeDuplicates()
    throws AustinException
    {
        final String TOKEN = "ItemToDbQueue::removeDuplicates";
        _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

        //get duplicates that are on the primary key attribute, unique constraints within a given catalog and cross catalog

        //get and insert duplicate attribute values
        int dupsFound = 0;
        // Fills the DUP table with node and value pairs repeated among this queue's attribute
        // rows.
        final String INSERT_INTO_DUP_TABLE_SQL =
            new StringBuffer().append("\n INSERT INTO TCTG_DUP_").append(_masterQueueId).append('\n').append(getUniqueKeysQueryString().toString()).toString();

        executeAndReportUpdate(
            INSERT_INTO_DUP_TABLE_SQL,
            TOKEN,
            new StringBuffer().append("Inserted into TCTG_DUP_").append(_masterQueueId).toString(),true);

        // Turns repeated pairs into keys: every key holding such a value on that node is listed,
        // so all items sharing the value are dropped, not only the later ones; numbers and dates
        // are compared through TO_CHAR.
        final String INSERT_INTO_DUP2_TABLE_SQL =
            new StringBuffer().append("\n INSERT INTO TCTG_DU2_").append(_masterQueueId).append("\n SELECT DISTINCT IAT_PRIMARY_KEY \n   FROM ").append(_attrTableName).append(", \n        TCTG_DUP_").append(_masterQueueId).append("\n  WHERE DUP_NODE_ID = IAT_NODE_ID \n    AND DUP_VALUE IS NOT NULL\n    AND (    DUP_VALUE = IAT_VALUE_STRING \n          OR DUP_VALUE = TO_CHAR(IAT_VALUE_NUMERIC) \n          OR DUP_VALUE = TO_CHAR(IAT_VALUE_DATE) \n        )").toString();

        int rv =
        executeAndReportUpdate(
            INSERT_INTO_DUP2_TABLE_SQL,
            TOKEN,
            "Found uniqueness violations (primary key and unique fields)",true);
        dupsFound += rv;

        // Adds keys whose unique value clashes with another item's ITA value at 999999999, across
        // all sequences.
        final String INSERT_INTO_DUP3_TABLE_SQL =
            new StringBuffer().append("\n INSERT INTO TCTG_DU2_").append(_masterQueueId).append('\n').append(getUniqueKeysQueryStringAgainstITA(-1).toString()).toString();

        rv =
        executeAndReportUpdate(
            INSERT_INTO_DUP3_TABLE_SQL,
            TOKEN,
            "Found uniqueness violations (primary key and unique fields)",true);
        dupsFound += rv;

        // rv counts inserted rows, and a key found by both inserts counts twice; only zero versus
        // nonzero decides here.
        if(dupsFound == 0)
		{
		  _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
		  return;
		}

        logMessage("Duplicate items found in data... Here we go");
        deleteItemDuplicatesListedInDup2Table();
  	  _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }

    private final void deleteItemDuplicatesListedInDup2Table()
    throws AustinException
    {
        String TOKEN = "ItemToDbQueue::deleteItemDuplicatesListedInDup2Table";

        final String DELETE_FROM_IKM_SQL =
                new StringBuffer().append("\n DELETE FROM ").append(_mapTableName).append("\n  WHERE IKM_PRIMARY_KEY IN ( \n                             SELECT DU2_PRIMARY_KEY \n                               FROM TCTG_DU2_").append(_masterQueueId).append("\n                           ) ").toString();

        // Key-map rows of listed keys are deleted outright, so the per-sequence SQL that joins the
        // key map no longer sees them; the other scratch tables only mark their rows 1.
        executeAndReportUpdate(
            DELETE_FROM_IKM_SQL,
            TOKEN,
            "Removed duplicates from IKM", true);

		final StringBuffer DELETE_FROM_ITT_SQL = new StringBuffer().append("\n     UPDATE ").append(_itemTableName).append(" T1\n        SET ITT_DELETED = 1\n      WHERE ITT_PRIMARY_KEY IN ( \n                                 SELECT DU2_PRIMARY_KEY \n                                   FROM TCTG_DU2_").append(_masterQueueId).append("\n                               ) ");

		executeAndReportUpdate(
                DELETE_FROM_ITT_SQL.toString(),
                TOKEN,
                "Removed duplicates from ITT ", true);

		final StringBuffer DELETE_FROM_IAT_SQL = new StringBuffer().append("\n     UPDATE ").append(_attrTableName).append(" T1\n        SET IAT_DELETED = 1\n      WHERE IAT_PRIMARY_KEY IN ( \n                                 SELECT DU2_PRIMARY_KEY \n                                   FROM TCTG_DU2_").append(_masterQueueId).append("\n                               ) ");

		executeAndReportUpdate(
                 DELETE_FROM_IAT_SQL.toString(),
                 TOKEN,
                 "Removed duplicates from IAT", true);


		final StringBuffer DELETE_FROM_IMT_SQL = new StringBuffer().append("\n     UPDATE ").append(_icmTableName).append("\n        SET IMT_DELETED = 1\n      WHERE IMT_PRIMARY_KEY IN ( \n                                 SELECT DU2_PRIMARY_KEY \n                                   FROM TCTG_DU2_").append(_masterQueueId).append("\n                               ) ");
		executeAndReportUpdate(
                 DELETE_FROM_IMT_SQL.toString(),
                 TOKEN,
                 "Removed duplicates from IMT ", true);

	  _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }

    /**
     * Inserts the temp table data of a batch into the actual tables
     * @param pseudoQueueId - int
     * @param versionId - int
     * @param catalogId - int
     * @throws AustinException
     */
    private final void insertDataToCommit(
        int pseudoQueueId, int versionId, int catalogId) throws AustinException
    {
		final String TOKEN = "ItemToDbQueue::insertDataToCommit";
	    _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

        // Merge data from temp directly into the actual tables
        /*-----------------------------*/
        /* Compile Statements used for */
        /* insert into actual tables   */
        /*-----------------------------*/
        String INSERT_ITM_SQL;
        String INSERT_ITA_SQL;
        String INSERT_ICM_SQL;
        int companyId = _tempLocalContext.getCompanyId();

        /*-----------------------------*/
        /*     Insert into ITM table  */
        /*-----------------------------*/

        INSERT_ITM_SQL =
            new StringBuffer().append("\n INSERT INTO TCTG_ITM_ITEM\n SELECT ").append(companyId).append(",\n        IKM_ITEM_ID,\n        ").append(catalogId).append(", \n        ITT_PRIMARY_KEY,\n        ").append(versionId).append(",\n        999999999, \n''\n   FROM ").append(_itemTableName).append(", \n        ").append(_mapTableName).append("\n  WHERE ITT_DELETED = 0\n    AND ITT_PRIMARY_KEY = IKM_PRIMARY_KEY\n    AND ITT_SEQ = ").append(pseudoQueueId).toString();
        // Item rows still at deleted 0 become TCTG_ITM_ITEM rows with the given version,
        // next-version 999999999 and the key map's item id.
        executeAndReportUpdate(
            INSERT_ITM_SQL,
            TOKEN,
            "Insert ITM query ");

        /*-----------------------------*/
        /* Insert into ITA table    */
        /*-----------------------------*/
        INSERT_ITA_SQL =
            new StringBuffer().append("\n INSERT INTO TCTG_ITA_ITEM_ATTRIBUTES\n SELECT ").append(companyId).append(",\n        ").append(catalogId).append(",\n        IKM_ITEM_ID,\n        IAT_NODE_ID,\n        IAT_VALUE_NUMERIC,\n        IAT_VALUE_STRING,\n        IAT_VALUE_DATE,\n        ").append(versionId).append(",\n        999999999,\n        IAT_ORDER,\n        IAT_PARENT_ORDER,\n        IAT_ROW_ORDER\n   FROM ").append(_attrTableName).append(", \n        ").append(_mapTableName).append("\n  WHERE IAT_DELETED = 0\n    AND IAT_PRIMARY_KEY = IKM_PRIMARY_KEY\n    AND IAT_SEQ = ").append(pseudoQueueId).toString();
        // Attribute rows still at deleted 0 become ITA rows for this sequence; the key-map join
        // supplies the real item id in place of the -1 stored for new items.
        executeAndReportUpdate(
            INSERT_ITA_SQL,
            TOKEN,
            "Insert ITA query ");


        INSERT_ICM_SQL =
            new StringBuffer().append("\n INSERT INTO TCTG_ICM_ITEM_CATEGORY_MAP\n      (\n        ICM_COMPANY_ID,\n        ICM_CATALOG_ID,\n        ICM_ITEM_ID,\n        ICM_CAT_TREE_ID,\n        ICM_CATEGORY_ID,\n        ICM_VERSION_ID,\n        ICM_NEXT_VERSION_ID\n      )\n SELECT ").append(companyId).append(",\n        ").append(catalogId).append(",\n        IKM_ITEM_ID,\n        IMT_CAT_TREE_ID,\n        IMT_CATEGORY_ID,\n        ").append(versionId).append(",\n        999999999\n   FROM ").append(_icmTableName).append(", \n        ").append(_mapTableName).append("\n  WHERE IMT_DELETED = 0\n    AND IMT_PRIMARY_KEY = IKM_PRIMARY_KEY\n    AND IMT_SEQ= ").append(pseudoQueueId).toString();
        // Mapping rows still at deleted 0, category -3 rows included, become ICM rows with the
        // given version and next-version 999999999.
        executeAndReportUpdate(
            INSERT_ICM_SQL,
            TOKEN,
            "Insert ICM query ");

	    _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }

    /**
     * Marks the existing rows of the items of a batch as deleted
     * @param pseudoQueueId - int
     * @param versionId - int
     * @param catalogId - int
     * @throws AustinException
     */
    private final void commitDelete(
        int pseudoQueueId, int versionId, int catalogId) throws AustinException
    {
		final String TOKEN = "ItemToDbQueue::commitDelete";
	    _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

        String UPDATE_ATTR_SQL;
        String UPDATE_ICM_SQL;
        int result = -1;
        int companyId = _tempLocalContext.getCompanyId();
        /*-----------------------------*/
        /*   Mark Item as DELETED     */
       /*-----------------------------*/

		final String UPDATE_ITM_SQL2 =
				new StringBuffer().append("\n UPDATE TCTG_ITM_ITEM\n    SET ITM_NEXT_VERSION_ID = ").append(versionId-1).append("\n  WHERE ITM_COMPANY_ID = ").append(companyId).append("\n    AND ITM_NEXT_VERSION_ID = 999999999\n    AND ITM_CATALOG_ID = ").append(catalogId).append("\n    AND ITM_VERSION_ID < ").append(versionId).append("\n    AND EXISTS \n         ( SELECT 1 \n             FROM ").append(_itemTableName).append(", \n                  ").append(_mapTableName).append("\n            WHERE ITM_ID = IKM_ITEM_ID\n              AND IKM_SEQ = ").append(pseudoQueueId).append(')').toString();

		// Expires TCTG_ITM_ITEM rows of this catalog at 999999999 with a version below the given
		// one whose id appears in the key map for this sequence; the count is added to
		// m_itemsDeleted across sequences.
		result =
			executeAndReportUpdate(
                UPDATE_ITM_SQL2,
                TOKEN,
                "Marked existing ITEM rows as deleted");
		
		m_itemsDeleted += result;

        /*-----------------------------*/
        /*  Mark Attribute as DELETED  */
        /*-----------------------------*/
        UPDATE_ATTR_SQL =
            new StringBuffer().append("\n UPDATE TCTG_ITA_ITEM_ATTRIBUTES \n    SET ITA_NEXT_VERSION_ID = ").append(versionId-1).append("\n  WHERE ITA_COMPANY_ID = ").append(companyId).append("\n    AND ITA_NEXT_VERSION_ID = 999999999\n    AND ITA_VERSION_ID < ").append(versionId).append("\n    AND EXISTS \n      ( SELECT 1 \n          FROM ").append(_mapTableName).append("\n         WHERE IKM_ITEM_ID = ITA_ITEM_ID \n           AND IKM_SEQ = ").append(pseudoQueueId).append(" )").toString();

        // Attribute rows of the same items are expired by item id through the key map for this
        // sequence, filtered by company but not by catalog.
        executeAndReportUpdate(
            UPDATE_ATTR_SQL,
            TOKEN,
            "Marked existing ATTRIBUTE rows as deleted");

        /*-----------------------------*/
        /*   Mark Mapping as DELETED   */
        /*-----------------------------*/
        UPDATE_ICM_SQL =
            new StringBuffer().append("\n UPDATE TCTG_ICM_ITEM_CATEGORY_MAP\n    SET ICM_NEXT_VERSION_ID = ").append(versionId-1).append("\n  WHERE ICM_CATALOG_ID = ").append(catalogId).append("\n    AND ICM_COMPANY_ID = ").append(companyId).append("\n    AND ICM_NEXT_VERSION_ID = 999999999\n    AND ICM_VERSION_ID < ").append(versionId).append("\n    AND EXISTS \n     ( SELECT 1 \n         FROM ").append(_mapTableName).append("\n        WHERE ICM_ITEM_ID = IKM_ITEM_ID \n          AND IKM_TYPE = 0 \n     )").toString();

        // Mappings are matched against every type-0 key-map row, not only this sequence's; rows
        // already expired for an earlier sequence no longer match the 999999999 filter.
        executeAndReportUpdate(
            UPDATE_ICM_SQL,
            TOKEN,
            "Marked existing ITEM TO CATEGORY MAPPING rows as deleted");

	    _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }


    /**
     * Marks the existing items that are not in the queue as deleted
     * @param versionId - int
     * @param catalogId - int
     * @throws AustinException
     */
    private final void commitReplace(
        int versionId, int catalogId) throws AustinException
    {
		final String TOKEN = "ItemToDbQueue::commitReplace";
	    _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

        String UPDATE_ITM_SQL;
        String UPDATE_ATTR_SQL;
        String UPDATE_ICM_SQL;
        int companyId = _tempLocalContext.getCompanyId();

		final String CREATE_RIT_REPLACE_TABLE_SQL = new StringBuffer().append("\n CREATE TABLE TCTG_RIT_REPLACE_").append(_masterQueueId).append("\n ( \n   RIT_ITEM_ID               NUMBER(9, 0)  NOT NULL \n ) ").append(_tablespaceAndLogging).toString();
		// A helper table, outside the eight scratch tables, lists the items to retire and is
		// dropped at the end of this method.
		executeAndReportUpdate(
				CREATE_RIT_REPLACE_TABLE_SQL,
                TOKEN,
                new StringBuffer().append("Created TCTG_RIT_REPLACE_").append(_masterQueueId).toString(),
                true);

		// Selects items of this catalog and company at 999999999 whose key and id pair is absent
		// from the key map, that is, items not sent in this run.
		final String INSERT_INTO_RIT_TABLE_SQL = new StringBuffer().append("\n INSERT INTO TCTG_RIT_REPLACE_").append(_masterQueueId).append("\n SELECT ITM_ID \n   FROM TCTG_ITM_ITEM \n  WHERE ITM_CATALOG_ID = ").append(catalogId).append("\n    AND ITM_NEXT_VERSION_ID = 999999999\n    AND ITM_COMPANY_ID = ").append(companyId).append("\n    AND NOT EXISTS \n          ( SELECT 1 \n              FROM ").append(_mapTableName).append("\n             WHERE ITM_PRIMARY_KEY = IKM_PRIMARY_KEY\n               AND ITM_ID = IKM_ITEM_ID \n          )").toString();
		executeAndReportUpdate(
                INSERT_INTO_RIT_TABLE_SQL,
                TOKEN,
                new StringBuffer().append("Populated TCTG_RIT_REPLACE_").append(_masterQueueId).toString(),
                true);

        /*-----------------------------*/
        /*   Mark Item as DELETED     */
        /*-----------------------------*/
		UPDATE_ITM_SQL =
				new StringBuffer().append("\n UPDATE TCTG_ITM_ITEM\n    SET ITM_NEXT_VERSION_ID = ").append(versionId-1).append("\n  WHERE ITM_CATALOG_ID = ").append(catalogId).append("\n   AND ITM_COMPANY_ID = ").append(companyId).append("\n   AND ITM_NEXT_VERSION_ID = 999999999\n   AND ITM_VERSION_ID < ").append(versionId).append("\n   AND ITM_ID IN ( SELECT RIT_ITEM_ID FROM TCTG_RIT_REPLACE_").append(_masterQueueId).append(" ) ").toString();
		// Assigned rather than added, so the replace count becomes the deleted figure that toDB
		// reads after commitQueue returns.
		m_itemsDeleted =
			executeAndReportUpdate(
                UPDATE_ITM_SQL,
                TOKEN,
                "Marked existing ITEM rows as deleted");

        /*-----------------------------*/
        /*  Mark Attribute as DELETED  */
        /*-----------------------------*/
        UPDATE_ATTR_SQL =
            new StringBuffer().append("\n UPDATE TCTG_ITA_ITEM_ATTRIBUTES\n    SET ITA_NEXT_VERSION_ID = ").append(versionId-1).append("\n  WHERE ITA_CATALOG_ID = ").append(catalogId).append("\n    AND ITA_COMPANY_ID = ").append(companyId).append("\n    AND ITA_NEXT_VERSION_ID = 999999999\n    AND ITA_VERSION_ID < ").append(versionId).append("\n    AND ITA_ITEM_ID IN ( SELECT RIT_ITEM_ID FROM TCTG_RIT_REPLACE_").append(_masterQueueId).append(" ) ").toString();

        executeAndReportUpdate(
            UPDATE_ATTR_SQL,
            TOKEN,
            "Marked existing ATTRIBUTE rows as deleted");

        /*-----------------------------*/
        /*   Mark Mapping as DELETED   */
        /*-----------------------------*/
        UPDATE_ICM_SQL =
            new StringBuffer().append("\n UPDATE TCTG_ICM_ITEM_CATEGORY_MAP\n    SET ICM_NEXT_VERSION_ID = ").append(versionId-1).append("\n  WHERE ICM_CATALOG_ID = ").append(catalogId).append("\n    AND ICM_COMPANY_ID = ").append(companyId).append("\n    AND ICM_NEXT_VERSION_ID = 999999999\n    AND ICM_VERSION_ID < ").append(versionId).append("\n    AND ICM_ITEM_ID IN ( SELECT RIT_ITEM_ID FROM TCTG_RIT_REPLACE_").append(_masterQueueId).append(" ) ").toString();

        executeAndReportUpdate(
            UPDATE_ICM_SQL,
            TOKEN,
            "Marked existing ITEM TO CATEGORY MAPPING rows as deleted");

		final String DROP_RIT_REPLACE_TABLE_SQL = new StringBuffer().append("DROP TABLE TCTG_RIT_REPLACE_").append(_masterQueueId).append(" CASCADE CONSTRAINTS").toString();
		executeAndReportUpdate(
				DROP_RIT_REPLACE_TABLE_SQL,
                TOKEN,
                new StringBuffer().append("Dropped TCTG_RIT_REPLACE_").append(_masterQueueId).toString(),
                true);
	    _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }

    /**
     * Turns the temp table data into actual data
     * @param queueId - int
     * @param dataToCommit - the batch sequences
     * @param actionId - int
     * @param catalogId - int
     * @param versionId - int
     * @return an int[3]
     * @throws AustinException
     */
    private final int[] commitQueue(
        int queueId,
        List dataToCommit,
        int actionId,
        int catalogId,
        int versionId) throws AustinException {
		final String TOKEN = "ItemToDbQueue::commitQueue";
	    _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

        int[] result = new int[3];
        int i;
        // Merge data from temp directly into the actual tables
        /*-----------------------------*/
        /* Update Item IDs to map keys */
        /*  insert/update ite handled  */
        /*  in addToQueue              */
        /*-----------------------------*/

        logMessage(new StringBuffer().append("List of batch sequences is ").append(dataToCommit).toString());

        AustinTimer t = new AustinTimer();

        int arrSize = dataToCommit.size();

        int batchSequence;
        logMessage("Loading item ids");
        t.start();

        //initial index for temp tables
        preloadIndexes(queueId);

        markDuplicateAttrsAndMappings();
        // loadItemIds runs for every sequence before any merge, so the key map is complete when
        // duplicates and uniqueness are checked.
        for (i = 0; i < arrSize; i++)
        {
            Integer pseudoQueueId = (Integer) dataToCommit.get(i);
            batchSequence = pseudoQueueId.intValue();
            loadItemIds(batchSequence);
        }
    	  markDuplicateAttrsAndMappings();
        t.stop();
        logMessage(new StringBuffer().append("Done inserting ").append(t.getDiff()).append(" ms").toString());

        // Builds the post-load indexes and removes keys violating uniqueness before any
        // action-specific SQL runs.
        preCommitIndexes(queueId);

        logMessage("Purging useless data in datatables");

		    // Action 4 expires the queued items; 5, 6, 7 and 9 merge and insert, with 5 also
		    // retiring items not sent; any other number is rejected.
		    switch(actionId) {
			case 4:
                            {
				for (i=0; i < dataToCommit.size(); i++) {
					Integer pseudoQueueId = (Integer) dataToCommit.get(i);
					commitDelete(pseudoQueueId.intValue(), versionId, catalogId);
				}
			    	break;
                            }
			case 5:
			case 6:
			case 7:
			case 9:
                            {
                // Commits the index and duplicate work, then gives each sequence's commitUpdate
                // its own transaction.
                _tempLocalContext.getDBContext().commit();
				for (i=0; i < dataToCommit.size(); i++) {
				    // Worked progress: with 4 sequences, i = 0 to 3 gives 50, 52, 55 and 57 after
				    // truncation, and the insert loop below gives 60, 70, 80 and 90.
				    setProgress(50+(int)(10*((float)i/arrSize)));
                	_tempLocalContext.getDBContext().useTransaction();
					Integer pseudoQueueId = (Integer) dataToCommit.get(i);
					batchSequence = pseudoQueueId.intValue();
					commitUpdate(batchSequence, versionId, catalogId);
					_tempLocalContext.getDBContext().commit();
				}


                // Mapping statistics are refreshed after the category -3 rows and deleted flags
                // written by commitUpdate.
                executeAndReportUpdate(
                    _updateTableStatisticsPreFix + _icmTableName + ' ' + _updateTableStatisticsPostFix,
                    TOKEN,
                    new StringBuffer().append("Analyzed ").append(_icmTableName).toString(),
                    true);

				//now that checked in items have been uppdated, address potential duplicates in the programming batches
                //there were potential duplicates of start dated rows between the old data in ICM and the new data in IMT
                markDuplicateMappings();
				//insert into actual HST, ITM, etc.
                logMessage("Inserting data into tables");

				for (i=0; i < dataToCommit.size(); i++)
				{
				    setProgress(60+(int)(40*((float)i/arrSize)));
                                    _tempLocalContext.getDBContext().useTransaction();
					Integer pseudoQueueId = (Integer) dataToCommit.get(i);
					batchSequence = pseudoQueueId.intValue();
					// The sequence's rows go into the real tables inside an open transaction and
					// are committed only if the uniqueness check below passes.
					insertDataToCommit(batchSequence, versionId, catalogId);
					boolean bIsUnique;
					//need to check to see if any of the unique constraints are still intact
					if (_ctg.getSpec().getUniqueNodes().size() > 1)
					{
                        //only do it if the primary key is not the only unique constraint
					   //lock the catalog
					   //check uniqueness
					   //populate the ITA and ITM items for the new items
					   //free the catalog
					   ILockingContext ctxCatalog = null;
					   try
					   {
						  // The catalog write lock is taken in an isolated locking context and
						  // held only across the check and the lock-row insert, then released in
						  // finally.
						  ctxCatalog = _tempLocalContext.getDBContext().getIsolatedLockingContext();

						  if(!ctxCatalog.getWriteLockForEntity(_catalogId,
						      LockObjectEnum.CATALOG_ENUM,
						      true /*awaitRelease*/,
						      900, true))
						  {
							 throw new AustinException("Couldn't acquire lock for catalog.");
						  }
						  // Rechecks this sequence against ITA after its own rows were inserted in
						  // the same transaction; the different-item condition keeps those fresh
						  // rows from matching themselves.
						  bIsUnique = checkUniqueness (batchSequence);
							if(bIsUnique) {
								createLocksForNewItems(_tempLocalContext, batchSequence);
								_tempLocalContext.getDBContext().commit();
							} else {
								//we do NOT commit here.
							}
					   }
					   finally
					   {
						  if(ctxCatalog != null)
						  {
							 _tempLocalContext.getDBContext().releaseIsolatedLockingContext(ctxCatalog);
							 ctxCatalog = null;
						  }
					   }
					} else
					{
						// With at most one unique node the recheck is skipped and the sequence is
						// committed directly.
						bIsUnique = true;
						createLocksForNewItems(_tempLocalContext, batchSequence);
						_tempLocalContext.getDBContext().commit();
					}

					ICatalog ctg = _tempLocalContext.getCatalogMgr().getCatalogById(catalogId);
					// Collaboration areas only: each item id in the key map is paired with its
					// collaboration entry's step path through an outer join.
					if (bIsUnique && ctg != null && ctg.isCollaborationArea())
					{
						ICollaborationArea ca = _tempLocalContext.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
						String sd = new StringBuffer().append("\n  SELECT DISTINCT IKM_ITEM_ID, CAE_STEP_PATH_ID \n    FROM TWFL_CAE_COLL_AREA_ENTRY, ").append(_mapTableName).append("\n   WHERE IKM_ITEM_ID = CAE_ENTRY_ID (+)\n").toString();
			            String arr[][] = _tempLocalContext.getDBContext().executeQuery(sd);
			            List items = new ArrayList();
			            GenWflCemCollEntryMapping m = new GenWflCemCollEntryMapping(
			            		_tempLocalContext.getCompanyId(), ca.getId(), -1,
			                    ca.getSrcContainer().getId(), -1);
			            IStepAtPath sap = new StepAtPath(_tempLocalContext, _sStepPath);
			            _tempLocalContext.getDBContext().useBatch();
			            for (int j=0; j < arr.length; j++) {
			            	// Items with no entry, or at a step other than the configured one, are
			            	// collected; those with no entry also get an entry mapping, inserted
			            	// in a batch.
			            	if (arr[j][1] == null || Integer.parseInt(arr[j][1]) != sap.getId()) {
			                    items.add(arr[j][0]);
			                    if (arr[j][1] == null) {
			                        m.setCaEntryId(Integer.parseInt(arr[j][0]));
			                        GenWflCemCollEntryMappingTable.insert(_tempLocalContext, m);
			                    }
			                }
			            }
			            _tempLocalContext.getDBContext().commitBatch();
			            if (items.size() > 0) {
				            int[] iArr = new int[items.size()];
				        	for (int j=0; j < iArr.length; j++)
				        	{
				        	   iArr[j] = Integer.parseInt((String)items.get(j));
				        	}
				        	// One EnterStepsEvent carries all collected items to the configured
				        	// step and is posted through the workflow manager.
				        	ItemSet is = new ItemSet(_tempLocalContext, ctg, iArr, false);
	    					EnterStepsEvent ev = new EnterStepsEvent(_tempLocalContext,
	    							ca, is, "Aggregation", null, new IStepAtPath[] { sap });
	    					_tempLocalContext.getWorkflowMgr().postEvent(ev);
			            }
					}


					// A failed check rolls back the sequence's inserts, leaves transaction mode
					// and marks its scratch rows 9, so counts skip them and cleanUp1 can list
					// them.
					if(!bIsUnique)
					{
						  _tempLocalContext.getDBContext().rollback();
						  _tempLocalContext.getDBContext().useTransaction(false, false);
						  purgeDataToCommit(batchSequence);
					}
				}

                                // Replace runs once after all sequences, in its own transaction.
                                if(actionId == 5)
                                {
                                    _tempLocalContext.getDBContext().useTransaction();
                                    setProgress(75);
                                    commitReplace(versionId, catalogId);
                                    setProgress(90);
                                    _tempLocalContext.getDBContext().commit();
                                }
                // A transaction is opened again before leaving the update branch.
                _tempLocalContext.getDBContext().useTransaction();
				break;
                            }
			default:
                        {
				throw new AustinException(new StringBuffer().append("Invalid database action: ").append(actionId).toString());
                        }
		}
        logMessage(_tempLocalContext.getDBContext().stateView());
        logMessage("Done committing");
	    _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
        return(result);
	}


    private final void createLocksForNewItems(AustinContext ctx, int batchSeq) throws AustinException
    {
        // Inserts a lock row for each new item of the sequence whose scratch item row is still at
        // deleted 0, then commits on the given context.
        final String INS_NEW_ITEM_LOCK_SQL = new StringBuffer().append("\n INSERT INTO TUTL_LCK_LOCK (SELECT IKM_ITEM_ID, '").append(LockObjectEnum.ITEM_ENUM.db).append("', 'M', 0 \n                            FROM ").append(_mapTableName).append(", ").append(_itemTableName).append("\n                            WHERE  IKM_PRIMARY_KEY = ITT_PRIMARY_KEY \n                              AND  IKM_TYPE = 1 \n                              AND  IKM_SEQ = ").append(batchSeq).append("\n                              AND  ITT_DELETED = 0)").toString();
        ctx.getDBContext().executeUpdate(INS_NEW_ITEM_LOCK_SQL);
        ctx.getDBContext().commit();
    }

    //true if no unique value of the batch collides with an existing item
    private final boolean checkUniqueness(int sequenceNbr) throws AustinException
    {
        // Counts clashes of this sequence with ITA rows at 999999999; zero means unique.
        final String INSERT_INTO_DUP_TABLE_SQL =
            new StringBuffer().append("SELECT COUNT(*) FROM (").append(getUniqueKeysQueryStringAgainstITA(sequenceNbr)).append(')').toString();
        try
        {
        	// Runs on _tempStmt, the statement created on m_con in the constructor.
        	_tempStmt.executeQuery(INSERT_INTO_DUP_TABLE_SQL);
        	ResultSet rs = _tempStmt.getResultSet();
        	rs.next();
        	int rv = rs.getInt(1);
            boolean bIsUnique = false;
            if (rv == 0)
            {
                bIsUnique = true;
            }
        	return(bIsUnique);
        }
        catch (SQLException sqle)
        {
        	throw new AustinException(sqle);
        }
    }


    /**
	* Marks the temp table rows of a batch as failed on uniqueness
	* @param pseudoQueueId - int
	* @throws AustinException
	*/
    private final void purgeDataToCommit(int pseudoQueueId)
    throws AustinException {
	  final String TOKEN = "ItemToDbQueue::purgeDataToCommit";
      _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

	logMessage(new StringBuffer().append("================= INSERT Batch ").append(pseudoQueueId).append(" ============================").toString());


        /*-----------------------------*/
        /*                             */
        /*   Mark Item as DELETED      */
        /*                             */
        /*-----------------------------*/
        final StringBuffer UPDATE_ITT_SQL_SB = new StringBuffer().append("\n  UPDATE ").append(_itemTableName).append("\n  SET   ITT_DELETED = ").append(BATCH_UNIQUENESS_FAILURE).append("\n  WHERE ITT_DELETED = 0\n    AND ITT_SEQ = ").append(pseudoQueueId);
        // Only rows still at 0 are set to 9, so rows already marked 1 as duplicates or unchanged
        // keep that value.
        executeAndReportUpdate(
            UPDATE_ITT_SQL_SB.toString(),
            TOKEN,
            new StringBuffer().append("Batch uniqueness failure for [").append(pseudoQueueId).append("]. Updating [" ).append(_itemTableName).append(']').toString(),
            false);

	   final StringBuffer UPDATE_ATTR_SQL_SB = new StringBuffer().append("\n UPDATE ").append(_attrTableName).append("\n SET    IAT_DELETED = ").append(BATCH_UNIQUENESS_FAILURE).append("\n WHERE  IAT_DELETED = 0\n   AND  IAT_SEQ = ").append(pseudoQueueId);
	   executeAndReportUpdate(
		  UPDATE_ATTR_SQL_SB.toString(),
            TOKEN,
            new StringBuffer().append("Batch uniqueness failure for [").append(pseudoQueueId).append("]. Updating [" ).append(_attrTableName).append(']').toString(),
            false);

        final StringBuffer UPDATE_ICM_SQL_SB = new StringBuffer().append("\n UPDATE ").append(_icmTableName).append("\n    SET IMT_DELETED = ").append(BATCH_UNIQUENESS_FAILURE).append("\n  WHERE IMT_DELETED = 0\n    AND IMT_SEQ= ").append(pseudoQueueId);
        executeAndReportUpdate(
            UPDATE_ICM_SQL_SB.toString(),
            TOKEN,
            new StringBuffer().append("Batch uniqueness failure for [").append(pseudoQueueId).append("]. Updating [" ).append(_icmTableName).append(']').toString(),
            false);

        _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
    }


    /**
	 * @param msg - Object
	 */
	private final void logMessage(Object msg) {

        AustinTokenizer tk = null;
        try
        {
            // Splits on newlines so each line of a multi-line SQL log gets its own queue prefix.
            tk = new AustinTokenizer(msg.toString(), "\n");
        }catch(Exception e)
        {
            logger.warn(new StringBuffer().append("Tokenizer threw an exception for message: ").append(msg).toString(), e);
        }

        if(tk != null)
        {
            String token;
            while(tk.hasMoreTokens())
            {
                token = tk.nextToken();
                System.err.println(new StringBuffer().append("[Queue").append(_masterQueueId).append("]: ").append(token).toString());
                // The debug copy goes to the schedule perf log only when isImpExpLogEnabled
                // returns false.
                if (!_mainTransactionCtx.getPerfLog().getSchedulePerfLog().isImpExpLogEnabled()) {
                   _mainTransactionCtx.getPerfLog().getSchedulePerfLog().logDebug(new StringBuffer().append(" + [ ").append(_masterQueueId).append(" ] ").append(token).toString());
                }
            }
        }else
        {
            // Fallback when the tokenizer could not be built: the whole message, plus the progress
            // percentage or 0 when there is no progress object.
            System.err.println(new StringBuffer().append("[Queue").append(_masterQueueId).append("]: ").append(msg).append(" [Completed ").append(_progress != null ? _progress.getPercentCompleted() : 0).append(']').toString());
            if (!_mainTransactionCtx.getPerfLog().getSchedulePerfLog().isImpExpLogEnabled()) {
               _mainTransactionCtx.getPerfLog().getSchedulePerfLog().logDebug(new StringBuffer().append(" + [ ").append(_masterQueueId).append(" ] ").append(msg).toString());
            }
        }
	}

       /**
        * Execute an SQL Update and report how long it took
        * @param sql
        * @param srcTok Source tocken metrics are sent to
        * @param metricDescription Description of the metric
        * @return int the number of rows affected
        * @throws AustinException
        */
       private final int executeAndReportUpdate(String sql, String srcTok, String metricDescription) throws
           AustinException {
			// Three-argument form: runs through the temp context's DB context and does not log the
			// SQL.
			return executeAndReportUpdate(sql, srcTok,
				  metricDescription, false, false);
       }

	private final int executeAndReportUpdate(String sql, String srcTok,	String metricDescription, final boolean isTempTable) throws AustinException
	{
		// Four-argument form: the caller picks the execution path, and the SQL text is never
		// logged.
		return executeAndReportUpdate(sql, srcTok, metricDescription, isTempTable, false);
	}
       /**
        * Execute an SQL Update and report how long it took
        * @param sql
        * @param srcTok Source tocken metrics are sent to
        * @param metricDescription Description of the metric
        * @param isTempTable run the update on the temp statement instead of the db context
        * @param logSql log the sql before executing it
        * @return int the number of rows affected
        * @throws AustinException
        */
       private final int executeAndReportUpdate(String sql, String srcTok,
      		 String metricDescription,  final boolean isTempTable,
			 boolean logSql) throws AustinException {
			if (logSql) {
				logMessage(new StringBuffer().append("\n").append(sql).append('\n').toString());
			}
                     int rowsEffected = -1;
                     String tok = new StringBuffer().append(srcTok).append(" - ").append(metricDescription).toString();
                     _timer.start();
                     _mainTransactionCtx.getPerfLog().beginIteration(tok);
                     // isTempTable only picks the execution path: false uses the temp context's DB
                     // context, true the shared _tempStmt on m_con, which several callers also use
                     // for permanent tables such as TCTG_ITM_ITEM.
                     if(!isTempTable)
                     {
                     	rowsEffected = _tempLocalContext.getDBContext().executeUpdate(sql);
                     }
                     else
                     {
                     	try
                     	{
                            rowsEffected = _tempStmt.executeUpdate(sql);
                     	}
                     	catch(SQLException sqle)
                     	{
                     		throw new AustinException(sqle);
                     	}
                     }
                     _timer.stop();
                     logMessage(new StringBuffer().append(metricDescription).append(" - Rows affected [").append(rowsEffected).append("] - Time taken [").append(_timer.getDiff()).append("] ms").toString());
                     _mainTransactionCtx.getPerfLog().endIteration(tok);
                     return rowsEffected;
       }

    /**
        * Analyzes a database object
        * @param objectName - String
        * @throws AustinException
        */
       private final int analyzeObject(String objectName, boolean isTable)
       throws AustinException
       {
               final String TOKEN = "ItemToDbQueue::analyzeObject";
               _mainTransactionCtx.getPerfLog().beginIteration(TOKEN);

             // With isTable false this yields ANALYZE INDEX <name> ESTIMATE STATISTICS.
             final StringBuffer ANALYZE_OBJECT_SQL = new StringBuffer().append("ANALYZE ").append(isTable ? " TABLE " : " INDEX ").append(objectName).append(" ESTIMATE STATISTICS ");
             int result =
             executeAndReportUpdate(
                   ANALYZE_OBJECT_SQL.toString(),
                   TOKEN,
                   new StringBuffer().append("Analyzed '").append(objectName).append('\'').toString());

               _mainTransactionCtx.getPerfLog().endIteration(TOKEN);
               return result;
       }

       private final void setProgress(int percent) {
           // A null progress object is allowed; updates are then dropped.
           if (_progress != null) _progress.setPercentCompleted(percent);
       }

    // accessor for _asyncDropTempTables
    static boolean access$0()
    {
        // Static reader of the async-drop flag, visible within the package.
        return _asyncDropTempTables;
    }

    private final void initFields()
    {
        // Resets the per-run fields to the same values as their initializers, before the
        // constructor fills in the rest.
        _areAllItemsNew=true;
        _pseudoQueueIds=new ArrayList();
        queuedCnt=0;
        m_itemsDeleted=0;
        _toDbInvoked=false;
        _didCleanup=false;

        _timer = new AustinTimer();
        _catalogId = -1;
        _npkKeys = new HashSet();
    }

	/**
	 * Builds the scratch tables, statements and key index at once, so a queue holds a connection
	 * and database objects until toDB or release.
	 */
	public ItemToDbQueue(AustinContext tempCtx, ICatalog ctg, DatabaseActionEnum databaseAction, IProgress progress, ILockingContext lockingCtx, int newItemReservationLockProcessId, String _sStepPath) throws AustinException
	{
        initFields();
        _mainTransactionCtx = tempCtx;
        _lockingCtx = lockingCtx;
        _newItemReservationLockProcessId = newItemReservationLockProcessId;
        _tempLocalContext = new AustinContext();
        this._sStepPath = _sStepPath;
        // Checked after the contexts are stored but before any queue id is fetched or connection
        // taken.
        if(ctg == null) throw new IllegalArgumentException("ctg was null for ItemToDbQueue constructor");
        if(databaseAction == null) throw new IllegalArgumentException("databaseAction was null for ItemToDbQueue constructor");
		_catalogId = ctg.getId();
        String mainToken= "ItemToDbQueue::ItemToDbQueue";
        _mainTransactionCtx.getPerfLog().beginIteration(mainToken);
        try
        {
            // The new context works for the caller's company.
            _tempLocalContext.getSecurityContext().setEffCmpId(_mainTransactionCtx.getCompanyId());
            _ctg = ctg;
            // The master id doubles as the first batch sequence.
            _masterQueueId = genPseudoQueueId();
            _pseudoQueueIds.add(new Integer(_masterQueueId));
            m_con =_tempLocalContext.getDBContext().getConnection();
            try
            {
	        // This statement serves checkUniqueness and the temp-flagged updates for the life of
	        // the queue.
	        _tempStmt = m_con.createStatement();
	    }
	    catch (SQLException sqle)
	    {
	        throw new AustinException("error creating temp statement for updating temp tables", sqle);
	    }
            _databaseAction = databaseAction;
            _progress = progress;
            //use master queue id for all temp tables
            _itemTableName = new StringBuffer().append("TCTG_ITT_TEMP_").append(_masterQueueId).toString();
            _attrTableName = new StringBuffer().append(" TCTG_IAT_TEMP_").append(_masterQueueId).toString();
            _icmTableName  = new StringBuffer().append("TCTG_IMT_ICM_TEMP_").append(_masterQueueId).toString();
            _mapTableName  = new StringBuffer().append("TCTG_IKM_ID_KEY_MAP_").append(_masterQueueId).toString();
            _npkTableName = new StringBuffer().append("TCTG_NPK_TEMP_").append(_masterQueueId).toString();

            // Each DDL template is paired here with its table name; prepareQueue creates them in
            // this order.
            _tempTables = new SqlTable[] {
    								      new SqlTable(_tempLocalContext,_itemTableName,_itemTableStr),
    								      new SqlTable(_tempLocalContext,_attrTableName,_attrTableStr),
    								      new SqlTable(_tempLocalContext,_icmTableName,_icmTableStr),
                                          new SqlTable(_tempLocalContext,_mapTableName,_mapTableStr),
    								      new SqlTable(_tempLocalContext,new StringBuffer().append("TCTG_MIC_").append(_masterQueueId).toString(),_micTableStr),
    								      new SqlTable(_tempLocalContext,new StringBuffer().append("TCTG_DUP_").append(_masterQueueId).toString(),_dupTableStr),
    								      new SqlTable(_tempLocalContext,new StringBuffer().append("TCTG_DU2_").append(_masterQueueId).toString(),_du2TableStr),
                                          new SqlTable(_tempLocalContext,_npkTableName,_npkTableStr)
            };
            // Create our tables and indexes
            prepareQueue();
            // buildStmts runs after prepareQueue, once the tables its statements name exist.
            buildStmts();
             //////////////////////////////////////////
             //  Add indexes to tables               //
             //////////////////////////////////////////
             final StringBuffer INDEX_ITT_PK_SQL = new StringBuffer().append("\n CREATE INDEX ICTG_ITT_PK_").append(_masterQueueId).append(" ON ").append(_itemTableName).append("\n (\n   ITT_PRIMARY_KEY \n )\n");
             INDEX_ITT_PK_SQL.append(_indexTablespace);
             // Indexes the column that the new-item update statement filters on.
             executeAndReportUpdate(
                 INDEX_ITT_PK_SQL.toString(),
                 mainToken,
                 "Created index on itt",true);
        }
        catch(RuntimeException rex)
        {
            // Any failure releases what was acquired so far, the scratch tables included, then
            // rethrows.
            cleanUp2();
            throw rex;
        }
        catch(AustinException aex)
        {
            cleanUp2();
            throw aex;
        } finally
        {
        	_mainTransactionCtx.getPerfLog().endIteration(mainToken);
        }
	}

/////////////////////////////////////////////////
// TestCases
/////////////////////////////////////////////////

/**
 *
 * <p>Description: Integration test, hits the database!</p>
 *
 */
public static class UnitTest01 extends TestCase
{

//	---------------------------------------------
//	* Members
//	---------------------------------------------
	/* The AustinContext */
	private AustinContext _tempLocalContext;
	private ICatalog _ctg;

	/**
	 * Connects as a fixed company and user, loads catalog c1 and opens a transaction that tearDown
	 * rolls back.
	 */
	protected void setUp()
	{

		try
		{
			_tempLocalContext = AustinContext.getInitializedContext("trigo","Admin");
			_ctg = _tempLocalContext.getCatalogMgr().getCatalogByName("c1");
			_tempLocalContext.getDBContext().useTransaction();
		}
		catch(Exception ex)
		{
			Assert.fail(new StringBuffer().append(ex).toString());
		}
	}

	protected void tearDown()
	{
		try
		{
			_tempLocalContext.getDBContext().rollback();
		}
		catch(Exception ex)
		{
			Assert.fail(new StringBuffer().append(ex).toString());
		}
	}

	public void testQueueForUpdate()
	{
		ILockingContext lockCtx = null;
		try
		{
			// Counts user_objects before and after, so a leftover scratch table or index shows up
			// as a difference.
			IQuery x_q = _tempLocalContext.getDBContext().newQuery("select count(*) from user_objects");
			int[] rv = (int[])x_q.execute(Int1DProcessor.inst());
			lockCtx = _tempLocalContext.getDBContext().getIsolatedLockingContext();
            ItemToDbQueue q = new ItemToDbQueue(_tempLocalContext, _ctg, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, null, lockCtx, -8, null);
			// The drop must finish synchronously for the counts to compare; the flag stays false
			// for later tests too.
			_asyncDropTempTables = false;
			Iterator iter = _tempLocalContext.getCatalogMgr().getItemSet(_ctg, false).getIterator();
			while(iter.hasNext())
			{
				Item itm = (Item)iter.next();
				q.addItem(itm);
			}
			// toDB also runs the cleanup, so the release that follows has nothing left to do.
			q.toDB(null);
			q.release();
			int[] rv2 = (int[])x_q.execute(Int1DProcessor.inst());
			assertEquals("Some temporary queueing objects were not cleaned up", rv[0], rv2[0]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail(new StringBuffer().append(e).toString());
		}
	}

	public void testCleanup()
	{
		ILockingContext lockCtx = null;
		try
		{
			IQuery x_q = _tempLocalContext.getDBContext().newQuery("select count(*) from user_objects");
			int[] rv = (int[])x_q.execute(Int1DProcessor.inst());
			lockCtx = _tempLocalContext.getDBContext().getIsolatedLockingContext();
            ItemToDbQueue q = new ItemToDbQueue(_tempLocalContext, _ctg, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, null, lockCtx, -8, null);
			_asyncDropTempTables = false;
			// Releases a queue that never received items: every table the constructor created must
			// be dropped.
			q.release();
			int[] rv2 = (int[])x_q.execute(Int1DProcessor.inst());
			assertEquals("Some temporary queueing objects were not cleaned up", rv[0], rv2[0]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail(new StringBuffer().append(e).toString());
		}
		finally
		{
			_tempLocalContext.getDBContext().releaseIsolatedLockingContext(lockCtx);
		}
	}

	/**
	 * Queues and commits every item without calling release; the test passes when no exception is
	 * thrown.
	 */
	public void testClear()
	{
		ILockingContext lockCtx = null;
		try
		{
			lockCtx = _tempLocalContext.getDBContext().getIsolatedLockingContext();
            ItemToDbQueue q = new ItemToDbQueue(_tempLocalContext, _ctg, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, null, lockCtx, -8, null);
			_asyncDropTempTables = false;
			Iterator iter = _tempLocalContext.getCatalogMgr().getItemSet(_ctg, false).getIterator();
			while(iter.hasNext())
			{
				Item itm = (Item)iter.next();
				q.addItem(itm);
			}
			q.toDB(null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail(new StringBuffer().append(e).toString());
		}
		finally
		{
			_tempLocalContext.getDBContext().releaseIsolatedLockingContext(lockCtx);
		}
	}

    public UnitTest01(String p1)
    {
        super(p1);
    }
}

}
