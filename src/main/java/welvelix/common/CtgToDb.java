/*
 * Runs one import feed as a job: it loads the feed record, works out which file to load, locks the
 * catalog and/or category tree the feed touches, checks import permission, makes sure an import
 * script exists, then hands everything to DataImporter and enqueues a success or failure notice.
 * execute returns a boolean and leaves a readable message in returnValue, which getReturnValue
 * exposes. getProgress polls the importer once execute has created it. Once the isolated locking
 * context is obtained, the outer finally block releases it. main looks up a feed by name, builds
 * the three required parameters and runs execute from the command line.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.ExtraAttribsEnum;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.ItmFeedSemanticsEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgFeeFeed;
import austin.gendb.GenCtgFeeFeedTable;
import austin.interpreter.generation.GenerateImportScript;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.ISpec;

import ralsanix.common.Job;
import ralsanix.common.ScheduleStatus;

/**
 * Per-run state lives in returnValue and m_progress, so one instance describes one run. The
 * constructor sets them, and execute overwrites them as it goes without resetting them first.
 */
public class CtgToDb implements IExecutable {
	/**
	 * Result message of the last run of this job.
	 */
	protected String returnValue;

	/**
	 * Stays null until execute creates the DataImporter. The importer is stored here so
	 * getProgress can poll it while importCatalog runs.
	 */
	protected IProgress m_progress;

	private static Logger logger = Logger.getLogger(CtgToDb.class.getName());

	/**
	 * Before an importer exists this returns 0. Afterwards it reads the percentage while holding
	 * the progress object's monitor.
	 */
	public int getProgress() {
		if (m_progress == null)
			return 0;
		else
			synchronized (m_progress) {
				return m_progress.getPercentCompleted();
			}
	}

	/**
	 * Always answers false, so the job cannot be stopped through this call.
	 */
	public boolean _kill() {
		return false;
	}


	/**
	 * The order matters: main pairs these names by index with its values array (feed id, feed
	 * type, path).
	 */
	public String[] getRequiredParams() {
		return new String[] { "feed_id", "feed_type", "doc_store_path" };
	}

	/**
	 * These optional keys are read by execute. params_doc_path goes straight to the importer, and
	 * the one-time temp path overrides doc_store_path.
	 */
	public String[] getAddedParams() {
		return new String[] { "params_doc_path",
				"doc_store_path_one_time_temp" };
	}

    
	public String getDescription() {
		return "Upload items, item to category mappings, or categories";
	}


	/**
	 * @param context
	 *            Austin context for permission checking
	 * @param params
	 *            Keeps parameters from user input
	 */
  
	public boolean execute(AustinContext context, HashMap params) throws AustinException {		 
		// Only the map size is checked, not which keys are present; a required key that is absent
		// is read as null by HashMap.get below.
		if (params.size() < this.getRequiredParams().length) {
			throw new AustinException("Not enough parameters");
		}
		// This timing label covers the preparation phase. It is ended just before importCatalog
		// and replaced by a second label for the post-import notification.
		String perf_label= "CtgToDb::execute-before-calling-DataImporter::importCatalog";
		context.getPerfLog().begin(perf_label);
		int companyId = context.getCompanyId();
		context.getSecurityContext().getUserId();
		int feedId = Checks.checkFeedId((String) params.get("feed_id"));

//		 get doc store path
		String docStorePath = (String) params.get("doc_store_path");
		String paramsDocPath = (String) params.get("params_doc_path");
		GenCtgFeeFeed theFeed = null; // upfront

		// The feed record fetched here drives every later step: jobs, catalog, tree, spec, script
		// and semantics.
		theFeed = GenCtgFeeFeedTable.getById(context, feedId);

		/*
		 * use the one-time temp path if given; it is then deleted from the
		 * list of job parameters
		 */
		if (params.containsKey("doc_store_path_one_time_temp")) {
			// The flag lets the finally block clean up the transaction before the early return
			// below is taken.
			boolean result = true;
			try {
				// The temp path is deleted from the load job's stored parameters and committed in
				// its own transaction, so later runs of that job fall back to doc_store_path.
				context.getDBContext().useTransaction();
				docStorePath = (String) params
						.get("doc_store_path_one_time_temp");

				Job job = Job.getById(context, theFeed.getLoadJobId());

				IAttributes jobParams = job.getParams();
				jobParams.deleteAttribute("doc_store_path_one_time_temp");
				job.setParams(jobParams);
				job.insertToDb();
				context.getDBContext().commit();
			} catch (Exception e) {
				context.getDBContext().rollback();
				logger.error("Error in retrieving the job parameters", e);
				result = false;
			} finally {
				context.getDBContext().cleanUp();
			}

			// If the job parameters cannot be updated, the method stops here and returns
			// false.
			if (!result) {
				this.returnValue = "Error in retrieving the job parameters";
				context.getPerfLog().end(perf_label);
				return false;
			}
		}

		// This sentinel path means that the newest file recorded for the feed is used instead of a
		// fixed path.
		if ("_GET_LATEST_FTF".equals(docStorePath)) {

			docStorePath = Aggregation.getLatestFileForFeed(context, feedId);

			if (docStorePath == null) {
				this.returnValue = "No files were found for this particular feed";
				context.getPerfLog().end(perf_label);
				return false;
			}

			// If the fetch job's last result contains the no-copy marker, nothing new was fetched.
			// The run then stops and counts as a success with a NO_DISPLAY_REQUIRED message.
			ScheduleStatus lastRun = ScheduleStatus.getLastRunByJobId(context,
					theFeed.getFetchJobId());

			if (lastRun != null) {
				String returnVal = StringUtils.checkString(lastRun
						.getReturnValue(), "");
				if (returnVal.indexOf("NO_DISPLAY_REQUIRED No copying required.") >= 0) {
					this.returnValue = "NO_DISPLAY_REQUIRED No updated file was fetched for this particular feed";
					context.getPerfLog().end(perf_label);
					return true;
				}
			}
		}


		// Enqueued messages use this placeholder when no catalog is loaded, which is the case for
		// category-tree feeds.
		String catalogName = "Catalog Unavailable";
		ILockingContext locker = null;

		try {
			// All locks below are taken through this context, and the outer finally releases it.
			locker = context.getDBContext().getIsolatedLockingContext();

			ICatalog cat = null;
			ICategoryTree catTree = null;
			ISpecMap sm = null;

			if (theFeed == null) {
				throw new AustinException("Could not get feed");
			}
			String feedName = theFeed.getName();
			int ctgId = theFeed.getCtgId();
			int ctrId = theFeed.getCtrId();
			int specId = theFeed.getFileSpecId();
			theFeed.getSpecMapId();
			String catDelim = getCatDelimiterFromFileSpec(context
					.getCatalogMgr().getSpecById(specId));
			FeedTypeEnum feedType = FeedTypeEnum.getEnumFromDbName(theFeed
					.getFeedType());
			ItmFeedSemanticsEnum sem = ItmFeedSemanticsEnum
					.getEnumFromDbName(theFeed.getFeedSemantics());
			// Use write-lock the catalog for the full duration of the feed

			if (FeedTypeEnum.ITEM_FEED_ENUM.num == feedType.num
					|| FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.num == feedType.num) {

				// Item and item-to-category feeds with FEED_REPLACE semantics need a write lock on
				// the catalog. Any other semantics take a read lock with zero retries. On failure
				// a locked-catalog notice is enqueued and the run ends.
				if (ItmFeedSemanticsEnum.FEED_REPLACE_ENUM.num == sem.num) {
					if (locker.getWriteLockForEntity(ctgId,
							LockObjectEnum.CATALOG_ENUM, false) == false) {
						returnValue = "Could not obtain an exclusive write lock on the catalog";
						context.getPerfLog().end(perf_label);
						reportCatalogLocked(context, feedId, feedName,
								context.getCatalogMgr().getCatalogNameById(
										ctgId));
						return false;
					}
				} else {
					if (locker.getReadLockForEntity(ctgId,
							LockObjectEnum.CATALOG_ENUM, false,
							0 /* no retries */, true) == false) {
						returnValue = "Catalog is currently in use";
						context.getPerfLog().end(perf_label);
						reportCatalogLocked(context, feedId, feedName, context
								.getCatalogMgr().getCatalogNameById(ctgId));
						return false;
					}
				}
			}
			// ... and read lock the category tree, if applicable
			if ((FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.num == feedType.num)
					|| (FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.num == feedType.num)) {

				// Category-tree and mapping feeds read-lock the tree, so a mapping feed holds both
				// a catalog lock and a tree lock.
				if (locker.getReadLockForEntity(ctrId,
						LockObjectEnum.CATEGORY_TREE_ENUM, false) == false) {
					returnValue = "Could not obtain an exclusive write lock on the category tree";
					context.getPerfLog().end(perf_label);
					reportCatTreeLocked(context, feedId, feedName,
							context.getCatalogMgr().getCategoryTreeNameById(
									ctrId));
					return false;
				}
			}
			// obtain catalog and category tree, if applicable
			if (feedType.db.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)
					|| feedType.db
							.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) {
				// Only item and mapping feeds load the catalog and spec map. For category-tree
				// feeds, cat and sm reach importCatalog as null.
				cat = context.getCatalogMgr().getCatalogById(ctgId);
				if (cat == null) {
					throw new AustinException("Could not get catalog");
				}

				// The access check runs after the catalog has been locked. Category-tree feeds take
				// the same check below, once the tree is found.
				if (!context.getSecurityContext().hasAccess(
						ObjectActionInfo.Import__perform_import,
						theFeed.getObjectGroupId())) {
					returnValue = "The user does not have enough privileges to run catalog import.";
					logger.info(returnValue);
					return false;
				}
				catalogName = cat.getName();
				sm = context.getCatalogMgr().getSpecMapById(
						theFeed.getSpecMapId());
			}
			if (feedType.db.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)
					|| feedType.db
							.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) {

				// Mapping feeds pass through both blocks, so they load both the catalog and the
				// tree and pass the permission check twice.
				catTree = context.getCatalogMgr().getCategoryTreeById(ctrId);
				if (catTree == null) {
					throw new AustinException("Could not get category tree");
				}
				if (!context.getSecurityContext().hasAccess(
						ObjectActionInfo.Import__perform_import,
						theFeed.getObjectGroupId())) {
					returnValue = "The user does not have enough privileges to run catalog import.";
					logger.info(returnValue);
					return false;
				}
			}

			// A missing script path becomes "-1", so both an empty name and "-1" lead to
			// generating the default script.
			String scriptPath = StringUtils.checkString(theFeed
					.getScriptPath(), "-1");

			String scriptName = StringUtils.getNameFromPath(scriptPath);
			if ("".equals(scriptName) || "-1".equals(scriptName)) {
				boolean result = true;
				try {
					context.getDBContext().useTransaction();
					// The default script is generated inside its own transaction. A failure rolls
					// back, is logged, and ends the run before any import starts.
					scriptPath = getDefaultScriptPath(context, theFeed
							.getFileSpecId(), theFeed.getSpecMapId());
					context.getDBContext().commit();
				} catch (Exception e) {
					context.getDBContext().rollback();
					logger
							.error(
									"could not generate default scripts for catalog import",
									e);
					result = false;
				} finally {
					context.getDBContext().cleanUp();
				}

				if (!result) {
					this.returnValue = "Error in generating the default script";
					context.getPerfLog().end(perf_label);
					return false;
				}

			}

			// Turns the feed type and semantics into the numeric action code passed to the
			// importer; see getDatabaseAction.
			int dbAction = getDatabaseAction(feedType.db, sem);
			// The importer receives the same locking context that holds the locks taken above.
			// m_progress is set so getProgress can report on the running import.
			DataImporter dataImporter = new DataImporter(context, locker, theFeed.getFeedId());
			m_progress = dataImporter;
			try {
				// Reads the workflow step path from the feed's flattened extra attributes; it is
				// null when the attribute is absent.
				String workflowStepPath = StringUtils.checkString(
						Attributes.unflatten(theFeed.getExtraAttribs())
								.getValue(
										ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db),
						null);
				context.getPerfLog().end(perf_label);
				// The importer's result string becomes returnValue and is also sent as the body of
				// the upload-success notice.
				returnValue = dataImporter.importCatalog(theFeed.getName(),
						scriptPath, paramsDocPath, docStorePath, cat, catTree, sm, dbAction, catDelim, FeedTypeEnum
								.getEnumFromDbName(theFeed.getFeedType()), workflowStepPath);

				perf_label= "CtgToDb::execute-after-calling-DataImporter::importCatalog";
				context.getPerfLog().begin(perf_label);
				Enqueue.enQueueCtgFileToDbUploaded(context, returnValue, Integer.toString(feedId), companyId+"",
							catalogName);
				context.getPerfLog().end(perf_label);
			} catch (AustinException err) {
				logger.error(err);
				Enqueue.enQueueFailCtgFileToDbUploaded(context, "There was an error in uploading into the catalog: "
								+ catalogName + " using Import: " + feedName,
						Integer.toString(feedId), companyId+"", catalogName);

				// When the failure happens late in the import, the message asks for a rollback to
				// a version tag for whichever of the catalog and tree were loaded. It then adds
				// the error text and, when present, the message of the source throwable.
				if (dataImporter.isInLateStage()) {
					StringBuffer errorMessage = new StringBuffer(
							"An error occured during the import at a late stage.\n");
					if (cat != null) {
						errorMessage
								.append("Please rollback catalog [").append(cat.getName()).append(
										"] to a version tag before the import began.");
					}

					if (catTree != null) {
						errorMessage
								.append("Please rollback category tree [").append(catTree.getName()).append(
										"] to a version tag before the import began.");
					}
					Throwable e = err.getSourceThrowable();
					errorMessage.append("The error was "+err.getMessage()).append((e != null ? ", "+e.getMessage() : ""));
					returnValue = errorMessage.toString();
				} else {
					returnValue = "There was an error running this feed. The error was "
							+ err.getMessage();
				}


				return false;
			}

		} catch (AustinException e) {
			// Failures outside importCatalog end here with a generic message: a missing feed,
			// catalog or tree, or an error while reading the spec.
			logger.error(e);
			returnValue = "There was an error running this feed";
			return false;
		} finally {
			// Runs on every return after the context was obtained, including lock failures and
			// permission refusals.
			if (locker != null) {

				context.getDBContext().releaseIsolatedLockingContext(locker);
			}
		}
		return true;

	}

	/**
	 * Resets the run state: no progress source yet and a placeholder message.
	 */
	private void initialize() {
		this.m_progress = null;
		this.returnValue = "processing...";
	}

	public CtgToDb() {
		this.initialize();
	}

	/**
	 * @see austin.util.IExecutable#getReturnValue()
	 */
	public String getReturnValue() {
		// A null message is reported as the same placeholder that initialize sets.
		if (this.returnValue == null) {
			return "processing...";
		} else {
			return this.returnValue;
		}
	}

	/**
	 * Walks the spec's attributes in order; the delimiter facet of the last category-typed
	 * attribute wins. For example, attributes A (string), B (category, "/") and C (category, ">")
	 * yield ">". A null spec, no category attribute, or a null facet value gives "".
	 */
	protected String getCatDelimiterFromFileSpec(ISpec spec) throws AustinException {
		if (spec == null) {
			return "";
		}
		ArrayList<String> attrList = spec.getOrderedAttributeList();
		String catDelim = "";
		for (int i = 0; i < attrList.size(); i++) {
			int attrId = Checks.checkNodeId(attrList.get(i));
			if (BasicTypeEnum.CATEGORY_ENUM == spec.getINode(attrId)
					.getAttrType()) {

				catDelim = spec.getINode(attrId).getAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db);
			}
		}

		if (catDelim == null) {
			catDelim = "";
		}

		return catDelim;
	}

	/**
	 * Builds the default import script from the feed's file spec and spec map; the returned path
	 * becomes scriptPath in execute.
	 */
	protected String getDefaultScriptPath(AustinContext context, int specId,
			int specMapId) throws AustinException {

		ISpec spec = context.getCatalogMgr().getSpecById(specId);
		GenerateImportScript scriptGen = new GenerateImportScript(context,
				spec, specMapId);
		return scriptGen.generateDefault();
	}

	// maps feed type and item feed semantics to a database action code
	protected int getDatabaseAction(String feedType,
			ItmFeedSemanticsEnum feedSem) {
		int dbAction;
		// For item feeds the semantics number picks the code: 0 gives 6, 1 gives 5, 2 gives 4, and
		// any other gives 8. For example, an item feed with semantics number 2 returns 4. Every
		// other feed type, known or not, gets 6, and an unknown type also logs a warning.
		if (feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
			switch (feedSem.num) {
			case 0:
				dbAction = 6;
				break;
			case 1:
				dbAction = 5;
				break;
			case 2:
				dbAction = 4;
				break;
			default:
				dbAction = 8;
			}
		} else if (feedType
				.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) {
			dbAction = 6;
		} else if (feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {

			dbAction = 6;
		} else if (feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db)) {
			dbAction = 6;
		} else {
			// unknown feed type: log and continue
			logger.warn("Invalid feed type specified, using FEED_UPDATE");
			dbAction = 6;
		}
		return dbAction;
	}

	/**
	 * Reports that the catalog is locked.
	 */
	private static final void reportCatalogLocked(AustinContext context,
			int feedId, String feedName, String catalogName) {
		// Enqueues the locked-catalog notice in its own transaction. A failure here is only
		// logged, because the caller returns false either way.
		try {
			context.getDBContext().useTransaction();

			String body = "Catalog is currently locked: " + catalogName
					+ ". Please check and restart feed " + feedName;
			Enqueue.enQueueFailImportCtgLocked(context, body, "" + feedId,
					(context.getCompanyId()) + "", catalogName);
			context.getDBContext().commit();
		} catch (Exception e) {
			logger.fatal("COULD NOT REPORT LOCKED CATALOG", e);
		}
	}

	/**
	 * Reports that the category tree is locked.
	 */
	private static final void reportCatTreeLocked(AustinContext context,
			int feedId, String feedName, String treeName) {
		// Does the same for a locked category tree, using the tree's own enqueue call.
		try {
			context.getDBContext().useTransaction();

			String body = "Category Tree is currently locked: " + treeName
					+ ". Please check and restart feed " + feedName;
			Enqueue.enQueueFailImportCtrLocked(context, body, "" + feedId,
					context.getCompanyId() + "", treeName);
			context.getDBContext().commit();
		} catch (Exception e) {
			logger.fatal("COULD NOT REPORT LOCKED CATEGORY TREE", e);
		}
	}

	/**
	 * Command line interface
	 * 
	 * @param args
	 */

	public static void main(String args[]) throws AustinException {
		// Reads name=value style arguments. The user defaults to Admin; the company code, feed
		// name and path must be given, otherwise usage is printed and the process exits with 1.
		Map params = TestUtils.parseInputParameters(args);
		String companyCode = (String) params.get("company_code");
		String userName = StringUtils.checkString((String) params
				.get("user"), "Admin");
		String feedName = (String) params.get("feed_name");
		String docStorePath = (String) params.get("doc_store_path");
		if (companyCode == null || userName == null || feedName == null
				|| docStorePath == null) {

			System.err
					.println("Usage: CtgToDb -company_code=XXX -user=YYY -feed_name=ZZZ -doc_store_path=///");
			System.exit(1);
		}

		try {
			/* Creates this class and executes it */
			CtgToDb testDbToCtg = new CtgToDb();

			// get the names of the required parameters
			String[] requiredParams = testDbToCtg.getRequiredParams();
			HashMap paramsMap = new HashMap(requiredParams.length);

			/* Initializes the context */
			AustinContext context = AustinContext.getInitializedContext(
					companyCode, userName);

			// The feed is looked up by name within the context's company, and its id and type fill
			// the required parameters.
			GenCtgFeeFeed theFeed = GenCtgFeeFeedTable.getByName(context,
					context.getCompanyId(), feedName);

			// These values follow the order of getRequiredParams: feed_id, feed_type,
			// doc_store_path.
			String[] values = new String[] { theFeed.getFeedId() + "",
					theFeed.getFeedType(), docStorePath };

			for (int i = 0; i < requiredParams.length; i++) {
				paramsMap.put(requiredParams[i], values[i]);
			}

			// The exit status reflects only thrown exceptions: a false result from execute still
			// ends in exit code 0.
			testDbToCtg.execute(context, paramsMap);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Caught exception: " + e);
			System.exit(1);
		}

		System.exit(0);
	}

}
