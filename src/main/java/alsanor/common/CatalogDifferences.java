/*
 * Computes on demand which items of one catalog were added, deleted, modified, modified in
 * attributes or icms, or left unchanged between a start version and an end version. For each of
 * the six kinds, getItemsCount and getItems run their query only on first need and cache the
 * result. Loading a map also sets the matching count, but a count query never fills the map.
 * Catalog ID, version IDs and the inheritance flag are fixed by the constructor. The company ID is
 * read from the context of each call, so only the first call's context shapes a cached result.
 */
package alsanor.common;

import austin.austinBeans.CatalogVersionBean;
import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.enum_.gen.DiffTypeEnum;
import austin.error.AustinException;

import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICatalogDifferences;

/**
 * Lazily computed item differences between two versions of a catalog
 */
public class CatalogDifferences implements ICatalogDifferences
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/CatalogDifferences.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    /**
     * Marks a count as not yet computed. Zero is a real cached count, so only this value triggers
     * a query. It is also what getItemsCount returns for an unknown diff type.
     */
    private static int UN_INIT_ITEMS_COUNT = -1;

    private int m_iCtgId;
    /**
     * Start and end version IDs are copied from the beans once, so later changes to those beans do
     * not reach the queries.
     */
    private int m_iStartVerId;
    private int m_iEndVerId;
    private int m_iInheritanceKeyNodeId;
    /**
     * Chooses the inheritance-aware query variant, but only for the modified-items count and list.
     */
    private boolean m_bHasInheritanceDefined;
    /**
     * Once loaded, each map has item IDs as Integer keys and the diff type's db value as values.
     * Null means not yet loaded.
     */
    private HashMap m_hmAddedItems;
    private HashMap m_hmDeletedItems;
    private HashMap m_hmModifiedItems;
    private HashMap m_hmModifiedItemIcms;
    private HashMap m_hmModifiedItemAttrs;
    private HashMap m_hmUnchangedItems;
    /**
     * Each count holds UN_INIT_ITEMS_COUNT until its own count query runs or the matching map is
     * loaded.
     */
    private int m_iAddedItemsCount;
    private int m_iDeletedItemsCount;
    private int m_iModifiedItemsCount;
    private int m_iModifiedItemAttrsCount;
    private int m_iModifiedItemIcmsCount;
    private int m_iUnchangedItemsCount;

    /**
     * Dispatches on diff_type_enum.num from 0 to 5. The first request for a kind runs its count
     * query, and later requests return the stored number. If getItems already loaded that kind, no
     * query runs, because loading set the count. A failing query throws out of here and leaves the
     * sentinel in place, so the next call tries again.
     */
    public int getItemsCount(AustinContext ctx,
                             DiffTypeEnum diff_type_enum)
    throws AustinException
    {
        switch (diff_type_enum.num)
        {
            case 0: // added
                if (m_iAddedItemsCount == UN_INIT_ITEMS_COUNT)
                {
                    initAddedItemsCount(ctx);    
                }
                return m_iAddedItemsCount;
            case 1: // deleted
                if (m_iDeletedItemsCount == UN_INIT_ITEMS_COUNT)
                {
                    initDeletedItemsCount(ctx);
                }
                return m_iDeletedItemsCount;
            case 2: // modified
                if (m_iModifiedItemsCount == UN_INIT_ITEMS_COUNT)
                {
                    initModifiedItemsCount(ctx);
                }
                return m_iModifiedItemsCount;
            case 3: // unchanged
                if (m_iUnchangedItemsCount == UN_INIT_ITEMS_COUNT)
                {
                    initUnchangedItemsCount(ctx);
                }
                return m_iUnchangedItemsCount;
            case 4: // modified attributes
                if (m_iModifiedItemAttrsCount == UN_INIT_ITEMS_COUNT)
                {
                    initModifiedItemAttrsCount(ctx);
                }
                return m_iModifiedItemAttrsCount;
            case 5: // modified icms
                if (m_iModifiedItemIcmsCount == UN_INIT_ITEMS_COUNT)
                {
                    initModifiedItemIcmsCount(ctx);
                }
                return m_iModifiedItemIcmsCount;
            // Any number outside 0 to 5 returns -1 instead of throwing, so callers must treat a
            // negative result as no answer.
            default:
                return UN_INIT_ITEMS_COUNT;
        }
    }

    /**
     * Same dispatch as getItemsCount, but loads the full ID map. The map returned is the cached
     * instance itself, so a caller's changes to it are seen by every later call. An empty result
     * yields an empty map, so null comes back only for an unknown diff type.
     */
    public HashMap getItems(AustinContext ctx,
                            DiffTypeEnum diff_type_enum) 
    throws AustinException
    {
        switch (diff_type_enum.num)
        {
            case 0: // added
                if (m_hmAddedItems == null)
                {
                    initAddedItems(ctx);
                }
                return m_hmAddedItems;
            case 1: // deleted
                if (m_hmDeletedItems == null)
                {
                    initDeletedItems(ctx);
                }
                return m_hmDeletedItems;
            case 2: // modified
                if (m_hmModifiedItems == null)
                {
                    initModifiedItems(ctx);
                }
                return m_hmModifiedItems;
            case 3: // unchanged
                if (m_hmUnchangedItems == null)
                {
                    initUnchangedItems(ctx);
                }
                return m_hmUnchangedItems;
            case 4: // modified attributes
                if (m_hmModifiedItemAttrs == null)
                {
                    initModifiedItemAttrs(ctx);
                }
                return m_hmModifiedItemAttrs;
            case 5: // modified icms
                if (m_hmModifiedItemIcms == null)
                {
                    initModifiedItemIcms(ctx);
                }
                return m_hmModifiedItemIcms;
            default:
                return null;
        }
    }

    /**
     * Passes the end version ID as the first pair and the start version ID as the second.
     * initDeletedItemsCount uses the same arguments with the pairs swapped. initAddedItems must
     * pass identical arguments, or the count and the map size could disagree.
     */
    private final void initAddedItemsCount(AustinContext ctx) throws AustinException
    {
m_iAddedItemsCount= 
        QueryExec.getAddedItemsCount(ctx,
                                     m_iCtgId,
                                     ctx.getCompanyId(),
                                     m_iEndVerId,
                                     m_iEndVerId,
                                     m_iStartVerId,
                                     m_iStartVerId);        
    }
    private final void initAddedItems(AustinContext ctx) throws AustinException
    {
        // Int1DProcessor turns the query result into a flat int array of item IDs, hence the cast.
        int addedItemsIds[] =
                       (int[]) QueryExec.getAddedItemIdsQ(ctx,
                                                          m_iCtgId,
                                                          ctx.getCompanyId(),
                                                          m_iEndVerId,
                                                          m_iEndVerId,
                                                          m_iStartVerId,
                                                          m_iStartVerId).execute(Int1DProcessor.inst());
        // Sizing the map from the array length avoids rehashing while it is filled.
        m_hmAddedItems = new HashMap(addedItemsIds.length);
        for (int i=0; i< addedItemsIds.length ; i++)
        {
           m_hmAddedItems.put(new Integer(addedItemsIds[i]), DiffTypeEnum.ADDED_ENUM.db);
        }
        // The count is the array length, not the map size, so an ID returned twice counts twice
        // but is stored once. Setting it here spares getItemsCount a later query for this kind.
        m_iAddedItemsCount = addedItemsIds.length;
    }

    /**
     * Mirror of initAddedItemsCount: the start version pair first, the end version pair second.
     */
    private final void initDeletedItemsCount(AustinContext ctx) throws AustinException
    {
m_iDeletedItemsCount  =       
      QueryExec.getDeletedItemsCount(ctx,
                                     m_iCtgId,
                                     ctx.getCompanyId(),
                                     m_iStartVerId,
                                     m_iStartVerId,
                                     m_iEndVerId,
                                     m_iEndVerId);
    }
    /**
     * Must pass the same arguments as initDeletedItemsCount so that the cached count and the map
     * stay consistent.
     */
    private final void initDeletedItems(AustinContext ctx) throws AustinException
    {
        int deletedItemsIds[]  =       
              (int[]) QueryExec.getDeletedItemIdsQ(ctx,
                                                   m_iCtgId,
                                                   ctx.getCompanyId(),
                                                   m_iStartVerId,
                                                   m_iStartVerId,
                                                   m_iEndVerId,
                                                   m_iEndVerId).execute(Int1DProcessor.inst());

        m_hmDeletedItems = new HashMap(deletedItemsIds.length);
        for (int i=0; i< deletedItemsIds.length ; i++)
        {
           m_hmDeletedItems.put(new Integer(deletedItemsIds[i]), DiffTypeEnum.DELETED_ENUM.db);
        }
        m_iDeletedItemsCount = deletedItemsIds.length;
    }

    /**
     * Must pick its query by the same flag and with the same arguments as initModifiedItems. The
     * inheritance variant takes two catalog and company blocks, each followed by one version ID
     * repeated. The plain variant takes three blocks: the first carries both version pairs, and
     * the other two carry the start and end version.
     */
    private final void initModifiedItemsCount(AustinContext ctx) throws AustinException
    {
        if (m_bHasInheritanceDefined)
        {

            m_iModifiedItemsCount = QueryExec.getModifiedItemsCountInh(ctx,                                     
                                     m_iCtgId,
                                     ctx.getCompanyId(),
                                     m_iStartVerId,
                                     m_iStartVerId,
                                     m_iCtgId,
                                     ctx.getCompanyId(),
                                     m_iEndVerId,
                                     m_iEndVerId);
        }
        else      
        {
            m_iModifiedItemsCount = 
                    QueryExec.getModifiedItemsCount(ctx,
                                                    m_iCtgId,
                                                    ctx.getCompanyId(),
                                                    m_iStartVerId,
                                                    m_iStartVerId,
                                                    m_iEndVerId,
                                                    m_iEndVerId,
                                                    m_iCtgId,
                                                    ctx.getCompanyId(),
                                                    m_iStartVerId,
                                                    m_iEndVerId,
                                                    m_iCtgId,
                                                    ctx.getCompanyId(),
                                                    m_iStartVerId,
                                                    m_iEndVerId);
        }
    }



    /**
     * Like initModifiedItemsCount, it selects the inheritance or plain query. It then fills the
     * map and count as the other loaders do, so a later modified count needs no query.
     */
    private final void initModifiedItems(AustinContext ctx) throws AustinException
    {
      int modifiedItemsIds[];

      if (m_bHasInheritanceDefined)
      {

        modifiedItemsIds = (int[]) QueryExec.getModifiedItemIdsInhQ(ctx,
                                                                    m_iCtgId,
                                                                    ctx.getCompanyId(),
                                                                    m_iStartVerId,
                                                                    m_iStartVerId,
                                                                    m_iCtgId,
                                                                    ctx.getCompanyId(),
                                                                    m_iEndVerId,
                                                                    m_iEndVerId).execute(Int1DProcessor.inst());

      }
      else
      {
         modifiedItemsIds =
             (int[]) QueryExec.getModifiedItemIdsQ(ctx,
                                                   m_iCtgId,
                                                   ctx.getCompanyId(),
                                                   m_iStartVerId,
                                                   m_iStartVerId,
                                                   m_iEndVerId,
                                                   m_iEndVerId,
                                                   m_iCtgId,
                                                   ctx.getCompanyId(),
                                                   m_iStartVerId,
                                                   m_iEndVerId,
                                                   m_iCtgId,
                                                   ctx.getCompanyId(),
                                                   m_iStartVerId,
                                                   m_iEndVerId).execute(Int1DProcessor.inst());
      }

      // The map is keyed by item ID, and every entry gets MODIFIED_ENUM's db value, whichever
      // query variant produced the IDs.
      m_hmModifiedItems = new HashMap(modifiedItemsIds.length);
      for (int i=0; i< modifiedItemsIds.length ; i++)
      {
        m_hmModifiedItems.put(new Integer(modifiedItemsIds[i]),
                              DiffTypeEnum.MODIFIED_ENUM.db);
      }
      m_iModifiedItemsCount = modifiedItemsIds.length;
    }

   /**
    * The icms and attribute queries share one argument shape. First come the catalog and company
    * with both version pairs, then the catalog and company with the start and end version.
    */
   private final void initModifiedItemIcmsCount(AustinContext ctx) throws AustinException
   {
       m_iModifiedItemIcmsCount = QueryExec.getModifiedIcmsItemsCount(ctx,
                                                                      m_iCtgId,
                                                                      ctx.getCompanyId(),
                                                                      m_iStartVerId,
                                                                      m_iStartVerId,
                                                                      m_iEndVerId,
                                                                      m_iEndVerId,
                                                                      m_iCtgId,
                                                                      ctx.getCompanyId(),
                                                                      m_iStartVerId,
                                                                      m_iEndVerId);
   }

   /**
    * Takes exactly the arguments of initModifiedItemIcmsCount, so that the count it sets matches
    * what the count query would return.
    */
   private final void initModifiedItemIcms(AustinContext ctx) throws AustinException
   {
        int modifiedIcmsItemsIds[] =
            (int[]) QueryExec.getModifiedIcmsItemIdsQ(ctx,
                                                      m_iCtgId,
                                                      ctx.getCompanyId(),
                                                      m_iStartVerId,
                                                      m_iStartVerId,
                                                      m_iEndVerId,
                                                      m_iEndVerId,
                                                      m_iCtgId,
                                                      ctx.getCompanyId(),
                                                      m_iStartVerId,
                                                      m_iEndVerId).execute(Int1DProcessor.inst());
        m_hmModifiedItemIcms = new HashMap(modifiedIcmsItemsIds.length);
        for (int i=0; i< modifiedIcmsItemsIds.length ; i++)
        {
           m_hmModifiedItemIcms.put(new Integer(modifiedIcmsItemsIds[i]), DiffTypeEnum.MODIFIED_ICMS_ENUM.db);
        }
       m_iModifiedItemIcmsCount = modifiedIcmsItemsIds.length;
   }

    /**
     * Same argument layout as the icms count, with a query for attribute changes.
     */
    private final void initModifiedItemAttrsCount(AustinContext ctx) throws AustinException
    {
       m_iModifiedItemAttrsCount = QueryExec.getModifiedAttrsItemsCount(ctx,
                                                                        m_iCtgId,
                                                                        ctx.getCompanyId(),
                                                                        m_iStartVerId,
                                                                        m_iStartVerId,
                                                                        m_iEndVerId,
                                                                        m_iEndVerId,
                                                                        m_iCtgId,
                                                                        ctx.getCompanyId(),
                                                                        m_iStartVerId,
                                                                        m_iEndVerId);
    }
    /**
     * Must stay in step with initModifiedItemAttrsCount. Filling the map also settles the
     * attribute count.
     */
    private final void initModifiedItemAttrs(AustinContext ctx) throws AustinException
    {
        int modifiedAttrsItemsIds[] =
              (int[]) QueryExec.getModifiedAttrsItemIdsQ(ctx,
                                                         m_iCtgId,
                                                         ctx.getCompanyId(),
                                                         m_iStartVerId,
                                                         m_iStartVerId,
                                                         m_iEndVerId,
                                                         m_iEndVerId,
                                                         m_iCtgId,
                                                         ctx.getCompanyId(),
                                                         m_iStartVerId,
                                                         m_iEndVerId).execute(Int1DProcessor.inst());
         
        m_hmModifiedItemAttrs = new HashMap(modifiedAttrsItemsIds.length);
        for (int i=0; i< modifiedAttrsItemsIds.length ; i++)
        {
           m_hmModifiedItemAttrs.put(new Integer(modifiedAttrsItemsIds[i]), DiffTypeEnum.MODIFIED_ATTRS_ENUM.db);
        }
        m_iModifiedItemAttrsCount = modifiedAttrsItemsIds.length;
    }

    /**
     * Same three-block arguments as the plain modified count, so unchanged items are measured over
     * the same version pairs.
     */
    private final void initUnchangedItemsCount(AustinContext ctx) throws AustinException
    {
        m_iUnchangedItemsCount = QueryExec.getUnchangedItemsCount(ctx,
                                                                  m_iCtgId,
                                                                  ctx.getCompanyId(),
                                                                  m_iStartVerId,
                                                                  m_iStartVerId,
                                                                  m_iEndVerId,
                                                                  m_iEndVerId,
                                                                  m_iCtgId,
                                                                  ctx.getCompanyId(),
                                                                  m_iStartVerId,
                                                                  m_iEndVerId,
                                                                  m_iCtgId,
                                                                  ctx.getCompanyId(),
                                                                  m_iStartVerId,
                                                                  m_iEndVerId);
    }
     
        
    /**
     * Loads unchanged IDs with the arguments of initUnchangedItemsCount and sets that count from
     * the array length.
     */
    private final void initUnchangedItems(AustinContext ctx) throws AustinException
    {
        int unchangedItemsIds[] =
            (int[]) QueryExec.getUnchangedItemIdsQ(ctx,
                                                   m_iCtgId,
                                                   ctx.getCompanyId(),
                                                   m_iStartVerId,
                                                   m_iStartVerId,
                                                   m_iEndVerId,
                                                   m_iEndVerId,
                                                   m_iCtgId,
                                                   ctx.getCompanyId(),
                                                   m_iStartVerId,
                                                   m_iEndVerId,
                                                   m_iCtgId,
                                                   ctx.getCompanyId(),
                                                   m_iStartVerId,
                                                   m_iEndVerId).execute(Int1DProcessor.inst());

        m_hmUnchangedItems = new HashMap(unchangedItemsIds.length);
        for (int i=0; i< unchangedItemsIds.length ; i++)
        {
           m_hmUnchangedItems.put(new Integer(unchangedItemsIds[i]), DiffTypeEnum.UNCHANGED_ENUM.db);
        }
        m_iUnchangedItemsCount = unchangedItemsIds.length;
    }
    
    /**
     * Puts every map at null and every count at the sentinel, so each of the six kinds starts
     * unloaded.
     */
    private final void initFields()
    {
        m_hmAddedItems = null;
        m_hmDeletedItems = null;
        m_hmModifiedItems = null;
        m_hmModifiedItemIcms = null;
        m_hmModifiedItemAttrs = null;
        m_hmUnchangedItems = null;
        m_iAddedItemsCount = UN_INIT_ITEMS_COUNT;
        m_iDeletedItemsCount = UN_INIT_ITEMS_COUNT;
        m_iModifiedItemsCount = UN_INIT_ITEMS_COUNT;
        m_iModifiedItemAttrsCount = UN_INIT_ITEMS_COUNT;
        m_iModifiedItemIcmsCount = UN_INIT_ITEMS_COUNT;
        m_iUnchangedItemsCount = UN_INIT_ITEMS_COUNT;
    }
    /**
     * Reads IDs and inheritance settings right away, so a null catalog or bean fails here. No
     * query runs until a getter is first called.
     */
    public CatalogDifferences(ICatalog ctg, CatalogVersionBean startBean,  CatalogVersionBean endBean) throws AustinException
    {
        // Runs before the fields are set from the arguments, so a half-built object never holds
        // cache fields outside the unloaded state.
        initFields();
        m_iCtgId = ctg.getId();
        m_iStartVerId  = startBean.getId();
        m_iEndVerId = endBean.getId();
        m_iInheritanceKeyNodeId = ctg.getInheritanceKeyNodeId();
        m_bHasInheritanceDefined = ctg.hasInheritanceDefined();
    }
}
