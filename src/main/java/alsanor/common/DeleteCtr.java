/*
 * Deletes one category tree as an executable task. execute reads the "ctr_id" parameter and looks
 * up the tree. It then takes a write lock on it and deletes it inside a transaction. The outcome
 * is stored as a localized message that callers read through getReturnValue. The tree is kept in a
 * field so getPercentCompleted can report its progress while the delete runs.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.LockObjectEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.IExecutable;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

public class DeleteCtr implements IExecutable {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/alsanor/common/DeleteCtr.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  private static Logger logger = Logger.getLogger(DeleteCtr.class.getName());
  private String returnValue = "Processing...";
  private AustinContext ctx = null;
  private ICategoryTree ctr = null;

  public boolean execute(AustinContext ctx, HashMap allParams) throws AustinException {
    this.ctx = ctx;
    // The id check sits outside the try, so anything it throws is not turned into a message here.
    int ctrId = Checks.checkCatalogId((String)allParams.get("ctr_id"));
    try {
      ILockingContext lctx = ctx.getDBContext().getLockingContext();
      ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
      // If the lock is not granted, the tree is left untouched and the message reports it as in
      // use.
      if (lctx.getWriteLockForEntity(ctr.getId(), LockObjectEnum.CATEGORY_TREE_ENUM, false)) {
        // The transaction is opened before toDB, so the delete and the commit form one unit that
        // the catch can roll back.
        ctx.getDBContext().useTransaction();
        // 1 = delete in DB
        ctr.toDB(1, new ArrayList());
        returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_CATEGORY_TREE_DELETE_SUCCESSFUL, new Object[] {ctr.getName()});
        ctx.getDBContext().commit();
      } else {
        returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_TREE_IN_USE, new Object[] {ctr.getName()});
      }
    } catch (Throwable t) {
      // Any throwable from the lookup, toDB or commit rolls back and replaces the message with a
      // generic delete error.
      ctx.getDBContext().rollback();
      logger.error("caught exception", t);
      returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETE_ERROR, new Object[] {});
    } finally {
      ctx.getDBContext().cleanUp();
    }
    return true;
  }

  public boolean _kill() {
    return false;
  }

  public String getReturnValue() {
    return returnValue;
  }
  
  public String[] getRequiredParams() {
    return new String[] {"Category Tree Id"};
  }

  public int getPercentCompleted() {
    int nProgress = 0;
    // ctr stays null until execute has looked up the tree, so progress reads 0 before then.
    if (ctr != null) {
      nProgress = ctr.getPercentCompleted();
    }
    return nProgress;
  }

  public int getProgress() {
    return getPercentCompleted();
  }

  public String getDescription() {
    return "Deletes the category tree";
  }

  public String[] getAddedParams() {
    return new String[0];
  }

}
