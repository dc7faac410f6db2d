/*
 * Checks that one isolated locking context's write lock on an item keeps another context from
 * taking the same lock. The test inserts and commits a lock row for the item, then takes the lock
 * in the first context. It asserts that a non-waiting attempt from the second context fails. A
 * waiting attempt from the second context, run on a separate thread, stays blocked until the first
 * context is released and then succeeds. The finally block releases both contexts and deletes the
 * lock row.
 */
package norvano;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.LockObjectEnum;
import austin.gendb.GenUtlLckLock;
import austin.gendb.GenUtlLckLockTable;

import org.junit.Test;

/** An item's write lock held by one locking context keeps a second taker out until it is released. */
public class LockingContextTest {

    @Test
    public void writeLockBlocksSecondTakerUntilReleased() throws Exception {
        // Yields an id from 800000000 to 899999999 that varies with the clock, so repeated runs
        // use different lock rows; a clock reading ending in 123456789 gives 23456789 + 800000000
        // = 823456789.
        final int item = (int) (System.currentTimeMillis() % 100000000) + 800000000;
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        GenUtlLckLockTable.insertAll(ctx, new GenUtlLckLock(item, LockObjectEnum.ITEM_ENUM.db, "M", 0));
        // The row is committed before either isolated context takes a lock on it.
        ctx.getDBContext().commit();

        ILockingContext first = ctx.getDBContext().getIsolatedLockingContext();
        final ILockingContext second = ctx.getDBContext().getIsolatedLockingContext();
        try {
            assertTrue(first.getWriteLockForEntity(item, LockObjectEnum.ITEM_ENUM, false));
            assertFalse(second.getWriteLockForEntity(item, LockObjectEnum.ITEM_ENUM, false));
            // A one-element array lets the anonymous thread hand its result back, because it can
            // capture only final locals; the result is read after join.
            final boolean[] got = new boolean[1];
            Thread taker = new Thread() {
                public void run() {
                    try {
                        got[0] = second.getWriteLockForEntity(item, LockObjectEnum.ITEM_ENUM, 10);
                    } catch (Exception e) {
                        // run() cannot throw checked exceptions, so a failure ends the thread with
                        // got[0] still false, and the assertion below fails.
                        throw new RuntimeException(e);
                    }
                }
            };
            taker.start();
            taker.join(1000);
            assertTrue("second taker waits while the lock is held", taker.isAlive());
            // Releasing the first context is what lets the waiting taker get the lock within its
            // wait.
            ctx.getDBContext().releaseIsolatedLockingContext(first);
            taker.join(15000);
            assertTrue(got[0]);
        } finally {
            // This cleanup runs even when an assertion fails, and it deletes the row by the same
            // key values it was inserted with.
            ctx.getDBContext().releaseIsolatedLockingContext(first);
            ctx.getDBContext().releaseIsolatedLockingContext(second);
            GenUtlLckLockTable.delByIdTypeCounter(ctx, item, LockObjectEnum.ITEM_ENUM.db, "M", 0);
            ctx.getDBContext().commit();
        }
    }
}
