package norvano.common;

import austin.context.AustinContext;
import austin.db.QueryExec;

import java.util.ArrayList;
import java.util.List;

/**
 * This class encompasses all the methods required to lock an individual item in the Item
 * table.  It contains methods both for single and five leveled recurisve lock tries.
 */
public class ItemMassLocker
{
    private static final String SQL_TO_LOCK_PRE =
                                " SELECT 1 FROM tctg_itm_item WHERE itm_next_version_id = 999999999 AND ( ";

    /**
     * NOWAIT makes the database fail at once on a row another session holds, which is what drives
     * the split-and-retry below.
     */
    private static final String SQL_TO_LOCK_POST = " ) FOR UPDATE NOWAIT ";
    private static final String OR_CONDITION_FOR_SQL = " OR itm_item_id = " ;

    AustinContext m_ctx;

    public static final int MAX_RECURSIVE_DEPTH = 5;

    /**
     *  Try to lock with no retry
     * @param itmId
     * @return true if locked, false otherwise
     */
    public boolean lockItem(int itmId)
    {
        return lockItem(itmId, 1);
    }

    /**
     *  Attempt to lock the item
     * @param itmId   id of the item to lock
     * @param nTries   number of times to try, should be at some reasonable value
     * @return whether or not we locked it
     */
    public boolean lockItem(int itmId, int nTries)
    {
        boolean bLocked = false;
        // Retries right away with no pause, and nTries of zero or less returns false without
        // trying. Each try first switches the context to transactional use so the lock has a
        // transaction to live in.
        for(int i=0;
                i < nTries && !bLocked;
                i++)

            try
            {
                m_ctx.getDBContext().useTransaction(true, true);

                //try to lock the item
                QueryExec.getItemEntityLock(m_ctx, itmId);
                bLocked = true;
            }
            catch(Exception all)
            {
                bLocked = false;
            }

        return bLocked;
    }

    /**
     * Relies on a non-empty list, because element 0 is read without a check. The ids are
     * concatenated into the SQL text as they are.
     */
    private final void formatSqlForItemIds(StringBuffer preamble, List itmIds)
    {
        //only called with a non-empty itmIds
        int nIds = itmIds.size();
        preamble.append("itm_item_id = " + itmIds.get(0));
        for(int i = 1; i < nIds; i++)
        {
            preamble.append(OR_CONDITION_FOR_SQL + itmIds.get(i));
        }
    }

    /**
     *  public access method to _lockItems
     */
    public ArrayList lockItems(List itms)
    {
        ArrayList badIds = new ArrayList();
        _lockItems(itms, badIds, 0);
        return badIds;
    }

    /**
     * Locks the whole list with one FOR UPDATE NOWAIT query; if that fails, halves the list and
     * retries each half one level deeper. Ids still unlocked at depth MAX_RECURSIVE_DEPTH go to
     * badIds.
     */
    private final void _lockItems(List itms, ArrayList badIds, int iteration)
    {
        boolean bLocked = false;

        //if its greater return
        if(iteration >= MAX_RECURSIVE_DEPTH)
        {
            // At depth 5 a group can still hold several ids, so badIds may include ids that would
            // have locked on their own. With 250 ids the groups at that depth are about 7 or 8 ids
            // each.
            badIds.addAll(itms);
            return;
        }


        //try and lock the list
        int nIds = itms.size();
        if(nIds > 0)
        {
            //build sql
            StringBuffer sql = new StringBuffer();
            sql.append(SQL_TO_LOCK_PRE);
            formatSqlForItemIds(sql, itms);
            sql.append(SQL_TO_LOCK_POST);

            bLocked = false;

            try
            {
                m_ctx.getDBContext().useTransaction(true, true);

                //try to lock the item
                m_ctx.getDBContext().executeQuery(sql.toString());
                bLocked = true;
            }
            catch(Exception all)
            {
                bLocked = false;
            }


            if(!bLocked)
            {
                ++iteration;
                // For an odd count the second half gets the extra id, e.g. 5 ids split into 2 and
                // 3. A single failing id gives an empty first half, which the nIds check skips.
                int halfItems = nIds/2;
                //divide and conquer
                _lockItems(itms.subList(0, halfItems), badIds, iteration);
                _lockItems(itms.subList(halfItems, nIds), badIds, iteration);
            }
        }


    }

    /**
     * Builds ids 1 to 250 and prints one line per id that could not be locked.
     */
    public static void main(String[] args)
    {
        ArrayList itms = new ArrayList();
        for(int i=1; i <= 250; i++)
        {
            itms.add(new Integer(i));
        }
        ArrayList x;
        ItemMassLocker y = new ItemMassLocker(new AustinContext());
        x = y.lockItems(itms);
        for(int j=0; j<x.size(); j++)
        {
            System.out.println("XXX");
        }
    }

    public ItemMassLocker(AustinContext ctx)
    {
        m_ctx = ctx;
    }

}
