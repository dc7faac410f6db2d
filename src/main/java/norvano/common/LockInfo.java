package norvano.common;

import austin.context.AustinContext;
import austin.enum_.gen.LockObjectEnum;
import austin.gendb.GenCtgCatCategory;
import austin.gendb.GenCtgCatCategoryTable;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgCtrCategoryTree;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenCtgItmItem;
import austin.gendb.GenCtgItmItemTable;
import austin.logger.Logger;

import alsanor.interfaces.IItem;

/**
 *  An Node being held in a Locks list or in the requestedLocks list
 */
public class LockInfo
{

    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/examplefix/src/java/norvano/common/LockInfo.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Looks up this class by loading the array class name and taking its component type, then
     * caches it in cachedClass so later uses skip the lookup.
     */
    private static Logger logger =
            Logger.getLogger(
                    (norvano.common.LockInfo.cachedClass != null
                            ? norvano.common.LockInfo.cachedClass
                            : 
                            (norvano.common.LockInfo.cachedClass =
                                LockInfo.loadClass("[Lnorvano.common.LockInfo;", false))).getName());
              
    public static final int READ_LOCK = 0;
    public static final int WRITE_LOCK = 1;

    private LockObjectEnum entityType;
    private int entityId;// Identifies the entity like category id or item id
    private int lockType; // Lock type like READ/WRITE
    private boolean acquired; // is this lock acquired
    private IItem item;


    

    /**
     * Sets the acquired attribute of the LockInfo object
     * 
     * @param isAcquired
     *            The new acquired value
     */
    public void setAcquired(boolean isAcquired)
    {
        acquired = isAcquired;
    }

    /**
     * Gets the acquired attribute of the LockInfo object
     * 
     * @return The acquired value
     */
    public boolean getAcquired()
    {
        return acquired;
    }

    /**
     * Gets the entityId attribute of the LockInfo object
     * 
     * @return The entityId value
     */
    public int getEntityId()
    {
        return this.entityId;
    }

    /**
     * Gets the entityType attribute of the LockInfo object
     * 
     * @return The entityType value
     */
    public LockObjectEnum getEntityType()
    {
        return this.entityType;
    }

    /**
     * Gets the lockType attribute of the LockInfo object
     * 
     * @return The lockType value
     */
    public int getLockType()
    {
        return this.lockType;
    }

    /**
     * Returns a printable version of the lock
     * 
     * @param ctx
     * @return description of the lock
     */
    public String toString(AustinContext ctx)
    {
        // The company id is passed where the catalog lookups take a catalog id, so catalog, item
        // and category names resolve within the caller's company.
        int ctlgId = ctx.getCompanyId();
        String text;
        text = super.toString();
        try
        {
            // A null entity type means the lock was built from an IItem, so the message uses the
            // item's primary key instead of a table lookup.
            if(this.entityType != null)
            {
                // Entity numbers with no case here leave text as the default Object string. Any
                // lookup failure, including a null row, yields the "Generic Eror" message instead
                // of an exception.
                switch(this.entityType.num)
                {
                    case 0:
                    {
                        GenCtgCtgCatalog catItm = GenCtgCtgCatalogTable
                                .getById(ctx, ctlgId, this.entityId);
                        text = new StringBuffer().append(
                                "Lock Busy for catalog ").append('[').append(
                                catItm.getName()).append(']').toString();
                    }
                    break;
                    case 2:
                    {
                        GenCtgCtrCategoryTree catTree = GenCtgCtrCategoryTreeTable
                                .getById(ctx, this.entityId);
                        text = new StringBuffer().append(
                                "Lock Busy for category tree ").append('[')
                                .append(catTree.getName()).append(']')
                                .toString();
                    }
                    break;
                    case 4:
                    {
                        // The item and category lookups pass 999999999 for both version arguments,
                        // the same value the item lock SQL uses for itm_next_version_id.
                        GenCtgItmItem itemItm = GenCtgItmItemTable
                                .getByIdVersion(ctx, ctlgId, this.entityId,
                                        999999999,
                                        999999999);
                        text = new StringBuffer().append(
                                "Lock Busy for item ").append('[').append(
                                itemItm.getPrimaryKey()).append(']')
                                .toString();
                    }
                    break;
                    case 5:
                    {
                        GenCtgCatCategory catCatItm = GenCtgCatCategoryTable
                                .getByCatIdVersion(ctx, ctlgId, this.entityId,
                                        999999999,
                                        999999999);
                        text = new StringBuffer().append(
                                "Lock Busy for category ").append('[').append(
                                catCatItm.getDisplayName()).append(']')
                                .toString();
                    }
                    break;
                    case 6:
                    {
                        GenCtgCatCategory catCatItm = GenCtgCatCategoryTable
                                .getByCatIdVersion(ctx, ctlgId, this.entityId,
                                        999999999,
                                        999999999);
                        text = new StringBuffer().append(
                                "Path Lock Busy for category  ").append('[')
                                .append(catCatItm.getDisplayName()).append(']')
                                .toString();
                    }
                    break;
                }
            }
            else
            {
                text = new StringBuffer().append(
                        "Primary Key [").append(this.item.getPrimaryKey()).append("] is locked").toString();

            }
        }
        catch(Exception e)
        {
            text = new StringBuffer().append(
                    "Generic Eror ").append(e).toString();
        }

        return text;
    }

    /**
     * Constructor for the LockInfo object
     * 
     * @param entityId
     *            Id of the entity
     * @param entityType
     *            entity type
     * @param lockType
     *            lock type - read/write
     */
    public LockInfo(int entityId, LockObjectEnum entityType,
            int lockType)
    {
        // Entity-based constructor; item stays null here, which is why the null entityType test in
        // toString is what separates the two kinds.
        initFields();
        this.entityId = entityId;
        this.entityType = entityType;
        this.lockType = lockType;
    }

    /**
     * Constructor for the LockInfo object
     * 
     * @param item
     * @param lockType
     */
    public LockInfo(IItem item, int lockType)
    {
        // Item-based constructor; entityType stays null and entityId stays 0, so callers that read
        // the entity fields must handle both.
        initFields();
        this.item = item;
        this.lockType = lockType;
    }

    /**
     * When flag is false the component type of the loaded class is returned, so an array name such
     * as "[Lx;" yields x itself. A missing class is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            if(!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    private final void initFields()
    {
        this.acquired = false;
    }

    static Class cachedClass; 

}
