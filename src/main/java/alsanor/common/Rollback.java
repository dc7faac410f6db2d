package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.LockObjectEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.IExecutable;

import java.util.HashMap;

import alsanor.interfaces.ICatalog;

/**
 * This class is used to perform a catalog rollback to version specified.
 */
public class Rollback implements IExecutable {

	private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/examplebranch/src/java/alsanor/common/Rollback.java#9 $";
	private static final String cvsTagName="$Name:  $";
	private static Logger logger = 
		Logger.getLogger(Rollback.class.getName());

	private String returnValue;
	private AustinContext ctx;
	private ICatalog ctg;
	private DeleteRollbackCatalog delCtg;
		
	/**
	 * Until execute stores a result, getReturnValue reports "Processing...".
	 */
	public Rollback() {
		clearValues();
	}

	/**
	 * @param ctx context used for the rollback
	 * @param params must hold "catalog_id" and "version_id"
	 * @return false if the user lacks the privilege, true otherwise
	 * @throws AustinException
	 */
	public boolean execute(AustinContext ctx, HashMap params) throws AustinException {
		this.ctx = ctx;
		
		int catalogId = Checks.checkCatalogId((String)params.get("catalog_id"));
		int versionId = Checks.checkVersionId((String)params.get("version_id"));

		try {	
			// All rollback changes go into one transaction. It is committed on success and rolled
			// back on any Throwable.
			ctx.getDBContext().useTransaction();
			ILockingContext lockingCtx = ctx.getDBContext().getLockingContext();
			ctg = ctx.getCatalogMgr().getCatalogById(catalogId);
			
			if (ctg != null) {
				int objectGroupId = ctg.getObjectGroupId();
				int queueId = ObjectActionInfo.Catalog__rollback;
				if (!ctx.getSecurityContext().hasAccess(queueId, objectGroupId)) {
					returnValue = "The user does not have enough privileges to run a catalog rollback operation.";
					logger.info(returnValue);
					return false;
				}
			}
			
			// The lock is requested without waiting. A catalog locked elsewhere gets the in-use
			// message, and nothing is rolled back.
			if (lockingCtx.getWriteLockForEntity(ctg.getId(), LockObjectEnum.CATALOG_ENUM, false )) {
				String ver_name = "";
				String ctgName = "";
				if (ctg != null){
					ver_name = ctx.getCatalogMgr().getVersionDisplayName(ctg, versionId);
					ctgName = ctg.getName();
				}
				// The rollback object is stored in a field so getPercentCompleted can report
				// progress while it runs.
				delCtg = new DeleteRollbackCatalog(ctx, ctg);
				delCtg.rollbackToVersion(versionId);
				returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_ROLLBACK_SUCCESSFUL, new Object[]{ctg.getName(), ver_name});
				// The commit comes before the enqueue, so the event is sent only for a rollback
				// that was stored.
				ctx.getDBContext().commit();
				Enqueue.enQueueCatalogRollback(ctx, returnValue, ctgName);
			}
			else {
				returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, new Object[]{});
			}

				
		}
		catch (Throwable t) {
			logger.error("caught exception", t);
			ctx.getDBContext().rollback();
			returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_ROLLBACK_ERROR, new Object[]{});
		}
		finally{
			// Runs on every path, including the privilege refusal.
			ctx.getDBContext().cleanUp();
		}
		
		return true;
	}
	
	/** Clears the previous values associated with this object.
	*/
	private void clearValues(){
		
		returnValue="Processing...";
		ctx = null;
		ctg = null;
		delCtg = null;
			
	}

	public boolean _kill() {
		return false;
	}

	/**
	 * @return the result message of the last execution
	 */
	public String getReturnValue() {
		return returnValue;
	}

	/**
	 * @return the display names of the required parameters
	 */
	public String[] getRequiredParams() {
		return new String[] {"Catalog Id", "Version Id"};
	}
	
	/** This function gets the percent of the catalog rollback operation 
	* that has been completed.
	*
	* @return integer representing the percent of the operation that has been completed 
	*/
	public int getPercentCompleted() {
		int percentCompleted = 0;
		// Reports 0 before the rollback object exists.
		if(delCtg!=null)
			percentCompleted=delCtg.getPercentCompleted();
		return percentCompleted;
	}

	/** This function gets the percent of the catalog rollback operation 
	* that has been completed.
	*
	* @return integer representing the percent of the operation that has been completed 
	*/
	public int getProgress() {
		return getPercentCompleted();
	}

	/* (non-Javadoc)
	 * @see austin.util.IExecutable#getDescription()
	 */
	public String getDescription() {
		return "Rolls back a catalog to a specified version";
	}

	/* (non-Javadoc)
	 * @see austin.util.IExecutable#getAddedParams()
	 */
	public String[] getAddedParams() {
		return new String[0];
	}
}
