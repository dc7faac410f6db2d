/*
 * Builds a CategorySet of the categories returned by the descendant-id query for a category
 * supplied by the script, read from that category's own tree at the tree's current version. The
 * constructor clears both operand fields, and _init fills them from the operand list: the category
 * first and an optional read-only flag second. _invoke evaluates the operands against the variable
 * map and takes the company id from the script context. It then runs the query, wraps the returned
 * int ids in an ArrayIdSource and hands them, with the tree and the flag, to the new CategorySet.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CategorySet;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.ArrayIdSource;

public class GenGetDescendentCategorySetForCategoryOperation extends COperation {

    /**
     * Operand that evaluates to the ICategory whose descendants are collected; required, since
     * _init always reads index 0.
     */
    protected IOperation m_iopCat;
    /**
     * Optional operand for the read-only flag; it stays null when the operand list has a single
     * entry.
     */
    protected IOperation m_iopBReadOnly;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopCat = (IOperation)cl.get(0);
    // Only a second operand sets the flag, so a one-operand call keeps m_iopBReadOnly null and
    // _invoke falls back to false.
    if(cl.size()>1){
      m_iopBReadOnly = (IOperation)cl.get(1);
    }
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    AustinContext ctx = (AustinContext)getVariable(vm, ScriptContextEnum.CTX_ENUM.db);    
    ICategory cat = (m_iopCat!=null) ? (ICategory)m_iopCat.invoke(vm) : (alsanor.interfaces.ICategory)null;
    // A missing operand and an operand that yields null both leave bReadOnly false, so the set is
    // built writable unless the script passes true.
    Boolean oBReadOnly = (m_iopBReadOnly!=null) ? (Boolean)m_iopBReadOnly.invoke(vm) : null;
    boolean bReadOnly = false;
    if(oBReadOnly!=null) bReadOnly = oBReadOnly.booleanValue();
    
    ICategoryTree tree = cat.getCategoryTree();
    int iCompanyId = ctx.getCompanyId();
    int catTreeId = tree.getId();
    // Start and end version are both the tree's current version, so the query spans that one
    // version only.
    int startVersion = tree.getVersionId(); 
    int endVersion = startVersion;
    int categoryId = cat.getId();
    
    // The same company, tree and version values are passed in both argument groups, with the
    // category id added only to the second group.
    IQuery qe = QueryExec.getDescendentCatIdsQ(ctx,iCompanyId, catTreeId, startVersion, endVersion,
                                                  iCompanyId, catTreeId, categoryId, startVersion, endVersion);
    // Int1DProcessor turns the query result into a flat int array of category ids.
    int ids[] = (int []) qe.execute(Int1DProcessor.inst());
    ArrayIdSource aSrc = new ArrayIdSource(ids);
    
    // The set gets the same context and tree that the query used, so its ids resolve against that
    // tree.
    return new CategorySet(ctx, tree, aSrc, bReadOnly);
}

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopCat = null;
    m_iopBReadOnly = null;
  }

  /**
   * GenGetDescendentCategorySetForCategoryOperation constructor.
   */
  public GenGetDescendentCategorySetForCategoryOperation() {
    super();
    this_ ();
  }
}
