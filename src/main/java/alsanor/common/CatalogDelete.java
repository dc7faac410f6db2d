/*
 * Runs a catalog deletion as an executable job. It resolves the catalog from the argument map,
 * checks delete permission, takes a write lock on the catalog, deletes it inside one database
 * transaction and then sends a catalog-deleted notification. The outcome is reported through
 * getReturnValue: execute returns false only when permission is denied, and lock refusal and
 * errors also return true, each with a message. Progress is read from the DeleteRollbackCatalog
 * built during execute, so it stays 0 until the lock is obtained.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.CatalogTypeEnum;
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

public class CatalogDelete implements IExecutable

{

  private static final String cvsHeader =

      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/CatalogDelete.java#9 $";

  private static final String cvsTagName =

      "$Name:  $";

  public static final String ARG_CATALOG_ID = "catalog_id";

  private static Logger logger =

      Logger.getLogger(CatalogDelete.class.getName());

  private String returnValue;

  private AustinContext ctx;

  private ICatalog ctg;

  private DeleteRollbackCatalog delCtg;

  public CatalogDelete()
  {
    initFields();
  }

  public boolean execute(AustinContext ctx, HashMap args) throws AustinException
  {

    this.ctx = ctx;

    // 1. extract catalogId and catalog and check if is null:
    int catalogId = Checks.checkCatalogId((String) args.get(ARG_CATALOG_ID));
    // The catalog ID is parsed before this block, so an exception from Checks.checkCatalogId
    // leaves execute without the rollback, message or cleanUp below.
    try
    {
      ILockingContext lock = ctx.getDBContext().getLockingContext();
      ctg = ctx.getCatalogMgr().getCatalogById(catalogId);
      if (ctg != null)
      {
        int object_group_id = ctg.getObjectGroupId();
        int action = ObjectActionInfo.Catalog__delete;
        boolean hasAccess = ctx.getSecurityContext().hasAccess(action,
                                                               object_group_id);
        // A collaboration-area catalog is deleted even without the delete privilege. When no
        // catalog is found, the privilege check is skipped.
        if (!hasAccess && !ctg.isCollaborationArea())
        {
          returnValue = "The user does not have enough privileges to run a catalog delete operation.";
          logger.info(returnValue);
          return false;
        }
      }
      // 2. begin a transaction
      if (lock.getWriteLockForEntity(ctg.getId(),
                                     LockObjectEnum.CATALOG_ENUM,
                                     false) == true)
      {
        // useTransaction comes before deleteCatalog, so all of the deletion's writes belong to the
        // transaction that commit, or a catch block's rollback, finishes.
        delCtg = new DeleteRollbackCatalog(ctx, ctg);
        ctx.getDBContext().useTransaction();
        delCtg.deleteCatalog();
        returnValue =
            ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DELETE_SUCCESSFUL,
                           new Object[] { ctg.getName() });

        // Commit precedes the notification, so a deletion is announced only after it is stored.
        ctx.getDBContext().commit();
        //send notification
        Enqueue.enQueueCatalogDeleted(ctx, returnValue, ctg.getName());
        return true;
      }
      else
      {
        // if this point has been reached it means the lock could not be
        // obtained
        returnValue =
           ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, new Object[] { });

        // True here only means the job ended. The in-use message in returnValue tells the caller
        // that nothing was deleted.
        return true;
      }
    }
    catch (AustinException e)
    {
      ctx.getDBContext().rollback();
      logger.error("caught exception", e);
      // Lookup tables get their own error message, and every other catalog type shares the generic
      // one.
      if (ctg.getCatalogTypeEnum() == CatalogTypeEnum.LOOKUP_TABLE_ENUM)
      {
        returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_LOOKUP_TABLE_DELETE_ERROR,
                new Object[] { e.getMessage() });
      }
      else
      {
        returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETE_ERROR,
                new Object[] { e.getMessage() });
      }
      return true;
    }
    catch (Throwable tr)
    {
      ctx.getDBContext().rollback();
      logger.error("caught unexpected exception", tr);
      returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETE_ERROR,
              new Object[] { tr.getMessage() });
      return true;
    }
    finally
    {
      // cleanUp runs on every path out of the try block, including the early return when
      // privileges are missing.
      ctx.getDBContext().cleanUp();
    }
  }

  public boolean _kill()
  {
    // always not killable
    return false;
  }

  public String getReturnValue()
  {
    return returnValue;
  }

  public String[] getRequiredParams()
  {
    return new String[] {
      "Catalog Id"
    };
  }

  public int getPercentCompleted()
  {
    int returnValue = 0;
    // Stays 0 until execute has built the deleter, for example when the lock was refused.
    if (ctg != null && delCtg != null)
    {
      returnValue = delCtg.getPercentCompleted();
    }
    return returnValue;
  }

  public int getProgress ()
  {
    return getPercentCompleted();
  }

  public String getDescription()
  {
    return "Deletes a catalog";
  }

  public String[] getAddedParams()
  {
    return new String[] {};
  }

  /**
   * returnValue starts as "Processing...", so a caller polling getReturnValue during a run sees
   * that text until execute sets the outcome.
   */
  private final void initFields()
  {
    returnValue = "Processing...";
    ctx = null;
    ctg = null;
    delCtg = null;
  }

}
