package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCaaCatalogAttributes;
import austin.gendb.GenCtgCaaCatalogAttributesTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.IExecutable;

import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

/**
 * This class is used to perform a category tree rollback
 */
public class RollbackCtr implements IExecutable {

	private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/examplebranch/src/java/alsanor/common/RollbackCtr.java#9 $";
	private static final String cvsTagName="$Name:  $";
	private static Logger logger = 
		Logger.getLogger(RollbackCtr.class.getName());

	private String returnValue;
	private AustinContext ctx;
	private ICategoryTree ctr;
	
	public RollbackCtr() {
		clearValues();
	}

	/**
	 * @param ctx context used for the rollback
	 * @param params must hold "ctr_id" and "version_id"
	 * @return always true
	 * @throws AustinException
	 */
	public boolean execute(AustinContext ctx, HashMap params) throws AustinException {
		this.ctx = ctx;
		
		int catTreeId = Checks.checkCatalogId((String)params.get("ctr_id"));
		int versionId = Checks.checkVersionId((String)params.get("version_id"));

		ICatalog ctg = null;		
		try {	
			// The tree rollback and all catalog locks happen in one transaction. It is committed
			// only on full success.
			ctx.getDBContext().useTransaction();
			ILockingContext lockingCtx = ctx.getDBContext().getLockingContext();
			ctr = ctx.getCatalogMgr().getCategoryTreeById(catTreeId);
			// The tree lock is requested without waiting. If it is held elsewhere, the in-use
			// message names the tree.
			if (lockingCtx.getWriteLockForEntity(ctr.getId(), LockObjectEnum.CATEGORY_TREE_ENUM, false )) {
				
				// every catalog using this category tree must be lockable too
				GenCtgCaaCatalogAttributes[] attribs = 
						GenCtgCaaCatalogAttributesTable.getByNameValueVersion(ctx, 
								ctx.getCompanyId(), CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, "" + ctr.getId(), 
								999999999, 999999999);
				
				for (int i = 0; i < attribs.length; i++) {
					ctg = ctx.getCatalogMgr().getCatalogById(attribs[i].getCatalogId());
					// If any linked catalog cannot be locked, the method returns before the
					// rollback and without a commit. The message names that catalog.
					if (!lockingCtx.getWriteLockForEntity(ctg.getId(), LockObjectEnum.CATALOG_ENUM, false)) {
						returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, new Object[]{ctg.getName()});
						return true;
					}
				}
				// Reached only after the tree and every linked catalog are locked.
				ctr.rollbackToVersion(versionId);
				returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_CATEGORY_TREE_ROLLBACK_SUCCESSFUL, new Object[]{ctr.getName()});
				ctx.getDBContext().commit();
			}
			else {
				returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_TREE_IN_USE, new Object[]{ctr.getName()});
			}

				
		}
		catch (Throwable t) {
			logger.error("caught exception", t);
			ctx.getDBContext().rollback();
			// Any Throwable, including one from the lock or lookup steps, rolls back the
			// transaction and sets a generic error message.
			returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_TREE_ROLLBACK_ERROR, new Object[]{});
		}
		finally{
			// Runs on every path, including the early return for a locked catalog.
			ctx.getDBContext().cleanUp();
		}
		
		return true;
	}
	
	/** Clears the previous values associated with this object.
	*/
	private void clearValues(){
		
		returnValue="Processing...";
		ctx = null;
		ctr = null;
			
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
		return new String[] {"Category Tree Id", "Version Id"};
	}
	/** This function gets the percent of the category tree rollback operation 
	* that has been completed.
	*
	* @return integer representing the percent of the operation that has been completed 
	*/
	public int getPercentCompleted() {
		int percentCompleted = 0;
		// Reports 0 until the category tree has been loaded by execute.
		if(ctr != null)
			percentCompleted = ctr.getPercentCompleted();
		return percentCompleted;
	}

	/** This function gets the percent of the category tree rollback operation 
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
		return "Rolls back a category tree to a specified version";
	}

	/* (non-Javadoc)
	 * @see austin.util.IExecutable#getAddedParams()
	 */
	public String[] getAddedParams() {
		return new String[0];
	}


}
