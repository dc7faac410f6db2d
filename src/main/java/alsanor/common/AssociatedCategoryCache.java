/*
 * Queues category IDs as strings through addToList and hands them to an ICategoryCache in one
 * batch on addToCache, timing each flush in the context's performance log.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.ArrayList;

import alsanor.interfaces.ICategoryCache;

/**
 * In this class we cache Categories (IDs).
 */
class AssociatedCategoryCache
{
    private AustinContext m_ctx;
    private ArrayList m_al_cat_ids;
    private ICategoryCache m_cat_cache;
    public ICategoryCache getCategoryCache()
    {
        return m_cat_cache;
    }
    void addToList(int id)
    {
        m_al_cat_ids.add(id + "");
    }

    void addToCache() throws AustinException
    {
        m_ctx.getPerfLog().beginIteration(
            "AssociatedCategoryCache::addToCache");
        // An empty list skips the cache call. After a send the list is replaced rather than
        // cleared, so the list just passed on is not changed here. If the cache throws, the IDs
        // stay queued.
        if (m_al_cat_ids.size() > 0)
        {
            m_cat_cache.addToCache(m_al_cat_ids);
            m_al_cat_ids = new ArrayList();
        }
        m_ctx.getPerfLog().endIteration("AssociatedCategoryCache::addToCache");
    }

    AssociatedCategoryCache(AustinContext ctx, ICategoryCache cat_cache)
    {
        m_ctx = ctx;
        m_cat_cache = cat_cache;
        m_al_cat_ids = new ArrayList();
    }
}
