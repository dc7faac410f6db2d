package cyvalor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.EntryProcessorStatusEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgEprEntryProcessorRun;
import austin.gendb.GenCtgEprEntryProcessorRunTable;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.PrintWriter;
import java.util.Date;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryProcessor;
import cyvalor.interfaces.IEntryProcessorListener;
import cyvalor.interfaces.IWorkEntryList;

public abstract class AbstractEntryProcessor implements IEntryProcessor{


	private static Logger logger = 
			Logger.getLogger(
			AbstractEntryProcessor.class.getName() );


	/**
	 * Most runs kept per user and processor type; older runs are purged after each run completes.
	 */
	protected static int RUN_HISTORY_SIZE = 25;


	/**
	* IEntryProcessor implementation. Does bookeeping stuff and abstracts the actual run
	**/
	public void fuzaoRun(){
		// Captured before the try so the finally block can still record the run if container
		// lookup or the insert fails.
		int userId = _ctx.getSecurityContext().getUserId();
		Date startTime = new Date();
		GenCtgEprEntryProcessorRun run = null;
		try{

			IContainer container = _workEntryList.getContainer();
			String containerTypeDb = "";
			int objectGroupId = _ctx.getSecurityContext().getDefaultObjectGroupId();
			// Catalogs and category trees use their own object group for the log document; any
			// other container keeps the user's default group and an empty container type.
			if( container instanceof ICatalog ){
				containerTypeDb = ContainerTypeEnum.CATALOG_ENUM.db;
				objectGroupId = ((ICatalog)container).getObjectGroupId();
			}
			else if( container instanceof ICategoryTree ){
				containerTypeDb = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
				objectGroupId = ((ICategoryTree)container).getObjectGroupId();
			}
			int containerId = container.getId();

			// record this processor run in the database
			int runId = GenCtgEprEntryProcessorRunTable.getSequence( _ctx );
			// The run row is inserted as RUNNING with no completion time or digest; the finally
			// block fills these in once processing ends.
			run = new GenCtgEprEntryProcessorRun(
					runId,
					_ctx.getCompanyId(),
					userId,
					getType(),
					countMarked(),
					startTime,
					null, // completion time
					null, // processor specific digest
					EntryProcessorStatusEnum.RUNNING_ENUM.db.charAt(0),
					containerTypeDb,
					containerId );
			GenCtgEprEntryProcessorRunTable.insertAll( _ctx, run );
			// The doc path depends on the stored start time and run id, so purgeOldestEntry() can
			// rebuild the same path later from the database row.
			String docPath = buildDocPath( _ctx, _ctx.getSecurityContext().getUsername(),
					getType(), run.getStartTime(), runId );

			// create the log file handle
			PrintWriter writer = _ctx.getDocStoreMgr()
					.create( docPath, true, objectGroupId ).getWriter();
			EntryProcessingLogger epl = new EntryProcessingLogger( _ctx,
					writer,
					_workEntryList.newProcessingFormatter() );
			epl.open();

			// now do the processing
			processEntries( epl, run, true );
		}
		catch( Exception e ){
			// Any exception marks the run failed; the finally block then writes ERROR status and
			// the "Error occurred" digest.
			_lastRunSuccessful = false;
			logger.error( "Error occured in entryprocessor run", e );
		}
		finally{
			// Run is null only if the failure came before the run row was built, and then there is
			// nothing to update.
			if( run != null ){
				run.setCompletionTime( new Date() );
				if( _lastRunSuccessful ){
					run.setDigest(
							new StringBuffer("Success: [processed count: ")
							.append( _processed ).append( "]" )
							.append("[failed validation count: ")
							.append( _failedValidation ).append(']').toString() );
					run.setStatus( EntryProcessorStatusEnum.COMPLETED_ENUM.db.charAt(0) );
				}
				else{
					run.setDigest( "Error occurred" );
					run.setStatus( EntryProcessorStatusEnum.ERROR_ENUM.db.charAt(0) );
				}		
				try{
					GenCtgEprEntryProcessorRunTable.updOnCompletionInfo( _ctx, run );
					// save only RUN_HISTORY_SIZE entries, purging old entries for this user
					// & entry processor type
					int count = QueryExec.getEprCount( _ctx, _ctx.getSecurityContext().getUserId(), getType() );
					// Purges one run at a time until the count falls to RUN_HISTORY_SIZE, e.g. 27
					// stored runs take two purges to get to 25.
					while( count > RUN_HISTORY_SIZE ){
						purgeOldestEntry();
						int newCount = QueryExec.getEprCount( _ctx, _ctx.getSecurityContext().getUserId(), getType() );
						// A count that does not drop after a purge stops the loop so it can never
						// spin forever.
						if( newCount >= count ){ // we want convergence
							logger.error( "" );
							break;
						}
						else{
							count = newCount;
						}
					}
				}
				catch( AustinException ae ){
					// Failures while updating or purging history leave the run's outcome as it is
					// and only raise the non-fatal flag.
					_nonFatalErrorOccurred = true;
					logger.error( "Unexpected error in finally block", ae );
				}
			}
		}
	}
	
	
	private int _percentCompleted;
	public int getPercentCompleted(){
		return _percentCompleted;
	}
	
	
	public void setPercentCompleted( int percent ){
		_percentCompleted = percent;
	}
	
	
	/**
	* utility method to notify workEntryList that an entry has been saved.
	* @param workEntryList a work entry list
	**/
	public static void notifySaved( IWorkEntryList workEntryList, int startIndex, int endIndex, boolean scriptMode ){
		if( workEntryList == null ){
			return;
		}
		for( int i=startIndex; i < endIndex; i++ ){
			if( workEntryList.shallowGet( i ).isMarked() ){
				workEntryList.get( i ).getEntry().notifySaved( scriptMode );
			}
		}
	}
	
	
	/**
	 * Works the same as notifySaved, but sends the checked-out notice.
	 */
	public static void notifyCheckedOut( IWorkEntryList workEntryList, int startIndex, int endIndex, boolean scriptMode ){
		if( workEntryList == null ){
			return;
		}
		for( int i=startIndex; i < endIndex; i++ ){
			if( workEntryList.shallowGet( i ).isMarked() ){
				workEntryList.get( i ).getEntry().notifyCheckedOut( scriptMode );
			}
		}
	}
	
	
	/**
	 * Same loop over marked entries; directIntervention is not passed on.
	 */
	public static void notifyEnteredStep( IWorkEntryList workEntryList, int startIndex, int endIndex, boolean directIntervention ){
		if( workEntryList == null ){
			return;
		}
		for( int i=startIndex; i < endIndex; i++ ){
			if( workEntryList.shallowGet( i ).isMarked() ){
				workEntryList.get( i ).getEntry().notifyEnteredStep();
			}
		}
	}

	/**
	 * Same loop over marked entries; directIntervention is not passed on.
	 */
	public static void notifyDoneProcessing( IWorkEntryList workEntryList, int startIndex, int endIndex, boolean directIntervention ){
		if( workEntryList == null ){
			return;
		}
		for( int i=startIndex; i < endIndex; i++ ){
			if( workEntryList.shallowGet( i ).isMarked() ){
				workEntryList.get( i ).getEntry().notifyDoneProcessing();
			}
		}
	}

	
	/**
	 * Removes both the oldest run row for this user and type and the log document at its rebuilt
	 * path.
	 */
	public void purgeOldestEntry() throws AustinException{
		int userId = _ctx.getSecurityContext().getUserId();
		GenCtgEprEntryProcessorRun[] dbRuns = (GenCtgEprEntryProcessorRun[]) QueryExec
				.getOldestEntryProcessorRunQ( _ctx, userId, getType(), userId, getType() )
				.execute( GenCtgEprEntryProcessorRunTable.inst() );
		// Only the first row of the result is used.
		GenCtgEprEntryProcessorRun dbRun = dbRuns[0];
		GenCtgEprEntryProcessorRunTable.delById( _ctx,
				_ctx.getCompanyId(), dbRun.getRunId() );
		String docPath = buildDocPath( _ctx, _ctx.getSecurityContext().getUsername(),
				getType(), dbRun.getStartTime(), dbRun.getRunId() );
		_ctx.getDocStoreMgr().delete( docPath );
	}
	
	
	/**
	* build the document path based on user name, runid and timestamp 
	* @param ctx austin context
	* @param username owner of this entry processor run
	* @param processorType type of run
	* @param rundate time of the run
	* @param runid the run id that corresponds to this run
	**/
	public static String buildDocPath( AustinContext ctx, String username, String processorType,
			Date rundate, int runid ){
		// Example: user "bob", type "T", normalized time 1000 and run 7 give
		// "/entryprocessor/bob/T-1000_runid_7".
		return new StringBuffer("/entryprocessor/").append(username).append('/')
			.append(processorType).append('-')
			.append(ctx.getDateContext().dbNormalizeDate( rundate ).getTime())
			.append("_runid_").append(runid).toString();
	}

	
	/**
	 * Counts marked entries only within this processor's start to end range.
	 */
	public int countMarked(){
		return _workEntryList.countMarked( _start, _end );
	}
	/**
	* uility method for processors to report work entry errors to UI
	* @param entry the entry that failed processing
	**/
	protected void entryProcessingFailed( IEntry entry ){
		if( _listener != null ){
			_listener.onEntryProcessingFailed( entry );
		}
	}
	
	
	/**
	* uility method for concrete processors to decide if the entries being
	* processed can be saved as individual transactions.<p>
	* Returns true when entryCount exceeds the user's save threshold setting.
	**/
	protected boolean saveEntries( int entryCount ) throws AustinException{
		// threshold defaults to 1
		int v = StringUtils.checkInt( 
				_ctx.getSecurityContext().getUserSettingValue(
				UserSettingEnum.DATAENTRY_SAVE_THRESHOLD_ENUM.db, 
				"DEFAULT_INSTANCE" ), 
				1 );
		boolean singleTransaction = false;
		if( entryCount > v ){
			singleTransaction = true;
		}
		return singleTransaction;
	}
	
	
	protected IEntryProcessorListener _listener;
	public void setListener( IEntryProcessorListener listener ){
		_listener = listener;
	}
	public IEntryProcessorListener getListener(){
		return _listener;
	}
	
	
	protected AustinContext _ctx;
	protected DatabaseActionEnum _dbAction;
	protected int _processed;
	protected int _failedValidation; // number of entryies that failed validation
	protected int _start;
	protected int _end;
	protected IWorkEntryList _workEntryList;
	protected boolean _lastRunSuccessful;
	// fatal errors that effect the application state will result in
	// _lastRunSuccessful being set false. Other non-critical errors set this
	// flag to true. This is currently set when deleting old entry
	// processor run entries and disk record
	protected boolean _nonFatalErrorOccurred;
	
	
	private void initFields(){
		_processed = 0;
		_failedValidation = 0;
		_lastRunSuccessful = true;
		_nonFatalErrorOccurred = false;
	}
	
	
	/**
	 * Creates a processor over the given range of a work entry list.
	 * 
	 * @param ctx  a non-null austin context
	 * @param workEntryList a non-null work entry list that holds Entry objects
	 * @param start the start index in the work entry list
	 * @param end the end index (exclusive) in the work entry list
	 * @param databaseAction the database action to take when processing
	 * @throw IllegalArgumentException if ctx or workEntryList is null
	 */
	public AbstractEntryProcessor( AustinContext ctx, 
			IWorkEntryList workEntryList, int start,
			int end, DatabaseActionEnum databaseAction ) throws AustinException{
		// Runs before the null check, so counters are reset even when construction fails.
		initFields();
		if( ctx == null || workEntryList == null ){
			throw new IllegalArgumentException( 
					new StringBuffer("[ctx: ").append( ctx ).append("] [workEntryList:")
					.append( workEntryList ).append("] [dbAction:")
					.append( databaseAction ).append(']').toString() );
		}
		_ctx = ctx;
		_workEntryList = workEntryList;
		_start = start;
		_end = end;
		_dbAction = databaseAction;
	}
}
