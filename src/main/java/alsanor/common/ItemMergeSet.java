package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.logger.Logger;
import austin.util.IProgress;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

import cyvalor.common.EntryPopulator;
import cyvalor.common.EntryValidator;
import cyvalor.common.ValidationError;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;

/**
 * Queue itemsets into this. Multiple items with the same primary key are merged.
 * If the queue gets too big, addItem flushes it.
 */
public class ItemMergeSet {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/alsanor/common/ItemMergeSet.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger logger;
	/** Number of queued items that triggers a flush to the database. */
	private int MAX_QUEUE_SIZE = 100;
	private HashSet m_queue;
	private HashMap m_merge_queue;
	private HashMap m_non_merge_queue;
	private HashMap m_queue_lines;
	private ItemToDbQueue m_dbQueue;
	private ICatalog m_ctg;
	private String m_sStepPath;
	private AustinContext m_ctx;
	private ScriptStats m_stats;
	private Writer m_err;
	private Writer m_errLines;
	private DatabaseActionEnum m_nDatabaseActionEnum;
	private int m_newItemReservationLockProcessId;
	private EntryPopulator entryPopulator;
	private EntryValidator entryValidator;
	private AustinContext collaborationContext = null;

    static Class itemMergeSetClass;

    static Class classFor(String className, boolean isCaller) {

        try {
            Class jClass = Class.forName(className);
            return (isCaller) ? jClass : jClass.getComponentType();
        } catch (ClassNotFoundException cex) {
            throw new NoClassDefFoundError(cex.getMessage());
        }
    }

    static {

        Class jClass = itemMergeSetClass;
        if (jClass == null) {
            jClass = classFor("[Lalsanor.common.ItemMergeSet;", false);
            itemMergeSetClass = jClass;
        }

        logger = Logger.getLogger(jClass.getName());
    }

	/** Get catalog. */
	public ICatalog getCatalog() throws AustinException {
		return m_ctg;
	}

	/** Add an item to the set.
	 * Incoming item is put into the merge queue, using the items 
	 * primary key as a hash key.
	 */
	public void addItem( Item item, String line) throws AustinException
	{
		String funcName = "ItemMergeSet::addItem";
		m_ctx.getPerfLog().beginIteration( funcName);
		try {
			// we need a line even if there is empty string inside
			if (line == null) {
				line = "";
			}
			String key = null;
			try {
				// The primary key is computed before the queue lookup because it is the key for
				// every queue map; if it fails, the item is reported and dropped.
				getEntryPopulator().populatePrimaryKey(item);
				key = item.getPrimaryKey();
			}
			catch (AustinException pke) {
				ScriptLog.writeError(m_stats, m_err, "", "primary key empty for item");
				ScriptLog.writeErrorLine(m_stats, m_errLines, line);
				return;
			}

			// A repeated key is merged with the item queued earlier and is neither counted nor
			// locked again, since that was done when the key first appeared.
			if (m_queue.contains(key)) {
				// If an item with this key was seen earlier, merge it with the new one!
				Item olditem = null;
				olditem = (Item)m_merge_queue.get(key);
				if (olditem != null) {
					item.setOldEntry(olditem);
					item.mergeWithExistingItem(m_nDatabaseActionEnum);
				}

				olditem = (Item)m_non_merge_queue.get(key);
				if (olditem != null) {
					item.setOldEntry(olditem);
					item.mergeWithExistingItem(m_nDatabaseActionEnum);
				}
			}
			else {
				// first item with this key: count it and lock it
				m_stats.incrItemsProcessedCnt();
				
				// Only the first occurrence of a key takes a lock; if locking fails, the item is
				// reported and never queued.
				if( ! m_dbQueue.lockItem(item) ) {
					ScriptLog.writeError(m_stats, m_err, key, "Lock could not be acquired for item");
					ScriptLog.writeErrorLine(m_stats, m_errLines, line);
					return;
				}
			}

			m_queue.add(key);
			// Items go to the merge queue only when the action is not an aggregate update and the
			// catalog does not merge in the database; all others go to the non-merge queue.
			if( DatabaseActionEnum.AGGREGATE_UPDATE_ENUM != m_nDatabaseActionEnum && !m_ctg.bMergeInDb()) {
				m_merge_queue.put(key, item);
			}
			else {
				m_non_merge_queue.put(key, item);
			}
			m_queue_lines.put(key, line);
			/*
			 * check the number of items in the set to see if it
			 * reached MAX_QUEUE_SIZE, and flush
			 * the maps out to DB if so.
			 */
			if ( m_queue.size() >= MAX_QUEUE_SIZE) {
				try {
					queueBatchToDb();
				} finally {
					//clear the collections
					m_queue.clear();
					m_merge_queue.clear();
					m_non_merge_queue.clear();
					m_queue_lines.clear();
				}
			}
		}
		finally
		{
			m_ctx.getPerfLog().endIteration( funcName);
		}
	}

	public void queueBatchToDb() throws AustinException
	{
		ICollaborationArea collaborationArea;


		// Do not perform this operation if the aggregate update action is specified
		if ( DatabaseActionEnum.AGGREGATE_UPDATE_ENUM != m_nDatabaseActionEnum )
		{

//			The items are checked out into the collaboration area and items that
//			could not be checked out are removed from the importing item collection.
			
			//check if the catalog supports collaboration
			if ( m_ctg.isCollaborationArea() )
			{

				// The collaboration context is created once and reused on later flushes; it runs
				// with this context's company id and processes workflow events synchronously.
				if (collaborationContext == null) {
					collaborationContext = new AustinContext();
					collaborationContext.getSecurityContext().setEffCmpId(m_ctx.getCompanyId());
					collaborationContext.getWorkflowMgr().processEventsSynchronously(true);
				}                	


				// get a collaboration area for this catalog
				collaborationArea = collaborationContext.getWorkflowMgr().getCollaborationAreaByContainer(m_ctg);
				
				// Only merge-queue keys are checked out; non-merge items skip collaboration
				// handling.
				ArrayList colToBeCheckedOut = new ArrayList(this.m_merge_queue.keySet());

				// check the feeding items into the collaboration area
				// checkOutEntries method returns a map of EntryState's keyed by item primary key
				collaborationContext.getDBContext().useTransaction();
				HashMap retMap;
				try {
					retMap = collaborationArea.checkOutEntries(colToBeCheckedOut, new StepAtPath(m_ctx, m_sStepPath));
				} 
				finally
				{
					// Committed in finally, so the checkout transaction is closed even when
					// checkOutEntries throws.
					collaborationContext.getDBContext().commit();
				}
					
				Object[] keyValues = retMap.keySet().toArray();

				String sPkNodePath = m_ctg.getSpec().getPrimaryKeyNode().getPath();

				//iterate over retMap and remove the items that could not
				// be checked out from the list to be processed
				for (int i = 0; i < keyValues.length; i++) {
					String keyValue = (String)keyValues[i];
					String status = (String)retMap.get(keyValue);

					Item item = (Item)this.m_merge_queue.get(keyValue);

					// For items that already have a master node, the check is whether the
					// primary-key node is still editable; in that case the checkout status is not
					// examined.
					if ( item.getMasterNode() != null ) {
								
						if(!item.isEntryNodeChangeable( item.getMasterNode().getEntryNode(sPkNodePath) ))
						{
							this.m_merge_queue.remove(keyValue);
							ScriptLog.writeError(m_stats, m_err, keyValue, "Primary Key is not editable in the workflow!");
							ScriptLog.writeErrorLine(m_stats, m_errLines, (String)m_queue_lines.get(keyValue));
						}
					}
					else
					{
						// Locked and failed checkouts are taken out of the merge queue so they are
						// not written; successful and already-checked-out items stay queued and
						// are counted.
						if( WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM.db.equals(status) )
						{
							//if locked then we remove from common to be imported list.
							this.m_merge_queue.remove(keyValue);
							ScriptLog.writeError(m_stats, m_err, keyValue, "Item is already checkout in another collaboration area");
							ScriptLog.writeErrorLine(m_stats, m_errLines, (String)m_queue_lines.get(keyValue));
						}
						else if( WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM.db.equals(status) )
						{
							m_stats.incrItemsCheckedOut();
						}
						else if( WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM.db.equals(status) )
						{
							m_stats.incrItemsAlreadyCheckedOut();
						}
						else if( WorkEntryStateEnum.CHECKOUT_FAILED_ENUM.db.equals(status) )
						{
							this.m_merge_queue.remove(keyValue);
							ScriptLog.writeError(m_stats, m_err, keyValue, "Failed to check out into collaboration area");
							ScriptLog.writeErrorLine(m_stats, m_errLines, (String)m_queue_lines.get(keyValue));
						}
					}
				}
			}
//			 merge existing items with the queued items (items loaded from the database)

			ItemSet oldItemsSet = new ItemSet(m_ctx, m_ctg, m_merge_queue, true);
			Iterator it = oldItemsSet.getIterator();
			while(it.hasNext())
			{
				Item itmExistingItemFromDb = (Item) it.next();
				if(itmExistingItemFromDb.getPrimaryKey(false) == null)
				{
					// A loaded item with no key is skipped only if all of its nodes are null;
					// otherwise the whole batch is aborted.
					if(itmExistingItemFromDb.areAllNodesNull())
						continue;
					else
						throw new AustinException("primary key is empty while attempting item merge!");
				}
				String sPrimaryKey = itmExistingItemFromDb.getPrimaryKey();
				Item itmExistingItem = (Item) m_merge_queue.get(sPrimaryKey);
				// Removed before being handled, so that whatever is left in the merge queue is
				// treated as new items below, whether this item succeeds or fails.
				m_merge_queue.remove(sPrimaryKey);
				try
				{
					itmExistingItem.setOldEntry(itmExistingItemFromDb);
					//merge items
					itmExistingItem.mergeWithExistingItem(m_nDatabaseActionEnum);
	
					//populate entry -> calculate all computed values, copy values to text fields.
	
					List validationErrors = getEntryPopulator().populateEntry(itmExistingItem);
	
					if( validationErrors.size() != 0 )
					{
						logValidationError(m_stats ,itmExistingItem, validationErrors);
						continue;
					}
					else
					{
						//validate populated item.
						validationErrors = new ArrayList();
						if(getEntryValidator().validate(itmExistingItem, validationErrors))
						{
							m_dbQueue.addItem( itmExistingItem);
						}
						else
						{
							logValidationError(m_stats, itmExistingItem, validationErrors);
						}
					}

				}
				catch( Throwable th )
				{
	
					m_stats.incrFailedValidationCnt();
					m_stats.incrErrorCnt();
					logError(m_stats, (itmExistingItem == null) ? sPrimaryKey : (itmExistingItem.getPrimaryKey()), "Error occured while validating this item's attributes' values. Item has been left unmodified.");
					logger.error("Error occured while validating this item's attributes' values.", th);
				}
			}
		}
		//at this point, you have all items in m_merge_queue.values(), which are new items that needs to be inserted into the catalog.
		//lets get the locks for them.
		//	now lets populate, validate and add them to ItemToDbQueue

		if( DatabaseActionEnum.AGGREGATE_UPDATE_ENUM != m_nDatabaseActionEnum ) {
			// Returns the keys whose insert lock could not be obtained; those items are dropped
			// and reported.
			String keyValues[] = m_dbQueue.getLocksForNewItems(this.m_merge_queue.values());
			for (int i = 0; i < keyValues.length; i++) {
				String keyValue = keyValues[i];
				this.m_merge_queue.remove(keyValue);
		
				logError(m_stats, keyValue, "Couldn't obtain lock to insert item.");
			}
			
		}
		//  now add items to the buffered DB queue
		// add the non-merge items to what's left in merge_queue
		new ItemSet(m_ctx, m_ctg, m_non_merge_queue, true);
		// Non-merge items join the new items and go through the same population and validation.
		m_merge_queue.putAll(m_non_merge_queue);
		for (Item itmExistingItem : (Collection<Item>)m_merge_queue.values())
		{
			try
			{
				// Items without a primary key are skipped without any report.
				if (itmExistingItem == null || itmExistingItem.getPrimaryKey(false) == null)
				{
					continue;
				}

				//set old entry to null, since we don't want to merge this item.
				if( DatabaseActionEnum.AGGREGATE_UPDATE_ENUM != m_nDatabaseActionEnum )
						itmExistingItem.setOldEntry(null);

				//populate entry -> calculate all computed values, copy values to text fields.
				List validationErrors = getEntryPopulator().populateEntry(itmExistingItem);

				if( validationErrors.size() != 0 )
				{
					logValidationError(m_stats, itmExistingItem, validationErrors);
					continue;
				}
				else
				{
					//validate populated item.
					validationErrors = new ArrayList();
					if( getEntryValidator().validate(itmExistingItem, validationErrors) )
					{
						m_dbQueue.addItem(itmExistingItem);
					}
					else
					{
						logValidationError(m_stats, itmExistingItem, validationErrors);						
					}
				}
			}
			catch(Throwable th)
			{
				m_stats.incrFailedValidationCnt();
				m_stats.incrErrorCnt();
				logError(m_stats, itmExistingItem.getPrimaryKey(), "Error occured while validating this item's attributes' values. Item has been left unmodified.");

				logger.error("Error occured while validating this's attributes' values.", th);

			}


		}
	}

	public ItemToDbQueue.Results closeSet() throws AustinException
	{
		// Flushes any remaining queued items before writing the database queue, so items still
		// below the flush threshold are not lost.
		queueBatchToDb();

		m_dbQueue.toDB(m_err);
		ItemToDbQueue.Results r = m_dbQueue.results();
		if (m_stats != null)
		{
			m_stats.setItemsAddedCnt(r.getItemsAddedCnt());
			m_stats.incrErrorCnt(r.getBatchUniquenessFailureCnt());
			m_stats.incrErrorCnt(r.getDupsCnt());
			int i = r.getItemsDeletedCnt();
			// The deleted count is set only when positive, so an existing count is not overwritten
			// with zero.
			if (i > 0)
			{
				m_stats.setItemsDeletedCnt(i);
			}
			m_stats.setItemsModifiedCnt(r.getItemsModifiedCnt());
			m_stats.setIcmsAddedCnt(r.getIcmsAddedCnt());
			m_stats.setDupItemsFoundCnt(r.getDupsCnt());
		}
		return r;
	}

	public ScriptStats getStats()
	{
		return m_stats;
	}

	public void release() throws AustinException
	{
		if( m_dbQueue != null )
		{
			m_dbQueue.release();
		}
	}

	public int getNewItemReservationLockProcessId()
	{
		return m_newItemReservationLockProcessId;
	}

	private final void this_()
	{
		MAX_QUEUE_SIZE = 100;
		collaborationContext = null;
	}

	private final void logValidationError(ScriptStats stats, IItem itmExistingItem, List validationErrors) throws AustinException
	{
		StringBuffer sbfAllValidationErrors = new StringBuffer(100);
		sbfAllValidationErrors.append("(Attributes failing validation: ");
		for(Iterator itrValidation = validationErrors.iterator(); itrValidation.hasNext();)
		{
			ValidationError err = (ValidationError)itrValidation.next();						
			sbfAllValidationErrors.append(err.toString());
		}
		sbfAllValidationErrors.append(")");
		ScriptLog.writeError( stats,
							  m_err,
							  StringUtils.escapeForHTML(itmExistingItem.getPrimaryKey()),
							  (new StringBuffer("Validation of this item's attributes' values failed. Item has been left unmodified. ")).
							  	append(sbfAllValidationErrors.toString()).
							  	toString());
		ScriptLog.writeErrorLine( stats,
								  m_errLines,
								  (String)m_queue_lines.get(itmExistingItem.getPrimaryKey()));
	}
	private final EntryPopulator getEntryPopulator()
	{
		// When null, it is returned as is; the recalculation runs only for an existing populator.
		if (entryPopulator == null)
			return entryPopulator;
		else
		{
			this.entryPopulator.recalculateValidateOptions(this.m_ctg);
			return this.entryPopulator;
		}
	}

	private final EntryValidator getEntryValidator()
	{
		if (entryValidator == null)
			return entryValidator;
		else
		{
			this.entryValidator.recalculateValidateOptions(this.m_ctg);
			return this.entryValidator;
		}
	}

	/**
	 * Logs an error message and (pk,lineno) to the writers.	 
	 */

	private final void logError(ScriptStats stats, String sPkNodeValue, String sMsg) throws AustinException
	{
		ScriptLog.writeError(stats, m_err, sPkNodeValue, sMsg );
		ScriptLog.writeErrorLine( stats, m_errLines, (String)m_queue_lines.get(sPkNodeValue));
	}

	public ItemMergeSet(AustinContext ctx, ICatalog ctg, String sStepPath,
						int nModeEnum, IProgress prg, ScriptStats stats,
						Writer errFile, Writer errLinesFile, ILockingContext collabCtx,
						int nProcessId ) throws AustinException
	{
		this_();
		m_ctx = ctx;
		m_ctg = ctg;
		m_sStepPath = sStepPath;
		m_nDatabaseActionEnum = DatabaseActionEnum.getEnumFromIntValue(nModeEnum);

		m_queue = new HashSet();
		m_merge_queue = new HashMap();
		m_non_merge_queue = new HashMap();
		m_queue_lines = new HashMap();

		m_newItemReservationLockProcessId = nProcessId;

		m_dbQueue = new ItemToDbQueue( m_ctx, m_ctg,
									   DatabaseActionEnum.getEnumFromIntValue(nModeEnum), prg,
									   collabCtx, m_newItemReservationLockProcessId, m_sStepPath);
		m_stats = stats;
		m_errLines = errLinesFile;
		m_err = errFile;
		// The populator and validator come from the catalog and are refreshed against it on each
		// use.
		entryPopulator = m_ctg.getEntryPopulator();
		entryValidator = m_ctg.getEntryValidator();
	}
}
