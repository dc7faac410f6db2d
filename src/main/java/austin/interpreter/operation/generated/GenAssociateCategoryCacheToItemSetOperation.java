/*
 * Links a category cache to an item set. _init stores the item set and cache operands from
 * positions 0 and 1. _invoke evaluates them in that order against the script variable map and
 * hands the cache to the item set's associateCategoryCache. It always returns null, so a script
 * gets no value from this operation.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryCache;
import alsanor.interfaces.IItemSet;

;
public class GenAssociateCategoryCacheToItemSetOperation
extends COperation
{
    
    
    
    protected IOperation m_iopItem_set;
    //1::IItemSet
    
    
    protected IOperation m_iopCat_cache;
    //2::ICategoryCache
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopItem_set = (IOperation)p_al.get(0);
        
        
        
        m_iopCat_cache = (IOperation)p_al.get(1);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        
        IItemSet itemSet = null;
        
        
        itemSet = (m_iopItem_set == null) ? null : (IItemSet)m_iopItem_set.invoke(p_hmContext);
        
        
        ICategoryCache catCache = null;
        
        
        // A missing cache operand leaves catCache null, and that null is passed to
        // associateCategoryCache unchanged.
        catCache = (m_iopCat_cache == null) ? null : (ICategoryCache)m_iopCat_cache.invoke(p_hmContext);
        
        
        itemSet.associateCategoryCache(catCache);
        return(null);
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopItem_set = null;
        
        
        m_iopCat_cache = null;
        
        
    }
    
    public GenAssociateCategoryCacheToItemSetOperation()
    {
        resetFields();
        
    }
    
    
    
}
