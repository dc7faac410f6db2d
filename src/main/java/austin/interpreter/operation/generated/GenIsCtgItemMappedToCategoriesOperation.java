/*
 * Tells as a Boolean whether an item is mapped to categories. The second parameter, a category
 * tree, is optional. When the tree is given and evaluates to non-null, only categories of that
 * tree count, matched by the tree's id; otherwise any category counts.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;

public class GenIsCtgItemMappedToCategoriesOperation extends COperation
{
    protected IOperation m_iopItem;
    protected IOperation m_iopCtr;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopItem = (IOperation)alParams.get(0);
        // With a single parameter, m_iopCtr keeps the null set by the constructor, which selects
        // the branch that accepts any tree.
        if (alParams.size() > 1) 
        {
          m_iopCtr = (IOperation)alParams.get(1);
        }
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        IItem oItem = (m_iopItem != null ? (IItem)m_iopItem.invoke(hmEnv) : null);
        ICategoryTree oCtr = (m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke(hmEnv) : null);
        
        Object ooRetVal = null;
        
        // A tree operation that evaluates to null also falls through to hasCategories, the same as
        // leaving the parameter out.
        if( oCtr != null ) 
        {
            ooRetVal = new Boolean( oItem.hasCategoriesForCategoryTreeId( oCtr.getId() ) );
        } 
        else 
        {
            ooRetVal = new Boolean( oItem.hasCategories() );
        }
        
        return ooRetVal;
    }

    private final void this_() 
    {
       m_iopItem = null;
       m_iopCtr = null;
   }

   public GenIsCtgItemMappedToCategoriesOperation() 
   {
      this_();
   }

}
