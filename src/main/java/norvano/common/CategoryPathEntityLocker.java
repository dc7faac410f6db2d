package norvano.common;

import austin.context.AustinContext;
import austin.db.QueryExec;

import norvano.interfaces.IEntityLocker;

/**
 * Exceptions from the lock query are swallowed, so callers see only a true or false result and
 * never learn why a lock attempt failed.
 */
public class CategoryPathEntityLocker implements IEntityLocker
{

        /**
         *  We try to lock the Category Tree Entry
         * @param ctx
         * @param catId
         * @return true if locked, false otherwise
         */
        public boolean lockEntity(AustinContext ctx, int catId)
        {
                try
                {
                        QueryExec.getCategoryPathEntityLock(ctx, catId);
                        return true;
                }
                catch(Exception all)
                {
                }

                return false;

        }

}
