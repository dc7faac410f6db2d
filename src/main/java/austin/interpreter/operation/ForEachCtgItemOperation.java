/*
 * Runs a script body once for each item in one or more item sets, binds each item to a loop
 * variable and reports progress. The item sets come either from a catalog named by the first
 * argument or, in the two-argument form, from the item-set array stored in the script context.
 * Before iteration, every set receives the context flags for fetching category-specific attributes
 * and linked items. The sets are then walked in order as one sequence, and return, break and
 * continue signalled by ReturnBreakContinueException from the body end or steer the loop.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;
import austin.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemSet;

public class ForEachCtgItemOperation extends COperation
{
    private static final String cvsHeader;
    private static final String cvsTagName;
    IOperation m_iopCtgName;
    IOperation m_iopItemObj;
    IOperation m_iop;

    protected void _init(ArrayList al)
        throws AustinException
    {
        // Two arguments mean loop variable and body, and three put the catalog name first; any
        // other count leaves all fields null.
        if(al.size() == 2)
        {
            m_iopItemObj = (IOperation)al.get(0);
            m_iop = (IOperation)al.get(1);
        } else
        if(al.size() == 3)
        {
            m_iopCtgName = (IOperation)al.get(0);
            m_iopItemObj = (IOperation)al.get(1);
            m_iop = (IOperation)al.get(2);
        }
    }

    protected Object _invoke(HashMap _var_hash_map)
        throws AustinException
    {
        AustinContext _context = (AustinContext)getVariable(_var_hash_map, ScriptContextEnum.CTX_ENUM.db);
        String itemObjName = ((GetOperation)m_iopItemObj).getObjName();
        IProgress lprop = (IProgress)getVariable(_var_hash_map, ScriptContextEnum.PROGRESS_ENUM.db);
        IItemSet itemSets[];
        if(m_iopCtgName != null)
        {
            String catName = (String)m_iopCtgName.invoke(_var_hash_map);
            ICatalog activeCatalog = (ICatalog)getVariable(_var_hash_map, ScriptContextEnum.CTG_ENUM.db);
            ICatalog catalog;
            // With no active catalog, the catalog is found by name alone; if the active catalog
            // has that name it is reused, and otherwise the named catalog is fetched at the active
            // catalog's version.
            if(activeCatalog == null)
                catalog = _context.getCatalogMgr().getCatalogByName(catName);
            else
            if(activeCatalog.getName().equals(catName))
                catalog = activeCatalog;
            else
                catalog = _context.getCatalogMgr().getCatalogByNameVersion(catName, activeCatalog.getVersionId());
            Boolean global_all_itemset_readonly = (Boolean)getVariable(_var_hash_map, ScriptContextEnum.ALL_ITEMSET_READONLY_ENUM.db);
            // The read-only flag defaults to false when the context does not set it.
            boolean readOnly = false;
            if(global_all_itemset_readonly != null)
                readOnly = global_all_itemset_readonly.booleanValue();
            itemSets = new IItemSet[1];
            IItemSet itemSet = catalog.getItemSet(readOnly);
            itemSets[0] = itemSet;
        } else
        {
            itemSets = (IItemSet[])getVariable(_var_hash_map, ScriptContextEnum.ITEMS_ENUM.db);
        }
        Boolean global_all_itemset_fetch_cat_spec = (Boolean)getVariable(_var_hash_map, ScriptContextEnum.ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB_ENUM.db);
        if(itemSets != null)
        {
            for(int i = 0; i < itemSets.length; i++)
            {
                // A null flag leaves the set's own setting unchanged.
                if(global_all_itemset_fetch_cat_spec != null)
                    itemSets[i].setFetchCategorySpecificAttributes(global_all_itemset_fetch_cat_spec.booleanValue());
                Boolean globalFetchLinkedItems = (Boolean)getVariable(_var_hash_map, ScriptContextEnum.ALL_ITEMSET_FETCH_LINKED_ITEM_ENUM.db);
                if(globalFetchLinkedItems != null)
                    itemSets[i].setFetchLinkedItems(globalFetchLinkedItems.booleanValue());
            }

        }
        // With no item sets in context there is nothing to iterate.
        if(itemSets == null)
            return null;
        int iTotalCount = 0;
        int iCount = 0;
        // Sizes of all sets are summed up front so that progress is reported against the whole
        // run.
        Iterator allIt[] = new Iterator[itemSets.length];
        for(int i = 0; i < itemSets.length; i++)
        {
            IItemSet itemSet = itemSets[i];
            allIt[i] = itemSet.getIterator();
            iTotalCount += itemSet.getSize();
        }

        // The do loop chains the iterators: the current one yields items while it has them, and
        // once it runs dry the index moves to the next set, until the last set is exhausted. For
        // set sizes 2, 0 and 3, two items come from set 0, the continue passes over set 1, three
        // items come from set 2, and the loop breaks once set 2, the last, has no more.
        int largestIdx = allIt.length - 1;
        int currentIdx = 0;
        Iterator iter = allIt[currentIdx];
        IItem currentItem = null;
        pushStackFrame(_var_hash_map);
        do
        {
            if(iter.hasNext() || currentIdx != largestIdx)
            {
                if(!iter.hasNext())
                {
                    currentIdx++;
                    iter = allIt[currentIdx];
                    if(!iter.hasNext())
                        continue;
                }
                try
                {
                    _context.getPerfLog().beginIteration("Script::run::ForEachCtgItemOperation");
                    iCount++;
                    // The zero check avoids division by zero; with 12 items in all, the third item
                    // reports 3 * 100 / 12 = 25 percent.
                    if(lprop != null && iTotalCount > 0)
                        lprop.setPercentCompleted((iCount * 100) / iTotalCount);
                    currentItem = (IItem)iter.next();
                    setVariable(_var_hash_map, itemObjName, currentItem);
                    m_iop.invoke(_var_hash_map);
                    _context.getPerfLog().endIteration("Script::run::ForEachCtgItemOperation");
                }
                catch(ReturnBreakContinueException ex)
                {
                    // A return is rethrown to leave both the loop and the enclosing operation, a
                    // break stops the iteration, and any other signal falls through to the next
                    // item.
                    if(ex.isReturn())
                        throw ex;
                    if(ex.isBreak())
                        break;
                    if(!ex.isContinue());
                }
                continue;
            }
            break;
        } while(true);
        return null;
    }

   
    private final void this_()
    {
        m_iopCtgName = null;
        m_iopItemObj = null;
        m_iop = null;
    }

    public ForEachCtgItemOperation()
    {
        super();
        this_();
    }

    static
    {
        cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForEachCtgItemOperation.java#9 $";
        cvsTagName = "$Name:  $";
    }
}
